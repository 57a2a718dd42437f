package velrerix.reactionlab3;

public final class BoardLogic extends BoardBase {

    // Advances every cell of one grid row by one simulation step.
    private static void updateRow2(int row) {
        for (int col = 0; col < size; col++) {
            // `state` is read once here. Later branches still test `cells[row][col]` itself
            // because earlier steps in this same iteration may already have rewritten the cell.
            int state = cells[row][col];
            // Type 49 always turns into 4 and skips every other rule for this cell on this step.
            if (state == 49) {
                cells[row][col] = 4;
            } else if (timer[row][col] == 3 && state == 0) {
                cells[row][col] = 33;
            } else if (charge[row][col] > 3 && state == 1) {
                cells[row][col] = 34;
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
                    if (GridOps.hasAdjacentType(34, 1, row, col) && firstWallHit.value == 0) {
                        firstWallHit.value = 1;
                    }
                    // A 34 survives only while none of the types 10, 26, 23 or 36 is adjacent. Any
                    // one of them sends it down the else branch.
                    if (!GridOps.hasAdjacentType(34, 10, row, col)
                        && !GridOps.hasAdjacentType(34, 26, row, col)
                        && !GridOps.hasAdjacentType(34, 23, row, col)
                        && !GridOps.hasAdjacentType(34, 36, row, col)) {
                        // Rewriting 34 when it is already 34 has no effect. The charge test only
                        // matters while the charge stays below 4.
                        if (charge[row][col] < 4) {
                            cells[row][col] = 34;
                        }
                    } else {
                        // Raises a one-shot flag the first time any 34 is set off.
                        if (chainReset.value == 0) {
                            chainReset.value = 1;
                        }
                        // The cell is cleared before painting, so the brushes below can draw over
                        // it.
                        cells[row][col] = 0;
                        // The brushes run from largest to smallest, and each later, smaller brush
                        // overwrites the centre of the earlier one. The result is concentric rings
                        // of 6, 10, 8 and 21, with 21 at the core.
                        GridOps.paintBrush(6, row, col, 5);
                        GridOps.paintBrush(10, row, col, 4);
                        GridOps.paintBrush(8, row, col, 3);
                        GridOps.paintBrush(21, row, col, 2);
                    }
                } else if (state == 4 || state == 5 || state == 6 || state == 7) {
                    // A 7 with an empty cell to its left leaves a 31 behind in that cell. This
                    // happens before the clearing test below, so that freshly placed 31 makes the
                    // left cell non-empty.
                    if (cells[row][col] == 7 && col > 0 && cells[row][leftCol] == 0) {
                        cells[row][leftCol] = 31;
                    }
                    // A 5, 6 or 7 with anything in its left cell is removed. Combined with the
                    // step above, a 7 that just emitted a 31 is therefore always cleared on the
                    // same step.
                    if ((cells[row][col] == 5 || cells[row][col] == 6 || cells[row][col] == 7)
                        && col > 0 && cells[row][leftCol] != 0) {
                        cells[row][col] = 0;
                    }
                    // At column 0 there is no left neighbour to move into, so types 4 to 7 are
                    // dropped instead of advancing.
                    if (col == 0 && (cells[row][col] == 4 || cells[row][col] == 5
                        || cells[row][col] == 6 || cells[row][col] == 7)) {
                        cells[row][col] = 0;
                    } else if (cells[row][col] == 4) {
                        // `pushes` counts every step a 4, 5 or 6 is active, whether or not it
                        // actually moves.
                        pushes++;
                        // A 4 with room on its left turns into a pair of 5s, one in place and one
                        // in the left cell.
                        if (col > 0 && cells[row][leftCol] == 0) {
                            cells[row][col] = 5;
                            cells[row][leftCol] = 5;
                        }
                    } else if (cells[row][col] == 5) {
                        pushes++;
                        // `nextInt(4) + 1 == 1` gives a 1-in-4 chance per step. A 5 with room
                        // therefore shifts left and becomes 6 on about a quarter of steps.
                        if (random.nextInt(4) + 1 == 1 && col > 0 && cells[row][leftCol] == 0) {
                            cells[row][col] = 0;
                            cells[row][leftCol] = 6;
                        }
                    } else if (cells[row][col] == 6) {
                        pushes++;
                        // The same 1-in-4 roll moves a 6 one cell left and turns it into a 7.
                        if (random.nextInt(4) + 1 == 1 && col > 0 && cells[row][leftCol] == 0) {
                            cells[row][col] = 0;
                            cells[row][leftCol] = 7;
                        }
                    } else if (cells[row][col] == 7) {
                        // A 7 with an empty left cell disappears with 1-in-4 chance per step. It
                        // is not counted in `pushes`.
                        if (random.nextInt(4) + 1 == 1 && col > 0 && cells[row][leftCol] == 0) {
                            cells[row][col] = 0;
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
                    if (enabled[13]) {
                        if (col > 0 && cells[row][leftCol] == 13 && add13) {
                            cells[row][leftCol] = 37;
                        }
                        if (cells[row][rightCol] == 13 && add13) {
                            cells[row][rightCol] = 37;
                        }
                        if (row > 0 && cells[upRow][col] == 13 && add13) {
                            cells[upRow][col] = 37;
                        }
                        if (cells[downRow][col] == 13 && add13) {
                            cells[downRow][col] = 37;
                        }
                        if (row > 0 && col > 0 && cells[upRow][leftCol] == 13 && add13) {
                            cells[upRow][leftCol] = 37;
                        }
                        if (col > 0 && cells[downRow][leftCol] == 13 && add13) {
                            cells[downRow][leftCol] = 37;
                        }
                        if (row > 0 && cells[upRow][rightCol] == 13 && add13) {
                            cells[upRow][rightCol] = 37;
                        }
                        if (cells[downRow][rightCol] == 13 && add13) {
                            cells[downRow][rightCol] = 37;
                        }
                    }

                    if (enabled[9]) {
                        if (col > 0 && cells[row][leftCol] == 9 && add9) {
                            cells[row][leftCol] = 38;
                        }
                        if (cells[row][rightCol] == 9 && add9) {
                            cells[row][rightCol] = 38;
                        }
                        if (row > 0 && cells[upRow][col] == 9 && add9) {
                            cells[upRow][col] = 38;
                        }
                        if (cells[downRow][col] == 9 && add9) {
                            cells[downRow][col] = 38;
                        }
                        if (row > 0 && col > 0 && cells[upRow][leftCol] == 9 && add9) {
                            cells[upRow][leftCol] = 38;
                        }
                        if (col > 0 && cells[downRow][leftCol] == 9 && add9) {
                            cells[downRow][leftCol] = 38;
                        }
                        if (row > 0 && cells[upRow][rightCol] == 9 && add9) {
                            cells[upRow][rightCol] = 38;
                        }
                        if (cells[downRow][rightCol] == 9 && add9) {
                            cells[downRow][rightCol] = 38;
                        }
                    }

                    if (enabled[14]) {
                        // A single 1-in-2 roll is shared by all eight neighbours. Either every
                        // adjacent 14 becomes 41 on this step or none does.
                        int roll = random.nextInt(2) + 1;
                        if (col > 0 && cells[row][leftCol] == 14 && add14 && roll == 1) {
                            cells[row][leftCol] = 41;
                        }
                        if (cells[row][rightCol] == 14 && add14 && roll == 1) {
                            cells[row][rightCol] = 41;
                        }
                        if (row > 0 && cells[upRow][col] == 14 && add14 && roll == 1) {
                            cells[upRow][col] = 41;
                        }
                        if (cells[downRow][col] == 14 && add14 && roll == 1) {
                            cells[downRow][col] = 41;
                        }
                        if (row > 0 && col > 0 && cells[upRow][leftCol] == 14 && add14 && roll == 1) {
                            cells[upRow][leftCol] = 41;
                        }
                        if (col > 0 && cells[downRow][leftCol] == 14 && add14 && roll == 1) {
                            cells[downRow][leftCol] = 41;
                        }
                        if (row > 0 && cells[upRow][rightCol] == 14 && add14 && roll == 1) {
                            cells[upRow][rightCol] = 41;
                        }
                        if (cells[downRow][rightCol] == 14 && add14 && roll == 1) {
                            cells[downRow][rightCol] = 41;
                        }
                    }

                    // The orthogonal 19 neighbours explode with a radius-5 brush of 39. The
                    // diagonal ones further down are only recoloured to 39, and only by 4 to 7, 12
                    // or 64.
                    if (col > 0 && cells[row][leftCol] == 19 && add9) {
                        GridOps.paintBrush(39, row, leftCol, 5);
                    }
                    if (cells[row][rightCol] == 19 && add9) {
                        GridOps.paintBrush(39, row, rightCol, 5);
                    }
                    if (row > 0 && cells[upRow][col] == 19 && add9) {
                        GridOps.paintBrush(39, upRow, col, 5);
                    }
                    if (cells[downRow][col] == 19 && add9) {
                        GridOps.paintBrush(39, downRow, col, 5);
                    }
                    // The diagonal checks re-read the live cell value rather than `state`, so if
                    // this cell was already cleared above, the diagonals are skipped.
                    if (row > 0 && col > 0 && cells[upRow][leftCol] == 19
                        && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                            || cells[row][col] == 7 || cells[row][col] == 12 || cells[row][col] == 64)) {
                        cells[upRow][leftCol] = 39;
                    }
                    if (col > 0 && cells[downRow][leftCol] == 19
                        && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                            || cells[row][col] == 7 || cells[row][col] == 12 || cells[row][col] == 64)) {
                        cells[downRow][leftCol] = 39;
                    }
                    if (row > 0 && cells[upRow][rightCol] == 19
                        && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                            || cells[row][col] == 7 || cells[row][col] == 12 || cells[row][col] == 64)) {
                        cells[upRow][rightCol] = 39;
                    }
                    if (cells[downRow][rightCol] == 19
                        && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                            || cells[row][col] == 7 || cells[row][col] == 12 || cells[row][col] == 64)) {
                        cells[downRow][rightCol] = 39;
                    }

                    if (enabled[20]) {
                        // The size of the blast depends on the distance from the edge. A margin
                        // over 10 allows the 20x20 fill, a margin over 6 allows 12x12, and
                        // otherwise only brushes are used.
                        if (row > 10 && row < size - 11 && col > 10 && col < size - 11) {
                            // Only orthogonal hits set this flag. Diagonal hits fill but never
                            // trigger the extra shape below.
                            boolean touched20 = false;
                            if (col > 0 && cells[row][leftCol] == 20
                                && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                    || cells[row][col] == 7 || cells[row][col] == 10 || cells[row][col] == 36
                                    || cells[row][col] == 64 || cells[row][col] == 88 || cells[row][col] == 89
                                    || cells[row][col] == 91 || cells[row][col] == 90 || cells[row][col] == 12)) {
                                GridOps.fillRect(42, row, leftCol, 20, 20);
                                touched20 = true;
                            }
                            if (cells[row][rightCol] == 20
                                && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                    || cells[row][col] == 7 || cells[row][col] == 10 || cells[row][col] == 36
                                    || cells[row][col] == 64 || cells[row][col] == 88 || cells[row][col] == 89
                                    || cells[row][col] == 91 || cells[row][col] == 90 || cells[row][col] == 12)) {
                                GridOps.fillRect(42, row, rightCol, 20, 20);
                                touched20 = true;
                            }
                            if (row > 0 && cells[upRow][col] == 20
                                && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                    || cells[row][col] == 7 || cells[row][col] == 10 || cells[row][col] == 36
                                    || cells[row][col] == 64 || cells[row][col] == 88 || cells[row][col] == 89
                                    || cells[row][col] == 91 || cells[row][col] == 90 || cells[row][col] == 12)) {
                                GridOps.paintBrush(42, upRow, col, 4);
                                touched20 = true;
                            }
                            if (cells[downRow][col] == 20
                                && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                    || cells[row][col] == 7 || cells[row][col] == 10 || cells[row][col] == 36
                                    || cells[row][col] == 64 || cells[row][col] == 88 || cells[row][col] == 89
                                    || cells[row][col] == 91 || cells[row][col] == 90 || cells[row][col] == 12)) {
                                GridOps.paintBrush(42, downRow, col, 4);
                                touched20 = true;
                            }
                            if (row > 0 && col > 0 && cells[upRow][leftCol] == 20
                                && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                    || cells[row][col] == 7)) {
                                GridOps.fillRect(42, upRow, leftCol, 20, 20);
                            }
                            if (col > 0 && cells[downRow][leftCol] == 20
                                && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                    || cells[row][col] == 7)) {
                                GridOps.fillRect(42, downRow, leftCol, 20, 20);
                            }
                            if (row > 0 && cells[upRow][rightCol] == 20
                                && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                    || cells[row][col] == 7)) {
                                GridOps.fillRect(42, upRow, rightCol, 20, 20);
                            }
                            if (cells[downRow][rightCol] == 20
                                && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                    || cells[row][col] == 7)) {
                                GridOps.fillRect(42, downRow, rightCol, 20, 20);
                            }
                            // A margin over 14 keeps `row + 14` and `row - 14` inside the grid.
                            // For example, with `size = 100` the row must be in 15..84.
                            if (row > 14 && row < size - 15 && touched20) {
                                GridOps.paintRect(24, row, col, 28, 20);
                                GridOps.paintBrush(42, row + 14, col, 5);
                                GridOps.paintBrush(42, row - 14, col, 5);
                            }
                        } else if (row > 6 && row < size - 7 && col > 6 && col < size - 7) {
                            if (col > 0 && cells[row][leftCol] == 20 && add9) {
                                GridOps.fillRect(42, row, leftCol, 12, 12);
                            }
                            if (cells[row][rightCol] == 20 && add9) {
                                GridOps.fillRect(42, row, rightCol, 12, 12);
                            }
                            if (row > 0 && cells[upRow][col] == 20 && add9) {
                                GridOps.paintBrush(42, upRow, col, 5);
                            }
                            if (cells[downRow][col] == 20 && add9) {
                                GridOps.paintBrush(42, downRow, col, 5);
                            }
                            if (row > 0 && col > 0 && cells[upRow][leftCol] == 20
                                && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                    || cells[row][col] == 7)) {
                                GridOps.fillRect(42, upRow, leftCol, 12, 12);
                            }
                            if (col > 0 && cells[downRow][leftCol] == 20
                                && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                    || cells[row][col] == 7)) {
                                GridOps.fillRect(42, downRow, leftCol, 12, 12);
                            }
                            if (row > 0 && cells[upRow][rightCol] == 20
                                && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                    || cells[row][col] == 7)) {
                                GridOps.fillRect(42, upRow, rightCol, 12, 12);
                            }
                            if (cells[downRow][rightCol] == 20
                                && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                    || cells[row][col] == 7)) {
                                GridOps.fillRect(42, downRow, rightCol, 12, 12);
                            }
                        } else {
                            if (col > 0 && cells[row][leftCol] == 20 && add9) {
                                GridOps.paintBrush(42, row, leftCol, 5);
                            }
                            if (cells[row][rightCol] == 20 && add9) {
                                GridOps.paintBrush(42, row, rightCol, 5);
                            }
                            if (row > 0 && cells[upRow][col] == 20 && add9) {
                                GridOps.paintBrush(42, upRow, col, 5);
                            }
                            if (cells[downRow][col] == 20 && add9) {
                                GridOps.paintBrush(42, downRow, col, 5);
                            }
                            if (row > 0 && col > 0 && cells[upRow][leftCol] == 20
                                && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                    || cells[row][col] == 7)) {
                                GridOps.paintBrush(42, upRow, leftCol, 4);
                            }
                            if (col > 0 && cells[downRow][leftCol] == 20
                                && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                    || cells[row][col] == 7)) {
                                GridOps.paintBrush(42, downRow, leftCol, 4);
                            }
                            if (row > 0 && cells[upRow][rightCol] == 20
                                && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                    || cells[row][col] == 7)) {
                                GridOps.paintBrush(42, upRow, rightCol, 4);
                            }
                            if (cells[downRow][rightCol] == 20
                                && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                    || cells[row][col] == 7)) {
                                GridOps.paintBrush(42, downRow, rightCol, 4);
                            }
                        }
                    }

                    // Fills here reach back to `col - 6`. `col > 10` keeps that index at 5 or
                    // more, and `col < limit` bounds the right side.
                    if (row > 2 && row < size - 3 && col > 10 && col < limit) {
                        // This roll decides whether vertical 24 neighbours grow with 24 or burn to
                        // 40. It is an even 1-in-2 split.
                        int roll = random.nextInt(2) + 1;
                        if (col > 0 && cells[row][leftCol] == 24 && add9) {
                            GridOps.fillRect(40, row, col - 6, 4, 10);
                        }
                        if (cells[row][rightCol] == 24 && add9) {
                            GridOps.fillRect(40, row, col - 4, 4, 10);
                        }
                        if (roll == 1) {
                            if (row > 0 && cells[upRow][col] == 24 && add9) {
                                GridOps.paintBrush(24, upRow, col, 4);
                            }
                            if (cells[downRow][col] == 24 && add9) {
                                GridOps.paintBrush(24, downRow, col, 4);
                            }
                            // On the growing branch, a 24 on the right always gets a small brush
                            // of 4, with no type check on this cell.
                            if (cells[row][rightCol] == 24) {
                                GridOps.paintBrush(4, row, rightCol, 2);
                            }
                        } else {
                            if (row > 0 && cells[upRow][col] == 24 && add9) {
                                GridOps.paintBrush(40, upRow, col, 4);
                            }
                            if (cells[downRow][col] == 24 && add9) {
                                GridOps.paintBrush(40, downRow, col, 4);
                            }
                        }
                        // The diagonal 24 fills are offset from this column (`col - 6` or `col -
                        // 4`), not from the diagonal cell's own column.
                        if (row > 0 && col > 0 && cells[upRow][leftCol] == 24
                            && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                || cells[row][col] == 7 || cells[row][col] == 64)) {
                            GridOps.fillRect(40, upRow, col - 6, 4, 10);
                        }
                        if (col > 0 && cells[downRow][leftCol] == 24
                            && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                || cells[row][col] == 7 || cells[row][col] == 64)) {
                            GridOps.fillRect(40, downRow, col - 6, 4, 10);
                        }
                        if (row > 0 && cells[upRow][rightCol] == 24
                            && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                || cells[row][col] == 7 || cells[row][col] == 64)) {
                            GridOps.fillRect(40, upRow, col - 4, 4, 10);
                        }
                        if (cells[downRow][rightCol] == 24
                            && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                || cells[row][col] == 7 || cells[row][col] == 64)) {
                            GridOps.fillRect(40, downRow, col - 4, 4, 10);
                        }
                    } else {
                        if (col > 0 && cells[row][leftCol] == 24 && add9) {
                            GridOps.paintBrush(40, row, leftCol, 4);
                        }
                        if (cells[row][rightCol] == 24 && add9) {
                            GridOps.paintBrush(40, row, rightCol, 4);
                        }
                        if (row > 0 && cells[upRow][col] == 24 && add9) {
                            GridOps.paintBrush(40, upRow, col, 4);
                        }
                        if (cells[downRow][col] == 24 && add9) {
                            GridOps.paintBrush(40, downRow, col, 4);
                        }
                        if (row > 0 && col > 0 && cells[upRow][leftCol] == 24
                            && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                || cells[row][col] == 7 || cells[row][col] == 64)) {
                            GridOps.paintBrush(40, upRow, leftCol, 4);
                        }
                        if (col > 0 && cells[downRow][leftCol] == 24
                            && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                || cells[row][col] == 7 || cells[row][col] == 64)) {
                            GridOps.paintBrush(40, downRow, leftCol, 4);
                        }
                        if (row > 0 && cells[upRow][rightCol] == 24
                            && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                || cells[row][col] == 7 || cells[row][col] == 64)) {
                            GridOps.paintBrush(40, upRow, rightCol, 4);
                        }
                        if (cells[downRow][rightCol] == 24
                            && (cells[row][col] == 4 || cells[row][col] == 5 || cells[row][col] == 6
                                || cells[row][col] == 7 || cells[row][col] == 64)) {
                            GridOps.paintBrush(40, downRow, rightCol, 4);
                        }
                    }
                    // A 4 is kept only while a 5 sits on its left. This runs after the neighbour
                    // rules, so those rules still saw it as 4 on this step. At column 0 the 4 was
                    // already removed above.
                    if (cells[row][col] == 4 && col > 0 && cells[row][leftCol] != 5) {
                        cells[row][col] = 0;
                    }
                }

                // The per-type rules switch on the starting `state`. Several cases re-check the
                // live cell first, because the code above may have changed it.
                switch (state) {
                    case 2: {
                        if (cells[row][col] == 2) {
                            // `roll` is 1 to 6.
                            int roll = random.nextInt(6) + 1;
                            // `&&` binds tighter than `||`, so the `roll < 4` gate (3 in 6, half)
                            // applies only to an adjacent 10. Any of the other listed neighbours
                            // converts the 2 on every step.
                            if (roll < 4 && GridOps.hasAdjacentType(2, 10, row, col)
                                || GridOps.hasAdjacentType(2, 23, row, col)
                                || GridOps.hasAdjacentType(2, 67, row, col)
                                || GridOps.hasAdjacentType(2, 131, row, col)
                                || GridOps.hasAdjacentType(2, 129, row, col)
                                || GridOps.hasAdjacentType(2, 130, row, col)
                                || GridOps.hasAdjacentType(2, 127, row, col)
                                || GridOps.hasAdjacentType(2, 128, row, col)) {
                                // These one-shot flags record which kind of neighbour first set
                                // off a 2. They are only raised, never cleared, here.
                                if (fuse.value == 0 && enabled[67] && GridOps.hasAdjacentType(2, 67, row, col)) {
                                    fuse.value = 1;
                                }
                                if (bond.value == 0 && enabled[131] && GridOps.hasAdjacentType(2, 131, row, col)) {
                                    bond.value = 1;
                                }
                                if (chemBurn.value == 0 && (GridOps.hasAdjacentType(2, 129, row, col)
                                    || GridOps.hasAdjacentType(2, 130, row, col)
                                    || GridOps.hasAdjacentType(2, 127, row, col)
                                    || GridOps.hasAdjacentType(2, 128, row, col))) {
                                    chemBurn.value = 1;
                                }
                                if (reactionStart.value == 0) {
                                    reactionStart.value = 1;
                                }
                                // The 2 becomes one of 88, 89, 90 or 91, each with equal 1-in-4
                                // odds.
                                int choice = random.nextInt(4) + 1;
                                if (choice == 1) {
                                    cells[row][col] = 88;
                                }
                                if (choice == 2) {
                                    cells[row][col] = 89;
                                }
                                if (choice == 3) {
                                    cells[row][col] = 90;
                                }
                                if (choice == 4) {
                                    cells[row][col] = 91;
                                }
                            } else if (roll == 5 && GridOps.hasAdjacentType(2, 36, row, col)) {
                                int choice = random.nextInt(4) + 1;
                                if (choice == 1) {
                                    cells[row][col] = 88;
                                }
                                if (choice == 2) {
                                    cells[row][col] = 89;
                                }
                                if (choice == 3) {
                                    cells[row][col] = 90;
                                }
                                if (choice == 4) {
                                    cells[row][col] = 91;
                                }
                            }
                        }
                        // Independently of the above, a 2 near a 76 becomes 78 with 1-in-700 odds
                        // per step. It also does so if the cell has already changed earlier in
                        // this step.
                        if (random.nextInt(700) + 1 == 1 && GridOps.hasNearType(2, 76, row, col)) {
                            cells[row][col] = 78;
                            if (catalyst.value == 0) {
                                catalyst.value = 1;
                            }
                        }
                        break;
                    }
                    case 8: {
                        int roll = random.nextInt(2) + 1;
                        // `spawnRoll` is 1 to 2500. A value of 3 clears the cell (1 in 2500), and
                        // 1 or 2 turn it into a 1 (2 in 2500).
                        int spawnRoll = random.nextInt(2500) + 1;
                        if (spawnRoll == 3) {
                            cells[row][col] = 0;
                        } else if (spawnRoll <= 2) {
                            cells[row][col] = 1;
                            if (spawn.value == 0) {
                                spawn.value = 1;
                            }
                        }
                        // `slideLeft` may move this cell away, so the movement rules below first
                        // check that an 8 is still here.
                        if (enabled[54]) {
                            GridOps.slideLeft(8, row, col);
                        }
                        if (cells[row][col] == 8) {
                            int leftValue = 0;
                            if (col > 0) {
                                leftValue = cells[row][leftCol];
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
                                cells[row][col] = cells[row][leftCol];
                                cells[row][leftCol] = 8;
                            } else if (roll == 1) {
                                int downValue = 0;
                                // `limit` bounds the downward read, so a cell with `row == limit`
                                // never moves down.
                                if (row < limit) {
                                    downValue = cells[downRow][col];
                                }
                                if (row < limit && (downValue == 0 || downValue == 18 || downValue == 19
                                    || downValue == 58 || downValue == 72 || downValue == 1
                                    || downValue == 73 || downValue == 76 || downValue == 59
                                    || downValue == 9 || downValue == 20 || downValue == 24)) {
                                    cells[row][col] = cells[downRow][col];
                                    cells[downRow][col] = 8;
                                }
                            } else if (roll == 2) {
                                int upValue = 0;
                                if (row > 0) {
                                    upValue = cells[upRow][col];
                                }
                                if (row > 0 && (upValue == 0 || upValue == 18 || upValue == 19
                                    || upValue == 58 || upValue == 72 || upValue == 1
                                    || upValue == 73 || upValue == 76 || upValue == 59
                                    || upValue == 9 || upValue == 20 || upValue == 24)) {
                                    cells[row][col] = cells[upRow][col];
                                    cells[upRow][col] = 8;
                                }
                            }
                        }
                        break;
                    }
                    case 18: {
                        if (enabled[54]) {
                            GridOps.slideLeft(18, row, col);
                        }
                        if (cells[row][col] == 18) {
                            // About 1 in 3 of steps (`nextInt(3) == 1`), an 18 with 88 to 91 in
                            // wide range becomes 44. The move below still runs and may shift that
                            // 44.
                            if ((enabled[88] || enabled[89] || enabled[90] || enabled[91])
                                && random.nextInt(3) == 1
                                && (GridOps.hasWideType(18, 88, row, col) || GridOps.hasWideType(18, 89, row, col)
                                    || GridOps.hasWideType(18, 91, row, col) || GridOps.hasWideType(18, 90, row, col))) {
                                cells[row][col] = 44;
                                if (collide.value == 0) {
                                    collide.value = 1;
                                }
                            }
                            int roll = random.nextInt(2) + 1;
                            int leftValue = 0;
                            if (col > 0) {
                                leftValue = cells[row][leftCol];
                            }
                            if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                || leftValue == 19 || leftValue == 20 || leftValue == 24
                                || leftValue == 58 || leftValue == 59 || leftValue == 72
                                || leftValue == 73 || leftValue == 76)) {
                                // Leftward moves for 18 happen with 1-in-4 odds, so a
                                // blocked-or-lucky choice leaves it in place on the other three
                                // quarters of steps.
                                if (random.nextInt(4) + 1 == 1) {
                                    cells[row][col] = cells[row][leftCol];
                                    cells[row][leftCol] = 18;
                                }
                            } else if (roll == 1) {
                                // This reads the cell below before testing `row < limit`, so the
                                // caller must keep `row + 1` inside the array.
                                int downValue = cells[downRow][col];
                                if (row < limit && (downValue == 0 || downValue == 19 || downValue == 58
                                    || downValue == 72 || downValue == 1 || downValue == 73
                                    || downValue == 76 || downValue == 59 || downValue == 9
                                    || downValue == 20 || downValue == 24)) {
                                    cells[row][col] = cells[downRow][col];
                                    cells[downRow][col] = 18;
                                }
                            } else if (roll == 2) {
                                int upValue = 0;
                                if (row > 0) {
                                    upValue = cells[upRow][col];
                                }
                                if (row > 0 && (upValue == 0 || upValue == 19 || upValue == 58
                                    || upValue == 72 || upValue == 1 || upValue == 73
                                    || upValue == 76 || upValue == 59 || upValue == 9
                                    || upValue == 20 || upValue == 24)) {
                                    cells[row][col] = cells[upRow][col];
                                    cells[upRow][col] = 18;
                                }
                            }
                        }
                        break;
                    }
                    case 19: {
                        if (enabled[54]) {
                            GridOps.slideLeft(19, row, col);
                        }
                        if (cells[row][col] == 19) {
                            int roll = random.nextInt(2) + 1;
                            int leftValue = 0;
                            if (col > 0) {
                                leftValue = cells[row][leftCol];
                            }
                            if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                || leftValue == 20 || leftValue == 24 || leftValue == 58
                                || leftValue == 59 || leftValue == 73 || leftValue == 76)) {
                                // A 19 moves left on half of the steps on which the left cell is
                                // passable.
                                if (random.nextInt(2) + 1 == 1) {
                                    cells[row][col] = cells[row][leftCol];
                                    cells[row][leftCol] = 19;
                                }
                            } else if (roll == 1) {
                                int downValue = cells[downRow][col];
                                if (row < limit && (downValue == 0 || downValue == 58 || downValue == 1
                                    || downValue == 73 || downValue == 76 || downValue == 59
                                    || downValue == 9 || downValue == 20 || downValue == 24)) {
                                    cells[row][col] = cells[downRow][col];
                                    cells[downRow][col] = 19;
                                }
                            } else if (roll == 2) {
                                int upValue = 0;
                                if (row > 0) {
                                    upValue = cells[upRow][col];
                                }
                                if (row > 0 && (upValue == 0 || upValue == 58 || upValue == 1
                                    || upValue == 73 || upValue == 76 || upValue == 59
                                    || upValue == 9 || upValue == 20 || upValue == 24)) {
                                    cells[row][col] = cells[upRow][col];
                                    cells[upRow][col] = 19;
                                }
                            }
                        }
                        break;
                    }
                    case 31: {
                        // Each step, a 31 becomes 70 with 1-in-15 odds; otherwise it may move.
                        if (random.nextInt(15) == 1) {
                            cells[row][col] = 70;
                        } else {
                            if (enabled[54]) {
                                GridOps.slideLeft(31, row, col);
                            }
                            if (cells[row][col] == 31) {
                                int roll = random.nextInt(2) + 1;
                                // Left is attempted on 2 of 3 steps. On the rest, the coin flip
                                // picks down or up.
                                if (random.nextInt(3) + 1 <= 2) {
                                    int leftValue = 0;
                                    if (col > 0) {
                                        leftValue = cells[row][leftCol];
                                    }
                                    if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                        || leftValue == 19 || leftValue == 20 || leftValue == 24
                                        || leftValue == 58 || leftValue == 18 || leftValue == 72
                                        || leftValue == 59 || leftValue == 73 || leftValue == 76
                                        || leftValue == 113)) {
                                        cells[row][col] = cells[row][leftCol];
                                        cells[row][leftCol] = 31;
                                    }
                                } else if (roll == 1) {
                                    if (row < limit && (cells[downRow][col] == 0
                                        || cells[downRow][col] == 8
                                        || cells[downRow][col] == 19
                                        || cells[downRow][col] == 18
                                        || cells[downRow][col] == 72
                                        || cells[downRow][col] == 113)) {
                                        cells[row][col] = cells[downRow][col];
                                        cells[downRow][col] = 31;
                                    }
                                } else if (roll == 2) {
                                    if (row > 0 && (cells[upRow][col] == 0
                                        || cells[upRow][col] == 8
                                        || cells[upRow][col] == 19
                                        || cells[upRow][col] == 18
                                        || cells[upRow][col] == 72
                                        || cells[upRow][col] == 113)) {
                                        cells[row][col] = cells[upRow][col];
                                        cells[upRow][col] = 31;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 32: {
                        // `&&` binds tighter than `||`, so the 1-in-100 roll gates only an
                        // adjacent 65. The other listed neighbours convert 32 to 65 on every step.
                        if ((enabled[4] || enabled[5] || enabled[6] || enabled[7] || enabled[12]
                            || enabled[64] || enabled[50] || enabled[65])
                            && (GridOps.hasAdjacentType(32, 4, row, col) || GridOps.hasAdjacentType(32, 5, row, col)
                                || GridOps.hasAdjacentType(32, 6, row, col) || GridOps.hasAdjacentType(32, 7, row, col)
                                || GridOps.hasAdjacentType(32, 12, row, col)
                                || GridOps.hasAdjacentType(32, 64, row, col)
                                || GridOps.hasAdjacentType(32, 50, row, col)
                                || GridOps.hasAdjacentType(32, 65, row, col) && random.nextInt(100) == 1)) {
                            cells[row][col] = 65;
                        } else if ((enabled[72] || enabled[73]) && random.nextInt(100) < 3
                            && (GridOps.hasNearType(32, 72, row, col) || GridOps.hasAdjacentType(32, 73, row, col))) {
                            cells[row][col] = 74;
                        } else if ((enabled[143] || enabled[144]) && random.nextInt(100) < 3
                            && (GridOps.hasAdjacentType(32, 143, row, col) || GridOps.hasAdjacentType(32, 144, row, col))) {
                            cells[row][col] = 145;
                        } else if (GridOps.hasWideType(32, 42, row, col) || GridOps.hasWideType(32, 40, row, col)
                            || GridOps.hasWideType(32, 39, row, col) || GridOps.hasWideType(32, 105, row, col)
                            || GridOps.hasWideType(32, 107, row, col) || GridOps.hasWideType(32, 109, row, col)) {
                            cells[row][col] = 96;
                            if (flow.value == 0) {
                                flow.value = 1;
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
                        if (enabled[54]) {
                            GridOps.slideLeft(44, row, col);
                        }
                        if (cells[row][col] == 44) {
                            // The `||` of negations is true unless all four of 88 to 91 are in
                            // wide range, so a 44 usually reverts to 18 with 1-in-3 odds per step.
                            if (random.nextInt(3) == 1 && (!GridOps.hasWideType(44, 88, row, col)
                                || !GridOps.hasWideType(44, 89, row, col)
                                || !GridOps.hasWideType(44, 91, row, col)
                                || !GridOps.hasWideType(44, 90, row, col))) {
                                cells[row][col] = 18;
                            }
                            int roll = random.nextInt(2) + 1;
                            // Leftward moves happen only when `spread == 1`, which is 1 in 4.
                            int spread = random.nextInt(4) + 1;
                            if (col > 0 && (cells[row][leftCol] == 0 || cells[row][leftCol] == 1
                                || cells[row][leftCol] == 9 || cells[row][leftCol] == 19
                                || cells[row][leftCol] == 20 || cells[row][leftCol] == 24
                                || cells[row][leftCol] == 58 || cells[row][leftCol] == 59
                                || cells[row][leftCol] == 72 || cells[row][leftCol] == 73
                                || cells[row][leftCol] == 76)) {
                                if (spread == 1) {
                                    cells[row][col] = cells[row][leftCol];
                                    cells[row][leftCol] = 44;
                                }
                            } else if (roll == 1) {
                                if (row < limit && (cells[downRow][col] == 0
                                    || cells[downRow][col] == 8
                                    || cells[downRow][col] == 19
                                    || cells[downRow][col] == 72)) {
                                    cells[row][col] = cells[downRow][col];
                                    cells[downRow][col] = 44;
                                }
                            } else if (roll == 2) {
                                if (row > 0 && (cells[upRow][col] == 0
                                    || cells[upRow][col] == 8
                                    || cells[upRow][col] == 19
                                    || cells[upRow][col] == 72)) {
                                    cells[row][col] = cells[upRow][col];
                                    cells[upRow][col] = 44;
                                }
                            }
                        }
                        break;
                    }
                    case 50: {
                        // On half of the steps, the left neighbour becomes 4 unless it is one of
                        // the listed types. Empty cells are turned into 4 as well.
                        if (random.nextInt(2) == 1 && col > 0 && cells[row][leftCol] != 68
                            && cells[row][leftCol] != 16 && cells[row][leftCol] != 2
                            && cells[row][leftCol] != 26 && cells[row][leftCol] != 90
                            && cells[row][leftCol] != 91 && cells[row][leftCol] != 88
                            && cells[row][leftCol] != 89 && cells[row][leftCol] != 3
                            && cells[row][leftCol] != 56 && cells[row][leftCol] != 57
                            && cells[row][leftCol] != 75 && cells[row][leftCol] != 23
                            && cells[row][leftCol] != 66 && cells[row][leftCol] != 67
                            && cells[row][leftCol] != 87 && cells[row][leftCol] != 54
                            && cells[row][leftCol] != 55 && cells[row][leftCol] != 63
                            && cells[row][leftCol] != 64 && cells[row][leftCol] != 120
                            && cells[row][leftCol] != 122 && cells[row][leftCol] != 50
                            && cells[row][leftCol] != 550) {
                            cells[row][leftCol] = 4;
                        }
                        break;
                    }
                    case 52: {
                        // Any listed reactive type near a 52 paints a radius-4 brush of 53 around
                        // it. That brush may overwrite the 52 itself, which the check below
                        // catches.
                        if ((enabled[4] || enabled[5] || enabled[6] || enabled[7] || enabled[10]
                            || enabled[26] || enabled[88] || enabled[89] || enabled[90]
                            || enabled[91] || enabled[12] || enabled[64] || enabled[23])
                            && (GridOps.hasNearType(52, 4, row, col) || GridOps.hasNearType(52, 5, row, col)
                                || GridOps.hasNearType(52, 6, row, col) || GridOps.hasNearType(52, 7, row, col)
                                || GridOps.hasNearType(52, 64, row, col) || GridOps.hasNearType(52, 10, row, col)
                                || GridOps.hasNearType(52, 26, row, col) || GridOps.hasNearType(52, 12, row, col)
                                || GridOps.hasNearType(52, 23, row, col))) {
                            GridOps.paintBrush(53, row, col, 4);
                        }
                        if (enabled[54]) {
                            GridOps.slideLeft(52, row, col);
                        }
                        if (cells[row][col] == 52) {
                            // `roll` is 1 to 4. It decides the extra vertical step after moving
                            // left (1 is down, 2 is up), or the direction when moving left is
                            // blocked (1 or 2 is down, 3 or 4 is up).
                            int roll = random.nextInt(4) + 1;
                            int leftValue = 0;
                            if (col > 0) {
                                leftValue = cells[row][leftCol];
                            }
                            if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                || leftValue == 18 || leftValue == 19 || leftValue == 24
                                || leftValue == 8 || leftValue == 58 || leftValue == 59
                                || leftValue == 72 || leftValue == 73 || leftValue == 76
                                || leftValue == 113 || leftValue == 20 || leftValue == 147
                                || leftValue == 70 || leftValue == 31)) {
                                cells[row][col] = cells[row][leftCol];
                                cells[row][leftCol] = 52;
                                // After moving left, a 52 can move again diagonally in that same
                                // step. The value it displaces is put back into the cell it just
                                // left.
                                if (roll == 1 && row < limit && (cells[downRow][leftCol] == 0
                                    || cells[downRow][leftCol] == 18
                                    || cells[downRow][leftCol] == 19
                                    || cells[downRow][leftCol] == 8
                                    || cells[downRow][leftCol] == 58
                                    || cells[downRow][leftCol] == 72
                                    || cells[downRow][leftCol] == 147)) {
                                    int oldValue = cells[downRow][leftCol];
                                    cells[downRow][leftCol] = 52;
                                    cells[row][leftCol] = oldValue;
                                } else if (roll == 2 && row > 0 && (cells[upRow][leftCol] == 0
                                    || cells[upRow][leftCol] == 18
                                    || cells[upRow][leftCol] == 19
                                    || cells[upRow][leftCol] == 8
                                    || cells[upRow][leftCol] == 58
                                    || cells[upRow][leftCol] == 72
                                    || cells[upRow][leftCol] == 147)) {
                                    int oldValue = cells[upRow][leftCol];
                                    cells[upRow][leftCol] = 52;
                                    cells[row][leftCol] = oldValue;
                                }
                            } else if (roll == 1 || roll == 2) {
                                if (row < limit && (cells[downRow][col] == 0
                                    || cells[downRow][col] == 18
                                    || cells[downRow][col] == 19
                                    || cells[downRow][col] == 58
                                    || cells[downRow][col] == 72
                                    || cells[downRow][col] == 1
                                    || cells[downRow][col] == 73
                                    || cells[downRow][col] == 76
                                    || cells[downRow][col] == 59
                                    || cells[downRow][col] == 9
                                    || cells[downRow][col] == 20
                                    || cells[downRow][col] == 24
                                    || cells[downRow][col] == 8
                                    || cells[downRow][col] == 147)) {
                                    cells[row][col] = cells[downRow][col];
                                    cells[downRow][col] = 52;
                                }
                            } else if (roll == 3 || roll == 4) {
                                if (row > 0 && (cells[upRow][col] == 0
                                    || cells[upRow][col] == 18
                                    || cells[upRow][col] == 19
                                    || cells[upRow][col] == 58
                                    || cells[upRow][col] == 72
                                    || cells[upRow][col] == 1
                                    || cells[upRow][col] == 73
                                    || cells[upRow][col] == 76
                                    || cells[upRow][col] == 59
                                    || cells[upRow][col] == 9
                                    || cells[upRow][col] == 20
                                    || cells[upRow][col] == 24
                                    || cells[upRow][col] == 8
                                    || cells[upRow][col] == 147)) {
                                    cells[row][col] = cells[upRow][col];
                                    cells[upRow][col] = 52;
                                }
                            }
                        }
                        break;
                    }
                    case 58: {
                        if (enabled[54]) {
                            GridOps.slideLeft(58, row, col);
                        }
                        if (cells[row][col] == 58) {
                            int roll = random.nextInt(2) + 1;
                            // `spawnRoll` is 1 to 6000. A 1 turns the 58 into 3 and raises
                            // `expiry`. A 2 or 3 clears it, unless 22 is enabled and an adjacent
                            // 22 holds it in place.
                            int spawnRoll = random.nextInt(6000) + 1;
                            if (spawnRoll == 1) {
                                cells[row][col] = 3;
                                if (expiry.value == 0) {
                                    expiry.value = 1;
                                }
                            } else if (spawnRoll == 2 || spawnRoll == 3) {
                                if (!enabled[22] || !GridOps.hasAdjacentType(58, 22, row, col)) {
                                    cells[row][col] = 0;
                                }
                            }
                            if (cells[row][col] == 58) {
                                int leftValue = 0;
                                if (col > 0) {
                                    leftValue = cells[row][leftCol];
                                }
                                if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                    || leftValue == 19 || leftValue == 20 || leftValue == 24
                                    || leftValue == 22 || leftValue == 59
                                    || leftValue == 73 || leftValue == 76)) {
                                    // Leftward moves for 58 happen with 1-in-12 odds, so it drifts
                                    // more slowly than the other movers.
                                    if (random.nextInt(12) + 1 == 1) {
                                        cells[row][col] = cells[row][leftCol];
                                        cells[row][leftCol] = 58;
                                    }
                                } else if (roll == 1) {
                                    int downValue = 0;
                                    if (row < limit) {
                                        downValue = cells[downRow][col];
                                    }
                                    if (row < limit && (downValue == 0 || downValue == 1
                                        || downValue == 73
                                        || downValue == 76 || downValue == 59 || downValue == 9
                                        || downValue == 20 || downValue == 24)) {
                                        cells[row][col] = cells[downRow][col];
                                        cells[downRow][col] = 58;
                                    }
                                } else if (roll == 2) {
                                    int upValue = 0;
                                    if (row > 0) {
                                        upValue = cells[upRow][col];
                                    }
                                    if (row > 0 && (upValue == 0 || upValue == 1 || upValue == 73
                                        || upValue == 76 || upValue == 59 || upValue == 9
                                        || upValue == 20 || upValue == 24)) {
                                        cells[row][col] = cells[upRow][col];
                                        cells[upRow][col] = 58;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 65: {
                        // Any 65 on the board raises `shield` the first time it is stepped.
                        if (shield.value == 0) {
                            shield.value = 1;
                        }
                        // `roll` is 1 to 200. A value of 100 or more (101 in 200) allows the check
                        // for a nearby heat source. Over 165 (35 in 200) marks the left cell as 4.
                        // Exactly 1 (1 in 200) turns this cell into 4.
                        int roll = random.nextInt(200) + 1;
                        if (roll >= 100) {
                            if (GridOps.hasWideType(65, 1, row, col) || GridOps.hasWideType(65, 73, row, col)
                                || GridOps.hasWideType(65, 76, row, col) || GridOps.hasNearType(65, 56, row, col)
                                || GridOps.hasNearType(65, 95, row, col) || GridOps.hasNearType(65, 60, row, col)
                                || GridOps.hasNearType(65, 3, row, col)) {
                                if (heat.value == 0) {
                                    heat.value = 1;
                                }
                                cells[row][col] = 32;
                            }
                        }
                        // This is skipped if the 65 became 32 above.
                        if (cells[row][col] == 65) {
                            if (roll > 165 && col > 0) {
                                // Overwrites the left cell with 4 whatever it held.
                                cells[row][leftCol] = 4;
                            }
                            if (roll == 1) {
                                cells[row][col] = 4;
                            }
                        }
                        break;
                    }
                    case 70: {
                        // A 70 disappears with 1-in-22 odds per step before any movement.
                        if (random.nextInt(22) == 1) {
                            cells[row][col] = 0;
                        } else {
                            if (enabled[54]) {
                                GridOps.slideLeft(70, row, col);
                            }
                            if (cells[row][col] == 70) {
                                int roll = random.nextInt(2) + 1;
                                int leftValue = 0;
                                if (col > 0) {
                                    leftValue = cells[row][leftCol];
                                }
                                if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                    || leftValue == 19 || leftValue == 20 || leftValue == 24
                                    || leftValue == 58 || leftValue == 18
                                    || leftValue == 59 || leftValue == 73 || leftValue == 76
                                    || leftValue == 113)) {
                                    cells[row][col] = cells[row][leftCol];
                                    cells[row][leftCol] = 70;
                                } else if (roll == 1) {
                                    if (row < limit && (cells[downRow][col] == 0
                                        || cells[downRow][col] == 8
                                        || cells[downRow][col] == 19
                                        || cells[downRow][col] == 18
                                        || cells[downRow][col] == 72
                                        || cells[downRow][col] == 113)) {
                                        cells[row][col] = cells[downRow][col];
                                        cells[downRow][col] = 70;
                                    }
                                } else if (roll == 2) {
                                    if (row > 0 && (cells[upRow][col] == 0
                                        || cells[upRow][col] == 8
                                        || cells[upRow][col] == 19
                                        || cells[upRow][col] == 18
                                        || cells[upRow][col] == 72
                                        || cells[upRow][col] == 113)) {
                                        cells[row][col] = cells[upRow][col];
                                        cells[upRow][col] = 70;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 72: {
                        if (enabled[54]) {
                            GridOps.slideLeft(72, row, col);
                        }
                        if (cells[row][col] == 72) {
                            int roll = random.nextInt(2) + 1;
                            // A 72 next to a 1 becomes 73 with 1-in-20 odds. When that happens it
                            // does not move on this step.
                            if (random.nextInt(20) + 1 == 1 && GridOps.hasAdjacentType(72, 1, row, col)) {
                                cells[row][col] = 73;
                            } else {
                                int leftValue = 0;
                                if (col > 0) {
                                    leftValue = cells[row][leftCol];
                                }
                                if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                    || leftValue == 19 || leftValue == 20 || leftValue == 24
                                    || leftValue == 58 || leftValue == 59
                                    || leftValue == 73 || leftValue == 76)) {
                                    if (random.nextInt(4) + 1 == 1) {
                                        cells[row][col] = cells[row][leftCol];
                                        cells[row][leftCol] = 72;
                                    }
                                } else if (roll == 1) {
                                    int downValue = 0;
                                    if (row < limit) {
                                        downValue = cells[downRow][col];
                                    }
                                    if (row < limit && (downValue == 0 || downValue == 19
                                        || downValue == 58
                                        || downValue == 1 || downValue == 73 || downValue == 76
                                        || downValue == 59 || downValue == 9 || downValue == 20
                                        || downValue == 24)) {
                                        cells[row][col] = cells[downRow][col];
                                        cells[downRow][col] = 72;
                                    }
                                } else if (roll == 2) {
                                    int upValue = 0;
                                    if (row > 0) {
                                        upValue = cells[upRow][col];
                                    }
                                    if (row > 0 && (upValue == 0 || upValue == 19 || upValue == 58
                                        || upValue == 1 || upValue == 73 || upValue == 76
                                        || upValue == 59 || upValue == 9 || upValue == 20
                                        || upValue == 24)) {
                                        cells[row][col] = cells[upRow][col];
                                        cells[upRow][col] = 72;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 78: {
                        // A 78 clears with 1-in-2000 odds per step.
                        if (random.nextInt(2000) == 1) {
                            cells[row][col] = 0;
                        }
                        break;
                    }
                    case 79: {
                        // Only 4, 5 or 6 set off 79, not 7.
                        if (GridOps.hasAdjacentType(79, 4, row, col)
                            || GridOps.hasAdjacentType(79, 5, row, col)
                            || GridOps.hasAdjacentType(79, 6, row, col)) {
                            cells[row][col] = 81;
                            if (decay.value == 0) {
                                decay.value = 1;
                            }
                        }
                        break;
                    }
                    case 81: {
                        // `roll` is 1 to 600. Values below 400 (399 in 600) allow the return to 79
                        // when a heat source is near.
                        int roll = random.nextInt(600) + 1;
                        if (roll < 400) {
                            if (GridOps.hasWideType(81, 1, row, col) || GridOps.hasWideType(81, 73, row, col)
                                || GridOps.hasWideType(81, 76, row, col) || GridOps.hasNearType(81, 56, row, col)
                                || GridOps.hasNearType(81, 95, row, col) || GridOps.hasNearType(81, 60, row, col)
                                || GridOps.hasNearType(81, 3, row, col)) {
                                cells[row][col] = 79;
                                if (heat.value == 0) {
                                    heat.value = 1;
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
                                int direction = random.nextInt(3) + 1;
                                if (direction == 1 && col < size - 1 && cells[row][rightCol] == 0) {
                                    cells[row][rightCol] = 80;
                                } else if (direction == 2 && row > 0 && cells[upRow][col] == 0) {
                                    cells[upRow][col] = 80;
                                } else if (direction == 3 && row < size - 1 && cells[downRow][col] == 0) {
                                    cells[downRow][col] = 80;
                                }
                                cells[row][col] = 4;
                            } else {
                                if (col < size - 1 && cells[row][rightCol] == 0) {
                                    cells[row][rightCol] = 4;
                                }
                                if (row > 0 && cells[upRow][col] == 0) {
                                    cells[upRow][col] = 4;
                                }
                                if (row < size - 1 && cells[downRow][col] == 0) {
                                    cells[downRow][col] = 4;
                                }
                            }
                        }
                        break;
                    }
                    case 88: {
                        // An 88 reverts to 2 with 1-in-10000 odds. Otherwise, with a 2 on its
                        // left, it swaps with that 2, except on 1 step in 120, when it turns into
                        // the 2 without moving. With no 2 on its left it becomes 91.
                        if (random.nextInt(10000) == 1) {
                            cells[row][col] = 2;
                        } else if (col > 0 && cells[row][leftCol] == 2) {
                            if (random.nextInt(120) == 1) {
                                cells[row][col] = 2;
                            } else {
                                cells[row][col] = 2;
                                cells[row][leftCol] = 88;
                            }
                        } else {
                            cells[row][col] = 91;
                        }
                        break;
                    }
                    case 98: {
                        // `nextInt(60)` gives 0 to 59. Values 1 and 2 (1 in 60 each) switch
                        // between the three types 98, 100 and 101. Otherwise the type spreads 99
                        // up and down, unless `frozen` is set and `mode` equals `lockMode`.
                        int roll = random.nextInt(60);
                        if (roll == 1) {
                            cells[row][col] = 100;
                        } else if (roll == 2) {
                            cells[row][col] = 101;
                        } else if (!frozen || mode != lockMode) {
                            int upValue = 0;
                            if (row > 0) {
                                upValue = cells[upRow][col];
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
                                cells[upRow][col] = 99;
                            }
                            int downValue = 0;
                            if (row < limit) {
                                downValue = cells[downRow][col];
                            }
                            // `row < limit` keeps the downward read inside the grid.
                            if (row < limit && downValue != 98 && downValue != 100 && downValue != 101
                                && (downValue == 0 || downValue == 31 || downValue == 70 || downValue == 147
                                    || downValue == 1 || downValue == 73 || downValue == 76 || downValue == 9
                                    || downValue == 20 || downValue == 24 || downValue == 12 || downValue == 10
                                    || downValue == 4 || downValue == 5 || downValue == 6 || downValue == 7
                                    || downValue == 77 || downValue == 8 || downValue == 11 || downValue == 18
                                    || downValue == 19 || downValue == 30 || downValue == 33 || downValue == 45
                                    || downValue == 52 || downValue == 58 || downValue == 59 || downValue == 72
                                    || downValue == 95 || downValue == 75 || downValue == 56 || downValue == 57
                                    || downValue == 103 || downValue == 151)) {
                                cells[downRow][col] = 99;
                            }
                        }
                        break;
                    }
                    case 100: {
                        int roll = random.nextInt(60);
                        if (roll == 1) {
                            cells[row][col] = 98;
                        } else if (roll == 2) {
                            cells[row][col] = 101;
                        } else if (!frozen || mode != lockMode) {
                            int upValue = 0;
                            if (row > 0) {
                                upValue = cells[upRow][col];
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
                                cells[upRow][col] = 99;
                            }
                            int downValue = 0;
                            if (row < limit) {
                                downValue = cells[downRow][col];
                            }
                            if (row < limit && downValue != 98 && downValue != 100 && downValue != 101
                                && (downValue == 0 || downValue == 31 || downValue == 70 || downValue == 147
                                    || downValue == 1 || downValue == 73 || downValue == 76 || downValue == 9
                                    || downValue == 20 || downValue == 24 || downValue == 12 || downValue == 10
                                    || downValue == 4 || downValue == 5 || downValue == 6 || downValue == 7
                                    || downValue == 77 || downValue == 8 || downValue == 11 || downValue == 18
                                    || downValue == 19 || downValue == 30 || downValue == 33 || downValue == 45
                                    || downValue == 52 || downValue == 58 || downValue == 59 || downValue == 72
                                    || downValue == 95 || downValue == 75 || downValue == 56 || downValue == 57
                                    || downValue == 103 || downValue == 151)) {
                                cells[downRow][col] = 99;
                            }
                        }
                        break;
                    }
                    case 101: {
                        int roll = random.nextInt(60);
                        if (roll == 1) {
                            cells[row][col] = 98;
                        } else if (roll == 2) {
                            cells[row][col] = 100;
                        } else if (!frozen || mode != lockMode) {
                            int upValue = 0;
                            if (row > 0) {
                                upValue = cells[upRow][col];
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
                                cells[upRow][col] = 99;
                            }
                            int downValue = 0;
                            if (row < limit) {
                                downValue = cells[downRow][col];
                            }
                            if (row < limit && downValue != 98 && downValue != 100 && downValue != 101
                                && (downValue == 0 || downValue == 31 || downValue == 70 || downValue == 147
                                    || downValue == 1 || downValue == 73 || downValue == 76 || downValue == 9
                                    || downValue == 20 || downValue == 24 || downValue == 12 || downValue == 10
                                    || downValue == 4 || downValue == 5 || downValue == 6 || downValue == 7
                                    || downValue == 77 || downValue == 8 || downValue == 11 || downValue == 18
                                    || downValue == 19 || downValue == 30 || downValue == 33 || downValue == 45
                                    || downValue == 52 || downValue == 58 || downValue == 59 || downValue == 72
                                    || downValue == 95 || downValue == 75 || downValue == 56 || downValue == 57
                                    || downValue == 103 || downValue == 151)) {
                                cells[downRow][col] = 99;
                            }
                        }
                        break;
                    }
                    case 102: {
                        if (random.nextInt(20) == 1) {
                            // A 102 clears with 1-in-20 odds per step.
                            cells[row][col] = 0;
                        }
                        break;
                    }
                    case 103: {
                        if (enabled[54]) {
                            GridOps.slideLeft(103, row, col);
                        }
                        if (cells[row][col] == 103) {
                            int roll = random.nextInt(2) + 1;
                            int spread = random.nextInt(2) + 1;
                            // `climb == 1` (1 in 8) lets the 103 move into almost any neighbour.
                            // It is blocked only by the listed types and by values of 500 or more.
                            // On the other steps it moves only into passable cells.
                            int climb = random.nextInt(8);
                            // When `penetration == 1` (1 in 4) and the target is occupied, the 103
                            // is consumed. Its own cell is cleared, the target stays as it was,
                            // and `drain` is raised.
                            int penetration = random.nextInt(4);
                            if (climb == 1) {
                                int leftValue = 0;
                                if (col > 0) {
                                    leftValue = cells[row][leftCol];
                                }
                                if (col > 0 && leftValue != 138 && leftValue != 140 && leftValue != 141
                                    && leftValue != 98 && leftValue != 100 && leftValue != 101
                                    && leftValue != 103 && leftValue != 54 && leftValue != 68
                                    && leftValue != 16 && leftValue != 148 && leftValue < 500) {
                                    if (spread == 1) {
                                        // The source cell is cleared before the target is decided,
                                        // so the 103 either moves or vanishes and is never
                                        // duplicated.
                                        cells[row][col] = 0;
                                        if (cells[row][leftCol] == 0 || penetration != 1) {
                                            cells[row][leftCol] = 103;
                                        } else {
                                            cells[row][col] = 0;
                                            if (drain.value == 0) {
                                                drain.value = 1;
                                            }
                                        }
                                    }
                                } else if (roll == 1) {
                                    int downValue = 0;
                                    if (row < limit) {
                                        downValue = cells[downRow][col];
                                    }
                                    if (row < limit && downValue != 138 && downValue != 140 && downValue != 141
                                        && downValue != 98 && downValue != 100 && downValue != 101
                                        && downValue != 103 && downValue != 54 && downValue != 68
                                        && downValue != 16 && downValue != 148 && downValue < 500) {
                                        cells[row][col] = 0;
                                        if (cells[downRow][col] == 0 || penetration != 1) {
                                            cells[downRow][col] = 103;
                                        } else {
                                            cells[row][col] = 0;
                                            if (drain.value == 0) {
                                                drain.value = 1;
                                            }
                                        }
                                    }
                                } else if (roll == 2) {
                                    int upValue = 0;
                                    if (row > 0) {
                                        upValue = cells[upRow][col];
                                    }
                                    if (row > 0 && upValue != 138 && upValue != 140 && upValue != 141
                                        && upValue != 98 && upValue != 100 && upValue != 101
                                        && upValue != 103 && upValue != 54 && upValue != 68
                                        && upValue != 16 && upValue != 148 && upValue < 500) {
                                        cells[row][col] = 0;
                                        if (cells[upRow][col] == 0 || penetration != 1) {
                                            cells[upRow][col] = 103;
                                        } else {
                                            cells[row][col] = 0;
                                            if (drain.value == 0) {
                                                drain.value = 1;
                                            }
                                        }
                                    }
                                }
                            } else if (col > 0 && (cells[row][leftCol] == 0 || cells[row][leftCol] == 1
                                || cells[row][leftCol] == 9 || cells[row][leftCol] == 20
                                || cells[row][leftCol] == 19 || cells[row][leftCol] == 24
                                || cells[row][leftCol] == 58 || cells[row][leftCol] == 59
                                || cells[row][leftCol] == 73 || cells[row][leftCol] == 76)) {
                                if (spread == 1) {
                                    cells[row][col] = cells[row][leftCol];
                                    cells[row][leftCol] = 103;
                                }
                            } else if (roll == 1) {
                                if (row < limit && (cells[downRow][col] == 0
                                    || cells[downRow][col] == 58
                                    || cells[downRow][col] == 1
                                    || cells[downRow][col] == 19
                                    || cells[downRow][col] == 73
                                    || cells[downRow][col] == 76
                                    || cells[downRow][col] == 59
                                    || cells[downRow][col] == 9
                                    || cells[downRow][col] == 20
                                    || cells[downRow][col] == 24)) {
                                    cells[row][col] = cells[downRow][col];
                                    cells[downRow][col] = 103;
                                }
                            } else if (roll == 2) {
                                if (row > 0 && (cells[upRow][col] == 0
                                    || cells[upRow][col] == 58
                                    || cells[upRow][col] == 1
                                    || cells[upRow][col] == 19
                                    || cells[upRow][col] == 73
                                    || cells[upRow][col] == 76
                                    || cells[upRow][col] == 59
                                    || cells[upRow][col] == 9
                                    || cells[upRow][col] == 20
                                    || cells[upRow][col] == 24)) {
                                    cells[row][col] = cells[upRow][col];
                                    cells[upRow][col] = 103;
                                }
                            }
                        }
                        break;
                    }
                    case 111: {
                        // A 111 with no adjacent 110 detonates with 1-in-33 odds per step.
                        // Otherwise it crawls left into any cell not on the list, leaving 0
                        // behind.
                        if (random.nextInt(33) == 1 && !GridOps.hasAdjacentType(111, 110, row, col)) {
                            GridOps.paintBrush(39, row, col, 5);
                            // `col > 3` keeps `col - 3` at 1 or more. The mirrored tests keep `col
                            // + 3` and `row ± 3` inside the grid.
                            if (col > 3) {
                                GridOps.paintBrush(39, row, col - 3, 5);
                                // Each offset point is painted 39, then cleared with a smaller
                                // radius, then refilled with 4 at the core. This leaves a ring of
                                // 39 around a core of 4.
                                GridOps.paintBrush(0, row, col - 3, 4);
                                GridOps.paintBrush(4, row, col - 3, 3);
                            }
                            if (col < size - 4) {
                                GridOps.paintBrush(39, row, col + 3, 5);
                                GridOps.paintBrush(0, row, col + 3, 4);
                                GridOps.paintBrush(4, row, col + 3, 3);
                            }
                            if (row > 3) {
                                GridOps.paintBrush(39, row - 3, col, 5);
                                GridOps.paintBrush(0, row - 3, col, 4);
                                GridOps.paintBrush(4, row - 3, col, 3);
                            }
                            if (row < size - 4) {
                                GridOps.paintBrush(39, row + 3, col, 5);
                                GridOps.paintBrush(0, row + 3, col, 4);
                                GridOps.paintBrush(4, row + 3, col, 3);
                            }
                            GridOps.paintBrush(0, row, col, 4);
                            GridOps.paintBrush(4, row, col, 3);
                        } else if (col > 0 && cells[row][leftCol] != 98 && cells[row][leftCol] != 99
                            && cells[row][leftCol] != 100 && cells[row][leftCol] != 101
                            && cells[row][leftCol] != 138 && cells[row][leftCol] != 139
                            && cells[row][leftCol] != 140 && cells[row][leftCol] != 141
                            && cells[row][leftCol] != 15 && cells[row][leftCol] != 68
                            && cells[row][leftCol] != 27 && cells[row][leftCol] != 32
                            && cells[row][leftCol] != 2 && cells[row][leftCol] != 88
                            && cells[row][leftCol] != 89 && cells[row][leftCol] != 90
                            && cells[row][leftCol] != 91 && cells[row][leftCol] != 16) {
                            cells[row][leftCol] = 111;
                            cells[row][col] = 0;
                        }
                        break;
                    }
                    case 120: {
                        if ((enabled[10] || enabled[88] || enabled[89] || enabled[90] || enabled[91]
                            || enabled[23] || enabled[67] || enabled[131] || enabled[154]
                            || enabled[193] || enabled[194] || enabled[195] || enabled[196]
                            || enabled[198])
                            && (GridOps.hasReachType(120, 10, row, col) || GridOps.hasReachType(120, 88, row, col)
                                || GridOps.hasReachType(120, 89, row, col) || GridOps.hasReachType(120, 91, row, col)
                                || GridOps.hasReachType(120, 90, row, col) || GridOps.hasReachType(120, 23, row, col)
                                || GridOps.hasReachType(120, 67, row, col) || GridOps.hasReachType(120, 131, row, col)
                                || GridOps.hasReachType(120, 154, row, col)
                                || GridOps.hasReachType(120, 193, row, col)
                                || GridOps.hasReachType(120, 194, row, col)
                                || GridOps.hasReachType(120, 195, row, col)
                                || GridOps.hasReachType(120, 196, row, col)
                                || GridOps.hasReachType(120, 198, row, col))) {
                            // `ion` is raised only when an adjacent 131 is present, even though
                            // many other types can set off the change to 122.
                            if (ion.value == 0 && GridOps.hasAdjacentType(120, 131, row, col)) {
                                ion.value = 1;
                            }
                            cells[row][col] = 122;
                        }
                        break;
                    }
                    case 122: {
                        // `nextInt(14)` gives 0 to 13. Values 1 to 4 emit in one direction: 126
                        // up, 123 left, 125 down, 124 right into an empty cell, or 130, 127, 129,
                        // 128 into a 16. A value of 5 (1 in 14) reverts the cell to 120. Other
                        // values do nothing.
                        int roll = random.nextInt(14);
                        if (roll == 1 && row > 0 && cells[upRow][col] == 0) {
                            cells[upRow][col] = 126;
                            if (transfer.value == 0) {
                                transfer.value = 1;
                            }
                        } else if (roll == 2 && col > 0 && cells[row][leftCol] == 0) {
                            cells[row][leftCol] = 123;
                            if (transfer.value == 0) {
                                transfer.value = 1;
                            }
                        } else if (roll == 3 && row < limit && cells[downRow][col] == 0) {
                            cells[downRow][col] = 125;
                            if (transfer.value == 0) {
                                transfer.value = 1;
                            }
                        } else if (roll == 4 && col < limit && cells[row][rightCol] == 0) {
                            cells[row][rightCol] = 124;
                            if (transfer.value == 0) {
                                transfer.value = 1;
                            }
                        } else if (roll == 1 && row > 0 && cells[upRow][col] == 16) {
                            cells[upRow][col] = 130;
                            if (transfer.value == 0) {
                                transfer.value = 1;
                            }
                        } else if (roll == 2 && col > 0 && cells[row][leftCol] == 16) {
                            cells[row][leftCol] = 127;
                            if (transfer.value == 0) {
                                transfer.value = 1;
                            }
                        } else if (roll == 3 && row < limit && cells[downRow][col] == 16) {
                            cells[downRow][col] = 129;
                            if (transfer.value == 0) {
                                transfer.value = 1;
                            }
                        } else if (roll == 4 && col < limit && cells[row][rightCol] == 16) {
                            cells[row][rightCol] = 128;
                            if (transfer.value == 0) {
                                transfer.value = 1;
                            }
                        } else if (roll == 5) {
                            cells[row][col] = 120;
                        }
                        break;
                    }
                    case 123: {
                        // A 123 between two 177 walls is redirected. With 177 on its left and
                        // below, it turns into 126 above. With 177 on its left and above, it turns
                        // into 125 below.
                        if (GridOps.hasAdjacentType(123, 177, row, col)) {
                            if (row < limit && col > 0 && cells[row][col - 1] == 177 && cells[downRow][col] == 177) {
                                if (row > 0) {
                                    cells[upRow][col] = 126;
                                    if (pipe.value == 0) {
                                        pipe.value = 1;
                                    }
                                }
                                cells[row][col] = 0;
                            } else if (row > 0 && col > 0 && cells[row][col - 1] == 177 && cells[upRow][col] == 177) {
                                if (row < limit) {
                                    cells[downRow][col] = 125;
                                    if (pipe.value == 0) {
                                        pipe.value = 1;
                                    }
                                }
                                cells[row][col] = 0;
                            }
                        }
                        // This still runs after a redirect, but the cell is then 0. It moves a 123
                        // left through empty cells, or turns a 16 on the left into 127.
                        if (col > 0 && cells[row][leftCol] == 0) {
                            cells[row][leftCol] = 123;
                            cells[row][col] = 0;
                        } else if (col > 0 && cells[row][leftCol] == 16) {
                            cells[row][leftCol] = 127;
                            cells[row][col] = 0;
                            if (melt.value == 0) {
                                melt.value = 1;
                            }
                        } else if (GridOps.hasAdjacentType(123, 122, row, col)
                            || GridOps.hasAdjacentType(123, 120, row, col)
                            || GridOps.hasAdjacentType(123, 500, row, col)
                            || GridOps.hasAdjacentType(123, 623, row, col)
                            || GridOps.hasAdjacentType(123, 16, row, col)) {
                            // When it is blocked by anything else while one of the listed types is
                            // adjacent, the 123 simply disappears.
                            cells[row][col] = 0;
                        } else {
                            // Otherwise a blocked 123 settles as 10. The `chemBurn` check looks
                            // for a 2 next to the new 10.
                            cells[row][col] = 10;
                            if (chemBurn.value == 0 && GridOps.hasAdjacentType(10, 2, row, col)) {
                                chemBurn.value = 1;
                            }
                        }
                        break;
                    }
                    case 127: {
                        // A 127 passes through a run of 16 by leaving a 16 behind at each step.
                        if (col > 0 && cells[row][leftCol] == 16) {
                            cells[row][leftCol] = 127;
                            cells[row][col] = 16;
                        } else if (col > 0 && cells[row][leftCol] == 0) {
                            cells[row][leftCol] = 123;
                            cells[row][col] = 16;
                        } else if (col > 0 && cells[row][leftCol] != 16
                            && !GridOps.hasAdjacentType(127, 122, row, col)
                            && !GridOps.hasAdjacentType(127, 120, row, col)
                            && !GridOps.hasAdjacentType(127, 500, row, col)
                            && !GridOps.hasAdjacentType(127, 627, row, col)
                            && !GridOps.hasAdjacentType(127, 16, row, col)) {
                            cells[row][leftCol] = 10;
                            cells[row][col] = 16;
                        } else {
                            cells[row][col] = 16;
                        }
                        break;
                    }
                    case 134: {
                        if (GridOps.hasAdjacentType(134, 10, row, col) || GridOps.hasAdjacentType(134, 88, row, col)
                            || GridOps.hasAdjacentType(134, 89, row, col) || GridOps.hasAdjacentType(134, 91, row, col)
                            || GridOps.hasAdjacentType(134, 90, row, col) || GridOps.hasAdjacentType(134, 23, row, col)
                            || GridOps.hasAdjacentType(134, 131, row, col) || GridOps.hasAdjacentType(134, 67, row, col)
                            || GridOps.hasAdjacentType(134, 36, row, col) || GridOps.hasAdjacentType(134, 137, row, col)
                            || GridOps.hasAdjacentType(134, 149, row, col) || GridOps.hasAdjacentType(134, 198, row, col)
                            || GridOps.hasAdjacentType(134, 193, row, col) || GridOps.hasAdjacentType(134, 194, row, col)
                            || GridOps.hasAdjacentType(134, 195, row, col) || GridOps.hasAdjacentType(134, 196, row, col)) {
                            cells[row][col] = 137;
                            if (fusion.value == 0) {
                                fusion.value = 1;
                            }
                        }
                        break;
                    }
                    case 135: {
                        int leftValue = 0;
                        if (col > 0) {
                            leftValue = cells[row][leftCol];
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
                            int current = cells[row][leftCol];
                            if (current == 10 || current == 77 || current == 4 || current == 5
                                || current == 6 || current == 7 || current == 31 || current == 70
                                || current == 147) {
                                current = 0;
                            }
                            cells[row][leftCol] = 135;
                            cells[row][col] = current;
                        } else if (col <= 0 || cells[row][leftCol] != 135) {
                            cells[row][col] = 136;
                        }
                        break;
                    }
                    case 137: {
                        // 137 always becomes 149 on the next step, and 149 then clears to 0, so
                        // the sequence lasts two steps.
                        cells[row][col] = 149;
                        break;
                    }
                    case 138: {
                        // This works like the 98/100/101 group, with 1 in 60 for each switch, but
                        // it spreads 139 left and right instead of up and down.
                        int roll = random.nextInt(60);
                        if (roll == 1) {
                            cells[row][col] = 140;
                        } else if (roll == 2) {
                            cells[row][col] = 141;
                        } else if (!frozen || mode != lockMode) {
                            int leftValue = 0;
                            if (col > 0) {
                                leftValue = cells[row][leftCol];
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
                                cells[row][leftCol] = 139;
                            }
                            int rightValue = 0;
                            if (col < limit) {
                                rightValue = cells[row][rightCol];
                            }
                            if (col < limit && rightValue != 138 && rightValue != 140 && rightValue != 141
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
                                cells[row][rightCol] = 139;
                            }
                        }
                        break;
                    }
                    case 140: {
                        int roll = random.nextInt(60);
                        if (roll == 1) {
                            cells[row][col] = 138;
                        } else if (roll == 2) {
                            cells[row][col] = 141;
                        } else if (!frozen || mode != lockMode) {
                            int leftValue = 0;
                            if (col > 0) {
                                leftValue = cells[row][leftCol];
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
                                cells[row][leftCol] = 139;
                            }
                            int rightValue = 0;
                            if (col < limit) {
                                rightValue = cells[row][rightCol];
                            }
                            if (col < limit && rightValue != 138 && rightValue != 140 && rightValue != 141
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
                                cells[row][rightCol] = 139;
                            }
                        }
                        break;
                    }
                    case 141: {
                        int roll = random.nextInt(60);
                        if (roll == 1) {
                            cells[row][col] = 138;
                        } else if (roll == 2) {
                            cells[row][col] = 140;
                        } else if (!frozen || mode != lockMode) {
                            int leftValue = 0;
                            if (col > 0) {
                                leftValue = cells[row][leftCol];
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
                                cells[row][leftCol] = 139;
                            }
                            int rightValue = 0;
                            if (col < limit) {
                                rightValue = cells[row][rightCol];
                            }
                            if (col < limit && rightValue != 138 && rightValue != 140 && rightValue != 141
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
                                cells[row][rightCol] = 139;
                            }
                        }
                        break;
                    }
                    case 147: {
                        // A 147 clears with 1-in-3500 odds per step.
                        if (random.nextInt(3500) == 1) {
                            cells[row][col] = 0;
                        } else {
                            if (enabled[54]) {
                                GridOps.slideLeft(147, row, col);
                            }
                            if (cells[row][col] == 147) {
                                int roll = random.nextInt(2) + 1;
                                int leftValue = 0;
                                if (col > 0) {
                                    leftValue = cells[row][leftCol];
                                }
                                if (col > 0 && (leftValue == 0 || leftValue == 1 || leftValue == 9
                                    || leftValue == 19 || leftValue == 20 || leftValue == 24
                                    || leftValue == 58 || leftValue == 18
                                    || leftValue == 59 || leftValue == 73 || leftValue == 76
                                    || leftValue == 113 || leftValue == 8 || leftValue == 72)) {
                                    cells[row][col] = cells[row][leftCol];
                                    cells[row][leftCol] = 147;
                                } else if (roll == 1) {
                                    if (row < limit && (cells[downRow][col] == 0
                                        || cells[downRow][col] == 8
                                        || cells[downRow][col] == 19
                                        || cells[downRow][col] == 18
                                        || cells[downRow][col] == 72
                                        || cells[downRow][col] == 113)) {
                                        cells[row][col] = cells[downRow][col];
                                        cells[downRow][col] = 147;
                                    }
                                } else if (roll == 2) {
                                    if (row > 0 && (cells[upRow][col] == 0
                                        || cells[upRow][col] == 8
                                        || cells[upRow][col] == 19
                                        || cells[upRow][col] == 18
                                        || cells[upRow][col] == 72
                                        || cells[upRow][col] == 113)) {
                                        cells[row][col] = cells[upRow][col];
                                        cells[upRow][col] = 147;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 149: {
                        cells[row][col] = 0;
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
                            if (cells[checkRow][col] == 164 || cells[checkRow][col] == 167) {
                                upCount++;
                            } else {
                                break;
                            }
                        }
                        int downCount = 0;
                        checkRow = row;
                        while (checkRow < limit) {
                            checkRow++;
                            if (cells[checkRow][col] == 164 || cells[checkRow][col] == 167) {
                                downCount++;
                            } else {
                                break;
                            }
                        }
                        boolean moved = false;
                        if (upCount > downCount && row > 0 && col > 0
                            && (cells[upRow][leftCol] == 164 || cells[upRow][leftCol] == 167)) {
                            // When the 167 advances, its old cell becomes 164 on 1 step in 3.
                            // Otherwise it stays 167, so the chain can grow.
                            if (random.nextInt(3) == 1) {
                                cells[row][col] = 164;
                            }
                            cells[upRow][leftCol] = 167;
                            moved = true;
                        } else if (upCount < downCount && row < limit && col > 0
                            && (cells[downRow][leftCol] == 164 || cells[downRow][leftCol] == 167)) {
                            if (random.nextInt(3) == 1) {
                                cells[row][col] = 164;
                            }
                            cells[downRow][leftCol] = 167;
                            moved = true;
                        } else if (col > 0 && (cells[row][leftCol] == 164 || cells[row][leftCol] == 167)) {
                            if (random.nextInt(3) == 1) {
                                cells[row][col] = 164;
                            }
                            cells[row][leftCol] = 167;
                            moved = true;
                        }

                        // A 167 facing an empty cell or a 171 places a 171 on its left. This is
                        // skipped when there is already a 171 one or two rows away in that column,
                        // so 171s are not placed vertically next to each other.
                        if (cells[row][col] == 167 && col > 0 && (cells[row][leftCol] == 0 || cells[row][leftCol] == 171)) {
                            if (random.nextInt(16) == 1) {
                                cells[row][col] = 164;
                            }
                            // Each bounds test comes first so that its array read only happens
                            // when the row is in range.
                            if ((row <= 0 || cells[upRow][leftCol] != 171)
                                && (row <= 1 || cells[row - 2][leftCol] != 171)
                                && (row <= limit || cells[downRow][leftCol] != 171)
                                && (row <= size - 2 || cells[row + 2][leftCol] != 171)) {
                                cells[row][leftCol] = 171;
                            }
                        } else if (cells[row][col] == 167 && col > 0 && (cells[row][leftCol] == 16 || cells[row][leftCol] == 175)) {
                            if (random.nextInt(16) == 1) {
                                cells[row][col] = 164;
                            }
                            if ((row <= 0 || cells[upRow][leftCol] != 175)
                                && (row <= 1 || cells[row - 2][leftCol] != 175)
                                && (row <= limit || cells[downRow][leftCol] != 175)
                                && (row <= size - 2 || cells[row + 2][leftCol] != 175)) {
                                cells[row][leftCol] = 175;
                            }
                        } else {
                            // Breakable types on the left become 4, and slide types become 171.
                            // Other 167-family cells on the left count as moved, so this cell is
                            // not reset to 164.
                            for (int breakableType : BoardBase.breakableTypes) {
                                if (col > 0 && cells[row][leftCol] == breakableType) {
                                    cells[row][leftCol] = 4;
                                    moved = true;
                                    break;
                                }
                            }
                            for (int slideType : BoardBase.slideTypes) {
                                if (col > 0 && cells[row][leftCol] == slideType) {
                                    cells[row][leftCol] = 171;
                                    moved = true;
                                    break;
                                }
                            }
                            if (col > 0 && (cells[row][leftCol] == 167 || cells[row][leftCol] == 168
                                || cells[row][leftCol] == 165 || cells[row][leftCol] == 166)) {
                                moved = true;
                            }
                            if (!moved && random.nextInt(3) == 1) {
                                cells[row][col] = 164;
                            }
                        }
                        break;
                    }
                    case 171: {
                        boolean movedTile = false;
                        // A 171 between 177 walls turns the corner like 123 does, and records
                        // which side was hit. `clear` is raised once all four hit flags are true.
                        if (GridOps.hasAdjacentType(171, 177, row, col)) {
                            if (row < limit && col > 0 && cells[row][col - 1] == 177 && cells[downRow][col] == 177) {
                                if (row > 0) {
                                    cells[upRow][col] = 170;
                                    movedTile = true;
                                    southHit = true;
                                }
                                cells[row][col] = 0;
                            } else if (row > 0 && col > 0 && cells[row][col - 1] == 177 && cells[upRow][col] == 177) {
                                if (row < limit) {
                                    cells[downRow][col] = 169;
                                    movedTile = true;
                                    northHit = true;
                                }
                                cells[row][col] = 0;
                            }
                        }
                        if (movedTile && pipe.value == 0) {
                            pipe.value = 1;
                        }
                        if (westHit && eastHit && northHit && southHit && clear.value == 0) {
                            clear.value = 1;
                        }
                        if (change.value == 0) {
                            change.value = 1;
                        }
                        // `hazard` is checked only on every fifth tick.
                        if (tick % 5 == 0 && hazard.value == 0
                            && (GridOps.hasNearType(171, 121, row, col) || GridOps.hasNearType(171, 131, row, col))) {
                            hazard.value = 1;
                        }
                        if (!movedTile) {
                            boolean fell = false;
                            if (row > 0) {
                                // A falling type directly above drops into this cell. The check
                                // below is separate and runs after it, so if types are both above
                                // and below, the one below lands last and overwrites.
                                for (int fallAboveType : BoardBase.fallFromAbove) {
                                    if (cells[upRow][col] == fallAboveType) {
                                        cells[row][col] = fallAboveType;
                                        cells[upRow][col] = 0;
                                        fell = true;
                                        break;
                                    }
                                }
                            }
                            if (row < limit) {
                                for (int fallBelowType : BoardBase.fallFromBelow) {
                                    if (cells[downRow][col] == fallBelowType) {
                                        cells[row][col] = fallBelowType;
                                        cells[downRow][col] = 0;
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
                                    leftValue = cells[row][leftCol];
                                }
                                if (hasLeft2) {
                                    left2Value = cells[row][col - 2];
                                }
                                boolean leftSlide = false;
                                boolean left2Slide = false;
                                // One pass over `slideTypes` marks both the first and second left
                                // cells.
                                for (int slideType : BoardBase.slideTypes) {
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
                                    cells[row][col] = 0;
                                    cells[row][leftCol] = 167;
                                } else if (hasLeft && (leftSlide || leftValue == 0 || leftValue == 31
                                    || leftValue == 70 || leftValue == 171 || leftValue == 6 || leftValue == 7)) {
                                    // A 171 spreads into up to two passable cells on its left. It
                                    // keeps its own cell only when the right side is a 170 or 169
                                    // with a 177 wall behind it.
                                    cells[row][leftCol] = 171;
                                    if (hasLeft2 && (left2Slide || left2Value == 0 || left2Value == 31
                                        || left2Value == 70 || left2Value == 171 || left2Value == 6 || left2Value == 7)) {
                                        cells[row][col - 2] = 171;
                                    }
                                    // `col >= size - 2` short-circuits before `col + 1` and `col +
                                    // 2` are read.
                                    if (col >= size - 2 || (cells[row][col + 1] != 170 && cells[row][col + 1] != 169)
                                        || cells[row][col + 2] != 177) {
                                        cells[row][col] = 0;
                                        if (col > 0 && cells[row][col - 1] == 171 && col < limit && cells[row][col + 1] == 0) {
                                            cells[row][col - 1] = 0;
                                        }
                                    }
                                } else if (hasLeft && leftValue == 16) {
                                    // Meeting a 16 turns up to two cells of it into 175, and the
                                    // 171 is consumed.
                                    cells[row][leftCol] = 175;
                                    if (hasLeft2 && left2Value == 16) {
                                        cells[row][col - 2] = 175;
                                    }
                                    cells[row][col] = 0;
                                } else if ((hasLeft && leftValue != 4 && leftValue != 5 && leftValue != 164
                                    && leftValue != 167 && leftValue != 177) || !hasLeft) {
                                    cells[row][col] = 4;
                                    if (hasLeft && (leftValue == 14 || leftValue == 32 || leftValue == 17
                                        || leftValue == 27 || leftValue == 79 || leftValue == 96
                                        || leftValue == 108 || leftValue == 117 || leftValue == 110
                                        || leftValue == 104 || leftValue == 106 || leftValue == 22
                                        || leftValue == 52 || leftValue == 19 || leftValue == 9
                                        || leftValue == 24 || leftValue == 20 || leftValue == 25
                                        || leftValue == 84 || leftValue == 85 || leftValue == 86
                                        || leftValue == 92 || leftValue == 13 || leftValue == 35
                                        || leftValue == 115) && purity.value == 0) {
                                        purity.value = 1;
                                    }
                                } else if (hasLeft && (leftValue == 4 || leftValue == 5 || leftValue == 177)) {
                                    cells[row][col] = 0;
                                }
                            }
                        }
                        break;
                    }
                    case 175: {
                        if (tick % 5 == 0 && hazard.value == 0
                            && (GridOps.hasNearType(175, 121, row, col) || GridOps.hasNearType(175, 131, row, col))) {
                            hazard.value = 1;
                        }
                        if (melt.value == 0) {
                            melt.value = 1;
                        }
                        // A 175 always reverts to 16. When it has a left neighbour it pushes its
                        // effect one cell left: a 164 becomes 167, a 16 becomes 175, and an empty
                        // cell becomes 171.
                        if (col > 0) {
                            if (cells[row][leftCol] == 164) {
                                cells[row][leftCol] = 167;
                                cells[row][col] = 16;
                            } else if (cells[row][leftCol] == 16) {
                                cells[row][leftCol] = 175;
                                cells[row][col] = 16;
                            } else if (cells[row][leftCol] == 0) {
                                cells[row][leftCol] = 171;
                                cells[row][col] = 16;
                            } else {
                                cells[row][col] = 16;
                                // For other left neighbours, breakable types become 4 and slide
                                // types become 171. Anything else is left unchanged.
                                for (int breakableType : BoardBase.breakableTypes) {
                                    if (cells[row][leftCol] == breakableType) {
                                        cells[row][leftCol] = 4;
                                        break;
                                    }
                                }
                                for (int slideType : BoardBase.slideTypes) {
                                    if (cells[row][leftCol] == slideType) {
                                        cells[row][leftCol] = 171;
                                        break;
                                    }
                                }
                            }
                        } else {
                            cells[row][col] = 16;
                        }
                        break;
                    }
                    case 193: {
                        if (valve.value == 0) {
                            valve.value = 1;
                        }
                        // This mirrors case 88 with 192 as the partner. A 2 on the left is turned
                        // into 88 as the 193 becomes 192. With no partner on its left, the 193
                        // becomes 196.
                        if (random.nextInt(10000) == 1) {
                            cells[row][col] = 192;
                        } else if (col > 0 && cells[row][leftCol] == 192) {
                            if (random.nextInt(120) == 1) {
                                cells[row][col] = 192;
                            } else {
                                cells[row][col] = 192;
                                cells[row][leftCol] = 193;
                            }
                        } else if (col > 0 && cells[row][leftCol] == 2) {
                            cells[row][col] = 192;
                            cells[row][leftCol] = 88;
                        } else {
                            cells[row][col] = 196;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
}
