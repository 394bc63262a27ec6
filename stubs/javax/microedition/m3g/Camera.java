/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no registry serves.
 * It holds only what the game calls and keeps the values it is given; it renders nothing 3D.
 */
package javax.microedition.m3g;

public class Camera extends Node {
    /** Field of view, aspect ratio, near and far clip planes. */
    private final float[] perspective = new float[4];

    /**
     * This returns 0, unlike M3G's projection type constant.
     */
    public int getProjection(float[] params) {
        System.arraycopy(perspective, 0, params, 0, 4);
        return 0;
    }

    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        perspective[0] = fovy;
        perspective[1] = aspectRatio;
        perspective[2] = near;
        perspective[3] = far;
    }
}
