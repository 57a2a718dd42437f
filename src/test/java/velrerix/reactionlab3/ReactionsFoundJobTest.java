package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import velrerix.graphics.view.GameSession;

/**
 * Reactions found: water that reaches the floor finds "a good start"; its level goes from 0 to
 * 1, its banner plays at the top of the board, it counts towards completion, and the achievements
 * overlay shows it lit, with pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReactionsFoundJobTest {

	/** The brightest grey level in a screen rectangle. */
	private static int brightest(GameSession game, int x0, int y0, int x1, int y1) {
		Bitmap screen = game.screen();
		int max = 0;
		for (int x = Math.max(0, x0); x < Math.min(screen.getWidth(), x1); x++)
			for (int y = Math.max(0, y0); y < Math.min(screen.getHeight(), y1); y++)
				max = Math.max(max, Color.red(screen.getPixel(x, y)));
		return max;
	}

	/** Brightest pixel of an achievements row's title (the layout of this 1080x2400 screen). */
	private static int rowTitle(GameSession game, int row) {
		int baseline = BoardBase.titleHeight * 2 + BoardBase.cellPad * 5 + BoardBase.rowSpacing * row;
		return brightest(game, BoardBase.centerX - 400, baseline - BoardBase.titleTextSize, BoardBase.centerX + 400,
				baseline);
	}

	@Test
	public void aFoundReactionRaisesItsLevelAndShows() {
		GameSession game = PanelRig.board(null);
		BoardBase scene = (BoardBase) game.activity.getScene();
		assertSame(BoardBase.startLevel, scene.levelList[0]);
		assertEquals(0, BoardBase.startLevel.value);
		assertEquals(0, BoardBase.unlockedCount);

		PanelRig.stroke(game, 20, 30, 45);
		for (int i = 0; i < 40 && BoardBase.startLevel.value == 0; i++) game.frames(1);
		assertTrue("found", BoardBase.startLevel.value > 0);
		game.frames(20);
		assertSame("its banner is up", BoardBase.startLevel, BoardBase.activeBanner);
		int band = BoardBase.cellPad * 2 + BoardBase.labelHeight;
		assertTrue("banner text at the top", brightest(game, 0, 0, BoardBase.screenWidth, band) > 200);
		assertEquals("counts towards completion", 1, BoardBase.unlockedCount);
		for (int i = 0; i < 170 && BoardBase.startLevel.value < 160; i++) game.frames(1);
		assertEquals("the banner ran its course", 160, BoardBase.startLevel.value);
		assertNull(BoardBase.activeBanner);

		// The achievements overlay lists it lit, unlike the next (unfound) one.
		PanelRig.tap(game, PanelRig.achievements());
		for (int i = 0; i < 20 && (BoardBase.achievementsState != 8 || BoardBase.fadeTimer > 0); i++) game.frames(1);
		game.frames(1);
		assertEquals(8, BoardBase.achievementsState);
		int found = rowTitle(game, 0), unfound = rowTitle(game, 1);
		assertTrue("found row " + found + " vs unfound row " + unfound, found > 200 && unfound < 120);

		// Pages: next, then back.
		assertEquals(0, BoardBase.achievementsPage);
		PanelRig.tap(game, OverlayRig.nextPage());
		for (int i = 0; i < 20 && BoardBase.leftSwipes != 0; i++) game.frames(1);
		assertEquals(1, BoardBase.achievementsPage);
		PanelRig.tap(game, OverlayRig.prevPage());
		for (int i = 0; i < 20 && BoardBase.rightSwipes != 0; i++) game.frames(1);
		assertEquals(0, BoardBase.achievementsPage);
	}
}
