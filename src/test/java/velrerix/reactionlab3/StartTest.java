package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.WindowManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import velrerix.graphics.view.GameSession;

/** The start, fullscreen, the splash with its web link, then the board scene. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	/** Mean brightness (r + g + b) of a screen rectangle. */
	static double brightness(Bitmap screen, int x0, int y0, int x1, int y1) {
		long sum = 0;
		for (int y = y0; y < y1; y += 4) {
			for (int x = x0; x < x1; x += 4) {
				int c = screen.getPixel(x, y);
				sum += Color.red(c) + Color.green(c) + Color.blue(c);
			}
		}
		return sum / (double) (((x1 - x0 + 3) / 4) * ((y1 - y0 + 3) / 4));
	}

	static void playTo(GameSession game, GameScreen splash, int step) {
		while (splash.animStep < step) game.frames(1);
	}

	@Test
	public void startsFullscreenFadesInTheSplashOpensTheWebLinkThenRunsTheBoard() {
		GameSession game = new GameSession(1080, 2400, null);
		assertTrue((game.activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		GameScreen splash = (GameScreen) game.activity.getScene();
		int cx = 540, cy = 1200;
		// Layout 3 places the bolt at (cx - 160, cy - 980) above the mask at (cx - 540, cy - 620).
		double[] bolt = new double[3], mask = new double[3];
		int[] steps = {5, 18, 40};
		for (int i = 0; i < 3; i++) {
			playTo(game, splash, steps[i]);
			bolt[i] = brightness(game.screen(), cx - 160, cy - 980, cx + 160, cy - 640);
			mask[i] = brightness(game.screen(), cx - 540, cy - 600, cx + 540, cy - 40);
		}
		assertTrue("bolt fades in: " + java.util.Arrays.toString(bolt), bolt[0] < bolt[1] && bolt[1] < bolt[2]);
		assertTrue("mask fades in: " + java.util.Arrays.toString(mask), mask[0] < mask[2]);

		assertNull(shadowOf(game.activity).getNextStartedActivity());
		game.tap(cx, cy + 300); // the web link, under the mask
		Intent web = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getDataString().startsWith("http"));

		game.toBoard();
		assertTrue(game.activity.getScene() instanceof BoardBase);
		game.frames(3);
		// The board scene draws its panel in the lower half (under the banner's shade).
		assertNotEquals(0.0, brightness(game.screen(), 0, 1200, 1080, 2400), 0.0);
	}
}
