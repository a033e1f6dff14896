/*
 * Shows the numbered hearing test instructions and lets the user start the test, or moves straight
 * past them. onCreate first sets PresetSelect to 1 in DHA_PREF. It then reads isFirstRun,
 * CheckDone and the VIEW intent extra to decide whether to jump to page 2 or 3 through ViewManager
 * and finish. Setid binds the layout views and runs again after each configuration change, since
 * the layout is inflated anew. The start button leads to StartAnalysis, which needs a wired
 * headset or Bluetooth A2DP output before it takes music audio focus and moves to page 1.
 */
package com.sec.hearingadjust;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.Locale;

public class HearingdroInstruct extends Activity {
	public static final String PREF_NAME = "DHA_PREF";
	private TextView tvInst1, tvInst2, tvInst3, tvInst4;
	/**
	 * Created once in onCreate and used by ChangeView to switch to another numbered page.
	 */
	private ViewManager viewManager = null;
	private AudioManager am;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.hearingdro_instruct);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);		
		getActionBar().setHomeButtonEnabled(true);
		
		viewManager = new ViewManager(this);		    
		am = (AudioManager) getSystemService(AUDIO_SERVICE);	
		
		
		// PresetSelect is written as 1 before anything else, so the result screen's
		// loadPreferences takes the stored user preset slot instead of Pre0.
		SharedPreferences progressPreference = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = progressPreference.edit();
		editor.putInt("PresetSelect", 1);
		editor.commit();
		
		boolean isFirstRun = progressPreference.getBoolean("isFirstRun", true);
		int nDoneCheck = progressPreference.getInt("CheckDone", 0);
		// A missing VIEW extra counts as true, so only a caller that passes false keeps the
		// instructions on screen after a first run.
		boolean ChangeView = getIntent().getBooleanExtra("VIEW",true);			
		
		// Skip the instructions when the test has been run before
		if (isFirstRun == false && ChangeView){	
			
			// CheckDone 0 leads to page 2, any other value to page 3.
			if (nDoneCheck == 0){
				ChangeView(2);
			} else {
				ChangeView(3);
			}
		}							
		
		// Setid still runs after ChangeView above, because finish() only schedules the activity's
		// end and does not return from onCreate.
		Setid();		
		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean Result = false;	
		
		if ( item.getItemId() == android.R.id.home ) {
			finish();
			Result = true;
		} else {
			Result = super.onOptionsItemSelected(item);
		}	
		
		return Result;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);  
		// Inflating the layout again restores the instruction texts from resources, so Setid adds
		// each number prefix once instead of stacking them.
		setContentView(R.layout.hearingdro_instruct);
		Setid();
	}

	private void Setid(){
		// The system setting show_button_background is read with default 0, and any value other
		// than 1 is treated as off.
		int isPan = Settings.System.getInt(getWindow().getContext().getContentResolver(), "show_button_background", 0);
		
		if ( isPan == 1 ){ isPan = 1; }
		else { isPan = 0; }
		
		tvInst1 = (TextView) findViewById(R.id.inst1);
		tvInst2 = (TextView) findViewById(R.id.inst2);
		tvInst3 = (TextView) findViewById(R.id.inst3);
		tvInst4 = (TextView) findViewById(R.id.inst4);
		
		// Numbers are formatted for the default locale so the digits match the user's language,
		// e.g. "1. " before the first text in an English locale.
		NumberFormat Number = NumberFormat.getIntegerInstance(Locale.getDefault());
		tvInst1.setText(Number.format(1)+". "+tvInst1.getText());
		tvInst2.setText(Number.format(2)+". "+tvInst2.getText());
		tvInst3.setText(Number.format(3)+". "+tvInst3.getText());
		tvInst4.setText(Number.format(4)+". "+tvInst4.getText());
		
		if ( isPan == 1 ) {
			findViewById(R.id.buttonInstStart).setBackgroundResource(R.drawable.btn_bg_for_show_button_background);
		}
		
		findViewById(R.id.buttonInstStart).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StartAnalysis();
			}
		});		
	}
	
	/**
	 * This activity is closed after every page change.
	 */
	private void ChangeView(int page) {
		viewManager.ChageView(page);
		finish();
	}
	
	private void StartAnalysis(){
		
		// Without a wired headset or Bluetooth A2DP route the test does not start; a toast asks
		// for earphones and nothing else happens.
		if (am.isWiredHeadsetOn() == false && am.isBluetoothA2dpOn() == false) {
			Toast.makeText(this, R.string.connect_earphone, Toast.LENGTH_SHORT).show();
			return;
		}
		// Focus is requested with no listener, so later focus changes are not reported to this
		// screen.
		am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN );		
		ChangeView(1);
		return;	
	}
	
	public void setLocale(String charicter) {
		Locale myLocale = new Locale(charicter);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}
	
}
