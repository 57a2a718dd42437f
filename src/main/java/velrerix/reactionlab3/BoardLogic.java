package velrerix.reactionlab3;

public final class BoardLogic extends BoardBase {
    /**
     * Advances one row of the grid in place, sweeping x from lastIndex down to 0. A cell is
     * updated after the cells to its right, so a piece that moves right is reached again later in
     * the same sweep only if it moves left or into another row.
     */
    private static void updateRow(int y) {
        int yUp = y - 1, yDown = y + 1;

        int item;
        for (int x = lastIndex; x >= 0; x--) {
            // Negative cells are skipped completely: no piece update, no presence mark and no
            // neighbour count.
            if (grid[y][x] < 0) continue;

            item = grid[y][x];

            if (item != 0) {
                int xLeft = x - 1;
                int xRight = x + 1;

                // present[] is set as the sweep reaches each piece, so a present[] guard only sees
                // pieces already visited this pass or left set from an earlier pass.
                present[item] = true;

                if (!hasSpecial && (item == 132 || item == 133 || item == 126 ||
                        item == 130 || item == 125 || item == 129 || item == 33 ||
                        item == 91 || item == 90 || item == 151 || item == 142 || item == 165 ||
                        item == 166 || item == 169 || item == 170 || item == 173 || item == 174 ||
                        item == 196 || item == 195 )) {
                    hasSpecial = true;
                }

                // PIECE MOVEMENT

                if (item > 500) {
                    // When the carried piece is 4, 5, 6 or 7, the cell becomes 550 rather than
                    // moving.
                    if (item - 500 == 4 || item - 500 == 5 || item - 500 == 6 || item - 500 == 7) {
                        grid[y][x] = 550;
                    } else if (item - 500 == 186) {
                        grid[y][x] = 685;
                    } else {
                        // Picks one of four directions: 1 up, 2 down, 3 left, 4 right. The carried
                        // piece is written into that neighbour only when the neighbour is inside
                        // the grid and below 500, so a carrier never overwrites another carrier.
                        int direction = random.nextInt(4) + 1;

                        if (direction == 1 && y > 0 && grid[yUp][x] < 500) {
                            // A carried 143 or 144 lands as either 143 or 144, chosen at random.
                            if (grid[y][x] - 500 == 143 || grid[y][x] - 500 == 144) {
                                if (random.nextInt(2) != 1) {
                                    grid[yUp][x] = 143;
                                } else {
                                    grid[yUp][x] = 144;
                                }
                            } else {
                                grid[yUp][x] = (grid[y][x] - 500);
                            }
                        } else if (direction == 2 && y < lastIndex && grid[yDown][x] < 500) {
                            if (grid[y][x] - 500 == 143 || grid[y][x] - 500 == 144) {
                                if (random.nextInt(2) != 1) {
                                    grid[yDown][x] = 143;
                                } else {
                                    grid[yDown][x] = 144;
                                }
                            } else {
                                grid[yDown][x] = (grid[y][x] - 500);
                            }
                        } else if (direction == 3 && x > 0 && grid[y][x - 1] < 500) {
                            if (grid[y][x] - 500 == 143 || grid[y][x] - 500 == 144) {
                                if (random.nextInt(2) != 1) {
                                    grid[y][x - 1] = 143;
                                } else {
                                    grid[y][x - 1] = 144;
                                }
                            } else {
                                grid[y][x - 1] = (grid[y][x] - 500);
                            }
                        } else if (direction == 4 && x < lastIndex && grid[y][x + 1] < 500) {
                            if (grid[y][x] - 500 == 143 || grid[y][x] - 500 == 144) {
                                if (random.nextInt(2) != 1) {
                                    grid[y][x + 1] = 143;
                                } else {
                                    grid[y][x + 1] = 144;
                                }
                            } else {
                                grid[y][x + 1] = (grid[y][x] - 500);
                            }
                        }

                        // The flag checks run whenever direction 4 was drawn, whether or not the
                        // drop to the right took place.
                        if (direction == 4) {
                            if (PoisonFlag.value == 0 || SmokeFlag.value == 0 || AcidFlag.value == 0 ||
                                    OxygenFlag.value == 0 || WaterFlag.value == 0) {
                                // Removes the 500 offset. For example, 623 - 500 gives 123.
                                int gridValue = (grid[y][x] - 500);

                                if (PoisonFlag.value == 0 && (gridValue == 108 || gridValue == 110 ||
                                        gridValue == 106 || gridValue == 104 || gridValue == 113 ||
                                        gridValue == 57 || gridValue == 80 || gridValue == 51 ||
                                        gridValue == 73 || gridValue == 76 || gridValue == 117 ||
                                        gridValue == 116 || gridValue == 46 || gridValue == 33 ||
                                        gridValue == 123 || gridValue == 127 || gridValue == 124 ||
                                        gridValue == 128 || gridValue == 125 || gridValue == 129 ||
                                        gridValue == 126 || gridValue == 130 || gridValue == 146)) {
                                    PoisonFlag.value = 1;
                                }

                                if (SmokeFlag.value == 0 && (gridValue == 108 || gridValue == 110 ||
                                        gridValue == 106 || gridValue == 104 || gridValue == 73 ||
                                        gridValue == 76 || gridValue == 117 || gridValue == 146)) {
                                    SmokeFlag.value = 1;
                                }

                                if (AcidFlag.value == 0 && (gridValue == 30)) AcidFlag.value = 1;

                                if (OxygenFlag.value == 0 && (gridValue == 12)) OxygenFlag.value = 1;

                                if (WaterFlag.value == 0 && (gridValue == 123 || gridValue == 127 ||
                                        gridValue == 124 || gridValue == 128 || gridValue == 125 ||
                                        gridValue == 129 || gridValue == 126 || gridValue == 130)) {
                                    WaterFlag.value = 1;
                                }
                            }
                        }
                    }
                }

                // PIECE CELL UPDATES

                switch (item) {
                    case 1: {
                        // Items 1, 9, 11, 12, 20 and the others that call applyAgent may be
                        // changed by it. The check after each call stops the rest of the case when
                        // the cell no longer holds its item.
                        if (present[55]) rules.applyAgent(1, y, x);

                        if (grid[y][x] != 1) break;

                        // The present[] checks come first so the neighbour queries only run when a
                        // matching piece has been seen. The 1-in-10 roll has to pass as well.
                        if ((present[10] || present[26] || present[88] || present[89] ||
                                present[90] || present[91] || present[23]) &&
                                (random.nextInt(10) == 1 && (rules.isAdjacentTo(1, 10, y, x) || rules.isAdjacentTo(1, 23, y, x) ||
                                rules.isBeside(1, 88, y, x) || rules.isBeside(1, 89, y, x) ||
                                rules.isBeside(1, 90, y, x) || rules.isBeside(1, 91, y, x)))) {

                            // Any 88, 89, 90 or 91 in the four orthogonal neighbours is turned
                            // back into 2.
                            grid[y][x] = 36;

                            if (y > 0 && (grid[yUp][x] == 88 || grid[yUp][x] == 89 || grid[yUp][x] == 90 ||
                                    grid[yUp][x] == 91)) {
                                grid[yUp][x] = 2;
                            }

                            if (x > 0 && (grid[y][xLeft] == 88 || grid[y][xLeft] == 89 || grid[y][xLeft] == 90 ||
                                    grid[y][xLeft] == 91)) {
                                grid[y][xLeft] = 2;
                            }

                            if (y < lastIndex && (grid[yDown][x] == 88 || grid[yDown][x] == 89 ||
                                    grid[yDown][x] == 90 || grid[yDown][x] == 91)) {
                                grid[yDown][x] = 2;
                            }

                            if (x < lastIndex && (grid[y][xRight] == 88 || grid[y][xRight] == 89 ||
                                    grid[y][xRight] == 90 || grid[y][xRight] == 91)) {
                                grid[y][xRight] = 2;
                            }

                            if (ReactionStartFlag.value == 0) ReactionStartFlag.value = 1;

                            break;
                        }

                        // r is drawn once and used twice: it gates the change to 8 or 73 here, and
                        // it picks the move direction further down.
                        int r = random.nextInt(2) + 1;

                        if ((present[4] || present[5] || present[6] || present[7] || present[64]) &&
                                (rules.isNear(1, 4, y, x) || rules.isNear(1, 5, y, x) || rules.isNear(1, 6, y, x) ||
                                        rules.isNear(1, 7, y, x) || rules.touches(1, 64, y, x))) {
                            if (CoolantFlag.value == 0 && rules.touches(1, 64, y, x)) CoolantFlag.value = 1;

                            if (r == 1) grid[y][x] = 8;

                            if (SpillFlag.value == 0) SpillFlag.value = 1;
                        }

                        if (r == 1 && rules.isAdjacentTo(1, 72, y, x)) {
                            grid[y][x] = 73;

                            if (DrainFlag.value == 0 && rules.touches(73, 8, y, x)) DrainFlag.value = 1;
                        }

                        // A piece changed by the steps above does not also move this pass.
                        if (grid[y][x] != 1) break;

                        int occupied = 0;

                        // occupied stays 0 when x is the last column. The x < lastIndex test on
                        // the next line keeps that 0 from being taken as empty space.
                        if (x < lastIndex) occupied = grid[y][xRight];

                        if (x < lastIndex && (occupied == 0 || occupied == 9 || occupied == 20 ||
                                occupied == 24 || occupied == 113)) {
                            // Moving swaps the two cells, so whatever was displaced ends up in
                            // this cell.
                            grid[y][x] = occupied;
                            grid[y][xRight] = 1;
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
                                    if (SinkFlag.value == 0) SinkFlag.value = 1;

                                    occupied = 0;

                                    if (y < lastIndex) occupied = grid[yDown][x];

                                    if (y < lastIndex && (occupied == 0 || occupied == 9 ||
                                            occupied == 20 || occupied == 24 || occupied == 73 ||
                                            occupied == 76 || occupied == 59 || occupied == 104 ||
                                            occupied == 106 || occupied == 113)) {
                                        grid[y][x] = occupied;
                                        grid[yDown][x] = 1;
                                        break If;
                                    }

                                    break;
                                case 2:
                                    occupied = 0;

                                    if (y > 0) occupied = grid[yUp][x];

                                    if (y > 0 && (occupied == 0 || occupied == 9 || occupied == 20 ||
                                            occupied == 24 || occupied == 73 || occupied == 76 ||
                                            occupied == 59 || occupied == 104 || occupied == 106 || occupied == 113)) {
                                        grid[y][x] = occupied;
                                        grid[yUp][x] = 1;
                                        break If;
                                    }

                                    break;
                            }
                        }

                        break;
                    }
                    case 2: {
                        if (grid[y][x] == 26 && ReactionStartFlag.value == 0) {
                            ReactionStartFlag.value = 1;
                        }

                        // When present[12] is set and a 12 is beside this cell, there is a
                        // 1-in-200 chance that this cell and its right neighbour both become 12.
                        // This needs x < lastIndex and a right neighbour of 2 or 26.
                        if (present[12] && (rules.isBeside(2, 12, y, x) || rules.isBeside(26, 12, y, x))) {
                            int r = random.nextInt(200);

                            if (!(x < lastIndex && r == 1)) {
                                break;
                            }

                            if (grid[y][xRight] != 2 && grid[y][xRight] != 26) {
                                break;
                            }

                            grid[y][x] = 12;
                            grid[y][xRight] = 12;

                            if (GrowthFlag.value == 0) GrowthFlag.value = 1;
                        }

                        break;
                    }
                    case 9: {
                        if (present[55]) rules.applyAgent(9, y, x);

                        if (present[51] && rules.touches(9, 51, y, x)) {
                            grid[y][x] = 106;

                            if (FlareFlag.value == 0) FlareFlag.value = 1;

                            break;
                        }

                        if (grid[y][x] != 9) break;

                        int r = random.nextInt(4) + 1;

                        // The step right is always tried first. Only when it is blocked does r
                        // choose between one or two cells down or up.
                        if (x < lastIndex && (grid[y][xRight] == 0 || grid[y][xRight] == 20 ||
                                grid[y][xRight] == 24 || grid[y][xRight] == 113)) {
                            grid[y][x] = grid[y][xRight];
                            grid[y][xRight] = 9;
                            break;
                        }

                        switch (r) {
                            case 1: {
                                if (y < lastIndex && (grid[yDown][x] == 0 || grid[yDown][x] == 1 ||
                                        grid[yDown][x] == 20 || grid[yDown][x] == 24 || grid[yDown][x] == 106 || grid[yDown][x] == 113)) {
                                    grid[y][x] = grid[yDown][x];
                                    grid[yDown][x] = 9;
                                    break;
                                }

                                break;
                            }
                            case 2: {
                                if (y > 0 && (grid[yUp][x] == 0 || grid[yUp][x] == 1 ||
                                        grid[yUp][x] == 20 || grid[yUp][x] == 24 || grid[yUp][x] == 106 ||
                                        grid[yUp][x] == 113)) {
                                    grid[y][x] = grid[yUp][x];
                                    grid[yUp][x] = 9;
                                }
                                break;
                            }
                            case 3: {
                                // A two-cell jump needs both the middle cell and the target cell
                                // to hold one of the listed values. Only the target is swapped, so
                                // the middle cell keeps its value.
                                if (y < gridSize - 2 && (grid[y + 2][x] == 0 || grid[y + 2][x] == 1 ||
                                        grid[y + 2][x] == 20 || grid[y + 2][x] == 24) &&
                                        (grid[yDown][x] == 0 || grid[yDown][x] == 1 ||
                                                grid[yDown][x] == 20 || grid[yDown][x] == 24)) {
                                    grid[y][x] = grid[y + 2][x];
                                    grid[y + 2][x] = 9;
                                }
                                break;
                            }
                            case 4: {
                                if (y > 1 && (grid[y - 2][x] == 0 || grid[y - 2][x] == 1 ||
                                        grid[y - 2][x] == 20 || grid[y - 2][x] == 24) &&
                                        (grid[yUp][x] == 0 || grid[yUp][x] == 1 || grid[yUp][x] == 20 ||
                                                grid[yUp][x] == 24)) {
                                    grid[y][x] = grid[y - 2][x];
                                    grid[y - 2][x] = 9;
                                }
                                break;
                            }
                        }
                        break;
                    }
                    case 10: {
                        // With r = 1 the cell clears, with r = 2 to 5 it moves into an empty
                        // neighbour, and with r = 6 it stays.
                        int r = random.nextInt(6) + 1;

                        switch (r) {
                            case 1: grid[y][x] = 0; break;
                            case 2: {
                                if (x > 0 && grid[y][xLeft] == 0) {
                                    grid[y][xLeft] = 10;
                                    grid[y][x] = 0;
                                }
                                break;
                            }
                            case 3: {
                                if (y > 0 && grid[yUp][x] == 0) {
                                    grid[yUp][x] = 10;
                                    grid[y][x] = 0;
                                }
                                break;
                            }
                            case 4: {
                                if (x < lastIndex && grid[y][xRight] == 0) {
                                    grid[y][xRight] = 10;
                                    grid[y][x] = 0;
                                }
                                break;
                            }
                            case 5: {
                                if (y < lastIndex && grid[yDown][x] == 0) {
                                    grid[yDown][x] = 10;
                                    grid[y][x] = 0;
                                }
                                break;
                            }
                        }
                        break;
                    }
                    case 11: {
                        if (present[55]) rules.applyAgent(11, y, x);

                        if (grid[y][x] != 11) break;

                        // Near a 60, the whole area within radius 3 is filled with 8, and the case
                        // ends.
                        if (present[60] && rules.isNear(11, 60, y, x)) {
                            rules.fillRadius(8, y, x, 3);

                            if (ColdBurstFlag.value == 0) ColdBurstFlag.value = 1;

                            break;
                        }

                        if (SplitFlag.value == 0 && (present[27] || present[16]) && (rules.isAdjacentTo(11, 27, y, x) || rules.isAdjacentTo(11, 16, y, x))) {
                            SplitFlag.value = 1;
                        }

                        int r = random.nextInt(2) + 1;
                        int d = random.nextInt(2) + 1;

                        int occupied = 0;

                        // A left neighbour that is not on the exclusion list is consumed: this
                        // cell clears, and half the time (d != 2) the neighbour clears too.
                        if (x > 0) occupied = grid[y][xLeft];

                        if (x > 0 && occupied != 11 && occupied != 27 && occupied != 16  && occupied != 54 && occupied != 55 &&
                                occupied != 0 && occupied != 98 && occupied != 100 && occupied != 101 && occupied != 99 &&
                                occupied != 138 && occupied != 140 && occupied != 141 && occupied != 139 &&
                                occupied < 500 && occupied != 148) {
                            if (PushFlag.value == 0) PushFlag.value = 1;

                            if (d != 2) grid[y][xLeft] = 0;

                            grid[y][x] = 0;

                            break;
                        }

                        occupied = 0;

                        if (x < lastIndex) occupied = grid[y][xRight];

                        if (x < lastIndex && occupied != 11 && occupied != 27 && occupied != 148 && occupied != 16 &&
                                occupied != 98 && occupied != 100 && occupied != 101 && occupied != 138 && occupied != 140 &&
                                occupied != 141 && occupied < 500) {
                            if (grid[y][xRight] != 0 && PushFlag.value == 0) PushFlag.value = 1;

                            grid[y][x] = 0;

                            // The cell always vacates. The right neighbour becomes 11 if it was 0,
                            // 11 or 27; otherwise this happens only when d is 2.
                            if (grid[y][xRight] == 0 || grid[y][xRight] == 11 || grid[y][xRight] == 27 || d != 1) {
                                grid[y][xRight] = 11;
                            }

                            break;
                        }

                        if (r == 1 && y < lastIndex && grid[yDown][x] != 11 && grid[yDown][x] != 27 && grid[yDown][x] != 148
                                && grid[yDown][x] != 16  && grid[yDown][x] != 98 && grid[yDown][x] != 100 &&
                                grid[yDown][x] != 101 && grid[yDown][x] != 138 && grid[yDown][x] != 140 && grid[yDown][x] != 141 &&
                                grid[yDown][x] < 500) {

                            grid[y][x] = 0;

                            if (grid[yDown][x] == 0 || grid[yDown][x] == 11 || grid[yDown][x] == 27 || d != 1) {
                                grid[yDown][x] = 11;
                            }

                            // This assignment runs no matter what the check just above decided, so
                            // the cell below always ends up as 11.
                            grid[yDown][x] = 11;
                            break;
                        }

                        if (r != 1 && y > 0 && grid[yUp][x] != 11 && grid[yUp][x] != 27 &&
                                grid[yUp][x] != 148 && grid[yUp][x] != 16  && grid[yUp][x] != 98 && grid[yUp][x] != 100 && grid[yUp][x] != 101
                                && grid[yUp][x] != 138 && grid[yUp][x] != 140 && grid[yUp][x] != 141 && grid[yUp][x] < 500) {

                            grid[y][x] = 0;

                            if (grid[yUp][x] == 0 || grid[yUp][x] == 11 || grid[yUp][x] == 27 || d != 1) {
                                grid[yUp][x] = 11;
                            }

                            // As with the move down, the cell above always ends up as 11 whatever
                            // the check above decided.
                            grid[yUp][x] = 11;
                            break;
                        }
                        break;
                    }
                    case 12: {
                        if (present[55]) rules.applyAgent(12, y, x);

                        if (grid[y][x] != 12) break;

                        // r picks the action when the cell to the right is blocked. 1 or 2 moves
                        // down, 3 or 4 moves up, 5 to 9 fills empty side cells with 4, and 10
                        // turns this cell into 4 with 1 chance in 120.
                        int r = random.nextInt(10) + 1;
                        int d = random.nextInt(120) + 1;
                        int occupied = 0;

                        if (x < lastIndex) occupied = grid[y][xRight];

                        if (!(x < lastIndex && (occupied == 0 || occupied == 8 || occupied == 18 || occupied == 19 ||
                                occupied == 24 || occupied == 113 || occupied == 9 || occupied == 20 ||
                                occupied == 72 || occupied == 58 || occupied == 31 || occupied == 70 || occupied == 147))) {
                            if (r == 1 || r == 2) {
                                if (y < lastIndex && grid[yDown][x] == 0) {
                                    grid[y][x] = 0;
                                    grid[yDown][x] = 12;
                                }
                            } else if (r == 3 || r == 4) {
                                if (y > 0 && grid[yUp][x] == 0) {
                                    grid[y][x] = 0;
                                    grid[yUp][x] = 12;
                                }
                            } else if (r != 10) {
                                if ((x > 0 && grid[y][xLeft] == 0) || (x < lastIndex && grid[y][xRight] == 0)) {
                                    if (x > 0 && grid[y][xLeft] == 0) {
                                        grid[y][xLeft] = 4;
                                    }
                                    if (x < lastIndex && grid[y][xRight] == 0) {
                                        grid[y][xRight] = 4;
                                    }
                                }
                            } else if (d == 1) {
                                grid[y][x] = 4;
                            }
                        } else {
                            grid[y][x] = 0;
                            grid[y][xRight] = 12;
                        }

                        // This check runs after any move, against the current value of this cell.
                        // If the 12 moved away, this cell no longer holds 12 and nothing converts.
                        if (grid[y][x] == 12 && (present[1] || present[73] || present[76] || present[59]) &&
                                random.nextInt(4) == 1) {
                            if (rules.touches(12, 1, y, x) || rules.touches(12, 73, y, x) || rules.touches(12, 76, y, x) ||
                                    rules.isNear(12, 59, y, x)) {
                                grid[y][x] = 3;

                                if (ConvertFlag.value == 0) ConvertFlag.value = 1;
                            }
                        }

                        break;
                    }
                    case 14: {
                        // Only one transformation can happen per pass: the first matching branch
                        // wins. Some branches need r == 1 and others accept r <= 3 or r < 10.
                        int r = random.nextInt(18) + 1;

                        if ((present[45] || present[46] || present[47] || present[48]) &&
                                (rules.isAdjacentTo(14, 45, y, x) || rules.isAdjacentTo(14, 46, y, x) ||
                                rules.isAdjacentTo(14, 47, y, x) || rules.isAdjacentTo(14, 48, y, x)) && r == 1) {

                            grid[y][x] = 45;

                            if (FireFlag.value == 0) FireFlag.value = 1;

                        } else if (present[59] && rules.touches(14, 59, y, x) && r <= 3) {

                            grid[y][x] = 61;

                            if (HardenFlag.value == 0) HardenFlag.value = 1;

                        } else if (r < 10 && (present[72] || present[73]) &&
                                (rules.touches(14, 72, y, x) || rules.isNear(14, 73, y, x))) {

                            grid[y][x] = 74;

                        } else if (r < 10 && (present[143] || present[144]) &&
                                (rules.isNear(14, 143, y, x) || rules.isNear(14, 144, y, x))) {
                            grid[y][x] = 145;
                        } else if ((present[30] || present[17] || present[112]) &&
                                (rules.touches(14, 30, y, x) || rules.touches(14, 17, y, x) || rules.touches(14, 112, y, x)) &&
                                r == 1) {
                            grid[y][x] = 69;

                            if (StoneFlag.value == 0) StoneFlag.value = 1;
                        }

                        // Spreading into neighbouring 1 cells is rolled separately. The three
                        // left-side neighbours need r <= 3, and the other five need r == 1, so
                        // they spread more rarely.
                        r = random.nextInt(60) + 1;

                        if (r > 3) break;

                        if (x > 0 && grid[y][xLeft] == 1 && grid[y][x] == 14) {
                            grid[y][xLeft] = 14;

                            if (SpreadFlag.value == 0) SpreadFlag.value = 1;
                        }

                        if (y > 0 && x > 0 && grid[yUp][xLeft] == 1 && grid[y][x] == 14) {
                            grid[yUp][xLeft] = 14;
                        }

                        if (y < lastIndex && x > 0 && grid[yDown][xLeft] == 1 && grid[y][x] == 14) {
                            grid[yDown][xLeft] = 14;
                        }

                        if (r != 1) break;

                        if (y < lastIndex && grid[yDown][x] == 1 && grid[y][x] == 14) {
                            grid[yDown][x] = 14;

                            if (SpreadFlag.value == 0) SpreadFlag.value = 1;
                        }

                        if (y > 0 && grid[yUp][x] == 1 && grid[y][x] == 14) {
                            grid[yUp][x] = 14;

                            if (SpreadFlag.value == 0) SpreadFlag.value = 1;
                        }

                        if (y > 0 && x < lastIndex && grid[yUp][xRight] == 1 && grid[y][x] == 14) {
                            grid[yUp][xRight] = 14;
                        }

                        if (y < lastIndex && x < lastIndex && grid[yDown][xRight] == 1 && grid[y][x] == 14) {
                            grid[yDown][xRight] = 14;
                        }

                        if (x < lastIndex && grid[y][xRight] == 1 && grid[y][x] == 14) {
                            grid[y][xRight] = 14;

                            if (SpreadFlag.value == 0) SpreadFlag.value = 1;
                        }

                        break;
                    }
                    case 15: {
                        if (DetachFlag.value == 0 && (rules.touches(15, 98, y, x) || rules.touches(15, 99, y, x) ||
                                rules.touches(15, 100, y, x) || rules.touches(15, 101, y, x) ||
                                rules.touches(15, 138, y, x) || rules.touches(15, 139, y, x) ||
                                rules.touches(15, 140, y, x) || rules.touches(15, 141, y, x))) {
                            DetachFlag.value = 1;
                        }

                        // All eight neighbours that are not 0 or 15 are cleared, and then
                        // resetCell runs on this cell and on every in-bounds neighbour.
                        if (x > 0 && grid[y][xLeft] != 0 && grid[y][xLeft] != 15) {
                            grid[y][xLeft] = 0;
                        }

                        if (x < lastIndex && grid[y][xRight] != 0 && grid[y][xRight] != 15) {
                            grid[y][xRight] = 0;
                        }

                        if (y > 0 && grid[yUp][x] != 0 && grid[yUp][x] != 15) {
                            grid[yUp][x] = 0;
                        }

                        if (y < lastIndex && grid[yDown][x] != 0 && grid[yDown][x] != 15) {
                            grid[yDown][x] = 0;
                        }

                        if (y > 0 && x > 0 && grid[yUp][xLeft] != 0 && grid[yUp][xLeft] != 15) {
                            grid[yUp][xLeft] = 0;
                        }

                        if (y < lastIndex && x > 0 && grid[yDown][xLeft] != 0 && grid[yDown][xLeft] != 15) {
                            grid[yDown][xLeft] = 0;
                        }

                        if (y > 0 && x < lastIndex && grid[yUp][xRight] != 0 && grid[yUp][xRight] != 15) {
                            grid[yUp][xRight] = 0;
                        }

                        if (y < lastIndex && x < lastIndex && grid[yDown][xRight] != 0 && grid[yDown][xRight] != 15) {
                            grid[yDown][xRight] = 0;
                        }

                        rules.resetCell(y, x);

                        if (y > 0) rules.resetCell(yUp, x);

                        if (x > 0) rules.resetCell(y, xLeft);

                        if (y < lastIndex) rules.resetCell(yDown, x);

                        if (x < lastIndex) rules.resetCell(y, xRight);

                        if (y > 0 && x > 0) rules.resetCell(yUp, xLeft);

                        if (y < lastIndex && x > 0) rules.resetCell(yDown, xLeft);

                        if (y < lastIndex && x < lastIndex) rules.resetCell(yDown, xRight);

                        if (y > 0 && x < lastIndex) rules.resetCell(yUp, xRight);

                        break;
                    }
                    case 16: {
                        if ((present[26] || present[88] || present[89] || present[90] || present[91]) &&
                                (random.nextInt(3) == 1 && (rules.touches(16, 88, y, x) || rules.touches(16, 89, y, x) ||
                                rules.touches(16, 91, y, x) || rules.touches(16, 90, y, x)))) {

                            grid[y][x] = 43;

                            if (ChargeFlag.value == 0) ChargeFlag.value = 1;

                        }
                        break;
                    }
                    case 17: {
                        if (present[1] || present[73]) {
                            // Each of the eight neighbours holding 1 or 73 becomes 17 with a
                            // shared chance of 2 in 26.
                            int r = random.nextInt(26) + 1;
                            if (r == 1 || r == 2) {
                                if (x > 0 && (grid[y][xLeft] == 1 || grid[y][xLeft] == 73)) {
                                    grid[y][xLeft] = 17;

                                    if (SparkFlag.value == 0) SparkFlag.value = 1;
                                }

                                if (x < lastIndex && (grid[y][xRight] == 1 || grid[y][xRight] == 73)) {
                                    grid[y][xRight] = 17;

                                    if (SparkFlag.value == 0) SparkFlag.value = 1;
                                }

                                if (y > 0 && (grid[yUp][x] == 1 || grid[yUp][x] == 73)) {
                                    grid[yUp][x] = 17;

                                    if (SparkFlag.value == 0) SparkFlag.value = 1;
                                }

                                if (y < lastIndex && (grid[yDown][x] == 1 || grid[yDown][x] == 73)) {
                                    grid[yDown][x] = 17;

                                    if (SparkFlag.value == 0) SparkFlag.value = 1;
                                }

                                if (y > 0 && x > 0 && (grid[yUp][xLeft] == 1 || grid[yUp][xLeft] == 73)) {
                                    grid[yUp][xLeft] = 17;

                                    if (SparkFlag.value == 0) SparkFlag.value = 1;
                                }

                                if (y < lastIndex && x > 0 && (grid[yDown][xLeft] == 1 || grid[yDown][xLeft] == 73)) {
                                    grid[yDown][xLeft] = 17;

                                    if (SparkFlag.value == 0) SparkFlag.value = 1;
                                }

                                if (y > 0 && x < lastIndex && (grid[yUp][xRight] == 1 || grid[yUp][xRight] == 73)) {
                                    grid[yUp][xRight] = 17;

                                    if (SparkFlag.value == 0) SparkFlag.value = 1;
                                }

                                if (y < lastIndex && x < lastIndex && (grid[yDown][xRight] == 1 || grid[yDown][xRight] == 73)) {
                                    grid[yDown][xRight] = 17;

                                    if (SparkFlag.value == 0) SparkFlag.value = 1;
                                }
                            }
                        }

                        if (present[4] || present[5] || present[6] || present[7] || present[12] ||
                                present[31] || present[64] || present[75]) {
                            int r = random.nextInt(26) + 1;

                            // When a listed piece touches this one, the cell reverts to 1. Failing
                            // that, it does so beside a 75 with a 1-in-26 roll (r == 3).
                            if (rules.touches(17, 4, y, x) || rules.touches(17, 5, y, x) || rules.touches(17, 6, y, x) ||
                                    rules.touches(17, 7, y, x) || rules.touches(17, 12, y, x) || rules.isAdjacentTo(17, 31, y, x) ||
                                    rules.touches(17, 64, y, x)) {
                                grid[y][x] = 1;

                                if (FlowFlag.value == 0) FlowFlag.value = 1;
                            } else if (r == 3 && rules.isAdjacentTo(17, 75, y, x)) {
                                grid[y][x] = 1;

                                if (VentFlag.value == 0) VentFlag.value = 1;
                            }
                        }
                        break;
                    }
                    case 20: {
                        if (present[55]) rules.applyAgent(20, y, x);

                        if (grid[y][x] != 20) break;

                        int r = random.nextInt(2) + 1;
                        int occupied = 0;

                        if (x < lastIndex) occupied = grid[y][xRight];

                        // A move right only swaps with 0, 24 or 113, and the displaced value moves
                        // back into this cell.
                        if (x < lastIndex && (occupied == 0 || occupied == 24 || occupied == 113)) {
                            grid[y][x] = grid[y][xRight];
                            grid[y][xRight] = 20;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    if (y < lastIndex && (grid[yDown][x] == 0 ||
                                            grid[yDown][x] == 24 || grid[yDown][x] == 113)) {
                                        grid[y][x] = grid[yDown][x];
                                        grid[yDown][x] = 20;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (grid[yUp][x] == 0 || grid[yUp][x] == 24 ||
                                            grid[yUp][x] == 113)) {
                                        grid[y][x] = grid[yUp][x];
                                        grid[yUp][x] = 20;
                                    }

                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 23: {
                        if (TrapFlag.value == 0 && present[2] && rules.isAdjacentTo(23, 2, y, x)) {
                            TrapFlag.value = 1;
                        }

                        // Fills every empty orthogonal neighbour with 10 on each pass.
                        if (x > 0 && grid[y][xLeft] == 0) grid[y][xLeft] = 10;
                        if (x < lastIndex && grid[y][xRight] == 0) grid[y][xRight] = 10;
                        if (y > 0 && grid[yUp][x] == 0) grid[yUp][x] = 10;
                        if (y < lastIndex && grid[yDown][x] == 0) grid[yDown][x] = 10;

                        break;
                    }
                    case 24: {
                        if (present[55]) rules.applyAgent(24, y, x);

                        if (present[51] && rules.touches(24, 51, y, x)) {
                            grid[y][x] = 104;

                            if (FlashFlag.value == 0) FlashFlag.value = 1;

                            break;
                        }

                        if (grid[y][x] != 24) break;

                        int r = random.nextInt(4) + 1;

                        if (x < lastIndex && (grid[y][xRight] == 0 || grid[y][xRight] == 113)) {
                            grid[y][x] = grid[y][xRight];
                            grid[y][xRight] = 24;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    // The first test, grid[yDown][x] == 0, decides the result, so
                                    // the following check for 113 can never add a case. The same
                                    // holds for the move up.
                                    if (y < gridSize - 1 && grid[yDown][x] == 0 &&
                                            (grid[yDown][x] == 0 || grid[yDown][x] == 113)) {
                                        grid[y][x] = grid[yDown][x];
                                        grid[yDown][x] = 24;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && grid[yUp][x] == 0 &&
                                            (grid[yUp][x] == 0 || grid[yUp][x] == 113)) {
                                        grid[y][x] = grid[yUp][x];
                                        grid[yUp][x] = 24;
                                    }
                                    break;
                                }
                                case 3: {
                                    // The two-cell jump clears this cell instead of swapping,
                                    // because both cells crossed are known to be empty.
                                    if (y < gridSize - 2 && grid[yDown][x] == 0 && grid[y + 2][x] == 0) {
                                        grid[y][x] = 0;
                                        grid[y + 2][x] = 24;
                                    }
                                    break;
                                }
                                case 4: {
                                    if (y > 1 && grid[yUp][x] == 0 && grid[y - 2][x] == 0) {
                                        grid[y][x] = 0;
                                        grid[y - 2][x] = 24;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 25: {
                        if ((present[4] || present[5] || present[6] || present[7] ||
                                present[10] || present[26] || present[88] || present[89] || present[90] || present[91]) &&
                                (rules.isAdjacentTo(25, 4, y, x) || rules.isAdjacentTo(25, 5, y, x) || rules.isAdjacentTo(25, 6, y, x) || rules.isAdjacentTo(25, 7, y, x) ||
                                        rules.isAdjacentTo(25, 10, y, x) || rules.isAdjacentTo(25, 26, y, x))) {

                            // Each pair of swapAround calls runs in both directions, so the two
                            // values trade places around this cell. After that, the area within
                            // radius 4 is filled with 4.
                            rules.swapAround(4, y, x, 6, 20);
                            rules.swapAround(4, y, x, 20, 6);

                            rules.swapAround(24, y, x, 4, 18);
                            rules.swapAround(24, y, x, 18, 4);

                            rules.swapAround(4, y, x, 2, 16);
                            rules.swapAround(4, y, x, 16, 2);

                            rules.fillRadius(4, y, x, 4);

                            if (ShiftFlag.value == 0) ShiftFlag.value = 1;
                            if (PulseFlag.value == 0) PulseFlag.value = 1;
                        }

                        break;
                    }
                    case 26: {
                        if (grid[y][x] == 26 && ReactionStartFlag.value == 0) {
                            ReactionStartFlag.value = 1;
                        }

                        if (present[12] && (rules.isBeside(2, 12, y, x) || rules.isBeside(26, 12, y, x))) {
                            int r = random.nextInt(200);

                            if (!(x < lastIndex && r == 1)) {
                                break;
                            }

                            if (grid[y][xRight] != 2 && grid[y][xRight] != 26) {
                                break;
                            }

                            grid[y][x] = 12;
                            grid[y][xRight] = 12;

                            if (GrowthFlag.value == 0) GrowthFlag.value = 1;
                        }

                        break;
                    }
                    case 27: {
                        if ((present[4] || present[5] || present[6] || present[7] || present[12] || present[64]) &&
                                (rules.touches(27, 4, y, x) || rules.touches(27, 5, y, x) || rules.touches(27, 6, y, x) ||
                                 rules.touches(27, 7, y, x) || rules.touches(27, 12, y, x) || rules.touches(27, 64, y, x))) {
                            // A 1-in-20 roll turns this cell into 51 while it touches one of the
                            // listed pieces.
                            int r = random.nextInt(20);

                            if (r == 1) {
                                grid[y][x] = 51;
                            }
                        }
                        break;
                    }
                    case 28: {
                        int r = random.nextInt(8);

                        // Contact with 10, 23 or 88 to 91 converts only on a 1-in-8 roll. Contact
                        // with 67, 131, 29 or 193 to 198 converts every time.
                        if ((r == 1 && (rules.isAdjacentTo(28, 10, y, x) || rules.isAdjacentTo(28, 23, y, x) || rules.isAdjacentTo(28, 88, y, x) ||
                                rules.isAdjacentTo(28, 89, y, x) || rules.isAdjacentTo(28, 91, y, x) || rules.isAdjacentTo(28, 90, y, x))) ||
                                (rules.isAdjacentTo(28, 67, y, x) || rules.isAdjacentTo(28, 131, y, x) || rules.isAdjacentTo(28, 29, y, x) ||
                                rules.isAdjacentTo(28, 193, y, x) || rules.isAdjacentTo(28, 194, y, x) || rules.isAdjacentTo(28, 195, y, x) ||
                                rules.isAdjacentTo(28, 196, y, x) || rules.isAdjacentTo(28, 198, y, x))) {

                            if (TransformFlag.value == 0) TransformFlag.value = 1;

                            grid[y][x] = 29;
                        }
                        break;
                    }
                    case 29: {
                        if (TransformFlag.value == 0) TransformFlag.value = 1;

                        int r = random.nextInt(12);

                        // An empty neighbour is always filled with 1. Non-empty listed neighbours
                        // are filled only when r picks that side: 1 up, 2 left, 3 down, 4 right.
                        if (y > 0 && (grid[yUp][x] == 0 || (r == 1 && (grid[yUp][x] == 8 || grid[yUp][x] == 31 ||
                                grid[yUp][x] == 70 || grid[yUp][x] == 147 ||
                                grid[yUp][x] == 18 || grid[yUp][x] == 72 ||
                                grid[yUp][x] == 52 || grid[yUp][x] == 19 ||
                                grid[yUp][x] == 58 || grid[yUp][x] == 45 || grid[yUp][x] == 46 || grid[yUp][x] == 47 ||
                                grid[yUp][x] == 48 || grid[yUp][x] == 113)))) {
                            grid[yUp][x] = 1;
                        }

                        if (x > 0 && (grid[y][xLeft] == 0 || r == 2 && (grid[y][xLeft] == 8 || grid[y][xLeft] == 31 ||
                                grid[y][xLeft] == 70 || grid[y][xLeft] == 147 ||
                                grid[y][xLeft] == 18 || grid[y][xLeft] == 72 ||
                                grid[y][xLeft] == 52 || grid[y][xLeft] == 19 ||
                                grid[y][xLeft] == 58 || grid[y][xLeft] == 45 || grid[y][xLeft] == 46 || grid[y][xLeft] == 47 ||
                                grid[y][xLeft] == 48 || grid[y][xLeft] == 113))) {
                            grid[y][xLeft] = 1;
                        }

                        if (y < lastIndex && (grid[yDown][x] == 0 || r == 3 && (grid[yDown][x] == 8 ||
                                grid[yDown][x] == 31 || grid[yDown][x] == 70 ||
                                grid[yDown][x] == 147 || grid[yDown][x] == 18 ||
                                grid[yDown][x] == 72 || grid[yDown][x] == 52 ||
                                grid[yDown][x] == 19 || grid[yDown][x] == 58 || grid[yDown][x] == 45 || grid[yDown][x] == 46 ||
                                grid[yDown][x] == 47 || grid[yDown][x] == 48 || grid[yDown][x] == 113))) {
                            grid[yDown][x] = 1;
                        }

                        if (x < lastIndex && (grid[y][xRight] == 0 || r == 4 && (grid[y][xRight] == 8 ||
                                grid[y][xRight] == 31 || grid[y][xRight] == 70 ||
                                grid[y][xRight] == 147 || grid[y][xRight] == 18 ||
                                grid[y][xRight] == 72 || grid[y][xRight] == 52 ||
                                grid[y][xRight] == 19 || grid[y][xRight] == 58 || grid[y][xRight] == 45 || grid[y][xRight] == 46 ||
                                grid[y][xRight] == 47 || grid[y][xRight] == 48 || grid[y][xRight] == 113))) {
                            grid[y][xRight] = 1;
                        }

                        break;
                    }
                    case 30: {
                        // A 30 next to an 8 turns into 1 and does nothing else this pass.
                        if (present[8] && rules.isAdjacentTo(30, 8, y, x)) {
                            grid[y][x] = 1;
                            break;
                        }

                        int r = random.nextInt(26) + 1;
                        int a = random.nextInt(10) + 1;

                        // Each neighbour holding 1 (or 73 orthogonally) turns into 30, and into 17
                        // when a == 1. The right neighbour becomes 17 on both branches.
                        if (r == 1 || r == 2) {
                            if (x > 0 && (grid[y][xLeft] == 1 || grid[y][xLeft] == 73) &&
                                    grid[y][x] == 30) {
                                if (a != 1) {
                                    grid[y][xLeft] = 30;
                                } else {
                                    grid[y][xLeft] = 17;
                                }
                            }

                            if (x < lastIndex && (grid[y][xRight] == 1 ||
                                    grid[y][xRight] == 73) && grid[y][x] == 30) {
                                if (a != 1) {
                                    grid[y][xRight] = 17;
                                } else {
                                    grid[y][xRight] = 17;
                                }
                            }

                            if (y > 0 && (grid[yUp][x] == 1 || grid[yUp][x] ==
                                    73) && grid[y][x] == 30) {
                                if (a != 1) {
                                    grid[yUp][x] = 30;
                                } else {
                                    grid[yUp][x] = 17;
                                }
                            }

                            if (y < lastIndex && (grid[yDown][x] == 1 ||
                                    grid[yDown][x] == 73) && grid[y][x] == 30) {
                                if (a != 1) {
                                    grid[yDown][x] = 30;
                                } else {
                                    grid[yDown][x] = 17;
                                }
                            }

                            if (y > 0 && x > 0 && grid[yUp][xLeft] == 1 &&
                                    grid[y][x] == 30) {
                                if (a != 1) {
                                    grid[yUp][xLeft] = 30;
                                } else {
                                    grid[yUp][xLeft] = 17;
                                }
                            }

                            if (y < lastIndex && x > 0 && grid[yDown][xLeft] == 1 && grid[y][x] == 30) {
                                if (a != 1) {
                                    grid[yDown][xLeft] = 30;
                                } else {
                                    grid[yDown][xLeft] = 17;
                                }
                            }

                            if (y > 0 && x < lastIndex && grid[yUp][xRight] == 1 && grid[y][x] == 30) {
                                if (a != 1) {
                                    grid[yUp][xRight] = 30;
                                } else {
                                    grid[yUp][xRight] = 17;
                                }
                            }

                            if (y < lastIndex && x < lastIndex && grid[yDown][xRight] == 1 && grid[y][x] == 30) {
                                if (a != 1) {
                                    grid[yDown][xRight] = 30;
                                } else {
                                    grid[yDown][xRight] = 17;
                                }
                            }
                        }

                        // While touching any of the listed pieces, this cell becomes 1 (the else
                        // branch). Otherwise it may vent or move.
                        if (!(rules.touches(30, 4, y, x) || rules.touches(30, 5, y, x) ||
                                rules.touches(30, 6, y, x) || rules.touches(30, 7, y, x) ||
                                rules.touches(30, 12, y, x) || rules.touches(30, 64, y, x) ||
                                rules.isAdjacentTo(30, 31, y, x))) {
                            if (r == 3 && rules.isAdjacentTo(30, 75, y, x)) {
                                grid[y][x] = 1;

                                if (VentFlag.value == 0) VentFlag.value = 1;
                            } else {
                                r = random.nextInt(3) + 1;

                                If:
                                {
                                    if (grid[y][x] == 30) {
                                        int occupied = 0;

                                        if (x < lastIndex)
                                            occupied = grid[y][xRight];

                                        if (x < lastIndex && (occupied == 0 || occupied == 9 ||
                                                occupied == 20 || occupied == 24 || occupied == 18 ||
                                                occupied == 19 || occupied == 58 || occupied == 72 ||
                                                occupied == 8 || occupied == 52 || occupied == 59 || occupied == 76 ||
                                                occupied == 106 || occupied == 104)) {
                                            grid[y][x] = grid[y][xRight];
                                            grid[y][xRight] = 30;
                                        }

                                        // The diagonal moves start from the cell to the right.
                                        // They need it to hold 0 or 30, which includes the case
                                        // where this piece just moved there.
                                        if (x < lastIndex && (grid[y][xRight] == 0 || grid[y][xRight] == 30)) {
                                            switch (r) {
                                                case 1: {
                                                    if (y < lastIndex && x < lastIndex) {
                                                        occupied = grid[yDown][xRight];
                                                    }

                                                    if (x < lastIndex &&
                                                            y < lastIndex && (occupied == 0 || occupied == 9 || occupied == 20 ||
                                                            occupied == 24 || occupied == 59 || occupied == 76)) {

                                                        grid[y][xRight] = grid[yDown][xRight];
                                                        grid[yDown][xRight] = 30;
                                                    }

                                                    break If;
                                                }
                                                case 2: {
                                                    if (x < lastIndex && y > 0 &&
                                                            (grid[yUp][xRight] == 0 || grid[yUp][xRight] == 9 ||
                                                                    grid[yUp][xRight] == 20 || grid[yUp][xRight] == 24 ||
                                                                    grid[yUp][xRight] == 59 || grid[yUp][xRight] == 76)) {

                                                        grid[y][xRight] = grid[yUp][xRight];
                                                        grid[yUp][xRight] = 30;
                                                    }
                                                    break If;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            grid[y][x] = 1;
                        }
                        break;
                    }
                    case 32: {
                        if (!(present[45] || present[46] || present[47] || present[48])) break;

                        if ((rules.isAdjacentTo(32, 45, y, x) || rules.isAdjacentTo(32, 46, y, x) || rules.isAdjacentTo(32, 47, y, x) || rules.isAdjacentTo(32, 48, y, x)) &&
                                random.nextInt(8) == 1) {
                            grid[y][x] = 45;

                            if (FireFlag.value == 0) FireFlag.value = 1;
                        }

                        break;
                    }
                    case 33: {
                        if ((present[45] || present[46] || present[47] || present[48]) &&
                                (rules.touches(33, 45, y, x) || rules.touches(33, 46, y, x) || rules.touches(33, 47, y, x) || rules.touches(33, 48, y, x))) {
                            grid[y][x] = 45;

                            if (FireFlag.value == 0) FireFlag.value = 1;
                        }
                        break;
                    }
                    case 35: {
                        // An adjacent 500 triggers the radius-5 fill right away. The second check
                        // catches any other non-empty neighbour that is not 15 or 35.
                        if (rules.isAdjacentTo(35, 500, y, x)) {
                            if (SealFlag.value == 0) SealFlag.value = 1;

                            rules.fillRadius(82, y, x, 5);
                            break;
                        }

                        if ((x > 0 && grid[y][xLeft] != 0 && grid[y][xLeft] != 15 && grid[y][xLeft] != 35) ||
                                (x < lastIndex && grid[y][xRight] != 0 && grid[y][xRight] != 15 && grid[y][xRight] != 35) ||
                                (y > 0 && grid[yUp][x] != 0 && grid[yUp][x] != 15 && grid[yUp][x] != 35) ||
                                (y < lastIndex && grid[yDown][x] != 0 && grid[yDown][x] != 15 && grid[yDown][x] != 35) ||
                                (y > 0 && x > 0 && grid[yUp][xLeft] != 0 && grid[yUp][xLeft] != 15 && grid[yUp][xLeft] != 35) ||
                                (y < lastIndex && x > 0 && grid[yDown][xLeft] != 0 && grid[yDown][xLeft] != 15 && grid[yDown][xLeft] != 35) ||
                                (y > 0 && x < lastIndex && grid[yUp][xRight] != 0 && grid[yUp][xRight] != 15 && grid[yUp][xRight] != 35) ||
                                (y < lastIndex && x < lastIndex && grid[yDown][xRight] != 0 && grid[yDown][xRight] != 15 && grid[yDown][xRight] != 35)) {
                            if (SealFlag.value == 0) SealFlag.value = 1;

                            rules.fillRadius(82, y, x, 5);
                        }
                        break;
                    }
                    case 36: {
                        // One time in eight, the cell reverts straight away to 76, 73 or 1, in
                        // that order of priority by which neighbour is present.
                        if (random.nextInt(8) == 1) {
                            if (rules.isAdjacentTo(36, 76, y, x)) {
                                grid[y][x] = 76;
                            } else if (rules.isAdjacentTo(36, 73, y, x)) {
                                grid[y][x] = 73;
                            } else {
                                grid[y][x] = 1;
                            }

                            break;
                        }

                        if (present[55]) rules.applyAgent(36, y, x);

                        if (grid[y][x] != 36) break;

                        if (rules.isNear(36, 4, y, x) || rules.isNear(36, 5, y, x) || rules.isNear(36, 6, y, x) ||
                                rules.isNear(36, 7, y, x)) {

                            int r = random.nextInt(2) + 1;

                            if (r == 1) grid[y][x] = 8;
                        }

                        int r = random.nextInt(2) + 1;

                        if (x < lastIndex && (grid[y][xRight] == 0 || grid[y][xRight] == 9 || grid[y][xRight] == 20 ||
                                grid[y][xRight] == 24 || grid[y][xRight] == 113)) {
                            grid[y][x] = grid[y][xRight];
                            grid[y][xRight] = 36;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    if (y < lastIndex &&
                                            (grid[yDown][x] == 0 || grid[yDown][x] == 9 || grid[yDown][x] == 20 ||
                                            grid[yDown][x] == 24 || grid[yDown][x] == 76 || grid[yDown][x] == 1 ||
                                            grid[yDown][x] == 73 || grid[yDown][x] == 113)) {

                                        grid[y][x] = grid[yDown][x];
                                        grid[yDown][x] = 36;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (grid[yUp][x] == 0 || grid[yUp][x] == 9 || grid[yUp][x] == 20 ||
                                            grid[yUp][x] == 24 || grid[yUp][x] == 1 || grid[yUp][x] == 73 || grid[yUp][x] == 76 || grid[yUp][x] == 113)) {

                                        grid[y][x] = grid[yUp][x];
                                        grid[yUp][x] = 36;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 37: {
                        grid[y][x] = 4;

                        if (EmitFlag.value == 0) EmitFlag.value = 1;

                        break;
                    }
                    case 38: {
                        grid[y][x] = 4;

                        break;
                    }
                    case 39: {
                        // actionCount counts each pass that a 39, 40, 42, 53, 82, 105 or 107 cell
                        // is processed.
                        actionCount++;

                        // a = 1 turns this cell into 4. a = 2 to 5 turns one neighbour into 4,
                        // whatever it held. Values 6 to 20 do nothing.
                        int a = random.nextInt(20) + 1;

                        if (a == 1) {
                            grid[y][x] = 4;
                        }

                        if (a == 2 && x > 0) grid[y][xLeft] = 4;
                        if (a == 3 && y > 0) grid[yUp][x] = 4;
                        if (a == 4 && y < gridSize - 1) grid[yDown][x] = 4;
                        if (a == 5 && x < gridSize - 1) grid[y][xRight] = 4;

                        break;
                    }
                    case 40: {
                        grid[y][x] = 4;
                        actionCount++;

                        break;
                    }
                    case 41: {
                        grid[y][x] = 4;

                        if (ReleaseFlag.value == 0) ReleaseFlag.value = 1;

                        break;
                    }
                    case 42: {
                        actionCount++;

                        int a = random.nextInt(2) + 1;

                        if (a != 1) {
                            grid[y][x] = 4;

                            if (ShiftFlag.value == 0) ShiftFlag.value = 1;
                        } else {
                            grid[y][x] = 42;
                        }

                        break;
                    }
                    case 43: {
                        int a = random.nextInt(3);

                        // A cell not touching all four of 88, 89, 90 and 91 passes this test, so
                        // in practice it reverts to 16 on the a == 1 roll.
                        if (a == 1 && (!rules.touches(43, 88, y, x) || !rules.touches(43, 89, y, x) ||
                                !rules.touches(43, 91, y, x) || !rules.touches(43, 90, y, x))) {
                            grid[y][x] = 16;
                        }

                        break;
                    }
                    case 45: {
                        // pendingCount counts 45 to 48 cells each pass. The neighbour checks that
                        // follow run before the move and may already have changed this cell.
                        pendingCount++;

                        if (rules.isAdjacentTo(45, 4, y, x) || rules.isAdjacentTo(45, 5, y, x) ||
                                rules.isAdjacentTo(45, 6, y, x) || rules.isAdjacentTo(45, 7, y, x) ||
                                rules.isAdjacentTo(45, 12, y, x)) {
                            grid[y][x] = 49;
                        } else if (rules.touches(45, 72, y, x) || rules.isNear(45, 73, y, x)) {
                            grid[y][x] = 74;

                            if (CoolFlag.value == 0) CoolFlag.value = 1;
                        } else if (rules.isNear(45, 143, y, x) || rules.isNear(45, 144, y, x)) {
                            grid[y][x] = 145;

                            if (CoolFlag.value == 0) CoolFlag.value = 1;
                        } else if (rules.isNear(45, 178, y, x) || rules.isNear(45, 178, y, x)) {
                            grid[y][x] = 182;

                            if (CoolFlag.value == 0) CoolFlag.value = 1;
                        }

                        int r = random.nextInt(2) + 1;
                        int d = random.nextInt(4) + 1;

                        int occupied = 0;

                        if (x < lastIndex) occupied = grid[y][xRight];

                        // A blocked step right falls back to r: 1 tries down and 2 tries up. The
                        // step right itself happens only one time in four (d == 1).
                        if (x < lastIndex && (occupied == 0 || occupied == 1 || occupied == 9 || occupied == 19 || occupied == 20 || occupied == 24)) {
                            if (d == 1) {
                                if (occupied == 1) {
                                    grid[y][x] = 1;
                                } else if (occupied == 20) {
                                    grid[y][x] = 20;
                                } else if (occupied == 19) {
                                    grid[y][x] = 19;
                                } else if (occupied == 24) {
                                    grid[y][x] = 24;
                                } else {
                                    if (occupied == 9) {
                                        grid[y][x] = 9;
                                    } else {
                                        grid[y][x] = 0;
                                    }
                                }

                                grid[y][xRight] = 45;
                            }
                        } else if (r == 1) {
                            occupied = 0;

                            if (y < lastIndex) occupied = grid[yDown][x];

                            if (y < lastIndex &&
                                    (occupied == 0 || occupied == 8 || occupied == 19)) {
                                if (occupied == 0) {
                                    grid[y][x] = 0;
                                } else if (occupied == 8) {
                                    grid[y][x] = 8;
                                } else if (occupied == 19) {
                                    grid[y][x] = 19;
                                }
                                grid[yDown][x] = 45;
                            }
                        } else if (r == 2) {
                            occupied = 0;

                            if (y > 0) {
                                occupied = grid[yUp][x];
                            }

                            if (y > 0 &&
                                    (occupied == 0 || occupied == 8 || occupied == 19)) {
                                if (occupied == 0) {
                                    grid[y][x] = 0;
                                } else if (occupied == 8) {
                                    grid[y][x] = 8;
                                } else if (occupied == 19) {
                                    grid[y][x] = 19;
                                }
                                grid[yUp][x] = 45;
                            }
                        }

                        int rand = random.nextInt(10) + 1;

                        // A 1-in-10 roll turns this cell into 46 after any move. Because this
                        // writes to the current cell, a piece that moved away leaves a 46 behind.
                        if (rand == 7) grid[y][x] = 46;
                        break;
                    }
                    case 46: {
                        pendingCount++;

                        if (rules.isAdjacentTo(46, 4, y, x) || rules.isAdjacentTo(46, 5, y, x) ||
                                rules.isAdjacentTo(46, 6, y, x) || rules.isAdjacentTo(46, 7, y, x) ||
                                rules.isAdjacentTo(46, 12, y, x)) {
                            grid[y][x] = 49;
                        } else if (rules.touches(46, 72, y, x) || rules.isNear(46, 73, y, x)) {
                            grid[y][x] = 74;

                            if (CoolFlag.value == 0) CoolFlag.value = 1;
                        } else if (rules.isNear(46, 143, y, x) || rules.isNear(46, 144, y, x)) {
                            grid[y][x] = 145;

                            if (CoolFlag.value == 0) CoolFlag.value = 1;
                        } else if (rules.isNear(46, 178, y, x) || rules.isNear(46, 178, y, x)) {
                            grid[y][x] = 182;

                            if (CoolFlag.value == 0) CoolFlag.value = 1;
                        }

                        int r = random.nextInt(2) + 1;

                        int occupied = 0;

                        if (x < lastIndex) occupied = grid[y][xRight];

                        if (x < lastIndex && (occupied == 0 || occupied == 1 || occupied == 9 || occupied == 19 || occupied == 20 || occupied == 24)) {
                            int a = random.nextInt(4) + 1;

                            if (a == 1) {
                                grid[y][x] = grid[y][xRight];
                                grid[y][xRight] = 46;
                            }
                        } else if (r == 1) {
                            if (y < lastIndex &&
                                    (grid[yDown][x] == 0 || grid[yDown][x] == 8 || grid[yDown][x] == 19)) {
                                grid[y][x] = grid[yDown][x];
                                grid[yDown][x] = 46;
                            }
                        } else if (r == 2) {
                            if (y > 0 &&
                                    (grid[yUp][x] == 0 || grid[yUp][x] == 8 || grid[yUp][x] == 19)) {
                                grid[y][x] = grid[yUp][x];
                                grid[yUp][x] = 46;
                            }
                        }

                        int rand = random.nextInt(20) + 1;

                        // A 46 becomes 47 one time in 20, a 47 becomes 48 one time in 20, and a 48
                        // clears one time in 15.
                        if (rand == 7) grid[y][x] = 47;

                        break;
                    }
                    case 47: {
                        pendingCount++;

                        if (rules.isAdjacentTo(47, 4, y, x) || rules.isAdjacentTo(47, 5, y, x) ||
                                rules.isAdjacentTo(47, 6, y, x) || rules.isAdjacentTo(47, 7, y, x) ||
                                rules.isAdjacentTo(47, 12, y, x)) {
                            grid[y][x] = 49;
                        } else if (rules.touches(47, 72, y, x) || rules.isNear(47, 73, y, x)) {
                            grid[y][x] = 74;

                            if (CoolFlag.value == 0) CoolFlag.value = 1;
                        } else if (rules.isNear(47, 143, y, x) || rules.isNear(47, 144, y, x)) {
                            grid[y][x] = 145;

                            if (CoolFlag.value == 0) CoolFlag.value = 1;
                        } else if (rules.isNear(47, 178, y, x) || rules.isNear(47, 178, y, x)) {
                            grid[y][x] = 182;

                            if (CoolFlag.value == 0) CoolFlag.value = 1;
                        }

                        int rand = random.nextInt(20) + 1;

                        if (rand == 7) grid[y][x] = 48;

                        break;
                    }
                    case 48: {
                        pendingCount++;

                        if (rules.isAdjacentTo(48, 4, y, x) || rules.isAdjacentTo(48, 5, y, x) ||
                                rules.isAdjacentTo(48, 6, y, x) || rules.isAdjacentTo(48, 7, y, x) ||
                                rules.isAdjacentTo(48, 12, y, x)) {
                            grid[y][x] = 49;
                        } else if (rules.touches(48, 72, y, x) || rules.isNear(48, 73, y, x)) {
                            grid[y][x] = 74;

                            if (CoolFlag.value == 0) CoolFlag.value = 1;
                        } else if (rules.isNear(48, 143, y, x) || rules.isNear(48, 144, y, x)) {
                            grid[y][x] = 145;

                            if (CoolFlag.value == 0) CoolFlag.value = 1;
                        } else if (rules.isNear(48, 178, y, x) || rules.isNear(48, 178, y, x)) {
                            grid[y][x] = 182;

                            if (CoolFlag.value == 0) CoolFlag.value = 1;
                        }

                        int rand = random.nextInt(15) + 1;

                        if (rand == 7) grid[y][x] = 0;

                        break;
                    }
                    case 51: {
                        if (present[55]) rules.applyAgent(51, y, x);

                        // These contact checks do not use present[], so they run on every pass.
                        if (rules.touches(51, 24, y, x)) {
                            grid[y][x] = 104;
                            if (FlashFlag.value == 0) FlashFlag.value = 1;
                            break;
                        }

                        if (rules.touches(51, 9, y, x)) {
                            grid[y][x] = 106;
                            if (FlareFlag.value == 0) FlareFlag.value = 1;
                            break;
                        }

                        if (grid[y][x] != 51) break;

                        if (SeedFlag.value == 0) SeedFlag.value = 1;

                        int r = random.nextInt(8) + 1;
                        int d = random.nextInt(2400) + 1;

                        // This repeats the check just above. No assignment happens between the
                        // two.
                        if (grid[y][x] != 51) break;

                        int occupied = 0;

                        if (x < lastIndex) occupied = grid[y][xRight];

                        if (x < lastIndex && (occupied == 0 || occupied == 9 || occupied == 20 || occupied == 24 || occupied == 104 || occupied == 106 || occupied ==  1 || occupied == 76 || occupied == 73 || occupied == 36 || occupied == 59)) {
                            grid[y][x] = grid[y][xRight];
                            grid[y][xRight] = 51;
                            break;
                        }

                        // With 1 chance in 2400, the cell turns into 27 instead of moving.
                        if (d == 1) {
                            grid[y][x] = 27;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    if (y < lastIndex && (grid[yDown][x] == 0 || grid[yDown][x] == 9 || grid[yDown][x] == 20 || grid[yDown][x] == 24)) {
                                        grid[y][x] = grid[yDown][x];
                                        grid[yDown][x] = 51;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (grid[yUp][x] == 0 || grid[yUp][x] == 9 || grid[yUp][x] == 20 || grid[yUp][x] == 24)) {
                                        grid[y][x] = grid[yUp][x];
                                        grid[yUp][x] = 51;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 53: {
                        rules.fillRadius(5, y, x, 3);

                        if (DumpFlag.value == 0) DumpFlag.value = 1;

                        actionCount++;

                        break;
                    }
                    case 59: {
                        if (present[55]) rules.applyAgent(59, y, x);

                        if (grid[y][x] != 59) break;

                        if ((present[4] || present[5] || present[6] || present[7] || present[64]) &&
                                (rules.isNear(59, 4, y, x) || rules.isNear(59, 5, y, x) || rules.isNear(59, 6, y, x) ||
                                        rules.isNear(59, 7, y, x) || rules.touches(59, 64, y, x))) {
                            int r = random.nextInt(8) + 1;

                            if (r == 1) grid[y][x] = 8;

                            if (SpillFlag.value == 0) SpillFlag.value = 1;
                        }

                        if (grid[y][x] != 59) break;

                        int r = random.nextInt(2) + 1;

                        if (x < lastIndex && (grid[y][xRight] == 0 || grid[y][xRight] == 9 || grid[y][xRight] == 20 || grid[y][xRight] == 24 || grid[y][xRight] == 113)) {
                            grid[y][x] = grid[y][xRight];
                            grid[y][xRight] = 59;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    if (y < lastIndex && (grid[yDown][x] == 0 || grid[yDown][x] == 9 ||
                                            grid[yDown][x] == 20 || grid[yDown][x] == 24 ||
                                            grid[yDown][x] == 1 || grid[yDown][x] == 76 ||
                                            grid[yDown][x] == 73 || grid[yDown][x] == 113)) {
                                        grid[y][x] = grid[yDown][x];
                                        grid[yDown][x] = 59;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (grid[yUp][x] == 0 || grid[yUp][x] == 9 || grid[yUp][x] == 20 ||
                                            grid[yUp][x] == 24 || grid[yUp][x] == 1 ||
                                            grid[yUp][x] == 76 || grid[yUp][x] == 73 || grid[yUp][x] == 113)) {
                                        grid[y][x] = grid[yUp][x];
                                        grid[yUp][x] = 59;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 61: {
                        int d = random.nextInt(400) + 1;

                        // With 1 chance in 400, a 61 that is not touching a 59 reverts to 14.
                        if (d == 1 && !rules.touches(61, 59, y, x)) {
                            grid[y][x] = 14;
                        }
                        break;
                    }
                    case 63: {
                        if ((random.nextInt(8) == 1 && (rules.isAdjacentTo(63, 10, y, x) || rules.isAdjacentTo(63, 23, y, x) || rules.isAdjacentTo(63, 88, y, x) ||
                                    rules.isAdjacentTo(63, 89, y, x) || rules.isAdjacentTo(63, 91, y, x) || rules.isAdjacentTo(63, 90, y, x))) ||
                                (rules.isAdjacentTo(63, 67, y, x) || rules.isAdjacentTo(63, 131, y, x) || rules.isAdjacentTo(63, 64, y, x) ||
                                    rules.isAdjacentTo(63, 193, y, x) || rules.isAdjacentTo(63, 194, y, x) || rules.isAdjacentTo(63, 195, y, x) ||
                                    rules.isAdjacentTo(63, 196, y, x) || rules.isAdjacentTo(63, 198, y, x))) {

                            if (ZoneFlag.value == 0) ZoneFlag.value = 1;

                            if (EdgeZoneFlag.value == 0 && rules.isAdjacentTo(63, 67, y, x)) EdgeZoneFlag.value = 1;

                            grid[y][x] = 64;
                        }

                        break;
                    }
                    case 66: {
                        if (present[8] && rules.touches(66, 8, y, x)) {
                            grid[y][x] = 67;
                        }
                        break;
                    }
                    case 67: {
                        // A 67 no longer touching an 8 reverts to 66 with 1 chance in 4.
                        if (!rules.touches(67, 8, y, x) && random.nextInt(4) == 1) {
                            grid[y][x] = 66;
                        }
                        break;
                    }
                    case 69: {
                        // A single draw from 1 to 600 serves both rules. r == 1 means revert to 14
                        // when no 17 or 30 touches. While a listed piece touches, 301 to 500 gives
                        // 14, 501 to 600 gives 1, and 1 to 300 gives no change.
                        int r = random.nextInt(600) + 1;

                        if (r == 1 && !rules.touches(69, 17, y, x) && !rules.touches(69, 30, y, x)) {
                            grid[y][x] = 14;
                        }

                        if (rules.touches(69, 4, y, x) || rules.touches(69, 5, y, x) || rules.touches(69, 6, y, x)
                                || rules.touches(69, 7, y, x) || rules.touches(69, 64, y, x) ||
                                rules.touches(69, 12, y, x)) {

                            if (r <= 500) {
                                if (r > 300 && r <= 500) {
                                    grid[y][x] = 14;

                                    if (HotFlag.value == 0) HotFlag.value = 1;
                                }
                            } else {
                                grid[y][x] = 1;
                            }
                        }
                        break;
                    }
                    case 73: {
                        if (RelayFlag.value == 0) RelayFlag.value = 1;

                        if (present[55]) rules.applyAgent(73, y, x);

                        if (grid[y][x] != 73) break;

                        if (random.nextInt(10) == 1 && (rules.isAdjacentTo(73, 10, y, x) || rules.isAdjacentTo(73, 23, y, x) ||
                                rules.isBeside(73, 88, y, x) || rules.isBeside(73, 89, y, x) ||
                                rules.isBeside(73, 90, y, x) || rules.isBeside(73, 91, y, x))) {
                            grid[y][x] = 36;

                            if (y > 0 && (grid[yUp][x] == 88 || grid[yUp][x] == 89 ||
                                    grid[yUp][x] == 90 || grid[yUp][x] == 91)) {
                                grid[yUp][x] = 2;
                            }

                            if (x > 0 && (grid[y][xLeft] == 88 || grid[y][xLeft] == 89 ||
                                    grid[y][xLeft] == 90 || grid[y][xLeft] == 91)) {
                                grid[y][xLeft] = 2;
                            }

                            if (y < lastIndex && (grid[yDown][x] == 88 || grid[yDown][x] == 89 ||
                                    grid[yDown][x] == 90 || grid[yDown][x] == 91)) {
                                grid[yDown][x] = 2;
                            }

                            if (x < lastIndex && (grid[y][xRight] == 88 || grid[y][xRight] == 89 ||
                                    grid[y][xRight] == 90 || grid[y][xRight] == 91)) {
                                grid[y][xRight] = 2;
                            }

                            if (ReactionStartFlag.value == 0) ReactionStartFlag.value = 1;

                            break;
                        }

                        if ((rules.isNear(73, 4, y, x) || rules.isNear(73, 5, y, x) || rules.isNear(73, 6, y, x) ||
                                rules.isNear(73, 7, y, x) || rules.touches(73, 64, y, x))) {
                            if (rules.touches(73, 64, y, x) && CoolantFlag.value == 0) CoolantFlag.value = 1;

                            // nextInt(2) gives 0 or 1 here, so r == 1 is an even chance.
                            int r = random.nextInt(2);

                            if (r == 1) grid[y][x] = 8;

                            if (SpillFlag.value == 0) SpillFlag.value = 1;

                        }

                        if (grid[y][x] != 73) break;

                        int r = random.nextInt(2) + 1;

                        if (x < lastIndex && (grid[y][xRight] == 0 || grid[y][xRight] == 9 || grid[y][xRight] == 20 || grid[y][xRight] == 24 || grid[y][xRight] == 113)) {
                            grid[y][x] = grid[y][xRight];
                            grid[y][xRight] = 73;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    if (y < lastIndex && (grid[yDown][x] == 0 || grid[yDown][x] == 9 ||
                                            grid[yDown][x] == 20 || grid[yDown][x] == 24 ||
                                            grid[yDown][x] == 1 || grid[yDown][x] == 76 ||
                                            grid[yDown][x] == 59 || grid[yDown][x] == 113)) {
                                        grid[y][x] = grid[yDown][x];
                                        grid[yDown][x] = 73;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (grid[yUp][x] == 0 || grid[yUp][x] == 9 || grid[yUp][x] == 20 ||
                                            grid[yUp][x] == 24 || grid[yUp][x] == 1 || grid[yUp][x] == 76 ||
                                            grid[yUp][x] == 59 || grid[yUp][x] == 113)) {

                                        grid[y][x] = grid[yUp][x];
                                        grid[yUp][x] = 73;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 74: {
                        if (StirFlag.value == 0) StirFlag.value = 1;

                        // A 74 clears with 1 chance in 30 on each pass.
                        int r = random.nextInt(30);

                        if (r == 1) {
                            grid[y][x] = 0;
                        }
                        break;
                    }
                    case 76: {
                        if (ChillFlag.value == 0) ChillFlag.value = 1;

                        if (present[55]) rules.applyAgent(76, y, x);

                        if (grid[y][x] != 76) break;

                        if ((present[10] || present[26] || present[88] || present[89] ||
                                present[91] || present[90] || present[23]) &&
                                (random.nextInt(3) == 1 && (rules.isAdjacentTo(76, 10, y, x) || rules.isAdjacentTo(76, 23, y, x)
                                || rules.isBeside(76, 88, y, x) || rules.isBeside(76, 89, y, x) ||
                                rules.isBeside(76, 90, y, x) || rules.isBeside(76, 91, y, x)))) {

                            grid[y][x] = 36;

                            if (y > 0 && (grid[yUp][x] == 88 || grid[yUp][x] == 89 ||
                                    grid[yUp][x] == 90 || grid[yUp][x] == 91)) {
                                grid[yUp][x] = 2;
                            }

                            if (x > 0 && (grid[y][xLeft] == 88 || grid[y][xLeft] == 89 || grid[y][xLeft] == 90 ||
                                    grid[y][xLeft] == 91)) {
                                grid[y][xLeft] = 2;
                            }

                            if (y < lastIndex && (grid[yDown][x] == 88 || grid[yDown][x] == 89 ||
                                    grid[yDown][x] == 90 || grid[yDown][x] == 91)) {
                                grid[yDown][x] = 2;
                            }

                            if (x < lastIndex && (grid[y][xRight] == 88 || grid[y][xRight] == 89 ||
                                    grid[y][xRight] == 90 || grid[y][xRight] == 91)) {
                                grid[y][xRight] = 2;
                            }

                            if (ReactionStartFlag.value == 0) ReactionStartFlag.value = 1;

                            break;
                        }

                        if ((present[4] || present[5] || present[6] || present[7] || present[64]) &&
                                (rules.isNear(76, 4, y, x) || rules.isNear(76, 5, y, x) || rules.isNear(76, 6, y, x) ||
                                rules.isNear(76, 7, y, x) || rules.touches(76, 64, y, x))) {
                            if (rules.touches(76, 64, y, x) && CoolantFlag.value == 0) CoolantFlag.value = 1;

                            // r is 0 or 1. 0 turns the cell into 75 and 1 turns it into 8.
                            int r = random.nextInt(2);

                            if (r != 1) {
                                grid[y][x] = 75;

                                if (SolidFlag.value == 0) SolidFlag.value = 1;
                            } else {
                                grid[y][x] = 8;
                            }

                            if (SpillFlag.value == 0) SpillFlag.value = 1;
                        }

                        if (grid[y][x] != 76) break;

                        int r = random.nextInt(2) + 1;

                        if (x < lastIndex && (grid[y][xRight] == 0 || grid[y][xRight] == 9 || grid[y][xRight] == 20 || grid[y][xRight] == 24 || grid[y][xRight] == 113)) {
                            grid[y][x] = grid[y][xRight];
                            grid[y][xRight] = 76;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    if (y < lastIndex && (grid[yDown][x] == 0 || grid[yDown][x] == 9 || grid[yDown][x] == 20 ||
                                            grid[yDown][x] == 24 || grid[yDown][x] == 1 ||
                                            grid[yDown][x] == 73 || grid[yDown][x] == 59 || grid[yDown][x] == 113)) {
                                        grid[y][x] = grid[yDown][x];
                                        grid[yDown][x] = 76;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (grid[yUp][x] == 0 || grid[yUp][x] == 9 || grid[yUp][x] == 20 ||
                                            grid[yUp][x] == 24 || grid[yUp][x] == 1 || grid[yUp][x] == 73 ||
                                            grid[yUp][x] == 59 || grid[yUp][x] == 113)) {
                                        grid[y][x] = grid[yUp][x];
                                        grid[yUp][x] = 76;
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
                        int r = random.nextInt(60) + 1;

                        if (r <= 54) {
                            if (r == 1) {
                                int a = random.nextInt(5) + 1;

                                if (a == 1) grid[y][x] = 4;
                                else if (a == 2) grid[y][x] = 5;
                                else if (a == 3) grid[y][x] = 6;
                                else if (a == 4) grid[y][x] = 10;
                                else if (a == 5) grid[y][x] = 10;
                            } else {
                                // Each move needs the target to be below 500 and not already 77.
                                // The target is overwritten, not swapped.
                                if (r < 4 && y > 0 && grid[yUp][x] != 77 &&
                                        grid[yUp][x] < 500) {

                                    grid[yUp][x] = 77;
                                    grid[y][x] = 0;

                                } else if (r < 6 && x > 0 && grid[y][xLeft] != 77 &&
                                        grid[y][xLeft] < 500) {

                                    grid[y][xLeft] = 77;
                                    grid[y][x] = 0;

                                } else if (r < 8 && y < gridSize - 1 && grid[yDown][x] != 77 &&
                                        grid[yDown][x] < 500) {

                                    grid[yDown][x] = 77;
                                    grid[y][x] = 0;

                                } else if (r < 10 && x < gridSize - 1 && grid[y][xRight] != 77 &&
                                        grid[y][xRight] < 500) {

                                    grid[y][xRight] = 77;
                                    grid[y][x] = 0;
                                }
                            }
                        } else {
                            grid[y][x] = 83;
                        }
                        break;
                    }
                    case 80: {
                        if (present[55]) rules.applyAgent(80, y, x);

                        if (grid[y][x] != 80) break;

                        int r = random.nextInt(8) + 1;

                        // This repeats the check just above. No assignment happens in between.
                        if (grid[y][x] != 80) break;

                        int occupied = 0;

                        if (x < lastIndex) occupied = grid[y][xRight];

                        if (x < lastIndex && (occupied == 0 || occupied == 9 ||
                                occupied == 20 || occupied == 24 || occupied == 104 ||
                                occupied == 106 || occupied ==  1 || occupied == 76 ||
                                occupied == 73 || occupied == 36 || occupied == 59)) {
                            grid[y][x] = grid[y][xRight];
                            grid[y][xRight] = 80;
                            break;
                        }

                        // This is drawn only after the step right fails, so the change to 79
                        // happens only when the piece is blocked on the right.
                        int d = random.nextInt(2400) + 1;

                        if (d == 1) {
                            grid[y][x] = 79;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    if (y < lastIndex && (grid[yDown][x] == 0 || grid[yDown][x] == 9 ||
                                            grid[yDown][x] == 20 || grid[yDown][x] == 24)) {
                                        grid[y][x] = grid[yDown][x];
                                        grid[yDown][x] = 80;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (grid[yUp][x] == 0 || grid[yUp][x] == 9 ||
                                            grid[yUp][x] == 20 || grid[yUp][x] == 24)) {
                                        grid[y][x] = grid[yUp][x];
                                        grid[yUp][x] = 80;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 82: {
                        actionCount++;

                        int r = random.nextInt(5);

                        // Each 82 fills radius 4 with 4 one time in five, because nextInt(5) gives
                        // 0 to 4.
                        if (r == 1) {
                            rules.fillRadius(4, y, x, 4);
                        }
                        break;
                    }
                    case 83: {
                        int r = random.nextInt(60) + 1;

                        if (r <= 54) {
                            if (r == 1) {
                                int a = random.nextInt(5) + 1;

                                if (a == 1) grid[y][x] = 4;
                                else if (a == 2) grid[y][x] = 5;
                                else if (a == 3) grid[y][x] = 6;
                                else if (a == 4) grid[y][x] = 10;
                                else if (a == 5) grid[y][x] = 10;
                            } else {
                                if (r < 4 && y > 0 && grid[yUp][x] != 83 && grid[yUp][x] < 500) {

                                    grid[yUp][x] = 83;
                                    grid[y][x] = 0;

                                } else if (r < 6 && x > 0 && grid[y][xLeft] != 83 && grid[y][xLeft] < 500) {

                                    grid[y][xLeft] = 83;
                                    grid[y][x] = 0;

                                } else if (r < 8 && y < gridSize - 1 && grid[yDown][x] != 83 && grid[yDown][x] < 500) {

                                    grid[yDown][x] = 83;
                                    grid[y][x] = 0;

                                } else if (r < 10 && x < gridSize - 1 && grid[y][xRight] != 83 && grid[y][xRight] < 500) {

                                    grid[y][xRight] = 83;
                                    grid[y][x] = 0;
                                }
                            }
                        } else {
                            grid[y][x] = 77;
                        }
                        break;
                    }
                    case 84: {
                        // The cell cycles 84 to 85 to 86 and back to 84, one time in 30 per pass.
                        // A cycling cell skips the trigger check for that pass.
                        int r = random.nextInt(30);

                        if (r == 1) {
                            grid[y][x] = 85;
                            break;
                        }

                        if (rules.isAdjacentTo(84, 4, y, x) || rules.isAdjacentTo(84, 5, y, x) || rules.isAdjacentTo(84, 6, y, x) ||
                                rules.isAdjacentTo(84, 7, y, x) || rules.isAdjacentTo(84, 77, y, x) || rules.isAdjacentTo(84, 10, y, x) || rules.isAdjacentTo(84, 26, y, x) ||
                                rules.isAdjacentTo(84, 88, y, x) || rules.isAdjacentTo(84, 89, y, x) || rules.isAdjacentTo(84, 90, y, x) || rules.isAdjacentTo(84, 91, y, x)) {

                            if (LiftFlag.value == 0) LiftFlag.value = 1;
                            if (ShiftFlag.value == 0) ShiftFlag.value = 1;

                            // The edge tests keep each fill centre inside the grid. For example, x
                            // - 4 is used only when x > 3, so the centre is at least 0. The fills
                            // with 39 use offsets of 7.
                            if (x > 3) rules.fillRadius(77, y, x - 4, 5);

                            if (y > 3) rules.fillRadius(77, y - 4, x, 5);

                            if (y < gridSize - 4) rules.fillRadius(77, y + 4, x, 5);

                            if (x < gridSize - 4) rules.fillRadius(77, y, x + 4, 5);

                            if (x > 5 && y > 5) rules.fillRadius(77, y - 6, x - 6, 5);

                            if (y > 5 && x < gridSize - 6) rules.fillRadius(77, y - 6, x + 6, 5);

                            if (y < gridSize - 6 && x > 5) rules.fillRadius(77, y + 6, x - 6, 5);

                            if (x < gridSize - 6 && y < gridSize - 6) rules.fillRadius(77, y + 6, x + 6, 5);

                            if (x > 6) rules.fillRadius(39, y, x - 7, 5);

                            if (y > 6) rules.fillRadius(39, y - 7, x, 5);

                            if (y < gridSize - 7) rules.fillRadius(39, y + 7, x, 5);

                            if (x < gridSize - 7) rules.fillRadius(39, y, x + 7, 5);

                            rules.fillRadius(77, y, x, 5);
                        }

                        break;
                    }
                    case 85: {
                        int r = random.nextInt(30);

                        if (r == 1) {
                            grid[y][x] = 86;
                            break;
                        }

                        if (rules.isAdjacentTo(85, 4, y, x) || rules.isAdjacentTo(85, 5, y, x) || rules.isAdjacentTo(85, 6, y, x) ||
                                rules.isAdjacentTo(85, 7, y, x) || rules.isAdjacentTo(85, 77, y, x) || rules.isAdjacentTo(85, 10, y, x) || rules.isAdjacentTo(85, 26, y, x) ||
                                rules.isAdjacentTo(85, 88, y, x) || rules.isAdjacentTo(85, 89, y, x) || rules.isAdjacentTo(85, 90, y, x) || rules.isAdjacentTo(85, 91, y, x)) {

                            if (ShiftFlag.value == 0) ShiftFlag.value = 1;
                            if (LiftFlag.value == 0) LiftFlag.value = 1;

                            if (x > 3) rules.fillRadius(77, y, x - 4, 5);

                            if (y > 3) rules.fillRadius(77, y - 4, x, 5);

                            if (y < gridSize - 4) rules.fillRadius(77, y + 4, x, 5);

                            if (x < gridSize - 4) rules.fillRadius(77, y, x + 4, 5);

                            if (x > 5 && y > 5) rules.fillRadius(77, y - 6, x - 6, 5);

                            if (y > 5 && x < gridSize - 6) rules.fillRadius(77, y - 6, x + 6, 5);

                            if (y < gridSize - 6 && x > 5) rules.fillRadius(77, y + 6, x - 6, 5);

                            if (x < gridSize - 6 && y < gridSize - 6) rules.fillRadius(77, y + 6, x + 6, 5);

                            if (x > 6) rules.fillRadius(39, y, x - 7, 5);

                            if (y > 6) rules.fillRadius(39, y - 7, x, 5);

                            if (y < gridSize - 7) rules.fillRadius(39, y + 7, x, 5);

                            if (x < gridSize - 7) rules.fillRadius(39, y, x + 7, 5);

                            rules.fillRadius(77, y, x, 5);
                        }

                        break;
                    }
                    case 86: {
                        int r = random.nextInt(30);

                        if (r == 1) {
                            grid[y][x] = 84;
                            break;
                        }

                        if (rules.isAdjacentTo(86, 4, y, x) || rules.isAdjacentTo(86, 5, y, x) || rules.isAdjacentTo(86, 6, y, x) ||
                                rules.isAdjacentTo(86, 7, y, x) || rules.isAdjacentTo(86, 77, y, x) || rules.isAdjacentTo(86, 10, y, x) || rules.isAdjacentTo(86, 26, y, x) ||
                                rules.isAdjacentTo(86, 88, y, x) || rules.isAdjacentTo(86, 89, y, x) || rules.isAdjacentTo(86, 90, y, x) || rules.isAdjacentTo(86, 91, y, x)) {

                            if (ShiftFlag.value == 0) ShiftFlag.value = 1;
                            if (LiftFlag.value == 0) LiftFlag.value = 1;

                            if (x > 3) rules.fillRadius(77, y, x - 4, 5);

                            if (y > 3) rules.fillRadius(77, y - 4, x, 5);

                            if (y < gridSize - 4) rules.fillRadius(77, y + 4, x, 5);

                            if (x < gridSize - 4) rules.fillRadius(77, y, x + 4, 5);

                            if (x > 5 && y > 5) rules.fillRadius(77, y - 6, x - 6, 5);

                            if (y > 5 && x < gridSize - 6) rules.fillRadius(77, y - 6, x + 6, 5);

                            if (y < gridSize - 6 && x > 5) rules.fillRadius(77, y + 6, x - 6, 5);

                            if (x < gridSize - 6 && y < gridSize - 6) rules.fillRadius(77, y + 6, x + 6, 5);

                            if (x > 6) rules.fillRadius(39, y, x - 7, 5);

                            if (y > 6) rules.fillRadius(39, y - 7, x, 5);

                            if (y < gridSize - 7) rules.fillRadius(39, y + 7, x, 5);

                            if (x < gridSize - 7) rules.fillRadius(39, y, x + 7, 5);

                            rules.fillRadius(77, y, x, 5);
                        }

                        break;
                    }
                    case 87: {
                        // Each listed item is tested in the order up, left, down, right, and only
                        // the first side holding that item is cleared. The bounds for down and
                        // right use boardWidth where the rest of the method uses lastIndex.
                        int[] matchingItems = new int[]{1, 9, 11, 20, 24, 59, 73, 76, 106,
                                104, 12, 178};

                        for (int i = 0; i < matchingItems.length; i++) {
                            if (y > 0 && grid[yUp][x] == matchingItems[i]) {
                                grid[yUp][x] = 0;

                                if (ClearFlag.value == 0) ClearFlag.value = 1;
                            }

                            else if (x > 0 && grid[y][xLeft] == matchingItems[i]) {
                                grid[y][xLeft] = 0;

                                if (ClearFlag.value == 0) ClearFlag.value = 1;
                            }

                            else if (y < boardWidth - 1 && grid[yDown][x] == matchingItems[i]) {
                                grid[yDown][x] = 0;

                                if (ClearFlag.value == 0) ClearFlag.value = 1;
                            }

                            else if (x < boardWidth - 1 && grid[y][xRight] == matchingItems[i]) {
                                grid[y][xRight] = 0;

                                if (ClearFlag.value == 0) ClearFlag.value = 1;
                            }
                        }
                        break;
                    }
                    case 89: {
                        // With 1 chance in 10000, the cell reverts to 2. Next to a 2 on the right,
                        // it moves into that cell with 119 chances in 120 and leaves a 2 behind.
                        // With nothing on its right, it becomes 90.
                        int d = random.nextInt(10000);

                        if (d == 1) {
                            grid[y][x] = 2;
                            break;
                        }

                        if (x < lastIndex && grid[y][xRight] == 2) {
                            d = random.nextInt(120);

                            if (d == 1) {
                                grid[y][x] = 2;
                                break;
                            }

                            grid[y][x] = 2;
                            grid[y][xRight] = 89;

                            break;
                        }

                        grid[y][x] = 90;

                        break;
                    }
                    case 99: {
                        grid[y][x] = 98;

                        if (MeltFlag.value == 0) MeltFlag.value = 1;

                        break;
                    }
                    case 104: {
                        if (present[55]) rules.applyAgent(104, y, x);

                        if (grid[y][x] != 104) break;

                        if (rules.isAdjacentTo(104, 4, y, x) || rules.isAdjacentTo(104, 5, y, x) ||
                                rules.isAdjacentTo(104, 6, y, x) || rules.isAdjacentTo(104, 7, y, x) ||
                                rules.isAdjacentTo(104, 64, y, x) || rules.isAdjacentTo(104, 88, y, x) ||
                                rules.isAdjacentTo(104, 89, y, x) || rules.isAdjacentTo(104, 90, y, x) ||
                                rules.isAdjacentTo(104, 91, y, x) || rules.isAdjacentTo(104, 10, y, x)) {
                            grid[y][x] = 105;

                            if (BurnFlag.value == 0) BurnFlag.value = 1;
                        }

                        if (grid[y][x] != 104) break;

                        int r = random.nextInt(2) + 1;

                        if (x < lastIndex && (grid[y][xRight] == 0 || grid[y][xRight] == 9 ||
                                grid[y][xRight] == 20 || grid[y][xRight] == 24 || grid[y][xRight] == 113)) {
                            grid[y][x] = grid[y][xRight];
                            grid[y][xRight] = 104;
                            break;
                        }

                        If:
                        {
                            switch (r) {
                                case 1: {
                                    if (y < lastIndex && (grid[yDown][x] == 0 || grid[yDown][x] == 9 || grid[yDown][x] == 20 ||
                                            grid[yDown][x] == 24 || grid[yDown][x] == 1 || grid[yDown][x] == 76 ||
                                            grid[yDown][x] == 73 || grid[yDown][x] == 59 || grid[yDown][x] == 106 || grid[yDown][x] == 113)) {
                                        grid[y][x] = grid[yDown][x];
                                        grid[yDown][x] = 104;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (grid[yUp][x] == 0 || grid[yUp][x] == 9 || grid[yUp][x] == 20 ||
                                            grid[yUp][x] == 24 || grid[yUp][x] == 1 || grid[yUp][x] == 76 ||
                                            grid[yUp][x] == 73 || grid[yUp][x] == 59 || grid[yUp][x] == 106 || grid[yUp][x] == 113)) {
                                        grid[y][x] = grid[yUp][x];
                                        grid[yUp][x] = 104;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 105: {
                        actionCount++;
                        if (present[55]) rules.applyAgent(105, y, x);

                        if (grid[y][x] != 105) break;

                        // d = 1 fills radius 5 with 4 and stops. d = 0 or 2 to 34 also fills, then
                        // writes 105 back because the fill may overwrite this cell. d = 35 to 59
                        // lets the cell move.
                        int d = random.nextInt(60);

                        if (d == 1) {
                            rules.fillRadius(4, y, x, 5);
                            break;
                        }

                        if (d < 35) {
                            rules.fillRadius(4, y, x, 5);
                            grid[y][x] = 105;
                            break;
                        }

                        if (grid[y][x] != 105) break;

                        int r = random.nextInt(2) + 1;

                        If:
                        {
                            if (x < lastIndex && (grid[y][xRight] == 0 || grid[y][xRight] == 9 || grid[y][xRight] == 20 ||
                                    grid[y][xRight] == 24 || grid[y][xRight] == 113)) {
                                grid[y][x] = grid[y][xRight];
                                grid[y][xRight] = 105;
                                break If;
                            }

                            switch (r) {
                                case 1: {
                                    if (y < lastIndex && (grid[yDown][x] == 0 || grid[yDown][x] == 9 ||
                                            grid[yDown][x] == 20 || grid[yDown][x] == 24 ||
                                            grid[yDown][x] == 1 || grid[yDown][x] == 76 ||
                                            grid[yDown][x] == 73 || grid[yDown][x] == 59 || grid[yDown][x] == 113)) {
                                        grid[y][x] = grid[yDown][x];
                                        grid[yDown][x] = 105;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (grid[yUp][x] == 0 || grid[yUp][x] == 9 || grid[yUp][x] == 20 ||
                                            grid[yUp][x] == 24 || grid[yUp][x] == 1 || grid[yUp][x] == 76 ||
                                            grid[yUp][x] == 73 || grid[yUp][x] == 59 || grid[yUp][x] == 113)) {
                                        grid[y][x] = grid[yUp][x];
                                        grid[yUp][x] = 105;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 106: {
                        if (present[55]) rules.applyAgent(106, y, x);

                        if (grid[y][x] != 106) break;

                        if (rules.isAdjacentTo(106, 4, y, x) || rules.isAdjacentTo(106, 5, y, x) ||
                                rules.isAdjacentTo(106, 6, y, x) || rules.isAdjacentTo(106, 7, y, x) ||
                                rules.isAdjacentTo(106, 64, y, x) || rules.isAdjacentTo(106, 88, y, x) ||
                                rules.isAdjacentTo(106, 89, y, x) || rules.isAdjacentTo(106, 90, y, x) ||
                                rules.isAdjacentTo(106, 91, y, x) || rules.isAdjacentTo(106, 10, y, x)) {
                            grid[y][x] = 107;

                            if (BlazeFlag.value == 0) BlazeFlag.value = 1;
                        }

                        if (grid[y][x] != 106) break;

                        int r = random.nextInt(2) + 1;

                        If:
                        {
                            if (x < lastIndex && (grid[y][xRight] == 0 || grid[y][xRight] == 9 || grid[y][xRight] == 20 ||
                                    grid[y][xRight] == 24 || grid[y][xRight] == 113)) {
                                grid[y][x] = grid[y][xRight];
                                grid[y][xRight] = 106;
                                break If;
                            }

                            switch (r) {
                                case 1: {
                                    if (y < lastIndex && (grid[yDown][x] == 0 || grid[yDown][x] == 9 || grid[yDown][x] == 20 ||
                                            grid[yDown][x] == 24 || grid[yDown][x] == 1 || grid[yDown][x] == 76 ||
                                            grid[yDown][x] == 73 || grid[yDown][x] == 59 || grid[yDown][x] == 104 || grid[yDown][x] == 113)) {
                                        grid[y][x] = grid[yDown][x];
                                        grid[yDown][x] = 106;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (grid[yUp][x] == 0 || grid[yUp][x] == 9 || grid[yUp][x] == 20 ||
                                            grid[yUp][x] == 24 || grid[yUp][x] == 1 || grid[yUp][x] == 76 ||
                                            grid[yUp][x] == 73 || grid[yUp][x] == 59 || grid[yUp][x] == 104 || grid[yUp][x] == 113)) {
                                        grid[y][x] = grid[yUp][x];
                                        grid[yUp][x] = 106;
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                    }
                    case 107: {
                        actionCount++;
                        if (present[55]) rules.applyAgent(107, y, x);

                        if (grid[y][x] != 107) break;

                        // This works like case 105 with radius 2 and d below 85. That leaves the
                        // cell moving 15 times in 100.
                        int d = random.nextInt(100);

                        if (d == 1) {
                            rules.fillRadius(4, y, x, 2);
                            break;
                        }

                        if (d < 85) {
                            rules.fillRadius(4, y, x, 2);
                            grid[y][x] = 107;
                            break;
                        }

                        if (grid[y][x] != 107) break;

                        int r = random.nextInt(2) + 1;

                        If:
                        {
                            if (x < lastIndex && (grid[y][xRight] == 0 || grid[y][xRight] == 9 ||
                                    grid[y][xRight] == 20 || grid[y][xRight] == 24)) {
                                grid[y][x] = grid[y][xRight];
                                grid[y][xRight] = 107;
                                break If;
                            }

                            switch (r) {
                                case 1: {
                                    if (y < lastIndex && (grid[yDown][x] == 0 || grid[yDown][x] == 9 || grid[yDown][x] == 20 ||
                                            grid[yDown][x] == 24 || grid[yDown][x] == 1 || grid[yDown][x] == 76 ||
                                            grid[yDown][x] == 73 || grid[yDown][x] == 59)) {
                                        grid[y][x] = grid[yDown][x];
                                        grid[yDown][x] = 107;
                                        break If;
                                    }

                                    break;
                                }
                                case 2: {
                                    if (y > 0 && (grid[yUp][x] == 0 || grid[yUp][x] == 9 || grid[yUp][x] == 20 ||
                                            grid[yUp][x] == 24 || grid[yUp][x] == 1 || grid[yUp][x] == 76 ||
                                            grid[yUp][x] == 73 || grid[yUp][x] == 59)) {
                                        grid[y][x] = grid[yUp][x];
                                        grid[yUp][x] = 107;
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
                        int r = random.nextInt(3) + 1;

                        if (rules.isNear(112, 4, y, x) || rules.isNear(112, 5, y, x) || rules.isNear(112, 6, y, x)
                                || rules.isNear(112, 7, y, x) || rules.isAdjacentTo(112, 114, y, x) || rules.isAdjacentTo(112, 64, y, x)
                                || rules.isAdjacentTo(112, 77, y, x) || rules.isAdjacentTo(112, 83, y, x)) {
                            grid[y][x] = 114;

                            if (SteamFlag.value == 0) SteamFlag.value = 1;

                            break;
                        }

                        if (r == 1 && (rules.isNear(112, 31, y, x) || rules.isNear(112, 70, y, x) ||
                                rules.isNear(112, 147, y, x) || rules.isNear(112, 8, y, x))) {
                            grid[y][x] = 113;

                            break;
                        }

                        // d < 700 turns neighbouring 1 and 73 cells into 17, and this cell into
                        // 113 if any was found. d below 44 may then also drip 113 into an empty
                        // neighbour. Four d values among these empty this cell.
                        int d = random.nextInt(2000);

                        if (d < 700) {
                            if (x > 0 && (grid[y][xLeft] == 1 || grid[y][xLeft] == 73)) {
                                grid[y][xLeft] = 17;
                                grid[y][x] = 113;
                            }

                            if (x < lastIndex && (grid[y][xRight] == 1 || grid[y][xRight] == 73)) {
                                grid[y][xRight] = 17;
                                grid[y][x] = 113;
                            }

                            if (y > 0 && (grid[yUp][x] == 1 || grid[yUp][x] == 73)) {
                                grid[yUp][x] = 17;
                                grid[y][x] = 113;
                            }

                            if (y < lastIndex && (grid[yDown][x] == 1 || grid[yDown][x] == 73)) {
                                grid[yDown][x] = 17;
                                grid[y][x] = 113;
                            }

                            if (y > 0 && x > 0 && (grid[yUp][xLeft] == 1 || grid[yUp][xLeft] == 73)) {
                                grid[yUp][xLeft] = 17;
                                grid[y][x] = 113;
                            }

                            if (y < lastIndex && x > 0 && (grid[yDown][xLeft] == 1 || grid[yDown][xLeft] == 73)) {
                                grid[yDown][xLeft] = 17;
                                grid[y][x] = 113;
                            }

                            if (y > 0 && x < lastIndex && (grid[yUp][xRight] == 1 || grid[yUp][xRight] == 73)) {
                                grid[yUp][xRight] = 17;
                                grid[y][x] = 113;
                            }

                            if (y < lastIndex && x < lastIndex && (grid[yDown][xRight] == 1 || grid[yDown][xRight] == 73)) {
                                grid[yDown][xRight] = 17;
                                grid[y][x] = 113;
                            }
                        }

                        if (d < 12 && y > 0 && grid[yUp][x] == 0) {
                            if (DripFlag.value == 0) DripFlag.value = 1;

                            grid[yUp][x] = 113;
                            if (d == 5) grid[y][x] = 0;
                        } else if (d < 24 && x > 0 && grid[y][xLeft] == 0) {
                            if (DripFlag.value == 0) DripFlag.value = 1;

                            grid[y][xLeft] = 113;
                            if (d == 15) grid[y][x] = 0;
                        } else if (d < 34 && y < lastIndex && grid[yDown][x] == 0) {
                            if (DripFlag.value == 0) DripFlag.value = 1;

                            grid[yDown][x] = 113;
                            if (d == 25) grid[y][x] = 0;
                        } else if (d < 44 && x < lastIndex && grid[y][xRight] == 0) {
                            if (DripFlag.value == 0) DripFlag.value = 1;

                            grid[y][xRight] = 113;
                            if (d == 35) grid[y][x] = 0;
                        }

                        break;
                    }
                    case 113: {
                        // d 0 to 7 tries a move up, left, down or right into an empty cell, two
                        // values each, falling through to the next direction when blocked. d = 9
                        // clears the cell.
                        int d = random.nextInt(140);

                        if (d < 2 && y > 0 && grid[yUp][x] == 0) {
                            grid[yUp][x] = 113;
                            grid[y][x] = 0;
                        } else if (d < 4 && x > 0 && grid[y][xLeft] == 0) {
                            grid[y][xLeft] = 113;
                            grid[y][x] = 0;
                        } else if (d < 6 && y < gridSize - 1 && grid[yDown][x] == 0) {
                            grid[yDown][x] = 113;
                            grid[y][x] = 0;
                        } else if (d < 8 && x < gridSize - 1 && grid[y][xRight] == 0) {
                            grid[y][xRight] = 113;
                            grid[y][x] = 0;
                        } else if (d == 9) {
                            grid[y][x] = 0;
                        }

                        break;
                    }
                    case 114: {
                        // One time in 16, the cell becomes 8. d 0 and 2 to 5 make it 113, and
                        // everything else leaves it alone.
                        int d = random.nextInt(16);

                        if (d == 1) {
                            grid[y][x] = 8;
                        } else if (d < 6) {
                            grid[y][x] = 113;
                        }
                        break;
                    }
                    case 121: {
                        // Contact with 169, 170 and 173 to 176 converts this cell even when
                        // present[] marks none of the first group.
                        if (((present[4] || present[5] || present[6] || present[7] || present[12] || present[64] ||
                                present[171] || present[172] || present[169] || present[170] || present[175] ||
                                present[176] || present[173] || present[174]) &&
                                (rules.touches(121, 4, y, x) || rules.touches(121, 5, y, x) || rules.touches(121, 6, y, x) ||
                                rules.touches(121, 7, y, x) || rules.touches(121, 12, y, x) || rules.touches(121, 64, y, x) ||
                                rules.touches(121, 171, y, x) || rules.touches(121, 172, y, x))) ||
                                (rules.touches(121, 170, y, x) ||
                                        rules.touches(121, 169, y, x) ||
                                        rules.touches(121, 175, y, x) ||
                                        rules.touches(121, 176, y, x) ||
                                        rules.touches(121, 174, y, x) ||
                                        rules.touches(121, 173, y, x))
                                ) {
                            grid[y][x] = 131;
                        }

                        break;
                    }
                    case 131: {
                        int r = random.nextInt(3);

                        if (r == 1 && !rules.touches(131, 4, y, x) && !rules.touches(131, 5, y, x)
                                && !rules.touches(131, 6, y, x) && !rules.touches(131, 7, y, x) && !rules.touches(131, 12, y, x) &&
                                !rules.touches(131, 64, y, x) && !rules.touches(131, 171, y, x) && !rules.touches(131, 172, y, x)
                                && !rules.touches(131, 169, y, x) && !rules.touches(131, 170, y, x) &&
                                !rules.touches(131, 175, y, x) && !rules.touches(131, 176, y, x) &&
                                    !rules.touches(131, 173, y, x) && !rules.touches(131, 174, y, x)
                                ) {
                            grid[y][x] = 121;
                        }
                        break;
                    }
                    case 139: {
                        grid[y][x] = 138;

                        if (MeltFlag.value == 0) MeltFlag.value = 1;

                        break;
                    }
                    case 145: {
                        if (FreezeFlag.value == 0) FreezeFlag.value = 1;

                        int r = random.nextInt(30);

                        if (r == 1) {
                            grid[y][x] = 0;
                            break;
                        }
                        break;
                    }
                    case 148: {
                        // hasExit is only ever set to true here, never cleared.
                        hasExit = true;
                        break;
                    }
                    case 150: {
                        if (rules.isWithin(150, 88, y, x) || rules.isWithin(150, 89, y, x) || rules.isWithin(150, 90, y, x) ||
                                rules.isWithin(150, 91, y, x) || rules.isWithin(150, 23, y, x) || rules.isWithin(150, 67, y, x) ||
                                rules.isWithin(150, 131, y, x) || rules.isWithin(150, 193, y, x) || rules.isWithin(150, 194, y, x) ||
                                rules.isWithin(150, 196, y, x) || rules.isWithin(150, 195, y, x) || rules.isWithin(150, 198, y, x)) {
                            grid[y][x] = 152;
                        }
                        break;
                    }
                    case 153: {
                        if (rules.touches(153, 151, y, x)) {
                            grid[y][x] = 154;
                        }
                        break;
                    }
                    case 154: {
                        int r = random.nextInt(7);

                        if (r == 1 && !rules.touches(154, 151, y, x)) {
                            grid[y][x] = 153;
                        }

                        r = random.nextInt(4);

                        // All four orthogonal 2 neighbours get the same value, picked at random
                        // from 88 to 91.
                        int rand = 88;

                        if (r == 0) rand = 88;
                        else if (r == 1) rand = 89;
                        else if (r == 2) rand = 90;
                        else if (r == 3) rand = 91;

                        if (y > 0 && grid[yUp][x] == 2) {
                            grid[yUp][x] = rand;

                            if (GlideFlag.value == 0) GlideFlag.value = 1;
                        }

                        if (x > 0 && grid[y][xLeft] == 2) {
                            grid[y][xLeft] = rand;

                            if (GlideFlag.value == 0) GlideFlag.value = 1;
                        }

                        if (y < lastIndex && grid[yDown][x] == 2) {
                            grid[yDown][x] = rand;
                            if (GlideFlag.value == 0) GlideFlag.value = 1;
                        }

                        if (x < lastIndex && grid[y][xRight] == 2) {
                            grid[y][xRight] = rand;

                            if (GlideFlag.value == 0) GlideFlag.value = 1;
                        }

                        if (y > 0 && grid[yUp][x] == 63) grid[yUp][x] = 64;

                        if (x > 0 && grid[y][xLeft] == 63) grid[y][xLeft] = 64;

                        if (y < lastIndex && grid[yDown][x] == 63) grid[yDown][x] = 64;

                        if (x < lastIndex && grid[y][xRight] == 63) grid[y][xRight] = 64;

                        if (y > 0 && grid[yUp][x] == 28) grid[yUp][x] = 29;

                        if (x > 0 && grid[y][xLeft] == 28) grid[y][xLeft] = 29;

                        if (y < lastIndex && grid[yDown][x] == 28) grid[yDown][x] = 29;

                        if (x < lastIndex && grid[y][xRight] == 28) grid[y][xRight] = 29;
                        break;
                    }
                    case 152: {
                        int r = random.nextInt(16);

                        if (r == 1) {
                            grid[y][x] = 150;
                            break;
                        }

                        // Each empty orthogonal neighbour becomes 151, unless no neighbour is
                        // empty.
                        if (!rules.isAdjacentTo(152, 0, y, x)) break;

                        if (y > 0 && grid[yUp][x] == 0) grid[yUp][x] = 151;

                        if (x > 0 && grid[y][xLeft] == 0) grid[y][xLeft] = 151;

                        if (y < lastIndex && grid[yDown][x] == 0) grid[yDown][x] = 151;

                        if (x < lastIndex && grid[y][xRight] == 0) grid[y][xRight] = 151;

                        break;
                    }
                    case 155: {
                        // a = 0 clears the cell, 1 to 4 makes 157, and 5 to 9 makes 156.
                        int a = random.nextInt(10);

                        if (a != 0) {
                            if (a > 4) {
                                grid[y][x] = 156;
                            } else {
                                grid[y][x] = 157;
                            }
                        } else {
                            grid[y][x] = 0;
                        }
                        break;
                    }
                    case 156: {
                        int a = random.nextInt(2);

                        if (a == 1 && (rules.isAdjacentTo(156, 4, y, x) || rules.isAdjacentTo(156, 5, y, x) ||
                                rules.isAdjacentTo(156, 6, y, x) || rules.isAdjacentTo(156, 7, y, x) || rules.isAdjacentTo(156, 64, y, x) ||
                                rules.isAdjacentTo(156, 12, y, x))) {
                            grid[y][x] = 161;
                            break;
                        }

                        // Each direction makes its own roll, so the chance falls off in the order
                        // up, down, left, right.
                        if (random.nextInt(5) == 1 && y > 0 && (grid[yUp][x] == 1 ||
                                grid[yUp][x] == 73 || grid[yUp][x] == 76 || grid[yUp][x] == 59)) {
                            grid[y][x] = 158;

                            if (FuseFlag.value == 0) FuseFlag.value = 1;

                            grid[yUp][x] = 0;
                        } else if (random.nextInt(5) == 1 && y < lastIndex && (grid[yDown][x] == 1 ||
                                grid[yDown][x] == 73 || grid[yDown][x] == 76 || grid[yDown][x] == 59)) {
                            grid[y][x] = 158;

                            if (FuseFlag.value == 0) FuseFlag.value = 1;

                            grid[yDown][x] = 0;
                        } else if (random.nextInt(5) == 1 && x > 0 && (grid[y][xLeft] == 1 ||
                                grid[y][xLeft] == 73 || grid[y][xLeft] == 76 || grid[y][xLeft] == 59)) {
                            grid[y][x] = 158;

                            if (FuseFlag.value == 0) FuseFlag.value = 1;

                            grid[y][xLeft] = 0;
                        } else if (random.nextInt(5) == 1 && x < lastIndex && (grid[y][xRight] == 1 ||
                                grid[y][xRight] == 73 || grid[y][xRight] == 76 || grid[y][xRight] == 59)) {
                            grid[y][x] = 158;

                            if (FuseFlag.value == 0) FuseFlag.value = 1;

                            grid[y][xRight] = 0;
                        }

                        // In each direction the chain checks are tried in order: 158, then 159,
                        // then 160. The first hit ends the case.
                        if (y > 0) {
                            a = random.nextInt(15);

                            if (a == 1 && grid[yUp][x] == 158) {
                                grid[y][x] = 158;
                                grid[yUp][x] = 156;
                                break;
                            }

                            a = random.nextInt(10);

                            if (a == 1 && grid[yUp][x] == 159) {
                                grid[y][x] = 158;
                                grid[yUp][x] = 158;
                                break;
                            }

                            a = random.nextInt(5);

                            if (a == 1 && grid[yUp][x] == 160) {
                                grid[y][x] = 158;
                                grid[yUp][x] = 159;
                                break;
                            }
                        }

                        if (y < lastIndex) {
                            a = random.nextInt(15);

                            if (a == 1 && grid[yDown][x] == 158) {
                                grid[y][x] = 158;
                                grid[yDown][x] = 156;
                                break;
                            }

                            a = random.nextInt(10);

                            if (a == 1 && grid[yDown][x] == 159) {
                                grid[y][x] = 158;
                                grid[yDown][x] = 158;
                                break;
                            }

                            a = random.nextInt(5);

                            if (a == 1 && grid[yDown][x] == 160) {
                                grid[y][x] = 158;
                                grid[yDown][x] = 159;
                                break;
                            }
                        }

                        if (x > 0) {
                            a = random.nextInt(15);

                            if (a == 1 && grid[y][xLeft] == 158) {
                                grid[y][x] = 158;
                                grid[y][xLeft] = 156;
                                break;
                            }

                            a = random.nextInt(10);

                            if (a == 1 && grid[y][xLeft] == 159) {
                                grid[y][x] = 158;
                                grid[y][xLeft] = 158;
                                break;
                            }

                            a = random.nextInt(5);

                            if (a == 1 && grid[y][xLeft] == 160) {
                                grid[y][x] = 158;
                                grid[y][xLeft] = 159;
                                break;
                            }
                        }

                        if (x < lastIndex) {
                            a = random.nextInt(15);
                            if (a == 1 && grid[y][xRight] == 158) {
                                grid[y][x] = 158;
                                grid[y][xRight] = 156;
                                break;
                            }

                            a = random.nextInt(10);

                            if (a == 1 && grid[y][xRight] == 159) {
                                grid[y][x] = 158;
                                grid[y][xRight] = 158;
                                break;
                            }

                            a = random.nextInt(5);

                            if (a == 1 && grid[y][xRight] == 160) {
                                grid[y][x] = 158;
                                grid[y][xRight] = 159;
                                break;
                            }
                        }
                        break;
                    }
                    case 158: {
                        int a = random.nextInt(2);

                        if (a == 1 && (rules.isAdjacentTo(158, 4, y, x) || rules.isAdjacentTo(158, 5, y, x) ||
                                rules.isAdjacentTo(158, 6, y, x) || rules.isAdjacentTo(158, 7, y, x) || rules.isAdjacentTo(158, 64, y, x) ||
                                rules.isAdjacentTo(158, 12, y, x))) {
                            grid[y][x] = 161;

                            if (x < lastIndex && grid[y][xRight] == 0) grid[y][xRight] = 1;

                            break;
                        }

                        if (random.nextInt(10) == 1 && y > 0 && (grid[yUp][x] == 1 ||
                                grid[yUp][x] == 73 || grid[yUp][x] == 76 || grid[yUp][x] == 59)) {
                            grid[y][x] = 159;

                            if (FuseFlag.value == 0) FuseFlag.value = 1;

                            grid[yUp][x] = 0;
                        } else if (random.nextInt(10) == 1 && y < lastIndex && (grid[yDown][x] == 1 ||
                                grid[yDown][x] == 73 || grid[yDown][x] == 76 || grid[yDown][x] == 59)) {
                            grid[y][x] = 159;

                            if (FuseFlag.value == 0) FuseFlag.value = 1;

                            grid[yDown][x] = 0;
                        } else if (random.nextInt(10) == 1 && x > 0 && (grid[y][xLeft] == 1 ||
                                grid[y][xLeft] == 73 || grid[y][xLeft] == 76 || grid[y][xLeft] == 59)) {
                            grid[y][x] = 159;

                            if (FuseFlag.value == 0) FuseFlag.value = 1;

                            grid[y][xLeft] = 0;
                        } else if (random.nextInt(10) == 1 && x < lastIndex && (grid[y][xRight] == 1 ||
                                grid[y][xRight] == 73 || grid[y][xRight] == 76 || grid[y][xRight] == 59)) {
                            grid[y][x] = 159;

                            if (FuseFlag.value == 0) FuseFlag.value = 1;

                            grid[y][xRight] = 0;
                        }

                        if (y > 0) {
                            a = random.nextInt(10);

                            if (a == 1 && grid[yUp][x] == 159) {
                                grid[y][x] = 159;
                                grid[yUp][x] = 158;
                                break;
                            }

                            a = random.nextInt(5);

                            if (a == 1 && grid[yUp][x] == 160) {
                                grid[y][x] = 159;
                                grid[yUp][x] = 159;
                                break;
                            }
                        }

                        if (y < lastIndex) {
                            a = random.nextInt(10);

                            if (a == 1 && grid[yDown][x] == 159) {
                                grid[y][x] = 159;
                                grid[yDown][x] = 158;
                                break;
                            }

                            a = random.nextInt(5);

                            if (a == 1 && grid[yDown][x] == 160) {
                                grid[y][x] = 159;
                                grid[yDown][x] = 159;
                                break;
                            }
                        }

                        if (x > 0) {
                            a = random.nextInt(10);

                            if (a == 1 && grid[y][xLeft] == 159) {
                                grid[y][x] = 159;
                                grid[y][xLeft] = 158;
                                break;
                            }

                            a = random.nextInt(5);

                            if (a == 1 && grid[y][xLeft] == 160) {
                                grid[y][x] = 159;
                                grid[y][xLeft] = 159;
                                break;
                            }
                        }

                        if (x < lastIndex) {
                            a = random.nextInt(10);

                            if (a == 1 && grid[y][xRight] == 159) {
                                grid[y][x] = 159;
                                grid[y][xRight] = 158;
                                break;
                            }

                            a = random.nextInt(5);

                            if (a == 1 && grid[y][xRight] == 160) {
                                grid[y][x] = 159;
                                grid[y][xRight] = 159;
                                break;
                            }
                        }

                        // a picks the side to check for 75: 1 up, 2 left, 3 down, 4 right. Values
                        // 0 and 5 to 19 skip the check.
                        a = random.nextInt(20);

                        if (a == 1 && y > 0 && grid[yUp][x] == 75) {
                            a = random.nextInt(3);

                            if (a != 1) {
                                grid[y][x] = 156;
                            } else {
                                grid[y][x] = 157;
                            }

                            a = random.nextInt(3);

                            if (a == 1) grid[yUp][x] = 76;

                            if (SlipFlag.value == 0) SlipFlag.value = 1;

                            break;
                        }

                        if (a == 2 && x > 0 && grid[y][xLeft] == 75) {
                            a = random.nextInt(3);

                            if (a != 1) {
                                grid[y][x] = 156;
                            } else {
                                grid[y][x] = 157;
                            }

                            a = random.nextInt(3);

                            if (a == 1) grid[y][xLeft] = 76;

                            if (SlipFlag.value == 0) SlipFlag.value = 1;

                            break;
                        }

                        if (a == 3 && y < lastIndex && grid[yDown][x] == 75) {
                            a = random.nextInt(3);

                            if (a != 1) {
                                grid[y][x] = 156;
                            } else {
                                grid[y][x] = 157;
                            }

                            a = random.nextInt(3);

                            if (a == 1) grid[yDown][x] = 76;

                            if (SlipFlag.value == 0) SlipFlag.value = 1;

                            break;
                        }

                        if (a == 4 && x < lastIndex && grid[y][xRight] == 75) {
                            a = random.nextInt(3);

                            if (a != 1) {
                                grid[y][x] = 156;
                            } else {
                                grid[y][x] = 157;
                            }

                            a = random.nextInt(3);

                            if (a == 1) grid[y][xRight] = 76;

                            if (SlipFlag.value == 0) SlipFlag.value = 1;

                            break;
                        }

                        break;
                    }
                    case 157: {
                        int a = random.nextInt(2);

                        if (a == 1 && (rules.isAdjacentTo(157, 4, y, x) || rules.isAdjacentTo(157, 5, y, x) ||
                                rules.isAdjacentTo(157, 6, y, x) || rules.isAdjacentTo(157, 7, y, x) || rules.isAdjacentTo(157, 64, y, x) ||
                                rules.isAdjacentTo(157, 12, y, x))) {
                            grid[y][x] = 161;
                            break;
                        }

                        if (random.nextInt(5) == 1 && y > 0 && (grid[yUp][x] == 1 || grid[yUp][x] == 73
                                || grid[yUp][x] == 76 || grid[yUp][x] == 59)) {
                            grid[y][x] = 158;

                            if (FuseFlag.value == 0) FuseFlag.value = 1;

                            grid[yUp][x] = 0;
                        } else if (random.nextInt(5) == 1 && y < lastIndex && (grid[yDown][x] == 1 ||
                                grid[yDown][x] == 73 || grid[yDown][x] == 76 || grid[yDown][x] == 59)) {
                            grid[y][x] = 158;

                            if (FuseFlag.value == 0) FuseFlag.value = 1;

                            grid[yDown][x] = 0;
                        } else if (random.nextInt(5) == 1 && x > 0 && (grid[y][xLeft] == 1 ||
                                grid[y][xLeft] == 73 || grid[y][xLeft] == 76 || grid[y][xLeft] == 59)) {
                            grid[y][x] = 158;

                            if (FuseFlag.value == 0) FuseFlag.value = 1;

                            grid[y][xLeft] = 0;
                        } else if (random.nextInt(5) == 1 && x < lastIndex && (grid[y][xRight] == 1 ||
                                grid[y][xRight] == 73 || grid[y][xRight] == 76 || grid[y][xRight] == 59)) {
                            grid[y][x] = 158;

                            if (FuseFlag.value == 0) FuseFlag.value = 1;

                            grid[y][xRight] = 0;
                        }

                        if (y > 0) {
                            a = random.nextInt(15);

                            if (a == 1 && grid[yUp][x] == 158) {
                                grid[y][x] = 158;
                                grid[yUp][x] = 157;
                                break;
                            }

                            a = random.nextInt(10);

                            if (a == 1 && grid[yUp][x] == 159) {
                                grid[y][x] = 158;
                                grid[yUp][x] = 158;
                                break;
                            }

                            a = random.nextInt(5);

                            if (a == 1 && grid[yUp][x] == 160) {
                                grid[y][x] = 158;
                                grid[yUp][x] = 159;
                                break;
                            }
                        }

                        if (y < lastIndex) {
                            a = random.nextInt(15);

                            if (a == 1 && grid[yDown][x] == 158) {
                                grid[y][x] = 158;
                                grid[yDown][x] = 157;
                                break;
                            }

                            a = random.nextInt(10);

                            if (a == 1 && grid[yDown][x] == 159) {
                                grid[y][x] = 158;
                                grid[yDown][x] = 158;
                                break;
                            }

                            a = random.nextInt(5);

                            if (a == 1 && grid[yDown][x] == 160) {
                                grid[y][x] = 158;
                                grid[yDown][x] = 159;
                                break;
                            }
                        }

                        if (x > 0) {
                            a = random.nextInt(15);

                            if (a == 1 && grid[y][xLeft] == 158) {
                                grid[y][x] = 158;
                                grid[y][xLeft] = 157;
                                break;
                            }

                            a = random.nextInt(10);

                            if (a == 1 && grid[y][xLeft] == 159) {
                                grid[y][x] = 158;
                                grid[y][xLeft] = 158;
                                break;
                            }

                            a = random.nextInt(5);

                            if (a == 1 && grid[y][xLeft] == 160) {
                                grid[y][x] = 158;
                                grid[y][xLeft] = 159;
                                break;
                            }
                        }

                        if (x < lastIndex) {
                            a = random.nextInt(15);

                            if (a == 1 && grid[y][xRight] == 158) {
                                grid[y][x] = 158;
                                grid[y][xRight] = 157;
                                break;
                            }

                            a = random.nextInt(10);

                            if (a == 1 && grid[y][xRight] == 159) {
                                grid[y][x] = 158;
                                grid[y][xRight] = 158;
                                break;
                            }

                            a = random.nextInt(5);

                            if (a == 1 && grid[y][xRight] == 160) {
                                grid[y][x] = 158;
                                grid[y][xRight] = 159;
                                break;
                            }
                        }
                        break;
                    }
                    case 159: {
                        int a = random.nextInt(3);

                        if (a == 1 && (rules.isAdjacentTo(159, 4, y, x) || rules.isAdjacentTo(159, 5, y, x) ||
                                rules.isAdjacentTo(159, 6, y, x) || rules.isAdjacentTo(159, 7, y, x) || rules.isAdjacentTo(159, 64, y, x) ||
                                rules.isAdjacentTo(159, 12, y, x))) {
                            grid[y][x] = 161;

                            if (y > 0 && grid[yUp][x] == 0) grid[yUp][x] = 1;
                            if (y < lastIndex && grid[yDown][x] == 0) grid[yDown][x] = 1;

                            if (GateFlag.value == 0) GateFlag.value = 1;

                            break;
                        }

                        if (random.nextInt(15) == 1 && y > 0 && (grid[yUp][x] == 1 || grid[yUp][x] == 73
                                || grid[yUp][x] == 76 || grid[yUp][x] == 59)) {
                            grid[y][x] = 160;

                            if (FuseFlag.value == 0) FuseFlag.value = 1;

                            grid[yUp][x] = 0;
                        } else if (random.nextInt(15) == 1 && y < lastIndex && (grid[yDown][x] == 1 ||
                                grid[yDown][x] == 73 || grid[yDown][x] == 76 || grid[yDown][x] == 59)) {
                            grid[y][x] = 160;

                            if (FuseFlag.value == 0) FuseFlag.value = 1;

                            grid[yDown][x] = 0;
                        } else if (random.nextInt(15) == 1 && x > 0 && (grid[y][xLeft] == 1 ||
                                grid[y][xLeft] == 73 || grid[y][xLeft] == 76 || grid[y][xLeft] == 59)) {
                            grid[y][x] = 160;

                            if (FuseFlag.value == 0) FuseFlag.value = 1;

                            grid[y][xLeft] = 0;
                        } else if (random.nextInt(15) == 1 && x < lastIndex && (grid[y][xRight] == 1 ||
                                grid[y][xRight] == 73 || grid[y][xRight] == 76 || grid[y][xRight] == 59)) {
                            grid[y][x] = 160;

                            if (FuseFlag.value == 0) FuseFlag.value = 1;

                            grid[y][xRight] = 0;
                        }

                        if (y > 0) {
                            a = random.nextInt(5);

                            if (a == 1 && grid[yUp][x] == 160) {
                                grid[y][x] = 160;
                                grid[yUp][x] = 159;
                                break;
                            }
                        }

                        if (y < lastIndex) {
                            a = random.nextInt(5);

                            if (a == 1 && grid[yDown][x] == 160) {
                                grid[y][x] = 160;
                                grid[yDown][x] = 159;
                                break;
                            }
                        }

                        if (x > 0) {
                            a = random.nextInt(5);

                            if (a == 1 && grid[y][xLeft] == 160) {
                                grid[y][x] = 160;
                                grid[y][xLeft] = 159;

                                break;
                            }
                        }

                        if (x < lastIndex) {
                            a = random.nextInt(5);

                            if (a == 1 && grid[y][xRight] == 160) {
                                grid[y][x] = 160;
                                grid[y][xRight] = 159;

                                break;
                            }
                        }

                        a = random.nextInt(12);

                        if (a == 1 && y > 0 && grid[yUp][x] == 75) {
                            a = random.nextInt(3);

                            if (a != 1) {
                                grid[y][x] = 156;
                            } else {
                                grid[y][x] = 157;
                            }

                            a = random.nextInt(3);

                            if (a == 1) grid[yUp][x] = 76;

                            if (SlipFlag.value == 0) SlipFlag.value = 1;

                            break;
                        }

                        if (a == 2 && x > 0 && grid[y][xLeft] == 75) {
                            a = random.nextInt(3);

                            if (a != 1) {
                                grid[y][x] = 156;
                            } else {
                                grid[y][x] = 157;
                            }

                            a = random.nextInt(3);

                            if (a == 1) grid[y][xLeft] = 76;

                            if (SlipFlag.value == 0) SlipFlag.value = 1;

                            break;
                        }

                        if (a == 3 && y < lastIndex && grid[yDown][x] == 75) {
                            a = random.nextInt(3);

                            if (a != 1) {
                                grid[y][x] = 156;
                            } else {
                                grid[y][x] = 157;
                            }

                            a = random.nextInt(3);

                            if (a == 1) grid[yDown][x] = 76;

                            if (SlipFlag.value == 0) SlipFlag.value = 1;

                            break;
                        }

                        if (a == 4 && x < lastIndex && grid[y][xRight] == 75) {
                            a = random.nextInt(3);

                            if (a != 1) {
                                grid[y][x] = 156;
                            } else {
                                grid[y][x] = 157;
                            }

                            a = random.nextInt(3);

                            if (a == 1) grid[y][xRight] = 76;

                            if (SlipFlag.value == 0) SlipFlag.value = 1;

                            break;
                        }
                        break;
                    }
                    case 160: {
                        // pulseCount counts every 160 cell processed each pass.
                        pulseCount++;
                        int a = random.nextInt(4);

                        if (a == 1 && (rules.isAdjacentTo(160, 4, y, x) || rules.isAdjacentTo(160, 5, y, x) ||
                                rules.isAdjacentTo(160, 6, y, x) || rules.isAdjacentTo(160, 7, y, x) || rules.isAdjacentTo(160, 64, y, x) ||
                                rules.isAdjacentTo(160, 12, y, x))) {
                            grid[y][x] = 161;

                            if (y > 0 && grid[yUp][x] == 0) grid[yUp][x] = 1;
                            if (x < lastIndex && grid[y][xRight] == 0) grid[y][xRight] = 1;
                            if (y < lastIndex && grid[yDown][x] == 0) grid[yDown][x] = 1;

                            if (GateFlag.value == 0) GateFlag.value = 1;

                            break;
                        }

                        a = random.nextInt(8);

                        if (a == 1 && y > 0 && grid[yUp][x] == 75) {
                            grid[y][x] = 158;

                            if (random.nextInt(3) == 1) grid[yUp][x] = 76;

                            if (SlipFlag.value == 0) SlipFlag.value = 1;

                            break;
                        }

                        if (a == 2 && x > 0 && grid[y][xLeft] == 75) {
                            grid[y][x] = 158;

                            if (random.nextInt(3) == 1) grid[y][xLeft] = 76;

                            if (SlipFlag.value == 0) SlipFlag.value = 1;

                            break;
                        }

                        if (a == 3 && y < lastIndex && grid[yDown][x] == 75) {
                            grid[y][x] = 158;

                            if (random.nextInt(3) == 1) grid[yDown][x] = 76;

                            if (SlipFlag.value == 0) SlipFlag.value = 1;

                            break;
                        }

                        if (a == 4 && x < lastIndex && grid[y][xRight] == 75) {
                            grid[y][x] = 158;

                            if (random.nextInt(3) == 1) grid[y][xRight] = 76;

                            if (SlipFlag.value == 0) SlipFlag.value = 1;

                            break;
                        }

                        a = random.nextInt(900);

                        // rand = 2 does nothing, so there is no left-hand spawn.
                        if (a == 1) {
                            int rand = random.nextInt(4);

                            if (rand == 0 && y > 0 && grid[yUp][x] == 0) {
                                grid[yUp][x] = 1;

                                grid[y][x] = 159;
                            } else if (rand == 1 && y < lastIndex && grid[yDown][x] == 0) {
                                grid[yDown][x] = 1;

                                grid[y][x] = 159;
                            } else if (rand == 3 && x < lastIndex && grid[y][xRight] == 0) {
                                grid[y][xRight] = 1;

                                grid[y][x] = 159;
                            }
                        }
                        break;
                    }
                    case 161: {
                        grid[y][x] = 4;
                        break;
                    }
                    case 162: {
                        int a = random.nextInt(400);

                        if (a == 1) {
                            if (rules.touches(162, 64, y, x) || rules.touches(162, 4, y, x) || rules.touches(162, 5, y, x)
                                    || rules.touches(162, 6, y, x) || rules.touches(162, 7, y, x) || rules.touches(162, 12, y, x)) {
                                break;
                            }

                            grid[y][x] = 163;
                            break;
                        }

                        a = random.nextInt(12);

                        If:
                        {
                            if (x < lastIndex && (grid[y][xRight] == 0 ||
                                    grid[y][xRight] == 9 || grid[y][xRight] == 20
                                    || grid[y][xRight] == 24 || grid[y][xRight] == 1)) {
                                grid[y][x] = grid[y][xRight];
                                grid[y][xRight] = 162;
                                break If;
                            }

                            if (a != 1) {
                                if (a == 2) {
                                    if (y > 0 && (grid[yUp][x] == 0 ||
                                            grid[yUp][x] == 9 || grid[yUp][x] == 20
                                            || grid[yUp][x] == 24 || grid[yUp][x] == 1
                                            || grid[yUp][x] == 73
                                            || grid[yUp][x] == 76 || grid[yUp][x] == 59
                                            || grid[yUp][x] == 8 || grid[yUp][x] == 18
                                            || grid[yUp][x] == 19 || grid[yUp][x] == 52
                                            || grid[yUp][x] == 58 || grid[yUp][x] == 72
                                            || grid[yUp][x] == 31 || grid[yUp][x] == 70
                                            || grid[yUp][x] == 147)) {

                                        grid[y][x] = grid[yUp][x];
                                        grid[yUp][x] = 162;
                                    }
                                } else if (grid[y][x] == 162) {
                                    int occupied = 0;

                                    if (x < lastIndex) occupied = grid[y][xRight];

                                    if (x < lastIndex && (occupied == 0 || occupied == 1 || occupied == 8 || occupied == 9
                                            || occupied == 12 || occupied == 18 || occupied == 19 || occupied == 20 || occupied == 24
                                            || occupied == 113 || occupied == 31 || occupied == 52 || occupied == 58 || occupied == 59
                                            || occupied == 72 || occupied == 73 || occupied == 76 || occupied == 106
                                            || occupied == 104 || occupied == 31 || occupied == 70 || occupied == 147
                                            || occupied == 45 || occupied == 46 || occupied == 47 || occupied == 48)) {
                                        grid[y][x] = grid[y][xRight];
                                        grid[y][xRight] = 162;
                                    }
                                }
                            } else {
                                if (y < lastIndex && (grid[yDown][x] == 0 ||
                                        grid[yDown][x] == 9 || grid[yDown][x] == 20
                                        || grid[yDown][x] == 24 || grid[yDown][x] == 1
                                        || grid[yDown][x] == 76 || grid[yDown][x] == 73
                                        || grid[yDown][x] == 59 || grid[yDown][x] == 8
                                        || grid[yDown][x] == 18 || grid[yDown][x] == 19
                                        || grid[yDown][x] == 52 || grid[yDown][x] == 58
                                        || grid[yDown][x] == 72 || grid[yDown][x] == 31
                                        || grid[yDown][x] == 70 || grid[yDown][x] == 147)) {
                                    grid[y][x] = grid[yDown][x];
                                    grid[yDown][x] = 162;
                                }
                            }
                        }

                        int occupied = 0;

                        // occupied is reused here as a marker that something changed. It is
                        // unrelated to the move checks above.
                        if (x < lastIndex && grid[y][xRight] == 65) {
                            grid[y][xRight] = 32;
                            occupied = 1;
                        }

                        // The right neighbour and the cell two to the right are each converted
                        // separately. The bounds test uses gridSize - 2 so that x + 2 stays inside
                        // the grid.
                        if (x < gridSize - 2 && grid[y][x + 2] == 65) {
                            grid[y][x + 2] = 32;
                            occupied = 1;
                        }

                        if (x < lastIndex && grid[y][xRight] == 81) {
                            grid[y][xRight] = 79;
                            occupied = 1;
                        }

                        if (x < gridSize - 2 && grid[y][x + 2] == 81) {
                            grid[y][x + 2] = 79;
                            occupied = 1;
                        }

                        if (x < lastIndex && (grid[y][xRight] == 116 || grid[y][xRight] == 119 ||
                                grid[y][xRight] == 97 || grid[y][xRight] == 109
                                || grid[y][xRight] == 118)) {
                            grid[y][xRight] = 96;
                            occupied = 1;
                        }

                        if (x < gridSize - 2 && (grid[y][x + 2] == 116
                                || grid[y][x + 2] == 119 || grid[y][x + 2] == 97
                                || grid[y][x + 2] == 109 || grid[y][x + 2] == 118)) {
                            grid[y][x + 2] = 96;
                            occupied = 1;
                        }

                        if (occupied != 0 && GlyphFlag.value == 0) GlyphFlag.value = 1;

                        break;
                    }
                    case 163: {
                        int a = random.nextInt(20);

                        If:
                        {
                            if (x < lastIndex && (grid[y][xRight] == 0 ||
                                    grid[y][xRight] == 9 || grid[y][xRight] == 20
                                    || grid[y][xRight] == 24 || grid[y][xRight] == 1)) {
                                grid[y][x] = grid[y][xRight];
                                grid[y][xRight] = 163;
                                break If;
                            }

                            if (a != 1) {
                                if (a == 2) {
                                    if (y > 0 && (grid[yUp][x] == 0 ||
                                            grid[yUp][x] == 9 || grid[yUp][x] == 20
                                            || grid[yUp][x] == 24 || grid[yUp][x] == 1
                                            || grid[yUp][x] == 73
                                            || grid[yUp][x] == 76 || grid[yUp][x] == 59
                                            || grid[yUp][x] == 8 || grid[yUp][x] == 18
                                            || grid[yUp][x] == 19 || grid[yUp][x] == 52
                                            || grid[yUp][x] == 58 || grid[yUp][x] == 72
                                            || grid[yUp][x] == 31 || grid[yUp][x] == 70
                                            || grid[yUp][x] == 147)) {

                                        grid[y][x] = grid[yUp][x];
                                        grid[yUp][x] = 163;
                                    }
                                } else if (grid[y][x] == 163) {
                                    int occupied = 0;

                                    if (x < lastIndex) occupied = grid[y][xRight];

                                    if (x < lastIndex && (occupied == 0 || occupied == 1 || occupied == 8 || occupied == 9
                                            || occupied == 12 || occupied == 18 || occupied == 19 || occupied == 20 || occupied == 24
                                            || occupied == 113 || occupied == 31 || occupied == 52 || occupied == 58 || occupied == 59
                                            || occupied == 72 || occupied == 73 || occupied == 76 || occupied == 106
                                            || occupied == 104 || occupied == 31 || occupied == 70 || occupied == 147
                                            || occupied == 45 || occupied == 46 || occupied == 47 || occupied == 48)) {
                                        grid[y][x] = grid[y][xRight];
                                        grid[y][xRight] = 163;
                                    } else if (random.nextInt(200) == 1 && grid[y][x] == 163) {
                                        if (rules.touches(163, 64, y, x) || rules.touches(163, 4, y, x)
                                                || rules.touches(163, 5, y, x) || rules.touches(163, 6, y, x) ||
                                                rules.touches(163, 7, y, x) || rules.touches(163, 12, y, x)) {
                                            if (SpinFlag.value == 0) SpinFlag.value = 1;
                                        } else {
                                            if (TurnFlag.value == 0) TurnFlag.value = 1;

                                            grid[y][x] = 68;
                                        }
                                    }
                                }
                            } else {
                                if (y < lastIndex && (grid[yDown][x] == 0 ||
                                        grid[yDown][x] == 9 || grid[yDown][x] == 20
                                        || grid[yDown][x] == 24 || grid[yDown][x] == 1
                                        || grid[yDown][x] == 76 || grid[yDown][x] == 73
                                        || grid[yDown][x] == 59 || grid[yDown][x] == 8
                                        || grid[yDown][x] == 18 || grid[yDown][x] == 19
                                        || grid[yDown][x] == 52 || grid[yDown][x] == 58
                                        || grid[yDown][x] == 72 || grid[yDown][x] == 31
                                        || grid[yDown][x] == 70 || grid[yDown][x] == 147)) {
                                    grid[y][x] = grid[yDown][x];
                                    grid[yDown][x] = 163;
                                }
                            }
                        }

                        int occupied = 0;

                        if (x < lastIndex && grid[y][xRight] == 65) {
                            grid[y][xRight] = 32;
                            occupied = 1;
                        }

                        if (x < gridSize - 2 && grid[y][x + 2] == 65) {
                            grid[y][x + 2] = 32;
                            occupied = 1;
                        }

                        if (x < lastIndex && grid[y][xRight] == 81) {
                            grid[y][xRight] = 79;
                            occupied = 1;
                        }

                        if (x < gridSize - 2 && grid[y][x + 2] == 81) {
                            grid[y][x + 2] = 79;
                            occupied = 1;
                        }

                        if (x < lastIndex && (grid[y][xRight] == 116 || grid[y][xRight] == 119 ||
                                grid[y][xRight] == 97 || grid[y][xRight] == 109
                                || grid[y][xRight] == 118)) {
                            grid[y][xRight] = 96;
                            occupied = 1;
                        }

                        if (x < gridSize - 2 && (grid[y][x + 2] == 116 || grid[y][x + 2] == 119 ||
                                grid[y][x + 2] == 97 || grid[y][x + 2] == 109 || grid[y][x + 2] == 118)) {
                            grid[y][x + 2] = 96;
                            occupied = 1;
                        }

                        if (occupied != 0 && GlyphFlag.value == 0) GlyphFlag.value = 1;

                        break;
                    }
                    case 164: {
                        // Each side has its own matching set of values. A 122 on that side
                        // switches this cell only one time in 12, while the other values always
                        // switch it.
                        if (y > 0 && (grid[yUp][x] == 125 || grid[yUp][x] == 129 || grid[yUp][x] == 122)) {
                            if (grid[yUp][x] == 129) grid[yUp][x] = 16;
                            else if (grid[yUp][x] == 125) grid[yUp][x] = 0;
                            if (grid[yUp][x] == 122 && random.nextInt(12) == 1) {
                                grid[y][x] = 165;
                            } else if (grid[yUp][x] != 122) {
                                grid[y][x] = 165;
                            }
                        }
                        if (x > 0 && (grid[y][xLeft] == 124 || grid[y][xLeft] == 128 || grid[y][xLeft] == 122)) {
                            if (grid[y][xLeft] == 128) grid[y][xLeft] = 16;
                            else if (grid[y][xLeft] == 124) grid[y][xLeft] = 0;
                            if (grid[y][xLeft] == 122 && random.nextInt(12) == 1) {
                                grid[y][x] = 168;
                            } else if (grid[y][xLeft] != 122) {
                                grid[y][x] = 168;
                            }
                        }
                        if (y < lastIndex && (grid[yDown][x] == 126 || grid[yDown][x] == 130 || grid[yDown][x] == 122)) {
                            if (grid[yDown][x] == 130) grid[yDown][x] = 16;
                            else if (grid[yDown][x] == 126) grid[yDown][x] = 0;
                            if (grid[yDown][x] == 122 && random.nextInt(12) == 1) {
                                grid[y][x] = 166;
                            } else if (grid[yDown][x] != 122) {
                                grid[y][x] = 166;
                            }
                        }
                        if (x < lastIndex && (grid[y][xRight] == 123 || grid[y][xRight] == 127 || grid[y][xRight] == 122)) {
                            if (grid[y][xRight] == 127) grid[y][xRight] = 16;
                            else if (grid[y][xRight] == 123) grid[y][xRight] = 0;
                            if (grid[y][xRight] == 122 && random.nextInt(12) == 1) {
                                grid[y][x] = 167;
                            } else if (grid[y][xRight] != 122) {
                                grid[y][x] = 167;
                            }
                        }
                        break;
                    }
                    case 185: {
                        // A 185 becomes 186 only while moveCount is below 400, and even then only
                        // one time in three. Otherwise it clears.
                        if (random.nextInt(3) == 1 && moveCount < 400) {
                            grid[y][x] = 186;
                            break;
                        }

                        grid[y][x] = 0;
                        break;
                    }
                    case 186: {
                        if (moveCount > 400 && random.nextInt(40) == 1) {
                            grid[y][x] = 0;

                            if (DieFlag.value == 0) DieFlag.value = 1;

                            break;
                        }

                        if (rules.isAdjacentTo(186, 4, y, x) || rules.isAdjacentTo(186, 5, y, x) || rules.isAdjacentTo(186, 6, y, x)
                                || rules.isAdjacentTo(186, 7, y, x) || rules.isAdjacentTo(186, 12, y, x) || rules.isAdjacentTo(186, 171, y, x)
                                || rules.isAdjacentTo(186, 172, y, x) || rules.isAdjacentTo(186, 170, y, x) || rules.isAdjacentTo(186, 169, y, x)
                                || rules.isAdjacentTo(186, 151, y, x) || rules.isAdjacentTo(186, 88, y, x) || rules.isAdjacentTo(186, 89, y, x)
                                || rules.isAdjacentTo(186, 91, y, x) || rules.isAdjacentTo(186, 90, y, x)) {
                            grid[y][x] = 49;
                            break;
                        }

                        if (rules.touches(186, 72, y, x) || rules.isNear(186, 73, y, x)) {
                            grid[y][x] = 74;
                            break;
                        }

                        if (rules.isNear(186, 143, y, x) || rules.isNear(186, 144, y, x)) {
                            grid[y][x] = 145;
                            break;
                        }

                        if (random.nextInt(3) == 1 && (rules.isNear(186, 45, y, x) || rules.isNear(186, 46, y, x)
                                || rules.isNear(186, 47, y, x) || rules.isNear(186, 48, y, x))) {
                            grid[y][x] = 45;

                            if (FireFlag.value == 0) FireFlag.value = 1;

                            break;
                        }

                        // With an even chance, the cell tries to swap leftward past the listed
                        // items. This ends the case whether or not the swap happens.
                        if (x > 0 && random.nextInt(2) == 1) {
                            int occupied = grid[y][xLeft];

                            if (occupied == 1 || occupied == 73 || occupied == 76 || occupied == 9 || occupied == 24 || occupied == 20
                                    || occupied == 59 || occupied == 104 || occupied == 106 || occupied == 3 || occupied == 21 || occupied == 60
                                    || occupied == 108 || occupied == 117 || occupied == 110 || occupied == 56 || occupied == 12
                                    || occupied == 96 || occupied == 95 || occupied == 22 || occupied == 75 || occupied == 21 || occupied == 93
                                    || occupied == 115 || occupied == 143 || occupied == 144 || occupied == 146 || occupied == 162
                                    || occupied == 163 || occupied == 30 || occupied == 57 || occupied == 187) {
                                grid[y][x] = grid[y][xLeft];
                                grid[y][xLeft] = 186;
                            }
                            break;
                        }

                        // moveCount goes up once for each pass through this point by any 186. Once
                        // it is past 400, cells of 186 and 185 start to die out.
                        moveCount++;

                        if (random.nextInt(5) == 1) {
                            // eat one adjacent target
                            int[] targets = {14, 183, 32, 202, 200, 201};

                            // The targets are scanned in list order, and each one is checked in
                            // the order up, left, down, right. The first hit is cleared and the
                            // loop ends.
                            for (int i = 0; i < targets.length; i++) {
                                int target = targets[i];

                                if (y > 0 && grid[yUp][x] == target) {
                                    grid[yUp][x] = 0;
                                } else if (x > 0 && grid[y][xLeft] == target) {
                                    grid[y][xLeft] = 0;
                                } else if (y < lastIndex && grid[yDown][x] == target) {
                                    grid[yDown][x] = 0;
                                } else if (x < lastIndex && grid[y][xRight] == target) {
                                    grid[y][xRight] = 0;
                                } else {
                                    continue;
                                }

                                if (EatFlag.value == 0) EatFlag.value = 1;

                                if (target == 202 && EatSproutFlag.value == 0) EatSproutFlag.value = 1;

                                break;
                            }
                            break;
                        }

                        // With an even chance, or whenever all four orthogonal neighbours are 186,
                        // the cell takes a random step instead of searching. A diagonal step needs
                        // one of the two orthogonal cells it passes to be empty.
                        if (random.nextInt(2) != 1 || y > 0 && x > 0 && y < lastIndex && x < lastIndex
                                && grid[yUp][x] == 186 && grid[yDown][x] == 186 && grid[y][xLeft] == 186
                                && grid[y][xRight] == 186) {
                            int a = random.nextInt(8);

                            if (a == 0 && y > 0 && grid[yUp][x] == 0) {
                                grid[yUp][x] = 186;
                                grid[y][x] = 0;
                            }
                            if (a == 1 && x > 0 && grid[y][xLeft] == 0) {
                                grid[y][xLeft] = 186;
                                grid[y][x] = 0;
                            }
                            if (a == 2 && y < lastIndex && grid[yDown][x] == 0) {
                                grid[yDown][x] = 186;
                                grid[y][x] = 0;
                            }
                            if (a == 3 && x < lastIndex && grid[y][xRight] == 0) {
                                grid[y][xRight] = 186;
                                grid[y][x] = 0;
                            }
                            if (a == 4 && y > 0 && x > 0 && grid[yUp][xLeft] == 0
                                    && (grid[yUp][x] == 0 || grid[y][xLeft] == 0)) {
                                grid[yUp][xLeft] = 186;
                                grid[y][x] = 0;
                            }
                            if (a == 5 && y < lastIndex && x > 0 && grid[yDown][xLeft] == 0
                                    && (grid[yDown][x] == 0 || grid[y][xLeft] == 0)) {
                                grid[yDown][xLeft] = 186;
                                grid[y][x] = 0;
                            }
                            if (a == 6 && y > 0 && x < lastIndex && grid[yUp][xRight] == 0
                                    && (grid[yUp][x] == 0 || grid[y][xRight] == 0)) {
                                grid[yUp][xRight] = 186;
                                grid[y][x] = 0;
                            }
                            if (a == 7 && y < lastIndex && x < lastIndex && grid[yDown][xRight] == 0
                                    && (grid[yDown][x] == 0 || grid[y][xRight] == 0)) {
                                grid[yDown][xRight] = 186;
                                grid[y][x] = 0;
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
                            int toY = y + radius >= gridSize ? gridSize : y + radius;
                            int fromX = x - radius <= 0 ? 0 : x - radius;
                            int toX = x + radius >= gridSize ? gridSize : radius + x;

                            if (present[14] || present[183] || present[32] || present[202] || present[200] || present[201]) {
                                for (int ty = fromY; ty < toY; ty += step) {
                                    for (int tx = fromX; tx < toX; tx += step) {
                                        int cell = grid[ty][tx];

                                        if ((cell == 14 || cell == 183 || cell == 32 || cell == 202 || cell == 200 || cell == 201)
                                                && rules.isBeside(cell, 0, ty, tx)) {
                                            found = true;

                                            double distance = Math.sqrt((y - ty) * (y - ty) + (x - tx) * (x - tx));

                                            if (distance < best || distance == best && random.nextInt(2) == 1) {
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
                                if (x > 0 && grid[y][xLeft] == 0) {
                                    grid[y][xLeft] = 186;
                                    grid[y][x] = 0;
                                }
                            } else if (angle >= 22.5 && angle < 67.5) {
                                if (x > 0 && y < lastIndex && grid[yDown][xLeft] == 0
                                        && (grid[yDown][x] == 0 || grid[y][xLeft] == 0)) {
                                    grid[yDown][xLeft] = 186;
                                    grid[y][x] = 0;
                                }
                            } else if (angle >= 67.5 && angle < 112.5) {
                                if (y < lastIndex && grid[yDown][x] == 0) {
                                    grid[yDown][x] = 186;
                                    grid[y][x] = 0;
                                }
                            } else if (angle >= 112.5 && angle < 157.5) {
                                if (x < lastIndex && y < lastIndex && grid[yDown][xRight] == 0
                                        && (grid[yDown][x] == 0 || grid[y][xRight] == 0)) {
                                    grid[yDown][xRight] = 186;
                                    grid[y][x] = 0;
                                }
                            } else if (angle >= 157.5 && angle < 202.5) {
                                if (x < lastIndex && grid[y][xRight] == 0) {
                                    grid[y][xRight] = 186;
                                    grid[y][x] = 0;
                                }
                            } else if (angle >= 202.5 && angle < 247.5) {
                                if (y > 0 && x < lastIndex && grid[yUp][xRight] == 0
                                        && (grid[yUp][x] == 0 || grid[y][xRight] == 0)) {
                                    grid[yUp][xRight] = 186;
                                    grid[y][x] = 0;
                                }
                            } else if (angle >= 247.5 && angle < 292.5) {
                                if (y > 0 && grid[yUp][x] == 0) {
                                    grid[yUp][x] = 186;
                                    grid[y][x] = 0;
                                }
                            } else if (angle >= 292.5 && angle < 337.5 && y > 0 && x > 0 && grid[yUp][xLeft] == 0
                                    && (grid[yUp][x] == 0 || grid[y][xLeft] == 0)) {
                                grid[yUp][xLeft] = 186;
                                grid[y][x] = 0;
                            }
                        }
                        break;
                    }
                    case 187: {
                        if (random.nextInt(500) == 1 && rules.isNear(187, 76, y, x)) {
                            grid[y][x] = 190;

                            if (MorphFlag.value == 0) MorphFlag.value = 1;

                            break;
                        }

                        // A cell fully surrounded by 187 on all eight sides does not move.
                        if (y > 0 && x > 0 && y < lastIndex && x < lastIndex && grid[yUp][x] == 187
                                && grid[yDown][x] == 187 && grid[y][xLeft] == 187 && grid[y][xRight] == 187
                                && grid[yUp][xLeft] == 187 && grid[yDown][xLeft] == 187 && grid[yUp][xRight] == 187
                                && grid[yDown][xRight] == 187) {
                            break;
                        }

                        // pick a random edge cell of a nearby group to follow or flee
                        boolean found = false;
                        int targetY = 0;
                        int targetX = 0;

                        if (random.nextInt(20) < 19) {
                            int fromY = y - 8 <= 0 ? 0 : y - 8;
                            int toY = y + 8 >= gridSize ? gridSize : y + 8;
                            int fromX = x - 8 <= 0 ? 0 : x - 8;
                            int toX = x + 8 >= gridSize ? gridSize : x + 8;
                            // Holds up to 64 edge cells. The count wraps to 0 at 64, so later
                            // finds overwrite earlier ones. A wrap to exactly 0 leaves pick at
                            // index 0.
                            int[] rows = new int[64];
                            int[] cols = new int[64];
                            int count = 0;

                            for (int ty = fromY; ty < toY; ty++) {
                                for (int tx = fromX; tx < toX; tx++) {
                                    int cell = grid[ty][tx];

                                    // A cell counts as an edge cell when it holds a group value
                                    // and at least one in-bounds orthogonal neighbour does not.
                                    if ((cell == 188 || cell == 189 || cell == 88 || cell == 89 || cell == 90
                                            || cell == 91) && (tx > 0 && grid[ty][tx - 1] != 188
                                            && grid[ty][tx - 1] != 189 && grid[ty][tx - 1] != 88
                                            && grid[ty][tx - 1] != 89 && grid[ty][tx - 1] != 90
                                            && grid[ty][tx - 1] != 91 || tx < lastIndex
                                            && grid[ty][tx + 1] != 188 && grid[ty][tx + 1] != 189
                                            && grid[ty][tx + 1] != 88 && grid[ty][tx + 1] != 89
                                            && grid[ty][tx + 1] != 90 && grid[ty][tx + 1] != 91 || ty
                                            > 0 && grid[ty - 1][tx] != 188 && grid[ty - 1][tx] != 189
                                            && grid[ty - 1][tx] != 88 && grid[ty - 1][tx] != 89
                                            && grid[ty - 1][tx] != 90 && grid[ty - 1][tx] != 91 || ty
                                            < lastIndex && grid[ty + 1][tx] != 188 && grid[ty + 1][tx] != 189
                                            && grid[ty + 1][tx] != 88 && grid[ty + 1][tx] != 89
                                            && grid[ty + 1][tx] != 90 && grid[ty + 1][tx] != 91)) {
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

                                if (count > 0) pick = random.nextInt(count);

                                targetY = rows[pick];
                                targetX = cols[pick];
                            }
                        }

                        // When nothing was found, the target defaults to cell (0,0). The !found
                        // test that follows ignores that value.
                        int target = grid[targetY][targetX];

                        // A group target of 188 or 88 to 91 is always steered toward. A 189 is
                        // steered away from nine times in ten. Otherwise the cell drifts like the
                        // other moving pieces.
                        if (!found || target != 188 && target != 88 && target != 89 && target != 90 && target != 91
                                && (target != 189 || random.nextInt(10) >= 9)) {
                            if (grid[y][x] == 187) {
                                int r = random.nextInt(26) + 1;

                                if (x < lastIndex && (grid[y][xRight] == 0 || grid[y][xRight] == 9 || grid[y][xRight] == 20
                                        || grid[y][xRight] == 24 || grid[y][xRight] == 1)) {
                                    grid[y][x] = grid[y][xRight];
                                    grid[y][xRight] = 187;
                                } else if (r == 1) {
                                    if (y < lastIndex && (grid[yDown][x] == 0 || grid[yDown][x] == 9
                                            || grid[yDown][x] == 20 || grid[yDown][x] == 24 || grid[yDown][x] == 1
                                            || grid[yDown][x] == 76 || grid[yDown][x] == 73 || grid[yDown][x] == 59
                                            || grid[yDown][x] == 12 || grid[yDown][x] == 178)) {
                                        grid[y][x] = grid[yDown][x];
                                        grid[yDown][x] = 187;
                                    }
                                } else if (r == 2) {
                                    if (y > 0 && (grid[yUp][x] == 0 || grid[yUp][x] == 9
                                            || grid[yUp][x] == 20 || grid[yUp][x] == 24
                                            || grid[yUp][x] == 1 || grid[yUp][x] == 73
                                            || grid[yUp][x] == 76 || grid[yUp][x] == 59
                                            || grid[yUp][x] == 12 || grid[yUp][x] == 178)) {
                                        grid[y][x] = grid[yUp][x];
                                        grid[yUp][x] = 187;
                                    }
                                } else if (grid[y][x] == 187) {
                                    int occupied = 0;

                                    if (x < lastIndex) occupied = grid[y][xRight];

                                    if (x < lastIndex && (occupied == 0 || occupied == 1 || occupied == 8
                                            || occupied == 9 || occupied == 12 || occupied == 18
                                            || occupied == 19 || occupied == 20 || occupied == 24
                                            || occupied == 31 || occupied == 52 || occupied == 58
                                            || occupied == 59 || occupied == 72 || occupied == 73
                                            || occupied == 76 || occupied == 106 || occupied == 104
                                            || occupied == 31 || occupied == 113 || occupied == 70
                                            || occupied == 147 || occupied == 45 || occupied == 46
                                            || occupied == 47 || occupied == 48 || occupied == 178
                                            || occupied == 199)) {
                                        grid[y][x] = grid[y][xRight];
                                        grid[y][xRight] = 187;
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

                                if (RepelFlag.value == 0) RepelFlag.value = 1;
                            } else if (target == 188) {
                                if (AttractFlag.value == 0) AttractFlag.value = 1;

                                heading = angle;
                            } else {
                                if (FollowFlag.value == 0) FollowFlag.value = 1;

                                heading = angle;
                            }

                            int occupied = 0;

                            if ((heading >= 0.0 && heading < 22.5) || (heading >= 337.5 && heading <= 360.0)) {
                                if (x > 0) occupied = grid[y][xLeft];

                                if (x > 0 && rules.isMovable(occupied)) {
                                    grid[y][xLeft] = 187;
                                    grid[y][x] = occupied;
                                }
                            } else if (heading >= 22.5 && heading < 67.5) {
                                if (y < lastIndex && x > 0) occupied = grid[yDown][xLeft];

                                if (x > 0 && y < lastIndex && rules.isMovable(occupied)
                                        && (rules.isMovable(grid[yDown][x]) || rules.isMovable(grid[y][xLeft]))) {
                                    grid[yDown][xLeft] = 187;
                                    grid[y][x] = occupied;
                                }
                            } else if (heading >= 67.5 && heading < 112.5) {
                                if (y < lastIndex) occupied = grid[yDown][x];

                                if (y < lastIndex && rules.isMovable(occupied)) {
                                    grid[yDown][x] = 187;
                                    grid[y][x] = occupied;
                                }
                            } else if (heading >= 112.5 && heading < 157.5) {
                                if (y < lastIndex && x < lastIndex) occupied = grid[yDown][xRight];

                                if (x < lastIndex && y < lastIndex && rules.isMovable(occupied)
                                        && (rules.isMovable(grid[yDown][x]) || rules.isMovable(grid[y][xRight]))) {
                                    grid[yDown][xRight] = 187;
                                    grid[y][x] = occupied;
                                }
                            } else if (heading >= 157.5 && heading < 202.5) {
                                if (x < lastIndex) occupied = grid[y][xRight];

                                if (x < lastIndex && rules.isMovable(occupied)) {
                                    grid[y][xRight] = 187;
                                    grid[y][x] = occupied;
                                }
                            } else if (heading >= 202.5 && heading < 247.5) {
                                if (y > 0 && x < lastIndex) occupied = grid[yUp][xRight];

                                if (y > 0 && x < lastIndex && rules.isMovable(occupied)
                                        && (rules.isMovable(grid[yUp][x]) || rules.isMovable(grid[y][xRight]))) {
                                    grid[yUp][xRight] = 187;
                                    grid[y][x] = occupied;
                                }
                            } else if (heading >= 247.5 && heading < 292.5) {
                                if (y > 0) occupied = grid[yUp][x];

                                if (y > 0 && rules.isMovable(occupied)) {
                                    grid[yUp][x] = 187;
                                    grid[y][x] = occupied;
                                }
                            } else if (heading >= 292.5 && heading < 337.5) {
                                if (y > 0 && x > 0) occupied = grid[yUp][xLeft];

                                if (y > 0 && x > 0 && rules.isMovable(occupied)
                                        && (rules.isMovable(grid[yUp][x]) || rules.isMovable(grid[y][xLeft]))) {
                                    grid[yUp][xLeft] = 187;
                                    grid[y][x] = occupied;
                                }
                            }
                        }
                        break;
                    }
                    case 192: {
                        int a = random.nextInt(4);
                        // Maps a = 0, 1, 2, 3 to 193, 194, 196, 195.
                        int next = a != 0 ? a != 1 ? a != 2 ? 195 : 196 : 194 : 193;

                        // These side-specific matches take priority over everything else. Each one
                        // puts a 2 back in the neighbour's place.
                        if (y > 0 && grid[yUp][x] == 91) {
                            grid[yUp][x] = 2;
                            grid[y][x] = 196;
                        } else if (y < lastIndex && grid[yDown][x] == 90) {
                            grid[yDown][x] = 2;
                            grid[y][x] = 195;
                        } else if (x > 0 && grid[y][xLeft] == 89) {
                            grid[y][xLeft] = 2;
                            grid[y][x] = 194;
                        } else if (x < lastIndex && grid[y][xRight] == 88) {
                            grid[y][xRight] = 2;
                            grid[y][x] = 193;
                        } else if (random.nextInt(7) < 4 && (rules.isAdjacentTo(192, 23, y, x) || rules.isAdjacentTo(192, 67, y, x)
                                || rules.isAdjacentTo(192, 131, y, x) || rules.isAdjacentTo(192, 10, y, x)
                                || rules.isAdjacentTo(192, 154, y, x) || rules.isAdjacentTo(192, 198, y, x))) {
                            grid[y][x] = next;

                            // This checks around the current cell using 2 as the item. Only the
                            // position argument decides which cells are tested.
                            if (LinkFlag.value == 0 && present[67] && rules.isAdjacentTo(2, 67, y, x)) {
                                LinkFlag.value = 1;
                            }

                            if (ForceLinkFlag.value == 0 && present[131] && rules.isAdjacentTo(2, 131, y, x)) {
                                ForceLinkFlag.value = 1;
                            }

                            if (ReactionStartFlag.value == 0) ReactionStartFlag.value = 1;
                        }
                        break;
                    }
                    case 194: {
                        if (CycleFlag.value == 0) CycleFlag.value = 1;

                        // Works like case 89, but acts on 192: a 192 on the right leaves a 192
                        // behind, and a 2 on the right leaves this cell as 192 and that cell as
                        // 89.
                        int d = random.nextInt(10000);

                        if (d == 1) {
                            grid[y][x] = 192;
                            break;
                        }

                        if (x < lastIndex && grid[y][xRight] == 192) {
                            d = random.nextInt(120);

                            if (d == 1) {
                                grid[y][x] = 192;
                                break;
                            }

                            grid[y][x] = 192;
                            grid[y][xRight] = 194;

                            break;
                        }

                        if (x < lastIndex && grid[y][xRight] == 2) {
                            grid[y][x] = 192;
                            grid[y][xRight] = 89;

                            break;
                        }

                        grid[y][x] = 195;

                        break;
                    }
                    case 199: {
                        if (random.nextInt(3) == 1 && (rules.isNear(199, 4, y, x) || rules.isNear(199, 5, y, x)
                                || rules.isNear(199, 6, y, x) || rules.isNear(199, 7, y, x) || rules.isNear(199, 12, y, x)
                                || rules.isNear(199, 64, y, x))) {
                            grid[y][x] = 41;
                            break;
                        }

                        // Three times in four, the cell swaps left past the listed items.
                        if (x > 0 && random.nextInt(4) < 3) {
                            int occupied = grid[y][xLeft];

                            if (occupied == 3 || occupied == 21 || occupied == 60 || occupied == 108 || occupied == 117 || occupied == 110
                                    || occupied == 56 || occupied == 12 || occupied == 96 || occupied == 95 || occupied == 22 || occupied == 75
                                    || occupied == 21 || occupied == 93 || occupied == 178 || occupied == 115 || occupied == 143
                                    || occupied == 144 || occupied == 146 || occupied == 162 || occupied == 163 || occupied == 30
                                    || occupied == 57) {
                                grid[y][x] = grid[y][xLeft];
                                grid[y][xLeft] = 199;
                            }
                        }

                        if (grid[y][x] == 199) {
                            int a = random.nextInt(5);

                            if (a == 1 || a == 4) {
                                int occupied = 0;

                                if (x < lastIndex) occupied = grid[y][xRight];

                                // When the right cell cannot be entered, the cell may clear (1
                                // chance in 14) or may seed 200 or 201 to its right. Seeding
                                // depends on the combined neighbour conditions and their random
                                // rolls.
                                if (x >= lastIndex || occupied != 0 && (random.nextInt(2) != 1 || occupied != 113 && occupied != 8
                                        && occupied != 31 && occupied != 70 && occupied != 147 && occupied != 72 && occupied != 18
                                        && occupied != 58 && occupied != 52 && occupied != 19)) {
                                    if (x >= lastIndex || random.nextInt(30) != 1
                                            || occupied != 56 && occupied != 57 && occupied != 14 && occupied != 32
                                            || (rules.touches(199, 200, y, x) || rules.touches(199, 201, y, x) || rules.touches(199, 202, y, x))
                                            || y > 2 && (y <= 2 || rules.touches(grid[y - 3][x], 200, y - 3, x)
                                            || rules.touches(grid[y - 3][x], 201, y - 3, x))
                                            || y < gridSize - 3 && (y >= gridSize - 3 || rules.touches(grid[y + 3][x], 200, y + 3, x)
                                            || rules.touches(grid[y + 3][x], 201, y + 3, x))
                                            || (occupied != 32 && occupied != 14 || x >= gridSize - 2
                                            || grid[y][x + 2] != 32 && grid[y][x + 2] != 14)
                                            && (occupied != 56 && occupied != 57 && x < gridSize - 2)) {
                                        if (random.nextInt(14) == 1) {
                                            grid[y][x] = 0;
                                        }
                                    } else if (random.nextInt(2) != 1) {
                                        grid[y][xRight] = 201;
                                    } else {
                                        grid[y][xRight] = 200;
                                    }
                                } else {
                                    grid[y][x] = grid[y][xRight];
                                    grid[y][xRight] = 199;
                                }
                            } else if (a == 2 && y > 0) {
                                int occupied = grid[yUp][x];

                                if (occupied == 1 || occupied == 73 || occupied == 76 || occupied == 9 || occupied == 24 || occupied == 20
                                        || occupied == 59 || occupied == 104 || occupied == 106 || occupied == 0 || occupied == 113
                                        || occupied == 8 || occupied == 31 || occupied == 70 || occupied == 147 || occupied == 72
                                        || occupied == 18 || occupied == 58 || occupied == 52 || occupied == 19) {
                                    grid[y][x] = occupied;
                                    grid[yUp][x] = 199;
                                }
                            } else if (a == 3 && y < lastIndex) {
                                int occupied = grid[yDown][x];

                                if (occupied == 1 || occupied == 73 || occupied == 76 || occupied == 9 || occupied == 24 || occupied == 20
                                        || occupied == 59 || occupied == 104 || occupied == 106 || occupied == 0 || occupied == 113
                                        || occupied == 8 || occupied == 31 || occupied == 70 || occupied == 147 || occupied == 72
                                        || occupied == 18 || occupied == 58 || occupied == 52 || occupied == 19) {
                                    grid[y][x] = occupied;
                                    grid[yDown][x] = 199;
                                }
                            }
                        }
                        break;
                    }
                    case 200: {
                        if (rules.isAdjacentTo(200, 4, y, x) || rules.isAdjacentTo(200, 5, y, x) || rules.isAdjacentTo(200, 6, y, x)
                                || rules.isAdjacentTo(200, 7, y, x) || rules.isAdjacentTo(200, 64, y, x) || rules.isAdjacentTo(200, 12, y, x)) {
                            grid[y][x] = 41;
                            break;
                        }

                        if (random.nextInt(3) == 1 && (present[45] || present[46] || present[47] || present[48])
                                && (rules.isNear(200, 45, y, x) || rules.isNear(200, 46, y, x) || rules.isNear(200, 47, y, x)
                                || rules.isNear(200, 48, y, x))) {
                            grid[y][x] = 45;
                            break;
                        }

                        if (random.nextInt(2) == 1 && (present[72] || present[73])
                                && (rules.isNear(200, 72, y, x) || rules.isNear(200, 73, y, x))) {
                            grid[y][x] = 74;
                            break;
                        }

                        if (random.nextInt(2) == 1 && (present[143] || present[144])
                                && (rules.isNear(200, 143, y, x) || rules.isNear(200, 144, y, x))) {
                            grid[y][x] = 145;
                            break;
                        }

                        // The step right is taken first, and a growth pass may still follow in the
                        // same update.
                        if (x < lastIndex && (grid[y][xRight] == 0 || grid[y][xRight] == 1 || grid[y][xRight] == 76)) {
                            grid[y][x] = grid[y][xRight];
                            grid[y][xRight] = 200;
                        }

                        // Growth extends a row of 202 leftward one cell at a time. Each new cell
                        // needs all the cells between it and this one to already be 202, and later
                        // steps can branch up or down from the third and fourth cells.
                        if (random.nextInt(6) == 1) {
                            if (random.nextInt(9) == 1 && x > 0
                                    && (grid[y][xLeft] == 0 || grid[y][xLeft] == 56 || grid[y][xLeft] == 57)) {
                                grid[y][xLeft] = 202;
                            }

                            if (random.nextInt(8) == 1 && x > 1 && grid[y][xLeft] == 202 && (grid[y][x - 2] == 0
                                    || grid[y][x - 2] == 56 || grid[y][x - 2] == 57)) {
                                grid[y][x - 2] = 202;
                            }

                            if (random.nextInt(7) == 1 && x > 2 && grid[y][xLeft] == 202 && grid[y][x - 2] == 202
                                    && (grid[y][x - 3] == 0 || grid[y][x - 3] == 56
                                    || grid[y][x - 3] == 57)) {
                                grid[y][x - 3] = 202;
                            }

                            if (random.nextInt(6) == 1 && x > 3 && grid[y][xLeft] == 202 && grid[y][x - 2] == 202
                                    && grid[y][x - 3] == 202 && grid[y][x - 4] == 0) {
                                grid[y][x - 4] = 202;
                            }

                            if (random.nextInt(10) == 1) {
                                if (random.nextInt(12) < 11 && x > 2 && grid[y][xLeft] == 202
                                        && grid[y][x - 2] == 202 && grid[y][x - 3] == 202
                                        && y < lastIndex && grid[yDown][x - 3] == 0) {
                                    grid[yDown][x - 3] = 202;
                                }

                                if (random.nextInt(12) < 11 && x > 2 && grid[y][xLeft] == 202
                                        && grid[y][x - 2] == 202 && grid[y][x - 3] == 202 && y > 0
                                        && grid[yUp][x - 3] == 0) {
                                    grid[yUp][x - 3] = 202;
                                }
                            }

                            if (random.nextInt(10) == 1) {
                                if (random.nextInt(12) < 11 && x > 2 && grid[y][xLeft] == 202
                                        && grid[y][x - 2] == 202 && grid[y][x - 3] == 202 && y > 1
                                        && grid[yUp][x - 3] == 202 && grid[y - 2][x - 3] == 0) {
                                    grid[y - 2][x - 3] = 202;
                                }

                                if (random.nextInt(12) < 11 && x > 2 && grid[y][xLeft] == 202
                                        && grid[y][x - 2] == 202 && grid[y][x - 3] == 202
                                        && y < gridSize - 2 && grid[yDown][x - 3] == 202
                                        && grid[y + 2][x - 3] == 0) {
                                    grid[y + 2][x - 3] = 202;
                                }
                            }

                            if (random.nextInt(10) == 1) {
                                if (random.nextInt(12) < 11 && x > 3 && grid[y][xLeft] == 202
                                        && grid[y][x - 2] == 202 && grid[y][x - 3] == 202
                                        && grid[y][x - 4] == 202 && y < lastIndex && grid[yDown][x - 4] == 0) {
                                    grid[yDown][x - 4] = 202;
                                }

                                if (random.nextInt(12) < 11 && x > 3 && grid[y][xLeft] == 202
                                        && grid[y][x - 2] == 202 && grid[y][x - 3] == 202
                                        && grid[y][x - 4] == 202 && y > 0 && grid[yUp][x - 4] == 0) {
                                    grid[yUp][x - 4] = 202;
                                }
                            }
                        }
                        break;
                    }
                    case 201: {
                        if (rules.isAdjacentTo(201, 4, y, x) || rules.isAdjacentTo(201, 5, y, x) || rules.isAdjacentTo(201, 6, y, x)
                                || rules.isAdjacentTo(201, 7, y, x) || rules.isAdjacentTo(201, 64, y, x) || rules.isAdjacentTo(201, 12, y, x)) {
                            grid[y][x] = 41;
                            break;
                        }

                        if (random.nextInt(3) == 1 && (present[45] || present[46] || present[47] || present[48])
                                && (rules.isNear(201, 45, y, x) || rules.isNear(201, 46, y, x) || rules.isNear(201, 47, y, x)
                                || rules.isNear(201, 48, y, x))) {
                            grid[y][x] = 45;
                            break;
                        }

                        if (random.nextInt(2) == 1 && (present[72] || present[73])
                                && (rules.isNear(201, 72, y, x) || rules.isNear(201, 73, y, x))) {
                            grid[y][x] = 74;
                            break;
                        }

                        if (random.nextInt(2) == 1 && (present[143] || present[144])
                                && (rules.isNear(201, 143, y, x) || rules.isNear(201, 144, y, x))) {
                            grid[y][x] = 145;
                            break;
                        }

                        if (x < lastIndex && (grid[y][xRight] == 0 || grid[y][xRight] == 1 || grid[y][xRight] == 76)) {
                            grid[y][x] = grid[y][xRight];
                            grid[y][xRight] = 201;
                        }

                        if (random.nextInt(6) == 1) {
                            if (random.nextInt(9) == 1 && x > 0
                                    && (grid[y][xLeft] == 0 || grid[y][xLeft] == 56 || grid[y][xLeft] == 57)) {
                                grid[y][xLeft] = 202;
                            }

                            if (random.nextInt(8) == 1 && x > 1 && grid[y][xLeft] == 202 && (grid[y][x - 2] == 0
                                    || grid[y][x - 2] == 56 || grid[y][x - 2] == 57)) {
                                grid[y][x - 2] = 202;
                            }

                            if (random.nextInt(7) == 1 && x > 2 && grid[y][xLeft] == 202 && grid[y][x - 2] == 202
                                    && (grid[y][x - 3] == 0 || grid[y][x - 3] == 56
                                    || grid[y][x - 3] == 57)) {
                                grid[y][x - 3] = 202;
                            }

                            if (random.nextInt(6) == 1 && x > 3 && grid[y][xLeft] == 202 && grid[y][x - 2] == 202
                                    && grid[y][x - 3] == 202 && grid[y][x - 4] == 0) {
                                grid[y][x - 4] = 202;
                            }

                            if (random.nextInt(10) == 1) {
                                if (random.nextInt(12) < 11 && x > 2 && grid[y][xLeft] == 202
                                        && grid[y][x - 2] == 202 && grid[y][x - 3] == 202
                                        && y < lastIndex && grid[yDown][x - 3] == 0) {
                                    grid[yDown][x - 3] = 202;
                                }

                                if (random.nextInt(12) < 11 && x > 2 && grid[y][xLeft] == 202
                                        && grid[y][x - 2] == 202 && grid[y][x - 3] == 202 && y > 0
                                        && grid[yUp][x - 3] == 0) {
                                    grid[yUp][x - 3] = 202;
                                }
                            }
                        }
                        break;
                    }
                    case 202: {
                        if (WitherFlag.value == 0) WitherFlag.value = 1;

                        // One time in 300, the 1 cells above, below and to the left are cleared.
                        // The right side is left alone.
                        if (random.nextInt(300) == 1) {
                            if (y > 0 && grid[yUp][x] == 1) grid[yUp][x] = 0;
                            if (y < lastIndex && grid[yDown][x] == 1) grid[yDown][x] = 0;
                            if (x > 0 && grid[y][xLeft] == 1) grid[y][xLeft] = 0;
                        }

                        if (rules.isAdjacentTo(202, 4, y, x) || rules.isAdjacentTo(202, 5, y, x) || rules.isAdjacentTo(202, 6, y, x)
                                || rules.isAdjacentTo(202, 7, y, x) || rules.isAdjacentTo(202, 64, y, x) || rules.isAdjacentTo(202, 12, y, x)) {
                            grid[y][x] = 41;
                            break;
                        }

                        if (random.nextInt(3) == 1 && (present[45] || present[46] || present[47] || present[48])
                                && (rules.isNear(202, 45, y, x) || rules.isNear(202, 46, y, x) || rules.isNear(202, 47, y, x)
                                || rules.isNear(202, 48, y, x))) {
                            grid[y][x] = 45;
                            break;
                        }

                        if (random.nextInt(2) == 1 && (present[72] || present[73])
                                && (rules.isNear(202, 72, y, x) || rules.isNear(202, 73, y, x))) {
                            grid[y][x] = 74;
                            break;
                        }

                        if (random.nextInt(2) == 1 && (present[143] || present[144])
                                && (rules.isNear(202, 143, y, x) || rules.isNear(202, 144, y, x))) {
                            grid[y][x] = 145;
                        }
                        break;
                    }
                    case 500: {
                        // A 500 cell picks up a random neighbour that is not empty, not 500 or
                        // above, and not in the exclusion list, encoding it as value + 500. If the
                        // neighbour is already above 500, its value is copied unchanged. The
                        // neighbour itself is left as it was.
                        int diff = random.nextInt(4) + 1;

                        int iD = 0;

                        if (diff == 1) {
                            if (y > 0) iD = grid[yUp][x];

                            if (y > 0 && iD != 0 && iD < 500 && iD != 68 && iD != 2 && iD != 16 && iD != 27 &&
                                    iD != 54 && iD != 55 && iD != 148) {

                                grid[y][x] = grid[yUp][x] + 500;

                                if (ConveyFlag.value == 0) ConveyFlag.value = 1;

                            } else if (y > 0 && grid[yUp][x] > 500) {

                                grid[y][x] = grid[yUp][x];

                            }
                        } else if (diff == 2) {
                            if (y < lastIndex) iD = grid[yDown][x];

                            if (y < lastIndex && iD != 0 && iD < 500 && iD != 68 && iD != 2 && iD != 16 && iD != 27 &&
                                    iD != 54 && iD != 55 && iD != 148) {

                                grid[y][x] = grid[yDown][x] + 500;

                                if (ConveyFlag.value == 0) ConveyFlag.value = 1;

                            } else if (y < lastIndex && grid[yDown][x] > 500) {

                                grid[y][x] = grid[yDown][x];

                            }
                        } else if (diff == 3) {
                            if (x > 0) iD = grid[y][xLeft];

                            if (x > 0 && iD != 0 && iD < 500 && iD != 68 && iD != 2 && iD != 16 && iD != 27 &&
                                     iD != 54 && iD != 55 && iD != 148) {

                                grid[y][x] = grid[y][xLeft] + 500;

                                if (ConveyFlag.value == 0) ConveyFlag.value = 1;

                            } else if (x > 0 && grid[y][xLeft] > 500) {

                                grid[y][x] = grid[y][xLeft];

                            }
                        } else if (diff == 4){
                            if (x < lastIndex) iD = grid[y][xRight];

                            if (x < lastIndex && iD != 0 && iD < 500 && iD != 68 && iD != 2 && iD != 16 && iD != 27 &&
                                    iD != 54 && iD != 55 && iD != 148) {

                                grid[y][x] = grid[y][xRight] + 500;

                                if (ConveyFlag.value == 0) ConveyFlag.value = 1;

                            } else if (x < lastIndex && grid[y][xRight] > 500) {

                                grid[y][x] = grid[y][xRight];

                            }
                        }
                        break;
                    }
                }

                // Runs for every non-zero, non-negative cell after its case, using the value the
                // cell holds at that moment.
                updateCell(y, x);
            }

            // count neighbouring 34 cells for every cell, empty ones included
            if (present[34]) {
                // Recounted each pass for every non-negative cell, so each entry ends up between 0
                // and 8. When present[34] is false, the counts are left at their previous values.
                neighbourCounts[y][x] = 0;

                if (y > 0 && grid[yUp][x] == 34) neighbourCounts[y][x]++;
                if (y < lastIndex && grid[yDown][x] == 34) neighbourCounts[y][x]++;
                if (x > 0 && grid[y][x - 1] == 34) neighbourCounts[y][x]++;
                if (x < lastIndex && grid[y][x + 1] == 34) neighbourCounts[y][x]++;

                if (x < lastIndex && y < lastIndex && grid[yDown][x + 1] == 34) neighbourCounts[y][x]++;
                if (y > 0 && x > 0 && grid[yUp][x - 1] == 34) neighbourCounts[y][x]++;
                if (y < lastIndex && x > 0 && grid[yDown][x - 1] == 34) neighbourCounts[y][x]++;
                if (y > 0 && x < lastIndex && grid[yUp][x + 1] == 34) neighbourCounts[y][x]++;
            }
        }
    }
}
