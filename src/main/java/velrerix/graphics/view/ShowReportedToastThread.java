package velrerix.graphics.view;

/**
 * Background thread that only posts the toast to the UI thread, where toasts must be shown.
 */
final class ShowReportedToastThread extends Thread {
  final BaseActivity activity;

  ShowReportedToastThread(BaseActivity baseActivity)
  {
    super();
    activity = baseActivity;
  }

  public final void run() {
    activity.runOnUiThread(new ShowReportedToastRunnable(this));
  }
}
