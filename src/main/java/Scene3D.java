/*
 * Holds one M3G world, plus the nodes and cameras found in it by user ID, as static state shared
 * by the game's scenes. load() must run once before anything else here, because setMode,
 * placeBalls and render all use the world and the node arrays it fills. setMode switches between
 * three layouts by showing or hiding nodes, setting animation times and choosing the active
 * camera. placeBalls spaces the five ship nodes evenly on a ring, and render draws the world into
 * an LCDUI Graphics.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.World;

class Scene3D {
    static World world;
    static Graphics3D graphics3D;
    static Node[] ballNodes;
    static Camera menuCamera;
    static Group ballGroup;
    static Camera ballCamera;
    static Camera optionsCamera;
    /**
     * User IDs looked up in the loaded world. ballIds is indexed by ship number, which
     * ballNodes[Ship.selected] relies on.
     */
    final static int[] effectIds;
    final static int[] ballIds;
    final static int[] backgroundIds;
    final static int[] panelIds;
    static Node cueNode;
    static Node[] sideNodes;
    static Node boardNode;
    static Node[] panelNodes;
    /**
     * Each ship node's z position as loaded, kept so placeBalls can set x and y without changing
     * height.
     */
    static float[] ballZ;
    static Node[] effectNodes;
    
    static {
        Scene3D.sideNodes = new Node[2];
        Scene3D.panelNodes = new Node[2];
        Scene3D.ballZ = new float[5];
        effectIds = new int[] { 32, 43 };
        ballIds = new int[] { 251, 77, 105, 133, 161 };
        backgroundIds = new int[] { 19, 319 };
        panelIds = new int[] { 233, 215 };
    }
    
    public static void load() throws IOException {
        Scene3D.graphics3D = Graphics3D.getInstance();
        Scene3D.world = (World)Loader.load("/03.m3g")[0];
        // Loading progress is advanced once the world file has loaded.
        GameLoop.loadProgress = 65;
        final Light light = (Light)Scene3D.world.find(2);
        light.setIntensity(3.0f);
        light.setColor(16777215);
        final Image image = Image.createImage("/fpbg.png");
        Scene3D.world.getBackground().setImage(new Image2D(99, image));
        Scene3D.sideNodes[0] = (Node)Scene3D.world.find(Scene3D.backgroundIds[0]);
        Scene3D.sideNodes[1] = (Node)Scene3D.world.find(Scene3D.backgroundIds[1]);
        Scene3D.menuCamera = (Camera)Scene3D.world.find(277);
        fixAspect(Scene3D.menuCamera);
        Scene3D.ballNodes = new Node[5];
        Scene3D.cueNode = (Node)Scene3D.world.find(272);
        Scene3D.boardNode = (Node)Scene3D.world.find(249);
        Scene3D.panelNodes[0] = (Node)Scene3D.world.find(Scene3D.panelIds[0]);
        Scene3D.panelNodes[1] = (Node)Scene3D.world.find(Scene3D.panelIds[1]);
        final float[] translation = new float[3];
        for (int i = 0; i < 5; ++i) {
            Scene3D.ballNodes[i] = (Node)Scene3D.world.find(Scene3D.ballIds[i]);
            Scene3D.ballNodes[i].getTranslation(translation);
            Scene3D.ballZ[i] = translation[2];
        }
        Scene3D.ballGroup = (Group)Scene3D.world.find(250);
        Scene3D.ballCamera = (Camera)Scene3D.world.find(197);
        fixAspect(Scene3D.ballCamera);
        Scene3D.optionsCamera = (Camera)Scene3D.world.find(252);
    	fixAspect(optionsCamera);
        Scene3D.effectNodes = new Node[Scene3D.effectIds.length];
        for (int j = 0; j < Scene3D.effectIds.length; ++j) {
            Scene3D.effectNodes[j] = (Node)Scene3D.world.find(Scene3D.effectIds[j]);
        }
    }
	
	/**
	 * For a perspective camera, M3G fills projection with field of view, aspect ratio, near and
	 * far. Only the aspect is replaced, with the screen's 176 by 208 ratio.
	 */
	private static void fixAspect(Camera camera) {
        final float[] projection = new float[4];
        camera.getProjection(projection);
        projection[1] = 176f/208f;
    	camera.setPerspective(projection[0], projection[1], projection[2], projection[3]);
    }

    public static void setMode(final int mode) {
        switch (mode) {
            // Mode 0 hides the board, the effects, the side pieces and the cue, and views through
            // optionsCamera.
            case 0: {
                Scene3D.boardNode.setRenderingEnable(false);
                for (int i = 0; i < Scene3D.effectNodes.length; ++i) {
                    Scene3D.effectNodes[i].setRenderingEnable(false);
                }
                Scene3D.sideNodes[0].setRenderingEnable(false);
                Scene3D.sideNodes[1].setRenderingEnable(false);
                Scene3D.cueNode.setRenderingEnable(false);
                Scene3D.world.animate(7155);
                Scene3D.world.setActiveCamera(Scene3D.optionsCamera);
                break;
            }
            // Mode 1 removes the world background, shows the effects and side pieces with the
            // ships on their ring, and views through menuCamera.
            case 1: {
                Scene3D.world.setBackground(null);
                for (int j = 0; j < Scene3D.effectNodes.length; ++j) {
                    Scene3D.effectNodes[j].setRenderingEnable(true);
                }
                Scene3D.world.animate(17490);
                placeBalls();
                Scene3D.world.setActiveCamera(Scene3D.menuCamera);
                Scene3D.cueNode.setRenderingEnable(false);
                Scene3D.boardNode.setRenderingEnable(false);
                Scene3D.panelNodes[0].setRenderingEnable(false);
                Scene3D.panelNodes[1].setRenderingEnable(false);
                Scene3D.sideNodes[0].setRenderingEnable(true);
                Scene3D.sideNodes[1].setRenderingEnable(true);
                Scene3D.sideNodes[0].animate(0);
                Scene3D.sideNodes[1].animate(0);
                break;
            }
            case 2: {
                ((Group)Scene3D.ballGroup.getParent()).removeChild(Scene3D.ballGroup);
                ((Group)Scene3D.ballNodes[Ship.selected]).addChild(Scene3D.ballGroup);
                Scene3D.world.setActiveCamera(Scene3D.ballCamera);
                Scene3D.world.animate(0);
                Scene3D.boardNode.animate(0);
                final int[] cuePos = new int[3];
                // Uses the same ring formula as placeBalls, so the cue sits at the player's ship
                // position, truncated to whole units. Selected 0 gives angle 180 and position
                // (-90, 0).
                final int angle = -Ship.selected * 72 + 180;
                cuePos[0] = (int)(90.0 * Math.cos(Math.toRadians(angle)));
                cuePos[1] = (int)(90.0 * Math.sin(Math.toRadians(angle)));
                cuePos[2] = 0;
                Scene3D.cueNode.setTranslation(cuePos[0], cuePos[1], cuePos[2]);
                Scene3D.sideNodes[0].setRenderingEnable(false);
                Scene3D.sideNodes[1].setRenderingEnable(false);
                placeBalls();
                Scene3D.panelNodes[0].animate(0);
                Scene3D.panelNodes[1].animate(0);
                Scene3D.panelNodes[0].setRenderingEnable(true);
                Scene3D.panelNodes[1].setRenderingEnable(true);
                break;
            }
        }
    }
    
    public static void placeBalls() {
        for (int i = 0; i < 5; ++i) {
            // Angles step 72 degrees from 180, spacing five ships evenly on a circle of radius 90.
            // Ship 0 is at (-90, 0) and ship 1 at about (-27.8, 85.6).
            final int angle = -i * 72 + 180;
            final float[] pos = new float[2];
            Scene3D.ballNodes[i].animate(954);
            pos[0] = (float)(90.0 * Math.cos(Math.toRadians(angle)));
            pos[1] = (float)(90.0 * Math.sin(Math.toRadians(angle)));
            Scene3D.ballNodes[i].setTranslation(pos[0], pos[1], Scene3D.ballZ[i]);
            // Rotation about z is 180 plus the ring angle, so ship 0 gets 360 degrees and ship 1
            // gets 288.
            Scene3D.ballNodes[i].setOrientation(180 + angle, 0.0f, 0.0f, 1.0f);
            Scene3D.ballNodes[i].setRenderingEnable(true);
        }
    }
    
    public static void render(final Graphics graphics) {
        // The target is released in finally even when rendering throws, so the next frame can bind
        // it again. Render errors are printed, and that frame's 3D content is skipped.
        Scene3D.graphics3D.bindTarget(graphics);
        try {
            Scene3D.graphics3D.render(Scene3D.world);
        }
        catch (Exception e) {
        	if(world.getActiveCamera() == null) {
        		System.out.println("no cam");
        	}
            System.out.println("render : " + e);
        }
        finally {
            Scene3D.graphics3D.releaseTarget();
        }
    }
}
