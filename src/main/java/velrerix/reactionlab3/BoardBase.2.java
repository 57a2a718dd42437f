/*
 * Sets up, once at class-load time, the shared static state behind a grid board scene: the grid
 * arrays sized from gridCells, the saved and preset board slots, and the layout numbers worked out
 * from other constants. It also builds a table of BoardLevel records and a catalogue of BoardCell
 * definitions, each with an id and colour, along with integer id lists that refer back to those
 * ids. Every field is static, so all users of this class read and write one shared copy. Java runs
 * the field initializers and then the static block in textual order, so a derived value only sees
 * the fields above it, and it sees them as they stand at that moment.
 */
package velrerix.reactionlab3;

import android.graphics.Color;
import android.os.Build;

import velrerix.graphics.Image;
import velrerix.graphics.Scene;

import java.util.ArrayList;

/**
 * Declares no instance members, so creating subclasses or instances never copies any of this
 * state. The static block below runs exactly once, when the class is first initialized, after
 * every field initializer above it has run.
 */
public class BoardBase extends Scene {
    static boolean restartFlag;
    /**
     * Both screen dimensions are 0 while the class loads. The initializers of tileWidth,
     * tileHeight and centerX read them at that point, so those fields are worked out from 0 and
     * not from a real screen. Setting the screen size later does not recompute them.
     */
    static int screenWidth = 0;
    static int screenHeight = 0;
    static int moveTally = 0;
    static int colCount = 0;
    /**
     * Feeds boardPixels (10 * 54 = 540) and cellMask (54 - 1 = 53). Because those are derived once
     * at load, changing cellSize later leaves them as they are.
     */
    static int cellSize = 54;
    /**
     * Sizes every grid array at class load: board and blinkMask become 57 by 57, the three mark
     * grids 54 by 54, and scoreMap, comboMap and each saved board 55 by 55. It also enters
     * moveRate. Changing it later does not resize any array that is already allocated.
     */
    static int gridCells = 54;
    /**
     * Multiplies cellSize into boardPixels (540) and is the base of gridRight (10 + 2 = 12).
     */
    static int cellSize2 = 10;

    /**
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
     */
    static int[][] redMarks = new int[gridCells][gridCells];
    static int[][] yellowMarks = new int[gridCells][gridCells];
    static int[][] pinkMarks = new int[gridCells][gridCells];
    /**
     * These three flags start false. They only change when some code assigns them.
     */
    static boolean hasRedTile = false;
    static boolean hasYellowTile = false;
    static boolean hasPinkTile = false;
    static int activeTypeCount = 0;
    static boolean pulseEnabled = false;
    /**
     * All 100 slots hold null until something stores a string in them, so a reader must allow for
     * null entries.
     */
    static String[] messages = new String[100];
    static int savedBoardCount = 0;
    /**
     * A long, so incrementing it once per frame does not wrap after 2^31 - 1 the way an int would.
     */
    static long frameCounter = 0L;
    static int historyLength = 750;
    static int historyIndex = 0;
    /**
     * Sized gridCells + 1, which gives 55 by 55. That is one larger than the mark grids and two
     * smaller than board, so indices differ in range across these grids.
     */
    static int[][] scoreMap = new int[gridCells + 1][gridCells + 1];
    static int[][] comboMap = new int[gridCells + 1][gridCells + 1];

    // 8 boards with a label and a description each
    static int[][][] boards = new int[8][gridCells + 1][gridCells + 1];
    /**
     * The 8 labels and 8 descriptions line up with the first dimension of boards, so slot i of
     * each array belongs to the same saved board. Entries start null.
     */
    static String[] boardLabels = new String[8];
    static String[] boardDescs = new String[8];
    /**
     * The slot and scroll values for saved boards and presets all start at 0, the first entry and
     * an unscrolled list.
     */
    static int boardSlot = 0;
    static int boardScroll = 0;
    static int presetSlot = 0;
    static int presetScroll = 0;
    /**
     * Starts false. presetPageCount starts at 1 and presetPage at 0, so at load there is one page
     * and it is the current one.
     */
    static boolean presetsLoaded = false;
    static int presetPage = 0;
    static int presetPageCount = 1;

    // 42 boards with a label and a description each
    static int[][][] presetBoards = new int[42][gridCells + 1][gridCells + 1];
    /**
     * Like the saved boards, the 42 labels and descriptions pair by index with presetBoards. Those
     * 42 grids of 55 by 55 hold 42 * 3025 = 127,050 ints, about 508 KB, on top of the saved
     * boards' 8 * 3025 = 24,200 ints. All of it is allocated at class load whether or not presets
     * are ever loaded.
     */
    static String[] presetLabels = new String[42];
    static String[] presetDescs = new String[42];

    /**
     * The three sizes are public and not final, so any class can change them. Nothing here keeps
     * them ordered small < medium < large.
     */
    public static int brushSizeSmall = 1;
    public static int brushSizeMedium = 2;
    public static int brushSizeLarge = 3;

    /**
     * Worked once at load as 10 * 54 = 540. It is then an input to moveRate and centerX, and
     * through centerX to boardLeft.
     */
    static int boardPixels = cellSize2 * cellSize;
    /**
     * Holds 54 - 1 = 53.
     */
    static int cellMask = cellSize - 1;
    /**
     * Holds cellSize2 + 2 = 12.
     */
    static int gridRight = cellSize2 + 2;
    /**
     * Java evaluates the divisions left to right with integer truncation: 540 / 3 = 180, then 180
     * / 54 = 3, because the 0.33 remainder is dropped.
     */
    static int moveRate = boardPixels / 3 / gridCells;
    static int boardTopOffset = 0;
    static int cellPixels = 0;
    static int tileCount = 0;
    /**
     * A double that starts at 0.0.
     */
    static double fadeAlpha = 0.0;
    static int highlightX = 0;
    static int highlightY = 0;
    static int dragLock = 0;
    static int loadStage = 0;
    static boolean boardChanged = false;
    static boolean gridDirty = false;
    static boolean layoutDirty = false;
    /**
     * Starts at 1.0 and moves by pulseStep, 0.01. Since 0.01 has no exact binary form, repeated
     * additions give values near the hundredths but not exactly on them.
     */
    static double pulseValue = 1.0;
    static double pulseStep = 0.01;
    static int tapCount = 0;
    static boolean restartRequested = false;
    static boolean exitRequested = false;
    static boolean sceneLeaving = false;
    static int loginStatus = 0;
    /**
     * A raw ArrayList, so items come back as Object and must be cast. dailyCount is a separate int
     * and is not tied to the list's size.
     */
    static ArrayList dailyEntries = new ArrayList<>();
    static int dailyCount = 0;
    static String lastDate = "";
    static boolean connecting = false;
    static String playerName = "";
    static boolean pendingShare = false;
    static String shareNote = "^";
    static int loadCounter = 0;
    static int bottomPadding = 0;
    static int stackDepth = 8;
    /**
     * Read once at class load from Runtime.availableProcessors(), which returns at least 1. The
     * field keeps that number even if the count of available processors changes later.
     */
    static int cpuCount = Runtime.getRuntime().availableProcessors();
    static boolean vmSupported = false;
    /**
     * Captures the device's Android API level from Build.VERSION.SDK_INT once, at class load.
     */
    static int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * One generator is created at class load and shared by everything that reads this static
     * field.
     */
    static XorShiftRandom rng = new XorShiftRandom();

    /**
     * This padding value enters glowMargin, centerX, boardRight, topBarY and bottomBarHeight at
     * load. Changing it later updates none of them.
     */
    static int cellPad = 10;
    static int buttonTop = 55;
    static int buttonPad = 48;
    static int headerHeight = 400;
    static int boardTop = 120;
    static int panelInset = 200;
    static int panelHeight = 80;
    static int footerHeight = 80;
    static int sideBarWidth = 80;
    static int sideBarHeight = 80;
    static int helpWidth = 80;
    static int menuWidth = 140;
    static int iconPad = 48;
    static int rightIconWidth = 240;
    static int buttonSize = 48;
    static int leftIconWidth = 100;
    static int iconHeight = 60;
    static int boardWidth = 100;
    static int boardHeight = 60;
    static int dialogWidth = 440;
    static int dialogHeight = 100;
    /**
     * Both are worked from screen sizes that are still 0 here: 0 / 4 = 0 and 0 / 20 = 0. They stay
     * 0 until code assigns them directly.
     */
    static int tileWidth = screenWidth / 4;
    static int tileHeight = screenHeight / 20;
    static int maxHistory = 5;
    static int hintCount = 2;
    static int popupRadius = 25;
    static int smallTextSize = 22;
    static int largeTextSize = 28;
    static int maxCells = 100;
    static int labelBaseline = 10;
    static int scrollX = 0;
    static int bannerTextSize = 0;
    static int labelHeight = 0;
    static int scrollY = 0;
    static int hoverX = 0;
    static int trailWidth = 10;
    static int trailLength = 8;
    static int popupWidth = 400;
    static int popupHeight = 100;
    static int sliderLength = 100;
    static int sliderPos = 0;
    static int sliderMin = 0;
    /**
     * The range starts at 0 to 30, and sliderPos starts at the minimum.
     */
    static int sliderMax = 30;
    static int cellSide = 1;
    static int cellOffset = 0;
    static int panelWidth = 440;
    static int panelTop = 200;
    static int borderColorIndex = 2;
    static int leftPad = 0;
    static int contentOffset = 0;
    static int rightPad = 0;
    static int buttonWidth = 0;
    static int barWidth = 0;
    static int barHeight = 0;
    static int slideStep = 1;
    static int descY = 30;
    static int titleXOffset = 0;
    /**
     * Integer division gives 10 / 4 = 2, not 2.5.
     */
    static int glowMargin = cellPad / 4;
    static int fadeStep = 0;
    /**
     * Worked at load with screenHeight still 0: (0 - 540 - 120 - 80 - 48 - 10 * 2) / 2 = -808 / 2
     * = -404. The result is negative until code assigns it again.
     */
    static int centerX = (screenHeight - boardPixels - boardTop - panelHeight - iconPad - cellPad * 2) / 2;
    /**
     * Has no initializer of its own. It gets its value inside boardRight's initializer on the next
     * line, so until that line runs it reads 0.
     */
    static int boardLeft;
    /**
     * The embedded assignment runs first: boardLeft = 540 + (-404) = 136. Then boardRight = 136 +
     * 10 = 146. Both depend on centerX having been worked out on the line above.
     */
    static int boardRight = (boardLeft = boardPixels + centerX) + cellPad;
    /**
     * Gives 136 + 10 * 2 = 156. This only holds because boardLeft was set on the line above;
     * moving this declaration above it would read 0 and give 20.
     */
    static int topBarY = boardLeft + cellPad * 2;
    /**
     * Holds 10 * 2 = 20, worked once from cellPad.
     */
    static int bottomBarHeight = cellPad * 2;
    static int btnX = 0;
    static int btnY = 0;
    static int btnW = 0;
    /**
     * All four images stay null until some code loads them, so anything that draws them has to
     * cope with null.
     */
    static Image buttonBG = null;
    static Image homeIcon = null;
    static Image restartIcon = null;
    static Image backIcon = null;
    static int loadedBytes = 0;

    // discoverable reactions: title, hint, hint once revealed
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
        // Id -1 matches no cell built above. -16777216 is 0xFF000000, the same int Color.rgb(0, 0,
        // 0) returns: opaque black.
        emptyEntry = new BoardCell(-1, -16777216, "\u6ca1\u6709\u7ed3\u679c...", "", "");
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
                element78, candleElement, element80, element81, element83, hydrogenBombElement, element85, element86,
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
}
