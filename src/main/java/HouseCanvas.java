/*
 * Runs a house-of-cards stacking game on a fixed 240x320 full-screen canvas, where each paint call
 * is one game tick that advances every timer and animation, applies pending player actions and
 * draws the frame. keyPressed only sets flags and directions: which card button is selected, which
 * way the held card drifts, and when to pick it up or let it go. paint turns those flags into
 * placed, fallen or collapsing cards on a 7-row by 14-column board kept in parallel state and
 * coordinate arrays. setCardState and moveCardTo start fall and slide animations that paint then
 * plays frame by frame, and layoutLevel and clearBorderSlots work out where slots sit on screen.
 * The board is saved through SaveStore as a "$"-separated string, and finishGame compares the
 * final house total with the stored high scores.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Board rows are indexed from 0 at the bottom (y 250) up to 6 at the top (y 58), each 32 px higher
 * than the last, and cards in a row stand 14 px apart. Row r is built from column r, so each row
 * is one pair shorter than the one below it.
 */
public final class HouseCanvas extends FullCanvas {

	/**
	 * Owning MIDlet; paint and keyPressed go through it for the display, the menu screen and its
	 * arrow images, the sound player, the saved-data string and the board fields that are written
	 * into a save.
	 */
	HouseOfCards_N240_320 midlet;

	int width;
	int height;

	/**
	 * While set, paint draws only the pause overlay and returns, so no counter, animation or
	 * scripted step advances until key -7 clears it again.
	 */
	boolean paused = false;
	boolean soundEnabled = true;
	/**
	 * Requests raised by fire for the button in buttonSel: 0 asks for a left card, 1 a right card,
	 * 2 a flat card. paint turns an allowed request into a held card; a refused one stays set and
	 * keeps showing the refusal box until fire cancels it.
	 */
	boolean pickLeft = false;
	boolean pickRight = false;
	boolean pickFlat = false;
	/**
	 * True from the moment a pick is made until the card is placed, dropped or the pick is
	 * cancelled; while set, the left and right keys steer the held card instead of moving the
	 * button selector, and the selector highlight is hidden.
	 */
	boolean dragging = false;
	/**
	 * Which card is in hand: handLeft and handRight for a standing card, handsUp for a flat card
	 * carried with both hands. The pick code in paint sets only one of them per pick, and drop
	 * resolution clears it.
	 */
	boolean handLeft = false;
	boolean handRight = false;
	boolean handsUp = false;
	/**
	 * Set by fire while a card is held; the next tick resolves the drop against the board and then
	 * clears it, whatever the outcome.
	 */
	boolean dropRequested = false;
	/**
	 * Drop hit latches: each is recomputed only while false and is reset once acted on.
	 * collapseHitFlat is the wider near-miss test for flat cards, and gapHitLeft is the hit test
	 * for the first card of a new row.
	 */
	boolean dropHitRight = false;
	boolean dropHitLeft = false;
	boolean dropHitFlat = false;
	boolean collapseHitFlat = false;
	boolean gapHitLeft = false;
	/**
	 * False while the two cards of a failed pair are tumbling together after a missed right card;
	 * paint sets it back to true when that ten-tick animation ends.
	 */
	boolean cardSettled = true;
	/**
	 * Set when the picked left card must fill the empty start slot of the current level's row;
	 * hover, marker and drop code then aim at a point on the row below instead of at a standing
	 * card. It stays set after a miss, so the next left pick aims at the gap again.
	 */
	boolean fillingGap = false;
	/**
	 * Which target marker is shown while dragging; fire chooses one from the first free site it
	 * finds on the level's row, and ghostRow and ghostCol hold that site.
	 */
	boolean ghostPair = false;
	boolean ghostRight = false;
	boolean ghostLeft = false;
	boolean showHint = false;
	/**
	 * While true outside the demo, paint reloads the saved board and slides the row-0 start card
	 * in before play begins.
	 */
	boolean levelIntro = true;
	boolean showScorecard = false;
	boolean saveRequested = false;
	boolean demoMode = false;
	boolean autoPlaying = false;
	/**
	 * Curtains open by 2 px per tick while this is set, and fire does nothing for play until it
	 * clears.
	 */
	boolean curtainOpening = true;
	boolean levelWon = false;
	boolean gameWon = false;
	boolean tutorialOn = false;
	/**
	 * True when the flat about to be laid follows an earlier flat in the same stretch, which the
	 * code detects as a right card standing at the pair's column in the row above; it selects the
	 * second hover target and the +11 marker offset.
	 */
	boolean pairNext = false;
	boolean tutorialDone = false;
	/**
	 * Per-tick results of the hover tests: when one is true the held card gets a ghost tint and
	 * the hand pauses on target. Fire in play clears all four.
	 */
	boolean ghostHitLeft = false;
	boolean ghostHitRight = false;
	boolean ghostHitPairA = false;
	boolean ghostHitPairB = false;
	/**
	 * True during the short pause after the held card first reaches its target; direction keys are
	 * ignored meanwhile and the real direction waits in savedMoveDir.
	 */
	boolean holdingMove = false;
	/**
	 * Lets the left-card hover scan leave both of its loops after testing the first matching slot.
	 */
	boolean skipRow = false;
	boolean scorecardView = false;

	int scrollDir;
	int tutorialScrollY;
	/**
	 * Overwritten on every in-game tick with the sum of houseCounts before it is drawn or shown on
	 * a scorecard.
	 */
	int totalHouses = 5000000;
	int gameEntered = 0;
	int gameEnded = 0;
	int cardsPlaced;
	int moveCount;
	int rowBaseY;
	int demoStep = 0;
	/**
	 * Shared timer: the demo sets it to 1 when a cycle ends, the "Well Done" box is shown while it
	 * is below 70, and the tutorial counts the ticks of its closing gesture with it.
	 */
	int messageTimer;
	int demoSubStep = 0;
	int introStep = 0;
	int levelLoadStep = 0;
	int wellDoneTimer;

	int tableX;
	int tableY;
	int leftCurtainX;
	int leftCurtainY;
	int rightCurtainX;
	int rightCurtainY;
	int girlX;
	int girlY;

	/**
	 * Current level 0 to 6, which is also the row being built; a staged collapse in moveCardTo
	 * lowers it when rows below are knocked down.
	 */
	int level;
	int handX;
	int handY;
	/**
	 * Selected card button 0, 1 or 2, drawn at x 2, 37 and 72, or -1 when no selector is shown
	 * (after a win or during a hint).
	 */
	int buttonSel;
	/**
	 * 1 means the matching pick is refused for the next move; fire sets all three to 1 and then
	 * clears at most one of them for the first free site on the level's row.
	 */
	int blockedLeft;
	int blockedRight;
	int blockedFlat;
	/**
	 * Direction the held card drifts on each tick: 1 left, 2 right, 3 up, 4 down, 0 none and -1
	 * parked during a target pause. keyReleased leaves it alone, so the card keeps moving one
	 * pixel per tick until another direction key is pressed or a drop happens.
	 */
	int moveDir;
	/**
	 * 1 while a staged collapse is running; every tick then advances moveTimer and calls
	 * moveCardTo with it.
	 */
	int pendingMove;
	/**
	 * Hand release animation in progress: 1 right hand, 2 left hand, 3 both hands; it plays for
	 * ten ticks on animFrame and then resets to 0.
	 */
	int animKind;
	int animFrame;
	int animRightX;
	int animRightY;
	int animLeftX;
	int animLeftY;
	int girlPose;
	/**
	 * Number of consecutive ticks the held card has spent on its target; any tick off target sets
	 * it back to 0.
	 */
	int holdCount = 0;
	/**
	 * Tick counter of a staged collapse, passed to moveCardTo as its step; moveKind is the level
	 * whose script runs and moveCol the column of the pair that failed.
	 */
	int moveTimer;
	int moveKind;
	int moveCol;
	/**
	 * Counts visible blink ticks of the target marker since the pick; from level 2 up the marker
	 * vanishes after 30 of them, or 40 for a row start.
	 */
	int ghostFrames;
	int tutorialTimer;
	int tutHandX;
	int tutHandY;
	int tutCardX;
	int tutCardY;
	int tutCount;
	int tutHint;
	int tutTextTimer;
	/**
	 * Column in row 0 whose card decides which shadow image the held card casts at level 0.
	 */
	int hoverCol;
	/**
	 * Incremented once per unpaused tick; frameCounter % 8 == 0 hides markers and tints for one
	 * tick in eight, making them blink.
	 */
	int frameCounter;
	int blinkRoll;
	/**
	 * Direction parked here during a target pause and put back into moveDir when the pause ends.
	 */
	int savedMoveDir;
	int startCardPlaced = 0;
	/**
	 * Row and column of the slot the target marker is drawn from.
	 */
	int ghostRow;
	int ghostCol;
	/**
	 * Row and column of the left card that tumbles with a missed right card, plus both cards'
	 * screen positions during that animation; flightStep is its frame.
	 */
	int flightRow;
	int flightCol;
	int flightLeftX;
	int flightLeftY;
	int flightRightX;
	int flightRightY;
	int flightStep;

	/**
	 * Standing card per slot, indexed [row][column]: -1 empty, 1 left card drawn with
	 * cardImages[22], 2 right card drawn with cardImages[2], and 0 a slot that layout parks at
	 * -200 and never draws. A pair is a 1 followed by a 2 in the next column.
	 */
	int[][] cardState = new int[7][14];
	/**
	 * Falling card per slot: -1 none, 1 a card falling in the left-card style, 2 in the right-card
	 * style; fallX, fallY and fallFrame hold its position and frame.
	 */
	int[][] fallState = new int[7][14];
	/**
	 * Screen position of each slot's card; -100 means nothing is drawn there, and -200 marks a
	 * slot outside the row's shape that layout and drawing skip.
	 */
	int[][] cardX = new int[7][14];
	int[][] cardY = new int[7][14];
	/**
	 * Flat card lying over the slot: -1 none, 1 resting, 2 and 3 two sliding-off animations, 4
	 * dropping straight down; slideX, slideY and slideFrame hold its position and frame.
	 */
	int[][] slideState = new int[7][14];
	int[][] slideX = new int[7][14];
	int[][] slideY = new int[7][14];
	int[][] fallX = new int[7][14];
	int[][] fallY = new int[7][14];
	int[][] fallFrame = new int[7][14];
	int[][] slideFrame = new int[7][14];
	/**
	 * Per row, right cards placed minus right cards knocked down, never below 0; their sum is the
	 * score shown on screen and on the scorecards.
	 */
	int[] houseCounts = new int[7];

	Image bg1Image;
	Image bgImage;
	Image frameImage;
	/**
	 * Card frames by index: 22 and 2 are the standing left and right cards, 8 the flat card, 15 to
	 * 21 and 0 to 7 the falling poses, and 9 to 14 the sliding flat poses.
	 */
	Image[] cardImages;
	Image[] selectImages;
	Image shadow1Image;
	Image shadow2Image;

	Image rightHandImage;
	Image rightHandAltImage;
	Image leftHandImage;
	Image leftHandAltImage;
	Image upRightHandImage;
	Image upRightHandAltImage;
	Image upLeftHandImage;
	Image upLeftHandAltImage;

	Image tableImage;
	Image curtainImage;
	Image ghost1Image;
	Image ghost2Image;
	Image ghost3Image;
	Image ghost4Image;
	Image ghost5Image;
	Image ghost6Image;
	Image[] girlImages;
	Image[] blinkImages;
	Image[] digitImages;
	Image scoreImage;
	Random random;

	/**
	 * Closing text of the tutorial, drawn at 15 px per line; 14 lines make 210 px, which is more
	 * than the panel shows, so the panel scrolls.
	 */
	public String[] tutorialText = { " The table is set!", "Stack up and",
			"build your House", "of Cards! The", "more patience",
			"and accuracy", "you show, the", "higher you build.",
			"There are no", "time limits.", "You will have",
			"a gorgeous lady", "to keep company", "every level." };

	/**
	 * Fixes the screen at 240x320, places the table, girl and half-closed curtains, loads every
	 * image and marks every slot as empty and off screen. Level 0 with buttonSel -1 leaves play
	 * waiting for the tutorial, demo and intro to run first.
	 */
	HouseCanvas(HouseOfCards_N240_320 midletRef) {
		midlet = midletRef;
		width = 240;
		height = 320;
		GameUtil.init();
		new Preloader();
		tableX = 0;
		tableY = 210;
		leftCurtainX = -38;
		leftCurtainY = -28;
		rightCurtainX = 136;
		rightCurtainY = -28;
		girlX = 41;
		girlY = 32;
		level = 0;
		handX = -200;
		handY = -200;
		buttonSel = -1;
		blockedLeft = 0;
		blockedRight = 0;
		blockedFlat = 0;
		moveDir = 0;
		cardsPlaced = 0;
		pendingMove = 0;
		animKind = 0;
		girlPose = 0;
		try {
			random = new Random();
			new Random();
			cardImages = new Image[23];
			girlImages = new Image[4];
			selectImages = new Image[2];
			blinkImages = new Image[4];
			digitImages = new Image[10];
			// Every image is loaded inside a single try, so an exception while loading one image
			// skips the remaining loads in that block.
			if (bg1Image == null)
				bg1Image = Image.createImage("/bg1.png");
			if (bgImage == null)
				bgImage = Image.createImage("/bg.png");
			if (frameImage == null)
				frameImage = Image.createImage("/unit.png");
			if (shadow1Image == null)
				shadow1Image = Image.createImage("/shado1.png");
			if (shadow2Image == null)
				shadow2Image = Image.createImage("/shado2.png");
			if (scoreImage == null)
				scoreImage = Image.createImage("/iscore.png");
			// One loop loads the 23 card frames by index and, on its first four passes, the four
			// girl poses and the blink overlay that goes with each pose.
			for (int i = 0; i < 23; i++) {
				if (cardImages[i] == null)
					cardImages[i] = Image.createImage("/card" + i + ".png");
				if (i < 4) {
					if (girlImages[i] == null)
						girlImages[i] = Image.createImage("/girl" + i + ".png");
					if (blinkImages[i] == null)
						blinkImages[i] = Image.createImage("/blink" + i + ".png");
				}
			}

			for (int i = 0; i < 2; i++) {
				if (selectImages[i] == null)
					selectImages[i] = Image.createImage("/sel" + i + ".png");
			}

			for (int i = 0; i < 10; i++) {
				digitImages[i] = Image.createImage("/" + i + ".png");
			}

			if (rightHandImage == null)
				rightHandImage = Image.createImage("/rhand.png");
			if (rightHandAltImage == null)
				rightHandAltImage = Image.createImage("/rhand_r.png");
			if (leftHandImage == null)
				leftHandImage = Image.createImage("/lhand.png");
			if (leftHandAltImage == null)
				leftHandAltImage = Image.createImage("/lhand_r.png");
			if (upRightHandImage == null)
				upRightHandImage = Image.createImage("/uhandr.png");
			if (upRightHandAltImage == null)
				upRightHandAltImage = Image.createImage("/uhandr_r.png");
			if (upLeftHandImage == null)
				upLeftHandImage = Image.createImage("/uhandl.png");
			if (upLeftHandAltImage == null)
				upLeftHandAltImage = Image.createImage("/uhandl_r.png");
			if (tableImage == null)
				tableImage = Image.createImage("/table.png");
			if (curtainImage == null)
				curtainImage = Image.createImage("/curtain.png");
			if (ghost1Image == null)
				ghost1Image = Image.createImage("/ghost1.png");
			if (ghost2Image == null)
				ghost2Image = Image.createImage("/ghost2.png");
			if (ghost3Image == null)
				ghost3Image = Image.createImage("/ghost3.png");
			Image.createImage("/MenuFont.png");
			Image.createImage("/descrFont1.png");
			if (ghost4Image == null)
				ghost4Image = Image.createImage("/ghost4.png");
			if (ghost5Image == null)
				ghost5Image = Image.createImage("/ghost5.png");
			if (ghost6Image == null)
				ghost6Image = Image.createImage("/ghost6.png");
			// All slots start hidden: -100 keeps cards and flats out of the draw loops, and -1 in
			// fallState means no fall is playing.
			for (int r = 0; r < 7; r++) {
				for (int c = 0; c < 14; c++) {
					cardX[r][c] = -100;
					cardY[r][c] = -100;
					slideX[r][c] = -100;
					slideY[r][c] = -100;
					fallState[r][c] = -1;
					fallX[r][c] = -1;
					fallY[r][c] = -1;
				}
			}
			// The start slot gets -500 rather than -100 or -200 so it matches neither marker; the
			// intro later moves it to x -10 and slides it in.
			cardX[0][0] = -500;
			cardY[0][0] = -500;
			// Runs after the reset loop because that loop replaced every -200 border marker with
			// -100.
			clearBorderSlots();
		} catch (Exception ignored) {
		}
	}

	/**
	 * One game tick. While paused it draws only the overlay. Otherwise it draws one of three
	 * screens: play, the between-level scorecard, or the tutorial. On the play screen the order
	 * matters: background and girl, curtains, scripted intro or demo, pick handling, hand release,
	 * board rows bottom to top, held card, movement, hover tests, drop resolution, hint, staged
	 * collapse, fall and slide animations, then frame and score. A pending save is written last;
	 * on that tick no screen is drawn.
	 */
	public final void paint(Graphics graphics) {
		if (paused) {
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM,
					Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			graphics.setColor(255, 255, 255);
			graphics.fillRoundRect(5, height / 2 - 10, width - 10, 20, 10, 10);
			graphics.setColor(0, 0, 0);
			graphics.drawString("PAUSED", width / 2, height / 2 - 12, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("Continue", width, height, Graphics.BOTTOM | Graphics.RIGHT);
			return;
		}
		frameCounter++;
		if (!showScorecard && !saveRequested && !tutorialOn) {
			// Three copies of bg1 are tiled 43 px apart from y -20, and bg continues from y 109.
			graphics.drawImage(bg1Image, 0, -20, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(bg1Image, 0, 23, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(bg1Image, 0, 66, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(bgImage, 0, 109, Graphics.TOP | Graphics.LEFT);
			if (!demoMode) {
				// blinkRoll runs 0 to 99 and the blink overlay is drawn when it is 0 or 50, so the
				// girl blinks on about 2 ticks in 100.
				blinkRoll = Math.abs(random.nextInt() % 100);
				// Pose follows the level: levels 0 and 4 use pose 0, 1 and 5 pose 1, 2 pose 2, and
				// 3 and 6 pose 3, which is drawn 15 px higher.
				if (level == 0 || level == 4) {
					graphics.drawImage(girlImages[0], girlX, girlY, Graphics.TOP | Graphics.LEFT);
					if (blinkRoll % 50 == 0)
						graphics.drawImage(blinkImages[0], girlX, girlY, Graphics.TOP | Graphics.LEFT);
				} else if (level == 1 || level == 5) {
					graphics.drawImage(girlImages[1], girlX, girlY, Graphics.TOP | Graphics.LEFT);
					if (blinkRoll % 50 == 0)
						graphics.drawImage(blinkImages[1], girlX, girlY, Graphics.TOP | Graphics.LEFT);
				} else if (level == 2) {
					graphics.drawImage(girlImages[2], girlX, girlY, Graphics.TOP | Graphics.LEFT);
					if (blinkRoll % 50 == 0)
						graphics.drawImage(blinkImages[2], girlX, girlY, Graphics.TOP | Graphics.LEFT);
				} else if (level == 3 || level == 6) {
					graphics.drawImage(girlImages[3], girlX, girlY - 15, Graphics.TOP | Graphics.LEFT);
					if (blinkRoll % 50 == 0)
						graphics.drawImage(blinkImages[3], girlX, girlY - 15, Graphics.TOP | Graphics.LEFT);
				}
			} else {
				// In the demo the pose comes from girlPose, which steps on once per demo cycle.
				blinkRoll = Math.abs(random.nextInt() % 100);
				if (girlPose == 0) {
					graphics.drawImage(girlImages[0], girlX, girlY, Graphics.TOP | Graphics.LEFT);
					if (blinkRoll % 50 == 0)
						graphics.drawImage(blinkImages[0], girlX, girlY, Graphics.TOP | Graphics.LEFT);
				} else if (girlPose == 1) {
					graphics.drawImage(girlImages[1], girlX, girlY, Graphics.TOP | Graphics.LEFT);
					if (blinkRoll % 50 == 0)
						graphics.drawImage(blinkImages[1], girlX, girlY, Graphics.TOP | Graphics.LEFT);
				} else if (girlPose == 2) {
					graphics.drawImage(girlImages[2], girlX, girlY, Graphics.TOP | Graphics.LEFT);
					if (blinkRoll % 50 == 0)
						graphics.drawImage(blinkImages[2], girlX, girlY, Graphics.TOP | Graphics.LEFT);
				} else if (girlPose == 3) {
					graphics.drawImage(girlImages[3], girlX, girlY - 15, Graphics.TOP | Graphics.LEFT);
					if (blinkRoll % 50 == 0)
						graphics.drawImage(blinkImages[3], girlX, girlY - 15, Graphics.TOP | Graphics.LEFT);
				}
			}
			if (curtainOpening) {
				// First tick of a new level (level above 0 and levelLoadStep still 0): drawn
				// positions are reset, slots in state 0 stay parked at -200, the board is laid out
				// again, and the curtains are set to the closed position -18/116 so they can open
				// once more.
				if (level != 0 && levelLoadStep == 0 && !demoMode) {
					for (int r = 0; r < 7; r++) {
						for (int c = 0; c < 14; c++) {
							if (cardState[r][c] == -1) {
								cardX[r][c] = -100;
								cardY[r][c] = -100;
							} else if (cardState[r][c] == 0) {
								cardX[r][c] = -200;
								cardY[r][c] = -200;
							}
							slideX[r][c] = -100;
							slideY[r][c] = -100;
							fallState[r][c] = -1;
							fallX[r][c] = -1;
							fallY[r][c] = -1;
						}
					}
					layoutLevel(0);
					levelLoadStep++;
					buttonSel = 0;
					dragging = false;
					leftCurtainX = -18;
					rightCurtainX = 116;
				}
				// Opening stops on equality, so each curtain must start an even number of pixels
				// from its end: from -18 the left one takes 51 ticks, from the constructor's -38
				// it takes 41, and the right one takes 47 from 116 or 37 from 136.
				if (leftCurtainX > -120) leftCurtainX -= 2;
				if (rightCurtainX < 210) rightCurtainX += 2;
				if (leftCurtainX == -120 && rightCurtainX == 210) curtainOpening = false;
			}
			// After a win the curtains close 2 px per tick, and on the 71st tick the scorecard
			// replaces the scene.
			if (levelWon) {
				wellDoneTimer++;
				if (leftCurtainX < -18) leftCurtainX += 2;
				if (rightCurtainX > 116) rightCurtainX -= 2;
				if (wellDoneTimer > 70) {
					wellDoneTimer = 0;
					showScorecard = true;
				}
			}
			graphics.drawImage(curtainImage, leftCurtainX, leftCurtainY, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(curtainImage, rightCurtainX, rightCurtainY, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(tableImage, tableX, tableY, Graphics.TOP | Graphics.LEFT);
			// A hand holding a standing card is drawn before the card itself, which is drawn
			// later, so the card appears in front of the hand.
			if (handRight)
				graphics.drawImage(rightHandImage, handX - 6, handY - 2, Graphics.TOP | Graphics.LEFT);
			else if (handLeft)
				graphics.drawImage(leftHandImage, handX - 20, handY - 2, Graphics.TOP | Graphics.LEFT);
			// Pick resolution. A refused pick only clears the markers and leaves pickLeft set, so
			// the refusal box keeps showing until fire cancels it. An accepted pick puts the card
			// at (200, 50) and turns the request into a held card.
			if (pickLeft) {
				if (blockedLeft == 1) {
					if (ghostRight == true) ghostRight = false;
					if (ghostLeft == true) ghostLeft = false;
				} else {
					handX = 200;
					handY = 50;
					pickLeft = false;
					handLeft = true;
					moveCount++;
					// On level L from 1 to 6 the first card of row L goes into column L: if column
					// L-1 holds 0 and column L is still empty, the pick switches to gap-filling
					// mode and drops the normal marker. For example, level 2 tests cardState[2][1]
					// == 0 and cardState[2][2] == -1.
					if (level == 1 && cardState[1][0] == 0
							&& cardState[1][1] == -1 && !fillingGap) {
						if (ghostLeft == true) ghostLeft = false;
						fillingGap = true;
					} else if (level == 2 && cardState[2][1] == 0
							&& cardState[2][2] == -1 && !fillingGap) {
						if (ghostLeft == true) ghostLeft = false;
						fillingGap = true;
					} else if (level == 3 && cardState[3][2] == 0
							&& cardState[3][3] == -1 && !fillingGap) {
						if (ghostLeft == true) ghostLeft = false;
						fillingGap = true;
					} else if (level == 4 && cardState[4][3] == 0
							&& cardState[4][4] == -1 && !fillingGap) {
						if (ghostLeft == true) ghostLeft = false;
						fillingGap = true;
					} else if (level == 5 && cardState[5][4] == 0
							&& cardState[5][5] == -1 && !fillingGap) {
						if (ghostLeft == true) ghostLeft = false;
						fillingGap = true;
					} else if (level == 6 && cardState[6][5] == 0
							&& cardState[6][6] == -1 && !fillingGap) {
						if (ghostLeft == true) ghostLeft = false;
						fillingGap = true;
					}
				}
			} else if (pickRight) {
				// A right pick only moves the card into the hand; unlike a left pick it does not
				// add to moveCount.
				if (blockedRight == 1) {
					if (ghostRight == true) ghostRight = false;
					if (ghostLeft == true) ghostLeft = false;
				} else {
					handX = 200;
					handY = 50;
					handRight = true;
					pickRight = false;
				}
			} else if (pickFlat) {
				if (blockedFlat == 1) {
					if (ghostPair == true) ghostPair = false;
					if (ghostLeft == true) ghostLeft = false;
					if (pairNext == true) pairNext = false;
				} else {
					// A flat card starts at (180, 50), 20 px further left than a standing card, to
					// leave room for the two raised hands drawn around it.
					handX = 180;
					handY = 50;
					handsUp = true;
					pickFlat = false;
				}
			}
			// Release animations last ten ticks. Ticks 0 and 1 show the open hand where the card
			// was let go; tick 2 shifts the hand once by a fixed offset and switches to the
			// released image, which shows through tick 9; on tick 9 the animation ends and the
			// hand is parked at -100.
			if (animKind == 2) {
				if (animFrame < 2)
					graphics.drawImage(leftHandImage, animLeftX - 20, animLeftY - 2, Graphics.TOP | Graphics.LEFT);
				else if (animFrame < 10) {
					if (animFrame == 2) {
						animLeftX -= 20;
						animLeftY -= 5;
					}
					graphics.drawImage(leftHandAltImage, animLeftX, animLeftY, Graphics.TOP | Graphics.LEFT);
				}
				if (animFrame == 9) {
					animKind = 0;
					animFrame = 0;
					animLeftX = -100;
					animLeftY = -100;
				} else
					animFrame++;
			} else if (animKind == 1) {
				if (animFrame < 2)
					graphics.drawImage(rightHandImage, animRightX - 6, animRightY - 2, Graphics.TOP | Graphics.LEFT);
				else if (animFrame < 10) {
					if (animFrame == 2) {
						animRightX -= 7;
						animRightY -= 2;
					}
					graphics.drawImage(rightHandAltImage, animRightX, animRightY, Graphics.TOP | Graphics.LEFT);
				}
				if (animFrame == 9) {
					animKind = 0;
					animFrame = 0;
					animRightX = -100;
					animRightY = -100;
				} else
					animFrame++;
			} else if (animKind == 3) {
				if (animFrame < 2) {
					graphics.drawImage(upLeftHandImage, animLeftX, animLeftY, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(upRightHandImage, animRightX, animRightY, Graphics.TOP | Graphics.LEFT);
				} else if (animFrame < 10) {
					if (animFrame == 2) {
						animLeftX -= 8;
						animLeftY -= 3;
						animRightX += 4;
						animRightY -= 3;
					}
					graphics.drawImage(upLeftHandAltImage, animLeftX, animLeftY, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(upRightHandAltImage, animRightX, animRightY, Graphics.TOP | Graphics.LEFT);
				}
				if (animFrame == 9) {
					animKind = 0;
					animFrame = 0;
					animLeftX = -100;
					animLeftY = -100;
					animRightX = -100;
					animRightY = -100;
				} else
					animFrame++;
			}
			// While a flat card is carried, both raised hands are drawn 24 px above it, one 18 px
			// left of it and one 34 px right.
			if (handsUp) {
				graphics.drawImage(upLeftHandImage, handX - 18, handY - 24, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(upRightHandImage, handX + 34, handY - 24, Graphics.TOP | Graphics.LEFT);
			}
			if (levelIntro && !demoMode) {
				if (introStep == 0) {
					// introStep is 0 on the first tick of each intro, so the saved string is read
					// again and decoded by the midlet before layout. Restarting the intro after
					// the first pair collapses therefore reloads the board from the last save.
					midlet.savedData = SaveStore.load();
					midlet.loadBoard(midlet.savedData);
					// A board whose first pair is already standing keeps its slots in state 0
					// parked at -200; any other board has every position cleared before
					// layoutLevel(1) rebuilds them.
					if (cardState[0][0] == 1 && cardState[0][1] == 2) {
						for (int r = 0; r < 7; r++) {
							for (int c = 0; c < 14; c++) {
								if (cardState[r][c] == -1) {
									cardX[r][c] = -100;
									cardY[r][c] = -100;
								} else if (cardState[r][c] == 0) {
									cardX[r][c] = -200;
									cardY[r][c] = -200;
								}
								slideX[r][c] = -100;
								slideY[r][c] = -100;
								fallState[r][c] = -1;
								fallX[r][c] = -1;
								fallY[r][c] = -1;
							}
						}
					} else {
						for (int r = 0; r < 7; r++) {
							for (int c = 0; c < 14; c++) {
								cardX[r][c] = -100;
								cardY[r][c] = -100;
								slideX[r][c] = -100;
								slideY[r][c] = -100;
								fallState[r][c] = -1;
								fallX[r][c] = -1;
								fallY[r][c] = -1;
							}
						}
					}
					layoutLevel(1);
				}
				introStep++;
				// If the first pair is not yet built, the start card is placed once at (-10, 250)
				// and slides right 1 px per tick to x 20, which takes 30 ticks with the left hand
				// drawn behind it. The released hand then shows for 6 ticks and the intro ends. A
				// board with a right card already at [0][1] goes straight to play.
				if (cardState[0][1] == -1 && startCardPlaced == 0) {
					cardX[0][0] = -10;
					cardY[0][0] = 250;
					startCardPlaced++;
				}
				if (cardState[0][1] == -1) {
					if (cardX[0][0] < 20) {
						cardX[0][0]++;
						animFrame = 0;
						graphics.drawImage(leftHandImage, cardX[0][0] - 20,
								cardY[0][0] - 2, Graphics.TOP | Graphics.LEFT);
					} else if (cardX[0][0] >= 20) {
						if (animFrame < 6)
							graphics.drawImage(leftHandAltImage, cardX[0][0] - 20, cardY[0][0] - 7, Graphics.TOP | Graphics.LEFT);
						if (animFrame == 6) {
							animFrame = 0;
							levelIntro = false;
							introStep = 0;
						} else
							animFrame++;
					}
				} else if (cardState[0][1] == 2) {
					levelIntro = false;
					introStep = 0;
				}
			} else if (demoMode && !curtainOpening) {
				if (demoStep == 0) layoutLevel(2);
				if (demoStep == 1) cardState[0][0] = 1;
				else if (demoStep == 2) {
					cardState[0][1] = 2;
				} else if (demoStep == 3) {
					cardState[0][2] = 1;
				} else if (demoStep == 4) {
					cardState[0][3] = 2;
				} else if (demoStep == 5) {
					slideState[0][1] = 1;
				} else if (demoStep == 6) {
					cardState[0][4] = 1;
				} else if (demoStep == 7) {
					cardState[0][5] = 2;
				} else if (demoStep == 8) {
					slideState[0][3] = 1;
				} else if (demoStep == 9) {
					cardState[0][6] = 1;
				} else if (demoStep == 10) {
					cardState[0][7] = 2;
				} else if (demoStep == 11) {
					slideState[0][5] = 1;
				} else if (demoStep == 12) {
					cardState[0][8] = 1;
				} else if (demoStep == 13) {
					cardState[0][9] = 2;
				} else if (demoStep == 14) {
					slideState[0][7] = 1;
				} else if (demoStep == 15) {
					cardState[0][10] = 1;
				} else if (demoStep == 16) {
					cardState[0][11] = 2;
				} else if (demoStep == 17) {
					slideState[0][9] = 1;
				} else if (demoStep == 18) {
					cardState[0][12] = 1;
				} else if (demoStep == 19) {
					cardState[0][13] = 2;
				} else if (demoStep == 20) {
					slideState[0][11] = 1;
				} else if (demoStep == 21) {
					cardState[1][1] = 1;
				} else if (demoStep == 22) {
					cardState[1][2] = 2;
				} else if (demoStep == 23) {
					cardState[1][3] = 1;
				} else if (demoStep == 24) {
					cardState[1][4] = 2;
				} else if (demoStep == 25) {
					slideState[1][2] = 1;
				} else if (demoStep == 26) {
					cardState[1][5] = 1;
				} else if (demoStep == 27) {
					cardState[1][6] = 2;
				} else if (demoStep == 28) {
					slideState[1][4] = 1;
				} else if (demoStep == 29) {
					cardState[1][7] = 1;
				} else if (demoStep == 30) {
					cardState[1][8] = 2;
				} else if (demoStep == 31) {
					slideState[1][6] = 1;
				} else if (demoStep == 32) {
					cardState[1][9] = 1;
				} else if (demoStep == 33) {
					cardState[1][10] = 2;
				} else if (demoStep == 34) {
					slideState[1][8] = 1;
				} else if (demoStep == 35) {
					cardState[1][11] = 1;
				} else if (demoStep == 36) {
					cardState[1][12] = 2;
				} else if (demoStep == 37) {
					slideState[1][10] = 1;
				} else if (demoStep == 38) {
					cardState[2][2] = 1;
				} else if (demoStep == 39) {
					cardState[2][3] = 2;
				} else if (demoStep == 40) {
					cardState[2][4] = 1;
				} else if (demoStep == 41) {
					cardState[2][5] = 2;
				} else if (demoStep == 42) {
					slideState[2][3] = 1;
				} else if (demoStep == 43) {
					cardState[2][6] = 1;
				} else if (demoStep == 44) {
					cardState[2][7] = 2;
				} else if (demoStep == 45) {
					slideState[2][5] = 1;
				} else if (demoStep == 46) {
					cardState[2][8] = 1;
				} else if (demoStep == 47) {
					cardState[2][9] = 2;
				} else if (demoStep == 48) {
					slideState[2][7] = 1;
				} else if (demoStep == 49) {
					cardState[2][10] = 1;
				} else if (demoStep == 50) {
					cardState[2][11] = 2;
				} else if (demoStep == 51) {
					slideState[2][9] = 1;
				} else if (demoStep == 52) {
					cardState[3][3] = 1;
				} else if (demoStep == 53) {
					cardState[3][4] = 2;
				} else if (demoStep == 54) {
					cardState[3][5] = 1;
				} else if (demoStep == 55) {
					cardState[3][6] = 2;
				} else if (demoStep == 56) {
					slideState[3][4] = 1;
				} else if (demoStep == 57) {
					cardState[3][7] = 1;
				} else if (demoStep == 58) {
					cardState[3][8] = 2;
				} else if (demoStep == 59) {
					slideState[3][6] = 1;
				} else if (demoStep == 60) {
					cardState[3][9] = 1;
				} else if (demoStep == 61) {
					cardState[3][10] = 2;
				} else if (demoStep == 62) {
					slideState[3][8] = 1;
				} else if (demoStep == 63) {
					cardState[4][4] = 1;
				} else if (demoStep == 64) {
					cardState[4][5] = 2;
				} else if (demoStep == 65) {
					cardState[4][6] = 1;
				} else if (demoStep == 66) {
					cardState[4][7] = 2;
				} else if (demoStep == 67) {
					slideState[4][5] = 1;
				} else if (demoStep == 68) {
					cardState[4][8] = 1;
				} else if (demoStep == 69) {
					cardState[4][9] = 2;
				} else if (demoStep == 70) {
					slideState[4][7] = 1;
				} else if (demoStep == 71) {
					cardState[5][5] = 1;
				} else if (demoStep == 72) {
					cardState[5][6] = 2;
				} else if (demoStep == 73) {
					cardState[5][7] = 1;
				} else if (demoStep == 74) {
					cardState[5][8] = 2;
				} else if (demoStep == 75) {
					slideState[5][6] = 1;
				} else if (demoStep == 76) {
					cardState[6][6] = 1;
				} else if (demoStep == 77) {
					cardState[6][7] = 2;
				} else if (demoStep > 78) {
					autoPlaying = true;
					if (demoSubStep == 0) {
						for (int i = 0; i < 4; i++) {
							if (girlPose == 3) {
								girlPose = 0;
							} else if (girlPose == i) {
								girlPose = i + 1;
								break;
							}
						}
					}
				}
				// Teardown knocks over one card or flat per tick from the top row downward through
				// setCardState, sending each flat before the cards under it. Nothing more falls
				// after sub-step 77; the board stays empty until sub-step 90.
				if (autoPlaying) {
					demoSubStep++;
					if (demoSubStep == 1) {
						setCardState(6, 6, 0);
					} else if (demoSubStep == 2) {
						setCardState(6, 7, 0);
					} else if (demoSubStep == 3) {
						setCardState(5, 6, 1);
					} else if (demoSubStep == 4) {
						setCardState(5, 5, 0);
					} else if (demoSubStep == 5) {
						setCardState(5, 6, 0);
					} else if (demoSubStep == 6) {
						setCardState(5, 7, 0);
					} else if (demoSubStep == 7) {
						setCardState(5, 8, 0);
					} else if (demoSubStep == 8) {
						setCardState(4, 7, 1);
					} else if (demoSubStep == 9) {
						setCardState(4, 8, 0);
					} else if (demoSubStep == 10) {
						setCardState(4, 9, 0);
					} else if (demoSubStep == 11) {
						setCardState(4, 5, 1);
					} else if (demoSubStep == 12) {
						setCardState(4, 4, 0);
					} else if (demoSubStep == 13) {
						setCardState(4, 5, 0);
					} else if (demoSubStep == 14) {
						setCardState(4, 6, 0);
					} else if (demoSubStep == 15) {
						setCardState(4, 7, 0);
					} else if (demoSubStep == 16) {
						setCardState(3, 8, 1);
					} else if (demoSubStep == 17) {
						setCardState(3, 9, 0);
					} else if (demoSubStep == 18) {
						setCardState(3, 10, 0);
					} else if (demoSubStep == 19) {
						setCardState(3, 6, 1);
					} else if (demoSubStep == 20) {
						setCardState(3, 7, 0);
					} else if (demoSubStep == 21) {
						setCardState(3, 8, 0);
					} else if (demoSubStep == 19) {
						setCardState(3, 6, 1);
					} else if (demoSubStep == 20) {
						setCardState(3, 7, 0);
					} else if (demoSubStep == 21) {
						setCardState(3, 8, 0);
					} else if (demoSubStep == 22) {
						setCardState(3, 4, 1);
					} else if (demoSubStep == 23) {
						setCardState(3, 3, 0);
					} else if (demoSubStep == 24) {
						setCardState(3, 4, 0);
					} else if (demoSubStep == 25) {
						setCardState(3, 5, 0);
					} else if (demoSubStep == 26) {
						setCardState(3, 6, 0);
					} else if (demoSubStep == 27) {
						setCardState(2, 9, 1);
					} else if (demoSubStep == 28) {
						setCardState(2, 10, 0);
					} else if (demoSubStep == 29) {
						setCardState(2, 11, 0);
					} else if (demoSubStep == 30) {
						setCardState(2, 7, 1);
					} else if (demoSubStep == 31) {
						setCardState(2, 8, 0);
					} else if (demoSubStep == 32) {
						setCardState(2, 9, 0);
					} else if (demoSubStep == 33) {
						setCardState(2, 5, 1);
					} else if (demoSubStep == 34) {
						setCardState(2, 6, 0);
					} else if (demoSubStep == 35) {
						setCardState(2, 7, 0);
					} else if (demoSubStep == 36) {
						setCardState(2, 3, 1);
					} else if (demoSubStep == 37) {
						setCardState(2, 2, 0);
					} else if (demoSubStep == 38) {
						setCardState(2, 3, 0);
					} else if (demoSubStep == 39) {
						setCardState(2, 4, 0);
					} else if (demoSubStep == 40) {
						setCardState(2, 5, 0);
					} else if (demoSubStep == 41) {
						setCardState(1, 10, 1);
					} else if (demoSubStep == 42) {
						setCardState(1, 11, 0);
					} else if (demoSubStep == 43) {
						setCardState(1, 12, 0);
					} else if (demoSubStep == 44) {
						setCardState(1, 8, 1);
					} else if (demoSubStep == 45) {
						setCardState(1, 9, 0);
					} else if (demoSubStep == 46) {
						setCardState(1, 10, 0);
					} else if (demoSubStep == 47) {
						setCardState(1, 6, 1);
					} else if (demoSubStep == 48) {
						setCardState(1, 7, 0);
					} else if (demoSubStep == 49) {
						setCardState(1, 8, 0);
					} else if (demoSubStep == 50) {
						setCardState(1, 4, 1);
					} else if (demoSubStep == 51) {
						setCardState(1, 5, 0);
					} else if (demoSubStep == 52) {
						setCardState(1, 6, 0);
					} else if (demoSubStep == 53) {
						setCardState(1, 2, 1);
					} else if (demoSubStep == 54) {
						setCardState(1, 1, 0);
					} else if (demoSubStep == 55) {
						setCardState(1, 2, 0);
					} else if (demoSubStep == 56) {
						setCardState(1, 3, 0);
					} else if (demoSubStep == 57) {
						setCardState(1, 4, 0);
					} else if (demoSubStep == 58) {
						setCardState(0, 11, 1);
					} else if (demoSubStep == 59) {
						setCardState(0, 12, 0);
					} else if (demoSubStep == 60) {
						setCardState(0, 13, 0);
					} else if (demoSubStep == 61) {
						setCardState(0, 9, 1);
					} else if (demoSubStep == 62) {
						setCardState(0, 10, 0);
					} else if (demoSubStep == 63) {
						setCardState(0, 11, 0);
					} else if (demoSubStep == 64) {
						setCardState(0, 7, 1);
					} else if (demoSubStep == 65) {
						setCardState(0, 8, 0);
					} else if (demoSubStep == 66) {
						setCardState(0, 9, 0);
					} else if (demoSubStep == 67) {
						setCardState(0, 5, 1);
					} else if (demoSubStep == 68) {
						setCardState(0, 6, 0);
					} else if (demoSubStep == 69) {
						setCardState(0, 7, 0);
					} else if (demoSubStep == 70) {
						setCardState(0, 3, 1);
					} else if (demoSubStep == 71) {
						setCardState(0, 4, 0);
					} else if (demoSubStep == 72) {
						setCardState(0, 5, 0);
					} else if (demoSubStep == 73) {
						setCardState(0, 1, 1);
					} else if (demoSubStep == 74) {
						setCardState(0, 0, 0);
					} else if (demoSubStep == 75) {
						setCardState(0, 1, 0);
					} else if (demoSubStep == 76) {
						setCardState(0, 2, 0);
					} else if (demoSubStep == 77) {
						setCardState(0, 3, 0);
					}
				}
				// demoStep keeps counting during teardown, so the step-above-78 branch runs on
				// every tick; the demoSubStep == 0 guard limits the pose change to the first of
				// those ticks.
				demoStep++;
				// At sub-step 90 the cycle starts again from step 0, and the border slots are
				// marked again because layoutLevel(2) repositions them.
				if (demoSubStep == 90) {
					demoStep = 0;
					demoSubStep = 0;
					autoPlaying = false;
					messageTimer = 1;
					clearBorderSlots();
				}
			}
			// Level-0 shadow while row 1 is still empty. When the held card is at or below row 0's
			// height it casts a shadow 30 px under itself, and the image depends on whether the
			// card is right of the hovered card's x + 13. For a right card hoverCol is the first
			// left card in row 0; for a left card it is the first right card with an empty slot
			// after it.
			if (handRight) {
				if (level == 0 && cardState[1][1] == -1) {
					if (handY >= cardY[0][0])
						for (int i = 0; i < 14; i++) {
							if (cardState[0][i] == 1) {
								hoverCol = i;
								break;
							}
						}

					if (handY >= cardY[0][0]) {
						if (handX > cardX[0][hoverCol] + 13) graphics.drawImage(shadow1Image, handX - 12, handY + 30, Graphics.TOP | Graphics.LEFT);
						else graphics.drawImage(shadow2Image, handX - 12, handY + 30, Graphics.TOP | Graphics.LEFT);
					}
				}
			} else if (handLeft && level == 0 && cardState[1][1] == -1) {
				if (handY >= cardY[0][0]) {
					for (int i = 0; i < 14; i++) {
						if (cardState[0][i] == 2 && cardState[0][i + 1] == -1) {
							hoverCol = i;
							break;
						}
					}
				}
				if (handY >= cardY[0][0]) {
					if (handX > cardX[0][hoverCol] + 13) graphics.drawImage(shadow1Image, handX, handY + 30, Graphics.TOP | Graphics.LEFT);
					else graphics.drawImage(shadow2Image, handX, handY + 30, Graphics.TOP | Graphics.LEFT);
				}
			}
			// Rows are drawn from the bottom up, each followed by its flats, so higher rows and
			// flats overlap lower ones. Slots at -100 are skipped. Left cards in row 0 use
			// shadow1, while those in higher rows use shadow2.
			for (int c = 0; c < 14; c++) {
				if (cardX[0][c] == -100 || cardY[0][c] == -100) continue;
				if (cardState[0][c] == 1) {
					graphics.drawImage(shadow1Image, cardX[0][c], cardY[0][c]
							+ 30, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(cardImages[22], cardX[0][c],
							cardY[0][c], Graphics.TOP | Graphics.LEFT);
				} else if (cardState[0][c] == 2) {
					graphics.drawImage(cardImages[2], cardX[0][c], cardY[0][c],
							Graphics.TOP | Graphics.LEFT);
				}
			}

			for (int c = 0; c < 14; c++) {
				if (slideState[0][c] == 1) { graphics.drawImage(cardImages[8], slideX[0][c], slideY[0][c], Graphics.TOP | Graphics.LEFT); }
			}
			for (int c = 0; c < 14; c++) {
				if (cardX[1][c] == -100 || cardY[1][c] == -100) continue;
				if (cardState[1][c] == 1) {
					graphics.drawImage(shadow2Image, cardX[1][c],
							cardY[1][c] + 30, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(cardImages[22], cardX[1][c],
							cardY[1][c], Graphics.TOP | Graphics.LEFT);
				} else if (cardState[1][c] == 2) {
					graphics.drawImage(cardImages[2], cardX[1][c],
							cardY[1][c], Graphics.TOP | Graphics.LEFT);
				}
			}

			for (int c = 0; c < 14; c++) {
				if (slideState[1][c] == 1) { graphics.drawImage(cardImages[8],
						slideX[1][c], slideY[1][c], Graphics.TOP | Graphics.LEFT); }
			}
			for (int c = 0; c < 14; c++) {
				if (cardX[2][c] == -100 || cardY[2][c] == -100) continue;
				if (cardState[2][c] == 1) {
					graphics.drawImage(shadow2Image, cardX[2][c],
							cardY[2][c] + 30, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(cardImages[22], cardX[2][c],
							cardY[2][c], Graphics.TOP | Graphics.LEFT);
				} else if (cardState[2][c] == 2) {
					graphics.drawImage(cardImages[2], cardX[2][c],
							cardY[2][c], Graphics.TOP | Graphics.LEFT);
				}
			}

			for (int c = 0; c < 14; c++) {
				if (slideState[2][c] == 1) { graphics.drawImage(cardImages[8],
						slideX[2][c], slideY[2][c], Graphics.TOP | Graphics.LEFT); }
			}
			for (int c = 0; c < 14; c++) {
				if (cardX[3][c] == -100 || cardY[3][c] == -100) continue;
				if (cardState[3][c] == 1) {
					graphics.drawImage(shadow2Image, cardX[3][c],
							cardY[3][c] + 30, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(cardImages[22], cardX[3][c],
							cardY[3][c], Graphics.TOP | Graphics.LEFT);
				} else if (cardState[3][c] == 2) {
					graphics.drawImage(cardImages[2], cardX[3][c],
							cardY[3][c], Graphics.TOP | Graphics.LEFT);
				}
			}

			for (int c = 0; c < 14; c++) {
				if (slideState[3][c] == 1) { graphics.drawImage(cardImages[8],
						slideX[3][c], slideY[3][c], Graphics.TOP | Graphics.LEFT); }
			}
			for (int c = 0; c < 14; c++) {
				if (cardX[4][c] == -100 || cardY[4][c] == -100) continue;
				if (cardState[4][c] == 1) {
					graphics.drawImage(shadow2Image, cardX[4][c],
							cardY[4][c] + 30, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(cardImages[22], cardX[4][c],
							cardY[4][c], Graphics.TOP | Graphics.LEFT);
				} else if (cardState[4][c] == 2) {
					graphics.drawImage(cardImages[2], cardX[4][c],
							cardY[4][c], Graphics.TOP | Graphics.LEFT);
				}
			}

			for (int c = 0; c < 14; c++) {
				if (slideState[4][c] == 1) { graphics.drawImage(cardImages[8],
						slideX[4][c], slideY[4][c], Graphics.TOP | Graphics.LEFT); }
			}
			for (int c = 0; c < 14; c++) {
				if (cardX[5][c] == -100 || cardY[5][c] == -100) continue;
				if (cardState[5][c] == 1) {
					graphics.drawImage(shadow2Image, cardX[5][c],
							cardY[5][c] + 30, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(cardImages[22], cardX[5][c],
							cardY[5][c], Graphics.TOP | Graphics.LEFT);
				} else if (cardState[5][c] == 2) {
					graphics.drawImage(cardImages[2], cardX[5][c],
							cardY[5][c], Graphics.TOP | Graphics.LEFT);
				}
			}

			for (int c = 0; c < 14; c++) {
				if (slideState[5][c] == 1) { graphics.drawImage(cardImages[8],
						slideX[5][c], slideY[5][c], Graphics.TOP | Graphics.LEFT); }
			}
			for (int c = 0; c < 14; c++) {
				if (cardX[6][c] == -100 || cardY[6][c] == -100) continue;
				if (cardState[6][c] == 1) {
					graphics.drawImage(shadow2Image, cardX[6][c],
							cardY[6][c] + 30, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(cardImages[22], cardX[6][c],
							cardY[6][c], Graphics.TOP | Graphics.LEFT);
				} else if (cardState[6][c] == 2) {
					graphics.drawImage(cardImages[2], cardX[6][c],
							cardY[6][c], Graphics.TOP | Graphics.LEFT);
				}
			}

			for (int c = 0; c < 14; c++) {
				if (slideState[6][c] == 1) { graphics.drawImage(cardImages[8],
						slideX[6][c], slideY[6][c], Graphics.TOP | Graphics.LEFT); }
			}
			// Target markers blink and are hidden whenever frameCounter % 8 == 0. Below level 2 a
			// marker stays until the card is on target; from level 2 up it is shown only for the
			// first 30 visible ticks after the pick. Offsets are +15 for the slot after a standing
			// card and +4 or +11 for a flat, depending on pairNext.
			if (dragging && (ghostPair || ghostRight || ghostLeft)) {
				if (level < 2) {
					if (frameCounter % 8 != 0) {
						if (ghostRight) {
							if (!ghostHitRight)
								graphics.drawImage(ghost2Image,
										cardX[ghostRow][ghostCol] + 15,
										cardY[ghostRow][ghostCol], Graphics.TOP | Graphics.LEFT);
						} else if (ghostPair) {
							if (pairNext) {
								if (!ghostHitPairB)
									graphics.drawImage(ghost3Image,
											cardX[ghostRow][ghostCol] + 11,
											cardY[ghostRow][ghostCol], Graphics.TOP | Graphics.LEFT);
							} else if (!pairNext && !ghostHitPairA)
								graphics.drawImage(ghost3Image,
										cardX[ghostRow][ghostCol] + 4,
										cardY[ghostRow][ghostCol], Graphics.TOP | Graphics.LEFT);
						} else if (ghostLeft) {
							if (!ghostHitLeft)
								graphics.drawImage(ghost1Image,
										cardX[ghostRow][ghostCol] + 15,
										cardY[ghostRow][ghostCol], Graphics.TOP | Graphics.LEFT);
						}
					}
				} else if (level >= 2) {
					if (frameCounter % 8 != 0) {
						if (ghostRight) {
							if (ghostFrames < 30)
								graphics.drawImage(ghost2Image,
										cardX[ghostRow][ghostCol] + 15,
										cardY[ghostRow][ghostCol], Graphics.TOP | Graphics.LEFT);
							ghostFrames++;
						} else if (ghostPair) {
							if (ghostFrames < 30) {
								if (pairNext)
									graphics.drawImage(ghost3Image,
											cardX[ghostRow][ghostCol] + 11,
											cardY[ghostRow][ghostCol], Graphics.TOP | Graphics.LEFT);
								else if (!pairNext)
									graphics.drawImage(ghost3Image,
											cardX[ghostRow][ghostCol] + 4,
											cardY[ghostRow][ghostCol], Graphics.TOP | Graphics.LEFT);
							}
							ghostFrames++;
						} else if (ghostLeft) {
							if (ghostFrames < 30)
								graphics.drawImage(ghost1Image,
										cardX[ghostRow][ghostCol] + 15,
										cardY[ghostRow][ghostCol], Graphics.TOP | Graphics.LEFT);
							ghostFrames++;
						}
					}
				}
			} else if (dragging && fillingGap) {
				if (level < 2) {
					if (frameCounter % 8 != 0) {
						if (!ghostHitLeft)
							graphics.drawImage(ghost1Image,
									cardX[level - 1][level] - 2,
									cardY[level - 1][level] - 29, Graphics.TOP | Graphics.LEFT);
					}
				} else if (level >= 2) {
					if (frameCounter % 8 != 0) {
						if (ghostFrames < 40)
							graphics.drawImage(ghost1Image,
									cardX[level - 1][level] - 2,
									cardY[level - 1][level] - 29, Graphics.TOP | Graphics.LEFT);
						ghostFrames++;
					}
				}
			}
			// The held card is drawn after the whole board, so it always appears in front of the
			// standing cards.
			if (handsUp) graphics.drawImage(cardImages[8], handX, handY, Graphics.TOP | Graphics.LEFT);
			if (handRight) {
				// At level 0, when the held card is above row 0, its shadow is pinned to row 0's
				// floor line at cardY[0][0] + 30.
				if (level == 0 && cardState[1][1] == -1 && handY < cardY[0][0]) graphics.drawImage(shadow2Image, handX - 12, cardY[0][0] + 30, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(cardImages[2], handX, handY, Graphics.TOP | Graphics.LEFT);
			} else if (handLeft) {
				if (level == 0 && cardState[1][1] == -1 && handY < cardY[0][0]) graphics.drawImage(shadow2Image, handX, cardY[0][0] + 30, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(cardImages[22], handX, handY, Graphics.TOP | Graphics.LEFT);
			}
			// On target, the held card is overlaid with the tint matching the marker it reached,
			// using the same one-in-eight blink.
			if (dragging && (ghostPair || ghostRight || ghostLeft)) {
				if (frameCounter % 8 != 0) {
					if (ghostRight) {
						if (ghostHitRight)
							graphics.drawImage(ghost5Image, handX, handY, Graphics.TOP | Graphics.LEFT);
					} else if (ghostPair) {
						if (pairNext) {
							if (ghostHitPairB)
								graphics.drawImage(ghost6Image, handX, handY,
										Graphics.TOP | Graphics.LEFT);
						} else if (!pairNext) {
							if (ghostHitPairA)
								graphics.drawImage(ghost6Image, handX, handY,
										Graphics.TOP | Graphics.LEFT);
						}
					} else if (ghostLeft) {
						if (ghostHitLeft)
							graphics.drawImage(ghost4Image, handX, handY, Graphics.TOP | Graphics.LEFT);
					}
				}
			}
			if (dragging && fillingGap && frameCounter % 8 != 0 && ghostHitLeft) {
				graphics
						.drawImage(ghost4Image, handX, handY, Graphics.TOP | Graphics.LEFT);
			}
			// The refusal box is drawn on every tick while a refused pick is still pending.
			if (pickLeft) {
				if (blockedLeft == 1) {
					graphics.setColor(1, 83, 0);
					graphics.fillRect(width / 2 - 60, height / 2 - 30, 125, 70);
					graphics.setColor(255, 255, 255);
					graphics.drawRect(width / 2 - 60, height / 2 - 30, 125, 70);
					graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					graphics.drawString("You can not use", width / 2 + 3, height / 2 - 18, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("this card for", width / 2 + 3, height / 2 - 5, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString(" the next move.", width / 2 + 3, height / 2 + 8, Graphics.TOP | Graphics.HCENTER);
					graphics.setColor(0, 0, 0);
				}
			} else if (pickRight) {
				if (blockedRight == 1) {
					graphics.setColor(1, 83, 0);
					graphics.fillRect(width / 2 - 60, height / 2 - 30, 125, 70);
					graphics.setColor(255, 255, 255);
					graphics.drawRect(width / 2 - 60, height / 2 - 30, 125, 70);
					graphics.setFont(Font.getFont(Font.FACE_SYSTEM,
							Font.STYLE_PLAIN,
							Font.SIZE_SMALL));
					graphics.drawString("You can not use", width / 2 + 3, height / 2 - 18, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("this card for", width / 2 + 3, height / 2 - 5, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString(" the next move.", width / 2 + 3, height / 2 + 8, Graphics.TOP | Graphics.HCENTER);
					graphics.setColor(0, 0, 0);
				}
			} else if (pickFlat && blockedFlat == 1) {
				graphics.setColor(1, 83, 0);
				graphics.fillRect(width / 2 - 60, height / 2 - 30, 125, 70);
				graphics.setColor(255, 255, 255);
				graphics.drawRect(width / 2 - 60, height / 2 - 30, 125, 70);
				graphics
						.setFont(Font.getFont(Font.FACE_SYSTEM,
								Font.STYLE_PLAIN,
								Font.SIZE_SMALL));
				graphics
						.drawString("You can not use", width / 2 + 3,
								height / 2 - 18, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("this card for", width / 2 + 3, height / 2 - 5,
						Graphics.TOP | Graphics.HCENTER);
				graphics.drawString(" the next move.", width / 2 + 3,
						height / 2 + 8, Graphics.TOP | Graphics.HCENTER);
				graphics.setColor(0, 0, 0);
			}
			// Movement happens 1 px per tick in moveDir, clamped to x 0..206 and y 0..280. It runs
			// before the hover tests so that they see this tick's position.
			if (handLeft || handRight || handsUp) {
				if (moveDir == 1) {
					if (handX >= 1) handX = handX - 1;
				} else if (moveDir == 2) {
					if (handX <= 205) handX = handX + 1;
				} else if (moveDir == 3) {
					if (handY > 0) handY = handY - 1;
				} else if (moveDir == 4) {
					if (handY < 280) handY = handY + 1;
				}
			}
			// Flat hover test. In each row the first flat site (cards 1,2,1,2 with no flat on the
			// second) is tested, because the break only ends the column loop. If the slot above
			// the site is empty or 0 the target lies inside the left card; if it holds a right
			// card the target is 35 px right of the previous flat at column c-1. The first tick on
			// target parks moveDir. The pause lasts 5 ticks at level 0 and 2 ticks at higher
			// levels, because the count that restores moveDir is reached after that many
			// stationary ticks.
			if (handsUp) {
				for (int r = 0; r < 6; r++) {
					for (int c = 0; c < 12; c++) {
						if (cardState[r][c] != 1 || cardState[r][c + 1] != 2 || cardState[r][c + 2] != 1 || cardState[r][c + 3] != 2 || slideState[r][c + 1] != -1) {
							continue;
						}
						if (cardState[r + 1][c] == -1 || cardState[r + 1][c] == 0) {
							ghostHitPairA = hitTest(graphics, cardX[r][c] + 12, cardY[r][c] + 12, handX + 9, handY + 13, 3, 3, 2, 2);
							if (ghostHitPairA) {
								holdCount++;
								if (holdCount == 1 && !holdingMove) {
									holdingMove = true;
									savedMoveDir = moveDir;
									moveDir = -1;
								}
								if (level == 0 && holdCount > 5) {
									moveDir = savedMoveDir;
									holdingMove = false;
								} else if (level >= 1 && holdCount > 2) {
									moveDir = savedMoveDir;
									holdingMove = false;
								}
							} else holdCount = 0;
						} else if (cardState[r + 1][c] == 2) {
							ghostHitPairB = hitTest(graphics, slideX[r][c - 1] + 35, slideY[r][c - 1] + 11, handX, handY + 13, 4, 4, 2, 2);
							if (ghostHitPairB) {
								holdCount++;
								if (holdCount == 1 && !holdingMove) {
									holdingMove = true;
									savedMoveDir = moveDir;
									moveDir = -1;
								}
								if (level == 0 && holdCount > 5) {
									moveDir = savedMoveDir;
									holdingMove = false;
								} else if (level >= 1 && holdCount > 2) {
									moveDir = savedMoveDir;
									holdingMove = false;
								}
							} else holdCount = 0;
						}
						break;
					}
				}
			}
			// Row-start hover test, done only on the level's own row: the target point is 4 px
			// left of and 13 px below slot [r-1][c+1] on the row underneath, checked against the
			// card's foot at hand y + 43.
			if (handLeft && fillingGap) {
				for (int r = 0; r < 7; r++) {
					if (r != level) continue;
					for (int c = 0; c < 12; c++) {
						if (cardState[r][c] == 0 && cardState[r][c + 1] == -1 && cardX[r][c + 1] == -100 && cardY[r][c + 1] == -100) {
							ghostHitLeft = hitTest(graphics, cardX[r - 1][c + 1] - 4, cardY[r - 1][c + 1] + 13, handX - 1, handY + 43, 3, 3, 2, 2);
							if (ghostHitLeft) {
								holdCount++;
								if (holdCount == 1 && !holdingMove) {
									holdingMove = true;
									savedMoveDir = moveDir;
									moveDir = -1;
								}
								if (level == 0 && holdCount > 5) {
									moveDir = savedMoveDir;
									holdingMove = false;
								} else if (level >= 1 && holdCount > 2) {
									moveDir = savedMoveDir;
									holdingMove = false;
								}
							} else holdCount = 0;
						}
					}
				}
			}
			// Right-card hover test against each standing left card whose next slot is still
			// empty. The target box shrinks as levels rise: 6x6 at level 0, 5x5 at 1, 4x4 at 2 and
			// 2x2 after that. For example, at level 0 a card at (20, 250) gives the box x 32..38,
			// y 248..254, and the held card's top-left + 1 must fall strictly inside it.
			if (handRight) {
				for (int r = 0; r < 7; r++) {
					for (int c = 0; c < 14; c++) {
						if (cardState[r][c] == 1 && cardState[r][c + 1] == -1 && cardX[r][c] != -100 && cardY[r][c] != -100 && cardX[r][c + 1] == -100 && cardY[r][c + 1] == -100) {
							if (level == 0) ghostHitRight = hitTest(graphics, cardX[r][c] + 12, cardY[r][c] - 2, handX + 1, handY + 1, 6, 6, 1, 1);
							else if (level == 1) ghostHitRight = hitTest(graphics, cardX[r][c] + 12, cardY[r][c] - 2, handX + 1, handY + 1, 5, 5, 1, 1);
							else if (level == 2) ghostHitRight = hitTest(graphics, cardX[r][c] + 13, cardY[r][c] - 1, handX + 1, handY + 1, 4, 4, 1, 1);
							else if (level > 2) ghostHitRight = hitTest(graphics, cardX[r][c] + 14, cardY[r][c], handX + 1, handY + 1, 2, 2, 1, 1);
							if (ghostHitRight) {
								holdCount++;
								if (holdCount == 1 && !holdingMove) {
									holdingMove = true;
									savedMoveDir = moveDir;
									moveDir = -1;
								}
								if (level == 0 && holdCount > 5) {
									moveDir = savedMoveDir;
									holdingMove = false;
								} else if (level >= 1 && holdCount > 2) {
									moveDir = savedMoveDir;
									holdingMove = false;
								}
							} else {
								holdCount = 0;
							}
						}
					}
				}
			} else if (handLeft && !fillingGap) {
				if (ghostRight) ghostRight = false;
				for (int r = 0; r < 7; r++) {
					for (int c = 0; c < 13; c++) {
						if (cardState[r][c] == 2 && cardState[r][c + 1] == -1) {
							if (cardX[r][c] != -100 && cardY[r][c] != -100 && cardX[r][c + 1] == -100 && cardY[r][c + 1] == -100) {
								if (level < 3) ghostHitLeft = hitTest(graphics, cardX[r][c] + 12, cardY[r][c] + 40, handX - 1, handY + 43, 4, 4, 2, 2);
								else if (level >= 3) ghostHitLeft = hitTest(graphics, cardX[r][c] + 12, cardY[r][c] + 41, handX, handY + 43, 3, 3, 2, 2);
								if (ghostHitLeft) {
									holdCount++;
									if (holdCount == 1 && !holdingMove) {
										holdingMove = true;
										savedMoveDir = moveDir;
										moveDir = -1;
									}
									if (level == 0 && holdCount > 5) {
										moveDir = savedMoveDir;
										holdingMove = false;
									} else if (level >= 1 && holdCount > 2) {
										moveDir = savedMoveDir;
										holdingMove = false;
									}
								} else holdCount = 0;
							}
							if (!skipRow) skipRow = true;
							break;
						}
					}
					if (skipRow) {
						skipRow = false;
						break;
					}
				}
			}
			if (dropRequested) {
				// When the board's sound flag is on, the drop sound is started first; if it fails
				// to start, a message is printed and the drop goes on.
				if (midlet.board.soundEnabled) {
					try {
						midlet.colPlayer.start();
					} catch (Exception cole) {
						System.out.println("exception caught");
					}
				}
				// Right-card drop. On a hit the card snaps 14 px right of its partner, the pair is
				// added to houseCounts, and at level 6 this ends the game. On a miss below level 6
				// the partner and the held card fall together and both slots become empty. At
				// level 6 a miss leaves the card where it was dropped and starts the level-6
				// collapse script, which uses fixed slots, so moveCol is not needed.
				if (handRight) {
					if (ghostRight) ghostRight = false;
					for (int r = 0; r < 7; r++) {
						for (int c = 0; c < 14; c++) {
							if (cardState[r][c] == 1 && cardState[r][c + 1] == -1 && cardX[r][c] != -100 && cardY[r][c] != -100 && cardX[r][c + 1] == -100 && cardY[r][c + 1] == -100) {
								if (level == 0) {
									if (!dropHitRight) dropHitRight = hitTest(graphics, cardX[r][c] + 12, cardY[r][c] - 2, handX + 1, handY + 1, 6, 6, 1, 1);
								} else if (level == 1) {
									if (!dropHitRight) dropHitRight = hitTest(graphics, cardX[r][c] + 12, cardY[r][c] - 2, handX + 1, handY + 1, 5, 5, 1, 1);
								} else if (level == 2) {
									if (!dropHitRight) dropHitRight = hitTest(graphics, cardX[r][c] + 13, cardY[r][c] - 1, handX + 1, handY + 1, 4, 4, 1, 1);
								} else if (level > 2) {
									if (!dropHitRight) dropHitRight = hitTest(graphics, cardX[r][c] + 14, cardY[r][c], handX + 1, handY + 1, 2, 2, 1, 1);
								}
								animKind = 1;
								animRightX = handX;
								animRightY = handY;
								animFrame = 0;
								if (dropHitRight) {
									cardX[r][c + 1] = cardX[r][c] + 14;
									cardY[r][c + 1] = cardY[r][c];
									cardState[r][c + 1] = 2;
									dropHitRight = false;
									handRight = false;
									dragging = false;
									buttonSel = 0;
									houseCounts[r]++;
									if (level == 6) {
										gameWon = true;
										buttonSel = -1;
									}
									// This break ends only the column loop, so rows after the
									// placed pair are still scanned; the card is no longer in
									// hand, so the hit is not repeated.
									break;
								} else if (!dropHitRight && level != 6) {
									flightRow = r;
									flightCol = c;
									flightLeftX = cardX[r][c];
									flightLeftY = cardY[r][c];
									flightRightX = handX;
									flightRightY = handY;
									cardX[r][c + 1] = -100;
									cardY[r][c + 1] = -100;
									cardState[r][c] = -1;
									cardState[r][c + 1] = -1;
									handX = -200;
									handY = -200;
									cardSettled = false;
									handRight = false;
									break;
								} else if (!dropHitRight && level == 6) {
									pendingMove = 1;
									moveKind = 6;
									cardX[r][c + 1] = handX;
									cardY[r][c + 1] = handY;
									cardState[r][c + 1] = 2;
									handX = -200;
									handY = -200;
									handRight = false;
									dragging = false;
									buttonSel = 0;
								}
							}
						}
					}
				} else if (handLeft && !fillingGap) {
					if (ghostLeft) ghostLeft = false;
					for (int r = 0; r < 7; r++) {
						for (int c = 0; c < 13; c++) {
							if (cardState[r][c] != 2 || cardState[r][c + 1] != -1 || cardX[r][c] == -100 || cardY[r][c] == -100 || cardX[r][c + 1] != -100 || cardY[r][c + 1] != -100) {
								continue;
							}
							if (level < 3) {
								if (!dropHitLeft) dropHitLeft = hitTest(graphics, cardX[r][c] + 12, cardY[r][c] + 40, handX - 1, handY + 43, 4, 4, 2, 2);
							} else if (level >= 3) {
								if (!dropHitLeft) dropHitLeft = hitTest(graphics, cardX[r][c] + 12, cardY[r][c] + 41, handX, handY + 43, 3, 3, 2, 2);
							}
							animKind = 2;
							animLeftX = handX;
							animLeftY = handY;
							animFrame = 0;
							if (dropHitLeft) {
								cardX[r][c + 1] = cardX[r][c] + 14;
								cardY[r][c + 1] = cardY[r][c];
								cardState[r][c + 1] = 1;
								dropHitLeft = false;
								handX = -200;
								handY = -200;
								handLeft = false;
								dragging = false;
								buttonSel = 0;
							} else {
								fallX[r][c + 1] = handX;
								fallY[r][c + 1] = handY;
								fallState[r][c + 1] = 1;
								fallFrame[r][c + 1] = 0;
								cardX[r][c + 1] = -100;
								cardY[r][c + 1] = -100;
								cardState[r][c + 1] = -1;
								handX = -200;
								handY = -200;
								handLeft = false;
								dragging = false;
								buttonSel = 0;
							}
							break;
						}
					}
				} else if (handLeft && fillingGap) {
					if (ghostLeft) ghostLeft = false;
					for (int r = 0; r < 7; r++) {
						if (r != level) continue;
						for (int c = 0; c < 12; c++) {
							if (cardState[r][c] == 0 && cardState[r][c + 1] == -1 && cardX[r][c + 1] == -100 && cardY[r][c + 1] == -100) {
								if (!gapHitLeft) gapHitLeft = hitTest(graphics, cardX[r - 1][c + 1] - 4, cardY[r - 1][c + 1] + 13, handX - 1, handY + 43, 3, 3, 2, 2);
								animKind = 2;
								animLeftX = handX;
								animLeftY = handY;
								animFrame = 0;
								if (gapHitLeft) {
									cardX[r][c + 1] = handX;
									cardY[r][c + 1] = handY;
									cardState[r][c + 1] = 1;
									gapHitLeft = false;
									handLeft = false;
									dragging = false;
									buttonSel = 0;
									fillingGap = false;
								} else {
									fallX[r][c + 1] = handX;
									fallY[r][c + 1] = handY;
									fallState[r][c + 1] = 1;
									fallFrame[r][c + 1] = 0;
									handX = -200;
									handY = -200;
									handLeft = false;
									dragging = false;
									buttonSel = 0;
								}
								break;
							}
						}
					}
				} else if (handsUp) {
					if (ghostPair) {
						ghostPair = false;
						pairNext = false;
					}
					for (int r = 0; r < 7; r++) {
						for (int c = 0; c < 12; c++) {
							if (cardState[r][c] == 1 && cardState[r][c + 1] == 2 && cardState[r][c + 2] == 1 && cardState[r][c + 3] == 2 && slideState[r][c + 1] == -1) {
								// First-flat case. A hit lays the flat 4 px right of the left card
								// and counts it in cardsPlaced. A row is finished when the flat at
								// column 10 - L is laid on level L (column 10 at level 0, column 5
								// at level 5); that sets levelWon and hides the selector.
								if (cardState[r + 1][c] == -1 || cardState[r + 1][c] == 0) {
									if (!dropHitFlat) dropHitFlat = hitTest(graphics, cardX[r][c] + 12, cardY[r][c] + 12, handX + 9, handY + 13, 3, 3, 2, 2);
									animKind = 3;
									animLeftX = handX - 17;
									animLeftY = handY - 20;
									animRightX = handX + 34;
									animRightY = handY - 20;
									animFrame = 0;
									if (dropHitFlat) {
										slideState[r][c + 1] = 1;
										slideX[r][c + 1] = cardX[r][c] + 4;
										slideY[r][c + 1] = cardY[r][c];
										handX = -200;
										handY = -200;
										dragging = false;
										buttonSel = 0;
										handsUp = false;
										dropHitFlat = false;
										cardsPlaced++;
										if (level == 0 && r == 0 && c == 10) {
											moveCount = 0;
											cardsPlaced = 0;
											levelWon = true;
											buttonSel = -1;
										} else if (level == 1 && r == 1 && c == 9) {
											moveCount = 0;
											cardsPlaced = 0;
											levelWon = true;
											buttonSel = -1;
										} else if (level == 2 && r == 2 && c == 8) {
											moveCount = 0;
											cardsPlaced = 0;
											levelWon = true;
											buttonSel = -1;
										} else if (level == 3 && r == 3 && c == 7) {
											moveCount = 0;
											cardsPlaced = 0;
											levelWon = true;
											buttonSel = -1;
										} else if (level == 4 && r == 4 && c == 6) {
											moveCount = 0;
											cardsPlaced = 0;
											levelWon = true;
											buttonSel = -1;
										} else if (level == 5 && r == 5 && c == 5) {
											moveCount = 0;
											cardsPlaced = 0;
											levelWon = true;
											buttonSel = -1;
										}
										break;
									}
									// Near-miss test with a wide box 30x10 that starts 8 px into
									// the card and 3 px above it, checked against an 8x6 area of
									// the flat. At level 0 the collapse happens at once: the flat
									// drops, every card right of the pair in that row falls, and
									// each right card that falls lowers houseCounts. At higher
									// levels the collapse is handed to the moveCardTo script for
									// that level.
									if (!collapseHitFlat) collapseHitFlat = hitTest(graphics, cardX[r][c] + 8, cardY[r][c] - 3, handX + 9, handY + 8, 30, 10, 8, 6);
									if (collapseHitFlat) {
										if (level == 0) {
											slideState[r][c + 1] = 4;
											slideX[r][c + 1] = handX;
											slideY[r][c + 1] = handY;
											slideFrame[r][c + 1] = 0;
											handX = -200;
											handY = -200;
											for (int c2 = c + 2; c2 < 14; c2++) {
												if (cardState[r][c2] == -1) continue;
												if (cardState[r][c2] == 1) {
													cardState[r][c2] = -1;
													fallState[r][c2] = 1;
													fallX[r][c2] = cardX[r][c2];
													fallY[r][c2] = cardY[r][c2];
													fallFrame[r][c2] = 0;
													cardX[r][c2] = -100;
													cardY[r][c2] = -100;
												} else if (cardState[r][c2] == 2) {
													cardState[r][c2] = -1;
													fallState[r][c2] = 2;
													fallX[r][c2] = cardX[r][c2];
													fallY[r][c2] = cardY[r][c2];
													fallFrame[r][c2] = 0;
													cardX[r][c2] = -100;
													cardY[r][c2] = -100;
													if (houseCounts[r] > 0) houseCounts[r]--;
												}
												if (slideState[r][c2] == -1) continue;
												slideState[r][c2] = 2;
												slideFrame[r][c2] = 0;
											}
											collapseHitFlat = false;
											dragging = false;
											buttonSel = 0;
										} else {
											if (level == 1) {
												moveKind = 1;
												moveCol = c;
												pendingMove = 1;
											} else if (level == 2) {
												moveKind = 2;
												moveCol = c;
												pendingMove = 1;
											} else if (level == 3) {
												moveKind = 3;
												moveCol = c;
												pendingMove = 1;
											} else if (level == 4) {
												moveKind = 4;
												moveCol = c;
												pendingMove = 1;
											} else if (level == 5) {
												moveKind = 5;
												moveCol = c;
												pendingMove = 1;
											}
											collapseHitFlat = false;
										}
										handsUp = false;
										break;
									}
									// A clear miss costs nothing on the board: the flat leaves the
									// hand, "Choose right place." shows, and dragging ends when
									// the hint closes.
									showHint = true;
									handsUp = false;
									animFrame = 0;
									break;
								}
								// Later-flat case: the target is 35 px right of the previous flat
								// at column c-1, and a hit leaves the flat at the hand position. A
								// near miss here always collapses the rest of the row at once,
								// whatever the level.
								if (cardState[r + 1][c] == 2) {
									if (!dropHitFlat) dropHitFlat = hitTest(graphics, slideX[r][c - 1] + 35, slideY[r][c - 1] + 11, handX, handY + 13, 4, 4, 2, 2);
									animKind = 3;
									animLeftX = handX - 17;
									animLeftY = handY - 20;
									animRightX = handX + 34;
									animRightY = handY - 20;
									animFrame = 0;
									if (dropHitFlat) {
										slideState[r][c + 1] = 1;
										slideX[r][c + 1] = handX;
										slideY[r][c + 1] = handY;
										handX = -200;
										handY = -200;
										dragging = false;
										buttonSel = 0;
										handsUp = false;
										dropHitFlat = false;
										cardsPlaced++;
										if (level == 0 && r == 0 && c == 10) {
											moveCount = 0;
											cardsPlaced = 0;
											levelWon = true;
											buttonSel = -1;
										} else if (level == 1 && r == 1 && c == 9) {
											moveCount = 0;
											cardsPlaced = 0;
											levelWon = true;
											buttonSel = -1;
										} else if (level == 2 && r == 2 && c == 8) {
											moveCount = 0;
											cardsPlaced = 0;
											levelWon = true;
											buttonSel = -1;
										} else if (level == 3 && r == 3 && c == 7) {
											moveCount = 0;
											cardsPlaced = 0;
											levelWon = true;
											buttonSel = -1;
										} else if (level == 4 && r == 4 && c == 6) {
											moveCount = 0;
											cardsPlaced = 0;
											levelWon = true;
											buttonSel = -1;
										} else if (level == 5 && r == 5 && c == 5) {
											moveCount = 0;
											cardsPlaced = 0;
											levelWon = true;
											buttonSel = -1;
										}
										break;
									}
									if (!collapseHitFlat) collapseHitFlat = hitTest(graphics, slideX[r][c - 1] + 33, slideY[r][c - 1] + 3, handX, handY + 13, 12, 6, 2, 2);
									if (collapseHitFlat) {
										slideState[r][c + 1] = 4;
										slideX[r][c + 1] = handX;
										slideY[r][c + 1] = handY;
										slideFrame[r][c + 1] = 0;
										handX = -200;
										handY = -200;
										for (int c2 = c + 2; c2 < 14; c2++) {
											if (cardState[r][c2] == -1) continue;
											if (cardState[r][c2] == 1) {
												cardState[r][c2] = -1;
												fallState[r][c2] = 1;
												fallX[r][c2] = cardX[r][c2];
												fallY[r][c2] = cardY[r][c2];
												fallFrame[r][c2] = 0;
												cardX[r][c2] = -100;
												cardY[r][c2] = -100;
											} else if (cardState[r][c2] == 2) {
												cardState[r][c2] = -1;
												fallState[r][c2] = 2;
												fallX[r][c2] = cardX[r][c2];
												fallY[r][c2] = cardY[r][c2];
												fallFrame[r][c2] = 0;
												cardX[r][c2] = -100;
												cardY[r][c2] = -100;
												if (houseCounts[r] > 0) houseCounts[r]--;
											}
											if (slideState[r][c2] == -1) continue;
											slideState[r][c2] = 2;
											slideFrame[r][c2] = 0;
										}
										collapseHitFlat = false;
										dragging = false;
										buttonSel = 0;
										handsUp = false;
										break;
									}
									showHint = true;
									handsUp = false;
									animFrame = 0;
									break;
								}
							}
						}
					}
				}
				// Cleared after every branch, so a fire that finds no matching site still uses up
				// its drop request.
				dropRequested = false;
			}
			// The hint hides the selector and shows its box while animFrame is below 20; on frame
			// 19 dragging ends and the selector returns to button 0.
			if (showHint) {
				buttonSel = -1;
				if (animFrame < 20) {
					graphics.setColor(1, 83, 0);
					graphics.fillRect(width / 2 - 60, height / 2 - 20, 140, 50);
					graphics.setColor(255, 255, 255);
					graphics.drawRect(width / 2 - 60, height / 2 - 20, 140, 50);
					graphics.setFont(Font.getFont(
							Font.FACE_SYSTEM,
							Font.STYLE_PLAIN,
							Font.SIZE_SMALL));
					graphics.drawString(" Choose right place.", width / 2 + 10, height / 2 - 10, Graphics.TOP | Graphics.HCENTER);
				}
				if (animFrame == 19) {
					dragging = false;
					buttonSel = 0;
					showHint = false;
					animFrame = 0;
				} else animFrame++;
			}
			// moveTimer is incremented before the call, so a script's first step is 1. moveKind is
			// passed both as level and as row, because a collapse always starts on the row of the
			// level being played.
			if (pendingMove == 1) {
				moveTimer++;
				moveCardTo(moveKind, moveTimer, moveKind, moveCol);
			}
			// Fall animations play for 12 ticks and then clear themselves. Style 1 drifts down and
			// right by 3 px on seven of its frames (21, 21 in total) through cardImages 22 down to
			// 15, then shows image 8. Style 2 goes left and down faster (-19, +36 in total)
			// through images 2, 0, 1 and 3 to 7, then 8.
			for (int r = 0; r < 7; r++) {
				for (int c = 0; c < 14; c++) {
					if (fallState[r][c] == 1) {
						if (fallFrame[r][c] < 1) { graphics.drawImage(cardImages[22], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT); } else if (fallFrame[r][c] < 2) {
							fallX[r][c] += 3; fallY[r][c] += 3; graphics.drawImage(cardImages[21], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (fallFrame[r][c] < 3) {
							fallX[r][c] += 3; fallY[r][c] += 3; graphics.drawImage(cardImages[20], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (fallFrame[r][c] < 4) {
							fallX[r][c] += 3; fallY[r][c] += 3; graphics.drawImage(cardImages[19], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (fallFrame[r][c] < 5) {
							fallX[r][c] += 3; fallY[r][c] += 3; graphics.drawImage(cardImages[18], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (fallFrame[r][c] < 6) {
							graphics.drawImage(cardImages[17], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (fallFrame[r][c] < 7) {
							fallX[r][c] += 3; fallY[r][c] += 3; graphics.drawImage(cardImages[16], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (fallFrame[r][c] < 8) {
							fallX[r][c] += 3; fallY[r][c] += 3; graphics.drawImage(cardImages[15], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (fallFrame[r][c] <= 12) {
							if (fallFrame[r][c] == 8) { fallX[r][c] += 3; fallY[r][c] += 3; }
							graphics.drawImage(cardImages[8], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT);
						}
						if (fallFrame[r][c] < 12) fallFrame[r][c]++;
						if (fallFrame[r][c] == 12) {
							fallFrame[r][c] = 0; fallX[r][c] = -1; fallY[r][c] = -1; fallState[r][c] = -1;
						}
					} else if (fallState[r][c] == 2) {
						if (fallFrame[r][c] < 1) { graphics.drawImage(cardImages[2], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT); } else if (fallFrame[r][c] < 2) {
							fallX[r][c] -= 3; fallY[r][c] += 3; graphics.drawImage(cardImages[0], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (fallFrame[r][c] < 3) {
							fallX[r][c] -= 4; fallY[r][c] += 4; graphics.drawImage(cardImages[1], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (fallFrame[r][c] < 4) {
							fallX[r][c] -= 1; fallY[r][c] += 4; graphics.drawImage(cardImages[3], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (fallFrame[r][c] < 5) {
							fallX[r][c] -= 2; fallY[r][c] += 5; graphics.drawImage(cardImages[4], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (fallFrame[r][c] < 6) {
							graphics.drawImage(cardImages[5], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (fallFrame[r][c] < 7) {
							fallX[r][c] -= 3; fallY[r][c] += 6; graphics.drawImage(cardImages[6], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (fallFrame[r][c] < 8) {
							fallX[r][c] -= 3; fallY[r][c] += 6; graphics.drawImage(cardImages[7], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (fallFrame[r][c] <= 12) {
							if (fallFrame[r][c] == 8) { fallX[r][c] -= 3; fallY[r][c] += 8; }
							graphics.drawImage(cardImages[8], fallX[r][c], fallY[r][c], Graphics.TOP | Graphics.LEFT);
						}
						if (fallFrame[r][c] < 12) fallFrame[r][c]++;
						if (fallFrame[r][c] == 12) {
							fallFrame[r][c] = 0; fallX[r][c] = -1; fallY[r][c] = -1; fallState[r][c] = -1;
						}
					}
					// Slide-off style 2 moves the flat by (+11, +18) over three frames using
					// images 9, 11 and 13, and clears itself on its seventh tick.
					if (slideState[r][c] == 2) {
						if (slideFrame[r][c] < 1) { graphics.drawImage(cardImages[8], slideX[r][c], slideY[r][c], Graphics.TOP | Graphics.LEFT); } else if (slideFrame[r][c] < 2) {
							slideX[r][c] += 2; slideY[r][c] += 6; graphics.drawImage(cardImages[9], slideX[r][c], slideY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (slideFrame[r][c] < 3) {
							slideX[r][c] += 3; slideY[r][c] += 6; graphics.drawImage(cardImages[11], slideX[r][c], slideY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (slideFrame[r][c] <= 6) {
							if (slideFrame[r][c] == 3) { slideX[r][c] += 6; slideY[r][c] += 6; }
							graphics.drawImage(cardImages[13], slideX[r][c], slideY[r][c], Graphics.TOP | Graphics.LEFT);
						}
						if (slideFrame[r][c] < 6) slideFrame[r][c]++;
						else if (slideFrame[r][c] == 6) {
							slideFrame[r][c] = 0; slideState[r][c] = -1; slideX[r][c] = -100; slideY[r][c] = -100; fallState[r][c] = -1;
						}
					} else if (slideState[r][c] == 3) {
						if (slideFrame[r][c] < 1) { graphics.drawImage(cardImages[8], slideX[r][c], slideY[r][c], Graphics.TOP | Graphics.LEFT); } else if (slideFrame[r][c] < 2) {
							slideX[r][c] += 2; slideY[r][c] += 6; graphics.drawImage(cardImages[10], slideX[r][c], slideY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (slideFrame[r][c] < 3) {
							slideX[r][c] += 3; slideY[r][c] += 6; graphics.drawImage(cardImages[12], slideX[r][c], slideY[r][c], Graphics.TOP | Graphics.LEFT);
						} else if (slideFrame[r][c] <= 6) {
							if (slideFrame[r][c] == 3) { slideX[r][c] += 6; slideY[r][c] += 6; }
							graphics.drawImage(cardImages[14], slideX[r][c], slideY[r][c], Graphics.TOP | Graphics.LEFT);
						}
						if (slideFrame[r][c] < 6) slideFrame[r][c]++;
						else if (slideFrame[r][c] == 6) {
							slideFrame[r][c] = 0; slideState[r][c] = -1; slideX[r][c] = -100; slideY[r][c] = -100; fallState[r][c] = -1;
						}
					} else if (slideState[r][c] == 4) {
						if (slideFrame[r][c] < 6) {
							slideY[r][c] += 3; graphics.drawImage(cardImages[8], slideX[r][c], slideY[r][c], Graphics.TOP | Graphics.LEFT);
						}
						if (slideFrame[r][c] < 6) slideFrame[r][c]++;
						if (slideFrame[r][c] == 5) {
							slideFrame[r][c] = 0; slideState[r][c] = -1; slideX[r][c] = -100; slideY[r][c] = -100; fallState[r][c] = -1;
						}
					}
				}
			}
			// The failed pair tumbles for 10 ticks with the left card in the style-1 path and the
			// right card in the style-2 path. If the failed pair was the first one in row 0, the
			// start card comes back at (-10, 250) and the intro runs again; otherwise the left
			// card's slot is emptied.
			if (!cardSettled) {
				if (flightStep < 1) {
					graphics.drawImage(cardImages[22], flightLeftX, flightLeftY, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(cardImages[2], flightRightX, flightRightY, Graphics.TOP | Graphics.LEFT);
				} else if (flightStep < 2) {
					flightLeftX += 3; flightLeftY += 3; flightRightX -= 3; flightRightY += 3;
					graphics.drawImage(cardImages[21], flightLeftX, flightLeftY, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(cardImages[0], flightRightX, flightRightY, Graphics.TOP | Graphics.LEFT);
				} else if (flightStep < 3) {
					flightLeftX += 3; flightLeftY += 3; flightRightX -= 4; flightRightY += 4;
					graphics.drawImage(cardImages[20], flightLeftX, flightLeftY, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(cardImages[1], flightRightX, flightRightY, Graphics.TOP | Graphics.LEFT);
				} else if (flightStep < 4) {
					flightLeftX += 3; flightLeftY += 3; flightRightX -= 1; flightRightY += 4;
					graphics.drawImage(cardImages[19], flightLeftX, flightLeftY, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(cardImages[3], flightRightX, flightRightY, Graphics.TOP | Graphics.LEFT);
				} else if (flightStep < 5) {
					flightLeftX += 3; flightLeftY += 3; flightRightX -= 2; flightRightY += 5;
					graphics.drawImage(cardImages[18], flightLeftX, flightLeftY, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(cardImages[4], flightRightX, flightRightY, Graphics.TOP | Graphics.LEFT);
				} else if (flightStep < 6) {
					graphics.drawImage(cardImages[17], flightLeftX, flightLeftY, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(cardImages[5], flightRightX, flightRightY, Graphics.TOP | Graphics.LEFT);
				} else if (flightStep < 7) {
					flightLeftX += 3; flightLeftY += 3; flightRightX -= 3; flightRightY += 6;
					graphics.drawImage(cardImages[16], flightLeftX, flightLeftY, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(cardImages[6], flightRightX, flightRightY, Graphics.TOP | Graphics.LEFT);
				} else if (flightStep < 8) {
					flightLeftX += 3; flightLeftY += 3; flightRightX -= 3; flightRightY += 6;
					graphics.drawImage(cardImages[15], flightLeftX, flightLeftY, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(cardImages[7], flightRightX, flightRightY, Graphics.TOP | Graphics.LEFT);
				} else if (flightStep <= 10) {
					if (flightStep == 8) { flightLeftX += 3; flightLeftY += 3; flightRightX -= 3; flightRightY += 8; }
					graphics.drawImage(cardImages[8], flightLeftX, flightLeftY, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(cardImages[8], flightRightX, flightRightY, Graphics.TOP | Graphics.LEFT);
				}
				if (flightStep < 10) flightStep++;
				if (flightStep == 10) {
					flightStep = 0;
					cardSettled = true;
					flightLeftX = -20; flightLeftY = -20; flightRightX = -30; flightRightY = -30;
					dragging = false; buttonSel = 0;
					if (flightRow == 0 && flightCol == 0) {
						cardX[0][0] = -10; cardY[0][0] = 250; cardState[0][0] = 1; levelIntro = true;
					} else { cardX[flightRow][flightCol] = -100; cardY[flightRow][flightCol] = -100; cardState[flightRow][flightCol] = -1; }
				}
			}
			// The frame, score panel, button selector and score digits are drawn over everything
			// else on the board.
			graphics.drawImage(frameImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			if (!demoMode) graphics.drawImage(scoreImage, 120, 10, Graphics.TOP | Graphics.LEFT);
			if (!dragging) {
				if (buttonSel == 0) graphics.drawImage(selectImages[0], 2, 1, Graphics.TOP | Graphics.LEFT);
				else if (buttonSel == 1) graphics.drawImage(selectImages[0], 37, 1, Graphics.TOP | Graphics.LEFT);
				else if (buttonSel == 2) graphics.drawImage(selectImages[0], 72, 1, Graphics.TOP | Graphics.LEFT);
			}
			totalHouses = houseCounts[0] + houseCounts[1] + houseCounts[2] + houseCounts[3] + houseCounts[4] + houseCounts[5] + houseCounts[6];
			if (!demoMode) drawNumber(graphics, totalHouses, 1);
			// The win box is drawn over the closing curtains until the scorecard takes over.
			if (levelWon && messageTimer < 70) {
				graphics.setColor(1, 83, 0);
				graphics.fillRect(width / 2 - 60, height / 2 - 20, 130, 60);
				graphics.setColor(255, 255, 255);
				graphics.drawRect(width / 2 - 60, height / 2 - 20, 130, 60);
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				graphics.drawString("   Well Done! ", width / 2 + 3, height / 2 - 13, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString(" Move on to next", width / 2 + 3, height / 2, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("   level now.", width / 2 + 3, height / 2 + 13, Graphics.TOP | Graphics.HCENTER);
			}
			// After the last level, the first fire replaces the win box with a full-screen
			// scorecard, and the second fire saves and leaves through finishGame.
			if (gameWon && !scorecardView) {
				graphics.setColor(1, 83, 0);
				graphics.fillRect(width / 2 - 60, height / 2 - 20, 150, 57);
				graphics.setColor(255, 255, 255);
				graphics.drawRect(width / 2 - 60, height / 2 - 20, 150, 57);
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				graphics.drawString("     Well Done! ", width / 2 + 13, height / 2 - 13, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("You have completed ", width / 2 + 13, height / 2, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("  all the levels.", width / 2 + 13, height / 2 + 13, Graphics.TOP | Graphics.HCENTER);
			} else if (gameWon && scorecardView) {
				graphics.setColor(1, 83, 0);
				graphics.fillRect(0, 0, width, height);
				graphics.setColor(0, 0, 0);
				graphics.fillRect(5, 5, width - 10, height - 10);
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				graphics.setColor(255, 255, 0);
				graphics.drawString("Scorecard", width / 2, 20, Graphics.TOP | Graphics.HCENTER);
				graphics.setColor(255, 255, 255);
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				graphics.setColor(255, 255, 0);
				graphics.drawString("Level     ", width / 2 - 40, 68, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("Houses Built", width / 2 + 30, 68, Graphics.TOP | Graphics.HCENTER);
				graphics.setColor(255, 255, 255);
				graphics.drawString("Level1 :  ", width / 2 - 40, 90, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("Level2 :  ", width / 2 - 40, 105, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("Level3 :  ", width / 2 - 40, 120, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("Level4 :  ", width / 2 - 40, 135, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("Level5 :  ", width / 2 - 40, 150, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("Level6 :  ", width / 2 - 40, 165, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("Level7 :  ", width / 2 - 40, 180, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString(" " + houseCounts[0], width / 2 + 20, 90, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString(" " + houseCounts[1], width / 2 + 20, 105, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString(" " + houseCounts[2], width / 2 + 20, 120, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString(" " + houseCounts[3], width / 2 + 20, 135, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString(" " + houseCounts[4], width / 2 + 20, 150, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString(" " + houseCounts[5], width / 2 + 20, 165, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString(" " + houseCounts[6], width / 2 + 20, 180, Graphics.TOP | Graphics.HCENTER);
				graphics.setColor(255, 255, 0);
				graphics.drawString("House Of Cards :  ", width / 2 - 20, 220, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("  " + totalHouses, width / 2 + 35, 220, Graphics.TOP | Graphics.HCENTER);
			}
			// The "Save Game" strip in the bottom-left corner is drawn only during normal play.
			if (!demoMode && !gameWon) {
				graphics.drawImage(shadow2Image, 0, height - 20, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(shadow2Image, 25, height - 20, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(shadow2Image, 50, height - 20, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(shadow2Image, 70, height - 20, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(shadow2Image, 0, height - 7, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(shadow2Image, 25, height - 7, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(shadow2Image, 50, height - 7, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(shadow2Image, 70, height - 7, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(midlet.menu.downArrow, 0, height - 10, Graphics.TOP | Graphics.LEFT);
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				graphics.setColor(255, 255, 255);
				graphics.drawString("Save Game", 50, height - 20, Graphics.TOP | Graphics.HCENTER);
			}
		} else if (showScorecard && !saveRequested && !tutorialOn) {
			graphics.setColor(1, 83, 0);
			graphics.fillRect(0, 0, width, height);
			graphics.setColor(0, 0, 0);
			graphics.fillRect(5, 5, width - 10, height - 10);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			graphics.setColor(255, 255, 0);
			graphics.drawString("Scorecard", width / 2, 20, Graphics.TOP | Graphics.HCENTER);
			graphics.setColor(255, 255, 255);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			graphics.setColor(255, 255, 0);
			graphics.drawString("Level     ", width / 2 - 40, 68, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("Houses Built", width / 2 + 30, 68, Graphics.TOP | Graphics.HCENTER);
			graphics.setColor(255, 255, 255);
			graphics.drawString("Level1 :  ", width / 2 - 40, 90, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("Level2 :  ", width / 2 - 40, 105, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("Level3 :  ", width / 2 - 40, 120, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("Level4 :  ", width / 2 - 40, 135, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("Level5 :  ", width / 2 - 40, 150, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("Level6 :  ", width / 2 - 40, 165, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("Level7 :  ", width / 2 - 40, 180, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" " + houseCounts[0], width / 2 + 20, 90, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" " + houseCounts[1], width / 2 + 20, 105, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" " + houseCounts[2], width / 2 + 20, 120, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" " + houseCounts[3], width / 2 + 20, 135, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" " + houseCounts[4], width / 2 + 20, 150, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" " + houseCounts[5], width / 2 + 20, 165, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" " + houseCounts[6], width / 2 + 20, 180, Graphics.TOP | Graphics.HCENTER);
			graphics.setColor(255, 255, 0);
			graphics.drawString("House Of Cards :  ", width / 2 - 20, 220, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("  " + totalHouses, width / 2 + 35, 220, Graphics.TOP | Graphics.HCENTER);
		} else if (tutorialOn) {
			// Setup runs whenever tutorialTimer is 0. The timer also returns to 0 after passing
			// 250 at the end, so the tutorial then replays from the start.
			if (tutorialTimer == 0) {
				tutHandX = -30;
				tutHandY = 260;
				animFrame = 0;
				tutCount = 0;
				messageTimer = 0;
				tutCardX = 134;
				tutCardY = 50;
				tutHint = -1;
				tutTextTimer = 0;
				tutorialDone = false;
			}
			blinkRoll = Math.abs(random.nextInt() % 100);
			graphics.drawImage(bg1Image, 30, -20, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(bg1Image, 30, 23, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(bg1Image, 30, 66, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(bgImage, 30, 109, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(girlImages[0], 75, 30, Graphics.TOP | Graphics.LEFT);
			if (blinkRoll % 50 == 0)
				graphics.drawImage(blinkImages[0], 75, 30, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(curtainImage, -100, 0, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(tableImage, 0, 210, Graphics.TOP | Graphics.LEFT);
			if (animFrame < 6 && animFrame != -1 && tutCount < 10)
				graphics.drawImage(selectImages[0], 28, 1, Graphics.TOP | Graphics.LEFT);
			// The left card slides in 2 px per tick from x -30 to 20, which takes 25 ticks. The
			// released hand then shows for 5 ticks, and animFrame -1 marks the gesture as done.
			if (tutHandX < 20) {
				tutHandX += 2;
				animFrame = 0;
				graphics.drawImage(leftHandImage, tutHandX - 20,
						tutHandY - 2, Graphics.TOP | Graphics.LEFT);
			} else if (tutHandX >= 20) {
				if (animFrame != -1) animFrame++;
				if (animFrame < 6 && animFrame != -1) {
					graphics.drawImage(leftHandAltImage, tutHandX - 20,
							tutHandY - 7, Graphics.TOP | Graphics.LEFT);
				}
				if (animFrame == 6) animFrame = -1;
			}
			// tutCount counts ticks after the gesture; the demonstrating right card starts moving
			// after 10 of them.
			if (animFrame == -1) tutCount++;
			if (animFrame == -1 && tutCount >= 10) {
				if (tutCardY == 260 && tutCardX == 34) {
					messageTimer++;
					if (messageTimer < 20)
						graphics.drawImage(rightHandImage,
								tutCardX - 6, tutCardY - 2, Graphics.TOP | Graphics.LEFT);
					else if (messageTimer < 25)
						graphics.drawImage(rightHandAltImage,
								tutCardX - 7, tutCardY - 2, Graphics.TOP | Graphics.LEFT);
				} else
					graphics.drawImage(rightHandImage, tutCardX - 6,
							tutCardY - 2, Graphics.TOP | Graphics.LEFT);
				if (tutCount % 8 != 0 && !tutorialDone && messageTimer < 1)
					graphics.drawImage(ghost2Image, tutHandX + 15,
							tutHandY, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(cardImages[2], tutCardX, tutCardY, Graphics.TOP | Graphics.LEFT);
				if (tutCardY == 260 && tutCardX == 34 && messageTimer < 20)
					graphics.drawImage(ghost5Image, tutCardX, tutCardY, Graphics.TOP | Graphics.LEFT);
				// Path of the right card, one step per tick: left to x 100, down to y 200, left to
				// x 50, down to y 260, then left to x 34. tutHint switches the bubble text at the
				// start of the first, second and fourth legs.
				if (tutCardX > 100 && tutCardY == 50) {
					tutCardX--;
					tutHint = 1;
				} else if (tutCardX == 100 && tutCardY < 200) {
					tutCardY++;
					tutHint = 2;
				} else if (tutCardY == 200 && tutCardX > 50) {
					tutCardX--;
				} else if (tutCardX == 50 && tutCardY < 260) {
					tutCardY++;
					tutHint = 3;
				} else if (tutCardY == 260 && tutCardX > 34) {
					tutCardX--;
				}
			}
			graphics.drawImage(cardImages[22], tutHandX, tutHandY, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(frameImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			if (tutTextTimer < 25 && tutTextTimer != 0 && !tutorialDone) {
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, 240, 55);
				graphics.setColor(255, 255, 255);
				graphics.fillRect(2, 2, 236, 53);
			}
			// The speech bubble with its pointer toward the cards is drawn while any hint is
			// active.
			if (tutHint == 1 || tutHint == 2 || tutHint == 3 && !tutorialDone) {
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, 240, 55);
				graphics.setColor(255, 255, 255);
				graphics.fillRect(2, 2, 236, 53);
				graphics.fillTriangle(50, 55, 100, 55, 90, 70);
				graphics.setColor(0, 0, 0);
				graphics.drawLine(0, 55, 50, 55);
				graphics.drawLine(101, 55, 255, 55);
				graphics.drawLine(51, 56, 90, 70);
				graphics.drawLine(100, 55, 90, 70);
				graphics.setColor(0, 0, 0);
			}
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			graphics.setColor(0, 0, 0);
			if (tutHint == 1) {
				tutTextTimer++;
				graphics.drawString("  The position where the next", width / 2, 2, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("card should be placed is shown", width / 2, 18, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("as a shadow before each move.", width / 2, 33, Graphics.TOP | Graphics.HCENTER);
			} else if (tutHint == 2) {
				tutTextTimer++;
				graphics.drawString("  Move the card", width / 2, 2, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("  by using keys", width / 2, 18, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("UP-DOWN-LEFT-RIGHT.  ", width / 2 + 10, 33, Graphics.TOP | Graphics.HCENTER);
			} else if (tutHint == 3) {
				tutTextTimer++;
				graphics.drawString("     Place the card", width / 2, 2, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("    by pressing ", width / 2, 18, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("    Joystick/5. ", width / 2, 33, Graphics.TOP | Graphics.HCENTER);
			}
			// tutTextTimer becomes -1 after 30 ticks of bubble text, which keeps the plain box
			// above from being drawn again.
			if (tutTextTimer == 30) tutTextTimer = -1;
			if (tutorialTimer % 8 != 0) {
				graphics.setColor(255, 0, 0);
				graphics.fillArc(width / 2 + 27, height - 22, 10, 10, 0, 360);
				graphics.setColor(255, 0, 0);
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				graphics.drawString("TUTORIAL", width - 10, height - 10, Graphics.BOTTOM | Graphics.RIGHT);
				graphics.setClip(0, 0, width, height);
			}
			tutorialTimer++;
			// The tutorial ends 30 ticks after the right card reaches (34, 260). tutorialTimer
			// jumps to 100, so the text panel stays up for about 151 ticks before the counter
			// wraps past 250.
			if (messageTimer == 30) {
				tutorialDone = true;
				tutHint = -1;
				tutorialTimer = 100;
			}
			if (tutorialDone) {
				int centerX = width / 2;
				graphics.setColor(1, 83, 0);
				graphics.fillRect(43, 50, 150, 240);
				graphics.setColor(255, 255, 255);
				graphics.drawRect(43, 50, 150, 240);
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				graphics.setColor(255, 255, 255);
				// A line is drawn only when its position, shifted by tutorialScrollY, lies between
				// 55 and height - 70, so lines scrolled outside the panel are hidden.
				for (int line = 0; line < tutorialText.length; line++) {
					if (65 + line * 15 + tutorialScrollY < height - 70 && 65 + line * 15 + tutorialScrollY > 55) graphics.drawString(tutorialText[line], centerX, 65 + line * 15 + tutorialScrollY + 5, Graphics.TOP | Graphics.HCENTER);
				}
				graphics.setClip(0, 0, width, height);
				// The text runs to 65 + 210 = 275, below the 255 limit. Scrolling up stops at
				// offset 0, and scrolling down moves in 5 px steps and stops at -20, where the
				// bottom reaches 255.
				if (65 + tutorialText.length * 15 > height - 65) {
					if (scrollDir == 1) {
						if (tutorialScrollY < 0) tutorialScrollY += 5;
					} else if (scrollDir == 2) {
						if (65 + tutorialText.length * 15 + tutorialScrollY > height - 65) tutorialScrollY -= 5;
					}
				}
				if (65 + tutorialText.length * 15 > height - 65) {
					// The arrows blink with tutorialTimer and appear only when there is more text
					// in that direction.
					if (tutorialScrollY < 0) if (tutorialTimer % 8 != 0) graphics.drawImage(midlet.menu.upArrow, width / 2, 55, Graphics.TOP | Graphics.HCENTER);
					if (65 + tutorialText.length * 15 + tutorialScrollY > height - 65) if (tutorialTimer % 8 != 0) graphics.drawImage(midlet.menu.downArrow, width / 2, height - 40, Graphics.BOTTOM | Graphics.HCENTER);
				}
				if (tutorialTimer > 250) tutorialTimer = 0;
			}
		}
		if (saveRequested) {
			StringBuffer buffer = new StringBuffer();
			// Save layout: the 98 card states row by row, each followed by its own "$label$"
			// token, then the 98 flat states in the same order, then the board's level and its
			// seven house counts. Changing this order or the labels changes the string that the
			// next intro hands to loadBoard.
			buffer.append(cardState[0][0]).append("$11$"); buffer.append(cardState[0][1]).append("$12$");
			buffer.append(cardState[0][2]).append("$13$"); buffer.append(cardState[0][3]).append("$14$");
			buffer.append(cardState[0][4]).append("$15$"); buffer.append(cardState[0][5]).append("$16$");
			buffer.append(cardState[0][6]).append("$17$"); buffer.append(cardState[0][7]).append("$18$");
			buffer.append(cardState[0][8]).append("$19$"); buffer.append(cardState[0][9]).append("$20$");
			buffer.append(cardState[0][10]).append("$21$"); buffer.append(cardState[0][11]).append("$22$");
			buffer.append(cardState[0][12]).append("$23$"); buffer.append(cardState[0][13]).append("$a$");
			buffer.append(cardState[1][0]).append("$24$"); buffer.append(cardState[1][1]).append("$25$");
			buffer.append(cardState[1][2]).append("$26$"); buffer.append(cardState[1][3]).append("$27$");
			buffer.append(cardState[1][4]).append("$28$"); buffer.append(cardState[1][5]).append("$29$");
			buffer.append(cardState[1][6]).append("$30$"); buffer.append(cardState[1][7]).append("$31$");

			buffer.append(cardState[1][8]).append("$32$"); buffer.append(cardState[1][9]).append("$33$");
			buffer.append(cardState[1][10]).append("$34$"); buffer.append(cardState[1][11]).append("$35$");
			buffer.append(cardState[1][12]).append("$36$"); buffer.append(cardState[1][13]).append("$b$");

			buffer.append(cardState[2][0]).append("$37$"); buffer.append(cardState[2][1]).append("$38$");
			buffer.append(cardState[2][2]).append("$39$"); buffer.append(cardState[2][3]).append("$40$");
			buffer.append(cardState[2][4]).append("$41$"); buffer.append(cardState[2][5]).append("$42$");
			buffer.append(cardState[2][6]).append("$43$"); buffer.append(cardState[2][7]).append("$44$");
			buffer.append(cardState[2][8]).append("$45$"); buffer.append(cardState[2][9]).append("$46$");
			buffer.append(cardState[2][10]).append("$47$"); buffer.append(cardState[2][11]).append("$48$");
			buffer.append(cardState[2][12]).append("$49$"); buffer.append(cardState[2][13]).append("$c$");
			buffer.append(cardState[3][0]).append("$50$"); buffer.append(cardState[3][1]).append("$51$");
			buffer.append(cardState[3][2]).append("$52$"); buffer.append(cardState[3][3]).append("$53$");
			buffer.append(cardState[3][4]).append("$54$"); buffer.append(cardState[3][5]).append("$55$");
			buffer.append(cardState[3][6]).append("$56$"); buffer.append(cardState[3][7]).append("$57$");
			buffer.append(cardState[3][8]).append("$58$"); buffer.append(cardState[3][9]).append("$59$");
			buffer.append(cardState[3][10]).append("$60$"); buffer.append(cardState[3][11]).append("$61$");
			buffer.append(cardState[3][12]).append("$62$"); buffer.append(cardState[3][13]).append("$d$");
			buffer.append(cardState[4][0]).append("$63$"); buffer.append(cardState[4][1]).append("$64$");
			buffer.append(cardState[4][2]).append("$65$"); buffer.append(cardState[4][3]).append("$66$");
			buffer.append(cardState[4][4]).append("$67$"); buffer.append(cardState[4][5]).append("$68$");
			buffer.append(cardState[4][6]).append("$69$"); buffer.append(cardState[4][7]).append("$70$");
			buffer.append(cardState[4][8]).append("$71$"); buffer.append(cardState[4][9]).append("$72$");
			buffer.append(cardState[4][10]).append("$73$"); buffer.append(cardState[4][11]).append("$74$");
			buffer.append(cardState[4][12]).append("$75$"); buffer.append(cardState[4][13]).append("$e$");
			buffer.append(cardState[5][0]).append("$76$"); buffer.append(cardState[5][1]).append("$77$");
			buffer.append(cardState[5][2]).append("$78$"); buffer.append(cardState[5][3]).append("$79$");
			buffer.append(cardState[5][4]).append("$80$"); buffer.append(cardState[5][5]).append("$81$");
			buffer.append(cardState[5][6]).append("$82$"); buffer.append(cardState[5][7]).append("$83$");
			buffer.append(cardState[5][8]).append("$84$"); buffer.append(cardState[5][9]).append("$85$");
			buffer.append(cardState[5][10]).append("$86$"); buffer.append(cardState[5][11]).append("$87$");
			buffer.append(cardState[5][12]).append("$88$"); buffer.append(cardState[5][13]).append("$f$");
			buffer.append(cardState[6][0]).append("$89$"); buffer.append(cardState[6][1]).append("$90$");
			buffer.append(cardState[6][2]).append("$91$"); buffer.append(cardState[6][3]).append("$92$");
			buffer.append(cardState[6][4]).append("$93$"); buffer.append(cardState[6][5]).append("$94$");
			buffer.append(cardState[6][6]).append("$95$"); buffer.append(cardState[6][7]).append("$96$");
			buffer.append(cardState[6][8]).append("$97$"); buffer.append(cardState[6][9]).append("$98$");
			buffer.append(cardState[6][10]).append("$99$"); buffer.append(cardState[6][11]).append("$100$");
			buffer.append(cardState[6][12]).append("$101$"); buffer.append(cardState[6][13]).append("$g$");

			buffer.append(slideState[0][0]).append("$102$"); buffer.append(slideState[0][1]).append("$103$");
			buffer.append(slideState[0][2]).append("$104$"); buffer.append(slideState[0][3]).append("$105$");
			buffer.append(slideState[0][4]).append("$106$"); buffer.append(slideState[0][5]).append("$107$");
			buffer.append(slideState[0][6]).append("$108$"); buffer.append(slideState[0][7]).append("$109$");
			buffer.append(slideState[0][8]).append("$110$"); buffer.append(slideState[0][9]).append("$111$");
			buffer.append(slideState[0][10]).append("$112$"); buffer.append(slideState[0][11]).append("$113$");
			buffer.append(slideState[0][12]).append("$114$"); buffer.append(slideState[0][13]).append("$h$");
			buffer.append(slideState[1][0]).append("$115$"); buffer.append(slideState[1][1]).append("$116$");
			buffer.append(slideState[1][2]).append("$117$"); buffer.append(slideState[1][3]).append("$118$");
			buffer.append(slideState[1][4]).append("$119$"); buffer.append(slideState[1][5]).append("$120$");
			buffer.append(slideState[1][6]).append("$121$"); buffer.append(slideState[1][7]).append("$122$");
			buffer.append(slideState[1][8]).append("$123$"); buffer.append(slideState[1][9]).append("$124$");
			buffer.append(slideState[1][10]).append("$125$"); buffer.append(slideState[1][11]).append("$126$");
			buffer.append(slideState[1][12]).append("$127$"); buffer.append(slideState[1][13]).append("$i$");
			buffer.append(slideState[2][0]).append("$128$"); buffer.append(slideState[2][1]).append("$129$");
			buffer.append(slideState[2][2]).append("$130$"); buffer.append(slideState[2][3]).append("$131$");
			buffer.append(slideState[2][4]).append("$132$"); buffer.append(slideState[2][5]).append("$133$");
			buffer.append(slideState[2][6]).append("$134$"); buffer.append(slideState[2][7]).append("$135$");
			buffer.append(slideState[2][8]).append("$136$"); buffer.append(slideState[2][9]).append("$137$");
			buffer.append(slideState[2][10]).append("$138$"); buffer.append(slideState[2][11]).append("$139$");
			buffer.append(slideState[2][12]).append("$140$"); buffer.append(slideState[2][13]).append("$j$");
			buffer.append(slideState[3][0]).append("$141$"); buffer.append(slideState[3][1]).append("$142$");
			buffer.append(slideState[3][2]).append("$143$"); buffer.append(slideState[3][3]).append("$144$");
			buffer.append(slideState[3][4]).append("$145$"); buffer.append(slideState[3][5]).append("$146$");
			buffer.append(slideState[3][6]).append("$147$"); buffer.append(slideState[3][7]).append("$148$");
			buffer.append(slideState[3][8]).append("$149$"); buffer.append(slideState[3][9]).append("$150$");
			buffer.append(slideState[3][10]).append("$151$"); buffer.append(slideState[3][11]).append("$152$");
			buffer.append(slideState[3][12]).append("$153$"); buffer.append(slideState[3][13]).append("$k$");
			buffer.append(slideState[4][0]).append("$154$"); buffer.append(slideState[4][1]).append("$155$");
			buffer.append(slideState[4][2]).append("$156$"); buffer.append(slideState[4][3]).append("$157$");
			buffer.append(slideState[4][4]).append("$158$"); buffer.append(slideState[4][5]).append("$159$");
			buffer.append(slideState[4][6]).append("$160$"); buffer.append(slideState[4][7]).append("$161$");
			buffer.append(slideState[4][8]).append("$162$"); buffer.append(slideState[4][9]).append("$163$");
			buffer.append(slideState[4][10]).append("$164$"); buffer.append(slideState[4][11]).append("$165$");
			buffer.append(slideState[4][12]).append("$166$"); buffer.append(slideState[4][13]).append("$l$");
			buffer.append(slideState[5][0]).append("$167$"); buffer.append(slideState[5][1]).append("$168$");
			buffer.append(slideState[5][2]).append("$169$"); buffer.append(slideState[5][3]).append("$170$");
			buffer.append(slideState[5][4]).append("$171$"); buffer.append(slideState[5][5]).append("$172$");
			buffer.append(slideState[5][6]).append("$173$"); buffer.append(slideState[5][7]).append("$174$");
			buffer.append(slideState[5][8]).append("$175$"); buffer.append(slideState[5][9]).append("$176$");
			buffer.append(slideState[5][10]).append("$177$"); buffer.append(slideState[5][11]).append("$178$");
			buffer.append(slideState[5][12]).append("$179$"); buffer.append(slideState[5][13]).append("$m$");
			buffer.append(slideState[6][0]).append("$180$"); buffer.append(slideState[6][1]).append("$181$");
			buffer.append(slideState[6][2]).append("$182$"); buffer.append(slideState[6][3]).append("$183$");
			buffer.append(slideState[6][4]).append("$184$"); buffer.append(slideState[6][5]).append("$185$");
			buffer.append(slideState[6][6]).append("$186$"); buffer.append(slideState[6][7]).append("$187$");
			buffer.append(slideState[6][8]).append("$188$"); buffer.append(slideState[6][9]).append("$189$");
			buffer.append(slideState[6][10]).append("$190$"); buffer.append(slideState[6][11]).append("$191$");
			buffer.append(slideState[6][12]).append("$192$"); buffer.append(slideState[6][13]).append("$n$");
			buffer.append(midlet.board.level).append("$o$"); buffer.append(midlet.board.houseCounts[0]).append("$p$");
			buffer.append(midlet.board.houseCounts[1]).append("$q$"); buffer.append(midlet.board.houseCounts[2]).append("$r$");
			buffer.append(midlet.board.houseCounts[3]).append("$s$"); buffer.append(midlet.board.houseCounts[4]).append("$t$");
			buffer.append(midlet.board.houseCounts[5]).append("$u$"); buffer.append(midlet.board.houseCounts[6]).append("$v$");

			// The saved string is also kept in the midlet, and control returns to the first entry
			// of the menu's submenu.
			midlet.savedData = buffer.toString();
			SaveStore.save(midlet.savedData);
			saveRequested = false;
			midlet.menu.menuIndex = 0;
			midlet.menu.state = "submenu";
			midlet.display.setCurrent(midlet.menu);
		}
	}

	/**
	 * Starts the knock-down of one slot, as used by the demo teardown. Value 0 makes a standing
	 * card fall in its own style and empties its slot; value 1 starts the slide-off of a flat
	 * resting there. An empty slot or any other value changes nothing, and houseCounts is not
	 * touched.
	 */
	public final void setCardState(int row, int col, int value) {
		if (value == 0) {
			if (cardState[row][col] == 1) {
				cardState[row][col] = -1;
				fallState[row][col] = 1;
				fallX[row][col] = cardX[row][col];
				fallY[row][col] = cardY[row][col];
				fallFrame[row][col] = 0;
				cardX[row][col] = -100;
				cardY[row][col] = -100;
			} else if (cardState[row][col] == 2) {
				cardState[row][col] = -1;
				fallState[row][col] = 2;
				fallX[row][col] = cardX[row][col];
				fallY[row][col] = cardY[row][col];
				fallFrame[row][col] = 0;
				cardX[row][col] = -100;
				cardY[row][col] = -100;
			}
		} else if (value == 1) {
			if (slideState[row][col] == -1) return;
			slideState[row][col] = 2;
			slideFrame[row][col] = 0;
		}
	}

	/**
	 * Works out slot positions. Modes 0 and 1 reset the scene (table, open curtains, girl) and
	 * place only the cards that exist; mode 1 also selects the first button. Mode 2 serves the
	 * demo: it clears all cards and flats and positions every slot, so cards the demo adds later
	 * appear in their places.
	 */
	public final void layoutLevel(int mode) {
		if (mode != 2) {
			tableX = 0;
			tableY = 210;
			leftCurtainX = -120;
			leftCurtainY = -28;
			rightCurtainX = 210;
			rightCurtainY = -28;
			girlX = 41;
			girlY = 32;
			if (mode == 1) buttonSel = 0;
			// A row's start card sits at column r, x = 20 + 14r: for example, row 3 starts at x
			// 62.
			if (cardState[0][0] == 1) cardX[0][0] = 20;
			if (cardState[1][1] == 1) cardX[1][1] = 34;
			if (cardState[2][2] == 1) cardX[2][2] = 48;
			if (cardState[3][3] == 1) cardX[3][3] = 62;
			if (cardState[4][4] == 1) cardX[4][4] = 76;
			if (cardState[5][5] == 1) cardX[5][5] = 90;
			if (cardState[6][6] == 1) cardX[6][6] = 104;
			startCardPlaced = 0;
			rowBaseY = 250;
			// Row r gets y = 250 - 32r, so row 6 is at y 58. Each standing card passes its x + 14
			// to the next slot only if that slot holds a card, so a row runs on from its start
			// card and stops at the first gap. A flat's position is 6 px left of its slot's card.
			for (int r = 0; r < 7; r++) {
				for (int c = 0; c < 14; c++) {
					if (cardY[r][c] != -200)
						if (cardState[r][c] != -1) cardY[r][c] = rowBaseY;
					if (c != 13 && cardX[r][c] != -200) {
						if (cardState[r][c + 1] != -1 && cardState[r][c + 1] != 0) cardX[r][c + 1] = cardX[r][c] + 14;
					}
					if (cardState[r][c] != 0 && cardX[r][c] != -200 && cardY[r][c] != -200) {
						slideX[r][c] = cardX[r][c] - 6;
						slideY[r][c] = cardY[r][c];
					}
				}
				rowBaseY = rowBaseY - 32;
			}
		} else if (mode == 2) {
			cardX[0][0] = 20; cardX[1][1] = 34; cardX[2][2] = 48; cardX[3][3] = 62;
			cardX[4][4] = 76; cardX[5][5] = 90; cardX[6][6] = 104;
			for (int r = 0; r < 7; r++) {
				for (int c = 0; c < 14; c++) {
					if (cardState[r][c] == 1 || cardState[r][c] == 2) cardState[r][c] = -1;
					if (slideState[r][c] == 1) slideState[r][c] = -1;
				}
			}
			rowBaseY = 250;
			for (int r = 0; r < 7; r++) {
				for (int c = 0; c < 14; c++) {
					if (cardY[r][c] != -200) cardY[r][c] = rowBaseY;
					// Unlike modes 0 and 1, every slot that is not parked gets a position whatever
					// its state, because the demo fills states later without moving anything.
					if (c != 13 && cardX[r][c] != -200) cardX[r][c + 1] = cardX[r][c] + 14;
					if (cardState[r][c] != 0 && cardX[r][c] != -200 && cardY[r][c] != -200) {
						slideX[r][c] = cardX[r][c] - 6;
						slideY[r][c] = cardY[r][c];
					}
				}
				rowBaseY = rowBaseY - 32;
			}
		}
	}

	/**
	 * Marks the slots outside the shape of rows 1 to 6 with -200 so layout and drawing skip them:
	 * the outer columns on both sides of each row, one more column per side for each row up.
	 */
	public final void clearBorderSlots() {
		for (int r = 1; r < 7; r++) {
			cardX[r][0] = -200; cardX[r][13] = -200; cardY[r][0] = -200; cardY[r][13] = -200;
			slideX[r][0] = -200; slideX[r][13] = -200; slideY[r][0] = -200; slideY[r][13] = -200;
			if (r >= 2) {
				cardX[r][1] = -200; cardY[r][12] = -200; cardY[r][1] = -200; cardY[r][12] = -200;
				slideX[r][1] = -200; slideY[r][12] = -200; slideY[r][1] = -200; slideY[r][12] = -200;
			}
			if (r >= 3) {
				cardX[r][2] = -200; cardY[r][11] = -200; cardY[r][2] = -200; cardY[r][11] = -200;
				slideX[r][2] = -200; slideY[r][11] = -200; slideY[r][2] = -200; slideY[r][11] = -200;
			}
			if (r >= 4) {
				cardX[r][3] = -200; cardY[r][10] = -200; cardY[r][3] = -200; cardY[r][10] = -200;
				slideX[r][3] = -200; slideY[r][10] = -200; slideY[r][3] = -200; slideY[r][10] = -200;
			}
			if (r >= 5) {
				cardX[r][4] = -200; cardY[r][9] = -200; cardY[r][4] = -200; cardY[r][9] = -200;
				slideX[r][4] = -200; slideY[r][9] = -200; slideY[r][4] = -200; slideY[r][9] = -200;
			}
			if (r == 6) {
				cardX[r][5] = -200; cardY[r][8] = -200; cardY[r][5] = -200; cardY[r][8] = -200;
				slideX[r][5] = -200; slideY[r][8] = -200; slideY[r][5] = -200; slideY[r][8] = -200;
			}
		}
	}

	/**
	 * Staged collapse after a near-missed flat, or a missed right card at level 6. It is called on
	 * every tick with op equal to moveTimer, and only certain op values act, which spreads the
	 * falls over time. The parameter level hides the field, so the field is changed through
	 * this.level. The final step of each script clears pendingMove, resets moveTimer and drops
	 * play to a lower level.
	 */
	public final void moveCardTo(int level, int op, int row, int col) {
		// Level 1 script: op 1 drops the flat, op 6 the two left cards, op 8 the two right cards
		// (lowering houseCounts), op 10 slides off the flat before the site, op 12 fells the rest
		// of the row, op 14 slides the flat below, and op 16 fells the row below from col + 3 and
		// returns play to level 0.
		if (level == 1) {
			if (op == 1) {
				slideState[row][col + 1] = 4; slideX[row][col + 1] = handX; slideY[row][col + 1] = handY;
				slideFrame[row][col + 1] = 0; handX = -200; handY = -200;
			} else if (op == 6) {
				if (cardState[row][col] == 1) {
					cardState[row][col] = -1; fallState[row][col] = 1; fallX[row][col] = cardX[row][col];
					fallY[row][col] = cardY[row][col]; fallFrame[row][col] = 0; cardX[row][col] = -100; cardY[row][col] = -100;
				}
				if (cardState[row][col + 2] == 1) {
					cardState[row][col + 2] = -1; fallState[row][col + 2] = 1; fallX[row][col + 2] = cardX[row][col + 2];
					fallY[row][col + 2] = cardY[row][col + 2]; fallFrame[row][col + 2] = 0; cardX[row][col + 2] = -100; cardY[row][col + 2] = -100;
				}
			} else if (op == 8) {
				if (cardState[row][col + 1] == 2) {
					cardState[row][col + 1] = -1; fallState[row][col + 1] = 1; fallX[row][col + 1] = cardX[row][col + 1];
					fallY[row][col + 1] = cardY[row][col + 1]; fallFrame[row][col + 1] = 0; cardX[row][col + 1] = -100; cardY[row][col + 1] = -100;
					if (houseCounts[row] > 0) houseCounts[row]--;
				}
				if (cardState[row][col + 3] == 2) {
					cardState[row][col + 3] = -1; fallState[row][col + 3] = 1; fallX[row][col + 3] = cardX[row][col + 3];
					fallY[row][col + 3] = cardY[row][col + 3]; fallFrame[row][col + 3] = 0; cardX[row][col + 3] = -100; cardY[row][col + 3] = -100;
					if (houseCounts[row] > 0) houseCounts[row]--;
				}
			} else if (op == 10) {
				if (slideState[row][col - 1] == -1) return;
				slideState[row][col - 1] = 2; slideFrame[row][col - 1] = 0;
			} else if (op == 12) {
				for (int i = col + 4; i < 14; i++) {
					if (cardState[row][i] == -1) continue;
					if (cardState[row][i] == 1) {
						cardState[row][i] = -1; fallState[row][i] = 1; fallX[row][i] = cardX[row][i];
						fallY[row][i] = cardY[row][i]; fallFrame[row][i] = 0; cardX[row][i] = -100; cardY[row][i] = -100;
					}
					if (cardState[row][i] == 2) {
						cardState[row][i] = -1; fallState[row][i] = 2; fallX[row][i] = cardX[row][i];
						fallY[row][i] = cardY[row][i]; fallFrame[row][i] = 0; cardX[row][i] = -100; cardY[row][i] = -100;
						if (houseCounts[row] > 0) houseCounts[row]--;
					}
				}
			} else if (op == 14) {
				if (slideState[row - 1][col + 2] == -1) return;
				slideState[row - 1][col + 2] = 2; slideFrame[row - 1][col + 2] = 0;
			} else if (op == 16) {
				for (int i = col + 3; i < 14; i++) {
					if (cardState[row - 1][i] == -1) continue;
					if (slideState[row - 1][i] != -1) {
						slideState[row - 1][i] = 3; slideFrame[row - 1][i] = 0;
					}
					if (cardState[row - 1][i] == 1) {
						cardState[row - 1][i] = -1; fallState[row - 1][i] = 1; fallX[row - 1][i] = cardX[row - 1][i];
						fallY[row - 1][i] = cardY[row - 1][i]; fallFrame[row - 1][i] = 0; cardX[row - 1][i] = -100; cardY[row - 1][i] = -100;
					}
					if (cardState[row - 1][i] == 2) {
						cardState[row - 1][i] = -1; fallState[row - 1][i] = 2; fallX[row - 1][i] = cardX[row - 1][i];
						fallY[row - 1][i] = cardY[row - 1][i]; fallFrame[row - 1][i] = 0; cardX[row - 1][i] = -100; cardY[row - 1][i] = -100;
						if (houseCounts[row - 1] > 0) houseCounts[row - 1]--;
					}
				}
				pendingMove = 0; dragging = false; buttonSel = 0; this.level = 0; moveTimer = 0;
			}
		} else if (level == 2) {
			if (op == 1) {
				slideState[row][col + 1] = 4; slideX[row][col + 1] = handX; slideY[row][col + 1] = handY;
				slideFrame[row][col + 1] = 0; handX = -200; handY = -200;
			} else if (op == 6) {
				if (cardState[row][col] == 1) {
					cardState[row][col] = -1; fallState[row][col] = 1; fallX[row][col] = cardX[row][col];
					fallY[row][col] = cardY[row][col]; fallFrame[row][col] = 0; cardX[row][col] = -100; cardY[row][col] = -100;
				}
				if (cardState[row][col + 2] == 1) {
					cardState[row][col + 2] = -1; fallState[row][col + 2] = 1; fallX[row][col + 2] = cardX[row][col + 2];
					fallY[row][col + 2] = cardY[row][col + 2]; fallFrame[row][col + 2] = 0; cardX[row][col + 2] = -100; cardY[row][col + 2] = -100;
				}
			} else if (op == 8) {
				if (cardState[row][col + 1] == 2) {
					cardState[row][col + 1] = -1; fallState[row][col + 1] = 1; fallX[row][col + 1] = cardX[row][col + 1];
					fallY[row][col + 1] = cardY[row][col + 1]; fallFrame[row][col + 1] = 0; cardX[row][col + 1] = -100; cardY[row][col + 1] = -100;
					if (houseCounts[row] > 0) houseCounts[row]--;
				}
				if (cardState[row][col + 3] == 2) {
					cardState[row][col + 3] = -1; fallState[row][col + 3] = 1; fallX[row][col + 3] = cardX[row][col + 3];
					fallY[row][col + 3] = cardY[row][col + 3]; fallFrame[row][col + 3] = 0; cardX[row][col + 3] = -100; cardY[row][col + 3] = -100;
					if (houseCounts[row] > 0) houseCounts[row]--;
				}
			} else if (op == 10) {
				if (slideState[row][col - 1] == -1) return;
				slideState[row][col - 1] = 2; slideFrame[row][col - 1] = 0;
			} else if (op == 12) {
				for (int i = col + 4; i < 14; i++) {
					if (cardState[row][i] == -1) continue;
					if (cardState[row][i] == 1) {
						cardState[row][i] = -1; fallState[row][i] = 1; fallX[row][i] = cardX[row][i];
						fallY[row][i] = cardY[row][i]; fallFrame[row][i] = 0; cardX[row][i] = -100; cardY[row][i] = -100;
					}
					if (cardState[row][i] == 2) {
						cardState[row][i] = -1; fallState[row][i] = 2; fallX[row][i] = cardX[row][i];
						fallY[row][i] = cardY[row][i]; fallFrame[row][i] = 0; cardX[row][i] = -100; cardY[row][i] = -100;
						if (houseCounts[row] > 0) houseCounts[row]--;
					}
				}
			} else if (op == 14) {
				if (slideState[row - 1][col + 2] != -1) {
					slideState[row - 1][col + 2] = 2; slideFrame[row - 1][col + 2] = 0;
				}
				if (col != 8) {
					if (slideState[row - 2][col + 5] == -1) return;
					slideState[row - 2][col + 5] = 2; slideFrame[row - 2][col + 5] = 0;
				}
			} else if (op == 16) {
				for (int i = col + 3; i < 14; i++) {
					if (cardState[row - 1][i] == -1) continue;
					if (slideState[row - 1][i] != -1) {
						slideState[row - 1][i] = 3; slideFrame[row - 1][i] = 0;
					}
					if (cardState[row - 1][i] == 1) {
						cardState[row - 1][i] = -1; fallState[row - 1][i] = 1; fallX[row - 1][i] = cardX[row - 1][i];
						fallY[row - 1][i] = cardY[row - 1][i]; fallFrame[row - 1][i] = 0; cardX[row - 1][i] = -100; cardY[row - 1][i] = -100;
					}
					if (cardState[row - 1][i] == 2) {
						cardState[row - 1][i] = -1; fallState[row - 1][i] = 2; fallX[row - 1][i] = cardX[row - 1][i];
						fallY[row - 1][i] = cardY[row - 1][i]; fallFrame[row - 1][i] = 0; cardX[row - 1][i] = -100; cardY[row - 1][i] = -100;
						if (houseCounts[row - 1] > 0) houseCounts[row - 1]--;
					}
				}
				if (col == 8) { pendingMove = 0; dragging = false; buttonSel = 0; this.level = 1; moveTimer = 0; }
			} else if (op == 18 && col != 8) {
				for (int i = col + 6; i < 14; i++) {
					if (cardState[row - 2][i] == -1) continue;
					if (slideState[row - 2][i] != -1) { slideState[row - 2][i] = 2; slideFrame[row - 2][i] = 0; }
					if (cardState[row - 2][i] == 1) {
						cardState[row - 2][i] = -1; fallState[row - 2][i] = 1; fallX[row - 2][i] = cardX[row - 2][i];
						fallY[row - 2][i] = cardY[row - 2][i]; fallFrame[row - 2][i] = 0; cardX[row - 2][i] = -100; cardY[row - 2][i] = -100;
					} else if (cardState[row - 2][i] == 2) {
						cardState[row - 2][i] = -1; fallState[row - 2][i] = 2; fallX[row - 2][i] = cardX[row - 2][i];
						fallY[row - 2][i] = cardY[row - 2][i]; fallFrame[row - 2][i] = 0; cardX[row - 2][i] = -100; cardY[row - 2][i] = -100;
						if (houseCounts[row - 2] > 0) houseCounts[row - 2]--;
					}
				}
				pendingMove = 0; dragging = false; buttonSel = 0; this.level = 0; moveTimer = 0;
			}
		} else if (level == 3) {
			if (op == 1) {
				slideState[row][col + 1] = 4; slideX[row][col + 1] = handX; slideY[row][col + 1] = handY;
				slideFrame[row][col + 1] = 0; handX = -200; handY = -200;
			} else if (op == 6) {
				if (cardState[row][col] == 1) {
					cardState[row][col] = -1; fallState[row][col] = 1; fallX[row][col] = cardX[row][col];
					fallY[row][col] = cardY[row][col]; fallFrame[row][col] = 0; cardX[row][col] = -100; cardY[row][col] = -100;
				}
				if (cardState[row][col + 2] == 1) {
					cardState[row][col + 2] = -1; fallState[row][col + 2] = 1; fallX[row][col + 2] = cardX[row][col + 2];
					fallY[row][col + 2] = cardY[row][col + 2]; fallFrame[row][col + 2] = 0; cardX[row][col + 2] = -100; cardY[row][col + 2] = -100;
				}
			} else if (op == 8) {
				if (cardState[row][col + 1] == 2) {
					cardState[row][col + 1] = -1; fallState[row][col + 1] = 1; fallX[row][col + 1] = cardX[row][col + 1];
					fallY[row][col + 1] = cardY[row][col + 1]; fallFrame[row][col + 1] = 0; cardX[row][col + 1] = -100; cardY[row][col + 1] = -100;
					if (houseCounts[row] > 0) houseCounts[row]--;
				}
				if (cardState[row][col + 3] == 2) {
					cardState[row][col + 3] = -1; fallState[row][col + 3] = 1; fallX[row][col + 3] = cardX[row][col + 3];
					fallY[row][col + 3] = cardY[row][col + 3]; fallFrame[row][col + 3] = 0; cardX[row][col + 3] = -100; cardY[row][col + 3] = -100;
					if (houseCounts[row] > 0) houseCounts[row]--;
				}
			} else if (op == 10) {
				if (slideState[row][col - 1] == -1) return;
				slideState[row][col - 1] = 2; slideFrame[row][col - 1] = 0;
			} else if (op == 12) {
				for (int i = col + 4; i < 14; i++) {
					if (cardState[row][i] == -1) continue;
					if (cardState[row][i] == 1) {
						cardState[row][i] = -1; fallState[row][i] = 1; fallX[row][i] = cardX[row][i];
						fallY[row][i] = cardY[row][i]; fallFrame[row][i] = 0; cardX[row][i] = -100; cardY[row][i] = -100;
					}
					if (cardState[row][i] == 2) {
						cardState[row][i] = -1; fallState[row][i] = 2; fallX[row][i] = cardX[row][i];
						fallY[row][i] = cardY[row][i]; fallFrame[row][i] = 0; cardX[row][i] = -100; cardY[row][i] = -100;
						if (houseCounts[row] > 0) houseCounts[row]--;
					}
				}
			} else if (op == 14) {
				if (slideState[row - 1][col + 2] != -1) {
					slideState[row - 1][col + 2] = 2; slideFrame[row - 1][col + 2] = 0;
				}
				if (col != 7 && slideState[row - 2][col + 5] != -1) {
					slideState[row - 2][col + 5] = 2; slideFrame[row - 2][col + 5] = 0;
				}
				if (col == 3 && slideState[row - 3][col + 8] != -1) {
					slideState[row - 3][col + 8] = 2; slideFrame[row - 3][col + 8] = 0;
				}
			} else if (op == 16) {
				for (int i = col + 3; i < 14; i++) {
					if (cardState[row - 1][i] == -1) continue;
					if (slideState[row - 1][i] != -1) { slideState[row - 1][i] = 3; slideFrame[row - 1][i] = 0; }
					if (cardState[row - 1][i] == 1) {
						cardState[row - 1][i] = -1; fallState[row - 1][i] = 1; fallX[row - 1][i] = cardX[row - 1][i];
						fallY[row - 1][i] = cardY[row - 1][i]; fallFrame[row - 1][i] = 0; cardX[row - 1][i] = -100; cardY[row - 1][i] = -100;
					}
					if (cardState[row - 1][i] == 2) {
						cardState[row - 1][i] = -1; fallState[row - 1][i] = 2; fallX[row - 1][i] = cardX[row - 1][i];
						fallY[row - 1][i] = cardY[row - 1][i]; fallFrame[row - 1][i] = 0; cardX[row - 1][i] = -100; cardY[row - 1][i] = -100;
						if (houseCounts[row - 1] > 0) houseCounts[row - 1]--;
					}
				}
				if (col == 7) { pendingMove = 0; dragging = false; buttonSel = 0; this.level = 2; moveTimer = 0; }
			} else if (op == 18 && col != 7) {
				for (int i = col + 6; i < 14; i++) {
					if (cardState[row - 2][i] == -1) continue;
					if (slideState[row - 2][i] != -1) { slideState[row - 2][i] = 2; slideFrame[row - 2][i] = 0; }
					if (cardState[row - 2][i] == 1) {
						cardState[row - 2][i] = -1; fallState[row - 2][i] = 1; fallX[row - 2][i] = cardX[row - 2][i];
						fallY[row - 2][i] = cardY[row - 2][i]; fallFrame[row - 2][i] = 0; cardX[row - 2][i] = -100; cardY[row - 2][i] = -100;
					} else if (cardState[row - 2][i] == 2) {
						cardState[row - 2][i] = -1; fallState[row - 2][i] = 2; fallX[row - 2][i] = cardX[row - 2][i];
						fallY[row - 2][i] = cardY[row - 2][i]; fallFrame[row - 2][i] = 0; cardX[row - 2][i] = -100; cardY[row - 2][i] = -100;
						if (houseCounts[row - 2] > 0) houseCounts[row - 2]--;
					}
				}
				if (col == 5) { pendingMove = 0; dragging = false; buttonSel = 0; this.level = 1; moveTimer = 0; }
			} else if (op == 19 && col != 7 && col != 5) {
				if (cardState[0][12] == 1) {
					cardState[0][12] = -1; fallState[0][12] = 1; fallX[0][12] = cardX[0][12];
					fallY[0][12] = cardY[0][12]; fallFrame[0][12] = 0; cardX[0][12] = -100; cardY[0][12] = -100;
				}
				if (cardState[0][13] == 2) {
					cardState[0][13] = -1; fallState[0][13] = 2; fallX[0][13] = cardX[0][13];
					fallY[0][13] = cardY[0][13]; fallFrame[0][13] = 0; cardX[0][13] = -100; cardY[0][13] = -100;
					if (houseCounts[0] > 0) houseCounts[0]--;
				}
				if (col == 3) { pendingMove = 0; dragging = false; buttonSel = 0; this.level = 0; moveTimer = 0; }
			}
		} else if (level == 4) {
			if (op == 1) {
				slideState[row][col + 1] = 4; slideX[row][col + 1] = handX; slideY[row][col + 1] = handY;
				slideFrame[row][col + 1] = 0; handX = -200; handY = -200;
			} else if (op == 6) {
				if (cardState[row][col] == 1) {
					cardState[row][col] = -1; fallState[row][col] = 1; fallX[row][col] = cardX[row][col];
					fallY[row][col] = cardY[row][col]; fallFrame[row][col] = 0; cardX[row][col] = -100; cardY[row][col] = -100;
				}
				if (cardState[row][col + 2] == 1) {
					cardState[row][col + 2] = -1; fallState[row][col + 2] = 1; fallX[row][col + 2] = cardX[row][col + 2];
					fallY[row][col + 2] = cardY[row][col + 2]; fallFrame[row][col + 2] = 0; cardX[row][col + 2] = -100; cardY[row][col + 2] = -100;
				}
			} else if (op == 8) {
				if (cardState[row][col + 1] == 2) {
					cardState[row][col + 1] = -1; fallState[row][col + 1] = 1; fallX[row][col + 1] = cardX[row][col + 1];
					fallY[row][col + 1] = cardY[row][col + 1]; fallFrame[row][col + 1] = 0; cardX[row][col + 1] = -100; cardY[row][col + 1] = -100;
					if (houseCounts[row] > 0) houseCounts[row]--;
				}
				if (cardState[row][col + 3] == 2) {
					cardState[row][col + 3] = -1; fallState[row][col + 3] = 1; fallX[row][col + 3] = cardX[row][col + 3];
					fallY[row][col + 3] = cardY[row][col + 3]; fallFrame[row][col + 3] = 0; cardX[row][col + 3] = -100; cardY[row][col + 3] = -100;
					if (houseCounts[row] > 0) houseCounts[row]--;
				}
			} else if (op == 10) {
				if (slideState[row][col - 1] == -1) return;
				slideState[row][col - 1] = 2; slideFrame[row][col - 1] = 0;
			} else if (op == 12) {
				for (int i = col + 4; i < 14; i++) {
					if (cardState[row][i] == -1) continue;
					if (cardState[row][i] == 1) {
						cardState[row][i] = -1; fallState[row][i] = 1; fallX[row][i] = cardX[row][i];
						fallY[row][i] = cardY[row][i]; fallFrame[row][i] = 0; cardX[row][i] = -100; cardY[row][i] = -100;
					}
					if (cardState[row][i] == 2) {
						cardState[row][i] = -1; fallState[row][i] = 2; fallX[row][i] = cardX[row][i];
						fallY[row][i] = cardY[row][i]; fallFrame[row][i] = 0; cardX[row][i] = -100; cardY[row][i] = -100;
						if (houseCounts[row] > 0) houseCounts[row]--;
					}
				}
			} else if (op == 14) {
				if (slideState[row - 1][col + 2] != -1) {
					slideState[row - 1][col + 2] = 2; slideFrame[row - 1][col + 2] = 0;
				}
				if (col == 4 && slideState[row - 2][col + 5] != -1) {
					slideState[row - 2][col + 5] = 2; slideFrame[row - 2][col + 5] = 0;
				}
			} else if (op == 16) {
				for (int i = col + 3; i < 14; i++) {
					if (cardState[row - 1][i] == -1) continue;
					if (slideState[row - 1][i] != -1) { slideState[row - 1][i] = 3; slideFrame[row - 1][i] = 0; }
					if (cardState[row - 1][i] == 1) {
						cardState[row - 1][i] = -1; fallState[row - 1][i] = 1; fallX[row - 1][i] = cardX[row - 1][i];
						fallY[row - 1][i] = cardY[row - 1][i]; fallFrame[row - 1][i] = 0; cardX[row - 1][i] = -100; cardY[row - 1][i] = -100;
					}
					if (cardState[row - 1][i] == 2) {
						cardState[row - 1][i] = -1; fallState[row - 1][i] = 2; fallX[row - 1][i] = cardX[row - 1][i];
						fallY[row - 1][i] = cardY[row - 1][i]; fallFrame[row - 1][i] = 0; cardX[row - 1][i] = -100; cardY[row - 1][i] = -100;
						if (houseCounts[row - 1] > 0) houseCounts[row - 1]--;
					}
				}
				if (col == 6) { pendingMove = 0; dragging = false; buttonSel = 0; this.level = 3; moveTimer = 0; }
			} else if (op == 18 && col != 6) {
				for (int i = col + 6; i < 14; i++) {
					if (cardState[row - 2][i] == -1) continue;
					if (slideState[row - 2][i] != -1) { slideState[row - 2][i] = 2; slideFrame[row - 2][i] = 0; }
					if (cardState[row - 2][i] == 1) {
						cardState[row - 2][i] = -1; fallState[row - 2][i] = 1; fallX[row - 2][i] = cardX[row - 2][i];
						fallY[row - 2][i] = cardY[row - 2][i]; fallFrame[row - 2][i] = 0; cardX[row - 2][i] = -100; cardY[row - 2][i] = -100;
					} else if (cardState[row - 2][i] == 2) {
						cardState[row - 2][i] = -1; fallState[row - 2][i] = 2; fallX[row - 2][i] = cardX[row - 2][i];
						fallY[row - 2][i] = cardY[row - 2][i]; fallFrame[row - 2][i] = 0; cardX[row - 2][i] = -100; cardY[row - 2][i] = -100;
						if (houseCounts[row - 2] > 0) houseCounts[row - 2]--;
					}
				}
				if (col == 4) { pendingMove = 0; dragging = false; buttonSel = 0; this.level = 2; moveTimer = 0; }
			}
		} else if (level == 5) {
			if (op == 1) {
				slideState[row][col + 1] = 4; slideX[row][col + 1] = handX; slideY[row][col + 1] = handY;
				slideFrame[row][col + 1] = 0; handX = -200; handY = -200;
			} else if (op == 6) {
				if (cardState[row][col] == 1) {
					cardState[row][col] = -1; fallState[row][col] = 1; fallX[row][col] = cardX[row][col];
					fallY[row][col] = cardY[row][col]; fallFrame[row][col] = 0; cardX[row][col] = -100; cardY[row][col] = -100;
				}
				if (cardState[row][col + 2] == 1) {
					cardState[row][col + 2] = -1; fallState[row][col + 2] = 1; fallX[row][col + 2] = cardX[row][col + 2];
					fallY[row][col + 2] = cardY[row][col + 2]; fallFrame[row][col + 2] = 0; cardX[row][col + 2] = -100; cardY[row][col + 2] = -100;
				}
			} else if (op == 8) {
				if (cardState[row][col + 1] == 2) {
					cardState[row][col + 1] = -1; fallState[row][col + 1] = 1; fallX[row][col + 1] = cardX[row][col + 1];
					fallY[row][col + 1] = cardY[row][col + 1]; fallFrame[row][col + 1] = 0; cardX[row][col + 1] = -100; cardY[row][col + 1] = -100;
					if (houseCounts[row] > 0) houseCounts[row]--;
				}
				if (cardState[row][col + 3] == 2) {
					cardState[row][col + 3] = -1; fallState[row][col + 3] = 1; fallX[row][col + 3] = cardX[row][col + 3];
					fallY[row][col + 3] = cardY[row][col + 3]; fallFrame[row][col + 3] = 0; cardX[row][col + 3] = -100; cardY[row][col + 3] = -100;
					if (houseCounts[row] > 0) houseCounts[row]--;
				}
			} else if (op == 10) {
				if (slideState[row - 1][col + 2] != -1) {
					slideState[row - 1][col + 2] = 2; slideFrame[row - 1][col + 2] = 0;
				}
				if (cardState[row - 1][col + 3] == 1) {
					cardState[row - 1][col + 3] = -1; fallState[row - 1][col + 3] = 1; fallX[row - 1][col + 3] = cardX[row - 1][col + 3];
					fallY[row - 1][col + 3] = cardY[row - 1][col + 3]; fallFrame[row - 1][col + 3] = 0;
					cardX[row - 1][col + 3] = -100; cardY[row - 1][col + 3] = -100;
				}
				if (cardState[row - 1][col + 4] == 2) {
					cardState[row - 1][col + 4] = -1; fallState[row - 1][col + 4] = 1; fallX[row - 1][col + 4] = cardX[row - 1][col + 4];
					fallY[row - 1][col + 4] = cardY[row - 1][col + 4]; fallFrame[row - 1][col + 4] = 0;
					cardX[row - 1][col + 4] = -100; cardY[row - 1][col + 4] = -100;
					if (houseCounts[row - 1] > 0) houseCounts[row - 1]--;
				}
				pendingMove = 0; dragging = false; buttonSel = 0; this.level = 4; moveTimer = 0;
			}
		} else if (level == 6) {
			if (op == 1) {
				if (cardState[6][6] == 1) {
					cardState[6][6] = -1; fallState[6][6] = 1; fallX[6][6] = cardX[6][6];
					fallY[6][6] = cardY[6][6]; fallFrame[6][6] = 0; cardX[6][6] = -100; cardY[6][6] = -100;
				}
				if (cardState[6][7] == 2) {
					cardState[6][7] = -1; fallState[6][7] = 1; fallX[6][7] = cardX[6][7];
					fallY[6][7] = cardY[6][7]; fallFrame[6][7] = 0; cardX[6][7] = -100; cardY[6][7] = -100;
					if (houseCounts[6] > 0) houseCounts[6]--;
				}
			} else if (op == 4) {
				if (slideState[5][6] != -1) {
					slideState[5][6] = 2; slideFrame[5][6] = 0;
				}
				if (cardState[5][7] == 1) {
					cardState[5][7] = -1; fallState[5][7] = 1; fallX[5][7] = cardX[5][7];
					fallY[5][7] = cardY[5][7]; fallFrame[5][7] = 0; cardX[5][7] = -100; cardY[5][7] = -100;
				}
				if (cardState[5][8] == 2) {
					cardState[5][8] = -1; fallState[5][8] = 1; fallX[5][8] = cardX[5][8];
					fallY[5][8] = cardY[5][8]; fallFrame[5][8] = 0; cardX[5][8] = -100; cardY[5][8] = -100;
					if (houseCounts[5] > 0) houseCounts[5]--;
				}
				pendingMove = 0; dragging = false; buttonSel = 0; this.level = 5; moveTimer = 0;
			}
		}
	}

	/**
	 * Draws a non-negative value with digit images, least significant digit first. For justify 1,
	 * x starts at half the digit count and decreases by one for each digit. For example, 123 has 3
	 * digits, so x starts at 1 and puts 3 at 199, 2 at 190 and 1 at 181. A negative value reaches
	 * drawDigit with a negative digit, which has no image, so nothing is drawn.
	 */
	public final void drawNumber(Graphics graphics, int value, int justify) {
		int x = 0;
		int digits = 0;
		int rest = value;
		if (justify == 1 || justify == 2) {
			while (rest > 9) {
				rest /= 10;
				digits++;
			}
			digits++;
			// right-justified numbers start at the last digit slot, others at slot 0
			if (justify == 1) x = digits / 2;
			rest = value;
			while (rest > 9) {
				drawDigit(graphics, rest % 10, x, justify);
				rest /= 10;
				if (justify == 1) x--;
				else if (justify == 2) x++;
			}
			drawDigit(graphics, rest, x, justify);
		}
	}

	/**
	 * Places one digit image horizontally centred at 190 + 9x, 12 px from the top; x is the slot
	 * chosen by drawNumber.
	 */
	public final void drawDigit(Graphics graphics, int digit, int x, int justify) {
		if (justify == 1) {
			switch (digit) {
				case 0: graphics.drawImage(digitImages[0], 190 + x * 9, 12, Graphics.TOP | Graphics.HCENTER); break;
				case 1: graphics.drawImage(digitImages[1], 190 + x * 9, 12, Graphics.TOP | Graphics.HCENTER); break;
				case 2: graphics.drawImage(digitImages[2], 190 + x * 9, 12, Graphics.TOP | Graphics.HCENTER); break;
				case 3: graphics.drawImage(digitImages[3], 190 + x * 9, 12, Graphics.TOP | Graphics.HCENTER); break;
				case 4: graphics.drawImage(digitImages[4], 190 + x * 9, 12, Graphics.TOP | Graphics.HCENTER); break;
				case 5: graphics.drawImage(digitImages[5], 190 + x * 9, 12, Graphics.TOP | Graphics.HCENTER); break;
				case 6: graphics.drawImage(digitImages[6], 190 + x * 9, 12, Graphics.TOP | Graphics.HCENTER); break;
				case 7: graphics.drawImage(digitImages[7], 190 + x * 9, 12, Graphics.TOP | Graphics.HCENTER); break;
				case 8: graphics.drawImage(digitImages[8], 190 + x * 9, 12, Graphics.TOP | Graphics.HCENTER); break;
				case 9: graphics.drawImage(digitImages[9], 190 + x * 9, 12, Graphics.TOP | Graphics.HCENTER); break;
				default: break;
			}
		}
	}

	/**
	 * Reports whether any corner or the centre of rectangle 2 (x2, y2, w2, h2) lies strictly
	 * inside rectangle 1 (x1, y1, w1, h1); points on an edge do not count. For example, with
	 * target (100, 200, 6, 6) and card point (100, 201, 1, 1), the left corners fail because 100
	 * is not greater than 100, but the corner at x 101 hits.
	 */
	public final boolean hitTest(Graphics graphics, int x1, int y1, int x2, int y2, int w1, int h1, int w2, int h2) {
		boolean hit;

		if (x2 > x1 && x2 < x1 + w1 && y2 > y1 && y2 < y1 + h1) hit = true;
		else if (x2 + w2 > x1 && x2 + w2 < x1 + w1 && y2 > y1 && y2 < y1 + h1) hit = true;
		else if (x2 + w2 > x1 && x2 + w2 < x1 + w1 && y2 + h2 > y1 && y2 + h2 < y1 + h1) hit = true;
		else if (x2 > x1 && x2 < x1 + w1 && y2 + h2 > y1 && y2 + h2 < y1 + h1) hit = true;
		else if (x2 + w2 / 2 > x1 && x2 + w2 / 2 < x1 + w1 && y2 + h2 / 2 > y1 && y2 + h2 / 2 < y1 + h1) hit = true;
		else hit = false;

		return hit;
	}

	/**
	 * Puts every flag, counter and slot back to the constructor's starting state, with the
	 * curtains half closed so the opening animation runs again and play waits for a new intro.
	 */
	public final void resetGame() {
		levelIntro = tutorialOn = showScorecard = saveRequested = autoPlaying = levelWon = false;
		paused = false;
		pickLeft = pickRight = pickFlat = handLeft = handRight = handsUp = dropRequested = false;
		dropHitRight = dropHitLeft = dropHitFlat = collapseHitFlat = gapHitLeft = false;
		cardSettled = true;
		fillingGap = ghostPair = ghostRight = ghostLeft = pairNext = showHint = dragging = gameWon = scorecardView = ghostHitLeft = false;
		ghostHitRight = ghostHitPairA = ghostHitPairB = skipRow = holdingMove = false;
		holdCount = 0;
		tableX = 0; tableY = 210; girlX = 41; girlY = 32;
		leftCurtainX = -38; leftCurtainY = -28;
		rightCurtainX = 136; rightCurtainY = -28;
		level = 0; moveTimer = 0; demoStep = 0; demoSubStep = 0;
		curtainOpening = true;
		for (int r = 0; r < 7; r++) {
			for (int c = 0; c < 14; c++) {
				cardX[r][c] = -100; cardY[r][c] = -100; slideX[r][c] = -100; slideY[r][c] = -100;
				fallState[r][c] = -1; fallX[r][c] = -1; fallY[r][c] = -1;
			}
		}
		cardX[0][0] = -500; cardY[0][0] = -500;
		clearBorderSlots();
		handX = -200; handY = -200; buttonSel = -1; demoStep = 0; demoSubStep = 0; introStep = 0; levelLoadStep = 0;
		blockedLeft = blockedRight = blockedFlat = 0;
		moveDir = 0; cardsPlaced = 0; pendingMove = 0; animKind = 0; girlPose = 0; messageTimer = 0;
	}

	/**
	 * Reads the stored names and scores first so that RMS.scores is filled, then sends the player
	 * to the name-entry screen if totalHouses beats any of the five stored scores, and otherwise
	 * back to the menu in its "wannacompete" state.
	 */
	public final void finishGame() {
		gameEnded = 1;
		RMS.readscore(RMS.names, RMS.scores);
		if (totalHouses > RMS.scores[0] || totalHouses > RMS.scores[1] || totalHouses > RMS.scores[2] || totalHouses > RMS.scores[3] || totalHouses > RMS.scores[4]) {
			midlet.highScoreScreen = new HighScoreScreen(midlet);
			midlet.display.setCurrent(midlet.highScoreScreen);
			return;
		} else {
			midlet.menu.state = "wannacompete";
			midlet.menu.scrollOffset = 0;
			midlet.display.setCurrent(midlet.menu);
			return;
		}
	}

	/**
	 * Only stops tutorial scrolling; moveDir is left as it is, so the held card keeps drifting
	 * after the key is released.
	 */
	public final void keyReleased(int key) {
		scrollDir = 0;
	}

	public final void keyPressed(int key) {
		switch (key) {
			case -2:
			case KEY_NUM8:
				// Once the tutorial text is up, down and up scroll it; otherwise they set the
				// drift direction, unless a target pause is in progress.
				if (tutorialOn && tutorialDone) { scrollDir = 2; break; }
				if (!holdingMove) moveDir = 4;
				break;
			case -1:
			case KEY_NUM2:
				if (tutorialOn && tutorialDone) { scrollDir = 1; break; }
				if (!holdingMove) moveDir = 3;
				break;
			case -4:
			case KEY_NUM6:
				// While no card is held, right and left move the selector, wrapping 0→1→2→0 and
				// back; in the demo the selector does not move.
				if (!dragging && !demoMode) {
					if (buttonSel == 2) { buttonSel = 0; break; }
					buttonSel = buttonSel + 1;
					break;
				}
				if (!holdingMove) moveDir = 2;
				break;
			case -3:
			case KEY_NUM4:
				if (!dragging && !demoMode) {
					if (buttonSel == 0) { buttonSel = 2; break; }
					buttonSel = buttonSel - 1;
					break;
				}
				if (!holdingMove) moveDir = 1;
				break;
			case -5:
			case KEY_NUM5:
				if (gameWon) {
					if (!scorecardView) {
						scorecardView = true;
					} else if (scorecardView) {
						// Store a fresh game before leaving
						midlet.savedData = "1$11$-1$12$-1$13$-1$14$-1$15$-1$16$-1$17$-1$18$-1$19$-1$20$-1$21$-1$22$-1$23$-1$a$0$24$-1$25$-1$26$-1$27$-1$28$-1$29$-1$30$-1$31$-1$32$-1$33$-1$34$-1$35$-1$36$0$b$0$37$0$38$-1$39$-1$40$-1$41$-1$42$-1$43$-1$44$-1$45$-1$46$-1$47$-1$48$0$49$0$c$0$50$0$51$0$52$-1$53$-1$54$-1$55$-1$56$-1$57$-1$58$-1$59$-1$60$0$61$0$62$0$d$0$63$0$64$0$65$0$66$-1$67$-1$68$-1$69$-1$70$-1$71$-1$72$0$73$0$74$0$75$0$e$0$76$0$77$0$78$0$79$0$80$-1$81$-1$82$-1$83$-1$84$0$85$0$86$0$87$0$88$0$f$0$89$0$90$0$91$0$92$0$93$0$94$-1$95$-1$96$0$97$0$98$0$99$0$100$0$101$0$g$-1$102$-1$103$-1$104$-1$105$-1$106$-1$107$-1$108$-1$109$-1$110$-1$111$-1$112$-1$113$-1$114$-1$h$-1$115$-1$116$-1$117$-1$118$-1$119$-1$120$-1$121$-1$122$-1$123$-1$124$-1$125$-1$126$-1$127$-1$i$-1$128$-1$129$-1$130$-1$131$-1$132$-1$133$-1$134$-1$135$-1$136$-1$137$-1$138$-1$139$-1$140$-1$j$-1$141$-1$142$-1$143$-1$144$-1$145$-1$146$-1$147$-1$148$-1$149$-1$150$-1$151$-1$152$-1$153$-1$k$-1$154$-1$155$-1$156$-1$157$-1$158$-1$159$-1$160$-1$161$-1$162$-1$163$-1$164$-1$165$-1$166$-1$l$-1$167$-1$168$-1$169$-1$170$-1$171$-1$172$-1$173$-1$174$-1$175$-1$176$-1$177$-1$178$-1$179$-1$m$-1$180$-1$181$-1$182$-1$183$-1$184$-1$185$-1$186$-1$187$-1$188$-1$189$-1$190$-1$191$-1$192$-1$n$0$o$0$p$0$q$0$r$0$s$0$t$0$u$0$v$";
						SaveStore.save(midlet.savedData);
						// totalHouses still holds this game's sum when finishGame compares it with
						// the records.
						finishGame();
					}
					break;
				}
				// Fire moves through the opening screens in order: the tutorial leads to the demo,
				// and the demo leads to the intro and play.
				if (tutorialOn) { tutorialOn = false; demoMode = true; break; }
				if (demoMode && !tutorialOn && !curtainOpening) { demoMode = false; levelIntro = true; buttonSel = 0; break; }
				if (!demoMode && !levelIntro && !showScorecard && !levelWon && !curtainOpening) {
					if (!dragging) {
						row_label:
						{
						// Every pick starts out refused. The scan of the level's row then clears
						// at most one flag, for the first site it meets: a flat site (only when
						// the flat button is selected), a right card with an empty slot after it
						// (left card allowed), a left card with an empty slot after it (right card
						// allowed), or two empty slots while button 0 is selected (left card
						// allowed).
						blockedLeft = 1;
						blockedRight = 1;
						blockedFlat = 1;
						for (int r = 6; r >= 0; r--) {
							if (r != level) continue;
							for (int c = 0; c < 13; c++) {
								if (buttonSel == 2 && cardState[r][c] == 1 && cardState[r][c + 1] == 2 && cardState[r][c + 2] == 1 && cardState[r][c + 3] == 2 && slideState[r][c + 1] == -1) {
									blockedLeft = 1; blockedRight = 1; blockedFlat = 0;
									if (r != 6) {
										if (cardState[r + 1][c] == 2) pairNext = true;
										else pairNext = false;
									}
									ghostRow = r; ghostCol = c; ghostPair = true; break row_label;
								} else if (cardState[r][c] == 2 && cardState[r][c + 1] == -1 && slideState[r][c] == -1) {
									blockedLeft = 0; blockedRight = 1; blockedFlat = 1; ghostRow = r; ghostCol = c; ghostLeft = true; break row_label;
								} else if (cardState[r][c] == 2 && cardState[r][c + 1] == -1 && slideState[r][c] == 1) {
									blockedRight = 1; blockedFlat = 1; blockedLeft = 0; ghostRow = r; ghostCol = c; ghostRight = true; break row_label;
								} else if (cardState[r][c] == 1 && cardState[r][c + 1] == -1) {
									blockedLeft = 1; blockedRight = 0; blockedFlat = 1; ghostRow = r; ghostCol = c; ghostRight = true; break row_label;
								} else if (buttonSel == 0 && cardState[r][c] == -1 && cardState[r][c + 1] == -1) {
									blockedLeft = 0; blockedRight = 1; blockedFlat = 1; break row_label;
								}
							}
						}
						}
						ghostFrames = 0;
						dragging = true;
						if (buttonSel == 0) pickLeft = true;
						else if (buttonSel == 1) pickRight = true;
						else if (buttonSel == 2) pickFlat = true;
						holdingMove = false; holdCount = 0;
					} else if (dragging && (!handRight && pickRight || !handLeft && pickLeft || !handsUp && pickFlat)) {
						if (pickLeft) pickLeft = false;
						else if (pickRight) pickRight = false;
						else if (pickFlat) pickFlat = false;
						dragging = false; buttonSel = 0;
					} else if (dragging && (handRight || handLeft || handsUp) && !dropRequested) {
						dropRequested = true; holdingMove = false; holdCount = 0;
					}
					// Every fire during play clears the hover results, so the tint and pause start
					// again from the next hover test.
					if (ghostHitRight) { ghostHitRight = false; }
					if (ghostHitLeft) { ghostHitLeft = false; }
					if (ghostHitPairA) { ghostHitPairA = false; }
					if (ghostHitPairB) { ghostHitPairB = false; }
					if (skipRow) { skipRow = false; }
					break;
				}
				// Fire on the scorecard after a win moves to the next level and lets the curtain
				// code lay it out again.
				if (showScorecard && levelWon && !levelIntro) {
					showScorecard = false;
					levelWon = false;
					curtainOpening = true;
					level++;
					levelLoadStep = 0;
				}
				break;
			default:
				// The save key works only during normal play, and key -7 toggles pause at any
				// time.
				if (key == -6) {
					if (!levelWon && !tutorialOn && !gameWon && !demoMode && !levelIntro && !curtainOpening) saveRequested = true;
				} else if (key == -7) {
					if (!paused) paused = true;
					else if (paused) paused = false;
				}
				break;
		}
	}
}
