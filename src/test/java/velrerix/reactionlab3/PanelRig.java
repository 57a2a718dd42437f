package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import java.util.List;
import velrerix.graphics.view.GameSession;

/**
 * Test-side geometry for the board scene: where the panel buttons, board cells and minimap cells
 * are on screen, read from BoardBase's layout fields as its touch tests use them (valid once the
 * board has laid itself out), and a start that plays to the board with the tutorial banner gone
 * and the simulation on one thread.
 * The other rigs start their games and tap the panel through it.
 */
final class PanelRig {
	private PanelRig() {
	}

	/**
	 * Starts the game on the default 1080x2400 screen with the given stored preferences (or none)
	 * and plays to an input-ready board.
	 */
	static GameSession board(List<String> prefs) {
		GameSession game = new GameSession(1080, 2400, prefs);
		toReadyBoard(game);
		return game;
	}

	/**
	 * Plays the splash, lets the fade-in end, dismisses the tutorial banner with Back and waits
	 * until it has faded and the panel has settled.
	 */
	static void toReadyBoard(GameSession game) {
		game.toBoard();
		for (int i = 0; i < 60 && (!BoardBase.initialized || BoardBase.fadeInTimer > 0); i++) game.frames(1);
		if (BoardBase.bannerTimer == 20) game.back();
		for (int i = 0; i < 60 && (BoardBase.bannerTimer > 0 || BoardBase.bounceFrames > 0
				|| BoardBase.shakeOffset > 0); i++) game.frames(1);
		assertEquals("the tutorial banner is gone", 0, BoardBase.bannerTimer);
		// The simulation steps inline whatever the machine's cores; a test that wants the two
		// workers sets cpuCount itself.
		BoardBase.cpuCount = 2;
	}

	/** Left edge of the panel's button rows. */
	private static int left() {
		return BoardBase.centerX - BoardBase.brushButtonWidth / 2 - BoardBase.sideButtonWidth;
	}

	private static int toggleSpace() {
		return BoardBase.altBrush == BoardBase.switchOffElement || BoardBase.altBrush == BoardBase.switchOnElement
				? BoardBase.toggleWidth + BoardBase.cellPad : 0;
	}

	private static int brushRowY() {
		return BoardBase.panelTop + BoardBase.buttonHeight / 2;
	}

	private static int toolRowY() {
		return BoardBase.toolRowY + BoardBase.buttonHeight + BoardBase.toolRowHeight / 2;
	}

	private static int bottomRowY() {
		return BoardBase.bottomRowY + BoardBase.buttonHeight + BoardBase.toolRowHeight + BoardBase.bottomRowHeight / 2;
	}

	/** The middle of the brush button, which opens the element picker. */
	static int[] brush() {
		return new int[] {BoardBase.centerX, brushRowY()};
	}

	static int[] minus() {
		return new int[] {left() - BoardBase.cellPad / 2 + BoardBase.sideButtonWidth / 2, brushRowY()};
	}

	static int[] plus() {
		int x = BoardBase.centerX + BoardBase.brushButtonWidth / 2 - toggleSpace();
		return new int[] {x + (BoardBase.plusWidth + BoardBase.cellPad) / 2, brushRowY()};
	}

	/** The on/off toggle at the right end of the brush row (there only for the switch brushes). */
	static int[] toggle() {
		int right = left() + BoardBase.brushButtonWidth + BoardBase.sideButtonWidth * 2;
		return new int[] {right - (BoardBase.toggleWidth) / 4, brushRowY()};
	}

	static int[] pause() {
		return new int[] {left() + BoardBase.panelInset / 2, toolRowY()};
	}

	static int[] rewind() {
		return new int[] {left() + BoardBase.cellPad + BoardBase.panelInset + BoardBase.sliderLength / 2, toolRowY()};
	}

	static int[] zoom() {
		return new int[] {left() + BoardBase.cellPad * 2 + BoardBase.panelInset + BoardBase.sliderLength
				+ BoardBase.zoomWidth / 2, toolRowY()};
	}

	static int[] clear() {
		return new int[] {left() + BoardBase.clearWidth / 2, bottomRowY()};
	}

	static int[] achievements() {
		return new int[] {left() + BoardBase.cellPad + BoardBase.clearWidth + BoardBase.achievementsWidth / 2,
				bottomRowY()};
	}

	/** Opens the saves overlay. */
	static int[] saves() {
		return new int[] {left() + BoardBase.cellPad * 2 + BoardBase.clearWidth + BoardBase.achievementsWidth
				+ BoardBase.saveWidth / 2, bottomRowY()};
	}

	/** Opens the share screen ("分享"). */
	static int[] share() {
		return new int[] {left() + BoardBase.cellPad * 3 + BoardBase.clearWidth * 2 + BoardBase.achievementsWidth
				+ BoardBase.buttonWidth / 2, bottomRowY()};
	}

	/** Screen centre of board cell (column, row) in the current view. */
	static int[] cell(int column, int row) {
		return new int[] {(column - BoardBase.scrollX) * BoardBase.cellSize + BoardBase.boardOffsetX
				+ BoardBase.cellSize / 2, (row - BoardBase.scrollY) * BoardBase.cellSize + BoardBase.cellSize / 2};
	}

	/** Screen centre of minimap cell (column, row); the minimap shows only while zoomed. */
	static int[] minimap(int column, int row) {
		int px = BoardBase.minimapCellSize;
		int x0 = BoardBase.screenWidth - (px * BoardBase.gridCells + 1) - BoardBase.cellPad / 2;
		return new int[] {x0 + px * column + px / 2, BoardBase.cellPad / 2 + px * row + px / 2};
	}

	static void tap(GameSession game, int[] at) {
		game.tap(at[0], at[1]);
	}

	/**
	 * A stroke along a row of the board, from one column to another, in two frames. It ends with
	 * the lift not yet seen by a frame, so the board can be read as the stroke left it; play a frame
	 * before the next touch.
	 */
	static void stroke(GameSession game, int fromColumn, int toColumn, int row) {
		int[] a = cell(fromColumn, row);
		int[] b = cell(toColumn, row);
		game.touch(MotionEvent.ACTION_DOWN, a[0], a[1]);
		game.frames(1);
		game.touch(MotionEvent.ACTION_MOVE, b[0], b[1]);
		game.frames(1);
		game.touch(MotionEvent.ACTION_UP, b[0], b[1]);
	}

	static int count(int id) {
		int n = 0;
		for (int i = 0; i < BoardBase.gridCells; i++)
			for (int j = 0; j < BoardBase.gridCells; j++)
				if (BoardBase.board[i][j] == id) n++;
		return n;
	}

	static int nonEmpty() {
		return BoardBase.gridCells * BoardBase.gridCells - count(0);
	}
}
