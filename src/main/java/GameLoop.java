/*
 * Drives the game on its own thread. The first tick sees the -99 loading index and runs initGame,
 * which reads saved scores and sound settings, loads images and 3D data, builds the three scenes
 * and switches to scene 0, raising loadProgress for the canvas's loading bar as it goes. Every
 * later tick calls update on the current scene, then sleeps so that ticks start about 50 ms apart.
 * Key events arrive from the canvas thread and go to the current scene, or are dropped until
 * loading ends. The 5×5 high-score table and its per-rank totals are static, shared by saving and
 * ranking.
 */
import java.io.IOException;

// 游戏主循环类：负责加载数据、切换场景并按固定帧率驱动更新。
class GameLoop implements Runnable { // 实现Runnable接口，在独立线程中运行
	final long frameDelay = 50; // 理论上的每帧时间（mS），供sleep参考
	long frameStart = 0; // 上一帧起点的时间戳
	int tickCount = 0; // 当前Tick计数器
	static int sceneIndex; // 当前场景索引
	static Scene[] scenes = new Scene[3]; // 所有场景的数组

	/**
	 * Index 3 ends the program through destroyApp, which also saves scores; 0 to 2 enter that
	 * scene and start the music track with the same index; -99 is ignored.
	 */
	static void switchScene(int sceneNo) { // 切换场景，3表示退出程序
		if (sceneNo == -99) {
			return;
		}
		if (sceneNo == 3) {
			GameCanvas.midlet.destroyApp(true);
		} else {
			sceneIndex = sceneNo;
			scenes[sceneNo].enter();
			// The canvas index is set only after enter, so paint starts drawing the new scene once
			// it has been entered.
			GameCanvas.currentScene = sceneNo;
			SoundPlayer.playTrack(sceneNo);
		}
	}

	static int[][] highScores = new int[5][5]; // 各项纪录
	static int[] scoreTotals = new int[5]; // 各名次总分
	ScoreStore store = new ScoreStore(); // 负责读写存档的对象 
	static int loadProgress = 0; // 加载进度
	long frameElapsed = 0; // 本帧耗时(mS)
	static String logText = "";

	public GameLoop() {
		sceneIndex = -99;
		loadProgress = 0;
	}

	private void initGame() {
		loadScores();
		loadProgress = 5;
		SoundPlayer.onInit();
		loadProgress = 20;
		GameImages.loadImages();
		loadProgress = 40;
		try {
			Scene3D.load();
		} catch (IOException ioex) {
			System.out.println("cannot create scene");
		}
		loadProgress = 70;
		scenes[0] = new TitleScreen();
		scenes[1] = new MainMenu();
		scenes[2] = new PauseMenu();
		loadProgress = 80;
		BallPhysics.initBalls();
		loadProgress = 90;
		// The scenes must be handed to the canvas before switchScene(0) sets
		// GameCanvas.currentScene, because paint then indexes this array.
		GameCanvas.scenes = scenes;
		switchScene(0);
		loadProgress = 100;
	}

	public void releaseKey(int key) {
		if (sceneIndex == -99)
			return;
		scenes[sceneIndex].onKeyReleased(key);
	}

	public void pressKey(int key) {
		if (sceneIndex == -99)
			return;
		scenes[sceneIndex].onKeyPressed(key);

	}

	public void run() {
		while (true) {
			frameStart = System.currentTimeMillis();
			updateScene();
			frameElapsed = System.currentTimeMillis() - frameStart;
			if (frameElapsed != 0) {
				GameCanvas.frameTimeText = frameElapsed + "";
			}
			// Example: an update taking 20 ms sleeps 30 ms, while an update of 50 ms or more
			// starts the next tick at once.
			if (frameElapsed < frameDelay) {
				try {
					Thread.sleep(frameDelay - frameElapsed);
				} catch (InterruptedException ie) {
				}
			}
		}

	}

	private void updateScene() {
		if (sceneIndex == -99) {
			initGame();
			return;
		}
		scenes[sceneIndex].update();
	}

	/**
	 * Sums the last game's hit counts, except the selected ship's slot, and returns the rank 0–4
	 * it took, or 5 when it does not place.
	 */
	static int insertScore() {
		int totalScore = 0;
		int i = 0, j = 0;
		int rank = scoreTotals.length;
		for (int k = 0; k < BallPhysics.hitCounts.length; k++) {
			if (k != Ship.selected) {
				totalScore += BallPhysics.hitCounts[k];
			}
		}
		// rank falls from 5 while the total strictly beats the total above it; with totals
		// 50,40,30,20,10 a score of 25 stops at rank 3, and a tie ranks below the existing entry.
		while (i < rank) {
			if (rank == 0)
				break;
			if (totalScore > scoreTotals[rank - 1]) {
				rank--;
			} else
				break;
		}
		// Rows from rank downward shift one place, so the last row is dropped.
		for (int k = scoreTotals.length - 1; k > rank; k--) {
			for (j = 0; j < 5; j++) {
				highScores[k][j] = highScores[k - 1][j];
			}
		}
		if (rank < scoreTotals.length) {
			for (int k = 0; k < 5; k++) {
				// The selected ship's slot is stored as -1, so the row sum plus one in
				// recalculateTotals equals the hits.
				if (k == Ship.selected)
					highScores[rank][k] = -1;
				else {
					highScores[rank][k] = BallPhysics.hitCounts[k];
				}
			}
			scoreTotals[rank] = totalScore;
		}
		recalculateTotals();
		System.out.println(rank);
		return rank;
	}

	private void loadScores() { // 读取存档中的最高分、音量和音效开关
		String[] records = store.readRecords(); // 调用ScoreStore拿到字符串数组：前25条记录 + 最后2个值
		int[] size = new int[] { highScores.length, highScores[0].length }; // 两个要素分别为行、列的大小
		try {
			for (int r = 0; r < size[0]; r++) { // 遍历每个排名
				for (int c = 0; c < size[1]; c++) { // 遍历每一项分数
					// Record index r*5+c; because the table is square, size[0] also serves as the
					// row stride. A null or non-numeric record throws NumberFormatException and
					// resets the whole table.
					highScores[r][c] = Integer.parseInt(records[r * size[0] + c]);
				}
			}
		} catch (NumberFormatException nfe) {  // 读取失败时重置纪录
			for (int r = 0; r < size[0]; r++) {
				for (int c = 0; c < size[1]; c++) {
					if (c == 0)
						highScores[r][c] = -1;// 第一项填充-1
					else
						highScores[r][c] = 0;// 其他全部初始化为0
				}
			}
			System.out.println("load high score exception");
			nfe.printStackTrace();
		}
		try {
			// Index 25 holds the volume and 26 the sound flag, where 0 means on; a parse failure
			// falls back to volume 10 with sound off.
			SoundPlayer.volume = Integer.parseInt(records[size[0] * size[1]]);
			if (Integer.parseInt(records[size[0] * size[1] + 1]) == 0) {
				SoundPlayer.soundOn = true;
			} else {
				SoundPlayer.soundOn = false;
			}
		} catch (NumberFormatException nfe) {
			SoundPlayer.volume = 10;
			SoundPlayer.soundOn = false;
			System.out.println("load sound on exception");
		}
		recalculateTotals();
	}

	private static void recalculateTotals() { // 根据最高分信息更新每名次的总分数组
		for (int k = 0; k < scoreTotals.length; k++) { // 遍历所有名次
			int result = 0;
			for (int l = 0; l < 5; l++) { // 每名次遍历每一项分数
				result += highScores[k][l]; // 累加出总分
			}
			// Example: an unused row {-1,0,0,0,0} totals 0.
			scoreTotals[k] = result + 1; // +1后写入
		}
	}

	void saveScores() { // 本程序结束之前用于存储各种必要信息
		int[] size = new int[] { highScores.length, highScores[0].length }; // 两个要素分别为行、列的大小
		for (int r = 0; r < size[0]; r++) { // 遍历行数
			for (int c = 0; c < size[1]; c++) { // 遍历列数
				// Record ids are 1-based, so array index r*5+c goes to id r*5+c+1, with the volume
				// at 26 and the flag at 27; closeStore comes last, so no write may follow it.
				store.writeRecord(highScores[r][c] + "", r * size[0] + c + 1);// 将每个单元格中的值写入记录中
			}
		}
		// 记入音量
		store.writeRecord(SoundPlayer.volume + "", size[0] * size[1] + 1);
		// 记入音效开关状态
		if (SoundPlayer.soundOn) {
			store.writeRecord("0", size[0] * size[1] + 2);
		} else {
			store.writeRecord("1", size[0] * size[1] + 2);
		}
		store.closeStore();
	}
}
