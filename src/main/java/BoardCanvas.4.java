import com.nokia.mid.ui.FullCanvas;

/**
 * Canvas holding the per-cell state of a card grid of 7 columns by 14 rows, every grid indexed
 * [column][row]. Removing a card always follows one pattern. cellState becomes 6 and the fall type
 * is recorded. The card's cardX and cardY are copied into cardGroups and cardFaceGrid2,
 * cardValueGrid is zeroed, and cardX and cardY are set to -100. Every removal first checks for
 * state 1 or 2, so a cell already at 6 is never removed twice.
 */
public final class BoardCanvas extends FullCanvas {
    boolean cardSelected = false;
    boolean cardFlipped = false;
    int houseCount;
    /**
     * Set when a script finishes. Each final step clears cardSelected, highlightOn and phase, sets
     * currentColumn to 0, and stores a script-specific currentRow from 0 to 5.
     */
    int currentRow;
    /**
     * Action 1 copies boardX and boardY into cardAlphas and cardShiftY at row + 1 and then sets
     * both to -200.
     */
    int boardX;
    int boardY;
    int phase;
    int highlightOn;
    int currentColumn;
    /**
     * Values handled here: 1 and 2 mark cards that can be removed, and 6 marks a removed cell.
     * Removing a state-2 card lowers columnHeights for its column; removing a state-1 card does
     * not.
     */
    byte[][] cellState = new byte[7][14];
    /**
     * Face codes written by applyMove are 2, 3 and 4. Every guarded write leaves a face of 6
     * untouched. Only action 1 writes face 4 without that check.
     */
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
    /**
     * One counter per column. applyMove decrements it only while it is positive, so a removal with
     * 0 stored leaves it at 0 rather than going negative.
     */
    int[] columnHeights = new int[7];

    /**
     * Applies one step of a scripted move to the board grids. moveType picks the script (1 to 6)
     * and action picks the step within it; a pair that matches no branch changes nothing. Indices
     * are used without bounds checks, so a bad column or row throws
     * ArrayIndexOutOfBoundsException, possibly after earlier cells were already changed. For
     * example, action 6 with row 12 updates row 12 and then fails on row 14. No statement follows
     * the outer if chain, so every return here only ends the method early. Code added after the
     * chain would run on some paths and be skipped on others.
     */
    public final void applyMove(int moveType, int action, int column, int row) {
        if (moveType == 1) {
            if (action == 1) {
                // Writes face 4 at row + 1 without the face-6 check that the other face writes
                // use. boardX and boardY are copied into that cell before they are reset below, so
                // this order must stay.
                cardFaceGrid[column][row + 1] = 4;
                cardAlphas[column][row + 1] = boardX;
                cardShiftY[column][row + 1] = boardY;
                cardStateGrid[column][row + 1] = 0;
                // If action 1 repeats before boardX and boardY are set again, the next cell stores
                // -200, -200.
                boardX = -200;
                boardY = -200;
                return;
            }
            if (action == 6) {
                // Action 6 removes state-1 cards at row and row + 2 and leaves row + 1 alone. It
                // needs row <= 11.
                if (cellState[column][row] == 1) {
                    cellState[column][row] = 6;
                    cardFallType[column][row] = 1;
                    // The current cardX and cardY must be saved before they are overwritten with
                    // -100 below. Swapping these steps would save -100 instead of the card's last
                    // position.
                    cardGroups[column][row] = cardX[column][row];
                    cardFaceGrid2[column][row] = cardY[column][row];
                    cardValueGrid[column][row] = 0;
                    cardX[column][row] = -100;
                    cardY[column][row] = -100;
                }
                if (cellState[column][row + 2] == 1) {
                    cellState[column][row + 2] = 6;
                    cardFallType[column][row + 2] = 1;
                    cardGroups[column][row + 2] = cardX[column][row + 2];
                    cardFaceGrid2[column][row + 2] = cardY[column][row + 2];
                    cardValueGrid[column][row + 2] = 0;
                    cardX[column][row + 2] = -100;
                    cardY[column][row + 2] = -100;
                    return;
                }
            } else if (action == 8) {
                // Action 8 removes state-2 cards at row + 1 and row + 3 and needs row <= 10. These
                // removals record fall type 1. The sweeps in actions 12, 16 and 18 record fall
                // type 2 for state-2 cells.
                if (cellState[column][row + 1] == 2) {
                    cellState[column][row + 1] = 6;
                    cardFallType[column][row + 1] = 1;
                    cardGroups[column][row + 1] = cardX[column][row + 1];
                    cardFaceGrid2[column][row + 1] = cardY[column][row + 1];
                    cardValueGrid[column][row + 1] = 0;
                    cardX[column][row + 1] = -100;
                    cardY[column][row + 1] = -100;
                    // Decrements only while the count is positive, so the column count stays at
                    // zero or above.
                    if (columnHeights[column] > 0) {
                        columnHeights[column]--;
                    }
                }
                if (cellState[column][row + 3] == 2) {
                    cellState[column][row + 3] = 6;
                    cardFallType[column][row + 3] = 1;
                    cardGroups[column][row + 3] = cardX[column][row + 3];
                    cardFaceGrid2[column][row + 3] = cardY[column][row + 3];
                    cardValueGrid[column][row + 3] = 0;
                    cardX[column][row + 3] = -100;
                    cardY[column][row + 3] = -100;
                    if (columnHeights[column] > 0) {
                        columnHeights[column]--;
                        return;
                    }
                }
            } else if (action == 10) {
                // Action 10 needs row >= 1.
                if (cardFaceGrid[column][row - 1] != 6) {
                    cardFaceGrid[column][row - 1] = 2;
                    cardStateGrid[column][row - 1] = 0;
                    return;
                }
            } else {
                if (action == 12) {
                    // Sweeps the same column from row + 4 down to row 13; for example, row 6
                    // covers cells 10 to 13. A row of 10 or more sweeps nothing. Cells already in
                    // state 6 are skipped. Both state checks run on each cell, but a state-1 card
                    // becomes 6 first, so the state-2 check cannot also match it.
                    for (int cell = row + 4; cell < 14; cell++) {
                        if (cellState[column][cell] != 6) {
                            if (cellState[column][cell] == 1) {
                                cellState[column][cell] = 6;
                                cardFallType[column][cell] = 1;
                                cardGroups[column][cell] = cardX[column][cell];
                                cardFaceGrid2[column][cell] = cardY[column][cell];
                                cardValueGrid[column][cell] = 0;
                                cardX[column][cell] = -100;
                                cardY[column][cell] = -100;
                            }
                            if (cellState[column][cell] == 2) {
                                cellState[column][cell] = 6;
                                cardFallType[column][cell] = 2;
                                cardGroups[column][cell] = cardX[column][cell];
                                cardFaceGrid2[column][cell] = cardY[column][cell];
                                cardValueGrid[column][cell] = 0;
                                cardX[column][cell] = -100;
                                cardY[column][cell] = -100;
                                if (columnHeights[column] > 0) {
                                    columnHeights[column]--;
                                }
                            }
                        }
                    }
                    return;
                }
                if (action == 14) {
                    // Action 14 needs column >= 1 and row <= 11.
                    if (cardFaceGrid[column - 1][row + 2] != 6) {
                        cardFaceGrid[column - 1][row + 2] = 2;
                        cardStateGrid[column - 1][row + 2] = 0;
                        return;
                    }
                } else if (action == 16) {
                    // Sweeps column - 1 from row + 3 to 13; for example, row 8 covers cells 11 to
                    // 13, and a row of 11 or more sweeps nothing. For cells not yet in state 6,
                    // the face is set to 3 (unless it is 6) before any removal.
                    for (int cell = row + 3; cell < 14; cell++) {
                        if (cellState[column - 1][cell] != 6) {
                            if (cardFaceGrid[column - 1][cell] != 6) {
                                cardFaceGrid[column - 1][cell] = 3;
                                cardStateGrid[column - 1][cell] = 0;
                            }
                            if (cellState[column - 1][cell] == 1) {
                                cellState[column - 1][cell] = 6;
                                cardFallType[column - 1][cell] = 1;
                                cardGroups[column - 1][cell] = cardX[column - 1][cell];
                                cardFaceGrid2[column - 1][cell] = cardY[column - 1][cell];
                                cardValueGrid[column - 1][cell] = 0;
                                cardX[column - 1][cell] = -100;
                                cardY[column - 1][cell] = -100;
                            }
                            if (cellState[column - 1][cell] == 2) {
                                cellState[column - 1][cell] = 6;
                                cardFallType[column - 1][cell] = 2;
                                cardGroups[column - 1][cell] = cardX[column - 1][cell];
                                cardFaceGrid2[column - 1][cell] = cardY[column - 1][cell];
                                cardValueGrid[column - 1][cell] = 0;
                                cardX[column - 1][cell] = -100;
                                cardY[column - 1][cell] = -100;
                                if (columnHeights[column - 1] > 0) {
                                    columnHeights[column - 1]--;
                                }
                            }
                        }
                    }
                    // Last step of moveType 1: clears the selection and returns currentRow to 0.
                    highlightOn = 0;
                    cardSelected = false;
                    phase = 0;
                    currentRow = 0;
                    currentColumn = 0;
                    return;
                }
            }
        } else if (moveType == 2) {
            // Actions 1, 6, 8, 10 and 12 repeat moveType 1 step for step. Only actions 14 onward
            // differ.
            if (action == 1) {
                cardFaceGrid[column][row + 1] = 4;
                cardAlphas[column][row + 1] = boardX;
                cardShiftY[column][row + 1] = boardY;
                cardStateGrid[column][row + 1] = 0;
                boardX = -200;
                boardY = -200;
                return;
            }
            if (action == 6) {
                if (cellState[column][row] == 1) {
                    cellState[column][row] = 6;
                    cardFallType[column][row] = 1;
                    cardGroups[column][row] = cardX[column][row];
                    cardFaceGrid2[column][row] = cardY[column][row];
                    cardValueGrid[column][row] = 0;
                    cardX[column][row] = -100;
                    cardY[column][row] = -100;
                }
                if (cellState[column][row + 2] == 1) {
                    cellState[column][row + 2] = 6;
                    cardFallType[column][row + 2] = 1;
                    cardGroups[column][row + 2] = cardX[column][row + 2];
                    cardFaceGrid2[column][row + 2] = cardY[column][row + 2];
                    cardValueGrid[column][row + 2] = 0;
                    cardX[column][row + 2] = -100;
                    cardY[column][row + 2] = -100;
                    return;
                }
            } else if (action == 8) {
                if (cellState[column][row + 1] == 2) {
                    cellState[column][row + 1] = 6;
                    cardFallType[column][row + 1] = 1;
                    cardGroups[column][row + 1] = cardX[column][row + 1];
                    cardFaceGrid2[column][row + 1] = cardY[column][row + 1];
                    cardValueGrid[column][row + 1] = 0;
                    cardX[column][row + 1] = -100;
                    cardY[column][row + 1] = -100;
                    if (columnHeights[column] > 0) {
                        columnHeights[column]--;
                    }
                }
                if (cellState[column][row + 3] == 2) {
                    cellState[column][row + 3] = 6;
                    cardFallType[column][row + 3] = 1;
                    cardGroups[column][row + 3] = cardX[column][row + 3];
                    cardFaceGrid2[column][row + 3] = cardY[column][row + 3];
                    cardValueGrid[column][row + 3] = 0;
                    cardX[column][row + 3] = -100;
                    cardY[column][row + 3] = -100;
                    if (columnHeights[column] > 0) {
                        columnHeights[column]--;
                        return;
                    }
                }
            } else if (action == 10) {
                if (cardFaceGrid[column][row - 1] != 6) {
                    cardFaceGrid[column][row - 1] = 2;
                    cardStateGrid[column][row - 1] = 0;
                    return;
                }
            } else {
                if (action == 12) {
                    for (int cell = row + 4; cell < 14; cell++) {
                        if (cellState[column][cell] != 6) {
                            if (cellState[column][cell] == 1) {
                                cellState[column][cell] = 6;
                                cardFallType[column][cell] = 1;
                                cardGroups[column][cell] = cardX[column][cell];
                                cardFaceGrid2[column][cell] = cardY[column][cell];
                                cardValueGrid[column][cell] = 0;
                                cardX[column][cell] = -100;
                                cardY[column][cell] = -100;
                            }
                            if (cellState[column][cell] == 2) {
                                cellState[column][cell] = 6;
                                cardFallType[column][cell] = 2;
                                cardGroups[column][cell] = cardX[column][cell];
                                cardFaceGrid2[column][cell] = cardY[column][cell];
                                cardValueGrid[column][cell] = 0;
                                cardX[column][cell] = -100;
                                cardY[column][cell] = -100;
                                if (columnHeights[column] > 0) {
                                    columnHeights[column]--;
                                }
                            }
                        }
                    }
                    return;
                }
                if (action == 14) {
                    if (cardFaceGrid[column - 1][row + 2] != 6) {
                        cardFaceGrid[column - 1][row + 2] = 2;
                        cardStateGrid[column - 1][row + 2] = 0;
                    }
                    // The second cell, at column - 2 and row + 5, is written only when row is not
                    // 8. That write needs column >= 2.
                    if (row != 8 && cardFaceGrid[column - 2][row + 5] != 6) {
                        cardFaceGrid[column - 2][row + 5] = 2;
                        cardStateGrid[column - 2][row + 5] = 0;
                        return;
                    }
                } else {
                    if (action == 16) {
                        for (int cell = row + 3; cell < 14; cell++) {
                            if (cellState[column - 1][cell] != 6) {
                                if (cardFaceGrid[column - 1][cell] != 6) {
                                    cardFaceGrid[column - 1][cell] = 3;
                                    cardStateGrid[column - 1][cell] = 0;
                                }
                                if (cellState[column - 1][cell] == 1) {
                                    cellState[column - 1][cell] = 6;
                                    cardFallType[column - 1][cell] = 1;
                                    cardGroups[column - 1][cell] = cardX[column - 1][cell];
                                    cardFaceGrid2[column - 1][cell] = cardY[column - 1][cell];
                                    cardValueGrid[column - 1][cell] = 0;
                                    cardX[column - 1][cell] = -100;
                                    cardY[column - 1][cell] = -100;
                                }
                                if (cellState[column - 1][cell] == 2) {
                                    cellState[column - 1][cell] = 6;
                                    cardFallType[column - 1][cell] = 2;
                                    cardGroups[column - 1][cell] = cardX[column - 1][cell];
                                    cardFaceGrid2[column - 1][cell] = cardY[column - 1][cell];
                                    cardValueGrid[column - 1][cell] = 0;
                                    cardX[column - 1][cell] = -100;
                                    cardY[column - 1][cell] = -100;
                                    if (columnHeights[column - 1] > 0) {
                                        columnHeights[column - 1]--;
                                    }
                                }
                            }
                        }
                        // Only row 8 ends the script at this step, with currentRow 1. For any
                        // other row the selection fields are left unchanged.
                        if (row == 8) {
                            highlightOn = 0;
                            cardSelected = false;
                            phase = 0;
                            currentRow = 1;
                            currentColumn = 0;
                            return;
                        }
                        return;
                    }
                    // Does nothing when row is 8. Otherwise it sweeps column - 2 from row + 6 to
                    // 13, for example cells 10 to 13 for row 4, and writes face 2 rather than the
                    // 3 used by action 16. The else-if behaves like the two separate checks used
                    // elsewhere, because a removed state-1 card no longer reads 2.
                    if (action == 18 && row != 8) {
                        for (int cell = row + 6; cell < 14; cell++) {
                            if (cellState[column - 2][cell] != 6) {
                                if (cardFaceGrid[column - 2][cell] != 6) {
                                    cardFaceGrid[column - 2][cell] = 2;
                                    cardStateGrid[column - 2][cell] = 0;
                                }
                                if (cellState[column - 2][cell] == 1) {
                                    cellState[column - 2][cell] = 6;
                                    cardFallType[column - 2][cell] = 1;
                                    cardGroups[column - 2][cell] = cardX[column - 2][cell];
                                    cardFaceGrid2[column - 2][cell] = cardY[column - 2][cell];
                                    cardValueGrid[column - 2][cell] = 0;
                                    cardX[column - 2][cell] = -100;
                                    cardY[column - 2][cell] = -100;
                                } else if (cellState[column - 2][cell] == 2) {
                                    cellState[column - 2][cell] = 6;
                                    cardFallType[column - 2][cell] = 2;
                                    cardGroups[column - 2][cell] = cardX[column - 2][cell];
                                    cardFaceGrid2[column - 2][cell] = cardY[column - 2][cell];
                                    cardValueGrid[column - 2][cell] = 0;
                                    cardX[column - 2][cell] = -100;
                                    cardY[column - 2][cell] = -100;
                                    if (columnHeights[column - 2] > 0) {
                                        columnHeights[column - 2]--;
                                    }
                                }
                            }
                        }
                        // Ends the script with currentRow 0 for every row except 8, which this
                        // action skips.
                        highlightOn = 0;
                        cardSelected = false;
                        phase = 0;
                        currentRow = 0;
                        currentColumn = 0;
                        return;
                    }
                }
            }
        } else if (moveType == 3) {
            // Actions 1 to 12 repeat moveType 1. Actions 14 to 19 reach up to three columns to the
            // left.
            if (action == 1) {
                cardFaceGrid[column][row + 1] = 4;
                cardAlphas[column][row + 1] = boardX;
                cardShiftY[column][row + 1] = boardY;
                cardStateGrid[column][row + 1] = 0;
                boardX = -200;
                boardY = -200;
                return;
            }
            if (action == 6) {
                if (cellState[column][row] == 1) {
                    cellState[column][row] = 6;
                    cardFallType[column][row] = 1;
                    cardGroups[column][row] = cardX[column][row];
                    cardFaceGrid2[column][row] = cardY[column][row];
                    cardValueGrid[column][row] = 0;
                    cardX[column][row] = -100;
                    cardY[column][row] = -100;
                }
                if (cellState[column][row + 2] == 1) {
                    cellState[column][row + 2] = 6;
                    cardFallType[column][row + 2] = 1;
                    cardGroups[column][row + 2] = cardX[column][row + 2];
                    cardFaceGrid2[column][row + 2] = cardY[column][row + 2];
                    cardValueGrid[column][row + 2] = 0;
                    cardX[column][row + 2] = -100;
                    cardY[column][row + 2] = -100;
                    return;
                }
            } else if (action == 8) {
                if (cellState[column][row + 1] == 2) {
                    cellState[column][row + 1] = 6;
                    cardFallType[column][row + 1] = 1;
                    cardGroups[column][row + 1] = cardX[column][row + 1];
                    cardFaceGrid2[column][row + 1] = cardY[column][row + 1];
                    cardValueGrid[column][row + 1] = 0;
                    cardX[column][row + 1] = -100;
                    cardY[column][row + 1] = -100;
                    if (columnHeights[column] > 0) {
                        columnHeights[column]--;
                    }
                }
                if (cellState[column][row + 3] == 2) {
                    cellState[column][row + 3] = 6;
                    cardFallType[column][row + 3] = 1;
                    cardGroups[column][row + 3] = cardX[column][row + 3];
                    cardFaceGrid2[column][row + 3] = cardY[column][row + 3];
                    cardValueGrid[column][row + 3] = 0;
                    cardX[column][row + 3] = -100;
                    cardY[column][row + 3] = -100;
                    if (columnHeights[column] > 0) {
                        columnHeights[column]--;
                        return;
                    }
                }
            } else if (action == 10) {
                if (cardFaceGrid[column][row - 1] != 6) {
                    cardFaceGrid[column][row - 1] = 2;
                    cardStateGrid[column][row - 1] = 0;
                    return;
                }
            } else {
                if (action == 12) {
                    for (int cell = row + 4; cell < 14; cell++) {
                        if (cellState[column][cell] != 6) {
                            if (cellState[column][cell] == 1) {
                                cellState[column][cell] = 6;
                                cardFallType[column][cell] = 1;
                                cardGroups[column][cell] = cardX[column][cell];
                                cardFaceGrid2[column][cell] = cardY[column][cell];
                                cardValueGrid[column][cell] = 0;
                                cardX[column][cell] = -100;
                                cardY[column][cell] = -100;
                            }
                            if (cellState[column][cell] == 2) {
                                cellState[column][cell] = 6;
                                cardFallType[column][cell] = 2;
                                cardGroups[column][cell] = cardX[column][cell];
                                cardFaceGrid2[column][cell] = cardY[column][cell];
                                cardValueGrid[column][cell] = 0;
                                cardX[column][cell] = -100;
                                cardY[column][cell] = -100;
                                if (columnHeights[column] > 0) {
                                    columnHeights[column]--;
                                }
                            }
                        }
                    }
                    return;
                }
                if (action == 14) {
                    if (cardFaceGrid[column - 1][row + 2] != 6) {
                        cardFaceGrid[column - 1][row + 2] = 2;
                        cardStateGrid[column - 1][row + 2] = 0;
                    }
                    // The cell at column - 2, row + 5 is set unless row is 7. The cell at column -
                    // 3, row + 8 is set only for row 3, which needs column >= 3. With row 3 the
                    // three cells touched are rows 5, 8 and 11.
                    if (row != 7 && cardFaceGrid[column - 2][row + 5] != 6) {
                        cardFaceGrid[column - 2][row + 5] = 2;
                        cardStateGrid[column - 2][row + 5] = 0;
                    }
                    if (row == 3 && cardFaceGrid[column - 3][row + 8] != 6) {
                        cardFaceGrid[column - 3][row + 8] = 2;
                        cardStateGrid[column - 3][row + 8] = 0;
                        return;
                    }
                } else {
                    if (action == 16) {
                        for (int cell = row + 3; cell < 14; cell++) {
                            if (cellState[column - 1][cell] != 6) {
                                if (cardFaceGrid[column - 1][cell] != 6) {
                                    cardFaceGrid[column - 1][cell] = 3;
                                    cardStateGrid[column - 1][cell] = 0;
                                }
                                if (cellState[column - 1][cell] == 1) {
                                    cellState[column - 1][cell] = 6;
                                    cardFallType[column - 1][cell] = 1;
                                    cardGroups[column - 1][cell] = cardX[column - 1][cell];
                                    cardFaceGrid2[column - 1][cell] = cardY[column - 1][cell];
                                    cardValueGrid[column - 1][cell] = 0;
                                    cardX[column - 1][cell] = -100;
                                    cardY[column - 1][cell] = -100;
                                }
                                if (cellState[column - 1][cell] == 2) {
                                    cellState[column - 1][cell] = 6;
                                    cardFallType[column - 1][cell] = 2;
                                    cardGroups[column - 1][cell] = cardX[column - 1][cell];
                                    cardFaceGrid2[column - 1][cell] = cardY[column - 1][cell];
                                    cardValueGrid[column - 1][cell] = 0;
                                    cardX[column - 1][cell] = -100;
                                    cardY[column - 1][cell] = -100;
                                    if (columnHeights[column - 1] > 0) {
                                        columnHeights[column - 1]--;
                                    }
                                }
                            }
                        }
                        // Only row 7 ends the script here, with currentRow 2. Other rows leave the
                        // selection fields as they are.
                        if (row == 7) {
                            highlightOn = 0;
                            cardSelected = false;
                            phase = 0;
                            currentRow = 2;
                            currentColumn = 0;
                            return;
                        }
                        return;
                    }
                    // Skipped for row 7. Otherwise it needs column >= 2.
                    if (action == 18 && row != 7) {
                        for (int cell = row + 6; cell < 14; cell++) {
                            if (cellState[column - 2][cell] != 6) {
                                if (cardFaceGrid[column - 2][cell] != 6) {
                                    cardFaceGrid[column - 2][cell] = 2;
                                    cardStateGrid[column - 2][cell] = 0;
                                }
                                if (cellState[column - 2][cell] == 1) {
                                    cellState[column - 2][cell] = 6;
                                    cardFallType[column - 2][cell] = 1;
                                    cardGroups[column - 2][cell] = cardX[column - 2][cell];
                                    cardFaceGrid2[column - 2][cell] = cardY[column - 2][cell];
                                    cardValueGrid[column - 2][cell] = 0;
                                    cardX[column - 2][cell] = -100;
                                    cardY[column - 2][cell] = -100;
                                } else if (cellState[column - 2][cell] == 2) {
                                    cellState[column - 2][cell] = 6;
                                    cardFallType[column - 2][cell] = 2;
                                    cardGroups[column - 2][cell] = cardX[column - 2][cell];
                                    cardFaceGrid2[column - 2][cell] = cardY[column - 2][cell];
                                    cardValueGrid[column - 2][cell] = 0;
                                    cardX[column - 2][cell] = -100;
                                    cardY[column - 2][cell] = -100;
                                    if (columnHeights[column - 2] > 0) {
                                        columnHeights[column - 2]--;
                                    }
                                }
                            }
                        }
                        // Only row 5 ends the script here, with currentRow 1.
                        if (row == 5) {
                            highlightOn = 0;
                            cardSelected = false;
                            phase = 0;
                            currentRow = 1;
                            currentColumn = 0;
                            return;
                        }
                        return;
                    }
                    // Action 19 ignores column and uses the fixed cells [0][12] (state 1) and
                    // [0][13] (state 2), recording fall type 2 for the latter. It does nothing for
                    // rows 7 and 5. After it runs, only row 3 ends the script, with currentRow 0.
                    if (action == 19 && row != 7 && row != 5) {
                        if (cellState[0][12] == 1) {
                            cellState[0][12] = 6;
                            cardFallType[0][12] = 1;
                            cardGroups[0][12] = cardX[0][12];
                            cardFaceGrid2[0][12] = cardY[0][12];
                            cardValueGrid[0][12] = 0;
                            cardX[0][12] = -100;
                            cardY[0][12] = -100;
                        }
                        if (cellState[0][13] == 2) {
                            cellState[0][13] = 6;
                            cardFallType[0][13] = 2;
                            cardGroups[0][13] = cardX[0][13];
                            cardFaceGrid2[0][13] = cardY[0][13];
                            cardValueGrid[0][13] = 0;
                            cardX[0][13] = -100;
                            cardY[0][13] = -100;
                            if (columnHeights[0] > 0) {
                                columnHeights[0]--;
                            }
                        }
                        if (row == 3) {
                            highlightOn = 0;
                            cardSelected = false;
                            phase = 0;
                            currentRow = 0;
                            currentColumn = 0;
                            return;
                        }
                    }
                }
            }
        } else if (moveType == 4) {
            // Actions 1 to 12 repeat moveType 1. Only actions 14, 16 and 18 differ.
            if (action == 1) {
                cardFaceGrid[column][row + 1] = 4;
                cardAlphas[column][row + 1] = boardX;
                cardShiftY[column][row + 1] = boardY;
                cardStateGrid[column][row + 1] = 0;
                boardX = -200;
                boardY = -200;
                return;
            }
            if (action == 6) {
                if (cellState[column][row] == 1) {
                    cellState[column][row] = 6;
                    cardFallType[column][row] = 1;
                    cardGroups[column][row] = cardX[column][row];
                    cardFaceGrid2[column][row] = cardY[column][row];
                    cardValueGrid[column][row] = 0;
                    cardX[column][row] = -100;
                    cardY[column][row] = -100;
                }
                if (cellState[column][row + 2] == 1) {
                    cellState[column][row + 2] = 6;
                    cardFallType[column][row + 2] = 1;
                    cardGroups[column][row + 2] = cardX[column][row + 2];
                    cardFaceGrid2[column][row + 2] = cardY[column][row + 2];
                    cardValueGrid[column][row + 2] = 0;
                    cardX[column][row + 2] = -100;
                    cardY[column][row + 2] = -100;
                    return;
                }
            } else if (action == 8) {
                if (cellState[column][row + 1] == 2) {
                    cellState[column][row + 1] = 6;
                    cardFallType[column][row + 1] = 1;
                    cardGroups[column][row + 1] = cardX[column][row + 1];
                    cardFaceGrid2[column][row + 1] = cardY[column][row + 1];
                    cardValueGrid[column][row + 1] = 0;
                    cardX[column][row + 1] = -100;
                    cardY[column][row + 1] = -100;
                    if (columnHeights[column] > 0) {
                        columnHeights[column]--;
                    }
                }
                if (cellState[column][row + 3] == 2) {
                    cellState[column][row + 3] = 6;
                    cardFallType[column][row + 3] = 1;
                    cardGroups[column][row + 3] = cardX[column][row + 3];
                    cardFaceGrid2[column][row + 3] = cardY[column][row + 3];
                    cardValueGrid[column][row + 3] = 0;
                    cardX[column][row + 3] = -100;
                    cardY[column][row + 3] = -100;
                    if (columnHeights[column] > 0) {
                        columnHeights[column]--;
                        return;
                    }
                }
            } else if (action == 10) {
                if (cardFaceGrid[column][row - 1] != 6) {
                    cardFaceGrid[column][row - 1] = 2;
                    cardStateGrid[column][row - 1] = 0;
                    return;
                }
            } else {
                if (action == 12) {
                    for (int cell = row + 4; cell < 14; cell++) {
                        if (cellState[column][cell] != 6) {
                            if (cellState[column][cell] == 1) {
                                cellState[column][cell] = 6;
                                cardFallType[column][cell] = 1;
                                cardGroups[column][cell] = cardX[column][cell];
                                cardFaceGrid2[column][cell] = cardY[column][cell];
                                cardValueGrid[column][cell] = 0;
                                cardX[column][cell] = -100;
                                cardY[column][cell] = -100;
                            }
                            if (cellState[column][cell] == 2) {
                                cellState[column][cell] = 6;
                                cardFallType[column][cell] = 2;
                                cardGroups[column][cell] = cardX[column][cell];
                                cardFaceGrid2[column][cell] = cardY[column][cell];
                                cardValueGrid[column][cell] = 0;
                                cardX[column][cell] = -100;
                                cardY[column][cell] = -100;
                                if (columnHeights[column] > 0) {
                                    columnHeights[column]--;
                                }
                            }
                        }
                    }
                    return;
                }
                if (action == 14) {
                    if (cardFaceGrid[column - 1][row + 2] != 6) {
                        cardFaceGrid[column - 1][row + 2] = 2;
                        cardStateGrid[column - 1][row + 2] = 0;
                    }
                    // Unlike moveTypes 2 and 3, this script writes the column - 2 cell only for
                    // row 4, giving row 9.
                    if (row == 4 && cardFaceGrid[column - 2][row + 5] != 6) {
                        cardFaceGrid[column - 2][row + 5] = 2;
                        cardStateGrid[column - 2][row + 5] = 0;
                        return;
                    }
                } else {
                    if (action == 16) {
                        for (int cell = row + 3; cell < 14; cell++) {
                            if (cellState[column - 1][cell] != 6) {
                                if (cardFaceGrid[column - 1][cell] != 6) {
                                    cardFaceGrid[column - 1][cell] = 3;
                                    cardStateGrid[column - 1][cell] = 0;
                                }
                                if (cellState[column - 1][cell] == 1) {
                                    cellState[column - 1][cell] = 6;
                                    cardFallType[column - 1][cell] = 1;
                                    cardGroups[column - 1][cell] = cardX[column - 1][cell];
                                    cardFaceGrid2[column - 1][cell] = cardY[column - 1][cell];
                                    cardValueGrid[column - 1][cell] = 0;
                                    cardX[column - 1][cell] = -100;
                                    cardY[column - 1][cell] = -100;
                                }
                                if (cellState[column - 1][cell] == 2) {
                                    cellState[column - 1][cell] = 6;
                                    cardFallType[column - 1][cell] = 2;
                                    cardGroups[column - 1][cell] = cardX[column - 1][cell];
                                    cardFaceGrid2[column - 1][cell] = cardY[column - 1][cell];
                                    cardValueGrid[column - 1][cell] = 0;
                                    cardX[column - 1][cell] = -100;
                                    cardY[column - 1][cell] = -100;
                                    if (columnHeights[column - 1] > 0) {
                                        columnHeights[column - 1]--;
                                    }
                                }
                            }
                        }
                        // Only row 6 ends the script here, with currentRow 3.
                        if (row == 6) {
                            highlightOn = 0;
                            cardSelected = false;
                            phase = 0;
                            currentRow = 3;
                            currentColumn = 0;
                            return;
                        }
                        return;
                    }
                    // Skipped for row 6. Otherwise it needs column >= 2.
                    if (action == 18 && row != 6) {
                        for (int cell = row + 6; cell < 14; cell++) {
                            if (cellState[column - 2][cell] != 6) {
                                if (cardFaceGrid[column - 2][cell] != 6) {
                                    cardFaceGrid[column - 2][cell] = 2;
                                    cardStateGrid[column - 2][cell] = 0;
                                }
                                if (cellState[column - 2][cell] == 1) {
                                    cellState[column - 2][cell] = 6;
                                    cardFallType[column - 2][cell] = 1;
                                    cardGroups[column - 2][cell] = cardX[column - 2][cell];
                                    cardFaceGrid2[column - 2][cell] = cardY[column - 2][cell];
                                    cardValueGrid[column - 2][cell] = 0;
                                    cardX[column - 2][cell] = -100;
                                    cardY[column - 2][cell] = -100;
                                } else if (cellState[column - 2][cell] == 2) {
                                    cellState[column - 2][cell] = 6;
                                    cardFallType[column - 2][cell] = 2;
                                    cardGroups[column - 2][cell] = cardX[column - 2][cell];
                                    cardFaceGrid2[column - 2][cell] = cardY[column - 2][cell];
                                    cardValueGrid[column - 2][cell] = 0;
                                    cardX[column - 2][cell] = -100;
                                    cardY[column - 2][cell] = -100;
                                    if (columnHeights[column - 2] > 0) {
                                        columnHeights[column - 2]--;
                                    }
                                }
                            }
                        }
                        // Only row 4 ends the script here, with currentRow 2.
                        if (row == 4) {
                            highlightOn = 0;
                            cardSelected = false;
                            phase = 0;
                            currentRow = 2;
                            currentColumn = 0;
                            return;
                        }
                        return;
                    }
                }
            }
        } else if (moveType == 5) {
            // Actions 1, 6 and 8 repeat moveType 1. Action 10 is different here, and this script
            // has no action 12 or higher.
            if (action == 1) {
                cardFaceGrid[column][row + 1] = 4;
                cardAlphas[column][row + 1] = boardX;
                cardShiftY[column][row + 1] = boardY;
                cardStateGrid[column][row + 1] = 0;
                boardX = -200;
                boardY = -200;
                return;
            }
            if (action == 6) {
                if (cellState[column][row] == 1) {
                    cellState[column][row] = 6;
                    cardFallType[column][row] = 1;
                    cardGroups[column][row] = cardX[column][row];
                    cardFaceGrid2[column][row] = cardY[column][row];
                    cardValueGrid[column][row] = 0;
                    cardX[column][row] = -100;
                    cardY[column][row] = -100;
                }
                if (cellState[column][row + 2] == 1) {
                    cellState[column][row + 2] = 6;
                    cardFallType[column][row + 2] = 1;
                    cardGroups[column][row + 2] = cardX[column][row + 2];
                    cardFaceGrid2[column][row + 2] = cardY[column][row + 2];
                    cardValueGrid[column][row + 2] = 0;
                    cardX[column][row + 2] = -100;
                    cardY[column][row + 2] = -100;
                    return;
                }
            } else if (action == 8) {
                if (cellState[column][row + 1] == 2) {
                    cellState[column][row + 1] = 6;
                    cardFallType[column][row + 1] = 1;
                    cardGroups[column][row + 1] = cardX[column][row + 1];
                    cardFaceGrid2[column][row + 1] = cardY[column][row + 1];
                    cardValueGrid[column][row + 1] = 0;
                    cardX[column][row + 1] = -100;
                    cardY[column][row + 1] = -100;
                    if (columnHeights[column] > 0) {
                        columnHeights[column]--;
                    }
                }
                if (cellState[column][row + 3] == 2) {
                    cellState[column][row + 3] = 6;
                    cardFallType[column][row + 3] = 1;
                    cardGroups[column][row + 3] = cardX[column][row + 3];
                    cardFaceGrid2[column][row + 3] = cardY[column][row + 3];
                    cardValueGrid[column][row + 3] = 0;
                    cardX[column][row + 3] = -100;
                    cardY[column][row + 3] = -100;
                    if (columnHeights[column] > 0) {
                        columnHeights[column]--;
                        return;
                    }
                }
            } else if (action == 10) {
                // In this script action 10 differs from the others. It works on column - 1 and
                // needs column >= 1 and row <= 9. It sets face 2 at row + 2, removes a state-1
                // card at row + 3 and a state-2 card at row + 4, and then always ends the script
                // with currentRow 4.
                if (cardFaceGrid[column - 1][row + 2] != 6) {
                    cardFaceGrid[column - 1][row + 2] = 2;
                    cardStateGrid[column - 1][row + 2] = 0;
                }
                if (cellState[column - 1][row + 3] == 1) {
                    cellState[column - 1][row + 3] = 6;
                    cardFallType[column - 1][row + 3] = 1;
                    cardGroups[column - 1][row + 3] = cardX[column - 1][row + 3];
                    cardFaceGrid2[column - 1][row + 3] = cardY[column - 1][row + 3];
                    cardValueGrid[column - 1][row + 3] = 0;
                    cardX[column - 1][row + 3] = -100;
                    cardY[column - 1][row + 3] = -100;
                }
                if (cellState[column - 1][row + 4] == 2) {
                    cellState[column - 1][row + 4] = 6;
                    cardFallType[column - 1][row + 4] = 1;
                    cardGroups[column - 1][row + 4] = cardX[column - 1][row + 4];
                    cardFaceGrid2[column - 1][row + 4] = cardY[column - 1][row + 4];
                    cardValueGrid[column - 1][row + 4] = 0;
                    cardX[column - 1][row + 4] = -100;
                    cardY[column - 1][row + 4] = -100;
                    if (columnHeights[column - 1] > 0) {
                        columnHeights[column - 1]--;
                    }
                }
                highlightOn = 0;
                cardSelected = false;
                phase = 0;
                currentRow = 4;
                currentColumn = 0;
                return;
            }
        } else if (moveType == 6) {
            if (action == 1) {
                // moveType 6 ignores column and row and works only on fixed cells in columns 6 and
                // 5. Action 1 removes [6][6] if it is in state 1 and [6][7] if it is in state 2,
                // recording fall type 1 for both.
                if (cellState[6][6] == 1) {
                    cellState[6][6] = 6;
                    cardFallType[6][6] = 1;
                    cardGroups[6][6] = cardX[6][6];
                    cardFaceGrid2[6][6] = cardY[6][6];
                    cardValueGrid[6][6] = 0;
                    cardX[6][6] = -100;
                    cardY[6][6] = -100;
                }
                if (cellState[6][7] == 2) {
                    cellState[6][7] = 6;
                    cardFallType[6][7] = 1;
                    cardGroups[6][7] = cardX[6][7];
                    cardFaceGrid2[6][7] = cardY[6][7];
                    cardValueGrid[6][7] = 0;
                    cardX[6][7] = -100;
                    cardY[6][7] = -100;
                    if (columnHeights[6] > 0) {
                        columnHeights[6]--;
                        return;
                    }
                }
            } else if (action == 4) {
                // Action 4 sets face 2 at [5][6], removes [5][7] if it is in state 1 and [5][8] if
                // it is in state 2, then always ends the script with currentRow 5.
                if (cardFaceGrid[5][6] != 6) {
                    cardFaceGrid[5][6] = 2;
                    cardStateGrid[5][6] = 0;
                }
                if (cellState[5][7] == 1) {
                    cellState[5][7] = 6;
                    cardFallType[5][7] = 1;
                    cardGroups[5][7] = cardX[5][7];
                    cardFaceGrid2[5][7] = cardY[5][7];
                    cardValueGrid[5][7] = 0;
                    cardX[5][7] = -100;
                    cardY[5][7] = -100;
                }
                if (cellState[5][8] == 2) {
                    cellState[5][8] = 6;
                    cardFallType[5][8] = 1;
                    cardGroups[5][8] = cardX[5][8];
                    cardFaceGrid2[5][8] = cardY[5][8];
                    cardValueGrid[5][8] = 0;
                    cardX[5][8] = -100;
                    cardY[5][8] = -100;
                    if (columnHeights[5] > 0) {
                        columnHeights[5]--;
                    }
                }
                highlightOn = 0;
                cardSelected = false;
                phase = 0;
                currentRow = 5;
                currentColumn = 0;
            }
        }
    }
}
