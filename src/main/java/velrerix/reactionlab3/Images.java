/*
 * Holds every flag and interface image in public static fields, so any class can read them without
 * passing references around. Nothing here assigns them, so each stays null until set.
 * TextUtils.flagForCountry and LayoutSelector.applyLayoutSizes read whatever they hold at call
 * time.
 */
package velrerix.reactionlab3;

import velrerix.graphics.Image;

public final class Images {
	// Country flags
	public static	Image cubaFlag, czechFlag, finlandFlag, franceFlag, germanyFlag, greeceFlag, indiaFlag, indonesiaFlag;
	public static	Image israelFlag, italyFlag, jamaicaFlag, japanFlag, mexicoFlag, netherlandsFlag, norwayFlag;
	public static	Image russiaFlag, koreaFlag, spainFlag, swedenFlag, switzerlandFlag, turkeyFlag, ukFlag, usaFlag, vaticanFlag;

	// Interface images
	public static	Image boltImage, splashMaskImage, retitleImage, leftImage, rightImage, tutorialImage, pauseImage, rewindImage, saveTitleImage, deleteImage;
	public static	Image noSaveImage, webImage, webPressedImage, emptyImage, searchImage, searchPressedImage, backspaceImage, backspacePressedImage, flagImage, shareTitleImage;
	public static	Image defaultFlag, australiaFlag, belgiumFlag, brazilFlag, canadaFlag, chinaFlag;
}
