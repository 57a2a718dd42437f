/*
 * Keeps the player's progress in static arrays and fields and mirrors them to the activity's
 * private preferences, with one key per slot. save writes every value in a single commit. load
 * reads them all back, using 0 or an empty string for any key not yet stored.
 */
package velrerix.reactionlab3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import velrerix.graphics.view.BaseActivity;

/**
 * Class containing static variables for achievement and save data storage.
 */
public final class SaveData {
	public static	int[]	achievements = new int[255]; 										// Achievement data
	public static	String[] gridData = new String[100]; 										// Grid data
	public static	String[] flags = new String[100];											// Flag data
	public static	int upsToday = 0;															// Ups counted today
	public static	String lastDate = ""; 														// Last stored date
	public static	String playerId = ""; 														// The player's ID, if set
	
	// Data stores
	static SharedPreferences prefs = ((Activity)BaseActivity.appContext).getPreferences(Context.MODE_PRIVATE);	// The save data container
	
	public static void save() {
		SharedPreferences.Editor edit = prefs.edit();
		for (int i=0; i<255; i++) edit.putInt("achievement_data_"+i, achievements[i]);
		// A null slot is stored as an empty string, so load returns it as empty rather than null.
		for (int i=0; i<100; i++)
			if (gridData[i] == null) edit.putString("grid_data_"+i, "");
			else edit.putString("grid_data_"+i, gridData[i]);
		for (int i=0; i<100; i++)
			if (flags[i] == null) edit.putString("flags_"+i, "");
			else edit.putString("flags_"+i, flags[i]);
		edit.putString("last_date", lastDate);
		edit.putInt("ups_today", upsToday);
		edit.putString("ID", playerId);
		edit.commit();
	}
	
	public static void load() {
		for (int i=0; i<255; i++) achievements[i] = prefs.getInt("achievement_data_"+i, 0);
		for (int i=0; i<100; i++) gridData[i] = prefs.getString("grid_data_"+i, "");
		for (int i=0; i<100; i++) flags[i] = prefs.getString("flags_"+i, "");
		lastDate = prefs.getString("last_date", "");
		upsToday = prefs.getInt("ups_today", 0);
		playerId = prefs.getString("ID", "");
	}
}
