package velrerix.graphics.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CheckBox;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import velrerix.reactionlab3.GameLoader;

/**
 * Does the host's part for GameLoader under Robolectric: builds the activity and runs its
 * lifecycle, plays frames on a thread of their own as GameView's render thread would (its surface
 * can't be locked here) while the main looper runs the UI posts, and passes touches, keys, Back,
 * pause, resume and dialog input. Used by GameLauncher and the tests.
 */
public final class GameSession {
	public final ActivityController<GameLoader> controller;
	public final GameLoader activity;
	private final BaseActivity host;
	private final ExecutorService frameThread = Executors.newSingleThreadExecutor();
	private Future<?> pending;

	/** Starts the game on a width x height screen, its preferences first filled from prefs. */
	public GameSession(int width, int height, List<String> prefs) {
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-mdpi");
		if (prefs != null) {
			SharedPreferences.Editor edit = RuntimeEnvironment.getApplication()
					.getSharedPreferences("GameLoader", Context.MODE_PRIVATE).edit();
			for (String line : prefs) {
				String[] p = line.split(" ", 3);
				if (p[0].equals("int")) edit.putInt(p[1], Integer.parseInt(p[2]));
				else if (p[0].equals("string")) edit.putString(p[1], p.length > 2 ? p[2] : "");
			}
			edit.commit();
		}
		controller = Robolectric.buildActivity(GameLoader.class).setup();
		activity = controller.get();
		host = activity;
		stopRenderThread();
	}

	/** The render thread spins without a valid surface here; frames() plays its part instead. */
	private void stopRenderThread() {
		host.gameView.stop();
	}

	/**
	 * Plays n frames on the frame thread while the main looper runs what they post, at least
	 * 16 ms apart as GameView paces them. A frame that waits on a dialog (the description input)
	 * is left running and frames() returns, so the dialog can be answered; the next call lets it
	 * finish first.
	 */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			long start = System.currentTimeMillis();
			if (pending == null) pending = frameThread.submit(() -> activity.getScene().update());
			try {
				while (!pending.isDone()) {
					shadowOf(Looper.getMainLooper()).idle();
					Thread.sleep(1);
					if (System.currentTimeMillis() - start > 300 && dialog() != null
							&& !(dialog() instanceof android.app.ProgressDialog)) return;
				}
				Future<?> done = pending;
				pending = null;
				done.get();
				long spent = System.currentTimeMillis() - start;
				if (spent < 16) Thread.sleep(16 - spent);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** Plays the splash until the board scene runs. */
	public void toBoard() {
		for (int i = 0; i < 2000 && activity.getScene() instanceof velrerix.reactionlab3.GameScreen; i++) frames(1);
	}

	public void touch(int action, int x, int y) {
		host.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A press held for two frames, then released for two frames. */
	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	public void key(int keyCode) {
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	public void back() {
		activity.onBackPressed();
	}

	public void pause() {
		controller.pause();
	}

	public void resume() {
		controller.resume();
		stopRenderThread();
	}

	/** The dialog on top, or null when none is showing. */
	public Dialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Presses a button of the showing dialog: AlertDialog.BUTTON_POSITIVE, NEGATIVE or NEUTRAL. */
	public void press(int which) {
		((AlertDialog) dialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types text into the description dialog's field. */
	public void type(String text) {
		host.descriptionInput.setText(text);
	}

	/** Ticks the "don't show again" box of the share notice. */
	public void check() {
		((CheckBox) dialog().findViewById(velrerix.reactionlab3.R.id.checkbox)).setChecked(true);
	}

	public Bitmap screen() {
		return host.gameView.background;
	}

	public void png(String path) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Runs one script line; see GameLauncher for the commands. */
	public void run(String line) throws Exception {
		String[] w = line.trim().split("\\s+", 2);
		String arg = w.length > 1 ? w[1] : "";
		String[] a = arg.split("\\s+");
		switch (w[0]) {
		case "frames": frames(Integer.parseInt(a[0])); break;
		case "down": touch(MotionEvent.ACTION_DOWN, Integer.parseInt(a[0]), Integer.parseInt(a[1])); break;
		case "move": touch(MotionEvent.ACTION_MOVE, Integer.parseInt(a[0]), Integer.parseInt(a[1])); break;
		case "up": touch(MotionEvent.ACTION_UP, Integer.parseInt(a[0]), Integer.parseInt(a[1])); break;
		case "tap": tap(Integer.parseInt(a[0]), Integer.parseInt(a[1])); break;
		case "key": key(KeyEvent.keyCodeFromString("KEYCODE_" + a[0].toUpperCase())); break;
		case "back": back(); break;
		case "pause": pause(); break;
		case "resume": resume(); break;
		case "button": press(a[0].equals("positive") ? AlertDialog.BUTTON_POSITIVE
				: a[0].equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL); break;
		case "cancel": dialog().cancel(); break;
		case "check": check(); break;
		case "type": type(arg); break;
		case "png": png(arg); break;
		case "dialog": System.out.println("dialog: " + describe(dialog())); break;
		case "": case "#": break;
		default: throw new IllegalArgumentException("unknown command: " + line);
		}
	}

	public static String describe(Dialog d) {
		if (d == null) return "none";
		android.widget.TextView t = d.findViewById(android.R.id.message);
		return shadowOf(d).getTitle() + " / " + (t == null ? "" : t.getText());
	}

	public static List<String> lines(String path) throws Exception {
		return path == null ? null : Files.readAllLines(Paths.get(path));
	}
}
