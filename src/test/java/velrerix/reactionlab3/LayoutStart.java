package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import java.io.InputStream;
import java.lang.reflect.Field;
import velrerix.graphics.Image;
import velrerix.graphics.view.GameSession;

/**
 * Shared by the five Layout*Test classes (each needs a JVM of its own, as the layout lives in
 * statics): on a screen of the given size the game starts, the splash loads and shows the assets
 * of its layout folder, and the board comes up with its panel on screen.
 */
abstract class LayoutStart {

	static void checkLayout(int width, int height, int layout) throws Exception {
		GameSession game = new GameSession(width, height, null);
		GameScreen splash = (GameScreen) game.activity.getScene();
		while (splash.animStep < 40) game.frames(1);
		assertEquals(layout, splash.layoutIndex);
		String folder = "layout" + layout + "/";
		assertSameSize(game, folder + "splashscreen_mask.png", Images.splashMaskImage);
		assertSameSize(game, folder + "splashscreen_bolt.png", Images.boltImage);
		assertSameSize(game, folder + "tutorial.png", Images.tutorialImage);
		assertTrue("splash drawn", brightness(game.screen(), width / 2, height / 4, height * 3 / 4) > 0);

		game.toBoard();
		game.frames(22);
		game.back(); // dismisses the tutorial banner
		game.frames(20);
		assertEquals(0, BoardBase.bannerTimer);
		assertFalse(shadowOf(game.activity).isTaskMovedToBack());
		assertEquals(layout, BoardBase.deviceClass);
		// The panel's bottom row (clear, achievements, save, share) lies on screen and is drawn.
		int rowTop = BoardBase.bottomRowY + BoardBase.buttonHeight + BoardBase.toolRowHeight;
		assertTrue(rowTop + BoardBase.bottomRowHeight <= height);
		int clearX = BoardBase.centerX - BoardBase.brushButtonWidth / 2 - BoardBase.sideButtonWidth
				+ BoardBase.clearWidth / 2;
		assertTrue("clear button drawn",
				brightness(game.screen(), clearX, rowTop + 2, rowTop + BoardBase.bottomRowHeight - 2) > 150);
	}

	/** Mean r + g + b down column x from y0 to y1. */
	static int brightness(Bitmap screen, int x, int y0, int y1) {
		long sum = 0;
		for (int y = y0; y < y1; y++) {
			int c = screen.getPixel(x, y);
			sum += Color.red(c) + Color.green(c) + Color.blue(c);
		}
		return (int) (sum / (y1 - y0));
	}

	static void assertSameSize(GameSession game, String asset, Image image) throws Exception {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream in = game.activity.getAssets().open(asset)) {
			BitmapFactory.decodeStream(in, null, bounds);
		}
		Field field = image.getClass().getDeclaredField("bitmap");
		field.setAccessible(true);
		Bitmap loaded = (Bitmap) field.get(image);
		assertEquals(asset, bounds.outWidth + "x" + bounds.outHeight, loaded.getWidth() + "x" + loaded.getHeight());
	}
}
