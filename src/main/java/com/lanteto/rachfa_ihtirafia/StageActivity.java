/*
 * Shows the stage-selection screen of a nine-stage quiz game. onCreate reads each stage's unlock
 * state and star rating from Setting_preference, then enables and styles the matching buttons. It
 * adds up a total score that picks one of five winners images, and it shakes the button of the
 * last stage played. A shared MediaPlayer plays looping background music when sound is on; onStop
 * pauses it, onStart resumes it and onDestroy releases it. Clicks open a stage in Q4QActivity,
 * share the app, open store pages, toggle sound, toggle a statistics panel, or open a dialog that
 * wipes all stored progress and restarts this screen.
 */
package com.lanteto.rachfa_ihtirafia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanteto.rachfa_ihtirafia.utils.DataBaseHelper;
import com.lanteto.rachfa_ihtirafia.utils.DataManager;
import com.lanteto.rachfa_ihtirafia.utils.Setting_preference;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class StageActivity extends Activity implements OnClickListener {

	private LinearLayout ll_stage;
	private ImageView iv_winners;
	private TextView tv_stats,tvFinGame, tv_score;
	private Button btnstage1, btnstage2, btnstage3, btnstage4, btnstage5, btnstage6,
			btnstage7, btnstage8, btnstage9;
	private RatingBar rb_test1, rb_test2, rb_test3, rb_test4, rb_test5,
			rb_test6, rb_test7, rb_test8, rb_test9;
	private ImageButton btnexit, btnshareapp, btnabout, btnzero,
			btnapps, btnsound,btncrypt;
	/**
	 * Sound setting read from preferences: 0 means off and 1 means on; the toggle in onClick only
	 * ever writes these two values.
	 */
	private int prefSound;
	private Setting_preference pref;
	/**
	 * Per-stage state: 1 means unlocked but not passed and 2 means passed. Any other value, such
	 * as 0 after a reset, leaves the stage without a click listener.
	 */
	private int lastStage,stage_1,stage_2,stage_3,stage_4,stage_5,stage_6,stage_7,stage_8,stage_9;
	/**
	 * Star rating earned in each stage, shown on the matching RatingBar; 3 counts as a full rating
	 * when the button background is chosen.
	 */
	private int score_stage_1,score_stage_2,score_stage_3,score_stage_4,score_stage_5,score_stage_6,score_stage_7,score_stage_8,score_stage_9;
	private MediaPlayer mediaPlayer;
	/**
	 * Store page prefix; onCreate appends the package name once, and both the about button and
	 * shareapp use the finished link.
	 */
	private String url="https://play.google.com/store/apps/details?id=";
	/**
	 * Total score summed in onCreate from the passed stages only, then shown, used to pick the
	 * winners image and reported in the statistics text.
	 */
	private int score=0;
	/**
	 * Tracks whether the statistics panel is showing, so each tap on the winners image flips
	 * between the panel and the stage grid.
	 */
	private boolean clickWinners = false;
	/**
	 * Set in onStop only if music was playing, so onStart restarts only playback it paused itself
	 * and leaves music alone when sound is off.
	 */
	private boolean pausedInStop = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The player is created before anything else, even when sound is off, so onStop, onDestroy
		// and the sound toggle never see a null player.
		mediaPlayer = new MediaPlayer();
		setContentView(R.layout.activity_stage);
		DataBaseHelper dbHelper = new DataBaseHelper(this) ;
		// A failed database setup is only printed, and the screen still loads.
		try {
			dbHelper.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		pref = new Setting_preference(this);
		prefSound= pref.getsound();

		lastStage=pref.getlast_stage();

		stage_1=pref.getstage_1();
		stage_2=pref.getstage_2();
		stage_3=pref.getstage_3();
		stage_4=pref.getstage_4();
		stage_5=pref.getstage_5();
		stage_6=pref.getstage_6();
		stage_7=pref.getstage_7();
		stage_8=pref.getstage_8();
		stage_9=pref.getstage_9();

		score_stage_1=pref.getscore_stage_1();
		score_stage_2=pref.getscore_stage_2();
		score_stage_3=pref.getscore_stage_3();
		score_stage_4=pref.getscore_stage_4();
		score_stage_5=pref.getscore_stage_5();
		score_stage_6=pref.getscore_stage_6();
		score_stage_7=pref.getscore_stage_7();
		score_stage_8=pref.getscore_stage_8();
		score_stage_9=pref.getscore_stage_9();

		// A stored last stage of 0 is treated as stage 1, so the shake animation below still has a
		// target on a fresh start.
		if (lastStage==0) lastStage=1;

		ll_stage = (LinearLayout)findViewById(R.id.ll_stage);
		tv_stats = (TextView)findViewById(R.id.tv_stats);
		tvFinGame = (TextView)findViewById(R.id.fingame);
		iv_winners = (ImageView)findViewById(R.id.iv_winners);

		tv_score = (TextView)findViewById(R.id.tv_score);

		btnstage1=(Button) findViewById(R.id.btnstage1);
		btnstage2=(Button) findViewById(R.id.btnstage2);
		btnstage3=(Button) findViewById(R.id.btnstage3);
		btnstage4=(Button) findViewById(R.id.btnstage4);
		btnstage5=(Button) findViewById(R.id.btnstage5);
		btnstage6=(Button) findViewById(R.id.btnstage6);
		btnstage7=(Button) findViewById(R.id.btnstage7);
		btnstage8=(Button) findViewById(R.id.btnstage8);
		btnstage9=(Button) findViewById(R.id.btnstage9);

		rb_test1=(RatingBar) findViewById(R.id.rb_test1);
		rb_test2=(RatingBar) findViewById(R.id.rb_test2);
		rb_test3=(RatingBar) findViewById(R.id.rb_test3);
		rb_test4=(RatingBar) findViewById(R.id.rb_test4);
		rb_test5=(RatingBar) findViewById(R.id.rb_test5);
		rb_test6=(RatingBar) findViewById(R.id.rb_test6);
		rb_test7=(RatingBar) findViewById(R.id.rb_test7);
		rb_test8=(RatingBar) findViewById(R.id.rb_test8);
		rb_test9=(RatingBar) findViewById(R.id.rb_test9);

		btnexit=(ImageButton) findViewById(R.id.btnexit);
		btnshareapp=(ImageButton) findViewById(R.id.btnshareapp);
		btnabout=(ImageButton) findViewById(R.id.btnabout);
		btnapps=(ImageButton) findViewById(R.id.btnapps);
		btnsound=(ImageButton) findViewById(R.id.btnsound);
		btnzero=(ImageButton) findViewById(R.id.btnzero);
		btncrypt=(ImageButton) findViewById(R.id.btncrypt);

		// Every stage starts with no listener; the blocks below attach one only to stages in state
		// 1 or 2, so locked stages can't be tapped.
		btnstage1.setOnClickListener(null);
		btnstage2.setOnClickListener(null);
		btnstage3.setOnClickListener(null);
		btnstage4.setOnClickListener(null);
		btnstage5.setOnClickListener(null);
		btnstage6.setOnClickListener(null);
		btnstage7.setOnClickListener(null);
		btnstage8.setOnClickListener(null);
		btnstage9.setOnClickListener(null);

		// The same pattern repeats for all nine stages. Unlocked stages show their rating; passed
		// ones add rating plus 10 to the score and get a full or pass background; unlocked but
		// unpassed ones get the other background.
		if (stage_1==1 || stage_1==2){
			btnstage1.setOnClickListener(this);
			rb_test1.setRating(score_stage_1);
			if (stage_1==2){
				// Example: stage 1 passed with 2 stars adds 2 + 10 = 12 to the score.
				score+=(score_stage_1+10);
				if (score_stage_1==3) btnstage1.setBackgroundResource(R.drawable.button_stage_1);
				else btnstage1.setBackgroundResource(R.drawable.button_stage_1_pass);
			}else{
				btnstage1.setBackgroundResource(R.drawable.button_stage_1_other);
			}
		}
		if (stage_2==1 || stage_2==2){
			btnstage2.setOnClickListener(this);
			rb_test2.setRating(score_stage_2);
			if (stage_2==2){
				score+=(score_stage_2+10);	
				if (score_stage_2==3) btnstage2.setBackgroundResource(R.drawable.button_stage_2);
				else btnstage2.setBackgroundResource(R.drawable.button_stage_2_pass);
			}else{
				btnstage2.setBackgroundResource(R.drawable.button_stage_2_other);
			}
		}
		if (stage_3==1 || stage_3==2){
			btnstage3.setOnClickListener(this);
			rb_test3.setRating(score_stage_3);
			if (stage_3==2){
				score+=(score_stage_3+10);		
				if (score_stage_3==3) btnstage3.setBackgroundResource(R.drawable.button_stage_3);
				else btnstage3.setBackgroundResource(R.drawable.button_stage_3_pass);
			}else{
				btnstage3.setBackgroundResource(R.drawable.button_stage_3_other);
			}
		}
		if (stage_4==1 || stage_4==2){
			btnstage4.setOnClickListener(this);
			rb_test4.setRating(score_stage_4);
			if (stage_4==2){
				score+=(score_stage_4+10);
				if (score_stage_4==3) btnstage4.setBackgroundResource(R.drawable.button_stage_4);
				else btnstage4.setBackgroundResource(R.drawable.button_stage_4_pass);
			}else{
				btnstage4.setBackgroundResource(R.drawable.button_stage_4_other);
			}
		}
		if (stage_5==1 || stage_5==2){
			btnstage5.setOnClickListener(this);
			rb_test5.setRating(score_stage_5);
			if (stage_5==2){
				score+=(score_stage_5+10);
				if (score_stage_5==3) btnstage5.setBackgroundResource(R.drawable.button_stage_5);
				else btnstage5.setBackgroundResource(R.drawable.button_stage_5_pass);
			}else{
				btnstage5.setBackgroundResource(R.drawable.button_stage_5_other);			
			}
		}
		if (stage_6==1 || stage_6==2){
			btnstage6.setOnClickListener(this);
			rb_test6.setRating(score_stage_6);
			if (stage_6==2){
				score+=(score_stage_6+10);
				if (score_stage_6==3) btnstage6.setBackgroundResource(R.drawable.button_stage_6);
				else btnstage6.setBackgroundResource(R.drawable.button_stage_6_pass);
			}else{
				btnstage6.setBackgroundResource(R.drawable.button_stage_6_other);
			}
		}
		if (stage_7==1 || stage_7==2){
			btnstage7.setOnClickListener(this);
			rb_test7.setRating(score_stage_7);
			if (stage_7==2){
				score+=(score_stage_7+10);
				if (score_stage_7==3) btnstage7.setBackgroundResource(R.drawable.button_stage_7);
				else btnstage7.setBackgroundResource(R.drawable.button_stage_7_pass);
			}else{
				btnstage7.setBackgroundResource(R.drawable.button_stage_7_other);
			}
		}
		if (stage_8==1 || stage_8==2){
			btnstage8.setOnClickListener(this);
			rb_test8.setRating(score_stage_8);
			if (stage_8==2){
				score+=(score_stage_8+10);
				if (score_stage_8==3) btnstage8.setBackgroundResource(R.drawable.button_stage_8);
				else btnstage8.setBackgroundResource(R.drawable.button_stage_8_pass);
			}else{
				btnstage8.setBackgroundResource(R.drawable.button_stage_8_other);
			}
		}
		if (stage_9==1 || stage_9==2){
			btnstage9.setOnClickListener(this);
			rb_test9.setRating(score_stage_9);
			if (stage_9==2){
				score+=(score_stage_9+10);
				if (score_stage_9==3) btnstage9.setBackgroundResource(R.drawable.button_stage_9);
				else btnstage9.setBackgroundResource(R.drawable.button_stage_9_pass);
			}else{
				btnstage9.setBackgroundResource(R.drawable.button_stage_9_other);
			}
		}

		tv_score.setText(score+"");
		// 117 = 9 stages passed with full rating (3 + 10 each)
		if (score==117){
			tvFinGame.setText(getString(R.string.fingame));
			tvFinGame.setVisibility(View.VISIBLE);
		}
		// Bands by score: below 10 means no stage was passed; 39 equals three stages with 3 stars
		// (3 × 13), and 78 equals six. Mixed ratings fall wherever their sum lands, so four stages
		// at 0 stars (40) reach the third image.
		if (score<10)
			iv_winners.setImageResource(R.drawable.winners_group_1);
		else if (score<=39)
			iv_winners.setImageResource(R.drawable.winners_group_2);
		else if (score<=78)
			iv_winners.setImageResource(R.drawable.winners_group_3);
		else if (score<117)
			iv_winners.setImageResource(R.drawable.winners_group_4);
		else 
			iv_winners.setImageResource(R.drawable.winners_group_5);

		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		// Only values 1 to 9 shake a button; any other stored last stage leaves all buttons still.
		switch (lastStage) {
		case 1:
			btnstage1.startAnimation(shake);
			break;
		case 2:
			btnstage2.startAnimation(shake);
			break;
		case 3:
			btnstage3.startAnimation(shake);
			break;
		case 4:
			btnstage4.startAnimation(shake);
			break;
		case 5:
			btnstage5.startAnimation(shake);
			break;
		case 6:
			btnstage6.startAnimation(shake);
			break;
		case 7:
			btnstage7.startAnimation(shake);
			break;
		case 8:
			btnstage8.startAnimation(shake);
			break;
		case 9:
			btnstage9.startAnimation(shake);
			break;
		}

		// The crypt button is shown and made clickable only when the test_crypt resource flag is
		// true; otherwise it stays as the layout defines it, with no listener.
		if(getResources().getBoolean(R.bool.test_crypt)){
			btncrypt.setVisibility(View.VISIBLE);
			btncrypt.setOnClickListener(this);
		}

		btnexit.setOnClickListener(this);
		btnabout.setOnClickListener(this);
		btnshareapp.setOnClickListener(this);
		btnapps.setOnClickListener(this);
		btnsound.setOnClickListener(this);
		btnzero.setOnClickListener(this);

		// The same rotate animation object is shared by all six control buttons, so they spin
		// together.
		if(getResources().getBoolean(R.bool.use_animation_in_stage_activity)){
			Animation rotate=AnimationUtils.loadAnimation(this,R.anim.rotate);
			btnexit.startAnimation(rotate);
			btnabout.startAnimation(rotate);
			btnshareapp.startAnimation(rotate);
			btnapps.startAnimation(rotate);	
			btnsound.startAnimation(rotate);
			btnzero.startAnimation(rotate);
		}

		// The icon mirrors the stored setting; any value other than 0 shows the "on" icon.
		if (prefSound==0)
			btnsound.setImageResource(R.drawable.btn_sound_off);
		else btnsound.setImageResource(R.drawable.btn_sound_on);
		url+=getApplicationContext().getPackageName();

		// The banner is built in code and added to the layout's adView container only when the
		// show_ads flag is set.
		if(getResources().getBoolean(R.bool.show_ads)){
			AdView adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adView.setAdSize(AdSize.SMART_BANNER);
			LinearLayout layout = (LinearLayout) findViewById(R.id.adView);
			layout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		// The statistics text is rebuilt on each opening tap, so the stored totals come from
		// preferences at that moment. Score and last stage are the values computed when onCreate
		// ran.
		iv_winners.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!clickWinners){
					clickWinners=true;
					tv_stats.setVisibility(View.VISIBLE);
					ll_stage.setVisibility(View.GONE);
					tv_stats.setText(getString(R.string.stats)+"\n\n"+
							getString(R.string.stats_total_score)+" : "+score+"\n"+
							getString(R.string.stats_total_laststage)+" : "+lastStage+"\n"+
							getString(R.string.stats_total_stage)+" : "+pref.gettotal_stage()+"\n"+
							getString(R.string.stats_total_lose)+" : "+pref.gettotal_lose()+"\n"+
							getString(R.string.stats_total_true)+" : "+pref.gettotal_true()+"\n"+
							getString(R.string.stats_total_false)+" : "+pref.gettotal_false()+"\n"+
							getString(R.string.stats_total_help)+" : "+pref.gettotal_help()+"\n"
							);
				}else{
					clickWinners=false;
					tv_stats.setVisibility(View.GONE);
					ll_stage.setVisibility(View.VISIBLE);
				}
			}
		});
		// Music is set up only if sound was on when the screen was created: the asset is loaded,
		// prepared, set to low volume and looped. Any load error is swallowed, and the start calls
		// still run.
		if (prefSound==1){
			try {
				AssetFileDescriptor assetFileDescriptor = getApplicationContext().getAssets().openFd("back.mp3");
				mediaPlayer.setDataSource(assetFileDescriptor .getFileDescriptor(), 
						assetFileDescriptor .getStartOffset(), assetFileDescriptor .getLength());
				assetFileDescriptor .close();

				mediaPlayer.prepare();
			}catch(Exception e){}	
			mediaPlayer.setVolume(0.05f, 0.05f);
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		}

	}

	/**
	 * Playback pauses whenever the activity is no longer visible, and onStart resumes it.
	 */
	@Override
	public void onStop()   
	{
		super.onStop();
		// Recording the state before pausing lets onStart tell a pause made here apart from music
		// that was never started or was stopped.
		pausedInStop = mediaPlayer.isPlaying();
		if (pausedInStop)
			mediaPlayer.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing in onDestroy frees the player whether the screen closes via exit, back, stage
		// launch or the reset restart.
		mediaPlayer.release();
	}

	/**
	 * Views are matched by identity against the fields, so each branch handles exactly one button,
	 * or the group of nine stage buttons.
	 */
	@Override
	public void onClick(View v) {
		if (v==btnshareapp){
			shareapp();
		}else if (v==btncrypt){
			Intent intent=new Intent(StageActivity.this,CryptActivity.class);
			finish();
			startActivity(intent);	
		}else if (v==btnexit){
			finish();
		}else if (v==btnsound){
			// Turning sound on only saves the setting and swaps the icon; turning it off also
			// stops any playing music. New playback starts only when onCreate runs again with
			// sound on.
			if (prefSound==0){
				prefSound=1;
				pref.updatesound(1);
				btnsound.setImageResource(R.drawable.btn_sound_on);
			}
			else {
				prefSound=0;
				pref.updatesound(0);
				btnsound.setImageResource(R.drawable.btn_sound_off);
				if (mediaPlayer.isPlaying()){
					mediaPlayer.stop();
				}
			}

		}else if (v==btnabout){
			Intent intentabout= new Intent( Intent.ACTION_VIEW );
			intentabout.setData(Uri.parse(url));
			// The intent is launched only if some activity can handle it, which avoids an
			// ActivityNotFoundException when no browser or store app exists; otherwise an error
			// toast is shown.
			if (getPackageManager().queryIntentActivities(intentabout, 0).size() > 0){
				startActivity(intentabout );
			}else{
				Toast.makeText(this,getResources().getString(R.string.error),Toast.LENGTH_LONG).show();
			}

		}else if (v==btnapps){
			Intent intentapps= new Intent( Intent.ACTION_VIEW );
			intentapps.setData(Uri.parse(getString(R.string.other_app)));
			if (getPackageManager().queryIntentActivities(intentapps, 0).size() > 0){
				startActivity(intentapps);
			}else{
				Toast.makeText(this,getResources().getString(R.string.error),Toast.LENGTH_LONG).show();
			}
		}else if (v==btnstage1 || v==btnstage2 || v==btnstage3 || v==btnstage7 
				|| v==btnstage8 || v==btnstage9 || v==btnstage4 || v==btnstage5  ||   
				v==btnstage6){
			// The chosen stage is passed to Q4QActivity through the static
			// DataManager.currentStage, taken from the button's tag. A stage button without a tag
			// in the layout would throw a NullPointerException here.
			DataManager.currentStage=v.getTag().toString();
			Intent intent=new Intent(StageActivity.this,Q4QActivity.class);
			// This screen is finished before the quiz starts, so back from the quiz won't return
			// here unless that activity reopens it.
			finish();
			startActivity(intent);	
			// Passing 0 for both animations shows the quiz screen with no transition.
			overridePendingTransition(0,0);


		}else if (v==btnzero){
			// Id 2 is the only id onCreateDialog and onPrepareDialog handle; any other id would
			// produce a null dialog.
			showDialog(2);
		}
	}

	/**
	 * Sends the share message followed by the store link as plain text through a chooser; url must
	 * already carry the package name, which onCreate appends.
	 */
	public void shareapp(){
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.messages_to_share) + url);
		startActivity(Intent.createChooser(sharingIntent, "شارك"));
	}

	/**
	 * Music keeps playing while the screen is only partly covered, for example by the reset dialog
	 * or share chooser, because pausing happens in onStop.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume(){  
		super.onResume();
	}

	/**
	 * On the first start after onCreate pausedInStop is still false, so music started in onCreate
	 * is not started twice.
	 */
	@Override
	public void onStart() 
	{  
		super.onStart();
		if (pausedInStop)
			mediaPlayer.start();
	}



	/**
	 * Called once per dialog id by the managed dialog API; it only inflates the custom layout, and
	 * onPrepareDialog fills in the title and buttons before each showing.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog myDialog = null;

		switch (id) {
		case 2:
			final View myView2 = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
			AlertDialog.Builder myDialogBuilder2 = new AlertDialog.Builder(this);
			myDialogBuilder2.setView(myView2);
			myDialog = myDialogBuilder2.create();
			break;
		}
		return myDialog;
	}



	@Override
	protected void onPrepareDialog(int id, final Dialog dialog) {
		switch (id) {

		case 2:
			final AlertDialog myDialog2 = (AlertDialog) dialog;
			// create() makes the dialog install its content view now, so the findViewById calls
			// below find the inflated buttons and title before the dialog is shown.
			myDialog2.create();
			myDialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			Button btnok=(Button)myDialog2.findViewById(R.id.btnOk);
			Button btncancel=(Button)myDialog2.findViewById(R.id.btncancel);
			TextView tv_dialog_title = (TextView)myDialog2.findViewById(R.id.tv_dialog_title);
			tv_dialog_title.setText(R.string.dialog_zero); 
			// Listeners are reattached on every prepare, replacing the previous ones, so each
			// showing works on the current dialog instance.
			btnok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The reset unlocks only stage 1, locks stages 2 to 9, zeroes every rating and
					// every counter, and makes stage 1 the last stage. The sound setting is kept.
					pref.updatelast_stage(1);
					pref.updatestage_1(1);
					pref.updatestage_2(0);
					pref.updatestage_3(0);
					pref.updatestage_4(0);
					pref.updatestage_5(0);
					pref.updatestage_6(0);
					pref.updatestage_7(0);
					pref.updatestage_8(0);
					pref.updatestage_9(0);

					pref.updatescore_stage_1(0);
					pref.updatescore_stage_2(0);
					pref.updatescore_stage_3(0);
					pref.updatescore_stage_4(0);
					pref.updatescore_stage_5(0);
					pref.updatescore_stage_6(0);
					pref.updatescore_stage_7(0);
					pref.updatescore_stage_8(0);
					pref.updatescore_stage_9(0);

					pref.updatetotal_help(0);
					pref.updatetotal_stage(0);
					pref.updatetotal_true(0);
					pref.updatetotal_false(0);
					pref.updatetotal_time(0);
					pref.updatetotal_lose(0);

					// Restarting with the same intent makes a new instance run onCreate, which
					// reads the reset values and redraws the grid with a score of 0.
					finish();
					startActivity(getIntent());

					myDialog2.cancel();
				}
			});
			// Cancel only closes the dialog and leaves all stored progress as it was.
			btncancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					myDialog2.cancel();
				}
			});
			break;
		}
	}

	/**
	 * The default handling finishes the activity, which then passes through onStop and onDestroy,
	 * so the music is paused and the player released.
	 */
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}


}
