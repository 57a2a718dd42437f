/*
 * Keeps the static state of a tile board game, loads boards from fetched text, keeps a circular
 * history of board snapshots and draws tiles and a labelled bottom bar onto the shared Graphics.
 * initGame has to run first: it picks a layout, sizes and clears the history arrays, then loads
 * data and checks the daily reset. loadLevels fills boards, boardLabels and boardDescs through
 * parseBoard and firstToken, which share the static tokens array. advanceHistory copies one
 * history slot into board and marks changed cells. drawCell also updates the brush and highlight
 * state from the current touch.
 */
package velrerix.reactionlab3;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import velrerix.graphics.GameHost;
import velrerix.graphics.Graphics;
import velrerix.graphics.Scene;
import velrerix.graphics.view.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BoardBase extends Scene {
   /**
    * Indexed [row][col][slot]; each slot is one whole-board snapshot, and advanceHistory walks the
    * slots backwards.
    */
   static int[][][] boardHistory;
   static boolean[][][] dirtyHistory;
   /**
    * Written by parseBoard and read by firstToken, so it holds the fields of the board parsed
    * last.
    */
   static String[] tokens;
   static int screenWidth = 0;
   static int centerX = 0;
   static int screenHeight = 0;
   static int deviceClass = 1;
   static int hintCount = 0;
   static int auxValue = 0;
   static int auxState = 0;
   static int auxCounter = 0;
   static boolean auxFlag = false;
   static boolean musicOn = false;
   static int scrollY2 = 20;
   static int pressState = 0;
   static int dragState = 0;
   static int gameState = 0;
   static int direction = 1;
   static int idleFrames = 0;
   static int animState = 0;
   static boolean touchActive = false;
   static boolean needsRedraw = false;
   static boolean menuOpen = false;
   static boolean resumeFlag = false;
   static boolean frozen = false;
   static boolean boardDirty = false;
   static int highlightAlpha = 0;
   static int highlightStep = 1;
   static int touchX = 0;
   static int touchY = 0;
   static int cellSize = 54;
   static int gridCells = 54;
   static int cellSize2 = 10;
   static int boardOffsetX = 0;
   static int[][] board;
   static boolean[][] blinkMask;
   static int historyLength;
   /**
    * Current slot in the history arrays, always kept between 0 and historyLength - 1.
    */
   static int historyIndex;
   static int[][] scoreMap;
   static int[][] comboMap;
   static int[][][] boards;
   static String[] boardLabels;
   static String[] boardDescs;
   static boolean showHints;
   static int boardPixels;
   static int cellMask;
   static int gridRight;
   static int highlightX;
   static int highlightY;
   static int dragLock;
   static int loadStage;
   static boolean boardChanged;
   static ArrayList dailyEntries;
   static int dailyCount;
   static String lastDate;
   static String playerName;
   static int bottomPadding;
   static boolean vmSupported;
   static XorShiftRandom rng;
   static int cellPad;
   static int headerHeight;
   static int boardTop;
   static int panelInset;
   static int panelHeight;
   static int footerHeight;
   static int buttonSize;
   static int tileWidth;
   static int tileHeight;
   static int boardCount;
   static int labelBaseline;
   static int sliderLength;
   static int boardTop2;
   static int borderColorIndex;
   static int barWidth;
   static int barHeight;
   static int glowMargin;
   static int fadeStep;
   static int footerY;
   static int bottomBarHeight;
   static int loadedBytes;
   /**
    * Compared by identity in countLoaded, so only this exact instance counts as blank.
    */
   static final LevelEntry blankTile;
   static final BoardCell emptyType;
   static final BoardCell fillType;
   static final BoardCell auxCell;
   static final BoardCell hintType;
   static final BoardCell hintFadedType;
   static int[] tileColors;
   static int[] colorPalette;
   static final BoardCell blankCell;
   static final BoardCell[] catalogElements;
   /**
    * Set by drawCell to the element under the current touch; its tile gets the white highlight
    * while highlightAlpha is above zero.
    */
   static BoardCell brush;
   BoardModel boardModel;
   Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
   Paint paint = new Paint();
   Graphics canvas = Game.getGraphics();
   Typeface typeface = Typeface.createFromAsset(BaseActivity.instance.getAssets(), "fonts/RobotoCondensed-Regular-stripped.ttf");

   public BoardBase(GameHost host) {
      super(host);
   }

   /**
    * Writes the delimiter and then "|" plus each value in row order, which is the layout
    * parseBoard reads; for a 2x2 board holding 1,2,3,4 and the delimiter "x" the result is
    * "x|1|2|3|4".
    */
   private static String encodeBoard(int[][] a, String delimiter) {
      String ret = delimiter;

      for(int y = 0; y < gridCells; ++y) {
         for(int x = 0; x < gridCells; ++x) {
            ret = new StringBuilder(String.valueOf(ret)).append("|").append(a[y][x]).toString();
         }
      }

      return ret;
   }

   private void loadLevels(int start, int count) {
      // Lines are stored in reverse order, and lines of three characters or fewer are dropped.
      String s = this.boardModel.fetchData(start, count);
      String[] result0 = s.split("\n");
      String[] result = new String[10];
      int i = result0.length - 1;

      int count1;
      int[][] brd;
      String info;
      int col;
      // lines are taken from the last one backwards, short lines are skipped
      for(count1 = 0; i >= 0; --i) {
         info = result0[i];
         if(info.length() > 3) {
            result[count1] = info;
            ++count1;
         }
      }

      int n;
      for(n = 0; n < count1; ++n) {
         // firstToken has to be read straight after parseBoard, because the next parse replaces
         // the shared tokens array.
         brd = this.parseBoard(result[n]);
         info = firstToken();

         for(i = 0; i < gridCells; ++i) {
            for(col = 0; col < gridCells; ++col) {
               boards[n][i][col] = brd[i][col];
            }
         }

         // the first field holds the label and the description, split by "^^"
         try {
            boardLabels[n] = LabelText.truncateLabel(info.split("\\^\\^")[0]);
            // With no "^^" in the field, index 1 throws and the catch uses the whole field as the
            // label with an empty description.
            boardDescs[n] = info.split("\\^\\^")[1];
         } catch (Exception e) {
            boardLabels[n] = LabelText.truncateLabel(info);
            boardDescs[n] = "";
         }
      }

      // Slots that got no board up to boardCount are zeroed so that boards from an earlier load do
      // not remain.
      if(count1 < boardCount) {
         for(n = count1; n < boardCount; ++n) {
            for(i = 0; i < gridCells; ++i) {
               for(col = 0; col < gridCells; ++col) {
                  boards[n][i][col] = 0;
               }
            }

            boardLabels[n] = "";
            boardDescs[n] = "";
         }
      }

   }

   /**
    * Draws one tile clipped to the visible board band, then its label, then either the touch
    * highlight or a darkening shade near the edges.
    */
   private void drawCell(BoardCell e, int x, int y) {
      // When hints are shown, the hint element is drawn in its faded form.
      if(e == hintType && showHints) {
         e = hintFadedType;
      }

      if(e == emptyType) {
         if(tileHeight + y > screenHeight) {
            canvas.fillRect(x, y, tileWidth, screenHeight - y, fillType.fillColor);
         } else if(y < boardTop2 - cellPad) {
            canvas.fillRect(x, boardTop2 - cellPad, tileWidth, tileHeight - (boardTop2 - cellPad - y), fillType.fillColor);
         } else {
            canvas.fillRect(x, y, tileWidth, tileHeight, fillType.fillColor);
         }
      } else if(tileHeight + y > screenHeight) {
         canvas.fillRect(x, y, tileWidth, screenHeight - y, e.fillColor);
      } else if(y < boardTop2 - cellPad) {
         canvas.fillRect(x, boardTop2 - cellPad, tileWidth, tileHeight - (boardTop2 - cellPad - y), e.fillColor);
      } else {
         canvas.fillRect(x, y, tileWidth, tileHeight, e.fillColor);
      }

      canvas.drawText(e.label, tileWidth / 2 + x, tileHeight + y - labelBaseline, paint);
      // A touch within glowMargin of the tile, below boardTop2, with no menu, redraw or drag lock
      // active, makes this element the brush and starts a new highlight if none is running.
      if(touchActive && !menuOpen && !needsRedraw && dragLock == 0 && touchX >= x - glowMargin && touchX <= tileWidth + x + glowMargin && touchY >= y - glowMargin && touchY <= tileHeight + y + glowMargin && touchY > boardTop2 && e != blankCell) {
         if(highlightAlpha <= 0) {
            highlightX = x;
            highlightY = y;
            highlightAlpha = 1;
            highlightStep = 1;
         }

         brush = e;
      }

      if(e == brush && highlightAlpha > 0) {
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
         if(y < boardTop2 - cellPad) {
            shade = (int)Math.floor((boardTop2 - y) / fadeStep) * 5;
            canvas.fillRect(x - 1, boardTop2 - cellPad, tileWidth + 2, tileHeight + 2 - (boardTop2 - cellPad - y), Color.argb(shade, 0, 0, 0));
         }
      }

   }

   /**
    * Draws a centred grey label on the bottom bar and can also draw the bar, its oval outline and
    * a progress fill behind it.
    */
   private void drawLabel(String label, double alpha, boolean showGlow, double progress) {
      int c = (int)(240.0D * alpha);
      this.paint.setColor(Color.rgb(c, c, c));
      this.fontMetrics = this.paint.getFontMetrics();
      // Centres the text vertically on the line screenHeight - (buttonSize / 2 + bottomBarHeight),
      // with ascent and descent taken from the current paint.
      int ty = (int)((double)((float)(screenHeight - (buttonSize / 2 + bottomBarHeight)) + -(this.fontMetrics.ascent + this.fontMetrics.descent) / 2.0F));
      if(showGlow) {
         int dx = (int)(16.0D * alpha);
         // At alpha 1 the bar is grey 16, its outline 48 and the progress fill 32, and the fill
         // covers barWidth times progress; at 0.5 progress that is half the bar.
         int dy = dx * 3;
         int ty2 = screenHeight - (buttonSize / 2 + bottomBarHeight);
         canvas.fillRect(centerX - barWidth / 2, ty2 - barHeight / 2, barWidth, barHeight, Color.rgb(dx, dx, dx));
         canvas.drawOval(centerX - barWidth / 2, ty2 - barHeight / 2, barWidth, barHeight, Color.rgb(dy, dy, dy), borderColorIndex);
         if(progress > 0.0D) {
            dx *= 2;
            canvas.fillRect(centerX - barWidth / 2, ty2 - barHeight / 2, (int)((double)barWidth * progress), barHeight, Color.rgb(dx, dx, dx));
         }
      }

      canvas.drawText(label, centerX, ty, this.paint);
   }

   /**
    * True only when every cell of the gridCells square is zero.
    */
   private static boolean isBoardEmpty(int[][] s) {
      for(int y = 0; y < gridCells; ++y) {
         for(int x = 0; x < gridCells; ++x) {
            if(s[y][x] != 0) {
               return false;
            }
         }
      }

      return true;
   }

   /**
    * Only history slot 0 of each cell is checked.
    */
   private static boolean isHistoryEmpty(int[][][] s) {
      for(int y = 0; y < gridCells; ++y) {
         for(int x = 0; x < gridCells; ++x) {
            if(s[y][x][0] != 0) {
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
   private int[][] parseBoard(String brd) {
      int s = gridCells;
      int[][] board = new int[s][s];

      try {
         tokens = brd.split("\\|");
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

               board[x][y] = value;
            }
         }

         return board;
      } catch (Exception e) {
         // Any parse failure reports an error and returns an all-zero board in place of a partial
         // one.
         Game.reportError();

         for(int y = 0; y < gridCells; ++y) {
            for(int x = 0; x < gridCells; ++x) {
               board[y][x] = 0;
            }
         }
      }

      return board;
   }

   /**
    * Gives every element index a tile colour made of 40 percent of the element's colour plus a
    * fixed blue-grey base; a red channel of 200 becomes 80 + 72 = 152. Entry 0 is skipped, and if
    * two elements share an index the later one wins.
    */
   private static void buildTileColors() {
      for(int index = 1; index < catalogElements.length; ++index) {
         for(int n = 1; n < catalogElements.length; ++n) {
            if(catalogElements[n].index == index) {
               tileColors[index] = Color.rgb((int)((double)Color.red(catalogElements[n].color) * 0.4D + 72.0D), (int)((double)Color.green(catalogElements[n].color) * 0.4D + 105.0D), (int)((double)Color.blue(catalogElements[n].color) * 0.4D + 129.0D));
            }
         }
      }

   }

   /**
    * Sets the first cell of the first eight boards to -10, switches gameState to 6 and reverses
    * direction.
    */
   public static void resetCombo() {
      needsRedraw = true;
      direction = -1;
      gameState = 6;

      for(int x = 0; x < 8; ++x) {
         boards[x][0][0] = -10;
      }

      boardDirty = true;
   }

   /**
    * Steps the history back by one slot, wrapping from 0 to the last slot, and copies that
    * snapshot into board. It only does so while a touch is active or the view is not frozen.
    */
   public static void advanceHistory() {
      BoardRules.updateCounts();
      if(touchActive || !frozen) {
         musicOn = true;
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
         // with no press or drag and scrollY2 at 0; once frozen, this stays true until the other
         // branch clears it.
         if(frozen || idleFrames >= 10 && idleFrames < 20 && touchActive && scrollY2 == 0 && touchX > centerX - headerHeight / 2 - footerHeight + cellPad + panelInset && touchX < centerX - headerHeight / 2 - footerHeight + cellPad + panelInset + sliderLength && touchY > footerY + boardTop && touchY < footerY + boardTop + panelHeight && pressState == 0 && dragState == 0) {
            animState = 18;
            frozen = true;
         } else {
            ++idleFrames;
         }

      } else {
         // Reached only when there is no touch and the view is frozen: it unfreezes, and
         // resumeFlag turns music on for this one call.
         idleFrames = 0;
         animState = 20;
         if(resumeFlag) {
            musicOn = true;
            resumeFlag = false;
         } else {
            musicOn = false;
         }

         frozen = false;
      }
   }

   static void loadTileKinds() {
      for(BoardCell e : catalogElements) {
         colorPalette[e.index] = e.color;
      }

   }

   private void initGame() {
      String vmVersion = System.getProperty("java.vm.version");
      // True only when java.vm.version starts with "2".
      vmSupported = vmVersion != null && vmVersion.startsWith("2");
      Game.initAssets();
      Game.setReady(false);
      BoardRules.resetBoard(false);
      buildTileColors();
      loadTileKinds();
      Images.spriteA.load();
      Images.spriteB.load();
      this.paint.getFontMetrics(this.fontMetrics);
      // deviceClass has to be known before the sprites and the history depth are chosen.
      deviceClass = LayoutSelector.selectLayout(screenWidth, screenHeight);
      if(deviceClass != 5) {
         Images.spriteL.load();
         Images.spriteM.load();
      }

      if(scrollY2 == 0) {
         Images.spriteF.load();
      }

      historyLength = 750;
      // history depth follows the device class and the memory class
      int memoryClass = Game.getMemoryClass();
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
      // cellSize2 is the number of whole cells across the screen, and boardOffsetX centres what is
      // left over; a width of 1000 with cellSize 54 gives 18 cells, 972 pixels and an offset of
      // 14.
      cellSize2 = screenWidth / cellSize;
      boardPixels = cellSize * cellSize2;
      cellMask = cellSize - 1;
      gridRight = cellSize2 + 2;
      boardOffsetX = (screenWidth % cellSize) / 2;

      for(int row = 0; row < gridCells; ++row) {
         for(int col = 0; col < gridCells; ++col) {
            board[row][col] = 0;
            scoreMap[row][col] = 0;
            comboMap[row][col] = 0;

            // The history is cleared only after its arrays have been allocated with the final
            // historyLength.
            for(int n = 0; n < historyLength; ++n) {
               boardHistory[row][col][n] = 0;
               dirtyHistory[row][col][n] = false;
            }
         }
      }

      this.loadData();
      if(hintCount > 0) {
         scrollY2 = 0;
      }

      LayoutSelector.buildTileColors();
      // Share of the catalog that is loaded, capped at 100.
      int percent = (int)((double)loadedBytes / (double)levelCatalog.length * 100.0D);
      if(percent >= 100) {
         percent = 100;
      }

      if(loadStage < 5) {
         ++loadStage;
      }

      // Stage 5, or stages 3 to 5 with more than 70 percent loaded, moves to stage 9 and fires the
      // milestone, but only when hintCount is above zero.
      if(loadStage == 5 || loadStage > 2 && loadStage < 6 && percent > 70) {
         if(hintCount > 0) {
            loadStage = 9;
            Game.onProgressMilestone();
         }
      }

      // Names shorter than three characters are replaced by the default name.
      if(playerName.equals("") || playerName.length() < 3) {
         playerName = Game.defaultPlayerName();
      }

      checkDailyReset();
      // Uses boardPixels, so it has to come after the cell size has been worked out.
      bottomPadding = screenHeight - boardPixels;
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
      String done = "";

      try {
         done = (new StringBuilder(String.valueOf(sdf.parse(sdf.format(new Date()))))).toString();
      } catch (ParseException e) {
      }

      // A new day clears the daily count and entries and records the day.
      if(!done.equals(lastDate)) {
         lastDate = done;
         dailyCount = 0;
         dailyEntries.clear();
      }

   }

   private static String firstToken() {
      return tokens[0];
   }

   private void countLoaded() {
      loadedBytes = 0;

      for(int i = 0; i < levels.length; ++i) {
         // Counts the levels that have content and are not the shared blank tile.
         if(levels[i].size > 0 && levels[i] != blankTile) {
            ++loadedBytes;
         }
      }

   }
}
