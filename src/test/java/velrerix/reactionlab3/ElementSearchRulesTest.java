package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrerix.graphics.view.GameSession;

/**
 * Name matches are listed before tag matches, keys off the search keyboard are ignored,
 * the query stops at 16 characters, the "no results" row picks nothing, and deleting the query
 * down to nothing leaves search mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ElementSearchRulesTest {
	@Test
	public void searchRules() throws Exception {
		GameSession g = PanelRig.board(null);
		BoardCell brush = BoardBase.altBrush;
		PanelRig.tap(g, PanelRig.brush());
		g.frames(4);
		PanelRig.tap(g, OverlayRig.searchIcon());
		g.frames(8);

		// "Ra" is in the name "RAD..." and in water's tag "natural": the name match comes first,
		// although water stands before it in entries.
		OverlayRig.type(g, "ra");
		List<BoardCell> results = Arrays.asList(BoardBase.elementsByIndex).subList(0, BoardBase.resultCount);
		assertSame(BoardBase.radElement, results.get(0));
		assertTrue(results.contains(BoardBase.waterElement));

		// A key that is not on the search keyboard changes nothing.
		g.key(KeyEvent.KEYCODE_SLASH);
		g.frames(1);
		assertEquals("Ra", BoardBase.searchQuery);

		// The query takes 16 characters at most.
		OverlayRig.type(g, "abcdefghijklmnop");
		assertEquals("Raabcdefghijklmn", BoardBase.searchQuery);

		// Nothing matches: the single "no results" row can't be picked.
		assertEquals(1, BoardBase.resultCount);
		assertSame(BoardBase.emptyEntry, BoardBase.elementsByIndex[0]);
		PanelRig.tap(g, OverlayRig.tile(0));
		g.frames(6);
		assertSame(brush, BoardBase.altBrush);
		assertEquals(6, BoardBase.elementMenuState);

		// Deleting every character ends search mode and key capture.
		for (int i = 0; i < 16; i++) {
			g.key(KeyEvent.KEYCODE_DEL);
			g.frames(1);
		}
		g.frames(1);
		assertFalse(BoardBase.searchActive);
		assertFalse(OverlayRig.keyCapture(g));
	}
}
