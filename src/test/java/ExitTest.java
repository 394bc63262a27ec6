/*
 * Checks that choosing Exit from the main menu ends the game: the record and sound settings set
 * just before are written to the store, and the menu track's player is closed and released. A
 * fresh load from that store then puts the saved values back.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.Test;

public class ExitTest {
    @Test
    public void exitStopsMusicSavesRecordsAndNextStartLoadsThem() throws Exception {
        GameDriver.start();
        GameDriver.openMenu();
        GameLoop.highScores[2][3] = 7;
        SoundPlayer.volume = 30;
        SoundPlayer.soundOn = false;
        // Kept so the test can check later that this player was closed, not just dropped.
        Player menuTrack = SoundPlayer.player;
        // UP from the first entry wraps to Exit, which FIRE then chooses.
        GameDriver.press(GameDriver.UP);
        GameDriver.press(GameDriver.FIRE);
        // The host hides the canvas once destroyApp has saved and closed the store.
        GameDriver.waitFor("the MIDlet's end", () -> GameDriver.canvas().suspended);
        assertNull(SoundPlayer.player);
        assertEquals(Player.CLOSED, menuTrack.getState());
        // The store reads back as 27 strings: five rows of five cells, then two more. The 7 set at
        // row 2, column 3 shows at index 13 (2 * 5 + 3), and the volume 30 shows at index 25.
        assertArrayEquals(new String[] { "-1", "0", "0", "0", "0", "-1", "0", "0", "0", "0", "-1", "0", "0", "7", "0",
                "-1", "0", "0", "0", "0", "-1", "0", "0", "0", "0", "30", "1" }, new ScoreStore().readRecords());

        // The next start: a GameLoop opens the store and loads it back.
        GameLoop.highScores[2][3] = 0;
        // The live values are changed first, so the asserts below pass only if loadScores reads
        // them back from the store.
        SoundPlayer.volume = 10;
        SoundPlayer.soundOn = true;
        GameLoop loop = GameDriver.canvas().loop;
        loop.store = new ScoreStore();
        GameDriver.loadScores(loop);
        assertEquals(7, GameLoop.highScores[2][3]);
        // The total is worked out on load: row 2 reads -1, 0, 0, 7, 0 and its total is 7, so the
        // -1 cell is not summed.
        assertEquals(7, GameLoop.scoreTotals[2]);
        assertEquals(30, SoundPlayer.volume);
        assertFalse(SoundPlayer.soundOn);
    }
}
