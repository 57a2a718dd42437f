package velrerix.reactionlab3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrerix.graphics.view.GameSession;

/**
 * Rules of the board text codec (parseBoard/firstToken) as the saves overlay reads stored slots:
 * the first field is the row's name, values from 1000 up lose 500, and a slot that fails to parse
 * brings up the load error dialog and gives an empty board instead of a partial one.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveCodecTest {
	@Test
	public void storedSlotsParse() {
		GameSession g = PanelRig.board(Arrays.asList(
				"string grid_data_0 Big|1000|1004|504|3", "string grid_data_1 Bad|7||2"));
		PanelRig.tap(g, PanelRig.pause());
		g.frames(4);
		assertNull(g.dialog());

		// The thumbnails parse both slots: names from the first field; the bad slot (an empty
		// value) raises the load error dialog and shows an empty board.
		OverlayRig.openSaves(g);
		assertEquals("Big", BoardBase.previewNames[0]);
		assertEquals("Bad", BoardBase.previewNames[1]);
		assertEquals(0, BoardBase.previews[1][0][0]);
		Dialog error = g.awaitDialog();
		assertNotNull(error);
		assertTrue(GameSession.describe(error), GameSession.describe(error).startsWith("加载保存数据时出错"));
		g.press(AlertDialog.BUTTON_POSITIVE);

		// Loading the good slot: 1000 and 1004 lose 500, values below 1000 stay.
		OverlayRig.load(g, 0);
		assertArrayEquals(new int[] {500, 504, 504, 3, 0},
				Arrays.copyOf(BoardBase.board[0], 5));
	}
}
