/*
 * Hands itself to a ShowLoadErrorDialogRunnable and queues it with runOnUiThread.
 */
package velrerix.graphics.view;

final class ShowLoadErrorDialogThread extends Thread
{
  final BaseActivity activity;

  ShowLoadErrorDialogThread(BaseActivity game)
  {
    activity = game;
  }

  public final void run()
  {
    activity.runOnUiThread(new ShowLoadErrorDialogRunnable(this));
  }
}
