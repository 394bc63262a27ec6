/*
 * Loads every bitmap the menus and HUD use into static fields, and draws text and numbers from
 * horizontal glyph strips. drawText and drawNumber both show one glyph by clipping a cell-sized
 * window at the target position and then drawing the whole strip shifted left, so that the wanted
 * glyph falls inside the window; afterwards they reset the clip to a 176×208 area. loadImages must
 * run before any drawing, and it also raises GameLoop.loadProgress, which the loading screen
 * reads. The sound-muted warning is drawn over the current scene while the canvas is suspended.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 游戏图片类。游戏的所有图片均在此处读取
class GameImages {
	// 各种图片Image。都在loadImages()里读取
	static Image menuBarRight; // 菜单栏 右侧
	static Image menuBarLeft; // 菜单栏 左侧
	static Image titleBarLeft; // 标题栏 左侧
	static Image titleBarRight; // 标题栏 右侧
	static Image recordBoxTop; // 纪录箱 上半部
	static Image recordBoxBottom; // 纪录箱 下半部
	static Image totalImage; // "TOTAL"字样

	// 小、中、大字体
	static Image smallFont; // 小 字体
	static Image mediumFont; // 中 字体
	static Image largeFont; // 大 字体

	static Image numberFont0; // 大 数字
	static Image numberFont1;// 中 数字
	static Image numberFont2;// 小 数字
	static Image numberFont3;// 次小 数字

	static Image rankNumbers;// 名次数字

	static Image titleWord; // 标题字样
	static Image selectBox; // 选择框
	static Image selectWord; // 选择字样
	static Image selectIconA; // 选择图标 0 1
	static Image selectIconB; // 选择图标 0 2
	static Image selectArrowA; // 选择箭头 0 1
	static Image selectArrowB; // 选择箭头 0 2

	static Image koImage; // KO字样
	static Image koBar; // KO字样背景横栏
	static Image lifeIconA; // 生命 图标 0 1
	static Image lifeIconB; // 生命 图标 0 2

	static Image helpBoxTop; // Help窗口 上半部
	static Image helpBoxBottom; // Help窗口 下半部
	static Image helpInstructions; // 操作说明
	static Image helpAbout; // 关于本游戏

	static Image optionScrollTop; // Option滚动框 0 1
	static Image optionScrollBottom; // Option滚动框 0 2
	static Image optionBox; // Option框
	static Image optionBar; // Option条

	static Image recordFont; // 纪录用字体

	static Image helpArrow; // Help窗口中的箭头
	static Image instructionText; // 介绍文字
	static Image aboutText; // 关于文字

	static Image logo; // logo

	static Image[] fpTitles = new Image[3]; // fp标题
	/**
	 * Indexed by the drawText type: the pixel width of one letter cell in the small, medium and
	 * large strips.
	 */
	static int[] fontWidths = new int[] { 7, 12, 7 }; // 字体宽度 小、中、大
	/**
	 * Indexed by the drawNumber type: the width of one digit cell, used both to shift the strip
	 * and as the clip width.
	 */
	static int[] digitWidths = new int[] { 11, 20, 5, 5 };// 大数字宽、中数字宽、小数字宽、次小数字宽
	/**
	 * Horizontal advance between successive digits; large digits advance 10 while their cells are
	 * 11 wide, so neighbouring digits overlap by one column.
	 */
	static int[] digitSpacing = new int[] { 10, 20, 6, 6 }; // 大数字间距、中数字间距、小数字间距、次小数字间距

	// 读取所有图片文件并赋值给相应的图片
	static void loadImages() {
		// 图片读取
		try {

			// All loads share one try, so the first file that fails to load stops the rest and
			// every later field stays null.
			menuBarLeft = Image.createImage("/menubar_01.png");
			menuBarRight = Image.createImage("/menubar_02.png");
			titleBarLeft = Image.createImage("/titlebar_01.png");
			titleBarRight = Image.createImage("/titlebar_02.png");
			recordBoxTop = Image.createImage("/recordbox01.png");
			recordBoxBottom = Image.createImage("/recordbox02.png");
			totalImage = Image.createImage("/total.png");
			// 小、中、大字体
			smallFont = Image.createImage("/font01.png");
			mediumFont = Image.createImage("/font02.png");
			largeFont = Image.createImage("/font03.png");
			// These progress steps fall between the 20 and 40 that initGame sets around this call.
			GameLoop.loadProgress = 25;
			// 各种大小的数字
			numberFont0 = Image.createImage("/font04.png");
			numberFont1 = Image.createImage("/font05.png");
			numberFont2 = Image.createImage("/font06.png");
			numberFont3 = Image.createImage("/font07.png");

			rankNumbers = Image.createImage("/ranknum.png");
			titleWord = Image.createImage("/titleword.png");
			selectBox = Image.createImage("/select.png");
			selectWord = Image.createImage("/selword.png");
			selectIconA = Image.createImage("/selicon_01.png");
			selectIconB = Image.createImage("/selicon_02.png");
			selectArrowA = Image.createImage("/selarrow_01.png");
			selectArrowB = Image.createImage("/selarrow_02.png");
			GameLoop.loadProgress = 30;
			koImage = Image.createImage("/ko.png");

			koBar = Image.createImage("/kobar.png");
			lifeIconA = Image.createImage("/life01.png");
			lifeIconB = Image.createImage("/life02.png");

			helpBoxTop = Image.createImage("/helpbox01.png");
			helpBoxBottom = Image.createImage("/helpbox02.png");
			helpInstructions = Image.createImage("/helpinstr.png");
			helpAbout = Image.createImage("/helpabout.png");

			optionScrollTop = Image.createImage("/optscroll01.png");
			optionScrollBottom = Image.createImage("/optscroll02.png");
			GameLoop.loadProgress = 35;

			optionBox = Image.createImage("/optbox.png");
			optionBar = Image.createImage("/optbar.png");

			recordFont = Image.createImage("/recordfont.png");
			helpArrow = Image.createImage("/helparrow.png");
			instructionText = Image.createImage("/instructiontxt.png");
			aboutText = Image.createImage("/abt_txt.png");
			logo = Image.createImage("/logo.png");

			fpTitles[0] = Image.createImage("/fptitle01.png");
			fpTitles[1] = Image.createImage("/fptitle02.png");
			fpTitles[2] = Image.createImage("/fptitle03.png");

		} catch (IOException e) {
			System.out.println("cannot load image");
		}
	}

	// 画文字
	// 参数说明：g..依赖的Graphics对象. s..画的字符串. x,y..坐标. type..类型 (0小字 1中 2大).
	public static void drawText(Graphics g, String s, int x, int y, int type) {
		// Lower-casing lets upper-case letters use the same a–z strip.
		s = s.toLowerCase(); // 全部转为小写
		int j; // 循环变量
		Image img = null;
		int width = 0;
		if (type == 0) { // 小字
			img = smallFont;
			width = fontWidths[type];
		} else if (type == 1) { // 中字
			img = mediumFont;
			// Medium glyph cells are 12 wide but advance only 11, so adjacent letters overlap by
			// one column.
			width = fontWidths[type] - 1;
		} else { // 大字
			img = largeFont;
			width = fontWidths[type];
		}
		// 循环显示字符串中指定的每个字符
		for (int i = 0; i < s.length(); i++) {
			// Letter index in the strip: 'a' is 0 and 'z' is 25.
			j = (s.charAt(i) - 'a');
			if (j < 0 || j >= 26)
				continue;// 小写字母之外的字符不会被画出，但仍占一个字符的位置

			// Example: large type, x=10, third char 'c' (i=2, j=2): the clip starts at 24 and is 7
			// wide, and the strip is drawn at 24-14=10, so strip columns 14 to 20 show.
			g.setClip(x + width * i, 0, fontWidths[type], 208);
			g.drawImage(img, x + width * i - j * fontWidths[type], y,Graphics.TOP | Graphics.LEFT);
		}
		// Restores the full 176×208 clip so later drawing is not confined to the last glyph cell.
		g.setClip(0, 0, 176, 208);
	}

	// 画出数字
	// 参数说明：g..依赖的Graphics对象. n..被显示的数字. e..数字的位数.x,y..坐标.
	// type..类型 (0大 1中 2小 3次小).
	public static void drawNumber(Graphics g, int n, int e, int x, int y,int type) {
		int scale = 1; // 数字有几位，就取值几个10相乘
		int[] xy = new int[] { 0, 0 }; // 相对于图片中显示0～9的区域左上角所在的位置
		int numX = 0; // 每个数字的坐标
		Image img = null;

		if (type == 0)// 运用大数字
			img = numberFont0;
		else if (type == 1)// 运用中数字
			img = numberFont1;
		else if (type == 2)
			img = numberFont2; // 小数字
		else if (type == 3)
			img = numberFont3;

		// scale becomes 10^e; for example n=1234 with e=3 gives scale 1000, so n is capped to 999.
		for (int i = 0; i < e; i++)
			scale *= 10;

		// 超过了位数所能表示的极限时
		if (n >= scale)
			n = scale - 1;

		// 显示每个数字
		for (int i = 0; i < e; i++) {
			scale /= 10;

			// Digits come most significant first: for n=407 and e=3, scale goes 100, 10, 1, giving
			// k=4, 0, 7; an e longer than the number draws leading zeros.
			int k = n / scale % 10; // 被显示的单数

			numX = x + i * digitSpacing[type]; // 被显示的数字本身的坐标

			// Shifts the strip so digit k's cell lands at numX; for example medium type with k=7
			// draws the strip at numX-140.
			xy[0] = numX - k * digitWidths[type];
			xy[1] = y;

			g.setClip(numX, 0, digitWidths[type], 208);
			g.drawImage(img, xy[0], xy[1], Graphics.TOP | Graphics.LEFT);
		}
		g.setClip(0, 0, 176, 208);

	}

	public static void drawSoundMutedWarning(Graphics g) {
		int[] xy = new int[] { 0, 100 };
		int h = Graphics.TOP | Graphics.LEFT;
		g.setColor(0x000000);
		g.fillRect(xy[0], xy[1], 176, 70);
		drawText(g, "sound muted", xy[0] + 5, xy[1] + 5, 1);
		g.setColor(0xffffff);
		g.drawString("The incoming event causes ", xy[0] + 5, xy[1] + 20, h);
		g.drawString("sound muted.  Please reset ", xy[0] + 5, xy[1] + 33, h);
		g.drawString("the volume in menu.", xy[0] + 5, xy[1] + 46, h);
	}
}
