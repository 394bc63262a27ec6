import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 图形画面类：负责输入、绘制和Tick循环的管理。
class GameCanvas extends Canvas implements Runnable { // 继承MIDP的Canvas以获取绘制和按键事件
	static GameMIDlet midlet; // 保存MIDlet引用，方便退出等操作
	GameLoop loop; // 游戏主循环，负责驱动UI和逻辑
	long lastTick = 0; // 上一帧的时间戳（预留）
	static String debugText = ""; // 调试文本
	static String frameTimeText = ""; // 每帧耗时，用于性能监控
	static Scene[] scenes; // 存放所有场景（各个界面）
	/**
	 * Stays -99 until loading ends; paint and the GameLoop key handlers skip scene access while it
	 * is.
	 */
	static int currentScene = -99; // 当前场景索引，-99表示加载中
	Image bounceImage; // Loading画面使用的图片
	volatile boolean suspended = false; // 画面是否挂起（来电干扰时会设置）
	Image buffer = Image.createImage(100, 50); // 预留的小缓冲区，可用于局部绘制
	Graphics bufferGraphics = buffer.getGraphics(); // 缓冲区Graphics
	int animTick = 0; // Loading动画计数器

	GameCanvas(GameMIDlet mlt) { // 构造函数，完成初始化
		setFullScreenMode(true); // 使用全屏模式
		midlet = mlt; // 记录MIDlet引用
		try {
			bounceImage = Image.createImage("/mbounce.png"); // 读取Loading画面图片
		} catch (IOException e) { // 读取失败时忽略
		}
		currentScene = -99; // 初始状态为加载中
		// The render thread starts before GameLoop so the loading screen can show progress while
		// initGame runs.
		new Thread(this).start(); // 启动画面刷新线程
		loop = new GameLoop(); // 创建游戏主循环
		new Thread(loop).start(); // 在独立线程中运行主循环
	}

	public void run() { // 画面刷新线程
		// No sleep here; repaint pacing is left to the platform and yield.
		while (true) {
			if (suspended == false) { // 如果没有中断
				repaint(); // 触发重绘（内部会调用paint）
				Thread.yield(); // 给其他线程机会执行，提高响应性
			}
		}
	}

	public void keyPressed(int keyCode) { // MIDP按下按键回调
		int action = getGameAction(keyCode); // 将真实按键映射为游戏动作
		int gamekey = keyCode; // 初始化为原始键值
		// While suspended, the first key press only resumes and is not passed on to the scene.
		if (suspended == true) { // 如果画面挂起（来电干扰）
			suspended = false; // 恢复画面
		} else {
			if (keyCode == -6) { // 左软键
				gamekey = -6; // 标记为左软键
			} else if (keyCode == -7) { // 右软键
				gamekey = -7; // 标记为右软键
			} else if (action == Canvas.UP || keyCode == '2') { // 上方向或数字2
				gamekey = Canvas.UP; // 标记为上键
			} else if (action == Canvas.DOWN || keyCode == '8') { // 下方向或数字8
				gamekey = Canvas.DOWN; // 标记为下键
			} else if (action == Canvas.LEFT || keyCode == '4') { // 左方向或数字4
				gamekey = Canvas.LEFT; // 标记为左键
			} else if (action == Canvas.RIGHT || keyCode == '6') { // 右方向或数字6
				gamekey = Canvas.RIGHT; // 标记为右键
			} else if (action == Canvas.FIRE || keyCode == '5') { // 确认键或数字5
				gamekey = Canvas.FIRE; // 标记为确认键
			}
			loop.pressKey(gamekey); // 将处理后的按键交给主循环
		}
	}

	/**
	 * Releases are forwarded even while suspended.
	 */
	public void keyReleased(int keyCode) { // MIDP松开按键回调
		int action = getGameAction(keyCode); // 将真实按键映射为游戏动作
		int gamekey = keyCode; // 初始化为原始键值
		if (keyCode == -6) { // 左软键
			gamekey = -6; // 标记为左软键
		} else if (keyCode == -7) { // 右软键
			gamekey = -7; // 标记为右软键
		} else if (action == Canvas.UP || keyCode == '2') { // 上方向或数字2
			gamekey = Canvas.UP; // 标记为上键
		} else if (action == Canvas.DOWN || keyCode == '8') { // 下方向或数字8
			gamekey = Canvas.DOWN; // 标记为下键
		} else if (action == Canvas.LEFT || keyCode == '4') { // 左方向或数字4
			gamekey = Canvas.LEFT; // 标记为左键
		} else if (action == Canvas.RIGHT || keyCode == '6') { // 右方向或数字6
			gamekey = Canvas.RIGHT; // 标记为右键
		} else if (action == Canvas.FIRE || keyCode == '5') { // 确认键或数字5
			gamekey = Canvas.FIRE; // 标记为确认键
		}
		loop.releaseKey(gamekey); // 将处理后的按键交给主循环
	}

	public void paint(Graphics g) { // 每次Canvas刷新时调用的绘制函数
		if (currentScene == -99) { // 如果还在Loading阶段
			animTick++; // 递增动画计数器
			if (animTick > 1000) { // 防止溢出，重新计数
				animTick = 0;
			}
			String loadText = ""; // 存放Loading文本，会逐渐增加点号
			// Cycles through 0 to 3 dots, one step per 5 frames: animTick 12 gives 2 dots.
			for (int i = 0; i < animTick % 20 / 5; i++) { // 根据计数决定显示多少个点
				loadText += "."; // 每五帧增加一个点
			}
			g.setColor(255, 255, 255); // 白底
			g.fillRect(0, 0, 240, 320); // 填充整个屏幕
			g.setColor(190, 90, 0); // 字体颜色
			g.drawString("Loading" + loadText, 11, 166, Graphics.TOP | Graphics.LEFT); // 绘制Loading提示
			// 画进度条
			g.setColor(250, 180, 0); // 进度条颜色
			// Scales progress onto a 176-pixel bar: 40 gives 70 pixels.
			g.fillRect(0, 185, GameLoop.loadProgress * 176 / 100, 5); // 根据进度比例绘制条
			g.setColor(60, 0, 0); // 暗色边线
			g.drawLine(0, 184, 176, 184); // 进度条上边
			g.drawLine(0, 190, 176, 190); // 进度条下边
			g.drawImage(bounceImage, 88 - bounceImage.getWidth() / 2, 104 - bounceImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT); // 居中绘制图片
			return;
		}
		// scenes is assigned in initGame before switchScene moves currentScene off -99.
		scenes[currentScene].render(g); // 正常运行阶段：让当前场景绘制自己
		if (suspended == true) { // 如果因为来电等事件导致暂停
			GameImages.drawSoundMutedWarning(g); // 显示静音警告
		}
	}

	public void hideNotify() { // Canvas被隐藏时调用（切换到后台）
		// Volume drops to 0 on hide; the user must raise it again in the menu, as the muted
		// warning says.
		SoundPlayer.setVolume(0); // 将音量设为0
		if (currentScene == 2) { // 如果当前是场景2
			// Scene 2 receives a right soft key press whenever the canvas is hidden.
			scenes[2].onKeyPressed(-7); // 向场景2发送右软键
		}
		suspended = true; // 标记为挂起状态
	}
}
