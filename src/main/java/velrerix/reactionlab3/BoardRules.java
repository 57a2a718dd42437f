/*
 * Reads and rewrites the shared integer grid `board`. It pulls tiles toward a point at random,
 * jumps a tile across runs of 54 or 55 tiles, and stamps ids with brushes, rectangles and discs.
 * It also tests neighbourhoods in rings from 1 to 5 cells out. Movement methods also move level
 * holders such as membraneLevel.value from 0 to 1. The public tests first require the type's
 * scratchFlags entry, and most treat 26 as 88 to 91. The update methods rebuild per-cell neighbour
 * counts and 0-to-4 proximity marks, reading past the high edge without bounds tests.
 */
package velrerix.reactionlab3;

/**
 * Every name used here without qualification, such as board, rng, gridCells, scratchFlags and the
 * level holders, is inherited through BoardBase, and every shown member is static, so all callers
 * act on one shared grid.
 */
public final class BoardRules extends BoardBase {

    /**
     * Raises gravityLevel.value, then nudges tiles toward (x, y). With chance in 1..40, values up to 3
     * (3/40) also nudge around the four points 5 cells away. A value of 1 (1/40) further adds the
     * points 10 away and the four diagonals 8 away.
     */
    public static void scatterAround(int x, int y) {
        // Only a zero level is changed, and only to 1; a level already above zero is left as it
        // is, so repeated calls never push it higher.
        if (gravityLevel.value == 0) {
            gravityLevel.value = 1;
        }
        // The centre is always nudged. The chance drawn next is separate from the roll each
        // nudgeNeighbours call makes for itself, so choosing an extra centre does not by itself
        // move any tile there.
        nudgeNeighbours(x, y);
        // chance is uniform over 1 to 40. A roll of 1 nudges up to 13 centres (this one, four at
        // distance 5, four at distance 10 and four diagonals), a roll of 2 or 3 up to 5, and 4 to
        // 40 only the first.
        int chance = rng.nextInt(40) + 1;
        if (chance <= 3) {
            // Each guard keeps the shifted centre on the grid: x > 5 leaves x - 5 at 1 or more,
            // and x < gridCells - 6 leaves x + 5 at gridCells - 2 or less. nudgeNeighbours then
            // applies its own bounds around that new centre.
            if (x > 5) {
                nudgeNeighbours(x - 5, y);
            }
            if (y > 5) {
                nudgeNeighbours(x, y - 5);
            }
            if (x < gridCells - 6) {
                nudgeNeighbours(x + 5, y);
            }
            if (y < gridCells - 6) {
                nudgeNeighbours(x, y + 5);
            }
        }
        // A roll of 1 also passed the chance <= 3 test above, so the distance-5 centres have
        // already been nudged before these run.
        if (chance == 1) {
            if (x > 10) {
                nudgeNeighbours(x - 10, y);
            }
            if (y > 10) {
                nudgeNeighbours(x, y - 10);
            }
            if (x < gridCells - 11) {
                nudgeNeighbours(x + 10, y);
            }
            if (y < gridCells - 11) {
                nudgeNeighbours(x, y + 10);
            }
            // Diagonal centres need both coordinates clear of the edge; with x = 12 and y = 5,
            // both points at y - 8 are skipped because y > 8 fails.
            if (x > 8) {
                if (y > 8) {
                    nudgeNeighbours(x - 8, y - 8);
                }
            }
            if (x < gridCells - 9) {
                if (y > 8) {
                    nudgeNeighbours(x + 8, y - 8);
                }
            }
            if (x < gridCells - 9) {
                if (y < gridCells - 9) {
                    nudgeNeighbours(x + 8, y + 8);
                }
            }
            if (x > 8) {
                if (y < gridCells - 9) {
                    nudgeNeighbours(x - 8, y + 8);
                }
            }
        }
    }

    /**
     * Jumps the tile at (x, y) toward lower second indices over a run of 54 tiles: a run covering
     * y - 1 down to y - k lands it at y - 1 - k, for k from 1 to 12. board[x][y] is set to 0
     * without being read, and the landing cell is overwritten whatever it held, so the caller
     * supplies tileId and decides whether a jump is wanted.
     */
    public static void slideLeft(int tileId, int x, int y) {
        int neighbour;
        // For y of 0 or 1 neighbour is 0, so every branch below fails and nothing moves.
        if (y > 1) {
            // The cell just before (x, y) is read once here and reused by every branch as the
            // start of the run.
            neighbour = board[x][y - 1];
        } else {
            neighbour = 0;
        }
        // One-cell run: with y = 6, 54 at cell 5 and any other id at cell 4, the tile is written
        // at 4 and cell 6 becomes 0.
        if (y > 1 && neighbour == 54 && board[x][y - 2] != 54) {
            board[x][y - 2] = tileId;
            board[x][y] = 0;
            // membraneLevel.value is only ever raised here, never cleared; clearing it is left to
            // whoever reads it.
            if (membraneLevel.value == 0) {
                membraneLevel.value = 1;
            }
        } else if (y > 2 && neighbour == 54 && board[x][y - 2] == 54 && board[x][y - 3] != 54) {
            board[x][y - 3] = tileId;
            board[x][y] = 0;
            if (membraneLevel.value == 0) {
                membraneLevel.value = 1;
            }
        } else if (y > 3 && neighbour == 54 && board[x][y - 2] == 54 && board[x][y - 3] == 54 && board[x][y - 4] != 54) {
            board[x][y - 4] = tileId;
            board[x][y] = 0;
            if (membraneLevel.value == 0) {
                membraneLevel.value = 1;
            }
        } else if (y > 4 && neighbour == 54 && board[x][y - 2] == 54 && board[x][y - 3] == 54 && board[x][y - 4] == 54 && board[x][y - 5] != 54) {
            board[x][y - 5] = tileId;
            board[x][y] = 0;
            if (membraneLevel.value == 0) {
                membraneLevel.value = 1;
            }
        } else if (y > 5 && neighbour == 54 && board[x][y - 2] == 54 && board[x][y - 3] == 54 && board[x][y - 4] == 54 && board[x][y - 5] == 54 && board[x][y - 6] != 54) {
            board[x][y - 6] = tileId;
            board[x][y] = 0;
            if (membraneLevel.value == 0) {
                membraneLevel.value = 1;
            }
        } else if (y > 6 && neighbour == 54 && board[x][y - 2] == 54 && board[x][y - 3] == 54 && board[x][y - 4] == 54 && board[x][y - 5] == 54 && board[x][y - 6] == 54 && board[x][y - 7] != 54) {
            board[x][y - 7] = tileId;
            board[x][y] = 0;
            if (membraneLevel.value == 0) {
                membraneLevel.value = 1;
            }
        } else if (y > 7 && neighbour == 54 && board[x][y - 2] == 54 && board[x][y - 3] == 54 && board[x][y - 4] == 54 && board[x][y - 5] == 54 && board[x][y - 6] == 54 && board[x][y - 7] == 54 && board[x][y - 8] != 54) {
            board[x][y - 8] = tileId;
            board[x][y] = 0;
            if (membraneLevel.value == 0) {
                membraneLevel.value = 1;
            }
        } else if (y > 8 && neighbour == 54 && board[x][y - 2] == 54 && board[x][y - 3] == 54 && board[x][y - 4] == 54 && board[x][y - 5] == 54 && board[x][y - 6] == 54 && board[x][y - 7] == 54 && board[x][y - 8] == 54 && board[x][y - 9] != 54) {
            board[x][y - 9] = tileId;
            board[x][y] = 0;
            if (membraneLevel.value == 0) {
                membraneLevel.value = 1;
            }
        } else if (y > 9 && neighbour == 54 && board[x][y - 2] == 54 && board[x][y - 3] == 54 && board[x][y - 4] == 54 && board[x][y - 5] == 54 && board[x][y - 6] == 54 && board[x][y - 7] == 54 && board[x][y - 8] == 54 && board[x][y - 9] == 54 && board[x][y - 10] != 54) {
            board[x][y - 10] = tileId;
            board[x][y] = 0;
            if (membraneLevel.value == 0) {
                membraneLevel.value = 1;
            }
        } else if (y > 10 && neighbour == 54 && board[x][y - 2] == 54 && board[x][y - 3] == 54 && board[x][y - 4] == 54 && board[x][y - 5] == 54 && board[x][y - 6] == 54 && board[x][y - 7] == 54 && board[x][y - 8] == 54 && board[x][y - 9] == 54 && board[x][y - 10] == 54 && board[x][y - 11] != 54) {
            board[x][y - 11] = tileId;
            board[x][y] = 0;
            if (membraneLevel.value == 0) {
                membraneLevel.value = 1;
            }
        } else if (y > 11 && neighbour == 54 && board[x][y - 2] == 54 && board[x][y - 3] == 54 && board[x][y - 4] == 54 && board[x][y - 5] == 54 && board[x][y - 6] == 54 && board[x][y - 7] == 54 && board[x][y - 8] == 54 && board[x][y - 9] == 54 && board[x][y - 10] == 54 && board[x][y - 11] == 54 && board[x][y - 12] != 54) {
            board[x][y - 12] = tileId;
            board[x][y] = 0;
            if (membraneLevel.value == 0) {
                membraneLevel.value = 1;
            }
        } else if (y > 12 && neighbour == 54 && board[x][y - 2] == 54 && board[x][y - 3] == 54 && board[x][y - 4] == 54 && board[x][y - 5] == 54 && board[x][y - 6] == 54 && board[x][y - 7] == 54 && board[x][y - 8] == 54 && board[x][y - 9] == 54 && board[x][y - 10] == 54 && board[x][y - 11] == 54 && board[x][y - 12] == 54 && board[x][y - 13] != 54) {
            board[x][y - 13] = tileId;
            board[x][y] = 0;
            if (membraneLevel.value == 0) {
                membraneLevel.value = 1;
            }
        }
    }

    /**
     * Mirror of slideLeft along the increasing second index, using 55 tiles. A run of k cells
     * moves the tile to y + 1 + k, for k from 1 to 12, and raises solidMembraneLevel.value. No lower
     * check on y is needed, because only higher indices are read.
     */
    public static void slideRight(int tileId, int x, int y) {
        // The neighbour is read with no bound, and the first two branches also read y + 2 and y +
        // 3 without one, so y must leave those indices inside the array.
        int neighbour = board[x][y + 1];
        // One-cell run: with y = 4, 55 at cell 5 and another id at cell 6, the tile lands at 6 and
        // cell 4 becomes 0; the landing cell's old value is lost.
        if (neighbour == 55 && board[x][y + 2] != 55) {
            board[x][y + 2] = tileId;
            board[x][y] = 0;
            if (solidMembraneLevel.value == 0) {
                solidMembraneLevel.value = 1;
            }
        } else if (neighbour == 55 && board[x][y + 2] == 55 && board[x][y + 3] != 55) {
            board[x][y + 3] = tileId;
            board[x][y] = 0;
            if (solidMembraneLevel.value == 0) {
                solidMembraneLevel.value = 1;
            }
        } else if (y < visibleCells - 3 && neighbour == 55 && board[x][y + 2] == 55 && board[x][y + 3] == 55 && board[x][y + 4] != 55) {
            board[x][y + 4] = tileId;
            board[x][y] = 0;
            if (solidMembraneLevel.value == 0) {
                solidMembraneLevel.value = 1;
            }
        } else if (y < visibleCells - 4 && neighbour == 55 && board[x][y + 2] == 55 && board[x][y + 3] == 55 && board[x][y + 4] == 55 && board[x][y + 5] != 55) {
            board[x][y + 5] = tileId;
            board[x][y] = 0;
            if (solidMembraneLevel.value == 0) {
                solidMembraneLevel.value = 1;
            }
        } else if (y < visibleCells - 5 && neighbour == 55 && board[x][y + 2] == 55 && board[x][y + 3] == 55 && board[x][y + 4] == 55 && board[x][y + 5] == 55 && board[x][y + 6] != 55) {
            board[x][y + 6] = tileId;
            board[x][y] = 0;
            if (solidMembraneLevel.value == 0) {
                solidMembraneLevel.value = 1;
            }
        } else if (y < visibleCells - 6 && neighbour == 55 && board[x][y + 2] == 55 && board[x][y + 3] == 55 && board[x][y + 4] == 55 && board[x][y + 5] == 55 && board[x][y + 6] == 55 && board[x][y + 7] != 55) {
            board[x][y + 7] = tileId;
            board[x][y] = 0;
            if (solidMembraneLevel.value == 0) {
                solidMembraneLevel.value = 1;
            }
        } else if (y < visibleCells - 7 && neighbour == 55 && board[x][y + 2] == 55 && board[x][y + 3] == 55 && board[x][y + 4] == 55 && board[x][y + 5] == 55 && board[x][y + 6] == 55 && board[x][y + 7] == 55 && board[x][y + 8] != 55) {
            board[x][y + 8] = tileId;
            board[x][y] = 0;
            if (solidMembraneLevel.value == 0) {
                solidMembraneLevel.value = 1;
            }
        } else if (y < visibleCells - 8 && neighbour == 55 && board[x][y + 2] == 55 && board[x][y + 3] == 55 && board[x][y + 4] == 55 && board[x][y + 5] == 55 && board[x][y + 6] == 55 && board[x][y + 7] == 55 && board[x][y + 8] == 55 && board[x][y + 9] != 55) {
            board[x][y + 9] = tileId;
            board[x][y] = 0;
            if (solidMembraneLevel.value == 0) {
                solidMembraneLevel.value = 1;
            }
        } else if (y < visibleCells - 9 && neighbour == 55 && board[x][y + 2] == 55 && board[x][y + 3] == 55 && board[x][y + 4] == 55 && board[x][y + 5] == 55 && board[x][y + 6] == 55 && board[x][y + 7] == 55 && board[x][y + 8] == 55 && board[x][y + 9] == 55 && board[x][y + 10] != 55) {
            board[x][y + 10] = tileId;
            board[x][y] = 0;
            if (solidMembraneLevel.value == 0) {
                solidMembraneLevel.value = 1;
            }
        } else if (y < visibleCells - 10 && neighbour == 55 && board[x][y + 2] == 55 && board[x][y + 3] == 55 && board[x][y + 4] == 55 && board[x][y + 5] == 55 && board[x][y + 6] == 55 && board[x][y + 7] == 55 && board[x][y + 8] == 55 && board[x][y + 9] == 55 && board[x][y + 10] == 55 && board[x][y + 11] != 55) {
            board[x][y + 11] = tileId;
            board[x][y] = 0;
            if (solidMembraneLevel.value == 0) {
                solidMembraneLevel.value = 1;
            }
        } else if (y < visibleCells - 11 && neighbour == 55 && board[x][y + 2] == 55 && board[x][y + 3] == 55 && board[x][y + 4] == 55 && board[x][y + 5] == 55 && board[x][y + 6] == 55 && board[x][y + 7] == 55 && board[x][y + 8] == 55 && board[x][y + 9] == 55 && board[x][y + 10] == 55 && board[x][y + 11] == 55 && board[x][y + 12] != 55) {
            board[x][y + 12] = tileId;
            board[x][y] = 0;
            if (solidMembraneLevel.value == 0) {
                solidMembraneLevel.value = 1;
            }
        } else if (y < visibleCells - 12 && neighbour == 55 && board[x][y + 2] == 55 && board[x][y + 3] == 55 && board[x][y + 4] == 55 && board[x][y + 5] == 55 && board[x][y + 6] == 55 && board[x][y + 7] == 55 && board[x][y + 8] == 55 && board[x][y + 9] == 55 && board[x][y + 10] == 55 && board[x][y + 11] == 55 && board[x][y + 12] == 55 && board[x][y + 13] != 55) {
            board[x][y + 13] = tileId;
            board[x][y] = 0;
            if (solidMembraneLevel.value == 0) {
                solidMembraneLevel.value = 1;
            }
        }
    }

    /**
     * Stamps id around (x, y). brushSize 1 paints one cell, 2 a plus of 5 cells, 3 a
     * diamond of radius 2 (13 cells), 4 a 5x5 square plus three-cell bars at distance 3 (37
     * cells), and 5 adds bars at distance 4 and the (±3, ±2) / (±2, ±3) cells (57 cells). Any
     * other size paints nothing.
     */
    public static void paintBrush(int id, int x, int y, int brushSize) {
        // The centre write has no bounds test in any brush size, so x and y must already be valid
        // board indices.
        if (brushSize == 1) {
            board[x][y] = id;
        } else if (brushSize == 2) {
            board[x][y] = id;
            if (x > 0) {
                board[x - 1][y] = id;
            }
            if (x < gridCells - 1) {
                board[x + 1][y] = id;
            }
            if (y > 0) {
                board[x][y - 1] = id;
            }
            if (y < gridCells - 1) {
                board[x][y + 1] = id;
            }
        } else if (brushSize == 3) {
            board[x][y] = id;
            // When every offset up to 2 is in range the 13 cells are written without tests;
            // otherwise the else branch checks each cell on its own and drops those that fall off
            // the grid.
            if (x > 1 && y > 1 && x < gridCells - 2 && y < gridCells - 2) {
                board[x - 1][y] = id;
                board[x + 1][y] = id;
                board[x][y - 1] = id;
                board[x][y + 1] = id;
                board[x - 1][y - 1] = id;
                board[x + 1][y + 1] = id;
                board[x + 1][y - 1] = id;
                board[x - 1][y + 1] = id;
                board[x][y - 2] = id;
                board[x][y + 2] = id;
                board[x - 2][y] = id;
                board[x + 2][y] = id;
            } else {
                // Edge path: with x = 1 and y well inside, x - 1 = 0 is kept but x - 2 fails x >
                // 1, so 12 of the 13 cells are painted; the shape is cut, never shifted or
                // wrapped.
                if (x > 0) {
                    board[x - 1][y] = id;
                }
                if (x < gridCells - 1) {
                    board[x + 1][y] = id;
                }
                if (y > 0) {
                    board[x][y - 1] = id;
                }
                if (y < gridCells - 1) {
                    board[x][y + 1] = id;
                }
                if (x > 0 && y > 0) {
                    board[x - 1][y - 1] = id;
                }
                if (x < gridCells - 1 && y < gridCells - 1) {
                    board[x + 1][y + 1] = id;
                }
                if (y > 0 && x < gridCells - 1) {
                    board[x + 1][y - 1] = id;
                }
                if (y < gridCells - 1 && x > 0) {
                    board[x - 1][y + 1] = id;
                }
                if (y > 1) {
                    board[x][y - 2] = id;
                }
                if (y < gridCells - 2) {
                    board[x][y + 2] = id;
                }
                if (x > 1) {
                    board[x - 2][y] = id;
                }
                if (x < gridCells - 2) {
                    board[x + 2][y] = id;
                }
            }
        } else if (brushSize == 4) {
            board[x][y] = id;
            // Fast path for the 37-cell shape: x and y between 3 and gridCells - 4 keep every
            // offset up to 3 on the board.
            if (x > 2 && y > 2 && x < gridCells - 3 && y < gridCells - 3) {
                board[x - 1][y] = id;
                board[x + 1][y] = id;
                board[x][y - 1] = id;
                board[x][y + 1] = id;
                board[x - 1][y - 1] = id;
                board[x + 1][y + 1] = id;
                board[x + 1][y - 1] = id;
                board[x - 1][y + 1] = id;
                board[x][y + 2] = id;
                board[x + 1][y + 2] = id;
                board[x + 2][y + 2] = id;
                board[x - 1][y + 2] = id;
                board[x - 2][y + 2] = id;
                board[x][y - 2] = id;
                board[x - 1][y - 2] = id;
                board[x - 2][y - 2] = id;
                board[x + 1][y - 2] = id;
                board[x + 2][y - 2] = id;
                board[x - 2][y] = id;
                board[x - 2][y - 1] = id;
                board[x - 2][y + 1] = id;
                board[x + 2][y] = id;
                board[x + 2][y - 1] = id;
                board[x + 2][y + 1] = id;
                board[x + 3][y] = id;
                board[x + 3][y - 1] = id;
                board[x + 3][y + 1] = id;
                board[x - 3][y] = id;
                board[x - 3][y - 1] = id;
                board[x - 3][y + 1] = id;
                board[x][y + 3] = id;
                board[x - 1][y + 3] = id;
                board[x + 1][y + 3] = id;
                board[x][y - 3] = id;
                board[x - 1][y - 3] = id;
                board[x + 1][y - 3] = id;
            }
            // These bounded writes are not in an else, so they run after the fast path too,
            // rewriting the same 36 cells with the same id and leaving the result unchanged. Near
            // an edge they alone paint: at x = 1 the x - 2 column (5 cells) and the x - 3 bar (3
            // cells) are dropped, leaving 29 of 37.
            if (x > 0) {
                board[x - 1][y] = id;
            }
            if (x < gridCells - 1) {
                board[x + 1][y] = id;
            }
            if (y > 0) {
                board[x][y - 1] = id;
            }
            if (y < gridCells - 1) {
                board[x][y + 1] = id;
            }
            if (x > 0 && y > 0) {
                board[x - 1][y - 1] = id;
            }
            if (x < gridCells - 1 && y < gridCells - 1) {
                board[x + 1][y + 1] = id;
            }
            if (y > 0 && x < gridCells - 1) {
                board[x + 1][y - 1] = id;
            }
            if (y < gridCells - 1 && x > 0) {
                board[x - 1][y + 1] = id;
            }
            // Rows at y + 2 and y - 2 span five cells each, x - 2 to x + 2, and with the x - 2 and
            // x + 2 columns form the border of the 5x5 square.
            if (y < gridCells - 2) {
                board[x][y + 2] = id;
            }
            if (y < gridCells - 2 && x < gridCells - 1) {
                board[x + 1][y + 2] = id;
            }
            if (y < gridCells - 2 && x < gridCells - 2) {
                board[x + 2][y + 2] = id;
            }
            if (y < gridCells - 2 && x > 0) {
                board[x - 1][y + 2] = id;
            }
            if (y < gridCells - 2 && x > 1) {
                board[x - 2][y + 2] = id;
            }
            if (y > 1) {
                board[x][y - 2] = id;
            }
            if (y > 1 && x > 0) {
                board[x - 1][y - 2] = id;
            }
            if (y > 1 && x > 1) {
                board[x - 2][y - 2] = id;
            }
            if (y > 1 && x < gridCells - 1) {
                board[x + 1][y - 2] = id;
            }
            if (y > 1 && x < gridCells - 2) {
                board[x + 2][y - 2] = id;
            }
            if (x > 1) {
                board[x - 2][y] = id;
            }
            if (x > 1 && y > 0) {
                board[x - 2][y - 1] = id;
            }
            if (x > 1 && y < gridCells - 1) {
                board[x - 2][y + 1] = id;
            }
            if (x < gridCells - 2) {
                board[x + 2][y] = id;
            }
            if (x < gridCells - 2 && y > 0) {
                board[x + 2][y - 1] = id;
            }
            if (x < gridCells - 2 && y < gridCells - 1) {
                board[x + 2][y + 1] = id;
            }
            // Three-cell bars one step outside the 5x5 square, centred on each axis at distance 3.
            if (x < gridCells - 3) {
                board[x + 3][y] = id;
            }
            if (x < gridCells - 3 && y > 0) {
                board[x + 3][y - 1] = id;
            }
            if (x < gridCells - 3 && y < gridCells - 1) {
                board[x + 3][y + 1] = id;
            }
            if (x > 2) {
                board[x - 3][y] = id;
            }
            if (x > 2 && y > 0) {
                board[x - 3][y - 1] = id;
            }
            if (x > 2 && y < gridCells - 1) {
                board[x - 3][y + 1] = id;
            }
            if (y < gridCells - 3) {
                board[x][y + 3] = id;
            }
            if (y < gridCells - 3 && x > 0) {
                board[x - 1][y + 3] = id;
            }
            if (y < gridCells - 3 && x < gridCells - 1) {
                board[x + 1][y + 3] = id;
            }
            if (y > 2) {
                board[x][y - 3] = id;
            }
            if (y > 2 && x > 0) {
                board[x - 1][y - 3] = id;
            }
            if (y > 2 && x < gridCells - 1) {
                board[x + 1][y - 3] = id;
            }
        } else if (brushSize == 5) {
            board[x][y] = id;
            // Fast path for the 57-cell shape, needing x and y between 4 and gridCells - 5 so
            // offsets up to 4 stay on the board.
            if (x > 3 && y > 3 && x < gridCells - 4 && y < gridCells - 4) {
                board[x - 1][y] = id;
                board[x + 1][y] = id;
                board[x][y - 1] = id;
                board[x][y + 1] = id;
                board[x - 1][y - 1] = id;
                board[x + 1][y + 1] = id;
                board[x + 1][y - 1] = id;
                board[x - 1][y + 1] = id;
                board[x][y + 2] = id;
                board[x + 1][y + 2] = id;
                board[x + 2][y + 2] = id;
                board[x - 1][y + 2] = id;
                board[x - 2][y + 2] = id;
                board[x][y - 2] = id;
                board[x - 1][y - 2] = id;
                board[x - 2][y - 2] = id;
                board[x + 1][y - 2] = id;
                board[x + 2][y - 2] = id;
                board[x - 2][y] = id;
                board[x - 2][y - 1] = id;
                board[x - 2][y + 1] = id;
                board[x + 2][y] = id;
                board[x + 2][y - 1] = id;
                board[x + 2][y + 1] = id;
                board[x + 3][y] = id;
                board[x + 3][y - 1] = id;
                board[x + 3][y + 1] = id;
                board[x - 3][y] = id;
                board[x - 3][y - 1] = id;
                board[x - 3][y + 1] = id;
                board[x][y + 3] = id;
                board[x - 1][y + 3] = id;
                board[x + 1][y + 3] = id;
                board[x][y - 3] = id;
                board[x - 1][y - 3] = id;
                board[x + 1][y - 3] = id;
                board[x + 4][y] = id;
                board[x + 4][y - 1] = id;
                board[x + 4][y + 1] = id;
                board[x - 4][y] = id;
                board[x - 4][y - 1] = id;
                board[x - 4][y + 1] = id;
                board[x][y + 4] = id;
                board[x - 1][y + 4] = id;
                board[x + 1][y + 4] = id;
                board[x][y - 4] = id;
                board[x - 1][y - 4] = id;
                board[x + 1][y - 4] = id;
                board[x + 3][y - 2] = id;
                board[x + 2][y - 3] = id;
                board[x - 3][y - 2] = id;
                board[x - 2][y - 3] = id;
                board[x - 3][y + 2] = id;
                board[x - 2][y + 3] = id;
                board[x + 3][y + 2] = id;
                board[x + 2][y + 3] = id;
            }
            // As with brush 4, these bounded writes always run; in the interior they repeat the
            // fast path's cells, and near an edge they alone paint the clipped shape.
            if (x > 0) {
                board[x - 1][y] = id;
            }
            if (x < gridCells - 1) {
                board[x + 1][y] = id;
            }
            if (y > 0) {
                board[x][y - 1] = id;
            }
            if (y < gridCells - 1) {
                board[x][y + 1] = id;
            }
            if (x > 0 && y > 0) {
                board[x - 1][y - 1] = id;
            }
            if (x < gridCells - 1 && y < gridCells - 1) {
                board[x + 1][y + 1] = id;
            }
            if (y > 0 && x < gridCells - 1) {
                board[x + 1][y - 1] = id;
            }
            if (y < gridCells - 1 && x > 0) {
                board[x - 1][y + 1] = id;
            }
            if (y < gridCells - 2) {
                board[x][y + 2] = id;
            }
            if (y < gridCells - 2 && x < gridCells - 1) {
                board[x + 1][y + 2] = id;
            }
            if (y < gridCells - 2 && x < gridCells - 2) {
                board[x + 2][y + 2] = id;
            }
            if (y < gridCells - 2 && x > 0) {
                board[x - 1][y + 2] = id;
            }
            if (y < gridCells - 2 && x > 1) {
                board[x - 2][y + 2] = id;
            }
            if (y > 1) {
                board[x][y - 2] = id;
            }
            if (y > 1 && x > 0) {
                board[x - 1][y - 2] = id;
            }
            if (y > 1 && x > 1) {
                board[x - 2][y - 2] = id;
            }
            if (y > 1 && x < gridCells - 1) {
                board[x + 1][y - 2] = id;
            }
            if (y > 1 && x < gridCells - 2) {
                board[x + 2][y - 2] = id;
            }
            if (x > 1) {
                board[x - 2][y] = id;
            }
            if (x > 1 && y > 0) {
                board[x - 2][y - 1] = id;
            }
            if (x > 1 && y < gridCells - 1) {
                board[x - 2][y + 1] = id;
            }
            if (x < gridCells - 2) {
                board[x + 2][y] = id;
            }
            if (x < gridCells - 2 && y > 0) {
                board[x + 2][y - 1] = id;
            }
            if (x < gridCells - 2 && y < gridCells - 1) {
                board[x + 2][y + 1] = id;
            }
            if (x < gridCells - 3) {
                board[x + 3][y] = id;
            }
            if (x < gridCells - 3 && y > 0) {
                board[x + 3][y - 1] = id;
            }
            if (x < gridCells - 3 && y < gridCells - 1) {
                board[x + 3][y + 1] = id;
            }
            if (x > 2) {
                board[x - 3][y] = id;
            }
            if (x > 2 && y > 0) {
                board[x - 3][y - 1] = id;
            }
            if (x > 2 && y < gridCells - 1) {
                board[x - 3][y + 1] = id;
            }
            if (y < gridCells - 3) {
                board[x][y + 3] = id;
            }
            if (y < gridCells - 3 && x > 0) {
                board[x - 1][y + 3] = id;
            }
            if (y < gridCells - 3 && x < gridCells - 1) {
                board[x + 1][y + 3] = id;
            }
            if (y > 2) {
                board[x][y - 3] = id;
            }
            if (y > 2 && x > 0) {
                board[x - 1][y - 3] = id;
            }
            if (y > 2 && x < gridCells - 1) {
                board[x + 1][y - 3] = id;
            }
            // Bars at distance 4, three cells wide, one step beyond the distance-3 bars.
            if (x < gridCells - 4) {
                board[x + 4][y] = id;
            }
            if (x < gridCells - 4 && y > 0) {
                board[x + 4][y - 1] = id;
            }
            if (x < gridCells - 4 && y < gridCells - 1) {
                board[x + 4][y + 1] = id;
            }
            if (x > 3) {
                board[x - 4][y] = id;
            }
            if (x > 3 && y > 0) {
                board[x - 4][y - 1] = id;
            }
            if (x > 3 && y < gridCells - 1) {
                board[x - 4][y + 1] = id;
            }
            if (y < gridCells - 4) {
                board[x][y + 4] = id;
            }
            if (y < gridCells - 4 && x > 0) {
                board[x - 1][y + 4] = id;
            }
            if (y < gridCells - 4 && x < gridCells - 1) {
                board[x + 1][y + 4] = id;
            }
            if (y > 3) {
                board[x][y - 4] = id;
            }
            if (y > 3 && x > 0) {
                board[x - 1][y - 4] = id;
            }
            if (y > 3 && x < gridCells - 1) {
                board[x + 1][y - 4] = id;
            }
            // The eight cells at (±3, ±2) and (±2, ±3) fill the steps between the distance-3 bars
            // and the corners of the 5x5 square.
            if (y > 1 && x < gridCells - 3) {
                board[x + 3][y - 2] = id;
            }
            if (y > 2 && x < gridCells - 2) {
                board[x + 2][y - 3] = id;
            }
            if (y > 1 && x > 2) {
                board[x - 3][y - 2] = id;
            }
            if (y > 2 && x > 1) {
                board[x - 2][y - 3] = id;
            }
            if (y < gridCells - 2 && x > 2) {
                board[x - 3][y + 2] = id;
            }
            if (y < gridCells - 3 && x > 1) {
                board[x - 2][y + 3] = id;
            }
            if (y < gridCells - 2 && x < gridCells - 3) {
                board[x + 3][y + 2] = id;
            }
            if (y < gridCells - 3 && x < gridCells - 2) {
                board[x + 2][y + 3] = id;
            }
        }
    }

    /**
     * Fills a w by h block with id, covering columns x - w/2 to x - w/2 + w - 1 and the matching
     * rows. With w = 5 and x = 10 that is columns 8 to 12. With even w the block sits one cell
     * toward lower indices: w = 4 at x = 10 gives 8 to 11.
     */
    public static void fillRect(int id, int x, int y, int w, int h) {
        // x <= w / 2 rejects a left edge at column 0 or below, and x >= gridCells - 1 - w / 2
        // rejects a right edge at the last column or beyond.
        if (x <= w / 2 || x >= gridCells - 1 - w / 2 || y <= h / 2 || y >= gridCells - 1 - h / 2) {
            // A block that does not fit is dropped whole, never clipped. For even w the accepted
            // range ends earlier: w = 4 is accepted only up to x = gridCells - 4, whose right edge
            // is gridCells - 3, while an odd w may reach a right edge of gridCells - 2.
            return;
        }
        // tx and ty start at the low corner and each loop runs exactly w or h times; a zero or
        // negative size writes nothing.
        for (int tx = x - w / 2; tx < x - w / 2 + w; tx++) {
            for (int ty = y - h / 2; ty < y - h / 2 + h; ty++) {
                board[tx][ty] = id;
            }
        }
    }

    // Stamps a size-4 brush on every cell of the rectangle.
    public static void paintRect(int id, int x, int y, int w, int h) {
        // The bounds test covers the rectangle of centres only. Each size-4 stamp reaches three
        // cells further, and paintBrush clips those outer cells itself, so the painted area is
        // larger than w by h.
        if (x <= w / 2 || x >= gridCells - 1 - w / 2 || y <= h / 2 || y >= gridCells - 1 - h / 2) {
            return;
        }
        for (int tx = x - w / 2; tx < x - w / 2 + w; tx++) {
            for (int ty = y - h / 2; ty < y - h / 2 + h; ty++) {
                // One stamp per centre, so a 3 by 3 call makes 9 stamps that mostly repaint the
                // same cells; cost grows with w * h, not with the painted area.
                paintBrush(id, tx, ty, 4);
            }
        }
    }

    /**
     * Fills a disc of radius r around (x, y) by drawing a midpoint circle for every radius from r
     * down to 0. It writes id into each visited cell unless the cell's current tile is listed in
     * skipTiles. The parameter r itself serves as the loop counter and ends at -1.
     */
    public static void fillDiscExcept(int id, int x, int y, int r, int[] skipTiles) {
        // Integer circles of radius r, r - 1, ..., 0 do not reach every cell. For r = 2 the cells
        // written are the centre, its four orthogonal neighbours and the twelve cells (0, ±2),
        // (±2, 0), (±1, ±2) and (±2, ±1). The four diagonal neighbours (±1, ±1) lie on neither
        // circle and keep their tiles.
        for (; r >= 0; r--) {
            // u is the midpoint decision value, v the offset along one axis starting at 0, and w
            // the offset along the other starting at r; the loop walks one octant while v <= w.
            int u = 3 - r * 2;
            int v = 0;
            int w = r;
            // Each pass handles the eight mirrored points (±v, ±w) and (±w, ±v); when v is 0, or v
            // equals w, some of them coincide and are simply visited twice.
            while (v <= w) {
                boolean canPlace = true;
                // Inside the loop v <= w <= r, so max(v, r) is always r. The test therefore asks
                // whether the whole radius-r square lies within indices 1 to gridCells - 2; if so,
                // all eight points are written with no further bounds checks.
                if (x > max(v, r) && y > max(v, r) && x < gridCells - (max(v, r) + 1) && y < gridCells - (max(v, r) + 1)) {
                    // Each point scans the whole skipTiles list against its current tile, and an
                    // empty list lets every point be written. The test reads the board as it
                    // stands, so a cell already set to id earlier in this call is checked against
                    // that id.
                    for (int i = 0; i < skipTiles.length; ++i) {
                        if (board[x + v][y + w] == skipTiles[i]) {
                            canPlace = false;
                        }
                    }
                    if (canPlace) {
                        board[x + v][y + w] = id;
                    }
                    canPlace = true;
                    for (int i = 0; i < skipTiles.length; ++i) {
                        if (board[x + v][y - w] == skipTiles[i]) {
                            canPlace = false;
                        }
                    }
                    if (canPlace) {
                        board[x + v][y - w] = id;
                    }
                    canPlace = true;
                    for (int i = 0; i < skipTiles.length; ++i) {
                        if (board[x - v][y + w] == skipTiles[i]) {
                            canPlace = false;
                        }
                    }
                    if (canPlace) {
                        board[x - v][y + w] = id;
                    }
                    canPlace = true;
                    for (int i = 0; i < skipTiles.length; ++i) {
                        if (board[x - v][y - w] == skipTiles[i]) {
                            canPlace = false;
                        }
                    }
                    if (canPlace) {
                        board[x - v][y - w] = id;
                    }
                    canPlace = true;
                    for (int i = 0; i < skipTiles.length; ++i) {
                        if (board[x + w][y + v] == skipTiles[i]) {
                            canPlace = false;
                        }
                    }
                    if (canPlace) {
                        board[x + w][y + v] = id;
                    }
                    canPlace = true;
                    for (int i = 0; i < skipTiles.length; ++i) {
                        if (board[x + w][y - v] == skipTiles[i]) {
                            canPlace = false;
                        }
                    }
                    if (canPlace) {
                        board[x + w][y - v] = id;
                    }
                    canPlace = true;
                    for (int i = 0; i < skipTiles.length; ++i) {
                        if (board[x - w][y + v] == skipTiles[i]) {
                            canPlace = false;
                        }
                    }
                    if (canPlace) {
                        board[x - w][y + v] = id;
                    }
                    canPlace = true;
                    for (int i = 0; i < skipTiles.length; ++i) {
                        if (board[x - w][y - v] == skipTiles[i]) {
                            canPlace = false;
                        }
                    }
                    if (canPlace) {
                        board[x - w][y - v] = id;
                    }
                } else {
                    // Near an edge each point gets its own test, which also keeps indices in 1 to
                    // gridCells - 2, so row and column 0 and gridCells - 1 are never written by
                    // this method.
                    if (x < gridCells - (v + 1) && y < gridCells - (w + 1)) {
                        canPlace = true;
                        for (int i = 0; i < skipTiles.length; ++i) {
                            if (board[x + v][y + w] == skipTiles[i]) {
                                canPlace = false;
                            }
                        }
                        if (canPlace) {
                            board[x + v][y + w] = id;
                        }
                    }
                    if (x < gridCells - (v + 1) && y > w) {
                        canPlace = true;
                        for (int i = 0; i < skipTiles.length; ++i) {
                            if (board[x + v][y - w] == skipTiles[i]) {
                                canPlace = false;
                            }
                        }
                        if (canPlace) {
                            board[x + v][y - w] = id;
                        }
                    }
                    if (x > v && y < gridCells - (w + 1)) {
                        canPlace = true;
                        for (int i = 0; i < skipTiles.length; ++i) {
                            if (board[x - v][y + w] == skipTiles[i]) {
                                canPlace = false;
                            }
                        }
                        if (canPlace) {
                            board[x - v][y + w] = id;
                        }
                    }
                    if (x > v && y > w) {
                        canPlace = true;
                        for (int i = 0; i < skipTiles.length; ++i) {
                            if (board[x - v][y - w] == skipTiles[i]) {
                                canPlace = false;
                            }
                        }
                        if (canPlace) {
                            board[x - v][y - w] = id;
                        }
                    }
                    if (y < gridCells - (v + 1) && x < gridCells - (w + 1)) {
                        canPlace = true;
                        for (int i = 0; i < skipTiles.length; ++i) {
                            if (board[x + w][y + v] == skipTiles[i]) {
                                canPlace = false;
                            }
                        }
                        if (canPlace) {
                            board[x + w][y + v] = id;
                        }
                    }
                    if (x < gridCells - (w + 1) && y > v) {
                        canPlace = true;
                        for (int i = 0; i < skipTiles.length; ++i) {
                            if (board[x + w][y - v] == skipTiles[i]) {
                                canPlace = false;
                            }
                        }
                        if (canPlace) {
                            board[x + w][y - v] = id;
                        }
                    }
                    if (x > w && y < gridCells - (v + 1)) {
                        canPlace = true;
                        for (int i = 0; i < skipTiles.length; ++i) {
                            if (board[x - w][y + v] == skipTiles[i]) {
                                canPlace = false;
                            }
                        }
                        if (canPlace) {
                            board[x - w][y + v] = id;
                        }
                    }
                    if (y > v && x > w) {
                        canPlace = true;
                        for (int i = 0; i < skipTiles.length; ++i) {
                            if (board[x - w][y - v] == skipTiles[i]) {
                                canPlace = false;
                            }
                        }
                        if (canPlace) {
                            board[x - w][y - v] = id;
                        }
                    }
                }
                // Midpoint update, traced for r = 2. u starts at -1, so it becomes -1 + 6 = 5 and
                // v goes to 1. On the next pass u >= 0, so u becomes 5 + 4 * (1 - 2) + 10 = 11, w
                // drops to 1 and v goes to 2, ending the loop. That pass visited (0, 2), (1, 2)
                // and their mirrors.
                if (u < 0) {
                    u += 4 * v + 6;
                } else {
                    u += 4 * (v - w) + 10;
                    w--;
                }
                v++;
            }
        }
    }

    /**
     * Clears blinkMask and turns every 148 tile into 0. The loops run to gridCells + 3, so board and
     * blinkMask must be at least that large in both dimensions; that padding is also what lets the
     * neighbour checks read x + 1 .. x + 3 without bounds tests.
     */
    public static void resetBoard(boolean keepFlags) {
        // Both loops run into the padding past gridCells, so padding cells are reset along with
        // the grid proper.
        for (int i = 0; i < gridCells + 3; i++) {
            for (int j = 0; j < gridCells + 3; j++) {
                // blinkMask is cleared for every cell, whatever the cell holds.
                blinkMask[i][j] = false;
                // Only 148 tiles are removed; every other id stays as it is.
                if (board[i][j] == 148) {
                    board[i][j] = 0;
                }
            }
        }
        // When keepFlags is false both flags are set to true. When it is true they are left as
        // found, since this method never sets them to false.
        if (!keepFlags) {
            needsClear = true;
            needsClearB = true;
        }
    }

    /**
     * Every shown member is static, so an instance holds no grid state of its own here; the
     * constructor only passes null to BoardBase.
     */
    protected BoardRules() {
        super(null);
    }

    /**
     * Plain maximum of two ints, used by fillDiscExcept's bounds test.
     */
    private static int max(int x, int y) {
        return x < y ? y : x;
    }

    /**
     * Membership test over a fixed list of 28 ids joined with ||; only the id is consulted, not
     * the cell's position or neighbours.
     */
    public static boolean isEmptyTile(int id) {
        return id == 0 || id == 1 || id == 59 || id == 12 || id == 72 || id == 8 || id == 18 || id == 58 || id == 52 || id == 19 || id == 9 || id == 24 || id == 20 || id == 31 || id == 70 || id == 147 || id == 73 || id == 76 || id == 104 || id == 106 || id == 113 || id == 171 || id == 172 || id == 169 || id == 170 || id == 151 || id == 178 || id == 186;
    }

    /**
     * Compares only the top-left gridCells by gridCells block. An array smaller than that makes
     * the index exception fire, and the result is false rather than a thrown exception. A null row
     * or array is not caught.
     */
    public static boolean sameGrid(int[][] a, int[][] b) {
        try {
            for (int i = 0; i < gridCells; ++i) {
                for (int j = 0; j < gridCells; ++j) {
                    // Stops at the first differing cell, with a's first index in the outer loop,
                    // so two identical grids cost a full gridCells by gridCells pass.
                    if (a[i][j] != b[i][j]) {
                        return false;
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
            return false;
        }
        return true;
    }

    /**
     * Tiles 15 and 148 block nudges: a pull happens only when neither the source cell nor any cell
     * between it and the centre holds either one.
     */
    private static boolean isNotBlocker(int id) {
        return id != 15 && id != 148;
    }

    /**
     * True when (x, y) holds id and one of its four orthogonal neighbours holds type, and only
     * when scratchFlags[type] is set. The +1 sides are read without a bounds test, so this depends on
     * the padding past gridCells.
     */
    public static boolean hasNeighbour(int id, int type, int x, int y) {
        // scratchFlags[type] is read before anything else, so type must be a valid index into it
        // even when (x, y) does not hold id. Only the y - 1 and x - 1 sides are guarded for index
        // 0.
        if (scratchFlags[type] && board[x][y] == id && ((y > 0 && board[x][y - 1] == type) || board[x][y + 1] == type || (x > 0 && board[x - 1][y] == type) || board[x + 1][y] == type)) {
            return true;
        } else {
            return false;
        }
    }

    // Randomly pulls tiles one step toward (x, y) along the eight directions.
    private static void nudgeNeighbours(int x, int y) {
        // A fresh roll from 1 to 40 sets how far out pulls happen. On each axis the step from
        // distance k + 1 to k runs when chance <= 7 - k: a roll of 1 runs all six steps, a roll of
        // 6 only the first, and 7 or more none.
        int chance = rng.nextInt(40) + 1;
        // Steps run nearest first and each sees the board left by the one before. With a roll of 1
        // on the y - 1 side, cell y - 1 takes y - 2's tile and y - 2 becomes 0, then y - 2 takes y
        // - 3's tile, and so on. The segment from y - 2 to y - 7 thus shifts one cell toward the
        // centre and y - 7 ends as 0. The tile that was at y - 1 is overwritten, and (x, y) itself
        // is never touched.
        if (chance <= 6 && y > 1 && isNotBlocker(board[x][y - 2]) && isNotBlocker(board[x][y - 1])) {
            board[x][y - 1] = board[x][y - 2];
            board[x][y - 2] = 0;
        }
        // The zero left by the previous step is not a blocker, so this step can follow it. A 15 or
        // 148 anywhere on the path stops this step and every farther one on the same side, since
        // each farther step checks the same cells.
        if (chance <= 5 && y > 2 && isNotBlocker(board[x][y - 3]) && isNotBlocker(board[x][y - 2]) && isNotBlocker(board[x][y - 1])) {
            board[x][y - 2] = board[x][y - 3];
            board[x][y - 3] = 0;
        }
        if (chance <= 4 && y > 3 && isNotBlocker(board[x][y - 4]) && isNotBlocker(board[x][y - 3]) && isNotBlocker(board[x][y - 2]) && isNotBlocker(board[x][y - 1])) {
            board[x][y - 3] = board[x][y - 4];
            board[x][y - 4] = 0;
        }
        if (chance <= 3 && y > 4 && isNotBlocker(board[x][y - 5]) && isNotBlocker(board[x][y - 4]) && isNotBlocker(board[x][y - 3]) && isNotBlocker(board[x][y - 2]) && isNotBlocker(board[x][y - 1])) {
            board[x][y - 4] = board[x][y - 5];
            board[x][y - 5] = 0;
        }
        if (chance <= 2 && y > 5 && isNotBlocker(board[x][y - 6]) && isNotBlocker(board[x][y - 5]) && isNotBlocker(board[x][y - 4]) && isNotBlocker(board[x][y - 3]) && isNotBlocker(board[x][y - 2]) && isNotBlocker(board[x][y - 1])) {
            board[x][y - 5] = board[x][y - 6];
            board[x][y - 6] = 0;
        }
        if (chance <= 1 && y > 6 && isNotBlocker(board[x][y - 7]) && isNotBlocker(board[x][y - 6]) && isNotBlocker(board[x][y - 5]) && isNotBlocker(board[x][y - 4]) && isNotBlocker(board[x][y - 3]) && isNotBlocker(board[x][y - 2]) && isNotBlocker(board[x][y - 1])) {
            board[x][y - 6] = board[x][y - 7];
            board[x][y - 7] = 0;
        }
        // The +y side mirrors the -y side; y < gridCells - k - 1 keeps the source cell y + k + 1
        // at most gridCells - 1.
        if (chance <= 6 && y < gridCells - 2 && isNotBlocker(board[x][y + 2]) && isNotBlocker(board[x][y + 1])) {
            board[x][y + 1] = board[x][y + 2];
            board[x][y + 2] = 0;
        }
        if (chance <= 5 && y < gridCells - 3 && isNotBlocker(board[x][y + 3]) && isNotBlocker(board[x][y + 2]) && isNotBlocker(board[x][y + 1])) {
            board[x][y + 2] = board[x][y + 3];
            board[x][y + 3] = 0;
        }
        if (chance <= 4 && y < gridCells - 4 && isNotBlocker(board[x][y + 4]) && isNotBlocker(board[x][y + 3]) && isNotBlocker(board[x][y + 2]) && isNotBlocker(board[x][y + 1])) {
            board[x][y + 3] = board[x][y + 4];
            board[x][y + 4] = 0;
        }
        if (chance <= 3 && y < gridCells - 5 && isNotBlocker(board[x][y + 5]) && isNotBlocker(board[x][y + 4]) && isNotBlocker(board[x][y + 3]) && isNotBlocker(board[x][y + 2]) && isNotBlocker(board[x][y + 1])) {
            board[x][y + 4] = board[x][y + 5];
            board[x][y + 5] = 0;
        }
        if (chance <= 2 && y < gridCells - 6 && isNotBlocker(board[x][y + 6]) && isNotBlocker(board[x][y + 5]) && isNotBlocker(board[x][y + 4]) && isNotBlocker(board[x][y + 3]) && isNotBlocker(board[x][y + 2]) && isNotBlocker(board[x][y + 1])) {
            board[x][y + 5] = board[x][y + 6];
            board[x][y + 6] = 0;
        }
        if (chance <= 1 && y < gridCells - 7 && isNotBlocker(board[x][y + 7]) && isNotBlocker(board[x][y + 6]) && isNotBlocker(board[x][y + 5]) && isNotBlocker(board[x][y + 4]) && isNotBlocker(board[x][y + 3]) && isNotBlocker(board[x][y + 2]) && isNotBlocker(board[x][y + 1])) {
            board[x][y + 6] = board[x][y + 7];
            board[x][y + 7] = 0;
        }
        // The x axis repeats the same six steps in both directions; the guards x > k and x <
        // gridCells - k - 1 keep each source cell within 0 to gridCells - 1.
        if (chance <= 6 && x > 1 && isNotBlocker(board[x - 2][y]) && isNotBlocker(board[x - 1][y])) {
            board[x - 1][y] = board[x - 2][y];
            board[x - 2][y] = 0;
        }
        if (chance <= 5 && x > 2 && isNotBlocker(board[x - 3][y]) && isNotBlocker(board[x - 2][y]) && isNotBlocker(board[x - 1][y])) {
            board[x - 2][y] = board[x - 3][y];
            board[x - 3][y] = 0;
        }
        if (chance <= 4 && x > 3 && isNotBlocker(board[x - 4][y]) && isNotBlocker(board[x - 3][y]) && isNotBlocker(board[x - 2][y]) && isNotBlocker(board[x - 1][y])) {
            board[x - 3][y] = board[x - 4][y];
            board[x - 4][y] = 0;
        }
        if (chance <= 3 && x > 4 && isNotBlocker(board[x - 5][y]) && isNotBlocker(board[x - 4][y]) && isNotBlocker(board[x - 3][y]) && isNotBlocker(board[x - 2][y]) && isNotBlocker(board[x - 1][y])) {
            board[x - 4][y] = board[x - 5][y];
            board[x - 5][y] = 0;
        }
        if (chance <= 2 && x > 5 && isNotBlocker(board[x - 6][y]) && isNotBlocker(board[x - 5][y]) && isNotBlocker(board[x - 4][y]) && isNotBlocker(board[x - 3][y]) && isNotBlocker(board[x - 2][y]) && isNotBlocker(board[x - 1][y])) {
            board[x - 5][y] = board[x - 6][y];
            board[x - 6][y] = 0;
        }
        if (chance <= 1 && x > 6 && isNotBlocker(board[x - 7][y]) && isNotBlocker(board[x - 6][y]) && isNotBlocker(board[x - 5][y]) && isNotBlocker(board[x - 4][y]) && isNotBlocker(board[x - 3][y]) && isNotBlocker(board[x - 2][y]) && isNotBlocker(board[x - 1][y])) {
            board[x - 6][y] = board[x - 7][y];
            board[x - 7][y] = 0;
        }
        if (chance <= 6 && x < gridCells - 2 && isNotBlocker(board[x + 2][y]) && isNotBlocker(board[x + 1][y])) {
            board[x + 1][y] = board[x + 2][y];
            board[x + 2][y] = 0;
        }
        if (chance <= 5 && x < gridCells - 3 && isNotBlocker(board[x + 3][y]) && isNotBlocker(board[x + 2][y]) && isNotBlocker(board[x + 1][y])) {
            board[x + 2][y] = board[x + 3][y];
            board[x + 3][y] = 0;
        }
        if (chance <= 4 && x < gridCells - 4 && isNotBlocker(board[x + 4][y]) && isNotBlocker(board[x + 3][y]) && isNotBlocker(board[x + 2][y]) && isNotBlocker(board[x + 1][y])) {
            board[x + 3][y] = board[x + 4][y];
            board[x + 4][y] = 0;
        }
        if (chance <= 3 && x < gridCells - 5 && isNotBlocker(board[x + 5][y]) && isNotBlocker(board[x + 4][y]) && isNotBlocker(board[x + 3][y]) && isNotBlocker(board[x + 2][y]) && isNotBlocker(board[x + 1][y])) {
            board[x + 4][y] = board[x + 5][y];
            board[x + 5][y] = 0;
        }
        if (chance <= 2 && x < gridCells - 6 && isNotBlocker(board[x + 6][y]) && isNotBlocker(board[x + 5][y]) && isNotBlocker(board[x + 4][y]) && isNotBlocker(board[x + 3][y]) && isNotBlocker(board[x + 2][y]) && isNotBlocker(board[x + 1][y])) {
            board[x + 5][y] = board[x + 6][y];
            board[x + 6][y] = 0;
        }
        if (chance <= 1 && x < gridCells - 7 && isNotBlocker(board[x + 7][y]) && isNotBlocker(board[x + 6][y]) && isNotBlocker(board[x + 5][y]) && isNotBlocker(board[x + 4][y]) && isNotBlocker(board[x + 3][y]) && isNotBlocker(board[x + 2][y]) && isNotBlocker(board[x + 1][y])) {
            board[x + 6][y] = board[x + 7][y];
            board[x + 7][y] = 0;
        }
        // Diagonals use strict thresholds and only three steps each: chance < 6, < 4 and < 3, that
        // is 5, 3 and 2 rolls out of 40.
        if (chance < 6 && y < gridCells - 2 && x < gridCells - 2 && isNotBlocker(board[x + 2][y + 2]) && isNotBlocker(board[x + 1][y + 1])) {
            board[x + 1][y + 1] = board[x + 2][y + 2];
            board[x + 2][y + 2] = 0;
        }
        if (chance < 4 && y < gridCells - 3 && x < gridCells - 3 && isNotBlocker(board[x + 3][y + 3]) && isNotBlocker(board[x + 2][y + 2]) && isNotBlocker(board[x + 1][y + 1])) {
            board[x + 2][y + 2] = board[x + 3][y + 3];
            board[x + 3][y + 3] = 0;
        }
        if (chance < 3 && y < gridCells - 4 && x < gridCells - 4 && isNotBlocker(board[x + 4][y + 4]) && isNotBlocker(board[x + 3][y + 3]) && isNotBlocker(board[x + 2][y + 2]) && isNotBlocker(board[x + 1][y + 1])) {
            board[x + 3][y + 3] = board[x + 4][y + 4];
            board[x + 4][y + 4] = 0;
        }
        // Each diagonal guards both coordinates, so a centre at x = 1 gets no pulls on the two
        // diagonals heading toward x - 2.
        if (chance < 6 && y > 1 && x > 1 && isNotBlocker(board[x - 2][y - 2]) && isNotBlocker(board[x - 1][y - 1])) {
            board[x - 1][y - 1] = board[x - 2][y - 2];
            board[x - 2][y - 2] = 0;
        }
        if (chance < 4 && y > 2 && x > 2 && isNotBlocker(board[x - 3][y - 3]) && isNotBlocker(board[x - 2][y - 2]) && isNotBlocker(board[x - 1][y - 1])) {
            board[x - 2][y - 2] = board[x - 3][y - 3];
            board[x - 3][y - 3] = 0;
        }
        if (chance < 3 && y > 3 && x > 3 && isNotBlocker(board[x - 4][y - 4]) && isNotBlocker(board[x - 3][y - 3]) && isNotBlocker(board[x - 2][y - 2]) && isNotBlocker(board[x - 1][y - 1])) {
            board[x - 3][y - 3] = board[x - 4][y - 4];
            board[x - 4][y - 4] = 0;
        }
        if (chance < 6 && y < gridCells - 2 && x > 1 && isNotBlocker(board[x - 2][y + 2]) && isNotBlocker(board[x - 1][y + 1])) {
            board[x - 1][y + 1] = board[x - 2][y + 2];
            board[x - 2][y + 2] = 0;
        }
        if (chance < 4 && y < gridCells - 3 && x > 2 && isNotBlocker(board[x - 3][y + 3]) && isNotBlocker(board[x - 2][y + 2]) && isNotBlocker(board[x - 1][y + 1])) {
            board[x - 2][y + 2] = board[x - 3][y + 3];
            board[x - 3][y + 3] = 0;
        }
        if (chance < 3 && y < gridCells - 4 && x > 3 && isNotBlocker(board[x - 4][y + 4]) && isNotBlocker(board[x - 3][y + 3]) && isNotBlocker(board[x - 2][y + 2]) && isNotBlocker(board[x - 1][y + 1])) {
            board[x - 3][y + 3] = board[x - 4][y + 4];
            board[x - 4][y + 4] = 0;
        }
        if (chance < 6 && y > 1 && x < gridCells - 2 && isNotBlocker(board[x + 2][y - 2]) && isNotBlocker(board[x + 1][y - 1])) {
            board[x + 1][y - 1] = board[x + 2][y - 2];
            board[x + 2][y - 2] = 0;
        }
        if (chance < 4 && y > 2 && x < gridCells - 3 && isNotBlocker(board[x + 3][y - 3]) && isNotBlocker(board[x + 2][y - 2]) && isNotBlocker(board[x + 1][y - 1])) {
            board[x + 2][y - 2] = board[x + 3][y - 3];
            board[x + 3][y - 3] = 0;
        }
        if (chance < 3 && y > 3 && x < gridCells - 4 && isNotBlocker(board[x + 4][y - 4]) && isNotBlocker(board[x + 3][y - 3]) && isNotBlocker(board[x + 2][y - 2]) && isNotBlocker(board[x + 1][y - 1])) {
            board[x + 3][y - 3] = board[x + 4][y - 4];
            board[x + 4][y - 4] = 0;
        }
    }

    /**
     * Looks for type in the 3 by 3 block around (x, y), with no scratchFlags test and no check of
     * what (x, y) holds.
     */
    private static boolean hasNeighbourOfType(int type, int x, int y) {
        boolean found = false;
        if (y > 0 && x > 0) {
            // Away from row and column 0 the centre cell counts along with its eight neighbours,
            // so a cell that itself holds type is reported true. The +1 side is read without a
            // bound.
            if ((board[x - 1][y - 1] == type || board[x - 1][y] == type || board[x - 1][y + 1] == type || board[x][y - 1] == type || board[x][y] == type || board[x][y + 1] == type || board[x + 1][y - 1] == type || board[x + 1][y] == type || board[x + 1][y + 1] == type)) {
                found = true;
            }
        } else if (y > 0 && board[x][y - 1] == type) {
            found = true;
        } else if (board[x][y + 1] == type) {
            found = true;
        } else if (x > 0 && board[x - 1][y] == type) {
            found = true;
        } else if (board[x + 1][y] == type) {
            found = true;
        } else if (x > 0 && y > 0 && board[x - 1][y - 1] == type) {
            found = true;
        } else if (y > 0 && board[x + 1][y - 1] == type) {
            found = true;
        } else if (x > 0 && board[x - 1][y + 1] == type) {
            found = true;
        } else if (board[x + 1][y + 1] == type) {
            found = true;
        }
        return found;
    }

    /**
     * True when (x, y) holds source and one of its eight neighbours, not the cell itself, holds
     * target. Target 26 stands for any of 88, 89, 90 or 91 and is checked by recursing on each.
     * For any other target, scratchFlags[target] must be set.
     */
    public static boolean hasAdjacentType(int source, int target, int x, int y) {
        boolean found = false;
        // scratchFlags[target] is evaluated first, so target must index scratchFlags even when it
        // is 26. source is matched at (x, y) before any neighbour is read.
        if ((scratchFlags[target] || target == 26) && board[x][y] == source) {
            if (target == 26) {
                // Each recursive call requires its own scratchFlags entry, so a member of 88 to 91
                // counts only if its flag is set, even though 26 itself needs none.
                if (hasAdjacentType(source, 88, x, y) || hasAdjacentType(source, 89, x, y) || hasAdjacentType(source, 90, x, y) || hasAdjacentType(source, 91, x, y)) {
                    found = true;
                }
            } else if (y > 0 && x > 0) {
                // Unlike hasNeighbourOfType, the centre is left out here: only the eight
                // surrounding cells can match.
                if ((board[x - 1][y - 1] == target || board[x - 1][y] == target || board[x - 1][y + 1] == target || board[x][y - 1] == target || board[x][y + 1] == target || board[x + 1][y - 1] == target || board[x + 1][y] == target || board[x + 1][y + 1] == target)) {
                    found = true;
                }
            } else if (y > 0 && board[x][y - 1] == target) {
                found = true;
            } else if (board[x][y + 1] == target) {
                found = true;
            } else if (x > 0 && board[x - 1][y] == target) {
                found = true;
            } else if (board[x + 1][y] == target) {
                found = true;
            } else if (x > 0 && y > 0 && board[x - 1][y - 1] == target) {
                found = true;
            } else if (y > 0 && board[x + 1][y - 1] == target) {
                found = true;
            } else if (x > 0 && board[x - 1][y + 1] == target) {
                found = true;
            } else if (board[x + 1][y + 1] == target) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Probes about two cells out for type, with no scratchFlags test or source check.
     */
    private static boolean hasNearTile(int type, int x, int y) {
        boolean found = false;
        if (y > 1 && x > 1) {
            // Away from the low edges only the twelve distance-2 cells that are not corners are
            // read; (±2, ±2) are left out, as are the eight adjacent cells.
            if ((board[x - 2][y - 1] == type || board[x - 2][y] == type || board[x - 2][y + 1] == type || board[x - 1][y - 2] == type || board[x - 1][y + 2] == type || board[x][y - 2] == type || board[x][y + 2] == type || board[x + 1][y - 2] == type || board[x + 1][y + 2] == type || board[x + 2][y - 1] == type || board[x + 2][y] == type || board[x + 2][y + 1] == type)) {
                found = true;
            }
        } else if (y > 0 && board[x][y - 1] == type) {
            found = true;
        } else if (board[x][y + 1] == type) {
            found = true;
        } else if (x > 0 && board[x - 1][y] == type) {
            found = true;
        } else if (board[x + 1][y] == type) {
            found = true;
        } else if (x > 0 && y > 0 && board[x - 1][y - 1] == type) {
            found = true;
        } else if (y > 0 && board[x + 1][y - 1] == type) {
            found = true;
        } else if (x > 0 && board[x - 1][y + 1] == type) {
            found = true;
        } else if (board[x + 1][y + 1] == type) {
            found = true;
        } else if (y > 1 && board[x][y - 2] == type) {
            found = true;
        } else if (board[x][y + 2] == type) {
            found = true;
        } else if (x > 1 && board[x - 2][y] == type) {
            found = true;
        } else if (board[x + 2][y] == type) {
            found = true;
        } else if (x > 1 && y > 1 && board[x - 2][y - 2] == type) {
            found = true;
        } else if (y > 1 && board[x + 2][y - 2] == type) {
            found = true;
        } else if (x > 1 && board[x - 2][y + 2] == type) {
            found = true;
        } else if (board[x + 2][y + 2] == type) {
            found = true;
        } else if (y > 0 && x > 1 && board[x - 2][y - 1] == type) {
            found = true;
        } else if (board[x + 1][y + 2] == type) {
            found = true;
        } else if (x > 1 && board[x - 2][y + 1] == type) {
            found = true;
        } else if (y > 0 && board[x + 2][y - 1] == type) {
            found = true;
        } else if (board[x + 2][y + 1] == type) {
            found = true;
        } else if (y > 1 && board[x + 1][y - 2] == type) {
            found = true;
        } else if (x > 0 && board[x - 1][y + 2] == type) {
            found = true;
        } else if (x > 0 && y > 1 && board[x - 1][y - 2] == type) {
            found = true;
        }
        return found;
    }

    /**
     * Like hasAdjacentType, but over the 5 by 5 block around (x, y) minus its centre and four
     * corners; target 26 again stands for 88 to 91, each needing its own flag.
     */
    public static boolean hasNearType(int source, int target, int x, int y) {
        boolean found = false;
        if ((scratchFlags[target] || target == 26) && board[x][y] == source) {
            if (target == 26) {
                if (hasNearType(source, 88, x, y) || hasNearType(source, 89, x, y) || hasNearType(source, 90, x, y) || hasNearType(source, 91, x, y)) {
                    found = true;
                }
            } else if (y > 1 && x > 1) {
                // Interior set of 20 cells: 3 from each outer row and 5 or 4 from the inner rows,
                // covering both the adjacent cells and the distance-2 ring without its corners.
                if ((board[x - 2][y - 1] == target || board[x - 2][y] == target || board[x - 2][y + 1] == target || board[x - 1][y - 2] == target || board[x - 1][y - 1] == target || board[x - 1][y] == target || board[x - 1][y + 1] == target || board[x - 1][y + 2] == target || board[x][y - 2] == target || board[x][y - 1] == target || board[x][y + 1] == target || board[x][y + 2] == target || board[x + 1][y - 2] == target || board[x + 1][y - 1] == target || board[x + 1][y] == target || board[x + 1][y + 1] == target || board[x + 1][y + 2] == target || board[x + 2][y - 1] == target || board[x + 2][y] == target || board[x + 2][y + 1] == target)) {
                    found = true;
                }
            } else if (y > 0 && board[x][y - 1] == target) {
                found = true;
            } else if (board[x][y + 1] == target) {
                found = true;
            } else if (x > 0 && board[x - 1][y] == target) {
                found = true;
            } else if (board[x + 1][y] == target) {
                found = true;
            } else if (x > 0 && y > 0 && board[x - 1][y - 1] == target) {
                found = true;
            } else if (y > 0 && board[x + 1][y - 1] == target) {
                found = true;
            } else if (x > 0 && board[x - 1][y + 1] == target) {
                found = true;
            } else if (board[x + 1][y + 1] == target) {
                found = true;
            } else if (y > 1 && board[x][y - 2] == target) {
                found = true;
            } else if (board[x][y + 2] == target) {
                found = true;
            } else if (x > 1 && board[x - 2][y] == target) {
                found = true;
            } else if (board[x + 2][y] == target) {
                found = true;
            } else if (x > 1 && y > 1 && board[x - 2][y - 2] == target) {
                found = true;
            } else if (y > 1 && board[x + 2][y - 2] == target) {
                found = true;
            } else if (x > 1 && board[x - 2][y + 2] == target) {
                found = true;
            } else if (board[x + 2][y + 2] == target) {
                found = true;
            } else if (y > 0 && x > 1 && board[x - 2][y - 1] == target) {
                found = true;
            } else if (board[x + 1][y + 2] == target) {
                found = true;
            } else if (x > 1 && board[x - 2][y + 1] == target) {
                found = true;
            } else if (y > 0 && board[x + 2][y - 1] == target) {
                found = true;
            } else if (board[x + 2][y + 1] == target) {
                found = true;
            } else if (y > 1 && board[x + 1][y - 2] == target) {
                found = true;
            } else if (x > 0 && board[x - 1][y + 2] == target) {
                found = true;
            } else if (x > 0 && y > 1 && board[x - 1][y - 2] == target) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Rebuilds the per-cell counts of 33 and 34 tiles among the eight neighbours, giving values
     * from 0 to 8. The 33 counts are refreshed only on even ticks, or while rewindCooldown > 0 or rewindState
     * != 0; on other ticks they keep their last values. The 34 counts are refreshed only while
     * scratchFlags[34] is set.
     */
    public static void updateCounts() {
        for (int x = 0; x < gridCells; x++) {
            for (int y = 0; y < gridCells; y++) {
                // When the condition holds, each count is rebuilt from zero rather than adjusted,
                // so a stale value never carries into the new one.
                if (frameCounter % 2L == 0L || rewindCooldown > 0 || rewindState != 0) {
                    lifeNeighbours[x][y] = 0;
                    // Each of the eight neighbours adds 1 when it holds 33; with 33 at (x - 1, y)
                    // and (x + 1, y + 1) the cell gets 2. The -1 sides are guarded against index
                    // 0.
                    if (x > 0 && board[x - 1][y] == 33) {
                        lifeNeighbours[x][y]++;
                    }
                    // gridLastIndex bounds the + side here instead of gridCells.
                    if (x < gridLastIndex && board[x + 1][y] == 33) {
                        lifeNeighbours[x][y]++;
                    }
                    if (y > 0 && board[x][y - 1] == 33) {
                        lifeNeighbours[x][y]++;
                    }
                    if (y < gridLastIndex && board[x][y + 1] == 33) {
                        lifeNeighbours[x][y]++;
                    }
                    if (y < gridLastIndex && x < gridLastIndex && board[x + 1][y + 1] == 33) {
                        lifeNeighbours[x][y]++;
                    }
                    if (x > 0 && y > 0 && board[x - 1][y - 1] == 33) {
                        lifeNeighbours[x][y]++;
                    }
                    if (x < gridLastIndex && y > 0 && board[x + 1][y - 1] == 33) {
                        lifeNeighbours[x][y]++;
                    }
                    if (x > 0 && y < gridLastIndex && board[x - 1][y + 1] == 33) {
                        lifeNeighbours[x][y]++;
                    }
                }
                // Unlike the 33 counts, tick parity and the rewind fields play no part here.
                if (scratchFlags[34]) {
                    crystalNeighbours[x][y] = 0;
                    if (x > 0 && board[x - 1][y] == 34) {
                        crystalNeighbours[x][y]++;
                    }
                    if (x < gridLastIndex && board[x + 1][y] == 34) {
                        crystalNeighbours[x][y]++;
                    }
                    if (y > 0 && board[x][y - 1] == 34) {
                        crystalNeighbours[x][y]++;
                    }
                    if (y < gridLastIndex && board[x][y + 1] == 34) {
                        crystalNeighbours[x][y]++;
                    }
                    if (y < gridLastIndex && x < gridLastIndex && board[x + 1][y + 1] == 34) {
                        crystalNeighbours[x][y]++;
                    }
                    if (x > 0 && y > 0 && board[x - 1][y - 1] == 34) {
                        crystalNeighbours[x][y]++;
                    }
                    if (x < gridLastIndex && y > 0 && board[x + 1][y - 1] == 34) {
                        crystalNeighbours[x][y]++;
                    }
                    if (x > 0 && y < gridLastIndex && board[x - 1][y + 1] == 34) {
                        crystalNeighbours[x][y]++;
                    }
                }

            }
        }
    }

    /**
     * Probes about three cells out for type, with no flag or source check.
     */
    private static boolean hasWideNeighbour(int type, int x, int y) {
        boolean found = false;
        if (y > 2 && x > 2) {
            // Interior set of 24 cells: the 7 by 7 border without its four corners, plus the four
            // (±2, ±2) cells that hasNearTile's interior set leaves out. A type at (2, 2) is found
            // here, but one at (3, 3) is not.
            if (board[x - 3][y - 2] == type || board[x - 3][y - 1] == type || board[x - 3][y] == type || board[x - 3][y + 1] == type || board[x - 3][y + 2] == type
                    || board[x - 2][y - 3] == type || board[x - 2][y - 2] == type || board[x - 2][y + 2] == type || board[x - 2][y + 3] == type
                    || board[x - 1][y - 3] == type || board[x - 1][y + 3] == type
                    || board[x][y - 3] == type || board[x][y + 3] == type
                    || board[x + 1][y - 3] == type || board[x + 1][y + 3] == type
                    || board[x + 2][y - 3] == type || board[x + 2][y - 2] == type || board[x + 2][y + 2] == type || board[x + 2][y + 3] == type
                    || board[x + 3][y - 2] == type || board[x + 3][y - 1] == type || board[x + 3][y] == type || board[x + 3][y + 1] == type || board[x + 3][y + 2] == type) {
                found = true;
            }
        } else if (y > 2 && board[x][y - 3] == type) {
            found = true;
        } else if (board[x][y + 3] == type) {
            found = true;
        } else if (x > 2 && board[x - 3][y] == type) {
            found = true;
        } else if (board[x + 3][y] == type) {
            found = true;
        } else if (x > 2 && y > 2 && board[x - 3][y - 3] == type) {
            found = true;
        } else if (y > 2 && board[x + 3][y - 3] == type) {
            found = true;
        } else if (x > 2 && board[x - 3][y + 3] == type) {
            found = true;
        } else if (board[x + 3][y + 3] == type) {
            found = true;
        } else if (y > 1 && x > 2 && board[x - 3][y - 2] == type) {
            found = true;
        } else if (board[x + 1][y + 3] == type) {
            found = true;
        } else if (x > 2 && board[x - 3][y + 2] == type) {
            found = true;
        } else if (y > 1 && board[x + 3][y - 2] == type) {
            found = true;
        } else if (board[x + 3][y + 2] == type) {
            found = true;
        } else if (y > 2 && board[x + 2][y - 3] == type) {
            found = true;
        } else if (x > 1 && board[x - 2][y + 3] == type) {
            found = true;
        } else if (x > 1 && y > 2 && board[x - 2][y - 3] == type) {
            found = true;
        } else if (y > 0 && board[x][y - 1] == type) {
            found = true;
        } else if (board[x][y + 1] == type) {
            found = true;
        } else if (x > 0 && board[x - 1][y] == type) {
            found = true;
        } else if (board[x + 1][y] == type) {
            found = true;
        } else if (x > 0 && y > 0 && board[x - 1][y - 1] == type) {
            found = true;
        } else if (y > 0 && board[x + 1][y - 1] == type) {
            found = true;
        } else if (x > 0 && board[x - 1][y + 1] == type) {
            found = true;
        } else if (board[x + 1][y + 1] == type) {
            found = true;
        } else if (y > 1 && board[x][y - 2] == type) {
            found = true;
        } else if (board[x][y + 2] == type) {
            found = true;
        } else if (x > 1 && board[x - 2][y] == type) {
            found = true;
        } else if (board[x + 2][y] == type) {
            found = true;
        } else if (x > 1 && y > 1 && board[x - 2][y - 2] == type) {
            found = true;
        } else if (y > 1 && board[x + 2][y - 2] == type) {
            found = true;
        } else if (x > 1 && board[x - 2][y + 2] == type) {
            found = true;
        } else if (board[x + 2][y + 2] == type) {
            found = true;
        } else if (y > 0 && x > 1 && board[x - 2][y - 1] == type) {
            found = true;
        } else if (board[x + 1][y + 2] == type) {
            found = true;
        } else if (x > 1 && board[x - 2][y + 1] == type) {
            found = true;
        } else if (y > 0 && board[x + 2][y - 1] == type) {
            found = true;
        } else if (board[x + 2][y + 1] == type) {
            found = true;
        } else if (y > 1 && board[x + 1][y - 2] == type) {
            found = true;
        } else if (x > 0 && board[x - 1][y + 2] == type) {
            found = true;
        } else if (x > 0 && y > 1 && board[x - 1][y - 2] == type) {
            found = true;
        }
        return found;
    }

    /**
     * Like hasNearType, but over the 7 by 7 block around (x, y), with target 26 again standing for
     * 88 to 91.
     */
    public static boolean hasWideType(int source, int target, int x, int y) {
        boolean found = false;
        if ((scratchFlags[target] || target == 26) && board[x][y] == source) {
            if (target == 26) {
                found = hasWideType(source, 88, x, y) || hasWideType(source, 89, x, y) || hasWideType(source, 90, x, y) || hasWideType(source, 91, x, y);
            } else if (y > 2 && x > 2) {
                // Interior set of 44 cells: the 7 by 7 block minus its centre and four corners.
                found = board[x - 3][y - 2] == target || board[x - 3][y - 1] == target || board[x - 3][y] == target || board[x - 3][y + 1] == target || board[x - 3][y + 2] == target
                        || board[x - 2][y - 3] == target || board[x - 2][y - 2] == target || board[x - 2][y - 1] == target || board[x - 2][y] == target || board[x - 2][y + 1] == target || board[x - 2][y + 2] == target || board[x - 2][y + 3] == target
                        || board[x - 1][y - 3] == target || board[x - 1][y - 2] == target || board[x - 1][y - 1] == target || board[x - 1][y] == target || board[x - 1][y + 1] == target || board[x - 1][y + 2] == target || board[x - 1][y + 3] == target
                        || board[x][y - 3] == target || board[x][y - 2] == target || board[x][y - 1] == target || board[x][y + 1] == target || board[x][y + 2] == target || board[x][y + 3] == target
                        || board[x + 1][y - 3] == target || board[x + 1][y - 2] == target || board[x + 1][y - 1] == target || board[x + 1][y] == target || board[x + 1][y + 1] == target || board[x + 1][y + 2] == target || board[x + 1][y + 3] == target
                        || board[x + 2][y - 3] == target || board[x + 2][y - 2] == target || board[x + 2][y - 1] == target || board[x + 2][y] == target || board[x + 2][y + 1] == target || board[x + 2][y + 2] == target || board[x + 2][y + 3] == target
                        || board[x + 3][y - 2] == target || board[x + 3][y - 1] == target || board[x + 3][y] == target || board[x + 3][y + 1] == target || board[x + 3][y + 2] == target;
            } else if (y > 2 && board[x][y - 3] == target) {
                found = true;
            } else if (board[x][y + 3] == target) {
                found = true;
            } else if (x > 2 && board[x - 3][y] == target) {
                found = true;
            } else if (board[x + 3][y] == target) {
                found = true;
            } else if (x > 2 && y > 2 && board[x - 3][y - 3] == target) {
                found = true;
            } else if (y > 2 && board[x + 3][y - 3] == target) {
                found = true;
            } else if (x > 2 && board[x - 3][y + 3] == target) {
                found = true;
            } else if (board[x + 3][y + 3] == target) {
                found = true;
            } else if (y > 1 && x > 2 && board[x - 3][y - 2] == target) {
                found = true;
            } else if (board[x + 1][y + 3] == target) {
                found = true;
            } else if (x > 2 && board[x - 3][y + 2] == target) {
                found = true;
            } else if (y > 1 && board[x + 3][y - 2] == target) {
                found = true;
            } else if (board[x + 3][y + 2] == target) {
                found = true;
            } else if (y > 2 && board[x + 2][y - 3] == target) {
                found = true;
            } else if (x > 1 && board[x - 2][y + 3] == target) {
                found = true;
            } else if (x > 1 && y > 2 && board[x - 2][y - 3] == target) {
                found = true;
            } else if (y > 0 && board[x][y - 1] == target) {
                found = true;
            } else if (board[x][y + 1] == target) {
                found = true;
            } else if (x > 0 && board[x - 1][y] == target) {
                found = true;
            } else if (board[x + 1][y] == target) {
                found = true;
            } else if (x > 0 && y > 0 && board[x - 1][y - 1] == target) {
                found = true;
            } else if (y > 0 && board[x + 1][y - 1] == target) {
                found = true;
            } else if (x > 0 && board[x - 1][y + 1] == target) {
                found = true;
            } else if (board[x + 1][y + 1] == target) {
                found = true;
            } else if (y > 1 && board[x][y - 2] == target) {
                found = true;
            } else if (board[x][y + 2] == target) {
                found = true;
            } else if (x > 1 && board[x - 2][y] == target) {
                found = true;
            } else if (board[x + 2][y] == target) {
                found = true;
            } else if (x > 1 && y > 1 && board[x - 2][y - 2] == target) {
                found = true;
            } else if (y > 1 && board[x + 2][y - 2] == target) {
                found = true;
            } else if (x > 1 && board[x - 2][y + 2] == target) {
                found = true;
            } else if (board[x + 2][y + 2] == target) {
                found = true;
            } else if (y > 0 && x > 1 && board[x - 2][y - 1] == target) {
                found = true;
            } else if (board[x + 1][y + 2] == target) {
                found = true;
            } else if (x > 1 && board[x - 2][y + 1] == target) {
                found = true;
            } else if (y > 0 && board[x + 2][y - 1] == target) {
                found = true;
            } else if (board[x + 2][y + 1] == target) {
                found = true;
            } else if (y > 1 && board[x + 1][y - 2] == target) {
                found = true;
            } else if (x > 0 && board[x - 1][y + 2] == target) {
                found = true;
            } else if (x > 0 && y > 1 && board[x - 1][y - 2] == target) {
                found = true;
            }
        }
        return found;
    }

    // Checks the ring at distance 4-5 directly, or falls back to wide checks around shifted points near the edge.
    private static boolean hasReachNeighbour(int type, int x, int y) {
        // At zoomLevel above 2 nothing beyond the wide ring is searched and the result is always
        // false.
        if (zoomLevel > 2) {
            return false;
        }
        // With five cells of room on every side, a 72-cell band is read directly. It is the 11 by
        // 11 block minus its corners, minus the inner 7 by 7 block without its corners, so (±3,
        // ±3) belongs to this band.
        if (x > 4 && x < gridCells - 5 && y > 4 && y < gridCells - 5) {
            return board[x - 5][y - 4] == type || board[x - 5][y - 3] == type || board[x - 5][y - 2] == type || board[x - 5][y - 1] == type || board[x - 5][y] == type || board[x - 5][y + 1] == type || board[x - 5][y + 2] == type || board[x - 5][y + 3] == type || board[x - 5][y + 4] == type
                    || board[x - 4][y - 5] == type || board[x - 4][y - 4] == type || board[x - 4][y - 3] == type || board[x - 4][y - 2] == type || board[x - 4][y - 1] == type || board[x - 4][y] == type || board[x - 4][y + 1] == type || board[x - 4][y + 2] == type || board[x - 4][y + 3] == type || board[x - 4][y + 4] == type || board[x - 4][y + 5] == type
                    || board[x - 3][y - 5] == type || board[x - 3][y - 4] == type || board[x - 3][y - 3] == type || board[x - 3][y + 3] == type || board[x - 3][y + 4] == type || board[x - 3][y + 5] == type
                    || board[x - 2][y - 5] == type || board[x - 2][y - 4] == type || board[x - 2][y + 4] == type || board[x - 2][y + 5] == type
                    || board[x - 1][y - 5] == type || board[x - 1][y - 4] == type || board[x - 1][y + 4] == type || board[x - 1][y + 5] == type
                    || board[x][y - 5] == type || board[x][y - 4] == type || board[x][y + 4] == type || board[x][y + 5] == type
                    || board[x + 1][y - 5] == type || board[x + 1][y - 4] == type || board[x + 1][y + 4] == type || board[x + 1][y + 5] == type
                    || board[x + 2][y - 5] == type || board[x + 2][y - 4] == type || board[x + 2][y + 4] == type || board[x + 2][y + 5] == type
                    || board[x + 3][y - 5] == type || board[x + 3][y - 4] == type || board[x + 3][y - 3] == type || board[x + 3][y + 3] == type || board[x + 3][y + 4] == type || board[x + 3][y + 5] == type
                    || board[x + 4][y - 5] == type || board[x + 4][y - 4] == type || board[x + 4][y - 3] == type || board[x + 4][y - 2] == type || board[x + 4][y - 1] == type || board[x + 4][y] == type || board[x + 4][y + 1] == type || board[x + 4][y + 2] == type || board[x + 4][y + 3] == type || board[x + 4][y + 4] == type || board[x + 4][y + 5] == type
                    || board[x + 5][y - 4] == type || board[x + 5][y - 3] == type || board[x + 5][y - 2] == type || board[x + 5][y - 1] == type || board[x + 5][y] == type || board[x + 5][y + 1] == type || board[x + 5][y + 2] == type || board[x + 5][y + 3] == type || board[x + 5][y + 4] == type;
        } else if (x > 1 && hasWideNeighbour(type, x - 2, y)) {
            return true;
        } else {
            if (y > 1 && hasWideNeighbour(type, x, y - 2)) {
                return true;
            } else if (x < gridCells - 2 && hasWideNeighbour(type, x + 2, y)) {
                return true;
            } else if (y < gridCells - 2 && hasWideNeighbour(type, x, y + 2)) {
                return true;
            } else if (zoomLevel == 1) {
                if (x > 1 && y > 1 && hasWideNeighbour(type, x - 2, y - 2)) {
                    return true;
                } else if (x < gridCells - 2 && y > 1 && hasWideNeighbour(type, x + 2, y - 2)) {
                    return true;
                } else if (x > 1 && y < gridCells - 2 && hasWideNeighbour(type, x - 2, y + 2)) {
                    return true;
                } else if (x < gridCells - 2 && y < gridCells - 2 && hasWideNeighbour(type, x + 2, y + 2)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Like hasWideType, except each nearby target only counts if that target cell itself has a
     * source tile next to it. This needs scratchFlags[source] to hold. Target 26 skips that test and
     * uses the wide check directly.
     */
    public static boolean hasReachType(int source, int target, int x, int y) {
        boolean found = false;
        if ((scratchFlags[target] || target == 26) && board[x][y] == source) {
            if (target == 26) {
                found = hasWideType(source, 88, x, y) || hasWideType(source, 89, x, y) || hasWideType(source, 90, x, y) || hasWideType(source, 91, x, y);
            } else if (y > 2 && board[x][y - 3] == target && hasAdjacentType(target, source, x, y - 3)) {
                found = true;
            } else if (board[x][y + 3] == target && hasAdjacentType(target, source, x, y + 3)) {
                found = true;
            } else if (x > 2 && board[x - 3][y] == target && hasAdjacentType(target, source, x - 3, y)) {
                found = true;
            } else if (board[x + 3][y] == target && hasAdjacentType(target, source, x + 3, y)) {
                found = true;
            } else if (x > 2 && y > 2 && board[x - 3][y - 3] == target && hasAdjacentType(target, source, x - 3, y - 3)) {
                found = true;
            } else if (y > 2 && board[x + 3][y - 3] == target && hasAdjacentType(target, source, x + 3, y - 3)) {
                found = true;
            } else if (x > 2 && board[x - 3][y + 3] == target && hasAdjacentType(target, source, x - 3, y + 3)) {
                found = true;
            } else if (board[x + 3][y + 3] == target && hasAdjacentType(target, source, x + 3, y + 3)) {
                found = true;
            } else if (y > 1 && x > 2 && board[x - 3][y - 2] == target && hasAdjacentType(target, source, x - 3, y - 2)) {
                found = true;
            } else if (board[x + 1][y + 3] == target && hasAdjacentType(target, source, x + 1, y + 3)) {
                found = true;
            } else if (x > 2 && board[x - 3][y + 2] == target && hasAdjacentType(target, source, x - 3, y + 2)) {
                found = true;
            } else if (y > 1 && board[x + 3][y - 2] == target && hasAdjacentType(target, source, x + 3, y - 2)) {
                found = true;
            } else if (y > 2 && board[x + 2][y - 3] == target && hasAdjacentType(target, source, x + 2, y - 3)) {
                found = true;
            } else if (x > 1 && board[x - 2][y + 3] == target && hasAdjacentType(target, source, x - 2, y + 3)) {
                found = true;
            } else if (x > 1 && y > 2 && board[x - 2][y - 3] == target && hasAdjacentType(target, source, x - 2, y - 3)) {
                found = true;
            } else if (y > 0 && board[x][y - 1] == target && hasAdjacentType(target, source, x, y - 1)) {
                found = true;
            } else if (board[x][y + 1] == target && hasAdjacentType(target, source, x, y + 1)) {
                found = true;
            } else if (x > 0 && board[x - 1][y] == target && hasAdjacentType(target, source, x - 1, y)) {
                found = true;
            } else if (board[x + 1][y] == target && hasAdjacentType(target, source, x + 1, y)) {
                found = true;
            } else if (x > 0 && y > 0 && board[x - 1][y - 1] == target && hasAdjacentType(target, source, x - 1, y - 1)) {
                found = true;
            } else if (y > 0 && board[x + 1][y - 1] == target && hasAdjacentType(target, source, x + 1, y - 1)) {
                found = true;
            } else if (x > 0 && board[x - 1][y + 1] == target && hasAdjacentType(target, source, x - 1, y + 1)) {
                found = true;
            } else if (board[x + 1][y + 1] == target && hasAdjacentType(target, source, x + 1, y + 1)) {
                found = true;
            } else if (y > 1 && board[x][y - 2] == target && hasAdjacentType(target, source, x, y - 2)) {
                found = true;
            } else if (board[x][y + 2] == target && hasAdjacentType(target, source, x, y + 2)) {
                found = true;
            } else if (x > 1 && board[x - 2][y] == target && hasAdjacentType(target, source, x - 2, y)) {
                found = true;
            } else if (board[x + 2][y] == target && hasAdjacentType(target, source, x + 2, y)) {
                found = true;
            } else if (x > 1 && y > 1 && board[x - 2][y - 2] == target && hasAdjacentType(target, source, x - 2, y - 2)) {
                found = true;
            } else if (y > 1 && board[x + 2][y - 2] == target && hasAdjacentType(target, source, x + 2, y - 2)) {
                found = true;
            } else if (x > 1 && board[x - 2][y + 2] == target && hasAdjacentType(target, source, x - 2, y + 2)) {
                found = true;
            } else if (board[x + 2][y + 2] == target && hasAdjacentType(target, source, x + 2, y + 2)) {
                found = true;
            } else if (y > 0 && x > 1 && board[x - 2][y - 1] == target && hasAdjacentType(target, source, x - 2, y - 1)) {
                found = true;
            } else if (board[x + 1][y + 2] == target && hasAdjacentType(target, source, x + 1, y + 2)) {
                found = true;
            } else if (x > 1 && board[x - 2][y + 1] == target && hasAdjacentType(target, source, x - 2, y + 1)) {
                found = true;
            } else if (y > 0 && board[x + 2][y - 1] == target && hasAdjacentType(target, source, x + 2, y - 1)) {
                found = true;
            } else if (y > 1 && board[x + 1][y - 2] == target && hasAdjacentType(target, source, x + 1, y - 2)) {
                found = true;
            } else if (x > 0 && board[x - 1][y + 2] == target && hasAdjacentType(target, source, x - 1, y + 2)) {
                found = true;
            } else if (x > 0 && y > 1 && board[x - 1][y - 2] == target && hasAdjacentType(target, source, x - 1, y - 2)) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Fills redMarks with how close the nearest 94 is: 4 within the 3 by 3 block, 3 on the
     * distance-2 probe, 2 on the wide ring, 1 on the far band, and 0 otherwise.
     */
    public static void updateProximity94() {
        // Near the high edges the helpers read past index gridCells - 1, into the padding that
        // resetBoard's loops also assume.
        for (int i = 0; i < gridCells; i++) {
            for (int j = 0; j < gridCells; j++) {
                int type = board[i][j];
                // Only cells holding 0, 16 or 164 are searched; any other tile gets 0 at once.
                if (type != 0 && type != 16 && type != 164) {
                    redMarks[i][j] = 0;
                } else {
                    int marker = 94;
                    // Rings are tried nearest first and the first hit wins. Away from the edges, a
                    // 94 at offset (2, 0) gives 3. One at (2, 2) misses hasNearTile's cornerless
                    // set and gives 2. One at (3, 3) misses the wide ring too and gives 1,
                    // provided zoomLevel is 2 or less.
                    if (hasNeighbourOfType(marker, i, j)) {
                        redMarks[i][j] = 4;
                    } else if (hasNearTile(marker, i, j)) {
                        redMarks[i][j] = 3;
                    } else if (hasWideNeighbour(marker, i, j)) {
                        redMarks[i][j] = 2;
                    } else if (hasReachNeighbour(marker, i, j)) {
                        // With zoomLevel above 2 this test is always false, so 1 is never
                        // assigned.
                        redMarks[i][j] = 1;
                    } else {
                        redMarks[i][j] = 0;
                    }
                }
            }
        }
    }

    /**
     * Same scheme as updateProximity94, for marker 43, written to yellowMarks.
     */
    public static void updateProximity43() {
        for (int i = 0; i < gridCells; i++) {
            for (int j = 0; j < gridCells; j++) {
                int type = board[i][j];
                // A cell holding 43 is itself searched, and away from row and column 0
                // hasNeighbourOfType counts the centre, so such a cell always gets 4.
                if (type != 0 && type != 16 && type != 43 && type != 164) {
                    yellowMarks[i][j] = 0;
                } else {
                    int marker = 43;
                    if (hasNeighbourOfType(marker, i, j)) {
                        yellowMarks[i][j] = 4;
                    } else if (hasNearTile(marker, i, j)) {
                        yellowMarks[i][j] = 3;
                    } else if (hasWideNeighbour(marker, i, j)) {
                        yellowMarks[i][j] = 2;
                    } else if (hasReachNeighbour(marker, i, j)) {
                        yellowMarks[i][j] = 1;
                    } else {
                        yellowMarks[i][j] = 0;
                    }
                }
            }
        }
    }

    /**
     * Same scheme again, for marker 44, written to pinkMarks.
     */
    public static void updateProximity44() {
        for (int i = 0; i < gridCells; i++) {
            for (int j = 0; j < gridCells; j++) {
                int type = board[i][j];
                // Cells holding 44 or 18 are searched as well as 0, 16 and 164; a 44 away from row
                // and column 0 gets 4 from its own cell.
                if (type != 0 && type != 16 && type != 44 && type != 18 && type != 164) {
                    pinkMarks[i][j] = 0;
                } else {
                    int marker = 44;
                    if (hasNeighbourOfType(marker, i, j)) {
                        pinkMarks[i][j] = 4;
                    } else if (hasNearTile(marker, i, j)) {
                        pinkMarks[i][j] = 3;
                    } else if (hasWideNeighbour(marker, i, j)) {
                        pinkMarks[i][j] = 2;
                    } else if (hasReachNeighbour(marker, i, j)) {
                        pinkMarks[i][j] = 1;
                    } else {
                        pinkMarks[i][j] = 0;
                    }
                }
            }
        }
    }
}
