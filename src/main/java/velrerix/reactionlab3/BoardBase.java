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

import android.graphics.Paint;
import android.graphics.Typeface;
import velrerix.graphics.Graphics;
import velrerix.graphics.Image;
import velrerix.graphics.Scene;
import velrerix.graphics.view.BaseActivity;
import java.util.ArrayList;

/**
 * Fields here are package-private unless marked public, so only classes in velrerix.reactionlab3
 * reach them directly. Because most are static, a value changed through one instance is what every
 * other instance sees next.
 */
public class BoardBase extends Scene {
	/**
	 * No initializer, so this and reactionFlags are null until assigned; indexing either earlier
	 * throws NullPointerException.
	 */
	static int[][][] reactionGrid;
	static boolean[][][] reactionFlags;
	static String[] labelTexts;
	/**
	 * Static booleans start false and keep their value for as long as the class stays loaded, so
	 * constructing a new BoardBase does not reset them.
	 */
	static boolean initialized;
	static boolean firstRun;
	static boolean resumed;
	/**
	 * Screen size and offsets start at 0; anything computed from them is 0 until they are
	 * assigned.
	 */
	static int screenWidth = 0;
	static int screenHeight = 0;
	static int offsetX = 0;
	static int offsetY = 0;
	/**
	 * Starts at 1, as do zoomLevel, columnCount, rowCount and zoomFactor, so multiplying or
	 * dividing a coordinate by it leaves the coordinate unchanged.
	 */
	static int scaleFactor = 1;
	/**
	 * All touch, drag and scroll coordinates start at 0. Being static, values left by a gesture in
	 * one instance are still present when another instance reads them.
	 */
	static int touchX = 0;
	static int touchY = 0;
	static int startX = 0;
	static int startY = 0;
	static int lastX = 0;
	static int lastY = 0;
	static int deltaX = 0;
	static int deltaY = 0;
	static int scrollX = 0;
	static int scrollY = 0;
	/**
	 * Gesture flags start false, so no touch, drag, scroll or long press is in progress at class
	 * load.
	 */
	static boolean touching = false;
	static boolean dragging = false;
	static boolean scrolling = false;
	static boolean longPressed = false;
	static int marginX = 20;
	static int marginY = 20;
	/**
	 * Every index starts at 0, so before anything is chosen each one refers to the first entry
	 * rather than to a value outside the valid range.
	 */
	static int selectedIndex = 0;
	static int hoverIndex = 0;
	static int pressedIndex = 0;
	static int firstIndex = 0;
	static int secondIndex = 0;
	static int resultIndex = 0;
	static int resultCount = 0;
	static int discoveredCount = 0;
	/**
	 * pageNumber starts at 1, while the index fields above start at 0.
	 */
	static int pageNumber = 1;
	static long pressStartTime = 0L;
	static long lastFrameTime = 0L;
	static int frameCount = 0;
	static boolean showDetails = false;
	static int detailIndex = 0;
	static int zoomLevel = 1;
	static int columnCount = 1;
	static int rowCount = 1;
	static int menuIndex = 0;
	static int displayMode = 1;
	static int sortMode = 0;
	static int viewMode = 1;
	static int listOffset = 0;
	static int listScroll = 0;
	static int listHeight = 0;
	static int itemHeight = 0;
	static int itemWidth = 0;
	static int visibleItems = 0;
	/**
	 * currentTab and previousTab both start at 1, so they compare equal until one changes.
	 */
	static int currentTab = 1;
	static int previousTab = 1;
	static int animationFrame = 0;
	static int animationTimer = 0;
	static int fadeAlpha = 0;
	static int fadeDirection = 1;
	static int panelX = 0;
	static int panelY = 0;
	static int panelWidth = 0;
	static int panelHeight = 0;
	static int buttonWidth = 0;
	static int buttonHeight = 0;
	static int buttonSpacing = 1;
	static int headerHeight = 0;
	static int footerHeight = 0;
	static int textSize = 0;
	static int smallTextSize = 0;
	/**
	 * The text means "touch and hold an element to see its details". It is static but not final,
	 * so any class in the package can replace it at runtime.
	 */
	static String touchHintText = "触摸并按住元素来查看详情";
	/**
	 * Means "search elements...".
	 */
	static String searchHintText = "搜索元素...";
	static int searchLength = 0;
	static int keyboardRow = 0;
	static int keyboardColumn = 0;
	// characters of the on-screen search keyboard
	static char[] keyboardChars = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
			't', 'u', 'v', 'w', 'x', 'y', 'z', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', ' ', '-', '.', ',',
			'!', '?', ':'};
	/**
	 * Search, keyboard, menu, drawing and overlay flags all start false.
	 */
	static boolean searchActive = false;
	static boolean keyboardVisible = false;
	static boolean menuOpen = false;
	static boolean drawMode = false;
	static boolean eraseMode = false;
	static boolean zoomActive = false;
	static boolean panning = false;
	static boolean gridVisible = false;
	static boolean needsRedraw = false;
	static boolean showIntro = false;
	static boolean showHelp = false;
	static boolean showOptions = false;
	static boolean showAchievements = false;
	static boolean showStatistics = false;
	static boolean paused = false;
	/**
	 * brushSize starts at 2. drawSizeItem copies this value into its label when each instance is
	 * constructed.
	 */
	static int drawColor = 0;
	static int drawTool = 1;
	static int brushSize = 2;
	static int canvasOffsetX = 0;
	static int canvasOffsetY = 0;
	static int canvasScrollX = 0;
	static int canvasScrollY = 0;
	/**
	 * The drawing canvas is 54 by 54 cells, so valid column and row indexes run from 0 to 53.
	 */
	static int canvasWidth = 54;
	static int canvasHeight = 54;
	/**
	 * Computed once during class initialization from canvasWidth, declared just above, giving 54 -
	 * 1 = 53. Java runs static initializers in textual order, so placing this line above
	 * canvasWidth would read its default 0 and give -1. Later changes to canvasWidth do not update
	 * this value.
	 */
	static int canvasLastIndex = BoardBase.canvasWidth - 1;
	/**
	 * pixelSize 10 and zoomFactor 1 are plain integers with no link to canvasWidth; changing one
	 * does not adjust the others.
	 */
	static int pixelSize = 10;
	static int canvasLeft = 0;
	static int zoomFactor = 1;
	static int canvasTop = 0;
	static int activeColorIndex = 0;
	/**
	 * The pixel, mask, undo and redo arrays are null until allocated.
	 */
	static int[][] canvasPixels;
	static boolean[][] canvasMask;
	static int[][] undoPixels;
	static int[][] redoPixels;
	static int[][] pixelColors;
	/**
	 * Start false and 0, so undo and redo are unavailable until assigned.
	 */
	static boolean canvasChanged;
	static boolean undoAvailable;
	static boolean redoAvailable;
	static int undoCount;
	static boolean saving;
	/**
	 * savedNames is null until assigned; savedCount is kept by hand and is not tied to that
	 * array's length.
	 */
	static String[] savedNames;
	static int savedCount;
	static long saveTime;
	static int saveSlot;
	static int loadSlot;
	/**
	 * The combination, recipe and text tables are null until assigned, and their counts below
	 * start at 0.
	 */
	static int[][] combinationPairs;
	static int[][] combinationResults;
	static int[][][] recipeTable;
	static String[] elementTitles;
	static String[] elementDescriptions;
	static int elementCount;
	static int reactionCount;
	static int recipeCount;
	static int categoryCount;
	/**
	 * dataLoaded starts false and both load counters start at 0. A ratio of loadProgress to
	 * loadTotal cannot be formed until loadTotal is nonzero.
	 */
	static boolean dataLoaded;
	static int loadProgress;
	static int loadTotal;
	static int[][][] categoryTable;
	static String[] categoryNames;
	static String[] categoryDescriptions;
	/**
	 * These three are the only public fields, so code outside the package can read and set them;
	 * they start at 0.
	 */
	public static int displayWidth;
	public static int displayHeight;
	public static int displayDensity;
	static int lineHeight;
	static int columnWidth;
	static int rowHeight;
	static int iconSize;
	static int iconSpacing;
	static int borderWidth;
	static int cornerRadius;
	/**
	 * A double, so it can hold fractional scaling that the int size fields cannot; it starts at
	 * 0.0.
	 */
	static double scale;
	static int viewLeft;
	static int viewTop;
	static int viewRight;
	static int viewBottom;
	static boolean leftPressed;
	static boolean rightPressed;
	static boolean centerPressed;
	/**
	 * Fling velocities start at 0.0, and the fling, snap and bounce flags start false.
	 */
	static double velocityX;
	static double velocityY;
	static int flingTime;
	static boolean flinging;
	static boolean snapping;
	static boolean bouncing;
	static int bounceOffset;
	/**
	 * A raw ArrayList, so elements come out as Object and need a cast. It is null until assigned.
	 * searchResultCount is a separate counter that the list's size() does not update.
	 */
	static ArrayList searchResults;
	static int searchResultCount;
	/**
	 * searchText, statusText and titleText are null, not empty, until assigned. Calling a method
	 * on one before then throws NullPointerException.
	 */
	static String searchText;
	static boolean searchChanged;
	static String statusText;
	static boolean statusVisible;
	static String titleText;
	static int statusTimer;
	static int titleX;
	static int titleY;
	static int titleWidth;
	static boolean titleCentered;
	static int titleColor;
	/**
	 * Null until assigned.
	 */
	static XorShiftRandom rng;
	/**
	 * Every color field starts at 0, which as an Android ARGB int is fully transparent, so drawing
	 * with one before it is assigned paints nothing visible.
	 */
	static int backgroundColor;
	static int backgroundDarkColor;
	static int panelColor;
	static int panelBorderColor;
	static int panelShadowColor;
	static int headerColor;
	static int headerTextColor;
	static int footerColor;
	static int footerTextColor;
	static int textColor;
	static int textDarkColor;
	static int textLightColor;
	static int hintTextColor;
	static int titleTextColor;
	static int buttonColor;
	static int buttonPressedColor;
	static int buttonBorderColor;
	static int buttonTextColor;
	static int buttonDisabledColor;
	static int selectedColor;
	static int selectedBorderColor;
	static int highlightColor;
	static int highlightTextColor;
	static int itemColor;
	static int itemBorderColor;
	static int itemTextColor;
	static int itemPressedColor;
	static int listColor;
	static int listDividerColor;
	static int scrollBarColor;
	static int scrollThumbColor;
	static int searchBoxColor;
	static int searchTextColor;
	static int keyboardColor;
	static int keyColor;
	static int keyPressedColor;
	static int keyTextColor;
	static int menuColor;
	static int menuBorderColor;
	static int menuTextColor;
	static int menuSelectedColor;
	static int dialogColor;
	static int dialogBorderColor;
	static int dialogTextColor;
	static int gridColor;
	static int gridLineColor;
	static int canvasBackgroundColor;
	static int canvasBorderColor;
	static int cursorColor;
	static int toolbarColor;
	static int toolbarTextColor;
	static int iconColor;
	static int iconPressedColor;
	static int badgeColor;
	static int badgeTextColor;
	static int progressColor;
	static int progressBackgroundColor;
	static int successColor;
	static int failureColor;
	static int warningColor;
	static int newItemColor;
	static int lockedColor;
	static int unlockedColor;
	static int shadowColor;
	static int overlayColor;
	static int separatorColor;
	static int accentColor;
	/**
	 * Icon images are null until loaded; iconScale starts at 0.
	 */
	static Image backIcon;
	static Image nextIcon;
	static Image menuIcon;
	static Image searchIcon;
	static int iconScale;
	/**
	 * Blank finals: each level field must be assigned exactly once during class initialization and
	 * cannot be reassigned afterwards. The ordering arrays built per instance read these fields.
	 * Class initialization finishes before any constructor runs, so the arrays always see the
	 * assigned values.
	 */
	static final BoardLevel level1;
	static final BoardLevel level2;
	static final BoardLevel level3;
	static final BoardLevel level4;
	static final BoardLevel level5;
	static final BoardLevel level6;
	static final BoardLevel level7;
	static final BoardLevel level8;
	static final BoardLevel level9;
	static final BoardLevel level10;
	static final BoardLevel level11;
	static final BoardLevel level12;
	static final BoardLevel level13;
	static final BoardLevel level14;
	static final BoardLevel level15;
	static final BoardLevel level16;
	static final BoardLevel level17;
	static final BoardLevel level18;
	static final BoardLevel level19;
	static final BoardLevel level20;
	static final BoardLevel level21;
	static final BoardLevel level22;
	static final BoardLevel level23;
	static final BoardLevel level24;
	static final BoardLevel level25;
	static final BoardLevel level26;
	static final BoardLevel level27;
	static final BoardLevel level28;
	static final BoardLevel level29;
	static final BoardLevel level30;
	static final BoardLevel level31;
	static final BoardLevel level32;
	static final BoardLevel level33;
	static final BoardLevel level34;
	static final BoardLevel level35;
	static final BoardLevel level36;
	static final BoardLevel level37;
	static final BoardLevel level38;
	static final BoardLevel level39;
	static final BoardLevel level40;
	static final BoardLevel level41;
	static final BoardLevel level42;
	static final BoardLevel level43;
	static final BoardLevel level44;
	static final BoardLevel level45;
	static final BoardLevel level46;
	static final BoardLevel level47;
	static final BoardLevel level48;
	static final BoardLevel level49;
	static final BoardLevel level50;
	static final BoardLevel level51;
	static final BoardLevel level52;
	static final BoardLevel level53;
	static final BoardLevel level54;
	static final BoardLevel level55;
	static final BoardLevel level56;
	static final BoardLevel level57;
	static final BoardLevel level58;
	static final BoardLevel level59;
	static final BoardLevel level60;
	static final BoardLevel level61;
	static final BoardLevel level62;
	static final BoardLevel level63;
	static final BoardLevel level64;
	static final BoardLevel level65;
	static final BoardLevel level66;
	static final BoardLevel level67;
	static final BoardLevel level68;
	static final BoardLevel level69;
	static final BoardLevel level70;
	static final BoardLevel level71;
	static final BoardLevel level72;
	static final BoardLevel level73;
	static final BoardLevel level74;
	static final BoardLevel level75;
	static final BoardLevel level76;
	static final BoardLevel level77;
	static final BoardLevel level78;
	static final BoardLevel level79;
	static final BoardLevel level80;
	static final BoardLevel level81;
	static final BoardLevel level82;
	static final BoardLevel level83;
	static final BoardLevel level84;
	static final BoardLevel level85;
	static final BoardLevel level86;
	static final BoardLevel level87;
	static final BoardLevel level88;
	static final BoardLevel level89;
	static final BoardLevel level90;
	static final BoardLevel level91;
	static final BoardLevel level92;
	static final BoardLevel level93;
	static final BoardLevel level94;
	static final BoardLevel level95;
	static final BoardLevel level96;
	static final BoardLevel level97;
	static final BoardLevel level98;
	static final BoardLevel level99;
	static final BoardLevel level100;
	static final BoardLevel level101;
	static final BoardLevel level102;
	static final BoardLevel level103;
	static final BoardLevel level104;
	static final BoardLevel level105;
	static final BoardLevel level106;
	static final BoardLevel level107;
	static final BoardLevel level108;
	static final BoardLevel level109;
	static final BoardLevel level110;
	static final BoardLevel level111;
	static final BoardLevel level112;
	static final BoardLevel level113;
	static final BoardLevel level114;
	static final BoardLevel level115;
	static final BoardLevel level116;
	static final BoardLevel level117;
	static final BoardLevel level118;
	static final BoardLevel level119;
	static final BoardLevel level120;
	static final BoardLevel level121;
	static final BoardLevel level122;
	static final BoardLevel level123;
	static final BoardLevel level124;
	static final BoardLevel level125;
	static final BoardLevel level126;
	static final BoardLevel level127;
	static final BoardLevel level128;
	static final BoardLevel level129;
	static final BoardLevel level130;
	static final BoardLevel level131;
	static final BoardLevel level132;
	static final BoardLevel level133;
	static final BoardLevel level134;
	/**
	 * Not final, unlike the level fields above, so the current choice can be replaced; it is null
	 * until set.
	 */
	static BoardLevel selectedLevel;
	/**
	 * Holds a ScoreEntry of the same type as the menu entries built below; it is null until
	 * assigned.
	 */
	static ScoreEntry activeButton;
	/**
	 * Blank finals like the level fields: each cell is fixed once during class initialization.
	 */
	static final BoardCell cell1;
	static final BoardCell cell2;
	static final BoardCell cell3;
	static final BoardCell cell4;
	static final BoardCell cell5;
	static final BoardCell cell6;
	static final BoardCell cell7;
	static final BoardCell cell8;
	static final BoardCell cell9;
	static final BoardCell cell10;
	static final BoardCell cell11;
	static final BoardCell cell12;
	static final BoardCell cell13;
	static final BoardCell cell14;
	static final BoardCell cell15;
	static final BoardCell cell16;
	static final BoardCell cell17;
	static final BoardCell cell18;
	static final BoardCell cell19;
	static final BoardCell cell20;
	static final BoardCell cell21;
	static final BoardCell cell22;
	static final BoardCell cell23;
	static final BoardCell cell24;
	static final BoardCell cell25;
	static final BoardCell cell26;
	static final BoardCell cell27;
	static final BoardCell cell28;
	static final BoardCell cell29;
	static final BoardCell cell30;
	static final BoardCell cell31;
	static final BoardCell cell32;
	static final BoardCell cell33;
	static final BoardCell cell34;
	static final BoardCell cell35;
	static final BoardCell cell36;
	static final BoardCell cell37;
	static final BoardCell cell38;
	static final BoardCell cell39;
	static final BoardCell cell40;
	static final BoardCell cell41;
	static final BoardCell cell42;
	static final BoardCell cell43;
	static final BoardCell cell44;
	static final BoardCell cell45;
	static final BoardCell cell46;
	static final BoardCell cell47;
	static final BoardCell cell48;
	static final BoardCell cell49;
	static final BoardCell cell50;
	static final BoardCell cell51;
	static final BoardCell cell52;
	static final BoardCell cell53;
	static final BoardCell cell54;
	static final BoardCell cell55;
	static final BoardCell cell56;
	static final BoardCell cell57;
	static final BoardCell cell58;
	static final BoardCell cell59;
	static final BoardCell cell60;
	static final BoardCell cell61;
	static final BoardCell cell62;
	static final BoardCell cell63;
	static final BoardCell cell64;
	static final BoardCell cell65;
	static final BoardCell cell66;
	static final BoardCell cell67;
	static final BoardCell cell68;
	static final BoardCell cell69;
	static final BoardCell cell70;
	static final BoardCell cell71;
	static final BoardCell cell72;
	static final BoardCell cell73;
	static final BoardCell cell74;
	static final BoardCell cell75;
	static final BoardCell cell76;
	static final BoardCell cell77;
	static final BoardCell cell78;
	static final BoardCell cell79;
	static final BoardCell cell80;
	static final BoardCell cell81;
	static final BoardCell cell82;
	static final BoardCell cell83;
	static final BoardCell cell84;
	static final BoardCell cell85;
	static final BoardCell cell86;
	static final BoardCell cell87;
	static final BoardCell cell88;
	static final BoardCell cell89;
	static final BoardCell cell90;
	static final BoardCell cell91;
	static final BoardCell cell92;
	static final BoardCell cell93;
	static final BoardCell cell94;
	static final BoardCell cell95;
	static final BoardCell cell96;
	static final BoardCell cell97;
	static final BoardCell cell98;
	static final BoardCell cell99;
	static final BoardCell cell100;
	static final BoardCell cell101;
	static final BoardCell cell102;
	static final BoardCell cell103;
	static final BoardCell cell104;
	static final BoardCell cell105;
	static final BoardCell cell106;
	static final BoardCell cell107;
	static final BoardCell cell108;
	static final BoardCell cell109;
	static final BoardCell cell110;
	static final BoardCell cell111;
	static final BoardCell cell112;
	static final BoardCell cell113;
	static final BoardCell cell114;
	static final BoardCell cell115;
	static final BoardCell cell116;
	static final BoardCell cell117;
	static final BoardCell cell118;
	static final BoardCell cell119;
	static final BoardCell cell120;
	static final BoardCell cell121;
	static final BoardCell cell122;
	static final BoardCell cell123;
	static final BoardCell cell124;
	static final BoardCell cell125;
	static final BoardCell cell126;
	static final BoardCell cell127;
	static final BoardCell cell128;
	static final BoardCell cell129;
	static final BoardCell cell130;
	static final BoardCell cell131;
	static final BoardCell cell132;
	static final BoardCell cell133;
	static final BoardCell cell134;
	static final BoardCell cell135;
	static final BoardCell cell136;
	static final BoardCell cell137;
	static final BoardCell cell138;
	static final BoardCell cell139;
	static final BoardCell cell140;
	static final BoardCell cell141;
	static final BoardCell cell142;
	static final BoardCell cell143;
	static final BoardCell cell144;
	static final BoardCell cell145;
	static final BoardCell cell146;
	static final BoardCell cell147;
	static final BoardCell cell148;
	static final BoardCell cell149;
	static final BoardCell cell150;
	static final BoardCell cell151;
	static final BoardCell cell152;
	static final BoardCell cell153;
	static final BoardCell cell154;
	static final BoardCell cell155;
	static final BoardCell cell156;
	static final BoardCell cell157;
	static final BoardCell cell158;
	static final BoardCell cell159;
	static final BoardCell cell160;
	static final BoardCell cell161;
	static final BoardCell cell162;
	static final BoardCell cell163;
	static final BoardCell cell164;
	static final BoardCell cell165;
	static final BoardCell cell166;
	static final BoardCell cell167;
	static final BoardCell cell168;
	static final BoardCell cell169;
	static final BoardCell cell170;
	static final BoardCell cell171;
	static final BoardCell cell172;
	static final BoardCell cell173;
	static final BoardCell cell174;
	static final BoardCell cell175;
	static final BoardCell cell176;
	static final BoardCell cell177;
	static final BoardCell cell178;
	static final BoardCell cell179;
	static final BoardCell cell180;
	static final BoardCell cell181;
	static final BoardCell cell182;
	static final BoardCell cell183;
	static final BoardCell cell184;
	static final BoardCell cell185;
	static final BoardCell cell186;
	static final BoardCell cell187;
	static final BoardCell cell188;
	static final BoardCell cell189;
	static final BoardCell cell190;
	static final BoardCell cell191;
	static final BoardCell cell192;
	static final BoardCell cell193;
	static final BoardCell cell194;
	static final BoardCell cell195;
	static final BoardCell cell196;
	static final BoardCell cell197;
	static final BoardCell cell198;
	static final BoardCell cell199;
	static final BoardCell cell200;
	static final BoardCell cell201;
	static final BoardCell cell202;
	static final BoardCell cell203;
	/**
	 * Starts at 0. It is a plain counter, not derived from the number of cell fields.
	 */
	static int cellTotal;
	/**
	 * defaultCell and eraserCell are final, so they keep the same objects for the life of the
	 * class.
	 */
	static final BoardCell defaultCell;
	/**
	 * Null until allocated.
	 */
	static int[] cellCounts;
	static int[] cellOrder;
	static boolean[] cellUnlocked;
	static final BoardCell eraserCell;
	/**
	 * Not final, so the whole array can be swapped; visibleCellCount is tracked separately from
	 * its length.
	 */
	static BoardCell[] visibleCells;
	/**
	 * final fixes only the array reference; its slots can still be overwritten.
	 */
	static final BoardCell[] allCells;
	static int visibleCellCount;
	static BoardCell[] searchCells;
	/**
	 * The category id arrays are final references too, so their contents stay writable while the
	 * arrays themselves cannot be replaced.
	 */
	static final int[] gasIds;
	static final int[] liquidIds;
	static final int[] solidIds;
	static final int[] powderIds;
	static final int[] flammableIds;
	static final int[] conductiveIds;
	static final int[] meltingIds;
	static final int[] freezingIds;
	static final int[] corrosiveIds;
	static final int[] explosiveIds;
	static final int[] organicIds;
	/**
	 * brush and previousBrush are separate references that can point at any cell; both are null
	 * until assigned.
	 */
	static BoardCell brush;
	static BoardCell previousBrush;
	/**
	 * Per-instance rather than static, so each scene holds its own reference; it is null until
	 * assigned.
	 */
	RemoteData boardModel;
	/**
	 * Instance counters, so unlike the statics each new scene starts them at 0.
	 */
	int scrollCount = 0;
	int panelCount = 0;
	/**
	 * One holder per instance. Paint.getFontMetrics(FontMetrics) fills an existing holder rather
	 * than returning a new one.
	 */
	Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
	Paint paint = new Paint();
	/**
	 * Instance initializers run after Scene's constructor returns, so game, which this class does
	 * not declare, must be non-null by then or construction throws NullPointerException.
	 */
	Graphics canvas = game.getGraphics();
	/**
	 * Loaded from the application's assets through BaseActivity.instance on every construction, so
	 * that activity reference must be set before any BoardBase is created.
	 */
	Typeface typeface = Typeface.createFromAsset(BaseActivity.instance.getAssets(), "fonts/RobotoCondensed-Regular-stripped.ttf");
	/**
	 * A fixed sequence over the static level objects, not in ascending number: it opens level26,
	 * level2, level22, level3. Its first 41 entries, up to level81, match levelOrderAlt.
	 */
	BoardLevel[] levelOrder = {level26, level2, level22, level3, level15, level4, level29, level1, level5, level17, level6, level8, level10, level31, level12, level13, level35,
			level70, level32, level18, level34, level14, level7, level16, level11, level19, level20, level21, level50, level36, level23, level24, level25, level33, level73,
			level74, level71, level72, level76, level77, level80, level81, level27, level37, level28, level30, level75, level39, level38, level40, level41, level42, level43,
			level44, level46, level47, level48, level49, level52, level53, level54, level56, level57, level59, level60, level61, level62, level63, level64, level65, level67,
			level68, level9, level45, level51, level55, level66, level69, level82, level83, level84, level85, level86, level88, level78, level79, level87, level89, level90,
			level91, level92, level93, level94, level96, level95, level97, level98, level99, level100, level101, level102, level103, level104, level105, level106, level107, level108,
			level110, level111, level112, level113, level109, level114, level115, level117, level116, level119, level118, level120, level121, level122, level123, level124, level125, level126,
			level127, level128, level129, level130, level131, level132, level133, level134};
	/**
	 * Matches levelOrder for the first 41 entries, then differs. level78 and level79 follow
	 * level81 directly instead of coming after level88. level9, level45, level51, level55,
	 * level66, level69, level89, level90, level91, level95, level100 and level113 are held back
	 * until just before level132, level133 and level134.
	 */
	BoardLevel[] levelOrderAlt = {level26, level2, level22, level3, level15, level4, level29, level1, level5, level17, level6, level8, level10, level31, level12, level13, level35,
			level70, level32, level18, level34, level14, level7, level16, level11, level19, level20, level21, level50, level36, level23, level24, level25, level33, level73,
			level74, level71, level72, level76, level77, level80, level81, level78, level79, level27, level37, level28, level30, level75, level39, level38, level40, level41,
			level42, level43, level44, level46, level47, level48, level49, level52, level53, level54, level56, level57, level59, level60, level61, level62, level63, level64,
			level65, level67, level68, level82, level83, level84, level85, level86, level87, level88, level92, level93, level94, level96, level97, level98, level104, level99,
			level101, level102, level103, level106, level107, level108, level109, level110, level111, level112, level114, level115, level116, level117, level118, level119, level120, level121,
			level122, level123, level124, level125, level126, level127, level128, level129, level130, level131, level9, level45, level51, level55, level66, level69, level89, level90,
			level91, level95, level100, level113, level132, level133, level134};
	/**
	 * The label is built once, here. With brushSize at its starting 2 it reads 绘图尺寸：2 ("drawing
	 * size: 2"). A later change to brushSize leaves this text as it was, though an instance
	 * constructed after the change picks up the new value.
	 */
	ScoreEntry drawSizeItem = new ScoreEntry(this, "绘图尺寸：" + String.valueOf(BoardBase.brushSize), false);
	/**
	 * The labels mean "clear" and, on the next line, "zoom in".
	 */
	ScoreEntry clearButton = new ScoreEntry(this, "清空", false);
	ScoreEntry zoomButton = new ScoreEntry(this, "放大", false);
	/**
	 * The only entry with an empty label and the only one built with true as its last argument.
	 */
	ScoreEntry blankItem = new ScoreEntry(this, "", true);
	/**
	 * Must come after the four entries it lists, because Java rejects a simple-name reference to
	 * an instance field declared later. blankItem sits at index 0, so the draw-size entry is index
	 * 1, clear 2 and zoom 3.
	 */
	ScoreEntry[] menuItems = {blankItem, drawSizeItem, clearButton, zoomButton};
}
