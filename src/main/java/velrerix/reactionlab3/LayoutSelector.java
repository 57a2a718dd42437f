/*
 * Turns the screen size into one of five numbered device classes, then fills the layout fields
 * inherited from BoardBase with fixed pixel sizes for that class, followed by a few values derived
 * from them. getLayout picks the class and may set largeLayout or wideScreen. buildTileColors
 * reads deviceClass, those flags and the screen size rather than taking arguments, so the class
 * from getLayout must be stored in deviceClass before it runs. Apart from the final derived
 * block, nothing scales with screen size, so a new device size needs its own table of numbers.
 */
package velrerix.reactionlab3;

/**
 * Picks a device class from the screen size and sets the layout sizes for it.
 */
public final class LayoutSelector extends BoardBase {

	/**
	 * Set only by getLayout, for short screens at least 1080 wide, and never cleared here, so it
	 * stays true across later calls.
	 */
	public static boolean wideScreen = false;

	/**
	 * Returns the device class for the given screen size.
	 */
	public static int getLayout(int scrWidth, int scrHeight) {
		// Width alone picks the class except in the two widest bands, where height splits it.
		// Class numbers do not follow size order: under 320 gives 5 and 320 to 479 gives 4.
		if (scrWidth < 320) {
			return 5;
		}
		else if (scrWidth >= 320 && scrWidth < 480) {
			return 4;
		}
		else if (scrWidth >= 480 && scrWidth < 720) {
			return 1;
		}
		else if (scrWidth >= 720 && scrWidth < 1080) {
			// Example: 720x1280 is taller than 1110 and gets class 2. 720x1024 stays class 1 and
			// sets largeLayout, which picks the class 1 branch with smaller header and panel
			// heights.
			if (scrHeight > 1110) return 2;
			// Shorter screens use the alternate class 1 sizes
			LayoutSelector.largeLayout = true;
			return 1;
		}
		else if (scrWidth >= 1080) {
			// Either test makes the screen tall: 1080x2160 gets 3 because 2160 >= 1080*1.4 = 1512.
			// 1080x1400 fails both tests and becomes a wide class 2.
			if (scrHeight >= 2200 || scrHeight >= scrWidth * 1.4) {
				return 3;
			}
			else {
				// Short, wide screens use class 2 with a larger grid
				wideScreen = true;
				return 2;
			}
		}
		// Never reached, since the branches above cover every int width, but Java needs a return
		// after the if chain.
		return 3;
	}

	/**
	 * Sets the layout sizes and icons for the current device class.
	 */
	public static void buildTileColors() {
		// ===BEGIN DEVICE CLASS 5===
		if (deviceClass == 5) {
			cellPad = 4;
			headerHeight = 174;
			boardTop = 32;
			topGap = 20;
			bottomGap = 11;

			panelHeight = 21;
			footerHeight = 28;
			// Each copy must follow the assignment it reads; put earlier, it would copy a value
			// left from a previous call.
			headerTop = boardTop;
			footerTop = footerHeight;

			headerEnd = headerTop;

			sidePanel = 70;
			panelHeight2 = panelHeight;
			sliderArea = 82;

			panelBottom = panelHeight2;

			leftPad = 47;
			centerGap = 70;
			rightPad = leftPad;

			// Example for class 5: 70*2 + 4*2 + 82 = 230, minus 47 + 47 + 70 + 4*3 = 176, gives
			// 54. Every block repeats this formula after the fields it reads.
			spareSpace = sidePanel*2+cellPad*2+sliderArea-(leftPad+rightPad+centerGap+cellPad*3);

			rightIconWidth = 55;
			buttonSize = 37;
			boardWidth = 240;

			boardHeight = 36;
			titleXOffset = 0;

			gridWidth = 240;
			gridCols = 4;
			gridRows = 2;
			tileWidth = 76;
			tileHeight = 32;
			headerFont = 12;
			labelBaseline = 12;

			smallTextSize = 12;
			titleTextSize = 16;
			labelSpan = 42;
			sideTextSize = 22;
			bannerTextSize = 12;

			labelHeight = 30;
			labelPad = 14;
			labelMargin = 7;
			labelPadY = labelPad;
			labelMarginY = labelMargin;

			boardExtent = 230;

			frameWidth = 240;
			sliderTrack = 100;
			tickSpacing = 9;
			boardTop2 = 34;
			halfPad = cellPad;

			borderColorIndex = 1;
			barWidth = 120;
			barHeight = 30;
			slideStep = 1;
			descY = 6;
		}
		// ===END DEVICE CLASS 5===
		// ===BEGIN DEVICE CLASS 4===
		if (deviceClass == 4) {
			// This if is not joined to the class 5 test, so the else-if chain for classes 1, 2 and
			// 3 hangs off it. For class 5 those else branches are reached but none matches, so
			// only the class 5 values apply.
			cellPad = 5;
			headerHeight = 228;
			boardTop = 60;
			topGap = 32;
			bottomGap = 23;

			panelHeight = 38;
			footerHeight = 35;	
			headerTop = boardTop;
			footerTop = footerHeight;	
							
			headerEnd = headerTop;
			
			sidePanel = 78;
			panelHeight2 = panelHeight;
			sliderArea = 132;
																					
			
			panelBottom = panelHeight2;
			
			leftPad = 60;
			centerGap = 98;
			rightPad = leftPad;

			spareSpace = sidePanel*2+cellPad*2+sliderArea-(leftPad+rightPad+centerGap+cellPad*3);

			rightIconWidth = 70;
			buttonSize = 47;
			boardWidth = 300;
			
			boardHeight = 48;
			titleXOffset = 0;

			gridWidth = 320;
			gridCols = 5;
			gridRows = 4;
			tileWidth = 94;
			tileHeight = 39;
			headerFont = 14;
			labelBaseline = 15;

			smallTextSize = 14;
			titleTextSize = 18;
			labelSpan = 60;
			sideTextSize = 28;
			bannerTextSize = 16;

			labelHeight = 33;
			labelPad = 18;
			labelMargin = 16;
			labelMarginY = labelMargin;
			labelPadY = labelPad;
			
			boardExtent = 270;

			frameWidth = 320;
			sliderTrack = 133;
			tickSpacing = 16;
			boardTop2 = 46;
			halfPad = cellPad;

			borderColorIndex = 1;
			barWidth = 158;
			barHeight = 38;
			slideStep = 1;
			descY = 3;
		}
		// ===END DEVICE CLASS 4===
		// ===BEGIN DEVICE CLASS 1===
		else if (deviceClass == 1) {
			cellPad = 10;
			// The two branches share all widths and differ only in vertical sizes and label
			// spacing.
			if (largeLayout) {
				headerHeight = 340;
				boardTop = 76;
				topGap = 45;
				bottomGap = 27;
	
				panelHeight = 46;
				footerHeight = 55;
				headerTop = boardTop;
				footerTop = footerHeight;	
								
				headerEnd = headerTop;
				
				sidePanel = 125;
				panelHeight2 = panelHeight;
				sliderArea = 180;
						
				panelBottom = panelHeight2;
				
				labelMargin = 19;
				labelPad = 24;
				leftPad = 88;
				centerGap = 144;
				rightPad = leftPad;
	
				spareSpace = sidePanel*2+cellPad*2+sliderArea-(leftPad+rightPad+centerGap+cellPad*3);
			}
			else {
				headerHeight = 340;
				boardTop = 102;
				topGap = 52;
				bottomGap = 39;
	
				panelHeight = 60;
				footerHeight = 55;
				headerTop = boardTop;
				footerTop = footerHeight;	
								
				headerEnd = headerTop;
				
				sidePanel = 125;
				panelHeight2 = panelHeight;
				sliderArea = 180;
						
				panelBottom = panelHeight2;
				
				labelMargin = 26;
				labelPad = 28;
				leftPad = 88;
				centerGap = 144;
				rightPad = leftPad;
	
				spareSpace = sidePanel*2+cellPad*2+sliderArea-(leftPad+rightPad+centerGap+cellPad*3);
			}

			rightIconWidth = 100;
			buttonSize = 67;
			boardWidth = 460;
			boardHeight = 66;
			gridWidth = 300;

			// Grid size depends on height within the class: 480x854 gets 5 by 3, while 480x900
			// gets 6 by 4.
			if (screenHeight >= 880) {
				gridCols = 6;
				gridRows = 4;
			}
			else {
				gridCols = 5;
				gridRows = 3;
			}
			titleXOffset = 0;

			tileWidth = 150;
			tileHeight = 60;
			labelBaseline = 23;

			headerFont = 22;
			smallTextSize = 22;
			titleTextSize = 28;
			labelSpan = 100;
			sideTextSize = 44;
			bannerTextSize = 25;

			labelHeight = 50;
			labelPadY = labelPad;
			labelMarginY = labelMargin;
			
			boardExtent = 460;
			
			frameWidth = 480;
			sliderTrack = 200;
			tickSpacing = 35;
			boardTop2 = 88;
			halfPad = cellPad/2;
			
			borderColorIndex = 1;
			barWidth = 224;
			barHeight = 60;
			slideStep = 2;
			descY = 10;
		}
		// ===END DEVICE CLASS 1===
		// ===BEGIN DEVICE CLASS 2===
		else if (deviceClass == 2) {
			cellPad = 14;
			headerHeight = 500;
			boardTop = 145;
			topGap = 78;
			bottomGap = 55;

			panelHeight = 88;
			footerHeight = 70;
			headerTop = boardTop;
			footerTop = footerHeight;	
							
			headerEnd = headerTop;
			
			sidePanel = 190;
			panelHeight2 = panelHeight;
			sliderArea = 234;
					
			panelBottom = panelHeight2;
			
			leftPad = 130;
			centerGap = 198;
			rightPad = leftPad;

			spareSpace = sidePanel*2+cellPad*2+sliderArea-(leftPad+rightPad+centerGap+cellPad*3);

			rightIconWidth = 160;
			buttonSize = 107;
			boardWidth = 690;
			boardHeight = 96;
			gridWidth = 490;

			// wideScreen screens, which are short for their width, get a larger 8 by 5 grid.
			if (!wideScreen) {
				gridCols = 6;
				gridRows = 4;
			}
			else {
				gridCols = 8;
				gridRows = 5;
			}
			titleXOffset = 0;

			tileWidth = 220;
			tileHeight = 81;
			labelBaseline = 31;

			headerFont = 30;
			smallTextSize = 32;
			titleTextSize = 40;
			labelSpan = 130;
			sideTextSize = 68;
			bannerTextSize = 35;

			labelHeight = 74;
			labelPad = 38;
			labelMargin = 39;
			labelPadY = labelPad;
			labelMarginY = labelMargin;
			
			boardExtent = 690;
			
			frameWidth = 720;
			sliderTrack = 300;
			tickSpacing = 44;
			boardTop2 = 120;
			halfPad = cellPad/2;
			
			borderColorIndex = 2;
			barWidth = 342;
			barHeight = 90;
			slideStep = 3;
			descY = 21;
		}
		// ===END DEVICE CLASS 2===
		// ===BEGIN DEVICE CLASS 3===
		else if (deviceClass == 3) {
			
			// Grid and sizes are chosen separately. 1080x2340 gets a 7 by 5 grid with the smaller
			// sizes, because its width is under 1400. 1440x2560 gets 7 by 5 with the larger sizes.
			if (screenHeight >= 2250) {
				gridCols = 7;
				gridRows = 5;
			}
			else {
				gridCols = 6;
				gridRows = 4;
			}

			if (screenWidth >= 1400 && screenHeight >= 2320) {
				tileWidth = 390;
				tileHeight = 151;
				labelBaseline = 57;

				headerFont = 55;
				cellPad = 28;
				headerHeight = 874;
				boardTop = 290;
				topGap = 120;
				bottomGap = 122;

				panelHeight = 178;
				footerHeight = 126;
				headerTop = boardTop;
				footerTop = footerHeight;	
								
				headerEnd = headerTop;
				
				sidePanel = 312;
				panelHeight2 = panelHeight;
				sliderArea = 446;
						
				panelBottom = panelHeight2;
				
				leftPad = 231;
				centerGap = 345;
				rightPad = leftPad;
	
				spareSpace = sidePanel*2+cellPad*2+sliderArea-(leftPad+rightPad+centerGap+cellPad*3);

				rightIconWidth = 230;
				buttonSize = 153;
				boardWidth = 1240;
				boardHeight = 150;
				
				titleXOffset = 120;
				gridWidth = 680;
				smallTextSize = 50;
				titleTextSize = 64;
				labelSpan = 230;
				sideTextSize = 101;
				bannerTextSize = 55;

				labelHeight = 120;
				labelPad = 60;
				labelMargin = 85;
				labelMarginY = labelMargin;
				labelPadY = labelPad;
				
				boardExtent = 1020;
				
				frameWidth = 1080;
				sliderTrack = 450;
				tickSpacing = 95;
				boardTop2 = 200;
				borderColorIndex = 2;
				barWidth = 490;
				barHeight = 150;
				slideStep = 5;
				descY = 29;
			}
			else {
				tileWidth = 310;
				tileHeight = 115;
				labelBaseline = 44;

				headerFont = 44;
				cellPad = 25;
				headerHeight = 730;
				boardTop = 220;
				topGap = 116;
				bottomGap = 84;

				panelHeight = 138;
				footerHeight = 110;
				headerTop = boardTop;
				footerTop = footerHeight;	
								
				headerEnd = headerTop;
				
				sidePanel = 260;
				panelHeight2 = panelHeight;
				sliderArea = 380;
						
				panelBottom = panelHeight2;
				
				leftPad = 188;
				centerGap = 298;
				rightPad = leftPad;
	
				spareSpace = sidePanel*2+cellPad*2+sliderArea-(leftPad+rightPad+centerGap+cellPad*3);

				rightIconWidth = 230;
				buttonSize = 153;
				boardWidth = 1000;
				boardHeight = 150;
				
				titleXOffset = 0;
				gridWidth = 680;
				smallTextSize = 44;
				titleTextSize = 56;
				labelSpan = 180;
				sideTextSize = 96;
				bannerTextSize = 50;

				labelHeight = 110;
				labelPad = 58;
				labelMargin = 62;
				labelMarginY = labelMargin;
				labelPadY = labelPad;
				
				boardExtent = 1020;
				
				frameWidth = 1080;
				sliderTrack = 450;
				tickSpacing = 70;
				boardTop2 = 175;
				borderColorIndex = 2;
				barWidth = 490;
				barHeight = 130;
				slideStep = 5;
				descY = 10;
			}
		}
		// ===END DEVICE CLASS 3===
		
		// ===BEGIN CALCULATED RESOURCES===
		backIcon = Images.backImage;
		nextIcon = Images.nextImage;
		menuIcon = Images.menuImage;
		playIcon = Images.playImage;
		leftIconWidth = rightIconWidth;
		
		iconHeight = buttonSize;

		sidePanelWidth = sidePanel;
		panelInset = sidePanel;
		
		sliderLength = sliderArea;
		
		// Tile x positions around centerX. Example with class 1 sizes (tileWidth 150, cellPad 10)
		// and centerX 240: slideLeftX = 240 - 75 - 150 - 5 = 10, centerLeftX = 165, slideRightX =
		// 240 + 75 + 5 = 320.
		slideLeftX = centerX - tileWidth/2 - tileWidth - cellPad/2;
		centerLeftX = centerX - tileWidth/2;
		slideRightX = centerX + tileWidth/2 + cellPad/2;
		
		// The else-if always holds when reached, so class 3 gets half its padding (28/2 = 14) and
		// every other class the full cellPad.
		if (deviceClass != 3)
			boardTopOffset = cellPad;
		else if (deviceClass == 3)
			boardTopOffset = cellPad/2;
		
		glowSpacing = cellPad/4;
		
		// The double division keeps the fraction before rounding up: tileHeight 32 gives 1, 81
		// gives 3 and 151 gives 4.
		fadeSteps = (int)Math.ceil((double)tileHeight / (double)40);
		
		// Integer arithmetic: for class 1, 100 + (50 - 5) - 10 = 135, which is then divided by
		// gridCells.
		cellSide = (labelSpan + (labelSpan/2 - cellPad/2) - cellPad) / gridCells;
		
		boardBottom = boardTop2 + cellPad;
		// ===END CALCULATED RESOURCES===
	}

	/**
	 * The layout work is all static; this constructor is reachable only from subclasses or the
	 * package.
	 */
	protected LayoutSelector() {
		super(null);
	}
}
