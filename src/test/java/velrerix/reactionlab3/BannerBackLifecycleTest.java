package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import velrerix.graphics.view.GameSession;

/**
 * The tutorial banner, side labels, Back closing an overlay and leaving from the board, and
 * pause dismissing a dialog with resume carrying on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerBackLifecycleTest {

	/** White text pixels in the side-label strip at the bottom of the board. */
	static int labelPixels(Bitmap screen) {
		int n = 0;
		int base = BoardBase.boardAreaHeight - BoardBase.cellPad * 3;
		for (int y = base - BoardBase.sideTextSize; y < base; y += 2) {
			for (int x = BoardBase.centerX - 300; x < BoardBase.centerX + 300; x += 2) {
				int c = screen.getPixel(x, y);
				if (Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 200) n++;
			}
		}
		return n;
	}

	@Test
	public void bannerSideLabelsBackPauseAndResume() {
		GameSession game = new GameSession(1080, 2400, Arrays.asList("string grid_data_0 Kept|3"));
		game.toBoard();
		game.frames(22); // the fade-in
		BoardBase board = (BoardBase) game.activity.getScene();
		assertEquals(20, BoardBase.bannerTimer);

		// The first tap only dismisses the banner: the clear button under it doesn't react.
		PanelRig.tap(game, PanelRig.clear());
		assertEquals(0, board.clearButton.score);
		assertEquals(1, BoardBase.bannerDismissCount);
		game.frames(20);
		assertEquals(0, BoardBase.bannerTimer);

		// Clear shows its side label for a while, then the label goes.
		PanelRig.tap(game, PanelRig.clear());
		game.frames(15);
		assertTrue(board.clearButton.score > 0);
		assertTrue(labelPixels(game.screen()) > 0);
		game.frames(60);
		assertEquals(0, labelPixels(game.screen()));

		// The saves overlay: ask to delete the stored board.
		OverlayRig.openSaves(game);
		assertEquals(1, BoardBase.savedBoardCount);
		PanelRig.tap(game, OverlayRig.deleteIcon(0));
		assertNotNull(game.awaitDialog());

		// Pause dismisses the dialog, which counts as declined; resume carries on.
		game.pause();
		assertNull(game.dialog());
		assertTrue(game.activity.isPaused());
		game.resume();
		game.frames(15);
		assertFalse(game.activity.isPaused());
		assertEquals(0, BoardBase.dialogOpen);
		assertEquals(1, BoardBase.savedBoardCount);

		// Back closes the overlay and stays.
		game.back();
		game.frames(10);
		assertEquals(0, BoardBase.savesState);
		assertFalse(shadowOf(game.activity).isTaskMovedToBack());

		// Back from the board saves first, then leaves.
		SharedPreferences prefs = game.activity.getSharedPreferences("GameLoader", Context.MODE_PRIVATE);
		prefs.edit().clear().commit();
		game.back();
		assertTrue(shadowOf(game.activity).isTaskMovedToBack());
		assertEquals(1, prefs.getInt("achievement_data_253", 0));
		assertTrue(prefs.getString("grid_data_0", "").length() > 1);
	}
}
