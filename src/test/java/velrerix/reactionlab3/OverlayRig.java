package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.robolectric.RuntimeEnvironment;
import velrerix.graphics.view.BaseActivity;
import velrerix.graphics.view.GameSession;

/**
 * For the element picker, search, saves and persistence tests: knows where the picker's and the
 * saves overlay's controls are, computed from the layout fields the way BoardBase.update() tests
 * its touches (default screen 1080x2400, layout 3). Starting a board and the panel are PanelRig's.
 */
final class OverlayRig {
	private OverlayRig() {
	}

	/** Types lower-case letters through key capture, one frame each (a frame reads one key). */
	static void type(GameSession g, String letters) {
		for (char c : letters.toCharArray()) {
			g.key(KeyEvent.KEYCODE_A + (c - 'a'));
			g.frames(1);
		}
	}

	/** Whether the activity captures keys for the search (GameHost.setKeyCapture). */
	static boolean keyCapture(GameSession g) throws Exception {
		Field f = BaseActivity.class.getDeclaredField("keyCapture");
		f.setAccessible(true);
		return f.getBoolean(g.activity);
	}

	/** The preferences SaveData writes ("GameLoader", the activity's own). */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("GameLoader", Context.MODE_PRIVATE);
	}

	/** Today as the game stores it in last_date: the start of the day, as Date.toString gives it. */
	static String today() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		return String.valueOf(day.parse(day.format(new Date())));
	}

	// ---- element picker

	/** The middle of the picker tile showing item index (entries, or the results while searching). */
	static int[] tile(int index) {
		int[] columns = {BoardBase.column1X, BoardBase.column2X, BoardBase.column3X};
		return new int[] {columns[index % 3] + BoardBase.tileWidth / 2, BoardBase.elementListY
				+ index / 3 * (BoardBase.tileHeight + BoardBase.cellPad / 2) + BoardBase.tileHeight / 2};
	}

	static int[] searchIcon() {
		return new int[] {BoardBase.column1X + BoardBase.searchBarHeight / 2, BoardBase.searchBarHeight / 2};
	}

	/** The search field's clear (backspace) button at the right end of the header. */
	static int[] clearButton() {
		return new int[] {BoardBase.column3X + BoardBase.tileWidth - BoardBase.searchBarHeight / 2,
				BoardBase.searchBarHeight / 2};
	}

	/** Near-white pixels (the details text) in the header right of the search icon. */
	static int brightHeaderPixels(Bitmap screen) {
		int n = 0;
		for (int y = 0; y < BoardBase.searchBarHeight - BoardBase.cellPad; y++) {
			for (int x = BoardBase.column1X + BoardBase.searchBarHeight + BoardBase.cellPad; x < BoardBase.screenWidth; x++) {
				int c = screen.getPixel(x, y);
				if (Color.red(c) >= 240 && Color.green(c) >= 240 && Color.blue(c) >= 240) n++;
			}
		}
		return n;
	}

	// ---- saves overlay

	/** The height of a row's thumbnail box in the saves and share lists. */
	static int rowHeight() {
		return BoardBase.cellSide * BoardBase.gridCells + BoardBase.cellPad * 2;
	}

	static int rowTop(int row) {
		return (BoardBase.titleHeight - BoardBase.cellPad) * 2 + BoardBase.cellPad * 3
				+ (rowHeight() + BoardBase.cellPad) * row + BoardBase.boardTopOffset;
	}

	/** The thumbnail of a row in the saves list (a tap there, released inside, loads the row). */
	static int[] row(int row) {
		return new int[] {BoardBase.centerX - BoardBase.titleWidth / 2 + BoardBase.cellPad * 2 + rowHeight() / 2,
				rowTop(row) + rowHeight() / 2};
	}

	static int[] deleteIcon(int row) {
		int right = BoardBase.centerX - BoardBase.titleWidth / 2 + BoardBase.titleWidth - BoardBase.cellPad
				- BoardBase.cellPad / 2;
		int bottom = rowTop(row) + rowHeight() - BoardBase.cellPad / 2;
		return new int[] {right - BoardBase.nextIconHeight / 2, bottom - BoardBase.nextIconHeight / 2};
	}

	/** The "save current" strip between the page icons at the bottom. */
	static int[] saveStrip() {
		return new int[] {BoardBase.centerX,
				BoardBase.screenHeight - (BoardBase.prevIconHeight + BoardBase.bottomBarHeight) / 2};
	}

	/**
	 * The page arrows at the bottom of the saves and the achievements overlays: prev on the left,
	 * next on the right (the share screen's are ShareRig's).
	 */
	static int[] prevPage() {
		return new int[] {(BoardBase.cellPad + BoardBase.prevIconWidth) / 2,
				BoardBase.screenHeight - (BoardBase.prevIconHeight + BoardBase.bottomBarHeight) / 2};
	}

	static int[] nextPage() {
		return new int[] {BoardBase.screenWidth - (BoardBase.nextIconWidth + BoardBase.cellPad) / 2,
				BoardBase.screenHeight - (BoardBase.nextIconHeight + BoardBase.bottomBarHeight) / 2};
	}

	/** Opens the saves overlay (once an earlier one has closed) and waits until it is fully open. */
	static void openSaves(GameSession g) {
		for (int i = 0; i < 20 && BoardBase.savesState != 0; i++) g.frames(1);
		PanelRig.tap(g, PanelRig.saves());
		for (int i = 0; i < 20 && (BoardBase.savesState != 8 || BoardBase.fadeTimer > 0); i++) g.frames(1);
		assertEquals("saves overlay open", 8, BoardBase.savesState);
	}

	/** Taps a row of the saves list and plays frames until the overlay starts closing on the load. */
	static void load(GameSession g, int row) {
		PanelRig.tap(g, row(row));
		for (int i = 0; i < 20 && BoardBase.savesState == 8; i++) g.frames(1);
	}
}
