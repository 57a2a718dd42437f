/*
 * Thread whose only work is posting a ShowProgressRunnable to the activity's UI thread via
 * runOnUiThread.
 */
package velrerix.graphics.view;

final class ShowProgressThread extends Thread {

	final BaseActivity owner;
	
	ShowProgressThread(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void run() {
		owner.runOnUiThread(new ShowProgressRunnable(this));
	}
}
