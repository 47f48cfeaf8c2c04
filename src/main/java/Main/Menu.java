/*
 * Runs the game's front-end screens (logos, sound prompt, main menu, settings, help, badges, exit,
 * mode select and the per-mode intros) as a state machine held in status. The owning canvas is
 * expected to call Logic once per frame, then drawBack, drawOther and drawSoftkey to paint, and to
 * pass keys to menuKey and touches to the pointer methods. Those three paths share status, menuId,
 * modeselect, the scroll offset stringYOff and the text extent maxy. The static save and read
 * methods keep the day count, badge count, avoid count and score in three record stores on MC. The
 * read methods also set the flags that make each mode's intro screen show only until a record
 * exists or the intro has been confirmed.
 */
package Main;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class Menu
{
	/**
	 * Help page index, kept in 0..2 by Logic; page hkind shows the six jieshaov entries starting
	 * at 6*hkind.
	 */
	int hkind = 0; //帮助画面当前的页
	//气球的介绍
	String jieshao[] = 
	{
		//故事模式的介绍
		"Bar at bottom of screen shows Furry Ball’s state. Keep Furry Ball from getting overly akaline (blue/left shifted) or acidic (yellow/right shifted). By absorbing surrounding substances, Furry Ball can balance its akaline or acidic states. So move Furry Ball around to avoid or hit these substances based on its shifting states. Note that left to its own, Furry Ball naturally shifts towards an acidic state. Keep Furry Ball alive for all of the 180 days!",												
		"Blue substance. Absorb this to increase Furry Ball’s alkaline content.",
		"Yellow substance. Absorb this to increase Furry Ball’s acid content.",
		"Blue flower substance. If absorbed will cause Furry Ball to move in opposite direction to controls. Absorb another to return controls to normal.",
		"Green substance. If absorbed, will greatly increase Furry Ball’s current alkaline or acid state.",
		"Pink flower substance. If absorbed, will cause Furry Ball to instantly reappear in another location.",
		
		//Grow模式的介绍
		"Grow Mode Grow Furry Ball by absorbing the pink flower substance. Each game has 5 life.",
		"Blue substance. Hitting this shall cost 1 life.",
		" Yellow substance. Hitting this shall increase 1 life.",
		"Blue flower substance. Absorbing this will give Furry Ball 3 seconds of immunity against all harmful substances (blue & green).",
		"Green substance. Hitting this shall cost 2 life.",
		"Pink flower substance. Absorb this to grow Furry Ball.",
		//Challenge模式的介绍
		"Challenge Mode This is the Story mode on steriods! Play is similar to story mode, except that objective is now to keep Furry Ball alive AND to gain points.",
		" Blue substance. Absorb this to increase Furry Ball’s alkaline content, and earn 20 points.",
		"Yellow substance. Absorb this to increase Furry Ball’s acid content, and earn 20 points.",
		"Blue flower substance. If absorbed will cause Furry Ball to move in opposite direction to controls. Absorb another to return controls to normal. Earns 50 points.",
		"Green substance. If absorbed, will greatly increase Furry Ball’s current alkaline or acid state. Earns 50 points.",
		"Pink flower substance. If absorbed, will cause Furry Ball to instantly reappear in another location. No points.",
	};

	/**
	 * Filled once in the constructor by wrapping each jieshao entry to textW; the index is the
	 * same as jieshao.
	 */
	Vector[] jieshaov = new Vector[18]; //气球的介绍向量

	Image back; //物品框
	Image frame;
	Image mainback; //主菜单和开始界面的背景图
	Image softL; //左软键 
	Image softR; //右软键
	Image menustr; //主菜单的文字图片
	Image arrow; //箭头
	Image musickuang; //音乐菜单框
	Image modekuang;//mode菜单框
	Image logo1; //公司的logo
	Image logo2; //游戏的logo
	Image exit; //游戏退出图片
	Image musicimg; //音乐的灯光开合图片
	Image ball; //气球的图片

	Image menuback; //Menu画面
	Image mode;
	Image modenum;
	Image badge02;
	Image badge01;
	Image sound;
	
	String aboutStr;
	String helpStr; //帮助画面的文字
	Vector lines = new Vector();//新建一个文字vector
	int stringYOff = 0; //Y的偏移量
	
	static boolean storyjieshao=false;
	static boolean challengejieshao=false;
	static boolean avoidjieshao=false;

	/**
	 * Pixels the text scrolls per frame while up or down is held.
	 */
	int stringRate = SetValues.stringRate; 

	final int textW = SetValues.textW;//文字框的宽度
	final int textH = SetValues.textH;//文字框的高度
	final int width = Set.width;//画面的宽
	final int height = Set.height;//画面的高
	
	static final int KEY_UP    = 1;
	static final int KEY_DOWN  = 6;
	static final int KEY_LEFT  = 2;
	static final int KEY_RIGHT = 5;
	static final int KEY_FIRE  = -8;
	static final int SOFT_L    = -6;
	static final int SOFT_R    = -7;
	static final int SOFT_C    = -8;
	static final int SOFT_BACK = -11;
	
	static Font font = SetValues.f;//文字的Font
	/**
	 * -1, 0 and 1 select the top, middle and bottom rows of the mode image, which menuKey treats
	 * as story, avoid and challenge.
	 */
	int modeselect=-1;
	int v = 1;//文字滚屏的速度
	
	int status; //Menu画面的状态值
	boolean gamemenu = false; //是不是游戏中的菜单
	
	/**
	 * Values 1..6 equal the main menu's menuId values, so confirming an item copies menuId
	 * straight into status; the same value minus one is the title frame in menustr.png.
	 */
	final int MainMenu = 0; //主菜单
	final int Startgame = 1; //游戏开始一个项目
	final int Music = 2; //音乐
	final int About = 3; //关于公司
	final int Help = 4; //帮助
	final int Badge = 5; //徽章画面
	final int Exit = 6; //退出游戏
	final int Mode = 7; //三种游戏模式
	
	final int Story=8;
	final int Avoid=9;
	final int Challenge=10;
	
	/**
	 * Intro screens for the three modes: status-17 gives the text block (0 story, 1 grow, 2
	 * challenge) and status-10 gives title frames 7..9, the same frames the help pages use.
	 */
	final int Sj=17;
	final int Aj=18;
	final int Cj=19;
	
	final int Loading = 20; //Menu画面的loading
	final int Logo1 = 21; //公司的logo
	final int Logo2 = 22; //游戏的logo
	final int Sound = 23;
	
	final int LogoCol = SetValues.LogoCol; //Logo冲破加载列数
	final int LogoRow = SetValues.LogoRow; //Logo冲破加载行数
	/**
	 * One random threshold per logo cell; showLogo moves top, and drawOther paints a cell white
	 * while its value is greater than top.
	 */
	int LogoArray[][] = new int[LogoRow][LogoCol]; //Logo冲破加载数字表
	
	
	final int menuV = 1; //主菜单移动的速度
	/**
	 * Runs 1..6 with wrap-around in menuKey; item 5 is skipped while MC.baojinum is 0.
	 */
	int menuId = 1; //主菜单的选择项目的ID值
	final int maxHl = 2; //最大高亮值
	int menuOff = 0; //主菜单的移动的偏移量
	int menuRate = 4; //主菜单选中高亮项目的速度
	final int menuStrY = SetValues.menuStrY; 
	int menuH; //主菜单项目的一项的高
	int menuW; //主菜单的宽度
	int menuLH;
	int hlId = 0; //高亮的项目
	int Vol = 3; //音量的值
	int maxVol = 6; //最大的音量数值
	int space = 5; //介绍图片和文字的间距
	/**
	 * Lowest bottom edge returned by drawInstruction since the last reset; the scroll limit is
	 * worked out from it.
	 */
	int maxy = 0; //String for max y
	/**
	 * Page turn requested by a key, 1 for next and 2 for previous; Logic applies it and sets it
	 * back to 0.
	 */
	int golr = 0; //关于游戏中左右箭头的左右判断
	int yy = 0;
	/**
	 * -1 while no drag is in progress; otherwise the last pointer y, which pointerDragged compares
	 * against.
	 */
	int startY = -1;
	/**
	 * Top of the scrolling text window, stored while drawing so the scroll clamps in Logic and
	 * pointerDragged can use it.
	 */
	int topy = 0;
	long loadingstart = 0; //起始时间的loading时间
	boolean show = true; //正在显示
	/**
	 * Logo reveal counter; showLogo counts it up to 15 and back down to 0, and show gives the
	 * direction.
	 */
	int top = 1;
	
	/**
	 * Record store handles, created on first use by the save and read methods.
	 */
	public static GameRMS rms;
	public static GameRMS avoidrms;
	public static GameRMS overrms;
	static Hashtable configHashTable;

	static MainCanvas MC;

	/**
	 * Fills the logo grid, wraps every intro text to the text width, loads the first images and
	 * starts at the main menu.
	 */
	Menu(MainCanvas can)
	{
		MC = can;
		for (int i = LogoCol - 1;i >= 0;i--)
		{
			for (int j = LogoRow - 1; j >= 0;j--)
			{
				LogoArray[j][i] = Main.ball.getRandom(0,15); //新建Logo冲破加载数字图
			}
		}		
		for (int i = 0; i < 18; i++) //气球项目
		{
			jieshaov[i] = Func.getSubsection(jieshao[i], font, textW, " ");
		}
		
		loadRes(); //读取资源
		status = MainMenu; //现在的画面状态值为主菜单
	}

	/**
	 * Paints the full-screen background for the current status; every status not listed gets the
	 * frame image back on top of menuback.
	 */
	void drawBack(Graphics g)
	{
		g.setClip(0,0,width,height);
		switch(status)
		{
		case Loading:
			break;
		case MainMenu:
			g.drawImage(mainback,0,0,0);
			break;
		case Badge:
		case Mode:
		case Sound:
			g.drawImage(menuback,0,0,0);
			break;
		default:
			g.drawImage(menuback,0,0,0);
			g.drawImage(back,0,0,0);
			break;
		}
	}
	
	/**
	 * Draws the left and right soft key labels in the bottom corners for the screens that accept
	 * them.
	 */
	void drawSoftkey(Graphics g) //Menu画面的Softkey
	{
		int w = softL.getWidth();
		int h = softL.getHeight() / 3;
		int x = 0;
		// The right key reuses this y, which comes from the left image's frame height.
		int y = height - h;
		
		switch(status)
		{
		case Exit:
		case Mode:
		case Sj:
		case Aj:
		case Cj:
			// softL.png holds three frames stacked; drawing at y shows the top one.
			g.setClip(x,y,w,h);
			g.drawImage(softL,x,y,0);
			break;
		default:
			break;
		}
		
		w = softR.getWidth();
		h = softR.getHeight() / 2;
		x = width - w;
		switch(status)
		{
		case Music:
		case Help:
		case About:
		case Badge:
		case Exit:
		case Mode:
		case Sj:
		case Aj:
		case Cj:
			g.setClip(x,y,w,h);
			// softR.png holds two frames stacked; offsetting by -h puts the second frame inside
			// the clip.
			g.drawImage(softR,x,y - h,0);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Draws the foreground of the current screen; most pieces come from frame strips and are cut
	 * out by setting a clip the size of one frame and shifting the image.
	 */
	void drawOther(Graphics g) //Menu画面的其他的
	{
		switch(status)
		{
		case Loading:
			break;
			
		case Logo1:
			g.setColor(255,255,255);
			g.fillRect(0,0,width,height);
			int x = (width - logo1.getWidth()) / 2; //x的坐标
			int y = (height - logo1.getHeight()) / 2; //y的坐标	
			g.drawImage(logo1, x, y, 0);
			for (int i = LogoCol - 1;i >= 0;i--)
			{
				for (int j = LogoRow - 1; j >= 0;j--)
				{
					if(LogoArray[j][i] > top)
					{
						// The cell x is (i*width)/LogoCol, and the extra pixel on each size covers
						// rounding: with a logo 100 wide and 7 columns, cells start every 14 or 15
						// pixels and are 15 wide, so no gap is left.
						g.fillRect(x + i * logo1.getWidth() / LogoCol,y  + j * logo1.getHeight() / LogoRow,logo1.getWidth() / LogoCol + 1,logo1.getHeight() / LogoRow + 1);
					}
				}		
			}			
			break;	
			
		case Logo2:
			g.setColor(255,255,255);
			g.fillRect(0,0,width,height);
			x = (width - logo2.getWidth()) / 2; //x的坐标
			y = (height - logo2.getHeight()) / 2; //y的坐标		
			g.drawImage(logo2,x,y,0);
			
			for (int i = LogoCol - 1;i >= 0;i--)
			{
				for (int j = LogoRow - 1; j >= 0;j--)
				{
					if(LogoArray[j][i] > top)
					{
						g.fillRect(x + i * logo2.getWidth() / LogoCol,y  + j * logo2.getHeight() / LogoRow,logo2.getWidth() / LogoCol + 1,logo2.getHeight() / LogoRow + 1);
					}
				}		
			}			
			break;
			
		case MainMenu:
			int w = menustr.getWidth();
			// menustr.png is ten equal frames stacked vertically.
			int h = menustr.getHeight() / 10;
			y = height - height / 7 + menuStrY;
			x = (width - w) / 2;
			g.setClip(x,y, w,h);	
			// Shifting the image up by (menuId-1) frames puts the selected item's label in the
			// clip.
			g.drawImage(menustr,x,y - (menuId - 1) * h,0);
			//左右箭头
			w = arrow.getWidth() / 2;
			h = arrow.getHeight();
			x = width / 6 + w + 2;
			y = y + (menustr.getHeight() / 10 - h) / 2;
			g.setClip(x,y,w,h);
			// arrow.png holds two frames side by side; the left arrow shows the first, and the
			// right arrow is drawn at x-w so the second frame lands in the clip.
			g.drawImage(arrow,x,y,0);
			x = width - width / 6 - 2 * w;
			g.setClip(x,y,w,h);
			g.drawImage(arrow,x - w,y,0);
			break;
			
		case Sound:
			w=sound.getWidth();
			h=sound.getHeight();
			x=(width-w)/2;
			y=(height-h)/2;
			g.setClip(x, y, w, h);
			g.drawImage(sound,x, y, 0);
			break;
			
		case Music:
		case About:
		case Help:
		case Badge:
		case Exit:
			w = menustr.getWidth();
			h = menustr.getHeight() / 10;
			x = (width - w) / 2;
			y = h * 2;
			g.setClip(x,y,w,h);
			// The title frame is status-1, the same label the item had on the main menu.
			g.drawImage(menustr,x,y- (status - 1) * h,0);		
			if(status == Music) //Music 设置画面
			{
				w = musickuang.getWidth();
				h = musickuang.getHeight();
				x = (width - w)/2;
				y = (height -h)/2;
				g.setClip(x, y, w, h);
				g.drawImage(musickuang, x, y, 0);
				
				w = musicimg.getWidth();
				h = musicimg.getHeight();
				x=(width-w)/2+1;
				y=(height-h)/2;
				// The lit part of the volume image is Vol/maxVol of its width; with a 60-pixel image
				// and Vol 3 of 6, 30 pixels show.
				w = Vol* w / maxVol;
				g.setClip(x, y, w, h);
				g.drawImage(musicimg, x, y, 0);
				break;
			}
			else if(status == About) //1 About方法关于公司的界面
			{
				x = (width - textW) / 2;
				y = (height-textH - 5) / 2 + 15;
				h = font.getHeight();
				g.setClip(0,y,width,textH + 5);
				// Moving the start up by stringYOff scrolls the text while the clip above keeps it
				// inside the window.
				y = y - stringYOff;
				g.setFont(font);
				for (int i = 0;i < lines.size();i++)
				{
					Func.drawOutLineString((String)lines.elementAt(i),(width - font.stringWidth((String)lines.elementAt(i))) / 2,y,0,g);
					y = y + h;
				}
				break;
			}
			else if(status == Help) //2帮助界面画面
			{
				w=menustr.getWidth();
				h=menustr.getHeight()/10;
				x=(width-w)/2;
				y=h*3;
				g.setClip(x, y, w, h);
				// Help pages use title frames 7..9, one per hkind.
				g.drawImage(menustr, x, y-(hkind+7)*h, 0);	
				
				w=arrow.getWidth()/2;
				h=arrow.getHeight();
				x=x-w;
				g.setClip(x, y, w, h);
				g.drawImage(arrow, x, y, 0);	
				
				x=x+w+menustr.getWidth();
				g.setClip(x, y, w, h);
				g.drawImage(arrow, x-w, y, 0);
				
				x = (width - textW) / 2;
				topy = y = (height-textH - 5) / 2 + 19+h;
				h = font.getHeight();
				g.setClip(0,y,width,textH + 5-h);
				y = y - stringYOff;
				g.setFont(font);
				// For the first entry of a page i%6-1 is -1, so drawInstruction draws only its
				// text; entries 2..6 use ball frames 0..4.
				for (int i = 6*hkind;i < 6*(hkind+1);i++)
				{
					y = drawInstruction(g,ball,i%6-1,jieshaov[i],y,textW + 20, topy + textH - y - h, topy);
				}
				break;
			}
			else if(status == Badge) //3 Badge 徽章画面
			{			
				// y and h still describe the title frame, so the badge starts just under the
				// title.
				y=y+h;
				w=badge01.getWidth();
				h=badge01.getHeight()/2;
				x=(width-w)/2;
				g.setClip(x, y, w, h);
				// badge01.png holds two frames; the lower one is shown until MC.baojinum reaches
				// 4.
				if (MC.baojinum < 4)
				{	
					g.drawImage(badge01, x, y-h, 0);
				}
				else
				{
					g.drawImage(badge01, x, y, 0);
				}
				
				y=y+h;
				w=badge02.getWidth();
				h=badge02.getHeight()/4;
				x=(width-3*w)/2;				
				// badge02.png holds four frames: slot i shows frame i once MC.baojinum is above i,
				// otherwise frame 3. With baojinum 2, slots 0 and 1 show frames 0 and 1 and slot 2
				// shows frame 3.
				for(int i=0;i<3;i++)
				{
					g.setClip(x, y, w, h);
					if (MC.baojinum < i+1)
					{	
						g.drawImage(badge02, x, y-3*h, 0);
					}
					else
					{
						g.drawImage(badge02, x, y-i*h, 0);
					}
					x=x+w;
				}
				break;
			}			
			else if(status == Exit) //4 Exit退出游戏的画面
			{
				w = exit.getWidth();
				h = exit.getHeight();
				x = (width - w) / 2;
				y = (height - h)  * 5 / 8 ;
				g.setClip(x,y,w,h);
				g.drawImage(exit, x, y, 0);
			}
			break;
			
		case Mode:
			
			w=menustr.getWidth();
			h=menustr.getHeight()/10;
			x=(width-w)/2;
			y=h*4/3;
			g.setClip(x, y, w, h);
			g.drawImage(menustr, x, y-(status-1)*h, 0);
			
			w=mode.getWidth();
			h=mode.getHeight();
			x=(width-w)/2;
			y=(height-h)/2;
			g.setClip(x, y, w, h);
			g.drawImage(mode, x, y, 0);
			
			w=modekuang.getWidth();
			h=modekuang.getHeight();
			x=(width-w)/2;
			y=(height-h)/2;
			// The highlight box moves one third of the mode image per step, so -1, 0 and 1 cover
			// the three rows.
			y=y+modeselect*mode.getHeight()/3;
			g.setClip(x, y, w, h);
			g.drawImage(modekuang, x, y, 0);
			
			// The day count is split into hundreds, tens and units, e.g. 137 gives 1, 3, 7; each
			// digit is cut from the ten-digit strip modenum.png by shifting it left by digit*w.
			int day=MC.timerms;
			int day1=day/100;
			day=day%100;
			int day2=day/10;
			day=day%10;
			w=modenum.getWidth()/10;
			h=modenum.getHeight();
			// The day digits sit on the top row; the score goes two thirds lower (bottom row) and
			// the avoid count a third back up (middle row).
			y=(height-h)/2+h/2 - mode.getHeight()/3;
			x=(width-3*w)/2+2*w-3;
			g.setClip(x, y, w, h);
			g.drawImage(modenum, x-day1*w, y, 0);
			x=x+w;
			g.setClip(x, y, w, h);
			g.drawImage(modenum, x-day2*w, y, 0);
			x=x+w;
			g.setClip(x, y, w, h);
			g.drawImage(modenum, x-day*w, y, 0);
			
			// Five digits, e.g. 4520 gives 0, 4, 5, 2, 0.
			int score=MC.Scores;
			int score1=score/10000;
			score=score%10000;
			int score2=score/1000;
			score=score%1000;
			int score3=score/100;
			score=score%100;
			int score4=score/10;
			score=score%10;
			w=modenum.getWidth()/10;
			h=modenum.getHeight();
			x=(width-5*w)/2+2*w-3;
			y=y + mode.getHeight()*2/3;
			g.setClip(x, y, w, h);
			g.drawImage(modenum, x-score1*w, y, 0);
			x=x+w;
			g.setClip(x, y, w, h);
			g.drawImage(modenum, x-score2*w, y, 0);
			x=x+w;
			g.setClip(x, y, w, h);
			g.drawImage(modenum, x-score3*w, y, 0);
			x=x+w;
			g.setClip(x, y, w, h);
			g.drawImage(modenum, x-score4*w, y, 0);
			x=x+w;
			g.setClip(x, y, w, h);
			g.drawImage(modenum, x-score*w, y, 0);
			
			// Four digits on the middle row, e.g. 37 gives 0, 0, 3, 7.
			int avoid=MC.avoidnum;
			int avoid1=avoid/1000;
			avoid=avoid%1000;
			int avoid2=avoid/100;
			avoid=avoid%100;
			int avoid3=avoid/10;
			avoid=avoid%10;
			w=modenum.getWidth()/10;
			h=modenum.getHeight();
			x=(width-4*w)/2+w*2-2;
			y=y-mode.getHeight()/3;
			g.setClip(x, y, w, h);
			g.drawImage(modenum, x-avoid1*w, y, 0);
			x=x+w;
			g.setClip(x, y, w, h);
			g.drawImage(modenum, x-avoid2*w, y, 0);
			x=x+w;
			g.setClip(x, y, w, h);
			g.drawImage(modenum, x-avoid3*w, y, 0);
			x=x+w;
			g.setClip(x, y, w, h);
			g.drawImage(modenum, x-avoid*w, y, 0);
			break;
			
		case Avoid:
			break;
			
		case Challenge:			
			break;
			
		case Sj:
		case Aj:
		case Cj:
			w = menustr.getWidth();
			h = menustr.getHeight() / 10;
			x = (width - w) / 2;
			y = h * 2;
			g.setClip(x,y,w,h);
			g.drawImage(menustr,x,y- (status - 10) * h,0);	
			x = (width - textW) / 2;
			topy = y = (height-textH - 5) / 2 + 15;
			h = font.getHeight();
			g.setClip(0,y,width,textH + 5);
			y = y - stringYOff;
			g.setFont(font);
			// status-17 selects the block of six texts for this intro, drawn with the same layout
			// as a help page.
			for (int i = 6*(status - 17);i < 6*(status - 16);i++)
			{
				y = drawInstruction(g,ball,i%6-1,jieshaov[i],y,textW + 20, topy + textH - y, topy);
			}
			break;
		}
	}
		
	/**
	 * Draws one help entry at sy: the ball frame sq (skipped when sq is negative), then the
	 * wrapped lines centred. It clips everything to the window from ty down to sy+th and returns
	 * the y below the entry plus a 10-pixel gap, which the caller feeds into the next entry.
	 */
	int drawInstruction(Graphics g,Image im,int sq,Vector str,int sy,int tw,int th,int ty)
	{
		int x;
		int y = sy;
		int w;
		int h;
		if(sq < 0)
		{
			//没有图片时只画文字
		}
		else
		{
			w = im.getWidth() / 5;
			h = im.getHeight();
			x = (width - w) / 2;
			// th is the height left to the window bottom; when it is less than the frame height,
			// the frame is cut at the bottom.
			if (th < h)
			{
				if (y < ty)
				{
					// When the frame starts above the window top, only the part from ty down to
					// its bottom edge (y+h-ty pixels) stays visible.
					g.setClip(x,ty,w,y + h - ty); //超出顶部的部分裁掉
				}
				else
				{
					g.setClip(x, y, w, th);
				}
				g.drawImage(im,x - w *sq, y, 0);
			}
			else
			{
				if(y < ty)
				{
					g.setClip(x,ty,w, y + h - ty);
				}
				else
				{
					g.setClip(x,y,w, h);
				}
			}
			g.drawImage(im,x - w *sq, y, 0);
			y = y + h + space; 
		}
		x = (width - tw) / 2;
		h = font.getHeight();
		// sy+th is the window bottom for both cases, so text below it is hidden and text above ty
		// is cut at ty.
		if (y < ty)
		{
			g.setClip(x, ty, width, sy + th - ty);
		}
		else
		{
			g.setClip(0, y, width, sy + th - y);
		}
		g.setFont(font);
		for (int i = 0;i < str.size();i++)
		{
			Func.drawOutLineString((String)str.elementAt(i),(width - font.stringWidth((String)str.elementAt(i))) / 2,y,0,g);
			y = y + h;
		}
		y = y + 10;
		// maxy keeps the largest extent seen; it is reset with stringYOff on page changes so that
		// the first draw records the unscrolled height.
		if (y > maxy)
		{
			maxy = y;
		}
		return y;
	}	
	
	/**
	 * Handles a key for the current screen by changing status, menuId, modeselect, Vol or golr, or
	 * by handing control back to MC through MC.status.
	 */
	void menuKey(int keyCode)
	{
		switch(status)
		{
		case MainMenu: //主菜单
			switch(keyCode)
			{	
			case SOFT_L:  
				if (status == Exit)
				{	
					configHashTable = new Hashtable();
					configHashTable.put("appId","YOUR_APP_ID");
					new VservManager(GameMID.gm,configHashTable).showAtEnd();
					return;
				}
				break;
										//开始游戏界面  OK or D键
			case SOFT_C:  //确定
			case 'd':
			case 'D':
				// Item ids line up with status values, so this enters the chosen screen; Startgame
				// is sent on to the mode screen.
				status = menuId; //status代表选择项目ID
				if (status == Startgame)
				{	
					status = Mode;
				}
				else if (status == About) //About 设置游戏项目
				{
					// The about text is rewrapped and scrolled to the top on every entry.
					lines = Func.getSubsection(aboutStr,font,textW," ");//文字转分割,写到vector上
					stringYOff = 0; //偏移量0
				}
				else if (status == Help) //
				{
					hkind = 0;
					stringYOff = 0;
				}
				else if(status == Mode)
				{
					MC.status=status;
				}
				break;
			
			case SOFT_R:  
				switch(status)
				{
				case Music:
				case About:
				case Help:
				case Badge:
				case Exit:
					status = MainMenu;
					break;
				default:
					break;
				}
				break;
									//上一个		 左键
			case KEY_LEFT: 
			case 's':
			case 'S':
				// Example with baojinum 0: from 6, left gives 5, which is skipped to 4; from 1 it
				// gives 0, which wraps to 6.
				menuId--; //选项的ID
				if(MC.baojinum==0 && menuId==5)
				{
					menuId--;
				}
				if (menuId == 0) //到底的时候
				{
					menuId = 6;
				}					
				// Logic brings menuOff back to 0 by menuRate per frame.
				menuOff = menustr.getWidth(); //menu menuString的图片宽度
				break;
									//下一个		右键
			case KEY_RIGHT: 
			case 'F':
			case 'f':
				// From 4 with baojinum 0, right gives 5, skipped to 6; from 6 it gives 7, which
				// wraps to 1.
				menuId++; //选项的ID
				if(MC.baojinum==0 && menuId==5)
				{
					menuId++;
				}
				if (menuId == 7) //到顶的时候
				{
					menuId = 1;
				}
				menuOff = -menustr.getWidth();
				System.out.println("num:"+menuId);
				break;
				
			default:
				break;
			}
			break;
			
		case Startgame: //开始游戏画面
			break;
								//设置游戏的音量
		case Music:
			switch(keyCode)
			{
			// On the in-game path the volume is also applied here as a percentage: Vol 4 of 6
			// gives 4*100/6 = 66.
			case SOFT_R: //自定义软键			
				if (!gamemenu)
				{
					status = MainMenu;
				}
				else
				{
					MC.status = MC.gamemenu;
					MainCanvas.mp.setLevel(Vol * 100 / maxVol);
				}
				break;
			case 's':
			case 'S':
			case KEY_LEFT: 
				if (Vol > 0)
				{
					Vol--;
				}
				break;
			case 'F':
			case 'f':
			case KEY_RIGHT: 
				if (Vol < maxVol)
				{
					Vol++;
				}
				break;
				
			default:
				break;
			}
			break;
								//关于游戏
		case About:
			switch(keyCode)
			{		
			case SOFT_R:
				if (!gamemenu)
				{
					status = MainMenu;
				}
				else
				{
					MC.status = MC.gamemenu;
				}
				break;
			}
			break;
								//帮助游戏
		case Help:
			switch(keyCode)
			{		
			case SOFT_R:
				stringYOff = 0;
				if (!gamemenu)
				{
					status = MainMenu;
				}
				else
				{
					MC.status = MC.gamemenu;
				}
				break;
			case 's':
			case 'S':
			case KEY_LEFT: 
				// The page turn waits for Logic, which also resets the scroll and maxy.
				golr = 2;
				break;
			case 'F':
			case 'f':
			case KEY_RIGHT: 
				golr = 1;
				break;
			}
			break;
								//徽章画面
		case Badge:
			if (keyCode == SOFT_R)
			{
				status = MainMenu;
			}
			break;
								//退出游戏	
		case Exit:
			if (keyCode == SOFT_L)
			{
				configHashTable = new Hashtable();
				configHashTable.put("appId","YOUR_APP_ID");
				new VservManager(GameMID.gm,configHashTable).showAtEnd();
				return;
			}
			else if (keyCode == SOFT_R)
			{
				status = MainMenu;
			}
			break;
			
		case Mode:
			switch(keyCode)
			{
			case SOFT_R:
					status=MainMenu;
				break;
			case KEY_UP:
			case 'E':
			case 'e':
				// Cycles -1 → 1 → 0 → -1 upward and the reverse downward.
				modeselect--;
				if(modeselect<-1)
				{
					modeselect=1;
				}
				break;
				
			case KEY_DOWN:
			case 'x':
			case 'X':
				modeselect++;
				if(modeselect>1)
				{
					modeselect=-1;
				}
				break;	
				
			case SOFT_C:	
			case SOFT_L:
			case 'd':
			case 'D':
				maxy=0;
				topy=0;
				stringYOff = 0;
				// The selected mode's intro is shown only while its flag is unset; otherwise the
				// game load starts at once through MC.Loading.
				if(modeselect==-1 && !storyjieshao)
				{
					status=Sj;
				}
				else if(modeselect==1 && !challengejieshao)
				{
					status=Cj;
				}
				else if(modeselect==0 && !avoidjieshao)
				{
					status=Aj;
				}
				else
				{
					MC.status=MC.Loading;
				}
				break;
			}
			break;
			
		case Sj:
		case Aj:
		case Cj:
				
			switch(keyCode)
			{
			case SOFT_C:
			case 'd':
			case 'D':
			case SOFT_L:
				// Marks this mode's intro as seen so the mode screen skips it next time, then
				// starts loading.
				switch(modeselect)
				{
				case -1:
					storyjieshao=true;
					break;
					
				case 0:
					avoidjieshao=true;
					break;
					
				case 1:
					challengejieshao=true;
					break;
				}
				maxy=0;
				MC.status=MC.Loading;
				break;
			case SOFT_R:
				maxy=0;
				status=Mode;
				stringYOff=0;
				break;	
			}
			break;
			
		case Sound:
			if (keyCode == SOFT_L)
			{
				status = Loading;
			}
			else if (keyCode == SOFT_R)
			{
				// The right key on the opening sound prompt mutes (level 0) before moving on; both
				// keys go to Loading, which Logic turns into the main menu.
				Vol = 0;
                MainCanvas.mp.setLevel(Vol * 100 / maxVol);
                status = Loading;
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Maps taps to the same actions as keys by hit-testing screen regions, then calling menuKey or
	 * setting modeselect and startY directly.
	 */
	public void pointerPressed(int px,int py)
	{
		int w;
		int h;
		int x;
		int y;
		switch(status)
		{
		case Loading:
			break;
			
		case Sound:
			break;
			
		case MainMenu: 	
			w = menustr.getWidth();
			h = menustr.getHeight() / 10;
			x = (width - w) / 2;
			y = height - height / 7 + menuStrY;
			// Taps in the left or right strip at the label's height step the menu; a tap on the
			// label's centre confirms.
			if ((px < x + 10)&&(px > 0)&&(py > y-h)&&(py < height))
			{
				menuKey(KEY_LEFT);
			}
			else if((px > x + menustr.getWidth() - 10)&&(px < width)&&(py > y-h)&&(py < height)) 
			{
				menuKey(KEY_RIGHT);
			}
			else if((px > x + 10)&&(px < x + menustr.getWidth() - 10)&&(py >= y)&&(py <= y + h)) 
			{
				menuKey(SOFT_C);
			}
			break;
									//游戏设置
		case Music:
		case About:
		case Exit:
		case Sj:
		case Aj:
		case Cj:
		case Help:
		case Mode:
			// Both soft key hit boxes use the right key image's size, one in each bottom corner.
			w = softR.getWidth();
			h = softR.getHeight()/2;
			y = height - h;
			x =0;
			if ((px > x)&&(px < w)&&(py > y - h)&&(py < height))
			{
				menuKey(SOFT_L);
			}
			else if ((px < width)&&(px > width - w)&&(py > y - h)&&(y < height)) 
			{
				menuKey(SOFT_R);
			}
			// These checks see status as menuKey may just have changed it.
			if (status == Music)
			{
				w = musicimg.getWidth();
				h = musicimg.getHeight();
				x = (width-w)/2;
				y = (height-h)/2;
				if ((px < x)&&(px > 0)&&(py > y-h/2)&&(py < y + 3* h/2))
				{
					menuKey(KEY_LEFT);
				}
				else if((px > x + w)&&(px < width)&&(py > y - h/2)&&(py < y + 3* h/2)) 
				{
					menuKey(KEY_RIGHT);
				}
			}
			else if (status == Help)
			{
				w = menustr.getWidth();
				h = menustr.getHeight() / 10;
				x = (width-w)/2;
				y = h * 5 / 2;
				if ((px < x)&&(px > 0)&&(py > y)&&(py < y + h*3/2))
				{
					menuKey(KEY_LEFT);
				}
				else if ((px > x + w)&&(px < width)&&(py > y)&&(py < y + h* 3/2)) 
				{
					menuKey(KEY_RIGHT);
				}
				// Starts a drag for scrolling; pointerReleased sets startY back to -1.
				startY = py;
			}
			else if (status == Sj || status == Aj || status == Cj)
			{
				startY = py;
			}
			else if (status == Mode)
			{
				w = modekuang.getWidth();
				h = modekuang.getHeight();
				x = (width-w)/2;
				y = (height-h)/2;
				y=y+modeselect*mode.getHeight()/3;
				// A tap on the highlighted row confirms it; a tap on another row only moves the
				// highlight there.
				if ((px >x)&&(px < x + w)&&(py > y)&&(py < y + h))
				{
					menuKey(SOFT_C);
				}
				else
				{
					w = mode.getWidth();
					h = mode.getHeight();
					x = (width-w)/2;
					y = (height-h)/2;
					if ((px >x)&&(px < x + w)&&(py > y)&&(py <y + h/3))
					{
						modeselect=-1;
					}
					else if ((px >x)&&(px < x + w)&&(py > y + h/3)&&(py <y + h*2/3))
					{
						modeselect=0;
					}
					else if ((px >x)&&(px < x + w)&&(py > y + h*2/3)&&(py <y + h))
					{
						modeselect=1;
					}
				}
			}
			break;
		}
	}
	
	protected void pointerDragged(int px,int py)
	{
		if (((status == Help) || (status == Aj) || (status == Cj)|| (status == Sj))&&(startY != -1))
		{
			// Dragging up scrolls the text forward: moving from y 200 to 180 adds 20 to
			// stringYOff.
			stringYOff = stringYOff - (py - startY);
			startY = py;
			// The limit is maxy-topy+font height-textH, the same bound the key scroll uses, and
			// the lower clamp keeps it at 0 when the text fits.
			if (stringYOff > maxy - textH - topy + font.getHeight())
			{
				stringYOff = maxy - textH - topy+font.getHeight();
			}
			if (stringYOff < 0)
			{
				stringYOff = 0;
			}
		}
	}
	
	protected void pointerReleased(int px,int py)
	{
		startY = -1;
	}
	
	/**
	 * Advances per-frame state: logo steps, the menu offset easing, key-held scrolling and pending
	 * help page turns; key is the GameCanvas key-state bit mask.
	 */
	void Logic(int key)//画面逻辑
	{
		switch(status)
		{	
		case Logo1:
			showLogo();
			break;
			
		case Logo2:
			showLogo();
			break;
			
		case Loading:
			// Loading lasts a single frame before the main menu.
			status = MainMenu;
			break;
			
		case MainMenu:
		// menuOff eases toward 0 by menuRate: 40 becomes 36, 32 and so on, and it is clamped so it
		// never crosses zero.
		if (menuOff > 0) //便宜大于0的话,
		{
			menuOff = menuOff - menuRate;
			if(menuOff < 0)
			{
				menuOff = 0;
			}		
		}
		else if (menuOff < 0) //偏移量小于零,偏移量+偏移速度
		{
			menuOff = menuOff + menuRate;
			if(menuOff > 0)
			{
				menuOff = 0;
			}		
		}
		break;
		
		case Help:		
			if ((key & GameCanvas.UP_PRESSED) != 0)//向上
			{
				stringYOff = stringYOff - stringRate;
				if (stringYOff < 0)
				{
					stringYOff = 0;
				}
			}
			if ((key & GameCanvas.DOWN_PRESSED) != 0)//向下
			{
				stringYOff = stringYOff + stringRate;
				if (stringYOff > maxy - textH - topy+font.getHeight())
				{
					stringYOff = maxy - textH - topy+font.getHeight();
				}
			}
			// Page turns wrap over the three pages (2 → 0 forward, 0 → 2 back) and restart at the
			// top with maxy cleared.
			if (golr == 1)
			{
				maxy = 0;
				stringYOff = 0;
				hkind++;
				if(hkind>=3)
				{
					hkind=0;
				}
				golr = 0;
			}
			else if(golr == 2)
			{
				maxy = 0;
				stringYOff = 0;
				hkind--;
				if(hkind<=-1)
				{
					hkind=2;
				}
				golr = 0;
			}		
			break;
			
		case Sound:
			break;
			
		case Aj:
		case Cj:
		case Sj:
			if ((key & GameCanvas.UP_PRESSED) != 0)//向上
			{
				stringYOff = stringYOff - stringRate;
				if (stringYOff < 0)
				{
					stringYOff = 0;
				}
			}
			if ((key & GameCanvas.DOWN_PRESSED) != 0)//向下
			{
				stringYOff = stringYOff + stringRate;
				if (stringYOff > maxy - textH -topy+ font.getHeight())
				{
					stringYOff = maxy - textH -topy+ font.getHeight();
				}
			}
			break;
			
		case About:
			if ((key & GameCanvas.UP_PRESSED) != 0)//向上
			{
				stringYOff = stringYOff - stringRate;
				if (stringYOff < 0)
				{
					stringYOff = 0;
				}
			}
			if ((key & GameCanvas.DOWN_PRESSED) != 0)//向下
			{
				stringYOff = stringYOff + stringRate;
				// About scroll is capped at total text height minus textH, or 0 when the text fits.
				if (stringYOff > lines.size()*font.getHeight() - textH)
				{
					if (lines.size()*font.getHeight() > textH)
					{
						stringYOff = lines.size()*font.getHeight() - textH;
					}
					else
					{
						stringYOff = 0;
					}
				}
			}
			break;
			
		case Music:
		case Badge:
			break;
					
		case Exit:
			break;
		}	
		
	}
	
	/**
	 * Draws menustr frame n at y, clipped to the band from menuStrY to menuStrY+2*menuLH+menuH. A
	 * frame partly above the band loses its top, and one running past the bottom loses its bottom.
	 */
	void drawMenuStr(Graphics g,int n,int x,int y)
	{
		if(y < menuStrY)
		{
			g.setClip(x,menuStrY,menuW,menuH - menuStrY + y);
		}
		else if(y + menuH> menuStrY + 2 * menuLH + menuH)
		{
			g.setClip(x, y,menuW,menuStrY + 2 * menuLH + menuH - y);
		}
		else
		{
			g.setClip(x, y,menuW,menuH);	
		}
		g.drawImage(menustr,x, y - (n - 1) * menuH,0);
	}
	
	/**
	 * Steps the logo reveal: top rises to 15, the full logo is held with Func.slp(1200), then top
	 * falls back to 0. At 0 the next logo or the sound prompt follows.
	 */
	void showLogo() //两个Logo的逐块显示和消失
	{
		if(top == 15)
		{
			Func.slp(1200);
			show = false;
		}
		else if(top == 0)
		{
			show = true;
		}
		if (show)
		{
			top++;
		}
		else
		{
			top--;
		}
		if(top == 0)
		{
			switch(status)
			{
			case Logo1:
				// Logo1's image is dropped, and loadRes1 loads the rest of the menu images and
				// records while Logo2 plays.
				logo1 = null;
				status = Logo2;
				loadRes1();
				break;
			case Logo2:
				loadingstart = System.currentTimeMillis(); //获取loading游戏的时间
				status = Sound;
				logo2 = null;
				break;
			}
		}
	}
	
	
	 /**
	  * Stores MC.timerms and MC.baojinum as records 1 and 2 of store s14, overwriting them when
	  * the store already has records and appending them in that order when it does not.
	  */
	 public static void savetime() //保存游戏记录
	    {
	            if (rms == null) 
	            {
	            	rms = new GameRMS("s14");
	            }
	            
	            rms.rs=rms.OpenRMS();
	            
	            if (rms.isHaveRMS()) 
	            {
	            	rms.setInt(MC.timerms, 1);  
	            	rms.setInt(MC.baojinum, 2);  	            	
	            }         
	            else
	            {
	            	rms.addInt(MC.timerms);
	            	rms.addInt(MC.baojinum);	            	
	            }
	            rms.closeRMS();
	    }
	        
	        /**
	         * Loads the s14 record into MC, keeping the larger of the current and stored day
	         * counts. A found record also marks the story intro as seen.
	         */
	        public static void readtime() //读取游戏记录
	        {

	                if (rms == null) 
	                {
	                	rms = new GameRMS("s14");
	                }
	                
	                rms.rs=rms.OpenRMS();
	 
	                if (rms.isHaveRMS()) 
	                {
	                		if(MC.timerms<rms.ReadInt(1))
	                		{
	                			MC.timerms=rms.ReadInt(1);
	                		}	                		
	                		MC.baojinum=rms.ReadInt(2);
		                System.out.println("MC.organindex[i]read  "+MC.timerms+"num"+MC.baojinum);
	                		storyjieshao=true;
	                }         
	                rms.closeRMS();		
	        }
	        
	        /**
	         * Stores MC.avoidnum as record 1 of store s12, overwriting or appending the same way
	         * savetime does.
	         */
	        public static void saveavoid() //avoid版本总记录
	        {
	                if (avoidrms == null) 
	                {
	                        avoidrms = new GameRMS("s12");
	                }
	                
	                avoidrms.rs=avoidrms.OpenRMS();
	                
	                if (avoidrms.isHaveRMS()) 
	                {
	                	avoidrms.setInt(MC.avoidnum, 1);
	                }
	                else
	                {
	                        avoidrms.addInt(MC.avoidnum);
			        System.out.println("save void "+MC.avoidnum);			        
	                }
	                avoidrms.closeRMS();
	        }
	        
	        /**
	         * Loads MC.avoidnum from s12 and, when a record exists, marks the avoid intro as seen.
	         */
	        public static void readavoid() //读取avoid版本记录
	        {
	                if (avoidrms == null) 
	                {
	                        avoidrms = new GameRMS("s12");
	                }
	                
	                avoidrms.rs=avoidrms.OpenRMS();
	 
	                if (avoidrms.isHaveRMS()) 
	                {
	                		MC.avoidnum=avoidrms.ReadInt(1);
		                	avoidjieshao=true;
		                	System.out.println("MC read  "+MC.avoidnum);
	                }         
	                avoidrms.closeRMS();
	        }
	        
	        /**
	         * Stores MC.Scores as record 1 of store show1, overwriting or appending.
	         */
	        public static void saveover() //challenge版本总记录
	        {
	                if (overrms == null) 
	                {
	                        overrms = new GameRMS("show1");
	                }
	                
	                overrms.rs=overrms.OpenRMS();
	                
	                if (overrms.isHaveRMS()) 
	                {
	                	overrms.setInt(MC.Scores, 1);
	                }
	                else
	                {
	                        overrms.addInt(MC.Scores);
	                }

			System.out.println("save");
	                overrms.closeRMS();
	        }
	        
	        /**
	         * Loads MC.Scores from show1 and, when a record exists, marks the challenge intro as
	         * seen.
	         */
	        public static void readover() //读取challenge版本记录
	        {
	                if (overrms == null) 
	                {
	                        overrms = new GameRMS("show1");
	                }
	                
	                overrms.rs=overrms.OpenRMS();
	 
	                if (overrms.isHaveRMS()) 
	                {
	                		MC.Scores=overrms.ReadInt(1);
			        challengejieshao=true;
	                }         
	                overrms.closeRMS();
			System.out.println("MC read s "+MC.Scores);
	        }
	        
	/**
	 * Loads the about text and the images the logos, sound prompt and main menu need; the
	 * constructor calls it before anything is drawn.
	 */
	void loadRes() //加载图 开始菜单的图片资源
	{
		aboutStr = new SetLanguage().aboutStr;
		logo1 = Func.crtImg("/logo1.png");
		logo2 = Func.crtImg("/logo2.png");
		sound=Func.crtImg("/sound.png");
		softL=Func.crtImg("/softl.png");
		softR=Func.crtImg("/softr.png");
		mainback=Func.crtImg("/mainback.png");
		back=Func.crtImg("/back.png");
		arrow=Func.crtImg("/arrow.png");
		menustr=Func.crtImg("/menustr.png");
		// Frame height and width of the ten-frame label strip, which drawMenuStr uses for its
		// clip.
		menuH = menustr.getHeight() / 10;
		menuW=menustr.getWidth();
		menuLH = menustr.getHeight() / 10;
		menuback=Func.crtImg("/menuback.png");	
	}

	/**
	 * Reads the saved avoid, day and score records and loads the images for the mode, badge, exit,
	 * music and help screens; showLogo calls it when the first logo finishes.
	 */
	void loadRes1()
	{
        	readavoid();
        	readtime();
		badge01=Func.crtImg("/badge01.png");
        badge02=Func.crtImg("/badge02.png");
        ball=Func.crtImg("/ball.png");
        mode=Func.crtImg("/mode.png");
        modenum=Func.crtImg("/modenum.png");
        modekuang=Func.crtImg("/modekuang.png");
        exit = Func.crtImg("/exit.png");//退出界面画面
        musickuang=Func.crtImg("/musickuang.png");//设置音量框
        musicimg = Func.crtImg("/musicimg.png");//音量
        readover();
	}
}
