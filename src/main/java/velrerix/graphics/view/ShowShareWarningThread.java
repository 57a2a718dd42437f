/*
 * Hands itself to a ShowShareWarningRunnable and queues it on the activity's UI thread.
 */
package velrerix.graphics.view;

final class ShowShareWarningThread extends Thread
{
  final BaseActivity activity;

  ShowShareWarningThread(BaseActivity baseActivity)
  {
    activity = baseActivity;
  }

  public final void run() {
    activity.runOnUiThread(new ShowShareWarningRunnable(this));
  }
}
