/*
 * Plays a timed splash animation while loading the layout-specific images into the static Images
 * fields, then hands control to a new BoardBase scene. Each update call reads the touch state,
 * moves animStep forward, and draws the frame for the current step. animStep counts up from -15
 * while the screen is black. At 0 the layout is picked from the screen size and all images are
 * loaded in one go. After that the bolt and mask slide and fade in, hold, fade out to black, and
 * at 320 the board scene takes over. Touching the web link under the mask opens a website, in
 * every layout except 5.
 */
package velrerix.reactionlab3;

import android.graphics.Color;
import android.graphics.Paint;

import velrerix.graphics.GameHost;
import velrerix.graphics.Graphics;
import velrerix.graphics.PixelFormat;
import velrerix.graphics.Scene;

// Screen used for loading the images and showing the splash screen.

public final class GameScreen extends Scene {

	/**
	 * Wall-clock time in ms of the last step. Starting at 0 makes the first advanceAnimation call
	 * step at once, because any current time is more than 15ms past it.
	 */
	long lastTickTime = 0L;
	/**
	 * The single counter that drives the whole screen. Values from -15 to -1 are a black lead-in,
	 * 0 triggers loading, and the draw code keys off ranges of this value until 320 switches
	 * scenes.
	 */
	int animStep = -15;
	/**
	 * Set once at step 0. Every draw position below is an offset from half of these values.
	 */
	int screenWidth = 0;
	int screenHeight = 0;
	/**
	 * prevTouchDown keeps the previous update's value, so the link reacts only in the update where
	 * a press begins, not on every frame it is held.
	 */
	boolean touchDown = false;
	boolean prevTouchDown = false;
	/**
	 * Touch coordinates, refreshed at the start of every update.
	 */
	int touchX = 0;
	int touchY = 0;
	/**
	 * Picks one of five asset folders and one of five coordinate sets. It is set at step 0 from
	 * LayoutSelector and read by every draw branch.
	 */
	int layoutIndex = 1;

    Paint paint = new Paint();

    /**
     * Field initializers run after super(g) returns, so game is read only once the superclass
     * constructor has finished.
     */
    Graphics graphics=game.getGraphics();

    /**
     * Only passes the host up. All setup waits for step 0 inside update.
     */
    public GameScreen(GameHost g)
    {
        super(g);

    }

    /**
     * Moves animStep forward by exactly one step when more than 15ms have passed since the last
     * step, and applies the hold skip.
     */
    private void advanceAnimation() {
		long now = System.currentTimeMillis();
		// The step rises by at most one per call. A slow frame rate therefore stretches the
		// animation rather than skipping steps. For example, with calls about 16.7ms apart, nearly
		// every call advances one step.
		if (now > 15L + lastTickTime) {
			animStep++;
			lastTickTime = now;
		}
		// Since the step only ever rises by one, 150 is always reached exactly. The jump to 260
		// skips 109 steps of the hold, leaving the logo at rest for steps 26 to 149 and 260 to
		// 295.
		if (animStep == 150) {
			animStep = 260;
		}
	}

    @Override
	public final void update()
	{
		// Must be copied before touchDown is overwritten, or the press-edge test below could never
		// see a change.
		prevTouchDown = touchDown;
		touchDown = game.getScreen().isTouchDown();
		touchX = game.getScreen().getTouchX();
		touchY = game.getScreen().getTouchY();
		// Runs once. Afterwards animStep is at least 1 and only grows.
		if (animStep == 0) {
			game.hideKeyboard();

			// The step moves to 1 and the tick clock restarts after loading. Time spent loading
			// therefore does not count, and the next step waits a full 15ms.
			animStep++;
			lastTickTime = System.currentTimeMillis();
			// Read here rather than in the constructor, so the sizes come from graphics at the
			// moment loading starts.
			screenWidth = graphics.getWidth();
			screenHeight = graphics.getHeight();

			// Decides which folder every following image and flag comes from.
			layoutIndex = LayoutSelector.getLayout(screenWidth, screenHeight);

			// Preload images
			if (layoutIndex == 1) {
				// Each layout branch fills the same Images fields with the same pixel formats from
				// its own folder. A field added to one branch needs adding to all five.
				Images.boltImage = graphics.loadImage("layout1/splashscreen_bolt.png",
						PixelFormat.RGB565);
				Images.splashMaskImage = graphics.loadImage("layout1/splashscreen_mask.png",
						PixelFormat.ARGB8888);
				Images.retitleImage = graphics.loadImage("layout1/retitle.png",
						PixelFormat.RGB565);
				Images.leftImage = graphics
						.loadImage("layout1/left.png", PixelFormat.ARGB8888);
				Images.rightImage = graphics
						.loadImage("layout1/right.png", PixelFormat.ARGB8888);
				Images.tutorialImage = graphics.loadImage("layout1/tutorial.png",
						PixelFormat.ARGB8888);
				Images.pauseImage = graphics
						.loadImage("layout1/pause.png", PixelFormat.ARGB8888);
				Images.rewindImage = graphics.loadImage("layout1/rewind.png",
						PixelFormat.ARGB8888);
				Images.saveTitleImage = graphics.loadImage("layout1/savetitle.png",
						PixelFormat.RGB565);
				Images.deleteImage = graphics
						.loadImage("layout1/delete.png", PixelFormat.ARGB8888);
				Images.noSaveImage = graphics
						.loadImage("layout1/nosave.png", PixelFormat.RGB565);
				Images.webImage = graphics
						.loadImage("layout1/web.png", PixelFormat.RGB565);
				Images.webPressedImage = graphics.loadImage("layout1/web2.png",
						PixelFormat.RGB565);
				Images.emptyImage = graphics.loadImage("layout1/empty.png",
						PixelFormat.ARGB4444);
				Images.searchImage = graphics.loadImage("layout1/search.png",
						PixelFormat.ARGB4444);
				Images.searchPressedImage = graphics.loadImage("layout1/search2.png",
						PixelFormat.ARGB4444);
				Images.backspaceImage = graphics.loadImage("layout1/backspace.png",
						PixelFormat.ARGB4444);
				Images.backspacePressedImage = graphics.loadImage("layout1/backspace2.png",
						PixelFormat.ARGB4444);
				Images.flagImage = graphics.loadImage("layout1/flag.png",
						PixelFormat.ARGB4444);
				Images.shareTitleImage = graphics.loadImage("layout1/sharetitle.png",
						PixelFormat.RGB565);
			} else if (layoutIndex == 2) {
				Images.boltImage = graphics.loadImage("layout2/splashscreen_bolt.png",
						PixelFormat.RGB565);
				Images.splashMaskImage = graphics.loadImage("layout2/splashscreen_mask.png",
						PixelFormat.ARGB8888);
				Images.retitleImage = graphics.loadImage("layout2/retitle.png",
						PixelFormat.RGB565);
				Images.leftImage = graphics
						.loadImage("layout2/left.png", PixelFormat.ARGB8888);
				Images.rightImage = graphics
						.loadImage("layout2/right.png", PixelFormat.ARGB8888);
				Images.tutorialImage = graphics.loadImage("layout2/tutorial.png",
						PixelFormat.ARGB8888);
				Images.pauseImage = graphics
						.loadImage("layout2/pause.png", PixelFormat.ARGB8888);
				Images.rewindImage = graphics.loadImage("layout2/rewind.png",
						PixelFormat.ARGB8888);
				Images.saveTitleImage = graphics.loadImage("layout2/savetitle.png",
						PixelFormat.RGB565);
				Images.deleteImage = graphics
						.loadImage("layout2/delete.png", PixelFormat.ARGB8888);
				Images.noSaveImage = graphics
						.loadImage("layout2/nosave.png", PixelFormat.RGB565);
				Images.webImage = graphics
						.loadImage("layout2/web.png", PixelFormat.RGB565);
				Images.webPressedImage = graphics.loadImage("layout2/web2.png",
						PixelFormat.RGB565);
				Images.emptyImage = graphics.loadImage("layout2/empty.png",
						PixelFormat.ARGB4444);
				Images.searchImage = graphics.loadImage("layout2/search.png",
						PixelFormat.ARGB4444);
				Images.searchPressedImage = graphics.loadImage("layout2/search2.png",
						PixelFormat.ARGB4444);
				Images.backspaceImage = graphics.loadImage("layout2/backspace.png",
						PixelFormat.ARGB4444);
				Images.backspacePressedImage = graphics.loadImage("layout2/backspace2.png",
						PixelFormat.ARGB4444);
				Images.flagImage = graphics.loadImage("layout2/flag.png",
						PixelFormat.ARGB4444);
				Images.shareTitleImage = graphics.loadImage("layout2/sharetitle.png",
						PixelFormat.RGB565);
			} else if (layoutIndex == 3) {
				Images.boltImage = graphics.loadImage("layout3/splashscreen_bolt.png",
						PixelFormat.RGB565);
				Images.splashMaskImage = graphics.loadImage("layout3/splashscreen_mask.png",
						PixelFormat.ARGB8888);
				Images.retitleImage = graphics.loadImage("layout3/retitle.png",
						PixelFormat.RGB565);
				Images.leftImage = graphics
						.loadImage("layout3/left.png", PixelFormat.ARGB8888);
				Images.rightImage = graphics
						.loadImage("layout3/right.png", PixelFormat.ARGB8888);
				Images.tutorialImage = graphics.loadImage("layout3/tutorial.png",
						PixelFormat.ARGB8888);
				Images.pauseImage = graphics
						.loadImage("layout3/pause.png", PixelFormat.ARGB8888);
				Images.rewindImage = graphics.loadImage("layout3/rewind.png",
						PixelFormat.ARGB8888);
				Images.saveTitleImage = graphics.loadImage("layout3/savetitle.png",
						PixelFormat.RGB565);
				Images.deleteImage = graphics
						.loadImage("layout3/delete.png", PixelFormat.ARGB8888);
				Images.noSaveImage = graphics
						.loadImage("layout3/nosave.png", PixelFormat.RGB565);
				Images.webImage = graphics
						.loadImage("layout3/web.png", PixelFormat.RGB565);
				Images.webPressedImage = graphics.loadImage("layout3/web2.png",
						PixelFormat.RGB565);
				Images.emptyImage = graphics.loadImage("layout3/empty.png",
						PixelFormat.ARGB4444);
				Images.searchImage = graphics.loadImage("layout3/search.png",
						PixelFormat.ARGB4444);
				Images.searchPressedImage = graphics.loadImage("layout3/search2.png",
						PixelFormat.ARGB4444);
				Images.backspaceImage = graphics.loadImage("layout3/backspace.png",
						PixelFormat.ARGB4444);
				Images.backspacePressedImage = graphics.loadImage("layout3/backspace2.png",
						PixelFormat.ARGB4444);
				Images.flagImage = graphics.loadImage("layout3/flag.png",
						PixelFormat.ARGB4444);
				Images.shareTitleImage = graphics.loadImage("layout3/sharetitle.png",
						PixelFormat.RGB565);
			} else if (layoutIndex == 4) {
				Images.boltImage = graphics.loadImage("layout4/splashscreen_bolt.png",
						PixelFormat.RGB565);
				Images.splashMaskImage = graphics.loadImage("layout4/splashscreen_mask.png",
						PixelFormat.ARGB8888);
				Images.retitleImage = graphics.loadImage("layout4/retitle.png",
						PixelFormat.RGB565);
				Images.leftImage = graphics
						.loadImage("layout4/left.png", PixelFormat.ARGB8888);
				Images.rightImage = graphics
						.loadImage("layout4/right.png", PixelFormat.ARGB8888);
				Images.tutorialImage = graphics.loadImage("layout4/tutorial.png",
						PixelFormat.ARGB8888);
				Images.pauseImage = graphics
						.loadImage("layout4/pause.png", PixelFormat.ARGB8888);
				Images.rewindImage = graphics.loadImage("layout4/rewind.png",
						PixelFormat.ARGB8888);
				Images.saveTitleImage = graphics.loadImage("layout4/savetitle.png",
						PixelFormat.RGB565);
				Images.deleteImage = graphics
						.loadImage("layout4/delete.png", PixelFormat.ARGB8888);
				Images.noSaveImage = graphics
						.loadImage("layout4/nosave.png", PixelFormat.RGB565);
				Images.webImage = graphics
						.loadImage("layout4/web.png", PixelFormat.RGB565);
				Images.webPressedImage = graphics.loadImage("layout4/web2.png",
						PixelFormat.RGB565);
				Images.emptyImage = graphics.loadImage("layout4/empty.png",
						PixelFormat.ARGB4444);
				Images.searchImage = graphics.loadImage("layout4/search.png",
						PixelFormat.ARGB4444);
				Images.searchPressedImage = graphics.loadImage("layout4/search2.png",
						PixelFormat.ARGB4444);
				Images.backspaceImage = graphics.loadImage("layout4/backspace.png",
						PixelFormat.ARGB4444);
				Images.backspacePressedImage = graphics.loadImage("layout4/backspace2.png",
						PixelFormat.ARGB4444);
				Images.flagImage = graphics.loadImage("layout4/flag.png",
						PixelFormat.ARGB4444);
				Images.shareTitleImage = graphics.loadImage("layout4/sharetitle.png",
						PixelFormat.RGB565);
			} else if (layoutIndex == 5) {
				Images.boltImage = graphics.loadImage("layout5/splashscreen_bolt.png",
						PixelFormat.RGB565);
				Images.splashMaskImage = graphics.loadImage("layout5/splashscreen_mask.png",
						PixelFormat.ARGB8888);
				Images.retitleImage = graphics.loadImage("layout5/retitle.png",
						PixelFormat.RGB565);
				Images.leftImage = graphics
						.loadImage("layout5/left.png", PixelFormat.ARGB8888);
				Images.rightImage = graphics
						.loadImage("layout5/right.png", PixelFormat.ARGB8888);
				Images.tutorialImage = graphics.loadImage("layout5/tutorial.png",
						PixelFormat.ARGB8888);
				Images.pauseImage = graphics
						.loadImage("layout5/pause.png", PixelFormat.ARGB8888);
				Images.rewindImage = graphics.loadImage("layout5/rewind.png",
						PixelFormat.ARGB8888);
				Images.saveTitleImage = graphics.loadImage("layout5/savetitle.png",
						PixelFormat.RGB565);
				Images.deleteImage = graphics
						.loadImage("layout5/delete.png", PixelFormat.ARGB8888);
				Images.noSaveImage = graphics
						.loadImage("layout5/nosave.png", PixelFormat.RGB565);
				Images.emptyImage = graphics.loadImage("layout5/empty.png",
						PixelFormat.ARGB4444);
				// Layout 5 uses layout 4's web image for both link states
				Images.webImage = Images.webPressedImage = graphics.loadImage("layout4/web.png",
						PixelFormat.RGB565);
				Images.searchImage = graphics.loadImage("layout5/search.png",
						PixelFormat.ARGB4444);
				Images.searchPressedImage = graphics.loadImage("layout5/search2.png",
						PixelFormat.ARGB4444);
				Images.backspaceImage = graphics.loadImage("layout5/backspace.png",
						PixelFormat.ARGB4444);
				Images.backspacePressedImage = graphics.loadImage("layout5/backspace2.png",
						PixelFormat.ARGB4444);
				Images.flagImage = graphics.loadImage("layout5/flag.png",
						PixelFormat.ARGB4444);
				Images.shareTitleImage = graphics.loadImage("layout5/sharetitle.png",
						PixelFormat.RGB565);
			}

			// Preload flags
			String path = "";
			// Flag file names are shared by all layouts; only the folder follows layoutIndex.
			if (layoutIndex == 1)
				path = "layout1/flags/";
			else if (layoutIndex == 2)
				path = "layout2/flags/";
			else if (layoutIndex == 3)
				path = "layout3/flags/";
			else if (layoutIndex == 4)
				path = "layout4/flags/";
			else if (layoutIndex == 5)
				path = "layout5/flags/";
			// Every flag is loaded as RGB565, unlike the interface images, some of which use ARGB
			// formats.
			Images.defaultFlag = graphics.loadImage(path + "Unknown.png",
					PixelFormat.RGB565);
			Images.australiaFlag = graphics.loadImage(path + "Australia.png",
					PixelFormat.RGB565);
			Images.belgiumFlag = graphics.loadImage(path + "Belgium.png",
					PixelFormat.RGB565);
			Images.brazilFlag = graphics.loadImage(path + "Brazil.png",
					PixelFormat.RGB565);
			Images.canadaFlag = graphics.loadImage(path + "Canada.png",
					PixelFormat.RGB565);
			Images.chinaFlag = graphics
					.loadImage(path + "China.png", PixelFormat.RGB565);
			Images.cubaFlag = graphics.loadImage(path + "Cuba.png", PixelFormat.RGB565);
			Images.czechFlag = graphics.loadImage(path + "Czech-Republic.png",
					PixelFormat.RGB565);
			Images.finlandFlag = graphics.loadImage(path + "Finland.png",
					PixelFormat.RGB565);
			Images.franceFlag = graphics.loadImage(path + "France.png",
					PixelFormat.RGB565);
			Images.germanyFlag = graphics.loadImage(path + "Germany.png",
					PixelFormat.RGB565);
			Images.greeceFlag = graphics.loadImage(path + "Greece.png",
					PixelFormat.RGB565);
			Images.indiaFlag = graphics.loadImage(path + "India.png",
					PixelFormat.RGB565);
			Images.indonesiaFlag = graphics.loadImage(path + "Indonesia.png",
					PixelFormat.RGB565);
			Images.israelFlag = graphics
					.loadImage(path + "Israel.png", PixelFormat.RGB565);
			Images.italyFlag = graphics.loadImage(path + "Italy.png", PixelFormat.RGB565);
			Images.jamaicaFlag = graphics.loadImage(path + "Jamaica.png", PixelFormat.RGB565);
			Images.japanFlag = graphics
					.loadImage(path + "Japan.png", PixelFormat.RGB565);
			Images.mexicoFlag = graphics.loadImage(path + "Mexico.png",
					PixelFormat.RGB565);
			Images.netherlandsFlag = graphics.loadImage(path + "Netherlands.png",
					PixelFormat.RGB565);
			Images.norwayFlag = graphics.loadImage(path + "Norway.png",
					PixelFormat.RGB565);
			Images.russiaFlag = graphics.loadImage(path + "Russia.png",
					PixelFormat.RGB565);
			Images.koreaFlag = graphics.loadImage(path + "South-Korea.png",
					PixelFormat.RGB565);
			Images.spainFlag = graphics
					.loadImage(path + "Spain.png", PixelFormat.RGB565);
			Images.swedenFlag = graphics.loadImage(path + "Sweden.png",
					PixelFormat.RGB565);
			Images.switzerlandFlag = graphics.loadImage(path + "Switzerland.png",
					PixelFormat.RGB565);
			Images.turkeyFlag = graphics.loadImage(path + "Turkey.png",
					PixelFormat.RGB565);
			Images.ukFlag = graphics.loadImage(path + "United-Kingdom.png",
					PixelFormat.RGB565);
			Images.usaFlag = graphics.loadImage(path + "United-States.png",
					PixelFormat.RGB565);
			Images.vaticanFlag = graphics.loadImage(path + "Vatican-City.png",
					PixelFormat.RGB565);

		} else if (animStep < 320) {
			// The negative lead-in steps also land here because they are below 320. They count up
			// to 0 at one step per tick.
			advanceAnimation();
		} else {
			// The images are loaded, switch to the board scene
            game.setScene(new BoardBase(game));
		}

		// Steps 11 to 25 slide the bolt down one pixel per step. Its offset is -18+(step-8), from
		// -15 at step 11 to -1 at step 25, so it sits at rest from step 26. The black rectangle
		// over it fades with alpha 255-(step-8)*12, from 219 at step 11 to 51 at step 25.
		if (animStep < 26 && animStep > 10) {
			if (layoutIndex == 1) {
				// The rectangle starts at the bolt's rest position. While the bolt is still above
				// that position, only the part of it inside the rectangle gets dimmed.
				graphics.drawImage(Images.boltImage, screenWidth / 2 - 75, screenHeight
						/ 2 - 430 - 18 + (animStep - 8));
				graphics.fillRect(screenWidth / 2 - 75, screenHeight / 2 - 430,
						150, 480, Color.argb(255 - (animStep - 8) * 12, 0, 0, 0));
			} else if (layoutIndex == 2) {
				graphics.drawImage(Images.boltImage, screenWidth / 2 - 100,
						screenHeight / 2 - 650 - 18 + (animStep - 8));
				graphics.fillRect(screenWidth / 2 - 200, screenHeight / 2 - 650,
						400, 720, Color.argb(255 - (animStep - 8) * 12, 0, 0, 0));
			} else if (layoutIndex == 3) {
				// Layout 3 moves two pixels per step from 36 above rest, double the other layouts,
				// so its slide still ends at step 26.
				graphics.drawImage(Images.boltImage, screenWidth / 2 - 160,
						screenHeight / 2 - 980 - 36 + (animStep * 2 - 16));
				graphics.fillRect(screenWidth / 2 - 300, screenHeight / 2 - 980,
						600, 1080, Color.argb(255 - (animStep - 8) * 12, 0, 0, 0));
			} else if (layoutIndex == 4) {
				graphics.drawImage(Images.boltImage, screenWidth / 2 - 50, screenHeight
						/ 2 - 290 - 18 + (animStep - 8));
				graphics.fillRect(screenWidth / 2 - 50, screenHeight / 2 - 290,
						100, 320, Color.argb(255 - (animStep - 8) * 12, 0, 0, 0));
			} else if (layoutIndex == 5) {
				graphics.drawImage(Images.boltImage, screenWidth / 2 - 40, screenHeight
						/ 2 - 160 - 18 + (animStep - 8));
				graphics.fillRect(screenWidth / 2 - 40, screenHeight / 2 - 160,
						80, 240, Color.argb(255 - (animStep - 8) * 12,	0, 0, 0));
			}

		} else if (animStep >= 26 && animStep < 315) {
			// From step 26 until the fade-out ends at 315, the bolt is drawn at its rest position
			// every frame.
			if (layoutIndex == 1) {
				graphics.drawImage(Images.boltImage, screenWidth / 2 - 75, screenHeight
						/ 2 - 430);
			} else if (layoutIndex == 2) {
				graphics.drawImage(Images.boltImage, screenWidth / 2 - 100,
						screenHeight / 2 - 650);
			} else if (layoutIndex == 3) {
				graphics.drawImage(Images.boltImage, screenWidth / 2 - 160,
						screenHeight / 2 - 980);
			} else if (layoutIndex == 4) {
				graphics.drawImage(Images.boltImage, screenWidth / 2 - 50, screenHeight
						/ 2 - 290);
			} else if (layoutIndex == 5) {
				graphics.drawImage(Images.boltImage, screenWidth / 2 - 40, screenHeight
						/ 2 - 160);
			}
		}

		// The mask is drawn from step 2 to step 314. Step 1, the frame of loading, is hidden under
		// the full black fill at the end.
		if (animStep < 315 && animStep > 1) {
			// Steps 2 to 11 slide the mask up by 12-step pixels, from 10 at step 2 to 1 at step
			// 11. During these steps the web link is drawn but does not respond to touch.
			if (animStep < 12) {
				if (layoutIndex == 1) {
					graphics.drawImage(Images.splashMaskImage, screenWidth / 2 - 240,
							screenHeight / 2 - 330 + (12 - animStep));
					graphics.drawImage(Images.webImage, screenWidth / 2 - 98,
							screenHeight / 2 + 53);
				} else if (layoutIndex == 2) {
					graphics.drawImage(Images.splashMaskImage, screenWidth / 2 - 360,
							screenHeight / 2 - 450 + (12 - animStep));
					graphics.drawImage(Images.webImage, screenWidth / 2 - 146,
							screenHeight / 2 + 80);
				} else if (layoutIndex == 3) {
					// Layout 3 again doubles the slide distance, from 20 pixels at step 2 down to
					// 2 at step 11.
					graphics.drawImage(Images.splashMaskImage, screenWidth / 2 - 540,
							screenHeight / 2 - 620 + (24 - animStep * 2));
					graphics.drawImage(Images.webImage, screenWidth / 2 - 220,
							screenHeight / 2 + 120);
				} else if (layoutIndex == 4) {
					graphics.drawImage(Images.splashMaskImage, screenWidth / 2 - 160,
							screenHeight / 2 - 290 + (12 - animStep));
					graphics.drawImage(Images.webImage, screenWidth / 2 - 65,
							screenHeight / 2 + 35);
				} else if (layoutIndex == 5) {
					// Layout 5 draws only the mask here and has no web link at any step.
					graphics.drawImage(Images.splashMaskImage, screenWidth / 2 - 120,
							screenHeight / 2 - 160 + (12 - animStep));
				}
			} else {
				// From step 12 the mask is at rest, and the link becomes touchable until step 314.
				if (layoutIndex == 1) {
					graphics.drawImage(Images.splashMaskImage, screenWidth / 2 - 240,
							screenHeight / 2 - 330);
					// Touching the web link shows the pressed link
					if (touchDown && !prevTouchDown
							&& touchX > screenWidth / 2 - 98
							&& touchX < screenWidth / 2 + 98
							&& touchY > screenHeight / 2 + 53
							&& touchY < screenHeight / 2 + 221) {
						// The box is strict on all sides. Its x range is 98 either side of center,
						// and its y range runs from 53 to 221 below center, the same 196 by 168
						// area the fade rectangles cover. A new press inside it opens the website
						// once and shows the pressed image for that one frame.
						game.openWebsite();
						graphics.drawImage(Images.webPressedImage, screenWidth / 2 - 98,
								screenHeight / 2 + 53);
					} else {
						graphics.drawImage(Images.webImage, screenWidth / 2 - 98,
								screenHeight / 2 + 53);
					}
				} else if (layoutIndex == 2) {
					graphics.drawImage(Images.splashMaskImage, screenWidth / 2 - 360,
							screenHeight / 2 - 450);
					// Touching the web link shows the pressed link
					if (touchDown && !prevTouchDown
							&& touchX > screenWidth / 2 - 146
							&& touchX < screenWidth / 2 + 146
							&& touchY > screenHeight / 2 + 80
							&& touchY < screenHeight / 2 + 332) {
						// Layout 2 uses the same test with a 292 by 252 box starting 80 below
						// center.
						game.openWebsite();
						graphics.drawImage(Images.webPressedImage, screenWidth / 2 - 146,
								screenHeight / 2 + 80);
					} else {
						graphics.drawImage(Images.webImage, screenWidth / 2 - 146,
								screenHeight / 2 + 80);
					}
				} else if (layoutIndex == 3) {
					graphics.drawImage(Images.splashMaskImage, screenWidth / 2 - 540,
							screenHeight / 2 - 620);
					// Touching the web link shows the pressed link
					if (touchDown && !prevTouchDown
							&& touchX > screenWidth / 2 - 220
							&& touchX < screenWidth / 2 + 220
							&& touchY > screenHeight / 2 + 120
							&& touchY < screenHeight / 2 + 500) {
						// Layout 3 uses a 440 by 380 box starting 120 below center.
						game.openWebsite();
						graphics.drawImage(Images.webPressedImage, screenWidth / 2 - 220,
								screenHeight / 2 + 120);
					} else {
						graphics.drawImage(Images.webImage, screenWidth / 2 - 220,
								screenHeight / 2 + 120);
					}
				} else if (layoutIndex == 4) {
					graphics.drawImage(Images.splashMaskImage, screenWidth / 2 - 160,
							screenHeight / 2 - 290);
					// Touching the web link shows the pressed link
					if (touchDown && !prevTouchDown
							&& touchX > screenWidth / 2 - 65
							&& touchX < screenWidth / 2 + 65
							&& touchY > screenHeight / 2 + 35
							&& touchY < screenHeight / 2 + 147) {
						// Layout 4 uses a 130 by 112 box starting 35 below center.
						game.openWebsite();
						graphics.drawImage(Images.webPressedImage, screenWidth / 2 - 65,
								screenHeight / 2 + 35);
					} else {
						graphics.drawImage(Images.webImage, screenWidth / 2 - 65,
								screenHeight / 2 + 35);
					}
				} else if (layoutIndex == 5) {
					graphics.drawImage(Images.splashMaskImage, screenWidth / 2 - 120,
							screenHeight / 2 - 160);
				}
			}
		}

		// The fade-in overlay is drawn after the mask and link so it dims them. Its alpha is
		// 255-step*21, from 213 at step 2 down to 24 at step 11, after which nothing covers them.
		if (animStep < 12 && animStep > 1) {
			if (layoutIndex == 1) {
				graphics.fillRect(screenWidth / 2 - 240,
						screenHeight / 2 - 430, 480, 480, Color.argb(
						255 - animStep * 21, 0, 0, 0));
				graphics.fillRect(screenWidth / 2 - 98, screenHeight / 2 + 53,
						196, 168, Color.argb(255 - animStep * 21, 0, 0, 0));
			} else if (layoutIndex == 2) {
				graphics.fillRect(screenWidth / 2 - 360,
						screenHeight / 2 - 650, 690, 609, Color.argb(
						255 - animStep * 21, 0, 0, 0));
				graphics.fillRect(screenWidth / 2 - 146, screenHeight / 2 + 80,
						292, 252, Color.argb(255 - animStep * 21, 0, 0, 0));
			} else if (layoutIndex == 3) {
				graphics.fillRect(screenWidth / 2 - 540,
						screenHeight / 2 - 980, 1080, 960, Color.argb(
						255 - animStep * 21, 0, 0, 0));
				graphics.fillRect(screenWidth / 2 - 220, screenHeight / 2 + 120,
						440, 380, Color.argb(255 - animStep * 21, 0, 0, 0));
			} else if (layoutIndex == 4) {
				graphics.fillRect(screenWidth / 2 - 160,
						screenHeight / 2 - 290, 320, 320, Color.argb(
						255 - animStep * 21, 0, 0, 0));
				graphics.fillRect(screenWidth / 2 - 65, screenHeight / 2 + 35,
						130, 112, Color.argb(255 - animStep * 21, 0, 0, 0));
			} else if (layoutIndex == 5) {
				graphics.fillRect(screenWidth / 2 - 120,
						screenHeight / 2 - 160, 240, 240, Color.argb(
						255 - animStep * 21, 0, 0, 0));
			}
		} else if (animStep > 295 && animStep < 315) {
			// The fade-out runs over steps 296 to 314 with alpha (step-295)*12+15, rising from 27
			// to 243.
			if (layoutIndex == 1) {
				graphics.fillRect(screenWidth / 2 - 240,
						screenHeight / 2 - 430, 480, 480, Color.argb(
						(animStep - 295) * 12 + 15, 0, 0, 0));
				graphics.fillRect(screenWidth / 2 - 98, screenHeight / 2 + 53,
						196, 168, Color.argb((animStep - 295) * 12 + 15, 0, 0,
						0));
			} else if (layoutIndex == 2) {
				graphics.fillRect(screenWidth / 2 - 360,
						screenHeight / 2 - 650, 690, 609, Color.argb(
						(animStep - 295) * 12 + 15, 0, 0, 0));
				graphics.fillRect(screenWidth / 2 - 146, screenHeight / 2 + 80,
						292, 252, Color.argb((animStep - 295) * 12 + 15, 0, 0,
						0));
			} else if (layoutIndex == 3) {
				graphics.fillRect(screenWidth / 2 - 540,
						screenHeight / 2 - 980, 1080, 960, Color.argb(
						(animStep - 295) * 12 + 15, 0, 0, 0));
				graphics.fillRect(screenWidth / 2 - 220, screenHeight / 2 + 120,
						440, 380, Color.argb((animStep - 295) * 12 + 15, 0, 0,
						0));
			} else if (layoutIndex == 4) {
				graphics.fillRect(screenWidth / 2 - 160,
						screenHeight / 2 - 290, 320, 320, Color.argb(
						(animStep - 295) * 12 + 15, 0, 0, 0));
				graphics.fillRect(screenWidth / 2 - 65, screenHeight / 2 + 35,
						130, 112, Color.argb((animStep - 295) * 12 + 15, 0, 0,
						0));
			} else if (layoutIndex == 5) {
				graphics.fillRect(screenWidth / 2 - 120,
						screenHeight / 2 - 160, 240, 240, Color.argb(
						(animStep - 295) * 12 + 15, 0, 0, 0));
			}
		} else if (animStep >= 315) {
			// From step 315 the mask and link areas are solid black, and the bolt is no longer
			// drawn. This frame persists until step 320 swaps the scene.
			if (layoutIndex == 1) {
				graphics.fillRect(screenWidth / 2 - 240,
						screenHeight / 2 - 430, 480, 480, Color.BLACK);
				graphics.fillRect(screenWidth / 2 - 98, screenHeight / 2 + 53,
						196, 168, Color.BLACK);
			} else if (layoutIndex == 2) {
				graphics.fillRect(screenWidth / 2 - 360,
						screenHeight / 2 - 650, 690, 609, Color.BLACK);
				graphics.fillRect(screenWidth / 2 - 146, screenHeight / 2 + 80,
						292, 252, Color.BLACK);
			} else if (layoutIndex == 3) {
				graphics.fillRect(screenWidth / 2 - 540,
						screenHeight / 2 - 980, 1080, 960, Color.BLACK);
				graphics.fillRect(screenWidth / 2 - 220, screenHeight / 2 + 120,
						440, 380, Color.BLACK);
			} else if (layoutIndex == 4) {
				graphics.fillRect(screenWidth / 2 - 160,
						screenHeight / 2 - 290, 320, 320, Color.BLACK);
				graphics.fillRect(screenWidth / 2 - 65, screenHeight / 2 + 35,
						130, 112, Color.BLACK);
			} else if (layoutIndex == 5) {
				graphics.fillRect(screenWidth / 2 - 120,
						screenHeight / 2 - 160, 240, 240, Color.BLACK);
			}
		}

		// Drawn last so it hides everything during the lead-in and on the loading frame. The extra
		// pixel makes it reach one past the stored size in each direction.
		if (animStep < 2) {
			graphics.fillRect(0, 0, screenWidth + 1, screenHeight + 1, Color.BLACK);
		}


	}

    /**
     * The splash does nothing on pause. Timing uses wall-clock time, so after a long pause the
     * next call advances just one step.
     */
    @Override
    public final void pause()
    {
    }

    /**
     * Nothing to restore on resume, since all state lives in the fields and the static Images.
     */
    @Override
    public final void resume()
    {
    }

    /**
     * The back action is ignored while the splash runs.
     */
    @Override
    public final void back()
    {
    }
}
