/**
 * Runs the per-frame simulation for five ships on a table. initBalls builds them and picks the
 * player's ship by Ship.selected, applyInput turns held keys into that ship's controls, and
 * stepPhysics advances one frame: every ship steers, pairs that are not dropping are resolved for
 * collisions, all ships move, then falls are counted per ship in hitCounts. resolveCollision
 * separates two ships, computes elastic post-impact velocities axis by axis, stores the velocity
 * change in force and sets both ships' steer. initBalls must run before the other methods, since
 * they read the arrays it fills.
 */
class BallPhysics {
    static int tableRadius = 112;
    static Ship[] balls = new Ship[5];
    static Ship playerBall;
    static int[] hitCounts = {
            0, 0, 0, 0, 0
    };

    public static void initBalls() {
        for (int i = 0; i < balls.length; ++i) {
            balls[i] = new Ship(i);
            balls[i].update();
        }
        // Ship.selected must be 0 to 4 here. Each call builds new Ship objects and a new zeroed
        // count array, so nothing carries over from a previous game.
        playerBall = balls[Ship.selected];
        hitCounts = new int[] {
                0, 0, 0, 0, 0
        };
    }

    public static void stepPhysics() {
        for (int i = 0; i < balls.length; ++i) {
            balls[i].steerAi();
        }
        for (int i = 0; i < balls.length; ++i) {
            // Each unordered pair is visited once, and ships with a nonzero dropOffset are left
            // out of collisions.
            for (int j = i; j < balls.length; ++j) {
                if (i != j && balls[i].dropOffset == 0.0f && balls[j].dropOffset == 0.0f) {
                    resolveCollision(balls[i], balls[j]);
                }
            }
        }
        for (int i = 0; i < balls.length; ++i) {
            balls[i].update();
        }
        // Falls are counted only after every ship has moved, so hitCounts[i] is the number of
        // times ship i fell off.
        for (int i = 0; i < balls.length; ++i) {
            if (balls[i].checkFallOff()) {
                ++hitCounts[i];
            }
        }
    }

    /**
     * Turning and speed are exclusive pairs: left wins over right, brake wins over accelerate.
     */
    public static void applyInput(boolean[] keys) {
        if (keys[2]) {
            playerBall.turnLeft();
        } else if (keys[3]) {
            playerBall.turnRight();
        }
        if (keys[1]) {
            playerBall.brake();
        } else if (keys[0]) {
            playerBall.accelerate();
        }
    }

    /**
     * Ships are treated as circles with their own radius and mass.
     */
    public static void resolveCollision(Ship ballA, Ship ballB) {
        float dx = ballA.pos[0] - ballB.pos[0];
        // Cheap rejects on the raw x and y offsets come before the square root, and the exact
        // distance test follows.
        if (dx > ballA.radius + ballB.radius) {
            return;
        }
        float dy = ballA.pos[1] - ballB.pos[1];
        if (dy > ballA.radius + ballB.radius) {
            return;
        }
        float[] delta = {dx, dy};
        float dist = (float) Math.sqrt(delta[0] * delta[0] + delta[1] * delta[1]);
        if (dist > ballA.radius + ballB.radius) {
            return;
        }
        // Only ballA is moved, along the B-to-A direction, by half the overlap.
        float overlap = ballA.radius + ballB.radius - dist;
        ballA.pos[0] += delta[0] / dist * overlap / 2.0f;
        ballA.pos[1] += delta[1] / dist * overlap / 2.0f;
        double[] newVelA = {
                0.0, 0.0
        };
        double[] newVelB = {
                0.0, 0.0
        };
        // Per axis, solve momentum and energy conservation as a quadratic for ballB's new velocity
        for (int axis = 0; axis < 2; ++axis) {
            float momentum = ballA.mass * ballA.vel[axis] + ballB.mass * ballB.vel[axis];
            float energy = ballA.mass * ballA.vel[axis] * ballA.vel[axis] + ballB.mass * ballB.vel[axis] * ballB.vel[axis];
            float coefA = (float) ((ballB.mass + ballA.mass) * ballB.mass) / ballA.mass;
            float coefB = -2.0f * momentum * ballB.mass / ballA.mass;
            float coefC = momentum * momentum / ballA.mass - energy;
            // A negative discriminant leaves that axis unchanged. Example with masses 1 and 1, vA
            // 2 and vB 0: momentum 2, energy 4, coefA 2, coefB -4, coefC 0, so the roots are 2 and
            // 0. ballB takes 2 and ballA takes 0, which swaps the two velocities.
            if (coefB * coefB - 4.0f * coefA * coefC < 0.0f) {
                newVelA[axis] = ballA.vel[axis];
                newVelB[axis] = ballB.vel[axis];
            } else {
                double root1 = (-coefB + Math.sqrt(coefB * coefB - 4.0f * coefA * coefC)) / 2.0 / coefA;
                double root2 = (-coefB - Math.sqrt(coefB * coefB - 4.0f * coefA * coefC)) / 2.0 / coefA;
                // One root is ballB's old velocity. A root within 0.01 of that value is taken as
                // the trivial one, and the other root is used instead.
                if ((int) ((root1 - ballB.vel[axis]) * 100.0) == 0) {
                    newVelB[axis] = root2;
                } else {
                    newVelB[axis] = root1;
                }
                newVelA[axis] = (momentum - ballB.mass * newVelB[axis]) / ballA.mass;
            }
        }
        if (ballA.index == Ship.selected || ballB.index == Ship.selected) {
            SoundPlayer.onCollision();
        }
        // force holds the velocity change with 5% extra. In the swap example ballA gets -2 and
        // ballB gets 2.1.
        float restitution = 1.05f;
        for (int k = 0; k < 2; ++k) {
            ballA.force[k] = (float) newVelA[k] * restitution - ballA.vel[k];
            ballB.force[k] = (float) newVelB[k] * restitution - ballB.vel[k];
        }
        double[] dirA = {
                Math.cos(Math.toRadians(ballA.heading)), Math.sin(Math.toRadians(ballA.heading))
        };
        double[] perpA = {
                -dirA[1], dirA[0]
        };
        double[] dirB = {
                Math.cos(Math.toRadians(ballB.heading)), Math.sin(Math.toRadians(ballB.heading))
        };
        double[] perpB = {
                -dirB[1], dirB[0]
        };
        // steer becomes plus or minus damping. The sign comes from the product of the offset's
        // components across and along each ship's heading.
        if ((perpB[0] * delta[0] + perpB[1] * delta[1]) * (dirB[0] * delta[0] + dirB[1] * delta[1]) < 0.0) {
            ballB.steer = ballB.damping;
        } else {
            ballB.steer = -ballB.damping;
        }
        if ((perpA[0] * delta[0] + perpA[1] * delta[1]) * (dirA[0] * delta[0] + dirA[1] * delta[1]) < 0.0) {
            ballA.steer = ballA.damping;
        } else {
            ballA.steer = -ballA.damping;
        }
    }
}
