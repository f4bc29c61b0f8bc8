/*
 * Drives the front-end screens of a card-placing game on a full-screen canvas: a loading bar, an
 * intro, the main and in-game menus, text pages, top scores, a per-level scorecard and a country
 * picker. One string field, state, selects which branch paint draws and how keyPressed reacts, and
 * key handling moves between screens by assigning it. On the first loading frame paint starts a
 * thread that runs run() to load the menu images, and the loading branch waits for the last of
 * them before moving on. Menu actions read and write the board held by the midlet. Progress is
 * turned into a '$'-separated string by saveGameState and handed to SaveStore, while new games
 * write a fixed literal in the same key order and load it back.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * FullCanvas covers the whole screen, and soft keys reach keyPressed here as the raw codes -6 and
 * -7. The canvas implements Runnable so that paint can hand image loading to a separate thread.
 */
public final class MenuCanvas  extends FullCanvas 
	implements Runnable
{
	/**
	 * Instance of main class passed to this canvas
	 */
	HouseOfCards_N240_320 midlet;

	/** Variable to hold Canvas's width **/
	int width;
	
	/** Variable to hold Canvas's height **/
	int height;
	
	/** Variable to hold the state of the canvas **/	
	String state="loading";

	/** Variable to hold the index of the currently selected menu item **/
	int menuIndex = 0;
	
	/** Variable to hold the loading progress **/
	int loadValue = 0;
	
	/** Variable to hold scrolloffset **/
	int scrollOffset;
	
	/** Variable to count painted frames **/
	int counter=0;
	
	/** Image to hold Arrows Icon **/
	Image upArrow,downArrow;

	/** Image to hold intro Icons **/
	Image intro;
		
	/** Image to hold menu background **/
	Image menuIcons;
	
	/** Image to hold logo **/
	Image logo;
	
	/** Variable to hold boolean value to set/reset saving option in scorecard menu **/
	boolean save=false;
	
	/** String array to display menu items **/
	String[] menuItems={"Load Game", "New Game", "Instructions", "Sound(on)", "Top Score",
			"Global Scorecard",  "About GameStudio",  "Exit"};
	
	/** String array to display submenu items **/
	String[] subMenuItems={"Continue","Save Game","New Game", "Menu", "Exit"};

	/** Variable to store instructions text to be displayed in instructions sub menu **/
	public String[] instructions = {"The position ", "where the next", "card should be", "placed is shown",
			"as a shadow", "before each", " move.Move the", "card by using", "keys UP-DOWN", "LEFT-RIGHT",
			"and place the", "card by pressing", "Joystick/5."};

	/** Variable to store GlobalScore page text to be displayed **/
	public String[] GlobalScore = {"Retrieval of", "Global Scorecard", "will depend on ", "carrier networks",
			"and handset ", "compatibility."};
	
	/** Variable to store About page text to be displayed **/
	public String[] about = {"Did you know", "that Fugu is a", "fatal delicacy?", "Now experience",
			"the same heart", "pounding but yet", "deliciously", "prepared menu of", "games @",
			"www.games.example", "What r u waiting", "for ? Get Hooked!"};
	
	/** Variable to store scorecomp page text to be displayed **/
	public String[] scorecomp = {"Submit your", "score to", "compete with", "gamers all ", "round the globe.",
			"( This feature", "will depend on", "carrier networks", "and handset", "compatibility.)"};
	
    /** Variable to store letters to display country list **/
	String[] alpha = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r",
			"s", "t", "u", "v", "w", "x", "y", "z"};
	
	/** Variable to store string array representing country list **/
	String[][] items;
	
	/** Variable to hold the index (for moving over A..Z) for country set option **/
	int index_cs;
	
	/** Variable to hold the index (for moving over items) for country set option **/
	int itemIndex_cs;
	

	/*===================================================================
	 *                               METHODS
	 ===================================================================*/

	MenuCanvas(HouseOfCards_N240_320 midlet)
	{
		// Stored first because every screen branch and key action reaches the board, display,
		// players and other screens through it; intro and menu paints dereference midlet.board
		// directly.
		this.midlet = midlet;

		// Layout uses these fixed numbers rather than the canvas's reported size, so every
		// coordinate below assumes a 240x320 screen. For example, menu text is centred at x =
		// 240/2 - 10 = 110 and the Back label sits at (220, 300).
		width = 240;
		height = 320;

		// A preloader instance
		new Preloader();
		
		// Initialize Game Utilities
		GameUtil.init();

		// One row per letter of alpha, in the same order, so index_cs picks both the highlighted
		// letter and the row of names. Each row ends with "other", so no row is empty and
		// itemIndex_cs = 0 is always a valid entry; the rows for w and x hold only that entry.
		items = new String[][] { 
				{"Algeria","Argentina","Armenia","Australia","Austria","Azerbaijan","other"}, 
				{"Bahrain","Bangladesh","Belgium","Bolivia","Bosnia","Botswana","Brazil","Brunei","Bulgaria","other"},
				{"Cambodia","Canada","Chile","China","Colombia","Croatia","Cuba","Cyprus","Czech Republic","other"},
				{"Denmark","other"},
				{"Ecuador","Egypt","Estonia","Ethiopia","other"},
				{"Finland","France","other"},
				{"Germany","Ghana","Greece","other"},
				{"Hong Kong","Hungary","other"},
				{"India","Indonesia","Iran","Ireland","Israel","Italy","other"},
				{"Jamaica","Japan","Jordan","other"},
				{"Kazakhstan","Kenya","Kuwait","other"},
				{"Latvia","Lebanon","Libya","Lithuania","other"},
				{"Macao","Macedonia","Malaysia","Mauritius","Mexico","Morocco","other"},
				{"Namibia","Nepal","Netherlands","New Zealand","Nigeria","Norway","other"},
				{"Oman","other"},
				{"Pakistan","Paraguay","Peru","Philippines","Poland","Portugal","other"},
				{"Qatar","other"},
				{"Romania","Russia","other"},
				{"Saudi Arabia","Serbia","Singapore","Slovakia","Slovenia","South Africa","Spain",
				"Sri Lanka","Sweden","Switzerland","Syria","other"},
				{"Taiwan","Tanzania","Thailand","Turkey","other"},
				{"Uganda","Ukraine","United Arab Emirates","United Kingdom","United States",
				"Uruguay","other"},
				{"Venezuela","Vietnam","other"},
				{"other"},
				{"other"},
				{"Yemen","other"},
				{"Zambia","Zimbabwe","other"},
			};

		// A missing or unreadable logo is caught silently and leaves logo null; the remaining
		// images are loaded later by run.
		try
		{
			logo = Image.createImage("/fuguLogo.gif");			
		}
		catch(Exception e)
		{			
		}	
	}

	/**
	 * Runs on the thread that paint starts on the first loading frame and loads the four images in
	 * order. If one createImage throws, the later ones are skipped and the exception is printed.
	 * menuIcons comes last because the loading branch of paint treats a non-null menuIcons as the
	 * sign that loading is done, so after an earlier failure the bar holds at 100.
	 */
	public void run()
	{
		try
		{
			upArrow = Image.createImage("/arrup.png");
			downArrow = Image.createImage("/arrdown.png");
			intro = Image.createImage("/intro.png");
			menuIcons = Image.createImage("/menu.png");

		}
		catch(Exception e)
		{
			System.out.println("Exception caught " + e);
		}	
	}
	/**
	 * Painting function.
	 */
	public final void paint(Graphics g)
	{
		// Paint the background white
		g.setColor(255,255,255);
		// Each frame starts from a white screen; at most one branch chosen by state then draws
		// over it, and an unrecognised state leaves the screen white.
		g.fillRect(0,0,width,height);

		counter++;

		// Check the Game State 
		if(state.equals("loading")) // loading
		{	
			// loadValue is 0 only on the first loading frame, because the step below always adds 5
			// while it is under 100; the loading thread is therefore started once.
			if(loadValue == 0)
			{
				new Thread(this).start();
			}
			
			g.drawImage(logo,width/2, height/2,Graphics.HCENTER|Graphics.VCENTER);
			
			// Loading bar: a black track 105 pixels wide and 8 high at (70,280), with a red fill
			// loadValue pixels wide drawn over it.
			g.setColor(0,0,0);
			g.fillRect(70,280,105,8);
			g.setColor(255,0,0);
			g.fillRect(70,280,loadValue,8);
			// the bar waits short of full until run has loaded menuIcons, its last image
			if(loadValue < 100 || menuIcons != null)
				loadValue+=5;
			// The bar grows 5 per frame: 0, 5, ..., 100, then waits at 100 until menuIcons is set,
			// and the step to 105 fills the track and switches to the intro. When the images are
			// already loaded, that takes 21 frames.
			if(loadValue >= 105)
			{				
				state ="intro";
			}
		}
		else if(state.equals("intro")) // intro
		{
			
			// The intro player is started on every intro frame while sound is enabled. Any
			// exception is printed and the intro still draws; the main menu branch stops the same
			// player.
			if(midlet.board.soundEnabled)
			{
				try
				{

					midlet.introPlayer.start();

				}
				catch(Exception e)
				{
					System.out.println("exception caught");
				}
			}	
			loadValue++;
			
			g.drawImage(intro, 0, 0,Graphics.LEFT|Graphics.TOP);
			
			// blinkRoll is the absolute remainder of a random int by 100, so it lies in 0..99.
			// Values divisible by 10 draw blinkImages[0] at (65,2): 40 draws it and 43 does not,
			// so it appears on about one frame in ten.
			midlet.board.blinkRoll = Math.abs(midlet.board.random.nextInt()%100);
			// intro screen images
			if(midlet.board.blinkRoll % 10 == 0)
				g.drawImage(midlet.board.blinkImages[0], 65, 2,Graphics.LEFT|Graphics.TOP);
		}

		else if(state.equals("submenu"))     //in-game menu items
		{
			int x=0;
			int y=0;
			
			// Like every later menu page, this draws the menuIcons image that run loaded, so it
			// relies on the loading screen having completed.
			g.drawImage(menuIcons, 0, 0, Graphics.LEFT | Graphics.TOP);
			
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			//draw menu
			for(int i=0; i<subMenuItems.length; i++)
			{
				if(i == menuIndex)			
					g.setColor(255,255,0);
				else
					g.setColor(255,255,255);
				// Five entries at y = 45, 70, 95, 120 and 145, centred at x = 110. The entry at
				// menuIndex is yellow and the rest are white; menuIndex is the same field the main
				// menu uses.
				g.drawString(subMenuItems[i],(width/2)-10, (i*25)+45+y, Graphics.HCENTER|Graphics.TOP);
			}
		}	    
		
		else if(state.equals("menu"))    //the main menu of the games
		{
			try
			{
				// Stops the intro player on every menu frame; any exception it throws is printed
				// and ignored.
				midlet.introPlayer.stop();
			}
			catch(Exception ee)
			{
				System.out.println("Exception in Playing Intro Sound " +ee);
			}
			
			// Drops the logo reference once the menu is showing; within this class only the
			// loading branch draws it.
			logo = null;
			int x=0;
			int y=0;
			g.drawImage(menuIcons, 0, 0, Graphics.LEFT | Graphics.TOP);	

			// The first entry is relabelled from the board's flags. An entered game that has not
			// ended shows Continue, an entered game that has ended shows Play Again, and otherwise
			// the label stays as it was. Selecting index 0 still runs the load path in keyPressed,
			// whatever the label says.
			if(midlet.board.gameEntered==1 && midlet.board.gameEnded==0)
				menuItems[0] = "Continue";
			else if(midlet.board.gameEntered==1 && midlet.board.gameEnded==1)
				menuItems[0]="Play Again";
			
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			//draw menu
			for(int i=0; i<menuItems.length; i++)
			{
				if(i == menuIndex)			
					g.setColor(255,255,0);
				else
					g.setColor(255,255,255);
				// Eight entries spaced 25 pixels apart from y = 20, so the last one, Exit, is
				// drawn at y = 195.
				g.drawString(menuItems[i],(width/2)-10, (i*25)+20+y, Graphics.HCENTER|Graphics.TOP);
			}
		}

		else if(state.equals("instruction"))  //instructions
		{
			int x = (width/2)-10;
			int y = 0;

			g.drawImage(menuIcons, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.setColor(255,255,0);
			g.drawString("Instructions",width/2-10,10,Graphics.HCENTER|Graphics.TOP);
			g.setColor(255,255,255);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));

			//display helptext at <x,y>
			for(int ch=0; ch < instructions.length; ch++)
			{
				// A line is drawn only while its reference y (ch*15 + 30 + scrollOffset) lies
				// strictly between 20 and height - 70 = 250, and the text is placed 5 pixels
				// lower. With scrollOffset at 0 all 13 lines pass; the last is at 30 + 180 = 210
				// and is drawn at 215.
				if((ch*15+30+scrollOffset) < height - 70 && (ch*15+30+scrollOffset) > 20)
				{
					g.drawString(instructions[ch],x, scrollOffset + ch*15+35,
							Graphics.HCENTER | Graphics.TOP);
				}
			}
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.setColor(255,255,0);
			// Back sits over the right soft key, which keyPressed maps back to the main menu.
			g.drawString("Back",width-20,height-20,Graphics.HCENTER|Graphics.TOP);
			g.setColor(0,0,0);
		}

		else if(state.equals("topscore"))  //scores
		{
			int x=0;
			int y=0;
			int yy=20;
			g.drawImage(menuIcons, 0, 0, Graphics.LEFT | Graphics.TOP);

			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.setColor(255,255,0);
			g.drawString("Top Score",width/2-10,10,Graphics.HCENTER|Graphics.TOP);
			g.setColor(255,255,255);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));

			// RMS.sort receives both arrays, and they are then read pair by pair by the same
			// index.
			RMS.sort(RMS.names,RMS.scores);
			
			// Rows are 20 pixels apart from y = 50, with names centred at x = 80 and scores at x =
			// 130. The loop covers indexes 0 to length - 2.
			for(int i = 0; i < RMS.names.length - 1; i++)
			{	
				g.drawString(""+RMS.names[i],80,yy*(i)+50,Graphics.HCENTER | Graphics.TOP);
				g.drawString(""+RMS.scores[i],130,yy*(i)+50,Graphics.HCENTER | Graphics.TOP);
			}

			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.setColor(255,255,0);
			g.drawString("Back",width-20,height-20,Graphics.HCENTER|Graphics.TOP);
			g.setColor(0,0,0);
		}

		else if(state.equals("wannacompete")) //about more on compete
		{
			int x = (width/2)-10;
			int y = 0;
			g.drawImage(menuIcons, 0, 0, Graphics.LEFT | Graphics.TOP);

			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			g.setColor(255,255,255);

			//display helptext at <x,y>
			for(int ch=0; ch < scorecomp.length; ch++)
			{
				// Uses the same kind of clipping as the instructions page, with a window of (25,
				// 250) on ch*15 + 35 + scrollOffset. At offset 0 the 10 lines reach 170 and are
				// all shown.
				if((ch*15+35+scrollOffset) < height - 70 && (ch*15+35+scrollOffset) > 25)
				{
					g.drawString(scorecomp[ch],x, scrollOffset + ch*15+40,
							Graphics.HCENTER | Graphics.TOP);
				}
			}
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.setColor(255,255,0);
			// Yes sits over the left soft key, which opens ScoresCanvas from this state. No sits
			// over the right soft key, which returns to the menu.
			g.drawString("Yes",20,height-20,Graphics.HCENTER|Graphics.TOP);
			g.drawString("No",width-20,height-20,Graphics.HCENTER|Graphics.TOP);
			g.setColor(0,0,0);
		}
		else if(state.equals("about"))   //about the game
		{
			int x = (width/2)-10;
			int y = 0;
			g.drawImage(menuIcons, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.setColor(255,255,0);
			g.drawString("About",width/2-10,20,Graphics.HCENTER|Graphics.TOP);
			g.setColor(255,255,255);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));

			//display helptext at <x,y>
			for(int ch=0; ch < about.length; ch++)
			{
				// Window of (40, 250) on ch*15 + 50 + scrollOffset, with the text 5 pixels lower.
				// At offset 0 the 12 lines run from 50 to 215, so all are shown.
				if((ch*15+50+scrollOffset) < height - 70 && (ch*15+50+scrollOffset) > 40)
				{
					g.drawString(about[ch],x, scrollOffset + ch*15+55,
							Graphics.HCENTER | Graphics.TOP);
				}
			}
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.setColor(255,255,0);
			g.drawString("Back",width-20,height-20,Graphics.HCENTER|Graphics.TOP);
			g.setColor(0,0,0);
		}
		else if((state.equals("HOF")))   // Global scorecard information
		{
			int x = (width/2)-10;
			int y = 0;
			g.drawImage(menuIcons, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.setColor(255,255,0);
			g.drawString("GlobalScore",width/2-10,20,Graphics.HCENTER|Graphics.TOP);
			g.setColor(255,255,255);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));

			//display helptext at <x,y>
			for(int ch=0; ch < GlobalScore.length; ch++)
			{
				// Unlike the other text pages, every line is drawn with no clipping window,
				// starting at y = 65 + scrollOffset.
				g.drawString(GlobalScore[ch],x, scrollOffset+( ch*15+65 + y),
						Graphics.HCENTER | Graphics.TOP);
			}

			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.setColor(255,255,0);
			// Continue over the left soft key opens GlobalScoreScreen; Back over the right soft
			// key returns to the menu.
			g.drawString("Continue",40,height-20,Graphics.HCENTER|Graphics.TOP);
			g.drawString("Back",width-20,height-20,Graphics.HCENTER|Graphics.TOP);
			g.setColor(0,0,0);
		}
		
		else if(state.equals("scorecard"))    //scorecard for each of the rounds and overall
		{
			// Fills the screen dark green and then a black rectangle inset by 5 pixels, which
			// leaves a green frame.
			g.setColor(1,83,0);
			
			g.fillRect(0,0,width,height);
			
			g.setColor(0,0,0);
			
			g.fillRect(5,5,width-10,height-10);
			
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.setColor(255,255,0);
			g.drawString("Scorecard",width/2,20,Graphics.HCENTER|Graphics.TOP);
			g.setColor(255,255,255);
			
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			g.setColor(255,255,0);
			// Two columns: level labels centred at x = 80 and counts at x = 140. Rows run 15
			// pixels apart from height/2 - 70 = 90 for Level1 to 180 for Level7.
			g.drawString("Level     ",width/2-40,height/2-92,Graphics.HCENTER|Graphics.TOP);
			g.drawString("Houses Built", width/2+30,height/2-92,Graphics.HCENTER|Graphics.TOP);
			g.setColor(255,255,255);
			g.drawString("Level1 :  ",width/2-40,height/2-70,Graphics.HCENTER|Graphics.TOP);
			g.drawString("Level2 :  ",width/2-40,height/2-55,Graphics.HCENTER|Graphics.TOP);
			g.drawString("Level3 :  ",width/2-40,height/2-40,Graphics.HCENTER|Graphics.TOP);
			g.drawString("Level4 :  ",width/2-40,height/2-25,Graphics.HCENTER|Graphics.TOP);
			g.drawString("Level5 :  ",width/2-40,height/2-10,Graphics.HCENTER|Graphics.TOP);
			g.drawString("Level6 :  ",width/2-40,height/2+05,Graphics.HCENTER|Graphics.TOP);
			g.drawString("Level7 :  ",width/2-40,height/2+20,Graphics.HCENTER|Graphics.TOP);
			
			// houseCounts must hold at least seven entries; index 0 belongs to Level1 and is drawn
			// on the same row as its label.
			g.drawString(" "+midlet.board.houseCounts[0],width/2+20,height/2-70,Graphics.HCENTER|Graphics.TOP);
			g.drawString(" "+midlet.board.houseCounts[1],width/2+20,height/2-55,Graphics.HCENTER|Graphics.TOP);
			g.drawString(" "+midlet.board.houseCounts[2],width/2+20,height/2-40,Graphics.HCENTER|Graphics.TOP);
			g.drawString(" "+midlet.board.houseCounts[3],width/2+20,height/2-25,Graphics.HCENTER|Graphics.TOP);
			g.drawString(" "+midlet.board.houseCounts[4],width/2+20,height/2-10,Graphics.HCENTER|Graphics.TOP);
			g.drawString(" "+midlet.board.houseCounts[5],width/2+20,height/2+05,Graphics.HCENTER|Graphics.TOP);
			g.drawString(" "+midlet.board.houseCounts[6],width/2+20,height/2+20,Graphics.HCENTER|Graphics.TOP);

			g.setColor(255,255,0);
			g.drawString("House Of Cards :  ",width/2-20,height/2+60,Graphics.HCENTER|Graphics.TOP);
			// totalHouses gets its own line at height/2 + 60 = 220.
			g.drawString("  "+midlet.board.totalHouses,width/2+35,height/2+60,Graphics.HCENTER|Graphics.TOP);
			
			g.setColor(1,83,0);
			
			// Two green outlines along the bottom: one 60 wide at the left corner and one 100 wide
			// from x = 180. The save and cancel labels sit over the left and right soft keys.
			g.drawRect(0,height-40,60,40);
			g.drawRect(width/2+60,height-40,100,40);
			g.setColor(255,255,255);
			g.drawString("save",width/2-90, height-30,Graphics.HCENTER | Graphics.TOP);
			g.drawString("cancel",width/2+85, height-30,Graphics.HCENTER | Graphics.TOP);
		}
		
		// select your country
		else if(state.equals("setcountry"))
		{
			g.setColor(0,0,0);
			// This screen draws its own black background over the white fill and uses GameUtil's
			// text drawing and fonts, which the constructor's GameUtil.init call prepares.
			g.fillRect(0,0,240,320);
			GameUtil.drawText(g,"select your country",width/2,40,
					Graphics.LEFT|Graphics.TOP, 0, GameUtil.plainFont);

			GameUtil.drawText(g,"{",10,40,
					Graphics.LEFT|Graphics.TOP, 0, GameUtil.plainFont);
			GameUtil.drawText(g,"}",width-9,40,
					Graphics.LEFT|Graphics.TOP, 0, GameUtil.plainFont);
			
			// Only 15 of the 26 letters fit, drawn 10 pixels apart from x = 48. While index_cs is
			// under 15, the first 15 letters show with the current one highlighted. From 15 up,
			// the window slides so the current letter always sits in the last slot: for index_cs =
			// 20 the slots show alpha[6] to alpha[20], g to u, with u highlighted.
			for(int i=0; i<15; i++)
			{
				if(index_cs < 15)
				{
					if(i == index_cs)
						GameUtil.drawText(g,alpha[i],18+i*10+30,60,
								Graphics.LEFT|Graphics.TOP, 0, GameUtil.highlightFont);
					else
						GameUtil.drawText(g,alpha[i],18+i*10+30,60,
								Graphics.LEFT|Graphics.TOP, 0, GameUtil.plainFont);
				}
				else if(i == 14)
					GameUtil.drawText(g,alpha[i+(index_cs-14)],18+i*10+30,60,
							Graphics.LEFT|Graphics.TOP, 0, GameUtil.highlightFont);
				else
					GameUtil.drawText(g,alpha[i+(index_cs-14)],18+i*10+30,60,
							Graphics.LEFT|Graphics.TOP, 0, GameUtil.plainFont);
			}
			int indx=0;
			// Lists every name in the current letter's row at x = 120, 10 pixels apart from y =
			// 80, highlighting itemIndex_cs. The longest row, for s, has 12 names and ends at y =
			// 190.
			for(int i=0; i<items[index_cs].length; i++)
			{
				if(i == itemIndex_cs)
				{
					GameUtil.drawText(g,""+items[index_cs][i],width/2,80+indx*10,
							Graphics.LEFT|Graphics.TOP, 0, GameUtil.highlightFont);
				}
				
				else
					GameUtil.drawText(g,""+items[index_cs][i],width/2, 80+indx*10,
							Graphics.LEFT|Graphics.TOP, 0, GameUtil.plainFont);
				indx++;
			}
		}

		// The save requested by the left soft key on the scorecard runs here, after the frame is
		// drawn. The game state is written, the flag is cleared so the save runs only once, and
		// then the board's finishGame is called.
		if(save)
		{
			saveGameState();
			save = false;

			midlet.board.finishGame();
		}
			
	}
	

	/* Implementation for keyPresses on this canvas
	 * @see javax.microedition.lcdui.Canvas#keyPressed
	 */
	public final void keyPressed(int keyCode)
	{	
		// Each case pairs a device key code with a number key: -5 or 5 is fire, -1 or 2 is up, -2
		// or 8 is down, -3 or 4 is left, and -4 or 6 is right. Soft keys -6 and -7 fall to
		// default. No repaint is called here, so a changed state appears at the next paint of this
		// canvas.
		switch(keyCode)
		{			
			/** if joystick or '5' pressed **/
			case -5:
			case KEY_NUM5:
			{	
				// In the country picker, fire stores the highlighted name as the midlet's country
				// and switches the display to a new CountrySelectScreen, leaving state unchanged.
				if(state.equals("setcountry"))
				{
					midlet.country = items[index_cs][itemIndex_cs];
					midlet.countrySelectScreen = new CountrySelectScreen(midlet);
					midlet.countrySelectScreen.show();
					midlet.display.setCurrent(midlet.countrySelectScreen);
					return;
				}
				
				// From the intro, fire goes straight to the main menu, and menuIndex keeps
				// whatever value it had.
				if(state.equals("intro"))
					state ="menu";
				else if(state.equals("menu"))
				{		
					//load game
					if(menuIndex == 0)
					{
						// Load path: the board is reset, the stored string is read into savedData
						// and applied with loadBoard, and then one of two start modes is chosen.
						midlet.board.resetGame();

						// load the stored game state
						midlet.savedData = SaveStore.load();
						midlet.loadBoard(midlet.savedData);

						//Determine if there is already a saved game state and resume
						if(midlet.board.cardState[0][0] == 1 && midlet.board.cardState[0][1] == -1)
						{
							midlet.board.tutorialOn = true;
							midlet.board.tutorialTimer = 0;
						}
						else
						{
							midlet.board.levelIntro = true;
						}
						midlet.display.setCurrent(midlet.board);	
						
					}

					//if new game requested from MainMenu
					else if(menuIndex == 1)
					{
						// new game requested from mainMenu, start from the initial state
						midlet.savedData = "1$11$-1$12$-1$13$-1$14$-1$15$-1$16$-1$17$-1$"
							+"18$-1$19$-1$20$-1$21$-1$22$-1$23$-1$a$0$24$-1$25$-1$26$-1$27$-1$"
							+"28$-1$29$-1$30$-1$31$-1$32$-1$33$-1$34$-1$35$-1$36$0$b$0$"
							+"37$0$38$-1$39$-1$40$-1$41$-1$42$-1$43$-1$44$-1$45$-1$46$-1$"
							+"47$-1$48$0$49$0$c$0$50$0$51$0$52$-1$53$-1$54$-1$55$-1$56$-1$"
							+"57$-1$58$-1$59$-1$60$0$61$0$62$0$d$0$63$0$64$0$65$0$66$-1$"
							+"67$-1$68$-1$69$-1$70$-1$71$-1$72$0$73$0$74$0$75$0$e$0$"
							+"76$0$77$0$78$0$79$0$80$-1$81$-1$82$-1$83$-1$84$0$85$0$"
							+"86$0$87$0$88$0$f$0$89$0$90$0$91$0$92$0$93$0$94$-1$95$-1$"
							+"96$0$97$0$98$0$99$0$100$0$101$0$g$-1$102$-1$103$-1$104$-1$"
							+"105$-1$106$-1$107$-1$108$-1$109$-1$110$-1$111$-1$112$-1$113$-1$"
							+"114$-1$h$-1$115$-1$116$-1$117$-1$118$-1$119$-1$120$-1$121$-1$"
							+"122$-1$123$-1$124$-1$125$-1$126$-1$127$-1$i$-1$128$-1$129$-1$"
							+"130$-1$131$-1$132$-1$133$-1$134$-1$135$-1$136$-1$137$-1$138$-1$"
							+"139$-1$140$-1$j$-1$141$-1$142$-1$143$-1$144$-1$145$-1$146$-1$"
							+"147$-1$148$-1$149$-1$150$-1$151$-1$152$-1$153$-1$k$-1$154$-1$"
							+"155$-1$156$-1$157$-1$158$-1$159$-1$160$-1$161$-1$162$-1$163$-1$"
							+"164$-1$165$-1$166$-1$l$-1$167$-1$168$-1$169$-1$170$-1$171$-1$"
							+"172$-1$173$-1$174$-1$175$-1$176$-1$177$-1$178$-1$179$-1$m$-1$"
							+"180$-1$181$-1$182$-1$183$-1$184$-1$185$-1$186$-1$187$-1$188$-1$"
							+"189$-1$190$-1$191$-1$192$-1$n$0$o$0$p$0$q$0$r$0$s$0$t$0$u$0$v$";

						//store the initial state and load it back
						SaveStore.save(midlet.savedData);
						// The starting literal above follows the same $-separated key order that
						// saveGameState builds, so it goes through the same save, load and
						// loadBoard steps as a saved game.
						midlet.savedData = SaveStore.load();
						midlet.loadBoard(midlet.savedData);
						// Unlike the load path, resetGame runs after loadBoard here. The tutorial
						// is then switched on and the level intro off, whatever values were
						// loaded.
						midlet.board.resetGame();
						midlet.board.levelIntro = false;
						midlet.board.tutorialOn = true;
						midlet.board.tutorialTimer = 0;
						midlet.display.setCurrent(midlet.board);	
					}
					else if(menuIndex == 2)
					{
						// Each text page opens scrolled to the top.
						scrollOffset=0;
						state = "instruction";
					}
					//if sound is on
					else if(menuIndex == 3)
					{
						// sound on off
						if(menuItems[menuIndex].equals("Sound(on)"))
						{
							// The menu label holds the setting. Sound(on) becomes Sound(off) with
							// soundEnabled cleared, and the reverse turns it back on, so label and
							// flag change together.
							menuItems[menuIndex] = "Sound(off)";
							midlet.board.soundEnabled = false;
							// Sound will be turned off
						}
						else if(menuItems[menuIndex].equals("Sound(off)"))
						{
							menuItems[menuIndex] = "Sound(on)";
							midlet.board.soundEnabled = true;
							// Sound will be turned on
						}
					}
					//show high scores
					else if(menuIndex==4)
					{
						state = "topscore";
					}
					//show global scorecard information
					else if(menuIndex==5)
					{ 
						state= "HOF";
					}
					else if(menuIndex==6)
					{
						scrollOffset =0;
						state= "about";
					}
					//exit game 
					else if(menuIndex==7)
					{
						// Exit saves first only when card slot 0 holds 1, then hands over to
						// showEndAd and returns without changing state.
						if(midlet.board.cardState[0][0] == 1)
							saveGameState();
						
						showEndAd();
						
						return;
					}

				}

				else if(state.equals("submenu"))
				{
					//save before going to the main menu or exiting
					if(menuIndex == 3 || menuIndex == 4)
					{						
						// Menu and Exit both write the game state before their own branches below
						// run.
						saveGameState();
					}
					
					//go back to game
					if(menuIndex == 0)
					{
						// Continue shows the board again without touching menuIndex or state.
						midlet.display.setCurrent(midlet.board);	
						return;
					}

					// show the scorecard
					else if(menuIndex == 1)
					{
						// Save Game only switches to the scorecard; the write happens when the
						// left soft key is pressed there, or through the right soft key's save on
						// the way back to the menu.
						state = "scorecard";

						return;
					}

					//new game
					else if(menuIndex == 2)
					{
						// Same starting string and steps as New Game on the main menu, so a
						// restart from the in-game menu leaves the board in the same tutorial
						// mode.
						midlet.savedData = "1$11$-1$12$-1$13$-1$14$-1$15$-1$16$-1$17$-1$"
							+"18$-1$19$-1$20$-1$21$-1$22$-1$23$-1$a$0$24$-1$25$-1$26$-1$27$-1$"
							+"28$-1$29$-1$30$-1$31$-1$32$-1$33$-1$34$-1$35$-1$36$0$b$0$"
							+"37$0$38$-1$39$-1$40$-1$41$-1$42$-1$43$-1$44$-1$45$-1$46$-1$"
							+"47$-1$48$0$49$0$c$0$50$0$51$0$52$-1$53$-1$54$-1$55$-1$56$-1$"
							+"57$-1$58$-1$59$-1$60$0$61$0$62$0$d$0$63$0$64$0$65$0$66$-1$"
							+"67$-1$68$-1$69$-1$70$-1$71$-1$72$0$73$0$74$0$75$0$e$0$"
							+"76$0$77$0$78$0$79$0$80$-1$81$-1$82$-1$83$-1$84$0$85$0$"
							+"86$0$87$0$88$0$f$0$89$0$90$0$91$0$92$0$93$0$94$-1$95$-1$"
							+"96$0$97$0$98$0$99$0$100$0$101$0$g$-1$102$-1$103$-1$104$-1$"
							+"105$-1$106$-1$107$-1$108$-1$109$-1$110$-1$111$-1$112$-1$113$-1$"
							+"114$-1$h$-1$115$-1$116$-1$117$-1$118$-1$119$-1$120$-1$121$-1$"
							+"122$-1$123$-1$124$-1$125$-1$126$-1$127$-1$i$-1$128$-1$129$-1$"
							+"130$-1$131$-1$132$-1$133$-1$134$-1$135$-1$136$-1$137$-1$138$-1$"
							+"139$-1$140$-1$j$-1$141$-1$142$-1$143$-1$144$-1$145$-1$146$-1$"
							+"147$-1$148$-1$149$-1$150$-1$151$-1$152$-1$153$-1$k$-1$154$-1$"
							+"155$-1$156$-1$157$-1$158$-1$159$-1$160$-1$161$-1$162$-1$163$-1$"
							+"164$-1$165$-1$166$-1$l$-1$167$-1$168$-1$169$-1$170$-1$171$-1$"
							+"172$-1$173$-1$174$-1$175$-1$176$-1$177$-1$178$-1$179$-1$m$-1$"
							+"180$-1$181$-1$182$-1$183$-1$184$-1$185$-1$186$-1$187$-1$188$-1$"
							+"189$-1$190$-1$191$-1$192$-1$n$0$o$0$p$0$q$0$r$0$s$0$t$0$u$0$v$";

						//store the initial state and load it back
						SaveStore.save(midlet.savedData);
						midlet.savedData = SaveStore.load();
						midlet.loadBoard(midlet.savedData);
						midlet.board.resetGame();
						midlet.board.levelIntro = false;
						midlet.board.tutorialOn = true;
						midlet.board.tutorialTimer = 0;
						midlet.display.setCurrent(midlet.board);
					}
					//back to main menu
					else if(menuIndex == 3)
					{
						state = "menu";
						// menuIndex is reset so the main menu opens on its first entry, because
						// the submenu's index refers to a different list.
						menuIndex = 0;
					}
					//exit
					else if(menuIndex == 4)
					{
						// showEndAd runs after the save made above.
						showEndAd();
					}
				}
			}
			break;

				//move selection up <UP>
			case -1:
			case KEY_NUM2:
			{	
				if(state.equals("setcountry"))
				{
					// Up wraps within the current letter's row: from 0 it goes to the last entry,
					// "other".
					itemIndex_cs = itemIndex_cs <=0 ? items[index_cs].length-1: itemIndex_cs-1;
				}
				if(state.equals("menu"))
				{
					menuIndex--;
					// Menu selection wraps, so up from Load Game lands on Exit at index 7.
					if(menuIndex < 0)
						menuIndex = menuItems.length-1;

				}
				else if(state.equals("submenu"))
				{
					menuIndex--;
					if(menuIndex < 0)
						menuIndex = subMenuItems.length-1;
				}
			}break;

			//move selection down <DOWN>
			case -2:
			case KEY_NUM8:
			{
				if(state.equals("setcountry"))
				{
					// Down wraps the same way, from "other" back to the first name.
					itemIndex_cs = itemIndex_cs>=(items[index_cs].length-1) ? 0: itemIndex_cs+1;
				}
				if(state.equals("menu"))
				{
					menuIndex++;		
					// Down past Exit returns to index 0.
					if(menuIndex > menuItems.length-1)
						menuIndex = 0;
				}
				else if(state.equals("submenu"))
				{
					menuIndex++;
					if(menuIndex > subMenuItems.length-1)
						menuIndex = 0;
				}
			} 
			break;

			//previous letter in country list <LEFT>
			case -3:
			case KEY_NUM4:
			{
				if(state.equals("setcountry"))
				{
					// Left wraps across all 26 letters, from a (0) round to z (25).
					index_cs = index_cs <=0 ? 25 : index_cs-1;
				}
				// The name index is reset on every left or right press, in any state, so after a
				// letter change it points at the first name and cannot exceed a shorter row. For
				// example, with the 8th name of c selected, moving to d, which has 2 names, would
				// otherwise index past that row.
				itemIndex_cs = 0;
			} 
			break;
			//next letter in country list <RIGHT>
			case -4:
			case KEY_NUM6:
			{
				if(state.equals("setcountry"))
				{
					index_cs = index_cs >=25 ? 0 : index_cs+1;
				}
				itemIndex_cs = 0;
			} 
			break;
			default:
				{
    				//left soft key
    				if(keyCode==-6)
    				{
						// Left soft key: on the global scorecard page it opens a new
						// GlobalScoreScreen, on the compete page a new ScoresCanvas, and on the
						// scorecard it only sets save for the next paint. In any other state it
						// does nothing.
						if(state.equals("HOF"))
						{
            				midlet.globalScoreScreen = new GlobalScoreScreen(midlet);
            				midlet.display.setCurrent(midlet.globalScoreScreen);
						}
						else if(state.equals("wannacompete"))
						{
             				midlet.scoresCanvas = new ScoresCanvas(midlet);
             				midlet.display.setCurrent(midlet.scoresCanvas);
						}
    					else if(state.equals("scorecard"))
						{
							save=true;
						}
    					return;
    				}
    				//right soft key (-7) returns to main menu
    				if(keyCode==-7)
    				{
						// The right soft key is ignored on the intro; from every other state it
						// ends in the main menu.
						if(state =="intro")
							return;
						
						if(state == "scorecard")
						{
							// Leaving the scorecard this way also saves the game, and menuIndex is
							// reset because it still holds the submenu's position.
							menuIndex = 0;

							saveGameState();
						}
						
						// The compete page also returns with the first menu entry selected; the
						// other pages keep menuIndex as it is.
						if(state == "wannacompete")
							menuIndex = 0;
						
						state="menu";
    				}
			}
		}
	}


	/*=======================================================================
	 * Function to create game State
	 =======================================================================*/
	public final void saveGameState()
	{
		// Builds one string from the board. Each of seven card rows writes 14 values: column 0
		// follows a letter key (row 0 has none and opens the string, rows 1 to 6 use a to f), and
		// columns 1 to 13 follow numeric keys counting up from 11. Slide rows follow with letters
		// g to m and numbers 102 to 192, then level after n and the seven house counts after o to
		// u, closed by $v$. For example, cardState[1][3] follows key 26 and slideState[0][1]
		// follows key 102. The arrays must be at least 7 by 14, and houseCounts at least 7 long.
		midlet.savedData = midlet.board.cardState[0][0]
		                   +"$11$"+midlet.board.cardState[0][1]+"$12$"+midlet.board.cardState[0][2]
		                   +"$13$"+midlet.board.cardState[0][3]+"$14$"+midlet.board.cardState[0][4]
		                   +"$15$"+midlet.board.cardState[0][5]+"$16$"+midlet.board.cardState[0][6]
		                   +"$17$"+midlet.board.cardState[0][7]+"$18$"+midlet.board.cardState[0][8]
		                   +"$19$"+midlet.board.cardState[0][9]+"$20$"+midlet.board.cardState[0][10]
		                   +"$21$"+midlet.board.cardState[0][11]+"$22$"+midlet.board.cardState[0][12]
		                   +"$23$"+midlet.board.cardState[0][13]
		                   +"$a$"+midlet.board.cardState[1][0]+"$24$"+midlet.board.cardState[1][1]
		                   +"$25$"+midlet.board.cardState[1][2]+"$26$"+midlet.board.cardState[1][3]
		                   +"$27$"+midlet.board.cardState[1][4]+"$28$"+midlet.board.cardState[1][5]
		                   +"$29$"+midlet.board.cardState[1][6]+"$30$"+midlet.board.cardState[1][7]
		                   +"$31$"+midlet.board.cardState[1][8]+"$32$"+midlet.board.cardState[1][9]
		                   +"$33$"+midlet.board.cardState[1][10]+"$34$"+midlet.board.cardState[1][11]
		                   +"$35$"+midlet.board.cardState[1][12]+"$36$"+midlet.board.cardState[1][13]
		                   +"$b$"+midlet.board.cardState[2][0]+"$37$"+midlet.board.cardState[2][1]
		                   +"$38$"+midlet.board.cardState[2][2]+"$39$"+midlet.board.cardState[2][3]
		                   +"$40$"+midlet.board.cardState[2][4]+"$41$"+midlet.board.cardState[2][5]
		                   +"$42$"+midlet.board.cardState[2][6]+"$43$"+midlet.board.cardState[2][7]
		                   +"$44$"+midlet.board.cardState[2][8]+"$45$"+midlet.board.cardState[2][9]
		                   +"$46$"+midlet.board.cardState[2][10]+"$47$"+midlet.board.cardState[2][11]
		                   +"$48$"+midlet.board.cardState[2][12]+"$49$"+midlet.board.cardState[2][13]
		                   +"$c$"+midlet.board.cardState[3][0]+"$50$"+midlet.board.cardState[3][1]
		                   +"$51$"+midlet.board.cardState[3][2]+"$52$"+midlet.board.cardState[3][3]
		                   +"$53$"+midlet.board.cardState[3][4]+"$54$"+midlet.board.cardState[3][5]
		                   +"$55$"+midlet.board.cardState[3][6]+"$56$"+midlet.board.cardState[3][7]
		                   +"$57$"+midlet.board.cardState[3][8]+"$58$"+midlet.board.cardState[3][9]
		                   +"$59$"+midlet.board.cardState[3][10]+"$60$"+midlet.board.cardState[3][11]
		                   +"$61$"+midlet.board.cardState[3][12]+"$62$"+midlet.board.cardState[3][13]
		                   +"$d$"+midlet.board.cardState[4][0]+"$63$"+midlet.board.cardState[4][1]
		                   +"$64$"+midlet.board.cardState[4][2]+"$65$"+midlet.board.cardState[4][3]
		                   +"$66$"+midlet.board.cardState[4][4]+"$67$"+midlet.board.cardState[4][5]
		                   +"$68$"+midlet.board.cardState[4][6]+"$69$"+midlet.board.cardState[4][7]
		                   +"$70$"+midlet.board.cardState[4][8]+"$71$"+midlet.board.cardState[4][9]
		                   +"$72$"+midlet.board.cardState[4][10]+"$73$"+midlet.board.cardState[4][11]
		                   +"$74$"+midlet.board.cardState[4][12]+"$75$"+midlet.board.cardState[4][13]
		                   +"$e$"+midlet.board.cardState[5][0]+"$76$"+midlet.board.cardState[5][1]
		                   +"$77$"+midlet.board.cardState[5][2]+"$78$"+midlet.board.cardState[5][3]
		                   +"$79$"+midlet.board.cardState[5][4]+"$80$"+midlet.board.cardState[5][5]
		                   +"$81$"+midlet.board.cardState[5][6]+"$82$"+midlet.board.cardState[5][7]
		                   +"$83$"+midlet.board.cardState[5][8]+"$84$"+midlet.board.cardState[5][9]
		                   +"$85$"+midlet.board.cardState[5][10]+"$86$"+midlet.board.cardState[5][11]
		                   +"$87$"+midlet.board.cardState[5][12]+"$88$"+midlet.board.cardState[5][13]
		                   +"$f$"+midlet.board.cardState[6][0]+"$89$"+midlet.board.cardState[6][1]
		                   +"$90$"+midlet.board.cardState[6][2]+"$91$"+midlet.board.cardState[6][3]
		                   +"$92$"+midlet.board.cardState[6][4]+"$93$"+midlet.board.cardState[6][5]
		                   +"$94$"+midlet.board.cardState[6][6]+"$95$"+midlet.board.cardState[6][7]
		                   +"$96$"+midlet.board.cardState[6][8]+"$97$"+midlet.board.cardState[6][9]
		                   +"$98$"+midlet.board.cardState[6][10]+"$99$"+midlet.board.cardState[6][11]
		                   +"$100$"+midlet.board.cardState[6][12]+"$101$"+midlet.board.cardState[6][13]
		                   //slide states, keys 102 to 192
		                   +"$g$"+midlet.board.slideState[0][0]+"$102$"+midlet.board.slideState[0][1]
		                   +"$103$"+midlet.board.slideState[0][2]+"$104$"+midlet.board.slideState[0][3]
		                   +"$105$"+midlet.board.slideState[0][4]+"$106$"+midlet.board.slideState[0][5]
		                   +"$107$"+midlet.board.slideState[0][6]+"$108$"+midlet.board.slideState[0][7]
		                   +"$109$"+midlet.board.slideState[0][8]+"$110$"+midlet.board.slideState[0][9]
		                   +"$111$"+midlet.board.slideState[0][10]+"$112$"+midlet.board.slideState[0][11]
		                   +"$113$"+midlet.board.slideState[0][12]+"$114$"+midlet.board.slideState[0][13]
		                   
		                   +"$h$"+midlet.board.slideState[1][0]+"$115$"+midlet.board.slideState[1][1]
		                   +"$116$"+midlet.board.slideState[1][2]+"$117$"+midlet.board.slideState[1][3]
		                   +"$118$"+midlet.board.slideState[1][4]+"$119$"+midlet.board.slideState[1][5]
		                   +"$120$"+midlet.board.slideState[1][6]+"$121$"+midlet.board.slideState[1][7]
		                   +"$122$"+midlet.board.slideState[1][8]+"$123$"+midlet.board.slideState[1][9]
		                   +"$124$"+midlet.board.slideState[1][10]+"$125$"+midlet.board.slideState[1][11]
		                   +"$126$"+midlet.board.slideState[1][12]+"$127$"+midlet.board.slideState[1][13]
		                   
		                   +"$i$"+midlet.board.slideState[2][0]+"$128$"+midlet.board.slideState[2][1]
		                   +"$129$"+midlet.board.slideState[2][2]+"$130$"+midlet.board.slideState[2][3]
		                   +"$131$"+midlet.board.slideState[2][4]+"$132$"+midlet.board.slideState[2][5]
		                   +"$133$"+midlet.board.slideState[2][6]+"$134$"+midlet.board.slideState[2][7]
		                   +"$135$"+midlet.board.slideState[2][8]+"$136$"+midlet.board.slideState[2][9]
		                   +"$137$"+midlet.board.slideState[2][10]+"$138$"+midlet.board.slideState[2][11]
		                   +"$139$"+midlet.board.slideState[2][12]+"$140$"+midlet.board.slideState[2][13]
		                   
		                   +"$j$"+midlet.board.slideState[3][0]+"$141$"+midlet.board.slideState[3][1]
		                   +"$142$"+midlet.board.slideState[3][2]+"$143$"+midlet.board.slideState[3][3]
		                   +"$144$"+midlet.board.slideState[3][4]+"$145$"+midlet.board.slideState[3][5]
		                   +"$146$"+midlet.board.slideState[3][6]+"$147$"+midlet.board.slideState[3][7]
		                   +"$148$"+midlet.board.slideState[3][8]+"$149$"+midlet.board.slideState[3][9]
		                   +"$150$"+midlet.board.slideState[3][10]+"$151$"+midlet.board.slideState[3][11]
		                   +"$152$"+midlet.board.slideState[3][12]+"$153$"+midlet.board.slideState[3][13]
		                   
		                   +"$k$"+midlet.board.slideState[4][0]+"$154$"+midlet.board.slideState[4][1]
		                   +"$155$"+midlet.board.slideState[4][2]+"$156$"+midlet.board.slideState[4][3]
		                   +"$157$"+midlet.board.slideState[4][4]+"$158$"+midlet.board.slideState[4][5]
		                   +"$159$"+midlet.board.slideState[4][6]+"$160$"+midlet.board.slideState[4][7]
		                   +"$161$"+midlet.board.slideState[4][8]+"$162$"+midlet.board.slideState[4][9]
		                   +"$163$"+midlet.board.slideState[4][10]+"$164$"+midlet.board.slideState[4][11]
		                   +"$165$"+midlet.board.slideState[4][12]+"$166$"+midlet.board.slideState[4][13]
		                   
		                   +"$l$"+midlet.board.slideState[5][0]+"$167$"+midlet.board.slideState[5][1]
		                   +"$168$"+midlet.board.slideState[5][2]+"$169$"+midlet.board.slideState[5][3]
		                   +"$170$"+midlet.board.slideState[5][4]+"$171$"+midlet.board.slideState[5][5]
		                   +"$172$"+midlet.board.slideState[5][6]+"$173$"+midlet.board.slideState[5][7]
		                   +"$174$"+midlet.board.slideState[5][8]+"$175$"+midlet.board.slideState[5][9]
		                   +"$176$"+midlet.board.slideState[5][10]+"$177$"+midlet.board.slideState[5][11]
		                   +"$178$"+midlet.board.slideState[5][12]+"$179$"+midlet.board.slideState[5][13]
		                   
		                   +"$m$"+midlet.board.slideState[6][0]+"$180$"+midlet.board.slideState[6][1]
		                   +"$181$"+midlet.board.slideState[6][2]+"$182$"+midlet.board.slideState[6][3]
		                   +"$183$"+midlet.board.slideState[6][4]+"$184$"+midlet.board.slideState[6][5]
		                   +"$185$"+midlet.board.slideState[6][6]+"$186$"+midlet.board.slideState[6][7]
		                   +"$187$"+midlet.board.slideState[6][8]+"$188$"+midlet.board.slideState[6][9]
		                   +"$189$"+midlet.board.slideState[6][10]+"$190$"+midlet.board.slideState[6][11]
		                   +"$191$"+midlet.board.slideState[6][12]+"$192$"+midlet.board.slideState[6][13]
		                   //level
		                   +"$n$"+midlet.board.level
		                   //house counts for levels 1 to 7
		                   +"$o$"+midlet.board.houseCounts[0]+"$p$"+midlet.board.houseCounts[1]+"$q$"
		                   +midlet.board.houseCounts[2]+"$r$"
		                   +midlet.board.houseCounts[3]+"$s$" +midlet.board.houseCounts[4]+
		                   "$t$" +midlet.board.houseCounts[5]+"$u$"+midlet.board.houseCounts[6]+"$v$";


		//store the state
		SaveStore.save(midlet.savedData);
	}

	public final void keyReleased(int key)
	{

	}

	/**
	 * Both Exit entries end here. Each call builds a new VSERV_BCI_CLASS_000 for the midlet and
	 * calls its showAtEnd.
	 */
	final void showEndAd()
	{
		new VSERV_BCI_CLASS_000(midlet).showAtEnd();
	}
}
