/*
 * Posts ShowLockedDialogRunnable to the UI thread, passing itself so the runnable reaches
 * activity.
 */
package velrerix.graphics.view;

final class ShowLockedDialogThread extends Thread {
  final BaseActivity activity;

  ShowLockedDialogThread(BaseActivity game)
  {
    activity = game;
  }

  public final void run() {
    activity.runOnUiThread(new ShowLockedDialogRunnable(this));
  }
}
