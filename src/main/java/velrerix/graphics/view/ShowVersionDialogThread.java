/*
 * Posts ShowVersionDialogRunnable to the UI thread, passing itself so the runnable reaches
 * activity.
 */
package velrerix.graphics.view;

final class ShowVersionDialogThread extends Thread
{
  final BaseActivity activity;

  ShowVersionDialogThread(BaseActivity game)
  {
    activity = game;
  }

  public final void run()
  {
    activity.runOnUiThread(new ShowVersionDialogRunnable(this));
  }
}
