import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.microemu.app.Headless;

/** Starts GameMIDlet in MicroEmulator's headless launcher and drives it through the canvas. */
class GameDriver {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, RIGHT_SOFT = -7;

    /** Starts the MIDlet and waits for the title screen. */
    static void start() throws Exception {
        Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "GameMIDlet" });
        waitFor("title screen", () -> GameLoop.loadProgress == 100 && GameCanvas.currentScene == 0);
    }

    static GameCanvas canvas() {
        return GameCanvas.midlet.canvas;
    }

    static void press(int code) {
        canvas().keyPressed(code);
        canvas().keyReleased(code);
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    static MainMenu menu() {
        return (MainMenu) GameLoop.scenes[1];
    }

    static PauseMenu play() {
        return (PauseMenu) GameLoop.scenes[2];
    }

    /** From the title: any key, then the main menu once its list has slid in. */
    static void openMenu() throws Exception {
        press(FIRE);
        waitFor("main menu", () -> GameCanvas.currentScene == 1 && menu().state == menu().ST_MAIN
                && menu().transitionOffset == 0);
    }
}
