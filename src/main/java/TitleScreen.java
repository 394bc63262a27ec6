/*
 * Runs the title scene: update loops a world animation between frames 45 and 300 and, once a key
 * is pressed, counts a short exit phase before switching to scene 1. Render draws the 3D scene,
 * then after frame 100 slides two clipped halves of one image into place, adds two further images
 * and blinks a prompt. During the exit phase it only fills the 176 by 208 screen with black.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Shows the title animation
 */
class TitleScreen implements Scene {
    int phase      = 0 ;
    int animFrame  = 45;
    
    
    public void enter() {
        this.phase = 0 ;
        this.animFrame = 45 ;
        
        Scene3D.setMode( 0 ) ;
    }
    
    public void onKeyReleased( int keyCode ) {
        
    }
    
    
    public void onKeyPressed( int keyCode ) {
        // Only the first key press counts; later presses during the exit are ignored.
        if ( this.phase == 0 ) this.phase = 1 ;
    }
    
    
    public void update() {
        if ( this.phase != 0 ) {
            // phase goes from 1 to 6 over five updates before the switch, so the screen is black
            // for five frames.
            this.phase ++ ;
            if ( this.phase > 5 ) {
                GameLoop.switchScene( 1 ) ;
                return ;
            }
        }
        
        this.animFrame++ ;
        
        
        // The loop restarts at 45, not 0, so the first 44 frames play only after enter.
        if ( this.animFrame > 300 ) this.animFrame = 45 ;
        Scene3D.world.animate( 159*this.animFrame );
    }
    
    
    public void render( Graphics g ){
        
        if ( this.phase != 0 ) {
            g.setColor( 0x000000 ) ;
            g.fillRect( 0, 0, 176, 208 ) ;
            return ;
        }
        
        Scene3D.render( g ) ;
        
        if ( this.animFrame > 100 ) {
            int leftPos[] = new int[] { 32, 40 } ;
            int halfSize[] = new int[] { 56, 31 } ; // left and right
            int rightPos[] = new int[] { 176 - leftPos[ 0 ] - halfSize[ 0 ], leftPos[ 1 ] } ;
            int titlePos[] = new int[] { 70, 30 } ;
            int backPos[] = new int[] { 4, 25 } ;
            
            if ( this.animFrame < 114 ) {
                // Slides the halves in: left x is -32 at frame 100, 0 at 107 and 27 at 113;
                // rightPos mirrors it across the 176-pixel width.
                leftPos[ 0 ] = - leftPos[ 0 ] + leftPos[ 0 ] * ( this.animFrame - 100 ) / 7;
                rightPos[ 0 ] = 176 - leftPos[ 0 ] - halfSize[ 0 ];
            } else {
                // From frame 114 the halves rest at x 10 and 110, each 22 pixels out from the
                // default 32 and 88.
                leftPos[ 0 ] -= 22 ; rightPos[ 0 ] += 22 ;
            }
            
            if ( this.animFrame > 125 ) {
                g.drawImage( GameImages.fpTitles[ 2 ], backPos[ 0 ], backPos[ 1 ], Graphics.TOP | Graphics.LEFT ) ;
            }
            
            // Both halves draw the same image: the left clip shows its first 56 columns, and the
            // right copy is drawn 56 pixels further left, so its clip shows the next 56.
            g.setClip( leftPos[ 0 ], leftPos[ 1 ], halfSize[ 0 ], halfSize[ 1 ]   );
            g.drawImage( GameImages.fpTitles[ 1 ], leftPos[ 0 ], leftPos[ 1 ], Graphics.TOP | Graphics.LEFT ) ;
            
            g.setClip( rightPos[ 0 ], rightPos[ 1 ], halfSize[ 0 ], halfSize[ 1 ]   );
            g.drawImage( GameImages.fpTitles[ 1 ], rightPos[ 0 ] - halfSize[ 0 ], rightPos[ 1 ], Graphics.TOP | Graphics.LEFT ) ;
            // The clip is reset to the full screen so later drawing is not cut off.
            g.setClip( 0, 0, 176, 208 ) ;
            
            if ( this.animFrame > 120 ) {
                g.drawImage( GameImages.fpTitles[ 0 ], titlePos[ 0 ], titlePos[ 1 ], Graphics.TOP | Graphics.LEFT ) ;
            }
        }
        
        
        // The prompt shows for two frames in every four.
        if ( ( this.animFrame % 4 ) < 2 ) {
            g.setColor( 0, 0, 0 ) ;
            g.drawString("Press any key",88, 84, Graphics.TOP | Graphics.HCENTER ) ;
        }
    }
    
}
