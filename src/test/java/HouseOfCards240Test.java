/*
 * End-to-end tests of the 240x320 MIDlet, which uses state and menuIndex in place of the smaller
 * MIDlet's Menupage and mitem. The tests run in name order on one MIDlet and one store, so each
 * test inherits the state the one before it left; t99 ends the MIDlet and runs last. Menu pages
 * are checked through the text that drawn() records from the menu's paint. Score submissions go
 * through the proxy to a local ScoreServer and are read back from its recorded queries.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs of the 240x320 MIDlet, one test each in the order a player meets them (one
 * MIDlet runs through the class), then the rules they rest on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HouseOfCards240Test {

    /**
     * Emulated keypad codes; SOFT_L and SOFT_R are the left and right soft keys.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_L = -6, SOFT_R = -7;

    static HouseOfCards_N240_320 m;
    static ScoreServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new ScoreServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Routes the MIDlet's HTTP through the local server; this must happen before start, just
        // as in the 128x160 tests.
        System.setProperty("http.proxyPort", "" + server.port());
        m = (HouseOfCards_N240_320) Emulator.start("HouseOfCards_N240_320", 240, 320);
    }

    /** Records the text a canvas paints, "text@x" a string. */
    static String drawn() {
        // Paints the menu into a Graphics that draws nothing and only logs each string. The logged
        // x is the one passed to drawString, which for centred text is already shifted left by
        // half its width.
        final StringBuilder s = new StringBuilder();
        m.menu.paint(new Graphics() {
            public void drawString(String t, int x, int y, int anchor) {
                s.append(t).append('@').append(x).append(' ');
            }

            public void setColor(int rgb) {
            }

            public void setFont(javax.microedition.lcdui.Font f) {
            }

            public void fillRect(int x, int y, int w, int h) {
            }

            public void drawRect(int x, int y, int w, int h) {
            }

            public void drawImage(javax.microedition.lcdui.Image i, int x, int y, int anchor) {
            }
        });
        return s.toString();
    }

    /**
     * The two frames give the frame driver time to paint the new page before the test presses keys
     * on it.
     */
    static void menu(String state, int index) {
        m.menu.state = state;
        m.menu.menuIndex = index;
        m.display.setCurrent(m.menu);
        Emulator.frames(2);
    }

    static void waitFor(String what, java.util.function.BooleanSupplier c) {
        Emulator.waitFor(what, c);
    }



    /** Plays from the menu's New Game through tutorial, demo and level intro into play. */
    static void newGameIntoPlay() {
        // Item 1 is New Game; the three FIRE presses pass the tutorial, the demo and the level
        // intro.
        menu("menu", 1);
        Emulator.press(FIRE);
        waitFor("the tutorial", () -> m.board.tutorialOn && Emulator.current() == m.board);
        Emulator.press(FIRE);
        waitFor("the demo", () -> m.board.demoMode && !m.board.curtainOpening);
        Emulator.press(FIRE);
        waitFor("play", () -> !m.board.levelIntro && !m.board.demoMode);
    }

    /** FIRE picks up the chosen right card; the hand is put at x, y and FIRE drops it. */
    static void dropRightCardAt(int x, int y) {
        // FIRE picks up whichever card is chosen; the caller selects the right card first (RIGHT
        // in t03).
        Emulator.press(FIRE);
        waitFor("the right card in hand", () -> m.board.handRight);
        m.board.handX = x;
        m.board.handY = y;
        Emulator.press(FIRE);
    }

    @Test
    public void t01StartLoadingIntroMenuWrap() {
        Emulator.shows(m.menu);
        waitFor("the intro", () -> m.menu.state.equals("intro"));
        // The loading value must reach at least 105 before the intro shows.
        assertTrue(m.menu.loadValue >= 105);
        Emulator.press(FIRE);
        assertEquals("menu", m.menu.state);
        Emulator.press(UP);
        // This menu has eight items, so UP from item 0 wraps to 7.
        assertEquals(7, m.menu.menuIndex);
        Emulator.press(DOWN);
        assertEquals(0, m.menu.menuIndex);
    }

    @Test
    public void t02LoadGameOnFirstRunStartsFresh() {
        menu("menu", 0);
        // Load Game with nothing stored still starts a game, because SaveStore.load returns the
        // new-game board when the store holds no record.
        Emulator.press(FIRE);
        Emulator.shows(m.board);
        assertTrue(m.board.tutorialOn);
        assertEquals(1, m.board.cardState[0][0]);
    }

    @Test
    public void t03NewGamePlaysAHouse() {
        newGameIntoPlay();
        Emulator.press(RIGHT);
        // A right card dropped 13 pixels right of the first left card completes a house.
        dropRightCardAt(m.board.cardX[0][0] + 13, m.board.cardY[0][0]);
        waitFor("a house", () -> m.board.houseCounts[0] == 1 && m.board.totalHouses == 1);
        assertEquals(2, m.board.cardState[0][1]);
    }

    @Test
    public void t04SoftKeysInPlaySaveAndPause() {
        m.display.setCurrent(m.board);
        Emulator.press(SOFT_R);
        assertTrue(m.board.paused);
        Emulator.press(SOFT_R);
        assertFalse(m.board.paused);
        Emulator.press(SOFT_L);
        waitFor("the sub-menu", () -> Emulator.current() == m.menu && m.menu.state.equals("submenu"));
        // The saved string starts with the same prefix as the 128x160 save.
        assertTrue(SaveStore.load().startsWith("1$11$2$"));
    }

    @Test
    public void t05LoadGameResumes() {
        menu("menu", 0);
        Emulator.press(FIRE);
        // Loading now gives the saved board, with its one house and no tutorial.
        waitFor("the resumed game", () -> !m.board.levelIntro && m.board.totalHouses == 1);
        assertEquals(2, m.board.cardState[0][1]);
        assertFalse(m.board.tutorialOn);
    }

    @Test
    public void t06SubMenu() {
        m.pauseApp();
        // Calling startApp again must not start a second frame thread; Player.start only creates
        // its thread while none exists.
        m.startApp();
        Emulator.shows(m.menu);
        assertEquals("submenu", m.menu.state);
        Emulator.press(FIRE);
        Emulator.shows(m.board);
        m.pauseApp();
        Emulator.shows(m.menu);
        Emulator.press(DOWN);
        Emulator.press(FIRE);
        assertEquals("scorecard", m.menu.state);
        // The sub-menu's score card must show the count 1 drawn at x 155.
        assertTrue(drawn().contains("  1@155"));
        Emulator.press(SOFT_R);
        assertEquals("menu", m.menu.state);
        // Sub-menu item 2 restarts with the tutorial, and item 3 returns to the main menu.
        menu("submenu", 2);
        Emulator.press(FIRE);
        assertTrue(m.board.tutorialOn);
        menu("submenu", 3);
        Emulator.press(FIRE);
        assertEquals("menu", m.menu.state);
    }

    @Test
    public void t07InstructionsAndAbout() {
        menu("menu", 2);
        Emulator.press(FIRE);
        assertTrue(drawn().contains("Instructions@"));
        Emulator.press(SOFT_R);
        assertEquals("menu", m.menu.state);
        menu("menu", 6);
        Emulator.press(FIRE);
        assertTrue(drawn().contains("About@"));
        Emulator.press(SOFT_R);
        assertEquals("menu", m.menu.state);
    }

    @Test
    public void t08SoundOffLastsIntoANewGame() {
        menu("menu", 3);
        Emulator.press(FIRE);
        // Item 3 toggles sound. The off state must survive starting a new game, and a second press
        // turns it back on.
        assertTrue(drawn().contains("Sound(off)@"));
        menu("menu", 1);
        Emulator.press(FIRE);
        assertFalse(m.board.soundEnabled);
        menu("menu", 3);
        Emulator.press(FIRE);
        assertTrue(m.board.soundEnabled);
    }

    @Test
    public void t09TopScorePage() {
        // The in-memory table is edited without saving; the page shows MAX, so opening it does not
        // reload the table from the store.
        RMS.names[2] = "MAX";
        RMS.scores[2] = 9;
        menu("menu", 4);
        Emulator.press(FIRE);
        String page = drawn();
        // Names are drawn at x 80 and scores at x 130.
        assertTrue(page, page.contains("MAX@80 9@130 "));
        assertEquals(5, page.split("@130 ").length - 1);
        Emulator.press(SOFT_R);
        assertEquals("menu", m.menu.state);
    }

    /** A score beats the fifth entry: a name is asked for and kept. */
    @Test
    public void t10TopFiveScoreTakesAName() {
        // The arrays are replaced and then saved, so both memory and store hold a table whose
        // fifth score is 10.
        RMS.names = new String[] {"A", "B", "C", "D", "E", "F"};
        RMS.scores = new int[] {50, 40, 30, 20, 10, 0};
        RMS.savescore(RMS.names, RMS.scores);
        m.board.totalHouses = 11;
        m.board.finishGame();
        waitFor("the name page", () -> Emulator.current() instanceof HighScoreScreen);
        HighScoreScreen h = (HighScoreScreen) Emulator.current();
        h.name.setString("ZED");
        // OK puts ZED and 11 into the spare sixth slot. savescore sorts 11 in ahead of 10, so
        // index 4 of the stored table holds ZED with 11.
        h.commandAction(h.ok, h);
        Emulator.shows(m.menu);
        String[] names = new String[6];
        int[] scores = new int[6];
        RMS.readscore(names, scores);
        assertEquals("ZED", names[4]);
        assertEquals(11, scores[4]);
        menu("topscore", 0);
        assertTrue(drawn().contains("ZED@80 11@130 "));
    }

    /** A score that only equals the fifth entry goes to the compete page and on to the server. */
    @Test
    public void t11CompeteSendsToServer() {
        // 10 does not beat the table's fifth entry, now 11, so the game ends on the compete page.
        m.board.totalHouses = 10;
        m.board.finishGame();
        assertEquals("wannacompete", m.menu.state);
        Emulator.press(SOFT_L);
        ScoresCanvas s = (ScoresCanvas) Emulator.current();
        s.name.setString("Ann Lee");
        s.email.setString("ann@example.com");
        // An OK with a nick stores nick and e-mail in the MIDlet and switches the menu to the
        // country page.
        s.commandAction(s.ok, s);
        assertEquals("setcountry", m.menu.state);
        // RIGHT moves on one letter, and two DOWN presses choose that letter's third country,
        // which the server must receive as Belgium. FIRE sends it.
        Emulator.press(RIGHT);
        Emulator.press(DOWN);
        Emulator.press(DOWN);
        Emulator.press(FIRE);
        // The send counts as done only once the server answers OK and answer() returns to the
        // menu.
        waitFor("the score sent", () -> !server.scores.isEmpty() && Emulator.current() == m.menu);
        Map<String, String> q = server.scores.get(0);
        // The nick's space arrives as an underscore, and the series is the N240_320 tag built into
        // the url by show().
        assertEquals("Ann_Lee 10 Belgium ann@example.com N240_320",
                q.get("name") + " " + q.get("score") + " " + q.get("country") + " " + q.get("email") + " " + q.get("series"));
        assertEquals("menu", m.menu.state);
    }

    @Test
    public void t12GlobalScorecardShowsTheServer() {
        menu("menu", 5);
        Emulator.press(FIRE);
        assertEquals("HOF", m.menu.state);
        // The left soft key on the Hall of Fame page opens GlobalScoreScreen, which fetches from
        // GetGlobal.URL and must list t11's entry.
        Emulator.press(SOFT_L);
        waitFor("the scorecard", () -> Emulator.current() instanceof GlobalScoreScreen
                && Emulator.formText((Form) Emulator.current()).contains("Ann_Lee 10 Belgium"));
        GlobalScoreScreen g = (GlobalScoreScreen) Emulator.current();
        g.commandAction(g.back, g);
        Emulator.shows(m.menu);
    }

    @Test
    public void t13CountryPageWrapsLettersAndItems() {
        menu("setcountry", 0);
        m.menu.index_cs = 0;
        // The letter index wraps both ways over 26 letters: LEFT from 0 gives 25, and RIGHT from
        // 25 gives 0.
        Emulator.press(LEFT);
        assertEquals(25, m.menu.index_cs);
        String page = drawn();
        // At the last letter, the drawn letters run from l to z with no k, so only a window of
        // letters is shown.
        assertTrue(page, page.contains("l@") && page.contains("z@") && !page.contains(" k@"));
        Emulator.press(UP);
        // There are three country items, so UP from item 0 wraps to 2.
        assertEquals(2, m.menu.itemIndex_cs);
        Emulator.press(DOWN);
        assertEquals(0, m.menu.itemIndex_cs);
        Emulator.press(RIGHT);
        assertEquals(0, m.menu.index_cs);
    }

    @Test
    public void t14EmptyNickIsRefused() {
        menu("menu", 0);
        ScoresCanvas s = new ScoresCanvas(m);
        m.display.setCurrent(s);
        Emulator.shows(s);
        // An empty nick shows the alert and returns early, so the menu state stays on menu.
        s.commandAction(s.ok, s);
        waitFor("the alert", () -> Emulator.current() instanceof Alert);
        assertEquals("menu", m.menu.state);
    }

    @Test
    public void t15ServerDownGivesTheFailureLine() {
        server.stop();
        // show() calls replace on the nick and encodes e-mail and country, so all three are set
        // first.
        m.name = "Bo";
        m.email = "";
        m.country = "Chile";
        m.countrySelectScreen = new CountrySelectScreen(m);
        m.countrySelectScreen.show();
        m.display.setCurrent(m.countrySelectScreen);
        // run's catch clears the listing that show() appended, leaving only the failure line.
        waitFor("the failure line", () -> Emulator.formText(m.countrySelectScreen).equals("Connection Failed\n"));
    }

    @Test
    public void t16SaveStringRoundTripsThroughLoadBoard() {
        for (int r = 0; r < 7; r++) {
            m.board.houseCounts[r] = r + 3;
            for (int c = 0; c < 14; c++) {
                // Card states fill -1 to 2 and slide states -1 to 1, so negative values and each
                // row's own pattern must survive the round trip. At row 1, column 2, for example,
                // the card state is 3 % 4 - 1 = 2 and the slide state is 2 % 3 - 1 = 1.
                m.board.cardState[r][c] = (r + c) % 4 - 1;
                m.board.slideState[r][c] = (r * c) % 3 - 1;
            }
        }
        m.board.level = 4;
        m.menu.saveGameState();
        int[][] cards = new int[7][], slides = new int[7][];
        for (int r = 0; r < 7; r++) {
            cards[r] = m.board.cardState[r].clone();
            slides[r] = m.board.slideState[r].clone();
        }
        // Fresh arrays and level 0 make sure the values afterwards come from loadBoard and not
        // from what was left in memory.
        m.board.cardState = new int[7][14];
        m.board.slideState = new int[7][14];
        m.board.houseCounts = new int[7];
        m.board.level = 0;
        m.loadBoard(SaveStore.load());
        for (int r = 0; r < 7; r++) {
            assertEquals(java.util.Arrays.toString(cards[r]), java.util.Arrays.toString(m.board.cardState[r]));
            assertEquals(java.util.Arrays.toString(slides[r]), java.util.Arrays.toString(m.board.slideState[r]));
            assertEquals(r + 3, m.board.houseCounts[r]);
        }
        assertEquals(4, m.board.level);
    }

    /** A missed right card on the top row runs the level-6 collapse down to level 5. */
    @Test
    public void t17TopRowMissCollapses() {
        newGameIntoPlay();
        for (int r = 0; r < 7; r++) {
            for (int c = 0; c < 14; c++) {
                // Every card is moved off-screen and cleared, so that only the top-row pair below
                // takes part.
                m.board.cardX[r][c] = m.board.cardY[r][c] = -100;
                m.board.cardState[r][c] = 0;
            }
        }
        m.board.cardState[6][6] = 1;
        m.board.cardState[6][7] = -1;
        m.board.cardX[6][6] = 110;
        m.board.cardY[6][6] = 60;
        m.board.level = 6;
        // buttonSel 1 chooses the right card for dropRightCardAt.
        m.board.buttonSel = 1;
        // The drop at x 20 is far from the left card at x 110, so the card misses.
        dropRightCardAt(20, 60);
        waitFor("the collapse", () -> m.board.level == 5);
        // After the collapse the board has dropped to level 5, and the top-row left card is gone
        // (-1).
        assertEquals(-1, m.board.cardState[6][6]);
    }

    /** Below level 3, a leaning card dropped where the hand halts over its shadow is laid. */
    @Test
    public void t18LeaningCardDroppedAtTheHaltIsLaid() {
        newGameIntoPlay();
        Emulator.press(RIGHT);
        dropRightCardAt(m.board.cardX[0][0] + 13, m.board.cardY[0][0]);
        // The next pick-up waits until the house stands and nothing is still being dragged.
        waitFor("a house", () -> m.board.cardState[0][1] == 2 && !m.board.dragging);
        Emulator.press(FIRE);
        waitFor("the leaning card in hand", () -> m.board.handLeft);
        // The hand is put 16 pixels right of and one pixel above card 1, and FIRE is held back
        // until the hand's halt counter has started.
        m.board.handX = m.board.cardX[0][1] + 16;
        m.board.handY = m.board.cardY[0][1] - 1;
        waitFor("the halt", () -> m.board.holdCount > 0);
        Emulator.press(FIRE);
        waitFor("the card let go", () -> !m.board.handLeft);
        // The card let go at the halt is laid as a new left card in cell 2.
        assertEquals(1, m.board.cardState[0][2]);
    }

    @Test
    public void t99ExitFromSubMenuSavesAndEnds() {
        // A value only this test sets; if it appears in the store afterwards, the exit path must
        // have saved.
        m.board.houseCounts[6] = 9;
        menu("submenu", 4);
        Emulator.press(FIRE);
        waitFor("the MIDlet's end", () -> Emulator.midlet() != m);
        // The saved string must end with the top row's house count 9 between its closing tags.
        assertTrue(SaveStore.load().endsWith("$u$9$v$"));
    }
}
