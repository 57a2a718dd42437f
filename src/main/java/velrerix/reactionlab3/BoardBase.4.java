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
package velrerix.reactionlab3;

import android.graphics.Color;
import android.graphics.Paint;
import velrerix.graphics.Graphics;
import velrerix.graphics.Scene;

/**
 * Board, view and animation state is static, so the static helpers paintBrush and filterEntries
 * can reach it without an instance, while drawing goes through the per-instance canvas and paint.
 */
public class BoardBase extends Scene {
	static boolean busy;
	static int screenWidth = 0;//width of the drawing area
	static int centerX = 0;//horizontal center used for centered text
	static int hintCount = 0;
	static int moveTally =0;
	static int colCount =0;
	static int boardLevel = 0;
	static int tickCount =0;
	static boolean musicOn = false;//when set, no shadows are drawn
	static boolean hasHintTiles = false;
	static int animState = 0;//white flash over the board
	static int greenFlashTimer = 0;//green flash over the board
	static String searchQuery = "搜索元素...";//the user's search query
	static int resultCount =0;//number of search results
	static int brushSize =2;//size of draw brush
	static int touchX =0,touchY=0;
	static int startX =0,startY=0;
	static int cellSize = 54;//how many cells are shown per row and column
	static int gridCells = 54;//how many columns the board is
	/**
	 * Set once at class load from cellSize's starting value, 54 - 1 = 53, so later changes to
	 * cellSize do not update it; drawBoard uses it as the loop bound when the view runs past
	 * gridCells.
	 */
	static int gridLastIndex = cellSize-1;//last index of board array
	static int cellSize2 = 10;//pixel size of one grid cell
	static int boardOffsetX = 0;//how much the border on the left takes up in pixels
	static int viewMode = 1;//current view mode
	/**
	 * Counted in cells, not pixels: visible column i starts at screen x
	 * (i-scrollX)*cellSize2+boardOffsetX, and row j at y (j-scrollY)*cellSize2.
	 */
	static int scrollX = 0, scrollY = 0;//horizontal and vertical scroll
	
	Paint paint = new Paint();
	/**
	 * Taken once when the scene is built and shared by every draw method here.
	 */
	Graphics canvas = screen.getGraphics();
	/**
	 * Each entry's score field doubles as its label animation timer in drawSideLabels, and its
	 * label is the text drawn.
	 */
	ScoreEntry [] menuItems = {blankItem,drawSizeItem,clearButton,zoomButton};
	
	static int [][] board;
	/**
	 * Indexed [column][row] like board; drawBoard turns values 1 to 4 into tints of alpha 60, 90,
	 * 120 and 150.
	 */
	static int[][] redMarks, yellowMarks,pinkMarks;//flood fill counts per color
	static boolean hasRedTile,hasYellowTile,hasPinkTile;
	static int activeTypeCount; //how many color types are on the board
	static boolean pulseEnabled;//pulse palette entry 148
	static long frameCounter;
	static int boardPixels;//board size in pixels
	static int gridRight;
	/**
	 * drawBoard keeps pulseValue swinging between about 0.95 and 1.35 by flipping pulseStep
	 * between +0.008 and -0.008.
	 */
	static double pulseValue, pulseStep;
	static int bottomPadding;//space added at the bottom of the screen in pixels
	static RandomSource rng;
	static int cellPad;
	static int sideTextSize;
	static int bannerTextSize;
	static int labelHeight;
	/**
	 * drawBanners divides this by loadParts.length to get a percentage that decides whether
	 * completeBanner starts.
	 */
	static int loadedBytes;
	
	
		//banner timers: zero means inactive, counting up while shown
		static final BoardLevel hintBadge;
		static final BoardLevel completeBanner;//animation for when a board is completed
		static final BoardLevel blankTile;
		/**
		 * Acts as a lock: while it is set, only that banner can advance, and drawBanners clears it
		 * when the timer reaches 160.
		 */
		static BoardLevel activeBanner; //the banner that is currently displayed, unavailable to others until done
		//menu items on the side
		static ScoreEntry activeButton;
		static final Element blackHoleElement;
		static final Element pieceA;
		static final Element pieceB;
		static final Element eraser;
		static int[] tileColors;
		static int[] colorPalette;


		static final Element emptyEntry;
		static Element [] entries;
		static Element [] elementsByIndex;
		static Element brush;//the paint brush tile type
	
	/**
	 * A banner's timer runs 1 to 160: frames 1-14 fade in, 15-145 hold, 146-159 fade out. The loop
	 * draws the first running banner the lock allows and stops, so at most one loop banner appears
	 * per frame; completeBanner is then handled on its own.
	 */
	private void drawBanners(){
		for(int i=0; i<banners.length; i++){
			//only a started banner is shown, and only while no other one is
			if(banners[i].timer>0 && banners[i].timer<160 && (activeBanner == null || activeBanner == banners[i])) {
				if(banners[i] != blankTile || frameCounter%2 == 0)//slow down blank tile a little bit
					banners[i].timer++;//increment animation
				activeBanner = banners[i];//the active banner is set to this one
				if(banners[i].timer == 160) { //done animating the banner
					activeBanner = null;
					// The cast truncates, so 6 of 7 parts gives 85.7 and then 85, and
					// completeBanner only starts once loadedBytes reaches loadParts.length, and
					// only if it is not already running.
					if((int)(((double)loadedBytes/loadParts.length)*100) >= 100)
						if(completeBanner.timer == 0) {
							completeBanner.timer=1;
						}
				}
				// Runs on each frame the timer reads 2: one frame for most banners, but blankTile
				// advances on even frames only and can stay at 2 for two frames.
				if(banners[i].timer ==2)
					countLoaded();
				if(banners[i].timer < 15) {//fade in with opacity
					// Backdrop alpha is timer*9, reaching 126 at frame 14, then holds at 135 and
					// falls by 9 a frame after 145, down to 9 at frame 159.
					canvas.fillRect(0, 0,screenWidth+2,(cellPad*2)+labelHeight, Color.argb(banners[i].timer*9,0,0,0));
				}else if(banners[i].timer > 145) //fade out
					canvas.fillRect(0, 0,screenWidth+2,labelHeight+(cellPad*2), Color.argb(135-((banners[i].timer-145)*9),0,0,0));
				else //keep same opacity as before
					canvas.fillRect(0, 0,screenWidth+2,(cellPad*2)+labelHeight, Color.argb(135,0,0,0));
				
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(bannerTextSize);
				if(banners[i].timer<15){
					paint.setColor(Color.argb(banners[i].timer*16,255,255,255));//increase opacity and slide down
					// The baseline starts 14 pixels above its resting place at timer 1 and drops
					// one pixel a frame, while text alpha rises by 16 to 224.
					canvas.drawText(banners[i].text, centerX,cellPad+labelHeight-(labelHeight/3)-15+banners[i].timer, paint);
				}
				else if(banners[i].timer>145){
					paint.setColor(Color.argb(240-((banners[i].timer-145)*16),255,255,255));//fade out
					// During fade out the text rises one pixel a frame and its alpha falls from
					// 240 by 16, down to 16 at frame 159.
					canvas.drawText(banners[i].text, centerX,cellPad+labelHeight-(labelHeight/3)-(banners[i].timer-145), paint);
				}
				else {
					paint.setColor(Color.argb(240,255,255,255));
					canvas.drawText(banners[i].text, centerX,cellPad+labelHeight-(labelHeight/3), paint);
				}
				// Leaving the loop here keeps a later banner from drawing over this one in the
				// same frame.
				break;//stop drawing
			}
		}
	
		// completeBanner runs only when the lock is free or already its own, always at half speed,
		// and uses the same fade curve as the loop banners.
		if((activeBanner == null || activeBanner == completeBanner) && completeBanner.timer > 0 && completeBanner.timer< 160) {
			if(frameCounter%2== 0) //slow that down a tad
				completeBanner.timer++;//increment animation
			activeBanner = completeBanner;//the active banner is set to this one
			if(completeBanner.timer == 160){ //done animating the banner
				activeBanner = null;
			}
			if(completeBanner.timer<15) {//fade in with opacity
				canvas.fillRect(0, 0,screenWidth+2,(cellPad*2)+labelHeight, Color.argb(completeBanner.timer*9,0,0,0));
			}else if(completeBanner.timer>145) {//fade out
				canvas.fillRect(0, 0,screenWidth+2,labelHeight+(cellPad*2), Color.argb(135-((completeBanner.timer-145)*9),0,0,0));
			}else{ //keep same opacity as before
				canvas.fillRect(0, 0,screenWidth+2,(cellPad*2)+labelHeight, Color.argb(135,0,0,0));
			}
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(bannerTextSize);
			if(completeBanner.timer<15){
				paint.setColor(Color.argb(completeBanner.timer*16,255,255,255));//increase opacity and slide down
				canvas.drawText(completeBanner.text, centerX,cellPad+labelHeight-(labelHeight/3)-15+completeBanner.timer, paint);
			}
			else if(completeBanner.timer>145){
				paint.setColor(Color.argb(240-((completeBanner.timer-145)*16),255,255,255));//fade out
				canvas.drawText(completeBanner.text, centerX,cellPad+labelHeight-(labelHeight/3)-(completeBanner.timer-145), paint);
			}
			else {
				paint.setColor(Color.argb(240,255,255,255));
				canvas.drawText(completeBanner.text, centerX,cellPad+labelHeight-(labelHeight/3), paint);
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
				 if(menuItems[i].flag == false || frameCounter%2 == 0)//flagged labels animate at half speed
					 menuItems[i].score++;//increment animation
				 activeButton = menuItems[i];//the active label is set to this one
					if(menuItems[i].score == 65) { //done animating the label
						activeButton = null;
					}
					if(menuItems[i].score < 10) {//fade in with opacity
						// The strip's top is boardPixels-cellPad*4-labelHeight and its height is
						// cellPad*4+labelHeight, so it ends at boardPixels. Alpha goes score*14 up
						// to 126, holds at 140, then drops by 14 a frame after 55.
						canvas.fillRect(0, boardPixels-(cellPad*3)-labelHeight-cellPad,screenWidth+4,(cellPad*3)+labelHeight+cellPad, Color.argb(menuItems[i].score*14,0,0,0));
					}else if(menuItems[i].score > 55) //fade out
						canvas.fillRect(0, boardPixels-(cellPad*3)-labelHeight-cellPad,screenWidth+4,labelHeight+(cellPad*3)+cellPad, Color.argb(140-((menuItems[i].score-55)*14),0,0,0));
					else //keep same opacity as before
						canvas.fillRect(0, boardPixels-(cellPad*3)-labelHeight-cellPad,screenWidth+4,(cellPad*3)+labelHeight+cellPad, Color.argb(140,0,0,0));
					
					paint.setTextSize(sideTextSize);
					paint.setTextAlign(Paint.Align.CENTER);
					if(menuItems[i].score<15){
						paint.setColor(Color.argb(menuItems[i].score*16,255,255,255));//increase opacity
						// Text sits on a baseline cellPad*3 above the bottom of the strip; its
						// alpha rises by 16 for scores under 15 and falls from 240 by 16 after 50.
						canvas.drawText(menuItems[i].label, centerX,boardPixels-(cellPad*3), paint);
					}
					else if(menuItems[i].score>50){
						paint.setColor(Color.argb(240-((menuItems[i].score-50)*16),255,255,255));//fade out
						canvas.drawText(menuItems[i].label, centerX,boardPixels-(cellPad*3), paint);
					}
					else {
						paint.setColor(Color.argb(240,255,255,255));
						canvas.drawText(menuItems[i].label, centerX,boardPixels-(cellPad*3), paint);
					}
					break;//stop drawing
			}else if(menuItems[i].score>=65)
				menuItems[i].score =0;
		}

	}
	
	/**
	 * The stroke runs in screen pixels from (startX,startY) to (touchX,touchY). Its step count is
	 * the longer axis distance divided by brushSize, and points are sampled every cellSize2/3
	 * steps. Each point is matched to a visible cell and painted through BoardRules.paintBrush.
	 */
	private static void paintBrush(){//paints along the stroke from the start to the touch point
		int tempIndex =0;
		// The visible range is capped at gridCells so the cell scan never goes past the board's
		// columns or rows.
		int maxX = cellSize+scrollX,maxY=cellSize+scrollY;
		if(maxX>gridCells)
			maxX=gridCells;
		if(maxY>gridCells)
			maxY=gridCells;
		double totalsteps = 1, xinc, yinc;
		double delx = touchX - startX;
		double dely = touchY - startY;
		
		// When both deltas are equal, diagonal or zero, neither branch runs and totalsteps stays
		// 1, so the single sample at ti2=0 paints only the start point.
		if(Math.abs(touchX - startX) > Math.abs(touchY - startY))
		 {
		  totalsteps = (double)Math.abs(touchX - startX)/ brushSize ;
		 }
		else if(Math.abs(touchX - startX) < Math.abs(touchY - startY))
		 {
		  totalsteps = (double)Math.abs(touchY - startY)/ brushSize ;
		 }
		// Example: start (0,0), touch (40,10), brushSize 2 gives totalsteps 20, xinc 2 and yinc
		// 0.5; with stepping 3 the samples fall at (0,0), (6,1), (12,3) and on to (36,9).
		xinc = delx/totalsteps;
		yinc = dely/totalsteps;
		int x1;
		int y1;
		// Integer division happens before the widening, so a cellSize2 of 10 gives a step of 3.0,
		// not 3.33.
		double stepping = cellSize2/3;
		
		// The choice between pieceA and pieceB is made once per call, so a whole stroke segment
		// uses one type.
		if(brush == pieceA)//random choosing between two shape items
		{
			if(rng.nextInt(2) == 1){
				tempIndex = pieceA.type;
			}
			else{
				tempIndex = pieceB.type;
			}
		}
		else
			tempIndex = brush.type;
		
		for(double ti2 = .0;ti2<totalsteps;ti2+=stepping){ //step along the stroke
				x1 = (int)(startX+(xinc*ti2));
			y1 = (int)(startY+(yinc*ti2));


		for( int i=scrollX; i<maxX;i++){
			int leftX = ((i-scrollX)*cellSize2)+boardOffsetX;
			int rightX = leftX+cellSize2;
			for(int j=scrollY; j<maxY;j++){
				// Both cell edges are inclusive, so a point lying exactly on a shared edge matches
				// two neighbouring cells and both get painted.
				if(x1>=leftX && x1<=rightX){//on the right column
				if(y1>=(j-scrollY)*cellSize2 && y1<=(j-scrollY)*cellSize2+cellSize2){//on the right row

					BoardRules.paintBrush(tempIndex,i,j,brushSize);
		
				}
			}
			}
		}
		}
		  // Only eraser strokes trigger rollRandomTiles after painting.
		  if(brush == eraser)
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
			if(searchQuery!="" && (entries[i].name=="" || entries[i].name.toLowerCase().contains(searchQuery.toLowerCase()) == false) && (entries[i].author!="" && entries[i].author.toLowerCase().contains(searchQuery.toLowerCase())||entries[i].tags!="" && entries[i].tags.toLowerCase().contains(searchQuery.toLowerCase()))){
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
		canvas.fillRect(0,0,boardOffsetX,boardPixels+2+bottomPadding, Color.BLACK);
		canvas.fillRect(screenWidth-boardOffsetX,0,boardOffsetX,boardPixels+2+bottomPadding, Color.BLACK);
		canvas.fillRect(boardOffsetX,0,boardPixels,boardPixels+2+bottomPadding, Color.rgb(16, 16, 16));
		// Reset every frame, so it and the three colour flags below reflect only cells inside the
		// visible range.
		hasHintTiles =false;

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
			int maxX = cellSize+scrollX,maxY=cellSize+scrollY;
			// When the view runs past gridCells the bound becomes gridLastIndex instead of
			// gridCells.
			if(maxX>gridCells)
				maxX=gridLastIndex;
			if(maxY>gridCells)
				maxY=gridLastIndex;
				hasRedTile = false; hasPinkTile = false; hasYellowTile = false;
				for( int i=scrollX; i<maxX;i++){
					int currentX = ((i-scrollX)*cellSize2)+boardOffsetX;
					
					for(int j=scrollY; j<maxY;j++){
						if(board[i][j] != 0){
							// Cell codes: 0 is skipped, 1 to 500 other than 15 index colorPalette,
							// above 500 index tileColors after subtracting 500, and 15 is drawn on
							// its own.
							if(board[i][j] != 15 && board[i][j] <= 500 && board[i][j] > 0){
								//draw a run of equal tiles in one column at once
								int howmuch = 0;
								// Counts equal codes running down the column so one rectangle
								// covers them. For example, rows 5 to 7 holding 3 and row 8
								// different give howmuch 3, and the j += 2 below plus the loop's
								// j++ move on to row 8.
								for(int fill=0;fill<cellSize;fill++){
									if(board[i][j+fill] == board[i][j]){
										howmuch = fill+1;
										
									}else break;
								}
								
								// View mode 1 draws runs unclipped; other modes cut the run's
								// height at the bottom of the board.
								if(viewMode == 1)
									canvas.fillRect(currentX, (j-scrollY)*cellSize2, cellSize2, howmuch*cellSize2, colorPalette[(board[i][j])]);
								else if((j-scrollY)*cellSize2 < boardPixels)//clip to the board
									if(((j-scrollY)*cellSize2)+(cellSize2*howmuch )<boardPixels)
										canvas.fillRect(currentX,((j-scrollY)*cellSize2), cellSize2, cellSize2*howmuch, colorPalette[(board[i][j])]);
									else
										canvas.fillRect(currentX, ((j-scrollY)*cellSize2), cellSize2, boardPixels-(((j-scrollY)*cellSize2)+boardOffsetX),colorPalette[(board[i][j])] );
								if(howmuch>0)
									j +=(howmuch-1);
							}else if(board[i][j] > 500) {//painted tiles
								canvas.fillRect(currentX, ((j-scrollY)*cellSize2), cellSize2,cellSize2, tileColors[board[i][j]-500]);
							}else if(board[i][j] == 15 && BoardRules.hasAdjacentType(15,0,i,j)){
								canvas.fillRect(currentX,(j-scrollY)*cellSize2, cellSize2, cellSize2, Color.rgb(68, 68, 68));
							}else if(board[i][j] == 15){
								canvas.fillRect(currentX, (j-scrollY)*cellSize2, cellSize2, cellSize2, blackHoleElement.color);
							}
							if(board[i][j] == 35 || board[i][j] == 114 || board[i][j] == 40|| board[i][j]==53 || board[i][j] == 82){//tiles that cast shadows
								if(!hasHintTiles) hasHintTiles =true;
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
			BoardRules.updateYellowMarks();
				for( int i=scrollX; i<maxX;i++){
					for(int j=scrollY; j<maxY;j++){	
						if(hasYellowTile){
							int currentX = ((i-scrollX)*cellSize2)+boardOffsetX;
							if(yellowMarks[i][j] ==4){
								canvas.fillRect(currentX, ((j-scrollY)*cellSize2), cellSize2,cellSize2, Color.argb(150,255,245,20));
							}else if(yellowMarks[i][j] ==3){
								canvas.fillRect(currentX, ((j-scrollY)*cellSize2), cellSize2,cellSize2, Color.argb(120,255,245,20));
							}else if(yellowMarks[i][j] ==2){
								canvas.fillRect(currentX, ((j-scrollY)*cellSize2), cellSize2,cellSize2, Color.argb(90,255,245,20));
							}else if(yellowMarks[i][j] ==1){
								canvas.fillRect(currentX, ((j-scrollY)*cellSize2), cellSize2,cellSize2, Color.argb(60,255,245,20));
							}
					}}
			}
		}
	if(hasRedTile){
		BoardRules.updateRedMarks();
		for( int i=scrollX; i<maxX;i++){
			for(int j=scrollY; j<maxY;j++){
				if(hasRedTile){
					int currentX = ((i-scrollX)*cellSize2)+boardOffsetX;
					
					if(redMarks[i][j] >= 4){
						canvas.fillRect(currentX, ((j-scrollY)*cellSize2), cellSize2,cellSize2, Color.argb(150,246,0,58));
					}else if(redMarks[i][j]==3){
						canvas.fillRect(currentX, ((j-scrollY)*cellSize2), cellSize2,cellSize2, Color.argb(120,246,0,58));
					}else if(redMarks[i][j]==2){
						canvas.fillRect(currentX, ((j-scrollY)*cellSize2), cellSize2,cellSize2, Color.argb(90,246,0,58));
					}else if(redMarks[i][j]==1){
						canvas.fillRect(currentX, ((j-scrollY)*cellSize2), cellSize2,cellSize2, Color.argb(60,246,0,58));
					}
			}
		}
		}
	}
				if(hasPinkTile){
					BoardRules.updatePinkMarks();
						for( int i=scrollX; i<maxX;i++){
							for(int j=scrollY; j<maxY;j++){	
								if(hasPinkTile){
									int currentX = ((i-scrollX)*cellSize2)+boardOffsetX;
									if(pinkMarks[i][j] ==4){
										canvas.fillRect(currentX, ((j-scrollY)*cellSize2), cellSize2,cellSize2, Color.argb(150,255,119,193));
									}else if(pinkMarks[i][j] ==3){
										canvas.fillRect(currentX, ((j-scrollY)*cellSize2), cellSize2,cellSize2, Color.argb(120,255,119,193));
									}else if(pinkMarks[i][j] ==2){
										canvas.fillRect(currentX, ((j-scrollY)*cellSize2), cellSize2,cellSize2, Color.argb(90,255,119,193));
									}else if(pinkMarks[i][j] ==1){
										canvas.fillRect(currentX, ((j-scrollY)*cellSize2), cellSize2,cellSize2, Color.argb(60,255,119,193));
									}
							}}
					}
				}
		//shadows are only drawn when the board has shadow casting tiles
		if(hasHintTiles && !musicOn){
			// Shadows are sampled on every second column and row and drawn as large translucent
			// rectangles above and left of the cell. The third argument sets the width, while
			// tempWidth sets the height, clipped so the shadow stops at boardPixels.
			for( int i=scrollX; i<maxX-1;i=i+2){//only every second column
				int currentColumn = ((i-scrollX)*cellSize2)+boardOffsetX+1-(cellSize2*5)-1;
				
				
				for(int j=scrollY; j<maxY-1;j=j+2){//only every second row
					if(board[i][j] == 35 && BoardRules.hasWideType(35,15,i,j)){
						// Example: gridRight 4 gives a size of 54; with tempY 100 and boardPixels
						// 140, 154 passes 140 and the height is cut to 40.
						int tempWidth = (gridRight*13)+2;
						int tempY = ((j-scrollY)*cellSize2)-(cellSize2*6)-1;
						if(tempWidth+tempY>boardPixels)
							tempWidth = boardPixels-tempY;
						// The first qualifying 35 cell starts hintBadge when it is idle, and
						// drawBanners then animates it if it is one of the banners.
						if(hintBadge.timer ==0) hintBadge.timer=1;
						
						canvas.fillRect(((i-scrollX)*cellSize2)+boardOffsetX+1-(cellSize2*6)-1, tempY, (gridRight*13)+2,tempWidth, Color.argb(40,120,0,255));
						
						}
						if(board[i][j] == 114){
						int tempWidth = (gridRight*11)+2;
						int tempY = ((j-scrollY)*cellSize2)-(cellSize2*5)-1;
						if(tempWidth+tempY>boardPixels)
							tempWidth = boardPixels-tempY;
						canvas.fillRect(currentColumn,tempY, (gridRight*11)+2,tempWidth, Color.argb(20,177,205,255));
					}else if(board[i][j] == 40 || board[i][j]==53 || board[i][j] ==82){//these cast a flickering shadow
							// Each such cell casts its shadow on about one frame in four, which
							// makes it flicker.
							if(rng.nextInt(4) ==1 && !musicOn){
							int tempWidth = (gridRight*11)+2;
							int tempY = ((j-scrollY)*cellSize2)-(cellSize2*5)-1;
							if(tempWidth+tempY>boardPixels) tempWidth =boardPixels-tempY;
							canvas.fillRect(currentColumn,tempY,(gridRight*11)+2,tempWidth, Color.argb(30,255,55,0));
						}
					}
				}
			}
		}
		// Green flash alpha rises by 4 per frame over frames 1 to 9, holds at 36 for frames 10 to
		// 19, then falls from 40 by 4 per frame, reaching 0 at frame 30.
		if(greenFlashTimer< 10 && greenFlashTimer> 0)
			canvas.fillRect(boardOffsetX,0, boardPixels,boardPixels, Color.argb(greenFlashTimer*4, 159,255,218));
		else if(greenFlashTimer>= 20)
			canvas.fillRect(boardOffsetX,0, boardPixels,boardPixels, Color.argb(40-((greenFlashTimer-20)*4), 159,255,218));
		else if(greenFlashTimer>=10 && greenFlashTimer<20)
			canvas.fillRect(boardOffsetX,0, boardPixels,boardPixels, Color.argb(4*9, 159,255,218));
		// Any value from 1 to 29 advances by one per frame and anything else returns to 0, so
		// setting the timer to 1 elsewhere plays one 30-frame flash.
		if(greenFlashTimer>0 && greenFlashTimer<30)
			greenFlashTimer++;
		else greenFlashTimer = 0;
		// Same curve in white, but animState is only read here and never advanced or reset, unlike
		// greenFlashTimer.
		if(animState< 10 && animState> 0)
			canvas.fillRect(boardOffsetX,0, boardPixels,boardPixels, Color.argb(animState*4, 255,255,255));
		else if(animState>=20)
			canvas.fillRect(boardOffsetX,0, boardPixels,boardPixels, Color.argb(40-((animState-20)*4), 255,255,255));//fade out 
		else if(animState>=10 && animState< 20)
			canvas.fillRect(boardOffsetX,0, boardPixels,boardPixels, Color.argb(36, 255,255,255));
		
	}
}
