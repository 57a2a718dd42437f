/*
 * Turns the screen size into one of five numbered device classes, then fills the layout fields
 * inherited from BoardBase with fixed pixel sizes for that class, followed by a few values derived
 * from them. getLayout picks the class and may set largeLayout or wideScreen. applyLayoutSizes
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
	public static boolean largeLayout = false;
	static int boardBottom;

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
	public static void applyLayoutSizes() {
		// ===BEGIN DEVICE CLASS 5===
		if (deviceClass == 5) {
			cellPad = 4;
			brushButtonWidth = 174;
			buttonHeight = 32;
			labelTextSize = 20;
			labelBaseline = 11;

			toolRowHeight = 21;
			sideButtonWidth = 28;
			// Each copy must follow the assignment it reads; put earlier, it would copy a value
			// left from a previous call.
			minusHeight = buttonHeight;
			plusWidth = sideButtonWidth;

			plusHeight = minusHeight;

			toggleWidth = 70;
			clearHeight = toolRowHeight;
			sliderArea = 82;

			bottomRowHeight = clearHeight;

			clearWidth = 47;
			achievementsWidth = 70;
			saveWidth = clearWidth;

			// Example for class 5: 70*2 + 4*2 + 82 = 230, minus 47 + 47 + 70 + 4*3 = 176, gives
			// 54. Every block repeats this formula after the fields it reads.
			buttonWidth = toggleWidth*2+cellPad*2+sliderArea-(clearWidth+saveWidth+achievementsWidth+cellPad*3);

			nextIconWidth = 55;
			nextIconHeight = 37;
			titleWidth = 240;

			titleHeight = 36;
			titleOffsetX = 0;

			noSavesWidth = 240;
			achievementRows = 4;
			savesPerPage = 2;
			tileWidth = 76;
			tileHeight = 32;
			headingTextSize = 12;
			labelOffset = 12;

			smallTextSize = 12;
			titleTextSize = 16;
			rowSpacing = 42;
			sideTextSize = 22;
			bannerTextSize = 12;

			labelHeight = 30;
			toolTextSize = 14;
			toolTextOffset = 7;
			bottomTextSize = toolTextSize;
			bottomTextOffset = toolTextOffset;

			bannerWidth = 230;

			achievementsBoxWidth = 240;
			sliderTrack = 100;
			searchTextOffset = 9;
			searchBarHeight = 34;
			halfPad = cellPad;

			outlineWidth = 1;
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
			brushButtonWidth = 228;
			buttonHeight = 60;
			labelTextSize = 32;
			labelBaseline = 23;

			toolRowHeight = 38;
			sideButtonWidth = 35;	
			minusHeight = buttonHeight;
			plusWidth = sideButtonWidth;	
							
			plusHeight = minusHeight;
			
			toggleWidth = 78;
			clearHeight = toolRowHeight;
			sliderArea = 132;
																					
			
			bottomRowHeight = clearHeight;
			
			clearWidth = 60;
			achievementsWidth = 98;
			saveWidth = clearWidth;

			buttonWidth = toggleWidth*2+cellPad*2+sliderArea-(clearWidth+saveWidth+achievementsWidth+cellPad*3);

			nextIconWidth = 70;
			nextIconHeight = 47;
			titleWidth = 300;
			
			titleHeight = 48;
			titleOffsetX = 0;

			noSavesWidth = 320;
			achievementRows = 5;
			savesPerPage = 4;
			tileWidth = 94;
			tileHeight = 39;
			headingTextSize = 14;
			labelOffset = 15;

			smallTextSize = 14;
			titleTextSize = 18;
			rowSpacing = 60;
			sideTextSize = 28;
			bannerTextSize = 16;

			labelHeight = 33;
			toolTextSize = 18;
			toolTextOffset = 16;
			bottomTextOffset = toolTextOffset;
			bottomTextSize = toolTextSize;
			
			bannerWidth = 270;

			achievementsBoxWidth = 320;
			sliderTrack = 133;
			searchTextOffset = 16;
			searchBarHeight = 46;
			halfPad = cellPad;

			outlineWidth = 1;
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
				brushButtonWidth = 340;
				buttonHeight = 76;
				labelTextSize = 45;
				labelBaseline = 27;
	
				toolRowHeight = 46;
				sideButtonWidth = 55;
				minusHeight = buttonHeight;
				plusWidth = sideButtonWidth;	
								
				plusHeight = minusHeight;
				
				toggleWidth = 125;
				clearHeight = toolRowHeight;
				sliderArea = 180;
						
				bottomRowHeight = clearHeight;
				
				toolTextOffset = 19;
				toolTextSize = 24;
				clearWidth = 88;
				achievementsWidth = 144;
				saveWidth = clearWidth;
	
				buttonWidth = toggleWidth*2+cellPad*2+sliderArea-(clearWidth+saveWidth+achievementsWidth+cellPad*3);
			}
			else {
				brushButtonWidth = 340;
				buttonHeight = 102;
				labelTextSize = 52;
				labelBaseline = 39;
	
				toolRowHeight = 60;
				sideButtonWidth = 55;
				minusHeight = buttonHeight;
				plusWidth = sideButtonWidth;	
								
				plusHeight = minusHeight;
				
				toggleWidth = 125;
				clearHeight = toolRowHeight;
				sliderArea = 180;
						
				bottomRowHeight = clearHeight;
				
				toolTextOffset = 26;
				toolTextSize = 28;
				clearWidth = 88;
				achievementsWidth = 144;
				saveWidth = clearWidth;
	
				buttonWidth = toggleWidth*2+cellPad*2+sliderArea-(clearWidth+saveWidth+achievementsWidth+cellPad*3);
			}

			nextIconWidth = 100;
			nextIconHeight = 67;
			titleWidth = 460;
			titleHeight = 66;
			noSavesWidth = 300;

			// Grid size depends on height within the class: 480x854 gets 5 by 3, while 480x900
			// gets 6 by 4.
			if (screenHeight >= 880) {
				achievementRows = 6;
				savesPerPage = 4;
			}
			else {
				achievementRows = 5;
				savesPerPage = 3;
			}
			titleOffsetX = 0;

			tileWidth = 150;
			tileHeight = 60;
			labelOffset = 23;

			headingTextSize = 22;
			smallTextSize = 22;
			titleTextSize = 28;
			rowSpacing = 100;
			sideTextSize = 44;
			bannerTextSize = 25;

			labelHeight = 50;
			bottomTextSize = toolTextSize;
			bottomTextOffset = toolTextOffset;
			
			bannerWidth = 460;
			
			achievementsBoxWidth = 480;
			sliderTrack = 200;
			searchTextOffset = 35;
			searchBarHeight = 88;
			halfPad = cellPad/2;
			
			outlineWidth = 1;
			barWidth = 224;
			barHeight = 60;
			slideStep = 2;
			descY = 10;
		}
		// ===END DEVICE CLASS 1===
		// ===BEGIN DEVICE CLASS 2===
		else if (deviceClass == 2) {
			cellPad = 14;
			brushButtonWidth = 500;
			buttonHeight = 145;
			labelTextSize = 78;
			labelBaseline = 55;

			toolRowHeight = 88;
			sideButtonWidth = 70;
			minusHeight = buttonHeight;
			plusWidth = sideButtonWidth;	
							
			plusHeight = minusHeight;
			
			toggleWidth = 190;
			clearHeight = toolRowHeight;
			sliderArea = 234;
					
			bottomRowHeight = clearHeight;
			
			clearWidth = 130;
			achievementsWidth = 198;
			saveWidth = clearWidth;

			buttonWidth = toggleWidth*2+cellPad*2+sliderArea-(clearWidth+saveWidth+achievementsWidth+cellPad*3);

			nextIconWidth = 160;
			nextIconHeight = 107;
			titleWidth = 690;
			titleHeight = 96;
			noSavesWidth = 490;

			// wideScreen screens, which are short for their width, get a larger 8 by 5 grid.
			if (!wideScreen) {
				achievementRows = 6;
				savesPerPage = 4;
			}
			else {
				achievementRows = 8;
				savesPerPage = 5;
			}
			titleOffsetX = 0;

			tileWidth = 220;
			tileHeight = 81;
			labelOffset = 31;

			headingTextSize = 30;
			smallTextSize = 32;
			titleTextSize = 40;
			rowSpacing = 130;
			sideTextSize = 68;
			bannerTextSize = 35;

			labelHeight = 74;
			toolTextSize = 38;
			toolTextOffset = 39;
			bottomTextSize = toolTextSize;
			bottomTextOffset = toolTextOffset;
			
			bannerWidth = 690;
			
			achievementsBoxWidth = 720;
			sliderTrack = 300;
			searchTextOffset = 44;
			searchBarHeight = 120;
			halfPad = cellPad/2;
			
			outlineWidth = 2;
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
				achievementRows = 7;
				savesPerPage = 5;
			}
			else {
				achievementRows = 6;
				savesPerPage = 4;
			}

			if (screenWidth >= 1400 && screenHeight >= 2320) {
				tileWidth = 390;
				tileHeight = 151;
				labelOffset = 57;

				headingTextSize = 55;
				cellPad = 28;
				brushButtonWidth = 874;
				buttonHeight = 290;
				labelTextSize = 120;
				labelBaseline = 122;

				toolRowHeight = 178;
				sideButtonWidth = 126;
				minusHeight = buttonHeight;
				plusWidth = sideButtonWidth;	
								
				plusHeight = minusHeight;
				
				toggleWidth = 312;
				clearHeight = toolRowHeight;
				sliderArea = 446;
						
				bottomRowHeight = clearHeight;
				
				clearWidth = 231;
				achievementsWidth = 345;
				saveWidth = clearWidth;
	
				buttonWidth = toggleWidth*2+cellPad*2+sliderArea-(clearWidth+saveWidth+achievementsWidth+cellPad*3);

				nextIconWidth = 230;
				nextIconHeight = 153;
				titleWidth = 1240;
				titleHeight = 150;
				
				titleOffsetX = 120;
				noSavesWidth = 680;
				smallTextSize = 50;
				titleTextSize = 64;
				rowSpacing = 230;
				sideTextSize = 101;
				bannerTextSize = 55;

				labelHeight = 120;
				toolTextSize = 60;
				toolTextOffset = 85;
				bottomTextOffset = toolTextOffset;
				bottomTextSize = toolTextSize;
				
				bannerWidth = 1020;
				
				achievementsBoxWidth = 1080;
				sliderTrack = 450;
				searchTextOffset = 95;
				searchBarHeight = 200;
				outlineWidth = 2;
				barWidth = 490;
				barHeight = 150;
				slideStep = 5;
				descY = 29;
			}
			else {
				tileWidth = 310;
				tileHeight = 115;
				labelOffset = 44;

				headingTextSize = 44;
				cellPad = 25;
				brushButtonWidth = 730;
				buttonHeight = 220;
				labelTextSize = 116;
				labelBaseline = 84;

				toolRowHeight = 138;
				sideButtonWidth = 110;
				minusHeight = buttonHeight;
				plusWidth = sideButtonWidth;	
								
				plusHeight = minusHeight;
				
				toggleWidth = 260;
				clearHeight = toolRowHeight;
				sliderArea = 380;
						
				bottomRowHeight = clearHeight;
				
				clearWidth = 188;
				achievementsWidth = 298;
				saveWidth = clearWidth;
	
				buttonWidth = toggleWidth*2+cellPad*2+sliderArea-(clearWidth+saveWidth+achievementsWidth+cellPad*3);

				nextIconWidth = 230;
				nextIconHeight = 153;
				titleWidth = 1000;
				titleHeight = 150;
				
				titleOffsetX = 0;
				noSavesWidth = 680;
				smallTextSize = 44;
				titleTextSize = 56;
				rowSpacing = 180;
				sideTextSize = 96;
				bannerTextSize = 50;

				labelHeight = 110;
				toolTextSize = 58;
				toolTextOffset = 62;
				bottomTextOffset = toolTextOffset;
				bottomTextSize = toolTextSize;
				
				bannerWidth = 1020;
				
				achievementsBoxWidth = 1080;
				sliderTrack = 450;
				searchTextOffset = 70;
				searchBarHeight = 175;
				outlineWidth = 2;
				barWidth = 490;
				barHeight = 130;
				slideStep = 5;
				descY = 10;
			}
		}
		// ===END DEVICE CLASS 3===
		
		// ===BEGIN CALCULATED RESOURCES===
		prevIcon = Images.leftImage;
		nextIcon = Images.rightImage;
		achievementsTitle = Images.retitleImage;
		bannerImage = Images.tutorialImage;
		prevIconWidth = nextIconWidth;
		
		prevIconHeight = nextIconHeight;

		zoomWidth = toggleWidth;
		panelInset = toggleWidth;
		
		sliderLength = sliderArea;
		
		// Tile x positions around centerX. Example with class 1 sizes (tileWidth 150, cellPad 10)
		// and centerX 240: column1X = 240 - 75 - 150 - 5 = 10, column2X = 165, column3X =
		// 240 + 75 + 5 = 320.
		column1X = centerX - tileWidth/2 - tileWidth - cellPad/2;
		column2X = centerX - tileWidth/2;
		column3X = centerX + tileWidth/2 + cellPad/2;
		
		// The else-if always holds when reached, so class 3 gets half its padding (28/2 = 14) and
		// every other class the full cellPad.
		if (deviceClass != 3)
			boardTopOffset = cellPad;
		else if (deviceClass == 3)
			boardTopOffset = cellPad/2;
		
		glowMargin = cellPad/4;
		
		// The double division keeps the fraction before rounding up: tileHeight 32 gives 1, 81
		// gives 3 and 151 gives 4.
		fadeStep = (int)Math.ceil((double)tileHeight / (double)40);
		
		// Integer arithmetic: for class 1, 100 + (50 - 5) - 10 = 135, which is then divided by
		// gridCells.
		cellSide = (rowSpacing + (rowSpacing/2 - cellPad/2) - cellPad) / gridCells;
		
		boardBottom = searchBarHeight + cellPad;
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
