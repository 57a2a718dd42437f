package velrerix.graphics.view;

import android.content.DialogInterface;
import velrerix.reactionlab3.BoardBase;

/**
 * Cancelling the dialog quits the same way as its button: hideProgress if showing, then
 * BoardBase.closeShareOverlay.
 */
final class LockedCancelListener implements DialogInterface.OnCancelListener
{
  final BaseActivity activity;

  LockedCancelListener(BaseActivity game)
  {
    activity = game;
  }

  public final void onCancel(DialogInterface dialog)
  {
    if(activity.isProgressShowing())
      activity.hideProgress();
    BoardBase.closeShareOverlay();
  }
}
