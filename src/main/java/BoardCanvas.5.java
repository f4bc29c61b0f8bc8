import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BoardCanvas extends FullCanvas {
    HouseOfCards_N40_128_160 midlet;
    boolean menuOpen = false;
    boolean toolOneActive = false;
    boolean toolTwoActive = false;
    boolean toolThreeActive = false;
    boolean holdingTool = false;
    boolean toolOneReady = false;
    boolean toolTwoReady = false;
    boolean toolThreeReady = false;
    boolean dropConfirmed = false;
    boolean collapseStarted = false;
    boolean collapseFinished = false;
    boolean shaking = false;
    boolean windBlowing = false;
    boolean cardSliding = false;
    boolean firstFrame = true;
    boolean levelCleared = false;
    boolean bridgeMove = false;
    boolean singleMove = false;
    boolean leanMove = false;
    boolean scoreShown = false;
    boolean tutorialShown = true;
    boolean rowComplete = false;
    boolean exitRequested = false;
    boolean instructionsShown = false;
    boolean bonusShown = false;
    boolean rowIntro = true;
    boolean rowConfirmed = false;
    boolean gameOver = false;
    boolean storyShown = false;
    boolean cardAboveStanding = false;
    boolean canScroll = false;
    boolean leftWobble = false;
    boolean rightWobble = false;
    boolean crashPlayed = false;
    boolean cheerPlayed = false;
    boolean blinkOn = false;
    boolean movementLocked = false;
    boolean gameOverConfirmed = false;
    int scrollDirection;
    int finalScore = 5000000;
    int endState = 0;
    int elapsedTime;
    int cardCount;
    int tickCount = 0;
    int scrollOffset;
    int frameCount = 0;
    int bonusPoints = 0;
    int rowProgress = 0;
    int leftCardX;
    int leftCardY;
    int rightCardX;
    int rightCardY;
    int flatCardX;
    int flatCardY;
    int shiftX;
    int shiftY;
    int handX;
    int handY;
    int shadowX;
    int ghostX;
    int ghostY;
    int ghostOffsetX;
    int cursorX;
    int cursorY;
    int currentRow;
    int fallX;
    int fallY;
    int selectedTool;
    int moveDirection;
    int slotLeft;
    int slotCenter;
    int slotRight;
    int targetRow;
    int targetColumn;
    int bonusTimer;
    int shakeTimer;
    int placeTimer;
    int windTimer;
    int fallTimer;
    int dropTimer = 0;
    byte[][] cardTypes = new byte[7][14];
    byte[][] cardVariants = new byte[7][14];
    int[][] cardIndex = new int[7][14];
    int[][] cardX = new int[7][14];
    int[][] cardY = new int[7][14];
    int[][] targetX = new int[7][14];
    int[][] targetY = new int[7][14];
    int[][] cardFrames = new int[7][14];
    int[][] cardTimers = new int[7][14];
    Image background;
    Image[] sprites;
    Image titleImage;
    Image handImage;
    Image leftArrowImage;
    Image rightArrowImage;
    Image toolOneImage;
    Image toolTwoImage;
    Image toolThreeImage;
    Image frameImage;
    Image scoreImage;
    Image windImage;
    Image starImage;
    Image gameOverImage;
    Image levelImage;
    Image cursorImage;
    Image shadowImage;

    // True when a corner or the centre of the second rectangle lies inside the first one.
    public final boolean hitTest(Graphics graphics, int x, int y, int px, int py, int w, int h, int pw, int ph) {
        int i = 0;
        // Comparisons are strict, so a point lying exactly on an edge is not a hit. For example,
        // with x = 0 and w = 10, a corner at px = 10 misses. The test only checks points of the
        // second rectangle, so a first rectangle lying wholly inside the second, with no
        // second-rectangle point inside it, is not detected.
        return (px > x && px < x + w && py > y && py < y + h) || (px + pw > x && px + pw < x + w && py > y && py < y + h) || (((px + pw > x && px + pw < x + w && py + ph > y && py + ph < y + h) || (px > x && px < x + w && py + ph > y && py + ph < y + h)) || (px + (pw / 2) > x && px + (pw / 2) < x + w && py + (ph / 2) > y && py + (ph / 2) < y + h));
    }

    public final void reset() {
        // The field starts true but reset clears it. instructionsShown, finalScore and endState
        // are not touched here and keep their previous values.
        this.tutorialShown = false;
        this.storyShown = false;
        this.rowComplete = false;
        this.exitRequested = false;
        this.bonusShown = false;
        this.rowConfirmed = false;
        this.menuOpen = false;
        this.toolOneActive = false;
        this.toolTwoActive = false;
        this.toolThreeActive = false;
        this.toolOneReady = false;
        this.toolTwoReady = false;
        this.toolThreeReady = false;
        this.dropConfirmed = false;
        this.collapseStarted = false;
        this.collapseFinished = false;
        this.shaking = false;
        this.windBlowing = false;
        this.cardSliding = false;
        this.firstFrame = true;
        this.levelCleared = false;
        this.bridgeMove = false;
        this.singleMove = false;
        this.leanMove = false;
        this.cardAboveStanding = false;
        this.scoreShown = false;
        this.holdingTool = false;
        this.gameOver = false;
        this.gameOverConfirmed = false;
        this.cardAboveStanding = false;
        this.leftWobble = false;
        this.rightWobble = false;
        this.crashPlayed = false;
        this.cheerPlayed = false;
        this.blinkOn = false;
        this.movementLocked = false;
        this.dropTimer = 0;
        this.leftCardX = -42;
        this.leftCardY = 26;
        this.rightCardX = -42;
        this.rightCardY = -17;
        this.flatCardX = -42;
        this.flatCardY = -60;
        this.shiftX = 0;
        this.shiftY = 0;
        this.handX = -16;
        this.handY = 117;
        this.shadowX = -14;
        this.ghostX = -100;
        this.ghostY = 66;
        this.ghostOffsetX = -100;
        this.cursorX = 26;
        this.cursorY = 35;
        this.currentRow = 0;
        this.shakeTimer = 0;
        this.tickCount = 0;
        this.frameCount = 0;
        // rowIntro is the one overlay reset turns on, so each new board opens on the row intro.
        this.rowIntro = true;
        // Every cell is cleared before setupBoard runs, so any cell setupBoard does not fill keeps
        // -100 coordinates and -1 index, frame and timer.
        for (int i = 0; i < 7; i++) {
            for (int i2 = 0; i2 < 14; i2++) {
                this.cardX[i][i2] = -100;
                this.cardY[i][i2] = -100;
                this.targetX[i][i2] = -100;
                this.targetY[i][i2] = -100;
                this.cardIndex[i][i2] = -1;
                this.cardFrames[i][i2] = -1;
                this.cardTimers[i][i2] = -1;
            }
        }
        // This must follow the clearing loop, or the loop would overwrite it with -100.
        this.cardX[0][0] = -500;
        this.cardY[0][0] = -500;
        setupBoard();
        // Everything from here on is set after setupBoard, so these values hold whatever
        // setupBoard did to them. tickCount and frameCount are zeroed a second time for the same
        // reason.
        this.fallX = -200;
        this.fallY = -200;
        this.selectedTool = -1;
        this.tickCount = 0;
        this.frameCount = 0;
        this.bonusPoints = 0;
        this.rowProgress = 0;
        this.slotLeft = 0;
        this.slotCenter = 0;
        this.slotRight = 0;
        this.moveDirection = 0;
        this.elapsedTime = 0;
        this.bonusTimer = 0;
        this.fallTimer = 0;
        this.windTimer = 0;
        this.scrollOffset = 0;
    }

    public final void endGame() {
        this.endState = 1;
        ScoreStore.read(ScoreStore.store, ScoreStore.scores);
        // A score that beats none of the five stored ones skips the high-score entry.
        if (this.finalScore <= ScoreStore.scores[0] && this.finalScore <= ScoreStore.scores[1] && this.finalScore <= ScoreStore.scores[2] && this.finalScore <= ScoreStore.scores[3] && this.finalScore <= ScoreStore.scores[4]) {
            this.midlet.prompt.selectedIndex = 0;
            this.midlet.prompt.screen = "wannacompete";
            this.midlet.display.setCurrent(this.midlet.prompt);
            return;
        }
        this.midlet.gameState = new GameState(this.midlet);
        this.midlet.display.setCurrent(this.midlet.gameState);
    }

    public final void keyReleased(int keyCode) {
        // Releasing any key stops story scrolling, including keys that never started it.
        this.scrollDirection = 0;
    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            // -5 is the FullCanvas fire key and 53 is Canvas.KEY_NUM5. Both keys step through the
            // same sequence of screens.
            case -5:
            case 53:
                if (!this.gameOver) {
                    // Fire advances story, then instructions, then tutorial, and each step
                    // consumes the press. The instructions step waits until rowIntro is off.
                    if (this.storyShown) {
                        this.scrollOffset = 0;
                        this.storyShown = false;
                        this.instructionsShown = true;
                        return;
                    }
                    if (this.instructionsShown && !this.storyShown && !this.rowIntro) {
                        this.instructionsShown = false;
                        this.tutorialShown = true;
                        this.selectedTool = 0;
                        return;
                    }
                    // Play input is taken only when no overlay or row-end screen is showing.
                    if (!this.instructionsShown && !this.tutorialShown && !this.rowComplete && !this.rowConfirmed && !this.rowIntro) {
                        if (!this.holdingTool) {
                            // If no pattern matches below, all three slots stay open.
                            this.slotLeft = 1;
                            this.slotCenter = 1;
                            this.slotRight = 1;
                            // Look for a card pattern in the current row that the selected tool can build on.
                            for (int row = 6; row >= 0; row--) {
                                if (row == this.currentRow) {
                                    for (int column = 0; column < 13; column++) {
                                        // This pattern is recognised only with tool 2. It needs
                                        // four cards starting at column, with the second one of
                                        // variant 6.
                                        if (this.selectedTool == 2 && this.cardTypes[row][column] == 1 && this.cardTypes[row][column + 1] == 2 && this.cardTypes[row][column + 2] == 1
                                                && this.cardTypes[row][column + 3] == 2 && this.cardVariants[row][column + 1] == 6) {
                                            this.slotLeft = 1;
                                            this.slotCenter = 1;
                                            this.slotRight = 0;
                                            // Row 6 has no row above it. For that row,
                                            // cardAboveStanding keeps whatever value it had
                                            // before.
                                            if (row != 6) {
                                                if (this.cardTypes[row + 1][column] == 2) {
                                                    this.cardAboveStanding = true;
                                                } else {
                                                    this.cardAboveStanding = false;
                                                }
                                            }
                                            this.targetRow = row;
                                            this.targetColumn = column;
                                            this.bridgeMove = true;
                                            break;
                                        }
                                        if (this.cardTypes[row][column] == 2 && this.cardTypes[row][column + 1] == 6 && this.cardVariants[row][column] == 6) {
                                            this.slotLeft = 0;
                                            this.slotCenter = 1;
                                            this.slotRight = 1;
                                            this.targetRow = row;
                                            this.targetColumn = column;
                                            this.leanMove = true;
                                            break;
                                        }
                                        if (this.cardTypes[row][column] == 2 && this.cardTypes[row][column + 1] == -1 && this.cardVariants[row][column] == 1) {
                                            this.slotCenter = 1;
                                            this.slotRight = 1;
                                            this.slotLeft = 0;
                                            this.targetRow = row;
                                            this.targetColumn = column;
                                            this.singleMove = true;
                                            break;
                                        }
                                        if (this.cardTypes[row][column] == 1 && this.cardTypes[row][column + 1] == 6) {
                                            this.slotLeft = 1;
                                            this.slotCenter = 0;
                                            this.slotRight = 1;
                                            this.targetRow = row;
                                            this.targetColumn = column;
                                            this.singleMove = true;
                                            break;
                                        }
                                        // The tool 0 pattern only changes the slots. It sets no
                                        // target cell and no move flag.
                                        if (this.selectedTool == 0 && this.cardTypes[row][column] == 6 && this.cardTypes[row][column + 1] == 6) {
                                            this.slotLeft = 0;
                                            this.slotCenter = 1;
                                            this.slotRight = 1;
                                            break;
                                        }
                                    }
                                }
                            }
                            // The first fire press picks up the selected tool. The matching active
                            // flag is set from selectedTool, and any value other than 0–2 sets
                            // none.
                            this.placeTimer = 0;
                            this.holdingTool = true;
                            if (this.selectedTool == 0) {
                                this.toolOneActive = true;
                            } else if (this.selectedTool == 1) {
                                this.toolTwoActive = true;
                            } else if (this.selectedTool == 2) {
                                this.toolThreeActive = true;
                            }
                            this.movementLocked = false;
                            this.dropTimer = 0;
                            return;
                        }
                        // A second press before the held tool is ready puts it down. Only the
                        // first active flag in the order one, two, three is cleared, and the
                        // selection goes back to tool 0 rather than the previous tool.
                        if (this.holdingTool && (!this.toolTwoReady && this.toolTwoActive || !this.toolOneReady && this.toolOneActive || !this.toolThreeReady && this.toolThreeActive)) {
                            if (this.toolOneActive) {
                                this.toolOneActive = false;
                            } else if (this.toolTwoActive) {
                                this.toolTwoActive = false;
                            } else if (this.toolThreeActive) {
                                this.toolThreeActive = false;
                            }
                            this.holdingTool = false;
                            this.selectedTool = 0;
                            return;
                        }
                        // Once the tool is ready, a press confirms the drop. dropConfirmed makes
                        // this happen once, and further presses fall through to break with no
                        // effect.
                        if (this.holdingTool && (this.toolTwoReady || this.toolOneReady || this.toolThreeReady) && !this.dropConfirmed) {
                            this.dropConfirmed = true;
                            this.movementLocked = false;
                            this.dropTimer = 0;
                            return;
                        }
                        break;
                    }
                    // After a completed and confirmed row, fire moves to the next row and shows
                    // its intro.
                    if (this.rowComplete && this.rowConfirmed && !this.tutorialShown) {
                        this.rowComplete = false;
                        this.rowConfirmed = false;
                        this.rowIntro = true;
                        this.currentRow++;
                        this.rowProgress = 0;
                        return;
                    }
                    break;
                }
                // At game over it takes two presses: the first only confirms, the second leaves
                // the board.
                if (this.gameOver && !this.gameOverConfirmed) {
                    this.gameOverConfirmed = true;
                    return;
                }
                if (this.gameOver && this.gameOverConfirmed) {
                    // Images are dropped before leaving so they can be garbage-collected once no
                    // other reference holds them. The loop clears entries 0–22, so sprites must
                    // hold at least 23 entries.
                    this.background = null;
                    this.titleImage = null;
                    for (int i = 0; i < 23; i++) {
                        this.sprites[i] = null;
                    }
                    this.handImage = null;
                    this.leftArrowImage = null;
                    this.rightArrowImage = null;
                    this.toolOneImage = null;
                    this.toolTwoImage = null;
                    this.toolThreeImage = null;
                    this.frameImage = null;
                    this.scoreImage = null;
                    this.windImage = null;
                    this.starImage = null;
                    this.gameOverImage = null;
                    this.levelImage = null;
                    this.cursorImage = null;
                    this.shadowImage = null;
                    // Progress is saved before endGame switches the display to another screen.
                    this.midlet.progressData = "1$11$6$12$6$13$6$14$6$15$6$16$6$17$6$18$6$19$6$20$6$21$6$22$6$23$6$a$0$24$6$25$6$26$6$27$6$28$6$29$6$30$6$31$6$32$6$33$6$34$6$35$6$36$0$b$0$37$0$38$6$39$6$40$6$41$6$42$6$43$6$44$6$45$6$46$6$47$6$48$0$49$0$c$0$50$0$51$0$52$6$53$6$54$6$55$6$56$6$57$6$58$6$59$6$60$0$61$0$62$0$d$0$63$0$64$0$65$0$66$6$67$6$68$6$69$6$70$6$71$6$72$0$73$0$74$0$75$0$e$0$76$0$77$0$78$0$79$0$80$6$81$6$82$6$83$6$84$0$85$0$86$0$87$0$88$0$f$0$89$0$90$0$91$0$92$0$93$0$94$6$95$6$96$0$97$0$98$0$99$0$100$0$101$0$g$6$102$6$103$6$104$6$105$6$106$6$107$6$108$6$109$6$110$6$111$6$112$6$113$6$114$6$h$6$115$6$116$6$117$6$118$6$119$6$120$6$121$6$122$6$123$6$124$6$125$6$126$6$127$6$i$6$128$6$129$6$130$6$131$6$132$6$133$6$134$6$135$6$136$6$137$6$138$6$139$6$140$6$j$6$141$6$142$6$143$6$144$6$145$6$146$6$147$6$148$6$149$6$150$6$151$6$152$6$153$6$k$6$154$6$155$6$156$6$157$6$158$6$159$6$160$6$161$6$162$6$163$6$164$6$165$6$166$6$l$6$167$6$168$6$169$6$170$6$171$6$172$6$173$6$174$6$175$6$176$6$177$6$178$6$179$6$m$6$180$6$181$6$182$6$183$6$184$6$185$6$186$6$187$6$188$6$189$6$190$6$191$6$192$6$n$0$o$0$p$0$q$0$r$0$s$0$t$0$u$0$v$";
                    ProgressStore.save(this.midlet.progressData);
                    endGame();
                    return;
                }
                break;
            case -4:
            // -4 is the FullCanvas right arrow and 54 is KEY_NUM6.
            case 54:
                // With no tool held and no instructions showing, left and right cycle the tool
                // through 0, 1, 2 and wrap around. For example, right on 2 gives 0, and left on 0
                // gives 2.
                if (!this.holdingTool && !this.instructionsShown) {
                    if (this.selectedTool == 2) {
                        this.selectedTool = 0;
                        return;
                    }
                    this.selectedTool++;
                    return;
                }
                // Otherwise the key sets moveDirection: 1 left, 2 right, 3 up, 4 down. When
                // movement is locked the key does nothing.
                if (!this.movementLocked) {
                    this.moveDirection = 2;
                    return;
                }
                break;
            case -3:
            case 52:
                if (!this.holdingTool && !this.instructionsShown) {
                    if (this.selectedTool == 0) {
                        this.selectedTool = 2;
                        return;
                    }
                    this.selectedTool--;
                    return;
                }
                if (!this.movementLocked) {
                    this.moveDirection = 1;
                    return;
                }
                break;
            case -2:
            case 56:
                // Up and down scroll the story only while canScroll is set. In every other case
                // they move.
                if (this.storyShown && this.canScroll) {
                    this.scrollDirection = 2;
                    return;
                }
                if (!this.movementLocked) {
                    this.moveDirection = 4;
                    return;
                }
                break;
            case -1:
            case 50:
                if (this.storyShown && this.canScroll) {
                    this.scrollDirection = 1;
                    return;
                }
                if (!this.movementLocked) {
                    this.moveDirection = 3;
                    return;
                }
                break;
            default:
                // -6 is the left soft key. It asks to exit only during play, when no overlay or
                // row-end screen is showing.
                if (keyCode == -6 && !this.rowConfirmed && !this.storyShown && !this.gameOver && !this.instructionsShown && !this.tutorialShown && !this.rowIntro) {
                    this.exitRequested = true;
                    return;
                }
                // -7 is the right soft key. It toggles the menu in any state, including overlays
                // and game over.
                if (keyCode == -7) {
                    if (this.menuOpen) {
                        this.menuOpen = false;
                        return;
                    }
                    if (!this.menuOpen) {
                        this.menuOpen = true;
                    }
                }
                break;
        }
    }
}
