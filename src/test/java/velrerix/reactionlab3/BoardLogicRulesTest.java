package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrerix.graphics.view.GameSession;

/**
 * The simulation step on tiny setups, called directly (BoardLogic and GameRunner on BoardBase's
 * static board, no scene): a falling liquid, Life's birth and survival across the passes, the
 * barrier re-assert and its hold conditions, the levels that melting ice and a board of plague
 * raise, and the worker threads' clear after the clear button.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardLogicRulesTest {

	@Before
	public void emptyBoard() {
		for (int[] column : BoardBase.board) Arrays.fill(column, 0);
		for (boolean[] column : BoardBase.blinkMask) Arrays.fill(column, false);
		for (int[] column : BoardBase.lifeNeighbours) Arrays.fill(column, 0);
		Arrays.fill(BoardBase.scratchFlags, false);
		BoardBase.frameCounter = 0;
		BoardBase.paused = false;
		BoardBase.drawing = false;
		BoardBase.rewindFlag = false;
		BoardBase.pausedBeforeRewind = false;
		BoardBase.clearPress = 0;
		BoardBase.altBrush = BoardBase.waterElement;
		BoardBase.cpuCount = 2;
		BoardBase.clearFlash = 0;
		BoardBase.boardChanged = false;
	}

	/** One simulation frame in the order BoardBase.update runs it (on one thread). */
	private static void step() {
		BoardBase.frameCounter++;
		GameRunner.prepare();
		GameRunner.startWorkers();
		BoardRules.updateCounts();
	}

	@Test
	public void waterFallsOneCellAFrameAndRestsInACup() {
		BoardBase.board[10][5] = 1;
		// A drop in a steel cup.
		BoardBase.board[20][30] = 1;
		BoardBase.board[20][31] = 2;
		BoardBase.board[19][30] = 2;
		BoardBase.board[21][30] = 2;
		step();
		assertEquals(0, BoardBase.board[10][5]);
		assertEquals(1, BoardBase.board[10][6]);
		assertEquals("water rests in the cup", 1, BoardBase.board[20][30]);
		assertEquals(2, BoardBase.board[20][31]);
		assertEquals(2, BoardBase.board[19][30]);
		assertEquals(2, BoardBase.board[21][30]);
	}

	@Test
	public void lifeFollowsConwaysRulesABlinkerFlipsEveryFrame() {
		for (int x = 20; x <= 22; x++) BoardBase.board[x][20] = 33;
		step();
		for (int frame = 0; frame < 4; frame++) {
			step();
			boolean upright = frame % 2 == 0;
			for (int d = -1; d <= 1; d++) {
				assertEquals("frame " + frame, 33, upright ? BoardBase.board[21][20 + d] : BoardBase.board[21 + d][20]);
			}
			assertEquals("frame " + frame, 3, PanelRig.count(33));
		}
	}

	@Test
	public void iceMeltedByHeatAndABoardOfPlagueRaiseTheirOwnLevels() {
		BoardBase.deadlockLevel.value = 0;
		BoardBase.thawLevel.value = 0;
		BoardBase.board[20][40] = 17;
		BoardBase.board[20][41] = 12;
		BoardBase.board[20][42] = 2;
		step();
		step();
		assertEquals("ice + heat", 1, BoardBase.deadlockLevel.value);
		assertEquals("melting with salt", 0, BoardBase.thawLevel.value);

		BoardBase.epidemicLevel.value = 0;
		BoardBase.bigBangLevel.value = 0;
		BoardBase.bigBang2Level.value = 0;
		for (int[] column : BoardBase.board) Arrays.fill(column, 45);
		step();
		assertEquals("lots of plague", 1, BoardBase.epidemicLevel.value);
		assertEquals(0, BoardBase.bigBangLevel.value);
		assertEquals(0, BoardBase.bigBang2Level.value);
	}

	@Test
	public void aBarrierPaintedOverComesBackUnlessHeld() {
		BoardBase.indestructibleLevel.value = 0;
		BoardBase.board[5][5] = 148;
		BoardBase.board[6][5] = 148;
		BoardLogic.refreshCells();
		assertTrue(BoardBase.blinkMask[5][5]);

		BoardBase.board[5][5] = 3;
		BoardLogic.refreshCells();
		assertEquals(148, BoardBase.board[5][5]);
		assertEquals(1, BoardBase.indestructibleLevel.value);

		// Held while paused: the overwritten cell keeps its new element and loses its mark.
		BoardBase.board[5][5] = 3;
		BoardBase.paused = true;
		BoardLogic.refreshCells();
		assertEquals(3, BoardBase.board[5][5]);
		assertFalse(BoardBase.blinkMask[5][5]);
		assertTrue("an untouched barrier keeps its mark", BoardBase.blinkMask[6][5]);
		BoardBase.paused = false;
		BoardLogic.refreshCells();
		assertEquals(3, BoardBase.board[5][5]);

		// Held while erasing with the eraser brush.
		BoardBase.board[6][5] = 0;
		BoardBase.altBrush = BoardBase.emptyElement;
		BoardBase.drawing = true;
		BoardLogic.refreshCells();
		assertEquals(0, BoardBase.board[6][5]);
		assertFalse(BoardBase.blinkMask[6][5]);

		// During a held rewind marks stay as they are and nothing is converted.
		BoardBase.altBrush = BoardBase.waterElement;
		BoardBase.drawing = false;
		BoardBase.board[7][5] = 148;
		BoardLogic.refreshCells();
		BoardBase.board[7][5] = 1;
		BoardBase.rewindFlag = true;
		BoardLogic.refreshCells();
		assertEquals(1, BoardBase.board[7][5]);
		assertTrue(BoardBase.blinkMask[7][5]);
		BoardBase.rewindFlag = false;
		BoardLogic.refreshCells();
		assertEquals(148, BoardBase.board[7][5]);
	}

	@Test
	public void afterAClearBothWorkerThreadsClearOnceMore() throws Exception {
		// What a worker wrote while the clear button zeroed the board.
		BoardBase.board[10][10] = 3;
		BoardBase.board[30][30] = 148;
		BoardBase.blinkMask[30][30] = true;
		BoardBase.clearFlash = 2;
		BoardBase.cpuCount = 4;
		// The step on a thread of its own group, so that its workers can be waited for.
		ThreadGroup workers = new ThreadGroup("step");
		Thread frame = new Thread(workers, BoardLogicRulesTest::step);
		frame.start();
		frame.join();
		GameSession.join(workers, null);
		assertEquals(0, BoardBase.clearFlash);
		assertEquals(0, BoardBase.board[10][10]);
		assertEquals(0, BoardBase.board[30][30]);
		assertFalse(BoardBase.blinkMask[30][30]);
	}
}
