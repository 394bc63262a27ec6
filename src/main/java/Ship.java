/*
 * Models one of five ships on a circular table, with mass, power, damping and size taken from
 * per-index tables, and reset placing the ship on a ring around the origin. The turn, accelerate
 * and brake methods and steerAi set steer and thrust. Update combines drag, thrust and the stored
 * force into velocity and position, turns the heading by a damped spin, and pushes the result to
 * the 3D node through applyTransform. checkFallOff starts a 30-frame countdown that update plays
 * out as a drop followed by a reset. The static selected index marks the player's ship, and the
 * shared random drives AI target choice.
 */
import java.util.Random;

import javax.microedition.m3g.Node;

class Ship 
{
    
    
    /**
     * Each table has five entries indexed by ship index; setup reads one column of all four, so
     * ship 2 gets power 4, damping 4, mass 100 and radius 9.
     */
    static final int powers[]     = {  6,  7,  4,  5,  4 };
    static final int dampings[]   = {  5,  5,  4,  6,  3 };
    static final int masses[]     = {  8,  6, 10,  7, 12 };
    static final int radii[]      = {  8,  7,  9,  8, 11 };
    
    float []  pos;
    float []  vel;
    /**
     * force is added into the acceleration on the next update and zeroed after it, so anything
     * stored here acts for a single frame.
     */
    float []  force;
    float     unitThrust;
    float     thrust;
    /**
     * heading and spin are whole degrees; update adds spin to heading each frame.
     */
    int       heading;
    int       spin;
    /**
     * The turn methods clamp steer to plus or minus damping, and each update multiplies it by 0.8.
     */
    float     steer;
    float     scale;
    
    int radius ;
    


    int mass;
    int power;
    int damping;
    Node node;
    
    int index;
    
    
    /**
     * Index of the ship the player drives, shared by all ships; that ship skips AI steering,
     * cruises at half thrust and runs the cue animation on respawn.
     */
    static int selected;
    float zOffset = 0;
    float dropOffset = 0;
    
    /**
     * Zero while the ship is in play; checkFallOff sets it to 30 and update counts it down.
     */
    int respawnTimer = 0;
    
    /**
     * Index into BallPhysics.balls of the ship this one steers relative to, or -1 for none;
     * retargetTimer counts calls until a new pick.
     */
    int target = -1;
    int retargetTimer = 20;
    
    
    /**
     * Builds ship i from the per-index tables, so i must be 0 to 4; a larger index overruns powers
     * and the other tables.
     */
    Ship( int i ) {
	this.pos     = new float[2];
	this.vel     = new float[2];
	this.force   = new float[2];
	this.heading = 0 ;
	this.spin 	 = 0 ;
	this.scale		 = 0 ;
	this.radius = 9 ;

        this.mass    = 80 ;
        this.power   = 5 ;
        this.damping = 5 ;
        
        index = i;
	// node and zOffset are looked up by the same index, so Scene3D's arrays need an entry for each
	// ship.
	node  = Scene3D.ballNodes[ i ];
	zOffset = Scene3D.ballZ[ index ];
        setup() ;
    }

    private void setup() 
    {
        this.radius  = this.radii[ this.index ] ;

        // The table value is scaled by ten, so index 0 gets mass 80 and scale 100/80 = 1.25.
        this.mass    = this.masses[ this.index ] * 10 ;
        this.power   = this.powers[ this.index ] ;
        this.damping = this.dampings[ this.index ] ;
        
        // Thrust is proportional to power; for power 6 the unit thrust is 0.6.
        this.unitThrust = this.power * 0.1f ;
        this.reset() ;
        
        // Heavier ships get a smaller scale: mass 120 for index 4 gives about 0.83.
        this.scale = 100.0f / this.mass ;
    }

    
    /* resets the ship state */
    public void reset() 
    {
	// Places the five ships 72 degrees apart on a circle of radius 90, each facing the origin:
	// index 0 gets angle 180, heading 360 and position (-90, 0); index 1 gets angle 108, heading
	// 288 and about (-27, 85) after truncation to int.
	int initAngle = - index * 72 + 180 ;
	this.heading = 180 + initAngle ;
	
	this.pos[ 0 ] = ( int ) ( 90 * Math.cos( Math.toRadians( initAngle ) ) );
	this.pos[ 1 ] = ( int ) ( 90 * Math.sin( Math.toRadians( initAngle ) ) );
		 
        this.vel[ 0 ] = 0 ;
        this.vel[ 1 ] = 0 ;
        
        this.clearTarget() ;
        
	 
        this.dropOffset = 0 ;
	this.spin = 0 ;
	this.steer = 0 ;
    }
    
    public void accelerate() 
    {
        // Thrust set here holds only until the end of the next update, which restores the cruise
        // value.
        this.thrust = this.unitThrust * 3 / 2 ;
    }
    

    public void brake() 
    {
        this.thrust = -this.unitThrust ;
    }
    
    
    public void turnLeft() 
    {
	// Each call adds one unit of steer up to damping, so a ship with damping 3 reaches its limit
	// after three calls.
	this.steer += 1.0f ;
	
	if ( this.steer > this.damping ) this.steer = this.damping ;
    }
    
    public void turnRight() 
    {
	this.steer -= 1.0f ;
	if ( this.steer < - this.damping ) this.steer = - this.damping ;
    }
    
    
    public void steerAi() 
    {
        // The selected ship is steered by the player, so the AI leaves it alone.
        if ( selected == index ) return;
        
        this.pickTarget() ;

        if ( this.target != -1 ) {
            // A target that is mid-respawn is dropped, so the ship falls back to steering on its
            // own position.
            if ( BallPhysics.balls[ this.target ].respawnTimer != 0 ) this.clearTarget() ;
        }
        
        float forwardDir[] = new float[] { ( float ) Math.cos( Math.toRadians( this.heading ) ), 
                                           ( float ) Math.sin( Math.toRadians( this.heading ) ) };

        float leftDir[] =    new float[] { -forwardDir[ 1 ], forwardDir[ 0 ] };
        
        float targetDir[] =  new float[] {  0, 0 };
        
        if ( this.target != -1 ) {
            // targetDir points from the target to this ship; without a target it points from the
            // origin to the ship.
            targetDir[ 0 ] = this.pos[ 0 ] - BallPhysics.balls[ this.target ].pos[ 0 ]   ;
            targetDir[ 1 ] = this.pos[ 1 ] - BallPhysics.balls[ this.target ].pos[ 1 ]   ;
        } else {
            targetDir[ 0 ] = this.pos[ 0 ] ;
            targetDir[ 1 ] = this.pos[ 1 ] ;
        }
        
        // a is the part of targetDir along the heading and b the part to the ship's left; a
        // positive a turns left and brakes, otherwise a positive b turns right and anything else
        // turns left.
        float a = ( targetDir[ 0 ] ) * forwardDir[ 0 ]   + ( targetDir[ 1 ] ) * forwardDir[ 1 ] ;
        float b = ( targetDir[ 0 ] ) * leftDir[ 0 ]      + ( targetDir[ 1 ] ) * leftDir[ 1 ] ;
        
        if ( a > 0 ) {
            this.turnLeft() ;
            this.brake();
        } else {
           if ( b > 0 ) this.turnRight() ; else this.turnLeft() ;
        }
        
        
    }
    
    private void pickTarget() 
    {
	// When the timer has run out a random ship is picked; picking itself gives no target and
	// leaves the timer spent, so another pick is tried on the next call, while a valid pick is
	// kept for 50 calls.
	if ( this.retargetTimer <= 0 ) {
            int retargetFrames = 50 ;
            this.target = random.nextInt( 5 ) ;

            if ( this.target == this.index ) { 
                this.target = -1 ; 
            } else { 
                this.retargetTimer = retargetFrames ;
            }
        } else {
            this.retargetTimer-- ;
        }
    }
    
    public void clearTarget() 
    {
        this.target = -1 ;
    }
    
    
    
    public boolean checkFallOff() 
    {
	// A ship already counting down cannot fall again, so this returns true only on the frame the
	// ship first leaves the table.
	if ( this.respawnTimer != 0 ) return false ;
	
	// The ship falls off once its distance from the centre exceeds tableRadius; the squared
	// distance is compared, so no square root is needed.
	if ( ( this.pos[ 0 ] * this.pos[ 0 ] + this.pos[ 1 ] * this.pos[ 1 ] ) > BallPhysics.tableRadius*BallPhysics.tableRadius ) {
	    // 30 frames: about 15 of falling, then 15 of respawn, both handled in update.
	    this.respawnTimer = 30;
	    return true;
	}
	return false ;
    }
    
    static Random random = new Random() ;
    
    
    
    public void update() 
    {
        // draw ship falling
        if ( this.respawnTimer > 0 ) { 
            this.respawnTimer -- ;
            
            
            // Timer values 29 down to 16 are the fall: dropOffset grows by 5 per frame from 5 to
            // 70, lowering the node below zOffset.
            if ( this.respawnTimer > 15 ) {
                this.dropOffset = (30 - this.respawnTimer) * 5;
                applyTransform();
                return ;
            }
            
            this.force[ 0 ] = this.force[ 1 ] = 0 ;
            
            // At exactly 15 the player's ship is put back, costs a life and restarts the cue
            // animation.
            if ( this.respawnTimer == 15 && this.index == this.selected ) {
                this.reset() ;
                applyTransform() ; // set visible position
                
                PauseMenu.lives -- ;
                
                Scene3D.cueNode.setRenderingEnable( true ) ;
                Scene3D.cueNode.animate( 0 ) ; //begin cue anim
            }
            
            
            applyTransform();
            
            if ( this.index == this.selected ) {
                // f runs from 20*159 at timer 15 to 35*159 at timer 0, stepping 159 per frame, and
                // drives both the cue and the ship node.
                int f = (20 + (30-this.respawnTimer - 15))*159 ;	
                Scene3D.cueNode.animate( f ) ;
                
                this.node.animate( f ) ;
            } else {
                // Other ships blink, drawn only on even timer values.
                this.node.setRenderingEnable( this.respawnTimer % 2  == 0 ) ;
            }

            
            // Calling reset every frame holds the ship at its start position with zero velocity
            // until the countdown ends.
            this.reset() ;
            
            if ( this.respawnTimer < 0 ) this.respawnTimer = 0 ;
            return ;
        }
        
	// update ship state
        float forwardDir[] =  new float[] { ( float ) Math.cos( Math.toRadians( this.heading ) ), 
                                               ( float ) Math.sin( Math.toRadians( this.heading ) ) };
        
        
	float acc[] = new float[] { 0, 0 };
	// Drag removes 8% of velocity each frame, so speed settles where drag equals thrust: at cruise
	// thrust 0.6 that is 0.6 / 0.08 = 7.5 units per frame.
	float drag[] = new float[]     { - this.vel[ 0 ] * 0.08f, - this.vel[ 1 ] * 0.08f  } ;
        

	
	float thrust[] = new float[] { forwardDir[ 0 ] * this.thrust, 
                                         forwardDir[ 1 ] * this.thrust } ;
	
	acc[ 0 ] = drag[ 0 ] + thrust[ 0 ] + this.force[ 0 ];
	acc[ 1 ] = drag[ 1 ] + thrust[ 1 ] + this.force[ 1 ];
	
	this.vel[ 0 ] += acc[ 0 ];
	this.vel[ 1 ] += acc[ 1 ];
	this.pos[ 0 ] += this.vel[ 0 ];
	this.pos[ 1 ] += this.vel[ 1 ];
	
        float delta = ( 1.0f/this.damping ) ;
	// spin eases toward steer times damping; as spin is an int the compound assignment truncates
	// the float sum, so with damping 5, spin 0 and steer 1 it becomes 1.
	this.spin += this.steer - this.spin * delta   ;


	this.heading += this.spin ;
        
        
        if ( this.heading > 360 ) {
            this.heading -= 360 ;
        }
        
        if ( this.heading < -360 ) {
            this.heading += 360 ;
        }
	
	
	
	applyTransform() ;
        
        
        // Restores cruise thrust after each frame, half unit thrust for the player and full for
        // others, so accelerate or brake must be called again before each update to keep acting.
        if ( this.index == this.selected ) {
            this.thrust = this.unitThrust / 2 ;
        } else {
            this.thrust = this.unitThrust ;
        }
        
        // Steering decays by 20% per frame once turn calls stop.
        this.steer *= 0.8f ;

	this.force[ 0 ] = this.force[ 1 ] = 0 ;
	
    }
    
    
    private void applyTransform() 
    {
        // steer from -damping to damping maps to animation frames 0 to 12, times 159; steer 0
        // gives 6*159 = 954.
        this.node.animate( ( int ) ( 6 + 6 * this.steer / this.damping ) * 159 );
	this.node.setTranslation( this.pos[ 0 ], this.pos[ 1 ] , this.zOffset - this.dropOffset)  ;
        // Orientation is reset before preRotate, so the heading is applied as an absolute angle,
        // not on top of last frame's rotation.
        this.node.setOrientation( 0, 0, 0, 1);
        this.node.preRotate( this.heading, 0, 0 , 1 ) ;
    }
    
}
