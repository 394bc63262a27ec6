/*
 * A menu scene that runs a small screen state machine (main list, ship select, options, records
 * and help) and hands off to other scenes to start a game or exit. It draws a 3D backdrop driven
 * through Scene3D and 2D sprites from GameImages over it. A key press either shortens a running
 * transition or acts on the current screen. setNextState starts a negative exit countdown, update
 * counts it toward -1 and then calls changeState, and changeState sets a positive entry countdown
 * that update runs down to 0. Each draw method derives its slide positions from that same
 * transitionOffset.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Меню игры: New Game / Options / Records / Help / Exit.
 * Смена экранов анимируется счётчиком transitionOffset: положительный —
 * вход в экран, отрицательный — выход из него.
 */
class MainMenu implements Scene {
  /**
   * ST_START_GAME and ST_EXIT are never drawn: changeState passes control to GameLoop.switchScene
   * for them, and render has no case for either.
   */
  final int ST_MAIN = 1, ST_NEW_GAME = 3, ST_OPTIONS = 6, ST_RECORDS = 5,
      ST_HELP = 7, ST_START_GAME = 10, ST_EXIT = 12;

  /**
   * state is the screen being drawn and handled. nextState is the target saved by setNextState,
   * and it is applied only when the exit countdown finishes.
   */
  int state = ST_MAIN, nextState = ST_MAIN;
  int selectedIndex = 0;
  /**
   * Only row 0 exists. LEFT and RIGHT change the volume only while it is 0, and drawVolumeRow uses
   * it to place the row highlight.
   */
  int volumeIndex = 0; // 0 = volume
  /**
   * On FIRE the action is chosen by comparing the selected label with these same literals by
   * reference. A label renamed here must be renamed in onKeyPressed too.
   */
  final String[] labels = { "New Game", "Options", "Records",
      "Help", "Exit" };
  /**
   * Ranges over 0..4 and is copied into Ship.selected when a game starts.
   */
  int selectedShip = 0;
  /**
   * Ranges over 1..40 while entering and -40..-1 while exiting. Screens act on keys only when it
   * is 0.
   */
  int transitionOffset = 0;
  /**
   * Ship n is reached at target 20 + 10n. After stepping right from ship 4, ship 0 also sits at
   * target 70. scrollPos moves one unit per update toward this target.
   */
  int scrollTarget = 0;
  int scrollPos = 0;

  /** Длительности анимаций переходов, в кадрах. */
  final int enterFrames = 40, exitFrames = 40;
  /**
   * Several draw methods compare transitionOffset with fixed thresholds such as 10, 14, 18, 25 and
   * 30, so changing these lengths shifts those animations.
   */
  final int slideFrames = 40, fadeFrames = 40;
  final int introFrames = 40, outroFrames = 40;
  final int panelFrames = 40, bannerFrames = 40, cursorFrames = 40,
      helpFrames = 40;

  /**
   * Set to 5 by UP or DOWN and counted down in update while on the main list. drawMenuItem uses 5
   * - highlightTimer as the menu bar strip frame and pushes the label 25 px right for each
   * remaining count. At 5 the label is 125 px out; at 0 it rests in place.
   */
  int highlightTimer = 0;
  final int visibleItems = 5;
  /**
   * Wraps to 0 past 100000 so it stays small. It drives the blinking: the records row (tick % 5),
   * the option arrows (tick % 10 / 5) and the ship-select pulse (tick % 9 / 3).
   */
  int tick = 0;
  int helpPage = 0; // 0 = help/instructions, 1 = about
  /**
   * Menu camera time in frames. It loops 110..220 while orbiting, and is clamped into 200..240
   * while leaving for New Game.
   */
  int cameraAngle = 110;
  /** Мигающая строка таблицы рекордов; -1 — нет. Сбрасывается любой клавишей на экране рекордов. */
  private static int highlightRow = -1;

  MainMenu() {
  }

  /**
   * Reopens Records directly when a highlight row is pending, otherwise the main list. Either way
   * it starts a full 40-frame entry.
   */
  public void enter() {
    highlightTimer = 0;
    cameraAngle = 110;
    Scene3D.setMode(1);
    if (highlightRow != -1) {
      state = ST_RECORDS;
      transitionOffset = enterFrames;
    } else {
      state = ST_MAIN;
      transitionOffset = enterFrames;
    }
  }

  /**
   * Selects the records row, 0..4, whose total blinks, or -1 for none. It is static, so it
   * outlives any single MainMenu and is read on the next enter().
   */
  public static void setHighlightRow(int row) {
    highlightRow = row;
  }

  public void onKeyReleased(int keyCode) {
  }

  /**
   * While a transition runs, any key only jumps it to its last frame. The next update then
   * finishes it: an entry reaches 0, and an exit at -1 calls changeState.
   */
  public void onKeyPressed(int keyCode) {
    if (transitionOffset > 0) {
      transitionOffset = 1; // ускорить вход
      return;
    }
    if (transitionOffset < 0) {
      transitionOffset = -1; // ускорить выход
      return;
    }

    if (state == ST_MAIN) {
      switch (keyCode) {
        case Canvas.UP:
          // Adding length - 1 steps back without going negative, so 0 becomes 4.
          selectedIndex = (selectedIndex + labels.length - 1) % labels.length;
          highlightTimer = 5;
          break;
        case Canvas.DOWN:
          selectedIndex = (selectedIndex + 1) % labels.length;
          highlightTimer = 5;
          break;
        case Canvas.FIRE:
          if (labels[selectedIndex] == "New Game")
            setNextState(ST_NEW_GAME);
          else if (labels[selectedIndex] == "Records")
            setNextState(ST_RECORDS);
          else if (labels[selectedIndex] == "Help")
            setNextState(ST_HELP);
          else if (labels[selectedIndex] == "Options")
            setNextState(ST_OPTIONS);
          else if (labels[selectedIndex] == "Exit")
            setNextState(ST_EXIT);
          break;
      }
    } else if (state == ST_NEW_GAME) {
      if (keyCode == Canvas.FIRE) {
        Ship.selected = selectedShip;
        // Snaps the world to the scroll target even if scrollPos has not caught up. Ship 2, for
        // example, gives 40 * 159 = 6360.
        Scene3D.world.animate(scrollTarget * 159);
        Scene3D.placeBalls();
        setNextState(ST_START_GAME);
      } else if (keyCode == Canvas.LEFT) {
        // selectedShip cycles through 0..4. Adding 4 mod 5 steps back one without going negative,
        // so 0 becomes 4.
        selectedShip = (selectedShip + 4) % 5;
        scrollTarget -= 10;
        rotation = 0;
        // This wraps from the first ship to the last. Target 10 jumps to position 70 and target
        // 60, so the view scrolls down from 70 instead of across the whole range.
        if (scrollTarget < 20) {
          scrollPos = 70;
          scrollTarget = 60;
        }
      } else if (keyCode == Canvas.RIGHT) {
        selectedShip = (selectedShip + 1) % 5;
        scrollTarget += 10;
        rotation = 0;
        // This wraps from the last ship to the first. Target 80 becomes position 20 and target 30,
        // so the view scrolls up from 20.
        if (scrollTarget > 70) {
          scrollTarget = 30;
          scrollPos = 20;
        }
      } else if (keyCode == -7) {
        Scene3D.world.animate(scrollTarget * 159);
        Scene3D.placeBalls();
        setNextState(ST_MAIN);
      }
    } else if (state == ST_RECORDS) {
      // Any key leaves Records and clears the pending blink, so the blink shows for one visit
      // only.
      highlightRow = -1;
      setNextState(ST_MAIN);
    } else if (state == ST_HELP) {
      if (keyCode == -7 || keyCode == Canvas.FIRE)
        setNextState(ST_MAIN);
      else if (keyCode == Canvas.UP || keyCode == Canvas.DOWN)
        helpPage = 1 - helpPage;
    } else if (state == ST_OPTIONS) {
      if (keyCode == -7 || keyCode == Canvas.FIRE)
        setNextState(ST_MAIN);
      else if (keyCode == Canvas.LEFT) {
        if (volumeIndex == 0)
          SoundPlayer.adjustVolume(false);
      } else if (keyCode == Canvas.RIGHT) {
        if (volumeIndex == 0)
          SoundPlayer.adjustVolume(true);
      }
    }
  }

  /**
   * Starts the exit countdown, with its length taken from the screen being left. For states with
   * no case the offset is left as it is. The target is only stored here; update applies it once
   * the countdown reaches -1.
   */
  private void setNextState(int next) {
    switch (state) {
      case ST_MAIN:
        transitionOffset = -exitFrames;
        break;
      case ST_NEW_GAME:
        transitionOffset = -outroFrames;
        break;
      case ST_RECORDS:
        transitionOffset = -fadeFrames;
        break;
      case ST_OPTIONS:
        transitionOffset = -fadeFrames;
        break;
      case ST_HELP:
        transitionOffset = -panelFrames;
        break;
    }
    nextState = next;
  }

  /**
   * Each screen resets its own fields on entry. For example, New Game always starts at ship 0 with
   * scrollPos and scrollTarget at 20, and Help always opens on page 0.
   */
  private void changeState(int newState) {
    state = newState;
    switch (state) {
      case ST_MAIN:
        // Back on the main list the world returns to time 0, and each of the five ball nodes is
        // posed at frame 6.
        transitionOffset = enterFrames;
        Scene3D.world.animate(0);
        for (int ball = 0; ball < 5; ball++)
          Scene3D.ballNodes[ball].animate(6 * 159);
        break;
      case ST_NEW_GAME:
        Scene3D.world.setActiveCamera(Scene3D.menuCamera);
        rotation = 0;
        scrollTarget = 20;
        scrollPos = 20;
        transitionOffset = introFrames;
        selectedShip = 0;
        break;
      case ST_START_GAME:
        GameLoop.switchScene(2);
        break;
      case ST_OPTIONS:
        transitionOffset = fadeFrames;
        volumeIndex = 0;
        break;
      case ST_HELP:
        transitionOffset = panelFrames;
        helpPage = 0;
        break;
      case ST_RECORDS:
        transitionOffset = fadeFrames;
        break;
      case ST_EXIT:
        // transitionOffset is still -1 here. If update runs again, it therefore calls
        // changeState(ST_MAIN) rather than switching to scene 3 a second time.
        GameLoop.switchScene(3);
        nextState = ST_MAIN;
        break;
    }
  }

  /**
   * The angle given to preRotate for the selected ball. It is reset to 0 on every ship change and
   * grows by 4 per settled frame.
   */
  int rotation = 0;

  /**
   * Entry counts down to 0. An exit counts up only to -1, and the following update calls
   * changeState instead of reaching 0. From -40 that takes 39 increments, so the state changes on
   * the 40th update.
   */
  public void update() {
    tick++;
    if (tick > 100000)
      tick = 0;
    if (transitionOffset > 0)
      transitionOffset--;
    else if (transitionOffset < 0) {
      if (transitionOffset >= -1)
        changeState(nextState);
      else
        transitionOffset++;
    }

    if (state != ST_NEW_GAME) {
      // Leaving for New Game pulls the camera into 200..240. An angle of 150 jumps to 200 and then
      // climbs by one per frame, stopping at 240.
      if (transitionOffset < 0 && nextState == ST_NEW_GAME) {
        cameraAngle++;
        if (cameraAngle < 200)
          cameraAngle = 200;
        else if (cameraAngle > 240)
          cameraAngle = 240;
      } else {
        cameraAngle++;
        if (cameraAngle > 220)
          cameraAngle = 110;
      }
      // Animation times throughout are a frame number times 159, so angle 110 gives 17490.
      Scene3D.menuCamera.animate(cameraAngle * 159);
      if (state == ST_MAIN && highlightTimer != 0)
        highlightTimer--;
    } else
      updateNewGame();
  }

  private void updateNewGame() {
    // During entry, step is (20 - offset) frames, clamped at 0. The world holds at frame 0 for
    // offsets 40..20 and reaches frame 19 at offset 1. The idle branch then continues from
    // scrollPos 20.
    if (transitionOffset > 0) {
      int step = (20 - transitionOffset) * 159;
      if (step < 0)
        step = 0;
      Scene3D.world.animate(step);
      for (int ball = 0; ball < 5; ball++)
        Scene3D.ballNodes[ball].animate(6 * 159);
    } else if (transitionOffset < 0) {
      // During exit the side nodes run back from frame 20 at offset -40 to frame 0 at -20, then
      // hold at 0.
      int step = (-20 - transitionOffset) * 159;
      if (step < 0)
        step = 0;
      Scene3D.sideNodes[0].animate(step);
      Scene3D.sideNodes[1].animate(step);
      if (nextState == ST_START_GAME) {
        // Starting a game moves the camera from frame 80 at offset -40 up to 100 at offset -20,
        // and then it stays at 100.
        int pos = transitionOffset + 40 + 80;
        if (pos > 100)
          pos = 100;
        Scene3D.menuCamera.animate(pos * 159);
      } else {
        // Going back moves the camera from frame 260 at offset -40 down to 221 at offset -1, near
        // the top of the orbit range that update uses.
        int pos = (260 - (transitionOffset + 40)) * 159;
        Scene3D.menuCamera.animate(pos);
      }
    } else {
      if (scrollPos > scrollTarget)
        scrollPos--;
      else if (scrollPos < scrollTarget)
        scrollPos++;
      int step = scrollPos * 159;
      Scene3D.world.animate(step);
      for (int ball = 0; ball < 5; ball++)
        Scene3D.ballNodes[ball].animate(6 * 159);

      // The selected ball spins only after scrolling has settled. rotation was reset to 0 when the
      // ship changed.
      if (scrollPos == scrollTarget) {
        // With steps of 4, rotation climbs to 360, reaches 364 after that draw, and resets on the
        // next settled frame.
        if (rotation > 360)
          rotation = 0;
        Scene3D.ballNodes[selectedShip].preRotate(rotation, 0f, 0f, 1f);
        rotation += 4;
      }
    }
  }

  /**
   * The 3D scene is drawn first and the 2D overlay on top of it. ST_START_GAME and ST_EXIT show
   * only the 3D scene.
   */
  public void render(Graphics g) {
    Scene3D.render(g);
    g.setColor(0xff8080);

    switch (state) {
      case ST_MAIN:
        drawMainMenu(g);
        break;
      case ST_NEW_GAME:
        drawNewGame(g);
        break;
      case ST_RECORDS:
        drawRecords(g);
        break;
      case ST_OPTIONS:
        drawOptions(g);
        break;
      case ST_HELP:
        drawHelp(g);
        break;
    }
  }

  private void drawMainMenu(Graphics g) {
    // On entry, shift = 40 - offset runs 0..39. On exit, shift = offset + 15 runs from -25 at -40
    // to 14 at -1. drawMenuBanner animates only for entry shift below 10 and exit shift above 0.
    int shift = 0;
    int side = 0;
    if (transitionOffset > 0) {
      shift = bannerFrames - transitionOffset;
      side = 1;
    } else if (transitionOffset < 0) {
      shift = (bannerFrames + transitionOffset) - 25;
      side = 2;
    }

    drawMenuBanner(g, shift, ST_MAIN, side);

    for (int i = 0; i < labels.length; i++)
      drawMenuItem(g, i);
  }

  private void drawRecords(Graphics g) {
    int shift = 0;
    int side = 0;
    if (transitionOffset > 0) {
      shift = bannerFrames - transitionOffset;
      side = 1;
    } else if (transitionOffset < 0) {
      shift = (bannerFrames + transitionOffset) - 25;
      side = 2;
    }

    drawMenuBanner(g, shift, ST_RECORDS, side);
    drawMenuSide(g);
    drawRecordsTable(g);
  }

  /**
   * Each piece is a vertical strip with one row per screen. The clip is one row high, and the
   * strip is drawn frame * height higher. For Records (frame 3) the right piece is drawn at 16 - 3
   * * 41 = -107, so its fourth row shows. On entry the pieces slide 17 px per frame, from -160 at
   * shift 0 to -7 at shift 9, then rest. On exit the word jumps to 276, off the 176 px screen.
   */
  private void drawMenuBanner(Graphics g, int shift, int stateId, int side) {
    int[] leftPos = { -18, 6 };
    int[] rightPos = { 0, 16 };
    int[] wordPos = { 10, 8 };
    int leftHeight = 45;
    int rightHeight = 41;
    int wordHeight = 26;
    int frame = 0;

    if (side == 1) {
      if (shift < 10) {
        leftPos[0] = 17 * shift - 160;
        rightPos[0] = 17 * shift - 180;
        wordPos[0] = 17 * shift - 180;
      }
    } else if (side == 2) {
      if (shift > 0) {
        wordPos[0] = 276;
        rightPos[0] = 17 * shift;
        if (shift > 5)
          leftPos[0] = 17 * (shift - 5);
      }
    }

    switch (stateId) {
      case ST_MAIN:
        frame = 0;
        break;
      case ST_NEW_GAME:
        frame = 1;
        break;
      case ST_RECORDS:
        frame = 3;
        break;
      case ST_OPTIONS:
        frame = 2;
        break;
      case ST_HELP:
        frame = 4;
        break;
    }

    g.setClip(rightPos[0], rightPos[1], 176, rightHeight);
    g.drawImage(GameImages.titleBarRight, rightPos[0], rightPos[1]
        - frame * rightHeight, Graphics.TOP | Graphics.LEFT);
    g.setClip(leftPos[0], leftPos[1], 176, leftHeight);
    g.drawImage(GameImages.titleBarLeft, leftPos[0], leftPos[1] - frame
        * leftHeight, Graphics.TOP | Graphics.LEFT);
    g.setClip(wordPos[0], wordPos[1], 176, wordHeight);
    g.drawImage(GameImages.titleWord, wordPos[0], wordPos[1] - frame * wordHeight,
        Graphics.TOP | Graphics.LEFT);
    // Restores the full 176x208 screen clip that later drawing relies on.
    g.setClip(0, 0, 176, 208);
  }

  private void drawMenuItem(Graphics g, int index) {
    int rowHeight = 21;
    int capWidth = 27;
    int rowStep = 26;
    int[] pos = { 0, 0 };
    int[] textPos = { 0, 0 };
    int slideWidth = 25;
    int slide = 0;

    // Each row's slide starts 4 frames after the row above. On entry, item 0 lands at offset 22
    // and item 4 at offset 6. On exit the bottom item leaves first, at -29, and the top one last,
    // at -13. Each slide unit moves the row 20 px right; at offset 40, item 0 sits at 58 + 18 * 20
    // = 418.
    if (transitionOffset > 0)
      slide = 18 + index * 4 + transitionOffset - enterFrames;
    else if (transitionOffset < 0)
      slide = (transitionOffset + enterFrames - 6) - (labels.length - index) * 4;
    if (slide < 0)
      slide = 0;

    pos[0] = 58 + slide * 20;
    pos[1] = 66 + index * rowStep;

    if (index == selectedIndex) {
      // Right-aligns the label against x + 114 using font 1's width minus 1 per character, then
      // adds the highlight push.
      textPos[0] = pos[0] + 114 - labels[index].length() * (GameImages.fontWidths[1] - 1)
          + slideWidth * highlightTimer;
      textPos[1] = pos[1] + 5;
      g.setClip(pos[0], pos[1], 176, rowHeight);
      g.drawImage(GameImages.menuBarRight, pos[0], pos[1] - rowHeight
          * (5 - highlightTimer), Graphics.TOP | Graphics.LEFT);
      g.drawImage(GameImages.menuBarLeft, pos[0] + capWidth, pos[1] - rowHeight
          * (5 - highlightTimer), Graphics.TOP | Graphics.LEFT);
      GameImages.drawText(g, labels[index], textPos[0], textPos[1], 1);
    } else {
      textPos[0] = pos[0] + 118 - 1 - labels[index].length()
          * GameImages.fontWidths[0];
      textPos[1] = pos[1] + 2;
      g.setClip(pos[0], pos[1], 176, rowHeight);
      g.drawImage(GameImages.menuBarRight, pos[0], pos[1], Graphics.TOP | Graphics.LEFT);
      g.drawImage(GameImages.menuBarLeft, pos[0] + capWidth, pos[1], Graphics.TOP | Graphics.LEFT);
      GameImages.drawText(g, labels[index], textPos[0], textPos[1], 0);
    }
  }

  /**
   * The record box stays put until offset 18 on entry, rising from 65 + 22 * 14 = 373 at offset
   * 40. On exit it holds until offset -26, then drops 14 px per frame.
   */
  private void drawMenuSide(Graphics g) {
    int offset = 0;
    if (transitionOffset > 0)
      offset = transitionOffset - 18;
    else if (transitionOffset < 0)
      offset = (transitionOffset + enterFrames) - 14;
    if (offset < 0)
      offset = 0;

    int top = 65 + offset * 14;
    int bottom = top + 4;
    int[] pos = { 134, top + 8 };

    g.drawImage(GameImages.recordBoxTop, 0, top, Graphics.TOP | Graphics.LEFT);
    g.drawImage(GameImages.recordBoxBottom, 0, bottom, Graphics.TOP | Graphics.LEFT);
    g.drawImage(GameImages.totalImage, pos[0], pos[1], Graphics.TOP | Graphics.LEFT);
  }

  private void drawRecordsTable(Graphics g) {
    // The table shows only during the last 9 entry frames and the first 10 exit frames. Row r
    // appears once offset < 10 - 2r, so the top row comes first. On exit row r hides once offset
    // >= -30 - 2r, so row 4 goes at -38 and row 0 at -30.
    if ((transitionOffset >= 0 && transitionOffset < 10)
        || transitionOffset < -30) {
      int[] cellStep = { 19, 25 };
      int[] origin = { 35, 92 };
      int[] cellPos = { 0, 0 };
      int[] namePos = { 133, 90 };
      int nameStep = 24;
      int[] rankOrigin = { 1, 85 };
      int[] rankClip = { 30, 26 };
      int rankStep = 24;
      int[] blankSize = { 17, 1 };
      int blankShift = 3;

      for (int row = 0; row < 5; row++) {
        if ((transitionOffset >= 0
            && transitionOffset < 10 - 2 * row)
            || transitionOffset < -30 - 2 * row) {
          // Row 0's cells are drawn once here, 1 px higher, and again at normal height by the loop
          // below.
          if (row == 0) {
            for (int col = 0; col < 5; col++) {
              cellPos[0] = origin[0] + col * cellStep[0];
              cellPos[1] = origin[1] + row * cellStep[1] - 1;
              if (GameLoop.highScores[row][col] >= 0)
                GameImages.drawNumber(g, GameLoop.highScores[row][col], 3,
                    cellPos[0], cellPos[1], 2 + (1 - col % 2));
              else {
                cellPos[1] += blankShift;
                g.setClip(cellPos[0], cellPos[1], blankSize[0], blankSize[1]);
                // A negative score draws a 17x1 slice of recordFont 3 px lower. Odd columns shift
                // the image 17 px left to show its second frame.
                g.drawImage(GameImages.recordFont, cellPos[0]
                    - (col % 2 != 0 ? blankSize[0] : 0), cellPos[1], Graphics.TOP | Graphics.LEFT);
              }
            }
          }

          g.setClip(rankOrigin[0], rankOrigin[1] + row * rankStep, rankClip[0],
              rankClip[1]);
          g.drawImage(GameImages.rankNumbers, rankOrigin[0] - row * rankClip[0],
              rankOrigin[1] + row * rankStep, Graphics.TOP | Graphics.LEFT);

          // The highlighted total is hidden only when tick % 5 is 4, so it is off one frame in
          // five.
          if (row != highlightRow || tick % 5 <= 3)
            GameImages.drawNumber(g, GameLoop.scoreTotals[row], 4, namePos[0],
                namePos[1] + row * nameStep, 0);

          for (int col = 0; col < 5; col++) {
            cellPos[0] = origin[0] + col * cellStep[0];
            cellPos[1] = origin[1] + row * cellStep[1];
            if (GameLoop.highScores[row][col] >= 0)
              GameImages.drawNumber(g, GameLoop.highScores[row][col], 3, cellPos[0],
                  cellPos[1], 2 + (1 - col % 2));
            else {
              cellPos[1] += blankShift;
              g.setClip(cellPos[0], cellPos[1], blankSize[0], blankSize[1]);
              g.drawImage(GameImages.recordFont, cellPos[0]
                  - (col % 2 != 0 ? blankSize[0] : 0), cellPos[1], Graphics.TOP | Graphics.LEFT);
            }
          }
        }
      }
    }
  }

  private void drawNewGame(Graphics g) {
    int offset = 0;
    int side = 0;
    if (transitionOffset > 0) {
      offset = bannerFrames - transitionOffset;
      side = 1;
    } else if (transitionOffset < 0) {
      offset = (bannerFrames + transitionOffset) - 25;
      side = 2;
    }

    drawMenuBanner(g, offset, ST_NEW_GAME, side);

    // The selection box and its caption appear only while no transition runs.
    if (transitionOffset == 0) {
      g.drawImage(GameImages.selectBox, 5, 1, Graphics.TOP | Graphics.LEFT);
      g.drawImage(GameImages.selectWord, 7, 67, Graphics.TOP | Graphics.LEFT);
    }

    drawShipSelect(g);
  }

  private void drawShipSelect(Graphics g) {
    int[] iconOrigin = { 29, 52 };
    int iconStep = 15;
    int iconSize = 12;
    int selectSize = 16;
    int[][] curtains = { { 19, 54 }, { 104, 54 } };
    int[][] arrows = { { 13, 52 }, { 108, 52 } };
    int curtainWidth = 7;
    int arrowWidth = 9;

    if (transitionOffset > 0) {
      // On entry the row slides in from the left: -176 at offset 20, -88 at 15, and in place from
      // offset 10. On exit it stays until -30 and is fully off at -20.
      int shift = ((-transitionOffset + 10) * 176) / 10;
      if (shift > 0)
        shift = 0;
      iconOrigin[0] += shift;
      curtains[0][0] += shift;
      curtains[1][0] += shift;
      arrows[0][0] += shift;
      arrows[1][0] += shift;
    } else if (transitionOffset < 0) {
      int shift = ((-transitionOffset - 30) * 176) / 10;
      if (shift > 0)
        shift = 0;
      iconOrigin[0] += shift;
      curtains[0][0] += shift;
      curtains[1][0] += shift;
      arrows[0][0] += shift;
      arrows[1][0] += shift;
    } else {
      // When idle, tick % 9 / 3 gives 0, 1 and 2 for three frames each. It pushes the left pieces
      // left and the right pieces right, and moves the arrows twice as far as the curtains.
      int shift = tick % 9 / 3;
      curtains[0][0] -= shift;
      arrows[0][0] -= shift * 2;
      curtains[1][0] += shift;
      arrows[1][0] += shift * 2;
    }

    g.setClip(curtains[0][0], curtains[0][1], curtainWidth, 208);
    g.drawImage(GameImages.selectArrowA, curtains[0][0], curtains[0][1], Graphics.TOP | Graphics.LEFT);
    g.setClip(curtains[1][0], curtains[1][1], curtainWidth, 208);
    // The right curtain and the right arrow are drawn one width left, so the clip shows the second
    // frame of each strip.
    g.drawImage(GameImages.selectArrowA, curtains[1][0] - curtainWidth,
        curtains[1][1], Graphics.TOP | Graphics.LEFT);
    g.setClip(arrows[0][0], arrows[0][1], arrowWidth, 208);
    g.drawImage(GameImages.selectArrowB, arrows[0][0], arrows[0][1], Graphics.TOP | Graphics.LEFT);
    g.setClip(arrows[1][0], arrows[1][1], arrowWidth, 208);
    g.drawImage(GameImages.selectArrowB, arrows[1][0] - arrowWidth,
        arrows[1][1], Graphics.TOP | Graphics.LEFT);

    for (int i = 0; i < 5; i++) {
      int iconX = iconOrigin[0] + iconStep * i;
      if (i != selectedShip) {
        g.setClip(iconX, iconOrigin[1], iconSize, iconSize);
        // The icon strips hold one frame per ship. The selected ship uses the larger 16 px strip,
        // drawn 2 px up and left so it stays centred.
        g.drawImage(GameImages.selectIconA, iconX - i * iconSize, iconOrigin[1], Graphics.TOP | Graphics.LEFT);
      } else {
        g.setClip(iconX - 2, iconOrigin[1] - 2, selectSize, selectSize);
        g.drawImage(GameImages.selectIconB,
            iconX - i * selectSize - 2, iconOrigin[1] - 2, Graphics.TOP | Graphics.LEFT);
      }
    }

    g.setClip(0, 0, 176, 208);
  }

  private void drawHelp(Graphics g) {
    int offset = 0;
    int side = 0;
    if (transitionOffset > 0) {
      offset = helpFrames - transitionOffset;
      side = 1;
    } else if (transitionOffset < 0) {
      offset = (helpFrames + transitionOffset) - 25;
      side = 2;
    }

    drawMenuBanner(g, offset, ST_HELP, side);
    drawHelpHeader(g);

    if (helpPage == 0)
      drawInstructions(g);
    else
      drawAbout(g);
  }

  private void drawHelpHeader(Graphics g) {
    int offset = 0;
    if (transitionOffset > 0)
      offset = transitionOffset - 18;
    else if (transitionOffset < 0)
      offset = (transitionOffset + helpFrames) - 14;
    if (offset < 0)
      offset = 0;

    // The panel slides like the record box: it holds until entry offset 18 or exit offset -26.
    // helpPage picks the strip frame of the top bar, of both tab labels and of the arrow, and
    // moves the arrow 10 px right on page 1.
    int top = offset * 14;
    int boxY = 74 + top;
    int stripY = 57 + top;
    int stripH = 18;
    int[] instructPos = { 4, 62 + top };
    int[] aboutPos = { 117, 62 + top };
    int instructH = 11;
    int aboutH = 10;
    int[] arrowPos = { 94 + helpPage * 10, 64 + top };
    int arrowSize = 8;

    g.setClip(0, stripY, 176, stripH);
    g.drawImage(GameImages.helpBoxTop, 0, stripY - helpPage * stripH, Graphics.TOP | Graphics.LEFT);
    g.setClip(0, 0, 176, 208);

    g.drawImage(GameImages.helpBoxBottom, 0, boxY, Graphics.TOP | Graphics.LEFT);

    g.setClip(0, instructPos[1], 176, aboutH);
    g.drawImage(GameImages.helpAbout, aboutPos[0], aboutPos[1]
        - helpPage * aboutH, Graphics.TOP | Graphics.LEFT);

    g.setClip(0, instructPos[1], 176, instructH);
    g.drawImage(GameImages.helpInstructions, instructPos[0], instructPos[1]
        - (1 - helpPage) * instructH, Graphics.TOP | Graphics.LEFT);
    g.setClip(arrowPos[0], arrowPos[1], arrowSize, arrowSize);
    g.drawImage(GameImages.helpArrow, arrowPos[0] - (1 - helpPage) * arrowSize,
        arrowPos[1], Graphics.TOP | Graphics.LEFT);

    g.setClip(0, 0, 176, 208);
  }

  private void drawInstructions(Graphics g) {
    int[] textPos = { 20, 90 };
    int[] textSize = { 140, 95 };

    // Reveals the text by clip height. On entry, offset 14 gives 95 / 15 = 6 px and offset 0 gives
    // the full 95 px. On exit it shrinks from 95 at -40 to 6 at -26 and is hidden after that.
    if (transitionOffset < 15 && transitionOffset >= 0)
      textSize[1] = ((15 - transitionOffset) * textSize[1])
          / 15;
    else if (transitionOffset < 0
        && transitionOffset + helpFrames < 15)
      textSize[1] = ((15 - transitionOffset - helpFrames) * textSize[1])
          / 15;
    else
      textSize[1] = 0;

    g.setClip(textPos[0], textPos[1], textSize[0], textSize[1]);
    g.drawImage(GameImages.instructionText, textPos[0], textPos[1], Graphics.TOP | Graphics.LEFT);
    g.setClip(0, 0, 176, 208);
  }

  private void drawAbout(Graphics g) {
    int[] textPos = { 24, 85 };
    int[] textSize = { 128, 0 };

    if (transitionOffset < 0
        && transitionOffset + helpFrames < 15)
      textSize[1] = ((15 - transitionOffset - helpFrames) * textSize[1])
          / 15;
    else if (transitionOffset == 0)
      textSize[1] = 113;

    g.setClip(textPos[0], textPos[1], textSize[0], textSize[1]);
    g.drawImage(GameImages.aboutText, textPos[0], textPos[1], Graphics.TOP | Graphics.LEFT);
    g.setClip(0, 0, 176, 208);
  }

  private void drawOptions(Graphics g) {
    int offset = 0;
    int side = 0;
    if (transitionOffset > 0) {
      offset = bannerFrames - transitionOffset;
      side = 1;
    } else if (transitionOffset < 0) {
      offset = (bannerFrames + transitionOffset) - 25;
      side = 2;
    }

    drawMenuBanner(g, offset, ST_OPTIONS, side);

    // The options box holds and slides exactly like the record box, starting at y 75 when settled.
    int shift = 0;
    if (transitionOffset > 0)
      shift = transitionOffset - 18;
    else if (transitionOffset < 0)
      shift = (transitionOffset + fadeFrames) - 14;
    if (shift < 0)
      shift = 0;

    int[] pos = { 16, 75 + shift * 14 };
    drawVolumeRow(g, pos[0], pos[1], volumeIndex, tick % 10 / 5);
  }

  /**
   * Draws the box, the row highlight at index * 14, the label, the bar and a knob placed volume *
   * 37 / 100 px along the bar. Volume 100, for example, puts the knob 37 px in. blink moves each
   * arrow 1 px outward.
   */
  public static void drawVolumeRow(Graphics g, int x, int y, int index,
      int blink) {
    int[] labelPos = { x + 7, y + 31 };
    int rowHeight = 14;
    int[] iconPos = { x + 5, y + 28 + index * rowHeight };
    int[] barPos = { x + 81, y + 31 };
    int[] knobPos = { barPos[0] + SoundPlayer.volume * 37 / 100,
        barPos[1] };
    int leftArrowX = x + 72 - blink;
    int rightArrowX = x + 130 + blink;
    int[] arrowSize = { 7, 9 };

    g.drawImage(GameImages.optionBox, x, y, Graphics.TOP | Graphics.LEFT);
    g.drawImage(GameImages.optionBar, iconPos[0], iconPos[1], Graphics.TOP | Graphics.LEFT);
    GameImages.drawText(g, "Volume", labelPos[0], labelPos[1], 2);
    g.drawImage(GameImages.optionScrollTop, barPos[0], barPos[1], Graphics.TOP | Graphics.LEFT);
    g.drawImage(GameImages.optionScrollBottom, knobPos[0], knobPos[1], Graphics.TOP | Graphics.LEFT);
    g.setClip(0, 0, 176, 208);
    g.setClip(leftArrowX, iconPos[1] + 1, arrowSize[0], arrowSize[1]);
    g.drawImage(GameImages.selectArrowA, leftArrowX, iconPos[1] + 1, Graphics.TOP | Graphics.LEFT);
    g.setClip(rightArrowX, iconPos[1] + 1, arrowSize[0], arrowSize[1]);
    // The right arrow is drawn 7 px left so its clip shows the strip's second frame.
    g.drawImage(GameImages.selectArrowA, rightArrowX - arrowSize[0],
        iconPos[1] + 1, Graphics.TOP | Graphics.LEFT);
    g.setClip(0, 0, 176, 208);
  }
}
