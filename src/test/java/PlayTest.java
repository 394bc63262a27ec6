/*
 * Checks play on ship 1: holding LEFT turns the player's ship while every other ship turns by
 * itself. Driving off the table counts one fall and costs one life, and the ship comes back to the
 * spot where a new Ship of that index starts, with play still running.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest {
    @Test
    public void keysDriveShipAndFallsCostLives() throws Exception {
        GameDriver.start();
        GameDriver.openMenu();
        GameDriver.startGame(1);
        Ship player = BallPhysics.playerBall;
        // A fresh Ship for the same index gives the start position to compare with after the
        // respawn.
        float[] start = new Ship(Ship.selected).pos;
        int heading = player.heading;
        int[] otherHeadings = new int[5];
        for (int i = 0; i < 5; i++) {
            otherHeadings[i] = BallPhysics.balls[i].heading;
        }
        GameDriver.canvas().keyPressed(GameDriver.LEFT);
        // The key is held until the heading changes, since turning happens on the game's own
        // frames, not in keyPressed.
        GameDriver.waitFor("a turn", () -> player.heading != heading);
        GameDriver.canvas().keyReleased(GameDriver.LEFT);
        for (int i = 0; i < 5; i++) {
            if (i != Ship.selected) {
                assertNotEquals("ship " + i + " steers itself", otherHeadings[i], BallPhysics.balls[i].heading);
            }
        }

        GameDriver.driveOffTable();
        assertEquals(1, BallPhysics.hitCounts[Ship.selected]);
        GameDriver.waitFor("respawn", () -> player.respawnTimer == 0);
        assertEquals(2, PauseMenu.lives);
        assertEquals(start[0], player.pos[0], 0.001f);
        assertEquals(start[1], player.pos[1], 0.001f);
        assertTrue(GameCanvas.currentScene == 2 && GameDriver.play().state == 1);
    }
}
