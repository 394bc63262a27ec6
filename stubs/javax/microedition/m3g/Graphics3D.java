/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no registry serves.
 * It holds only what the game calls and keeps the values it is given; it renders nothing 3D.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Draws nothing of the 3D scene: render only clears the bound target with the world's background. */
public class Graphics3D {
    private static Graphics3D instance;
    private Graphics target;

    public static Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target) {
        this.target = (Graphics) target;
    }

    /**
     * This draws without an active camera, where M3G throws IllegalStateException.
     */
    public void render(World world) {
        Background background = world.getBackground();
        if (background != null && background.image != null) {
            target.drawImage((Image) background.image.image, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else {
            target.setColor(0x000000);
            target.fillRect(target.getClipX(), target.getClipY(), target.getClipWidth(), target.getClipHeight());
        }
    }

    public void releaseTarget() {
        target = null;
    }
}
