package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrerix.graphics.view.GameSession;

/**
 * Panel: brush size -/+ (1..5, with its label), the on/off toggle of the switch brush, pause,
 * rewind (tap, and hold to keep going; history sized from the memory class), zoom with the
 * minimap, clear.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelJobTest {

	private static BoardBase scene(GameSession game) {
		return (BoardBase) game.activity.getScene();
	}

	@Test
	public void panelButtonsDoTheirJobs() throws Exception {
		GameSession game = new GameSession(1080, 2400, null);
		// The device reports a 128 MB memory class: the history keeps 1000 snapshots.
		shadowOf((ActivityManager) game.activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(128);
		PanelRig.toReadyBoard(game);
		assertEquals(1000, BoardBase.historyLength);
		assertEquals(1000, BoardBase.boardHistory[0][0].length);

		// Brush size: minus stops at 1, plus at 5; the label shows it in percent.
		assertEquals(2, BoardBase.brushSize);
		PanelRig.tap(game, PanelRig.minus());
		PanelRig.tap(game, PanelRig.minus());
		assertEquals(1, BoardBase.brushSize);
		assertEquals("绘图尺寸：20%", scene(game).drawSizeButton.user);
		for (int i = 0; i < 5; i++) PanelRig.tap(game, PanelRig.plus());
		assertEquals(5, BoardBase.brushSize);
		assertEquals("绘图尺寸：100%", scene(game).drawSizeButton.user);
		assertTrue("the size label is showing", scene(game).drawSizeButton.score > 0);

		// Pause: the simulation stops while the button is down, and goes on once released.
		PanelRig.tap(game, PanelRig.pause());
		game.frames(2);
		assertTrue(BoardBase.paused);
		PanelRig.tap(game, PanelRig.cell(27, 10));
		assertEquals("a size-5 stamp", 57, PanelRig.count(BoardBase.waterElement.id));
		int[][] still = copy(BoardBase.board);
		game.frames(10);
		assertTrue("nothing moves while paused", same(still, BoardBase.board));
		PanelRig.tap(game, PanelRig.pause());
		game.frames(2);
		assertFalse(BoardBase.paused);
		game.frames(5);
		assertFalse("the water falls again", same(still, BoardBase.board));

		// The on/off toggle is there only for the switch brush.
		PanelRig.tap(game, PanelRig.clear());
		BoardBase.brushSize = 1;
		PanelRig.tap(game, PanelRig.toggle());
		assertEquals("with water the spot is the + button", 2, BoardBase.brushSize);
		assertEquals(0, BoardBase.togglePress);
		BoardBase.altBrush = BoardBase.switchOffElement;
		PanelRig.stroke(game, 10, 40, 30);
		game.frames(1);
		int switches = PanelRig.count(BoardBase.switchOffElement.id);
		assertTrue(switches > 0);
		PanelRig.tap(game, PanelRig.toggle());
		for (int i = 0; i < 20 && BoardBase.togglePress != 0; i++) game.frames(1);
		assertEquals("all switches on", switches, PanelRig.count(BoardBase.switchOnElement.id)
				+ PanelRig.count(193) + PanelRig.count(194) + PanelRig.count(195) + PanelRig.count(196));
		assertEquals(0, PanelRig.count(BoardBase.switchOffElement.id));
		assertEquals(BoardBase.switchOnElement, BoardBase.altBrush);
		assertTrue(BoardBase.switchLevel.value > 0);
		PanelRig.tap(game, PanelRig.toggle());
		for (int i = 0; i < 20 && BoardBase.togglePress != 0; i++) game.frames(1);
		assertEquals("all switches off again", switches, PanelRig.count(BoardBase.switchOffElement.id));
		assertEquals(BoardBase.switchOffElement, BoardBase.altBrush);

		// Rewind, tap: water painted long ago comes back after a clear.
		BoardBase.altBrush = BoardBase.waterElement;
		PanelRig.tap(game, PanelRig.clear());
		PanelRig.stroke(game, 10, 40, 10);
		game.frames(95);
		PanelRig.tap(game, PanelRig.clear());
		game.frames(2);
		assertEquals("clear empties the board", 0, PanelRig.nonEmpty());
		PanelRig.tap(game, PanelRig.rewind());
		assertTrue("rewinding", BoardBase.rewindState > 0);
		for (int i = 0; i < 40 && BoardBase.rewindState != 0; i++) game.frames(1);
		assertEquals("the rewind ends by itself", 0, BoardBase.rewindState);
		assertTrue("the water is back", PanelRig.count(BoardBase.waterElement.id) > 0);
		assertFalse("not paused after the rewind", BoardBase.paused);

		// Rewind, hold: it keeps rewinding past a tap's 30 frames until the finger lifts. With more
		// than two cores each step runs on a WorkerThread.
		BoardBase.cpuCount = 4;
		int[] rewind = PanelRig.rewind();
		game.touch(MotionEvent.ACTION_DOWN, rewind[0], rewind[1]);
		game.frames(45);
		assertTrue("still rewinding while held", BoardBase.rewindState > 0 && BoardBase.rewindFlag);
		game.touch(MotionEvent.ACTION_UP, rewind[0], rewind[1]);
		game.frames(2);
		game.awaitThreads();
		assertEquals(0, BoardBase.rewindState);
		assertFalse(BoardBase.paused);
		BoardBase.cpuCount = 2;

		// Zoom: 54, 40, 30, 20 cells across, with the label.
		PanelRig.tap(game, PanelRig.clear());
		PanelRig.tap(game, PanelRig.pause());
		int[] cells = {40, 30, 20};
		for (int level = 2; level <= 4; level++) {
			PanelRig.tap(game, PanelRig.zoom());
			assertEquals(level, BoardBase.zoomLevel);
			assertEquals(cells[level - 2], BoardBase.visibleCells);
			assertEquals("放大" + level + "倍", scene(game).zoomButton.user);
		}
		// The minimap: a press centres the view on its cell, a drag moves it (clamped to the board)
		// and paints nothing.
		int[] at = PanelRig.minimap(30, 30);
		game.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
		game.frames(1);
		assertEquals(20, BoardBase.scrollX);
		assertEquals(20, BoardBase.scrollY);
		at = PanelRig.minimap(15, 50);
		game.touch(MotionEvent.ACTION_MOVE, at[0], at[1]);
		game.frames(1);
		game.touch(MotionEvent.ACTION_UP, at[0], at[1]);
		game.frames(2);
		assertEquals(5, BoardBase.scrollX);
		assertEquals(34, BoardBase.scrollY);
		assertEquals("the minimap drag painted nothing", 0, PanelRig.nonEmpty());
		// A tap on the zoomed board paints the cell under it in the moved view.
		PanelRig.tap(game, PanelRig.cell(8, 40));
		assertEquals(BoardBase.waterElement.id, BoardBase.board[8][40]);
		// Zoom 5 (14 cells), then back to the whole board.
		PanelRig.tap(game, PanelRig.zoom());
		assertEquals(14, BoardBase.visibleCells);
		PanelRig.tap(game, PanelRig.zoom());
		assertEquals(1, BoardBase.zoomLevel);
		assertEquals(54, BoardBase.visibleCells);
		assertEquals(0, BoardBase.scrollX);
		assertEquals(0, BoardBase.scrollY);
	}

	private static int[][] copy(int[][] a) {
		int[][] b = new int[a.length][];
		for (int i = 0; i < a.length; i++) b[i] = a[i].clone();
		return b;
	}

	private static boolean same(int[][] a, int[][] b) {
		for (int i = 0; i < BoardBase.gridCells; i++)
			for (int j = 0; j < BoardBase.gridCells; j++)
				if (a[i][j] != b[i][j]) return false;
		return true;
	}
}
