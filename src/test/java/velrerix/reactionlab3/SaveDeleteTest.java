package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrerix.graphics.view.GameSession;

/** Deleting a save through the confirm dialog; only "yes" deletes. */
@RunWith(RobolectricTestRunner.class)
public class SaveDeleteTest {
	@Test
	public void yesDeletesNoAndCancelKeep() {
		GameSession g = PanelRig.board(Arrays.asList(
				"string grid_data_0 A|1", "string grid_data_1 B|2", "string grid_data_2 C|3"));
		OverlayRig.openSaves(g);

		// "No" keeps the save.
		askToDelete(g, 1);
		g.press(AlertDialog.BUTTON_NEGATIVE);
		g.frames(25);
		assertEquals(3, BoardBase.savedBoardCount);
		assertEquals("B|2", BoardBase.savedBoards[1]);

		// Cancelling the dialog keeps it too.
		askToDelete(g, 1).cancel();
		g.frames(25);
		assertEquals(3, BoardBase.savedBoardCount);
		assertEquals("B|2", BoardBase.savedBoards[1]);

		// "Yes" deletes it: the later saves move up, and the change is stored.
		askToDelete(g, 1);
		g.press(AlertDialog.BUTTON_POSITIVE);
		g.frames(25);
		assertEquals(2, BoardBase.savedBoardCount);
		assertEquals("C|3", BoardBase.savedBoards[1]);
		assertEquals("C|3", OverlayRig.prefs().getString("grid_data_1", null));
		assertEquals("", OverlayRig.prefs().getString("grid_data_2", null));
	}

	/** Taps a row's delete icon and returns the confirm dialog it brings up. */
	private static Dialog askToDelete(GameSession g, int row) {
		PanelRig.tap(g, OverlayRig.deleteIcon(row));
		Dialog d = g.awaitDialog();
		assertNotNull("confirm dialog", d);
		assertTrue(GameSession.describe(d), GameSession.describe(d).startsWith("你确定删除？"));
		return d;
	}
}
