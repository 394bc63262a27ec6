/*
 * Checks that the title, the menu and play each start their own track (0, 1 and 2), and that each
 * move to the next scene closes the previous player.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class MusicTest {
    /**
     * Returns the running player so the caller can later check that it was closed.
     */
    static Player assertTrackPlays(int track) {
        assertEquals(track, SoundPlayer.currentTrack);
        assertEquals(Player.STARTED, SoundPlayer.player.getState());
        return SoundPlayer.player;
    }

    @Test
    public void eachSceneStartsItsTrack() throws Exception {
        GameDriver.start();
        Player title = assertTrackPlays(0);
        GameDriver.openMenu();
        Player menu = assertTrackPlays(1);
        assertEquals(Player.CLOSED, title.getState());
        GameDriver.startGame(0);
        assertTrackPlays(2);
        assertEquals(Player.CLOSED, menu.getState());
    }
}
