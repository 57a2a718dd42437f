package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrerix.graphics.view.GameSession;

/**
 * The picker offers the named elements of entries (not the whole catalog with its
 * unnamed internal cells), in three columns, and its scrolling stops at the last of them. The
 * drag's touch events go back to the tracker's pool.
 */
@RunWith(RobolectricTestRunner.class)
public class ElementListTest {
	@Test
	public void scrollingToTheEndOffersTheLastEntry() {
		GameSession g = PanelRig.board(null);
		PanelRig.tap(g, PanelRig.brush());
		g.frames(4);

		// Drag the list up well past its end.
		int x = BoardBase.centerX;
		g.touch(MotionEvent.ACTION_DOWN, x, BoardBase.screenHeight - 100);
		g.frames(1);
		for (int y = BoardBase.screenHeight - 300; y > 0; y -= 200) {
			g.touch(MotionEvent.ACTION_MOVE, x, y);
			g.frames(1);
		}
		g.touch(MotionEvent.ACTION_UP, x, 100);
		g.frames(12);
		assertEquals("the tracker keeps only the last touch event", 1, g.pendingTouchEvents());

		// The list stops with its last row two paddings above the bottom edge.
		int rows = (BoardBase.entries.length + 2) / 3;
		assertEquals(BoardBase.screenHeight - BoardBase.cellPad * 2,
				BoardBase.elementListY + rows * (BoardBase.tileHeight + BoardBase.cellPad / 2));

		// The bottom row ends with the last entry, and tapping it picks it.
		int last = BoardBase.entries.length - 1;
		PanelRig.tap(g, OverlayRig.tile(last));
		g.frames(6);
		assertSame(BoardBase.entries[last], BoardBase.altBrush);
		assertEquals(0, BoardBase.elementMenuState);
	}
}
