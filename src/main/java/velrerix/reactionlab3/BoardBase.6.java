/*
 * Runs a per-frame editor for a square grid of integer cells, together with its button panel and
 * full-screen overlays; onUpdate both handles input and draws each frame. onUpdate records board
 * snapshots into a ring buffer for rewind and reads touch state. It repaints the panel only when
 * panelDirty is set, then handles button taps and draws a minimap while zoomed. Then it runs the
 * element picker, achievements and saved-board overlays. Almost all state is static and shared:
 * each overlay counter animates from 1 up to its open value (6 or 8) and back to 0, and most input
 * checks that every counter is 0. saveData and loadData copy this state to and from fixed SaveData
 * slots, and onPause, onResume and onBack feed lifecycle events into the same counters.
 */
package velrerix.reactionlab3;

import android.graphics.Color;
import android.graphics.Paint;
import velrerix.graphics.Graphics;
import velrerix.graphics.Image;
import velrerix.graphics.Scene;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class BoardBase extends Scene {
	/**
	 * Snapshot ring buffer indexed [x][y][slot]; onUpdate writes a whole board into slot
	 * historyIndex every third unpaused, overlay-free frame and wraps after historyLength slots.
	 */
	static int[][][] boardHistory;
	/**
	 * Companion of boardHistory holding cellFlags for the same slots, written in the same loop so
	 * both stay aligned by slot.
	 */
	static boolean[][][] flagHistory;
	static boolean readyFlag;
	static boolean doneFlag;
	static int screenWidth = 0;
	static int centerX = 0;
	static int screenHeight = 0;
	static int deviceClass = 1;
	/**
	 * Counts taps that dismissed the opening banner; persisted in achievements slot 253, and once
	 * it reaches 3 a tap in onUpdate no longer dismisses the banner (onBack still does).
	 */
	static int bannerDismissCount = 0;
	static int glowCenterX = 0;
	static int moveTally = 0;
	static int colCount = 0;
	static int frameCount = 0;
	static int tickCount = 0;
	static boolean drawPending = false;
	static boolean paused = false;
	static boolean initialized = false;
	static boolean sceneReady = false;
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
	 * Share overlay state; onUpdate and the lifecycle handlers only close it by setting 6 or 7
	 * with shareDir -1, and a value of 8 blocks the main screen.
	 */
	static int shareState = 0;
	static int shareStep = 0;
	static int shareDir = 1;
	/**
	 * Seconds since the epoch at which the saves overlay was last opened; reopening more than 600
	 * seconds later jumps to the last page.
	 */
	static long savesOpenedAt = 0L;
	static int elementMenuDir = 1;
	static int achievementsDir = 1;
	static int savesDir = 1;
	/**
	 * Page-turn press counter for the next icon: it rises by nextPressDir each frame, at 7 the
	 * page advances once and the direction flips so it falls back to 0.
	 */
	static int nextPress = 0;
	static int nextPressDir = 1;
	static int prevPress = 0;
	static int prevPressDir = 1;
	static int plusFlash = 0;
	static int minusFlash = 0;
	/**
	 * Nonzero while a rewind runs; while it is between 1 and 29 onUpdate runs one rewind step per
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
	static int clearDir = 1;
	static int zoomDir = 1;
	static int elementMenuCount = 0;
	static int saveMessageTimer = 0;
	static int pausePress = 0;
	static int pauseDir = 1;
	/**
	 * Counts 1 to 10 after the delete dialog confirms, darkening the chosen row; at 10 the
	 * deletion either happens at once or starts deleteAnim.
	 */
	static int deleteTimer = 0;
	static int deleteRow = 0;
	/**
	 * Wipe animation for a deletion, 1 to 8; the slots are shifted when it reaches 4, while the
	 * wipe fully covers the rows.
	 */
	static int deleteAnim = 0;
	/**
	 * Absolute slot index of the save picked for deletion, savesPerPage * savesPage + deleteRow.
	 */
	static int deleteIndex = 0;
	/**
	 * Press-and-hold counter on a save row: it rises by holdDir to 9, and a release while it is
	 * above 8 loads that save.
	 */
	static int holdTimer = 0;
	static int holdRow = 0;
	static int holdDir = 1;
	/**
	 * 1 while the delete confirmation dialog is waiting; deletion timers and new row taps pause
	 * until Game.dialogResult returns 1 or -1.
	 */
	static int dialogOpen = 0;
	static int savesStep = 0;
	/**
	 * Set to 1 by onResume; onUpdate advances it to 3 and then reloads through Game.reload.
	 */
	static int resumeTimer = 0;
	static String hintText = "触摸并按住元素来查看详情";
	/**
	 * The placeholder literal stands for an empty, untouched search; typing replaces it, and the
	 * menu code tests it with both equals and reference comparison.
	 */
	static String searchQuery = "搜索元素...";
	static int resultCount = 0;
	static int searchAnim = 0;
	/**
	 * Hold-to-repeat counter for the search clear button: the first deletion sets it to 1, and
	 * when it reaches 20 it deletes again and resets to 14. The result is a 19-frame delay, then
	 * one deletion every 6 frames.
	 */
	static int backspaceRepeat = 0;
	static boolean searchActive = false;
	static boolean saveRequested = false;
	static boolean storageFull = false;
	/**
	 * touching is this frame's touch state and wasTouching the previous one; touching &&
	 * !wasTouching marks a fresh tap.
	 */
	static boolean touching = false;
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
	static boolean panelDirty = false;
	static boolean savesBackgroundDrawn = false;
	static boolean achievementsBackgroundDrawn = false;
	static int detailTimer = 0;
	static int detailDir = 1;
	/**
	 * Brush size from 1 to 5; the label shows it as drawSize * 20 percent.
	 */
	static int drawSize = 2;
	static int touchX = 0;
	static int touchY = 0;
	static int prevTouchX = 0;
	static int prevTouchY = 0;
	/**
	 * Cells shown across the board at the current zoom: 54, 40, 30, 20 or 14 for zoom levels 1 to
	 * 5.
	 */
	static int visibleCells = 54;
	/**
	 * The board is gridCells by gridCells; the history, preview and minimap loops all run over
	 * this size.
	 */
	static int gridCells = 54;
	/**
	 * Pixel size of one visible cell, screenWidth / visibleCells; for example 1080 / 54 gives 20.
	 */
	static int cellSize = 10;
	/**
	 * Half of the pixels left over after integer division, used to center the board horizontally.
	 */
	static int boardOffsetX = 0;
	static int zoomLevel = 1;
	/**
	 * Top-left visible cell when zoomed, kept within 0 to gridCells - visibleCells by the minimap
	 * clamps.
	 */
	static int viewX = 0;
	static int viewY = 0;
	static int[][] board;
	static boolean[][] cellFlags;
	static String[] savedBoards;
	static int savedBoardCount;
	static long frameCounter;
	static int historyLength;
	static int historyIndex;
	/**
	 * Cleared together with board when the clear button is pressed.
	 */
	static int[][] scoreMap;
	static int[][] comboMap;
	/**
	 * Parsed save thumbnails indexed [row][x][y] for up to 8 rows; a value of -10 in [row][0][0]
	 * marks a row that must be parsed again from savedBoards.
	 */
	static int[][][] previews;
	static String[] previewNames;
	static int loadFlash;
	/**
	 * Vertical push in pixels applied to every panel button during the shake and bounce; a nonzero
	 * value forces every button into its animated drawing branch.
	 */
	static int panelSlide;
	/**
	 * Bounce frames left after a shake, counted down from 8 to 0 while panelSlide shrinks step by
	 * step.
	 */
	static int bounceFrames;
	static int clearFlash;
	static boolean showHints;
	static int togglePress;
	static int toggleDir;
	/**
	 * Height of the board area, cellSize * visibleCells; the panel layout is placed below it.
	 */
	static int boardHeight;
	static int lastCell;
	static int cellStride;
	/**
	 * Pixels per cell on the minimap and, while the saves overlay is drawn, the value recomputed
	 * there.
	 */
	static int miniCell;
	static int savesTop;
	/**
	 * Y position of the first row in the element picker; its largest allowed value is
	 * searchBarHeight + padding.
	 */
	static int scrollY;
	static int scrollVelocity;
	/**
	 * Overscroll glow strength, signed by direction, clamped to ±138 and decayed every frame.
	 */
	static double scrollGlow;
	static int detailX;
	static int detailY;
	static int dragLock;
	static int loadStage;
	static int rewindCooldown;
	static boolean returnPending;
	static boolean returnHandled;
	static int loginStatus;
	static ArrayList dailyEntries;
	static int dailyCount;
	static String lastDate;
	static String playerName;
	static int usageCount;
	/**
	 * Extra downward offset of the panel during a shake; it decays by a factor of 0.78 each frame.
	 */
	static int panelDrop;
	static int screenFlash;
	/**
	 * When above 2, each rewind step runs on a new WorkerThread instead of calling stepBack
	 * inline.
	 */
	static int cpuCount;
	static int padding;
	static int labelTextSize;
	static int labelBaseline;
	static int brushButtonWidth;
	static int buttonHeight;
	static int pauseWidth;
	static int toolRowHeight;
	static int sideButtonWidth;
	static int minusHeight;
	static int plusWidth;
	static int plusHeight;
	static int toggleWidth;
	static int clearHeight;
	static int bottomRowHeight;
	static int nextIconWidth;
	static int nextIconHeight;
	static int prevIconWidth;
	static int prevIconHeight;
	static int titleWidth;
	static int titleHeight;
	static int tileWidth;
	static int tileHeight;
	static int achievementRows;
	static int savesPerPage;
	static int headingTextSize;
	static int smallTextSize;
	static int titleTextSize;
	static int rowSpacing;
	static int toolTextSize;
	static int bottomTextSize;
	static int toolTextOffset;
	static int bottomTextOffset;
	static int bannerWidth;
	static int zoomWidth;
	static int rewindWidth;
	static int achievementsBoxWidth;
	static int searchTextOffset;
	static int previewCell;
	static int noSavesWidth;
	static int searchBarHeight;
	static int strokeWidth;
	static int clearWidth;
	static int achievementsWidth;
	static int saveWidth;
	static int shareWidth;
	static int slideStep;
	static int titleOffsetX;
	static int panelGap;
	static int brushRowY;
	static int toolRowY;
	static int bottomRowY;
	static int bottomMargin;
	static int column1X;
	static int column2X;
	static int column3X;
	static Image bannerImage;
	static Image achievementsTitle;
	static Image prevIcon;
	static Image nextIcon;
	static int unlockedCount;
	static final BoardLevel storedAward;
	static final BoardLevel completionAward;
	static final BoardLevel hintAward;
	static ScoreEntry activeButton;
	static final BoardCell emptyCell;
	static final BoardCell eraserType;
	static final BoardCell fillType;
	static final BoardCell blankCell;
	static final BoardCell hintType;
	static final BoardCell hintFadedType;
	static int[] tileColors;
	/**
	 * Colour per cell value for cells of 500 or less; tileColors covers values above 500, indexed
	 * by value - 500.
	 */
	static int[] colorPalette;
	static BoardCell[] elements;
	static BoardCell[] searchResults;
	static BoardCell brush;
	/**
	 * The brush held when the element picker opened; onBack restores it so backing out cancels any
	 * pick.
	 */
	static BoardCell savedBrush;
	/**
	 * scrollY from the start of this frame's picker update, used to tell which way the list moved
	 * while the glow decays.
	 */
	int prevScroll = 0;
	Paint paint = new Paint();
	Graphics canvas = Game.getGraphics();
	ScoreEntry drawSizeButton = new ScoreEntry(this, "绘图尺寸：" + String.valueOf(BoardBase.drawSize), false);
	ScoreEntry clearButton = new ScoreEntry(this, "清空", false);
	ScoreEntry zoomButton = new ScoreEntry(this, "放大", false);
	ScoreEntry blankButton = new ScoreEntry(this, "", true);

	// 存档
	private void saveData() {
		// Running write position into SaveData.flags for dailyEntries.
		int index = 0;
		// Level progress fills achievements from index 0, while slots 249 to 253 hold fixed
		// scalars, so levelStates must stay shorter than 249 entries or the two regions would
		// overlap.
		for (int i = 0; i < levelStates.length; i++) {
			SaveData.achievements[i] = levelStates[i].progress;
		}
		SaveData.lastDate = lastDate;
		SaveData.upsToday = dailyCount;
		SaveData.playerId = playerName;
		SaveData.achievements[249] = usageCount;
		SaveData.achievements[250] = loginStatus;
		SaveData.achievements[251] = loadStage;
		SaveData.achievements[252] = storedAward.progress;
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
			levelStates[i].progress = SaveData.achievements[i];
			// Any level with progress between 1 and 159 is raised to 160; for example progress 40
			// becomes 160, which the achievements screen draws in grey 75 + 160 * 1.1 = 251.
			if (levelStates[i].progress > 0 && levelStates[i].progress < 160) {
				levelStates[i].progress = 160;
			}
		}
		usageCount = SaveData.achievements[249];
		loginStatus = SaveData.achievements[250];
		loadStage = SaveData.achievements[251];
		storedAward.progress = SaveData.achievements[252];
		bannerDismissCount = SaveData.achievements[253];
		for (int x = 0; x < 100; x++) {
			savedBoards[x] = SaveData.gridData[x];
		}
		// Appends to dailyEntries without clearing it and skips entries that are the empty
		// literal.
		for (int i = 0; i < 100; i++) {
			String s = SaveData.flags[i];
			if (s != "") {
				dailyEntries.add(s);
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
		refreshElements();
	}

	/**
	 * Runs once per frame and does all updating and drawing, in this order: history, shake, touch
	 * input, layout, the main screen and panel, the element picker, achievements, saves, overlays,
	 * then banner and fade.
	 */
	@Override
	public final void onUpdate() {
		// Every 20 frames, completion = unlockedCount / levelList.length * 100; with 30 of 40
		// unlocked that is 75, which sets completionAward once. frameCounter only moves in the
		// history step, so this check repeats while frameCounter is held still.
		if (frameCounter % 20L == 0L) {
			int percent = (int) ((double) unlockedCount / levelList.length * 100.0);
			if (completionAward.progress == 0 && percent >= 75) {
				completionAward.progress = 1;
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
			for (int x1 = 0; x1 < gridCells; x1++) {
				for (int y1 = 0; y1 < gridCells; y1++) {
					boardHistory[x1][y1][historyIndex] = board[x1][y1];
					flagHistory[x1][y1][historyIndex] = cellFlags[x1][y1];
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
		if (panelDrop > 0 && screenFlash == 0) {
			// While a shake runs, every button is pushed down by one lip height and panelDrop
			// decays by truncation: 100, 78, 60, 46 and on until 1 * 0.78 becomes 0, which starts
			// an 8-frame bounce.
			BoardBase.panelSlide = buttonHeight / 8;
			panelDrop = (int) (panelDrop * 0.78);
			panelDirty = true;
			if (panelDrop <= 0) {
				bounceFrames = 8;
			}
		}
		if (bounceFrames > 0) {
			panelDirty = true;
			// The bounce step is buttonHeight / 8 / 8 pixels per remaining frame; with
			// buttonHeight 96 the push goes 8, 7, …, 1, then 0. If buttonHeight / 8 is below 8 the
			// step is 0.
			BoardBase.panelSlide = buttonHeight / 8 / 8 * bounceFrames;
			if (--bounceFrames == 0) {
				BoardBase.panelSlide = 0;
			}
		}
		// Called every frame, before touch input is read.
		BoardRules.startWorkers();
		// This uses the previous frame's touching, so stroke, drag and consumed flags clear on the
		// first frame after the finger has lifted.
		if (!touching) {
			minimapDragging = false;
			drawing = false;
			touchConsumed = false;
		}
		// Keeps the old state before the new one is polled so that fresh taps can be told from
		// held touches.
		wasTouching = touching;
		touching = Game.getInput().isTouched();
		int oldX = BoardBase.touchX;
		int oldY = BoardBase.touchY;
		BoardBase.touchX = Game.getInput().getTouchX();
		BoardBase.touchY = Game.getInput().getTouchY();
		// During a held touch prevTouch is last frame's position; on a fresh touch it equals the
		// current one, so drag deltas start at zero.
		if (touching && wasTouching) {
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
			initLayout();
			initialized = true;
		}
		// A pending return is handled exactly once: an open share overlay starts closing and its
		// previews are marked for reparse before Game.handleReturn runs.
		if (returnPending) {
			returnPending = false;
			returnHandled = true;
			if (shareState >= 7) {
				touchConsumed = true;
				shareDir = -1;
				shareState = 6;
				for (int row = 0; row < 8; row++) {
					previews[row][0][0] = -10;
				}
				panelDirty = true;
			}
			Game.handleReturn();
			if (Game.hasPendingAction()) {
				Game.runPendingAction();
			}
		}
		// returnHandled stays set until the share overlay has fully closed.
		if (returnHandled && shareState == 0) {
			returnHandled = false;
		}
		// onResume sets the timer to 1; it reaches 3 over two frames, and on the third frame the
		// error flag and return flags clear and the game reloads.
		if (resumeTimer > 0 && resumeTimer < 3) {
			resumeTimer++;
		} else if (resumeTimer >= 3) {
			RemoteData.setError(false);
			returnPending = false;
			returnHandled = false;
			resumeTimer = 0;
			Game.reload();
		}
		// Splits the space left under the board evenly above and below the panel, then adds the
		// shake offset. With screenHeight 1920, boardHeight 1080, buttonHeight 120, toolRowHeight
		// 100, clearHeight 100 and padding 20, panelGap = 480 / 2 = 240.
		panelGap = (screenHeight - boardHeight - buttonHeight - toolRowHeight - clearHeight - padding * 2) / 2 + panelDrop;
		// Continuing that example, brushRowY = 1320, toolRowY = 1340 and bottomRowY = 1360; the
		// tool and bottom rows are then offset further by buttonHeight and toolRowHeight where
		// they are drawn.
		toolRowY = (brushRowY = boardHeight + panelGap) + padding;
		bottomRowY = brushRowY + padding * 2;
		bottomMargin = padding * 2;
		// 开关按钮所占宽度
		int toggleSpace;
		// Only the two hint brushes show the on/off toggle, which takes toggleWidth + padding from
		// the right end of the brush button.
		if (brush != hintType && brush != hintFadedType) {
			toggleSpace = 0;
		} else {
			toggleSpace = toggleWidth + padding;
		}
		// The main screen updates while any overlay is closed or still animating, and stops only
		// once an overlay is fully open.
		if (achievementsState != 8 && savesState != 8 && shareState != 8 && elementMenuState != 6) {
			// A stroke starts only when nothing is open or animating and the touch was not
			// consumed. While zoomed, a touch inside the minimap square at the top right is
			// excluded unless a stroke is already running, so dragging across the minimap keeps
			// painting.
			if (touching && rewindState == 0 && !minimapDragging && elementMenuState == 0 && achievementsState == 0
					&& savesState == 0 && shareState == 0 && !touchConsumed && BoardBase.bannerTimer == 0
					&& fadeInTimer == 0
					&& (zoomLevel == 1 || drawing
							|| BoardBase.touchX <= screenWidth - (miniCell * gridCells + 1) - padding * 2 + padding * 2
							|| BoardBase.touchY <= padding * 2
							|| BoardBase.touchX >= screenWidth - (miniCell * gridCells + 1) - padding * 2 + padding * 2
									+ (miniCell * gridCells + 1)
							|| BoardBase.touchY >= padding * 2 + (miniCell * gridCells + 1))) {
				beginStroke();
				drawing = true;
			}
			// Counts are updated, then the board drawn, every frame regardless of panelDirty.
			BoardRules.updateCounts();
			drawBoard();
			// Repaints the thin separator under the board unless the shake has pushed the panel 2
			// paddings or more below it.
			if (panelDrop < padding * 2) {
				this.canvas.fillRect(0, boardHeight + panelDrop, screenWidth + 2, padding / 2, Color.rgb(58, 58, 58));
			}
			// The whole panel is redrawn only on frames that set panelDirty; every button
			// animation sets it, and it is cleared once drawing ends.
			if (panelDirty) {
				this.canvas.fillRect(0, boardHeight + panelDrop, screenWidth + 2, screenHeight - boardHeight + 2,
						Color.rgb(58, 58, 58));
				// 按钮区背景
				this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth - padding, brushRowY - padding,
						brushButtonWidth + sideButtonWidth * 2 + bottomMargin,
						buttonHeight + padding * 4 + toolRowHeight + bottomRowHeight, Color.rgb(64, 64, 64));
				// Each button has three looks: raised with a dark bottom lip buttonHeight / 8
				// tall, pressing with its top moved down by edge pixels and the lip reduced to
				// buttonHeight / 8 - edge, and fully pressed, moved down a whole lip with a black
				// overlay of alpha 40.
				paint.setTextSize(labelTextSize);
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setColor(Color.rgb(248, 248, 248));
				// 画笔按钮
				if (elementMenuState == 0 && BoardBase.panelSlide == 0) {
					// The eraser brush is painted with fillType's colour.
					if (brush == eraserType) {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, brushRowY,
								brushButtonWidth + sideButtonWidth * 2 - toggleSpace, buttonHeight, fillType.color);
					} else {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, brushRowY,
								brushButtonWidth + sideButtonWidth * 2 - toggleSpace, buttonHeight, brush.color);
					}
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							brushRowY + buttonHeight - buttonHeight / 8,
							brushButtonWidth + sideButtonWidth * 2 - toggleSpace, buttonHeight / 8,
							Color.argb(48, 0, 0, 0));
					this.canvas.drawText(brush.label, centerX - toggleSpace / 2,
							brushRowY + buttonHeight - labelBaseline, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, brushRowY, sideButtonWidth,
							minusHeight, Color.argb(14, 0, 0, 0));
					paint.setTextSize(labelTextSize);
					this.canvas.drawText("-", centerX - brushButtonWidth / 2 - sideButtonWidth + sideButtonWidth / 2,
							brushRowY + buttonHeight - labelBaseline, paint);
					this.canvas.fillRect(centerX + brushButtonWidth / 2 - toggleSpace, brushRowY, plusWidth, plusHeight,
							Color.argb(14, 0, 0, 0));
					paint.setTextSize(labelTextSize);
					this.canvas.drawText("+", centerX + brushButtonWidth / 2 + plusWidth / 2 - toggleSpace,
							brushRowY + buttonHeight - labelBaseline, paint);
				} else if (elementMenuState > 0 && elementMenuState < 6 || BoardBase.panelSlide != 0) {
					// Pressing depth follows the menu opening: with buttonHeight 120 the lip is 15
					// and edge = 15 / 6 * 3 = 6 at state 3, leaving a lip of 9 and an overlay
					// alpha of 15. A shake overrides edge with panelSlide.
					int edge = buttonHeight / 8 / 6 * elementMenuState;
					if (BoardBase.panelSlide != 0) {
						edge = BoardBase.panelSlide;
					}
					int grey = buttonHeight / 8 - edge;
					if (brush == eraserType) {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, brushRowY + edge,
								brushButtonWidth + sideButtonWidth * 2 - toggleSpace, buttonHeight - edge,
								fillType.color);
					} else {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, brushRowY + edge,
								brushButtonWidth + sideButtonWidth * 2 - toggleSpace, buttonHeight - edge, brush.color);
					}
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, brushRowY + buttonHeight - grey,
							brushButtonWidth + sideButtonWidth * 2 - toggleSpace, grey, Color.argb(48, 0, 0, 0));
					this.canvas.drawText(brush.label, centerX - toggleSpace / 2,
							brushRowY + buttonHeight - labelBaseline + edge, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, brushRowY + edge,
							sideButtonWidth, minusHeight - edge, Color.argb(14, 0, 0, 0));
					paint.setTextSize(labelTextSize);
					this.canvas.drawText("-", centerX - brushButtonWidth / 2 - sideButtonWidth + sideButtonWidth / 2,
							brushRowY + buttonHeight - labelBaseline + edge, paint);
					this.canvas.fillRect(centerX + brushButtonWidth / 2 - toggleSpace, brushRowY + edge, plusWidth,
							plusHeight - edge, Color.argb(14, 0, 0, 0));
					paint.setTextSize(labelTextSize);
					this.canvas.drawText("+", centerX + brushButtonWidth / 2 + plusWidth / 2 - toggleSpace,
							brushRowY + buttonHeight - labelBaseline + edge, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, brushRowY + edge,
							brushButtonWidth + sideButtonWidth * 2 - toggleSpace, buttonHeight - edge,
							Color.argb(elementMenuState * 5, 0, 0, 0));
				} else {
					// Reached while the element menu is fully open or closing from 6, so the
					// button shows fully pressed.
					if (brush == eraserType) {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
								brushRowY + buttonHeight / 8, brushButtonWidth + sideButtonWidth * 2 - toggleSpace,
								buttonHeight - buttonHeight / 8, fillType.color);
					} else {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
								brushRowY + buttonHeight / 8, brushButtonWidth + sideButtonWidth * 2 - toggleSpace,
								buttonHeight - buttonHeight / 8, brush.color);
					}
					this.canvas.drawText(brush.label, centerX - toggleSpace / 2,
							brushRowY + buttonHeight - labelBaseline + buttonHeight / 8, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, brushRowY + buttonHeight / 8,
							sideButtonWidth, minusHeight - buttonHeight / 8, Color.argb(14, 0, 0, 0));
					paint.setTextSize(labelTextSize);
					this.canvas.drawText("-", centerX - brushButtonWidth / 2 - sideButtonWidth + sideButtonWidth / 2,
							brushRowY + buttonHeight - labelBaseline + buttonHeight / 8, paint);
					this.canvas.fillRect(centerX + brushButtonWidth / 2 - toggleSpace, brushRowY + buttonHeight / 8,
							plusWidth, plusHeight - buttonHeight / 8, Color.argb(14, 0, 0, 0));
					paint.setTextSize(labelTextSize);
					this.canvas.drawText("+", centerX + brushButtonWidth / 2 + plusWidth / 2 - toggleSpace,
							brushRowY + buttonHeight - labelBaseline + buttonHeight / 8, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, brushRowY + buttonHeight / 8,
							brushButtonWidth + sideButtonWidth * 2 - toggleSpace, buttonHeight - buttonHeight / 8,
							Color.argb(40, 0, 0, 0));
				}
				// 开关按钮
				if (toggleSpace != 0) {
					// The label follows showHints, and the brush is swapped between hintType and
					// hintFadedType so it always matches the toggle.
					String toggleLabel;
					if (showHints) {
						toggleLabel = "开";
						if (brush == hintType) {
							brush = hintFadedType;
						}
					} else {
						toggleLabel = "关";
						if (brush == hintFadedType) {
							brush = hintType;
						}
					}
					paint.setTextSize(labelTextSize);
					// The toggle uses elementMenuState and togglePress together: both 0 draws it
					// raised, either one at 6 draws it pressed, and otherwise the larger one sets
					// the depth.
					if (elementMenuState == 0 && togglePress == 0) {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + padding, brushRowY,
								toggleSpace - padding, buttonHeight, brush.color);
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + padding,
								brushRowY + buttonHeight - buttonHeight / 8, toggleSpace - padding, buttonHeight / 8,
								Color.argb(48, 0, 0, 0));
						this.canvas.drawText(toggleLabel, centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + padding
								+ (toggleSpace - padding) / 2, brushRowY + buttonHeight - labelBaseline, paint);
					} else if (elementMenuState <= 0 && togglePress <= 0 || elementMenuState >= 6 || togglePress >= 6) {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + padding,
								brushRowY + buttonHeight / 8, toggleSpace - padding, buttonHeight - buttonHeight / 8,
								brush.color);
						this.canvas.drawText(toggleLabel, centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + padding
								+ (toggleSpace - padding) / 2,
								brushRowY + buttonHeight - labelBaseline + buttonHeight / 8, paint);
					} else {
						int edge = buttonHeight / 8 / 6 * Math.max(elementMenuState, togglePress);
						int grey = buttonHeight / 8 - edge;
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + padding, brushRowY + edge,
								toggleSpace - padding, buttonHeight - edge, brush.color);
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + padding,
								brushRowY + buttonHeight - grey, toggleSpace - padding, grey, Color.argb(48, 0, 0, 0));
						this.canvas.drawText(toggleLabel, centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + padding
								+ (toggleSpace - padding) / 2, brushRowY + buttonHeight - labelBaseline + edge, paint);
					}
				}
				// 暂停
				if (pausePress == 0 && BoardBase.panelSlide == 0) {
					// pausePress 0 draws the button raised, 1 to 4 animates it, and 5 holds it
					// pressed while the game is paused.
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, toolRowY + buttonHeight,
							pauseWidth, toolRowHeight, Color.rgb(112, 112, 112));
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							toolRowY + buttonHeight + toolRowHeight - buttonHeight / 8, pauseWidth, buttonHeight / 8,
							Color.rgb(90, 90, 90));
					paint.setTextSize(toolTextSize);
					this.canvas.drawText("暂停", centerX - brushButtonWidth / 2 - sideButtonWidth + pauseWidth / 2,
							toolRowY + buttonHeight + toolRowHeight - toolTextOffset, paint);
				} else if (pausePress > 0 && pausePress < 5 || BoardBase.panelSlide != 0) {
					int edge = buttonHeight / 8 / 5 * pausePress;
					if (BoardBase.panelSlide != 0) {
						edge = BoardBase.panelSlide;
					}
					int grey = buttonHeight / 8 - edge;
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, toolRowY + buttonHeight + edge,
							pauseWidth, toolRowHeight - edge, Color.rgb(112, 112, 112));
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							toolRowY + buttonHeight + toolRowHeight - grey, pauseWidth, grey, Color.rgb(90, 90, 90));
					paint.setTextSize(toolTextSize);
					this.canvas.drawText("暂停", centerX - brushButtonWidth / 2 - sideButtonWidth + pauseWidth / 2,
							toolRowY + buttonHeight + toolRowHeight - toolTextOffset + edge, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, toolRowY + buttonHeight + edge,
							pauseWidth, toolRowHeight - edge, Color.argb(pausePress * 5, 0, 0, 0));
				} else {
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							toolRowY + buttonHeight + buttonHeight / 8, pauseWidth, toolRowHeight - buttonHeight / 8,
							Color.rgb(112, 112, 112));
					paint.setTextSize(toolTextSize);
					this.canvas.drawText("暂停", centerX - brushButtonWidth / 2 - sideButtonWidth + pauseWidth / 2,
							toolRowY + buttonHeight + toolRowHeight - toolTextOffset + buttonHeight / 8, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							toolRowY + buttonHeight + buttonHeight / 8, pauseWidth, toolRowHeight - buttonHeight / 8,
							Color.argb(40, 0, 0, 0));
				}
				// 后退
				if (rewindState != 0 && rewindState < 25 || rewindAnim >= 20 && rewindAnim < 25
						|| BoardBase.panelSlide != 0) {
					// The rewind button is drawn pressed while rewindState is 4 to 20, and
					// animates down during 1 to 3 and back up during 21 to 24; rewindAnim 20 to 24
					// or a shake overrides the depth.
					if (rewindState >= 4 && rewindState <= 20 && (rewindAnim < 20 || rewindAnim >= 25)
							&& BoardBase.panelSlide == 0) {
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth,
								toolRowY + buttonHeight + buttonHeight / 8, rewindWidth, toolRowHeight - buttonHeight / 8,
								Color.rgb(112, 112, 112));
						paint.setTextSize(toolTextSize);
						this.canvas.drawText("后退←",
								centerX - brushButtonWidth / 2 - sideButtonWidth + pauseWidth + padding + rewindWidth / 2,
								toolRowY + buttonHeight + toolRowHeight - toolTextOffset + buttonHeight / 8, paint);
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth,
								toolRowY + buttonHeight + buttonHeight / 8, rewindWidth, toolRowHeight - buttonHeight / 8,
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
						if (BoardBase.panelSlide != 0) {
							edge = BoardBase.panelSlide;
						}
						int grey = buttonHeight / 8 - edge;
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth,
								toolRowY + buttonHeight + edge, rewindWidth, toolRowHeight - edge,
								Color.rgb(112, 112, 112));
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth,
								toolRowY + buttonHeight + toolRowHeight - grey, rewindWidth, grey, Color.rgb(90, 90, 90));
						paint.setTextSize(toolTextSize);
						this.canvas.drawText("后退←",
								centerX - brushButtonWidth / 2 - sideButtonWidth + pauseWidth + padding + rewindWidth / 2,
								toolRowY + buttonHeight + toolRowHeight - toolTextOffset + edge, paint);
						this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth,
								toolRowY + buttonHeight + edge, rewindWidth, toolRowHeight - edge,
								Color.argb(steps * 5, 0, 0, 0));
					}
				} else {
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth,
							toolRowY + buttonHeight, rewindWidth, toolRowHeight, Color.rgb(112, 112, 112));
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth,
							toolRowY + buttonHeight + toolRowHeight - buttonHeight / 8, rewindWidth, buttonHeight / 8,
							Color.rgb(90, 90, 90));
					paint.setTextSize(toolTextSize);
					this.canvas.drawText("后退←",
							centerX - brushButtonWidth / 2 - sideButtonWidth + pauseWidth + padding + rewindWidth / 2,
							toolRowY + buttonHeight + toolRowHeight - toolTextOffset, paint);
				}
				// 放大
				if (zoomPress == 0 && BoardBase.panelSlide == 0) {
					// Zoom and clear share the press cycle 0 raised, 1 to 4 animating and 5
					// pressed, driven by zoomPress and clearPress below.
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth + padding + rewindWidth,
							toolRowY + buttonHeight, zoomWidth, toolRowHeight, Color.rgb(112, 112, 112));
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth + padding + rewindWidth,
							toolRowY + buttonHeight + toolRowHeight - buttonHeight / 8, zoomWidth, buttonHeight / 8,
							Color.rgb(90, 90, 90));
					paint.setTextSize(toolTextSize);
					this.canvas.drawText("放大", centerX - brushButtonWidth / 2 - sideButtonWidth + pauseWidth + padding
							+ rewindWidth + padding + zoomWidth / 2,
							toolRowY + buttonHeight + toolRowHeight - toolTextOffset, paint);
				} else if (zoomPress > 0 && zoomPress < 5 || BoardBase.panelSlide != 0) {
					int edge = buttonHeight / 8 / 5 * zoomPress;
					if (BoardBase.panelSlide != 0) {
						edge = BoardBase.panelSlide;
					}
					int grey = buttonHeight / 8 - edge;
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth + padding + rewindWidth,
							toolRowY + buttonHeight + edge, zoomWidth, toolRowHeight - edge, Color.rgb(112, 112, 112));
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth + padding + rewindWidth,
							toolRowY + buttonHeight + toolRowHeight - grey, zoomWidth, grey, Color.rgb(90, 90, 90));
					paint.setTextSize(toolTextSize);
					this.canvas.drawText("放大", centerX - brushButtonWidth / 2 - sideButtonWidth + pauseWidth + padding
							+ rewindWidth + padding + zoomWidth / 2,
							toolRowY + buttonHeight + toolRowHeight - toolTextOffset + edge, paint);
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth + padding + rewindWidth,
							toolRowY + buttonHeight + edge, zoomWidth, toolRowHeight - edge,
							Color.argb(zoomPress * 5, 0, 0, 0));
				} else {
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth + padding + rewindWidth,
							toolRowY + buttonHeight + buttonHeight / 8, zoomWidth, toolRowHeight - buttonHeight / 8,
							Color.rgb(112, 112, 112));
					paint.setTextSize(toolTextSize);
					this.canvas.drawText("放大", centerX - brushButtonWidth / 2 - sideButtonWidth + pauseWidth + padding
							+ rewindWidth + padding + zoomWidth / 2,
							toolRowY + buttonHeight + toolRowHeight - toolTextOffset + buttonHeight / 8, paint);
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth + padding + rewindWidth,
							toolRowY + buttonHeight + buttonHeight / 8, zoomWidth, toolRowHeight - buttonHeight / 8,
							Color.argb(40, 0, 0, 0));
				}
				// 清空
				if (clearPress == 0 && BoardBase.panelSlide == 0) {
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
				} else if (clearPress > 0 && clearPress < 5 || BoardBase.panelSlide != 0) {
					int edge = buttonHeight / 8 / 5 * clearPress;
					if (BoardBase.panelSlide != 0) {
						edge = BoardBase.panelSlide;
					}
					int grey = buttonHeight / 8 - edge;
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							bottomRowY + buttonHeight + toolRowHeight + edge, clearWidth, clearHeight - edge,
							Color.rgb(112, 112, 112));
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth,
							bottomRowY + buttonHeight + toolRowHeight + clearHeight - grey, clearWidth, grey,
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
				if (achievementsState == 0 && BoardBase.panelSlide == 0) {
					// Overlay buttons look pressed while their overlay is at state 8 and sink by
					// edge = buttonHeight / 8 / 8 * state while it animates.
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth,
							bottomRowY + buttonHeight + toolRowHeight, achievementsWidth, bottomRowHeight,
							Color.rgb(112, 112, 112));
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - buttonHeight / 8,
							achievementsWidth, buttonHeight / 8, Color.rgb(90, 90, 90));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("成就",
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth + achievementsWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset, paint);
				} else if (achievementsState >= 8 && BoardBase.panelSlide == 0) {
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth,
							bottomRowY + buttonHeight + toolRowHeight + buttonHeight / 8, achievementsWidth,
							bottomRowHeight - buttonHeight / 8, Color.rgb(112, 112, 112));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("成就",
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth + achievementsWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset
									+ buttonHeight / 8,
							paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth,
							bottomRowY + buttonHeight + toolRowHeight + buttonHeight / 8, achievementsWidth,
							bottomRowHeight - buttonHeight / 8, Color.argb(40, 0, 0, 0));
				} else {
					// For example, with buttonHeight 128, achievementsState 4 gives edge 16 / 8 *
					// 4 = 8 and a black overlay of alpha 20.
					int edge = buttonHeight / 8 / 8 * achievementsState;
					if (BoardBase.panelSlide != 0) {
						edge = BoardBase.panelSlide;
					}
					int grey = buttonHeight / 8 - edge;
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth,
							bottomRowY + buttonHeight + toolRowHeight + edge, achievementsWidth, bottomRowHeight - edge,
							Color.rgb(112, 112, 112));
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - grey, achievementsWidth, grey,
							Color.rgb(90, 90, 90));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("成就",
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth + achievementsWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset + edge, paint);
					this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth,
							bottomRowY + buttonHeight + toolRowHeight + edge, achievementsWidth, bottomRowHeight - edge,
							Color.argb(achievementsState * 5, 0, 0, 0));
				}
				// 保存
				if (savesState == 0 && BoardBase.panelSlide == 0) {
					// The save button follows savesState with the same depth rules as
					// achievements.
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth + padding
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight, saveWidth, bottomRowHeight,
							Color.rgb(112, 112, 112));
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth + padding
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - buttonHeight / 8, saveWidth,
							buttonHeight / 8, Color.rgb(90, 90, 90));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("保存", centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth
							+ padding + achievementsWidth + saveWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset, paint);
				} else if (savesState >= 8 && BoardBase.panelSlide == 0) {
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth + padding
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + buttonHeight / 8, saveWidth,
							bottomRowHeight - buttonHeight / 8, Color.rgb(112, 112, 112));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("保存",
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth + padding
									+ achievementsWidth + saveWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset
									+ buttonHeight / 8,
							paint);
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth + padding
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + buttonHeight / 8, saveWidth,
							bottomRowHeight - buttonHeight / 8, Color.argb(40, 0, 0, 0));
				} else {
					int edge = buttonHeight / 8 / 8 * savesState;
					if (BoardBase.panelSlide != 0) {
						edge = BoardBase.panelSlide;
					}
					int grey = buttonHeight / 8 - edge;
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth + padding
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + edge, saveWidth, bottomRowHeight - edge,
							Color.rgb(112, 112, 112));
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth + padding
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - grey, saveWidth, grey,
							Color.rgb(90, 90, 90));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("保存",
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth + padding
									+ achievementsWidth + saveWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset + edge, paint);
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth + padding
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + edge, saveWidth, bottomRowHeight - edge,
							Color.argb(savesState * 5, 0, 0, 0));
				}
				// 分享
				if (shareState == 0 && BoardBase.panelSlide == 0) {
					// The share button follows shareState with the same rules, sitting one
					// clearWidth and padding after the save button.
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth * 2 + padding * 2
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight, shareWidth, bottomRowHeight,
							Color.rgb(112, 112, 112));
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth * 2 + padding * 2
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - buttonHeight / 8, shareWidth,
							buttonHeight / 8, Color.rgb(90, 90, 90));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("分享",
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth * 2 + padding * 2
									+ achievementsWidth + shareWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset, paint);
				} else if (shareState >= 8 && BoardBase.panelSlide == 0) {
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth * 2 + padding * 2
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + buttonHeight / 8, shareWidth,
							bottomRowHeight - buttonHeight / 8, Color.rgb(112, 112, 112));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("分享",
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth * 2 + padding * 2
									+ achievementsWidth + shareWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset
									+ buttonHeight / 8,
							paint);
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth * 2 + padding * 2
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + buttonHeight / 8, shareWidth,
							bottomRowHeight - buttonHeight / 8, Color.argb(40, 0, 0, 0));
				} else {
					int edge = buttonHeight / 8 / 8 * shareState;
					if (BoardBase.panelSlide != 0) {
						edge = BoardBase.panelSlide;
					}
					int grey = buttonHeight / 8 - edge;
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth * 2 + padding * 2
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + edge, shareWidth, bottomRowHeight - edge,
							Color.rgb(112, 112, 112));
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth * 2 + padding * 2
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - grey, shareWidth, grey,
							Color.rgb(90, 90, 90));
					paint.setTextSize(bottomTextSize);
					this.canvas.drawText("分享",
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth * 2 + padding * 2
									+ achievementsWidth + shareWidth / 2,
							bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight - bottomTextOffset + edge, paint);
					this.canvas.fillRect(
							centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth * 2 + padding * 2
									+ achievementsWidth,
							bottomRowY + buttonHeight + toolRowHeight + edge, shareWidth, bottomRowHeight - edge,
							Color.argb(shareState * 5, 0, 0, 0));
				}
				// Clearing the flag here means the panel stays as drawn until some animation or
				// tap marks it dirty again.
				panelDirty = false;
			}
			// 按钮事件
			if (elementMenuState == 0) {
				// 清空
				if (touching && !wasTouching && rewindState == 0 && BoardBase.bannerTimer == 0
						&& BoardBase.touchX > centerX - brushButtonWidth / 2 - sideButtonWidth
						&& BoardBase.touchX < centerX - brushButtonWidth / 2 - sideButtonWidth + clearWidth
						&& BoardBase.touchY > bottomRowY + buttonHeight + toolRowHeight
						&& BoardBase.touchY < boardHeight + bottomRowY + buttonHeight + toolRowHeight + clearHeight
						&& elementMenuState == 0 && achievementsState == 0 && savesState == 0 && shareState == 0) {
					// Taps on panel buttons are handled only while the element menu is closed; the
					// clear button has its own if, and the buttons after it form an else-if chain,
					// so only one of them reacts per frame. Clear starts its press animation,
					// zeroes board, scoreMap and comboMap, and flashes only when not paused.
					clearPress++;
					clearDir = 1;
					clearButton.score = 1;
					for (int pass = 0; pass < 5; pass++) {
						for (int x = 0; x < gridCells; x++) {
							for (int y = 0; y < gridCells; y++) {
								board[x][y] = 0;
								scoreMap[x][y] = 0;
								comboMap[x][y] = 0;
							}
						}
					}
					if (!paused) {
						clearFlash = 2;
					}
					panelDirty = true;
					// Reports the cleared board with false; loading a save below reports true.
					BoardEvents.boardReplaced(false);
				}
				if (touching && !wasTouching && BoardBase.bannerTimer == 0 && togglePress == 0 && elementMenuState == 0
						&& achievementsState == 0 && savesState == 0 && shareState == 0
						&& BoardBase.touchX > centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + padding
						&& BoardBase.touchX < centerX - brushButtonWidth / 2 - sideButtonWidth
								+ (brushButtonWidth + sideButtonWidth * 2 - toggleSpace) + toggleSpace
						&& BoardBase.touchY > brushRowY && BoardBase.touchY < brushRowY + buttonHeight) {
					// When toggleSpace is 0 the x range of this test is empty, so the tap falls
					// through to the other buttons. A tap starts the toggle press, which climbs
					// from 1 to 6.
					togglePress = 1;
					toggleDir = 1;
					panelDirty = true;
				} else if (togglePress > 0 && togglePress < 6) {
					// While the toggle animates, the rest of this chain is skipped, so plus,
					// minus, pause, rewind and zoom ignore taps.
					togglePress += toggleDir;
					panelDirty = true;
				} else if (togglePress == 6) {
					// 切换开关并更新格子
					panelDirty = true;
					// At the bottom of the press the toggle flips and the counter turns back down
					// to 0. Turning hints on changes every 191 cell to 192, and turning them off
					// changes 192 to 196 back to 191; hintAward goes from 0 to 1 when any cell
					// converts.
					toggleDir = -1;
					togglePress--;
					showHints = !showHints;
					if (showHints) {
						brush = hintFadedType;
					} else {
						brush = hintType;
					}
					for (int x = 0; x < gridCells; x++) {
						for (int y = 0; y < gridCells; y++) {
							if (showHints) {
								if (board[x][y] == 191) {
									board[x][y] = 192;
									if (hintAward.progress == 0) {
										hintAward.progress = 1;
									}
								}
							} else if (board[x][y] == 192 || board[x][y] == 193 || board[x][y] == 194
									|| board[x][y] == 196 || board[x][y] == 195) {
								board[x][y] = 191;
								if (hintAward.progress == 0) {
									hintAward.progress = 1;
								}
							}
						}
					}
				} else if (touching && !wasTouching && BoardBase.bannerTimer == 0
						&& BoardBase.touchX > centerX - brushButtonWidth / 2 - sideButtonWidth - padding
						&& BoardBase.touchX < centerX - brushButtonWidth / 2 && BoardBase.touchY > brushRowY
						&& BoardBase.touchY < brushRowY + minusHeight && elementMenuState == 0 && achievementsState == 0
						&& savesState == 0 && shareState == 0) {
					// 缩小绘图尺寸
					minusFlash++;
					// Minus lowers the size to no less than 1, and the label shows drawSize * 20;
					// going from 3 to 2 shows 40%. At 1 only the flash and the button score
					// change.
					drawSizeButton.score = 1;
					if (drawSize > 1) {
						drawSize--;
						drawSizeButton.label = "绘图尺寸：" + String.valueOf(drawSize * 20) + "%";
					}
					panelDirty = true;
				} else if (touching && !wasTouching && BoardBase.bannerTimer == 0
						&& BoardBase.touchX > centerX + brushButtonWidth / 2 - toggleSpace
						&& BoardBase.touchX < centerX + brushButtonWidth / 2 + plusWidth + padding - toggleSpace
						&& BoardBase.touchY > brushRowY && BoardBase.touchY < brushRowY + minusHeight
						&& elementMenuState == 0 && achievementsState == 0 && savesState == 0 && shareState == 0) {
					// 放大绘图尺寸
					plusFlash++;
					// Plus raises the size to no more than 5, i.e. 100%; it does not set
					// panelDirty itself, but the plusFlash step later in the frame does.
					drawSizeButton.score = 1;
					if (drawSize < 5) {
						drawSize++;
						drawSizeButton.label = "绘图尺寸：" + String.valueOf(drawSize * 20) + "%";
					}
				} else if (touching && !wasTouching && BoardBase.bannerTimer == 0
						&& BoardBase.touchX > centerX - brushButtonWidth / 2 - sideButtonWidth
						&& BoardBase.touchX < centerX - brushButtonWidth / 2 - sideButtonWidth + pauseWidth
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
					panelDirty = true;
				} else if (touching && !wasTouching && rewindState == 0 && BoardBase.bannerTimer == 0
						&& BoardBase.touchX > centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth
						&& BoardBase.touchX < centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth
								+ rewindWidth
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
					panelDirty = true;
				} else if (touching && !wasTouching && BoardBase.bannerTimer == 0
						&& BoardBase.touchX > centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth
								+ padding + rewindWidth
						&& BoardBase.touchX < centerX - brushButtonWidth / 2 - sideButtonWidth + padding + pauseWidth
								+ padding + rewindWidth + zoomWidth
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
						viewX = 7;
						viewY = 7;
						zoomButton.label = "放大2倍";
					} else if (zoomLevel == 2) {
						zoomLevel = 3;
						visibleCells = 30;
						viewX += 5;
						viewY += 5;
						zoomButton.label = "放大3倍";
					} else if (zoomLevel == 3) {
						zoomLevel = 4;
						visibleCells = 20;
						zoomButton.label = "放大4倍";
						viewX += 5;
						viewY += 5;
					} else if (zoomLevel == 4) {
						zoomLevel = 5;
						visibleCells = 14;
						zoomButton.label = "放大5倍";
						viewX += 3;
						viewY += 3;
					} else if (zoomLevel == 5) {
						zoomLevel = 1;
						visibleCells = 54;
						zoomButton.label = "放大1倍";
						viewX = 0;
						viewY = 0;
					}
					// Cell size and leftover pixels come from integer division: on a 1080 px
					// screen at 14 cells, cellSize is 77, boardHeight 1078 and boardOffsetX = 2 /
					// 2 = 1.
					boardHeight = (cellSize = screenWidth / visibleCells) * visibleCells;
					lastCell = visibleCells - 1;
					cellStride = cellSize + 2;
					boardOffsetX = screenWidth % visibleCells / 2;
					zoomButton.score = 1;
					// The minimap takes a third of the board height; 1080 / 3 / 54 gives 6 px per
					// cell, while device classes 4 and 5 use a fixed 2.
					if (deviceClass != 4 && deviceClass != 5) {
						miniCell = boardHeight / 3 / gridCells;
					} else {
						miniCell = 2;
					}
					panelDirty = true;
				}
			}
			// 小地图
			if (zoomLevel != 1) {
				// The minimap exists only while zoomed. It draws a frame, then runs a hit test for
				// every grid cell, 2916 of them on a 54 grid, against the touch.
				this.canvas.fillRect(screenWidth - (miniCell * gridCells + 1 + padding), 0,
						miniCell * gridCells + 1 + padding * 3, miniCell * gridCells + 1 + padding,
						Color.rgb(58, 58, 58));
				this.canvas.fillRect(screenWidth - (miniCell * gridCells + 1) - padding / 2, padding / 2,
						miniCell * gridCells + 1, miniCell * gridCells + 1, Color.rgb(46, 46, 46));
				// A touch on minimap cell (x, y) centers the view on it and clamps. With
				// visibleCells 20, touching (50, 3) gives viewX 40, clamped to 34, and viewY -7,
				// clamped to 0.
				for (int x = 0; x < gridCells; x++) {
					for (int y = 0; y < gridCells; y++) {
						if (!drawing && elementMenuState == 0 && achievementsState == 0 && savesState == 0
								&& shareState == 0 && !touchConsumed && BoardBase.bannerTimer == 0 && fadeInTimer == 0) {
							if (touching
									&& BoardBase.touchX > screenWidth - (miniCell * gridCells + 1) - padding / 2
											+ miniCell * x
									&& BoardBase.touchX < screenWidth - (miniCell * gridCells + 1) - padding / 2
											+ miniCell * x + (miniCell + 1)
									&& BoardBase.touchY > padding / 2 + miniCell * y
									&& BoardBase.touchY < padding / 2 + miniCell * y + (miniCell + 1)) {
								minimapDragging = true;
								viewX = x - visibleCells / 2;
								viewY = y - visibleCells / 2;
								if (viewX > gridCells - visibleCells) {
									viewX = gridCells - visibleCells;
								}
								if (viewY > gridCells - visibleCells) {
									viewY = gridCells - visibleCells;
								}
								if (viewX < 0) {
									viewX = 0;
								}
								if (viewY < 0) {
									viewY = 0;
								}
							}
							// While dragging, a finger beyond an edge pins that axis to the edge:
							// beyond the right or bottom edge the value is set past the maximum
							// and clamped back, and beyond the left or top edge it is set to 0.
							if (minimapDragging) {
								if (BoardBase.touchX > screenWidth - (miniCell * gridCells + 1) - padding / 2
										+ (miniCell * gridCells + 1) && BoardBase.touchY > padding / 2 + miniCell * y
										&& BoardBase.touchY < padding / 2 + miniCell * y + (miniCell + 1)) {
									viewX = gridCells + 1;
									viewY = y - visibleCells / 2;
								} else if (BoardBase.touchY > padding / 2 + (miniCell * gridCells + 1)
										&& BoardBase.touchX > screenWidth - (miniCell * gridCells + 1) - padding / 2
												+ miniCell * x
										&& BoardBase.touchX < screenWidth - (miniCell * gridCells + 1) - padding / 2
												+ miniCell * x + (miniCell + 1)) {
									viewX = x - visibleCells / 2;
									viewY = gridCells + 1;
								} else if (BoardBase.touchX < screenWidth - (miniCell * gridCells + 1) - padding / 2
										&& BoardBase.touchY > padding / 2 + miniCell * y
										&& BoardBase.touchY < padding / 2 + miniCell * y + (miniCell + 1)) {
									viewX = 0;
									viewY = y - visibleCells / 2;
								} else if (BoardBase.touchY < padding / 2
										&& BoardBase.touchX > screenWidth - (miniCell * gridCells + 1) - padding / 2
												+ miniCell * x
										&& BoardBase.touchX < screenWidth - (miniCell * gridCells + 1) - padding / 2
												+ miniCell * x + (miniCell + 1)) {
									viewX = x - visibleCells / 2;
									viewY = 0;
								}
								if (viewX > gridCells - visibleCells) {
									viewX = gridCells - visibleCells;
								}
								if (viewY > gridCells - visibleCells) {
									viewY = gridCells - visibleCells;
								}
								if (viewX < 0) {
									viewX = 0;
								}
								if (viewY < 0) {
									viewY = 0;
								}
							}
						}
					}
				}
				for (int x = 0; x < gridCells; x++) {
					for (int y = 0; y < gridCells; y++) {
						int cell = board[x][y];
						if (cell != emptyCell.value) {
							if (cell <= 500) {
								// 同色的竖向格子合并为一次绘制
								int loopTimes = 0;
								// Cells of 500 or less are drawn as vertical runs of equal value,
								// up to visibleCells long; a run of 4 becomes one rectangle 4 *
								// miniCell tall, and y then skips to the end of the run.
								while (loopTimes < visibleCells && board[x][y + loopTimes] == cell) {
									loopTimes++;
								}
								this.canvas.fillRect(
										screenWidth - (miniCell * gridCells + 1) - padding / 2 + miniCell * x,
										padding / 2 + miniCell * y, miniCell, miniCell * loopTimes, colorPalette[cell]);
								if (loopTimes > 0) {
									y += loopTimes - 1;
								}
								continue;
							}
							// Values above 500 use tileColors and are drawn one cell at a time,
							// without merging.
							if (board[x][y] > 500) {
								this.canvas.fillRect(
										screenWidth - (miniCell * gridCells + 1) - padding / 2 + miniCell * x,
										padding / 2 + miniCell * y, miniCell, miniCell,
										BoardBase.tileColors[board[x][y] - 500]);
							}
						}
					}
				}
				// 视野框
				this.canvas.fillRect(screenWidth - (miniCell * gridCells + 1) - padding / 2 + miniCell * viewX,
						padding / 2 + miniCell * viewY, miniCell * visibleCells + 1, miniCell * visibleCells + 1,
						Color.argb(90, 215, 215, 215));
				// The translucent fill and outline cover the visibleCells square that the board is
				// currently showing.
				this.canvas.strokeRect(screenWidth - (miniCell * gridCells + 1) - padding / 2 + miniCell * viewX,
						padding / 2 + miniCell * viewY, miniCell * visibleCells + 1, miniCell * visibleCells + 1,
						Color.rgb(235, 235, 235), strokeWidth);
			}
			// Both run after the board, panel and minimap have been drawn this frame.
			advanceAnimation();
			countLoaded();
			// pausePress steps by pauseDir; the game counts as paused only at exactly 5, so it
			// resumes as soon as the release starts.
			if (pausePress > 0 && pausePress < 5) {
				pausePress += pauseDir;
				panelDirty = true;
			}
			if (pausePress == 5) {
				paused = true;
				panelDirty = true;
			} else {
				paused = false;
			}
			// The rewind icon takes the place of the pause icon while a rewind runs.
			if (rewindState > 0) {
				this.canvas.drawImage(Images.rewindIcon, padding * 2 + boardOffsetX, padding * 2);
				panelDirty = true;
			} else if (paused) {
				this.canvas.drawImage(Images.pauseIcon, padding * 2 + boardOffsetX, padding * 2);
			}
			// Plus and minus flashes last 6 frames, fading with alpha 147 - 21 * n: 126, 105, …,
			// 21, then reset at 7.
			if (plusFlash > 0 && plusFlash < 7) {
				this.canvas.fillRect(centerX + brushButtonWidth / 2 - toggleSpace, brushRowY, plusWidth, plusHeight,
						Color.argb(147 - plusFlash * 21, 0, 0, 0));
				plusFlash++;
				panelDirty = true;
			} else if (plusFlash >= 7) {
				plusFlash = 0;
				panelDirty = true;
			}
			if (minusFlash > 0 && minusFlash < 7) {
				this.canvas.fillRect(centerX - brushButtonWidth / 2 - sideButtonWidth, brushRowY, sideButtonWidth,
						minusHeight, Color.argb(147 - minusFlash * 21, 0, 0, 0));
				minusFlash++;
				panelDirty = true;
			} else if (minusFlash >= 7) {
				minusFlash = 0;
				panelDirty = true;
			}
			// The clear press climbs to 5, turns to 4 with direction -1 so it falls back to 0, and
			// then the direction is reset to 1 for the next tap.
			if (clearPress > 0 && clearPress < 5) {
				clearPress += clearDir;
				panelDirty = true;
			} else if (clearPress >= 5) {
				clearPress = 4;
				clearDir = -1;
				panelDirty = true;
			} else if (clearPress == 0) {
				clearDir = 1;
			}
			// The zoom press follows the same climb to 5 and fall back to 0.
			if (zoomPress > 0 && zoomPress < 5) {
				zoomPress += zoomDir;
				panelDirty = true;
			} else if (zoomPress >= 5) {
				zoomPress = 4;
				zoomDir = -1;
				panelDirty = true;
			} else if (zoomDir == 0) {
				zoomDir = 1;
			}
			// One rewind step per frame while rewindState is between 1 and 29, either on a new
			// WorkerThread or inline through stepBack depending on cpuCount.
			if (rewindState > 0 && rewindState < 30) {
				panelDirty = true;
				if (cpuCount > 2) {
					new WorkerThread(this).start();
				} else {
					stepBack();
				}
			} else if (rewindState >= 30) {
				rewindState = 0;
				if (pausedBeforeRewind) {
					paused = true;
					pausedBeforeRewind = false;
				} else {
					paused = false;
				}
				panelDirty = true;
			}
			// The rewind press animation lasts 30 frames, then clears.
			if (rewindAnim >= 30) {
				rewindAnim = 0;
				panelDirty = true;
			} else if (rewindAnim > 0) {
				rewindAnim++;
				panelDirty = true;
			}
		}
		// 打开元素菜单
		if (touching && !wasTouching && BoardBase.bannerTimer == 0 && shareState == 0 && savesState == 0
				&& achievementsState == 0 && elementMenuState == 0 && BoardBase.touchX > centerX - brushButtonWidth / 2
				&& BoardBase.touchX < centerX + brushButtonWidth / 2 - toggleSpace && BoardBase.touchY > brushRowY
				&& BoardBase.touchY < brushRowY + buttonHeight) {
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
			savedBrush = brush;
			touchConsumed = true;
			detailTimer = 0;
			panelDirty = true;
			// Search mode is restored only if a real query with results survives from earlier;
			// otherwise search is switched off.
			if (!BoardBase.searchQuery.equals("") && !BoardBase.searchQuery.equals("搜索元素...") && resultCount != 0) {
				if (searchActive) {
					Game.setSearchMode(true);
				}
			} else {
				searchActive = false;
				Game.setSearchMode(false);
			}
		}
		// The open and close animation darkens the screen with alpha state * 40 + 10, from 50 to
		// 210, and arms fadeTimer for the first frames at state 6.
		if (elementMenuState > 0 && elementMenuState < 6) {
			panelDirty = true;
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
			// detailTimer advances here and again further down, so it moves two steps per frame
			// while a tile is held.
			if (detailTimer > 0) {
				detailTimer += detailDir;
			}
			// A release while detailTimer is 1 to 20 and still rising counts as a short tap: the
			// picker starts closing from state 5 and the keyboard and search mode are dropped.
			if (!touching && detailTimer <= 20 && detailTimer > 0 && detailDir == 1) {
				touchConsumed = true;
				detailTimer = 0;
				detailDir = 1;
				elementMenuDir = -1;
				Game.setSearchMode(false);
				Game.hideKeyboard();
				elementMenuState = 5;
			} else if (!touching) {
				// A release after a long hold makes the detail fade at -2 per step, starting from
				// 19.
				detailDir = -2;
				if (detailTimer > 20) {
					detailTimer = 19;
				}
			}
			// Above 20 the detail stops advancing and stays shown while the finger stays on the
			// tile.
			if (detailTimer > 20) {
				detailDir = 0;
			}
			int columnX = 0;
			prevScroll = BoardBase.scrollY;
			// 拖动列表
			if (touching && wasTouching && BoardBase.touchY != prevTouchY
					&& BoardBase.touchX > centerX - tileWidth / 2 - tileWidth - padding / 2 - padding
					&& BoardBase.touchX < centerX + tileWidth / 2 + padding / 2 + tileWidth + padding) {
				// Dragging inside the three-column strip moves the list by the finger's delta and
				// feeds the glow with delta / 4 in integer division, so slow drags under 4 px add
				// nothing. Scrolling while search is open with an empty query closes search.
				scrollVelocity = BoardBase.touchY - prevTouchY;
				dragLock = 1;
				BoardBase.scrollY += scrollVelocity;
				scrollGlow += (double) (scrollVelocity / 4);
				if (searchActive && searchAnim == 10
						&& (BoardBase.searchQuery.equals("搜索元素...") || BoardBase.searchQuery.equals(""))) {
					searchActive = false;
					Game.setSearchMode(false);
					searchAnim = 9;
					Game.hideKeyboard();
				}
			} else {
				// The fling decays by 0.92 with truncation: 50, 46, 42, 38, … and 1 * 0.92
				// truncates to 0, so it always stops.
				scrollVelocity = (int) (scrollVelocity * 0.92);
				BoardBase.scrollY += scrollVelocity;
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
				// the top; otherwise the top limit is searchBarHeight + padding, and the bottom
				// limit keeps the last row 2 paddings above the screen bottom.
				if (searchBarHeight + padding * 2
						+ (int) Math.ceil((resultCount + 2) / 3) * (tileHeight + padding / 2) < screenHeight) {
					BoardBase.scrollY = searchBarHeight + padding;
				} else if (BoardBase.scrollY > searchBarHeight + padding) {
					BoardBase.scrollY = searchBarHeight + padding;
				} else if (BoardBase.scrollY + (int) Math.ceil((resultCount + 2) / 3)
						* (tileHeight + padding / 2) < screenHeight - padding * 2
						&& BoardBase.scrollY < searchBarHeight + padding) {
					BoardBase.scrollY = screenHeight - padding * 2
							- (int) Math.ceil((resultCount + 2) / 3) * (tileHeight + padding / 2);
				}
			} else if (searchBarHeight + padding * 2
					+ (int) Math.ceil((elements.length + 2) / 3) * (tileHeight + padding / 2) < screenHeight) {
				// Without an active query the same limits apply to the full elements list.
				BoardBase.scrollY = searchBarHeight + padding;
			} else if (BoardBase.scrollY > searchBarHeight + padding) {
				BoardBase.scrollY = searchBarHeight + padding;
			} else if (BoardBase.scrollY + (int) Math.ceil((elements.length + 2) / 3)
					* (tileHeight + padding / 2) < screenHeight - padding * 2
					&& BoardBase.scrollY < searchBarHeight + padding) {
				BoardBase.scrollY = screenHeight - padding * 2
						- (int) Math.ceil((elements.length + 2) / 3) * (tileHeight + padding / 2);
			}
			// A touch outside the held tile at detailX, detailY also starts the detail fading.
			if (touching && BoardBase.touchX < detailX || BoardBase.touchX > detailX + tileWidth
					|| BoardBase.touchY < detailY || BoardBase.touchY > detailY + tileHeight) {
				detailDir = -2;
				if (detailTimer > 20) {
					detailTimer = 19;
				}
			}
			if (detailTimer > 0) {
				detailTimer += detailDir;
			}
			// Rows are laid out from the current scroll position downward.
			int rowY = BoardBase.scrollY;
			// The full black clear happens only on the first open frame; later frames clear just
			// the column strip.
			if (!elementBackgroundDrawn) {
				this.canvas.fillRect(0, 0, screenWidth, screenHeight, Color.BLACK);
				elementBackgroundDrawn = true;
			}
			this.canvas.fillRect(centerX - tileWidth / 2 - tileWidth - padding / 2 - 2, 0,
					centerX + tileWidth / 2 + padding / 2 + tileWidth - (centerX - tileWidth / 2 - tileWidth - padding / 2)
							+ 4,
					screenHeight, Color.BLACK);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(headingTextSize);
			paint.setColor(Color.rgb(255, 255, 255));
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
						resultY += tileHeight + padding / 2;
					}
					if (resultY > searchBarHeight - tileHeight && resultY < screenHeight) {
						drawCell(searchResults[index], resultX, resultY);
					}
				}
			} else {
				for (int index = 0; index < elements.length; index++) {
					if (index % 3 == 0) {
						columnX = column1X;
					} else if (index % 3 == 1) {
						columnX = column2X;
					} else if (index % 3 == 2) {
						columnX = column3X;
					}
					if (index % 3 == 0 && index != 0) {
						rowY += tileHeight + padding / 2;
					}
					if (rowY > searchBarHeight - tileHeight && rowY < screenHeight) {
						drawCell(elements[index], columnX, rowY);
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
			} else if (touching && !wasTouching && Math.abs(scrollGlow) < 85.0
					&& BoardBase.touchX > centerX - tileWidth / 2 - tileWidth - padding / 2 - padding
					&& BoardBase.touchX < centerX + tileWidth / 2 + padding / 2 + tileWidth + padding) {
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
				if (prevScroll > BoardBase.scrollY) {
					scrollGlow *= 0.8;
				}
				if (searchActive && BoardBase.searchQuery != "搜索元素..." && BoardBase.searchQuery != "") {
					this.canvas.fillRadialGlow(centerX - tileWidth / 2 - tileWidth - padding / 2,
							BoardBase.scrollY + (int) Math.ceil((resultCount + 2) / 3) * (tileHeight + padding / 2)
									- tileHeight * 6 - padding / 2,
							tileWidth * 3 + padding / 2 * 2, tileHeight * 6, glowCenterX, Color.argb(0, 0, 0, 0),
							Color.argb((int) Math.abs(scrollGlow), 225, 225, 225));
				} else {
					this.canvas.fillRadialGlow(centerX - tileWidth / 2 - tileWidth - padding / 2,
							BoardBase.scrollY + (int) Math.ceil((elements.length + 2) / 3) * (tileHeight + padding / 2)
									- tileHeight * 6 - padding / 2,
							tileWidth * 3 + padding / 2 * 2, tileHeight * 6, glowCenterX, Color.argb(0, 0, 0, 0),
							Color.argb((int) Math.abs(scrollGlow), 225, 225, 225));
				}
			} else if (scrollGlow > 2.0) {
				if (prevScroll < BoardBase.scrollY) {
					scrollGlow *= 0.8;
				}
				this.canvas.fillRect(0, 0, 1, 1, Color.BLACK);
				this.canvas.fillRadialGlow(centerX - tileWidth / 2 - tileWidth - padding / 2, BoardBase.scrollY,
						tileWidth * 3 + padding / 2 * 2, tileHeight * 6, screenWidth - glowCenterX,
						Color.argb((int) scrollGlow, 225, 225, 225), Color.argb(0, 0, 0, 0));
			}
			paint.setTextSize(smallTextSize);
			// 顶栏
			this.canvas.fillRect(0, 0, screenWidth, searchBarHeight - tileHeight - 2 + tileHeight + 2 - padding,
					Color.BLACK);
			// Once the list leaves the top position, a gradient under the header shows that
			// content scrolls beneath it.
			if (BoardBase.scrollY != searchBarHeight + padding) {
				this.canvas.fillVerticalGradient(centerX - tileWidth / 2 - tileWidth - padding / 2 - 2,
						searchBarHeight - tileHeight - 2 + tileHeight + 2 - padding,
						centerX + tileWidth / 2 + padding / 2 + tileWidth
								- (centerX - tileWidth / 2 - tileWidth - padding / 2) + 4,
						padding * 2, Color.BLACK, Color.argb(0, 0, 0, 0));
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
					this.canvas.fillVerticalGradient(centerX - tileWidth / 2 - tileWidth - padding / 2 - 2,
							searchBarHeight * 5,
							centerX + tileWidth / 2 + padding / 2 + tileWidth
									- (centerX - tileWidth / 2 - tileWidth - padding / 2) + 4,
							screenHeight - searchBarHeight * 5, Color.argb(0, 0, 0, 0),
							Color.argb(searchAnim * 25 + 5, 0, 0, 0));
				}
			}
			// The bottom fade is hidden once search is fully open.
			if (searchAnim < 10) {
				// 底部渐变
				this.canvas.fillVerticalGradient(centerX - tileWidth / 2 - tileWidth - padding / 2 - 2,
						screenHeight - padding * 2,
						centerX + tileWidth / 2 + padding / 2 + tileWidth
								- (centerX - tileWidth / 2 - tileWidth - padding / 2) + 4,
						padding * 2, Color.argb(0, 0, 0, 0), Color.BLACK);
			}
			// After a long hold the header shows the current brush's label and description in
			// place of the search bar.
			if (detailTimer > 20) {
				paint.setColor(Color.rgb(244, 244, 244));
				paint.setTextAlign(Paint.Align.CENTER);
				this.canvas.drawText(brush.label + ": " + brush.description, centerX,
						searchBarHeight - searchTextOffset, paint);
			} else if (searchActive) {
				// Each key is read and then cleared, so it is handled once; 66 and 67 are the
				// Android key codes for Enter and Delete.
				int keyCode = Game.pollKey();
				Game.clearKey();
				if (keyCode == 66) {
					// 回车
					Game.hideKeyboard();
				} else if (keyCode == 67) {
					// 退格
					if (BoardBase.searchQuery.length() > 0 && BoardBase.searchQuery != "搜索元素...") {
						// Backspace removes the last character and filters again; on the
						// placeholder or an empty query it leaves the query empty with no results.
						BoardBase.searchQuery = BoardBase.searchQuery.substring(0, BoardBase.searchQuery.length() - 1);
						filterElements();
					} else {
						BoardBase.searchQuery = "";
						resultCount = 0;
					}
				} else {
					char keyPressed = (char) keyCode;
					boolean isKeyPressed = false;
					// Only characters listed in searchChars are accepted.
					for (int m = 0; m < searchChars.length; m++) {
						if (keyPressed == searchChars[m]) {
							isKeyPressed = true;
							break;
						}
					}
					// The query is capped at 16 characters, and its first character is
					// upper-cased; typing a then b after the placeholder gives "A" then "Ab".
					if (isKeyPressed && (BoardBase.searchQuery.length() < 16 || BoardBase.searchQuery == "搜索元素...")) {
						if (BoardBase.searchQuery == "搜索元素...") {
							BoardBase.searchQuery = "" + Character.toUpperCase(keyPressed);
						} else if (BoardBase.searchQuery.equals("")) {
							BoardBase.searchQuery = "" + Character.toUpperCase(keyPressed);
						} else {
							BoardBase.searchQuery = BoardBase.searchQuery + keyPressed;
						}
						filterElements();
					}
				}
				if (backspaceRepeat > 0 && backspaceRepeat < 20) {
					backspaceRepeat++;
				}
				// The clear button is the searchBarHeight square at the top right of the third
				// column; holding it repeats deletion as backspaceRepeat describes.
				if (!touching && backspaceRepeat != 0) {
					backspaceRepeat = 0;
				} else if (touching && (!wasTouching || backspaceRepeat >= 20)
						&& BoardBase.touchX > column3X + tileWidth - searchBarHeight && BoardBase.touchY > 0
						&& BoardBase.touchX < column3X + tileWidth && BoardBase.touchY < searchBarHeight
						&& searchAnim == 10) {
					// 按住清除键连续删除
					if (BoardBase.searchQuery.length() > 0 && BoardBase.searchQuery != "搜索元素...") {
						BoardBase.searchQuery = BoardBase.searchQuery.substring(0, BoardBase.searchQuery.length() - 1);
						filterElements();
					} else {
						BoardBase.searchQuery = "";
						resultCount = 0;
					}
					if (backspaceRepeat == 0) {
						backspaceRepeat = 1;
					} else if (backspaceRepeat >= 20) {
						backspaceRepeat = 14;
					}
					this.canvas.drawImage(Images.clearPressedIcon, column3X + tileWidth - searchBarHeight, 0);
				} else if (touching && !wasTouching && BoardBase.touchX > column1X && BoardBase.touchY > 0
						&& BoardBase.touchX < column1X + searchBarHeight && BoardBase.touchY < searchBarHeight
						&& searchAnim == 10) {
					// Tapping the search icon while search is open closes it, restores the
					// placeholder and returns the list to the top.
					searchActive = false;
					Game.setSearchMode(false);
					searchAnim = 9;
					resultCount = 0;
					BoardBase.searchQuery = "搜索元素...";
					Game.hideKeyboard();
					detailTimer = 0;
					BoardBase.scrollY = searchBarHeight + padding;
				} else if (touching && !wasTouching
						&& BoardBase.touchY < searchBarHeight - tileHeight - 2 + tileHeight + 2 - padding
						&& searchAnim == 10) {
					// Tapping elsewhere in the header brings the keyboard back.
					Game.showKeyboard();
				}
				// An emptied query closes search, starting the searchAnim fade from 9.
				if (BoardBase.searchQuery == "" && searchAnim == 10) {
					searchActive = false;
					Game.setSearchMode(false);
					searchAnim = 9;
					Game.hideKeyboard();
				}
				paint.setTextAlign(Paint.Align.LEFT);
				// The placeholder is drawn in grey with the cursor bar in front of it; a real
				// query is drawn with the cursor after it.
				if (BoardBase.searchQuery == "搜索元素...") {
					paint.setColor(Color.rgb(100, 100, 100));
					this.canvas.drawText("  " + BoardBase.searchQuery, column1X + searchBarHeight + padding,
							searchBarHeight - searchTextOffset, paint);
					paint.setColor(Color.rgb(244, 244, 244));
					this.canvas.drawText("|", column1X + searchBarHeight + padding, searchBarHeight - searchTextOffset,
							paint);
				} else {
					paint.setColor(Color.rgb(244, 244, 244));
					this.canvas.drawText(BoardBase.searchQuery + "|", column1X + searchBarHeight + padding,
							searchBarHeight - searchTextOffset, paint);
				}
				this.canvas.drawImage(Images.searchActiveIcon, column1X, 0);
				// The normal clear icon is drawn unless the pressed icon was already drawn this
				// frame.
				if (!touching || wasTouching || BoardBase.touchX <= column3X + tileWidth - searchBarHeight
						|| BoardBase.touchY <= 0 || BoardBase.touchX >= column3X + tileWidth
						|| BoardBase.touchY >= searchBarHeight || searchAnim != 10) {
					this.canvas.drawImage(Images.clearIcon, column3X + tileWidth - searchBarHeight, 0);
				}
			} else {
				// The hint brightens with a held tile: grey 150 + 4 * detailTimer, reaching 230 at
				// 20.
				paint.setColor(Color.rgb(detailTimer * 4 + 150, detailTimer * 4 + 150, detailTimer * 4 + 150));
				paint.setTextAlign(Paint.Align.LEFT);
				this.canvas.drawText(hintText, column1X + searchBarHeight + padding, searchBarHeight - searchTextOffset,
						paint);
				this.canvas.drawImage(Images.searchIcon, column1X, 0);
				if (touching && !wasTouching && BoardBase.touchX > column1X && BoardBase.touchY > 0
						&& BoardBase.touchX < column1X + searchBarHeight && BoardBase.touchY < searchBarHeight
						&& searchAnim == 0) {
					// Search opens only from a fully closed state, searchAnim 0, with the
					// placeholder and the list reset to the top.
					searchActive = true;
					Game.setSearchMode(true);
					searchAnim = 1;
					resultCount = 0;
					BoardBase.searchQuery = "搜索元素...";
					Game.showKeyboard();
					detailTimer = 0;
					BoardBase.scrollY = searchBarHeight + padding;
				}
			}
			if (fadeTimer > 0) {
				this.canvas.fillRect(0, 0, screenWidth, screenHeight, Color.argb(fadeTimer * 63, 0, 0, 0));
			}
		}
		// 成就界面
		if (touching && !wasTouching && BoardBase.bannerTimer == 0 && elementMenuState == 0 && achievementsState == 0
				&& savesState == 0 && shareState == 0
				&& BoardBase.touchX > centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth
				&& BoardBase.touchX < centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth
						+ achievementsWidth
				&& BoardBase.touchY > bottomRowY + buttonHeight + toolRowHeight
				&& BoardBase.touchY < bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight) {
			// The achievements overlay opens from the achievements button; page-turn counters
			// reset and the touch is consumed.
			achievementsState = 1;
			achievementsDir = 1;
			nextPress = 0;
			prevPress = 0;
			touchConsumed = true;
			panelDirty = true;
			achievementsBackgroundDrawn = false;
		}
		// Opening darkens with alpha state * 30 + 45, from 75 at state 1 to 255 at state 7.
		if (achievementsState > 0 && achievementsState < 8) {
			panelDirty = true;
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
			// button moves it left, slideStep per step; nextPress 3 with slideStep 10 gives -30.
			int displace = prevPress * prevPressDir * slideStep - nextPress * nextPressDir * slideStep;
			// The layouts differ only in vertical offsets: large device-class-3 screens, at least
			// 1400 by 2320, add padding / 4 to the second line, and other device classes add
			// padding to both lines.
			if (deviceClass == 3) {
				if (screenWidth >= 1400 && screenHeight >= 2320) {
					// A page shows achievementRows levels starting at achievementRows *
					// achievementsPage, and stops after the last level.
					for (int row = 0; row < achievementRows; row++) {
						int index = achievementRows * achievementsPage + row;
						paint.setTextSize(titleTextSize);
						paint.setTextAlign(Paint.Align.CENTER);
						// Brightness grows with progress: 75 at 0 and 251 at 160.
						paint.setColor(Color.rgb((int) (75.0 + levelList[index].progress * 1.1),
								(int) (75.0 + levelList[index].progress * 1.1),
								(int) (75.0 + levelList[index].progress * 1.1)));
						this.canvas.drawText(levelList[index].title, centerX + displace,
								titleHeight * 2 + padding * 5 + rowSpacing * row, paint);
						paint.setTextSize(smallTextSize);
						// The description replaces the label only when progress is above 145 and
						// the description is not the empty literal.
						if (levelList[index].progress > 145 && levelList[index].description != "") {
							this.canvas.drawText(levelList[index].description, centerX + displace,
									titleHeight * 2 + padding * 5 + rowSpacing / 3 + rowSpacing * row + padding / 4,
									paint);
						} else {
							this.canvas.drawText(levelList[index].label, centerX + displace,
									titleHeight * 2 + padding * 5 + rowSpacing / 3 + rowSpacing * row + padding / 4,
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
						paint.setColor(Color.rgb((int) (75.0 + levelList[index].progress * 1.1),
								(int) (75.0 + levelList[index].progress * 1.1),
								(int) (75.0 + levelList[index].progress * 1.1)));
						this.canvas.drawText(levelList[index].title, centerX + displace,
								titleHeight * 2 + padding * 5 + rowSpacing * row, paint);
						paint.setTextSize(smallTextSize);
						if (levelList[index].progress > 145 && levelList[index].description != "") {
							this.canvas.drawText(levelList[index].description, centerX + displace,
									titleHeight * 2 + padding * 5 + rowSpacing / 3 + rowSpacing * row, paint);
						} else {
							this.canvas.drawText(levelList[index].label, centerX + displace,
									titleHeight * 2 + padding * 5 + rowSpacing / 3 + rowSpacing * row, paint);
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
					paint.setColor(Color.rgb((int) (75.0 + levelList[index].progress * 1.1),
							(int) (75.0 + levelList[index].progress * 1.1),
							(int) (75.0 + levelList[index].progress * 1.1)));
					this.canvas.drawText(levelList[index].title, centerX + displace,
							titleHeight * 2 + padding * 5 + rowSpacing * row + padding, paint);
					paint.setTextSize(smallTextSize);
					if (levelList[index].progress > 145 && levelList[index].description != "") {
						this.canvas.drawText(levelList[index].description, centerX + displace,
								titleHeight * 2 + padding * 5 + rowSpacing / 3 + rowSpacing * row + padding, paint);
					} else {
						this.canvas.drawText(levelList[index].label, centerX + displace,
								titleHeight * 2 + padding * 5 + rowSpacing / 3 + rowSpacing * row + padding, paint);
					}
					if (index >= levelList.length - 1) {
						break;
					}
				}
			}
			// While a page turns, the whole list darkens with alpha (nextPress + prevPress) * 36.
			this.canvas.fillRect(displace + (centerX - achievementsBoxWidth / 2 + padding), titleHeight * 2 + padding,
					achievementsBoxWidth - padding * 2, rowSpacing / 3 + achievementRows * rowSpacing,
					Color.argb(nextPress * 36 + prevPress * 36, 0, 0, 0));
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
				this.canvas.drawImage(nextIcon, screenWidth - (nextIconWidth + padding),
						screenHeight - (nextIconHeight + bottomMargin));
				if (touching && !wasTouching && BoardBase.touchX > screenWidth - (nextIconWidth + padding)
						&& BoardBase.touchX < screenWidth
						&& BoardBase.touchY > screenHeight - (nextIconHeight + bottomMargin)
						&& BoardBase.touchY < screenHeight) {
					nextPressDir = 1;
					nextPress += nextPressDir;
				}
			}
			if (achievementsPage > 0) {
				this.canvas.drawImage(prevIcon, padding, screenHeight - (prevIconHeight + bottomMargin));
				if (touching && !wasTouching && BoardBase.touchX > 0 && BoardBase.touchX < padding + prevIconWidth
						&& BoardBase.touchY > screenHeight - (prevIconHeight + bottomMargin)
						&& BoardBase.touchY < screenHeight) {
					prevPressDir = 1;
					prevPress += prevPressDir;
				}
			}
			// A tap while the counter is already moving adds one more step; at 7 the page changes
			// once and the counter runs back down to 0.
			if (prevPress > 0 && prevPress < 7) {
				this.canvas.fillRect(padding, screenHeight - (prevIconHeight + bottomMargin), prevIconWidth,
						prevIconHeight, Color.argb(prevPress * 34, 0, 0, 0));
				prevPress += prevPressDir;
			} else if (prevPress >= 7) {
				this.canvas.fillRect(padding, screenHeight - (prevIconHeight + bottomMargin), prevIconWidth,
						prevIconHeight, Color.argb(prevPress * 34, 0, 0, 0));
				achievementsPage--;
				prevPressDir = -1;
				prevPress += prevPressDir;
			}
			if (nextPress > 0 && nextPress < 7) {
				this.canvas.fillRect(screenWidth - (nextIconHeight + padding),
						screenHeight - (nextIconHeight + bottomMargin), nextIconWidth, nextIconHeight,
						Color.argb(nextPress * 34, 0, 0, 0));
				nextPress += nextPressDir;
			} else if (nextPress >= 7) {
				this.canvas.fillRect(screenWidth - (nextIconHeight + padding),
						screenHeight - (nextIconHeight + bottomMargin), nextIconWidth, nextIconHeight,
						Color.argb(nextPress * 34, 0, 0, 0));
				achievementsPage++;
				nextPressDir = -1;
				nextPress += nextPressDir;
			}
			// As in the picker, this fade runs 4 to 1 because fadeTimer dropped earlier in the
			// frame.
			if (fadeTimer > 0) {
				this.canvas.fillRect(0, 0, screenWidth, screenHeight, Color.argb(fadeTimer * 63, 0, 0, 0));
			}
		}
		// 存档界面
		if (touching && !wasTouching && BoardBase.bannerTimer == 0 && elementMenuState == 0 && achievementsState == 0
				&& savesState == 0 && shareState == 0
				&& BoardBase.touchX > centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth + padding
						+ achievementsWidth
				&& BoardBase.touchX < centerX - brushButtonWidth / 2 - sideButtonWidth + padding + clearWidth + padding
						+ achievementsWidth + saveWidth
				&& BoardBase.touchY > bottomRowY + buttonHeight + toolRowHeight
				&& BoardBase.touchY < bottomRowY + buttonHeight + toolRowHeight + bottomRowHeight) {
			// Opening the saves overlay resets all delete, hold and dialog state and marks the 8
			// preview rows for reparsing.
			deleteTimer = 0;
			deleteRow = 0;
			nextPress = 0;
			prevPress = 0;
			deleteIndex = 0;
			deleteAnim = 0;
			saveMessageTimer = 0;
			savesState = 1;
			savesDir = 1;
			holdTimer = 0;
			holdDir = 1;
			holdRow = 0;
			dialogOpen = 0;
			savesStep = 1;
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
			panelDirty = true;
			savesBackgroundDrawn = false;
		}
		// Opening darkens with alpha state * 30 + 45; passing state 7 in either direction resets
		// the button scores and activeButton.
		if (savesState > 0 && savesState < 8) {
			this.canvas.fillRect(0, 0, screenWidth + 1, screenHeight + 1, Color.argb(savesState * 30 + 45, 0, 0, 0));
			savesState += savesDir;
			panelDirty = true;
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
			if (saveRequested) {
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
				saveRequested = false;
				saveMessageTimer = 1;
			}
			// 删除
			if (deleteAnim == 4 && dialogOpen == 0) {
				// At the midpoint of the wipe the later slots shift up by one; on page 1 with 4
				// per page, row 2 is slot 6, and slots 7 to 99 move to 6 to 98, leaving slot 99
				// empty.
				for (int y = deleteRow + savesPerPage * savesPage; y < 99; y++) {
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
				deleteRow = 0;
				deleteIndex = 0;
			}
			// After a confirmation the row darkens for 10 frames; then the last save is deleted at
			// once, while any other save starts the wipe.
			if (deleteTimer > 0 && deleteTimer < 10 && dialogOpen == 0) {
				deleteTimer++;
			} else if (deleteTimer >= 10 && dialogOpen == 0) {
				if (deleteIndex == savedBoardCount - 1) {
					for (int y = deleteRow + savesPerPage * savesPage; y < 99; y++) {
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
					if (deleteRow == 0) {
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
					deleteRow = 0;
					deleteIndex = 0;
				} else {
					deleteAnim = 1;
					deleteTimer = 0;
				}
			}
			// Later frames clear only the list area below the title.
			if (!savesBackgroundDrawn) {
				this.canvas.fillRect(0, 0, screenWidth + 1, screenHeight + 1, Color.BLACK);
				this.canvas.drawImage(Images.savesTitle, centerX - titleWidth / 2 + titleOffsetX, titleHeight - padding);
				savesBackgroundDrawn = true;
			} else {
				this.canvas.fillRect(0, (titleHeight - padding) * 2 + padding * 3 + savesTop - 2, screenWidth,
						screenHeight - (titleHeight - padding) * 2, Color.BLACK);
			}
			int displace = prevPress * prevPressDir * slideStep - nextPress * nextPressDir * slideStep;
			if (savedBoardCount > 0) {
				// With an even thumbnail width the centering term reduces to padding, so a
				// thumbnail starts two paddings inside the left edge of its box, plus the slide
				// offset.
				int setX = centerX - titleWidth / 2 + padding
						+ ((BoardBase.previewCell * gridCells + padding * 2) / 2 - BoardBase.previewCell * gridCells / 2)
						+ displace;
				// miniCell is recomputed from the current boardHeight while this overlay draws.
				miniCell = boardHeight / 3 / gridCells;
				// Rows are hidden during the last step of a page turn, when the press counter
				// reaches 6.
				if (nextPress < 6 && prevPress < 6) {
					for (int row = 0; row < savesPerPage; row++) {
						// Row pitch is the thumbnail plus 3 paddings; previewCell 3 on a 54 grid
						// with padding 20 gives 162 + 60 = 222 px.
						int setY = (titleHeight - padding) * 2 + padding * 3
								+ (BoardBase.previewCell * gridCells + padding * 2 + padding) * row + savesTop
								+ ((BoardBase.previewCell * gridCells + padding * 2) / 2
										- BoardBase.previewCell * gridCells / 2);
						this.canvas.fillRect(0, 0, 1, 1, Color.BLACK);
						this.canvas.fillGradientRect(setX, setY, BoardBase.previewCell * gridCells,
								BoardBase.previewCell * gridCells, Color.rgb(36, 36, 36), Color.rgb(16, 16, 16));
						this.canvas.strokeRect(setX, setY, BoardBase.previewCell * gridCells,
								BoardBase.previewCell * gridCells, Color.rgb(58, 58, 58), strokeWidth);
						// A row marked -10 is parsed from slot savesPerPage * savesPage + row, and
						// its name is read right after that parse.
						if (previews[row][0][0] == -10) {
							int[][] parsed = parseBoard(savedBoards[savesPerPage * savesPage + row]);
							previewNames[row] = parsedBoardName();
							for (int x = 0; x < gridCells; x++) {
								for (int y = 0; y < gridCells; y++) {
									previews[row][x][y] = parsed[x][y];
								}
							}
						}
						// 绘制存档缩略图
						boolean noCells = true;
						// Thumbnails use the same vertical-run merging as the minimap, limited to
						// gridCells; a board with no non-empty cells shows the empty-board icon.
						for (int x = 0; x < gridCells; x++) {
							for (int y = 0; y < gridCells; y++) {
								int cell = previews[row][x][y];
								if (cell != emptyCell.value) {
									noCells = false;
									if (cell <= 500) {
										int loopTimes = 0;
										while (loopTimes < gridCells && previews[row][x][y + loopTimes] == cell) {
											loopTimes++;
										}
										this.canvas.fillRect(BoardBase.previewCell * x + setX,
												BoardBase.previewCell * y + setY, BoardBase.previewCell,
												BoardBase.previewCell * loopTimes, colorPalette[cell]);
										if (loopTimes > 0) {
											y += loopTimes - 1;
										}
									} else if (cell > 500) {
										this.canvas.fillRect(BoardBase.previewCell * x + setX,
												BoardBase.previewCell * y + setY, BoardBase.previewCell,
												BoardBase.previewCell, BoardBase.tileColors[cell - 500]);
									}
								}
							}
						}
						if (noCells) {
							this.canvas.drawImage(Images.emptyBoardIcon,
									BoardBase.previewCell * gridCells / 2 + setX - nextIconHeight / 2,
									BoardBase.previewCell * gridCells / 2 + setY - nextIconHeight / 2);
						}
						paint.setTextSize(smallTextSize);
						paint.setColor(Color.rgb(245, 245, 245));
						paint.setTextAlign(Paint.Align.LEFT);
						this.canvas.drawText(previewNames[row],
								BoardBase.previewCell * gridCells + setX
										+ ((BoardBase.previewCell * gridCells + padding * 2) / 2
												- BoardBase.previewCell * gridCells / 2)
										+ padding,
								BoardBase.previewCell * gridCells / 2 + setY - padding * 2, paint);
						paint.setColor(Color.rgb(135, 135, 135));
						this.canvas.drawText("点击以加载",
								BoardBase.previewCell * gridCells + setX
										+ ((BoardBase.previewCell * gridCells + padding * 2) / 2
												- BoardBase.previewCell * gridCells / 2)
										+ padding,
								BoardBase.previewCell * gridCells / 2 + setY + padding + padding / 2, paint);
						this.canvas.drawImage(Images.deleteIcon,
								centerX - titleWidth / 2 + padding + (titleWidth - padding * 2) - padding / 2
										- nextIconHeight + displace,
								(titleHeight - padding) * 2 + padding * 3
										+ (BoardBase.previewCell * gridCells + padding * 2 + padding) * row
										+ (BoardBase.previewCell * gridCells + padding * 2) - padding / 2 - nextIconHeight
										+ savesTop);
						// rowTop is the top edge of this row's box and is shared by the highlight,
						// delete and hold tests.
						int rowTop = (titleHeight - padding) * 2 + padding * 3
								+ (BoardBase.previewCell * gridCells + padding * 2 + padding) * row + savesTop;
						// The confirmation darkening grows with deleteTimer * 20 + 55, from 75 to
						// 255.
						if (deleteRow == row && deleteTimer > 0) {
							this.canvas.fillRect(centerX - titleWidth / 2 + padding - 2, rowTop - 2,
									titleWidth - padding * 2 + 4, BoardBase.previewCell * gridCells + padding * 2 + 4,
									Color.argb(deleteTimer * 20 + 55, 0, 0, 0));
						}
						if (deleteRow == row && deleteAnim > 0 && deleteAnim <= 4) {
							this.canvas.fillRect(centerX - titleWidth / 2 + padding - 2, rowTop - 2,
									titleWidth - padding * 2 + 4, BoardBase.previewCell * gridCells + padding * 2 + 4,
									Color.rgb(0, 0, 0));
						}
						// 手指移开越远，按住的高亮越淡
						double highlightVar = 1.0;
						// The hold highlight fades by 0.05 for each screenHeight / 20 + 1 pixels
						// the finger moves outside the row, down to 0.2. With screenHeight 1920
						// the step is 97, so 300 px below the row gives 300 / 97 = 3 steps and
						// 0.85.
						if (row == holdRow && holdTimer > 0) {
							int y1 = rowTop;
							int y2 = rowTop + (BoardBase.previewCell * gridCells + padding * 2);
							int step = screenHeight / 20 + 1;
							if (BoardBase.touchY > y2) {
								highlightVar = 1.0 - (BoardBase.touchY - y2) / step * 0.05;
							} else if (BoardBase.touchY < y1) {
								highlightVar = 1.0 - (y1 - BoardBase.touchY) / step * 0.05;
							}
							if (highlightVar < 0.2) {
								highlightVar = 0.2;
							}
							if (highlightVar > 1.0) {
								highlightVar = 1.0;
							}
						}
						// The highlight ramps with alpha highlightVar * 16 * holdTimer, then holds
						// at highlightVar * 64.
						if (holdTimer > 0 && row == holdRow && holdTimer < 5) {
							this.canvas.fillRect(centerX - titleWidth / 2 + padding, rowTop, titleWidth - padding * 2,
									BoardBase.previewCell * gridCells + padding * 2,
									Color.argb((int) (highlightVar * (holdTimer * 16)), 180, 180, 180));
						} else if (holdTimer >= 5 && row == holdRow) {
							this.canvas.fillRect(centerX - titleWidth / 2 + padding, rowTop, titleWidth - padding * 2,
									BoardBase.previewCell * gridCells + padding * 2,
									Color.argb((int) (highlightVar * 64.0), 180, 180, 180));
						}
						if (touching && !wasTouching && dialogOpen == 0
								&& BoardBase.touchX > centerX - titleWidth / 2 + padding + (titleWidth - padding * 2)
										- padding / 2 - nextIconHeight
								&& BoardBase.touchX < centerX - titleWidth / 2 + padding + (titleWidth - padding * 2)
										- padding / 2 - nextIconHeight + nextIconHeight
								&& BoardBase.touchY > rowTop - savesTop + (BoardBase.previewCell * gridCells + padding * 2)
										- padding / 2 - nextIconHeight + savesTop
								&& BoardBase.touchY < rowTop - savesTop + (BoardBase.previewCell * gridCells + padding * 2)
										- padding / 2 + savesTop) {
							// 删除按钮
							Game.showDeleteDialog();
							// The delete icon opens the dialog and records both the row and the
							// absolute slot; nothing is removed until the dialog returns 1.
							deleteTimer = 0;
							dialogOpen = 1;
							deleteRow = row;
							deleteIndex = savesPerPage * savesPage + row;
						} else if (touching && !wasTouching && dialogOpen == 0
								&& BoardBase.touchX > centerX - titleWidth / 2 + padding
								&& BoardBase.touchX < centerX - titleWidth / 2 + padding + (titleWidth - padding * 2)
								&& BoardBase.touchY > rowTop
								&& BoardBase.touchY < rowTop + (BoardBase.previewCell * gridCells + padding * 2)) {
							// A tap elsewhere on the row flashes it and starts the hold.
							this.canvas.fillRect(centerX - titleWidth / 2 + padding, rowTop, titleWidth - padding * 2,
									BoardBase.previewCell * gridCells + padding * 2, Color.argb(20, 255, 255, 255));
							holdTimer = 1;
							holdDir = 1;
							holdRow = row;
						}
						// Stops after the last save, so a partly filled page draws fewer rows.
						if (savesPerPage * savesPage + row >= savedBoardCount - 1) {
							break;
						}
					}
				}
			}
			// 松手时加载按住的存档
			if (holdTimer > 8) {
				// A release inside the held row loads it: the board is replaced, loadFlash starts
				// and the overlay closes from state 7; a release anywhere else makes the hold fade
				// back from 7.
				if (!touching && BoardBase.touchX > centerX - titleWidth / 2 + padding
						&& BoardBase.touchX < centerX - titleWidth / 2 + padding + (titleWidth - padding * 2)
						&& BoardBase.touchY > (titleHeight - padding) * 2 + padding * 3
								+ holdRow * (BoardBase.previewCell * gridCells + padding * 2 + padding) + savesTop
						&& BoardBase.touchY < (titleHeight - padding) * 2 + padding * 3
								+ holdRow * (BoardBase.previewCell * gridCells + padding * 2 + padding)
								+ (BoardBase.previewCell * gridCells + padding * 2) + savesTop) {
					BoardEvents.boardReplaced(true);
					int[][] parsed = parseBoard(savedBoards[holdRow + savesPerPage * savesPage]);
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
				} else if (!touching) {
					holdTimer = 7;
					holdDir = -1;
				}
			} else if (holdTimer > 0) {
				// The hold climbs until it passes 8 and then waits for the release.
				holdTimer += holdDir;
			}
			// During page turns the list darkens, over a wider area on screens of at least 1400 by
			// 2320.
			if (prevPress != 0 || nextPress != 0) {
				if (screenWidth >= 1400 && screenHeight >= 2320) {
					this.canvas.fillRect(centerX - titleWidth / 2 + padding - 2 + displace - padding * 5,
							(titleHeight - padding) * 2 + padding * 3 + savesTop - 2,
							titleWidth - padding * 2 + 4 + padding * 10,
							(BoardBase.previewCell * gridCells + padding * 2 + padding) * savesPerPage + 4,
							Color.argb(nextPress * 36 + prevPress * 36, 0, 0, 0));
				} else {
					this.canvas.fillRect(centerX - titleWidth / 2 + padding - 2 + displace,
							(titleHeight - padding) * 2 + padding * 3 + savesTop - 2, titleWidth - padding * 2 + 4,
							(BoardBase.previewCell * gridCells + padding * 2 + padding) * savesPerPage + 4,
							Color.argb(nextPress * 36 + prevPress * 36, 0, 0, 0));
				}
			}
			// The wipe darkens everything from the deleted row downward: alpha 105, 155, 205, 255
			// over steps 1 to 4, then 255, 195, 135, 75 over steps 5 to 8.
			if (deleteAnim > 0 && deleteAnim <= 4) {
				this.canvas.fillRect(0,
						(titleHeight - padding) * 2 + padding * 3
								+ deleteRow * (BoardBase.previewCell * gridCells + padding * 2 + padding) + savesTop,
						screenWidth + 1,
						screenHeight - ((titleHeight - padding) * 2 + padding * 3
								+ deleteRow * (BoardBase.previewCell * gridCells + padding * 2 + padding)),
						Color.argb(deleteAnim * 50 + 55, 0, 0, 0));
			} else if (deleteAnim > 4) {
				this.canvas.fillRect(0,
						(titleHeight - padding) * 2 + padding * 3
								+ deleteRow * (BoardBase.previewCell * gridCells + padding * 2 + padding) + savesTop,
						screenWidth + 1,
						screenHeight - ((titleHeight - padding) * 2 + padding * 3
								+ deleteRow * (BoardBase.previewCell * gridCells + padding * 2 + padding)),
						Color.argb(255 - (deleteAnim - 5) * 60, 0, 0, 0));
			}
			// With no saves, the empty icon shows when no message runs or after it ends, and the
			// title is drawn again.
			if (saveMessageTimer == 0 && savedBoardCount == 0 || saveMessageTimer >= 30 && savedBoardCount == 0) {
				this.canvas.drawImage(Images.noSavesIcon, centerX - noSavesWidth / 2, screenHeight / 2 - titleWidth / 2);
				this.canvas.drawImage(Images.savesTitle, centerX - titleWidth / 2 + titleOffsetX, titleHeight - padding);
			}
			paint.setTextSize(titleTextSize);
			paint.setTextAlign(Paint.Align.CENTER);
			// 保存按钮
			if (touching && !wasTouching && dialogOpen == 0 && BoardBase.touchX > padding * 3 + prevIconWidth
					&& BoardBase.touchX < screenWidth - (padding * 3 + prevIconWidth)
					&& BoardBase.touchY > screenHeight - (prevIconHeight + bottomMargin)
					&& BoardBase.touchY < screenHeight && saveMessageTimer == 0) {
				// The save strip lies between the two page icons and accepts a tap only while no
				// message is running.
				saveRequested = true;
			}
			// The save message runs 29 frames, from 1 to 30.
			if (saveMessageTimer > 0 && saveMessageTimer < 30) {
				saveMessageTimer++;
			}
			// The label shows "saving" while a save is requested, the idle prompt at 0, the saving
			// text fading out below 10 frames, nothing from 10 to 14, and the result fading in
			// from 15; at 20 the value passed is 5 / 15 ≈ 0.33.
			if (saveRequested) {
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
				this.canvas.drawImage(nextIcon, screenWidth - (nextIconWidth + padding),
						screenHeight - (nextIconHeight + bottomMargin));
				if (touching && !wasTouching && BoardBase.touchX > screenWidth - (nextIconWidth + padding)
						&& BoardBase.touchX < screenWidth
						&& BoardBase.touchY > screenHeight - (nextIconHeight + bottomMargin)
						&& BoardBase.touchY < screenHeight) {
					nextPressDir = 1;
					nextPress += nextPressDir;
				}
			}
			if (savesPage > 0) {
				this.canvas.drawImage(prevIcon, padding, screenHeight - (prevIconHeight + bottomMargin));
				if (touching && !wasTouching && BoardBase.touchX > 0 && BoardBase.touchX < padding + prevIconWidth
						&& BoardBase.touchY > screenHeight - (prevIconHeight + bottomMargin)
						&& BoardBase.touchY < screenHeight) {
					prevPressDir = 1;
					prevPress += prevPressDir;
				}
			}
			if (prevPress > 0 && prevPress < 7) {
				this.canvas.fillRect(padding, screenHeight - (prevIconHeight + bottomMargin), prevIconWidth,
						prevIconHeight, Color.argb(prevPress * 34, 0, 0, 0));
				prevPress += prevPressDir;
			} else if (prevPress >= 7) {
				this.canvas.fillRect(padding, screenHeight - (prevIconHeight + bottomMargin), prevIconWidth,
						prevIconHeight, Color.argb(prevPress * 34, 0, 0, 0));
				// Changing pages also marks all preview rows for reparsing, since the rows now map
				// to other slots.
				savesPage--;
				prevPressDir = -1;
				prevPress += prevPressDir;
				for (int row = 0; row < 8; row++) {
					previews[row][0][0] = -10;
				}
			}
			if (nextPress > 0 && nextPress < 7) {
				this.canvas.fillRect(screenWidth - (nextIconHeight + padding),
						screenHeight - (nextIconHeight + bottomMargin), nextIconWidth, nextIconHeight,
						Color.argb(nextPress * 34, 0, 0, 0));
				nextPress += nextPressDir;
			} else if (nextPress >= 7) {
				this.canvas.fillRect(screenWidth - (nextIconHeight + padding),
						screenHeight - (nextIconHeight + bottomMargin), nextIconWidth, nextIconHeight,
						Color.argb(nextPress * 34, 0, 0, 0));
				savesPage++;
				nextPressDir = -1;
				nextPress += nextPressDir;
				for (int row = 0; row < 8; row++) {
					previews[row][0][0] = -10;
				}
			}
			// 删除确认对话框的结果
			if (dialogOpen == 1) {
				// The dialog is polled every frame: 1 confirms and starts deleteTimer, -1 cancels,
				// and any other value keeps waiting.
				int result = Game.dialogResult();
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
		drawOverlays();
		// 开场横幅
		if (BoardBase.bannerTimer > 0) {
			// While the banner is up, any shake is cancelled and the screen darkens with alpha
			// bannerTimer * 9, 180 at 20. The image is drawn only at 20, centered in the board
			// area but never above padding.
			screenFlash = 0;
			panelDrop = 0;
			bounceFrames = 0;
			panelDirty = true;
			this.canvas.fillRect(0, 0, screenWidth + 1, screenHeight + 1,
					Color.argb(BoardBase.bannerTimer * 9, 0, 0, 0));
			if (BoardBase.bannerTimer == 20) {
				if (boardHeight / 2 - bannerWidth / 2 < padding) {
					this.canvas.drawImage(bannerImage, centerX - bannerWidth / 2, padding);
				} else {
					this.canvas.drawImage(bannerImage, centerX - bannerWidth / 2, boardHeight / 2 - bannerWidth / 2);
				}
			}
		}
		// Tap dismissal works only while bannerDismissCount is below 3 and the fade-in has ended;
		// each dismissal is counted.
		if (bannerDismissCount < 3 && touching && !wasTouching && BoardBase.bannerTimer == 20 && fadeInTimer == 0) {
			bannerDismissCount++;
			BoardBase.bannerTimer--;
			panelDirty = true;
		}
		// After dismissal the banner fades over 19 frames.
		if (BoardBase.bannerTimer < 20 && BoardBase.bannerTimer > 0) {
			BoardBase.bannerTimer--;
			panelDirty = true;
		}
		// The fade-in darkens with alpha fadeInTimer * 12, 240 at 20; it covers the whole screen
		// while the banner is up and only the panel area otherwise.
		if (fadeInTimer > 0) {
			if (BoardBase.bannerTimer > 0) {
				this.canvas.fillRect(0, 0, screenWidth + 1, screenHeight + 1, Color.argb(fadeInTimer * 12, 0, 0, 0));
			} else {
				this.canvas.fillRect(0, boardHeight + panelDrop, screenWidth + 1,
						screenHeight + 1 - (boardHeight + panelDrop), Color.argb(fadeInTimer * 12, 0, 0, 0));
			}
			fadeInTimer--;
			panelDirty = true;
		}
		// The flash darkens with alpha screenFlash * 25 + 5 and fades one step per frame; it also
		// holds off the shake.
		if (screenFlash > 0) {
			panelDirty = true;
			this.canvas.fillRect(0, 0, screenWidth, screenHeight, Color.argb(screenFlash * 25 + 5, 0, 0, 0));
			screenFlash--;
		}
	}

	/**
	 * Closes any share overlay, hides the keyboard, pauses through the pause button if the main
	 * screen is showing without the banner, and then persists.
	 */
	@Override
	public final void onPause() {
		if (shareState > 0) {
			touchConsumed = true;
			shareDir = -1;
			shareState = 7;
			for (int row = 0; row < 8; row++) {
				previews[row][0][0] = -10;
			}
			panelDirty = true;
		}
		Game.hideKeyboard();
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
	public final void onResume() {
		resumeTimer = 1;
		Game.hideKeyboard();
	}

	/**
	 * Starts closing every open overlay by putting it at its last animation step with a negative
	 * direction. Since those states are still nonzero afterwards, the same back press cannot also
	 * leave the game.
	 */
	@Override
	public final void onBack() {
		if (elementMenuState > 0) {
			searchActive = false;
			touchConsumed = true;
			elementMenuDir = -1;
			elementMenuState = 5;
			detailTimer = 0;
			// Backing out of the picker restores the brush held when it opened, discarding any
			// pick.
			brush = savedBrush;
			panelDirty = true;
		}
		if (achievementsState > 0) {
			touchConsumed = true;
			achievementsDir = -1;
			achievementsState = 7;
			// Closing achievements also persists progress.
			saveData();
			panelDirty = true;
		}
		if (savesState > 0) {
			touchConsumed = true;
			savesDir = -1;
			savesState = 7;
			for (int row = 0; row < 8; row++) {
				previews[row][0][0] = -10;
			}
			panelDirty = true;
		}
		if (shareState > 0) {
			touchConsumed = true;
			shareDir = -1;
			shareState = 7;
			for (int row = 0; row < 8; row++) {
				previews[row][0][0] = -10;
			}
			panelDirty = true;
		}
		// Back dismisses a waiting banner. Otherwise, with nothing open and no touch on the
		// previous frame, it saves and leaves.
		if (bannerTimer == 20 && fadeInTimer == 0) {
			bannerDismissCount++;
			bannerTimer--;
			panelDirty = true;
		} else if (!wasTouching && elementMenuState == 0 && achievementsState == 0 && savesState == 0
				&& shareState == 0) {
			saveData();
			Game.leave();
			panelDirty = true;
		}
	}
}
