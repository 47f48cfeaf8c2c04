/*
 * Runs a BlackBerry-style game canvas whose own thread loops about every 30 ms: logics advances
 * the state, then either the Menu object or this class's drawBack, drawOther and drawSoftkey paint
 * the screen, and failure() checks for the end of a round. The status field picks the screen:
 * Loading, stage select, three play modes (Newgame, Challengemode, Avoidmode) and an in-game pause
 * menu. The main menu is handed to Menu. Key, pointer and RIM key-listener events run on the event
 * thread and change shared fields that the loop thread reads on its next frame, such as px/py, the
 * direction flags and status. Round timing comes from timestart, which intgame resets and gameKey
 * shifts to start at a later stage or to skip a pause; the per-unit step counter add is kept in
 * step with it.
 */
package Main;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.MediaException;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.KeyListener;
import net.rim.device.api.ui.Keypad;

/**
 * Is both the loop body (Runnable, started in the constructor) and a RIM KeyListener, so hardware
 * keys arrive through GameCanvas callbacks and through keyDown.
 */
public class MainCanvas extends GameCanvas  implements Runnable ,KeyListener{

    /**
     * Images load in three batches: loading, loadingword and menuback in the constructor, the next
     * group in loadRes and the rest in loadRes1 during the Loading screen. Any screen drawn before
     * its batch is loaded would meet null fields.
     */
    Image gameback;
	Image  health;
	Image  healthface;
	Image  gameover;
	Image  stageback;
	Image  stagecell;
	Image  stagelight;

	/**
	 * The soft key sheets hold three frames stacked vertically. Drawing clips to one frame and
	 * shifts the image up by 0, h or 2h to pick frame 0, 1 or 2.
	 */
	Image  softR;
	Image  softL;
    Image  menuStr;
    /**
     * Three stacked label frames: Challengemode draws frame 0 (offset 0), Newgame frame 1 (offset
     * -h) and Avoidmode frame 2 (offset -2h).
     */
    Image  day;

    Image  loadingword;
    Image  loading;
    Image  menuback;
    Image  menuword;
    Image  ste;
    /**
     * Horizontal strip of 11 glyphs: glyph n sits at n*w for the digits, and glyph 10 is used as a
     * prefix in Avoidmode.
     */
    Image  gamenum;
    Image  dialog;
    Image  dialogword;
    Image  dialogword1;
    Image  view;

	
	/**
	 * Fixed at construction; run() compares Set's sizes against the live canvas size to spot a
	 * rotated screen.
	 */
	final int width=Set.width, height=Set.height;
	long   jiaodu1,jiaodu2;
	
	ball b;
	
	/**
	 * Difficulty tier 0 to 3. It indexes ballappear and balllong and sets the health range
	 * 8+2*Gamestatus.
	 */
	int    Gamestatus;
	
	boolean softappear,move=false,showbotton=false,showscore = false;
	boolean tishi,fanxiang,baoji,failure,showheal=false;
    /**
     * Millisecond timestamps that logics compares against System.currentTimeMillis() to end timed
     * effects.
     */
    long  healstart=0,healtime=0,wudistart=0,baofastart=0;
	/**
	 * bottonY slides between 0 (hidden) and bottonH (one soft-key frame shown); scoreY slides
	 * between scoreH (negative, above the top edge) and 0.
	 */
	int bottonY,bottonH,scoreY,scoreH;
	
	/**
	 * recordstatus keeps the play mode while the pause menu is shown, so resume, restart and quit
	 * know which mode to go back to.
	 */
	int       status,recordstatus=0;
	static MusicPlayer mp;

	/**
	 * stageselect is the current stage 0 to 3, or 4 once every stage is cleared. maxstageselect is
	 * the highest unlocked stage. gamemenuselect ranges from -1 to 2.
	 */
	int stageselect, maxstageselect=0, menuselect=1, gamemenuselect;
	/**
	 * timestart is moved backward to start a later stage and forward by the paused span on resume,
	 * so derived time skips both.
	 */
	long  timestart,showstart,scorestart;
	
	/**
	 * Advances by 3 per frame on the Loading screen until it reaches width.
	 */
	int loadindex=0;
	/**
	 * time counts 3-second units in Newgame and Avoidmode and seconds in Challengemode. stoptime
	 * marks when the pause began.
	 */
	long  time = 0,stoptime=0;
	/**
	 * timerms is the best saved Newgame time and decides stage unlocks. baojinum counts completed
	 * runs and picks the completion dialog text.
	 */
	int   timerms=0;
	int   baojinum=0,avoidnum=0;

	/**
	 * Set by keyPressed for the up/down/left/right codes. Each keyPressed clears all four first,
	 * so only the latest direction is held.
	 */
	boolean u=false,d=false,r=false,l=false;
	/**
	 * add is the last time value at which the per-unit step ran. speed is the touch-steering step
	 * in pixels per frame. speedup is the key-steering step.
	 */
	int     add,speed;
	static int speedup;
	static Menu menu;
	int Scores=0;
	
	/**
	 * Screen states held in status. Stage and Loading use 10 and 12, and any value not listed here
	 * gets the default background in drawBack.
	 */
	final int MainMenu = 0, Newgame = 1, Challengemode = 2, Avoidmode = 3,
			  Help = 4, gamemenu = 5, Stage = 10,Loading=12;

	/**
	 * Negative values are the soft and fire keys. Two sets of codes map to the same directions in
	 * keyPressed and gameKey.
	 */
	static final int KEY_UP = 1, KEY_DOWN = 6, KEY_LEFT = 2, KEY_RIGHT = 5,
					 SOFT_L =-6, SOFT_R =-7, KEY_FIRE = -8,
					 KEY_NUM2=69, KEY_NUM4=83,KEY_NUM6=70,KEY_NUM8=88,KEY_NUM5=68,
					 NUM1=119,NUM2=101,NUM3=114,NUM4=115,NUM5=100,NUM6=102,NUM7=122,NUM8=120,NUM9=99;

	static Font f = SetValues.f;
	static int textW = SetValues.textW;

	/**
	 * One row per tier: the kind passed to the ball calls for slots 1..balllong[tier]. Each row's
	 * length equals balllong (4, 7, 10, 13). Slots of kind 1 also get chongdie.
	 */
	final int[][] ballappear =
	{{0,0,1,1},{0,0,1,1,1,4,3},{0,0,0,1,1,1,4,4,2,3},{0,0,0,1,1,1,1,1,4,4,2,3,3}};
	final int[] balllong =
	{4,7,10,13};
	
	final String[] BJ =
	{ "Congrats!You have attained the SB1 Yellow Sphere Senior Badge!",
		"Congrats!You have attained the SB1 Blue Nebula Master Badge!",
		"Congrats!You have attained the SB1 Red Fiery Double Master Badge!",
		"You are now,SB1 Conquest Grand Master!There is no greater honour, mighty one.The whole world bows before you."
		};
    /**
     * Highest Challengemode slot that is drawn and updated. It starts at 8 and grows up to 39 as
     * logics fills free slots.
     */
    int maxchallenge;
    Vector[] sbj = new Vector[5];
    /**
     * -100 on both axes means no finger is down; logics steers only when both are non-negative.
     */
    int px=-100,py=-100;
    /**
     * Anchor for mirrored dragging when fanxiang is set: lx/ly hold the finger and Lx/Ly the
     * player position at the moment of the press.
     */
    int Lx,Ly;
	int lx,ly;
    /**
     * Last virusnum that triggered the heal bonus, so each multiple of 20 triggers it once.
     * Starting at 0 keeps virusnum 0 from triggering it.
     */
    int recordvisrus=0;
    boolean ScreenRotate=false;

	/**
	 * Sets full-screen mode, loads the loading-screen images, creates Menu, b and mp, and opens on
	 * the Logo1 menu state. The loop thread starts last, after every field it reads is set.
	 */
	MainCanvas(boolean suppressKeyEvents) {
		super(suppressKeyEvents);
		
		this.setFullScreenMode(true);
		this.loading  = Func.crtImg("/loading.png");
		this.loadingword = Func.crtImg("/loadingword.png");
		this.menuback = Func.crtImg("/menuback.png");
		
		menu = new Menu(this);
		mp = new MusicPlayer("/spotmusic.mid");
		Application.getApplication().addKeyListener(this);
		b = new ball(this);
		status = MainMenu;
		menu.status = menu.Logo1;
		Thread t = new Thread(this);
		t.start();

	}
	
	/**
	 * The first switch draws the left soft key and the second the right one, each clipped to a
	 * single frame of the sheet.
	 */
	void drawSoftkey(Graphics g) {
		int w,h,x,y;
		switch(status) {
			case Newgame:
			case Challengemode:
			case Avoidmode:
			case gamemenu:
			case Stage:
				w = softL.getWidth();
				h = softL.getHeight()/3;
				y = height-h;
				x = 0;
				g.setClip(x,y,w,h);
				w = softL.getWidth();
				// On the stage screen the left key is hidden once stageselect is 4.
				if((status==Stage&&stageselect!=4)||status == gamemenu) {
					h = softL.getHeight()/3;
					x = 0; y = height-h;
					g.setClip(x,y,w,h);
					g.drawImage(softL, x , y, 0);
				}
				if(status == Newgame || status == Challengemode || status == Avoidmode) {
					h = softL.getHeight()/3;
					// Placed at height-bottonY, so the button rises into view as logics grows
					// bottonY from 0 to one frame height.
					x = 0; y = height-bottonY;
					if(tishi) {
						g.setClip(x,y,w,h);
						g.drawImage(softL, x , y-2*h, 0);
					}
					if(softappear) {
						g.setClip(x,y,w,h);
						g.drawImage(softL, x , y-h, 0);
					}
					if(failure || baoji) {
						x = 0; y = height-h;
						g.setClip(x,y,w,h);
						g.drawImage(softL, x , y, 0);
					}

				}
			break;
		}
		switch(status) {
			case Newgame:case Challengemode:case Avoidmode:
				w = softL.getWidth();
				h = softL.getHeight()/3;
				y = height-h;
				x = width-w;
				g.setClip(x,y,w,h);
				// A lost round shows right frame 0; a completed Newgame run shows frame 1, the
				// same frame used in the pause menu and stage screen.
				if(failure&&!baoji) g.drawImage(softR, x , y, 0);
				if(baoji)   g.drawImage(softR, x , y-h, 0);
			break;
			case gamemenu:case Stage:
				w = softL.getWidth();
				h = softL.getHeight()/3;
				y = height-h;
				x = width-w;
				g.setClip(x,y,w,h);
				g.drawImage(softR, x , y-h, 0);
		}
	}
	
	/**
	 * Clears to green and then draws the full-screen background for the status. MainMenu never
	 * reaches this method because run() hands that state to Menu.
	 */
	void drawBack(Graphics g) {
		
		g.setColor(0x00FF00);
		g.fillRect(0,0,width,height);
		g.setClip(0,0,width,height);
		switch(status) {
			case Newgame:
			case Challengemode:
			case Avoidmode:
				g.drawImage(gameback,0,0,0);
			break;
			case gamemenu:
				g.drawImage(menuback,0,0,0);
			break;
			case Stage:
				g.drawImage(stageback,0,0,0);
			break;
			case Loading:
				g.drawImage(menuback,0,0,0);
				g.drawImage(loadingword,(width - loadingword.getWidth())/2
						                ,(height- loadingword.getHeight())/2
						                ,0);
			break;
			default:g.drawImage(gameback,0,0,0);
		}
	}

	/**
	 * Draws each screen's foreground and, for the play modes, also runs the per-frame ball updates
	 * in the same pass as drawing.
	 */
	void drawOther(Graphics g) {
		int x=0,y=0,i,w=0,h=0,d=0;
		int day1,day2,day3;
		int score1,score2,score3,score4;
		
		switch(status) {
			// Newgame has no break, so after its own drawing control falls into the Challengemode
			// block, which draws game over, health and balls for both modes.
			case Newgame: if(baoji&&status==Newgame&&failure){ 
				w = dialog.getWidth();
				h = dialog.getHeight();
				x = (width - w)/2;
				y = (height - h)/2;
				// The dialog shows only once b.index passes 30, and the player ball is pinned to
				// the dialog's corner.
				if(b.index > 30) {
					b.positionx[0] = x; b.positiony[0] = y;
					g.setClip(x, y, w, h);
					g.drawImage(dialog, x, y, 0);
					if(baojinum<4) {
						y+=h*5/13;
						w = dialogword.getWidth();
						h = dialogword.getHeight()/4;
						x = (width - w)/2;
						g.setClip(x,y,w,h);
						// dialogword has four frames. With baojinum 1 to 3 the offset
						// -(baojinum-1)*h picks frames 0 to 2; for example, 2 gives -h, which is
						// frame 1.
						g.drawImage(dialogword, x,y-(baojinum-1)*h, 0);
						y+=h*5/4;
						w = view.getWidth();
						h = view.getHeight();
						x = (width - w)/2;
						g.setClip(x, y, w, h);
						g.drawImage(view, x,y,0);
					}
					else {
						y+=h*5/12;
						w = dialogword1.getWidth();
						h = dialogword1.getHeight();
						x = (width - w)/2;
						g.setClip(x, y, w, h);
						g.drawImage(dialogword1, x, y,0);
					}
				}
				b.drawball(0, 5, Gamestatus,g,status);
			}
			    if(!failure){
					w = day.getWidth();
		        	h = day.getHeight()/3;
					x = 0; y = 0 + scoreY;
					g.setClip(x,y,w,h);
					g.drawImage(day, x,y-h, 0);
					w = gamenum.getWidth()/11;
					h = gamenum.getHeight();
					x = width/50;y = height/15 + scoreY; d = (int)time;
					// Splits time into three decimal digits; for example, 147 gives 1, 4, 7, and
					// each digit is drawn by shifting the strip left by digit*w.
					day1 = d/100;d = d%100; day2 = d/10;d = d%10; day3 = d;
					g.setClip(x, y, w, h);
					g.drawImage(gamenum, x-day1*w, y, 0);
					x = x + w;g.setClip(x, y, w, h);
					g.drawImage(gamenum, x-day2*w, y, 0);
					x = x + w;g.setClip(x, y, w, h);
					g.drawImage(gamenum, x-day3*w, y, 0);
					g.setClip(0,0,width,height);
			    }
			case Challengemode:	
			    if(failure&&!baoji) {
				w = gameover.getWidth();
				h = gameover.getHeight();
				x = (width - w)/2;
				y = (height - h)/2;
				g.setClip(x,y,w,h);
				g.drawImage(gameover, x,y, 0);
			    }
			    if(!failure) {
			    	if(status==Challengemode) {
			    		w = day.getWidth();
			    		h = day.getHeight()/3;
						x = 0; y = 0 + scoreY;
						g.setClip(x,y,w,h);
						g.drawImage(day, x,y, 0);
						int s=b.score;
						// Shows five glyphs: the ten-thousands, thousands, hundreds and tens
						// digits of b.score, then glyph 0. A score of 12345 shows as 1,2,3,4,0.
						score1 = s/10000;s=s%10000;
						score2 = s/1000;s = s%1000;
			    		score3 = s/100;s = s%100;
			    		score4 = s/10;
			    		x = width/40;y = height/15 + scoreY;
			    		w = gamenum.getWidth()/11;
	    				h = gamenum.getHeight();
	    				g.setClip(x, y, w, h);
		    			g.drawImage(gamenum, x-score1*w, y, 0);
			    		x = x + w;g.setClip(x, y, w, h);
				    	g.drawImage(gamenum, x-score2*w, y, 0);
					    x = x + w;g.setClip(x, y, w, h);
		    			g.drawImage(gamenum, x-score3*w, y, 0);
			    		x = x + w;g.setClip(x, y, w, h);
				    	g.drawImage(gamenum, x-score4*w, y, 0);
					    x = x + w;g.setClip(x, y, w, h);
					    g.drawImage(gamenum, x, y, 0);
				   }

		    		w = health.getWidth();
					h = health.getHeight();
					x = (width - w)/2;
					// The bar is centred horizontally, so its right edge is width-x, which the
					// right-hand face uses below.
					y = height-h+SetValues.healthY;
					g.setClip(x,y,w,h);
					g.drawImage(health,x,y,0);
					g.setClip(0,0,width,height);

					w = healthface.getWidth();
					h = healthface.getHeight()/3;
					// Aligns the bottom of each face frame with the bottom of the bar.
					y = y-(h-health.getHeight());
					g.setClip(x-w,y,w,h);
					// Left end uses face frame 1, the right end frame 2 and the moving marker
					// frame 0.
					g.drawImage(healthface,x-w,y-h,0);	
					g.setClip(width-x,y,w,h);
					g.drawImage(healthface,width-x,y-h*2,0);

					// Each heal point moves the marker by bar width/(8+2*Gamestatus), rounded down
					// first. With a 160-px bar at tier 0 that is 20 px, so heal 5 puts the marker
					// 100 px in, centred.
					x = x+health.getWidth()/(8+Gamestatus*2)*(b.heal)-w/2;
					g.setClip(x,y,w,h);
					g.drawImage(healthface,x,y,0);	

					g.setClip(0,0,width,height);	
				    b.drawball(0,5,Gamestatus,g,status);
					if(status==Newgame) {
					    // Per slot and per frame the order is draw, distance, chongdie for kind 1,
					    // ballstart, then move.
					    for(i=1;i<=balllong[Gamestatus];i++) {
					    	b.drawball(i,ballappear[Gamestatus][i-1],Gamestatus,g,status);
					        b.distance(i,ballappear[Gamestatus][i-1],Gamestatus,status);
					    	if(ballappear[Gamestatus][i-1]==1) b.chongdie(i,Gamestatus,status);
					        b.ballstart(i);
				        	b.move(i, status,ballappear[Gamestatus][i-1]);
					    }
					}
					if(status==Challengemode) {
						// Challengemode takes each slot's kind from b.challenge instead of the
						// fixed ballappear row.
						for(i=1;i<=maxchallenge;i++){
					    b.drawball(i,b.challenge[i],Gamestatus,g,status);
					    b.distance(i,b.challenge[i],Gamestatus,status);
					    if(b.challenge[i]==1) b.chongdie(i,Gamestatus,status);
					    b.ballstart(i);
				        b.move(i, status,b.challenge[i]);
					}}
			} break;

			case Avoidmode:
				if(failure) {
					w = gameover.getWidth();
					h = gameover.getHeight();
					x = (width - w)/2;
					y = (height - h)/2;
					g.setClip(x,y,w,h);
					g.drawImage(gameover, x,y, 0);
			    }
				else {
					w = day.getWidth();
		    		h = day.getHeight()/3;
					x = 0; y = 0 + scoreY;
					g.setClip(x,y,w,h);
					g.drawImage(day, x,y-2*h, 0);
					w = gamenum.getWidth()/11;
					h = gamenum.getHeight();
					x = width/8;y = height/60 + scoreY; d = b.virusnum;
					day1 = d/100;d = d%100; day2 = d/10;d = d%10; day3 = d;
		    		
					g.setClip(x,y, w, h);
					// Glyph 10 is drawn as a prefix before the three digits of b.virusnum.
					g.drawImage(gamenum,x-10*w, y, 0);
		    		x = x + w; g.setClip(x,y, w, h);
					g.drawImage(gamenum,x-day1*w, y, 0);
		    		x = x + w; g.setClip(x,y, w, h);
					g.drawImage(gamenum,x-day2*w, y, 0);
		    		x = x + w; g.setClip(x,y, w, h);
					g.drawImage(gamenum, x-day3*w,y, 0);
					g.setClip(0,0,width,height);

					x = width/8;
					y = y + h+3;
					g.setClip(x,y, w, h);
					// Second row: the same prefix, then b.voidheal as one glyph. This is valid
					// only while voidheal is 0 to 10.
					g.drawImage(gamenum,x-10*w, y, 0);
			    	x = x + w; g.setClip(x,y, w, h);
					g.drawImage(gamenum,x-b.voidheal*w, y, 0);
					
					b.drawball(0,5,Gamestatus,g,status);
					for(i=1;i<=balllong[Gamestatus];i++) {
						// While the heal bonus shows, slot 3 is drawn as kind 1 and not moved, and
						// i++ makes the same pass go on to slot 4. At tier 0 (4 slots) this ends
						// the loop after slot 4.
						if(showheal&&i==3) {
							b.drawball(i,1,Gamestatus,g,status);
							b.distance(i,1,Gamestatus,status);
							b.ballstart(i);
							i++;
						}
						b.drawball(i,b.avoid[i],Gamestatus,g,status);
						b.distance(i,b.avoid[i],Gamestatus,status);
				        b.ballstart(i);
			        	b.move(i, status,0);
					}
					// One extra slot past balllong gets kind 4 and is updated with settled instead
					// of move.
					b.drawball(balllong[Gamestatus]+1,4,Gamestatus,g,status);
					b.distance(balllong[Gamestatus]+1,4,Gamestatus,status);
					b.ballstart(balllong[Gamestatus]+1);
					b.settled(balllong[Gamestatus]+1,Gamestatus,status);
	
		    	}
				break;
			case gamemenu:
				w = ste.getWidth();
				h = ste.getHeight();
				x = (width - w)/2;
				// The highlight row steps by a quarter of menuword's height per selection, so -1
				// sits one row above height/3.
				y = height/3+gamemenuselect*menuword.getHeight()/4 + SetValues.gamemenuY;
				g.setClip(x,y,w,h);
				g.drawImage(ste,x,y,0);
				w = menuword.getWidth();
				h = menuword.getHeight();
				x = (width - w)/2;
				y = (height - h)/2;
				g.setClip(x,y,w,h);
				g.drawImage(menuword, x,y, 0);
				break;
			case Stage:
				w = stagecell.getWidth();
				h = stagecell.getHeight()/6;
				// Fall-through draws frames 5, 4, 3 on the cells of stages 1, 2, 3 for every stage
				// above stageselect. For example, stageselect 1 enters case 2 and draws the cells
				// of stages 2 and 3.
				switch(stageselect+1) {
					case 0:
					case 1: x = width/2+36; y = height*2/4-24; g.setClip(x, y, w, h);g.drawImage(stagecell, x, y-5*h, 0);
					case 2: x = 18; y = height/4-10; g.setClip(x, y, w, h);g.drawImage(stagecell, x, y-4*h, 0);
					case 3: x = width/2+28; y = 1+4; g.setClip(x, y, w, h);g.drawImage(stagecell, x, y-3*h, 0);
				}
				// cover every stage above the highest unlocked one
				switch(maxstageselect+1) {
					case 0:
					case 1: x = width/2+35; y = height*2/4-20; g.setClip(x, y, w, h);g.drawImage(stagecell, x, y-2*h, 0);
					case 2: x = 8; y = height/4-10; g.setClip(x, y, w, h);g.drawImage(stagecell, x, y-h, 0);
					case 3: x = width/2+23; y = 1+4; g.setClip(x, y, w, h);g.drawImage(stagecell, x, y, 0);
				}
	
				w = stagelight.getWidth();
				h = stagelight.getHeight();
				// Lights pile up by stage through fall-through: 3 or 4 draws three pairs, 2 draws
				// two, 1 draws only the shared last pair, and 0 returns before any light.
				switch(stageselect) {
					case 1:
						break;
					case 3:
					case 4:
						x = 123-w/2; y = 67-h/2; g.setClip(x, y, w, h);g.drawImage(stagelight, x, y, 0);
						x = x+58; y = y-15; g.setClip(x, y, w, h);g.drawImage(stagelight, x, y, 0);
					case 2:
						x = 195-w/2; y = 128-h/2; g.setClip(x, y, w, h);g.drawImage(stagelight, x, y, 0);	
						x = x-66; y = y-20; g.setClip(x, y, w, h);g.drawImage(stagelight, x, y, 0);
						break;
					default:
						return;
				}
				x = 132-w/2; y = 189-h/2; g.setClip(x, y, w, h);g.drawImage(stagelight, x, y, 0);	
				x = x+57; y = y-22; g.setClip(x, y, w, h);g.drawImage(stagelight, x, y, 0);	
				break;
			case Loading:
				w = loading.getWidth();
				h = loading.getHeight()/5;
				x = (width - w)/2;
				y = (height - h)/2-loadingword.getHeight()*3;
				g.setClip(x,y,w,h);
				// The loading sheet has five frames and the frame index falls as loadindex grows.
				// With width 320, loadindex 0 shows frame 4 and loadindex 192 gives 192*5/320 = 3,
				// so frame 1.
				g.drawImage(loading,x,y-(4-loadindex*5/width)*h,0);
				g.setClip(0,0,width,height);
				break;
		}
	}
	
	/**
	 * Called when loadindex reaches 6. The score panel starts hidden one frame above the top, and
	 * the soft button starts fully shown.
	 */
	void loadRes() {
		health = Func.crtImg("/health.png");
		healthface = Func.crtImg("/healthface.png");
		gameback= Func.crtImg("/gameback.png");
		softL= Func.crtImg("/softl.png");
		softR= Func.crtImg("/softr.png");
		menuStr= Func.crtImg("/menustr.png");
		day    = Func.crtImg("/day.png");
		scoreY = -day.getHeight()/3;
		scoreH = -day.getHeight()/3;
		bottonY = softL.getHeight()/3;
		bottonH = softL.getHeight()/3;
	}
	/**
	 * Called on the frame where loadindex equals width/2+2, before the Loading screen ends.
	 */
	void loadRes1() {
		gamenum    = Func.crtImg("/gamenum.png");
		gameover   = Func.crtImg("/gameover.png");
		stageback  = Func.crtImg("/stageback.png");
		stagelight = Func.crtImg("/stagelight.png");
		stagecell  = Func.crtImg("/stagecell.png");
		dialog     = Func.crtImg("/dialog.png");
		dialogword = Func.crtImg("/dialogword.png");
		dialogword1= Func.crtImg("/dialogword1.png");
		view       = Func.crtImg("/view.png");
		menuword   = Func.crtImg("/menuword.png");
		ste        = Func.crtImg("/ste.png");
	}
	
	// 初始化游戏新一轮的数据
	public void intgame(){

		// Reads status, so callers set status first. Challengemode starts at tier 2 with 8 active
		// slots; every other mode starts at tier 0.
		Gamestatus=0;
		timestart = System.currentTimeMillis(); 
		if(status == Challengemode) {
			maxchallenge=8;
			Gamestatus = 2;
		}
		b.intgame(Gamestatus);
		// -1 makes the 1 s and 3 s timeouts in logics count as already expired, so the score panel
		// and button start retracting.
		showstart = -1;
		scorestart= -1;
		add = 0;
		speedup=9;

		speed = 6;

		softappear = false;
		tishi = true;
		fanxiang = false;
		failure = false;
		baoji=false;
		gamemenuselect=0;
		mp.play();
		// Scales menu.Vol to a 0 to 100 level; for example, Vol 3 of maxVol 5 gives 60.
		mp.setLevel(menu.Vol*100/menu.maxVol);

	}
	
	// 键盘按键事件处理
	protected void keyPressed(int keyCode) {
		u=false;l=false;r=false;d=false;
		switch(keyCode) {
	        case KEY_UP:    u=true;break;
	        case KEY_DOWN:  d=true; break;
	        case KEY_LEFT:  l=true; break;
	        case KEY_RIGHT: r=true; break;
	        case KEY_NUM2:  u=true;break;
	        case KEY_NUM4:  l=true; break;
	        case KEY_NUM6:  r=true; break;
	        case KEY_NUM8:  d=true; break;
	        case NUM2:      u=true;break;
	        case NUM4:      l=true; break;
	        case NUM6:      r=true; break;
	        case NUM8:      d=true; break;
	        default: break;
	    }
		// Only MainMenu goes to Menu. Loading and Help ignore keys here.
		switch (status) {
			case MainMenu:
				menu.menuKey(keyCode);
				break;
			case Newgame :
			case Challengemode:
			case Avoidmode:
			case gamemenu:
			case Stage: 
				gameKey(keyCode);
				break;
		}
	}
	protected void keyReleased(int keyCode){
		switch(keyCode) {
	        case KEY_NUM2: u=false; break;
	        case KEY_NUM6: r=false; break;
	        case KEY_NUM4: l=false; break;
	        case KEY_NUM8: d=false; break;
	        case NUM2:     u=false; break;
	        case NUM6:     r=false; break;
	        case NUM4:     l=false; break;
	        case NUM8:     d=false; break;
	        default: break;
		}
	}
	protected void pointerDragged(int px,int py) {
		switch(status) {
			case MainMenu:
			case Help:menu.pointerDragged(px,py);break;
			case Newgame :
			case Challengemode:
			// Dragging only moves the steering target while the round is still live.
			case Avoidmode:if(!failure){this.px=px;this.py=py;}
		}
	}
	protected void pointerReleased(int px,int py) {
		switch(status) {
			case MainMenu:
			case Help:menu.pointerReleased(px,py);break;
			case Newgame :
			case Challengemode:
			case Avoidmode:
				// Lets logics keep applying the last movex/movey to the posVV entries after the
				// finger lifts.
				move=true;
		}
		// Any release clears the pointer, so logics() stops chasing the finger.
		this.px=-100;this.py=-100;
	}
	protected void pointerPressed(int px,int py) {
		switch (status) {
			case MainMenu:
			case Help:menu.pointerPressed(px,py);break;
			case Newgame :
			case Challengemode:
			case Avoidmode:
				// A new press stops the post-release drift until the finger lifts again.
				this.px=px;this.py=py;move=false;
				int w,h,x,y;
				w = softL.getWidth();
				h = softL.getHeight()/3;
				y = height-h;
				x = 0;
				if(!failure) {
					if(px>0&&px<w&&py>height-h&&py<height) gameKey(SOFT_L);
					// Records the anchor for mirrored dragging: logics positions the player
					// relative to Lx/Ly by the finger's offset from lx/ly.
					if(fanxiang) {lx=px;ly=py;Lx=b.positionx[0];Ly=b.positiony[0];}
				}
				if(failure) {
					x = 0; y = height-h;
					if(px>x&&px<w&&py>y&&py<height) gameKey(SOFT_L);
					 w = softL.getWidth();
					h = softL.getHeight()/3;
					x = width-w;
					if(px<width&&px>width-w&&py>y&&y<height) gameKey(SOFT_R);	
				}
				break;
			case gamemenu:
				w = softL.getWidth();
				h = softL.getHeight()/3;
				// Menu-screen soft key zones reach one and a half frame heights up from the
				// bottom.
				y = height-h*3/2;
				x = 0;
				if(px>x&&px<w&&py>y&&py<height) gameKey(SOFT_L);
				else if(px<width&&px>width-w&&py>y&&y<height) gameKey(SOFT_R);
				w = ste.getWidth();
				h = ste.getHeight();
				x = (width - w)/2;
				y = height/3+gamemenuselect*menuword.getHeight()/4 + SetValues.gamemenuY;
				// Tapping the highlighted row confirms it; tapping another row only moves the
				// highlight to it.
				if(px>x&&px<x+w&&py>y&&py<y+h) {gameKey(KEY_FIRE);break;}
				y = height/3+menuword.getHeight()/4 + SetValues.gamemenuY;
				if(px>x&&px<x+w&&py>y-menuword.getHeight()/4&&py<y+h-menuword.getHeight()/4) { gamemenuselect=0;break;}
				if(px>x&&px<x+w&&py>y&&py<y+h) { gamemenuselect=1;break;}
				if(px>x&&px<x+w&&py>y+menuword.getHeight()/4&&py<y+h+menuword.getHeight()/4) { gamemenuselect=2;break;}
				if(px>x&&px<x+w&&py>y-2*menuword.getHeight()/4&&py<y+h-2*menuword.getHeight()/4) { gamemenuselect=-1;}
			break;
			case Stage:
				w = softL.getWidth();
				h = softL.getHeight()/3;
				y = height-h*3/2;
				x = 0;
				if(px>x&&px<w&&py>y&&py<height) {gameKey(SOFT_L);break;}
					x = width-w;
				if(px<width&&px>width-w&&py>y&&y<height) {gameKey(SOFT_R);break;}
				w = stagecell.getWidth();
				h = stagecell.getHeight()/3;
				x = 0; y = height-h;
				// A stage cell tap both selects and confirms, but only for stages up to
				// maxstageselect.
				if(px>x&&px<x+w&&py>y&&py<y+h) {if(maxstageselect>=0){stageselect=0;gameKey(KEY_FIRE);}break;}
				x = width/2; y = height*2/4-5;
				if(px>x&&px<x+w&&py>y&&py<y+h) {if(maxstageselect>=1){stageselect=1;gameKey(KEY_FIRE);} break;}
				x = -7; y = height/4+5;
				if(px>x&&px<x+w&&py>y&&py<y+h) {if(maxstageselect>=2){stageselect=2;gameKey(KEY_FIRE);} break;}
				x = width/2-5; y = 1+8;
				if(px>x&&px<x+w&&py>y&&py<y+h) {if(maxstageselect>=3){stageselect=3;gameKey(KEY_FIRE);} break;}
				break;
				
		}
	}
	
	private void gameKey(int keyCode) {
		switch (status) {
			case Newgame :
			case Challengemode:
			case Avoidmode:
				if(!failure) {
					switch (keyCode) {
						// The first press slides the button in. The game pauses only when the
						// button is already fully out (bottonY==bottonH), saving the mode and
						// stoptime for resume.
						case SOFT_L:showbotton=true;showstart=System.currentTimeMillis();softappear=true;tishi=false;
									if(bottonY==bottonH&&softappear){ recordstatus=status; status=gamemenu;stoptime=System.currentTimeMillis();menu.gamemenu=true;tishi = true;softappear=false;}
						break;
						case KEY_FIRE:
						default:
					}
				} else {
					if(failure&&keyCode==SOFT_R&&!baoji) {
						if(status==Newgame) {
							intgame();
							if(stageselect==1) {
								// Starts later stages part way through: 93000/3000 = 31 units,
								// matching add=31, so the per-unit heal step resumes at 32. Stages
								// 2 and 3 give 71 and 121 the same way, with preset heal values.
								timestart -= 93000L;
								add=31;
								b.heal=5;
							}
							else if(stageselect==2) {
								timestart -= 213000L;
								add=71;
								b.heal=7;
							}
							else if(stageselect==3) {
								timestart -= 363000L;
								add=121;
								b.heal=8;
							}
						} else {
							intgame();
						}
						// Shows the soft button fully when the round restarts.
						bottonY=bottonH;
					}
					else if(failure&&(keyCode==SOFT_L||keyCode==KEY_FIRE)&&!baoji) {
						mp.setLevel(0);
						status=MainMenu;
						menu.status=menu.Mode;
					}
					else if(status==Newgame&&baoji) {
						switch (keyCode) {
							case SOFT_L:;
							case KEY_FIRE:;
							case NUM5:;
							// After the completion dialog, the confirm keys go to the Badge screen
							// and the right key goes to Mode. Both clear the failure and completion
							// flags.
							case KEY_NUM5:mp.setLevel(0);status=MainMenu;menu.status=menu.Badge;failure=false;baoji=false;break;
							case SOFT_R:mp.setLevel(0);status=MainMenu;menu.status=menu.Mode;failure=false;baoji=false;break;
							default:;
						}
					}
				}
			break;
			case Stage :
				switch (keyCode) {
					case SOFT_L:;
					case KEY_FIRE:;
					case NUM5:;
					case KEY_NUM5:if(stageselect<4) {
						status=Newgame;
						intgame();
						if(stageselect==1) {
							timestart -= 93000L;
							add=31;
							b.heal=5;
						}
						else if(stageselect==2) {
							timestart -= 213000L;
							add=71;
							b.heal=7;
						}
						else if(stageselect==3) {
							timestart -= 363000L;
							add=121;
							b.heal=8;
						}
					} break;
					case SOFT_R:
						mp.setLevel(0);
						status=MainMenu;
						menu.status=menu.Mode;
					break;
					case KEY_UP:;
					case KEY_NUM2:;
					case NUM2:
						// Up raises the stage but never past the highest unlocked one; down stops
						// at 0.
						stageselect++;if(stageselect >= maxstageselect) stageselect=maxstageselect;
					break;
					case KEY_DOWN:;
					case KEY_NUM8:;
					case NUM8:
						if(stageselect > 0) stageselect--;
					break;
				}
			break;
			case gamemenu:
				switch (keyCode) {
					case KEY_UP:;
					case KEY_NUM2:;
					case NUM2:
						// Wraps within -1..2: up from -1 goes to 2 and down from 2 goes to -1.
						gamemenuselect--;if(gamemenuselect==-2) gamemenuselect=2;
					break;
					case KEY_DOWN:;
					case KEY_NUM8:;
					case NUM8:gamemenuselect++;if(gamemenuselect>=3) gamemenuselect=-1;
					break;
					case SOFT_L:;
					case KEY_FIRE:;
					case NUM5:;
					case KEY_NUM5:
						switch (gamemenuselect) {
							// Quit saves a new best only for the mode that was paused: Newgame
							// time, Avoidmode virus count or Challengemode score.
							case 0:if((time>timerms)&&recordstatus==Newgame){timerms=(int)time;Menu.savetime();}
										if(b.virusnum>avoidnum&&recordstatus==Avoidmode){avoidnum=b.virusnum;Menu.saveavoid();}
									    if(b.score>Scores&&recordstatus==Challengemode){Scores=b.score;Menu.saveover();}
										mp.setLevel(0); 
										status=MainMenu; 
										menu.status=menu.Mode; 
										menu.gamemenu=false; 
									break;
							    case 1:status=MainMenu;menu.status=menu.Music;break;
							    // Help page kind per paused mode: Newgame 0, Avoidmode 1,
							    // Challengemode 2.
							    case 2:if(recordstatus==Newgame) menu.hkind=0;if(recordstatus==Challengemode) menu.hkind=2;if(recordstatus==Avoidmode) menu.hkind=1;status=MainMenu;menu.status=menu.Help;break;
							    // Restart goes back to the paused mode; Newgame also re-applies
							    // the current stage's start offset after intgame resets the timer.
							    case -1:status = recordstatus;if(status==Newgame) {
										menu.gamemenu=false;
										tishi = true;	
									    intgame();
									    if(stageselect==1) {
											timestart -= 93000L;
											add=31;
											b.heal=5;
										}
										else if(stageselect==2) {
											timestart -= 213000L;
											add=71;
											b.heal=7;
										}
										else if(stageselect==3) {
											timestart -= 363000L;
											add=121;
											b.heal=8;
										}
										}
									 	else{intgame();
									 		menu.gamemenu=false;
									 	}
						        break;
						}
					break;
					case SOFT_R:status = recordstatus; menu.gamemenu = false;
								// Moves the start later by the paused span so time does not jump.
								// Pausing at 10000 ms and resuming at 16000 ms shifts timestart by
								// 6000.
								timestart += System.currentTimeMillis() - stoptime;
					break;
				}
				break;
			default:
		}
	}
	
	// 游戏逻辑块
	void logics(int key) {
		
		// When loadindex reaches width, modeselect -1 opens stage select, unlocked by best time
		// (for example, timerms 85 unlocks stage 2, which is then preselected), 1 starts
		// Challengemode and 0 starts Avoidmode.
		if(status==Loading) {loadindex+=3;if(loadindex==6) loadRes();if(loadindex==width/2+2) loadRes1();if(loadindex>=width) {if(menu.modeselect == -1) {status = Stage;stageselect = 0;
		if(timerms < 30)                      maxstageselect = 0;
		if(timerms > 30 && timerms <= 70)     maxstageselect = 1;
		if(timerms > 70 && timerms <= 120)    maxstageselect = 2;
		if(timerms > 120&&timerms <= 180)     maxstageselect = 3;
		if(timerms > 180)                     maxstageselect = 4;
		stageselect = maxstageselect;}
		if(menu.modeselect==1){status=Challengemode;intgame();}
		if(menu.modeselect==0){status=Avoidmode;intgame();}loadindex=0;}}
		if(status == Newgame || status == Challengemode || status == Avoidmode) {
			
			// Touch steering moves the player by speed per frame toward the finger on each axis.
			// The finger is read once, so a release on the event thread can't change it mid-step.
			int px=this.px,py=this.py;
			// Touch steering runs only for a real finger position, not the -100 sentinel.
			if(px>=0&&py>=0) {
				int dx=0,dy=0;
				// Zeroed each frame and set to speed∓2 only in normal steering. With speed 6, the
				// drift kept after release is 4 px per frame.
				b.movex[0]=0;b.movey[0]=0;
				
				// In mirrored mode the player moves opposite to the finger: pressed at lx=100 with
				// Lx=50, a finger at 130 puts the player at 20.
				if(px-b.positionx[0]>0) {if(fanxiang) {dx=px-lx;b.positionx[0]=Lx-dx;};if(!fanxiang){b.positionx[0]+=speed;b.movex[0]=speed-2;}
					// Each posVV entry above -1000 moves with the player and wraps by one screen
					// width past width+virusr or -2*virusr; posVx shifts by the same width so the
					// pair keeps its difference.
					if(b.posVVx[0]>-1000) {b.posVVx[0]=b.posVVx[0]+speed;if(b.posVVx[0]>width+b.virusr) {b.posVVx[0]-=width;b.posVx[0]-=width;}}
					if(b.posVVx[1]>-1000) {b.posVVx[1]=b.posVVx[1]+speed;if(b.posVVx[1]>width+b.virusr) {b.posVVx[1]-=width;b.posVx[1]-=width;}}
				} 
				if(b.positionx[0]-px>0) {if(fanxiang) {dx=lx-px;b.positionx[0]=Lx+dx;};if(!fanxiang){b.positionx[0]-=speed;b.movex[0]=-speed+2;}
					if(b.posVVx[0]>-1000) {b.posVVx[0]=b.posVVx[0]-speed;if(b.posVVx[0]<-2*b.virusr) {b.posVVx[0]+=width;b.posVx[0]+=width;}}
					if(b.posVVx[1]>-1000) {b.posVVx[1]=b.posVVx[1]-speed;if(b.posVVx[1]<-2*b.virusr) {b.posVVx[1]+=width;b.posVx[1]+=width;}}
				} 
				if(b.positiony[0]-py>0) {if(fanxiang) {dy=ly-py;b.positiony[0]=Ly+dy;};if(!fanxiang){b.positiony[0]-=speed;b.movey[0]=-speed+2;}
					if(b.posVVy[0]>-1000) {b.posVVy[0]=b.posVVy[0]-speed;if(b.posVVy[0]<-2*b.virusr) {b.posVVy[0]+=height;b.posVy[0]+=height;}}
					if(b.posVVy[1]>-1000) {b.posVVy[1]=b.posVVy[1]-speed;if(b.posVVy[1]<-2*b.virusr) {b.posVVy[1]+=height;b.posVy[1]+=height;}}
				} 
				if(py-b.positiony[0]>0) {if(fanxiang) {dy=py-ly;b.positiony[0]=Ly-dy;};if(!fanxiang){b.positiony[0]+=speed;b.movey[0]=speed-2;}
					if(b.posVVy[0]>-1000) {b.posVVy[0]=b.posVVy[0]+speed;if(b.posVVy[0]>height+b.virusr) {b.posVVy[0]-=height;b.posVy[0]-=height;}}
					if(b.posVVy[1]>-1000) {b.posVVy[1]=b.posVVy[1]+speed;if(b.posVVy[1]>height+b.virusr) {b.posVVy[1]-=height;b.posVy[1]-=height;}}
				} 
			}
			// Drift after release moves only the posVV entries, not the player.
			if(move){
				if(b.posVVx[0]>-1000) {b.posVVx[0]=b.posVVx[0]+b.movex[0];if(b.posVVx[0]>width+b.virusr) {b.posVVx[0]-=width;b.posVx[0]-=width;}
				if(b.posVVx[0]<-2*b.virusr) {b.posVVx[0]+=width;b.posVx[0]+=width;}}
				if(b.posVVx[1]>-1000) {b.posVVx[1]=b.posVVx[1]+b.movex[0];if(b.posVVx[1]>width+b.virusr) {b.posVVx[1]-=width;b.posVx[1]-=width;}
				if(b.posVVx[1]<-2*b.virusr) {b.posVVx[1]+=width;b.posVx[1]+=width;}}
				if(b.posVVy[0]>-1000) {b.posVVy[0]=b.posVVy[0]+b.movey[0];if(b.posVVy[0]<-2*b.virusr) {b.posVVy[0]+=height;b.posVy[0]+=height;}
				if(b.posVVy[0]>height+b.virusr) {b.posVVy[0]-=height;b.posVy[0]-=height;}}
				if(b.posVVy[1]>-1000) {b.posVVy[1]=b.posVVy[1]+b.movey[0];if(b.posVVy[1]<-2*b.virusr) {b.posVVy[1]+=height;b.posVy[1]+=height;}
				if(b.posVVy[1]>height+b.virusr) {b.posVVy[1]-=height;b.posVy[1]-=height;}}
			}
			if(status == Newgame||status == Avoidmode) {
				// An elapsed time of 95 s gives Newgame time 31, the first unit of tier 1.
				time=(System.currentTimeMillis() - timestart)/3000;
			}

        	if(status == Challengemode) {
        		time = (System.currentTimeMillis() - timestart)/1000;
        	}

			if(!failure) 
					{
				        Gamestatus();
    			// Adding height before % keeps the result non-negative: y=4, speedup 9, height 320
    			// gives 315.
    			if(u) {b.positiony[0]=(b.positiony[0] - speedup+height) % height;
        				if(b.posVVy[0]>-1000) {b.posVVy[0]=b.posVVy[0]-speedup;if(b.posVVy[0]<-2*b.virusr) {b.posVVy[0]+=height;b.posVy[0]+=height;}}
        				if(b.posVVy[1]>-1000) {b.posVVy[1]=b.posVVy[1]-speedup;if(b.posVVy[1]<-2*b.virusr) {b.posVVy[1]+=height;b.posVy[1]+=height;}}}
    			if(d) {if(b.posVVy[0]>-1000) {b.posVVy[0]=b.posVVy[0]+speedup;if(b.posVVy[0]>height+b.virusr) {b.posVVy[0]-=height;b.posVy[0]-=height;}}
        				if(b.posVVy[1]>-1000) {b.posVVy[1]=b.posVVy[1]+speedup;if(b.posVVy[1]>height+b.virusr) {b.posVVy[1]-=height;b.posVy[1]-=height;}}
    			           b.positiony[0]=(b.positiony[0]+speedup)%height;}
    			if(l) {b.positionx[0]=(b.positionx[0]-speedup+width)%width;
    				        	if(b.posVVx[0]>-1000) {b.posVVx[0]=b.posVVx[0]-speedup;if(b.posVVx[0]<-2*b.virusr) {b.posVVx[0]+=width;b.posVx[0]+=width;}}
        				        if(b.posVVx[1]>-1000) {b.posVVx[1]=b.posVVx[1]-speedup;if(b.posVVx[1]<-2*b.virusr) {b.posVVx[1]+=width;b.posVx[1]+=width;}}}
    			if(r) {b.positionx[0]=(b.positionx[0]+speedup)%width;
    				if(b.posVVx[0]>-1000) {b.posVVx[0]=b.posVVx[0]+speedup;if(b.posVVx[0]>width+b.virusr) {b.posVVx[0]-=width;b.posVx[0]-=width;}}
        				if(b.posVVx[1]>-1000) {b.posVVx[1]=b.posVVx[1]+speedup;if(b.posVVx[1]>width+b.virusr) {b.posVVx[1]-=width;b.posVx[1]-=width;}}}
					}
			// Each new unit fills only the first free slot (-1) among 1..39. Results 0-1 give kind
			// 0, 2-3 kind 1, and 4 a further random kind. add advances only when a free slot
			// exists.
			if(status == Challengemode&&time-add>=1) {
				for(int i=1;i<=39;i++) if(b.challenge[i]==-1)
				{if(i>maxchallenge) maxchallenge=i; 
				switch(ball.getRandom(0,4)) {
				case 0:;case 1:b.challenge[i]=0;break;
				case 2:;case 3:b.challenge[i]=1;break;
				case 4:b.challenge[i]=ball.getRandom(2,4);break;
				}
				add=(int)time;break;};
			}
			if(status==Avoidmode) {
				// Shows the heal bonus for 3000 ms each time virusnum reaches a new multiple of
				// 20.
				if(b.virusnum%20==0&&recordvisrus!=b.virusnum) {healstart = System.currentTimeMillis();showheal=true;recordvisrus=b.virusnum;} 
				if(showheal&&(System.currentTimeMillis() - healstart) > 3000) showheal = false;
				if((b.wudi)&&(System.currentTimeMillis() - wudistart) > 2000) b.wudi = false;
				if((System.currentTimeMillis() - baofastart) > 4000) b.baofa = false;
				// On a nonzero multiple of 9 that has not been consumed, slots 4 and 1 switch to
				// kinds 3 and 2. Leaving the multiple resets them to 0 and clears eat.
				if(b.virusnum%9==0&&b.virusnum!=0&&!b.eat){b.avoid[4]=3;b.avoid[1]=2;}
				if(b.virusnum%9!=0||b.eat){if(b.virusnum%9!=0)b.eat=false;b.avoid[4]=0;b.avoid[1]=0;}
			}
			// The score panel stays down for 1000 ms after appear(), then rises 3 px per frame to
			// scoreH.
			if(System.currentTimeMillis() - scorestart > 1000)
				showscore=false;
			if(showscore){scoreY=0;}
			else {if(scoreY > scoreH) scoreY-=3;else scoreY = scoreH;
			// The soft-button slide below runs only while the score panel is not shown: it moves
			// in by 3 px and out by 1 px per frame, and clears tishi once hidden.
			if(System.currentTimeMillis() - showstart > 3000)
				showbotton=false;
			if(showbotton) {if(bottonY < bottonH )bottonY+=3; if(bottonY>=bottonH) {bottonY=bottonH;}}
			else {if(bottonY > 0)bottonY--; else {bottonY=0;tishi=false;}}}
			}
		else if(status == MainMenu)
			menu.Logic(key);

	}
	/**
	 * Tier from time: 1-30 gives 0, 31-70 gives 1, 71-120 gives 2, above 120 gives 3. stageselect
	 * follows so a retry starts from the reached stage. At time 0 the tier is left as is.
	 */
	private void Gamestatus() {
		if(status == Newgame || (status == Avoidmode&&failure==false)) {
		if(time>0&&time<=30)
					Gamestatus=0;
		if(time>30&&time<=70) {
					Gamestatus=1;
		        	stageselect=1;}
		if(time>70&&time<=120) {
					Gamestatus=2;
		        	stageselect=2;}
		if(time>120) {Gamestatus=3;stageselect=3;}
		
		// Reaching 180 units (540 s) finishes a Newgame run as failure plus baoji. Completions are
		// counted up to 4, and from the fourth on the saved time stays 180.
		if((time==180)&&(status== Newgame)) {failure = true;if(baojinum<4) {timerms=0;baojinum++;Menu.savetime();}else{timerms=180;Menu.savetime();}baoji=true;}}
		if((status == Challengemode)&&failure==false)
			Gamestatus=2;

	}
	private void failure()
	{
		// Once per time unit, Newgame adds one heal point and shows the score panel; Avoidmode
		// only advances add.
		if((status == Newgame || status == Avoidmode)&&(time-add>=1)) {
		 if(status == Newgame) {appear();b.heal += 1;}
		 add=(int)time;}
		 
		// The round is lost below 0 or above the tier limit, for example above 10 at tier 1.
		if((b.heal < 0)||(b.heal > 8+Gamestatus*2)) 
		        {failure = true;softappear=false;tishi=false;			
					if((time>timerms)&&(status == Newgame)&&!baoji) {timerms = (int)time;Menu.savetime();}
		 		    if((status == Challengemode)&&b.score>Scores) {Scores=b.score;Menu.saveover();}
		        }
		// lowheal is set outside 2..Gamestatus+7.
		if(b.heal >= 2&&b.heal <= Gamestatus+7) b.lowheal=false;
		else b.lowheal = true;
		if((status == Avoidmode)&&(b.voidheal <= 0)) {failure = true;
		if(b.virusnum>avoidnum) {avoidnum=b.virusnum;Menu.saveavoid();}
		}
	}
	public void appear()
	{
		showscore = true;
		scorestart=System.currentTimeMillis();
	}

	/**
	 * Runs until the canvas turns portrait while Set expects landscape; it then sets ScreenRotate
	 * and the loop ends. Each frame runs logics before drawing and failure() after it.
	 */
	public void run() {
		
    	while (true) 
    	{
			Graphics g = getGraphics();	
			if(Set.width>Set.height&&getWidth()<=getHeight()){ScreenRotate=true;break;};
			if(ScreenRotate) ScreenRotate=false;
			g.setClip(0, 0, width, height);
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, width, height);
            logics(getKeyStates());
			if (status == MainMenu) {
               menu.drawBack(g);
			   menu.drawOther(g);
			   menu.drawSoftkey(g);
			} else {
				drawBack(g);
				drawOther(g);
				drawSoftkey(g);
				failure();
			}
            flushGraphics(); // 将缓冲图片显示
            Func.slp(30);
        }
        
	}
	/**
	 * Restarts playback only when returning to the pause menu.
	 */
	public void showNotify() {
		if(status==gamemenu) {
		      mp.play();
			  mp.setLevel(menu.Vol*100/menu.maxVol);
		}
	}
	
	
	/**
	 * Hiding the app during play forces the same pause as the left soft key, so resuming later
	 * skips the hidden span.
	 */
	public void hideNotify() {
		try {
            mp.MP.stop();
		} catch (MediaException e) {
			 e.printStackTrace();
		}
		 if(status==Newgame||status == Challengemode||status == Avoidmode) {			
   	         recordstatus=status; status=gamemenu;tishi = true;softappear=false; stoptime=System.currentTimeMillis();menu.gamemenu=true;
       	}
	}
	/**
	 * Returning false leaves the event unconsumed.
	 */
	public boolean keyChar(char key, int keyState, int eventTime) {
		return false;
	}
	public boolean keyDown(int keycode, int eventTime) {
        int key = Keypad.key(keycode);
        // end/hang-up key
        if (key == 4098) {
             // Goes through keyPressed, so it clears the direction flags and is dispatched like a
             // left soft key press.
             keyPressed(SOFT_L);
             return true;
        }
        // Escape acts as the right soft key: resume from pause, or leave to the Mode menu.
        if (key == Keypad.KEY_ESCAPE) {
            keyPressed(SOFT_R);
            return true;
       }
		return false;
	}
	public boolean keyRepeat(int keycode, int eventTime) {
		return false;
	}
	public boolean keyStatus(int keycode, int eventTime) {
		return false;
	}
	public boolean keyUp(int keycode, int eventTime) {
		return false;
	}
}
