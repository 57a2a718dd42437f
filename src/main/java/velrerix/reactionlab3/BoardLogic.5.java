package velrerix.reactionlab3;

/**
 * Cellular-automaton step over the square grid cells[size][size], rows indexed by i (0 at top) and
 * columns by j; last is size - 1. Cells are rewritten in place, so a cell changed earlier in a
 * pass is seen in its new state by cells visited later in the same pass.
 */
public final class BoardLogic extends BoardBase {

    /**
     * Runs one simulation tick. The first pass walks rows from the bottom up so that a cell moved
     * down into row i + 1 has already been visited and is not moved again this tick; the second
     * pass walks top-down for the same reason with upward movers. Reversing either loop direction
     * would let a single cell travel the whole column in one tick.
     */
    public static void updateGrid() {

        // Bottom-up pass: cells that move or spread downward
        for (int i = last; i >= 0; i--) {
            // i2 is the row below; every use of it is guarded by i < last, so it never indexes
            // past the grid.
            int i2 = i + 1;
            for (int j = last; j >= 0; j--) {
                int cell = cells[i][j];
                // 91 swaps its way down through 2 cells one row per tick. With no 2 below it, it
                // turns into 89.
                if (cell == 91) {

                    // About one chance in 10000 per tick that 91 turns into 2 on its own, whatever
                    // lies below.
                    if (Rng.nextInt(10000) == 1) {
                        cells[i][j] = 2;
                    } else if (i < last && cells[i2][j] == 2) {

                        // About one in 120 it stops here as 2 instead of moving on. Both branches
                        // write 2 into the current cell; only the else branch also moves the 91
                        // down.
                        if (Rng.nextInt(120) == 1) {
                            cells[i][j] = 2;
                        } else {
                            cells[i][j] = 2;
                            cells[i2][j] = 91;
                        }

                    } else {
                        cells[i][j] = 89;
                    }

                } else if (cell == 196) {

                    // Any 196 present sets ValveFlag once; the flag is only ever raised here,
                    // never cleared.
                    if (ValveFlag.state == 0) {
                        ValveFlag.state = 1;
                    }

                    if (Rng.nextInt(10000) == 1) {
                        cells[i][j] = 192;
                    } else if (i < last && cells[i2][j] == 192) {

                        if (Rng.nextInt(120) == 1) {
                            cells[i][j] = 192;
                        } else {
                            cells[i][j] = 192;
                            cells[i2][j] = 196;
                        }

                    } else if (i < last && cells[i2][j] == 2) {

                        cells[i][j] = 192;
                        cells[i2][j] = 91;

                    } else {
                        cells[i][j] = 194;
                    }

                } else if (cell == 125) {

                    // 125 touching 177 can drop a 123 to its left (or 124 to its right) when the
                    // 177 cells sit both beside and below it, and then empties itself.
                    if (GridQuery.hasAdjacentType(125, 177, i, j)) {
                        // The j < last and i < last guards come first so the j + 1 and i2 reads
                        // stay inside the grid.
                        if (i < last && j < last && cells[i][j + 1] == 177 && cells[i2][j] == 177) {
                            // At the left edge there is no column j - 1 for the 123, so only the
                            // current cell is cleared.
                            if (j > 0) {
                                cells[i][j - 1] = 123;
                                if (PipeFlag.state == 0) {
                                    PipeFlag.state = 1;
                                }
                            }
                            cells[i][j] = 0;
                        } else if (i < last && j > 0 && cells[i2][j] == 177 && cells[i][j - 1] == 177) {
                            if (j < last) {
                                cells[i][j + 1] = 124;
                                if (PipeFlag.state == 0) {
                                    PipeFlag.state = 1;
                                }
                            }
                            cells[i][j] = 0;
                        }
                    }

                    // This runs even if the 177 branch above just cleared the cell, because it
                    // reads the cell below and not the current one.
                    if (i < last && cells[i2][j] == 0) {
                        cells[i2][j] = 125;
                        cells[i][j] = 0;
                    } else if (i < last && cells[i2][j] == 16) {
                        cells[i2][j] = 129;
                        cells[i][j] = 0;
                        if (MeltFlag.state == 0) {
                            MeltFlag.state = 1;
                        }
                    } else if (!GridQuery.hasAdjacentType(125, 122, i, j) && !GridQuery.hasAdjacentType(125, 120, i, j)
                            && !GridQuery.hasAdjacentType(125, 500, i, j) && !GridQuery.hasAdjacentType(125, 625, i, j)
                            && !GridQuery.hasAdjacentType(125, 16, i, j)) {
                        cells[i][j] = 10;

                        // ChemBurnFlag is raised only when the new 10 has a 2 next to it.
                        if (ChemBurnFlag.state == 0 && GridQuery.hasAdjacentType(10, 2, i, j)) {
                            ChemBurnFlag.state = 1;
                        }

                    } else {
                        cells[i][j] = 0;
                    }

                } else if (cell == 129) {

                    // 129 sinks through 16, leaving 16 behind. On reaching empty space it releases
                    // a 125 and leaves 16.
                    if (i < last && cells[i2][j] == 16) {
                        cells[i2][j] = 129;
                        cells[i][j] = 16;
                    } else if (i < last && cells[i2][j] == 0) {
                        cells[i2][j] = 125;
                        cells[i][j] = 16;
                    } else if (i < last && cells[i2][j] != 16 && !GridQuery.hasAdjacentType(129, 122, i, j)
                            && !GridQuery.hasAdjacentType(129, 120, i, j) && !GridQuery.hasAdjacentType(129, 500, i, j)
                            && !GridQuery.hasAdjacentType(129, 629, i, j) && !GridQuery.hasAdjacentType(129, 16, i, j)) {
                        cells[i][j + 1] = 10;
                        cells[i][j] = 16;
                    } else {
                        cells[i][j] = 16;
                    }

                } else if (cells[i][j] == 165) {

                    // Length of the run of 164/165 to the left and to the right
                    int leftRun = 0;
                    // leftRun and rightRun count the contiguous 164/165 cells on each side of j in
                    // this row, stopping at the grid edge. Example: the row 0,164,165[j],164,164,0
                    // gives leftRun 1 and rightRun 2.
                    int m = j;

                    while (m > 0) {
                        m--;
                        if (cells[i][m] != 164 && cells[i][m] != 165) {
                            break;
                        }
                        leftRun++;
                    }

                    int rightRun = 0;
                    m = j;

                    while (m < last) {
                        m++;
                        if (cells[i][m] != 164 && cells[i][m] != 165) {
                            break;
                        }
                        rightRun++;
                    }

                    boolean settled;

                    // A 165 leans diagonally toward the longer side of its run when the diagonal
                    // cell below belongs to the run, and otherwise falls straight down. On a tie
                    // it goes straight down.
                    if (leftRun > rightRun && i < last && j > 0
                            && (cells[i + 1][j - 1] == 164 || cells[i + 1][j - 1] == 165)) {
                        // One chance in three that the cell left behind turns into 164 as the 165
                        // moves on.
                        if (Rng.nextInt(3) == 1) {
                            cells[i][j] = 164;
                        }
                        cells[i + 1][j - 1] = 165;
                        settled = true;
                    } else if (leftRun < rightRun && i < last && j < last
                            && (cells[i + 1][j + 1] == 164 || cells[i + 1][j + 1] == 165)) {
                        if (Rng.nextInt(3) == 1) {
                            cells[i][j] = 164;
                        }
                        cells[i + 1][j + 1] = 165;
                        settled = true;
                    } else if (i < last && (cells[i + 1][j] == 164 || cells[i + 1][j] == 165)) {
                        if (Rng.nextInt(3) == 1) {
                            cells[i][j] = 164;
                        }
                        cells[i + 1][j] = 165;
                        settled = true;
                    } else {
                        settled = false;
                    }

                    // This re-reads cells[i][j], because the branch above may have just turned it
                    // into 164; only a cell still 165 drips here.
                    if (cells[i][j] == 165 && i < last && (cells[i2][j] == 0 || cells[i2][j] == 169)) {

                        // One in 16 that the cell stops being 165 once it drips.
                        if (Rng.nextInt(16) == 1) {
                            cells[i][j] = 164;
                        }

                        // Places a 169 below only if no 169 lies at j - 1 or j - 2 on the row
                        // below. Each "j > x && ... || j <= x" clause is treated as true when that
                        // column is off the grid. The j + 1 and j + 2 clauses are always true,
                        // since j never exceeds last, so those cells are never checked.
                        if ((j > 0 && cells[i + 1][j - 1] != 169 || j <= 0)
                                && (j > 1 && cells[i + 1][j - 2] != 169 || j <= 1)
                                && (j > last && cells[i + 1][j + 1] != 169 || j <= last)
                                && (j > size - 2 && cells[i + 1][j + 2] != 169 || j <= size - 2)) {
                            cells[i2][j] = 169;
                        }

                    } else if (cells[i][j] == 165 && i < last && (cells[i2][j] == 16 || cells[i2][j] == 173)) {

                        if (Rng.nextInt(16) == 1) {
                            cells[i][j] = 164;
                        }

                        if ((j > 0 && cells[i + 1][j - 1] != 173 || j <= 0)
                                && (j > 1 && cells[i + 1][j - 2] != 173 || j <= 1)
                                && (j > last && cells[i + 1][j + 1] != 173 || j <= last)
                                && (j > size - 2 && cells[i + 1][j + 2] != 173 || j <= size - 2)) {
                            cells[i2][j] = 173;
                        }

                    } else {

                        // Checks the cell below against the charring list (it turns into 4) and
                        // the dissolving list (it turns into 169). A cell already changed by the
                        // first loop can still match the second.
                        for (int type : BoardBase.charringTypes) {
                            if (i < last && cells[i + 1][j] == type) {
                                cells[i + 1][j] = 4;
                                settled = true;
                                break;
                            }
                        }

                        for (int type : BoardBase.dissolvingTypes) {
                            if (i < last && cells[i + 1][j] == type) {
                                cells[i + 1][j] = 169;
                                settled = true;
                                break;
                            }
                        }

                        // A body of 165-family cells below also counts as settled, so this cell
                        // does not decay.
                        if (i < last && (cells[i2][j] == 167 || cells[i2][j] == 168 || cells[i2][j] == 165
                                || cells[i2][j] == 166)) {
                            settled = true;
                        }

                        // An unsettled 165 with nothing to act on turns into 164 one time in
                        // three.
                        if (!settled && Rng.nextInt(3) == 1) {
                            cells[i][j] = 164;
                        }

                    }

                } else if (cells[i][j] == 169) {

                    // 169 touching a 177 pair places a 171 or 172 beside it and clears itself.
                    // swapA and swapB are fields that stay set across ticks once either pass sets
                    // them.
                    boolean hosePlaced = false;

                    if (GridQuery.hasAdjacentType(169, 177, i, j)) {
                        if (i < last && j < last && cells[i][j + 1] == 177 && cells[i2][j] == 177) {
                            if (j > 0) {
                                cells[i][j - 1] = 171;
                                hosePlaced = true;
                                swapA = true;
                            }
                            cells[i][j] = 0;
                        } else if (i < last && j > 0 && cells[i2][j] == 177 && cells[i][j - 1] == 177) {
                            if (j < last) {
                                cells[i][j + 1] = 172;
                                hosePlaced = true;
                                swapB = true;
                            }
                            cells[i][j] = 0;
                        }
                    }

                    if (hosePlaced && PipeFlag.state == 0) {
                        PipeFlag.state = 1;
                    }

                    // ClearFlag needs both hose kinds to have been placed (swapA and swapB) plus
                    // flagT and flagU.
                    if (swapA && swapB && flagT && flagU && ClearFlag.state == 0) {
                        ClearFlag.state = 1;
                    }

                    if (ChangeFlag.state == 0) {
                        ChangeFlag.state = 1;
                    }

                    // Checks near cells only on every fifth tick to keep the hasNearType scans
                    // cheap.
                    if (tick % 5L == 0L && HazardFlag.state == 0
                            && (GridQuery.hasNearType(169, 121, i, j) || GridQuery.hasNearType(169, 131, i, j))) {
                        HazardFlag.state = 1;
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
                            for (int type : BoardBase.leftDrawnTypes) {
                                if (cells[i][j - 1] == type) {
                                    cells[i][j] = type;
                                    cells[i][j - 1] = 0;
                                    pulled = true;
                                    break;
                                }
                            }
                        }

                        if (j < last) {
                            for (int type : BoardBase.rightDrawnTypes) {
                                if (cells[i][j + 1] == type) {
                                    cells[i][j] = type;
                                    cells[i][j + 1] = 0;
                                    pulled = true;
                                    break;
                                }
                            }
                        }

                        if (!pulled) {

                            // Reads of positions off the grid fall back to 0. That is safe here
                            // only because each test that uses below or twoBelow also checks
                            // hasBelow or hasTwoBelow.
                            boolean hasBelow = i < last;
                            boolean hasTwoBelow = i < size - 2;

                            int below = hasBelow ? cells[i2][j] : 0;
                            int twoBelow = hasTwoBelow ? cells[i + 2][j] : 0;

                            boolean belowDissolves = false;
                            boolean twoBelowDissolves = false;

                            for (int type : BoardBase.dissolvingTypes) {
                                if (hasBelow && below == type) {
                                    belowDissolves = true;
                                }
                                if (hasTwoBelow && twoBelow == type) {
                                    twoBelowDissolves = true;
                                }
                            }

                            // Meeting 164 turns it into 165 and empties this cell.
                            if (hasBelow && below == 164) {
                                cells[i][j] = 0;
                                cells[i + 1][j] = 165;
                            } else if (hasBelow && (belowDissolves || below == 0 || below == 31 || below == 70
                                    || below == 169 || below == 6 || below == 7)) {
                                // Spreads into up to two cells below when they are empty,
                                // dissolvable or in the passable set.
                                cells[i2][j] = 169;
                                if (hasTwoBelow && (twoBelowDissolves || twoBelow == 0 || twoBelow == 31
                                        || twoBelow == 70 || twoBelow == 169 || twoBelow == 6 || twoBelow == 7)) {
                                    cells[i + 2][j] = 169;
                                }

                                // The cell stays 169 only when it sits under a 171/172 hose that
                                // itself hangs from a 177, which makes it a steady source. The i
                                // <= 1 test comes first so that i - 2 is never read out of range.
                                if (i <= 1 || cells[i - 1][j] != 171 && cells[i - 1][j] != 172
                                        || cells[i - 2][j] != 177) {
                                    cells[i][j] = 0;
                                    // Also empties the 169 just written below when the cell above
                                    // is empty, which thins streams that are not fed.
                                    if (i < last && cells[i + 1][j] == 169 && i > 0 && cells[i - 1][j] == 0) {
                                        cells[i + 1][j] = 0;
                                    }
                                }

                            } else if (hasBelow && below == 16) {

                                cells[i2][j] = 173;
                                if (hasTwoBelow && twoBelow == 16) {
                                    cells[i + 2][j] = 173;
                                }
                                cells[i][j] = 0;

                            } else if (hasBelow && below != 4 && below != 5 && below != 164 && below != 165
                                    && below != 177 || !hasBelow) {

                                cells[i][j] = 4;

                                // PuritySlayedFlag is raised once the solidifying cell sits on any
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
                                        below == 115) && PuritySlayedFlag.state == 0) {
                                    PuritySlayedFlag.state = 1;
                                }

                            } else if (hasBelow && (below == 4 || below == 5 || below == 177)) {
                                cells[i][j] = 0;
                            }

                        }

                    }

                } else if (cells[i][j] == 173) {

                    // 173 sets MeltFlag each tick it exists and always leaves 16 in its own place,
                    // whichever branch runs.
                    if (tick % 5L == 0L
                            && HazardFlag.state == 0
                            && (GridQuery.hasNearType(173, 121, i, j) || GridQuery.hasNearType(173, 131, i, j))) {
                        HazardFlag.state = 1;
                    }

                    if (MeltFlag.state == 0) {
                        MeltFlag.state = 1;
                    }

                    if (i < last) {

                        // 164 below becomes 165, 16 below passes the 173 down, and empty space
                        // below becomes 169.
                        if (cells[i + 1][j] == 164) {
                            cells[i + 1][j] = 165;
                            cells[i][j] = 16;
                        } else if (cells[i + 1][j] == 16) {
                            cells[i + 1][j] = 173;
                            cells[i][j] = 16;
                        } else if (cells[i + 1][j] == 0) {
                            cells[i + 1][j] = 169;
                            cells[i][j] = 16;
                        } else {

                            // With another cell below, it chars or dissolves the cell when that
                            // cell is on one of the lists.
                            cells[i][j] = 16;

                            for (int type : BoardBase.charringTypes) {
                                if (cells[i + 1][j] == type) {
                                    cells[i + 1][j] = 4;
                                    break;
                                }
                            }

                            for (int type : BoardBase.dissolvingTypes) {
                                if (cells[i + 1][j] == type) {
                                    cells[i + 1][j] = 169;
                                    break;
                                }
                            }

                        }

                    } else {

                        cells[i][j] = 16;

                    }

                } else if (cells[i][j] == 132) {

                    // 132 sinks through the listed types, swapping with them; below stays 0 on the
                    // bottom row, but the i < last guard means that value is never used.
                    int below = 0;
                    if (i < last) {
                        below = cells[i2][j];
                    }
                    if (i < last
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
                        int carried = cells[i2][j];
                        // These carried types are dropped to 0 and not lifted above the sinking
                        // cell.
                        if (carried == 10 || carried == 77 || carried == 4 || carried == 5 || carried == 6
                                || carried == 7 || carried == 31 || carried == 70 || carried == 147) {
                            carried = 0;
                        }

                        if (SeedFlag.state == 0) {
                            SeedFlag.state = 1;
                        }

                        cells[i2][j] = 132;
                        cells[i][j] = carried;
                    } else if (i < last && cells[i2][j] != 132 || i >= last) {
                        cells[i][j] = 133;
                    }

                } else if (cells[i][j] == 151) {

                    // burnCount is a field. It is never reset here, so it grows each time a 151 is
                    // visited and raises the chance that every later 151 dies out.
                    burnCount++;

                    int i1 = i - 1;
                    int j1 = j - 1;
                    int j2 = j + 1;

                    // Turns 18 in the four orthogonal neighbours into 44 and raises CollideFlag
                    // and GrowthFlag.
                    if (i > 0 && cells[i1][j] == 18) {
                        cells[i1][j] = 44;
                        if (CollideFlag.state == 0) {
                            CollideFlag.state = 1;
                        }
                        if (GrowthFlag.state == 0) {
                            GrowthFlag.state = 1;
                        }
                    }

                    if (j > 0 && cells[i][j1] == 18) {
                        cells[i][j1] = 44;
                        if (CollideFlag.state == 0) {
                            CollideFlag.state = 1;
                        }
                        if (GrowthFlag.state == 0) {
                            GrowthFlag.state = 1;
                        }
                    }

                    if (i < last && cells[i2][j] == 18) {
                        cells[i2][j] = 44;
                        if (CollideFlag.state == 0) {
                            CollideFlag.state = 1;
                        }
                        if (GrowthFlag.state == 0) {
                            GrowthFlag.state = 1;
                        }
                    }

                    if (j < last && cells[i][j2] == 18) {
                        cells[i][j2] = 44;
                        if (CollideFlag.state == 0) {
                            CollideFlag.state = 1;
                        }
                        if (GrowthFlag.state == 0) {
                            GrowthFlag.state = 1;
                        }
                    }

                    // Chance of dying out this visit: 1/6 at the base, plus 1/3 once burnCount
                    // passes 100, plus 1/2 once it passes 160.
                    if (burnCount > 160 && Rng.nextInt(2) == 1 || burnCount > 100 && Rng.nextInt(3) == 1
                            || Rng.nextInt(6) == 1) {
                        cells[i][j] = 0;
                    } else {

                        // Each blocked flag is true only when that neighbour is inside the grid
                        // and not one of the passable types 0, 10, 88–91 or 150–154. An edge never
                        // blocks.
                        boolean blockedAbove = i > 0 && cells[i1][j] != 0 && cells[i1][j] != 151 && cells[i1][j] != 150
                                && cells[i1][j] != 152 && cells[i1][j] != 153 && cells[i1][j] != 154
                                && cells[i1][j] != 10 && cells[i1][j] != 88 && cells[i1][j] != 89 && cells[i1][j] != 90
                                && cells[i1][j] != 91;
                        boolean blockedBelow = i < last && cells[i2][j] != 0 && cells[i2][j] != 151 && cells[i2][j] != 150
                                && cells[i2][j] != 152 && cells[i2][j] != 153 && cells[i2][j] != 154
                                && cells[i2][j] != 10 && cells[i2][j] != 88 && cells[i2][j] != 89 && cells[i2][j] != 90
                                && cells[i2][j] != 91;
                        boolean blockedLeft = j > 0 && cells[i][j1] != 0 && cells[i][j1] != 151 && cells[i][j1] != 150
                                && cells[i][j1] != 152 && cells[i][j1] != 153 && cells[i][j1] != 154 && cells[i][j1] != 10
                                && cells[i][j1] != 88 && cells[i][j1] != 89 && cells[i][j1] != 90 && cells[i][j1] != 91;
                        boolean blockedRight = j < last && cells[i][j2] != 0 && cells[i][j2] != 151 && cells[i][j2] != 150
                                && cells[i][j2] != 152 && cells[i][j2] != 153 && cells[i][j2] != 154 && cells[i][j2] != 10
                                && cells[i][j2] != 88 && cells[i][j2] != 89 && cells[i][j2] != 91 && cells[i][j2] != 90;

                        // A 151 with any blocked side turns into 10 (see the else branch). An
                        // unblocked 151 may spread.
                        if (!blockedAbove && !blockedBelow && !blockedLeft && !blockedRight) {

                            // Two chances in three of spreading, provided at least one neighbour
                            // is empty.
                            if (Rng.nextInt(3) < 2 && GridQuery.hasAdjacentType(151, 0, i, j)) {

                                // Look for the nearest exposed 153/154 cell within 22 cells
                                int rowEnd = i + 22 < size ? i + 22 : size;
                                int colStart = j - 22 > 0 ? j - 22 : 0;
                                int colEnd = j + 22 < size ? j + 22 : size;
                                // 1000.0 starts above any distance in the window, so the first
                                // match always becomes the nearest.
                                double nearest = 1000.0;
                                int targetRow = 0;
                                int targetCol = 0;
                                boolean found = false;

                                for (int row = i - 22 > 0 ? i - 22 : 0; row < rowEnd; row++) {
                                    for (int col = colStart; col < colEnd; col++) {
                                        if ((cells[row][col] == 153 || cells[row][col] == 154)
                                                && (GridQuery.hasNeighbour(153, 0, row, col)
                                                        || GridQuery.hasNeighbour(154, 0, row, col))) {
                                            found = true;
                                            // Euclidean distance in cells. Ties are broken at
                                            // random, so equal targets are picked unevenly by scan
                                            // order.
                                            double dist = Math.sqrt((i - row) * (i - row) + (j - col) * (j - col));
                                            if (dist < nearest || dist == nearest && Rng.nextInt(2) == 1) {
                                                nearest = dist;
                                                targetRow = row;
                                                targetCol = col;
                                            }
                                        }
                                    }
                                }

                                // With no target in range the 151 dies one time in seven.
                                if (!found) {
                                    if (Rng.nextInt(7) == 0) {
                                        cells[i][j] = 0;
                                    }
                                } else {

                                    if (TargetFlag.state == 0) {
                                        TargetFlag.state = 1;
                                    }

                                    // Spread towards the target, in one of eight directions by angle
                                    double angle = 180.0 - Math.atan2(targetRow - i, targetCol - j) * (180.0 / Math.PI);
                                    // atan2 returns values in [-180°, 180°], so the angle lands in
                                    // [0°, 360°]; the guard handles no value below 0.
                                    if (angle < 0.0) {
                                        angle += 360.0;
                                    }

                                    if (angle >= 0.0 && angle < 22.5 || angle >= 337.5 && angle <= 360.0) {
                                        if (j > 0 && cells[i][j1] == 0) {
                                            cells[i][j1] = 151;
                                        }
                                    } else if (angle >= 22.5 && angle < 67.5) {
                                        if (j > 0 && i < last && cells[i2][j1] == 0) {
                                            cells[i2][j1] = 151;
                                        }
                                    } else if (angle >= 67.5 && angle < 112.5) {
                                        // For a target straight below, it usually spreads
                                        // diagonally (down-right when the target is close, else
                                        // down-left) and only one time in six drops straight down,
                                        // moving itself.
                                        if (Rng.nextInt(6) < 5) {
                                            if (nearest < 6.0 && Rng.nextInt(3) == 1) {
                                                if (i < last && j < last && cells[i2][j2] == 0) {
                                                    cells[i2][j2] = 151;
                                                }
                                            } else if (i < last && j > 0 && cells[i2][j1] == 0) {
                                                cells[i2][j1] = 151;
                                            }
                                        } else if (i < last && cells[i2][j] == 0) {
                                            cells[i2][j] = 151;
                                            cells[i][j] = 0;
                                        }
                                    } else if (angle >= 112.5 && angle < 157.5) {
                                        // i < size is always true here, so cells[i2] is read with
                                        // no bottom-edge guard on the last row.
                                        if (j < last && i < size && cells[i2][j2] == 0) {
                                            cells[i2][j2] = 151;
                                        }
                                    } else if (angle >= 157.5 && angle < 202.5) {
                                        if (j < last && cells[i][j2] == 0) {
                                            cells[i][j2] = 151;
                                        }
                                    } else if (angle >= 202.5 && angle < 247.5) {
                                        if (i > 0 && j < last && cells[i1][j2] == 0) {
                                            cells[i1][j2] = 151;
                                        }
                                    } else if (angle >= 247.5 && angle < 292.5) {
                                        if (Rng.nextInt(6) < 5) {
                                            if (nearest < 6.0 && Rng.nextInt(3) == 1) {
                                                if (i > 0 && j < last && cells[i1][j2] == 0) {
                                                    cells[i1][j2] = 151;
                                                }
                                            } else if (i > 0 && j > 0 && cells[i1][j1] == 0) {
                                                cells[i1][j1] = 151;
                                            }
                                        } else if (i > 0 && cells[i1][j] == 0) {
                                            cells[i1][j] = 151;
                                            cells[i][j] = 0;
                                        }
                                    } else if (angle >= 292.5 && angle < 337.5 && i > 0 && j > 0 && cells[i1][j1] == 0) {
                                        cells[i1][j1] = 151;
                                    }

                                    // One time in twelve, an extra random spread into one
                                    // orthogonal empty cell, and the current cell is cleared even
                                    // if the spread is blocked.
                                    if (Rng.nextInt(12) == 1) {

                                        int dir = Rng.nextInt(4);

                                        if (dir == 0) {
                                            if (j > 0 && cells[i][j1] == 0) {
                                                cells[i][j1] = 151;
                                            }
                                            cells[i][j] = 0;
                                        } else if (dir == 1) {
                                            if (i < last && cells[i2][j] == 0) {
                                                cells[i2][j] = 151;
                                            }
                                            cells[i][j] = 0;
                                        } else if (dir == 2) {
                                            if (j < last && cells[i][j2] == 0) {
                                                cells[i][j2] = 151;
                                            }
                                            cells[i][j] = 0;
                                        } else {
                                            if (dir == 3 && i > 0 && cells[i1][j] == 0) {
                                                cells[i1][j] = 151;
                                            }
                                            cells[i][j] = 0;
                                        }
                                    }

                                }

                            }

                        } else {

                            // StuckFlag is raised when a blocked 151 has no 2 nearby and no 150 or
                            // 152 in the wider area.
                            if (StuckFlag.state == 0 && !GridQuery.hasNearType(151, 2, i, j)
                                    && !GridQuery.hasWideType(151, 150, i, j) && !GridQuery.hasWideType(151, 152, i, j)) {
                                StuckFlag.state = 1;
                            }
                            cells[i][j] = 10;
                        }

                    }

                }

                // Count the pollution (33) cells around this one
                if (tick % 2L == 0L || forcedUpdates > 0) {
                    neighbours[i][j] = 0;
                    if (i > 0 && cells[i - 1][j] == 33) {
                        neighbours[i][j]++;
                    }
                    if (i < last && cells[i + 1][j] == 33) {
                        neighbours[i][j]++;
                    }
                    if (j > 0 && cells[i][j - 1] == 33) {
                        neighbours[i][j]++;
                    }
                    if (j < last && cells[i][j + 1] == 33) {
                        neighbours[i][j]++;
                    }
                    if (j < last && i < last && cells[i + 1][j + 1] == 33) {
                        neighbours[i][j]++;
                    }
                    if (i > 0 && j > 0 && cells[i - 1][j - 1] == 33) {
                        neighbours[i][j]++;
                    }
                    if (i < last && j > 0 && cells[i + 1][j - 1] == 33) {
                        neighbours[i][j]++;
                    }
                    if (i > 0 && j < last && cells[i - 1][j + 1] == 33) {
                        neighbours[i][j]++;
                    }
                }

            }

        }

        // Top-down pass: cells that move or spread upward
        for (int i = 0; i < size; i++) {
            int i1 = i - 1;
            int i2 = i + 1;
            for (int j = 0; j < size; j++) {
                int j1 = j - 1;
                int j2 = j + 1;
                int cell = cells[i][j];

                // 90 mirrors 91 upward: it rises through 2 and otherwise becomes 88.
                if (cell == 90) {

                    if (Rng.nextInt(10000) == 1) {
                        cells[i][j] = 2;
                    } else if (i > 0 && cells[i1][j] == 2) {

                        if (Rng.nextInt(120) == 1) {
                            cells[i][j] = 2;
                        } else {
                            cells[i][j] = 2;
                            cells[i1][j] = 90;
                        }

                    } else {
                        cells[i][j] = 88;
                    }

                } else if (cell == 195) {

                    if (ValveFlag.state == 0) {
                        ValveFlag.state = 1;
                    }

                    if (Rng.nextInt(10000) == 1) {
                        cells[i][j] = 192;
                    } else if (i > 0 && cells[i1][j] == 192) {

                        if (Rng.nextInt(120) == 1) {
                            cells[i][j] = 192;
                        } else {
                            cells[i][j] = 192;
                            cells[i1][j] = 195;
                        }

                    } else if (i > 0 && cells[i1][j] == 2) {

                        cells[i][j] = 192;
                        cells[i1][j] = 90;

                    } else {
                        cells[i][j] = 193;
                    }

                } else if (cell == 126) {

                    if (GridQuery.hasAdjacentType(126, 177, i, j)) {
                        if (i > 0 && j < last && cells[i - 1][j] == 177 && cells[i][j + 1] == 177) {
                            if (j > 0) {
                                cells[i][j1] = 123;
                                if (PipeFlag.state == 0) {
                                    PipeFlag.state = 1;
                                }
                            }
                            cells[i][j] = 0;
                        } else if (i > 0 && j > 0 && cells[i - 1][j] == 177 && cells[i][j - 1] == 177) {
                            if (j < last) {
                                cells[i][j + 1] = 124;
                                if (PipeFlag.state == 0) {
                                    PipeFlag.state = 1;
                                }
                            }
                            cells[i][j] = 0;
                        }
                    }

                    if (i > 0 && cells[i1][j] == 0) {
                        cells[i1][j] = 126;
                        cells[i][j] = 0;
                    } else if (i > 0 && cells[i1][j] == 16) {
                        cells[i1][j] = 130;
                        cells[i][j] = 0;
                        if (MeltFlag.state == 0) {
                            MeltFlag.state = 1;
                        }
                    } else if (!GridQuery.hasAdjacentType(126, 122, i, j) && !GridQuery.hasAdjacentType(126, 120, i, j)
                            && !GridQuery.hasAdjacentType(126, 500, i, j) && !GridQuery.hasAdjacentType(126, 626, i, j)
                            && !GridQuery.hasAdjacentType(126, 16, i, j)) {
                        cells[i][j] = 10;

                        if (ChemBurnFlag.state == 0 && GridQuery.hasAdjacentType(10, 2, i, j)) {
                            ChemBurnFlag.state = 1;
                        }

                    } else {
                        cells[i][j] = 0;
                    }

                } else if (cell == 130) {

                    if (i > 0 && cells[i1][j] == 16) {
                        cells[i1][j] = 130;
                        cells[i][j] = 16;
                    } else if (i > 0 && cells[i1][j] == 0) {
                        cells[i1][j] = 126;
                        cells[i][j] = 16;
                    } else if (i > 0 && cells[i1][j] != 16 && !GridQuery.hasAdjacentType(130, 122, i, j)
                            && !GridQuery.hasAdjacentType(130, 120, i, j) && !GridQuery.hasAdjacentType(130, 500, i, j)
                            && !GridQuery.hasAdjacentType(130, 630, i, j) && !GridQuery.hasAdjacentType(130, 16, i, j)) {
                        // Unlike the 129 case, this write is guarded against the grid edge, but it
                        // goes to the left instead of the right.
                        if (j > 0) {
                            cells[i][j1] = 10;
                        }
                        cells[i][j] = 16;
                    } else {
                        cells[i][j] = 16;
                    }

                } else if (cells[i][j] == 166) {

                    // Length of the run of 164/166 to the left and to the right
                    int leftRun = 0;
                    int m = j;

                    while (m > 0) {
                        m--;
                        if (cells[i][m] != 164 && cells[i][m] != 166) {
                            break;
                        }
                        leftRun++;
                    }

                    int rightRun = 0;
                    m = j;

                    while (m < last) {
                        m++;
                        if (cells[i][m] != 164 && cells[i][m] != 166) {
                            break;
                        }
                        rightRun++;
                    }

                    boolean settled;

                    if (leftRun > rightRun && i > 0 && j > 0
                            && (cells[i - 1][j - 1] == 164 || cells[i - 1][j - 1] == 166)) {
                        if (Rng.nextInt(3) == 1) {
                            cells[i][j] = 164;
                        }
                        cells[i - 1][j - 1] = 166;
                        settled = true;
                    } else if (leftRun < rightRun && i > 0 && j < last
                            && (cells[i - 1][j + 1] == 164 || cells[i - 1][j + 1] == 166)) {
                        if (Rng.nextInt(3) == 1) {
                            cells[i][j] = 164;
                        }
                        cells[i - 1][j + 1] = 166;
                        settled = true;
                    } else if (i > 0 && (cells[i - 1][j] == 164 || cells[i - 1][j] == 166)) {
                        if (Rng.nextInt(3) == 1) {
                            cells[i][j] = 164;
                        }
                        cells[i - 1][j] = 166;
                        settled = true;
                    } else {
                        settled = false;
                    }

                    if (cells[i][j] == 166 && i > 0 && (cells[i1][j] == 0 || cells[i1][j] == 170)) {

                        if (Rng.nextInt(16) == 1) {
                            cells[i][j] = 164;
                        }

                        // The j + 1 and j + 2 clauses are again always true, as in the 165 case,
                        // so only the left columns are checked.
                        if ((j > 0 && cells[i1][j - 1] != 170 || j <= 0) && (j > 1 && cells[i1][j - 2] != 170 || j <= 1)
                                && (j > last && cells[i1][j + 1] != 170 || j <= last)
                                && (j > size - 2 && cells[i1][j + 2] != 170 || j <= size - 2)) {
                            cells[i1][j] = 170;
                        }

                    } else if (cells[i][j] == 166 && i > 0 && (cells[i1][j] == 16 || cells[i1][j] == 174)) {

                        if (Rng.nextInt(16) == 1) {
                            cells[i][j] = 164;
                        }

                        if ((j > 0 && cells[i1][j - 1] != 174 || j <= 0) && (j > 1 && cells[i1][j - 2] != 174 || j <= 1)
                                && (j > last && cells[i1][j + 1] != 174 || j <= last)
                                && (j > size - 2 && cells[i1][j + 2] != 174 || j <= size - 2)) {
                            cells[i1][j] = 174;
                        }
                    } else {

                        for (int type : BoardBase.charringTypes) {
                            if (i > 0 && cells[i1][j] == type) {
                                cells[i1][j] = 4;
                                settled = true;
                                break;
                            }
                        }

                        for (int type : BoardBase.dissolvingTypes) {
                            if (i > 0 && cells[i1][j] == type) {
                                cells[i1][j] = 170;
                                settled = true;
                                break;
                            }
                        }

                        if (i > 0 && (cells[i1][j] == 167 || cells[i1][j] == 168 || cells[i1][j] == 165
                                || cells[i1][j] == 166)) {
                            settled = true;
                        }

                        if (!settled && Rng.nextInt(3) == 1) {
                            cells[i][j] = 164;
                        }

                    }

                } else if (cells[i][j] == 170) {

                    boolean hosePlaced = false;

                    if (GridQuery.hasAdjacentType(170, 177, i, j)) {
                        if (i > 0 && j < last && cells[i - 1][j] == 177 && cells[i][j + 1] == 177) {
                            if (j > 0) {
                                cells[i][j1] = 171;
                                hosePlaced = true;
                                swapA = true;
                            }
                            cells[i][j] = 0;
                        } else if (i > 0 && j > 0 && cells[i - 1][j] == 177 && cells[i][j - 1] == 177) {
                            if (j < last) {
                                cells[i][j + 1] = 172;
                                hosePlaced = true;
                                swapB = true;
                            }
                            cells[i][j] = 0;
                        }
                    }

                    if (hosePlaced && PipeFlag.state == 0) {
                        PipeFlag.state = 1;
                    }

                    if (swapA && swapB && flagT && flagU && ClearFlag.state == 0) {
                        ClearFlag.state = 1;
                    }

                    if (ChangeFlag.state == 0) {
                        ChangeFlag.state = 1;
                    }

                    // This checks around 172 and not 170, unlike the 169 case, which checks around
                    // its own type.
                    if (tick % 5L == 0L && HazardFlag.state == 0
                            && (GridQuery.hasNearType(172, 121, i, j) || GridQuery.hasNearType(172, 131, i, j))) {
                        HazardFlag.state = 1;
                    }

                    if (!hosePlaced) {

                        boolean pulled = false;

                        if (j > 0) {
                            for (int type : BoardBase.leftDrawnTypes) {
                                if (cells[i][j - 1] == type) {
                                    cells[i][j] = type;
                                    cells[i][j - 1] = 0;
                                    pulled = true;
                                    break;
                                }
                            }
                        }

                        if (j < last) {
                            for (int type : BoardBase.rightDrawnTypes) {
                                if (cells[i][j + 1] == type) {
                                    cells[i][j] = type;
                                    cells[i][j + 1] = 0;
                                    pulled = true;
                                    break;
                                }
                            }
                        }

                        if (!pulled) {

                            boolean hasAbove = i > 0;
                            boolean hasTwoAbove = i > 1;

                            int above = hasAbove ? cells[i1][j] : 0;
                            int twoAbove = hasTwoAbove ? cells[i - 2][j] : 0;

                            boolean aboveDissolves = false;
                            boolean twoAboveDissolves = false;

                            for (int type : BoardBase.dissolvingTypes) {
                                if (hasAbove && above == type) {
                                    aboveDissolves = true;
                                }
                                if (hasTwoAbove && twoAbove == type) {
                                    twoAboveDissolves = true;
                                }
                            }

                            if (hasAbove && above == 164) {
                                cells[i][j] = 0;
                                cells[i1][j] = 166;
                            } else if (hasAbove && (aboveDissolves || above == 0 || above == 31 || above == 70
                                    || above == 170 || above == 6 || above == 7)) {
                                cells[i1][j] = 170;
                                if (hasTwoAbove && (twoAboveDissolves || twoAbove == 0 || twoAbove == 31
                                        || twoAbove == 70 || twoAbove == 170 || twoAbove == 6 || twoAbove == 7)) {
                                    cells[i - 2][j] = 170;
                                }

                                // Stays as a fed source only when it has a hose below that hangs
                                // from a 177; the i >= size - 2 test keeps i + 2 in range.
                                if (i >= size - 2 || cells[i + 1][j] != 171 && cells[i + 1][j] != 172
                                        || cells[i + 2][j] != 177) {
                                    cells[i][j] = 0;
                                    if (i > 0 && cells[i - 1][j] == 170 && i < last && cells[i + 1][j] == 0) {
                                        cells[i - 1][j] = 0;
                                    }
                                }

                            } else if (hasAbove && above == 16) {

                                cells[i1][j] = 174;
                                if (hasTwoAbove && twoAbove == 16) {
                                    cells[i - 2][j] = 174;
                                }
                                cells[i][j] = 0;

                            } else if (hasAbove && above != 4 && above != 5 && above != 164 && above != 166
                                    && above != 177 || !hasAbove) {
                                cells[i][j] = 4;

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
                                        above == 115) && PuritySlayedFlag.state == 0) {
                                    PuritySlayedFlag.state = 1;
                                }

                            } else if (hasAbove && (above == 4 || above == 5 || above == 177)) {
                                cells[i][j] = 0;
                            }

                        }

                    }

                } else if (cells[i][j] == 174) {

                    if (tick % 5L == 0L
                            && HazardFlag.state == 0
                            && (GridQuery.hasNearType(174, 121, i, j) || GridQuery.hasNearType(174, 131, i, j))) {
                        HazardFlag.state = 1;
                    }

                    if (MeltFlag.state == 0) {
                        MeltFlag.state = 1;
                    }

                    if (i > 0) {

                        if (cells[i1][j] == 164) {
                            cells[i1][j] = 166;
                            cells[i][j] = 16;
                        } else if (cells[i1][j] == 16) {
                            cells[i1][j] = 174;
                            cells[i][j] = 16;
                        } else if (cells[i1][j] != 0) {

                            cells[i][j] = 16;

                            for (int type : BoardBase.charringTypes) {
                                if (cells[i1][j] == type) {
                                    cells[i1][j] = 4;
                                    break;
                                }
                            }

                            for (int type : BoardBase.dissolvingTypes) {
                                if (cells[i1][j] == type) {
                                    cells[i1][j] = 170;
                                    break;
                                }
                            }

                        } else {
                            cells[i1][j] = 170;
                            cells[i][j] = 16;
                        }

                    } else {

                        cells[i][j] = 16;

                    }

                } else if (cell == 133) {

                    int above = 0;
                    if (i > 0) {
                        above = cells[i1][j];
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
                        int carried = cells[i1][j];
                        if (carried == 10 || carried == 77 || carried == 4 || carried == 5 || carried == 6
                                || carried == 7 || carried == 31 || carried == 70 || carried == 147) {
                            carried = 0;
                        }

                        cells[i1][j] = 133;
                        cells[i][j] = carried;

                    } else if (i > 0 && cells[i1][j] != 133 || i <= 0) {
                        cells[i][j] = 132;
                    }

                } else if (cell == 33) {

                    if (FlowFlag.state == 0) {
                        FlowFlag.state = 1;
                    }
                    if (GridQuery.hasNearType(33, 4, i, j) || GridQuery.hasNearType(33, 5, i, j)
                            || GridQuery.hasNearType(33, 6, i, j) || GridQuery.hasNearType(33, 7, i, j)
                            || GridQuery.hasNearType(33, 26, i, j) || GridQuery.hasNearType(33, 12, i, j)
                            || GridQuery.hasNearType(33, 10, i, j)) {
                        cells[i][j] = 5;
                    } else if (GridQuery.hasWideType(33, 72, i, j) || GridQuery.hasNearType(33, 73, i, j)) {
                        cells[i][j] = 74;
                    } else if (GridQuery.hasNearType(33, 143, i, j) || GridQuery.hasNearType(33, 144, i, j)) {
                        cells[i][j] = 145;

                    } else {

                        // Survives with two or three pollution neighbours
                        if (neighbours[i][j] != 2 && neighbours[i][j] != 3) {
                            cells[i][j] = 0;
                        } else {
                            cells[i][j] = 33;
                        }

                        // A surviving 33 converts neighbouring 1, 14 or 183 cells into 33. Each
                        // test re-reads cells[i][j], but it stays 33 throughout this block.
                        if (j > 0 && cells[i][j1] == 1 && cells[i][j] == 33) {
                            cells[i][j1] = 33;
                        }

                        if (j < last && cells[i][j2] == 1 && cells[i][j] == 33) {
                            cells[i][j2] = 33;
                        }

                        if (i > 0 && cells[i1][j] == 1 && cells[i][j] == 33) {
                            cells[i1][j] = 33;
                        }

                        if (i < last && cells[i2][j] == 1 && cells[i][j] == 33) {
                            cells[i2][j] = 33;
                        }

                        if (i > 0 && j > 0 && cells[i1][j1] == 1 && cells[i][j] == 33) {
                            cells[i1][j1] = 33;
                        }

                        if (i < last && j > 0 && cells[i2][j1] == 1 && cells[i][j] == 33) {
                            cells[i2][j1] = 33;
                        }

                        if (i > 0 && j < last && cells[i1][j2] == 1 && cells[i][j] == 33) {
                            cells[i1][j2] = 33;
                        }

                        if (i < last && j < last && cells[i2][j2] == 1 && cells[i][j] == 33) {
                            cells[i2][j2] = 33;
                        }

                        if (j > 0 && cells[i][j1] == 14 && cells[i][j] == 33) {
                            cells[i][j1] = 33;
                        }

                        if (j < last && cells[i][j2] == 14 && cells[i][j] == 33) {
                            cells[i][j2] = 33;
                        }

                        if (i > 0 && cells[i1][j] == 14 && cells[i][j] == 33) {
                            cells[i1][j] = 33;
                        }

                        if (i < last && cells[i2][j] == 14 && cells[i][j] == 33) {
                            cells[i2][j] = 33;
                        }

                        if (i > 0 && j > 0 && cells[i1][j1] == 14 && cells[i][j] == 33) {
                            cells[i1][j1] = 33;
                        }

                        if (i < last && j > 0 && cells[i2][j1] == 14 && cells[i][j] == 33) {
                            cells[i2][j1] = 33;
                        }

                        if (i > 0 && j < last && cells[i1][j2] == 14 && cells[i][j] == 33) {
                            cells[i1][j2] = 33;
                        }

                        if (i < last && j < last && cells[i2][j2] == 14 && cells[i][j] == 33) {
                            cells[i2][j2] = 33;
                        }

                        if (j > 0 && cells[i][j1] == 183 && cells[i][j] == 33) {
                            cells[i][j1] = 33;
                        }

                        if (j < last && cells[i][j2] == 183 && cells[i][j] == 33) {
                            cells[i][j2] = 33;
                        }

                        if (i > 0 && cells[i1][j] == 183 && cells[i][j] == 33) {
                            cells[i1][j] = 33;
                        }

                        if (i < last && cells[i2][j] == 183 && cells[i][j] == 33) {
                            cells[i2][j] = 33;
                        }

                        if (i > 0 && j > 0 && cells[i1][j1] == 183 && cells[i][j] == 33) {
                            cells[i1][j1] = 33;
                        }

                        if (i < last && j > 0 && cells[i2][j1] == 183 && cells[i][j] == 33) {
                            cells[i2][j1] = 33;
                        }

                        if (i > 0 && j < last && cells[i1][j2] == 183 && cells[i][j] == 33) {
                            cells[i1][j2] = 33;
                        }

                        if (i < last && j < last && cells[i2][j2] == 183 && cells[i][j] == 33) {
                            cells[i2][j2] = 33;
                        }

                    }

                }

                // Once a cell has held 148 it stays marked in cycled until it is cleared under the
                // hold conditions below.
                if (cell == 148) {
                    cycled[i][j] = true;
                }

                // A marked cell is reset to 148 every tick unless the lock, freeze or hold
                // conditions apply. While held, a marked cell that is no longer 148 loses its mark
                // for good.
                if (cycled[i][j] && !locked && !frozen) {

                    if (stepA == stepB && stepLocked || pending != 0 || paused || streak >= 3 && lastDir == -1
                            || holdCount != 0) {
                        if (cells[i][j] != 148) {
                            cycled[i][j] = false;
                        }
                    } else {
                        if (RefreshFlag.state == 0 && cells[i][j] != 148) {
                            RefreshFlag.state = 1;
                        }
                        cells[i][j] = 148;
                    }

                }

            }

        }

        // The extra step runs after both passes, so it sees this tick's final grid.
        if (featureFlags[142]) {
            runExtraStep();
        }

    }
}
