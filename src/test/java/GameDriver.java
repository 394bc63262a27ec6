import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.microemu.app.Headless;

/** Starts GameMIDlet in MicroEmulator's headless launcher and drives it through the canvas. */
class GameDriver {
    /**
     * Raw key codes given straight to keyPressed. Of the soft keys, only the right one (-7) is
     * used.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, RIGHT_SOFT = -7;

    /** Starts the MIDlet and waits for the title screen. */
    static void start() throws Exception {
        // With the system class loader, the MIDlet's classes are the test's own, so its static
        // fields can be read here. The memory store means each start begins from the seeded
        // records.
        Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "GameMIDlet" });
        // Scene 0 is the title. Loading must also be at 100 before any key is sent.
        waitFor("title screen", () -> GameLoop.loadProgress == 100 && GameCanvas.currentScene == 0);
    }

    static GameCanvas canvas() {
        return GameCanvas.midlet.canvas;
    }

    static void press(int code) {
        // Every press is released at once, so no key stays held between steps.
        canvas().keyPressed(code);
        canvas().keyReleased(code);
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // A condition fails the test after 60 s. It is checked every 5 ms.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    static MainMenu menu() {
        return (MainMenu) GameLoop.scenes[1];
    }

    static PauseMenu play() {
        return (PauseMenu) GameLoop.scenes[2];
    }

    /** Waits until the main menu shows the given screen with no slide running. */
    static void waitForMenu(int state) throws Exception {
        // An offset of 0 means no slide is running. A key sent during a slide only ends the slide.
        waitFor("menu screen " + state, () -> GameCanvas.currentScene == 1 && menu().state == state
                && menu().transitionOffset == 0);
    }

    /** From the title: any key, then the main menu's list. */
    static void openMenu() throws Exception {
        press(FIRE);
        waitForMenu(menu().ST_MAIN);
    }

    /** From the main list with New Game selected: picks the ship RIGHT steps on and plays. */
    static void startGame(int rightSteps) throws Exception {
        press(FIRE);
        waitForMenu(menu().ST_NEW_GAME);
        for (int i = 0; i < rightSteps; i++) {
            press(RIGHT);
        }
        press(FIRE);
        waitFor("play", () -> GameCanvas.currentScene == 2 && play().state == 1);
    }

    /** Holds UP until the player's ship has fallen off the table once more. */
    static void driveOffTable() throws Exception {
        // The selected ship's fall count in hitCounts grows by one for each fall off the table.
        int falls = BallPhysics.hitCounts[Ship.selected];
        canvas().keyPressed(UP);
        waitFor("the player's fall", () -> BallPhysics.hitCounts[Ship.selected] > falls);
        canvas().keyReleased(UP);
    }

    /** Runs the loop's private loadScores, as initGame does at a start. */
    static void loadScores(GameLoop loop) throws Exception {
        // loadScores is private, so it is reached through reflection.
        Method loadScores = GameLoop.class.getDeclaredMethod("loadScores");
        loadScores.setAccessible(true);
        loadScores.invoke(loop);
    }
}
