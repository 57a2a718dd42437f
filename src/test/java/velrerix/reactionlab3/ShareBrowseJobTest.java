package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import velrerix.graphics.view.GameSession;

/**
 * Browsing what others shared on the stand-in server: pages of rows with their labels,
 * descriptions and country flags, paging both ways, and loading a row's board into play; a fetch
 * that fails takes its spinner down.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareBrowseJobTest {
	@Test
	public void browsePagesAndLoadABoard() throws Exception {
		try (ShareRig server = new ShareRig("1.1", "5")) {
			// Seven lines, oldest first: page 0 holds the five newest, page 1 the other two.
			server.post(ShareRig.line("Atlantis", "sunken", 3));
			server.post(ShareRig.line("Sweden", " ", 3));
			server.post(ShareRig.line("Germany", "steel wall", 2));
			for (String c : new String[] {"France", "Japan", "USA", "UK"}) server.post(ShareRig.line(c, "from " + c, 3));
			List<String> prefs = ShareRig.readyToShare();
			GameSession g = new GameSession(1080, 2400, prefs);
			PanelRig.toReadyBoard(g);
			PanelRig.tap(g, PanelRig.share());
			g.frames(14);
			assertEquals(8, BoardBase.shareState);

			// Page 0, newest at the bottom: Germany at the top, UK at the bottom.
			assertEquals("      Germany - Mon, Jan 1, 2024", BoardBase.previewNames[0]);
			assertEquals("steel wall", BoardBase.boardDescs[0]);
			assertEquals("      UK - Mon, Jan 1, 2024", BoardBase.previewNames[4]);
			assertEquals("from UK", BoardBase.boardDescs[4]);
			assertFlag(g, 0, "Germany");
			assertFlag(g, 4, "United-Kingdom");

			// The next page has the two oldest; its unknown country gets the default flag.
			PanelRig.tap(g, ShareRig.nextPage());
			g.frames(12);
			assertEquals(1, BoardBase.pageIndex);
			assertEquals("      Atlantis - Mon, Jan 1, 2024", BoardBase.previewNames[0]);
			assertEquals("      Sweden - Mon, Jan 1, 2024", BoardBase.previewNames[1]);
			assertEquals("", BoardBase.previewNames[2]);
			assertFlag(g, 0, "Unknown");
			assertFlag(g, 1, "Sweden");

			// Back to page 0, and tapping the Germany row loads its board, its description shown.
			PanelRig.tap(g, ShareRig.prevPage());
			g.frames(12);
			assertEquals(0, BoardBase.pageIndex);
			assertEquals("      Germany - Mon, Jan 1, 2024", BoardBase.previewNames[0]);
			PanelRig.tap(g, OverlayRig.row(0));
			g.frames(8);
			for (int y = 0; y < BoardBase.gridCells; y++)
				for (int x = 0; x < BoardBase.gridCells; x++) assertEquals(2, BoardBase.board[y][x]);
			assertEquals("steel wall", ((BoardBase) g.activity.getScene()).blankButton.user);
			g.frames(8);
			assertEquals(0, BoardBase.shareState);
		}
	}

	/** The country flag drawn beside row idx is layout 3's flags/NAME.png (sampled inside its corners). */
	private static void assertFlag(GameSession g, int idx, String name) throws Exception {
		Bitmap flag = BitmapFactory.decodeStream(g.activity.getAssets().open("layout3/flags/" + name + ".png"));
		int[] at = ShareRig.countryFlag(idx);
		int w = flag.getWidth(), h = flag.getHeight();
		for (int[] p : new int[][] {{5, 5}, {w - 6, 5}, {5, h - 6}, {w - 6, h - 6}}) {
			int want = flag.getPixel(p[0], p[1]), got = g.screen().getPixel(at[0] + p[0], at[1] + p[1]);
			assertTrue(name + " flag on row " + idx + ": " + Integer.toHexString(got) + " vs " + Integer.toHexString(want),
					Math.abs(Color.red(want) - Color.red(got)) <= 8 && Math.abs(Color.green(want) - Color.green(got)) <= 8
							&& Math.abs(Color.blue(want) - Color.blue(got)) <= 8);
		}
	}

	@Test
	public void aFetchThatFailsTakesItsSpinnerDown() throws Exception {
		GameSession g = new GameSession(1080, 2400, null);
		RemoteData data = g.activity.createRemoteData();
		RemoteData.setError(false);
		ServerSocket server = new ServerSocket(0);
		try {
			System.setProperty("reactionlab.server", "http://127.0.0.1:" + server.getLocalPort() + "/");
			String[] got = new String[1];
			Thread fetch = new Thread(() -> got[0] = data.fetchData(5, 0));
			fetch.start();
			// The server answers nothing until the slow fetch's spinner shows, then hangs up and
			// stops listening.
			Socket request = server.accept();
			for (int i = 0; i < 3000 && !g.activity.isProgressShowing(); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(5);
			}
			assertTrue(g.activity.isProgressShowing());
			request.close();
			server.close();
			fetch.join(30000);
			assertEquals("", got[0]);
			for (int i = 0; i < 200 && g.activity.isProgressShowing(); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(5);
			}
			assertFalse(g.activity.isProgressShowing());
		} finally {
			server.close();
			System.clearProperty("reactionlab.server");
		}
	}
}
