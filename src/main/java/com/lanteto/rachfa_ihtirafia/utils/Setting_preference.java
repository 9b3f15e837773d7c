/*
 * Wraps one private SharedPreferences file, "setting_preference", as a set of integer keys, each
 * reached through its own get and update method over two private helpers. Reads go through get,
 * which supplies the default when a key was never written. Writes go through update, which saves
 * with apply. StageActivityTest calls these update methods by reflection, building the name from
 * "update" plus the key, so renaming one breaks those tests.
 */
package com.lanteto.rachfa_ihtirafia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Progress and settings, kept in SharedPreferences. Fresh values are 0, except stage_1, which is
 * 1: a first run has stage 1 unlocked.
 */
public class Setting_preference {

	private final SharedPreferences prefs;

	public Setting_preference(Context context) {
		// The file is opened by name in private mode, so every instance in the process sees the
		// same values; the tests' own instance and the menu's read each other's writes.
		prefs = context.getSharedPreferences("setting_preference", Context.MODE_PRIVATE);
	}

	/**
	 * Only stage_1 defaults to 1; every other key, including any misspelled one, defaults to 0. On
	 * a fresh install getstage_1 returns 1 and getstage_2 returns 0. A key stored earlier with a
	 * non-int type would make getInt throw ClassCastException.
	 */
	private int get(String key) { return prefs.getInt(key, key.equals("stage_1") ? 1 : 0); }
	/**
	 * apply updates the in-memory map at once and writes to disk in the background, so a get right
	 * after an update already returns the new value; no range is checked, so any int is stored.
	 */
	private void update(String key, int value) { prefs.edit().putInt(key, value).apply(); }

	public int getsound() { return get("sound"); }
	public int getlast_stage() { return get("last_stage"); }
	public int getstage_1() { return get("stage_1"); }
	public int getstage_2() { return get("stage_2"); }
	public int getstage_3() { return get("stage_3"); }
	public int getstage_4() { return get("stage_4"); }
	public int getstage_5() { return get("stage_5"); }
	public int getstage_6() { return get("stage_6"); }
	public int getstage_7() { return get("stage_7"); }
	public int getstage_8() { return get("stage_8"); }
	public int getstage_9() { return get("stage_9"); }
	/**
	 * In the menu tests the score of a passed stage is its star rating, 0 to 3, shown on that
	 * stage's rating bar.
	 */
	public int getscore_stage_1() { return get("score_stage_1"); }
	public int getscore_stage_2() { return get("score_stage_2"); }
	public int getscore_stage_3() { return get("score_stage_3"); }
	public int getscore_stage_4() { return get("score_stage_4"); }
	public int getscore_stage_5() { return get("score_stage_5"); }
	public int getscore_stage_6() { return get("score_stage_6"); }
	public int getscore_stage_7() { return get("score_stage_7"); }
	public int getscore_stage_8() { return get("score_stage_8"); }
	public int getscore_stage_9() { return get("score_stage_9"); }
	public int gettotal_stage() { return get("total_stage"); }
	public int gettotal_lose() { return get("total_lose"); }
	public int gettotal_true() { return get("total_true"); }
	public int gettotal_false() { return get("total_false"); }
	public int gettotal_help() { return get("total_help"); }

	/**
	 * Each updater overwrites one key; nothing here keeps stage and score keys consistent with
	 * each other, which is left to the callers.
	 */
	public void updatesound(int value) { update("sound", value); }
	public void updatelast_stage(int value) { update("last_stage", value); }
	public void updatestage_1(int value) { update("stage_1", value); }
	public void updatestage_2(int value) { update("stage_2", value); }
	public void updatestage_3(int value) { update("stage_3", value); }
	public void updatestage_4(int value) { update("stage_4", value); }
	public void updatestage_5(int value) { update("stage_5", value); }
	public void updatestage_6(int value) { update("stage_6", value); }
	public void updatestage_7(int value) { update("stage_7", value); }
	public void updatestage_8(int value) { update("stage_8", value); }
	public void updatestage_9(int value) { update("stage_9", value); }
	public void updatescore_stage_1(int value) { update("score_stage_1", value); }
	public void updatescore_stage_2(int value) { update("score_stage_2", value); }
	public void updatescore_stage_3(int value) { update("score_stage_3", value); }
	public void updatescore_stage_4(int value) { update("score_stage_4", value); }
	public void updatescore_stage_5(int value) { update("score_stage_5", value); }
	public void updatescore_stage_6(int value) { update("score_stage_6", value); }
	public void updatescore_stage_7(int value) { update("score_stage_7", value); }
	public void updatescore_stage_8(int value) { update("score_stage_8", value); }
	public void updatescore_stage_9(int value) { update("score_stage_9", value); }
	public void updatetotal_stage(int value) { update("total_stage", value); }
	public void updatetotal_lose(int value) { update("total_lose", value); }
	public void updatetotal_true(int value) { update("total_true", value); }
	public void updatetotal_false(int value) { update("total_false", value); }
	public void updatetotal_help(int value) { update("total_help", value); }
	public void updatetotal_time(int value) { update("total_time", value); }
}
