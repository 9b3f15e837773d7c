/*
 * Drives the stage menu, StageActivity, under Robolectric and checks what it shows and starts for
 * given saved progress. Each test seeds Setting_preference through set, opens the menu with its
 * full lifecycle, then inspects views, drawables, started intents, toasts and dialogs through
 * Robolectric shadows. Robolectric gives each test a fresh application, so preferences start from
 * the first-run defaults. Media info is registered before each test so the menu's music player can
 * be prepared without a real file.
 */
package com.lanteto.rachfa_ihtirafia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanteto.rachfa_ihtirafia.utils.DataManager;
import com.lanteto.rachfa_ihtirafia.utils.Setting_preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StageActivityTest {

	/**
	 * The address the share text and the about button are expected to carry.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=com.lanteto.rachfa_ihtirafia";
	/**
	 * Indexed from 0, so STAGES[n] is the button of stage n+1.
	 */
	private static final int[] STAGES = {R.id.btnstage1, R.id.btnstage2, R.id.btnstage3, R.id.btnstage4,
			R.id.btnstage5, R.id.btnstage6, R.id.btnstage7, R.id.btnstage8, R.id.btnstage9};
	private final Setting_preference pref = new Setting_preference(RuntimeEnvironment.getApplication());

	@Before
	public void hostMedia() {
		// Without media info for a data source, the shadow player fails when the menu prepares its
		// music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/**
	 * setup runs create, start, postCreate, resume and makes the window visible, as a real launch
	 * would.
	 */
	private static ActivityController<StageActivity> menu() {
		return Robolectric.buildActivity(StageActivity.class).setup();
	}

	private static StageActivity open() {
		return menu().get();
	}

	/**
	 * set("stage_3", 1) calls updatestage_3(1); a name with no matching updater throws
	 * NoSuchMethodException.
	 */
	private void set(String name, int value) throws Exception {
		pref.getClass().getMethod("update" + name, int.class).invoke(pref, value);
	}

	/**
	 * Rewrites stages 1 to stages, marking each passed (2) with the given rating; later stages are
	 * left as they were.
	 */
	private void pass(int stages, int rating) throws Exception {
		for (int n = 1; n <= stages; n++) {
			set("stage_" + n, 2);
			set("score_stage_" + n, rating);
		}
	}

	private static int image(View view) {
		// Reads the resource id the drawable was inflated from: the image for an ImageView, the
		// background for any other view.
		return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Intent started(Activity activity) {
		// Takes the next started intent off the queue, so consecutive calls see successive starts,
		// and returns null when nothing was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void firstRunUnlocksStageOneOnlyAndInstallsTheDatabase() throws Exception {
		StageActivity menu = open();
		assertTrue(menu.findViewById(R.id.btnstage1).hasOnClickListeners());
		// Stages 2 to 9 are locked, so their buttons carry no click listener.
		for (int n = 1; n < 9; n++) assertFalse(menu.findViewById(STAGES[n]).hasOnClickListeners());
		assertEquals(R.drawable.button_stage_1_other, image(menu.findViewById(R.id.btnstage1)));
		assertEquals("0", text(menu, R.id.tv_score));
		assertEquals(R.drawable.winners_group_1, image(menu.findViewById(R.id.iv_winners)));
		// The ad container holds exactly one child, the banner view.
		assertTrue(menu.findViewById(R.id.adView).getVisibility() == View.VISIBLE
				&& ((ViewGroup) menu.findViewById(R.id.adView)).getChildCount() == 1);

		File db = menu.getDatabasePath("quiz.db");
		assertTrue(db.length() > 0);
		// A one-byte marker: if the menu copied the asset again, the length would go back to the
		// asset's size instead of staying 1.
		Files.write(db.toPath(), new byte[] {7});
		open();
		assertEquals(1, db.length());
	}

	@Test
	public void savedProgressShowsScoreRatingsArtAndBand() throws Exception {
		set("stage_1", 2);
		set("score_stage_1", 3);
		set("stage_2", 2);
		set("score_stage_2", 1);
		set("stage_3", 1);
		StageActivity menu = open();
		// The expected points fit 10 per passed stage plus its rating: 13 + 11 = 24 here, and 9 ×
		// 13 = 117 below.
		assertEquals("24", text(menu, R.id.tv_score));
		assertEquals(R.drawable.button_stage_1, image(menu.findViewById(R.id.btnstage1)));
		// Stage 3 holds 1, meaning open but not passed, which the menu draws with the _other art.
		assertEquals(R.drawable.button_stage_2_pass, image(menu.findViewById(R.id.btnstage2)));
		assertEquals(R.drawable.button_stage_3_other, image(menu.findViewById(R.id.btnstage3)));
		assertEquals(1f, ((RatingBar) menu.findViewById(R.id.rb_test2)).getRating(), 0f);
		// The end-of-game banner stays hidden until all nine stages are passed.
		assertEquals(View.GONE, menu.findViewById(R.id.fingame).getVisibility());

		// stages passed, their rating, the band: 39 and 40 points straddle groups 2 and 3
		int[][] bands = {{3, 3, R.drawable.winners_group_2}, {4, 0, R.drawable.winners_group_3},
				{6, 3, R.drawable.winners_group_3}, {8, 3, R.drawable.winners_group_4}, {9, 3, R.drawable.winners_group_5}};
		// Each pass starts again from stage 1, so {4, 0} overwrites the three rating-3 stages and
		// gives 4 × 10 = 40, not 43; {3, 3} gives 3 × 13 = 39.
		for (int[] band : bands) {
			pass(band[0], band[1]);
			assertEquals(band[2], image(open().findViewById(R.id.iv_winners)));
		}
		// After the loop all nine stages are passed with rating 3.
		menu = open();
		assertEquals("117", text(menu, R.id.tv_score));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.fingame).getVisibility());
		assertEquals(menu.getString(R.string.fingame), text(menu, R.id.fingame));
	}

	@Test
	public void winnersImageSwapsTheGridForTheStats() throws Exception {
		set("total_true", 7);
		set("total_help", 4);
		StageActivity menu = open();
		View winners = menu.findViewById(R.id.iv_winners);
		// The winners image toggles between the stage grid and the stats text; a second click
		// restores the grid.
		winners.performClick();
		assertEquals(View.GONE, menu.findViewById(R.id.ll_stage).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_stats).getVisibility());
		String stats = text(menu, R.id.tv_stats);
		assertTrue(stats.contains(menu.getString(R.string.stats_total_true) + " : 7"));
		assertTrue(stats.contains(menu.getString(R.string.stats_total_help) + " : 4"));
		winners.performClick();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_stage).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.tv_stats).getVisibility());
	}

	@Test
	public void soundButtonStoresTheSettingAndStopsTheMusic() throws Exception {
		set("sound", 1);
		ActivityController<StageActivity> controller = menu();
		StageActivity menu = controller.get();
		// Reads the private mediaPlayer field by reflection, so renaming that field breaks this
		// test.
		MediaPlayer music = ReflectionHelpers.getField(menu, "mediaPlayer");
		assertTrue(music.isPlaying() && music.isLooping());
		assertEquals(R.drawable.btn_sound_on, image(menu.findViewById(R.id.btnsound)));

		// With sound stored as 1, a click stores 0 and stops the music, and a second click stores
		// 1 again.
		menu.findViewById(R.id.btnsound).performClick();
		assertEquals(0, new Setting_preference(menu).getsound());
		assertFalse(music.isPlaying());
		menu.findViewById(R.id.btnsound).performClick();
		assertEquals(1, new Setting_preference(menu).getsound());
		assertEquals(R.drawable.btn_sound_on, image(menu.findViewById(R.id.btnsound)));

		// A second menu checks that the music follows the lifecycle: stopped on pause and stop,
		// playing again on restart and resume.
		controller = menu();
		music = ReflectionHelpers.getField(controller.get(), "mediaPlayer");
		controller.pause().stop();
		assertFalse(music.isPlaying());
		controller.restart().resume();
		assertTrue(music.isPlaying());
		controller.pause().stop().destroy();
		// END is the shadow's state after release(), so destroying the menu releases the player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	@Test
	public void shareSendsTheStoreAddressThroughAChooser() {
		StageActivity menu = open();
		menu.findViewById(R.id.btnshareapp).performClick();
		Intent chooser = started(menu);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(menu.getString(R.string.messages_to_share) + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutAndOtherAppsOpenTheirAddressOnlyWhenSomethingResolvesIt() {
		StageActivity menu = open();
		menu.findViewById(R.id.btnabout).performClick();
		menu.findViewById(R.id.btnapps).performClick();
		assertNull(started(menu));
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(menu.getString(R.string.error), ShadowToast.getTextOfLatestToast());

		// The component name is arbitrary; registering it with an https view filter is what lets
		// both links resolve.
		ComponentName browser = new ComponentName("browser", "browser.Main");
		ShadowPackageManager packages = shadowOf(menu.getPackageManager());
		packages.addActivityIfNotPresent(browser);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("https");
		packages.addIntentFilterForActivity(browser, filter);
		menu.findViewById(R.id.btnabout).performClick();
		assertEquals(STORE, started(menu).getDataString());
		menu.findViewById(R.id.btnapps).performClick();
		assertEquals(menu.getString(R.string.other_app), started(menu).getDataString());
	}

	@Test
	public void resetAsksFirstAndOkRestoresTheFirstRun() throws Exception {
		// Progress, counters, last stage and sound are all non-default before the reset, so every
		// restored value is observable.
		pass(3, 2);
		set("last_stage", 4);
		set("total_true", 9);
		set("sound", 1);
		StageActivity menu = open();
		menu.findViewById(R.id.btnzero).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(menu.getString(R.string.dialog_zero), ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
		// Cancel only dismisses the dialog; stage 3 keeps its passed value 2.
		dialog.findViewById(R.id.btncancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(2, pref.getstage_3());

		menu.findViewById(R.id.btnzero).performClick();
		// OK restores first-run values, with stage_1 and last_stage at 1 and the rest at 0, but
		// sound keeps its 1; the menu then finishes and starts itself again.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		Setting_preference saved = new Setting_preference(menu);
		assertEquals(1, saved.getstage_1());
		assertEquals(0, saved.getstage_3());
		assertEquals(0, saved.getscore_stage_2());
		assertEquals(0, saved.gettotal_true());
		assertEquals(1, saved.getlast_stage());
		assertEquals(1, saved.getsound());
		assertTrue(menu.isFinishing());
		assertEquals(StageActivity.class.getName(), started(menu).getComponent().getClassName());
	}

	@Test
	public void anOpenStageStartsTheQuizWithItsNumberAndALockedOneDoesNothing() {
		StageActivity menu = open();
		// Stage 2 is locked on a first run, so the click starts nothing and the menu stays open.
		menu.findViewById(R.id.btnstage2).performClick();
		assertNull(started(menu));
		assertFalse(menu.isFinishing());

		menu.findViewById(R.id.btnstage1).performClick();
		assertEquals("1", DataManager.currentStage);
		assertTrue(menu.isFinishing());
		Intent quiz = started(menu);
		assertEquals(Q4QActivity.class.getName(), quiz.getComponent().getClassName());
		Activity stage = Robolectric.buildActivity(Q4QActivity.class, quiz).setup().get();
		// Q4QActivity sets a bare TextView as its content view, so it is the first child of the
		// content frame.
		assertEquals("1", ((TextView) ((ViewGroup) stage.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
	}

	@Test
	public void cryptIsHiddenUnlessTestCryptAndItsClickOpensCrypt() {
		StageActivity menu = open();
		View crypt = menu.findViewById(R.id.btncrypt);
		assertEquals(View.GONE, crypt.getVisibility());
		// onClick is called directly because the button is gone; it still routes to the crypt
		// screen.
		menu.onClick(crypt);
		assertEquals(CryptActivity.class.getName(), started(menu).getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void exitClosesTheMenu() {
		StageActivity menu = open();
		menu.findViewById(R.id.btnexit).performClick();
		assertTrue(menu.isFinishing());
	}
}
