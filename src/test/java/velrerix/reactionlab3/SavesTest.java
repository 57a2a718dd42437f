package velrerix.reactionlab3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrerix.graphics.view.GameSession;

/** Saving the board to a slot, the pages of the saves overlay, and loading a slot. */
@RunWith(RobolectricTestRunner.class)
public class SavesTest {
	@Test
	public void saveCurrentPageAndLoad() {
		// Five earlier saves fill the first page (five rows a page on this screen).
		List<String> prefs = new ArrayList<>();
		for (int i = 0; i < 5; i++) prefs.add("string grid_data_" + i + " Old " + i + "|3");
		GameSession g = PanelRig.board(prefs);
		assertEquals(5, BoardBase.savedBoardCount);

		// Pause the simulation and paint a stroke, so the board holds still.
		PanelRig.tap(g, PanelRig.pause());
		g.frames(4);
		g.touch(MotionEvent.ACTION_DOWN, 200, 300);
		g.frames(1);
		for (int x = 300; x <= 800; x += 100) {
			g.touch(MotionEvent.ACTION_MOVE, x, 300);
			g.frames(1);
		}
		g.touch(MotionEvent.ACTION_UP, 800, 300);
		g.frames(2);
		int[][] painted = copy(BoardBase.board);
		assertTrue(BoardBase.paused);
		assertTrue("the stroke is on the board", filled(painted) > 1);

		// "Save current" stores the board in the first free slot, persists it and shows the last page.
		OverlayRig.openSaves(g);
		PanelRig.tap(g, OverlayRig.saveStrip());
		assertEquals(6, BoardBase.savedBoardCount);
		assertEquals(OverlayRig.prefs().getString("grid_data_5", null), BoardBase.savedBoards[5]);
		assertEquals(1, BoardBase.savesPage);

		// Page back and load the first row: the board becomes that save.
		PanelRig.tap(g, OverlayRig.prevPage());
		g.frames(10);
		assertEquals(0, BoardBase.savesPage);
		OverlayRig.load(g, 0);
		assertEquals(3, BoardBase.board[0][0]);
		assertEquals("the stroke is gone", 1, filled(BoardBase.board));

		// Reopen, page forward and load the new save: the painted board is back.
		OverlayRig.openSaves(g);
		PanelRig.tap(g, OverlayRig.nextPage());
		g.frames(10);
		assertEquals(1, BoardBase.savesPage);
		OverlayRig.load(g, 0);
		assertArrayEquals(painted, copy(BoardBase.board));
	}

	private static int filled(int[][] board) {
		int n = 0;
		for (int[] column : copy(board)) for (int cell : column) if (cell != 0) n++;
		return n;
	}

	private static int[][] copy(int[][] board) {
		int[][] c = new int[BoardBase.gridCells][];
		for (int i = 0; i < c.length; i++) c[i] = Arrays.copyOf(board[i], BoardBase.gridCells);
		return c;
	}
}
