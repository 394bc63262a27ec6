/*
 * Checks the title screen: a pixel near its lower left corner is white before a key and black
 * after one, and the main menu then opens.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TitleTest {
    /**
     * Renders scene 0 into the image and returns the pixel at (2, 200) without its alpha byte.
     */
    static int cornerPixel(Image image) {
        GameLoop.scenes[0].render(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, 2, 200, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void anyKeyFadesToBlackThenOpensMenu() throws Exception {
        GameDriver.start();
        Image image = Image.createImage(176, 208);
        assertEquals(0xFFFFFF, cornerPixel(image));
        // The digit key 7 works too, not just the game keys.
        GameDriver.press('7');
        assertEquals(0x000000, cornerPixel(image));
        GameDriver.waitForMenu(GameDriver.menu().ST_MAIN);
    }
}
