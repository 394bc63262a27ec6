/*
 * Checks the pause menu: the right soft key pauses (state 3) and FIRE resumes (state 1). Choosing
 * Exit to menu asks for confirmation (state 5): one answer goes back to the pause menu, the other
 * goes to the main menu without recording the run.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class PauseTest {
    @Test
    public void pauseMenuResumesAndExitsWithoutRecording() throws Exception {
        GameDriver.start();
        GameDriver.openMenu();
        GameDriver.startGame(0);
        PauseMenu pause = GameDriver.play();
        // Extra falls mean a record would differ if leaving play wrote one.
        BallPhysics.hitCounts[1] += 3;
        // The records are compared as text before and after, so any change to a row shows.
        String records = Arrays.deepToString(GameLoop.highScores);

        GameDriver.press(GameDriver.RIGHT_SOFT);
        assertEquals(3, pause.state);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(1, pause.state);

        GameDriver.press(GameDriver.RIGHT_SOFT);
        // UP from the top item moves to Exit to menu.
        GameDriver.press(GameDriver.UP);
        assertEquals("Exit to menu", pause.menuItems[pause.cursor]);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(5, pause.state);
        // DOWN then FIRE picks the answer that cancels, back to state 3.
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(3, pause.state);
        GameDriver.press(GameDriver.FIRE);
        // UP then FIRE picks the other answer, which leaves for the main menu.
        GameDriver.press(GameDriver.UP);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitForMenu(GameDriver.menu().ST_MAIN);
        assertEquals(records, Arrays.deepToString(GameLoop.highScores));
    }
}
