package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import velrerix.graphics.view.GameSession;

/** The element picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ElementPickerTest {
	@Test
	public void tapPicksTheBrushHoldShowsDetailsBackKeepsTheOldBrush() {
		GameSession g = PanelRig.board(null);

		// The middle of the brush button opens the picker over the element tiles.
		PanelRig.tap(g, PanelRig.brush());
		g.frames(4);
		assertEquals("picker open", 6, BoardBase.elementMenuState);

		// A short tap on a tile makes that element the brush and closes the picker.
		BoardCell wood = BoardBase.entries[7];
		PanelRig.tap(g, OverlayRig.tile(7));
		g.frames(6);
		assertSame(wood, BoardBase.altBrush);
		assertEquals("picker closed", 0, BoardBase.elementMenuState);

		// Holding a tile shows "name: description" in the header and does not close the picker.
		PanelRig.tap(g, PanelRig.brush());
		g.frames(4);
		assertEquals(0, OverlayRig.brightHeaderPixels(g.screen()));
		int[] fire = OverlayRig.tile(4);
		g.touch(MotionEvent.ACTION_DOWN, fire[0], fire[1]);
		g.frames(15);
		assertTrue("details text in the header", OverlayRig.brightHeaderPixels(g.screen()) > 100);
		g.touch(MotionEvent.ACTION_UP, fire[0], fire[1]);
		g.frames(6);
		assertEquals("still open after a hold", 6, BoardBase.elementMenuState);
		assertSame(BoardBase.entries[4], BoardBase.altBrush);

		// Back cancels the picker and restores the brush held when it opened.
		g.back();
		g.frames(6);
		assertEquals(0, BoardBase.elementMenuState);
		assertSame(wood, BoardBase.altBrush);
	}
}
