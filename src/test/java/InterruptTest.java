/*
 * Checks what happens when another screen covers the canvas during play: the volume drops to 0,
 * play moves to pause state 3 and a sound-muted warning is drawn. When the canvas comes back, the
 * first key only clears the suspended flag, and the pause cursor stays where it was.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class InterruptTest {
    /** White pixels in the band where the sound-muted warning is drawn; play itself is black there. */
    static int whiteInWarningBand() {
        Image image = Image.createImage(176, 208);
        GameDriver.canvas().paint(image.getGraphics());
        int[] rgb = new int[176 * 70];
        image.getRGB(rgb, 0, 176, 0, 100, 176, 70);
        int white = 0;
        for (int i = 0; i < rgb.length; i++) {
            white += (rgb[i] & 0xFFFFFF) == 0xFFFFFF ? 1 : 0;
        }
        return white;
    }

    @Test
    public void hidingMutesPausesAndWarns() throws Exception {
        GameDriver.start();
        GameDriver.openMenu();
        GameDriver.startGame(0);
        // No white before hiding, so any white counted later comes from the warning.
        assertEquals(0, whiteInWarningBand());
        Display display = Display.getDisplay(GameCanvas.midlet);
        display.setCurrent(new Form("Incoming call"));
        GameDriver.waitFor("hidden", () -> GameDriver.canvas().suspended);
        assertEquals(0, SoundPlayer.volume);
        assertEquals(3, GameDriver.play().state);
        assertTrue(whiteInWarningBand() > 0);

        display.setCurrent(GameDriver.canvas());
        // The first key after the canvas returns clears suspended and does not reach the pause
        // menu; only the second DOWN moves the cursor.
        GameDriver.press(GameDriver.DOWN);
        assertFalse(GameDriver.canvas().suspended);
        assertEquals(0, GameDriver.play().cursor);
        GameDriver.press(GameDriver.DOWN);
        assertEquals(1, GameDriver.play().cursor);
    }
}
