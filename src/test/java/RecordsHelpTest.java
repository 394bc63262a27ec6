/*
 * Checks the Records and Help screens from the main list: UP leaves Records, and UP and DOWN step
 * the Help pages. Both FIRE and the right soft key return from Help.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RecordsHelpTest {
    @Test
    public void recordsAndHelpOpenAndReturn() throws Exception {
        GameDriver.start();
        GameDriver.openMenu();
        MainMenu menu = GameDriver.menu();
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitForMenu(menu.ST_RECORDS);
        GameDriver.press(GameDriver.UP);
        GameDriver.waitForMenu(menu.ST_MAIN);

        // The list keeps Records selected on return, so one DOWN reaches Help.
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitForMenu(menu.ST_HELP);
        assertEquals(0, menu.helpPage);
        GameDriver.press(GameDriver.UP);
        assertEquals(1, menu.helpPage);
        GameDriver.press(GameDriver.DOWN);
        assertEquals(0, menu.helpPage);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitForMenu(menu.ST_MAIN);
        // Help is still selected, so FIRE reopens it at once.
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitForMenu(menu.ST_HELP);
        GameDriver.press(GameDriver.RIGHT_SOFT);
        GameDriver.waitForMenu(menu.ST_MAIN);
    }
}
