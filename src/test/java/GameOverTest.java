/*
 * Plays out all three lives and checks the game-over path. The run's falls become the top record
 * row, with the player's own cell set to -1 and left out of the total. The records screen then
 * marks that row until the player leaves it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

public class GameOverTest {
    /**
     * Reads MainMenu's private static highlightRow by reflection; it is 0 on the new row and -1
     * once the menu is back on its list.
     */
    static int highlightRow() throws Exception {
        Field row = MainMenu.class.getDeclaredField("highlightRow");
        row.setAccessible(true);
        return row.getInt(null);
    }

    @Test
    public void lastLifeRecordsTotalAndShowsItsRowBlinking() throws Exception {
        GameDriver.start();
        GameDriver.openMenu();
        GameDriver.startGame(2);
        // The other ships' falls: ship 4 has been knocked off twice.
        BallPhysics.hitCounts[4] += 2;
        for (int life = 0; life < 3; life++) {
            GameDriver.driveOffTable();
        }
        MainMenu menu = GameDriver.menu();
        GameDriver.waitForMenu(menu.ST_RECORDS);
        // The expected row holds every ship's fall count, with the selected ship 2 set to -1.
        int[] row = BallPhysics.hitCounts.clone();
        row[2] = -1;
        int total = 0;
        for (int i = 0; i < 5; i++) {
            total += i == 2 ? 0 : row[i];
        }
        assertArrayEquals(row, GameLoop.highScores[0]);
        assertEquals(total, GameLoop.scoreTotals[0]);
        assertArrayEquals(new int[] { -1, 0, 0, 0, 0 }, GameLoop.highScores[1]);
        assertEquals(0, highlightRow());

        GameDriver.press(GameDriver.LEFT);
        GameDriver.waitForMenu(menu.ST_MAIN);
        assertEquals(-1, highlightRow());
    }
}
