/*
 * Posts ShowUpdateDialogRunnable to the UI thread, passing itself so the runnable reaches
 * activity.
 */
package velrerix.graphics.view;

final class ShowUpdateDialogThread extends Thread
{
  final BaseActivity activity;

  ShowUpdateDialogThread(BaseActivity game)
  {
    activity = game;
  }

  public final void run() {
    activity.runOnUiThread(new ShowUpdateDialogRunnable(this));
  }
}
