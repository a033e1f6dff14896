/*
 * Runs an interactive hearing test: a background thread registers 108 tones (12 ear/frequency
 * channels at 9 levels) with a SoundManager and builds a shuffled order that visits each channel
 * three times, then hands control to the main-thread uiHandler, which starts playback. Each Yes/No
 * tap adjusts that channel's level in resultData and plays the next tone. After the 36th answer,
 * the twelve levels are saved to preferences, passed to AudioManager.setParameters and written to
 * system settings. The music-stream volume is held at a fixed test level while tones play and is
 * put back on pause, quit and destroy.
 */
package com.sec.hearingadjust;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothA2dp;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class HearingdroAnalysis extends Activity{
	
	
	private TextView tvAnalysisTitle, tvProgress;
	private ProgressBar pbLoad;
	/**
	 * One bar per answer; Setid re-binds these whenever the layout is inflated again, so the
	 * entries change after a configuration change.
	 */
	private ImageView[] ivProgress = new ImageView[36];
	private ImageView ivSignal;
	private Button btYes, btNo;
	private AlertDialog AlertPopup, AlertContinue;
	
	private AudioManager am;
	private ViewManager viewManager=null;
	/**
	 * The receiver is registered under two filters in onCreate; the single unregisterReceiver in
	 * onDestroy removes both registrations.
	 */
	private bcrHeadSet bcr = new bcrHeadSet();
	
	private SoundManager smTonePlayer;
	/**
	 * True when a wired headset was plugged in at creation; only then does unplugging end the
	 * test, and only then does startDiagnosis require a wired headset.
	 */
	private boolean Mode;
	
	public static final int NONPRESET = 0; 
	/**
	 * Music-stream index forced while tones play; the user's own index is kept in volumeLevel and
	 * restored on pause, quit and destroy.
	 */
	private static final int ANALYSIS_VOLUME = 9;
	public int volumeLevel;
	
	private static final int MSG_PROGRESS_LOAD = 0;
	private static final int MSG_START = 1;
	private static final int MSG_SIGNAL_ANIMATION = 2;
	private static final int MSG_END_ANALYSIS = 3;
	private static final int MSG_BUTTON_DISABLE = 4;
	private static final int MSG_BUTTON_ENABLE = 5;
	private static final int MSG_TXT_LISTEN = 6;
	private static final int MSG_TXT_HEAR = 7;
	
	private int indexMax, indexOrder;		// 진단목록의 인덱스
	/**
	 * Levels move in steps of 5 between 5 and 40, and level/5 selects which of a channel's 9 tones
	 * is played.
	 */
	private int[] resultData = new int[12];		// 레벨 결과가 저장되는 부분, 앞 6개가 좌측데이터 뒤 6개가 우측데이터
	/**
	 * Holds 36 shuffled channel numbers followed by the -10 end marker at index 36.
	 */
	private int[] diagnosisOrder = new int[37];	// 진단목록
	private int signalIndex = 0;
	/**
	 * The loader thread clears this only after queueing MSG_START; Back, home, pause and resume
	 * leave the test alone while it is still true.
	 */
	private boolean isLoading = true;
	private static final int DELAY_MS = 1200;
	private Thread threadLoad=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hearingdro_analysis);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setHomeButtonEnabled(true);
		am=(AudioManager)getSystemService("audio");
		   // Remembers whether the test began on a wired headset; the receiver and startDiagnosis
		   // compare against this.
		   Mode = am.isWiredHeadsetOn();
			registerReceiver(bcr, new IntentFilter("android.intent.action.HEADSET_PLUG"));
			// BT 지원 필터 등록
			registerReceiver(bcr, new IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED));
		
		viewManager=new ViewManager(HearingdroAnalysis.this);
		
    	
		
		AlertContinue = new AlertDialog.Builder(this)
	    .setTitle(R.string.instruct_title_bar)
	    .setMessage(R.string.analysis_resume)
	    .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
				ChangeView(0);
			}
		})
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				volumeLevel = getVolume();
				setVolume(ANALYSIS_VOLUME);
				playTestTone();
			}
		}) 
		.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			// Volume keys are consumed so the user cannot change the test volume while the dialog
			// is up. Back, on its key-up, resumes like OK: the test volume, then the current tone.
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				
				boolean ShowState=false;
		           switch(keyCode){
		              case KeyEvent.KEYCODE_VOLUME_UP:
		                 ShowState=true;
		                 break;
		              case KeyEvent.KEYCODE_VOLUME_DOWN:
		                 ShowState=true;
		                 break;
		              case KeyEvent.KEYCODE_BACK:
		                 if(event.getAction() != KeyEvent.ACTION_UP)
		                    break;
		                 volumeLevel = getVolume();
		                 setVolume(ANALYSIS_VOLUME);
		                 playTestTone();
		                 break;
		                 
		              
		           }
		           
		           return ShowState;
			}
		})
	    .create();	
	    
		// Quit prompt: Cancel goes back to the current tone, and OK restores the user's volume and
		// leaves.
		AlertPopup = new AlertDialog.Builder(this)
	    .setTitle(R.string.instruct_title_bar)
	    .setMessage(R.string.analysis_continue)
	    .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
				playTestTone();
			}
		})
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
				setVolume(volumeLevel);
				ChangeView(0);
			}
		}) 
		.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				
				boolean ShowState=false;
		           switch(keyCode){
		              case KeyEvent.KEYCODE_VOLUME_UP:
		                 ShowState=true;
		                 break;
		              case KeyEvent.KEYCODE_VOLUME_DOWN:
		                 ShowState=true;
		                 break;		             
		              case KeyEvent.KEYCODE_BACK :
		                    if(event.getAction() == KeyEvent.ACTION_UP)
		                       playTestTone();
		              break;
		           }
		           
		           // Returning false for Back lets the dialog go on to its normal Back handling
		           // after the tone is replayed.
		           return ShowState;
			}
		})
	    .create();	
		
		
		Setid();
		// Answers stay disabled until startDiagnosis enables them once loading is done.
		uiHandler.sendEmptyMessage(MSG_BUTTON_DISABLE);
		
		// All bars start hidden, and MSG_PROGRESS_LOAD reveals them one at a time while tones
		// load.
		for(int i = 0; i < 36  ; i++)		// 진행바 기본 설정
		{
			ivProgress[i].setVisibility(View.INVISIBLE);
		}
		
		loadSound();	
		
	
	}
	

	

	/**
	 * Records the answer for the current tone, then either plays the next tone or, once the -10
	 * marker is reached, disables the buttons and ends the test after one second.
	 */
	private void Yes_No_Click(boolean Select)
	{
		if(smTonePlayer != null )		
		{
			smTonePlayer.stopSound();			
			if(diagnosisOrder[indexOrder] != -10)
			{
				setResult(diagnosisOrder[indexOrder], Select);
			}

			// setResult has already advanced indexOrder, so the first answer shows 1*100/36 = 2 %
			// and marks bar 0.
			int i = (indexOrder*100)/indexMax;			
			tvProgress.setText(i+" %");
			
			ivProgress[indexOrder-1].setBackgroundColor(getResources().getColor(R.color.analysis_on));	// 체크표시
			
			// Checks the entry after the one just answered, so the 36th answer lands on the marker
			// and ends the test.
			if(diagnosisOrder[indexOrder] == -10){
				uiHandler.sendEmptyMessage(MSG_BUTTON_DISABLE);
				uiHandler.sendMessageDelayed( uiHandler.obtainMessage(MSG_END_ANALYSIS), 1000 );
			}
			else
				playTestTone();
		}
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		String Tmpstring_title, Tmpstring_process;
		// Texts are read before the layout is inflated again, because Setid replaces every view
		// reference.
		Tmpstring_title = (String) tvAnalysisTitle.getText();
		Tmpstring_process = (String) tvProgress.getText();
				
		setContentView(R.layout.hearingdro_analysis);
		Setid();
		
		tvAnalysisTitle.setText(Tmpstring_title);
		tvProgress.setText(Tmpstring_process);
		
		// While the loader thread is still running, the spinner and the bars revealed so far are
		// restored; otherwise every answered bar is marked again.
		if(threadLoad.getState() == Thread.State.RUNNABLE)
	    {
			ivSignal.setVisibility(View.INVISIBLE);
			pbLoad.setVisibility(View.VISIBLE);
			uiHandler.sendEmptyMessage(MSG_BUTTON_DISABLE);
			
			for(int i = indexOrder+1; i < 36 ; i++)		// 진행바 
			{
				ivProgress[i].setVisibility(View.INVISIBLE);
			}
	    }
		else
		{
			for(int i = 0; i < indexOrder ; i++)		// 진행바 
			{
				ivProgress[i].setBackgroundColor(getResources().getColor(R.color.analysis_on));	// 체크표시
			}
			ivSignal.setVisibility(View.VISIBLE);
			pbLoad.setVisibility(View.INVISIBLE);
		}
	
		
	}

	
	private void Setid(){
		
		// A system setting value of 1 switches both answer buttons to the shaped background.
		int showButtonBackground = Settings.System.getInt(getWindow().getContext().getContentResolver(), "show_button_background", 0);
		boolean withButtonShape = (showButtonBackground == 1) ? true : false;
		
		tvAnalysisTitle = (TextView)findViewById(R.id.tvAnalysisTitle);
		pbLoad = (ProgressBar)findViewById(R.id.progressLoading);
		ivSignal = (ImageView)findViewById(R.id.ivSignal);
		tvProgress = (TextView)findViewById(R.id.textProgressRight);
		btYes = (Button)findViewById(R.id.buttonAnalysisYes);
		btNo = (Button)findViewById(R.id.buttonAnalysisNo);
		
		for(int i = 0; i < 36  ; i++)		// 진행바 기본 설정
		{
			// Bars are looked up by the names ivProgress1 to ivProgress36.
			ivProgress[i] = (ImageView)findViewById(getResources().getIdentifier("ivProgress"+(i+1), "id", getPackageName()));
		}
				
		if(withButtonShape == true) {
			btYes.setBackgroundResource(R.drawable.btn_bg_for_show_button_background);
			btNo.setBackgroundResource(R.drawable.btn_bg_for_show_button_background);
		}
	
		
		btYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Yes_No_Click(true);
				// Dropping the pending hint first makes the "hear beep" text appear 1200 ms after
				// the latest tap instead of after an earlier one.
				uiHandler.removeMessages(MSG_TXT_HEAR);
				uiHandler.sendMessageDelayed( uiHandler.obtainMessage(MSG_TXT_LISTEN), 0 );
				uiHandler.sendMessageDelayed( uiHandler.obtainMessage(MSG_TXT_HEAR), DELAY_MS );
			}
		});	

		btNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Yes_No_Click(false);
				uiHandler.removeMessages(MSG_TXT_HEAR);
				uiHandler.sendMessageDelayed( uiHandler.obtainMessage(MSG_TXT_LISTEN), 0 );
				uiHandler.sendMessageDelayed( uiHandler.obtainMessage(MSG_TXT_HEAR), DELAY_MS );
			}
		});
	}	
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	    case android.R.id.home :
	    	// While loading, control falls through to the default case; after the last answer,
	    	// home is consumed without a prompt.
	    	if(!isLoading)
	    	{
    			if(!isLoading && diagnosisOrder[indexOrder] != -10){
	    			if(PlayState()==true)
	    				smTonePlayer.stopSound();
	    			AlertPopup.show();
	    			}
				return true;
	    	}
			
	    default :
			return super.onOptionsItemSelected(item);	    	
		}
	}
	
  	protected void onResume() {
  		super.onResume();
  		// A quit prompt left open from before the pause is dropped, and, until the last answer is
  		// in, the resume prompt is shown over a replaying tone instead.
  		if(AlertPopup.isShowing())
			AlertPopup.dismiss();
  		// On the first resume after onCreate, isLoading is still true, so no prompt appears; the
  		// loader starts the test itself.
  		if(!isLoading && diagnosisOrder[indexOrder] != -10){		
  			playTestTone();
  			AlertContinue.show();
  		}
	}
  	
	protected void onPause() {
		// Skipped while loading, when the loader thread owns the volume swap and the player.
		if(smTonePlayer != null && !isLoading)
		{
			setVolume(volumeLevel);
			smTonePlayer.stopSound();
		}
		super.onPause();
	}
 
	
	/**
	 * Staircase for one channel, starting at 20: heard goes 20→10→5→5 and not heard goes
	 * 20→30→35→40. 15, 25 and 35 rise by 5 when missed and stay when heard, and 40 has no case, so
	 * it stays. It also advances indexOrder.
	 */
	private void setResult(int testFreq, boolean listen)
	{
		int result = resultData[testFreq];

		switch(result)
		{
		case 5:	
			if(listen)
				result = 5; 
			else
				result = 10;
			break;
		case 10:
			if(listen)
				result = result-5;
			else
				result = result+5;
			break;
		case 15:
		case 25:
		case 35:			
			if(!listen)
				result = result+5;
			break;
		case 20:
			if(listen)
				result = 10;
			else
				result = 30;
			break;
		case 30:
			if(listen)
				result = result-5;
			else
				result = result+5;
			break;
		}
		resultData[testFreq] = result;
		indexOrder++;	// 순서를 다음으로 넘김
	}
	
	private void loadSound()
	{
		tvAnalysisTitle.setText(R.string.loading);
		
		ivSignal.setVisibility(View.INVISIBLE);
		pbLoad.setVisibility(View.VISIBLE);
		
			// Runs off the main thread and reports back only through uiHandler messages.
			threadLoad = new Thread(new Runnable() {
			public void run() {
				
				int channel, level;
				int toneAllSize = 12*9;
				int[][] TestToneList = new int[12][9];
				
				// Rows 0–5 are left-ear and rows 6–11 are right-ear resources, with levels 1–9 in
				// columns 0–8.
				for(int i = 1 ; i <= 9 ; i++)
				{
					TestToneList[0][(i-1)] = getResources().getIdentifier("l_250_"+i, "raw", getPackageName());
					TestToneList[1][(i-1)] = getResources().getIdentifier("l_500_"+i, "raw", getPackageName());
					TestToneList[2][(i-1)] = getResources().getIdentifier("l_1000_"+i, "raw", getPackageName());
					TestToneList[3][(i-1)] = getResources().getIdentifier("l_2000_"+i, "raw", getPackageName());
					TestToneList[4][(i-1)] = getResources().getIdentifier("l_4000_"+i, "raw", getPackageName());
					TestToneList[5][(i-1)] = getResources().getIdentifier("l_8000_"+i, "raw", getPackageName());
					TestToneList[6][(i-1)] = getResources().getIdentifier("r_250_"+i, "raw", getPackageName());
					TestToneList[7][(i-1)] = getResources().getIdentifier("r_500_"+i, "raw", getPackageName());
					TestToneList[8][(i-1)] = getResources().getIdentifier("r_1000_"+i, "raw", getPackageName());
					TestToneList[9][(i-1)] = getResources().getIdentifier("r_2000_"+i, "raw", getPackageName());
					TestToneList[10][(i-1)] = getResources().getIdentifier("r_4000_"+i, "raw", getPackageName());
					TestToneList[11][(i-1)] = getResources().getIdentifier("r_8000_"+i, "raw", getPackageName());
				}
				
				smTonePlayer = new SoundManager();
				smTonePlayer.initSounds(HearingdroAnalysis.this);

				// Saves the user's volume before the test level is forced, so every restore path
				// returns to it.
				volumeLevel = getVolume();
				setVolume(ANALYSIS_VOLUME);
				
				for(channel=0; channel<12; channel++) {
					for(level=0; level < 9; level++) {
						// DestroySound nulls the player, which stops loading midway if the
						// activity is destroyed.
						if(smTonePlayer== null)
							return;
						smTonePlayer.addSound(
								(channel*9+level),
								TestToneList[channel][level]);
						
						// Sound id channel*9+level matches playTestTone's indexing; the percent
						// runs from 0 to 107*100/108 = 99, so it never reaches 100 here.
						uiHandler.sendMessage(uiHandler.obtainMessage(MSG_PROGRESS_LOAD,  
								((channel*9+level)*100)/toneAllSize,
								0));
					}
				}

				for(int i=0; i<12; i++)	// 초기값 20
					resultData[i] = 20;
					
				
				// 순서를 정한다. 랜덤으로
				for(int i=0; i<12; i++)	// 각 주파수를 3회 측정할 예정이므로 순서목록도 3개씩
				{
					diagnosisOrder[i] = i;
					diagnosisOrder[i+12] = i;
					diagnosisOrder[i+24] = i;	
				}
				diagnosisOrder[36] = -10;		// -10 마지막테스트 완료를 의미함
					
				Random rand = new Random();	
						
				// Each of the first 36 slots swaps with a random slot in 0–35, so the -10 marker
				// at 36 never moves and every channel still appears exactly three times.
				for(int i=0; i<36; i++)			// 랜덤으로 섞음
				{
					int temp = diagnosisOrder[i];
					int tempIndex = rand.nextInt(36);
					diagnosisOrder[i] = diagnosisOrder[tempIndex];
					diagnosisOrder[tempIndex] = temp;

				}
				
				indexOrder=0; // 현재 진행중인 위치를 알려줌
				indexMax = 36; // 전체를 수행하므로 최대값입력	
				
				// MSG_PROGRESS_LOAD also writes indexOrder, so this 0 message, queued after all
				// load messages, resets it to 0 on the main thread before MSG_START.
				uiHandler.sendMessage(uiHandler.obtainMessage(MSG_PROGRESS_LOAD, 0,0));
				uiHandler.sendMessage(uiHandler.obtainMessage(MSG_START, 0,0));	// 로딩이 완료되었음을 알린다
				isLoading = false;	
			}
		});threadLoad.start();	
	}	
	
	
	private void endAnalysis()
	{		
		savePreferences(resultData);
		
		String dhaOption = "0,1";
		String dhaParam="";
		
		// Builds twelve comma-separated levels, left ear first, for example "20,10,…,40".
		for(int i=0; i< 11; i++)
			dhaParam = dhaParam+resultData[i]+",";
		dhaParam = dhaParam+resultData[11];
			
		// The audio parameter string is "dha=0,1," followed by the twelve levels.
		am.setParameters("dha="+dhaOption+","+dhaParam);
	
		// A refused write to system settings is only printed; the test still completes and leaves.
		try {
			Settings.System.putInt(getContentResolver(), "hearing_diagnosis", 1);
			Settings.System.putInt(getContentResolver(), "hearing_revision", 1);
			Settings.System.putInt(getContentResolver(), "hearing_direction", -1);
			Settings.System.putInt(getContentResolver(), "hearing_musiccheck", 1);
			Settings.System.putString(getContentResolver(), "hearing_parameters", dhaParam);
		} catch(SecurityException se) {
			System.out.println("adaptsound Can't put the value of KEY_PRESET_INDEX : "+se);
		}
		

		// Marks the first run as done in the same preference file that savePreferences writes.
		SharedPreferences progressPreference = getSharedPreferences("DHA_PREF", MODE_PRIVATE);
		SharedPreferences.Editor editor = progressPreference.edit();
		editor.putBoolean("isFirstRun", false);
		editor.putInt("CheckDone", 0);
		editor.commit();
		
		Toast.makeText(HearingdroAnalysis.this, R.string.endanalysis, Toast.LENGTH_SHORT).show();
		ChangeView(2);
	}
	
	
	/**
	 * Every exit path hands off to ViewManager and then finishes this activity.
	 */
	private void ChangeView(int Page)
	{
		viewManager.ChageView(Page);
		finish();
	}
	
	/**
	 * Pre0 always receives the new levels. On the first save, when isPreset is absent or 0, Pre1
	 * also receives them and Pre2 gets twelve 5s, then isPreset becomes 1 so later saves touch
	 * only Pre0.
	 */
	private void savePreferences(int[] result) {  		
		SharedPreferences adaptsound = getSharedPreferences("DHA_PREF", MODE_PRIVATE);
		SharedPreferences.Editor editor = adaptsound.edit();
		
        int presetState;
		try {
        Settings.System.putInt(getContentResolver(), "hearing_direction", -1);
        } catch(SecurityException se) {
            System.out.println("adaptsound Can't put the value of KEY_PRESET_INDEX : "+se);
        }
    	String savedata="";
    	for(int i=0; i< 11; i++)
    		savedata = savedata+result[i]+",";
    	savedata = savedata+result[11];
    	
    	editor.putString("Pre0", savedata);
    	editor.putInt("PresetSelect", 0);

    	presetState = adaptsound.getInt("isPreset", NONPRESET);

    	if(presetState == NONPRESET) {
    		editor.putString("Pre1", savedata);
			savedata="";
	    	for(int i=0; i< 11; i++)
	    		savedata = savedata+5+",";
	    	savedata = savedata+5;
	    	editor.putString("Pre2", savedata);
			editor.putInt("isPreset", 1);
		}
		editor.commit();
    }
	   
    private void startDiagnosis()
    {
    	// Starts only once the player exists and, for a test begun on a wired headset, only while
    	// it is still plugged in; otherwise the buttons stay disabled.
    	if(smTonePlayer != null && (am.isWiredHeadsetOn() || !Mode))
	    {
			uiHandler.sendMessageDelayed( uiHandler.obtainMessage(MSG_TXT_LISTEN), 0 );
			uiHandler.sendMessageDelayed( uiHandler.obtainMessage(MSG_TXT_HEAR), DELAY_MS );
			
			pbLoad.setVisibility(View.INVISIBLE);
	    	ivSignal.setVisibility(View.VISIBLE);

	    	uiHandler.sendEmptyMessage(MSG_BUTTON_ENABLE);
	    	uiHandler.sendMessageDelayed( uiHandler.obtainMessage(MSG_SIGNAL_ANIMATION), 500 );
	    	playTestTone();
	    }
    }
	
	private void playTestTone()
	{
		if(PlayState()==true)
			smTonePlayer.stopSound();
	
		int tempFreq = diagnosisOrder[indexOrder];		
		// For example, channel 3 at level 20 plays sound 3*9 + 20/5 = 31.
		int toneIndex = (tempFreq*9) + (resultData[tempFreq]/5);		

		smTonePlayer.playSound(toneIndex);
	}
	
	
	
	@Override
	public boolean onKeyDown(int nKey, KeyEvent event) {		
		boolean bResult =true;
		
		
		
		// Volume keys are consumed so the user cannot change the test volume.
		switch(nKey){
		   case KeyEvent.KEYCODE_VOLUME_UP:
			   bResult=true;
		     break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			bResult=true;
			break;
		// Back is not handled here while loading and is swallowed after the last answer; otherwise
		// the tone stops and the quit prompt opens.
		case KeyEvent.KEYCODE_BACK:
			if(isLoading)
				return false;
			else 
				if(!isLoading && diagnosisOrder[indexOrder] == -10)
					return true;
			
			if(PlayState()==true)
				smTonePlayer.stopSound();
			AlertPopup.show();
			bResult=true;
			
			break;	
		default:
			bResult = super.onKeyDown(nKey, event);
			break;
		}
		
		return bResult;
	}
	
	/**
	 * Stops the tone, restores the user's volume and releases the player; nulling smTonePlayer
	 * also ends the loader loop.
	 */
	private void DestroySound()
	{
		try{
			PlayState();
		}catch(Exception e){
			System.out.println("====isSoundPlaying Exception");
		}		
		
		if(smTonePlayer != null)	
		{
			if(PlayState()==true)
				smTonePlayer.stopSound();
			// 원래 볼륨으로 복원
			setVolume(volumeLevel);
			smTonePlayer.releaseSound();
			smTonePlayer = null;
		}		
		
	}
	

	protected void onDestroy() {
		unregisterReceiver(bcr);
		// MSG_SIGNAL_ANIMATION reposts itself every 500 ms, so it has to be removed or it would
		// keep running.
		uiHandler.removeMessages(MSG_SIGNAL_ANIMATION);
		DestroySound();
		super.onDestroy();
	}
    
	/**
	 * Created with the activity on the main thread, so every view update from the loader thread
	 * goes through here.
	 */
	private final Handler uiHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) { 
       	  switch (msg.what) {
       	  	case MSG_PROGRESS_LOAD:
       			tvProgress.setText(msg.arg1+" %");
       			if(msg.arg1 < 100){
       				// Reuses indexOrder as the bar index during loading: 99 / 2.8 gives bar 35,
       				// the last one.
       				indexOrder = (int)(msg.arg1/2.8);
       				ivProgress[indexOrder].setVisibility(View.VISIBLE);
       				}
       			break;
       			
       	  	case MSG_START:	
       	  		
       	  		startDiagnosis();
       			break;
	       	case MSG_END_ANALYSIS: // 완료
	       		endAnalysis();
	       		break;
	       	// Cycles the frames call_setting_sound_01 to 07, going from 7 back to 1, and schedules
	       	// the next frame 500 ms later.
	       	case MSG_SIGNAL_ANIMATION:
	       		signalIndex++;
	    		if(signalIndex == 8) // 7장 까지 반복
	    			signalIndex = 1;
	    		ivSignal.setImageResource(getResources().getIdentifier("call_setting_sound_0"+signalIndex, "drawable", getPackageName()));
	       		uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_SIGNAL_ANIMATION), 500);
	    		break;
	       	case MSG_BUTTON_DISABLE:
	       		btYes.setEnabled(false);
	       		btNo.setEnabled(false);
	       		break;
	       	case MSG_BUTTON_ENABLE:
	       		btYes.setEnabled(true);
	       		btNo.setEnabled(true);
	       		break;
	       	case MSG_TXT_LISTEN:
	       		tvAnalysisTitle.setText(R.string.analysis_msg_listen);
	       		break;
	       	case MSG_TXT_HEAR:
	    		tvAnalysisTitle.setText(R.string.analysis_msg_hearbeep);
	       		break;						 		
       		}
       	  super.handleMessage(msg);
		 }
	};
	
    public class bcrHeadSet extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			
			String action =intent.getAction();
			// A wired unplug ends the test only if it began on a wired headset.
			if(action.compareTo("android.intent.action.HEADSET_PLUG")==0){
				if(!am.isWiredHeadsetOn() && Mode){
					Toast.makeText(HearingdroAnalysis.this, R.string.connect_earphone, Toast.LENGTH_SHORT).show();
					ChangeView(0);
				}
			}
			else if(action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)){
				if(!am.isBluetoothA2dpOn()){
					Toast.makeText(HearingdroAnalysis.this, R.string.connect_earphone, Toast.LENGTH_SHORT).show();
					ChangeView(0);
					
				}
			}
			
		}
    }
    public int getVolume(){
    	return am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
    
    /**
     * Flag 0 changes the index without showing the volume panel.
     */
    public void setVolume(int volume){
    	am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
    /**
     * Uses AudioManager.isMusicActive, which reports music playing on the device, not only from
     * this player.
     */
    public Boolean PlayState(){
    	
    	return am.isMusicActive();
    }
}
