package com.lanteto.rachfa_ihtirafia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lanteto.rachfa_ihtirafia.utils.DataManager;

/** The quiz screen. Its logic is not here yet: it shows which stage the menu opened. */
public class Q4QActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv_stage = new TextView(this);
		tv_stage.setText(DataManager.currentStage);
		setContentView(tv_stage);
	}
}
