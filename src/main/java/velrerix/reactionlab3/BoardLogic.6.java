package velrerix.reactionlab3;

import java.util.Arrays;

// Updates the board rows and cells, sweeps the columns and grid,
// and checks the score thresholds for the achievements.
public final class BoardLogic extends BoardBase {

	/**
	 * Resets every per-tick counter and the flag before the row pass, so the achievement
	 * thresholds below compare one tick's totals, never a running sum.
	 */
	public static void updateBoard() {
		scoreB = 0;
		nCount = 0;
		oCount = 0;
		scoreD = 0;
		jCount = 0;
		kCount = 0;
		scoreA = 0;
		flag = false;

		// Clears visited marks and turns every 148 cell back to 0 across the padded size + 3
		// extent, then drops needsClear so this runs once per request.
		if (needsClear) {
			for (int p = 0; p < size + 3; p++) {
				for (int q = 0; q < size + 3; q++) {
					visited[p][q] = false;
					if (grid[p][q] == 148) {
						grid[p][q] = 0;
					}
				}
			}
			needsClear = false;
		}

		// Alternate the row order on every tick
		if (tick % 2 == 0) {
			// Every tenth tick is also even, so rowFlags is reset to only index 0 set just before
			// a bottom-up pass.
			if (tick % 10 == 0) {
				Arrays.fill(rowFlags, false);
				rowFlags[0] = true;
			}
			for (int r = lastIndex; r >= 0; r--) {
				updateRow(r);
			}
		} else {
			for (int r = 0; r < size; r++) {
				updateRow(r);
			}
		}

		if (scoreA > 1400 && ach1.state == 0) ach1.state = 1;
		if (scoreB > 1500 && ach2.state == 0) ach2.state = 1;
		if (jCount > 2300 && ach3.state == 0) ach3.state = 1;
		if (scoreD > 300 && ach4.state == 0) ach4.state = 1;
		// Counts cells holding 200 or 201 with two 202 cells to their left; column starts at 2 so
		// c - 2 stays in range.
		if (ach5.state == 0 && tick % 14 == 0 && rowFlags[202]) {
			int eCount = 0;
			for (int r = 0; r < size; r++) {
				for (int c = 2; c < size; c++) {
					if ((grid[r][c] == 201 || grid[r][c] == 200) 
					&& grid[r][c - 1] == 202 && grid[r][c - 2] == 202) {
						eCount++;
					}
				}
			}
			if (eCount >= 35) ach5.state = 1;
		}
	}

	public static void sweepColumns() {
		mCount = 0;
		if (needsClearB) {
			for (int m = 0; m < size + 3; m++) {
				for (int n = 0; n < size + 3; n++) {
					visited[m][n] = false;
					if (grid[m][n] == 148) {
						grid[m][n] = 0;
					}
				}
			}
			needsClearB = false;
		}

		if (tick % 2 == 0) {
			for (int c = lastIndex; c >= 0; c--) {
				updateRow2(c);
			}
		} else {
			for (int c = 0; c < size; c++) {
				updateRow2(c);
			}
		}
		if (mCount > 2250 && ach6.state == 0) ach6.state = 1;
	}

	private static void sweepGrid() {
		if (tick % 2 == 0) {
			for (int c = 0; c < size; c++) {
				for (int r = lastIndex; r >= 0; r--) {
					moveUnit(r, c);
				}
			}
		} else {
			for (int c = 0; c < size; c++) {
				for (int r = 0; r < size; r++) {
					moveUnit(r, c);
				}
			}
		}
	}

	protected BoardLogic() {
		super(null);
	}
}
