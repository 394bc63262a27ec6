/*
 * Drives one round of play as a scene. enter() resets the ships, the 3D mode, lives and state;
 * update() advances the active state each frame; onKeyPressed moves between states; render() draws
 * the 3D view, lives, the hit tally and the overlay for the current state. The states are 0 intro
 * panel animation, 1 play, 2 leaving, 3 pause menu, 4 volume options and 5 exit confirmation. Play
 * moves to 2 when lives reach 0, which plays the board animation and records a score before
 * switching scene. Confirming exit also reaches 2, but switches on the next update without
 * recording a score.
 */
import javax.microedition.lcdui.Graphics;

class PauseMenu implements Scene {
    /**
     * Starts at 0, so each round opens with the intro animation before any directions are taken.
     */
    int state = 0;
    int countdown = 20;
    /**
     * Held directions in the order BallPhysics.applyInput reads them: 0 accelerate, 1 brake, 2
     * turn left, 3 turn right. The fifth slot is never set.
     */
    boolean[] keys = {
            false, false, false, false, false
    };
    /**
     * Static, so the count outlives this scene and is reset by enter(). Ship.update lowers it when
     * the player's ship falls, and update() ends the game at 0.
     */
    static int lives = 3;
    int cursor = 0;
    int volumeIndex = 0;
    int introTimer = 30;
    int outroTimer = 30;
    int exitSelection = 0;
    boolean transitionPending = false;
    String[] menuItems = {
            "Resume", "Options", "Exit to menu"
    };
    int frameCounter = 0;

    public void enter() {
        BallPhysics.initBalls();
        Scene3D.setMode(2);
        countdown = 20;
        state = 0;
        lives = 3;
    }

    /**
     * Releases clear held directions whatever the state. A key let go while paused is therefore
     * not left held on resume.
     */
    public void onKeyReleased(int keyCode) {
        switch (keyCode) {
            case 1:
                keys[0] = false;
                break;
            case 2:
                keys[2] = false;
                break;
            case 5:
                keys[3] = false;
                break;
            case 6:
                keys[1] = false;
                break;
        }
    }

    /**
     * Held directions are set only in state 1. States 3 to 5 use keys to move a cursor or confirm,
     * and presses in other states are ignored.
     */
    public void onKeyPressed(int keyCode) {
        switch (state) {
            case 1:
                switch (keyCode) {
                    case 1:
                        keys[0] = true;
                        break;
                    case 2:
                        keys[2] = true;
                        break;
                    case 5:
                        keys[3] = true;
                        break;
                    case 6:
                        keys[1] = true;
                        break;
                    // Pausing leaves keys untouched, so a direction pressed before the pause stays
                    // true until its release.
                    case -7:
                        state = 3;
                        break;
                }
                break;
            case 3:
                switch (keyCode) {
                    case 1:
                        // Adding length minus one makes upward moves wrap: from 0 this gives 2,
                        // the last item.
                        cursor = (cursor + menuItems.length - 1) % menuItems.length;
                        break;
                    case 6:
                        cursor = (cursor + 1) % menuItems.length;
                        break;
                    default:
                        break;
                    case 8:
                        // Items are matched by reference against the same literals stored in
                        // menuItems.
                        if (menuItems[cursor] == "Resume") {
                            state = 1;
                        } else if (menuItems[cursor] == "Options") {
                            state = 4;
                        } else if (menuItems[cursor] == "Exit to menu") {
                            state = 5;
                        }
                        break;
                }
                break;
            case 4:
                switch (keyCode) {
                    case 2:
                        if (volumeIndex == 0) {
                            SoundPlayer.adjustVolume(false);
                        }
                        break;
                    case 5:
                        if (volumeIndex == 0) {
                            SoundPlayer.adjustVolume(true);
                        }
                        break;
                    default:
                        break;
                    case 8:
                        state = 3;
                        break;
                }
                break;
            case 5:
                switch (keyCode) {
                    case 1:
                    case 6:
                        // Toggles between 0 (Yes, leave) and 1 (No, back to the pause menu).
                        exitSelection = 1 - exitSelection;
                        break;
                    default:
                        break;
                    case 8:
                        if (exitSelection == 0) {
                            state = 2;
                            // transitionPending makes the next update switch scene at once,
                            // skipping the outro animation and the score insert.
                            transitionPending = true;
                        } else {
                            state = 3;
                        }
                        break;
                }
                break;
        }
    }

    public void update() {
        switch (state) {
            case 0:
                // The timer runs down from 30. The panels are hidden and play starts on the update
                // where it drops below 0, which is 31 updates after entry.
                --introTimer;
                if (introTimer < 0) {
                    introTimer = 30;
                    state = 1;
                    Scene3D.panelNodes[0].setRenderingEnable(false);
                    Scene3D.panelNodes[1].setRenderingEnable(false);
                    break;
                }
                int frame = 0;
                // The frame rises by 1 per update, is held at 15 while the timer runs from 15 to
                // 6, then climbs to 20 over the last six updates. For example, timer 20 gives 10,
                // timer 5 gives 15 and timer 0 gives 20.
                if (introTimer > 5) {
                    frame = 30 - introTimer;
                    if (frame > 15) {
                        frame = 15;
                    }
                } else {
                    frame = 20 - introTimer;
                }
                Scene3D.panelNodes[0].animate(159 * frame);
                Scene3D.panelNodes[1].animate(159 * frame);
                break;
            case 1:
                BallPhysics.applyInput(keys);
                BallPhysics.stepPhysics();
                if (lives == 0) {
                    startTransition();
                }
                break;
            case 2:
                --outroTimer;
                // The pending exit switches scene before any outro frame is drawn; startTransition
                // restores outroTimer for the next round.
                if (transitionPending) {
                    transitionPending = false;
                    GameLoop.switchScene(1);
                } else if (outroTimer < 0) {
                    outroTimer = 30;
                    MainMenu.setHighlightRow(GameLoop.insertScore());
                    GameLoop.switchScene(1);
                } else {
                    // The frame starts at 1 when the timer is 29 and holds at 14 from timer 16
                    // down.
                    int outroFrame = 30 - outroTimer;
                    if (outroFrame > 14) {
                        outroFrame = 14;
                    }
                    Scene3D.boardNode.animate(159 * outroFrame);
                }
                break;
            case 10:
                if (countdown > 0) {
                    --countdown;
                }
                break;
        }
    }

    /**
     * Enters the leaving state: it animates the player's ship node, hides the cue, shows the board
     * at animation time 0 and restarts the outro timer.
     */
    private void startTransition() {
        state = 2;
        Scene3D.ballNodes[Ship.selected].animate(954);
        Scene3D.cueNode.setRenderingEnable(false);
        Scene3D.boardNode.setRenderingEnable(true);
        Scene3D.boardNode.animate(0);
        outroTimer = 30;
    }

    public void render(Graphics graphics) {
        // The 3D view is drawn first so the HUD and any overlay sit on top. Overlays are drawn
        // only in states 3 to 5.
        Scene3D.render(graphics);
        graphics.setColor(8421504);
        drawLives(graphics);
        drawHud(graphics);
        switch (state) {
            case 3:
                drawMenu(graphics);
                break;
            case 4:
                MainMenu.drawVolumeRow(graphics, 16, 66, volumeIndex, 0);
                break;
            case 5:
                drawExitConfirm(graphics);
                break;
        }
    }

    private void drawHud(Graphics graphics) {
        int[] numberPos = {111, 5};
        // The bar is right-aligned to the 176-pixel screen width.
        int[] koBarPos = {176 - GameImages.koBar.getWidth(), 30};
        int[] koImagePos = {123, 32};
        // Totals the falls of every ship except the player's; this is the number drawn next to the
        // bar.
        int hitTotal = 0;
        for (int ball = 0; ball < 5; ++ball) {
            if (ball != Ship.selected) {
                hitTotal += BallPhysics.hitCounts[ball];
            }
        }
        graphics.drawImage(GameImages.koBar, koBarPos[0], koBarPos[1], Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(GameImages.koImage, koImagePos[0], koImagePos[1], Graphics.TOP | Graphics.LEFT);
        GameImages.drawNumber(graphics, hitTotal, 3, numberPos[0], numberPos[1], 1);
    }

    private void drawLives(Graphics graphics) {
        int[] slotOrigin = {2, 1};
        int slotStep = 28;
        int slotSize = 27;
        // Each life gets its own 27-pixel square clip, with slots 28 pixels apart. lifeIconB is
        // shifted left by Ship.selected times 27 so the clip shows that ship's cell. With selected
        // 2, slot 1 is clipped at x 30 and the image is drawn at -24, exposing image columns 54 to
        // 80.
        for (int slot = 0; slot < lives; ++slot) {
            graphics.setClip(slotOrigin[0] + slot * slotStep, slotOrigin[1], slotSize, slotSize);
            graphics.drawImage(GameImages.lifeIconA, slotOrigin[0] + slot * slotStep, slotOrigin[1], Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(GameImages.lifeIconB, slotOrigin[0] + slot * slotStep - Ship.selected * slotSize, slotOrigin[1], Graphics.TOP | Graphics.LEFT);
        }
        // Resets the clip to the whole 176 by 208 screen, so later drawing is not cut to the last
        // slot.
        graphics.setClip(0, 0, 176, 208);
    }

    private void drawMenu(Graphics graphics) {
        int[] menuOrigin = {16, 66};
        graphics.drawImage(GameImages.optionBox, menuOrigin[0], menuOrigin[1], Graphics.TOP | Graphics.LEFT);
        int itemHeight = 16;
        int[] itemPos = {0, 0};
        int fontIndex = 2;
        // The bar's y is 82 plus 16 per item, 3 pixels above the matching text line at 85 plus 16
        // per item.
        int[] cursorPos = {menuOrigin[0] + 5, menuOrigin[1] + 16 + cursor * itemHeight};
        graphics.drawImage(GameImages.optionBar, cursorPos[0], cursorPos[1], Graphics.TOP | Graphics.LEFT);
        for (int item = 0; item < menuItems.length; ++item) {
            // Centres each item on the 176-pixel width, using font 2's fixed character width times
            // the item's length.
            itemPos[0] = (176 - GameImages.fontWidths[fontIndex] * menuItems[item].length()) / 2;
            itemPos[1] = menuOrigin[1] + 19 + item * itemHeight;
            GameImages.drawText(graphics, menuItems[item], itemPos[0], itemPos[1], fontIndex);
        }
    }

    private void drawExitConfirm(Graphics graphics) {
        int[] origin = {16, 66};
        graphics.drawImage(GameImages.optionBox, origin[0], origin[1], Graphics.TOP | Graphics.LEFT);
        // The bar rows sit at y 94 and 104, just above the Yes text at 96 and the No text at 106,
        // so exitSelection 0 highlights Yes.
        int[] cursorPos = {origin[0] + 5, origin[1] + 28 + exitSelection * 10};
        GameImages.drawText(graphics, "Exit to menu", origin[0] + 32, origin[1] + 13, 2);
        graphics.drawImage(GameImages.optionBar, cursorPos[0], cursorPos[1], Graphics.TOP | Graphics.LEFT);
        GameImages.drawText(graphics, "Yes", origin[0] + 62, origin[1] + 30, 2);
        GameImages.drawText(graphics, "No", origin[0] + 65, origin[1] + 40, 2);
    }
}
