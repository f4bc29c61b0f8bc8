/*
 * Runs the game as a MIDlet. Field setup builds the display, menu, player and board objects, and
 * the constructor then loads two images and sets the SaveStore statics to a store name and a
 * fresh-game string. On start it calls RMS.readscore, starts the player and shows the menu. On
 * pause it sets the menu's page to "submenu" and shows the menu again. parseSettings splits a
 * tagged save string into the board's two 7 by 14 byte grids, its level and seven house counts,
 * and writes each value into the shared board object. The fresh string uses the same tags
 * parseSettings reads.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

// Main MIDlet class — lifecycle and saved game parsing
public class HouseOfCards_N40_128_160 extends MIDlet {
    /**
     * Display.getDisplay is passed this MIDlet while the fields are set up, and every screen
     * change in this class goes through this one reference.
     */
    Display display = Display.getDisplay(this);
    /**
     * Field initialisers run in declaration order before the constructor body. So menu, player and
     * board are each built and handed this MIDlet while fuguLogo and introimg are still null and
     * the SaveStore statics have not yet been set by this class.
     */
    Intro menu = new Intro(this);
    Player player = new Player(this);
    /**
     * board is the only object parseSettings writes to. Its cellState, roofState, level and
     * housesBuilt are overwritten one entry at a time and the object itself is never replaced, so
     * any other holder of this board sees the changes.
     */
    BoardCanvas board = new BoardCanvas(this);
    /**
     * submitglobal, getglobal and topScore get no value in this class, so they stay null unless
     * other code sets them.
     */
    SubmitGlobal submitglobal;
    GetGlobal getglobal;
    TopScore topScore;
    String savedData;
    /**
     * Either image can be null after construction if its load throws; the constructor's catch
     * block decides which.
     */
    Image fuguLogo, introimg;
    String name, email, country;

    /**
     * The SaveStore statics are set after the try block, so they get their values even when image
     * loading fails.
     */
    public HouseOfCards_N40_128_160() {
        try {
            // If this load throws, control jumps to the catch and the next line never runs, so
            // both images stay null. If only the second load throws, fuguLogo keeps its image and
            // introimg stays null.
            fuguLogo = Image.createImage("/fuguLogo.gif");
            introimg = Image.createImage("/intro128.png");
        } catch (Exception e) {
        }
        // store and fresh are static on SaveStore. Every user of that class shares them, and each
        // construction of this MIDlet sets them again.
        SaveStore.store = "save128";
        // The fresh value starts with one plain value and then follows the tag order parseSettings
        // expects, from $11$ through $v$. Every value in it is a single digit, so each
        // Byte.parseByte and Integer.parseInt call would get an in-range number if this string
        // were parsed.
        SaveStore.fresh = "1$11$6$12$6$13$6$14$6$15$6$16$6$17$6$18$6$19$6$20$6$21$6$22$6$23$6$a$0$24$6$25$6$26$6$27$6$28$6$29$6$30$6$31$6$32$6$33$6$34$6$35$6$36$0$b$0$37$0$38$6$39$6$40$6$41$6$42$6$43$6$44$6$45$6$46$6$47$6$48$0$49$0$c$0$50$0$51$0$52$6$53$6$54$6$55$6$56$6$57$6$58$6$59$6$60$0$61$0$62$0$d$0$63$0$64$0$65$0$66$6$67$6$68$6$69$6$70$6$71$6$72$0$73$0$74$0$75$0$e$0$76$0$77$0$78$0$79$0$80$6$81$6$82$6$83$6$84$0$85$0$86$0$87$0$88$0$f$0$89$0$90$0$91$0$92$0$93$0$94$6$95$6$96$0$97$0$98$0$99$0$100$0$101$0$g$6$102$6$103$6$104$6$105$6$106$6$107$6$108$6$109$6$110$6$111$6$112$6$113$6$114$6$h$6$115$6$116$6$117$6$118$6$119$6$120$6$121$6$122$6$123$6$124$6$125$6$126$6$127$6$i$6$128$6$129$6$130$6$131$6$132$6$133$6$134$6$135$6$136$6$137$6$138$6$139$6$140$6$j$6$141$6$142$6$143$6$144$6$145$6$146$6$147$6$148$6$149$6$150$6$151$6$152$6$153$6$k$6$154$6$155$6$156$6$157$6$158$6$159$6$160$6$161$6$162$6$163$6$164$6$165$6$166$6$l$6$167$6$168$6$169$6$170$6$171$6$172$6$173$6$174$6$175$6$176$6$177$6$178$6$179$6$m$6$180$6$181$6$182$6$183$6$184$6$185$6$186$6$187$6$188$6$189$6$190$6$191$6$192$6$n$0$o$0$p$0$q$0$r$0$s$0$t$0$u$0$v$";
    }
    
    /**
     * The platform calls startApp on first launch and again on every resume after pauseApp.
     * RMS.readscore and player.start() therefore run again on each resume, and the menu is
     * made current each time, whatever screen was showing before.
     */
    public final void startApp() {
        // readscore gets RMS's own names and scores fields and runs before the player starts and
        // before the menu becomes current. Whatever it fills in is therefore ready before the menu
        // is shown.
        RMS.readscore(RMS.names, RMS.scores);
        this.player.start();
        this.display.setCurrent(this.menu);
    }

    /**
     * startApp never resets Menupage. After a pause and resume, the menu still shows this page
     * unless other code has changed the field in between.
     */
    public final void pauseApp() {
        this.menu.Menupage = "submenu";
        this.display.setCurrent(this.menu);
    }

    /**
     * Nothing is released or written here, and the unconditional flag is ignored.
     */
    public final void destroyApp(boolean unconditional) {
    }
    
    // Fills the board from a "$tag$"-delimited string; malformed input is ignored
    final void parseSettings(String data) {
        // Expected layout, in order: 7 rows of 14 cellState values, then 7 rows of 14 roofState
        // values, then level, then the 7 housesBuilt values. The first value has no leading tag; every
        // later value follows one. Numbered tags $11$ to $192$ separate the 13 gaps inside each of
        // the 14 rows (14 × 13 = 182 tags). Letter tags $a$ to $m$ sit between one row and the
        // next. $n$ comes before level, and $o$ to $u$ each open a house count, with $v$
        // closing the last one.
        try {
            // Each lookup runs indexOf from the start of data. A value is cut from the first place
            // its two tags appear and does not depend on the lines above. With the fresh string,
            // indexOf("$11$") is 1, so substring(0, 1) is "1" and cellState[0][0] becomes 1.
            this.board.cellState[0][0] = Byte.parseByte(data.substring(0, data.indexOf("$11$")));
            // The start index skips the whole opening tag. Two-digit tags such as $11$ are four
            // characters long, so +4 is added. With the fresh string, "$11$" sits at 1 and "$12$"
            // at 6, so substring(5, 6) gives "6".
            this.board.cellState[0][1] = Byte.parseByte(data.substring(data.indexOf("$11$") + 4, data.indexOf("$12$")));
            // Any failure ends parsing at that line. A missing tag makes indexOf return -1 and
            // substring throw. Tags out of order make the end index smaller than the start. An
            // empty value, a space or a value outside -128 to 127 makes parseByte throw. Null data
            // throws on the first indexOf. The catch below swallows all of these. Every entry set
            // before the failing line keeps its new value and every later one keeps its old value,
            // so the board can be left partly updated.
            this.board.cellState[0][2] = Byte.parseByte(data.substring(data.indexOf("$12$") + 4, data.indexOf("$13$")));
            this.board.cellState[0][3] = Byte.parseByte(data.substring(data.indexOf("$13$") + 4, data.indexOf("$14$")));
            this.board.cellState[0][4] = Byte.parseByte(data.substring(data.indexOf("$14$") + 4, data.indexOf("$15$")));
            this.board.cellState[0][5] = Byte.parseByte(data.substring(data.indexOf("$15$") + 4, data.indexOf("$16$")));
            this.board.cellState[0][6] = Byte.parseByte(data.substring(data.indexOf("$16$") + 4, data.indexOf("$17$")));
            this.board.cellState[0][7] = Byte.parseByte(data.substring(data.indexOf("$17$") + 4, data.indexOf("$18$")));
            this.board.cellState[0][8] = Byte.parseByte(data.substring(data.indexOf("$18$") + 4, data.indexOf("$19$")));
            this.board.cellState[0][9] = Byte.parseByte(data.substring(data.indexOf("$19$") + 4, data.indexOf("$20$")));
            this.board.cellState[0][10] = Byte.parseByte(data.substring(data.indexOf("$20$") + 4, data.indexOf("$21$")));
            this.board.cellState[0][11] = Byte.parseByte(data.substring(data.indexOf("$21$") + 4, data.indexOf("$22$")));
            this.board.cellState[0][12] = Byte.parseByte(data.substring(data.indexOf("$22$") + 4, data.indexOf("$23$")));
            // The last value in a row ends at a letter tag rather than the next number, so row 0
            // stops at $a$ and not at $24$.
            this.board.cellState[0][13] = Byte.parseByte(data.substring(data.indexOf("$23$") + 4, data.indexOf("$a$")));
            // After a three-character letter tag the offset is +3. Row r of cellState uses number
            // tags 11 + 13r to 23 + 13r, so row 1 runs from $24$ to $36$.
            this.board.cellState[1][0] = Byte.parseByte(data.substring(data.indexOf("$a$") + 3, data.indexOf("$24$")));
            this.board.cellState[1][1] = Byte.parseByte(data.substring(data.indexOf("$24$") + 4, data.indexOf("$25$")));
            this.board.cellState[1][2] = Byte.parseByte(data.substring(data.indexOf("$25$") + 4, data.indexOf("$26$")));
            this.board.cellState[1][3] = Byte.parseByte(data.substring(data.indexOf("$26$") + 4, data.indexOf("$27$")));
            this.board.cellState[1][4] = Byte.parseByte(data.substring(data.indexOf("$27$") + 4, data.indexOf("$28$")));
            this.board.cellState[1][5] = Byte.parseByte(data.substring(data.indexOf("$28$") + 4, data.indexOf("$29$")));
            this.board.cellState[1][6] = Byte.parseByte(data.substring(data.indexOf("$29$") + 4, data.indexOf("$30$")));
            this.board.cellState[1][7] = Byte.parseByte(data.substring(data.indexOf("$30$") + 4, data.indexOf("$31$")));
            this.board.cellState[1][8] = Byte.parseByte(data.substring(data.indexOf("$31$") + 4, data.indexOf("$32$")));
            this.board.cellState[1][9] = Byte.parseByte(data.substring(data.indexOf("$32$") + 4, data.indexOf("$33$")));
            this.board.cellState[1][10] = Byte.parseByte(data.substring(data.indexOf("$33$") + 4, data.indexOf("$34$")));
            this.board.cellState[1][11] = Byte.parseByte(data.substring(data.indexOf("$34$") + 4, data.indexOf("$35$")));
            this.board.cellState[1][12] = Byte.parseByte(data.substring(data.indexOf("$35$") + 4, data.indexOf("$36$")));
            this.board.cellState[1][13] = Byte.parseByte(data.substring(data.indexOf("$36$") + 4, data.indexOf("$b$")));
            // Row 2 starts after $b$. With r = 2 the rule gives 37 to 49, matching the tags used
            // down to $49$ and then $c$.
            this.board.cellState[2][0] = Byte.parseByte(data.substring(data.indexOf("$b$") + 3, data.indexOf("$37$")));
            this.board.cellState[2][1] = Byte.parseByte(data.substring(data.indexOf("$37$") + 4, data.indexOf("$38$")));
            this.board.cellState[2][2] = Byte.parseByte(data.substring(data.indexOf("$38$") + 4, data.indexOf("$39$")));
            this.board.cellState[2][3] = Byte.parseByte(data.substring(data.indexOf("$39$") + 4, data.indexOf("$40$")));
            this.board.cellState[2][4] = Byte.parseByte(data.substring(data.indexOf("$40$") + 4, data.indexOf("$41$")));
            this.board.cellState[2][5] = Byte.parseByte(data.substring(data.indexOf("$41$") + 4, data.indexOf("$42$")));
            this.board.cellState[2][6] = Byte.parseByte(data.substring(data.indexOf("$42$") + 4, data.indexOf("$43$")));
            this.board.cellState[2][7] = Byte.parseByte(data.substring(data.indexOf("$43$") + 4, data.indexOf("$44$")));
            this.board.cellState[2][8] = Byte.parseByte(data.substring(data.indexOf("$44$") + 4, data.indexOf("$45$")));
            this.board.cellState[2][9] = Byte.parseByte(data.substring(data.indexOf("$45$") + 4, data.indexOf("$46$")));
            this.board.cellState[2][10] = Byte.parseByte(data.substring(data.indexOf("$46$") + 4, data.indexOf("$47$")));
            this.board.cellState[2][11] = Byte.parseByte(data.substring(data.indexOf("$47$") + 4, data.indexOf("$48$")));
            this.board.cellState[2][12] = Byte.parseByte(data.substring(data.indexOf("$48$") + 4, data.indexOf("$49$")));
            this.board.cellState[2][13] = Byte.parseByte(data.substring(data.indexOf("$49$") + 4, data.indexOf("$c$")));
            this.board.cellState[3][0] = Byte.parseByte(data.substring(data.indexOf("$c$") + 3, data.indexOf("$50$")));
            this.board.cellState[3][1] = Byte.parseByte(data.substring(data.indexOf("$50$") + 4, data.indexOf("$51$")));
            this.board.cellState[3][2] = Byte.parseByte(data.substring(data.indexOf("$51$") + 4, data.indexOf("$52$")));
            this.board.cellState[3][3] = Byte.parseByte(data.substring(data.indexOf("$52$") + 4, data.indexOf("$53$")));
            this.board.cellState[3][4] = Byte.parseByte(data.substring(data.indexOf("$53$") + 4, data.indexOf("$54$")));
            this.board.cellState[3][5] = Byte.parseByte(data.substring(data.indexOf("$54$") + 4, data.indexOf("$55$")));
            this.board.cellState[3][6] = Byte.parseByte(data.substring(data.indexOf("$55$") + 4, data.indexOf("$56$")));
            this.board.cellState[3][7] = Byte.parseByte(data.substring(data.indexOf("$56$") + 4, data.indexOf("$57$")));
            this.board.cellState[3][8] = Byte.parseByte(data.substring(data.indexOf("$57$") + 4, data.indexOf("$58$")));
            this.board.cellState[3][9] = Byte.parseByte(data.substring(data.indexOf("$58$") + 4, data.indexOf("$59$")));
            this.board.cellState[3][10] = Byte.parseByte(data.substring(data.indexOf("$59$") + 4, data.indexOf("$60$")));
            this.board.cellState[3][11] = Byte.parseByte(data.substring(data.indexOf("$60$") + 4, data.indexOf("$61$")));
            this.board.cellState[3][12] = Byte.parseByte(data.substring(data.indexOf("$61$") + 4, data.indexOf("$62$")));
            this.board.cellState[3][13] = Byte.parseByte(data.substring(data.indexOf("$62$") + 4, data.indexOf("$d$")));
            // Row 4 starts after $d$. 11 + 13 × 4 = 63, so its first number tag is $63$ and its
            // last is $75$, followed by $e$.
            this.board.cellState[4][0] = Byte.parseByte(data.substring(data.indexOf("$d$") + 3, data.indexOf("$63$")));
            this.board.cellState[4][1] = Byte.parseByte(data.substring(data.indexOf("$63$") + 4, data.indexOf("$64$")));
            this.board.cellState[4][2] = Byte.parseByte(data.substring(data.indexOf("$64$") + 4, data.indexOf("$65$")));
            this.board.cellState[4][3] = Byte.parseByte(data.substring(data.indexOf("$65$") + 4, data.indexOf("$66$")));
            this.board.cellState[4][4] = Byte.parseByte(data.substring(data.indexOf("$66$") + 4, data.indexOf("$67$")));
            this.board.cellState[4][5] = Byte.parseByte(data.substring(data.indexOf("$67$") + 4, data.indexOf("$68$")));
            this.board.cellState[4][6] = Byte.parseByte(data.substring(data.indexOf("$68$") + 4, data.indexOf("$69$")));
            this.board.cellState[4][7] = Byte.parseByte(data.substring(data.indexOf("$69$") + 4, data.indexOf("$70$")));
            this.board.cellState[4][8] = Byte.parseByte(data.substring(data.indexOf("$70$") + 4, data.indexOf("$71$")));
            this.board.cellState[4][9] = Byte.parseByte(data.substring(data.indexOf("$71$") + 4, data.indexOf("$72$")));
            this.board.cellState[4][10] = Byte.parseByte(data.substring(data.indexOf("$72$") + 4, data.indexOf("$73$")));
            this.board.cellState[4][11] = Byte.parseByte(data.substring(data.indexOf("$73$") + 4, data.indexOf("$74$")));
            this.board.cellState[4][12] = Byte.parseByte(data.substring(data.indexOf("$74$") + 4, data.indexOf("$75$")));
            this.board.cellState[4][13] = Byte.parseByte(data.substring(data.indexOf("$75$") + 4, data.indexOf("$e$")));
            this.board.cellState[5][0] = Byte.parseByte(data.substring(data.indexOf("$e$") + 3, data.indexOf("$76$")));
            this.board.cellState[5][1] = Byte.parseByte(data.substring(data.indexOf("$76$") + 4, data.indexOf("$77$")));
            this.board.cellState[5][2] = Byte.parseByte(data.substring(data.indexOf("$77$") + 4, data.indexOf("$78$")));
            this.board.cellState[5][3] = Byte.parseByte(data.substring(data.indexOf("$78$") + 4, data.indexOf("$79$")));
            this.board.cellState[5][4] = Byte.parseByte(data.substring(data.indexOf("$79$") + 4, data.indexOf("$80$")));
            this.board.cellState[5][5] = Byte.parseByte(data.substring(data.indexOf("$80$") + 4, data.indexOf("$81$")));
            this.board.cellState[5][6] = Byte.parseByte(data.substring(data.indexOf("$81$") + 4, data.indexOf("$82$")));
            this.board.cellState[5][7] = Byte.parseByte(data.substring(data.indexOf("$82$") + 4, data.indexOf("$83$")));
            this.board.cellState[5][8] = Byte.parseByte(data.substring(data.indexOf("$83$") + 4, data.indexOf("$84$")));
            this.board.cellState[5][9] = Byte.parseByte(data.substring(data.indexOf("$84$") + 4, data.indexOf("$85$")));
            this.board.cellState[5][10] = Byte.parseByte(data.substring(data.indexOf("$85$") + 4, data.indexOf("$86$")));
            this.board.cellState[5][11] = Byte.parseByte(data.substring(data.indexOf("$86$") + 4, data.indexOf("$87$")));
            this.board.cellState[5][12] = Byte.parseByte(data.substring(data.indexOf("$87$") + 4, data.indexOf("$88$")));
            this.board.cellState[5][13] = Byte.parseByte(data.substring(data.indexOf("$88$") + 4, data.indexOf("$f$")));
            // Row 6 is the last cellState row. Its tags run from 11 + 78 = 89 to 101, so within
            // this row the tags change from two digits to three.
            this.board.cellState[6][0] = Byte.parseByte(data.substring(data.indexOf("$f$") + 3, data.indexOf("$89$")));
            this.board.cellState[6][1] = Byte.parseByte(data.substring(data.indexOf("$89$") + 4, data.indexOf("$90$")));
            this.board.cellState[6][2] = Byte.parseByte(data.substring(data.indexOf("$90$") + 4, data.indexOf("$91$")));
            this.board.cellState[6][3] = Byte.parseByte(data.substring(data.indexOf("$91$") + 4, data.indexOf("$92$")));
            this.board.cellState[6][4] = Byte.parseByte(data.substring(data.indexOf("$92$") + 4, data.indexOf("$93$")));
            this.board.cellState[6][5] = Byte.parseByte(data.substring(data.indexOf("$93$") + 4, data.indexOf("$94$")));
            this.board.cellState[6][6] = Byte.parseByte(data.substring(data.indexOf("$94$") + 4, data.indexOf("$95$")));
            this.board.cellState[6][7] = Byte.parseByte(data.substring(data.indexOf("$95$") + 4, data.indexOf("$96$")));
            this.board.cellState[6][8] = Byte.parseByte(data.substring(data.indexOf("$96$") + 4, data.indexOf("$97$")));
            this.board.cellState[6][9] = Byte.parseByte(data.substring(data.indexOf("$97$") + 4, data.indexOf("$98$")));
            this.board.cellState[6][10] = Byte.parseByte(data.substring(data.indexOf("$98$") + 4, data.indexOf("$99$")));
            // This value starts after the four-character $99$ and ends at $100$, so the start
            // offset is still +4 here.
            this.board.cellState[6][11] = Byte.parseByte(data.substring(data.indexOf("$99$") + 4, data.indexOf("$100$")));
            // From $100$ on, tags are five characters long, so the offset becomes +5. It stays +5
            // for every number tag in the roof grid.
            this.board.cellState[6][12] = Byte.parseByte(data.substring(data.indexOf("$100$") + 5, data.indexOf("$101$")));
            // The last cell ends at $g$, and $g$ also opens roofState[0][0]. There is no gap
            // between the two grids.
            this.board.cellState[6][13] = Byte.parseByte(data.substring(data.indexOf("$101$") + 5, data.indexOf("$g$")));
            // The roof grid continues in the same string straight after the last cellState row,
            // with $g$ between them. It uses the same 7 by 14 layout and the same row-boundary
            // rule.
            this.board.roofState[0][0] = Byte.parseByte(data.substring(data.indexOf("$g$") + 3, data.indexOf("$102$")));
            // Roof row r uses tags 102 + 13r to 114 + 13r. Row 0 runs from $102$ to $114$, and row
            // 6 from 102 + 78 = 180 to $192$.
            this.board.roofState[0][1] = Byte.parseByte(data.substring(data.indexOf("$102$") + 5, data.indexOf("$103$")));
            this.board.roofState[0][2] = Byte.parseByte(data.substring(data.indexOf("$103$") + 5, data.indexOf("$104$")));
            this.board.roofState[0][3] = Byte.parseByte(data.substring(data.indexOf("$104$") + 5, data.indexOf("$105$")));
            this.board.roofState[0][4] = Byte.parseByte(data.substring(data.indexOf("$105$") + 5, data.indexOf("$106$")));
            this.board.roofState[0][5] = Byte.parseByte(data.substring(data.indexOf("$106$") + 5, data.indexOf("$107$")));
            this.board.roofState[0][6] = Byte.parseByte(data.substring(data.indexOf("$107$") + 5, data.indexOf("$108$")));
            this.board.roofState[0][7] = Byte.parseByte(data.substring(data.indexOf("$108$") + 5, data.indexOf("$109$")));
            this.board.roofState[0][8] = Byte.parseByte(data.substring(data.indexOf("$109$") + 5, data.indexOf("$110$")));
            this.board.roofState[0][9] = Byte.parseByte(data.substring(data.indexOf("$110$") + 5, data.indexOf("$111$")));
            this.board.roofState[0][10] = Byte.parseByte(data.substring(data.indexOf("$111$") + 5, data.indexOf("$112$")));
            this.board.roofState[0][11] = Byte.parseByte(data.substring(data.indexOf("$112$") + 5, data.indexOf("$113$")));
            this.board.roofState[0][12] = Byte.parseByte(data.substring(data.indexOf("$113$") + 5, data.indexOf("$114$")));
            // Roof row 0 ends at $h$, and the next row's first value starts three characters after
            // it.
            this.board.roofState[0][13] = Byte.parseByte(data.substring(data.indexOf("$114$") + 5, data.indexOf("$h$")));
            this.board.roofState[1][0] = Byte.parseByte(data.substring(data.indexOf("$h$") + 3, data.indexOf("$115$")));
            this.board.roofState[1][1] = Byte.parseByte(data.substring(data.indexOf("$115$") + 5, data.indexOf("$116$")));
            this.board.roofState[1][2] = Byte.parseByte(data.substring(data.indexOf("$116$") + 5, data.indexOf("$117$")));
            this.board.roofState[1][3] = Byte.parseByte(data.substring(data.indexOf("$117$") + 5, data.indexOf("$118$")));
            this.board.roofState[1][4] = Byte.parseByte(data.substring(data.indexOf("$118$") + 5, data.indexOf("$119$")));
            this.board.roofState[1][5] = Byte.parseByte(data.substring(data.indexOf("$119$") + 5, data.indexOf("$120$")));
            this.board.roofState[1][6] = Byte.parseByte(data.substring(data.indexOf("$120$") + 5, data.indexOf("$121$")));
            this.board.roofState[1][7] = Byte.parseByte(data.substring(data.indexOf("$121$") + 5, data.indexOf("$122$")));
            this.board.roofState[1][8] = Byte.parseByte(data.substring(data.indexOf("$122$") + 5, data.indexOf("$123$")));
            this.board.roofState[1][9] = Byte.parseByte(data.substring(data.indexOf("$123$") + 5, data.indexOf("$124$")));
            this.board.roofState[1][10] = Byte.parseByte(data.substring(data.indexOf("$124$") + 5, data.indexOf("$125$")));
            this.board.roofState[1][11] = Byte.parseByte(data.substring(data.indexOf("$125$") + 5, data.indexOf("$126$")));
            this.board.roofState[1][12] = Byte.parseByte(data.substring(data.indexOf("$126$") + 5, data.indexOf("$127$")));
            this.board.roofState[1][13] = Byte.parseByte(data.substring(data.indexOf("$127$") + 5, data.indexOf("$i$")));
            // Roof row 2 starts after $i$. Its tags begin at 102 + 26 = 128, and it closes with
            // $140$ followed by $j$.
            this.board.roofState[2][0] = Byte.parseByte(data.substring(data.indexOf("$i$") + 3, data.indexOf("$128$")));
            this.board.roofState[2][1] = Byte.parseByte(data.substring(data.indexOf("$128$") + 5, data.indexOf("$129$")));
            this.board.roofState[2][2] = Byte.parseByte(data.substring(data.indexOf("$129$") + 5, data.indexOf("$130$")));
            this.board.roofState[2][3] = Byte.parseByte(data.substring(data.indexOf("$130$") + 5, data.indexOf("$131$")));
            this.board.roofState[2][4] = Byte.parseByte(data.substring(data.indexOf("$131$") + 5, data.indexOf("$132$")));
            this.board.roofState[2][5] = Byte.parseByte(data.substring(data.indexOf("$132$") + 5, data.indexOf("$133$")));
            this.board.roofState[2][6] = Byte.parseByte(data.substring(data.indexOf("$133$") + 5, data.indexOf("$134$")));
            this.board.roofState[2][7] = Byte.parseByte(data.substring(data.indexOf("$134$") + 5, data.indexOf("$135$")));
            this.board.roofState[2][8] = Byte.parseByte(data.substring(data.indexOf("$135$") + 5, data.indexOf("$136$")));
            this.board.roofState[2][9] = Byte.parseByte(data.substring(data.indexOf("$136$") + 5, data.indexOf("$137$")));
            this.board.roofState[2][10] = Byte.parseByte(data.substring(data.indexOf("$137$") + 5, data.indexOf("$138$")));
            this.board.roofState[2][11] = Byte.parseByte(data.substring(data.indexOf("$138$") + 5, data.indexOf("$139$")));
            this.board.roofState[2][12] = Byte.parseByte(data.substring(data.indexOf("$139$") + 5, data.indexOf("$140$")));
            this.board.roofState[2][13] = Byte.parseByte(data.substring(data.indexOf("$140$") + 5, data.indexOf("$j$")));
            this.board.roofState[3][0] = Byte.parseByte(data.substring(data.indexOf("$j$") + 3, data.indexOf("$141$")));
            this.board.roofState[3][1] = Byte.parseByte(data.substring(data.indexOf("$141$") + 5, data.indexOf("$142$")));
            this.board.roofState[3][2] = Byte.parseByte(data.substring(data.indexOf("$142$") + 5, data.indexOf("$143$")));
            this.board.roofState[3][3] = Byte.parseByte(data.substring(data.indexOf("$143$") + 5, data.indexOf("$144$")));
            this.board.roofState[3][4] = Byte.parseByte(data.substring(data.indexOf("$144$") + 5, data.indexOf("$145$")));
            this.board.roofState[3][5] = Byte.parseByte(data.substring(data.indexOf("$145$") + 5, data.indexOf("$146$")));
            this.board.roofState[3][6] = Byte.parseByte(data.substring(data.indexOf("$146$") + 5, data.indexOf("$147$")));
            this.board.roofState[3][7] = Byte.parseByte(data.substring(data.indexOf("$147$") + 5, data.indexOf("$148$")));
            this.board.roofState[3][8] = Byte.parseByte(data.substring(data.indexOf("$148$") + 5, data.indexOf("$149$")));
            this.board.roofState[3][9] = Byte.parseByte(data.substring(data.indexOf("$149$") + 5, data.indexOf("$150$")));
            this.board.roofState[3][10] = Byte.parseByte(data.substring(data.indexOf("$150$") + 5, data.indexOf("$151$")));
            this.board.roofState[3][11] = Byte.parseByte(data.substring(data.indexOf("$151$") + 5, data.indexOf("$152$")));
            this.board.roofState[3][12] = Byte.parseByte(data.substring(data.indexOf("$152$") + 5, data.indexOf("$153$")));
            this.board.roofState[3][13] = Byte.parseByte(data.substring(data.indexOf("$153$") + 5, data.indexOf("$k$")));
            this.board.roofState[4][0] = Byte.parseByte(data.substring(data.indexOf("$k$") + 3, data.indexOf("$154$")));
            this.board.roofState[4][1] = Byte.parseByte(data.substring(data.indexOf("$154$") + 5, data.indexOf("$155$")));
            this.board.roofState[4][2] = Byte.parseByte(data.substring(data.indexOf("$155$") + 5, data.indexOf("$156$")));
            this.board.roofState[4][3] = Byte.parseByte(data.substring(data.indexOf("$156$") + 5, data.indexOf("$157$")));
            this.board.roofState[4][4] = Byte.parseByte(data.substring(data.indexOf("$157$") + 5, data.indexOf("$158$")));
            this.board.roofState[4][5] = Byte.parseByte(data.substring(data.indexOf("$158$") + 5, data.indexOf("$159$")));
            this.board.roofState[4][6] = Byte.parseByte(data.substring(data.indexOf("$159$") + 5, data.indexOf("$160$")));
            this.board.roofState[4][7] = Byte.parseByte(data.substring(data.indexOf("$160$") + 5, data.indexOf("$161$")));
            this.board.roofState[4][8] = Byte.parseByte(data.substring(data.indexOf("$161$") + 5, data.indexOf("$162$")));
            this.board.roofState[4][9] = Byte.parseByte(data.substring(data.indexOf("$162$") + 5, data.indexOf("$163$")));
            this.board.roofState[4][10] = Byte.parseByte(data.substring(data.indexOf("$163$") + 5, data.indexOf("$164$")));
            this.board.roofState[4][11] = Byte.parseByte(data.substring(data.indexOf("$164$") + 5, data.indexOf("$165$")));
            this.board.roofState[4][12] = Byte.parseByte(data.substring(data.indexOf("$165$") + 5, data.indexOf("$166$")));
            // Roof row 4 ends on $166$, which is 102 + 52 + 12, and then closes with $l$.
            this.board.roofState[4][13] = Byte.parseByte(data.substring(data.indexOf("$166$") + 5, data.indexOf("$l$")));
            this.board.roofState[5][0] = Byte.parseByte(data.substring(data.indexOf("$l$") + 3, data.indexOf("$167$")));
            this.board.roofState[5][1] = Byte.parseByte(data.substring(data.indexOf("$167$") + 5, data.indexOf("$168$")));
            this.board.roofState[5][2] = Byte.parseByte(data.substring(data.indexOf("$168$") + 5, data.indexOf("$169$")));
            this.board.roofState[5][3] = Byte.parseByte(data.substring(data.indexOf("$169$") + 5, data.indexOf("$170$")));
            this.board.roofState[5][4] = Byte.parseByte(data.substring(data.indexOf("$170$") + 5, data.indexOf("$171$")));
            this.board.roofState[5][5] = Byte.parseByte(data.substring(data.indexOf("$171$") + 5, data.indexOf("$172$")));
            this.board.roofState[5][6] = Byte.parseByte(data.substring(data.indexOf("$172$") + 5, data.indexOf("$173$")));
            this.board.roofState[5][7] = Byte.parseByte(data.substring(data.indexOf("$173$") + 5, data.indexOf("$174$")));
            this.board.roofState[5][8] = Byte.parseByte(data.substring(data.indexOf("$174$") + 5, data.indexOf("$175$")));
            this.board.roofState[5][9] = Byte.parseByte(data.substring(data.indexOf("$175$") + 5, data.indexOf("$176$")));
            this.board.roofState[5][10] = Byte.parseByte(data.substring(data.indexOf("$176$") + 5, data.indexOf("$177$")));
            this.board.roofState[5][11] = Byte.parseByte(data.substring(data.indexOf("$177$") + 5, data.indexOf("$178$")));
            this.board.roofState[5][12] = Byte.parseByte(data.substring(data.indexOf("$178$") + 5, data.indexOf("$179$")));
            this.board.roofState[5][13] = Byte.parseByte(data.substring(data.indexOf("$179$") + 5, data.indexOf("$m$")));
            // $m$ opens the seventh and last roof row. Unlike the rows above, this row closes at
            // $n$ instead of another letter.
            this.board.roofState[6][0] = Byte.parseByte(data.substring(data.indexOf("$m$") + 3, data.indexOf("$180$")));
            this.board.roofState[6][1] = Byte.parseByte(data.substring(data.indexOf("$180$") + 5, data.indexOf("$181$")));
            this.board.roofState[6][2] = Byte.parseByte(data.substring(data.indexOf("$181$") + 5, data.indexOf("$182$")));
            this.board.roofState[6][3] = Byte.parseByte(data.substring(data.indexOf("$182$") + 5, data.indexOf("$183$")));
            this.board.roofState[6][4] = Byte.parseByte(data.substring(data.indexOf("$183$") + 5, data.indexOf("$184$")));
            this.board.roofState[6][5] = Byte.parseByte(data.substring(data.indexOf("$184$") + 5, data.indexOf("$185$")));
            this.board.roofState[6][6] = Byte.parseByte(data.substring(data.indexOf("$185$") + 5, data.indexOf("$186$")));
            this.board.roofState[6][7] = Byte.parseByte(data.substring(data.indexOf("$186$") + 5, data.indexOf("$187$")));
            this.board.roofState[6][8] = Byte.parseByte(data.substring(data.indexOf("$187$") + 5, data.indexOf("$188$")));
            this.board.roofState[6][9] = Byte.parseByte(data.substring(data.indexOf("$188$") + 5, data.indexOf("$189$")));
            this.board.roofState[6][10] = Byte.parseByte(data.substring(data.indexOf("$189$") + 5, data.indexOf("$190$")));
            this.board.roofState[6][11] = Byte.parseByte(data.substring(data.indexOf("$190$") + 5, data.indexOf("$191$")));
            this.board.roofState[6][12] = Byte.parseByte(data.substring(data.indexOf("$191$") + 5, data.indexOf("$192$")));
            // The final roof value ends at $n$, the same tag that opens level. No separate marker
            // lies between the roof grid and level.
            this.board.roofState[6][13] = Byte.parseByte(data.substring(data.indexOf("$192$") + 5, data.indexOf("$n$")));
            // level and the house counts use Integer.parseInt, so they accept any int value
            // rather than only the byte range. They follow the same rules: plain decimal, optional
            // minus sign, no spaces.
            this.board.level = Integer.parseInt(data.substring(data.indexOf("$n$") + 3, data.indexOf("$o$")));
            // housesBuilt is indexed 0 to 6 here, so it needs at least seven entries. A shorter
            // array would throw ArrayIndexOutOfBoundsException, which the catch also swallows
            // after the earlier entries are set.
            this.board.housesBuilt[0] = Integer.parseInt(data.substring(data.indexOf("$o$") + 3, data.indexOf("$p$")));
            this.board.housesBuilt[1] = Integer.parseInt(data.substring(data.indexOf("$p$") + 3, data.indexOf("$q$")));
            this.board.housesBuilt[2] = Integer.parseInt(data.substring(data.indexOf("$q$") + 3, data.indexOf("$r$")));
            this.board.housesBuilt[3] = Integer.parseInt(data.substring(data.indexOf("$r$") + 3, data.indexOf("$s$")));
            this.board.housesBuilt[4] = Integer.parseInt(data.substring(data.indexOf("$s$") + 3, data.indexOf("$t$")));
            // housesBuilt[5] ends where $u$ begins, and $u$ in turn opens housesBuilt[6] below.
            this.board.housesBuilt[5] = Integer.parseInt(data.substring(data.indexOf("$t$") + 3, data.indexOf("$u$")));
            // $v$ must be present to close the last house count, or this line throws and
            // housesBuilt[6] keeps its old value. Any text after $v$ is never read.
            this.board.housesBuilt[6] = Integer.parseInt(data.substring(data.indexOf("$u$") + 3, data.indexOf("$v$")));
        } catch (Exception e) {
        }

    }
}
