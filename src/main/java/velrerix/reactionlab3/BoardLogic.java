package velrerix.reactionlab3;

import java.util.Arrays;

public final class BoardLogic extends BoardBase {

    /**
     * Advances one row of the grid in place, sweeping x from gridLastIndex down to 0. A cell is
     * updated after the cells to its right, so a piece that moves right is reached again later in
     * the same sweep only if it moves left or into another row.
     */
    private static void updateRow(int y) {
        int yUp = y - 1, yDown = y + 1;

        int item;
        for (int x = gridLastIndex; x >= 0; x--) {
            // Negative cells are skipped completely: no piece update, no presence mark and no
            // neighbour count.
            if (board[y][x] < 0) continue;

            item = board[y][x];

            if (item != 0) {
                int xLeft = x - 1;
                int xRight = x + 1;

                // scratchFlags[] is set as the sweep reaches each piece, so a scratchFlags[] guard only sees
                // pieces already visited this pass or left set from an earlier pass.
                scratchFlags[item] = true;

                if (!boardChanged && (item == 132 || item == 133 || item == 126 ||
                        item == 130 || item == 125 || item == 129 || item == 33 ||
                        item == 91 || item == 90 || item == 151 || item == 142 || item == 165 ||
                        item == 166 || item == 169 || item == 170 || item == 173 || item == 174 ||
                        item == 196 || item == 195 )) {
                    boardChanged = true;
                }

                // PIECE MOVEMENT

                if (item > 500) {
                    // When the carried piece is 4, 5, 6 or 7, the cell becomes 550 rather than
                    // moving.
                    if (item - 500 == 4 || item - 500 == 5 || item - 500 == 6 || item - 500 == 7) {
                        board[y][x] = 550;
                    } else if (item - 500 == 186) {
                        board[y][x] = 685;
                    } else {
                        // Picks one of four directions: 1 up, 2 down, 3 left, 4 right. The carried
                        // piece is written into that neighbour only when the neighbour is inside
                        // the grid and below 500, so a carrier never overwrites another carrier.
                        int direction = rng.nextInt(4) + 1;

                        if (direction == 1 && y > 0 && board[yUp][x] < 500) {
                            // A carried 143 or 144 lands as either 143 or 144, chosen at random.
                            if (board[y][x] - 500 == 143 || board[y][x] - 500 == 144) {
                                if (rng.nextInt(2) != 1) {
                                    board[yUp][x] = 143;
                                } else {
                                    board[yUp][x] = 144;
                                }
                            } else {
                                board[yUp][x] = (board[y][x] - 500);
                            }
                        } else if (direction == 2 && y < gridLastIndex && board[yDown][x] < 500) {
                            if (board[y][x] - 500 == 143 || board[y][x] - 500 == 144) {
                                if (rng.nextInt(2) != 1) {
                                    board[yDown][x] = 143;
                                } else {
                                    board[yDown][x] = 144;
                                }
                            } else {
                                board[yDown][x] = (board[y][x] - 500);
                            }
                        } else if (direction == 3 && x > 0 && board[y][x - 1] < 500) {
                            if (board[y][x] - 500 == 143 || board[y][x] - 500 == 144) {
                                if (rng.nextInt(2) != 1) {
                                    board[y][x - 1] = 143;
                                } else {
                                    board[y][x - 1] = 144;
                                }
                            } else {
                                board[y][x - 1] = (board[y][x] - 500);
                            }
                        } else if (direction == 4 && x < gridLastIndex && board[y][x + 1] < 500) {
                            if (board[y][x] - 500 == 143 || board[y][x] - 500 == 144) {
                                if (rng.nextInt(2) != 1) {
                                    board[y][x + 1] = 143;
                                } else {
                                    board[y][x + 1] = 144;
                                }
                            } else {
                                board[y][x + 1] = (board[y][x] - 500);
                            }
                        }

                        // The flag checks run whenever direction 4 was drawn, whether or not the
                        // drop to the right took place.
                        if (direction == 4) {
                            if (cloneExpertLevel.value == 0 || massProduceLevel.value == 0 || snowLevel.value == 0 ||
                                    volcanoLevel.value == 0 || laserAmpLevel.value == 0) {
                                // Removes the 500 offset. For example, 623 - 500 gives 123.
                                int gridValue = (board[y][x] - 500);

                                if (cloneExpertLevel.value == 0 && (gridValue == 108 || gridValue == 110 ||
                                        gridValue == 106 || gridValue == 104 || gridValue == 113 ||
                                        gridValue == 57 || gridValue == 80 || gridValue == 51 ||
                                        gridValue == 73 || gridValue == 76 || gridValue == 117 ||
                                        gridValue == 116 || gridValue == 46 || gridValue == 33 ||
                                        gridValue == 123 || gridValue == 127 || gridValue == 124 ||
                                        gridValue == 128 || gridValue == 125 || gridValue == 129 ||
                                        gridValue == 126 || gridValue == 130 || gridValue == 146)) {
                                    cloneExpertLevel.value = 1;
                                }

                                if (massProduceLevel.value == 0 && (gridValue == 108 || gridValue == 110 ||
                                        gridValue == 106 || gridValue == 104 || gridValue == 73 ||
                                        gridValue == 76 || gridValue == 117 || gridValue == 146)) {
                                    massProduceLevel.value = 1;
                                }

                                if (snowLevel.value == 0 && (gridValue == 30)) snowLevel.value = 1;

                                if (volcanoLevel.value == 0 && (gridValue == 12)) volcanoLevel.value = 1;

                                if (laserAmpLevel.value == 0 && (gridValue == 123 || gridValue == 127 ||
                                        gridValue == 124 || gridValue == 128 || gridValue == 125 ||
                                        gridValue == 129 || gridValue == 126 || gridValue == 130)) {
                                    laserAmpLevel.value = 1;
                                }
                            }
                        }
                    }
                }

                // PIECE CELL UPDATES

                switch (item) {
                    case 1: {
                        // Items 1, 9, 11, 12, 20 and the others that call slideRight may be
                        // changed by it. The check after each call stops the rest of the case when
                        // the cell no longer holds its item.
                        if (scratchFlags[55]) BoardRules.slideRight(1, y, x);

                        if (board[y][x] != 1) break;

                        // The scratchFlags[] checks come first so the neighbour queries only run when a
                        // matching piece has been seen. The 1-in-10 roll has to pass as well.
                        if ((scratchFlags[10] || scratchFlags[26] || scratchFlags[88] || scratchFlags[89] ||
                                scratchFlags[90] || scratchFlags[91] || scratchFlags[23]) &&
                                (rng.nextInt(10) == 1 && (BoardRules.hasAdjacentType(1, 10, y, x) || BoardRules.hasAdjacentType(1, 23, y, x) ||
                                BoardRules.hasNeighbour(1, 88, y, x) || BoardRules.hasNeighbour(1, 89, y, x) ||
                                BoardRules.hasNeighbour(1, 90, y, x) || BoardRules.hasNeighbour(1, 91, y, x)))) {

                            // Any 88, 89, 90 or 91 in the four orthogonal neighbours is turned
                            // back into 2.
                            board[y][x] = 36;

                            if (y > 0 && (board[yUp][x] == 88 || board[yUp][x] == 89 || board[yUp][x] == 90 ||
                                    board[yUp][x] == 91)) {
                                board[yUp][x] = 2;
                            }

                            if (x > 0 && (board[y][xLeft] == 88 || board[y][xLeft] == 89 || board[y][xLeft] == 90 ||
                                    board[y][xLeft] == 91)) {
                                board[y][xLeft] = 2;
                            }

                            if (y < gridLastIndex && (board[yDown][x] == 88 || board[yDown][x] == 89 ||
                                    board[yDown][x] == 90 || board[yDown][x] == 91)) {
                                board[yDown][x] = 2;
                            }

                            if (x < gridLastIndex && (board[y][xRight] == 88 || board[y][xRight] == 89 ||
                                    board[y][xRight] == 90 || board[y][xRight] == 91)) {
                                board[y][xRight] = 2;
                            }

                            if (conductLevel.value == 0) conductLevel.value = 1;

                            break;
                        }

                        // r is drawn once and used twice: it gates the change to 8 or 73 here, and
                        // it picks the move direction further down.
                        int r = rng.nextInt(2) + 1;

                        if ((scratchFlags[4] || scratchFlags[5] || scratchFlags[6] || scratchFlags[7] || scratchFlags[64]) &&
                                (BoardRules.hasNearType(1, 4, y, x) || BoardRules.hasNearType(1, 5, y, x) || BoardRules.hasNearType(1, 6, y, x) ||
                                        BoardRules.hasNearType(1, 7, y, x) || BoardRules.hasWideType(1, 64, y, x))) {
                            if (kettleLevel.value == 0 && BoardRules.hasWideType(1, 64, y, x)) kettleLevel.value = 1;

                            if (r == 1) board[y][x] = 8;

                            if (steamLevel.value == 0) steamLevel.value = 1;
                        }

                        if (r == 1 && BoardRules.hasAdjacentType(1, 72, y, x)) {
                            board[y][x] = 73;

                            if (acidRainLevel.value == 0 && BoardRules.hasWideType(73, 8, y, x)) acidRainLevel.value = 1;
                        }

                        // A piece changed by the steps above does not also move this pass.
                        if (board[y][x] != 1) break;

                        int occupied = 0;

                        // occupied stays 0 when x is the last column. The x < gridLastIndex test on
                        // the next line keeps that 0 from being taken as empty space.
                        if (x < gridLastIndex) occupied = board[y][xRight];

                        if (x < gridLastIndex && (occupied == 0 || occupied == 9 || occupied == 20 ||
                                occupied == 24 || occupied == 113)) {
                            // Moving swaps the two cells, so whatever was displaced ends up in
                            // this cell.
                            board[y][x] = occupied;
                            board[y][xRight] = 1;
                            break;
                        }

                        // This label lets a successful move leave the switch early. Both paths
                        // then reach the same break.
                        If:
                        {
                            // r = 1 tries to move down and r = 2 tries to move up. Either move can
                            // only happen when the step right was blocked.
                            switch (r) {
                                case 1:
                                    if (startLevel.value == 0) startLevel.value = 1;

                                    occupied = 0;

                                    if (y < gridLastIndex) occupied = board[yDown][x];

                                    if (y < gridLastIndex && (occupied == 0 || occupied == 9 ||
                                            occupied == 20 || occupied == 24 || occupied == 73 ||
                                            occupied == 76 || occupied == 59 || occupied == 104 ||
                                            occupied == 106 || occupied == 113)) {
                                        board[y][x] = occupied;
                                        board[yDown][x] = 1;
                                        break If;
                                    }

                                    break;
                                case 2:
                                    occupied = 0;

                                    if (y > 0) occupied = board[yUp][x];

                                    if (y > 0 && (occupied == 0 || occupied == 9 || occupied == 20 ||
                                            occupied == 24 || occupied == 73 || occupied == 76 ||
                                            occupied == 59 || occupied == 104 || occupied == 106 || occupied == 113)) {
                                        board[y][x] = occupied;
                                        board[yUp][x] = 1;
                                        break If;
                                    }

                                    break;
                            }
                        }

                        break;
                    }
                    case 2: {
                        if (board[y][x] == 26 && conductLevel.value == 0) {
                            conductLevel.value = 1;
                        }

                        // When scratchFlags[12] is set and a 12 is beside this cell, there is a
                        // 1-in-200 chance that this cell and its right neighbour both become 12.
                        // This needs x < gridLastIndex and a right neighbour of 2 or 26.
                        if (scratchFlags[12] && (BoardRules.hasNeighbour(2, 12, y, x) || BoardRules.hasNeighbour(26, 12, y, x))) {
                            int r = rng.nextInt(200);

                            if (!(x < gridLastIndex && r == 1)) {
                                break;
                            }

                            if (board[y][xRight] != 2 && board[y][xRight] != 26) {
                                break;
                            }

                            board[y][x] = 12;
                            board[y][xRight] = 12;

                            if (moltenSteelLevel.value == 0) moltenSteelLevel.value = 1;
                        }

                        break;
                    }
                    case 9: {
                        if (scratchFlags[55]) BoardRules.slideRight(9, y, x);

                        if (scratchFlags[51] && BoardRules.hasWideType(9, 51, y, x)) {
                            board[y][x] = 106;

                            if (naphthaLevel.value == 0) naphthaLevel.value = 1;

                            break;
                        }

                        if (board[y][x] != 9) break;

                        int r = rng.nextInt(4) + 1;

                        // The step right is always tried first. Only when it is blocked does r
                        // choose between one or two cells down or up.
                        if (x < gridLastIndex && (board[y][xRight] == 0 || board[y][xRight] == 20 ||
                                board[y][xRight] == 24 || board[y][xRight] == 113)) {
                            board[y][x] = board[y][xRight];
                            board[y][xRight] = 9;
                            break;
                        }

                        switch (r) {
                            case 1: {
                                if (y < gridLastIndex && (board[yDown][x] == 0 || board[yDown][x] == 1 ||
                                        board[yDown][x] == 20 || board[yDown][x] == 24 || board[yDown][x] == 106 || board[yDown][x] == 113)) {
                                    board[y][x] = board[yDown][x];
                                    board[yDown][x] = 9;
                                    break;
                                }

                                break;
                            }
                            case 2: {
                                if (y > 0 && (board[yUp][x] == 0 || board[yUp][x] == 1 ||
                                        board[yUp][x] == 20 || board[yUp][x] == 24 || board[yUp][x] == 106 ||
                                        board[yUp][x] == 113)) {
                                    board[y][x] = board[yUp][x];
                                    board[yUp][x] = 9;
                                }
                                break;
                            }
                            case 3: {
                                // A two-cell jump needs both the middle cell and the target cell
                                // to hold one of the listed values. Only the target is swapped, so
                                // the middle cell keeps its value.
                                if (y < gridCells - 2 && (board[y + 2][x] == 0 || board[y + 2][x] == 1 ||
                                        board[y + 2][x] == 20 || board[y + 2][x] == 24) &&
                                        (board[yDown][x] == 0 || board[yDown][x] == 1 ||
                                                board[yDown][x] == 20 || board[yDown][x] == 24)) {
                                    board[y][x] = board[y + 2][x];
                                    board[y + 2][x] = 9;
                                }
                                break;
                            }
                            case 4: {
                                if (y > 1 && (board[y - 2][x] == 0 || board[y - 2][x] == 1 ||
                                        board[y - 2][x] == 20 || board[y - 2][x] == 24) &&
                                        (board[yUp][x] == 0 || board[yUp][x] == 1 || board[yUp][x] == 20 ||
                                                board[yUp][x] == 24)) {
                                    board[y][x] = board[y - 2][x];
                                    board[y - 2][x] = 9;
                                }
                                break;
                            }
                        }
                        break;
                    }
                    case 10: {
                        // With r = 1 the cell clears, with r = 2 to 5 it moves into an empty
                        // neighbour, and with r = 6 it stays.
                        int r = rng.nextInt(6) + 1;

                        switch (r) {
                            case 1: board[y][x] = 0; break;
                            case 2: {
                                if (x > 0 && board[y][xLeft] == 0) {
                                    board[y][xLeft] = 10;
                                    board[y][x] = 0;
                                }
                                break;
                            }
                            case 3: {
                                if (y > 0 && board[yUp][x] == 0) {
                                    board[yUp][x] = 10;
                                    board[y][x] = 0;
                                }
                                break;
                            }
                            case 4: {
                                if (x < gridLastIndex && board[y][xRight] == 0) {
                                    board[y][xRight] = 10;
                                    board[y][x] = 0;
                                }
                                break;
                            }
                            case 5: {
                                if (y < gridLastIndex && board[yDown][x] == 0) {
                                    board[yDown][x] = 10;
                                    board[y][x] = 0;
                                }
                                break;
                            }
                        }
                        break;
                    }
                    case 11: {
                        if (scratchFlags[55]) BoardRules.slideRight(11, y, x);

                        if (board[y][x] != 11) break;

                        // Near a 60, the whole area within radius 3 is filled with 8, and the case
                        // ends.
                        if (scratchFlags[60] && BoardRules.hasNearType(11, 60, y, x)) {
                            BoardRules.paintBrush(8, y, x, 3);

                            if (neutralizeLevel.value == 0) neutralizeLevel.value = 1;

                            break;
                        }

                        if (acidResistLevel.value == 0 && (scratchFlags[27] || scratchFlags[16]) && (BoardRules.hasAdjacentType(11, 27, y, x) || BoardRules.hasAdjacentType(11, 16, y, x))) {
                            acidResistLevel.value = 1;
                        }

                        int r = rng.nextInt(2) + 1;
                        int roll = rng.nextInt(2) + 1;

                        int occupied = 0;

                        // A left neighbour that is not on the exclusion list is consumed: this
                        // cell clears, and half the time (roll != 2) the neighbour clears too.
                        if (x > 0) occupied = board[y][xLeft];

                        if (x > 0 && occupied != 11 && occupied != 27 && occupied != 16  && occupied != 54 && occupied != 55 &&
                                occupied != 0 && occupied != 98 && occupied != 100 && occupied != 101 && occupied != 99 &&
                                occupied != 138 && occupied != 140 && occupied != 141 && occupied != 139 &&
                                occupied < 500 && occupied != 148) {
                            if (dissolveLevel.value == 0) dissolveLevel.value = 1;

                            if (roll != 2) board[y][xLeft] = 0;

                            board[y][x] = 0;

                            break;
                        }

                        occupied = 0;

                        if (x < gridLastIndex) occupied = board[y][xRight];

                        if (x < gridLastIndex && occupied != 11 && occupied != 27 && occupied != 148 && occupied != 16 &&
                                occupied != 98 && occupied != 100 && occupied != 101 && occupied != 138 && occupied != 140 &&
                                occupied != 141 && occupied < 500) {
                            if (board[y][xRight] != 0 && dissolveLevel.value == 0) dissolveLevel.value = 1;

                            board[y][x] = 0;

                            // The cell always vacates. The right neighbour becomes 11 if it was 0,
                            // 11 or 27; otherwise this happens only when roll is 2.
                            if (board[y][xRight] == 0 || board[y][xRight] == 11 || board[y][xRight] == 27 || roll != 1) {
                                board[y][xRight] = 11;
                            }

                            break;
                        }

                        if (r == 1 && y < gridLastIndex && board[yDown][x] != 11 && board[yDown][x] != 27 && board[yDown][x] != 148
                                && board[yDown][x] != 16  && board[yDown][x] != 98 && board[yDown][x] != 100 &&
                                board[yDown][x] != 101 && board[yDown][x] != 138 && board[yDown][x] != 140 && board[yDown][x] != 141 &&
                                board[yDown][x] < 500) {

                            board[y][x] = 0;

                            if (board[yDown][x] == 0 || board[yDown][x] == 11 || board[yDown][x] == 27 || roll != 1) {
                                board[yDown][x] = 11;
                            }

                            // This assignment runs no matter what the check just above decided, so
                            // the cell below always ends up as 11.
                            board[yDown][x] = 11;
                            break;
                        }

                        if (r != 1 && y > 0 && board[yUp][x] != 11 && board[yUp][x] != 27 &&
                                board[yUp][x] != 148 && board[yUp][x] != 16  && board[yUp][x] != 98 && board[yUp][x] != 100 && board[yUp][x] != 101
                                && board[yUp][x] != 138 && board[yUp][x] != 140 && board[yUp][x] != 141 && board[yUp][x] < 500) {

                            board[y][x] = 0;

                            if (board[yUp][x] == 0 || board[yUp][x] == 11 || board[yUp][x] == 27 || roll != 1) {
                                board[yUp][x] = 11;
                            }

                            // As with the move down, the cell above always ends up as 11 whatever
                            // the check above decided.
                            board[yUp][x] = 11;
                            break;
                        }
                        break;
                    }
                    case 12: {
                        if (scratchFlags[55]) BoardRules.slideRight(12, y, x);

                        if (board[y][x] != 12) break;

                        // r picks the action when the cell to the right is blocked. 1 or 2 moves
                        // down, 3 or 4 moves up, 5 to 9 fills empty side cells with 4, and 10
                        // turns this cell into 4 with 1 chance in 120.
                        int r = rng.nextInt(10) + 1;
                        int roll = rng.nextInt(120) + 1;
                        int occupied = 0;

                        if (x < gridLastIndex) occupied = board[y][xRight];

                        if (!(x < gridLastIndex && (occupied == 0 || occupied == 8 || occupied == 18 || occupied == 19 ||
                                occupied == 24 || occupied == 113 || occupied == 9 || occupied == 20 ||
                                occupied == 72 || occupied == 58 || occupied == 31 || occupied == 70 || occupied == 147))) {
                            if (r == 1 || r == 2) {
                                if (y < gridLastIndex && board[yDown][x] == 0) {
                                    board[y][x] = 0;
                                    board[yDown][x] = 12;
                                }
                            } else if (r == 3 || r == 4) {
                                if (y > 0 && board[yUp][x] == 0) {
                                    board[y][x] = 0;
                                    board[yUp][x] = 12;
                                }
                            } else if (r != 10) {
                                if ((x > 0 && board[y][xLeft] == 0) || (x < gridLastIndex && board[y][xRight] == 0)) {
                                    if (x > 0 && board[y][xLeft] == 0) {
                                        board[y][xLeft] = 4;
                                    }
                                    if (x < gridLastIndex && board[y][xRight] == 0) {
                                        board[y][xRight] = 4;
                                    }
                                }
                            } else if (roll == 1) {
                                board[y][x] = 4;
                            }
                        } else {
                            board[y][x] = 0;
                            board[y][xRight] = 12;
                        }

                        // This check runs after any move, against the current value of this cell.
                        // If the 12 moved away, this cell no longer holds 12 and nothing converts.
                        if (board[y][x] == 12 && (scratchFlags[1] || scratchFlags[73] || scratchFlags[76] || scratchFlags[59]) &&
                                rng.nextInt(4) == 1) {
                            if (BoardRules.hasWideType(12, 1, y, x) || BoardRules.hasWideType(12, 73, y, x) || BoardRules.hasWideType(12, 76, y, x) ||
                                    BoardRules.hasNearType(12, 59, y, x)) {
                                board[y][x] = 3;

                                if (coolLavaLevel.value == 0) coolLavaLevel.value = 1;
                            }
                        }

                        break;
                    }
                    case 14: {
                        // Only one transformation can happen per pass: the first matching branch
                        // wins. Some branches need r == 1 and others accept r <= 3 or r < 10.
                        int r = rng.nextInt(18) + 1;

                        if ((scratchFlags[45] || scratchFlags[46] || scratchFlags[47] || scratchFlags[48]) &&
                                (BoardRules.hasAdjacentType(14, 45, y, x) || BoardRules.hasAdjacentType(14, 46, y, x) ||
                                BoardRules.hasAdjacentType(14, 47, y, x) || BoardRules.hasAdjacentType(14, 48, y, x)) && r == 1) {

                            board[y][x] = 45;

                            if (plagueLevel.value == 0) plagueLevel.value = 1;

                        } else if (scratchFlags[59] && BoardRules.hasWideType(14, 59, y, x) && r <= 3) {

                            board[y][x] = 61;

                            if (pickleLevel.value == 0) pickleLevel.value = 1;

                        } else if (r < 10 && (scratchFlags[72] || scratchFlags[73]) &&
                                (BoardRules.hasWideType(14, 72, y, x) || BoardRules.hasNearType(14, 73, y, x))) {

                            board[y][x] = 74;

                        } else if (r < 10 && (scratchFlags[143] || scratchFlags[144]) &&
                                (BoardRules.hasNearType(14, 143, y, x) || BoardRules.hasNearType(14, 144, y, x))) {
                            board[y][x] = 145;
                        } else if ((scratchFlags[30] || scratchFlags[17] || scratchFlags[112]) &&
                                (BoardRules.hasWideType(14, 30, y, x) || BoardRules.hasWideType(14, 17, y, x) || BoardRules.hasWideType(14, 112, y, x)) &&
                                r == 1) {
                            board[y][x] = 69;

                            if (freezePlantLevel.value == 0) freezePlantLevel.value = 1;
                        }

                        // Spreading into neighbouring 1 cells is rolled separately. The three
                        // left-side neighbours need r <= 3, and the other five need r == 1, so
                        // they spread more rarely.
                        r = rng.nextInt(60) + 1;

                        if (r > 3) break;

                        if (x > 0 && board[y][xLeft] == 1 && board[y][x] == 14) {
                            board[y][xLeft] = 14;

                            if (plantLevel.value == 0) plantLevel.value = 1;
                        }

                        if (y > 0 && x > 0 && board[yUp][xLeft] == 1 && board[y][x] == 14) {
                            board[yUp][xLeft] = 14;
                        }

                        if (y < gridLastIndex && x > 0 && board[yDown][xLeft] == 1 && board[y][x] == 14) {
                            board[yDown][xLeft] = 14;
                        }

                        if (r != 1) break;

                        if (y < gridLastIndex && board[yDown][x] == 1 && board[y][x] == 14) {
                            board[yDown][x] = 14;

                            if (plantLevel.value == 0) plantLevel.value = 1;
                        }

                        if (y > 0 && board[yUp][x] == 1 && board[y][x] == 14) {
                            board[yUp][x] = 14;

                            if (plantLevel.value == 0) plantLevel.value = 1;
                        }

                        if (y > 0 && x < gridLastIndex && board[yUp][xRight] == 1 && board[y][x] == 14) {
                            board[yUp][xRight] = 14;
                        }

                        if (y < gridLastIndex && x < gridLastIndex && board[yDown][xRight] == 1 && board[y][x] == 14) {
                            board[yDown][xRight] = 14;
                        }

                        if (x < gridLastIndex && board[y][xRight] == 1 && board[y][x] == 14) {
                            board[y][xRight] = 14;

                            if (plantLevel.value == 0) plantLevel.value = 1;
                        }

                        break;
                    }
                    case 15: {
                        if (warpForceLevel.value == 0 && (BoardRules.hasWideType(15, 98, y, x) || BoardRules.hasWideType(15, 99, y, x) ||
                                BoardRules.hasWideType(15, 100, y, x) || BoardRules.hasWideType(15, 101, y, x) ||
                                BoardRules.hasWideType(15, 138, y, x) || BoardRules.hasWideType(15, 139, y, x) ||
                                BoardRules.hasWideType(15, 140, y, x) || BoardRules.hasWideType(15, 141, y, x))) {
                            warpForceLevel.value = 1;
                        }

                        // All eight neighbours that are not 0 or 15 are cleared, and then
                        // scatterAround runs on this cell and on every in-bounds neighbour.
                        if (x > 0 && board[y][xLeft] != 0 && board[y][xLeft] != 15) {
                            board[y][xLeft] = 0;
                        }

                        if (x < gridLastIndex && board[y][xRight] != 0 && board[y][xRight] != 15) {
                            board[y][xRight] = 0;
                        }

                        if (y > 0 && board[yUp][x] != 0 && board[yUp][x] != 15) {
                            board[yUp][x] = 0;
                        }

                        if (y < gridLastIndex && board[yDown][x] != 0 && board[yDown][x] != 15) {
                            board[yDown][x] = 0;
                        }

                        if (y > 0 && x > 0 && board[yUp][xLeft] != 0 && board[yUp][xLeft] != 15) {
                            board[yUp][xLeft] = 0;
                        }

                        if (y < gridLastIndex && x > 0 && board[yDown][xLeft] != 0 && board[yDown][xLeft] != 15) {
                            board[yDown][xLeft] = 0;
                        }

                        if (y > 0 && x < gridLastIndex && board[yUp][xRight] != 0 && board[yUp][xRight] != 15) {
                            board[yUp][xRight] = 0;
                        }

                        if (y < gridLastIndex && x < gridLastIndex && board[yDown][xRight] != 0 && board[yDown][xRight] != 15) {
                            board[yDown][xRight] = 0;
                        }

                        BoardRules.scatterAround(y, x);

                        if (y > 0) BoardRules.scatterAround(yUp, x);

                        if (x > 0) BoardRules.scatterAround(y, xLeft);

                        if (y < gridLastIndex) BoardRules.scatterAround(yDown, x);

                        if (x < gridLastIndex) BoardRules.scatterAround(y, xRight);

                        if (y > 0 && x > 0) BoardRules.scatterAround(yUp, xLeft);

                        if (y < gridLastIndex && x > 0) BoardRules.scatterAround(yDown, xLeft);

                        if (y < gridLastIndex && x < gridLastIndex) BoardRules.scatterAround(yDown, xRight);

                        if (y > 0 && x < gridLastIndex) BoardRules.scatterAround(yUp, xRight);

                        break;
                    }
                    case 16: {
                        if ((scratchFlags[26] || scratchFlags[88] || scratchFlags[89] || scratchFlags[90] || scratchFlags[91]) &&
                                (rng.nextInt(3) == 1 && (BoardRules.hasWideType(16, 88, y, x) || BoardRules.hasWideType(16, 89, y, x) ||
                                BoardRules.hasWideType(16, 91, y, x) || BoardRules.hasWideType(16, 90, y, x)))) {

                            board[y][x] = 43;

                            if (lightbulbLevel.value == 0) lightbulbLevel.value = 1;

                        }
                        break;
                    }
                    case 17: {
                        if (scratchFlags[1] || scratchFlags[73]) {
                            // Each of the eight neighbours holding 1 or 73 becomes 17 with a
                            // shared chance of 2 in 26.
                            int r = rng.nextInt(26) + 1;
                            if (r == 1 || r == 2) {
                                if (x > 0 && (board[y][xLeft] == 1 || board[y][xLeft] == 73)) {
                                    board[y][xLeft] = 17;

                                    if (frozenWaterLevel.value == 0) frozenWaterLevel.value = 1;
                                }

                                if (x < gridLastIndex && (board[y][xRight] == 1 || board[y][xRight] == 73)) {
                                    board[y][xRight] = 17;

                                    if (frozenWaterLevel.value == 0) frozenWaterLevel.value = 1;
                                }

                                if (y > 0 && (board[yUp][x] == 1 || board[yUp][x] == 73)) {
                                    board[yUp][x] = 17;

                                    if (frozenWaterLevel.value == 0) frozenWaterLevel.value = 1;
                                }

                                if (y < gridLastIndex && (board[yDown][x] == 1 || board[yDown][x] == 73)) {
                                    board[yDown][x] = 17;

                                    if (frozenWaterLevel.value == 0) frozenWaterLevel.value = 1;
                                }

                                if (y > 0 && x > 0 && (board[yUp][xLeft] == 1 || board[yUp][xLeft] == 73)) {
                                    board[yUp][xLeft] = 17;

                                    if (frozenWaterLevel.value == 0) frozenWaterLevel.value = 1;
                                }

                                if (y < gridLastIndex && x > 0 && (board[yDown][xLeft] == 1 || board[yDown][xLeft] == 73)) {
                                    board[yDown][xLeft] = 17;

                                    if (frozenWaterLevel.value == 0) frozenWaterLevel.value = 1;
                                }

                                if (y > 0 && x < gridLastIndex && (board[yUp][xRight] == 1 || board[yUp][xRight] == 73)) {
                                    board[yUp][xRight] = 17;

                                    if (frozenWaterLevel.value == 0) frozenWaterLevel.value = 1;
                                }

                                if (y < gridLastIndex && x < gridLastIndex && (board[yDown][xRight] == 1 || board[yDown][xRight] == 73)) {
                                    board[yDown][xRight] = 17;

                                    if (frozenWaterLevel.value == 0) frozenWaterLevel.value = 1;
                                }
                            }
                        }

                        if (scratchFlags[4] || scratchFlags[5] || scratchFlags[6] || scratchFlags[7] || scratchFlags[12] ||
                                scratchFlags[31] || scratchFlags[64] || scratchFlags[75]) {
                            int r = rng.nextInt(26) + 1;

                            // When a listed piece touches this one, the cell reverts to 1. Failing
                            // that, it does so beside a 75 with a 1-in-26 roll (r == 3).
                            if (BoardRules.hasWideType(17, 4, y, x) || BoardRules.hasWideType(17, 5, y, x) || BoardRules.hasWideType(17, 6, y, x) ||
                                    BoardRules.hasWideType(17, 7, y, x) || BoardRules.hasWideType(17, 12, y, x) || BoardRules.hasAdjacentType(17, 31, y, x) ||
                                    BoardRules.hasWideType(17, 64, y, x)) {
                                board[y][x] = 1;

                                if (deadlockLevel.value == 0) deadlockLevel.value = 1;
                            } else if (r == 3 && BoardRules.hasAdjacentType(17, 75, y, x)) {
                                board[y][x] = 1;

                                if (thawLevel.value == 0) thawLevel.value = 1;
                            }
                        }
                        break;
                    }
                    case 20: {
                        if (scratchFlags[55]) BoardRules.slideRight(20, y, x);

                        if (board[y][x] != 20) break;

                        int r = rng.nextInt(2) + 1;
                        int occupied = 0;

                        if (x < gridLastIndex) occupied = board[y][xRight];

                        // A move right only swaps with 0, 24 or 113, and the displaced value moves
                        // back into this cell.
                        if (x < gridLastIndex && (occupied == 0 || occupied == 24 || occupied == 113)) {
                            board[y][x] = board[y][xRight];
                            board[y][xRight] = 20;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    if (y < gridLastIndex && (board[yDown][x] == 0 ||
                                            board[yDown][x] == 24 || board[yDown][x] == 113)) {
                                        board[y][x] = board[yDown][x];
                                        board[yDown][x] = 20;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (board[yUp][x] == 0 || board[yUp][x] == 24 ||
                                            board[yUp][x] == 113)) {
                                        board[y][x] = board[yUp][x];
                                        board[yUp][x] = 20;
                                    }

                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 23: {
                        if (circuitLevel.value == 0 && scratchFlags[2] && BoardRules.hasAdjacentType(23, 2, y, x)) {
                            circuitLevel.value = 1;
                        }

                        // Fills every empty orthogonal neighbour with 10 on each pass.
                        if (x > 0 && board[y][xLeft] == 0) board[y][xLeft] = 10;
                        if (x < gridLastIndex && board[y][xRight] == 0) board[y][xRight] = 10;
                        if (y > 0 && board[yUp][x] == 0) board[yUp][x] = 10;
                        if (y < gridLastIndex && board[yDown][x] == 0) board[yDown][x] = 10;

                        break;
                    }
                    case 24: {
                        if (scratchFlags[55]) BoardRules.slideRight(24, y, x);

                        if (scratchFlags[51] && BoardRules.hasWideType(24, 51, y, x)) {
                            board[y][x] = 104;

                            if (napalmLevel.value == 0) napalmLevel.value = 1;

                            break;
                        }

                        if (board[y][x] != 24) break;

                        int r = rng.nextInt(4) + 1;

                        if (x < gridLastIndex && (board[y][xRight] == 0 || board[y][xRight] == 113)) {
                            board[y][x] = board[y][xRight];
                            board[y][xRight] = 24;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    // The first test, board[yDown][x] == 0, decides the result, so
                                    // the following check for 113 can never add a case. The same
                                    // holds for the move up.
                                    if (y < gridCells - 1 && board[yDown][x] == 0 &&
                                            (board[yDown][x] == 0 || board[yDown][x] == 113)) {
                                        board[y][x] = board[yDown][x];
                                        board[yDown][x] = 24;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && board[yUp][x] == 0 &&
                                            (board[yUp][x] == 0 || board[yUp][x] == 113)) {
                                        board[y][x] = board[yUp][x];
                                        board[yUp][x] = 24;
                                    }
                                    break;
                                }
                                case 3: {
                                    // The two-cell jump clears this cell instead of swapping,
                                    // because both cells crossed are known to be empty.
                                    if (y < gridCells - 2 && board[yDown][x] == 0 && board[y + 2][x] == 0) {
                                        board[y][x] = 0;
                                        board[y + 2][x] = 24;
                                    }
                                    break;
                                }
                                case 4: {
                                    if (y > 1 && board[yUp][x] == 0 && board[y - 2][x] == 0) {
                                        board[y][x] = 0;
                                        board[y - 2][x] = 24;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 25: {
                        if ((scratchFlags[4] || scratchFlags[5] || scratchFlags[6] || scratchFlags[7] ||
                                scratchFlags[10] || scratchFlags[26] || scratchFlags[88] || scratchFlags[89] || scratchFlags[90] || scratchFlags[91]) &&
                                (BoardRules.hasAdjacentType(25, 4, y, x) || BoardRules.hasAdjacentType(25, 5, y, x) || BoardRules.hasAdjacentType(25, 6, y, x) || BoardRules.hasAdjacentType(25, 7, y, x) ||
                                        BoardRules.hasAdjacentType(25, 10, y, x) || BoardRules.hasAdjacentType(25, 26, y, x))) {

                            // Each pair of fillRect calls fills the same rectangle once tall and once
                            // wide, making a cross around this cell. After that, the area within
                            // radius 4 is filled with 4.
                            BoardRules.fillRect(4, y, x, 6, 20);
                            BoardRules.fillRect(4, y, x, 20, 6);

                            BoardRules.fillRect(24, y, x, 4, 18);
                            BoardRules.fillRect(24, y, x, 18, 4);

                            BoardRules.fillRect(4, y, x, 2, 16);
                            BoardRules.fillRect(4, y, x, 16, 2);

                            BoardRules.paintBrush(4, y, x, 4);

                            if (explodeLevel.value == 0) explodeLevel.value = 1;
                            if (bombLevel.value == 0) bombLevel.value = 1;
                        }

                        break;
                    }
                    case 26: {
                        if (board[y][x] == 26 && conductLevel.value == 0) {
                            conductLevel.value = 1;
                        }

                        if (scratchFlags[12] && (BoardRules.hasNeighbour(2, 12, y, x) || BoardRules.hasNeighbour(26, 12, y, x))) {
                            int r = rng.nextInt(200);

                            if (!(x < gridLastIndex && r == 1)) {
                                break;
                            }

                            if (board[y][xRight] != 2 && board[y][xRight] != 26) {
                                break;
                            }

                            board[y][x] = 12;
                            board[y][xRight] = 12;

                            if (moltenSteelLevel.value == 0) moltenSteelLevel.value = 1;
                        }

                        break;
                    }
                    case 27: {
                        if ((scratchFlags[4] || scratchFlags[5] || scratchFlags[6] || scratchFlags[7] || scratchFlags[12] || scratchFlags[64]) &&
                                (BoardRules.hasWideType(27, 4, y, x) || BoardRules.hasWideType(27, 5, y, x) || BoardRules.hasWideType(27, 6, y, x) ||
                                 BoardRules.hasWideType(27, 7, y, x) || BoardRules.hasWideType(27, 12, y, x) || BoardRules.hasWideType(27, 64, y, x))) {
                            // A 1-in-20 roll turns this cell into 51 while it touches one of the
                            // listed pieces.
                            if (rng.nextInt(20) == 1) {
                                board[y][x] = 51;
                            }
                        }
                        break;
                    }
                    case 28: {
                        // Contact with 10, 23 or 88 to 91 converts only on a 1-in-8 roll. Contact
                        // with 67, 131, 29 or 193 to 198 converts every time.
                        if ((rng.nextInt(8) == 1 && (BoardRules.hasAdjacentType(28, 10, y, x) || BoardRules.hasAdjacentType(28, 23, y, x) || BoardRules.hasAdjacentType(28, 88, y, x) ||
                                BoardRules.hasAdjacentType(28, 89, y, x) || BoardRules.hasAdjacentType(28, 91, y, x) || BoardRules.hasAdjacentType(28, 90, y, x))) ||
                                (BoardRules.hasAdjacentType(28, 67, y, x) || BoardRules.hasAdjacentType(28, 131, y, x) || BoardRules.hasAdjacentType(28, 29, y, x) ||
                                BoardRules.hasAdjacentType(28, 193, y, x) || BoardRules.hasAdjacentType(28, 194, y, x) || BoardRules.hasAdjacentType(28, 195, y, x) ||
                                BoardRules.hasAdjacentType(28, 196, y, x) || BoardRules.hasAdjacentType(28, 198, y, x))) {

                            if (pumpLevel.value == 0) pumpLevel.value = 1;

                            board[y][x] = 29;
                        }
                        break;
                    }
                    case 29: {
                        if (pumpLevel.value == 0) pumpLevel.value = 1;

                        int r = rng.nextInt(12);

                        // An empty neighbour is always filled with 1. Non-empty listed neighbours
                        // are filled only when r picks that side: 1 up, 2 left, 3 down, 4 right.
                        if (y > 0 && (board[yUp][x] == 0 || (r == 1 && (board[yUp][x] == 8 || board[yUp][x] == 31 ||
                                board[yUp][x] == 70 || board[yUp][x] == 147 ||
                                board[yUp][x] == 18 || board[yUp][x] == 72 ||
                                board[yUp][x] == 52 || board[yUp][x] == 19 ||
                                board[yUp][x] == 58 || board[yUp][x] == 45 || board[yUp][x] == 46 || board[yUp][x] == 47 ||
                                board[yUp][x] == 48 || board[yUp][x] == 113)))) {
                            board[yUp][x] = 1;
                        }

                        if (x > 0 && (board[y][xLeft] == 0 || r == 2 && (board[y][xLeft] == 8 || board[y][xLeft] == 31 ||
                                board[y][xLeft] == 70 || board[y][xLeft] == 147 ||
                                board[y][xLeft] == 18 || board[y][xLeft] == 72 ||
                                board[y][xLeft] == 52 || board[y][xLeft] == 19 ||
                                board[y][xLeft] == 58 || board[y][xLeft] == 45 || board[y][xLeft] == 46 || board[y][xLeft] == 47 ||
                                board[y][xLeft] == 48 || board[y][xLeft] == 113))) {
                            board[y][xLeft] = 1;
                        }

                        if (y < gridLastIndex && (board[yDown][x] == 0 || r == 3 && (board[yDown][x] == 8 ||
                                board[yDown][x] == 31 || board[yDown][x] == 70 ||
                                board[yDown][x] == 147 || board[yDown][x] == 18 ||
                                board[yDown][x] == 72 || board[yDown][x] == 52 ||
                                board[yDown][x] == 19 || board[yDown][x] == 58 || board[yDown][x] == 45 || board[yDown][x] == 46 ||
                                board[yDown][x] == 47 || board[yDown][x] == 48 || board[yDown][x] == 113))) {
                            board[yDown][x] = 1;
                        }

                        if (x < gridLastIndex && (board[y][xRight] == 0 || r == 4 && (board[y][xRight] == 8 ||
                                board[y][xRight] == 31 || board[y][xRight] == 70 ||
                                board[y][xRight] == 147 || board[y][xRight] == 18 ||
                                board[y][xRight] == 72 || board[y][xRight] == 52 ||
                                board[y][xRight] == 19 || board[y][xRight] == 58 || board[y][xRight] == 45 || board[y][xRight] == 46 ||
                                board[y][xRight] == 47 || board[y][xRight] == 48 || board[y][xRight] == 113))) {
                            board[y][xRight] = 1;
                        }

                        break;
                    }
                    case 30: {
                        // A 30 next to an 8 turns into 1 and does nothing else this pass.
                        if (scratchFlags[8] && BoardRules.hasAdjacentType(30, 8, y, x)) {
                            board[y][x] = 1;
                            break;
                        }

                        int r = rng.nextInt(26) + 1;
                        int roll = rng.nextInt(10) + 1;

                        // Each neighbour holding 1 (or 73 orthogonally) turns into 30, and into 17
                        // when roll == 1.
                        if (r == 1 || r == 2) {
                            if (x > 0 && (board[y][xLeft] == 1 || board[y][xLeft] == 73) &&
                                    board[y][x] == 30) {
                                if (roll != 1) {
                                    board[y][xLeft] = 30;
                                } else {
                                    board[y][xLeft] = 17;
                                }
                            }

                            if (x < gridLastIndex && (board[y][xRight] == 1 ||
                                    board[y][xRight] == 73) && board[y][x] == 30) {
                                if (roll != 1) {
                                    board[y][xRight] = 30;
                                } else {
                                    board[y][xRight] = 17;
                                }
                            }

                            if (y > 0 && (board[yUp][x] == 1 || board[yUp][x] ==
                                    73) && board[y][x] == 30) {
                                if (roll != 1) {
                                    board[yUp][x] = 30;
                                } else {
                                    board[yUp][x] = 17;
                                }
                            }

                            if (y < gridLastIndex && (board[yDown][x] == 1 ||
                                    board[yDown][x] == 73) && board[y][x] == 30) {
                                if (roll != 1) {
                                    board[yDown][x] = 30;
                                } else {
                                    board[yDown][x] = 17;
                                }
                            }

                            if (y > 0 && x > 0 && board[yUp][xLeft] == 1 &&
                                    board[y][x] == 30) {
                                if (roll != 1) {
                                    board[yUp][xLeft] = 30;
                                } else {
                                    board[yUp][xLeft] = 17;
                                }
                            }

                            if (y < gridLastIndex && x > 0 && board[yDown][xLeft] == 1 && board[y][x] == 30) {
                                if (roll != 1) {
                                    board[yDown][xLeft] = 30;
                                } else {
                                    board[yDown][xLeft] = 17;
                                }
                            }

                            if (y > 0 && x < gridLastIndex && board[yUp][xRight] == 1 && board[y][x] == 30) {
                                if (roll != 1) {
                                    board[yUp][xRight] = 30;
                                } else {
                                    board[yUp][xRight] = 17;
                                }
                            }

                            if (y < gridLastIndex && x < gridLastIndex && board[yDown][xRight] == 1 && board[y][x] == 30) {
                                if (roll != 1) {
                                    board[yDown][xRight] = 30;
                                } else {
                                    board[yDown][xRight] = 17;
                                }
                            }
                        }

                        // While touching any of the listed pieces, this cell becomes 1 (the else
                        // branch). Otherwise it may vent or move.
                        if (!(BoardRules.hasWideType(30, 4, y, x) || BoardRules.hasWideType(30, 5, y, x) ||
                                BoardRules.hasWideType(30, 6, y, x) || BoardRules.hasWideType(30, 7, y, x) ||
                                BoardRules.hasWideType(30, 12, y, x) || BoardRules.hasWideType(30, 64, y, x) ||
                                BoardRules.hasAdjacentType(30, 31, y, x))) {
                            if (r == 3 && BoardRules.hasAdjacentType(30, 75, y, x)) {
                                board[y][x] = 1;

                                if (thawLevel.value == 0) thawLevel.value = 1;
                            } else {
                                r = rng.nextInt(3) + 1;

                                If:
                                {
                                    if (board[y][x] == 30) {
                                        int occupied = 0;

                                        if (x < gridLastIndex)
                                            occupied = board[y][xRight];

                                        if (x < gridLastIndex && (occupied == 0 || occupied == 9 ||
                                                occupied == 20 || occupied == 24 || occupied == 18 ||
                                                occupied == 19 || occupied == 58 || occupied == 72 ||
                                                occupied == 8 || occupied == 52 || occupied == 59 || occupied == 76 ||
                                                occupied == 106 || occupied == 104)) {
                                            board[y][x] = board[y][xRight];
                                            board[y][xRight] = 30;
                                        }

                                        // The diagonal moves start from the cell to the right.
                                        // They need it to hold 0 or 30, which includes the case
                                        // where this piece just moved there.
                                        if (x < gridLastIndex && (board[y][xRight] == 0 || board[y][xRight] == 30)) {
                                            switch (r) {
                                                case 1: {
                                                    if (y < gridLastIndex && x < gridLastIndex) {
                                                        occupied = board[yDown][xRight];
                                                    }

                                                    if (x < gridLastIndex &&
                                                            y < gridLastIndex && (occupied == 0 || occupied == 9 || occupied == 20 ||
                                                            occupied == 24 || occupied == 59 || occupied == 76)) {

                                                        board[y][xRight] = board[yDown][xRight];
                                                        board[yDown][xRight] = 30;
                                                    }

                                                    break If;
                                                }
                                                case 2: {
                                                    if (x < gridLastIndex && y > 0 &&
                                                            (board[yUp][xRight] == 0 || board[yUp][xRight] == 9 ||
                                                                    board[yUp][xRight] == 20 || board[yUp][xRight] == 24 ||
                                                                    board[yUp][xRight] == 59 || board[yUp][xRight] == 76)) {

                                                        board[y][xRight] = board[yUp][xRight];
                                                        board[yUp][xRight] = 30;
                                                    }
                                                    break If;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            board[y][x] = 1;
                        }
                        break;
                    }
                    case 32: {
                        if (!(scratchFlags[45] || scratchFlags[46] || scratchFlags[47] || scratchFlags[48])) break;

                        if ((BoardRules.hasAdjacentType(32, 45, y, x) || BoardRules.hasAdjacentType(32, 46, y, x) || BoardRules.hasAdjacentType(32, 47, y, x) || BoardRules.hasAdjacentType(32, 48, y, x)) &&
                                rng.nextInt(8) == 1) {
                            board[y][x] = 45;

                            if (plagueLevel.value == 0) plagueLevel.value = 1;
                        }

                        break;
                    }
                    case 33: {
                        if ((scratchFlags[45] || scratchFlags[46] || scratchFlags[47] || scratchFlags[48]) &&
                                (BoardRules.hasWideType(33, 45, y, x) || BoardRules.hasWideType(33, 46, y, x) || BoardRules.hasWideType(33, 47, y, x) || BoardRules.hasWideType(33, 48, y, x))) {
                            board[y][x] = 45;

                            if (plagueLevel.value == 0) plagueLevel.value = 1;
                        }
                        break;
                    }
                    case 35: {
                        // An adjacent 500 triggers the radius-5 fill right away. The second check
                        // catches any other non-empty neighbour that is not 15 or 35.
                        if (BoardRules.hasAdjacentType(35, 500, y, x)) {
                            if (antimatterLevel.value == 0) antimatterLevel.value = 1;

                            BoardRules.paintBrush(82, y, x, 5);
                            break;
                        }

                        if ((x > 0 && board[y][xLeft] != 0 && board[y][xLeft] != 15 && board[y][xLeft] != 35) ||
                                (x < gridLastIndex && board[y][xRight] != 0 && board[y][xRight] != 15 && board[y][xRight] != 35) ||
                                (y > 0 && board[yUp][x] != 0 && board[yUp][x] != 15 && board[yUp][x] != 35) ||
                                (y < gridLastIndex && board[yDown][x] != 0 && board[yDown][x] != 15 && board[yDown][x] != 35) ||
                                (y > 0 && x > 0 && board[yUp][xLeft] != 0 && board[yUp][xLeft] != 15 && board[yUp][xLeft] != 35) ||
                                (y < gridLastIndex && x > 0 && board[yDown][xLeft] != 0 && board[yDown][xLeft] != 15 && board[yDown][xLeft] != 35) ||
                                (y > 0 && x < gridLastIndex && board[yUp][xRight] != 0 && board[yUp][xRight] != 15 && board[yUp][xRight] != 35) ||
                                (y < gridLastIndex && x < gridLastIndex && board[yDown][xRight] != 0 && board[yDown][xRight] != 15 && board[yDown][xRight] != 35)) {
                            if (antimatterLevel.value == 0) antimatterLevel.value = 1;

                            BoardRules.paintBrush(82, y, x, 5);
                        }
                        break;
                    }
                    case 36: {
                        // One time in eight, the cell reverts straight away to 76, 73 or 1, in
                        // that order of priority by which neighbour is present.
                        if (rng.nextInt(8) == 1) {
                            if (BoardRules.hasAdjacentType(36, 76, y, x)) {
                                board[y][x] = 76;
                            } else if (BoardRules.hasAdjacentType(36, 73, y, x)) {
                                board[y][x] = 73;
                            } else {
                                board[y][x] = 1;
                            }

                            break;
                        }

                        if (scratchFlags[55]) BoardRules.slideRight(36, y, x);

                        if (board[y][x] != 36) break;

                        if (BoardRules.hasNearType(36, 4, y, x) || BoardRules.hasNearType(36, 5, y, x) || BoardRules.hasNearType(36, 6, y, x) ||
                                BoardRules.hasNearType(36, 7, y, x)) {

                            if (rng.nextInt(2) + 1 == 1) board[y][x] = 8;
                        }

                        int r = rng.nextInt(2) + 1;

                        if (x < gridLastIndex && (board[y][xRight] == 0 || board[y][xRight] == 9 || board[y][xRight] == 20 ||
                                board[y][xRight] == 24 || board[y][xRight] == 113)) {
                            board[y][x] = board[y][xRight];
                            board[y][xRight] = 36;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    if (y < gridLastIndex &&
                                            (board[yDown][x] == 0 || board[yDown][x] == 9 || board[yDown][x] == 20 ||
                                            board[yDown][x] == 24 || board[yDown][x] == 76 || board[yDown][x] == 1 ||
                                            board[yDown][x] == 73 || board[yDown][x] == 113)) {

                                        board[y][x] = board[yDown][x];
                                        board[yDown][x] = 36;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (board[yUp][x] == 0 || board[yUp][x] == 9 || board[yUp][x] == 20 ||
                                            board[yUp][x] == 24 || board[yUp][x] == 1 || board[yUp][x] == 73 || board[yUp][x] == 76 || board[yUp][x] == 113)) {

                                        board[y][x] = board[yUp][x];
                                        board[yUp][x] = 36;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 37: {
                        board[y][x] = 4;

                        if (fuseLevel.value == 0) fuseLevel.value = 1;

                        break;
                    }
                    case 38: {
                        board[y][x] = 4;

                        break;
                    }
                    case 39: {
                        // actionCount counts each pass that a 39, 40, 42, 53, 82, 105 or 107 cell
                        // is processed.
                        actionCount++;

                        // roll = 1 turns this cell into 4. roll = 2 to 5 turns one neighbour into 4,
                        // whatever it held. Values 6 to 20 do nothing.
                        int roll = rng.nextInt(20) + 1;

                        if (roll == 1) {
                            board[y][x] = 4;
                        }

                        if (roll == 2 && x > 0) board[y][xLeft] = 4;
                        if (roll == 3 && y > 0) board[yUp][x] = 4;
                        if (roll == 4 && y < gridCells - 1) board[yDown][x] = 4;
                        if (roll == 5 && x < gridCells - 1) board[y][xRight] = 4;

                        break;
                    }
                    case 40: {
                        board[y][x] = 4;
                        actionCount++;

                        break;
                    }
                    case 41: {
                        board[y][x] = 4;

                        if (forestFireLevel.value == 0) forestFireLevel.value = 1;

                        break;
                    }
                    case 42: {
                        actionCount++;

                        if (rng.nextInt(2) + 1 != 1) {
                            board[y][x] = 4;

                            if (explodeLevel.value == 0) explodeLevel.value = 1;
                        } else {
                            board[y][x] = 42;
                        }

                        break;
                    }
                    case 43: {
                        // A cell not touching all four of 88, 89, 90 and 91 passes this test, so
                        // in practice it reverts to 16 on the 1-in-3 roll.
                        if (rng.nextInt(3) == 1 && (!BoardRules.hasWideType(43, 88, y, x) || !BoardRules.hasWideType(43, 89, y, x) ||
                                !BoardRules.hasWideType(43, 91, y, x) || !BoardRules.hasWideType(43, 90, y, x))) {
                            board[y][x] = 16;
                        }

                        break;
                    }
                    case 45: {
                        // pendingCount counts 45 to 48 cells each pass. The neighbour checks that
                        // follow run before the move and may already have changed this cell.
                        pendingCount++;

                        if (BoardRules.hasAdjacentType(45, 4, y, x) || BoardRules.hasAdjacentType(45, 5, y, x) ||
                                BoardRules.hasAdjacentType(45, 6, y, x) || BoardRules.hasAdjacentType(45, 7, y, x) ||
                                BoardRules.hasAdjacentType(45, 12, y, x)) {
                            board[y][x] = 49;
                        } else if (BoardRules.hasWideType(45, 72, y, x) || BoardRules.hasNearType(45, 73, y, x)) {
                            board[y][x] = 74;

                            if (pestControlLevel.value == 0) pestControlLevel.value = 1;
                        } else if (BoardRules.hasNearType(45, 143, y, x) || BoardRules.hasNearType(45, 144, y, x)) {
                            board[y][x] = 145;

                            if (pestControlLevel.value == 0) pestControlLevel.value = 1;
                        } else if (BoardRules.hasNearType(45, 178, y, x) || BoardRules.hasNearType(45, 178, y, x)) {
                            board[y][x] = 182;

                            if (pestControlLevel.value == 0) pestControlLevel.value = 1;
                        }

                        int r = rng.nextInt(2) + 1;
                        int roll = rng.nextInt(4) + 1;

                        int occupied = 0;

                        if (x < gridLastIndex) occupied = board[y][xRight];

                        // A blocked step right falls back to r: 1 tries down and 2 tries up. The
                        // step right itself happens only one time in four (roll == 1).
                        if (x < gridLastIndex && (occupied == 0 || occupied == 1 || occupied == 9 || occupied == 19 || occupied == 20 || occupied == 24)) {
                            if (roll == 1) {
                                if (occupied == 1) {
                                    board[y][x] = 1;
                                } else if (occupied == 20) {
                                    board[y][x] = 20;
                                } else if (occupied == 19) {
                                    board[y][x] = 19;
                                } else if (occupied == 24) {
                                    board[y][x] = 24;
                                } else {
                                    if (occupied == 9) {
                                        board[y][x] = 9;
                                    } else {
                                        board[y][x] = 0;
                                    }
                                }

                                board[y][xRight] = 45;
                            }
                        } else if (r == 1) {
                            occupied = 0;

                            if (y < gridLastIndex) occupied = board[yDown][x];

                            if (y < gridLastIndex &&
                                    (occupied == 0 || occupied == 8 || occupied == 19)) {
                                if (occupied == 0) {
                                    board[y][x] = 0;
                                } else if (occupied == 8) {
                                    board[y][x] = 8;
                                } else if (occupied == 19) {
                                    board[y][x] = 19;
                                }
                                board[yDown][x] = 45;
                            }
                        } else if (r == 2) {
                            occupied = 0;

                            if (y > 0) {
                                occupied = board[yUp][x];
                            }

                            if (y > 0 &&
                                    (occupied == 0 || occupied == 8 || occupied == 19)) {
                                if (occupied == 0) {
                                    board[y][x] = 0;
                                } else if (occupied == 8) {
                                    board[y][x] = 8;
                                } else if (occupied == 19) {
                                    board[y][x] = 19;
                                }
                                board[yUp][x] = 45;
                            }
                        }

                        // A 1-in-10 roll turns this cell into 46 after any move. Because this
                        // writes to the current cell, a piece that moved away leaves a 46 behind.
                        if (rng.nextInt(10) + 1 == 7) board[y][x] = 46;
                        break;
                    }
                    case 46: {
                        pendingCount++;

                        if (BoardRules.hasAdjacentType(46, 4, y, x) || BoardRules.hasAdjacentType(46, 5, y, x) ||
                                BoardRules.hasAdjacentType(46, 6, y, x) || BoardRules.hasAdjacentType(46, 7, y, x) ||
                                BoardRules.hasAdjacentType(46, 12, y, x)) {
                            board[y][x] = 49;
                        } else if (BoardRules.hasWideType(46, 72, y, x) || BoardRules.hasNearType(46, 73, y, x)) {
                            board[y][x] = 74;

                            if (pestControlLevel.value == 0) pestControlLevel.value = 1;
                        } else if (BoardRules.hasNearType(46, 143, y, x) || BoardRules.hasNearType(46, 144, y, x)) {
                            board[y][x] = 145;

                            if (pestControlLevel.value == 0) pestControlLevel.value = 1;
                        } else if (BoardRules.hasNearType(46, 178, y, x) || BoardRules.hasNearType(46, 178, y, x)) {
                            board[y][x] = 182;

                            if (pestControlLevel.value == 0) pestControlLevel.value = 1;
                        }

                        int r = rng.nextInt(2) + 1;

                        int occupied = 0;

                        if (x < gridLastIndex) occupied = board[y][xRight];

                        if (x < gridLastIndex && (occupied == 0 || occupied == 1 || occupied == 9 || occupied == 19 || occupied == 20 || occupied == 24)) {
                            if (rng.nextInt(4) + 1 == 1) {
                                board[y][x] = board[y][xRight];
                                board[y][xRight] = 46;
                            }
                        } else if (r == 1) {
                            if (y < gridLastIndex &&
                                    (board[yDown][x] == 0 || board[yDown][x] == 8 || board[yDown][x] == 19)) {
                                board[y][x] = board[yDown][x];
                                board[yDown][x] = 46;
                            }
                        } else if (r == 2) {
                            if (y > 0 &&
                                    (board[yUp][x] == 0 || board[yUp][x] == 8 || board[yUp][x] == 19)) {
                                board[y][x] = board[yUp][x];
                                board[yUp][x] = 46;
                            }
                        }

                        // A 46 becomes 47 one time in 20, a 47 becomes 48 one time in 20, and a 48
                        // clears one time in 15.
                        if (rng.nextInt(20) + 1 == 7) board[y][x] = 47;

                        break;
                    }
                    case 47: {
                        pendingCount++;

                        if (BoardRules.hasAdjacentType(47, 4, y, x) || BoardRules.hasAdjacentType(47, 5, y, x) ||
                                BoardRules.hasAdjacentType(47, 6, y, x) || BoardRules.hasAdjacentType(47, 7, y, x) ||
                                BoardRules.hasAdjacentType(47, 12, y, x)) {
                            board[y][x] = 49;
                        } else if (BoardRules.hasWideType(47, 72, y, x) || BoardRules.hasNearType(47, 73, y, x)) {
                            board[y][x] = 74;

                            if (pestControlLevel.value == 0) pestControlLevel.value = 1;
                        } else if (BoardRules.hasNearType(47, 143, y, x) || BoardRules.hasNearType(47, 144, y, x)) {
                            board[y][x] = 145;

                            if (pestControlLevel.value == 0) pestControlLevel.value = 1;
                        } else if (BoardRules.hasNearType(47, 178, y, x) || BoardRules.hasNearType(47, 178, y, x)) {
                            board[y][x] = 182;

                            if (pestControlLevel.value == 0) pestControlLevel.value = 1;
                        }

                        if (rng.nextInt(20) + 1 == 7) board[y][x] = 48;

                        break;
                    }
                    case 48: {
                        pendingCount++;

                        if (BoardRules.hasAdjacentType(48, 4, y, x) || BoardRules.hasAdjacentType(48, 5, y, x) ||
                                BoardRules.hasAdjacentType(48, 6, y, x) || BoardRules.hasAdjacentType(48, 7, y, x) ||
                                BoardRules.hasAdjacentType(48, 12, y, x)) {
                            board[y][x] = 49;
                        } else if (BoardRules.hasWideType(48, 72, y, x) || BoardRules.hasNearType(48, 73, y, x)) {
                            board[y][x] = 74;

                            if (pestControlLevel.value == 0) pestControlLevel.value = 1;
                        } else if (BoardRules.hasNearType(48, 143, y, x) || BoardRules.hasNearType(48, 144, y, x)) {
                            board[y][x] = 145;

                            if (pestControlLevel.value == 0) pestControlLevel.value = 1;
                        } else if (BoardRules.hasNearType(48, 178, y, x) || BoardRules.hasNearType(48, 178, y, x)) {
                            board[y][x] = 182;

                            if (pestControlLevel.value == 0) pestControlLevel.value = 1;
                        }

                        if (rng.nextInt(15) + 1 == 7) board[y][x] = 0;

                        break;
                    }
                    case 51: {
                        if (scratchFlags[55]) BoardRules.slideRight(51, y, x);

                        // These contact checks do not use scratchFlags[], so they run on every pass.
                        if (BoardRules.hasWideType(51, 24, y, x)) {
                            board[y][x] = 104;
                            if (napalmLevel.value == 0) napalmLevel.value = 1;
                            break;
                        }

                        if (BoardRules.hasWideType(51, 9, y, x)) {
                            board[y][x] = 106;
                            if (naphthaLevel.value == 0) naphthaLevel.value = 1;
                            break;
                        }

                        if (board[y][x] != 51) break;

                        if (meltPlasticLevel.value == 0) meltPlasticLevel.value = 1;

                        int r = rng.nextInt(8) + 1;
                        int roll = rng.nextInt(2400) + 1;

                        // This repeats the check just above. No assignment happens between the
                        // two.
                        if (board[y][x] != 51) break;

                        int occupied = 0;

                        if (x < gridLastIndex) occupied = board[y][xRight];

                        if (x < gridLastIndex && (occupied == 0 || occupied == 9 || occupied == 20 || occupied == 24 || occupied == 104 || occupied == 106 || occupied ==  1 || occupied == 76 || occupied == 73 || occupied == 36 || occupied == 59)) {
                            board[y][x] = board[y][xRight];
                            board[y][xRight] = 51;
                            break;
                        }

                        // With 1 chance in 2400, the cell turns into 27 instead of moving.
                        if (roll == 1) {
                            board[y][x] = 27;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    if (y < gridLastIndex && (board[yDown][x] == 0 || board[yDown][x] == 9 || board[yDown][x] == 20 || board[yDown][x] == 24)) {
                                        board[y][x] = board[yDown][x];
                                        board[yDown][x] = 51;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (board[yUp][x] == 0 || board[yUp][x] == 9 || board[yUp][x] == 20 || board[yUp][x] == 24)) {
                                        board[y][x] = board[yUp][x];
                                        board[yUp][x] = 51;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 53: {
                        BoardRules.paintBrush(5, y, x, 3);

                        if (hydrogenLevel.value == 0) hydrogenLevel.value = 1;

                        actionCount++;

                        break;
                    }
                    case 59: {
                        if (scratchFlags[55]) BoardRules.slideRight(59, y, x);

                        if (board[y][x] != 59) break;

                        if ((scratchFlags[4] || scratchFlags[5] || scratchFlags[6] || scratchFlags[7] || scratchFlags[64]) &&
                                (BoardRules.hasNearType(59, 4, y, x) || BoardRules.hasNearType(59, 5, y, x) || BoardRules.hasNearType(59, 6, y, x) ||
                                        BoardRules.hasNearType(59, 7, y, x) || BoardRules.hasWideType(59, 64, y, x))) {
                            if (rng.nextInt(8) + 1 == 1) board[y][x] = 8;

                            if (steamLevel.value == 0) steamLevel.value = 1;
                        }

                        if (board[y][x] != 59) break;

                        int r = rng.nextInt(2) + 1;

                        if (x < gridLastIndex && (board[y][xRight] == 0 || board[y][xRight] == 9 || board[y][xRight] == 20 || board[y][xRight] == 24 || board[y][xRight] == 113)) {
                            board[y][x] = board[y][xRight];
                            board[y][xRight] = 59;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    if (y < gridLastIndex && (board[yDown][x] == 0 || board[yDown][x] == 9 ||
                                            board[yDown][x] == 20 || board[yDown][x] == 24 ||
                                            board[yDown][x] == 1 || board[yDown][x] == 76 ||
                                            board[yDown][x] == 73 || board[yDown][x] == 113)) {
                                        board[y][x] = board[yDown][x];
                                        board[yDown][x] = 59;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (board[yUp][x] == 0 || board[yUp][x] == 9 || board[yUp][x] == 20 ||
                                            board[yUp][x] == 24 || board[yUp][x] == 1 ||
                                            board[yUp][x] == 76 || board[yUp][x] == 73 || board[yUp][x] == 113)) {
                                        board[y][x] = board[yUp][x];
                                        board[yUp][x] = 59;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 61: {
                        // With 1 chance in 400, a 61 that is not touching a 59 reverts to 14.
                        if (rng.nextInt(400) + 1 == 1 && !BoardRules.hasWideType(61, 59, y, x)) {
                            board[y][x] = 14;
                        }
                        break;
                    }
                    case 63: {
                        if ((rng.nextInt(8) == 1 && (BoardRules.hasAdjacentType(63, 10, y, x) || BoardRules.hasAdjacentType(63, 23, y, x) || BoardRules.hasAdjacentType(63, 88, y, x) ||
                                    BoardRules.hasAdjacentType(63, 89, y, x) || BoardRules.hasAdjacentType(63, 91, y, x) || BoardRules.hasAdjacentType(63, 90, y, x))) ||
                                (BoardRules.hasAdjacentType(63, 67, y, x) || BoardRules.hasAdjacentType(63, 131, y, x) || BoardRules.hasAdjacentType(63, 64, y, x) ||
                                    BoardRules.hasAdjacentType(63, 193, y, x) || BoardRules.hasAdjacentType(63, 194, y, x) || BoardRules.hasAdjacentType(63, 195, y, x) ||
                                    BoardRules.hasAdjacentType(63, 196, y, x) || BoardRules.hasAdjacentType(63, 198, y, x))) {

                            if (kettleStartLevel.value == 0) kettleStartLevel.value = 1;

                            if (steamHeatLevel.value == 0 && BoardRules.hasAdjacentType(63, 67, y, x)) steamHeatLevel.value = 1;

                            board[y][x] = 64;
                        }

                        break;
                    }
                    case 66: {
                        if (scratchFlags[8] && BoardRules.hasWideType(66, 8, y, x)) {
                            board[y][x] = 67;
                        }
                        break;
                    }
                    case 67: {
                        // A 67 no longer touching an 8 reverts to 66 with 1 chance in 4.
                        if (!BoardRules.hasWideType(67, 8, y, x) && rng.nextInt(4) == 1) {
                            board[y][x] = 66;
                        }
                        break;
                    }
                    case 69: {
                        // A single draw from 1 to 600 serves both rules. r == 1 means revert to 14
                        // when no 17 or 30 touches. While a listed piece touches, 301 to 500 gives
                        // 14, 501 to 600 gives 1, and 1 to 300 gives no change.
                        int r = rng.nextInt(600) + 1;

                        if (r == 1 && !BoardRules.hasWideType(69, 17, y, x) && !BoardRules.hasWideType(69, 30, y, x)) {
                            board[y][x] = 14;
                        }

                        if (BoardRules.hasWideType(69, 4, y, x) || BoardRules.hasWideType(69, 5, y, x) || BoardRules.hasWideType(69, 6, y, x)
                                || BoardRules.hasWideType(69, 7, y, x) || BoardRules.hasWideType(69, 64, y, x) ||
                                BoardRules.hasWideType(69, 12, y, x)) {

                            if (r <= 500) {
                                if (r > 300 && r <= 500) {
                                    board[y][x] = 14;

                                    if (thawPlantLevel.value == 0) thawPlantLevel.value = 1;
                                }
                            } else {
                                board[y][x] = 1;
                            }
                        }
                        break;
                    }
                    case 73: {
                        if (purifyLevel.value == 0) purifyLevel.value = 1;

                        if (scratchFlags[55]) BoardRules.slideRight(73, y, x);

                        if (board[y][x] != 73) break;

                        if (rng.nextInt(10) == 1 && (BoardRules.hasAdjacentType(73, 10, y, x) || BoardRules.hasAdjacentType(73, 23, y, x) ||
                                BoardRules.hasNeighbour(73, 88, y, x) || BoardRules.hasNeighbour(73, 89, y, x) ||
                                BoardRules.hasNeighbour(73, 90, y, x) || BoardRules.hasNeighbour(73, 91, y, x))) {
                            board[y][x] = 36;

                            if (y > 0 && (board[yUp][x] == 88 || board[yUp][x] == 89 ||
                                    board[yUp][x] == 90 || board[yUp][x] == 91)) {
                                board[yUp][x] = 2;
                            }

                            if (x > 0 && (board[y][xLeft] == 88 || board[y][xLeft] == 89 ||
                                    board[y][xLeft] == 90 || board[y][xLeft] == 91)) {
                                board[y][xLeft] = 2;
                            }

                            if (y < gridLastIndex && (board[yDown][x] == 88 || board[yDown][x] == 89 ||
                                    board[yDown][x] == 90 || board[yDown][x] == 91)) {
                                board[yDown][x] = 2;
                            }

                            if (x < gridLastIndex && (board[y][xRight] == 88 || board[y][xRight] == 89 ||
                                    board[y][xRight] == 90 || board[y][xRight] == 91)) {
                                board[y][xRight] = 2;
                            }

                            if (conductLevel.value == 0) conductLevel.value = 1;

                            break;
                        }

                        if ((BoardRules.hasNearType(73, 4, y, x) || BoardRules.hasNearType(73, 5, y, x) || BoardRules.hasNearType(73, 6, y, x) ||
                                BoardRules.hasNearType(73, 7, y, x) || BoardRules.hasWideType(73, 64, y, x))) {
                            if (BoardRules.hasWideType(73, 64, y, x) && kettleLevel.value == 0) kettleLevel.value = 1;

                            // nextInt(2) gives 0 or 1 here, so the test below is an even chance.
                            if (rng.nextInt(2) == 1) board[y][x] = 8;

                            if (steamLevel.value == 0) steamLevel.value = 1;

                        }

                        if (board[y][x] != 73) break;

                        int r = rng.nextInt(2) + 1;

                        if (x < gridLastIndex && (board[y][xRight] == 0 || board[y][xRight] == 9 || board[y][xRight] == 20 || board[y][xRight] == 24 || board[y][xRight] == 113)) {
                            board[y][x] = board[y][xRight];
                            board[y][xRight] = 73;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    if (y < gridLastIndex && (board[yDown][x] == 0 || board[yDown][x] == 9 ||
                                            board[yDown][x] == 20 || board[yDown][x] == 24 ||
                                            board[yDown][x] == 1 || board[yDown][x] == 76 ||
                                            board[yDown][x] == 59 || board[yDown][x] == 113)) {
                                        board[y][x] = board[yDown][x];
                                        board[yDown][x] = 73;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (board[yUp][x] == 0 || board[yUp][x] == 9 || board[yUp][x] == 20 ||
                                            board[yUp][x] == 24 || board[yUp][x] == 1 || board[yUp][x] == 76 ||
                                            board[yUp][x] == 59 || board[yUp][x] == 113)) {

                                        board[y][x] = board[yUp][x];
                                        board[yUp][x] = 73;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 74: {
                        if (chlorineLevel.value == 0) chlorineLevel.value = 1;

                        // A 74 clears with 1 chance in 30 on each pass.
                        if (rng.nextInt(30) == 1) {
                            board[y][x] = 0;
                        }
                        break;
                    }
                    case 76: {
                        if (saltWaterLevel.value == 0) saltWaterLevel.value = 1;

                        if (scratchFlags[55]) BoardRules.slideRight(76, y, x);

                        if (board[y][x] != 76) break;

                        if ((scratchFlags[10] || scratchFlags[26] || scratchFlags[88] || scratchFlags[89] ||
                                scratchFlags[91] || scratchFlags[90] || scratchFlags[23]) &&
                                (rng.nextInt(3) == 1 && (BoardRules.hasAdjacentType(76, 10, y, x) || BoardRules.hasAdjacentType(76, 23, y, x)
                                || BoardRules.hasNeighbour(76, 88, y, x) || BoardRules.hasNeighbour(76, 89, y, x) ||
                                BoardRules.hasNeighbour(76, 90, y, x) || BoardRules.hasNeighbour(76, 91, y, x)))) {

                            board[y][x] = 36;

                            if (y > 0 && (board[yUp][x] == 88 || board[yUp][x] == 89 ||
                                    board[yUp][x] == 90 || board[yUp][x] == 91)) {
                                board[yUp][x] = 2;
                            }

                            if (x > 0 && (board[y][xLeft] == 88 || board[y][xLeft] == 89 || board[y][xLeft] == 90 ||
                                    board[y][xLeft] == 91)) {
                                board[y][xLeft] = 2;
                            }

                            if (y < gridLastIndex && (board[yDown][x] == 88 || board[yDown][x] == 89 ||
                                    board[yDown][x] == 90 || board[yDown][x] == 91)) {
                                board[yDown][x] = 2;
                            }

                            if (x < gridLastIndex && (board[y][xRight] == 88 || board[y][xRight] == 89 ||
                                    board[y][xRight] == 90 || board[y][xRight] == 91)) {
                                board[y][xRight] = 2;
                            }

                            if (conductLevel.value == 0) conductLevel.value = 1;

                            break;
                        }

                        if ((scratchFlags[4] || scratchFlags[5] || scratchFlags[6] || scratchFlags[7] || scratchFlags[64]) &&
                                (BoardRules.hasNearType(76, 4, y, x) || BoardRules.hasNearType(76, 5, y, x) || BoardRules.hasNearType(76, 6, y, x) ||
                                BoardRules.hasNearType(76, 7, y, x) || BoardRules.hasWideType(76, 64, y, x))) {
                            if (BoardRules.hasWideType(76, 64, y, x) && kettleLevel.value == 0) kettleLevel.value = 1;

                            // nextInt(2) gives 0 or 1. 0 turns the cell into 75 and 1 turns it into 8.
                            if (rng.nextInt(2) != 1) {
                                board[y][x] = 75;

                                if (desaltLevel.value == 0) desaltLevel.value = 1;
                            } else {
                                board[y][x] = 8;
                            }

                            if (steamLevel.value == 0) steamLevel.value = 1;
                        }

                        if (board[y][x] != 76) break;

                        int r = rng.nextInt(2) + 1;

                        if (x < gridLastIndex && (board[y][xRight] == 0 || board[y][xRight] == 9 || board[y][xRight] == 20 || board[y][xRight] == 24 || board[y][xRight] == 113)) {
                            board[y][x] = board[y][xRight];
                            board[y][xRight] = 76;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    if (y < gridLastIndex && (board[yDown][x] == 0 || board[yDown][x] == 9 || board[yDown][x] == 20 ||
                                            board[yDown][x] == 24 || board[yDown][x] == 1 ||
                                            board[yDown][x] == 73 || board[yDown][x] == 59 || board[yDown][x] == 113)) {
                                        board[y][x] = board[yDown][x];
                                        board[yDown][x] = 76;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (board[yUp][x] == 0 || board[yUp][x] == 9 || board[yUp][x] == 20 ||
                                            board[yUp][x] == 24 || board[yUp][x] == 1 || board[yUp][x] == 73 ||
                                            board[yUp][x] == 59 || board[yUp][x] == 113)) {
                                        board[y][x] = board[yUp][x];
                                        board[yUp][x] = 76;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 77: {
                        // r = 1 spawns 4, 5, 6 or 10, with 10 twice as likely. r = 2 to 9 moves
                        // into a neighbour, with each direction's r range shadowing the ones after
                        // it. r = 10 to 54 does nothing, and r = 55 to 60 flips to 83.
                        int r = rng.nextInt(60) + 1;

                        if (r <= 54) {
                            if (r == 1) {
                                int pick = rng.nextInt(5) + 1;

                                if (pick == 1) board[y][x] = 4;
                                else if (pick == 2) board[y][x] = 5;
                                else if (pick == 3) board[y][x] = 6;
                                else if (pick == 4) board[y][x] = 10;
                                else if (pick == 5) board[y][x] = 10;
                            } else {
                                // Each move needs the target to be below 500 and not already 77.
                                // The target is overwritten, not swapped.
                                if (r < 4 && y > 0 && board[yUp][x] != 77 &&
                                        board[yUp][x] < 500) {

                                    board[yUp][x] = 77;
                                    board[y][x] = 0;

                                } else if (r < 6 && x > 0 && board[y][xLeft] != 77 &&
                                        board[y][xLeft] < 500) {

                                    board[y][xLeft] = 77;
                                    board[y][x] = 0;

                                } else if (r < 8 && y < gridCells - 1 && board[yDown][x] != 77 &&
                                        board[yDown][x] < 500) {

                                    board[yDown][x] = 77;
                                    board[y][x] = 0;

                                } else if (r < 10 && x < gridCells - 1 && board[y][xRight] != 77 &&
                                        board[y][xRight] < 500) {

                                    board[y][xRight] = 77;
                                    board[y][x] = 0;
                                }
                            }
                        } else {
                            board[y][x] = 83;
                        }
                        break;
                    }
                    case 80: {
                        if (scratchFlags[55]) BoardRules.slideRight(80, y, x);

                        if (board[y][x] != 80) break;

                        int r = rng.nextInt(8) + 1;

                        // This repeats the check just above. No assignment happens in between.
                        if (board[y][x] != 80) break;

                        int occupied = 0;

                        if (x < gridLastIndex) occupied = board[y][xRight];

                        if (x < gridLastIndex && (occupied == 0 || occupied == 9 ||
                                occupied == 20 || occupied == 24 || occupied == 104 ||
                                occupied == 106 || occupied ==  1 || occupied == 76 ||
                                occupied == 73 || occupied == 36 || occupied == 59)) {
                            board[y][x] = board[y][xRight];
                            board[y][xRight] = 80;
                            break;
                        }

                        // This roll is drawn only after the step right fails, so the change to 79
                        // happens only when the piece is blocked on the right.
                        if (rng.nextInt(2400) + 1 == 1) {
                            board[y][x] = 79;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    if (y < gridLastIndex && (board[yDown][x] == 0 || board[yDown][x] == 9 ||
                                            board[yDown][x] == 20 || board[yDown][x] == 24)) {
                                        board[y][x] = board[yDown][x];
                                        board[yDown][x] = 80;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (board[yUp][x] == 0 || board[yUp][x] == 9 ||
                                            board[yUp][x] == 20 || board[yUp][x] == 24)) {
                                        board[y][x] = board[yUp][x];
                                        board[yUp][x] = 80;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 82: {
                        actionCount++;

                        // Each 82 fills radius 4 with 4 one time in five, because nextInt(5) gives
                        // 0 to 4.
                        if (rng.nextInt(5) == 1) {
                            BoardRules.paintBrush(4, y, x, 4);
                        }
                        break;
                    }
                    case 83: {
                        int r = rng.nextInt(60) + 1;

                        if (r <= 54) {
                            if (r == 1) {
                                int pick = rng.nextInt(5) + 1;

                                if (pick == 1) board[y][x] = 4;
                                else if (pick == 2) board[y][x] = 5;
                                else if (pick == 3) board[y][x] = 6;
                                else if (pick == 4) board[y][x] = 10;
                                else if (pick == 5) board[y][x] = 10;
                            } else {
                                if (r < 4 && y > 0 && board[yUp][x] != 83 && board[yUp][x] < 500) {

                                    board[yUp][x] = 83;
                                    board[y][x] = 0;

                                } else if (r < 6 && x > 0 && board[y][xLeft] != 83 && board[y][xLeft] < 500) {

                                    board[y][xLeft] = 83;
                                    board[y][x] = 0;

                                } else if (r < 8 && y < gridCells - 1 && board[yDown][x] != 83 && board[yDown][x] < 500) {

                                    board[yDown][x] = 83;
                                    board[y][x] = 0;

                                } else if (r < 10 && x < gridCells - 1 && board[y][xRight] != 83 && board[y][xRight] < 500) {

                                    board[y][xRight] = 83;
                                    board[y][x] = 0;
                                }
                            }
                        } else {
                            board[y][x] = 77;
                        }
                        break;
                    }
                    case 84: {
                        // The cell cycles 84 to 85 to 86 and back to 84, one time in 30 per pass.
                        // A cycling cell skips the trigger check for that pass.
                        if (rng.nextInt(30) == 1) {
                            board[y][x] = 85;
                            break;
                        }

                        if (BoardRules.hasAdjacentType(84, 4, y, x) || BoardRules.hasAdjacentType(84, 5, y, x) || BoardRules.hasAdjacentType(84, 6, y, x) ||
                                BoardRules.hasAdjacentType(84, 7, y, x) || BoardRules.hasAdjacentType(84, 77, y, x) || BoardRules.hasAdjacentType(84, 10, y, x) || BoardRules.hasAdjacentType(84, 26, y, x) ||
                                BoardRules.hasAdjacentType(84, 88, y, x) || BoardRules.hasAdjacentType(84, 89, y, x) || BoardRules.hasAdjacentType(84, 90, y, x) || BoardRules.hasAdjacentType(84, 91, y, x)) {

                            if (bigBangLevel.value == 0) bigBangLevel.value = 1;
                            if (explodeLevel.value == 0) explodeLevel.value = 1;

                            // The edge tests keep each fill centre inside the grid. For example, x
                            // - 4 is used only when x > 3, so the centre is at least 0. The fills
                            // with 39 use offsets of 7.
                            if (x > 3) BoardRules.paintBrush(77, y, x - 4, 5);

                            if (y > 3) BoardRules.paintBrush(77, y - 4, x, 5);

                            if (y < gridCells - 4) BoardRules.paintBrush(77, y + 4, x, 5);

                            if (x < gridCells - 4) BoardRules.paintBrush(77, y, x + 4, 5);

                            if (x > 5 && y > 5) BoardRules.paintBrush(77, y - 6, x - 6, 5);

                            if (y > 5 && x < gridCells - 6) BoardRules.paintBrush(77, y - 6, x + 6, 5);

                            if (y < gridCells - 6 && x > 5) BoardRules.paintBrush(77, y + 6, x - 6, 5);

                            if (x < gridCells - 6 && y < gridCells - 6) BoardRules.paintBrush(77, y + 6, x + 6, 5);

                            if (x > 6) BoardRules.paintBrush(39, y, x - 7, 5);

                            if (y > 6) BoardRules.paintBrush(39, y - 7, x, 5);

                            if (y < gridCells - 7) BoardRules.paintBrush(39, y + 7, x, 5);

                            if (x < gridCells - 7) BoardRules.paintBrush(39, y, x + 7, 5);

                            BoardRules.paintBrush(77, y, x, 5);
                        }

                        break;
                    }
                    case 85: {
                        if (rng.nextInt(30) == 1) {
                            board[y][x] = 86;
                            break;
                        }

                        if (BoardRules.hasAdjacentType(85, 4, y, x) || BoardRules.hasAdjacentType(85, 5, y, x) || BoardRules.hasAdjacentType(85, 6, y, x) ||
                                BoardRules.hasAdjacentType(85, 7, y, x) || BoardRules.hasAdjacentType(85, 77, y, x) || BoardRules.hasAdjacentType(85, 10, y, x) || BoardRules.hasAdjacentType(85, 26, y, x) ||
                                BoardRules.hasAdjacentType(85, 88, y, x) || BoardRules.hasAdjacentType(85, 89, y, x) || BoardRules.hasAdjacentType(85, 90, y, x) || BoardRules.hasAdjacentType(85, 91, y, x)) {

                            if (explodeLevel.value == 0) explodeLevel.value = 1;
                            if (bigBangLevel.value == 0) bigBangLevel.value = 1;

                            if (x > 3) BoardRules.paintBrush(77, y, x - 4, 5);

                            if (y > 3) BoardRules.paintBrush(77, y - 4, x, 5);

                            if (y < gridCells - 4) BoardRules.paintBrush(77, y + 4, x, 5);

                            if (x < gridCells - 4) BoardRules.paintBrush(77, y, x + 4, 5);

                            if (x > 5 && y > 5) BoardRules.paintBrush(77, y - 6, x - 6, 5);

                            if (y > 5 && x < gridCells - 6) BoardRules.paintBrush(77, y - 6, x + 6, 5);

                            if (y < gridCells - 6 && x > 5) BoardRules.paintBrush(77, y + 6, x - 6, 5);

                            if (x < gridCells - 6 && y < gridCells - 6) BoardRules.paintBrush(77, y + 6, x + 6, 5);

                            if (x > 6) BoardRules.paintBrush(39, y, x - 7, 5);

                            if (y > 6) BoardRules.paintBrush(39, y - 7, x, 5);

                            if (y < gridCells - 7) BoardRules.paintBrush(39, y + 7, x, 5);

                            if (x < gridCells - 7) BoardRules.paintBrush(39, y, x + 7, 5);

                            BoardRules.paintBrush(77, y, x, 5);
                        }

                        break;
                    }
                    case 86: {
                        if (rng.nextInt(30) == 1) {
                            board[y][x] = 84;
                            break;
                        }

                        if (BoardRules.hasAdjacentType(86, 4, y, x) || BoardRules.hasAdjacentType(86, 5, y, x) || BoardRules.hasAdjacentType(86, 6, y, x) ||
                                BoardRules.hasAdjacentType(86, 7, y, x) || BoardRules.hasAdjacentType(86, 77, y, x) || BoardRules.hasAdjacentType(86, 10, y, x) || BoardRules.hasAdjacentType(86, 26, y, x) ||
                                BoardRules.hasAdjacentType(86, 88, y, x) || BoardRules.hasAdjacentType(86, 89, y, x) || BoardRules.hasAdjacentType(86, 90, y, x) || BoardRules.hasAdjacentType(86, 91, y, x)) {

                            if (explodeLevel.value == 0) explodeLevel.value = 1;
                            if (bigBangLevel.value == 0) bigBangLevel.value = 1;

                            if (x > 3) BoardRules.paintBrush(77, y, x - 4, 5);

                            if (y > 3) BoardRules.paintBrush(77, y - 4, x, 5);

                            if (y < gridCells - 4) BoardRules.paintBrush(77, y + 4, x, 5);

                            if (x < gridCells - 4) BoardRules.paintBrush(77, y, x + 4, 5);

                            if (x > 5 && y > 5) BoardRules.paintBrush(77, y - 6, x - 6, 5);

                            if (y > 5 && x < gridCells - 6) BoardRules.paintBrush(77, y - 6, x + 6, 5);

                            if (y < gridCells - 6 && x > 5) BoardRules.paintBrush(77, y + 6, x - 6, 5);

                            if (x < gridCells - 6 && y < gridCells - 6) BoardRules.paintBrush(77, y + 6, x + 6, 5);

                            if (x > 6) BoardRules.paintBrush(39, y, x - 7, 5);

                            if (y > 6) BoardRules.paintBrush(39, y - 7, x, 5);

                            if (y < gridCells - 7) BoardRules.paintBrush(39, y + 7, x, 5);

                            if (x < gridCells - 7) BoardRules.paintBrush(39, y, x + 7, 5);

                            BoardRules.paintBrush(77, y, x, 5);
                        }

                        break;
                    }
                    case 87: {
                        // Each listed item is tested in the order up, left, down, right, and only
                        // the first side holding that item is cleared. The bounds for down and
                        // right use visibleCells where the rest of the method uses gridLastIndex.
                        int[] matchingItems = new int[]{1, 9, 11, 20, 24, 59, 73, 76, 106,
                                104, 12, 178};

                        for (int i = 0; i < matchingItems.length; i++) {
                            if (y > 0 && board[yUp][x] == matchingItems[i]) {
                                board[yUp][x] = 0;

                                if (drainLevel.value == 0) drainLevel.value = 1;
                            }

                            else if (x > 0 && board[y][xLeft] == matchingItems[i]) {
                                board[y][xLeft] = 0;

                                if (drainLevel.value == 0) drainLevel.value = 1;
                            }

                            else if (y < visibleCells - 1 && board[yDown][x] == matchingItems[i]) {
                                board[yDown][x] = 0;

                                if (drainLevel.value == 0) drainLevel.value = 1;
                            }

                            else if (x < visibleCells - 1 && board[y][xRight] == matchingItems[i]) {
                                board[y][xRight] = 0;

                                if (drainLevel.value == 0) drainLevel.value = 1;
                            }
                        }
                        break;
                    }
                    case 89: {
                        // With 1 chance in 10000, the cell reverts to 2. Next to a 2 on the right,
                        // it moves into that cell with 119 chances in 120 and leaves a 2 behind.
                        // With nothing on its right, it becomes 90.
                        int roll = rng.nextInt(10000);

                        if (roll == 1) {
                            board[y][x] = 2;
                            break;
                        }

                        if (x < gridLastIndex && board[y][xRight] == 2) {
                            roll = rng.nextInt(120);

                            if (roll == 1) {
                                board[y][x] = 2;
                                break;
                            }

                            board[y][x] = 2;
                            board[y][xRight] = 89;

                            break;
                        }

                        board[y][x] = 90;

                        break;
                    }
                    case 99: {
                        board[y][x] = 98;

                        if (forceFieldLevel.value == 0) forceFieldLevel.value = 1;

                        break;
                    }
                    case 104: {
                        if (scratchFlags[55]) BoardRules.slideRight(104, y, x);

                        if (board[y][x] != 104) break;

                        if (BoardRules.hasAdjacentType(104, 4, y, x) || BoardRules.hasAdjacentType(104, 5, y, x) ||
                                BoardRules.hasAdjacentType(104, 6, y, x) || BoardRules.hasAdjacentType(104, 7, y, x) ||
                                BoardRules.hasAdjacentType(104, 64, y, x) || BoardRules.hasAdjacentType(104, 88, y, x) ||
                                BoardRules.hasAdjacentType(104, 89, y, x) || BoardRules.hasAdjacentType(104, 90, y, x) ||
                                BoardRules.hasAdjacentType(104, 91, y, x) || BoardRules.hasAdjacentType(104, 10, y, x)) {
                            board[y][x] = 105;

                            if (napalmFireLevel.value == 0) napalmFireLevel.value = 1;
                        }

                        if (board[y][x] != 104) break;

                        int r = rng.nextInt(2) + 1;

                        if (x < gridLastIndex && (board[y][xRight] == 0 || board[y][xRight] == 9 ||
                                board[y][xRight] == 20 || board[y][xRight] == 24 || board[y][xRight] == 113)) {
                            board[y][x] = board[y][xRight];
                            board[y][xRight] = 104;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    if (y < gridLastIndex && (board[yDown][x] == 0 || board[yDown][x] == 9 || board[yDown][x] == 20 ||
                                            board[yDown][x] == 24 || board[yDown][x] == 1 || board[yDown][x] == 76 ||
                                            board[yDown][x] == 73 || board[yDown][x] == 59 || board[yDown][x] == 106 || board[yDown][x] == 113)) {
                                        board[y][x] = board[yDown][x];
                                        board[yDown][x] = 104;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (board[yUp][x] == 0 || board[yUp][x] == 9 || board[yUp][x] == 20 ||
                                            board[yUp][x] == 24 || board[yUp][x] == 1 || board[yUp][x] == 76 ||
                                            board[yUp][x] == 73 || board[yUp][x] == 59 || board[yUp][x] == 106 || board[yUp][x] == 113)) {
                                        board[y][x] = board[yUp][x];
                                        board[yUp][x] = 104;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 105: {
                        actionCount++;
                        if (scratchFlags[55]) BoardRules.slideRight(105, y, x);

                        if (board[y][x] != 105) break;

                        // roll = 1 fills radius 5 with 4 and stops. roll = 0 or 2 to 34 also fills, then
                        // writes 105 back because the fill may overwrite this cell. roll = 35 to 59
                        // lets the cell move.
                        int roll = rng.nextInt(60);

                        if (roll == 1) {
                            BoardRules.paintBrush(4, y, x, 5);
                            break;
                        }

                        if (roll < 35) {
                            BoardRules.paintBrush(4, y, x, 5);
                            board[y][x] = 105;
                            break;
                        }

                        if (board[y][x] != 105) break;

                        int r = rng.nextInt(2) + 1;

                        If:
                        {
                            if (x < gridLastIndex && (board[y][xRight] == 0 || board[y][xRight] == 9 || board[y][xRight] == 20 ||
                                    board[y][xRight] == 24 || board[y][xRight] == 113)) {
                                board[y][x] = board[y][xRight];
                                board[y][xRight] = 105;
                                break If;
                            }

                            switch (r) {
                                case 1: {
                                    if (y < gridLastIndex && (board[yDown][x] == 0 || board[yDown][x] == 9 ||
                                            board[yDown][x] == 20 || board[yDown][x] == 24 ||
                                            board[yDown][x] == 1 || board[yDown][x] == 76 ||
                                            board[yDown][x] == 73 || board[yDown][x] == 59 || board[yDown][x] == 113)) {
                                        board[y][x] = board[yDown][x];
                                        board[yDown][x] = 105;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (board[yUp][x] == 0 || board[yUp][x] == 9 || board[yUp][x] == 20 ||
                                            board[yUp][x] == 24 || board[yUp][x] == 1 || board[yUp][x] == 76 ||
                                            board[yUp][x] == 73 || board[yUp][x] == 59 || board[yUp][x] == 113)) {
                                        board[y][x] = board[yUp][x];
                                        board[yUp][x] = 105;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                }
                // The remaining cases, in their original order; item matches at most one case,
                // so running the second switch after the first keeps the rules as they were.
                updateRowCases(item, y, x, yUp, yDown, xLeft, xRight);

                // Runs for every non-zero, non-negative cell after its case, using the value the
                // cell holds at that moment.
                updateCell(y, x);
            }

            // count neighbouring 34 cells for every cell, empty ones included
            if (scratchFlags[34]) {
                // Recounted each pass for every non-negative cell, so each entry ends up between 0
                // and 8. When scratchFlags[34] is false, the counts are left at their previous values.
                crystalNeighbours[y][x] = 0;

                if (y > 0 && board[yUp][x] == 34) crystalNeighbours[y][x]++;
                if (y < gridLastIndex && board[yDown][x] == 34) crystalNeighbours[y][x]++;
                if (x > 0 && board[y][x - 1] == 34) crystalNeighbours[y][x]++;
                if (x < gridLastIndex && board[y][x + 1] == 34) crystalNeighbours[y][x]++;

                if (x < gridLastIndex && y < gridLastIndex && board[yDown][x + 1] == 34) crystalNeighbours[y][x]++;
                if (y > 0 && x > 0 && board[yUp][x - 1] == 34) crystalNeighbours[y][x]++;
                if (y < gridLastIndex && x > 0 && board[yDown][x - 1] == 34) crystalNeighbours[y][x]++;
                if (y > 0 && x < gridLastIndex && board[yUp][x + 1] == 34) crystalNeighbours[y][x]++;
            }
        }
    }

    /**
     * The later cases of updateRow, split off because the Java class file limits one method to
     * 64 KB of code. Called by updateRow with its row, column and neighbour indices.
     */
    private static void updateRowCases(int item, int y, int x, int yUp, int yDown, int xLeft, int xRight) {
        switch (item) {
                case 106: {
                    if (scratchFlags[55]) BoardRules.slideRight(106, y, x);

                    if (board[y][x] != 106) break;

                    if (BoardRules.hasAdjacentType(106, 4, y, x) || BoardRules.hasAdjacentType(106, 5, y, x) ||
                            BoardRules.hasAdjacentType(106, 6, y, x) || BoardRules.hasAdjacentType(106, 7, y, x) ||
                            BoardRules.hasAdjacentType(106, 64, y, x) || BoardRules.hasAdjacentType(106, 88, y, x) ||
                            BoardRules.hasAdjacentType(106, 89, y, x) || BoardRules.hasAdjacentType(106, 90, y, x) ||
                            BoardRules.hasAdjacentType(106, 91, y, x) || BoardRules.hasAdjacentType(106, 10, y, x)) {
                        board[y][x] = 107;

                        if (naphthaFireLevel.value == 0) naphthaFireLevel.value = 1;
                    }

                    if (board[y][x] != 106) break;

                    int r = rng.nextInt(2) + 1;

                    If:
                    {
                        if (x < gridLastIndex && (board[y][xRight] == 0 || board[y][xRight] == 9 || board[y][xRight] == 20 ||
                                board[y][xRight] == 24 || board[y][xRight] == 113)) {
                            board[y][x] = board[y][xRight];
                            board[y][xRight] = 106;
                            break If;
                        }

                        switch (r) {
                            case 1: {
                                if (y < gridLastIndex && (board[yDown][x] == 0 || board[yDown][x] == 9 || board[yDown][x] == 20 ||
                                        board[yDown][x] == 24 || board[yDown][x] == 1 || board[yDown][x] == 76 ||
                                        board[yDown][x] == 73 || board[yDown][x] == 59 || board[yDown][x] == 104 || board[yDown][x] == 113)) {
                                    board[y][x] = board[yDown][x];
                                    board[yDown][x] = 106;
                                    break If;
                                }

                                break;
                            }
                            case 2: {
                                if (y > 0 && (board[yUp][x] == 0 || board[yUp][x] == 9 || board[yUp][x] == 20 ||
                                        board[yUp][x] == 24 || board[yUp][x] == 1 || board[yUp][x] == 76 ||
                                        board[yUp][x] == 73 || board[yUp][x] == 59 || board[yUp][x] == 104 || board[yUp][x] == 113)) {
                                    board[y][x] = board[yUp][x];
                                    board[yUp][x] = 106;
                                }
                                break;
                            }
                        }
                    }

                    break;
                }
                case 107: {
                    actionCount++;
                    if (scratchFlags[55]) BoardRules.slideRight(107, y, x);

                    if (board[y][x] != 107) break;

                    // This works like case 105 with radius 2 and roll below 85. That leaves the
                    // cell moving 15 times in 100.
                    int roll = rng.nextInt(100);

                    if (roll == 1) {
                        BoardRules.paintBrush(4, y, x, 2);
                        break;
                    }

                    if (roll < 85) {
                        BoardRules.paintBrush(4, y, x, 2);
                        board[y][x] = 107;
                        break;
                    }

                    if (board[y][x] != 107) break;

                    int r = rng.nextInt(2) + 1;

                    If:
                    {
                        if (x < gridLastIndex && (board[y][xRight] == 0 || board[y][xRight] == 9 ||
                                board[y][xRight] == 20 || board[y][xRight] == 24)) {
                            board[y][x] = board[y][xRight];
                            board[y][xRight] = 107;
                            break If;
                        }

                        switch (r) {
                            case 1: {
                                if (y < gridLastIndex && (board[yDown][x] == 0 || board[yDown][x] == 9 || board[yDown][x] == 20 ||
                                        board[yDown][x] == 24 || board[yDown][x] == 1 || board[yDown][x] == 76 ||
                                        board[yDown][x] == 73 || board[yDown][x] == 59)) {
                                    board[y][x] = board[yDown][x];
                                    board[yDown][x] = 107;
                                    break If;
                                }

                                break;
                            }
                            case 2: {
                                if (y > 0 && (board[yUp][x] == 0 || board[yUp][x] == 9 || board[yUp][x] == 20 ||
                                        board[yUp][x] == 24 || board[yUp][x] == 1 || board[yUp][x] == 76 ||
                                        board[yUp][x] == 73 || board[yUp][x] == 59)) {
                                    board[y][x] = board[yUp][x];
                                    board[yUp][x] = 107;
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
                case 112: {
                    // r is drawn before the checks so that the chance of turning into 113 near
                    // 31, 70, 147 or 8 is one in three.
                    int r = rng.nextInt(3) + 1;

                    if (BoardRules.hasNearType(112, 4, y, x) || BoardRules.hasNearType(112, 5, y, x) || BoardRules.hasNearType(112, 6, y, x)
                            || BoardRules.hasNearType(112, 7, y, x) || BoardRules.hasAdjacentType(112, 114, y, x) || BoardRules.hasAdjacentType(112, 64, y, x)
                            || BoardRules.hasAdjacentType(112, 77, y, x) || BoardRules.hasAdjacentType(112, 83, y, x)) {
                        board[y][x] = 114;

                        if (fastSublimateLevel.value == 0) fastSublimateLevel.value = 1;

                        break;
                    }

                    if (r == 1 && (BoardRules.hasNearType(112, 31, y, x) || BoardRules.hasNearType(112, 70, y, x) ||
                            BoardRules.hasNearType(112, 147, y, x) || BoardRules.hasNearType(112, 8, y, x))) {
                        board[y][x] = 113;

                        break;
                    }

                    // roll < 700 turns neighbouring 1 and 73 cells into 17, and this cell into
                    // 113 if any was found. roll below 44 may then also drip 113 into an empty
                    // neighbour. Four roll values among these empty this cell.
                    int roll = rng.nextInt(2000);

                    if (roll < 700) {
                        if (x > 0 && (board[y][xLeft] == 1 || board[y][xLeft] == 73)) {
                            board[y][xLeft] = 17;
                            board[y][x] = 113;
                        }

                        if (x < gridLastIndex && (board[y][xRight] == 1 || board[y][xRight] == 73)) {
                            board[y][xRight] = 17;
                            board[y][x] = 113;
                        }

                        if (y > 0 && (board[yUp][x] == 1 || board[yUp][x] == 73)) {
                            board[yUp][x] = 17;
                            board[y][x] = 113;
                        }

                        if (y < gridLastIndex && (board[yDown][x] == 1 || board[yDown][x] == 73)) {
                            board[yDown][x] = 17;
                            board[y][x] = 113;
                        }

                        if (y > 0 && x > 0 && (board[yUp][xLeft] == 1 || board[yUp][xLeft] == 73)) {
                            board[yUp][xLeft] = 17;
                            board[y][x] = 113;
                        }

                        if (y < gridLastIndex && x > 0 && (board[yDown][xLeft] == 1 || board[yDown][xLeft] == 73)) {
                            board[yDown][xLeft] = 17;
                            board[y][x] = 113;
                        }

                        if (y > 0 && x < gridLastIndex && (board[yUp][xRight] == 1 || board[yUp][xRight] == 73)) {
                            board[yUp][xRight] = 17;
                            board[y][x] = 113;
                        }

                        if (y < gridLastIndex && x < gridLastIndex && (board[yDown][xRight] == 1 || board[yDown][xRight] == 73)) {
                            board[yDown][xRight] = 17;
                            board[y][x] = 113;
                        }
                    }

                    if (roll < 12 && y > 0 && board[yUp][x] == 0) {
                        if (sublimateLevel.value == 0) sublimateLevel.value = 1;

                        board[yUp][x] = 113;
                        if (roll == 5) board[y][x] = 0;
                    } else if (roll < 24 && x > 0 && board[y][xLeft] == 0) {
                        if (sublimateLevel.value == 0) sublimateLevel.value = 1;

                        board[y][xLeft] = 113;
                        if (roll == 15) board[y][x] = 0;
                    } else if (roll < 34 && y < gridLastIndex && board[yDown][x] == 0) {
                        if (sublimateLevel.value == 0) sublimateLevel.value = 1;

                        board[yDown][x] = 113;
                        if (roll == 25) board[y][x] = 0;
                    } else if (roll < 44 && x < gridLastIndex && board[y][xRight] == 0) {
                        if (sublimateLevel.value == 0) sublimateLevel.value = 1;

                        board[y][xRight] = 113;
                        if (roll == 35) board[y][x] = 0;
                    }

                    break;
                }
                case 113: {
                    // roll 0 to 7 tries a move up, left, down or right into an empty cell, two
                    // values each, falling through to the next direction when blocked. roll = 9
                    // clears the cell.
                    int roll = rng.nextInt(140);

                    if (roll < 2 && y > 0 && board[yUp][x] == 0) {
                        board[yUp][x] = 113;
                        board[y][x] = 0;
                    } else if (roll < 4 && x > 0 && board[y][xLeft] == 0) {
                        board[y][xLeft] = 113;
                        board[y][x] = 0;
                    } else if (roll < 6 && y < gridCells - 1 && board[yDown][x] == 0) {
                        board[yDown][x] = 113;
                        board[y][x] = 0;
                    } else if (roll < 8 && x < gridCells - 1 && board[y][xRight] == 0) {
                        board[y][xRight] = 113;
                        board[y][x] = 0;
                    } else if (roll == 9) {
                        board[y][x] = 0;
                    }

                    break;
                }
                case 114: {
                    // One time in 16, the cell becomes 8. roll 0 and 2 to 5 make it 113, and
                    // everything else leaves it alone.
                    int roll = rng.nextInt(16);

                    if (roll == 1) {
                        board[y][x] = 8;
                    } else if (roll < 6) {
                        board[y][x] = 113;
                    }
                    break;
                }
                case 121: {
                    // Contact with 169, 170 and 173 to 176 converts this cell even when
                    // scratchFlags[] marks none of the first group.
                    if (((scratchFlags[4] || scratchFlags[5] || scratchFlags[6] || scratchFlags[7] || scratchFlags[12] || scratchFlags[64] ||
                            scratchFlags[171] || scratchFlags[172] || scratchFlags[169] || scratchFlags[170] || scratchFlags[175] ||
                            scratchFlags[176] || scratchFlags[173] || scratchFlags[174]) &&
                            (BoardRules.hasWideType(121, 4, y, x) || BoardRules.hasWideType(121, 5, y, x) || BoardRules.hasWideType(121, 6, y, x) ||
                            BoardRules.hasWideType(121, 7, y, x) || BoardRules.hasWideType(121, 12, y, x) || BoardRules.hasWideType(121, 64, y, x) ||
                            BoardRules.hasWideType(121, 171, y, x) || BoardRules.hasWideType(121, 172, y, x))) ||
                            (BoardRules.hasWideType(121, 170, y, x) ||
                                    BoardRules.hasWideType(121, 169, y, x) ||
                                    BoardRules.hasWideType(121, 175, y, x) ||
                                    BoardRules.hasWideType(121, 176, y, x) ||
                                    BoardRules.hasWideType(121, 174, y, x) ||
                                    BoardRules.hasWideType(121, 173, y, x))
                            ) {
                        board[y][x] = 131;
                    }

                    break;
                }
                case 131: {
                    if (rng.nextInt(3) == 1 && !BoardRules.hasWideType(131, 4, y, x) && !BoardRules.hasWideType(131, 5, y, x)
                            && !BoardRules.hasWideType(131, 6, y, x) && !BoardRules.hasWideType(131, 7, y, x) && !BoardRules.hasWideType(131, 12, y, x) &&
                            !BoardRules.hasWideType(131, 64, y, x) && !BoardRules.hasWideType(131, 171, y, x) && !BoardRules.hasWideType(131, 172, y, x)
                            && !BoardRules.hasWideType(131, 169, y, x) && !BoardRules.hasWideType(131, 170, y, x) &&
                            !BoardRules.hasWideType(131, 175, y, x) && !BoardRules.hasWideType(131, 176, y, x) &&
                                !BoardRules.hasWideType(131, 173, y, x) && !BoardRules.hasWideType(131, 174, y, x)
                            ) {
                        board[y][x] = 121;
                    }
                    break;
                }
                case 139: {
                    board[y][x] = 138;

                    if (forceFieldLevel.value == 0) forceFieldLevel.value = 1;

                    break;
                }
                case 145: {
                    if (wasteLevel.value == 0) wasteLevel.value = 1;

                    if (rng.nextInt(30) == 1) {
                        board[y][x] = 0;
                        break;
                    }
                    break;
                }
                case 148: {
                    // pulseEnabled is only ever set to true here; updateBoard clears it at the start of each tick.
                    pulseEnabled = true;
                    break;
                }
                case 150: {
                    if (BoardRules.hasReachType(150, 88, y, x) || BoardRules.hasReachType(150, 89, y, x) || BoardRules.hasReachType(150, 90, y, x) ||
                            BoardRules.hasReachType(150, 91, y, x) || BoardRules.hasReachType(150, 23, y, x) || BoardRules.hasReachType(150, 67, y, x) ||
                            BoardRules.hasReachType(150, 131, y, x) || BoardRules.hasReachType(150, 193, y, x) || BoardRules.hasReachType(150, 194, y, x) ||
                            BoardRules.hasReachType(150, 196, y, x) || BoardRules.hasReachType(150, 195, y, x) || BoardRules.hasReachType(150, 198, y, x)) {
                        board[y][x] = 152;
                    }
                    break;
                }
                case 153: {
                    if (BoardRules.hasWideType(153, 151, y, x)) {
                        board[y][x] = 154;
                    }
                    break;
                }
                case 154: {
                    int r = rng.nextInt(7);

                    if (r == 1 && !BoardRules.hasWideType(154, 151, y, x)) {
                        board[y][x] = 153;
                    }

                    r = rng.nextInt(4);

                    // All four orthogonal 2 neighbours get the same value, picked at random
                    // from 88 to 91.
                    int product = 88;

                    if (r == 0) product = 88;
                    else if (r == 1) product = 89;
                    else if (r == 2) product = 90;
                    else if (r == 3) product = 91;

                    if (y > 0 && board[yUp][x] == 2) {
                        board[yUp][x] = product;

                        if (arcCircuitLevel.value == 0) arcCircuitLevel.value = 1;
                    }

                    if (x > 0 && board[y][xLeft] == 2) {
                        board[y][xLeft] = product;

                        if (arcCircuitLevel.value == 0) arcCircuitLevel.value = 1;
                    }

                    if (y < gridLastIndex && board[yDown][x] == 2) {
                        board[yDown][x] = product;
                        if (arcCircuitLevel.value == 0) arcCircuitLevel.value = 1;
                    }

                    if (x < gridLastIndex && board[y][xRight] == 2) {
                        board[y][xRight] = product;

                        if (arcCircuitLevel.value == 0) arcCircuitLevel.value = 1;
                    }

                    if (y > 0 && board[yUp][x] == 63) board[yUp][x] = 64;

                    if (x > 0 && board[y][xLeft] == 63) board[y][xLeft] = 64;

                    if (y < gridLastIndex && board[yDown][x] == 63) board[yDown][x] = 64;

                    if (x < gridLastIndex && board[y][xRight] == 63) board[y][xRight] = 64;

                    if (y > 0 && board[yUp][x] == 28) board[yUp][x] = 29;

                    if (x > 0 && board[y][xLeft] == 28) board[y][xLeft] = 29;

                    if (y < gridLastIndex && board[yDown][x] == 28) board[yDown][x] = 29;

                    if (x < gridLastIndex && board[y][xRight] == 28) board[y][xRight] = 29;
                    break;
                }
                case 152: {
                    if (rng.nextInt(16) == 1) {
                        board[y][x] = 150;
                        break;
                    }

                    // Each empty orthogonal neighbour becomes 151, unless no neighbour is
                    // empty.
                    if (!BoardRules.hasAdjacentType(152, 0, y, x)) break;

                    if (y > 0 && board[yUp][x] == 0) board[yUp][x] = 151;

                    if (x > 0 && board[y][xLeft] == 0) board[y][xLeft] = 151;

                    if (y < gridLastIndex && board[yDown][x] == 0) board[yDown][x] = 151;

                    if (x < gridLastIndex && board[y][xRight] == 0) board[y][xRight] = 151;

                    break;
                }
                case 155: {
                    // roll = 0 clears the cell, 1 to 4 makes 157, and 5 to 9 makes 156.
                    int roll = rng.nextInt(10);

                    if (roll != 0) {
                        if (roll > 4) {
                            board[y][x] = 156;
                        } else {
                            board[y][x] = 157;
                        }
                    } else {
                        board[y][x] = 0;
                    }
                    break;
                }
                case 156: {
                    int roll = rng.nextInt(2);

                    if (roll == 1 && (BoardRules.hasAdjacentType(156, 4, y, x) || BoardRules.hasAdjacentType(156, 5, y, x) ||
                            BoardRules.hasAdjacentType(156, 6, y, x) || BoardRules.hasAdjacentType(156, 7, y, x) || BoardRules.hasAdjacentType(156, 64, y, x) ||
                            BoardRules.hasAdjacentType(156, 12, y, x))) {
                        board[y][x] = 161;
                        break;
                    }

                    // Each direction makes its own roll, so the chance falls off in the order
                    // up, down, left, right.
                    if (rng.nextInt(5) == 1 && y > 0 && (board[yUp][x] == 1 ||
                            board[yUp][x] == 73 || board[yUp][x] == 76 || board[yUp][x] == 59)) {
                        board[y][x] = 158;

                        if (drinkLevel.value == 0) drinkLevel.value = 1;

                        board[yUp][x] = 0;
                    } else if (rng.nextInt(5) == 1 && y < gridLastIndex && (board[yDown][x] == 1 ||
                            board[yDown][x] == 73 || board[yDown][x] == 76 || board[yDown][x] == 59)) {
                        board[y][x] = 158;

                        if (drinkLevel.value == 0) drinkLevel.value = 1;

                        board[yDown][x] = 0;
                    } else if (rng.nextInt(5) == 1 && x > 0 && (board[y][xLeft] == 1 ||
                            board[y][xLeft] == 73 || board[y][xLeft] == 76 || board[y][xLeft] == 59)) {
                        board[y][x] = 158;

                        if (drinkLevel.value == 0) drinkLevel.value = 1;

                        board[y][xLeft] = 0;
                    } else if (rng.nextInt(5) == 1 && x < gridLastIndex && (board[y][xRight] == 1 ||
                            board[y][xRight] == 73 || board[y][xRight] == 76 || board[y][xRight] == 59)) {
                        board[y][x] = 158;

                        if (drinkLevel.value == 0) drinkLevel.value = 1;

                        board[y][xRight] = 0;
                    }

                    // In each direction the chain checks are tried in order: 158, then 159,
                    // then 160. The first hit ends the case.
                    if (y > 0) {
                        roll = rng.nextInt(15);

                        if (roll == 1 && board[yUp][x] == 158) {
                            board[y][x] = 158;
                            board[yUp][x] = 156;
                            break;
                        }

                        roll = rng.nextInt(10);

                        if (roll == 1 && board[yUp][x] == 159) {
                            board[y][x] = 158;
                            board[yUp][x] = 158;
                            break;
                        }

                        roll = rng.nextInt(5);

                        if (roll == 1 && board[yUp][x] == 160) {
                            board[y][x] = 158;
                            board[yUp][x] = 159;
                            break;
                        }
                    }

                    if (y < gridLastIndex) {
                        roll = rng.nextInt(15);

                        if (roll == 1 && board[yDown][x] == 158) {
                            board[y][x] = 158;
                            board[yDown][x] = 156;
                            break;
                        }

                        roll = rng.nextInt(10);

                        if (roll == 1 && board[yDown][x] == 159) {
                            board[y][x] = 158;
                            board[yDown][x] = 158;
                            break;
                        }

                        roll = rng.nextInt(5);

                        if (roll == 1 && board[yDown][x] == 160) {
                            board[y][x] = 158;
                            board[yDown][x] = 159;
                            break;
                        }
                    }

                    if (x > 0) {
                        roll = rng.nextInt(15);

                        if (roll == 1 && board[y][xLeft] == 158) {
                            board[y][x] = 158;
                            board[y][xLeft] = 156;
                            break;
                        }

                        roll = rng.nextInt(10);

                        if (roll == 1 && board[y][xLeft] == 159) {
                            board[y][x] = 158;
                            board[y][xLeft] = 158;
                            break;
                        }

                        roll = rng.nextInt(5);

                        if (roll == 1 && board[y][xLeft] == 160) {
                            board[y][x] = 158;
                            board[y][xLeft] = 159;
                            break;
                        }
                    }

                    if (x < gridLastIndex) {
                        roll = rng.nextInt(15);
                        if (roll == 1 && board[y][xRight] == 158) {
                            board[y][x] = 158;
                            board[y][xRight] = 156;
                            break;
                        }

                        roll = rng.nextInt(10);

                        if (roll == 1 && board[y][xRight] == 159) {
                            board[y][x] = 158;
                            board[y][xRight] = 158;
                            break;
                        }

                        roll = rng.nextInt(5);

                        if (roll == 1 && board[y][xRight] == 160) {
                            board[y][x] = 158;
                            board[y][xRight] = 159;
                            break;
                        }
                    }
                    break;
                }
                case 158: {
                    int roll = rng.nextInt(2);

                    if (roll == 1 && (BoardRules.hasAdjacentType(158, 4, y, x) || BoardRules.hasAdjacentType(158, 5, y, x) ||
                            BoardRules.hasAdjacentType(158, 6, y, x) || BoardRules.hasAdjacentType(158, 7, y, x) || BoardRules.hasAdjacentType(158, 64, y, x) ||
                            BoardRules.hasAdjacentType(158, 12, y, x))) {
                        board[y][x] = 161;

                        if (x < gridLastIndex && board[y][xRight] == 0) board[y][xRight] = 1;

                        break;
                    }

                    if (rng.nextInt(10) == 1 && y > 0 && (board[yUp][x] == 1 ||
                            board[yUp][x] == 73 || board[yUp][x] == 76 || board[yUp][x] == 59)) {
                        board[y][x] = 159;

                        if (drinkLevel.value == 0) drinkLevel.value = 1;

                        board[yUp][x] = 0;
                    } else if (rng.nextInt(10) == 1 && y < gridLastIndex && (board[yDown][x] == 1 ||
                            board[yDown][x] == 73 || board[yDown][x] == 76 || board[yDown][x] == 59)) {
                        board[y][x] = 159;

                        if (drinkLevel.value == 0) drinkLevel.value = 1;

                        board[yDown][x] = 0;
                    } else if (rng.nextInt(10) == 1 && x > 0 && (board[y][xLeft] == 1 ||
                            board[y][xLeft] == 73 || board[y][xLeft] == 76 || board[y][xLeft] == 59)) {
                        board[y][x] = 159;

                        if (drinkLevel.value == 0) drinkLevel.value = 1;

                        board[y][xLeft] = 0;
                    } else if (rng.nextInt(10) == 1 && x < gridLastIndex && (board[y][xRight] == 1 ||
                            board[y][xRight] == 73 || board[y][xRight] == 76 || board[y][xRight] == 59)) {
                        board[y][x] = 159;

                        if (drinkLevel.value == 0) drinkLevel.value = 1;

                        board[y][xRight] = 0;
                    }

                    if (y > 0) {
                        roll = rng.nextInt(10);

                        if (roll == 1 && board[yUp][x] == 159) {
                            board[y][x] = 159;
                            board[yUp][x] = 158;
                            break;
                        }

                        roll = rng.nextInt(5);

                        if (roll == 1 && board[yUp][x] == 160) {
                            board[y][x] = 159;
                            board[yUp][x] = 159;
                            break;
                        }
                    }

                    if (y < gridLastIndex) {
                        roll = rng.nextInt(10);

                        if (roll == 1 && board[yDown][x] == 159) {
                            board[y][x] = 159;
                            board[yDown][x] = 158;
                            break;
                        }

                        roll = rng.nextInt(5);

                        if (roll == 1 && board[yDown][x] == 160) {
                            board[y][x] = 159;
                            board[yDown][x] = 159;
                            break;
                        }
                    }

                    if (x > 0) {
                        roll = rng.nextInt(10);

                        if (roll == 1 && board[y][xLeft] == 159) {
                            board[y][x] = 159;
                            board[y][xLeft] = 158;
                            break;
                        }

                        roll = rng.nextInt(5);

                        if (roll == 1 && board[y][xLeft] == 160) {
                            board[y][x] = 159;
                            board[y][xLeft] = 159;
                            break;
                        }
                    }

                    if (x < gridLastIndex) {
                        roll = rng.nextInt(10);

                        if (roll == 1 && board[y][xRight] == 159) {
                            board[y][x] = 159;
                            board[y][xRight] = 158;
                            break;
                        }

                        roll = rng.nextInt(5);

                        if (roll == 1 && board[y][xRight] == 160) {
                            board[y][x] = 159;
                            board[y][xRight] = 159;
                            break;
                        }
                    }

                    // roll picks the side to check for 75: 1 up, 2 left, 3 down, 4 right. Values
                    // 0 and 5 to 19 skip the check.
                    roll = rng.nextInt(20);

                    if (roll == 1 && y > 0 && board[yUp][x] == 75) {
                        roll = rng.nextInt(3);

                        if (roll != 1) {
                            board[y][x] = 156;
                        } else {
                            board[y][x] = 157;
                        }

                        roll = rng.nextInt(3);

                        if (roll == 1) board[yUp][x] = 76;

                        if (dryLevel.value == 0) dryLevel.value = 1;

                        break;
                    }

                    if (roll == 2 && x > 0 && board[y][xLeft] == 75) {
                        roll = rng.nextInt(3);

                        if (roll != 1) {
                            board[y][x] = 156;
                        } else {
                            board[y][x] = 157;
                        }

                        roll = rng.nextInt(3);

                        if (roll == 1) board[y][xLeft] = 76;

                        if (dryLevel.value == 0) dryLevel.value = 1;

                        break;
                    }

                    if (roll == 3 && y < gridLastIndex && board[yDown][x] == 75) {
                        roll = rng.nextInt(3);

                        if (roll != 1) {
                            board[y][x] = 156;
                        } else {
                            board[y][x] = 157;
                        }

                        roll = rng.nextInt(3);

                        if (roll == 1) board[yDown][x] = 76;

                        if (dryLevel.value == 0) dryLevel.value = 1;

                        break;
                    }

                    if (roll == 4 && x < gridLastIndex && board[y][xRight] == 75) {
                        roll = rng.nextInt(3);

                        if (roll != 1) {
                            board[y][x] = 156;
                        } else {
                            board[y][x] = 157;
                        }

                        roll = rng.nextInt(3);

                        if (roll == 1) board[y][xRight] = 76;

                        if (dryLevel.value == 0) dryLevel.value = 1;

                        break;
                    }

                    break;
                }
                case 157: {
                    int roll = rng.nextInt(2);

                    if (roll == 1 && (BoardRules.hasAdjacentType(157, 4, y, x) || BoardRules.hasAdjacentType(157, 5, y, x) ||
                            BoardRules.hasAdjacentType(157, 6, y, x) || BoardRules.hasAdjacentType(157, 7, y, x) || BoardRules.hasAdjacentType(157, 64, y, x) ||
                            BoardRules.hasAdjacentType(157, 12, y, x))) {
                        board[y][x] = 161;
                        break;
                    }

                    if (rng.nextInt(5) == 1 && y > 0 && (board[yUp][x] == 1 || board[yUp][x] == 73
                            || board[yUp][x] == 76 || board[yUp][x] == 59)) {
                        board[y][x] = 158;

                        if (drinkLevel.value == 0) drinkLevel.value = 1;

                        board[yUp][x] = 0;
                    } else if (rng.nextInt(5) == 1 && y < gridLastIndex && (board[yDown][x] == 1 ||
                            board[yDown][x] == 73 || board[yDown][x] == 76 || board[yDown][x] == 59)) {
                        board[y][x] = 158;

                        if (drinkLevel.value == 0) drinkLevel.value = 1;

                        board[yDown][x] = 0;
                    } else if (rng.nextInt(5) == 1 && x > 0 && (board[y][xLeft] == 1 ||
                            board[y][xLeft] == 73 || board[y][xLeft] == 76 || board[y][xLeft] == 59)) {
                        board[y][x] = 158;

                        if (drinkLevel.value == 0) drinkLevel.value = 1;

                        board[y][xLeft] = 0;
                    } else if (rng.nextInt(5) == 1 && x < gridLastIndex && (board[y][xRight] == 1 ||
                            board[y][xRight] == 73 || board[y][xRight] == 76 || board[y][xRight] == 59)) {
                        board[y][x] = 158;

                        if (drinkLevel.value == 0) drinkLevel.value = 1;

                        board[y][xRight] = 0;
                    }

                    if (y > 0) {
                        roll = rng.nextInt(15);

                        if (roll == 1 && board[yUp][x] == 158) {
                            board[y][x] = 158;
                            board[yUp][x] = 157;
                            break;
                        }

                        roll = rng.nextInt(10);

                        if (roll == 1 && board[yUp][x] == 159) {
                            board[y][x] = 158;
                            board[yUp][x] = 158;
                            break;
                        }

                        roll = rng.nextInt(5);

                        if (roll == 1 && board[yUp][x] == 160) {
                            board[y][x] = 158;
                            board[yUp][x] = 159;
                            break;
                        }
                    }

                    if (y < gridLastIndex) {
                        roll = rng.nextInt(15);

                        if (roll == 1 && board[yDown][x] == 158) {
                            board[y][x] = 158;
                            board[yDown][x] = 157;
                            break;
                        }

                        roll = rng.nextInt(10);

                        if (roll == 1 && board[yDown][x] == 159) {
                            board[y][x] = 158;
                            board[yDown][x] = 158;
                            break;
                        }

                        roll = rng.nextInt(5);

                        if (roll == 1 && board[yDown][x] == 160) {
                            board[y][x] = 158;
                            board[yDown][x] = 159;
                            break;
                        }
                    }

                    if (x > 0) {
                        roll = rng.nextInt(15);

                        if (roll == 1 && board[y][xLeft] == 158) {
                            board[y][x] = 158;
                            board[y][xLeft] = 157;
                            break;
                        }

                        roll = rng.nextInt(10);

                        if (roll == 1 && board[y][xLeft] == 159) {
                            board[y][x] = 158;
                            board[y][xLeft] = 158;
                            break;
                        }

                        roll = rng.nextInt(5);

                        if (roll == 1 && board[y][xLeft] == 160) {
                            board[y][x] = 158;
                            board[y][xLeft] = 159;
                            break;
                        }
                    }

                    if (x < gridLastIndex) {
                        roll = rng.nextInt(15);

                        if (roll == 1 && board[y][xRight] == 158) {
                            board[y][x] = 158;
                            board[y][xRight] = 157;
                            break;
                        }

                        roll = rng.nextInt(10);

                        if (roll == 1 && board[y][xRight] == 159) {
                            board[y][x] = 158;
                            board[y][xRight] = 158;
                            break;
                        }

                        roll = rng.nextInt(5);

                        if (roll == 1 && board[y][xRight] == 160) {
                            board[y][x] = 158;
                            board[y][xRight] = 159;
                            break;
                        }
                    }
                    break;
                }
                case 159: {
                    int roll = rng.nextInt(3);

                    if (roll == 1 && (BoardRules.hasAdjacentType(159, 4, y, x) || BoardRules.hasAdjacentType(159, 5, y, x) ||
                            BoardRules.hasAdjacentType(159, 6, y, x) || BoardRules.hasAdjacentType(159, 7, y, x) || BoardRules.hasAdjacentType(159, 64, y, x) ||
                            BoardRules.hasAdjacentType(159, 12, y, x))) {
                        board[y][x] = 161;

                        if (y > 0 && board[yUp][x] == 0) board[yUp][x] = 1;
                        if (y < gridLastIndex && board[yDown][x] == 0) board[yDown][x] = 1;

                        if (squeezeLevel.value == 0) squeezeLevel.value = 1;

                        break;
                    }

                    if (rng.nextInt(15) == 1 && y > 0 && (board[yUp][x] == 1 || board[yUp][x] == 73
                            || board[yUp][x] == 76 || board[yUp][x] == 59)) {
                        board[y][x] = 160;

                        if (drinkLevel.value == 0) drinkLevel.value = 1;

                        board[yUp][x] = 0;
                    } else if (rng.nextInt(15) == 1 && y < gridLastIndex && (board[yDown][x] == 1 ||
                            board[yDown][x] == 73 || board[yDown][x] == 76 || board[yDown][x] == 59)) {
                        board[y][x] = 160;

                        if (drinkLevel.value == 0) drinkLevel.value = 1;

                        board[yDown][x] = 0;
                    } else if (rng.nextInt(15) == 1 && x > 0 && (board[y][xLeft] == 1 ||
                            board[y][xLeft] == 73 || board[y][xLeft] == 76 || board[y][xLeft] == 59)) {
                        board[y][x] = 160;

                        if (drinkLevel.value == 0) drinkLevel.value = 1;

                        board[y][xLeft] = 0;
                    } else if (rng.nextInt(15) == 1 && x < gridLastIndex && (board[y][xRight] == 1 ||
                            board[y][xRight] == 73 || board[y][xRight] == 76 || board[y][xRight] == 59)) {
                        board[y][x] = 160;

                        if (drinkLevel.value == 0) drinkLevel.value = 1;

                        board[y][xRight] = 0;
                    }

                    if (y > 0) {
                        roll = rng.nextInt(5);

                        if (roll == 1 && board[yUp][x] == 160) {
                            board[y][x] = 160;
                            board[yUp][x] = 159;
                            break;
                        }
                    }

                    if (y < gridLastIndex) {
                        roll = rng.nextInt(5);

                        if (roll == 1 && board[yDown][x] == 160) {
                            board[y][x] = 160;
                            board[yDown][x] = 159;
                            break;
                        }
                    }

                    if (x > 0) {
                        roll = rng.nextInt(5);

                        if (roll == 1 && board[y][xLeft] == 160) {
                            board[y][x] = 160;
                            board[y][xLeft] = 159;

                            break;
                        }
                    }

                    if (x < gridLastIndex) {
                        roll = rng.nextInt(5);

                        if (roll == 1 && board[y][xRight] == 160) {
                            board[y][x] = 160;
                            board[y][xRight] = 159;

                            break;
                        }
                    }

                    roll = rng.nextInt(12);

                    if (roll == 1 && y > 0 && board[yUp][x] == 75) {
                        roll = rng.nextInt(3);

                        if (roll != 1) {
                            board[y][x] = 156;
                        } else {
                            board[y][x] = 157;
                        }

                        roll = rng.nextInt(3);

                        if (roll == 1) board[yUp][x] = 76;

                        if (dryLevel.value == 0) dryLevel.value = 1;

                        break;
                    }

                    if (roll == 2 && x > 0 && board[y][xLeft] == 75) {
                        roll = rng.nextInt(3);

                        if (roll != 1) {
                            board[y][x] = 156;
                        } else {
                            board[y][x] = 157;
                        }

                        roll = rng.nextInt(3);

                        if (roll == 1) board[y][xLeft] = 76;

                        if (dryLevel.value == 0) dryLevel.value = 1;

                        break;
                    }

                    if (roll == 3 && y < gridLastIndex && board[yDown][x] == 75) {
                        roll = rng.nextInt(3);

                        if (roll != 1) {
                            board[y][x] = 156;
                        } else {
                            board[y][x] = 157;
                        }

                        roll = rng.nextInt(3);

                        if (roll == 1) board[yDown][x] = 76;

                        if (dryLevel.value == 0) dryLevel.value = 1;

                        break;
                    }

                    if (roll == 4 && x < gridLastIndex && board[y][xRight] == 75) {
                        roll = rng.nextInt(3);

                        if (roll != 1) {
                            board[y][x] = 156;
                        } else {
                            board[y][x] = 157;
                        }

                        roll = rng.nextInt(3);

                        if (roll == 1) board[y][xRight] = 76;

                        if (dryLevel.value == 0) dryLevel.value = 1;

                        break;
                    }
                    break;
                }
                case 160: {
                    // pulseCount counts every 160 cell processed each pass.
                    pulseCount++;
                    int roll = rng.nextInt(4);

                    if (roll == 1 && (BoardRules.hasAdjacentType(160, 4, y, x) || BoardRules.hasAdjacentType(160, 5, y, x) ||
                            BoardRules.hasAdjacentType(160, 6, y, x) || BoardRules.hasAdjacentType(160, 7, y, x) || BoardRules.hasAdjacentType(160, 64, y, x) ||
                            BoardRules.hasAdjacentType(160, 12, y, x))) {
                        board[y][x] = 161;

                        if (y > 0 && board[yUp][x] == 0) board[yUp][x] = 1;
                        if (x < gridLastIndex && board[y][xRight] == 0) board[y][xRight] = 1;
                        if (y < gridLastIndex && board[yDown][x] == 0) board[yDown][x] = 1;

                        if (squeezeLevel.value == 0) squeezeLevel.value = 1;

                        break;
                    }

                    roll = rng.nextInt(8);

                    if (roll == 1 && y > 0 && board[yUp][x] == 75) {
                        board[y][x] = 158;

                        if (rng.nextInt(3) == 1) board[yUp][x] = 76;

                        if (dryLevel.value == 0) dryLevel.value = 1;

                        break;
                    }

                    if (roll == 2 && x > 0 && board[y][xLeft] == 75) {
                        board[y][x] = 158;

                        if (rng.nextInt(3) == 1) board[y][xLeft] = 76;

                        if (dryLevel.value == 0) dryLevel.value = 1;

                        break;
                    }

                    if (roll == 3 && y < gridLastIndex && board[yDown][x] == 75) {
                        board[y][x] = 158;

                        if (rng.nextInt(3) == 1) board[yDown][x] = 76;

                        if (dryLevel.value == 0) dryLevel.value = 1;

                        break;
                    }

                    if (roll == 4 && x < gridLastIndex && board[y][xRight] == 75) {
                        board[y][x] = 158;

                        if (rng.nextInt(3) == 1) board[y][xRight] = 76;

                        if (dryLevel.value == 0) dryLevel.value = 1;

                        break;
                    }

                    roll = rng.nextInt(900);

                    // rand = 2 does nothing, so there is no left-hand spawn.
                    if (roll == 1) {
                        int rand = rng.nextInt(4);

                        if (rand == 0 && y > 0 && board[yUp][x] == 0) {
                            board[yUp][x] = 1;

                            board[y][x] = 159;
                        } else if (rand == 1 && y < gridLastIndex && board[yDown][x] == 0) {
                            board[yDown][x] = 1;

                            board[y][x] = 159;
                        } else if (rand == 3 && x < gridLastIndex && board[y][xRight] == 0) {
                            board[y][xRight] = 1;

                            board[y][x] = 159;
                        }
                    }
                    break;
                }
                case 161: {
                    board[y][x] = 4;
                    break;
                }
                case 162: {
                    int roll = rng.nextInt(400);

                    if (roll == 1) {
                        if (BoardRules.hasWideType(162, 64, y, x) || BoardRules.hasWideType(162, 4, y, x) || BoardRules.hasWideType(162, 5, y, x)
                                || BoardRules.hasWideType(162, 6, y, x) || BoardRules.hasWideType(162, 7, y, x) || BoardRules.hasWideType(162, 12, y, x)) {
                            break;
                        }

                        board[y][x] = 163;
                        break;
                    }

                    roll = rng.nextInt(12);

                    If:
                    {
                        if (x < gridLastIndex && (board[y][xRight] == 0 ||
                                board[y][xRight] == 9 || board[y][xRight] == 20
                                || board[y][xRight] == 24 || board[y][xRight] == 1)) {
                            board[y][x] = board[y][xRight];
                            board[y][xRight] = 162;
                            break If;
                        }

                        if (roll != 1) {
                            if (roll == 2) {
                                if (y > 0 && (board[yUp][x] == 0 ||
                                        board[yUp][x] == 9 || board[yUp][x] == 20
                                        || board[yUp][x] == 24 || board[yUp][x] == 1
                                        || board[yUp][x] == 73
                                        || board[yUp][x] == 76 || board[yUp][x] == 59
                                        || board[yUp][x] == 8 || board[yUp][x] == 18
                                        || board[yUp][x] == 19 || board[yUp][x] == 52
                                        || board[yUp][x] == 58 || board[yUp][x] == 72
                                        || board[yUp][x] == 31 || board[yUp][x] == 70
                                        || board[yUp][x] == 147)) {

                                    board[y][x] = board[yUp][x];
                                    board[yUp][x] = 162;
                                }
                            } else if (board[y][x] == 162) {
                                int occupied = 0;

                                if (x < gridLastIndex) occupied = board[y][xRight];

                                if (x < gridLastIndex && (occupied == 0 || occupied == 1 || occupied == 8 || occupied == 9
                                        || occupied == 12 || occupied == 18 || occupied == 19 || occupied == 20 || occupied == 24
                                        || occupied == 113 || occupied == 31 || occupied == 52 || occupied == 58 || occupied == 59
                                        || occupied == 72 || occupied == 73 || occupied == 76 || occupied == 106
                                        || occupied == 104 || occupied == 31 || occupied == 70 || occupied == 147
                                        || occupied == 45 || occupied == 46 || occupied == 47 || occupied == 48)) {
                                    board[y][x] = board[y][xRight];
                                    board[y][xRight] = 162;
                                }
                            }
                        } else {
                            if (y < gridLastIndex && (board[yDown][x] == 0 ||
                                    board[yDown][x] == 9 || board[yDown][x] == 20
                                    || board[yDown][x] == 24 || board[yDown][x] == 1
                                    || board[yDown][x] == 76 || board[yDown][x] == 73
                                    || board[yDown][x] == 59 || board[yDown][x] == 8
                                    || board[yDown][x] == 18 || board[yDown][x] == 19
                                    || board[yDown][x] == 52 || board[yDown][x] == 58
                                    || board[yDown][x] == 72 || board[yDown][x] == 31
                                    || board[yDown][x] == 70 || board[yDown][x] == 147)) {
                                board[y][x] = board[yDown][x];
                                board[yDown][x] = 162;
                            }
                        }
                    }

                    int extinguished = 0;

                    // extinguished marks that something changed. It is
                    // unrelated to the move checks above.
                    if (x < gridLastIndex && board[y][xRight] == 65) {
                        board[y][xRight] = 32;
                        extinguished = 1;
                    }

                    // The right neighbour and the cell two to the right are each converted
                    // separately. The bounds test uses gridCells - 2 so that x + 2 stays inside
                    // the grid.
                    if (x < gridCells - 2 && board[y][x + 2] == 65) {
                        board[y][x + 2] = 32;
                        extinguished = 1;
                    }

                    if (x < gridLastIndex && board[y][xRight] == 81) {
                        board[y][xRight] = 79;
                        extinguished = 1;
                    }

                    if (x < gridCells - 2 && board[y][x + 2] == 81) {
                        board[y][x + 2] = 79;
                        extinguished = 1;
                    }

                    if (x < gridLastIndex && (board[y][xRight] == 116 || board[y][xRight] == 119 ||
                            board[y][xRight] == 97 || board[y][xRight] == 109
                            || board[y][xRight] == 118)) {
                        board[y][xRight] = 96;
                        extinguished = 1;
                    }

                    if (x < gridCells - 2 && (board[y][x + 2] == 116
                            || board[y][x + 2] == 119 || board[y][x + 2] == 97
                            || board[y][x + 2] == 109 || board[y][x + 2] == 118)) {
                        board[y][x + 2] = 96;
                        extinguished = 1;
                    }

                    if (extinguished != 0 && extinguishLevel.value == 0) extinguishLevel.value = 1;

                    break;
                }
                case 163: {
                    int roll = rng.nextInt(20);

                    If:
                    {
                        if (x < gridLastIndex && (board[y][xRight] == 0 ||
                                board[y][xRight] == 9 || board[y][xRight] == 20
                                || board[y][xRight] == 24 || board[y][xRight] == 1)) {
                            board[y][x] = board[y][xRight];
                            board[y][xRight] = 163;
                            break If;
                        }

                        if (roll != 1) {
                            if (roll == 2) {
                                if (y > 0 && (board[yUp][x] == 0 ||
                                        board[yUp][x] == 9 || board[yUp][x] == 20
                                        || board[yUp][x] == 24 || board[yUp][x] == 1
                                        || board[yUp][x] == 73
                                        || board[yUp][x] == 76 || board[yUp][x] == 59
                                        || board[yUp][x] == 8 || board[yUp][x] == 18
                                        || board[yUp][x] == 19 || board[yUp][x] == 52
                                        || board[yUp][x] == 58 || board[yUp][x] == 72
                                        || board[yUp][x] == 31 || board[yUp][x] == 70
                                        || board[yUp][x] == 147)) {

                                    board[y][x] = board[yUp][x];
                                    board[yUp][x] = 163;
                                }
                            } else if (board[y][x] == 163) {
                                int occupied = 0;

                                if (x < gridLastIndex) occupied = board[y][xRight];

                                if (x < gridLastIndex && (occupied == 0 || occupied == 1 || occupied == 8 || occupied == 9
                                        || occupied == 12 || occupied == 18 || occupied == 19 || occupied == 20 || occupied == 24
                                        || occupied == 113 || occupied == 31 || occupied == 52 || occupied == 58 || occupied == 59
                                        || occupied == 72 || occupied == 73 || occupied == 76 || occupied == 106
                                        || occupied == 104 || occupied == 31 || occupied == 70 || occupied == 147
                                        || occupied == 45 || occupied == 46 || occupied == 47 || occupied == 48)) {
                                    board[y][x] = board[y][xRight];
                                    board[y][xRight] = 163;
                                } else if (rng.nextInt(200) == 1 && board[y][x] == 163) {
                                    if (BoardRules.hasWideType(163, 64, y, x) || BoardRules.hasWideType(163, 4, y, x)
                                            || BoardRules.hasWideType(163, 5, y, x) || BoardRules.hasWideType(163, 6, y, x) ||
                                            BoardRules.hasWideType(163, 7, y, x) || BoardRules.hasWideType(163, 12, y, x)) {
                                        if (concreteMixerLevel.value == 0) concreteMixerLevel.value = 1;
                                    } else {
                                        if (hardenConcreteLevel.value == 0) hardenConcreteLevel.value = 1;

                                        board[y][x] = 68;
                                    }
                                }
                            }
                        } else {
                            if (y < gridLastIndex && (board[yDown][x] == 0 ||
                                    board[yDown][x] == 9 || board[yDown][x] == 20
                                    || board[yDown][x] == 24 || board[yDown][x] == 1
                                    || board[yDown][x] == 76 || board[yDown][x] == 73
                                    || board[yDown][x] == 59 || board[yDown][x] == 8
                                    || board[yDown][x] == 18 || board[yDown][x] == 19
                                    || board[yDown][x] == 52 || board[yDown][x] == 58
                                    || board[yDown][x] == 72 || board[yDown][x] == 31
                                    || board[yDown][x] == 70 || board[yDown][x] == 147)) {
                                board[y][x] = board[yDown][x];
                                board[yDown][x] = 163;
                            }
                        }
                    }

                    int extinguished = 0;

                    if (x < gridLastIndex && board[y][xRight] == 65) {
                        board[y][xRight] = 32;
                        extinguished = 1;
                    }

                    if (x < gridCells - 2 && board[y][x + 2] == 65) {
                        board[y][x + 2] = 32;
                        extinguished = 1;
                    }

                    if (x < gridLastIndex && board[y][xRight] == 81) {
                        board[y][xRight] = 79;
                        extinguished = 1;
                    }

                    if (x < gridCells - 2 && board[y][x + 2] == 81) {
                        board[y][x + 2] = 79;
                        extinguished = 1;
                    }

                    if (x < gridLastIndex && (board[y][xRight] == 116 || board[y][xRight] == 119 ||
                            board[y][xRight] == 97 || board[y][xRight] == 109
                            || board[y][xRight] == 118)) {
                        board[y][xRight] = 96;
                        extinguished = 1;
                    }

                    if (x < gridCells - 2 && (board[y][x + 2] == 116 || board[y][x + 2] == 119 ||
                            board[y][x + 2] == 97 || board[y][x + 2] == 109 || board[y][x + 2] == 118)) {
                        board[y][x + 2] = 96;
                        extinguished = 1;
                    }

                    if (extinguished != 0 && extinguishLevel.value == 0) extinguishLevel.value = 1;

                    break;
                }
                case 164: {
                    // Each side has its own matching set of values. A 122 on that side
                    // switches this cell only one time in 12, while the other values always
                    // switch it.
                    if (y > 0 && (board[yUp][x] == 125 || board[yUp][x] == 129 || board[yUp][x] == 122)) {
                        if (board[yUp][x] == 129) board[yUp][x] = 16;
                        else if (board[yUp][x] == 125) board[yUp][x] = 0;
                        if (board[yUp][x] == 122 && rng.nextInt(12) == 1) {
                            board[y][x] = 165;
                        } else if (board[yUp][x] != 122) {
                            board[y][x] = 165;
                        }
                    }
                    if (x > 0 && (board[y][xLeft] == 124 || board[y][xLeft] == 128 || board[y][xLeft] == 122)) {
                        if (board[y][xLeft] == 128) board[y][xLeft] = 16;
                        else if (board[y][xLeft] == 124) board[y][xLeft] = 0;
                        if (board[y][xLeft] == 122 && rng.nextInt(12) == 1) {
                            board[y][x] = 168;
                        } else if (board[y][xLeft] != 122) {
                            board[y][x] = 168;
                        }
                    }
                    if (y < gridLastIndex && (board[yDown][x] == 126 || board[yDown][x] == 130 || board[yDown][x] == 122)) {
                        if (board[yDown][x] == 130) board[yDown][x] = 16;
                        else if (board[yDown][x] == 126) board[yDown][x] = 0;
                        if (board[yDown][x] == 122 && rng.nextInt(12) == 1) {
                            board[y][x] = 166;
                        } else if (board[yDown][x] != 122) {
                            board[y][x] = 166;
                        }
                    }
                    if (x < gridLastIndex && (board[y][xRight] == 123 || board[y][xRight] == 127 || board[y][xRight] == 122)) {
                        if (board[y][xRight] == 127) board[y][xRight] = 16;
                        else if (board[y][xRight] == 123) board[y][xRight] = 0;
                        if (board[y][xRight] == 122 && rng.nextInt(12) == 1) {
                            board[y][x] = 167;
                        } else if (board[y][xRight] != 122) {
                            board[y][x] = 167;
                        }
                    }
                    break;
                }
                case 185: {
                    // A 185 becomes 186 only while moveCount is below 400, and even then only
                    // one time in three. Otherwise it clears.
                    if (rng.nextInt(3) == 1 && moveCount < 400) {
                        board[y][x] = 186;
                        break;
                    }

                    board[y][x] = 0;
                    break;
                }
                case 186: {
                    if (moveCount > 400 && rng.nextInt(40) == 1) {
                        board[y][x] = 0;

                        if (swarmLevel.value == 0) swarmLevel.value = 1;

                        break;
                    }

                    if (BoardRules.hasAdjacentType(186, 4, y, x) || BoardRules.hasAdjacentType(186, 5, y, x) || BoardRules.hasAdjacentType(186, 6, y, x)
                            || BoardRules.hasAdjacentType(186, 7, y, x) || BoardRules.hasAdjacentType(186, 12, y, x) || BoardRules.hasAdjacentType(186, 171, y, x)
                            || BoardRules.hasAdjacentType(186, 172, y, x) || BoardRules.hasAdjacentType(186, 170, y, x) || BoardRules.hasAdjacentType(186, 169, y, x)
                            || BoardRules.hasAdjacentType(186, 151, y, x) || BoardRules.hasAdjacentType(186, 88, y, x) || BoardRules.hasAdjacentType(186, 89, y, x)
                            || BoardRules.hasAdjacentType(186, 91, y, x) || BoardRules.hasAdjacentType(186, 90, y, x)) {
                        board[y][x] = 49;
                        break;
                    }

                    if (BoardRules.hasWideType(186, 72, y, x) || BoardRules.hasNearType(186, 73, y, x)) {
                        board[y][x] = 74;
                        break;
                    }

                    if (BoardRules.hasNearType(186, 143, y, x) || BoardRules.hasNearType(186, 144, y, x)) {
                        board[y][x] = 145;
                        break;
                    }

                    if (rng.nextInt(3) == 1 && (BoardRules.hasNearType(186, 45, y, x) || BoardRules.hasNearType(186, 46, y, x)
                            || BoardRules.hasNearType(186, 47, y, x) || BoardRules.hasNearType(186, 48, y, x))) {
                        board[y][x] = 45;

                        if (plagueLevel.value == 0) plagueLevel.value = 1;

                        break;
                    }

                    // With an even chance, the cell tries to swap leftward past the listed
                    // items. This ends the case whether or not the swap happens.
                    if (x > 0 && rng.nextInt(2) == 1) {
                        int occupied = board[y][xLeft];

                        if (occupied == 1 || occupied == 73 || occupied == 76 || occupied == 9 || occupied == 24 || occupied == 20
                                || occupied == 59 || occupied == 104 || occupied == 106 || occupied == 3 || occupied == 21 || occupied == 60
                                || occupied == 108 || occupied == 117 || occupied == 110 || occupied == 56 || occupied == 12
                                || occupied == 96 || occupied == 95 || occupied == 22 || occupied == 75 || occupied == 21 || occupied == 93
                                || occupied == 115 || occupied == 143 || occupied == 144 || occupied == 146 || occupied == 162
                                || occupied == 163 || occupied == 30 || occupied == 57 || occupied == 187) {
                            board[y][x] = board[y][xLeft];
                            board[y][xLeft] = 186;
                        }
                        break;
                    }

                    // moveCount goes up once for each pass through this point by any 186. Once
                    // it is past 400, cells of 186 and 185 start to die out.
                    moveCount++;

                    if (rng.nextInt(5) == 1) {
                        // eat one adjacent target
                        int[] targets = {14, 183, 32, 202, 200, 201};

                        // The targets are scanned in list order, and each one is checked in
                        // the order up, left, down, right. The first hit is cleared and the
                        // loop ends.
                        for (int i = 0; i < targets.length; i++) {
                            int target = targets[i];

                            if (y > 0 && board[yUp][x] == target) {
                                board[yUp][x] = 0;
                            } else if (x > 0 && board[y][xLeft] == target) {
                                board[y][xLeft] = 0;
                            } else if (y < gridLastIndex && board[yDown][x] == target) {
                                board[yDown][x] = 0;
                            } else if (x < gridLastIndex && board[y][xRight] == target) {
                                board[y][xRight] = 0;
                            } else {
                                continue;
                            }

                            if (pestLevel.value == 0) pestLevel.value = 1;

                            if (target == 202 && edibleFungusLevel.value == 0) edibleFungusLevel.value = 1;

                            break;
                        }
                        break;
                    }

                    // With an even chance, or whenever all four orthogonal neighbours are 186,
                    // the cell takes a random step instead of searching. A diagonal step needs
                    // one of the two orthogonal cells it passes to be empty.
                    if (rng.nextInt(2) != 1 || y > 0 && x > 0 && y < gridLastIndex && x < gridLastIndex
                            && board[yUp][x] == 186 && board[yDown][x] == 186 && board[y][xLeft] == 186
                            && board[y][xRight] == 186) {
                        int roll = rng.nextInt(8);

                        if (roll == 0 && y > 0 && board[yUp][x] == 0) {
                            board[yUp][x] = 186;
                            board[y][x] = 0;
                        }
                        if (roll == 1 && x > 0 && board[y][xLeft] == 0) {
                            board[y][xLeft] = 186;
                            board[y][x] = 0;
                        }
                        if (roll == 2 && y < gridLastIndex && board[yDown][x] == 0) {
                            board[yDown][x] = 186;
                            board[y][x] = 0;
                        }
                        if (roll == 3 && x < gridLastIndex && board[y][xRight] == 0) {
                            board[y][xRight] = 186;
                            board[y][x] = 0;
                        }
                        if (roll == 4 && y > 0 && x > 0 && board[yUp][xLeft] == 0
                                && (board[yUp][x] == 0 || board[y][xLeft] == 0)) {
                            board[yUp][xLeft] = 186;
                            board[y][x] = 0;
                        }
                        if (roll == 5 && y < gridLastIndex && x > 0 && board[yDown][xLeft] == 0
                                && (board[yDown][x] == 0 || board[y][xLeft] == 0)) {
                            board[yDown][xLeft] = 186;
                            board[y][x] = 0;
                        }
                        if (roll == 6 && y > 0 && x < gridLastIndex && board[yUp][xRight] == 0
                                && (board[yUp][x] == 0 || board[y][xRight] == 0)) {
                            board[yUp][xRight] = 186;
                            board[y][x] = 0;
                        }
                        if (roll == 7 && y < gridLastIndex && x < gridLastIndex && board[yDown][xRight] == 0
                                && (board[yDown][x] == 0 || board[y][xRight] == 0)) {
                            board[yDown][xRight] = 186;
                            board[y][x] = 0;
                        }
                        break;
                    }

                    // find the nearest target: a dense scan nearby, then a wider sparse scan
                    boolean found = false;
                    int pass = 0;
                    double best = 1000.0;
                    int targetY = 0;
                    int targetX = 0;
                    int radius = 10;
                    int step = 1;

                    while (pass < 2) {
                        // The window is clipped to the grid. For example, with y = 3 and
                        // radius 10, fromY becomes 0. The upper ends are exclusive.
                        int fromY = y - radius <= 0 ? 0 : y - radius;
                        int toY = y + radius >= gridCells ? gridCells : y + radius;
                        int fromX = x - radius <= 0 ? 0 : x - radius;
                        int toX = x + radius >= gridCells ? gridCells : radius + x;

                        if (scratchFlags[14] || scratchFlags[183] || scratchFlags[32] || scratchFlags[202] || scratchFlags[200] || scratchFlags[201]) {
                            for (int ty = fromY; ty < toY; ty += step) {
                                for (int tx = fromX; tx < toX; tx += step) {
                                    int cell = board[ty][tx];

                                    if ((cell == 14 || cell == 183 || cell == 32 || cell == 202 || cell == 200 || cell == 201)
                                            && BoardRules.hasNeighbour(cell, 0, ty, tx)) {
                                        found = true;

                                        double distance = Math.sqrt((y - ty) * (y - ty) + (x - tx) * (x - tx));

                                        if (distance < best || distance == best && rng.nextInt(2) == 1) {
                                            best = distance;
                                            targetX = tx;
                                            targetY = ty;
                                        }
                                    }

                                    if (step > 1 && (ty + step > toY || tx + step > toX)) {
                                        break;
                                    }
                                }
                            }
                        }

                        // The first pass (radius 10, step 1) stops the search if it finds a
                        // target. Otherwise a second pass runs with radius 34 and step 4.
                        // Either way, no more than two passes run.
                        pass = (found ? pass + 1 : pass) + 1;
                        step = 4;
                        radius = 34;
                    }

                    if (found) {
                        // Converts atan2 to degrees and subtracts it from 180, so 0 points
                        // left, 90 points down and 180 points right. For example, a target
                        // straight right gives atan2 = 0 and an angle of 180.
                        double angle = 180.0 - Math.atan2(targetY - y, targetX - x) * 57.29577951308232;

                        if (angle < 0.0) angle += 360.0;

                        if ((angle >= 0.0 && angle < 22.5) || (angle >= 337.5 && angle <= 360.0)) {
                            if (x > 0 && board[y][xLeft] == 0) {
                                board[y][xLeft] = 186;
                                board[y][x] = 0;
                            }
                        } else if (angle >= 22.5 && angle < 67.5) {
                            if (x > 0 && y < gridLastIndex && board[yDown][xLeft] == 0
                                    && (board[yDown][x] == 0 || board[y][xLeft] == 0)) {
                                board[yDown][xLeft] = 186;
                                board[y][x] = 0;
                            }
                        } else if (angle >= 67.5 && angle < 112.5) {
                            if (y < gridLastIndex && board[yDown][x] == 0) {
                                board[yDown][x] = 186;
                                board[y][x] = 0;
                            }
                        } else if (angle >= 112.5 && angle < 157.5) {
                            if (x < gridLastIndex && y < gridLastIndex && board[yDown][xRight] == 0
                                    && (board[yDown][x] == 0 || board[y][xRight] == 0)) {
                                board[yDown][xRight] = 186;
                                board[y][x] = 0;
                            }
                        } else if (angle >= 157.5 && angle < 202.5) {
                            if (x < gridLastIndex && board[y][xRight] == 0) {
                                board[y][xRight] = 186;
                                board[y][x] = 0;
                            }
                        } else if (angle >= 202.5 && angle < 247.5) {
                            if (y > 0 && x < gridLastIndex && board[yUp][xRight] == 0
                                    && (board[yUp][x] == 0 || board[y][xRight] == 0)) {
                                board[yUp][xRight] = 186;
                                board[y][x] = 0;
                            }
                        } else if (angle >= 247.5 && angle < 292.5) {
                            if (y > 0 && board[yUp][x] == 0) {
                                board[yUp][x] = 186;
                                board[y][x] = 0;
                            }
                        } else if (angle >= 292.5 && angle < 337.5 && y > 0 && x > 0 && board[yUp][xLeft] == 0
                                && (board[yUp][x] == 0 || board[y][xLeft] == 0)) {
                            board[yUp][xLeft] = 186;
                            board[y][x] = 0;
                        }
                    }
                    break;
                }
                case 187: {
                    if (rng.nextInt(500) == 1 && BoardRules.hasNearType(187, 76, y, x)) {
                        board[y][x] = 190;

                        if (rustLevel.value == 0) rustLevel.value = 1;

                        break;
                    }

                    // A cell fully surrounded by 187 on all eight sides does not move.
                    if (y > 0 && x > 0 && y < gridLastIndex && x < gridLastIndex && board[yUp][x] == 187
                            && board[yDown][x] == 187 && board[y][xLeft] == 187 && board[y][xRight] == 187
                            && board[yUp][xLeft] == 187 && board[yDown][xLeft] == 187 && board[yUp][xRight] == 187
                            && board[yDown][xRight] == 187) {
                        break;
                    }

                    // pick a random edge cell of a nearby group to follow or flee
                    boolean found = false;
                    int targetY = 0;
                    int targetX = 0;

                    if (rng.nextInt(20) < 19) {
                        int fromY = y - 8 <= 0 ? 0 : y - 8;
                        int toY = y + 8 >= gridCells ? gridCells : y + 8;
                        int fromX = x - 8 <= 0 ? 0 : x - 8;
                        int toX = x + 8 >= gridCells ? gridCells : x + 8;
                        // Holds up to 64 edge cells. The count wraps to 0 at 64, so later
                        // finds overwrite earlier ones. A wrap to exactly 0 leaves pick at
                        // index 0.
                        int[] rows = new int[64];
                        int[] cols = new int[64];
                        int count = 0;

                        for (int ty = fromY; ty < toY; ty++) {
                            for (int tx = fromX; tx < toX; tx++) {
                                int cell = board[ty][tx];

                                // A cell counts as an edge cell when it holds a group value
                                // and at least one in-bounds orthogonal neighbour does not.
                                if ((cell == 188 || cell == 189 || cell == 88 || cell == 89 || cell == 90
                                        || cell == 91) && (tx > 0 && board[ty][tx - 1] != 188
                                        && board[ty][tx - 1] != 189 && board[ty][tx - 1] != 88
                                        && board[ty][tx - 1] != 89 && board[ty][tx - 1] != 90
                                        && board[ty][tx - 1] != 91 || tx < gridLastIndex
                                        && board[ty][tx + 1] != 188 && board[ty][tx + 1] != 189
                                        && board[ty][tx + 1] != 88 && board[ty][tx + 1] != 89
                                        && board[ty][tx + 1] != 90 && board[ty][tx + 1] != 91 || ty
                                        > 0 && board[ty - 1][tx] != 188 && board[ty - 1][tx] != 189
                                        && board[ty - 1][tx] != 88 && board[ty - 1][tx] != 89
                                        && board[ty - 1][tx] != 90 && board[ty - 1][tx] != 91 || ty
                                        < gridLastIndex && board[ty + 1][tx] != 188 && board[ty + 1][tx] != 189
                                        && board[ty + 1][tx] != 88 && board[ty + 1][tx] != 89
                                        && board[ty + 1][tx] != 90 && board[ty + 1][tx] != 91)) {
                                    found = true;
                                    rows[count] = ty;
                                    cols[count] = tx;
                                    count++;
                                    count %= 64;
                                }
                            }
                        }

                        if (found) {
                            int pick = 0;

                            if (count > 0) pick = rng.nextInt(count);

                            targetY = rows[pick];
                            targetX = cols[pick];
                        }
                    }

                    // When nothing was found, the target defaults to cell (0,0). The !found
                    // test that follows ignores that value.
                    int target = board[targetY][targetX];

                    // A group target of 188 or 88 to 91 is always steered toward. A 189 is
                    // steered away from nine times in ten. Otherwise the cell drifts like the
                    // other moving pieces.
                    if (!found || target != 188 && target != 88 && target != 89 && target != 90 && target != 91
                            && (target != 189 || rng.nextInt(10) >= 9)) {
                        if (board[y][x] == 187) {
                            int r = rng.nextInt(26) + 1;

                            if (x < gridLastIndex && (board[y][xRight] == 0 || board[y][xRight] == 9 || board[y][xRight] == 20
                                    || board[y][xRight] == 24 || board[y][xRight] == 1)) {
                                board[y][x] = board[y][xRight];
                                board[y][xRight] = 187;
                            } else if (r == 1) {
                                if (y < gridLastIndex && (board[yDown][x] == 0 || board[yDown][x] == 9
                                        || board[yDown][x] == 20 || board[yDown][x] == 24 || board[yDown][x] == 1
                                        || board[yDown][x] == 76 || board[yDown][x] == 73 || board[yDown][x] == 59
                                        || board[yDown][x] == 12 || board[yDown][x] == 178)) {
                                    board[y][x] = board[yDown][x];
                                    board[yDown][x] = 187;
                                }
                            } else if (r == 2) {
                                if (y > 0 && (board[yUp][x] == 0 || board[yUp][x] == 9
                                        || board[yUp][x] == 20 || board[yUp][x] == 24
                                        || board[yUp][x] == 1 || board[yUp][x] == 73
                                        || board[yUp][x] == 76 || board[yUp][x] == 59
                                        || board[yUp][x] == 12 || board[yUp][x] == 178)) {
                                    board[y][x] = board[yUp][x];
                                    board[yUp][x] = 187;
                                }
                            } else if (board[y][x] == 187) {
                                int occupied = 0;

                                if (x < gridLastIndex) occupied = board[y][xRight];

                                if (x < gridLastIndex && (occupied == 0 || occupied == 1 || occupied == 8
                                        || occupied == 9 || occupied == 12 || occupied == 18
                                        || occupied == 19 || occupied == 20 || occupied == 24
                                        || occupied == 31 || occupied == 52 || occupied == 58
                                        || occupied == 59 || occupied == 72 || occupied == 73
                                        || occupied == 76 || occupied == 106 || occupied == 104
                                        || occupied == 31 || occupied == 113 || occupied == 70
                                        || occupied == 147 || occupied == 45 || occupied == 46
                                        || occupied == 47 || occupied == 48 || occupied == 178
                                        || occupied == 199)) {
                                    board[y][x] = board[y][xRight];
                                    board[y][xRight] = 187;
                                }
                            }
                        }
                    } else {
                        double angle = 180.0 - Math.atan2(targetY - y, targetX - x) * 57.29577951308232;

                        if (angle < 0.0) angle += 360.0;

                        double heading;

                        if (target == 189) {
                            // move away from this one
                            heading = (angle + 180.0) % 360.0;

                            if (magnetRepelLevel.value == 0) magnetRepelLevel.value = 1;
                        } else if (target == 188) {
                            if (magnetAttractLevel.value == 0) magnetAttractLevel.value = 1;

                            heading = angle;
                        } else {
                            if (electroMagnetLevel.value == 0) electroMagnetLevel.value = 1;

                            heading = angle;
                        }

                        int occupied = 0;

                        if ((heading >= 0.0 && heading < 22.5) || (heading >= 337.5 && heading <= 360.0)) {
                            if (x > 0) occupied = board[y][xLeft];

                            if (x > 0 && BoardRules.isEmptyTile(occupied)) {
                                board[y][xLeft] = 187;
                                board[y][x] = occupied;
                            }
                        } else if (heading >= 22.5 && heading < 67.5) {
                            if (y < gridLastIndex && x > 0) occupied = board[yDown][xLeft];

                            if (x > 0 && y < gridLastIndex && BoardRules.isEmptyTile(occupied)
                                    && (BoardRules.isEmptyTile(board[yDown][x]) || BoardRules.isEmptyTile(board[y][xLeft]))) {
                                board[yDown][xLeft] = 187;
                                board[y][x] = occupied;
                            }
                        } else if (heading >= 67.5 && heading < 112.5) {
                            if (y < gridLastIndex) occupied = board[yDown][x];

                            if (y < gridLastIndex && BoardRules.isEmptyTile(occupied)) {
                                board[yDown][x] = 187;
                                board[y][x] = occupied;
                            }
                        } else if (heading >= 112.5 && heading < 157.5) {
                            if (y < gridLastIndex && x < gridLastIndex) occupied = board[yDown][xRight];

                            if (x < gridLastIndex && y < gridLastIndex && BoardRules.isEmptyTile(occupied)
                                    && (BoardRules.isEmptyTile(board[yDown][x]) || BoardRules.isEmptyTile(board[y][xRight]))) {
                                board[yDown][xRight] = 187;
                                board[y][x] = occupied;
                            }
                        } else if (heading >= 157.5 && heading < 202.5) {
                            if (x < gridLastIndex) occupied = board[y][xRight];

                            if (x < gridLastIndex && BoardRules.isEmptyTile(occupied)) {
                                board[y][xRight] = 187;
                                board[y][x] = occupied;
                            }
                        } else if (heading >= 202.5 && heading < 247.5) {
                            if (y > 0 && x < gridLastIndex) occupied = board[yUp][xRight];

                            if (y > 0 && x < gridLastIndex && BoardRules.isEmptyTile(occupied)
                                    && (BoardRules.isEmptyTile(board[yUp][x]) || BoardRules.isEmptyTile(board[y][xRight]))) {
                                board[yUp][xRight] = 187;
                                board[y][x] = occupied;
                            }
                        } else if (heading >= 247.5 && heading < 292.5) {
                            if (y > 0) occupied = board[yUp][x];

                            if (y > 0 && BoardRules.isEmptyTile(occupied)) {
                                board[yUp][x] = 187;
                                board[y][x] = occupied;
                            }
                        } else if (heading >= 292.5 && heading < 337.5) {
                            if (y > 0 && x > 0) occupied = board[yUp][xLeft];

                            if (y > 0 && x > 0 && BoardRules.isEmptyTile(occupied)
                                    && (BoardRules.isEmptyTile(board[yUp][x]) || BoardRules.isEmptyTile(board[y][xLeft]))) {
                                board[yUp][xLeft] = 187;
                                board[y][x] = occupied;
                            }
                        }
                    }
                    break;
                }
                case 192: {
                    int pick = rng.nextInt(4);
                    // Maps pick = 0, 1, 2, 3 to 193, 194, 196, 195.
                    int next = pick != 0 ? pick != 1 ? pick != 2 ? 195 : 196 : 194 : 193;

                    // These side-specific matches take priority over everything else. Each one
                    // puts a 2 back in the neighbour's place.
                    if (y > 0 && board[yUp][x] == 91) {
                        board[yUp][x] = 2;
                        board[y][x] = 196;
                    } else if (y < gridLastIndex && board[yDown][x] == 90) {
                        board[yDown][x] = 2;
                        board[y][x] = 195;
                    } else if (x > 0 && board[y][xLeft] == 89) {
                        board[y][xLeft] = 2;
                        board[y][x] = 194;
                    } else if (x < gridLastIndex && board[y][xRight] == 88) {
                        board[y][xRight] = 2;
                        board[y][x] = 193;
                    } else if (rng.nextInt(7) < 4 && (BoardRules.hasAdjacentType(192, 23, y, x) || BoardRules.hasAdjacentType(192, 67, y, x)
                            || BoardRules.hasAdjacentType(192, 131, y, x) || BoardRules.hasAdjacentType(192, 10, y, x)
                            || BoardRules.hasAdjacentType(192, 154, y, x) || BoardRules.hasAdjacentType(192, 198, y, x))) {
                        board[y][x] = next;

                        // This checks around the current cell using 2 as the item. Only the
                        // position argument decides which cells are tested.
                        if (steamPowerLevel.value == 0 && scratchFlags[67] && BoardRules.hasAdjacentType(2, 67, y, x)) {
                            steamPowerLevel.value = 1;
                        }

                        if (thermoLevel.value == 0 && scratchFlags[131] && BoardRules.hasAdjacentType(2, 131, y, x)) {
                            thermoLevel.value = 1;
                        }

                        if (conductLevel.value == 0) conductLevel.value = 1;
                    }
                    break;
                }
                case 194: {
                    if (masterLevel.value == 0) masterLevel.value = 1;

                    // Works like case 89, but acts on 192: a 192 on the right leaves a 192
                    // behind, and a 2 on the right leaves this cell as 192 and that cell as
                    // 89.
                    int roll = rng.nextInt(10000);

                    if (roll == 1) {
                        board[y][x] = 192;
                        break;
                    }

                    if (x < gridLastIndex && board[y][xRight] == 192) {
                        roll = rng.nextInt(120);

                        if (roll == 1) {
                            board[y][x] = 192;
                            break;
                        }

                        board[y][x] = 192;
                        board[y][xRight] = 194;

                        break;
                    }

                    if (x < gridLastIndex && board[y][xRight] == 2) {
                        board[y][x] = 192;
                        board[y][xRight] = 89;

                        break;
                    }

                    board[y][x] = 195;

                    break;
                }
                case 199: {
                    if (rng.nextInt(3) == 1 && (BoardRules.hasNearType(199, 4, y, x) || BoardRules.hasNearType(199, 5, y, x)
                            || BoardRules.hasNearType(199, 6, y, x) || BoardRules.hasNearType(199, 7, y, x) || BoardRules.hasNearType(199, 12, y, x)
                            || BoardRules.hasNearType(199, 64, y, x))) {
                        board[y][x] = 41;
                        break;
                    }

                    // Three times in four, the cell swaps left past the listed items.
                    if (x > 0 && rng.nextInt(4) < 3) {
                        int occupied = board[y][xLeft];

                        if (occupied == 3 || occupied == 21 || occupied == 60 || occupied == 108 || occupied == 117 || occupied == 110
                                || occupied == 56 || occupied == 12 || occupied == 96 || occupied == 95 || occupied == 22 || occupied == 75
                                || occupied == 21 || occupied == 93 || occupied == 178 || occupied == 115 || occupied == 143
                                || occupied == 144 || occupied == 146 || occupied == 162 || occupied == 163 || occupied == 30
                                || occupied == 57) {
                            board[y][x] = board[y][xLeft];
                            board[y][xLeft] = 199;
                        }
                    }

                    if (board[y][x] == 199) {
                        int roll = rng.nextInt(5);

                        if (roll == 1 || roll == 4) {
                            int occupied = 0;

                            if (x < gridLastIndex) occupied = board[y][xRight];

                            // When the right cell cannot be entered, the cell may clear (1
                            // chance in 14) or may seed 200 or 201 to its right. Seeding
                            // depends on the combined neighbour conditions and their random
                            // rolls.
                            if (x >= gridLastIndex || occupied != 0 && (rng.nextInt(2) != 1 || occupied != 113 && occupied != 8
                                    && occupied != 31 && occupied != 70 && occupied != 147 && occupied != 72 && occupied != 18
                                    && occupied != 58 && occupied != 52 && occupied != 19)) {
                                if (x >= gridLastIndex || rng.nextInt(30) != 1
                                        || occupied != 56 && occupied != 57 && occupied != 14 && occupied != 32
                                        || (BoardRules.hasWideType(199, 200, y, x) || BoardRules.hasWideType(199, 201, y, x) || BoardRules.hasWideType(199, 202, y, x))
                                        || y > 2 && (y <= 2 || BoardRules.hasWideType(board[y - 3][x], 200, y - 3, x)
                                        || BoardRules.hasWideType(board[y - 3][x], 201, y - 3, x))
                                        || y < gridCells - 3 && (y >= gridCells - 3 || BoardRules.hasWideType(board[y + 3][x], 200, y + 3, x)
                                        || BoardRules.hasWideType(board[y + 3][x], 201, y + 3, x))
                                        || (occupied != 32 && occupied != 14 || x >= gridCells - 2
                                        || board[y][x + 2] != 32 && board[y][x + 2] != 14)
                                        && (occupied != 56 && occupied != 57 && x < gridCells - 2)) {
                                    if (rng.nextInt(14) == 1) {
                                        board[y][x] = 0;
                                    }
                                } else if (rng.nextInt(2) != 1) {
                                    board[y][xRight] = 201;
                                } else {
                                    board[y][xRight] = 200;
                                }
                            } else {
                                board[y][x] = board[y][xRight];
                                board[y][xRight] = 199;
                            }
                        } else if (roll == 2 && y > 0) {
                            int occupied = board[yUp][x];

                            if (occupied == 1 || occupied == 73 || occupied == 76 || occupied == 9 || occupied == 24 || occupied == 20
                                    || occupied == 59 || occupied == 104 || occupied == 106 || occupied == 0 || occupied == 113
                                    || occupied == 8 || occupied == 31 || occupied == 70 || occupied == 147 || occupied == 72
                                    || occupied == 18 || occupied == 58 || occupied == 52 || occupied == 19) {
                                board[y][x] = occupied;
                                board[yUp][x] = 199;
                            }
                        } else if (roll == 3 && y < gridLastIndex) {
                            int occupied = board[yDown][x];

                            if (occupied == 1 || occupied == 73 || occupied == 76 || occupied == 9 || occupied == 24 || occupied == 20
                                    || occupied == 59 || occupied == 104 || occupied == 106 || occupied == 0 || occupied == 113
                                    || occupied == 8 || occupied == 31 || occupied == 70 || occupied == 147 || occupied == 72
                                    || occupied == 18 || occupied == 58 || occupied == 52 || occupied == 19) {
                                board[y][x] = occupied;
                                board[yDown][x] = 199;
                            }
                        }
                    }
                    break;
                }
                case 200: {
                    if (BoardRules.hasAdjacentType(200, 4, y, x) || BoardRules.hasAdjacentType(200, 5, y, x) || BoardRules.hasAdjacentType(200, 6, y, x)
                            || BoardRules.hasAdjacentType(200, 7, y, x) || BoardRules.hasAdjacentType(200, 64, y, x) || BoardRules.hasAdjacentType(200, 12, y, x)) {
                        board[y][x] = 41;
                        break;
                    }

                    if (rng.nextInt(3) == 1 && (scratchFlags[45] || scratchFlags[46] || scratchFlags[47] || scratchFlags[48])
                            && (BoardRules.hasNearType(200, 45, y, x) || BoardRules.hasNearType(200, 46, y, x) || BoardRules.hasNearType(200, 47, y, x)
                            || BoardRules.hasNearType(200, 48, y, x))) {
                        board[y][x] = 45;
                        break;
                    }

                    if (rng.nextInt(2) == 1 && (scratchFlags[72] || scratchFlags[73])
                            && (BoardRules.hasNearType(200, 72, y, x) || BoardRules.hasNearType(200, 73, y, x))) {
                        board[y][x] = 74;
                        break;
                    }

                    if (rng.nextInt(2) == 1 && (scratchFlags[143] || scratchFlags[144])
                            && (BoardRules.hasNearType(200, 143, y, x) || BoardRules.hasNearType(200, 144, y, x))) {
                        board[y][x] = 145;
                        break;
                    }

                    // The step right is taken first, and a growth pass may still follow in the
                    // same update.
                    if (x < gridLastIndex && (board[y][xRight] == 0 || board[y][xRight] == 1 || board[y][xRight] == 76)) {
                        board[y][x] = board[y][xRight];
                        board[y][xRight] = 200;
                    }

                    // Growth extends a row of 202 leftward one cell at a time. Each new cell
                    // needs all the cells between it and this one to already be 202, and later
                    // steps can branch up or down from the third and fourth cells.
                    if (rng.nextInt(6) == 1) {
                        if (rng.nextInt(9) == 1 && x > 0
                                && (board[y][xLeft] == 0 || board[y][xLeft] == 56 || board[y][xLeft] == 57)) {
                            board[y][xLeft] = 202;
                        }

                        if (rng.nextInt(8) == 1 && x > 1 && board[y][xLeft] == 202 && (board[y][x - 2] == 0
                                || board[y][x - 2] == 56 || board[y][x - 2] == 57)) {
                            board[y][x - 2] = 202;
                        }

                        if (rng.nextInt(7) == 1 && x > 2 && board[y][xLeft] == 202 && board[y][x - 2] == 202
                                && (board[y][x - 3] == 0 || board[y][x - 3] == 56
                                || board[y][x - 3] == 57)) {
                            board[y][x - 3] = 202;
                        }

                        if (rng.nextInt(6) == 1 && x > 3 && board[y][xLeft] == 202 && board[y][x - 2] == 202
                                && board[y][x - 3] == 202 && board[y][x - 4] == 0) {
                            board[y][x - 4] = 202;
                        }

                        if (rng.nextInt(10) == 1) {
                            if (rng.nextInt(12) < 11 && x > 2 && board[y][xLeft] == 202
                                    && board[y][x - 2] == 202 && board[y][x - 3] == 202
                                    && y < gridLastIndex && board[yDown][x - 3] == 0) {
                                board[yDown][x - 3] = 202;
                            }

                            if (rng.nextInt(12) < 11 && x > 2 && board[y][xLeft] == 202
                                    && board[y][x - 2] == 202 && board[y][x - 3] == 202 && y > 0
                                    && board[yUp][x - 3] == 0) {
                                board[yUp][x - 3] = 202;
                            }
                        }

                        if (rng.nextInt(10) == 1) {
                            if (rng.nextInt(12) < 11 && x > 2 && board[y][xLeft] == 202
                                    && board[y][x - 2] == 202 && board[y][x - 3] == 202 && y > 1
                                    && board[yUp][x - 3] == 202 && board[y - 2][x - 3] == 0) {
                                board[y - 2][x - 3] = 202;
                            }

                            if (rng.nextInt(12) < 11 && x > 2 && board[y][xLeft] == 202
                                    && board[y][x - 2] == 202 && board[y][x - 3] == 202
                                    && y < gridCells - 2 && board[yDown][x - 3] == 202
                                    && board[y + 2][x - 3] == 0) {
                                board[y + 2][x - 3] = 202;
                            }
                        }

                        if (rng.nextInt(10) == 1) {
                            if (rng.nextInt(12) < 11 && x > 3 && board[y][xLeft] == 202
                                    && board[y][x - 2] == 202 && board[y][x - 3] == 202
                                    && board[y][x - 4] == 202 && y < gridLastIndex && board[yDown][x - 4] == 0) {
                                board[yDown][x - 4] = 202;
                            }

                            if (rng.nextInt(12) < 11 && x > 3 && board[y][xLeft] == 202
                                    && board[y][x - 2] == 202 && board[y][x - 3] == 202
                                    && board[y][x - 4] == 202 && y > 0 && board[yUp][x - 4] == 0) {
                                board[yUp][x - 4] = 202;
                            }
                        }
                    }
                    break;
                }
                case 201: {
                    if (BoardRules.hasAdjacentType(201, 4, y, x) || BoardRules.hasAdjacentType(201, 5, y, x) || BoardRules.hasAdjacentType(201, 6, y, x)
                            || BoardRules.hasAdjacentType(201, 7, y, x) || BoardRules.hasAdjacentType(201, 64, y, x) || BoardRules.hasAdjacentType(201, 12, y, x)) {
                        board[y][x] = 41;
                        break;
                    }

                    if (rng.nextInt(3) == 1 && (scratchFlags[45] || scratchFlags[46] || scratchFlags[47] || scratchFlags[48])
                            && (BoardRules.hasNearType(201, 45, y, x) || BoardRules.hasNearType(201, 46, y, x) || BoardRules.hasNearType(201, 47, y, x)
                            || BoardRules.hasNearType(201, 48, y, x))) {
                        board[y][x] = 45;
                        break;
                    }

                    if (rng.nextInt(2) == 1 && (scratchFlags[72] || scratchFlags[73])
                            && (BoardRules.hasNearType(201, 72, y, x) || BoardRules.hasNearType(201, 73, y, x))) {
                        board[y][x] = 74;
                        break;
                    }

                    if (rng.nextInt(2) == 1 && (scratchFlags[143] || scratchFlags[144])
                            && (BoardRules.hasNearType(201, 143, y, x) || BoardRules.hasNearType(201, 144, y, x))) {
                        board[y][x] = 145;
                        break;
                    }

                    if (x < gridLastIndex && (board[y][xRight] == 0 || board[y][xRight] == 1 || board[y][xRight] == 76)) {
                        board[y][x] = board[y][xRight];
                        board[y][xRight] = 201;
                    }

                    if (rng.nextInt(6) == 1) {
                        if (rng.nextInt(9) == 1 && x > 0
                                && (board[y][xLeft] == 0 || board[y][xLeft] == 56 || board[y][xLeft] == 57)) {
                            board[y][xLeft] = 202;
                        }

                        if (rng.nextInt(8) == 1 && x > 1 && board[y][xLeft] == 202 && (board[y][x - 2] == 0
                                || board[y][x - 2] == 56 || board[y][x - 2] == 57)) {
                            board[y][x - 2] = 202;
                        }

                        if (rng.nextInt(7) == 1 && x > 2 && board[y][xLeft] == 202 && board[y][x - 2] == 202
                                && (board[y][x - 3] == 0 || board[y][x - 3] == 56
                                || board[y][x - 3] == 57)) {
                            board[y][x - 3] = 202;
                        }

                        if (rng.nextInt(6) == 1 && x > 3 && board[y][xLeft] == 202 && board[y][x - 2] == 202
                                && board[y][x - 3] == 202 && board[y][x - 4] == 0) {
                            board[y][x - 4] = 202;
                        }

                        if (rng.nextInt(10) == 1) {
                            if (rng.nextInt(12) < 11 && x > 2 && board[y][xLeft] == 202
                                    && board[y][x - 2] == 202 && board[y][x - 3] == 202
                                    && y < gridLastIndex && board[yDown][x - 3] == 0) {
                                board[yDown][x - 3] = 202;
                            }

                            if (rng.nextInt(12) < 11 && x > 2 && board[y][xLeft] == 202
                                    && board[y][x - 2] == 202 && board[y][x - 3] == 202 && y > 0
                                    && board[yUp][x - 3] == 0) {
                                board[yUp][x - 3] = 202;
                            }
                        }
                    }
                    break;
                }
                case 202: {
                    if (oneUpLevel.value == 0) oneUpLevel.value = 1;

                    // One time in 300, the 1 cells above, below and to the left are cleared.
                    // The right side is left alone.
                    if (rng.nextInt(300) == 1) {
                        if (y > 0 && board[yUp][x] == 1) board[yUp][x] = 0;
                        if (y < gridLastIndex && board[yDown][x] == 1) board[yDown][x] = 0;
                        if (x > 0 && board[y][xLeft] == 1) board[y][xLeft] = 0;
                    }

                    if (BoardRules.hasAdjacentType(202, 4, y, x) || BoardRules.hasAdjacentType(202, 5, y, x) || BoardRules.hasAdjacentType(202, 6, y, x)
                            || BoardRules.hasAdjacentType(202, 7, y, x) || BoardRules.hasAdjacentType(202, 64, y, x) || BoardRules.hasAdjacentType(202, 12, y, x)) {
                        board[y][x] = 41;
                        break;
                    }

                    if (rng.nextInt(3) == 1 && (scratchFlags[45] || scratchFlags[46] || scratchFlags[47] || scratchFlags[48])
                            && (BoardRules.hasNearType(202, 45, y, x) || BoardRules.hasNearType(202, 46, y, x) || BoardRules.hasNearType(202, 47, y, x)
                            || BoardRules.hasNearType(202, 48, y, x))) {
                        board[y][x] = 45;
                        break;
                    }

                    if (rng.nextInt(2) == 1 && (scratchFlags[72] || scratchFlags[73])
                            && (BoardRules.hasNearType(202, 72, y, x) || BoardRules.hasNearType(202, 73, y, x))) {
                        board[y][x] = 74;
                        break;
                    }

                    if (rng.nextInt(2) == 1 && (scratchFlags[143] || scratchFlags[144])
                            && (BoardRules.hasNearType(202, 143, y, x) || BoardRules.hasNearType(202, 144, y, x))) {
                        board[y][x] = 145;
                    }
                    break;
                }
                case 500: {
                    // A 500 cell picks up a random neighbour that is not empty, not 500 or
                    // above, and not in the exclusion list, encoding it as value + 500. If the
                    // neighbour is already above 500, its value is copied unchanged. The
                    // neighbour itself is left as it was.
                    int dir = rng.nextInt(4) + 1;

                    int neighbour = 0;

                    if (dir == 1) {
                        if (y > 0) neighbour = board[yUp][x];

                        if (y > 0 && neighbour != 0 && neighbour < 500 && neighbour != 68 && neighbour != 2 && neighbour != 16 && neighbour != 27 &&
                                neighbour != 54 && neighbour != 55 && neighbour != 148) {

                            board[y][x] = board[yUp][x] + 500;

                            if (cloneLevel.value == 0) cloneLevel.value = 1;

                        } else if (y > 0 && board[yUp][x] > 500) {

                            board[y][x] = board[yUp][x];

                        }
                    } else if (dir == 2) {
                        if (y < gridLastIndex) neighbour = board[yDown][x];

                        if (y < gridLastIndex && neighbour != 0 && neighbour < 500 && neighbour != 68 && neighbour != 2 && neighbour != 16 && neighbour != 27 &&
                                neighbour != 54 && neighbour != 55 && neighbour != 148) {

                            board[y][x] = board[yDown][x] + 500;

                            if (cloneLevel.value == 0) cloneLevel.value = 1;

                        } else if (y < gridLastIndex && board[yDown][x] > 500) {

                            board[y][x] = board[yDown][x];

                        }
                    } else if (dir == 3) {
                        if (x > 0) neighbour = board[y][xLeft];

                        if (x > 0 && neighbour != 0 && neighbour < 500 && neighbour != 68 && neighbour != 2 && neighbour != 16 && neighbour != 27 &&
                                 neighbour != 54 && neighbour != 55 && neighbour != 148) {

                            board[y][x] = board[y][xLeft] + 500;

                            if (cloneLevel.value == 0) cloneLevel.value = 1;

                        } else if (x > 0 && board[y][xLeft] > 500) {

                            board[y][x] = board[y][xLeft];

                        }
                    } else if (dir == 4){
                        if (x < gridLastIndex) neighbour = board[y][xRight];

                        if (x < gridLastIndex && neighbour != 0 && neighbour < 500 && neighbour != 68 && neighbour != 2 && neighbour != 16 && neighbour != 27 &&
                                neighbour != 54 && neighbour != 55 && neighbour != 148) {

                            board[y][x] = board[y][xRight] + 500;

                            if (cloneLevel.value == 0) cloneLevel.value = 1;

                        } else if (x < gridLastIndex && board[y][xRight] > 500) {

                            board[y][x] = board[y][xRight];

                        }
                    }
                    break;
                }
        }
    }



	// Determines whether to move a unit, and in which direction
	private static void moveUnit(int row, int col) {
		int pushFlag = 0;

		for (int i = 0; i < ignitionIds.length; i++) {
			if (board[row][col] == ignitionIds[i]) { pushFlag++; }
		}
		for (int i = 0; i < meltIds.length; i++) {
			if (board[row][col] == meltIds[i]) { pushFlag++; }
		}
		// Units in both push and pull lists count twice (pushFlag 2). Plain 66 units with no flag
		// still enter, and each call acts only with chance 6/7.
		if (((pushFlag != 0) || (board[row][col] == 66)) && (rng.nextInt(7) < 6)) {
			// Only the first 142 found in column col matters; every path returns after it.
			for (int scanRow = 0; scanRow < gridCells; scanRow++) {
				if (board[scanRow][col] == 142) {
					// Distance to the nearest 142 towards higher rows, and whether a blocker lies on the way
					int downDist = 0; int downBlocked = 0; int downScan = row; int downFound = 0;
					while (downScan < gridCells) {
						downDist++;
						for (int j = 0; j < coolIds.length; j++) {
							if (board[downScan][col] == coolIds[j]) { downBlocked = 1; }
						}
						if (board[downScan][col] == 142) { downFound = 1; break; }
						downScan++;
					}
					if (downFound == 0) { downDist = gridCells + 1; }
					// The same towards lower rows
					int upDist = 0; int upBlocked = 0; int upScan = row; int upFound = 0;
					while (upScan >= 0) {
						upDist++;
						for (int j = 0; j < coolIds.length; j++) {
							if (board[upScan][col] == coolIds[j]) { upBlocked = 1; }
						}
						if (board[upScan][col] == 142) { upFound = 1; break; }
						upScan--;
					}
					if (upFound == 0) { upDist = gridCells + 1; }
					// A double mover falls back to a single step one time in three.
					if ((pushFlag == 2) && (rng.nextInt(3) == 1)) {
						pushFlag = 1;
					}
					// Equal distances with neither side blocked match neither branch, so nothing
					// happens.
					if (((downDist != (gridCells + 1)) && (((downDist < upDist) || (upBlocked != 0))) && (downBlocked == 0))) {
						if ((pushFlag == 1) && (rng.nextInt(3) < 2)) {
							if ((row > 0) && (board[row - 1][col] == 0)) {
								int t = board[row][col];
								board[row][col] = board[row - 1][col];
								board[row - 1][col] = t;
								// Only starts the effect when idle, so a running one is not
								// restarted.
								if (fanLevel.value == 0) { fanLevel.value = 1; }
							}
						} else if ((pushFlag == 2) && (row > 1) && (board[row - 2][col] == 0) && (board[row - 1][col] == 0)) {
							int t = board[row][col];
							board[row][col] = board[row - 2][col];
							board[row - 2][col] = t;
							if (fanLevel.value == 0) { fanLevel.value = 1; }
						}
						// This reads the cell after any swap, so 66 becomes 67 only if it did not
						// move.
						if (board[row][col] == 66) {
							board[row][col] = 67;
							if (windPowerLevel.value == 0) { windPowerLevel.value = 1; }
						}
						return;
					}
					if ((upDist != (gridCells + 1)) && ((downDist > upDist) || (downBlocked != 0)) && (upBlocked == 0)) {
						if ((pushFlag == 1) && (rng.nextInt(3) < 2)) {
							if ((row < (gridCells - 1)) && (board[row + 1][col] == 0)) {
								int t = board[row][col];
								board[row][col] = board[row + 1][col];
								board[row + 1][col] = t;
								if (fanLevel.value == 0) { fanLevel.value = 1; }
							}
						} else if ((pushFlag == 2) && (row < (gridCells - 2)) && (board[row + 2][col] == 0) && (board[row + 1][col] == 0)) {
							int t = board[row][col];
							board[row][col] = board[row + 2][col];
							board[row + 2][col] = t;
							if (fanLevel.value == 0) { fanLevel.value = 1; }
						}
						if (board[row][col] == 66) {
							board[row][col] = 67;
							if (windPowerLevel.value == 0) { windPowerLevel.value = 1; }
							return;
						}
					}
					return;
				}
			}
			return;
		}
	}



    // Advances every cell of one grid row by one simulation step.
    private static void updateRow2(int row) {
        for (int col = 0; col < gridCells; col++) {
            // `state` is read once here. Later branches still test `board[row][col]` itself
            // because earlier steps in this same iteration may already have rewritten the cell.
            int state = board[row][col];
            // Type 49 always turns into 4 and skips every other rule for this cell on this step.
            if (state == 49) {
                board[row][col] = 4;
            } else if (lifeNeighbours[row][col] == 3 && state == 0) {
                board[row][col] = 33;
            } else if (crystalNeighbours[row][col] > 3 && state == 1) {
                board[row][col] = 34;
            } else if (state != 0) {
                // The four neighbour indices can fall outside the grid. Each access below is
                // guarded by its own `row > 0`, `col > 0` or limit test wherever one appears.
                int upRow = row - 1;
                int downRow = row + 1;
                int leftCol = col - 1;
                int rightCol = col + 1;

                if (state == 34) {
                    // Sets the one-shot flag the first time a 34 is seen beside a 1. It stays 1
                    // after that, because it is only ever raised here.
                    if (BoardRules.hasAdjacentType(34, 1, row, col) && crystalGrowLevel.value == 0) {
                        crystalGrowLevel.value = 1;
                    }
                    // A 34 survives only while none of the types 10, 26, 23 or 36 is adjacent. Any
                    // one of them sends it down the else branch.
                    if (!BoardRules.hasAdjacentType(34, 10, row, col)
                        && !BoardRules.hasAdjacentType(34, 26, row, col)
                        && !BoardRules.hasAdjacentType(34, 23, row, col)
                        && !BoardRules.hasAdjacentType(34, 36, row, col)) {
                        // Rewriting 34 when it is already 34 has no effect. The charge test only
                        // matters while the charge stays below 4.
                        if (crystalNeighbours[row][col] < 4) {
                            board[row][col] = 34;
                        }
                    } else {
                        // Raises a one-shot flag the first time any 34 is set off.
                        if (crystalBreakLevel.value == 0) {
                            crystalBreakLevel.value = 1;
                        }
                        // The cell is cleared before painting, so the brushes below can draw over
                        // it.
                        board[row][col] = 0;
                        // The brushes run from largest to smallest, and each later, smaller brush
                        // overwrites the centre of the earlier one. The result is concentric rings
                        // of 6, 10, 8 and 21, with 21 at the core.
                        BoardRules.paintBrush(6, row, col, 5);
                        BoardRules.paintBrush(10, row, col, 4);
                        BoardRules.paintBrush(8, row, col, 3);
                        BoardRules.paintBrush(21, row, col, 2);
                    }
                } else if (state == 4 || state == 5 || state == 6 || state == 7) {
                    // A 7 with an empty cell to its left leaves a 31 behind in that cell. This
                    // happens before the clearing test below, so that freshly placed 31 makes the
                    // left cell non-empty.
                    if (board[row][col] == 7 && col > 0 && board[row][leftCol] == 0) {
                        board[row][leftCol] = 31;
                    }
                    // A 5, 6 or 7 with anything in its left cell is removed. Combined with the
                    // step above, a 7 that just emitted a 31 is therefore always cleared on the
                    // same step.
                    if ((board[row][col] == 5 || board[row][col] == 6 || board[row][col] == 7)
                        && col > 0 && board[row][leftCol] != 0) {
                        board[row][col] = 0;
                    }
                    // At column 0 there is no left neighbour to move into, so types 4 to 7 are
                    // dropped instead of advancing.
                    if (col == 0 && (board[row][col] == 4 || board[row][col] == 5
                        || board[row][col] == 6 || board[row][col] == 7)) {
                        board[row][col] = 0;
                    } else if (board[row][col] == 4) {
                        // `fireCount` counts every step a 4, 5 or 6 is active, whether or not it
                        // actually moves.
                        fireCount++;
                        // A 4 with room on its left turns into a pair of 5s, one in place and one
                        // in the left cell.
                        if (col > 0 && board[row][leftCol] == 0) {
                            board[row][col] = 5;
                            board[row][leftCol] = 5;
                        }
                    } else if (board[row][col] == 5) {
                        fireCount++;
                        // `nextInt(4) + 1 == 1` gives a 1-in-4 chance per step. A 5 with room
                        // therefore shifts left and becomes 6 on about a quarter of steps.
                        if (rng.nextInt(4) + 1 == 1 && col > 0 && board[row][leftCol] == 0) {
                            board[row][col] = 0;
                            board[row][leftCol] = 6;
                        }
                    } else if (board[row][col] == 6) {
                        fireCount++;
                        // The same 1-in-4 roll moves a 6 one cell left and turns it into a 7.
                        if (rng.nextInt(4) + 1 == 1 && col > 0 && board[row][leftCol] == 0) {
                            board[row][col] = 0;
                            board[row][leftCol] = 7;
                        }
                    } else if (board[row][col] == 7) {
                        // A 7 with an empty left cell disappears with 1-in-4 chance per step. It
                        // is not counted in `fireCount`.
                        if (rng.nextInt(4) + 1 == 1 && col > 0 && board[row][leftCol] == 0) {
                            board[row][col] = 0;
                        }
                    }
                }

                // The reactive types trigger the neighbour conversions that follow. The condition
                // uses the original `state`, so a cell that was just cleared above still reacts on
                // this step.
                if (state == 4 || state == 5 || state == 6 || state == 7 || state == 10
                    || state == 88 || state == 89 || state == 91 || state == 90
                    || state == 36 || state == 12 || state == 64) {
                    // Each add flag lists which reactive types may convert a given neighbour type.
                    // 36 converts 9 but not 13, and only 4 to 7, 12 and 64 convert 14.
                    boolean add13 = state == 4 || state == 5 || state == 6 || state == 7 || state == 10
                        || state == 88 || state == 89 || state == 91 || state == 90 || state == 12 || state == 64;
                    boolean add9 = state == 4 || state == 5 || state == 6 || state == 7 || state == 10
                        || state == 88 || state == 89 || state == 91 || state == 90 || state == 36 || state == 12 || state == 64;
                    boolean add14 = state == 4 || state == 5 || state == 6 || state == 7 || state == 64 || state == 12;

                    // All eight neighbours are checked. The right and down neighbours have no
                    // bound test here, so the caller must keep `col + 1` and `row + 1` inside the
                    // array.
                    if (scratchFlags[13]) {
                        if (col > 0 && board[row][leftCol] == 13 && add13) {
                            board[row][leftCol] = 37;
                        }
                        if (board[row][rightCol] == 13 && add13) {
                            board[row][rightCol] = 37;
                        }
                        if (row > 0 && board[upRow][col] == 13 && add13) {
                            board[upRow][col] = 37;
                        }
                        if (board[downRow][col] == 13 && add13) {
                            board[downRow][col] = 37;
                        }
                        if (row > 0 && col > 0 && board[upRow][leftCol] == 13 && add13) {
                            board[upRow][leftCol] = 37;
                        }
                        if (col > 0 && board[downRow][leftCol] == 13 && add13) {
                            board[downRow][leftCol] = 37;
                        }
                        if (row > 0 && board[upRow][rightCol] == 13 && add13) {
                            board[upRow][rightCol] = 37;
                        }
                        if (board[downRow][rightCol] == 13 && add13) {
                            board[downRow][rightCol] = 37;
                        }
                    }

                    if (scratchFlags[9]) {
                        if (col > 0 && board[row][leftCol] == 9 && add9) {
                            board[row][leftCol] = 38;
                        }
                        if (board[row][rightCol] == 9 && add9) {
                            board[row][rightCol] = 38;
                        }
                        if (row > 0 && board[upRow][col] == 9 && add9) {
                            board[upRow][col] = 38;
                        }
                        if (board[downRow][col] == 9 && add9) {
                            board[downRow][col] = 38;
                        }
                        if (row > 0 && col > 0 && board[upRow][leftCol] == 9 && add9) {
                            board[upRow][leftCol] = 38;
                        }
                        if (col > 0 && board[downRow][leftCol] == 9 && add9) {
                            board[downRow][leftCol] = 38;
                        }
                        if (row > 0 && board[upRow][rightCol] == 9 && add9) {
                            board[upRow][rightCol] = 38;
                        }
                        if (board[downRow][rightCol] == 9 && add9) {
                            board[downRow][rightCol] = 38;
                        }
                    }

                    if (scratchFlags[14]) {
                        // A single 1-in-2 roll is shared by all eight neighbours. Either every
                        // adjacent 14 becomes 41 on this step or none does.
                        int roll = rng.nextInt(2) + 1;
                        if (col > 0 && board[row][leftCol] == 14 && add14 && roll == 1) {
                            board[row][leftCol] = 41;
                        }
                        if (board[row][rightCol] == 14 && add14 && roll == 1) {
                            board[row][rightCol] = 41;
                        }
                        if (row > 0 && board[upRow][col] == 14 && add14 && roll == 1) {
                            board[upRow][col] = 41;
                        }
                        if (board[downRow][col] == 14 && add14 && roll == 1) {
                            board[downRow][col] = 41;
                        }
                        if (row > 0 && col > 0 && board[upRow][leftCol] == 14 && add14 && roll == 1) {
                            board[upRow][leftCol] = 41;
                        }
                        if (col > 0 && board[downRow][leftCol] == 14 && add14 && roll == 1) {
                            board[downRow][leftCol] = 41;
                        }
                        if (row > 0 && board[upRow][rightCol] == 14 && add14 && roll == 1) {
                            board[upRow][rightCol] = 41;
                        }
                        if (board[downRow][rightCol] == 14 && add14 && roll == 1) {
                            board[downRow][rightCol] = 41;
                        }
                    }

                    // The orthogonal 19 neighbours explode with a radius-5 brush of 39. The
                    // diagonal ones further down are only recoloured to 39, and only by 4 to 7, 12
                    // or 64.
                    if (col > 0 && board[row][leftCol] == 19 && add9) {
                        BoardRules.paintBrush(39, row, leftCol, 5);
                    }
                    if (board[row][rightCol] == 19 && add9) {
                        BoardRules.paintBrush(39, row, rightCol, 5);
                    }
                    if (row > 0 && board[upRow][col] == 19 && add9) {
                        BoardRules.paintBrush(39, upRow, col, 5);
                    }
                    if (board[downRow][col] == 19 && add9) {
                        BoardRules.paintBrush(39, downRow, col, 5);
                    }
                    // The diagonal checks re-read the live cell value rather than `state`, so if
                    // this cell was already cleared above, the diagonals are skipped.
                    if (row > 0 && col > 0 && board[upRow][leftCol] == 19
                        && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                            || board[row][col] == 7 || board[row][col] == 12 || board[row][col] == 64)) {
                        board[upRow][leftCol] = 39;
                    }
                    if (col > 0 && board[downRow][leftCol] == 19
                        && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                            || board[row][col] == 7 || board[row][col] == 12 || board[row][col] == 64)) {
                        board[downRow][leftCol] = 39;
                    }
                    if (row > 0 && board[upRow][rightCol] == 19
                        && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                            || board[row][col] == 7 || board[row][col] == 12 || board[row][col] == 64)) {
                        board[upRow][rightCol] = 39;
                    }
                    if (board[downRow][rightCol] == 19
                        && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                            || board[row][col] == 7 || board[row][col] == 12 || board[row][col] == 64)) {
                        board[downRow][rightCol] = 39;
                    }

                    if (scratchFlags[20]) {
                        // The size of the blast depends on the distance from the edge. A margin
                        // over 10 allows the 20x20 fill, a margin over 6 allows 12x12, and
                        // otherwise only brushes are used.
                        if (row > 10 && row < gridCells - 11 && col > 10 && col < gridCells - 11) {
                            // Only orthogonal hits set this flag. Diagonal hits fill but never
                            // trigger the extra shape below.
                            boolean touched20 = false;
                            if (col > 0 && board[row][leftCol] == 20
                                && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                    || board[row][col] == 7 || board[row][col] == 10 || board[row][col] == 36
                                    || board[row][col] == 64 || board[row][col] == 88 || board[row][col] == 89
                                    || board[row][col] == 91 || board[row][col] == 90 || board[row][col] == 12)) {
                                BoardRules.fillRect(42, row, leftCol, 20, 20);
                                touched20 = true;
                            }
                            if (board[row][rightCol] == 20
                                && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                    || board[row][col] == 7 || board[row][col] == 10 || board[row][col] == 36
                                    || board[row][col] == 64 || board[row][col] == 88 || board[row][col] == 89
                                    || board[row][col] == 91 || board[row][col] == 90 || board[row][col] == 12)) {
                                BoardRules.fillRect(42, row, rightCol, 20, 20);
                                touched20 = true;
                            }
                            if (row > 0 && board[upRow][col] == 20
                                && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                    || board[row][col] == 7 || board[row][col] == 10 || board[row][col] == 36
                                    || board[row][col] == 64 || board[row][col] == 88 || board[row][col] == 89
                                    || board[row][col] == 91 || board[row][col] == 90 || board[row][col] == 12)) {
                                BoardRules.paintBrush(42, upRow, col, 4);
                                touched20 = true;
                            }
                            if (board[downRow][col] == 20
                                && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                    || board[row][col] == 7 || board[row][col] == 10 || board[row][col] == 36
                                    || board[row][col] == 64 || board[row][col] == 88 || board[row][col] == 89
                                    || board[row][col] == 91 || board[row][col] == 90 || board[row][col] == 12)) {
                                BoardRules.paintBrush(42, downRow, col, 4);
                                touched20 = true;
                            }
                            if (row > 0 && col > 0 && board[upRow][leftCol] == 20
                                && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                    || board[row][col] == 7)) {
                                BoardRules.fillRect(42, upRow, leftCol, 20, 20);
                            }
                            if (col > 0 && board[downRow][leftCol] == 20
                                && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                    || board[row][col] == 7)) {
                                BoardRules.fillRect(42, downRow, leftCol, 20, 20);
                            }
                            if (row > 0 && board[upRow][rightCol] == 20
                                && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                    || board[row][col] == 7)) {
                                BoardRules.fillRect(42, upRow, rightCol, 20, 20);
                            }
                            if (board[downRow][rightCol] == 20
                                && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                    || board[row][col] == 7)) {
                                BoardRules.fillRect(42, downRow, rightCol, 20, 20);
                            }
                            // A margin over 14 keeps `row + 14` and `row - 14` inside the grid.
                            // For example, with `gridCells = 100` the row must be in 15..84.
                            if (row > 14 && row < gridCells - 15 && touched20) {
                                BoardRules.paintRect(24, row, col, 28, 20);
                                BoardRules.paintBrush(42, row + 14, col, 5);
                                BoardRules.paintBrush(42, row - 14, col, 5);
                            }
                        } else if (row > 6 && row < gridCells - 7 && col > 6 && col < gridCells - 7) {
                            if (col > 0 && board[row][leftCol] == 20 && add9) {
                                BoardRules.fillRect(42, row, leftCol, 12, 12);
                            }
                            if (board[row][rightCol] == 20 && add9) {
                                BoardRules.fillRect(42, row, rightCol, 12, 12);
                            }
                            if (row > 0 && board[upRow][col] == 20 && add9) {
                                BoardRules.paintBrush(42, upRow, col, 5);
                            }
                            if (board[downRow][col] == 20 && add9) {
                                BoardRules.paintBrush(42, downRow, col, 5);
                            }
                            if (row > 0 && col > 0 && board[upRow][leftCol] == 20
                                && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                    || board[row][col] == 7)) {
                                BoardRules.fillRect(42, upRow, leftCol, 12, 12);
                            }
                            if (col > 0 && board[downRow][leftCol] == 20
                                && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                    || board[row][col] == 7)) {
                                BoardRules.fillRect(42, downRow, leftCol, 12, 12);
                            }
                            if (row > 0 && board[upRow][rightCol] == 20
                                && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                    || board[row][col] == 7)) {
                                BoardRules.fillRect(42, upRow, rightCol, 12, 12);
                            }
                            if (board[downRow][rightCol] == 20
                                && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                    || board[row][col] == 7)) {
                                BoardRules.fillRect(42, downRow, rightCol, 12, 12);
                            }
                        } else {
                            if (col > 0 && board[row][leftCol] == 20 && add9) {
                                BoardRules.paintBrush(42, row, leftCol, 5);
                            }
                            if (board[row][rightCol] == 20 && add9) {
                                BoardRules.paintBrush(42, row, rightCol, 5);
                            }
                            if (row > 0 && board[upRow][col] == 20 && add9) {
                                BoardRules.paintBrush(42, upRow, col, 5);
                            }
                            if (board[downRow][col] == 20 && add9) {
                                BoardRules.paintBrush(42, downRow, col, 5);
                            }
                            if (row > 0 && col > 0 && board[upRow][leftCol] == 20
                                && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                    || board[row][col] == 7)) {
                                BoardRules.paintBrush(42, upRow, leftCol, 4);
                            }
                            if (col > 0 && board[downRow][leftCol] == 20
                                && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                    || board[row][col] == 7)) {
                                BoardRules.paintBrush(42, downRow, leftCol, 4);
                            }
                            if (row > 0 && board[upRow][rightCol] == 20
                                && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                    || board[row][col] == 7)) {
                                BoardRules.paintBrush(42, upRow, rightCol, 4);
                            }
                            if (board[downRow][rightCol] == 20
                                && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                    || board[row][col] == 7)) {
                                BoardRules.paintBrush(42, downRow, rightCol, 4);
                            }
                        }
                    }

                    // Fills here reach back to `col - 6`. `col > 10` keeps that index at 5 or
                    // more, and `col < gridLastIndex` bounds the right side.
                    if (row > 2 && row < gridCells - 3 && col > 10 && col < gridLastIndex) {
                        // This roll decides whether vertical 24 neighbours grow with 24 or burn to
                        // 40. It is an even 1-in-2 split.
                        int roll = rng.nextInt(2) + 1;
                        if (col > 0 && board[row][leftCol] == 24 && add9) {
                            BoardRules.fillRect(40, row, col - 6, 4, 10);
                        }
                        if (board[row][rightCol] == 24 && add9) {
                            BoardRules.fillRect(40, row, col - 4, 4, 10);
                        }
                        if (roll == 1) {
                            if (row > 0 && board[upRow][col] == 24 && add9) {
                                BoardRules.paintBrush(24, upRow, col, 4);
                            }
                            if (board[downRow][col] == 24 && add9) {
                                BoardRules.paintBrush(24, downRow, col, 4);
                            }
                            // On the growing branch, a 24 on the right always gets a small brush
                            // of 4, with no type check on this cell.
                            if (board[row][rightCol] == 24) {
                                BoardRules.paintBrush(4, row, rightCol, 2);
                            }
                        } else {
                            if (row > 0 && board[upRow][col] == 24 && add9) {
                                BoardRules.paintBrush(40, upRow, col, 4);
                            }
                            if (board[downRow][col] == 24 && add9) {
                                BoardRules.paintBrush(40, downRow, col, 4);
                            }
                        }
                        // The diagonal 24 fills are offset from this column (`col - 6` or `col -
                        // 4`), not from the diagonal cell's own column.
                        if (row > 0 && col > 0 && board[upRow][leftCol] == 24
                            && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                || board[row][col] == 7 || board[row][col] == 64)) {
                            BoardRules.fillRect(40, upRow, col - 6, 4, 10);
                        }
                        if (col > 0 && board[downRow][leftCol] == 24
                            && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                || board[row][col] == 7 || board[row][col] == 64)) {
                            BoardRules.fillRect(40, downRow, col - 6, 4, 10);
                        }
                        if (row > 0 && board[upRow][rightCol] == 24
                            && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                || board[row][col] == 7 || board[row][col] == 64)) {
                            BoardRules.fillRect(40, upRow, col - 4, 4, 10);
                        }
                        if (board[downRow][rightCol] == 24
                            && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                || board[row][col] == 7 || board[row][col] == 64)) {
                            BoardRules.fillRect(40, downRow, col - 4, 4, 10);
                        }
                    } else {
                        if (col > 0 && board[row][leftCol] == 24 && add9) {
                            BoardRules.paintBrush(40, row, leftCol, 4);
                        }
                        if (board[row][rightCol] == 24 && add9) {
                            BoardRules.paintBrush(40, row, rightCol, 4);
                        }
                        if (row > 0 && board[upRow][col] == 24 && add9) {
                            BoardRules.paintBrush(40, upRow, col, 4);
                        }
                        if (board[downRow][col] == 24 && add9) {
                            BoardRules.paintBrush(40, downRow, col, 4);
                        }
                        if (row > 0 && col > 0 && board[upRow][leftCol] == 24
                            && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                || board[row][col] == 7 || board[row][col] == 64)) {
                            BoardRules.paintBrush(40, upRow, leftCol, 4);
                        }
                        if (col > 0 && board[downRow][leftCol] == 24
                            && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                || board[row][col] == 7 || board[row][col] == 64)) {
                            BoardRules.paintBrush(40, downRow, leftCol, 4);
                        }
                        if (row > 0 && board[upRow][rightCol] == 24
                            && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                || board[row][col] == 7 || board[row][col] == 64)) {
                            BoardRules.paintBrush(40, upRow, rightCol, 4);
                        }
                        if (board[downRow][rightCol] == 24
                            && (board[row][col] == 4 || board[row][col] == 5 || board[row][col] == 6
                                || board[row][col] == 7 || board[row][col] == 64)) {
                            BoardRules.paintBrush(40, downRow, rightCol, 4);
                        }
                    }
                    // A 4 is kept only while a 5 sits on its left. This runs after the neighbour
                    // rules, so those rules still saw it as 4 on this step. At column 0 the 4 was
                    // already removed above.
                    if (board[row][col] == 4 && col > 0 && board[row][leftCol] != 5) {
                        board[row][col] = 0;
                    }
                }

                // The per-type rules switch on the starting `state`. Several cases re-check the
                // live cell first, because the code above may have changed it.
                switch (state) {
                    case 2: {
                        if (board[row][col] == 2) {
                            // `roll` is 1 to 6.
                            int roll = rng.nextInt(6) + 1;
                            // `&&` binds tighter than `||`, so the `roll < 4` gate (3 in 6, half)
                            // applies only to an adjacent 10. Any of the other listed neighbours
                            // converts the 2 on every step.
                            if (roll < 4 && BoardRules.hasAdjacentType(2, 10, row, col)
                                || BoardRules.hasAdjacentType(2, 23, row, col)
                                || BoardRules.hasAdjacentType(2, 67, row, col)
                                || BoardRules.hasAdjacentType(2, 131, row, col)
                                || BoardRules.hasAdjacentType(2, 129, row, col)
                                || BoardRules.hasAdjacentType(2, 130, row, col)
                                || BoardRules.hasAdjacentType(2, 127, row, col)
                                || BoardRules.hasAdjacentType(2, 128, row, col)) {
                                // These one-shot flags record which kind of neighbour first set
                                // off a 2. They are only raised, never cleared, here.
                                if (steamPowerLevel.value == 0 && scratchFlags[67] && BoardRules.hasAdjacentType(2, 67, row, col)) {
                                    steamPowerLevel.value = 1;
                                }
                                if (thermoLevel.value == 0 && scratchFlags[131] && BoardRules.hasAdjacentType(2, 131, row, col)) {
                                    thermoLevel.value = 1;
                                }
                                if (laserCircuitLevel.value == 0 && (BoardRules.hasAdjacentType(2, 129, row, col)
                                    || BoardRules.hasAdjacentType(2, 130, row, col)
                                    || BoardRules.hasAdjacentType(2, 127, row, col)
                                    || BoardRules.hasAdjacentType(2, 128, row, col))) {
                                    laserCircuitLevel.value = 1;
                                }
                                if (conductLevel.value == 0) {
                                    conductLevel.value = 1;
                                }
                                // The 2 becomes one of 88, 89, 90 or 91, each with equal 1-in-4
                                // odds.
                                int choice = rng.nextInt(4) + 1;
                                if (choice == 1) {
                                    board[row][col] = 88;
                                }
                                if (choice == 2) {
                                    board[row][col] = 89;
                                }
                                if (choice == 3) {
                                    board[row][col] = 90;
                                }
                                if (choice == 4) {
                                    board[row][col] = 91;
                                }
                            } else if (roll == 5 && BoardRules.hasAdjacentType(2, 36, row, col)) {
                                int choice = rng.nextInt(4) + 1;
                                if (choice == 1) {
                                    board[row][col] = 88;
                                }
                                if (choice == 2) {
                                    board[row][col] = 89;
                                }
                                if (choice == 3) {
                                    board[row][col] = 90;
                                }
                                if (choice == 4) {
                                    board[row][col] = 91;
                                }
                            }
                        }
                        // Independently of the above, a 2 near a 76 becomes 78 with 1-in-700 odds
                        // per step. It also does so if the cell has already changed earlier in
                        // this step.
                        if (rng.nextInt(700) + 1 == 1 && BoardRules.hasNearType(2, 76, row, col)) {
                            board[row][col] = 78;
                            if (rustLevel.value == 0) {
                                rustLevel.value = 1;
                            }
                        }
                        break;
                    }
                    case 8: {
                        int roll = rng.nextInt(2) + 1;
                        // `spawnRoll` is 1 to 2500. A value of 3 clears the cell (1 in 2500), and
                        // 1 or 2 turn it into a 1 (2 in 2500).
                        int spawnRoll = rng.nextInt(2500) + 1;
                        if (spawnRoll == 3) {
                            board[row][col] = 0;
                        } else if (spawnRoll <= 2) {
                            board[row][col] = 1;
                            if (dropletLevel.value == 0) {
                                dropletLevel.value = 1;
                            }
                        }
                        // `slideLeft` may move this cell away, so the movement rules below first
                        // check that an 8 is still here.
                        if (scratchFlags[54]) {
                            BoardRules.slideLeft(8, row, col);
                        }
                        if (board[row][col] == 8) {
                            int leftValue = 0;
                            if (col > 0) {
                                leftValue = board[row][leftCol];
                            }
                            // Moving left is tried first, and whenever the left cell is passable
                            // it always happens. Only when it is blocked does the coin flip pick
                            // down or up.
                            if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                || leftValue == 18 || leftValue == 19 || leftValue == 24
                                || leftValue == 58 || leftValue == 59 || leftValue == 72
                                || leftValue == 73 || leftValue == 76 || leftValue == 20
                                || leftValue == 113)) {
                                // The move swaps the two cells, so the displaced value ends up
                                // where the 8 was and nothing is lost.
                                board[row][col] = board[row][leftCol];
                                board[row][leftCol] = 8;
                            } else if (roll == 1) {
                                int downValue = 0;
                                // `gridLastIndex` bounds the downward read, so a cell with `row == gridLastIndex`
                                // never moves down.
                                if (row < gridLastIndex) {
                                    downValue = board[downRow][col];
                                }
                                if (row < gridLastIndex && (downValue == 0 || downValue == 18 || downValue == 19
                                    || downValue == 58 || downValue == 72 || downValue == 1
                                    || downValue == 73 || downValue == 76 || downValue == 59
                                    || downValue == 9 || downValue == 20 || downValue == 24)) {
                                    board[row][col] = board[downRow][col];
                                    board[downRow][col] = 8;
                                }
                            } else if (roll == 2) {
                                int upValue = 0;
                                if (row > 0) {
                                    upValue = board[upRow][col];
                                }
                                if (row > 0 && (upValue == 0 || upValue == 18 || upValue == 19
                                    || upValue == 58 || upValue == 72 || upValue == 1
                                    || upValue == 73 || upValue == 76 || upValue == 59
                                    || upValue == 9 || upValue == 20 || upValue == 24)) {
                                    board[row][col] = board[upRow][col];
                                    board[upRow][col] = 8;
                                }
                            }
                        }
                        break;
                    }
                    case 18: {
                        if (scratchFlags[54]) {
                            BoardRules.slideLeft(18, row, col);
                        }
                        if (board[row][col] == 18) {
                            // About 1 in 3 of steps (`nextInt(3) == 1`), an 18 with 88 to 91 in
                            // wide range becomes 44. The move below still runs and may shift that
                            // 44.
                            if ((scratchFlags[88] || scratchFlags[89] || scratchFlags[90] || scratchFlags[91])
                                && rng.nextInt(3) == 1
                                && (BoardRules.hasWideType(18, 88, row, col) || BoardRules.hasWideType(18, 89, row, col)
                                    || BoardRules.hasWideType(18, 91, row, col) || BoardRules.hasWideType(18, 90, row, col))) {
                                board[row][col] = 44;
                                if (neonLevel.value == 0) {
                                    neonLevel.value = 1;
                                }
                            }
                            int roll = rng.nextInt(2) + 1;
                            int leftValue = 0;
                            if (col > 0) {
                                leftValue = board[row][leftCol];
                            }
                            if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                || leftValue == 19 || leftValue == 20 || leftValue == 24
                                || leftValue == 58 || leftValue == 59 || leftValue == 72
                                || leftValue == 73 || leftValue == 76)) {
                                // Leftward moves for 18 happen with 1-in-4 odds, so a
                                // blocked-or-lucky choice leaves it in place on the other three
                                // quarters of steps.
                                if (rng.nextInt(4) + 1 == 1) {
                                    board[row][col] = board[row][leftCol];
                                    board[row][leftCol] = 18;
                                }
                            } else if (roll == 1) {
                                // This reads the cell below before testing `row < gridLastIndex`, so the
                                // caller must keep `row + 1` inside the array.
                                int downValue = board[downRow][col];
                                if (row < gridLastIndex && (downValue == 0 || downValue == 19 || downValue == 58
                                    || downValue == 72 || downValue == 1 || downValue == 73
                                    || downValue == 76 || downValue == 59 || downValue == 9
                                    || downValue == 20 || downValue == 24)) {
                                    board[row][col] = board[downRow][col];
                                    board[downRow][col] = 18;
                                }
                            } else if (roll == 2) {
                                int upValue = 0;
                                if (row > 0) {
                                    upValue = board[upRow][col];
                                }
                                if (row > 0 && (upValue == 0 || upValue == 19 || upValue == 58
                                    || upValue == 72 || upValue == 1 || upValue == 73
                                    || upValue == 76 || upValue == 59 || upValue == 9
                                    || upValue == 20 || upValue == 24)) {
                                    board[row][col] = board[upRow][col];
                                    board[upRow][col] = 18;
                                }
                            }
                        }
                        break;
                    }
                    case 19: {
                        if (scratchFlags[54]) {
                            BoardRules.slideLeft(19, row, col);
                        }
                        if (board[row][col] == 19) {
                            int roll = rng.nextInt(2) + 1;
                            int leftValue = 0;
                            if (col > 0) {
                                leftValue = board[row][leftCol];
                            }
                            if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                || leftValue == 20 || leftValue == 24 || leftValue == 58
                                || leftValue == 59 || leftValue == 73 || leftValue == 76)) {
                                // A 19 moves left on half of the steps on which the left cell is
                                // passable.
                                if (rng.nextInt(2) + 1 == 1) {
                                    board[row][col] = board[row][leftCol];
                                    board[row][leftCol] = 19;
                                }
                            } else if (roll == 1) {
                                int downValue = board[downRow][col];
                                if (row < gridLastIndex && (downValue == 0 || downValue == 58 || downValue == 1
                                    || downValue == 73 || downValue == 76 || downValue == 59
                                    || downValue == 9 || downValue == 20 || downValue == 24)) {
                                    board[row][col] = board[downRow][col];
                                    board[downRow][col] = 19;
                                }
                            } else if (roll == 2) {
                                int upValue = 0;
                                if (row > 0) {
                                    upValue = board[upRow][col];
                                }
                                if (row > 0 && (upValue == 0 || upValue == 58 || upValue == 1
                                    || upValue == 73 || upValue == 76 || upValue == 59
                                    || upValue == 9 || upValue == 20 || upValue == 24)) {
                                    board[row][col] = board[upRow][col];
                                    board[upRow][col] = 19;
                                }
                            }
                        }
                        break;
                    }
                    case 31: {
                        // Each step, a 31 becomes 70 with 1-in-15 odds; otherwise it may move.
                        if (rng.nextInt(15) == 1) {
                            board[row][col] = 70;
                        } else {
                            if (scratchFlags[54]) {
                                BoardRules.slideLeft(31, row, col);
                            }
                            if (board[row][col] == 31) {
                                int roll = rng.nextInt(2) + 1;
                                // Left is attempted on 2 of 3 steps. On the rest, the coin flip
                                // picks down or up.
                                if (rng.nextInt(3) + 1 <= 2) {
                                    int leftValue = 0;
                                    if (col > 0) {
                                        leftValue = board[row][leftCol];
                                    }
                                    if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                        || leftValue == 19 || leftValue == 20 || leftValue == 24
                                        || leftValue == 58 || leftValue == 18 || leftValue == 72
                                        || leftValue == 59 || leftValue == 73 || leftValue == 76
                                        || leftValue == 113)) {
                                        board[row][col] = board[row][leftCol];
                                        board[row][leftCol] = 31;
                                    }
                                } else if (roll == 1) {
                                    if (row < gridLastIndex && (board[downRow][col] == 0
                                        || board[downRow][col] == 8
                                        || board[downRow][col] == 19
                                        || board[downRow][col] == 18
                                        || board[downRow][col] == 72
                                        || board[downRow][col] == 113)) {
                                        board[row][col] = board[downRow][col];
                                        board[downRow][col] = 31;
                                    }
                                } else if (roll == 2) {
                                    if (row > 0 && (board[upRow][col] == 0
                                        || board[upRow][col] == 8
                                        || board[upRow][col] == 19
                                        || board[upRow][col] == 18
                                        || board[upRow][col] == 72
                                        || board[upRow][col] == 113)) {
                                        board[row][col] = board[upRow][col];
                                        board[upRow][col] = 31;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 32: {
                        // `&&` binds tighter than `||`, so the 1-in-100 roll gates only an
                        // adjacent 65. The other listed neighbours convert 32 to 65 on every step.
                        if ((scratchFlags[4] || scratchFlags[5] || scratchFlags[6] || scratchFlags[7] || scratchFlags[12]
                            || scratchFlags[64] || scratchFlags[50] || scratchFlags[65])
                            && (BoardRules.hasAdjacentType(32, 4, row, col) || BoardRules.hasAdjacentType(32, 5, row, col)
                                || BoardRules.hasAdjacentType(32, 6, row, col) || BoardRules.hasAdjacentType(32, 7, row, col)
                                || BoardRules.hasAdjacentType(32, 12, row, col)
                                || BoardRules.hasAdjacentType(32, 64, row, col)
                                || BoardRules.hasAdjacentType(32, 50, row, col)
                                || BoardRules.hasAdjacentType(32, 65, row, col) && rng.nextInt(100) == 1)) {
                            board[row][col] = 65;
                        } else if ((scratchFlags[72] || scratchFlags[73]) && rng.nextInt(100) < 3
                            && (BoardRules.hasNearType(32, 72, row, col) || BoardRules.hasAdjacentType(32, 73, row, col))) {
                            board[row][col] = 74;
                        } else if ((scratchFlags[143] || scratchFlags[144]) && rng.nextInt(100) < 3
                            && (BoardRules.hasAdjacentType(32, 143, row, col) || BoardRules.hasAdjacentType(32, 144, row, col))) {
                            board[row][col] = 145;
                        } else if (BoardRules.hasWideType(32, 42, row, col) || BoardRules.hasWideType(32, 40, row, col)
                            || BoardRules.hasWideType(32, 39, row, col) || BoardRules.hasWideType(32, 105, row, col)
                            || BoardRules.hasWideType(32, 107, row, col) || BoardRules.hasWideType(32, 109, row, col)) {
                            board[row][col] = 96;
                            if (pyrolysisLevel.value == 0) {
                                pyrolysisLevel.value = 1;
                            }
                        }
                        break;
                    }
                    case 33: {
                        // Counts 33 cells seen during this pass.
                        sinkCount++;
                        break;
                    }
                    case 44: {
                        if (scratchFlags[54]) {
                            BoardRules.slideLeft(44, row, col);
                        }
                        if (board[row][col] == 44) {
                            // The `||` of negations is true unless all four of 88 to 91 are in
                            // wide range, so a 44 usually reverts to 18 with 1-in-3 odds per step.
                            if (rng.nextInt(3) == 1 && (!BoardRules.hasWideType(44, 88, row, col)
                                || !BoardRules.hasWideType(44, 89, row, col)
                                || !BoardRules.hasWideType(44, 91, row, col)
                                || !BoardRules.hasWideType(44, 90, row, col))) {
                                board[row][col] = 18;
                            }
                            int roll = rng.nextInt(2) + 1;
                            // Leftward moves happen only when `spread == 1`, which is 1 in 4.
                            int spread = rng.nextInt(4) + 1;
                            if (col > 0 && (board[row][leftCol] == 0 || board[row][leftCol] == 1
                                || board[row][leftCol] == 9 || board[row][leftCol] == 19
                                || board[row][leftCol] == 20 || board[row][leftCol] == 24
                                || board[row][leftCol] == 58 || board[row][leftCol] == 59
                                || board[row][leftCol] == 72 || board[row][leftCol] == 73
                                || board[row][leftCol] == 76)) {
                                if (spread == 1) {
                                    board[row][col] = board[row][leftCol];
                                    board[row][leftCol] = 44;
                                }
                            } else if (roll == 1) {
                                if (row < gridLastIndex && (board[downRow][col] == 0
                                    || board[downRow][col] == 8
                                    || board[downRow][col] == 19
                                    || board[downRow][col] == 72)) {
                                    board[row][col] = board[downRow][col];
                                    board[downRow][col] = 44;
                                }
                            } else if (roll == 2) {
                                if (row > 0 && (board[upRow][col] == 0
                                    || board[upRow][col] == 8
                                    || board[upRow][col] == 19
                                    || board[upRow][col] == 72)) {
                                    board[row][col] = board[upRow][col];
                                    board[upRow][col] = 44;
                                }
                            }
                        }
                        break;
                    }
                    case 50: {
                        // On half of the steps, the left neighbour becomes 4 unless it is one of
                        // the listed types. Empty cells are turned into 4 as well.
                        if (rng.nextInt(2) == 1 && col > 0 && board[row][leftCol] != 68
                            && board[row][leftCol] != 16 && board[row][leftCol] != 2
                            && board[row][leftCol] != 26 && board[row][leftCol] != 90
                            && board[row][leftCol] != 91 && board[row][leftCol] != 88
                            && board[row][leftCol] != 89 && board[row][leftCol] != 3
                            && board[row][leftCol] != 56 && board[row][leftCol] != 57
                            && board[row][leftCol] != 75 && board[row][leftCol] != 23
                            && board[row][leftCol] != 66 && board[row][leftCol] != 67
                            && board[row][leftCol] != 87 && board[row][leftCol] != 54
                            && board[row][leftCol] != 55 && board[row][leftCol] != 63
                            && board[row][leftCol] != 64 && board[row][leftCol] != 120
                            && board[row][leftCol] != 122 && board[row][leftCol] != 50
                            && board[row][leftCol] != 550) {
                            board[row][leftCol] = 4;
                        }
                        break;
                    }
                    case 52: {
                        // Any listed reactive type near a 52 paints a radius-4 brush of 53 around
                        // it. That brush may overwrite the 52 itself, which the check below
                        // catches.
                        if ((scratchFlags[4] || scratchFlags[5] || scratchFlags[6] || scratchFlags[7] || scratchFlags[10]
                            || scratchFlags[26] || scratchFlags[88] || scratchFlags[89] || scratchFlags[90]
                            || scratchFlags[91] || scratchFlags[12] || scratchFlags[64] || scratchFlags[23])
                            && (BoardRules.hasNearType(52, 4, row, col) || BoardRules.hasNearType(52, 5, row, col)
                                || BoardRules.hasNearType(52, 6, row, col) || BoardRules.hasNearType(52, 7, row, col)
                                || BoardRules.hasNearType(52, 64, row, col) || BoardRules.hasNearType(52, 10, row, col)
                                || BoardRules.hasNearType(52, 26, row, col) || BoardRules.hasNearType(52, 12, row, col)
                                || BoardRules.hasNearType(52, 23, row, col))) {
                            BoardRules.paintBrush(53, row, col, 4);
                        }
                        if (scratchFlags[54]) {
                            BoardRules.slideLeft(52, row, col);
                        }
                        if (board[row][col] == 52) {
                            // `roll` is 1 to 4. It decides the extra vertical step after moving
                            // left (1 is down, 2 is up), or the direction when moving left is
                            // blocked (1 or 2 is down, 3 or 4 is up).
                            int roll = rng.nextInt(4) + 1;
                            int leftValue = 0;
                            if (col > 0) {
                                leftValue = board[row][leftCol];
                            }
                            if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                || leftValue == 18 || leftValue == 19 || leftValue == 24
                                || leftValue == 8 || leftValue == 58 || leftValue == 59
                                || leftValue == 72 || leftValue == 73 || leftValue == 76
                                || leftValue == 113 || leftValue == 20 || leftValue == 147
                                || leftValue == 70 || leftValue == 31)) {
                                board[row][col] = board[row][leftCol];
                                board[row][leftCol] = 52;
                                // After moving left, a 52 can move again diagonally in that same
                                // step. The value it displaces is put back into the cell it just
                                // left.
                                if (roll == 1 && row < gridLastIndex && (board[downRow][leftCol] == 0
                                    || board[downRow][leftCol] == 18
                                    || board[downRow][leftCol] == 19
                                    || board[downRow][leftCol] == 8
                                    || board[downRow][leftCol] == 58
                                    || board[downRow][leftCol] == 72
                                    || board[downRow][leftCol] == 147)) {
                                    int oldValue = board[downRow][leftCol];
                                    board[downRow][leftCol] = 52;
                                    board[row][leftCol] = oldValue;
                                } else if (roll == 2 && row > 0 && (board[upRow][leftCol] == 0
                                    || board[upRow][leftCol] == 18
                                    || board[upRow][leftCol] == 19
                                    || board[upRow][leftCol] == 8
                                    || board[upRow][leftCol] == 58
                                    || board[upRow][leftCol] == 72
                                    || board[upRow][leftCol] == 147)) {
                                    int oldValue = board[upRow][leftCol];
                                    board[upRow][leftCol] = 52;
                                    board[row][leftCol] = oldValue;
                                }
                            } else if (roll == 1 || roll == 2) {
                                if (row < gridLastIndex && (board[downRow][col] == 0
                                    || board[downRow][col] == 18
                                    || board[downRow][col] == 19
                                    || board[downRow][col] == 58
                                    || board[downRow][col] == 72
                                    || board[downRow][col] == 1
                                    || board[downRow][col] == 73
                                    || board[downRow][col] == 76
                                    || board[downRow][col] == 59
                                    || board[downRow][col] == 9
                                    || board[downRow][col] == 20
                                    || board[downRow][col] == 24
                                    || board[downRow][col] == 8
                                    || board[downRow][col] == 147)) {
                                    board[row][col] = board[downRow][col];
                                    board[downRow][col] = 52;
                                }
                            } else if (roll == 3 || roll == 4) {
                                if (row > 0 && (board[upRow][col] == 0
                                    || board[upRow][col] == 18
                                    || board[upRow][col] == 19
                                    || board[upRow][col] == 58
                                    || board[upRow][col] == 72
                                    || board[upRow][col] == 1
                                    || board[upRow][col] == 73
                                    || board[upRow][col] == 76
                                    || board[upRow][col] == 59
                                    || board[upRow][col] == 9
                                    || board[upRow][col] == 20
                                    || board[upRow][col] == 24
                                    || board[upRow][col] == 8
                                    || board[upRow][col] == 147)) {
                                    board[row][col] = board[upRow][col];
                                    board[upRow][col] = 52;
                                }
                            }
                        }
                        break;
                    }
                    case 58: {
                        if (scratchFlags[54]) {
                            BoardRules.slideLeft(58, row, col);
                        }
                        if (board[row][col] == 58) {
                            int roll = rng.nextInt(2) + 1;
                            // `spawnRoll` is 1 to 6000. A 1 turns the 58 into 3 and raises
                            // `decayLevel`. A 2 or 3 clears it, unless 22 is enabled and an adjacent
                            // 22 holds it in place.
                            int spawnRoll = rng.nextInt(6000) + 1;
                            if (spawnRoll == 1) {
                                board[row][col] = 3;
                                if (decayLevel.value == 0) {
                                    decayLevel.value = 1;
                                }
                            } else if (spawnRoll == 2 || spawnRoll == 3) {
                                if (!scratchFlags[22] || !BoardRules.hasAdjacentType(58, 22, row, col)) {
                                    board[row][col] = 0;
                                }
                            }
                            if (board[row][col] == 58) {
                                int leftValue = 0;
                                if (col > 0) {
                                    leftValue = board[row][leftCol];
                                }
                                if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                    || leftValue == 19 || leftValue == 20 || leftValue == 24
                                    || leftValue == 22 || leftValue == 59
                                    || leftValue == 73 || leftValue == 76)) {
                                    // Leftward moves for 58 happen with 1-in-12 odds, so it drifts
                                    // more slowly than the other movers.
                                    if (rng.nextInt(12) + 1 == 1) {
                                        board[row][col] = board[row][leftCol];
                                        board[row][leftCol] = 58;
                                    }
                                } else if (roll == 1) {
                                    int downValue = 0;
                                    if (row < gridLastIndex) {
                                        downValue = board[downRow][col];
                                    }
                                    if (row < gridLastIndex && (downValue == 0 || downValue == 1
                                        || downValue == 73
                                        || downValue == 76 || downValue == 59 || downValue == 9
                                        || downValue == 20 || downValue == 24)) {
                                        board[row][col] = board[downRow][col];
                                        board[downRow][col] = 58;
                                    }
                                } else if (roll == 2) {
                                    int upValue = 0;
                                    if (row > 0) {
                                        upValue = board[upRow][col];
                                    }
                                    if (row > 0 && (upValue == 0 || upValue == 1 || upValue == 73
                                        || upValue == 76 || upValue == 59 || upValue == 9
                                        || upValue == 20 || upValue == 24)) {
                                        board[row][col] = board[upRow][col];
                                        board[upRow][col] = 58;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 65: {
                        // Any 65 on the board raises `woodFireLevel` the first time it is stepped.
                        if (woodFireLevel.value == 0) {
                            woodFireLevel.value = 1;
                        }
                        // `roll` is 1 to 200. A value of 100 or more (101 in 200) allows the check
                        // for a nearby heat source. Over 165 (35 in 200) marks the left cell as 4.
                        // Exactly 1 (1 in 200) turns this cell into 4.
                        int roll = rng.nextInt(200) + 1;
                        if (roll >= 100) {
                            if (BoardRules.hasWideType(65, 1, row, col) || BoardRules.hasWideType(65, 73, row, col)
                                || BoardRules.hasWideType(65, 76, row, col) || BoardRules.hasNearType(65, 56, row, col)
                                || BoardRules.hasNearType(65, 95, row, col) || BoardRules.hasNearType(65, 60, row, col)
                                || BoardRules.hasNearType(65, 3, row, col)) {
                                if (extinguishLevel.value == 0) {
                                    extinguishLevel.value = 1;
                                }
                                board[row][col] = 32;
                            }
                        }
                        // This is skipped if the 65 became 32 above.
                        if (board[row][col] == 65) {
                            if (roll > 165 && col > 0) {
                                // Overwrites the left cell with 4 whatever it held.
                                board[row][leftCol] = 4;
                            }
                            if (roll == 1) {
                                board[row][col] = 4;
                            }
                        }
                        break;
                    }
                    case 70: {
                        // A 70 disappears with 1-in-22 odds per step before any movement.
                        if (rng.nextInt(22) == 1) {
                            board[row][col] = 0;
                        } else {
                            if (scratchFlags[54]) {
                                BoardRules.slideLeft(70, row, col);
                            }
                            if (board[row][col] == 70) {
                                int roll = rng.nextInt(2) + 1;
                                int leftValue = 0;
                                if (col > 0) {
                                    leftValue = board[row][leftCol];
                                }
                                if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                    || leftValue == 19 || leftValue == 20 || leftValue == 24
                                    || leftValue == 58 || leftValue == 18
                                    || leftValue == 59 || leftValue == 73 || leftValue == 76
                                    || leftValue == 113)) {
                                    board[row][col] = board[row][leftCol];
                                    board[row][leftCol] = 70;
                                } else if (roll == 1) {
                                    if (row < gridLastIndex && (board[downRow][col] == 0
                                        || board[downRow][col] == 8
                                        || board[downRow][col] == 19
                                        || board[downRow][col] == 18
                                        || board[downRow][col] == 72
                                        || board[downRow][col] == 113)) {
                                        board[row][col] = board[downRow][col];
                                        board[downRow][col] = 70;
                                    }
                                } else if (roll == 2) {
                                    if (row > 0 && (board[upRow][col] == 0
                                        || board[upRow][col] == 8
                                        || board[upRow][col] == 19
                                        || board[upRow][col] == 18
                                        || board[upRow][col] == 72
                                        || board[upRow][col] == 113)) {
                                        board[row][col] = board[upRow][col];
                                        board[upRow][col] = 70;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 72: {
                        if (scratchFlags[54]) {
                            BoardRules.slideLeft(72, row, col);
                        }
                        if (board[row][col] == 72) {
                            int roll = rng.nextInt(2) + 1;
                            // A 72 next to a 1 becomes 73 with 1-in-20 odds. When that happens it
                            // does not move on this step.
                            if (rng.nextInt(20) + 1 == 1 && BoardRules.hasAdjacentType(72, 1, row, col)) {
                                board[row][col] = 73;
                            } else {
                                int leftValue = 0;
                                if (col > 0) {
                                    leftValue = board[row][leftCol];
                                }
                                if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                    || leftValue == 19 || leftValue == 20 || leftValue == 24
                                    || leftValue == 58 || leftValue == 59
                                    || leftValue == 73 || leftValue == 76)) {
                                    if (rng.nextInt(4) + 1 == 1) {
                                        board[row][col] = board[row][leftCol];
                                        board[row][leftCol] = 72;
                                    }
                                } else if (roll == 1) {
                                    int downValue = 0;
                                    if (row < gridLastIndex) {
                                        downValue = board[downRow][col];
                                    }
                                    if (row < gridLastIndex && (downValue == 0 || downValue == 19
                                        || downValue == 58
                                        || downValue == 1 || downValue == 73 || downValue == 76
                                        || downValue == 59 || downValue == 9 || downValue == 20
                                        || downValue == 24)) {
                                        board[row][col] = board[downRow][col];
                                        board[downRow][col] = 72;
                                    }
                                } else if (roll == 2) {
                                    int upValue = 0;
                                    if (row > 0) {
                                        upValue = board[upRow][col];
                                    }
                                    if (row > 0 && (upValue == 0 || upValue == 19 || upValue == 58
                                        || upValue == 1 || upValue == 73 || upValue == 76
                                        || upValue == 59 || upValue == 9 || upValue == 20
                                        || upValue == 24)) {
                                        board[row][col] = board[upRow][col];
                                        board[upRow][col] = 72;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 78: {
                        // A 78 clears with 1-in-2000 odds per step.
                        if (rng.nextInt(2000) == 1) {
                            board[row][col] = 0;
                        }
                        break;
                    }
                    case 79: {
                        // Only 4, 5 or 6 set off 79, not 7.
                        if (BoardRules.hasAdjacentType(79, 4, row, col)
                            || BoardRules.hasAdjacentType(79, 5, row, col)
                            || BoardRules.hasAdjacentType(79, 6, row, col)) {
                            board[row][col] = 81;
                            if (candleLevel.value == 0) {
                                candleLevel.value = 1;
                            }
                        }
                        break;
                    }
                    case 81: {
                        // `roll` is 1 to 600. Values below 400 (399 in 600) allow the return to 79
                        // when a heat source is near.
                        int roll = rng.nextInt(600) + 1;
                        if (roll < 400) {
                            if (BoardRules.hasWideType(81, 1, row, col) || BoardRules.hasWideType(81, 73, row, col)
                                || BoardRules.hasWideType(81, 76, row, col) || BoardRules.hasNearType(81, 56, row, col)
                                || BoardRules.hasNearType(81, 95, row, col) || BoardRules.hasNearType(81, 60, row, col)
                                || BoardRules.hasNearType(81, 3, row, col)) {
                                board[row][col] = 79;
                                if (extinguishLevel.value == 0) {
                                    extinguishLevel.value = 1;
                                }
                            }
                        }
                        // This tests the starting `state`, which is always 81 here, so this block
                        // runs even if the cell just became 79. With `roll == 1` it then becomes
                        // 4, and otherwise it spreads 4s into empty neighbours.
                        if (state == 81) {
                            if (roll == 1) {
                                // On the 1-in-600 step, a single 80 is placed in one of three
                                // directions (right, up or down), chosen evenly. Then the cell
                                // itself becomes 4.
                                int direction = rng.nextInt(3) + 1;
                                if (direction == 1 && col < gridCells - 1 && board[row][rightCol] == 0) {
                                    board[row][rightCol] = 80;
                                } else if (direction == 2 && row > 0 && board[upRow][col] == 0) {
                                    board[upRow][col] = 80;
                                } else if (direction == 3 && row < gridCells - 1 && board[downRow][col] == 0) {
                                    board[downRow][col] = 80;
                                }
                                board[row][col] = 4;
                            } else {
                                if (col < gridCells - 1 && board[row][rightCol] == 0) {
                                    board[row][rightCol] = 4;
                                }
                                if (row > 0 && board[upRow][col] == 0) {
                                    board[upRow][col] = 4;
                                }
                                if (row < gridCells - 1 && board[downRow][col] == 0) {
                                    board[downRow][col] = 4;
                                }
                            }
                        }
                        break;
                    }
                    case 88: {
                        // An 88 reverts to 2 with 1-in-10000 odds. Otherwise, with a 2 on its
                        // left, it swaps with that 2, except on 1 step in 120, when it turns into
                        // the 2 without moving. With no 2 on its left it becomes 91.
                        if (rng.nextInt(10000) == 1) {
                            board[row][col] = 2;
                        } else if (col > 0 && board[row][leftCol] == 2) {
                            if (rng.nextInt(120) == 1) {
                                board[row][col] = 2;
                            } else {
                                board[row][col] = 2;
                                board[row][leftCol] = 88;
                            }
                        } else {
                            board[row][col] = 91;
                        }
                        break;
                    }
                    case 98: {
                        // `nextInt(60)` gives 0 to 59. Values 1 and 2 (1 in 60 each) switch
                        // between the three types 98, 100 and 101. Otherwise the type spreads 99
                        // up and down, unless `drawing` is set and `altBrush` equals `emptyElement`.
                        int roll = rng.nextInt(60);
                        if (roll == 1) {
                            board[row][col] = 100;
                        } else if (roll == 2) {
                            board[row][col] = 101;
                        } else if (!drawing || altBrush != emptyElement) {
                            int upValue = 0;
                            if (row > 0) {
                                upValue = board[upRow][col];
                            }
                            // The `!=` tests for 98, 100 and 101 are also implied by the list that
                            // follows. A vertical neighbour of any listed type is replaced by 99.
                            if (row > 0 && upValue != 98 && upValue != 100 && upValue != 101
                                && (upValue == 0 || upValue == 31 || upValue == 70 || upValue == 147
                                    || upValue == 1 || upValue == 73 || upValue == 76 || upValue == 9
                                    || upValue == 20 || upValue == 24 || upValue == 12 || upValue == 10
                                    || upValue == 4 || upValue == 5 || upValue == 6 || upValue == 7
                                    || upValue == 77 || upValue == 8 || upValue == 11 || upValue == 18
                                    || upValue == 19 || upValue == 30 || upValue == 33 || upValue == 45
                                    || upValue == 52 || upValue == 58 || upValue == 59 || upValue == 72
                                    || upValue == 95 || upValue == 75 || upValue == 56 || upValue == 57
                                    || upValue == 103 || upValue == 151)) {
                                board[upRow][col] = 99;
                            }
                            int downValue = 0;
                            if (row < gridLastIndex) {
                                downValue = board[downRow][col];
                            }
                            // `row < gridLastIndex` keeps the downward read inside the grid.
                            if (row < gridLastIndex && downValue != 98 && downValue != 100 && downValue != 101
                                && (downValue == 0 || downValue == 31 || downValue == 70 || downValue == 147
                                    || downValue == 1 || downValue == 73 || downValue == 76 || downValue == 9
                                    || downValue == 20 || downValue == 24 || downValue == 12 || downValue == 10
                                    || downValue == 4 || downValue == 5 || downValue == 6 || downValue == 7
                                    || downValue == 77 || downValue == 8 || downValue == 11 || downValue == 18
                                    || downValue == 19 || downValue == 30 || downValue == 33 || downValue == 45
                                    || downValue == 52 || downValue == 58 || downValue == 59 || downValue == 72
                                    || downValue == 95 || downValue == 75 || downValue == 56 || downValue == 57
                                    || downValue == 103 || downValue == 151)) {
                                board[downRow][col] = 99;
                            }
                        }
                        break;
                    }
                    case 100: {
                        int roll = rng.nextInt(60);
                        if (roll == 1) {
                            board[row][col] = 98;
                        } else if (roll == 2) {
                            board[row][col] = 101;
                        } else if (!drawing || altBrush != emptyElement) {
                            int upValue = 0;
                            if (row > 0) {
                                upValue = board[upRow][col];
                            }
                            if (row > 0 && upValue != 98 && upValue != 100 && upValue != 101
                                && (upValue == 0 || upValue == 31 || upValue == 70 || upValue == 147
                                    || upValue == 1 || upValue == 73 || upValue == 76 || upValue == 9
                                    || upValue == 20 || upValue == 24 || upValue == 12 || upValue == 10
                                    || upValue == 4 || upValue == 5 || upValue == 6 || upValue == 7
                                    || upValue == 77 || upValue == 8 || upValue == 11 || upValue == 18
                                    || upValue == 19 || upValue == 30 || upValue == 33 || upValue == 45
                                    || upValue == 52 || upValue == 58 || upValue == 59 || upValue == 72
                                    || upValue == 95 || upValue == 75 || upValue == 56 || upValue == 57
                                    || upValue == 103 || upValue == 151)) {
                                board[upRow][col] = 99;
                            }
                            int downValue = 0;
                            if (row < gridLastIndex) {
                                downValue = board[downRow][col];
                            }
                            if (row < gridLastIndex && downValue != 98 && downValue != 100 && downValue != 101
                                && (downValue == 0 || downValue == 31 || downValue == 70 || downValue == 147
                                    || downValue == 1 || downValue == 73 || downValue == 76 || downValue == 9
                                    || downValue == 20 || downValue == 24 || downValue == 12 || downValue == 10
                                    || downValue == 4 || downValue == 5 || downValue == 6 || downValue == 7
                                    || downValue == 77 || downValue == 8 || downValue == 11 || downValue == 18
                                    || downValue == 19 || downValue == 30 || downValue == 33 || downValue == 45
                                    || downValue == 52 || downValue == 58 || downValue == 59 || downValue == 72
                                    || downValue == 95 || downValue == 75 || downValue == 56 || downValue == 57
                                    || downValue == 103 || downValue == 151)) {
                                board[downRow][col] = 99;
                            }
                        }
                        break;
                    }
                    case 101: {
                        int roll = rng.nextInt(60);
                        if (roll == 1) {
                            board[row][col] = 98;
                        } else if (roll == 2) {
                            board[row][col] = 100;
                        } else if (!drawing || altBrush != emptyElement) {
                            int upValue = 0;
                            if (row > 0) {
                                upValue = board[upRow][col];
                            }
                            if (row > 0 && upValue != 98 && upValue != 100 && upValue != 101
                                && (upValue == 0 || upValue == 31 || upValue == 70 || upValue == 147
                                    || upValue == 1 || upValue == 73 || upValue == 76 || upValue == 9
                                    || upValue == 20 || upValue == 24 || upValue == 12 || upValue == 10
                                    || upValue == 4 || upValue == 5 || upValue == 6 || upValue == 7
                                    || upValue == 77 || upValue == 8 || upValue == 11 || upValue == 18
                                    || upValue == 19 || upValue == 30 || upValue == 33 || upValue == 45
                                    || upValue == 52 || upValue == 58 || upValue == 59 || upValue == 72
                                    || upValue == 95 || upValue == 75 || upValue == 56 || upValue == 57
                                    || upValue == 103 || upValue == 151)) {
                                board[upRow][col] = 99;
                            }
                            int downValue = 0;
                            if (row < gridLastIndex) {
                                downValue = board[downRow][col];
                            }
                            if (row < gridLastIndex && downValue != 98 && downValue != 100 && downValue != 101
                                && (downValue == 0 || downValue == 31 || downValue == 70 || downValue == 147
                                    || downValue == 1 || downValue == 73 || downValue == 76 || downValue == 9
                                    || downValue == 20 || downValue == 24 || downValue == 12 || downValue == 10
                                    || downValue == 4 || downValue == 5 || downValue == 6 || downValue == 7
                                    || downValue == 77 || downValue == 8 || downValue == 11 || downValue == 18
                                    || downValue == 19 || downValue == 30 || downValue == 33 || downValue == 45
                                    || downValue == 52 || downValue == 58 || downValue == 59 || downValue == 72
                                    || downValue == 95 || downValue == 75 || downValue == 56 || downValue == 57
                                    || downValue == 103 || downValue == 151)) {
                                board[downRow][col] = 99;
                            }
                        }
                        break;
                    }
                    case 102: {
                        if (rng.nextInt(20) == 1) {
                            // A 102 clears with 1-in-20 odds per step.
                            board[row][col] = 0;
                        }
                        break;
                    }
                    case 103: {
                        if (scratchFlags[54]) {
                            BoardRules.slideLeft(103, row, col);
                        }
                        if (board[row][col] == 103) {
                            int roll = rng.nextInt(2) + 1;
                            int spread = rng.nextInt(2) + 1;
                            // `climb == 1` (1 in 8) lets the 103 move into almost any neighbour.
                            // It is blocked only by the listed types and by values of 500 or more.
                            // On the other steps it moves only into passable cells.
                            int climb = rng.nextInt(8);
                            // When `penetration == 1` (1 in 4) and the target is occupied, the 103
                            // is consumed. Its own cell is cleared, the target stays as it was,
                            // and `corrosiveLevel` is raised.
                            int penetration = rng.nextInt(4);
                            if (climb == 1) {
                                int leftValue = 0;
                                if (col > 0) {
                                    leftValue = board[row][leftCol];
                                }
                                if (col > 0 && leftValue != 138 && leftValue != 140 && leftValue != 141
                                    && leftValue != 98 && leftValue != 100 && leftValue != 101
                                    && leftValue != 103 && leftValue != 54 && leftValue != 68
                                    && leftValue != 16 && leftValue != 148 && leftValue < 500) {
                                    if (spread == 1) {
                                        // The source cell is cleared before the target is decided,
                                        // so the 103 either moves or vanishes and is never
                                        // duplicated.
                                        board[row][col] = 0;
                                        if (board[row][leftCol] == 0 || penetration != 1) {
                                            board[row][leftCol] = 103;
                                        } else {
                                            board[row][col] = 0;
                                            if (corrosiveLevel.value == 0) {
                                                corrosiveLevel.value = 1;
                                            }
                                        }
                                    }
                                } else if (roll == 1) {
                                    int downValue = 0;
                                    if (row < gridLastIndex) {
                                        downValue = board[downRow][col];
                                    }
                                    if (row < gridLastIndex && downValue != 138 && downValue != 140 && downValue != 141
                                        && downValue != 98 && downValue != 100 && downValue != 101
                                        && downValue != 103 && downValue != 54 && downValue != 68
                                        && downValue != 16 && downValue != 148 && downValue < 500) {
                                        board[row][col] = 0;
                                        if (board[downRow][col] == 0 || penetration != 1) {
                                            board[downRow][col] = 103;
                                        } else {
                                            board[row][col] = 0;
                                            if (corrosiveLevel.value == 0) {
                                                corrosiveLevel.value = 1;
                                            }
                                        }
                                    }
                                } else if (roll == 2) {
                                    int upValue = 0;
                                    if (row > 0) {
                                        upValue = board[upRow][col];
                                    }
                                    if (row > 0 && upValue != 138 && upValue != 140 && upValue != 141
                                        && upValue != 98 && upValue != 100 && upValue != 101
                                        && upValue != 103 && upValue != 54 && upValue != 68
                                        && upValue != 16 && upValue != 148 && upValue < 500) {
                                        board[row][col] = 0;
                                        if (board[upRow][col] == 0 || penetration != 1) {
                                            board[upRow][col] = 103;
                                        } else {
                                            board[row][col] = 0;
                                            if (corrosiveLevel.value == 0) {
                                                corrosiveLevel.value = 1;
                                            }
                                        }
                                    }
                                }
                            } else if (col > 0 && (board[row][leftCol] == 0 || board[row][leftCol] == 1
                                || board[row][leftCol] == 9 || board[row][leftCol] == 20
                                || board[row][leftCol] == 19 || board[row][leftCol] == 24
                                || board[row][leftCol] == 58 || board[row][leftCol] == 59
                                || board[row][leftCol] == 73 || board[row][leftCol] == 76)) {
                                if (spread == 1) {
                                    board[row][col] = board[row][leftCol];
                                    board[row][leftCol] = 103;
                                }
                            } else if (roll == 1) {
                                if (row < gridLastIndex && (board[downRow][col] == 0
                                    || board[downRow][col] == 58
                                    || board[downRow][col] == 1
                                    || board[downRow][col] == 19
                                    || board[downRow][col] == 73
                                    || board[downRow][col] == 76
                                    || board[downRow][col] == 59
                                    || board[downRow][col] == 9
                                    || board[downRow][col] == 20
                                    || board[downRow][col] == 24)) {
                                    board[row][col] = board[downRow][col];
                                    board[downRow][col] = 103;
                                }
                            } else if (roll == 2) {
                                if (row > 0 && (board[upRow][col] == 0
                                    || board[upRow][col] == 58
                                    || board[upRow][col] == 1
                                    || board[upRow][col] == 19
                                    || board[upRow][col] == 73
                                    || board[upRow][col] == 76
                                    || board[upRow][col] == 59
                                    || board[upRow][col] == 9
                                    || board[upRow][col] == 20
                                    || board[upRow][col] == 24)) {
                                    board[row][col] = board[upRow][col];
                                    board[upRow][col] = 103;
                                }
                            }
                        }
                        break;
                    }
                    case 111: {
                        // A 111 with no adjacent 110 detonates with 1-in-33 odds per step.
                        // Otherwise it crawls left into any cell not on the list, leaving 0
                        // behind.
                        if (rng.nextInt(33) == 1 && !BoardRules.hasAdjacentType(111, 110, row, col)) {
                            BoardRules.paintBrush(39, row, col, 5);
                            // `col > 3` keeps `col - 3` at 1 or more. The mirrored tests keep `col
                            // + 3` and `row ± 3` inside the grid.
                            if (col > 3) {
                                BoardRules.paintBrush(39, row, col - 3, 5);
                                // Each offset point is painted 39, then cleared with a smaller
                                // radius, then refilled with 4 at the core. This leaves a ring of
                                // 39 around a core of 4.
                                BoardRules.paintBrush(0, row, col - 3, 4);
                                BoardRules.paintBrush(4, row, col - 3, 3);
                            }
                            if (col < gridCells - 4) {
                                BoardRules.paintBrush(39, row, col + 3, 5);
                                BoardRules.paintBrush(0, row, col + 3, 4);
                                BoardRules.paintBrush(4, row, col + 3, 3);
                            }
                            if (row > 3) {
                                BoardRules.paintBrush(39, row - 3, col, 5);
                                BoardRules.paintBrush(0, row - 3, col, 4);
                                BoardRules.paintBrush(4, row - 3, col, 3);
                            }
                            if (row < gridCells - 4) {
                                BoardRules.paintBrush(39, row + 3, col, 5);
                                BoardRules.paintBrush(0, row + 3, col, 4);
                                BoardRules.paintBrush(4, row + 3, col, 3);
                            }
                            BoardRules.paintBrush(0, row, col, 4);
                            BoardRules.paintBrush(4, row, col, 3);
                        } else if (col > 0 && board[row][leftCol] != 98 && board[row][leftCol] != 99
                            && board[row][leftCol] != 100 && board[row][leftCol] != 101
                            && board[row][leftCol] != 138 && board[row][leftCol] != 139
                            && board[row][leftCol] != 140 && board[row][leftCol] != 141
                            && board[row][leftCol] != 15 && board[row][leftCol] != 68
                            && board[row][leftCol] != 27 && board[row][leftCol] != 32
                            && board[row][leftCol] != 2 && board[row][leftCol] != 88
                            && board[row][leftCol] != 89 && board[row][leftCol] != 90
                            && board[row][leftCol] != 91 && board[row][leftCol] != 16) {
                            board[row][leftCol] = 111;
                            board[row][col] = 0;
                        }
                        break;
                    }
                    case 120: {
                        if ((scratchFlags[10] || scratchFlags[88] || scratchFlags[89] || scratchFlags[90] || scratchFlags[91]
                            || scratchFlags[23] || scratchFlags[67] || scratchFlags[131] || scratchFlags[154]
                            || scratchFlags[193] || scratchFlags[194] || scratchFlags[195] || scratchFlags[196]
                            || scratchFlags[198])
                            && (BoardRules.hasReachType(120, 10, row, col) || BoardRules.hasReachType(120, 88, row, col)
                                || BoardRules.hasReachType(120, 89, row, col) || BoardRules.hasReachType(120, 91, row, col)
                                || BoardRules.hasReachType(120, 90, row, col) || BoardRules.hasReachType(120, 23, row, col)
                                || BoardRules.hasReachType(120, 67, row, col) || BoardRules.hasReachType(120, 131, row, col)
                                || BoardRules.hasReachType(120, 154, row, col)
                                || BoardRules.hasReachType(120, 193, row, col)
                                || BoardRules.hasReachType(120, 194, row, col)
                                || BoardRules.hasReachType(120, 195, row, col)
                                || BoardRules.hasReachType(120, 196, row, col)
                                || BoardRules.hasReachType(120, 198, row, col))) {
                            // `thermoLaserLevel` is raised only when an adjacent 131 is present, even though
                            // many other types can set off the change to 122.
                            if (thermoLaserLevel.value == 0 && BoardRules.hasAdjacentType(120, 131, row, col)) {
                                thermoLaserLevel.value = 1;
                            }
                            board[row][col] = 122;
                        }
                        break;
                    }
                    case 122: {
                        // `nextInt(14)` gives 0 to 13. Values 1 to 4 emit in one direction: 126
                        // up, 123 left, 125 down, 124 right into an empty cell, or 130, 127, 129,
                        // 128 into a 16. A value of 5 (1 in 14) reverts the cell to 120. Other
                        // values do nothing.
                        int roll = rng.nextInt(14);
                        if (roll == 1 && row > 0 && board[upRow][col] == 0) {
                            board[upRow][col] = 126;
                            if (laserPowerLevel.value == 0) {
                                laserPowerLevel.value = 1;
                            }
                        } else if (roll == 2 && col > 0 && board[row][leftCol] == 0) {
                            board[row][leftCol] = 123;
                            if (laserPowerLevel.value == 0) {
                                laserPowerLevel.value = 1;
                            }
                        } else if (roll == 3 && row < gridLastIndex && board[downRow][col] == 0) {
                            board[downRow][col] = 125;
                            if (laserPowerLevel.value == 0) {
                                laserPowerLevel.value = 1;
                            }
                        } else if (roll == 4 && col < gridLastIndex && board[row][rightCol] == 0) {
                            board[row][rightCol] = 124;
                            if (laserPowerLevel.value == 0) {
                                laserPowerLevel.value = 1;
                            }
                        } else if (roll == 1 && row > 0 && board[upRow][col] == 16) {
                            board[upRow][col] = 130;
                            if (laserPowerLevel.value == 0) {
                                laserPowerLevel.value = 1;
                            }
                        } else if (roll == 2 && col > 0 && board[row][leftCol] == 16) {
                            board[row][leftCol] = 127;
                            if (laserPowerLevel.value == 0) {
                                laserPowerLevel.value = 1;
                            }
                        } else if (roll == 3 && row < gridLastIndex && board[downRow][col] == 16) {
                            board[downRow][col] = 129;
                            if (laserPowerLevel.value == 0) {
                                laserPowerLevel.value = 1;
                            }
                        } else if (roll == 4 && col < gridLastIndex && board[row][rightCol] == 16) {
                            board[row][rightCol] = 128;
                            if (laserPowerLevel.value == 0) {
                                laserPowerLevel.value = 1;
                            }
                        } else if (roll == 5) {
                            board[row][col] = 120;
                        }
                        break;
                    }
                    case 123: {
                        // A 123 between two 177 walls is redirected. With 177 on its left and
                        // below, it turns into 126 above. With 177 on its left and above, it turns
                        // into 125 below.
                        if (BoardRules.hasAdjacentType(123, 177, row, col)) {
                            if (row < gridLastIndex && col > 0 && board[row][col - 1] == 177 && board[downRow][col] == 177) {
                                if (row > 0) {
                                    board[upRow][col] = 126;
                                    if (reflectLevel.value == 0) {
                                        reflectLevel.value = 1;
                                    }
                                }
                                board[row][col] = 0;
                            } else if (row > 0 && col > 0 && board[row][col - 1] == 177 && board[upRow][col] == 177) {
                                if (row < gridLastIndex) {
                                    board[downRow][col] = 125;
                                    if (reflectLevel.value == 0) {
                                        reflectLevel.value = 1;
                                    }
                                }
                                board[row][col] = 0;
                            }
                        }
                        // This still runs after a redirect, but the cell is then 0. It moves a 123
                        // left through empty cells, or turns a 16 on the left into 127.
                        if (col > 0 && board[row][leftCol] == 0) {
                            board[row][leftCol] = 123;
                            board[row][col] = 0;
                        } else if (col > 0 && board[row][leftCol] == 16) {
                            board[row][leftCol] = 127;
                            board[row][col] = 0;
                            if (transparencyLevel.value == 0) {
                                transparencyLevel.value = 1;
                            }
                        } else if (BoardRules.hasAdjacentType(123, 122, row, col)
                            || BoardRules.hasAdjacentType(123, 120, row, col)
                            || BoardRules.hasAdjacentType(123, 500, row, col)
                            || BoardRules.hasAdjacentType(123, 623, row, col)
                            || BoardRules.hasAdjacentType(123, 16, row, col)) {
                            // When it is blocked by anything else while one of the listed types is
                            // adjacent, the 123 simply disappears.
                            board[row][col] = 0;
                        } else {
                            // Otherwise a blocked 123 settles as 10. The `laserCircuitLevel` check looks
                            // for a 2 next to the new 10.
                            board[row][col] = 10;
                            if (laserCircuitLevel.value == 0 && BoardRules.hasAdjacentType(10, 2, row, col)) {
                                laserCircuitLevel.value = 1;
                            }
                        }
                        break;
                    }
                    case 127: {
                        // A 127 passes through a run of 16 by leaving a 16 behind at each step.
                        if (col > 0 && board[row][leftCol] == 16) {
                            board[row][leftCol] = 127;
                            board[row][col] = 16;
                        } else if (col > 0 && board[row][leftCol] == 0) {
                            board[row][leftCol] = 123;
                            board[row][col] = 16;
                        } else if (col > 0 && board[row][leftCol] != 16
                            && !BoardRules.hasAdjacentType(127, 122, row, col)
                            && !BoardRules.hasAdjacentType(127, 120, row, col)
                            && !BoardRules.hasAdjacentType(127, 500, row, col)
                            && !BoardRules.hasAdjacentType(127, 627, row, col)
                            && !BoardRules.hasAdjacentType(127, 16, row, col)) {
                            board[row][leftCol] = 10;
                            board[row][col] = 16;
                        } else {
                            board[row][col] = 16;
                        }
                        break;
                    }
                    case 134: {
                        if (BoardRules.hasAdjacentType(134, 10, row, col) || BoardRules.hasAdjacentType(134, 88, row, col)
                            || BoardRules.hasAdjacentType(134, 89, row, col) || BoardRules.hasAdjacentType(134, 91, row, col)
                            || BoardRules.hasAdjacentType(134, 90, row, col) || BoardRules.hasAdjacentType(134, 23, row, col)
                            || BoardRules.hasAdjacentType(134, 131, row, col) || BoardRules.hasAdjacentType(134, 67, row, col)
                            || BoardRules.hasAdjacentType(134, 36, row, col) || BoardRules.hasAdjacentType(134, 137, row, col)
                            || BoardRules.hasAdjacentType(134, 149, row, col) || BoardRules.hasAdjacentType(134, 198, row, col)
                            || BoardRules.hasAdjacentType(134, 193, row, col) || BoardRules.hasAdjacentType(134, 194, row, col)
                            || BoardRules.hasAdjacentType(134, 195, row, col) || BoardRules.hasAdjacentType(134, 196, row, col)) {
                            board[row][col] = 137;
                            if (shutterLevel.value == 0) {
                                shutterLevel.value = 1;
                            }
                        }
                        break;
                    }
                    case 135: {
                        int leftValue = 0;
                        if (col > 0) {
                            leftValue = board[row][leftCol];
                        }
                        if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 73
                            || leftValue == 76 || leftValue == 36 || leftValue == 4 || leftValue == 5
                            || leftValue == 6 || leftValue == 7 || leftValue == 31
                            || leftValue == 70 || leftValue == 147 || leftValue == 10
                            || leftValue == 30 || leftValue == 11 || leftValue == 59
                            || leftValue == 12 || leftValue == 57 || leftValue == 103
                            || leftValue == 72 || leftValue == 8 || leftValue == 18
                            || leftValue == 58 || leftValue == 52 || leftValue == 9
                            || leftValue == 19 || leftValue == 24 || leftValue == 20
                            || leftValue == 45 || leftValue == 46 || leftValue == 47
                            || leftValue == 48 || leftValue == 77 || leftValue == 113
                            || leftValue == 104 || leftValue == 106 || leftValue == 123
                            || leftValue == 124 || leftValue == 125 || leftValue == 126
                            || leftValue == 151 || leftValue == 178 || leftValue == 179
                            || leftValue == 186 || leftValue == 171 || leftValue == 172
                            || leftValue == 169 || leftValue == 170)) {
                            // Moving 135 left swaps it with the left cell, except that types 10,
                            // 77, 4 to 7, 31, 70 and 147 are consumed and leave 0 behind.
                            int carried = board[row][leftCol];
                            if (carried == 10 || carried == 77 || carried == 4 || carried == 5
                                || carried == 6 || carried == 7 || carried == 31 || carried == 70
                                || carried == 147) {
                                carried = 0;
                            }
                            board[row][leftCol] = 135;
                            board[row][col] = carried;
                        } else if (col <= 0 || board[row][leftCol] != 135) {
                            board[row][col] = 136;
                        }
                        break;
                    }
                    case 137: {
                        // 137 always becomes 149 on the next step, and 149 then clears to 0, so
                        // the sequence lasts two steps.
                        board[row][col] = 149;
                        break;
                    }
                    case 138: {
                        // This works like the 98/100/101 group, with 1 in 60 for each switch, but
                        // it spreads 139 left and right instead of up and down.
                        int roll = rng.nextInt(60);
                        if (roll == 1) {
                            board[row][col] = 140;
                        } else if (roll == 2) {
                            board[row][col] = 141;
                        } else if (!drawing || altBrush != emptyElement) {
                            int leftValue = 0;
                            if (col > 0) {
                                leftValue = board[row][leftCol];
                            }
                            if (col > 0 && leftValue != 138 && leftValue != 140 && leftValue != 141
                                && (leftValue == 0 || leftValue == 31 || leftValue == 70
                                    || leftValue == 147 || leftValue == 1 || leftValue == 73
                                    || leftValue == 76 || leftValue == 9 || leftValue == 20
                                    || leftValue == 24 || leftValue == 12 || leftValue == 10
                                    || leftValue == 4 || leftValue == 5 || leftValue == 6
                                    || leftValue == 7 || leftValue == 77 || leftValue == 8
                                    || leftValue == 11 || leftValue == 18 || leftValue == 19
                                    || leftValue == 30 || leftValue == 33 || leftValue == 45
                                    || leftValue == 52 || leftValue == 58 || leftValue == 59
                                    || leftValue == 72 || leftValue == 95 || leftValue == 75
                                    || leftValue == 56 || leftValue == 57 || leftValue == 103
                                    || leftValue == 151)) {
                                board[row][leftCol] = 139;
                            }
                            int rightValue = 0;
                            if (col < gridLastIndex) {
                                rightValue = board[row][rightCol];
                            }
                            if (col < gridLastIndex && rightValue != 138 && rightValue != 140 && rightValue != 141
                                && (rightValue == 0 || rightValue == 31 || rightValue == 70
                                    || rightValue == 147 || rightValue == 1 || rightValue == 73
                                    || rightValue == 76 || rightValue == 9 || rightValue == 20
                                    || rightValue == 24 || rightValue == 12 || rightValue == 10
                                    || rightValue == 4 || rightValue == 5 || rightValue == 6
                                    || rightValue == 7 || rightValue == 77 || rightValue == 8
                                    || rightValue == 11 || rightValue == 18 || rightValue == 19
                                    || rightValue == 30 || rightValue == 33 || rightValue == 45
                                    || rightValue == 52 || rightValue == 58 || rightValue == 59
                                    || rightValue == 72 || rightValue == 95 || rightValue == 75
                                    || rightValue == 56 || rightValue == 57 || rightValue == 103
                                    || rightValue == 151)) {
                                board[row][rightCol] = 139;
                            }
                        }
                        break;
                    }
                    case 140: {
                        int roll = rng.nextInt(60);
                        if (roll == 1) {
                            board[row][col] = 138;
                        } else if (roll == 2) {
                            board[row][col] = 141;
                        } else if (!drawing || altBrush != emptyElement) {
                            int leftValue = 0;
                            if (col > 0) {
                                leftValue = board[row][leftCol];
                            }
                            if (col > 0 && leftValue != 138 && leftValue != 140 && leftValue != 141
                                && (leftValue == 0 || leftValue == 31 || leftValue == 70
                                    || leftValue == 147 || leftValue == 1 || leftValue == 73
                                    || leftValue == 76 || leftValue == 9 || leftValue == 20
                                    || leftValue == 24 || leftValue == 12 || leftValue == 10
                                    || leftValue == 4 || leftValue == 5 || leftValue == 6
                                    || leftValue == 7 || leftValue == 77 || leftValue == 8
                                    || leftValue == 11 || leftValue == 18 || leftValue == 19
                                    || leftValue == 30 || leftValue == 33 || leftValue == 45
                                    || leftValue == 52 || leftValue == 58 || leftValue == 59
                                    || leftValue == 72 || leftValue == 95 || leftValue == 75
                                    || leftValue == 56 || leftValue == 57 || leftValue == 103
                                    || leftValue == 151)) {
                                board[row][leftCol] = 139;
                            }
                            int rightValue = 0;
                            if (col < gridLastIndex) {
                                rightValue = board[row][rightCol];
                            }
                            if (col < gridLastIndex && rightValue != 138 && rightValue != 140 && rightValue != 141
                                && (rightValue == 0 || rightValue == 31 || rightValue == 70
                                    || rightValue == 147 || rightValue == 1 || rightValue == 73
                                    || rightValue == 76 || rightValue == 9 || rightValue == 20
                                    || rightValue == 24 || rightValue == 12 || rightValue == 10
                                    || rightValue == 4 || rightValue == 5 || rightValue == 6
                                    || rightValue == 7 || rightValue == 77 || rightValue == 8
                                    || rightValue == 11 || rightValue == 18 || rightValue == 19
                                    || rightValue == 30 || rightValue == 33 || rightValue == 45
                                    || rightValue == 52 || rightValue == 58 || rightValue == 59
                                    || rightValue == 72 || rightValue == 95 || rightValue == 75
                                    || rightValue == 56 || rightValue == 57 || rightValue == 103
                                    || rightValue == 151)) {
                                board[row][rightCol] = 139;
                            }
                        }
                        break;
                    }
                    case 141: {
                        int roll = rng.nextInt(60);
                        if (roll == 1) {
                            board[row][col] = 138;
                        } else if (roll == 2) {
                            board[row][col] = 140;
                        } else if (!drawing || altBrush != emptyElement) {
                            int leftValue = 0;
                            if (col > 0) {
                                leftValue = board[row][leftCol];
                            }
                            if (col > 0 && leftValue != 138 && leftValue != 140 && leftValue != 141
                                && (leftValue == 0 || leftValue == 31 || leftValue == 70
                                    || leftValue == 147 || leftValue == 1 || leftValue == 73
                                    || leftValue == 76 || leftValue == 9 || leftValue == 20
                                    || leftValue == 24 || leftValue == 12 || leftValue == 10
                                    || leftValue == 4 || leftValue == 5 || leftValue == 6
                                    || leftValue == 7 || leftValue == 77 || leftValue == 8
                                    || leftValue == 11 || leftValue == 18 || leftValue == 19
                                    || leftValue == 30 || leftValue == 33 || leftValue == 45
                                    || leftValue == 52 || leftValue == 58 || leftValue == 59
                                    || leftValue == 72 || leftValue == 95 || leftValue == 75
                                    || leftValue == 56 || leftValue == 57 || leftValue == 103
                                    || leftValue == 151)) {
                                board[row][leftCol] = 139;
                            }
                            int rightValue = 0;
                            if (col < gridLastIndex) {
                                rightValue = board[row][rightCol];
                            }
                            if (col < gridLastIndex && rightValue != 138 && rightValue != 140 && rightValue != 141
                                && (rightValue == 0 || rightValue == 31 || rightValue == 70
                                    || rightValue == 147 || rightValue == 1 || rightValue == 73
                                    || rightValue == 76 || rightValue == 9 || rightValue == 20
                                    || rightValue == 24 || rightValue == 12 || rightValue == 10
                                    || rightValue == 4 || rightValue == 5 || rightValue == 6
                                    || rightValue == 7 || rightValue == 77 || rightValue == 8
                                    || rightValue == 11 || rightValue == 18 || rightValue == 19
                                    || rightValue == 30 || rightValue == 33 || rightValue == 45
                                    || rightValue == 52 || rightValue == 58 || rightValue == 59
                                    || rightValue == 72 || rightValue == 95 || rightValue == 75
                                    || rightValue == 56 || rightValue == 57 || rightValue == 103
                                    || rightValue == 151)) {
                                board[row][rightCol] = 139;
                            }
                        }
                        break;
                    }
                    case 147: {
                        // A 147 clears with 1-in-3500 odds per step.
                        if (rng.nextInt(3500) == 1) {
                            board[row][col] = 0;
                        } else {
                            if (scratchFlags[54]) {
                                BoardRules.slideLeft(147, row, col);
                            }
                            if (board[row][col] == 147) {
                                int roll = rng.nextInt(2) + 1;
                                int leftValue = 0;
                                if (col > 0) {
                                    leftValue = board[row][leftCol];
                                }
                                if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                    || leftValue == 19 || leftValue == 20 || leftValue == 24
                                    || leftValue == 58 || leftValue == 18
                                    || leftValue == 59 || leftValue == 73 || leftValue == 76
                                    || leftValue == 113 || leftValue == 8 || leftValue == 72)) {
                                    board[row][col] = board[row][leftCol];
                                    board[row][leftCol] = 147;
                                } else if (roll == 1) {
                                    if (row < gridLastIndex && (board[downRow][col] == 0
                                        || board[downRow][col] == 8
                                        || board[downRow][col] == 19
                                        || board[downRow][col] == 18
                                        || board[downRow][col] == 72
                                        || board[downRow][col] == 113)) {
                                        board[row][col] = board[downRow][col];
                                        board[downRow][col] = 147;
                                    }
                                } else if (roll == 2) {
                                    if (row > 0 && (board[upRow][col] == 0
                                        || board[upRow][col] == 8
                                        || board[upRow][col] == 19
                                        || board[upRow][col] == 18
                                        || board[upRow][col] == 72
                                        || board[upRow][col] == 113)) {
                                        board[row][col] = board[upRow][col];
                                        board[upRow][col] = 147;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 149: {
                        board[row][col] = 0;
                        break;
                    }
                    case 167: {
                        // Counts the unbroken run of 164 or 167 directly above, and then the run
                        // directly below. The 167 leans toward whichever run is longer, or moves
                        // straight left on a tie.
                        int upCount = 0;
                        int checkRow = row;
                        while (checkRow > 0) {
                            checkRow--;
                            if (board[checkRow][col] == 164 || board[checkRow][col] == 167) {
                                upCount++;
                            } else {
                                break;
                            }
                        }
                        int downCount = 0;
                        checkRow = row;
                        while (checkRow < gridLastIndex) {
                            checkRow++;
                            if (board[checkRow][col] == 164 || board[checkRow][col] == 167) {
                                downCount++;
                            } else {
                                break;
                            }
                        }
                        boolean moved = false;
                        if (upCount > downCount && row > 0 && col > 0
                            && (board[upRow][leftCol] == 164 || board[upRow][leftCol] == 167)) {
                            // When the 167 advances, its old cell becomes 164 on 1 step in 3.
                            // Otherwise it stays 167, so the chain can grow.
                            if (rng.nextInt(3) == 1) {
                                board[row][col] = 164;
                            }
                            board[upRow][leftCol] = 167;
                            moved = true;
                        } else if (upCount < downCount && row < gridLastIndex && col > 0
                            && (board[downRow][leftCol] == 164 || board[downRow][leftCol] == 167)) {
                            if (rng.nextInt(3) == 1) {
                                board[row][col] = 164;
                            }
                            board[downRow][leftCol] = 167;
                            moved = true;
                        } else if (col > 0 && (board[row][leftCol] == 164 || board[row][leftCol] == 167)) {
                            if (rng.nextInt(3) == 1) {
                                board[row][col] = 164;
                            }
                            board[row][leftCol] = 167;
                            moved = true;
                        }

                        // A 167 facing an empty cell or a 171 places a 171 on its left. This is
                        // skipped when there is already a 171 one or two rows away in that column,
                        // so 171s are not placed vertically next to each other.
                        if (board[row][col] == 167 && col > 0 && (board[row][leftCol] == 0 || board[row][leftCol] == 171)) {
                            if (rng.nextInt(16) == 1) {
                                board[row][col] = 164;
                            }
                            // Each bounds test comes first so that its array read only happens
                            // when the row is in range.
                            if ((row <= 0 || board[upRow][leftCol] != 171)
                                && (row <= 1 || board[row - 2][leftCol] != 171)
                                && (row <= gridLastIndex || board[downRow][leftCol] != 171)
                                && (row <= gridCells - 2 || board[row + 2][leftCol] != 171)) {
                                board[row][leftCol] = 171;
                            }
                        } else if (board[row][col] == 167 && col > 0 && (board[row][leftCol] == 16 || board[row][leftCol] == 175)) {
                            if (rng.nextInt(16) == 1) {
                                board[row][col] = 164;
                            }
                            if ((row <= 0 || board[upRow][leftCol] != 175)
                                && (row <= 1 || board[row - 2][leftCol] != 175)
                                && (row <= gridLastIndex || board[downRow][leftCol] != 175)
                                && (row <= gridCells - 2 || board[row + 2][leftCol] != 175)) {
                                board[row][leftCol] = 175;
                            }
                        } else {
                            // Breakable types on the left become 4, and slide types become 171.
                            // Other 167-family cells on the left count as moved, so this cell is
                            // not reset to 164.
                            for (int breakableType : BoardBase.burnIds) {
                                if (col > 0 && board[row][leftCol] == breakableType) {
                                    board[row][leftCol] = 4;
                                    moved = true;
                                    break;
                                }
                            }
                            for (int slideType : BoardBase.solventIds) {
                                if (col > 0 && board[row][leftCol] == slideType) {
                                    board[row][leftCol] = 171;
                                    moved = true;
                                    break;
                                }
                            }
                            if (col > 0 && (board[row][leftCol] == 167 || board[row][leftCol] == 168
                                || board[row][leftCol] == 165 || board[row][leftCol] == 166)) {
                                moved = true;
                            }
                            if (!moved && rng.nextInt(3) == 1) {
                                board[row][col] = 164;
                            }
                        }
                        break;
                    }
                    case 171: {
                        boolean movedTile = false;
                        // A 171 between 177 walls turns the corner like 123 does, and records
                        // which side was hit. `mirrorExpertLevel` is raised once all four hit flags are true.
                        if (BoardRules.hasAdjacentType(171, 177, row, col)) {
                            if (row < gridLastIndex && col > 0 && board[row][col - 1] == 177 && board[downRow][col] == 177) {
                                if (row > 0) {
                                    board[upRow][col] = 170;
                                    movedTile = true;
                                    southHit = true;
                                }
                                board[row][col] = 0;
                            } else if (row > 0 && col > 0 && board[row][col - 1] == 177 && board[upRow][col] == 177) {
                                if (row < gridLastIndex) {
                                    board[downRow][col] = 169;
                                    movedTile = true;
                                    northHit = true;
                                }
                                board[row][col] = 0;
                            }
                        }
                        if (movedTile && reflectLevel.value == 0) {
                            reflectLevel.value = 1;
                        }
                        if (westHit && eastHit && northHit && southHit && mirrorExpertLevel.value == 0) {
                            mirrorExpertLevel.value = 1;
                        }
                        if (laserBeamLevel.value == 0) {
                            laserBeamLevel.value = 1;
                        }
                        // `photoSensorLevel` is checked only on every fifth tick.
                        if (frameCounter % 5 == 0 && photoSensorLevel.value == 0
                            && (BoardRules.hasNearType(171, 121, row, col) || BoardRules.hasNearType(171, 131, row, col))) {
                            photoSensorLevel.value = 1;
                        }
                        if (!movedTile) {
                            boolean fell = false;
                            if (row > 0) {
                                // A falling type directly above drops into this cell. The check
                                // below is separate and runs after it, so if types are both above
                                // and below, the one below lands last and overwrites.
                                for (int fallAboveType : BoardBase.shiftIdsB) {
                                    if (board[upRow][col] == fallAboveType) {
                                        board[row][col] = fallAboveType;
                                        board[upRow][col] = 0;
                                        fell = true;
                                        break;
                                    }
                                }
                            }
                            if (row < gridLastIndex) {
                                for (int fallBelowType : BoardBase.shiftIdsA) {
                                    if (board[downRow][col] == fallBelowType) {
                                        board[row][col] = fallBelowType;
                                        board[downRow][col] = 0;
                                        fell = true;
                                        break;
                                    }
                                }
                            }
                            if (!fell) {
                                boolean hasLeft = col > 0;
                                boolean hasLeft2 = col > 1;
                                int leftValue = 0;
                                int left2Value = 0;
                                if (hasLeft) {
                                    leftValue = board[row][leftCol];
                                }
                                if (hasLeft2) {
                                    left2Value = board[row][col - 2];
                                }
                                boolean leftSlide = false;
                                boolean left2Slide = false;
                                // One pass over `solventIds` marks both the first and second left
                                // board.
                                for (int slideType : BoardBase.solventIds) {
                                    if (hasLeft && leftValue == slideType) {
                                        leftSlide = true;
                                    }
                                    if (hasLeft2 && left2Value == slideType) {
                                        left2Slide = true;
                                    }
                                }
                                // Hitting a 164 turns it into the 167 head, and this 171 is
                                // consumed.
                                if (hasLeft && leftValue == 164) {
                                    board[row][col] = 0;
                                    board[row][leftCol] = 167;
                                } else if (hasLeft && (leftSlide || leftValue == 0 || leftValue == 31
                                    || leftValue == 70 || leftValue == 171 || leftValue == 6 || leftValue == 7)) {
                                    // A 171 spreads into up to two passable cells on its left. It
                                    // keeps its own cell only when the right side is a 170 or 169
                                    // with a 177 wall behind it.
                                    board[row][leftCol] = 171;
                                    if (hasLeft2 && (left2Slide || left2Value == 0 || left2Value == 31
                                        || left2Value == 70 || left2Value == 171 || left2Value == 6 || left2Value == 7)) {
                                        board[row][col - 2] = 171;
                                    }
                                    // `col >= gridCells - 2` short-circuits before `col + 1` and `col +
                                    // 2` are read.
                                    if (col >= gridCells - 2 || (board[row][col + 1] != 170 && board[row][col + 1] != 169)
                                        || board[row][col + 2] != 177) {
                                        board[row][col] = 0;
                                        if (col > 0 && board[row][col - 1] == 171 && col < gridLastIndex && board[row][col + 1] == 0) {
                                            board[row][col - 1] = 0;
                                        }
                                    }
                                } else if (hasLeft && leftValue == 16) {
                                    // Meeting a 16 turns up to two cells of it into 175, and the
                                    // 171 is consumed.
                                    board[row][leftCol] = 175;
                                    if (hasLeft2 && left2Value == 16) {
                                        board[row][col - 2] = 175;
                                    }
                                    board[row][col] = 0;
                                } else if ((hasLeft && leftValue != 4 && leftValue != 5 && leftValue != 164
                                    && leftValue != 167 && leftValue != 177) || !hasLeft) {
                                    board[row][col] = 4;
                                    if (hasLeft && (leftValue == 14 || leftValue == 32 || leftValue == 17
                                        || leftValue == 27 || leftValue == 79 || leftValue == 96
                                        || leftValue == 108 || leftValue == 117 || leftValue == 110
                                        || leftValue == 104 || leftValue == 106 || leftValue == 22
                                        || leftValue == 52 || leftValue == 19 || leftValue == 9
                                        || leftValue == 24 || leftValue == 20 || leftValue == 25
                                        || leftValue == 84 || leftValue == 85 || leftValue == 86
                                        || leftValue == 92 || leftValue == 13 || leftValue == 35
                                        || leftValue == 115) && evilLaserLevel.value == 0) {
                                        evilLaserLevel.value = 1;
                                    }
                                } else if (hasLeft && (leftValue == 4 || leftValue == 5 || leftValue == 177)) {
                                    board[row][col] = 0;
                                }
                            }
                        }
                        break;
                    }
                    case 175: {
                        if (frameCounter % 5 == 0 && photoSensorLevel.value == 0
                            && (BoardRules.hasNearType(175, 121, row, col) || BoardRules.hasNearType(175, 131, row, col))) {
                            photoSensorLevel.value = 1;
                        }
                        if (transparencyLevel.value == 0) {
                            transparencyLevel.value = 1;
                        }
                        // A 175 always reverts to 16. When it has a left neighbour it pushes its
                        // effect one cell left: a 164 becomes 167, a 16 becomes 175, and an empty
                        // cell becomes 171.
                        if (col > 0) {
                            if (board[row][leftCol] == 164) {
                                board[row][leftCol] = 167;
                                board[row][col] = 16;
                            } else if (board[row][leftCol] == 16) {
                                board[row][leftCol] = 175;
                                board[row][col] = 16;
                            } else if (board[row][leftCol] == 0) {
                                board[row][leftCol] = 171;
                                board[row][col] = 16;
                            } else {
                                board[row][col] = 16;
                                // For other left neighbours, breakable types become 4 and slide
                                // types become 171. Anything else is left unchanged.
                                for (int breakableType : BoardBase.burnIds) {
                                    if (board[row][leftCol] == breakableType) {
                                        board[row][leftCol] = 4;
                                        break;
                                    }
                                }
                                for (int slideType : BoardBase.solventIds) {
                                    if (board[row][leftCol] == slideType) {
                                        board[row][leftCol] = 171;
                                        break;
                                    }
                                }
                            }
                        } else {
                            board[row][col] = 16;
                        }
                        break;
                    }
                    case 193: {
                        if (switchLevel.value == 0) {
                            switchLevel.value = 1;
                        }
                        // This mirrors case 88 with 192 as the partner. A 2 on the left is turned
                        // into 88 as the 193 becomes 192. With no partner on its left, the 193
                        // becomes 196.
                        if (rng.nextInt(10000) == 1) {
                            board[row][col] = 192;
                        } else if (col > 0 && board[row][leftCol] == 192) {
                            if (rng.nextInt(120) == 1) {
                                board[row][col] = 192;
                            } else {
                                board[row][col] = 192;
                                board[row][leftCol] = 193;
                            }
                        } else if (col > 0 && board[row][leftCol] == 2) {
                            board[row][col] = 192;
                            board[row][leftCol] = 88;
                        } else {
                            board[row][col] = 196;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }


	/**
	 * Per-tile simulation step and refresh pass of the board.
	 */


    /**
     * Advances one tile at (y, x) by one step, chosen by the tile's current kind in grid. A break
     * anywhere inside a case ends the whole step for this tile, so only one movement happens per
     * call. Writes can reach neighbours up to seven tiles away, or the whole board in case 92.
     * Kinds not listed fall to default and stay unchanged.
     */
    private static void updateCell(int y, int x) {
        // The four neighbour indexes are computed before any bounds check. Each use below must be
        // guarded first: y > 0 for aboveRow, x > 0 for leftCol, and x < gridLastIndex or y < gridLastIndex for
        // rightCol and belowRow.
        int aboveRow = y - 1;
        int belowRow = y + 1;
        int leftCol = x - 1;
        int rightCol = x + 1;
        // The switch reads the kind once. Inner checks re-read board[y][x], because an earlier step
        // in the same case may already have swapped or replaced the tile.
        switch (board[y][x]) {
            case 3:
                if (board[y][x] == 3) {
                    // roll is in 1..120. Only roll 1 (down) and roll 2 (up) pick a vertical move,
                    // so each has a 1-in-120 chance per step.
                    int roll = rng.nextInt(120) + 1;
                    // Alternate right, down-bias, up-bias.
                    if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                            || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                        // This is a swap, not an overwrite: whatever was on the right moves into
                        // this cell, so no tile kind is lost.
                        board[y][x] = board[y][rightCol];
                        board[y][rightCol] = 3;
                        break;
                    }
                    // A vertical attempt ends the step even when the target is not free. Roll 1 or
                    // 2 therefore never falls through to the wider right move below.
                    if (roll == 1) {
                        // The downward list is wider than the first right-move list; it also
                        // accepts 76, 73, 59 and 12.
                        if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9 || board[belowRow][x] == 20
                                || board[belowRow][x] == 24 || board[belowRow][x] == 1 || board[belowRow][x] == 76
                                || board[belowRow][x] == 73 || board[belowRow][x] == 59 || board[belowRow][x] == 12)) {
                            board[y][x] = board[belowRow][x];
                            board[belowRow][x] = 3;
                        }
                        break;
                    }
                    if (roll == 2) {
                        if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                || board[aboveRow][x] == 76 || board[aboveRow][x] == 59 || board[aboveRow][x] == 12)) {
                            board[y][x] = board[aboveRow][x];
                            board[aboveRow][x] = 3;
                        }
                        break;
                    }
                    // The tile only reaches this point when the narrow right move was refused and
                    // roll was 3..120. It then tries again against a wider set of right-hand
                    // kinds.
                    if (board[y][x] == 3) {
                        // rightType stays 0 at the right edge. The x < gridLastIndex test on the next
                        // condition keeps that 0 from being treated as an empty cell.
                        int rightType = 0;
                        if (x < gridLastIndex) {
                            rightType = board[y][rightCol];
                        }
                        if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                || rightType == 59 || rightType == 72 || rightType == 73 || rightType == 76
                                || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 113
                                || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                || rightType == 47 || rightType == 48)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 3;
                        }
                    }
                }
                break;
            case 21:
                // The first group skips all neighbour scans when none of the listed kinds exist
                // anywhere on the board. Because of the ||, the branch is also taken when those
                // kinds exist but none is next to this tile. The hasNearType check for 11 uses a
                // different reach from the adjacency checks beside it.
                if (!scratchFlags[1] && !scratchFlags[36] && !scratchFlags[73] && !scratchFlags[76]
                        && !scratchFlags[11] && !scratchFlags[8]
                        || !BoardRules.hasAdjacentType(21, 1, y, x) && !BoardRules.hasAdjacentType(21, 36, y, x)
                        && !BoardRules.hasAdjacentType(21, 73, y, x) && !BoardRules.hasAdjacentType(21, 76, y, x)
                        && !BoardRules.hasNearType(21, 11, y, x) && !BoardRules.hasAdjacentType(21, 8, y, x)) {
                    // Neither 4 nor 5 is adjacent. Otherwise the tile skips movement and may paint
                    // 4 around itself (further down).
                    if (!BoardRules.hasAdjacentType(21, 4, y, x) && !BoardRules.hasAdjacentType(21, 5, y, x)) {
                        // rng.nextInt(2) == 1 makes this a 50% chance, and it applies
                        // only while some 96 is on the board. The arguments passed to hasWideType
                        // are potassiumElement.id and coalElement.id, not 21.
                        if (scratchFlags[96] && rng.nextInt(2) == 1
                                && BoardRules.hasWideType(potassiumElement.id, coalElement.id, y, x)) {
                            // Every flag below follows the same pattern: it is only ever set from
                            // 0 to 1 here and never reset in this file. Repeat events leave it at
                            // 1.
                            if (gunpowderLevel.value == 0) {
                                gunpowderLevel.value = 1;
                            }
                            board[y][x] = element108.id;
                            break;
                        }
                        if (board[y][x] == 21 && board[y][x] == 21) {
                            // roll is in 1..150, so each vertical move has a 1-in-150 chance.
                            int roll = rng.nextInt(150) + 1;
                            if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9
                                    || board[y][rightCol] == 20 || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 21;
                                break;
                            }
                            if (roll == 1) {
                                if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                        || board[belowRow][x] == 20 || board[belowRow][x] == 24
                                        || board[y][rightCol] == 1)) {
                                    board[y][x] = board[belowRow][x];
                                    board[belowRow][x] = 21;
                                }
                                break;
                            }
                            if (roll == 2) {
                                if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9
                                        || board[aboveRow][x] == 20 || board[aboveRow][x] == 24
                                        || board[y][rightCol] == 1)) {
                                    board[y][x] = board[aboveRow][x];
                                    board[aboveRow][x] = 21;
                                }
                                break;
                            }
                            if (board[y][x] == 21) {
                                int rightType = 0;
                                if (x < gridLastIndex) {
                                    rightType = board[y][rightCol];
                                }
                                if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                        || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                        || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                        || rightType == 59 || rightType == 72 || rightType == 73 || rightType == 76
                                        || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 113
                                        || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                        || rightType == 47 || rightType == 48)) {
                                    board[y][x] = board[y][rightCol];
                                    board[y][rightCol] = 21;
                                }
                            }
                        }
                        break;
                    }
                    // nextInt(25) + 1 == 1 is a 1-in-25 chance. In that case 4 is painted with
                    // brush size 2 around the tile. The tile itself does not move this step.
                    if (rng.nextInt(25) + 1 == 1) {
                        BoardRules.paintBrush(4, y, x, 2);
                    }
                    break;
                }
                // Reached when a listed kind is both on the board and adjacent, judged by the
                // check at the top of this case. Kind 39 is painted with size 4 centred here, which may
                // overwrite this tile.
                BoardRules.paintBrush(39, y, x, 4);
                if (potassiumLevel.value == 0) {
                    potassiumLevel.value = 1;
                }
                break;
            case 22:
                // The global scratchFlags test runs first, so the costly adjacency scans are
                // skipped when no trigger kind exists at all. The present list includes 88..91,
                // but only 4, 5, 6, 7, 10 and 26 are checked for adjacency.
                if ((scratchFlags[4] || scratchFlags[5] || scratchFlags[6] || scratchFlags[7] || scratchFlags[10]
                        || scratchFlags[26] || scratchFlags[88] || scratchFlags[89] || scratchFlags[90]
                        || scratchFlags[91])
                        && (BoardRules.hasAdjacentType(22, 4, y, x) || BoardRules.hasAdjacentType(22, 5, y, x)
                        || BoardRules.hasAdjacentType(22, 6, y, x) || BoardRules.hasAdjacentType(22, 7, y, x)
                        || BoardRules.hasAdjacentType(22, 10, y, x) || BoardRules.hasAdjacentType(22, 26, y, x))) {
                    // Order matters here. The 10x10 fill of 4 comes first, then a 4 brush, then a
                    // 12 brush of size 3, which overwrites the centre of the earlier fills.
                    BoardRules.fillRect(4, y, x, 10, 10);
                    BoardRules.paintBrush(4, y, x, 4);
                    BoardRules.paintBrush(12, y, x, 3);
                    if (meltdownLevel.value == 0) {
                        meltdownLevel.value = 1;
                    }
                }
                // A 1-in-10000 chance per step to turn into 58. This can happen in the same step
                // as the fill above.
                if (rng.nextInt(10000) + 1 == 1) {
                    board[y][x] = 58;
                    if (decayLevel.value == 0) {
                        decayLevel.value = 1;
                    }
                }
                // If the tile became 58 or was painted over above, no movement is attempted.
                if (board[y][x] == 22 && board[y][x] == 22) {
                    int roll = rng.nextInt(150) + 1;
                    if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                            || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                        board[y][x] = board[y][rightCol];
                        board[y][rightCol] = 22;
                        break;
                    }
                    if (roll == 1) {
                        if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9 || board[belowRow][x] == 20
                                || board[belowRow][x] == 24 || board[belowRow][x] == 1 || board[belowRow][x] == 76
                                || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                            board[y][x] = board[belowRow][x];
                            board[belowRow][x] = 22;
                        }
                        break;
                    }
                    if (roll == 2) {
                        if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                            board[y][x] = board[aboveRow][x];
                            board[aboveRow][x] = 22;
                        }
                        break;
                    }
                    if (board[y][x] == 22) {
                        int rightType = 0;
                        if (x < gridLastIndex) {
                            rightType = board[y][rightCol];
                        }
                        if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                || rightType == 59 || rightType == 72 || rightType == 73 || rightType == 76
                                || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 113
                                || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                || rightType == 47 || rightType == 48)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 22;
                        }
                    }
                }
                break;
            case 56:
                {
                    // roll is in 1..30 and is shared by the conversions and the vertical moves. A
                    // roll of 1 or 2 satisfies both conversion thresholds, so a 56 that converts
                    // cannot also take a vertical move.
                    int roll = rng.nextInt(30) + 1;
                    // roll < 15 means 14 out of 30. The 57 conversion needs a 1, 76 or 73
                    // somewhere on the board and within hasWideType reach.
                    if (roll < 15 && (scratchFlags[1] || scratchFlags[76] || scratchFlags[73])
                            && (BoardRules.hasWideType(56, 1, y, x) || BoardRules.hasWideType(56, 76, y, x)
                            || BoardRules.hasWideType(56, 73, y, x))) {
                        board[y][x] = 57;
                    }
                    // roll < 8 means 7 out of 30. This check runs after the 57 check and can
                    // override it to 71 on the same step.
                    if (roll < 8 && (scratchFlags[17] || scratchFlags[30] || scratchFlags[112])
                            && (BoardRules.hasWideType(56, 17, y, x) || BoardRules.hasWideType(56, 30, y, x)
                            || BoardRules.hasWideType(56, 112, y, x))) {
                        board[y][x] = 71;
                    }
                    // Movement only happens while the tile is still 56 after the conversions.
                    if (board[y][x] == 56) {
                        if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                                || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 56;
                            break;
                        }
                        if (roll == 1) {
                            if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                    || board[belowRow][x] == 20 || board[belowRow][x] == 24 || board[belowRow][x] == 1
                                    || board[belowRow][x] == 76 || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                board[y][x] = board[belowRow][x];
                                board[belowRow][x] = 56;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                    || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                    || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                board[y][x] = board[aboveRow][x];
                                board[aboveRow][x] = 56;
                            }
                            break;
                        }
                        if (board[y][x] == 56) {
                            int rightType = 0;
                            if (x < gridLastIndex) {
                                rightType = board[y][rightCol];
                            }
                            if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                    || rightType == 59 || rightType == 72 || rightType == 73 || rightType == 76
                                    || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 113
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 56;
                            }
                        }
                    }
                    break;
                }
            case 57:
                // slideRight is only called while some 55 is on the board. It may replace this
                // tile, so the kind is checked again below.
                if (scratchFlags[55]) {
                    BoardRules.slideRight(57, y, x);
                }
                if (board[y][x] == 57) {
                    if (mudLevel.value == 0) {
                        mudLevel.value = 1;
                    }
                    // roll is in 1..7, so each vertical move has a 1-in-7 chance, much more often
                    // than most other kinds.
                    int roll = rng.nextInt(7) + 1;
                    // A 1-in-70 chance to revert to 56, but only when no 1, 76 or 73 is within
                    // hasWideType reach. The move checks that follow still run on the same step,
                    // and they place 57, not 56, in the target cell.
                    if (rng.nextInt(70) + 1 == 1 && !BoardRules.hasWideType(57, 1, y, x)
                            && !BoardRules.hasWideType(57, 76, y, x) && !BoardRules.hasWideType(57, 73, y, x)) {
                        board[y][x] = 56;
                    }
                    if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                            || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                        board[y][x] = board[y][rightCol];
                        board[y][rightCol] = 57;
                        break;
                    }
                    if (roll == 1) {
                        if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9 || board[belowRow][x] == 20
                                || board[belowRow][x] == 24 || board[belowRow][x] == 1 || board[belowRow][x] == 76
                                || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                            board[y][x] = board[belowRow][x];
                            board[belowRow][x] = 57;
                        }
                        break;
                    }
                    if (roll == 2) {
                        if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                            board[y][x] = board[aboveRow][x];
                            board[aboveRow][x] = 57;
                        }
                        break;
                    }
                    if (board[y][x] == 57) {
                        int rightType = 0;
                        if (x < gridLastIndex) {
                            rightType = board[y][rightCol];
                        }
                        if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                || rightType == 59 || rightType == 72 || rightType == 73 || rightType == 76
                                || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 113
                                || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                || rightType == 47 || rightType == 48)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 57;
                        }
                    }
                }
                break;
            case 60:
                {
                    // Reacts only when a 59 is adjacent. One time in four it fills a diamond of
                    // radius 4 with 60, then a radius-3 diamond of 59 over it. Otherwise it fills
                    // a radius-3 diamond of 62. Tiles in conductIds are passed through to
                    // fillDiscExcept each time.
                    if (scratchFlags[59] && BoardRules.hasAdjacentType(60, 59, y, x)) {
                        if (rng.nextInt(4) + 1 == 1) {
                            BoardRules.fillDiscExcept(60, y, x, 4, conductIds);
                            BoardRules.fillDiscExcept(59, y, x, 3, conductIds);
                            if (pickleSodaLevel.value == 0) {
                                pickleSodaLevel.value = 1;
                            }
                        } else {
                            BoardRules.fillDiscExcept(62, y, x, 3, conductIds);
                        }
                    }
                    // roll is in 1..14. It is drawn after the reaction, and movement is skipped if
                    // the reaction replaced this cell.
                    int roll = rng.nextInt(14) + 1;
                    if (board[y][x] == 60) {
                        if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                                || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 60;
                            break;
                        }
                        if (roll == 1) {
                            if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                    || board[belowRow][x] == 20 || board[belowRow][x] == 24 || board[belowRow][x] == 1
                                    || board[belowRow][x] == 76 || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                board[y][x] = board[belowRow][x];
                                board[belowRow][x] = 60;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                    || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                    || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                board[y][x] = board[aboveRow][x];
                                board[aboveRow][x] = 60;
                            }
                            break;
                        }
                        if (board[y][x] == 60) {
                            int rightType = 0;
                            if (x < gridLastIndex) {
                                rightType = board[y][rightCol];
                            }
                            if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                    || rightType == 59 || rightType == 72 || rightType == 73 || rightType == 76
                                    || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 113
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 60;
                            }
                        }
                    }
                    break;
                }
            case 62:
                // tile62Count is incremented on every visit, even on the step where the 62 clears
                // itself.
                tile62Count++;
                // A 1-in-14 chance per step for 62 to become empty.
                if (rng.nextInt(14) + 1 == 1) {
                    board[y][x] = 0;
                }
                break;
            case 71:
                // The 71 right move does not break. The reaction checks below still run when a
                // swap happened, as long as the cell holds 71 again after the swap.
                if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                        || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                    board[y][x] = board[y][rightCol];
                    board[y][rightCol] = 71;
                }
                if (board[y][x] == 71) {
                    // chance is in 0..79, so chance == 1 is a 1-in-80 chance.
                    int chance = rng.nextInt(80);
                    if (permafrostLevel.value == 0) {
                        permafrostLevel.value = 1;
                    }
                    if (chance == 1 && !BoardRules.hasWideType(71, 17, y, x) && !BoardRules.hasWideType(71, 30, y, x)) {
                        board[y][x] = 56;
                        break;
                    }
                    // && binds tighter than ||. The chance < 40 gate applies only to the 4 test; a
                    // 5 or 6 within reach converts to 1 regardless of chance.
                    if (chance < 40 && BoardRules.hasWideType(71, 4, y, x) || BoardRules.hasWideType(71, 5, y, x)
                            || BoardRules.hasWideType(71, 6, y, x)) {
                        board[y][x] = 1;
                        break;
                    }
                    // This is only reached when the line-386 test failed. Under the same
                    // precedence, that leaves 40 <= chance < 50 with a 4 in reach.
                    if (chance < 50 && BoardRules.hasWideType(71, 4, y, x) || BoardRules.hasWideType(71, 5, y, x)
                            || BoardRules.hasWideType(71, 6, y, x)) {
                        board[y][x] = 56;
                    }
                }
                break;
            case 75:
                {
                    // roll is in 1..5, and rolls 1..4 each pick one side. On a roll of 5, no
                    // conversion is attempted.
                    int roll = rng.nextInt(5) + 1;
                    // Turn a neighbouring 1 into 76, consuming this tile.
                    if (roll == 1 && y > 0 && board[aboveRow][x] == 1) {
                        board[aboveRow][x] = 76;
                        board[y][x] = 0;
                    } else if (roll == 2 && x > 0 && board[y][leftCol] == 1) {
                        board[y][leftCol] = 76;
                        board[y][x] = 0;
                    } else if (roll == 3 && y < gridCells - 1 && board[belowRow][x] == 1) {
                        board[belowRow][x] = 76;
                        board[y][x] = 0;
                    } else if (roll == 4 && x < gridCells - 1 && board[y][rightCol] == 1) {
                        board[y][rightCol] = 76;
                        board[y][x] = 0;
                    }
                    // If the tile was consumed, the cell is now 0 and movement is skipped. The
                    // same roll still selects the vertical move below: roll 1 tries down and roll
                    // 2 tries up.
                    if (board[y][x] == 75) {
                        // Unlike most kinds, 75 can also swap directly right into a 76.
                        if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                                || board[y][rightCol] == 24 || board[y][rightCol] == 1 || board[y][rightCol] == 76)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 75;
                            break;
                        }
                        if (roll == 1) {
                            if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                    || board[belowRow][x] == 20 || board[belowRow][x] == 24 || board[belowRow][x] == 1
                                    || board[belowRow][x] == 76 || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                board[y][x] = board[belowRow][x];
                                board[belowRow][x] = 75;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                    || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                    || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                board[y][x] = board[aboveRow][x];
                                board[aboveRow][x] = 75;
                            }
                            break;
                        }
                        if (board[y][x] == 75) {
                            int rightType = 0;
                            if (x < gridLastIndex) {
                                rightType = board[y][rightCol];
                            }
                            if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                    || rightType == 59 || rightType == 72 || rightType == 113 || rightType == 73
                                    || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 70
                                    || rightType == 147 || rightType == 45 || rightType == 46 || rightType == 47
                                    || rightType == 48)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 75;
                            }
                        }
                    }
                    break;
                }
            case 92:
                // Unless one of the listed kinds is adjacent, or 10 is in hasNearType reach, 92
                // does nothing at all, not even move.
                if (!BoardRules.hasAdjacentType(92, 4, y, x) && !BoardRules.hasAdjacentType(92, 5, y, x)
                        && !BoardRules.hasAdjacentType(92, 6, y, x) && !BoardRules.hasAdjacentType(92, 7, y, x)
                        && !BoardRules.hasAdjacentType(92, 77, y, x) && !BoardRules.hasNearType(92, 10, y, x)
                        && !BoardRules.hasAdjacentType(92, 26, y, x) && !BoardRules.hasAdjacentType(92, 88, y, x)
                        && !BoardRules.hasAdjacentType(92, 89, y, x) && !BoardRules.hasAdjacentType(92, 90, y, x)
                        && !BoardRules.hasAdjacentType(92, 91, y, x) && !BoardRules.hasAdjacentType(92, 23, y, x)) {
                    break;
                }
                if (emPulseLevel.value == 0) {
                    emPulseLevel.value = 1;
                }
                // Revert converted tiles across the whole board.
                for (int row = 0; row < gridCells; row++) {
                    for (int col = 0; col < gridCells; col++) {
                        // The checks run one after another on the same cell. A later check sees
                        // the value written by an earlier one. None of the output values (102, 2,
                        // 0, 150, 164, 192) appears in a later input list, so each cell changes at
                        // most once.
                        if (board[row][col] == 98 || board[row][col] == 99 || board[row][col] == 100
                                || board[row][col] == 101 || board[row][col] == 138 || board[row][col] == 139
                                || board[row][col] == 140 || board[row][col] == 141) {
                            board[row][col] = 102;
                            if (forceFieldDownLevel.value == 0) {
                                forceFieldDownLevel.value = 1;
                            }
                        }
                        if (board[row][col] == 88 || board[row][col] == 89 || board[row][col] == 91
                                || board[row][col] == 90 || board[row][col] == 26) {
                            board[row][col] = 2;
                            if (shortLevel.value == 0) {
                                shortLevel.value = 1;
                            }
                        }
                        if (board[row][col] == 151) {
                            board[row][col] = 0;
                        }
                        if (board[row][col] == 152) {
                            board[row][col] = 150;
                        }
                        if (board[row][col] == 167 || board[row][col] == 168 || board[row][col] == 165
                                || board[row][col] == 166) {
                            board[row][col] = 164;
                        }
                        if (board[row][col] == 171 || board[row][col] == 170 || board[row][col] == 169
                                || board[row][col] == 172) {
                            board[row][col] = 0;
                        }
                        if (board[row][col] == 193 || board[row][col] == 194 || board[row][col] == 196
                                || board[row][col] == 195) {
                            board[row][col] = 192;
                        }
                    }
                }
                // screenFlash is set to 5 only when it is already 0, so a cooldown in progress is not
                // extended.
                if (screenFlash == 0) {
                    screenFlash = 5;
                }
                // Each offset brush is guarded so that its centre stays on the board. For example,
                // x > 3 keeps x - 4 >= 0, and x < gridCells - 4 keeps x + 4 <= gridCells - 1. The brush's
                // radius of 5 may still reach past the edge, and that is left to paintBrush.
                if (x > 3) {
                    BoardRules.paintBrush(10, y, x - 4, 5);
                }
                if (y > 3) {
                    BoardRules.paintBrush(10, y - 4, x, 5);
                }
                if (y < gridCells - 4) {
                    BoardRules.paintBrush(10, y + 4, x, 5);
                }
                if (x < gridCells - 4) {
                    BoardRules.paintBrush(10, y, x + 4, 5);
                }
                if (x > 5 && y > 5) {
                    BoardRules.paintBrush(10, y - 6, x - 6, 5);
                }
                if (y > 5 && x < gridCells - 6) {
                    BoardRules.paintBrush(10, y - 6, x + 6, 5);
                }
                if (y < gridCells - 6 && x > 5) {
                    BoardRules.paintBrush(10, y + 6, x - 6, 5);
                }
                if (x < gridCells - 6 && y < gridCells - 6) {
                    BoardRules.paintBrush(10, y + 6, x + 6, 5);
                }
                if (x > 6) {
                    BoardRules.paintBrush(10, y, x - 7, 5);
                }
                if (y > 6) {
                    BoardRules.paintBrush(10, y - 7, x, 5);
                }
                if (y < gridCells - 7) {
                    BoardRules.paintBrush(10, y + 7, x, 5);
                }
                if (x < gridCells - 7) {
                    BoardRules.paintBrush(10, y, x + 7, 5);
                }
                // The final brush is centred on this tile and paints 10 over it. 92 is therefore
                // used up once triggered.
                BoardRules.paintBrush(10, y, x, 5);
                break;
            case 93:
                {
                    // chance is in 0..6. It is drawn before the branch, so the conversion to 110
                    // needs chance == 1, a 1-in-7 chance.
                    int chance = rng.nextInt(7);
                    // The same pattern as case 21: a global presence test, or'ed with a near-reach
                    // test. If neither holds, the tile falls through to become 94 further down.
                    if (!scratchFlags[4] && !scratchFlags[5] && !scratchFlags[6] && !scratchFlags[7]
                            && !scratchFlags[12] && !scratchFlags[10] && !scratchFlags[88] && !scratchFlags[89]
                            && !scratchFlags[91] && !scratchFlags[90] && !scratchFlags[64]
                            || !BoardRules.hasNearType(93, 4, y, x) && !BoardRules.hasNearType(93, 5, y, x)
                            && !BoardRules.hasNearType(93, 6, y, x) && !BoardRules.hasNearType(93, 7, y, x)
                            && !BoardRules.hasNearType(93, 12, y, x) && !BoardRules.hasNearType(93, 10, y, x)
                            && !BoardRules.hasNearType(93, 88, y, x) && !BoardRules.hasNearType(93, 89, y, x)
                            && !BoardRules.hasNearType(93, 90, y, x) && !BoardRules.hasNearType(93, 91, y, x)
                            && !BoardRules.hasNearType(93, 64, y, x)) {
                        if (chance == 1 && BoardRules.hasWideType(93, 108, y, x)) {
                            board[y][x] = 110;
                            if (fireworksLevel.value == 0) {
                                fireworksLevel.value = 1;
                            }
                            break;
                        }
                        if (board[y][x] == 93) {
                            // roll is in 1..25, so each vertical move has a 1-in-25 chance.
                            int roll = rng.nextInt(25) + 1;
                            if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9
                                    || board[y][rightCol] == 20 || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 93;
                                break;
                            }
                            if (roll == 1) {
                                if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                        || board[belowRow][x] == 20 || board[belowRow][x] == 24
                                        || board[belowRow][x] == 1 || board[belowRow][x] == 76
                                        || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                    board[y][x] = board[belowRow][x];
                                    board[belowRow][x] = 93;
                                }
                                break;
                            }
                            if (roll == 2) {
                                if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9
                                        || board[aboveRow][x] == 20 || board[aboveRow][x] == 24
                                        || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                        || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                    board[y][x] = board[aboveRow][x];
                                    board[aboveRow][x] = 93;
                                }
                                break;
                            }
                            if (board[y][x] == 93) {
                                int rightType = 0;
                                if (x < gridLastIndex) {
                                    rightType = board[y][rightCol];
                                }
                                if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                        || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                        || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                        || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                        || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                        || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                        || rightType == 47 || rightType == 48)) {
                                    board[y][x] = board[y][rightCol];
                                    board[y][rightCol] = 93;
                                }
                            }
                        }
                        break;
                    }
                    board[y][x] = 94;
                    if (glowLevel.value == 0) {
                        glowLevel.value = 1;
                    }
                    break;
                }
            case 94:
                {
                    // chance is in 0..499. Values 0..2 revert to 93 (3 in 500), and 3 clears the
                    // cell (1 in 500). Otherwise the tile moves.
                    int chance = rng.nextInt(500);
                    if (chance <= 2) {
                        board[y][x] = 93;
                        break;
                    }
                    if (chance == 3) {
                        board[y][x] = 0;
                        break;
                    }
                    if (board[y][x] == 94) {
                        int roll = rng.nextInt(25) + 1;
                        if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                                || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 94;
                            break;
                        }
                        if (roll == 1) {
                            if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                    || board[belowRow][x] == 20 || board[belowRow][x] == 24 || board[belowRow][x] == 1
                                    || board[belowRow][x] == 76 || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                board[y][x] = board[belowRow][x];
                                board[belowRow][x] = 94;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                    || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                    || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                board[y][x] = board[aboveRow][x];
                                board[aboveRow][x] = 94;
                            }
                            break;
                        }
                        if (board[y][x] == 94) {
                            int rightType = 0;
                            if (x < gridLastIndex) {
                                rightType = board[y][rightCol];
                            }
                            if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 94;
                            }
                        }
                    }
                    break;
                }
            case 95:
                {
                    // roll (1..6) drives movement. heatRoll (1..20) drives the reaction, so the
                    // two outcomes do not depend on each other.
                    int roll = rng.nextInt(6) + 1;
                    int heatRoll = rng.nextInt(20) + 1;
                    // The reaction needs heatRoll >= 17, which is 4 out of 20. heatRoll 18..20
                    // gives 16 (3 in 20), and heatRoll 17 clears the cell (1 in 20).
                    if (heatRoll >= 17 && (scratchFlags[4] || scratchFlags[5] || scratchFlags[6] || scratchFlags[7]
                            || scratchFlags[12] || scratchFlags[64])
                            && (BoardRules.hasNearType(95, 4, y, x) || BoardRules.hasNearType(95, 5, y, x)
                            || BoardRules.hasNearType(95, 6, y, x) || BoardRules.hasNearType(95, 7, y, x)
                            || BoardRules.hasNearType(95, 12, y, x) || BoardRules.hasNearType(95, 64, y, x))) {
                        if (heatRoll >= 18) {
                            board[y][x] = 16;
                            if (glassLevel.value == 0) {
                                glassLevel.value = 1;
                            }
                        } else {
                            board[y][x] = 0;
                        }
                    }
                    if (board[y][x] == 95) {
                        if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                                || board[y][rightCol] == 24 || board[y][rightCol] == 1 || board[y][rightCol] == 76)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 95;
                            break;
                        }
                        if (roll == 1) {
                            if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                    || board[belowRow][x] == 20 || board[belowRow][x] == 24 || board[belowRow][x] == 1
                                    || board[belowRow][x] == 76 || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                board[y][x] = board[belowRow][x];
                                board[belowRow][x] = 95;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                    || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                    || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                board[y][x] = board[aboveRow][x];
                                board[aboveRow][x] = 95;
                            }
                            break;
                        }
                        if (board[y][x] == 95) {
                            int rightType = 0;
                            if (x < gridLastIndex) {
                                rightType = board[y][rightCol];
                            }
                            if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 70
                                    || rightType == 147 || rightType == 45 || rightType == 46 || rightType == 47
                                    || rightType == 48)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 95;
                            }
                        }
                    }
                    break;
                }
            case 96:
                {
                    // roll is in 1..120. roll > 80 (40 of 120) gates both conversions, while roll
                    // 1 and 2 drive the vertical moves. Because those ranges do not overlap, a
                    // converted tile never also had a vertical roll.
                    int roll = rng.nextInt(120) + 1;
                    if (!scratchFlags[4] && !scratchFlags[5] && !scratchFlags[6] && !scratchFlags[7]
                            && !scratchFlags[12] && !scratchFlags[64]
                            || !BoardRules.hasAdjacentType(96, 4, y, x) && !BoardRules.hasAdjacentType(96, 5, y, x)
                            && !BoardRules.hasAdjacentType(96, 6, y, x) && !BoardRules.hasAdjacentType(96, 7, y, x)
                            && !BoardRules.hasAdjacentType(96, 12, y, x) && !BoardRules.hasAdjacentType(96, 64, y, x)) {
                        // The hasWideType arguments are coalElement.id and potassiumElement.id, not 96. Case 21
                        // uses the same two ids in the reverse order.
                        if (roll > 80 && BoardRules.hasWideType(coalElement.id, potassiumElement.id, y, x)) {
                            if (gunpowderLevel.value == 0) {
                                gunpowderLevel.value = 1;
                            }
                            board[y][x] = element108.id;
                            break;
                        }
                        // This check is only reached when the steam conversion did not happen on
                        // this step.
                        if (roll > 80 && (BoardRules.hasWideType(coalElement.id, sludgeElement.id, y, x)
                                || BoardRules.hasWideType(coalElement.id, element144.id, y, x))) {
                            if (tarLevel.value == 0) {
                                tarLevel.value = 1;
                            }
                            board[y][x] = element146.id;
                            break;
                        }
                        if (board[y][x] == 96) {
                            if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9
                                    || board[y][rightCol] == 20 || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 96;
                                break;
                            }
                            if (roll == 1) {
                                if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                        || board[belowRow][x] == 20 || board[belowRow][x] == 24
                                        || board[belowRow][x] == 1 || board[belowRow][x] == 76
                                        || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                    board[y][x] = board[belowRow][x];
                                    board[belowRow][x] = 96;
                                }
                                break;
                            }
                            if (roll == 2) {
                                if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9
                                        || board[aboveRow][x] == 20 || board[aboveRow][x] == 24
                                        || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                        || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                    board[y][x] = board[aboveRow][x];
                                    board[aboveRow][x] = 96;
                                }
                                break;
                            }
                            if (board[y][x] == 96) {
                                int rightType = 0;
                                if (x < gridLastIndex) {
                                    rightType = board[y][rightCol];
                                }
                                if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                        || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                        || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                        || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                        || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                        || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                        || rightType == 47 || rightType == 48)) {
                                    board[y][x] = board[y][rightCol];
                                    board[y][rightCol] = 96;
                                }
                            }
                        }
                        break;
                    }
                    // Reached when a listed trigger kind exists and is adjacent. The tile becomes
                    // 97 and does not move on this step.
                    board[y][x] = 97;
                    if (coalFireLevel.value == 0) {
                        coalFireLevel.value = 1;
                    }
                    break;
                }
            case 97:
                {
                    // chance is in 0..599. Below 250 (250 in 600), the left neighbour is
                    // overwritten with 4, unless it is 96 or 97 itself.
                    int chance = rng.nextInt(600);
                    if (chance < 250 && x > 0 && board[y][leftCol] != 96 && board[y][leftCol] != 97) {
                        board[y][leftCol] = 4;
                    }
                    // chance == 1 also falls inside chance < 250, so on that step the left cell is
                    // painted and then this cell is cleared.
                    if (chance == 1) {
                        board[y][x] = 0;
                    }
                    // This check runs after the clear just above. A cleared cell with a trigger
                    // in reach becomes 96 again, so the clear is undone on that step.
                    if (BoardRules.hasWideType(97, 1, y, x) || BoardRules.hasWideType(97, 73, y, x)
                            || BoardRules.hasWideType(97, 76, y, x) || BoardRules.hasNearType(97, 56, y, x)
                            || BoardRules.hasNearType(97, 95, y, x) || BoardRules.hasNearType(97, 60, y, x)
                            || BoardRules.hasNearType(97, 3, y, x)) {
                        board[y][x] = 96;
                        if (extinguishLevel.value == 0) {
                            extinguishLevel.value = 1;
                        }
                    }
                    if (board[y][x] == 97) {
                        int roll = rng.nextInt(25) + 1;
                        if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                                || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 97;
                            break;
                        }
                        if (roll == 1) {
                            if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                    || board[belowRow][x] == 20 || board[belowRow][x] == 24 || board[belowRow][x] == 1
                                    || board[belowRow][x] == 76 || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                board[y][x] = board[belowRow][x];
                                board[belowRow][x] = 97;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                    || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                    || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                board[y][x] = board[aboveRow][x];
                                board[aboveRow][x] = 97;
                            }
                            break;
                        }
                        if (board[y][x] == 97) {
                            int rightType = 0;
                            if (x < gridLastIndex) {
                                rightType = board[y][rightCol];
                            }
                            if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 97;
                            }
                        }
                    }
                    break;
                }
            case 108:
                {
                    // chance is in 0..6. chance 1 needs a 93 in reach and gives 110. chance 2
                    // needs a 115 in reach and gives 117. Each has a 1-in-7 chance.
                    int chance = rng.nextInt(7);
                    // When 64 is adjacent, the tile only stays 108 if a 110 or 111 is within
                    // hasWideType reach. All other listed kinds turn it into 109 unconditionally.
                    if (!BoardRules.hasAdjacentType(108, 4, y, x) && !BoardRules.hasAdjacentType(108, 5, y, x)
                            && !BoardRules.hasAdjacentType(108, 6, y, x) && !BoardRules.hasAdjacentType(108, 7, y, x)
                            && !BoardRules.hasAdjacentType(108, 10, y, x) && !BoardRules.hasAdjacentType(108, 88, y, x)
                            && !BoardRules.hasAdjacentType(108, 89, y, x) && !BoardRules.hasAdjacentType(108, 90, y, x)
                            && !BoardRules.hasAdjacentType(108, 91, y, x) && !BoardRules.hasAdjacentType(108, 12, y, x)
                            && (!BoardRules.hasAdjacentType(108, 64, y, x) || BoardRules.hasWideType(108, 110, y, x)
                            || BoardRules.hasWideType(108, 111, y, x))) {
                        if (chance == 1 && BoardRules.hasWideType(108, 93, y, x)) {
                            board[y][x] = 110;
                            if (fireworksLevel.value == 0) {
                                fireworksLevel.value = 1;
                            }
                            break;
                        }
                        if (chance == 2 && BoardRules.hasWideType(108, 115, y, x)) {
                            board[y][x] = 117;
                            if (strongGunpowderLevel.value == 0) {
                                strongGunpowderLevel.value = 1;
                            }
                            break;
                        }
                        if (board[y][x] == 108) {
                            // roll is in 1..8, so each vertical move has a 1-in-8 chance.
                            int roll = rng.nextInt(8) + 1;
                            if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9
                                    || board[y][rightCol] == 20 || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 108;
                                break;
                            }
                            if (roll == 1) {
                                if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                        || board[belowRow][x] == 20 || board[belowRow][x] == 24
                                        || board[belowRow][x] == 1 || board[belowRow][x] == 76
                                        || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                    board[y][x] = board[belowRow][x];
                                    board[belowRow][x] = 108;
                                }
                                break;
                            }
                            if (roll == 2) {
                                if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9
                                        || board[aboveRow][x] == 20 || board[aboveRow][x] == 24
                                        || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                        || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                    board[y][x] = board[aboveRow][x];
                                    board[aboveRow][x] = 108;
                                }
                                break;
                            }
                            if (board[y][x] == 108) {
                                int rightType = 0;
                                if (x < gridLastIndex) {
                                    rightType = board[y][rightCol];
                                }
                                if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                        || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                        || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                        || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                        || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                        || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                        || rightType == 47 || rightType == 48)) {
                                    board[y][x] = board[y][rightCol];
                                    board[y][rightCol] = 108;
                                }
                            }
                        }
                        break;
                    }
                    board[y][x] = 109;
                    if (gunpowderFireLevel.value == 0) {
                        gunpowderFireLevel.value = 1;
                    }
                    break;
                }
            case 109:
                {
                    // chance is in 0..599. Above 80 (519 in 600), 4 is painted around the tile and
                    // the centre is written back to 109, so the brush cannot erase it. At 20 or
                    // below (21 in 600), the cell clears. Values 21..80 do neither.
                    int chance = rng.nextInt(600);
                    if (chance > 80) {
                        // The x > 3 guard keeps the x - 3 centre on the board.
                        if (x > 3) {
                            BoardRules.paintBrush(4, y, x - 3, 3);
                        }
                        BoardRules.paintBrush(4, y, x, 2);
                        board[y][x] = 109;
                    }
                    if (chance <= 20) {
                        board[y][x] = 0;
                    }
                    // Checked after the clear, so a nearby trigger can bring a cleared cell back
                    // as 108.
                    if (BoardRules.hasWideType(109, 1, y, x) || BoardRules.hasWideType(109, 73, y, x)
                            || BoardRules.hasWideType(109, 76, y, x) || BoardRules.hasNearType(109, 56, y, x)
                            || BoardRules.hasNearType(109, 95, y, x) || BoardRules.hasNearType(109, 60, y, x)
                            || BoardRules.hasNearType(109, 3, y, x)) {
                        board[y][x] = 108;
                        if (extinguishLevel.value == 0) {
                            extinguishLevel.value = 1;
                        }
                    }
                    if (board[y][x] == 109) {
                        int roll = rng.nextInt(10) + 1;
                        if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                                || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 109;
                            break;
                        }
                        if (roll == 1) {
                            if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                    || board[belowRow][x] == 20 || board[belowRow][x] == 24 || board[belowRow][x] == 1
                                    || board[belowRow][x] == 76 || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                board[y][x] = board[belowRow][x];
                                board[belowRow][x] = 109;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                    || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                    || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                board[y][x] = board[aboveRow][x];
                                board[aboveRow][x] = 109;
                            }
                            break;
                        }
                        if (board[y][x] == 109) {
                            int rightType = 0;
                            if (x < gridLastIndex) {
                                rightType = board[y][rightCol];
                            }
                            if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 109;
                            }
                        }
                    }
                    break;
                }
            case 110:
                // Any listed kind being adjacent turns 110 into 111 further down, with no random
                // chance. Unlike cases 108 and 117, 64 has no exception here.
                if (!BoardRules.hasAdjacentType(110, 4, y, x) && !BoardRules.hasAdjacentType(110, 5, y, x)
                        && !BoardRules.hasAdjacentType(110, 6, y, x) && !BoardRules.hasAdjacentType(110, 7, y, x)
                        && !BoardRules.hasAdjacentType(110, 10, y, x) && !BoardRules.hasAdjacentType(110, 88, y, x)
                        && !BoardRules.hasAdjacentType(110, 89, y, x) && !BoardRules.hasAdjacentType(110, 90, y, x)
                        && !BoardRules.hasAdjacentType(110, 91, y, x) && !BoardRules.hasAdjacentType(110, 12, y, x)
                        && !BoardRules.hasAdjacentType(110, 64, y, x)) {
                    if (board[y][x] == 110) {
                        int roll = rng.nextInt(6) + 1;
                        if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                                || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 110;
                            break;
                        }
                        if (roll == 1) {
                            if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                    || board[belowRow][x] == 20 || board[belowRow][x] == 24 || board[belowRow][x] == 1
                                    || board[belowRow][x] == 76 || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                board[y][x] = board[belowRow][x];
                                board[belowRow][x] = 110;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                    || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                    || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                board[y][x] = board[aboveRow][x];
                                board[aboveRow][x] = 110;
                            }
                            break;
                        }
                        if (board[y][x] == 110) {
                            int rightType = 0;
                            if (x < gridLastIndex) {
                                rightType = board[y][rightCol];
                            }
                            if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 110;
                            }
                        }
                    }
                    break;
                }
                board[y][x] = 111;
                if (fireworksFireLevel.value == 0) {
                    fireworksFireLevel.value = 1;
                }
                break;
            case 115:
                // Same shape as case 93: a global presence test, or'ed with an adjacency test. If
                // neither holds, the else branch turns the tile into element119.id (1 in 10)
                // or 116.
                if (!scratchFlags[4] && !scratchFlags[5] && !scratchFlags[6] && !scratchFlags[7] && !scratchFlags[12]
                        && !scratchFlags[64] && !scratchFlags[77] && !scratchFlags[83]
                        || !BoardRules.hasAdjacentType(115, 4, y, x) && !BoardRules.hasAdjacentType(115, 5, y, x)
                        && !BoardRules.hasAdjacentType(115, 6, y, x) && !BoardRules.hasAdjacentType(115, 7, y, x)
                        && !BoardRules.hasAdjacentType(115, 12, y, x) && !BoardRules.hasAdjacentType(115, 64, y, x)
                        && !BoardRules.hasAdjacentType(115, 77, y, x) && !BoardRules.hasAdjacentType(115, 83, y, x)) {
                    // Adjacency to 116 takes priority. It gives 119 and raises sulfurLevel, not a
                    // flag of its own.
                    if (BoardRules.hasAdjacentType(115, 116, y, x)) {
                        board[y][x] = 119;
                        if (sulfurLevel.value == 0) {
                            sulfurLevel.value = 1;
                        }
                    } else if (scratchFlags[108] && rng.nextInt(6) == 1
                            && BoardRules.hasWideType(115, 108, y, x)) {
                        board[y][x] = 117;
                        if (strongGunpowderLevel.value == 0) {
                            strongGunpowderLevel.value = 1;
                        }
                    }
                } else {
                    if (rng.nextInt(10) == 1) {
                        board[y][x] = element119.id;
                    } else {
                        board[y][x] = 116;
                    }
                    if (sulfurLevel.value == 0) {
                        sulfurLevel.value = 1;
                    }
                }
                if (board[y][x] == 115) {
                    // roll is in 1..35, so each vertical move has a 1-in-35 chance.
                    int roll = rng.nextInt(35) + 1;
                    if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                            || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                        board[y][x] = board[y][rightCol];
                        board[y][rightCol] = 115;
                        break;
                    }
                    if (roll == 1) {
                        if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9 || board[belowRow][x] == 20
                                || board[belowRow][x] == 24 || board[belowRow][x] == 1 || board[belowRow][x] == 76
                                || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                            board[y][x] = board[belowRow][x];
                            board[belowRow][x] = 115;
                        }
                        break;
                    }
                    if (roll == 2) {
                        if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                            board[y][x] = board[aboveRow][x];
                            board[aboveRow][x] = 115;
                        }
                        break;
                    }
                    if (board[y][x] == 115) {
                        int rightType = 0;
                        if (x < gridLastIndex) {
                            rightType = board[y][rightCol];
                        }
                        if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                || rightType == 59 || rightType == 72 || rightType == 73 || rightType == 76
                                || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 113
                                || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                || rightType == 47 || rightType == 48)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 115;
                        }
                    }
                }
                break;
            case 116:
                {
                    int chance = rng.nextInt(600);
                    // Same left-painting rule as case 97, with 250 in 600. The left cell is not
                    // overwritten when it is 96 or 116.
                    if (chance < 250 && x > 0 && board[y][leftCol] != 96 && board[y][leftCol] != 116) {
                        board[y][leftCol] = 4;
                    }
                    if (chance == 1) {
                        board[y][x] = 0;
                    }
                    // A trigger in reach turns 116 into 96, not 115.
                    if (BoardRules.hasWideType(116, 1, y, x) || BoardRules.hasWideType(116, 73, y, x)
                            || BoardRules.hasWideType(116, 76, y, x) || BoardRules.hasNearType(116, 56, y, x)
                            || BoardRules.hasNearType(116, 95, y, x) || BoardRules.hasNearType(116, 60, y, x)
                            || BoardRules.hasNearType(116, 3, y, x)) {
                        board[y][x] = 96;
                        if (extinguishLevel.value == 0) {
                            extinguishLevel.value = 1;
                        }
                    }
                    if (board[y][x] == 116) {
                        // roll is in 1..4, so each vertical move has a 1-in-4 chance, the most
                        // frequent among the moving kinds.
                        int roll = rng.nextInt(4) + 1;
                        if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                                || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 116;
                            break;
                        }
                        if (roll == 1) {
                            if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                    || board[belowRow][x] == 20 || board[belowRow][x] == 24 || board[belowRow][x] == 1
                                    || board[belowRow][x] == 76 || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                board[y][x] = board[belowRow][x];
                                board[belowRow][x] = 116;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                    || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                    || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                board[y][x] = board[aboveRow][x];
                                board[aboveRow][x] = 116;
                            }
                            break;
                        }
                        if (board[y][x] == 116) {
                            int rightType = 0;
                            if (x < gridLastIndex) {
                                rightType = board[y][rightCol];
                            }
                            if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 45
                                    || rightType == 46 || rightType == 47 || rightType == 48)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 116;
                            }
                        }
                    }
                    break;
                }
            case 117:
                // The same adjacency rule as case 108, including the 110/111 exception for 64.
                // When it fails, the tile becomes 118.
                if (!BoardRules.hasAdjacentType(117, 4, y, x) && !BoardRules.hasAdjacentType(117, 5, y, x)
                        && !BoardRules.hasAdjacentType(117, 6, y, x) && !BoardRules.hasAdjacentType(117, 7, y, x)
                        && !BoardRules.hasAdjacentType(117, 10, y, x) && !BoardRules.hasAdjacentType(117, 88, y, x)
                        && !BoardRules.hasAdjacentType(117, 89, y, x) && !BoardRules.hasAdjacentType(117, 90, y, x)
                        && !BoardRules.hasAdjacentType(117, 91, y, x) && !BoardRules.hasAdjacentType(117, 12, y, x)
                        && (!BoardRules.hasAdjacentType(117, 64, y, x) || BoardRules.hasWideType(117, 110, y, x)
                        || BoardRules.hasWideType(117, 111, y, x))) {
                    if (board[y][x] == 117) {
                        int roll = rng.nextInt(8) + 1;
                        if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                                || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 117;
                            break;
                        }
                        if (roll == 1) {
                            if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                    || board[belowRow][x] == 20 || board[belowRow][x] == 24 || board[belowRow][x] == 1
                                    || board[belowRow][x] == 76 || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                board[y][x] = board[belowRow][x];
                                board[belowRow][x] = 117;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                    || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                    || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                board[y][x] = board[aboveRow][x];
                                board[aboveRow][x] = 117;
                            }
                            break;
                        }
                        if (board[y][x] == 117) {
                            int rightType = 0;
                            if (x < gridLastIndex) {
                                rightType = board[y][rightCol];
                            }
                            if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 117;
                            }
                        }
                    }
                    break;
                }
                board[y][x] = 118;
                if (strongGunpowderFireLevel.value == 0) {
                    strongGunpowderFireLevel.value = 1;
                }
                break;
            case 118:
                {
                    // chance is in 0..599. Above 80, 40 and then 39 are painted at x - 3, 4 is
                    // painted around the tile, and the centre is restored to 118. At 10 or below
                    // (11 in 600), the cell clears.
                    int chance = rng.nextInt(600);
                    if (chance > 80) {
                        if (x > 3) {
                            BoardRules.paintBrush(40, y, x - 3, 3);
                            BoardRules.paintBrush(39, y, x - 3, 2);
                        }
                        BoardRules.paintBrush(4, y, x, 2);
                        board[y][x] = 118;
                    }
                    if (chance <= 10) {
                        board[y][x] = 0;
                    }
                    // A trigger in reach turns 118 back into 117, including a cell that was just
                    // cleared.
                    if (BoardRules.hasWideType(118, 1, y, x) || BoardRules.hasWideType(118, 73, y, x)
                            || BoardRules.hasWideType(118, 76, y, x) || BoardRules.hasNearType(118, 56, y, x)
                            || BoardRules.hasNearType(118, 95, y, x) || BoardRules.hasNearType(118, 60, y, x)
                            || BoardRules.hasNearType(118, 3, y, x)) {
                        board[y][x] = 117;
                        if (extinguishLevel.value == 0) {
                            extinguishLevel.value = 1;
                        }
                    }
                    if (board[y][x] == 118) {
                        int roll = rng.nextInt(10) + 1;
                        if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                                || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 118;
                            break;
                        }
                        if (roll == 1) {
                            if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                    || board[belowRow][x] == 20 || board[belowRow][x] == 24 || board[belowRow][x] == 1
                                    || board[belowRow][x] == 76 || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                board[y][x] = board[belowRow][x];
                                board[belowRow][x] = 118;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                    || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                    || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                board[y][x] = board[aboveRow][x];
                                board[aboveRow][x] = 118;
                            }
                            break;
                        }
                        if (board[y][x] == 118) {
                            int rightType = 0;
                            if (x < gridLastIndex) {
                                rightType = board[y][rightCol];
                            }
                            if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 45
                                    || rightType == 46 || rightType == 47 || rightType == 48)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 118;
                            }
                        }
                    }
                    break;
                }
            case 119:
                {
                    int chance = rng.nextInt(600);
                    // Same left-painting rule as case 97. The left cell is not overwritten when it
                    // is 96 or 119.
                    if (chance < 250 && x > 0 && board[y][leftCol] != 96 && board[y][leftCol] != 119) {
                        board[y][leftCol] = 4;
                    }
                    if (chance == 1) {
                        board[y][x] = 0;
                    }
                    // A trigger in reach turns 119 into 96.
                    if (BoardRules.hasWideType(119, 1, y, x) || BoardRules.hasWideType(119, 73, y, x)
                            || BoardRules.hasWideType(119, 76, y, x) || BoardRules.hasNearType(119, 56, y, x)
                            || BoardRules.hasNearType(119, 95, y, x) || BoardRules.hasNearType(119, 60, y, x)
                            || BoardRules.hasNearType(119, 3, y, x)) {
                        board[y][x] = 96;
                        if (extinguishLevel.value == 0) {
                            extinguishLevel.value = 1;
                        }
                    }
                    if (board[y][x] == 119) {
                        // roll is in 1..5, so each vertical move has a 1-in-5 chance.
                        int roll = rng.nextInt(5) + 1;
                        if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                                || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 119;
                            break;
                        }
                        if (roll == 1) {
                            if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                    || board[belowRow][x] == 20 || board[belowRow][x] == 24 || board[belowRow][x] == 1
                                    || board[belowRow][x] == 76 || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                board[y][x] = board[belowRow][x];
                                board[belowRow][x] = 119;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                    || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                    || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                board[y][x] = board[aboveRow][x];
                                board[aboveRow][x] = 119;
                            }
                            break;
                        }
                        if (board[y][x] == 119) {
                            int rightType = 0;
                            if (x < gridLastIndex) {
                                rightType = board[y][rightCol];
                            }
                            if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 45
                                    || rightType == 46 || rightType == 47 || rightType == 48)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 119;
                            }
                        }
                    }
                    break;
                }
            case 124:
                // Pipe conversion next to a 177 junction.
                if (BoardRules.hasAdjacentType(124, 177, y, x)) {
                    // The tile is bracketed by 177 on its right and below. A 126 is placed above,
                    // and this tile is consumed even when y == 0, where nothing is placed.
                    if (y < gridLastIndex && x < gridLastIndex && board[y][rightCol] == 177 && board[belowRow][x] == 177) {
                        if (y > 0) {
                            board[aboveRow][x] = 126;
                            if (reflectLevel.value == 0) {
                                reflectLevel.value = 1;
                            }
                        }
                        board[y][x] = 0;
                    } else if (y > 0 && x < gridLastIndex && board[y][rightCol] == 177 && board[aboveRow][x] == 177) {
                        if (y < gridLastIndex) {
                            board[belowRow][x] = 125;
                            if (reflectLevel.value == 0) {
                                reflectLevel.value = 1;
                            }
                        }
                        board[y][x] = 0;
                    }
                }
                // This overwrites rather than swaps. 124 moves one cell right into empty space and
                // leaves 0 behind, so it crosses at most one column per step, and only if the pass
                // does not visit the new cell again.
                if (x < gridLastIndex && board[y][rightCol] == 0) {
                    board[y][rightCol] = 124;
                    board[y][x] = 0;
                    break;
                }
                // 124 meeting 16 turns that 16 into 128 and disappears.
                if (x < gridLastIndex && board[y][rightCol] == 16) {
                    board[y][rightCol] = 128;
                    board[y][x] = 0;
                    if (transparencyLevel.value == 0) {
                        transparencyLevel.value = 1;
                    }
                    break;
                }
                // With none of 122, 120, 500, 624 or 16 adjacent, the tile becomes 10.
                // laserCircuitLevel is raised only when a 2 is next to the new 10.
                if (!BoardRules.hasAdjacentType(124, 122, y, x) && !BoardRules.hasAdjacentType(124, 120, y, x)
                        && !BoardRules.hasAdjacentType(124, 500, y, x) && !BoardRules.hasAdjacentType(124, 624, y, x)
                        && !BoardRules.hasAdjacentType(124, 16, y, x)) {
                    board[y][x] = 10;
                    if (laserCircuitLevel.value == 0 && BoardRules.hasAdjacentType(10, 2, y, x)) {
                        laserCircuitLevel.value = 1;
                    }
                    break;
                }
                // Otherwise, with a listed kind adjacent and no move possible, the tile simply
                // clears.
                board[y][x] = 0;
                break;
            case 128:
                // 128 moves right through 16, leaving 16 behind it.
                if (x < gridLastIndex && board[y][rightCol] == 16) {
                    board[y][rightCol] = 128;
                    board[y][x] = 16;
                    break;
                }
                // At the end of the 16 run, it emits a 124 into empty space and restores 16 here.
                if (x < gridLastIndex && board[y][rightCol] == 0) {
                    board[y][rightCol] = 124;
                    board[y][x] = 16;
                    break;
                }
                // The adjacency check here lists 628, where case 124 lists 624.
                if (x < gridLastIndex && board[y][rightCol] != 16 && !BoardRules.hasAdjacentType(128, 122, y, x)
                        && !BoardRules.hasAdjacentType(128, 120, y, x) && !BoardRules.hasAdjacentType(128, 500, y, x)
                        && !BoardRules.hasAdjacentType(128, 628, y, x) && !BoardRules.hasAdjacentType(128, 16, y, x)) {
                    board[y][rightCol] = 10;
                    board[y][x] = 16;
                    break;
                }
                // In all other cases 128 reverts to 16 without emitting anything. At the right
                // edge this is always the outcome.
                board[y][x] = 16;
                break;
            case 136:
                {
                    int rightType = 0;
                    if (x < gridLastIndex) {
                        rightType = board[y][rightCol];
                    }
                    // 136 advances right over any of the listed kinds. Anything else on the right,
                    // or the right edge, ends it as 135 below.
                    if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 73 || rightType == 76
                            || rightType == 36 || rightType == 4 || rightType == 5 || rightType == 6 || rightType == 7
                            || rightType == 31 || rightType == 70 || rightType == 147 || rightType == 10
                            || rightType == 30 || rightType == 11 || rightType == 59 || rightType == 12
                            || rightType == 57 || rightType == 103 || rightType == 72 || rightType == 8
                            || rightType == 18 || rightType == 58 || rightType == 52 || rightType == 9
                            || rightType == 19 || rightType == 24 || rightType == 20 || rightType == 45
                            || rightType == 46 || rightType == 47 || rightType == 48 || rightType == 77
                            || rightType == 113 || rightType == 104 || rightType == 106 || rightType == 123
                            || rightType == 124 || rightType == 125 || rightType == 126 || rightType == 151
                            || rightType == 178 || rightType == 179 || rightType == 186 || rightType == 171
                            || rightType == 172 || rightType == 169 || rightType == 170)) {
                        // Move right; some passed tiles are destroyed instead of swapped back.
                        int carried = board[y][rightCol];
                        // The passed tile is normally carried back into this cell. The listed
                        // kinds are destroyed instead, and 0 is left behind.
                        if (carried == 10 || carried == 77 || carried == 4 || carried == 5 || carried == 6
                                || carried == 7 || carried == 31 || carried == 70 || carried == 147) {
                            carried = 0;
                        }
                        if (oscillatorLevel.value == 0) {
                            oscillatorLevel.value = 1;
                        }
                        board[y][rightCol] = 136;
                        board[y][x] = carried;
                        break;
                    }
                    // The condition also includes the right edge. A 136 followed by another 136
                    // keeps its kind and waits.
                    if (x < gridLastIndex && board[y][rightCol] != 136 || x >= gridLastIndex) {
                        board[y][x] = 135;
                    }
                    break;
                }
            case 143:
                {
                    // roll is in 1..12. It is drawn before the conversion check, so it is consumed
                    // even when the tile converts.
                    int roll = rng.nextInt(12) + 1;
                    if (board[y][x] == 143) {
                        // A 50% chance per step to become 146 while a 96 is in reach.
                        if (scratchFlags[96] && rng.nextInt(2) == 1 && BoardRules.hasWideType(143, 96, y, x)) {
                            board[y][x] = 146;
                            if (tarLevel.value == 0) {
                                tarLevel.value = 1;
                            }
                            break;
                        }
                        if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                                || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 143;
                            break;
                        }
                        if (roll == 1) {
                            if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                    || board[belowRow][x] == 20 || board[belowRow][x] == 24 || board[belowRow][x] == 1
                                    || board[belowRow][x] == 76 || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                board[y][x] = board[belowRow][x];
                                board[belowRow][x] = 143;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                    || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                    || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                board[y][x] = board[aboveRow][x];
                                board[aboveRow][x] = 143;
                            }
                            break;
                        }
                        if (board[y][x] == 143) {
                            int rightType = 0;
                            if (x < gridLastIndex) {
                                rightType = board[y][rightCol];
                            }
                            if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 143;
                            }
                        }
                    }
                    break;
                }
            case 144:
                {
                    // Same rules as case 143, for kind 144.
                    int roll = rng.nextInt(12) + 1;
                    if (board[y][x] == 144) {
                        if (scratchFlags[96] && rng.nextInt(2) == 1 && BoardRules.hasWideType(144, 96, y, x)) {
                            board[y][x] = 146;
                            if (tarLevel.value == 0) {
                                tarLevel.value = 1;
                            }
                            break;
                        }
                        if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                                || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 144;
                            break;
                        }
                        if (roll == 1) {
                            if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                    || board[belowRow][x] == 20 || board[belowRow][x] == 24 || board[belowRow][x] == 1
                                    || board[belowRow][x] == 76 || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                board[y][x] = board[belowRow][x];
                                board[belowRow][x] = 144;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                    || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                    || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                board[y][x] = board[aboveRow][x];
                                board[aboveRow][x] = 144;
                            }
                            break;
                        }
                        if (board[y][x] == 144) {
                            int rightType = 0;
                            if (x < gridLastIndex) {
                                rightType = board[y][rightCol];
                            }
                            if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 144;
                            }
                        }
                    }
                    break;
                }
            case 146:
                {
                    // roll is in 1..24, so each vertical move has a 1-in-24 chance.
                    int roll = rng.nextInt(24) + 1;
                    if (board[y][x] == 146) {
                        // The tile stays 146 and moves unless a listed kind is both on the board
                        // and adjacent and nextInt(5) == 1. Each qualifying step has a 1-in-5
                        // chance to convert.
                        if (!scratchFlags[4] && !scratchFlags[5] && !scratchFlags[6] && !scratchFlags[12]
                                && !scratchFlags[50] || rng.nextInt(5) != 1
                                || !BoardRules.hasAdjacentType(146, 4, y, x) && !BoardRules.hasAdjacentType(146, 5, y, x)
                                && !BoardRules.hasAdjacentType(146, 6, y, x)
                                && !BoardRules.hasAdjacentType(146, 12, y, x)
                                && !BoardRules.hasAdjacentType(146, 50, y, x)) {
                            if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9
                                    || board[y][rightCol] == 20 || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                                board[y][x] = board[y][rightCol];
                                board[y][rightCol] = 146;
                                break;
                            }
                            if (roll == 1) {
                                if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9
                                        || board[belowRow][x] == 20 || board[belowRow][x] == 24
                                        || board[belowRow][x] == 1 || board[belowRow][x] == 76
                                        || board[belowRow][x] == 73 || board[belowRow][x] == 59)) {
                                    board[y][x] = board[belowRow][x];
                                    board[belowRow][x] = 146;
                                }
                                break;
                            }
                            if (roll == 2) {
                                if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9
                                        || board[aboveRow][x] == 20 || board[aboveRow][x] == 24
                                        || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                        || board[aboveRow][x] == 76 || board[aboveRow][x] == 59)) {
                                    board[y][x] = board[aboveRow][x];
                                    board[aboveRow][x] = 146;
                                }
                                break;
                            }
                            if (board[y][x] == 146) {
                                int rightType = 0;
                                if (x < gridLastIndex) {
                                    rightType = board[y][rightCol];
                                }
                                if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                        || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                        || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                        || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                        || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                        || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                        || rightType == 47 || rightType == 48)) {
                                    board[y][x] = board[y][rightCol];
                                    board[y][rightCol] = 146;
                                }
                            }
                            break;
                        }
                        // On conversion it becomes 97. Half the time, when the left cell is 0, 96
                        // or 97, a 147 brush is centred two to the left. x > 1 keeps x - 2 on the
                        // board.
                        board[y][x] = 97;
                        if (x > 1 && rng.nextInt(2) == 1
                                && (board[y][leftCol] == 0 || board[y][leftCol] == 96 || board[y][leftCol] == 97)) {
                            BoardRules.paintBrush(147, y, x - 2, 3);
                        }
                        if (pollutionLevel.value == 0) {
                            pollutionLevel.value = 1;
                        }
                    }
                    break;
                }
            case 168:
                {
                    // Measure the run of 164/168 tiles on both sides.
                    int runBefore = 0;
                    // The scan stops at the first cell that is not 164 or 168. runBefore counts
                    // the unbroken run above this cell and runAfter the run below it, each 0 when
                    // the neighbour breaks the run. The cell itself is not counted. For example,
                    // 164, 164, then this cell gives runBefore = 2.
                    int scanBefore = y;
                    while (scanBefore > 0) {
                        scanBefore--;
                        if (board[scanBefore][x] != 164 && board[scanBefore][x] != 168) {
                            break;
                        }
                        runBefore++;
                    }
                    int runAfter = 0;
                    int scanAfter = y;
                    while (scanAfter < gridLastIndex) {
                        scanAfter++;
                        if (board[scanAfter][x] != 164 && board[scanAfter][x] != 168) {
                            break;
                        }
                        runAfter++;
                    }
                    boolean spread;
                    // Spreading prefers the diagonal on the longer side: up-right when the run
                    // above is longer, down-right when the run below is longer. Equal runs fall
                    // through to the straight right move.
                    if (runBefore > runAfter && y > 0 && x < gridLastIndex
                            && (board[aboveRow][rightCol] == 164 || board[aboveRow][rightCol] == 168)) {
                        // Each spread has a 1-in-3 chance to turn this cell back into 164, so the
                        // front moves on without always leaving a trail.
                        if (rng.nextInt(3) == 1) {
                            board[y][x] = 164;
                        }
                        board[aboveRow][rightCol] = 168;
                        spread = true;
                    } else if (runBefore < runAfter && y < gridLastIndex && x < gridLastIndex
                            && (board[belowRow][rightCol] == 164 || board[belowRow][rightCol] == 168)) {
                        if (rng.nextInt(3) == 1) {
                            board[y][x] = 164;
                        }
                        board[belowRow][rightCol] = 168;
                        spread = true;
                    } else if (x < gridLastIndex && (board[y][rightCol] == 164 || board[y][rightCol] == 168)) {
                        if (rng.nextInt(3) == 1) {
                            board[y][x] = 164;
                        }
                        board[y][rightCol] = 168;
                        spread = true;
                    } else {
                        spread = false;
                    }
                    // 168 facing 0 or 172 on the right places a 172 there, unless a 172 is already
                    // one or two rows above or below in that column. This keeps emitted 172 tiles
                    // at least three rows apart. The checks against the board edges count as
                    // passes.
                    if (board[y][x] == 168 && x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 172)) {
                        if (rng.nextInt(16) == 1) {
                            board[y][x] = 164;
                        }
                        if ((y > 0 && board[aboveRow][rightCol] != 172 || y <= 0)
                                && (y > 1 && board[y - 2][rightCol] != 172 || y <= 1)
                                && (y < gridLastIndex && board[belowRow][rightCol] != 172 || y >= gridLastIndex)
                                && (y < gridCells - 2 && board[y + 2][rightCol] != 172 || y >= gridCells - 2)) {
                            board[y][rightCol] = 172;
                        }
                        break;
                    }
                    // Same spacing rule for 16 or 176 on the right, emitting 176.
                    if (board[y][x] == 168 && x < gridLastIndex && (board[y][rightCol] == 16 || board[y][rightCol] == 176)) {
                        if (rng.nextInt(16) == 1) {
                            board[y][x] = 164;
                        }
                        if ((y > 0 && board[aboveRow][rightCol] != 176 || y <= 0)
                                && (y > 1 && board[y - 2][rightCol] != 176 || y <= 1)
                                && (y < gridLastIndex && board[belowRow][rightCol] != 176 || y >= gridLastIndex)
                                && (y < gridCells - 2 && board[y + 2][rightCol] != 176 || y >= gridCells - 2)) {
                            board[y][rightCol] = 176;
                        }
                        break;
                    }
                    // A burnIds kind on the right becomes 4.
                    for (int tile : BoardBase.burnIds) {
                        if (x < gridLastIndex && board[y][rightCol] == tile) {
                            board[y][rightCol] = 4;
                            spread = true;
                            break;
                        }
                    }
                    // A solventIds kind on the right becomes 172. The cell is re-read after the
                    // previous loop, so a value changed to 4 is not matched here unless 4 itself
                    // is in solventIds.
                    for (int tile : BoardBase.solventIds) {
                        if (x < gridLastIndex && board[y][rightCol] == tile) {
                            board[y][rightCol] = 172;
                            spread = true;
                            break;
                        }
                    }
                    // With nothing spread this step and no 165..168 on the right, there is a
                    // 1-in-3 chance that this 168 settles into 164.
                    if (!(x < gridLastIndex && (board[y][rightCol] == 167 || board[y][rightCol] == 168
                            || board[y][rightCol] == 165 || board[y][rightCol] == 166))
                            && !spread && rng.nextInt(3) == 1) {
                        board[y][x] = 164;
                    }
                    break;
                }
            case 172:
                {
                    // pipeMade records whether this step placed a 169 or 170. When it did, the
                    // flow logic below is skipped because this cell has just been consumed.
                    boolean pipeMade = false;
                    // Pipe conversion near a 177 junction.
                    if (BoardRules.hasAdjacentType(172, 177, y, x)) {
                        if (y < gridLastIndex && x < gridLastIndex && board[y][rightCol] == 177 && board[belowRow][x] == 177) {
                            if (y > 0) {
                                board[aboveRow][x] = 170;
                                pipeMade = true;
                                // southHit and northHit are set here and are never reset in this
                                // file. Together with westHit and eastHit, they gate mirrorExpertLevel.
                                southHit = true;
                            }
                            board[y][x] = 0;
                        } else if (y > 0 && x < gridLastIndex && board[y][rightCol] == 177 && board[aboveRow][x] == 177) {
                            if (y < gridLastIndex) {
                                board[belowRow][x] = 169;
                                pipeMade = true;
                                northHit = true;
                            }
                            board[y][x] = 0;
                        }
                    }
                    if (pipeMade && reflectLevel.value == 0) {
                        reflectLevel.value = 1;
                    }
                    if (westHit && eastHit && northHit && southHit && mirrorExpertLevel.value == 0) {
                        mirrorExpertLevel.value = 1;
                    }
                    // laserBeamLevel is raised the first time any 172 is processed.
                    if (laserBeamLevel.value == 0) {
                        laserBeamLevel.value = 1;
                    }
                    // frameCounter % 5 limits the hazard scans to one step in five.
                    if (frameCounter % 5L == 0L && photoSensorLevel.value == 0
                            && (BoardRules.hasNearType(172, 121, y, x) || BoardRules.hasNearType(172, 131, y, x))) {
                        photoSensorLevel.value = 1;
                    }
                    if (!pipeMade) {
                        boolean moved = false;
                        if (y > 0) {
                            // Pull: a shiftIdsB kind directly above drops into this cell and
                            // leaves 0 above. This overwrites the 172.
                            for (int tile : BoardBase.shiftIdsB) {
                                if (board[aboveRow][x] == tile) {
                                    board[y][x] = tile;
                                    board[aboveRow][x] = 0;
                                    moved = true;
                                    break;
                                }
                            }
                        }
                        if (y < gridLastIndex) {
                            // A shiftIdsA kind directly below is pulled up the same way. If both
                            // pulls happen, this one wins and the tile pulled from above is lost.
                            for (int tile : BoardBase.shiftIdsA) {
                                if (board[belowRow][x] == tile) {
                                    board[y][x] = tile;
                                    board[belowRow][x] = 0;
                                    moved = true;
                                    break;
                                }
                            }
                        }
                        if (!moved) {
                            int downRight2Type = 0;
                            boolean upRight;
                            // upRight just records whether a right neighbour exists. downRight
                            // records whether a cell two to the right exists.
                            if (x < gridLastIndex) {
                                upRight = true;
                            } else {
                                upRight = false;
                            }
                            boolean downRight;
                            if (x < gridCells - 2) {
                                downRight = true;
                            } else {
                                downRight = false;
                            }
                            int rightType;
                            if (upRight) {
                                rightType = board[y][rightCol];
                            } else {
                                rightType = 0;
                            }
                            if (downRight) {
                                downRight2Type = board[y][x + 2];
                            }
                            // One pass over solventIds classifies both the right cell and the cell
                            // two to the right.
                            boolean downRight2IsStop = false;
                            boolean rightIsStop = false;
                            for (int tile : BoardBase.solventIds) {
                                if (upRight && rightType == tile) {
                                    rightIsStop = true;
                                }
                                if (downRight && downRight2Type == tile) {
                                    downRight2IsStop = true;
                                }
                            }
                            // A 164 on the right is turned into 168 and this 172 clears. The flow
                            // is handed over to the 168 run.
                            if (upRight && rightType == 164) {
                                board[y][x] = 0;
                                board[y][rightCol] = 168;
                            } else {
                                if (upRight && (rightIsStop || rightType == 0 || rightType == 31 || rightType == 70
                                        || rightType == 172 || rightType == 6 || rightType == 7)) {
                                    // Flow right, bridging one more tile when possible.
                                    board[y][rightCol] = 172;
                                    // Also fills two to the right when that cell is free in the
                                    // same sense, so 172 can advance two columns in one step.
                                    if (downRight && (downRight2IsStop || downRight2Type == 0 || downRight2Type == 31
                                            || downRight2Type == 70 || downRight2Type == 172 || downRight2Type == 6
                                            || downRight2Type == 7)) {
                                        board[y][x + 2] = 172;
                                    }
                                    // This 172 stays in place when the cell to its left is 170 or
                                    // 169 and 177 sits two to the left.
                                    if (x > 1 && (board[y][leftCol] == 170 || board[y][leftCol] == 169)
                                            && board[y][x - 2] == 177) {
                                        break;
                                    }
                                    board[y][x] = 0;
                                    // After advancing, the new 172 on the right is cleared again
                                    // when the left cell is 0. A single 172 with nothing behind it
                                    // therefore vanishes.
                                    if (x < gridLastIndex && board[y][rightCol] == 172 && x > 0 && board[y][leftCol] == 0) {
                                        board[y][rightCol] = 0;
                                    }
                                    break;
                                }
                                // 16 on the right becomes 176, and also the cell two to the right
                                // when it is 16. This 172 clears.
                                if (upRight && rightType == 16) {
                                    board[y][rightCol] = 176;
                                    if (downRight && downRight2Type == 16) {
                                        board[y][x + 2] = 176;
                                    }
                                    board[y][x] = 0;
                                    break;
                                }
                                // Any other right kind, or the right edge, turns this 172 into 4.
                                // Only 4, 5, 164, 168 and 177 on the right avoid this.
                                if (upRight && rightType != 4 && rightType != 5 && rightType != 164
                                        && rightType != 168 && rightType != 177 || !upRight) {
                                    board[y][x] = 4;
                                    // evilLaserLevel is raised only when the blocking kind is one of
                                    // the listed ones.
                                    if (upRight && (rightType == 14 || rightType == 32 || rightType == 17
                                            || rightType == 27 || rightType == 79 || rightType == 96
                                            || rightType == 108 || rightType == 117 || rightType == 110
                                            || rightType == 104 || rightType == 106 || rightType == 22
                                            || rightType == 52 || rightType == 19 || rightType == 9
                                            || rightType == 24 || rightType == 20 || rightType == 25
                                            || rightType == 84 || rightType == 85 || rightType == 86
                                            || rightType == 92 || rightType == 13 || rightType == 35
                                            || rightType == 115) && evilLaserLevel.value == 0) {
                                        evilLaserLevel.value = 1;
                                    }
                                    break;
                                }
                                // 4, 5 or 177 on the right simply clears this 172.
                                if (upRight && (rightType == 4 || rightType == 5 || rightType == 177)) {
                                    board[y][x] = 0;
                                }
                            }
                        }
                    }
                    break;
                }
            case 176:
                // The same hazard scan as case 172, also gated to one step in five.
                if (frameCounter % 5L == 0L && photoSensorLevel.value == 0
                        && (BoardRules.hasNearType(176, 121, y, x) || BoardRules.hasNearType(176, 131, y, x))) {
                    photoSensorLevel.value = 1;
                }
                if (transparencyLevel.value == 0) {
                    transparencyLevel.value = 1;
                }
                // 176 always leaves 16 in its own cell. What it sends right depends on the
                // neighbour: 164 becomes 168, 16 becomes 176, and 0 becomes 172.
                if (x < gridLastIndex) {
                    if (board[y][rightCol] == 164) {
                        board[y][rightCol] = 168;
                        board[y][x] = 16;
                        break;
                    }
                    if (board[y][rightCol] == 16) {
                        board[y][rightCol] = 176;
                        board[y][x] = 16;
                        break;
                    }
                    if (board[y][rightCol] == 0) {
                        board[y][rightCol] = 172;
                        board[y][x] = 16;
                        break;
                    }
                    // For any other right kind, this cell reverts first. Then burnIds kinds
                    // become 4 and solventIds kinds become 172.
                    board[y][x] = 16;
                    for (int tile : BoardBase.burnIds) {
                        if (board[y][rightCol] == tile) {
                            board[y][rightCol] = 4;
                            break;
                        }
                    }
                    for (int tile : BoardBase.solventIds) {
                        if (board[y][rightCol] == tile) {
                            board[y][rightCol] = 172;
                            break;
                        }
                    }
                    break;
                }
                board[y][x] = 16;
                break;
            case 178:
                if (scratchFlags[55]) {
                    BoardRules.slideRight(178, y, x);
                }
                // 1-in-400 chance to turn into 1 when a 1 is within hasNearType reach.
                if (rng.nextInt(400) == 1 && BoardRules.hasNearType(178, 1, y, x)) {
                    board[y][x] = 1;
                    break;
                }
                // 1-in-1200 chance for a burst. sizeRoll 0..4 gives radius 3 (5 in 9), 5..7 gives
                // radius 2 (3 in 9), and 8 gives radius 4 (1 in 9). Half the time a diamond of 179
                // is placed, otherwise 180. An inner diamond one smaller is then set to 0, so only
                // a ring remains and this cell is cleared.
                if (rng.nextInt(1200) == 1 && BoardRules.hasNearType(178, 1, y, x)) {
                    int sizeRoll = rng.nextInt(9);
                    int radius;
                    if (sizeRoll < 5) {
                        radius = 3;
                    } else if (sizeRoll < 8) {
                        radius = 2;
                    } else {
                        radius = 4;
                    }
                    if (rng.nextInt(2) == 1) {
                        BoardRules.fillDiscExcept(179, y, x, radius, conductIds);
                    } else {
                        BoardRules.fillDiscExcept(180, y, x, radius, conductIds);
                    }
                    radius--;
                    BoardRules.fillDiscExcept(0, y, x, radius, conductIds);
                    break;
                }
                // A 1-in-3 chance per step to become 8 when a listed kind is within hasNearType
                // reach.
                if (rng.nextInt(3) == 1 && (BoardRules.hasNearType(178, 4, y, x)
                        || BoardRules.hasNearType(178, 5, y, x) || BoardRules.hasNearType(178, 6, y, x)
                        || BoardRules.hasNearType(178, 7, y, x) || BoardRules.hasNearType(178, 12, y, x)
                        || BoardRules.hasNearType(178, 64, y, x))) {
                    board[y][x] = 8;
                    break;
                }
                // nextInt(4) < 3 is 3 in 4. 178 trades places with a listed kind on its left, so
                // it moves left and that tile moves right.
                if (x > 0 && rng.nextInt(4) < 3) {
                    int leftType = board[y][leftCol];
                    if (leftType == 1 || leftType == 73 || leftType == 76 || leftType == 9 || leftType == 24
                            || leftType == 20 || leftType == 59 || leftType == 104 || leftType == 106
                            || leftType == 3 || leftType == 21 || leftType == 60 || leftType == 108
                            || leftType == 117 || leftType == 110 || leftType == 56 || leftType == 12
                            || leftType == 96 || leftType == 95 || leftType == 22 || leftType == 75
                            || leftType == 21 || leftType == 93 || leftType == 115 || leftType == 143
                            || leftType == 144 || leftType == 146 || leftType == 162 || leftType == 163
                            || leftType == 30 || leftType == 57) {
                        board[y][x] = board[y][leftCol];
                        board[y][leftCol] = 178;
                    }
                }
                if (board[y][x] == 178) {
                    int roll = rng.nextInt(4) + 1;
                    int rightType = 0;
                    if (x < gridLastIndex) {
                        rightType = board[y][rightCol];
                    }
                    // Empty space on the right is always taken. The other listed kinds are taken
                    // only half the time, and that nextInt(2) is drawn only when rightType is not
                    // 0.
                    if (x < gridLastIndex && (rightType == 0 || rng.nextInt(2) == 1 && (rightType == 113
                            || rightType == 8 || rightType == 31 || rightType == 70 || rightType == 147
                            || rightType == 72 || rightType == 18 || rightType == 58 || rightType == 52
                            || rightType == 19))) {
                        board[y][x] = board[y][rightCol];
                        board[y][rightCol] = 178;
                        break;
                    }
                    if (roll == 1) {
                        // This uses gridCells - 1 rather than limit. The kind below must be in the slip
                        // list for a swap. Any other kind stops the step.
                        if (y < gridCells - 1) {
                            int slip = board[belowRow][x];
                            if (slip != 0 && slip != 113 && slip != 1 && slip != 73 && slip != 76 && slip != 9
                                    && slip != 24 && slip != 20 && slip != 59 && slip != 8 && slip != 31
                                    && slip != 70 && slip != 147 && slip != 104 && slip != 106 && slip != 3
                                    && slip != 21 && slip != 60 && slip != 108 && slip != 117 && slip != 110
                                    && slip != 56 && slip != 12 && slip != 96 && slip != 95 && slip != 22
                                    && slip != 75 && slip != 21 && slip != 93 && slip != 72 && slip != 18
                                    && slip != 58 && slip != 52 && slip != 19 && slip != 115 && slip != 143
                                    && slip != 144 && slip != 146 && slip != 162 && slip != 163 && slip != 57) {
                                break;
                            }
                            board[y][x] = board[belowRow][x];
                            board[belowRow][x] = 178;
                        }
                        break;
                    }
                    if (roll == 2) {
                        if (y > 0) {
                            int slip = board[aboveRow][x];
                            if (slip != 0 && slip != 113 && slip != 1 && slip != 73 && slip != 76 && slip != 9
                                    && slip != 24 && slip != 20 && slip != 59 && slip != 8 && slip != 31
                                    && slip != 70 && slip != 147 && slip != 104 && slip != 106 && slip != 3
                                    && slip != 21 && slip != 60 && slip != 108 && slip != 117 && slip != 110
                                    && slip != 56 && slip != 12 && slip != 96 && slip != 95 && slip != 22
                                    && slip != 75 && slip != 21 && slip != 93 && slip != 72 && slip != 18
                                    && slip != 58 && slip != 52 && slip != 19 && slip != 115 && slip != 143
                                    && slip != 144 && slip != 146 && slip != 162 && slip != 163 && slip != 57) {
                                break;
                            }
                            board[y][x] = board[aboveRow][x];
                            board[aboveRow][x] = 178;
                        }
                        break;
                    }
                    if (roll == 3) {
                        // Rolls 3 and 4 jump two cells vertically through two empty cells and
                        // leave 0 behind. This is an overwrite, not a swap.
                        if (y < gridCells - 2 && board[belowRow][x] == 0 && board[y + 2][x] == 0) {
                            board[y][x] = 0;
                            board[y + 2][x] = 178;
                        }
                        break;
                    }
                    if (roll == 4 && y > 1 && board[aboveRow][x] == 0 && board[y - 2][x] == 0) {
                        board[y][x] = 0;
                        board[y - 2][x] = 178;
                    }
                }
                break;
            case 179:
                {
                    if (bubbleLevel.value == 0) {
                        bubbleLevel.value = 1;
                    }
                    // Each listed target kind within reach becomes 182. The reach is the 8
                    // surrounding cells plus straight lines out to 3 cells.
                    int[] targets = {56, 57, 95};
                    boolean converted = false;
                    // The conversion sweep has a 1-in-6 chance per step.
                    if (rng.nextInt(6) == 1) {
                        for (int target : targets) {
                            if (x > 0 && board[y][leftCol] == target) {
                                board[y][leftCol] = 182;
                                converted = true;
                            }
                            if (x < gridLastIndex && board[y][rightCol] == target) {
                                board[y][rightCol] = 182;
                                converted = true;
                            }
                            if (y > 0 && board[aboveRow][x] == target) {
                                board[aboveRow][x] = 182;
                                converted = true;
                            }
                            if (y < gridLastIndex && board[belowRow][x] == target) {
                                board[belowRow][x] = 182;
                                converted = true;
                            }
                            if (x > 0 && y > 0 && board[aboveRow][leftCol] == target) {
                                board[aboveRow][leftCol] = 182;
                                converted = true;
                            }
                            if (x > 0 && y < gridLastIndex && board[belowRow][leftCol] == target) {
                                board[belowRow][leftCol] = 182;
                                converted = true;
                            }
                            if (x < gridLastIndex && y > 0 && board[aboveRow][rightCol] == target) {
                                board[aboveRow][rightCol] = 182;
                                converted = true;
                            }
                            if (x < gridLastIndex && y < gridLastIndex && board[belowRow][rightCol] == target) {
                                board[belowRow][rightCol] = 182;
                                converted = true;
                            }
                            if (x > 1 && board[y][x - 2] == target) {
                                board[y][x - 2] = 182;
                                converted = true;
                            }
                            if (x < gridCells - 2 && board[y][x + 2] == target) {
                                board[y][x + 2] = 182;
                                converted = true;
                            }
                            if (y > 1 && board[y - 2][x] == target) {
                                board[y - 2][x] = 182;
                                converted = true;
                            }
                            if (y < gridCells - 2 && board[y + 2][x] == target) {
                                board[y + 2][x] = 182;
                                converted = true;
                            }
                            if (x > 2 && board[y][x - 3] == target) {
                                board[y][x - 3] = 182;
                                converted = true;
                            }
                            if (x < gridCells - 3 && board[y][x + 3] == target) {
                                board[y][x + 3] = 182;
                                converted = true;
                            }
                            if (y > 2 && board[y - 3][x] == target) {
                                board[y - 3][x] = 182;
                                converted = true;
                            }
                            if (y < gridCells - 3 && board[y + 3][x] == target) {
                                board[y + 3][x] = 182;
                                converted = true;
                            }
                        }
                    }
                    if (converted && cleanLevel.value == 0) {
                        cleanLevel.value = 1;
                    }
                    // 179 survives unless tick is a multiple of 6 or of 7, and then it turns into
                    // 181. For example, it turns at tick 6, 7, 12 and 14, but not at 5 or 8.
                    if (frameCounter % 6L != 0L && frameCounter % 7L != 0L) {
                        break;
                    }
                    board[y][x] = 181;
                    break;
                }
            // This case raises bubbleLevel too, not a flag of its own.
            case 180:
                {
                    if (bubbleLevel.value == 0) {
                        bubbleLevel.value = 1;
                    }
                    int[] targets = {56, 57, 95};
                    boolean converted = false;
                    // The same sweep as 179, with straight lines extended to 5 cells.
                    if (rng.nextInt(6) == 1) {
                        for (int target : targets) {
                            if (x > 0 && board[y][leftCol] == target) {
                                board[y][leftCol] = 182;
                                converted = true;
                            }
                            if (x < gridLastIndex && board[y][rightCol] == target) {
                                board[y][rightCol] = 182;
                                converted = true;
                            }
                            if (y > 0 && board[aboveRow][x] == target) {
                                board[aboveRow][x] = 182;
                                converted = true;
                            }
                            if (y < gridLastIndex && board[belowRow][x] == target) {
                                board[belowRow][x] = 182;
                                converted = true;
                            }
                            if (x > 0 && y > 0 && board[aboveRow][leftCol] == target) {
                                board[aboveRow][leftCol] = 182;
                                converted = true;
                            }
                            if (x > 0 && y < gridLastIndex && board[belowRow][leftCol] == target) {
                                board[belowRow][leftCol] = 182;
                                converted = true;
                            }
                            if (x < gridLastIndex && y > 0 && board[aboveRow][rightCol] == target) {
                                board[aboveRow][rightCol] = 182;
                                converted = true;
                            }
                            if (x < gridLastIndex && y < gridLastIndex && board[belowRow][rightCol] == target) {
                                board[belowRow][rightCol] = 182;
                                converted = true;
                            }
                            if (x > 1 && board[y][x - 2] == target) {
                                board[y][x - 2] = 182;
                                converted = true;
                            }
                            if (x < gridCells - 2 && board[y][x + 2] == target) {
                                board[y][x + 2] = 182;
                                converted = true;
                            }
                            if (y > 1 && board[y - 2][x] == target) {
                                board[y - 2][x] = 182;
                                converted = true;
                            }
                            if (y < gridCells - 2 && board[y + 2][x] == target) {
                                board[y + 2][x] = 182;
                                converted = true;
                            }
                            if (x > 2 && board[y][x - 3] == target) {
                                board[y][x - 3] = 182;
                                converted = true;
                            }
                            if (x < gridCells - 3 && board[y][x + 3] == target) {
                                board[y][x + 3] = 182;
                                converted = true;
                            }
                            if (y > 2 && board[y - 3][x] == target) {
                                board[y - 3][x] = 182;
                                converted = true;
                            }
                            if (y < gridCells - 3 && board[y + 3][x] == target) {
                                board[y + 3][x] = 182;
                                converted = true;
                            }
                            if (x > 3 && board[y][x - 4] == target) {
                                board[y][x - 4] = 182;
                                converted = true;
                            }
                            if (x < gridCells - 4 && board[y][x + 4] == target) {
                                board[y][x + 4] = 182;
                                converted = true;
                            }
                            if (y > 3 && board[y - 4][x] == target) {
                                board[y - 4][x] = 182;
                                converted = true;
                            }
                            if (y < gridCells - 4 && board[y + 4][x] == target) {
                                board[y + 4][x] = 182;
                                converted = true;
                            }
                            if (x > 4 && board[y][x - 5] == target) {
                                board[y][x - 5] = 182;
                                converted = true;
                            }
                            if (x < gridCells - 5 && board[y][x + 5] == target) {
                                board[y][x + 5] = 182;
                                converted = true;
                            }
                            if (y > 4 && board[y - 5][x] == target) {
                                board[y - 5][x] = 182;
                                converted = true;
                            }
                            if (y < gridCells - 5 && board[y + 5][x] == target) {
                                board[y + 5][x] = 182;
                                converted = true;
                            }
                        }
                    }
                    if (converted && cleanLevel.value == 0) {
                        cleanLevel.value = 1;
                    }
                    // 180 lasts longer: it turns into 181 only on multiples of 12 or 13.
                    if (frameCounter % 12L != 0L && frameCounter % 13L != 0L) {
                        break;
                    }
                    board[y][x] = 181;
                    break;
                }
            case 181:
                // nextInt(16) < 3 is a 3-in-16 chance per step to clear.
                if (rng.nextInt(16) < 3) {
                    board[y][x] = 0;
                }
                break;
            case 182:
                // A 1-in-16 chance per step to clear.
                if (rng.nextInt(16) == 1) {
                    board[y][x] = 0;
                }
                break;
            case 183:
                {
                    int direction = 0;
                    // 5 in 11 steps try to grow.
                    if (rng.nextInt(11) < 5) {
                        // Pick a growth direction along a supporting tile.
                        int pick = rng.nextInt(12);
                        int[] climb = BoardBase.reactionSeedIds;
                        int length = climb.length;
                        int index = 0;
                        while (index < length) {
                            int tile = climb[index];
                            // Directions: 1 left, 2 right, 3 up, 4 down, 5 down-left, 6 up-left, 7
                            // down-right, 8 up-right. Picks 0..7 grow orthogonally next to a
                            // diagonal support. Picks 8..11 grow into an empty diagonal next to an
                            // orthogonal support.
                            if (pick == 0 && x < gridLastIndex && y < gridLastIndex && board[belowRow][rightCol] == tile) {
                                direction = 4;
                                break;
                            }
                            if (pick == 1 && x < gridLastIndex && y > 0 && board[aboveRow][rightCol] == tile) {
                                direction = 3;
                                break;
                            }
                            if (pick == 2 && x > 0 && y < gridLastIndex && board[belowRow][leftCol] == tile) {
                                direction = 4;
                                break;
                            }
                            if (pick == 3 && x > 0 && y > 0 && board[aboveRow][leftCol] == tile) {
                                direction = 3;
                                break;
                            }
                            if (pick == 4 && y > 0 && x > 0 && board[aboveRow][leftCol] == tile) {
                                direction = 1;
                                break;
                            }
                            if (pick == 5 && y > 0 && x < gridLastIndex && board[aboveRow][rightCol] == tile) {
                                direction = 2;
                                break;
                            }
                            if (pick == 6 && y < gridLastIndex && x > 0 && board[belowRow][leftCol] == tile) {
                                direction = 1;
                            } else if (pick == 7 && y < gridLastIndex && x < gridLastIndex && board[belowRow][rightCol] == tile) {
                                direction = 2;
                            } else if (pick == 8 && y > 0 && x > 0
                                    && (board[aboveRow][x] == tile || board[y][leftCol] == tile)
                                    && board[aboveRow][leftCol] == 0) {
                                direction = 6;
                            } else if (pick == 9 && y < gridLastIndex && x > 0
                                    && (board[belowRow][x] == tile || board[y][leftCol] == tile)
                                    && board[belowRow][leftCol] == 0) {
                                direction = 5;
                            } else if (pick == 10 && y > 0 && x < gridLastIndex
                                    && (board[aboveRow][x] == tile || board[y][rightCol] == tile)
                                    && board[aboveRow][rightCol] == 0) {
                                direction = 8;
                            } else {
                                // The else branch handles pick 11 and also every failed pick. A
                                // failed pick moves on to the next climb tile instead of stopping.
                                if (pick != 11 || y >= gridLastIndex || x >= gridLastIndex
                                        || board[belowRow][x] != tile && board[y][rightCol] != tile
                                        || board[belowRow][rightCol] != 0) {
                                    index++;
                                    continue;
                                }
                                direction = 7;
                            }
                            break;
                        }
                        // Growth only writes into empty cells. A direction whose target is
                        // occupied does nothing.
                        if (direction == 1 && x > 0 && board[y][leftCol] == 0) {
                            board[y][leftCol] = 183;
                        }
                        if (direction == 2 && x < gridLastIndex && board[y][rightCol] == 0) {
                            board[y][rightCol] = 183;
                        }
                        if (direction == 3 && y > 0 && board[aboveRow][x] == 0) {
                            board[aboveRow][x] = 183;
                        }
                        if (direction == 4 && y < gridLastIndex && board[belowRow][x] == 0) {
                            board[belowRow][x] = 183;
                        }
                        if (direction == 5 && y < gridLastIndex && x > 0 && board[belowRow][leftCol] == 0) {
                            board[belowRow][leftCol] = 183;
                        }
                        if (direction == 6 && y > 0 && x > 0 && board[aboveRow][leftCol] == 0) {
                            board[aboveRow][leftCol] = 183;
                        }
                        if (direction == 7 && y < gridLastIndex && x < gridLastIndex && board[belowRow][rightCol] == 0) {
                            board[belowRow][rightCol] = 183;
                        }
                        if (direction == 8 && y > 0 && x < gridLastIndex && board[aboveRow][rightCol] == 0) {
                            board[aboveRow][rightCol] = 183;
                        }
                        if (direction > 0 && ivyLevel.value == 0) {
                            ivyLevel.value = 1;
                        }
                        // Occasionally grow a free-hanging strand on fixed columns.
                        if (rng.nextInt(60) == 1 && direction == 0 && (y == 2 || y == 5 || y == 7
                                || y == 10 || y == 12 || y == 15 || y == 17 || y == 20 || y == 24 || y == 27
                                || y == 30 || y == 32 || y == 35 || y == 37 || y == 39 || y == 43 || y == 45
                                || y == 48 || y == 50 || y == 52) && x < gridLastIndex && board[y][rightCol] == 0) {
                            // openBefore and openAfter count the run of 0 or 183 cells above and
                            // below in this column, not including this cell. stemLength counts the
                            // 183 tiles directly to the left.
                            int openBefore = 0;
                            int scanUp = y;
                            while (scanUp > 0) {
                                scanUp--;
                                if (board[scanUp][x] != 0 && board[scanUp][x] != 183) {
                                    break;
                                }
                                openBefore++;
                            }
                            int openAfter = 0;
                            int scanDown = y;
                            while (scanDown < gridLastIndex) {
                                scanDown++;
                                if (board[scanDown][x] != 0 && board[scanDown][x] != 183) {
                                    break;
                                }
                                openAfter++;
                            }
                            int stemLength = 0;
                            int scanStem = x;
                            while (scanStem > 0) {
                                scanStem--;
                                if (board[y][scanStem] != 183) {
                                    break;
                                }
                                stemLength++;
                            }
                            // The strand may always grow up to 3 long. Beyond that, it is capped
                            // at the smallest of 10, openAfter / 2 and openBefore / 2, minus 2 on
                            // odd rows. For example, with openBefore = 8, openAfter = 12 and even
                            // y, the cap is min(10, 6, 4) = 4.
                            if ((stemLength < 3
                                    || stemLength < Math.min(10, Math.min(openAfter / 2, openBefore / 2)) - y % 2 * 2)
                                    && x < gridLastIndex && board[y][rightCol] == 0) {
                                board[y][rightCol] = 183;
                            }
                        }
                        // 1 in 30 steps, it consumes each orthogonal neighbour that is 1. That
                        // neighbour becomes 183 one time in five and 0 otherwise.
                        if (rng.nextInt(30) == 1) {
                            if (y > 0 && board[aboveRow][x] == 1) {
                                if (rng.nextInt(5) == 1) {
                                    board[aboveRow][x] = 183;
                                    if (plantLevel.value == 0) {
                                        plantLevel.value = 1;
                                    }
                                } else {
                                    board[aboveRow][x] = 0;
                                }
                            }
                            if (x > 0 && board[y][leftCol] == 1) {
                                if (rng.nextInt(5) == 1) {
                                    board[y][leftCol] = 183;
                                    if (plantLevel.value == 0) {
                                        plantLevel.value = 1;
                                    }
                                } else {
                                    board[y][leftCol] = 0;
                                }
                            }
                            if (y < gridLastIndex && board[belowRow][x] == 1) {
                                if (rng.nextInt(5) == 1) {
                                    board[belowRow][x] = 183;
                                    if (plantLevel.value == 0) {
                                        plantLevel.value = 1;
                                    }
                                } else {
                                    board[belowRow][x] = 0;
                                }
                            }
                            if (x < gridLastIndex && board[y][rightCol] == 1) {
                                if (rng.nextInt(5) == 1) {
                                    board[y][rightCol] = 183;
                                    if (plantLevel.value == 0) {
                                        plantLevel.value = 1;
                                    }
                                } else {
                                    board[y][rightCol] = 0;
                                }
                            }
                        }
                        // 4 in 5 chance to become 41 near a listed kind. The later checks can
                        // still overwrite 41 on this step.
                        if (rng.nextInt(5) < 4 && (BoardRules.hasNearType(183, 4, y, x)
                                || BoardRules.hasNearType(183, 5, y, x) || BoardRules.hasNearType(183, 6, y, x)
                                || BoardRules.hasNearType(183, 7, y, x) || BoardRules.hasNearType(183, 12, y, x)
                                || BoardRules.hasNearType(183, 64, y, x))) {
                            board[y][x] = 41;
                        }
                        // reactRoll is in 0..11. Value 1 gives 45 near 45..48. Otherwise values
                        // 0..6 can give 74 or 145. 184 also needs reactRoll == 1, but that value
                        // is already taken by the 45 branch whenever a 45..48 is near.
                        int reactRoll = rng.nextInt(12);
                        if (reactRoll == 1 && (BoardRules.hasNearType(183, 45, y, x)
                                || BoardRules.hasNearType(183, 46, y, x) || BoardRules.hasNearType(183, 47, y, x)
                                || BoardRules.hasNearType(183, 48, y, x))) {
                            board[y][x] = 45;
                            if (plagueLevel.value == 0) {
                                plagueLevel.value = 1;
                            }
                        } else {
                            if (reactRoll < 7 && (scratchFlags[72] || scratchFlags[73])
                                    && (BoardRules.hasWideType(183, 72, y, x) || BoardRules.hasNearType(183, 73, y, x))) {
                                board[y][x] = 74;
                                break;
                            }
                            if (reactRoll < 7 && (scratchFlags[143] || scratchFlags[144])
                                    && (BoardRules.hasNearType(183, 143, y, x) || BoardRules.hasNearType(183, 144, y, x))) {
                                board[y][x] = 145;
                                break;
                            }
                            if (!scratchFlags[30] && !scratchFlags[17] && !scratchFlags[112]
                                    || !BoardRules.hasWideType(183, 30, y, x) && !BoardRules.hasWideType(183, 17, y, x)
                                    && !BoardRules.hasWideType(183, 112, y, x)
                                    || reactRoll != 1) {
                                break;
                            }
                            board[y][x] = 184;
                            if (freezePlantLevel.value == 0) {
                                freezePlantLevel.value = 1;
                            }
                        }
                    }
                    break;
                }
            case 184:
                {
                    // roll is in 1..600. A roll of 1 reverts to 183 when no 17 or 30 is in reach,
                    // and the heat checks below still apply.
                    int roll = rng.nextInt(600) + 1;
                    if (roll == 1 && !BoardRules.hasWideType(184, 17, y, x) && !BoardRules.hasWideType(184, 30, y, x)) {
                        board[y][x] = 183;
                    }
                    // Without a heat kind in hasWideType reach, nothing more happens. With one,
                    // rolls 501..600 give 1 and rolls 301..500 give 183.
                    if (!BoardRules.hasWideType(184, 4, y, x) && !BoardRules.hasWideType(184, 5, y, x)
                            && !BoardRules.hasWideType(184, 6, y, x) && !BoardRules.hasWideType(184, 7, y, x)
                            && !BoardRules.hasWideType(184, 64, y, x) && !BoardRules.hasWideType(184, 12, y, x)) {
                        break;
                    }
                    if (roll > 500) {
                        board[y][x] = 1;
                        break;
                    }
                    if (roll > 300 && roll <= 500) {
                        board[y][x] = 183;
                        if (thawPlantLevel.value == 0) {
                            thawPlantLevel.value = 1;
                        }
                    }
                    break;
                }
            case 190:
                // A 1-in-400 chance to clear before moving.
                if (rng.nextInt(400) == 1) {
                    board[y][x] = 0;
                    break;
                }
                if (board[y][x] == 190) {
                    int roll = rng.nextInt(12) + 1;
                    if (x < gridLastIndex && (board[y][rightCol] == 0 || board[y][rightCol] == 9 || board[y][rightCol] == 20
                            || board[y][rightCol] == 24 || board[y][rightCol] == 1)) {
                        board[y][x] = board[y][rightCol];
                        board[y][rightCol] = 190;
                        break;
                    }
                    if (roll == 1) {
                        if (y < gridLastIndex && (board[belowRow][x] == 0 || board[belowRow][x] == 9 || board[belowRow][x] == 20
                                || board[belowRow][x] == 24 || board[belowRow][x] == 1 || board[belowRow][x] == 76
                                || board[belowRow][x] == 73 || board[belowRow][x] == 59 || board[belowRow][x] == 12)) {
                            board[y][x] = board[belowRow][x];
                            board[belowRow][x] = 190;
                        }
                        break;
                    }
                    if (roll == 2) {
                        if (y > 0 && (board[aboveRow][x] == 0 || board[aboveRow][x] == 9 || board[aboveRow][x] == 20
                                || board[aboveRow][x] == 24 || board[aboveRow][x] == 1 || board[aboveRow][x] == 73
                                || board[aboveRow][x] == 76 || board[aboveRow][x] == 59 || board[aboveRow][x] == 12)) {
                            board[y][x] = board[aboveRow][x];
                            board[aboveRow][x] = 190;
                        }
                        break;
                    }
                    if (board[y][x] == 190) {
                        int rightType = 0;
                        if (x < gridLastIndex) {
                            rightType = board[y][rightCol];
                        }
                        // 190 can also swap right into 178, which is unique to this list.
                        if (x < gridLastIndex && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                || rightType == 59 || rightType == 72 || rightType == 73 || rightType == 76
                                || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 113
                                || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                || rightType == 47 || rightType == 48 || rightType == 178)) {
                            board[y][x] = board[y][rightCol];
                            board[y][rightCol] = 190;
                        }
                    }
                }
                break;
            case 197:
                // 197 turns into 198 whenever a 22 or 58 is within hasWideType reach.
                if (!BoardRules.hasWideType(197, 22, y, x) && !BoardRules.hasWideType(197, 58, y, x)) {
                    break;
                }
                board[y][x] = 198;
                if (rtgLevel.value == 0) {
                    rtgLevel.value = 1;
                }
                break;
            case 198:
                {
                    // 1-in-8 chance to revert when neither 22 nor 58 is in reach. It still
                    // converts neighbours on this step.
                    if (rng.nextInt(8) == 1 && !BoardRules.hasWideType(198, 22, y, x)
                            && !BoardRules.hasWideType(198, 58, y, x)) {
                        board[y][x] = 197;
                    }
                    // pick is in 0..3. Values 1, 2 and 3 give 88, 89 and 90, and 0 gives 91, so
                    // each product has a 1-in-4 chance.
                    int pick = rng.nextInt(4);
                    int product;
                    if (pick == 1) {
                        product = 88;
                    } else if (pick == 2) {
                        product = 89;
                    } else if (pick == 3) {
                        product = 90;
                    } else {
                        product = 91;
                    }
                    // Convert neighbouring 2 tiles into the picked product.
                    if (rng.nextInt(2) == 1) {
                        if (y > 0 && board[aboveRow][x] == 2) {
                            board[aboveRow][x] = product;
                        }
                        if (y < gridLastIndex && board[belowRow][x] == 2) {
                            board[belowRow][x] = product;
                        }
                        if (x > 0 && board[y][leftCol] == 2) {
                            board[y][leftCol] = product;
                        }
                        if (x < gridLastIndex && board[y][rightCol] == 2) {
                            board[y][rightCol] = product;
                        }
                    }
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Marks every 148 as lit, then spreads 148 into lit cells. A lit cell that is not 148 is
     * turned into 148 unless the board is busy or halted. The lit state is left unchanged while
     * rewindFlag or halted.
     */
    static public void refreshCells() {
        for (int y = 0; y < gridCells; y++) {
            for (int x = 0; x < gridCells; x++) {
                // blinkMask is set but never cleared for a 148 cell, so a 148 keeps its cell lit.
                if (board[y][x] == 148) {
                    blinkMask[y][x] = true;
                }
                if (blinkMask[y][x] && !rewindFlag && !pausedBeforeRewind) {
                    // && binds tighter than ||. The condition holds when waiting on the same turn,
                    // or when locked, or when pressure is 3 or more with clearDir at -1. In
                    // any of these cases, lit non-148 cells are un-lit instead of converted.
                    if (altBrush == emptyElement && drawing || paused || clearPress >= 3 && clearDir == -1) {
                        if (board[y][x] != 148) {
                            blinkMask[y][x] = false;
                        }
                    } else {
                        // indestructibleLevel is raised only when a cell is actually converted from
                        // another kind.
                        if (indestructibleLevel.value == 0 && board[y][x] != 148) {
                            indestructibleLevel.value = 1;
                        }
                        // A 1-in-30 chance, when a listed kind is adjacent, to clear a radius-3
                        // brush first. The cell is still set to 148 straight after, because the
                        // write on the next line comes last.
                        if (rng.nextInt(30) == 2 && (BoardRules.hasAdjacentType(148, 42, y, x)
                                || BoardRules.hasAdjacentType(148, 40, y, x)
                                || BoardRules.hasAdjacentType(148, 38, y, x)
                                || BoardRules.hasAdjacentType(148, 107, y, x)
                                || BoardRules.hasAdjacentType(148, 105, y, x))) {
                            BoardRules.paintBrush(0, y, x, 3);
                        }
                        board[y][x] = 148;
                    }
                }
            }
        }
    }


	/**
	 * Cellular-automaton step over the square grid board[gridCells][gridCells], rows indexed by i (0 at top) and
	 * columns by j; gridLastIndex is gridCells - 1. Cells are rewritten in place, so a cell changed earlier in a
	 * pass is seen in its new state by cells visited later in the same pass.
	 */


    /**
     * Runs one simulation tick. The first pass walks rows from the bottom up so that a cell moved
     * down into row i + 1 has already been visited and is not moved again this tick; the second
     * pass walks top-down for the same reason with upward movers. Reversing either loop direction
     * would let a single cell travel the whole column in one tick.
     */
    public static void updateGrid() {

        // Bottom-up pass: cells that move or spread downward
        for (int i = gridLastIndex; i >= 0; i--) {
            // iDown is the row below; every use of it is guarded by i < gridLastIndex, so it never indexes
            // past the grid.
            int iDown = i + 1;
            for (int j = gridLastIndex; j >= 0; j--) {
                int cell = board[i][j];
                // 91 swaps its way down through 2 cells one row per tick. With no 2 below it, it
                // turns into 89.
                if (cell == 91) {

                    // About one chance in 10000 per tick that 91 turns into 2 on its own, whatever
                    // lies below.
                    if (rng.nextInt(10000) == 1) {
                        board[i][j] = 2;
                    } else if (i < gridLastIndex && board[iDown][j] == 2) {

                        // About one in 120 it stops here as 2 instead of moving on. Both branches
                        // write 2 into the current cell; only the else branch also moves the 91
                        // down.
                        if (rng.nextInt(120) == 1) {
                            board[i][j] = 2;
                        } else {
                            board[i][j] = 2;
                            board[iDown][j] = 91;
                        }

                    } else {
                        board[i][j] = 89;
                    }

                } else if (cell == 196) {

                    // Any 196 present sets switchLevel once; the flag is only ever raised here,
                    // never cleared.
                    if (switchLevel.value == 0) {
                        switchLevel.value = 1;
                    }

                    if (rng.nextInt(10000) == 1) {
                        board[i][j] = 192;
                    } else if (i < gridLastIndex && board[iDown][j] == 192) {

                        if (rng.nextInt(120) == 1) {
                            board[i][j] = 192;
                        } else {
                            board[i][j] = 192;
                            board[iDown][j] = 196;
                        }

                    } else if (i < gridLastIndex && board[iDown][j] == 2) {

                        board[i][j] = 192;
                        board[iDown][j] = 91;

                    } else {
                        board[i][j] = 194;
                    }

                } else if (cell == 125) {

                    // 125 touching 177 can drop a 123 to its left (or 124 to its right) when the
                    // 177 cells sit both beside and below it, and then empties itself.
                    if (BoardRules.hasAdjacentType(125, 177, i, j)) {
                        // The j < gridLastIndex and i < gridLastIndex guards come first so the j + 1 and iDown reads
                        // stay inside the grid.
                        if (i < gridLastIndex && j < gridLastIndex && board[i][j + 1] == 177 && board[iDown][j] == 177) {
                            // At the left edge there is no column j - 1 for the 123, so only the
                            // current cell is cleared.
                            if (j > 0) {
                                board[i][j - 1] = 123;
                                if (reflectLevel.value == 0) {
                                    reflectLevel.value = 1;
                                }
                            }
                            board[i][j] = 0;
                        } else if (i < gridLastIndex && j > 0 && board[iDown][j] == 177 && board[i][j - 1] == 177) {
                            if (j < gridLastIndex) {
                                board[i][j + 1] = 124;
                                if (reflectLevel.value == 0) {
                                    reflectLevel.value = 1;
                                }
                            }
                            board[i][j] = 0;
                        }
                    }

                    // This runs even if the 177 branch above just cleared the cell, because it
                    // reads the cell below and not the current one.
                    if (i < gridLastIndex && board[iDown][j] == 0) {
                        board[iDown][j] = 125;
                        board[i][j] = 0;
                    } else if (i < gridLastIndex && board[iDown][j] == 16) {
                        board[iDown][j] = 129;
                        board[i][j] = 0;
                        if (transparencyLevel.value == 0) {
                            transparencyLevel.value = 1;
                        }
                    } else if (!BoardRules.hasAdjacentType(125, 122, i, j) && !BoardRules.hasAdjacentType(125, 120, i, j)
                            && !BoardRules.hasAdjacentType(125, 500, i, j) && !BoardRules.hasAdjacentType(125, 625, i, j)
                            && !BoardRules.hasAdjacentType(125, 16, i, j)) {
                        board[i][j] = 10;

                        // laserCircuitLevel is raised only when the new 10 has a 2 next to it.
                        if (laserCircuitLevel.value == 0 && BoardRules.hasAdjacentType(10, 2, i, j)) {
                            laserCircuitLevel.value = 1;
                        }

                    } else {
                        board[i][j] = 0;
                    }

                } else if (cell == 129) {

                    // 129 sinks through 16, leaving 16 behind. On reaching empty space it releases
                    // a 125 and leaves 16.
                    if (i < gridLastIndex && board[iDown][j] == 16) {
                        board[iDown][j] = 129;
                        board[i][j] = 16;
                    } else if (i < gridLastIndex && board[iDown][j] == 0) {
                        board[iDown][j] = 125;
                        board[i][j] = 16;
                    } else if (i < gridLastIndex && board[iDown][j] != 16 && !BoardRules.hasAdjacentType(129, 122, i, j)
                            && !BoardRules.hasAdjacentType(129, 120, i, j) && !BoardRules.hasAdjacentType(129, 500, i, j)
                            && !BoardRules.hasAdjacentType(129, 629, i, j) && !BoardRules.hasAdjacentType(129, 16, i, j)) {
                        board[i][j + 1] = 10;
                        board[i][j] = 16;
                    } else {
                        board[i][j] = 16;
                    }

                } else if (board[i][j] == 165) {

                    // Length of the run of 164/165 to the left and to the right
                    int leftRun = 0;
                    // leftRun and rightRun count the contiguous 164/165 cells on each side of j in
                    // this row, stopping at the grid edge. Example: the row 0,164,165[j],164,164,0
                    // gives leftRun 1 and rightRun 2.
                    int scanCol = j;

                    while (scanCol > 0) {
                        scanCol--;
                        if (board[i][scanCol] != 164 && board[i][scanCol] != 165) {
                            break;
                        }
                        leftRun++;
                    }

                    int rightRun = 0;
                    scanCol = j;

                    while (scanCol < gridLastIndex) {
                        scanCol++;
                        if (board[i][scanCol] != 164 && board[i][scanCol] != 165) {
                            break;
                        }
                        rightRun++;
                    }

                    boolean settled;

                    // A 165 leans diagonally toward the longer side of its run when the diagonal
                    // cell below belongs to the run, and otherwise falls straight down. On a tie
                    // it goes straight down.
                    if (leftRun > rightRun && i < gridLastIndex && j > 0
                            && (board[i + 1][j - 1] == 164 || board[i + 1][j - 1] == 165)) {
                        // One chance in three that the cell left behind turns into 164 as the 165
                        // moves on.
                        if (rng.nextInt(3) == 1) {
                            board[i][j] = 164;
                        }
                        board[i + 1][j - 1] = 165;
                        settled = true;
                    } else if (leftRun < rightRun && i < gridLastIndex && j < gridLastIndex
                            && (board[i + 1][j + 1] == 164 || board[i + 1][j + 1] == 165)) {
                        if (rng.nextInt(3) == 1) {
                            board[i][j] = 164;
                        }
                        board[i + 1][j + 1] = 165;
                        settled = true;
                    } else if (i < gridLastIndex && (board[i + 1][j] == 164 || board[i + 1][j] == 165)) {
                        if (rng.nextInt(3) == 1) {
                            board[i][j] = 164;
                        }
                        board[i + 1][j] = 165;
                        settled = true;
                    } else {
                        settled = false;
                    }

                    // This re-reads board[i][j], because the branch above may have just turned it
                    // into 164; only a cell still 165 drips here.
                    if (board[i][j] == 165 && i < gridLastIndex && (board[iDown][j] == 0 || board[iDown][j] == 169)) {

                        // One in 16 that the cell stops being 165 once it drips.
                        if (rng.nextInt(16) == 1) {
                            board[i][j] = 164;
                        }

                        // Places a 169 below only if no 169 lies at j - 1 or j - 2 on the row
                        // below. Each "j > x && ... || j <= x" clause is treated as true when that
                        // column is off the grid. The j + 1 and j + 2 clauses are always true,
                        // since j never exceeds last, so those cells are never checked.
                        if ((j > 0 && board[i + 1][j - 1] != 169 || j <= 0)
                                && (j > 1 && board[i + 1][j - 2] != 169 || j <= 1)
                                && (j > gridLastIndex && board[i + 1][j + 1] != 169 || j <= gridLastIndex)
                                && (j > gridCells - 2 && board[i + 1][j + 2] != 169 || j <= gridCells - 2)) {
                            board[iDown][j] = 169;
                        }

                    } else if (board[i][j] == 165 && i < gridLastIndex && (board[iDown][j] == 16 || board[iDown][j] == 173)) {

                        if (rng.nextInt(16) == 1) {
                            board[i][j] = 164;
                        }

                        if ((j > 0 && board[i + 1][j - 1] != 173 || j <= 0)
                                && (j > 1 && board[i + 1][j - 2] != 173 || j <= 1)
                                && (j > gridLastIndex && board[i + 1][j + 1] != 173 || j <= gridLastIndex)
                                && (j > gridCells - 2 && board[i + 1][j + 2] != 173 || j <= gridCells - 2)) {
                            board[iDown][j] = 173;
                        }

                    } else {

                        // Checks the cell below against the charring list (it turns into 4) and
                        // the dissolving list (it turns into 169). A cell already changed by the
                        // first loop can still match the second.
                        for (int type : BoardBase.burnIds) {
                            if (i < gridLastIndex && board[i + 1][j] == type) {
                                board[i + 1][j] = 4;
                                settled = true;
                                break;
                            }
                        }

                        for (int type : BoardBase.solventIds) {
                            if (i < gridLastIndex && board[i + 1][j] == type) {
                                board[i + 1][j] = 169;
                                settled = true;
                                break;
                            }
                        }

                        // A body of 165-family cells below also counts as settled, so this cell
                        // does not decay.
                        if (i < gridLastIndex && (board[iDown][j] == 167 || board[iDown][j] == 168 || board[iDown][j] == 165
                                || board[iDown][j] == 166)) {
                            settled = true;
                        }

                        // An unsettled 165 with nothing to act on turns into 164 one time in
                        // three.
                        if (!settled && rng.nextInt(3) == 1) {
                            board[i][j] = 164;
                        }

                    }

                } else if (board[i][j] == 169) {

                    // 169 touching a 177 pair places a 171 or 172 beside it and clears itself.
                    // westHit and eastHit are fields that stay set across ticks once either pass sets
                    // them.
                    boolean hosePlaced = false;

                    if (BoardRules.hasAdjacentType(169, 177, i, j)) {
                        if (i < gridLastIndex && j < gridLastIndex && board[i][j + 1] == 177 && board[iDown][j] == 177) {
                            if (j > 0) {
                                board[i][j - 1] = 171;
                                hosePlaced = true;
                                westHit = true;
                            }
                            board[i][j] = 0;
                        } else if (i < gridLastIndex && j > 0 && board[iDown][j] == 177 && board[i][j - 1] == 177) {
                            if (j < gridLastIndex) {
                                board[i][j + 1] = 172;
                                hosePlaced = true;
                                eastHit = true;
                            }
                            board[i][j] = 0;
                        }
                    }

                    if (hosePlaced && reflectLevel.value == 0) {
                        reflectLevel.value = 1;
                    }

                    // mirrorExpertLevel needs both hose kinds to have been placed (westHit and eastHit) plus
                    // southHit and northHit.
                    if (westHit && eastHit && southHit && northHit && mirrorExpertLevel.value == 0) {
                        mirrorExpertLevel.value = 1;
                    }

                    if (laserBeamLevel.value == 0) {
                        laserBeamLevel.value = 1;
                    }

                    // Checks near cells only on every fifth tick to keep the hasNearType scans
                    // cheap.
                    if (frameCounter % 5L == 0L && photoSensorLevel.value == 0
                            && (BoardRules.hasNearType(169, 121, i, j) || BoardRules.hasNearType(169, 131, i, j))) {
                        photoSensorLevel.value = 1;
                    }

                    // A 169 that placed a hose has already cleared itself, so it skips the flow
                    // logic below.
                    if (!hosePlaced) {

                        boolean pulled = false;

                        if (j > 0) {
                            // Pulls a listed type from the left, and then from the right, into
                            // this cell and empties the source. If both sides match, the
                            // right-hand type overwrites the left-hand one, and both sources are
                            // emptied.
                            for (int type : BoardBase.corrodeIds) {
                                if (board[i][j - 1] == type) {
                                    board[i][j] = type;
                                    board[i][j - 1] = 0;
                                    pulled = true;
                                    break;
                                }
                            }
                        }

                        if (j < gridLastIndex) {
                            for (int type : BoardBase.dissolveIds) {
                                if (board[i][j + 1] == type) {
                                    board[i][j] = type;
                                    board[i][j + 1] = 0;
                                    pulled = true;
                                    break;
                                }
                            }
                        }

                        if (!pulled) {

                            // Reads of positions off the grid fall back to 0. That is safe here
                            // only because each test that uses below or twoBelow also checks
                            // hasBelow or hasTwoBelow.
                            boolean hasBelow = i < gridLastIndex;
                            boolean hasTwoBelow = i < gridCells - 2;

                            int below = hasBelow ? board[iDown][j] : 0;
                            int twoBelow = hasTwoBelow ? board[i + 2][j] : 0;

                            boolean belowDissolves = false;
                            boolean twoBelowDissolves = false;

                            for (int type : BoardBase.solventIds) {
                                if (hasBelow && below == type) {
                                    belowDissolves = true;
                                }
                                if (hasTwoBelow && twoBelow == type) {
                                    twoBelowDissolves = true;
                                }
                            }

                            // Meeting 164 turns it into 165 and empties this cell.
                            if (hasBelow && below == 164) {
                                board[i][j] = 0;
                                board[i + 1][j] = 165;
                            } else if (hasBelow && (belowDissolves || below == 0 || below == 31 || below == 70
                                    || below == 169 || below == 6 || below == 7)) {
                                // Spreads into up to two cells below when they are empty,
                                // dissolvable or in the passable set.
                                board[iDown][j] = 169;
                                if (hasTwoBelow && (twoBelowDissolves || twoBelow == 0 || twoBelow == 31
                                        || twoBelow == 70 || twoBelow == 169 || twoBelow == 6 || twoBelow == 7)) {
                                    board[i + 2][j] = 169;
                                }

                                // The cell stays 169 only when it sits under a 171/172 hose that
                                // itself hangs from a 177, which makes it a steady source. The i
                                // <= 1 test comes first so that i - 2 is never read out of range.
                                if (i <= 1 || board[i - 1][j] != 171 && board[i - 1][j] != 172
                                        || board[i - 2][j] != 177) {
                                    board[i][j] = 0;
                                    // Also empties the 169 just written below when the cell above
                                    // is empty, which thins streams that are not fed.
                                    if (i < gridLastIndex && board[i + 1][j] == 169 && i > 0 && board[i - 1][j] == 0) {
                                        board[i + 1][j] = 0;
                                    }
                                }

                            } else if (hasBelow && below == 16) {

                                board[iDown][j] = 173;
                                if (hasTwoBelow && twoBelow == 16) {
                                    board[i + 2][j] = 173;
                                }
                                board[i][j] = 0;

                            } else if (hasBelow && below != 4 && below != 5 && below != 164 && below != 165
                                    && below != 177 || !hasBelow) {

                                board[i][j] = 4;

                                // evilLaserLevel is raised once the solidifying cell sits on any
                                // of the listed types.
                                if (hasBelow
                                        && (below == 14 ||
                                        below == 32 ||
                                        below == 17 ||
                                        below == 27 ||
                                        below == 79 ||
                                        below == 96 ||
                                        below == 108 ||
                                        below == 117 ||
                                        below == 110 ||
                                        below == 104 ||
                                        below == 106 ||
                                        below == 22 ||
                                        below == 52 ||
                                        below == 19 ||
                                        below == 9 ||
                                        below == 24 ||
                                        below == 20 ||
                                        below == 25 ||
                                        below == 84 ||
                                        below == 85 ||
                                        below == 86 ||
                                        below == 92 ||
                                        below == 13 ||
                                        below == 35 ||
                                        below == 115) && evilLaserLevel.value == 0) {
                                    evilLaserLevel.value = 1;
                                }

                            } else if (hasBelow && (below == 4 || below == 5 || below == 177)) {
                                board[i][j] = 0;
                            }

                        }

                    }

                } else if (board[i][j] == 173) {

                    // 173 sets transparencyLevel each tick it exists and always leaves 16 in its own place,
                    // whichever branch runs.
                    if (frameCounter % 5L == 0L
                            && photoSensorLevel.value == 0
                            && (BoardRules.hasNearType(173, 121, i, j) || BoardRules.hasNearType(173, 131, i, j))) {
                        photoSensorLevel.value = 1;
                    }

                    if (transparencyLevel.value == 0) {
                        transparencyLevel.value = 1;
                    }

                    if (i < gridLastIndex) {

                        // 164 below becomes 165, 16 below passes the 173 down, and empty space
                        // below becomes 169.
                        if (board[i + 1][j] == 164) {
                            board[i + 1][j] = 165;
                            board[i][j] = 16;
                        } else if (board[i + 1][j] == 16) {
                            board[i + 1][j] = 173;
                            board[i][j] = 16;
                        } else if (board[i + 1][j] == 0) {
                            board[i + 1][j] = 169;
                            board[i][j] = 16;
                        } else {

                            // With another cell below, it chars or dissolves the cell when that
                            // cell is on one of the lists.
                            board[i][j] = 16;

                            for (int type : BoardBase.burnIds) {
                                if (board[i + 1][j] == type) {
                                    board[i + 1][j] = 4;
                                    break;
                                }
                            }

                            for (int type : BoardBase.solventIds) {
                                if (board[i + 1][j] == type) {
                                    board[i + 1][j] = 169;
                                    break;
                                }
                            }

                        }

                    } else {

                        board[i][j] = 16;

                    }

                } else if (board[i][j] == 132) {

                    // 132 sinks through the listed types, swapping with them; below stays 0 on the
                    // bottom row, but the i < gridLastIndex guard means that value is never used.
                    int below = 0;
                    if (i < gridLastIndex) {
                        below = board[iDown][j];
                    }
                    if (i < gridLastIndex
                            && (below == 0 ||
                            below == 1 ||
                            below == 73 ||
                            below == 76 ||
                            below == 36 ||
                            below == 4 ||
                            below == 5 ||
                            below == 6 ||
                            below == 7 ||
                            below == 31 ||
                            below == 70 ||
                            below == 147 ||
                            below == 10 ||
                            below == 30 ||
                            below == 11 ||
                            below == 59 ||
                            below == 12 ||
                            below == 57 ||
                            below == 103 ||
                            below == 72 ||
                            below == 8 ||
                            below == 18 ||
                            below == 58 ||
                            below == 52 ||
                            below == 9 ||
                            below == 19 ||
                            below == 24 ||
                            below == 20 ||
                            below == 45 ||
                            below == 46 ||
                            below == 47 ||
                            below == 48 ||
                            below == 77 ||
                            below == 113 ||
                            below == 104 ||
                            below == 106 ||
                            below == 123 ||
                            below == 124 ||
                            below == 125 ||
                            below == 126 ||
                            below == 151 ||
                            below == 178 ||
                            below == 179 ||
                            below == 186 ||
                            below == 171 ||
                            below == 172 ||
                            below == 169 ||
                            below == 170)) {
                        int carried = board[iDown][j];
                        // These carried types are dropped to 0 and not lifted above the sinking
                        // cell.
                        if (carried == 10 || carried == 77 || carried == 4 || carried == 5 || carried == 6
                                || carried == 7 || carried == 31 || carried == 70 || carried == 147) {
                            carried = 0;
                        }

                        if (oscillatorLevel.value == 0) {
                            oscillatorLevel.value = 1;
                        }

                        board[iDown][j] = 132;
                        board[i][j] = carried;
                    } else if (i < gridLastIndex && board[iDown][j] != 132 || i >= gridLastIndex) {
                        board[i][j] = 133;
                    }

                } else if (board[i][j] == 151) {

                    // burnCount is a field. It is never reset here, so it grows each time a 151 is
                    // visited and raises the chance that every later 151 dies out.
                    burnCount++;

                    int iUp = i - 1;
                    int jLeft = j - 1;
                    int jRight = j + 1;

                    // Turns 18 in the four orthogonal neighbours into 44 and raises neonLevel
                    // and arcLightLevel.
                    if (i > 0 && board[iUp][j] == 18) {
                        board[iUp][j] = 44;
                        if (neonLevel.value == 0) {
                            neonLevel.value = 1;
                        }
                        if (arcLightLevel.value == 0) {
                            arcLightLevel.value = 1;
                        }
                    }

                    if (j > 0 && board[i][jLeft] == 18) {
                        board[i][jLeft] = 44;
                        if (neonLevel.value == 0) {
                            neonLevel.value = 1;
                        }
                        if (arcLightLevel.value == 0) {
                            arcLightLevel.value = 1;
                        }
                    }

                    if (i < gridLastIndex && board[iDown][j] == 18) {
                        board[iDown][j] = 44;
                        if (neonLevel.value == 0) {
                            neonLevel.value = 1;
                        }
                        if (arcLightLevel.value == 0) {
                            arcLightLevel.value = 1;
                        }
                    }

                    if (j < gridLastIndex && board[i][jRight] == 18) {
                        board[i][jRight] = 44;
                        if (neonLevel.value == 0) {
                            neonLevel.value = 1;
                        }
                        if (arcLightLevel.value == 0) {
                            arcLightLevel.value = 1;
                        }
                    }

                    // Chance of dying out this visit: 1/6 at the base, plus 1/3 once burnCount
                    // passes 100, plus 1/2 once it passes 160.
                    if (burnCount > 160 && rng.nextInt(2) == 1 || burnCount > 100 && rng.nextInt(3) == 1
                            || rng.nextInt(6) == 1) {
                        board[i][j] = 0;
                    } else {

                        // Each blocked flag is true only when that neighbour is inside the grid
                        // and not one of the passable types 0, 10, 88–91 or 150–154. An edge never
                        // blocks.
                        boolean blockedAbove = i > 0 && board[iUp][j] != 0 && board[iUp][j] != 151 && board[iUp][j] != 150
                                && board[iUp][j] != 152 && board[iUp][j] != 153 && board[iUp][j] != 154
                                && board[iUp][j] != 10 && board[iUp][j] != 88 && board[iUp][j] != 89 && board[iUp][j] != 90
                                && board[iUp][j] != 91;
                        boolean blockedBelow = i < gridLastIndex && board[iDown][j] != 0 && board[iDown][j] != 151 && board[iDown][j] != 150
                                && board[iDown][j] != 152 && board[iDown][j] != 153 && board[iDown][j] != 154
                                && board[iDown][j] != 10 && board[iDown][j] != 88 && board[iDown][j] != 89 && board[iDown][j] != 90
                                && board[iDown][j] != 91;
                        boolean blockedLeft = j > 0 && board[i][jLeft] != 0 && board[i][jLeft] != 151 && board[i][jLeft] != 150
                                && board[i][jLeft] != 152 && board[i][jLeft] != 153 && board[i][jLeft] != 154 && board[i][jLeft] != 10
                                && board[i][jLeft] != 88 && board[i][jLeft] != 89 && board[i][jLeft] != 90 && board[i][jLeft] != 91;
                        boolean blockedRight = j < gridLastIndex && board[i][jRight] != 0 && board[i][jRight] != 151 && board[i][jRight] != 150
                                && board[i][jRight] != 152 && board[i][jRight] != 153 && board[i][jRight] != 154 && board[i][jRight] != 10
                                && board[i][jRight] != 88 && board[i][jRight] != 89 && board[i][jRight] != 91 && board[i][jRight] != 90;

                        // A 151 with any blocked side turns into 10 (see the else branch). An
                        // unblocked 151 may spread.
                        if (!blockedAbove && !blockedBelow && !blockedLeft && !blockedRight) {

                            // Two chances in three of spreading, provided at least one neighbour
                            // is empty.
                            if (rng.nextInt(3) < 2 && BoardRules.hasAdjacentType(151, 0, i, j)) {

                                // Look for the nearest exposed 153/154 cell within 22 cells
                                int rowEnd = i + 22 < gridCells ? i + 22 : gridCells;
                                int colStart = j - 22 > 0 ? j - 22 : 0;
                                int colEnd = j + 22 < gridCells ? j + 22 : gridCells;
                                // 1000.0 starts above any distance in the window, so the first
                                // match always becomes the nearest.
                                double nearest = 1000.0;
                                int targetRow = 0;
                                int targetCol = 0;
                                boolean found = false;

                                for (int row = i - 22 > 0 ? i - 22 : 0; row < rowEnd; row++) {
                                    for (int col = colStart; col < colEnd; col++) {
                                        if ((board[row][col] == 153 || board[row][col] == 154)
                                                && (BoardRules.hasNeighbour(153, 0, row, col)
                                                        || BoardRules.hasNeighbour(154, 0, row, col))) {
                                            found = true;
                                            // Euclidean distance in cells. Ties are broken at
                                            // random, so equal targets are picked unevenly by scan
                                            // order.
                                            double dist = Math.sqrt((i - row) * (i - row) + (j - col) * (j - col));
                                            if (dist < nearest || dist == nearest && rng.nextInt(2) == 1) {
                                                nearest = dist;
                                                targetRow = row;
                                                targetCol = col;
                                            }
                                        }
                                    }
                                }

                                // With no target in range the 151 dies one time in seven.
                                if (!found) {
                                    if (rng.nextInt(7) == 0) {
                                        board[i][j] = 0;
                                    }
                                } else {

                                    if (arcLevel.value == 0) {
                                        arcLevel.value = 1;
                                    }

                                    // Spread towards the target, in one of eight directions by angle
                                    double angle = 180.0 - Math.atan2(targetRow - i, targetCol - j) * (180.0 / Math.PI);
                                    // atan2 returns values in [-180°, 180°], so the angle lands in
                                    // [0°, 360°]; the guard handles no value below 0.
                                    if (angle < 0.0) {
                                        angle += 360.0;
                                    }

                                    if (angle >= 0.0 && angle < 22.5 || angle >= 337.5 && angle <= 360.0) {
                                        if (j > 0 && board[i][jLeft] == 0) {
                                            board[i][jLeft] = 151;
                                        }
                                    } else if (angle >= 22.5 && angle < 67.5) {
                                        if (j > 0 && i < gridLastIndex && board[iDown][jLeft] == 0) {
                                            board[iDown][jLeft] = 151;
                                        }
                                    } else if (angle >= 67.5 && angle < 112.5) {
                                        // For a target straight below, it usually spreads
                                        // diagonally (down-right when the target is close, else
                                        // down-left) and only one time in six drops straight down,
                                        // moving itself.
                                        if (rng.nextInt(6) < 5) {
                                            if (nearest < 6.0 && rng.nextInt(3) == 1) {
                                                if (i < gridLastIndex && j < gridLastIndex && board[iDown][jRight] == 0) {
                                                    board[iDown][jRight] = 151;
                                                }
                                            } else if (i < gridLastIndex && j > 0 && board[iDown][jLeft] == 0) {
                                                board[iDown][jLeft] = 151;
                                            }
                                        } else if (i < gridLastIndex && board[iDown][j] == 0) {
                                            board[iDown][j] = 151;
                                            board[i][j] = 0;
                                        }
                                    } else if (angle >= 112.5 && angle < 157.5) {
                                        // i < gridCells is always true here, so board[iDown] is read with
                                        // no bottom-edge guard on the last row.
                                        if (j < gridLastIndex && i < gridCells && board[iDown][jRight] == 0) {
                                            board[iDown][jRight] = 151;
                                        }
                                    } else if (angle >= 157.5 && angle < 202.5) {
                                        if (j < gridLastIndex && board[i][jRight] == 0) {
                                            board[i][jRight] = 151;
                                        }
                                    } else if (angle >= 202.5 && angle < 247.5) {
                                        if (i > 0 && j < gridLastIndex && board[iUp][jRight] == 0) {
                                            board[iUp][jRight] = 151;
                                        }
                                    } else if (angle >= 247.5 && angle < 292.5) {
                                        if (rng.nextInt(6) < 5) {
                                            if (nearest < 6.0 && rng.nextInt(3) == 1) {
                                                if (i > 0 && j < gridLastIndex && board[iUp][jRight] == 0) {
                                                    board[iUp][jRight] = 151;
                                                }
                                            } else if (i > 0 && j > 0 && board[iUp][jLeft] == 0) {
                                                board[iUp][jLeft] = 151;
                                            }
                                        } else if (i > 0 && board[iUp][j] == 0) {
                                            board[iUp][j] = 151;
                                            board[i][j] = 0;
                                        }
                                    } else if (angle >= 292.5 && angle < 337.5 && i > 0 && j > 0 && board[iUp][jLeft] == 0) {
                                        board[iUp][jLeft] = 151;
                                    }

                                    // One time in twelve, an extra random spread into one
                                    // orthogonal empty cell, and the current cell is cleared even
                                    // if the spread is blocked.
                                    if (rng.nextInt(12) == 1) {

                                        int dir = rng.nextInt(4);

                                        if (dir == 0) {
                                            if (j > 0 && board[i][jLeft] == 0) {
                                                board[i][jLeft] = 151;
                                            }
                                            board[i][j] = 0;
                                        } else if (dir == 1) {
                                            if (i < gridLastIndex && board[iDown][j] == 0) {
                                                board[iDown][j] = 151;
                                            }
                                            board[i][j] = 0;
                                        } else if (dir == 2) {
                                            if (j < gridLastIndex && board[i][jRight] == 0) {
                                                board[i][jRight] = 151;
                                            }
                                            board[i][j] = 0;
                                        } else {
                                            if (dir == 3 && i > 0 && board[iUp][j] == 0) {
                                                board[iUp][j] = 151;
                                            }
                                            board[i][j] = 0;
                                        }
                                    }

                                }

                            }

                        } else {

                            // highVoltageLevel is raised when a blocked 151 has no 2 nearby and no 150 or
                            // 152 in the wider area.
                            if (highVoltageLevel.value == 0 && !BoardRules.hasNearType(151, 2, i, j)
                                    && !BoardRules.hasWideType(151, 150, i, j) && !BoardRules.hasWideType(151, 152, i, j)) {
                                highVoltageLevel.value = 1;
                            }
                            board[i][j] = 10;
                        }

                    }

                }

                // Count the pollution (33) cells around this one
                if (frameCounter % 2L == 0L || rewindCooldown > 0) {
                    lifeNeighbours[i][j] = 0;
                    if (i > 0 && board[i - 1][j] == 33) {
                        lifeNeighbours[i][j]++;
                    }
                    if (i < gridLastIndex && board[i + 1][j] == 33) {
                        lifeNeighbours[i][j]++;
                    }
                    if (j > 0 && board[i][j - 1] == 33) {
                        lifeNeighbours[i][j]++;
                    }
                    if (j < gridLastIndex && board[i][j + 1] == 33) {
                        lifeNeighbours[i][j]++;
                    }
                    if (j < gridLastIndex && i < gridLastIndex && board[i + 1][j + 1] == 33) {
                        lifeNeighbours[i][j]++;
                    }
                    if (i > 0 && j > 0 && board[i - 1][j - 1] == 33) {
                        lifeNeighbours[i][j]++;
                    }
                    if (i < gridLastIndex && j > 0 && board[i + 1][j - 1] == 33) {
                        lifeNeighbours[i][j]++;
                    }
                    if (i > 0 && j < gridLastIndex && board[i - 1][j + 1] == 33) {
                        lifeNeighbours[i][j]++;
                    }
                }

            }

        }

        // Top-down pass: cells that move or spread upward
        for (int i = 0; i < gridCells; i++) {
            int iUp = i - 1;
            int iDown = i + 1;
            for (int j = 0; j < gridCells; j++) {
                int jLeft = j - 1;
                int jRight = j + 1;
                int cell = board[i][j];

                // 90 mirrors 91 upward: it rises through 2 and otherwise becomes 88.
                if (cell == 90) {

                    if (rng.nextInt(10000) == 1) {
                        board[i][j] = 2;
                    } else if (i > 0 && board[iUp][j] == 2) {

                        if (rng.nextInt(120) == 1) {
                            board[i][j] = 2;
                        } else {
                            board[i][j] = 2;
                            board[iUp][j] = 90;
                        }

                    } else {
                        board[i][j] = 88;
                    }

                } else if (cell == 195) {

                    if (switchLevel.value == 0) {
                        switchLevel.value = 1;
                    }

                    if (rng.nextInt(10000) == 1) {
                        board[i][j] = 192;
                    } else if (i > 0 && board[iUp][j] == 192) {

                        if (rng.nextInt(120) == 1) {
                            board[i][j] = 192;
                        } else {
                            board[i][j] = 192;
                            board[iUp][j] = 195;
                        }

                    } else if (i > 0 && board[iUp][j] == 2) {

                        board[i][j] = 192;
                        board[iUp][j] = 90;

                    } else {
                        board[i][j] = 193;
                    }

                } else if (cell == 126) {

                    if (BoardRules.hasAdjacentType(126, 177, i, j)) {
                        if (i > 0 && j < gridLastIndex && board[i - 1][j] == 177 && board[i][j + 1] == 177) {
                            if (j > 0) {
                                board[i][jLeft] = 123;
                                if (reflectLevel.value == 0) {
                                    reflectLevel.value = 1;
                                }
                            }
                            board[i][j] = 0;
                        } else if (i > 0 && j > 0 && board[i - 1][j] == 177 && board[i][j - 1] == 177) {
                            if (j < gridLastIndex) {
                                board[i][j + 1] = 124;
                                if (reflectLevel.value == 0) {
                                    reflectLevel.value = 1;
                                }
                            }
                            board[i][j] = 0;
                        }
                    }

                    if (i > 0 && board[iUp][j] == 0) {
                        board[iUp][j] = 126;
                        board[i][j] = 0;
                    } else if (i > 0 && board[iUp][j] == 16) {
                        board[iUp][j] = 130;
                        board[i][j] = 0;
                        if (transparencyLevel.value == 0) {
                            transparencyLevel.value = 1;
                        }
                    } else if (!BoardRules.hasAdjacentType(126, 122, i, j) && !BoardRules.hasAdjacentType(126, 120, i, j)
                            && !BoardRules.hasAdjacentType(126, 500, i, j) && !BoardRules.hasAdjacentType(126, 626, i, j)
                            && !BoardRules.hasAdjacentType(126, 16, i, j)) {
                        board[i][j] = 10;

                        if (laserCircuitLevel.value == 0 && BoardRules.hasAdjacentType(10, 2, i, j)) {
                            laserCircuitLevel.value = 1;
                        }

                    } else {
                        board[i][j] = 0;
                    }

                } else if (cell == 130) {

                    if (i > 0 && board[iUp][j] == 16) {
                        board[iUp][j] = 130;
                        board[i][j] = 16;
                    } else if (i > 0 && board[iUp][j] == 0) {
                        board[iUp][j] = 126;
                        board[i][j] = 16;
                    } else if (i > 0 && board[iUp][j] != 16 && !BoardRules.hasAdjacentType(130, 122, i, j)
                            && !BoardRules.hasAdjacentType(130, 120, i, j) && !BoardRules.hasAdjacentType(130, 500, i, j)
                            && !BoardRules.hasAdjacentType(130, 630, i, j) && !BoardRules.hasAdjacentType(130, 16, i, j)) {
                        // Unlike the 129 case, this write is guarded against the grid edge, but it
                        // goes to the left instead of the right.
                        if (j > 0) {
                            board[i][jLeft] = 10;
                        }
                        board[i][j] = 16;
                    } else {
                        board[i][j] = 16;
                    }

                } else if (board[i][j] == 166) {

                    // Length of the run of 164/166 to the left and to the right
                    int leftRun = 0;
                    int scanCol = j;

                    while (scanCol > 0) {
                        scanCol--;
                        if (board[i][scanCol] != 164 && board[i][scanCol] != 166) {
                            break;
                        }
                        leftRun++;
                    }

                    int rightRun = 0;
                    scanCol = j;

                    while (scanCol < gridLastIndex) {
                        scanCol++;
                        if (board[i][scanCol] != 164 && board[i][scanCol] != 166) {
                            break;
                        }
                        rightRun++;
                    }

                    boolean settled;

                    if (leftRun > rightRun && i > 0 && j > 0
                            && (board[i - 1][j - 1] == 164 || board[i - 1][j - 1] == 166)) {
                        if (rng.nextInt(3) == 1) {
                            board[i][j] = 164;
                        }
                        board[i - 1][j - 1] = 166;
                        settled = true;
                    } else if (leftRun < rightRun && i > 0 && j < gridLastIndex
                            && (board[i - 1][j + 1] == 164 || board[i - 1][j + 1] == 166)) {
                        if (rng.nextInt(3) == 1) {
                            board[i][j] = 164;
                        }
                        board[i - 1][j + 1] = 166;
                        settled = true;
                    } else if (i > 0 && (board[i - 1][j] == 164 || board[i - 1][j] == 166)) {
                        if (rng.nextInt(3) == 1) {
                            board[i][j] = 164;
                        }
                        board[i - 1][j] = 166;
                        settled = true;
                    } else {
                        settled = false;
                    }

                    if (board[i][j] == 166 && i > 0 && (board[iUp][j] == 0 || board[iUp][j] == 170)) {

                        if (rng.nextInt(16) == 1) {
                            board[i][j] = 164;
                        }

                        // The j + 1 and j + 2 clauses are again always true, as in the 165 case,
                        // so only the left columns are checked.
                        if ((j > 0 && board[iUp][j - 1] != 170 || j <= 0) && (j > 1 && board[iUp][j - 2] != 170 || j <= 1)
                                && (j > gridLastIndex && board[iUp][j + 1] != 170 || j <= gridLastIndex)
                                && (j > gridCells - 2 && board[iUp][j + 2] != 170 || j <= gridCells - 2)) {
                            board[iUp][j] = 170;
                        }

                    } else if (board[i][j] == 166 && i > 0 && (board[iUp][j] == 16 || board[iUp][j] == 174)) {

                        if (rng.nextInt(16) == 1) {
                            board[i][j] = 164;
                        }

                        if ((j > 0 && board[iUp][j - 1] != 174 || j <= 0) && (j > 1 && board[iUp][j - 2] != 174 || j <= 1)
                                && (j > gridLastIndex && board[iUp][j + 1] != 174 || j <= gridLastIndex)
                                && (j > gridCells - 2 && board[iUp][j + 2] != 174 || j <= gridCells - 2)) {
                            board[iUp][j] = 174;
                        }
                    } else {

                        for (int type : BoardBase.burnIds) {
                            if (i > 0 && board[iUp][j] == type) {
                                board[iUp][j] = 4;
                                settled = true;
                                break;
                            }
                        }

                        for (int type : BoardBase.solventIds) {
                            if (i > 0 && board[iUp][j] == type) {
                                board[iUp][j] = 170;
                                settled = true;
                                break;
                            }
                        }

                        if (i > 0 && (board[iUp][j] == 167 || board[iUp][j] == 168 || board[iUp][j] == 165
                                || board[iUp][j] == 166)) {
                            settled = true;
                        }

                        if (!settled && rng.nextInt(3) == 1) {
                            board[i][j] = 164;
                        }

                    }

                } else if (board[i][j] == 170) {

                    boolean hosePlaced = false;

                    if (BoardRules.hasAdjacentType(170, 177, i, j)) {
                        if (i > 0 && j < gridLastIndex && board[i - 1][j] == 177 && board[i][j + 1] == 177) {
                            if (j > 0) {
                                board[i][jLeft] = 171;
                                hosePlaced = true;
                                westHit = true;
                            }
                            board[i][j] = 0;
                        } else if (i > 0 && j > 0 && board[i - 1][j] == 177 && board[i][j - 1] == 177) {
                            if (j < gridLastIndex) {
                                board[i][j + 1] = 172;
                                hosePlaced = true;
                                eastHit = true;
                            }
                            board[i][j] = 0;
                        }
                    }

                    if (hosePlaced && reflectLevel.value == 0) {
                        reflectLevel.value = 1;
                    }

                    if (westHit && eastHit && southHit && northHit && mirrorExpertLevel.value == 0) {
                        mirrorExpertLevel.value = 1;
                    }

                    if (laserBeamLevel.value == 0) {
                        laserBeamLevel.value = 1;
                    }

                    // This checks around 172 and not 170, unlike the 169 case, which checks around
                    // its own type.
                    if (frameCounter % 5L == 0L && photoSensorLevel.value == 0
                            && (BoardRules.hasNearType(172, 121, i, j) || BoardRules.hasNearType(172, 131, i, j))) {
                        photoSensorLevel.value = 1;
                    }

                    if (!hosePlaced) {

                        boolean pulled = false;

                        if (j > 0) {
                            for (int type : BoardBase.corrodeIds) {
                                if (board[i][j - 1] == type) {
                                    board[i][j] = type;
                                    board[i][j - 1] = 0;
                                    pulled = true;
                                    break;
                                }
                            }
                        }

                        if (j < gridLastIndex) {
                            for (int type : BoardBase.dissolveIds) {
                                if (board[i][j + 1] == type) {
                                    board[i][j] = type;
                                    board[i][j + 1] = 0;
                                    pulled = true;
                                    break;
                                }
                            }
                        }

                        if (!pulled) {

                            boolean hasAbove = i > 0;
                            boolean hasTwoAbove = i > 1;

                            int above = hasAbove ? board[iUp][j] : 0;
                            int twoAbove = hasTwoAbove ? board[i - 2][j] : 0;

                            boolean aboveDissolves = false;
                            boolean twoAboveDissolves = false;

                            for (int type : BoardBase.solventIds) {
                                if (hasAbove && above == type) {
                                    aboveDissolves = true;
                                }
                                if (hasTwoAbove && twoAbove == type) {
                                    twoAboveDissolves = true;
                                }
                            }

                            if (hasAbove && above == 164) {
                                board[i][j] = 0;
                                board[iUp][j] = 166;
                            } else if (hasAbove && (aboveDissolves || above == 0 || above == 31 || above == 70
                                    || above == 170 || above == 6 || above == 7)) {
                                board[iUp][j] = 170;
                                if (hasTwoAbove && (twoAboveDissolves || twoAbove == 0 || twoAbove == 31
                                        || twoAbove == 70 || twoAbove == 170 || twoAbove == 6 || twoAbove == 7)) {
                                    board[i - 2][j] = 170;
                                }

                                // Stays as a fed source only when it has a hose below that hangs
                                // from a 177; the i >= gridCells - 2 test keeps i + 2 in range.
                                if (i >= gridCells - 2 || board[i + 1][j] != 171 && board[i + 1][j] != 172
                                        || board[i + 2][j] != 177) {
                                    board[i][j] = 0;
                                    if (i > 0 && board[i - 1][j] == 170 && i < gridLastIndex && board[i + 1][j] == 0) {
                                        board[i - 1][j] = 0;
                                    }
                                }

                            } else if (hasAbove && above == 16) {

                                board[iUp][j] = 174;
                                if (hasTwoAbove && twoAbove == 16) {
                                    board[i - 2][j] = 174;
                                }
                                board[i][j] = 0;

                            } else if (hasAbove && above != 4 && above != 5 && above != 164 && above != 166
                                    && above != 177 || !hasAbove) {
                                board[i][j] = 4;

                                if (hasAbove
                                        && (above == 14 ||
                                        above == 32 ||
                                        above == 17 ||
                                        above == 27 ||
                                        above == 79 ||
                                        above == 96 ||
                                        above == 108 ||
                                        above == 117 ||
                                        above == 110 ||
                                        above == 104 ||
                                        above == 106 ||
                                        above == 22 ||
                                        above == 52 ||
                                        above == 19 ||
                                        above == 9 ||
                                        above == 24 ||
                                        above == 20 ||
                                        above == 25 ||
                                        above == 84 ||
                                        above == 85 ||
                                        above == 86 ||
                                        above == 92 ||
                                        above == 13 ||
                                        above == 35 ||
                                        above == 115) && evilLaserLevel.value == 0) {
                                    evilLaserLevel.value = 1;
                                }

                            } else if (hasAbove && (above == 4 || above == 5 || above == 177)) {
                                board[i][j] = 0;
                            }

                        }

                    }

                } else if (board[i][j] == 174) {

                    if (frameCounter % 5L == 0L
                            && photoSensorLevel.value == 0
                            && (BoardRules.hasNearType(174, 121, i, j) || BoardRules.hasNearType(174, 131, i, j))) {
                        photoSensorLevel.value = 1;
                    }

                    if (transparencyLevel.value == 0) {
                        transparencyLevel.value = 1;
                    }

                    if (i > 0) {

                        if (board[iUp][j] == 164) {
                            board[iUp][j] = 166;
                            board[i][j] = 16;
                        } else if (board[iUp][j] == 16) {
                            board[iUp][j] = 174;
                            board[i][j] = 16;
                        } else if (board[iUp][j] != 0) {

                            board[i][j] = 16;

                            for (int type : BoardBase.burnIds) {
                                if (board[iUp][j] == type) {
                                    board[iUp][j] = 4;
                                    break;
                                }
                            }

                            for (int type : BoardBase.solventIds) {
                                if (board[iUp][j] == type) {
                                    board[iUp][j] = 170;
                                    break;
                                }
                            }

                        } else {
                            board[iUp][j] = 170;
                            board[i][j] = 16;
                        }

                    } else {

                        board[i][j] = 16;

                    }

                } else if (cell == 133) {

                    int above = 0;
                    if (i > 0) {
                        above = board[iUp][j];
                    }

                    if (i > 0
                            && (above == 0 ||
                            above == 1 ||
                            above == 73 ||
                            above == 76 ||
                            above == 36 ||
                            above == 4 ||
                            above == 5 ||
                            above == 6 ||
                            above == 7 ||
                            above == 31 ||
                            above == 70 ||
                            above == 10 ||
                            above == 30 ||
                            above == 11 ||
                            above == 59 ||
                            above == 12 ||
                            above == 57 ||
                            above == 103 ||
                            above == 72 ||
                            above == 8 ||
                            above == 147 ||
                            above == 18 ||
                            above == 58 ||
                            above == 52 ||
                            above == 9 ||
                            above == 19 ||
                            above == 24 ||
                            above == 20 ||
                            above == 45 ||
                            above == 46 ||
                            above == 47 ||
                            above == 48 ||
                            above == 77 ||
                            above == 113 ||
                            above == 104 ||
                            above == 106 ||
                            above == 123 ||
                            above == 124 ||
                            above == 125 ||
                            above == 126 ||
                            above == 151 ||
                            above == 178 ||
                            above == 179 ||
                            above == 186 ||
                            above == 171 ||
                            above == 172 ||
                            above == 169 ||
                            above == 170)) {
                        int carried = board[iUp][j];
                        if (carried == 10 || carried == 77 || carried == 4 || carried == 5 || carried == 6
                                || carried == 7 || carried == 31 || carried == 70 || carried == 147) {
                            carried = 0;
                        }

                        board[iUp][j] = 133;
                        board[i][j] = carried;

                    } else if (i > 0 && board[iUp][j] != 133 || i <= 0) {
                        board[i][j] = 132;
                    }

                } else if (cell == 33) {

                    if (aliveLevel.value == 0) {
                        aliveLevel.value = 1;
                    }
                    if (BoardRules.hasNearType(33, 4, i, j) || BoardRules.hasNearType(33, 5, i, j)
                            || BoardRules.hasNearType(33, 6, i, j) || BoardRules.hasNearType(33, 7, i, j)
                            || BoardRules.hasNearType(33, 26, i, j) || BoardRules.hasNearType(33, 12, i, j)
                            || BoardRules.hasNearType(33, 10, i, j)) {
                        board[i][j] = 5;
                    } else if (BoardRules.hasWideType(33, 72, i, j) || BoardRules.hasNearType(33, 73, i, j)) {
                        board[i][j] = 74;
                    } else if (BoardRules.hasNearType(33, 143, i, j) || BoardRules.hasNearType(33, 144, i, j)) {
                        board[i][j] = 145;

                    } else {

                        // Survives with two or three pollution neighbours
                        if (lifeNeighbours[i][j] != 2 && lifeNeighbours[i][j] != 3) {
                            board[i][j] = 0;
                        } else {
                            board[i][j] = 33;
                        }

                        // A surviving 33 converts neighbouring 1, 14 or 183 cells into 33. Each
                        // test re-reads board[i][j], but it stays 33 throughout this block.
                        if (j > 0 && board[i][jLeft] == 1 && board[i][j] == 33) {
                            board[i][jLeft] = 33;
                        }

                        if (j < gridLastIndex && board[i][jRight] == 1 && board[i][j] == 33) {
                            board[i][jRight] = 33;
                        }

                        if (i > 0 && board[iUp][j] == 1 && board[i][j] == 33) {
                            board[iUp][j] = 33;
                        }

                        if (i < gridLastIndex && board[iDown][j] == 1 && board[i][j] == 33) {
                            board[iDown][j] = 33;
                        }

                        if (i > 0 && j > 0 && board[iUp][jLeft] == 1 && board[i][j] == 33) {
                            board[iUp][jLeft] = 33;
                        }

                        if (i < gridLastIndex && j > 0 && board[iDown][jLeft] == 1 && board[i][j] == 33) {
                            board[iDown][jLeft] = 33;
                        }

                        if (i > 0 && j < gridLastIndex && board[iUp][jRight] == 1 && board[i][j] == 33) {
                            board[iUp][jRight] = 33;
                        }

                        if (i < gridLastIndex && j < gridLastIndex && board[iDown][jRight] == 1 && board[i][j] == 33) {
                            board[iDown][jRight] = 33;
                        }

                        if (j > 0 && board[i][jLeft] == 14 && board[i][j] == 33) {
                            board[i][jLeft] = 33;
                        }

                        if (j < gridLastIndex && board[i][jRight] == 14 && board[i][j] == 33) {
                            board[i][jRight] = 33;
                        }

                        if (i > 0 && board[iUp][j] == 14 && board[i][j] == 33) {
                            board[iUp][j] = 33;
                        }

                        if (i < gridLastIndex && board[iDown][j] == 14 && board[i][j] == 33) {
                            board[iDown][j] = 33;
                        }

                        if (i > 0 && j > 0 && board[iUp][jLeft] == 14 && board[i][j] == 33) {
                            board[iUp][jLeft] = 33;
                        }

                        if (i < gridLastIndex && j > 0 && board[iDown][jLeft] == 14 && board[i][j] == 33) {
                            board[iDown][jLeft] = 33;
                        }

                        if (i > 0 && j < gridLastIndex && board[iUp][jRight] == 14 && board[i][j] == 33) {
                            board[iUp][jRight] = 33;
                        }

                        if (i < gridLastIndex && j < gridLastIndex && board[iDown][jRight] == 14 && board[i][j] == 33) {
                            board[iDown][jRight] = 33;
                        }

                        if (j > 0 && board[i][jLeft] == 183 && board[i][j] == 33) {
                            board[i][jLeft] = 33;
                        }

                        if (j < gridLastIndex && board[i][jRight] == 183 && board[i][j] == 33) {
                            board[i][jRight] = 33;
                        }

                        if (i > 0 && board[iUp][j] == 183 && board[i][j] == 33) {
                            board[iUp][j] = 33;
                        }

                        if (i < gridLastIndex && board[iDown][j] == 183 && board[i][j] == 33) {
                            board[iDown][j] = 33;
                        }

                        if (i > 0 && j > 0 && board[iUp][jLeft] == 183 && board[i][j] == 33) {
                            board[iUp][jLeft] = 33;
                        }

                        if (i < gridLastIndex && j > 0 && board[iDown][jLeft] == 183 && board[i][j] == 33) {
                            board[iDown][jLeft] = 33;
                        }

                        if (i > 0 && j < gridLastIndex && board[iUp][jRight] == 183 && board[i][j] == 33) {
                            board[iUp][jRight] = 33;
                        }

                        if (i < gridLastIndex && j < gridLastIndex && board[iDown][jRight] == 183 && board[i][j] == 33) {
                            board[iDown][jRight] = 33;
                        }

                    }

                }

                // Once a cell has held 148 it stays marked in cycled until it is cleared under the
                // hold conditions below.
                if (cell == 148) {
                    blinkMask[i][j] = true;
                }

                // A marked cell is reset to 148 every tick unless the lock, freeze or hold
                // conditions apply. While held, a marked cell that is no longer 148 loses its mark
                // for good.
                if (blinkMask[i][j] && !rewindFlag && !pausedBeforeRewind) {

                    if (altBrush == emptyElement && drawing || rewindState != 0 || paused || clearPress >= 3 && clearDir == -1
                            || loadFlash != 0) {
                        if (board[i][j] != 148) {
                            blinkMask[i][j] = false;
                        }
                    } else {
                        if (indestructibleLevel.value == 0 && board[i][j] != 148) {
                            indestructibleLevel.value = 1;
                        }
                        board[i][j] = 148;
                    }

                }

            }

        }

        // The extra step runs after both passes, so it sees this tick's final grid.
        if (scratchFlags[142]) {
            sweepGrid();
        }

    }


	// Updates the board rows and cells, sweeps the columns and grid,
	// and checks the score thresholds for the achievements.


	/**
	 * Resets every per-tick counter and the flag before the row pass, so the achievement
	 * thresholds below compare one tick's totals, never a running sum.
	 */
	public static void updateBoard() {
		pulseCount = 0;
		moveCount = 0;
		sinkCount = 0;
		tile62Count = 0;
		pendingCount = 0;
		burnCount = 0;
		actionCount = 0;
		pulseEnabled = false;

		// Clears visited marks and turns every 148 cell back to 0 across the padded gridCells + 3
		// extent, then drops needsClear so this runs once per request.
		if (needsClear) {
			for (int y = 0; y < gridCells + 3; y++) {
				for (int x = 0; x < gridCells + 3; x++) {
					blinkMask[y][x] = false;
					if (board[y][x] == 148) {
						board[y][x] = 0;
					}
				}
			}
			needsClear = false;
		}

		// Alternate the row order on every tick
		if (frameCounter % 2 == 0) {
			// Every tenth tick is also even, so scratchFlags is reset to only index 0 set just before
			// a bottom-up pass.
			if (frameCounter % 10 == 0) {
				Arrays.fill(scratchFlags, false);
				scratchFlags[0] = true;
			}
			for (int r = gridLastIndex; r >= 0; r--) {
				updateRow(r);
			}
		} else {
			for (int r = 0; r < gridCells; r++) {
				updateRow(r);
			}
		}

		if (actionCount > 1400 && bigBang2Level.value == 0) bigBang2Level.value = 1;
		if (pulseCount > 1500 && soakLevel.value == 0) soakLevel.value = 1;
		if (pendingCount > 2300 && epidemicLevel.value == 0) epidemicLevel.value = 1;
		if (tile62Count > 300 && scienceLevel.value == 0) scienceLevel.value = 1;
		// Counts cells holding 200 or 201 with two 202 cells to their left; column starts at 2 so
		// c - 2 stays in range.
		if (mushroomFarmLevel.value == 0 && frameCounter % 14 == 0 && scratchFlags[202]) {
			int farmCount = 0;
			for (int r = 0; r < gridCells; r++) {
				for (int c = 2; c < gridCells; c++) {
					if ((board[r][c] == 201 || board[r][c] == 200) 
					&& board[r][c - 1] == 202 && board[r][c - 2] == 202) {
						farmCount++;
					}
				}
			}
			if (farmCount >= 35) mushroomFarmLevel.value = 1;
		}
	}

	public static void sweepRows() {
		fireCount = 0;
		if (needsClearB) {
			for (int y = 0; y < gridCells + 3; y++) {
				for (int x = 0; x < gridCells + 3; x++) {
					blinkMask[y][x] = false;
					if (board[y][x] == 148) {
						board[y][x] = 0;
					}
				}
			}
			needsClearB = false;
		}

		if (frameCounter % 2 == 0) {
			for (int r = gridLastIndex; r >= 0; r--) {
				updateRow2(r);
			}
		} else {
			for (int r = 0; r < gridCells; r++) {
				updateRow2(r);
			}
		}
		if (fireCount > 2250 && firestormLevel.value == 0) firestormLevel.value = 1;
	}

	private static void sweepGrid() {
		if (frameCounter % 2 == 0) {
			for (int c = 0; c < gridCells; c++) {
				for (int r = gridLastIndex; r >= 0; r--) {
					moveUnit(r, c);
				}
			}
		} else {
			for (int c = 0; c < gridCells; c++) {
				for (int r = 0; r < gridCells; r++) {
					moveUnit(r, c);
				}
			}
		}
	}

	protected BoardLogic() {
		super(null);
	}

}
