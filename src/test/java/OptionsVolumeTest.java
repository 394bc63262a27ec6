/*
 * Checks the Options volume control: RIGHT and LEFT step the volume by 10, kept between 0 and 100.
 * Reaching 0 leaves the track playing, and one more LEFT stops it. Raising the volume again starts
 * the menu track on a new player.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.media.Player;

import org.junit.Test;

public class OptionsVolumeTest {
    @Test
    public void leftRightStepVolumeMuteAndRestart() throws Exception {
        GameDriver.start();
        GameDriver.openMenu();
        MainMenu menu = GameDriver.menu();
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitForMenu(menu.ST_OPTIONS);
        // The volume starts at 10, so one step gives 20.
        GameDriver.press(GameDriver.RIGHT);
        assertEquals(20, SoundPlayer.volume);
        GameDriver.press(GameDriver.LEFT);
        GameDriver.press(GameDriver.LEFT);
        assertEquals(0, SoundPlayer.volume);
        assertEquals(Player.STARTED, SoundPlayer.player.getState());

        Player muted = SoundPlayer.player;
        // A LEFT at 0 keeps the volume at 0 but stops the player, leaving it PREFETCHED rather
        // than closed.
        GameDriver.press(GameDriver.LEFT);
        assertEquals(0, SoundPlayer.volume);
        assertEquals(Player.PREFETCHED, muted.getState());

        GameDriver.press(GameDriver.RIGHT);
        assertEquals(10, SoundPlayer.volume);
        assertNotSame(muted, SoundPlayer.player);
        assertEquals(1, SoundPlayer.currentTrack);
        assertEquals(Player.STARTED, SoundPlayer.player.getState());

        // Ten steps from 10 would reach 110; the value stops at 100.
        for (int i = 0; i < 10; i++) {
            GameDriver.press(GameDriver.RIGHT);
        }
        assertEquals(100, SoundPlayer.volume);
        GameDriver.press(GameDriver.RIGHT_SOFT);
        GameDriver.waitForMenu(menu.ST_MAIN);
    }
}
