/*
 * Sets up a MIDlet game and restores its saved board. The constructor points the static SaveStore
 * fields at this build's record name and at a blank board string. Start_000 gets the Display and
 * builds MenuCanvas, Player, HouseCanvas and CountrySelectScreen, passing each this MIDlet.
 * Start_001 loads two MIDI players, calls RMS.readscore, starts the game's Player and shows the
 * menu; it uses display, menu and player, so Start_000 must run first. loadBoard parses a
 * marker-delimited string into the board's card, slide, level and house fields. It also depends on
 * the board that Start_000 creates.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;

public class HouseOfCards_N240_320 extends MIDlet {

    /**
     * Obtained in Start_000. Both this and menu are null until then, so pauseApp or Start_001
     * called earlier would throw a NullPointerException.
     */
    Display display;
    /**
     * Made current by Start_001 and pauseApp; pauseApp also writes its state field before showing
     * it.
     */
    MenuCanvas menu;
    /**
     * This is the game's own Player type, not the media API's. Only Manager and MediaException are
     * imported from javax.microedition.media, so the bare name resolves to a type in this class's
     * own package.
     */
    Player player;
    /**
     * loadBoard writes into this object's cardState, slideState, level and houseCounts. It stays
     * null until Start_000 runs.
     */
    HouseCanvas board;
    ScoresCanvas scoresCanvas;
    GlobalScoreScreen globalScoreScreen;
    HighScoreScreen highScoreScreen;
    CountrySelectScreen countrySelectScreen;
    String name;
    String email;
    String country;
    String savedData;
    /**
     * Written fully qualified so the name does not clash with the game's Player type. Both players
     * are set in Start_001 and stay null if their creation throws.
     */
    javax.microedition.media.Player introPlayer;
    javax.microedition.media.Player colPlayer;

    public HouseOfCards_N240_320() {
        // the saved game's store, and the new-game board it holds until a game is saved
        SaveStore.store = "save240";
        // Laid out exactly as loadBoard reads it: values separated by numbered markers $11$
        // through $192$, a letter marker from $a$ to $m$ opening every row but the first, then $n$
        // before the level, $o$ to $u$ before the seven house counts, and a closing $v$. Passed to
        // loadBoard, it yields cardState[0][0] = 1, cardState[0][1] = -1, slideState[6][13] = -1,
        // level 0 and every houseCounts entry 0.
        SaveStore.fresh = "1$11$-1$12$-1$13$-1$14$-1$15$-1$16$-1$17$-1$18$-1$19$-1$20$-1$21$-1$22$-1$23$-1$a$0$24$-1$25$-1$26$-1$27$-1$28$-1$29$-1$30$-1$31$-1$32$-1$33$-1$34$-1$35$-1$36$0$b$0$37$0$38$-1$39$-1$40$-1$41$-1$42$-1$43$-1$44$-1$45$-1$46$-1$47$-1$48$0$49$0$c$0$50$0$51$0$52$-1$53$-1$54$-1$55$-1$56$-1$57$-1$58$-1$59$-1$60$0$61$0$62$0$d$0$63$0$64$0$65$0$66$-1$67$-1$68$-1$69$-1$70$-1$71$-1$72$0$73$0$74$0$75$0$e$0$76$0$77$0$78$0$79$0$80$-1$81$-1$82$-1$83$-1$84$0$85$0$86$0$87$0$88$0$f$0$89$0$90$0$91$0$92$0$93$0$94$-1$95$-1$96$0$97$0$98$0$99$0$100$0$101$0$g$-1$102$-1$103$-1$104$-1$105$-1$106$-1$107$-1$108$-1$109$-1$110$-1$111$-1$112$-1$113$-1$114$-1$h$-1$115$-1$116$-1$117$-1$118$-1$119$-1$120$-1$121$-1$122$-1$123$-1$124$-1$125$-1$126$-1$127$-1$i$-1$128$-1$129$-1$130$-1$131$-1$132$-1$133$-1$134$-1$135$-1$136$-1$137$-1$138$-1$139$-1$140$-1$j$-1$141$-1$142$-1$143$-1$144$-1$145$-1$146$-1$147$-1$148$-1$149$-1$150$-1$151$-1$152$-1$153$-1$k$-1$154$-1$155$-1$156$-1$157$-1$158$-1$159$-1$160$-1$161$-1$162$-1$163$-1$164$-1$165$-1$166$-1$l$-1$167$-1$168$-1$169$-1$170$-1$171$-1$172$-1$173$-1$174$-1$175$-1$176$-1$177$-1$178$-1$179$-1$m$-1$180$-1$181$-1$182$-1$183$-1$184$-1$185$-1$186$-1$187$-1$188$-1$189$-1$190$-1$191$-1$192$-1$n$0$o$0$p$0$q$0$r$0$s$0$t$0$u$0$v$";
    }

    /**
     * Must run before Start_001 and before any loadBoard call, because both read the fields
     * assigned here. Each constructed object receives this MIDlet as its only argument.
     */
    public void VSERV_BCI_orgApp_Start_000() {
        // Display.getDisplay returns the one Display belonging to this MIDlet, so repeated calls
        // give the same object.
        display = Display.getDisplay(this);
        menu = new MenuCanvas(this);
        player = new Player(this);
        board = new HouseCanvas(this);
        countrySelectScreen = new CountrySelectScreen(this);
    }

    /**
     * Creates both MIDI players, reads the scores, starts the game's Player and makes the menu
     * current, in that order. The score read and menu display sit outside the try, and the try
     * catches every Exception, so they run even when audio setup fails.
     */
    public final void VSERV_BCI_orgApp_Start_001() {
        try {
            // The leading slash makes the path relative to the JAR root. A missing resource gives
            // a null stream, which createPlayer rejects with an exception that one of the catches
            // below handles.
            introPlayer = Manager.createPlayer(getClass().getResourceAsStream("/intros.mid"), "audio/midi");
            // Under MMAPI, prefetch moves the player through the realized state to prefetched and
            // acquires its resources. The realize call that follows therefore finds the player
            // already beyond that state.
            introPlayer.prefetch();
            introPlayer.realize();

            // Reached only if the intro player was built without throwing. Any failure above skips
            // this block and leaves colPlayer null.
            colPlayer = Manager.createPlayer(getClass().getResourceAsStream("/col1.mid"), "audio/midi");
            colPlayer.prefetch();
            colPlayer.realize();
        } catch (IOException ioe) {
            // Failures are only printed. Startup carries on with whichever players were created.
            System.out.println("not created" + ioe);
        } catch (MediaException me) {
            System.out.println("not created" + me);
        } catch (Exception e) {
            System.out.println("created" + e);

        }

        // Runs after the audio block whatever its outcome, and before the menu is made current.
        RMS.readscore(RMS.names, RMS.scores);
        // Called before the menu is shown, so it is already running when the first screen appears.
        player.start();
        display.setCurrent(menu);

    }

    /**
     * Under MIDP, startApp runs again after every pause, and each run builds a new
     * VSERV_BCI_CLASS_000 instance and calls showAtStart on it.
     */
    protected void startApp() {

        new VSERV_BCI_CLASS_000(this).showAtStart();
    }

    /**
     * Switches menu into its submenu state and makes it current, so that is what the display holds
     * while paused. It needs Start_000 to have run, since menu and display are null before it.
     */
    public final void pauseApp() {
        menu.state = "submenu";
        display.setCurrent(menu);
    }

    /**
     * Does nothing, whatever the value of z.
     */
    public final void destroyApp(boolean z) {
    }

    // Restores the board from a saved string whose values are separated by $..$ markers.
    final void loadBoard(String out) {
        // Each value is the text between the end of one marker and the start of the next, both
        // found with indexOf. The offset added is the marker's length: 3 for a letter marker such
        // as $a$, 4 for two-digit ones such as $11$, and 5 for three-digit ones such as $100$.
        try {
            // The first value has no marker before it, so it runs from index 0. With
            // SaveStore.fresh, indexOf("$11$") is 1, giving substring(0, 1) = "1". The next line
            // then reads from 1 + 4 = 5 up to indexOf("$12$") = 7, which is "-1".
            board.cardState[0][0] = Integer.parseInt(out.substring(0, out.indexOf("$11$")));
            board.cardState[0][1] = Integer.parseInt(out.substring(out.indexOf("$11$") + 4, out.indexOf("$12$")));
            board.cardState[0][2] = Integer.parseInt(out.substring(out.indexOf("$12$") + 4, out.indexOf("$13$")));
            board.cardState[0][3] = Integer.parseInt(out.substring(out.indexOf("$13$") + 4, out.indexOf("$14$")));
            board.cardState[0][4] = Integer.parseInt(out.substring(out.indexOf("$14$") + 4, out.indexOf("$15$")));
            board.cardState[0][5] = Integer.parseInt(out.substring(out.indexOf("$15$") + 4, out.indexOf("$16$")));
            board.cardState[0][6] = Integer.parseInt(out.substring(out.indexOf("$16$") + 4, out.indexOf("$17$")));
            board.cardState[0][7] = Integer.parseInt(out.substring(out.indexOf("$17$") + 4, out.indexOf("$18$")));
            board.cardState[0][8] = Integer.parseInt(out.substring(out.indexOf("$18$") + 4, out.indexOf("$19$")));
            board.cardState[0][9] = Integer.parseInt(out.substring(out.indexOf("$19$") + 4, out.indexOf("$20$")));
            board.cardState[0][10] = Integer.parseInt(out.substring(out.indexOf("$20$") + 4, out.indexOf("$21$")));
            board.cardState[0][11] = Integer.parseInt(out.substring(out.indexOf("$21$") + 4, out.indexOf("$22$")));
            board.cardState[0][12] = Integer.parseInt(out.substring(out.indexOf("$22$") + 4, out.indexOf("$23$")));
            // A row's last value ends at a letter marker instead of the next number, and the next
            // row starts after that letter. The numbered markers continue unbroken at 13 per row,
            // so row r uses 11 + 13r through 23 + 13r, counting the slideState rows as rows 7 to
            // 13.
            board.cardState[0][13] = Integer.parseInt(out.substring(out.indexOf("$23$") + 4, out.indexOf("$a$")));
            // The offset is 3 here because $a$ is one character shorter than a two-digit marker.
            board.cardState[1][0] = Integer.parseInt(out.substring(out.indexOf("$a$") + 3, out.indexOf("$24$")));
            board.cardState[1][1] = Integer.parseInt(out.substring(out.indexOf("$24$") + 4, out.indexOf("$25$")));
            board.cardState[1][2] = Integer.parseInt(out.substring(out.indexOf("$25$") + 4, out.indexOf("$26$")));
            board.cardState[1][3] = Integer.parseInt(out.substring(out.indexOf("$26$") + 4, out.indexOf("$27$")));
            board.cardState[1][4] = Integer.parseInt(out.substring(out.indexOf("$27$") + 4, out.indexOf("$28$")));
            board.cardState[1][5] = Integer.parseInt(out.substring(out.indexOf("$28$") + 4, out.indexOf("$29$")));
            board.cardState[1][6] = Integer.parseInt(out.substring(out.indexOf("$29$") + 4, out.indexOf("$30$")));
            board.cardState[1][7] = Integer.parseInt(out.substring(out.indexOf("$30$") + 4, out.indexOf("$31$")));
            board.cardState[1][8] = Integer.parseInt(out.substring(out.indexOf("$31$") + 4, out.indexOf("$32$")));
            board.cardState[1][9] = Integer.parseInt(out.substring(out.indexOf("$32$") + 4, out.indexOf("$33$")));
            board.cardState[1][10] = Integer.parseInt(out.substring(out.indexOf("$33$") + 4, out.indexOf("$34$")));
            board.cardState[1][11] = Integer.parseInt(out.substring(out.indexOf("$34$") + 4, out.indexOf("$35$")));
            board.cardState[1][12] = Integer.parseInt(out.substring(out.indexOf("$35$") + 4, out.indexOf("$36$")));
            board.cardState[1][13] = Integer.parseInt(out.substring(out.indexOf("$36$") + 4, out.indexOf("$b$")));
            board.cardState[2][0] = Integer.parseInt(out.substring(out.indexOf("$b$") + 3, out.indexOf("$37$")));
            board.cardState[2][1] = Integer.parseInt(out.substring(out.indexOf("$37$") + 4, out.indexOf("$38$")));
            board.cardState[2][2] = Integer.parseInt(out.substring(out.indexOf("$38$") + 4, out.indexOf("$39$")));
            board.cardState[2][3] = Integer.parseInt(out.substring(out.indexOf("$39$") + 4, out.indexOf("$40$")));
            board.cardState[2][4] = Integer.parseInt(out.substring(out.indexOf("$40$") + 4, out.indexOf("$41$")));
            board.cardState[2][5] = Integer.parseInt(out.substring(out.indexOf("$41$") + 4, out.indexOf("$42$")));
            board.cardState[2][6] = Integer.parseInt(out.substring(out.indexOf("$42$") + 4, out.indexOf("$43$")));
            board.cardState[2][7] = Integer.parseInt(out.substring(out.indexOf("$43$") + 4, out.indexOf("$44$")));
            board.cardState[2][8] = Integer.parseInt(out.substring(out.indexOf("$44$") + 4, out.indexOf("$45$")));
            board.cardState[2][9] = Integer.parseInt(out.substring(out.indexOf("$45$") + 4, out.indexOf("$46$")));
            board.cardState[2][10] = Integer.parseInt(out.substring(out.indexOf("$46$") + 4, out.indexOf("$47$")));
            board.cardState[2][11] = Integer.parseInt(out.substring(out.indexOf("$47$") + 4, out.indexOf("$48$")));
            board.cardState[2][12] = Integer.parseInt(out.substring(out.indexOf("$48$") + 4, out.indexOf("$49$")));
            board.cardState[2][13] = Integer.parseInt(out.substring(out.indexOf("$49$") + 4, out.indexOf("$c$")));
            // Every lookup takes the first occurrence of its marker anywhere in the string. The
            // parse therefore assumes that no stored value, together with the $ signs around it,
            // spells out a marker; otherwise a substring's start could fall past its end, and the
            // rest of the load would stop.
            board.cardState[3][0] = Integer.parseInt(out.substring(out.indexOf("$c$") + 3, out.indexOf("$50$")));
            board.cardState[3][1] = Integer.parseInt(out.substring(out.indexOf("$50$") + 4, out.indexOf("$51$")));
            board.cardState[3][2] = Integer.parseInt(out.substring(out.indexOf("$51$") + 4, out.indexOf("$52$")));
            board.cardState[3][3] = Integer.parseInt(out.substring(out.indexOf("$52$") + 4, out.indexOf("$53$")));
            board.cardState[3][4] = Integer.parseInt(out.substring(out.indexOf("$53$") + 4, out.indexOf("$54$")));
            board.cardState[3][5] = Integer.parseInt(out.substring(out.indexOf("$54$") + 4, out.indexOf("$55$")));
            board.cardState[3][6] = Integer.parseInt(out.substring(out.indexOf("$55$") + 4, out.indexOf("$56$")));
            board.cardState[3][7] = Integer.parseInt(out.substring(out.indexOf("$56$") + 4, out.indexOf("$57$")));
            board.cardState[3][8] = Integer.parseInt(out.substring(out.indexOf("$57$") + 4, out.indexOf("$58$")));
            board.cardState[3][9] = Integer.parseInt(out.substring(out.indexOf("$58$") + 4, out.indexOf("$59$")));
            board.cardState[3][10] = Integer.parseInt(out.substring(out.indexOf("$59$") + 4, out.indexOf("$60$")));
            board.cardState[3][11] = Integer.parseInt(out.substring(out.indexOf("$60$") + 4, out.indexOf("$61$")));
            board.cardState[3][12] = Integer.parseInt(out.substring(out.indexOf("$61$") + 4, out.indexOf("$62$")));
            board.cardState[3][13] = Integer.parseInt(out.substring(out.indexOf("$62$") + 4, out.indexOf("$d$")));
            // Row 4 uses markers 11 + 13×4 = 63 through 75, as the lines below show.
            board.cardState[4][0] = Integer.parseInt(out.substring(out.indexOf("$d$") + 3, out.indexOf("$63$")));
            board.cardState[4][1] = Integer.parseInt(out.substring(out.indexOf("$63$") + 4, out.indexOf("$64$")));
            board.cardState[4][2] = Integer.parseInt(out.substring(out.indexOf("$64$") + 4, out.indexOf("$65$")));
            board.cardState[4][3] = Integer.parseInt(out.substring(out.indexOf("$65$") + 4, out.indexOf("$66$")));
            board.cardState[4][4] = Integer.parseInt(out.substring(out.indexOf("$66$") + 4, out.indexOf("$67$")));
            board.cardState[4][5] = Integer.parseInt(out.substring(out.indexOf("$67$") + 4, out.indexOf("$68$")));
            board.cardState[4][6] = Integer.parseInt(out.substring(out.indexOf("$68$") + 4, out.indexOf("$69$")));
            board.cardState[4][7] = Integer.parseInt(out.substring(out.indexOf("$69$") + 4, out.indexOf("$70$")));
            board.cardState[4][8] = Integer.parseInt(out.substring(out.indexOf("$70$") + 4, out.indexOf("$71$")));
            board.cardState[4][9] = Integer.parseInt(out.substring(out.indexOf("$71$") + 4, out.indexOf("$72$")));
            board.cardState[4][10] = Integer.parseInt(out.substring(out.indexOf("$72$") + 4, out.indexOf("$73$")));
            board.cardState[4][11] = Integer.parseInt(out.substring(out.indexOf("$73$") + 4, out.indexOf("$74$")));
            board.cardState[4][12] = Integer.parseInt(out.substring(out.indexOf("$74$") + 4, out.indexOf("$75$")));
            board.cardState[4][13] = Integer.parseInt(out.substring(out.indexOf("$75$") + 4, out.indexOf("$e$")));
            board.cardState[5][0] = Integer.parseInt(out.substring(out.indexOf("$e$") + 3, out.indexOf("$76$")));
            board.cardState[5][1] = Integer.parseInt(out.substring(out.indexOf("$76$") + 4, out.indexOf("$77$")));
            board.cardState[5][2] = Integer.parseInt(out.substring(out.indexOf("$77$") + 4, out.indexOf("$78$")));
            board.cardState[5][3] = Integer.parseInt(out.substring(out.indexOf("$78$") + 4, out.indexOf("$79$")));
            board.cardState[5][4] = Integer.parseInt(out.substring(out.indexOf("$79$") + 4, out.indexOf("$80$")));
            board.cardState[5][5] = Integer.parseInt(out.substring(out.indexOf("$80$") + 4, out.indexOf("$81$")));
            board.cardState[5][6] = Integer.parseInt(out.substring(out.indexOf("$81$") + 4, out.indexOf("$82$")));
            board.cardState[5][7] = Integer.parseInt(out.substring(out.indexOf("$82$") + 4, out.indexOf("$83$")));
            board.cardState[5][8] = Integer.parseInt(out.substring(out.indexOf("$83$") + 4, out.indexOf("$84$")));
            board.cardState[5][9] = Integer.parseInt(out.substring(out.indexOf("$84$") + 4, out.indexOf("$85$")));
            board.cardState[5][10] = Integer.parseInt(out.substring(out.indexOf("$85$") + 4, out.indexOf("$86$")));
            board.cardState[5][11] = Integer.parseInt(out.substring(out.indexOf("$86$") + 4, out.indexOf("$87$")));
            board.cardState[5][12] = Integer.parseInt(out.substring(out.indexOf("$87$") + 4, out.indexOf("$88$")));
            board.cardState[5][13] = Integer.parseInt(out.substring(out.indexOf("$88$") + 4, out.indexOf("$f$")));
            // Row 6 is the last card row, and its markers change from two to three digits partway
            // through, at $100$.
            board.cardState[6][0] = Integer.parseInt(out.substring(out.indexOf("$f$") + 3, out.indexOf("$89$")));
            board.cardState[6][1] = Integer.parseInt(out.substring(out.indexOf("$89$") + 4, out.indexOf("$90$")));
            board.cardState[6][2] = Integer.parseInt(out.substring(out.indexOf("$90$") + 4, out.indexOf("$91$")));
            board.cardState[6][3] = Integer.parseInt(out.substring(out.indexOf("$91$") + 4, out.indexOf("$92$")));
            board.cardState[6][4] = Integer.parseInt(out.substring(out.indexOf("$92$") + 4, out.indexOf("$93$")));
            board.cardState[6][5] = Integer.parseInt(out.substring(out.indexOf("$93$") + 4, out.indexOf("$94$")));
            board.cardState[6][6] = Integer.parseInt(out.substring(out.indexOf("$94$") + 4, out.indexOf("$95$")));
            board.cardState[6][7] = Integer.parseInt(out.substring(out.indexOf("$95$") + 4, out.indexOf("$96$")));
            board.cardState[6][8] = Integer.parseInt(out.substring(out.indexOf("$96$") + 4, out.indexOf("$97$")));
            board.cardState[6][9] = Integer.parseInt(out.substring(out.indexOf("$97$") + 4, out.indexOf("$98$")));
            board.cardState[6][10] = Integer.parseInt(out.substring(out.indexOf("$98$") + 4, out.indexOf("$99$")));
            board.cardState[6][11] = Integer.parseInt(out.substring(out.indexOf("$99$") + 4, out.indexOf("$100$")));
            // From $100$ on, markers are five characters long, so the offset becomes 5. An offset
            // of 4 would keep the marker's closing $ in the text and make parseInt fail.
            board.cardState[6][12] = Integer.parseInt(out.substring(out.indexOf("$100$") + 5, out.indexOf("$101$")));
            // The last card value ends at $g$, which also opens the slide block.
            board.cardState[6][13] = Integer.parseInt(out.substring(out.indexOf("$101$") + 5, out.indexOf("$g$")));

            // slideState is filled for rows 0 to 6 and columns 0 to 13, using the same marker
            // pattern as cardState. Numbering continues from $102$, and letters $g$ to $m$ mark
            // the row starts.
            board.slideState[0][0] = Integer.parseInt(out.substring(out.indexOf("$g$") + 3, out.indexOf("$102$")));
            board.slideState[0][1] = Integer.parseInt(out.substring(out.indexOf("$102$") + 5, out.indexOf("$103$")));
            board.slideState[0][2] = Integer.parseInt(out.substring(out.indexOf("$103$") + 5, out.indexOf("$104$")));
            board.slideState[0][3] = Integer.parseInt(out.substring(out.indexOf("$104$") + 5, out.indexOf("$105$")));
            board.slideState[0][4] = Integer.parseInt(out.substring(out.indexOf("$105$") + 5, out.indexOf("$106$")));
            board.slideState[0][5] = Integer.parseInt(out.substring(out.indexOf("$106$") + 5, out.indexOf("$107$")));
            board.slideState[0][6] = Integer.parseInt(out.substring(out.indexOf("$107$") + 5, out.indexOf("$108$")));
            board.slideState[0][7] = Integer.parseInt(out.substring(out.indexOf("$108$") + 5, out.indexOf("$109$")));
            board.slideState[0][8] = Integer.parseInt(out.substring(out.indexOf("$109$") + 5, out.indexOf("$110$")));
            board.slideState[0][9] = Integer.parseInt(out.substring(out.indexOf("$110$") + 5, out.indexOf("$111$")));
            board.slideState[0][10] = Integer.parseInt(out.substring(out.indexOf("$111$") + 5, out.indexOf("$112$")));
            board.slideState[0][11] = Integer.parseInt(out.substring(out.indexOf("$112$") + 5, out.indexOf("$113$")));
            board.slideState[0][12] = Integer.parseInt(out.substring(out.indexOf("$113$") + 5, out.indexOf("$114$")));
            board.slideState[0][13] = Integer.parseInt(out.substring(out.indexOf("$114$") + 5, out.indexOf("$h$")));
            // A slide row closes on its letter marker just as a card row does, here $h$.
            board.slideState[1][0] = Integer.parseInt(out.substring(out.indexOf("$h$") + 3, out.indexOf("$115$")));
            board.slideState[1][1] = Integer.parseInt(out.substring(out.indexOf("$115$") + 5, out.indexOf("$116$")));
            board.slideState[1][2] = Integer.parseInt(out.substring(out.indexOf("$116$") + 5, out.indexOf("$117$")));
            board.slideState[1][3] = Integer.parseInt(out.substring(out.indexOf("$117$") + 5, out.indexOf("$118$")));
            board.slideState[1][4] = Integer.parseInt(out.substring(out.indexOf("$118$") + 5, out.indexOf("$119$")));
            board.slideState[1][5] = Integer.parseInt(out.substring(out.indexOf("$119$") + 5, out.indexOf("$120$")));
            board.slideState[1][6] = Integer.parseInt(out.substring(out.indexOf("$120$") + 5, out.indexOf("$121$")));
            board.slideState[1][7] = Integer.parseInt(out.substring(out.indexOf("$121$") + 5, out.indexOf("$122$")));
            board.slideState[1][8] = Integer.parseInt(out.substring(out.indexOf("$122$") + 5, out.indexOf("$123$")));
            board.slideState[1][9] = Integer.parseInt(out.substring(out.indexOf("$123$") + 5, out.indexOf("$124$")));
            board.slideState[1][10] = Integer.parseInt(out.substring(out.indexOf("$124$") + 5, out.indexOf("$125$")));
            board.slideState[1][11] = Integer.parseInt(out.substring(out.indexOf("$125$") + 5, out.indexOf("$126$")));
            board.slideState[1][12] = Integer.parseInt(out.substring(out.indexOf("$126$") + 5, out.indexOf("$127$")));
            board.slideState[1][13] = Integer.parseInt(out.substring(out.indexOf("$127$") + 5, out.indexOf("$i$")));
            board.slideState[2][0] = Integer.parseInt(out.substring(out.indexOf("$i$") + 3, out.indexOf("$128$")));
            board.slideState[2][1] = Integer.parseInt(out.substring(out.indexOf("$128$") + 5, out.indexOf("$129$")));
            board.slideState[2][2] = Integer.parseInt(out.substring(out.indexOf("$129$") + 5, out.indexOf("$130$")));
            board.slideState[2][3] = Integer.parseInt(out.substring(out.indexOf("$130$") + 5, out.indexOf("$131$")));
            board.slideState[2][4] = Integer.parseInt(out.substring(out.indexOf("$131$") + 5, out.indexOf("$132$")));
            board.slideState[2][5] = Integer.parseInt(out.substring(out.indexOf("$132$") + 5, out.indexOf("$133$")));
            board.slideState[2][6] = Integer.parseInt(out.substring(out.indexOf("$133$") + 5, out.indexOf("$134$")));
            board.slideState[2][7] = Integer.parseInt(out.substring(out.indexOf("$134$") + 5, out.indexOf("$135$")));
            board.slideState[2][8] = Integer.parseInt(out.substring(out.indexOf("$135$") + 5, out.indexOf("$136$")));
            board.slideState[2][9] = Integer.parseInt(out.substring(out.indexOf("$136$") + 5, out.indexOf("$137$")));
            board.slideState[2][10] = Integer.parseInt(out.substring(out.indexOf("$137$") + 5, out.indexOf("$138$")));
            board.slideState[2][11] = Integer.parseInt(out.substring(out.indexOf("$138$") + 5, out.indexOf("$139$")));
            board.slideState[2][12] = Integer.parseInt(out.substring(out.indexOf("$139$") + 5, out.indexOf("$140$")));
            board.slideState[2][13] = Integer.parseInt(out.substring(out.indexOf("$140$") + 5, out.indexOf("$j$")));
            // slideState row 3 is overall row 10, so its markers begin at 11 + 13×10 = 141.
            board.slideState[3][0] = Integer.parseInt(out.substring(out.indexOf("$j$") + 3, out.indexOf("$141$")));
            board.slideState[3][1] = Integer.parseInt(out.substring(out.indexOf("$141$") + 5, out.indexOf("$142$")));
            board.slideState[3][2] = Integer.parseInt(out.substring(out.indexOf("$142$") + 5, out.indexOf("$143$")));
            board.slideState[3][3] = Integer.parseInt(out.substring(out.indexOf("$143$") + 5, out.indexOf("$144$")));
            board.slideState[3][4] = Integer.parseInt(out.substring(out.indexOf("$144$") + 5, out.indexOf("$145$")));
            board.slideState[3][5] = Integer.parseInt(out.substring(out.indexOf("$145$") + 5, out.indexOf("$146$")));
            board.slideState[3][6] = Integer.parseInt(out.substring(out.indexOf("$146$") + 5, out.indexOf("$147$")));
            board.slideState[3][7] = Integer.parseInt(out.substring(out.indexOf("$147$") + 5, out.indexOf("$148$")));
            board.slideState[3][8] = Integer.parseInt(out.substring(out.indexOf("$148$") + 5, out.indexOf("$149$")));
            board.slideState[3][9] = Integer.parseInt(out.substring(out.indexOf("$149$") + 5, out.indexOf("$150$")));
            board.slideState[3][10] = Integer.parseInt(out.substring(out.indexOf("$150$") + 5, out.indexOf("$151$")));
            board.slideState[3][11] = Integer.parseInt(out.substring(out.indexOf("$151$") + 5, out.indexOf("$152$")));
            board.slideState[3][12] = Integer.parseInt(out.substring(out.indexOf("$152$") + 5, out.indexOf("$153$")));
            board.slideState[3][13] = Integer.parseInt(out.substring(out.indexOf("$153$") + 5, out.indexOf("$k$")));
            // No value in either block is range-checked; whatever integer the string holds is
            // stored as it is.
            board.slideState[4][0] = Integer.parseInt(out.substring(out.indexOf("$k$") + 3, out.indexOf("$154$")));
            board.slideState[4][1] = Integer.parseInt(out.substring(out.indexOf("$154$") + 5, out.indexOf("$155$")));
            board.slideState[4][2] = Integer.parseInt(out.substring(out.indexOf("$155$") + 5, out.indexOf("$156$")));
            board.slideState[4][3] = Integer.parseInt(out.substring(out.indexOf("$156$") + 5, out.indexOf("$157$")));
            board.slideState[4][4] = Integer.parseInt(out.substring(out.indexOf("$157$") + 5, out.indexOf("$158$")));
            board.slideState[4][5] = Integer.parseInt(out.substring(out.indexOf("$158$") + 5, out.indexOf("$159$")));
            board.slideState[4][6] = Integer.parseInt(out.substring(out.indexOf("$159$") + 5, out.indexOf("$160$")));
            board.slideState[4][7] = Integer.parseInt(out.substring(out.indexOf("$160$") + 5, out.indexOf("$161$")));
            board.slideState[4][8] = Integer.parseInt(out.substring(out.indexOf("$161$") + 5, out.indexOf("$162$")));
            board.slideState[4][9] = Integer.parseInt(out.substring(out.indexOf("$162$") + 5, out.indexOf("$163$")));
            board.slideState[4][10] = Integer.parseInt(out.substring(out.indexOf("$163$") + 5, out.indexOf("$164$")));
            board.slideState[4][11] = Integer.parseInt(out.substring(out.indexOf("$164$") + 5, out.indexOf("$165$")));
            board.slideState[4][12] = Integer.parseInt(out.substring(out.indexOf("$165$") + 5, out.indexOf("$166$")));
            board.slideState[4][13] = Integer.parseInt(out.substring(out.indexOf("$166$") + 5, out.indexOf("$l$")));
            board.slideState[5][0] = Integer.parseInt(out.substring(out.indexOf("$l$") + 3, out.indexOf("$167$")));
            board.slideState[5][1] = Integer.parseInt(out.substring(out.indexOf("$167$") + 5, out.indexOf("$168$")));
            board.slideState[5][2] = Integer.parseInt(out.substring(out.indexOf("$168$") + 5, out.indexOf("$169$")));
            board.slideState[5][3] = Integer.parseInt(out.substring(out.indexOf("$169$") + 5, out.indexOf("$170$")));
            board.slideState[5][4] = Integer.parseInt(out.substring(out.indexOf("$170$") + 5, out.indexOf("$171$")));
            board.slideState[5][5] = Integer.parseInt(out.substring(out.indexOf("$171$") + 5, out.indexOf("$172$")));
            board.slideState[5][6] = Integer.parseInt(out.substring(out.indexOf("$172$") + 5, out.indexOf("$173$")));
            board.slideState[5][7] = Integer.parseInt(out.substring(out.indexOf("$173$") + 5, out.indexOf("$174$")));
            board.slideState[5][8] = Integer.parseInt(out.substring(out.indexOf("$174$") + 5, out.indexOf("$175$")));
            board.slideState[5][9] = Integer.parseInt(out.substring(out.indexOf("$175$") + 5, out.indexOf("$176$")));
            board.slideState[5][10] = Integer.parseInt(out.substring(out.indexOf("$176$") + 5, out.indexOf("$177$")));
            board.slideState[5][11] = Integer.parseInt(out.substring(out.indexOf("$177$") + 5, out.indexOf("$178$")));
            board.slideState[5][12] = Integer.parseInt(out.substring(out.indexOf("$178$") + 5, out.indexOf("$179$")));
            board.slideState[5][13] = Integer.parseInt(out.substring(out.indexOf("$179$") + 5, out.indexOf("$m$")));
            // This is the last slide row: overall row 13, with markers $180$ to $192$, closed by
            // $n$.
            board.slideState[6][0] = Integer.parseInt(out.substring(out.indexOf("$m$") + 3, out.indexOf("$180$")));
            board.slideState[6][1] = Integer.parseInt(out.substring(out.indexOf("$180$") + 5, out.indexOf("$181$")));
            board.slideState[6][2] = Integer.parseInt(out.substring(out.indexOf("$181$") + 5, out.indexOf("$182$")));
            board.slideState[6][3] = Integer.parseInt(out.substring(out.indexOf("$182$") + 5, out.indexOf("$183$")));
            board.slideState[6][4] = Integer.parseInt(out.substring(out.indexOf("$183$") + 5, out.indexOf("$184$")));
            board.slideState[6][5] = Integer.parseInt(out.substring(out.indexOf("$184$") + 5, out.indexOf("$185$")));
            board.slideState[6][6] = Integer.parseInt(out.substring(out.indexOf("$185$") + 5, out.indexOf("$186$")));
            board.slideState[6][7] = Integer.parseInt(out.substring(out.indexOf("$186$") + 5, out.indexOf("$187$")));
            board.slideState[6][8] = Integer.parseInt(out.substring(out.indexOf("$187$") + 5, out.indexOf("$188$")));
            board.slideState[6][9] = Integer.parseInt(out.substring(out.indexOf("$188$") + 5, out.indexOf("$189$")));
            board.slideState[6][10] = Integer.parseInt(out.substring(out.indexOf("$189$") + 5, out.indexOf("$190$")));
            board.slideState[6][11] = Integer.parseInt(out.substring(out.indexOf("$190$") + 5, out.indexOf("$191$")));
            board.slideState[6][12] = Integer.parseInt(out.substring(out.indexOf("$191$") + 5, out.indexOf("$192$")));
            // With SaveStore.fresh, this reads the "-1" between $192$ and $n$.
            board.slideState[6][13] = Integer.parseInt(out.substring(out.indexOf("$192$") + 5, out.indexOf("$n$")));

            // level sits alone between $n$ and $o$; the blank board gives 0.
            board.level = Integer.parseInt(out.substring(out.indexOf("$n$") + 3, out.indexOf("$o$")));
            // houseCounts entries 0 to 6 each sit between consecutive letters from $o$ through
            // $v$.
            board.houseCounts[0] = Integer.parseInt(out.substring(out.indexOf("$o$") + 3, out.indexOf("$p$")));
            board.houseCounts[1] = Integer.parseInt(out.substring(out.indexOf("$p$") + 3, out.indexOf("$q$")));
            board.houseCounts[2] = Integer.parseInt(out.substring(out.indexOf("$q$") + 3, out.indexOf("$r$")));
            board.houseCounts[3] = Integer.parseInt(out.substring(out.indexOf("$r$") + 3, out.indexOf("$s$")));
            board.houseCounts[4] = Integer.parseInt(out.substring(out.indexOf("$s$") + 3, out.indexOf("$t$")));
            board.houseCounts[5] = Integer.parseInt(out.substring(out.indexOf("$t$") + 3, out.indexOf("$u$")));
            // This line needs the closing $v$. Without it, indexOf returns -1 and substring
            // throws, but every value before it has already been stored, so only this last count
            // is lost.
            board.houseCounts[6] = Integer.parseInt(out.substring(out.indexOf("$u$") + 3, out.indexOf("$v$")));

        } catch (Exception e) {
        }
    }
}
