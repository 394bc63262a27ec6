/*
 * Unit checks of the game's rules: how a finished run is ranked into the five record rows, how
 * unreadable stored records fall back to defaults, how two ships collide, how a ship falls and
 * respawns, and how key flags become steering and thrust. The tests write GameLoop's,
 * BallPhysics's and Ship's static fields directly before calling each rule.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on, run in the started game while it waits on its title screen. */
public class RulesTest {
    @BeforeClass
    public static void startGame() throws Exception {
        GameDriver.start();
    }

    /**
     * Each row's total is set to 1 plus its cells, so the 1 cancels the -1 cell and the total is
     * the plain sum of the falls; for example, -1 and 5 give 5.
     */
    static void setRows(int[]... rows) {
        for (int r = 0; r < 5; r++) {
            GameLoop.highScores[r] = rows[r].clone();
            GameLoop.scoreTotals[r] = 1;
            for (int c = 0; c < 5; c++) {
                GameLoop.scoreTotals[r] += rows[r][c];
            }
        }
    }

    @Test
    public void insertScoreRanksTotals() {
        // The totals here are 5, 3, 2, 1 and 0.
        setRows(new int[] { -1, 5, 0, 0, 0 }, new int[] { -1, 3, 0, 0, 0 }, new int[] { -1, 2, 0, 0, 0 },
                new int[] { -1, 1, 0, 0, 0 }, new int[] { -1, 0, 0, 0, 0 });
        Ship.selected = 2;
        // A tie with row 1 (total 3) goes below it; the selected ship's 9 falls don't count.
        BallPhysics.hitCounts = new int[] { 1, 1, 9, 1, 0 };
        // The run totals 1 + 1 + 1 + 0 = 3 and goes to row 2. The old rows 2 and 3 move down to
        // rows 3 and 4, and the old last row, with total 0, is dropped.
        assertEquals(2, GameLoop.insertScore());
        // The selected ship's cell is stored as -1, not as its count of 9.
        assertArrayEquals(new int[] { 1, 1, -1, 1, 0 }, GameLoop.highScores[2]);
        assertArrayEquals(new int[] { -1, 2, 0, 0, 0 }, GameLoop.highScores[3]);
        assertArrayEquals(new int[] { -1, 1, 0, 0, 0 }, GameLoop.highScores[4]);
        assertArrayEquals(new int[] { 5, 3, 3, 2, 1 }, GameLoop.scoreTotals);

        BallPhysics.hitCounts = new int[] { 4, 4, 0, 0, 0 };
        // A total of 4 + 4 = 8 beats every row and takes row 0; the row with total 1 falls off the
        // end.
        assertEquals(0, GameLoop.insertScore());
        assertArrayEquals(new int[] { 4, 4, -1, 0, 0 }, GameLoop.highScores[0]);
        assertArrayEquals(new int[] { 8, 5, 3, 3, 2 }, GameLoop.scoreTotals);

        BallPhysics.hitCounts = new int[] { 0, 0, 3, 0, 1 };
        // This run totals 1, since ship 2's 3 falls don't count, and is below the lowest total of
        // 2. The 5 it returns means no row was taken, and nothing changes.
        assertEquals(5, GameLoop.insertScore());
        assertArrayEquals(new int[] { 8, 5, 3, 3, 2 }, GameLoop.scoreTotals);
        assertArrayEquals(new int[] { -1, 2, 0, 0, 0 }, GameLoop.highScores[4]);
    }

    @Test
    public void unreadableRecordsLoadAsDefaults() throws Exception {
        GameLoop loop = GameDriver.canvas().loop;
        GameLoop.highScores[3][1] = 4;
        // Text that is not a number is written into two records. After loading, every row and
        // total is back at its default and the volume at 10, so the 4 set above is wiped too.
        loop.store.writeRecord("x", 7);
        loop.store.writeRecord("", 26);
        GameDriver.loadScores(loop);
        for (int r = 0; r < 5; r++) {
            assertArrayEquals(new int[] { -1, 0, 0, 0, 0 }, GameLoop.highScores[r]);
            assertEquals(0, GameLoop.scoreTotals[r]);
        }
        assertEquals(10, SoundPlayer.volume);
    }

    @Test
    public void collisionKeepsMomentumWithRestitutionAndSkipsShipsApart() {
        Ship a = new Ship(0);
        Ship b = new Ship(1);
        a.pos = new float[] { 0, 0 };
        a.vel = new float[] { 2, 0.5f };
        b.pos = new float[] { 10, 3 };
        b.vel = new float[] { -1, 0 };
        // Ships 10 apart in x and 3 in y are in contact. The impulses go into force, not vel, and
        // on each axis the momentum with force added is 1.05 times the momentum before.
        BallPhysics.resolveCollision(a, b);
        for (int axis = 0; axis < 2; axis++) {
            float before = a.mass * a.vel[axis] + b.mass * b.vel[axis];
            float after = a.mass * (a.vel[axis] + a.force[axis]) + b.mass * (b.vel[axis] + b.force[axis]);
            assertEquals(before * 1.05f, after, 0.01f);
        }
        // b, struck from its left, is pushed toward +x, and a is moved back to negative x, out of
        // the overlap.
        assertTrue(b.force[0] > 0);
        assertTrue(a.pos[0] < 0);

        Ship c = new Ship(2);
        c.pos = new float[] { 40, 0 };
        // Cleared so that any impulse from the next call would show.
        a.force = new float[] { 0, 0 };
        // c at x 40 is out of reach, so no force is applied and nothing is moved.
        BallPhysics.resolveCollision(a, c);
        assertArrayEquals(new float[] { 0, 0 }, a.force, 0);
        assertArrayEquals(new float[] { 0, 0 }, c.force, 0);
        assertArrayEquals(new float[] { 40, 0 }, c.pos, 0);
    }

    @Test
    public void shipPastEdgeFallsAndComesBackAtStart() {
        Ship.selected = 1;
        PauseMenu.lives = 3;
        Ship ship = new Ship(1);
        float[] start = ship.pos.clone();
        // (0, 111) still counts as on the table; (80, 80) does not.
        ship.pos = new float[] { 0, 111 };
        assertFalse(ship.checkFallOff());
        ship.pos = new float[] { 80, 80 };
        assertTrue(ship.checkFallOff());
        // The first update starts the drop, and while dropOffset grows, checkFallOff reports
        // false.
        ship.update();
        assertTrue(ship.dropOffset > 0);
        assertFalse(ship.checkFallOff());
        // Thirty updates in all bring the ship back: timer and drop cleared, position back at its
        // start, and one of the 3 lives taken.
        for (int i = 1; i < 30; i++) {
            ship.update();
        }
        assertEquals(0, ship.respawnTimer);
        assertEquals(0, ship.dropOffset, 0);
        assertArrayEquals(start, ship.pos, 0);
        assertEquals(2, PauseMenu.lives);
    }

    @Test
    public void inputRightBeatsLeftAndBrakeBeatsAccelerate() {
        Ship ship = new Ship(0);
        BallPhysics.playerBall = ship;
        // With the first four flags set, steer is 1 and thrust is minus unitThrust. In the next
        // call, steer goes back to 0, so each call replaces the steer rather than keeping the last
        // one.
        BallPhysics.applyInput(new boolean[] { true, true, true, true, false });
        assertEquals(1.0f, ship.steer, 0);
        assertEquals(-ship.unitThrust, ship.thrust, 0);
        BallPhysics.applyInput(new boolean[] { true, false, false, true, false });
        assertEquals(0.0f, ship.steer, 0);
        assertEquals(ship.unitThrust * 3 / 2, ship.thrust, 0);
    }
}
