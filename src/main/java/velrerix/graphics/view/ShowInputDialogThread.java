/*
 * Posts ShowInputDialogRunnable to the UI thread, passing itself so the runnable reaches activity.
 */
package velrerix.graphics.view;

final class ShowInputDialogThread extends Thread {
  final BaseActivity activity;

  ShowInputDialogThread(BaseActivity game)
  {
    activity = game;
  }

  public final void run() {
    activity.runOnUiThread(new ShowInputDialogRunnable(this));
  }
}
