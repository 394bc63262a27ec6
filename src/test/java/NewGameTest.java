/*
 * Checks ship choice on the New Game screen: LEFT and RIGHT step through ships 0 to 4 with wrap,
 * and the right soft key goes back to the list. FIRE starts play with the chosen ship as the
 * player's ball.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class NewGameTest {
    @Test
    public void leftRightPickShipWithWrapAndFireStartsPlay() throws Exception {
        GameDriver.start();
        GameDriver.openMenu();
        MainMenu menu = GameDriver.menu();
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitForMenu(menu.ST_NEW_GAME);
        GameDriver.press(GameDriver.LEFT);
        assertEquals(4, menu.selectedShip);
        // RIGHT from 4 wraps back to 0.
        GameDriver.press(GameDriver.RIGHT);
        assertEquals(0, menu.selectedShip);
        GameDriver.press(GameDriver.RIGHT);
        assertEquals(1, menu.selectedShip);
        GameDriver.press(GameDriver.RIGHT_SOFT);
        GameDriver.waitForMenu(menu.ST_MAIN);

        // Three RIGHT steps land on ship 3, so the choice of 1 left behind is not kept on
        // re-entry.
        GameDriver.startGame(3);
        assertEquals(3, Ship.selected);
        assertSame(BallPhysics.balls[3], BallPhysics.playerBall);
    }
}
