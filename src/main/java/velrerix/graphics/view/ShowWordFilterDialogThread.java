/*
 * Hands itself to a ShowWordFilterDialogRunnable and queues it with runOnUiThread.
 */
package velrerix.graphics.view;

final class ShowWordFilterDialogThread extends Thread
{
  final BaseActivity activity;

  ShowWordFilterDialogThread(BaseActivity baseActivity)
  {
    activity = baseActivity;
  }

  public final void run() {
    activity.runOnUiThread(new ShowWordFilterDialogRunnable(this));
  }
}
