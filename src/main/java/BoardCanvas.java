/*
 * Runs one board screen of a card-stacking game on a 128 by 160 area. Each call to paint advances
 * timers and animations, carries out whatever keyPressed has requested, and draws one of four
 * views: the board, a score card, the tutorial or a pause bar. Board state lives in parallel 7 by
 * 14 grids, where the first index is the row counted up from the table and the second is the place
 * along that row; cellState and roofState hold the card states and the other grids hold positions
 * and fall progress. Key handlers only set flags, which paint consumes; hitTest resolves drops,
 * and handleAction, applyMove or inline code start the falls. prepareBoard and clearBorders lay
 * out coordinates from the states, reset restores starting values, and the save string built in
 * paint is read back through the midlet's parseSettings at the next board intro.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Canvas that draws and runs the house-of-cards board.
/**
 * Canvas holding the per-cell state of a card grid of 7 columns by 14 rows, every grid indexed
 * [column][row]. Removing a card always follows one pattern. cellState becomes 6 and the fall type
 * is recorded. The card's cardX and cardY are copied into fallingX and fallingY,
 * fallingFrame is zeroed, and cardX and cardY are set to -100. Every removal first checks for
 * state 1 or 2, so a cell already at 6 is never removed twice.
 */
public final class BoardCanvas extends FullCanvas
{
	/**
	 * Owning midlet. paint and keyPressed reach through it for savedData, parseSettings, the menu
	 * screen and its arrow images, the display, the TopScore screen, and the board whose
	 * housesBuilt and totalScore the score card prints.
	 */
	HouseOfCards_N40_128_160 midlet;
	/**
	 * The constructor fixes these at 128 and 160. The message boxes, overlays and clipping
	 * rectangles are placed from them, while paint still clears and masks a wider 176 by 208 area
	 * around the board.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * Drawn at the origin after the cards and falling pieces, so it frames the board, and the slot
	 * highlight boxes are drawn on top of it. Like every image field, it is loaded in showNotify
	 * and dropped in hideNotify and before a save.
	 */
	Image backgroundImage;
	/**
	 * Used as the drop shadow under left cards above row 0 and under a held card, and for the
	 * three tiles of the bottom bar.
	 */
	Image shadowImage;
	Image table;
	/**
	 * The gripping hand images are drawn with a held card and for the first two frames of a drop
	 * animation. The release images are drawn from frame 2 of the drop, in the intro slide of the
	 * first card and in the tutorial.
	 */
	Image rightHandImage;
	Image rightReleaseImage;
	Image leftHandImage;
	Image leftReleaseImage;
	/**
	 * Two-hand images used while the flat card is held, with one hand 14 px left of the card and
	 * one 25 px right, and by drop animation 3. The _r variants are the release frames.
	 */
	Image uhandr;
	Image uhandr_r;
	Image uhandl;
	Image uhandl_r;
	/**
	 * Drawn instead of backdropImage on odd levels, 20 px lower.
	 */
	Image backdropAltImage;
	/**
	 * The constructor allocates 23 slots. showNotify loads slots 2, 8 and 22 and keeps them. The
	 * fall and roof animations load each other slot, draw it and set it back to null within one
	 * frame.
	 */
	Image[] cardImages;
	/**
	 * Backdrop used on even levels, in the demo and in the tutorial.
	 */
	Image backdropImage;
	/**
	 * Ghost images. They are drawn at the place the fire-key search chose, and at the hand once
	 * the hand is over that place.
	 */
	Image leftHintImage;
	Image rightHintImage;
	Image flatHintImage;
    /**
     * The field is static and each new BoardCanvas replaces it, so every instance draws with the
     * font created last.
     */
    public static BitmapFont font;
	/**
	 * The right soft key sets and clears it. While it is set, paint draws only the pause bar, and
	 * neither frameCount nor any animation advances.
	 */
	boolean paused = false;
	/**
	 * The first fire press sets one of these from selectedSlot. On the next paint, a request whose
	 * Blocked field is 1 stays set so the blocked box shows; any other request becomes the
	 * matching holding flag, with the hand moved to (110, 20).
	 */
	boolean leftCardRequested = false;
	boolean rightCardRequested = false;
	boolean flatCardRequested = false;
	/**
	 * True from the first fire press until the card is placed, falls, is cancelled, or a collapse
	 * script ends. While it is true, the left and right keys steer the hand instead of cycling
	 * selectedSlot, and the slot highlight is hidden.
	 */
	boolean cardActive = false;
	/**
	 * paint sets one of these from whichever request flag is set, tested in the order left, right,
	 * flat. The flag chooses the hand image, the snap search and the drop branch that run.
	 */
	boolean holdingLeftCard = false;
	boolean holdingRightCard = false;
	boolean holdingFlatCard = false;
	/**
	 * Set by the fire press that confirms a drop. The drop block clears it at its end in the same
	 * paint, whatever the search found.
	 */
	boolean dropConfirmed = false;
	/**
	 * Hit latches for the drop block. Each is computed by hitTest only while it is false, and it
	 * is reset to false once it has placed the card.
	 */
	boolean rightDropHit = false;
	boolean leftDropHit = false;
	boolean flatDropHit = false;
	/**
	 * Set when the flat card misses its place but lands inside the wider collapse box. It starts a
	 * collapse and is cleared straight after.
	 */
	boolean flatCollapseHit = false;
	/**
	 * Hit latch for the first card of a new row, tested against the card below and to the right of
	 * the empty place.
	 */
	boolean cornerDropHit = false;
	/**
	 * False while the two-card fall after a missed right card is animating. The animation sets it
	 * back to true after its tenth frame.
	 */
	boolean pairFallDone = true;
	/**
	 * Set when the left card is taken at levels 1 to 6 while [level][level], the first place of
	 * the row, is empty (6) and the place before it is outside (0). The left snap, hint and drop
	 * code then use the corner search for row level, and cornerX and cornerY follow the scroll. A
	 * hit on that place clears it.
	 */
	boolean startingRow = false;
	/**
	 * The fire-key pattern search sets these hint flags, which choose the ghost image that paint
	 * blinks at hintRow and hintCol. Requesting a blocked card or dropping a card clears them.
	 */
	boolean flatHint = false;
	boolean rightHint = false;
	boolean leftHint = false;
	/**
	 * Set by a flat-card drop that is neither a hit nor a collapse. The 'Choose right place' box
	 * shows for 15 frames, and the flag clears on the twentieth frame, using animFrame as its
	 * counter.
	 */
	boolean wrongPlace = false;
	/**
	 * Starts true. While it is set and the demo is off, paint loads the saved game on its first
	 * frame, lays the board out, and pans the camera into its starting position.
	 */
	boolean boardIntro = true;
	/**
	 * Set 51 frames after levelComplete. It switches paint to the score card, and the next fire
	 * press raises level.
	 */
	boolean rowComplete = false;
	/**
	 * Set by the left soft key. On the next paint the images are dropped, the save string is
	 * written and the menu is shown; no board is drawn in that frame.
	 */
	boolean saveRequested = false;
	/**
	 * In demo mode paint builds a full house and collapses it on its own. The fire key ends the
	 * demo and starts the board intro.
	 */
	boolean demoMode = false;
	/**
	 * Set once the demo pan has counted four legs. Each frame then advances collapseStep through
	 * the scripted removals.
	 */
	boolean demoCollapse = false;
	/**
	 * Curtain-opening phase at the start of a level. For levels above 0, its first frame rebuilds
	 * the card coordinates from cellState.
	 */
	boolean rowIntro = true;
	/**
	 * Set when the last roof of the current row is placed. paint then closes the curtains and
	 * later sets rowComplete, and keyPressed ignores card input.
	 */
	boolean levelComplete = false;
	/**
	 * Set when a right card lands in row 6. gameOverConfirmed then steps from the completion box
	 * to the score card and on to endGame.
	 */
	boolean gameOver = false;
	/**
	 * While it is set, paint runs the tutorial animation instead of the board.
	 */
	boolean storyShown = false;
	/**
	 * True when the row above the hinted run already holds a right card at the run's first column.
	 * The flat ghost is then drawn 8 px right of the hint card instead of 4 px, and the snap uses
	 * the roof-relative box.
	 */
	boolean flatHintWide = false;
	/**
	 * Set when the tutorial hand has finished, at demoPhase 20. It shows the scrolling text list
	 * and sends the up and down keys to scrollDirection.
	 */
	boolean tutorialMenu = false;
	/**
	 * Per-frame results of the snap tests. Besides driving the snap, they move the ghost from the
	 * target place to the hand once the hand is over the target.
	 */
	boolean leftHit = false;
	boolean rightHit = false;
	boolean flatHit = false;
	boolean flatRoofHit = false;
	/**
	 * Lets the left-card snap search leave both loops after the first row that holds a right card
	 * followed by an empty place. It is cleared as soon as it is used.
	 */
	boolean rowFound = false;
	/**
	 * Set on the first frame of a snap, when moveDirection is parked at -1. While it is set, the
	 * arrow keys are ignored, so the hand rests on the spot until the snap counter releases it.
	 */
	boolean snapLocked = false;
	/**
	 * Second stage of game over. False shows the completion box and true shows the score card; the
	 * next fire press then writes the default save and calls endGame.
	 */
	boolean gameOverConfirmed = false;
	/**
	 * 1 scrolls the tutorial list up and 2 scrolls it down, 5 px per frame. keyReleased sets it
	 * back to 0.
	 */
	int scrollDirection;
	/**
	 * Vertical offset of the tutorial list. It never goes above 0 and changes in steps of 5.
	 */
	int listScroll;
    /**
     * Overwritten from housesBuilt on every drawn board frame.
     */
	int totalScore = 5000000;
	int gameEntered = 0;
	/**
	 * Set to 1 when endGame runs.
	 */
	int endState = 0;
	/**
	 * Counts flat cards placed in the current level. It is zeroed when the level completes.
	 */
	int flatPlaced;
	/**
	 * Counts left cards taken from the deck. It is zeroed together with flatPlaced when a level
	 * completes.
	 */
	int cardsTaken;
	/**
	 * Working y used by prepareBoard. It starts at the row-0 height and drops by 22 for each
	 * higher row.
	 */
	int rowY;
	/**
	 * Frame counter of the demo. Step 0 clears the board, steps 1 to 77 each add one card or roof,
	 * and steps above 78 pan the view. It returns to 0 when the collapse finishes.
	 */
	int demoStep = 0;
	/**
	 * Counter with two uses. In the demo it counts finished pan legs, and the collapse starts at
	 * 4. In the tutorial it counts frames at the end of the hand's path, and the menu opens at 20.
	 */
	int demoPhase;
	/**
	 * Step of the demo collapse. Each value from 1 to 77 knocks down one card or starts one roof
	 * slide, and 90 restarts the demo.
	 */
	int collapseStep = 0;
	/**
	 * Counts board-intro frames. Only the first frame loads the save and lays out the board, and
	 * the intro sets it back to 0 when it ends.
	 */
	int introStep = 0;
	/**
	 * Makes the new-level rebuild in the curtain phase run once. keyPressed zeroes it when it
	 * raises level.
	 */
	int curtainStep = 0;
	/**
	 * Frames since levelComplete was set. It is reset to 0 when the score card takes over.
	 */
	int completeTimer;
	int bgTopX;
	int bgTopY;
	int bgTopX1;
	int bgTopY1;
	int bgTopX2;
	int bgTopY2;
	/**
	 * Camera offset built up by the intro, the demo pan and the play scroll. The play scroll keeps
	 * viewY between -10 and 50.
	 */
	int viewX;
	int viewY;
	/**
	 * Table position, which also serves as the horizontal scroll limit. The play scroll keeps
	 * groundX between -32 and 0, and the intro and demo pans end when it reaches fixed values.
	 */
	int groundX;
	int groundY;
	/**
	 * Left x of the first strip of each curtain. Seven 13 px strips are drawn from it, so each
	 * curtain is 91 px wide.
	 */
	int leftCurtainX;
	int leftCurtainY;
	int rightCurtainX;
	int rightCurtainY;
	/**
	 * Top-left corner of the backdrop image. It moves with every pan and scroll.
	 */
	int backdropX;
	int backdropY;
    /**
     * Set when a script finishes. Each final step clears cardActive, collapseActive and selectedSlot, sets
     * collapseFrame to 0, and stores a script-specific level from 0 to 5.
     */
	int level;
    /**
     * Action 1 copies handX and handY into roofX and roofY at row + 1 and then sets
     * both to -200.
     */
	int handX;
	int handY;
	/**
	 * Deck slot: 0 is the left card, 1 the right card and 2 the flat card, highlighted by a yellow
	 * box at x 2, 21 or 40. A value of -1 hides the box once a level or the game is finished.
	 */
	int selectedSlot;
	/**
	 * Movement of the held card: 1 left, 2 right, 3 up, 4 down, 0 none, and -1 frozen by a snap.
	 * keyReleased does not clear it, so the hand keeps moving one pixel per frame in the last
	 * direction until it meets a limit or a snap.
	 */
	int moveDirection;
	/**
	 * 1 blocks that card for the next move and 0 allows it. The fire key recomputes all three from
	 * the current row before each request.
	 */
	int leftCardBlocked;
	int rightCardBlocked;
	int flatCardBlocked;
	/**
	 * Positions of the two cards of a missed right-card drop while they fall. They are parked at
	 * -20 and -30 afterwards.
	 */
	int fallingLeftX;
	int fallingLeftY;
	int fallingRightX;
	int fallingRightY;
	/**
	 * Frame of the pair fall, from 0 to 10.
	 */
	int fallFrame;
	/**
	 * Place of the left partner in the fallen pair. When the fall ends that place is emptied at
	 * -100, except [0][0], which is put back and replays the intro.
	 */
	int fallRow;
	int fallCol;
	/**
	 * Place chosen by the fire-key search. The ghost images are drawn relative to that card's
	 * position.
	 */
	int hintRow;
	int hintCol;
	/**
	 * 1 while a collapse script runs; paint then calls applyMove on every frame.
	 */
	int collapseActive;
	/**
	 * Frame of the collapse script. It is passed to applyMove as the action number, so each script
	 * step runs on the frame equal to its number.
	 */
	int collapseFrame;
	/**
	 * collapseRow is the collapsing row and is passed to applyMove as moveType, so it also picks
	 * the script. collapseCol is the first column of the four-card run where the flat card fell.
	 */
	int collapseRow;
	int collapseCol;
	/**
	 * Where the drop animation draws the hands. They are set from the hand position when a drop is
	 * resolved and parked at -100 once the animation ends.
	 */
	int leftDropX;
	int leftDropY;
	int rightDropX;
	int rightDropY;
	/**
	 * Frame counter shared by the drop animations, the intro slide, the wrong-place box and the
	 * tutorial card. Each of them sets it to 0 when it starts.
	 */
	int animFrame;
	/**
	 * Counts blinking frames since the last fire press. From level 2 on, the ghost images stop
	 * after 30 of them.
	 */
	int hintTimer;
	/**
	 * Set when the starting-row state begins, at (10 + 10 × level, 150 - 30 × level), and moved by
	 * every play scroll.
	 */
	int cornerX;
	int cornerY;
	/**
	 * Cycles through 0, 1, 2 and 3, then back to 0, each time a demo pan finishes its fourth leg.
	 */
	int demoVariant;
	/**
	 * Tutorial frame counter. At 0 the tutorial restarts; opening the menu sets it to 100, and
	 * past 250 it wraps to 0, which replays the tutorial.
	 */
	int tutorialFrame;
	/**
	 * Tutorial positions. The card slides in from (-15, 122), and the right card follows a fixed
	 * path that starts at (110, 42).
	 */
	int tutorialCardX;
	int tutorialCardY;
	int tutorialHandX;
	int tutorialHandY;
	/**
	 * Frames since the tutorial card settled. The right card starts its path at 10.
	 */
	int tutorialDelay;
	/**
	 * Tip shown in the tutorial's top box: 1, 2 or 3 selects one of the three texts, and -1 shows
	 * none.
	 */
	int tutorialTip;
    /**
     * Counts frames while a tip is shown. It is set to -1 on reaching 30.
     */
    int tipTimer;
    /**
     * Column of row 0 whose card x decides the shadow colour while the first row is built.
     */
    int targetCol;
	/**
	 * Drop animation: 1 is the right hand, 2 the left hand, 3 both hands and 0 none. Each
	 * animation lasts ten frames.
	 */
	int dropAnimation;
	/**
	 * Each unpaused paint increments it. The hint ghosts skip frames where it is a multiple of 8,
	 * which makes them blink.
	 */
	int frameCount;
	/**
	 * Working x and y of each curtain's first strip, copied from the curtain at the start of the
	 * strip loop.
	 */
	int leftStripX;
	int leftStripY;
	int rightStripX;
	int rightStripY;
	/**
	 * The moveDirection saved when a snap freezes the hand, and restored when the snap counter
	 * runs out.
	 */
	int savedDirection;
	/**
	 * Frames the hand has spent on a snap spot. Any snap test that misses resets it to 0.
	 */
	int snapCounter = 0;
	/**
	 * All per-cell grids are 7 rows by 14 columns, and housesBuilt has one entry per row; loops
	 * must keep these bounds.
	 */
    // Leaning cards per place: 1 and 2 are the two cards of a pair, 6 is a free place.
    /**
     * Values handled here: 1 and 2 mark cards that can be removed, and 6 marks a removed cell.
     * Removing a state-2 card lowers housesBuilt for its column; removing a state-1 card does
     * not.
     */
	byte[][] cellState = new byte[7][14];
    // Flat cards laid on top of pairs: 1 placed, 2..4 falling, 6 none.
    /**
     * Roof states written by applyMove are 2, 3 and 4. Every guarded write leaves a state of 6
     * untouched. Only action 1 writes state 4 without that check.
     */
	byte[][] roofState = new byte[7][14];
	/**
	 * -1 when no card is falling at that place. 1 plays the left-card fall frames and 2 the
	 * right-card ones.
	 */
	int[][] cardFallType = new int[7][14];
	/**
	 * Card positions. -100 marks an empty place, -200 a place outside the triangle, and -500 keeps
	 * [0][0] off screen until the intro places it. These markers are tested by equality, which is
	 * why the play scroll and the intro pan leave them unchanged.
	 */
	int[][] cardX = new int[7][14];
	int[][] cardY = new int[7][14];
	/**
	 * Roof positions. prepareBoard sets each one 4 px left of the card with the same index, or 6
	 * px in the demo; -100 means no roof is drawn.
	 */
	int[][] roofX = new int[7][14];
	int[][] roofY = new int[7][14];
	/**
	 * Start and running position of a falling card; -1 when idle.
	 */
	int[][] fallingX = new int[7][14];
	int[][] fallingY = new int[7][14];
	/**
	 * 0 to 12; a card fall ends when it reaches 12.
	 */
	int[][] fallingFrame = new int[7][14];
	/**
	 * Frame of a roof slide or roof drop.
	 */
	int[][] roofFrame = new int[7][14];
	/**
	 * Only a right-card hit raises an entry. Every removal lowers its entry only while it is above
	 * 0, so no entry goes negative.
	 */
	int[] housesBuilt = new int[7];
    boolean cardFlipped = false;

	/**
	 * Loads from the jar every image the board draws each time the canvas is shown, skipping any
	 * still held, so everything hideNotify dropped comes back. All loads share one try block: the
	 * first that throws skips the rest of the list, and the exception is swallowed. cardImages
	 * must already be allocated by the constructor.
	 */
	public final void showNotify()
	{
		try 
		{
			if (backgroundImage == null)
				backgroundImage = Image.createImage("/unit.png");
			if (shadowImage == null) 
				shadowImage = Image.createImage("/shado2.png");
			// Slots 2, 8 and 22 hold the right, flat and left card images that paint draws every
			// frame, so these three stay loaded; the fall animations load the other slots one
			// frame at a time.
			if (cardImages[2] == null)
				cardImages[2] = Image.createImage("/card2.png");
			if (cardImages[8] == null)
				cardImages[8] = Image.createImage("/card8.png");
			if (cardImages[22] == null)
				cardImages[22] = Image.createImage("/card22.png");
			if (leftHintImage == null)
				leftHintImage = Image.createImage("/ghost1.png");
			if (rightHintImage == null)
				rightHintImage = Image.createImage("/ghost2.png");
			if (flatHintImage == null)
				flatHintImage = Image.createImage("/ghost3.png");
			if (table == null)								//table;
				table = Image.createImage("/table.png");
			if (backdropImage == null)								//girl0;
				backdropImage = Image.createImage("/girl0.png");
			if (backdropAltImage == null)							//girl1;
				backdropAltImage = Image.createImage("/girl1.png");
			if (rightHandImage == null)								//right hand;
				rightHandImage = Image.createImage("/rhand.png");
			if (rightReleaseImage == null)
				rightReleaseImage = Image.createImage("/rhand_r.png");
			if (leftHandImage == null)
				leftHandImage = Image.createImage("/lhand.png");
			if (leftReleaseImage == null)
				leftReleaseImage = Image.createImage("/lhand_r.png");
			if (uhandr == null)
				uhandr = Image.createImage("/uhandr.png");
			if (uhandr_r == null)
				uhandr_r = Image.createImage("/uhandr_r.png");
			if (uhandl == null)
				uhandl = Image.createImage("/uhandl.png");
			if (uhandl_r == null)
				uhandl_r = Image.createImage("/uhandl_r.png");
		}
		catch (Exception e) {}
	}

	/**
	 * Drops every image when the canvas is hidden, so the memory can be reclaimed while another
	 * screen shows. The board states, coordinates and flags are kept, and showNotify reloads the
	 * images when the canvas returns.
	 */
	public final void hideNotify()
	{
		backgroundImage = null;
		shadowImage = null;
		for (int i = 0; i < 23; i++)
			cardImages[i] = null;
		rightHandImage = null;
		rightReleaseImage = null;
		leftHandImage = null;
		leftReleaseImage = null;
		uhandr = null;
		uhandr_r = null;
		table = null;
		backdropImage = null;
		backdropAltImage = null;
		leftHintImage = null;
		rightHintImage = null;
		flatHintImage = null;
		uhandl = null;
		uhandl_r = null;
	}
	

	/**
	 * Fixes the screen size at 128 by 160 and sets the starting positions. It allocates the 23
	 * card image slots, marks every place empty (-100) with no fall, hides [0][0] at -500 and
	 * marks the places outside the triangle. cellState and roofState keep Java's default 0 until
	 * the intro loads the save.
	 */
	BoardCanvas(HouseOfCards_N40_128_160 midlet)
	{
		this.midlet = midlet;
		screenWidth = 128;
		screenHeight = 160;
		font = new BitmapFont();
		bgTopX = -42;
		bgTopY = 26;
		bgTopX1 = -42;
		bgTopY1 = -17;
		bgTopX2 = -42;
		bgTopY2 = -60;
		viewX = 0;
		viewY = 0;
		groundX = -16;
		groundY = 117;
		leftCurtainX = -14;
		leftCurtainY = -100;
		rightCurtainX = 66;
		rightCurtainY = -100;
		backdropX = 26;
		backdropY = 35;
		level = 0;
		handX = -200;
		handY = -200;
		selectedSlot = -1;
		leftCardBlocked = 0;
		rightCardBlocked = 0;
		flatCardBlocked = 0;
		moveDirection = 0;
		flatPlaced = 0;
		collapseActive = 0;
		dropAnimation = 0;
		demoVariant = 0;
		try 
		{
			new Random();
			new Random();
			cardImages = new Image[23];
			// Every coordinate starts at the -100 empty marker and every fall slot at -1, so
			// nothing is drawn until prepareBoard positions the cards.
			for (int row = 0; row < 7; row++)
			{
				for (int col = 0; col < 14; col++)
				{
					cardX[row][col] = -100;
					cardY[row][col] = -100;
					roofX[row][col] = -100;
					roofY[row][col] = -100;
					cardFallType[row][col] = -1;
					fallingX[row][col] = -1;
					fallingY[row][col] = -1;
				}
			}
			// [0][0] starts at -500 rather than -100, so the intro can tell it apart and slide it
			// in from the left.
			cardX[0][0] = -500;
			cardY[0][0] = -500;
			// Runs after the -100 fill so that the outside markers it writes are not overwritten.
			clearBorders();
		}
		catch (Exception e) {}
	}

    /**
     * One game frame. Unless the game is paused, the board view runs these steps in order:
     * backdrop and curtains, card requests, drop-hand animations, intro or demo scripts, board
     * rows, hints and the held card, message boxes, movement and scrolling, snap tests, drop
     * resolution, the collapse script, fall and roof animations, the frame overlay and the score.
     * Later steps see what earlier steps changed in the same frame, so moving a block changes
     * behaviour. The score card, tutorial and save views replace the board view when their flags
     * are set.
     */
    public final void paint(Graphics g) {
        if (!paused) {
            // frameCount drives the eight-frame blink of the hint ghosts.
            frameCount++;
            g.setColor(0, 0, 0);
            // Clears a 176 by 208 area, wider than the 128 by 160 board, so everything outside the
            // board stays black on a larger screen.
            g.fillRect(0, 0, 176, 208);
            // The board view runs only when no score card, save or tutorial is pending. Those
            // views are chosen further down, so each frame draws exactly one of them.
            if (!rowComplete && !saveRequested && !storyShown) {
                g.setColor(216, 182, 35);
                g.fillRect(0, 0, 128, 160);
                if (!demoMode) {
                    // Even levels use backdropImage and odd levels use backdropAltImage 20 px
                    // lower. A level above 6 draws neither.
                    if (level == 0 || level == 2 || level == 4 || level == 6) {
                        g.drawImage(backdropImage, backdropX, backdropY, Graphics.TOP | Graphics.LEFT);
                    } else if (level == 1 || level == 3 || level == 5) {
                        g.drawImage(backdropAltImage, backdropX, backdropY + 20, Graphics.TOP | Graphics.LEFT);
                    }
                } else {
                    g.drawImage(backdropImage, backdropX, backdropY, Graphics.TOP | Graphics.LEFT);
                }
                if (rowIntro) {
                    // Runs only on the first frame of a new level (curtainStep 0, level above 0,
                    // demo off). Coordinates are rebuilt from cellState, with removed places at
                    // -100 and outside places at -200, and roofs and falls are cleared.
                    // prepareBoard(0) then positions the remaining cards and half-closes the
                    // curtains, and selectedSlot returns to the left card.
                    if (level != 0 && curtainStep == 0 && !demoMode) {
                        for (int i1 = 0; i1 < 7; i1++) {
                            for (int i2 = 0; i2 < 14; i2++) {
                                if (cellState[i1][i2] == 6) {
                                    cardX[i1][i2] = -100;
                                    cardY[i1][i2] = -100;
                                } else if (cellState[i1][i2] == 0) {
                                    cardX[i1][i2] = -200;
                                    cardY[i1][i2] = -200;
                                }
                                roofX[i1][i2] = -100;
                                roofY[i1][i2] = -100;
                                cardFallType[i1][i2] = -1;
                                fallingX[i1][i2] = -1;
                                fallingY[i1][i2] = -1;
                            }
                        }
                        prepareBoard(0);
                        curtainStep++;
                        selectedSlot = 0;
                        cardActive = false;
                    }
                    // The curtains open 2 px per frame. From prepareBoard(0)'s -24 and 88, the
                    // left curtain needs 20 frames to reach -64 and the right one 15 frames to
                    // reach 118.
                    if (leftCurtainX > -64) {
                        leftCurtainX -= 2;
                    }
                    if (rightCurtainX < 118) {
                        rightCurtainX += 2;
                    }
                    // The phase ends only when both curtains land exactly on -64 and 118.
                    if (leftCurtainX == -64 && rightCurtainX == 118) {
                        rowIntro = false;
                    }
                }
                // The curtains close 2 px per frame back to -14 and 66 while completeTimer counts.
                // On the 51st frame rowComplete switches to the score card, and viewX and viewY
                // return to 0.
                if (levelComplete) {
                    completeTimer++;
                    if (leftCurtainX < -14) {
                        leftCurtainX += 2;
                    }
                    if (rightCurtainX > 66) {
                        rightCurtainX -= 2;
                    }
                    if (completeTimer > 50) {
                        completeTimer = 0;
                        rowComplete = true;
                        viewX = 0;
                        viewY = 0;
                    }
                }
                // Seven strips, 13 px wide and 300 px tall, alternating black and red, drawn from
                // each curtain's current x.
                for (int i1 = 0; i1 < 7; i1++) {
                    if (i1 == 0) {
                        leftStripX = leftCurtainX;
                        leftStripY = leftCurtainY;
                    }
                    if (i1 % 2 == 0) {
                        g.setColor(0, 0, 0);
                    } else {
                        g.setColor(205, 17, 44);
                    }
                    g.fillRect(leftStripX + 13 * i1, leftStripY, 13, 300);
                }
                for (int i1 = 0; i1 < 7; i1++) {
                    if (i1 == 0) {
                        rightStripX = rightCurtainX;
                        rightStripY = rightCurtainY;
                    }
                    if (i1 % 2 == 0) {
                        g.setColor(0, 0, 0);
                    } else {
                        g.setColor(205, 17, 44);
                    }
                    g.fillRect(rightStripX + 13 * i1, rightStripY, 13, 300);
                }
                // The table, then a 30 px green band 50 px below its top edge.
                g.drawImage(table, groundX, groundY, Graphics.TOP | Graphics.LEFT);
                g.setColor(60, 193, 66);
                g.fillRect(groundX, groundY + 50, 176, 30);
                g.setColor(0, 0, 0);
                // The hand is drawn before the board cards and the held card, so both are painted
                // over it.
                if (holdingRightCard) {
                    g.drawImage(rightHandImage, handX - 6, handY - 2, Graphics.TOP | Graphics.LEFT);
                } else if (holdingLeftCard) {
                    g.drawImage(leftHandImage, handX - 17, handY - 2, Graphics.TOP | Graphics.LEFT);
                }
                // A blocked request stays set, so the blocked box is drawn every frame until a
                // second fire press cancels it. Only the hint flags are cleared here.
                if (leftCardRequested) {
                    if (leftCardBlocked == 1) {
                        if (rightHint) {
                            rightHint = false;
                        }
                        if (leftHint) {
                            leftHint = false;
                        }
                    } else {
                        // An allowed request becomes a held card at (110, 20), the top right of
                        // the board. Only left cards are counted in cardsTaken.
                        handX = 110;
                        handY = 20;
                        leftCardRequested = false;
                        holdingLeftCard = true;
                        cardsTaken++;
                        // For each level L from 1 to 6, the left card starts a new row if [L][L-1]
                        // is outside (0) and [L][L] is still empty (6). The corner is set to (10 +
                        // 10L, 150 - 30L); for level 3 that is (40, 60).
                        if (level == 1 && cellState[1][0] == 0 && cellState[1][1] == 6 && !startingRow) {
                            if (leftHint) {
                                leftHint = false;
                            }
                            startingRow = true;
                            cornerX = 20;
                            cornerY = 120;
                        } else if (level == 2 && cellState[2][1] == 0 && cellState[2][2] == 6 && !startingRow) {
                            if (leftHint) {
                                leftHint = false;
                            }
                            startingRow = true;
                            cornerX = 30;
                            cornerY = 90;
                        } else if (level == 3 && cellState[3][2] == 0 && cellState[3][3] == 6 && !startingRow) {
                            if (leftHint) {
                                leftHint = false;
                            }
                            startingRow = true;
                            cornerX = 40;
                            cornerY = 60;
                        } else if (level == 4 && cellState[4][3] == 0 && cellState[4][4] == 6 && !startingRow) {
                            if (leftHint) {
                                leftHint = false;
                            }
                            startingRow = true;
                            cornerX = 50;
                            cornerY = 30;
                        } else if (level == 5 && cellState[5][4] == 0 && cellState[5][5] == 6 && !startingRow) {
                            if (leftHint) {
                                leftHint = false;
                            }
                            startingRow = true;
                            cornerX = 60;
                            cornerY = 0;
                        } else if (level == 6 && cellState[6][5] == 0 && cellState[6][6] == 6 && !startingRow) {
                            if (leftHint) {
                                leftHint = false;
                            }
                            startingRow = true;
                            cornerX = 70;
                            cornerY = -30;
                        }
                    }
                } else if (rightCardRequested) {
                    // A right card follows the same blocked or allowed handling, without a count.
                    if (rightCardBlocked == 1) {
                        if (rightHint) {
                            rightHint = false;
                        }
                        if (leftHint) {
                            leftHint = false;
                        }
                    } else {
                        handX = 110;
                        handY = 20;
                        holdingRightCard = true;
                        rightCardRequested = false;
                    }
                } else if (flatCardRequested) {
                    // A blocked flat card also clears the wide-hint flag.
                    if (flatCardBlocked == 1) {
                        if (flatHint) {
                            flatHint = false;
                        }
                        if (leftHint) {
                            leftHint = false;
                        }
                        if (flatHintWide) {
                            flatHintWide = false;
                        }
                    } else {
                        handX = 110;
                        handY = 20;
                        holdingFlatCard = true;
                        flatCardRequested = false;
                    }
                }
                // Left-hand release. Frames 0 and 1 draw the gripping hand at the drop point;
                // frame 2 moves it 17 px left and 2 px up, and frames 2 to 9 draw the open hand.
                // Frame 9 ends the animation and parks the hand at -100, so the whole release
                // lasts ten frames.
                if (dropAnimation == 2) {
                    if (animFrame < 2) {
                        g.drawImage(leftHandImage, leftDropX - 5, leftDropY - 2, Graphics.TOP | Graphics.LEFT);
                    } else if (animFrame < 10) {
                        if (animFrame == 2) {
                            leftDropX -= 17;
                            leftDropY -= 2;
                        }
                        g.drawImage(leftReleaseImage, leftDropX, leftDropY, Graphics.TOP | Graphics.LEFT);
                    }
                    if (animFrame == 9) {
                        dropAnimation = 0;
                        animFrame = 0;
                        leftDropX = -100;
                        leftDropY = -100;
                    } else {
                        animFrame++;
                    }
                } else if (dropAnimation == 1) {
                    // Right-hand release: the same ten frames, with a 6 px grip offset and a shift
                    // of 7 px left and 2 px up at frame 2.
                    if (animFrame < 2) {
                        g.drawImage(rightHandImage, rightDropX - 6, rightDropY - 2, Graphics.TOP | Graphics.LEFT);
                    } else if (animFrame < 10) {
                        if (animFrame == 2) {
                            rightDropX -= 7;
                            rightDropY -= 2;
                        }
                        g.drawImage(rightReleaseImage, rightDropX, rightDropY, Graphics.TOP | Graphics.LEFT);
                    }
                    if (animFrame == 9) {
                        dropAnimation = 0;
                        animFrame = 0;
                        rightDropX = -100;
                        rightDropY = -100;
                    } else {
                        animFrame++;
                    }
                } else if (dropAnimation == 3) {
                    // Two-hand release after a flat-card drop. At frame 2 the left hand moves 4 px
                    // left and the right hand 2 px right, both 3 px up.
                    if (animFrame < 2) {
                        g.drawImage(uhandl, leftDropX, leftDropY, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(uhandr, rightDropX, rightDropY, Graphics.TOP | Graphics.LEFT);
                    } else if (animFrame < 10) {
                        if (animFrame == 2) {
                            leftDropX -= 4;
                            leftDropY -= 3;
                            rightDropX += 2;
                            rightDropY -= 3;
                        }
                        g.drawImage(uhandl_r, leftDropX, leftDropY, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(uhandr_r, rightDropX, rightDropY, Graphics.TOP | Graphics.LEFT);
                    }
                    if (animFrame == 9) {
                        dropAnimation = 0;
                        animFrame = 0;
                        leftDropX = -100;
                        leftDropY = -100;
                        rightDropX = -100;
                        rightDropY = -100;
                    } else {
                        animFrame++;
                    }
                }
                // Hands are drawn 14 px above the flat card, on both sides of it. The card itself
                // is drawn later, over the board rows.
                if (holdingFlatCard) {
                    g.drawImage(uhandl, handX - 14, handY - 14, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(uhandr, handX + 25, handY - 14, Graphics.TOP | Graphics.LEFT);
                }
                // Board intro. Its first frame loads the save and passes it to the midlet's
                // parseSettings. If cellState then has the first pair in place ([0][0] a left
                // card, [0][1] a right card), the coordinates are rebuilt from the states;
                // otherwise every place is reset to -100 before the layout.
                if (boardIntro && !demoMode) {
                    if (introStep == 0) {
                        this.midlet.savedData = SaveStore.load();
                        this.midlet.parseSettings(this.midlet.savedData);
                        if (cellState[0][0] == 1 && cellState[0][1] == 2) {
                            for (int i1 = 0; i1 < 7; i1++) {
                                for (int i2 = 0; i2 < 14; i2++) {
                                    if (cellState[i1][i2] == 6) {
                                        cardX[i1][i2] = -100;
                                        cardY[i1][i2] = -100;
                                    } else if (cellState[i1][i2] == 0) {
                                        cardX[i1][i2] = -200;
                                        cardY[i1][i2] = -200;
                                    }
                                    roofX[i1][i2] = -100;
                                    roofY[i1][i2] = -100;
                                    cardFallType[i1][i2] = -1;
                                    fallingX[i1][i2] = -1;
                                    fallingY[i1][i2] = -1;
                                }
                            }
                        } else {
                            for (int i1 = 0; i1 < 7; i1++) {
                                for (int i2 = 0; i2 < 14; i2++) {
                                    cardX[i1][i2] = -100;
                                    cardY[i1][i2] = -100;
                                    roofX[i1][i2] = -100;
                                    roofY[i1][i2] = -100;
                                    cardFallType[i1][i2] = -1;
                                    fallingX[i1][i2] = -1;
                                    fallingY[i1][i2] = -1;
                                }
                            }
                        }
                        // prepareBoard(1) lays the board out, opens the curtains fully and selects
                        // the left card.
                        prepareBoard(1);
                    }
                    // introStep passes 0 after the first frame, so loading and layout happen once
                    // per intro.
                    introStep++;
                    // Pans the scene up 2 px per frame until the table reaches y 110, which takes
                    // four frames from prepareBoard's 118. Coordinates at -100 or -200 are skipped
                    // so the markers stay exact.
                    if (groundY > 110) {
                        // While the first right-card place is empty, [0][0] is parked at -500
                        // again each frame, because the pan moves it like any other card.
                        if (cellState[0][1] == 6 && cardX[0][0] != -100) {
                            cardX[0][0] = -500;
                            cardY[0][0] = -500;
                        }
                        groundY -= 2;
                        backdropY -= 2;
                        leftCurtainY -= 2;
                        rightCurtainY -= 2;
                        viewY -= 2;
                        bgTopY -= 2;
                        bgTopY1 -= 2;
                        for (int i1 = 0; i1 < 7; i1++) {
                            for (int i2 = 0; i2 < 14; i2++) {
                                if (cardY[i1][i2] != -200 && cardY[i1][i2] != -100) {
                                    cardY[i1][i2] -= 2;
                                }
                                if (roofY[i1][i2] != -100) {
                                    roofY[i1][i2] -= 2;
                                }
                            }
                        }
                        bgTopY2 -= 2;
                    }
                    // Once the table is at 110, the scene pans right 2 px per frame until groundX
                    // reaches 0, which takes eight frames from -16.
                    if (groundY == 110) {
                        if (groundX < 0) {
                            groundX += 2;
                            backdropX += 2;
                            leftCurtainX += 2;
                            rightCurtainX += 2;
                            viewX += 2;
                            bgTopX += 2;
                            bgTopX1 += 2;
                            for (int i1 = 0; i1 < 7; i1++) {
                                for (int i2 = 0; i2 < 14; i2++) {
                                    if (cardX[i1][i2] != -200 && cardX[i1][i2] != -100) {
                                        cardX[i1][i2] += 2;
                                    }
                                    if (roofX[i1][i2] != -100) {
                                        roofX[i1][i2] += 2;
                                    }
                                }
                            }
                            bgTopX2 += 2;
                            // On a board whose first right-card place is empty, the first left
                            // card appears at (-10, 117) as the pan ends.
                            if (groundX == 0 && cellState[0][1] == 6) {
                                cardX[0][0] = -10;
                                cardY[0][0] = 117;
                            }
                        } else if (groundX == 0 && cellState[0][1] == 6) {
                            // The card slides 1 px per frame to x 7 with the left hand beside it,
                            // which takes 17 frames. The release image then shows for six frames,
                            // and the intro ends.
                            if (cardX[0][0] < 7) {
                                cardX[0][0]++;
                                animFrame = 0;
                                g.drawImage(leftHandImage, cardX[0][0] - 20, cardY[0][0] - 2, Graphics.TOP | Graphics.LEFT);
                            } else if (cardX[0][0] >= 7) {
                                if (animFrame < 6) {
                                    g.drawImage(leftReleaseImage, cardX[0][0] - 20, cardY[0][0] - 7, Graphics.TOP | Graphics.LEFT);
                                }
                                if (animFrame == 6) {
                                    animFrame = 0;
                                    boardIntro = false;
                                    introStep = 0;
                                } else {
                                    animFrame++;
                                }
                            }
                        } else if (groundX == 0 && cellState[0][1] == 2) {
                            // A board that already holds the first right card ends the intro as
                            // soon as the pan stops.
                            boardIntro = false;
                            introStep = 0;
                        }
                    }
                } else if (demoMode && !rowIntro) {
                    // Demo build, once the curtains are open. Step 0 empties the board through
                    // prepareBoard(2), and each later step sets one state per frame. The cards
                    // show at once because every place already has coordinates.
                    if (demoStep == 0) {
                        prepareBoard(2);
                    }
                    if (demoStep == 1) {
                        // Row 0 is built as pairs from column 0 to 13. A roof goes over each right
                        // card at columns 1, 3, and so on up to 11, once the next pair stands.
                        cellState[0][0] = 1;
                    } else if (demoStep == 2) {
                        cellState[0][1] = 2;
                    } else if (demoStep == 3) {
                        cellState[0][2] = 1;
                    } else if (demoStep == 4) {
                        cellState[0][3] = 2;
                    } else if (demoStep == 5) {
                        roofState[0][1] = 1;
                    } else if (demoStep == 6) {
                        cellState[0][4] = 1;
                    } else if (demoStep == 7) {
                        cellState[0][5] = 2;
                    } else if (demoStep == 8) {
                        roofState[0][3] = 1;
                    } else if (demoStep == 9) {
                        cellState[0][6] = 1;
                    } else if (demoStep == 10) {
                        cellState[0][7] = 2;
                    } else if (demoStep == 11) {
                        roofState[0][5] = 1;
                    } else if (demoStep == 12) {
                        cellState[0][8] = 1;
                    } else if (demoStep == 13) {
                        cellState[0][9] = 2;
                    } else if (demoStep == 14) {
                        roofState[0][7] = 1;
                    } else if (demoStep == 15) {
                        cellState[0][10] = 1;
                    } else if (demoStep == 16) {
                        cellState[0][11] = 2;
                    } else if (demoStep == 17) {
                        roofState[0][9] = 1;
                    } else if (demoStep == 18) {
                        cellState[0][12] = 1;
                    } else if (demoStep == 19) {
                        cellState[0][13] = 2;
                    } else if (demoStep == 20) {
                        roofState[0][11] = 1;
                    } else if (demoStep == 21) {
                        // Row 1 starts at column 1 and takes roofs at columns 2 to 10. Each higher
                        // row starts one column further right, ends one column earlier, and has
                        // one roof fewer.
                        cellState[1][1] = 1;
                    } else if (demoStep == 22) {
                        cellState[1][2] = 2;
                    } else if (demoStep == 23) {
                        cellState[1][3] = 1;
                    } else if (demoStep == 24) {
                        cellState[1][4] = 2;
                    } else if (demoStep == 25) {
                        roofState[1][2] = 1;
                    } else if (demoStep == 26) {
                        cellState[1][5] = 1;
                    } else if (demoStep == 27) {
                        cellState[1][6] = 2;
                    } else if (demoStep == 28) {
                        roofState[1][4] = 1;
                    } else if (demoStep == 29) {
                        cellState[1][7] = 1;
                    } else if (demoStep == 30) {
                        cellState[1][8] = 2;
                    } else if (demoStep == 31) {
                        roofState[1][6] = 1;
                    } else if (demoStep == 32) {
                        cellState[1][9] = 1;
                    } else if (demoStep == 33) {
                        cellState[1][10] = 2;
                    } else if (demoStep == 34) {
                        roofState[1][8] = 1;
                    } else if (demoStep == 35) {
                        cellState[1][11] = 1;
                    } else if (demoStep == 36) {
                        cellState[1][12] = 2;
                    } else if (demoStep == 37) {
                        roofState[1][10] = 1;
                    } else if (demoStep == 38) {
                        cellState[2][2] = 1;
                    } else if (demoStep == 39) {
                        cellState[2][3] = 2;
                    } else if (demoStep == 40) {
                        cellState[2][4] = 1;
                    } else if (demoStep == 41) {
                        cellState[2][5] = 2;
                    } else if (demoStep == 42) {
                        roofState[2][3] = 1;
                    } else if (demoStep == 43) {
                        cellState[2][6] = 1;
                    } else if (demoStep == 44) {
                        cellState[2][7] = 2;
                    } else if (demoStep == 45) {
                        roofState[2][5] = 1;
                    } else if (demoStep == 46) {
                        cellState[2][8] = 1;
                    } else if (demoStep == 47) {
                        cellState[2][9] = 2;
                    } else if (demoStep == 48) {
                        roofState[2][7] = 1;
                    } else if (demoStep == 49) {
                        cellState[2][10] = 1;
                    } else if (demoStep == 50) {
                        cellState[2][11] = 2;
                    } else if (demoStep == 51) {
                        roofState[2][9] = 1;
                    } else if (demoStep == 52) {
                        cellState[3][3] = 1;
                    } else if (demoStep == 53) {
                        cellState[3][4] = 2;
                    } else if (demoStep == 54) {
                        cellState[3][5] = 1;
                    } else if (demoStep == 55) {
                        cellState[3][6] = 2;
                    } else if (demoStep == 56) {
                        roofState[3][4] = 1;
                    } else if (demoStep == 57) {
                        cellState[3][7] = 1;
                    } else if (demoStep == 58) {
                        cellState[3][8] = 2;
                    } else if (demoStep == 59) {
                        roofState[3][6] = 1;
                    } else if (demoStep == 60) {
                        cellState[3][9] = 1;
                    } else if (demoStep == 61) {
                        cellState[3][10] = 2;
                    } else if (demoStep == 62) {
                        roofState[3][8] = 1;
                    } else if (demoStep == 63) {
                        cellState[4][4] = 1;
                    } else if (demoStep == 64) {
                        cellState[4][5] = 2;
                    } else if (demoStep == 65) {
                        cellState[4][6] = 1;
                    } else if (demoStep == 66) {
                        cellState[4][7] = 2;
                    } else if (demoStep == 67) {
                        roofState[4][5] = 1;
                    } else if (demoStep == 68) {
                        cellState[4][8] = 1;
                    } else if (demoStep == 69) {
                        cellState[4][9] = 2;
                    } else if (demoStep == 70) {
                        roofState[4][7] = 1;
                    } else if (demoStep == 71) {
                        cellState[5][5] = 1;
                    } else if (demoStep == 72) {
                        cellState[5][6] = 2;
                    } else if (demoStep == 73) {
                        cellState[5][7] = 1;
                    } else if (demoStep == 74) {
                        cellState[5][8] = 2;
                    } else if (demoStep == 75) {
                        roofState[5][6] = 1;
                    } else if (demoStep == 76) {
                        // Row 6 is a single pair with no roof. Step 78 sets nothing.
                        cellState[6][6] = 1;
                    } else if (demoStep == 77) {
                        cellState[6][7] = 2;
                    } else if (demoStep > 78) {
                        // Pan the view around the finished house before it collapses.
                        if (groundY > 110 && groundX != 0 && viewY != 50) {
                            // The pan runs in legs, and demoPhase counts each leg as it ends: up 1
                            // px per frame until the table is at 110, right until groundX is 0,
                            // down until viewY is 50, left until viewX is -20, then up with no end
                            // while the collapse plays. Unlike the play scroll, it moves every
                            // coordinate without checking for markers.
                            groundY--;
                            backdropY--;
                            leftCurtainY--;
                            rightCurtainY--;
                            viewY--;
                            for (int i1 = 0; i1 < 7; i1++) {
                                for (int i2 = 0; i2 < 14; i2++) {
                                    cardY[i1][i2]--;
                                    roofY[i1][i2]--;
                                }
                            }
                            if (groundY == 110) {
                                demoPhase++;
                            }
                        } else if (groundY == 110 && groundX < 0) {
                            groundX++;
                            backdropX++;
                            leftCurtainX++;
                            rightCurtainX++;
                            viewX++;
                            for (int i1 = 0; i1 < 7; i1++) {
                                for (int i2 = 0; i2 < 14; i2++) {
                                    cardX[i1][i2]++;
                                    roofX[i1][i2]++;
                                }
                            }
                            if (groundX == 0) {
                                demoPhase++;
                            }
                        } else if (groundX == 0 && viewY < 50) {
                            groundY++;
                            backdropY++;
                            leftCurtainY++;
                            rightCurtainY++;
                            viewY++;
                            for (int i1 = 0; i1 < 7; i1++) {
                                for (int i2 = 0; i2 < 14; i2++) {
                                    cardY[i1][i2]++;
                                    roofY[i1][i2]++;
                                }
                            }
                            if (viewY == 50) {
                                demoPhase++;
                            }
                        } else if (viewY == 50 && viewX > -20) {
                            groundX--;
                            backdropX--;
                            leftCurtainX--;
                            rightCurtainX--;
                            viewX--;
                            for (int i1 = 0; i1 < 7; i1++) {
                                for (int i2 = 0; i2 < 14; i2++) {
                                    cardX[i1][i2]--;
                                    roofX[i1][i2]--;
                                }
                            }
                            if (viewX == -20) {
                                demoPhase++;
                                // Finishing the fourth leg advances demoVariant through 0 to 3 and
                                // back to 0.
                                if (demoPhase == 4) {
                                    if (demoVariant == 0) {
                                        demoVariant = 1;
                                    } else if (demoVariant == 1) {
                                        demoVariant = 2;
                                    } else if (demoVariant == 2) {
                                        demoVariant = 3;
                                    } else if (demoVariant == 3) {
                                        demoVariant = 0;
                                    }
                                }
                            }
                        } else if (viewX == -20) {
                            groundY--;
                            backdropY--;
                            leftCurtainY--;
                            rightCurtainY--;
                            viewY--;
                            for (int i1 = 0; i1 < 7; i1++) {
                                for (int i2 = 0; i2 < 14; i2++) {
                                    cardY[i1][i2]--;
                                    roofY[i1][i2]--;
                                }
                            }
                        }
                        // Four finished legs start the collapse.
                        if (demoPhase == 4) {
                            demoCollapse = true;
                        }
                    }
                    // The collapse takes the house apart from the top through handleAction, one
                    // call per frame. It goes from row 6 down to row 0, and within each row from
                    // the right: a roof starts sliding (action 1), then the cards beside it fall
                    // (action 0). The last removal is at step 77.
                    if (demoCollapse) {
                        collapseStep++;
                        if (collapseStep == 1) {
                            handleAction(6, 6, 0);
                        } else if (collapseStep == 2) {
                            handleAction(6, 7, 0);
                        } else if (collapseStep == 3) {
                            handleAction(5, 6, 1);
                        } else if (collapseStep == 4) {
                            handleAction(5, 5, 0);
                        } else if (collapseStep == 5) {
                            handleAction(5, 6, 0);
                        } else if (collapseStep == 6) {
                            handleAction(5, 7, 0);
                        } else if (collapseStep == 7) {
                            handleAction(5, 8, 0);
                        } else if (collapseStep == 8) {
                            handleAction(4, 7, 1);
                        } else if (collapseStep == 9) {
                            handleAction(4, 8, 0);
                        } else if (collapseStep == 10) {
                            handleAction(4, 9, 0);
                        } else if (collapseStep == 11) {
                            handleAction(4, 5, 1);
                        } else if (collapseStep == 12) {
                            handleAction(4, 4, 0);
                        } else if (collapseStep == 13) {
                            handleAction(4, 5, 0);
                        } else if (collapseStep == 14) {
                            handleAction(4, 6, 0);
                        } else if (collapseStep == 15) {
                            handleAction(4, 7, 0);
                        } else if (collapseStep == 16) {
                            handleAction(3, 8, 1);
                        } else if (collapseStep == 17) {
                            handleAction(3, 9, 0);
                        } else if (collapseStep == 18) {
                            handleAction(3, 10, 0);
                        } else if (collapseStep == 19) {
                            handleAction(3, 6, 1);
                        } else if (collapseStep == 20) {
                            handleAction(3, 7, 0);
                        } else if (collapseStep == 21) {
                            handleAction(3, 8, 0);
                        } else if (collapseStep == 19) {
                            handleAction(3, 6, 1);
                        } else if (collapseStep == 20) {
                            handleAction(3, 7, 0);
                        } else if (collapseStep == 21) {
                            handleAction(3, 8, 0);
                        } else if (collapseStep == 22) {
                            handleAction(3, 4, 1);
                        } else if (collapseStep == 23) {
                            handleAction(3, 3, 0);
                        } else if (collapseStep == 24) {
                            handleAction(3, 4, 0);
                        } else if (collapseStep == 25) {
                            handleAction(3, 5, 0);
                        } else if (collapseStep == 26) {
                            handleAction(3, 6, 0);
                        } else if (collapseStep == 27) {
                            handleAction(2, 9, 1);
                        } else if (collapseStep == 28) {
                            handleAction(2, 10, 0);
                        } else if (collapseStep == 29) {
                            handleAction(2, 11, 0);
                        } else if (collapseStep == 30) {
                            handleAction(2, 7, 1);
                        } else if (collapseStep == 31) {
                            handleAction(2, 8, 0);
                        } else if (collapseStep == 32) {
                            handleAction(2, 9, 0);
                        } else if (collapseStep == 33) {
                            handleAction(2, 5, 1);
                        } else if (collapseStep == 34) {
                            handleAction(2, 6, 0);
                        } else if (collapseStep == 35) {
                            handleAction(2, 7, 0);
                        } else if (collapseStep == 36) {
                            handleAction(2, 3, 1);
                        } else if (collapseStep == 37) {
                            handleAction(2, 2, 0);
                        } else if (collapseStep == 38) {
                            handleAction(2, 3, 0);
                        } else if (collapseStep == 39) {
                            handleAction(2, 4, 0);
                        } else if (collapseStep == 40) {
                            handleAction(2, 5, 0);
                        } else if (collapseStep == 41) {
                            handleAction(1, 10, 1);
                        } else if (collapseStep == 42) {
                            handleAction(1, 11, 0);
                        } else if (collapseStep == 43) {
                            handleAction(1, 12, 0);
                        } else if (collapseStep == 44) {
                            handleAction(1, 8, 1);
                        } else if (collapseStep == 45) {
                            handleAction(1, 9, 0);
                        } else if (collapseStep == 46) {
                            handleAction(1, 10, 0);
                        } else if (collapseStep == 47) {
                            handleAction(1, 6, 1);
                        } else if (collapseStep == 48) {
                            handleAction(1, 7, 0);
                        } else if (collapseStep == 49) {
                            handleAction(1, 8, 0);
                        } else if (collapseStep == 50) {
                            handleAction(1, 4, 1);
                        } else if (collapseStep == 51) {
                            handleAction(1, 5, 0);
                        } else if (collapseStep == 52) {
                            handleAction(1, 6, 0);
                        } else if (collapseStep == 53) {
                            handleAction(1, 2, 1);
                        } else if (collapseStep == 54) {
                            handleAction(1, 1, 0);
                        } else if (collapseStep == 55) {
                            handleAction(1, 2, 0);
                        } else if (collapseStep == 56) {
                            handleAction(1, 3, 0);
                        } else if (collapseStep == 57) {
                            handleAction(1, 4, 0);
                        } else if (collapseStep == 58) {
                            handleAction(0, 11, 1);
                        } else if (collapseStep == 59) {
                            handleAction(0, 12, 0);
                        } else if (collapseStep == 60) {
                            handleAction(0, 13, 0);
                        } else if (collapseStep == 61) {
                            handleAction(0, 9, 1);
                        } else if (collapseStep == 62) {
                            handleAction(0, 10, 0);
                        } else if (collapseStep == 63) {
                            handleAction(0, 11, 0);
                        } else if (collapseStep == 64) {
                            handleAction(0, 7, 1);
                        } else if (collapseStep == 65) {
                            handleAction(0, 8, 0);
                        } else if (collapseStep == 66) {
                            handleAction(0, 9, 0);
                        } else if (collapseStep == 67) {
                            handleAction(0, 5, 1);
                        } else if (collapseStep == 68) {
                            handleAction(0, 6, 0);
                        } else if (collapseStep == 69) {
                            handleAction(0, 7, 0);
                        } else if (collapseStep == 70) {
                            handleAction(0, 3, 1);
                        } else if (collapseStep == 71) {
                            handleAction(0, 4, 0);
                        } else if (collapseStep == 72) {
                            handleAction(0, 5, 0);
                        } else if (collapseStep == 73) {
                            handleAction(0, 1, 1);
                        } else if (collapseStep == 74) {
                            handleAction(0, 0, 0);
                        } else if (collapseStep == 75) {
                            handleAction(0, 1, 0);
                        } else if (collapseStep == 76) {
                            handleAction(0, 2, 0);
                        } else if (collapseStep == 77) {
                            handleAction(0, 3, 0);
                        }
                    }
                    // demoStep keeps counting through the collapse. At collapseStep 90, 13 frames
                    // after the last removal, the demo state resets, so the next frame rebuilds
                    // from step 0 with demoPhase at 1.
                    demoStep++;
                    if (collapseStep == 90) {
                        demoStep = 0;
                        collapseStep = 0;
                        demoCollapse = false;
                        demoPhase = 1;
                        clearBorders();
                    }
                }
                // At level 0, while row 1 is still empty ([1][1] is 6), a shadow shows where the
                // held card would land. targetCol is the first left card of row 0 for a right
                // card, or the first right card with an empty place after it for a left card. Past
                // that card's x + 9, a 19 by 11 block in the green used under row-0 cards replaces
                // the shadow image.
                if (holdingRightCard) {
                    if (level == 0 && cellState[1][1] == 6) {
                        if (handY >= cardY[0][0]) {
                            for (int i1 = 0; i1 < 14; i1++) {
                                if (cellState[0][i1] == 1) {
                                    targetCol = i1;
                                    break;
                                }
                            }
                        }
                        if (handY >= cardY[0][0]) {
                            if (handX > cardX[0][targetCol] + 9) {
                                g.setColor(0, 83, 0);
                                g.fillRect(handX - 11, handY + 21, 19, 11);
                                g.setColor(0, 0, 0);
                            } else {
                                g.drawImage(shadowImage, handX - 11, handY + 21, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                } else if (holdingLeftCard && level == 0 && cellState[1][1] == 6) {
                    if (handY >= cardY[0][0]) {
                        for (int i1 = 0; i1 < 14; i1++) {
                            if (cellState[0][i1] == 2 && cellState[0][i1 + 1] == 6) {
                                targetCol = i1;
                                break;
                            }
                        }
                    }
                    if (handY >= cardY[0][0]) {
                        if (handX > cardX[0][targetCol] + 9) {
                            g.setColor(0, 83, 0);
                            g.fillRect(handX, handY + 21, 19, 11);
                            g.setColor(0, 0, 0);
                        } else {
                            g.drawImage(shadowImage, handX, handY + 21, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                // Rows are drawn from 0 upwards, each followed by its roofs, so higher rows and
                // roofs overlap lower ones. Places at -100 are skipped. Left cards in row 0 get a
                // green 19 by 11 block underneath, while those in higher rows get the shadow
                // image.
                for (int i1 = 0; i1 < 14; i1++) {
                    if (cardX[0][i1] != -100 && cardY[0][i1] != -100) {
                        if (cellState[0][i1] == 1) {
                            g.setColor(0, 83, 0);
                            g.fillRect(cardX[0][i1], cardY[0][i1] + 20, 19, 11);
                            g.setColor(0, 0, 0);
                            g.drawImage(cardImages[22], cardX[0][i1], cardY[0][i1], Graphics.TOP | Graphics.LEFT);
                        } else if (cellState[0][i1] == 2) {
                            g.drawImage(cardImages[2], cardX[0][i1], cardY[0][i1], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (roofState[0][i1] == 1) {
                        g.drawImage(cardImages[8], roofX[0][i1], roofY[0][i1], Graphics.TOP | Graphics.LEFT);
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (cardX[1][i1] != -100 && cardY[1][i1] != -100) {
                        if (cellState[1][i1] == 1) {
                            g.drawImage(shadowImage, cardX[1][i1], cardY[1][i1] + 20, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(cardImages[22], cardX[1][i1], cardY[1][i1], Graphics.TOP | Graphics.LEFT);
                        } else if (cellState[1][i1] == 2) {
                            g.drawImage(cardImages[2], cardX[1][i1], cardY[1][i1], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (roofState[1][i1] == 1) {
                        g.drawImage(cardImages[8], roofX[1][i1], roofY[1][i1], Graphics.TOP | Graphics.LEFT);
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (cardX[2][i1] != -100 && cardY[2][i1] != -100) {
                        if (cellState[2][i1] == 1) {
                            g.drawImage(shadowImage, cardX[2][i1], cardY[2][i1] + 20, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(cardImages[22], cardX[2][i1], cardY[2][i1], Graphics.TOP | Graphics.LEFT);
                        } else if (cellState[2][i1] == 2) {
                            g.drawImage(cardImages[2], cardX[2][i1], cardY[2][i1], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (roofState[2][i1] == 1) {
                        g.drawImage(cardImages[8], roofX[2][i1], roofY[2][i1], Graphics.TOP | Graphics.LEFT);
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (cardX[3][i1] != -100 && cardY[3][i1] != -100) {
                        if (cellState[3][i1] == 1) {
                            g.drawImage(shadowImage, cardX[3][i1], cardY[3][i1] + 20, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(cardImages[22], cardX[3][i1], cardY[3][i1], Graphics.TOP | Graphics.LEFT);
                        } else if (cellState[3][i1] == 2) {
                            g.drawImage(cardImages[2], cardX[3][i1], cardY[3][i1], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (roofState[3][i1] == 1) {
                        g.drawImage(cardImages[8], roofX[3][i1], roofY[3][i1], Graphics.TOP | Graphics.LEFT);
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (cardX[4][i1] != -100 && cardY[4][i1] != -100) {
                        if (cellState[4][i1] == 1) {
                            g.drawImage(shadowImage, cardX[4][i1], cardY[4][i1] + 20, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(cardImages[22], cardX[4][i1], cardY[4][i1], Graphics.TOP | Graphics.LEFT);
                        } else if (cellState[4][i1] == 2) {
                            g.drawImage(cardImages[2], cardX[4][i1], cardY[4][i1], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (roofState[4][i1] == 1) {
                        g.drawImage(cardImages[8], roofX[4][i1], roofY[4][i1], Graphics.TOP | Graphics.LEFT);
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (cardX[5][i1] != -100 && cardY[5][i1] != -100) {
                        if (cellState[5][i1] == 1) {
                            g.drawImage(shadowImage, cardX[5][i1], cardY[5][i1] + 20, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(cardImages[22], cardX[5][i1], cardY[5][i1], Graphics.TOP | Graphics.LEFT);
                        } else if (cellState[5][i1] == 2) {
                            g.drawImage(cardImages[2], cardX[5][i1], cardY[5][i1], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (roofState[5][i1] == 1) {
                        g.drawImage(cardImages[8], roofX[5][i1], roofY[5][i1], Graphics.TOP | Graphics.LEFT);
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (cardX[6][i1] != -100 && cardY[6][i1] != -100) {
                        if (cellState[6][i1] == 1) {
                            g.drawImage(shadowImage, cardX[6][i1], cardY[6][i1] + 20, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(cardImages[22], cardX[6][i1], cardY[6][i1], Graphics.TOP | Graphics.LEFT);
                        } else if (cellState[6][i1] == 2) {
                            g.drawImage(cardImages[2], cardX[6][i1], cardY[6][i1], Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (roofState[6][i1] == 1) {
                        g.drawImage(cardImages[8], roofX[6][i1], roofY[6][i1], Graphics.TOP | Graphics.LEFT);
                    }
                }
                // Hints blink by skipping every eighth frame. Below level 2 the ghost stays at the
                // target until the hand is over it, and then it is drawn at the hand further down.
                // From level 2 it shows for only 30 counted frames after the fire press, about 34
                // frames in all, and a hit does not hide it.
                if (cardActive && (flatHint || rightHint || leftHint)) {
                    if (level < 2) {
                        if (frameCount % 8 != 0) {
                            if (rightHint) {
                                if (!rightHit) {
                                    g.drawImage(rightHintImage, cardX[hintRow][hintCol] + 11, cardY[hintRow][hintCol], Graphics.TOP | Graphics.LEFT);
                                }
                            } else if (flatHint) {
                                if (flatHintWide) {
                                    if (!flatRoofHit) {
                                        g.drawImage(flatHintImage, cardX[hintRow][hintCol] + 8, cardY[hintRow][hintCol], Graphics.TOP | Graphics.LEFT);
                                    }
                                } else if (!flatHintWide && !flatHit) {
                                    g.drawImage(flatHintImage, cardX[hintRow][hintCol] + 4, cardY[hintRow][hintCol], Graphics.TOP | Graphics.LEFT);
                                }
                            } else if (leftHint && !leftHit) {
                                g.drawImage(leftHintImage, cardX[hintRow][hintCol] + 11, cardY[hintRow][hintCol], Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    } else if (level >= 2 && frameCount % 8 != 0) {
                        if (rightHint) {
                            if (hintTimer < 30) {
                                g.drawImage(rightHintImage, cardX[hintRow][hintCol] + 11, cardY[hintRow][hintCol], Graphics.TOP | Graphics.LEFT);
                            }
                            hintTimer++;
                        } else if (flatHint) {
                            if (hintTimer < 30) {
                                if (flatHintWide) {
                                    g.drawImage(flatHintImage, cardX[hintRow][hintCol] + 8, cardY[hintRow][hintCol], Graphics.TOP | Graphics.LEFT);
                                } else if (!flatHintWide) {
                                    g.drawImage(flatHintImage, cardX[hintRow][hintCol] + 4, cardY[hintRow][hintCol], Graphics.TOP | Graphics.LEFT);
                                }
                            }
                            hintTimer++;
                        } else if (leftHint) {
                            if (hintTimer < 30) {
                                g.drawImage(leftHintImage, cardX[hintRow][hintCol] + 11, cardY[hintRow][hintCol], Graphics.TOP | Graphics.LEFT);
                            }
                            hintTimer++;
                        }
                    }
                } else if (cardActive && startingRow) {
                    // Starting-row ghost, drawn 18 px above the card at [level-1][level], which is
                    // diagonally below the new row's first place. startingRow is only set at level
                    // 1 or above, so level - 1 is always a valid row.
                    if (level < 2) {
                        if (frameCount % 8 != 0 && !leftHit) {
                            g.drawImage(leftHintImage, cardX[level - 1][level], cardY[level - 1][level] - 18, Graphics.TOP | Graphics.LEFT);
                        }
                    } else if (level >= 2 && frameCount % 8 != 0) {
                        if (hintTimer < 30) {
                            g.drawImage(leftHintImage, cardX[level - 1][level], cardY[level - 1][level] - 18, Graphics.TOP | Graphics.LEFT);
                        }
                        hintTimer++;
                    }
                }
                // The held card is drawn after the board rows, so it is always on top.
                if (holdingFlatCard) {
                    g.drawImage(cardImages[8], handX, handY, Graphics.TOP | Graphics.LEFT);
                }
                if (holdingRightCard) {
                    // During the first row, while the hand is higher than [0][0], the held card's
                    // shadow is drawn on the row-0 line instead of just under the card.
                    if (level == 0 && cellState[1][1] == 6 && handY < cardY[0][0]) {
                        g.drawImage(shadowImage, handX - 10, cardY[0][0] + 21, Graphics.TOP | Graphics.LEFT);
                    }
                    g.drawImage(cardImages[2], handX, handY, Graphics.TOP | Graphics.LEFT);
                } else if (holdingLeftCard) {
                    if (level == 0 && cellState[1][1] == 6 && handY < cardY[0][0]) {
                        g.drawImage(shadowImage, handX, cardY[0][0] + 21, Graphics.TOP | Graphics.LEFT);
                    }
                    g.drawImage(cardImages[22], handX, handY, Graphics.TOP | Graphics.LEFT);
                }
                // Once the hand is over the target, the ghost is drawn at the hand instead, with
                // the same blink.
                if (cardActive && (flatHint || rightHint || leftHint) && frameCount % 8 != 0) {
                    if (rightHint) {
                        if (rightHit) {
                            g.drawImage(rightHintImage, handX, handY, Graphics.TOP | Graphics.LEFT);
                        }
                    } else if (flatHint) {
                        if (flatHintWide) {
                            if (flatRoofHit) {
                                g.drawImage(flatHintImage, handX, handY, Graphics.TOP | Graphics.LEFT);
                            }
                        } else if (!flatHintWide && flatHit) {
                            g.drawImage(flatHintImage, handX, handY, Graphics.TOP | Graphics.LEFT);
                        }
                    } else if (leftHint && leftHit) {
                        g.drawImage(leftHintImage, handX, handY, Graphics.TOP | Graphics.LEFT);
                    }
                }
                // The starting-row ghost moves to the hand in the same way.
                if (cardActive && startingRow && frameCount % 8 != 0 && leftHit) {
                    g.drawImage(leftHintImage, handX, handY, Graphics.TOP | Graphics.LEFT);
                }
                // Masks everything below and to the right of the 128 by 160 board before the
                // message boxes are drawn.
                g.setColor(0, 0, 0);
                g.fillRect(0, 160, 176, 100);
                g.fillRect(128, 0, 100, 208);
                // The blocked box is 120 by 60 at (4, 50). setClip then resets clipping to the
                // whole board after the text.
                if (leftCardRequested) {
                    if (leftCardBlocked == 1) {
                        g.setColor(1, 83, 0);
                        g.fillRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                        g.setColor(255, 255, 255);
                        g.drawRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                        font.drawText(g, "You can not use", screenWidth / 2 + 3, screenHeight / 2 - 18, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                        font.drawText(g, "this card for", screenWidth / 2 + 3, screenHeight / 2 - 5, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                        font.drawText(g, "the next move.", screenWidth / 2 + 3, screenHeight / 2 + 8, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                        g.setClip(0, 0, screenWidth, screenHeight);
                    }
                } else if (rightCardRequested) {
                    if (rightCardBlocked == 1) {
                        g.setColor(1, 83, 0);
                        g.fillRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                        g.setColor(255, 255, 255);
                        g.drawRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                        font.drawText(g, "You can not use", screenWidth / 2 + 3, screenHeight / 2 - 18, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                        font.drawText(g, "this card for", screenWidth / 2 + 3, screenHeight / 2 - 5, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                        font.drawText(g, "the next move.", screenWidth / 2 + 3, screenHeight / 2 + 8, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                        g.setClip(0, 0, screenWidth, screenHeight);
                    }
                } else if (flatCardRequested && flatCardBlocked == 1) {
                    g.setColor(1, 83, 0);
                    g.fillRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                    g.setColor(255, 255, 255);
                    g.drawRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                    font.drawText(g, "You can not use", screenWidth / 2 + 3, screenHeight / 2 - 18, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "this card for", screenWidth / 2 + 3, screenHeight / 2 - 5, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "the next move.", screenWidth / 2 + 3, screenHeight / 2 + 8, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                // Move the held card; at the screen edge the whole board scrolls instead.
                if (holdingLeftCard || holdingRightCard || holdingFlatCard) {
                    // The held card moves 1 px per frame in moveDirection. Left scrolls the scene
                    // right instead while groundX is below 0. Right scrolls the scene left once
                    // the hand is past x 110, until groundX is -32. Up scrolls when the hand is at
                    // y 2 or less and viewY is below 50. Down scrolls when the hand is at y 135 or
                    // more and viewY is above -10. Otherwise the hand stays within x 0 to 111 and
                    // y 2 to 135.
                    if (moveDirection == 1) {
                        if (groundX < 0 && handX >= 1) {
                            viewX++;
                            backdropX++;
                            groundX++;
                            leftCurtainX++;
                            rightCurtainX++;
                            for (int i1 = 0; i1 < 7; i1++) {
                                for (int i2 = 0; i2 < 14; i2++) {
                                    // Removed cards (state 6) and places at -100 stay where they
                                    // are, so empty places keep the exact marker that the place
                                    // searches compare against.
                                    if (cellState[i1][i2] != 6 && cardX[i1][i2] != -100 && cardY[i1][i2] != -100) {
                                        cardX[i1][i2]++;
                                    }
                                    if (roofState[i1][i2] != 6 && roofX[i1][i2] != -100 && roofY[i1][i2] != -100) {
                                        roofX[i1][i2]++;
                                    }
                                }
                            }
                            // The corner position follows the scroll.
                            if (startingRow) {
                                cornerX++;
                            }
                        } else if (handX >= 1) {
                            handX--;
                        }
                    } else if (moveDirection == 2) {
                        if (handX > 110 && groundX > -32) {
                            viewX--;
                            backdropX--;
                            groundX--;
                            leftCurtainX--;
                            rightCurtainX--;
                            for (int i1 = 0; i1 < 7; i1++) {
                                for (int i2 = 0; i2 < 14; i2++) {
                                    if (cellState[i1][i2] != 6 && cardX[i1][i2] != -100 && cardY[i1][i2] != -100) {
                                        cardX[i1][i2]--;
                                    }
                                    if (roofState[i1][i2] != 6 && roofX[i1][i2] != -100 && roofY[i1][i2] != -100) {
                                        roofX[i1][i2]--;
                                    }
                                }
                            }
                            if (startingRow) {
                                cornerX--;
                            }
                        } else if (handX <= 110) {
                            handX++;
                        }
                    } else if (moveDirection == 3) {
                        if (handY <= 2 && viewY < 50) {
                            viewY++;
                            leftCurtainY++;
                            backdropY++;
                            rightCurtainY++;
                            groundY++;
                            for (int i1 = 0; i1 < 7; i1++) {
                                for (int i2 = 0; i2 < 14; i2++) {
                                    if (cellState[i1][i2] != 6 && cardX[i1][i2] != -100 && cardY[i1][i2] != -100) {
                                        cardY[i1][i2]++;
                                    }
                                    if (roofState[i1][i2] != 6 && roofX[i1][i2] != -100 && roofY[i1][i2] != -100) {
                                        roofY[i1][i2]++;
                                    }
                                }
                            }
                            if (startingRow) {
                                cornerY++;
                            }
                        } else if (handY > 2) {
                            handY--;
                        }
                    } else if (moveDirection == 4) {
                        if (handY >= 135 && viewY > -10) {
                            viewY--;
                            leftCurtainY--;
                            rightCurtainY--;
                            backdropY--;
                            groundY--;
                            for (int i1 = 0; i1 < 7; i1++) {
                                for (int i2 = 0; i2 < 14; i2++) {
                                    if (cellState[i1][i2] != 6 && cardX[i1][i2] != -100 && cardY[i1][i2] != -100) {
                                        cardY[i1][i2]--;
                                    }
                                    if (roofState[i1][i2] != 6 && roofX[i1][i2] != -100 && roofY[i1][i2] != -100) {
                                        roofY[i1][i2]--;
                                    }
                                }
                            }
                            if (startingRow) {
                                cornerY--;
                            }
                        } else if (handY < 135) {
                            handY++;
                        }
                    }
                }
                // Flat-card snap. In rows 0 to 5 it finds the first run of left, right, left,
                // right cards with no roof over the second card. If the row above already has a
                // right card at the run's first column, the target is measured from the roof at
                // column - 1 and sets flatRoofHit; otherwise it is the middle of the run's first
                // card and sets flatHit.
                if (holdingFlatCard) {
                    for (int i1 = 0; i1 < 6; i1++) {
                        int i2 = 0;
                        while (i2 < 12) {
                            if (cellState[i1][i2] != 1 || cellState[i1][i2 + 1] != 2 || cellState[i1][i2 + 2] != 1
                                    || cellState[i1][i2 + 3] != 2 || roofState[i1][i2 + 1] != 6) {
                                i2++;
                                continue;
                            }
                            if (cellState[i1 + 1][i2] != 6 && cellState[i1 + 1][i2] != 0) {
                                if (cellState[i1 + 1][i2] == 2) {
                                    flatRoofHit = hitTest(g, roofX[i1][i2 - 1] + 21, roofY[i1][i2 - 1] + 8, handX, handY + 8, 4, 4, 2, 2);
                                    if (flatRoofHit) {
                                        // On the first hit frame, moveDirection is saved and set
                                        // to -1, which stops the hand. It moves again once the
                                        // counter passes 5 at level 0 or 3 at higher levels, so
                                        // the hand rests for five or three frames. While it stays
                                        // on the spot after that, moveDirection is rewritten from
                                        // savedDirection every frame.
                                        snapCounter++;
                                        if (snapCounter == 1 && !snapLocked) {
                                            snapLocked = true;
                                            savedDirection = moveDirection;
                                            moveDirection = -1;
                                        }
                                        if (level == 0 && snapCounter > 5) {
                                            moveDirection = savedDirection;
                                            snapLocked = false;
                                        } else if (level >= 1 && snapCounter > 3) {
                                            moveDirection = savedDirection;
                                            snapLocked = false;
                                        }
                                    } else {
                                        snapCounter = 0;
                                    }
                                }
                            } else {
                                // Without a right card above, the target is a 3 by 3 box 9 px
                                // right of and 11 px below the run's first card, tested against a
                                // 3 by 3 probe 7 px into the flat card.
                                flatHit = hitTest(g, cardX[i1][i2] + 9, cardY[i1][i2] + 11, handX + 7, handY + 10, 3, 3, 3, 3);
                                if (flatHit) {
                                    snapCounter++;
                                    if (snapCounter == 1 && !snapLocked) {
                                        snapLocked = true;
                                        savedDirection = moveDirection;
                                        moveDirection = -1;
                                    }
                                    if (level == 0 && snapCounter > 5) {
                                        moveDirection = savedDirection;
                                        snapLocked = false;
                                    } else if (level >= 1 && snapCounter > 3) {
                                        moveDirection = savedDirection;
                                        snapLocked = false;
                                    }
                                } else {
                                    snapCounter = 0;
                                }
                            }
                            break;
                        }
                    }
                }
                // Starting-row snap. In row level it tests every place that is empty at -100 and
                // whose previous place is outside (0).
                if (holdingLeftCard && startingRow) {
                    for (int i1 = 0; i1 < 7; i1++) {
                        if (i1 == level) {
                            for (int i2 = 0; i2 < 12; i2++) {
                                if (cellState[i1][i2] == 0 && cellState[i1][i2 + 1] == 6 && cardX[i1][i2 + 1] == -100
                                        && cardY[i1][i2 + 1] == -100) {
                                    // The target is a 3 by 3 box 2 px left of and 10 px below the
                                    // card at [level-1][column+1]. The probe is a 2 by 2 box at
                                    // the held card's bottom left, 30 px below handY.
                                    leftHit = hitTest(g, cardX[i1 - 1][i2 + 1] - 2, cardY[i1 - 1][i2 + 1] + 10, handX - 1, handY + 30, 3,
                                            3, 2, 2);
                                    if (leftHit) {
                                        snapCounter++;
                                        if (snapCounter == 1 && !snapLocked) {
                                            snapLocked = true;
                                            savedDirection = moveDirection;
                                            moveDirection = -1;
                                        }
                                        if (level == 0 && snapCounter > 5) {
                                            moveDirection = savedDirection;
                                            snapLocked = false;
                                        } else if (level >= 1 && snapCounter > 3) {
                                            moveDirection = savedDirection;
                                            snapLocked = false;
                                        }
                                    } else {
                                        snapCounter = 0;
                                    }
                                }
                            }
                        }
                    }
                }
                // Right-card snap. Every left card with an empty place after it is tested, with no
                // break, so rightHit and snapCounter end the frame reflecting the last such place
                // in scan order.
                if (holdingRightCard) {
                    for (int i1 = 0; i1 < 7; i1++) {
                        for (int i2 = 0; i2 < 14; i2++) {
                            if (cellState[i1][i2] == 1 && cellState[i1][i2 + 1] == 6 && cardX[i1][i2] != -100 && cardY[i1][i2] != -100
                                    && cardX[i1][i2 + 1] == -100 && cardY[i1][i2 + 1] == -100) {
                                // The 1 by 1 probe hits the 4 by 4 box when handX is from cardX +
                                // 8 to cardX + 11 and handY is from cardY - 2 to cardY + 1. For a
                                // card at (20, 80), that is x 28 to 31 and y 78 to 81.
                                rightHit = hitTest(g, cardX[i1][i2] + 9, cardY[i1][i2] - 1, handX + 1, handY + 1, 4, 4, 1, 1);
                                if (rightHit) {
                                    snapCounter++;
                                    if (snapCounter == 1 && !snapLocked) {
                                        snapLocked = true;
                                        savedDirection = moveDirection;
                                        moveDirection = -1;
                                    }
                                    if (level == 0 && snapCounter > 5) {
                                        moveDirection = savedDirection;
                                        snapLocked = false;
                                    } else if (level >= 1 && snapCounter > 3) {
                                        moveDirection = savedDirection;
                                        snapLocked = false;
                                    }
                                } else {
                                    snapCounter = 0;
                                }
                            }
                        }
                    }
                } else if (holdingLeftCard && !startingRow) {
                    // Holding a left card clears the right-card hint every frame. The snap target
                    // is the first right card with an empty place after it, in the lowest row that
                    // has one, 9 px right of and 27 px below that card.
                    if (rightHint) {
                        rightHint = false;
                    }
                    for (int i1 = 0; i1 < 7; i1++) {
                        int i2 = 0;
                        while (i2 < 13) {
                            if (cellState[i1][i2] != 2 || cellState[i1][i2 + 1] != 6) {
                                i2++;
                                continue;
                            }
                            if (cardX[i1][i2] != -100 && cardY[i1][i2] != -100 && cardX[i1][i2 + 1] == -100
                                    && cardY[i1][i2 + 1] == -100) {
                                leftHit = hitTest(g, cardX[i1][i2] + 9, cardY[i1][i2] + 27, handX - 1, handY + 29, 4, 4, 2, 2);
                                if (leftHit) {
                                    snapCounter++;
                                    if (snapCounter == 1 && !snapLocked) {
                                        snapLocked = true;
                                        savedDirection = moveDirection;
                                        moveDirection = -1;
                                    }
                                    if (level == 0 && snapCounter > 5) {
                                        moveDirection = savedDirection;
                                        snapLocked = false;
                                    } else if (level >= 1 && snapCounter > 3) {
                                        moveDirection = savedDirection;
                                        snapLocked = false;
                                    }
                                } else {
                                    snapCounter = 0;
                                }
                            }
                            if (!rowFound) {
                                rowFound = true;
                            }
                            break;
                        }
                        if (rowFound) {
                            rowFound = false;
                            break;
                        }
                    }
                }
                // A drop is resolved in the frame it is requested, and dropConfirmed is cleared at
                // the end whatever happened, so a drop with no matching place has no effect. Only
                // the branch for the card being held runs. Each branch repeats the place search of
                // the snap code above, so the two searches must keep the same conditions.
                if (dropConfirmed) {
                    if (holdingRightCard) {
                        if (rightHint) {
                            rightHint = false;
                        }
                        // The place test matches the right-card snap search.
                        for (int i1 = 0; i1 < 7; i1++) {
                            for (int i2 = 0; i2 < 14; i2++) {
                                if (cellState[i1][i2] == 1 && cellState[i1][i2 + 1] == 6 && cardX[i1][i2] != -100 && cardY[i1][i2] != -100
                                        && cardX[i1][i2 + 1] == -100 && cardY[i1][i2 + 1] == -100) {
                                    if (!rightDropHit) {
                                        rightDropHit = hitTest(g, cardX[i1][i2] + 9, cardY[i1][i2] - 1, handX + 1, handY + 1, 4, 4, 1, 1);
                                    }
                                    // The release animation starts at the hand whether or not the
                                    // card lands.
                                    dropAnimation = 1;
                                    rightDropX = handX;
                                    rightDropY = handY;
                                    animFrame = 0;
                                    // A hit places the card 10 px right of its left partner at the
                                    // same height, so the pair lines up wherever the hand was
                                    // inside the target.
                                    if (rightDropHit) {
                                        cardX[i1][i2 + 1] = cardX[i1][i2] + 10;
                                        cardY[i1][i2 + 1] = cardY[i1][i2];
                                        cellState[i1][i2 + 1] = 2;
                                        rightDropHit = false;
                                        holdingRightCard = false;
                                        cardActive = false;
                                        selectedSlot = 0;
                                        // housesBuilt counts completed pairs per row. The score
                                        // is their sum, and the score card lists row r as "Level
                                        // r+1". Right-card hits raise it; collapses lower it.
                                        housesBuilt[i1]++;
                                        // A right card that lands in row 6 ends the game.
                                        if (level == 6) {
                                            selectedSlot = -1;
                                            gameOver = true;
                                        }
                                        break;
                                    }
                                    // Below level 6 a miss empties both places (6) at once and
                                    // parks the hand at -200. The pair-fall animation then starts
                                    // from the partner's position and the hand's. The partner
                                    // keeps its coordinates, and cardActive stays set, until that
                                    // animation ends.
                                    if (!rightDropHit && level != 6) {
                                        fallRow = i1;
                                        fallCol = i2;
                                        fallingLeftX = cardX[i1][i2];
                                        fallingLeftY = cardY[i1][i2];
                                        fallingRightX = handX;
                                        fallingRightY = handY;
                                        cardX[i1][i2 + 1] = -100;
                                        cardY[i1][i2 + 1] = -100;
                                        cellState[i1][i2] = 6;
                                        cellState[i1][i2 + 1] = 6;
                                        handX = -200;
                                        handY = -200;
                                        pairFallDone = false;
                                        holdingRightCard = false;
                                        break;
                                    }
                                    // At level 6 a miss still places the card where the hand is,
                                    // with state 2, and starts the row 6 collapse script.
                                    if (!rightDropHit && level == 6) {
                                        collapseRow = 6;
                                        collapseActive = 1;
                                        cardX[i1][i2 + 1] = handX;
                                        cardY[i1][i2 + 1] = handY;
                                        cellState[i1][i2 + 1] = 2;
                                        handX = -200;
                                        handY = -200;
                                        holdingRightCard = false;
                                        cardActive = false;
                                        selectedSlot = 0;
                                    }
                                }
                            }
                        }
                    } else if (holdingLeftCard && !startingRow) {
                        if (leftHint) {
                            leftHint = false;
                        }
                        // Left-card drop. A hit adds a left card 10 px right of the right card it
                        // follows.
                        for (int i1 = 0; i1 < 7; i1++) {
                            int i2 = 0;
                            while (i2 < 13) {
                                if (cellState[i1][i2] != 2 || cellState[i1][i2 + 1] != 6 || cardX[i1][i2] == -100 || cardY[i1][i2] == -100
                                        || cardX[i1][i2 + 1] != -100 || cardY[i1][i2 + 1] != -100) {
                                    i2++;
                                    continue;
                                }
                                if (!leftDropHit) {
                                    leftDropHit = hitTest(g, cardX[i1][i2] + 9, cardY[i1][i2] + 27, handX - 1, handY + 29, 4, 4, 2, 2);
                                }
                                dropAnimation = 2;
                                leftDropX = handX;
                                leftDropY = handY;
                                animFrame = 0;
                                if (leftDropHit) {
                                    cardX[i1][i2 + 1] = cardX[i1][i2] + 10;
                                    cardY[i1][i2 + 1] = cardY[i1][i2];
                                    cellState[i1][i2 + 1] = 1;
                                    leftDropHit = false;
                                    handX = -200;
                                    handY = -200;
                                    holdingLeftCard = false;
                                    cardActive = false;
                                    selectedSlot = 0;
                                } else {
                                    // A miss drops the card from the hand as a falling left card.
                                    // It changes no count, and the place stays empty.
                                    fallingX[i1][i2 + 1] = handX;
                                    fallingY[i1][i2 + 1] = handY;
                                    cardFallType[i1][i2 + 1] = 1;
                                    fallingFrame[i1][i2 + 1] = 0;
                                    cardX[i1][i2 + 1] = -100;
                                    cardY[i1][i2 + 1] = -100;
                                    cellState[i1][i2 + 1] = 6;
                                    handX = -200;
                                    handY = -200;
                                    holdingLeftCard = false;
                                    cardActive = false;
                                    selectedSlot = 0;
                                }
                                break;
                            }
                        }
                    } else if (holdingLeftCard && startingRow) {
                        // A hit leaves the card where the hand is, not snapped, and ends the
                        // starting-row state. A miss plays a fall from the hand and keeps
                        // startingRow set, so the next left card uses the corner search again.
                        if (leftHint) {
                            leftHint = false;
                        }
                        for (int i1 = 0; i1 < 7; i1++) {
                            if (i1 == level) {
                                for (int i2 = 0; i2 < 12; i2++) {
                                    if (cellState[i1][i2] == 0 && cellState[i1][i2 + 1] == 6 && cardX[i1][i2 + 1] == -100
                                            && cardY[i1][i2 + 1] == -100) {
                                        if (!cornerDropHit) {
                                            cornerDropHit = hitTest(g, cardX[i1 - 1][i2 + 1] - 2, cardY[i1 - 1][i2 + 1] + 10, handX - 1,
                                                    handY + 30, 3, 3, 2, 2);
                                        }
                                        dropAnimation = 2;
                                        leftDropX = handX;
                                        leftDropY = handY;
                                        animFrame = 0;
                                        if (cornerDropHit) {
                                            cardX[i1][i2 + 1] = handX;
                                            cardY[i1][i2 + 1] = handY;
                                            cellState[i1][i2 + 1] = 1;
                                            cornerDropHit = false;
                                            holdingLeftCard = false;
                                            cardActive = false;
                                            selectedSlot = 0;
                                            startingRow = false;
                                            break;
                                        }
                                        fallingX[i1][i2 + 1] = handX;
                                        fallingY[i1][i2 + 1] = handY;
                                        cardFallType[i1][i2 + 1] = 1;
                                        fallingFrame[i1][i2 + 1] = 0;
                                        handX = -200;
                                        handY = -200;
                                        holdingLeftCard = false;
                                        cardActive = false;
                                        selectedSlot = 0;
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (holdingFlatCard) {
                        // Flat-card drop, using the same run search as its snap. The place above
                        // the run's first column chooses the case: if it is empty or outside, the
                        // run's own card is the target; if it holds a right card, the roof beside
                        // it is the target.
                        if (flatHint) {
                            flatHint = false;
                            flatHintWide = false;
                        }
                        for (int i1 = 0; i1 < 7; i1++) {
                            for (int i2 = 0; i2 < 12; i2++) {
                                if (cellState[i1][i2] == 1 && cellState[i1][i2 + 1] == 2 && cellState[i1][i2 + 2] == 1 && cellState[i1][i2 + 3] == 2
                                        && roofState[i1][i2 + 1] == 6) {
                                    if (cellState[i1 + 1][i2] == 6 || cellState[i1 + 1][i2] == 0) {
                                        if (!flatDropHit) {
                                            flatDropHit = hitTest(g, cardX[i1][i2] + 9, cardY[i1][i2] + 11, handX + 7, handY + 10, 3, 3,
                                                    3, 3);
                                        }
                                        // The two-hand release starts 17 px left of and 34 px
                                        // right of the card, 20 px above it.
                                        dropAnimation = 3;
                                        leftDropX = handX - 17;
                                        leftDropY = handY - 20;
                                        rightDropX = handX + 34;
                                        rightDropY = handY - 20;
                                        animFrame = 0;
                                        // A hit lays the roof over the run's second card, 2 px
                                        // right of the first card and at its height.
                                        if (flatDropHit) {
                                            roofState[i1][i2 + 1] = 1;
                                            roofX[i1][i2 + 1] = cardX[i1][i2] + 2;
                                            roofY[i1][i2 + 1] = cardY[i1][i2];
                                            handX = -200;
                                            handY = -200;
                                            cardActive = false;
                                            selectedSlot = 0;
                                            holdingFlatCard = false;
                                            flatDropHit = false;
                                            flatPlaced++;
                                            // The level ends with the roof that closes its row: at
                                            // level L, in row L, the run that starts at column 10
                                            // - L. For row 0 that is the run at 10, whose roof
                                            // goes on column 11. Level 6 has no roof to close; a
                                            // right card ends it instead.
                                            if (level == 0 && i1 == 0 && i2 == 10) {
                                                cardsTaken = 0;
                                                flatPlaced = 0;
                                                levelComplete = true;
                                                selectedSlot = -1;
                                                break;
                                            }
                                            if (level == 1 && i1 == 1 && i2 == 9) {
                                                cardsTaken = 0;
                                                flatPlaced = 0;
                                                levelComplete = true;
                                                selectedSlot = -1;
                                                break;
                                            }
                                            if (level == 2 && i1 == 2 && i2 == 8) {
                                                cardsTaken = 0;
                                                flatPlaced = 0;
                                                levelComplete = true;
                                                selectedSlot = -1;
                                                break;
                                            }
                                            if (level == 3 && i1 == 3 && i2 == 7) {
                                                cardsTaken = 0;
                                                flatPlaced = 0;
                                                levelComplete = true;
                                                selectedSlot = -1;
                                                break;
                                            }
                                            if (level == 4 && i1 == 4 && i2 == 6) {
                                                cardsTaken = 0;
                                                flatPlaced = 0;
                                                levelComplete = true;
                                                selectedSlot = -1;
                                                break;
                                            }
                                            if (level == 5 && i1 == 5 && i2 == 5) {
                                                cardsTaken = 0;
                                                flatPlaced = 0;
                                                levelComplete = true;
                                                selectedSlot = -1;
                                            }
                                            break;
                                        }
                                        // A miss that still lands inside the larger box around the
                                        // run counts as knocking the house. That box is 14 by 10,
                                        // tested against an 8 by 6 probe.
                                        if (!flatCollapseHit) {
                                            flatCollapseHit = hitTest(g, cardX[i1][i2] + 5, cardY[i1][i2], handX + 7, handY + 12, 14, 10, 8, 6);
                                        }
                                        if (flatCollapseHit) {
                                            // On level 0 the collapse is local. The flat card
                                            // drops straight down (roof state 4), and every wall
                                            // card from i2+2 to the end of the row falls, leaving
                                            // the pair at i2 standing. Each fallen right card
                                            // takes one from housesBuilt, never below 0. Roofs
                                            // at the fallen places start their own slide (state
                                            // 2).
                                            if (level == 0) {
                                                roofState[i1][i2 + 1] = 4;
                                                roofX[i1][i2 + 1] = handX;
                                                roofY[i1][i2 + 1] = handY;
                                                roofFrame[i1][i2 + 1] = 0;
                                                handX = -200;
                                                handY = -200;
                                                for (int i3 = i2 + 2; i3 < 14; i3++) {
                                                    if (cellState[i1][i3] != 6) {
                                                        if (cellState[i1][i3] == 1) {
                                                            cellState[i1][i3] = 6;
                                                            cardFallType[i1][i3] = 1;
                                                            fallingX[i1][i3] = cardX[i1][i3];
                                                            fallingY[i1][i3] = cardY[i1][i3];
                                                            fallingFrame[i1][i3] = 0;
                                                            cardX[i1][i3] = -100;
                                                            cardY[i1][i3] = -100;
                                                        } else if (cellState[i1][i3] == 2) {
                                                            cellState[i1][i3] = 6;
                                                            cardFallType[i1][i3] = 2;
                                                            fallingX[i1][i3] = cardX[i1][i3];
                                                            fallingY[i1][i3] = cardY[i1][i3];
                                                            fallingFrame[i1][i3] = 0;
                                                            cardX[i1][i3] = -100;
                                                            cardY[i1][i3] = -100;
                                                            if (housesBuilt[i1] > 0) {
                                                                housesBuilt[i1]--;
                                                            }
                                                        }
                                                        if (roofState[i1][i3] != 6) {
                                                            roofState[i1][i3] = 2;
                                                            roofFrame[i1][i3] = 0;
                                                        }
                                                    }
                                                }
                                                flatCollapseHit = false;
                                                cardActive = false;
                                                selectedSlot = 0;
                                                holdingFlatCard = false;
                                                break;
                                            }
                                            // Above level 0 the collapse goes to applyMove, one
                                            // step per frame, with collapseRow as the script.
                                            // holdingFlatCard is cleared, but cardActive stays set
                                            // until the script ends.
                                            if (level == 1) {
                                                collapseRow = 1;
                                                collapseCol = i2;
                                                collapseActive = 1;
                                            } else if (level == 2) {
                                                collapseRow = 2;
                                                collapseCol = i2;
                                                collapseActive = 1;
                                            } else if (level == 3) {
                                                collapseRow = 3;
                                                collapseCol = i2;
                                                collapseActive = 1;
                                            } else if (level == 4) {
                                                collapseRow = 4;
                                                collapseCol = i2;
                                                collapseActive = 1;
                                            } else if (level == 5) {
                                                collapseRow = 5;
                                                collapseCol = i2;
                                                collapseActive = 1;
                                            }
                                            flatCollapseHit = false;
                                            holdingFlatCard = false;
                                            break;
                                        }
                                        // Otherwise the card simply goes back: the wrong-place box
                                        // shows, and cardActive is cleared when the box closes.
                                        wrongPlace = true;
                                        holdingFlatCard = false;
                                        animFrame = 0;
                                        break;
                                    }
                                    // The row above already has a right card over the run's first
                                    // column, so the target is measured from the roof at column -
                                    // 1: 21 px right and 8 px down.
                                    if (cellState[i1 + 1][i2] == 2) {
                                        if (!flatDropHit) {
                                            flatDropHit = hitTest(g, roofX[i1][i2 - 1] + 21, roofY[i1][i2 - 1] + 8, handX, handY + 8, 4,
                                                    4, 2, 2);
                                        }
                                        dropAnimation = 3;
                                        leftDropX = handX - 17;
                                        leftDropY = handY - 20;
                                        rightDropX = handX + 34;
                                        rightDropY = handY - 20;
                                        animFrame = 0;
                                        // A hit here keeps the hand's position for the roof
                                        // instead of snapping it.
                                        if (flatDropHit) {
                                            roofState[i1][i2 + 1] = 1;
                                            roofX[i1][i2 + 1] = handX;
                                            roofY[i1][i2 + 1] = handY;
                                            handX = -200;
                                            handY = -200;
                                            cardActive = false;
                                            selectedSlot = 0;
                                            holdingFlatCard = false;
                                            flatDropHit = false;
                                            flatPlaced++;
                                            if (level == 0 && i1 == 0 && i2 == 10) {
                                                cardsTaken = 0;
                                                flatPlaced = 0;
                                                levelComplete = true;
                                                selectedSlot = -1;
                                                break;
                                            }
                                            if (level == 1 && i1 == 1 && i2 == 9) {
                                                cardsTaken = 0;
                                                flatPlaced = 0;
                                                levelComplete = true;
                                                selectedSlot = -1;
                                                break;
                                            }
                                            if (level == 2 && i1 == 2 && i2 == 8) {
                                                cardsTaken = 0;
                                                flatPlaced = 0;
                                                levelComplete = true;
                                                selectedSlot = -1;
                                                break;
                                            }
                                            if (level == 3 && i1 == 3 && i2 == 7) {
                                                cardsTaken = 0;
                                                flatPlaced = 0;
                                                levelComplete = true;
                                                selectedSlot = -1;
                                                break;
                                            }
                                            if (level == 4 && i1 == 4 && i2 == 6) {
                                                cardsTaken = 0;
                                                flatPlaced = 0;
                                                levelComplete = true;
                                                selectedSlot = -1;
                                                break;
                                            }
                                            if (level == 5 && i1 == 5 && i2 == 5) {
                                                cardsTaken = 0;
                                                flatPlaced = 0;
                                                levelComplete = true;
                                                selectedSlot = -1;
                                            }
                                            break;
                                        }
                                        if (!flatCollapseHit) {
                                            flatCollapseHit = hitTest(g, roofX[i1][i2 - 1] + 22, roofY[i1][i2 - 1] + 2, handX, handY + 8, 10, 4,
                                                    2, 2);
                                        }
                                        // A collapse in this case is the local fall at every
                                        // level, like the level-0 case above, and no script runs.
                                        if (flatCollapseHit) {
                                            roofState[i1][i2 + 1] = 4;
                                            roofX[i1][i2 + 1] = handX;
                                            roofY[i1][i2 + 1] = handY;
                                            roofFrame[i1][i2 + 1] = 0;
                                            handX = -200;
                                            handY = -200;
                                            for (int i3 = i2 + 2; i3 < 14; i3++) {
                                                if (cellState[i1][i3] != 6) {
                                                    if (cellState[i1][i3] == 1) {
                                                        cellState[i1][i3] = 6;
                                                        cardFallType[i1][i3] = 1;
                                                        fallingX[i1][i3] = cardX[i1][i3];
                                                        fallingY[i1][i3] = cardY[i1][i3];
                                                        fallingFrame[i1][i3] = 0;
                                                        cardX[i1][i3] = -100;
                                                        cardY[i1][i3] = -100;
                                                    } else if (cellState[i1][i3] == 2) {
                                                        cellState[i1][i3] = 6;
                                                        cardFallType[i1][i3] = 2;
                                                        fallingX[i1][i3] = cardX[i1][i3];
                                                        fallingY[i1][i3] = cardY[i1][i3];
                                                        fallingFrame[i1][i3] = 0;
                                                        cardX[i1][i3] = -100;
                                                        cardY[i1][i3] = -100;
                                                        if (housesBuilt[i1] > 0) {
                                                            housesBuilt[i1]--;
                                                        }
                                                    }
                                                    if (roofState[i1][i3] != 6) {
                                                        roofState[i1][i3] = 2;
                                                        roofFrame[i1][i3] = 0;
                                                    }
                                                }
                                            }
                                            flatCollapseHit = false;
                                            cardActive = false;
                                            selectedSlot = 0;
                                            holdingFlatCard = false;
                                            break;
                                        }
                                        wrongPlace = true;
                                        holdingFlatCard = false;
                                        animFrame = 0;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    dropConfirmed = false;
                }
                // The box shows while animFrame is below 15, and the flag clears at 19, so another
                // card can be chosen twenty frames after the miss.
                if (wrongPlace) {
                    if (animFrame < 15) {
                        g.setColor(1, 83, 0);
                        g.fillRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                        g.setColor(255, 255, 255);
                        g.drawRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                        font.drawText(g, "Choose right place", screenWidth / 2 + 3, screenHeight / 2, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                        g.setClip(0, 0, screenWidth, screenHeight);
                    }
                    if (animFrame == 19) {
                        cardActive = false;
                        selectedSlot = 0;
                        wrongPlace = false;
                        animFrame = 0;
                    } else {
                        animFrame++;
                    }
                }
                // Each frame runs one step of the collapse script: collapseRow picks the script
                // and names the row, collapseFrame is the step and collapseCol is the run's first
                // column. For a collapse in row 2 at column 4, frame 1 drops the roof, frame 6
                // fells the left cards at 4 and 6, and frame 8 fells the right cards at 5 and 7.
                if (collapseActive == 1) {
                    collapseFrame++;
                    applyMove(collapseRow, collapseFrame, collapseRow, collapseCol);
                }
                // Falling card animations; frame images are loaded only for the frame that needs them.
                for (int i1 = 0; i1 < 7; i1++) {
                    for (int i2 = 0; i2 < 14; i2++) {
                        // Left-card fall. On frames 1 to 4 and 6 to 8 the card moves 3 px right
                        // and down, seven moves for 21 px each way, with a new image on the early
                        // frames; from frame 8 it shows the flat image.
                        if (cardFallType[i1][i2] == 1) {
                            if (fallingFrame[i1][i2] < 1) {
                                g.drawImage(cardImages[22], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                            } else if (fallingFrame[i1][i2] < 2) {
                                // Each frame image is loaded, drawn and set back to null in the
                                // same frame, so it is read from the jar again the next time it is
                                // needed.
                                try {
                                    if (cardImages[21] == null) {
                                        cardImages[21] = Image.createImage("/card20.png");
                                    }
                                } catch (Exception e) {}
                                fallingX[i1][i2] += 3;
                                fallingY[i1][i2] += 3;
                                g.drawImage(cardImages[21], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[21] != null) {
                                    cardImages[21] = null;
                                }
                            } else if (fallingFrame[i1][i2] < 3) {
                                try {
                                    if (cardImages[20] == null) {
                                        cardImages[20] = Image.createImage("/card20.png");
                                    }
                                } catch (Exception e) {}
                                fallingX[i1][i2] += 3;
                                fallingY[i1][i2] += 3;
                                g.drawImage(cardImages[20], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[20] != null) {
                                    cardImages[20] = null;
                                }
                            } else if (fallingFrame[i1][i2] < 4) {
                                try {
                                    if (cardImages[19] == null) {
                                        cardImages[19] = Image.createImage("/card19.png");
                                    }
                                } catch (Exception e) {}
                                fallingX[i1][i2] += 3;
                                fallingY[i1][i2] += 3;
                                g.drawImage(cardImages[19], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[19] != null) {
                                    cardImages[19] = null;
                                }
                            } else if (fallingFrame[i1][i2] < 5) {
                                try {
                                    if (cardImages[18] == null) {
                                        cardImages[18] = Image.createImage("/card17.png");
                                    }
                                } catch (Exception e) {}
                                fallingX[i1][i2] += 3;
                                fallingY[i1][i2] += 3;
                                g.drawImage(cardImages[18], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[18] != null) {
                                    cardImages[18] = null;
                                }
                            } else if (fallingFrame[i1][i2] < 6) {
                                try {
                                    if (cardImages[17] == null) {
                                        cardImages[17] = Image.createImage("/card17.png");
                                    }
                                } catch (Exception e) {}
                                g.drawImage(cardImages[17], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[17] != null) {
                                    cardImages[17] = null;
                                }
                            } else if (fallingFrame[i1][i2] < 7) {
                                try {
                                    if (cardImages[16] == null) {
                                        cardImages[16] = Image.createImage("/card16.png");
                                    }
                                } catch (Exception e) {}
                                fallingX[i1][i2] += 3;
                                fallingY[i1][i2] += 3;
                                g.drawImage(cardImages[16], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[16] != null) {
                                    cardImages[16] = null;
                                }
                            } else if (fallingFrame[i1][i2] < 8) {
                                try {
                                    if (cardImages[15] == null) {
                                        cardImages[15] = Image.createImage("/card15.png");
                                    }
                                } catch (Exception e) {}
                                fallingX[i1][i2] += 3;
                                fallingY[i1][i2] += 3;
                                g.drawImage(cardImages[15], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[15] != null) {
                                    cardImages[15] = null;
                                }
                            } else if (fallingFrame[i1][i2] <= 12) {
                                if (fallingFrame[i1][i2] == 8) {
                                    fallingX[i1][i2] += 3;
                                    fallingY[i1][i2] += 3;
                                }
                                // Frames 8 to 11 show the card lying flat, after its last 3 px
                                // move at frame 8.
                                g.drawImage(cardImages[8], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                            }
                            // The frame stops at 12, and the slot is cleared in the same call that
                            // reaches 12. Frames 0–11 are drawn, and cardFallType returns to −1.
                            if (fallingFrame[i1][i2] < 12) {
                                fallingFrame[i1][i2]++;
                            }
                            if (fallingFrame[i1][i2] == 12) {
                                fallingFrame[i1][i2] = 0;
                                fallingX[i1][i2] = -1;
                                fallingY[i1][i2] = -1;
                                cardFallType[i1][i2] = -1;
                            }
                        } else if (cardFallType[i1][i2] == 2) {
                            // Right-card fall. On frames 1 to 4 and 6 to 8 the card moves left and
                            // down, 19 px left and 36 px down in all, then shows the flat image.
                            if (fallingFrame[i1][i2] < 1) {
                                g.drawImage(cardImages[2], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                            } else if (fallingFrame[i1][i2] < 2) {
                                try {
                                    if (cardImages[0] == null) {
                                        cardImages[0] = Image.createImage("/card0.png");
                                    }
                                } catch (Exception e) {}
                                fallingX[i1][i2] -= 3;
                                fallingY[i1][i2] += 3;
                                g.drawImage(cardImages[0], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[0] != null) {
                                    cardImages[0] = null;
                                }
                            } else if (fallingFrame[i1][i2] < 3) {
                                try {
                                    if (cardImages[1] == null) {
                                        cardImages[1] = Image.createImage("/card0.png");
                                    }
                                } catch (Exception e) {}
                                fallingX[i1][i2] -= 4;
                                fallingY[i1][i2] += 4;
                                g.drawImage(cardImages[1], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[1] != null) {
                                    cardImages[1] = null;
                                }
                            } else if (fallingFrame[i1][i2] < 4) {
                                try {
                                    if (cardImages[3] == null) {
                                        cardImages[3] = Image.createImage("/card3.png");
                                    }
                                } catch (Exception e) {}
                                fallingX[i1][i2]--;
                                fallingY[i1][i2] += 4;
                                g.drawImage(cardImages[3], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[3] != null) {
                                    cardImages[3] = null;
                                }
                            } else if (fallingFrame[i1][i2] < 5) {
                                try {
                                    if (cardImages[4] == null) {
                                        cardImages[4] = Image.createImage("/card5.png");
                                    }
                                } catch (Exception e) {}
                                fallingX[i1][i2] -= 2;
                                fallingY[i1][i2] += 5;
                                g.drawImage(cardImages[4], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[4] != null) {
                                    cardImages[4] = null;
                                }
                            } else if (fallingFrame[i1][i2] < 6) {
                                try {
                                    if (cardImages[5] == null) {
                                        cardImages[5] = Image.createImage("/card5.png");
                                    }
                                } catch (Exception e) {}
                                g.drawImage(cardImages[5], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[5] != null) {
                                    cardImages[5] = null;
                                }
                            } else if (fallingFrame[i1][i2] < 7) {
                                try {
                                    if (cardImages[6] == null) {
                                        cardImages[6] = Image.createImage("/card6.png");
                                    }
                                } catch (Exception e) {}
                                fallingX[i1][i2] -= 3;
                                fallingY[i1][i2] += 6;
                                g.drawImage(cardImages[6], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[6] != null) {
                                    cardImages[6] = null;
                                }
                            } else if (fallingFrame[i1][i2] < 8) {
                                try {
                                    if (cardImages[7] == null) {
                                        cardImages[7] = Image.createImage("/card7.png");
                                    }
                                } catch (Exception e) {}
                                fallingX[i1][i2] -= 3;
                                fallingY[i1][i2] += 6;
                                g.drawImage(cardImages[7], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[7] != null) {
                                    cardImages[7] = null;
                                }
                            } else if (fallingFrame[i1][i2] <= 12) {
                                if (fallingFrame[i1][i2] == 8) {
                                    fallingX[i1][i2] -= 3;
                                    fallingY[i1][i2] += 8;
                                }
                                g.drawImage(cardImages[8], fallingX[i1][i2], fallingY[i1][i2], Graphics.TOP | Graphics.LEFT);
                            }
                            if (fallingFrame[i1][i2] < 12) {
                                fallingFrame[i1][i2]++;
                            }
                            if (fallingFrame[i1][i2] == 12) {
                                fallingFrame[i1][i2] = 0;
                                fallingX[i1][i2] = -1;
                                fallingY[i1][i2] = -1;
                                cardFallType[i1][i2] = -1;
                            }
                        }
                        // roofState 2 and 3 are roofs sliding off, each with its own image set.
                        // Frames 1, 2 and 3 move them by (+2,+6), (+3,+6) and (+6,+6), 11 px right
                        // and 18 px down in all. After frame 6 the place returns to 6 (no roof).
                        if (roofState[i1][i2] == 2) {
                            if (roofFrame[i1][i2] < 1) {
                                g.drawImage(cardImages[8], roofX[i1][i2], roofY[i1][i2], Graphics.TOP | Graphics.LEFT);
                            } else if (roofFrame[i1][i2] < 2) {
                                try {
                                    if (cardImages[9] == null) {
                                        cardImages[9] = Image.createImage("/card9.png");
                                    }
                                } catch (Exception e) {}
                                roofX[i1][i2] += 2;
                                roofY[i1][i2] += 6;
                                g.drawImage(cardImages[9], roofX[i1][i2], roofY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[9] != null) {
                                    cardImages[9] = null;
                                }
                            } else if (roofFrame[i1][i2] < 3) {
                                try {
                                    if (cardImages[11] == null) {
                                        cardImages[11] = Image.createImage("/card11.png");
                                    }
                                } catch (Exception e) {}
                                roofX[i1][i2] += 3;
                                roofY[i1][i2] += 6;
                                g.drawImage(cardImages[11], roofX[i1][i2], roofY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[11] != null) {
                                    cardImages[11] = null;
                                }
                            } else if (roofFrame[i1][i2] <= 6) {
                                try {
                                    if (cardImages[13] == null) {
                                        cardImages[13] = Image.createImage("/card13.png");
                                    }
                                } catch (Exception e) {}
                                if (roofFrame[i1][i2] == 3) {
                                    roofX[i1][i2] += 6;
                                    roofY[i1][i2] += 6;
                                }
                                g.drawImage(cardImages[13], roofX[i1][i2], roofY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[13] != null) {
                                    cardImages[13] = null;
                                }
                            }
                            if (roofFrame[i1][i2] < 6) {
                                roofFrame[i1][i2]++;
                            } else if (roofFrame[i1][i2] == 6) {
                                // Ending a roof slide also sets cardFallType at the same place to
                                // -1, so a card fall still running there is not drawn after this
                                // frame.
                                roofFrame[i1][i2] = 0;
                                roofState[i1][i2] = 6;
                                roofX[i1][i2] = -100;
                                roofY[i1][i2] = -100;
                                cardFallType[i1][i2] = -1;
                            }
                        } else if (roofState[i1][i2] == 3) {
                            // Roof state 3 moves like state 2 but uses its own frame images.
                            if (roofFrame[i1][i2] < 1) {
                                g.drawImage(cardImages[8], roofX[i1][i2], roofY[i1][i2], Graphics.TOP | Graphics.LEFT);
                            } else if (roofFrame[i1][i2] < 2) {
                                try {
                                    if (cardImages[10] == null) {
                                        cardImages[10] = Image.createImage("/card10.png");
                                    }
                                } catch (Exception e) {}
                                roofX[i1][i2] += 2;
                                roofY[i1][i2] += 6;
                                g.drawImage(cardImages[10], roofX[i1][i2], roofY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[10] != null) {
                                    cardImages[10] = null;
                                }
                            } else if (roofFrame[i1][i2] < 3) {
                                try {
                                    if (cardImages[12] == null) {
                                        cardImages[12] = Image.createImage("/card12.png");
                                    }
                                } catch (Exception e) {}
                                roofX[i1][i2] += 3;
                                roofY[i1][i2] += 6;
                                g.drawImage(cardImages[12], roofX[i1][i2], roofY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[12] != null) {
                                    cardImages[12] = null;
                                }
                            } else if (roofFrame[i1][i2] <= 6) {
                                if (roofFrame[i1][i2] == 3) {
                                    roofX[i1][i2] += 6;
                                    roofY[i1][i2] += 6;
                                }
                                try {
                                    if (cardImages[14] == null) {
                                        cardImages[14] = Image.createImage("/card14.png");
                                    }
                                } catch (Exception e) {}
                                g.drawImage(cardImages[14], roofX[i1][i2], roofY[i1][i2], Graphics.TOP | Graphics.LEFT);
                                if (cardImages[14] != null) {
                                    cardImages[14] = null;
                                }
                            }
                            if (roofFrame[i1][i2] < 6) {
                                roofFrame[i1][i2]++;
                            } else if (roofFrame[i1][i2] == 6) {
                                roofFrame[i1][i2] = 0;
                                roofState[i1][i2] = 6;
                                roofX[i1][i2] = -100;
                                roofY[i1][i2] = -100;
                                cardFallType[i1][i2] = -1;
                            }
                        } else if (roofState[i1][i2] == 4) {
                            // Roof state 4 drops straight down 3 px per frame. It ends after five
                            // drawn frames, 15 px below where it started.
                            if (roofFrame[i1][i2] < 6) {
                                roofY[i1][i2] += 3;
                                g.drawImage(cardImages[8], roofX[i1][i2], roofY[i1][i2], Graphics.TOP | Graphics.LEFT);
                            }
                            if (roofFrame[i1][i2] < 6) {
                                roofFrame[i1][i2]++;
                            }
                            if (roofFrame[i1][i2] == 5) {
                                roofFrame[i1][i2] = 0;
                                roofState[i1][i2] = 6;
                                roofX[i1][i2] = -100;
                                roofY[i1][i2] = -100;
                                cardFallType[i1][i2] = -1;
                            }
                        }
                    }
                }
                // A misplaced right card knocks down itself and its partner.
                if (!pairFallDone) {
                    // Ten frames. The left partner moves like a falling left card, 21 px right and
                    // down, and the held card like a falling right card, 19 px left and 36 px
                    // down; both end on the flat image.
                    if (fallFrame < 1) {
                        g.drawImage(cardImages[22], fallingLeftX, fallingLeftY, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cardImages[2], fallingRightX, fallingRightY, Graphics.TOP | Graphics.LEFT);
                    } else if (fallFrame < 2) {
                        fallingLeftX += 3;
                        fallingLeftY += 3;
                        fallingRightX -= 3;
                        fallingRightY += 3;
                        try {
                            if (cardImages[21] == null) {
                                cardImages[21] = Image.createImage("/card20.png");
                            }
                            if (cardImages[0] == null) {
                                cardImages[0] = Image.createImage("/card0.png");
                            }
                        } catch (Exception e) {}
                        g.drawImage(cardImages[21], fallingLeftX, fallingLeftY, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cardImages[0], fallingRightX, fallingRightY, Graphics.TOP | Graphics.LEFT);
                        if (cardImages[21] != null) {
                            cardImages[21] = null;
                        }
                        if (cardImages[0] != null) {
                            cardImages[0] = null;
                        }
                    } else if (fallFrame < 3) {
                        try {
                            if (cardImages[20] == null) {
                                cardImages[20] = Image.createImage("/card20.png");
                            }
                            if (cardImages[1] == null) {
                                cardImages[1] = Image.createImage("/card0.png");
                            }
                        } catch (Exception e) {}
                        fallingLeftX += 3;
                        fallingLeftY += 3;
                        fallingRightX -= 4;
                        fallingRightY += 4;
                        g.drawImage(cardImages[20], fallingLeftX, fallingLeftY, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cardImages[1], fallingRightX, fallingRightY, Graphics.TOP | Graphics.LEFT);
                        if (cardImages[20] != null) {
                            cardImages[20] = null;
                        }
                        if (cardImages[1] != null) {
                            cardImages[1] = null;
                        }
                    } else if (fallFrame < 4) {
                        fallingLeftX += 3;
                        fallingLeftY += 3;
                        fallingRightX--;
                        fallingRightY += 4;
                        try {
                            if (cardImages[19] == null) {
                                cardImages[19] = Image.createImage("/card19.png");
                            }
                            if (cardImages[3] == null) {
                                cardImages[3] = Image.createImage("/card3.png");
                            }
                        } catch (Exception e) {}
                        g.drawImage(cardImages[19], fallingLeftX, fallingLeftY, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cardImages[3], fallingRightX, fallingRightY, Graphics.TOP | Graphics.LEFT);
                        if (cardImages[19] != null) {
                            cardImages[19] = null;
                        }
                        if (cardImages[3] != null) {
                            cardImages[3] = null;
                        }
                    } else if (fallFrame < 5) {
                        fallingLeftX += 3;
                        fallingLeftY += 3;
                        fallingRightX -= 2;
                        fallingRightY += 5;
                        try {
                            if (cardImages[18] == null) {
                                cardImages[18] = Image.createImage("/card17.png");
                            }
                            if (cardImages[4] == null) {
                                cardImages[4] = Image.createImage("/card5.png");
                            }
                        } catch (Exception e) {}
                        g.drawImage(cardImages[18], fallingLeftX, fallingLeftY, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cardImages[4], fallingRightX, fallingRightY, Graphics.TOP | Graphics.LEFT);
                        if (cardImages[18] != null) {
                            cardImages[18] = null;
                        }
                        if (cardImages[4] != null) {
                            cardImages[4] = null;
                        }
                    } else if (fallFrame < 6) {
                        try {
                            if (cardImages[17] == null) {
                                cardImages[17] = Image.createImage("/card17.png");
                            }
                            if (cardImages[5] == null) {
                                cardImages[5] = Image.createImage("/card5.png");
                            }
                        } catch (Exception e) {}
                        g.drawImage(cardImages[17], fallingLeftX, fallingLeftY, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cardImages[5], fallingRightX, fallingRightY, Graphics.TOP | Graphics.LEFT);
                        if (cardImages[17] != null) {
                            cardImages[15] = null;
                        }
                        if (cardImages[5] != null) {
                            cardImages[5] = null;
                        }
                    } else if (fallFrame < 7) {
                        fallingLeftX += 3;
                        fallingLeftY += 3;
                        fallingRightX -= 3;
                        fallingRightY += 6;
                        try {
                            if (cardImages[16] == null) {
                                cardImages[16] = Image.createImage("/card16.png");
                            }
                            if (cardImages[6] == null) {
                                cardImages[6] = Image.createImage("/card6.png");
                            }
                        } catch (Exception e) {}
                        g.drawImage(cardImages[16], fallingLeftX, fallingLeftY, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cardImages[6], fallingRightX, fallingRightY, Graphics.TOP | Graphics.LEFT);
                        if (cardImages[16] != null) {
                            cardImages[16] = null;
                        }
                        if (cardImages[6] != null) {
                            cardImages[6] = null;
                        }
                    } else if (fallFrame < 8) {
                        fallingLeftX += 3;
                        fallingLeftY += 3;
                        fallingRightX -= 3;
                        fallingRightY += 6;
                        try {
                            if (cardImages[15] == null) {
                                cardImages[15] = Image.createImage("/card15.png");
                            }
                            if (cardImages[7] == null) {
                                cardImages[7] = Image.createImage("/card7.png");
                            }
                        } catch (Exception e) {}
                        g.drawImage(cardImages[15], fallingLeftX, fallingLeftY, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cardImages[7], fallingRightX, fallingRightY, Graphics.TOP | Graphics.LEFT);
                        if (cardImages[15] != null) {
                            cardImages[15] = null;
                        }
                        if (cardImages[7] != null) {
                            cardImages[7] = null;
                        }
                    } else if (fallFrame <= 10) {
                        if (fallFrame == 8) {
                            fallingLeftX += 3;
                            fallingLeftY += 3;
                            fallingRightX -= 3;
                            fallingRightY += 8;
                        }
                        g.drawImage(cardImages[8], fallingLeftX, fallingLeftY, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cardImages[8], fallingRightX, fallingRightY, Graphics.TOP | Graphics.LEFT);
                    }
                    if (fallFrame < 10) {
                        fallFrame++;
                    }
                    // When the fall ends, cardActive is cleared and slot 0 is selected. If the
                    // very first pair fell, the first card is put back at (-10, 117) and the intro
                    // reruns, which reloads the save on its first frame. Any other partner place
                    // is emptied at -100.
                    if (fallFrame == 10) {
                        fallFrame = 0;
                        pairFallDone = true;
                        fallingLeftX = -20;
                        fallingLeftY = -20;
                        fallingRightX = -30;
                        fallingRightY = -30;
                        cardActive = false;
                        selectedSlot = 0;
                        if (fallRow == 0 && fallCol == 0) {
                            cardX[0][0] = -10;
                            cardY[0][0] = 117;
                            cellState[0][0] = 1;
                            boardIntro = true;
                        } else {
                            cardX[fallRow][fallCol] = -100;
                            cardY[fallRow][fallCol] = -100;
                            cellState[fallRow][fallCol] = 6;
                        }
                    }
                }
                // The frame image is drawn over the board. The slot highlight is drawn on it only
                // while no card is in play.
                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                if (!cardActive) {
                    // Slots are 19 px apart, at x 2, 21 and 40, each box 15 by 18.
                    if (selectedSlot == 0) {
                        g.setColor(255, 255, 0);
                        g.drawRect(2, 3, 15, 18);
                        g.setColor(0, 0, 0);
                    } else if (selectedSlot == 1) {
                        g.setColor(255, 255, 0);
                        g.drawRect(21, 3, 15, 18);
                        g.setColor(0, 0, 0);
                    } else if (selectedSlot == 2) {
                        g.setColor(255, 255, 0);
                        g.drawRect(40, 3, 15, 18);
                        g.setColor(0, 0, 0);
                    }
                }
                // totalScore is recomputed from housesBuilt every frame, so its initial value is
                // never shown.
                totalScore = housesBuilt[0] + housesBuilt[1] + housesBuilt[2] + housesBuilt[3] + housesBuilt[4] + housesBuilt[5] + housesBuilt[6];
                if (!demoMode) {
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    g.setColor(0, 0, 255);
                    // Drawn centred at x 109 in a bold system font, and hidden in the demo.
                    g.drawString("" + totalScore, screenWidth / 2 + 45, 5, Graphics.TOP | Graphics.HCENTER);
                    g.setColor(0, 0, 0);
                }
                // The level-complete box stays until rowComplete switches paint to the score card.
                if (levelComplete && demoPhase < 70) {
                    g.setColor(1, 83, 0);
                    g.fillRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                    g.setColor(255, 255, 255);
                    g.drawRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                    font.drawText(g, "   Well Done! ", screenWidth / 2 + 3, screenHeight / 2 - 18, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, " Move on to next", screenWidth / 2 + 5, screenHeight / 2 - 3, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "   level now.", screenWidth / 2 + 3, screenHeight / 2 + 12, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                // After the final level, the "Well Done" box stays until gameOverConfirmed is set.
                // The score card is then drawn over the board.
                if (gameOver && !gameOverConfirmed) {
                    g.setColor(1, 83, 0);
                    g.fillRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                    g.setColor(255, 255, 255);
                    g.drawRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                    font.drawText(g, "     Well Done! ", screenWidth / 2 + 3, screenHeight / 2 - 18, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, " You have completed ", screenWidth / 2 + 3, screenHeight / 2 - 3, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "  all the levels.", screenWidth / 2 + 3, screenHeight / 2 + 12, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    g.setClip(0, 0, screenWidth, screenHeight);
                } else if (gameOver && gameOverConfirmed) {
                    // The final score card covers the whole board on every frame until the next
                    // fire press.
                    g.setColor(1, 83, 0);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    font.drawText(g, "ScoreCard", screenWidth / 2, 5, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "Level ", screenWidth / 2 - 35, 23, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                    font.drawText(g, "Houses Built", screenWidth / 2 + 25, 23, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                    font.drawText(g, "Level1 : ", screenWidth / 2 - 30, 35, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "Level2 : ", screenWidth / 2 - 30, 47, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "Level3 : ", screenWidth / 2 - 30, 59, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "Level4 : ", screenWidth / 2 - 30, 71, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "Level5 : ", screenWidth / 2 - 30, 83, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "Level6 : ", screenWidth / 2 - 30, 95, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "Level7 : ", screenWidth / 2 - 30, 107, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "" + this.midlet.board.housesBuilt[0], screenWidth / 2 + 30, 35, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "" + this.midlet.board.housesBuilt[1], screenWidth / 2 + 30, 47, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "" + this.midlet.board.housesBuilt[2], screenWidth / 2 + 30, 59, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "" + this.midlet.board.housesBuilt[3], screenWidth / 2 + 30, 71, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "" + this.midlet.board.housesBuilt[4], screenWidth / 2 + 30, 83, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "" + this.midlet.board.housesBuilt[5], screenWidth / 2 + 30, 95, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "" + this.midlet.board.housesBuilt[6], screenWidth / 2 + 30, 107, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    font.drawText(g, "house of cards: ", screenWidth / 2 - 10, 122, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                    font.drawText(g, "" + this.midlet.board.totalScore, screenWidth / 2 + 40, 122, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setColor(0, 0, 0);
                    g.drawLine(0, 20, screenWidth, 20);
                    g.drawLine(0, 30, screenWidth, 30);
                    g.drawLine(0, 120, screenWidth, 120);
                    g.drawLine(0, 130, screenWidth, 130);
                }
                // Bottom bar showing the save hint. It is hidden in the demo and after game over;
                // the left soft key itself saves only during play.
                if (!demoMode && !gameOver) {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, screenHeight - 10, 75, 20);
                    g.drawImage(shadowImage, 0, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(shadowImage, 25, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(shadowImage, 50, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(this.midlet.menu.arrdown, 0, screenHeight - 8, Graphics.TOP | Graphics.LEFT);
                    font.drawText(g, "Save Game", 40, screenHeight - 8, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                }
                g.setColor(0, 0, 0);
                g.fillRect(128, 0, 150, 208);
                g.fillRect(0, 160, 176, 100);
            } else if (rowComplete && !saveRequested && !storyShown) {
                // Score card between levels. It is drawn from housesBuilt and totalScore each
                // frame, and the next fire press raises level and reopens the curtains.
                g.setColor(1, 83, 0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                font.drawText(g, "ScoreCard", screenWidth / 2, 5, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                font.drawText(g, "Level ", screenWidth / 2 - 35, 23, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                font.drawText(g, "Houses Built", screenWidth / 2 + 25, 23, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                font.drawText(g, "Level1 : ", screenWidth / 2 - 30, 35, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                font.drawText(g, "Level2 : ", screenWidth / 2 - 30, 47, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                font.drawText(g, "Level3 : ", screenWidth / 2 - 30, 59, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                font.drawText(g, "Level4 : ", screenWidth / 2 - 30, 71, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                font.drawText(g, "Level5 : ", screenWidth / 2 - 30, 83, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                font.drawText(g, "Level6 : ", screenWidth / 2 - 30, 95, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                font.drawText(g, "Level7 : ", screenWidth / 2 - 30, 107, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                font.drawText(g, "" + this.midlet.board.housesBuilt[0], screenWidth / 2 + 30, 35, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                font.drawText(g, "" + this.midlet.board.housesBuilt[1], screenWidth / 2 + 30, 47, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                font.drawText(g, "" + this.midlet.board.housesBuilt[2], screenWidth / 2 + 30, 59, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                font.drawText(g, "" + this.midlet.board.housesBuilt[3], screenWidth / 2 + 30, 71, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                font.drawText(g, "" + this.midlet.board.housesBuilt[4], screenWidth / 2 + 30, 83, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                font.drawText(g, "" + this.midlet.board.housesBuilt[5], screenWidth / 2 + 30, 95, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                font.drawText(g, "" + this.midlet.board.housesBuilt[6], screenWidth / 2 + 30, 107, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                font.drawText(g, "house of cards: ", screenWidth / 2 - 10, 122, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                font.drawText(g, "" + this.midlet.board.totalScore, screenWidth / 2 + 40, 122, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(0, 0, 0);
                g.drawLine(0, 20, screenWidth, 20);
                g.drawLine(0, 30, screenWidth, 30);
                g.drawLine(0, 120, screenWidth, 120);
                g.drawLine(0, 130, screenWidth, 130);
            } else if (storyShown) {
                // Tutorial. Its first frame resets the positions. The left card then slides in 2
                // px per frame from x -15 and stops at 11 after 13 frames. The release image shows
                // for five frames, and animFrame becomes -1 to mark the card as settled.
                if (tutorialFrame == 0) {
                    tutorialCardX = -15;
                    tutorialCardY = 122;
                    tutorialHandX = 110;
                    tutorialHandY = 42;
                    animFrame = 0;
                    tutorialDelay = 0;
                    demoPhase = 0;
                    tutorialTip = -1;
                    tipTimer = 0;
                    tutorialMenu = false;
                }
                g.setColor(216, 182, 35);
                g.fillRect(0, 0, 128, 160);
                // The tutorial uses a fixed layout: the backdrop at (40, 47), one curtain from x
                // -45 and the table at y 120.
                g.drawImage(backdropImage, 40, 47, Graphics.TOP | Graphics.LEFT);
                for (int i1 = 0; i1 < 7; i1++) {
                    if (i1 == 0) {
                        leftStripX = -45;
                        leftStripY = 0;
                    }
                    if (i1 % 2 == 0) {
                        g.setColor(0, 0, 0);
                    } else {
                        g.setColor(205, 17, 44);
                    }
                    g.fillRect(leftStripX + 13 * i1, leftStripY, 13, 158);
                }
                g.drawImage(table, 0, 120, Graphics.TOP | Graphics.LEFT);
                g.setColor(0, 0, 0);
                g.fillRect(0, 160, 176, 100);
                g.fillRect(128, 0, 100, 208);
                if (tutorialCardX < 10) {
                    tutorialCardX += 2;
                    animFrame = 0;
                    g.drawImage(leftHandImage, tutorialCardX - 20, tutorialCardY - 2, Graphics.TOP | Graphics.LEFT);
                } else if (tutorialCardX >= 10) {
                    if (animFrame != -1) {
                        animFrame++;
                    }
                    if (animFrame < 6 && animFrame != -1) {
                        g.drawImage(leftReleaseImage, tutorialCardX - 20, tutorialCardY - 7, Graphics.TOP | Graphics.LEFT);
                    }
                    if (animFrame == 6) {
                        animFrame = -1;
                    }
                }
                // Ten frames after the card settles, the right card starts its path, one pixel per
                // frame: left to x 80, down to 72, right to 110, down to 92, left to 20 and down
                // to 122. Tips 1, 2 and 3 switch on during the first, fourth and last legs.
                if (animFrame == -1) {
                    tutorialDelay++;
                }
                if (animFrame == -1 && tutorialDelay >= 10) {
                    // At the end spot (20, 122), demoPhase counts frames. The release image shows
                    // for nine of them, and the menu opens at 20.
                    if (tutorialHandY == 122 && tutorialHandX == 20) {
                        demoPhase++;
                        if (demoPhase < 10) {
                            g.drawImage(rightReleaseImage, tutorialHandX - 7, tutorialHandY - 2, Graphics.TOP | Graphics.LEFT);
                        }
                    } else {
                        g.drawImage(rightHandImage, tutorialHandX - 6, tutorialHandY - 2, Graphics.TOP | Graphics.LEFT);
                    }
                    // The right-card ghost blinks beside the tutorial card until the menu opens.
                    if (tutorialDelay % 8 != 0 && !tutorialMenu) {
                        g.drawImage(rightHintImage, tutorialCardX + 11, tutorialCardY, Graphics.TOP | Graphics.LEFT);
                    }
                    g.drawImage(cardImages[2], tutorialHandX, tutorialHandY, Graphics.TOP | Graphics.LEFT);
                    if (tutorialHandX > 80 && tutorialHandY == 42) {
                        tutorialHandX--;
                        tutorialTip = 1;
                    } else if (tutorialHandX == 80 && tutorialHandY < 72) {
                        tutorialHandY++;
                    } else if (tutorialHandY == 72 && tutorialHandX < 110) {
                        tutorialHandX++;
                    } else if (tutorialHandX == 110 && tutorialHandY < 92) {
                        tutorialHandY++;
                        tutorialTip = 2;
                    } else if (tutorialHandY == 92 && tutorialHandX > 20) {
                        tutorialHandX--;
                    } else if (tutorialHandX == 20 && tutorialHandY < 122) {
                        tutorialHandY++;
                        tutorialTip = 3;
                    }
                }
                g.drawImage(cardImages[22], tutorialCardX, tutorialCardY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                // A blank tip box also shows while tipTimer is between 1 and 39.
                if (tipTimer < 40 && tipTimer != 0 && !tutorialMenu) {
                    g.setColor(0, 0, 0);
                    g.drawRect(0, 0, 128, 50);
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, 128, 50);
                    g.fillRect(2, 2, 124, 46);
                }
                // Java's && binds tighter than ||, so !tutorialMenu applies only to tip 3. When
                // the menu opens, tutorialTip is set to -1, which hides this box as well.
                if (tutorialTip == 1 || tutorialTip == 2 || tutorialTip == 3 && !tutorialMenu) {
                    g.setColor(0, 0, 0);
                    g.drawRect(0, 0, 128, 50);
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, 128, 50);
                    g.fillRect(2, 2, 124, 46);
                }
                if (tutorialTip == 1) {
                    tipTimer++;
                    font.drawText(g, "The position where", screenWidth / 2, 3, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                    font.drawText(g, "the next card should", screenWidth / 2, 13, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                    font.drawText(g, "be placed is shown", screenWidth / 2, 23, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                    font.drawText(g, "as a shadow before", screenWidth / 2, 33, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                    font.drawText(g, "each move.", screenWidth / 2, 43, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                    g.setClip(0, 0, screenWidth, screenHeight);
                } else if (tutorialTip == 2) {
                    tipTimer++;
                    font.drawText(g, "     Move the card", screenWidth / 2, 7, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                    font.drawText(g, "     by using keys", screenWidth / 2, 22, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                    font.drawText(g, "UP-DOWN-LEFT-RIGHT. ", screenWidth / 2 + 10, 37, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                    g.setClip(0, 0, screenWidth, screenHeight);
                } else if (tutorialTip == 3) {
                    tipTimer++;
                    font.drawText(g, "     Place the card", screenWidth / 2, 7, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                    font.drawText(g, "    by pressing ", screenWidth / 2, 22, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                    font.drawText(g, "    Joystick/5. ", screenWidth / 2, 37, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                g.setColor(0, 0, 0);
                g.fillRect(128, 0, 100, 208);
                // tipTimer parks at -1 after 30 frames of a tip.
                if (tipTimer == 30) {
                    tipTimer = -1;
                }
                // The red dot and the 'Tutorial' label blink, skipping every eighth tutorial
                // frame.
                if (tutorialFrame % 8 != 0) {
                    g.setColor(255, 0, 0);
                    g.fillArc(screenWidth / 2 + 5, screenHeight - 10, 6, 6, 0, 360);
                    font.drawText(g, "Tutorial", screenWidth / 2 + 40, screenHeight - 10, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage3);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                tutorialFrame++;
                // demoPhase keeps counting past 20, so this runs on one frame only: the menu opens
                // and tutorialFrame jumps to 100. The counter wraps to 0 after 151 more frames,
                // and the next frame restarts the tutorial with the menu closed.
                if (demoPhase == 20) {
                    tutorialMenu = true;
                    tutorialTip = -1;
                    tutorialFrame = 100;
                }
                if (tutorialMenu) {
                    g.setColor(1, 83, 0);
                    g.fillRect(15, 35, 100, 100);
                    g.setColor(255, 255, 255);
                    g.drawRect(15, 35, 100, 100);
                    // Entries are 15 px apart, starting at y 50 plus listScroll. Only those
                    // between y 40 and 110 are drawn, so the list scrolls inside the box.
                    for (int i4 = 0; i4 < this.midlet.menu.tuto.length; i4++) {
                        if (50 + i4 * 15 + listScroll < screenHeight - 50 && 50 + i4 * 15 + listScroll > 40) {
                            font.drawText(g, this.midlet.menu.tuto[i4], screenWidth / 2, 50 + i4 * 15 + listScroll + 5, Graphics.TOP | Graphics.LEFT, BitmapFont.fontImage1);
                        }
                    }
                    g.setClip(0, 0, screenWidth, screenHeight);
                    // Scrolling is enabled only when the list runs past y 110. Up raises
                    // listScroll by 5 until it reaches 0; down lowers it while the end of the list
                    // is still below 110. With ten entries the end is at 200, so listScroll stops
                    // at -90.
                    if (50 + this.midlet.menu.tuto.length * 15 > screenHeight - 50) {
                        if (scrollDirection == 1) {
                            if (listScroll < 0) {
                                listScroll += 5;
                            }
                        } else if (scrollDirection == 2 && 50 + this.midlet.menu.tuto.length * 15 + listScroll > screenHeight - 50) {
                            listScroll -= 5;
                        }
                    }
                    // Blinking arrows show the directions in which the list can still scroll.
                    if (50 + this.midlet.menu.tuto.length * 15 > screenHeight - 50) {
                        if (listScroll < 0 && tutorialFrame % 8 != 0) {
                            g.drawImage(this.midlet.menu.arrup, screenWidth / 2, 40, Graphics.TOP | Graphics.HCENTER);
                        }
                        if (50 + this.midlet.menu.tuto.length * 15 + listScroll > screenHeight - 50 && tutorialFrame % 8 != 0) {
                            g.drawImage(this.midlet.menu.arrdown, screenWidth / 2, screenHeight - 50 + 17, Graphics.BOTTOM | Graphics.HCENTER);
                        }
                    }
                    if (tutorialFrame > 250) {
                        tutorialFrame = 0;
                    }
                }
            }
            // Saving drops the images first, then writes the whole board to savedData, stores it
            // and shows the menu at its first item on the 'submenu' page. Showing the menu hides
            // this canvas, so showNotify reloads the images when it comes back.
            if (saveRequested) {
                backgroundImage = null;
                shadowImage = null;
                for (int i1 = 0; i1 < 23; i1++) {
                    cardImages[i1] = null;
                }
                rightHandImage = null;
                rightReleaseImage = null;
                leftHandImage = null;
                leftReleaseImage = null;
                uhandr = null;
                uhandr_r = null;
                uhandl = null;
                uhandl_r = null;
                table = null;
                backdropImage = null;
                backdropAltImage = null;
                leftHintImage = null;
                rightHintImage = null;
                flatHintImage = null;
                // Save format: every value is followed by exactly one marker. The 98 wall values
                // use $11$..$101$ within rows and $a$..$g$ at row ends. The 98 roof values use
                // $102$..$192$ and $h$..$n$. Then come level with $o$ and housesBuilt[0..6] with
                // $p$..$v$. For example, a row 0 that starts with a pair begins "1$11$2$12$". The
                // intro reads this back through parseSettings, so the order and the markers must
                // stay in step with it.
                this.midlet.savedData = new StringBuffer().append(cellState[0][0]).append("$11$").append(cellState[0][1]).append("$12$")
                        .append(cellState[0][2]).append("$13$").append(cellState[0][3]).append("$14$").append(cellState[0][4]).append("$15$")
                        .append(cellState[0][5]).append("$16$").append(cellState[0][6]).append("$17$").append(cellState[0][7]).append("$18$")
                        .append(cellState[0][8]).append("$19$").append(cellState[0][9]).append("$20$").append(cellState[0][10]).append("$21$")
                        .append(cellState[0][11]).append("$22$").append(cellState[0][12]).append("$23$").append(cellState[0][13]).append("$a$")
                        .append(cellState[1][0]).append("$24$").append(cellState[1][1]).append("$25$").append(cellState[1][2]).append("$26$")
                        .append(cellState[1][3]).append("$27$").append(cellState[1][4]).append("$28$").append(cellState[1][5]).append("$29$")
                        .append(cellState[1][6]).append("$30$").append(cellState[1][7]).append("$31$").append(cellState[1][8]).append("$32$")
                        .append(cellState[1][9]).append("$33$").append(cellState[1][10]).append("$34$").append(cellState[1][11]).append("$35$")
                        .append(cellState[1][12]).append("$36$").append(cellState[1][13]).append("$b$").append(cellState[2][0]).append("$37$")
                        .append(cellState[2][1]).append("$38$").append(cellState[2][2]).append("$39$").append(cellState[2][3]).append("$40$")
                        .append(cellState[2][4]).append("$41$").append(cellState[2][5]).append("$42$").append(cellState[2][6]).append("$43$")
                        .append(cellState[2][7]).append("$44$").append(cellState[2][8]).append("$45$").append(cellState[2][9]).append("$46$")
                        .append(cellState[2][10]).append("$47$").append(cellState[2][11]).append("$48$").append(cellState[2][12]).append("$49$")
                        .append(cellState[2][13]).append("$c$").append(cellState[3][0]).append("$50$").append(cellState[3][1]).append("$51$")
                        .append(cellState[3][2]).append("$52$").append(cellState[3][3]).append("$53$").append(cellState[3][4]).append("$54$")
                        .append(cellState[3][5]).append("$55$").append(cellState[3][6]).append("$56$").append(cellState[3][7]).append("$57$")
                        .append(cellState[3][8]).append("$58$").append(cellState[3][9]).append("$59$").append(cellState[3][10]).append("$60$")
                        .append(cellState[3][11]).append("$61$").append(cellState[3][12]).append("$62$").append(cellState[3][13]).append("$d$")
                        .append(cellState[4][0]).append("$63$").append(cellState[4][1]).append("$64$").append(cellState[4][2]).append("$65$")
                        .append(cellState[4][3]).append("$66$").append(cellState[4][4]).append("$67$").append(cellState[4][5]).append("$68$")
                        .append(cellState[4][6]).append("$69$").append(cellState[4][7]).append("$70$").append(cellState[4][8]).append("$71$")
                        .append(cellState[4][9]).append("$72$").append(cellState[4][10]).append("$73$").append(cellState[4][11]).append("$74$")
                        .append(cellState[4][12]).append("$75$").append(cellState[4][13]).append("$e$").append(cellState[5][0]).append("$76$")
                        .append(cellState[5][1]).append("$77$").append(cellState[5][2]).append("$78$").append(cellState[5][3]).append("$79$")
                        .append(cellState[5][4]).append("$80$").append(cellState[5][5]).append("$81$").append(cellState[5][6]).append("$82$")
                        .append(cellState[5][7]).append("$83$").append(cellState[5][8]).append("$84$").append(cellState[5][9]).append("$85$")
                        .append(cellState[5][10]).append("$86$").append(cellState[5][11]).append("$87$").append(cellState[5][12]).append("$88$")
                        .append(cellState[5][13]).append("$f$").append(cellState[6][0]).append("$89$").append(cellState[6][1]).append("$90$")
                        .append(cellState[6][2]).append("$91$").append(cellState[6][3]).append("$92$").append(cellState[6][4]).append("$93$")
                        .append(cellState[6][5]).append("$94$").append(cellState[6][6]).append("$95$").append(cellState[6][7]).append("$96$")
                        .append(cellState[6][8]).append("$97$").append(cellState[6][9]).append("$98$").append(cellState[6][10]).append("$99$")
                        .append(cellState[6][11]).append("$100$").append(cellState[6][12]).append("$101$").append(cellState[6][13])
                        .append("$g$").append(roofState[0][0]).append("$102$").append(roofState[0][1]).append("$103$")
                        .append(roofState[0][2]).append("$104$").append(roofState[0][3]).append("$105$").append(roofState[0][4])
                        .append("$106$").append(roofState[0][5]).append("$107$").append(roofState[0][6]).append("$108$")
                        .append(roofState[0][7]).append("$109$").append(roofState[0][8]).append("$110$").append(roofState[0][9])
                        .append("$111$").append(roofState[0][10]).append("$112$").append(roofState[0][11]).append("$113$")
                        .append(roofState[0][12]).append("$114$").append(roofState[0][13]).append("$h$").append(roofState[1][0])
                        .append("$115$").append(roofState[1][1]).append("$116$").append(roofState[1][2]).append("$117$")
                        .append(roofState[1][3]).append("$118$").append(roofState[1][4]).append("$119$").append(roofState[1][5])
                        .append("$120$").append(roofState[1][6]).append("$121$").append(roofState[1][7]).append("$122$")
                        .append(roofState[1][8]).append("$123$").append(roofState[1][9]).append("$124$").append(roofState[1][10])
                        .append("$125$").append(roofState[1][11]).append("$126$").append(roofState[1][12]).append("$127$")
                        .append(roofState[1][13]).append("$i$").append(roofState[2][0]).append("$128$").append(roofState[2][1])
                        .append("$129$").append(roofState[2][2]).append("$130$").append(roofState[2][3]).append("$131$")
                        .append(roofState[2][4]).append("$132$").append(roofState[2][5]).append("$133$").append(roofState[2][6])
                        .append("$134$").append(roofState[2][7]).append("$135$").append(roofState[2][8]).append("$136$")
                        .append(roofState[2][9]).append("$137$").append(roofState[2][10]).append("$138$").append(roofState[2][11])
                        .append("$139$").append(roofState[2][12]).append("$140$").append(roofState[2][13]).append("$j$")
                        .append(roofState[3][0]).append("$141$").append(roofState[3][1]).append("$142$").append(roofState[3][2])
                        .append("$143$").append(roofState[3][3]).append("$144$").append(roofState[3][4]).append("$145$")
                        .append(roofState[3][5]).append("$146$").append(roofState[3][6]).append("$147$").append(roofState[3][7])
                        .append("$148$").append(roofState[3][8]).append("$149$").append(roofState[3][9]).append("$150$")
                        .append(roofState[3][10]).append("$151$").append(roofState[3][11]).append("$152$").append(roofState[3][12])
                        .append("$153$").append(roofState[3][13]).append("$k$").append(roofState[4][0]).append("$154$")
                        .append(roofState[4][1]).append("$155$").append(roofState[4][2]).append("$156$").append(roofState[4][3])
                        .append("$157$").append(roofState[4][4]).append("$158$").append(roofState[4][5]).append("$159$")
                        .append(roofState[4][6]).append("$160$").append(roofState[4][7]).append("$161$").append(roofState[4][8])
                        .append("$162$").append(roofState[4][9]).append("$163$").append(roofState[4][10]).append("$164$")
                        .append(roofState[4][11]).append("$165$").append(roofState[4][12]).append("$166$").append(roofState[4][13])
                        .append("$l$").append(roofState[5][0]).append("$167$").append(roofState[5][1]).append("$168$")
                        .append(roofState[5][2]).append("$169$").append(roofState[5][3]).append("$170$").append(roofState[5][4])
                        .append("$171$").append(roofState[5][5]).append("$172$").append(roofState[5][6]).append("$173$")
                        .append(roofState[5][7]).append("$174$").append(roofState[5][8]).append("$175$").append(roofState[5][9])
                        .append("$176$").append(roofState[5][10]).append("$177$").append(roofState[5][11]).append("$178$")
                        .append(roofState[5][12]).append("$179$").append(roofState[5][13]).append("$m$").append(roofState[6][0])
                        .append("$180$").append(roofState[6][1]).append("$181$").append(roofState[6][2]).append("$182$")
                        .append(roofState[6][3]).append("$183$").append(roofState[6][4]).append("$184$").append(roofState[6][5])
                        .append("$185$").append(roofState[6][6]).append("$186$").append(roofState[6][7]).append("$187$")
                        .append(roofState[6][8])
                        .append("$188$").append(roofState[6][9]).append("$189$").append(roofState[6][10]).append("$190$")
                        .append(roofState[6][11]).append("$191$").append(roofState[6][12]).append("$192$").append(roofState[6][13])
                        .append("$n$").append(this.midlet.board.level).append("$o$").append(this.midlet.board.housesBuilt[0]).append("$p$")
                        .append(this.midlet.board.housesBuilt[1]).append("$q$").append(this.midlet.board.housesBuilt[2]).append("$r$")
                        .append(this.midlet.board.housesBuilt[3]).append("$s$").append(this.midlet.board.housesBuilt[4]).append("$t$")
                        .append(this.midlet.board.housesBuilt[5]).append("$u$").append(this.midlet.board.housesBuilt[6]).append("$v$").toString();
                // SaveStore.save receives the complete string. saveRequested is cleared so the
                // save runs only once.
                SaveStore.save(this.midlet.savedData);
                saveRequested = false;
                this.midlet.menu.mitem = 0;
                this.midlet.menu.Menupage = "submenu";
                this.midlet.display.setCurrent(this.midlet.menu);
                return;
            }
        } else {
            // A paused frame draws only the bar and advances no counter.
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.setColor(255, 255, 255);
            // A 20 px rounded bar across the middle with 'PAUSED' on it, and 'Continue' in the
            // bottom right corner beside the right soft key that unpauses.
            g.fillRoundRect(5, screenHeight / 2 - 10, screenWidth - 10, 20, 10, 10);
            g.setColor(0, 0, 0);
            g.drawString("PAUSED", screenWidth / 2, screenHeight / 2 - 5, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Continue", screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    /**
     * Knocks down one live card or starts one roof slide at [x][y]; the demo collapse calls it
     * once per frame. Action 0 turns a left or right card into an empty place and starts its fall,
     * and action 1 starts a roof slide unless there is no roof (6). Any other action, and any
     * place in another state, is left alone. Unlike applyMove, it never changes housesBuilt.
     */
    public final void handleAction(int x, int y, int action) { // Game action handling
        if (action == 0) {
            if (cellState[x][y] == 1) {
                // The fall type records which live state the card had. Its last position goes to
                // fallingX and fallingY before the card is parked at -100.
                cellState[x][y] = 6;
                cardFallType[x][y] = 1;
                fallingX[x][y] = cardX[x][y];
                
                fallingY[x][y] = cardY[x][y];
                fallingFrame[x][y] = 0;
                cardX[x][y] = -100;
                cardY[x][y] = -100;
                return;
            }
            // A right card keeps fall type 2, so it tips the other way from a left card.
            if (cellState[x][y] == 2) {
                cellState[x][y] = 6;
                cardFallType[x][y] = 2;
                fallingX[x][y] = cardX[x][y];
                fallingY[x][y] = cardY[x][y];
                fallingFrame[x][y] = 0;
                cardX[x][y] = -100;
                cardY[x][y] = -100;
                return;
            }
        } else if (action == 1) {
            // A placed roof, or one that is already moving, restarts its slide at frame 0.
            if (roofState[x][y] != 6) {
                roofState[x][y] = 2;
                roofFrame[x][y] = 0;
            }
        }
    }

    /**
     * Lays the board out from the current states. Each row's first card is placed at x = 10 × row
     * - 10, and each later place 10 px to the right of the one before, so with a full row column c
     * sits at x = 10c - 10 in every row. Rows are 22 px apart, going up from the bottom. Type 2 is
     * the demo's empty board; types 0 and 1 position only the cards still standing and differ in
     * where the curtains start.
     */
    public final void prepareBoard(int type) { // Screen reset
        if (type == 2) { // Turns live cells into removed ones and lays the board out again
            // Demo layout: the table at (-16, 117) and the curtains fully open.
            groundX = -20+4;
            groundY = 117;
            leftCurtainX = -65;
            leftCurtainY = -100;
            rightCurtainX = 117;
            rightCurtainY = -100;
            backdropX = 26;
            backdropY = 35;
            cardX[0][0] = -6-4;
            cardX[1][1] = 4-4;
            cardX[2][2] = 14-4;
            cardX[3][3] = 24-4;
            cardX[4][4] = 34-4;
            cardX[5][5] = 44-4;
            cardX[6][6] = 54-4;
            // Every card and roof on the board is cleared to 6, so the demo script can add them
            // back one by one. Outside places (0) stay 0.
            for (int x = 0; x < 7; x++) {
                for (int y = 0; y < 14; y++) {
                    if (cellState[x][y] == 1 || cellState[x][y] == 2) cellState[x][y] = 6;
                    if (roofState[x][y] == 1) roofState[x][y] = 6;
                }
            }
            // Demo rows start at y 124 and go up 22 px per row, so row 6 is at -8.
            rowY = 124;
            for (int x = 0; x < 7; x++) {
                for (int y = 0; y < 14; y++) {
                    if (cardY[x][y] != -200) cardY[x][y] = rowY;
                    // Chains each place 10 px right of the one before it, whenever the earlier
                    // place is not outside (-200).
                    if (y != 13 && cardX[x][y] != -200) cardX[x][y+1] = cardX[x][y] + 10;
                    if (cellState[x][y] != 0 && cardX[x][y] != -200 && cardY[x][y] != -200) {
                        // In the demo layout each roof sits 6 px left of its card.
                        roofX[x][y] = cardX[x][y] - 6;
                        roofY[x][y] = cardY[x][y];
                    }
                }
                rowY -= 22;
            }
        }
        else { // Lays out the cells that are not removed
            // Play layout. A groundY of 118 is even, so the intro's 2 px pan lands exactly on 110;
            // 117 would step from 111 to 109.
            groundX = -16;
            groundY = 118;
            leftCurtainX = -65;
            leftCurtainY = -100;
            rightCurtainX = 117;
            rightCurtainY = -100;
            backdropX = 26;
            backdropY = 35;
            // Type 0, used at the start of a new level, leaves the curtains half closed at -24 and
            // 88 for the curtain phase to open. Type 1, used by the board intro, opens them fully
            // and selects the left card.
            if (type == 0) {
                leftCurtainX = -24;
                leftCurtainY = -100;
                rightCurtainX = 88;
                rightCurtainY = -100;
            }
            else if (type == 1) {
                leftCurtainX = -65;
                leftCurtainY = -100;
                rightCurtainX = 117;
                rightCurtainY = -100;
                selectedSlot = 0;
            }
            // A row's first card is placed only if it is a left card, at x = 10 × row - 10; for
            // row 3 that is 20.
            if (cellState[0][0] == 1) cardX[0][0] = -20+10;
            if (cellState[1][1] == 1) cardX[1][1] = -16+16;
            if (cellState[2][2] == 1) cardX[2][2] = -12+22;
            if (cellState[3][3] == 1) cardX[3][3] = -8+28;
            if (cellState[4][4] == 1) cardX[4][4] = -4+34;
            if (cellState[5][5] == 1) cardX[5][5] = 0+40;
            if (cellState[6][6] == 1) cardX[6][6] = 4+46;
            // Rows start at y 117 and rise 22 px per row. Places in state 6 keep the y they had,
            // which is the -100 marker when paint has just reset them.
            rowY = 117;
            for (int x = 0; x < 7; x++) {
                for (int y = 0; y < 14; y++) {
                    if (cardY[x][y] != -200 && cellState[x][y] != 6) cardY[x][y] = rowY;
                    // The next place is chained only if it holds a card, that is, its state is
                    // neither 6 nor 0.
                    if (y != 13 && cardX[x][y] != -200 && cellState[x][y+1] != 6 && cellState[x][y+1] != 0) cardX[x][y+1] = cardX[x][y] + 10;
                    if (cellState[x][y] != 0 && cardX[x][y] != -200 && cardY[x][y] != -200) {
                        // Each roof sits 4 px left of its card.
                        roofX[x][y] = cardX[x][y] - 4;
                        roofY[x][y] = cardY[x][y];
                    }
                }
                rowY -= 22;
            }
        }
    }

    /**
     * Row x keeps columns x..13-x; row 3 keeps 3..10, row 6 only 6..7, and row 0 stays whole. Low
     * columns are marked in cardX and roofX, high ones in cardY and roofY. This must run
     * before prepareBoard.
     */
    public final void clearBorders() { // Marks the cells outside the triangular layout as unused (-200)

        for (int x = 1; x < 7; x++) {
            cardX[x][0] = -200;
            cardX[x][13] = -200;
            cardY[x][0] = -200;
            cardY[x][13] = -200;
            roofX[x][0] = -200;
            roofX[x][13] = -200;
            roofY[x][0] = -200;
            roofY[x][13] = -200;
            // Each threshold adds one more place at both ends, for this row and every row above
            // it, so row x ends up with x marked places on each side.
            if (x >= 2) {
                cardX[x][1] = -200;
                cardY[x][12] = -200;
                cardY[x][1] = -200;
                cardY[x][12] = -200;
                roofX[x][1] = -200;
                roofY[x][12] = -200;
                roofY[x][1] = -200;
                roofY[x][12] = -200;
            }
            if (x >= 3) {
                cardX[x][2] = -200;
                cardY[x][11] = -200;
                cardY[x][2] = -200;
                cardY[x][11] = -200;
                roofX[x][2] = -200;
                roofY[x][11] = -200;
                roofY[x][2] = -200;
                roofY[x][11] = -200;
            }
            if (x >= 4) {
                cardX[x][3] = -200;
                cardY[x][10] = -200;
                cardY[x][3] = -200;
                cardY[x][10] = -200;
                roofX[x][3] = -200;
                roofY[x][10] = -200;
                roofY[x][3] = -200;
                roofY[x][10] = -200;
            }
            if (x >= 5) {
                cardX[x][4] = -200;
                cardY[x][9] = -200;
                cardY[x][4] = -200;
                cardY[x][9] = -200;
                roofX[x][4] = -200;
                roofY[x][9] = -200;
                roofY[x][4] = -200;
                roofY[x][9] = -200;
            }
            if (x == 6) {
                cardX[x][5] = -200;
                cardY[x][8] = -200;
                cardY[x][5] = -200;
                cardY[x][8] = -200;
                roofX[x][5] = -200;
                roofY[x][8] = -200;
                roofY[x][5] = -200;
                roofY[x][8] = -200;
            }
        }
    }

    /**
     * Plays one frame of a scripted collapse. moveType is the collapsing row, 1 to 6, and selects
     * that row's script; action is the frame number, and only the frame numbers a script lists do
     * anything. The parameter column receives the row index and row receives the run's first
     * column, so [column][row] is a place in the collapsing row. The last step of a script clears
     * the script fields and sets level to the row where play continues.
     */
    public final void applyMove(int moveType, int action, int column, int row) {
        // Script for row 1. For a run at column 3: frame 1 drops the roof at [1][4], frame 6 fells
        // [1][3] and [1][5], frame 8 fells [1][4] and [1][6], frame 10 slides the roof at [1][2],
        // frame 12 fells [1][7] to [1][13], frame 14 slides the roof at [0][5], and frame 16 fells
        // [0][6] to [0][13] and returns play to level 0.
        if (moveType == 1) {
            if (action == 1) {
                // Writes roof state 4 at row + 1 without the state-6 check that the other roof writes
                // use. handX and handY are copied into that cell before they are reset below, so
                // this order must stay.
                roofState[column][row + 1] = 4;
                roofX[column][row + 1] = handX;
                roofY[column][row + 1] = handY;
                roofFrame[column][row + 1] = 0;
                // If action 1 repeats before handX and handY are set again, the next cell stores
                // -200, -200.
                handX = -200;
                handY = -200;
                return;
            }
            // Frame 6: the run's left cards, at row and row + 2, start falling.
            if (action == 6) {
                if (cellState[column][row] == 1) {
                    cellState[column][row] = 6;
                    cardFallType[column][row] = 1;
                    fallingX[column][row] = cardX[column][row];
                    fallingY[column][row] = cardY[column][row];
                    fallingFrame[column][row] = 0;
                    cardX[column][row] = -100;
                    cardY[column][row] = -100;
                }
                if (cellState[column][row + 2] == 1) {
                    cellState[column][row + 2] = 6;
                    cardFallType[column][row + 2] = 1;
                    fallingX[column][row + 2] = cardX[column][row + 2];
                    fallingY[column][row + 2] = cardY[column][row + 2];
                    fallingFrame[column][row + 2] = 0;
                    cardX[column][row + 2] = -100;
                    cardY[column][row + 2] = -100;
                    return;
                }
            } else if (action == 8) {
                // Frame 8: the run's right cards, at row + 1 and row + 3, fall using the left-card
                // fall frames. Each one lowers housesBuilt for this row while it is above 0.
                if (cellState[column][row + 1] == 2) {
                    cellState[column][row + 1] = 6;
                    cardFallType[column][row + 1] = 1;
                    fallingX[column][row + 1] = cardX[column][row + 1];
                    fallingY[column][row + 1] = cardY[column][row + 1];
                    fallingFrame[column][row + 1] = 0;
                    cardX[column][row + 1] = -100;
                    cardY[column][row + 1] = -100;
                    if (housesBuilt[column] > 0) {
                        housesBuilt[column]--;
                    }
                }
                if (cellState[column][row + 3] == 2) {
                    cellState[column][row + 3] = 6;
                    cardFallType[column][row + 3] = 1;
                    fallingX[column][row + 3] = cardX[column][row + 3];
                    fallingY[column][row + 3] = cardY[column][row + 3];
                    fallingFrame[column][row + 3] = 0;
                    cardX[column][row + 3] = -100;
                    cardY[column][row + 3] = -100;
                    if (housesBuilt[column] > 0) {
                        housesBuilt[column]--;
                        return;
                    }
                }
            } else if (action == 10) {
                // Frame 10: the roof just left of the run, at row - 1, slides off if there is one.
                // This step needs row to be at least 1.
                if (roofState[column][row - 1] != 6) {
                    roofState[column][row - 1] = 2;
                    roofFrame[column][row - 1] = 0;
                    return;
                }
            } else {
                if (action == 12) {
                    // Frame 12: every card from row + 4 to the end of this row falls; for a run at
                    // column 3 that is places 7 to 13. Roofs over these places are not changed at
                    // this step.
                    for (int cell = row + 4; cell < 14; cell++) {
                        if (cellState[column][cell] != 6) {
                            if (cellState[column][cell] == 1) {
                                cellState[column][cell] = 6;
                                cardFallType[column][cell] = 1;
                                fallingX[column][cell] = cardX[column][cell];
                                fallingY[column][cell] = cardY[column][cell];
                                fallingFrame[column][cell] = 0;
                                cardX[column][cell] = -100;
                                cardY[column][cell] = -100;
                            }
                            if (cellState[column][cell] == 2) {
                                cellState[column][cell] = 6;
                                cardFallType[column][cell] = 2;
                                fallingX[column][cell] = cardX[column][cell];
                                fallingY[column][cell] = cardY[column][cell];
                                fallingFrame[column][cell] = 0;
                                cardX[column][cell] = -100;
                                cardY[column][cell] = -100;
                                if (housesBuilt[column] > 0) {
                                    housesBuilt[column]--;
                                }
                            }
                        }
                    }
                    return;
                }
                // Frame 14: the roof in the row below at [column - 1][row + 2] slides off.
                if (action == 14) {
                    if (roofState[column - 1][row + 2] != 6) {
                        roofState[column - 1][row + 2] = 2;
                        roofFrame[column - 1][row + 2] = 0;
                        return;
                    }
                } else if (action == 16) {
                    // Sweeps column - 1 from row + 3 to 13; for example, row 8 covers cells 11 to
                    // 13, and a row of 11 or more sweeps nothing. For cells not yet in state 6,
                    // the roof state is set to 3 (unless it is 6) before any removal.
                    for (int cell = row + 3; cell < 14; cell++) {
                        if (cellState[column - 1][cell] != 6) {
                            if (roofState[column - 1][cell] != 6) {
                                roofState[column - 1][cell] = 3;
                                roofFrame[column - 1][cell] = 0;
                            }
                            if (cellState[column - 1][cell] == 1) {
                                cellState[column - 1][cell] = 6;
                                cardFallType[column - 1][cell] = 1;
                                fallingX[column - 1][cell] = cardX[column - 1][cell];
                                fallingY[column - 1][cell] = cardY[column - 1][cell];
                                fallingFrame[column - 1][cell] = 0;
                                cardX[column - 1][cell] = -100;
                                cardY[column - 1][cell] = -100;
                            }
                            if (cellState[column - 1][cell] == 2) {
                                cellState[column - 1][cell] = 6;
                                cardFallType[column - 1][cell] = 2;
                                fallingX[column - 1][cell] = cardX[column - 1][cell];
                                fallingY[column - 1][cell] = cardY[column - 1][cell];
                                fallingFrame[column - 1][cell] = 0;
                                cardX[column - 1][cell] = -100;
                                cardY[column - 1][cell] = -100;
                                if (housesBuilt[column - 1] > 0) {
                                    housesBuilt[column - 1]--;
                                }
                            }
                        }
                    }
                    // Last step of moveType 1: clears the selection and returns level to 0.
                    collapseActive = 0;
                    cardActive = false;
                    selectedSlot = 0;
                    level = 0;
                    collapseFrame = 0;
                    return;
                }
            }
        } else if (moveType == 2) {
            // Script for row 2. It follows the same first steps and also reaches into row 0 at
            // frames 14 and 18. A run at column 8 ends at frame 16 with level 1; any other run
            // ends at frame 18 with level 0.
            if (action == 1) {
                roofState[column][row + 1] = 4;
                roofX[column][row + 1] = handX;
                roofY[column][row + 1] = handY;
                roofFrame[column][row + 1] = 0;
                handX = -200;
                handY = -200;
                return;
            }
            if (action == 6) {
                if (cellState[column][row] == 1) {
                    cellState[column][row] = 6;
                    cardFallType[column][row] = 1;
                    fallingX[column][row] = cardX[column][row];
                    fallingY[column][row] = cardY[column][row];
                    fallingFrame[column][row] = 0;
                    cardX[column][row] = -100;
                    cardY[column][row] = -100;
                }
                if (cellState[column][row + 2] == 1) {
                    cellState[column][row + 2] = 6;
                    cardFallType[column][row + 2] = 1;
                    fallingX[column][row + 2] = cardX[column][row + 2];
                    fallingY[column][row + 2] = cardY[column][row + 2];
                    fallingFrame[column][row + 2] = 0;
                    cardX[column][row + 2] = -100;
                    cardY[column][row + 2] = -100;
                    return;
                }
            } else if (action == 8) {
                if (cellState[column][row + 1] == 2) {
                    cellState[column][row + 1] = 6;
                    cardFallType[column][row + 1] = 1;
                    fallingX[column][row + 1] = cardX[column][row + 1];
                    fallingY[column][row + 1] = cardY[column][row + 1];
                    fallingFrame[column][row + 1] = 0;
                    cardX[column][row + 1] = -100;
                    cardY[column][row + 1] = -100;
                    if (housesBuilt[column] > 0) {
                        housesBuilt[column]--;
                    }
                }
                if (cellState[column][row + 3] == 2) {
                    cellState[column][row + 3] = 6;
                    cardFallType[column][row + 3] = 1;
                    fallingX[column][row + 3] = cardX[column][row + 3];
                    fallingY[column][row + 3] = cardY[column][row + 3];
                    fallingFrame[column][row + 3] = 0;
                    cardX[column][row + 3] = -100;
                    cardY[column][row + 3] = -100;
                    if (housesBuilt[column] > 0) {
                        housesBuilt[column]--;
                        return;
                    }
                }
            } else if (action == 10) {
                if (roofState[column][row - 1] != 6) {
                    roofState[column][row - 1] = 2;
                    roofFrame[column][row - 1] = 0;
                    return;
                }
            } else {
                if (action == 12) {
                    for (int cell = row + 4; cell < 14; cell++) {
                        if (cellState[column][cell] != 6) {
                            if (cellState[column][cell] == 1) {
                                cellState[column][cell] = 6;
                                cardFallType[column][cell] = 1;
                                fallingX[column][cell] = cardX[column][cell];
                                fallingY[column][cell] = cardY[column][cell];
                                fallingFrame[column][cell] = 0;
                                cardX[column][cell] = -100;
                                cardY[column][cell] = -100;
                            }
                            if (cellState[column][cell] == 2) {
                                cellState[column][cell] = 6;
                                cardFallType[column][cell] = 2;
                                fallingX[column][cell] = cardX[column][cell];
                                fallingY[column][cell] = cardY[column][cell];
                                fallingFrame[column][cell] = 0;
                                cardX[column][cell] = -100;
                                cardY[column][cell] = -100;
                                if (housesBuilt[column] > 0) {
                                    housesBuilt[column]--;
                                }
                            }
                        }
                    }
                    return;
                }
                // Frame 14 also slides the roof two rows down at [column - 2][row + 5], except for
                // a run at column 8. For a run at 4, the roofs at [1][6] and [0][9] slide.
                if (action == 14) {
                    if (roofState[column - 1][row + 2] != 6) {
                        roofState[column - 1][row + 2] = 2;
                        roofFrame[column - 1][row + 2] = 0;
                    }
                    if (row != 8 && roofState[column - 2][row + 5] != 6) {
                        roofState[column - 2][row + 5] = 2;
                        roofFrame[column - 2][row + 5] = 0;
                        return;
                    }
                } else {
                    if (action == 16) {
                        for (int cell = row + 3; cell < 14; cell++) {
                            if (cellState[column - 1][cell] != 6) {
                                if (roofState[column - 1][cell] != 6) {
                                    roofState[column - 1][cell] = 3;
                                    roofFrame[column - 1][cell] = 0;
                                }
                                if (cellState[column - 1][cell] == 1) {
                                    cellState[column - 1][cell] = 6;
                                    cardFallType[column - 1][cell] = 1;
                                    fallingX[column - 1][cell] = cardX[column - 1][cell];
                                    fallingY[column - 1][cell] = cardY[column - 1][cell];
                                    fallingFrame[column - 1][cell] = 0;
                                    cardX[column - 1][cell] = -100;
                                    cardY[column - 1][cell] = -100;
                                }
                                if (cellState[column - 1][cell] == 2) {
                                    cellState[column - 1][cell] = 6;
                                    cardFallType[column - 1][cell] = 2;
                                    fallingX[column - 1][cell] = cardX[column - 1][cell];
                                    fallingY[column - 1][cell] = cardY[column - 1][cell];
                                    fallingFrame[column - 1][cell] = 0;
                                    cardX[column - 1][cell] = -100;
                                    cardY[column - 1][cell] = -100;
                                    if (housesBuilt[column - 1] > 0) {
                                        housesBuilt[column - 1]--;
                                    }
                                }
                            }
                        }
                        // Only row 8 ends the script at this step, with level 1. For any
                        // other row the selection fields are left unchanged.
                        if (row == 8) {
                            collapseActive = 0;
                            cardActive = false;
                            selectedSlot = 0;
                            level = 1;
                            collapseFrame = 0;
                            return;
                        }
                        return;
                    }
                    // Does nothing when row is 8. Otherwise it sweeps column - 2 from row + 6 to
                    // 13, for example cells 10 to 13 for row 4, and writes roof state 2 rather than the
                    // 3 used by action 16. The else-if behaves like the two separate checks used
                    // elsewhere, because a removed state-1 card no longer reads 2.
                    if (action == 18 && row != 8) {
                        for (int cell = row + 6; cell < 14; cell++) {
                            if (cellState[column - 2][cell] != 6) {
                                if (roofState[column - 2][cell] != 6) {
                                    roofState[column - 2][cell] = 2;
                                    roofFrame[column - 2][cell] = 0;
                                }
                                if (cellState[column - 2][cell] == 1) {
                                    cellState[column - 2][cell] = 6;
                                    cardFallType[column - 2][cell] = 1;
                                    fallingX[column - 2][cell] = cardX[column - 2][cell];
                                    fallingY[column - 2][cell] = cardY[column - 2][cell];
                                    fallingFrame[column - 2][cell] = 0;
                                    cardX[column - 2][cell] = -100;
                                    cardY[column - 2][cell] = -100;
                                } else if (cellState[column - 2][cell] == 2) {
                                    cellState[column - 2][cell] = 6;
                                    cardFallType[column - 2][cell] = 2;
                                    fallingX[column - 2][cell] = cardX[column - 2][cell];
                                    fallingY[column - 2][cell] = cardY[column - 2][cell];
                                    fallingFrame[column - 2][cell] = 0;
                                    cardX[column - 2][cell] = -100;
                                    cardY[column - 2][cell] = -100;
                                    if (housesBuilt[column - 2] > 0) {
                                        housesBuilt[column - 2]--;
                                    }
                                }
                            }
                        }
                        // Ends the script with level 0 for every row except 8, which this
                        // action skips.
                        collapseActive = 0;
                        cardActive = false;
                        selectedSlot = 0;
                        level = 0;
                        collapseFrame = 0;
                        return;
                    }
                }
            }
        } else if (moveType == 3) {
            // Script for row 3. Frame 14 can reach three rows down, and the step that ends the
            // script depends on the run's column: a run at 7 ends at frame 16 with level 2, at 5
            // at frame 18 with level 1, and at 3 at frame 19 with level 0.
            if (action == 1) {
                roofState[column][row + 1] = 4;
                roofX[column][row + 1] = handX;
                roofY[column][row + 1] = handY;
                roofFrame[column][row + 1] = 0;
                handX = -200;
                handY = -200;
                return;
            }
            if (action == 6) {
                if (cellState[column][row] == 1) {
                    cellState[column][row] = 6;
                    cardFallType[column][row] = 1;
                    fallingX[column][row] = cardX[column][row];
                    fallingY[column][row] = cardY[column][row];
                    fallingFrame[column][row] = 0;
                    cardX[column][row] = -100;
                    cardY[column][row] = -100;
                }
                if (cellState[column][row + 2] == 1) {
                    cellState[column][row + 2] = 6;
                    cardFallType[column][row + 2] = 1;
                    fallingX[column][row + 2] = cardX[column][row + 2];
                    fallingY[column][row + 2] = cardY[column][row + 2];
                    fallingFrame[column][row + 2] = 0;
                    cardX[column][row + 2] = -100;
                    cardY[column][row + 2] = -100;
                    return;
                }
            } else if (action == 8) {
                if (cellState[column][row + 1] == 2) {
                    cellState[column][row + 1] = 6;
                    cardFallType[column][row + 1] = 1;
                    fallingX[column][row + 1] = cardX[column][row + 1];
                    fallingY[column][row + 1] = cardY[column][row + 1];
                    fallingFrame[column][row + 1] = 0;
                    cardX[column][row + 1] = -100;
                    cardY[column][row + 1] = -100;
                    if (housesBuilt[column] > 0) {
                        housesBuilt[column]--;
                    }
                }
                if (cellState[column][row + 3] == 2) {
                    cellState[column][row + 3] = 6;
                    cardFallType[column][row + 3] = 1;
                    fallingX[column][row + 3] = cardX[column][row + 3];
                    fallingY[column][row + 3] = cardY[column][row + 3];
                    fallingFrame[column][row + 3] = 0;
                    cardX[column][row + 3] = -100;
                    cardY[column][row + 3] = -100;
                    if (housesBuilt[column] > 0) {
                        housesBuilt[column]--;
                        return;
                    }
                }
            } else if (action == 10) {
                if (roofState[column][row - 1] != 6) {
                    roofState[column][row - 1] = 2;
                    roofFrame[column][row - 1] = 0;
                    return;
                }
            } else {
                if (action == 12) {
                    for (int cell = row + 4; cell < 14; cell++) {
                        if (cellState[column][cell] != 6) {
                            if (cellState[column][cell] == 1) {
                                cellState[column][cell] = 6;
                                cardFallType[column][cell] = 1;
                                fallingX[column][cell] = cardX[column][cell];
                                fallingY[column][cell] = cardY[column][cell];
                                fallingFrame[column][cell] = 0;
                                cardX[column][cell] = -100;
                                cardY[column][cell] = -100;
                            }
                            if (cellState[column][cell] == 2) {
                                cellState[column][cell] = 6;
                                cardFallType[column][cell] = 2;
                                fallingX[column][cell] = cardX[column][cell];
                                fallingY[column][cell] = cardY[column][cell];
                                fallingFrame[column][cell] = 0;
                                cardX[column][cell] = -100;
                                cardY[column][cell] = -100;
                                if (housesBuilt[column] > 0) {
                                    housesBuilt[column]--;
                                }
                            }
                        }
                    }
                    return;
                }
                // Frame 14 slides up to three roofs: [column - 1][row + 2] always, [column -
                // 2][row + 5] unless the run starts at 7, and [column - 3][row + 8] only when the
                // run starts at 3.
                if (action == 14) {
                    if (roofState[column - 1][row + 2] != 6) {
                        roofState[column - 1][row + 2] = 2;
                        roofFrame[column - 1][row + 2] = 0;
                    }
                    if (row != 7 && roofState[column - 2][row + 5] != 6) {
                        roofState[column - 2][row + 5] = 2;
                        roofFrame[column - 2][row + 5] = 0;
                    }
                    if (row == 3 && roofState[column - 3][row + 8] != 6) {
                        roofState[column - 3][row + 8] = 2;
                        roofFrame[column - 3][row + 8] = 0;
                        return;
                    }
                } else {
                    if (action == 16) {
                        for (int cell = row + 3; cell < 14; cell++) {
                            if (cellState[column - 1][cell] != 6) {
                                if (roofState[column - 1][cell] != 6) {
                                    roofState[column - 1][cell] = 3;
                                    roofFrame[column - 1][cell] = 0;
                                }
                                if (cellState[column - 1][cell] == 1) {
                                    cellState[column - 1][cell] = 6;
                                    cardFallType[column - 1][cell] = 1;
                                    fallingX[column - 1][cell] = cardX[column - 1][cell];
                                    fallingY[column - 1][cell] = cardY[column - 1][cell];
                                    fallingFrame[column - 1][cell] = 0;
                                    cardX[column - 1][cell] = -100;
                                    cardY[column - 1][cell] = -100;
                                }
                                if (cellState[column - 1][cell] == 2) {
                                    cellState[column - 1][cell] = 6;
                                    cardFallType[column - 1][cell] = 2;
                                    fallingX[column - 1][cell] = cardX[column - 1][cell];
                                    fallingY[column - 1][cell] = cardY[column - 1][cell];
                                    fallingFrame[column - 1][cell] = 0;
                                    cardX[column - 1][cell] = -100;
                                    cardY[column - 1][cell] = -100;
                                    if (housesBuilt[column - 1] > 0) {
                                        housesBuilt[column - 1]--;
                                    }
                                }
                            }
                        }
                        // Only row 7 ends the script here, with level 2. Other rows leave the
                        // selection fields as they are.
                        if (row == 7) {
                            collapseActive = 0;
                            cardActive = false;
                            selectedSlot = 0;
                            level = 2;
                            collapseFrame = 0;
                            return;
                        }
                        return;
                    }
                    // Frame 18, for runs not at column 7, sweeps column - 2 from row + 6, as in
                    // the row 2 script.
                    if (action == 18 && row != 7) {
                        for (int cell = row + 6; cell < 14; cell++) {
                            if (cellState[column - 2][cell] != 6) {
                                if (roofState[column - 2][cell] != 6) {
                                    roofState[column - 2][cell] = 2;
                                    roofFrame[column - 2][cell] = 0;
                                }
                                if (cellState[column - 2][cell] == 1) {
                                    cellState[column - 2][cell] = 6;
                                    cardFallType[column - 2][cell] = 1;
                                    fallingX[column - 2][cell] = cardX[column - 2][cell];
                                    fallingY[column - 2][cell] = cardY[column - 2][cell];
                                    fallingFrame[column - 2][cell] = 0;
                                    cardX[column - 2][cell] = -100;
                                    cardY[column - 2][cell] = -100;
                                } else if (cellState[column - 2][cell] == 2) {
                                    cellState[column - 2][cell] = 6;
                                    cardFallType[column - 2][cell] = 2;
                                    fallingX[column - 2][cell] = cardX[column - 2][cell];
                                    fallingY[column - 2][cell] = cardY[column - 2][cell];
                                    fallingFrame[column - 2][cell] = 0;
                                    cardX[column - 2][cell] = -100;
                                    cardY[column - 2][cell] = -100;
                                    if (housesBuilt[column - 2] > 0) {
                                        housesBuilt[column - 2]--;
                                    }
                                }
                            }
                        }
                        // Only row 5 ends the script here, with level 1.
                        if (row == 5) {
                            collapseActive = 0;
                            cardActive = false;
                            selectedSlot = 0;
                            level = 1;
                            collapseFrame = 0;
                            return;
                        }
                        return;
                    }
                    // Action 19 ignores column and uses the fixed cells [0][12] (state 1) and
                    // [0][13] (state 2), recording fall type 2 for the latter. It does nothing for
                    // rows 7 and 5. After it runs, only row 3 ends the script, with level 0.
                    if (action == 19 && row != 7 && row != 5) {
                        if (cellState[0][12] == 1) {
                            cellState[0][12] = 6;
                            cardFallType[0][12] = 1;
                            fallingX[0][12] = cardX[0][12];
                            fallingY[0][12] = cardY[0][12];
                            fallingFrame[0][12] = 0;
                            cardX[0][12] = -100;
                            cardY[0][12] = -100;
                        }
                        if (cellState[0][13] == 2) {
                            cellState[0][13] = 6;
                            cardFallType[0][13] = 2;
                            fallingX[0][13] = cardX[0][13];
                            fallingY[0][13] = cardY[0][13];
                            fallingFrame[0][13] = 0;
                            cardX[0][13] = -100;
                            cardY[0][13] = -100;
                            if (housesBuilt[0] > 0) {
                                housesBuilt[0]--;
                            }
                        }
                        if (row == 3) {
                            collapseActive = 0;
                            cardActive = false;
                            selectedSlot = 0;
                            level = 0;
                            collapseFrame = 0;
                            return;
                        }
                    }
                }
            }
        } else if (moveType == 4) {
            // Script for row 4. A run at column 6 ends at frame 16 with level 3, and a run at
            // column 4 ends at frame 18 with level 2.
            if (action == 1) {
                roofState[column][row + 1] = 4;
                roofX[column][row + 1] = handX;
                roofY[column][row + 1] = handY;
                roofFrame[column][row + 1] = 0;
                handX = -200;
                handY = -200;
                return;
            }
            if (action == 6) {
                if (cellState[column][row] == 1) {
                    cellState[column][row] = 6;
                    cardFallType[column][row] = 1;
                    fallingX[column][row] = cardX[column][row];
                    fallingY[column][row] = cardY[column][row];
                    fallingFrame[column][row] = 0;
                    cardX[column][row] = -100;
                    cardY[column][row] = -100;
                }
                if (cellState[column][row + 2] == 1) {
                    cellState[column][row + 2] = 6;
                    cardFallType[column][row + 2] = 1;
                    fallingX[column][row + 2] = cardX[column][row + 2];
                    fallingY[column][row + 2] = cardY[column][row + 2];
                    fallingFrame[column][row + 2] = 0;
                    cardX[column][row + 2] = -100;
                    cardY[column][row + 2] = -100;
                    return;
                }
            } else if (action == 8) {
                if (cellState[column][row + 1] == 2) {
                    cellState[column][row + 1] = 6;
                    cardFallType[column][row + 1] = 1;
                    fallingX[column][row + 1] = cardX[column][row + 1];
                    fallingY[column][row + 1] = cardY[column][row + 1];
                    fallingFrame[column][row + 1] = 0;
                    cardX[column][row + 1] = -100;
                    cardY[column][row + 1] = -100;
                    if (housesBuilt[column] > 0) {
                        housesBuilt[column]--;
                    }
                }
                if (cellState[column][row + 3] == 2) {
                    cellState[column][row + 3] = 6;
                    cardFallType[column][row + 3] = 1;
                    fallingX[column][row + 3] = cardX[column][row + 3];
                    fallingY[column][row + 3] = cardY[column][row + 3];
                    fallingFrame[column][row + 3] = 0;
                    cardX[column][row + 3] = -100;
                    cardY[column][row + 3] = -100;
                    if (housesBuilt[column] > 0) {
                        housesBuilt[column]--;
                        return;
                    }
                }
            } else if (action == 10) {
                if (roofState[column][row - 1] != 6) {
                    roofState[column][row - 1] = 2;
                    roofFrame[column][row - 1] = 0;
                    return;
                }
            } else {
                if (action == 12) {
                    for (int cell = row + 4; cell < 14; cell++) {
                        if (cellState[column][cell] != 6) {
                            if (cellState[column][cell] == 1) {
                                cellState[column][cell] = 6;
                                cardFallType[column][cell] = 1;
                                fallingX[column][cell] = cardX[column][cell];
                                fallingY[column][cell] = cardY[column][cell];
                                fallingFrame[column][cell] = 0;
                                cardX[column][cell] = -100;
                                cardY[column][cell] = -100;
                            }
                            if (cellState[column][cell] == 2) {
                                cellState[column][cell] = 6;
                                cardFallType[column][cell] = 2;
                                fallingX[column][cell] = cardX[column][cell];
                                fallingY[column][cell] = cardY[column][cell];
                                fallingFrame[column][cell] = 0;
                                cardX[column][cell] = -100;
                                cardY[column][cell] = -100;
                                if (housesBuilt[column] > 0) {
                                    housesBuilt[column]--;
                                }
                            }
                        }
                    }
                    return;
                }
                // Frame 14 adds the roof two rows down only for a run at column 4.
                if (action == 14) {
                    if (roofState[column - 1][row + 2] != 6) {
                        roofState[column - 1][row + 2] = 2;
                        roofFrame[column - 1][row + 2] = 0;
                    }
                    if (row == 4 && roofState[column - 2][row + 5] != 6) {
                        roofState[column - 2][row + 5] = 2;
                        roofFrame[column - 2][row + 5] = 0;
                        return;
                    }
                } else {
                    if (action == 16) {
                        for (int cell = row + 3; cell < 14; cell++) {
                            if (cellState[column - 1][cell] != 6) {
                                if (roofState[column - 1][cell] != 6) {
                                    roofState[column - 1][cell] = 3;
                                    roofFrame[column - 1][cell] = 0;
                                }
                                if (cellState[column - 1][cell] == 1) {
                                    cellState[column - 1][cell] = 6;
                                    cardFallType[column - 1][cell] = 1;
                                    fallingX[column - 1][cell] = cardX[column - 1][cell];
                                    fallingY[column - 1][cell] = cardY[column - 1][cell];
                                    fallingFrame[column - 1][cell] = 0;
                                    cardX[column - 1][cell] = -100;
                                    cardY[column - 1][cell] = -100;
                                }
                                if (cellState[column - 1][cell] == 2) {
                                    cellState[column - 1][cell] = 6;
                                    cardFallType[column - 1][cell] = 2;
                                    fallingX[column - 1][cell] = cardX[column - 1][cell];
                                    fallingY[column - 1][cell] = cardY[column - 1][cell];
                                    fallingFrame[column - 1][cell] = 0;
                                    cardX[column - 1][cell] = -100;
                                    cardY[column - 1][cell] = -100;
                                    if (housesBuilt[column - 1] > 0) {
                                        housesBuilt[column - 1]--;
                                    }
                                }
                            }
                        }
                        // Only row 6 ends the script here, with level 3.
                        if (row == 6) {
                            collapseActive = 0;
                            cardActive = false;
                            selectedSlot = 0;
                            level = 3;
                            collapseFrame = 0;
                            return;
                        }
                        return;
                    }
                    // Frame 18 is skipped for a run at column 6, which already ended at frame 16.
                    if (action == 18 && row != 6) {
                        for (int cell = row + 6; cell < 14; cell++) {
                            if (cellState[column - 2][cell] != 6) {
                                if (roofState[column - 2][cell] != 6) {
                                    roofState[column - 2][cell] = 2;
                                    roofFrame[column - 2][cell] = 0;
                                }
                                if (cellState[column - 2][cell] == 1) {
                                    cellState[column - 2][cell] = 6;
                                    cardFallType[column - 2][cell] = 1;
                                    fallingX[column - 2][cell] = cardX[column - 2][cell];
                                    fallingY[column - 2][cell] = cardY[column - 2][cell];
                                    fallingFrame[column - 2][cell] = 0;
                                    cardX[column - 2][cell] = -100;
                                    cardY[column - 2][cell] = -100;
                                } else if (cellState[column - 2][cell] == 2) {
                                    cellState[column - 2][cell] = 6;
                                    cardFallType[column - 2][cell] = 2;
                                    fallingX[column - 2][cell] = cardX[column - 2][cell];
                                    fallingY[column - 2][cell] = cardY[column - 2][cell];
                                    fallingFrame[column - 2][cell] = 0;
                                    cardX[column - 2][cell] = -100;
                                    cardY[column - 2][cell] = -100;
                                    if (housesBuilt[column - 2] > 0) {
                                        housesBuilt[column - 2]--;
                                    }
                                }
                            }
                        }
                        // Only row 4 ends the script here, with level 2.
                        if (row == 4) {
                            collapseActive = 0;
                            cardActive = false;
                            selectedSlot = 0;
                            level = 2;
                            collapseFrame = 0;
                            return;
                        }
                        return;
                    }
                }
            }
        } else if (moveType == 5) {
            // Script for row 5: the held roof at frame 1 and the run's cards at frames 6 and 8.
            // Frame 10 then handles row 4 and ends the script.
            if (action == 1) {
                roofState[column][row + 1] = 4;
                roofX[column][row + 1] = handX;
                roofY[column][row + 1] = handY;
                roofFrame[column][row + 1] = 0;
                handX = -200;
                handY = -200;
                return;
            }
            if (action == 6) {
                if (cellState[column][row] == 1) {
                    cellState[column][row] = 6;
                    cardFallType[column][row] = 1;
                    fallingX[column][row] = cardX[column][row];
                    fallingY[column][row] = cardY[column][row];
                    fallingFrame[column][row] = 0;
                    cardX[column][row] = -100;
                    cardY[column][row] = -100;
                }
                if (cellState[column][row + 2] == 1) {
                    cellState[column][row + 2] = 6;
                    cardFallType[column][row + 2] = 1;
                    fallingX[column][row + 2] = cardX[column][row + 2];
                    fallingY[column][row + 2] = cardY[column][row + 2];
                    fallingFrame[column][row + 2] = 0;
                    cardX[column][row + 2] = -100;
                    cardY[column][row + 2] = -100;
                    return;
                }
            } else if (action == 8) {
                if (cellState[column][row + 1] == 2) {
                    cellState[column][row + 1] = 6;
                    cardFallType[column][row + 1] = 1;
                    fallingX[column][row + 1] = cardX[column][row + 1];
                    fallingY[column][row + 1] = cardY[column][row + 1];
                    fallingFrame[column][row + 1] = 0;
                    cardX[column][row + 1] = -100;
                    cardY[column][row + 1] = -100;
                    if (housesBuilt[column] > 0) {
                        housesBuilt[column]--;
                    }
                }
                if (cellState[column][row + 3] == 2) {
                    cellState[column][row + 3] = 6;
                    cardFallType[column][row + 3] = 1;
                    fallingX[column][row + 3] = cardX[column][row + 3];
                    fallingY[column][row + 3] = cardY[column][row + 3];
                    fallingFrame[column][row + 3] = 0;
                    cardX[column][row + 3] = -100;
                    cardY[column][row + 3] = -100;
                    if (housesBuilt[column] > 0) {
                        housesBuilt[column]--;
                        return;
                    }
                }
            } else if (action == 10) {
                // In this script action 10 differs from the others. It works on column - 1 and
                // needs column >= 1 and row <= 9. It sets roof state 2 at row + 2, removes a state-1
                // card at row + 3 and a state-2 card at row + 4, and then always ends the script
                // with level 4.
                if (roofState[column - 1][row + 2] != 6) {
                    roofState[column - 1][row + 2] = 2;
                    roofFrame[column - 1][row + 2] = 0;
                }
                if (cellState[column - 1][row + 3] == 1) {
                    cellState[column - 1][row + 3] = 6;
                    cardFallType[column - 1][row + 3] = 1;
                    fallingX[column - 1][row + 3] = cardX[column - 1][row + 3];
                    fallingY[column - 1][row + 3] = cardY[column - 1][row + 3];
                    fallingFrame[column - 1][row + 3] = 0;
                    cardX[column - 1][row + 3] = -100;
                    cardY[column - 1][row + 3] = -100;
                }
                if (cellState[column - 1][row + 4] == 2) {
                    cellState[column - 1][row + 4] = 6;
                    cardFallType[column - 1][row + 4] = 1;
                    fallingX[column - 1][row + 4] = cardX[column - 1][row + 4];
                    fallingY[column - 1][row + 4] = cardY[column - 1][row + 4];
                    fallingFrame[column - 1][row + 4] = 0;
                    cardX[column - 1][row + 4] = -100;
                    cardY[column - 1][row + 4] = -100;
                    if (housesBuilt[column - 1] > 0) {
                        housesBuilt[column - 1]--;
                    }
                }
                collapseActive = 0;
                cardActive = false;
                selectedSlot = 0;
                level = 4;
                collapseFrame = 0;
                return;
            }
        } else if (moveType == 6) {
            // Script for row 6, started when the last right card misses. It uses fixed places and
            // ignores column and row. Frame 1 fells the top pair, [6][6] and [6][7], lowering
            // housesBuilt[6] while it is above 0.
            if (action == 1) {
                if (cellState[6][6] == 1) {
                    cellState[6][6] = 6;
                    cardFallType[6][6] = 1;
                    fallingX[6][6] = cardX[6][6];
                    fallingY[6][6] = cardY[6][6];
                    fallingFrame[6][6] = 0;
                    cardX[6][6] = -100;
                    cardY[6][6] = -100;
                }
                if (cellState[6][7] == 2) {
                    cellState[6][7] = 6;
                    cardFallType[6][7] = 1;
                    fallingX[6][7] = cardX[6][7];
                    fallingY[6][7] = cardY[6][7];
                    fallingFrame[6][7] = 0;
                    cardX[6][7] = -100;
                    cardY[6][7] = -100;
                    if (housesBuilt[6] > 0) {
                        housesBuilt[6]--;
                        return;
                    }
                }
            } else if (action == 4) {
                // Action 4 sets roof state 2 at [5][6], removes [5][7] if it is in state 1 and [5][8] if
                // it is in state 2, then always ends the script with level 5.
                if (roofState[5][6] != 6) {
                    roofState[5][6] = 2;
                    roofFrame[5][6] = 0;
                }
                if (cellState[5][7] == 1) {
                    cellState[5][7] = 6;
                    cardFallType[5][7] = 1;
                    fallingX[5][7] = cardX[5][7];
                    fallingY[5][7] = cardY[5][7];
                    fallingFrame[5][7] = 0;
                    cardX[5][7] = -100;
                    cardY[5][7] = -100;
                }
                if (cellState[5][8] == 2) {
                    cellState[5][8] = 6;
                    cardFallType[5][8] = 1;
                    fallingX[5][8] = cardX[5][8];
                    fallingY[5][8] = cardY[5][8];
                    fallingFrame[5][8] = 0;
                    cardX[5][8] = -100;
                    cardY[5][8] = -100;
                    if (housesBuilt[5] > 0) {
                        housesBuilt[5]--;
                    }
                }
                collapseActive = 0;
                cardActive = false;
                selectedSlot = 0;
                level = 5;
                collapseFrame = 0;
            }
        }
    }

    // True when a corner or the centre of the second rectangle lies inside the first one.
    public final boolean hitTest(Graphics graphics, int x, int y, int px, int py, int w, int h, int pw, int ph) {
        // The inequalities are strict, so a probe touching an edge is a miss. For a 4 by 4 box at
        // (10, 20), a 1 by 1 probe at (11, 21) or at (13, 23) hits through its top-left corner. A
        // probe at (14, 21) misses, because neither 14 nor 15 is below 14.
        return (px > x && px < x + w && py > y && py < y + h) || (px + pw > x && px + pw < x + w && py > y && py < y + h) || (((px + pw > x && px + pw < x + w && py + ph > y && py + ph < y + h) || (px > x && px < x + w && py + ph > y && py + ph < y + h)) || (px + (pw / 2) > x && px + (pw / 2) < x + w && py + (ph / 2) > y && py + (ph / 2) < y + h));
    }

    /**
     * Returns the flags, counters and positions to their starting values so that a new game or
     * tutorial starts fresh, then marks the outside places again.
     */
    public final void reset() {
        // The field starts true but reset clears it. demoMode, totalScore and endState
        // are not touched here and keep their previous values.
        this.boardIntro = false;
        this.storyShown = false;
        this.rowComplete = false;
        this.saveRequested = false;
        this.demoCollapse = false;
        this.levelComplete = false;
        this.paused = false;
        this.leftCardRequested = false;
        this.rightCardRequested = false;
        this.flatCardRequested = false;
        this.holdingLeftCard = false;
        this.holdingRightCard = false;
        this.holdingFlatCard = false;
        this.dropConfirmed = false;
        this.rightDropHit = false;
        this.leftDropHit = false;
        this.flatDropHit = false;
        this.flatCollapseHit = false;
        this.cornerDropHit = false;
        this.pairFallDone = true;
        this.startingRow = false;
        this.flatHint = false;
        this.rightHint = false;
        this.leftHint = false;
        this.flatHintWide = false;
        this.wrongPlace = false;
        this.cardActive = false;
        this.gameOver = false;
        this.gameOverConfirmed = false;
        this.flatHintWide = false;
        this.leftHit = false;
        this.rightHit = false;
        this.flatHit = false;
        this.flatRoofHit = false;
        this.rowFound = false;
        this.snapLocked = false;
        this.snapCounter = 0;
        this.bgTopX = -42;
        this.bgTopY = 26;
        this.bgTopX1 = -42;
        this.bgTopY1 = -17;
        this.bgTopX2 = -42;
        this.bgTopY2 = -60;
        this.viewX = 0;
        this.viewY = 0;
        this.groundX = -16;
        this.groundY = 117;
        this.leftCurtainX = -14;
        this.leftCurtainY = -100;
        this.rightCurtainX = 66;
        this.rightCurtainY = -100;
        this.backdropX = 26;
        this.backdropY = 35;
        // Level 0 restarts play at the bottom row. cellState, roofState and housesBuilt are not
        // changed here.
        this.level = 0;
        this.collapseFrame = 0;
        this.demoStep = 0;
        this.collapseStep = 0;
        this.rowIntro = true;
        // Every cell is cleared before clearBorders runs, so any cell clearBorders does not fill keeps
        // -100 coordinates and -1 index, frame and timer.
        for (int i = 0; i < 7; i++) {
            for (int i2 = 0; i2 < 14; i2++) {
                this.cardX[i][i2] = -100;
                this.cardY[i][i2] = -100;
                this.roofX[i][i2] = -100;
                this.roofY[i][i2] = -100;
                this.cardFallType[i][i2] = -1;
                this.fallingX[i][i2] = -1;
                this.fallingY[i][i2] = -1;
            }
        }
        this.cardX[0][0] = -500;
        this.cardY[0][0] = -500;
        clearBorders();
        // Everything from here on is set after clearBorders, so these values hold whatever
        // clearBorders did to them. demoStep and collapseStep are zeroed a second time for the same
        // reason.
        this.handX = -200;
        this.handY = -200;
        // -1 hides the slot highlight until the board intro's layout, or the fire press that ends
        // the demo, selects slot 0.
        this.selectedSlot = -1;
        this.demoStep = 0;
        this.collapseStep = 0;
        this.introStep = 0;
        this.curtainStep = 0;
        this.leftCardBlocked = 0;
        this.rightCardBlocked = 0;
        this.flatCardBlocked = 0;
        this.moveDirection = 0;
        this.flatPlaced = 0;
        this.collapseActive = 0;
        this.dropAnimation = 0;
        this.demoVariant = 0;
        this.demoPhase = 0;
    }

    /**
     * Leaves the board for the high-score flow. It reads the stored table through RMS.readscore,
     * compares totalScore with RMS.scores[0] to [4], and shows either the menu's 'wannacompete'
     * page or a new TopScore screen.
     */
    public final void endGame() {
        this.endState = 1;
        RMS.readscore(RMS.names, RMS.scores);
        // A score that beats none of the five stored ones skips the high-score entry.
        if (this.totalScore <= RMS.scores[0] && this.totalScore <= RMS.scores[1] && this.totalScore <= RMS.scores[2] && this.totalScore <= RMS.scores[3] && this.totalScore <= RMS.scores[4]) {
            this.midlet.menu.mitem = 0;
            this.midlet.menu.scrolly = 0;
            this.midlet.menu.Menupage = "wannacompete";
            this.midlet.display.setCurrent(this.midlet.menu);
            return;
        }
        this.midlet.topScore = new TopScore(this.midlet);
        this.midlet.display.setCurrent(this.midlet.topScore);
    }

    /**
     * Releasing any key stops the tutorial list from scrolling. moveDirection is left as it is, so
     * a held card keeps moving after its key is released.
     */
    public final void keyReleased(int keyCode) {
        this.scrollDirection = 0;
    }

    /**
     * Turns keys into requests that the next paint carries out. Fire steps through the screens:
     * tutorial to demo, demo to board intro, score card to next level, and game over to score card
     * to endGame. During play it picks, cancels or drops a card. The arrow keys cycle the slot or
     * steer the held card, and the soft keys save and pause.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            // -5 is the FullCanvas fire key. Both keys step through the same sequence of screens.
            case -5:
            case KEY_NUM5:
                if (!this.gameOver) {
                    // Tutorial to demo. demoPhase is zeroed so the demo pan counts its legs from
                    // the start.
                    if (this.storyShown) {
                        this.demoPhase = 0;
                        this.storyShown = false;
                        this.demoMode = true;
                        return;
                    }
                    // Demo to play, once the curtains are open. The board intro then loads the
                    // save, and the left card is selected.
                    if (this.demoMode && !this.storyShown && !this.rowIntro) {
                        this.demoMode = false;
                        this.boardIntro = true;
                        this.selectedSlot = 0;
                        return;
                    }
                    // Card actions are allowed only during play, with no intro, curtain phase or
                    // level end in progress.
                    if (!this.demoMode && !this.boardIntro && !this.rowComplete && !this.levelComplete && !this.rowIntro) {
                        if (!this.cardActive) {
                            // If no pattern matches below, all three cards stay blocked.
                            this.leftCardBlocked = 1;
                            this.rightCardBlocked = 1;
                            this.flatCardBlocked = 1;
                            // Look for a card pattern in the current row that the selected card can build on.
                            for (int row = 6; row >= 0; row--) {
                                // Only the row equal to level is searched. Columns are scanned
                                // from the left, and the first match sets the blocked flags and
                                // the hint, then stops the scan.
                                if (row == this.level) {
                                    for (int column = 0; column < 13; column++) {
                                        // This pattern is recognised only with the flat card. It needs
                                        // four cards starting at column, with no roof (6) on the
                                        // second one.
                                        if (this.selectedSlot == 2 && this.cellState[row][column] == 1 && this.cellState[row][column + 1] == 2 && this.cellState[row][column + 2] == 1
                                                && this.cellState[row][column + 3] == 2 && this.roofState[row][column + 1] == 6) {
                                            this.leftCardBlocked = 1;
                                            this.rightCardBlocked = 1;
                                            this.flatCardBlocked = 0;
                                            // Row 6 has no row above it. For that row,
                                            // flatHintWide keeps whatever value it had
                                            // before.
                                            if (row != 6) {
                                                if (this.cellState[row + 1][column] == 2) {
                                                    this.flatHintWide = true;
                                                } else {
                                                    this.flatHintWide = false;
                                                }
                                            }
                                            this.hintRow = row;
                                            this.hintCol = column;
                                            this.flatHint = true;
                                            break;
                                        }
                                        // A right card with an empty place after it and no roof
                                        // over it allows only the left card, and the hint is
                                        // placed at that right card.
                                        if (this.cellState[row][column] == 2 && this.cellState[row][column + 1] == 6 && this.roofState[row][column] == 6) {
                                            this.leftCardBlocked = 0;
                                            this.rightCardBlocked = 1;
                                            this.flatCardBlocked = 1;
                                            this.hintRow = row;
                                            this.hintCol = column;
                                            this.leftHint = true;
                                            break;
                                        }
                                        if (this.cellState[row][column] == 2 && this.cellState[row][column + 1] == -1 && this.roofState[row][column] == 1) {
                                            this.rightCardBlocked = 1;
                                            this.flatCardBlocked = 1;
                                            this.leftCardBlocked = 0;
                                            this.hintRow = row;
                                            this.hintCol = column;
                                            this.rightHint = true;
                                            break;
                                        }
                                        // A left card with an empty place after it allows only the
                                        // right card. On a fresh row 0, with [0][0] a left card
                                        // and [0][1] empty, this matches at column 0, so choosing
                                        // the left card shows the blocked box.
                                        if (this.cellState[row][column] == 1 && this.cellState[row][column + 1] == 6) {
                                            this.leftCardBlocked = 1;
                                            this.rightCardBlocked = 0;
                                            this.flatCardBlocked = 1;
                                            this.hintRow = row;
                                            this.hintCol = column;
                                            this.rightHint = true;
                                            break;
                                        }
                                        // The left-card pattern only changes the blocked flags. It sets no
                                        // target cell and no move flag.
                                        if (this.selectedSlot == 0 && this.cellState[row][column] == 6 && this.cellState[row][column + 1] == 6) {
                                            this.leftCardBlocked = 0;
                                            this.rightCardBlocked = 1;
                                            this.flatCardBlocked = 1;
                                            break;
                                        }
                                    }
                                }
                            }
                            // The first fire press requests the selected card. The matching request
                            // flag is set from selectedSlot, and any value other than 0–2 sets
                            // none.
                            this.hintTimer = 0;
                            this.cardActive = true;
                            if (this.selectedSlot == 0) {
                                this.leftCardRequested = true;
                            } else if (this.selectedSlot == 1) {
                                this.rightCardRequested = true;
                            } else if (this.selectedSlot == 2) {
                                this.flatCardRequested = true;
                            }
                            this.snapLocked = false;
                            this.snapCounter = 0;
                            return;
                        }
                        // A second press before the requested card is in hand puts it down. Only the
                        // first request flag in the order left, right, flat is cleared, and the
                        // selection goes back to slot 0 rather than the previous slot.
                        if (this.cardActive && (!this.holdingRightCard && this.rightCardRequested || !this.holdingLeftCard && this.leftCardRequested || !this.holdingFlatCard && this.flatCardRequested)) {
                            if (this.leftCardRequested) {
                                this.leftCardRequested = false;
                            } else if (this.rightCardRequested) {
                                this.rightCardRequested = false;
                            } else if (this.flatCardRequested) {
                                this.flatCardRequested = false;
                            }
                            this.cardActive = false;
                            this.selectedSlot = 0;
                            return;
                        }
                        // Once the card is in hand, a press confirms the drop. dropConfirmed makes
                        // this happen once, and further presses fall through to break with no
                        // effect.
                        if (this.cardActive && (this.holdingRightCard || this.holdingLeftCard || this.holdingFlatCard) && !this.dropConfirmed) {
                            this.dropConfirmed = true;
                            this.snapLocked = false;
                            this.snapCounter = 0;
                            return;
                        }
                        break;
                    }
                    // After the score card, fire moves on to the next level. The curtain phase
                    // runs again, and because level is now above 0, its first frame rebuilds the
                    // layout.
                    if (this.rowComplete && this.levelComplete && !this.boardIntro) {
                        this.rowComplete = false;
                        this.levelComplete = false;
                        this.rowIntro = true;
                        this.level++;
                        this.curtainStep = 0;
                        return;
                    }
                    break;
                }
                // Game over: the first press swaps the completion box for the score card.
                if (this.gameOver && !this.gameOverConfirmed) {
                    this.gameOverConfirmed = true;
                    return;
                }
                if (this.gameOver && this.gameOverConfirmed) {
                    // Images are dropped before leaving so they can be garbage-collected once no
                    // other reference holds them. The loop clears entries 0–22, so cardImages must
                    // hold at least 23 entries.
                    this.backgroundImage = null;
                    this.shadowImage = null;
                    for (int i = 0; i < 23; i++) {
                        this.cardImages[i] = null;
                    }
                    this.rightHandImage = null;
                    this.rightReleaseImage = null;
                    this.leftHandImage = null;
                    this.leftReleaseImage = null;
                    this.uhandr = null;
                    this.uhandr_r = null;
                    this.uhandl = null;
                    this.uhandl_r = null;
                    this.table = null;
                    this.backdropImage = null;
                    this.backdropAltImage = null;
                    this.leftHintImage = null;
                    this.rightHintImage = null;
                    this.flatHintImage = null;
                    // The saved game is replaced by the fixed string below, which uses the same
                    // marker format as the save in paint, and is stored before endGame, so the
                    // next intro does not load the finished board.
                    this.midlet.savedData = "1$11$6$12$6$13$6$14$6$15$6$16$6$17$6$18$6$19$6$20$6$21$6$22$6$23$6$a$0$24$6$25$6$26$6$27$6$28$6$29$6$30$6$31$6$32$6$33$6$34$6$35$6$36$0$b$0$37$0$38$6$39$6$40$6$41$6$42$6$43$6$44$6$45$6$46$6$47$6$48$0$49$0$c$0$50$0$51$0$52$6$53$6$54$6$55$6$56$6$57$6$58$6$59$6$60$0$61$0$62$0$d$0$63$0$64$0$65$0$66$6$67$6$68$6$69$6$70$6$71$6$72$0$73$0$74$0$75$0$e$0$76$0$77$0$78$0$79$0$80$6$81$6$82$6$83$6$84$0$85$0$86$0$87$0$88$0$f$0$89$0$90$0$91$0$92$0$93$0$94$6$95$6$96$0$97$0$98$0$99$0$100$0$101$0$g$6$102$6$103$6$104$6$105$6$106$6$107$6$108$6$109$6$110$6$111$6$112$6$113$6$114$6$h$6$115$6$116$6$117$6$118$6$119$6$120$6$121$6$122$6$123$6$124$6$125$6$126$6$127$6$i$6$128$6$129$6$130$6$131$6$132$6$133$6$134$6$135$6$136$6$137$6$138$6$139$6$140$6$j$6$141$6$142$6$143$6$144$6$145$6$146$6$147$6$148$6$149$6$150$6$151$6$152$6$153$6$k$6$154$6$155$6$156$6$157$6$158$6$159$6$160$6$161$6$162$6$163$6$164$6$165$6$166$6$l$6$167$6$168$6$169$6$170$6$171$6$172$6$173$6$174$6$175$6$176$6$177$6$178$6$179$6$m$6$180$6$181$6$182$6$183$6$184$6$185$6$186$6$187$6$188$6$189$6$190$6$191$6$192$6$n$0$o$0$p$0$q$0$r$0$s$0$t$0$u$0$v$";
                    SaveStore.save(this.midlet.savedData);
                    endGame();
                    return;
                }
                break;
            case -4:
            // -4 is the FullCanvas right arrow.
            case KEY_NUM6:
                // With no card held and no instructions showing, left and right cycle the slot
                // through 0, 1, 2 and wrap around. For example, right on 2 gives 0, and left on 0
                // gives 2.
                if (!this.cardActive && !this.demoMode) {
                    if (this.selectedSlot == 2) {
                        this.selectedSlot = 0;
                        return;
                    }
                    this.selectedSlot++;
                    return;
                }
                // With a card in play, the arrow key sets the hand's direction unless a snap is
                // holding it.
                if (!this.snapLocked) {
                    this.moveDirection = 2;
                    return;
                }
                break;
            case -3:
            case KEY_NUM4:
                if (!this.cardActive && !this.demoMode) {
                    if (this.selectedSlot == 0) {
                        this.selectedSlot = 2;
                        return;
                    }
                    this.selectedSlot--;
                    return;
                }
                if (!this.snapLocked) {
                    this.moveDirection = 1;
                    return;
                }
                break;
            case -2:
            case KEY_NUM8:
                // Up and down scroll the story only while tutorialMenu is set. In every other case
                // they move.
                if (this.storyShown && this.tutorialMenu) {
                    this.scrollDirection = 2;
                    return;
                }
                // Down sets moveDirection even when no card is held. paint reads moveDirection
                // only while a card is in hand.
                if (!this.snapLocked) {
                    this.moveDirection = 4;
                    return;
                }
                break;
            case -1:
            case KEY_NUM2:
                if (this.storyShown && this.tutorialMenu) {
                    this.scrollDirection = 1;
                    return;
                }
                if (!this.snapLocked) {
                    this.moveDirection = 3;
                    return;
                }
                break;
            default:
                // -6 is the left soft key. It asks to save only during play, when no overlay or
                // row-end screen is showing.
                if (keyCode == -6 && !this.levelComplete && !this.storyShown && !this.gameOver && !this.demoMode && !this.boardIntro && !this.rowIntro) {
                    this.saveRequested = true;
                    return;
                }
                // -7 is the right soft key. It toggles pause in any state, including overlays
                // and game over.
                if (keyCode == -7) {
                    if (this.paused) {
                        this.paused = false;
                        return;
                    }
                    if (!this.paused) {
                        this.paused = true;
                    }
                }
                break;
        }
    }

}
