/*
 * Sets up the game's activity: before building the first scene it removes the title bar and makes
 * the window fullscreen, then hands the base activity a new GameScreen. A back press goes to the
 * current scene's back().
 */
package velrerix.reactionlab3;

import android.view.Window;
import android.view.WindowManager;
import velrerix.graphics.Scene;
import velrerix.graphics.view.BaseActivity;

public class GameLoader extends BaseActivity {

	boolean firstLaunch = true;

	@Override
	public final Scene createScene() {
		if (firstLaunch) {

			firstLaunch = false;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		return new GameScreen(this);
	}

	@Override
	public void onBackPressed() {
		getScene().back();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
