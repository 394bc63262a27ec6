/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no registry serves.
 * It holds only what the game calls and keeps the values it is given; it renders nothing 3D.
 */
package javax.microedition.m3g;

public class Image2D extends Object3D {
    private final int format;
    /** The lcdui Image it was made from. */
    final Object image;

    public Image2D(int format, Object image) {
        this.format = format;
        this.image = image;
    }
}
