/*
 * Tests call BoardRules directly against BoardBase's static arrays and flags, so every test starts
 * from emptyBoard, which zeroes the board, the masks, the neighbour counts, the seen-type flags
 * and the frame, rewind, zoom and clear fields. The helpers turn the board into sets of "dx,dy"
 * strings: stamp reads what was painted, and shape builds the expected set from a predicate on
 * absolute offsets. assertReach and assertEdges place a source 5 and a target 9 and compare a
 * neighbour test's answer with the ring it should reach, first in the middle and then at the edges
 * and corners.
 */
package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiPredicate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * BoardRules, called directly on the shared board (BoardBase's static state, no scene): the brush
 * stamps, the neighbour tests the reactions use, the board reset, the Life/crystal neighbour counts
 * and the proximity scores behind the red tint.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {
	/**
	 * The arrays reach past N: the tests write at N, N + 1 and N + 2 as padding, which stamp and
	 * updateCounts must ignore.
	 */
	private static final int N = BoardBase.gridCells;
	/**
	 * The middle of the 54-cell side, so offsets up to 6 either way stay on the board.
	 */
	private static final int MID = 27;

	@Before
	public void emptyBoard() {
		// Runs before each test and also between the brush loop's iterations, so no earlier stamp
		// or flag survives into the next check.
		for (int[] column : BoardBase.board) Arrays.fill(column, 0);
		for (boolean[] column : BoardBase.blinkMask) Arrays.fill(column, false);
		for (int[] column : BoardBase.lifeNeighbours) Arrays.fill(column, 0);
		for (int[] column : BoardBase.crystalNeighbours) Arrays.fill(column, 0);
		// Per-type "seen this pass" flags; once cleared, every neighbour test answers false until
		// a test sets the target's flag.
		Arrays.fill(BoardBase.scratchFlags, false);
		BoardBase.frameCounter = 0;
		BoardBase.rewindCooldown = 0;
		BoardBase.rewindState = 0;
		BoardBase.zoomLevel = 1;
		BoardBase.needsClear = false;
		BoardBase.needsClearB = false;
	}

	/** Offsets from (x, y) of the cells holding id; fails if anything lies outside the 54x54 board. */
	private static Set<String> stamp(int id, int x, int y) {
		Set<String> cells = new HashSet<>();
		for (int i = 0; i < BoardBase.board.length; i++)
			for (int j = 0; j < BoardBase.board[i].length; j++)
				if (BoardBase.board[i][j] == id) {
					// Catches writes into the padding rows and columns at index N and beyond.
					assertTrue("written outside the board at " + i + "," + j, i < N && j < N);
					// Offsets are taken relative to (x, y), so one shape compares at any spot; a
					// cell at (28, 27) painted from (27, 27) gives "1,0".
					cells.add((i - x) + "," + (j - y));
				}
		return cells;
	}

	/**
	 * The predicate sees only |dx| and |dy|, so every shape is mirrored in all four quadrants;
	 * cells off the board are dropped, matching a clipped stamp.
	 */
	private static Set<String> shape(BiPredicate<Integer, Integer> in, int x, int y) {
		Set<String> cells = new HashSet<>();
		for (int dx = -5; dx <= 5; dx++)
			for (int dy = -5; dy <= 5; dy++)
				if (in.test(Math.abs(dx), Math.abs(dy)) && x + dx >= 0 && x + dx < N && y + dy >= 0 && y + dy < N)
					cells.add(dx + "," + dy);
		return cells;
	}

	@Test
	public void brushSizesOneToFiveStampTheirShapesClippedAtTheEdges() {
		// 1: the cell; 2: a plus; 3: a diamond of radius 2; 4: a 5x5 square with 3-cell bars at
		// distance 3; 5: that plus bars at distance 4 and the (3,2)/(2,3) cells.
		@SuppressWarnings("unchecked")
		BiPredicate<Integer, Integer>[] shapes = new BiPredicate[] {
				null,
				(BiPredicate<Integer, Integer>) (a, b) -> a == 0 && b == 0,
				(BiPredicate<Integer, Integer>) (a, b) -> a + b <= 1,
				(BiPredicate<Integer, Integer>) (a, b) -> a + b <= 2,
				(BiPredicate<Integer, Integer>) (a, b) -> a <= 2 && b <= 2 || a == 3 && b <= 1 || b == 3 && a <= 1,
				(BiPredicate<Integer, Integer>) (a, b) -> a <= 2 && b <= 2 || a <= 4 && b <= 1 || b <= 4 && a <= 1
						|| a == 3 && b == 2 || a == 2 && b == 3};
		// Cell counts per size, with index 0 unused: the diamond holds 1 + 4 + 8 = 13; size 4
		// holds 25 + 4 * 3 = 37; size 5 holds 25 + 24 cells of bar + 8 corner cells = 57.
		int[] sizes = {0, 1, 5, 13, 37, 57};
		// The edge spots lie within reach 4 of both borders, so every size gets clipped on each
		// side, while MID is never clipped.
		int[] spots = {0, 1, 2, 3, 4, MID, 49, 50, 51, 52, 53};
		for (int size = 1; size <= 5; size++) {
			BoardRules.paintBrush(7, MID, MID, size);
			// An unclipped count at MID checks the predicates themselves against a fixed number.
			assertEquals("cells of size " + size, sizes[size], stamp(7, MID, MID).size());
			emptyBoard();
			for (int x : spots)
				for (int y : spots) {
					BoardRules.paintBrush(7, x, y, size);
					assertEquals("size " + size + " at " + x + "," + y, shape(shapes[size], x, y), stamp(7, x, y));
					emptyBoard();
				}
		}
		// Out-of-range sizes are checked together: neither stamp may leave a cell.
		BoardRules.paintBrush(7, MID, MID, 0);
		BoardRules.paintBrush(7, MID, MID, 6);
		assertEquals("other sizes paint nothing", 0, stamp(7, MID, MID).size());
	}

	/**
	 * A common signature for the four neighbour tests, so one helper can drive each of them.
	 */
	private interface Rule {
		boolean test(int source, int target, int x, int y);
	}

	/** Places target at each offset around a source in the middle and compares with the expected reach. */
	private static void assertReach(String name, Rule rule, BiPredicate<Integer, Integer> reaches) {
		for (int dx = -4; dx <= 4; dx++)
			for (int dy = -4; dy <= 4; dy++) {
				// The source cell itself holds 5 and is not a target position.
				if (dx == 0 && dy == 0) continue;
				BoardBase.board[MID][MID] = 5;
				BoardBase.board[MID + dx][MID + dy] = 9;
				// Example: for hasNearType, offset (2, 1) has max 2 and is not (2, 2), so it is
				// reached; offset (2, 2) is not.
				assertEquals(name + " at " + dx + "," + dy, reaches.test(Math.abs(dx), Math.abs(dy)),
						rule.test(5, 9, MID, MID));
				// The target is removed each time so that only one target is on the board.
				BoardBase.board[MID + dx][MID + dy] = 0;
			}
	}

	/** At the board's edges and corners every in-board cell within the given offsets is seen. */
	private static void assertEdges(String name, Rule rule, int[][] offsets) {
		int[][] spots = {{0, 0}, {0, MID}, {MID, 0}, {N - 1, N - 1}, {N - 1, MID}, {MID, N - 1}, {0, N - 1}, {N - 1, 0}};
		for (int[] s : spots)
			for (int[] o : offsets) {
				int x = s[0] + o[0], y = s[1] + o[1];
				// Offsets that leave the board are skipped; only in-board cells are asserted.
				if (x < 0 || y < 0 || x >= N || y >= N) continue;
				BoardBase.board[s[0]][s[1]] = 5;
				BoardBase.board[x][y] = 9;
				assertTrue(name + " from " + s[0] + "," + s[1] + " to " + x + "," + y, rule.test(5, 9, s[0], s[1]));
				BoardBase.board[x][y] = 0;
				// With the target gone the answer must turn false, so the earlier true came from
				// the target and not from leftover or padding cells.
				assertFalse(name + " nothing there", rule.test(5, 9, s[0], s[1]));
			}
	}

	@Test
	public void neighbourTestsReachTheirRingsAndNoFurther() {
		// Marks the target as present on the board; the next test shows the answer is false
		// without it.
		BoardBase.scratchFlags[9] = true;
		// Expected reach: 4 orthogonal cells, the 8-cell ring, the 5x5 square minus its 4 corners
		// (20 cells), and the 7x7 square minus its 4 corners (44 cells).
		assertReach("hasNeighbour", (s, t, x, y) -> BoardRules.hasNeighbour(s, t, x, y), (a, b) -> a + b == 1);
		assertReach("hasAdjacentType", BoardRules::hasAdjacentType, (a, b) -> Math.max(a, b) == 1);
		assertReach("hasNearType", BoardRules::hasNearType, (a, b) -> Math.max(a, b) <= 2 && !(a == 2 && b == 2));
		assertReach("hasWideType", BoardRules::hasWideType, (a, b) -> Math.max(a, b) <= 3 && !(a == 3 && b == 3));

		int[][] orthogonal = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
		int[][] ring1 = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {-1, -1}, {1, -1}, {-1, 1}};
		int[][] axis3 = {{1, 0}, {-1, 1}, {0, 2}, {-2, 0}, {2, -2}, {0, -3}, {3, 0}, {3, 2}};
		assertEdges("hasNeighbour", (s, t, x, y) -> BoardRules.hasNeighbour(s, t, x, y), orthogonal);
		assertEdges("hasAdjacentType", BoardRules::hasAdjacentType, ring1);
		assertEdges("hasNearType", BoardRules::hasNearType, new int[][] {{1, 1}, {-1, 0}, {0, 2}, {-2, 0}, {2, 0}, {0, -2}, {2, 1}});
		assertEdges("hasWideType", BoardRules::hasWideType, axis3);
	}

	@Test
	public void neighbourTestsNeedTheSourceAndAPresentTargetAnd26MeansAnyLiveWire() {
		BoardBase.board[MID][MID] = 5;
		BoardBase.board[MID + 1][MID] = 9;
		// The board holds 9 next to the source, yet without its flag the target counts as absent.
		assertFalse("target not seen on the board this pass", BoardRules.hasAdjacentType(5, 9, MID, MID));
		assertFalse(BoardRules.hasNeighbour(5, 9, MID, MID));
		BoardBase.scratchFlags[9] = true;
		assertTrue(BoardRules.hasAdjacentType(5, 9, MID, MID));
		// The cell at (x, y) must hold the given source type.
		assertFalse("the cell is not the source", BoardRules.hasAdjacentType(6, 9, MID, MID));

		// 26 stands for any of the live wires 88 to 91.
		assertFalse(BoardRules.hasAdjacentType(5, 26, MID, MID));
		BoardBase.board[MID + 1][MID] = 90;
		// The flag of the wire type 90 itself is set, not that of 26.
		BoardBase.scratchFlags[90] = true;
		assertTrue(BoardRules.hasAdjacentType(5, 26, MID, MID));
		assertTrue(BoardRules.hasNearType(5, 26, MID, MID));
		assertTrue(BoardRules.hasWideType(5, 26, MID, MID));
	}

	@Test
	public void resetBoardDropsBarriersAndTheirMarksAndAsksForARedraw() {
		BoardBase.board[5][5] = 148;
		// Cells in the padding past the board are cleared as well.
		BoardBase.board[N + 2][N + 2] = 148;
		BoardBase.board[6][6] = 3;
		BoardBase.blinkMask[5][5] = true;
		BoardBase.blinkMask[6][6] = true;
		BoardBase.blinkMask[N + 1][0] = true;
		// With true the clear flags stay false; with false both are set.
		BoardRules.resetBoard(true);
		assertEquals(0, BoardBase.board[5][5]);
		assertEquals(0, BoardBase.board[N + 2][N + 2]);
		assertEquals("other cells stay", 3, BoardBase.board[6][6]);
		assertFalse(BoardBase.blinkMask[6][6] || BoardBase.blinkMask[5][5] || BoardBase.blinkMask[N + 1][0]);
		assertFalse("kept flags", BoardBase.needsClear || BoardBase.needsClearB);
		BoardRules.resetBoard(false);
		assertTrue("both simulation passes are told", BoardBase.needsClear && BoardBase.needsClearB);
	}

	@Test
	public void updateCountsCountsLifeAndCrystalNeighboursInsideTheBoard() {
		// A full 3x3 block of life in the middle, three around the top-left corner, two at the
		// bottom-right with one more in the padding past the board's edge.
		for (int i = -1; i <= 1; i++)
			for (int j = -1; j <= 1; j++) BoardBase.board[MID + i][MID + j] = 33;
		// Around (0, 0) the three cells give it 3 neighbours.
		BoardBase.board[1][0] = 33;
		BoardBase.board[0][1] = 33;
		BoardBase.board[1][1] = 33;
		BoardBase.board[N - 2][N - 1] = 33;
		BoardBase.board[N - 1][N - 2] = 33;
		// This padding cell lies next to (N - 1, N - 1) but is not counted, leaving 2.
		BoardBase.board[N][N - 1] = 33;
		BoardBase.board[10][10] = 34;
		BoardBase.board[11][11] = 34;
		BoardRules.updateCounts();
		assertEquals(8, BoardBase.lifeNeighbours[MID][MID]);
		// (MID + 1, MID) sees 3 block cells in column MID and 2 in its own column: 5.
		assertEquals(5, BoardBase.lifeNeighbours[MID + 1][MID]);
		assertEquals(3, BoardBase.lifeNeighbours[MID + 2][MID]);
		assertEquals(3, BoardBase.lifeNeighbours[0][0]);
		assertEquals("the padding is not counted", 2, BoardBase.lifeNeighbours[N - 1][N - 1]);
		assertEquals(0, BoardBase.lifeNeighbours[MID + 3][MID]);
		// Crystal (34) is counted here only once its seen-flag is set; (10, 11) touches both
		// crystal cells.
		assertEquals("crystal counts only when crystal was seen", 0, BoardBase.crystalNeighbours[10][11]);

		// On odd frames life counts are kept, unless a rewind is running or just ended.
		BoardBase.board[MID + 2][MID] = 33;
		// On an odd frame the new life cell at MID + 2 is not counted, while crystal is recounted.
		BoardBase.frameCounter = 1;
		BoardBase.scratchFlags[34] = true;
		BoardRules.updateCounts();
		assertEquals("kept", 0, BoardBase.lifeNeighbours[MID + 3][MID]);
		assertEquals(2, BoardBase.crystalNeighbours[10][11]);
		// A nonzero rewind cooldown forces the life recount: MID + 3 now sees 1, and MID + 1 gains
		// a sixth.
		BoardBase.rewindCooldown = 2;
		BoardRules.updateCounts();
		assertEquals("recounted", 1, BoardBase.lifeNeighbours[MID + 3][MID]);
		assertEquals(6, BoardBase.lifeNeighbours[MID + 1][MID]);
	}

	@Test
	public void proximityToAGlowingCellScoresOpenCellsByDistance() {
		BoardBase.board[MID][MID] = 94;
		BoardBase.board[MID][MID + 1] = 3;
		BoardBase.board[MID][MID - 1] = 16;
		BoardRules.updateProximity94();
		// Scores by distance, index 0 unused: distances 1 and 2 score 4, 3 scores 3, 4 scores 2, 5
		// and 6 score 1 and 0.
		int[] byDistance = {4, 4, 3, 2, 1, 1, 0};
		for (int d = 1; d <= 6; d++) {
			assertEquals("distance " + d, byDistance[d], BoardBase.redMarks[MID + d][MID]);
			assertEquals("distance " + d, byDistance[d], BoardBase.redMarks[MID - d][MID]);
		}
		// The 16 cell at distance 1 takes that distance's score of 4; the 3 cell keeps 0.
		assertEquals("glass lets the glow through", 4, BoardBase.redMarks[MID][MID - 1]);
		assertEquals("solid cells are not tinted", 0, BoardBase.redMarks[MID][MID + 1]);
		// Zoomed in past x2 the outer ring is not scored.
		BoardBase.zoomLevel = 3;
		BoardRules.updateProximity94();
		// The earlier score of 1 at distance 4 becomes 0, so each update overwrites the marks.
		assertEquals(0, BoardBase.redMarks[MID + 4][MID]);
		assertEquals(2, BoardBase.redMarks[MID + 3][MID]);
	}
}
