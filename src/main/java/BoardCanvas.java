import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import javax.microedition.lcdui.Image;

public final class BoardCanvas extends FullCanvas
{
	HouseOfCards_N40_128_160 midlet;
	int canvasWidth;
	int canvasHeight;
	Image backgroundImage;
	Image shadowImage;
	Image table;
	Image rhand;
	Image rhandk;
	Image lhand;
	Image lhandk;
	Image uhandr;
	Image uhandr_r;
	Image uhandl;
	Image uhandl_r;
	Image dancerAlt;
	Image[] cardImages;
	Image dancer;
	Image dragImage;
	Image dragImageB;
	Image dragImageC;
    public static BitmapFont gameState;
	boolean isPlaying = false;
	boolean paused = false;
	boolean firstSelected = false;
	boolean showBlockedPending = false;
	boolean isMoving = false;
	boolean cardSelected = false;
	boolean cardDragging = false;
	boolean isShowingHint = false;
	boolean occhi = false; 			//eyes
	boolean tilting = false;
	boolean actionPending = false;
	boolean dropCheckA = false;
	boolean dropCheckB = false;
	boolean dropPendingA = false;
	boolean cardReturned = true;
	boolean animating = false;
	boolean isLocked = false;
	boolean popup2 = false;
	boolean cardHeld = false;
	boolean isDirty = false;
	boolean rowAnimating = true;
	boolean isEnded = false;
	boolean quitRequested = false;
	boolean confirmPending = false;
	boolean sequenceDone = false;
	boolean introActive = true;
	boolean levelWon = false;
	boolean gameWon = false;
	boolean isSkipping = false;
	boolean isUndoing = false;
	boolean hasExtraLife = false;
	boolean hintUsed = false;
	boolean bonusAwarded = false;
	boolean dropOkC = false;
	boolean dropOkB = false;
	boolean isPlacing = false;
	boolean actionBlocked = false;
	boolean inScoreCard = false;
	int cursorX;
	int cursorY2;
	int totalScore = 5000000;
	int score2 = 0;
	int frameCounter = 0;
	int cardsPlaced;
	int houseCount;
	int dragOffsetX;
	int comboCount = 0;
	int animStep;
	int sequenceStep = 0;
	int score = 0;
	int level = 0;
	int animFrame;
	int baseXOffset;
	int handStartY;
	int cursorX2;
	int cursorY;
	int levelY;
	int rowAnimY;
	int girlX;
	int girlY;
	int baseX;
	int baseY;
	int ghostDx;
	int ghostTargetX;
	int cardWidthPos;
	int altY;
	int timer;
	int boardY2;
	int currentRow;
	int boardX;
	int boardY;
	int phase;
	int savedCardX;
	int savedHandX;
	int blockReason;
	int blockedMoveType;
	int blockedMoveTypeB;
	int moveMode;
	int savedCardY;
	int dragStartX;
	int dragStartY;
	int dealCount;
	int dealTimer;
	int foundationCount;
	int matchColumn;
	int highlightOn;
	int currentColumn;
	int colCount;
	int cardCount;
	int deckIndex;
	int deckSize;
	int discardIndex;
	int flyY2;
	int flyTimer;
	int animDelay;
	int jokerShift;
	int shadowShift;
	int matchCount;
	int rowIndex;
	int hoverIndex;
	int rotation;
	int card2X;
	int card2Y;
	int boundsWidth;
	int boundsHeight;
    int flyX2;
    int swapIndex;
	int gestureStart;
	int lastKey;
	int highScore;
	int flyMode;
	int fadeAlpha;
	int ingameTime;
	int menuIndex;
	int bonusPoints = 0;
	/**
	 * All per-cell grids are 7 rows by 14 columns, and columnHeights has one entry per row; loops
	 * must keep these bounds.
	 */
	byte[][] cellState = new byte[7][14];
	byte[][] cardFaceGrid = new byte[7][14];
	int[][] cardFallType = new int[7][14];
	int[][] cardX = new int[7][14];
	int[][] cardY = new int[7][14];
	int[][] cardAlphas = new int[7][14];
	int[][] cardShiftY = new int[7][14];
	int[][] cardGroups = new int[7][14];
	int[][] cardFaceGrid2 = new int[7][14];
	int[][] cardValueGrid = new int[7][14];
	int[][] cardStateGrid = new int[7][14];
	int[] columnHeights = new int[7];

	/**
	 * Reloads only images that are still null, so after hideNotify every image is loaded again,
	 * and a repeat call loads nothing. cardImages must already exist; the constructor allocates
	 * it.
	 */
	public final void showNotify()
	{
		// One try covers every load, so the first failing createImage leaves that image and all
		// images after it null, and the exception is dropped.
		try 
		{
			if (backgroundImage == null)
				backgroundImage = Image.createImage("/unit.png");
			if (shadowImage == null) 
				shadowImage = Image.createImage("/shado2.png");
			// Only slots 2, 8 and 22 of the 23 card slots are loaded here; the others stay null.
			if (cardImages[2] == null)
				cardImages[2] = Image.createImage("/card2.png");
			if (cardImages[8] == null)
				cardImages[8] = Image.createImage("/card8.png");
			if (cardImages[22] == null)
				cardImages[22] = Image.createImage("/card22.png");
			if (dragImage == null)
				dragImage = Image.createImage("/ghost1.png");
			if (dragImageB == null)
				dragImageB = Image.createImage("/ghost2.png");
			if (dragImageC == null)
				dragImageC = Image.createImage("/ghost3.png");
			if (table == null)								//table;
				table = Image.createImage("/table.png");
			if (dancer == null)								//girl0;
				dancer = Image.createImage("/girl0.png");
			if (dancerAlt == null)							//girl1;
				dancerAlt = Image.createImage("/girl1.png");
			if (rhand == null)								//right hand;
				rhand = Image.createImage("/rhand.png");
			if (rhandk == null)
				rhandk = Image.createImage("/rhand_r.png");
			if (lhand == null)
				lhand = Image.createImage("/lhand.png");
			if (lhandk == null)
				lhandk = Image.createImage("/lhand_r.png");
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
	 * Drops every image reference while the canvas is hidden; showNotify restores them all before
	 * the canvas is shown again.
	 */
	public final void hideNotify()
	{
		backgroundImage = null;
		shadowImage = null;
		int i = 0;
		// The bound 23 matches the length of cardImages set in the constructor.
		for (i = 0; i < 23; i++)
			cardImages[i] = null;
		rhand = null;
		rhandk = null;
		lhand = null;
		lhandk = null;
		uhandr = null;
		uhandr_r = null;
		table = null;
		dancer = null;
		dancerAlt = null;
		dragImage = null;
		dragImageB = null;
		dragImageC = null;
		uhandl = null;
		uhandl_r = null;
	}
	

	BoardCanvas(HouseOfCards_N40_128_160 midlet)
	{
		this.midlet = midlet;
		// The canvas size is fixed at 128 by 160 rather than read from the device.
		canvasWidth = 128;
		canvasHeight = 160;
		gameState = new BitmapFont();
		baseXOffset = -42;
		handStartY = 26;
		cursorX2 = -42;
		cursorY = -17;
		levelY = -42;
		rowAnimY = -60;
		girlX = 0;
		girlY = 0;
		baseX = -16;
		baseY = 117;
		ghostDx = -14;
		ghostTargetX = -100;
		cardWidthPos = 66;
		altY = -100;
		timer = 26;
		boardY2 = 35;
		currentRow = 0;
		boardX = -200;
		boardY = -200;
		phase = -1;
		savedHandX = 0;
		blockReason = 0;
		blockedMoveType = 0;
		savedCardX = 0;
		cardsPlaced = 0;
		highlightOn = 0;
		gestureStart = 0;
		matchCount = 0;
		try 
		{
			new Random();
			new Random();
			// cardImages is created inside the try, so if this block fails, showNotify and
			// hideNotify meet a null array.
			cardImages = new Image[23];
			// Positions and alphas start at -100 and index-like grids at -1; a card at x or y -100
			// lies outside the 128 by 160 canvas.
			for (int row = 0; row < 7; row++)
			{
				for (int col = 0; col < 14; col++)
				{
					cardX[row][col] = -100;
					cardY[row][col] = -100;
					cardAlphas[row][col] = -100;
					cardShiftY[row][col] = -100;
					cardFallType[row][col] = -1;
					cardGroups[row][col] = -1;
					cardFaceGrid2[row][col] = -1;
				}
			}
			// Cell (0,0) alone is pushed further out to -500.
			cardX[0][0] = -500;
			cardY[0][0] = -500;
			clearBorders();
		}
		catch (Exception e) {}
	}


}
