/*
 * Creates the canvas on the first start, which launches the paint and game-loop threads, and shows
 * it again on every later start; on destroy it stops music and saves scores and sound settings
 * before reporting that it has ended.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// MIDlet入口类：负责管理游戏生命周期，初始化画布并启动游戏循环。
public class GameMIDlet extends MIDlet { // 继承MIDP的MIDlet以获得启动、暂停和销毁回调
	private static boolean started = false; // 记录应用是否首次启动，避免重复初始化
	GameCanvas canvas = null; // GameCanvas负责绘制和键盘输入，这里持有其引用
	public void startApp() { // 应用启动或恢复时调用
		if (started == false) { // 首次启动时
			canvas = new GameCanvas(this); // 以当前MIDlet为上下文创建画布
			started = true; // 标记应用已启动，防止重复创建画布
			SoundPlayer.display = Display.getDisplay(this); // 保存Display引用
		}
		Display.getDisplay(this).setCurrent(canvas); // 将当前显示切换为游戏画布
	}
	public void pauseApp() { // MIDlet被挂起时回调（当前实现为空）
	}
	public void destroyApp(boolean unconditional) { // MIDlet被销毁时调用
		SoundPlayer.stopPlayback(); // 先停止音乐播放，释放资源
		// canvas is set only by the first startApp, so this needs that call to have run.
		canvas.loop.saveScores(); // 保存得分和其他需要持久化的数据
		Display.getDisplay(this).setCurrent(null); // 清除当前显示，结束UI
		notifyDestroyed(); // 告知应用管理器本MIDlet已销毁
	}
}
