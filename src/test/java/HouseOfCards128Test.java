/*
 * End-to-end tests of the 128x160 MIDlet, driven through key presses on the emulated screen plus
 * direct writes to the MIDlet's own fields. Name-ascending order makes t01 to t13 run as one
 * session and t99 run last; each test starts from whatever screen, board and record store the one
 * before it left. A ScoreServer stands in for the score backend. HTTP is routed to it through the
 * proxy properties, so the submission in t08 is what the scorecard in t09 shows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs of the 128x160 MIDlet, one test each in the order a player meets them (one
 * MIDlet runs through the class), then the rules they rest on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HouseOfCards128Test {

    /**
     * Key codes as the emulated keypad reports them; STAR and POUND are the character codes of '*'
     * and '#'.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_L = -6, SOFT_R = -7, STAR = 42, POUND = 35;
    /**
     * Values of board.selectedSlot, which pickUp steps towards with RIGHT.
     */
    static final int LEFT_CARD = 0, RIGHT_CARD = 1, FLAT_CARD = 2;

    static HouseOfCards_N40_128_160 m;
    static ScoreServer server;

    @BeforeClass
    public static void start() throws Exception {
        // The server is asked for port 0 and its real port is read back through port(), so the
        // proxy can point at it.
        server = new ScoreServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.port());
        // The system properties must be set before the MIDlet starts, so that its first connection
        // already goes through the proxy.
        m = (HouseOfCards_N40_128_160) Emulator.start("HouseOfCards_N40_128_160", 128, 160);
    }

    static void waitFor(String what, java.util.function.BooleanSupplier c) {
        Emulator.waitFor(what, c);
    }


    /**
     * Jumps straight to a menu page and item without navigating to it; the screen is switched only
     * when the menu isn't already current.
     */
    static void page(String page, int item) {
        m.menu.Menupage = page;
        m.menu.mitem = item;
        // MicroEmulator hides the current screen after showing the next one, so a screen set
        // current again would lose the images it frees in hideNotify.
        if (Emulator.current() != m.menu) {
            m.display.setCurrent(m.menu);
            Emulator.shows(m.menu);
        }
    }


    /**
     * True only when none of the board's intro, demo or story flags is set, which is when key
     * presses move cards.
     */
    static boolean playing() {
        return !m.board.boardIntro && !m.board.rowIntro && !m.board.demoMode && !m.board.storyShown;
    }

    /** From the tutorial: FIRE starts the demo, FIRE once the curtains are open starts the board. */
    static void tutorialIntoPlay() {
        waitFor("the tutorial", () -> m.board.storyShown && Emulator.current() == m.board);
        Emulator.press(FIRE);
        waitFor("the demo", () -> m.board.demoMode && !m.board.rowIntro);
        Emulator.press(FIRE);
        waitFor("play", HouseOfCards128Test::playing);
    }

    /** Chooses a card with left/right and picks it up with FIRE. */
    static void pickUp(int card) {
        // Presses RIGHT until the selection is the wanted card; the wait after FIRE accepts any of
        // the three holding flags.
        while (m.board.selectedSlot != card) {
            Emulator.press(RIGHT);
        }
        Emulator.press(FIRE);
        waitFor("the card in hand", () -> m.board.holdingLeftCard || m.board.holdingRightCard || m.board.holdingFlatCard);
    }

    /** Puts the hand at x, y and drops the card with FIRE. */
    static void dropAt(int x, int y) {
        // The hand is placed by writing its coordinates rather than steering it, so each drop
        // lands at an exact pixel offset from a card.
        m.board.handX = x;
        m.board.handY = y;
        Emulator.press(FIRE);
    }

    /** Saves this row-0 board through the game's own save (left soft key), then opens it again. */
    static void playSavedBoard(byte[] walls, byte[] roofs) {
        // Only row 0 is overwritten, for 14 cells; other rows keep what earlier tests left.
        System.arraycopy(walls, 0, m.board.cellState[0], 0, 14);
        System.arraycopy(roofs, 0, m.board.roofState[0], 0, 14);
        m.board.level = 0;
        java.util.Arrays.fill(m.board.housesBuilt, 0);
        // The house count is rebuilt from the walls. Each wall value 2 counts one house, so
        // {1,2,1,2,...} over 14 cells gives 7, which t10 asserts.
        for (int c = 0; c < 14; c++) {
            m.board.housesBuilt[0] += walls[c] == 2 ? 1 : 0;
        }
        // The game's own save writes this board to the store; sub-menu item 1 then loads it back,
        // so the test plays the reloaded board.
        Emulator.press(SOFT_L);
        waitFor("the sub-menu", () -> Emulator.current() == m.menu);
        page("submenu", 1);
        Emulator.press(FIRE);
        tutorialIntoPlay();
    }

    @Test
    public void t01StartLoadingSplashMenuWrap() {
        waitFor("the splash", () -> m.menu.Menupage.equals("intro"));
        // The loading counter must have reached at least 110 before the splash shows.
        assertTrue(m.menu.count >= 110);
        Emulator.press(FIRE);
        assertEquals("menu", m.menu.Menupage);
        // UP on the first item wraps to the last one (5, the exit item t99 uses), and DOWN wraps
        // back to 0.
        Emulator.press(UP);
        assertEquals(5, m.menu.mitem);
        Emulator.press(DOWN);
        assertEquals(0, m.menu.mitem);
    }

    @Test
    public void t02StartGameBuildsAHouse() {
        page("menu", 0);
        Emulator.press(FIRE);
        waitFor("the tutorial text", () -> m.board.storyShown && m.board.tutorialMenu);
        // Holding DOWN scrolls the tutorial text upward, which makes listScroll negative.
        Emulator.hold(DOWN);
        waitFor("the text scrolled", () -> m.board.listScroll < 0);
        Emulator.release(DOWN);
        tutorialIntoPlay();
        // The first cell starts as a free left card (1). A right card dropped 10 pixels to its
        // right completes a house and turns the next cell to 2.
        assertEquals(1, m.board.cellState[0][0]);
        pickUp(RIGHT_CARD);
        dropAt(m.board.cardX[0][0] + 10, m.board.cardY[0][0]);
        waitFor("a house", () -> m.board.housesBuilt[0] == 1 && m.board.totalScore == 1);
        assertEquals(2, m.board.cellState[0][1]);
    }

    @Test
    public void t03SoftKeysSaveAndPause() {
        // Right soft key pauses. The frame counter must stand still for five frames and move again
        // after a second press.
        Emulator.press(SOFT_R);
        int frame = m.board.frameCount;
        Emulator.frames(5);
        assertEquals(frame, m.board.frameCount);
        Emulator.press(SOFT_R);
        waitFor("the game going on", () -> m.board.frameCount > frame);
        Emulator.press(SOFT_L);
        waitFor("the sub-menu", () -> Emulator.current() == m.menu && m.menu.Menupage.equals("submenu"));
        // What the left soft key saves must match both the MIDlet's own savedData and the record
        // in the store.
        assertEquals(m.savedData, SaveStore.load());
        assertTrue(SaveStore.load().startsWith("1$11$2$"));
        Emulator.press(FIRE);
        Emulator.shows(m.board);
        assertEquals(2, m.board.cellState[0][1]);
    }

    @Test
    public void t04SubMenuAndPauseApp() {
        // pauseApp sends the player to the sub-menu. DOWN then FIRE there reloads the saved board
        // through the tutorial.
        m.pauseApp();
        Emulator.shows(m.menu);
        assertEquals("submenu", m.menu.Menupage);
        Emulator.press(DOWN);
        Emulator.press(FIRE);
        tutorialIntoPlay();
        assertEquals("the saved board is resumed", 2, m.board.cellState[0][1]);
        m.pauseApp();
        Emulator.shows(m.menu);
        assertEquals("submenu", m.menu.Menupage);
        // The same two presses now end on the main menu at its first item.
        Emulator.press(DOWN);
        Emulator.press(FIRE);
        assertEquals("menu", m.menu.Menupage);
        assertEquals(0, m.menu.mitem);
    }

    @Test
    public void t05InstructionsAndAboutScroll() {
        page("menu", 1);
        Emulator.press(FIRE);
        assertEquals("instruction", m.menu.Menupage);
        Emulator.hold(DOWN);
        waitFor("the page scrolled", () -> m.menu.scrolly < -20);
        Emulator.release(DOWN);
        // After DOWN is released the page must not keep scrolling.
        int scrolly = m.menu.scrolly;
        Emulator.frames(4);
        assertEquals(scrolly, m.menu.scrolly);
        Emulator.press(POUND);
        assertEquals("menu", m.menu.Menupage);
        // About opens at scroll 0 even though the instructions page was left scrolled.
        page("menu", 4);
        Emulator.press(FIRE);
        assertEquals("about", m.menu.Menupage);
        assertEquals(0, m.menu.scrolly);
        Emulator.press(POUND);
        assertEquals("menu", m.menu.Menupage);
    }

    @Test
    public void t06TopScorePageReadsTheStore() {
        // Six entries are stored; then the in-memory first name is spoiled, so that only a read
        // from the store can put ANN back.
        RMS.savescore(new String[] {"ANN", "BO", "CY", "DI", "ED", "FLO"}, new int[] {9, 8, 7, 6, 5, 4});
        RMS.names[0] = "A";
        page("menu", 2);
        Emulator.press(FIRE);
        assertEquals("topscore", m.menu.Menupage);
        waitFor("the stored table", () -> "ANN".equals(RMS.names[0]) && RMS.scores[4] == 5);
    }

    /** A score that beats the fifth entry asks for a name, which the Top Score page then shows. */
    @Test
    public void t07TopFiveScoreTakesAName() {
        // A table whose fifth score is 10; the board below ends with 11, which beats it.
        RMS.savescore(new String[] {"A", "B", "C", "D", "E", "F"}, new int[] {50, 40, 30, 20, 10, 0});
        // With both game-over flags set, the board works out totalScore from housesBuilt, so 11
        // houses in row 0 give a score of 11.
        m.board.housesBuilt[0] = 11;
        m.board.gameOver = true;
        m.board.gameOverConfirmed = true;
        m.display.setCurrent(m.board);
        waitFor("the score", () -> m.board.totalScore == 11);
        Emulator.press(FIRE);
        waitFor("the name page", () -> Emulator.current() instanceof TopScore);
        TopScore t = (TopScore) Emulator.current();
        t.name.setString("ZED");
        // commandAction is called directly, standing for the OK soft key.
        t.commandAction(t.ok, t);
        Emulator.shows(m.menu);
        assertEquals("topscore", m.menu.Menupage);
        String[] names = new String[6];
        int[] scores = new int[6];
        RMS.readscore(names, scores);
        // savescore has sorted the sixth-slot entry in: 11 comes after 20 and before 10, so ZED
        // takes index 4.
        assertEquals("ZED 11", names[4] + " " + scores[4]);
        // The character at index 5 of the saved board string must read 6, which the assertion
        // message takes as a fresh board.
        assertEquals("a fresh board is saved", 6, Byte.parseByte(SaveStore.load().substring(5, 6)));
    }

    /** A score that only equals the fifth entry goes to the compete page and on to the server. */
    @Test
    public void t08CompeteSendsToServer() {
        // 10 does not beat the fifth entry of the table t07 left, so endGame goes to the compete
        // page instead of asking for a name.
        m.board.totalScore = 10;
        m.board.endGame();
        assertEquals("wannacompete", m.menu.Menupage);
        // '*' on the compete page opens the submission form.
        Emulator.press(STAR);
        SubmitGlobal s = (SubmitGlobal) Emulator.current();
        s.name.setString("Ann Lee");
        // The first OK, with a nick but no country, must bring up an alert; the second OK, after
        // the country is typed, sends.
        s.commandAction(s.ok, s);
        waitFor("the alert", () -> Emulator.current() instanceof Alert);
        s.country.setString("Chile");
        s.commandAction(s.ok, s);
        waitFor("the score sent", () -> !server.scores.isEmpty() && Emulator.current() == m.menu);
        Map<String, String> q = server.scores.get(0);
        // The nick's space arrives as an underscore, and this MIDlet's series tag is S2.
        assertEquals("Ann_Lee 10 Chile S2", q.get("name") + " " + q.get("score") + " " + q.get("country") + " " + q.get("series"));
        assertEquals("menu", m.menu.Menupage);
        // Reopening the form and cancelling must land on the main menu's first item.
        page("wannacompete", 3);
        Emulator.press(STAR);
        s = (SubmitGlobal) Emulator.current();
        s.commandAction(s.cancel, s);
        Emulator.shows(m.menu);
        assertEquals("menu", m.menu.Menupage);
        assertEquals(0, m.menu.mitem);
    }

    @Test
    public void t09GlobalScorecardShowsTheServer() {
        page("menu", 3);
        Emulator.press(FIRE);
        assertEquals("HOF", m.menu.Menupage);
        Emulator.press(STAR);
        // The scorecard comes from the same server, so it contains the entry t08 sent.
        waitFor("the scorecard", () -> Emulator.current() instanceof GetGlobal
                && Emulator.formText((Form) Emulator.current()).contains("Ann_Lee 10 Chile"));
        GetGlobal g = (GetGlobal) Emulator.current();
        g.commandAction(g.back, g);
        Emulator.shows(m.menu);
        assertEquals("menu", m.menu.Menupage);
    }

    /** The roof on the row's last two houses finishes the level: Well Done, score card, next row. */
    @Test
    public void t10RoofAtRowEndFinishesTheLevel() {
        page("submenu", 1);
        Emulator.press(FIRE);
        tutorialIntoPlay();
        // Both rows give 7 houses. The roofs use 6 for an empty place and 1 for a laid roof, so
        // one roof place near the row's end is still open.
        playSavedBoard(new byte[] {1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2}, new byte[] {6, 1, 6, 1, 6, 1, 6, 1, 6, 1, 6, 6, 6, 6});
        assertEquals(7, m.board.housesBuilt[0]);
        pickUp(FLAT_CARD);
        // Dropping the flat card just right of and below card 10's position must lay the roof at
        // index 11 and finish the level.
        dropAt(m.board.cardX[0][10] + 3, m.board.cardY[0][10] + 2);
        waitFor("the level done", () -> m.board.levelComplete);
        assertEquals(1, m.board.roofState[0][11]);
        waitFor("the score card", () -> m.board.rowComplete);
        Emulator.press(FIRE);
        assertEquals(1, m.board.level);
        waitFor("the next row", HouseOfCards128Test::playing);
    }

    /** A missed right card takes its left partner down with it. */
    @Test
    public void t11MissedRightCardFalls() {
        // The level is reset, since t10 moved on to row 1 and playSavedBoard writes row 0.
        m.board.level = 0;
        page("submenu", 1);
        Emulator.press(FIRE);
        tutorialIntoPlay();
        playSavedBoard(new byte[] {1, 2, 1, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6}, new byte[] {6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6});
        pickUp(RIGHT_CARD);
        // The drop is 40 pixels right and 30 up from cell 2, well off any place, so the card
        // falls. Cells 2 and 3 both end at 6, and the house count stays 1.
        dropAt(m.board.cardX[0][2] + 40, m.board.cardY[0][2] - 30);
        waitFor("the pair fallen", () -> m.board.cellState[0][2] == 6 && !m.board.pairFallDone);
        assertEquals(6, m.board.cellState[0][3]);
        assertEquals(1, m.board.housesBuilt[0]);
    }

    @Test
    public void t12ServerDownGivesTheFailureLine() {
        // With the server stopped, the submission's connection fails.
        server.stop();
        page("wannacompete", 0);
        Emulator.press(STAR);
        SubmitGlobal s = (SubmitGlobal) Emulator.current();
        s.name.setString("Bo");
        s.country.setString("Peru");
        s.commandAction(s.ok, s);
        // The form's text must be exactly the failure line, with nothing left of the waiting text.
        waitFor("the failure line", () -> Emulator.formText(s).equals("Connection Failed\n"));
    }

    /** After a scrolled text page, a game that ends without a top-five score opens the compete page at its top. */
    @Test
    public void t13CompetePageAfterAScrolledPageOpensAtItsTop() {
        // The instructions page is scrolled first, so that the compete page can be checked for a
        // leftover scroll.
        page("menu", 1);
        Emulator.press(FIRE);
        Emulator.hold(DOWN);
        waitFor("the page scrolled", () -> m.menu.scrolly < -20);
        Emulator.release(DOWN);
        Emulator.press(POUND);
        java.util.Arrays.fill(m.board.housesBuilt, 0);
        // A score of -1 can only become 0 once the board recomputes it from the emptied house
        // counts, which shows that the game-over pass has run.
        m.board.totalScore = -1;
        m.board.gameOver = true;
        m.board.gameOverConfirmed = true;
        m.display.setCurrent(m.board);
        waitFor("the score", () -> m.board.totalScore == 0);
        Emulator.press(FIRE);
        Emulator.shows(m.menu);
        assertEquals("wannacompete", m.menu.Menupage);
        assertEquals(0, m.menu.scrolly);
    }

    @Test
    public void t99ExitFromTheMenuEnds() {
        // Menu item 5 exits; the emulator then no longer reports this MIDlet as current.
        page("menu", 5);
        Emulator.press(FIRE);
        waitFor("the MIDlet's end", () -> Emulator.midlet() != m);
    }
}
