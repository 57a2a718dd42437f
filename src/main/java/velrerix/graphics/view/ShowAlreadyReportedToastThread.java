/*
 * Posts ShowAlreadyReportedToastRunnable to the UI thread, handing itself over so the runnable can
 * reach activity.
 */
package velrerix.graphics.view;

final class ShowAlreadyReportedToastThread extends Thread {
  final BaseActivity activity;

  ShowAlreadyReportedToastThread(BaseActivity baseActivity)
  {
    activity = baseActivity;
  }

  public final void run() {
    activity.runOnUiThread(new ShowAlreadyReportedToastRunnable(this));
  }
}
