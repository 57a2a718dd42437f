package velrerix.reactionlab3;

public final class BoardLogic extends BoardBase {

	// Determines whether to move a unit, and in which direction
	private static void moveUnit(int a, int b) {
		int pushFlag = 0;

		for (int c = 0; c < pushTypes.length; c++) {
			if (board[a][b] == pushTypes[c]) { pushFlag++; }
		}
		for (int c = 0; c < pullTypes.length; c++) {
			if (board[a][b] == pullTypes[c]) { pushFlag++; }
		}
		// Units in both push and pull lists count twice (pushFlag 2). Plain 66 units with no flag
		// still enter, and each call acts only with chance 6/7.
		if (((pushFlag != 0) || (board[a][b] == 66)) && (random.nextInt(7) < 6)) {
			// Only the first 142 found in column b matters; every path returns after it.
			for (int c = 0; c < size; c++) {
				if (board[c][b] == 142) {
					// Distance to the nearest 142 towards higher rows, and whether a blocker lies on the way
					int l = 0; int d = 0; int e = a; int f = 0;
					while (e < size) {
						l++;
						for (int j = 0; j < blockTypes.length; j++) {
							if (board[e][b] == blockTypes[j]) { d = 1; }
						}
						if (board[e][b] == 142) { f = 1; break; }
						e++;
					}
					if (f == 0) { l = size + 1; }
					// The same towards lower rows
					int l2 = 0; int d2 = 0; int e2 = a; int f2 = 0;
					while (e2 >= 0) {
						l2++;
						for (int j = 0; j < blockTypes.length; j++) {
							if (board[e2][b] == blockTypes[j]) { d2 = 1; }
						}
						if (board[e2][b] == 142) { f2 = 1; break; }
						e2--;
					}
					if (f2 == 0) { l2 = size + 1; }
					// A double mover falls back to a single step one time in three.
					if ((pushFlag == 2) && (random.nextInt(3) == 1)) {
						pushFlag = 1;
					}
					// Equal distances with neither side blocked match neither branch, so nothing
					// happens.
					if (((l != (size + 1)) && (((l < l2) || (d2 != 0))) && (d == 0))) {
						if ((pushFlag == 1) && (random.nextInt(3) < 2)) {
							if ((a > 0) && (board[a - 1][b] == 0)) {
								int t = board[a][b];
								board[a][b] = board[a - 1][b];
								board[a - 1][b] = t;
								// Only starts the effect when idle, so a running one is not
								// restarted.
								if (moveEffect.state == 0) { moveEffect.state = 1; }
							}
						} else if ((pushFlag == 2) && (a > 1) && (board[a - 2][b] == 0) && (board[a - 1][b] == 0)) {
							int t = board[a][b];
							board[a][b] = board[a - 2][b];
							board[a - 2][b] = t;
							if (moveEffect.state == 0) { moveEffect.state = 1; }
						}
						// This reads the cell after any swap, so 66 becomes 67 only if it did not
						// move.
						if (board[a][b] == 66) {
							board[a][b] = 67;
							if (convertEffect.state == 0) { convertEffect.state = 1; }
						}
						return;
					}
					if ((l2 != (size + 1)) && ((l > l2) || (d != 0)) && (d2 == 0)) {
						if ((pushFlag == 1) && (random.nextInt(3) < 2)) {
							if ((a < (size - 1)) && (board[a + 1][b] == 0)) {
								int t = board[a][b];
								board[a][b] = board[a + 1][b];
								board[a + 1][b] = t;
								if (moveEffect.state == 0) { moveEffect.state = 1; }
							}
						} else if ((pushFlag == 2) && (a < (size - 2)) && (board[a + 2][b] == 0) && (board[a + 1][b] == 0)) {
							int t = board[a][b];
							board[a][b] = board[a + 2][b];
							board[a + 2][b] = t;
							if (moveEffect.state == 0) { moveEffect.state = 1; }
						}
						if (board[a][b] == 66) {
							board[a][b] = 67;
							if (convertEffect.state == 0) { convertEffect.state = 1; }
							return;
						}
					}
					return;
				}
			}
			return;
		}
	}
}
