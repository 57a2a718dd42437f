/*
 * Holds the shared state of one board scene as static fields, so every instance and any subclass
 * reads and writes a single copy. That copy covers reaction grids, touch and scroll positions, UI
 * flags, drawing-canvas buffers, colors, icons, level and cell objects and category id lists. The
 * static part is set up once, when the class is initialized: literal defaults in textual order,
 * plus the blank final level, cell and id-list fields, which Java requires to be assigned exactly
 * once during that initialization. Each construction then builds per-instance drawing helpers, two
 * fixed level orderings and a small labelled menu, again in textual order. Static arrays and
 * objects without an initializer stay null until other code assigns them.
 */
package velrerix.reactionlab3;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.view.KeyEvent;

import velrerix.graphics.GameHost;
import velrerix.graphics.Graphics;
import velrerix.graphics.Image;
import velrerix.graphics.Scene;
import velrerix.graphics.view.BaseActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Fields here are package-private unless marked public, so only classes in velrerix.reactionlab3
 * reach them directly. Because most are static, a value changed through one instance is what every
 * other instance sees next.
 */
public class BoardBase extends Scene {
	/**
	 * No initializer, so this and dirtyHistory are null until assigned; indexing either earlier
	 * throws NullPointerException.
	 * Indexed [row][col][slot]; each slot is one whole-board snapshot, and advanceHistory walks the
	 * slots backwards.
	 * Snapshot ring buffer indexed [x][y][slot]; update writes a whole board into slot
	 * historyIndex every third unpaused, overlay-free frame and wraps after historyLength slots.
	 */
	static int[][][] boardHistory;
	/**
	 * Companion of boardHistory holding blinkMask for the same slots, written in the same loop so
	 * both stay aligned by slot.
	 */
	static boolean[][][] dirtyHistory;
	/**
	 * Written by parseBoard and read by firstToken, so it holds the fields of the board parsed
	 * last.
	 */
	static String[] tokens;
	/**
	 * Static booleans start false and keep their value for as long as the class stays loaded, so
	 * constructing a new BoardBase does not reset them.
	 */
	static boolean westHit;
	static boolean northHit;
	static boolean eastHit;
	/**
	 * Screen size and offsets start at 0; anything computed from them is 0 until they are
	 * assigned.
	 * serverCount holds the daily share limit read from the server, and an upload is refused once
	 * dailyCount exceeds it. deviceClass 3 selects an alternate text layout for the list rows.
	 */
	static int serverCount = 0;
	/**
	 * Both screen dimensions are 0 while the class loads. The initializers of tileWidth,
	 * tileHeight and panelGap read them at that point, so those fields are worked out from 0 and
	 * not from a real screen. Setting the screen size later does not recompute them.
	 */
	static int screenWidth = 0;
	//width of the drawing area
	static int centerX = 0;
	static int screenHeight = 0;
	/**
	 * Starts at 1, as do elementMenuDir, achievementsDir, savesDir and zoomLevel, so multiplying or
	 * dividing a coordinate by it leaves the coordinate unchanged.
	 */
	static int deviceClass = 1;
	//horizontal center used for centered text
	/**
	 * All touch, drag and scroll coordinates start at 0. Being static, values left by a gesture in
	 * one instance are still present when another instance reads them.
	 * Counts taps that dismissed the opening banner; persisted in achievements slot 253, and once
	 * it reaches 3 a tap in update no longer dismisses the banner (back, on the back key, still
	 * does).
	 */
	static int bannerDismissCount = 0;
	static int glowCenterX = 0;
	static int pulseCount = 0;
	static int moveCount = 0;
	static int sinkCount = 0;
	static int tile62Count = 0;
	static int pendingCount = 0;
	static int burnCount = 0;
	static int actionCount = 0;
	static int fireCount = 0;
	/**
	 * Gesture flags start false, so no touch, drag, scroll or long press is in progress at class
	 * load.
	 */
	static boolean southHit = false;
	static boolean paused = false;
	static boolean initialized = false;
	//when set, shadows are drawn
	static boolean hasShadowTiles = false;
	/**
	 * Counts down from 20 by one each frame; while nonzero it darkens the screen or panel and
	 * blocks strokes, minimap input and banner dismissal.
	 */
	static int fadeInTimer = 20;
	/**
	 * 20 means the banner is showing and waiting for a dismissal; any value from 1 to 19 counts
	 * down to 0 one per frame; most taps check that it is 0.
	 */
	static int bannerTimer = 20;
	/**
	 * Every index starts at 0, so before anything is chosen each one refers to the first entry
	 * rather than to a value outside the valid range.
	 * elementMenuState, achievementsState and savesState must all be 0 for the open-button tap to count, so a
	 * press that became a drag cannot open the list.
	 * Element picker state: 0 closed, 1 to 5 animating in the direction of elementMenuDir, 6 fully
	 * open.
	 */
	static int elementMenuState = 0;
	static int fadeTimer = 0;
	/**
	 * Achievements overlay state: 0 closed, 1 to 7 animating in the direction of achievementsDir,
	 * 8 fully open.
	 */
	static int achievementsState = 0;
	static int achievementsPage = 0;
	/**
	 * Saved-boards overlay state, using the same 0, 1 to 7, 8 scheme as achievementsState.
	 */
	static int savesState = 0;
	static int savesPage = 0;
	/**
	 * Share overlay state; update and the lifecycle handlers only close it by setting 6 or 7
	 * with direction -1, and a value of 8 blocks the main screen.
	 */
	static int shareState = 0;
	static int pageIndex = 0;
	/**
	 * direction starts at 1, while the index fields above start at 0.
	 */
	static int direction = 1;
	/**
	 * lastPlayTime is stored in whole seconds, not milliseconds, to match the 600-second page-reset
	 * check.
	 */
	static long lastPlayTime = 0L;
	/**
	 * lastPlayTime is stored in whole seconds, not milliseconds, to match the 600-second page-reset
	 * check.
	 * Seconds since the epoch at which the saves overlay was last opened; reopening more than 600
	 * seconds later jumps to the last page.
	 */
	static long savesOpenedAt = 0L;
	/**
	 * messageTimer drives the timed "nothing to share" message: it is set to 99 and counted down
	 * once per drawn frame, and zero means no message is showing.
	 */
	static int messageTimer = 0;
	static boolean needsBoardRedraw = false;
	static int detailIndex = 0;
	static int elementMenuDir = 1;
	static int achievementsDir = 1;
	static int savesDir = 1;
	/**
	 * leftSwipes and rightSwipes are animation counters for the page buttons. Each climbs to 7,
	 * where the page flips, then steps back to 0 once its direction field turns -1. saveMessageTimer
	 * tracks upload progress: 0 is idle, 1 to 30 follow a submit, and it stays at 30 until the list
	 * is reopened.
	 * Page-turn press counter for the next icon: it rises by leftSwipeDir each frame, at 7 the
	 * page advances once and the direction flips so it falls back to 0.
	 */
	static int leftSwipes = 0;
	/**
	 * leftSwipes and rightSwipes are animation counters for the page buttons. Each climbs to 7,
	 * where the page flips, then steps back to 0 once its direction field turns -1. saveMessageTimer
	 * tracks upload progress: 0 is idle, 1 to 30 follow a submit, and it stays at 30 until the list
	 * is reopened.
	 */
	static int leftSwipeDir = 1;
	/**
	 * leftSwipes and rightSwipes are animation counters for the page buttons. Each climbs to 7,
	 * where the page flips, then steps back to 0 once its direction field turns -1. saveMessageTimer
	 * tracks upload progress: 0 is idle, 1 to 30 follow a submit, and it stays at 30 until the list
	 * is reopened.
	 */
	static int rightSwipes = 0;
	/**
	 * leftSwipes and rightSwipes are animation counters for the page buttons. Each climbs to 7,
	 * where the page flips, then steps back to 0 once its direction field turns -1. saveMessageTimer
	 * tracks upload progress: 0 is idle, 1 to 30 follow a submit, and it stays at 30 until the list
	 * is reopened.
	 */
	static int rightSwipeDir = 1;
	static int plusFlash = 0;
	static int minusFlash = 0;
	/**
	 * Nonzero while a rewind runs; while it is between 1 and 29 update runs one rewind step per
	 * frame, and at 30 or more it resets to 0 and restores the pause state.
	 */
	static int rewindState = 0;
	/**
	 * Frame counter for the rewind button press, started at 1 and advanced once per frame until it
	 * is cleared at 30.
	 */
	static int rewindAnim = 0;
	static int zoomPress = 0;
	static int clearPress = 0;
	/**
	 * clearDir and zoomDir both start at 1, so they compare equal until one changes.
	 */
	static int clearDir = 1;
	static int zoomDir = 1;
	static int elementMenuCount = 0;
	/**
	 * leftSwipes and rightSwipes are animation counters for the page buttons. Each climbs to 7,
	 * where the page flips, then steps back to 0 once its direction field turns -1. saveMessageTimer
	 * tracks upload progress: 0 is idle, 1 to 30 follow a submit, and it stays at 30 until the list
	 * is reopened.
	 */
	static int saveMessageTimer = 0;
	static int pausePress = 0;
	static int pauseDir = 1;
	/**
	 * highlightTimer and highlightDir animate the tap highlight on highlightedBoard. selectedBoard
	 * and selectedSlot record the row whose flag button was pressed.
	 * Counts 1 to 10 after the delete dialog confirms, darkening the chosen row; at 10 the
	 * deletion either happens at once or starts deleteAnim.
	 */
	static int deleteTimer = 0;
	static int selectedBoard = 0;
	/**
	 * Wipe animation for a deletion, 1 to 8; the slots are shifted when it reaches 4, while the
	 * wipe fully covers the rows.
	 */
	static int deleteAnim = 0;
	/**
	 * Absolute slot index of the save picked for deletion, savesPerPage * savesPage + selectedBoard.
	 */
	static int selectedSlot = 0;
	/**
	 * Press-and-hold counter on a save row: it rises by highlightDir to 9, and a release while it is
	 * above 8 loads that save.
	 */
	static int highlightTimer = 0;
	static int highlightedBoard = 0;
	static int highlightDir = 1;
	/**
	 * dialogOpen is 1 while the flag confirmation dialog awaits an answer, and it blocks every other
	 * touch on the list meanwhile.
	 * 1 while the delete confirmation dialog is waiting; deletion timers and new row taps pause
	 * until game.getDeleteResult returns 1 or -1.
	 */
	static int dialogOpen = 0;
	static int scrollStep = 0;
	/**
	 * Set to 1 by resume; update advances it to 3 and then reloads through game.clearPaused.
	 */
	static int resumeTimer = 0;
	//white flash over the board
	static int greenFlashTimer = 0;
	/**
	 * The text means "touch and hold an element to see its details". It is static but not final,
	 * so any class in the package can replace it at runtime.
	 */
	static String hintText = "触摸并按住元素来查看详情";
	//green flash over the board
	/**
	 * Means "search elements...".
	 * The placeholder literal stands for an empty, untouched search; typing replaces it, and the
	 * menu code tests it with both equals and reference comparison.
	 */
	static String searchQuery = "搜索元素...";
	//the user's search query
	static int resultCount = 0;
	static int searchAnim = 0;
	/**
	 * Hold-to-repeat counter for the search clear button: the first deletion sets it to 1, and
	 * when it reaches 20 it deletes again and resets to 14. The result is a 19-frame delay, then
	 * one deletion every 6 frames.
	 */
	static int backspaceRepeat = 0;
	// characters of the on-screen search keyboard
	static char[] keyboardChars = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
			't', 'u', 'v', 'w', 'x', 'y', 'z', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', ' ', '-', '.', ',',
			'!', '?', ':'};
	/**
	 * Search, keyboard, menu, drawing and overlay flags all start false.
	 */
	static boolean searchActive = false;
	static boolean awaitingUpload = false;
	static boolean storageFull = false;
	/**
	 * touchActive is this frame's touch state and wasTouching the previous one; touchActive &&
	 * !wasTouching marks a fresh tap.
	 */
	static boolean touchActive = false;
	/**
	 * Set when a tap opens or closes an overlay so the same touch cannot start a stroke or drag
	 * the minimap; cleared the frame after the finger lifts.
	 */
	static boolean touchConsumed = false;
	static boolean wasTouching = false;
	static boolean drawing = false;
	static boolean minimapDragging = false;
	static boolean pausedBeforeRewind = false;
	static boolean rewindFlag = false;
	static boolean elementBackgroundDrawn = false;
	static boolean boardDirty = false;
	static boolean savesBackgroundDrawn = false;
	static boolean achievementsBackgroundDrawn = false;
	static boolean backgroundDrawn = false;
	/**
	 * brushSize starts at 2. drawSizeButton copies this value into its label when each instance is
	 * constructed.
	 */
	static int highlightAlpha = 0;
	static int highlightStep = 1;
	//number of search results
	/**
	 * Brush size from 1 to 5; the label shows it as brushSize * 20 percent.
	 */
	static int brushSize = 2;
	//size of draw brush
	static int touchX = 0;
	//size of draw brush
	static int touchY = 0;
	static int prevTouchX = 0;
	static int prevTouchY = 0;
	/**
	 * The drawing canvas is 54 by 54 cells, so valid column and row indexes run from 0 to 53.
	 * Feeds boardAreaHeight (10 * 54 = 540) and cellMask (54 - 1 = 53). Because those are derived once
	 * at load, changing visibleCells later leaves them as they are.
	 * Cells shown across the board at the current zoom: 54, 40, 30, 20 or 14 for zoom levels 1 to
	 * 5.
	 */
	static int visibleCells = 54;
	//how many cells are shown per row and column
	/**
	 * Sizes every grid array at class load: board and blinkMask become 57 by 57, the three mark
	 * grids 54 by 54, and lifeNeighbours, crystalNeighbours and each saved board 55 by 55. It also enters
	 * minimapCellSize. Changing it later does not resize any array that is already allocated.
	 * Side length of every board grid. Because it is even, cellSide * gridCells halves exactly,
	 * which makes the centring terms below equal cellPad.
	 * The board is gridCells by gridCells; the history, preview and minimap loops all run over
	 * this size.
	 */
	static int gridCells = 54;
	//how many columns the board is
	/**
	 * Computed once during class initialization from visibleCells, declared just above, giving 54 -
	 * 1 = 53. Java runs static initializers in textual order, so placing this line above
	 * visibleCells would read its default 0 and give -1. Later changes to visibleCells do not update
	 * this value.
	 * Set once at class load from visibleCells's starting value, 54 - 1 = 53, so later changes to
	 * visibleCells do not update it; drawBoard uses it as the loop bound when the view runs past
	 * gridCells.
	 */
	static int gridLastIndex = BoardBase.visibleCells - 1;
	//last index of board array
	/**
	 * cellSize 10 and zoomLevel 1 are plain integers with no link to visibleCells; changing one
	 * does not adjust the others.
	 * Multiplies visibleCells into boardAreaHeight (540) and is the base of cellStride (10 + 2 = 12).
	 * Pixel size of one visible cell, screenWidth / visibleCells; for example 1080 / 54 gives 20.
	 */
	static int cellSize = 10;
	//pixel size of one grid cell
	/**
	 * Half of the pixels left over after integer division, used to center the board horizontally.
	 */
	static int boardOffsetX = 0;
	//how much the border on the left takes up in pixels
	static int zoomLevel = 1;
	//current view mode
	/**
	 * Counted in cells, not pixels: visible column i starts at screen x
	 * (i-scrollX)*cellSize+boardOffsetX, and row j at y (j-scrollY)*cellSize.
	 * Top-left visible cell when zoomed, kept within 0 to gridCells - visibleCells by the minimap
	 * clamps.
	 */
	static int scrollX = 0;
	//current view mode
	/**
	 * Counted in cells, not pixels: visible column i starts at screen x
	 * (i-scrollX)*cellSize+boardOffsetX, and row j at y (j-scrollY)*cellSize.
	 */
	static int scrollY = 0;
	/**
	 * The pixel, mask, undo and redo arrays are null until allocated.
	 * Carries three rows and columns beyond gridCells, so valid indices run from 0 to 56. Every
	 * cell starts at 0, Java's default for int arrays.
	 */
	static int[][] board = new int[gridCells + 3][gridCells + 3];
	/**
	 * Has the same 57 by 57 shape as board, so any index that is valid in board is valid here too.
	 * All entries start false.
	 */
	static boolean[][] blinkMask = new boolean[gridCells + 3][gridCells + 3];
	/**
	 * Unlike board, these three grids have no margin: they are exactly gridCells square, with
	 * indices 0 to 53. An index that is valid for board up to 56 can therefore be out of range
	 * here.
	 * Indexed [column][row] like board; drawBoard turns values 1 to 4 into tints of alpha 60, 90,
	 * 120 and 150.
	 */
	static int[][] redMarks = new int[gridCells][gridCells];
	/**
	 * Indexed [column][row] like board; drawBoard turns values 1 to 4 into tints of alpha 60, 90,
	 * 120 and 150.
	 */
	static int[][] yellowMarks = new int[gridCells][gridCells];
	/**
	 * Indexed [column][row] like board; drawBoard turns values 1 to 4 into tints of alpha 60, 90,
	 * 120 and 150.
	 */
	static int[][] pinkMarks = new int[gridCells][gridCells];
	//flood fill counts per color
	/**
	 * Start false and 0, so undo and redo are unavailable until assigned.
	 * These three flags start false. They only change when some code assigns them.
	 */
	static boolean hasRedTile = false;
	//flood fill counts per color
	static boolean hasYellowTile = false;
	//flood fill counts per color
	static boolean hasPinkTile = false;
	static int activeTypeCount = 0;
	//how many color types are on the board
	static boolean pulseEnabled = false;
	/**
	 * savedBoards is null until assigned; savedBoardCount is kept by hand and is not tied to that
	 * array's length.
	 * All 100 slots hold null until something stores a string in them, so a reader must allow for
	 * null entries.
	 */
	static String[] savedBoards = new String[100];
	static int savedBoardCount = 0;
	//pulse palette entry 148
	/**
	 * A long, so incrementing it once per frame does not wrap after 2^31 - 1 the way an int would.
	 */
	static long frameCounter = 0L;
	static int historyLength = 750;
	/**
	 * Current slot in the history arrays, always kept between 0 and historyLength - 1.
	 */
	static int historyIndex = 0;
	/**
	 * The combination, recipe and text tables are null until assigned, and their counts below
	 * start at 0.
	 * Sized gridCells + 1, which gives 55 by 55. That is one larger than the mark grids and two
	 * smaller than board, so indices differ in range across these grids.
	 * Cleared together with board when the clear button is pressed.
	 */
	static int[][] lifeNeighbours = new int[gridCells + 1][gridCells + 1];
	static int[][] crystalNeighbours = new int[gridCells + 1][gridCells + 1];
	// 8 boards with a label and a description each
	/**
	 * previews[slot][row][col] holds the boards of the current page, and -10 in [0][0] marks a slot as
	 * empty so drawing skips it.
	 * Parsed save thumbnails indexed [row][x][y] for up to 8 rows; a value of -10 in [row][0][0]
	 * marks a row that must be parsed again from savedBoards.
	 */
	static int[][][] previews = new int[8][gridCells + 1][gridCells + 1];
	/**
	 * The 8 labels and 8 descriptions line up with the first dimension of boards, so slot i of
	 * each array belongs to the same saved board. Entries start null.
	 */
	static String[] previewNames = new String[8];
	static String[] boardDescs = new String[8];
	/**
	 * The slot and scroll values for saved boards and presets all start at 0, the first entry and
	 * an unscrolled list.
	 */
	static int loadFlash = 0;
	/**
	 * Vertical push in pixels applied to every panel button during the shake and bounce; a nonzero
	 * value forces every button into its animated drawing branch.
	 */
	static int buttonPush = 0;
	/**
	 * Bounce frames left after a shake, counted down from 8 to 0 while buttonPush shrinks step by
	 * step.
	 */
	static int bounceFrames = 0;
	static int clearFlash = 0;
	/**
	 * switchesOn starts false and both load counters start at 0. A ratio of togglePress to
	 * toggleDir cannot be formed until toggleDir is nonzero.
	 * Starts false. toggleDir starts at 1 and togglePress at 0, so at load there is one page
	 * and it is the current one.
	 */
	static boolean switchesOn = false;
	static int togglePress = 0;
	static int toggleDir = 1;
	// 42 boards with a label and a description each
	static int[][][] presetBoards = new int[42][gridCells + 1][gridCells + 1];
	/**
	 * Like the saved boards, the 42 labels and descriptions pair by index with presetBoards. Those
	 * 42 grids of 55 by 55 hold 42 * 3025 = 127,050 ints, about 508 KB, on top of the saved
	 * previews' 8 * 3025 = 24,200 ints. All of it is allocated at class load whether or not presets
	 * are ever loaded.
	 */
	static String[] presetLabels = new String[42];
	static String[] presetDescs = new String[42];
	/**
	 * These three are the only public fields, so code outside the package can read and set them;
	 * they start at 0.
	 * The three sizes are public and not final, so any class can change them. Nothing here keeps
	 * them ordered small < medium < large.
	 */
	public static int brushSizeSmall = 1;
	public static int brushSizeMedium = 2;
	public static int brushSizeLarge = 3;
	/**
	 * Worked once at load as 10 * 54 = 540. It is then an input to minimapCellSize and panelGap, and
	 * through panelGap to panelTop.
	 * Height of the board area, cellSize * visibleCells; the panel layout is placed below it.
	 */
	static int boardAreaHeight = cellSize * visibleCells;
	/**
	 * Holds 54 - 1 = 53.
	 */
	static int cellMask = visibleCells - 1;
	//board size in pixels
	/**
	 * Holds cellSize + 2 = 12.
	 */
	static int cellStride = cellSize + 2;
	/**
	 * Java evaluates the divisions left to right with integer truncation: 540 / 3 = 180, then 180
	 * / 54 = 3, because the 0.33 remainder is dropped.
	 * Pixels per cell on the minimap and, while the saves overlay is drawn, the value recomputed
	 * there.
	 */
	static int minimapCellSize = boardAreaHeight / 3 / gridCells;
	static int boardTopOffset = 0;
	/**
	 * Y position of the first row in the element picker; its largest allowed value is
	 * searchBarHeight + cellPad.
	 */
	static int elementListY = 0;
	static int scrollVelocity = 0;
	/**
	 * A double, so it can hold fractional scaling that the int size fields cannot; it starts at
	 * 0.0.
	 * A double that starts at 0.0.
	 * Overscroll glow strength, signed by direction, clamped to ±138 and decayed every frame.
	 */
	static double scrollGlow = 0.0;
	static int highlightX = 0;
	static int highlightY = 0;
	static int dragLock = 0;
	static int loadStage = 0;
	static boolean boardChanged = false;
	static boolean needsClear = false;
	static boolean needsClearB = false;
	/**
	 * Fling velocities start at 0.0, and the fling, snap and bounce flags start false.
	 * Starts at 1.0 and moves by pulseStep, 0.01. Since 0.01 has no exact binary form, repeated
	 * additions give values near the hundredths but not exactly on them.
	 * drawBoard keeps pulseValue swinging between about 0.95 and 1.35 by flipping pulseStep
	 * between +0.008 and -0.008.
	 */
	static double pulseValue = 1.0;
	/**
	 * drawBoard keeps pulseValue swinging between about 0.95 and 1.35 by flipping pulseStep
	 * between +0.008 and -0.008.
	 */
	static double pulseStep = 0.01;
	static int rewindCooldown = 0;
	static boolean restartRequested = false;
	static boolean exitRequested = false;
	/**
	 * Set when the list opens and cleared on the first frame of state 8, so that frame draws
	 * nothing.
	 */
	static boolean sceneLeaving = false;
	/**
	 * loginStatus as read here: 0 is still waiting, 1 or 2 is signed in (2 is cleared after one
	 * use), and -1 is failed.
	 */
	static int loginStatus = 0;
	/**
	 * A raw ArrayList, so elements come out as Object and need a cast. It is null until assigned.
	 * dailyCount is a separate counter that the list's size() does not update.
	 * A raw ArrayList, so items come back as Object and must be cast. dailyCount is a separate int
	 * and is not tied to the list's size.
	 * Holds encoded flagged previews; a board is flagged only if its encoding is not already in this
	 * list.
	 */
	static ArrayList dailyEntries = new ArrayList<>();
	static int dailyCount = 0;
	/**
	 * lastDate, playerName and shareNote are null, not empty, until assigned. Calling a method
	 * on one before then throws NullPointerException.
	 */
	static String lastDate = "";
	static boolean connecting = false;
	static String playerName = "";
	static boolean pendingShare = false;
	/**
	 * The note typed for an upload. "^" means the input dialog has not answered yet, and null means
	 * the upload is cancelled.
	 */
	static String shareNote = "^";
	static int usageCount = 0;
	/**
	 * Extra downward offset of the panel during a shake; it decays by a factor of 0.78 each frame.
	 */
	static int shakeOffset = 0;
	static int screenFlash = 8;
	/**
	 * Read once at class load from Runtime.availableProcessors(), which returns at least 1. The
	 * field keeps that number even if the count of available processors changes later.
	 * When above 2, each rewind step runs on a new WorkerThread instead of calling
	 * advanceHistory inline.
	 */
	static int cpuCount = Runtime.getRuntime().availableProcessors();
	static boolean artRuntime = false;
	/**
	 * Captures the device's Android API level from Build.VERSION.SDK_INT once, at class load.
	 */
	static int sdkLevel = Build.VERSION.SDK_INT;
	//space added at the bottom of the screen in pixels
	/**
	 * Null until assigned.
	 * One generator is created at class load and shared by everything that reads this static
	 * field.
	 */
	static XorShiftRandom rng = new XorShiftRandom();
	/**
	 * Every color field starts at 0, which as an Android ARGB int is fully transparent, so drawing
	 * with one before it is assigned paints nothing visible.
	 * This padding value enters glowMargin, panelGap, toolRowY, bottomRowY and bottomBarHeight at
	 * load. Changing it later updates none of them.
	 */
	static int cellPad = 10;
	static int labelTextSize = 55;
	static int labelBaseline = 48;
	static int brushButtonWidth = 400;
	static int buttonHeight = 120;
	static int panelInset = 200;
	static int toolRowHeight = 80;
	static int sideButtonWidth = 80;
	static int minusHeight = 80;
	static int plusWidth = 80;
	static int plusHeight = 80;
	static int toggleWidth = 140;
	static int clearHeight = 48;
	static int sliderArea = 240;
	static int bottomRowHeight = 48;
	static int nextIconWidth = 100;
	static int nextIconHeight = 60;
	static int prevIconWidth = 100;
	static int prevIconHeight = 60;
	static int titleWidth = 440;
	static int titleHeight = 100;
	/**
	 * Both are worked from screen sizes that are still 0 here: 0 / 4 = 0 and 0 / 20 = 0. They stay
	 * 0 until code assigns them directly.
	 */
	static int tileWidth = screenWidth / 4;
	static int tileHeight = screenHeight / 20;
	static int achievementRows = 5;
	static int savesPerPage = 2;
	static int headingTextSize = 25;
	static int smallTextSize = 22;
	static int titleTextSize = 28;
	static int rowSpacing = 100;
	static int labelOffset = 10;
	static int sideTextSize = 0;
	static int bannerTextSize = 0;
	static int labelHeight = 0;
	static int toolTextSize = 0;
	static int bottomTextSize = 0;
	static int toolTextOffset = 10;
	static int bottomTextOffset = 8;
	static int bannerWidth = 400;
	static int zoomWidth = 100;
	static int sliderLength = 100;
	static int achievementsBoxWidth = 0;
	static int sliderTrack = 0;
	/**
	 * The range starts at 0 to 30, and achievementsBoxWidth starts at the minimum.
	 */
	static int searchTextOffset = 30;
	static int cellSide = 1;
	static int halfPad = 0;
	static int noSavesWidth = 440;
	static int searchBarHeight = 200;
	static int outlineWidth = 2;
	static int clearWidth = 0;
	static int achievementsWidth = 0;
	static int saveWidth = 0;
	static int buttonWidth = 0;
	static int barWidth = 0;
	static int barHeight = 0;
	static int slideStep = 1;
	static int descY = 30;
	static int titleOffsetX = 0;
	/**
	 * Integer division gives 10 / 4 = 2, not 2.5.
	 */
	static int glowMargin = cellPad / 4;
	static int fadeStep = 0;
	/**
	 * Worked at load with screenHeight still 0: (0 - 540 - 120 - 80 - 48 - 10 * 2) / 2 = -808 / 2
	 * = -404. The result is negative until code assigns it again.
	 */
	static int panelGap = (screenHeight - boardAreaHeight - buttonHeight - toolRowHeight - clearHeight - cellPad * 2) / 2;
	/**
	 * Has no initializer of its own. It gets its value inside toolRowY's initializer on the next
	 * line, so until that line runs it reads 0.
	 */
	static int panelTop;
	/**
	 * The embedded assignment runs first: panelTop = 540 + (-404) = 136. Then toolRowY = 136 +
	 * 10 = 146. Both depend on panelGap having been worked out on the line above.
	 */
	static int toolRowY = (panelTop = boardAreaHeight + panelGap) + cellPad;
	/**
	 * Gives 136 + 10 * 2 = 156. This only holds because panelTop was set on the line above;
	 * moving this declaration above it would read 0 and give 20.
	 */
	static int bottomRowY = panelTop + cellPad * 2;
	/**
	 * Holds 10 * 2 = 20, worked once from cellPad.
	 */
	static int bottomBarHeight = cellPad * 2;
	static int column1X = 0;
	static int column2X = 0;
	static int column3X = 0;
	/**
	 * Icon images are null until loaded; unlockedCount starts at 0.
	 * All four images stay null until some code loads them, so anything that draws them has to
	 * cope with null.
	 */
	static Image bannerImage = null;
	static Image achievementsTitle = null;
	static Image prevIcon = null;
	static Image nextIcon = null;
	/**
	 * drawBanners divides this by levelList.length to get a percentage that decides whether
	 * completeBanner starts.
	 */
	static int unlockedCount = 0;
	// discoverable reactions: title, hint, hint once revealed
	/**
	 * Blank finals: each level field must be assigned exactly once during class initialization and
	 * cannot be reassigned afterwards. The ordering arrays built per instance read these fields.
	 * Class initialization finishes before any constructor runs, so the arrays always see the
	 * assigned values.
	 */
	static final BoardLevel lightbulbLevel = new BoardLevel("\u521b\u9020\u4e86\u4e00\u4e2a\u706f\u6ce1\uff01",
            "\u63d0\u793a\uff1a\u91d1\u5c5e\u4e1d+\u73bb\u7483+\u7535", "");
	/**
	 * Each level is final, so the field always points at the same BoardLevel object. Arguments
	 * follow the order in the comment above: title, then hint, then the revealed hint, which is
	 * empty for most levels.
	 */
	static final BoardLevel bombLevel = new BoardLevel("\u70b8\u6bc1\u4e86\u4ec0\u4e48\u4e1c\u897f\uff01",
            "\u63d0\u793a\uff1a\u4f7f\u7528\u70b8\u836f", "");
	static final BoardLevel pumpLevel = new BoardLevel("\u542f\u52a8\u4e86\u4e00\u4e2a\u6cf5\uff01",
            "\u63d0\u793a\uff1a\u4f7f\u7528\u7535\u6e90", "");
	static final BoardLevel plantLevel = new BoardLevel("\u79cd\u4e86\u4e00\u682a\u690d\u7269\uff01",
            "\u63d0\u793a\uff1a\u690d\u7269\u559c\u6b22\u6c34", "");
	static final BoardLevel neonLevel = new BoardLevel("\u521b\u9020\u4e86\u4e00\u4e2a\u9713\u8679\u706f\uff01",
            "\u63d0\u793a\uff1a\u628a\u6c16\u52a0\u5230\u706f\u6ce1\u4e0a", "");
	static final BoardLevel crystalBreakLevel = new BoardLevel("\u6253\u788e\u4e86\u4e00\u5757\u6c34\u6676\uff01",
            "\u63d0\u793a\uff1a\u6676\u4f53\u5bf9\u7535\u5f88\u654f\u611f", "");
	static final BoardLevel crystalGrowLevel = new BoardLevel("\u957f\u51fa\u4e86\u4e00\u9897\u6c34\u6676\uff01",
            "\u63d0\u793a\uff1a\u6676\u4f53\u53ef\u4ee5\u5728\u6c34\u4e2d\u751f\u957f", "");
	static final BoardLevel potassiumLevel = new BoardLevel("\u5f15\u8d77\u4e86\u94be\u53cd\u5e94\uff01",
            "\u63d0\u793a\uff1a\u94be+\u6c34", "");
	//banner timers: zero means inactive, counting up while shown
	/**
	 * Its hint is the ASCII "???" form and its third argument is not empty. Every level here whose
	 * second argument ends in ASCII "???" carries a non-empty third argument, and every other
	 * level passes an empty string there.
	 */
	static final BoardLevel spacetimeLevel = new BoardLevel("\u626d\u66f2\u7684\u65f6\u7a7a\uff01", "\u63d0\u793a: ???",
            "\u63d0\u793a\uff1a(\uff1f\uff1f\uff1f)\u9ed1\u6d1e+\u53cd\u7269\u8d28");
	static final BoardLevel deadlockLevel = new BoardLevel("\u6253\u7834\u50f5\u5c40\uff01",
            "\u63d0\u793a\uff1a\u51b0+\u70ed", "");
	static final BoardLevel acidResistLevel = new BoardLevel("\u53d1\u73b0\u4e86\u8010\u9178\u80fd\u529b\uff01",
            "\u63d0\u793a\uff1a\u73bb\u7483\uff0c\u5851\u6599", "");
	static final BoardLevel conductLevel = new BoardLevel("\u53d1\u73b0\u4e86\u5bfc\u7535\u6027\uff01",
            "\u63d0\u793a\uff1a\u91d1\u5c5e\u6216\u6c34", "");
	static final BoardLevel plagueLevel = new BoardLevel("\u5f15\u53d1\u4e86\u761f\u75ab\uff01",
            "\u63d0\u793a\uff1a\u4f1a\u4f20\u67d3\u7ed9\u6709\u673a\u6750\u6599", "");
	static final BoardLevel explodeLevel = new BoardLevel("\u5f15\u7206 \u70b8\u5f39!",
            "\u63d0\u793a\uff1a\u7535\u6216\u706b", "");
	static final BoardLevel coolLavaLevel = new BoardLevel("\u51b7\u5374\u7684\u5ca9\u6d46\uff01",
            "\u63d0\u793a\uff1a\u6c34\u53ef\u4ee5\u4f7f\u5ca9\u6d46\u964d\u6e29", "");
	static final BoardLevel decayLevel = new BoardLevel("\u653e\u5c04\u6027\u8870\u53d8\uff01",
            "\u63d0\u793a\uff1a\u94c0\u548c\u6c21\u4f1a\u8870\u53d8", "");
	static final BoardLevel steamLevel = new BoardLevel("\u84b8\u53d1\u7684\u6c34\uff01",
            "\u63d0\u793a\uff1a\u6c34+\u70ed", "");
	static final BoardLevel meltPlasticLevel = new BoardLevel("\u7194\u5316\u7684\u5851\u6599\uff01",
            "\u63d0\u793a\uff1a\u5851\u6599+\u9ad8\u6e29", "");
	static final BoardLevel hydrogenLevel = new BoardLevel("\u6c22\u6c14\u7206\u70b8\u4e86\uff01",
            "\u63d0\u793a\uff1a\u6c22\u662f\u975e\u5e38\u6d3b\u8dc3\u7684", "");
	static final BoardLevel membraneLevel = new BoardLevel("\u901a\u8fc7\u900f\u6c14\u6027\u9001\u51fa\u6c14\u4f53\uff01",
            "\u63d0\u793a\uff1a\u6c14\u4f53\u901a\u8fc7\u201c\u900f\u6c14\u6027\u201d", "");
	static final BoardLevel solidMembraneLevel = new BoardLevel(
            "\u628a\u4e00\u79cd\u6db2\u4f53\u901a\u8fc7\u65e0\u8272\u900f\u660e\u6750\u6599\u9001\u8fc7\u53bb\uff01",
            "\u63d0\u793a\uff1a\u6db2\u4f53\u901a\u8fc7\u975e\u900f\u660e\u4ecb\u8d28", "");
	static final BoardLevel woodFireLevel = new BoardLevel("\u6728\u5934\u7740\u706b\u4e86\uff01",
            "\u63d0\u793a\uff1a\u6728\u5934\u5f88\u5bb9\u6613\u71c3\u70e7", "");
	static final BoardLevel meltdownLevel = new BoardLevel("\u6838\u7194\u6bc1\uff01",
            "\u63d0\u793a\uff1a\u94c0\u975e\u5e38\u654f\u611f", "");
	static final BoardLevel fuseLevel = new BoardLevel("\u70b9\u71c3\u4e86\u5bfc\u706b\u7d22\uff01",
            "\u63d0\u793a\uff1a\u662f\u706b\u8fd8\u662f\u7535", "");
	static final BoardLevel forestFireLevel = new BoardLevel("\u68ee\u6797\u706b\u707e\uff01",
            "\u63d0\u793a\uff1a\u690d\u7269\u662f\u6613\u71c3\u7684", "");
	static final BoardLevel startLevel = new BoardLevel("\u4e0d\u9519\u7684\u5f00\u59cb\uff01",
            "\u63d0\u793a\uff1a\u653e\u4e9b\u6c34\u5c31\u884c", "");
	static final BoardLevel firestormLevel = new BoardLevel("\u7eb5\u706b\u72c2\uff01",
            "\u63d0\u793a\uff1a\u706b\u52bf\u5f88\u5927", "");
	static final BoardLevel antimatterLevel = new BoardLevel("\u70b9\u71c3\u7684\u53cd\u7269\u8d28\uff01",
            "\u63d0\u793a\uff1a\u53cd\u7269\u8d28+\u4efb\u4f55\u7269\u8d28", "");
	static final BoardLevel mudLevel = new BoardLevel("\u521b\u9020\u4e86\u6ce5\u5df4\uff01",
            "\u63d0\u793a\uff1a\u6ce5\u571f+\u6c34", "");
	static final BoardLevel gravityLevel = new BoardLevel("\u5730\u5fc3\u5f15\u529b\uff01",
            "\u63d0\u793a\uff1a\u9ed1\u6d1e\u8d28\u91cf\u975e\u5e38\u5927", "");
	static final BoardLevel dissolveLevel = new BoardLevel("\u6eb6\u89e3\u4e86\u4e00\u4e9b\u4e1c\u897f\uff01",
            "\u63d0\u793a\uff1a\u9178\u5177\u6709\u5f88\u5f3a\u7684\u8150\u8680\u6027", "");
	static final BoardLevel frozenWaterLevel = new BoardLevel("\u51b0\u51bb\u7684\u6c34\uff01",
            "\u63d0\u793a\uff1a\u7528\u51b7\u7684\u4e1c\u897f", "");
	static final BoardLevel dropletLevel = new BoardLevel("\u6c34\u6ef4\uff01",
            "\u63d0\u793a\uff1a\u84b8\u6c7d\u6162\u6162\u51dd\u7ed3\u6210\u6c34", "");
	static final BoardLevel pickleLevel = new BoardLevel("\u814c\u5236\u4e86\u4e00\u682a\u690d\u7269\uff01",
            "\u63d0\u793a\uff1a\u918b", "");
	static final BoardLevel pickleSodaLevel = new BoardLevel("\u918b\u548c\u5c0f\u82cf\u6253\uff01",
            "\u63d0\u793a\uff1a\u918b+\u5c0f\u82cf\u6253", "");
	static final BoardLevel neutralizeLevel = new BoardLevel("\u4e2d\u548c\u4e86\u4e00\u79cd\u9178\uff01",
            "\u63d0\u793a\uff1a\u5c0f\u82cf\u6253\uff08\u6c22\u6c27\u5316\u94a0\uff09", "");
	static final BoardLevel scienceLevel = new BoardLevel("\u8fd9\u5c31\u662f\u79d1\u5b66\u7684\u529b\u91cf\uff01",
            "\u63d0\u793a\uff1a\u5927\u91cf\u7684\u918b+\u5c0f\u82cf\u6253", "");
	static final BoardLevel kettleLevel = new BoardLevel("\u6c34\u58f6\uff01",
            "\u63d0\u793a\uff1a\u7528\u52a0\u70ed\u76d8\u7ba1\u70e7\u5f00\u6c34", "");
	/**
	 * Its hint argument is the same escape sequence used by pumpLevel, laserPowerLevel,
	 * shutterLevel and circuitLevel. The hint text alone therefore cannot tell these levels apart.
	 */
	static final BoardLevel kettleStartLevel = new BoardLevel("\u4f60\u542f\u52a8\u4e86\u4e00\u4e2a\u52a0\u70ed\u76d8\u7ba1\uff01",
            "\u63d0\u793a\uff1a\u4f7f\u7528\u7535\u6e90", "");
	static final BoardLevel extinguishLevel = new BoardLevel("\u628a\u706b\u6251\u706d\uff01",
            "\u63d0\u793a\uff1a\u6709\u4e9b\u7c7b\u578b\u7684\u706b\u662f\u53ef\u4ee5\u6251\u706d\u7684", "");
	static final BoardLevel steamPowerLevel = new BoardLevel("\u84b8\u6c7d\u52a8\u529b\uff01",
            "\u63d0\u793a\uff1a\u84b8\u6c7d\u8f6e\u673a\u53ef\u4ee5\u7ed9\u91d1\u5c5e\u901a\u7535", "");
	static final BoardLevel steamHeatLevel = new BoardLevel("\u84b8\u6c7d\u52a0\u70ed\uff01",
            "\u63d0\u793a\uff1a\u4f7f\u7528\u84b8\u6c7d\u4ea7\u751f\u70ed\u91cf", "");
	static final BoardLevel freezePlantLevel = new BoardLevel("\u51bb\u7ed3\u4e00\u682a\u690d\u7269\uff01",
            "\u63d0\u793a\uff1a\u7ed9\u690d\u7269\u964d\u6e29", "");
	static final BoardLevel thawPlantLevel = new BoardLevel("\u89e3\u51bb\u4e86\u4e00\u682a\u690d\u7269\uff01",
            "\u63d0\u793a\uff1a\u52a0\u70ed\u51b7\u51bb\u7684\u690d\u7269", "");
	static final BoardLevel epidemicLevel = new BoardLevel("\u6d41\u884c\u75c5\uff01", "\u63d0\u793a: ???",
            "\u63d0\u793a\uff1a(???)\u5f88\u591a\u761f\u75ab");
	static final BoardLevel permafrostLevel = new BoardLevel("\u6c38\u4e45\u51bb\u571f\uff01",
            "\u63d0\u793a\uff1a\u51bb\u7ed3\u5730\u9762", "");
	static final BoardLevel chlorineLevel = new BoardLevel("\u52a0\u6c2f\u7684\u6c34\uff01",
            "\u63d0\u793a\uff1a\u4f7f\u7528\u6c2f\u6c14", "");
	static final BoardLevel pestControlLevel = new BoardLevel("\u866b\u5bb3\u9632\u6cbb",
            "\u63d0\u793a\uff1a\u6c2f\u6709\u5267\u6bd2", "");
	static final BoardLevel saltWaterLevel = new BoardLevel("\u76d0\u6c34\uff01",
            "\u63d0\u793a\uff1a\u76d0\u5f88\u5bb9\u6613\u6eb6\u4e8e\u6c34", "");
	static final BoardLevel moltenSteelLevel = new BoardLevel("\u7194\u5316\u7684\u94a2\u94c1\uff01",
            "\u63d0\u793a\uff1a\u9177\u70ed", "");
	static final BoardLevel acidRainLevel = new BoardLevel("\u9178\u96e8\uff01", "\u63d0\u793a: ???",
            "\u63d0\u793a\uff1a(???)\u6c2f+\u84b8\u6c7d\u4e91");
	static final BoardLevel desaltLevel = new BoardLevel("\u8131\u76d0\uff01",
            "\u63d0\u793a\uff1a\u70e7\u5f00\u76d0\u6c34", "");
	static final BoardLevel rustLevel = new BoardLevel("\u751f\u9508\uff01", "\u63d0\u793a\uff1a\u76d0\u6c34", "");
	static final BoardLevel candleLevel = new BoardLevel("\u8721\u70db\uff01",
            "\u63d0\u793a\uff1a\u8721\u662f\u6613\u71c3\u7684", "");
	static final BoardLevel purifyLevel = new BoardLevel("\u51c0\u5316\u761f\u75ab\uff01", "\u63d0\u793a: ???",
            "\u63d0\u793a\uff1a(???)\u7528\u80a5\u7682\u6216\u6bd2\u836f");
	static final BoardLevel circuitLevel = new BoardLevel("\u7535\u8def\uff01",
            "\u63d0\u793a\uff1a\u4f7f\u7528\u7535\u6e90", "");
	static final BoardLevel glowLevel = new BoardLevel("\u78f7\u5149\uff01", "\u63d0\u793a\uff1a\u70b9\u71c3\u78f7", "");
	/**
	 * The only level above whose title is plain ASCII, and one of only two levels with an empty
	 * hint. The other is shareMenuLevel in the static block.
	 */
	static final BoardLevel completeBanner = new BoardLevel("]  All reactions found!", "", "");
	static final BoardLevel glassLevel = new BoardLevel("\u628a\u6c99\u5b50\u878d\u5316\u6210\u73bb\u7483\uff01",
            "\u63d0\u793a\uff1a\u70ed\u5ea6", "");
	static final BoardLevel coalFireLevel = new BoardLevel("\u7164\u706b\uff01",
            "\u63d0\u793a\uff1a\u7164\u5728\u67d0\u79cd\u7a0b\u5ea6\u4e0a\u662f\u6613\u71c3\u7684", "");
	static final BoardLevel emPulseLevel = new BoardLevel("\u7535\u78c1\u8109\u51b2\uff01",
            "\u63d0\u793a\uff1a\u5f15\u7206\u4e00\u679a\u7535\u78c1\u8109\u51b2\u70b8\u5f39", "");
	static final BoardLevel bigBangLevel = new BoardLevel("\u5927\u7206\u70b8\uff01",
            "\u63d0\u793a\uff1a\u5f15\u7206\u805a\u53d8\u70b8\u5f39", "");
	static final BoardLevel drainLevel = new BoardLevel("\u6392\u5e72\u4e86\u6db2\u4f53\uff01",
            "\u63d0\u793a\uff1a\u5b89\u88c5\u6392\u6c34\u5668", "");
	static final BoardLevel forceFieldLevel = new BoardLevel("\u90e8\u7f72\u4e86\u4e00\u4e2a\u529b\u573a\uff01",
            "\u63d0\u793a\uff1a\u529b\u573a\u6c34\u5e73\u6392\u65a5", "");
	static final BoardLevel forceFieldDownLevel = new BoardLevel("\u51fb\u5012\u4e86\u4e00\u4e2a\u529b\u573a\uff01",
            "\u63d0\u793a\uff1a\u53cd\u8f6c\u6781\u6027...", "");
	static final BoardLevel warpForceLevel = new BoardLevel("\u626d\u66f2\u4e86\u529b\u573a\uff01", "\u63d0\u793a: ???",
            "\u63d0\u793a\uff1a(???)\u4f7f\u7528\u91cd\u529b\u573a");
	static final BoardLevel shortLevel = new BoardLevel("\u4f7f\u4e00\u6761\u7535\u8def\u77ed\u8def\uff01",
            "\u63d0\u793a\uff1a\u9ad8\u80fd\u8109\u51b2\u53ef\u80fd\u4f1a\u8d77\u4f5c\u7528", "");
	static final BoardLevel corrosiveLevel = new BoardLevel("\u8150\u8680\u6027\u8150\u8680\uff01",
            "\u63d0\u793a\uff1a\u4f7f\u7528\u6709\u8150\u8680\u6027\u7684\u4e1c\u897f", "");
	static final BoardLevel pyrolysisLevel = new BoardLevel("\u9ad8\u6e29\u5206\u89e3\uff01", "\u63d0\u793a: ???",
            "\u63d0\u793a\uff1a(???)\u5c06\u6728\u5934\u52a0\u70ed\u6210\u7164");
	static final BoardLevel aliveLevel = new BoardLevel("\u5b83\u662f\u6d3b\u7684\uff01",
            "\u63d0\u793a\uff1a\u751f\u547d", "");
	static final BoardLevel napalmLevel = new BoardLevel("\u521b\u9020\u4e86\u51dd\u56fa\u6c7d\u6cb9\u5f39\uff01",
            "\u63d0\u793a\uff1a\u5c06\u6c7d\u6cb9\u4e0e\u589e\u7a20\u5242\u6df7\u5408", "");
	/**
	 * Shares its hint argument with naphthaFireLevel, gunpowderFireLevel, strongGunpowderFireLevel
	 * and fireworksFireLevel.
	 */
	static final BoardLevel napalmFireLevel = new BoardLevel("\u70b9\u71c3\u7684\u51dd\u56fa\u6c7d\u6cb9\u5f39\uff01",
            "\u63d0\u793a\uff1a\u706b\uff0c\u7535", "");
	static final BoardLevel naphthaLevel = new BoardLevel("\u521b\u9020\u4e86\u77f3\u8111\u6cb9\uff01",
            "\u63d0\u793a\uff1a\u5c06\u6cb9\u4e0e\u589e\u7a20\u5242\u6df7\u5408", "");
	static final BoardLevel naphthaFireLevel = new BoardLevel("\u70b9\u71c3\u7684\u77f3\u8111\u6cb9\uff01",
            "\u63d0\u793a\uff1a\u706b\uff0c\u7535", "");
	/**
	 * Its title argument is the same escape sequence as bigBangLevel's; only the hints differ.
	 * Anything that looks a level up by title cannot tell the two apart.
	 */
	static final BoardLevel bigBang2Level = new BoardLevel("\u5927\u7206\u70b8\uff01",
            "\u63d0\u793a\uff1a\u8981\u4e48\u505a\u5927\uff0c\u8981\u4e48\u56de\u5bb6", "");
	static final BoardLevel gunpowderLevel = new BoardLevel("\u521b\u9020\u4e86\u706b\u836f\uff01",
            "\u63d0\u793a\uff1a\u6df7\u5408\u4e00\u5b9a\u7684\u4e24\u79cd\u53cd\u5e94\u6027\u56fa\u4f53", "");
	static final BoardLevel gunpowderFireLevel = new BoardLevel("\u70b9\u71c3\u7684\u706b\u836f\uff01",
            "\u63d0\u793a\uff1a\u706b\uff0c\u7535", "");
	static final BoardLevel strongGunpowderLevel = new BoardLevel("\u5236\u9020\u51fa\u5f3a\u70c8\u7684\u706b\u836f\uff01",
            "\u63d0\u793a\uff1a\u7528\u4e00\u5b9a\u56fa\u4f53\u6539\u5584\u706b\u836f", "");
	static final BoardLevel strongGunpowderFireLevel = new BoardLevel(
            "\u70b9\u71c3\u4e86\u6d53\u70c8\u7684\u706b\u836f\uff01", "\u63d0\u793a\uff1a\u706b\uff0c\u7535", "");
	static final BoardLevel fireworksLevel = new BoardLevel("\u521b\u9020\u4e86\u70df\u82b1\uff01",
            "\u63d0\u793a\uff1a\u5c06\u706b\u836f\u4e0e\u4e94\u989c\u516d\u8272\u7684\u7c89\u672b\u6df7\u5408", "");
	static final BoardLevel fireworksFireLevel = new BoardLevel("\u71c3\u653e\u70df\u82b1\uff01",
            "\u63d0\u793a\uff1a\u706b\uff0c\u7535", "");
	static final BoardLevel thawLevel = new BoardLevel("\u89e3\u51bb\u4e86\uff01",
            "\u63d0\u793a\uff1a\u7528\u76d0\u6765\u878d\u5316\u51b0\u96ea", "");
	static final BoardLevel sublimateLevel = new BoardLevel("\u5347\u534e\uff01",
            "\u63d0\u793a\uff1a\u5c06\u5e72\u51b0\u8f6c\u53d8\u4e3a\u6c14\u4f53", "");
	static final BoardLevel fastSublimateLevel = new BoardLevel("\u5feb\u901f\u5347\u534e\uff01",
            "\u63d0\u793a\uff1a\u5feb\u901f\u8f6c\u6362\u5e72\u51b0", "");
	static final BoardLevel cloneLevel = new BoardLevel("\u514b\u9686\u4e86\u4e00\u4e2a\u5143\u7d20\uff01",
            "\u63d0\u793a\uff1a\u4f7f\u7528\u514b\u9686\u53d1\u5c04\u5668", "");
	static final BoardLevel cloneExpertLevel = new BoardLevel("\u514b\u9686\u4e13\u5bb6\uff01",
            "\u63d0\u793a\uff1a\u514b\u9686\u4e00\u79cd\u7a00\u6709\u5143\u7d20", "");
	static final BoardLevel massProduceLevel = new BoardLevel("\u6279\u91cf\u751f\u4ea7\uff01",
            "\u63d0\u793a\uff1a\u514b\u9686\u5176\u4ed6\u5143\u7d20\u7684\u4ea7\u54c1", "");
	static final BoardLevel sulfurLevel = new BoardLevel("\u706b\u4e0e\u786b\u78fa\uff01",
            "\u63d0\u793a\uff1a\u786b\u78fa\u6709\u70b9\u6613\u71c3", "");
	static final BoardLevel snowLevel = new BoardLevel("\u8ba9\u5b83\u4e0b\u96ea\u5427\uff01", "\u63d0\u793a: ???",
            "\u63d0\u793a\uff1a(???)\u514b\u9686\u96ea");
	static final BoardLevel volcanoLevel = new BoardLevel("\u706b\u5c71\uff01", "\u63d0\u793a: ???",
            "\u63d0\u793a\uff1a(???)\u514b\u9686\u5ca9\u6d46");
	static final BoardLevel laserAmpLevel = new BoardLevel("\u5149\u7ebf\u653e\u5927\u5668\uff01", "\u63d0\u793a: ???",
            "\u63d0\u793a\uff1a(???)\u514b\u9686\u6fc0\u5149");
	static final BoardLevel laserPowerLevel = new BoardLevel("\u7ed9\u6fc0\u5149\u53d1\u5c04\u5668\u901a\u7535\uff01",
            "\u63d0\u793a\uff1a\u4f7f\u7528\u7535\u6e90", "");
	static final BoardLevel transparencyLevel = new BoardLevel("\u900f\u660e\u6027\uff01",
            "\u63d0\u793a\uff1a\u6fc0\u5149\u7a7f\u8fc7\u73bb\u7483", "");
	static final BoardLevel thermoLevel = new BoardLevel("\u70ed\u7535\u53d1\u7535\u673a\uff01",
            "\u63d0\u793a\uff1a\u4f7f\u7528\u70ed\u7535\u5076", "");
	static final BoardLevel thermoLaserLevel = new BoardLevel("\u70ed\u80fd\u4ea7\u751f\u6fc0\u5149\uff01",
            "\u63d0\u793a: ???",
            "\u63d0\u793a\uff1a(???)\u4f7f\u7528\u70ed\u7535\u5076+\u6fc0\u5149\u53d1\u5c04\u5668");
	static final BoardLevel oscillatorLevel = new BoardLevel("\u90e8\u7f72\u4e86\u632f\u8361\u5668\uff01",
            "\u63d0\u793a\uff1a\u632f\u8361\u5668\u6765\u56de\u79fb\u52a8", "");
	static final BoardLevel shutterLevel = new BoardLevel("\u6fc0\u6d3b\u4e86\u4e00\u4e2a\u6d88\u5931\u5c4f\u969c\uff01",
            "\u63d0\u793a\uff1a\u4f7f\u7528\u7535\u6e90", "");
	static final BoardLevel laserCircuitLevel = new BoardLevel("\u6fc0\u5149\u4f9b\u7535\u7684\u7535\u8def\uff01",
            "\u63d0\u793a\uff1a\u6fc0\u5149\u662f\u5e26\u7535\u7684", "");
	static final BoardLevel fanLevel = new BoardLevel("\u98ce\u6247-\u592a\u68d2\u4e86\uff01",
            "\u63d0\u793a\uff1a\u98ce\u6247\u4f1a\u4ea7\u751f\u5f3a\u70c8\u7684\u98ce", "");
	static final BoardLevel windPowerLevel = new BoardLevel("\u98ce\u529b\u53d1\u7535\uff01", "\u63d0\u793a: ???",
            "\u63d0\u793a\uff1a(???)\u7528\u98ce\u6247\u65cb\u8f6c\u6c7d\u8f6e\u673a");
	static final BoardLevel wasteLevel = new BoardLevel("\u6709\u6bd2\u5e9f\u7269\uff01",
            "\u63d0\u793a\uff1a\u6c61\u6ce5\u6709\u5267\u6bd2", "");
	static final BoardLevel tarLevel = new BoardLevel("\u4ea7\u751f\u7126\u6cb9\uff01",
            "\u63d0\u793a\uff1a\u5c06\u6c61\u6ce5\u4e0e\u67d0\u79cd\u78b3\u6c22\u5316\u5408\u7269\u6df7\u5408", "");
	static final BoardLevel pollutionLevel = new BoardLevel("\u6c61\u67d3\uff01",
            "\u63d0\u793a\uff1a\u71c3\u70e7\u7126\u6cb9\u4e0d\u4f1a\u5bf9\u73af\u5883\u6709\u597d\u5904", "");
	static final BoardLevel indestructibleLevel;
	//animation for when a board is completed
	/**
	 * Compared by identity in countLoaded, so only this exact instance counts as blank.
	 */
	static final BoardLevel shareMenuLevel;
	static final BoardLevel drinkLevel;
	static final BoardLevel soakLevel;
	static final BoardLevel squeezeLevel;
	static final BoardLevel dryLevel;
	static final BoardLevel arcLevel;
	static final BoardLevel highVoltageLevel;
	static final BoardLevel arcCircuitLevel;
	static final BoardLevel arcLightLevel;
	static final BoardLevel oneUpLevel;
	static final BoardLevel mushroomFarmLevel;
	static final BoardLevel evilLaserLevel;
	static final BoardLevel photoSensorLevel;
	static final BoardLevel pestLevel;
	static final BoardLevel swarmLevel;
	static final BoardLevel ivyLevel;
	static final BoardLevel reflectLevel;
	static final BoardLevel mirrorExpertLevel;
	static final BoardLevel magnetAttractLevel;
	static final BoardLevel magnetRepelLevel;
	static final BoardLevel electroMagnetLevel;
	static final BoardLevel bubbleLevel;
	static final BoardLevel hardenConcreteLevel;
	static final BoardLevel concreteMixerLevel;
	static final BoardLevel switchLevel;
	static final BoardLevel masterLevel;
	static final BoardLevel rtgLevel;
	static final BoardLevel cleanLevel;
	static final BoardLevel edibleFungusLevel;
	static final BoardLevel laserBeamLevel;
	/**
	 * Not final, unlike the level fields above, so the current choice can be replaced; it is null
	 * until set.
	 * Acts as a lock: while it is set, only that banner can advance, and drawBanners clears it
	 * when the timer reaches 160.
	 */
	static BoardLevel activeBanner;
	//the banner that is currently displayed, unavailable to others until done
	//menu items on the side
	/**
	 * Holds a ScoreEntry of the same type as the menu entries built below; it is null until
	 * assigned.
	 */
	static ScoreEntry activeButton;
	/**
	 * Blank finals like the level fields: each cell is fixed once during class initialization.
	 */
	static final BoardCell emptyElement;
	static final BoardCell waterElement;
	static final BoardCell steelElement;
	static final BoardCell stoneElement;
	static final BoardCell fireElement;
	static final BoardCell element5;
	static final BoardCell element6;
	static final BoardCell element7;
	static final BoardCell steamElement;
	static final BoardCell oilElement;
	static final BoardCell electricityElement;
	static final BoardCell acidElement;
	static final BoardCell lavaElement;
	static final BoardCell fuseElement;
	static final BoardCell plantElement;
	static final BoardCell blackHoleElement;
	static final BoardCell glassElement;
	static final BoardCell iceElement;
	static final BoardCell neonElement;
	static final BoardCell propaneElement;
	static final BoardCell nitroglycerinElement;
	static final BoardCell potassiumElement;
	static final BoardCell uraniumElement;
	static final BoardCell batteryElement;
	static final BoardCell gasolineElement;
	static final BoardCell explosiveElement;
	static final BoardCell element26;
	static final BoardCell plasticElement;
	static final BoardCell pumpElement;
	static final BoardCell element29;
	static final BoardCell snowElement;
	static final BoardCell element31;
	static final BoardCell woodElement;
	static final BoardCell lifeElement;
	static final BoardCell crystalElement;
	static final BoardCell antiMatterElement;
	static final BoardCell element36;
	static final BoardCell element37;
	static final BoardCell element38;
	static final BoardCell element39;
	static final BoardCell element40;
	static final BoardCell element41;
	static final BoardCell element42;
	static final BoardCell element43;
	static final BoardCell element44;
	static final BoardCell plagueElement;
	static final BoardCell element46;
	static final BoardCell element47;
	static final BoardCell element48;
	static final BoardCell element49;
	static final BoardCell fireSourceElement;
	static final BoardCell element51;
	static final BoardCell hydrogenElement;
	static final BoardCell element53;
	static final BoardCell gasMembraneElement;
	static final BoardCell liquidMembraneElement;
	static final BoardCell soilElement;
	static final BoardCell element57;
	static final BoardCell radonElement;
	static final BoardCell vinegarElement;
	static final BoardCell sodaElement;
	static final BoardCell element61;
	static final BoardCell element62;
	static final BoardCell heaterElement;
	static final BoardCell element64;
	static final BoardCell element65;
	static final BoardCell steamTurbineElement;
	static final BoardCell element67;
	static final BoardCell concreteElement;
	static final BoardCell element69;
	static final BoardCell element70;
	static final BoardCell element71;
	static final BoardCell chlorineElement;
	static final BoardCell element73;
	static final BoardCell element74;
	static final BoardCell saltElement;
	static final BoardCell element76;
	static final BoardCell plasmaElement;
	static final BoardCell element78;
	static final BoardCell candleElement;
	static final BoardCell element80;
	static final BoardCell element81;
	static final BoardCell element82;
	static final BoardCell element83;
	static final BoardCell hydrogenBombElement;
	static final BoardCell element85;
	static final BoardCell element86;
	static final BoardCell drainElement;
	static final BoardCell element88;
	static final BoardCell element89;
	static final BoardCell element90;
	static final BoardCell element91;
	static final BoardCell emPulseElement;
	static final BoardCell phosphorElement;
	static final BoardCell element94;
	static final BoardCell sandElement;
	static final BoardCell coalElement;
	static final BoardCell element97;
	static final BoardCell forceFieldHElement;
	static final BoardCell element99;
	static final BoardCell element100;
	static final BoardCell element101;
	static final BoardCell element102;
	static final BoardCell noxiousGasElement;
	static final BoardCell element104;
	static final BoardCell element105;
	static final BoardCell element106;
	static final BoardCell element107;
	static final BoardCell element108;
	static final BoardCell element109;
	static final BoardCell element110;
	static final BoardCell element111;
	static final BoardCell dryIceElement;
	static final BoardCell element113;
	static final BoardCell element114;
	static final BoardCell sulfurElement;
	static final BoardCell element116;
	static final BoardCell element117;
	static final BoardCell element118;
	static final BoardCell element119;
	static final BoardCell laserEmitterElement;
	static final BoardCell thermoelectricElement;
	static final BoardCell element122;
	static final BoardCell element123;
	static final BoardCell element124;
	static final BoardCell element125;
	static final BoardCell element126;
	static final BoardCell element127;
	static final BoardCell element128;
	static final BoardCell element129;
	static final BoardCell element130;
	static final BoardCell element131;
	static final BoardCell oscillatorHElement;
	static final BoardCell element133;
	static final BoardCell shutterElement;
	static final BoardCell element135;
	static final BoardCell oscillatorVElement;
	static final BoardCell element137;
	static final BoardCell forceFieldVElement;
	static final BoardCell element139;
	static final BoardCell element140;
	static final BoardCell element141;
	static final BoardCell fanElement;
	static final BoardCell sludgeElement;
	static final BoardCell element144;
	static final BoardCell element145;
	static final BoardCell element146;
	static final BoardCell element147;
	static final BoardCell barrierElement;
	static final BoardCell element149;
	static final BoardCell electrodeNegElement;
	static final BoardCell element151;
	static final BoardCell element152;
	static final BoardCell electrodePosElement;
	static final BoardCell element154;
	static final BoardCell spongeElement;
	static final BoardCell element156;
	static final BoardCell element157;
	static final BoardCell element158;
	static final BoardCell element159;
	static final BoardCell element160;
	static final BoardCell element161;
	static final BoardCell cementElement;
	static final BoardCell element163;
	static final BoardCell gemElement;
	static final BoardCell element165;
	static final BoardCell element166;
	static final BoardCell element167;
	static final BoardCell element168;
	static final BoardCell element169;
	static final BoardCell element170;
	static final BoardCell element171;
	static final BoardCell element172;
	static final BoardCell element173;
	static final BoardCell element174;
	static final BoardCell element175;
	static final BoardCell element176;
	static final BoardCell mirrorElement;
	static final BoardCell soapElement;
	static final BoardCell element179;
	static final BoardCell element180;
	static final BoardCell element181;
	static final BoardCell element182;
	static final BoardCell ivyElement;
	static final BoardCell element184;
	static final BoardCell insectElement;
	static final BoardCell element186;
	static final BoardCell ironFilingsElement;
	static final BoardCell magnetNElement;
	static final BoardCell magnetSElement;
	static final BoardCell element190;
	static final BoardCell switchOffElement;
	static final BoardCell switchOnElement;
	static final BoardCell element193;
	static final BoardCell element194;
	static final BoardCell element195;
	static final BoardCell element196;
	static final BoardCell radElement;
	static final BoardCell element198;
	static final BoardCell sporeElement;
	static final BoardCell element200;
	static final BoardCell element201;
	static final BoardCell element202;
	/**
	 * Starts at 0. It is a plain counter, not derived from the number of cell fields.
	 */
	static int elementCount;
	/**
	 * clonerElement and emptyEntry are final, so they keep the same objects for the life of the
	 * class.
	 */
	static final BoardCell clonerElement;
	/**
	 * Null until allocated.
	 */
	static int[] tileColors;
	/**
	 * Colour per cell value for cells of 500 or less; tileColors covers values above 500, indexed
	 * by value - 500.
	 */
	static int[] colorPalette;
	static boolean[] scratchFlags;
	static final BoardCell emptyEntry;
	/**
	 * Not final, so the whole array can be swapped; startElementIndex is tracked separately from
	 * its length.
	 */
	static BoardCell[] entries;
	/**
	 * final fixes only the array reference; its slots can still be overwritten.
	 */
	static final BoardCell[] catalogElements;
	static int startElementIndex;
	static BoardCell[] elementsByIndex;
	/**
	 * The category id arrays are final references too, so their contents stay writable while the
	 * arrays themselves cannot be replaced.
	 */
	static final int[] reactionSeedIds;
	static final int[] ignitionIds;
	static final int[] meltIds;
	static final int[] coolIds;
	static final int[] dissolveIds;
	static final int[] corrodeIds;
	static final int[] shiftIdsA;
	static final int[] shiftIdsB;
	static final int[] solventIds;
	static final int[] burnIds;
	static final int[] conductIds;
	/**
	 * altBrush and brush are separate references that can point at any cell; both are null
	 * until assigned.
	 * Set by drawCell to the element under the current touch; its tile gets the white highlight
	 * while highlightAlpha is above zero.
	 */
	static BoardCell altBrush;
	/**
	 * The brush held when the element picker opened; back (the back key) restores it so backing
	 * out cancels any pick.
	 */
	static BoardCell brush;
	/**
	 * Per-instance rather than static, so each scene holds its own reference; it is null until
	 * assigned.
	 * Obtained from game.createRemoteData each time the list opens; every server call below goes
	 * through it.
	 */
	RemoteData boardModel;
	/**
	 * Instance counters, so unlike the statics each new scene starts them at 0.
	 * elementListY from the start of this frame's picker update, used to tell which way the list moved
	 * while the glow decays.
	 */
	int prevScroll = 0;
	int panelCount = 0;
	/**
	 * One holder per instance. Paint.getFontMetrics(FontMetrics) fills an existing holder rather
	 * than returning a new one.
	 */
	Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
	//horizontal and vertical scroll
	Paint paint = new Paint();
	/**
	 * Instance initializers run after Scene's constructor returns, so game, which this class does
	 * not declare, must be non-null by then or construction throws NullPointerException.
	 * Taken once when the scene is built and shared by every draw method here.
	 */
	Graphics canvas = game.getGraphics();
	/**
	 * Loaded from the application's assets through BaseActivity.appContext on every construction, so
	 * that activity reference must be set before any BoardBase is created.
	 */
	Typeface typeface = Typeface.createFromAsset(BaseActivity.appContext.getAssets(), "fonts/RobotoCondensed-Regular-stripped.ttf");
	/**
	 * A fixed sequence over the static level objects, not in ascending number: it opens startLevel,
	 * bombLevel, woodFireLevel, pumpLevel. Its first 41 entries, up to fireworksFireLevel, match levelList.
	 */
	BoardLevel[] levelStates = {startLevel, bombLevel, woodFireLevel, pumpLevel, coolLavaLevel, plantLevel, mudLevel, lightbulbLevel, neonLevel, steamLevel, crystalBreakLevel, potassiumLevel, deadlockLevel, dissolveLevel, conductLevel, plagueLevel, pickleSodaLevel,
			aliveLevel, frozenWaterLevel, meltPlasticLevel, pickleLevel, explodeLevel, crystalGrowLevel, decayLevel, acidResistLevel, hydrogenLevel, membraneLevel, solidMembraneLevel, moltenSteelLevel, neutralizeLevel, meltdownLevel, fuseLevel, forestFireLevel, dropletLevel, naphthaLevel,
			naphthaFireLevel, napalmLevel, napalmFireLevel, gunpowderLevel, gunpowderFireLevel, fireworksLevel, fireworksFireLevel, firestormLevel, scienceLevel, antimatterLevel, gravityLevel, bigBang2Level, kettleStartLevel, kettleLevel, extinguishLevel, steamPowerLevel, steamHeatLevel, freezePlantLevel,
			thawPlantLevel, permafrostLevel, chlorineLevel, pestControlLevel, saltWaterLevel, desaltLevel, rustLevel, candleLevel, circuitLevel, glowLevel, glassLevel, coalFireLevel, emPulseLevel, bigBangLevel, drainLevel, forceFieldLevel, forceFieldDownLevel, shortLevel,
			corrosiveLevel, spacetimeLevel, epidemicLevel, acidRainLevel, purifyLevel, warpForceLevel, pyrolysisLevel, thawLevel, sublimateLevel, fastSublimateLevel, cloneLevel, cloneExpertLevel, sulfurLevel, strongGunpowderLevel, strongGunpowderFireLevel, massProduceLevel, snowLevel, volcanoLevel,
			laserAmpLevel, laserPowerLevel, transparencyLevel, thermoLevel, oscillatorLevel, thermoLaserLevel, shutterLevel, laserCircuitLevel, fanLevel, windPowerLevel, wasteLevel, tarLevel, pollutionLevel, indestructibleLevel, shareMenuLevel, drinkLevel, soakLevel, squeezeLevel,
			arcLevel, highVoltageLevel, arcCircuitLevel, arcLightLevel, dryLevel, oneUpLevel, mushroomFarmLevel, photoSensorLevel, evilLaserLevel, swarmLevel, pestLevel, ivyLevel, reflectLevel, mirrorExpertLevel, magnetAttractLevel, magnetRepelLevel, electroMagnetLevel, bubbleLevel,
			hardenConcreteLevel, concreteMixerLevel, switchLevel, masterLevel, rtgLevel, cleanLevel, edibleFungusLevel, laserBeamLevel};
	/**
	 * Matches levelStates for the first 41 entries, then differs. strongGunpowderLevel and strongGunpowderFireLevel follow
	 * fireworksFireLevel directly instead of coming after sulfurLevel. spacetimeLevel, epidemicLevel, acidRainLevel, purifyLevel,
	 * warpForceLevel, pyrolysisLevel, snowLevel, volcanoLevel, laserAmpLevel, thermoLaserLevel, windPowerLevel and arcLightLevel are held back
	 * until just before cleanLevel, edibleFungusLevel and laserBeamLevel.
	 */
	BoardLevel[] levelList = {startLevel, bombLevel, woodFireLevel, pumpLevel, coolLavaLevel, plantLevel, mudLevel, lightbulbLevel, neonLevel, steamLevel, crystalBreakLevel, potassiumLevel, deadlockLevel, dissolveLevel, conductLevel, plagueLevel, pickleSodaLevel,
			aliveLevel, frozenWaterLevel, meltPlasticLevel, pickleLevel, explodeLevel, crystalGrowLevel, decayLevel, acidResistLevel, hydrogenLevel, membraneLevel, solidMembraneLevel, moltenSteelLevel, neutralizeLevel, meltdownLevel, fuseLevel, forestFireLevel, dropletLevel, naphthaLevel,
			naphthaFireLevel, napalmLevel, napalmFireLevel, gunpowderLevel, gunpowderFireLevel, fireworksLevel, fireworksFireLevel, strongGunpowderLevel, strongGunpowderFireLevel, firestormLevel, scienceLevel, antimatterLevel, gravityLevel, bigBang2Level, kettleStartLevel, kettleLevel, extinguishLevel, steamPowerLevel,
			steamHeatLevel, freezePlantLevel, thawPlantLevel, permafrostLevel, chlorineLevel, pestControlLevel, saltWaterLevel, desaltLevel, rustLevel, candleLevel, circuitLevel, glowLevel, glassLevel, coalFireLevel, emPulseLevel, bigBangLevel, drainLevel, forceFieldLevel,
			forceFieldDownLevel, shortLevel, corrosiveLevel, thawLevel, sublimateLevel, fastSublimateLevel, cloneLevel, cloneExpertLevel, massProduceLevel, sulfurLevel, laserPowerLevel, transparencyLevel, thermoLevel, oscillatorLevel, shutterLevel, laserCircuitLevel, indestructibleLevel, fanLevel,
			wasteLevel, tarLevel, pollutionLevel, drinkLevel, soakLevel, squeezeLevel, dryLevel, arcLevel, highVoltageLevel, arcCircuitLevel, oneUpLevel, mushroomFarmLevel, evilLaserLevel, photoSensorLevel, pestLevel, swarmLevel, ivyLevel, reflectLevel,
			mirrorExpertLevel, magnetAttractLevel, magnetRepelLevel, electroMagnetLevel, bubbleLevel, hardenConcreteLevel, concreteMixerLevel, switchLevel, masterLevel, rtgLevel, spacetimeLevel, epidemicLevel, acidRainLevel, purifyLevel, warpForceLevel, pyrolysisLevel, snowLevel, volcanoLevel,
			laserAmpLevel, thermoLaserLevel, windPowerLevel, arcLightLevel, cleanLevel, edibleFungusLevel, laserBeamLevel};
	/**
	 * The label is built once, here. With brushSize at its starting 2 it reads 绘图尺寸：2 ("drawing
	 * size: 2"). A later change to brushSize leaves this text as it was, though an instance
	 * constructed after the change picks up the new value.
	 * These entries have their score reset to 0 on every connected opening, and blankButton receives
	 * the description of a loaded board.
	 */
	ScoreEntry drawSizeButton = new ScoreEntry(this, "绘图尺寸：" + BoardBase.brushSize, false);
	/**
	 * The labels mean "clear" and, on the next line, "zoom in".
	 */
	ScoreEntry clearButton = new ScoreEntry(this, "清空", false);
	ScoreEntry zoomButton = new ScoreEntry(this, "放大", false);
	/**
	 * The only entry with an empty label and the only one built with true as its last argument.
	 */
	ScoreEntry blankButton = new ScoreEntry(this, "", true);
	/**
	 * Must come after the four entries it lists, because Java rejects a simple-name reference to
	 * an instance field declared later. blankButton sits at index 0, so the draw-size entry is index
	 * 1, clear 2 and zoom 3.
	 * Each entry's score field doubles as its label animation timer in drawSideLabels, and its
	 * label is the text drawn.
	 */
	ScoreEntry[] menuItems = {blankButton, drawSizeButton, clearButton, zoomButton};

	/*
	 * Sets up, once at class-load time, the shared static state behind a grid board scene: the grid
	 * arrays sized from gridCells, the saved and preset board slots, and the layout numbers worked out
	 * from other constants. It also builds a table of BoardLevel records and a catalogue of BoardCell
	 * definitions, each with an id and colour, along with integer id lists that refer back to those
	 * ids. Every field is static, so all users of this class read and write one shared copy. Java runs
	 * the field initializers and then the static block in textual order, so a derived value only sees
	 * the fields above it, and it sees them as they stand at that moment.
	 */
	/**
	 * Declares no instance members, so creating subclasses or instances never copies any of this
	 * state. The static block below runs exactly once, when the class is first initialized, after
	 * every field initializer above it has run.
	 */


    static {
        // These levels are assigned here rather than in declarations, so they are set only once
        // this block runs. It runs after every initializer above and before class initialization
        // completes, so code outside that uses BoardBase after it is initialized sees them set.
        indestructibleLevel = new BoardLevel("\u7834\u574f\u4e0d\u4e86\uff01",
                "\u63d0\u793a\uff1a\u5c4f\u969c\u4e0d\u80fd\u9500\u6bc1", "");
        // Has an empty hint and an empty third argument, like completeBanner.
        shareMenuLevel = new BoardLevel("\u00a9 \u89e3\u9501\u5171\u4eab\u83dc\u5355\uff01", "", "");
        drinkLevel = new BoardLevel("\u5438\u6c34\uff01", "\u63d0\u793a\uff1a\u6d77\u7ef5\u53ef\u4ee5\u5438\u6536\u6c34\u5206", "");
        soakLevel = new BoardLevel("\u628a\u6d77\u7ef5\u6d78\u900f\u4e86\uff01", "\u63d0\u793a\uff1a\u591a\u7528\u6c34", "");
        squeezeLevel = new BoardLevel("\u7528\u529b\u62e7\u5e72\uff01",
                "\u63d0\u793a\uff1a\u7834\u574f\u4e00\u5757\u6d77\u7ef5\u6765\u56de\u6536\u5176\u4e2d\u7684\u6c34\u5206",
                "");
        dryLevel = new BoardLevel("\u5f04\u5e72\u4e86\u4e00\u5757\u6d77\u7ef5\uff01",
                "\u63d0\u793a\uff1a\u76d0\u53ef\u4ee5\u5438\u6536\u6c34\u5206", "");
        arcLevel = new BoardLevel("\u7535\u5f27\uff01",
                "\u63d0\u793a\uff1a\u7535\u53ef\u4ee5\u5728\u7535\u6781\u4e4b\u95f4\u4ea7\u751f\u7535\u5f27", "");
        highVoltageLevel = new BoardLevel("\u9ad8\u7535\u538b\uff01",
                "\u63d0\u793a\uff1a\u7535\u5f27\u662f\u975e\u5e38\u5371\u9669\u7684", "");
        arcCircuitLevel = new BoardLevel("\u5f27\u5149\u7535\u8def\uff01",
                "\u63d0\u793a\uff1a\u4f7f\u7528(+)\u7535\u6781\u4e3a\u7535\u8def\u4f9b\u7535", "");
        arcLightLevel = new BoardLevel("\u5f27\u5149\u706f\uff01", "\u63d0\u793a: ???",
                "\u63d0\u793a\uff1a(???)\u7528\u5706\u5f27\u4e3a\u9713\u8679\u706f\u5145\u7535");
        // Its title is the only plain ASCII title set in this block.
        oneUpLevel = new BoardLevel("1-UP!", "\u63d0\u793a\uff1a\u79cd\u4e2a\u8611\u83c7\u5427", "");
        mushroomFarmLevel = new BoardLevel("\u8611\u83c7\u519c\u573a\uff01",
                "\u63d0\u793a\uff1a\u4e00\u6b21\u79cd\u690d35\u4e2a\u8611\u83c7", "");
        evilLaserLevel = new BoardLevel("\u90aa\u6076\u6fc0\u5149\uff01",
                "\u63d0\u793a\uff1a\u7528\u6fc0\u5149\u675f\u70b9\u706b", "");
        photoSensorLevel = new BoardLevel("\u5149\u7535\u4f20\u611f\u5668\uff01",
                "\u63d0\u793a\uff1a\u7528\u6fc0\u5149\u7ed9\u70ed\u7535\u5076\u5145\u7535", "");
        pestLevel = new BoardLevel("\u5bb3\u866b\uff01", "\u63d0\u793a\uff1a\u690d\u7269\u4f1a\u5438\u5f15\u6606\u866b", "");
        swarmLevel = new BoardLevel("\u6210\u7fa4\u7684\u6606\u866b\uff01",
                "\u63d0\u793a\uff1a\u6709\u5f88\u591a\u6606\u866b", "");
        ivyLevel = new BoardLevel("\u8513\u751f\u7684\u5e38\u6625\u85e4\uff01",
                "\u63d0\u793a\uff1a\u5e38\u6625\u85e4\u722c\u4e0a\u4e86\u4e00\u4e9b\u8868\u9762", "");
        reflectLevel = new BoardLevel("\u53cd\u5c04\uff01",
                "\u63d0\u793a\uff1a\u7528\u955c\u5b50\u53cd\u5c04\u4e00\u4e9b\u4e1c\u897f", "");
        mirrorExpertLevel = new BoardLevel("\u955c\u5b50\u4e13\u5bb6\uff01",
                "\u63d0\u793a\uff1a\u5411\u5404\u4e2a\u65b9\u5411\u53cd\u5c04\u6fc0\u5149", "");
        magnetAttractLevel = new BoardLevel("\u78c1\u529b(\u5438\u5f15\u529b)\uff01",
                "\u63d0\u793a\uff1a\u7528\u78c1\u94c1\u5438\u5f15\u4e00\u4e9b\u4e1c\u897f", "");
        magnetRepelLevel = new BoardLevel("\u78c1\u529b(\u6392\u65a5\u529b)\uff01",
                "\u63d0\u793a\uff1a\u7528\u78c1\u94c1\u6765\u6392\u65a5\u67d0\u4e9b\u4e1c\u897f", "");
        electroMagnetLevel = new BoardLevel("\u7535\u78c1\u94c1!",
                "\u63d0\u793a\uff1a\u7535\u53ef\u4ee5\u4ea7\u751f\u78c1\u573a", "");
        bubbleLevel = new BoardLevel("\u6ce1\u6ce1\uff01",
                "\u63d0\u793a\uff1a\u80a5\u7682\u5728\u6c34\u4e2d\u4ea7\u751f\u6ce1\u6ce1", "");
        hardenConcreteLevel = new BoardLevel("\u786c\u5316\u6c34\u6ce5\uff01",
                "\u63d0\u793a\uff1a\u6c34\u6ce5\u4f1a\u6162\u6162\u786c\u5316\u6210\u6df7\u51dd\u571f", "");
        concreteMixerLevel = new BoardLevel("\u6df7\u51dd\u571f\u6405\u62cc\u673a\uff01",
                "\u63d0\u793a\uff1a\u9632\u6b62\u6c34\u6ce5\u786c\u5316", "");
        switchLevel = new BoardLevel("\u6309\u4e0b\u4e86\u5f00\u5173\uff01",
                "\u63d0\u793a\uff1a\u4f7f\u7528\u5f00/\u5173\u63a7\u4ef6", "");
        masterLevel = new BoardLevel("\u603b\u7ba1\uff01",
                "\u63d0\u793a\uff1a\u4f7f\u7528\u5f00\u5173\u63a7\u5236\u7535\u8def", "");
        rtgLevel = new BoardLevel("\u539f\u5b50\u7535\u6c60\uff01",
                "\u63d0\u793a\uff1a\u4f7f\u7528rad\u8f6c\u6362\u5668\u53d1\u7535", "");
        cleanLevel = new BoardLevel("\u5e72\u51c0\u6781\u4e86\uff01", "\u63d0\u793a: ???",
                "\u63d0\u793a\uff1a(???)\u7528\u80a5\u7682\u6e05\u6d17\u6c61\u57a2\u6216\u6ce5\u5df4");
        edibleFungusLevel = new BoardLevel("\u98df\u7528\u83cc\uff01", "\u63d0\u793a: ???",
                "\u63d0\u793a\uff1a(???)\u7528\u8611\u83c7\u5582\u6606\u866b");
        laserBeamLevel = new BoardLevel("\u6fc0\u5149\u675f\uff01", "\u63d0\u793a: ???",
                "\u63d0\u793a\uff1a(???)\u4f7f\u7528\u84dd\u5b9d\u77f3\u805a\u7126\u6fc0\u5149");
        // Both are set to null explicitly, so nothing is active when the class has just been
        // initialized.
        activeBanner = null;
        activeButton = null;

        // elements: id, colour, name, description, search tags
        emptyElement = new BoardCell(0, Color.rgb(32, 32, 32), "\u6a61\u76ae", "\u6e05\u9664\u6240\u6709\u5143\u7d20",
                "empty nothing");
        // The BoardCell arguments follow the order in the comment above. Color.rgb packs the three
        // 0..255 components into one opaque ARGB int; for example (0, 102, 255) has full alpha and
        // red 0.
        waterElement = new BoardCell(1, Color.rgb(0, 102, 255), "\u6c34",
                "\u53ef\u4ee5\u51b7\u51bb\u3001\u716e\u6cb8\u3001\u5bfc\u7535\u7b49",
                "liquid liquids conductive conducts h2o ocean lake river sea conductor moist blue wet natural");
        steelElement = new BoardCell(2, Color.rgb(119, 137, 140), "\u94a2\u94c1",
                "\u5efa\u7b51\u6750\u6599\uff0c\u5bfc\u7535",
                "solid solids conductive conducts metal iron alloy wire barrier barriers container wall rust rusts rusty conductor sturdy melts grey gray circuit lightbulb");
        stoneElement = new BoardCell(3, Color.rgb(132, 112, 72), "\u5ca9\u77f3",
                "\u975e\u53cd\u5e94\u6027\u91cd\u56fa\u4f53",
                "solid solids heavy ground earth crumbles gravel inert brown natural");
        fireElement = new BoardCell(4, Color.rgb(255, 138, 1), "\u706b",
                "\u53ef\u4ee5\u70b9\u71c3\u8bb8\u591a\u6750\u6599\uff0c\u4ea7\u751f\u70df\u96fe",
                "energy dangerous hot flame flammable burns hot destructive destruction smoke smoky smoking red orange pyromania");
        // This cell and the other numbered cells pass empty strings for name, description and
        // tags. They appear in catalogElements but never in entries, so a search over entries
        // never returns them.
        element5 = new BoardCell(5, Color.rgb(255, 49, 1), "", "", "");
        element6 = new BoardCell(6, Color.rgb(255, 1, 1), "", "", "");
        element7 = new BoardCell(7, Color.rgb(220, 0, 0), "", "", "");
        steamElement = new BoardCell(8, Color.rgb(189, 205, 209), "\u84b8\u6c7d",
                "\u8f7b\u8d28\u6c14\u4f53\uff0c\u51dd\u7ed3\u6210\u6c34",
                "gas gasses hot buoyant floats moist cloud white grey gray rain storm evaporated condensation");
        oilElement = new BoardCell(9, Color.rgb(57, 43, 24), "\u6cb9",
                "\u6f02\u6d6e\u5728\u6c34\u9762\u4e0a\uff0c\u8d85\u7ea7\u6613\u71c3",
                "liquid liquids flammable burns buoyant fuel naphtha moist brown wet");
        electricityElement = new BoardCell(10, Color.rgb(253, 241, 49), "\u7535\u6d41",
                "\u5728\u5bfc\u4f53\u4e2d\u79fb\u52a8",
                "spark energy lightning thunder electrically electricity power circuit shock electro yellow voltage lightbulb");
        acidElement = new BoardCell(11, Color.rgb(189, 232, 0), "\u9178\u6db2",
                "\u4f1a\u8150\u8680\u5927\u591a\u6570\u7269\u8d28",
                "liquid liquids corrosive acidic destructive destruction moist yellow green wet");
        lavaElement = new BoardCell(12, Color.rgb(255, 60, 0), "\u5ca9\u6d46",
                "\u5ca9\u6d46\u53ef\u4ee5\u7528\u6c34\u51b7\u5374",
                "liquid liquids burns hot magma molten core red orange volcano");
        fuseElement = new BoardCell(13, Color.rgb(109, 19, 19), "\u5bfc\u706b\u7ebf",
                "\u70e7\u5f97\u5e72\u5e72\u51c0\u51c0\uff0c\u7528\u6765\u5f15\u7206\u70b8\u836f",
                "solid solids flammable burns red detonate detonator");
        plantElement = new BoardCell(14, Color.rgb(4, 124, 1), "\u690d\u7269",
                "\u5438\u6536\u6c34\u5206\u751f\u957f\uff0c\u6bd4\u8f83\u6613\u71c3",
                "solid solids flammable burns weed organic tree growing moss seed vegetable green pickle forest jungle grass nature natural");
        blackHoleElement = new BoardCell(15, Color.rgb(0, 0, 0), "\u9ed1\u6d1e",
                "\u628a\u9644\u8fd1\u7684\u4e00\u5207\u90fd\u5438\u8fdb\u53bb",
                "gravity destructive destruction distorts dark heavy dense attractor attraction");
        glassElement = new BoardCell(16, Color.rgb(170, 170, 170), "\u73bb\u7483",
                "\u5efa\u7b51\u6750\u6599\uff0c\u5927\u90e8\u5206\u662f\u4e0d\u8d77\u53cd\u5e94\u7684",
                "solid solids transparent barrier barriers container wall inert clear grey gray lightbulb");
        iceElement = new BoardCell(17, Color.rgb(94, 230, 255), "\u51b0\u5757",
                "\u7ed3\u51b0\u7684\u6c34\uff0c\u5f88\u5bb9\u6613\u878d\u5316",
                "solid solids cold frozen icy winter melts cyan blue permafrost");
        neonElement = new BoardCell(18, Color.rgb(150, 144, 193), "\u6c16",
                "\u975e\u53cd\u5e94\u6027\u6c14\u4f53\uff0c\u6709\u65f6\u4f1a\u53d1\u5149",
                "gas gasses glows electrically activate electricity power circuit buoyant floats inert purple pink");
        propaneElement = new BoardCell(19, Color.rgb(75, 0, 0), "\u4e19\u70f7",
                "\u975e\u5e38\u6613\u71c3\uff0c\u66f4\u91cd\u7684\u6c14\u4f53",
                "gas gasses explodes explosive explosives dangerous flammable burns destructive destruction buoyant floats fuel red");
        nitroglycerinElement = new BoardCell(20, Color.rgb(112, 152, 110), "\u785d\u9178\u7518\u6cb9",
                "\u9ad8\u7206\u70b8\u6027\u6db2\u4f53",
                "liquid liquids explodes explosive explosives dangerous flammable burns detonates destructive destruction buoyant floats moist energetic unstable green wet");
        potassiumElement = new BoardCell(21, Color.rgb(160, 188, 184), "\u94be",
                "\u5bf9\u6e7f\u6c14\u975e\u5e38\u654f\u611f",
                "solid solids explodes explosive explosives dangerous flammable burns gunpowder fireworks unstable grey gray");
        uraniumElement = new BoardCell(22, Color.rgb(78, 204, 167), "\u94c0",
                "\u91cd\u7684\uff0c\u4e0d\u7a33\u5b9a\u7684\uff0c\u653e\u5c04\u6027\u56fa\u4f53",
                "solid solids explodes explosive explosives dangerous flammable burns heavy crumbles fuel decay unstable green turquoise nuclear");
        batteryElement = new BoardCell(23, Color.rgb(152, 39, 39), "\u7535\u6c60",
                "\u7535\u6e90\uff0c\u7ed9\u7535\u8def\u4f9b\u7535",
                "solid solids electrically electricity power circuit fuel red voltage generator lightbulb");
        gasolineElement = new BoardCell(24, Color.rgb(255, 144, 0), "\u6c7d\u6cb9",
                "\u975e\u5e38\u6613\u71c3\u7684\u6db2\u4f53",
                "liquid liquids explodes explosive explosives dangerous flammable burns destructive destruction buoyant floats fuel petrol napalm moist orange wet");
        explosiveElement = new BoardCell(25, Color.rgb(195, 35, 35), "\u70b8\u5f39",
                "\u9ad8\u7206\u70b8\u6027\u56fa\u4f53",
                "solid solids explodes explosive explosives dangerous flammable burns detonates destructive destruction unstable red");
        // Shares the colour (253, 241, 49) with electricityElement, as do element36 and element88
        // through element91. Colour alone therefore does not identify a cell.
        element26 = new BoardCell(26, Color.rgb(253, 241, 49), "", "", "");
        plasticElement = new BoardCell(27, Color.rgb(189, 197, 152), "\u5851\u6599",
                "\u5efa\u7b51\u6750\u6599\uff0c\u5bb9\u6613\u7194\u5316",
                "solid solids melts barrier barriers container wall napalm naphtha beige polystyrene");
        pumpElement = new BoardCell(28, Color.rgb(19, 19, 141), "\u7535\u6cf5",
                "\u6fc0\u6d3b\u65f6\u4f1a\u4ea7\u751f\u6c34",
                "solid solids electrically activate electricity power circuit spout blue");
        element29 = new BoardCell(29, Color.rgb(45, 45, 181), "", "", "");
        snowElement = new BoardCell(30, Color.rgb(232, 239, 242), "\u96ea",
                "\u7c89\u72b6\u56fa\u4f53\uff0c\u53ef\u51bb\u7ed3\u6c34\u5206",
                "solid solids melts cold frozen winter moist white permafrost");
        element31 = new BoardCell(31, Color.rgb(55, 55, 55), "", "", "");
        woodElement = new BoardCell(32, Color.rgb(92, 47, 14), "\u6728\u6750",
                "\u5efa\u7b51\u6750\u6599\uff0c\u6bd4\u8f83\u6613\u71c3",
                "solid solids flammable burns organic tree branch stick timber brown pyrolysis forest nature natural");
        lifeElement = new BoardCell(33, Color.rgb(30, 140, 30), "\u751f\u547d \u6e38\u620f",
                "\u7075\u611f\u6765\u81ea\u4f55\u987f\u00b7\u5eb7\u5a01\u7684\u201c\u751f\u547d\u6e38\u620f\u201d",
                "burns alive living organic green amoeba bacteria cell cellular automata nature natural");
        crystalElement = new BoardCell(34, Color.rgb(190, 190, 190), "\u6c34\u6676",
                "\u53ef\u4ee5\u5728\u6c34\u4e0a\u751f\u957f", "solid solids electricity grey gray brittle");
        antiMatterElement = new BoardCell(35, Color.rgb(63, 17, 75), "\u53cd-\u7269\u8d28",
                "\u63a5\u89e6\u5230\u4efb\u4f55\u7269\u8d28\u65f6\u90fd\u4f1a\u7206\u70b8",
                "solid solids explodes explosives explosive dangerous flammable burns glows destructive destruction dark unstable purple");
        element36 = new BoardCell(36, Color.rgb(253, 241, 49), "", "", "");
        element37 = new BoardCell(37, Color.rgb(197, 7, 7), "", "", "");
        element38 = new BoardCell(38, Color.rgb(77, 63, 44), "", "", "");
        element39 = new BoardCell(39, Color.rgb(255, 158, 11), "", "", "");
        element40 = new BoardCell(40, Color.rgb(255, 184, 40), "", "", "");
        element41 = new BoardCell(41, Color.rgb(255, 154, 21), "", "", "");
        element42 = new BoardCell(42, Color.rgb(225, 20, 0), "", "", "");
        element43 = new BoardCell(43, Color.rgb(170, 170, 170), "", "", "");
        element44 = new BoardCell(44, Color.rgb(160, 154, 203), "", "", "");
        plagueElement = new BoardCell(45, Color.rgb(61, 42, 52), "\u761f\u75ab",
                "\u5bf9\u6709\u673a\u6750\u6599\u5177\u6709\u8d85\u9ad8\u4f20\u67d3\u6027",
                "dangerous flammable organic poison purple toxic germ virus sick disease");
        element46 = new BoardCell(46, Color.rgb(51, 32, 42), "", "", "");
        element47 = new BoardCell(47, Color.rgb(41, 22, 32), "", "", "");
        element48 = new BoardCell(48, Color.rgb(31, 12, 22), "", "", "");
        element49 = new BoardCell(49, Color.rgb(101, 12, 22), "", "", "");
        fireSourceElement = new BoardCell(50, Color.rgb(147, 49, 29), "\u706b\u70ac",
                "\u6e90\u6e90\u4e0d\u65ad\u7684\u706b", "solid solids burns hot burning flame flames red orange");
        element51 = new BoardCell(51, Color.rgb(183, 136, 128), "", "", "");
        hydrogenElement = new BoardCell(52, Color.rgb(159, 209, 235), "\u6c22",
                "\u975e\u5e38\u8f7b\u7684\u53ef\u71c3\u6c14\u4f53",
                "gas gasses explodes explosive explosives dangerous flammable burns buoyant floats blue cyan");
        element53 = new BoardCell(53, Color.rgb(255, 65, 34), "", "", "");
        gasMembraneElement = new BoardCell(54, Color.rgb(131, 135, 212), "\u900f\u6c14\u6027",
                "\u53ea\u6709\u6c14\u4f53\u624d\u80fd\u901a\u8fc7\u8fd9\u91cc",
                "solid solids membrane gate inert purple fictional");
        liquidMembraneElement = new BoardCell(55, Color.rgb(53, 85, 192), "\u4e0d\u900f\u660e",
                "\u53ea\u6709\u6db2\u4f53\u624d\u80fd\u901a\u8fc7\u8fd9\u91cc",
                "solid solids membrane gate inert blue fictional");
        soilElement = new BoardCell(56, Color.rgb(73, 63, 40), "\u571f",
                "\u7c89\u72b6\u56fa\u4f53\uff0c\u53ef\u4ee5\u53d8\u6210\u6ce5\u5df4",
                "solid solids ground earth crumbles soil brown permafrost nature natural");
        element57 = new BoardCell(57, Color.rgb(100, 87, 50), "", "", "");
        radonElement = new BoardCell(58, Color.rgb(78, 161, 137), "\u6c21",
                "\u91cd\u7684\u3001\u975e\u53cd\u5e94\u6027\u7684\u3001\u653e\u5c04\u6027\u6c14\u4f53",
                "gas gasses decay inert green turquoise");
        vinegarElement = new BoardCell(59, Color.rgb(156, 202, 194), "\u918b",
                "\u7565\u5e26\u9178\u6027\u7684\u6db2\u4f53", "liquid liquids grey gray wet moist pickle");
        sodaElement = new BoardCell(60, Color.rgb(202, 216, 218), "\u5c0f\u82cf\u6253",
                "\uff08\u6c22\u6c27\u5316\u94a0\uff09\u7c89\u72b6\u56fa\u4f53\uff0c\u4e0e\u9178\u53cd\u5e94",
                "solid solids crumbles white");
        element61 = new BoardCell(61, Color.rgb(86, 169, 104), "", "", "");
        element62 = new BoardCell(62, Color.rgb(223, 237, 230), "", "", "");
        heaterElement = new BoardCell(63, Color.rgb(178, 84, 38), "\u52a0\u70ed\u76d8\u7ba1",
                "\u6fc0\u6d3b\u65f6\u4f1a\u4ea7\u751f\u70ed\u91cf",
                "solid solids electrically activate electricity power circuit hot orange kettle");
        element64 = new BoardCell(64, Color.rgb(236, 45, 7), "", "", "");
        element65 = new BoardCell(65, Color.rgb(106, 34, 14), "", "", "");
        steamTurbineElement = new BoardCell(66, Color.rgb(116, 108, 90), "\u84b8\u6c7d\u8f6e\u673a",
                "\u7528\u84b8\u6c7d\u53d1\u7535",
                "solid solids electricity power circuit converts windmill fuel brown generator");
        element67 = new BoardCell(67, Color.rgb(131, 123, 105), "", "", "");
        concreteElement = new BoardCell(68, Color.rgb(91, 96, 97), "\u6df7\u51dd\u571f",
                "\u6700\u7a33\u5b9a\u7684\u5efa\u7b51\u6750\u6599",
                "solid solids barrier barriers container wall inert sturdy grey gray");
        element69 = new BoardCell(69, Color.rgb(13, 148, 140), "", "", "");
        element70 = new BoardCell(70, Color.rgb(40, 40, 40), "", "", "");
        element71 = new BoardCell(71, Color.rgb(40, 70, 73), "", "", "");
        chlorineElement = new BoardCell(72, Color.rgb(187, 192, 48), "\u6c2f",
                "\u6709\u6bd2\u6c14\u4f53\uff0c\u6eb6\u4e8e\u6c34", "gas gasses poison pesticide buoyant floats yellow");
        element73 = new BoardCell(73, Color.rgb(34, 144, 130), "", "", "");
        element74 = new BoardCell(74, Color.rgb(83, 101, 20), "", "", "");
        saltElement = new BoardCell(75, Color.rgb(252, 252, 252), "\u76d0",
                "\u7c89\u72b6\u56fa\u4f53\uff0c\u6eb6\u4e8e\u6c34", "solid solids salty sea white");
        element76 = new BoardCell(76, Color.rgb(18, 146, 254), "", "", "");
        plasmaElement = new BoardCell(77, Color.rgb(230, 0, 124), "\u7b49\u79bb\u5b50\u6c14\u4f53",
                "\u5947\u5f02\u7684\u7269\u8d28\u5f62\u5f0f",
                "dangerous energy hot destructive destruction hot pink electricity");
        element78 = new BoardCell(78, Color.rgb(122, 55, 34), "", "", "");
        candleElement = new BoardCell(79, Color.rgb(189, 183, 118), "\u8721",
                "\u6613\u71c3\u56fa\u4f53\uff0c\u5bb9\u6613\u7194\u5316", "solid solids flammable burns melts beige candle");
        element80 = new BoardCell(80, Color.rgb(189, 140, 118), "", "", "");
        element81 = new BoardCell(81, Color.rgb(189, 158, 118), "", "", "");
        element82 = new BoardCell(82, Color.rgb(200, 200, 200), "", "", "");
        element83 = new BoardCell(83, Color.rgb(255, 56, 163), "", "", "");
        hydrogenBombElement = new BoardCell(84, Color.rgb(161, 0, 87), "\u6c22\u5f39",
                "\u6fc0\u6d3b\u65f6\u4f1a\u4ea7\u751f\u7b49\u79bb\u5b50\u4f53",
                "solid solids explodes explosives explosive dangerous flammable burns destructive destruction pink electricity unstable fictional");
        element85 = new BoardCell(85, Color.rgb(167, 46, 111), "", "", "");
        element86 = new BoardCell(86, Color.rgb(166, 77, 125), "", "", "");
        drainElement = new BoardCell(87, Color.rgb(31, 51, 97), "\u6392\u6c34\u5668",
                "\u4f1a\u6d88\u8017\u9644\u8fd1\u7684\u4efb\u4f55\u6db2\u4f53", "solid solids inert blue");
        element88 = new BoardCell(88, Color.rgb(253, 241, 49), "", "", "");
        element89 = new BoardCell(89, Color.rgb(253, 241, 49), "", "", "");
        element90 = new BoardCell(90, Color.rgb(253, 241, 49), "", "", "");
        element91 = new BoardCell(91, Color.rgb(253, 241, 49), "", "", "");
        emPulseElement = new BoardCell(92, Color.rgb(66, 120, 113), "\u7535\u78c1\u8109\u51b2\u70b8\u5f39",
                "\u5f15\u7206\u65f6\u4f1a\u4e2d\u65ad\u7535\u529b",
                "solid solids explodes explosive explosives dangerous electromagnetic pulse electricity power circuit destructive destruction green turquoise");
        phosphorElement = new BoardCell(93, Color.rgb(180, 29, 64), "\u78f7",
                "\u7c89\u72b6\u56fa\u4f53\uff0c\u6613\u53d1\u5149",
                "solid solids glows crumbles fireworks pink red phosphorescence");
        element94 = new BoardCell(94, Color.rgb(231, 0, 54), "", "", "");
        sandElement = new BoardCell(95, Color.rgb(205, 178, 84), "\u6c99\u5b50",
                "\u7c89\u72b6\u56fa\u4f53\uff0c\u53ef\u7194\u5316\u6210\u73bb\u7483",
                "solid solids melts ground earth brown beige natural");
        coalElement = new BoardCell(96, Color.rgb(42, 40, 40), "\u7164", "\u6613\u71c3\u56fa\u4f53",
                "solid solids flammable burns heavy crumbles fuel gunpowder fireworks black");
        element97 = new BoardCell(97, Color.rgb(103, 31, 24), "", "", "");
        // The two force-field cells (ids 98 and 138) share the colour (124, 215, 5). Likewise 99
        // and 139, 100 and 140, and 101 and 141 use matching colours, so each horizontal id has a
        // same-coloured vertical partner 40 ids higher.
        forceFieldHElement = new BoardCell(98, Color.rgb(124, 215, 5), "\u529b\u573a\u2195", "\u6c34\u5e73\u6392\u65a5",
                "barrier barriers container wall green beam horizontal fictional");
        element99 = new BoardCell(99, Color.rgb(163, 215, 5), "", "", "");
        element100 = new BoardCell(100, Color.rgb(213, 215, 5), "", "", "");
        element101 = new BoardCell(101, Color.rgb(39, 205, 17), "", "", "");
        element102 = new BoardCell(102, Color.rgb(61, 118, 54), "", "", "");
        noxiousGasElement = new BoardCell(103, Color.rgb(110, 148, 19), "\u82db\u6027\u6c14\u4f53",
                "\u8150\u8680\u6027\u5f88\u5f3a\u7684\u6c14\u4f53",
                "gas gasses corrosive destructive destruction buoyant floats green");
        element104 = new BoardCell(104, Color.rgb(223, 119, 8), "", "", "");
        element105 = new BoardCell(105, Color.rgb(255, 90, 0), "", "", "");
        element106 = new BoardCell(106, Color.rgb(100, 35, 18), "", "", "");
        element107 = new BoardCell(107, Color.rgb(135, 32, 4), "", "", "");
        element108 = new BoardCell(108, Color.rgb(98, 107, 122), "", "", "");
        element109 = new BoardCell(109, Color.rgb(122, 87, 92), "", "", "");
        element110 = new BoardCell(110, Color.rgb(148, 68, 87), "", "", "");
        element111 = new BoardCell(111, Color.rgb(246, 118, 147), "", "", "");
        dryIceElement = new BoardCell(112, Color.rgb(177, 230, 255), "\u5e72\u51b0",
                "\u56fa\u4f53\u4e8c\u6c27\u5316\u78b3\uff0c\u975e\u5e38\u51b7",
                "solid solids melts sublimates glows cold frozen unstable freeze freezing icy blue cyan");
        element113 = new BoardCell(113, Color.rgb(147, 168, 178), "", "", "");
        element114 = new BoardCell(114, Color.rgb(177, 205, 255), "", "", "");
        sulfurElement = new BoardCell(115, Color.rgb(242, 205, 38), "\u786b\u78fa",
                "\u7c89\u72b6\u56fa\u4f53\uff0c\u6bd4\u8f83\u6613\u71c3",
                "solid solids flammable burns melts heavy crumbles gunpowder yellow brimstone");
        element116 = new BoardCell(116, Color.rgb(210, 4, 39), "", "", "");
        element117 = new BoardCell(117, Color.rgb(65, 71, 74), "", "", "");
        element118 = new BoardCell(118, Color.rgb(120, 57, 57), "", "", "");
        element119 = new BoardCell(119, Color.rgb(210, 130, 39), "", "", "");
        laserEmitterElement = new BoardCell(120, Color.rgb(104, 163, 121), "\u6fc0\u5149\u53d1\u5c04\u5668",
                "\u5c06\u7535\u80fd\u8f6c\u5316\u4e3a\u6fc0\u5149",
                "solid solids electrically electricity power circuit photon particle green turquoise beam");
        thermoelectricElement = new BoardCell(121, Color.rgb(166, 70, 51), "\u70ed\u7535\u5076",
                "\u5229\u7528\u70ed\u80fd\u53d1\u7535",
                "solid solids electrically electricity power circuit converts fuel orange thermoelectric generator");
        element122 = new BoardCell(122, Color.rgb(124, 194, 144), "", "", "");
        element123 = new BoardCell(123, Color.rgb(201, 244, 99), "", "", "");
        element124 = new BoardCell(124, Color.rgb(201, 244, 99), "", "", "");
        element125 = new BoardCell(125, Color.rgb(201, 244, 99), "", "", "");
        element126 = new BoardCell(126, Color.rgb(201, 244, 99), "", "", "");
        element127 = new BoardCell(127, Color.rgb(201, 244, 99), "", "", "");
        element128 = new BoardCell(128, Color.rgb(201, 244, 99), "", "", "");
        element129 = new BoardCell(129, Color.rgb(201, 244, 99), "", "", "");
        element130 = new BoardCell(130, Color.rgb(201, 244, 99), "", "", "");
        element131 = new BoardCell(131, Color.rgb(216, 64, 34), "", "", "");
        // Ids 132, 133, 135 and 136 share the colour (130, 128, 168). 132 and 133 also appear as a
        // pair in shiftIdsB and shiftIdsA.
        oscillatorHElement = new BoardCell(132, Color.rgb(130, 128, 168), "\u632f\u8361\u5668 \u2194",
                "\u4e0d\u65ad\u5730\u5de6\u53f3\u79fb\u52a8", "solid solids moves bounces purple horizontal");
        element133 = new BoardCell(133, Color.rgb(130, 128, 168), "", "", "");
        shutterElement = new BoardCell(134, Color.rgb(121, 160, 163), "\u6d88\u5931\u5c4f\u969c",
                "\u6fc0\u6d3b\u65f6\u4f1a\u6d88\u5931",
                "solid solids electrically activate electricity power circuit barrier barriers turquoise instant");
        element135 = new BoardCell(135, Color.rgb(130, 128, 168), "", "", "");
        oscillatorVElement = new BoardCell(136, Color.rgb(130, 128, 168), "\u632f\u8361\u5668 \u2195",
                "\u4e0d\u65ad\u5730\u4e0a\u4e0b\u79fb\u52a8", "solid solids moves bounces purple vertical");
        element137 = new BoardCell(137, Color.rgb(131, 170, 173), "", "", "");
        forceFieldVElement = new BoardCell(138, Color.rgb(124, 215, 5), "\u529b\u573a\u2194", "\u5782\u76f4\u6392\u65a5",
                "barrier barriers container wall green beam vertical fictional");
        element139 = new BoardCell(139, Color.rgb(163, 215, 5), "", "", "");
        element140 = new BoardCell(140, Color.rgb(213, 215, 5), "", "", "");
        element141 = new BoardCell(141, Color.rgb(39, 205, 17), "", "", "");
        fanElement = new BoardCell(142, Color.rgb(33, 177, 198), "\u98ce\u6247 \u2194",
                "\u628a\u8f83\u8f7b\u7684\u5143\u7d20\u5439\u8d70", "solid solids horizontal wind air blue cyan");
        sludgeElement = new BoardCell(143, Color.rgb(67, 4, 111), "\u6c61\u6ce5",
                "\u6709\u6bd2\uff0c\u8d85\u7ea7\u9ecf\u7684\u7684\u6db2\u4f53",
                "liquid poison poisonous dangerous purple toxic waste");
        element144 = new BoardCell(144, Color.rgb(57, 3, 94), "", "", "");
        element145 = new BoardCell(145, Color.rgb(108, 14, 96), "", "", "");
        element146 = new BoardCell(146, Color.rgb(45, 21, 50), "", "", "");
        element147 = new BoardCell(147, Color.rgb(38, 38, 38), "", "", "");
        barrierElement = new BoardCell(148, Color.rgb(19, 95, 127), "\u5c4f\u969c", "\u575a\u4e0d\u53ef\u6467",
                "\u514d\u75ab\u56fa\u4f53\u84dd\u8272\u865a\u6784\u56fa\u4f53");
        element149 = new BoardCell(149, Color.rgb(131, 170, 173), "", "", "");
        electrodeNegElement = new BoardCell(150, Color.rgb(146, 169, 181), "\u7535\u6781 (-)",
                "\u7535\u6d41\u53ef\u4ee5\u628a\u7535\u5f27\u4f20\u5230\u201c\u7535\u6781(+)\u201d",
                "solid solids electrically electricity power circuit voltage arc plasma lightning grey gray");
        element151 = new BoardCell(151, Color.rgb(12, 203, 192), "", "", "");
        element152 = new BoardCell(152, Color.rgb(236, 227, 122), "", "", "");
        electrodePosElement = new BoardCell(153, Color.rgb(189, 135, 137), "\u7535\u6781 (+)",
                "\u7535\u53ef\u4ee5\u4ece\u201c\u7535\u6781(-)\u201d\u4ea7\u751f\u7535\u5f27",
                "solid solids electrically electricity power circuit voltage arc plasma lightning red pink");
        element154 = new BoardCell(154, Color.rgb(236, 227, 122), "", "", "");
        spongeElement = new BoardCell(155, Color.rgb(222, 181, 36), "\u6d77\u7ef5",
                "\u5438\u6536\u6c34\uff0c\u6bd4\u8f83\u6613\u71c3", "solid solids water absorbs absorbent flammable yellow");
        element156 = new BoardCell(156, Color.rgb(222, 181, 36), "", "", "");
        element157 = new BoardCell(157, Color.rgb(201, 161, 23), "", "", "");
        element158 = new BoardCell(158, Color.rgb(186, 149, 22), "", "", "");
        element159 = new BoardCell(159, Color.rgb(173, 137, 14), "", "", "");
        element160 = new BoardCell(160, Color.rgb(157, 125, 12), "", "", "");
        element161 = new BoardCell(161, Color.rgb(222, 137, 36), "", "", "");
        cementElement = new BoardCell(162, Color.rgb(106, 118, 121), "\u6c34\u6ce5",
                "\u7c98\u6027\u6db2\u4f53\uff0c\u786c\u5316\u6210\u6df7\u51dd\u571f", "liquid grey gray wall inert");
        element163 = new BoardCell(163, Color.rgb(97, 108, 110), "", "", "");
        gemElement = new BoardCell(164, Color.rgb(6, 74, 180), "\u84dd\u5b9d\u77f3",
                "\u6bd4\u73bb\u7483\u8fd8\u786c\uff0c\u53ef\u4ee5\u5f53\u955c\u5934\u4f7f\u7528",
                "blue transparent gemstone crystal stone mineral laser focus");
        element165 = new BoardCell(165, Color.rgb(70, 166, 183), "", "", "");
        element166 = new BoardCell(166, Color.rgb(70, 166, 183), "", "", "");
        element167 = new BoardCell(167, Color.rgb(70, 166, 183), "", "", "");
        element168 = new BoardCell(168, Color.rgb(70, 166, 183), "", "", "");
        element169 = new BoardCell(169, Color.rgb(180, 6, 22), "", "", "");
        element170 = new BoardCell(170, Color.rgb(180, 6, 22), "", "", "");
        element171 = new BoardCell(171, Color.rgb(180, 6, 22), "", "", "");
        element172 = new BoardCell(172, Color.rgb(180, 6, 22), "", "", "");
        element173 = new BoardCell(173, Color.rgb(177, 79, 88), "", "", "");
        element174 = new BoardCell(174, Color.rgb(177, 79, 88), "", "", "");
        element175 = new BoardCell(175, Color.rgb(177, 79, 88), "", "", "");
        element176 = new BoardCell(176, Color.rgb(177, 79, 88), "", "", "");
        mirrorElement = new BoardCell(177, Color.rgb(173, 195, 200), "\u955c\u5b50", "\u53cd\u5149\u56fa\u4f53",
                "grey gray solids solid inert building material");
        soapElement = new BoardCell(178, Color.rgb(223, 213, 239), "\u80a5\u7682",
                "\u6db2\u4f53\u5f88\u6ed1\uff0c\u5728\u6c34\u4e2d\u4ea7\u751f\u6ce1\u6ce1",
                "white purple pink liquids bubble bubbles lather");
        element179 = new BoardCell(179, Color.rgb(232, 218, 255), "", "", "");
        element180 = new BoardCell(180, Color.rgb(235, 228, 247), "", "", "");
        element181 = new BoardCell(181, Color.rgb(198, 197, 220), "", "", "");
        element182 = new BoardCell(182, Color.rgb(223, 216, 198), "", "", "");
        ivyElement = new BoardCell(183, Color.rgb(39, 154, 63), "\u5e38\u6625\u85e4",
                "\u722c\u4e0a\u8868\u9762\uff0c\u6709\u70b9\u6613\u71c3",
                "green plant weed organic plants vine forest jungle nature natural burns solid");
        element184 = new BoardCell(184, Color.rgb(10, 172, 155), "", "", "");
        insectElement = new BoardCell(185, Color.rgb(85, 46, 58), "\u866b\u7c7b",
                "\u98de\u5411\u5e76\u5403\u6389\u690d\u7269", "organic nature natural bug bugs life living");
        element186 = new BoardCell(186, Color.rgb(85, 46, 58), "", "", "");
        ironFilingsElement = new BoardCell(187, Color.rgb(61, 64, 69), "\u94c1\u5c51",
                "\u5bb9\u6613\u53d7\u78c1\u6027\u5f71\u54cd",
                "metal grey gray black powder powdery solid solids iron rust rusts rusty");
        magnetNElement = new BoardCell(188, Color.rgb(172, 53, 53), "\u78c1\u94c1 (N)",
                "\u5317\u6781\uff0c\u5438\u5f15\u91d1\u5c5e", "solid solids red attract magnetism magnetic");
        magnetSElement = new BoardCell(189, Color.rgb(53, 98, 172), "\u78c1\u94c1 (S)",
                "\u5357\u6781\uff0c\u6392\u65a5\u91d1\u5c5e", "solid solids blue repel magnetism magnetic");
        element190 = new BoardCell(190, Color.rgb(122, 55, 34), "", "", "");
        // switchOffElement (191) and switchOnElement (192) pass the same name and description and
        // differ only in id, colour and role. Only switchOffElement is listed in entries.
        switchOffElement = new BoardCell(191, Color.rgb(213, 64, 74), "\u5f00\u5173",
                "\u5207\u6362\u6765\u63a7\u5236\u7535\u6d41\u6d41\u52a8",
                "solid solids button electric circuit conductor conducts conductive");
        switchOnElement = new BoardCell(192, Color.rgb(67, 224, 106), "\u5f00\u5173",
                "\u5207\u6362\u6765\u63a7\u5236\u7535\u6d41\u6d41\u52a8",
                "solid solids button electric circuit conductor conducts conductive");
        element193 = new BoardCell(193, Color.rgb(225, 233, 136), "", "", "");
        element194 = new BoardCell(194, Color.rgb(225, 233, 136), "", "", "");
        element195 = new BoardCell(195, Color.rgb(225, 233, 136), "", "", "");
        element196 = new BoardCell(196, Color.rgb(225, 233, 136), "", "", "");
        radElement = new BoardCell(197, Color.rgb(35, 102, 86), "RAD\u8f6c\u6362\u5668",
                "\u4ece\u8f90\u5c04\u4e2d\u4ea7\u751f\u7535\u529b",
                "solid solids green electric circuit radioactive radon uranium decay rtg");
        element198 = new BoardCell(198, Color.rgb(40, 118, 100), "", "", "");
        sporeElement = new BoardCell(199, Color.rgb(158, 135, 103), "\u5b62\u5b50",
                "\u8f7b\u7c89\u672b\uff0c\u957f\u6210\u8611\u83c7",
                "solid solids powdery seed seeds spore mushroom fungi nature natural brown beige organic plant plants burns flammable shroom shrooms");
        element200 = new BoardCell(200, Color.rgb(108, 90, 64), "", "", "");
        element201 = new BoardCell(201, Color.rgb(108, 90, 64), "", "", "");
        element202 = new BoardCell(202, Color.rgb(175, 142, 95), "", "", "");
        // Set after element202 is built, so it matches the highest id among the consecutively
        // numbered cells. It must come before tileColors, whose length it sets, and
        // clonerElement's id 500 lies above it.
        elementCount = 202;
        // Its id 500 leaves a gap of ids 203 through 499. Tables sized from elementCount do not
        // reach it, while colorPalette (501 slots) does.
        clonerElement = new BoardCell(500, Color.rgb(96, 139, 172), "\u514b\u9686\u53d1\u5c04\u5668",
                "\u514b\u9686\u63a5\u89e6\u5b83\u7684\u5143\u7d20",
                "solid solids spawner copier blue volcano amplifier copy reproduce");
        // Gets 202 + 1 = 203 slots, covering ids 0 through 202 but not 500. Every slot starts at
        // 0, which as an ARGB int is fully transparent black.
        tileColors = new int[elementCount + 1];
        // With 501 slots, indices 0 through 500 are valid, so the cloner's id 500 fits, unlike in
        // tileColors.
        colorPalette = new int[501];
        // Holds 202 + 500 + 5 = 707 flags, all false at the start.
        scratchFlags = new boolean[elementCount + 500 + 5];
        // Id -1 matches no cell built above, and its colour is opaque black.
        emptyEntry = new BoardCell(-1, Color.BLACK, "\u6ca1\u6709\u7ed3\u679c...", "", "");
        // The array stores the cell references as they are at this moment, so it must be built
        // after every cell above; otherwise it would hold nulls. Its order differs from the id
        // order, for example concreteElement (id 68) at index 1, steelElement at 2 and
        // waterElement at 3. It includes clonerElement and switchOffElement but no unnamed cells
        // and not switchOnElement.
        entries = new BoardCell[]{emptyElement, concreteElement, steelElement, waterElement, fireElement,
                electricityElement, iceElement, woodElement, plantElement, snowElement, candleElement, plasticElement,
                acidElement, vinegarElement, sodaElement, lavaElement, stoneElement, soilElement, coalElement,
                sandElement, glassElement, uraniumElement, saltElement, potassiumElement, phosphorElement,
                noxiousGasElement, chlorineElement, steamElement, neonElement, radonElement, hydrogenElement,
                propaneElement, oilElement, gasolineElement, nitroglycerinElement, explosiveElement,
                hydrogenBombElement, emPulseElement, fuseElement, steamTurbineElement, batteryElement, pumpElement,
                heaterElement, fireSourceElement, drainElement, crystalElement, gasMembraneElement,
                liquidMembraneElement, blackHoleElement, forceFieldHElement, forceFieldVElement, plagueElement,
                antiMatterElement, plasmaElement, lifeElement, clonerElement, dryIceElement, sulfurElement,
                laserEmitterElement, thermoelectricElement, shutterElement, oscillatorHElement, oscillatorVElement,
                fanElement, sludgeElement, barrierElement, spongeElement, electrodeNegElement, electrodePosElement,
                ivyElement, sporeElement, insectElement, ironFilingsElement, magnetNElement, magnetSElement,
                gemElement, mirrorElement, soapElement, switchOffElement, radElement, cementElement};
        // The position in this array equals the cell id only up to index 25: plasticElement (id
        // 27) sits at index 26, because element26 and element36 are placed after element91.
        // Further down, element119 comes before element117 and element141 before element139.
        // Looking a cell up by id therefore cannot index this array directly.
        catalogElements = new BoardCell[]{emptyElement, waterElement, steelElement, stoneElement, fireElement,
                element5, element6, element7, steamElement, oilElement, electricityElement, acidElement, lavaElement,
                fuseElement, plantElement, blackHoleElement, glassElement, iceElement, neonElement, propaneElement,
                nitroglycerinElement, potassiumElement, uraniumElement, batteryElement, gasolineElement,
                explosiveElement, plasticElement, pumpElement, element29, snowElement, element31, woodElement,
                lifeElement, crystalElement, antiMatterElement, element37, element38, element39, element40, element41,
                element42, element43, element44, plagueElement, element46, element47, element48, element49,
                fireSourceElement, element51, hydrogenElement, element53, gasMembraneElement, liquidMembraneElement,
                soilElement, element57, radonElement, vinegarElement, sodaElement, element61, element62,
                heaterElement, element64, element65, steamTurbineElement, element67, concreteElement, element69,
                element70, element71, chlorineElement, element73, element74, saltElement, element76, plasmaElement,
                element78, candleElement, element80, element81, element82, element83, hydrogenBombElement, element85, element86,
                drainElement, element88, element89, element90, element91, element26, element36, emPulseElement,
                phosphorElement, element94, sandElement, coalElement, element97, forceFieldHElement, element99,
                element100, element101, element102, noxiousGasElement, element104, element105, element106,
                element107, element108, element109, element110, element111, dryIceElement, element113, element114,
                sulfurElement, element116, element119, element117, element118, laserEmitterElement, element122,
                element123, element124, element125, element126, element127, element128, element129, element130,
                thermoelectricElement, element131, oscillatorHElement, element133, shutterElement, element135,
                oscillatorVElement, element137, forceFieldVElement, element141, element140, element139, fanElement,
                sludgeElement, element144, element145, element146, element147, barrierElement, element149,
                electrodeNegElement, element151, element152, electrodePosElement, element154, spongeElement,
                element156, element157, element158, element159, element160, element161, cementElement, element163,
                gemElement, element165, element166, element167, element168, element169, element170, element171,
                element172, element173, element174, element175, element176, mirrorElement, soapElement, element179,
                element180, element181, element182, ivyElement, element184, element186, insectElement,
                ironFilingsElement, magnetNElement, magnetSElement, element190, switchOffElement, switchOnElement,
                element193, element194, radElement, element198, element195, element196, sporeElement, element200,
                element201, element202, clonerElement};
        // Holds 1. In entries, index 1 is concreteElement.
        startElementIndex = 1;
        // Its length follows entries.length, so it must be built after entries. Every slot starts
        // null until filled.
        elementsByIndex = new BoardCell[entries.length];
        // Each value is a BoardCell id from above; for example 68 is concreteElement, 2 is
        // steelElement and 500 is clonerElement. Because 500 is present, any table indexed by
        // these ids needs at least 501 slots, as colorPalette has and tileColors (203) does not.
        reactionSeedIds = new int[]{68, 2, 88, 89, 91, 90, 16, 27, 15, 32, 79, 3, 25, 66, 67, 50, 63, 64, 87, 55, 54,
                500, 120, 122, 121, 131, 150, 152, 153, 154, 142, 163, 164, 165, 166, 167, 168, 177, 187, 188, 189, 191,
                192, 193, 194, 195, 196, 197, 198};
        // Not in ascending order (60 is followed by 31, and 113 by 24), so a binary search over it
        // would miss ids. Membership needs a linear scan.
        ignitionIds = new int[]{1, 4, 5, 6, 7, 8, 9, 11, 18, 19, 20, 44, 45, 46, 47, 48, 51, 52, 56, 59, 60, 31, 70, 72,
                73, 75, 76, 80, 93, 94, 95, 103, 36, 108, 110, 111, 113, 24, 30, 58, 147, 178, 186, 199};
        // Every id here also appears in ignitionIds, so this list is a subset of that one.
        meltIds = new int[]{4, 5, 8, 18, 19, 52, 31, 70, 72, 103, 113, 30, 58, 147, 186, 199};
        // Includes 500, the cloner's id, and 202, the highest consecutive id. The same range rule
        // applies as for reactionSeedIds.
        coolIds = new int[]{68, 2, 88, 89, 90, 91, 3, 14, 15, 16, 17, 21, 22, 23, 25, 27, 28, 29, 34, 35, 13, 43, 50,
                55, 63, 64, 32, 78, 79, 84, 85, 86, 87, 92, 96, 112, 115, 120, 122, 121, 131, 134, 500, 143, 144, 12,
                148, 150, 152, 153, 154, 135, 136, 132, 133, 162, 163, 164, 165, 166, 167, 168, 177, 183, 184, 188, 189,
                191, 192, 193, 194, 196, 195, 197, 198, 202};
        dissolveIds = new int[]{8, 18, 19, 31, 70, 147, 52, 58, 72, 103, 111, 123, 135, 138, 140, 141, 171};
        // Like the other id lists, these values refer to the cell ids above; for example 1 is
        // waterElement and 187 is ironFilingsElement. The order is again not ascending (80 is
        // followed by 36).
        corrodeIds = new int[]{1, 3, 9, 11, 12, 20, 21, 22, 24, 30, 45, 46, 47, 48, 49, 51, 56, 57, 59, 60, 71, 73, 75,
                76, 80, 36, 93, 94, 95, 96, 97, 117, 124, 136, 138, 140, 141, 143, 144, 146, 162, 163, 172, 104, 106,
                108, 110, 115, 116, 119, 178, 187, 199};
        // Both arrays have six entries and pair up by index. In the first three pairs the A id is
        // one higher than the B id (133/132, 126/125, 170/169), and in the last three the ids are
        // identical (98, 100, 101).
        shiftIdsA = new int[]{133, 126, 170, 98, 100, 101};
        shiftIdsB = new int[]{132, 125, 169, 98, 100, 101};
        // All four ids also appear in dissolveIds.
        solventIds = new int[]{8, 31, 70, 147};
        // Includes 199 (sporeElement) and 202, the highest consecutive id. Like ignitionIds, it is
        // not sorted.
        burnIds = new int[]{1, 95, 9, 13, 14, 17, 19, 20, 22, 24, 25, 30, 32, 45, 46, 47, 48, 49, 52, 59, 73, 76, 79,
                84, 85, 36, 92, 96, 117, 104, 106, 108, 110, 112, 115, 116, 146, 199, 202};
        // Lists both switch ids, 191 and 192, as well as steelElement (2) and the two electrode
        // ids 150 and 153.
        conductIds = new int[]{2, 88, 89, 90, 91, 16, 27, 28, 32, 34, 63, 66, 68, 79, 84, 85, 86, 87, 92, 121, 134, 150,
                152, 153, 164, 168, 177, 188, 189, 191, 192, 197};
        // Both fields point at the same waterElement object, so a change to that cell's contents
        // shows through either one. Assigning a new cell to one field does not change the other.
        altBrush = waterElement;
        brush = waterElement;
    }


	/*
	 * Keeps the static state of a tile board game, loads boards from fetched text, keeps a circular
	 * history of board snapshots and draws tiles and a labelled bottom bar onto the shared Graphics.
	 * initGame has to run first: it picks a layout, sizes and clears the history arrays, then loads
	 * data and checks the daily reset. loadLevels fills previews, previewNames and boardDescs through
	 * parseBoard and firstToken, which share the static tokens array. advanceHistory copies one
	 * history slot into board and marks changed cells. drawCell also updates the brush and highlight
	 * state from the current touch.
	 */


   public BoardBase(GameHost host) {
      super(host);
   }

   /**
    * Writes the label and then "|" plus each value in row order, which is the layout
    * parseBoard reads; for a 2x2 board holding 1,2,3,4 and the label "x" the result is
    * "x|1|2|3|4".
    */
   private static String encodeBoard(int[][] grid, String label) {
      String encoded = label;

      for(int y = 0; y < gridCells; ++y) {
         for(int x = 0; x < gridCells; ++x) {
            encoded = encoded + "|" + grid[y][x];
         }
      }

      return encoded;
   }

   private void loadLevels(int lineCount, int fromEnd) {
      // Lines are stored in reverse order, and lines of three characters or fewer are dropped.
      String[] lines = this.boardModel.fetchData(lineCount, fromEnd).split("\n");
      String[] kept = new String[10];
      int i = lines.length - 1;

      int keptCount;
      int[][] parsed;
      String info;
      int col;
      // lines are taken from the last one backwards, short lines are skipped
      for(keptCount = 0; i >= 0; --i) {
         info = lines[i];
         if(info.length() > 3) {
            kept[keptCount] = info;
            ++keptCount;
         }
      }

      int n;
      for(n = 0; n < keptCount; ++n) {
         // firstToken has to be read straight after parseBoard, because the next parse replaces
         // the shared tokens array.
         parsed = this.parseBoard(kept[n]);
         info = firstToken();

         for(i = 0; i < gridCells; ++i) {
            for(col = 0; col < gridCells; ++col) {
               previews[n][i][col] = parsed[i][col];
            }
         }

         // the first field holds the label and the description, split by "^^"
         try {
            previewNames[n] = TextUtils.truncateLabel(info.split("\\^\\^")[0]);
            // With no "^^" in the field, index 1 throws and the catch uses the whole field as the
            // label with an empty description.
            boardDescs[n] = info.split("\\^\\^")[1];
         } catch (Exception e) {
            previewNames[n] = TextUtils.truncateLabel(info);
            boardDescs[n] = "";
         }
      }

      // Slots that got no board up to savesPerPage are zeroed so that boards from an earlier load do
      // not remain.
      if(keptCount < savesPerPage) {
         for(n = keptCount; n < savesPerPage; ++n) {
            for(i = 0; i < gridCells; ++i) {
               for(col = 0; col < gridCells; ++col) {
                  previews[n][i][col] = 0;
               }
            }

            previewNames[n] = "";
            boardDescs[n] = "";
         }
      }

   }

   /**
    * Draws one tile clipped to the visible board band, then its label, then either the touch
    * highlight or a darkening shade near the edges.
    */
   private void drawCell(BoardCell e, int x, int y) {
      // While the switches are on, the switch is drawn as switchOnElement.
      if(e == switchOffElement && switchesOn) {
         e = switchOnElement;
      }

      if(e == blackHoleElement) {
         if(tileHeight + y > screenHeight) {
            canvas.fillRect(x, y, tileWidth, screenHeight - y, glassElement.color);
         } else if(y < searchBarHeight - cellPad) {
            canvas.fillRect(x, searchBarHeight - cellPad, tileWidth, tileHeight - (searchBarHeight - cellPad - y), glassElement.color);
         } else {
            canvas.fillRect(x, y, tileWidth, tileHeight, glassElement.color);
         }
      } else if(tileHeight + y > screenHeight) {
         canvas.fillRect(x, y, tileWidth, screenHeight - y, e.color);
      } else if(y < searchBarHeight - cellPad) {
         canvas.fillRect(x, searchBarHeight - cellPad, tileWidth, tileHeight - (searchBarHeight - cellPad - y), e.color);
      } else {
         canvas.fillRect(x, y, tileWidth, tileHeight, e.color);
      }

      canvas.drawText(e.name, tileWidth / 2 + x, tileHeight + y - labelOffset, paint);
      // A touch within glowMargin of the tile, below searchBarHeight, with no menu, redraw or drag lock
      // active, makes this element the brush and starts a new highlight if none is running.
      if(touchActive && !wasTouching && !touchConsumed && dragLock == 0 && touchX >= x - glowMargin && touchX <= tileWidth + x + glowMargin && touchY >= y - glowMargin && touchY <= tileHeight + y + glowMargin && touchY > searchBarHeight && e != emptyEntry) {
         if(highlightAlpha <= 0) {
            highlightX = x;
            highlightY = y;
            highlightAlpha = 1;
            highlightStep = 1;
         }

         altBrush = e;
      }

      if(e == altBrush && highlightAlpha > 0) {
         // The white overlay's alpha rises from 42 at step 1 to 80 at step 20, then stays at 84.
         if(highlightAlpha <= 20) {
            canvas.fillRect(x, y, tileWidth, tileHeight, Color.argb(highlightAlpha * 2 + 40, 255, 255, 255));
         } else {
            canvas.fillRect(x, y, tileWidth, tileHeight, Color.argb(84, 255, 255, 255));
         }
      } else if(tileHeight + y > screenHeight) {
         // Tiles running past the bottom get darker the further they stick out; an overhang of 20
         // with fadeStep 4 gives alpha 25.
         canvas.fillRect(x - 1, y - 1, tileWidth + 2, screenHeight - y + 2, Color.argb((int)Math.floor((tileHeight + y - screenHeight) / fadeStep) * 5, 0, 0, 0));
      } else {
         int shade;
         if(y < searchBarHeight - cellPad) {
            shade = (int)Math.floor((searchBarHeight - y) / fadeStep) * 5;
            canvas.fillRect(x - 1, searchBarHeight - cellPad, tileWidth + 2, tileHeight + 2 - (searchBarHeight - cellPad - y), Color.argb(shade, 0, 0, 0));
         }
      }

   }

   /**
    * Draws a centred grey label on the bottom bar and can also draw the bar, its oval outline and
    * a progress fill behind it.
    */
   private void drawLabel(String label, double alpha, boolean showGlow, double progress) {
      int textShade = (int)(240.0D * alpha);
      this.paint.setColor(Color.rgb(textShade, textShade, textShade));
      this.fontMetrics = this.paint.getFontMetrics();
      // Centres the text vertically on the line screenHeight - (nextIconHeight / 2 + bottomBarHeight),
      // with ascent and descent taken from the current paint.
      int textY = (int)((screenHeight - (nextIconHeight / 2 + bottomBarHeight)) + -(this.fontMetrics.ascent + this.fontMetrics.descent) / 2.0F);
      if(showGlow) {
         int barShade = (int)(16.0D * alpha);
         // At alpha 1 the bar is grey 16, its outline 48 and the progress fill 32, and the fill
         // covers barWidth times progress; at 0.5 progress that is half the bar.
         int outlineShade = barShade * 3;
         int barCenterY = screenHeight - (nextIconHeight / 2 + bottomBarHeight);
         canvas.fillRect(centerX - barWidth / 2, barCenterY - barHeight / 2, barWidth, barHeight, Color.rgb(barShade, barShade, barShade));
         canvas.strokeRect(centerX - barWidth / 2, barCenterY - barHeight / 2, barWidth, barHeight, Color.rgb(outlineShade, outlineShade, outlineShade), outlineWidth);
         if(progress > 0.0D) {
            barShade *= 2;
            canvas.fillRect(centerX - barWidth / 2, barCenterY - barHeight / 2, (int)(barWidth * progress), barHeight, Color.rgb(barShade, barShade, barShade));
         }
      }

      canvas.drawText(label, centerX, textY, this.paint);
   }

   /**
    * True only when every cell of the gridCells square is zero.
    */
   private static boolean isBoardEmpty(int[][] grid) {
      for(int y = 0; y < gridCells; ++y) {
         for(int x = 0; x < gridCells; ++x) {
            if(grid[y][x] != 0) {
               return false;
            }
         }
      }

      return true;
   }

   /**
    * Only history slot 0 of each cell is checked.
    */
   private static boolean isHistoryEmpty(int[][][] grids) {
      for(int y = 0; y < gridCells; ++y) {
         for(int x = 0; x < gridCells; ++x) {
            if(grids[y][x][0] != 0) {
               return false;
            }
         }
      }

      return true;
   }

   /**
    * Token 0 holds the label field, and tokens 1 to gridCells squared fill the board in row order:
    * x counts rows and goes up every gridCells tokens, while y is the column.
    */
   private int[][] parseBoard(String line) {
      int[][] parsed = new int[gridCells][gridCells];

      try {
         tokens = line.split("\\|");
         int x = -1;

         for(int n = 1; n < gridCells * gridCells + 1; ++n) {
            int y = (n - 1) % gridCells;
            if(y == 0) {
               ++x;
            }

            // Missing tokens leave their cells at 0, so a short line gives a board that is only
            // partly filled.
            if(x < gridCells && y < gridCells && x >= 0 && y >= 0 && tokens.length > n) {
               int value = IntParser.parseInt(tokens[n]);
               // values of 1000 and up are shifted down by 500
               if(value >= 1000) {
                  // For example 1200 becomes 700, while 999 stays as it is.
                  value -= 500;
               }

               parsed[x][y] = value;
            }
         }

         return parsed;
      } catch (Exception e) {
         // Any parse failure reports an error and returns an all-zero board in place of a partial
         // one.
         game.showLoadErrorDialog();

         for(int y = 0; y < gridCells; ++y) {
            for(int x = 0; x < gridCells; ++x) {
               parsed[y][x] = 0;
            }
         }
      }

      return parsed;
   }

   /**
    * Gives every element index a tile colour made of 40 percent of the element's colour plus a
    * fixed blue-grey base; a red channel of 200 becomes 80 + 72 = 152. Entry 0 is skipped, and if
    * two elements share an index the later one wins.
    */
   private static void buildTileColors() {
      for(int index = 1; index < catalogElements.length; ++index) {
         for(int n = 1; n < catalogElements.length; ++n) {
            if(catalogElements[n].id == index) {
               tileColors[index] = Color.rgb((int)(Color.red(catalogElements[n].color) * 0.4D + 72.0D), (int)(Color.green(catalogElements[n].color) * 0.4D + 105.0D), (int)(Color.blue(catalogElements[n].color) * 0.4D + 129.0D));
            }
         }
      }

   }

   /**
    * Sets the first cell of the first eight boards to -10, switches shareState to 6 and reverses
    * direction.
    */
   public static void closeShareOverlay() {
      touchConsumed = true;
      direction = -1;
      shareState = 6;

      for(int slot = 0; slot < 8; ++slot) {
         previews[slot][0][0] = -10;
      }

      boardDirty = true;
   }

   /**
    * Steps the history back by one slot, wrapping from 0 to the last slot, and copies that
    * snapshot into board. It only does so while a touch is active or the view is not frozen.
    */
   public static void advanceHistory() {
      BoardRules.updateCounts();
      if(touchActive || !rewindFlag) {
         paused = true;
         if(historyIndex > 0) {
            --historyIndex;
         } else {
            historyIndex = historyLength - 1;
         }

         for(int row = 0; row < gridCells; ++row) {
            for(int col = 0; col < gridCells; ++col) {
               board[row][col] = boardHistory[row][col][historyIndex];
               if(historyIndex > 0) {
                  // A cell blinks when it was dirty in this slot or in the slot before it;
                  // blinking cells are shown as 148.
                  blinkMask[row][col] = dirtyHistory[row][col][historyIndex] || dirtyHistory[row][col][historyIndex - 1];
               } else {
                  blinkMask[row][col] = dirtyHistory[row][col][historyIndex];
               }

               if(blinkMask[row][col]) {
                  board[row][col] = 148;
                  boardChanged = true;
               }
            }
         }

         // Freezing happens only on a touch inside the slider area after 10 to 19 idle frames,
         // with no press or drag and bannerTimer at 0; once frozen, this stays true until the other
         // branch clears it.
         if(rewindFlag || rewindState >= 10 && rewindState < 20 && touchActive && bannerTimer == 0 && touchX > centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset && touchX < centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset + sliderLength && touchY > toolRowY + buttonHeight && touchY < toolRowY + buttonHeight + toolRowHeight && elementMenuState == 0 && achievementsState == 0) {
            rewindAnim = 18;
            rewindFlag = true;
         } else {
            ++rewindState;
         }

      } else {
         // Reached only when there is no touch and the view is frozen: it unfreezes, and
         // pausedBeforeRewind turns music on for this one call.
         rewindState = 0;
         rewindAnim = 20;
         if(pausedBeforeRewind) {
            paused = true;
            pausedBeforeRewind = false;
         } else {
            paused = false;
         }

         rewindFlag = false;
      }
   }

   static void loadTileKinds() {
      for(BoardCell e : catalogElements) {
         colorPalette[e.id] = e.color;
      }

   }

   private void initGame() {
      String vmVersion = System.getProperty("java.vm.version");
      // True only when java.vm.version starts with "2".
      artRuntime = vmVersion != null && vmVersion.startsWith("2");
      game.clearLastKey();
      game.setKeyCapture(false);
      BoardRules.resetBoard(false);
      buildTileColors();
      loadTileKinds();
      Images.boltImage.dispose();
      Images.splashMaskImage.dispose();
      this.paint.getFontMetrics(this.fontMetrics);
      // deviceClass has to be known before the sprites and the history depth are chosen.
      deviceClass = LayoutSelector.getLayout(screenWidth, screenHeight);
      if(deviceClass != 5) {
         Images.webImage.dispose();
         Images.webPressedImage.dispose();
      }

      if(bannerTimer == 0) {
         Images.tutorialImage.dispose();
      }

      historyLength = 750;
      // history depth follows the device class and the memory class
      int memoryClass = game.getMemoryClass();
      // Class 5 or at most 16 gives 350 slots, class 4 or at most 24 gives 500, 96 to 191 gives
      // 1000, 192 and up gives 2000, and anything else keeps 750; for example class 3 with 128
      // gives 1000.
      if(deviceClass != 5 && memoryClass > 16) {
         if(deviceClass != 4 && memoryClass > 24) {
            if(memoryClass >= 96 && memoryClass < 192) {
               historyLength = 1000;
            } else if(memoryClass >= 192) {
               historyLength = 2000;
            }
         } else {
            historyLength = 500;
         }
      } else {
         historyLength = 350;
      }

      try {
         boardHistory = new int[gridCells + 1][gridCells + 1][historyLength];
         dirtyHistory = new boolean[gridCells + 3][gridCells + 3][historyLength];
      } catch (OutOfMemoryError e) {
         try {
            historyLength = 750;
            boardHistory = new int[gridCells + 1][gridCells + 1][historyLength];
            dirtyHistory = new boolean[gridCells + 3][gridCells + 3][historyLength];
         } catch (OutOfMemoryError e2) {
            historyLength = 350;
            boardHistory = new int[gridCells + 1][gridCells + 1][historyLength];
            dirtyHistory = new boolean[gridCells + 3][gridCells + 3][historyLength];
         }
      }

      this.paint.setTypeface(this.typeface);
      this.paint.setAntiAlias(true);
      // cellSize is the number of whole cells across the screen, and boardOffsetX centres what is
      // left over; a width of 1000 with visibleCells 54 gives 18 cells, 972 pixels and an offset of
      // 14.
      cellSize = screenWidth / visibleCells;
      boardAreaHeight = visibleCells * cellSize;
      cellMask = visibleCells - 1;
      cellStride = cellSize + 2;
      boardOffsetX = (screenWidth % visibleCells) / 2;

      for(int row = 0; row < gridCells; ++row) {
         for(int col = 0; col < gridCells; ++col) {
            board[row][col] = 0;
            lifeNeighbours[row][col] = 0;
            crystalNeighbours[row][col] = 0;

            // The history is cleared only after its arrays have been allocated with the final
            // historyLength.
            for(int n = 0; n < historyLength; ++n) {
               boardHistory[row][col][n] = 0;
               dirtyHistory[row][col][n] = false;
            }
         }
      }

      this.loadData();
      if(bannerDismissCount > 0) {
         bannerTimer = 0;
      }

      LayoutSelector.applyLayoutSizes();
      // Share of the catalog that is loaded, capped at 100.
      int percent = (int)((double)unlockedCount / levelList.length * 100.0D);
      if(percent >= 100) {
         percent = 100;
      }

      if(loadStage < 5) {
         ++loadStage;
      }

      // Stage 5, or stages 3 to 5 with more than 70 percent loaded, moves to stage 9 and fires the
      // milestone, but only when bannerDismissCount is above zero.
      if(loadStage == 5 || loadStage > 2 && loadStage < 6 && percent > 70) {
         if(bannerDismissCount > 0) {
            loadStage = 9;
            game.showRateDialog();
         }
      }

      // Names shorter than three characters are replaced by the default name.
      if(playerName.equals("") || playerName.length() < 3) {
         playerName = game.getDeviceTag();
      }

      checkDailyReset();
      // Uses boardAreaHeight, so it has to come after the cell size has been worked out.
      shakeOffset = screenHeight - boardAreaHeight;
   }

   /**
    * Each cell holding 155 becomes 0 with a 1 in 10 chance, 157 with a 4 in 10 chance (rand 1 to
    * 4) and 156 otherwise.
    */
   private static void rollRandomTiles() {
      for(int y = 0; y < gridCells; ++y) {
         for(int x = 0; x < gridCells; ++x) {
            if(board[y][x] == 155) {
               int rand = rng.nextInt(10);
               if(rand == 0) {
                  board[y][x] = 0;
               } else if(rand <= 4) {
                  board[y][x] = 157;
               } else {
                  board[y][x] = 156;
               }
            }
         }
      }

   }

   private static void checkDailyReset() {
      // Formatting and parsing today's date gives the start of the current day, so every moment of
      // one day yields the same string.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      String today = "";

      try {
         today = String.valueOf(sdf.parse(sdf.format(new Date())));
      } catch (ParseException e) {
      }

      // A new day clears the daily count and entries and records the day.
      if(!today.equals(lastDate)) {
         lastDate = today;
         dailyCount = 0;
         dailyEntries.clear();
      }

   }

   private static String firstToken() {
      return tokens[0];
   }

   private void countLoaded() {
      unlockedCount = 0;

      for(int i = 0; i < levelStates.length; ++i) {
         // Counts the levels that have content and are not the shared blank tile.
         if(levelStates[i].value > 0 && levelStates[i] != shareMenuLevel) {
            ++unlockedCount;
         }
      }

   }


	/*
	 * Renders a board-based scene: a grid of integer cell codes drawn as coloured columns with tinted
	 * mark overlays, shadow overlays and full-board flashes, plus a top banner and a bottom label
	 * strip that fade in and out on frame counters. Nearly all state is static and shared, so
	 * drawBoard, paintBrush and filterEntries read the same board, scroll position and cell size that
	 * touch handling sets. Banners and labels keep a timer that another caller starts at 1, and each
	 * draw call advances it by a frame. Only one banner and one label run at a time, held by
	 * activeBanner and activeButton until their timer ends. paintBrush turns a screen-space stroke
	 * into cell writes through BoardRules, and filterEntries builds the search result list in
	 * elementsByIndex.
	 */
	/**
	 * Board, view and animation state is static, so the static helpers paintBrush and filterEntries
	 * can reach it without an instance, while drawing goes through the per-instance canvas and paint.
	 */
//the paint brush tile type
	
	/**
	 * A banner's timer runs 1 to 160: frames 1-14 fade in, 15-145 hold, 146-159 fade out. The loop
	 * draws the first running banner the lock allows and stops, so at most one loop banner appears
	 * per frame; completeBanner is then handled on its own.
	 */
	private void drawBanners(){
		for(int i=0; i<levelStates.length; i++){
			//only a started banner is shown, and only while no other one is
			if(levelStates[i].value>0 && levelStates[i].value<160 && (activeBanner == null || activeBanner == levelStates[i])) {
				if(levelStates[i] != shareMenuLevel || frameCounter%2 == 0)//slow down blank tile a little bit
					levelStates[i].value++;//increment animation
				activeBanner = levelStates[i];//the active banner is set to this one
				if(levelStates[i].value == 160) { //done animating the banner
					activeBanner = null;
					// The cast truncates, so 6 of 7 parts gives 85.7 and then 85, and
					// completeBanner only starts once unlockedCount reaches levelList.length, and
					// only if it is not already running.
					if((int)(((double)unlockedCount/levelList.length)*100) >= 100)
						if(completeBanner.value == 0) {
							completeBanner.value=1;
						}
				}
				// Runs on each frame the timer reads 2: one frame for most banners, but shareMenuLevel
				// advances on even frames only and can stay at 2 for two frames.
				if(levelStates[i].value ==2)
					countLoaded();
				if(levelStates[i].value < 15) {//fade in with opacity
					// Backdrop alpha is timer*9, reaching 126 at frame 14, then holds at 135 and
					// falls by 9 a frame after 145, down to 9 at frame 159.
					canvas.fillRect(0, 0,screenWidth+2,(cellPad*2)+labelHeight, Color.argb(levelStates[i].value*9,0,0,0));
				}else if(levelStates[i].value > 145) //fade out
					canvas.fillRect(0, 0,screenWidth+2,labelHeight+(cellPad*2), Color.argb(135-((levelStates[i].value-145)*9),0,0,0));
				else //keep same opacity as before
					canvas.fillRect(0, 0,screenWidth+2,(cellPad*2)+labelHeight, Color.argb(135,0,0,0));
				
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(bannerTextSize);
				if(levelStates[i].value<15){
					paint.setColor(Color.argb(levelStates[i].value*16,255,255,255));//increase opacity and slide down
					// The baseline starts 14 pixels above its resting place at timer 1 and drops
					// one pixel a frame, while text alpha rises by 16 to 224.
					canvas.drawText(levelStates[i].title, centerX,cellPad+labelHeight-(labelHeight/3)-15+levelStates[i].value, paint);
				}
				else if(levelStates[i].value>145){
					paint.setColor(Color.argb(240-((levelStates[i].value-145)*16),255,255,255));//fade out
					// During fade out the text rises one pixel a frame and its alpha falls from
					// 240 by 16, down to 16 at frame 159.
					canvas.drawText(levelStates[i].title, centerX,cellPad+labelHeight-(labelHeight/3)-(levelStates[i].value-145), paint);
				}
				else {
					paint.setColor(Color.argb(240,255,255,255));
					canvas.drawText(levelStates[i].title, centerX,cellPad+labelHeight-(labelHeight/3), paint);
				}
				// Leaving the loop here keeps a later banner from drawing over this one in the
				// same frame.
				break;//stop drawing
			}
		}
	
		// completeBanner runs only when the lock is free or already its own, always at half speed,
		// and uses the same fade curve as the loop banners.
		if((activeBanner == null || activeBanner == completeBanner) && completeBanner.value > 0 && completeBanner.value< 160) {
			if(frameCounter%2== 0) //slow that down a tad
				completeBanner.value++;//increment animation
			activeBanner = completeBanner;//the active banner is set to this one
			if(completeBanner.value == 160){ //done animating the banner
				activeBanner = null;
			}
			if(completeBanner.value<15) {//fade in with opacity
				canvas.fillRect(0, 0,screenWidth+2,(cellPad*2)+labelHeight, Color.argb(completeBanner.value*9,0,0,0));
			}else if(completeBanner.value>145) {//fade out
				canvas.fillRect(0, 0,screenWidth+2,labelHeight+(cellPad*2), Color.argb(135-((completeBanner.value-145)*9),0,0,0));
			}else{ //keep same opacity as before
				canvas.fillRect(0, 0,screenWidth+2,(cellPad*2)+labelHeight, Color.argb(135,0,0,0));
			}
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(bannerTextSize);
			if(completeBanner.value<15){
				paint.setColor(Color.argb(completeBanner.value*16,255,255,255));//increase opacity and slide down
				canvas.drawText(completeBanner.title, centerX,cellPad+labelHeight-(labelHeight/3)-15+completeBanner.value, paint);
			}
			else if(completeBanner.value>145){
				paint.setColor(Color.argb(240-((completeBanner.value-145)*16),255,255,255));//fade out
				canvas.drawText(completeBanner.title, centerX,cellPad+labelHeight-(labelHeight/3)-(completeBanner.value-145), paint);
			}
			else {
				paint.setColor(Color.argb(240,255,255,255));
				canvas.drawText(completeBanner.title, centerX,cellPad+labelHeight-(labelHeight/3), paint);
			}
		
		}
	}
	/**
	 * Same scheme as drawBanners, using each menu item's score as a 1 to 65 timer and activeButton
	 * as the lock. A scanned item whose score has reached 65 or more is reset to 0 so it can start
	 * again.
	 */
	private void drawSideLabels(){
		for(int i=0; i<menuItems.length; i++){
			//only a started label is shown, and only while no other one is
			 if(menuItems[i].score>0 && menuItems[i].score<65  && (activeButton == null || activeButton == menuItems[i])) {
				 // Items with flag set advance only on even frames, taking about twice as long.
				 if(menuItems[i].validScore == false || frameCounter%2 == 0)//flagged labels animate at half speed
					 menuItems[i].score++;//increment animation
				 activeButton = menuItems[i];//the active label is set to this one
					if(menuItems[i].score == 65) { //done animating the label
						activeButton = null;
					}
					if(menuItems[i].score < 10) {//fade in with opacity
						// The strip's top is boardAreaHeight-cellPad*4-labelHeight and its height is
						// cellPad*4+labelHeight, so it ends at boardAreaHeight. Alpha goes score*14 up
						// to 126, holds at 140, then drops by 14 a frame after 55.
						canvas.fillRect(0, boardAreaHeight-(cellPad*3)-labelHeight-cellPad,screenWidth+4,(cellPad*3)+labelHeight+cellPad, Color.argb(menuItems[i].score*14,0,0,0));
					}else if(menuItems[i].score > 55) //fade out
						canvas.fillRect(0, boardAreaHeight-(cellPad*3)-labelHeight-cellPad,screenWidth+4,labelHeight+(cellPad*3)+cellPad, Color.argb(140-((menuItems[i].score-55)*14),0,0,0));
					else //keep same opacity as before
						canvas.fillRect(0, boardAreaHeight-(cellPad*3)-labelHeight-cellPad,screenWidth+4,(cellPad*3)+labelHeight+cellPad, Color.argb(140,0,0,0));
					
					paint.setTextSize(sideTextSize);
					paint.setTextAlign(Paint.Align.CENTER);
					if(menuItems[i].score<15){
						paint.setColor(Color.argb(menuItems[i].score*16,255,255,255));//increase opacity
						// Text sits on a baseline cellPad*3 above the bottom of the strip; its
						// alpha rises by 16 for scores under 15 and falls from 240 by 16 after 50.
						canvas.drawText(menuItems[i].user, centerX,boardAreaHeight-(cellPad*3), paint);
					}
					else if(menuItems[i].score>50){
						paint.setColor(Color.argb(240-((menuItems[i].score-50)*16),255,255,255));//fade out
						canvas.drawText(menuItems[i].user, centerX,boardAreaHeight-(cellPad*3), paint);
					}
					else {
						paint.setColor(Color.argb(240,255,255,255));
						canvas.drawText(menuItems[i].user, centerX,boardAreaHeight-(cellPad*3), paint);
					}
					break;//stop drawing
			}else if(menuItems[i].score>=65)
				menuItems[i].score =0;
		}

	}
	
	/**
	 * The stroke runs in screen pixels from (prevTouchX,prevTouchY) to (touchX,touchY). Its step count is
	 * the longer axis distance divided by brushSize, and points are sampled every cellSize/3
	 * steps. Each point is matched to a visible cell and painted through BoardRules.paintBrush.
	 */
	private static void paintBrush(){//paints along the stroke from the start to the touch point
		int brushId =0;
		// The visible range is capped at gridCells so the cell scan never goes past the board's
		// columns or rows.
		int maxX = visibleCells+scrollX,maxY=visibleCells+scrollY;
		if(maxX>gridCells)
			maxX=gridCells;
		if(maxY>gridCells)
			maxY=gridCells;
		double totalsteps = 1, xinc, yinc;
		double delx = touchX - prevTouchX;
		double dely = touchY - prevTouchY;
		
		// When both deltas are equal, diagonal or zero, neither branch runs and totalsteps stays
		// 1, so the single sample at stepPos=0 paints only the start point.
		if(Math.abs(touchX - prevTouchX) > Math.abs(touchY - prevTouchY))
		 {
		  totalsteps = (double)Math.abs(touchX - prevTouchX)/ brushSize ;
		 }
		else if(Math.abs(touchX - prevTouchX) < Math.abs(touchY - prevTouchY))
		 {
		  totalsteps = (double)Math.abs(touchY - prevTouchY)/ brushSize ;
		 }
		// Example: start (0,0), touch (40,10), brushSize 2 gives totalsteps 20, xinc 2 and yinc
		// 0.5; with stepping 3 the samples fall at (0,0), (6,1), (12,3) and on to (36,9).
		xinc = delx/totalsteps;
		yinc = dely/totalsteps;
		int pointX;
		int pointY;
		// Integer division happens before the widening, so a cellSize of 10 gives a step of 3.0,
		// not 3.33.
		double stepping = cellSize/3;
		
		// The choice between sludgeElement and element144 is made once per call, so a whole stroke segment
		// uses one type.
		if(altBrush == sludgeElement)//random choosing between two shape items
		{
			if(rng.nextInt(2) == 1){
				brushId = sludgeElement.id;
			}
			else{
				brushId = element144.id;
			}
		}
		else
			brushId = altBrush.id;
		
		for(double stepPos = .0;stepPos<totalsteps;stepPos+=stepping){ //step along the stroke
				pointX = (int)(prevTouchX+(xinc*stepPos));
			pointY = (int)(prevTouchY+(yinc*stepPos));


		for( int i=scrollX; i<maxX;i++){
			int leftX = ((i-scrollX)*cellSize)+boardOffsetX;
			int rightX = leftX+cellSize;
			for(int j=scrollY; j<maxY;j++){
				// Both cell edges are inclusive, so a point lying exactly on a shared edge matches
				// two neighbouring cells and both get painted.
				if(pointX>=leftX && pointX<=rightX){//on the right column
				if(pointY>=(j-scrollY)*cellSize && pointY<=(j-scrollY)*cellSize+cellSize){//on the right row

					BoardRules.paintBrush(brushId,i,j,brushSize);
		
				}
			}
			}
		}
		}
		  // Only eraser strokes trigger rollRandomTiles after painting.
		  if(altBrush == spongeElement)
		  		rollRandomTiles();
	}
	
	/**
	 * The match is a case-insensitive substring search. The second pass takes only entries whose
	 * name did not match, so no entry is listed twice. elementsByIndex must hold at least
	 * entries.length slots, and always at least one.
	 */
	private static void filterEntries(){//name matches come first, then author or tag matches
		resultCount =0;
		for(int i=0; i<entries.length; i++){
			if(searchQuery!="" &&	entries[i].name != "" && entries[i].name.toLowerCase().contains(searchQuery.toLowerCase())){
			elementsByIndex[resultCount]= entries[i];
			resultCount++;
			}
		}
		for(int i=0; i<entries.length; i++){
			if(searchQuery!="" && (entries[i].name=="" || entries[i].name.toLowerCase().contains(searchQuery.toLowerCase()) == false) && (entries[i].description!="" && entries[i].description.toLowerCase().contains(searchQuery.toLowerCase())||entries[i].tags!="" && entries[i].tags.toLowerCase().contains(searchQuery.toLowerCase()))){
			elementsByIndex[resultCount]= entries[i];
			resultCount++;
			}
		}
		// With no matches the list still gets one row, emptyEntry, so callers never see a count of
		// 0.
		if(resultCount ==0) {
			elementsByIndex[0]=emptyEntry;
			resultCount=1;
		}
	}
	
	/**
	 * Draws the black side borders and dark board background, then cell colours, then colour
	 * marks, shadows and the two full-board flashes, in that order so each layer paints over the
	 * one before.
	 */
	private void drawBoard(){
		canvas.fillRect(0,0,boardOffsetX,boardAreaHeight+2+shakeOffset, Color.BLACK);
		canvas.fillRect(screenWidth-boardOffsetX,0,boardOffsetX,boardAreaHeight+2+shakeOffset, Color.BLACK);
		canvas.fillRect(boardOffsetX,0,boardAreaHeight,boardAreaHeight+2+shakeOffset, Color.rgb(16, 16, 16));
		// Reset every frame, so it and the three colour flags below reflect only cells inside the
		// visible range.
		hasShadowTiles =false;

			// Colour 148 is rescaled from (19,95,127) by pulseValue; at 1.35 it becomes
			// (25,128,171).
			if(pulseEnabled){
				if(pulseValue< .95)
				pulseStep =.008;
				else if(pulseValue > 1.35)
				pulseStep =-.008;
				pulseValue+=pulseStep;
				colorPalette[148] = Color.rgb((int)(19*pulseValue), (int)(95*pulseValue), (int)(127*pulseValue));
			}
			int maxX = visibleCells+scrollX,maxY=visibleCells+scrollY;
			// When the view runs past gridCells the bound becomes gridLastIndex instead of
			// gridCells.
			if(maxX>gridCells)
				maxX=gridLastIndex;
			if(maxY>gridCells)
				maxY=gridLastIndex;
				hasRedTile = false; hasPinkTile = false; hasYellowTile = false;
				for( int i=scrollX; i<maxX;i++){
					int currentX = ((i-scrollX)*cellSize)+boardOffsetX;
					
					for(int j=scrollY; j<maxY;j++){
						if(board[i][j] != 0){
							// Cell codes: 0 is skipped, 1 to 500 other than 15 index colorPalette,
							// above 500 index tileColors after subtracting 500, and 15 is drawn on
							// its own.
							if(board[i][j] != 15 && board[i][j] <= 500 && board[i][j] > 0){
								//draw a run of equal tiles in one column at once
								int runLength = 0;
								// Counts equal codes running down the column so one rectangle
								// covers them. For example, rows 5 to 7 holding 3 and row 8
								// different give runLength 3, and the j += 2 below plus the loop's
								// j++ move on to row 8.
								for(int fill=0;fill<visibleCells;fill++){
									if(board[i][j+fill] == board[i][j]){
										runLength = fill+1;
										
									}else break;
								}
								
								// View mode 1 draws runs unclipped; other modes cut the run's
								// height at the bottom of the board.
								if(zoomLevel == 1)
									canvas.fillRect(currentX, (j-scrollY)*cellSize, cellSize, runLength*cellSize, colorPalette[(board[i][j])]);
								else if((j-scrollY)*cellSize < boardAreaHeight)//clip to the board
									if(((j-scrollY)*cellSize)+(cellSize*runLength )<boardAreaHeight)
										canvas.fillRect(currentX,((j-scrollY)*cellSize), cellSize, cellSize*runLength, colorPalette[(board[i][j])]);
									else
										canvas.fillRect(currentX, ((j-scrollY)*cellSize), cellSize, boardAreaHeight-(((j-scrollY)*cellSize)+boardOffsetX),colorPalette[(board[i][j])] );
								if(runLength>0)
									j +=(runLength-1);
							}else if(board[i][j] > 500) {//painted tiles
								canvas.fillRect(currentX, ((j-scrollY)*cellSize), cellSize,cellSize, tileColors[board[i][j]-500]);
							}else if(board[i][j] == 15 && BoardRules.hasAdjacentType(15,0,i,j)){
								canvas.fillRect(currentX,(j-scrollY)*cellSize, cellSize, cellSize, Color.rgb(68, 68, 68));
							}else if(board[i][j] == 15){
								canvas.fillRect(currentX, (j-scrollY)*cellSize, cellSize, cellSize, blackHoleElement.color);
							}
							if(board[i][j] == 35 || board[i][j] == 114 || board[i][j] == 40|| board[i][j]==53 || board[i][j] == 82){//tiles that cast shadows
								if(!hasShadowTiles) hasShadowTiles =true;
							}
							switch(board[i][j]) {
								case 94: //red
									hasRedTile = true;
									break;
								case 44:
									hasPinkTile = true;
									break;
								case 43: //yellow
									hasYellowTile = true;
									break;
								}
							}
						}
					}	
			// Ranges 0 to 3 and counts only colours seen in visible cells.
			activeTypeCount = 0;
			if(hasRedTile)	activeTypeCount++;
			if(hasPinkTile)	activeTypeCount++;
			if(hasYellowTile)activeTypeCount++;
			//for each color present, refresh its marks and tint the marked cells
		if(hasYellowTile){
			// Marks are refreshed only while their colour is visible. Yellow and pink tint only
			// exact values 1 to 4, while red below treats anything of 4 or more as the strongest
			// tint.
			BoardRules.updateProximity43();
				for( int i=scrollX; i<maxX;i++){
					for(int j=scrollY; j<maxY;j++){	
						if(hasYellowTile){
							int currentX = ((i-scrollX)*cellSize)+boardOffsetX;
							if(yellowMarks[i][j] ==4){
								canvas.fillRect(currentX, ((j-scrollY)*cellSize), cellSize,cellSize, Color.argb(150,255,245,20));
							}else if(yellowMarks[i][j] ==3){
								canvas.fillRect(currentX, ((j-scrollY)*cellSize), cellSize,cellSize, Color.argb(120,255,245,20));
							}else if(yellowMarks[i][j] ==2){
								canvas.fillRect(currentX, ((j-scrollY)*cellSize), cellSize,cellSize, Color.argb(90,255,245,20));
							}else if(yellowMarks[i][j] ==1){
								canvas.fillRect(currentX, ((j-scrollY)*cellSize), cellSize,cellSize, Color.argb(60,255,245,20));
							}
					}}
			}
		}
	if(hasRedTile){
		BoardRules.updateProximity94();
		for( int i=scrollX; i<maxX;i++){
			for(int j=scrollY; j<maxY;j++){
				if(hasRedTile){
					int currentX = ((i-scrollX)*cellSize)+boardOffsetX;
					
					if(redMarks[i][j] >= 4){
						canvas.fillRect(currentX, ((j-scrollY)*cellSize), cellSize,cellSize, Color.argb(150,246,0,58));
					}else if(redMarks[i][j]==3){
						canvas.fillRect(currentX, ((j-scrollY)*cellSize), cellSize,cellSize, Color.argb(120,246,0,58));
					}else if(redMarks[i][j]==2){
						canvas.fillRect(currentX, ((j-scrollY)*cellSize), cellSize,cellSize, Color.argb(90,246,0,58));
					}else if(redMarks[i][j]==1){
						canvas.fillRect(currentX, ((j-scrollY)*cellSize), cellSize,cellSize, Color.argb(60,246,0,58));
					}
			}
		}
		}
	}
				if(hasPinkTile){
					BoardRules.updateProximity44();
						for( int i=scrollX; i<maxX;i++){
							for(int j=scrollY; j<maxY;j++){	
								if(hasPinkTile){
									int currentX = ((i-scrollX)*cellSize)+boardOffsetX;
									if(pinkMarks[i][j] ==4){
										canvas.fillRect(currentX, ((j-scrollY)*cellSize), cellSize,cellSize, Color.argb(150,255,119,193));
									}else if(pinkMarks[i][j] ==3){
										canvas.fillRect(currentX, ((j-scrollY)*cellSize), cellSize,cellSize, Color.argb(120,255,119,193));
									}else if(pinkMarks[i][j] ==2){
										canvas.fillRect(currentX, ((j-scrollY)*cellSize), cellSize,cellSize, Color.argb(90,255,119,193));
									}else if(pinkMarks[i][j] ==1){
										canvas.fillRect(currentX, ((j-scrollY)*cellSize), cellSize,cellSize, Color.argb(60,255,119,193));
									}
							}}
					}
				}
		//shadows are only drawn when the board has shadow casting tiles
		if(hasShadowTiles && !paused){
			// Shadows are sampled on every second column and row and drawn as large translucent
			// rectangles above and left of the cell. The third argument sets the width, while
			// shadowHeight sets the height, clipped so the shadow stops at boardAreaHeight.
			for( int i=scrollX; i<maxX-1;i=i+2){//only every second column
				int shadowX = ((i-scrollX)*cellSize)+boardOffsetX+1-(cellSize*5)-1;
				
				
				for(int j=scrollY; j<maxY-1;j=j+2){//only every second row
					if(board[i][j] == 35 && BoardRules.hasWideType(35,15,i,j)){
						// Example: cellStride 4 gives a size of 54; with shadowY 100 and boardAreaHeight
						// 140, 154 passes 140 and the height is cut to 40.
						int shadowHeight = (cellStride*13)+2;
						int shadowY = ((j-scrollY)*cellSize)-(cellSize*6)-1;
						if(shadowHeight+shadowY>boardAreaHeight)
							shadowHeight = boardAreaHeight-shadowY;
						// The first qualifying 35 cell starts spacetimeLevel when it is idle, and
						// drawBanners then animates it if it is one of the banners.
						if(spacetimeLevel.value ==0) spacetimeLevel.value=1;
						
						canvas.fillRect(((i-scrollX)*cellSize)+boardOffsetX+1-(cellSize*6)-1, shadowY, (cellStride*13)+2,shadowHeight, Color.argb(40,120,0,255));
						
						}
						if(board[i][j] == 114){
						int shadowHeight = (cellStride*11)+2;
						int shadowY = ((j-scrollY)*cellSize)-(cellSize*5)-1;
						if(shadowHeight+shadowY>boardAreaHeight)
							shadowHeight = boardAreaHeight-shadowY;
						canvas.fillRect(shadowX,shadowY, (cellStride*11)+2,shadowHeight, Color.argb(20,177,205,255));
					}else if(board[i][j] == 40 || board[i][j]==53 || board[i][j] ==82){//these cast a flickering shadow
							// Each such cell casts its shadow on about one frame in four, which
							// makes it flicker.
							if(rng.nextInt(4) ==1 && !paused){
							int shadowHeight = (cellStride*11)+2;
							int shadowY = ((j-scrollY)*cellSize)-(cellSize*5)-1;
							if(shadowHeight+shadowY>boardAreaHeight) shadowHeight =boardAreaHeight-shadowY;
							canvas.fillRect(shadowX,shadowY,(cellStride*11)+2,shadowHeight, Color.argb(30,255,55,0));
						}
					}
				}
			}
		}
		// Green flash alpha rises by 4 per frame over frames 1 to 9, holds at 36 for frames 10 to
		// 19, then falls from 40 by 4 per frame, reaching 0 at frame 30.
		if(greenFlashTimer< 10 && greenFlashTimer> 0)
			canvas.fillRect(boardOffsetX,0, boardAreaHeight,boardAreaHeight, Color.argb(greenFlashTimer*4, 159,255,218));
		else if(greenFlashTimer>= 20)
			canvas.fillRect(boardOffsetX,0, boardAreaHeight,boardAreaHeight, Color.argb(40-((greenFlashTimer-20)*4), 159,255,218));
		else if(greenFlashTimer>=10 && greenFlashTimer<20)
			canvas.fillRect(boardOffsetX,0, boardAreaHeight,boardAreaHeight, Color.argb(4*9, 159,255,218));
		// Any value from 1 to 29 advances by one per frame and anything else returns to 0, so
		// setting the timer to 1 elsewhere plays one 30-frame flash.
		if(greenFlashTimer>0 && greenFlashTimer<30)
			greenFlashTimer++;
		else greenFlashTimer = 0;
		// Same curve in white, but rewindAnim is only read here and never advanced or reset, unlike
		// greenFlashTimer.
		if(rewindAnim< 10 && rewindAnim> 0)
			canvas.fillRect(boardOffsetX,0, boardAreaHeight,boardAreaHeight, Color.argb(rewindAnim*4, 255,255,255));
		else if(rewindAnim>=20)
			canvas.fillRect(boardOffsetX,0, boardAreaHeight,boardAreaHeight, Color.argb(40-((rewindAnim-20)*4), 255,255,255));//fade out 
		else if(rewindAnim>=10 && rewindAnim< 20)
			canvas.fillRect(boardOffsetX,0, boardAreaHeight,boardAreaHeight, Color.argb(36, 255,255,255));
		
	}


	/*
	 * Drives a screen that lists shared boards fetched from a remote service and lets the player
	 * upload their own board with a short note, flag someone else's board, or load one into play. All
	 * of it runs from updateAndDraw, called once per frame, and all progress lives in static fields,
	 * so each frame resumes where the last one stopped. shareState 0 is idle and 1 to 7 is a darkening
	 * fade stepped by direction. State 7 is also the gate that waits for loading, login and server
	 * checks, and 8 is the list itself. Backing out sets direction to -1 at state 7, so the fade walks
	 * back down to 0.
	 */


  // 每帧更新并绘制分享列表界面
  private void updateAndDraw() {
    // ---------- 等待登录结果 ----------
    if (loginStatus == 0 && shareState == 7) {
      // Polling happens only at the gate state. A -1 result backs the fade out, empties all slots
      // and clears the login, so the next opening starts over.
      loginStatus = game.getShareWarningResult();
      if (loginStatus == 1) connecting = false;
      if (loginStatus == 2) connecting = false;
      if (loginStatus == -1) {
        touchConsumed = true;
        direction = -1;
        shareState = 6;
        for (int i = 0; i < 8; i++) {
          previews[i][0][0] = -10;
        }
        boardDirty = true;
        connecting = false;
        loginStatus = 0;
        game.clearShareWarningResult();
      }
    }

    // The open button spans x from centerX - brushButtonWidth/2 - sideButtonWidth + 3*cellPad + 2*clearWidth
    // + achievementsWidth, buttonWidth wide, and y from bottomRowY + buttonHeight + toolRowHeight, bottomRowHeight
    // tall. The tap counts only when the screen is idle with no scroll, press, drag, open menu or
    // pending restart.
    if (touchActive && !wasTouching && bannerTimer == 0 && elementMenuState == 0 && achievementsState == 0 && savesState == 0 && shareState == 0 && !restartRequested && touchX > centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth * 2 + cellPad * 2 + achievementsWidth && touchX < centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth * 2 + cellPad * 2 + achievementsWidth + buttonWidth && touchY > bottomRowY + buttonHeight + toolRowHeight && touchY < bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight) {
      closeShareOverlay();
      boardModel = game.createRemoteData();
      leftSwipes = 0;
      rightSwipes = 0;
      deleteTimer = 0;
      selectedBoard = 0;
      selectedSlot = 0;
      deleteAnim = 0;
      saveMessageTimer = 0;
      shareState = 1;
      direction = 1;
      highlightTimer = 0;
      highlightedBoard = 0;
      highlightDir = 1;
      dialogOpen = 0;
      scrollStep = 1;
      sceneLeaving = true;
      messageTimer = 0;
      // Marking all eight slots empty before anything loads keeps the draw loop from showing
      // previews left over from an earlier page.
      for (int i = 0; i < 8; i++) {
        previews[i][0][0] = -10;
        previewNames[i] = "";
        boardDescs[i] = "";
      }
      // The page is kept unless the list was last opened more than 600 seconds ago. For example,
      // if it was last opened at second 1000 and reopened at 1700, then 1600 < 1700 and the page
      // returns to 0.
      if (lastPlayTime + 600 < System.currentTimeMillis() / 1000) {
        pageIndex = 0;
      }
      lastPlayTime = System.currentTimeMillis() / 1000;
      storageFull = false;
      touchConsumed = true;
      boardDirty = true;
      backgroundDrawn = false;
      needsBoardRedraw = true;
      RemoteData.setError(false);
      checkDailyReset();
      game.setProgressMessage("稍等片刻...");
    }

    // ---------- 加载过渡画面 ----------
    if (shareState > 0 && shareState < 8) {
      // Overlay alpha grows with the state, from 75 at state 1 to 255 at state 7.
      canvas.fillRect(0, 0, screenWidth + 1, screenHeight + 1, Color.argb(shareState * 30 + 45, 0, 0, 0));
      boardDirty = true;
      if (shareState == 7 && direction == 1) {
        // Below Android API level 16, the gate refuses to open and backs the fade out.
        if (sdkLevel < Build.VERSION_CODES.JELLY_BEAN) {
          game.showVersionDialog();
          touchConsumed = true;
          direction = -1;
          shareState = 7;
          for (int i = 0; i < 8; i++) previews[i][0][0] = -10;
          boardDirty = true;
          return;
        } else {
          // Computes unlockedCount as a truncated percent of levelList.length; 30 of 40 gives 75, which
          // passes. Once usageCount is 1, the check is skipped on later openings.
          int percent = (int) ((double) unlockedCount / levelList.length * 100.0);
          if (usageCount != 1 && percent < 75) {
            game.showLockedDialog();
          } else {
            usageCount = 1;
            // connecting keeps game.showShareWarning from being called again on every frame while the
            // login is pending.
            if ((loginStatus == 0 || loginStatus == -1) && !connecting) {
              connecting = true;
              game.showShareWarning();
            }
            if (loginStatus == 1 || loginStatus == 2) {
              connecting = false;
              game.setProgressMessage("Checking connectivity...");
              if (boardModel.checkConnection()) {
                game.setProgressMessage("Connecting...");
                String version = boardModel.fetchVersion();
                // A different non-empty version string of at most 8 characters counts as a server
                // error and backs out, while a longer one only sets restartRequested. An equal or
                // empty version, or a pending restart, takes the else branch.
                if (!version.equals("1.1") && !restartRequested && version != "" && version.length() > 0) {
                  if (version.length() <= 8) {
                    game.showUpdateDialog();
                    touchConsumed = true;
                    direction = -1;
                    shareState = 7;
                    for (int i = 0; i < 8; i++) previews[i][0][0] = -10;
                    boardDirty = true;
                  } else {
                    restartRequested = true;
                  }
                } else {
                  game.setProgressMessage("Checking upload status...");
                  // This path reads the daily share limit and checks whether playerName is blocked
                  // by the service; blocked players see a message and the fade backs out.
                  serverCount = boardModel.fetchSpamThreshold();
                  game.setProgressMessage("正在从服务器中读取...");
                  if (boardModel.checkBanned(playerName)) {
                    game.showBannedDialog(playerName);
                    touchConsumed = true;
                    direction = -1;
                    shareState = 7;
                    for (int i = 0; i < 8; i++) previews[i][0][0] = -10;
                    boardDirty = true;
                  }
                  game.setProgressMessage("稍等片刻...");
                }
                // This runs after every connected check. Leftover button states are cleared and
                // the state steps by direction, so success moves from 7 to 8. The error and
                // blocked paths have already set direction to -1, so they land on 6 and keep
                // fading out.
                clearButton.score = 0;
                drawSizeButton.score = 0;
                zoomButton.score = 0;
                blankButton.score = 0;
                activeButton = null;
                shareState = shareState + direction;
                // A status of 2 is consumed here, so the next opening polls the login again.
                if (loginStatus == 2) {
                  loginStatus = 0;
                  game.clearShareWarningResult();
                }
              } else {
                // The server's host doesn't resolve: a pending return shows the connection error
                // and closes the overlay.
                restartRequested = true;
              }
            }
          }
        }
      } else {
        // Outside the gate the fade just steps; the transition sound plays only on the way down
        // while the state is above 1.
        shareState += direction;
        if (direction == -1 && shareState > 1) {
          game.dismissLockedDialog();
        }
      }
    } else if (shareState == 8) {
      // Records that this frame's upload was refused for an empty board, which keeps the Uploading
      // label from being drawn below.
      boolean abort = false;

      // --- 上传/取消上传逻辑区 ---
      if (pendingShare) {
        // 提交分享内容
        String date = (new SimpleDateFormat("E',' MMM d',' yyyy", Locale.US)).format(new Date());
        // The submitted note takes the form "<player> - <date>^^<note>". The date gives weekday,
        // short month, day and year in US English, so it reads the same whatever the device
        // locale.
        String note = date + "^^" + shareNote;
        String signedNote = game.getCountryName() + " - " + note;
        boardModel.submitData(encodeBoard(board, signedNote), playerName);
        // Setting saveMessageTimer to 1 starts the progress animation, and the list reloads when it
        // reaches 10.
        saveMessageTimer = 1;
        awaitingUpload = false;
        pageIndex = 0;
        messageTimer = 0;
        pendingShare = false;
      } else if (awaitingUpload && !restartRequested) {
        if (isBoardEmpty(board)) {
          // 空棋盘，不允许分享
          if (messageTimer == 0) {
            // A value of 99 starts the timed message without restarting one that is already
            // running.
            messageTimer = 99;
          }
          awaitingUpload = false;
          abort = true;
        } else if (dailyCount > serverCount) {
          // 分享次数超限
          game.showUploadLimitDialog();
          awaitingUpload = false;
          saveMessageTimer = 0;
        } else {
          // 输入说明
          game.showInputDialog();
          // The note is seeded with the sentinel, then polled every 10 ms until the dialog returns
          // null or real text, which blocks this frame until then. An interrupt ends the wait and
          // requests a restart.
          shareNote = "^";
          boolean inputDone = false;
          while (!inputDone) {
            try {
              Thread.sleep(10);
            } catch (InterruptedException e) {
              inputDone = true;
              restartRequested = true;
            }
            shareNote = game.getInputText();
            if (shareNote == null || !shareNote.equals("^")) {
              inputDone = true;
              game.clearPaused();
            }
          }
          // An empty note becomes a single space, which the list later shows as the grey
          // placeholder. Notes over 20 characters keep 19 plus "...", so a 25-character note
          // becomes 22. A note that fails ProfanityFilter cancels the upload.
          if (shareNote != null) {
            if (ProfanityFilter.isClean(shareNote)) {
              if (shareNote.equals("")) {
                shareNote = " ";
              }
              if (shareNote.length() > 20) {
                shareNote = shareNote.substring(0, 19) + "...";
              }
            } else {
              shareNote = null;
              game.showWordFilterDialog();
            }
          }
          // 与本页最后两个关卡相同则拒绝
          try {
            // A board identical to either of the last two slots of the current page is refused;
            // with savesPerPage 4 and pageIndex 1, those are slots 6 and 7. Any exception here, such
            // as an index past the array's end, is ignored and the note is kept.
            if (BoardRules.sameGrid(board, previews[savesPerPage * pageIndex + (savesPerPage - 2)]) || BoardRules.sameGrid(board, previews[savesPerPage * pageIndex + (savesPerPage - 1)])) {
              shareNote = null;
              game.showAlreadySharedDialog();
            }
          } catch (Exception e) { }
          // The actual submit happens on the next frame through pendingShare, after
          // restartRequested has been checked again.
          if (shareNote != null && !restartRequested) {
            pendingShare = true;
          }
          // ---- 取消上传 ----
          if (shareNote == null) {
            awaitingUpload = false;
            saveMessageTimer = 0;
            messageTimer = 0;
          }
        }
      } else {
        // 翻页时重新加载本页关卡
        if (needsBoardRedraw) {
          // Loads the page requested at opening once, reading savesPerPage boards starting at
          // savesPerPage * pageIndex.
          loadLevels(savesPerPage, savesPerPage * pageIndex);
          needsBoardRedraw = false;
        }
      }

      // 退出分享界面
      if (exitRequested) {
        // This is the same back-out as the other exits: the fade runs down from 7 with all slots
        // emptied.
        touchConsumed = true;
        direction = -1;
        shareState = 7;
        for (int i = 0; i < 8; i++) previews[i][0][0] = -10;
        boardDirty = true;
        return;
      }

      if (!sceneLeaving) {
        // --- 初始化背景 ---
        if (!backgroundDrawn) {
          // The first frame paints the whole screen and the title once. Later frames clear only
          // the list area, starting at (titleHeight - cellPad) * 2 + cellPad * 3 + boardTopOffset
          // - 2, so the title stays in place.
          canvas.fillRect(0, 0, screenWidth + 1, screenHeight + 1, Color.BLACK);
          canvas.drawImage(Images.shareTitleImage, centerX - titleWidth / 2 + titleOffsetX,
              titleHeight - (cellPad + cellPad / 2));
          backgroundDrawn = true;
        } else {
          canvas.fillRect(0, (titleHeight - cellPad) * 2 + cellPad * 3 + boardTopOffset - 2,
              screenWidth, screenHeight - (titleHeight - cellPad) * 2, Color.BLACK);
        }

        // --- 上传状态覆盖文字 ---
        paint.setTextSize(titleTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The message timeline, with t read after the decrement: 100 to 91 fades the share label
        // out by (t - 90)/10, 90 to 71 fades the message in by (90 - t)/20, 70 to 31 holds it, 30
        // to 11 fades it out, and 10 to 1 fades the share label back in. For example, t = 80 gives
        // an opacity of 0.5.
        if (messageTimer <= 100 && messageTimer > 90) {
          messageTimer--;
          drawLabel("Share current", (messageTimer - 90) / 10.0, true, 0.0);
        } else if (messageTimer > 70 && messageTimer <= 90) {
          messageTimer--;
          drawLabel("没有什么可分享的", (90 - messageTimer) / 20.0, true, 0.0);
        } else if (messageTimer > 30 && messageTimer <= 70) {
          messageTimer--;
          drawLabel("没有什么可分享的", 1.0, true, 0.0);
        } else if (messageTimer > 10 && messageTimer <= 30) {
          messageTimer--;
          drawLabel("没有什么可分享的", (messageTimer - 10) / 20.0, true, 0.0);
        } else if (awaitingUpload && messageTimer == 0 && !abort && dailyCount <= serverCount) {
          drawLabel("Uploading...", 1.0, true, 0.3);
        } else if (saveMessageTimer == 0) {
          if (messageTimer <= 10 && messageTimer > 0) {
            messageTimer--;
            drawLabel("Share current", (10 - messageTimer) / 10.0, true, 0.0);
          } else {
            drawLabel("Share current", 1.0, true, 0.0);
          }
        } else if (saveMessageTimer >= 15 || messageTimer != 0 || abort) {
          if (saveMessageTimer >= 15 && messageTimer == 0 && saveMessageTimer <= 30) {
            drawLabel("Shared  µ ", 1.0, true, 0.0);
          }
        } else {
          // Only steps 1 to 14 reach here. The last argument is 0.33 plus 0.044 per step: 0.374 at
          // step 1, 0.77 at step 10 and 0.946 at step 14. Step 5 pauses 30 to 129 ms, and step 13
          // pauses 25 ms.
          double progress;
          if (saveMessageTimer < 10) {
            progress = saveMessageTimer * 0.044 + 0.33;
            if (saveMessageTimer == 5) {
              try { Thread.sleep(rng.nextInt(100) + 30); } catch (Exception e) { }
            }
          } else if (saveMessageTimer == 10) {
            // At step 10 the page is reloaded so the new upload can appear, and the daily count is
            // raised.
            for (int i = 0; i < 8; i++) {
              previews[i][0][0] = -10;
              previewNames[i] = "";
              boardDescs[i] = "";
            }
            loadLevels(savesPerPage, savesPerPage * pageIndex);
            dailyCount++;
            progress = saveMessageTimer * 0.044 + 0.33;
          } else if (saveMessageTimer >= 15) {
            progress = 1.0;
          } else if (saveMessageTimer == 13) {
            try { Thread.sleep(25L); } catch (Exception e) { }
            progress = saveMessageTimer * 0.044 + 0.33;
          } else {
            progress = saveMessageTimer * 0.044 + 0.33;
          }
          drawLabel("Uploading...", 1.0, true, progress);
        }

        // --- 页面水平滑动偏移计算 ---
        int slide = rightSwipes * rightSwipeDir * slideStep - leftSwipes * leftSwipeDir * slideStep;
        // Because gridCells is even, the middle term equals cellPad; for example, cellSide 5 and
        // cellPad 10 give 290/2 - 135 = 10.
        int boardX = centerX - titleWidth / 2 + cellPad +
            ((cellSide * gridCells + cellPad * 2) / 2 - cellSide * gridCells / 2) + slide;
        // For example, a boardAreaHeight of 1620 gives 1620 / 3 / 54 = 10.
        minimapCellSize = boardAreaHeight / 3 / gridCells;

        // === 关卡列表绘制 ===
        if (leftSwipes < 6 && rightSwipes < 6) {
          for (int idx = savesPerPage; idx >= 0; idx--) {
            if (previews[idx][0][0] != -10) {
              // Rows are cellSide * gridCells + 3 * cellPad apart and start below the title area.
              int boardY = (titleHeight - cellPad) * 2 + cellPad * 3 +
                  (cellSide * gridCells + cellPad * 2 + cellPad) * idx + boardTopOffset +
                  ((cellSide * gridCells + cellPad * 2) / 2 - cellSide * gridCells / 2);
              canvas.fillRect(0, 0, 1, 1, Color.BLACK);
              canvas.fillDiagonalGradient(boardX, boardY, cellSide * gridCells, cellSide * gridCells,
                  Color.rgb(36, 36, 36), Color.rgb(16, 16, 16));
              canvas.strokeRect(boardX, boardY, cellSide * gridCells, cellSide * gridCells,
                  Color.rgb(58, 58, 58), outlineWidth);

              // 逐格绘制并判定空盘；遇到无效格子即停止绘制整块棋盘
              boolean empty = true;
              rows:
              for (int r = 0; r < gridCells; r++) {
                for (int c = 0; c < gridCells; c++) {
                  int cell = previews[idx][r][c];
                  // A value below 0 or above 10000 stops drawing the rest of this board's cells,
                  // and emptiness is then judged only on the cells seen before it.
                  if (cell < 0 || cell > 10000) break rows;
                  // The row index r maps to x and the column c maps to y.
                  if (cell != emptyElement.id) {
                    if (empty) empty = false;
                    // Values of at most 500 are drawn as one tall rectangle per run of equal
                    // values along c; a run of 4 draws a cellSide by 4*cellSide rectangle, and c
                    // skips past it. Values above 500 index tileColors after subtracting 500, so
                    // 503 uses tileColors[3].
                    if (cell <= 500) {
                      int runLength;
                      for (runLength = 0; (runLength < gridCells) &&
                          (previews[idx][r][c + runLength] == cell); runLength++)
                        ;
                      canvas.fillRect(cellSide * r + boardX, cellSide * c + boardY,
                          cellSide, cellSide * runLength, colorPalette[cell]);
                      if (runLength > 0) c += runLength - 1;
                    } else if (cell > 500) {
                      canvas.fillRect(cellSide * r + boardX, cellSide * c + boardY,
                          cellSide, cellSide, tileColors[cell - 500]);
                    }
                  }
                }
              }
              // A board with no drawn cell gets the empty-board image centred on it.
              if (empty) {
                canvas.drawImage(Images.emptyImage,
                    cellSide * gridCells / 2 + boardX - nextIconHeight / 2,
                    cellSide * gridCells / 2 + boardY - nextIconHeight / 2);
              }
              // --- 作者与描述文字 ---
              paint.setTextSize(smallTextSize);
              paint.setColor(Color.rgb(245, 245, 245));
              paint.setTextAlign(Paint.Align.LEFT);
              // Missing labels and descriptions are stored back as empty strings. An empty or
              // single-space description shows the grey placeholder text instead.
              if (boardDescs[idx] == null) boardDescs[idx] = "";
              if (previewNames[idx] == null) previewNames[idx] = "";
              String descText = boardDescs[idx];
              if (descText.equals("") || descText.equals(" ")) {
                descText = "无说明";
              }
              // The label is passed to TextUtils.flagForCountry to choose the image drawn beside
              // the text.
              Image flag = TextUtils.flagForCountry(previewNames[idx]);
              // deviceClass 3 draws the label and the image one cellPad lower and the download
              // hint one cellPad higher than other classes; the description line is the same in
              // both.
              if (deviceClass == 3) {
                canvas.drawText(previewNames[idx],
                    cellSide * gridCells + boardX +
                    ((cellSide * gridCells + cellPad * 2) / 2 - cellSide * gridCells / 2) +
                    cellPad * 2 - glowMargin,
                    cellSide * gridCells / 2 + boardY - cellPad * 2, paint);
                canvas.drawImage(flag,
                    cellSide * gridCells + boardX +
                    ((cellSide * gridCells + cellPad * 2) / 2 - cellSide * gridCells / 2) + cellPad,
                    descY + boardY);
                if (descText.equals("无说明")) paint.setColor(Color.rgb(135, 135, 135));
                canvas.drawText(descText,
                    cellSide * gridCells + boardX +
                    ((cellSide * gridCells + cellPad * 2) / 2 - cellSide * gridCells / 2) + cellPad,
                    cellSide * gridCells / 2 + boardY + cellPad / 2 + outlineWidth, paint);
                // The paint is left grey after the hint and is set back to light at the start of
                // the next row.
                paint.setColor(Color.rgb(135, 135, 135));
                canvas.drawText("¥ 点击下载",
                    cellSide * gridCells + boardX +
                    ((cellSide * gridCells + cellPad * 2) / 2 - cellSide * gridCells / 2) + cellPad,
                    cellSide * gridCells / 2 + boardY + cellPad * 3, paint);
              } else {
                canvas.drawText(previewNames[idx],
                    cellSide * gridCells + boardX +
                    ((cellSide * gridCells + cellPad * 2) / 2 - cellSide * gridCells / 2) +
                    cellPad * 2 - glowMargin,
                    cellSide * gridCells / 2 + boardY - cellPad * 3, paint);
                canvas.drawImage(flag,
                    cellSide * gridCells + boardX +
                    ((cellSide * gridCells + cellPad * 2) / 2 - cellSide * gridCells / 2) + cellPad,
                    descY + boardY - cellPad);
                if (descText.equals("无说明")) paint.setColor(Color.rgb(135, 135, 135));
                canvas.drawText(descText,
                    cellSide * gridCells + boardX +
                    ((cellSide * gridCells + cellPad * 2) / 2 - cellSide * gridCells / 2) + cellPad,
                    cellSide * gridCells / 2 + boardY + cellPad / 2 + outlineWidth, paint);
                paint.setColor(Color.rgb(135, 135, 135));
                canvas.drawText("¥ 点击下载",
                    cellSide * gridCells + boardX +
                    ((cellSide * gridCells + cellPad * 2) / 2 - cellSide * gridCells / 2) + cellPad,
                    cellSide * gridCells / 2 + boardY + cellPad * 4, paint);
              }
              // --- 标记按钮 ---
              canvas.drawImage(Images.flagImage,
                  centerX - titleWidth / 2 + cellPad +
                  (titleWidth - cellPad * 2) - cellPad / 2 - nextIconHeight + slide,
                  (titleHeight - cellPad) * 2 + cellPad * 3 +
                  (cellSide * gridCells + cellPad * 2 + cellPad) * idx +
                  (cellSide * gridCells + cellPad * 2) - cellPad / 2 - nextIconHeight + boardTopOffset);

              // --- 点击高亮 ---
              double alpha = 1.0;
              if (idx == highlightedBoard && highlightTimer > 0) {
                int rowTop = (titleHeight - cellPad) * 2 + cellPad * 3 +
                    (cellSide * gridCells + cellPad * 2 + cellPad) * idx + boardTopOffset;
                int rowBottom = (titleHeight - cellPad) * 2 + cellPad * 3 +
                    (cellSide * gridCells + cellPad * 2 + cellPad) * idx +
                    (cellSide * gridCells + cellPad * 2) + boardTopOffset;
                int tolerance = screenHeight / 20 + 1;
                if (touchY > rowBottom) {
                  alpha = 1.0D - (touchY - rowBottom) / tolerance * 0.05;
                } else if (touchY < rowTop) {
                  alpha = 1.0D - (rowTop - touchY) / tolerance * 0.05;
                }
                if (alpha < 0.2D) alpha = 0.2D;
                if (alpha > 1.0D) alpha = 1.0D;
              }
              // Timer values 1 to 4 ramp the grey overlay by 16 per step, and 5 and above hold it
              // at 64; both are scaled by that opacity.
              if (highlightTimer > 0 && idx == highlightedBoard && highlightTimer < 5) {
                canvas.fillRect(centerX - titleWidth / 2 + cellPad,
                    (titleHeight - cellPad) * 2 + cellPad * 3 +
                    (cellSide * gridCells + cellPad * 2 + cellPad) * idx + boardTopOffset,
                    titleWidth - cellPad * 2,
                    cellSide * gridCells + cellPad * 2,
                    Color.argb((int) (alpha * (highlightTimer * 16)), 180, 180, 180));
              } else if (highlightTimer >= 5 && idx == highlightedBoard) {
                canvas.fillRect(centerX - titleWidth / 2 + cellPad,
                    (titleHeight - cellPad) * 2 + cellPad * 3 +
                    (cellSide * gridCells + cellPad * 2 + cellPad) * idx + boardTopOffset,
                    titleWidth - cellPad * 2,
                    cellSide * gridCells + cellPad * 2,
                    Color.argb((int) (alpha * 64.0), 180, 180, 180));
              }

              // --- 触摸检测：标记按钮区域 ---
              if (touchActive && !wasTouching && dialogOpen == 0 &&
                  touchX > centerX - titleWidth / 2 + cellPad +
                      (titleWidth - cellPad * 2) - cellPad / 2 - nextIconHeight &&
                  touchX < centerX - titleWidth / 2 + cellPad +
                      (titleWidth - cellPad * 2) - cellPad / 2 - nextIconHeight + nextIconHeight &&
                  touchY > (titleHeight - cellPad) * 2 + cellPad * 3 +
                      (cellSide * gridCells + cellPad * 2 + cellPad) * idx +
                      (cellSide * gridCells + cellPad * 2) - cellPad / 2 - nextIconHeight + boardTopOffset &&
                  touchY < (titleHeight - cellPad) * 2 + cellPad * 3 +
                      (cellSide * gridCells + cellPad * 2 + cellPad) * idx +
                      (cellSide * gridCells + cellPad * 2) - cellPad / 2 + boardTopOffset) {
                game.showReportDialog();
                dialogOpen = 1;
                selectedBoard = idx;
                // selectedSlot counts back from the end of the page: with savesPerPage 4, idx 0 on
                // page 1 gives 4 - 0 - 1 + 4 = 7.
                selectedSlot = savesPerPage - idx - 1 + pageIndex * savesPerPage;
              }
              // --- 触摸检测：点击关卡选中 ---
              else if (touchActive && !wasTouching && dialogOpen == 0 &&
                  touchX > centerX - titleWidth / 2 + cellPad &&
                  touchX < centerX - titleWidth / 2 + cellPad + (titleWidth - cellPad * 2) &&
                  touchY > (titleHeight - cellPad) * 2 + cellPad * 3 +
                      (cellSide * gridCells + cellPad * 2 + cellPad) * idx + boardTopOffset &&
                  touchY < (titleHeight - cellPad) * 2 + cellPad * 3 +
                      (cellSide * gridCells + cellPad * 2 + cellPad) * idx +
                      (cellSide * gridCells + cellPad * 2) + boardTopOffset) {
                canvas.fillRect(centerX - titleWidth / 2 + cellPad,
                    (titleHeight - cellPad) * 2 + cellPad * 3 +
                    (cellSide * gridCells + cellPad * 2 + cellPad) * idx + boardTopOffset,
                    titleWidth - cellPad * 2,
                    cellSide * gridCells + cellPad * 2, Color.argb(20, 255, 255, 255));
                // While the finger stays on a row, this resets the timer to 1 each frame and the
                // step below raises it to 2, so it only climbs past 8 after release.
                highlightTimer = 1;
                highlightDir = 1;
                highlightedBoard = idx;
              }
            }
          }
        }

        // --- 高亮确认逻辑 ---
        if (highlightTimer > 8) {
          if (!touchActive && touchX > centerX - titleWidth / 2 + cellPad &&
              touchX < centerX - titleWidth / 2 + cellPad + (titleWidth - cellPad * 2) &&
              touchY > (titleHeight - cellPad) * 2 + cellPad * 3 +
                  highlightedBoard * (cellSide * gridCells + cellPad * 2 + cellPad) + boardTopOffset &&
              touchY < (titleHeight - cellPad) * 2 + cellPad * 3 +
                  highlightedBoard * (cellSide * gridCells + cellPad * 2 + cellPad) +
                  (cellSide * gridCells + cellPad * 2) + boardTopOffset) {
            // The board is reset before the chosen cells are copied in. A description other than
            // empty or a single space becomes blankButton's label with score 1, and then the fade
            // backs out.
            BoardRules.resetBoard(true);
            for (int r = 0; r < gridCells; r++) {
              for (int c = 0; c < gridCells; c++) {
                board[r][c] = previews[highlightedBoard][r][c];
              }
            }
            if (boardDescs[highlightedBoard].length() > 0 && !boardDescs[highlightedBoard].equals(" ")) {
              blankButton.user = boardDescs[highlightedBoard];
              blankButton.score = 1;
            } else {
              blankButton.score = 0;
            }
            loadFlash = 3;
            touchConsumed = true;
            direction = -1;
            shareState = 7;
            savesState = 0;
            achievementsState = 0;
            elementMenuState = 0;
          } else if (!touchActive) {
            highlightDir = -1;
            highlightTimer = 7;
          }
        } else if (highlightTimer > 0) {
          highlightTimer += highlightDir;
        }

        // --- 滑动偏移阴影遮罩 ---
        if (rightSwipes != 0 || leftSwipes != 0) {
          if (screenWidth >= 1400 && screenHeight >= 2320) {
            canvas.fillRect(centerX - titleWidth / 2 + cellPad - 2 + slide - cellPad * 5,
                (titleHeight - cellPad) * 2 + cellPad * 3 + boardTopOffset - 2,
                titleWidth - cellPad * 2 + 4 + cellPad * 10,
                (cellSide * gridCells + cellPad * 2 + cellPad) * savesPerPage + 4,
                Color.argb(leftSwipes * 36 + rightSwipes * 36, 0, 0, 0));
          } else {
            canvas.fillRect(centerX - titleWidth / 2 + cellPad - 2 + slide,
                (titleHeight - cellPad) * 2 + cellPad * 3 + boardTopOffset - 2,
                titleWidth - cellPad * 2 + 4,
                (cellSide * gridCells + cellPad * 2 + cellPad) * savesPerPage + 4,
                Color.argb(leftSwipes * 36 + rightSwipes * 36, 0, 0, 0));
          }
        }

        // --- 等待上传触摸 (底部区域) ---
        if (touchActive && !wasTouching && dialogOpen == 0 &&
            touchX > cellPad * 3 + prevIconWidth &&
            touchX < screenWidth - (cellPad * 3 + prevIconWidth) &&
            touchY > screenHeight - (prevIconHeight + bottomBarHeight) &&
            touchY < screenHeight && saveMessageTimer == 0) {
          awaitingUpload = true;
          if (!isBoardEmpty(board)) {
            paint.setTextSize(titleTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            drawLabel("Waiting...", 1.0, true, 0.0);
          }
        }

        // --- 上传中流程推进 ---
        if (saveMessageTimer > 0 && saveMessageTimer < 30) {
          saveMessageTimer++;
        }

        // === 底部导航栏 & 分页滑动 ===
        // 下一页按钮（列表为空时不显示）
        if (!isHistoryEmpty(previews) && shareState == 8) {
          canvas.drawImage(prevIcon, cellPad, screenHeight - (prevIconHeight + bottomBarHeight));
          if (touchActive && !wasTouching && touchX > 0 &&
              touchX < cellPad + prevIconWidth &&
              touchY > screenHeight - (prevIconHeight + bottomBarHeight) &&
              touchY < screenHeight) {
            // Each frame the press is held adds one step on top of the animation's own step.
            rightSwipeDir = 1;
            rightSwipes += rightSwipeDir;
          }
        }

        // 上一页按钮（第一页时不显示）
        if (pageIndex > 0) {
          canvas.drawImage(nextIcon,
              screenWidth - (nextIconWidth + cellPad),
              screenHeight - (nextIconHeight + bottomBarHeight));
          if (touchActive && !wasTouching &&
              touchX > screenWidth - (nextIconWidth + cellPad) &&
              touchX < screenWidth &&
              touchY > screenHeight - (nextIconHeight + bottomBarHeight) &&
              touchY < screenHeight) {
            leftSwipeDir = 1;
            leftSwipes += leftSwipeDir;
          }
        }

        // 下一页按钮按下动画，结束后翻到下一页
        if (rightSwipes > 0 && rightSwipes < 7) {
          canvas.fillRect(cellPad, screenHeight - (prevIconHeight + bottomBarHeight),
              prevIconWidth, prevIconHeight, Color.argb(rightSwipes * 34, 0, 0, 0));
          rightSwipes += rightSwipeDir;
        } else if (rightSwipes >= 7) {
          canvas.fillRect(cellPad, screenHeight - (prevIconHeight + bottomBarHeight),
              prevIconWidth, prevIconHeight, Color.argb(rightSwipes * 34, 0, 0, 0));
          pageIndex++;
          rightSwipeDir = -1;
          rightSwipes += rightSwipeDir;
          for (int i = 0; i < 8; i++) {
            previews[i][0][0] = -10;
            previewNames[i] = "";
            boardDescs[i] = "";
          }
          loadLevels(savesPerPage, savesPerPage * pageIndex);
        }

        // 上一页按钮按下动画，结束后翻到上一页
        if (leftSwipes > 0 && leftSwipes < 7) {
          canvas.fillRect(screenWidth - (nextIconHeight + cellPad),
              screenHeight - (nextIconHeight + bottomBarHeight),
              nextIconWidth, nextIconHeight, Color.argb(leftSwipes * 34, 0, 0, 0));
          leftSwipes += leftSwipeDir;
        } else if (leftSwipes >= 7) {
          canvas.fillRect(screenWidth - (nextIconHeight + cellPad),
              screenHeight - (nextIconHeight + bottomBarHeight),
              nextIconWidth, nextIconHeight, Color.argb(leftSwipes * 34, 0, 0, 0));
          pageIndex--;
          leftSwipeDir = -1;
          leftSwipes += leftSwipeDir;
          for (int i = 0; i < 8; i++) {
            previews[i][0][0] = -10;
            previewNames[i] = "";
            boardDescs[i] = "";
          }
          loadLevels(savesPerPage, savesPerPage * pageIndex);
        }

        // =======================================================
        //          处理标记对话框的结果
        // =======================================================
        if (dialogOpen == 1) {
          int choice = game.getReportResult();
          if (choice == 1) {
            dialogOpen = 0;
            // The chosen board is copied into a fresh array and encoded with its label. That
            // encoding is the duplicate key, so the same board and label are flagged at most once
            // while dailyEntries holds them.
            int[][] flagged = new int[gridCells][gridCells];
            for (int r = 0; r < gridCells; r++) {
              for (int c = 0; c < gridCells; c++) {
                flagged[r][c] = previews[selectedBoard][r][c];
              }
            }
            // 未标记过则加入列表并发送标记
            String flaggedKey = encodeBoard(flagged, previewNames[selectedBoard]);
            if (!dailyEntries.contains(flaggedKey)) {
              dailyEntries.add(flaggedKey);
              boardModel.sendFlag(selectedSlot);
              game.showThanksToast();
            } else {
              game.showAlreadyReportedToast();
            }
          } else if (choice == -1) {
            dialogOpen = 0;
          }
        }
      } else {
        // On the first frame at state 8, only this flag is cleared; drawing and touch handling are
        // skipped.
        sceneLeaving = false;
      }
    }
  }


	/*
	 * Runs a per-frame editor for a square grid of integer cells, together with its button panel and
	 * full-screen overlays; update both handles input and draws each frame. update records board
	 * snapshots into a ring buffer for rewind and reads touch state. It repaints the panel only when
	 * boardDirty is set, then handles button taps and draws a minimap while zoomed. Then it runs the
	 * element picker, achievements and saved-board overlays. Almost all state is static and shared:
	 * each overlay counter animates from 1 up to its open value (6 or 8) and back to 0, and most input
	 * checks that every counter is 0. saveData and loadData copy this state to and from fixed SaveData
	 * slots, and pause, resume and back (the back key) feed lifecycle events into the same counters.
	 */


	// 存档
	private void saveData() {
		// Running write position into SaveData.flags for dailyEntries.
		int index = 0;
		// Level progress fills achievements from index 0, while slots 249 to 253 hold fixed
		// scalars, so levelStates must stay shorter than 249 entries or the two regions would
		// overlap.
		for (int i = 0; i < levelStates.length; i++) {
			SaveData.achievements[i] = levelStates[i].value;
		}
		SaveData.lastDate = lastDate;
		SaveData.upsToday = dailyCount;
		SaveData.playerId = playerName;
		SaveData.achievements[249] = usageCount;
		SaveData.achievements[250] = loginStatus;
		SaveData.achievements[251] = loadStage;
		SaveData.achievements[252] = completeBanner.value;
		SaveData.achievements[253] = bannerDismissCount;
		// Copies all 100 save slots, empty ones included, so the stored array mirrors savedBoards
		// slot for slot.
		for (int x = 0; x < 100; x++) {
			SaveData.gridData[x] = savedBoards[x];
		}
		// Writes entries in list order and stops after 100, the number of flag slots filled here.
		for (Object entry : dailyEntries) {
			SaveData.flags[index] = (String) entry;
			if (++index >= 100) {
				break;
			}
		}
		// Persists only after every field above is filled in, so one save call covers the whole
		// state.
		SaveData.save();
	}

	// 读档
	private void loadData() {
		// Counts the leading run of filled save slots further down.
		int count = 0;
		// Load must run first; every assignment below reads fields it fills in.
		SaveData.load();
		dailyCount = SaveData.upsToday;
		lastDate = SaveData.lastDate;
		playerName = SaveData.playerId;
		for (int i = 0; i < levelStates.length; i++) {
			levelStates[i].value = SaveData.achievements[i];
			// Any level with progress between 1 and 159 is raised to 160; for example progress 40
			// becomes 160, which the achievements screen draws in grey 75 + 160 * 1.1 = 251.
			if (levelStates[i].value > 0 && levelStates[i].value < 160) {
				levelStates[i].value = 160;
			}
		}
		usageCount = SaveData.achievements[249];
		loginStatus = SaveData.achievements[250];
		loadStage = SaveData.achievements[251];
		completeBanner.value = SaveData.achievements[252];
		bannerDismissCount = SaveData.achievements[253];
		for (int x = 0; x < 100; x++) {
			savedBoards[x] = SaveData.gridData[x];
		}
		// Appends to dailyEntries without clearing it and skips entries that are the empty
		// literal.
		for (int i = 0; i < 100; i++) {
			String entry = SaveData.flags[i];
			if (entry != "") {
				dailyEntries.add(entry);
			}
		}
		savedBoardCount = 0;
		// savedBoardCount counts only the leading run of slots that are non-null, non-empty and
		// longer than 1 character; for slots 0 and 1 filled, 2 empty and 3 filled it is 2.
		for (; count < 100 && savedBoards[count] != null && savedBoards[count] != ""
				&& savedBoards[count].length() > 1; count++) {
			savedBoardCount++;
		}
		// Runs after every loaded value is in place.
		countLoaded();
	}

	/**
	 * Runs once per frame and does all updating and drawing, in this order: history, shake, touch
	 * input, layout, the main screen and panel, the element picker, achievements, saves, overlays,
	 * then banner and fade.
	 */
	@Override
	public final void update() {
		// Every 20 frames, completion = unlockedCount / levelList.length * 100; with 30 of 40
		// unlocked that is 75, which sets shareMenuLevel once. frameCounter only moves in the
		// history step, so this check repeats while frameCounter is held still.
		if (frameCounter % 20L == 0L) {
			int percent = (int) ((double) unlockedCount / levelList.length * 100.0);
			if (shareMenuLevel.value == 0 && percent >= 75) {
				shareMenuLevel.value = 1;
			}
		}
		// 记录历史，供后退使用
		if (rewindState == 0 && elementMenuState != 6 && achievementsState != 8 && savesState != 8 && shareState != 8
				&& (frameCounter += 1L) % 3L == 0L) {
			// frameCounter advances only when no rewind runs and no overlay is fully open, because
			// the increment sits at the end of a short-circuit condition. On every third such
			// frame the next slot wraps from historyLength - 1 to 0; with historyLength 4, slot 3
			// is followed by slot 0.
			if (historyIndex < historyLength - 1) {
				historyIndex++;
			} else {
				historyIndex = 0;
			}
			for (int x = 0; x < gridCells; x++) {
				for (int y = 0; y < gridCells; y++) {
					boardHistory[x][y][historyIndex] = board[x][y];
					dirtyHistory[x][y][historyIndex] = blinkMask[x][y];
				}
			}
		}
		// Holds rewindCooldown at 4 during a rewind, then lets it count down over the 4 frames
		// after.
		if (rewindState != 0) {
			rewindCooldown = 4;
		} else if (rewindCooldown > 0) {
			rewindCooldown--;
		}
		if (loadFlash > 0) {
			loadFlash--;
		}
		// 震动
		if (shakeOffset > 0 && screenFlash == 0) {
			// While a shake runs, every button is pushed down by one lip height and shakeOffset
			// decays by truncation: 100, 78, 60, 46 and on until 1 * 0.78 becomes 0, which starts
			// an 8-frame bounce.
			BoardBase.buttonPush = buttonHeight / 8;
			shakeOffset = (int) (shakeOffset * 0.78);
			boardDirty = true;
			if (shakeOffset <= 0) {
				bounceFrames = 8;
			}
		}
		if (bounceFrames > 0) {
			boardDirty = true;
			// The bounce step is buttonHeight / 8 / 8 pixels per remaining frame; with
			// buttonHeight 96 the push goes 8, 7, …, 1, then 0. If buttonHeight / 8 is below 8 the
			// step is 0.
			BoardBase.buttonPush = buttonHeight / 8 / 8 * bounceFrames;
			if (--bounceFrames == 0) {
				BoardBase.buttonPush = 0;
			}
		}
		// Called every frame, before touch input is read.
		GameRunner.prepare();
		GameRunner.startWorkers();
		// This uses the previous frame's touching, so stroke, drag and consumed flags clear on the
		// first frame after the finger has lifted.
		if (!touchActive) {
			minimapDragging = false;
			drawing = false;
			touchConsumed = false;
		}
		// Keeps the old state before the new one is polled so that fresh taps can be told from
		// held touches.
		wasTouching = touchActive;
		touchActive = game.getScreen().isTouchDown();
		int oldX = BoardBase.touchX;
		int oldY = BoardBase.touchY;
		BoardBase.touchX = game.getScreen().getTouchX();
		BoardBase.touchY = game.getScreen().getTouchY();
		// During a held touch prevTouch is last frame's position; on a fresh touch it equals the
		// current one, so drag deltas start at zero.
		if (touchActive && wasTouching) {
			prevTouchX = oldX;
			prevTouchY = oldY;
		} else {
			prevTouchX = BoardBase.touchX;
			prevTouchY = BoardBase.touchY;
		}
		// Layout depends on the canvas size, so it is computed once, on the first frame.
		if (!initialized) {
			screenWidth = this.canvas.getWidth();
			screenHeight = this.canvas.getHeight();
			centerX = screenWidth / 2;
			initGame();
			initialized = true;
		}
		// A pending return is handled exactly once: an open share overlay starts closing and its
		// previews are marked for reparse before game.showConnectionError runs.
		if (restartRequested) {
			restartRequested = false;
			exitRequested = true;
			if (shareState >= 7) {
				touchConsumed = true;
				direction = -1;
				shareState = 6;
				for (int row = 0; row < 8; row++) {
					previews[row][0][0] = -10;
				}
				boardDirty = true;
			}
			game.showConnectionError();
			if (game.isProgressShowing()) {
				game.hideProgress();
			}
		}
		// exitRequested stays set until the share overlay has fully closed.
		if (exitRequested && shareState == 0) {
			exitRequested = false;
		}
		// resume sets the timer to 1; it reaches 3 over two frames, and on the third frame the
		// error flag and return flags clear and the game reloads.
		if (resumeTimer > 0 && resumeTimer < 3) {
			resumeTimer++;
		} else if (resumeTimer >= 3) {
			RemoteData.setError(false);
			restartRequested = false;
			exitRequested = false;
			resumeTimer = 0;
			game.clearPaused();
		}
		// Splits the space left under the board evenly above and below the panel, then adds the
		// shake offset. With screenHeight 1920, boardAreaHeight 1080, buttonHeight 120, toolRowHeight
		// 100, clearHeight 100 and padding 20, panelGap = 480 / 2 = 240.
		panelGap = (screenHeight - boardAreaHeight - buttonHeight - toolRowHeight - clearHeight - cellPad * 2) / 2 + shakeOffset;
		// Continuing that example, panelTop = 1320, toolRowY = 1340 and bottomRowY = 1360; the
		// tool and bottom rows are then offset further by buttonHeight and toolRowHeight where
		// they are drawn.
		toolRowY = (panelTop = boardAreaHeight + panelGap) + cellPad;
		bottomRowY = panelTop + cellPad * 2;
		bottomBarHeight = cellPad * 2;
		// 开关按钮所占宽度
		int toggleSpace;
		// Only the two switch brushes show the on/off toggle, which takes toggleWidth + cellPad from
		// the right end of the brush button.
		if (altBrush != switchOffElement && altBrush != switchOnElement) {
			toggleSpace = 0;
		} else {
			toggleSpace = toggleWidth + cellPad;
		}
		// The main screen updates while any overlay is closed or still animating, and stops only
		// once an overlay is fully open.
		if (achievementsState != 8 && savesState != 8 && shareState != 8 && elementMenuState != 6) {
			// A stroke starts only when nothing is open or animating and the touch was not
			// consumed. While zoomed, a touch inside the minimap square at the top right is
			// excluded unless a stroke is already running, so dragging across the minimap keeps
			// painting.
			if (touchActive && rewindState == 0 && !minimapDragging && elementMenuState == 0 && achievementsState == 0
					&& savesState == 0 && shareState == 0 && !touchConsumed && BoardBase.bannerTimer == 0
					&& fadeInTimer == 0
					&& (zoomLevel == 1 || drawing
							|| BoardBase.touchX <= screenWidth - (minimapCellSize * gridCells + 1) - cellPad * 2 + cellPad * 2
							|| BoardBase.touchY <= cellPad * 2
							|| BoardBase.touchX >= screenWidth - (minimapCellSize * gridCells + 1) - cellPad * 2 + cellPad * 2
									+ (minimapCellSize * gridCells + 1)
							|| BoardBase.touchY >= cellPad * 2 + (minimapCellSize * gridCells + 1))) {
				paintBrush();
				drawing = true;
			}
			// Counts are updated, then the board drawn, every frame regardless of boardDirty.
			BoardRules.updateCounts();
			drawBoard();
			// Repaints the thin separator under the board unless the shake has pushed the panel 2
			// paddings or more below it.
			if (shakeOffset < cellPad * 2) {
				this.canvas.fillRect(0, boardAreaHeight + shakeOffset, screenWidth + 2, cellPad / 2, Color.rgb(58, 58, 58));
			}
			// The whole panel is redrawn only on frames that set boardDirty; every button
			// animation sets it, and it is cleared once drawing ends.
			if (boardDirty) {
				this.canvas.fillRect(0, boardAreaHeight + shakeOffset, screenWidth + 2, screenHeight - boardAreaHeight + 2,
						Color.rgb(58, 58, 58));
				// 按钮区背景
				this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth - cellPad, panelTop - cellPad,
						brushButtonWidth + sideButtonWidth * 2 + bottomBarHeight,
						buttonHeight + cellPad * 4 + toolRowHeight + bottomRowHeight, Color.rgb(64, 64, 64));
				// Each button has three looks: raised with a dark bottom lip buttonHeight / 8
				// tall, pressing with its top moved down by edge pixels and the lip reduced to
				// buttonHeight / 8 - edge, and fully pressed, moved down a whole lip with a black
				// overlay of alpha 40.
				paint.setTextSize(labelTextSize);
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setColor(Color.rgb(248, 248, 248));
				// 画笔按钮
				if (elementMenuState == 0 && BoardBase.buttonPush == 0) {
					// The eraser brush is painted with glassElement's colour.
					if (altBrush == blackHoleElement) {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, panelTop,
								brushButtonWidth + sideButtonWidth * 2 - toggleSpace, buttonHeight, glassElement.color);
					} else {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, panelTop,
								brushButtonWidth + sideButtonWidth * 2 - toggleSpace, buttonHeight, altBrush.color);
					}
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							panelTop + buttonHeight - buttonHeight / 8,
							brushButtonWidth + sideButtonWidth * 2 - toggleSpace, buttonHeight / 8,
							Color.argb(48, 0, 0, 0));
					this.canvas.drawText(altBrush.name, centerX - toggleSpace / 2,
							panelTop + buttonHeight - labelBaseline, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, panelTop, sideButtonWidth,
							minusHeight, Color.argb(14, 0, 0, 0));
					paint.setTextSize(labelTextSize);
					this.canvas.drawText("-", centerX - brushButtonWidth / 2 - sideButtonWidth + sideButtonWidth / 2,
							panelTop + buttonHeight - labelBaseline, paint);
					this.canvas.fillRect(centerX + brushButtonWidth / 2 - toggleSpace, panelTop, plusWidth, plusHeight,
							Color.argb(14, 0, 0, 0));
					paint.setTextSize(labelTextSize);
					this.canvas.drawText("+", centerX + brushButtonWidth / 2 + plusWidth / 2 - toggleSpace,
							panelTop + buttonHeight - labelBaseline, paint);
				} else if (elementMenuState > 0 && elementMenuState < 6 || BoardBase.buttonPush != 0) {
					// Pressing depth follows the menu opening: with buttonHeight 120 the lip is 15
					// and edge = 15 / 6 * 3 = 6 at state 3, leaving a lip of 9 and an overlay
					// alpha of 15. A shake overrides edge with buttonPush.
					int edge = buttonHeight / 8 / 6 * elementMenuState;
					if (BoardBase.buttonPush != 0) {
						edge = BoardBase.buttonPush;
					}
					int lip = buttonHeight / 8 - edge;
					if (altBrush == blackHoleElement) {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, panelTop + edge,
								brushButtonWidth + sideButtonWidth * 2 - toggleSpace, buttonHeight - edge,
								glassElement.color);
					} else {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, panelTop + edge,
								brushButtonWidth + sideButtonWidth * 2 - toggleSpace, buttonHeight - edge, altBrush.color);
					}
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, panelTop + buttonHeight - lip,
							brushButtonWidth + sideButtonWidth * 2 - toggleSpace, lip, Color.argb(48, 0, 0, 0));
					this.canvas.drawText(altBrush.name, centerX - toggleSpace / 2,
							panelTop + buttonHeight - labelBaseline + edge, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, panelTop + edge,
							sideButtonWidth, minusHeight - edge, Color.argb(14, 0, 0, 0));
					paint.setTextSize(labelTextSize);
					this.canvas.drawText("-", centerX - brushButtonWidth / 2 - sideButtonWidth + sideButtonWidth / 2,
							panelTop + buttonHeight - labelBaseline + edge, paint);
					this.canvas.fillRect(centerX + brushButtonWidth / 2 - toggleSpace, panelTop + edge, plusWidth,
							plusHeight - edge, Color.argb(14, 0, 0, 0));
					paint.setTextSize(labelTextSize);
					this.canvas.drawText("+", centerX + brushButtonWidth / 2 + plusWidth / 2 - toggleSpace,
							panelTop + buttonHeight - labelBaseline + edge, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, panelTop + edge,
							brushButtonWidth + sideButtonWidth * 2 - toggleSpace, buttonHeight - edge,
							Color.argb(elementMenuState * 5, 0, 0, 0));
				} else {
					// Reached while the element menu is fully open or closing from 6, so the
					// button shows fully pressed.
					if (altBrush == blackHoleElement) {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
								panelTop + buttonHeight / 8, brushButtonWidth + sideButtonWidth * 2 - toggleSpace,
								buttonHeight - buttonHeight / 8, glassElement.color);
					} else {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
								panelTop + buttonHeight / 8, brushButtonWidth + sideButtonWidth * 2 - toggleSpace,
								buttonHeight - buttonHeight / 8, altBrush.color);
					}
					this.canvas.drawText(altBrush.name, centerX - toggleSpace / 2,
							panelTop + buttonHeight - labelBaseline + buttonHeight / 8, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, panelTop + buttonHeight / 8,
							sideButtonWidth, minusHeight - buttonHeight / 8, Color.argb(14, 0, 0, 0));
					paint.setTextSize(labelTextSize);
					this.canvas.drawText("-", centerX - brushButtonWidth / 2 - sideButtonWidth + sideButtonWidth / 2,
							panelTop + buttonHeight - labelBaseline + buttonHeight / 8, paint);
					this.canvas.fillRect(centerX + brushButtonWidth / 2 - toggleSpace, panelTop + buttonHeight / 8,
							plusWidth, plusHeight - buttonHeight / 8, Color.argb(14, 0, 0, 0));
					paint.setTextSize(labelTextSize);
					this.canvas.drawText("+", centerX + brushButtonWidth / 2 + plusWidth / 2 - toggleSpace,
							panelTop + buttonHeight - labelBaseline + buttonHeight / 8, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, panelTop + buttonHeight / 8,
							brushButtonWidth + sideButtonWidth * 2 - toggleSpace, buttonHeight - buttonHeight / 8,
							Color.argb(40, 0, 0, 0));
				}
				// 开关按钮
				if (toggleSpace != 0) {
					// The label follows switchesOn, and the brush is swapped between switchOffElement and
					// switchOnElement so it always matches the toggle.
					String toggleLabel;
					if (switchesOn) {
						toggleLabel = "开";
						if (altBrush == switchOffElement) {
							altBrush = switchOnElement;
						}
					} else {
						toggleLabel = "关";
						if (altBrush == switchOnElement) {
							altBrush = switchOffElement;
						}
					}
					paint.setTextSize(labelTextSize);
					// The toggle uses elementMenuState and togglePress together: both 0 draws it
					// raised, either one at 6 draws it pressed, and otherwise the larger one sets
					// the depth.
					if (elementMenuState == 0 && togglePress == 0) {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + cellPad, panelTop,
								toggleSpace - cellPad, buttonHeight, altBrush.color);
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + cellPad,
								panelTop + buttonHeight - buttonHeight / 8, toggleSpace - cellPad, buttonHeight / 8,
								Color.argb(48, 0, 0, 0));
						this.canvas.drawText(toggleLabel, centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + cellPad
								+ (toggleSpace - cellPad) / 2, panelTop + buttonHeight - labelBaseline, paint);
					} else if (elementMenuState <= 0 && togglePress <= 0 || elementMenuState >= 6 || togglePress >= 6) {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + cellPad,
								panelTop + buttonHeight / 8, toggleSpace - cellPad, buttonHeight - buttonHeight / 8,
								altBrush.color);
						this.canvas.drawText(toggleLabel, centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + cellPad
								+ (toggleSpace - cellPad) / 2,
								panelTop + buttonHeight - labelBaseline + buttonHeight / 8, paint);
					} else {
						int edge = buttonHeight / 8 / 6 * Math.max(elementMenuState, togglePress);
						int lip = buttonHeight / 8 - edge;
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + cellPad, panelTop + edge,
								toggleSpace - cellPad, buttonHeight - edge, altBrush.color);
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + cellPad,
								panelTop + buttonHeight - lip, toggleSpace - cellPad, lip, Color.argb(48, 0, 0, 0));
						this.canvas.drawText(toggleLabel, centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + cellPad
								+ (toggleSpace - cellPad) / 2, panelTop + buttonHeight - labelBaseline + edge, paint);
					}
				}
				// 暂停
				if (pausePress == 0 && BoardBase.buttonPush == 0) {
					// pausePress 0 draws the button raised, 1 to 4 animates it, and 5 holds it
					// pressed while the game is paused.
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, toolRowY + buttonHeight,
							panelInset, toolRowHeight, Color.rgb(112, 112, 112));
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							toolRowY + buttonHeight + toolRowHeight - buttonHeight / 8, panelInset, buttonHeight / 8,
							Color.rgb(90, 90, 90));
					paint.setTextSize(toolTextSize);
					this.canvas.drawText("暂停", centerX - brushButtonWidth / 2 - sideButtonWidth + panelInset / 2,
							toolRowY + buttonHeight + toolRowHeight - toolTextOffset, paint);
				} else if (pausePress > 0 && pausePress < 5 || BoardBase.buttonPush != 0) {
					int edge = buttonHeight / 8 / 5 * pausePress;
					if (BoardBase.buttonPush != 0) {
						edge = BoardBase.buttonPush;
					}
					int lip = buttonHeight / 8 - edge;
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, toolRowY + buttonHeight + edge,
							panelInset, toolRowHeight - edge, Color.rgb(112, 112, 112));
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							toolRowY + buttonHeight + toolRowHeight - lip, panelInset, lip, Color.rgb(90, 90, 90));
					paint.setTextSize(toolTextSize);
					this.canvas.drawText("暂停", centerX - brushButtonWidth / 2 - sideButtonWidth + panelInset / 2,
							toolRowY + buttonHeight + toolRowHeight - toolTextOffset + edge, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, toolRowY + buttonHeight + edge,
							panelInset, toolRowHeight - edge, Color.argb(pausePress * 5, 0, 0, 0));
				} else {
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							toolRowY + buttonHeight + buttonHeight / 8, panelInset, toolRowHeight - buttonHeight / 8,
							Color.rgb(112, 112, 112));
					paint.setTextSize(toolTextSize);
					this.canvas.drawText("暂停", centerX - brushButtonWidth / 2 - sideButtonWidth + panelInset / 2,
							toolRowY + buttonHeight + toolRowHeight - toolTextOffset + buttonHeight / 8, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							toolRowY + buttonHeight + buttonHeight / 8, panelInset, toolRowHeight - buttonHeight / 8,
							Color.argb(40, 0, 0, 0));
				}
				// 后退
				if (rewindState != 0 && rewindState < 25 || rewindAnim >= 20 && rewindAnim < 25
						|| BoardBase.buttonPush != 0) {
					// The rewind button is drawn pressed while rewindState is 4 to 20, and
					// animates down during 1 to 3 and back up during 21 to 24; rewindAnim 20 to 24
					// or a shake overrides the depth.
					if (rewindState >= 4 && rewindState <= 20 && (rewindAnim < 20 || rewindAnim >= 25)
							&& BoardBase.buttonPush == 0) {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset,
								toolRowY + buttonHeight + buttonHeight / 8, sliderLength, toolRowHeight - buttonHeight / 8,
								Color.rgb(112, 112, 112));
						paint.setTextSize(toolTextSize);
						this.canvas.drawText("后退←",
								centerX - brushButtonWidth / 2 - sideButtonWidth + panelInset + cellPad + sliderLength / 2,
								toolRowY + buttonHeight + toolRowHeight - toolTextOffset + buttonHeight / 8, paint);
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset,
								toolRowY + buttonHeight + buttonHeight / 8, sliderLength, toolRowHeight - buttonHeight / 8,
								Color.argb(40, 0, 0, 0));
					} else {
						int edge = 0;
						int steps = 0;
						if (rewindState < 4) {
							// With a lip of 15, each step is 15 / 8 / 4… that is, 15 / 4 = 3
							// pixels; rewindState 2 gives edge 6, and rewindState 22 gives (25 -
							// 22) * 3 = 9.
							edge = rewindState * (buttonHeight / 8 / 4);
							steps = rewindState;
						} else if (rewindState > 20 && rewindState < 25) {
							edge = (25 - rewindState) * (buttonHeight / 8 / 4);
							steps = 25 - rewindState;
						}
						if (rewindAnim >= 20 && rewindAnim < 25) {
							edge = (25 - rewindAnim) * (buttonHeight / 8 / 5);
							steps = 25 - rewindAnim;
						}
						if (BoardBase.buttonPush != 0) {
							edge = BoardBase.buttonPush;
						}
						int lip = buttonHeight / 8 - edge;
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset,
								toolRowY + buttonHeight + edge, sliderLength, toolRowHeight - edge,
								Color.rgb(112, 112, 112));
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset,
								toolRowY + buttonHeight + toolRowHeight - lip, sliderLength, lip, Color.rgb(90, 90, 90));
						paint.setTextSize(toolTextSize);
						this.canvas.drawText("后退←",
								centerX - brushButtonWidth / 2 - sideButtonWidth + panelInset + cellPad + sliderLength / 2,
								toolRowY + buttonHeight + toolRowHeight - toolTextOffset + edge, paint);
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset,
								toolRowY + buttonHeight + edge, sliderLength, toolRowHeight - edge,
								Color.argb(steps * 5, 0, 0, 0));
					}
				} else {
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset,
							toolRowY + buttonHeight, sliderLength, toolRowHeight, Color.rgb(112, 112, 112));
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset,
							toolRowY + buttonHeight + toolRowHeight - buttonHeight / 8, sliderLength, buttonHeight / 8,
							Color.rgb(90, 90, 90));
					paint.setTextSize(toolTextSize);
					this.canvas.drawText("后退←",
							centerX - brushButtonWidth / 2 - sideButtonWidth + panelInset + cellPad + sliderLength / 2,
							toolRowY + buttonHeight + toolRowHeight - toolTextOffset, paint);
				}
				// 放大
				if (zoomPress == 0 && BoardBase.buttonPush == 0) {
					// Zoom and clear share the press cycle 0 raised, 1 to 4 animating and 5
					// pressed, driven by zoomPress and clearPress below.
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset + cellPad + sliderLength,
							toolRowY + buttonHeight, zoomWidth, toolRowHeight, Color.rgb(112, 112, 112));
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset + cellPad + sliderLength,
							toolRowY + buttonHeight + toolRowHeight - buttonHeight / 8, zoomWidth, buttonHeight / 8,
							Color.rgb(90, 90, 90));
					paint.setTextSize(toolTextSize);
					this.canvas.drawText("放大", centerX - brushButtonWidth / 2 - sideButtonWidth + panelInset + cellPad
							+ sliderLength + cellPad + zoomWidth / 2,
							toolRowY + buttonHeight + toolRowHeight - toolTextOffset, paint);
				} else if (zoomPress > 0 && zoomPress < 5 || BoardBase.buttonPush != 0) {
					int edge = buttonHeight / 8 / 5 * zoomPress;
					if (BoardBase.buttonPush != 0) {
						edge = BoardBase.buttonPush;
					}
					int lip = buttonHeight / 8 - edge;
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset + cellPad + sliderLength,
							toolRowY + buttonHeight + edge, zoomWidth, toolRowHeight - edge, Color.rgb(112, 112, 112));
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset + cellPad + sliderLength,
							toolRowY + buttonHeight + toolRowHeight - lip, zoomWidth, lip, Color.rgb(90, 90, 90));
					paint.setTextSize(toolTextSize);
					this.canvas.drawText("放大", centerX - brushButtonWidth / 2 - sideButtonWidth + panelInset + cellPad
							+ sliderLength + cellPad + zoomWidth / 2,
							toolRowY + buttonHeight + toolRowHeight - toolTextOffset + edge, paint);
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset + cellPad + sliderLength,
							toolRowY + buttonHeight + edge, zoomWidth, toolRowHeight - edge,
							Color.argb(zoomPress * 5, 0, 0, 0));
				} else {
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset + cellPad + sliderLength,
							toolRowY + buttonHeight + buttonHeight / 8, zoomWidth, toolRowHeight - buttonHeight / 8,
							Color.rgb(112, 112, 112));
					paint.setTextSize(toolTextSize);
					this.canvas.drawText("放大", centerX - brushButtonWidth / 2 - sideButtonWidth + panelInset + cellPad
							+ sliderLength + cellPad + zoomWidth / 2,
							toolRowY + buttonHeight + toolRowHeight - toolTextOffset + buttonHeight / 8, paint);
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset + cellPad + sliderLength,
							toolRowY + buttonHeight + buttonHeight / 8, zoomWidth, toolRowHeight - buttonHeight / 8,
							Color.argb(40, 0, 0, 0));
				}
				// 清空
				if (clearPress == 0 && BoardBase.buttonPush == 0) {
					// Layout of the bottom row from left to right: clear, achievements, save and
					// share, each one padding after the last.
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							bottomRowY + buttonHeight + toolRowHeight, clearWidth, clearHeight, Color.rgb(112, 112, 112));
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							bottomRowY + buttonHeight + toolRowHeight + clearHeight - buttonHeight / 8, clearWidth,
							buttonHeight / 8, Color.rgb(90, 90, 90));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("清空", centerX - brushButtonWidth / 2 - sideButtonWidth + clearWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + clearHeight - bottomTextOffset, paint);
				} else if (clearPress > 0 && clearPress < 5 || BoardBase.buttonPush != 0) {
					int edge = buttonHeight / 8 / 5 * clearPress;
					if (BoardBase.buttonPush != 0) {
						edge = BoardBase.buttonPush;
					}
					int lip = buttonHeight / 8 - edge;
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							bottomRowY + buttonHeight + toolRowHeight + edge, clearWidth, clearHeight - edge,
							Color.rgb(112, 112, 112));
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							bottomRowY + buttonHeight + toolRowHeight + clearHeight - lip, clearWidth, lip,
							Color.rgb(90, 90, 90));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("清空", centerX - brushButtonWidth / 2 - sideButtonWidth + clearWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + clearHeight - bottomTextOffset + edge, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							bottomRowY + buttonHeight + toolRowHeight + edge, clearWidth, clearHeight - edge,
							Color.argb(clearPress * 5, 0, 0, 0));
				} else {
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							bottomRowY + buttonHeight + toolRowHeight + buttonHeight / 8, clearWidth,
							clearHeight - buttonHeight / 8, Color.rgb(112, 112, 112));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("清空", centerX - brushButtonWidth / 2 - sideButtonWidth + clearWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + clearHeight - bottomTextOffset + buttonHeight / 8,
							paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							bottomRowY + buttonHeight + toolRowHeight + buttonHeight / 8, clearWidth,
							clearHeight - buttonHeight / 8, Color.argb(40, 0, 0, 0));
				}
				// 成就
				if (achievementsState == 0 && BoardBase.buttonPush == 0) {
					// Overlay buttons look pressed while their overlay is at state 8 and sink by
					// edge = buttonHeight / 8 / 8 * state while it animates.
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth,
							bottomRowY + buttonHeight + toolRowHeight, achievementsWidth, bottomRowHeight,
							Color.rgb(112, 112, 112));
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - buttonHeight / 8,
							achievementsWidth, buttonHeight / 8, Color.rgb(90, 90, 90));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("成就",
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth + achievementsWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset, paint);
				} else if (achievementsState >= 8 && BoardBase.buttonPush == 0) {
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth,
							bottomRowY + buttonHeight + toolRowHeight + buttonHeight / 8, achievementsWidth,
							bottomRowHeight - buttonHeight / 8, Color.rgb(112, 112, 112));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("成就",
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth + achievementsWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset
									+ buttonHeight / 8,
							paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth,
							bottomRowY + buttonHeight + toolRowHeight + buttonHeight / 8, achievementsWidth,
							bottomRowHeight - buttonHeight / 8, Color.argb(40, 0, 0, 0));
				} else {
					// For example, with buttonHeight 128, achievementsState 4 gives edge 16 / 8 *
					// 4 = 8 and a black overlay of alpha 20.
					int edge = buttonHeight / 8 / 8 * achievementsState;
					if (BoardBase.buttonPush != 0) {
						edge = BoardBase.buttonPush;
					}
					int lip = buttonHeight / 8 - edge;
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth,
							bottomRowY + buttonHeight + toolRowHeight + edge, achievementsWidth, bottomRowHeight - edge,
							Color.rgb(112, 112, 112));
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - lip, achievementsWidth, lip,
							Color.rgb(90, 90, 90));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("成就",
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth + achievementsWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset + edge, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth,
							bottomRowY + buttonHeight + toolRowHeight + edge, achievementsWidth, bottomRowHeight - edge,
							Color.argb(achievementsState * 5, 0, 0, 0));
				}
				// 保存
				if (savesState == 0 && BoardBase.buttonPush == 0) {
					// The save button follows savesState with the same depth rules as
					// achievements.
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth + cellPad
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight, saveWidth, bottomRowHeight,
							Color.rgb(112, 112, 112));
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth + cellPad
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - buttonHeight / 8, saveWidth,
							buttonHeight / 8, Color.rgb(90, 90, 90));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("保存", centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth
							+ cellPad + achievementsWidth + saveWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset, paint);
				} else if (savesState >= 8 && BoardBase.buttonPush == 0) {
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth + cellPad
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + buttonHeight / 8, saveWidth,
							bottomRowHeight - buttonHeight / 8, Color.rgb(112, 112, 112));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("保存",
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth + cellPad
									+ achievementsWidth + saveWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset
									+ buttonHeight / 8,
							paint);
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth + cellPad
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + buttonHeight / 8, saveWidth,
							bottomRowHeight - buttonHeight / 8, Color.argb(40, 0, 0, 0));
				} else {
					int edge = buttonHeight / 8 / 8 * savesState;
					if (BoardBase.buttonPush != 0) {
						edge = BoardBase.buttonPush;
					}
					int lip = buttonHeight / 8 - edge;
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth + cellPad
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + edge, saveWidth, bottomRowHeight - edge,
							Color.rgb(112, 112, 112));
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth + cellPad
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - lip, saveWidth, lip,
							Color.rgb(90, 90, 90));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("保存",
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth + cellPad
									+ achievementsWidth + saveWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset + edge, paint);
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth + cellPad
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + edge, saveWidth, bottomRowHeight - edge,
							Color.argb(savesState * 5, 0, 0, 0));
				}
				// 分享
				if (shareState == 0 && BoardBase.buttonPush == 0) {
					// The share button follows shareState with the same rules, sitting one
					// clearWidth and padding after the save button.
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth * 2 + cellPad * 2
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight, buttonWidth, bottomRowHeight,
							Color.rgb(112, 112, 112));
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth * 2 + cellPad * 2
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - buttonHeight / 8, buttonWidth,
							buttonHeight / 8, Color.rgb(90, 90, 90));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("分享",
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth * 2 + cellPad * 2
									+ achievementsWidth + buttonWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset, paint);
				} else if (shareState >= 8 && BoardBase.buttonPush == 0) {
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth * 2 + cellPad * 2
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + buttonHeight / 8, buttonWidth,
							bottomRowHeight - buttonHeight / 8, Color.rgb(112, 112, 112));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("分享",
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth * 2 + cellPad * 2
									+ achievementsWidth + buttonWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset
									+ buttonHeight / 8,
							paint);
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth * 2 + cellPad * 2
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + buttonHeight / 8, buttonWidth,
							bottomRowHeight - buttonHeight / 8, Color.argb(40, 0, 0, 0));
				} else {
					int edge = buttonHeight / 8 / 8 * shareState;
					if (BoardBase.buttonPush != 0) {
						edge = BoardBase.buttonPush;
					}
					int lip = buttonHeight / 8 - edge;
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth * 2 + cellPad * 2
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + edge, buttonWidth, bottomRowHeight - edge,
							Color.rgb(112, 112, 112));
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth * 2 + cellPad * 2
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - lip, buttonWidth, lip,
							Color.rgb(90, 90, 90));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("分享",
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth * 2 + cellPad * 2
									+ achievementsWidth + buttonWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset + edge, paint);
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth * 2 + cellPad * 2
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + edge, buttonWidth, bottomRowHeight - edge,
							Color.argb(shareState * 5, 0, 0, 0));
				}
				// Clearing the flag here means the panel stays as drawn until some animation or
				// tap marks it dirty again.
				boardDirty = false;
			}
			// 按钮事件
			if (elementMenuState == 0) {
				// 清空
				if (touchActive && !wasTouching && rewindState == 0 && BoardBase.bannerTimer == 0
						&& BoardBase.touchX > centerX - brushButtonWidth / 2 - sideButtonWidth
						&& BoardBase.touchX < centerX - brushButtonWidth / 2 - sideButtonWidth + clearWidth
						&& BoardBase.touchY > bottomRowY + buttonHeight + toolRowHeight
						&& BoardBase.touchY < boardAreaHeight + bottomRowY + buttonHeight + toolRowHeight + clearHeight
						&& elementMenuState == 0 && achievementsState == 0 && savesState == 0 && shareState == 0) {
					// Taps on panel buttons are handled only while the element menu is closed; the
					// clear button has its own if, and the buttons after it form an else-if chain,
					// so only one of them reacts per frame. Clear starts its press animation,
					// zeroes board, lifeNeighbours and crystalNeighbours, and flashes only when not paused.
					clearPress++;
					clearDir = 1;
					clearButton.score = 1;
					for (int pass = 0; pass < 5; pass++) {
						for (int x = 0; x < gridCells; x++) {
							for (int y = 0; y < gridCells; y++) {
								board[x][y] = 0;
								lifeNeighbours[x][y] = 0;
								crystalNeighbours[x][y] = 0;
							}
						}
					}
					if (!paused) {
						clearFlash = 2;
					}
					boardDirty = true;
					// Reports the cleared board with false; loading a save below reports true.
					BoardRules.resetBoard(false);
				}
				if (touchActive && !wasTouching && BoardBase.bannerTimer == 0 && togglePress == 0 && elementMenuState == 0
						&& achievementsState == 0 && savesState == 0 && shareState == 0
						&& BoardBase.touchX > centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + cellPad
						&& BoardBase.touchX < centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + toggleSpace
						&& BoardBase.touchY > panelTop && BoardBase.touchY < panelTop + buttonHeight) {
					// When toggleSpace is 0 the x range of this test is empty, so the tap falls
					// through to the other buttons. A tap starts the toggle press, which climbs
					// from 1 to 6.
					togglePress = 1;
					toggleDir = 1;
					boardDirty = true;
				} else if (togglePress > 0 && togglePress < 6) {
					// While the toggle animates, the rest of this chain is skipped, so plus,
					// minus, pause, rewind and zoom ignore taps.
					togglePress += toggleDir;
					boardDirty = true;
				} else if (togglePress == 6) {
					// 切换开关并更新格子
					boardDirty = true;
					// At the bottom of the press the toggle flips and the counter turns back down
					// to 0. Turning switches on changes every 191 cell to 192, and turning them off
					// changes 192 to 196 back to 191; switchLevel goes from 0 to 1 when any cell
					// converts.
					toggleDir = -1;
					togglePress--;
					switchesOn = !switchesOn;
					if (switchesOn) {
						altBrush = switchOnElement;
					} else {
						altBrush = switchOffElement;
					}
					for (int x = 0; x < gridCells; x++) {
						for (int y = 0; y < gridCells; y++) {
							if (switchesOn) {
								if (board[x][y] == 191) {
									board[x][y] = 192;
									if (switchLevel.value == 0) {
										switchLevel.value = 1;
									}
								}
							} else if (board[x][y] == 192 || board[x][y] == 193 || board[x][y] == 194
									|| board[x][y] == 196 || board[x][y] == 195) {
								board[x][y] = 191;
								if (switchLevel.value == 0) {
									switchLevel.value = 1;
								}
							}
						}
					}
				} else if (touchActive && !wasTouching && BoardBase.bannerTimer == 0
						&& BoardBase.touchX > centerX - brushButtonWidth / 2 - sideButtonWidth - cellPad
						&& BoardBase.touchX < centerX - brushButtonWidth / 2 && BoardBase.touchY > panelTop
						&& BoardBase.touchY < panelTop + minusHeight && elementMenuState == 0 && achievementsState == 0
						&& savesState == 0 && shareState == 0) {
					// 缩小绘图尺寸
					minusFlash++;
					// Minus lowers the size to no less than 1, and the label shows brushSize * 20;
					// going from 3 to 2 shows 40%. At 1 only the flash and the button score
					// change.
					drawSizeButton.score = 1;
					if (brushSize > 1) {
						brushSize--;
						drawSizeButton.user = "绘图尺寸：" + brushSize * 20 + "%";
					}
					boardDirty = true;
				} else if (touchActive && !wasTouching && BoardBase.bannerTimer == 0
						&& BoardBase.touchX > centerX + brushButtonWidth / 2 - toggleSpace
						&& BoardBase.touchX < centerX + brushButtonWidth / 2 + plusWidth + cellPad - toggleSpace
						&& BoardBase.touchY > panelTop && BoardBase.touchY < panelTop + minusHeight
						&& elementMenuState == 0 && achievementsState == 0 && savesState == 0 && shareState == 0) {
					// 放大绘图尺寸
					plusFlash++;
					// Plus raises the size to no more than 5, i.e. 100%; it does not set
					// boardDirty itself, but the plusFlash step later in the frame does.
					drawSizeButton.score = 1;
					if (brushSize < 5) {
						brushSize++;
						drawSizeButton.user = "绘图尺寸：" + brushSize * 20 + "%";
					}
				} else if (touchActive && !wasTouching && BoardBase.bannerTimer == 0
						&& BoardBase.touchX > centerX - brushButtonWidth / 2 - sideButtonWidth
						&& BoardBase.touchX < centerX - brushButtonWidth / 2 - sideButtonWidth + panelInset
						&& BoardBase.touchY > toolRowY + buttonHeight
						&& BoardBase.touchY < toolRowY + buttonHeight + toolRowHeight && elementMenuState == 0
						&& achievementsState == 0) {
					// 暂停按钮
					if (pausePress == 0) {
						// A tap while raised starts pressing and a tap while fully pressed starts
						// releasing from 4; taps during the animation are ignored. pausePress
						// falls 4, 3, 2, 1, 0 as it releases.
						pausePress = 1;
						pauseDir = 1;
					} else if (pausePress == 5) {
						pausePress = 4;
						pauseDir = -1;
					}
					boardDirty = true;
				} else if (touchActive && !wasTouching && rewindState == 0 && BoardBase.bannerTimer == 0
						&& BoardBase.touchX > centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset
						&& BoardBase.touchX < centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset
								+ sliderLength
						&& BoardBase.touchY > toolRowY + buttonHeight
						&& BoardBase.touchY < toolRowY + buttonHeight + toolRowHeight && elementMenuState == 0
						&& achievementsState == 0 && savesState == 0 && shareState == 0) {
					// 后退按钮
					if (paused) {
						// Records the pause state so it can be restored when the rewind ends at
						// state 30.
						pausedBeforeRewind = true;
					}
					rewindState = 1;
					rewindAnim = 1;
					rewindFlag = false;
					boardDirty = true;
				} else if (touchActive && !wasTouching && BoardBase.bannerTimer == 0
						&& BoardBase.touchX > centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset
								+ cellPad + sliderLength
						&& BoardBase.touchX < centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + panelInset
								+ cellPad + sliderLength + zoomWidth
						&& BoardBase.touchY > toolRowY + buttonHeight
						&& BoardBase.touchY < toolRowY + buttonHeight + toolRowHeight && elementMenuState == 0
						&& achievementsState == 0 && savesState == 0 && shareState == 0) {
					// 放大按钮
					zoomPress = 1;
					// Zoom cycles through levels 1 to 5 and back to 1. The view origin shifts by
					// half the drop in visibleCells to keep the center fixed: (54 - 40) / 2 = 7,
					// (40 - 30) / 2 = 5, (30 - 20) / 2 = 5, (20 - 14) / 2 = 3.
					zoomDir = 1;
					if (zoomLevel == 1) {
						zoomLevel = 2;
						visibleCells = 40;
						scrollX = 7;
						scrollY = 7;
						zoomButton.user = "放大2倍";
					} else if (zoomLevel == 2) {
						zoomLevel = 3;
						visibleCells = 30;
						scrollX += 5;
						scrollY += 5;
						zoomButton.user = "放大3倍";
					} else if (zoomLevel == 3) {
						zoomLevel = 4;
						visibleCells = 20;
						zoomButton.user = "放大4倍";
						scrollX += 5;
						scrollY += 5;
					} else if (zoomLevel == 4) {
						zoomLevel = 5;
						visibleCells = 14;
						zoomButton.user = "放大5倍";
						scrollX += 3;
						scrollY += 3;
					} else if (zoomLevel == 5) {
						zoomLevel = 1;
						visibleCells = 54;
						zoomButton.user = "放大1倍";
						scrollX = 0;
						scrollY = 0;
					}
					// Cell size and leftover pixels come from integer division: on a 1080 px
					// screen at 14 cells, cellSize is 77, boardAreaHeight 1078 and boardOffsetX = 2 /
					// 2 = 1.
					boardAreaHeight = (cellSize = screenWidth / visibleCells) * visibleCells;
					cellMask = visibleCells - 1;
					cellStride = cellSize + 2;
					boardOffsetX = screenWidth % visibleCells / 2;
					zoomButton.score = 1;
					// The minimap takes a third of the board height; 1080 / 3 / 54 gives 6 px per
					// cell, while device classes 4 and 5 use a fixed 2.
					if (deviceClass != 4 && deviceClass != 5) {
						minimapCellSize = boardAreaHeight / 3 / gridCells;
					} else {
						minimapCellSize = 2;
					}
					boardDirty = true;
				}
			}
			// 小地图
			if (zoomLevel != 1) {
				// The minimap exists only while zoomed. It draws a frame, then runs a hit test for
				// every grid cell, 2916 of them on a 54 grid, against the touch.
				this.canvas.fillRect(screenWidth - (minimapCellSize * gridCells + 1 + cellPad), 0,
						minimapCellSize * gridCells + 1 + cellPad * 3, minimapCellSize * gridCells + 1 + cellPad,
						Color.rgb(58, 58, 58));
				this.canvas.fillRect(screenWidth - (minimapCellSize * gridCells + 1) - cellPad / 2, cellPad / 2,
						minimapCellSize * gridCells + 1, minimapCellSize * gridCells + 1, Color.rgb(46, 46, 46));
				// A touch on minimap cell (x, y) centers the view on it and clamps. With
				// visibleCells 20, touchActive (50, 3) gives scrollX 40, clamped to 34, and scrollY -7,
				// clamped to 0.
				for (int x = 0; x < gridCells; x++) {
					for (int y = 0; y < gridCells; y++) {
						if (!drawing && elementMenuState == 0 && achievementsState == 0 && savesState == 0
								&& shareState == 0 && !touchConsumed && BoardBase.bannerTimer == 0 && fadeInTimer == 0) {
							if (touchActive
									&& BoardBase.touchX > screenWidth - (minimapCellSize * gridCells + 1) - cellPad / 2
											+ minimapCellSize * x
									&& BoardBase.touchX < screenWidth - (minimapCellSize * gridCells + 1) - cellPad / 2
											+ minimapCellSize * x + (minimapCellSize + 1)
									&& BoardBase.touchY > cellPad / 2 + minimapCellSize * y
									&& BoardBase.touchY < cellPad / 2 + minimapCellSize * y + (minimapCellSize + 1)) {
								minimapDragging = true;
								scrollX = x - visibleCells / 2;
								scrollY = y - visibleCells / 2;
								if (scrollX > gridCells - visibleCells) {
									scrollX = gridCells - visibleCells;
								}
								if (scrollY > gridCells - visibleCells) {
									scrollY = gridCells - visibleCells;
								}
								if (scrollX < 0) {
									scrollX = 0;
								}
								if (scrollY < 0) {
									scrollY = 0;
								}
							}
							// While dragging, a finger beyond an edge pins that axis to the edge:
							// beyond the right or bottom edge the value is set past the maximum
							// and clamped back, and beyond the left or top edge it is set to 0.
							if (minimapDragging) {
								if (BoardBase.touchX > screenWidth - (minimapCellSize * gridCells + 1) - cellPad / 2
										+ (minimapCellSize * gridCells + 1) && BoardBase.touchY > cellPad / 2 + minimapCellSize * y
										&& BoardBase.touchY < cellPad / 2 + minimapCellSize * y + (minimapCellSize + 1)) {
									scrollX = gridCells + 1;
									scrollY = y - visibleCells / 2;
								} else if (BoardBase.touchY > cellPad / 2 + (minimapCellSize * gridCells + 1)
										&& BoardBase.touchX > screenWidth - (minimapCellSize * gridCells + 1) - cellPad / 2
												+ minimapCellSize * x
										&& BoardBase.touchX < screenWidth - (minimapCellSize * gridCells + 1) - cellPad / 2
												+ minimapCellSize * x + (minimapCellSize + 1)) {
									scrollX = x - visibleCells / 2;
									scrollY = gridCells + 1;
								} else if (BoardBase.touchX < screenWidth - (minimapCellSize * gridCells + 1) - cellPad / 2
										&& BoardBase.touchY > cellPad / 2 + minimapCellSize * y
										&& BoardBase.touchY < cellPad / 2 + minimapCellSize * y + (minimapCellSize + 1)) {
									scrollX = 0;
									scrollY = y - visibleCells / 2;
								} else if (BoardBase.touchY < cellPad / 2
										&& BoardBase.touchX > screenWidth - (minimapCellSize * gridCells + 1) - cellPad / 2
												+ minimapCellSize * x
										&& BoardBase.touchX < screenWidth - (minimapCellSize * gridCells + 1) - cellPad / 2
												+ minimapCellSize * x + (minimapCellSize + 1)) {
									scrollX = x - visibleCells / 2;
									scrollY = 0;
								}
								if (scrollX > gridCells - visibleCells) {
									scrollX = gridCells - visibleCells;
								}
								if (scrollY > gridCells - visibleCells) {
									scrollY = gridCells - visibleCells;
								}
								if (scrollX < 0) {
									scrollX = 0;
								}
								if (scrollY < 0) {
									scrollY = 0;
								}
							}
						}
					}
				}
				for (int x = 0; x < gridCells; x++) {
					for (int y = 0; y < gridCells; y++) {
						int cell = board[x][y];
						if (cell != emptyElement.id) {
							if (cell <= 500) {
								// 同色的竖向格子合并为一次绘制
								int runLength = 0;
								// Cells of 500 or less are drawn as vertical runs of equal value,
								// up to visibleCells long; a run of 4 becomes one rectangle 4 *
								// minimapCellSize tall, and y then skips to the end of the run.
								while (runLength < visibleCells && board[x][y + runLength] == cell) {
									runLength++;
								}
								this.canvas.fillRect(
										screenWidth - (minimapCellSize * gridCells + 1) - cellPad / 2 + minimapCellSize * x,
										cellPad / 2 + minimapCellSize * y, minimapCellSize, minimapCellSize * runLength, colorPalette[cell]);
								if (runLength > 0) {
									y += runLength - 1;
								}
								continue;
							}
							// Values above 500 use tileColors and are drawn one cell at a time,
							// without merging.
							if (board[x][y] > 500) {
								this.canvas.fillRect(
										screenWidth - (minimapCellSize * gridCells + 1) - cellPad / 2 + minimapCellSize * x,
										cellPad / 2 + minimapCellSize * y, minimapCellSize, minimapCellSize,
										BoardBase.tileColors[board[x][y] - 500]);
							}
						}
					}
				}
				// 视野框
				this.canvas.fillRect(screenWidth - (minimapCellSize * gridCells + 1) - cellPad / 2 + minimapCellSize * scrollX,
						cellPad / 2 + minimapCellSize * scrollY, minimapCellSize * visibleCells + 1, minimapCellSize * visibleCells + 1,
						Color.argb(90, 215, 215, 215));
				// The translucent fill and outline cover the visibleCells square that the board is
				// currently showing.
				this.canvas.strokeRect(screenWidth - (minimapCellSize * gridCells + 1) - cellPad / 2 + minimapCellSize * scrollX,
						cellPad / 2 + minimapCellSize * scrollY, minimapCellSize * visibleCells + 1, minimapCellSize * visibleCells + 1,
						Color.rgb(235, 235, 235), outlineWidth);
			}
			// These run after the board, panel and minimap have been drawn this frame.
			drawBanners();
			drawSideLabels();
			countLoaded();
			// pausePress steps by pauseDir; the game counts as paused only at exactly 5, so it
			// resumes as soon as the release starts.
			if (pausePress > 0 && pausePress < 5) {
				pausePress += pauseDir;
				boardDirty = true;
			}
			if (pausePress == 5) {
				paused = true;
				boardDirty = true;
			} else {
				paused = false;
			}
			// The rewind icon takes the place of the pause icon while a rewind runs.
			if (rewindState > 0) {
				this.canvas.drawImage(Images.rewindImage, cellPad * 2 + boardOffsetX, cellPad * 2);
				boardDirty = true;
			} else if (paused) {
				this.canvas.drawImage(Images.pauseImage, cellPad * 2 + boardOffsetX, cellPad * 2);
			}
			// Plus and minus flashes last 6 frames, fading with alpha 147 - 21 * n: 126, 105, …,
			// 21, then reset at 7.
			if (plusFlash > 0 && plusFlash < 7) {
				this.canvas.fillRect(centerX + brushButtonWidth / 2 - toggleSpace, panelTop, plusWidth, plusHeight,
						Color.argb(147 - plusFlash * 21, 0, 0, 0));
				plusFlash++;
				boardDirty = true;
			} else if (plusFlash >= 7) {
				plusFlash = 0;
				boardDirty = true;
			}
			if (minusFlash > 0 && minusFlash < 7) {
				this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, panelTop, sideButtonWidth,
						minusHeight, Color.argb(147 - minusFlash * 21, 0, 0, 0));
				minusFlash++;
				boardDirty = true;
			} else if (minusFlash >= 7) {
				minusFlash = 0;
				boardDirty = true;
			}
			// The clear press climbs to 5, turns to 4 with direction -1 so it falls back to 0, and
			// then the direction is reset to 1 for the next tap.
			if (clearPress > 0 && clearPress < 5) {
				clearPress += clearDir;
				boardDirty = true;
			} else if (clearPress >= 5) {
				clearPress = 4;
				clearDir = -1;
				boardDirty = true;
			} else if (clearPress == 0) {
				clearDir = 1;
			}
			// The zoom press follows the same climb to 5 and fall back to 0.
			if (zoomPress > 0 && zoomPress < 5) {
				zoomPress += zoomDir;
				boardDirty = true;
			} else if (zoomPress >= 5) {
				zoomPress = 4;
				zoomDir = -1;
				boardDirty = true;
			} else if (zoomDir == 0) {
				zoomDir = 1;
			}
			// One rewind step per frame while rewindState is between 1 and 29, either on a new
			// WorkerThread or inline through advanceHistory depending on cpuCount.
			if (rewindState > 0 && rewindState < 30) {
				boardDirty = true;
				if (cpuCount > 2) {
					new WorkerThread(this).start();
				} else {
					advanceHistory();
				}
			} else if (rewindState >= 30) {
				rewindState = 0;
				if (pausedBeforeRewind) {
					paused = true;
					pausedBeforeRewind = false;
				} else {
					paused = false;
				}
				boardDirty = true;
			}
			// The rewind press animation lasts 30 frames, then clears.
			if (rewindAnim >= 30) {
				rewindAnim = 0;
				boardDirty = true;
			} else if (rewindAnim > 0) {
				rewindAnim++;
				boardDirty = true;
			}
		}
		// 打开元素菜单
		if (touchActive && !wasTouching && BoardBase.bannerTimer == 0 && shareState == 0 && savesState == 0
				&& achievementsState == 0 && elementMenuState == 0 && BoardBase.touchX > centerX - brushButtonWidth / 2
				&& BoardBase.touchX < centerX + brushButtonWidth / 2 - toggleSpace && BoardBase.touchY > panelTop
				&& BoardBase.touchY < panelTop + buttonHeight) {
			// A tap on the middle of the brush button, between the minus and plus areas and clear
			// of the toggle, opens the picker. It remembers the brush for cancel and consumes the
			// touch so no stroke starts.
			elementMenuCount++;
			elementMenuState = 1;
			elementMenuDir = 1;
			scrollVelocity = 0;
			if (!searchActive) {
				searchAnim = 0;
			}
			elementBackgroundDrawn = false;
			brush = altBrush;
			touchConsumed = true;
			highlightAlpha = 0;
			boardDirty = true;
			// Search mode is restored only if a real query with results survives from earlier;
			// otherwise search is switched off.
			if (!BoardBase.searchQuery.equals("") && !BoardBase.searchQuery.equals("搜索元素...") && resultCount != 0) {
				if (searchActive) {
					game.setKeyCapture(true);
				}
			} else {
				searchActive = false;
				game.setKeyCapture(false);
			}
		}
		// The open and close animation darkens the screen with alpha state * 40 + 10, from 50 to
		// 210, and arms fadeTimer for the first frames at state 6.
		if (elementMenuState > 0 && elementMenuState < 6) {
			boardDirty = true;
			this.canvas.fillRect(0, 0, screenWidth + 1, screenHeight + 1,
					Color.argb(elementMenuState * 40 + 10, 0, 0, 0));
			if (elementMenuState < 6) {
				elementMenuState += elementMenuDir;
			}
			fadeTimer = 5;
		}
		if (elementMenuState == 6) {
			// fadeTimer drops before the fade is drawn, so the fade runs 4, 3, 2, 1, giving alpha
			// 252, 189, 126 and 63.
			if (fadeTimer > 0) {
				fadeTimer--;
			}
			// highlightAlpha advances here and again further down, so it moves two steps per frame
			// while a tile is held.
			if (highlightAlpha > 0) {
				highlightAlpha += highlightStep;
			}
			// A release while highlightAlpha is 1 to 20 and still rising counts as a short tap: the
			// picker starts closing from state 5 and the keyboard and search mode are dropped.
			if (!touchActive && highlightAlpha <= 20 && highlightAlpha > 0 && highlightStep == 1) {
				touchConsumed = true;
				highlightAlpha = 0;
				highlightStep = 1;
				elementMenuDir = -1;
				game.setKeyCapture(false);
				game.hideKeyboard();
				elementMenuState = 5;
			} else if (!touchActive) {
				// A release after a long hold makes the detail fade at -2 per step, starting from
				// 19.
				highlightStep = -2;
				if (highlightAlpha > 20) {
					highlightAlpha = 19;
				}
			}
			// Above 20 the detail stops advancing and stays shown while the finger stays on the
			// tile.
			if (highlightAlpha > 20) {
				highlightStep = 0;
			}
			int columnX = 0;
			prevScroll = BoardBase.elementListY;
			// 拖动列表
			if (touchActive && wasTouching && BoardBase.touchY != prevTouchY
					&& BoardBase.touchX > centerX - tileWidth / 2 - tileWidth - cellPad / 2 - cellPad
					&& BoardBase.touchX < centerX + tileWidth / 2 + cellPad / 2 + tileWidth + cellPad) {
				// Dragging inside the three-column strip moves the list by the finger's delta and
				// feeds the glow with delta / 4 in integer division, so slow drags under 4 px add
				// nothing. Scrolling while search is open with an empty query closes search.
				scrollVelocity = BoardBase.touchY - prevTouchY;
				dragLock = 1;
				BoardBase.elementListY += scrollVelocity;
				scrollGlow += scrollVelocity / 4;
				if (searchActive && searchAnim == 10
						&& (BoardBase.searchQuery.equals("搜索元素...") || BoardBase.searchQuery.equals(""))) {
					searchActive = false;
					game.setKeyCapture(false);
					searchAnim = 9;
					game.hideKeyboard();
				}
			} else {
				// The fling decays by 0.92 with truncation: 50, 46, 42, 38, … and 1 * 0.92
				// truncates to 0, so it always stops.
				scrollVelocity = (int) (scrollVelocity * 0.92);
				BoardBase.elementListY += scrollVelocity;
				if (Math.abs(scrollVelocity) <= 0) {
					scrollVelocity = 0;
				}
			}
			// The glow decays by 0.96 per frame and snaps to 0 once it falls inside (-1, 1).
			if (scrollGlow != 0.0) {
				if (scrollGlow < 1.0 && scrollGlow > -1.0) {
					scrollGlow = 0.0;
				} else {
					scrollGlow *= 0.96;
				}
			}
			// dragLock counts 10 frames after a drag and then resets to 0.
			if (dragLock > 0 && dragLock < 10) {
				dragLock++;
			} else if (dragLock >= 10) {
				dragLock = 0;
			}
			// 限制滚动范围
			if (searchActive && !BoardBase.searchQuery.equals("搜索元素...") && !BoardBase.searchQuery.equals("")) {
				// Rows = (count + 2) / 3 in integer division, so 10 items make 4 rows; Math.ceil
				// acts on an int that is already rounded. If all rows fit, the list is pinned at
				// the top; otherwise the top limit is searchBarHeight + cellPad, and the bottom
				// limit keeps the last row 2 paddings above the screen bottom.
				if (searchBarHeight + cellPad * 2
						+ (int) Math.ceil((resultCount + 2) / 3) * (tileHeight + cellPad / 2) < screenHeight) {
					BoardBase.elementListY = searchBarHeight + cellPad;
				} else if (BoardBase.elementListY > searchBarHeight + cellPad) {
					BoardBase.elementListY = searchBarHeight + cellPad;
				} else if (BoardBase.elementListY + (int) Math.ceil((resultCount + 2) / 3)
						* (tileHeight + cellPad / 2) < screenHeight - cellPad * 2
						&& BoardBase.elementListY < searchBarHeight + cellPad) {
					BoardBase.elementListY = screenHeight - cellPad * 2
							- (int) Math.ceil((resultCount + 2) / 3) * (tileHeight + cellPad / 2);
				}
			} else if (searchBarHeight + cellPad * 2
					+ (int) Math.ceil((entries.length + 2) / 3) * (tileHeight + cellPad / 2) < screenHeight) {
				// Without an active query the same limits apply to the full elements list.
				BoardBase.elementListY = searchBarHeight + cellPad;
			} else if (BoardBase.elementListY > searchBarHeight + cellPad) {
				BoardBase.elementListY = searchBarHeight + cellPad;
			} else if (BoardBase.elementListY + (int) Math.ceil((entries.length + 2) / 3)
					* (tileHeight + cellPad / 2) < screenHeight - cellPad * 2
					&& BoardBase.elementListY < searchBarHeight + cellPad) {
				BoardBase.elementListY = screenHeight - cellPad * 2
						- (int) Math.ceil((entries.length + 2) / 3) * (tileHeight + cellPad / 2);
			}
			// A touch outside the held tile at highlightX, highlightY also starts the detail fading.
			if (touchActive && BoardBase.touchX < highlightX || BoardBase.touchX > highlightX + tileWidth
					|| BoardBase.touchY < highlightY || BoardBase.touchY > highlightY + tileHeight) {
				highlightStep = -2;
				if (highlightAlpha > 20) {
					highlightAlpha = 19;
				}
			}
			if (highlightAlpha > 0) {
				highlightAlpha += highlightStep;
			}
			// Rows are laid out from the current scroll position downward.
			int rowY = BoardBase.elementListY;
			// The full black clear happens only on the first open frame; later frames clear just
			// the column strip.
			if (!elementBackgroundDrawn) {
				this.canvas.fillRect(0, 0, screenWidth, screenHeight, Color.BLACK);
				elementBackgroundDrawn = true;
			}
			this.canvas.fillRect(centerX - tileWidth / 2 - tileWidth - cellPad / 2 - 2, 0,
					centerX + tileWidth / 2 + cellPad / 2 + tileWidth - (centerX - tileWidth / 2 - tileWidth - cellPad / 2)
							+ 4,
					screenHeight, Color.BLACK);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(headingTextSize);
			paint.setColor(Color.WHITE);
			// Results go into three columns, starting a new row every third item; tiles that are
			// fully above the header or below the screen are not drawn.
			if (searchActive && BoardBase.searchQuery != "搜索元素..." && BoardBase.searchQuery != "") {
				int resultY = rowY;
				int resultX = 0;
				for (int index = 0; index < resultCount; index++) {
					if (index % 3 == 0) {
						resultX = column1X;
					} else if (index % 3 == 1) {
						resultX = column2X;
					} else if (index % 3 == 2) {
						resultX = column3X;
					}
					if (index % 3 == 0 && index != 0) {
						resultY += tileHeight + cellPad / 2;
					}
					if (resultY > searchBarHeight - tileHeight && resultY < screenHeight) {
						drawCell(elementsByIndex[index], resultX, resultY);
					}
				}
			} else {
				for (int index = 0; index < entries.length; index++) {
					if (index % 3 == 0) {
						columnX = column1X;
					} else if (index % 3 == 1) {
						columnX = column2X;
					} else if (index % 3 == 2) {
						columnX = column3X;
					}
					if (index % 3 == 0 && index != 0) {
						rowY += tileHeight + cellPad / 2;
					}
					if (rowY > searchBarHeight - tileHeight && rowY < screenHeight) {
						drawCell(entries[index], columnX, rowY);
					}
				}
			}
			// 滚动到边缘时的光晕
			if (scrollGlow > 138.0) {
				// A fresh tap inside the strip while the glow is under 85 moves the glow center to
				// 1/12 of the tap's distance from the middle; with centerX 540, a tap at 900 gives
				// 540 + 360 / 12 = 570.
				scrollGlow = 138.0;
			} else if (scrollGlow < -138.0) {
				scrollGlow = -138.0;
			} else if (touchActive && !wasTouching && Math.abs(scrollGlow) < 85.0
					&& BoardBase.touchX > centerX - tileWidth / 2 - tileWidth - cellPad / 2 - cellPad
					&& BoardBase.touchX < centerX + tileWidth / 2 + cellPad / 2 + tileWidth + cellPad) {
				glowCenterX = BoardBase.touchX;
				if (glowCenterX > centerX) {
					glowCenterX = (int) ((glowCenterX - centerX) / 12.0 + centerX);
				} else if (glowCenterX < centerX) {
					glowCenterX = (int) (centerX - (centerX - glowCenterX) / 12.0);
				}
			}
			// A negative glow means the list was pulled past its end and is drawn at the bottom;
			// it decays faster, by 0.8, once the list moves back. A positive glow is drawn at the
			// top with its center mirrored.
			if (scrollGlow < -2.0) {
				if (prevScroll > BoardBase.elementListY) {
					scrollGlow *= 0.8;
				}
				if (searchActive && BoardBase.searchQuery != "搜索元素..." && BoardBase.searchQuery != "") {
					this.canvas.fillSlantedGradient(centerX - tileWidth / 2 - tileWidth - cellPad / 2,
							BoardBase.elementListY + (int) Math.ceil((resultCount + 2) / 3) * (tileHeight + cellPad / 2)
									- tileHeight * 6 - cellPad / 2,
							tileWidth * 3 + cellPad / 2 * 2, tileHeight * 6, glowCenterX, Color.TRANSPARENT,
							Color.argb((int) Math.abs(scrollGlow), 225, 225, 225));
				} else {
					this.canvas.fillSlantedGradient(centerX - tileWidth / 2 - tileWidth - cellPad / 2,
							BoardBase.elementListY + (int) Math.ceil((entries.length + 2) / 3) * (tileHeight + cellPad / 2)
									- tileHeight * 6 - cellPad / 2,
							tileWidth * 3 + cellPad / 2 * 2, tileHeight * 6, glowCenterX, Color.TRANSPARENT,
							Color.argb((int) Math.abs(scrollGlow), 225, 225, 225));
				}
			} else if (scrollGlow > 2.0) {
				if (prevScroll < BoardBase.elementListY) {
					scrollGlow *= 0.8;
				}
				this.canvas.fillRect(0, 0, 1, 1, Color.BLACK);
				this.canvas.fillSlantedGradient(centerX - tileWidth / 2 - tileWidth - cellPad / 2, BoardBase.elementListY,
						tileWidth * 3 + cellPad / 2 * 2, tileHeight * 6, screenWidth - glowCenterX,
						Color.argb((int) scrollGlow, 225, 225, 225), Color.TRANSPARENT);
			}
			paint.setTextSize(smallTextSize);
			// 顶栏
			this.canvas.fillRect(0, 0, screenWidth, searchBarHeight - tileHeight - 2 + tileHeight + 2 - cellPad,
					Color.BLACK);
			// Once the list leaves the top position, a gradient under the header shows that
			// content scrolls beneath it.
			if (BoardBase.elementListY != searchBarHeight + cellPad) {
				this.canvas.fillVerticalGradient(centerX - tileWidth / 2 - tileWidth - cellPad / 2 - 2,
						searchBarHeight - tileHeight - 2 + tileHeight + 2 - cellPad,
						centerX + tileWidth / 2 + cellPad / 2 + tileWidth
								- (centerX - tileWidth / 2 - tileWidth - cellPad / 2) + 4,
						cellPad * 2, Color.BLACK, Color.TRANSPARENT);
			}
			// searchAnim moves between 0 and 10 toward the search state; it darkens the lower
			// screen with alpha up to 10 * 25 + 5 = 255, but only when the screen is taller than 6
			// search bars.
			if (searchActive && searchAnim < 10) {
				searchAnim++;
			} else if (!searchActive && searchAnim > 0) {
				searchAnim--;
			}
			if (searchAnim > 0) {
				if (searchBarHeight * 6 < screenHeight) {
					this.canvas.fillVerticalGradient(centerX - tileWidth / 2 - tileWidth - cellPad / 2 - 2,
							searchBarHeight * 5,
							centerX + tileWidth / 2 + cellPad / 2 + tileWidth
									- (centerX - tileWidth / 2 - tileWidth - cellPad / 2) + 4,
							screenHeight - searchBarHeight * 5, Color.TRANSPARENT,
							Color.argb(searchAnim * 25 + 5, 0, 0, 0));
				}
			}
			// The bottom fade is hidden once search is fully open.
			if (searchAnim < 10) {
				// 底部渐变
				this.canvas.fillVerticalGradient(centerX - tileWidth / 2 - tileWidth - cellPad / 2 - 2,
						screenHeight - cellPad * 2,
						centerX + tileWidth / 2 + cellPad / 2 + tileWidth
								- (centerX - tileWidth / 2 - tileWidth - cellPad / 2) + 4,
						cellPad * 2, Color.TRANSPARENT, Color.BLACK);
			}
			// After a long hold the header shows the current brush's label and description in
			// place of the search bar.
			if (highlightAlpha > 20) {
				paint.setColor(Color.rgb(244, 244, 244));
				paint.setTextAlign(Paint.Align.CENTER);
				this.canvas.drawText(altBrush.name + ": " + altBrush.description, centerX,
						searchBarHeight - searchTextOffset, paint);
			} else if (searchActive) {
				// Each key is read and then cleared, so it is handled once.
				int keyCode = game.getLastKey();
				game.clearLastKey();
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// 回车
					game.hideKeyboard();
				} else if (keyCode == KeyEvent.KEYCODE_DEL) {
					// 退格
					if (BoardBase.searchQuery.length() > 0 && BoardBase.searchQuery != "搜索元素...") {
						// Backspace removes the last character and filters again; on the
						// placeholder or an empty query it leaves the query empty with no results.
						BoardBase.searchQuery = BoardBase.searchQuery.substring(0, BoardBase.searchQuery.length() - 1);
						filterEntries();
					} else {
						BoardBase.searchQuery = "";
						resultCount = 0;
					}
				} else {
					char typedChar = (char) keyCode;
					boolean isAllowedChar = false;
					// Only characters listed in keyboardChars are accepted.
					for (int m = 0; m < keyboardChars.length; m++) {
						if (typedChar == keyboardChars[m]) {
							isAllowedChar = true;
							break;
						}
					}
					// The query is capped at 16 characters, and its first character is
					// upper-cased; typing a then b after the placeholder gives "A" then "Ab".
					if (isAllowedChar && (BoardBase.searchQuery.length() < 16 || BoardBase.searchQuery == "搜索元素...")) {
						if (BoardBase.searchQuery == "搜索元素...") {
							BoardBase.searchQuery = "" + Character.toUpperCase(typedChar);
						} else if (BoardBase.searchQuery.equals("")) {
							BoardBase.searchQuery = "" + Character.toUpperCase(typedChar);
						} else {
							BoardBase.searchQuery = BoardBase.searchQuery + typedChar;
						}
						filterEntries();
					}
				}
				if (backspaceRepeat > 0 && backspaceRepeat < 20) {
					backspaceRepeat++;
				}
				// The clear button is the searchBarHeight square at the top right of the third
				// column; holding it repeats deletion as backspaceRepeat describes.
				if (!touchActive && backspaceRepeat != 0) {
					backspaceRepeat = 0;
				} else if (touchActive && (!wasTouching || backspaceRepeat >= 20)
						&& BoardBase.touchX > column3X + tileWidth - searchBarHeight && BoardBase.touchY > 0
						&& BoardBase.touchX < column3X + tileWidth && BoardBase.touchY < searchBarHeight
						&& searchAnim == 10) {
					// 按住清除键连续删除
					if (BoardBase.searchQuery.length() > 0 && BoardBase.searchQuery != "搜索元素...") {
						BoardBase.searchQuery = BoardBase.searchQuery.substring(0, BoardBase.searchQuery.length() - 1);
						filterEntries();
					} else {
						BoardBase.searchQuery = "";
						resultCount = 0;
					}
					if (backspaceRepeat == 0) {
						backspaceRepeat = 1;
					} else if (backspaceRepeat >= 20) {
						backspaceRepeat = 14;
					}
					this.canvas.drawImage(Images.backspacePressedImage, column3X + tileWidth - searchBarHeight, 0);
				} else if (touchActive && !wasTouching && BoardBase.touchX > column1X && BoardBase.touchY > 0
						&& BoardBase.touchX < column1X + searchBarHeight && BoardBase.touchY < searchBarHeight
						&& searchAnim == 10) {
					// Tapping the search icon while search is open closes it, restores the
					// placeholder and returns the list to the top.
					searchActive = false;
					game.setKeyCapture(false);
					searchAnim = 9;
					resultCount = 0;
					BoardBase.searchQuery = "搜索元素...";
					game.hideKeyboard();
					highlightAlpha = 0;
					BoardBase.elementListY = searchBarHeight + cellPad;
				} else if (touchActive && !wasTouching
						&& BoardBase.touchY < searchBarHeight - tileHeight - 2 + tileHeight + 2 - cellPad
						&& searchAnim == 10) {
					// Tapping elsewhere in the header brings the keyboard back.
					game.showKeyboard();
				}
				// An emptied query closes search, starting the searchAnim fade from 9.
				if (BoardBase.searchQuery == "" && searchAnim == 10) {
					searchActive = false;
					game.setKeyCapture(false);
					searchAnim = 9;
					game.hideKeyboard();
				}
				paint.setTextAlign(Paint.Align.LEFT);
				// The placeholder is drawn in grey with the cursor bar in front of it; a real
				// query is drawn with the cursor after it.
				if (BoardBase.searchQuery == "搜索元素...") {
					paint.setColor(Color.rgb(100, 100, 100));
					this.canvas.drawText("  " + BoardBase.searchQuery, column1X + searchBarHeight + cellPad,
							searchBarHeight - searchTextOffset, paint);
					paint.setColor(Color.rgb(244, 244, 244));
					this.canvas.drawText("|", column1X + searchBarHeight + cellPad, searchBarHeight - searchTextOffset,
							paint);
				} else {
					paint.setColor(Color.rgb(244, 244, 244));
					this.canvas.drawText(BoardBase.searchQuery + "|", column1X + searchBarHeight + cellPad,
							searchBarHeight - searchTextOffset, paint);
				}
				this.canvas.drawImage(Images.searchPressedImage, column1X, 0);
				// The normal clear icon is drawn unless the pressed icon was already drawn this
				// frame.
				if (!touchActive || wasTouching || BoardBase.touchX <= column3X + tileWidth - searchBarHeight
						|| BoardBase.touchY <= 0 || BoardBase.touchX >= column3X + tileWidth
						|| BoardBase.touchY >= searchBarHeight || searchAnim != 10) {
					this.canvas.drawImage(Images.backspaceImage, column3X + tileWidth - searchBarHeight, 0);
				}
			} else {
				// The hint brightens with a held tile: grey 150 + 4 * highlightAlpha, reaching 230 at
				// 20.
				paint.setColor(Color.rgb(highlightAlpha * 4 + 150, highlightAlpha * 4 + 150, highlightAlpha * 4 + 150));
				paint.setTextAlign(Paint.Align.LEFT);
				this.canvas.drawText(hintText, column1X + searchBarHeight + cellPad, searchBarHeight - searchTextOffset,
						paint);
				this.canvas.drawImage(Images.searchImage, column1X, 0);
				if (touchActive && !wasTouching && BoardBase.touchX > column1X && BoardBase.touchY > 0
						&& BoardBase.touchX < column1X + searchBarHeight && BoardBase.touchY < searchBarHeight
						&& searchAnim == 0) {
					// Search opens only from a fully closed state, searchAnim 0, with the
					// placeholder and the list reset to the top.
					searchActive = true;
					game.setKeyCapture(true);
					searchAnim = 1;
					resultCount = 0;
					BoardBase.searchQuery = "搜索元素...";
					game.showKeyboard();
					highlightAlpha = 0;
					BoardBase.elementListY = searchBarHeight + cellPad;
				}
			}
			if (fadeTimer > 0) {
				this.canvas.fillRect(0, 0, screenWidth, screenHeight, Color.argb(fadeTimer * 63, 0, 0, 0));
			}
		}
		// 成就界面
		if (touchActive && !wasTouching && BoardBase.bannerTimer == 0 && elementMenuState == 0 && achievementsState == 0
				&& savesState == 0 && shareState == 0
				&& BoardBase.touchX > centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth
				&& BoardBase.touchX < centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth
						+ achievementsWidth
				&& BoardBase.touchY > bottomRowY + buttonHeight + toolRowHeight
				&& BoardBase.touchY < bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight) {
			// The achievements overlay opens from the achievements button; page-turn counters
			// reset and the touch is consumed.
			achievementsState = 1;
			achievementsDir = 1;
			leftSwipes = 0;
			rightSwipes = 0;
			touchConsumed = true;
			boardDirty = true;
			achievementsBackgroundDrawn = false;
		}
		// Opening darkens with alpha state * 30 + 45, from 75 at state 1 to 255 at state 7.
		if (achievementsState > 0 && achievementsState < 8) {
			boardDirty = true;
			this.canvas.fillRect(0, 0, screenWidth + 1, screenHeight + 1,
					Color.argb(achievementsState * 30 + 45, 0, 0, 0));
			achievementsState += achievementsDir;
			fadeTimer = 5;
		} else if (achievementsState == 8) {
			// During the fade-in the full background and title are redrawn every frame; afterwards
			// only the area below titleHeight * 2 is cleared.
			if (fadeTimer > 0) {
				achievementsBackgroundDrawn = false;
				fadeTimer--;
			}
			if (!achievementsBackgroundDrawn) {
				this.canvas.fillRect(0, 0, screenWidth + 1, screenHeight + 1, Color.BLACK);
				this.canvas.drawImage(achievementsTitle, centerX - titleWidth / 2 + titleOffsetX, titleHeight);
				achievementsBackgroundDrawn = true;
			} else {
				this.canvas.fillRect(0, titleHeight * 2, screenWidth, screenHeight - titleHeight * 2, Color.BLACK);
			}
			// During a page turn the text slides: the previous button moves it right and the next
			// button moves it left, slideStep per step; leftSwipes 3 with slideStep 10 gives -30.
			int slide = rightSwipes * rightSwipeDir * slideStep - leftSwipes * leftSwipeDir * slideStep;
			// The layouts differ only in vertical offsets: large device-class-3 screens, at least
			// 1400 by 2320, add cellPad / 4 to the second line, and other device classes add
			// cellPad to both lines.
			if (deviceClass == 3) {
				if (screenWidth >= 1400 && screenHeight >= 2320) {
					// A page shows achievementRows levels starting at achievementRows *
					// achievementsPage, and stops after the last level.
					for (int row = 0; row < achievementRows; row++) {
						int index = achievementRows * achievementsPage + row;
						paint.setTextSize(titleTextSize);
						paint.setTextAlign(Paint.Align.CENTER);
						// Brightness grows with progress: 75 at 0 and 251 at 160.
						paint.setColor(Color.rgb((int) (75.0 + levelList[index].value * 1.1),
								(int) (75.0 + levelList[index].value * 1.1),
								(int) (75.0 + levelList[index].value * 1.1)));
						this.canvas.drawText(levelList[index].title, centerX + slide,
								titleHeight * 2 + cellPad * 5 + rowSpacing * row, paint);
						paint.setTextSize(smallTextSize);
						// The description replaces the label only when progress is above 145 and
						// the description is not the empty literal.
						if (levelList[index].value > 145 && levelList[index].description != "") {
							this.canvas.drawText(levelList[index].description, centerX + slide,
									titleHeight * 2 + cellPad * 5 + rowSpacing / 3 + rowSpacing * row + cellPad / 4,
									paint);
						} else {
							this.canvas.drawText(levelList[index].label, centerX + slide,
									titleHeight * 2 + cellPad * 5 + rowSpacing / 3 + rowSpacing * row + cellPad / 4,
									paint);
						}
						if (index >= levelList.length - 1) {
							break;
						}
					}
				} else {
					for (int row = 0; row < achievementRows; row++) {
						int index = achievementRows * achievementsPage + row;
						paint.setTextSize(titleTextSize);
						paint.setTextAlign(Paint.Align.CENTER);
						paint.setColor(Color.rgb((int) (75.0 + levelList[index].value * 1.1),
								(int) (75.0 + levelList[index].value * 1.1),
								(int) (75.0 + levelList[index].value * 1.1)));
						this.canvas.drawText(levelList[index].title, centerX + slide,
								titleHeight * 2 + cellPad * 5 + rowSpacing * row, paint);
						paint.setTextSize(smallTextSize);
						if (levelList[index].value > 145 && levelList[index].description != "") {
							this.canvas.drawText(levelList[index].description, centerX + slide,
									titleHeight * 2 + cellPad * 5 + rowSpacing / 3 + rowSpacing * row, paint);
						} else {
							this.canvas.drawText(levelList[index].label, centerX + slide,
									titleHeight * 2 + cellPad * 5 + rowSpacing / 3 + rowSpacing * row, paint);
						}
						if (index >= levelList.length - 1) {
							break;
						}
					}
				}
			} else {
				for (int row = 0; row < achievementRows; row++) {
					int index = achievementRows * achievementsPage + row;
					paint.setTextSize(titleTextSize);
					paint.setTextAlign(Paint.Align.CENTER);
					paint.setColor(Color.rgb((int) (75.0 + levelList[index].value * 1.1),
							(int) (75.0 + levelList[index].value * 1.1),
							(int) (75.0 + levelList[index].value * 1.1)));
					this.canvas.drawText(levelList[index].title, centerX + slide,
							titleHeight * 2 + cellPad * 5 + rowSpacing * row + cellPad, paint);
					paint.setTextSize(smallTextSize);
					if (levelList[index].value > 145 && levelList[index].description != "") {
						this.canvas.drawText(levelList[index].description, centerX + slide,
								titleHeight * 2 + cellPad * 5 + rowSpacing / 3 + rowSpacing * row + cellPad, paint);
					} else {
						this.canvas.drawText(levelList[index].label, centerX + slide,
								titleHeight * 2 + cellPad * 5 + rowSpacing / 3 + rowSpacing * row + cellPad, paint);
					}
					if (index >= levelList.length - 1) {
						break;
					}
				}
			}
			// While a page turns, the whole list darkens with alpha (leftSwipes + rightSwipes) * 36.
			this.canvas.fillRect(slide + (centerX - achievementsBoxWidth / 2 + cellPad), titleHeight * 2 + cellPad,
					achievementsBoxWidth - cellPad * 2, rowSpacing / 3 + achievementRows * rowSpacing,
					Color.argb(leftSwipes * 36 + rightSwipes * 36, 0, 0, 0));
			paint.setTextSize(smallTextSize);
			paint.setTextAlign(Paint.Align.CENTER);
			// The completion label is capped at 100 percent.
			int percent = (int) ((double) unlockedCount / levelList.length * 100.0);
			drawLabel("完成度: " + (percent >= 100 ? 100 : percent) + "%", 0.72, false, 0.0);
			// 翻页按钮
			if (levelList.length - achievementRows * achievementsPage > achievementRows) {
				// The next icon is shown while more than one page of levels follows the current
				// one; with 40 levels and 10 rows, page 2 leaves 20 and shows it, page 3 leaves 10
				// and hides it.
				this.canvas.drawImage(nextIcon, screenWidth - (nextIconWidth + cellPad),
						screenHeight - (nextIconHeight + bottomBarHeight));
				if (touchActive && !wasTouching && BoardBase.touchX > screenWidth - (nextIconWidth + cellPad)
						&& BoardBase.touchX < screenWidth
						&& BoardBase.touchY > screenHeight - (nextIconHeight + bottomBarHeight)
						&& BoardBase.touchY < screenHeight) {
					leftSwipeDir = 1;
					leftSwipes += leftSwipeDir;
				}
			}
			if (achievementsPage > 0) {
				this.canvas.drawImage(prevIcon, cellPad, screenHeight - (prevIconHeight + bottomBarHeight));
				if (touchActive && !wasTouching && BoardBase.touchX > 0 && BoardBase.touchX < cellPad + prevIconWidth
						&& BoardBase.touchY > screenHeight - (prevIconHeight + bottomBarHeight)
						&& BoardBase.touchY < screenHeight) {
					rightSwipeDir = 1;
					rightSwipes += rightSwipeDir;
				}
			}
			// A tap while the counter is already moving adds one more step; at 7 the page changes
			// once and the counter runs back down to 0.
			if (rightSwipes > 0 && rightSwipes < 7) {
				this.canvas.fillRect(cellPad, screenHeight - (prevIconHeight + bottomBarHeight), prevIconWidth,
						prevIconHeight, Color.argb(rightSwipes * 34, 0, 0, 0));
				rightSwipes += rightSwipeDir;
			} else if (rightSwipes >= 7) {
				this.canvas.fillRect(cellPad, screenHeight - (prevIconHeight + bottomBarHeight), prevIconWidth,
						prevIconHeight, Color.argb(rightSwipes * 34, 0, 0, 0));
				achievementsPage--;
				rightSwipeDir = -1;
				rightSwipes += rightSwipeDir;
			}
			if (leftSwipes > 0 && leftSwipes < 7) {
				this.canvas.fillRect(screenWidth - (nextIconHeight + cellPad),
						screenHeight - (nextIconHeight + bottomBarHeight), nextIconWidth, nextIconHeight,
						Color.argb(leftSwipes * 34, 0, 0, 0));
				leftSwipes += leftSwipeDir;
			} else if (leftSwipes >= 7) {
				this.canvas.fillRect(screenWidth - (nextIconHeight + cellPad),
						screenHeight - (nextIconHeight + bottomBarHeight), nextIconWidth, nextIconHeight,
						Color.argb(leftSwipes * 34, 0, 0, 0));
				achievementsPage++;
				leftSwipeDir = -1;
				leftSwipes += leftSwipeDir;
			}
			// As in the picker, this fade runs 4 to 1 because fadeTimer dropped earlier in the
			// frame.
			if (fadeTimer > 0) {
				this.canvas.fillRect(0, 0, screenWidth, screenHeight, Color.argb(fadeTimer * 63, 0, 0, 0));
			}
		}
		// 存档界面
		if (touchActive && !wasTouching && BoardBase.bannerTimer == 0 && elementMenuState == 0 && achievementsState == 0
				&& savesState == 0 && shareState == 0
				&& BoardBase.touchX > centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth + cellPad
						+ achievementsWidth
				&& BoardBase.touchX < centerX - brushButtonWidth / 2 - sideButtonWidth + cellPad + clearWidth + cellPad
						+ achievementsWidth + saveWidth
				&& BoardBase.touchY > bottomRowY + buttonHeight + toolRowHeight
				&& BoardBase.touchY < bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight) {
			// Opening the saves overlay resets all delete, hold and dialog state and marks the 8
			// preview rows for reparsing.
			deleteTimer = 0;
			selectedBoard = 0;
			leftSwipes = 0;
			rightSwipes = 0;
			selectedSlot = 0;
			deleteAnim = 0;
			saveMessageTimer = 0;
			savesState = 1;
			savesDir = 1;
			highlightTimer = 0;
			highlightDir = 1;
			highlightedBoard = 0;
			dialogOpen = 0;
			scrollStep = 1;
			for (int row = 0; row < 8; row++) {
				previews[row][0][0] = -10;
				previewNames[row] = "n";
			}
			// After more than 600 seconds away it jumps to the last page: with 13 saves and 4 per
			// page, (13 - 1) / 4 = 3, and with no saves -1 / 4 truncates to 0.
			if (savesOpenedAt + 600L < System.currentTimeMillis() / 1000L) {
				savesPage = (int) Math.ceil((savedBoardCount - 1) / savesPerPage);
			}
			savesOpenedAt = System.currentTimeMillis() / 1000L;
			storageFull = false;
			touchConsumed = true;
			boardDirty = true;
			savesBackgroundDrawn = false;
		}
		// Opening darkens with alpha state * 30 + 45; passing state 7 in either direction resets
		// the button scores and activeButton.
		if (savesState > 0 && savesState < 8) {
			this.canvas.fillRect(0, 0, screenWidth + 1, screenHeight + 1, Color.argb(savesState * 30 + 45, 0, 0, 0));
			savesState += savesDir;
			boardDirty = true;
			if (savesState == 7) {
				clearButton.score = 0;
				drawSizeButton.score = 0;
				zoomButton.score = 0;
				blankButton.score = 0;
				activeButton = null;
			}
			fadeTimer = 5;
		} else if (savesState == 8) {
			// The full background is redrawn throughout the fade-in.
			if (fadeTimer > 0) {
				fadeTimer--;
				savesBackgroundDrawn = false;
			}
			// 保存当前画板到第一个空位
			if (awaitingUpload) {
				// The board is saved into the first slot that is null, the empty literal or at
				// most 1 character long, encoded with a timestamp in the default locale's
				// date-time format. The count and previews are refreshed, the view jumps to the
				// last page and everything is persisted.
				for (int slot = 0; slot < 100; slot++) {
					if (savedBoards[slot] == null || savedBoards[slot] == "" || savedBoards[slot].length() <= 1) {
						String timeStr = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
						savedBoards[slot] = encodeBoard(board, timeStr);
						savedBoardCount = 0;
						for (int x = 0; x < 100 && savedBoards[x] != null && savedBoards[x] != ""
								&& savedBoards[x].length() > 1; x++) {
							savedBoardCount++;
						}
						for (int row = 0; row < 8; row++) {
							previews[row][0][0] = -10;
							previewNames[row] = "n";
						}
						savesPage = (int) Math.ceil((savedBoardCount - 1) / savesPerPage);
						saveData();
						break;
					}
					// Slot 99 is checked for space before this test, so storage counts as full
					// only when all 100 slots are occupied.
					if (slot == 99) {
						storageFull = true;
						break;
					}
				}
				// A save message then runs whether or not the save succeeded.
				awaitingUpload = false;
				saveMessageTimer = 1;
			}
			// 删除
			if (deleteAnim == 4 && dialogOpen == 0) {
				// At the midpoint of the wipe the later slots shift up by one; on page 1 with 4
				// per page, row 2 is slot 6, and slots 7 to 99 move to 6 to 98, leaving slot 99
				// empty.
				for (int y = selectedBoard + savesPerPage * savesPage; y < 99; y++) {
					savedBoards[y] = savedBoards[y + 1];
				}
				savedBoards[99] = "";
				savedBoardCount = 0;
				for (int x = 0; x < 100 && savedBoards[x] != null && savedBoards[x] != ""
						&& savedBoards[x].length() > 1; x++) {
					savedBoardCount++;
				}
				for (int row = 0; row < 8; row++) {
					previews[row][0][0] = -10;
					previewNames[row] = "n";
				}
				saveData();
			}
			// The wipe runs to 8 and then clears all delete state.
			if (deleteAnim > 0 && deleteAnim < 8) {
				deleteAnim++;
			} else if (deleteAnim >= 8) {
				deleteTimer = 0;
				deleteAnim = 0;
				selectedBoard = 0;
				selectedSlot = 0;
			}
			// After a confirmation the row darkens for 10 frames; then the last save is deleted at
			// once, while any other save starts the wipe.
			if (deleteTimer > 0 && deleteTimer < 10 && dialogOpen == 0) {
				deleteTimer++;
			} else if (deleteTimer >= 10 && dialogOpen == 0) {
				if (selectedSlot == savedBoardCount - 1) {
					for (int y = selectedBoard + savesPerPage * savesPage; y < 99; y++) {
						savedBoards[y] = savedBoards[y + 1];
					}
					savedBoards[99] = "";
					savedBoardCount = 0;
					for (int row = 0; row < 8; row++) {
						previews[row][0][0] = -10;
						previewNames[row] = "n";
					}
					// Deleting the only save on a page, row 0, moves to the new last page: with 5
					// saves and 4 per page, removing index 4 leaves 4, so page 3 / 4 = 0.
					if (selectedBoard == 0) {
						for (int x = 0; x < 100 && savedBoards[x] != null && savedBoards[x] != ""
								&& savedBoards[x].length() > 1; x++) {
							savedBoardCount++;
						}
						savesPage = (int) Math.ceil((savedBoardCount - 1) / savesPerPage);
					} else {
						for (int x = 0; x < 100 && savedBoards[x] != null && savedBoards[x] != ""
								&& savedBoards[x].length() > 1; x++) {
							savedBoardCount++;
						}
					}
					saveData();
					deleteTimer = 0;
					selectedBoard = 0;
					selectedSlot = 0;
				} else {
					deleteAnim = 1;
					deleteTimer = 0;
				}
			}
			// Later frames clear only the list area below the title.
			if (!savesBackgroundDrawn) {
				this.canvas.fillRect(0, 0, screenWidth + 1, screenHeight + 1, Color.BLACK);
				this.canvas.drawImage(Images.saveTitleImage, centerX - titleWidth / 2 + titleOffsetX, titleHeight - cellPad);
				savesBackgroundDrawn = true;
			} else {
				this.canvas.fillRect(0, (titleHeight - cellPad) * 2 + cellPad * 3 + boardTopOffset - 2, screenWidth,
						screenHeight - (titleHeight - cellPad) * 2, Color.BLACK);
			}
			int slide = rightSwipes * rightSwipeDir * slideStep - leftSwipes * leftSwipeDir * slideStep;
			if (savedBoardCount > 0) {
				// With an even thumbnail width the centering term reduces to padding, so a
				// thumbnail starts two paddings inside the left edge of its box, plus the slide
				// offset.
				int boardX = centerX - titleWidth / 2 + cellPad
						+ ((BoardBase.cellSide * gridCells + cellPad * 2) / 2 - BoardBase.cellSide * gridCells / 2)
						+ slide;
				// minimapCellSize is recomputed from the current boardAreaHeight while this overlay draws.
				minimapCellSize = boardAreaHeight / 3 / gridCells;
				// Rows are hidden during the last step of a page turn, when the press counter
				// reaches 6.
				if (leftSwipes < 6 && rightSwipes < 6) {
					for (int row = 0; row < savesPerPage; row++) {
						// Row pitch is the thumbnail plus 3 paddings; cellSide 3 on a 54 grid
						// with padding 20 gives 162 + 60 = 222 px.
						int boardY = (titleHeight - cellPad) * 2 + cellPad * 3
								+ (BoardBase.cellSide * gridCells + cellPad * 2 + cellPad) * row + boardTopOffset
								+ ((BoardBase.cellSide * gridCells + cellPad * 2) / 2
										- BoardBase.cellSide * gridCells / 2);
						this.canvas.fillRect(0, 0, 1, 1, Color.BLACK);
						this.canvas.fillDiagonalGradient(boardX, boardY, BoardBase.cellSide * gridCells,
								BoardBase.cellSide * gridCells, Color.rgb(36, 36, 36), Color.rgb(16, 16, 16));
						this.canvas.strokeRect(boardX, boardY, BoardBase.cellSide * gridCells,
								BoardBase.cellSide * gridCells, Color.rgb(58, 58, 58), outlineWidth);
						// A row marked -10 is parsed from slot savesPerPage * savesPage + row, and
						// its name is read right after that parse.
						if (previews[row][0][0] == -10) {
							int[][] parsed = parseBoard(savedBoards[savesPerPage * savesPage + row]);
							previewNames[row] = firstToken();
							for (int x = 0; x < gridCells; x++) {
								for (int y = 0; y < gridCells; y++) {
									previews[row][x][y] = parsed[x][y];
								}
							}
						}
						// 绘制存档缩略图
						boolean empty = true;
						// Thumbnails use the same vertical-run merging as the minimap, limited to
						// gridCells; a board with no non-empty cells shows the empty-board icon.
						for (int x = 0; x < gridCells; x++) {
							for (int y = 0; y < gridCells; y++) {
								int cell = previews[row][x][y];
								if (cell != emptyElement.id) {
									empty = false;
									if (cell <= 500) {
										int runLength = 0;
										while (runLength < gridCells && previews[row][x][y + runLength] == cell) {
											runLength++;
										}
										this.canvas.fillRect(BoardBase.cellSide * x + boardX,
												BoardBase.cellSide * y + boardY, BoardBase.cellSide,
												BoardBase.cellSide * runLength, colorPalette[cell]);
										if (runLength > 0) {
											y += runLength - 1;
										}
									} else if (cell > 500) {
										this.canvas.fillRect(BoardBase.cellSide * x + boardX,
												BoardBase.cellSide * y + boardY, BoardBase.cellSide,
												BoardBase.cellSide, BoardBase.tileColors[cell - 500]);
									}
								}
							}
						}
						if (empty) {
							this.canvas.drawImage(Images.emptyImage,
									BoardBase.cellSide * gridCells / 2 + boardX - nextIconHeight / 2,
									BoardBase.cellSide * gridCells / 2 + boardY - nextIconHeight / 2);
						}
						paint.setTextSize(smallTextSize);
						paint.setColor(Color.rgb(245, 245, 245));
						paint.setTextAlign(Paint.Align.LEFT);
						this.canvas.drawText(previewNames[row],
								BoardBase.cellSide * gridCells + boardX
										+ ((BoardBase.cellSide * gridCells + cellPad * 2) / 2
												- BoardBase.cellSide * gridCells / 2)
										+ cellPad,
								BoardBase.cellSide * gridCells / 2 + boardY - cellPad * 2, paint);
						paint.setColor(Color.rgb(135, 135, 135));
						this.canvas.drawText("点击以加载",
								BoardBase.cellSide * gridCells + boardX
										+ ((BoardBase.cellSide * gridCells + cellPad * 2) / 2
												- BoardBase.cellSide * gridCells / 2)
										+ cellPad,
								BoardBase.cellSide * gridCells / 2 + boardY + cellPad + cellPad / 2, paint);
						this.canvas.drawImage(Images.deleteImage,
								centerX - titleWidth / 2 + cellPad + (titleWidth - cellPad * 2) - cellPad / 2
										- nextIconHeight + slide,
								(titleHeight - cellPad) * 2 + cellPad * 3
										+ (BoardBase.cellSide * gridCells + cellPad * 2 + cellPad) * row
										+ (BoardBase.cellSide * gridCells + cellPad * 2) - cellPad / 2 - nextIconHeight
										+ boardTopOffset);
						// rowTop is the top edge of this row's box and is shared by the highlight,
						// delete and hold tests.
						int rowTop = (titleHeight - cellPad) * 2 + cellPad * 3
								+ (BoardBase.cellSide * gridCells + cellPad * 2 + cellPad) * row + boardTopOffset;
						// The confirmation darkening grows with deleteTimer * 20 + 55, from 75 to
						// 255.
						if (selectedBoard == row && deleteTimer > 0) {
							this.canvas.fillRect(centerX - titleWidth / 2 + cellPad - 2, rowTop - 2,
									titleWidth - cellPad * 2 + 4, BoardBase.cellSide * gridCells + cellPad * 2 + 4,
									Color.argb(deleteTimer * 20 + 55, 0, 0, 0));
						}
						if (selectedBoard == row && deleteAnim > 0 && deleteAnim <= 4) {
							this.canvas.fillRect(centerX - titleWidth / 2 + cellPad - 2, rowTop - 2,
									titleWidth - cellPad * 2 + 4, BoardBase.cellSide * gridCells + cellPad * 2 + 4,
									Color.BLACK);
						}
						// 手指移开越远，按住的高亮越淡
						double alpha = 1.0;
						// The hold highlight fades by 0.05 for each screenHeight / 20 + 1 pixels
						// the finger moves outside the row, down to 0.2. With screenHeight 1920
						// the step is 97, so 300 px below the row gives 300 / 97 = 3 steps and
						// 0.85.
						if (row == highlightedBoard && highlightTimer > 0) {
							int rowBottom = rowTop + (BoardBase.cellSide * gridCells + cellPad * 2);
							int tolerance = screenHeight / 20 + 1;
							if (BoardBase.touchY > rowBottom) {
								alpha = 1.0 - (BoardBase.touchY - rowBottom) / tolerance * 0.05;
							} else if (BoardBase.touchY < rowTop) {
								alpha = 1.0 - (rowTop - BoardBase.touchY) / tolerance * 0.05;
							}
							if (alpha < 0.2) {
								alpha = 0.2;
							}
							if (alpha > 1.0) {
								alpha = 1.0;
							}
						}
						// The highlight ramps with alpha * 16 * highlightTimer, then holds at alpha *
						// 64.
						if (highlightTimer > 0 && row == highlightedBoard && highlightTimer < 5) {
							this.canvas.fillRect(centerX - titleWidth / 2 + cellPad, rowTop, titleWidth - cellPad * 2,
									BoardBase.cellSide * gridCells + cellPad * 2,
									Color.argb((int) (alpha * (highlightTimer * 16)), 180, 180, 180));
						} else if (highlightTimer >= 5 && row == highlightedBoard) {
							this.canvas.fillRect(centerX - titleWidth / 2 + cellPad, rowTop, titleWidth - cellPad * 2,
									BoardBase.cellSide * gridCells + cellPad * 2,
									Color.argb((int) (alpha * 64.0), 180, 180, 180));
						}
						if (touchActive && !wasTouching && dialogOpen == 0
								&& BoardBase.touchX > centerX - titleWidth / 2 + cellPad + (titleWidth - cellPad * 2)
										- cellPad / 2 - nextIconHeight
								&& BoardBase.touchX < centerX - titleWidth / 2 + cellPad + (titleWidth - cellPad * 2)
										- cellPad / 2 - nextIconHeight + nextIconHeight
								&& BoardBase.touchY > rowTop - boardTopOffset + (BoardBase.cellSide * gridCells + cellPad * 2)
										- cellPad / 2 - nextIconHeight + boardTopOffset
								&& BoardBase.touchY < rowTop - boardTopOffset + (BoardBase.cellSide * gridCells + cellPad * 2)
										- cellPad / 2 + boardTopOffset) {
							// 删除按钮
							game.showDeleteDialog();
							// The delete icon opens the dialog and records both the row and the
							// absolute slot; nothing is removed until the dialog returns 1.
							deleteTimer = 0;
							dialogOpen = 1;
							selectedBoard = row;
							selectedSlot = savesPerPage * savesPage + row;
						} else if (touchActive && !wasTouching && dialogOpen == 0
								&& BoardBase.touchX > centerX - titleWidth / 2 + cellPad
								&& BoardBase.touchX < centerX - titleWidth / 2 + cellPad + (titleWidth - cellPad * 2)
								&& BoardBase.touchY > rowTop
								&& BoardBase.touchY < rowTop + (BoardBase.cellSide * gridCells + cellPad * 2)) {
							// A tap elsewhere on the row flashes it and starts the hold.
							this.canvas.fillRect(centerX - titleWidth / 2 + cellPad, rowTop, titleWidth - cellPad * 2,
									BoardBase.cellSide * gridCells + cellPad * 2, Color.argb(20, 255, 255, 255));
							highlightTimer = 1;
							highlightDir = 1;
							highlightedBoard = row;
						}
						// Stops after the last save, so a partly filled page draws fewer rows.
						if (savesPerPage * savesPage + row >= savedBoardCount - 1) {
							break;
						}
					}
				}
			}
			// 松手时加载按住的存档
			if (highlightTimer > 8) {
				// A release inside the held row loads it: the board is replaced, loadFlash starts
				// and the overlay closes from state 7; a release anywhere else makes the hold fade
				// back from 7.
				if (!touchActive && BoardBase.touchX > centerX - titleWidth / 2 + cellPad
						&& BoardBase.touchX < centerX - titleWidth / 2 + cellPad + (titleWidth - cellPad * 2)
						&& BoardBase.touchY > (titleHeight - cellPad) * 2 + cellPad * 3
								+ highlightedBoard * (BoardBase.cellSide * gridCells + cellPad * 2 + cellPad) + boardTopOffset
						&& BoardBase.touchY < (titleHeight - cellPad) * 2 + cellPad * 3
								+ highlightedBoard * (BoardBase.cellSide * gridCells + cellPad * 2 + cellPad)
								+ (BoardBase.cellSide * gridCells + cellPad * 2) + boardTopOffset) {
					BoardRules.resetBoard(true);
					int[][] parsed = parseBoard(savedBoards[highlightedBoard + savesPerPage * savesPage]);
					for (int x = 0; x < gridCells; x++) {
						for (int y = 0; y < gridCells; y++) {
							board[x][y] = parsed[x][y];
						}
					}
					loadFlash = 3;
					touchConsumed = true;
					savesDir = -1;
					savesState = 7;
					achievementsState = 0;
					shareState = 0;
					elementMenuState = 0;
				} else if (!touchActive) {
					highlightTimer = 7;
					highlightDir = -1;
				}
			} else if (highlightTimer > 0) {
				// The hold climbs until it passes 8 and then waits for the release.
				highlightTimer += highlightDir;
			}
			// During page turns the list darkens, over a wider area on screens of at least 1400 by
			// 2320.
			if (rightSwipes != 0 || leftSwipes != 0) {
				if (screenWidth >= 1400 && screenHeight >= 2320) {
					this.canvas.fillRect(centerX - titleWidth / 2 + cellPad - 2 + slide - cellPad * 5,
							(titleHeight - cellPad) * 2 + cellPad * 3 + boardTopOffset - 2,
							titleWidth - cellPad * 2 + 4 + cellPad * 10,
							(BoardBase.cellSide * gridCells + cellPad * 2 + cellPad) * savesPerPage + 4,
							Color.argb(leftSwipes * 36 + rightSwipes * 36, 0, 0, 0));
				} else {
					this.canvas.fillRect(centerX - titleWidth / 2 + cellPad - 2 + slide,
							(titleHeight - cellPad) * 2 + cellPad * 3 + boardTopOffset - 2, titleWidth - cellPad * 2 + 4,
							(BoardBase.cellSide * gridCells + cellPad * 2 + cellPad) * savesPerPage + 4,
							Color.argb(leftSwipes * 36 + rightSwipes * 36, 0, 0, 0));
				}
			}
			// The wipe darkens everything from the deleted row downward: alpha 105, 155, 205, 255
			// over steps 1 to 4, then 255, 195, 135, 75 over steps 5 to 8.
			if (deleteAnim > 0 && deleteAnim <= 4) {
				this.canvas.fillRect(0,
						(titleHeight - cellPad) * 2 + cellPad * 3
								+ selectedBoard * (BoardBase.cellSide * gridCells + cellPad * 2 + cellPad) + boardTopOffset,
						screenWidth + 1,
						screenHeight - ((titleHeight - cellPad) * 2 + cellPad * 3
								+ selectedBoard * (BoardBase.cellSide * gridCells + cellPad * 2 + cellPad)),
						Color.argb(deleteAnim * 50 + 55, 0, 0, 0));
			} else if (deleteAnim > 4) {
				this.canvas.fillRect(0,
						(titleHeight - cellPad) * 2 + cellPad * 3
								+ selectedBoard * (BoardBase.cellSide * gridCells + cellPad * 2 + cellPad) + boardTopOffset,
						screenWidth + 1,
						screenHeight - ((titleHeight - cellPad) * 2 + cellPad * 3
								+ selectedBoard * (BoardBase.cellSide * gridCells + cellPad * 2 + cellPad)),
						Color.argb(255 - (deleteAnim - 5) * 60, 0, 0, 0));
			}
			// With no saves, the empty icon shows when no message runs or after it ends, and the
			// title is drawn again.
			if (saveMessageTimer == 0 && savedBoardCount == 0 || saveMessageTimer >= 30 && savedBoardCount == 0) {
				this.canvas.drawImage(Images.noSaveImage, centerX - noSavesWidth / 2, screenHeight / 2 - titleWidth / 2);
				this.canvas.drawImage(Images.saveTitleImage, centerX - titleWidth / 2 + titleOffsetX, titleHeight - cellPad);
			}
			paint.setTextSize(titleTextSize);
			paint.setTextAlign(Paint.Align.CENTER);
			// 保存按钮
			if (touchActive && !wasTouching && dialogOpen == 0 && BoardBase.touchX > cellPad * 3 + prevIconWidth
					&& BoardBase.touchX < screenWidth - (cellPad * 3 + prevIconWidth)
					&& BoardBase.touchY > screenHeight - (prevIconHeight + bottomBarHeight)
					&& BoardBase.touchY < screenHeight && saveMessageTimer == 0) {
				// The save strip lies between the two page icons and accepts a tap only while no
				// message is running.
				awaitingUpload = true;
			}
			// The save message runs 29 frames, from 1 to 30.
			if (saveMessageTimer > 0 && saveMessageTimer < 30) {
				saveMessageTimer++;
			}
			// The label shows "saving" while a save is requested, the idle prompt at 0, the saving
			// text fading out below 10 frames, nothing from 10 to 14, and the result fading in
			// from 15; at 20 the value passed is 5 / 15 ≈ 0.33.
			if (awaitingUpload) {
				paint.setColor(Color.rgb(240, 240, 240));
				drawLabel("保存中...", 1.0, true, 0.0);
			} else if (saveMessageTimer == 0) {
				paint.setColor(Color.rgb(240, 240, 240));
				drawLabel("保存当前", 1.0, true, 0.0);
			} else if (saveMessageTimer < 10) {
				drawLabel("保存中...", 1.0 - saveMessageTimer / 10.0, true, 0.0);
			} else if (saveMessageTimer >= 15) {
				if (storageFull) {
					drawLabel("存储已满！", (saveMessageTimer - 15) / 15.0, true, 0.0);
				} else {
					drawLabel("Saved  µ ", (saveMessageTimer - 15) / 15.0, true, 0.0);
				}
			}
			// 翻页按钮
			if (savedBoardCount - savesPerPage * savesPage > savesPerPage) {
				// The next icon shows while more than one page of saves follows the current one.
				this.canvas.drawImage(nextIcon, screenWidth - (nextIconWidth + cellPad),
						screenHeight - (nextIconHeight + bottomBarHeight));
				if (touchActive && !wasTouching && BoardBase.touchX > screenWidth - (nextIconWidth + cellPad)
						&& BoardBase.touchX < screenWidth
						&& BoardBase.touchY > screenHeight - (nextIconHeight + bottomBarHeight)
						&& BoardBase.touchY < screenHeight) {
					leftSwipeDir = 1;
					leftSwipes += leftSwipeDir;
				}
			}
			if (savesPage > 0) {
				this.canvas.drawImage(prevIcon, cellPad, screenHeight - (prevIconHeight + bottomBarHeight));
				if (touchActive && !wasTouching && BoardBase.touchX > 0 && BoardBase.touchX < cellPad + prevIconWidth
						&& BoardBase.touchY > screenHeight - (prevIconHeight + bottomBarHeight)
						&& BoardBase.touchY < screenHeight) {
					rightSwipeDir = 1;
					rightSwipes += rightSwipeDir;
				}
			}
			if (rightSwipes > 0 && rightSwipes < 7) {
				this.canvas.fillRect(cellPad, screenHeight - (prevIconHeight + bottomBarHeight), prevIconWidth,
						prevIconHeight, Color.argb(rightSwipes * 34, 0, 0, 0));
				rightSwipes += rightSwipeDir;
			} else if (rightSwipes >= 7) {
				this.canvas.fillRect(cellPad, screenHeight - (prevIconHeight + bottomBarHeight), prevIconWidth,
						prevIconHeight, Color.argb(rightSwipes * 34, 0, 0, 0));
				// Changing pages also marks all preview rows for reparsing, since the rows now map
				// to other slots.
				savesPage--;
				rightSwipeDir = -1;
				rightSwipes += rightSwipeDir;
				for (int row = 0; row < 8; row++) {
					previews[row][0][0] = -10;
				}
			}
			if (leftSwipes > 0 && leftSwipes < 7) {
				this.canvas.fillRect(screenWidth - (nextIconHeight + cellPad),
						screenHeight - (nextIconHeight + bottomBarHeight), nextIconWidth, nextIconHeight,
						Color.argb(leftSwipes * 34, 0, 0, 0));
				leftSwipes += leftSwipeDir;
			} else if (leftSwipes >= 7) {
				this.canvas.fillRect(screenWidth - (nextIconHeight + cellPad),
						screenHeight - (nextIconHeight + bottomBarHeight), nextIconWidth, nextIconHeight,
						Color.argb(leftSwipes * 34, 0, 0, 0));
				savesPage++;
				leftSwipeDir = -1;
				leftSwipes += leftSwipeDir;
				for (int row = 0; row < 8; row++) {
					previews[row][0][0] = -10;
				}
			}
			// 删除确认对话框的结果
			if (dialogOpen == 1) {
				// The dialog is polled every frame: 1 confirms and starts deleteTimer, -1 cancels,
				// and any other value keeps waiting.
				int result = game.getDeleteResult();
				if (result == 1) {
					dialogOpen = 0;
					deleteTimer = 1;
				} else if (result == -1) {
					dialogOpen = 0;
				}
			}
			if (fadeTimer > 0) {
				this.canvas.fillRect(0, 0, screenWidth, screenHeight, Color.argb(fadeTimer * 63, 0, 0, 0));
			}
		}
		// Runs every frame after all the overlays above.
		updateAndDraw();
		// 开场横幅
		if (BoardBase.bannerTimer > 0) {
			// While the banner is up, any shake is cancelled and the screen darkens with alpha
			// bannerTimer * 9, 180 at 20. The image is drawn only at 20, centered in the board
			// area but never above padding.
			screenFlash = 0;
			shakeOffset = 0;
			bounceFrames = 0;
			boardDirty = true;
			this.canvas.fillRect(0, 0, screenWidth + 1, screenHeight + 1,
					Color.argb(BoardBase.bannerTimer * 9, 0, 0, 0));
			if (BoardBase.bannerTimer == 20) {
				if (boardAreaHeight / 2 - bannerWidth / 2 < cellPad) {
					this.canvas.drawImage(bannerImage, centerX - bannerWidth / 2, cellPad);
				} else {
					this.canvas.drawImage(bannerImage, centerX - bannerWidth / 2, boardAreaHeight / 2 - bannerWidth / 2);
				}
			}
		}
		// Tap dismissal works only while bannerDismissCount is below 3 and the fade-in has ended;
		// each dismissal is counted.
		if (bannerDismissCount < 3 && touchActive && !wasTouching && BoardBase.bannerTimer == 20 && fadeInTimer == 0) {
			bannerDismissCount++;
			BoardBase.bannerTimer--;
			boardDirty = true;
		}
		// After dismissal the banner fades over 19 frames.
		if (BoardBase.bannerTimer < 20 && BoardBase.bannerTimer > 0) {
			BoardBase.bannerTimer--;
			boardDirty = true;
		}
		// The fade-in darkens with alpha fadeInTimer * 12, 240 at 20; it covers the whole screen
		// while the banner is up and only the panel area otherwise.
		if (fadeInTimer > 0) {
			if (BoardBase.bannerTimer > 0) {
				this.canvas.fillRect(0, 0, screenWidth + 1, screenHeight + 1, Color.argb(fadeInTimer * 12, 0, 0, 0));
			} else {
				this.canvas.fillRect(0, boardAreaHeight + shakeOffset, screenWidth + 1,
						screenHeight + 1 - (boardAreaHeight + shakeOffset), Color.argb(fadeInTimer * 12, 0, 0, 0));
			}
			fadeInTimer--;
			boardDirty = true;
		}
		// The flash darkens with alpha screenFlash * 25 + 5 and fades one step per frame; it also
		// holds off the shake.
		if (screenFlash > 0) {
			boardDirty = true;
			this.canvas.fillRect(0, 0, screenWidth, screenHeight, Color.argb(screenFlash * 25 + 5, 0, 0, 0));
			screenFlash--;
		}
	}

	/**
	 * Closes any share overlay, hides the keyboard, pauses through the pause button if the main
	 * screen is showing without the banner, and then persists.
	 */
	@Override
	public final void pause() {
		if (shareState > 0) {
			touchConsumed = true;
			direction = -1;
			shareState = 7;
			for (int row = 0; row < 8; row++) {
				previews[row][0][0] = -10;
			}
			boardDirty = true;
		}
		game.hideKeyboard();
		// Setting pausePress to 5 makes the pause button draw pressed and keeps paused true on the
		// next update.
		if (bannerTimer == 0 && elementMenuState != 6 && achievementsState != 8 && savesState != 8 && shareState != 8) {
			pausePress = 5;
			paused = true;
		}
		saveData();
	}

	/**
	 * Reload is postponed for a few frames through resumeTimer instead of happening here.
	 */
	@Override
	public final void resume() {
		resumeTimer = 1;
		game.hideKeyboard();
	}

	/**
	 * Starts closing every open overlay by putting it at its last animation step with a negative
	 * direction. Since those states are still nonzero afterwards, the same back press cannot also
	 * leave the game.
	 */
	@Override
	public final void back() {
		if (elementMenuState > 0) {
			searchActive = false;
			touchConsumed = true;
			elementMenuDir = -1;
			elementMenuState = 5;
			highlightAlpha = 0;
			// Backing out of the picker restores the brush held when it opened, discarding any
			// pick.
			altBrush = brush;
			boardDirty = true;
		}
		if (achievementsState > 0) {
			touchConsumed = true;
			achievementsDir = -1;
			achievementsState = 7;
			// Closing achievements also persists progress.
			saveData();
			boardDirty = true;
		}
		if (savesState > 0) {
			touchConsumed = true;
			savesDir = -1;
			savesState = 7;
			for (int row = 0; row < 8; row++) {
				previews[row][0][0] = -10;
			}
			boardDirty = true;
		}
		if (shareState > 0) {
			touchConsumed = true;
			direction = -1;
			shareState = 7;
			for (int row = 0; row < 8; row++) {
				previews[row][0][0] = -10;
			}
			boardDirty = true;
		}
		// Back dismisses a waiting banner. Otherwise, with nothing open and no touch on the
		// previous frame, it saves and leaves.
		if (bannerTimer == 20 && fadeInTimer == 0) {
			bannerDismissCount++;
			bannerTimer--;
			boardDirty = true;
		} else if (!wasTouching && elementMenuState == 0 && achievementsState == 0 && savesState == 0
				&& shareState == 0) {
			saveData();
			game.moveToBack();
			boardDirty = true;
		}
	}

}
