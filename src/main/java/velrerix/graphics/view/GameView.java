/*
 * SurfaceView with its own render loop. start sets running and launches run on a new Thread. While
 * the surface is valid, each pass waits until 16 ms have passed since the last frame, updates the
 * activity's current Scene, and then draws the background bitmap. stop clears running and joins
 * renderThread, so it needs start to have run first.
 */
package velrerix.graphics.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

@SuppressLint("ViewConstructor")
public final class GameView extends SurfaceView implements Runnable {
  Thread renderThread;
  SurfaceHolder holder;
  /**
   * Volatile, so the render thread sees the false value written by stop on another thread.
   */
  volatile boolean running;
  Bitmap background;
  Paint paint;
  BaseActivity activity;

  public GameView(BaseActivity activity, Bitmap bitmap) {
    super(activity);
    renderThread = null;
    paint = new Paint();
    running = false;
    this.activity = activity;
    background = bitmap;
    holder = getHolder();
  }

  public final void start() {
    running = true;
    renderThread = new Thread(this);
    renderThread.start();
  }

  /**
   * Keeps retrying join after an interruption and returns only once the render thread has ended.
   */
  public final void stop() {
    running = false;
    //noinspection CatchMayIgnoreException
    do {
      try {
        renderThread.join();
        return;
      } catch (InterruptedException ex) {
      }
    } while (true);
  }

  public final void run() {
    Rect rect = new Rect();
    long lastFrameTime = System.currentTimeMillis();
    do {
      if (!running)
        return;
      // While the surface is invalid, the loop spins without sleeping until the surface is valid
      // or running is false.
      if (holder.getSurface().isValid()) {
        long elapsed = System.currentTimeMillis() - lastFrameTime;
        lastFrameTime = System.currentTimeMillis();
        // wait so that frames are at least 16 ms apart
        if (elapsed < 16L)
          SystemClock.sleep(16L - elapsed);
        activity.getScene().update();
        Canvas canvas = holder.lockCanvas();
        canvas.getClipBounds(rect);
        // A null source rectangle with the clip bounds as destination stretches the whole bitmap
        // over the visible canvas.
        canvas.drawBitmap(background, null, rect, paint);
        holder.unlockCanvasAndPost(canvas);
      }
    } while (true);
  }
}
