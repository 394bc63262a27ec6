/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no registry serves.
 * It holds only what the game calls and keeps the values it is given; it renders nothing 3D.
 */
package javax.microedition.m3g;

public class World extends Group {
    private Background background;
    private Camera activeCamera;

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    /**
     * Null is kept here, whereas M3G throws NullPointerException.
     */
    public void setActiveCamera(Camera camera) {
        activeCamera = camera;
    }

    public Camera getActiveCamera() {
        return activeCamera;
    }
}
