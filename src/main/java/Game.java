/*
 * Runs a card-stacking game on a 128×128 lcdui Canvas, in which the player builds tiers of cards
 * (shown as levels on the score board) and counts the houses finished on each. Every piece of
 * state is a field. The balance, upcard and drop grids (7 tiers by 14 columns) say what occupies
 * each slot, and parallel coordinate grids hold screen positions: -100 means not on screen and
 * -125 marks a slot outside the pyramid. keyPressed only records intent in flags such as select,
 * dir and chk_col. Each paint call is treated as one frame: it advances the animations, steers the
 * card in hand, tests alignment through colRect, commits or undoes placements and draws. call_row
 * spreads a collapse over many frames, instatus and instatus1 lay out the grids, and Reset and End
 * start and finish a game.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Canvas
{
	/**
	 * Owning MIDlet. paint reads midlet.intro for the tutorial text and arrows and midlet.game for
	 * the score boards. End and the submenu key switch midlet.display to its other screens.
	 */
	HouseOfCards_S2 midlet;

	Graphics g;
	/**
	 * Logical size used to centre the message boxes. The constructor fixes both values at 128
	 * whatever the device reports, which matches the 128-pixel clip that paint sets.
	 */
	int W, H;
	/**
	 * Shared text drawer. Every message box and score line goes through fp.drawHelpString with one
	 * of the FP fonts.
	 */
	public static FP fp;

	/**
	 * Game-flow flags. lcard, rcard and ucard mark a picked kind that is waiting to enter the
	 * hand, and sel_lcard, sel_rcard and sel_ucard mark the card being steered. select stays true
	 * from the fire press that picks until the card is placed, dropped or dismissed. chk_col asks
	 * the next frame to try a placement, check_* and chk* hold colRect results, and showd1 to
	 * showd4 choose the blinking ghost. l_r_match false runs a two-card fall, and fixl targets the
	 * first slot of a new tier.
	 */
	boolean pause = false, lcard = false, rcard = false, ucard = false, select = false,
	sel_lcard = false, sel_rcard = false, sel_ucard = false, chk_col = false, chk_rcol = false,
	chk_lcol = false, chk_ucol = false, chkrwl = false, chklwr = false, chkuwl = false, chkuwl1 = false, chklwd = false,
	l_r_match = true, chk = false, fixl = false, showd1 = false, showd2 = false, showd3 = false,
	noucard = false, inanim = true, scocard = false, startanim = false, cur_lift = true, cur_down = false, chkshado = false,
	game_over = false, gametuto = false, noshado = false, showd4 = false, showtuto = false,
	check_l = false, check_r = false, check_u = false, check_u1 = false, match = false, savedir = false, showsco = false;

	/**
	 * Counters and positions. selc is the framed pick (0, 1 or 2, or -1 for none). dir is the
	 * steering direction: 1 left, 2 right, 3 up, 4 down, or -1 held still after an alignment. row
	 * is the tier being built. hcnt is a frame counter shared by the hand and message animations.
	 * realease selects the hand-return animation: 1 right, 2 left, 3 both. lflag, rflag and uflag
	 * are 1 when that pick is refused. paint overwrites score with the sum of no_hoc on every
	 * frame.
	 */
	int press, scrolly,
	score = 5000000, gameentered = 0, gameend= 0, upcnt, lcnt, rcnt, x, y, dc, anim = 0, anim1 = 0, cd,
	bg_topx, bg_topy, bg_topx1, bg_topy1, bg_topx2, bg_topy2, bg_x, bg_y, tab_x, tab_y, cur_x, cur_y,
	cur_x1, cur_y1, girl_x, girl_y, gcnt, row = 0, selc = -1, dir = 0,
	lflag = 0, rflag = 0, uflag = 0, templx, temply, temprx, tempry, fallcnt, temp_row, temp_card,
	arrpos_x, arrpos_y, flag = 0, count, cnt_x, cnt_y, real_x, real_y, rear_x, rear_y, hcnt, dcnt, d_x, d_y, girlcnt = 0, move = 0,
	tutocnt, tx, ty, tx1, ty1, cnt, ins, inscnt, sha, realease = 0, gc, cx, cy, cx1, cy1, sdir, sdir_cnt = 0;

	/**
	 * Top-left of the card in hand; -125 parks it off screen. A byte is enough because steering
	 * keeps x within 0 to 111 and y within 5 to 100.
	 */
	byte scard_x = -125, scard_y = -125;

	String label = "10";
	/**
	 * Slot grids indexed [tier][column]. balance: 6 empty, 0 outside the pyramid, 1 a card drawn
	 * with card[22], 2 a card drawn with card[2]. upcard: 6 none, 1 a placed card[8], 2 and 3
	 * toppling, 4 dropping straight down. drop: 6 none, 1 or 2 a card in its falling animation.
	 * fcnt counts the frames of a drop animation and upfcnt those of an upcard animation.
	 */
	byte[][] balance = new byte[7][14], upcard = new byte[7][14], drop = new byte[7][14],
	upfcnt = new byte[7][14], fcnt = new byte[7][14];
	/**
	 * Houses per tier. The count goes up by 1 when a balance-2 card snaps beside a balance-1 card
	 * and down by 1, never below 0, when such a card falls. The shown score is the sum of the
	 * seven counts.
	 */
	byte[] no_hoc = new byte[7];

	/**
	 * Screen positions for the slots of balance, upcard and drop. -100 means not placed or hidden
	 * and -125 marks outside slots. drop_x and drop_y hold -1 while no fall is running.
	 */
	int[][] card_x = new int[7][14], card_y = new int[7][14],
	upcard_x = new int[7][14], upcard_y = new int[7][14],
	drop_x = new int[7][14], drop_y = new int[7][14];

	/**
	 * card has room for 23 frame images. card[2], card[8] and card[22] stay loaded between frames.
	 * The other frames are loaded inside the fall animations when they are needed and are mostly
	 * set back to null right after drawing.
	 */
	Image unit, card[], shado2, rhand, rhand_r, lhand, lhand_r, uhandr, uhandr_r,
	uhandl, uhandl_r, table, ghost1, ghost2, ghost3;
	Random rnd, rnd1;

	/**
	 * Sets the closed-panel layout and empty grids but loads no images; showNotify loads them when
	 * the canvas is shown. Any exception during grid setup is swallowed.
	 */
	Game(HouseOfCards_S2 midlet)
	{
		this.midlet = midlet;

		W = 128;
		H = 128;
		fp = new FP();
		// These scenery offsets are the same values that Reset restores.
		bg_topx = -42;
		bg_topy = -6;
		bg_topx1 = -42;
		bg_topy1 = -49;
		bg_topx2 = -42;
		bg_topy2 = -92;
		bg_x = 0;
		bg_y = 0;
		tab_x = -16;
		tab_y = 85;
		// The striped side panels start closed, at -14 on the left and 66 on the right. paint
		// opens them 2 px per frame until they reach -64 and 118.
		cur_x = -14;
		cur_y = -50;
		cur_x1 = 66;
		cur_y1 = -50;
		girl_x = 26;
		girl_y = 3;
		row = 0;
		// No card is in hand and no pick is framed until the panels have opened.
		scard_x = -125;
		scard_y = -125;
		selc = -1;
		lflag = 0;
		rflag = 0;
		uflag = 0;
		dir = 0;
		upcnt = 0;
		flag = 0;
		realease = 0;
		move = 0;
		girlcnt = 0;
		try
		{
			rnd = new Random();
			rnd1 = new Random();
			// Slots for the 23 card images, which are filled lazily.
			card = new Image[23];
			// Every slot starts empty (6), with off-screen coordinates and no running fall or
			// upcard animation.
			for (int i = 0; i < 7; i++)
			{
				no_hoc[i] = 0;
				for (int j = 0; j < 14; j++)
				{
					card_x[i][j] = -100;
					card_y[i][j] = -100;
					upcard_x[i][j] = -100;
					upcard_y[i][j] = -100;
					drop[i][j] = 6;
					drop_x[i][j] = -1;
					drop_y[i][j] = -1;
					balance[i][j] = 6;
					upcard[i][j] = 6;
				}
			}
			// Tier 0's first card is parked at -120 so that it stays out of view until the intro
			// slides it in.
			card_x[0][0] = -120;
			card_y[0][0] = -120;
			// Marks the slots outside the pyramid for tiers 1 to 6.
			instatus1();

		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Loads only the images that are still null, so when the canvas is shown again after
	 * hideNotify only the released ones are reloaded. A failed load is swallowed and leaves that
	 * field null.
	 */
	public void showNotify()
	{
		try
		{
			if (unit==null)
				unit = Image.createImage("/unit.png");

			if (shado2==null)
				shado2 = Image.createImage("/shado2.png");

			if (card[2]==null)
				card[2] = Image.createImage("/card2.png");

			if (card[8]==null)
				card[8] = Image.createImage("/card8.png");

			if (card[22]==null)
				card[22] = Image.createImage("/card22.png");

			if (ghost1==null) // ghost card
				ghost1 = Image.createImage("/ghost1.png");

			if (ghost2==null) // ghost card
				ghost2 = Image.createImage("/ghost2.png");

			if (ghost3==null) // ghost card
				ghost3 = Image.createImage("/ghost3.png");

			if (table==null) // table image
				table = Image.createImage("/table.png");

			if (table==null) // table image
				table = Image.createImage("/table.png");

			if (rhand==null) // right hand
				rhand = Image.createImage("/rhand.png");

			if (rhand_r==null) // right hand return
				rhand_r = Image.createImage("/rhand_r.png");

			if (lhand==null) // left hand
				lhand = Image.createImage("/lhand.png");

			if (lhand_r==null) // left hand return
				lhand_r = Image.createImage("/lhand_r.png");

			if (uhandr==null) // up right hand
				uhandr = Image.createImage("/uhandr.png");

			if (uhandr_r==null) // up right hand return
				uhandr_r = Image.createImage("/uhandr_r.png");

			if (uhandl==null) // up left hand
				uhandl = Image.createImage("/uhandl.png");

			if (uhandl_r==null) // up left hand return
				uhandl_r = Image.createImage("/uhandl_r.png");
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Releases every image while the canvas is hidden. showNotify reloads the persistent ones, and
	 * the animation frames come back when they are next needed.
	 */
	public void hideNotify()
	{
		unit = null;
		shado2 = null;
		for (int i = 0; i < 23; i++) card[i] = null;
		rhand = null;
		rhand_r = null;
		lhand = null;
		lhand_r = null;
		uhandr = null;
		uhandr_r = null;
		uhandl = null;
		uhandl_r = null;
		table = null;
		ghost1 = null;
		ghost2 = null;
		ghost3 = null;
	}

	/**
	 * One call is one frame, and the order of the steps matters. The frame turns a pending pick
	 * into a held card, draws, steers, checks alignment, commits or undoes a placement, and then
	 * advances the falls. Later steps read flags that earlier steps set in the same frame.
	 */
	public void paint(Graphics g)
	{
		// Everything below the 128-pixel play area is painted as a red rule and a black band.
		// Clipping then keeps the rest of the frame inside the square.
		g.setColor(255, 0, 0);
		g.fillRect(0, 128, 128, 1);
		g.setColor(0, 0, 0);
		g.fillRect(0, 129, 128, 33);
		g.setClip(0, 0, 128, 128);

		if (pause == false)
		{
			// Frame counter behind every blink. Ghosts and hints are skipped when gc is a multiple
			// of 8, which is one frame in eight.
			gc++;
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 176, 208);

			// Main scene. The score board and the tutorial replace it.
			if (scocard == false && gametuto == false)
			{
				g.setColor(216, 182, 35);
				g.fillRect(0, 0, 128, 128);

				// Panels opening. On the first frame of the lift for a new tier (row above 0),
				// placed cards keep their balance, which preserves the house. Their coordinates
				// are then recomputed by instatus(0), while upcard coordinates and pending falls
				// are cleared.
				if (cur_lift == true)
				{
					if (row != 0 && anim1 == 0 && startanim == false)
					{
						for (int i = 0; i < 7; i++)
						{
							for (int j = 0; j < 14; j++)
							{
								if (balance[i][j] == 6)
								{
									card_x[i][j] = -100;
									card_y[i][j] = -100;
								}
								else if (balance[i][j] == 0)
								{
									
									card_x[i][j] = -125;
									card_y[i][j] = -125;
								}
								
								upcard_x[i][j] = -100;
								upcard_y[i][j] = -100;
								drop[i][j] = 6;
								drop_x[i][j] = -1;
								drop_y[i][j] = -1;
							}
						}
						instatus(0);
						// anim1 makes that re-layout happen once per lift. The next-tier fire
						// press sets it back to 0.
						anim1++;
						// The first pick is framed and any stale selection is dropped for the new
						// tier.
						selc = 0;
						select = false;
					}

					// Both panels move 2 px per frame, the left one from -24 to -64 and the right
					// one from 88 to 118 after instatus(0), or from -14 and 66 after Reset. Every
					// one of these distances is even, so the equality test below is reached.
					if (cur_x > -64)
						cur_x -= 2;
					if (cur_x1 < 118)
						cur_x1 += 2;

					if (cur_x == -64 && cur_x1 == 118)
					{
						cur_lift = false;
						// On the first lift of a game (inanim false, anim 0) the table intro
						// starts. Later lifts go straight to play with the first pick framed.
						if (inanim == false && anim == 0)
						{
							inanim = true;
							selc = 0;
						}
					}
				}

				// Panels closing after a tier is complete. cd counts frames, and after 51 of them
				// the score board replaces the scene and the background offsets return to 0.
				if (cur_down == true)
				{
					cd++;
					if (cur_x < -14)
						cur_x +=2;
					if (cur_x1 > 66)
						cur_x1 -=2;
						
					if (cd > 50)
					{
						cd = 0;
						scocard = true;
						bg_x = 0;
						bg_y = 0;
					}
				}

				// Each panel is seven 13-px stripes alternating black and red, starting at its own
				// x. Changing cur_x or cur_x1 therefore slides the whole panel.
				for (int i = 0; i < 7; i++)
				{
					if(i == 0)
					{
						cx = cur_x;
						cy = cur_y;
					}
					if (i%2 == 0)
					{
						g.setColor(0, 0, 0);
					}
					else
					{
						g.setColor(205, 17, 44);
					}
					g.fillRect(cx+(13*i), cy, 13, 158);
				}
				for (int i = 0; i < 7; i++)
				{
					if(i == 0)
					{
						cx1 = cur_x1;
						cy1 = cur_y1;
					}
					if (i%2 == 0)
					{
						g.setColor(0, 0, 0);
					}
					else
					{
						g.setColor(205, 17, 44);
					}
					g.fillRect(cx1+(13*i), cy1, 13, 158);
				}

				// The table image is drawn first, then black masks cover anything outside the 128
				// square. The green strip 50 px below the table top moves with the scrolling.
				g.drawImage(table, tab_x, tab_y, 20);

				g.setColor(0, 0, 0);

				g.fillRect(128, 0, 150, 208);
				g.fillRect(0, 128, 176, 100);

				g.setColor(58, 187, 63);
				// Because the strip is tied to tab_y, panning up or down carries it along with the
				// cards.
				g.fillRect(tab_x, tab_y+50, 176, 30);
				g.setColor(0, 0, 0);

				// The hand gripping the held card is drawn early, so the house cards and the held
				// card are painted over it.
				if (sel_rcard == true)
				g.drawImage(rhand, scard_x-6, scard_y-2, 20);
				else if (sel_lcard == true)
				g.drawImage(lhand, scard_x-17, scard_y-2, 20);
				// Turns a pending pick into a held card. A refused pick (flag 1) stays pending:
				// its target hints are cleared and the refusal box further down shows until fire
				// is pressed. An allowed pick appears at (110, 20) and its pending flag is
				// cleared.
				if (lcard == true)
				{
					if (lflag == 1)
					{
						if (showd2 == true)
						showd2 = false;
						if (showd3 == true)
						showd3 = false;
					}
					else
					{
						// The starting point (110, 20) is near the top-right corner of the play
						// area. A right key press first moves the card to x 111 before the scene
						// pans.
						scard_x = 110;
						scard_y = 20;
						lcard = false;
						sel_lcard = true;
						lcnt ++;
						// A left pick on tier 1 to 6 whose first slot (column row) is still empty
						// starts a new tier, and fixl switches the target to that slot. d_x and
						// d_y start at 20 + 10·(row-1) and 120 - 30·(row-1), so row 3 gives (40,
						// 60), and they follow the scrolling after that.
						if (row == 1 && balance[1][0] == 0 && balance[1][1] == 6 && fixl == false)
						{
							if (showd3 == true)
							{
								showd3 = false;
							}
							fixl = true;
							d_x = 20;
							d_y = 120;
						}
						else if (row == 2 && balance[2][1] == 0 && balance[2][2] == 6 && fixl == false)
						{
							if (showd3 == true)
							{
								showd3 = false;
							}
							fixl = true;
							d_x = 30;
							d_y = 90;
						}
						else if (row == 3 && balance[3][2] == 0 && balance[3][3] == 6 && fixl == false)
						{
							if (showd3 == true)
							{
								showd3 = false;
							}
							fixl = true;
							d_x = 40;
							d_y = 60;
						}
						else if (row == 4 && balance[4][3] == 0 && balance[4][4] == 6 && fixl == false)
						{
							if (showd3 == true)
							{
								showd3 = false;
							}
							fixl = true;
							d_x = 50;
							d_y = 30;
						}
						else if (row == 5 && balance[5][4] == 0 && balance[5][5] == 6 && fixl == false)
						{
							if (showd3 == true)
							{
								showd3 = false;
							}
							fixl = true;
							d_x = 60;
							d_y = 0;
						}
						else if (row == 6 && balance[6][5] == 0 && balance[6][6] == 6 && fixl == false)
						{
							if (showd3 == true)
							{
								showd3 = false;
							}
							fixl = true;
							d_x = 70;
							d_y = -30;
						}
					}
				}
				else if (rcard == true)
				{
					if (rflag == 1)
					{
						if (showd2 == true)
						showd2 = false;
						if (showd3 == true)
						showd3 = false;
					}
					else
					{
						scard_x = 110;
						scard_y = 20;
						sel_rcard = true;
						rcard = false;
					}
				}
				else if (ucard == true)
				{
					if (uflag == 1)
					{
						if (showd1 == true)
						showd1 = false;
						if (showd3 == true)
						showd3 = false;
						if (showd4 == true)
						showd4 = false;
					}
					else
					{
						scard_x = 110;
						scard_y = 20;
						sel_ucard = true;
						ucard = false;
					}
				}

				// Hand-return animation after a release, 10 frames long. Frames 0 and 1 show the
				// gripping hand, frame 2 shifts the position once, and frames 2 to 9 show the open
				// hand. At frame 9 the hand positions are parked at -100 and realease goes back to
				// 0.
				if (realease == 2)
				{
					if (hcnt < 2)
					{
						g.drawImage(lhand, real_x-5, real_y-2, 20);
					}
					else if (hcnt < 10)
					{
						if (hcnt == 2)
						{
							real_x -=17;
							real_y -=2;
						}
						g.drawImage(lhand_r, real_x, real_y, 20);
					}
					if (hcnt == 9)
					{
						realease = 0;
						hcnt = 0;
						real_x = -100;
						real_y = -100;
					}
					else
					{
						hcnt++;
					}
				}
				else if (realease == 1)
				{
					if (hcnt < 2)
					{
						g.drawImage(rhand, rear_x-6, rear_y-2, 20);
					}
					else if (hcnt < 10)
					{
						if (hcnt == 2)
						{
							rear_x -=7;
							rear_y -=2;
						}
						g.drawImage(rhand_r, rear_x, rear_y, 20);
					}
					if (hcnt == 9)
					{
						realease = 0;
						hcnt = 0;
						rear_x = -100;
						rear_y = -100;
					}
					else {
						hcnt++;
					}
				}
				else if (realease == 3)
				{
					if (hcnt < 2)
					{
						g.drawImage(uhandl, real_x, real_y, 20);
						g.drawImage(uhandr, rear_x, rear_y, 20);
					}
					else if (hcnt < 10)
					{
						if (hcnt == 2)
						{
							real_x -=4;
							real_y -=3;
							rear_x += 2;
							rear_y -= 3;
						}
						g.drawImage(uhandl_r, real_x, real_y, 20);
						g.drawImage(uhandr_r, rear_x, rear_y, 20);
					}
					if (hcnt == 9)
					{
						realease = 0;
						hcnt = 0;
						real_x = -100;
						real_y = -100;
						rear_x = -100;
						rear_y = -100;
					}
					else {
						hcnt++;
					}
				}
				// Both hands frame a held upcard, 14 px to its left and 25 px to its right, both
				// 14 px above it.
				if (sel_ucard == true)
				{
					g.drawImage(uhandl, scard_x-14, scard_y-14, 20);
					g.drawImage(uhandr, scard_x+25, scard_y-14, 20);
				}

				// inanimation
				if (inanim == true && startanim == false)
				{
					// The first intro frame rebuilds the whole board. Only tier 0's first card
					// (balance 1) is left, laid out by instatus(1), which also puts the table at
					// (-16, 86) and opens the panels fully.
					if (anim == 0)
					{
						for (int i = 0; i < 7; i++)
						{
							for (int j = 0; j < 14; j++)
							{
								card_x[i][j] = -100;
								card_y[i][j] = -100;
								upcard_x[i][j] = -100;
								upcard_y[i][j] = -100;
								drop[i][j] = 6;
								drop_x[i][j] = -1;
								drop_y[i][j] = -1;
								balance[i][j] = 6;
								upcard[i][j] = 6;
							}
						}
						instatus1();
						balance[0][0] = 1;
						instatus(1);
					}
					// anim only grows, so this rebuild runs once per game until Reset sets anim
					// back to 0. Restarting the intro after a failed first pair skips it.
					anim++;
					// The scene scrolls up 2 px per frame until the table top reaches 78 (86 to 78
					// in four frames), then right 2 px per frame until tab_x reaches 0 (-16 to 0
					// in eight frames). Cards move with it, except hidden (-100) and outside
					// (-125) slots.
					if (tab_y > 78)
					{
						// While the first card has no neighbour it stays parked at -120 during the
						// scroll.
						if (balance[0][1] == 6 && card_x[0][0] != -100)
						{
							card_x[0][0] = -120;
							card_y[0][0] = -120;
						}
						tab_y -=2;
						girl_y -= 2;
						cur_y -= 2;
						cur_y1 -= 2;
						bg_y -=2;
						bg_topy -=2;
						bg_topy1 -=2;
						for (int i = 0; i < 7; i++)
						{
							for (int j = 0; j < 14; j++)
							{
								if (card_y[i][j] != -125 && card_y[i][j] != -100)
								{
									card_y[i][j] -= 2;
								}
								if (upcard_y[i][j] != -100)
								{
									upcard_y[i][j] -= 2;
								}
							}
						}
						bg_topy2 -=2;
					}
					if (tab_y == 78)
					{
						if (tab_x < 0)
						{
							tab_x +=2;
							girl_x +=2;
							cur_x +=2;
							cur_x1 +=2;
							bg_x +=2;
							bg_topx +=2;
							bg_topx1 +=2;
							for (int i = 0; i < 7; i++)
							{
								for (int j = 0; j < 14; j++)
								{
									if (card_x[i][j] != -125 && card_x[i][j] != -100)
									{
										card_x[i][j] +=2;
									}
									if (upcard_x[i][j] != -100)
									{
										upcard_x[i][j] +=2;
									}
								}
							}
							bg_topx2 +=2;
							// Once the scroll ends, the first card appears at (-10, 85), left of
							// the table edge.
							if (tab_x == 0 && balance[0][1] == 6)
							{
								card_x[0][0] = -10;
								card_y[0][0] = 85;
							}
						}
						else if (tab_x == 0 && balance[0][1] == 6)
						{
							// The card then slides right 1 px per frame, drawn with the left hand,
							// until x reaches 7, which takes 17 frames from -10. The open hand
							// shows for 6 more frames, and then inanim ends and the player takes
							// over.
							if (card_x[0][0] < 7)
							{
								card_x[0][0] += 1;
								hcnt = 0;
								g.drawImage(lhand, card_x[0][0]-20, card_y[0][0]-2, 20);
							}
							else if (card_x[0][0] >= 7)
							{
								if (hcnt < 6)
								{
									g.drawImage(lhand_r, card_x[0][0]-20, card_y[0][0]-7, 20);
								}
								if (hcnt == 6)
								{
									hcnt = 0;
									inanim = false;
								}
								else
								{
									hcnt++;
								}
							}
						}
					}
				} //inanimation

				// Shadow preview on tier 0 before tier 1 has a card. Once the held card is level
				// with or below the first card, sha becomes the column it would join: the first
				// balance-1 card for a right pick, or the first balance-2 card before an empty
				// slot for a left pick. If the held card lies right of that card's x + 9, a 19×11
				// dark green block is drawn instead of shado2.
				if (sel_rcard == true)
				{
					if (row == 0 && balance[1][1] == 6)
					{
						if (scard_y >= card_y[0][0])
						{
							for (int i = 0; i < 14; i++)
							{
								if (balance[0][i] == 1)
								{
									sha = i;
									break;
								}

							}
						}

						if (scard_y >= card_y[0][0])
						{
							if (scard_x > card_x[0][sha]+9)
							{
								g.setColor(0, 83, 0);
								g.fillRect(scard_x-11, scard_y+21, 19, 11);
								g.setColor(0, 0, 0);
							}
							else
							g.drawImage(shado2, scard_x-11, scard_y+21, 20);
						}
					}
				}
				else if (sel_lcard == true)
				{
					if (row == 0 && balance[1][1] == 6)
					{
						if (scard_y >= card_y[0][0])
						{
							for (int i = 0; i < 14; i++)
							{
								if (balance[0][i] == 2 && balance[0][i+1] == 6)
								{
									sha = i;
									break;
								}

							}
						}

						if (scard_y >= card_y[0][0])
						{
							if (scard_x > card_x[0][sha]+9)
							{
								g.setColor(0, 83, 0);
								g.fillRect(scard_x, scard_y+21, 19, 11);
								g.setColor(0, 0, 0);
							}
							else
							g.drawImage(shado2, scard_x, scard_y+21, 20);
						}
					}
				}
				// Tier 0 draws a dark green 19×11 block under each balance-1 card. Higher tiers
				// draw the shado2 image in that place.
				for (int i = 0; i < 14; i++)
				{
					if (card_x[0][i] != -100 && card_y[0][i] != -100)
					{
						if (balance[0][i] == 1)
						{
							g.setColor(0, 83, 0);
							g.fillRect(card_x[0][i], card_y[0][i]+20, 19, 11);
							g.setColor(0, 0, 0);
							g.drawImage(card[22], card_x[0][i], card_y[0][i], 20);
						}
						else if (balance[0][i] == 2)
						{
							g.drawImage(card[2], card_x[0][i], card_y[0][i], 20);
						}
					}
				}

				// Each tier's upcards are drawn after its cards, and tiers go in order 0 to 6, so
				// later tiers paint over earlier ones wherever they overlap.
				for (int i = 0; i < 14; i++)
				{
					if (upcard[0][i] == 1)
					{
						g.drawImage(card[8], upcard_x[0][i], upcard_y[0][i], 20);
					}
				}

				// row 1
				for (int i = 0; i < 14; i++)
				{
					// Tiers 1 to 6 repeat the same pattern: shado2 under each balance-1 card, then
					// the image for the card's kind, then that tier's upcards.
					if (card_x[1][i] != -100 && card_y[1][i] != -100)
					{
						if (balance[1][i] == 1)
						{
							g.drawImage(shado2, card_x[1][i], card_y[1][i]+20, 20);
							g.drawImage(card[22], card_x[1][i], card_y[1][i], 20);
						}
						else if (balance[1][i] == 2)
						{
							g.drawImage(card[2], card_x[1][i], card_y[1][i], 20);
						}
					}
				}
				for (int i = 0; i < 14; i++)
				{
					if (upcard[1][i] == 1)
					{
						g.drawImage(card[8], upcard_x[1][i], upcard_y[1][i], 20);
					}
				}

				// row 2
				for (int i = 0; i < 14; i++)
				{
					if (card_x[2][i] != -100 && card_y[2][i] != -100)
					{
						if (balance[2][i] == 1)
						{
							g.drawImage(shado2, card_x[2][i], card_y[2][i]+20, 20);
							g.drawImage(card[22], card_x[2][i], card_y[2][i], 20);
						}
						else if (balance[2][i] == 2)
						{
							g.drawImage(card[2], card_x[2][i], card_y[2][i], 20);
						}
					}
				}
				for (int i = 0; i < 14; i++)
				{
					if (upcard[2][i] == 1)
					{
						g.drawImage(card[8], upcard_x[2][i], upcard_y[2][i], 20);
					}
				}

				// row 3
				for (int i = 0; i < 14; i++)
				{
					if (card_x[3][i] != -100 && card_y[3][i] != -100)
					{
						if (balance[3][i] == 1)
						{
							g.drawImage(shado2, card_x[3][i], card_y[3][i]+20, 20);
							g.drawImage(card[22], card_x[3][i], card_y[3][i], 20);
						}
						else if (balance[3][i] == 2)
						{
							g.drawImage(card[2], card_x[3][i], card_y[3][i], 20);
						}
					}
				}
				for (int i = 0; i < 14; i++)
				{
					if (upcard[3][i] == 1)
					{
						g.drawImage(card[8], upcard_x[3][i], upcard_y[3][i], 20);
					}
				}

				// row 4
				for (int i = 0; i < 14; i++)
				{
					if (card_x[4][i] != -100 && card_y[4][i] != -100)
					{
						if (balance[4][i] == 1)
						{
							g.drawImage(shado2, card_x[4][i], card_y[4][i]+20, 20);
							g.drawImage(card[22], card_x[4][i], card_y[4][i], 20);
						}
						else if (balance[4][i] == 2)
						{
							g.drawImage(card[2], card_x[4][i], card_y[4][i], 20);
						}
					}
				}
				for (int i = 0; i < 14; i++)
				{
					if (upcard[4][i] == 1)
					{
						g.drawImage(card[8], upcard_x[4][i], upcard_y[4][i], 20);
					}
				}

				// row 5
				for (int i = 0; i < 14; i++)
				{
					if (card_x[5][i] != -100 && card_y[5][i] != -100)
					{
						if (balance[5][i] == 1)
						{
							g.drawImage(shado2, card_x[5][i], card_y[5][i]+20, 20);
							g.drawImage(card[22], card_x[5][i], card_y[5][i], 20);
						}
						else if (balance[5][i] == 2)
						{
							g.drawImage(card[2], card_x[5][i], card_y[5][i], 20);
						}
					}
				}
				for (int i = 0; i < 14; i++)
				{
					if (upcard[5][i] == 1)
					{
						g.drawImage(card[8], upcard_x[5][i], upcard_y[5][i], 20);
					}
				}

				// row 6
				for (int i = 0; i < 14; i++)
				{
					if (card_x[6][i] != -100 && card_y[6][i] != -100)
					{
						if (balance[6][i] == 1)
						{
							g.drawImage(shado2, card_x[6][i], card_y[6][i]+20, 20);
							g.drawImage(card[22], card_x[6][i], card_y[6][i], 20);
						}
						else if (balance[6][i] == 2)
						{
							g.drawImage(card[2], card_x[6][i], card_y[6][i], 20);
						}
					}
				}
				for (int i = 0; i < 14; i++)
				{
					if (upcard[6][i] == 1)
					{
						g.drawImage(card[8], upcard_x[6][i], upcard_y[6][i], 20);
					}
				}

				// lrighth col highlight
				if (select == true && (showd1 == true || showd2 == true || showd3 == true))
				{
					// Blinking ghost at the target slot chosen on the fire press (arrpos_x,
					// arrpos_y). ghost2 goes 11 px right of a balance-1 card, ghost1 11 px right
					// of a balance-2 card, and ghost3 over a 1,2,1,2 run, 8 px in when showd4 is
					// set and 4 px otherwise. On tiers 0 and 1 it blinks until the held card
					// aligns. From tier 2 up it shows for only 30 drawn frames, counted by dcnt.
					if (row < 2)
					{
						if (gc%8 != 0)
						{
							if (showd2 == true)
							{
								if (check_r == false)
								g.drawImage(ghost2, card_x[arrpos_x][arrpos_y]+11, card_y[arrpos_x][arrpos_y], 20);
							}
							else if (showd1 == true)
							{
								if (showd4 == true)
								{
									if (check_u1 == false)
									g.drawImage(ghost3, card_x[arrpos_x][arrpos_y]+8, card_y[arrpos_x][arrpos_y], 20);
								}
								else if (showd4 == false && check_u == false)
								{
									g.drawImage(ghost3, card_x[arrpos_x][arrpos_y]+4, card_y[arrpos_x][arrpos_y], 20);
								}
							}
							else if (showd3 == true)
							{
								if (check_l == false)
								g.drawImage(ghost1, card_x[arrpos_x][arrpos_y]+11, card_y[arrpos_x][arrpos_y], 20);
							}
						}
					}
					else if (row >= 2)
					{
						if (gc%8 != 0)
						{
							if (showd2 == true)
							{
								if (dcnt < 30)
								g.drawImage(ghost2, card_x[arrpos_x][arrpos_y]+11, card_y[arrpos_x][arrpos_y], 20);
								dcnt++;
							}
							else if (showd1 == true)
							{
								if (dcnt < 30)
								{
									if (showd4 == true)
									{
										g.drawImage(ghost3, card_x[arrpos_x][arrpos_y]+8, card_y[arrpos_x][arrpos_y], 20);
									}
									else if (showd4 == false)
									{
										g.drawImage(ghost3, card_x[arrpos_x][arrpos_y]+4, card_y[arrpos_x][arrpos_y], 20);
									}
								}
								dcnt++;
							}
							else if (showd3 == true)
							{
								if (dcnt < 30)
								g.drawImage(ghost1, card_x[arrpos_x][arrpos_y]+11, card_y[arrpos_x][arrpos_y], 20);
								dcnt++;
							}
						}
					}
				}
				// lefth col highlight
				else if (select == true && fixl == true)
				{
					// For a new tier the ghost sits 18 px above the second card of the tier below
					// (tier row-1, column row). fixl is set only for tiers 1 to 6, so row-1 is a
					// valid index here.
					if (row < 2)
					{
						if (gc%8 != 0)
						{
							if (check_l == false)
							{
								g.drawImage(ghost1, card_x[row-1][row], card_y[row-1][row]-18, 20);
							}
						}
					}
					else if (row >= 2 )
					{
						if (gc%8 != 0)
						{
							if (dcnt < 30)
							g.drawImage(ghost1, card_x[row-1][row], card_y[row-1][row]-18, 20);
							dcnt++;
						}
					}
				}

                // The held card is drawn over the house, with an upcard drawn as card[8].
                if (sel_ucard == true)
				g.drawImage(card[8], scard_x, scard_y,20);
				if (sel_rcard == true)
				{
					// For a right or left pick above tier 0's base line, the held card's shadow is
					// projected onto that line at card_y[0][0] + 21.
					if (row == 0 && balance[1][1] == 6)
					{
						if (scard_y < card_y[0][0])
						{
							g.drawImage(shado2, scard_x-10,card_y[0][0]+21, 20);
						}
					}
					g.drawImage(card[2], scard_x, scard_y, 20);
				}
                else if (sel_lcard == true)
				{
					if (row == 0 && balance[1][1] == 6)
					{
						if (scard_y < card_y[0][0])
						{
							g.drawImage(shado2, scard_x, card_y[0][0]+21, 20);
						}
					}
					g.drawImage(card[22], scard_x, scard_y, 20);
				}
				// Once the held card aligns, the blinking ghost moves onto the held card itself,
				// replacing the one at the target.
				if (select == true && (showd1 == true || showd2 == true || showd3 == true))
				{
					if (gc%8 != 0)
					{
						if (showd2 == true)
						{
							if (check_r == true)
							g.drawImage(ghost2, scard_x, scard_y, 20);
						}
						else if (showd1 == true)
						{
							if (showd4 == true)
							{
								if (check_u1 == true)
								g.drawImage(ghost3, scard_x, scard_y, 20);
							}
							else if (showd4 == false)
							{
								if (check_u == true)
								g.drawImage(ghost3, scard_x, scard_y, 20);
							}
						}
						else if (showd3 == true)
						{
							if (check_l == true)
							g.drawImage(ghost1, scard_x, scard_y, 20);
						}
					}
				}

				if (select == true && fixl == true)
				{
					if (gc%8 != 0)
					{
						if (check_l == true)
						g.drawImage(ghost1, scard_x, scard_y, 20);
					}
				}

				// The masks are repainted so that cards scrolled past the square do not show
				// outside it.
				g.setColor(0, 0, 0);
				g.fillRect(0, 128, 176, 100);

				g.fillRect(128, 0, 100, 208);


				// Refusal box for a pick that is not allowed on this tier. It stays until fire is
				// pressed again, which clears the pending pick.
				if (lcard == true)
				{
					if (lflag == 1)
					{
						g.setColor(1, 83, 0);
						g.fillRect(W/2-60, H/2-30, 120, 60);
						g.setColor(255, 255, 255);
						g.drawRect(W/2-60, H/2-30, 120, 60);
						fp.drawHelpString(g, "You can not use", W/2+3, H/2-18, 20, FP.HelpFont1);
						fp.drawHelpString(g, "this card for", W/2+3, H/2-5, 20, FP.HelpFont1);
						fp.drawHelpString(g, "the next move.", W/2+3, H/2+8, 20, FP.HelpFont1);
						g.setClip(0, 0, W, H);
                    }
				}
				else if (rcard == true)
				{
					if (rflag == 1)
					{
						g.setColor(1, 83, 0);
						g.fillRect(W/2-60, H/2-30, 120, 60);
						g.setColor(255, 255, 255);
						g.drawRect(W/2-60, H/2-30, 120, 60);
						fp.drawHelpString(g, "You can not use", W/2+3, H/2-18, 20, FP.HelpFont1);
						fp.drawHelpString(g, "this card for", W/2+3, H/2-5, 20, FP.HelpFont1);
						fp.drawHelpString(g, "the next move.", W/2+3, H/2+8, 20, FP.HelpFont1);
						g.setClip(0, 0, W, H);
                    }
				}
				else if (ucard==true)
				{
					if (uflag == 1)
					{
						g.setColor(1, 83, 0);
						g.fillRect(W/2-60, H/2-30, 120, 60);
						g.setColor(255, 255, 255);
						g.drawRect(W/2-60, H/2-30, 120, 60);
						fp.drawHelpString(g, "You can not use", W/2+3, H/2-18, 20, FP.HelpFont1);
						fp.drawHelpString(g, "this card for", W/2+3, H/2-5, 20, FP.HelpFont1);
						fp.drawHelpString(g, "the next move.", W/2+3, H/2+8, 20, FP.HelpFont1);
						g.setClip(0, 0, W, H);
                    }
				}
				// Steering. dir persists between frames, so the held card keeps moving 1 px per
				// frame until a key changes dir. At an edge the whole scene scrolls instead, with
				// tab_x kept within -32..0 and bg_y within -10..50, and the placed cards, upcards
				// and fixl target move with it.
				if (sel_lcard == true || sel_rcard == true || sel_ucard == true)
				{
					if (dir == 1)
					{
						// Left: while tab_x is below 0 the scene pans right first. Only at tab_x 0
						// does the card itself move left, and then only down to x 0.
						if (tab_x < 0 && scard_x >= 1)
						{
							bg_x ++;
							girl_x++;
							tab_x ++;
							cur_x++;
							cur_x1++;
							for (int i = 0; i < 7; i++)
							{
								for (int j = 0; j < 14; j++)
								{
									// Only occupied or outside slots shift; empty slots keep -100
									// so they stay hidden.
									if (balance[i][j] != 6)
									{
										if (card_x[i][j] != -100 && card_y[i][j] != -100)
										{
											card_x[i][j] += 1;
										}
									}
									if (upcard[i][j] != 6)
									{
										if (upcard_x[i][j] != -100 && upcard_y[i][j] != -100)
										{
											upcard_x[i][j] += 1;
										}
									}
								}
							}
							if (fixl == true)
							d_x += 1;
						}
						else if (scard_x >= 1)
						{
							scard_x --;
						}
					}
					else if (dir == 2)
					{
						// Right: the card moves until x 111, then the scene pans left until tab_x
						// is -32.
						if (scard_x > 110 && tab_x > -32)
						{
							bg_x --;
							girl_x--;
							tab_x --;
							cur_x--;
							cur_x1--;
							for (int i = 0; i < 7; i++)
							{
								for (int j = 0; j < 14; j++)
								{
									if (balance[i][j] != 6)
									{
										if (card_x[i][j] != -100 && card_y[i][j] != -100)
										{
											card_x[i][j] -= 1;
										}
									}
									if (upcard[i][j] != 6)
									{
										if (upcard_x[i][j] != -100 && upcard_y[i][j] != -100)
										{
											upcard_x[i][j] -= 1;
										}
									}
								}
							}
							if (fixl == true)
							d_x -= 1;
						}
						else if (scard_x <= 110)
						{
							scard_x ++;
						}
					}
					else if (dir == 3)
					{
						// Up: the card moves up to y 5, then the scene pans down while bg_y is
						// below 50.
						if (scard_y <= 5 && bg_y < 50)
						{
							bg_y ++;
							cur_y ++;
							girl_y ++;
							cur_y1 ++;
							tab_y ++;
							for (int i = 0; i < 7; i++)
							{
								for (int j = 0; j < 14; j++)
								{
									if (balance[i][j] != 6)
									{
										if (card_x[i][j] != -100 && card_y[i][j] != -100)
										{
											card_y[i][j] ++;
										}
									}
									if (upcard[i][j] != 6)
									{
										if (upcard_x[i][j] != -100 && upcard_y[i][j] != -100)
										{
											upcard_y[i][j] ++;
										}
									}
								}
							}
							if (fixl == true)
							d_y += 1;
						}
						else if (scard_y > 5)
						{
							scard_y --;
						}
					}
					else if (dir == 4)
					{
						// Down: the card moves down to y 100, then the scene pans up while bg_y is
						// above -10.
						if (scard_y >= 100 && bg_y > -10)
						{
							bg_y --;
							cur_y --;
							cur_y1 --;
							girl_y --;
							tab_y --;
							for (int i = 0; i < 7; i++)
							{
								for (int j = 0; j < 14; j++)
								{
									if (balance[i][j] != 6)
									{
										if (card_x[i][j] != -100 && card_y[i][j] != -100)
										{
											card_y[i][j] --;
										}
									}
									if (upcard[i][j] != 6)
									{
										if (upcard_x[i][j] != -100 && upcard_y[i][j] != -100)
										{
											upcard_y[i][j] --;
										}
									}
								}
							}
							if (fixl == true)
							d_y -= 1;
						}
						else if (scard_y < 100)
						{
							scard_y ++;
						}
					}
				}
				// Alignment for a held upcard. In tiers 0 to 5, the target is the first 1,2,1,2
				// run at columns j to j+3 with no upcard yet at j+1. If the tier above has nothing
				// at column j (6 or 0), a 3×3 box at the held card's (x+7, y+10) is tested against
				// a 3×3 box at the first card's (x+9, y+11). If the tier above has a balance-2
				// card there, the test uses the upcard one column to the left instead.
				if (sel_ucard == true)
				{
					for (int i = 0; i < 6; i++)
					{
						for (int j = 0; j < 12; j++)
						{
							if (balance[i][j] == 1 && balance[i][j+1] == 2
							&& balance[i][j+2] == 1 && balance[i][j+3] == 2 && upcard[i][j+1] == 6)
							{
								if (balance[i+1][j] == 6 || balance[i+1][j] == 0)
								{
									// Example: a first card at (20, 41) gives a target box
									// spanning 29..32 by 52..55. A held card at (22, 42) tests
									// from (29, 52), whose corners all fail the strict bounds. Its
									// centre (30, 53) lies inside, though, so check_u becomes
									// true.
									check_u = colRect(g, card_x[i][j]+9, card_y[i][j]+11, scard_x+7, scard_y+10, 3, 3, 3, 3);
									if (check_u == true)
									{
										// Snap pause. On the first aligned frame the direction is
										// saved and dir is set to -1, which stops the card, and
										// keyPressed ignores direction keys while savedir is true.
										// The saved direction comes back once sdir_cnt passes 5 on
										// tier 0, or 3 higher up. Leaving alignment resets the
										// count, so the next alignment pauses again.
										sdir_cnt++;
										if (sdir_cnt == 1)
										{
											if (savedir == false)
											{
												savedir = true;
												sdir = dir;
												dir = -1;
											}
										}
										if (row == 0 && sdir_cnt > 5)
										{
											dir = sdir;
											savedir = false;
										}
										else if (row >= 1 && sdir_cnt > 3)
										{
											dir = sdir;
											savedir = false;
										}
									}
									else
									{
										sdir_cnt = 0;
									}
								}
								else if (balance[i+1][j] == 2)
								{
									// Here the target is a 4×4 box at (x+21, y+8) of the upcard in
									// column j-1, and the held card contributes a 2×2 box at (x,
									// y+8).
									check_u1 = colRect(g, upcard_x[i][j-1]+21, upcard_y[i][j-1]+8, scard_x, scard_y+8, 4, 4, 2, 2);
									if (check_u1 == true)
									{
										sdir_cnt++;
										if (sdir_cnt == 1)
										{
											if (savedir == false)
											{
												savedir = true;
												sdir = dir;
												dir = -1;
											}
										}
										if (row == 0 && sdir_cnt > 5)
										{
											dir = sdir;
											savedir = false;
										}
										else if (row >= 1 && sdir_cnt > 3)
										{
											dir = sdir;
											savedir = false;
										}
									}
									else
									{
										sdir_cnt = 0;
									}
								}
								// Only the first matching run of each tier is considered.
								break;
							}
						}
					}
				} //ucard
				// Alignment for the first card of a new tier. The target is the first empty slot
				// after the tier's outside slots. The held card's (x-1, y+30) must meet a 3×3 box
				// at (x-2, y+10) of the card in column j+1 of the tier below.
				if (sel_lcard == true && fixl == true)
				{
					for (int i = 0; i < 7; i++)
					{
						if (i == row)
						{
							for (int j = 0; j < 12; j++)
							{
								if (balance[i][j] == 0 && balance[i][j+1] == 6
								&& card_x[i][j+1] == -100 && card_y[i][j+1] == -100)
								{
									check_l = colRect(g, card_x[i-1][j+1]-2, card_y[i-1][j+1]+10, scard_x-1, scard_y+30, 3, 3, 2, 2);
									if (check_l == true)
									{
										sdir_cnt++;
										if (sdir_cnt == 1)
										{
											if (savedir == false)
											{
												savedir = true;
												sdir = dir;
												dir = -1;
											}
										}
										if (row == 0 && sdir_cnt > 5)
										{
											dir = sdir;
											savedir = false;
										}
										else if (row >= 1 && sdir_cnt > 3)
										{
											dir = sdir;
											savedir = false;
										}
									}
									else
									{
										sdir_cnt = 0;
									}
								}
							}
						}
					}
				}//lcard
				// Right pick: any placed balance-1 card with an empty slot to its right is a
				// target. The held card's point near (x+1, y+1) must fall inside a 4×4 box
				// starting at that card's (x+9, y-1).
				if (sel_rcard == true)
				{
					//check for right collsion
					for (int i = 0; i < 7; i++)
					{
						for (int j = 0; j < 14; j++)
						{
							if (balance[i][j] == 1 && balance[i][j+1] == 6)
							{
								if(card_x[i][j] != -100 && card_y[i][j] != -100 && card_x[i][j+1] == -100 && card_y[i][j+1] == -100)
								{
									// Example: a card at (0, 85) gives the box 9..13 by 84..88. A
									// held card at (9, 84) tests (10, 85), which lies inside, so
									// check_r is true.
									check_r = colRect(g, card_x[i][j]+9, card_y[i][j]-1, scard_x+1, scard_y+1, 4, 4, 1, 1);
									if (check_r == true)
									{
										sdir_cnt++;
										if (sdir_cnt == 1)
										{
											if (savedir == false)
											{
												savedir = true;
												sdir = dir;
												dir = -1;
											}
										}
										if (row == 0 && sdir_cnt > 5)
										{
											dir = sdir;
											savedir = false;
										}
										else if (row >= 1 && sdir_cnt > 3)
										{
											dir = sdir;
											savedir = false;
										}
									}
									else
									{
										sdir_cnt = 0;
									}
								}
							}
						}
					}
				}//rcard
				else if (sel_lcard == true && fixl == false)
				{
					// Left pick on an existing tier: only the first balance-2 card followed by an
					// empty slot counts, scanning from tier 0, and match leaves both loops once it
					// is found. The held card's (x-1, y+29) is tested against a 4×4 box at the
					// card's (x+9, y+27).
					if (showd2 == true)
					showd2 = false;
					//check for left collsion
					for (int i = 0; i < 7; i++)
					{
						for (int j = 0; j < 13; j++)
						{
							if (balance[i][j] == 2 && balance[i][j+1] == 6)
							{
								if(card_x[i][j] != -100 && card_y[i][j] != -100 && card_x[i][j+1] == -100 && card_y[i][j+1] == -100)
								{
									check_l = colRect(g, card_x[i][j]+9, card_y[i][j]+27, scard_x-1, scard_y+29, 4, 4, 2, 2);
									if (check_l == true)
									{
										sdir_cnt++;
										if (sdir_cnt == 1)
										{
											if (savedir == false)
											{
												savedir = true;
												sdir = dir;
												dir = -1;
											}
										}
										if (row == 0 && sdir_cnt > 5)
										{
											dir = sdir;
											savedir = false;
										}
										else if (row >= 1 && sdir_cnt > 3)
										{
											dir = sdir;
											savedir = false;
										}
									}
									else {
										sdir_cnt = 0;
									}
								}
								if (match == false)
								match = true;
								break;
							}
						}
						if (match == true)
						{
							match = false;
							break;
						}
					}
				}// lcard
                //drag card
            	if (chk_col == true)
            	{
            		// Placement attempt requested by fire (chk_col). For a right pick, each
            		// balance-1 card with an empty neighbour is tested again.
            		if (sel_rcard == true)
            		{
            			// removing the arrow on r_col
            			if (showd2 == true)
						showd2 = false;
            			// Draging by r_col
            			for (byte bi=0; bi<7; bi++)
            			{
            				for (byte bj=0; bj<14; bj++)
            				{
            					if (balance[bi][bj] == 1 && balance[bi][bj+1] == 6)
            					{
            						// r_col call
            						if(card_x[bi][bj] != -100 && card_y[bi][bj] != -100 && card_x[bi][bj+1] == -100 && card_y[bi][bj+1] == -100)
            						{
            							if (chkrwl == false)
            							chkrwl = colRect(g, card_x[bi][bj]+9, card_y[bi][bj]-1, scard_x+1, scard_y+1, 4, 4, 1, 1);
            							// The right-hand release animation starts from the held
            							// card's spot whether or not the card fits.
            							realease = 1;
            							rear_x = scard_x;
            							rear_y = scard_y;
            							hcnt = 0;
        								// Aligned: the new card snaps 10 px right of its partner
        								// at the same y, becomes balance 2 and adds one house to
        								// that tier. Completing a house while building tier 6 ends
        								// the game.
        								if (chkrwl == true)
        								{
    										card_x[bi][bj+1] = card_x[bi][bj]+10;
        									card_y[bi][bj+1] = card_y[bi][bj];
        									balance[bi][bj+1] = 2;
        									// chkrwl is cleared at once so that the next attempt
        									// recomputes it.
        									chkrwl = false;
        									sel_rcard = false;
        									select = false;
        									selc = 0;
        									no_hoc[bi]++;
        									if (row == 6)
        									{
        										selc = -1;
        										game_over = true;
        									}
        									break;
        								}
        								else if (chkrwl == false)
        								{
        									// Misaligned below tier 6: both the partner and the
        									// held card are removed and handed to the two-card
        									// fall (l_r_match false), with the partner's slot
        									// saved in temp_row and temp_card. On tier 6 the card
        									// stays where it was released, and flag with cnt_x 6
        									// hands tiers 5 and 6 to call_row over the next
        									// frames.
        									if (row != 6)
        									{
        										temp_row = bi;
        										temp_card = bj;
        										templx = card_x[bi][bj];
        										temply = card_y[bi][bj];
        										temprx = scard_x;
        										tempry = scard_y;
        										card_x[bi][bj+1] = -100;
        										card_y[bi][bj+1] = -100;
        										balance[bi][bj] = 6;
        										balance[bi][bj+1] = 6;
        										scard_x = -125;
        										scard_y = -125;
        										l_r_match = false;
        										sel_rcard = false;
        										break;
        									}
        									else if (row == 6)
        									{
        										cnt_x = 6;
        										flag = 1;
        										card_x[bi][bj+1] = scard_x;
        										card_y[bi][bj+1] = scard_y;
        										balance[bi][bj+1] = 2;
        										scard_x = -125;
        										scard_y = -125;
        										sel_rcard = false;
        										select = false;
        										selc = 0;
        									}
        								}
            						}
            					}
            				}
            			}
            		}
            		else if (sel_lcard == true)
            		{
            			// Left pick on an existing tier. When aligned, the card snaps 10 px right
            			// of its balance-2 partner as balance 1. Otherwise it falls from where it
            			// was released and the slot stays empty.
            			if (fixl == false)
            			{
            				if (showd3 == true)
    						showd3 = false;
            				// Dragging by l_col
                			for (byte bi=0; bi<7; bi++)
                			{
                				for (byte bj=0; bj<13; bj++)
                				{
                					if (balance[bi][bj] == 2 && balance[bi][bj+1] == 6)
                					{
                						// l_col call
    									if(card_x[bi][bj] != -100 && card_y[bi][bj] != -100 && card_x[bi][bj+1] == -100 && card_y[bi][bj+1] == -100)
            							{
    										if (chklwr == false)
    										chklwr = colRect(g, card_x[bi][bj]+9, card_y[bi][bj]+27, scard_x-1, scard_y+29, 4, 4, 2, 2);
    										realease = 2;
    										real_x = scard_x;
    										real_y = scard_y;
    										hcnt = 0;
                							if (chklwr == true)
                							{
        										card_x[bi][bj+1] = card_x[bi][bj]+10;
                								card_y[bi][bj+1] = card_y[bi][bj];
                								balance[bi][bj+1] = 1;
                								chklwr = false;
        										scard_x = -125;
        										scard_y = -125;
                								sel_lcard = false;
                								select = false;
                								selc = 0;
                							}
                							else
                							{
                								drop_x[bi][bj+1] = scard_x;
                								drop_y[bi][bj+1] = scard_y;
                								// Drop kind 1 plays the fall with frames of the
                								// card[22] kind.
                								drop[bi][bj+1] = 1;
                								fcnt[bi][bj+1] = 0;
                								card_x[bi][bj+1] = -100;
                								card_y[bi][bj+1] = -100;
                								balance[bi][bj+1] = 6;
        										scard_x = -125;
        										scard_y = -125;
                								sel_lcard = false;
        										select = false;
        										selc = 0;
                							}
                							break;
            							}
                					}
                				}
                			}
            			}
            			else if (fixl == true)
            			{
            				// New tier. An aligned card is kept exactly where it was released,
            				// without snapping, and fixl ends. A missed card falls and fixl stays
            				// set, so the next left pick targets the same slot.
            				if (showd3 == true)
    						showd3 = false;
            				for (int i = 0; i < 7; i++)
            				{
            					if (i == row)
            					{
            						for (int j = 0; j < 12; j++)
            						{
            							if (balance[i][j] == 0 && balance[i][j+1] == 6
            							&& card_x[i][j+1] == -100 && card_y[i][j+1] == -100)
            							{
            								if (chklwd == false)
            								chklwd = colRect(g, card_x[i-1][j+1]-2, card_y[i-1][j+1]+10, scard_x-1, scard_y+30, 3, 3, 2, 2);
            								realease = 2;
        									real_x = scard_x;
        									real_y = scard_y;
        									hcnt = 0;
            								if (chklwd == true)
            								{
            									card_x[i][j+1] = scard_x;
        										card_y[i][j+1] = scard_y;
        										balance[i][j+1] = 1;
        										chklwd = false;
        										sel_lcard = false;
        										select = false;
        										selc = 0;
        										fixl = false;
        										break;
            								}
            								else
            								{
                								drop_x[i][j+1] = scard_x;
                								drop_y[i][j+1] = scard_y;
                								drop[i][j+1] = 1;
                								fcnt[i][j+1] = 0;
        										scard_x = -125;
        										scard_y = -125;
                								sel_lcard = false;
                								select = false;
                								selc = 0;
            								}
            								break;
            							}
            						}
            					}
            				}
            			}
            		}
            		else if (sel_ucard == true)
            		{
            			// Upcard placement. When aligned, the upcard goes to the first card's x +
            			// 2, or, under a balance-2 card of the tier above, exactly where it was
            			// released, and upcnt grows. Placing it on the tier's last run, which
            			// starts at column 10 - row, completes the tier: the panels close and the
            			// pick frame is removed.
            			if (showd1 == true)
						{
							showd1 = false;
							showd4 = false;
						}

            			//check for ucard dragging
            			for (int i = 0; i < 7; i++)
                        {
                            for (int j = 0; j < 12; j++)
                            {
                                if (balance[i][j] == 1 && balance[i][j+1] == 2
                                && balance[i][j+2] == 1 && balance[i][j+3] == 2
                                && upcard[i][j+1] == 6)
                                {
                                	if (balance[i+1][j] == 6 || balance[i+1][j] == 0)
                                	{
	                            		if (chkuwl == false)
	                            		chkuwl = colRect(g, card_x[i][j]+9, card_y[i][j]+11, scard_x+7, scard_y+10, 3, 3, 3, 3);
	                            		// Hand positions for the release: the left hand 17 px left
	                            		// of the held card and the right hand 34 px to its right,
	                            		// both 20 px above.
	                            		realease = 3;
	                            		real_x = scard_x-17;
	                        			real_y = scard_y-20;
	                        			rear_x = scard_x+34;
	                        			rear_y = scard_y-20;
	                        			hcnt = 0;
	                            		if (chkuwl == true)
	                            		{
	                            			upcard[i][j+1] = 1;
											upcard_x[i][j+1] = card_x[i][j]+2;
											upcard_y[i][j+1] = card_y[i][j];
	                            			scard_x = -125;
	                            			scard_y = -125;
	                            			select = false;
	                            			selc = 0;
	                            			sel_ucard = false;
	                            			chkuwl = false;
											upcnt++;
											// For example, on tier 2 the last run starts at column
											// 8, so only that run ends the tier.
											if (row == 0 && i == 0 && j == 10)
											{
												lcnt =0;
												upcnt = 0;
												cur_down = true;
												selc = -1;
											}
											else if (row == 1 && i == 1 && j == 9)
											{
												lcnt =0;
												upcnt = 0;
												cur_down = true;
												selc = -1;
											}
											else if (row == 2 && i == 2 && j == 8)
											{
												lcnt =0;
												upcnt = 0;
												cur_down = true;
												selc = -1;
											}
											else if (row == 3 && i == 3 && j == 7)
											{
												lcnt =0;
												upcnt = 0;
												cur_down = true;
												selc = -1;
											}
											else if (row == 4 && i == 4 && j == 6)
											{
												lcnt =0;
												upcnt = 0;
												cur_down = true;
												selc = -1;
											}
											else if (row == 5 && i == 5 && j == 5)
											{
												lcnt =0;
												upcnt = 0;
												cur_down = true;
												selc = -1;
											}
	                            			break;
										}
										else if (chkuwl == false)
										{
	                            			//dropping the card from one position to another
											if(chkuwl1 == false)
											chkuwl1 = colRect(g, card_x[i][j]+5, card_y[i][j], scard_x+7, scard_y+12, 14, 10, 8, 6);
											// Near miss, tested as a 14×10 box at the first card's
											// (x+5, y) against an 8×6 box at the held card's (x+7,
											// y+12). On tier 0 the upcard drops straight down and
											// everything right of the run falls at once. On higher
											// tiers call_row stages the collapse through flag,
											// cnt_x and cnt_y. A farther miss only shows the
											// "Choose right place" box.
											if (chkuwl1 == true)
											{
												if (row == 0)
												{
													upcard[i][j+1] = 4;
													upcard_x[i][j+1] = scard_x;
													upcard_y[i][j+1] = scard_y;
													upfcnt[i][j+1] = 0;
													scard_x = -125;
													scard_y = -125;
		                                			// k starts at j+2, so the run's first two cards
		                                			// stay. From the run's second balance-1 card onward,
		                                			// the rest of the tier falls.
		                                			for (int k = j+2; k < 14; k++)
		                                			{
		                                				if (balance[i][k] != 6)
		                                				{
		                                					if (balance[i][k] == 1)
		                                					{
		                                						balance[i][k] = 6;
		                                						drop[i][k] = 1;
				                                				drop_x[i][k] = card_x[i][k];
				                                				drop_y[i][k] = card_y[i][k];
				                                				fcnt[i][k] = 0;
		                                						card_x[i][k] = -100;
		                                						card_y[i][k] =-100;
		                                					}
		                                					else if (balance[i][k] == 2)
		                                					{
		                                						balance[i][k] = 6;
		                                						drop[i][k] = 2;
		                                						drop_x[i][k] = card_x[i][k];
				                                				drop_y[i][k] = card_y[i][k];
				                                				fcnt[i][k] = 0;
		                                						card_x[i][k] = -100;
		                                						card_y[i][k] =-100;
		                                						// no_hoc never goes below 0.
		                                						if (no_hoc[i] > 0)
		                                						no_hoc[i]--;
		                                					}
		                                					// Upcards over the collapsing part topple (type 2)
		                                					// from where they are.
		                                					if (upcard[i][k] != 6)
		                                					{
		                                						upcard[i][k] = 2;
		                                						upfcnt[i][k] = 0;
		                                					}
		                                				}
		                                			}
		                                			chkuwl1 = false;
		                                			select = false;
		                                			selc=0;
		                                			sel_ucard = false;
		                                			break;
												}
												else if (row == 1)
												{
													cnt_x = 1;
													cnt_y = j;
													flag = 1;
												}
												else if (row == 2)
												{
													cnt_x = 2;
													cnt_y = j;
													flag = 1;
												}
												else if (row == 3)
												{
													cnt_x = 3;
													cnt_y = j;
													flag = 1;
												}
												else if (row == 4)
												{
													cnt_x = 4;
													cnt_y = j;
													flag = 1;
												}
												else if (row == 5)
												{
													cnt_x = 5;
													cnt_y = j;
													flag = 1;
												}
												chkuwl1 = false;
												sel_ucard = false;
                            					break;
											}
											else
											{
												noucard = true;
												sel_ucard = false;
												hcnt = 0;
												break;
											}
										}
                                	}
                                	else if (balance[i+1][j] == 2)
                                	{
                                		// Under a balance-2 card of the tier above, both the
                                		// aligned test and the near-miss test are measured from
                                		// the upcard one column to the left.
                                		if (chkuwl == false)
                                			chkuwl = colRect(g, upcard_x[i][j-1]+21, upcard_y[i][j-1]+8, scard_x, scard_y+8, 4, 4, 2, 2);
                            			realease = 3;
                            			real_x = scard_x-17;
                        				real_y = scard_y-20;
                        				rear_x = scard_x+34;
                        				rear_y = scard_y-20;
                        				hcnt = 0;
                                		if (chkuwl == true)
                                		{
                                			upcard[i][j+1] = 1;
	    									upcard_x[i][j+1] = scard_x;
	    									upcard_y[i][j+1] = scard_y;
                                			scard_x = -125;
                                			scard_y = -125;
                                			select = false;
                                			selc = 0;
                                			sel_ucard = false;
                                			chkuwl = false;
											upcnt++;
											if (row == 0 && i == 0 && j == 10)
											{
												lcnt =0;
												upcnt = 0;
												cur_down = true;
												selc = -1;
											}
											else if (row == 1 && i == 1 && j == 9)
											{
												lcnt =0;
												upcnt = 0;
												cur_down = true;
												selc = -1;
											}
											else if (row == 2 && i == 2 && j == 8)
											{
												lcnt =0;
												upcnt = 0;
												cur_down = true;
												selc = -1;
											}
											else if (row == 3 && i == 3 && j == 7)
											{
												lcnt =0;
												upcnt = 0;
												cur_down = true;
												selc = -1;
											}
											else if (row == 4 && i == 4 && j == 6)
											{
												lcnt =0;
												upcnt = 0;
												cur_down = true;
												selc = -1;
											}
											else if (row == 5 && i == 5 && j == 5)
											{
												lcnt =0;
												upcnt = 0;
												cur_down = true;
												selc = -1;
											}
	                            			break;
                                		}
										else if (chkuwl ==false)
										{
                                			if (chkuwl1 == false)
                                			chkuwl1 = colRect(g, upcard_x[i][j-1]+22, upcard_y[i][j-1]+2, scard_x, scard_y+8, 10, 4, 2, 2);
                                			if (chkuwl1 == true)
                                			{
	                                			upcard[i][j+1] = 4;
	    										upcard_x[i][j+1] = scard_x;
	    										upcard_y[i][j+1] = scard_y;
	    										upfcnt[i][j+1] = 0;
	                                			scard_x = -125;
	                                			scard_y = -125;
	                                			for (int k = j+2; k < 14; k++)
	                                			{
	                                				if (balance[i][k] != 6)
	                                				{
	                                					if (balance[i][k] == 1)
	                                					{
	                                						balance[i][k] = 6;
	                                						drop[i][k] = 1;
			                                				drop_x[i][k] = card_x[i][k];
			                                				drop_y[i][k] = card_y[i][k];
			                                				fcnt[i][k] = 0;
	                                						card_x[i][k] = -100;
	                                						card_y[i][k] =-100;
	                                					}
	                                					else if (balance[i][k] == 2)
	                                					{
	                                						balance[i][k] = 6;
	                                						drop[i][k] = 2;
			                                				drop_x[i][k] = card_x[i][k];
			                                				drop_y[i][k] = card_y[i][k];
			                                				fcnt[i][k] = 0;
	                                						card_x[i][k] = -100;
	                                						card_y[i][k] =-100;
	                                						if (no_hoc[i] > 0)
	                                						no_hoc[i]--;
	                                					}
	                                					if (upcard[i][k] != 6)
	                                					{
	                                						upcard[i][k] = 2;
	                                						upfcnt[i][k] = 0;
	                                					}
	                                				}
	                                			}
	                                			chkuwl1 = false;
	                                			select = false;
	                                			selc=0;
	                                			sel_ucard = false;
	                                			break;
                                			}
                                			else
                                			{
                                				noucard = true;
                                				sel_ucard = false;
                                				hcnt = 0;
                                				break;
                                			}
                                		}
                                	}
                                }
                            }
                        }
					}
					// Each attempt runs once, so another placement try needs another fire press.
					chk_col = false;
				} //dragging
				//not allowed u card
				if (noucard == true)
				{
					// The box shows for 15 frames. At frame 19 the pick is cancelled and the frame
					// returns to the first pick.
					if(hcnt < 15)
					{
						g.setColor(1, 83, 0);
						g.fillRect(W/2-60, H/2-30, 120, 60);
						g.setColor(255, 255, 255);
						g.drawRect(W/2-60, H/2-30, 120, 60);
						fp.drawHelpString(g, "Choose right place", W/2+3, H/2, 20, FP.HelpFont1);
						g.setClip(0, 0, W, H);
                    }
					if (hcnt == 19)
					{
						select = false;
						selc = 0;
						noucard = false;
						hcnt = 0;
					}
					else
					hcnt++;
				}
				// Staged collapse: count is the number of frames since the miss, and call_row
				// reacts to particular values of it. Its final stage clears flag and count.
				if (flag == 1)
				{
					count++;
					call_row(cnt_x, count, cnt_x, cnt_y);
				}

				//drop card
				for (int i = 0; i < 7; i++)
				{
					// Falling-card frames. A drop-1 card moves 3 px right and down on frames 1 to
					// 4 and 6, showing a more tilted image each time, so from (40, 41) it ends at
					// (55, 56). A drop-2 card drifts left and down instead.
					for (int j = 0; j < 14; j++)
					{
						if (drop[i][j] == 1)
						{
							if (fcnt[i][j] < 1)
							{
								g.drawImage(card[22], drop_x[i][j], drop_y[i][j], 20);
							}
							else if (fcnt[i][j] < 2)
							{
								try
								{
									if (card[21] == null)
									card[21] = Image.createImage("/card20.png");
								}
								catch (Exception e)
								{
								}
								drop_x[i][j] +=3;
								drop_y[i][j] +=3;
								g.drawImage(card[21], drop_x[i][j], drop_y[i][j], 20);
								// Each intermediate frame image is released right after drawing,
								// so it does not stay loaded between frames.
								if (card[21] != null)
								card[21] =null;
							}
							else if (fcnt[i][j] < 3)
							{
								try
								{
									if (card[20] == null)
									card[20] = Image.createImage("/card20.png");
								}
								catch (Exception e)
								{
								}
								drop_x[i][j] +=3;
								drop_y[i][j] +=3;
								g.drawImage(card[20], drop_x[i][j], drop_y[i][j], 20);
								if (card[20] != null)
								card[20] =null;
							}
							else if (fcnt[i][j] < 4)
							{
								try
								{
									if (card[19] == null)
									card[19] = Image.createImage("/card19.png");
								}
								catch (Exception e)
								{
								}
								drop_x[i][j] +=3;
								drop_y[i][j] +=3;
								g.drawImage(card[19], drop_x[i][j], drop_y[i][j], 20);
								if (card[19] != null)
								card[19] =null;
							}
							else if (fcnt[i][j] < 5)
							{
								try
								{
									if (card[18] == null)
									card[18] = Image.createImage("/card17.png");
								}
								catch (Exception e)
								{
								}
								drop_x[i][j] +=3;
								drop_y[i][j] +=3;
								g.drawImage(card[18], drop_x[i][j], drop_y[i][j], 20);
								if (card[18] != null)
								card[18] =null;
							}
							else if (fcnt[i][j] < 6)
							{
								try
								{
									if (card[17] == null)
									card[17] = Image.createImage("/card17.png");
								}
								catch (Exception e)
								{
								}
								g.drawImage(card[17], drop_x[i][j], drop_y[i][j], 20);
								if (card[17] != null)
								card[17] =null;
							}
							else if (fcnt[i][j] < 7)
							{
								try
								{
									if (card[16] == null)
									card[16] = Image.createImage("/card16.png");
								}
								catch (Exception e)
								{
								}
								drop_x[i][j] +=3;
								drop_y[i][j] +=3;
								g.drawImage(card[16], drop_x[i][j], drop_y[i][j], 20);
								if (card[16] != null)
								card[16] =null;
							}
							// fcnt stops at 7, and the entry is cleared on that same frame, so a
							// fall lasts seven frames.
							if (fcnt[i][j] < 7)
							fcnt[i][j]++;
							if (fcnt[i][j] == 7)
							{
								fcnt[i][j] = 0;
								drop_x[i][j] = -1;
								drop_y[i][j] = -1;
								drop[i][j] = 6;
							}
						}
						else if (drop[i][j] == 2)
						{
							// The drop-2 path per frame: x -3, -4, -1, -2, 0, -3 and y +3, +4, +4,
							// +5, 0, +6.
							if (fcnt[i][j] < 1)
							{
								g.drawImage(card[2], drop_x[i][j], drop_y[i][j], 20);
							}
							else if (fcnt[i][j] < 2)
							{
								try
								{
									if (card[0] == null)
									card[0] = Image.createImage("/card0.png");
								}
								catch (Exception e)
								{
								}
								drop_x[i][j] -=3;
								drop_y[i][j] +=3;
								g.drawImage(card[0], drop_x[i][j], drop_y[i][j], 20);
								if (card[0] != null)
								card[0] =null;
							}
							else if (fcnt[i][j] < 3)
							{
								try
								{
									if (card[1] == null)
									card[1] = Image.createImage("/card0.png");
								}
								catch (Exception e)
								{
								}
								drop_x[i][j] -=4;
								drop_y[i][j] +=4;
								g.drawImage(card[1], drop_x[i][j], drop_y[i][j], 20);
								if (card[1] != null)
								card[1] =null;
							}
							else if (fcnt[i][j] < 4)
							{
								try
								{
									if (card[3] == null)
									card[3] = Image.createImage("/card3.png");
								}
								catch (Exception e)
								{
								}
								drop_x[i][j] -=1;
								drop_y[i][j] +=4;
								g.drawImage(card[3], drop_x[i][j], drop_y[i][j], 20);
								if (card[3] != null)
								card[3] =null;
							}
							else if (fcnt[i][j] < 5)
							{
								try
								{
									if (card[4] == null)
									card[4] = Image.createImage("/card5.png");
								}
								catch (Exception e)
								{
								}
								drop_x[i][j] -=2;
								drop_y[i][j] +=5;
								g.drawImage(card[4], drop_x[i][j], drop_y[i][j], 20);
								if (card[4] != null)
								card[4] =null;
							}
							else if (fcnt[i][j] < 6)
							{
								try
								{
									if (card[5] == null)
									card[5] = Image.createImage("/card5.png");
								}
								catch (Exception e)
								{
								}
								g.drawImage(card[5], drop_x[i][j], drop_y[i][j], 20);
								if (card[5] != null)
								card[5] =null;
							}
							else if (fcnt[i][j] < 7)
							{
								try
								{
									if (card[6] == null)
									card[6] = Image.createImage("/card6.png");
								}
								catch (Exception e)
								{
								}
								drop_x[i][j] -=3;
								drop_y[i][j] +=6;
								g.drawImage(card[6], drop_x[i][j], drop_y[i][j], 20);
								if (card[6] != null)
								card[6] =null;
							}
							if (fcnt[i][j] < 7)
							fcnt[i][j]++;
							if (fcnt[i][j] == 7)
							{
								fcnt[i][j] = 0;
								drop_x[i][j] = -1;
								drop_y[i][j] = -1;
								drop[i][j] = 6;
							}
						}
						// Toppling upcard. Types 2 and 3 differ only in their images. The card
						// moves (+2, +6), then (+3, +6), then (+6, +6) once, and holds for frames
						// 3 to 6.
						if (upcard[i][j] == 2)
						{
							if (upfcnt[i][j] < 1)
							{
								g.drawImage(card[8], upcard_x[i][j], upcard_y[i][j], 20);
							}
							else if (upfcnt[i][j] < 2)
							{
								try
								{
									if (card[9] == null)
									card[9] = Image.createImage("/card9.png");
								}
								catch (Exception e)
								{
								}
								upcard_x[i][j] +=2;
								upcard_y[i][j] +=6;
								g.drawImage(card[9], upcard_x[i][j], upcard_y[i][j], 20);
								if (card[9] != null)
								card[9] =null;
							}
							else if (upfcnt[i][j] < 3)
							{
								try
								{
									if (card[11] == null)
									card[11] = Image.createImage("/card11.png");
								}
								catch (Exception e)
								{
								}
								upcard_x[i][j] +=3;
								upcard_y[i][j] +=6;
								g.drawImage(card[11], upcard_x[i][j], upcard_y[i][j], 20);
								if (card[11] != null)
								card[11] =null;
							}
							else if (upfcnt[i][j] <= 6)
							{
								try
								{
									if (card[13] == null)
									card[13] = Image.createImage("/card13.png");
								}
								catch (Exception e)
								{
								}
								if (upfcnt[i][j] == 3)
								{
									upcard_x[i][j] +=6;
									upcard_y[i][j] +=6;
								}
								g.drawImage(card[13], upcard_x[i][j], upcard_y[i][j], 20);
								if (card[13] != null)
								card[13] =null;
							}
							// upfcnt stops at 6. The frame that finds it at 6 draws the last image
							// and then empties the slot.
							if (upfcnt[i][j] < 6)
							upfcnt[i][j]++;
							else if (upfcnt[i][j] == 6)
							{
								upfcnt[i][j] = 0;
								upcard[i][j] = 6;
								upcard_x[i][j] = -100;
								upcard_y[i][j] = -100;
								drop[i][j] = 6;
							}
						}
						else if (upcard[i][j] == 3)
						{
							if (upfcnt[i][j] < 1)
							{
								g.drawImage(card[8], upcard_x[i][j], upcard_y[i][j], 20);
							}
							else if (upfcnt[i][j] < 2)
							{
								try
								{
									if (card[10] == null)
									card[10] = Image.createImage("/card10.png");
								}
								catch (Exception e)
								{
								}
								upcard_x[i][j] +=2;
								upcard_y[i][j] +=6;
								g.drawImage(card[10], upcard_x[i][j], upcard_y[i][j], 20);
								if (card[10] != null)
								card[10] =null;
							}
							else if (upfcnt[i][j] < 3)
							{
								try
								{
									if (card[12] == null)
									card[12] = Image.createImage("/card12.png");
								}
								catch (Exception e)
								{
								}
								upcard_x[i][j] +=3;
								upcard_y[i][j] +=6;
								g.drawImage(card[12], upcard_x[i][j], upcard_y[i][j], 20);
								if (card[12] != null)
								card[12] =null;
							}
							else if (upfcnt[i][j] <= 6)
							{
								if (upfcnt[i][j] == 3)
								{
									upcard_x[i][j] +=6;
									upcard_y[i][j] +=6;
								}
								try
								{
									if (card[14] == null)
									card[14] = Image.createImage("/card14.png");
								}
								catch (Exception e)
								{
								}
								g.drawImage(card[14], upcard_x[i][j], upcard_y[i][j], 20);
								if (card[14] != null)
								card[14] =null;
							}
							if (upfcnt[i][j] < 6)
							upfcnt[i][j]++;
							else if (upfcnt[i][j] == 6)
							{
								upfcnt[i][j] = 0;
								upcard[i][j] = 6;
								upcard_x[i][j] = -100;
								upcard_y[i][j] = -100;
								drop[i][j] = 6;
							}
						}
						else if (upcard[i][j] == 4)
						{
							// Type 4 moves straight down 3 px per frame.
							if (upfcnt[i][j] < 6)
							{
								upcard_y[i][j] +=3;
								g.drawImage(card[8], upcard_x[i][j], upcard_y[i][j], 20);
							}
							if (upfcnt[i][j] < 6)
							upfcnt[i][j]++;
							// Type 4 ends when upfcnt reaches 5, so it falls 15 px in all.
							if (upfcnt[i][j] == 5)
							{
								upfcnt[i][j] = 0;
								upcard[i][j] = 6;
								upcard_x[i][j] = -100;
								upcard_y[i][j] = -100;
								drop[i][j] = 6;
							}
						}
					}
				}
				// l_r color dont match and call falling cards from each other
				if (l_r_match == false)
				{
					// Two-card fall after a misaligned right pick. The partner slides right and
					// down while the held card slides left and down, over ten frames (0 to 9),
					// with a new image at each step.
					if (fallcnt < 1)
					{
						g.drawImage(card[22], templx, temply, 20);
						g.drawImage(card[2], temprx, tempry, 20);
					}
					else if (fallcnt < 2)
					{
						templx +=3;
						temply +=3;
						temprx -=3;
						tempry +=3;
						try
						{
							if (card[21] == null)
							card[21] = Image.createImage("/card20.png");
							if (card[0] == null)
							card[0] = Image.createImage("/card0.png");
						}
						catch (Exception e)
						{
						}
						g.drawImage(card[21], templx, temply, 20);
						g.drawImage(card[0], temprx, tempry, 20);
						if (card[21] != null)
						card[21] =null;
						if (card[0] != null)
						card[0] =null;
					}
					else if (fallcnt < 3)
					{
						try
						{
							if (card[20] == null)
							card[20] = Image.createImage("/card20.png");
							if (card[1] == null)
							card[1] = Image.createImage("/card0.png");
						}
						catch (Exception e)
						{
						}
						templx +=3;
						temply +=3;
						temprx -=4;
						tempry +=4;
						g.drawImage(card[20], templx, temply, 20);
						g.drawImage(card[1], temprx, tempry, 20);
						if (card[20] != null)
						card[20] =null;
						if (card[1] != null)
						card[1] =null;
					}
					else if (fallcnt < 4)
					{
						templx +=3;
						temply +=3;
						temprx -=1;
						tempry +=4;
						try
						{
							if (card[19] == null)
							card[19] = Image.createImage("/card19.png");
							if (card[3] == null)
							card[3] = Image.createImage("/card3.png");
						}
						catch (Exception e)
						{
						}
						g.drawImage(card[19], templx, temply, 20);
						g.drawImage(card[3], temprx, tempry, 20);
						if (card[19] != null)
						card[19] =null;
						if (card[3] != null)
						card[3] =null;
					}
					else if (fallcnt < 5)
					{
						templx +=3;
						temply +=3;
						temprx -=2;
						tempry +=5;
						try
						{
							if (card[18] == null)
							card[18] = Image.createImage("/card17.png");
							if (card[4] == null)
							card[4] = Image.createImage("/card5.png");
						}
						catch (Exception e)
						{
						}
						g.drawImage(card[18], templx, temply, 20);
						g.drawImage(card[4], temprx, tempry, 20);
						if (card[18] != null)
						card[18] =null;
						if (card[4] != null)
						card[4] =null;
					}
					else if (fallcnt < 6)
					{
						try
						{
							if (card[17] == null)
							card[17] = Image.createImage("/card17.png");
							if (card[5] == null)
							card[5] = Image.createImage("/card5.png");
						}
						catch (Exception e)
						{
						}
						g.drawImage(card[17], templx, temply, 20);
						g.drawImage(card[5], temprx, tempry, 20);
						if (card[17] != null)
						card[15] =null;
						if (card[5] != null)
						card[5] =null;
					}
					else if (fallcnt < 7)
					{
						templx +=3;
						temply +=3;
						temprx -=3;
						tempry +=6;
						try
						{
							if (card[16] == null)
							card[16] = Image.createImage("/card16.png");
							if (card[6] == null)
							card[6] = Image.createImage("/card6.png");
						}
						catch (Exception e)
						{
						}
						g.drawImage(card[16], templx, temply, 20);
						g.drawImage(card[6], temprx, tempry, 20);
						if (card[16] != null)
						card[16] =null;
						if (card[6] != null)
						card[6] =null;
					}
					else if (fallcnt < 8)
					{
						templx +=3;
						temply +=3;
						temprx -=3;
						tempry +=6;
						try
						{
							if (card[15] == null)
							card[15] = Image.createImage("/card15.png");
							if (card[7] == null)
							card[7] = Image.createImage("/card7.png");
						}
						catch (Exception e)
						{
						}
						g.drawImage(card[15], templx, temply, 20);
						g.drawImage(card[7], temprx, tempry, 20);
						if (card[15] != null)
						card[15] =null;
						if (card[7] != null)
						card[7] =null;
					}
					else if (fallcnt <= 10)
					{
						// The last extra step is larger for the held card (8 px down). Both cards
						// then show as card[8].
						if (fallcnt == 8)
						{
							templx+=3;
							temply+=3;
							temprx-=3;
							tempry+=8;
						}
						g.drawImage(card[8], templx, temply, 20);
						g.drawImage(card[8], temprx, tempry, 20);
					}
					if (fallcnt < 10)
					fallcnt++;
					if (fallcnt == 10)
					{
						// When the fall ends, the selection is released and the first pick is
						// framed again.
						fallcnt = 0;
						l_r_match = true;
						templx = -20;
						temply = -20;
						temprx = -30;
						tempry = -30;
						select = false;
						selc = 0;
						if(temp_row == 0 && temp_card == 0)
						{
							card_x[0][0] = -10;
							card_y[0][0] = 85;
							balance[0][0] = 1;
							inanim = true;
							// The intro scrolls the scene to tab_x 0, tab_y 78 in steps of 2, so it
							// starts again from the layout's place, as after Reset.
							bg_x = 0;
							bg_y = 0;
							instatus(1);
						}
						else
						{
							// Otherwise the partner's slot simply stays empty.
							card_x[temp_row][temp_card] = -100;
							card_y[temp_row][temp_card] = -100;
							balance[temp_row][temp_card] = 6;
						}
					}
				}
				//select card
				g.drawImage(unit, 0, 0, 20);
				// Yellow frame around the framed pick. The three picks sit 19 px apart starting at
				// x 2 (selc 0, 1, 2). Nothing is framed while a card is selected or when selc is
				// -1.
				if (select == false)
				{
					//draw selection
					g.setColor(255, 255, 0);
					if (selc == 0)
					g.drawRoundRect(2, 3, 15, 18, 5, 5);
					else if (selc == 1)
					g.drawRoundRect(21, 3, 15, 18, 5, 5);
					else if (selc == 2)
					g.drawRoundRect(40, 3, 15, 18, 5, 5);
					g.setColor(0, 0, 0);
				}
				// Score is recomputed every frame as the total of houses over all tiers.
				score = no_hoc[0]+no_hoc[1]+no_hoc[2]+no_hoc[3]+no_hoc[4]+no_hoc[5]+no_hoc[6];
				g.setFont(Font.getFont(0, 1, 0));
				g.setColor(0, 0, 255);
				g.drawString(""+score, W/2+45, 5, 17);

				g.setColor(0, 0, 0);

				// Tier-complete box, shown while the panels close and dc is below 70.
				if (cur_down == true && dc < 70)
				{
					g.setColor(1, 83, 0);
					g.fillRect(W/2-60, H/2-30, 120, 60);
					g.setColor(255, 255, 255);
					g.drawRect(W/2-60, H/2-30, 120, 60);
					fp.drawHelpString(g, "   Well Done! ", W/2+3, H/2-18, 20, FP.HelpFont1);
					fp.drawHelpString(g, " Move on to next", W/2+5, H/2-3, 20, FP.HelpFont1);
					fp.drawHelpString(g, "   level now.", W/2+3, H/2+12, 20, FP.HelpFont1);
					g.setClip(0, 0, W, H);
                }
                
                // Game over. First a congratulation box shows. After the next fire press sets
                // showsco, the per-tier house counts and their total replace the scene.
                if (game_over == true && showsco == false)
                {
                	g.setColor(1, 83, 0);
					g.fillRect(W/2-60, H/2-30, 120, 60);
					g.setColor(255, 255, 255);
					g.drawRect(W/2-60, H/2-30, 120, 60);
					fp.drawHelpString(g, "     Well Done! ", W/2+3, H/2-18, 20, FP.HelpFont1);
					fp.drawHelpString(g, " You have completed ", W/2+3, H/2-3, 20, FP.HelpFont1);
					fp.drawHelpString(g, "  all the levels.", W/2+3, H/2+12, 20, FP.HelpFont1);
					g.setClip(0, 0, W, H);
                }
                
                // game over card
				else if (game_over == true && showsco == true)
				{
					g.setColor(1, 83, 0);
					g.fillRect(0, 0, W, H);
					fp.drawHelpString(g, "Level ", W/2-35, 3, 20, FP.HelpFont3);
					fp.drawHelpString(g, "Houses Built", W/2+25, 3, 20, FP.HelpFont3);
					fp.drawHelpString(g, "Level1 :  ", W/2-30, 15, 20, FP.HelpFont1);
					fp.drawHelpString(g, "Level2 : ", W/2-30, 27, 20, FP.HelpFont1);
					fp.drawHelpString(g, "Level3 : ", W/2-30, 39, 20, FP.HelpFont1);
					fp.drawHelpString(g, "Level4 : ", W/2-30, 51, 20, FP.HelpFont1);
					fp.drawHelpString(g, "Level5 : ", W/2-30, 63, 20, FP.HelpFont1);
					fp.drawHelpString(g, "Level6 : ", W/2-30, 75, 20, FP.HelpFont1);
					fp.drawHelpString(g, "Level7 : ", W/2-30, 87, 20, FP.HelpFont1);
					
					fp.drawHelpString(g, ""+midlet.game.no_hoc[0], W/2+30, 15, 20, FP.HelpFont1);
					fp.drawHelpString(g, ""+midlet.game.no_hoc[1], W/2+30, 27, 20, FP.HelpFont1);
					fp.drawHelpString(g, ""+midlet.game.no_hoc[2], W/2+30, 39, 20, FP.HelpFont1);
					fp.drawHelpString(g, ""+midlet.game.no_hoc[3], W/2+30, 51, 20, FP.HelpFont1);
					fp.drawHelpString(g, ""+midlet.game.no_hoc[4], W/2+30, 63, 20, FP.HelpFont1);
					fp.drawHelpString(g, ""+midlet.game.no_hoc[5], W/2+30, 75, 20, FP.HelpFont1);
					fp.drawHelpString(g, ""+midlet.game.no_hoc[6], W/2+30, 87, 20, FP.HelpFont1);


					fp.drawHelpString(g, "house of cards: ", W/2-10, 102, 20, FP.HelpFont3);
					fp.drawHelpString(g, ""+midlet.game.score, W/2+40, 102, 20, FP.HelpFont1);
					g.setClip(0, 0, W, H);
					//shadow
					g.setColor(0, 0, 0);
					g.drawLine(0, 12, W, 12);
					g.drawLine(0, 100, W, 100);
					g.drawLine(0, 110, W, 110);
				} //game over end
				g.setColor(0, 0, 0);
				g.fillRect(128, 0, 150, 208);
				g.fillRect(0, 128, 176, 100);
                g.setColor(255, 255, 0);
                g.drawRect(0, 0, 128,128);
			}// scocard==false
			// Score board between tiers, with the same layout as the game-over board. Fire moves
			// on to the next tier.
			if (scocard == true && gametuto == false) //scocard==true
			{
				
				g.setColor(1, 83, 0);
				g.fillRect(0, 0, W, H);
				fp.drawHelpString(g, "Level ", W/2-35, 3, 20, FP.HelpFont3);
				fp.drawHelpString(g, "Houses Built", W/2+25, 3, 20, FP.HelpFont3);
				fp.drawHelpString(g, "Level1 :  ", W/2-30, 15, 20, FP.HelpFont1);
				fp.drawHelpString(g, "Level2 : ", W/2-30, 27, 20, FP.HelpFont1);
				fp.drawHelpString(g, "Level3 : ", W/2-30, 39, 20, FP.HelpFont1);
				fp.drawHelpString(g, "Level4 : ", W/2-30, 51, 20, FP.HelpFont1);
				fp.drawHelpString(g, "Level5 : ", W/2-30, 63, 20, FP.HelpFont1);
				fp.drawHelpString(g, "Level6 : ", W/2-30, 75, 20, FP.HelpFont1);
				fp.drawHelpString(g, "Level7 : ", W/2-30, 87, 20, FP.HelpFont1);
				
				fp.drawHelpString(g, ""+midlet.game.no_hoc[0], W/2+30, 15, 20, FP.HelpFont1);
				fp.drawHelpString(g, ""+midlet.game.no_hoc[1], W/2+30, 27, 20, FP.HelpFont1);
				fp.drawHelpString(g, ""+midlet.game.no_hoc[2], W/2+30, 39, 20, FP.HelpFont1);
				fp.drawHelpString(g, ""+midlet.game.no_hoc[3], W/2+30, 51, 20, FP.HelpFont1);
				fp.drawHelpString(g, ""+midlet.game.no_hoc[4], W/2+30, 63, 20, FP.HelpFont1);
				fp.drawHelpString(g, ""+midlet.game.no_hoc[5], W/2+30, 75, 20, FP.HelpFont1);
				fp.drawHelpString(g, ""+midlet.game.no_hoc[6], W/2+30, 87, 20, FP.HelpFont1);


				fp.drawHelpString(g, "house of cards: ", W/2-10, 102, 20, FP.HelpFont3);
				fp.drawHelpString(g, ""+midlet.game.score, W/2+40, 102, 20, FP.HelpFont1);
				g.setClip(0, 0, W, H);
				//shadow
				g.setColor(0, 0, 0);
				g.drawLine(0, 12, W, 12);
				g.drawLine(0, 100, W, 100);
				g.drawLine(0, 110, W, 110);
			} // scocard==true
			else if (gametuto == true) //gametuto==true
			{
				// tutocnt 0 restarts the scripted demo. A left card slides in, a right card
				// follows a fixed path while three instruction texts appear, and finally a
				// scrolling text popup is shown.
				if (tutocnt == 0)
				{
					// The left card starts at (-15, 90) and the right card at (110, 10).
					tx = -15;
					ty = 90;
					tx1 = 110;
					ty1 = 10;
					hcnt = 0;
					cnt = 0;
					dc = 0;
					ins = -1;
					inscnt = 0;
					showtuto = false;
				}

				// tutuorial background
				g.setColor(240, 233, 79);
				g.fillRect(0, 0, 128, 128);

				for (int i = 0; i < 7; i++)
				{
					if(i == 0)
					{
						cx = -45;
						cy = 0;
					}
					if (i%2 == 0)
					{
						g.setColor(0, 0, 0);
					}
					else
					{
						g.setColor(205, 17, 44);
					}
					g.fillRect(cx+(13*i), cy, 13, 158);
				}

				// table
				g.drawImage(table, 0, 88, 20);
				g.setColor(0, 0, 0);
				g.fillRect(128, 0, 150, 208);
				g.fillRect(0, 128, 176, 100);
				g.setColor(255, 0, 0);
				g.drawRect(0, 0, 128,128);

				// hand with card
				if (tx < 10)
				{
					// The left card slides in 2 px per frame from x -15 until x reaches 11. The
					// open hand then shows for 5 frames, and hcnt -1 marks this part done.
					tx +=2;
					hcnt = 0;
					g.drawImage(lhand, tx-20, ty-2, 20);
				}
				else if (tx >= 10)
				{
					if (hcnt != -1)
					hcnt++;
					if (hcnt < 6 && hcnt != -1)
					{
						g.drawImage(lhand_r, tx-20, ty-7, 20);
					}
					if (hcnt == 6)
					{
						hcnt = -1;
					}
				}
				// cnt counts frames from then on, and the right card starts after 10 of them.
				if (hcnt == -1)
				cnt++;
				// hand with shadow
				if (hcnt == -1 && cnt >= 10)
				{
					// Once the right card reaches (20, 90), dc counts frames. The return hand
					// shows for 9 frames, and at dc 20 the popup opens.
					if(ty1 == 90 && tx1 == 20)
					{
						dc++;
						// return hand
						if(dc < 10)
						g.drawImage(rhand_r, tx1-7, ty1-2, 20);
					}
					else
					g.drawImage(rhand, tx1-6, ty1-2, 20);
					if(cnt%8 != 0 && showtuto == false)
						g.drawImage(ghost2, tx+11, ty, 20);
					g.drawImage(card[2], tx1, ty1, 20);
					// rhand movements
					if (tx1 > 80 && ty1 == 10)
					{
						// Path of the right card at 1 px per frame: left from (110, 10) to x 80,
						// down to y 40, right to x 110, down to 60, left to x 20, and down to 90.
						// ins switches the instruction text at the first, fourth and last legs.
						tx1-=1;
						ins = 1;

					}
					else if (tx1 == 80 && ty1 < 40)
					ty1+=1;
					else if (ty1 == 40 && tx1 < 110)
					tx1+=1;
					else if (tx1 == 110 && ty1 < 60)
					{
						ty1+=1;
						ins = 2;
					}
					else if (ty1 == 60 && tx1 > 20)
					tx1-=1;
					else if (tx1 == 20 && ty1 < 90)
					{
						ty1+=1;
						ins = 3;
					}
				}
				// left h_card
				g.drawImage(card[22], tx, ty, 20);
				// drawing tutorial instructions
				g.drawImage(unit, 0, 0, 20);
				//background box raw
				if(inscnt < 40 && inscnt != 0 && showtuto == false)
				{
					g.setColor(255, 255, 255);
					g.drawRect(0, 0, 176, 50);
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, 176, 50);
					g.fillRect(2, 2, 172, 46);
				}
				if (ins == 1 || ins == 2 || ins == 3 && showtuto == false)
				{
					g.setColor(255, 255, 255);
					g.drawRect(0, 0, 176, 50);
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, 176, 50);
					g.fillRect(2, 2, 172, 46);
				}
				if (ins == 1)
				{
					inscnt++;
					fp.drawHelpString(g, "The position where", W/2, 3, 20, FP.HelpFont3);
					fp.drawHelpString(g, "the next card should", W/2, 13, 20, FP.HelpFont3);
					fp.drawHelpString(g, "be placed is shown", W/2, 23, 20, FP.HelpFont3);
					fp.drawHelpString(g, "as a shadow before", W/2, 33, 20, FP.HelpFont3);
					fp.drawHelpString(g, "each move.", W/2, 43, 20, FP.HelpFont3);
					g.setClip(0, 0, W, H);
				}
				else if (ins == 2)
				{
					inscnt++;
					fp.drawHelpString(g, "     Move the card", W/2, 7, 20, FP.HelpFont3);
					fp.drawHelpString(g, "     by using keys", W/2, 22, 20, FP.HelpFont3);
					fp.drawHelpString(g, "UP-DOWN-LEFT-RIGHT. ", W/2+10, 37, 20, FP.HelpFont3);
					g.setClip(0, 0, W, H);
				}
				else if (ins == 3)
				{
					inscnt++;
					fp.drawHelpString(g, "     Place the card", W/2, 7, 20, FP.HelpFont3);
					fp.drawHelpString(g, "    by pressing ", W/2, 22, 20, FP.HelpFont3);
					fp.drawHelpString(g, "    Joystick/5. ", W/2, 37, 20, FP.HelpFont3);
					g.setClip(0, 0, W, H);
				}
				// inscnt counts the frames of instruction text and is set to -1 at 30.
				if (inscnt == 30)
				inscnt = -1;

				// The "Tutorial" label blinks, skipping one frame in eight.
				if (tutocnt%8 != 0)
				{
					g.setColor(255, 0, 0);
					g.fillArc(W/2+5, H-10, 6, 6 , 0, 360);
					fp.drawHelpString(g, "Tutorial", W/2+40, H-10, 20, FP.HelpFont3);
					g.setClip(0, 0, W, H);
				}
				tutocnt++;
				// tutocnt jumps to 100, so with the wrap at 250 below, the popup stays for about
				// 150 frames. tutocnt then returns to 0 and the script restarts.
				if (dc == 20)
				{
					showtuto = true;
					ins = -1;
					tutocnt=100;
				}

				// tutorial pop window
				if (showtuto == true)
				{
					// Lines sit 15 px apart from y 40 plus scrolly, and only those between y 30
					// and 78 are drawn.
					int midX = W / 2;
					int top  = 40;          // first line y-position
					int lineH= 15;          // vertical gap

					//background box raw
					g.setColor(1, 83, 0);
					g.fillRect(15, 15, 100, 100);
					g.setColor(255, 255, 255);
					g.drawRect(15, 15, 100, 100);

					// Each visible line is drawn 5 px lower than its slot.
					for (int line = 0; line < midlet.intro.tuto.length; line++)
					{
						if(top + line*lineH + scrolly < H - 50 && top + line*lineH + scrolly > top -10)
						fp.drawHelpString(g, midlet.intro.tuto[line], W/2, top + line*lineH + scrolly +5, 20, FP.HelpFont1);
					}
					g.setClip(0, 0, W, H);
					// Scrolling is offered only when the text runs past y 88, which needs four or
					// more lines (40 + 4·15 = 100). press is set by keyPressed and cleared by
					// keyReleased, and moves the text 5 px per frame: up until scrolly is 0 again,
					// and down until the text's end reaches 88.
					if (top + midlet.intro.tuto.length*lineH > (H - top))
					{
						if (press == 1)
						{
							if (scrolly < 0)
							scrolly += 5;
						}
						else if (press == 2)
						{
							if(top + midlet.intro.tuto.length*lineH +scrolly > (H -top))
							scrolly -= 5;
						}
					}
					// Arrows blink on the sides that still have hidden text.
					if (top + midlet.intro.tuto.length*lineH > (H - top))
					{
						if (scrolly <0 && tutocnt%8 != 0)
						g.drawImage(midlet.intro.arrup, W/2, top -10, Graphics.TOP|Graphics.HCENTER);
						if(top + midlet.intro.tuto.length*lineH +scrolly > (H -top) && tutocnt%8 != 0)
						g.drawImage(midlet.intro.arrdown, W/2, H -50+17, Graphics.BOTTOM|Graphics.HCENTER);
					}
					// The wrap to 0 reruns the setup at the top of the tutorial on the next frame.
					if (tutocnt > 250)
					tutocnt = 0;
				}
			} //gametuto==true
		}//pause
		else
		{
			// While paused only the banner is drawn. The scene branch is skipped, so no animation
			// or steering advances.
			g.setColor(255,255,255);
			g.fillRoundRect(5, H/2-10, W-10,20,10,10);

			g.setColor(0, 0, 0);
			fp.drawHelpString(g,"PAUSED",W/2, H/2-5,20, FP.HelpFont3);
			fp.drawHelpString(g,"Continue",W/2+40, H-10,20, FP.HelpFont3);
		}//pause else
	}

	/**
	 * Lays out positions from balance. selinst 0 sets the panels half closed, as before a lift.
	 * selinst 1 opens them fully and frames the first pick. selinst 2 first clears all placed
	 * cards and upcards. Tier j sits at y 85 - 22·j (92 - 22·j for selinst 2), so tier 2 starting
	 * at column 2 lays out at (10, 41), (20, 41), (30, 41).
	 */
	public void instatus(int selinst)
	{
		if (selinst != 2)
		{
			// Both layouts put the table at (-16, 86) and girl_x, girl_y at (26, 3).
			tab_x = -16;
			tab_y = 86;
			cur_x = -65;
			cur_y = -50;
			cur_x1 = 117;
			cur_y1 = -50;
			girl_x = 26;
			girl_y = 3;
			if (selinst == 0)
			{
				cur_x = -24;
				cur_y =-50;
				cur_x1 = 88;
				cur_y1 =-50;
			}
			else if (selinst == 1)
			{
				cur_x = -65;
				cur_y = -50;
				cur_x1 = 117;
				cur_y1 = -50;
				selc = 0;
			}
			// A first card gets its x only when it is balance 1: tier j's first card at -10 +
			// 10·j.
			if (balance[0][0] == 1)
			card_x[0][0] = -10;
			if (balance[1][1] == 1)
			card_x[1][1] = 0;
			if (balance[2][2] == 1)
			card_x[2][2] = 10;
			if (balance[3][3] == 1)
			card_x[3][3] = 20;
			if (balance[4][4] == 1)
			card_x[4][4] = 30;
			if (balance[5][5] == 1)
			card_x[5][5] = 40;
			if (balance[6][6] == 1)
			card_x[6][6] = 50;
			// y moves up 22 px per tier, from 85 for tier 0 to -47 for tier 6. Only occupied slots
			// take the y, so hidden and outside markers are kept.
			y = 85;
			for (int j = 0; j < 7; j++)
			{
				for (int k = 0; k < 14; k++)
				{
					if (card_y[j][k] != -125)
					{
						if (balance[j][k] != 6)
						{
							card_y[j][k] = y;
						}
					}
					// Each occupied next slot takes the x of its left neighbour plus 10, so a tier
					// is laid out left to right in one pass.
					if (k != 13 && card_x[j][k] != -125)
					{
						if (balance[j][k+1] != 6 && balance[j][k+1] != 0)
						{
							card_x[j][k+1] = card_x[j][k] +10;
						}
					}
					// Each upcard position is 4 px left of its card's position, at the same y.
					if (balance[j][k] != 0)
					{
						if (card_x[j][k] != -125 && card_y[j][k] != -125)
						{
							upcard_x[j][k] = card_x[j][k]-4;
							upcard_y[j][k] = card_y[j][k];
						}
					}
				}
				y -= 22;
			}
		} //selinst !=2
		else if (selinst == 2)
		{
			// Unlike 0 and 1, this layout chains x across every slot, including empty ones, and
			// places upcards 6 px left.
			tab_x = -16;
			tab_y = 85;
			cur_x = -65;
			cur_y = -50;
			cur_x1 = 117;
			cur_y1 = -50;
			girl_x = 26;
			girl_y = 3;
			
			card_x[0][0] = -10;
			card_x[1][1] = 0;
			card_x[2][2] = 10;
			card_x[3][3] = 20;
			card_x[4][4] = 30;
			card_x[5][5] = 40;
			card_x[6][6] = 50;
			// Placed cards and placed upcards are removed here. Outside slots (balance 0) keep
			// their marker.
			for (int j = 0; j < 7; j++)
			{
				for (int k = 0; k < 14; k++)
				{
					if (balance[j][k] == 1 || balance[j][k] == 2)
					balance[j][k] = 6;
					if (upcard[j][k] == 1)
					upcard[j][k] = 6;
				}
			}

			y = 92;
			for (int j = 0; j < 7; j++)
			{
				for (int k = 0; k < 14; k++)
				{
					if (card_y[j][k] != -125)
					card_y[j][k] = y;
					if (k != 13 && card_x[j][k] != -125)
					card_x[j][k+1] = card_x[j][k] +10;

					if (balance[j][k] != 0)
					{
						if (card_x[j][k] != -125 && card_y[j][k] != -125)
						{
							upcard_x[j][k] = card_x[j][k]-6;
							upcard_y[j][k] = card_y[j][k];
						}
					}
				}
				y -=22;
			}
		}
	}

	/**
	 * Marks the slots outside the pyramid. Tier i (1 to 6) loses columns 0 to i-1 on the left,
	 * which become balance 0 with every coordinate at -125. On the right, columns 13 down to 14-i
	 * get -125 y values (column 13 also its x). Tier i therefore keeps columns i to 13-i, so tier
	 * 6 has only columns 6 and 7, while tier 0 keeps all 14.
	 */
	public void instatus1()
	{
		// Tier 0 is skipped, so it keeps all 14 columns.
		for (int i = 1; i < 7; i++)
		{
			balance[i][0] = 0;
			card_x[i][0] = -125;
			card_x[i][13] = -125;
			card_y[i][0] = -125;
			card_y[i][13] = -125;
			upcard_x[i][0] = -125;
			upcard_x[i][13] = -125;
			upcard_y[i][0] = -125;
			upcard_y[i][13] = -125;
            if (i>=2)
            {
                balance[i][1] = 0;
                card_x[i][1] = -125;
                card_y[i][12] = -125;
                card_y[i][1] = -125;
                card_y[i][12] = -125;
                upcard_x[i][1] = -125;
                upcard_y[i][12] = -125;
                upcard_y[i][1] = -125;
                upcard_y[i][12] = -125;
            }
            if (i>=3)
            {
                balance[i][2] = 0;
                card_x[i][2] = -125;
                card_y[i][11] = -125;
                card_y[i][2] = -125;
                card_y[i][11] = -125;
                upcard_x[i][2] = -125;
                upcard_y[i][11] = -125;
                upcard_y[i][2] = -125;
                upcard_y[i][11] = -125;
            }
            if (i>=4)
            {
                balance[i][3] = 0;
                card_x[i][3] = -125;
                card_y[i][10] = -125;
                card_y[i][3] = -125;
                card_y[i][10] = -125;
                upcard_x[i][3] = -125;
                upcard_y[i][10] = -125;
                upcard_y[i][3] = -125;
                upcard_y[i][10] = -125;
            }
            if (i>=5)
            {
                balance[i][4] = 0;
                card_x[i][4] = -125;
                card_y[i][9] = -125;
                card_y[i][4] = -125;
                card_y[i][9] = -125;
                upcard_x[i][4] = -125;
                upcard_y[i][9] = -125;
                upcard_y[i][4] = -125;
                upcard_y[i][9] = -125;
            }
            if (i==6)
            {
                balance[i][5] = 0;
                card_x[i][5] = -125;
                card_y[i][8] = -125;
                card_y[i][5] = -125;
                card_y[i][8] = -125;
                upcard_x[i][5] = -125;
                upcard_y[i][8] = -125;
                upcard_y[i][5] = -125;
                upcard_y[i][8] = -125;
            }
		}
	}

	// falling cards
	public void call_row(int rowsel, int mode, int r, int mid)
	{
		// Staged collapse after a near-miss upcard on tier rowsel. r is passed the same tier, and
		// mid is the first column of the run. mode is paint's frame count, so each branch fires on
		// exactly one frame. On tiers 1 to 4: at 1 the upcard drops, at 6 the run's balance-1
		// cards fall, at 8 its balance-2 cards fall and houses are lost, at 10 the upcard to the
		// left topples, and at 12 the rest of the tier falls. Later stages reach lower tiers, and
		// the last one sets row back to a lower tier.
		if (rowsel == 1)
		{
			if (mode == 1)
			{
				// Stage 1: the held upcard falls straight down from where it was released, and the
				// hand position is cleared.
				upcard[r][mid+1] = 4;
				upcard_x[r][mid+1] = scard_x;
				upcard_y[r][mid+1] = scard_y;
				upfcnt[r][mid+1] = 0;
				scard_x = -125;
				scard_y = -125;
			}
			else if (mode == 6)
			{
				// Stage 6: the run's two balance-1 cards fall.
				if (balance[r][mid] == 1)
				{

					balance[r][mid] = 6;
					drop[r][mid] = 1;
					drop_x[r][mid] = card_x[r][mid];
					drop_y[r][mid] = card_y[r][mid];
					fcnt[r][mid] = 0;
					card_x[r][mid] = -100;
					card_y[r][mid] = -100;
				}
				if (balance[r][mid+2] == 1)
				{
					balance[r][mid+2] = 6;
					drop[r][mid+2] = 1;
					drop_x[r][mid+2] = card_x[r][mid+2];
					drop_y[r][mid+2] = card_y[r][mid+2];
					fcnt[r][mid+2] = 0;
					card_x[r][mid+2] = -100;
					card_y[r][mid+2] = -100;
				}
			}
			else if (mode == 8)
			{
				// Stage 8: the run's two balance-2 cards fall, and each costs a house.
				if (balance[r][mid+1] == 2)
				{
					balance[r][mid+1] = 6;
					drop[r][mid+1] = 1;
					drop_x[r][mid+1] = card_x[r][mid+1];
					drop_y[r][mid+1] = card_y[r][mid+1];
					fcnt[r][mid+1] = 0;
					card_x[r][mid+1] = -100;
					card_y[r][mid+1] = -100;
					if (no_hoc[r] > 0)
					no_hoc[r]--;
				}
				if (balance[r][mid+3] == 2)
				{
					balance[r][mid+3] = 6;
					drop[r][mid+3] = 1;
					drop_x[r][mid+3] = card_x[r][mid+3];
					drop_y[r][mid+3] = card_y[r][mid+3];
					fcnt[r][mid+3] = 0;
					card_x[r][mid+3] = -100;
					card_y[r][mid+3] = -100;
					if (no_hoc[r] > 0)
					no_hoc[r]--;
				}
			}
			else if (mode == 10)
			{
				// Stage 10: the upcard one column left of the run topples.
				if (upcard[r][mid-1] != 6)
				{
					upcard[r][mid-1] = 2;
					upfcnt[r][mid-1] = 0;
				}
			}
			else if (mode == 12)
			{
				// Stage 12: every card right of the run falls.
				for (int n = mid+4; n < 14; n++)
				{
					if (balance[r][n] != 6)
					{
						if (balance[r][n] == 1)
						{
							balance[r][n] = 6;
							drop[r][n] = 1;
							drop_x[r][n] = card_x[r][n];
							drop_y[r][n] = card_y[r][n];
							fcnt[r][n] = 0;
							card_x[r][n] = -100;
							card_y[r][n] =-100;
						}
						if (balance[r][n] == 2)
						{
							balance[r][n] = 6;
							drop[r][n] = 2;
							drop_x[r][n] = card_x[r][n];
							drop_y[r][n] = card_y[r][n];
							fcnt[r][n] = 0;
							card_x[r][n] = -100;
							card_y[r][n] =-100;
							if (no_hoc[r] > 0)
							no_hoc[r]--;
						}
					}
				}
			}
			else if (mode == 14)
			{
				// Stage 14: the tier-below upcard at column mid+2 topples.
				if (upcard[r-1][mid+2] != 6)
				{
					upcard[r-1][mid+2] = 2;
					upfcnt[r-1][mid+2] = 0;
				}
			}
			else if (mode == 16)
			{
				// Stage 16: everything in the tier below from column mid+3 falls and its upcards
				// topple.
				for (int n = mid+3; n < 14; n++)
				{
					if (balance[r-1][n] != 6)
					{
						if (upcard[r-1][n] != 6)
						{
							upcard[r-1][n] = 3;
							upfcnt[r-1][n] = 0;
						}
						if (balance[r-1][n] == 1)
						{
							balance[r-1][n] = 6;
							drop[r-1][n] = 1;
							drop_x[r-1][n] = card_x[r-1][n];
							drop_y[r-1][n] = card_y[r-1][n];
							fcnt[r-1][n] = 0;
							card_x[r-1][n] = -100;
							card_y[r-1][n] =-100;
						}
						if (balance[r-1][n] == 2)
						{
							balance[r-1][n] = 6;
							drop[r-1][n] = 2;
							drop_x[r-1][n] = card_x[r-1][n];
							drop_y[r-1][n] = card_y[r-1][n];
							fcnt[r-1][n] = 0;
							card_x[r-1][n] = -100;
							card_y[r-1][n] =-100;
							if (no_hoc[r-1] > 0)
							no_hoc[r-1]--;
						}
					}
				}
				// Tier 1's collapse ends here with play back on tier 0.
				flag = 0;
				select = false;
                selc=0;
                row = 0;
                int cl = 0;
                count = 0;
			}
		}
		else if (rowsel == 2)
		{
			// Tier 2 follows the same stages up to 12.
			if (mode == 1)
			{
				upcard[r][mid+1] = 4;
				upcard_x[r][mid+1] = scard_x;
				upcard_y[r][mid+1] = scard_y;
				upfcnt[r][mid+1] = 0;
				scard_x = -125;
				scard_y = -125;
			}
			else if (mode == 6)
			{
				if (balance[r][mid] == 1)
				{

					balance[r][mid] = 6;
					drop[r][mid] = 1;
					drop_x[r][mid] = card_x[r][mid];
					drop_y[r][mid] = card_y[r][mid];
					fcnt[r][mid] = 0;
					card_x[r][mid] = -100;
					card_y[r][mid] = -100;
				}
				if (balance[r][mid+2] == 1)
				{
					balance[r][mid+2] = 6;
					drop[r][mid+2] = 1;
					drop_x[r][mid+2] = card_x[r][mid+2];
					drop_y[r][mid+2] = card_y[r][mid+2];
					fcnt[r][mid+2] = 0;
					card_x[r][mid+2] = -100;
					card_y[r][mid+2] = -100;
				}
			}
			else if (mode == 8)
			{
				if (balance[r][mid+1] == 2)
				{
					balance[r][mid+1] = 6;
					drop[r][mid+1] = 1;
					drop_x[r][mid+1] = card_x[r][mid+1];
					drop_y[r][mid+1] = card_y[r][mid+1];
					fcnt[r][mid+1] = 0;
					card_x[r][mid+1] = -100;
					card_y[r][mid+1] = -100;
					if (no_hoc[r] > 0)
					no_hoc[r]--;
				}
				if (balance[r][mid+3] == 2)
				{
					balance[r][mid+3] = 6;
					drop[r][mid+3] = 1;
					drop_x[r][mid+3] = card_x[r][mid+3];
					drop_y[r][mid+3] = card_y[r][mid+3];
					fcnt[r][mid+3] = 0;
					card_x[r][mid+3] = -100;
					card_y[r][mid+3] = -100;
					if (no_hoc[r] > 0)
					no_hoc[r]--;
				}
			}
			else if (mode == 10)
			{
				if (upcard[r][mid-1] != 6)
				{
					upcard[r][mid-1] = 2;
					upfcnt[r][mid-1] = 0;
				}
			}
			else if (mode == 12)
			{
				for (int n = mid+4; n < 14; n++)
				{
					if (balance[r][n] != 6)
					{
						if (balance[r][n] == 1)
						{
							balance[r][n] = 6;
							drop[r][n] = 1;
							drop_x[r][n] = card_x[r][n];
							drop_y[r][n] = card_y[r][n];
							fcnt[r][n] = 0;
							card_x[r][n] = -100;
							card_y[r][n] =-100;
						}
						if (balance[r][n] == 2)
						{
							balance[r][n] = 6;
							drop[r][n] = 2;
							drop_x[r][n] = card_x[r][n];
							drop_y[r][n] = card_y[r][n];
							fcnt[r][n] = 0;
							card_x[r][n] = -100;
							card_y[r][n] =-100;
							if (no_hoc[r] > 0)
							no_hoc[r]--;
						}
					}
				}
			}
			else if (mode == 14)
			{
				if (upcard[r-1][mid+2] != 6)
				{
					upcard[r-1][mid+2] = 2;
					upfcnt[r-1][mid+2] = 0;
				}
				// Unless the run is the tier's last (mid 8), stage 14 also topples tier 0's upcard
				// at mid+5.
				if (mid != 8)
				{
					if (upcard[r-2][mid+5] != 6)
					{
						upcard[r-2][mid+5] = 2;
						upfcnt[r-2][mid+5] = 0;
					}
				}
			}
			else if (mode == 16)
			{
				for (int n = mid+3; n < 14; n++)
				{
					if (balance[r-1][n] != 6)
					{
						if (upcard[r-1][n] != 6)
						{
							upcard[r-1][n] = 3;
							upfcnt[r-1][n] = 0;
						}
						if (balance[r-1][n] == 1)
						{
							balance[r-1][n] = 6;
							drop[r-1][n] = 1;
							drop_x[r-1][n] = card_x[r-1][n];
							drop_y[r-1][n] = card_y[r-1][n];
							fcnt[r-1][n] = 0;
							card_x[r-1][n] = -100;
							card_y[r-1][n] =-100;
						}
						if (balance[r-1][n] == 2)
						{
							balance[r-1][n] = 6;
							drop[r-1][n] = 2;
							drop_x[r-1][n] = card_x[r-1][n];
							drop_y[r-1][n] = card_y[r-1][n];
							fcnt[r-1][n] = 0;
							card_x[r-1][n] = -100;
							card_y[r-1][n] =-100;
							if (no_hoc[r-1] > 0)
							no_hoc[r-1]--;
						}
					}
				}
				// On the last run only tier 1 is affected, and play returns to tier 1. Otherwise
				// stage 18 clears tier 0 from mid+6 and play returns to tier 0.
				if (mid == 8)
				{
					flag = 0;
					select = false;
					selc=0;
					row = 1;
					int cl = 0;
					count = 0;
				}
			}
			else if (mode == 18)
			{
				// Stage 18 skips the last run, whose collapse has already ended.
				if (mid != 8)
				{
					for (int n = mid+6; n < 14; n++)
					{
						if (balance[r-2][n] != 6)
						{
							if (upcard[r-2][n] != 6)
							{
								upcard[r-2][n] = 2;
								upfcnt[r-2][n] = 0;
							}
							if (balance[r-2][n] == 1)
							{
								balance[r-2][n] = 6;
								drop[r-2][n] = 1;
								drop_x[r-2][n] = card_x[r-2][n];
								drop_y[r-2][n] = card_y[r-2][n];
								fcnt[r-2][n] = 0;
								card_x[r-2][n] = -100;
								card_y[r-2][n] =-100;
							}
							else if (balance[r-2][n] == 2)
							{
								balance[r-2][n] = 6;
								drop[r-2][n] = 2;
								drop_x[r-2][n] = card_x[r-2][n];
								drop_y[r-2][n] = card_y[r-2][n];
								fcnt[r-2][n] = 0;
								card_x[r-2][n] = -100;
								card_y[r-2][n] =-100;
								if (no_hoc[r-2] > 0)
								no_hoc[r-2]--;
							}
						}
					}
					flag = 0;
					select = false;
                	selc=0;
                	row = 0;
                	int cl = 0;
                	count = 0;
				}
			}
		}
		else if (rowsel == 3)
		{
			// Tier 3: how far the damage reaches depends on mid. The last run (mid 7) ends at
			// stage 16 on tier 2, mid 5 ends at stage 18 on tier 1, and mid 3 reaches tier 0's
			// last two slots at stage 19 and ends on tier 0.
			if (mode == 1)
			{
				upcard[r][mid+1] = 4;
				upcard_x[r][mid+1] = scard_x;
				upcard_y[r][mid+1] = scard_y;
				upfcnt[r][mid+1] = 0;
				scard_x = -125;
				scard_y = -125;
			}
			else if (mode == 6)
			{
				if (balance[r][mid] == 1)
				{

					balance[r][mid] = 6;
					drop[r][mid] = 1;
					drop_x[r][mid] = card_x[r][mid];
					drop_y[r][mid] = card_y[r][mid];
					fcnt[r][mid] = 0;
					card_x[r][mid] = -100;
					card_y[r][mid] = -100;
				}
				if (balance[r][mid+2] == 1)
				{
					balance[r][mid+2] = 6;
					drop[r][mid+2] = 1;
					drop_x[r][mid+2] = card_x[r][mid+2];
					drop_y[r][mid+2] = card_y[r][mid+2];
					fcnt[r][mid+2] = 0;
					card_x[r][mid+2] = -100;
					card_y[r][mid+2] = -100;
				}
			}
			else if (mode == 8)
			{
				if (balance[r][mid+1] == 2)
				{
					balance[r][mid+1] = 6;
					drop[r][mid+1] = 1;
					drop_x[r][mid+1] = card_x[r][mid+1];
					drop_y[r][mid+1] = card_y[r][mid+1];
					fcnt[r][mid+1] = 0;
					card_x[r][mid+1] = -100;
					card_y[r][mid+1] = -100;
					if (no_hoc[r] > 0)
					no_hoc[r]--;
				}
				if (balance[r][mid+3] == 2)
				{
					balance[r][mid+3] = 6;
					drop[r][mid+3] = 1;
					drop_x[r][mid+3] = card_x[r][mid+3];
					drop_y[r][mid+3] = card_y[r][mid+3];
					fcnt[r][mid+3] = 0;
					card_x[r][mid+3] = -100;
					card_y[r][mid+3] = -100;
					if (no_hoc[r] > 0)
					no_hoc[r]--;
				}
			}
			else if (mode == 10)
			{
				if (upcard[r][mid-1] != 6)
				{
					upcard[r][mid-1] = 2;
					upfcnt[r][mid-1] = 0;
				}
			}
			else if (mode == 12)
			{
				for (int n = mid+4; n < 14; n++)
				{
					if (balance[r][n] != 6)
					{
						if (balance[r][n] == 1)
						{
							balance[r][n] = 6;
							drop[r][n] = 1;
							drop_x[r][n] = card_x[r][n];
							drop_y[r][n] = card_y[r][n];
							fcnt[r][n] = 0;
							card_x[r][n] = -100;
							card_y[r][n] =-100;
						}
						if (balance[r][n] == 2)
						{
							balance[r][n] = 6;
							drop[r][n] = 2;
							drop_x[r][n] = card_x[r][n];
							drop_y[r][n] = card_y[r][n];
							fcnt[r][n] = 0;
							card_x[r][n] = -100;
							card_y[r][n] =-100;
							if (no_hoc[r] > 0)
							no_hoc[r]--;
						}
					}
				}
			}
			else if (mode == 14)
			{
				if (upcard[r-1][mid+2] != 6)
				{
					upcard[r-1][mid+2] = 2;
					upfcnt[r-1][mid+2] = 0;
				}
				if (mid != 7)
                {
                    if (upcard[r-2][mid+5] != 6)
    				{
    					upcard[r-2][mid+5] = 2;
    					upfcnt[r-2][mid+5] = 0;
    				}
                }
				// With mid 3, tier 0's upcard at column 11 also topples.
				if (mid == 3)
				{
					if (upcard[r-3][mid+8] != 6)
					{
						upcard[r-3][mid+8] = 2;
						upfcnt[r-3][mid+8] = 0;
					}
				}
			}
			else if (mode == 16)
			{
				for (int n = mid+3; n < 14; n++)
				{
					if (balance[r-1][n] != 6)
					{
						if (upcard[r-1][n] != 6)
						{
							upcard[r-1][n] = 3;
							upfcnt[r-1][n] = 0;
						}
						if (balance[r-1][n] == 1)
						{
							balance[r-1][n] = 6;
							drop[r-1][n] = 1;
							drop_x[r-1][n] = card_x[r-1][n];
							drop_y[r-1][n] = card_y[r-1][n];
							fcnt[r-1][n] = 0;
							card_x[r-1][n] = -100;
							card_y[r-1][n] =-100;
						}
						if (balance[r-1][n] == 2)
						{
							balance[r-1][n] = 6;
							drop[r-1][n] = 2;
							drop_x[r-1][n] = card_x[r-1][n];
							drop_y[r-1][n] = card_y[r-1][n];
							fcnt[r-1][n] = 0;
							card_x[r-1][n] = -100;
							card_y[r-1][n] =-100;
							if (no_hoc[r-1] > 0)
							no_hoc[r-1]--;
						}
					}
				}
				// The last run ends here, back on tier 2.
				if (mid == 7)
                {
                    flag = 0;
    				select = false;
                    selc=0;
                    row = 2;
                    int cl = 0;
                    count = 0;
                }
			}
			else if (mode == 18)
			{
                if (mid != 7)
                {
                    for (int n = mid+6; n < 14; n++)
    				{
    					if (balance[r-2][n] != 6)
    					{
    						if (upcard[r-2][n] != 6)
    						{
    							upcard[r-2][n] = 2;
    							upfcnt[r-2][n] = 0;
    						}
    						if (balance[r-2][n] == 1)
    						{
    							balance[r-2][n] = 6;
    							drop[r-2][n] = 1;
    							drop_x[r-2][n] = card_x[r-2][n];
    							drop_y[r-2][n] = card_y[r-2][n];
    							fcnt[r-2][n] = 0;
    							card_x[r-2][n] = -100;
    							card_y[r-2][n] =-100;
    						}
    						else if (balance[r-2][n] == 2)
    						{
    							balance[r-2][n] = 6;
    							drop[r-2][n] = 2;
    							drop_x[r-2][n] = card_x[r-2][n];
    							drop_y[r-2][n] = card_y[r-2][n];
    							fcnt[r-2][n] = 0;
    							card_x[r-2][n] = -100;
    							card_y[r-2][n] =-100;
    							if (no_hoc[r-2] > 0)
    							no_hoc[r-2]--;
    						}
    					}
    				}
                    // mid 5 ends here, back on tier 1.
                    if (mid == 5)
    				{
    					flag = 0;
    					select = false;
    					selc=0;
    					row = 1;
    					int cl = 0;
    					count = 0;
    				}
                }
			}
			else if (mode == 19)
			{
                // Stage 19 takes down tier 0's columns 12 and 13, and a lost balance-2 card costs
                // a house.
                if (mid != 7 && mid != 5)
                {
                    if (balance[0][12] == 1)
    				{
    					balance[0][12] = 6;
    					drop[0][12] = 1;
    					drop_x[0][12] = card_x[0][12];
    					drop_y[0][12] = card_y[0][12];
    					fcnt[0][12] = 0;
    					card_x[0][12] = -100;
    					card_y[0][12] =-100;
    				}
    				if (balance[0][13] == 2)
    				{
    					balance[0][13] = 6;
    					drop[0][13] = 2;
    					drop_x[0][13] = card_x[0][13];
    					drop_y[0][13] = card_y[0][13];
    					fcnt[0][13] = 0;
    					card_x[0][13] = -100;
    					card_y[0][13] =-100;
    					if (no_hoc[0] > 0)
    					no_hoc[0]--;
    				}
                    if (mid == 3)
                    {
    					flag = 0;
    					select = false;
                    	selc=0;
                    	row = 0;
                    	int cl = 0;
                    	count = 0;
                    }
                }
			}
		}
		else if (rowsel == 4)
		{
			// Tier 4: the last run (mid 6) ends at stage 16 on tier 3. mid 4 also topples tier 2's
			// upcard at mid+5 and ends at stage 18 on tier 2.
			if (mode == 1)
			{
				upcard[r][mid+1] = 4;
				upcard_x[r][mid+1] = scard_x;
				upcard_y[r][mid+1] = scard_y;
				upfcnt[r][mid+1] = 0;
				scard_x = -125;
				scard_y = -125;
			}
			else if (mode == 6)
			{
				if (balance[r][mid] == 1)
				{

					balance[r][mid] = 6;
					drop[r][mid] = 1;
					drop_x[r][mid] = card_x[r][mid];
					drop_y[r][mid] = card_y[r][mid];
					fcnt[r][mid] = 0;
					card_x[r][mid] = -100;
					card_y[r][mid] = -100;
				}
				if (balance[r][mid+2] == 1)
				{
					balance[r][mid+2] = 6;
					drop[r][mid+2] = 1;
					drop_x[r][mid+2] = card_x[r][mid+2];
					drop_y[r][mid+2] = card_y[r][mid+2];
					fcnt[r][mid+2] = 0;
					card_x[r][mid+2] = -100;
					card_y[r][mid+2] = -100;
				}
			}
			else if (mode == 8)
			{
				if (balance[r][mid+1] == 2)
				{
					balance[r][mid+1] = 6;
					drop[r][mid+1] = 1;
					drop_x[r][mid+1] = card_x[r][mid+1];
					drop_y[r][mid+1] = card_y[r][mid+1];
					fcnt[r][mid+1] = 0;
					card_x[r][mid+1] = -100;
					card_y[r][mid+1] = -100;
					if (no_hoc[r] > 0)
					no_hoc[r]--;
				}
				if (balance[r][mid+3] == 2)
				{
					balance[r][mid+3] = 6;
					drop[r][mid+3] = 1;
					drop_x[r][mid+3] = card_x[r][mid+3];
					drop_y[r][mid+3] = card_y[r][mid+3];
					fcnt[r][mid+3] = 0;
					card_x[r][mid+3] = -100;
					card_y[r][mid+3] = -100;
					if (no_hoc[r] > 0)
					no_hoc[r]--;
				}
			}
			else if (mode == 10)
			{
				if (upcard[r][mid-1] != 6)
				{
					upcard[r][mid-1] = 2;
					upfcnt[r][mid-1] = 0;
				}
			}
			else if (mode == 12)
			{
				for (int n = mid+4; n < 14; n++)
				{
					if (balance[r][n] != 6)
					{
						if (balance[r][n] == 1)
						{
							balance[r][n] = 6;
							drop[r][n] = 1;
							drop_x[r][n] = card_x[r][n];
							drop_y[r][n] = card_y[r][n];
							fcnt[r][n] = 0;
							card_x[r][n] = -100;
							card_y[r][n] =-100;
						}
						if (balance[r][n] == 2)
						{
							balance[r][n] = 6;
							drop[r][n] = 2;
							drop_x[r][n] = card_x[r][n];
							drop_y[r][n] = card_y[r][n];
							fcnt[r][n] = 0;
							card_x[r][n] = -100;
							card_y[r][n] =-100;
							if (no_hoc[r] > 0)
							no_hoc[r]--;
						}
					}
				}
			}
			else if (mode == 14)
			{
				if (upcard[r-1][mid+2] != 6)
				{
					upcard[r-1][mid+2] = 2;
					upfcnt[r-1][mid+2] = 0;
				}
				// Only mid 4 reaches two tiers down.
				if (mid == 4)
				{
					if (upcard[r-2][mid+5] != 6)
					{
						upcard[r-2][mid+5] = 2;
						upfcnt[r-2][mid+5] = 0;
					}
				}
			}
			else if (mode == 16)
			{
				for (int n = mid+3; n < 14; n++)
				{
					if (balance[r-1][n] != 6)
					{
						if (upcard[r-1][n] != 6)
						{
							upcard[r-1][n] = 3;
							upfcnt[r-1][n] = 0;
						}
						if (balance[r-1][n] == 1)
						{
							balance[r-1][n] = 6;
							drop[r-1][n] = 1;
							drop_x[r-1][n] = card_x[r-1][n];
							drop_y[r-1][n] = card_y[r-1][n];
							fcnt[r-1][n] = 0;
							card_x[r-1][n] = -100;
							card_y[r-1][n] =-100;
						}
						if (balance[r-1][n] == 2)
						{
							balance[r-1][n] = 6;
							drop[r-1][n] = 2;
							drop_x[r-1][n] = card_x[r-1][n];
							drop_y[r-1][n] = card_y[r-1][n];
							fcnt[r-1][n] = 0;
							card_x[r-1][n] = -100;
							card_y[r-1][n] =-100;
							if (no_hoc[r-1] > 0)
							no_hoc[r-1]--;
						}
					}
				}
				// The last run ends here, back on tier 3.
				if (mid == 6)
                {
                    flag = 0;
    				select = false;
                    selc=0;
                    row = 3;
                    int cl = 0;
                    count = 0;
                }
			}
			else if (mode == 18)
			{
                if (mid != 6)
                {
                    for (int n = mid+6; n < 14; n++)
    				{
    					if (balance[r-2][n] != 6)
    					{
    						if (upcard[r-2][n] != 6)
    						{
    							upcard[r-2][n] = 2;
    							upfcnt[r-2][n] = 0;
    						}
    						if (balance[r-2][n] == 1)
    						{
    							balance[r-2][n] = 6;
    							drop[r-2][n] = 1;
    							drop_x[r-2][n] = card_x[r-2][n];
    							drop_y[r-2][n] = card_y[r-2][n];
    							fcnt[r-2][n] = 0;
    							card_x[r-2][n] = -100;
    							card_y[r-2][n] =-100;
    						}
    						else if (balance[r-2][n] == 2)
    						{
    							balance[r-2][n] = 6;
    							drop[r-2][n] = 2;
    							drop_x[r-2][n] = card_x[r-2][n];
    							drop_y[r-2][n] = card_y[r-2][n];
    							fcnt[r-2][n] = 0;
    							card_x[r-2][n] = -100;
    							card_y[r-2][n] =-100;
    							if (no_hoc[r-2] > 0)
    							no_hoc[r-2]--;
    						}
    					}
    				}
                    // mid 4 ends here, back on tier 2.
                    if (mid == 4)
    				{
    					flag = 0;
    					select = false;
    					selc=0;
    					row = 2;
    					int cl = 0;
    					count = 0;
    				}
                }
			}
		}
		else if (rowsel == 5)
		{
			// Tier 5 stops at stage 10.
			if (mode == 1)
			{
				upcard[r][mid+1] = 4;
				upcard_x[r][mid+1] = scard_x;
				upcard_y[r][mid+1] = scard_y;
				upfcnt[r][mid+1] = 0;
				scard_x = -125;
				scard_y = -125;
			}
			else if (mode == 6)
			{
				if (balance[r][mid] == 1)
				{

					balance[r][mid] = 6;
					drop[r][mid] = 1;
					drop_x[r][mid] = card_x[r][mid];
					drop_y[r][mid] = card_y[r][mid];
					fcnt[r][mid] = 0;
					card_x[r][mid] = -100;
					card_y[r][mid] = -100;
				}
				if (balance[r][mid+2] == 1)
				{
					balance[r][mid+2] = 6;
					drop[r][mid+2] = 1;
					drop_x[r][mid+2] = card_x[r][mid+2];
					drop_y[r][mid+2] = card_y[r][mid+2];
					fcnt[r][mid+2] = 0;
					card_x[r][mid+2] = -100;
					card_y[r][mid+2] = -100;
				}
			}
			else if (mode == 8)
			{
				if (balance[r][mid+1] == 2)
				{
					balance[r][mid+1] = 6;
					drop[r][mid+1] = 1;
					drop_x[r][mid+1] = card_x[r][mid+1];
					drop_y[r][mid+1] = card_y[r][mid+1];
					fcnt[r][mid+1] = 0;
					card_x[r][mid+1] = -100;
					card_y[r][mid+1] = -100;
					if (no_hoc[r] > 0)
					no_hoc[r]--;
				}
				if (balance[r][mid+3] == 2)
				{
					balance[r][mid+3] = 6;
					drop[r][mid+3] = 1;
					drop_x[r][mid+3] = card_x[r][mid+3];
					drop_y[r][mid+3] = card_y[r][mid+3];
					fcnt[r][mid+3] = 0;
					card_x[r][mid+3] = -100;
					card_y[r][mid+3] = -100;
					if (no_hoc[r] > 0)
					no_hoc[r]--;
				}
			}
			else if (mode == 10)
			{
				// Stage 10 here works on tier 4. The upcard at mid+2 topples and the cards at
				// mid+3 and mid+4 fall, with a house lost if the one at mid+4 is balance 2. Play
				// then returns to tier 4.
				if (upcard[r-1][mid+2] != 6)
				{
					upcard[r-1][mid+2] = 2;
					upfcnt[r-1][mid+2] = 0;
				}
				if (balance[r-1][mid+3] == 1)
				{
					balance[r-1][mid+3] = 6;
					drop[r-1][mid+3] = 1;
					drop_x[r-1][mid+3] = card_x[r-1][mid+3];
					drop_y[r-1][mid+3] = card_y[r-1][mid+3];
					fcnt[r-1][mid+3] = 0;
					card_x[r-1][mid+3] = -100;
					card_y[r-1][mid+3] = -100;
				}
				if (balance[r-1][mid+4] == 2)
				{
					balance[r-1][mid+4] = 6;
					drop[r-1][mid+4] = 1;
					drop_x[r-1][mid+4] = card_x[r-1][mid+4];
					drop_y[r-1][mid+4] = card_y[r-1][mid+4];
					fcnt[r-1][mid+4] = 0;
					card_x[r-1][mid+4] = -100;
					card_y[r-1][mid+4] = -100;
					if (no_hoc[r-1] > 0)
					no_hoc[r-1]--;
				}
				// This is the end of tier 5's collapse.
				flag = 0;
				select = false;
				selc=0;
				row = 4;
				int cl = 0;
				count = 0;
			}
		}
        else if (rowsel == 6)
        {
            // Tier 6 uses fixed slots. At stage 1 its two cards fall, losing a house if the second
            // is balance 2. At stage 4 tier 5's upcard at column 6 topples, its cards at columns 7
            // and 8 fall, and play returns to tier 5.
            if (mode == 1)
            {
                if (balance[6][6] == 1)
				{
					balance[6][6] = 6;
					drop[6][6] = 1;
					drop_x[6][6] = card_x[6][6];
					drop_y[6][6] = card_y[6][6];
					fcnt[6][6] = 0;
					card_x[6][6] = -100;
					card_y[6][6] = -100;
				}
				if (balance[6][7] == 2)
				{
					balance[6][7] = 6;
					drop[6][7] = 1;
		    		drop_x[6][7] = card_x[6][7];
		    		drop_y[6][7] = card_y[6][7];
		     		fcnt[6][7] = 0;
					card_x[6][7] = -100;
					card_y[6][7] = -100;
					if (no_hoc[6] > 0)
					no_hoc[6]--;
				}
            }
            else if (mode == 4)
            {
				// Stage 4 works on fixed tier-5 slots around column 6.
				if (upcard[5][6] != 6)
				{
					upcard[5][6] = 2;
					upfcnt[5][6] = 0;
				}
				if (balance[5][7] == 1)
				{
					balance[5][7] = 6;
					drop[5][7] = 1;
		    		drop_x[5][7] = card_x[5][7];
		    		drop_y[5][7] = card_y[5][7];
		     		fcnt[5][7] = 0;
					card_x[5][7] = -100;
					card_y[5][7] = -100;
				}
				if (balance[5][8] == 2)
				{
					balance[5][8] = 6;
					drop[5][8] = 1;
		    		drop_x[5][8] = card_x[5][8];
		    		drop_y[5][8] = card_y[5][8];
		     		fcnt[5][8] = 0;
					card_x[5][8] = -100;
					card_y[5][8] = -100;
					if (no_hoc[5] > 0)
					no_hoc[5]--;
				}
				flag = 0;
				select = false;
				selc=0;
				row = 5;
				int cl = 0;
				count = 0;
            }
        }
	}

	/**
	 * Tests whether the second box (r2) touches the first (r1) by checking five of its points in
	 * turn: top-left, top-right, bottom-right, bottom-left and centre, with halves rounded down.
	 * Each test is strict, so a point lying on r1's edge does not count.
	 */
	public boolean colRect(Graphics g, int r1_x, int r1_y, int r2_x, int r2_y, int r1_w, int r1_h, int r2_w, int r2_h)
	{
		int m = 0;
		boolean collide=false;
		// Example: r1 at (9, 84) sized 4×4 and r2 at (10, 85) sized 1×1 pass on the top-left point
		// (9 < 10 < 13, 84 < 85 < 88). Moved to (13, 85), every point fails because 13 is not
		// below 13.
		if (r2_x>r1_x && r2_x<r1_x+r1_w && r2_y>r1_y && r2_y<r1_y+r1_h)
		{
			collide = true;
		}
		else if (r2_x+r2_w>r1_x && r2_x+r2_w<r1_x+r1_w && r2_y>r1_y && r2_y<r1_y+r1_h)
		{
			collide = true;
		}
		else if (r2_x+r2_w>r1_x && r2_x+r2_w<r1_x+r1_w && r2_y+r2_h>r1_y && r2_y+r2_h<r1_y+r1_h)
		{
			collide = true;
		}
		else if (r2_x>r1_x && r2_x<r1_x+r1_w && r2_y+r2_h>r1_y && r2_y+r2_h<r1_y+r1_h)
		{
			collide = true;
		}
		else if (r2_x+r2_w/2>r1_x && r2_x+r2_w/2<r1_x+r1_w && r2_y+r2_h/2>r1_y && r2_y+r2_h/2<r1_y+r1_h)
		{
			// The centre test catches a small r2 sitting over a target box whose corners all miss
			// it.
			collide = true;
		}

		return collide;
	}

	/**
	 * Returns every flag, counter, position and grid to the start of a game, with the panels
	 * closed and cur_lift set. The next frames open the panels and, because inanim is false and
	 * anim is 0, then run the table intro. Images, gc, hcnt and the tutorial counters are not
	 * touched.
	 */
	public void Reset()//internal variable assigning
	{
		// assigning variable to original value
		inanim		= false;
		gametuto	= false;
		scocard		= false;
		cur_down 	= false;
		chkshado 	= false;
		pause		= false;
		lcard		= false;
		rcard		= false;
		ucard		= false;
		sel_lcard	= false;
		sel_rcard	= false;
		sel_ucard	= false;
		chk_col		= false;
		chk_rcol	= false;
		chk_lcol	= false;
		chk_ucol	= false;
		chkrwl		= false;
		chklwr		= false;
		chkuwl		= false;
		chkuwl1		= false;
		chklwd		= false;
		l_r_match	= true;
		chk			= false;
		fixl		= false;
		showd1		= false;
		showd2		= false;
		showd3		= false;
		showd4		= false;
		noucard		= false;
		select		= false;
		game_over	= false;
		showsco		= false;
		showd4		= false;
		check_l		= false;
		check_r		= false;
		check_u		= false;
		check_u1	= false;
		match		= false;
		savedir		= false; sdir_cnt = 0;

		// These offsets match the constructor's.
		bg_topx		= -42;
		bg_topy		= -6;
		bg_topx1	= -42;
		bg_topy1	= -49;
		bg_topx2	= -42;
		bg_topy2	= -92;
		bg_x		= 0;
		bg_y		= 0;
		tab_x		= -16;
		tab_y		= 85;
		cur_x		= -14;
		cur_y		= -50;
		cur_x1		= 66;
		cur_y1		= -50;
		girl_x		= 26;
		girl_y		= 3;
		row			= 0;
		count		= 0;
		// cur_lift makes the next frames open the panels before play.
		cur_lift	= true;
		for (int i = 0; i < 7; i++)
		{
			no_hoc[i] = 0;
			for (int j = 0; j < 14; j++)
			{
				card_x[i][j] = -100;
				card_y[i][j] = -100;

				upcard_x[i][j] = -100;
				upcard_y[i][j] = -100;
				drop[i][j] = 6;
				drop_x[i][j] = -1;
				drop_y[i][j] = -1;
				balance[i][j] = 6;
				upcard[i][j] = 6;
			}
		}
		// Tier 0's first card is parked off screen until the intro places it.
		card_x[0][0] = -120;
		card_y[0][0] = -120;

		instatus1();
		// updating the selection
		scard_x		= -125;
		scard_y		= -125;
		// No pick is framed until the panel opening sets selc.
		selc		= -1;
		anim		= 0;
		anim1		= 0;
		lflag		= 0;
		rflag		= 0;
		uflag		= 0;
		dir			= 0;
		upcnt		= 0;
		flag		= 0;
		realease	= 0;
		move		= 0;
		dc		= 0;
	}

	/**
	 * Called on the last fire press after the game-over board. It loads the stored table through
	 * RMS.readscore and compares score with the five entries. If score beats none of them, the
	 * "wannacompete" menu page is shown; otherwise a new TopScore screen takes over.
	 */
	public void End()// top score call
	{
		gameend = 1;  // game end equal 1
		RMS.readscore(RMS.names, RMS.scores); // stored in the array of stored scores

		// A score equal to an entry counts as not beating it.
		if (score <= RMS.scores[0]&&score <= RMS.scores[1]&&score <= RMS.scores[2]
			&&score <= RMS.scores[3]&&score <= RMS.scores[4]) // checking scores less than top scorer
		{
		    midlet.intro.scrolly = 0;
			midlet.intro.Menupage="wannacompete";
	  		midlet.display.setCurrent(midlet.intro);
		}
		else
		{
			midlet.topscore=new TopScore(midlet);
			midlet.display.setCurrent(midlet.topscore);
		}
  	}

	/**
	 * Only tutorial scrolling depends on holding a key. Steering dir is not cleared here, so the
	 * card keeps moving after the key is released.
	 */
	public void keyReleased(int keyCode)
	{
		// stop scrolling the tutorial text
		press = 0;
	}

	/**
	 * Only records intent in fields; paint acts on it on the next frame. Fire (-5 or '5') picks,
	 * places, leaves the tutorial or advances screens. The direction codes (-1 to -4, or '2', '8',
	 * '4', '6') move the pick frame or steer. '*', '#' and the other listed codes open the submenu
	 * or toggle pause.
	 */
	public void keyPressed(int keyCode)
	{
		switch (keyCode)
		{
			case -5:
			case 53:
				// Once the game is over, fire only steps through the end screens.
				if (game_over == false)
				{
					// Fire during the tutorial leaves it. dc is cleared because the tier-complete
					// box shows only while dc is below 70.
					if (gametuto == true) // tutorial == true
					{
						dc = 0;
						gametuto = false;
					} //gametuto == true
					else if (gametuto == false) // tutorial == false
					{
						// Play keys work only when no intro, panel or score-board animation is
						// running.
						if (inanim == false && scocard == false && cur_down == false && cur_lift == false) // animation false
						{
							// Picking. All three kinds start refused, then the current tier is
							// scanned from column 0, and the first column that matches a rule
							// decides. The rules are: an upcard (selc 2) over a 1,2,1,2 run
							// without one; a left card after a balance-2 card with an empty slot;
							// a right card after a balance-1 card with an empty slot; or a left
							// card on two empty slots. The pick is made pending either way, and
							// paint shows the refusal box when it is refused.
							if (select == false)// dont select
							{
								lflag = 1;
								rflag = 1;
								uflag = 1;
								for (int j = 6; j >= 0; j--)
								{
									if (j == row)
									{
										for (int k = 0; k < 13; k++)
										{
											if (selc == 2 && balance[j][k] == 1 && balance[j][k+1] == 2
											&& balance[j][k+2] == 1 && balance[j][k+3] == 2 && upcard[j][k+1] == 6)
											{
												lflag = 1;
												rflag = 1;
												uflag = 0;
												// showd4 marks that the tier above has a balance-2
												// card over the run's first column. The ghost and
												// the alignment test then measure from the upcard to
												// the left. Tier 6 has no tier above.
												if (j != 6)
                                                {
                                                    if (balance[j+1][k] == 2)
                                                    showd4 = true;
                                                    else
                                                    showd4 = false;
                                                }
												arrpos_x = j;
												arrpos_y = k;
												showd1 = true;
												break;
											}
											if (balance[j][k] == 2 && balance[j][k+1] == 6 && upcard[j][k] == 6)
											{
												lflag = 0;
												rflag = 1;
												uflag = 1;
												arrpos_x = j;
												arrpos_y = k;
												showd3 = true;
												break;
											}
											if (balance[j][k] == 2 && balance[j][k+1] == -1 && upcard[j][k] == 1)
											{
												rflag = 1;
												uflag = 1;
												lflag = 0;
												arrpos_x = j;
												arrpos_y = k;
												showd2 = true;
												break;
											}
											if (balance[j][k] == 1 && balance[j][k+1] == 6)
											{
												lflag = 1;
												rflag = 0;
												uflag = 1;
												arrpos_x = j;
												arrpos_y = k;
												showd2 = true;
												break;
											}
											if (selc == 0 && balance[j][k] == 6 && balance[j][k+1] == 6)
											{
												lflag = 0;
												rflag = 1;
												uflag = 1;
												break;
											}
										}
									}
								}
								// dcnt is reset so that ghosts on tier 2 and up blink for 30
								// frames again.
								dcnt = 0;
								select = true;
                                if (selc == 0)
									lcard = true;
								else if (selc == 1)
									rcard = true;
								else if (selc == 2)
									ucard = true;
								// Any snap pause from the previous card is forgotten.
								savedir = false; sdir_cnt = 0;
							}
							//cardcheck
							else if (select == true) // select equal true
							{
								// reset
								if (sel_rcard == false && rcard == true || sel_lcard == false && lcard == true || sel_ucard == false && ucard == true)
								{
									// Fire while a refused pick is pending dismisses it and
									// returns the frame to the first pick.
									if (lcard == true)
									lcard = false;
									else if (rcard == true)
									rcard = false;
									else if (ucard == true)
									ucard = false;
									select = false;
									selc=0;
								}
								else if (select == true && (sel_rcard == true || sel_lcard == true || sel_ucard == true) && chk_col == false) // select == true
								{
									// Fire while holding a card asks paint to try the placement
									// once.
									chk_col = true;
									savedir = false; sdir_cnt = 0;
								}
							}
						}//inanim == false && scocard == false && cur_down == false && cur_lift == false
						else if (scocard == true && cur_down == true && inanim == false)
						{
							// On the score board after a completed tier, fire moves to the next
							// tier and lifts the panels again. anim1 0 lets the lift re-lay the
							// board.
							scocard = false;
							cur_down = false;
							cur_lift = true;
							row++;
							anim1 = 0;
						}
					} // tutorial == false
				} //game_over == false
				else if (game_over == true && showsco == false)
				{
					// The first fire after game over shows the house counts.
					showsco = true;
				}
				else if (game_over == true && showsco == true)
				{
					// The second fire releases all images before End switches screens.
					unit = null;
					shado2 = null;
					for (int i = 0; i < 23; i++) card[i] = null;
					rhand = null;
					rhand_r = null;
					lhand = null;
					lhand_r = null;
					uhandr = null;
					uhandr_r = null;
					uhandl = null;
					uhandl_r = null;
					table = null;
					ghost1 = null;
					ghost2 = null;
					ghost3 = null;
					End();
				}
				break;
			case -4:
			case 54: //right
				// The frame wraps 0→1→2→0, and left wraps the other way. While a card is selected
				// the key steers instead, unless a snap pause holds the direction.
				if (select == false)
				{
					// right cursor
					if (selc == 2)
					selc = 0;
					else
					selc += 1;
				}
				else if (select == true)
				{
					if (savedir == false)
					dir = 2;
				}
				break;
			case -3:
			case 52: //left
				if (select == false)
				{
					// left cursor
					if (selc == 0)
					selc = 2;
					else
					selc -= 1;
				}
				else if (select == true)
				{
					if (savedir == false)
					dir = 1;
				}
				break;
			case -2:
			case 56: //down
				// Up and down scroll the tutorial popup while it is shown. Otherwise they set dir,
				// which takes effect whenever a card is in hand.
				if (gametuto == true && showtuto == true)
				press = 2;
				else
				if (savedir==false)
				dir = 4;
				break;
			case -1:
			case 50: //up
				if (gametuto == true && showtuto == true)
				press = 1;
				else
				if (savedir==false)
				dir = 3;
				break;
			default:
				// The submenu opens on the listed soft-key codes at any time, or on '*' only
				// during normal play.
				if (keyCode==-21 || keyCode==21 ||(keyCode==42 && cur_down == false && gametuto == false && game_over == false && inanim == false && cur_lift == false))// submenu
				{
				    midlet.intro.mitem=0;
					midlet.intro.Menupage="submenu";
					midlet.display.setCurrent(midlet.intro);
				}
				// Pause toggles, and paint then draws only the banner until it is toggled off.
				if (keyCode==-22 || keyCode==22 ||(keyCode==35 ))// pause
				{
					if (pause == true)
					{
						pause = false;
					}
					else if (pause == false)
					{
						pause = true;
					}
				}
		}
	}
}
