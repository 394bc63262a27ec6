/*
 * Checks the volume screen reached from pause: DOWN and FIRE on the pause menu open it as state 4.
 * RIGHT and LEFT step the volume by 10 from its start of 10, and FIRE returns to the pause menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PauseVolumeTest {
    @Test
    public void pauseOptionsStepVolumeAndReturn() throws Exception {
        GameDriver.start();
        GameDriver.openMenu();
        GameDriver.startGame(0);
        PauseMenu pause = GameDriver.play();
        GameDriver.press(GameDriver.RIGHT_SOFT);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(4, pause.state);
        GameDriver.press(GameDriver.RIGHT);
        GameDriver.press(GameDriver.RIGHT);
        assertEquals(30, SoundPlayer.volume);
        GameDriver.press(GameDriver.LEFT);
        assertEquals(20, SoundPlayer.volume);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(3, pause.state);
    }
}
