/*
 * Draws and drives the 128-pixel-square front end of the game: a progress bar over a logo, a
 * splash image, the main and in-game menus, scrolling text pages, the stored top-score list and
 * the global scorecard notices. The string Menupage selects which screen paint draws and which
 * action keyPressed takes, so a screen change is just an assignment to it followed by the next
 * paint. Both menus share one selection index, mitem. While a key is held on a text page,
 * keyPressed sets press and keyReleased clears it, and each paint in between moves scrolly by 5
 * pixels. Menu choices hand the display to the game canvas or to the score submission and
 * retrieval screens held by the midlet.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Intro extends Canvas implements Runnable {

    HouseOfCards_N40_128_160 midlet;
    int W, H;
    /**
     * Current screen: one of loading, intro, menu, submenu, instruction, topscore, wannacompete,
     * about or HOF, as tested in paint and keyPressed.
     */
    String Menupage = "loading";
    /**
     * Highlighted row in whichever menu is showing; the up and down keys wrap it around the ends
     * of that menu.
     */
    int mitem = 0;
    /**
     * Loading progress in pixels, raised by 5 on each paint; it is also counted up on the splash
     * screen.
     */
    int count = 0;
    /**
     * Vertical offset of the text pages: 0 at the top and negative once scrolled down. It is
     * shared by all scrolling pages.
     */
    int scrolly;
    /**
     * 0 when no scroll key is held, 1 while scrolling up, 2 while scrolling down.
     */
    int press = 0;
    /**
     * Paint counter used only to make the scroll arrows blink.
     */
    int introcnt = 0;
    public static BitmapFont fp;
    Image arrup, arrdown, unselbutton, selbutton, yes, no, back, continue1;
    /**
     * Paint relabels mmenu[0] to Continue or Play Again from the game's flags. The order here must
     * match the mitem cases in keyPressed.
     */
    String mmenu[] = {"Start Game", "Instructions", "Top Score", "Global Scorecard", "About ExampleMobile", "Exit"};
    /**
     * The order must match the mitem cases handled for the submenu in keyPressed.
     */
    String submenu[] = {"Continue", "New Game", "Menu", "Exit"};
    
    /**
     * Each entry is one display line at 15-pixel spacing, and the number of entries decides
     * whether the page scrolls.
     */
    public String about[] = {"Did you know", "that Fugu is", "a fatal delicacy?", "Now experience", "the same heart",
                "pounding but", "yet deliciously ","prepared menu", "of games @","www.examplemobile.example.","What r u waiting","for? Get Hooked!"};
    
    public String instruction[] = {"The position", "where the next", "card should be", "placed is shown", "as a shadow",
                "before each", " move.Move the", "card by using", "keys UP-DOWN", "LEFT-RIGHT", "and place the",
                "card by pressing", "Joystick/5."};
    
    public String tuto[] = {"The table"," is set!", "Stack up", "and build","your House", "of Cards!The",
    	"more patience", "and accuracy", "you show,the", "higher you","build.There", "are no", "time limits.",
    	"You will have","a gorgeous", "lady to keep", "company","every level."};
    
    public String submit[] = {"Submit your", "score to", "compete with ", "gamers all ", "round the globe.",
    		"(This feature", "will depend on", "carrier networks","and handset", "compatibility.)"};

    /**
     * Screen size is fixed at 128 by 128 rather than read from the canvas, and every layout number
     * in paint assumes it.
     */
    Intro(HouseOfCards_N40_128_160 m) {
        midlet = m;
        W = 128;
        H = 128;
        fp = new BitmapFont();
    }

    /**
     * Loads only images that are still null, so the four released in hideNotify come back on the
     * next show while the arrows stay cached. If one load throws, that image and every image after
     * it in the try stay null until the next call.
     */
    public void showNotify() {
        try {
            if (arrup == null) {
                arrup = Image.createImage("/arrup.png");
            }

            if (arrdown == null) {
                arrdown = Image.createImage("/arrdown.png");
            }
            if (yes == null) {
                yes = Image.createImage("/yes.png");
            }


            if (no == null) {
                no = Image.createImage("/no.png");
            }

            if (back == null) {
                back = Image.createImage("/back.png");
            }
            if (continue1 == null) {
                continue1 = Image.createImage("/continue.png");
            }
        } catch (Exception e) {
        }

    }

    /**
     * Frees the button images while the canvas is hidden; arrup and arrdown are kept.
     */
    public void hideNotify() {
        yes = null;
        no = null;
        back = null;
        continue1 = null;
    }

    public void run() {
    }

    public void paint(Graphics g) {
        // Paints a red line at y 128 and a black band below it, then clips all later drawing to
        // the 128 by 128 area.
        g.setColor(255, 0, 0);
        g.fillRect(0, 128, 128, 1);
        g.setColor(0, 0, 0);
        g.fillRect(0, 129, 128, 33);
        g.setClip(0, 0, 128, 128);
        if (Menupage == "loading" && Menupage == "intro") {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, W, H);
        } else {
            g.setColor(1, 83, 0);
            g.fillRect(0, 0, W, H);
        }
        // Arrows below are skipped whenever this count is a multiple of 8, which makes them blink.
        introcnt++;
        

        if (Menupage.equals("loading")) {
        	 if (count == 0) {
                 new Thread(this).start();
             }
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, W, H);

            g.drawImage(midlet.fuguLogo, W / 2, H / 2, Graphics.VCENTER | Graphics.HCENTER);

            g.setColor(0, 0, 0);
            g.fillRect(12, 116, 105, 8);
            g.setColor(255, 0, 0);
            g.fillRect(12, 116, count, 8);
            // Example: count runs 0, 5, … 105 over 22 paints, so the red bar grows to the full
            // 105-pixel width of the black one. The paint that raises count to 110 switches to the
            // splash.
            count += 5;
            if (count >= 110) {
                Menupage = "intro";
            }
        } else if (Menupage.equals("intro")) {

            // Releases the logo image once the splash is showing.
            midlet.fuguLogo = null;
            count++;
            g.drawImage(midlet.introimg, 0, 0, Graphics.TOP | Graphics.LEFT);

        } else if (Menupage.equals("submenu")) {
            // Rows sit 17 pixels apart from y 25. The highlighted row uses fontImage1 and the rest
            // fontImage3, the reverse of the main menu.
            int y = 20, gap = 17;


            for (int i = 0; i < submenu.length; i++) {

                if (i == mitem) {
                    fp.drawText(g, submenu[i], W / 2, y + i * gap + 5, Graphics.TOP | Graphics.LEFT, fp.fontImage1);
                } else {
                    fp.drawText(g, submenu[i], W / 2, y + i * gap + 5, Graphics.TOP | Graphics.LEFT, fp.fontImage3);
                }
                g.setClip(0, 0, W, H);

            }
        } else if (Menupage.equals("menu")) {
            int y = 15, gap = 15;
            // Frees the splash image once the menu is reached.
            midlet.introimg = null;

            // Entered and not ended gives Continue; entered and ended gives Play Again. Otherwise
            // the first entry keeps its current label.
            if(midlet.board.gameEntered == 1 && midlet.board.endState == 0){
            	mmenu[0] = "Continue";
            }else if(midlet.board.gameEntered == 1 && midlet.board.endState == 1){
            	mmenu[0] = "Play Again";
            }
            
            // Rows sit 15 pixels apart from y 20, with the selected row in fontImage3.
            for (int i = 0; i < mmenu.length; i++) {

                if (i == mitem) {
                    fp.drawText(g, mmenu[i], W / 2, y + i * gap + 5, Graphics.TOP | Graphics.LEFT, fp.fontImage3);

                } else {
                    fp.drawText(g, mmenu[i], W / 2, y + i * gap + 5, Graphics.TOP | Graphics.LEFT, fp.fontImage1);
                }
                g.setClip(0, 0, W, H);

            }
        } else if (Menupage.equals("instruction")) {
            String Menu = "Instructions";

            int x = W / 2;
            int y = 37;
            int gap = 15;
            // Scrolling applies only when the text bottom, 37 + 13 × 15 = 232, passes H - 37 = 91.
            // The up arrow shows while scrolled at all, and the down arrow while the bottom still
            // lies below 91.
            if (y + instruction.length * gap > H - y) {
                if (scrolly < 0) {
                    if (introcnt % 8 != 0) {
                        g.drawImage(arrup, W / 2, y - 13, Graphics.TOP | Graphics.HCENTER);
                    }
                }
                if (y + instruction.length * gap + scrolly > H - y) {
                    if (introcnt % 8 != 0) {
                        g.drawImage(arrdown, W / 2, H - 13, Graphics.BOTTOM | Graphics.HCENTER);
                    }
                }
            }
            g.drawImage(back, W - 6, H - 1, Graphics.BOTTOM | Graphics.RIGHT);

            g.setClip(0, 0, W, H);

            fp.drawText(g, Menu, W / 2, 10, Graphics.TOP | Graphics.LEFT, fp.fontImage3);

            for (int i = 0; i < instruction.length; i++) {

                // Only rows whose top lies strictly between 27 and 93 are drawn. At scrolly 0 the
                // rows at 37, 52, 67 and 82 show, and the fifth, at 97, is skipped.
                if (y + i * gap + scrolly < H - 35 && y + i * gap + scrolly > y - 10) {

                    fp.drawText(g, instruction[i], x, y + i * gap + scrolly + 5, Graphics.TOP | Graphics.LEFT, fp.fontImage1);

                }

            }
            g.setClip(0, 0, W, H);
            // A held key moves the text 5 pixels per paint. Up stops at scrolly 0; down stops once
            // the bottom reaches 91, which for 13 rows is at scrolly -145, since -140 still leaves
            // 92.
            if (y + instruction.length * gap > H - y) {
                if (press == 1) {
                    if (scrolly < 0) {
                        scrolly += 5;
                    }

                }
                else if (press == 2) {
                    if (y + instruction.length * gap + scrolly > H - y) {
                        scrolly -= 5;
                    }

                }

            }

        } 
        else if (Menupage.equals("topscore")) {
            String Menu = "Top Score";

            int x = W / 2;
            int y = 30;
            int gap = 18;
            g.drawImage(back, W - 6, H - 1, Graphics.BOTTOM | Graphics.RIGHT);
            g.setClip(0, 0, W, H);

            fp.drawText(g, Menu, W / 2, 10, Graphics.TOP | Graphics.LEFT, fp.fontImage3);
            // Re-reads the stored table into RMS.names and RMS.scores on every paint, so the list
            // shows whatever was last saved.
            RMS.readscore(RMS.names, RMS.scores);
            // Draws entries 0 to length-2, five of the six, with names at x 40 and scores at x 85,
            // 18 pixels apart from y 30.
            for (int i = 0; i < RMS.scores.length - 1; i++) {

                fp.drawText(g, "" + RMS.names[i] + "", 40, i * gap + y, Graphics.TOP | Graphics.LEFT, fp.fontImage1);
                fp.drawText(g, "" + RMS.scores[i] + "", 85, i * gap + y, Graphics.TOP | Graphics.LEFT, fp.fontImage1);
                g.setClip(0, 0, W, H);
            }

        }
        else if (Menupage.equals("wannacompete")) {
        	

            int x = W / 2;
            int y = 37;
            int gap = 15;
            // Same scrolling scheme as the instructions: ten rows give a bottom of 187, so
            // scrolling down ends at scrolly -100.
            if (y + submit.length * gap > H - y) {
                if (scrolly < 0) {
                    if (introcnt % 8 != 0) {
                        g.drawImage(arrup, W / 2, y - 18, Graphics.TOP | Graphics.HCENTER);
                    }
                }
                if (y + submit.length * gap + scrolly > H - y) {
                    if (introcnt % 8 != 0) {
                        g.drawImage(arrdown, W / 2, H - 13, Graphics.BOTTOM | Graphics.HCENTER);
                    }
                }
            }
            // keyPressed opens the submission form on the star-key group and returns to the menu
            // on the pound-key group.
            g.drawImage(no, W - 6, H - 1, Graphics.BOTTOM | Graphics.RIGHT);
            g.drawImage(yes, 6, H - 1, Graphics.BOTTOM | Graphics.LEFT);

            g.setClip(0, 0, W, H);

            for (int i = 0; i < submit.length; i++) {

                if (y + i * gap + scrolly < H - 35 && y + i * gap + scrolly > y - 10) {

                	fp.drawText(g, submit[i], x, y + i * gap + scrolly + 5, Graphics.TOP | Graphics.LEFT, fp.fontImage1);
                }
            }
            g.setClip(0, 0, W, H);
            if (y + submit.length * gap > H - y) {
                if (press == 1) {
                    if (scrolly < 0) {
                        scrolly += 5;
                    }

                }
                else if (press == 2) {
                    if (y + submit.length * gap + scrolly > H - y) {
                        scrolly -= 5;
                    }

                }

            }
            
        }

        else if(Menupage.equals("about")){
            String Menu = "About";

            int x = W / 2;
            int y = 37;
            int gap = 15;
            // Twelve rows give a bottom of 217, so scrolling down here stops at scrolly -130.
            if (y + about.length * gap > H - y) {
                if (scrolly < 0) {
                    if (introcnt % 8 != 0) {
                        g.drawImage(arrup, W / 2, y - 13, Graphics.TOP | Graphics.HCENTER);
                    }
                }
                if (y + about.length * gap + scrolly > H - y) {
                    if (introcnt % 8 != 0) {
                        g.drawImage(arrdown, W / 2, H - 13, Graphics.BOTTOM | Graphics.HCENTER);
                    }
                }
            }
            g.drawImage(back, W - 6, H - 1, Graphics.BOTTOM | Graphics.RIGHT);

            g.setClip(0, 0, W, H);

            fp.drawText(g, Menu, W / 2, 10, Graphics.TOP | Graphics.LEFT, fp.fontImage3);

            for (int i = 0; i < about.length; i++) {

                if (y + i * gap + scrolly < H - 35 && y + i * gap + scrolly > y - 10) {

                	fp.drawText(g, about[i], x, y + i * gap + scrolly + 5, Graphics.TOP | Graphics.LEFT, fp.fontImage1);
                }
            }
            g.setClip(0, 0, W, H);
            if (y + about.length * gap > H - y) {
                if (press == 1) {
                    if (scrolly < 0) {
                        scrolly += 5;
                    }

                }
                else if (press == 2) {
                    if (y + about.length * gap + scrolly > H - y) {
                    	scrolly -= 5;

                    }

                }

            }

        }
        else if(Menupage.equals("HOF")){
            // Fixed notice of six lines, 14 pixels apart; the star-key group in keyPressed opens
            // the retrieval screen from here.
            String Menu = "GlobalScore";

            int x = W / 2;
            int y = 22;
            int gap = 14;
            g.drawImage(back, W - 6, H - 1, Graphics.BOTTOM | Graphics.RIGHT);
            g.drawImage(continue1, 6, H - 1, Graphics.BOTTOM | Graphics.LEFT);

            fp.drawText(g, Menu, W / 2, 10, Graphics.TOP | Graphics.LEFT, fp.fontImage3);

            	fp.drawText(g, "Retrieval of", x, y + 0 * gap + 5, Graphics.TOP | Graphics.LEFT, fp.fontImage1);
              	fp.drawText(g, "Global Scorecard", x, y + 1 * gap + 5, Graphics.TOP | Graphics.LEFT, fp.fontImage1);
              	fp.drawText(g, " will depend on ", x, y + 2 * gap + 5, Graphics.TOP | Graphics.LEFT, fp.fontImage1);
             	fp.drawText(g, "carrier networks", x, y + 3 * gap + 5, Graphics.TOP | Graphics.LEFT, fp.fontImage1);
              	fp.drawText(g, "and handset", x, y + 4 * gap + 5, Graphics.TOP | Graphics.LEFT, fp.fontImage1);
                fp.drawText(g, " compatibility.", x, y + 5 * gap + 5, Graphics.TOP | Graphics.LEFT, fp.fontImage1);

            g.setClip(0, 0, W, H);
        }
    }

    /**
     * The digit keys 2, 8, 4, 6 and 5 are each handled together with a negative device code.
     * What a key does depends on Menupage.
     */
    public void keyPressed(int keyCode) {
    	switch (keyCode) {
        case -1:
        case Canvas.KEY_NUM2:
            if (Menupage.equals("menu")) {
                // Example: at mitem 0 on the six-item menu, up wraps to 5.
                mitem--;
                if (mitem < 0) {
                    mitem = mmenu.length - 1;
                }
            } else if (Menupage.equals("submenu")) {
                mitem--;
                if (mitem < 0) {
                    mitem = submenu.length - 1;
                }
            }
            // On text pages the key only sets press; paint does the scrolling for as long as it
            // stays set.
            if(Menupage.equals("instruction") || Menupage.equals("about") || Menupage.equals("wannacompete")){
            	press = 1; 
            }
            break;
        case -2:
        case Canvas.KEY_NUM8:
            if (Menupage.equals("menu")) {
                mitem++;
                if (mitem > mmenu.length - 1) {
                    mitem = 0;
                }
            } else if (Menupage.equals("submenu")) {
                mitem++;
                if (mitem > submenu.length - 1) {
                    mitem = 0;
                }
            }
          
            if(Menupage.equals("instruction") || Menupage.equals("about") || Menupage.equals("wannacompete")){
            	press = 2;
            }

            break;
        // Left and right are ignored on every screen.
        case -3:
        case Canvas.KEY_NUM4:
            break;
        case -4:
        case Canvas.KEY_NUM6:
            break;
        case -5:
        case Canvas.KEY_NUM5:
            if (Menupage.equals("intro")) {
                Menupage = "menu";
            }
            else if (Menupage.equals("menu")) {
                // Whatever its label, the first entry resets the game, turns its tutorial on from
                // step 0 and shows the game canvas.
                if (mitem == 0) {
                    midlet.board.reset();
                    midlet.board.storyShown = true;
                    midlet.board.tutorialFrame = 0;                    
                    midlet.display.setCurrent(midlet.board);
                    
                } else if (mitem == 1) {
                	// scrolly is shared by all text pages, so it is reset here to open the page at
                	// its top.
                	scrolly = 0;
                    Menupage = "instruction";
                }
                else if (mitem == 2) {
                    Menupage = "topscore";
                }
                else if (mitem == 3) {
                    Menupage = "HOF";
                }
                else if (mitem == 4) {
                	scrolly = 0;
                	Menupage = "about";

                } else if (mitem == 5) {
                	destroy();
                } 
            }
            else if (Menupage.equals("submenu")) {
                if (mitem == 0) {
                    // Continue shows the game canvas without Reset, so play resumes from its
                    // current state.
                    midlet.display.setCurrent(midlet.board);

                } else if (mitem == 1) {
                    midlet.board.reset();
                    midlet.board.storyShown = true;
                    midlet.board.tutorialFrame = 0;
                    midlet.display.setCurrent(midlet.board);
                } else if (mitem == 2) {
                    Menupage = "menu";
                    // Starts the main menu's highlight at its top row.
                    mitem = 0;
                }
                else if (mitem == 3) {
                    destroy();

                }
            }

            break;
        case 21:
        case -21:
        case Canvas.KEY_STAR:
        	if (Menupage.equals("HOF")) {
                // A new screen object is created on every press, so nothing typed earlier is kept.
                midlet.getglobal = new GetGlobal(midlet);
                midlet.display.setCurrent(midlet.getglobal);
            }
            else if (Menupage.equals("wannacompete")) {
                midlet.submitglobal = new SubmitGlobal(midlet);
                midlet.display.setCurrent(midlet.submitglobal);
            } 

            break;
        case 22:
        case Canvas.KEY_POUND:
        case -22:
            // The pound key is ignored on the intro screen, the soft keys are not
            if (keyCode == Canvas.KEY_POUND && Menupage == "intro") {
                break;
            }
            // These == comparisons match because every assignment to Menupage in this code uses a
            // string literal, and equal literals are one interned object.
            if (Menupage == "wannacompete") {
            	mitem = 0;
            }
            // Every other screen, including the menu itself, returns to the main menu with mitem
            // unchanged.
            Menupage = "menu";

            break;


        }
    }

    /**
     * Releasing any key stops scrolling.
     */
    public void keyReleased(int keyCode) {
    	press = 0;

    }

    /**
     * Lets the midlet clean up through destroyApp before telling the platform it has ended.
     */
    void destroy() {
        midlet.destroyApp(false);
        midlet.notifyDestroyed();

    }
}
