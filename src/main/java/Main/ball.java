/*
 * Keeps the state of one round: slot 0 of the parallel position and velocity arrays is the
 * player's virus and slots 1 to 39 are balls, each with a velocity and a few per-slot flags.
 * drawball moves a slot by its velocity and paints it. For slot 0 it also wraps the virus around
 * the screen, picks its sprite stage and draws up to two follower segments held in posVx/posVy.
 * ballstart, move and settled place balls and set their speed, and distance tests a ball against
 * the virus and its followers, changing heal, voidheal, score and flags on MainCanvas. intgame
 * must run before drawing, because the constructor leaves the follower arrays zero-filled rather
 * than at the -1000 "unset" mark.
 */
package Main;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ball {
	int[] positionx;
	int[] positiony;
	/**
	 * The constructor swaps these for zero-filled arrays, so the -1000 values only come back once
	 * intgame or fuwei runs.
	 */
	int[] posVx = { -1000, -1000 };
	int[] posVy = { -1000, -1000 };
	/**
	 * 用来存放病毒1上一次位置
	 */
	int[] posVVx = { -1000, -1000 };
	int[] posVVy = { -1000, -1000 };
	MainCanvas MC;
	Random rd;
	/**
	 * ball is a strip of five equal-width colour frames; each virus image stacks its animation
	 * rows vertically.
	 */
	Image ball, ball1, virus1, virus2, virus3, virus4, virus5, quan, guangdian;
	/**
	 * r is the side of one ball frame (ball width / 5); virusr is the width of the virus sprite
	 * for the current stage and is reset whenever the stage is drawn.
	 */
	int r, virusr;
	int[] movex;
	int[] movey;
	int width = Set.width;
	int height = Set.height;
	int speed;
	int heal, index;
	/**
	 * Set to 1 by ballstart when a ball is placed at an edge; in Avoidmode, distance only tests
	 * balls whose entry is 1.
	 */
	int[] voidnum;
	int voidheal;
	/**
	 * Step used by the virusnum thresholds for stages and followers; with 5, a follower appears
	 * after 5, 10, 25, 35, 50 or 70 items eaten.
	 */
	int huanum = 5;
	boolean eat = false;
	boolean lowheal = false;
	int score;
	int virusnum;
	int cnum;
	/**
	 * intgame marks slots 1 to 3 as 0, slots 4 to 6 as 1 and the rest as -1; chongdie in status 2
	 * only checks against slots marked 1, and a hit ball in Challengemode is set to -1.
	 */
	int[] challenge;
	int[] avoid;// 免闪的球
	/**
	 * wudi suppresses both the ring and Avoidmode hits; baofa makes the ring flash and lets
	 * colours 0 and 3 be taken without cost.
	 */
	boolean wudi;
	boolean baofa;

	ball(MainCanvas MC) {
		positionx = new int[40];
		positiony = new int[40];
		movex = new int[40];
		movey = new int[40];
		voidnum = new int[40];
		posVx = new int[2];
		posVy = new int[2];
		posVVx = new int[2];
		posVVy = new int[2];
		challenge = new int[40];
		avoid = new int[40];
		rd = new Random();
		this.MC = MC;
		loadRes();
	}

	public void intgame(int s) { // 游戏初始化
		r = ball.getWidth() / 5; // 初始化绿色球半径
		virusr = virus1.getWidth();// 初始化病毒1的半径
		// 初始化各球的状态
		for (int i = 1; i < 40; i++) {
			positionx[i] = -r - 1;
			positiony[i] = -r - 1;
			movex[i] = 0;
			movey[i] = 0;
			voidnum[i] = 0;
			avoid[i] = 0;
			if (i <= 3) {
				challenge[i] = 0;
			}
			if (i <= 6 && i > 3) {
				challenge[i] = 1;
			}
			if (i > 6) {
				challenge[i] = -1;
			}
		}

		positionx[0] = width / 2;
		positiony[0] = height / 2;
		movex[0] = 0;
		movey[0] = 0;
		voidnum[0] = 0;
		speed = 2;
		// With heal starting at s + 4, a colour 3 ball in distance costs 2 until heal has gone one
		// above this start.
		heal = s + 4;
		virusnum = 0;
		score = 0;
		cnum = 0;
		wudi = false;
		baofa = false;
		index = 0;
		voidheal = 5;
		posVx[0] = -1000;
		posVy[0] = -1000;
		posVx[1] = -1000;
		posVy[1] = -1000;
		posVVx[0] = -1000;
		posVVx[1] = -1000;
		posVVy[0] = -1000;
		posVVy[1] = -1000;
	}

	public void drawball(int i, int colour, int s, Graphics g, int status) { // 画球方法
		int x, y = 0;
		int w, h;
		switch (colour) {
		case 0: // 绿色球
		case 1: // 蓝色球
		case 2:
		case 3:
		case 4:
			positionx[i] += movex[i];
			positiony[i] += movey[i];
			// Offsets the strip left by colour frames so the r×r clip shows only that colour; e.g.
			// colour 2 with a 100-wide strip shifts by 40.
			x = colour * ball.getWidth() / 5;
			g.setClip(positionx[i], positiony[i], r, r);
			g.drawImage(ball, positionx[i] - x, positiony[i], 0);
			g.setClip(0, 0, width, height);
			break;
		case 5:
			// cnum runs 0,1,2,3; y is h only when cnum is 3, so the second animation row shows one
			// frame in four.
			cnum = (cnum + 1) % 4;
			if (MC.move) {
				// Adding height or width before % keeps the result non-negative for a small
				// negative step: y=2, step -5, height 320 gives 317.
				positiony[0] = (positiony[0] + height + movey[0]) % height;
				positionx[0] = (positionx[0] + width + movex[0]) % width;
			}
			// Runs even when not moving, so a negative position set by distance's random jump is
			// folded back onto the screen.
			positiony[0] = (positiony[0] + height) % height;
			positionx[0] = (positionx[0] + width) % width;

			// The virus stage is chosen from the level s in Newgame, or from virusnum
			// thresholds in Avoidmode. With huanum = 5, the thresholds are 17×5=85, 8×5=40 and
			// 3×5=15 eaten items.
			if ((s == 3 && status == MC.Newgame)
					|| (status == MC.Avoidmode && virusnum >= 17 * huanum)) {
				if (!MC.baoji) {
					w = virus4.getWidth();
					h = virus4.getHeight() / 2;
					// Called every frame in this stage, so followers stay at the -1000 mark and
					// are never drawn here.
					fuwei();
					virusr = virus4.getWidth();
					if (cnum == 0) {
						y = 0;
					}
					if (cnum == 3) {
						y = h;
					}
					g.setClip(positionx[i], positiony[i], w, h);
					g.drawImage(virus4, positionx[i], positiony[i] - y, 0);
					gensui(g, w, h, y, virus4, 4);
					if (baofa) {// 爆发态时闪烁显示
						if (y == 0) {
							quan(virus4, g, 0);
						}
					} else {
						quan(virus4, g, 0);
					}
					w = virus4.getWidth();
					h = virus4.getHeight() / 2;
				} else {
					w = virus5.getWidth();
					h = virus5.getHeight() / 5;
					int dx;
					// index counts frames of the virus5 sequence; nothing in this class resets it
					// except intgame.
					index++;
					if (index < 10) {
						// Moves toward the horizontal centre by 1/(10-index) of the gap from the
						// unchanged positionx[0]: from x 0 to target 100, index 1 gives 11 and
						// index 9 reaches 100.
						dx = positionx[0]
								+ ((width - virusr) / 2 - positionx[0])
								/ (10 - index);
						g.setClip(dx, positiony[0], w, h);
						g.drawImage(virus5, dx, positiony[0] - y, 0);
					}
					if (index <= 22 && index >= 10) {
						positionx[0] = (width - virusr) / 2;
						g.setClip(positionx[0], positiony[0], w, h);
						// ((index-10)%6)/2 gives rows 0,0,1,1,2,2, so rows 0 to 2 each hold two
						// frames and loop.
						g.drawImage(virus5, positionx[0], positiony[0]
								- ((index - 10) % 6) / 2 * h, 0);
					}
					if (index > 22) {
						g.setClip(positionx[0], positiony[0], w, h);
						// From index 23 the row goes up by one every four frames, starting at row
						// 3, and the guangdian overlay centred on the virus steps through its rows
						// at the same rate.
						g.drawImage(virus5, positionx[0], positiony[0]
								- ((index - 23) / 4 + 3) * h, 0);
						w = guangdian.getWidth();
						h = guangdian.getHeight() / 2;
						g.setClip(positionx[0] - (w - virusr) / 2, positiony[0]
								- (h - virusr) / 2, w, h);
						g.drawImage(guangdian, positionx[0] - (w - virusr) / 2,
								positiony[0] - (h - virusr) / 2 - (index - 23)
										/ 4 * h, 0);
					}

				}
			} else if ((s == 2 && status == MC.Newgame)
					|| (status == MC.Avoidmode && virusnum >= 8 * huanum && virusnum < 17 * huanum)) {
				// Clears followers only on the exact count where the stage starts, so segments
				// from the previous stage do not carry over.
				if (virusnum == 8 * huanum) {
					fuwei();
				}
				w = virus3.getWidth();
				h = virus3.getHeight() / 2;
				virusr = virus3.getWidth();
				if (cnum == 0) {
					y = 0;
				}
				if (cnum == 3) {
					y = h;
				}
				g.setClip(positionx[i], positiony[i], w, h);
				g.drawImage(virus3, positionx[i], positiony[i] - y, 0);
				gensui(g, w, h, y, virus3, 3);
				if (baofa) {// 爆发态时闪烁显示
					if (y == 0) {
						quan(virus3, g, 1);
					}
				} else {
					quan(virus3, g, 1);
				}

				w = virus3.getWidth();
				h = virus3.getHeight() / 2;
				// Followers start after 10×5 and 14×5 items; g1 and g2 are set after fenlie, so
				// gensui's wrapped copies of them appear from the next frame.
				if (virusnum > 10 * huanum) {
					fenlie(g, w, h, y, virus3, 0);
					g1 = true;
				}
				if (virusnum > 14 * huanum) {
					fenlie(g, w, h, y, virus3, 1);
					g2 = true;
				}
			} else if ((s == 1 && status == MC.Newgame)
					|| (status == MC.Avoidmode && virusnum > 3 * huanum && virusnum < 8 * huanum)
					|| status == MC.Challengemode) {
				// The stage begins at 3×5+1, since 15 still belongs to the first stage.
				if (virusnum == 3 * huanum + 1) {
					fuwei();
				}
				w = virus2.getWidth();
				h = virus2.getHeight() / 2;
				virusr = virus2.getWidth();
				g.setClip(positionx[i], positiony[i], w, h);
				if (cnum == 0) {
					y = 0;
				}
				if (cnum == 3) {
					y = h;
				}
				g.drawImage(virus2, positionx[i], positiony[i] - y, 0);
				gensui(g, w, h, y, virus2, 2);
				if (baofa) {// 爆发态时闪烁显示
					if (y == 0) {
						quan(virus2, g, 2);
					}
				} else {
					quan(virus2, g, 2);
				}

				w = virus2.getWidth();
				h = virus2.getHeight() / 2;
				if (virusnum > 5 * huanum && i == 0) {
					fenlie(g, w, h, y, virus2, 0);
					g1 = true;
				}
				if (virusnum > 7 * huanum) {
					fenlie(g, w, h, y, virus2, 1);
					g2 = true;
				}
			} else if ((s == 0 && status == MC.Newgame) || status == MC.Avoidmode
					&& virusnum >= 0 && virusnum <= 3 * huanum) {
				// Clears followers when the first item is eaten, so a new Avoidmode run starts
				// without segments.
				if (virusnum == 1) {
					fuwei();
				}
				w = virus1.getWidth();
				h = virus1.getHeight() / 2;
				virusr = virus1.getWidth();
				g.setClip(positionx[i], positiony[i], w, h);
				if (cnum == 0) {
					y = 0;
				}
				if (cnum == 3) {
					// In Avoidmode with virusnum 0, the first frame stays on row 0, and the ring
					// is skipped below.
					if (status == MC.Avoidmode) {
						if (virusnum != 0) {
							y = h;
						}
					}
					if (status == MC.Newgame) {
						y = h;
					}
				}
				g.drawImage(virus1, positionx[i], positiony[i] - y, 0);
				gensui(g, w, h, y, virus1, 1);
				if (baofa) {// 爆发态时闪烁显示
					if (y == 0) {
						quan(virus1, g, 3);
					}
				} else {
					// In Avoidmode, no ring is drawn before anything has been eaten.
					if (virusnum != 0 || status == MC.Newgame) {
						quan(virus1, g, 3);
					}
				}
				w = virus1.getWidth();
				h = virus1.getHeight() / 2;
				if (virusnum > huanum && i == 0) {
					fenlie(g, w, h, y, virus1, 0);
					g1 = true;
				}
				if (virusnum > 2 * huanum) {
					fenlie(g, w, h, y, virus1, 1);
					g2 = true;
				}
			}
			break;
		}
	}

	/**
	 * Only repositions a ball that is fully off-screen, placing it just outside one random edge at
	 * a random spot along that edge.
	 */
	public void ballstart(int i) { // 绿球开始位置
		if (positionx[i] < -r || positionx[i] > width || positiony[i] < -r
				|| positiony[i] > height) {
			// m picks the edge the ball enters from: top, bottom, left or right.
			int m = rd.nextInt(4);
			voidnum[i] = 1;
			if (m == 0) {
				positionx[i] = getRandom(1, width - r);
				positiony[i] = -r;

			} else if (m == 1) {
				positionx[i] = getRandom(1, width - r);
				positiony[i] = height;
			} else if (m == 2) {
				positionx[i] = -r;
				positiony[i] = getRandom(1, height - r);
			} else if (m == 3) {
				positionx[i] = width;
				positiony[i] = getRandom(1, height - r);
			}
		}
	}

	/**
	 * Avoidmode only: stops the ball and, if it has left the screen, drops it at a random point
	 * inside.
	 */
	public void settled(int i, int s, int status) { // 固定球，出界时随机放回屏幕内
		if (status == MC.Avoidmode) {
			movex[i] = 0;
			movey[i] = 0;

			if (positionx[i] < 0 || positionx[i] > width || positiony[i] < 0
					|| positiony[i] >= height) {
				positionx[i] = getRandom(1, width - r);
				positiony[i] = getRandom(1, height - r);
			}
		}
	}

	// Every call draws from this one generator, so calls in the same millisecond differ.
	static Random random = new Random();

	public static int getRandom(int n1, int n2) {
		int n = 0;
		if (n1 <= n2) {
			// nextInt() % k lies in -(k-1)..k-1, so the absolute value plus n1 falls in n1..n2;
			// e.g. 1..10 gives k=10, 0..9, then 1..10. If n1 > n2 the result is 0.
			n = random.nextInt() % (n2 + 1 - n1);
			if (n < 0) {
				n = -n;
			}
			n = n + n1;
		}
		return n;
	}

	/**
	 * Pushes ball i back when another active ball is closer than r/√2 (squared compare against
	 * r²/2); status 1 checks balls that are marked present for level s, status 2 checks slots
	 * whose challenge is 1.
	 */
	public void chongdie(int i, int s, int status) {// 球重叠，就移动
		int x = 0, y = 0, sum = 0;
		switch (status) {
		case 1:
			for (int j = 1; j <= MC.balllong[s]; j++) {
				if (j != i && MC.ballappear[s][j - 1] == 1) {
					if (positionx[i] > 0 && positionx[i] < width) {
						x = positionx[i] - positionx[j];
						y = positiony[i] - positiony[j];
						sum = x * x + y * y;
						if (sum < (r * r / 2)) {

							// Undoes the last step minus i%6, so overlapping balls separate by
							// different amounts; movex 3 with i 8 moves back by 1.
							positionx[i] -= movex[i] - i % 6;
							positiony[i] -= movey[i] - i % 6;
						}
					}
				}
			}
			break;
		case 2:
			for (int j = 1; j < 40; j++) {
				if (challenge[j] == 1 && j != i) {
					if (positionx[i] > 0 && positionx[i] < width) {
						x = positionx[i] - positionx[j];
						y = positiony[i] - positiony[j];
						sum = x * x + y * y;
						if (sum < (r * r / 2)) {

							positionx[i] -= movex[i] - i % 6;
							positiony[i] -= movey[i] - i % 6;
						}
					}
				}
			}
			break;
		}
	}

	/**
	 * The hit radius is virusr/4 + r/2 between centres; with virusr 32 and r 16 that is 16 pixels.
	 */
	public void distance(int i, int colour, int s, int status) {
		int distance, distance1, distance2;
		if (colour == 4) {
			distance = this.fenliedistance(i, positionx[0], positiony[0]);
			if (distance <= (virusr / 4 + r / 2)) {
				if (status == MC.Avoidmode) {
					virusnum++;
					MC.appear();
					positionx[i] = -r - 1;// 移出屏幕外
                } else {
					// nextInt() % span may be negative; drawball's wrap brings the virus back on
					// screen next frame.
					positionx[0] = rd.nextInt() % (width - virusr);
					positiony[0] = rd.nextInt() % (height - virusr);
					if (status == MC.Challengemode) {
						challenge[i] = -1;// 改为无效球
					}
				}
			}
		} else if (colour == 2) { // 当碰到变向病毒时
			distance = this.fenliedistance(i, positionx[0], positiony[0]);
			if (distance <= (virusr / 4 + r / 2)) {
				if (status == MC.Newgame || status == MC.Challengemode) {
					// Flips the steering sign on MainCanvas in three places together, so a second
					// hit restores the original direction.
					MainCanvas.speedup = -MainCanvas.speedup; // 移动方向与加速方向相反
					MC.fanxiang = !MC.fanxiang;
					MC.speed = -MC.speed;
					score += 50;
					MC.appear();
					if (status == MC.Challengemode) {
						challenge[i] = -1;
					}
				}
				if (status == MC.Avoidmode) {
					eat = true;
					baofa = true;
					MC.baofastart = System.currentTimeMillis();
				}
				positionx[i] = -r - 1;// 移出屏幕外
			}
		} else if (colour == 0 || colour == 1 || colour == 3) {
			if (status == MC.Avoidmode) {
				if (wudi == false) {
					// Only balls that entered through ballstart count, and with virusnum 0 no
					// range below matches, so nothing is hit before the first item is eaten.
					switch (voidnum[i]) {
					case 1:
						// These ranges are the counts where the virus has no follower, so only its
						// own position is tested.
						if ((virusnum > 0 && virusnum <= huanum)
								|| (virusnum > 3 * huanum && virusnum <= 5 * huanum)
								|| (virusnum > 8 * huanum && virusnum <= 10 * huanum)
								|| virusnum >= 17 * huanum) {
							distance = this.fenliedistance(i, positionx[0],
									positiony[0]);
							if (distance <= (virusr / 4 + r / 2)) {
								if (colour == 1) {
									MC.showheal = false;
									voidheal++;
								}
								if ((colour == 0 || colour == 3) && !baofa) {
									if (colour == 3) {
										voidheal--;
										eat = true;
									}
									voidheal--;
									wudi = true;
									MC.wudistart = System.currentTimeMillis();
								}
								MC.appear();
								positionx[i] = -r - 1;
							}
						} else if ((virusnum > huanum && virusnum <= 2 * huanum)
								|| (virusnum > 5 * huanum && virusnum <= 7 * huanum)
								|| (virusnum > 10 * huanum && virusnum <= 14 * huanum)) {
							distance = this.fenliedistance(i, positionx[0],
									positiony[0]);
							distance1 = this.fenliedistance(i, posVx[0],
									posVy[0]);
							distance = distance > distance1 ? distance1
									: distance;
							if (distance <= (virusr / 4 + r / 2)) {
								if (colour == 1) {
									MC.showheal = false;
									voidheal++;
								}
								if ((colour == 0 || colour == 3) && !baofa) {
									if (colour == 3) {
										voidheal--;
										eat = true;
									}
									voidheal--;
									wudi = true;
									MC.wudistart = System.currentTimeMillis();
								}
								MC.appear();
								positionx[i] = -r - 1;
							}
						} else if ((virusnum > 2 * huanum && virusnum <= 3 * huanum)
								|| (virusnum > 7 * huanum && virusnum <= 8 * huanum)
								|| (virusnum > 14 * huanum && virusnum < 17 * huanum)) {

							distance = this.fenliedistance(i, positionx[0],
									positiony[0]);
							distance1 = this.fenliedistance(i, posVx[0],
									posVy[0]);
							distance2 = this.fenliedistance(i, posVx[1],
									posVy[1]);
							if (distance <= (virusr / 4 + r / 2)
									|| distance1 <= (virusr / 4 + r / 2)
									|| distance2 <= (virusr / 4 + r / 2)) {
								if (colour == 1) {
									MC.showheal = false;
									voidheal++;
								}
								// During baofa a colour 0 or 3 ball is still removed but costs
								// nothing; otherwise colour 3 costs 2 and sets eat, colour 0 costs
								// 1, and both start wudi.
								if ((colour == 0 || colour == 3) && !baofa) {
									if (colour == 3) {
										voidheal--;
										eat = true;
									}
									voidheal--;
									wudi = true;
									MC.wudistart = System.currentTimeMillis();
								}
								MC.appear();
								positionx[i] = -r - 1;
							}
						}
						break;
					default:
						break;
					}
				}
			} else {
				distance = this.fenliedistance(i, positionx[0], positiony[0]);
				if (distance <= (virusr / 4 + r / 2)) {
					if (colour == 0) {
						heal--;
						if (status == MC.Challengemode) {
							score += 20;
							MC.appear();
						}
					} else if (colour == 1) {
						heal++;
						if (status == MC.Challengemode) {
							score += 20;
							MC.appear();
						}
					} else if (colour == 3) {
						// Example with s 1: heal starts at 5, so a hit at 5 drops it to 3 while a
						// hit at 6 raises it to 8.
						if (heal >= s + 5) {
							heal += 2;
						} else {
							heal -= 2;
						}
						if (status == MC.Challengemode) {
							score += 50;
							MC.appear();
						}
					}
					if (status == MC.Challengemode) {
						challenge[i] = -1; // 改为无效球
					}
					positionx[i] = -r - 1;// 移出屏幕外
				}
			}
		}
	}

	/**
	 * Colour 1 homes on the virus by speed per axis each frame; the other colours only get a
	 * velocity while at or past an edge, aimed inward and toward the screen's far half.
	 */
	public void move(int i, int s, int colour) { // 球的移动
		if (colour == 1) {
			if (positionx[0] > positionx[i]) {
				movex[i] = speed;
			} else if (positionx[0] < positionx[i]) {
				movex[i] = -speed;
			} else {
				movex[i] = 0;
			}
			if (positiony[0] > positiony[i]) {
				movey[i] = speed;
			} else if (positiony[0] < positiony[i]) {
				movey[i] = -speed;
			} else {
				movey[i] = 0;
			}
		} else if (colour == 0 || colour == 2 || colour == 3 || colour == 4) {
			if (positiony[i] <= -r) {// 上面出来的球，往下走
				if (positionx[i] > width / 2 - r) {
					// nextInt() % 3 is -2..2, so with speed 2 each axis step is 0 to 4 pixels.
					movex[i] = -(rd.nextInt() % 3 + speed);
				} else {
					movex[i] = (rd.nextInt() % 3 + speed);
				}
				movey[i] = rd.nextInt() % 3 + speed;
			} else if (positiony[i] >= height) { // 下面的球
				if (positionx[i] > width / 2 - r) {
					movex[i] = -(rd.nextInt() % 3 + speed);
				} else {
					movex[i] = (rd.nextInt() % 3 + speed);
				}
				movey[i] = -(rd.nextInt() % 3 + speed);
			} else if (positionx[i] <= -r) { // 左面
				if (positiony[i] > height / 2 - r) {
					movey[i] = -(rd.nextInt() % 3 + speed);
				} else {
					movey[i] = (rd.nextInt() % 3 + speed);
				}
				movex[i] = rd.nextInt() % 3 + speed;
			} else if (positionx[i] >= width) { // 右面
				if (positiony[i] > height / 2 - r) {
					movey[i] = -(rd.nextInt() % 3 + speed);
				} else {
					movey[i] = (rd.nextInt() % 3 + speed);
				}
				movex[i] = -(rd.nextInt() % 3 + speed);
			}
		}

	}

	/**
	 * 计算球与病毒（含分裂后的病毒）之间的距离，考虑屏幕边缘的循环
	 * 
	 * @param i
	 *            球的下标
	 * @param posx
	 *            病毒横坐标
	 * @param posy
	 *            病毒纵坐标
	 * @return 最短距离
	 */
	int fenliedistance(int i, int posx, int posy) {
		// Centre-to-centre offset: ball centre is position + r/2, virus centre is position +
		// virusr/2.
		int x = positionx[i] + r / 2 - posx - virusr / 2;
		int y = positiony[i] + r / 2 - posy - virusr / 2;
		int distance = (int) Math.sqrt(x * x + y * y);
		int xx = x, yy = y;
		int d_distance = distance;
		// A virus near the right edge also shows at x - width (see gensui), so the offset to that
		// copy is tried too; width 240, virusr 20, posx 230 and a ball at x 0 give -232 then 8.
		if (posx > width - virusr) {
			xx = positionx[i] + r / 2 - posx - virusr / 2 + width;
		}
		d_distance = (int) Math.sqrt(xx * xx + yy * yy);
		distance = distance > d_distance ? d_distance : distance;
		// Uses xx, which may already be wrapped, so the diagonal copy near the bottom-right corner
		// is covered.
		if (posy > height - virusr) {
			yy = positiony[i] + r / 2 - posy - virusr / 2 + height;
		}
		d_distance = (int) Math.sqrt(xx * xx + yy * yy);
		distance = distance > d_distance ? d_distance : distance;
		return distance;
	}

	/**
	 * 分裂的病毒侵入过的需要复位
	 */
	void fuwei() {
		// Puts both followers back to the mark so fenlie reseeds them from the virus, and stops
		// gensui drawing their copies; posVVx/posVVy keep their values.
		posVx[0] = -1000;
		posVy[0] = -1000;
		posVx[1] = -1000;
		posVy[1] = -1000;
		g1 = false;
		g2 = false;
	}

	/**
	 * Draws one of four ring rows (row i) centred on one frame of the virus, plus copies shifted
	 * up or left when the virus wraps past the right or bottom edge.
	 */
	void quan(Image v, Graphics g, int i) {
		if (wudi == false && lowheal == false) {
			int w = quan.getWidth();
			int h = quan.getHeight() / 4;
			g.setClip(positionx[0] - (w - v.getWidth()) / 2, positiony[0]
					- (h - v.getHeight() / 2) / 2, w, h);
			g.drawImage(quan, positionx[0] - (w - v.getWidth()) / 2,
					positiony[0] - (h - v.getHeight() / 2) / 2 - i * h, 0);
			if (positionx[0] > Set.width - w) {
				g.setClip(positionx[0] - (w - v.getWidth()) / 2 - Set.width,
						positiony[0] - (h - v.getHeight() / 2) / 2, w, h);
				g.drawImage(quan, positionx[0] - (w - v.getWidth()) / 2
						- Set.width, positiony[0] - (h - v.getHeight() / 2) / 2
						- i * h, 0);
			}
			if (positiony[0] > Set.height - h) {
				g.setClip(positionx[0] - (w - v.getWidth()) / 2, positiony[0]
						- (h - v.getHeight() / 2) / 2 - height, w, h);
				g.drawImage(quan, positionx[0] - (w - v.getWidth()) / 2,
						positiony[0] - (h - v.getHeight() / 2) / 2 - height - i
								* h, 0);
			}

		}
	}

	/**
	 * s picks follower 0 or 1; the first call after a reset seeds it, and the posVV entry if
	 * unset, at the virus position.
	 */
	void fenlie(Graphics g, int w, int h, int y, Image v, int s) {
		if (posVx[s] <= -1000) {
			posVx[s] = positionx[0];
			posVy[s] = positiony[0];
		}
		if (posVVy[s] <= -1000) {
			posVVy[s] = positiony[0];
		}
		if (posVVx[s] <= -1000) {
			posVVx[s] = positionx[0];
		}

		if (s == 0) {// 上一只病毒位置，当前位置，病毒半径，按照这三个参数，算出新的位置并保存
			int[] pos = this.getPosByHead(posVVx[0], posVVy[0], posVx[0],
					posVy[0], virusr);
			posVx[s] = pos[0];
			posVy[s] = pos[1];
		}
		// Follower 1 is kept within virusr of follower 0, so segments trail in a chain.
		if (s == 1) {
			int[] pos = this.getPosByHead(posVx[0], posVy[0], posVx[1],
					posVy[1], virusr);
			posVx[s] = pos[0];
			posVy[s] = pos[1];
		}
		g.setClip(posVx[s], posVy[s], w, h);
		g.drawImage(v, posVx[s], posVy[s] - y, 0);
	}

	boolean g1 = false;
	boolean g2 = false;

	/**
	 * Draws wrapped copies: the virus only needs right and bottom copies because drawball keeps it
	 * in range, but followers are not wrapped, so their left and top copies are drawn too,
	 * skipping the -1000 mark.
	 */
	void gensui(Graphics g, int w, int h, int y, Image v, int x) {
		if (positionx[0] > Set.width - w) {
			g.setClip(positionx[0] - Set.width, positiony[0], w, h);
			g.drawImage(v, positionx[0] - Set.width, positiony[0] - y, 0);
		}
		if (positiony[0] > Set.height - h) {
			g.setClip(positionx[0], positiony[0] - Set.height, w, h);
			g.drawImage(v, positionx[0], positiony[0] - Set.height - y, 0);
		}

		if (g1) {
			if (posVx[0] > Set.width - w) {
				g.setClip(posVx[0] - Set.width, posVy[0], w, h);
				g.drawImage(v, posVx[0] - Set.width, posVy[0] - y, 0);
			}
			if (posVx[0] < 0 && posVx[0] > -1000) {
				g.setClip(posVx[0] + Set.width, posVy[0], w, h);
				g.drawImage(v, posVx[0] + Set.width, posVy[0] - y, 0);
			}
			if (posVy[0] > Set.height - h) {
				g.setClip(posVx[0], posVy[0] - Set.height, w, h);
				g.drawImage(v, posVx[0], posVy[0] - Set.height - y, 0);
			}
			if (posVy[0] < h && posVy[0] > -1000) {
				g.setClip(posVx[0], posVy[0] + Set.height, w, h);
				g.drawImage(v, posVx[0], posVy[0] + Set.height - y, 0);
			}
		}
		if (g2) {
			if (posVx[1] > Set.width - w) {
				g.setClip(posVx[1] - Set.width, posVy[1], w, h);
				g.drawImage(v, posVx[1] - Set.width, posVy[1] - y, 0);
			}
			if (posVx[1] < 0 && posVx[1] > -1000) {
				g.setClip(posVx[1] + Set.width, posVy[1], w, h);
				g.drawImage(v, posVx[1] + Set.width, posVy[1] - y, 0);
			}
			if (posVy[1] > Set.height - h) {
				g.setClip(posVx[1], posVy[1] - Set.height, w, h);
				g.drawImage(v, posVx[1], posVy[1] - Set.height - y, 0);
			}
			if (posVy[1] < h && posVy[1] > -1000) {
				g.setClip(posVx[1], posVy[1] + Set.height, w, h);
				g.drawImage(v, posVx[1], posVy[1] + Set.height - y, 0);
			}
		}
	}

	/**
	 * Image sizes are read by intgame, drawball and quan, so this must have run before them.
	 */
	void loadRes() { // 初始化图片资源
		ball = Func.crtImg("/ball.png");
		virus1 = Func.crtImg("/virus1.png");
		virus2 = Func.crtImg("/virus2.png");
		virus3 = Func.crtImg("/virus3.png");
		virus4 = Func.crtImg("/virus4.png");
		virus5 = Func.crtImg("/virus5.png");
		guangdian = Func.crtImg("/guangdian.png");
		quan = Func.crtImg("/quan.png");// 免疫圈
	}

	/**
	 * After this, intgame and drawball fail on the null images until loadRes runs again.
	 */
	void release() { // 释放图片资源
		ball = null;
		virus1 = null;
		virus2 = null;
		virus3 = null;
		virus4 = null;
		virus5 = null;
		guangdian = null;
		quan = null;
	}

	/**
	 * 获得当前位置
	 * 
	 * @param hx
	 *            头坐标x
	 * @param hy
	 *            头坐标y
	 * @param tx
	 *            尾坐标x
	 * @param ty
	 *            尾坐标y
	 * @param length
	 *            头尾之间的最大距离
	 * @return 当前位置坐标点
	 */
	int[] getPosByHead(int hx, int hy, int tx, int ty, int length) {
		int[] posT = new int[2];
		posT[0] = tx;
		posT[1] = ty;
		// Leaves the tail alone when within length of the head; otherwise pulls it along the line
		// to that distance. Head (0,0), tail (30,40), length 10 gives L 50 and (6,8).
		if ((tx - hx) * (tx - hx) + (ty - hy) * (ty - hy) > length * length) {
			int L = (int) Math
					.sqrt((tx - hx) * (tx - hx) + (ty - hy) * (ty - hy));
			// L is at least 1 here because the squared distance exceeds length², so the division
			// is defined.
			posT[0] = (tx - hx) * length / L + hx;
			posT[1] = (ty - hy) * length / L + hy;
		}
		return posT;
	}
}
