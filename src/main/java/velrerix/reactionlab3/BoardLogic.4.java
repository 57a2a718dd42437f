package velrerix.reactionlab3;

/**
 * Per-tile simulation step and refresh pass of the board.
 */
public final class BoardLogic extends BoardBase {

    /**
     * Advances one tile at (y, x) by one step, chosen by the tile's current kind in grid. A break
     * anywhere inside a case ends the whole step for this tile, so only one movement happens per
     * call. Writes can reach neighbours up to seven tiles away, or the whole board in case 92.
     * Kinds not listed fall to default and stay unchanged.
     */
    private static void updateCell(int y, int x) {
        // The four neighbour indexes are computed before any bounds check. Each use below must be
        // guarded first: y > 0 for aboveRow, x > 0 for leftCol, and x < limit or y < limit for
        // rightCol and belowRow.
        int aboveRow = y - 1;
        int belowRow = y + 1;
        int leftCol = x - 1;
        int rightCol = x + 1;
        // The switch reads the kind once. Inner checks re-read grid[y][x], because an earlier step
        // in the same case may already have swapped or replaced the tile.
        switch (grid[y][x]) {
            case 3:
                if (grid[y][x] == 3) {
                    // roll is in 1..120. Only roll 1 (down) and roll 2 (up) pick a vertical move,
                    // so each has a 1-in-120 chance per step.
                    int roll = RandomSource.nextInt(120) + 1;
                    // Alternate right, down-bias, up-bias.
                    if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                            || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                        // This is a swap, not an overwrite: whatever was on the right moves into
                        // this cell, so no tile kind is lost.
                        grid[y][x] = grid[y][rightCol];
                        grid[y][rightCol] = 3;
                        break;
                    }
                    // A vertical attempt ends the step even when the target is not free. Roll 1 or
                    // 2 therefore never falls through to the wider right move below.
                    if (roll == 1) {
                        // The downward list is wider than the first right-move list; it also
                        // accepts 76, 73, 59 and 12.
                        if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9 || grid[belowRow][x] == 20
                                || grid[belowRow][x] == 24 || grid[belowRow][x] == 1 || grid[belowRow][x] == 76
                                || grid[belowRow][x] == 73 || grid[belowRow][x] == 59 || grid[belowRow][x] == 12)) {
                            grid[y][x] = grid[belowRow][x];
                            grid[belowRow][x] = 3;
                        }
                        break;
                    }
                    if (roll == 2) {
                        if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59 || grid[aboveRow][x] == 12)) {
                            grid[y][x] = grid[aboveRow][x];
                            grid[aboveRow][x] = 3;
                        }
                        break;
                    }
                    // The tile only reaches this point when the narrow right move was refused and
                    // roll was 3..120. It then tries again against a wider set of right-hand
                    // kinds.
                    if (grid[y][x] == 3) {
                        // rightType stays 0 at the right edge. The x < limit test on the next
                        // condition keeps that 0 from being treated as an empty cell.
                        int rightType = 0;
                        if (x < limit) {
                            rightType = grid[y][rightCol];
                        }
                        if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                || rightType == 59 || rightType == 72 || rightType == 73 || rightType == 76
                                || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 113
                                || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                || rightType == 47 || rightType == 48)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 3;
                        }
                    }
                }
                break;
            case 21:
                // The first group skips all neighbour scans when none of the listed kinds exist
                // anywhere on the board. Because of the ||, the branch is also taken when those
                // kinds exist but none is next to this tile. The hasNearType check for 11 uses a
                // different reach from the adjacency checks beside it.
                if (!presentKinds[1] && !presentKinds[36] && !presentKinds[73] && !presentKinds[76]
                        && !presentKinds[11] && !presentKinds[8]
                        || !BoardRules.hasAdjacentType(21, 1, y, x) && !BoardRules.hasAdjacentType(21, 36, y, x)
                        && !BoardRules.hasAdjacentType(21, 73, y, x) && !BoardRules.hasAdjacentType(21, 76, y, x)
                        && !BoardRules.hasNearType(21, 11, y, x) && !BoardRules.hasAdjacentType(21, 8, y, x)) {
                    // Neither 4 nor 5 is adjacent. Otherwise the tile skips movement and may paint
                    // 4 around itself (line 121).
                    if (!BoardRules.hasAdjacentType(21, 4, y, x) && !BoardRules.hasAdjacentType(21, 5, y, x)) {
                        // RandomSource.nextInt(2) == 1 makes this a 50% chance, and it applies
                        // only while some 96 is on the board. The arguments passed to hasWideType
                        // are Images.id and HeatFlag.id, not 21.
                        if (presentKinds[96] && RandomSource.nextInt(2) == 1
                                && BoardRules.hasWideType(Images.id, HeatFlag.id, y, x)) {
                            // Every flag below follows the same pattern: it is only ever set from
                            // 0 to 1 here and never reset in this file. Repeat events leave it at
                            // 1.
                            if (ScorchFlag.raised == 0) {
                                ScorchFlag.raised = 1;
                            }
                            grid[y][x] = SteamTile.id;
                            break;
                        }
                        if (grid[y][x] == 21 && grid[y][x] == 21) {
                            // roll is in 1..150, so each vertical move has a 1-in-150 chance.
                            int roll = RandomSource.nextInt(150) + 1;
                            if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9
                                    || grid[y][rightCol] == 20 || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 21;
                                break;
                            }
                            if (roll == 1) {
                                if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                        || grid[belowRow][x] == 20 || grid[belowRow][x] == 24
                                        || grid[y][rightCol] == 1)) {
                                    grid[y][x] = grid[belowRow][x];
                                    grid[belowRow][x] = 21;
                                }
                                break;
                            }
                            if (roll == 2) {
                                if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9
                                        || grid[aboveRow][x] == 20 || grid[aboveRow][x] == 24
                                        || grid[y][rightCol] == 1)) {
                                    grid[y][x] = grid[aboveRow][x];
                                    grid[aboveRow][x] = 21;
                                }
                                break;
                            }
                            if (grid[y][x] == 21) {
                                int rightType = 0;
                                if (x < limit) {
                                    rightType = grid[y][rightCol];
                                }
                                if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                        || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                        || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                        || rightType == 59 || rightType == 72 || rightType == 73 || rightType == 76
                                        || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 113
                                        || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                        || rightType == 47 || rightType == 48)) {
                                    grid[y][x] = grid[y][rightCol];
                                    grid[y][rightCol] = 21;
                                }
                            }
                        }
                        break;
                    }
                    // nextInt(25) + 1 == 1 is a 1-in-25 chance. In that case 4 is painted with
                    // brush size 2 around the tile. The tile itself does not move this step.
                    if (RandomSource.nextInt(25) + 1 == 1) {
                        BoardRules.paintBrush(4, y, x, 2);
                    }
                    break;
                }
                // Reached when a listed kind is both on the board and adjacent, judged by the
                // check at line 62. Kind 39 is painted with size 4 centred here, which may
                // overwrite this tile.
                BoardRules.paintBrush(39, y, x, 4);
                if (ShatterFlag.raised == 0) {
                    ShatterFlag.raised = 1;
                }
                break;
            case 22:
                // The global presentKinds test runs first, so the costly adjacency scans are
                // skipped when no trigger kind exists at all. The present list includes 88..91,
                // but only 4, 5, 6, 7, 10 and 26 are checked for adjacency.
                if ((presentKinds[4] || presentKinds[5] || presentKinds[6] || presentKinds[7] || presentKinds[10]
                        || presentKinds[26] || presentKinds[88] || presentKinds[89] || presentKinds[90]
                        || presentKinds[91])
                        && (BoardRules.hasAdjacentType(22, 4, y, x) || BoardRules.hasAdjacentType(22, 5, y, x)
                        || BoardRules.hasAdjacentType(22, 6, y, x) || BoardRules.hasAdjacentType(22, 7, y, x)
                        || BoardRules.hasAdjacentType(22, 10, y, x) || BoardRules.hasAdjacentType(22, 26, y, x))) {
                    // Order matters here. The 10x10 fill of 4 comes first, then a 4 brush, then a
                    // 12 brush of size 3, which overwrites the centre of the earlier fills.
                    BoardRules.fillRect(4, y, x, 10, 10);
                    BoardRules.paintBrush(4, y, x, 4);
                    BoardRules.paintBrush(12, y, x, 3);
                    if (SettleFlag.raised == 0) {
                        SettleFlag.raised = 1;
                    }
                }
                // A 1-in-10000 chance per step to turn into 58. This can happen in the same step
                // as the fill above.
                if (RandomSource.nextInt(10000) + 1 == 1) {
                    grid[y][x] = 58;
                    if (ExpiryFlag.raised == 0) {
                        ExpiryFlag.raised = 1;
                    }
                }
                // If the tile became 58 or was painted over above, no movement is attempted.
                if (grid[y][x] == 22 && grid[y][x] == 22) {
                    int roll = RandomSource.nextInt(150) + 1;
                    if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                            || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                        grid[y][x] = grid[y][rightCol];
                        grid[y][rightCol] = 22;
                        break;
                    }
                    if (roll == 1) {
                        if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9 || grid[belowRow][x] == 20
                                || grid[belowRow][x] == 24 || grid[belowRow][x] == 1 || grid[belowRow][x] == 76
                                || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                            grid[y][x] = grid[belowRow][x];
                            grid[belowRow][x] = 22;
                        }
                        break;
                    }
                    if (roll == 2) {
                        if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                            grid[y][x] = grid[aboveRow][x];
                            grid[aboveRow][x] = 22;
                        }
                        break;
                    }
                    if (grid[y][x] == 22) {
                        int rightType = 0;
                        if (x < limit) {
                            rightType = grid[y][rightCol];
                        }
                        if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                || rightType == 59 || rightType == 72 || rightType == 73 || rightType == 76
                                || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 113
                                || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                || rightType == 47 || rightType == 48)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 22;
                        }
                    }
                }
                break;
            case 56:
                {
                    // roll is in 1..30 and is shared by the conversions and the vertical moves. A
                    // roll of 1 or 2 satisfies both conversion thresholds, so a 56 that converts
                    // cannot also take a vertical move.
                    int roll = RandomSource.nextInt(30) + 1;
                    // roll < 15 means 14 out of 30. The 57 conversion needs a 1, 76 or 73
                    // somewhere on the board and within hasWideType reach.
                    if (roll < 15 && (presentKinds[1] || presentKinds[76] || presentKinds[73])
                            && (BoardRules.hasWideType(56, 1, y, x) || BoardRules.hasWideType(56, 76, y, x)
                            || BoardRules.hasWideType(56, 73, y, x))) {
                        grid[y][x] = 57;
                    }
                    // roll < 8 means 7 out of 30. This check runs after the 57 check and can
                    // override it to 71 on the same step.
                    if (roll < 8 && (presentKinds[17] || presentKinds[30] || presentKinds[112])
                            && (BoardRules.hasWideType(56, 17, y, x) || BoardRules.hasWideType(56, 30, y, x)
                            || BoardRules.hasWideType(56, 112, y, x))) {
                        grid[y][x] = 71;
                    }
                    // Movement only happens while the tile is still 56 after the conversions.
                    if (grid[y][x] == 56) {
                        if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                                || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 56;
                            break;
                        }
                        if (roll == 1) {
                            if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                    || grid[belowRow][x] == 20 || grid[belowRow][x] == 24 || grid[belowRow][x] == 1
                                    || grid[belowRow][x] == 76 || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                grid[y][x] = grid[belowRow][x];
                                grid[belowRow][x] = 56;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                    || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                    || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                grid[y][x] = grid[aboveRow][x];
                                grid[aboveRow][x] = 56;
                            }
                            break;
                        }
                        if (grid[y][x] == 56) {
                            int rightType = 0;
                            if (x < limit) {
                                rightType = grid[y][rightCol];
                            }
                            if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                    || rightType == 59 || rightType == 72 || rightType == 73 || rightType == 76
                                    || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 113
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 56;
                            }
                        }
                    }
                    break;
                }
            case 57:
                // reactNeighbors is only called while some 55 is on the board. It may replace this
                // tile, so the kind is checked again below.
                if (presentKinds[55]) {
                    BoardRules.reactNeighbors(57, y, x);
                }
                if (grid[y][x] == 57) {
                    if (Tile57Flag.raised == 0) {
                        Tile57Flag.raised = 1;
                    }
                    // roll is in 1..7, so each vertical move has a 1-in-7 chance, much more often
                    // than most other kinds.
                    int roll = RandomSource.nextInt(7) + 1;
                    // A 1-in-70 chance to revert to 56, but only when no 1, 76 or 73 is within
                    // hasWideType reach. The move checks that follow still run on the same step,
                    // and they place 57, not 56, in the target cell.
                    if (RandomSource.nextInt(70) + 1 == 1 && !BoardRules.hasWideType(57, 1, y, x)
                            && !BoardRules.hasWideType(57, 76, y, x) && !BoardRules.hasWideType(57, 73, y, x)) {
                        grid[y][x] = 56;
                    }
                    if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                            || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                        grid[y][x] = grid[y][rightCol];
                        grid[y][rightCol] = 57;
                        break;
                    }
                    if (roll == 1) {
                        if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9 || grid[belowRow][x] == 20
                                || grid[belowRow][x] == 24 || grid[belowRow][x] == 1 || grid[belowRow][x] == 76
                                || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                            grid[y][x] = grid[belowRow][x];
                            grid[belowRow][x] = 57;
                        }
                        break;
                    }
                    if (roll == 2) {
                        if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                            grid[y][x] = grid[aboveRow][x];
                            grid[aboveRow][x] = 57;
                        }
                        break;
                    }
                    if (grid[y][x] == 57) {
                        int rightType = 0;
                        if (x < limit) {
                            rightType = grid[y][rightCol];
                        }
                        if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                || rightType == 59 || rightType == 72 || rightType == 73 || rightType == 76
                                || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 113
                                || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                || rightType == 47 || rightType == 48)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 57;
                        }
                    }
                }
                break;
            case 60:
                {
                    // Reacts only when a 59 is adjacent. One time in four it fills a diamond of
                    // radius 4 with 60, then a radius-3 diamond of 59 over it. Otherwise it fills
                    // a radius-3 diamond of 62. Tiles in exceptTiles are passed through to
                    // fillDiamondExcept each time.
                    if (presentKinds[59] && BoardRules.hasAdjacentType(60, 59, y, x)) {
                        if (RandomSource.nextInt(4) + 1 == 1) {
                            BoardRules.fillDiamondExcept(60, y, x, 4, exceptTiles);
                            BoardRules.fillDiamondExcept(59, y, x, 3, exceptTiles);
                            if (ForkFlag.raised == 0) {
                                ForkFlag.raised = 1;
                            }
                        } else {
                            BoardRules.fillDiamondExcept(62, y, x, 3, exceptTiles);
                        }
                    }
                    // roll is in 1..14. It is drawn after the reaction, and movement is skipped if
                    // the reaction replaced this cell.
                    int roll = RandomSource.nextInt(14) + 1;
                    if (grid[y][x] == 60) {
                        if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                                || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 60;
                            break;
                        }
                        if (roll == 1) {
                            if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                    || grid[belowRow][x] == 20 || grid[belowRow][x] == 24 || grid[belowRow][x] == 1
                                    || grid[belowRow][x] == 76 || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                grid[y][x] = grid[belowRow][x];
                                grid[belowRow][x] = 60;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                    || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                    || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                grid[y][x] = grid[aboveRow][x];
                                grid[aboveRow][x] = 60;
                            }
                            break;
                        }
                        if (grid[y][x] == 60) {
                            int rightType = 0;
                            if (x < limit) {
                                rightType = grid[y][rightCol];
                            }
                            if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                    || rightType == 59 || rightType == 72 || rightType == 73 || rightType == 76
                                    || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 113
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 60;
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
                if (RandomSource.nextInt(14) + 1 == 1) {
                    grid[y][x] = 0;
                }
                break;
            case 71:
                // The 71 right move does not break. The reaction checks below still run when a
                // swap happened, as long as the cell holds 71 again after the swap.
                if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                        || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                    grid[y][x] = grid[y][rightCol];
                    grid[y][rightCol] = 71;
                }
                if (grid[y][x] == 71) {
                    // chance is in 0..79, so chance == 1 is a 1-in-80 chance.
                    int chance = RandomSource.nextInt(80);
                    if (Tile71Flag.raised == 0) {
                        Tile71Flag.raised = 1;
                    }
                    if (chance == 1 && !BoardRules.hasWideType(71, 17, y, x) && !BoardRules.hasWideType(71, 30, y, x)) {
                        grid[y][x] = 56;
                        break;
                    }
                    // && binds tighter than ||. The chance < 40 gate applies only to the 4 test; a
                    // 5 or 6 within reach converts to 1 regardless of chance.
                    if (chance < 40 && BoardRules.hasWideType(71, 4, y, x) || BoardRules.hasWideType(71, 5, y, x)
                            || BoardRules.hasWideType(71, 6, y, x)) {
                        grid[y][x] = 1;
                        break;
                    }
                    // This is only reached when the line-386 test failed. Under the same
                    // precedence, that leaves 40 <= chance < 50 with a 4 in reach.
                    if (chance < 50 && BoardRules.hasWideType(71, 4, y, x) || BoardRules.hasWideType(71, 5, y, x)
                            || BoardRules.hasWideType(71, 6, y, x)) {
                        grid[y][x] = 56;
                    }
                }
                break;
            case 75:
                {
                    // roll is in 1..5, and rolls 1..4 each pick one side. On a roll of 5, no
                    // conversion is attempted.
                    int roll = RandomSource.nextInt(5) + 1;
                    // Turn a neighbouring 1 into 76, consuming this tile.
                    if (roll == 1 && y > 0 && grid[aboveRow][x] == 1) {
                        grid[aboveRow][x] = 76;
                        grid[y][x] = 0;
                    } else if (roll == 2 && x > 0 && grid[y][leftCol] == 1) {
                        grid[y][leftCol] = 76;
                        grid[y][x] = 0;
                    } else if (roll == 3 && y < size - 1 && grid[belowRow][x] == 1) {
                        grid[belowRow][x] = 76;
                        grid[y][x] = 0;
                    } else if (roll == 4 && x < size - 1 && grid[y][rightCol] == 1) {
                        grid[y][rightCol] = 76;
                        grid[y][x] = 0;
                    }
                    // If the tile was consumed, the cell is now 0 and movement is skipped. The
                    // same roll still selects the vertical move below: roll 1 tries down and roll
                    // 2 tries up.
                    if (grid[y][x] == 75) {
                        // Unlike most kinds, 75 can also swap directly right into a 76.
                        if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                                || grid[y][rightCol] == 24 || grid[y][rightCol] == 1 || grid[y][rightCol] == 76)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 75;
                            break;
                        }
                        if (roll == 1) {
                            if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                    || grid[belowRow][x] == 20 || grid[belowRow][x] == 24 || grid[belowRow][x] == 1
                                    || grid[belowRow][x] == 76 || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                grid[y][x] = grid[belowRow][x];
                                grid[belowRow][x] = 75;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                    || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                    || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                grid[y][x] = grid[aboveRow][x];
                                grid[aboveRow][x] = 75;
                            }
                            break;
                        }
                        if (grid[y][x] == 75) {
                            int rightType = 0;
                            if (x < limit) {
                                rightType = grid[y][rightCol];
                            }
                            if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                    || rightType == 59 || rightType == 72 || rightType == 113 || rightType == 73
                                    || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 70
                                    || rightType == 147 || rightType == 45 || rightType == 46 || rightType == 47
                                    || rightType == 48)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 75;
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
                if (DeconvertFlag.raised == 0) {
                    DeconvertFlag.raised = 1;
                }
                // Revert converted tiles across the whole board.
                for (int row = 0; row < size; row++) {
                    for (int col = 0; col < size; col++) {
                        // The checks run one after another on the same cell. A later check sees
                        // the value written by an earlier one. None of the output values (102, 2,
                        // 0, 150, 164, 192) appears in a later input list, so each cell changes at
                        // most once.
                        if (grid[row][col] == 98 || grid[row][col] == 99 || grid[row][col] == 100
                                || grid[row][col] == 101 || grid[row][col] == 138 || grid[row][col] == 139
                                || grid[row][col] == 140 || grid[row][col] == 141) {
                            grid[row][col] = 102;
                            if (BlastFlag.raised == 0) {
                                BlastFlag.raised = 1;
                            }
                        }
                        if (grid[row][col] == 88 || grid[row][col] == 89 || grid[row][col] == 91
                                || grid[row][col] == 90 || grid[row][col] == 26) {
                            grid[row][col] = 2;
                            if (SiltRevertFlag.raised == 0) {
                                SiltRevertFlag.raised = 1;
                            }
                        }
                        if (grid[row][col] == 151) {
                            grid[row][col] = 0;
                        }
                        if (grid[row][col] == 152) {
                            grid[row][col] = 150;
                        }
                        if (grid[row][col] == 167 || grid[row][col] == 168 || grid[row][col] == 165
                                || grid[row][col] == 166) {
                            grid[row][col] = 164;
                        }
                        if (grid[row][col] == 171 || grid[row][col] == 170 || grid[row][col] == 169
                                || grid[row][col] == 172) {
                            grid[row][col] = 0;
                        }
                        if (grid[row][col] == 193 || grid[row][col] == 194 || grid[row][col] == 196
                                || grid[row][col] == 195) {
                            grid[row][col] = 192;
                        }
                    }
                }
                // cooldown is set to 5 only when it is already 0, so a cooldown in progress is not
                // extended.
                if (cooldown == 0) {
                    cooldown = 5;
                }
                // Each offset brush is guarded so that its centre stays on the board. For example,
                // x > 3 keeps x - 4 >= 0, and x < size - 4 keeps x + 4 <= size - 1. The brush's
                // radius of 5 may still reach past the edge, and that is left to paintBrush.
                if (x > 3) {
                    BoardRules.paintBrush(10, y, x - 4, 5);
                }
                if (y > 3) {
                    BoardRules.paintBrush(10, y - 4, x, 5);
                }
                if (y < size - 4) {
                    BoardRules.paintBrush(10, y + 4, x, 5);
                }
                if (x < size - 4) {
                    BoardRules.paintBrush(10, y, x + 4, 5);
                }
                if (x > 5 && y > 5) {
                    BoardRules.paintBrush(10, y - 6, x - 6, 5);
                }
                if (y > 5 && x < size - 6) {
                    BoardRules.paintBrush(10, y - 6, x + 6, 5);
                }
                if (y < size - 6 && x > 5) {
                    BoardRules.paintBrush(10, y + 6, x - 6, 5);
                }
                if (x < size - 6 && y < size - 6) {
                    BoardRules.paintBrush(10, y + 6, x + 6, 5);
                }
                if (x > 6) {
                    BoardRules.paintBrush(10, y, x - 7, 5);
                }
                if (y > 6) {
                    BoardRules.paintBrush(10, y - 7, x, 5);
                }
                if (y < size - 7) {
                    BoardRules.paintBrush(10, y + 7, x, 5);
                }
                if (x < size - 7) {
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
                    int chance = RandomSource.nextInt(7);
                    // The same pattern as case 21: a global presence test, or'ed with a near-reach
                    // test. If neither holds, the tile falls through to become 94 at line 615.
                    if (!presentKinds[4] && !presentKinds[5] && !presentKinds[6] && !presentKinds[7]
                            && !presentKinds[12] && !presentKinds[10] && !presentKinds[88] && !presentKinds[89]
                            && !presentKinds[91] && !presentKinds[90] && !presentKinds[64]
                            || !BoardRules.hasNearType(93, 4, y, x) && !BoardRules.hasNearType(93, 5, y, x)
                            && !BoardRules.hasNearType(93, 6, y, x) && !BoardRules.hasNearType(93, 7, y, x)
                            && !BoardRules.hasNearType(93, 12, y, x) && !BoardRules.hasNearType(93, 10, y, x)
                            && !BoardRules.hasNearType(93, 88, y, x) && !BoardRules.hasNearType(93, 89, y, x)
                            && !BoardRules.hasNearType(93, 90, y, x) && !BoardRules.hasNearType(93, 91, y, x)
                            && !BoardRules.hasNearType(93, 64, y, x)) {
                        if (chance == 1 && BoardRules.hasWideType(93, 108, y, x)) {
                            grid[y][x] = 110;
                            if (Tile110Flag.raised == 0) {
                                Tile110Flag.raised = 1;
                            }
                            break;
                        }
                        if (grid[y][x] == 93) {
                            // roll is in 1..25, so each vertical move has a 1-in-25 chance.
                            int roll = RandomSource.nextInt(25) + 1;
                            if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9
                                    || grid[y][rightCol] == 20 || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 93;
                                break;
                            }
                            if (roll == 1) {
                                if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                        || grid[belowRow][x] == 20 || grid[belowRow][x] == 24
                                        || grid[belowRow][x] == 1 || grid[belowRow][x] == 76
                                        || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                    grid[y][x] = grid[belowRow][x];
                                    grid[belowRow][x] = 93;
                                }
                                break;
                            }
                            if (roll == 2) {
                                if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9
                                        || grid[aboveRow][x] == 20 || grid[aboveRow][x] == 24
                                        || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                        || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                    grid[y][x] = grid[aboveRow][x];
                                    grid[aboveRow][x] = 93;
                                }
                                break;
                            }
                            if (grid[y][x] == 93) {
                                int rightType = 0;
                                if (x < limit) {
                                    rightType = grid[y][rightCol];
                                }
                                if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                        || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                        || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                        || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                        || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                        || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                        || rightType == 47 || rightType == 48)) {
                                    grid[y][x] = grid[y][rightCol];
                                    grid[y][rightCol] = 93;
                                }
                            }
                        }
                        break;
                    }
                    grid[y][x] = 94;
                    if (Tile94Flag.raised == 0) {
                        Tile94Flag.raised = 1;
                    }
                    break;
                }
            case 94:
                {
                    // chance is in 0..499. Values 0..2 revert to 93 (3 in 500), and 3 clears the
                    // cell (1 in 500). Otherwise the tile moves.
                    int chance = RandomSource.nextInt(500);
                    if (chance <= 2) {
                        grid[y][x] = 93;
                        break;
                    }
                    if (chance == 3) {
                        grid[y][x] = 0;
                        break;
                    }
                    if (grid[y][x] == 94) {
                        int roll = RandomSource.nextInt(25) + 1;
                        if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                                || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 94;
                            break;
                        }
                        if (roll == 1) {
                            if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                    || grid[belowRow][x] == 20 || grid[belowRow][x] == 24 || grid[belowRow][x] == 1
                                    || grid[belowRow][x] == 76 || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                grid[y][x] = grid[belowRow][x];
                                grid[belowRow][x] = 94;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                    || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                    || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                grid[y][x] = grid[aboveRow][x];
                                grid[aboveRow][x] = 94;
                            }
                            break;
                        }
                        if (grid[y][x] == 94) {
                            int rightType = 0;
                            if (x < limit) {
                                rightType = grid[y][rightCol];
                            }
                            if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 94;
                            }
                        }
                    }
                    break;
                }
            case 95:
                {
                    // roll (1..6) drives movement. heatRoll (1..20) drives the reaction, so the
                    // two outcomes do not depend on each other.
                    int roll = RandomSource.nextInt(6) + 1;
                    int heatRoll = RandomSource.nextInt(20) + 1;
                    // The reaction needs heatRoll >= 17, which is 4 out of 20. heatRoll 18..20
                    // gives 16 (3 in 20), and heatRoll 17 clears the cell (1 in 20).
                    if (heatRoll >= 17 && (presentKinds[4] || presentKinds[5] || presentKinds[6] || presentKinds[7]
                            || presentKinds[12] || presentKinds[64])
                            && (BoardRules.hasNearType(95, 4, y, x) || BoardRules.hasNearType(95, 5, y, x)
                            || BoardRules.hasNearType(95, 6, y, x) || BoardRules.hasNearType(95, 7, y, x)
                            || BoardRules.hasNearType(95, 12, y, x) || BoardRules.hasNearType(95, 64, y, x))) {
                        if (heatRoll >= 18) {
                            grid[y][x] = 16;
                            if (Tile95Flag.raised == 0) {
                                Tile95Flag.raised = 1;
                            }
                        } else {
                            grid[y][x] = 0;
                        }
                    }
                    if (grid[y][x] == 95) {
                        if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                                || grid[y][rightCol] == 24 || grid[y][rightCol] == 1 || grid[y][rightCol] == 76)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 95;
                            break;
                        }
                        if (roll == 1) {
                            if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                    || grid[belowRow][x] == 20 || grid[belowRow][x] == 24 || grid[belowRow][x] == 1
                                    || grid[belowRow][x] == 76 || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                grid[y][x] = grid[belowRow][x];
                                grid[belowRow][x] = 95;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                    || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                    || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                grid[y][x] = grid[aboveRow][x];
                                grid[aboveRow][x] = 95;
                            }
                            break;
                        }
                        if (grid[y][x] == 95) {
                            int rightType = 0;
                            if (x < limit) {
                                rightType = grid[y][rightCol];
                            }
                            if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 70
                                    || rightType == 147 || rightType == 45 || rightType == 46 || rightType == 47
                                    || rightType == 48)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 95;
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
                    int roll = RandomSource.nextInt(120) + 1;
                    if (!presentKinds[4] && !presentKinds[5] && !presentKinds[6] && !presentKinds[7]
                            && !presentKinds[12] && !presentKinds[64]
                            || !BoardRules.hasAdjacentType(96, 4, y, x) && !BoardRules.hasAdjacentType(96, 5, y, x)
                            && !BoardRules.hasAdjacentType(96, 6, y, x) && !BoardRules.hasAdjacentType(96, 7, y, x)
                            && !BoardRules.hasAdjacentType(96, 12, y, x) && !BoardRules.hasAdjacentType(96, 64, y, x)) {
                        // The hasWideType arguments are HeatFlag.id and Images.id, not 96. Case 21
                        // uses the same two ids in the reverse order.
                        if (roll > 80 && BoardRules.hasWideType(HeatFlag.id, Images.id, y, x)) {
                            if (ScorchFlag.raised == 0) {
                                ScorchFlag.raised = 1;
                            }
                            grid[y][x] = SteamTile.id;
                            break;
                        }
                        // This check is only reached when the steam conversion did not happen on
                        // this step.
                        if (roll > 80 && (BoardRules.hasWideType(HeatFlag.id, SoakSourceA.id, y, x)
                                || BoardRules.hasWideType(HeatFlag.id, SoakSourceB.id, y, x))) {
                            if (SeepFlag.raised == 0) {
                                SeepFlag.raised = 1;
                            }
                            grid[y][x] = SoakedTile.id;
                            break;
                        }
                        if (grid[y][x] == 96) {
                            if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9
                                    || grid[y][rightCol] == 20 || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 96;
                                break;
                            }
                            if (roll == 1) {
                                if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                        || grid[belowRow][x] == 20 || grid[belowRow][x] == 24
                                        || grid[belowRow][x] == 1 || grid[belowRow][x] == 76
                                        || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                    grid[y][x] = grid[belowRow][x];
                                    grid[belowRow][x] = 96;
                                }
                                break;
                            }
                            if (roll == 2) {
                                if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9
                                        || grid[aboveRow][x] == 20 || grid[aboveRow][x] == 24
                                        || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                        || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                    grid[y][x] = grid[aboveRow][x];
                                    grid[aboveRow][x] = 96;
                                }
                                break;
                            }
                            if (grid[y][x] == 96) {
                                int rightType = 0;
                                if (x < limit) {
                                    rightType = grid[y][rightCol];
                                }
                                if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                        || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                        || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                        || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                        || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                        || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                        || rightType == 47 || rightType == 48)) {
                                    grid[y][x] = grid[y][rightCol];
                                    grid[y][rightCol] = 96;
                                }
                            }
                        }
                        break;
                    }
                    // Reached when a listed trigger kind exists and is adjacent. The tile becomes
                    // 97 and does not move on this step.
                    grid[y][x] = 97;
                    if (Tile97Flag.raised == 0) {
                        Tile97Flag.raised = 1;
                    }
                    break;
                }
            case 97:
                {
                    // chance is in 0..599. Below 250 (250 in 600), the left neighbour is
                    // overwritten with 4, unless it is 96 or 97 itself.
                    int chance = RandomSource.nextInt(600);
                    if (chance < 250 && x > 0 && grid[y][leftCol] != 96 && grid[y][leftCol] != 97) {
                        grid[y][leftCol] = 4;
                    }
                    // chance == 1 also falls inside chance < 250, so on that step the left cell is
                    // painted and then this cell is cleared.
                    if (chance == 1) {
                        grid[y][x] = 0;
                    }
                    // This check runs after the clear at line 820. A cleared cell with a trigger
                    // in reach becomes 96 again, so the clear is undone on that step.
                    if (BoardRules.hasWideType(97, 1, y, x) || BoardRules.hasWideType(97, 73, y, x)
                            || BoardRules.hasWideType(97, 76, y, x) || BoardRules.hasNearType(97, 56, y, x)
                            || BoardRules.hasNearType(97, 95, y, x) || BoardRules.hasNearType(97, 60, y, x)
                            || BoardRules.hasNearType(97, 3, y, x)) {
                        grid[y][x] = 96;
                        if (RevertFlag.raised == 0) {
                            RevertFlag.raised = 1;
                        }
                    }
                    if (grid[y][x] == 97) {
                        int roll = RandomSource.nextInt(25) + 1;
                        if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                                || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 97;
                            break;
                        }
                        if (roll == 1) {
                            if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                    || grid[belowRow][x] == 20 || grid[belowRow][x] == 24 || grid[belowRow][x] == 1
                                    || grid[belowRow][x] == 76 || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                grid[y][x] = grid[belowRow][x];
                                grid[belowRow][x] = 97;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                    || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                    || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                grid[y][x] = grid[aboveRow][x];
                                grid[aboveRow][x] = 97;
                            }
                            break;
                        }
                        if (grid[y][x] == 97) {
                            int rightType = 0;
                            if (x < limit) {
                                rightType = grid[y][rightCol];
                            }
                            if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 97;
                            }
                        }
                    }
                    break;
                }
            case 108:
                {
                    // chance is in 0..6. chance 1 needs a 93 in reach and gives 110. chance 2
                    // needs a 115 in reach and gives 117. Each has a 1-in-7 chance.
                    int chance = RandomSource.nextInt(7);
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
                            grid[y][x] = 110;
                            if (Tile110Flag.raised == 0) {
                                Tile110Flag.raised = 1;
                            }
                            break;
                        }
                        if (chance == 2 && BoardRules.hasWideType(108, 115, y, x)) {
                            grid[y][x] = 117;
                            if (Tile117Flag.raised == 0) {
                                Tile117Flag.raised = 1;
                            }
                            break;
                        }
                        if (grid[y][x] == 108) {
                            // roll is in 1..8, so each vertical move has a 1-in-8 chance.
                            int roll = RandomSource.nextInt(8) + 1;
                            if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9
                                    || grid[y][rightCol] == 20 || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 108;
                                break;
                            }
                            if (roll == 1) {
                                if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                        || grid[belowRow][x] == 20 || grid[belowRow][x] == 24
                                        || grid[belowRow][x] == 1 || grid[belowRow][x] == 76
                                        || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                    grid[y][x] = grid[belowRow][x];
                                    grid[belowRow][x] = 108;
                                }
                                break;
                            }
                            if (roll == 2) {
                                if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9
                                        || grid[aboveRow][x] == 20 || grid[aboveRow][x] == 24
                                        || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                        || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                    grid[y][x] = grid[aboveRow][x];
                                    grid[aboveRow][x] = 108;
                                }
                                break;
                            }
                            if (grid[y][x] == 108) {
                                int rightType = 0;
                                if (x < limit) {
                                    rightType = grid[y][rightCol];
                                }
                                if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                        || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                        || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                        || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                        || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                        || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                        || rightType == 47 || rightType == 48)) {
                                    grid[y][x] = grid[y][rightCol];
                                    grid[y][rightCol] = 108;
                                }
                            }
                        }
                        break;
                    }
                    grid[y][x] = 109;
                    if (Tile109Flag.raised == 0) {
                        Tile109Flag.raised = 1;
                    }
                    break;
                }
            case 109:
                {
                    // chance is in 0..599. Above 80 (519 in 600), 4 is painted around the tile and
                    // the centre is written back to 109, so the brush cannot erase it. At 20 or
                    // below (21 in 600), the cell clears. Values 21..80 do neither.
                    int chance = RandomSource.nextInt(600);
                    if (chance > 80) {
                        // The x > 3 guard keeps the x - 3 centre on the board.
                        if (x > 3) {
                            BoardRules.paintBrush(4, y, x - 3, 3);
                        }
                        BoardRules.paintBrush(4, y, x, 2);
                        grid[y][x] = 109;
                    }
                    if (chance <= 20) {
                        grid[y][x] = 0;
                    }
                    // Checked after the clear, so a nearby trigger can bring a cleared cell back
                    // as 108.
                    if (BoardRules.hasWideType(109, 1, y, x) || BoardRules.hasWideType(109, 73, y, x)
                            || BoardRules.hasWideType(109, 76, y, x) || BoardRules.hasNearType(109, 56, y, x)
                            || BoardRules.hasNearType(109, 95, y, x) || BoardRules.hasNearType(109, 60, y, x)
                            || BoardRules.hasNearType(109, 3, y, x)) {
                        grid[y][x] = 108;
                        if (RevertFlag.raised == 0) {
                            RevertFlag.raised = 1;
                        }
                    }
                    if (grid[y][x] == 109) {
                        int roll = RandomSource.nextInt(10) + 1;
                        if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                                || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 109;
                            break;
                        }
                        if (roll == 1) {
                            if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                    || grid[belowRow][x] == 20 || grid[belowRow][x] == 24 || grid[belowRow][x] == 1
                                    || grid[belowRow][x] == 76 || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                grid[y][x] = grid[belowRow][x];
                                grid[belowRow][x] = 109;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                    || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                    || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                grid[y][x] = grid[aboveRow][x];
                                grid[aboveRow][x] = 109;
                            }
                            break;
                        }
                        if (grid[y][x] == 109) {
                            int rightType = 0;
                            if (x < limit) {
                                rightType = grid[y][rightCol];
                            }
                            if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 109;
                            }
                        }
                    }
                    break;
                }
            case 110:
                // Any listed kind being adjacent turns 110 into 111 at line 1073, with no random
                // chance. Unlike cases 108 and 117, 64 has no exception here.
                if (!BoardRules.hasAdjacentType(110, 4, y, x) && !BoardRules.hasAdjacentType(110, 5, y, x)
                        && !BoardRules.hasAdjacentType(110, 6, y, x) && !BoardRules.hasAdjacentType(110, 7, y, x)
                        && !BoardRules.hasAdjacentType(110, 10, y, x) && !BoardRules.hasAdjacentType(110, 88, y, x)
                        && !BoardRules.hasAdjacentType(110, 89, y, x) && !BoardRules.hasAdjacentType(110, 90, y, x)
                        && !BoardRules.hasAdjacentType(110, 91, y, x) && !BoardRules.hasAdjacentType(110, 12, y, x)
                        && !BoardRules.hasAdjacentType(110, 64, y, x)) {
                    if (grid[y][x] == 110) {
                        int roll = RandomSource.nextInt(6) + 1;
                        if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                                || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 110;
                            break;
                        }
                        if (roll == 1) {
                            if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                    || grid[belowRow][x] == 20 || grid[belowRow][x] == 24 || grid[belowRow][x] == 1
                                    || grid[belowRow][x] == 76 || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                grid[y][x] = grid[belowRow][x];
                                grid[belowRow][x] = 110;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                    || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                    || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                grid[y][x] = grid[aboveRow][x];
                                grid[aboveRow][x] = 110;
                            }
                            break;
                        }
                        if (grid[y][x] == 110) {
                            int rightType = 0;
                            if (x < limit) {
                                rightType = grid[y][rightCol];
                            }
                            if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 110;
                            }
                        }
                    }
                    break;
                }
                grid[y][x] = 111;
                if (Tile111Flag.raised == 0) {
                    Tile111Flag.raised = 1;
                }
                break;
            case 115:
                // Same shape as case 93: a global presence test, or'ed with an adjacency test. If
                // neither holds, the else branch turns the tile into Tile115Variant.id (1 in 10)
                // or 116.
                if (!presentKinds[4] && !presentKinds[5] && !presentKinds[6] && !presentKinds[7] && !presentKinds[12]
                        && !presentKinds[64] && !presentKinds[77] && !presentKinds[83]
                        || !BoardRules.hasAdjacentType(115, 4, y, x) && !BoardRules.hasAdjacentType(115, 5, y, x)
                        && !BoardRules.hasAdjacentType(115, 6, y, x) && !BoardRules.hasAdjacentType(115, 7, y, x)
                        && !BoardRules.hasAdjacentType(115, 12, y, x) && !BoardRules.hasAdjacentType(115, 64, y, x)
                        && !BoardRules.hasAdjacentType(115, 77, y, x) && !BoardRules.hasAdjacentType(115, 83, y, x)) {
                    // Adjacency to 116 takes priority. It gives 119 and raises Tile116Flag, not a
                    // flag of its own.
                    if (BoardRules.hasAdjacentType(115, 116, y, x)) {
                        grid[y][x] = 119;
                        if (Tile116Flag.raised == 0) {
                            Tile116Flag.raised = 1;
                        }
                    } else if (presentKinds[108] && RandomSource.nextInt(6) == 1
                            && BoardRules.hasWideType(115, 108, y, x)) {
                        grid[y][x] = 117;
                        if (Tile117Flag.raised == 0) {
                            Tile117Flag.raised = 1;
                        }
                    }
                } else {
                    if (RandomSource.nextInt(10) == 1) {
                        grid[y][x] = Tile115Variant.id;
                    } else {
                        grid[y][x] = 116;
                    }
                    if (Tile116Flag.raised == 0) {
                        Tile116Flag.raised = 1;
                    }
                }
                if (grid[y][x] == 115) {
                    // roll is in 1..35, so each vertical move has a 1-in-35 chance.
                    int roll = RandomSource.nextInt(35) + 1;
                    if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                            || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                        grid[y][x] = grid[y][rightCol];
                        grid[y][rightCol] = 115;
                        break;
                    }
                    if (roll == 1) {
                        if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9 || grid[belowRow][x] == 20
                                || grid[belowRow][x] == 24 || grid[belowRow][x] == 1 || grid[belowRow][x] == 76
                                || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                            grid[y][x] = grid[belowRow][x];
                            grid[belowRow][x] = 115;
                        }
                        break;
                    }
                    if (roll == 2) {
                        if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                            grid[y][x] = grid[aboveRow][x];
                            grid[aboveRow][x] = 115;
                        }
                        break;
                    }
                    if (grid[y][x] == 115) {
                        int rightType = 0;
                        if (x < limit) {
                            rightType = grid[y][rightCol];
                        }
                        if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                || rightType == 59 || rightType == 72 || rightType == 73 || rightType == 76
                                || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 113
                                || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                || rightType == 47 || rightType == 48)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 115;
                        }
                    }
                }
                break;
            case 116:
                {
                    int chance = RandomSource.nextInt(600);
                    // Same left-painting rule as case 97, with 250 in 600. The left cell is not
                    // overwritten when it is 96 or 116.
                    if (chance < 250 && x > 0 && grid[y][leftCol] != 96 && grid[y][leftCol] != 116) {
                        grid[y][leftCol] = 4;
                    }
                    if (chance == 1) {
                        grid[y][x] = 0;
                    }
                    // A trigger in reach turns 116 into 96, not 115.
                    if (BoardRules.hasWideType(116, 1, y, x) || BoardRules.hasWideType(116, 73, y, x)
                            || BoardRules.hasWideType(116, 76, y, x) || BoardRules.hasNearType(116, 56, y, x)
                            || BoardRules.hasNearType(116, 95, y, x) || BoardRules.hasNearType(116, 60, y, x)
                            || BoardRules.hasNearType(116, 3, y, x)) {
                        grid[y][x] = 96;
                        if (RevertFlag.raised == 0) {
                            RevertFlag.raised = 1;
                        }
                    }
                    if (grid[y][x] == 116) {
                        // roll is in 1..4, so each vertical move has a 1-in-4 chance, the most
                        // frequent among the moving kinds.
                        int roll = RandomSource.nextInt(4) + 1;
                        if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                                || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 116;
                            break;
                        }
                        if (roll == 1) {
                            if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                    || grid[belowRow][x] == 20 || grid[belowRow][x] == 24 || grid[belowRow][x] == 1
                                    || grid[belowRow][x] == 76 || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                grid[y][x] = grid[belowRow][x];
                                grid[belowRow][x] = 116;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                    || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                    || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                grid[y][x] = grid[aboveRow][x];
                                grid[aboveRow][x] = 116;
                            }
                            break;
                        }
                        if (grid[y][x] == 116) {
                            int rightType = 0;
                            if (x < limit) {
                                rightType = grid[y][rightCol];
                            }
                            if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 45
                                    || rightType == 46 || rightType == 47 || rightType == 48)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 116;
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
                    if (grid[y][x] == 117) {
                        int roll = RandomSource.nextInt(8) + 1;
                        if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                                || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 117;
                            break;
                        }
                        if (roll == 1) {
                            if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                    || grid[belowRow][x] == 20 || grid[belowRow][x] == 24 || grid[belowRow][x] == 1
                                    || grid[belowRow][x] == 76 || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                grid[y][x] = grid[belowRow][x];
                                grid[belowRow][x] = 117;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                    || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                    || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                grid[y][x] = grid[aboveRow][x];
                                grid[aboveRow][x] = 117;
                            }
                            break;
                        }
                        if (grid[y][x] == 117) {
                            int rightType = 0;
                            if (x < limit) {
                                rightType = grid[y][rightCol];
                            }
                            if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 117;
                            }
                        }
                    }
                    break;
                }
                grid[y][x] = 118;
                if (Tile118Flag.raised == 0) {
                    Tile118Flag.raised = 1;
                }
                break;
            case 118:
                {
                    // chance is in 0..599. Above 80, 40 and then 39 are painted at x - 3, 4 is
                    // painted around the tile, and the centre is restored to 118. At 10 or below
                    // (11 in 600), the cell clears.
                    int chance = RandomSource.nextInt(600);
                    if (chance > 80) {
                        if (x > 3) {
                            BoardRules.paintBrush(40, y, x - 3, 3);
                            BoardRules.paintBrush(39, y, x - 3, 2);
                        }
                        BoardRules.paintBrush(4, y, x, 2);
                        grid[y][x] = 118;
                    }
                    if (chance <= 10) {
                        grid[y][x] = 0;
                    }
                    // A trigger in reach turns 118 back into 117, including a cell that was just
                    // cleared.
                    if (BoardRules.hasWideType(118, 1, y, x) || BoardRules.hasWideType(118, 73, y, x)
                            || BoardRules.hasWideType(118, 76, y, x) || BoardRules.hasNearType(118, 56, y, x)
                            || BoardRules.hasNearType(118, 95, y, x) || BoardRules.hasNearType(118, 60, y, x)
                            || BoardRules.hasNearType(118, 3, y, x)) {
                        grid[y][x] = 117;
                        if (RevertFlag.raised == 0) {
                            RevertFlag.raised = 1;
                        }
                    }
                    if (grid[y][x] == 118) {
                        int roll = RandomSource.nextInt(10) + 1;
                        if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                                || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 118;
                            break;
                        }
                        if (roll == 1) {
                            if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                    || grid[belowRow][x] == 20 || grid[belowRow][x] == 24 || grid[belowRow][x] == 1
                                    || grid[belowRow][x] == 76 || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                grid[y][x] = grid[belowRow][x];
                                grid[belowRow][x] = 118;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                    || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                    || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                grid[y][x] = grid[aboveRow][x];
                                grid[aboveRow][x] = 118;
                            }
                            break;
                        }
                        if (grid[y][x] == 118) {
                            int rightType = 0;
                            if (x < limit) {
                                rightType = grid[y][rightCol];
                            }
                            if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 45
                                    || rightType == 46 || rightType == 47 || rightType == 48)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 118;
                            }
                        }
                    }
                    break;
                }
            case 119:
                {
                    int chance = RandomSource.nextInt(600);
                    // Same left-painting rule as case 97. The left cell is not overwritten when it
                    // is 96 or 119.
                    if (chance < 250 && x > 0 && grid[y][leftCol] != 96 && grid[y][leftCol] != 119) {
                        grid[y][leftCol] = 4;
                    }
                    if (chance == 1) {
                        grid[y][x] = 0;
                    }
                    // A trigger in reach turns 119 into 96.
                    if (BoardRules.hasWideType(119, 1, y, x) || BoardRules.hasWideType(119, 73, y, x)
                            || BoardRules.hasWideType(119, 76, y, x) || BoardRules.hasNearType(119, 56, y, x)
                            || BoardRules.hasNearType(119, 95, y, x) || BoardRules.hasNearType(119, 60, y, x)
                            || BoardRules.hasNearType(119, 3, y, x)) {
                        grid[y][x] = 96;
                        if (RevertFlag.raised == 0) {
                            RevertFlag.raised = 1;
                        }
                    }
                    if (grid[y][x] == 119) {
                        // roll is in 1..5, so each vertical move has a 1-in-5 chance.
                        int roll = RandomSource.nextInt(5) + 1;
                        if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                                || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 119;
                            break;
                        }
                        if (roll == 1) {
                            if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                    || grid[belowRow][x] == 20 || grid[belowRow][x] == 24 || grid[belowRow][x] == 1
                                    || grid[belowRow][x] == 76 || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                grid[y][x] = grid[belowRow][x];
                                grid[belowRow][x] = 119;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                    || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                    || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                grid[y][x] = grid[aboveRow][x];
                                grid[aboveRow][x] = 119;
                            }
                            break;
                        }
                        if (grid[y][x] == 119) {
                            int rightType = 0;
                            if (x < limit) {
                                rightType = grid[y][rightCol];
                            }
                            if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 45
                                    || rightType == 46 || rightType == 47 || rightType == 48)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 119;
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
                    if (y < limit && x < limit && grid[y][rightCol] == 177 && grid[belowRow][x] == 177) {
                        if (y > 0) {
                            grid[aboveRow][x] = 126;
                            if (PipeFlag.raised == 0) {
                                PipeFlag.raised = 1;
                            }
                        }
                        grid[y][x] = 0;
                    } else if (y > 0 && x < limit && grid[y][rightCol] == 177 && grid[aboveRow][x] == 177) {
                        if (y < limit) {
                            grid[belowRow][x] = 125;
                            if (PipeFlag.raised == 0) {
                                PipeFlag.raised = 1;
                            }
                        }
                        grid[y][x] = 0;
                    }
                }
                // This overwrites rather than swaps. 124 moves one cell right into empty space and
                // leaves 0 behind, so it crosses at most one column per step, and only if the pass
                // does not visit the new cell again.
                if (x < limit && grid[y][rightCol] == 0) {
                    grid[y][rightCol] = 124;
                    grid[y][x] = 0;
                    break;
                }
                // 124 meeting 16 turns that 16 into 128 and disappears.
                if (x < limit && grid[y][rightCol] == 16) {
                    grid[y][rightCol] = 128;
                    grid[y][x] = 0;
                    if (MeltFlag.raised == 0) {
                        MeltFlag.raised = 1;
                    }
                    break;
                }
                // With none of 122, 120, 500, 624 or 16 adjacent, the tile becomes 10.
                // ChemBurnFlag is raised only when a 2 is next to the new 10.
                if (!BoardRules.hasAdjacentType(124, 122, y, x) && !BoardRules.hasAdjacentType(124, 120, y, x)
                        && !BoardRules.hasAdjacentType(124, 500, y, x) && !BoardRules.hasAdjacentType(124, 624, y, x)
                        && !BoardRules.hasAdjacentType(124, 16, y, x)) {
                    grid[y][x] = 10;
                    if (ChemBurnFlag.raised == 0 && BoardRules.hasAdjacentType(10, 2, y, x)) {
                        ChemBurnFlag.raised = 1;
                    }
                    break;
                }
                // Otherwise, with a listed kind adjacent and no move possible, the tile simply
                // clears.
                grid[y][x] = 0;
                break;
            case 128:
                // 128 moves right through 16, leaving 16 behind it.
                if (x < limit && grid[y][rightCol] == 16) {
                    grid[y][rightCol] = 128;
                    grid[y][x] = 16;
                    break;
                }
                // At the end of the 16 run, it emits a 124 into empty space and restores 16 here.
                if (x < limit && grid[y][rightCol] == 0) {
                    grid[y][rightCol] = 124;
                    grid[y][x] = 16;
                    break;
                }
                // The adjacency check here lists 628, where case 124 lists 624.
                if (x < limit && grid[y][rightCol] != 16 && !BoardRules.hasAdjacentType(128, 122, y, x)
                        && !BoardRules.hasAdjacentType(128, 120, y, x) && !BoardRules.hasAdjacentType(128, 500, y, x)
                        && !BoardRules.hasAdjacentType(128, 628, y, x) && !BoardRules.hasAdjacentType(128, 16, y, x)) {
                    grid[y][rightCol] = 10;
                    grid[y][x] = 16;
                    break;
                }
                // In all other cases 128 reverts to 16 without emitting anything. At the right
                // edge this is always the outcome.
                grid[y][x] = 16;
                break;
            case 136:
                {
                    int rightType = 0;
                    if (x < limit) {
                        rightType = grid[y][rightCol];
                    }
                    // 136 advances right over any of the listed kinds. Anything else on the right,
                    // or the right edge, ends it as 135 at line 1496.
                    if (x < limit && (rightType == 0 || rightType == 1 || rightType == 73 || rightType == 76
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
                        int carried = grid[y][rightCol];
                        // The passed tile is normally carried back into this cell. The listed
                        // kinds are destroyed instead, and 0 is left behind.
                        if (carried == 10 || carried == 77 || carried == 4 || carried == 5 || carried == 6
                                || carried == 7 || carried == 31 || carried == 70 || carried == 147) {
                            carried = 0;
                        }
                        if (SeedFlag.raised == 0) {
                            SeedFlag.raised = 1;
                        }
                        grid[y][rightCol] = 136;
                        grid[y][x] = carried;
                        break;
                    }
                    // The condition also includes the right edge. A 136 followed by another 136
                    // keeps its kind and waits.
                    if (x < limit && grid[y][rightCol] != 136 || x >= limit) {
                        grid[y][x] = 135;
                    }
                    break;
                }
            case 143:
                {
                    // roll is in 1..12. It is drawn before the conversion check, so it is consumed
                    // even when the tile converts.
                    int roll = RandomSource.nextInt(12) + 1;
                    if (grid[y][x] == 143) {
                        // A 50% chance per step to become 146 while a 96 is in reach.
                        if (presentKinds[96] && RandomSource.nextInt(2) == 1 && BoardRules.hasWideType(143, 96, y, x)) {
                            grid[y][x] = 146;
                            if (SeepFlag.raised == 0) {
                                SeepFlag.raised = 1;
                            }
                            break;
                        }
                        if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                                || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 143;
                            break;
                        }
                        if (roll == 1) {
                            if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                    || grid[belowRow][x] == 20 || grid[belowRow][x] == 24 || grid[belowRow][x] == 1
                                    || grid[belowRow][x] == 76 || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                grid[y][x] = grid[belowRow][x];
                                grid[belowRow][x] = 143;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                    || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                    || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                grid[y][x] = grid[aboveRow][x];
                                grid[aboveRow][x] = 143;
                            }
                            break;
                        }
                        if (grid[y][x] == 143) {
                            int rightType = 0;
                            if (x < limit) {
                                rightType = grid[y][rightCol];
                            }
                            if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 143;
                            }
                        }
                    }
                    break;
                }
            case 144:
                {
                    // Same rules as case 143, for kind 144.
                    int roll = RandomSource.nextInt(12) + 1;
                    if (grid[y][x] == 144) {
                        if (presentKinds[96] && RandomSource.nextInt(2) == 1 && BoardRules.hasWideType(144, 96, y, x)) {
                            grid[y][x] = 146;
                            if (SeepFlag.raised == 0) {
                                SeepFlag.raised = 1;
                            }
                            break;
                        }
                        if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                                || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 144;
                            break;
                        }
                        if (roll == 1) {
                            if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                    || grid[belowRow][x] == 20 || grid[belowRow][x] == 24 || grid[belowRow][x] == 1
                                    || grid[belowRow][x] == 76 || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                grid[y][x] = grid[belowRow][x];
                                grid[belowRow][x] = 144;
                            }
                            break;
                        }
                        if (roll == 2) {
                            if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                    || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                    || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                grid[y][x] = grid[aboveRow][x];
                                grid[aboveRow][x] = 144;
                            }
                            break;
                        }
                        if (grid[y][x] == 144) {
                            int rightType = 0;
                            if (x < limit) {
                                rightType = grid[y][rightCol];
                            }
                            if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                    || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                    || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                    || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                    || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                    || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                    || rightType == 47 || rightType == 48)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 144;
                            }
                        }
                    }
                    break;
                }
            case 146:
                {
                    // roll is in 1..24, so each vertical move has a 1-in-24 chance.
                    int roll = RandomSource.nextInt(24) + 1;
                    if (grid[y][x] == 146) {
                        // The tile stays 146 and moves unless a listed kind is both on the board
                        // and adjacent and nextInt(5) == 1. Each qualifying step has a 1-in-5
                        // chance to convert.
                        if (!presentKinds[4] && !presentKinds[5] && !presentKinds[6] && !presentKinds[12]
                                && !presentKinds[50] || RandomSource.nextInt(5) != 1
                                || !BoardRules.hasAdjacentType(146, 4, y, x) && !BoardRules.hasAdjacentType(146, 5, y, x)
                                && !BoardRules.hasAdjacentType(146, 6, y, x)
                                && !BoardRules.hasAdjacentType(146, 12, y, x)
                                && !BoardRules.hasAdjacentType(146, 50, y, x)) {
                            if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9
                                    || grid[y][rightCol] == 20 || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                                grid[y][x] = grid[y][rightCol];
                                grid[y][rightCol] = 146;
                                break;
                            }
                            if (roll == 1) {
                                if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9
                                        || grid[belowRow][x] == 20 || grid[belowRow][x] == 24
                                        || grid[belowRow][x] == 1 || grid[belowRow][x] == 76
                                        || grid[belowRow][x] == 73 || grid[belowRow][x] == 59)) {
                                    grid[y][x] = grid[belowRow][x];
                                    grid[belowRow][x] = 146;
                                }
                                break;
                            }
                            if (roll == 2) {
                                if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9
                                        || grid[aboveRow][x] == 20 || grid[aboveRow][x] == 24
                                        || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                        || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59)) {
                                    grid[y][x] = grid[aboveRow][x];
                                    grid[aboveRow][x] = 146;
                                }
                                break;
                            }
                            if (grid[y][x] == 146) {
                                int rightType = 0;
                                if (x < limit) {
                                    rightType = grid[y][rightCol];
                                }
                                if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                        || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                        || rightType == 24 || rightType == 113 || rightType == 31 || rightType == 52
                                        || rightType == 58 || rightType == 59 || rightType == 72 || rightType == 73
                                        || rightType == 76 || rightType == 106 || rightType == 104 || rightType == 31
                                        || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                        || rightType == 47 || rightType == 48)) {
                                    grid[y][x] = grid[y][rightCol];
                                    grid[y][rightCol] = 146;
                                }
                            }
                            break;
                        }
                        // On conversion it becomes 97. Half the time, when the left cell is 0, 96
                        // or 97, a 147 brush is centred two to the left. x > 1 keeps x - 2 on the
                        // board.
                        grid[y][x] = 97;
                        if (x > 1 && RandomSource.nextInt(2) == 1
                                && (grid[y][leftCol] == 0 || grid[y][leftCol] == 96 || grid[y][leftCol] == 97)) {
                            BoardRules.paintBrush(147, y, x - 2, 3);
                        }
                        if (Tile146Flag.raised == 0) {
                            Tile146Flag.raised = 1;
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
                        if (grid[scanBefore][x] != 164 && grid[scanBefore][x] != 168) {
                            break;
                        }
                        runBefore++;
                    }
                    int runAfter = 0;
                    int scanAfter = y;
                    while (scanAfter < limit) {
                        scanAfter++;
                        if (grid[scanAfter][x] != 164 && grid[scanAfter][x] != 168) {
                            break;
                        }
                        runAfter++;
                    }
                    boolean spread;
                    // Spreading prefers the diagonal on the longer side: up-right when the run
                    // above is longer, down-right when the run below is longer. Equal runs fall
                    // through to the straight right move.
                    if (runBefore > runAfter && y > 0 && x < limit
                            && (grid[aboveRow][rightCol] == 164 || grid[aboveRow][rightCol] == 168)) {
                        // Each spread has a 1-in-3 chance to turn this cell back into 164, so the
                        // front moves on without always leaving a trail.
                        if (RandomSource.nextInt(3) == 1) {
                            grid[y][x] = 164;
                        }
                        grid[aboveRow][rightCol] = 168;
                        spread = true;
                    } else if (runBefore < runAfter && y < limit && x < limit
                            && (grid[belowRow][rightCol] == 164 || grid[belowRow][rightCol] == 168)) {
                        if (RandomSource.nextInt(3) == 1) {
                            grid[y][x] = 164;
                        }
                        grid[belowRow][rightCol] = 168;
                        spread = true;
                    } else if (x < limit && (grid[y][rightCol] == 164 || grid[y][rightCol] == 168)) {
                        if (RandomSource.nextInt(3) == 1) {
                            grid[y][x] = 164;
                        }
                        grid[y][rightCol] = 168;
                        spread = true;
                    } else {
                        spread = false;
                    }
                    // 168 facing 0 or 172 on the right places a 172 there, unless a 172 is already
                    // one or two rows above or below in that column. This keeps emitted 172 tiles
                    // at least three rows apart. The checks against the board edges count as
                    // passes.
                    if (grid[y][x] == 168 && x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 172)) {
                        if (RandomSource.nextInt(16) == 1) {
                            grid[y][x] = 164;
                        }
                        if ((y > 0 && grid[aboveRow][rightCol] != 172 || y <= 0)
                                && (y > 1 && grid[y - 2][rightCol] != 172 || y <= 1)
                                && (y < limit && grid[belowRow][rightCol] != 172 || y >= limit)
                                && (y < size - 2 && grid[y + 2][rightCol] != 172 || y >= size - 2)) {
                            grid[y][rightCol] = 172;
                        }
                        break;
                    }
                    // Same spacing rule for 16 or 176 on the right, emitting 176.
                    if (grid[y][x] == 168 && x < limit && (grid[y][rightCol] == 16 || grid[y][rightCol] == 176)) {
                        if (RandomSource.nextInt(16) == 1) {
                            grid[y][x] = 164;
                        }
                        if ((y > 0 && grid[aboveRow][rightCol] != 176 || y <= 0)
                                && (y > 1 && grid[y - 2][rightCol] != 176 || y <= 1)
                                && (y < limit && grid[belowRow][rightCol] != 176 || y >= limit)
                                && (y < size - 2 && grid[y + 2][rightCol] != 176 || y >= size - 2)) {
                            grid[y][rightCol] = 176;
                        }
                        break;
                    }
                    // A clearTiles kind on the right becomes 4.
                    for (int tile : BoardBase.clearTiles) {
                        if (x < limit && grid[y][rightCol] == tile) {
                            grid[y][rightCol] = 4;
                            spread = true;
                            break;
                        }
                    }
                    // A stopTiles kind on the right becomes 172. The cell is re-read after the
                    // previous loop, so a value changed to 4 is not matched here unless 4 itself
                    // is in stopTiles.
                    for (int tile : BoardBase.stopTiles) {
                        if (x < limit && grid[y][rightCol] == tile) {
                            grid[y][rightCol] = 172;
                            spread = true;
                            break;
                        }
                    }
                    // With nothing spread this step and no 165..168 on the right, there is a
                    // 1-in-3 chance that this 168 settles into 164.
                    if (!(x < limit && (grid[y][rightCol] == 167 || grid[y][rightCol] == 168
                            || grid[y][rightCol] == 165 || grid[y][rightCol] == 166))
                            && !spread && RandomSource.nextInt(3) == 1) {
                        grid[y][x] = 164;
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
                        if (y < limit && x < limit && grid[y][rightCol] == 177 && grid[belowRow][x] == 177) {
                            if (y > 0) {
                                grid[aboveRow][x] = 170;
                                pipeMade = true;
                                // leftPipe and rightPipe are set here and are never reset in this
                                // file. Together with topPipe and bottomPipe, they gate ClearFlag.
                                leftPipe = true;
                            }
                            grid[y][x] = 0;
                        } else if (y > 0 && x < limit && grid[y][rightCol] == 177 && grid[aboveRow][x] == 177) {
                            if (y < limit) {
                                grid[belowRow][x] = 169;
                                pipeMade = true;
                                rightPipe = true;
                            }
                            grid[y][x] = 0;
                        }
                    }
                    if (pipeMade && PipeFlag.raised == 0) {
                        PipeFlag.raised = 1;
                    }
                    if (topPipe && bottomPipe && rightPipe && leftPipe && ClearFlag.raised == 0) {
                        ClearFlag.raised = 1;
                    }
                    // ChangeFlag is raised the first time any 172 is processed.
                    if (ChangeFlag.raised == 0) {
                        ChangeFlag.raised = 1;
                    }
                    // tick % 5 limits the hazard scans to one step in five.
                    if (tick % 5L == 0L && HazardFlag.raised == 0
                            && (BoardRules.hasNearType(172, 121, y, x) || BoardRules.hasNearType(172, 131, y, x))) {
                        HazardFlag.raised = 1;
                    }
                    if (!pipeMade) {
                        boolean moved = false;
                        if (y > 0) {
                            // Pull: a movableTiles kind directly above drops into this cell and
                            // leaves 0 above. This overwrites the 172.
                            for (int tile : BoardBase.movableTiles) {
                                if (grid[aboveRow][x] == tile) {
                                    grid[y][x] = tile;
                                    grid[aboveRow][x] = 0;
                                    moved = true;
                                    break;
                                }
                            }
                        }
                        if (y < limit) {
                            // A pushTiles kind directly below is pulled up the same way. If both
                            // pulls happen, this one wins and the tile pulled from above is lost.
                            for (int tile : BoardBase.pushTiles) {
                                if (grid[belowRow][x] == tile) {
                                    grid[y][x] = tile;
                                    grid[belowRow][x] = 0;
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
                            if (x < limit) {
                                upRight = true;
                            } else {
                                upRight = false;
                            }
                            boolean downRight;
                            if (x < size - 2) {
                                downRight = true;
                            } else {
                                downRight = false;
                            }
                            int rightType;
                            if (upRight) {
                                rightType = grid[y][rightCol];
                            } else {
                                rightType = 0;
                            }
                            if (downRight) {
                                downRight2Type = grid[y][x + 2];
                            }
                            // One pass over stopTiles classifies both the right cell and the cell
                            // two to the right.
                            int[] stopList = BoardBase.stopTiles;
                            boolean downRight2IsStop = false;
                            boolean rightIsStop = false;
                            for (int tile : stopList) {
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
                                grid[y][x] = 0;
                                grid[y][rightCol] = 168;
                            } else {
                                if (upRight && (rightIsStop || rightType == 0 || rightType == 31 || rightType == 70
                                        || rightType == 172 || rightType == 6 || rightType == 7)) {
                                    // Flow right, bridging one more tile when possible.
                                    grid[y][rightCol] = 172;
                                    // Also fills two to the right when that cell is free in the
                                    // same sense, so 172 can advance two columns in one step.
                                    if (downRight && (downRight2IsStop || downRight2Type == 0 || downRight2Type == 31
                                            || downRight2Type == 70 || downRight2Type == 172 || downRight2Type == 6
                                            || downRight2Type == 7)) {
                                        grid[y][x + 2] = 172;
                                    }
                                    // This 172 stays in place when the cell to its left is 170 or
                                    // 169 and 177 sits two to the left.
                                    if (x > 1 && (grid[y][leftCol] == 170 || grid[y][leftCol] == 169)
                                            && grid[y][x - 2] == 177) {
                                        break;
                                    }
                                    grid[y][x] = 0;
                                    // After advancing, the new 172 on the right is cleared again
                                    // when the left cell is 0. A single 172 with nothing behind it
                                    // therefore vanishes.
                                    if (x < limit && grid[y][rightCol] == 172 && x > 0 && grid[y][leftCol] == 0) {
                                        grid[y][rightCol] = 0;
                                    }
                                    break;
                                }
                                // 16 on the right becomes 176, and also the cell two to the right
                                // when it is 16. This 172 clears.
                                if (upRight && rightType == 16) {
                                    grid[y][rightCol] = 176;
                                    if (downRight && downRight2Type == 16) {
                                        grid[y][x + 2] = 176;
                                    }
                                    grid[y][x] = 0;
                                    break;
                                }
                                // Any other right kind, or the right edge, turns this 172 into 4.
                                // Only 4, 5, 164, 168 and 177 on the right avoid this.
                                if (upRight && rightType != 4 && rightType != 5 && rightType != 164
                                        && rightType != 168 && rightType != 177 || !upRight) {
                                    grid[y][x] = 4;
                                    // PurityFlag is raised only when the blocking kind is one of
                                    // the listed ones.
                                    if (upRight && (rightType == 14 || rightType == 32 || rightType == 17
                                            || rightType == 27 || rightType == 79 || rightType == 96
                                            || rightType == 108 || rightType == 117 || rightType == 110
                                            || rightType == 104 || rightType == 106 || rightType == 22
                                            || rightType == 52 || rightType == 19 || rightType == 9
                                            || rightType == 24 || rightType == 20 || rightType == 25
                                            || rightType == 84 || rightType == 85 || rightType == 86
                                            || rightType == 92 || rightType == 13 || rightType == 35
                                            || rightType == 115) && PurityFlag.raised == 0) {
                                        PurityFlag.raised = 1;
                                    }
                                    break;
                                }
                                // 4, 5 or 177 on the right simply clears this 172.
                                if (upRight && (rightType == 4 || rightType == 5 || rightType == 177)) {
                                    grid[y][x] = 0;
                                }
                            }
                        }
                    }
                    break;
                }
            case 176:
                // The same hazard scan as case 172, also gated to one step in five.
                if (tick % 5L == 0L && HazardFlag.raised == 0
                        && (BoardRules.hasNearType(176, 121, y, x) || BoardRules.hasNearType(176, 131, y, x))) {
                    HazardFlag.raised = 1;
                }
                if (MeltFlag.raised == 0) {
                    MeltFlag.raised = 1;
                }
                // 176 always leaves 16 in its own cell. What it sends right depends on the
                // neighbour: 164 becomes 168, 16 becomes 176, and 0 becomes 172.
                if (x < limit) {
                    if (grid[y][rightCol] == 164) {
                        grid[y][rightCol] = 168;
                        grid[y][x] = 16;
                        break;
                    }
                    if (grid[y][rightCol] == 16) {
                        grid[y][rightCol] = 176;
                        grid[y][x] = 16;
                        break;
                    }
                    if (grid[y][rightCol] == 0) {
                        grid[y][rightCol] = 172;
                        grid[y][x] = 16;
                        break;
                    }
                    // For any other right kind, this cell reverts first. Then clearTiles kinds
                    // become 4 and stopTiles kinds become 172.
                    grid[y][x] = 16;
                    for (int tile : BoardBase.clearTiles) {
                        if (grid[y][rightCol] == tile) {
                            grid[y][rightCol] = 4;
                            break;
                        }
                    }
                    for (int tile : BoardBase.stopTiles) {
                        if (grid[y][rightCol] == tile) {
                            grid[y][rightCol] = 172;
                            break;
                        }
                    }
                    break;
                }
                grid[y][x] = 16;
                break;
            case 178:
                if (presentKinds[55]) {
                    BoardRules.reactNeighbors(178, y, x);
                }
                // 1-in-400 chance to turn into 1 when a 1 is within hasNearType reach.
                if (RandomSource.nextInt(400) == 1 && BoardRules.hasNearType(178, 1, y, x)) {
                    grid[y][x] = 1;
                    break;
                }
                // 1-in-1200 chance for a burst. sizeRoll 0..4 gives radius 3 (5 in 9), 5..7 gives
                // radius 2 (3 in 9), and 8 gives radius 4 (1 in 9). Half the time a diamond of 179
                // is placed, otherwise 180. An inner diamond one smaller is then set to 0, so only
                // a ring remains and this cell is cleared.
                if (RandomSource.nextInt(1200) == 1 && BoardRules.hasNearType(178, 1, y, x)) {
                    int sizeRoll = RandomSource.nextInt(9);
                    int radius;
                    if (sizeRoll < 5) {
                        radius = 3;
                    } else if (sizeRoll < 8) {
                        radius = 2;
                    } else {
                        radius = 4;
                    }
                    if (RandomSource.nextInt(2) == 1) {
                        BoardRules.fillDiamondExcept(179, y, x, radius, exceptTiles);
                    } else {
                        BoardRules.fillDiamondExcept(180, y, x, radius, exceptTiles);
                    }
                    radius--;
                    BoardRules.fillDiamondExcept(0, y, x, radius, exceptTiles);
                    break;
                }
                // A 1-in-3 chance per step to become 8 when a listed kind is within hasNearType
                // reach.
                if (RandomSource.nextInt(3) == 1 && (BoardRules.hasNearType(178, 4, y, x)
                        || BoardRules.hasNearType(178, 5, y, x) || BoardRules.hasNearType(178, 6, y, x)
                        || BoardRules.hasNearType(178, 7, y, x) || BoardRules.hasNearType(178, 12, y, x)
                        || BoardRules.hasNearType(178, 64, y, x))) {
                    grid[y][x] = 8;
                    break;
                }
                // nextInt(4) < 3 is 3 in 4. 178 trades places with a listed kind on its left, so
                // it moves left and that tile moves right.
                if (x > 0 && RandomSource.nextInt(4) < 3) {
                    int leftType = grid[y][leftCol];
                    if (leftType == 1 || leftType == 73 || leftType == 76 || leftType == 9 || leftType == 24
                            || leftType == 20 || leftType == 59 || leftType == 104 || leftType == 106
                            || leftType == 3 || leftType == 21 || leftType == 60 || leftType == 108
                            || leftType == 117 || leftType == 110 || leftType == 56 || leftType == 12
                            || leftType == 96 || leftType == 95 || leftType == 22 || leftType == 75
                            || leftType == 21 || leftType == 93 || leftType == 115 || leftType == 143
                            || leftType == 144 || leftType == 146 || leftType == 162 || leftType == 163
                            || leftType == 30 || leftType == 57) {
                        grid[y][x] = grid[y][leftCol];
                        grid[y][leftCol] = 178;
                    }
                }
                if (grid[y][x] == 178) {
                    int roll = RandomSource.nextInt(4) + 1;
                    int rightType = 0;
                    if (x < limit) {
                        rightType = grid[y][rightCol];
                    }
                    // Empty space on the right is always taken. The other listed kinds are taken
                    // only half the time, and that nextInt(2) is drawn only when rightType is not
                    // 0.
                    if (x < limit && (rightType == 0 || RandomSource.nextInt(2) == 1 && (rightType == 113
                            || rightType == 8 || rightType == 31 || rightType == 70 || rightType == 147
                            || rightType == 72 || rightType == 18 || rightType == 58 || rightType == 52
                            || rightType == 19))) {
                        grid[y][x] = grid[y][rightCol];
                        grid[y][rightCol] = 178;
                        break;
                    }
                    if (roll == 1) {
                        // This uses size - 1 rather than limit. The kind below must be in the slip
                        // list for a swap. Any other kind stops the step.
                        if (y < size - 1) {
                            int slip = grid[belowRow][x];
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
                            grid[y][x] = grid[belowRow][x];
                            grid[belowRow][x] = 178;
                        }
                        break;
                    }
                    if (roll == 2) {
                        if (y > 0) {
                            int slip = grid[aboveRow][x];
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
                            grid[y][x] = grid[aboveRow][x];
                            grid[aboveRow][x] = 178;
                        }
                        break;
                    }
                    if (roll == 3) {
                        // Rolls 3 and 4 jump two cells vertically through two empty cells and
                        // leave 0 behind. This is an overwrite, not a swap.
                        if (y < size - 2 && grid[belowRow][x] == 0 && grid[y + 2][x] == 0) {
                            grid[y][x] = 0;
                            grid[y + 2][x] = 178;
                        }
                        break;
                    }
                    if (roll == 4 && y > 1 && grid[aboveRow][x] == 0 && grid[y - 2][x] == 0) {
                        grid[y][x] = 0;
                        grid[y - 2][x] = 178;
                    }
                }
                break;
            case 179:
                {
                    if (Tile179Flag.raised == 0) {
                        Tile179Flag.raised = 1;
                    }
                    // Each listed target kind within reach becomes 182. The reach is the 8
                    // surrounding cells plus straight lines out to 3 cells.
                    int[] targets = {56, 57, 95};
                    boolean converted = false;
                    // The conversion sweep has a 1-in-6 chance per step.
                    if (RandomSource.nextInt(6) == 1) {
                        for (int target : targets) {
                            if (x > 0 && grid[y][leftCol] == target) {
                                grid[y][leftCol] = 182;
                                converted = true;
                            }
                            if (x < limit && grid[y][rightCol] == target) {
                                grid[y][rightCol] = 182;
                                converted = true;
                            }
                            if (y > 0 && grid[aboveRow][x] == target) {
                                grid[aboveRow][x] = 182;
                                converted = true;
                            }
                            if (y < limit && grid[belowRow][x] == target) {
                                grid[belowRow][x] = 182;
                                converted = true;
                            }
                            if (x > 0 && y > 0 && grid[aboveRow][leftCol] == target) {
                                grid[aboveRow][leftCol] = 182;
                                converted = true;
                            }
                            if (x > 0 && y < limit && grid[belowRow][leftCol] == target) {
                                grid[belowRow][leftCol] = 182;
                                converted = true;
                            }
                            if (x < limit && y > 0 && grid[aboveRow][rightCol] == target) {
                                grid[aboveRow][rightCol] = 182;
                                converted = true;
                            }
                            if (x < limit && y < limit && grid[belowRow][rightCol] == target) {
                                grid[belowRow][rightCol] = 182;
                                converted = true;
                            }
                            if (x > 1 && grid[y][x - 2] == target) {
                                grid[y][x - 2] = 182;
                                converted = true;
                            }
                            if (x < size - 2 && grid[y][x + 2] == target) {
                                grid[y][x + 2] = 182;
                                converted = true;
                            }
                            if (y > 1 && grid[y - 2][x] == target) {
                                grid[y - 2][x] = 182;
                                converted = true;
                            }
                            if (y < size - 2 && grid[y + 2][x] == target) {
                                grid[y + 2][x] = 182;
                                converted = true;
                            }
                            if (x > 2 && grid[y][x - 3] == target) {
                                grid[y][x - 3] = 182;
                                converted = true;
                            }
                            if (x < size - 3 && grid[y][x + 3] == target) {
                                grid[y][x + 3] = 182;
                                converted = true;
                            }
                            if (y > 2 && grid[y - 3][x] == target) {
                                grid[y - 3][x] = 182;
                                converted = true;
                            }
                            if (y < size - 3 && grid[y + 3][x] == target) {
                                grid[y + 3][x] = 182;
                                converted = true;
                            }
                        }
                    }
                    if (converted && Tile182Flag.raised == 0) {
                        Tile182Flag.raised = 1;
                    }
                    // 179 survives unless tick is a multiple of 6 or of 7, and then it turns into
                    // 181. For example, it turns at tick 6, 7, 12 and 14, but not at 5 or 8.
                    if (tick % 6L != 0L && tick % 7L != 0L) {
                        break;
                    }
                    grid[y][x] = 181;
                    break;
                }
            // This case raises Tile179Flag too, not a flag of its own.
            case 180:
                {
                    if (Tile179Flag.raised == 0) {
                        Tile179Flag.raised = 1;
                    }
                    int[] targets = {56, 57, 95};
                    boolean converted = false;
                    // The same sweep as 179, with straight lines extended to 5 cells.
                    if (RandomSource.nextInt(6) == 1) {
                        for (int target : targets) {
                            if (x > 0 && grid[y][leftCol] == target) {
                                grid[y][leftCol] = 182;
                                converted = true;
                            }
                            if (x < limit && grid[y][rightCol] == target) {
                                grid[y][rightCol] = 182;
                                converted = true;
                            }
                            if (y > 0 && grid[aboveRow][x] == target) {
                                grid[aboveRow][x] = 182;
                                converted = true;
                            }
                            if (y < limit && grid[belowRow][x] == target) {
                                grid[belowRow][x] = 182;
                                converted = true;
                            }
                            if (x > 0 && y > 0 && grid[aboveRow][leftCol] == target) {
                                grid[aboveRow][leftCol] = 182;
                                converted = true;
                            }
                            if (x > 0 && y < limit && grid[belowRow][leftCol] == target) {
                                grid[belowRow][leftCol] = 182;
                                converted = true;
                            }
                            if (x < limit && y > 0 && grid[aboveRow][rightCol] == target) {
                                grid[aboveRow][rightCol] = 182;
                                converted = true;
                            }
                            if (x < limit && y < limit && grid[belowRow][rightCol] == target) {
                                grid[belowRow][rightCol] = 182;
                                converted = true;
                            }
                            if (x > 1 && grid[y][x - 2] == target) {
                                grid[y][x - 2] = 182;
                                converted = true;
                            }
                            if (x < size - 2 && grid[y][x + 2] == target) {
                                grid[y][x + 2] = 182;
                                converted = true;
                            }
                            if (y > 1 && grid[y - 2][x] == target) {
                                grid[y - 2][x] = 182;
                                converted = true;
                            }
                            if (y < size - 2 && grid[y + 2][x] == target) {
                                grid[y + 2][x] = 182;
                                converted = true;
                            }
                            if (x > 2 && grid[y][x - 3] == target) {
                                grid[y][x - 3] = 182;
                                converted = true;
                            }
                            if (x < size - 3 && grid[y][x + 3] == target) {
                                grid[y][x + 3] = 182;
                                converted = true;
                            }
                            if (y > 2 && grid[y - 3][x] == target) {
                                grid[y - 3][x] = 182;
                                converted = true;
                            }
                            if (y < size - 3 && grid[y + 3][x] == target) {
                                grid[y + 3][x] = 182;
                                converted = true;
                            }
                            if (x > 3 && grid[y][x - 4] == target) {
                                grid[y][x - 4] = 182;
                                converted = true;
                            }
                            if (x < size - 4 && grid[y][x + 4] == target) {
                                grid[y][x + 4] = 182;
                                converted = true;
                            }
                            if (y > 3 && grid[y - 4][x] == target) {
                                grid[y - 4][x] = 182;
                                converted = true;
                            }
                            if (y < size - 4 && grid[y + 4][x] == target) {
                                grid[y + 4][x] = 182;
                                converted = true;
                            }
                            if (x > 4 && grid[y][x - 5] == target) {
                                grid[y][x - 5] = 182;
                                converted = true;
                            }
                            if (x < size - 5 && grid[y][x + 5] == target) {
                                grid[y][x + 5] = 182;
                                converted = true;
                            }
                            if (y > 4 && grid[y - 5][x] == target) {
                                grid[y - 5][x] = 182;
                                converted = true;
                            }
                            if (y < size - 5 && grid[y + 5][x] == target) {
                                grid[y + 5][x] = 182;
                                converted = true;
                            }
                        }
                    }
                    if (converted && Tile182Flag.raised == 0) {
                        Tile182Flag.raised = 1;
                    }
                    // 180 lasts longer: it turns into 181 only on multiples of 12 or 13.
                    if (tick % 12L != 0L && tick % 13L != 0L) {
                        break;
                    }
                    grid[y][x] = 181;
                    break;
                }
            case 181:
                // nextInt(16) < 3 is a 3-in-16 chance per step to clear.
                if (RandomSource.nextInt(16) < 3) {
                    grid[y][x] = 0;
                }
                break;
            case 182:
                // A 1-in-16 chance per step to clear.
                if (RandomSource.nextInt(16) == 1) {
                    grid[y][x] = 0;
                }
                break;
            case 183:
                {
                    int direction = 0;
                    // 5 in 11 steps try to grow.
                    if (RandomSource.nextInt(11) < 5) {
                        // Pick a growth direction along a supporting tile.
                        int pick = RandomSource.nextInt(12);
                        int[] climb = BoardBase.climbTiles;
                        int length = climb.length;
                        int index = 0;
                        while (index < length) {
                            int tile = climb[index];
                            // Directions: 1 left, 2 right, 3 up, 4 down, 5 down-left, 6 up-left, 7
                            // down-right, 8 up-right. Picks 0..7 grow orthogonally next to a
                            // diagonal support. Picks 8..11 grow into an empty diagonal next to an
                            // orthogonal support.
                            if (pick == 0 && x < limit && y < limit && grid[belowRow][rightCol] == tile) {
                                direction = 4;
                                break;
                            }
                            if (pick == 1 && x < limit && y > 0 && grid[aboveRow][rightCol] == tile) {
                                direction = 3;
                                break;
                            }
                            if (pick == 2 && x > 0 && y < limit && grid[belowRow][leftCol] == tile) {
                                direction = 4;
                                break;
                            }
                            if (pick == 3 && x > 0 && y > 0 && grid[aboveRow][leftCol] == tile) {
                                direction = 3;
                                break;
                            }
                            if (pick == 4 && y > 0 && x > 0 && grid[aboveRow][leftCol] == tile) {
                                direction = 1;
                                break;
                            }
                            if (pick == 5 && y > 0 && x < limit && grid[aboveRow][rightCol] == tile) {
                                direction = 2;
                                break;
                            }
                            if (pick == 6 && y < limit && x > 0 && grid[belowRow][leftCol] == tile) {
                                direction = 1;
                            } else if (pick == 7 && y < limit && x < limit && grid[belowRow][rightCol] == tile) {
                                direction = 2;
                            } else if (pick == 8 && y > 0 && x > 0
                                    && (grid[aboveRow][x] == tile || grid[y][leftCol] == tile)
                                    && grid[aboveRow][leftCol] == 0) {
                                direction = 6;
                            } else if (pick == 9 && y < limit && x > 0
                                    && (grid[belowRow][x] == tile || grid[y][leftCol] == tile)
                                    && grid[belowRow][leftCol] == 0) {
                                direction = 5;
                            } else if (pick == 10 && y > 0 && x < limit
                                    && (grid[aboveRow][x] == tile || grid[y][rightCol] == tile)
                                    && grid[aboveRow][rightCol] == 0) {
                                direction = 8;
                            } else {
                                // The else branch handles pick 11 and also every failed pick. A
                                // failed pick moves on to the next climb tile instead of stopping.
                                if (pick != 11 || y >= limit || x >= limit
                                        || grid[belowRow][x] != tile && grid[y][rightCol] != tile
                                        || grid[belowRow][rightCol] != 0) {
                                    index++;
                                    continue;
                                }
                                direction = 7;
                            }
                            break;
                        }
                        // Growth only writes into empty cells. A direction whose target is
                        // occupied does nothing.
                        if (direction == 1 && x > 0 && grid[y][leftCol] == 0) {
                            grid[y][leftCol] = 183;
                        }
                        if (direction == 2 && x < limit && grid[y][rightCol] == 0) {
                            grid[y][rightCol] = 183;
                        }
                        if (direction == 3 && y > 0 && grid[aboveRow][x] == 0) {
                            grid[aboveRow][x] = 183;
                        }
                        if (direction == 4 && y < limit && grid[belowRow][x] == 0) {
                            grid[belowRow][x] = 183;
                        }
                        if (direction == 5 && y < limit && x > 0 && grid[belowRow][leftCol] == 0) {
                            grid[belowRow][leftCol] = 183;
                        }
                        if (direction == 6 && y > 0 && x > 0 && grid[aboveRow][leftCol] == 0) {
                            grid[aboveRow][leftCol] = 183;
                        }
                        if (direction == 7 && y < limit && x < limit && grid[belowRow][rightCol] == 0) {
                            grid[belowRow][rightCol] = 183;
                        }
                        if (direction == 8 && y > 0 && x < limit && grid[aboveRow][rightCol] == 0) {
                            grid[aboveRow][rightCol] = 183;
                        }
                        if (direction > 0 && VineGrowFlag.raised == 0) {
                            VineGrowFlag.raised = 1;
                        }
                        // Occasionally grow a free-hanging strand on fixed columns.
                        if (RandomSource.nextInt(60) == 1 && direction == 0 && (y == 2 || y == 5 || y == 7
                                || y == 10 || y == 12 || y == 15 || y == 17 || y == 20 || y == 24 || y == 27
                                || y == 30 || y == 32 || y == 35 || y == 37 || y == 39 || y == 43 || y == 45
                                || y == 48 || y == 50 || y == 52) && x < limit && grid[y][rightCol] == 0) {
                            // openBefore and openAfter count the run of 0 or 183 cells above and
                            // below in this column, not including this cell. stemLength counts the
                            // 183 tiles directly to the left.
                            int openBefore = 0;
                            int scanUp = y;
                            while (scanUp > 0) {
                                scanUp--;
                                if (grid[scanUp][x] != 0 && grid[scanUp][x] != 183) {
                                    break;
                                }
                                openBefore++;
                            }
                            int openAfter = 0;
                            int scanDown = y;
                            while (scanDown < limit) {
                                scanDown++;
                                if (grid[scanDown][x] != 0 && grid[scanDown][x] != 183) {
                                    break;
                                }
                                openAfter++;
                            }
                            int stemLength = 0;
                            int scanStem = x;
                            while (scanStem > 0) {
                                scanStem--;
                                if (grid[y][scanStem] != 183) {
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
                                    && x < limit && grid[y][rightCol] == 0) {
                                grid[y][rightCol] = 183;
                            }
                        }
                        // 1 in 30 steps, it consumes each orthogonal neighbour that is 1. That
                        // neighbour becomes 183 one time in five and 0 otherwise.
                        if (RandomSource.nextInt(30) == 1) {
                            if (y > 0 && grid[aboveRow][x] == 1) {
                                if (RandomSource.nextInt(5) == 1) {
                                    grid[aboveRow][x] = 183;
                                    if (VineEatFlag.raised == 0) {
                                        VineEatFlag.raised = 1;
                                    }
                                } else {
                                    grid[aboveRow][x] = 0;
                                }
                            }
                            if (x > 0 && grid[y][leftCol] == 1) {
                                if (RandomSource.nextInt(5) == 1) {
                                    grid[y][leftCol] = 183;
                                    if (VineEatFlag.raised == 0) {
                                        VineEatFlag.raised = 1;
                                    }
                                } else {
                                    grid[y][leftCol] = 0;
                                }
                            }
                            if (y < limit && grid[belowRow][x] == 1) {
                                if (RandomSource.nextInt(5) == 1) {
                                    grid[belowRow][x] = 183;
                                    if (VineEatFlag.raised == 0) {
                                        VineEatFlag.raised = 1;
                                    }
                                } else {
                                    grid[belowRow][x] = 0;
                                }
                            }
                            if (x < limit && grid[y][rightCol] == 1) {
                                if (RandomSource.nextInt(5) == 1) {
                                    grid[y][rightCol] = 183;
                                    if (VineEatFlag.raised == 0) {
                                        VineEatFlag.raised = 1;
                                    }
                                } else {
                                    grid[y][rightCol] = 0;
                                }
                            }
                        }
                        // 4 in 5 chance to become 41 near a listed kind. The later checks can
                        // still overwrite 41 on this step.
                        if (RandomSource.nextInt(5) < 4 && (BoardRules.hasNearType(183, 4, y, x)
                                || BoardRules.hasNearType(183, 5, y, x) || BoardRules.hasNearType(183, 6, y, x)
                                || BoardRules.hasNearType(183, 7, y, x) || BoardRules.hasNearType(183, 12, y, x)
                                || BoardRules.hasNearType(183, 64, y, x))) {
                            grid[y][x] = 41;
                        }
                        // reactRoll is in 0..11. Value 1 gives 45 near 45..48. Otherwise values
                        // 0..6 can give 74 or 145. 184 also needs reactRoll == 1, but that value
                        // is already taken by the 45 branch whenever a 45..48 is near.
                        int reactRoll = RandomSource.nextInt(12);
                        if (reactRoll == 1 && (BoardRules.hasNearType(183, 45, y, x)
                                || BoardRules.hasNearType(183, 46, y, x) || BoardRules.hasNearType(183, 47, y, x)
                                || BoardRules.hasNearType(183, 48, y, x))) {
                            grid[y][x] = 45;
                            if (Tile45Flag.raised == 0) {
                                Tile45Flag.raised = 1;
                            }
                        } else {
                            if (reactRoll < 7 && (presentKinds[72] || presentKinds[73])
                                    && (BoardRules.hasWideType(183, 72, y, x) || BoardRules.hasNearType(183, 73, y, x))) {
                                grid[y][x] = 74;
                                break;
                            }
                            if (reactRoll < 7 && (presentKinds[143] || presentKinds[144])
                                    && (BoardRules.hasNearType(183, 143, y, x) || BoardRules.hasNearType(183, 144, y, x))) {
                                grid[y][x] = 145;
                                break;
                            }
                            if (!presentKinds[30] && !presentKinds[17] && !presentKinds[112]
                                    || !BoardRules.hasWideType(183, 30, y, x) && !BoardRules.hasWideType(183, 17, y, x)
                                    && !BoardRules.hasWideType(183, 112, y, x)
                                    || reactRoll != 1) {
                                break;
                            }
                            grid[y][x] = 184;
                            if (Tile184Flag.raised == 0) {
                                Tile184Flag.raised = 1;
                            }
                        }
                    }
                    break;
                }
            case 184:
                {
                    // roll is in 1..600. A roll of 1 reverts to 183 when no 17 or 30 is in reach,
                    // and the heat checks below still apply.
                    int roll = RandomSource.nextInt(600) + 1;
                    if (roll == 1 && !BoardRules.hasWideType(184, 17, y, x) && !BoardRules.hasWideType(184, 30, y, x)) {
                        grid[y][x] = 183;
                    }
                    // Without a heat kind in hasWideType reach, nothing more happens. With one,
                    // rolls 501..600 give 1 and rolls 301..500 give 183.
                    if (!BoardRules.hasWideType(184, 4, y, x) && !BoardRules.hasWideType(184, 5, y, x)
                            && !BoardRules.hasWideType(184, 6, y, x) && !BoardRules.hasWideType(184, 7, y, x)
                            && !BoardRules.hasWideType(184, 64, y, x) && !BoardRules.hasWideType(184, 12, y, x)) {
                        break;
                    }
                    if (roll > 500) {
                        grid[y][x] = 1;
                        break;
                    }
                    if (roll > 300 && roll <= 500) {
                        grid[y][x] = 183;
                        if (Revert183Flag.raised == 0) {
                            Revert183Flag.raised = 1;
                        }
                    }
                    break;
                }
            case 190:
                // A 1-in-400 chance to clear before moving.
                if (RandomSource.nextInt(400) == 1) {
                    grid[y][x] = 0;
                    break;
                }
                if (grid[y][x] == 190) {
                    int roll = RandomSource.nextInt(12) + 1;
                    if (x < limit && (grid[y][rightCol] == 0 || grid[y][rightCol] == 9 || grid[y][rightCol] == 20
                            || grid[y][rightCol] == 24 || grid[y][rightCol] == 1)) {
                        grid[y][x] = grid[y][rightCol];
                        grid[y][rightCol] = 190;
                        break;
                    }
                    if (roll == 1) {
                        if (y < limit && (grid[belowRow][x] == 0 || grid[belowRow][x] == 9 || grid[belowRow][x] == 20
                                || grid[belowRow][x] == 24 || grid[belowRow][x] == 1 || grid[belowRow][x] == 76
                                || grid[belowRow][x] == 73 || grid[belowRow][x] == 59 || grid[belowRow][x] == 12)) {
                            grid[y][x] = grid[belowRow][x];
                            grid[belowRow][x] = 190;
                        }
                        break;
                    }
                    if (roll == 2) {
                        if (y > 0 && (grid[aboveRow][x] == 0 || grid[aboveRow][x] == 9 || grid[aboveRow][x] == 20
                                || grid[aboveRow][x] == 24 || grid[aboveRow][x] == 1 || grid[aboveRow][x] == 73
                                || grid[aboveRow][x] == 76 || grid[aboveRow][x] == 59 || grid[aboveRow][x] == 12)) {
                            grid[y][x] = grid[aboveRow][x];
                            grid[aboveRow][x] = 190;
                        }
                        break;
                    }
                    if (grid[y][x] == 190) {
                        int rightType = 0;
                        if (x < limit) {
                            rightType = grid[y][rightCol];
                        }
                        // 190 can also swap right into 178, which is unique to this list.
                        if (x < limit && (rightType == 0 || rightType == 1 || rightType == 8 || rightType == 9
                                || rightType == 12 || rightType == 18 || rightType == 19 || rightType == 20
                                || rightType == 24 || rightType == 31 || rightType == 52 || rightType == 58
                                || rightType == 59 || rightType == 72 || rightType == 73 || rightType == 76
                                || rightType == 106 || rightType == 104 || rightType == 31 || rightType == 113
                                || rightType == 70 || rightType == 147 || rightType == 45 || rightType == 46
                                || rightType == 47 || rightType == 48 || rightType == 178)) {
                            grid[y][x] = grid[y][rightCol];
                            grid[y][rightCol] = 190;
                        }
                    }
                }
                break;
            case 197:
                // 197 turns into 198 whenever a 22 or 58 is within hasWideType reach.
                if (!BoardRules.hasWideType(197, 22, y, x) && !BoardRules.hasWideType(197, 58, y, x)) {
                    break;
                }
                grid[y][x] = 198;
                if (Tile198Flag.raised == 0) {
                    Tile198Flag.raised = 1;
                }
                break;
            case 198:
                {
                    // 1-in-8 chance to revert when neither 22 nor 58 is in reach. It still
                    // converts neighbours on this step.
                    if (RandomSource.nextInt(8) == 1 && !BoardRules.hasWideType(198, 22, y, x)
                            && !BoardRules.hasWideType(198, 58, y, x)) {
                        grid[y][x] = 197;
                    }
                    // pick is in 0..3. Values 1, 2 and 3 give 88, 89 and 90, and 0 gives 91, so
                    // each product has a 1-in-4 chance.
                    int pick = RandomSource.nextInt(4);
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
                    if (RandomSource.nextInt(2) == 1) {
                        if (y > 0 && grid[aboveRow][x] == 2) {
                            grid[aboveRow][x] = product;
                        }
                        if (y < limit && grid[belowRow][x] == 2) {
                            grid[belowRow][x] = product;
                        }
                        if (x > 0 && grid[y][leftCol] == 2) {
                            grid[y][leftCol] = product;
                        }
                        if (x < limit && grid[y][rightCol] == 2) {
                            grid[y][rightCol] = product;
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
     * busy or halted.
     */
    static public void refreshCells() {
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // lit is set but never cleared for a 148 cell, so a 148 keeps its cell lit.
                if (grid[y][x] == 148) {
                    lit[y][x] = true;
                }
                if (lit[y][x] && !busy && !halted) {
                    // && binds tighter than ||. The condition holds when waiting on the same turn,
                    // or when locked, or when pressure is 3 or more with pressureMark at -1. In
                    // any of these cases, lit non-148 cells are un-lit instead of converted.
                    if (turn == lastTurn && waiting || locked || pressure >= 3 && pressureMark == -1) {
                        if (grid[y][x] != 148) {
                            lit[y][x] = false;
                        }
                    } else {
                        // RefreshFlag is raised only when a cell is actually converted from
                        // another kind.
                        if (RefreshFlag.raised == 0 && grid[y][x] != 148) {
                            RefreshFlag.raised = 1;
                        }
                        // A 1-in-30 chance, when a listed kind is adjacent, to clear a radius-3
                        // brush first. The cell is still set to 148 straight after, because the
                        // write on the next line comes last.
                        if (RandomSource.nextInt(30) == 2 && (BoardRules.hasAdjacentType(148, 42, y, x)
                                || BoardRules.hasAdjacentType(148, 40, y, x)
                                || BoardRules.hasAdjacentType(148, 38, y, x)
                                || BoardRules.hasAdjacentType(148, 107, y, x)
                                || BoardRules.hasAdjacentType(148, 105, y, x))) {
                            BoardRules.paintBrush(0, y, x, 3);
                        }
                        grid[y][x] = 148;
                    }
                }
            }
        }
    }
}
