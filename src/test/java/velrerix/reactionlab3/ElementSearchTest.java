package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrerix.graphics.view.GameSession;

/** Searching the element picker by typing. */
@RunWith(RobolectricTestRunner.class)
public class ElementSearchTest {
	@Test
	public void typingFiltersDeletingRefiltersAndAResultIsPicked() throws Exception {
		GameSession g = PanelRig.board(null);
		PanelRig.tap(g, PanelRig.brush());
		g.frames(4);
		assertFalse(OverlayRig.keyCapture(g));

		// The search icon enters search mode: keys are captured from here on.
		PanelRig.tap(g, OverlayRig.searchIcon());
		g.frames(8);
		assertTrue(BoardBase.searchActive);
		assertTrue(OverlayRig.keyCapture(g));

		// Typing filters as it goes; "rtgab" matches nothing.
		OverlayRig.type(g, "rtgab");
		assertEquals("Rtgab", BoardBase.searchQuery);
		assertSame(BoardBase.emptyEntry, BoardBase.elementsByIndex[0]);

		// Holding the on-screen clear button deletes once, then again after the repeat delay.
		int[] clear = OverlayRig.clearButton();
		g.touch(MotionEvent.ACTION_DOWN, clear[0], clear[1]);
		g.frames(22);
		g.touch(MotionEvent.ACTION_UP, clear[0], clear[1]);
		g.frames(1);
		assertEquals("Rtg", BoardBase.searchQuery);
		assertEquals(1, BoardBase.resultCount);
		assertSame(BoardBase.radElement, BoardBase.elementsByIndex[0]);

		// The Delete key deletes one character and widens the results.
		g.key(KeyEvent.KEYCODE_DEL);
		g.frames(1);
		assertEquals("Rt", BoardBase.searchQuery);
		assertTrue(BoardBase.resultCount > 1);

		// Narrow again and tap the one result: it becomes the brush, the picker and search close.
		OverlayRig.type(g, "g");
		assertEquals(1, BoardBase.resultCount);
		PanelRig.tap(g, OverlayRig.tile(0));
		g.frames(6);
		assertSame(BoardBase.radElement, BoardBase.altBrush);
		assertEquals(0, BoardBase.elementMenuState);
		assertFalse(OverlayRig.keyCapture(g));
	}
}
