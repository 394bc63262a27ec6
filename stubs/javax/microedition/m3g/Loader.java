/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no registry serves.
 * It holds only what the game calls and keeps the values it is given; it renders nothing 3D.
 */
package javax.microedition.m3g;

/**
 * The scene file is not shipped: load builds one World holding empty objects under the user IDs
 * that the game looks up.
 */
public class Loader {
    private static final int[] CAMERA_IDS = { 277, 197, 252 };
    private static final int[] BALL_IDS = { 251, 77, 105, 133, 161 };
    private static final int[] NODE_IDS = { 19, 319, 272, 249, 233, 215, 32, 43 };

    /**
     * The name is ignored, whereas M3G reads the file and throws IOException if it is missing.
     */
    public static Object3D[] load(String name) {
        World world = new World();
        world.setBackground(new Background());
        world.addChild(withID(new Light(), 2));
        for (int i = 0; i < CAMERA_IDS.length; i++) {
            world.addChild(withID(new Camera(), CAMERA_IDS[i]));
        }
        world.addChild(withID(new Group(), 250));
        for (int i = 0; i < BALL_IDS.length; i++) {
            world.addChild(withID(new Group(), BALL_IDS[i]));
        }
        for (int i = 0; i < NODE_IDS.length; i++) {
            world.addChild(withID(new Group(), NODE_IDS[i]));
        }
        return new Object3D[] { world };
    }

    private static Node withID(Node node, int userID) {
        node.setUserID(userID);
        return node;
    }
}
