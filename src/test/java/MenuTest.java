/*
 * Checks the main menu list: UP and DOWN wrap between the first and last entries, FIRE opens the
 * selected screen with a slide, and a key pressed during a slide ends it at once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {
    @Test
    public void upDownWrapFireOpensAndKeysEndSlides() throws Exception {
        GameDriver.start();
        GameDriver.openMenu();
        MainMenu menu = GameDriver.menu();
        GameDriver.press(GameDriver.UP);
        assertEquals("Exit", menu.labels[menu.selectedIndex]);
        GameDriver.press(GameDriver.DOWN);
        assertEquals("New Game", menu.labels[menu.selectedIndex]);
        // From New Game this DOWN reaches Options, which FIRE opens.
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        // A key while the list slides out only ends the slide; the Options screen then slides in.
        GameDriver.press(GameDriver.DOWN);
        GameDriver.waitFor("options sliding in", () -> menu.state == menu.ST_OPTIONS);
        assertEquals("Options", menu.labels[menu.selectedIndex]);
        GameDriver.press(GameDriver.FIRE);
        // FIRE during the slide-in jumps it to its end, so the offset is already at most 1 instead
        // of still counting down.
        assertTrue(menu.transitionOffset <= 1);
        GameDriver.waitForMenu(menu.ST_OPTIONS);
    }
}
