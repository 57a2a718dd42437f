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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import velrerix.graphics.view.GameSession;

/**
 * J14: the tutorial banner, side labels, Back closing an overlay and leaving from the board, and
 * pause dismissing a dialog with resume carrying on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerBackLifecycleTest {

	/** White text pixels in the side-label strip at the bottom of the board. */
	static int labelPixels(Bitmap screen) {
		int n = 0;
		int base = BoardBase.listAreaHeight - BoardBase.cellPad * 3;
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
		GameSession game = new GameSession(1080, 2400, null);
		game.toBoard();
		game.frames(22); // the fade-in
		BoardBase board = (BoardBase) game.activity.getScene();
		assertEquals(20, BoardBase.bannerTimer);

		// Panel positions, from the hit tests in BoardBase.update().
		int left = BoardBase.centerX - BoardBase.brushButtonWidth / 2 - BoardBase.sideButtonWidth;
		int bottomRow = BoardBase.bottomRowY + BoardBase.buttonHeight + BoardBase.toolRowHeight
				+ BoardBase.bottomRowHeight / 2;
		int clearX = left + BoardBase.clearWidth / 2;
		int savesX = left + BoardBase.cellPad * 2 + BoardBase.clearWidth + BoardBase.achievementsWidth
				+ BoardBase.saveWidth / 2;

		// The first tap only dismisses the banner: the clear button under it doesn't react.
		game.tap(clearX, bottomRow);
		assertEquals(0, board.clearButton.score);
		assertEquals(1, BoardBase.bannerDismissCount);
		game.frames(20);
		assertEquals(0, BoardBase.bannerTimer);

		// Clear shows its side label for a while, then the label goes.
		game.tap(clearX, bottomRow);
		game.frames(15);
		assertTrue(board.clearButton.score > 0);
		assertTrue(labelPixels(game.screen()) > 0);
		game.frames(60);
		assertEquals(0, labelPixels(game.screen()));

		// The saves overlay: save the board to a slot, then ask to delete it.
		game.tap(savesX, bottomRow);
		game.frames(10);
		assertEquals(8, BoardBase.dragDistance);
		game.tap(BoardBase.centerX, BoardBase.screenHeight
				- (BoardBase.prevIconHeight + BoardBase.bottomBarHeight) / 2);
		game.frames(2);
		assertEquals(1, BoardBase.savedBoardCount);
		int rowTop = (BoardBase.titleHeight - BoardBase.cellPad) * 2 + BoardBase.cellPad * 3 + BoardBase.boardTopOffset;
		int rowHeight = BoardBase.cellSide * BoardBase.gridCells + BoardBase.cellPad * 2;
		int iconRight = BoardBase.centerX + BoardBase.titleWidth / 2 - BoardBase.cellPad - BoardBase.cellPad / 2;
		int iconBottom = rowTop + rowHeight - BoardBase.cellPad / 2;
		game.tap(iconRight - BoardBase.nextIconHeight / 2, iconBottom - BoardBase.nextIconHeight / 2);
		for (int i = 0; i < 10 && game.dialog() == null; i++) game.frames(1);
		assertNotNull(game.dialog());

		// Pause dismisses the dialog, which counts as declined; resume carries on.
		game.pause();
		assertNull(game.dialog());
		assertTrue(game.activity.isMuted());
		game.resume();
		game.frames(15);
		assertFalse(game.activity.isMuted());
		assertEquals(0, BoardBase.dialogOpen);
		assertEquals(1, BoardBase.savedBoardCount);

		// Back closes the overlay and stays.
		game.back();
		game.frames(10);
		assertEquals(0, BoardBase.dragDistance);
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
