/*
 * Hands itself to a ShowUploadLimitDialogRunnable and queues it with runOnUiThread.
 */
package velrerix.graphics.view;

final class ShowUploadLimitDialogThread extends Thread
{
  final BaseActivity activity;

  ShowUploadLimitDialogThread(BaseActivity baseActivity)
  {
    activity = baseActivity;
  }

  public final void run() {
    activity.runOnUiThread(new ShowUploadLimitDialogRunnable(this));
  }
}
