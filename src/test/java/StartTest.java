/*
 * Checks the state right after a start on a fresh memory store: every record row holds the default
 * of -1 and four zeros with total 0, the volume is 10 with sound on, scene 0 is a TitleScreen, and
 * the game canvas is the display's current screen.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class StartTest {
    @Test
    public void loadsSeededStoreAndShowsTitle() throws Exception {
        GameDriver.start();
        for (int r = 0; r < 5; r++) {
            assertArrayEquals(new int[] { -1, 0, 0, 0, 0 }, GameLoop.highScores[r]);
            assertEquals(0, GameLoop.scoreTotals[r]);
        }
        assertEquals(10, SoundPlayer.volume);
        assertTrue(SoundPlayer.soundOn);
        assertTrue(GameLoop.scenes[0] instanceof TitleScreen);
        assertSame(GameDriver.canvas(), Display.getDisplay(GameCanvas.midlet).getCurrent());
    }
}
