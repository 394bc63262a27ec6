/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no registry serves.
 * It holds only what the game calls and keeps the values it is given; it renders nothing 3D.
 */
package javax.microedition.m3g;

public class Light extends Node {
    private float intensity = 1.0f;
    private int color = 0xFFFFFF;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setColor(int RGB) {
        color = RGB;
    }
}
