/*
 * Positive-button handler for the banned dialog built by ShowBannedDialogRunnable. On click it
 * hides the progress indicator if it is showing. It reaches the activity through the runnable's
 * thread field.
 */
package velrerix.graphics.view;

import android.content.DialogInterface;

final class BannedDialogOkListener implements DialogInterface.OnClickListener
{
  final ShowBannedDialogRunnable runnable;

  BannedDialogOkListener(ShowBannedDialogRunnable showBannedDialogRunnable)
  {
    runnable = showBannedDialogRunnable;
  }

  public final void onClick(DialogInterface dialog, int i)
  {
    if(runnable.thread.activity.isProgressShowing())
      runnable.thread.activity.hideProgress();
  }
}
