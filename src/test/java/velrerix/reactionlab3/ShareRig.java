package velrerix.reactionlab3;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import org.robolectric.shadows.ShadowToast;
import velrerix.graphics.view.GameSession;

/**
 * For the sharing tests: runs stubs/server.py on a free port (and points the game at it), posts
 * other players' lines to it, reads its /state, and knows where the share screen's controls are
 * (from the layout fields, as updateAndDraw tests its touches).
 */
final class ShareRig implements AutoCloseable {
	final String base;
	private final Process server;
	private final String before = System.getProperty("reactionlab.server");

	/**
	 * Starts the stand-in with the version, threshold and banned ids given, and points the game at
	 * it until close (which points it back where it was).
	 */
	ShareRig(String version, String threshold, String... banned) throws Exception {
		int port = freePort();
		List<String> cmd = new ArrayList<>(Arrays.asList("python3", "stubs/server.py", "" + port, version, threshold));
		cmd.addAll(Arrays.asList(banned));
		server = new ProcessBuilder(cmd).redirectErrorStream(true)
				.redirectOutput(new File("target/stub-" + port + ".log")).start();
		base = "http://127.0.0.1:" + port + "/data/reactionlab/";
		for (int i = 0; ; i++) {
			try {
				state();
				break;
			} catch (IOException e) {
				if (i > 1200) {
					server.destroy();
					throw e;
				}
				Thread.sleep(25);
			}
		}
		System.setProperty("reactionlab.server", base);
	}

	/** A local port that nothing listens on. */
	static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@Override
	public void close() {
		server.destroy();
		if (before == null) System.clearProperty("reactionlab.server");
		else System.setProperty("reactionlab.server", before);
	}

	/** Every stored line, oldest first, as "flags\tline". */
	List<String> state() throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(base + "state").openConnection();
		try (InputStream in = c.getInputStream()) {
			String s = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			return s.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split("\n")));
		}
	}

	/** Posts a line as another player's client would. */
	void post(String line) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(base + "add_data.php").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(("data=" + URLEncoder.encode(line + "\n", "UTF-8") + "&code=x&version=c").getBytes(StandardCharsets.US_ASCII));
		}
		c.getInputStream().close();
	}

	/** A line as the client uploads it: id, "country - date^^note", then 54x54 cells all set to cell. */
	static String line(String country, String note, int cell) {
		StringBuilder b = new StringBuilder("~/id=other-7/~" + country + " - Mon, Jan 1, 2024^^" + note);
		for (int i = 0; i < BoardBase.gridCells * BoardBase.gridCells; i++) b.append('|').append(cell);
		return b.toString();
	}

	/** Preferences with the first n levels found (100 of the 132 is over 75 %). */
	static List<String> progress(int n) {
		List<String> prefs = new ArrayList<>();
		for (int i = 0; i < n; i++) prefs.add("int achievement_data_" + i + " 160");
		return prefs;
	}

	/** Over 75 % found, and the notice accepted with "don't show again". */
	static List<String> readyToShare() {
		List<String> prefs = progress(100);
		prefs.add("int achievement_data_250 1");
		return prefs;
	}

	// ---- the share screen (the board and the panel's share button are PanelRig's)

	/** The FLAG button of row idx. */
	static int[] flag(int idx) {
		int side = OverlayRig.rowHeight();
		return new int[] {BoardBase.centerX + BoardBase.titleWidth / 2 - BoardBase.cellPad * 3 / 2 - BoardBase.nextIconHeight / 2,
				OverlayRig.rowTop(idx) + side - BoardBase.cellPad / 2 - BoardBase.nextIconHeight / 2};
	}

	/** The top-left corner where row idx's country flag is drawn (layout 3). */
	static int[] countryFlag(int idx) {
		int thumb = BoardBase.cellSide * BoardBase.gridCells;
		int boardX = BoardBase.centerX - BoardBase.titleWidth / 2 + BoardBase.cellPad + ((thumb + BoardBase.cellPad * 2) / 2 - thumb / 2);
		int boardY = OverlayRig.rowTop(idx) + ((thumb + BoardBase.cellPad * 2) / 2 - thumb / 2);
		return new int[] {thumb + boardX + ((thumb + BoardBase.cellPad * 2) / 2 - thumb / 2) + BoardBase.cellPad, BoardBase.descY + boardY};
	}

	/** The "Share current" bar at the bottom. */
	static int[] shareBar() {
		return new int[] {BoardBase.screenWidth / 2, BoardBase.screenHeight - (BoardBase.prevIconHeight + BoardBase.bottomBarHeight) / 2};
	}

	/** The bottom-left arrow: the next (older) page. */
	static int[] nextPage() {
		return new int[] {BoardBase.cellPad + BoardBase.prevIconWidth / 2, BoardBase.screenHeight - (BoardBase.prevIconHeight + BoardBase.bottomBarHeight) / 2};
	}

	/** The bottom-right arrow, shown past page 0: the previous page. */
	static int[] prevPage() {
		return new int[] {BoardBase.screenWidth - BoardBase.cellPad - BoardBase.nextIconWidth / 2,
				BoardBase.screenHeight - (BoardBase.nextIconHeight + BoardBase.bottomBarHeight) / 2};
	}

	static String title(Dialog d) {
		return d == null ? null : String.valueOf(shadowOf(d).getTitle());
	}

	static String message(Dialog d) {
		return GameSession.describe(d);
	}

	/** Waits up to 30 s for a toast after the count of toasts shown was shownBefore; its text, or null. */
	static String toastAfter(int shownBefore) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
				&& ShadowToast.shownToastCount() == shownBefore;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		return ShadowToast.shownToastCount() == shownBefore ? null : ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Taps the "Share current" bar and plays the frame that asks for the description: that frame
	 * waits on the game thread until the input dialog is answered (GameSession.frames returns
	 * meanwhile), so answer gets the input dialog; when no dialog comes (the board is empty or the
	 * limit is reached) the frame just ends.
	 */
	static void share(GameSession g, Consumer<AlertDialog> answer) throws Exception {
		int[] at = shareBar();
		g.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
		g.frames(1);
		g.touch(MotionEvent.ACTION_UP, at[0], at[1]);
		g.frames(1);
		Dialog d = g.dialog();
		if (d != null && "输入简短的描述".equals(title(d))) answer.accept((AlertDialog) d);
		g.frames(2);
	}
}
