/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no registry serves.
 * It holds only what the game calls and keeps the values it is given; it renders nothing 3D.
 */
package javax.microedition.m3g;

public class Background extends Object3D {
    Image2D image;

    /**
     * Any format is accepted, unlike M3G, which rejects non-RGB images.
     */
    public void setImage(Image2D image) {
        this.image = image;
    }
}
