import com.nokia.mid.ui.FullCanvas;

public final class BoardCanvas extends FullCanvas {
    /**
     * All grids are indexed [x][y] with x in 0..6 and y in 0..13. In cellState, 1 and 2 are live,
     * 6 is removed, and layout skips 0.
     */
    byte[][] cellState = new byte[7][14];
    byte[][] cardFaceGrid = new byte[7][14];
    boolean cardFlipped = false;
    int[][] cardFallType = new int[7][14];
    /**
     * In cardX or cardY, -200 marks a slot outside the board and -100 parks a removed card
     * off-screen.
     */
    int[][] cardX = new int[7][14];
    int[][] cardY = new int[7][14];
    int[][] cardAlphas = new int[7][14];
    int[][] cardShiftY = new int[7][14];
    int[][] cardGroups = new int[7][14];
    int[][] cardFaceGrid2 = new int[7][14];
    int[][] cardValueGrid = new int[7][14];
    int[][] cardStateGrid = new int[7][14];
    int houseCount;
    int dragOffsetX;
    int baseX;
    int baseY;
    int ghostDx;
    int ghostTargetX;
    int cardWidthPos;
    int altY;
    int timer;
    int boardY2;
    int phase;


    /**
     * x and y are not range-checked, so values outside the grid throw
     * ArrayIndexOutOfBoundsException. Actions other than 0 and 1 do nothing.
     */
    public final void handleAction(int x, int y, int action) { // Game action handling
        if (action == 0) {
            if (cellState[x][y] == 1) {
                // The fall type records which live state the card had. Its last position goes to
                // cardGroups and cardFaceGrid2 before the card is parked at -100.
                cellState[x][y] = 6;
                cardFallType[x][y] = 1;
                cardGroups[x][y] = cardX[x][y];
                
                cardFaceGrid2[x][y] = cardY[x][y];
                cardValueGrid[x][y] = 0;
                cardX[x][y] = -100;
                cardY[x][y] = -100;
                return;
            }
            if (cellState[x][y] == 2) {
                cellState[x][y] = 6;
                cardFallType[x][y] = 2;
                cardGroups[x][y] = cardX[x][y];
                cardFaceGrid2[x][y] = cardY[x][y];
                cardValueGrid[x][y] = 0;
                cardX[x][y] = -100;
                cardY[x][y] = -100;
                return;
            }
        } else if (action == 1) {
            if (cardFaceGrid[x][y] != 6) {
                cardFaceGrid[x][y] = 2;
                cardStateGrid[x][y] = 0;
            }
        }
    }

    public final void reset(int type) { // Screen reset
        if (type == 2) { // Turns live cells into removed ones and lays the board out again
            baseX = -20+4;
            baseY = 117;
            ghostDx = -65;
            ghostTargetX = -100;
            cardWidthPos = 117;
            altY = -100;
            timer = 26;
            boardY2 = 35;
            // Diagonal seeds: row x starts at column x with position 10x-10, so row 3 begins at
            // 20.
            cardX[0][0] = -6-4;
            cardX[1][1] = 4-4;
            cardX[2][2] = 14-4;
            cardX[3][3] = 24-4;
            cardX[4][4] = 34-4;
            cardX[5][5] = 44-4;
            cardX[6][6] = 54-4;
            for (int x = 0; x < 7; x++) {
                for (int y = 0; y < 14; y++) {
                    if (cellState[x][y] == 1 || cellState[x][y] == 2) cellState[x][y] = 6;
                    if (cardFaceGrid[x][y] == 1) cardFaceGrid[x][y] = 6;
                }
            }
            dragOffsetX = 124;
            // Rows step 22 upward, so cardY runs from 124 for row 0 to -8 for row 6.
            for (int x = 0; x < 7; x++) {
                for (int y = 0; y < 14; y++) {
                    if (cardY[x][y] != -200) cardY[x][y] = dragOffsetX;
                    // Each card sits 10 right of the previous one. The chain starts at the seed
                    // only because clearBorders set the columns before it to -200.
                    if (y != 13 && cardX[x][y] != -200) cardX[x][y+1] = cardX[x][y] + 10;
                    if (cellState[x][y] != 0 && cardX[x][y] != -200 && cardY[x][y] != -200) {
                        cardAlphas[x][y] = cardX[x][y] - 6;
                        cardShiftY[x][y] = cardY[x][y];
                    }
                }
                dragOffsetX -= 22;
            }
        }
        else { // Lays out the cells that are not removed
            baseX = -16;
            baseY = 118;
            ghostDx = -65;
            ghostTargetX = -100;
            cardWidthPos = 117;
            altY = -100;
            timer = 26;
            boardY2 = 35;
            // Types other than 0, 1 and 2 keep these defaults.
            if (type == 0) {
                ghostDx = -24;
                ghostTargetX = -100;
                cardWidthPos = 88;
                altY = -100;
            }
            else if (type == 1) {
                ghostDx = -65;
                ghostTargetX = -100;
                cardWidthPos = 117;
                altY = -100;
                phase = 0;
            }
            // A seed moves only when its diagonal cell is live. The values match type 2, -10
            // through 50.
            if (cellState[0][0] == 1) cardX[0][0] = -20+10;
            if (cellState[1][1] == 1) cardX[1][1] = -16+16;
            if (cellState[2][2] == 1) cardX[2][2] = -12+22;
            if (cellState[3][3] == 1) cardX[3][3] = -8+28;
            if (cellState[4][4] == 1) cardX[4][4] = -4+34;
            if (cellState[5][5] == 1) cardX[5][5] = 0+40;
            if (cellState[6][6] == 1) cardX[6][6] = 4+46;
            // Rows here start at 117, so row 6 lands at -15.
            dragOffsetX = 117;
            for (int x = 0; x < 7; x++) {
                for (int y = 0; y < 14; y++) {
                    // Removed cells keep their y, and removed or empty cells keep their x, so only
                    // live cards are restacked.
                    if (cardY[x][y] != -200 && cellState[x][y] != 6) cardY[x][y] = dragOffsetX;
                    if (y != 13 && cardX[x][y] != -200 && cellState[x][y+1] != 6 && cellState[x][y+1] != 0) cardX[x][y+1] = cardX[x][y] + 10;
                    if (cellState[x][y] != 0 && cardX[x][y] != -200 && cardY[x][y] != -200) {
                        cardAlphas[x][y] = cardX[x][y] - 4;
                        cardShiftY[x][y] = cardY[x][y];
                    }
                }
                dragOffsetX -= 22;
            }
        }
    }

    /**
     * Row x keeps columns x..13-x; row 3 keeps 3..10, row 6 only 6..7, and row 0 stays whole. Low
     * columns are marked in cardX and cardAlphas, high ones in cardY and cardShiftY. This must run
     * before reset.
     */
    public final void clearBorders() { // Marks the cells outside the triangular layout as unused (-200)

        for (int x = 1; x < 7; x++) {
            cardX[x][0] = -200;
            cardX[x][13] = -200;
            cardY[x][0] = -200;
            cardY[x][13] = -200;
            cardAlphas[x][0] = -200;
            cardAlphas[x][13] = -200;
            cardShiftY[x][0] = -200;
            cardShiftY[x][13] = -200;
            if (x >= 2) {
                cardX[x][1] = -200;
                cardY[x][12] = -200;
                cardY[x][1] = -200;
                cardY[x][12] = -200;
                cardAlphas[x][1] = -200;
                cardShiftY[x][12] = -200;
                cardShiftY[x][1] = -200;
                cardShiftY[x][12] = -200;
            }
            if (x >= 3) {
                cardX[x][2] = -200;
                cardY[x][11] = -200;
                cardY[x][2] = -200;
                cardY[x][11] = -200;
                cardAlphas[x][2] = -200;
                cardShiftY[x][11] = -200;
                cardShiftY[x][2] = -200;
                cardShiftY[x][11] = -200;
            }
            if (x >= 4) {
                cardX[x][3] = -200;
                cardY[x][10] = -200;
                cardY[x][3] = -200;
                cardY[x][10] = -200;
                cardAlphas[x][3] = -200;
                cardShiftY[x][10] = -200;
                cardShiftY[x][3] = -200;
                cardShiftY[x][10] = -200;
            }
            if (x >= 5) {
                cardX[x][4] = -200;
                cardY[x][9] = -200;
                cardY[x][4] = -200;
                cardY[x][9] = -200;
                cardAlphas[x][4] = -200;
                cardShiftY[x][9] = -200;
                cardShiftY[x][4] = -200;
                cardShiftY[x][9] = -200;
            }
            if (x == 6) {
                cardX[x][5] = -200;
                cardY[x][8] = -200;
                cardY[x][5] = -200;
                cardY[x][8] = -200;
                cardAlphas[x][5] = -200;
                cardShiftY[x][8] = -200;
                cardShiftY[x][5] = -200;
                cardShiftY[x][8] = -200;
            }
        }
    }

}
