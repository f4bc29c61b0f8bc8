import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Canvas that draws and runs the house-of-cards board.
public final class BoardCanvas extends FullCanvas {
    HouseOfCards_N40_128_160 midlet;
    int screenWidth;
    int screenHeight;
    public static BitmapFont font;
    boolean paused = false;
    boolean leftCardRequested = false;
    boolean rightCardRequested = false;
    boolean flatCardRequested = false;
    boolean cardActive = false;
    boolean holdingLeftCard = false;
    boolean holdingRightCard = false;
    boolean holdingFlatCard = false;
    boolean dropRequested = false;
    boolean rightDropHit = false;
    boolean leftDropHit = false;
    boolean flatDropHit = false;
    boolean flatCollapseHit = false;
    boolean cornerDropHit = false;
    /**
     * False while the pair-fall animation after a missed right card runs.
     */
    boolean pairFallDone = true;
    boolean startingRow = false;
    boolean flatHint = false;
    boolean rightHint = false;
    boolean leftHint = false;
    boolean wrongPlace = false;
    boolean boardIntro = true;
    boolean scoreCardShown = false;
    boolean saveRequested = false;
    boolean demoMode = false;
    boolean demoCollapse = false;
    boolean curtainOpening = true;
    boolean levelComplete = false;
    boolean gameComplete = false;
    boolean tutorial = false;
    boolean flatHintWide = false;
    boolean tutorialMenu = false;
    boolean leftHit = false;
    boolean rightHit = false;
    boolean flatHit = false;
    boolean flatRoofHit = false;
    boolean rowFound = false;
    boolean snapLocked = false;
    boolean showFinalScore = false;
    int listScrollDirection;
    int listScroll;
    /**
     * Overwritten from columnHeights on every drawn board frame.
     */
    int totalScore = 5000000;
    int spareCounter = 0;
    int flatPlaced;
    int cardsTaken;
    int demoStep = 0;
    int demoPhase;
    int collapseStep = 0;
    int introStep = 0;
    int curtainStep = 0;
    int completeTimer;
    int extraX1;
    int extraY1;
    int extraX2;
    int extraY2;
    int extraX3;
    int extraY3;
    int viewX;
    int viewY;
    int groundX;
    int groundY;
    int leftCurtainX;
    int leftCurtainY;
    int rightCurtainX;
    int rightCurtainY;
    int backdropX;
    int backdropY;
    int level;
    int handX;
    int handY;
    /**
     * HUD slot 0–2, highlighted while no card is held. It is −1 after a level or the game is
     * finished.
     */
    int selectedSlot;
    /**
     * 1 left, 2 right, 3 up, 4 down. −1 while a snap pause holds the hand.
     */
    int moveDirection;
    int leftCardBlocked;
    int rightCardBlocked;
    int flatCardBlocked;
    int fallingLeftX;
    int fallingLeftY;
    int fallingRightX;
    int fallingRightY;
    int fallFrame;
    int fallRow;
    int fallCol;
    int hintRow;
    int hintCol;
    /**
     * 1 while a collapse is being stepped through applyMove.
     */
    int collapseActive;
    int collapseFrame;
    int collapseRow;
    int collapseCol;
    int leftDropX;
    int leftDropY;
    int rightDropX;
    int rightDropY;
    int animFrame;
    int hintTimer;
    int cornerX;
    int cornerY;
    int demoVariant;
    int tutorialFrame;
    int tutorialCardX;
    int tutorialCardY;
    int tutorialHandX;
    int tutorialHandY;
    int tutorialDelay;
    int tutorialTip;
    int tipTimer;
    int targetCol;
    /**
     * 0 means no release animation. 1, 2 and 3 mean the right, left and flat card release.
     */
    int dropAnimation;
    int frameCount;
    int leftStripX;
    int leftStripY;
    int rightStripX;
    int rightStripY;
    int savedDirection;
    /**
     * Counts consecutive frames the hand has overlapped a target and drives the snap pause.
     */
    int snapCounter = 0;
    // Leaning cards per place: 1 and 2 are the two cards of a pair, 6 is a free place.
    byte[][] wallCards = new byte[7][14];
    // Flat cards laid on top of pairs: 1 placed, 2..4 falling, 6 none.
    byte[][] roofCards = new byte[7][14];
    /**
     * −1 means no falling card at this place; 1 is a falling left card, 2 a falling right card.
     */
    int[][] fallingType = new int[7][14];
    /**
     * Screen position per place. −100 marks a free place with nothing to draw, and −200 a marker
     * place (value 0). The drawing and search code test for −100.
     */
    int[][] cardX = new int[7][14];
    int[][] cardY = new int[7][14];
    int[][] roofX = new int[7][14];
    int[][] roofY = new int[7][14];
    int[][] fallingX = new int[7][14];
    int[][] fallingY = new int[7][14];
    int[][] fallingFrame = new int[7][14];
    int[][] roofFrame = new int[7][14];
    /**
     * Completed pairs per row. The displayed score is their sum.
     */
    int[] columnHeights = new int[7];
    Image hudImage;
    /**
     * Indices 22, 2 and 8 hold the left, right and flat card. The other indices are tilt frames
     * that are loaded and released on each draw.
     */
    Image[] cardImages;
    Image shadowImage;
    Image rightHandImage;
    Image rightReleaseImage;
    Image leftHandImage;
    Image leftReleaseImage;
    Image flatHandRightImage;
    Image flatReleaseRightImage;
    Image flatHandLeftImage;
    Image flatReleaseLeftImage;
    Image groundImage;
    Image backdropImage;
    Image backdropAltImage;
    Image leftHintImage;
    Image rightHintImage;
    Image flatHintImage;

    /**
     * paint runs the whole game as well as drawing it. Each call advances every counter, animation
     * and scroll by one step, so game speed follows the repaint rate. The play area is 128×160
     * inside a 176×208 black clear.
     */
    public final void paint(Graphics g) {
        if (!paused) {
            frameCount++;
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 176, 208);
            if (!scoreCardShown && !saveRequested && !tutorial) {
                g.setColor(216, 182, 35);
                g.fillRect(0, 0, 128, 160);
                if (!demoMode) {
                    // Even levels use the main backdrop. Odd levels use the alternate one, drawn
                    // 20 px lower. The demo always uses the main backdrop.
                    if (level == 0 || level == 2 || level == 4 || level == 6) {
                        g.drawImage(backdropImage, backdropX, backdropY, 20);
                    } else if (level == 1 || level == 3 || level == 5) {
                        g.drawImage(backdropAltImage, backdropX, backdropY + 20, 20);
                    }
                } else {
                    g.drawImage(backdropImage, backdropX, backdropY, 20);
                }
                if (curtainOpening) {
                    // On levels after the first, the board is rebuilt once while the curtains
                    // open. Free places are parked at −100, markers (0) at −200, roofs and falling
                    // slots are cleared, then prepareBoard(0) runs. Raising curtainStep to 1 keeps
                    // this from running again. selectedSlot and cardActive are reset with it.
                    if (level != 0 && curtainStep == 0 && !demoMode) {
                        for (int i1 = 0; i1 < 7; i1++) {
                            for (int i2 = 0; i2 < 14; i2++) {
                                if (wallCards[i1][i2] == 6) {
                                    cardX[i1][i2] = -100;
                                    cardY[i1][i2] = -100;
                                } else if (wallCards[i1][i2] == 0) {
                                    cardX[i1][i2] = -200;
                                    cardY[i1][i2] = -200;
                                }
                                roofX[i1][i2] = -100;
                                roofY[i1][i2] = -100;
                                fallingType[i1][i2] = -1;
                                fallingX[i1][i2] = -1;
                                fallingY[i1][i2] = -1;
                            }
                        }
                        prepareBoard(0);
                        curtainStep++;
                        selectedSlot = 0;
                        cardActive = false;
                    }
                    // The curtains open 2 px per frame until the left one is at −64 and the right
                    // one at 118. The test that ends the opening needs exact hits, so the start
                    // positions must differ from those targets by even amounts.
                    if (leftCurtainX > -64) {
                        leftCurtainX -= 2;
                    }
                    if (rightCurtainX < 118) {
                        rightCurtainX += 2;
                    }
                    if (leftCurtainX == -64 && rightCurtainX == 118) {
                        curtainOpening = false;
                    }
                }
                // Closing moves the curtains to −14 and 66, where the two 91 px curtains overlap
                // by 11 px. Fifty-one frames after completion, the score card replaces the board
                // and the view offsets are zeroed.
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
                        scoreCardShown = true;
                        viewX = 0;
                        viewY = 0;
                    }
                }
                // Each curtain is seven 13 px strips, alternately black and red, 91 px wide. They
                // are 300 px tall so they still cover the view after vertical scrolling.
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
                g.drawImage(groundImage, groundX, groundY, 20);
                g.setColor(60, 193, 66);
                // The green strip 50 px below the ground image's top is 176 px wide, so it still
                // spans the 128 px view at groundX −32.
                g.fillRect(groundX, groundY + 50, 176, 30);
                g.setColor(0, 0, 0);
                if (holdingRightCard) {
                    g.drawImage(rightHandImage, handX - 6, handY - 2, 20);
                } else if (holdingLeftCard) {
                    g.drawImage(leftHandImage, handX - 17, handY - 2, 20);
                }
                // A request for a blocked card clears the hints and leaves the request flag set,
                // so the "You can not use this card" box below keeps showing. An allowed request
                // puts the hand at (110, 20), the top right of the view, and clears the flag.
                if (leftCardRequested) {
                    if (leftCardBlocked == 1) {
                        if (rightHint) {
                            rightHint = false;
                        }
                        if (leftHint) {
                            leftHint = false;
                        }
                    } else {
                        handX = 110;
                        handY = 20;
                        leftCardRequested = false;
                        holdingLeftCard = true;
                        // Only left cards are counted in cardsTaken.
                        cardsTaken++;
                        // A left card is the first card of row level when place level−1 of that
                        // row is the marker (0) and place level is free. cornerX and cornerY then
                        // follow 10 + 10·level and 150 − 30·level; level 3 gives 40 and 60. Level
                        // 0 has no such case, so startingRow only refers to rows 1–6 and the
                        // level−1 lookups never go below 0.
                        if (level == 1 && wallCards[1][0] == 0 && wallCards[1][1] == 6 && !startingRow) {
                            if (leftHint) {
                                leftHint = false;
                            }
                            startingRow = true;
                            cornerX = 20;
                            cornerY = 120;
                        } else if (level == 2 && wallCards[2][1] == 0 && wallCards[2][2] == 6 && !startingRow) {
                            if (leftHint) {
                                leftHint = false;
                            }
                            startingRow = true;
                            cornerX = 30;
                            cornerY = 90;
                        } else if (level == 3 && wallCards[3][2] == 0 && wallCards[3][3] == 6 && !startingRow) {
                            if (leftHint) {
                                leftHint = false;
                            }
                            startingRow = true;
                            cornerX = 40;
                            cornerY = 60;
                        } else if (level == 4 && wallCards[4][3] == 0 && wallCards[4][4] == 6 && !startingRow) {
                            if (leftHint) {
                                leftHint = false;
                            }
                            startingRow = true;
                            cornerX = 50;
                            cornerY = 30;
                        } else if (level == 5 && wallCards[5][4] == 0 && wallCards[5][5] == 6 && !startingRow) {
                            if (leftHint) {
                                leftHint = false;
                            }
                            startingRow = true;
                            cornerX = 60;
                            cornerY = 0;
                        } else if (level == 6 && wallCards[6][5] == 0 && wallCards[6][6] == 6 && !startingRow) {
                            if (leftHint) {
                                leftHint = false;
                            }
                            startingRow = true;
                            cornerX = 70;
                            cornerY = -30;
                        }
                    }
                } else if (rightCardRequested) {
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
                // dropAnimation 1, 2 and 3 play the right, left and flat release. Each lasts 10
                // frames. Frames 0–1 show the gripping hand. Frame 2 shifts the position once to
                // line up the release image, which frames 2–9 show. Frame 9 clears the state and
                // parks the position at −100.
                if (dropAnimation == 2) {
                    if (animFrame < 2) {
                        g.drawImage(leftHandImage, leftDropX - 5, leftDropY - 2, 20);
                    } else if (animFrame < 10) {
                        if (animFrame == 2) {
                            leftDropX -= 17;
                            leftDropY -= 2;
                        }
                        g.drawImage(leftReleaseImage, leftDropX, leftDropY, 20);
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
                    if (animFrame < 2) {
                        g.drawImage(rightHandImage, rightDropX - 6, rightDropY - 2, 20);
                    } else if (animFrame < 10) {
                        if (animFrame == 2) {
                            rightDropX -= 7;
                            rightDropY -= 2;
                        }
                        g.drawImage(rightReleaseImage, rightDropX, rightDropY, 20);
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
                    if (animFrame < 2) {
                        g.drawImage(flatHandLeftImage, leftDropX, leftDropY, 20);
                        g.drawImage(flatHandRightImage, rightDropX, rightDropY, 20);
                    } else if (animFrame < 10) {
                        if (animFrame == 2) {
                            leftDropX -= 4;
                            leftDropY -= 3;
                            rightDropX += 2;
                            rightDropY -= 3;
                        }
                        g.drawImage(flatReleaseLeftImage, leftDropX, leftDropY, 20);
                        g.drawImage(flatReleaseRightImage, rightDropX, rightDropY, 20);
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
                if (holdingFlatCard) {
                    g.drawImage(flatHandLeftImage, handX - 14, handY - 14, 20);
                    g.drawImage(flatHandRightImage, handX + 25, handY - 14, 20);
                }
                // Every start of the intro, including the one after the first pair falls, reloads
                // the saved data, parses the settings and reruns prepareBoard(1) before scrolling
                // the board into place.
                if (boardIntro && !demoMode) {
                    if (introStep == 0) {
                        this.midlet.savedData = SaveStore.load();
                        this.midlet.parseSettings(this.midlet.savedData);
                        // If row 0 already starts with a full pair, the coordinates of placed
                        // cards are kept and only free places and markers are parked. Otherwise
                        // every coordinate is parked at −100.
                        if (wallCards[0][0] == 1 && wallCards[0][1] == 2) {
                            for (int i1 = 0; i1 < 7; i1++) {
                                for (int i2 = 0; i2 < 14; i2++) {
                                    if (wallCards[i1][i2] == 6) {
                                        cardX[i1][i2] = -100;
                                        cardY[i1][i2] = -100;
                                    } else if (wallCards[i1][i2] == 0) {
                                        cardX[i1][i2] = -200;
                                        cardY[i1][i2] = -200;
                                    }
                                    roofX[i1][i2] = -100;
                                    roofY[i1][i2] = -100;
                                    fallingType[i1][i2] = -1;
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
                                    fallingType[i1][i2] = -1;
                                    fallingX[i1][i2] = -1;
                                    fallingY[i1][i2] = -1;
                                }
                            }
                        }
                        prepareBoard(1);
                    }
                    introStep++;
                    // The board scrolls up 2 px per frame until groundY is 110, then right 2 px
                    // per frame until groundX is 0. Both tests need exact hits, so groundY must
                    // start at 110 plus an even amount and groundX at a non-positive even value,
                    // or the intro never ends.
                    if (groundY > 110) {
                        // Without a full first pair, the first card is pinned at −500 on every
                        // frame of the vertical scroll, which keeps it out of sight until it is
                        // placed.
                        if (wallCards[0][1] == 6 && cardX[0][0] != -100) {
                            cardX[0][0] = -500;
                            cardY[0][0] = -500;
                        }
                        groundY -= 2;
                        backdropY -= 2;
                        leftCurtainY -= 2;
                        rightCurtainY -= 2;
                        viewY -= 2;
                        extraY1 -= 2;
                        extraY2 -= 2;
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
                        extraY3 -= 2;
                    }
                    if (groundY == 110) {
                        if (groundX < 0) {
                            groundX += 2;
                            backdropX += 2;
                            leftCurtainX += 2;
                            rightCurtainX += 2;
                            viewX += 2;
                            extraX1 += 2;
                            extraX2 += 2;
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
                            extraX3 += 2;
                            // When the ground reaches x 0, the first card is put at (−10, 117),
                            // just left of the view, ready to slide in.
                            if (groundX == 0 && wallCards[0][1] == 6) {
                                cardX[0][0] = -10;
                                cardY[0][0] = 117;
                            }
                        } else if (groundX == 0 && wallCards[0][1] == 6) {
                            // The first card slides right 1 px per frame with the gripping hand 20
                            // px to its left, taking 17 frames to go from −10 to 7. The release
                            // image then shows for six frames before the intro ends.
                            if (cardX[0][0] < 7) {
                                cardX[0][0]++;
                                animFrame = 0;
                                g.drawImage(leftHandImage, cardX[0][0] - 20, cardY[0][0] - 2, 20);
                            } else if (cardX[0][0] >= 7) {
                                if (animFrame < 6) {
                                    g.drawImage(leftReleaseImage, cardX[0][0] - 20, cardY[0][0] - 7, 20);
                                }
                                if (animFrame == 6) {
                                    animFrame = 0;
                                    boardIntro = false;
                                    introStep = 0;
                                } else {
                                    animFrame++;
                                }
                            }
                        } else if (groundX == 0 && wallCards[0][1] == 2) {
                            boardIntro = false;
                            introStep = 0;
                        }
                    }
                } else if (demoMode && !curtainOpening) {
                    // The demo builds the whole house from a fixed script, one card per frame. Row
                    // r starts at column r and lays its pairs left to right. After each pair from
                    // the second onward, a roof goes on the right card of the pair before it. Step
                    // 78 does nothing, and panning starts at step 79.
                    if (demoStep == 0) {
                        prepareBoard(2);
                    }
                    if (demoStep == 1) {
                        wallCards[0][0] = 1;
                    } else if (demoStep == 2) {
                        wallCards[0][1] = 2;
                    } else if (demoStep == 3) {
                        wallCards[0][2] = 1;
                    } else if (demoStep == 4) {
                        wallCards[0][3] = 2;
                    } else if (demoStep == 5) {
                        roofCards[0][1] = 1;
                    } else if (demoStep == 6) {
                        wallCards[0][4] = 1;
                    } else if (demoStep == 7) {
                        wallCards[0][5] = 2;
                    } else if (demoStep == 8) {
                        roofCards[0][3] = 1;
                    } else if (demoStep == 9) {
                        wallCards[0][6] = 1;
                    } else if (demoStep == 10) {
                        wallCards[0][7] = 2;
                    } else if (demoStep == 11) {
                        roofCards[0][5] = 1;
                    } else if (demoStep == 12) {
                        wallCards[0][8] = 1;
                    } else if (demoStep == 13) {
                        wallCards[0][9] = 2;
                    } else if (demoStep == 14) {
                        roofCards[0][7] = 1;
                    } else if (demoStep == 15) {
                        wallCards[0][10] = 1;
                    } else if (demoStep == 16) {
                        wallCards[0][11] = 2;
                    } else if (demoStep == 17) {
                        roofCards[0][9] = 1;
                    } else if (demoStep == 18) {
                        wallCards[0][12] = 1;
                    } else if (demoStep == 19) {
                        wallCards[0][13] = 2;
                    } else if (demoStep == 20) {
                        roofCards[0][11] = 1;
                    } else if (demoStep == 21) {
                        wallCards[1][1] = 1;
                    } else if (demoStep == 22) {
                        wallCards[1][2] = 2;
                    } else if (demoStep == 23) {
                        wallCards[1][3] = 1;
                    } else if (demoStep == 24) {
                        wallCards[1][4] = 2;
                    } else if (demoStep == 25) {
                        roofCards[1][2] = 1;
                    } else if (demoStep == 26) {
                        wallCards[1][5] = 1;
                    } else if (demoStep == 27) {
                        wallCards[1][6] = 2;
                    } else if (demoStep == 28) {
                        roofCards[1][4] = 1;
                    } else if (demoStep == 29) {
                        wallCards[1][7] = 1;
                    } else if (demoStep == 30) {
                        wallCards[1][8] = 2;
                    } else if (demoStep == 31) {
                        roofCards[1][6] = 1;
                    } else if (demoStep == 32) {
                        wallCards[1][9] = 1;
                    } else if (demoStep == 33) {
                        wallCards[1][10] = 2;
                    } else if (demoStep == 34) {
                        roofCards[1][8] = 1;
                    } else if (demoStep == 35) {
                        wallCards[1][11] = 1;
                    } else if (demoStep == 36) {
                        wallCards[1][12] = 2;
                    } else if (demoStep == 37) {
                        roofCards[1][10] = 1;
                    } else if (demoStep == 38) {
                        wallCards[2][2] = 1;
                    } else if (demoStep == 39) {
                        wallCards[2][3] = 2;
                    } else if (demoStep == 40) {
                        wallCards[2][4] = 1;
                    } else if (demoStep == 41) {
                        wallCards[2][5] = 2;
                    } else if (demoStep == 42) {
                        roofCards[2][3] = 1;
                    } else if (demoStep == 43) {
                        wallCards[2][6] = 1;
                    } else if (demoStep == 44) {
                        wallCards[2][7] = 2;
                    } else if (demoStep == 45) {
                        roofCards[2][5] = 1;
                    } else if (demoStep == 46) {
                        wallCards[2][8] = 1;
                    } else if (demoStep == 47) {
                        wallCards[2][9] = 2;
                    } else if (demoStep == 48) {
                        roofCards[2][7] = 1;
                    } else if (demoStep == 49) {
                        wallCards[2][10] = 1;
                    } else if (demoStep == 50) {
                        wallCards[2][11] = 2;
                    } else if (demoStep == 51) {
                        roofCards[2][9] = 1;
                    } else if (demoStep == 52) {
                        wallCards[3][3] = 1;
                    } else if (demoStep == 53) {
                        wallCards[3][4] = 2;
                    } else if (demoStep == 54) {
                        wallCards[3][5] = 1;
                    } else if (demoStep == 55) {
                        wallCards[3][6] = 2;
                    } else if (demoStep == 56) {
                        roofCards[3][4] = 1;
                    } else if (demoStep == 57) {
                        wallCards[3][7] = 1;
                    } else if (demoStep == 58) {
                        wallCards[3][8] = 2;
                    } else if (demoStep == 59) {
                        roofCards[3][6] = 1;
                    } else if (demoStep == 60) {
                        wallCards[3][9] = 1;
                    } else if (demoStep == 61) {
                        wallCards[3][10] = 2;
                    } else if (demoStep == 62) {
                        roofCards[3][8] = 1;
                    } else if (demoStep == 63) {
                        wallCards[4][4] = 1;
                    } else if (demoStep == 64) {
                        wallCards[4][5] = 2;
                    } else if (demoStep == 65) {
                        wallCards[4][6] = 1;
                    } else if (demoStep == 66) {
                        wallCards[4][7] = 2;
                    } else if (demoStep == 67) {
                        roofCards[4][5] = 1;
                    } else if (demoStep == 68) {
                        wallCards[4][8] = 1;
                    } else if (demoStep == 69) {
                        wallCards[4][9] = 2;
                    } else if (demoStep == 70) {
                        roofCards[4][7] = 1;
                    } else if (demoStep == 71) {
                        wallCards[5][5] = 1;
                    } else if (demoStep == 72) {
                        wallCards[5][6] = 2;
                    } else if (demoStep == 73) {
                        wallCards[5][7] = 1;
                    } else if (demoStep == 74) {
                        wallCards[5][8] = 2;
                    } else if (demoStep == 75) {
                        roofCards[5][6] = 1;
                    } else if (demoStep == 76) {
                        wallCards[6][6] = 1;
                    } else if (demoStep == 77) {
                        wallCards[6][7] = 2;
                    } else if (demoStep > 78) {
                        // Pan the view around the finished house before it collapses.
                        if (groundY > 110 && groundX != 0 && viewY != 50) {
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
                            // demoPhase counts finished pan legs. The legs are: up until groundY
                            // is 110, right until groundX is 0, down until viewY is 50, and left
                            // until viewX is −20. After that the view drifts up with no end test.
                            // The first leg is skipped once groundX is 0.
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
                                // When the left leg finishes with demoPhase at 4, demoVariant
                                // moves one step round the cycle 0, 1, 2, 3, 0.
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
                        // The collapse starts when demoPhase reaches 4. It stays on until
                        // collapseStep reaches 90.
                        if (demoPhase == 4) {
                            demoCollapse = true;
                        }
                    }
                    if (demoCollapse) {
                        collapseStep++;
                        // The scripted collapse takes the top row first and, within a row, goes
                        // right to left. Calls whose third argument is 1 name places the build
                        // script gave a roof. Each is followed by calls for the wall places around
                        // that roof.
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
                    demoStep++;
                    // The last scripted call is at step 77, leaving twelve idle frames. demoStep
                    // then returns to 0, so the next frame runs prepareBoard(2) and rebuilds the
                    // house.
                    if (collapseStep == 90) {
                        demoStep = 0;
                        collapseStep = 0;
                        demoCollapse = false;
                        demoPhase = 1;
                        clearBorders();
                    }
                }
                if (holdingRightCard) {
                    // This applies on level 0 only, while row 1 has no first card, and draws a
                    // guide shadow for the held card. With the hand at or below the first card's
                    // top, targetCol is chosen as follows: for a right card, the first left card
                    // in row 0; for a left card, the first right card with a free place after it.
                    // The shadow is drawn 21 px under the hand.
                    if (level == 0 && wallCards[1][1] == 6) {
                        if (handY >= cardY[0][0]) {
                            for (int i1 = 0; i1 < 14; i1++) {
                                if (wallCards[0][i1] == 1) {
                                    targetCol = i1;
                                    break;
                                }
                            }
                        }
                        if (handY >= cardY[0][0]) {
                            // Once the hand is more than 9 px right of the target card, a patch in
                            // the ground green (0, 83, 0) is painted there instead of the shadow
                            // image.
                            if (handX > cardX[0][targetCol] + 9) {
                                g.setColor(0, 83, 0);
                                g.fillRect(handX - 11, handY + 21, 19, 11);
                                g.setColor(0, 0, 0);
                            } else {
                                g.drawImage(shadowImage, handX - 11, handY + 21, 20);
                            }
                        }
                    }
                } else if (holdingLeftCard && level == 0 && wallCards[1][1] == 6) {
                    if (handY >= cardY[0][0]) {
                        for (int i1 = 0; i1 < 14; i1++) {
                            if (wallCards[0][i1] == 2 && wallCards[0][i1 + 1] == 6) {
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
                            g.drawImage(shadowImage, handX, handY + 21, 20);
                        }
                    }
                }
                // Rows are drawn bottom up, each row's wall cards before its roofs, so higher rows
                // cover lower ones. Places at −100 are skipped. cardImages 22, 2 and 8 draw the
                // left, right and flat card.
                for (int i1 = 0; i1 < 14; i1++) {
                    if (cardX[0][i1] != -100 && cardY[0][i1] != -100) {
                        if (wallCards[0][i1] == 1) {
                            g.setColor(0, 83, 0);
                            // Row 0 left cards get a ground-green patch under them, where higher
                            // rows get shadowImage.
                            g.fillRect(cardX[0][i1], cardY[0][i1] + 20, 19, 11);
                            g.setColor(0, 0, 0);
                            g.drawImage(cardImages[22], cardX[0][i1], cardY[0][i1], 20);
                        } else if (wallCards[0][i1] == 2) {
                            g.drawImage(cardImages[2], cardX[0][i1], cardY[0][i1], 20);
                        }
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (roofCards[0][i1] == 1) {
                        g.drawImage(cardImages[8], roofX[0][i1], roofY[0][i1], 20);
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (cardX[1][i1] != -100 && cardY[1][i1] != -100) {
                        if (wallCards[1][i1] == 1) {
                            g.drawImage(shadowImage, cardX[1][i1], cardY[1][i1] + 20, 20);
                            g.drawImage(cardImages[22], cardX[1][i1], cardY[1][i1], 20);
                        } else if (wallCards[1][i1] == 2) {
                            g.drawImage(cardImages[2], cardX[1][i1], cardY[1][i1], 20);
                        }
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (roofCards[1][i1] == 1) {
                        g.drawImage(cardImages[8], roofX[1][i1], roofY[1][i1], 20);
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (cardX[2][i1] != -100 && cardY[2][i1] != -100) {
                        if (wallCards[2][i1] == 1) {
                            g.drawImage(shadowImage, cardX[2][i1], cardY[2][i1] + 20, 20);
                            g.drawImage(cardImages[22], cardX[2][i1], cardY[2][i1], 20);
                        } else if (wallCards[2][i1] == 2) {
                            g.drawImage(cardImages[2], cardX[2][i1], cardY[2][i1], 20);
                        }
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (roofCards[2][i1] == 1) {
                        g.drawImage(cardImages[8], roofX[2][i1], roofY[2][i1], 20);
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (cardX[3][i1] != -100 && cardY[3][i1] != -100) {
                        if (wallCards[3][i1] == 1) {
                            g.drawImage(shadowImage, cardX[3][i1], cardY[3][i1] + 20, 20);
                            g.drawImage(cardImages[22], cardX[3][i1], cardY[3][i1], 20);
                        } else if (wallCards[3][i1] == 2) {
                            g.drawImage(cardImages[2], cardX[3][i1], cardY[3][i1], 20);
                        }
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (roofCards[3][i1] == 1) {
                        g.drawImage(cardImages[8], roofX[3][i1], roofY[3][i1], 20);
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (cardX[4][i1] != -100 && cardY[4][i1] != -100) {
                        if (wallCards[4][i1] == 1) {
                            g.drawImage(shadowImage, cardX[4][i1], cardY[4][i1] + 20, 20);
                            g.drawImage(cardImages[22], cardX[4][i1], cardY[4][i1], 20);
                        } else if (wallCards[4][i1] == 2) {
                            g.drawImage(cardImages[2], cardX[4][i1], cardY[4][i1], 20);
                        }
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (roofCards[4][i1] == 1) {
                        g.drawImage(cardImages[8], roofX[4][i1], roofY[4][i1], 20);
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (cardX[5][i1] != -100 && cardY[5][i1] != -100) {
                        if (wallCards[5][i1] == 1) {
                            g.drawImage(shadowImage, cardX[5][i1], cardY[5][i1] + 20, 20);
                            g.drawImage(cardImages[22], cardX[5][i1], cardY[5][i1], 20);
                        } else if (wallCards[5][i1] == 2) {
                            g.drawImage(cardImages[2], cardX[5][i1], cardY[5][i1], 20);
                        }
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (roofCards[5][i1] == 1) {
                        g.drawImage(cardImages[8], roofX[5][i1], roofY[5][i1], 20);
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (cardX[6][i1] != -100 && cardY[6][i1] != -100) {
                        if (wallCards[6][i1] == 1) {
                            g.drawImage(shadowImage, cardX[6][i1], cardY[6][i1] + 20, 20);
                            g.drawImage(cardImages[22], cardX[6][i1], cardY[6][i1], 20);
                        } else if (wallCards[6][i1] == 2) {
                            g.drawImage(cardImages[2], cardX[6][i1], cardY[6][i1], 20);
                        }
                    }
                }
                for (int i1 = 0; i1 < 14; i1++) {
                    if (roofCards[6][i1] == 1) {
                        g.drawImage(cardImages[8], roofX[6][i1], roofY[6][i1], 20);
                    }
                }
                // Hints blink by skipping one frame in eight. Below level 2 a hint stays until the
                // hand overlaps its target, and from then on it is drawn at the hand instead. From
                // level 2 a hint stops after 30 drawn frames, because hintTimer counts only frames
                // that draw.
                if (cardActive && (flatHint || rightHint || leftHint)) {
                    if (level < 2) {
                        if (frameCount % 8 != 0) {
                            if (rightHint) {
                                if (!rightHit) {
                                    g.drawImage(rightHintImage, cardX[hintRow][hintCol] + 11, cardY[hintRow][hintCol], 20);
                                }
                            } else if (flatHint) {
                                if (flatHintWide) {
                                    if (!flatRoofHit) {
                                        g.drawImage(flatHintImage, cardX[hintRow][hintCol] + 8, cardY[hintRow][hintCol], 20);
                                    }
                                } else if (!flatHintWide && !flatHit) {
                                    g.drawImage(flatHintImage, cardX[hintRow][hintCol] + 4, cardY[hintRow][hintCol], 20);
                                }
                            } else if (leftHint && !leftHit) {
                                g.drawImage(leftHintImage, cardX[hintRow][hintCol] + 11, cardY[hintRow][hintCol], 20);
                            }
                        }
                    } else if (level >= 2 && frameCount % 8 != 0) {
                        if (rightHint) {
                            if (hintTimer < 30) {
                                g.drawImage(rightHintImage, cardX[hintRow][hintCol] + 11, cardY[hintRow][hintCol], 20);
                            }
                            hintTimer++;
                        } else if (flatHint) {
                            if (hintTimer < 30) {
                                if (flatHintWide) {
                                    g.drawImage(flatHintImage, cardX[hintRow][hintCol] + 8, cardY[hintRow][hintCol], 20);
                                } else if (!flatHintWide) {
                                    g.drawImage(flatHintImage, cardX[hintRow][hintCol] + 4, cardY[hintRow][hintCol], 20);
                                }
                            }
                            hintTimer++;
                        } else if (leftHint) {
                            if (hintTimer < 30) {
                                g.drawImage(leftHintImage, cardX[hintRow][hintCol] + 11, cardY[hintRow][hintCol], 20);
                            }
                            hintTimer++;
                        }
                    }
                } else if (cardActive && startingRow) {
                    if (level < 2) {
                        if (frameCount % 8 != 0 && !leftHit) {
                            // Each row starts one column further right than the row below, so card
                            // (level−1, level) is the right card of the first pair under the new
                            // row. The hint sits 18 px above it.
                            g.drawImage(leftHintImage, cardX[level - 1][level], cardY[level - 1][level] - 18, 20);
                        }
                    } else if (level >= 2 && frameCount % 8 != 0) {
                        if (hintTimer < 30) {
                            g.drawImage(leftHintImage, cardX[level - 1][level], cardY[level - 1][level] - 18, 20);
                        }
                        hintTimer++;
                    }
                }
                // The held card is drawn after all rows and target hints, so it is always on top
                // of the board.
                if (holdingFlatCard) {
                    g.drawImage(cardImages[8], handX, handY, 20);
                }
                if (holdingRightCard) {
                    // While the hand is above the first card's top, the shadow stays on the ground
                    // line, 21 px below that card's top, and follows the hand only sideways.
                    if (level == 0 && wallCards[1][1] == 6 && handY < cardY[0][0]) {
                        g.drawImage(shadowImage, handX - 10, cardY[0][0] + 21, 20);
                    }
                    g.drawImage(cardImages[2], handX, handY, 20);
                } else if (holdingLeftCard) {
                    if (level == 0 && wallCards[1][1] == 6 && handY < cardY[0][0]) {
                        g.drawImage(shadowImage, handX, cardY[0][0] + 21, 20);
                    }
                    g.drawImage(cardImages[22], handX, handY, 20);
                }
                // Once a hit flag is set, the matching hint is drawn on the held card.
                if (cardActive && (flatHint || rightHint || leftHint) && frameCount % 8 != 0) {
                    if (rightHint) {
                        if (rightHit) {
                            g.drawImage(rightHintImage, handX, handY, 20);
                        }
                    } else if (flatHint) {
                        if (flatHintWide) {
                            if (flatRoofHit) {
                                g.drawImage(flatHintImage, handX, handY, 20);
                            }
                        } else if (!flatHintWide && flatHit) {
                            g.drawImage(flatHintImage, handX, handY, 20);
                        }
                    } else if (leftHint && leftHit) {
                        g.drawImage(leftHintImage, handX, handY, 20);
                    }
                }
                if (cardActive && startingRow && frameCount % 8 != 0 && leftHit) {
                    g.drawImage(leftHintImage, handX, handY, 20);
                }
                // The margins past the 128×160 play area are blacked out here. The dialogs drawn
                // after this are centred on screenWidth and screenHeight and cover the margins.
                g.setColor(0, 0, 0);
                g.fillRect(0, 160, 176, 100);
                g.fillRect(128, 0, 100, 208);
                if (leftCardRequested) {
                    if (leftCardBlocked == 1) {
                        g.setColor(1, 83, 0);
                        g.fillRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                        g.setColor(255, 255, 255);
                        g.drawRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                        font.drawText(g, "You can not use", screenWidth / 2 + 3, screenHeight / 2 - 18, 20, BitmapFont.fontImage1);
                        font.drawText(g, "this card for", screenWidth / 2 + 3, screenHeight / 2 - 5, 20, BitmapFont.fontImage1);
                        font.drawText(g, "the next move.", screenWidth / 2 + 3, screenHeight / 2 + 8, 20, BitmapFont.fontImage1);
                        // The clip is reset to the whole screen after each block of bitmap text.
                        // Later drawing relies on a full clip.
                        g.setClip(0, 0, screenWidth, screenHeight);
                    }
                } else if (rightCardRequested) {
                    if (rightCardBlocked == 1) {
                        g.setColor(1, 83, 0);
                        g.fillRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                        g.setColor(255, 255, 255);
                        g.drawRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                        font.drawText(g, "You can not use", screenWidth / 2 + 3, screenHeight / 2 - 18, 20, BitmapFont.fontImage1);
                        font.drawText(g, "this card for", screenWidth / 2 + 3, screenHeight / 2 - 5, 20, BitmapFont.fontImage1);
                        font.drawText(g, "the next move.", screenWidth / 2 + 3, screenHeight / 2 + 8, 20, BitmapFont.fontImage1);
                        g.setClip(0, 0, screenWidth, screenHeight);
                    }
                } else if (flatCardRequested && flatCardBlocked == 1) {
                    g.setColor(1, 83, 0);
                    g.fillRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                    g.setColor(255, 255, 255);
                    g.drawRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                    font.drawText(g, "You can not use", screenWidth / 2 + 3, screenHeight / 2 - 18, 20, BitmapFont.fontImage1);
                    font.drawText(g, "this card for", screenWidth / 2 + 3, screenHeight / 2 - 5, 20, BitmapFont.fontImage1);
                    font.drawText(g, "the next move.", screenWidth / 2 + 3, screenHeight / 2 + 8, 20, BitmapFont.fontImage1);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                // Move the held card; at the screen edge the whole board scrolls instead.
                if (holdingLeftCard || holdingRightCard || holdingFlatCard) {
                    // At an edge, the board scrolls under the hand instead of the hand moving.
                    // Ground, backdrop, curtains, view offsets, every placed card and roof, and
                    // the corner target while a row is being started all shift together, so they
                    // stay aligned.
                    if (moveDirection == 1) {
                        // Moving left scrolls the board whenever it is short of its left limit
                        // (groundX 0), wherever the hand is. The hand itself moves only once
                        // groundX is 0, and it stops at x 0.
                        if (groundX < 0 && handX >= 1) {
                            viewX++;
                            backdropX++;
                            groundX++;
                            leftCurtainX++;
                            rightCurtainX++;
                            for (int i1 = 0; i1 < 7; i1++) {
                                for (int i2 = 0; i2 < 14; i2++) {
                                    // Free places (6) and parked coordinates (−100) are not
                                    // shifted, so the −100 tests in the drawing and search code
                                    // still hold after a scroll.
                                    if (wallCards[i1][i2] != 6 && cardX[i1][i2] != -100 && cardY[i1][i2] != -100) {
                                        cardX[i1][i2]++;
                                    }
                                    if (roofCards[i1][i2] != 6 && roofX[i1][i2] != -100 && roofY[i1][i2] != -100) {
                                        roofX[i1][i2]++;
                                    }
                                }
                            }
                            if (startingRow) {
                                cornerX++;
                            }
                        } else if (handX >= 1) {
                            handX--;
                        }
                    } else if (moveDirection == 2) {
                        // Moving right scrolls only while the hand is past x 110 and groundX is
                        // above −32. This keeps groundX within −32..0, so the board is 32 px wider
                        // than the view. Example: at groundX −31 one more step reaches −32, and
                        // from then on the hand stays at 111.
                        if (handX > 110 && groundX > -32) {
                            viewX--;
                            backdropX--;
                            groundX--;
                            leftCurtainX--;
                            rightCurtainX--;
                            for (int i1 = 0; i1 < 7; i1++) {
                                for (int i2 = 0; i2 < 14; i2++) {
                                    if (wallCards[i1][i2] != 6 && cardX[i1][i2] != -100 && cardY[i1][i2] != -100) {
                                        cardX[i1][i2]--;
                                    }
                                    if (roofCards[i1][i2] != 6 && roofX[i1][i2] != -100 && roofY[i1][i2] != -100) {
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
                        // Vertical scrolling keeps viewY within −10..50. The hand stops at y 2 at
                        // the top and at y 135 at the bottom.
                        if (handY <= 2 && viewY < 50) {
                            viewY++;
                            leftCurtainY++;
                            backdropY++;
                            rightCurtainY++;
                            groundY++;
                            for (int i1 = 0; i1 < 7; i1++) {
                                for (int i2 = 0; i2 < 14; i2++) {
                                    if (wallCards[i1][i2] != 6 && cardX[i1][i2] != -100 && cardY[i1][i2] != -100) {
                                        cardY[i1][i2]++;
                                    }
                                    if (roofCards[i1][i2] != 6 && roofX[i1][i2] != -100 && roofY[i1][i2] != -100) {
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
                                    if (wallCards[i1][i2] != 6 && cardX[i1][i2] != -100 && cardY[i1][i2] != -100) {
                                        cardY[i1][i2]--;
                                    }
                                    if (roofCards[i1][i2] != 6 && roofX[i1][i2] != -100 && roofY[i1][i2] != -100) {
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
                if (holdingFlatCard) {
                    for (int i1 = 0; i1 < 6; i1++) {
                        int i2 = 0;
                        while (i2 < 12) {
                            // Rows 0–5 are scanned in order, and in each row only the first double
                            // pair without a roof is tested. A later row can overwrite flatRoofHit
                            // or flatHit from an earlier row within the same frame.
                            if (wallCards[i1][i2] != 1 || wallCards[i1][i2 + 1] != 2 || wallCards[i1][i2 + 2] != 1
                                    || wallCards[i1][i2 + 3] != 2 || roofCards[i1][i2 + 1] != 6) {
                                i2++;
                                continue;
                            }
                            // The branch follows the place above i2. A right card there means the
                            // roof must line up with the neighbouring roof. A free place or a
                            // marker means it lines up with the pair itself. A left card there
                            // skips the test.
                            if (wallCards[i1 + 1][i2] != 6 && wallCards[i1 + 1][i2] != 0) {
                                if (wallCards[i1 + 1][i2] == 2) {
                                    flatRoofHit = hitTest(g, roofX[i1][i2 - 1] + 21, roofY[i1][i2 - 1] + 8, handX, handY + 8, 4, 4, 2, 2);
                                    if (flatRoofHit) {
                                        snapCounter++;
                                        // This is the snap pause. On the first frame the hand
                                        // overlaps a valid place, the current direction is saved
                                        // and moveDirection is set to −1, so the hand stops. After
                                        // more than 5 overlapping frames on level 0, or more than
                                        // 3 on later levels, the saved direction is restored. Any
                                        // frame without overlap resets snapCounter, so the pause
                                        // repeats on the next approach.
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
                if (holdingLeftCard && startingRow) {
                    for (int i1 = 0; i1 < 7; i1++) {
                        if (i1 == level) {
                            for (int i2 = 0; i2 < 12; i2++) {
                                // For the first card of a new row, only row level is searched, for
                                // a marker (0) followed by a free, parked place. The target is 2
                                // px left of the right card one row down in the next column.
                                if (wallCards[i1][i2] == 0 && wallCards[i1][i2 + 1] == 6 && cardX[i1][i2 + 1] == -100
                                        && cardY[i1][i2 + 1] == -100) {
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
                if (holdingRightCard) {
                    for (int i1 = 0; i1 < 7; i1++) {
                        for (int i2 = 0; i2 < 14; i2++) {
                            // Any placed left card with a free, parked place to its right is a
                            // target. The hand's point (+1, +1) is tested against the left card's
                            // top right (+9, −1).
                            if (wallCards[i1][i2] == 1 && wallCards[i1][i2 + 1] == 6 && cardX[i1][i2] != -100 && cardY[i1][i2] != -100
                                    && cardX[i1][i2 + 1] == -100 && cardY[i1][i2 + 1] == -100) {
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
                    // Picking up a left card outside a starting row clears any right-card hint
                    // left from the previous move.
                    if (rightHint) {
                        rightHint = false;
                    }
                    for (int i1 = 0; i1 < 7; i1++) {
                        int i2 = 0;
                        while (i2 < 13) {
                            if (wallCards[i1][i2] != 2 || wallCards[i1][i2 + 1] != 6) {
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
                            // For left cards, only the lowest row that has a right card followed
                            // by a free place is tested, and only its first such place. rowFound
                            // carries the inner break out to the row loop and is cleared on the
                            // way out.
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
                // A drop is resolved in the frame it is requested, and dropRequested is cleared at
                // the end whatever happened, so a drop with no matching place has no effect. Only
                // the branch for the card being held runs. Each branch repeats the place search of
                // the snap code above, so the two searches must keep the same conditions.
                if (dropRequested) {
                    if (holdingRightCard) {
                        if (rightHint) {
                            rightHint = false;
                        }
                        for (int i1 = 0; i1 < 7; i1++) {
                            for (int i2 = 0; i2 < 14; i2++) {
                                if (wallCards[i1][i2] == 1 && wallCards[i1][i2 + 1] == 6 && cardX[i1][i2] != -100 && cardY[i1][i2] != -100
                                        && cardX[i1][i2 + 1] == -100 && cardY[i1][i2 + 1] == -100) {
                                    if (!rightDropHit) {
                                        // The hit flag is tested only while it is false, and it is
                                        // cleared once the card is placed, so one positive test in
                                        // this frame decides the drop. The test point and sizes
                                        // are the same as in the right-card snap test, so a place
                                        // the hand paused over is one the drop accepts.
                                        rightDropHit = hitTest(g, cardX[i1][i2] + 9, cardY[i1][i2] - 1, handX + 1, handY + 1, 4, 4, 1, 1);
                                    }
                                    // The release animation starts on every drop attempt, whether
                                    // it hits or misses.
                                    dropAnimation = 1;
                                    rightDropX = handX;
                                    rightDropY = handY;
                                    animFrame = 0;
                                    if (rightDropHit) {
                                        // On a hit, a right card lands 10 px right of its left
                                        // partner at the same height. The left-card branch below
                                        // uses the same 10 px step, so a pair spans 20 px.
                                        cardX[i1][i2 + 1] = cardX[i1][i2] + 10;
                                        cardY[i1][i2 + 1] = cardY[i1][i2];
                                        wallCards[i1][i2 + 1] = 2;
                                        rightDropHit = false;
                                        holdingRightCard = false;
                                        cardActive = false;
                                        selectedSlot = 0;
                                        // columnHeights counts completed pairs per row. The score
                                        // is their sum, and the score card lists row r as "Level
                                        // r+1". Right-card hits raise it; collapses lower it.
                                        columnHeights[i1]++;
                                        // On level 6 the right card that lands finishes the game.
                                        // selectedSlot −1 leaves no HUD slot highlighted.
                                        if (level == 6) {
                                            selectedSlot = -1;
                                            gameComplete = true;
                                        }
                                        break;
                                    }
                                    // A missed right card on levels 0–5 takes its left partner
                                    // down with it. Both places become free, the pair-fall
                                    // animation starts from the partner's position and the hand's
                                    // position, and the hand is parked at −200, off the board.
                                    // cardActive and selectedSlot are reset only when that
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
                                        wallCards[i1][i2] = 6;
                                        wallCards[i1][i2 + 1] = 6;
                                        handX = -200;
                                        handY = -200;
                                        pairFallDone = false;
                                        holdingRightCard = false;
                                        break;
                                    }
                                    // On level 6 a miss leaves the right card where it was
                                    // released, and the rest is stepped by applyMove once per
                                    // frame while collapseActive is 1.
                                    if (!rightDropHit && level == 6) {
                                        collapseActive = 1;
                                        cardX[i1][i2 + 1] = handX;
                                        cardY[i1][i2 + 1] = handY;
                                        wallCards[i1][i2 + 1] = 2;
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
                        for (int i1 = 0; i1 < 7; i1++) {
                            int i2 = 0;
                            while (i2 < 13) {
                                if (wallCards[i1][i2] != 2 || wallCards[i1][i2 + 1] != 6 || cardX[i1][i2] == -100 || cardY[i1][i2] == -100
                                        || cardX[i1][i2 + 1] != -100 || cardY[i1][i2 + 1] != -100) {
                                    i2++;
                                    continue;
                                }
                                // This is the same pattern as for the right card. The test point
                                // (right card +9, +27) and sizes match the left-card snap test. On
                                // a hit the left card goes 10 px right of the right card it leans
                                // on. On a miss it falls from the hand position and its place
                                // stays free.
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
                                    wallCards[i1][i2 + 1] = 1;
                                    leftDropHit = false;
                                    handX = -200;
                                    handY = -200;
                                    holdingLeftCard = false;
                                    cardActive = false;
                                    selectedSlot = 0;
                                } else {
                                    fallingX[i1][i2 + 1] = handX;
                                    fallingY[i1][i2 + 1] = handY;
                                    fallingType[i1][i2 + 1] = 1;
                                    fallingFrame[i1][i2 + 1] = 0;
                                    cardX[i1][i2 + 1] = -100;
                                    cardY[i1][i2 + 1] = -100;
                                    wallCards[i1][i2 + 1] = 6;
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
                        if (leftHint) {
                            leftHint = false;
                        }
                        for (int i1 = 0; i1 < 7; i1++) {
                            if (i1 == level) {
                                for (int i2 = 0; i2 < 12; i2++) {
                                    if (wallCards[i1][i2] == 0 && wallCards[i1][i2 + 1] == 6 && cardX[i1][i2 + 1] == -100
                                            && cardY[i1][i2 + 1] == -100) {
                                        // The starting-row target is 2 px left of the right card
                                        // one row down, at column level. On a hit the card stays
                                        // exactly where it was released, not snapped to a computed
                                        // place, and startingRow is cleared. A miss leaves
                                        // startingRow set, so the next left card is again treated
                                        // as the row's first.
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
                                            wallCards[i1][i2 + 1] = 1;
                                            cornerDropHit = false;
                                            holdingLeftCard = false;
                                            cardActive = false;
                                            selectedSlot = 0;
                                            startingRow = false;
                                            break;
                                        }
                                        fallingX[i1][i2 + 1] = handX;
                                        fallingY[i1][i2 + 1] = handY;
                                        fallingType[i1][i2 + 1] = 1;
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
                        if (flatHint) {
                            flatHint = false;
                            flatHintWide = false;
                        }
                        for (int i1 = 0; i1 < 7; i1++) {
                            for (int i2 = 0; i2 < 12; i2++) {
                                // A flat card needs two complete pairs side by side (left, right,
                                // left, right from column i2) with no roof yet at i2+1, the right
                                // card of the first pair.
                                if (wallCards[i1][i2] == 1 && wallCards[i1][i2 + 1] == 2 && wallCards[i1][i2 + 2] == 1 && wallCards[i1][i2 + 3] == 2
                                        && roofCards[i1][i2 + 1] == 6) {
                                    // When the place above i2 is free or a marker, the roof is
                                    // aimed at the first left card's middle (+9, +11). On a hit it
                                    // is laid 2 px right of that card at the same height.
                                    if (wallCards[i1 + 1][i2] == 6 || wallCards[i1 + 1][i2] == 0) {
                                        if (!flatDropHit) {
                                            flatDropHit = hitTest(g, cardX[i1][i2] + 9, cardY[i1][i2] + 11, handX + 7, handY + 10, 3, 3,
                                                    3, 3);
                                        }
                                        dropAnimation = 3;
                                        // The flat release shows two hands: the left one 17 px
                                        // left of the hand point, the right one 34 px right of it,
                                        // both 20 px higher.
                                        leftDropX = handX - 17;
                                        leftDropY = handY - 20;
                                        rightDropX = handX + 34;
                                        rightDropY = handY - 20;
                                        animFrame = 0;
                                        if (flatDropHit) {
                                            roofCards[i1][i2 + 1] = 1;
                                            roofX[i1][i2 + 1] = cardX[i1][i2] + 2;
                                            roofY[i1][i2 + 1] = cardY[i1][i2];
                                            handX = -200;
                                            handY = -200;
                                            cardActive = false;
                                            selectedSlot = 0;
                                            holdingFlatCard = false;
                                            flatDropHit = false;
                                            // flatPlaced counts roofs laid in the current level.
                                            // It is cleared together with cardsTaken when the
                                            // level completes.
                                            flatPlaced++;
                                            // A level ends when its roof lands at i2 = 10 − level,
                                            // putting the roof at column 11 − level, which is the
                                            // last roof of that row in the demo build. Level 2,
                                            // for example, ends with i2 8 and the roof at column
                                            // 9. Level 6 has no roof and ends with its right card
                                            // instead.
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
                                        // The near-miss test is much wider than the placement test
                                        // (14×10 and 8×6 against 3×3). A flat card dropped close
                                        // to the target, but not on it, knocks cards down. Only a
                                        // drop outside that area gives the "Choose right place"
                                        // message.
                                        if (!flatCollapseHit) {
                                            flatCollapseHit = hitTest(g, cardX[i1][i2] + 5, cardY[i1][i2], handX + 7, handY + 12, 14, 10, 8, 6);
                                        }
                                        if (flatCollapseHit) {
                                            // On level 0 the collapse is local. The flat card
                                            // drops straight down (roof state 4), and every wall
                                            // card from i2+2 to the end of the row falls, leaving
                                            // the pair at i2 standing. Each fallen right card
                                            // takes one from columnHeights, never below 0. Roofs
                                            // at the fallen places start their own slide (state
                                            // 2).
                                            if (level == 0) {
                                                roofCards[i1][i2 + 1] = 4;
                                                roofX[i1][i2 + 1] = handX;
                                                roofY[i1][i2 + 1] = handY;
                                                roofFrame[i1][i2 + 1] = 0;
                                                handX = -200;
                                                handY = -200;
                                                for (int i3 = i2 + 2; i3 < 14; i3++) {
                                                    if (wallCards[i1][i3] != 6) {
                                                        if (wallCards[i1][i3] == 1) {
                                                            wallCards[i1][i3] = 6;
                                                            fallingType[i1][i3] = 1;
                                                            fallingX[i1][i3] = cardX[i1][i3];
                                                            fallingY[i1][i3] = cardY[i1][i3];
                                                            fallingFrame[i1][i3] = 0;
                                                            cardX[i1][i3] = -100;
                                                            cardY[i1][i3] = -100;
                                                        } else if (wallCards[i1][i3] == 2) {
                                                            wallCards[i1][i3] = 6;
                                                            fallingType[i1][i3] = 2;
                                                            fallingX[i1][i3] = cardX[i1][i3];
                                                            fallingY[i1][i3] = cardY[i1][i3];
                                                            fallingFrame[i1][i3] = 0;
                                                            cardX[i1][i3] = -100;
                                                            cardY[i1][i3] = -100;
                                                            if (columnHeights[i1] > 0) {
                                                                columnHeights[i1]--;
                                                            }
                                                        }
                                                        if (roofCards[i1][i3] != 6) {
                                                            roofCards[i1][i3] = 2;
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
                                            // On levels 1–5 the collapse row follows the level
                                            // number and the column comes from the matched place.
                                            // The sequence then runs through applyMove once per
                                            // frame while collapseActive is 1.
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
                                        // When the drop is not even close, the flat card is
                                        // discarded and the message timer starts. The wrongPlace
                                        // handling below resets cardActive after 20 frames.
                                        wrongPlace = true;
                                        holdingFlatCard = false;
                                        animFrame = 0;
                                        break;
                                    }
                                    // When the place above i2 already holds a right card, the roof
                                    // is aimed at the right edge of the roof left of this gap
                                    // (that roof +21, +8). A hit keeps the card at the hand
                                    // position. The near-miss here always uses the local collapse,
                                    // whatever the level.
                                    if (wallCards[i1 + 1][i2] == 2) {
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
                                        if (flatDropHit) {
                                            roofCards[i1][i2 + 1] = 1;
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
                                        if (flatCollapseHit) {
                                            roofCards[i1][i2 + 1] = 4;
                                            roofX[i1][i2 + 1] = handX;
                                            roofY[i1][i2 + 1] = handY;
                                            roofFrame[i1][i2 + 1] = 0;
                                            handX = -200;
                                            handY = -200;
                                            for (int i3 = i2 + 2; i3 < 14; i3++) {
                                                if (wallCards[i1][i3] != 6) {
                                                    if (wallCards[i1][i3] == 1) {
                                                        wallCards[i1][i3] = 6;
                                                        fallingType[i1][i3] = 1;
                                                        fallingX[i1][i3] = cardX[i1][i3];
                                                        fallingY[i1][i3] = cardY[i1][i3];
                                                        fallingFrame[i1][i3] = 0;
                                                        cardX[i1][i3] = -100;
                                                        cardY[i1][i3] = -100;
                                                    } else if (wallCards[i1][i3] == 2) {
                                                        wallCards[i1][i3] = 6;
                                                        fallingType[i1][i3] = 2;
                                                        fallingX[i1][i3] = cardX[i1][i3];
                                                        fallingY[i1][i3] = cardY[i1][i3];
                                                        fallingFrame[i1][i3] = 0;
                                                        cardX[i1][i3] = -100;
                                                        cardY[i1][i3] = -100;
                                                        if (columnHeights[i1] > 0) {
                                                            columnHeights[i1]--;
                                                        }
                                                    }
                                                    if (roofCards[i1][i3] != 6) {
                                                        roofCards[i1][i3] = 2;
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
                    dropRequested = false;
                }
                // The "Choose right place" box shows for 15 frames. At frame 19 the flag is
                // cleared and cardActive and selectedSlot are reset.
                if (wrongPlace) {
                    if (animFrame < 15) {
                        g.setColor(1, 83, 0);
                        g.fillRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                        g.setColor(255, 255, 255);
                        g.drawRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                        font.drawText(g, "Choose right place", screenWidth / 2 + 3, screenHeight / 2, 20, BitmapFont.fontImage1);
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
                // While collapseActive is 1, applyMove gets one more frame on each paint, and
                // collapseFrame counts those frames.
                if (collapseActive == 1) {
                    collapseFrame++;
                    applyMove(collapseRow, collapseFrame, collapseRow, collapseCol);
                }
                // Falling card animations; frame images are loaded only for the frame that needs them.
                for (int i1 = 0; i1 < 7; i1++) {
                    for (int i2 = 0; i2 < 14; i2++) {
                        // A falling left card (type 1) is drawn upright on frame 0, steps through
                        // tilt images on frames 1–7, and lies flat on frames 8–11. It moves +3, +3
                        // on frames 1–4, 6 and 7 and once more at frame 8, for 21 px right and 21
                        // px down in all.
                        if (fallingType[i1][i2] == 1) {
                            if (fallingFrame[i1][i2] < 1) {
                                g.drawImage(cardImages[22], fallingX[i1][i2], fallingY[i1][i2], 20);
                            } else if (fallingFrame[i1][i2] < 2) {
                                // Each tilt image is loaded just before it is drawn, and its slot
                                // is set to null right after, so no tilt image is kept between
                                // draws. A failed load is ignored here.
                                try {
                                    if (cardImages[21] == null) {
                                        cardImages[21] = Image.createImage("/card20.png");
                                    }
                                } catch (Exception e) {}
                                fallingX[i1][i2] += 3;
                                fallingY[i1][i2] += 3;
                                g.drawImage(cardImages[21], fallingX[i1][i2], fallingY[i1][i2], 20);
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
                                g.drawImage(cardImages[20], fallingX[i1][i2], fallingY[i1][i2], 20);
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
                                g.drawImage(cardImages[19], fallingX[i1][i2], fallingY[i1][i2], 20);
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
                                g.drawImage(cardImages[18], fallingX[i1][i2], fallingY[i1][i2], 20);
                                if (cardImages[18] != null) {
                                    cardImages[18] = null;
                                }
                            } else if (fallingFrame[i1][i2] < 6) {
                                try {
                                    if (cardImages[17] == null) {
                                        cardImages[17] = Image.createImage("/card17.png");
                                    }
                                } catch (Exception e) {}
                                g.drawImage(cardImages[17], fallingX[i1][i2], fallingY[i1][i2], 20);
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
                                g.drawImage(cardImages[16], fallingX[i1][i2], fallingY[i1][i2], 20);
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
                                g.drawImage(cardImages[15], fallingX[i1][i2], fallingY[i1][i2], 20);
                                if (cardImages[15] != null) {
                                    cardImages[15] = null;
                                }
                            } else if (fallingFrame[i1][i2] <= 12) {
                                if (fallingFrame[i1][i2] == 8) {
                                    fallingX[i1][i2] += 3;
                                    fallingY[i1][i2] += 3;
                                }
                                g.drawImage(cardImages[8], fallingX[i1][i2], fallingY[i1][i2], 20);
                            }
                            // The frame stops at 12, and the slot is cleared in the same call that
                            // reaches 12. Frames 0–11 are drawn, and fallingType returns to −1.
                            if (fallingFrame[i1][i2] < 12) {
                                fallingFrame[i1][i2]++;
                            }
                            if (fallingFrame[i1][i2] == 12) {
                                fallingFrame[i1][i2] = 0;
                                fallingX[i1][i2] = -1;
                                fallingY[i1][i2] = -1;
                                fallingType[i1][i2] = -1;
                            }
                        } else if (fallingType[i1][i2] == 2) {
                            // A falling right card (type 2) tips left and speeds up. Its steps are
                            // (−3,+3), (−4,+4), (−1,+4), (−2,+5), none at frame 5, (−3,+6),
                            // (−3,+6), then (−3,+8) at frame 8, for 19 px left and 36 px down in
                            // all.
                            if (fallingFrame[i1][i2] < 1) {
                                g.drawImage(cardImages[2], fallingX[i1][i2], fallingY[i1][i2], 20);
                            } else if (fallingFrame[i1][i2] < 2) {
                                try {
                                    if (cardImages[0] == null) {
                                        cardImages[0] = Image.createImage("/card0.png");
                                    }
                                } catch (Exception e) {}
                                fallingX[i1][i2] -= 3;
                                fallingY[i1][i2] += 3;
                                g.drawImage(cardImages[0], fallingX[i1][i2], fallingY[i1][i2], 20);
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
                                g.drawImage(cardImages[1], fallingX[i1][i2], fallingY[i1][i2], 20);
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
                                g.drawImage(cardImages[3], fallingX[i1][i2], fallingY[i1][i2], 20);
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
                                g.drawImage(cardImages[4], fallingX[i1][i2], fallingY[i1][i2], 20);
                                if (cardImages[4] != null) {
                                    cardImages[4] = null;
                                }
                            } else if (fallingFrame[i1][i2] < 6) {
                                try {
                                    if (cardImages[5] == null) {
                                        cardImages[5] = Image.createImage("/card5.png");
                                    }
                                } catch (Exception e) {}
                                g.drawImage(cardImages[5], fallingX[i1][i2], fallingY[i1][i2], 20);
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
                                g.drawImage(cardImages[6], fallingX[i1][i2], fallingY[i1][i2], 20);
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
                                g.drawImage(cardImages[7], fallingX[i1][i2], fallingY[i1][i2], 20);
                                if (cardImages[7] != null) {
                                    cardImages[7] = null;
                                }
                            } else if (fallingFrame[i1][i2] <= 12) {
                                if (fallingFrame[i1][i2] == 8) {
                                    fallingX[i1][i2] -= 3;
                                    fallingY[i1][i2] += 8;
                                }
                                g.drawImage(cardImages[8], fallingX[i1][i2], fallingY[i1][i2], 20);
                            }
                            if (fallingFrame[i1][i2] < 12) {
                                fallingFrame[i1][i2]++;
                            }
                            if (fallingFrame[i1][i2] == 12) {
                                fallingFrame[i1][i2] = 0;
                                fallingX[i1][i2] = -1;
                                fallingY[i1][i2] = -1;
                                fallingType[i1][i2] = -1;
                            }
                        }
                        // roofCards 2 and 3 are roofs sliding off, each with its own image set.
                        // Frames 1, 2 and 3 move them by (+2,+6), (+3,+6) and (+6,+6), 11 px right
                        // and 18 px down in all. After frame 6 the place returns to 6 (no roof).
                        if (roofCards[i1][i2] == 2) {
                            if (roofFrame[i1][i2] < 1) {
                                g.drawImage(cardImages[8], roofX[i1][i2], roofY[i1][i2], 20);
                            } else if (roofFrame[i1][i2] < 2) {
                                try {
                                    if (cardImages[9] == null) {
                                        cardImages[9] = Image.createImage("/card9.png");
                                    }
                                } catch (Exception e) {}
                                roofX[i1][i2] += 2;
                                roofY[i1][i2] += 6;
                                g.drawImage(cardImages[9], roofX[i1][i2], roofY[i1][i2], 20);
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
                                g.drawImage(cardImages[11], roofX[i1][i2], roofY[i1][i2], 20);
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
                                g.drawImage(cardImages[13], roofX[i1][i2], roofY[i1][i2], 20);
                                if (cardImages[13] != null) {
                                    cardImages[13] = null;
                                }
                            }
                            if (roofFrame[i1][i2] < 6) {
                                roofFrame[i1][i2]++;
                            } else if (roofFrame[i1][i2] == 6) {
                                roofFrame[i1][i2] = 0;
                                roofCards[i1][i2] = 6;
                                roofX[i1][i2] -= -100;
                                roofY[i1][i2] = -100;
                                fallingType[i1][i2] = -1;
                            }
                        } else if (roofCards[i1][i2] == 3) {
                            if (roofFrame[i1][i2] < 1) {
                                g.drawImage(cardImages[8], roofX[i1][i2], roofY[i1][i2], 20);
                            } else if (roofFrame[i1][i2] < 2) {
                                try {
                                    if (cardImages[10] == null) {
                                        cardImages[10] = Image.createImage("/card10.png");
                                    }
                                } catch (Exception e) {}
                                roofX[i1][i2] += 2;
                                roofY[i1][i2] += 6;
                                g.drawImage(cardImages[10], roofX[i1][i2], roofY[i1][i2], 20);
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
                                g.drawImage(cardImages[12], roofX[i1][i2], roofY[i1][i2], 20);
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
                                g.drawImage(cardImages[14], roofX[i1][i2], roofY[i1][i2], 20);
                                if (cardImages[14] != null) {
                                    cardImages[14] = null;
                                }
                            }
                            if (roofFrame[i1][i2] < 6) {
                                roofFrame[i1][i2]++;
                            } else if (roofFrame[i1][i2] == 6) {
                                roofFrame[i1][i2] = 0;
                                roofCards[i1][i2] = 6;
                                roofX[i1][i2] -= -100;
                                roofY[i1][i2] = -100;
                                fallingType[i1][i2] = -1;
                            }
                        } else if (roofCards[i1][i2] == 4) {
                            if (roofFrame[i1][i2] < 6) {
                                roofY[i1][i2] += 3;
                                g.drawImage(cardImages[8], roofX[i1][i2], roofY[i1][i2], 20);
                            }
                            if (roofFrame[i1][i2] < 6) {
                                roofFrame[i1][i2]++;
                            }
                            if (roofFrame[i1][i2] == 5) {
                                roofFrame[i1][i2] = 0;
                                roofCards[i1][i2] = 6;
                                roofX[i1][i2] -= -100;
                                roofY[i1][i2] = -100;
                                fallingType[i1][i2] = -1;
                            }
                        }
                    }
                }
                // A misplaced right card knocks down itself and its partner.
                if (!pairFallDone) {
                    // The pair fall lasts 10 frames (0–9). The left card moves toward the lower
                    // right and the right card toward the lower left, with the same per-frame
                    // steps as the single falls up to frame 8.
                    if (fallFrame < 1) {
                        g.drawImage(cardImages[22], fallingLeftX, fallingLeftY, 20);
                        g.drawImage(cardImages[2], fallingRightX, fallingRightY, 20);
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
                        g.drawImage(cardImages[21], fallingLeftX, fallingLeftY, 20);
                        g.drawImage(cardImages[0], fallingRightX, fallingRightY, 20);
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
                        g.drawImage(cardImages[20], fallingLeftX, fallingLeftY, 20);
                        g.drawImage(cardImages[1], fallingRightX, fallingRightY, 20);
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
                        g.drawImage(cardImages[19], fallingLeftX, fallingLeftY, 20);
                        g.drawImage(cardImages[3], fallingRightX, fallingRightY, 20);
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
                        g.drawImage(cardImages[18], fallingLeftX, fallingLeftY, 20);
                        g.drawImage(cardImages[4], fallingRightX, fallingRightY, 20);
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
                        g.drawImage(cardImages[17], fallingLeftX, fallingLeftY, 20);
                        g.drawImage(cardImages[5], fallingRightX, fallingRightY, 20);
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
                        g.drawImage(cardImages[16], fallingLeftX, fallingLeftY, 20);
                        g.drawImage(cardImages[6], fallingRightX, fallingRightY, 20);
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
                        g.drawImage(cardImages[15], fallingLeftX, fallingLeftY, 20);
                        g.drawImage(cardImages[7], fallingRightX, fallingRightY, 20);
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
                        g.drawImage(cardImages[8], fallingLeftX, fallingLeftY, 20);
                        g.drawImage(cardImages[8], fallingRightX, fallingRightY, 20);
                    }
                    if (fallFrame < 10) {
                        fallFrame++;
                    }
                    if (fallFrame == 10) {
                        fallFrame = 0;
                        pairFallDone = true;
                        fallingLeftX = -20;
                        fallingLeftY = -20;
                        fallingRightX = -30;
                        fallingRightY = -30;
                        cardActive = false;
                        selectedSlot = 0;
                        // If the fallen pair was the very first one, the first left card is put
                        // back at (−10, 117) and the intro runs again to slide it in. Any other
                        // fallen left card's place is freed and parked.
                        if (fallRow == 0 && fallCol == 0) {
                            cardX[0][0] = -10;
                            cardY[0][0] = 117;
                            wallCards[0][0] = 1;
                            boardIntro = true;
                        } else {
                            cardX[fallRow][fallCol] = -100;
                            cardY[fallRow][fallCol] = -100;
                            wallCards[fallRow][fallCol] = 6;
                        }
                    }
                }
                g.drawImage(hudImage, 0, 0, 20);
                // While no card is held, a yellow 15×18 frame marks HUD slot selectedSlot at x = 2
                // + 19·slot (2, 21, 40). Other values, such as −1 after a finish, draw no frame.
                if (!cardActive) {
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
                // totalScore is recomputed from columnHeights every frame, so its initial value is
                // never shown.
                totalScore = columnHeights[0] + columnHeights[1] + columnHeights[2] + columnHeights[3] + columnHeights[4] + columnHeights[5] + columnHeights[6];
                if (!demoMode) {
                    // Font.getFont(0, 1, 0) is the system face, bold, medium size. Anchor 17 is
                    // top with horizontal centre.
                    g.setFont(Font.getFont(0, 1, 0));
                    g.setColor(0, 0, 255);
                    g.drawString("" + totalScore, screenWidth / 2 + 45, 5, 17);
                    g.setColor(0, 0, 0);
                }
                if (levelComplete && demoPhase < 70) {
                    g.setColor(1, 83, 0);
                    g.fillRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                    g.setColor(255, 255, 255);
                    g.drawRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                    font.drawText(g, "   Well Done! ", screenWidth / 2 + 3, screenHeight / 2 - 18, 20, BitmapFont.fontImage1);
                    font.drawText(g, " Move on to next", screenWidth / 2 + 5, screenHeight / 2 - 3, 20, BitmapFont.fontImage1);
                    font.drawText(g, "   level now.", screenWidth / 2 + 3, screenHeight / 2 + 12, 20, BitmapFont.fontImage1);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                // After the final level, the "Well Done" box stays until showFinalScore is set.
                // The score card is then drawn over the board.
                if (gameComplete && !showFinalScore) {
                    g.setColor(1, 83, 0);
                    g.fillRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                    g.setColor(255, 255, 255);
                    g.drawRect(screenWidth / 2 - 60, screenHeight / 2 - 30, 120, 60);
                    font.drawText(g, "     Well Done! ", screenWidth / 2 + 3, screenHeight / 2 - 18, 20, BitmapFont.fontImage1);
                    font.drawText(g, " You have completed ", screenWidth / 2 + 3, screenHeight / 2 - 3, 20, BitmapFont.fontImage1);
                    font.drawText(g, "  all the levels.", screenWidth / 2 + 3, screenHeight / 2 + 12, 20, BitmapFont.fontImage1);
                    g.setClip(0, 0, screenWidth, screenHeight);
                } else if (gameComplete && showFinalScore) {
                    g.setColor(1, 83, 0);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    font.drawText(g, "ScoreCard", screenWidth / 2, 5, 20, BitmapFont.fontImage1);
                    font.drawText(g, "Level ", screenWidth / 2 - 35, 23, 20, BitmapFont.fontImage3);
                    font.drawText(g, "Houses Built", screenWidth / 2 + 25, 23, 20, BitmapFont.fontImage3);
                    font.drawText(g, "Level1 : ", screenWidth / 2 - 30, 35, 20, BitmapFont.fontImage1);
                    font.drawText(g, "Level2 : ", screenWidth / 2 - 30, 47, 20, BitmapFont.fontImage1);
                    font.drawText(g, "Level3 : ", screenWidth / 2 - 30, 59, 20, BitmapFont.fontImage1);
                    font.drawText(g, "Level4 : ", screenWidth / 2 - 30, 71, 20, BitmapFont.fontImage1);
                    font.drawText(g, "Level5 : ", screenWidth / 2 - 30, 83, 20, BitmapFont.fontImage1);
                    font.drawText(g, "Level6 : ", screenWidth / 2 - 30, 95, 20, BitmapFont.fontImage1);
                    font.drawText(g, "Level7 : ", screenWidth / 2 - 30, 107, 20, BitmapFont.fontImage1);
                    font.drawText(g, "" + this.midlet.board.columnHeights[0], screenWidth / 2 + 30, 35, 20, BitmapFont.fontImage1);
                    font.drawText(g, "" + this.midlet.board.columnHeights[1], screenWidth / 2 + 30, 47, 20, BitmapFont.fontImage1);
                    font.drawText(g, "" + this.midlet.board.columnHeights[2], screenWidth / 2 + 30, 59, 20, BitmapFont.fontImage1);
                    font.drawText(g, "" + this.midlet.board.columnHeights[3], screenWidth / 2 + 30, 71, 20, BitmapFont.fontImage1);
                    font.drawText(g, "" + this.midlet.board.columnHeights[4], screenWidth / 2 + 30, 83, 20, BitmapFont.fontImage1);
                    font.drawText(g, "" + this.midlet.board.columnHeights[5], screenWidth / 2 + 30, 95, 20, BitmapFont.fontImage1);
                    font.drawText(g, "" + this.midlet.board.columnHeights[6], screenWidth / 2 + 30, 107, 20, BitmapFont.fontImage1);
                    font.drawText(g, "house of cards: ", screenWidth / 2 - 10, 122, 20, BitmapFont.fontImage3);
                    font.drawText(g, "" + this.midlet.board.totalScore, screenWidth / 2 + 40, 122, 20, BitmapFont.fontImage1);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setColor(0, 0, 0);
                    g.drawLine(0, 20, screenWidth, 20);
                    g.drawLine(0, 30, screenWidth, 30);
                    g.drawLine(0, 120, screenWidth, 120);
                    g.drawLine(0, 130, screenWidth, 130);
                }
                // The "Save Game" soft-key label is hidden in the demo and after the game is
                // complete.
                if (!demoMode && !gameComplete) {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, screenHeight - 10, 75, 20);
                    g.drawImage(shadowImage, 0, screenHeight - 10, 20);
                    g.drawImage(shadowImage, 25, screenHeight - 10, 20);
                    g.drawImage(shadowImage, 50, screenHeight - 10, 20);
                    g.drawImage(this.midlet.menu.arrowDown, 0, screenHeight - 8, 20);
                    font.drawText(g, "Save Game", 40, screenHeight - 8, 20, BitmapFont.fontImage1);
                }
                g.setColor(0, 0, 0);
                // These last fills crop anything drawn past the 128×160 play area in this frame.
                g.fillRect(128, 0, 150, 208);
                g.fillRect(0, 160, 176, 100);
            } else if (scoreCardShown && !saveRequested && !tutorial) {
                g.setColor(1, 83, 0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                font.drawText(g, "ScoreCard", screenWidth / 2, 5, 20, BitmapFont.fontImage1);
                font.drawText(g, "Level ", screenWidth / 2 - 35, 23, 20, BitmapFont.fontImage3);
                font.drawText(g, "Houses Built", screenWidth / 2 + 25, 23, 20, BitmapFont.fontImage3);
                font.drawText(g, "Level1 : ", screenWidth / 2 - 30, 35, 20, BitmapFont.fontImage1);
                font.drawText(g, "Level2 : ", screenWidth / 2 - 30, 47, 20, BitmapFont.fontImage1);
                font.drawText(g, "Level3 : ", screenWidth / 2 - 30, 59, 20, BitmapFont.fontImage1);
                font.drawText(g, "Level4 : ", screenWidth / 2 - 30, 71, 20, BitmapFont.fontImage1);
                font.drawText(g, "Level5 : ", screenWidth / 2 - 30, 83, 20, BitmapFont.fontImage1);
                font.drawText(g, "Level6 : ", screenWidth / 2 - 30, 95, 20, BitmapFont.fontImage1);
                font.drawText(g, "Level7 : ", screenWidth / 2 - 30, 107, 20, BitmapFont.fontImage1);
                font.drawText(g, "" + this.midlet.board.columnHeights[0], screenWidth / 2 + 30, 35, 20, BitmapFont.fontImage1);
                font.drawText(g, "" + this.midlet.board.columnHeights[1], screenWidth / 2 + 30, 47, 20, BitmapFont.fontImage1);
                font.drawText(g, "" + this.midlet.board.columnHeights[2], screenWidth / 2 + 30, 59, 20, BitmapFont.fontImage1);
                font.drawText(g, "" + this.midlet.board.columnHeights[3], screenWidth / 2 + 30, 71, 20, BitmapFont.fontImage1);
                font.drawText(g, "" + this.midlet.board.columnHeights[4], screenWidth / 2 + 30, 83, 20, BitmapFont.fontImage1);
                font.drawText(g, "" + this.midlet.board.columnHeights[5], screenWidth / 2 + 30, 95, 20, BitmapFont.fontImage1);
                font.drawText(g, "" + this.midlet.board.columnHeights[6], screenWidth / 2 + 30, 107, 20, BitmapFont.fontImage1);
                font.drawText(g, "house of cards: ", screenWidth / 2 - 10, 122, 20, BitmapFont.fontImage3);
                font.drawText(g, "" + this.midlet.board.totalScore, screenWidth / 2 + 40, 122, 20, BitmapFont.fontImage1);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(0, 0, 0);
                g.drawLine(0, 20, screenWidth, 20);
                g.drawLine(0, 30, screenWidth, 30);
                g.drawLine(0, 120, screenWidth, 120);
                g.drawLine(0, 130, screenWidth, 130);
            } else if (tutorial) {
                // tutorialFrame 0 (re)initialises the scripted tutorial, including hiding the
                // setup menu, so setting tutorialFrame back to 0 restarts it.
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
                g.drawImage(backdropImage, 40, 47, 20);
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
                g.drawImage(groundImage, 0, 120, 20);
                g.setColor(0, 0, 0);
                g.fillRect(0, 160, 176, 100);
                g.fillRect(128, 0, 100, 208);
                // The left card slides in 2 px per frame from x −15 and stops at 11 after 13
                // frames. animFrame −1 marks its release as finished.
                if (tutorialCardX < 10) {
                    tutorialCardX += 2;
                    animFrame = 0;
                    g.drawImage(leftHandImage, tutorialCardX - 20, tutorialCardY - 2, 20);
                } else if (tutorialCardX >= 10) {
                    if (animFrame != -1) {
                        animFrame++;
                    }
                    if (animFrame < 6 && animFrame != -1) {
                        g.drawImage(leftReleaseImage, tutorialCardX - 20, tutorialCardY - 7, 20);
                    }
                    if (animFrame == 6) {
                        animFrame = -1;
                    }
                }
                // Ten frames after the release, the right card follows a fixed path: left along y
                // 42 to x 80, down to 72, right to 110, down to 92, left to 20, and down to 122,
                // 230 frames in all. tutorialTip changes on the first, fourth and sixth legs.
                if (animFrame == -1) {
                    tutorialDelay++;
                }
                if (animFrame == -1 && tutorialDelay >= 10) {
                    // At the end point, demoPhase counts frames. The release image shows while it
                    // is below 10, and the setup menu opens at 20.
                    if (tutorialHandY == 122 && tutorialHandX == 20) {
                        demoPhase++;
                        if (demoPhase < 10) {
                            g.drawImage(rightReleaseImage, tutorialHandX - 7, tutorialHandY - 2, 20);
                        }
                    } else {
                        g.drawImage(rightHandImage, tutorialHandX - 6, tutorialHandY - 2, 20);
                    }
                    if (tutorialDelay % 8 != 0 && !tutorialMenu) {
                        g.drawImage(rightHintImage, tutorialCardX + 11, tutorialCardY, 20);
                    }
                    g.drawImage(cardImages[2], tutorialHandX, tutorialHandY, 20);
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
                g.drawImage(cardImages[22], tutorialCardX, tutorialCardY, 20);
                g.drawImage(hudImage, 0, 0, 20);
                if (tipTimer < 40 && tipTimer != 0 && !tutorialMenu) {
                    g.setColor(0, 0, 0);
                    g.drawRect(0, 0, 128, 50);
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, 128, 50);
                    g.fillRect(2, 2, 124, 46);
                }
                if (tutorialTip == 1 || tutorialTip == 2 || tutorialTip == 3 && !tutorialMenu) {
                    g.setColor(0, 0, 0);
                    g.drawRect(0, 0, 128, 50);
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, 128, 50);
                    g.fillRect(2, 2, 124, 46);
                }
                if (tutorialTip == 1) {
                    tipTimer++;
                    font.drawText(g, "The position where", screenWidth / 2, 3, 20, BitmapFont.fontImage3);
                    font.drawText(g, "the next card should", screenWidth / 2, 13, 20, BitmapFont.fontImage3);
                    font.drawText(g, "be placed is shown", screenWidth / 2, 23, 20, BitmapFont.fontImage3);
                    font.drawText(g, "as a shadow before", screenWidth / 2, 33, 20, BitmapFont.fontImage3);
                    font.drawText(g, "each move.", screenWidth / 2, 43, 20, BitmapFont.fontImage3);
                    g.setClip(0, 0, screenWidth, screenHeight);
                } else if (tutorialTip == 2) {
                    tipTimer++;
                    font.drawText(g, "     Move the card", screenWidth / 2, 7, 20, BitmapFont.fontImage3);
                    font.drawText(g, "     by using keys", screenWidth / 2, 22, 20, BitmapFont.fontImage3);
                    font.drawText(g, "UP-DOWN-LEFT-RIGHT. ", screenWidth / 2 + 10, 37, 20, BitmapFont.fontImage3);
                    g.setClip(0, 0, screenWidth, screenHeight);
                } else if (tutorialTip == 3) {
                    tipTimer++;
                    font.drawText(g, "     Place the card", screenWidth / 2, 7, 20, BitmapFont.fontImage3);
                    font.drawText(g, "    by pressing ", screenWidth / 2, 22, 20, BitmapFont.fontImage3);
                    font.drawText(g, "    Joystick/5. ", screenWidth / 2, 37, 20, BitmapFont.fontImage3);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                g.setColor(0, 0, 0);
                g.fillRect(128, 0, 100, 208);
                if (tipTimer == 30) {
                    tipTimer = -1;
                }
                if (tutorialFrame % 8 != 0) {
                    g.setColor(255, 0, 0);
                    g.fillArc(screenWidth / 2 + 5, screenHeight - 10, 6, 6, 0, 360);
                    font.drawText(g, "Tutorial", screenWidth / 2 + 40, screenHeight - 10, 20, BitmapFont.fontImage3);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                tutorialFrame++;
                // demoPhase keeps rising after 20, so this fires once. tutorialFrame jumps to 100,
                // and once past 250 it wraps to 0, which reruns the tutorial from the start. The
                // menu therefore stays up for about 150 frames.
                if (demoPhase == 20) {
                    tutorialMenu = true;
                    tutorialTip = -1;
                    tutorialFrame = 100;
                }
                if (tutorialMenu) {
                    int i1 = 0;
                    int i2 = 0;
                    int i3 = 0;
                    g.setColor(1, 83, 0);
                    g.fillRect(15, 35, 100, 100);
                    g.setColor(255, 255, 255);
                    g.drawRect(15, 35, 100, 100);
                    for (int i4 = 0; i4 < this.midlet.menu.setupText.length; i4++) {
                        // Menu lines are 15 px apart, starting at y 50 plus listScroll, and are
                        // drawn only strictly between y 40 and screenHeight − 50. Scrolling is
                        // enabled only when the list runs past that bottom edge. It moves 5 px per
                        // frame, stops at 0 going up, and stops going down once the last line is
                        // above the edge. Example: with screenHeight 160 the window is 40–110, so
                        // six lines (50 + 6·15 = 140) already scroll.
                        if (50 + i4 * 15 + listScroll < screenHeight - 50 && 50 + i4 * 15 + listScroll > 40) {
                            font.drawText(g, this.midlet.menu.setupText[i4], screenWidth / 2, 50 + i4 * 15 + listScroll + 5, 20, BitmapFont.fontImage1);
                        }
                    }
                    g.setClip(0, 0, screenWidth, screenHeight);
                    if (50 + this.midlet.menu.setupText.length * 15 > screenHeight - 50) {
                        if (listScrollDirection == 1) {
                            if (listScroll < 0) {
                                listScroll += 5;
                            }
                        } else if (listScrollDirection == 2 && 50 + this.midlet.menu.setupText.length * 15 + listScroll > screenHeight - 50) {
                            listScroll -= 5;
                        }
                    }
                    if (50 + this.midlet.menu.setupText.length * 15 > screenHeight - 50) {
                        if (listScroll < 0 && tutorialFrame % 8 != 0) {
                            g.drawImage(this.midlet.menu.arrowUp, screenWidth / 2, 40, 17);
                        }
                        if (50 + this.midlet.menu.setupText.length * 15 + listScroll > screenHeight - 50 && tutorialFrame % 8 != 0) {
                            g.drawImage(this.midlet.menu.arrowDown, screenWidth / 2, screenHeight - 50 + 17, 33);
                        }
                    }
                    if (tutorialFrame > 250) {
                        tutorialFrame = 0;
                    }
                }
            }
            // Saving first drops every image reference, then builds and stores the board text and
            // switches to the menu's submenu. The canvas holds no images after a save, and the
            // return skips the rest of the frame.
            if (saveRequested) {
                hudImage = null;
                shadowImage = null;
                for (int i1 = 0; i1 < 23; i1++) {
                    cardImages[i1] = null;
                }
                rightHandImage = null;
                rightReleaseImage = null;
                leftHandImage = null;
                leftReleaseImage = null;
                flatHandRightImage = null;
                flatReleaseRightImage = null;
                flatHandLeftImage = null;
                flatReleaseLeftImage = null;
                groundImage = null;
                backdropImage = null;
                backdropAltImage = null;
                leftHintImage = null;
                rightHintImage = null;
                flatHintImage = null;
                HouseOfCards_N40_128_160 app = this.midlet;
                // Save format: every value is followed by exactly one marker. The 98 wall values
                // use $11$..$101$ within rows and $a$..$g$ at row ends. The 98 roof values use
                // $102$..$192$ and $h$..$n$. Then come level with $o$ and columnHeights[0..6] with
                // $p$..$v$. For example, a row 0 that starts with a pair begins "1$11$2$12$". The
                // intro reads this back through parseSettings, so the order and the markers must
                // stay in step with it.
                StringBuffer buffer = new StringBuffer().append(wallCards[0][0]).append("$11$").append(wallCards[0][1]).append("$12$")
                        .append(wallCards[0][2]).append("$13$").append(wallCards[0][3]).append("$14$").append(wallCards[0][4]).append("$15$")
                        .append(wallCards[0][5]).append("$16$").append(wallCards[0][6]).append("$17$").append(wallCards[0][7]).append("$18$")
                        .append(wallCards[0][8]).append("$19$").append(wallCards[0][9]).append("$20$").append(wallCards[0][10]).append("$21$")
                        .append(wallCards[0][11]).append("$22$").append(wallCards[0][12]).append("$23$").append(wallCards[0][13]).append("$a$")
                        .append(wallCards[1][0]).append("$24$").append(wallCards[1][1]).append("$25$").append(wallCards[1][2]).append("$26$")
                        .append(wallCards[1][3]).append("$27$").append(wallCards[1][4]).append("$28$").append(wallCards[1][5]).append("$29$")
                        .append(wallCards[1][6]).append("$30$").append(wallCards[1][7]).append("$31$").append(wallCards[1][8]).append("$32$")
                        .append(wallCards[1][9]).append("$33$").append(wallCards[1][10]).append("$34$").append(wallCards[1][11]).append("$35$")
                        .append(wallCards[1][12]).append("$36$").append(wallCards[1][13]).append("$b$").append(wallCards[2][0]).append("$37$")
                        .append(wallCards[2][1]).append("$38$").append(wallCards[2][2]).append("$39$").append(wallCards[2][3]).append("$40$")
                        .append(wallCards[2][4]).append("$41$").append(wallCards[2][5]).append("$42$").append(wallCards[2][6]).append("$43$")
                        .append(wallCards[2][7]).append("$44$").append(wallCards[2][8]).append("$45$").append(wallCards[2][9]).append("$46$")
                        .append(wallCards[2][10]).append("$47$").append(wallCards[2][11]).append("$48$").append(wallCards[2][12]).append("$49$")
                        .append(wallCards[2][13]).append("$c$").append(wallCards[3][0]).append("$50$").append(wallCards[3][1]).append("$51$")
                        .append(wallCards[3][2]).append("$52$").append(wallCards[3][3]).append("$53$").append(wallCards[3][4]).append("$54$")
                        .append(wallCards[3][5]).append("$55$").append(wallCards[3][6]).append("$56$").append(wallCards[3][7]).append("$57$")
                        .append(wallCards[3][8]).append("$58$").append(wallCards[3][9]).append("$59$").append(wallCards[3][10]).append("$60$")
                        .append(wallCards[3][11]).append("$61$").append(wallCards[3][12]).append("$62$").append(wallCards[3][13]).append("$d$")
                        .append(wallCards[4][0]).append("$63$").append(wallCards[4][1]).append("$64$").append(wallCards[4][2]).append("$65$")
                        .append(wallCards[4][3]).append("$66$").append(wallCards[4][4]).append("$67$").append(wallCards[4][5]).append("$68$")
                        .append(wallCards[4][6]).append("$69$").append(wallCards[4][7]).append("$70$").append(wallCards[4][8]).append("$71$")
                        .append(wallCards[4][9]).append("$72$").append(wallCards[4][10]).append("$73$").append(wallCards[4][11]).append("$74$")
                        .append(wallCards[4][12]).append("$75$").append(wallCards[4][13]).append("$e$").append(wallCards[5][0]).append("$76$")
                        .append(wallCards[5][1]).append("$77$").append(wallCards[5][2]).append("$78$").append(wallCards[5][3]).append("$79$")
                        .append(wallCards[5][4]).append("$80$").append(wallCards[5][5]).append("$81$").append(wallCards[5][6]).append("$82$")
                        .append(wallCards[5][7]).append("$83$").append(wallCards[5][8]).append("$84$").append(wallCards[5][9]).append("$85$")
                        .append(wallCards[5][10]).append("$86$").append(wallCards[5][11]).append("$87$").append(wallCards[5][12]).append("$88$")
                        .append(wallCards[5][13]).append("$f$").append(wallCards[6][0]).append("$89$").append(wallCards[6][1]).append("$90$")
                        .append(wallCards[6][2]).append("$91$").append(wallCards[6][3]).append("$92$").append(wallCards[6][4]).append("$93$")
                        .append(wallCards[6][5]).append("$94$").append(wallCards[6][6]).append("$95$").append(wallCards[6][7]).append("$96$")
                        .append(wallCards[6][8]).append("$97$").append(wallCards[6][9]).append("$98$").append(wallCards[6][10]).append("$99$")
                        .append(wallCards[6][11]).append("$100$").append(wallCards[6][12]).append("$101$").append(wallCards[6][13])
                        .append("$g$").append(roofCards[0][0]).append("$102$").append(roofCards[0][1]).append("$103$")
                        .append(roofCards[0][2]).append("$104$").append(roofCards[0][3]).append("$105$").append(roofCards[0][4])
                        .append("$106$").append(roofCards[0][5]).append("$107$").append(roofCards[0][6]).append("$108$")
                        .append(roofCards[0][7]).append("$109$").append(roofCards[0][8]).append("$110$").append(roofCards[0][9])
                        .append("$111$").append(roofCards[0][10]).append("$112$").append(roofCards[0][11]).append("$113$")
                        .append(roofCards[0][12]).append("$114$").append(roofCards[0][13]).append("$h$").append(roofCards[1][0])
                        .append("$115$").append(roofCards[1][1]).append("$116$").append(roofCards[1][2]).append("$117$")
                        .append(roofCards[1][3]).append("$118$").append(roofCards[1][4]).append("$119$").append(roofCards[1][5])
                        .append("$120$").append(roofCards[1][6]).append("$121$").append(roofCards[1][7]).append("$122$")
                        .append(roofCards[1][8]).append("$123$").append(roofCards[1][9]).append("$124$").append(roofCards[1][10])
                        .append("$125$").append(roofCards[1][11]).append("$126$").append(roofCards[1][12]).append("$127$")
                        .append(roofCards[1][13]).append("$i$").append(roofCards[2][0]).append("$128$").append(roofCards[2][1])
                        .append("$129$").append(roofCards[2][2]).append("$130$").append(roofCards[2][3]).append("$131$")
                        .append(roofCards[2][4]).append("$132$").append(roofCards[2][5]).append("$133$").append(roofCards[2][6])
                        .append("$134$").append(roofCards[2][7]).append("$135$").append(roofCards[2][8]).append("$136$")
                        .append(roofCards[2][9]).append("$137$").append(roofCards[2][10]).append("$138$").append(roofCards[2][11])
                        .append("$139$").append(roofCards[2][12]).append("$140$").append(roofCards[2][13]).append("$j$")
                        .append(roofCards[3][0]).append("$141$").append(roofCards[3][1]).append("$142$").append(roofCards[3][2])
                        .append("$143$").append(roofCards[3][3]).append("$144$").append(roofCards[3][4]).append("$145$")
                        .append(roofCards[3][5]).append("$146$").append(roofCards[3][6]).append("$147$").append(roofCards[3][7])
                        .append("$148$").append(roofCards[3][8]).append("$149$").append(roofCards[3][9]).append("$150$")
                        .append(roofCards[3][10]).append("$151$").append(roofCards[3][11]).append("$152$").append(roofCards[3][12])
                        .append("$153$").append(roofCards[3][13]).append("$k$").append(roofCards[4][0]).append("$154$")
                        .append(roofCards[4][1]).append("$155$").append(roofCards[4][2]).append("$156$").append(roofCards[4][3])
                        .append("$157$").append(roofCards[4][4]).append("$158$").append(roofCards[4][5]).append("$159$")
                        .append(roofCards[4][6]).append("$160$").append(roofCards[4][7]).append("$161$").append(roofCards[4][8])
                        .append("$162$").append(roofCards[4][9]).append("$163$").append(roofCards[4][10]).append("$164$")
                        .append(roofCards[4][11]).append("$165$").append(roofCards[4][12]).append("$166$").append(roofCards[4][13])
                        .append("$l$").append(roofCards[5][0]).append("$167$").append(roofCards[5][1]).append("$168$")
                        .append(roofCards[5][2]).append("$169$").append(roofCards[5][3]).append("$170$").append(roofCards[5][4])
                        .append("$171$").append(roofCards[5][5]).append("$172$").append(roofCards[5][6]).append("$173$")
                        .append(roofCards[5][7]).append("$174$").append(roofCards[5][8]).append("$175$").append(roofCards[5][9])
                        .append("$176$").append(roofCards[5][10]).append("$177$").append(roofCards[5][11]).append("$178$")
                        .append(roofCards[5][12]).append("$179$").append(roofCards[5][13]).append("$m$").append(roofCards[6][0])
                        .append("$180$").append(roofCards[6][1]).append("$181$").append(roofCards[6][2]).append("$182$")
                        .append(roofCards[6][3]).append("$183$").append(roofCards[6][4]).append("$184$").append(roofCards[6][5])
                        .append("$185$").append(roofCards[6][6]).append("$186$").append(roofCards[6][7]).append("$187$")
                        .append(roofCards[6][8]);
                app.savedData = buffer.append("$188$").append(roofCards[6][9]).append("$189$").append(roofCards[6][10]).append("$190$")
                        .append(roofCards[6][11]).append("$191$").append(roofCards[6][12]).append("$192$").append(roofCards[6][13])
                        .append("$n$").append(this.midlet.board.level).append("$o$").append(this.midlet.board.columnHeights[0]).append("$p$")
                        .append(this.midlet.board.columnHeights[1]).append("$q$").append(this.midlet.board.columnHeights[2]).append("$r$")
                        .append(this.midlet.board.columnHeights[3]).append("$s$").append(this.midlet.board.columnHeights[4]).append("$t$")
                        .append(this.midlet.board.columnHeights[5]).append("$u$").append(this.midlet.board.columnHeights[6]).append("$v$").toString();
                SaveStore.save(this.midlet.savedData);
                saveRequested = false;
                this.midlet.menu.selectedIndex = 0;
                this.midlet.menu.screenState = "submenu";
                this.midlet.display.setCurrent(this.midlet.menu);
                return;
            }
        } else {
            // A paused frame draws only the bar and advances no counter. Anchor 40 puts "Continue"
            // at the bottom right corner.
            g.setFont(Font.getFont(0, 1, 0));
            g.setColor(255, 255, 255);
            g.fillRoundRect(5, screenHeight / 2 - 10, screenWidth - 10, 20, 10, 10);
            g.setColor(0, 0, 0);
            g.drawString("PAUSED", screenWidth / 2, screenHeight / 2 - 5, 17);
            g.drawString("Continue", screenWidth, screenHeight, 40);
        }
    }
}
