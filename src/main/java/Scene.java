import javax.microedition.lcdui.Graphics;

// 场景接口：约束所有游戏界面共有的方法。
interface Scene { // 定义场景层面的生命周期
    /**
     * Called by switchScene before the scene becomes current and its track starts.
     */
    void enter(); // 场景进入时调用
    void update(); // 每帧逻辑更新
    void onKeyPressed(int key); // 键盘按下事件
    void onKeyReleased(int key); // 键盘松开事件
    void render(Graphics g); // 具体绘制逻辑
}
