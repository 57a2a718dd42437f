/*
 * Touch listener that also reports the pressed state and the last x and y.
 */
package velrerix.graphics.view;

import android.view.View;

public interface TouchState extends View.OnTouchListener {

	public boolean isPressed();

	public int getX();

	public int getY();
}
