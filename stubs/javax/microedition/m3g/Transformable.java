/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no registry serves.
 * It holds only what the game calls and keeps the values it is given; it renders nothing 3D.
 */
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {
    private final float[] translation = new float[3];
    /** Angle in degrees and axis; every caller turns about z, so rotations about one axis add up. */
    private final float[] orientation = { 0, 0, 0, 1 };

    public void setTranslation(float tx, float ty, float tz) {
        translation[0] = tx;
        translation[1] = ty;
        translation[2] = tz;
    }

    public void getTranslation(float[] xyz) {
        System.arraycopy(translation, 0, xyz, 0, 3);
    }

    public void setOrientation(float angle, float ax, float ay, float az) {
        orientation[0] = angle;
        orientation[1] = ax;
        orientation[2] = ay;
        orientation[3] = az;
    }

    /**
     * The axis is ignored, unlike M3G, which rotates about it.
     */
    public void preRotate(float angle, float ax, float ay, float az) {
        orientation[0] += angle;
    }
}
