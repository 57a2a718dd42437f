package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrerix.graphics.view.GameSession;

/**
 * Simulation: painted elements react frame by frame, on two worker threads when there are more
 * than two cores and inline otherwise; barrier cells come back when painted over; clear empties
 * the board for good.
 */
@RunWith(RobolectricTestRunner.class)
public class SimulationJobTest {

	private static double meanRow(int id) {
		int sum = 0, n = 0;
		for (int i = 0; i < BoardBase.gridCells; i++)
			for (int j = 0; j < BoardBase.gridCells; j++)
				if (BoardBase.board[i][j] == id) {
					sum += j;
					n++;
				}
		return n == 0 ? -1 : (double) sum / n;
	}

	@Test
	public void paintedElementsReactAndClearEmptiesTheBoard() throws Exception {
		GameSession game = PanelRig.board(null);

		// Two worker threads (PrimaryTask, SecondaryTask) run each step: water falls.
		BoardBase.cpuCount = 4;
		PanelRig.stroke(game, 10, 40, 5);
		int water = PanelRig.count(BoardBase.waterElement.id);
		double before = meanRow(BoardBase.waterElement.id);
		int workers = game.workersStarted();
		game.frames(10);
		game.awaitThreads();
		assertEquals("two workers a step", 20, game.workersStarted() - workers);
		assertEquals("no water lost", water, PanelRig.count(BoardBase.waterElement.id));
		assertTrue("water fell: " + before + " -> " + meanRow(1), meanRow(1) > before + 5);

		// One thread: fire painted against wood sets it burning.
		BoardBase.cpuCount = 2;
		PanelRig.tap(game, PanelRig.clear());
		BoardBase.altBrush = BoardBase.woodElement;
		PanelRig.stroke(game, 10, 40, 30);
		int wood = PanelRig.count(BoardBase.woodElement.id);
		game.frames(1);
		BoardBase.altBrush = BoardBase.fireElement;
		PanelRig.stroke(game, 24, 26, 27);
		game.frames(6);
		assertEquals("no workers on one thread", 20, game.workersStarted() - workers);
		assertTrue("wood caught fire", BoardBase.woodFireLevel.value > 0);
		assertTrue("wood is burning away", PanelRig.count(BoardBase.woodElement.id) < wood);

		// Barrier painted over with stone comes back (GameRunner.prepare -> BoardLogic.refreshCells).
		PanelRig.tap(game, PanelRig.clear());
		BoardBase.altBrush = BoardBase.barrierElement;
		PanelRig.stroke(game, 10, 40, 45);
		int barrier = PanelRig.count(BoardBase.barrierElement.id);
		game.frames(2);
		BoardBase.altBrush = BoardBase.stoneElement;
		PanelRig.stroke(game, 5, 45, 45);
		for (int column = 10; column <= 40; column++) {
			assertEquals("painted over", BoardBase.stoneElement.id, BoardBase.board[column][45]);
		}
		game.frames(2);
		assertEquals("the barrier is back", barrier, PanelRig.count(BoardBase.barrierElement.id));
		assertEquals(BoardBase.barrierElement.id, BoardBase.board[25][45]);
		assertTrue(BoardBase.indestructibleLevel.value > 0);

		// Clear empties the board, barrier included, and it stays empty.
		PanelRig.tap(game, PanelRig.clear());
		game.frames(3);
		assertEquals("cells left after clear", 0, PanelRig.nonEmpty());
	}
}
