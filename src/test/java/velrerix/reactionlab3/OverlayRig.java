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
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import velrerix.graphics.view.BaseActivity;
import velrerix.graphics.view.GameSession;

/**
 * For the element picker, search, saves and persistence tests: brings a session onto the board
 * and knows where the picker's and the saves overlay's controls are, computed from the layout
 * fields the way BoardBase.update() tests its touches (default screen 1080x2400, layout 3).
 */
final class OverlayRig {
	private OverlayRig() {
	}

	/**
	 * Starts the game with the given stored preferences (or none), plays the splash, dismisses the
	 * tutorial banner with Back once the fade-in allows it, and waits until the panel has settled.
	 */
	static GameSession board(List<String> prefs) {
		GameSession g = new GameSession(1080, 2400, prefs);
		g.toBoard();
		for (int i = 0; i < 60 && BoardBase.fadeInTimer > 0; i++) g.frames(1);
		g.back();
		for (int i = 0; i < 60 && (BoardBase.bannerTimer > 0 || BoardBase.bounceFrames > 0
				|| BoardBase.bottomPadding > 0); i++) g.frames(1);
		assertEquals("the tutorial banner is gone", 0, BoardBase.bannerTimer);
		return g;
	}

	static void tap(GameSession g, int[] at) {
		g.tap(at[0], at[1]);
	}

	/** Types lower-case letters through key capture, one frame each (a frame reads one key). */
	static void type(GameSession g, String letters) {
		for (char c : letters.toCharArray()) {
			g.key(KeyEvent.KEYCODE_A + (c - 'a'));
			g.frames(1);
		}
	}

	/** Whether the activity captures keys for the search (GameHost.setMuted). */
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

	// ---- panel

	/** The middle of the brush button, which opens the element picker. */
	static int[] brushButton() {
		return new int[] {BoardBase.centerX, BoardBase.boardLeft + BoardBase.buttonHeight / 2};
	}

	static int[] pauseButton() {
		int left = BoardBase.centerX - BoardBase.brushButtonWidth / 2 - BoardBase.sideButtonWidth;
		return new int[] {left + BoardBase.panelInset / 2,
				BoardBase.toolRowY + BoardBase.buttonHeight + BoardBase.toolRowHeight / 2};
	}

	static int[] savesButton() {
		int left = BoardBase.centerX - BoardBase.brushButtonWidth / 2 - BoardBase.sideButtonWidth + BoardBase.cellPad
				+ BoardBase.clearWidth + BoardBase.cellPad + BoardBase.achievementsWidth;
		return new int[] {left + BoardBase.saveWidth / 2,
				BoardBase.bottomRowY + BoardBase.buttonHeight + BoardBase.toolRowHeight + BoardBase.bottomRowHeight / 2};
	}

	// ---- element picker

	/** The middle of the picker tile showing item index (entries, or the results while searching). */
	static int[] tile(int index) {
		int[] columns = {BoardBase.column1X, BoardBase.column2X, BoardBase.column3X};
		return new int[] {columns[index % 3] + BoardBase.tileWidth / 2, BoardBase.cellPixels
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

	private static int rowHeight() {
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
		for (int i = 0; i < 20 && BoardBase.dragDistance != 0; i++) g.frames(1);
		tap(g, savesButton());
		for (int i = 0; i < 20 && (BoardBase.dragDistance != 8 || BoardBase.fadeTimer > 0); i++) g.frames(1);
		assertEquals("saves overlay open", 8, BoardBase.dragDistance);
	}

	/** Taps a row of the saves list and plays frames until the overlay starts closing on the load. */
	static void load(GameSession g, int row) {
		tap(g, row(row));
		for (int i = 0; i < 20 && BoardBase.dragDistance == 8; i++) g.frames(1);
	}
}
