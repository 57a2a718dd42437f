package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import velrerix.graphics.view.GameSession;

/**
 * Painting: a stroke on the board writes the brush element along it; the board draws the
 * elements in their colours (an antimatter blast's too) and the proximity tint around a glowing
 * cell.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingJobTest {

	private static int[] pixel(GameSession game, int column, int row) {
		int[] at = PanelRig.cell(column, row);
		int c = game.screen().getPixel(at[0], at[1]);
		return new int[] {Color.red(c), Color.green(c), Color.blue(c)};
	}

	private static void assertColour(String what, int expected, int[] actual) {
		int d = Math.abs(Color.red(expected) - actual[0]) + Math.abs(Color.green(expected) - actual[1])
				+ Math.abs(Color.blue(expected) - actual[2]);
		assertTrue(what + ": expected ~" + Integer.toHexString(expected) + " got " + actual[0] + "," + actual[1] + ","
				+ actual[2], d <= 6);
	}

	@Test
	public void strokeWritesTheBrushAndTheBoardDrawsIt() {
		GameSession game = PanelRig.board(null);
		assertEquals("the default brush", BoardBase.waterElement, BoardBase.altBrush);

		PanelRig.stroke(game, 10, 40, 20);

		// The whole stroke is water (read before the next frame lets it fall), the rest is empty.
		for (int column = 10; column <= 40; column++) {
			assertEquals("cell " + column + ",20", BoardBase.waterElement.id, BoardBase.board[column][20]);
		}
		assertEquals(0, BoardBase.board[45][20]);
		assertEquals(0, BoardBase.board[25][10]);
		// Painted cells show the element colour; empty ones the board background.
		assertColour("painted cell", BoardBase.waterElement.color, pixel(game, 25, 20));
		assertColour("empty cell", Color.rgb(16, 16, 16), pixel(game, 25, 10));

		// A glowing cell (94, what lit phosphor turns into) tints the open cells around it red.
		BoardBase.board[27][5] = 94;
		game.frames(1);
		int column = -1, row = -1;
		for (int i = 0; i < BoardBase.gridCells; i++)
			for (int j = 0; j < 15; j++)
				if (BoardBase.board[i][j] == 94) {
					column = i;
					row = j;
				}
		assertTrue("the glowing cell is still near where it was put", column >= 0);
		int[] near = pixel(game, column - 1, row);
		assertTrue("red tint next to the glowing cell: " + near[0] + "," + near[1] + "," + near[2],
				near[0] > near[1] + 60 && near[0] > near[2] + 30);
		assertColour("no tint far from it", Color.rgb(16, 16, 16), pixel(game, column - 15, row));

		// The cell an antimatter blast leaves (82), held still by the pause, shows its own colour.
		BoardBase.paused = true;
		BoardBase.board[30][30] = 82;
		game.frames(1);
		assertColour("blast cell", BoardBase.element82.color, pixel(game, 30, 30));
	}
}
