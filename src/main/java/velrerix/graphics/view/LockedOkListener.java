package velrerix.graphics.view;

import android.content.DialogInterface;
import velrerix.reactionlab3.BoardBase;

/**
 * Dialog button handler that exits the running game, then always calls BoardBase.closeShareOverlay.
 */
final class LockedOkListener implements DialogInterface.OnClickListener
{
  final BaseActivity activity;

  LockedOkListener(BaseActivity game)
  {
    activity = game;
  }

  public final void onClick(DialogInterface dialog, int i)
  {
    if(activity.isProgressShowing())
      activity.hideProgress();
    BoardBase.closeShareOverlay();
  }
}
