/*
 * Drives a screen that lists shared boards fetched from a remote service and lets the player
 * upload their own board with a short note, flag someone else's board, or load one into play. All
 * of it runs from updateAndDraw, called once per frame, and all progress lives in static fields,
 * so each frame resumes where the last one stopped. gameState 0 is idle and 1 to 7 is a darkening
 * fade stepped by direction. State 7 is also the gate that waits for loading, login and server
 * checks, and 8 is the list itself. Backing out sets direction to -1 at state 7, so the fade walks
 * back down to 0.
 */
package velrerix.reactionlab3;

import android.graphics.Color;
import android.graphics.Paint;

import velrerix.graphics.Graphics;
import velrerix.graphics.Image;
import velrerix.graphics.Scene;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BoardBase extends Scene {
  static boolean started;
  static boolean loaded;
  /**
   * serverCount holds the daily share limit read from the server, and an upload is refused once
   * dailyCount exceeds it. deviceClass 3 selects an alternate text layout for the list rows.
   */
  static int serverCount = 0, screenWidth = 0, centerX = 0, screenHeight = 0, deviceClass = 1;
  static int frameCount = 0, boardLevel = 0, levelIndex = 0, moveCount = 0, score = 0;
  static boolean hasNetwork = false, musicOn = false, wasTouched = false;
  static int padding = 20, scrollY2 = 20;
  /**
   * pressState, dragState and dragDistance must all be 0 for the open-button tap to count, so a
   * press that became a drag cannot open the list.
   */
  static int pressState = 0, dragState = 0, dragDistance = 0, pressState2 = 0, gameState = 0, pageIndex = 0, direction = 1;
  /**
   * lastPlayTime is stored in whole seconds, not milliseconds, to match the 600-second page-reset
   * check.
   */
  static long lastPlayTime = 0L, timeStamp = 0L;
  /**
   * messageTimer drives the timed "nothing to share" message: it is set to 99 and counted down
   * once per drawn frame, and zero means no message is showing.
   */
  static int messageTimer = 0;
  static boolean needsBoardRedraw = false;
  /**
   * leftSwipes and rightSwipes are animation counters for the page buttons. Each climbs to 7,
   * where the page flips, then steps back to 0 once its direction field turns -1. submitStep
   * tracks upload progress: 0 is idle, 1 to 30 follow a submit, and it stays at 30 until the list
   * is reopened.
   */
  static int leftSwipes = 0, leftSwipeDir = 1, rightSwipes = 0, rightSwipeDir = 1, submitStep = 0;
  /**
   * highlightTimer and highlightDir animate the tap highlight on highlightedBoard. selectedBoard
   * and selectedMove record the row whose flag button was pressed.
   */
  static int selectRow = 0, selectedBoard = 0, selectCol = 0, selectedMove = 0, highlightTimer = 0, highlightedBoard = 0, highlightDir = 1;
  /**
   * dragState2 is 1 while the flag confirmation dialog awaits an answer, and it blocks every other
   * touch on the list meanwhile.
   */
  static int dragState2 = 0;
  static int scrollStep = 0;
  static boolean awaitingUpload = false, needsRefresh = false, touchActive = false, needsRedraw = false, menuOpen = false;
  static boolean boardDirty = false, backgroundDrawn = false;
  static int touchX = 0, touchY = 0;
  /**
   * Side length of every board grid. Because it is even, cellSide * gridCells halves exactly,
   * which makes the centring terms below equal cellPad.
   */
  static int gridCells = 54;
  static int[][] board;
  /**
   * boards[slot][row][col] holds the boards of the current page, and -10 in [0][0] marks a slot as
   * empty so drawing skips it.
   */
  static int[][][] boards;
  static String[] boardLabels;
  static String[] boardDescs;
  static int moveTally;
  public static int pageTopOffset;
  public static int pageDownOffset;
  public static int pageOffset;
  static int listAreaHeight;
  static int boardPixels;
  static int boardTopOffset;
  static boolean restartRequested;
  static boolean exitRequested;
  /**
   * Set when the list opens and cleared on the first frame of state 8, so that frame draws
   * nothing.
   */
  static boolean sceneLeaving;
  /**
   * loginStatus as read here: 0 is still waiting, 1 or 2 is signed in (2 is cleared after one
   * use), and -1 is failed.
   */
  static int loginStatus;
  /**
   * Holds encoded flagged boards; a board is flagged only if its encoding is not already in this
   * list.
   */
  static ArrayList dailyEntries;
  static int dailyCount;
  static boolean connecting;
  static String playerName;
  static boolean pendingShare;
  /**
   * The note typed for an upload. "^" means the input dialog has not answered yet, and null means
   * the upload is cancelled.
   */
  static String shareNote;
  static int loadDone;
  static int loadFrames;
  static RandomSource rng;
  static int cellPad;
  static int headerHeight;
  static int boardTop;
  static int panelHeight;
  static int headerInset;
  static int buttonHeight;
  static int rightIconWidth;
  static int buttonSize;
  static int leftIconWidth;
  static int iconHeight;
  static int boardWidth;
  static int boardHeight;
  static int boardCount;
  static int smallTextSize;
  static int titleTextSize;
  static int cellSide;
  static int borderColorIndex;
  static int leftPad;
  static int contentOffset;
  static int buttonWidth;
  static int moveRate;
  static int descY;
  static int titleXOffset;
  static int glowMargin;
  static int topBarY;
  static int footerHeight;
  static Image backIcon;
  static Image nextIcon;
  static int loadedBytes;
  static ScoreEntry activeButton;
  static final Tile emptyCell;
  static final Tile baseTile;
  static int[] tileColors;
  static int[] colorPalette;
  /**
   * Obtained from Game.getRemoteData each time the list opens; every server call below goes
   * through it.
   */
  RemoteData boardModel;
  Paint paint = new Paint();
  Graphics canvas = Game.getCanvas();
  /**
   * These entries have their score reset to 0 on every connected opening, and blankBtn receives
   * the description of a loaded board.
   */
  ScoreEntry sizeBtn = new ScoreEntry(this, "绘图尺寸：" + String.valueOf(BoardBase.brushSize), false);
  ScoreEntry clearBtn = new ScoreEntry(this, "清空", false);
  ScoreEntry zoomBtn = new ScoreEntry(this, "放大", false);
  ScoreEntry blankBtn = new ScoreEntry(this, "", true);

  // 每帧更新并绘制分享列表界面
  private void updateAndDraw() {
    // ---------- 等待登录结果 ----------
    if (loginStatus == 0 && gameState == 7) {
      // Polling happens only at the gate state. A -1 result backs the fade out, empties all slots
      // and clears the login, so the next opening starts over.
      loginStatus = Game.checkLogin();
      if (loginStatus == 1) connecting = false;
      if (loginStatus == 2) connecting = false;
      if (loginStatus == -1) {
        needsRedraw = true;
        direction = -1;
        gameState = 6;
        for (int i = 0; i < 8; i++) {
          boards[i][0][0] = -10;
        }
        boardDirty = true;
        connecting = false;
        loginStatus = 0;
        Game.clearLogin();
      }
    }

    // The open button spans x from centerX - headerHeight/2 - headerInset + 3*cellPad + 2*leftPad
    // + contentOffset, buttonWidth wide, and y from topBarY + boardTop + panelHeight, buttonHeight
    // tall. The tap counts only when the screen is idle with no scroll, press, drag, open menu or
    // pending restart.
    if (touchActive && !menuOpen && scrollY2 == 0 && pressState == 0 && dragState == 0 && dragDistance == 0 && gameState == 0 && !restartRequested && touchX > centerX - headerHeight / 2 - headerInset + cellPad + leftPad * 2 + cellPad * 2 + contentOffset && touchX < centerX - headerHeight / 2 - headerInset + cellPad + leftPad * 2 + cellPad * 2 + contentOffset + buttonWidth && touchY > topBarY + boardTop + panelHeight && touchY < topBarY + boardTop + panelHeight + buttonHeight) {
      resetCombo();
      boardModel = Game.getRemoteData();
      leftSwipes = 0;
      rightSwipes = 0;
      selectRow = 0;
      selectedBoard = 0;
      selectedMove = 0;
      selectCol = 0;
      submitStep = 0;
      gameState = 1;
      direction = 1;
      highlightTimer = 0;
      highlightedBoard = 0;
      highlightDir = 1;
      dragState2 = 0;
      scrollStep = 1;
      sceneLeaving = true;
      messageTimer = 0;
      // Marking all eight slots empty before anything loads keeps the draw loop from showing
      // boards left over from an earlier page.
      for (int i = 0; i < 8; i++) {
        boards[i][0][0] = -10;
        boardLabels[i] = "";
        boardDescs[i] = "";
      }
      // The page is kept unless the list was last opened more than 600 seconds ago. For example,
      // if it was last opened at second 1000 and reopened at 1700, then 1600 < 1700 and the page
      // returns to 0.
      if (lastPlayTime + 600 < System.currentTimeMillis() / 1000) {
        pageIndex = 0;
      }
      lastPlayTime = System.currentTimeMillis() / 1000;
      needsRefresh = false;
      needsRedraw = true;
      boardDirty = true;
      backgroundDrawn = false;
      needsBoardRedraw = true;
      RemoteData.setError(false);
      checkDailyReset();
      Game.showMessage("稍等片刻...");
    }

    // ---------- 加载过渡画面 ----------
    if (gameState > 0 && gameState < 8) {
      // Overlay alpha grows with the state, from 75 at state 1 to 255 at state 7.
      canvas.fillRect(0, 0, screenWidth + 1, screenHeight + 1, Color.argb(gameState * 30 + 45, 0, 0, 0));
      boardDirty = true;
      if (gameState == 7 && direction == 1) {
        // Until loadFrames reaches 16, the gate refuses to open and backs the fade out.
        if (loadFrames < 16) {
          Game.showLoading();
          needsRedraw = true;
          direction = -1;
          gameState = 7;
          for (int i = 0; i < 8; i++) boards[i][0][0] = -10;
          boardDirty = true;
          return;
        } else {
          // Computes loadedBytes as a truncated percent of levels.length; 30 of 40 gives 75, which
          // passes. Once loadDone is 1, the check is skipped on later openings.
          int prog = (int) ((double) loadedBytes / levels.length * 100.0);
          if (loadDone != 1 && prog < 75) {
            Game.showLowProgress();
          } else {
            loadDone = 1;
            // connecting keeps showConnecting from being called again on every frame while the
            // login is pending.
            if ((loginStatus == 0 || loginStatus == -1) && !connecting) {
              connecting = true;
              Game.showConnecting();
            }
            if (loginStatus == 1 || loginStatus == 2) {
              connecting = false;
              Game.showMessage("Checking connectivity...");
              if (boardModel.checkConnection()) {
                Game.showMessage("Connecting...");
                String version = boardModel.fetchVersion();
                // A different non-empty version string of at most 8 characters counts as a server
                // error and backs out, while a longer one only sets restartRequested. An equal or
                // empty version, or a pending restart, takes the else branch.
                if (!version.equals("1.1") && !restartRequested && version != "" && version.length() > 0) {
                  if (version.length() <= 8) {
                    Game.showServerError();
                    needsRedraw = true;
                    direction = -1;
                    gameState = 7;
                    for (int i = 0; i < 8; i++) boards[i][0][0] = -10;
                    boardDirty = true;
                  } else {
                    restartRequested = true;
                  }
                } else {
                  Game.showMessage("Checking upload status...");
                  // This path reads the daily share limit and checks whether playerName is blocked
                  // by the service; blocked players see a message and the fade backs out.
                  serverCount = boardModel.fetchSpamThreshold();
                  Game.showMessage("正在从服务器中读取...");
                  if (boardModel.checkBanned(playerName)) {
                    Game.showUploaded(playerName);
                    needsRedraw = true;
                    direction = -1;
                    gameState = 7;
                    for (int i = 0; i < 8; i++) boards[i][0][0] = -10;
                    boardDirty = true;
                  }
                  Game.showMessage("稍等片刻...");
                }
                // This runs after every connected check. Leftover button states are cleared and
                // the state steps by direction, so success moves from 7 to 8. The error and
                // blocked paths have already set direction to -1, so they land on 6 and keep
                // fading out.
                clearBtn.score = 0;
                sizeBtn.score = 0;
                zoomBtn.score = 0;
                blankBtn.score = 0;
                activeButton = null;
                gameState = gameState + direction;
                // A status of 2 is consumed here, so the next opening polls the login again.
                if (loginStatus == 2) {
                  loginStatus = 0;
                  Game.clearLogin();
                }
              }
            }
          }
        }
      } else {
        // Outside the gate the fade just steps; the transition sound plays only on the way down
        // while the state is above 1.
        gameState += direction;
        if (direction == -1 && gameState > 1) {
          Game.playTransition();
        }
      }
    } else if (gameState == 8) {
      // Records that this frame's upload was refused for an empty board, which keeps the Uploading
      // label from being drawn below.
      boolean abort = false;

      // --- 上传/取消上传逻辑区 ---
      if (pendingShare) {
        // 提交分享内容
        String dateStr1 = (new SimpleDateFormat("E',' MMM d',' yyyy", Locale.US)).format(new Date());
        // The submitted note takes the form "<player> - <date>^^<note>". The date gives weekday,
        // short month, day and year in US English, so it reads the same whatever the device
        // locale.
        String note = dateStr1 + "^^" + shareNote;
        String signedNote = Game.getPlayerName() + " - " + note;
        boardModel.submitData(encodeBoard(board, signedNote), playerName);
        // Setting submitStep to 1 starts the progress animation, and the list reloads when it
        // reaches 10.
        submitStep = 1;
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
          Game.showShareFailed();
          awaitingUpload = false;
          submitStep = 0;
        } else {
          // 输入说明
          Game.beginShare();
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
            shareNote = Game.pollShareNote();
            if (shareNote == null || !shareNote.equals("^")) {
              inputDone = true;
              Game.endShare();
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
              Game.showInvalidNote();
            }
          }
          // 与本页最后两个关卡相同则拒绝
          try {
            // A board identical to either of the last two slots of the current page is refused;
            // with boardCount 4 and pageIndex 1, those are slots 6 and 7. Any exception here, such
            // as an index past the array's end, is ignored and the note is kept.
            if (BoardRules.sameGrid(board, boards[boardCount * pageIndex + (boardCount - 2)]) || BoardRules.sameGrid(board, boards[boardCount * pageIndex + (boardCount - 1)])) {
              shareNote = null;
              Game.showBlockedNote();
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
            submitStep = 0;
            messageTimer = 0;
          }
        }
      } else {
        // 翻页时重新加载本页关卡
        if (needsBoardRedraw) {
          // Loads the page requested at opening once, reading boardCount boards starting at
          // boardCount * pageIndex.
          loadLevels(boardCount, boardCount * pageIndex);
          needsBoardRedraw = false;
        }
      }

      // 退出分享界面
      if (exitRequested) {
        // This is the same back-out as the other exits: the fade runs down from 7 with all slots
        // emptied.
        needsRedraw = true;
        direction = -1;
        gameState = 7;
        for (int i = 0; i < 8; i++) boards[i][0][0] = -10;
        boardDirty = true;
        return;
      }

      if (!sceneLeaving) {
        // --- 初始化背景 ---
        if (!backgroundDrawn) {
          // The first frame paints the whole screen and the title once. Later frames clear only
          // the list area, starting at (boardHeight - cellPad) * 2 + cellPad * 3 + boardTopOffset
          // - 2, so the title stays in place.
          canvas.fillRect(0, 0, screenWidth + 1, screenHeight + 1, Color.BLACK);
          canvas.drawImage(Images.titleImage, centerX - boardWidth / 2 + titleXOffset,
              boardHeight - (cellPad + cellPad / 2));
          backgroundDrawn = true;
        } else {
          canvas.fillRect(0, (boardHeight - cellPad) * 2 + cellPad * 3 + boardTopOffset - 2,
              screenWidth, screenHeight - (boardHeight - cellPad) * 2, Color.BLACK);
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
        } else if (submitStep == 0) {
          if (messageTimer <= 10 && messageTimer > 0) {
            messageTimer--;
            drawLabel("Share current", (10 - messageTimer) / 10.0, true, 0.0);
          } else {
            drawLabel("Share current", 1.0, true, 0.0);
          }
        } else if (submitStep >= 15 || messageTimer != 0 || abort) {
          if (submitStep >= 15 && messageTimer == 0 && submitStep <= 30) {
            drawLabel("Shared  µ ", 1.0, true, 0.0);
          }
        } else {
          // Only steps 1 to 14 reach here. The last argument is 0.33 plus 0.044 per step: 0.374 at
          // step 1, 0.77 at step 10 and 0.946 at step 14. Step 5 pauses 30 to 129 ms, and step 13
          // pauses 25 ms.
          double progress;
          if (submitStep < 10) {
            progress = submitStep * 0.044 + 0.33;
            if (submitStep == 5) {
              try { Thread.sleep(rng.nextInt(100) + 30); } catch (Exception e) { }
            }
          } else if (submitStep == 10) {
            // At step 10 the page is reloaded so the new upload can appear, and the daily count is
            // raised.
            for (int i = 0; i < 8; i++) {
              boards[i][0][0] = -10;
              boardLabels[i] = "";
              boardDescs[i] = "";
            }
            loadLevels(boardCount, boardCount * pageIndex);
            dailyCount++;
            progress = submitStep * 0.044 + 0.33;
          } else if (submitStep >= 15) {
            progress = 1.0;
          } else if (submitStep == 13) {
            try { Thread.sleep(25L); } catch (Exception e) { }
            progress = submitStep * 0.044 + 0.33;
          } else {
            progress = submitStep * 0.044 + 0.33;
          }
          drawLabel("Uploading...", 1.0, true, progress);
        }

        // --- 页面水平滑动偏移计算 ---
        int slide = rightSwipes * rightSwipeDir * moveRate - leftSwipes * leftSwipeDir * moveRate;
        // Because gridCells is even, the middle term equals cellPad; for example, cellSide 5 and
        // cellPad 10 give 290/2 - 135 = 10.
        int boardX = centerX - boardWidth / 2 + cellPad +
            ((cellSide * gridCells + cellPad * 2) / 2 - cellSide * gridCells / 2) + slide;
        // For example, a listAreaHeight of 1620 gives 1620 / 3 / 54 = 10.
        boardPixels = listAreaHeight / 3 / gridCells;

        // === 关卡列表绘制 ===
        if (leftSwipes < 6 && rightSwipes < 6) {
          for (int idx = boardCount; idx >= 0; idx--) {
            if (boards[idx][0][0] != -10) {
              // Rows are cellSide * gridCells + 3 * cellPad apart and start below the title area.
              int boardY = (boardHeight - cellPad) * 2 + cellPad * 3 +
                  (cellSide * gridCells + cellPad * 2 + cellPad) * idx + boardTopOffset +
                  ((cellSide * gridCells + cellPad * 2) / 2 - cellSide * gridCells / 2);
              canvas.fillRect(0, 0, 1, 1, Color.BLACK);
              canvas.drawRect(boardX, boardY, cellSide * gridCells, cellSide * gridCells,
                  Color.rgb(36, 36, 36), Color.rgb(16, 16, 16));
              canvas.drawOval(boardX, boardY, cellSide * gridCells, cellSide * gridCells,
                  Color.rgb(58, 58, 58), borderColorIndex);

              // 逐格绘制并判定空盘；遇到无效格子即停止绘制整块棋盘
              boolean empty = true;
              rows:
              for (int r = 0; r < gridCells; r++) {
                for (int c = 0; c < gridCells; c++) {
                  int cellVal = boards[idx][r][c];
                  // A value below 0 or above 10000 stops drawing the rest of this board's cells,
                  // and emptiness is then judged only on the cells seen before it.
                  if (cellVal < 0 || cellVal > 10000) break rows;
                  // The row index r maps to x and the column c maps to y.
                  if (cellVal != emptyCell.value) {
                    if (empty) empty = false;
                    // Values of at most 500 are drawn as one tall rectangle per run of equal
                    // values along c; a run of 4 draws a cellSide by 4*cellSide rectangle, and c
                    // skips past it. Values above 500 index tileColors after subtracting 500, so
                    // 503 uses tileColors[3].
                    if (cellVal <= 500) {
                      int span;
                      for (span = 0; (span < gridCells) &&
                          (boards[idx][r][c + span] == cellVal); span++)
                        ;
                      canvas.fillRect(cellSide * r + boardX, cellSide * c + boardY,
                          cellSide, cellSide * span, colorPalette[cellVal]);
                      if (span > 0) c += span - 1;
                    } else if (cellVal > 500) {
                      canvas.fillRect(cellSide * r + boardX, cellSide * c + boardY,
                          cellSide, cellSide, tileColors[cellVal - 500]);
                    }
                  }
                }
              }
              // A board with no drawn cell gets the empty-board image centred on it.
              if (empty) {
                canvas.drawImage(Images.emptyBoardImage,
                    cellSide * gridCells / 2 + boardX - buttonSize / 2,
                    cellSide * gridCells / 2 + boardY - buttonSize / 2);
              }
              // --- 作者与描述文字 ---
              paint.setTextSize(smallTextSize);
              paint.setColor(Color.rgb(245, 245, 245));
              paint.setTextAlign(Paint.Align.LEFT);
              // Missing labels and descriptions are stored back as empty strings. An empty or
              // single-space description shows the grey placeholder text instead.
              if (boardDescs[idx] == null) boardDescs[idx] = "";
              if (boardLabels[idx] == null) boardLabels[idx] = "";
              String descText = boardDescs[idx];
              if (descText.equals("") || descText.equals(" ")) {
                descText = "无说明";
              }
              // The label is passed to TextUtils.flagForCountry to choose the image drawn beside
              // the text.
              Image flag = TextUtils.flagForCountry(boardLabels[idx]);
              // deviceClass 3 draws the label and the image one cellPad lower and the download
              // hint one cellPad higher than other classes; the description line is the same in
              // both.
              if (deviceClass == 3) {
                canvas.drawText(boardLabels[idx],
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
                    cellSide * gridCells / 2 + boardY + cellPad / 2 + borderColorIndex, paint);
                // The paint is left grey after the hint and is set back to light at the start of
                // the next row.
                paint.setColor(Color.rgb(135, 135, 135));
                canvas.drawText("¥ 点击下载",
                    cellSide * gridCells + boardX +
                    ((cellSide * gridCells + cellPad * 2) / 2 - cellSide * gridCells / 2) + cellPad,
                    cellSide * gridCells / 2 + boardY + cellPad * 3, paint);
              } else {
                canvas.drawText(boardLabels[idx],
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
                    cellSide * gridCells / 2 + boardY + cellPad / 2 + borderColorIndex, paint);
                paint.setColor(Color.rgb(135, 135, 135));
                canvas.drawText("¥ 点击下载",
                    cellSide * gridCells + boardX +
                    ((cellSide * gridCells + cellPad * 2) / 2 - cellSide * gridCells / 2) + cellPad,
                    cellSide * gridCells / 2 + boardY + cellPad * 4, paint);
              }
              // --- 标记按钮 ---
              canvas.drawImage(Images.flagButtonImage,
                  centerX - boardWidth / 2 + cellPad +
                  (boardWidth - cellPad * 2) - cellPad / 2 - buttonSize + slide,
                  (boardHeight - cellPad) * 2 + cellPad * 3 +
                  (cellSide * gridCells + cellPad * 2 + cellPad) * idx +
                  (cellSide * gridCells + cellPad * 2) - cellPad / 2 - buttonSize + boardTopOffset);

              // --- 点击高亮 ---
              double alpha = 1.0;
              if (idx == highlightedBoard && highlightTimer > 0) {
                int topY = (boardHeight - cellPad) * 2 + cellPad * 3 +
                    (cellSide * gridCells + cellPad * 2 + cellPad) * idx + boardTopOffset;
                int botY = (boardHeight - cellPad) * 2 + cellPad * 3 +
                    (cellSide * gridCells + cellPad * 2 + cellPad) * idx +
                    (cellSide * gridCells + cellPad * 2) + boardTopOffset;
                int tolerance = screenHeight / 20 + 1;
                if (touchY > botY) {
                  alpha = 1.0D - (touchY - botY) / tolerance * 0.05;
                } else if (touchY < topY) {
                  alpha = 1.0D - (topY - touchY) / tolerance * 0.05;
                }
                if (alpha < 0.2D) alpha = 0.2D;
                if (alpha > 1.0D) alpha = 1.0D;
              }
              // Timer values 1 to 4 ramp the grey overlay by 16 per step, and 5 and above hold it
              // at 64; both are scaled by that opacity.
              if (highlightTimer > 0 && idx == highlightedBoard && highlightTimer < 5) {
                canvas.fillRect(centerX - boardWidth / 2 + cellPad,
                    (boardHeight - cellPad) * 2 + cellPad * 3 +
                    (cellSide * gridCells + cellPad * 2 + cellPad) * idx + boardTopOffset,
                    boardWidth - cellPad * 2,
                    cellSide * gridCells + cellPad * 2,
                    Color.argb((int) (alpha * (highlightTimer * 16)), 180, 180, 180));
              } else if (highlightTimer >= 5 && idx == highlightedBoard) {
                canvas.fillRect(centerX - boardWidth / 2 + cellPad,
                    (boardHeight - cellPad) * 2 + cellPad * 3 +
                    (cellSide * gridCells + cellPad * 2 + cellPad) * idx + boardTopOffset,
                    boardWidth - cellPad * 2,
                    cellSide * gridCells + cellPad * 2,
                    Color.argb((int) (alpha * 64.0), 180, 180, 180));
              }

              // --- 触摸检测：标记按钮区域 ---
              if (touchActive && !menuOpen && dragState2 == 0 &&
                  touchX > centerX - boardWidth / 2 + cellPad +
                      (boardWidth - cellPad * 2) - cellPad / 2 - buttonSize &&
                  touchX < centerX - boardWidth / 2 + cellPad +
                      (boardWidth - cellPad * 2) - cellPad / 2 - buttonSize + buttonSize &&
                  touchY > (boardHeight - cellPad) * 2 + cellPad * 3 +
                      (cellSide * gridCells + cellPad * 2 + cellPad) * idx +
                      (cellSide * gridCells + cellPad * 2) - cellPad / 2 - buttonSize + boardTopOffset &&
                  touchY < (boardHeight - cellPad) * 2 + cellPad * 3 +
                      (cellSide * gridCells + cellPad * 2 + cellPad) * idx +
                      (cellSide * gridCells + cellPad * 2) - cellPad / 2 + boardTopOffset) {
                Game.playClick();
                dragState2 = 1;
                selectedBoard = idx;
                // selectedMove counts back from the end of the page: with boardCount 4, idx 0 on
                // page 1 gives 4 - 0 - 1 + 4 = 7.
                selectedMove = boardCount - idx - 1 + pageIndex * boardCount;
              }
              // --- 触摸检测：点击关卡选中 ---
              else if (touchActive && !menuOpen && dragState2 == 0 &&
                  touchX > centerX - boardWidth / 2 + cellPad &&
                  touchX < centerX - boardWidth / 2 + cellPad + (boardWidth - cellPad * 2) &&
                  touchY > (boardHeight - cellPad) * 2 + cellPad * 3 +
                      (cellSide * gridCells + cellPad * 2 + cellPad) * idx + boardTopOffset &&
                  touchY < (boardHeight - cellPad) * 2 + cellPad * 3 +
                      (cellSide * gridCells + cellPad * 2 + cellPad) * idx +
                      (cellSide * gridCells + cellPad * 2) + boardTopOffset) {
                canvas.fillRect(centerX - boardWidth / 2 + cellPad,
                    (boardHeight - cellPad) * 2 + cellPad * 3 +
                    (cellSide * gridCells + cellPad * 2 + cellPad) * idx + boardTopOffset,
                    boardWidth - cellPad * 2,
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
          if (!touchActive && touchX > centerX - boardWidth / 2 + cellPad &&
              touchX < centerX - boardWidth / 2 + cellPad + (boardWidth - cellPad * 2) &&
              touchY > (boardHeight - cellPad) * 2 + cellPad * 3 +
                  highlightedBoard * (cellSide * gridCells + cellPad * 2 + cellPad) + boardTopOffset &&
              touchY < (boardHeight - cellPad) * 2 + cellPad * 3 +
                  highlightedBoard * (cellSide * gridCells + cellPad * 2 + cellPad) +
                  (cellSide * gridCells + cellPad * 2) + boardTopOffset) {
            // The board is reset before the chosen cells are copied in. A description other than
            // empty or a single space becomes blankBtn's label with score 1, and then the fade
            // backs out.
            BoardRules.resetBoard(true);
            for (int r = 0; r < gridCells; r++) {
              for (int c = 0; c < gridCells; c++) {
                board[r][c] = boards[highlightedBoard][r][c];
              }
            }
            if (boardDescs[highlightedBoard].length() > 0 && !boardDescs[highlightedBoard].equals(" ")) {
              blankBtn.label = "" + boardDescs[highlightedBoard];
              blankBtn.score = 1;
            } else {
              blankBtn.score = 0;
            }
            moveTally = 3;
            needsRedraw = true;
            direction = -1;
            gameState = 7;
            dragDistance = 0;
            dragState = 0;
            pressState = 0;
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
            canvas.fillRect(centerX - boardWidth / 2 + cellPad - 2 + slide - cellPad * 5,
                (boardHeight - cellPad) * 2 + cellPad * 3 + boardTopOffset - 2,
                boardWidth - cellPad * 2 + 4 + cellPad * 10,
                (cellSide * gridCells + cellPad * 2 + cellPad) * boardCount + 4,
                Color.argb(leftSwipes * 36 + rightSwipes * 36, 0, 0, 0));
          } else {
            canvas.fillRect(centerX - boardWidth / 2 + cellPad - 2 + slide,
                (boardHeight - cellPad) * 2 + cellPad * 3 + boardTopOffset - 2,
                boardWidth - cellPad * 2 + 4,
                (cellSide * gridCells + cellPad * 2 + cellPad) * boardCount + 4,
                Color.argb(leftSwipes * 36 + rightSwipes * 36, 0, 0, 0));
          }
        }

        // --- 等待上传触摸 (底部区域) ---
        if (touchActive && !menuOpen && dragState2 == 0 &&
            touchX > cellPad * 3 + leftIconWidth &&
            touchX < screenWidth - (cellPad * 3 + leftIconWidth) &&
            touchY > screenHeight - (iconHeight + footerHeight) &&
            touchY < screenHeight && submitStep == 0) {
          awaitingUpload = true;
          if (!isBoardEmpty(board)) {
            paint.setTextSize(titleTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            drawLabel("Waiting...", 1.0, true, 0.0);
          }
        }

        // --- 上传中流程推进 ---
        if (submitStep > 0 && submitStep < 30) {
          submitStep++;
        }

        // === 底部导航栏 & 分页滑动 ===
        // 下一页按钮（列表为空时不显示）
        if (!isHistoryEmpty(boards) && gameState == 8) {
          canvas.drawImage(backIcon, cellPad, screenHeight - (iconHeight + footerHeight));
          if (touchActive && !menuOpen && touchX > 0 &&
              touchX < cellPad + leftIconWidth &&
              touchY > screenHeight - (iconHeight + footerHeight) &&
              touchY < screenHeight) {
            // Each frame the press is held adds one step on top of the animation's own step.
            rightSwipeDir = 1;
            rightSwipes += rightSwipeDir;
          }
        }

        // 上一页按钮（第一页时不显示）
        if (pageIndex > 0) {
          canvas.drawImage(nextIcon,
              screenWidth - (rightIconWidth + cellPad),
              screenHeight - (buttonSize + footerHeight));
          if (touchActive && !menuOpen &&
              touchX > screenWidth - (rightIconWidth + cellPad) &&
              touchX < screenWidth &&
              touchY > screenHeight - (buttonSize + footerHeight) &&
              touchY < screenHeight) {
            leftSwipeDir = 1;
            leftSwipes += leftSwipeDir;
          }
        }

        // 下一页按钮按下动画，结束后翻到下一页
        if (rightSwipes > 0 && rightSwipes < 7) {
          canvas.fillRect(cellPad, screenHeight - (iconHeight + footerHeight),
              leftIconWidth, iconHeight, Color.argb(rightSwipes * 34, 0, 0, 0));
          rightSwipes += rightSwipeDir;
        } else if (rightSwipes >= 7) {
          canvas.fillRect(cellPad, screenHeight - (iconHeight + footerHeight),
              leftIconWidth, iconHeight, Color.argb(rightSwipes * 34, 0, 0, 0));
          pageIndex++;
          rightSwipeDir = -1;
          rightSwipes += rightSwipeDir;
          for (int i = 0; i < 8; i++) {
            boards[i][0][0] = -10;
            boardLabels[i] = "";
            boardDescs[i] = "";
          }
          loadLevels(boardCount, boardCount * pageIndex);
        }

        // 上一页按钮按下动画，结束后翻到上一页
        if (leftSwipes > 0 && leftSwipes < 7) {
          canvas.fillRect(screenWidth - (buttonSize + cellPad),
              screenHeight - (buttonSize + footerHeight),
              rightIconWidth, buttonSize, Color.argb(leftSwipes * 34, 0, 0, 0));
          leftSwipes += leftSwipeDir;
        } else if (leftSwipes >= 7) {
          canvas.fillRect(screenWidth - (buttonSize + cellPad),
              screenHeight - (buttonSize + footerHeight),
              rightIconWidth, buttonSize, Color.argb(leftSwipes * 34, 0, 0, 0));
          pageIndex--;
          leftSwipeDir = -1;
          leftSwipes += leftSwipeDir;
          for (int i = 0; i < 8; i++) {
            boards[i][0][0] = -10;
            boardLabels[i] = "";
            boardDescs[i] = "";
          }
          loadLevels(boardCount, boardCount * pageIndex);
        }

        // =======================================================
        //          处理标记对话框的结果
        // =======================================================
        if (dragState2 == 1) {
          int choice = Game.pollChoice();
          if (choice == 1) {
            dragState2 = 0;
            // The chosen board is copied into a fresh array and encoded with its label. That
            // encoding is the duplicate key, so the same board and label are flagged at most once
            // while dailyEntries holds them.
            int[][] bd = new int[gridCells][gridCells];
            for (int r = 0; r < gridCells; r++) {
              for (int c = 0; c < gridCells; c++) {
                bd[r][c] = boards[selectedBoard][r][c];
              }
            }
            // 未标记过则加入列表并发送标记
            String boardRec = "" + encodeBoard(bd, boardLabels[selectedBoard]);
            if (!dailyEntries.contains(boardRec)) {
              dailyEntries.add(boardRec);
              boardModel.sendFlag(selectedMove);
              Game.showUploadOk();
            } else {
              Game.showDuplicate();
            }
          } else if (choice == -1) {
            dragState2 = 0;
          }
        }
      } else {
        // On the first frame at state 8, only this flag is cleared; drawing and touch handling are
        // skipped.
        sceneLeaving = false;
      }
    }
  }
}
