/*
 * Runs a left/right hearing test on wired earphones and shows the stored result as a graph. The
 * activity moves between instructions, analysis and result screens. On a first run, the help
 * dialog's start button loads 108 test tones on a background thread while a Handler polls until
 * loading ends. The user then answers yes/no for each tone until a sentinel entry is reached. The
 * twelve results are written to system settings and sent to AudioManager as a "dha=" parameter
 * string. Headset plug events, pause and resume abort or suspend a running test.
 */
package com.sec.hearingadjust;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

/**
 * Every button, tab and apply row uses this activity as its click listener, so onClick branches on
 * the view id.
 */
public class Hearingdro extends Activity implements OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		setContentView(R.layout.hearingdro_mini);

		tvInst1 = (TextView) findViewById(R.id.inst_1);
		tvInst2 = (TextView) findViewById(R.id.inst_2);
		tvInst3 = (TextView) findViewById(R.id.inst_3);
		tvInst4 = (TextView) findViewById(R.id.inst_4);
		
		tvInst1.setText("1. " + tvInst1.getText());
		tvInst2.setText("2. " + tvInst2.getText());
		tvInst3.setText("3. " + tvInst3.getText());
		tvInst4.setText("4. " + tvInst4.getText());

		layoutInstruct = (RelativeLayout) findViewById(R.id.layoutInstruct);
		layoutAnalysis = (RelativeLayout) findViewById(R.id.layoutAnalysis);
		layoutResult = (RelativeLayout) findViewById(R.id.layoutResult);
		layoutGraph = (RelativeLayout) findViewById(R.id.layoutResultGraph);

		layoutApplyNo = (RelativeLayout) findViewById(R.id.rlApplyNo);
		layoutApplyLeft = (RelativeLayout) findViewById(R.id.rlApplyLeft);
		layoutApplyRight = (RelativeLayout) findViewById(R.id.rlApplyRight);

		layoutApplyNo.setOnClickListener(this);
		layoutApplyLeft.setOnClickListener(this);
		layoutApplyRight.setOnClickListener(this);

		rbNo = (RadioButton) findViewById(R.id.rbApplyNo);
		rbLeft = (RadioButton) findViewById(R.id.rbApplyLeft);
		rbRight = (RadioButton) findViewById(R.id.rbApplyRight);

		btInstStart = (Button) findViewById(R.id.buttonInstStart);
		btYes = (Button) findViewById(R.id.buttonAnalysisYes);
		btNo = (Button) findViewById(R.id.buttonAnalysisNo);
		btAnalysis = (Button) findViewById(R.id.buttonAnalysis);
		btApply = (Button) findViewById(R.id.buttonResultApply);

		btTabLeft = (Button) findViewById(R.id.buttonTabLeft);
		btTabRight = (Button) findViewById(R.id.buttonTabRight);

		btInstStart.setOnClickListener(this);
		btYes.setOnClickListener(this);
		btNo.setOnClickListener(this);
		btAnalysis.setOnClickListener(this);
		btApply.setOnClickListener(this);
		btTabLeft.setOnClickListener(this);
		btTabRight.setOnClickListener(this);

		vTabLeft = (View) findViewById(R.id.vTabLeft);
		vTabRight = (View) findViewById(R.id.vTabRight);

		pbLoad = (ProgressBar) findViewById(R.id.progressLoading);

		tvAnalysisTitle = (TextView) findViewById(R.id.tvAnalysisTitle);
		tvProgress = (TextView) findViewById(R.id.textProgressRight);

		// Looks up ivProgress1..ivProgress20 by resource name; each image stands for one 5% step
		// of the progress bar.
		for (int i = 0; i < 20; i++) {
			ivProgress[i] = (ImageView) findViewById(getResources().getIdentifier("ivProgress" + (i + 1), "id", getPackageName()));
			ivProgress[i].setVisibility(View.INVISIBLE);
		}

		ivSignal = (ImageView) findViewById(R.id.ivSignal);
		ivEar = (ImageView) findViewById(R.id.imageEar);

		// signalIndex cycles 1..8 to pick the p_eq_wave_0N drawable for the animated signal image.
		signalIndex = 1;

		gvResult = new GraphView(this);
		layoutGraph.addView(gvResult);

		// check first execution
		isFirstRun = this.getSharedPreferences(PREF_NAME, 0).getBoolean("isFirstRun", true);

		// The preference defaults to true, so a first launch shows the instructions and later
		// launches go straight to the saved result.
		if (isFirstRun) {
			// first execution - analysis
			phaseInstruct();
		} else {
			// not first execution - Result
			phaseResult();
		}

		// Any headset plug broadcast, whether plugged in or pulled out, reaches bcrHeadSet, which
		// can abort a running test; onDestroy unregisters it.
		registerReceiver(bcr, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		// set dialog

		cdContinue = new CustomDialog(Hearingdro.this, 
				getResources().getString(R.string.app_name),
				getResources().getString(R.string.analysis_continue),
				// cancel
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancelling the resume prompt gives up the whole test: it stops the tone,
						// restores the user's volume, frees the player and returns to the
						// instructions.
						if (smTonePlayer.isSoundPlaying())
							smTonePlayer.stopSound();
						smTonePlayer.setPlayerVolume(volumeLevel);
						smTonePlayer.releaseSound();
						smTonePlayer = null;
						isAnalysis = false;

						phaseInstruct();
						cdPopup.Dialogdis();
						cdContinue.Dialogdis();
					}
				},
				// ok
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						volumeLevel = smTonePlayer.getPlayerVolume();
						// Resuming sets the level used for testing (8, as when loading); the
						// user's volume is saved first so it can be restored later.
						smTonePlayer.setPlayerVolume(8);
						playTestTone();
						
						cdContinue.Dialogdis();
					}
				});

		cdHelp = new CustomDialog(Hearingdro.this, getResources().getString(R.string.help),
				getResources().getString(R.string.help_message),
				// analysis
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The player may still be loading here, so it is freed through
						// MSG_SMP_FREE, which waits until isLoading is false.
						if(smTonePlayer != null){
							smTonePlayer.setPlayerVolume(volumeLevel);
							uiHandler.sendMessage(uiHandler.obtainMessage(MSG_SMP_FREE));
						}
						phaseInstruct();
						cdHelp.Dialogdis();
					}
				},
				// start
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// This message is queued before loadSound sets isLoading, but the Handler
						// runs it later on this same UI thread, so it sees isLoading true and
						// keeps retrying every 500 ms until loading finishes.
						uiHandler.sendMessage(uiHandler.obtainMessage(MSG_START_DIAGNOSIS));
						cdHelp.Dialogdis();

						// Asks a music player to stop and requests audio focus on STREAM_MUSIC so
						// other audio doesn't mix with the test tones.
						Intent iMusic = new Intent("com.android.music.musicservicecommand");
						iMusic.putExtra("command", "stop");
						iMusic.putExtra("from", getClass().getPackage().toString());
						sendBroadcast(iMusic);
						
						AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
						am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
						
						phaseAnalysis();
						loadSound();
					}
				});

		cdPopup = new CustomDialog(Hearingdro.this, 
				getResources().getString(R.string.app_name),
				getResources().getString(R.string.cancel_check),
				// cancel
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Declining to cancel replays the current tone, which was stopped when the
						// back key opened this dialog.
						playTestTone();
						cdPopup.Dialogdis();
					}
				},
				// yes
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Confirming the cancel restores the volume saved before testing and drops
						// the player; the results so far are discarded because nothing is saved.
						smTonePlayer.setPlayerVolume(volumeLevel);
						smTonePlayer.releaseSound();
						smTonePlayer = null;
						isAnalysis = false;

						phaseInstruct();
						cdPopup.Dialogdis();
					}
				});
	}

	public class bcrHeadSet extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent's plug state is not read, so a plug event in either direction dismisses
			// the dialogs and ends an analysis in progress.
			if (intent.getAction().compareTo(Intent.ACTION_HEADSET_PLUG) == 0) {
				if (cdHelp.getDialogState() == true) {
					cdHelp.Dialogdis();
					ToastShow(R.string.connect_earphone);
				}
				cdContinue.Dialogdis();

				// The test is dropped only while the player exists and isAnalysis is set; during
				// loading isAnalysis is still false, so this block is skipped.
				if (smTonePlayer != null && isAnalysis) {
					ToastShow(R.string.connect_earphone);
					if (smTonePlayer.isSoundPlaying())
						smTonePlayer.stopSound();
					smTonePlayer.setPlayerVolume(volumeLevel);
					smTonePlayer.releaseSound();
					smTonePlayer = null;
					isAnalysis = false;

					phaseInstruct();
				}
				
				if(cdPopup.getDialogState() == true)
					cdPopup.Dialogdis();
			}
		}
	}

	/**
	 * isLoading is written by the load thread and read by the UI thread to defer
	 * MSG_START_DIAGNOSIS, MSG_SMP_FREE and the back key; isPaused lets onResume and playTestTone
	 * tell that the activity went to the background.
	 */
	private boolean isAnalysis = false;
	private boolean isLoading = false;
	private boolean isPaused = false;
	private boolean isFirstRun = false;
	private bcrHeadSet bcr = new bcrHeadSet();

	private RelativeLayout layoutInstruct;
	private RelativeLayout layoutAnalysis;
	private RelativeLayout layoutResult;
	private RelativeLayout layoutGraph;

	private RelativeLayout layoutApplyNo;
	private RelativeLayout layoutApplyLeft;
	private RelativeLayout layoutApplyRight;

	private Toast toast;

	private RadioButton rbNo;
	private RadioButton rbLeft;
	private RadioButton rbRight;

	private Button btInstStart;

	private Button btYes;
	private Button btNo;
	private Button btAnalysis;
	private Button btApply;

	private Button btTabLeft;
	private Button btTabRight;

	private View vTabLeft;
	private View vTabRight;

	private ProgressBar pbLoad;

	private TextView tvInst1;
	private TextView tvInst2;
	private TextView tvInst3;
	private TextView tvInst4;

	private TextView tvAnalysisTitle;
	private TextView tvProgress;
	private ImageView[] ivProgress = new ImageView[20];

	private ImageView ivSignal;
	private ImageView ivEar;

	/**
	 * What values for uiHandler; all of them are handled on the UI thread.
	 */
	private static final int MSG_PROGRESS_LOAD = 0;
	private static final int MSG_START_DIAGNOSIS = 1;
	private static final int MSG_SIGNAL_ANIMATION = 2;
	private static final int MSG_SMP_FREE = 3;
	private static final int MSG_END_ANALYSIS = 4;

	private static final String PREF_NAME = "DHA_PREF";

	private int signalIndex;

	private GraphView gvResult;

	private Thread threadLoad;
	private SoundManager smTonePlayer;
	private CustomDialog cdContinue;
	private CustomDialog cdHelp;
	private CustomDialog cdPopup;

	/**
	 * Twelve levels in steps of 5: indices 0..5 are the left ear at 250, 500, 1000, 2000, 4000 and
	 * 8000 Hz, and 6..11 are the right ear at the same frequencies.
	 */
	private int[] resultData = new int[12];
	/**
	 * Queue of frequency indices to test: 36 shuffled entries, three for each frequency, followed
	 * by -10 sentinels. setResult can add retests after position 35.
	 */
	private int[] diagnosisOrder = new int[49];

	/**
	 * The player volume saved before it is forced to 8 for testing; every exit path writes it
	 * back.
	 */
	private int volumeLevel;
	/**
	 * indexOrder is the current position in diagnosisOrder; indexMax is the last real test entry,
	 * so indexMax + 1 is the progress denominator.
	 */
	private int indexOrder, indexMax;
	/**
	 * -1 means not applied, 0 means left and 1 means right, matching the values listItemClick
	 * receives and the "hearing_direction" setting.
	 */
	private short receiverDirection;

	private final Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PROGRESS_LOAD:
				// Load progress arrives as 0..99: the last tone gives 107*100/108 = 99, which
				// lights ivProgress[19]. A closing message with 0 resets the text to "0 %".
				tvProgress.setText(msg.arg1 + " %");
				if (msg.arg1 < 100)
					ivProgress[msg.arg1 / 5].setVisibility(View.VISIBLE);
				break;
			case MSG_START_DIAGNOSIS:
				// Starting waits for the background load; once isLoading is false, startDiagnosis
				// runs.
				if (isLoading == true)
					uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_START_DIAGNOSIS), 500);
				else
					startDiagnosis();
				break;
			case MSG_SIGNAL_ANIMATION:
				// The image advances every 500 ms and wraps from 8 back to 1, but only while
				// isAnalysis stays true.
				signalIndex++;
				if (signalIndex == 9)
					signalIndex = 1;
				ivSignal.setImageResource(getResources().getIdentifier("p_eq_wave_0" + signalIndex, "drawable", getPackageName()));
				if (isAnalysis == true)
					uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_SIGNAL_ANIMATION), 500);
				break;
			case MSG_SMP_FREE:
				// The player isn't cleared while the load thread may still call it; the thread
				// itself also stops once it sees null.
				if (isLoading == true)
					uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_SMP_FREE), 500);
				else
					smTonePlayer = null;
				break;
			case MSG_END_ANALYSIS:
				endAnalysis();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public void ToastShow(int nData) {
		toast.setText(nData);
		toast.show();
	}

	/**
	 * Only a resume after onPause with a test in progress is handled. Without earphones the test
	 * is abandoned; with them, other music is stopped and the non-cancelable continue dialog is
	 * shown so the user chooses whether to replay the current tone.
	 */
	protected void onResume() {
		super.onResume();
		if (isPaused) {
			isPaused = false;
			if (smTonePlayer != null && isAnalysis) {
				AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
				if (!am.isWiredHeadsetOn()) {
					ToastShow(R.string.connect_earphone);
					if (smTonePlayer.isSoundPlaying())
						smTonePlayer.stopSound();
					smTonePlayer.setPlayerVolume(volumeLevel);
					smTonePlayer.releaseSound();
					smTonePlayer = null;
					isAnalysis = false;
					
					phaseInstruct();
				} else {
					Intent iMusic = new Intent("com.android.music.musicservicecommand");
					iMusic.putExtra("command", "stop");
					iMusic.putExtra("from", getClass().getPackage().toString());
					sendBroadcast(iMusic);
					
					am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
					
					cdContinue.Dialogdis();
					cdContinue.setCancelable(false);
					cdContinue.DialogShow();
				}
			}
		}
	}

	/**
	 * Restores the user's volume and silences a running tone while in the background; onResume or
	 * the continue dialog sets volume 8 again.
	 */
	protected void onPause() {
		super.onPause();
		isPaused = true;
		if (smTonePlayer != null) {
			smTonePlayer.setPlayerVolume(volumeLevel);
			if (isAnalysis)
				smTonePlayer.stopSound();
		}
		
		AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
		am.abandonAudioFocus(null);
	}

	/**
	 * The receiver registered in onCreate is removed here, and the player is released if a test
	 * was still holding it.
	 */
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(bcr);
		if (smTonePlayer != null) {
			smTonePlayer.releaseSound();
			smTonePlayer = null;
		}
	}

	private void phaseInstruct() {
		layoutInstruct.setVisibility(View.VISIBLE);
		layoutAnalysis.setVisibility(View.GONE);
		layoutResult.setVisibility(View.GONE);

		// Leaving the instructions screen with -1 means a test that ends from here records "not
		// applied" in the dha string.
		receiverDirection = -1;
	}

	/**
	 * Resets all 20 progress images to the background drawable and keeps Yes/No disabled until
	 * startDiagnosis enables them.
	 */
	private void phaseAnalysis() {
		for (int i = 0; i < 20; i++)
			ivProgress[i].setImageResource(R.drawable.progress_bg);
		btYes.setEnabled(false);
		btNo.setEnabled(false);
		pbLoad.setVisibility(View.INVISIBLE);

		layoutInstruct.setVisibility(View.GONE);
		layoutAnalysis.setVisibility(View.VISIBLE);
		layoutAnalysis.requestFocus();
		layoutResult.setVisibility(View.GONE);
		
		for (int i = 0; i < 20; i++)
			ivProgress[i].setVisibility(View.INVISIBLE);
	}

	/**
	 * isLoading is set before the thread starts, which keeps MSG_START_DIAGNOSIS, MSG_SMP_FREE and
	 * the back key waiting until the thread clears it at its end.
	 */
	private void loadSound() {
		isLoading = true;

		tvAnalysisTitle.setText(R.string.loading);
		layoutInstruct.setVisibility(View.GONE);
		ivSignal.setVisibility(View.GONE);
		ivEar.setVisibility(View.GONE);

		pbLoad.setVisibility(View.VISIBLE);

		threadLoad = new Thread(new Runnable() {
			public void run() {
				// Row index is ear*6 + frequency (rows 0..5 left, 6..11 right) and column is
				// level/5, matching the resultData layout; resources are named like
				// l_250_1..l_250_9.
				int[][] TestToneList = new int[12][9];
				for (int i = 1; i <= 9; i++) {
					TestToneList[0][i - 1] = getResources().getIdentifier("l_250_" + i, "raw", getPackageName());
					TestToneList[1][i - 1] = getResources().getIdentifier("l_500_" + i, "raw", getPackageName());
					TestToneList[2][i - 1] = getResources().getIdentifier("l_1000_" + i, "raw", getPackageName());
					TestToneList[3][i - 1] = getResources().getIdentifier("l_2000_" + i, "raw", getPackageName());
					TestToneList[4][i - 1] = getResources().getIdentifier("l_4000_" + i, "raw", getPackageName());
					TestToneList[5][i - 1] = getResources().getIdentifier("l_8000_" + i, "raw", getPackageName());
					TestToneList[6][i - 1] = getResources().getIdentifier("r_250_" + i, "raw", getPackageName());
					TestToneList[7][i - 1] = getResources().getIdentifier("r_500_" + i, "raw", getPackageName());
					TestToneList[8][i - 1] = getResources().getIdentifier("r_1000_" + i, "raw", getPackageName());
					TestToneList[9][i - 1] = getResources().getIdentifier("r_2000_" + i, "raw", getPackageName());
					TestToneList[10][i - 1] = getResources().getIdentifier("r_4000_" + i, "raw", getPackageName());
					TestToneList[11][i - 1] = getResources().getIdentifier("r_8000_" + i, "raw", getPackageName());
				}

				// The user's volume is saved before the player is forced to 8, so every teardown
				// can restore it.
				smTonePlayer = new SoundManager();
				smTonePlayer.initSounds(Hearingdro.this);
				volumeLevel = smTonePlayer.getPlayerVolume();
				smTonePlayer.setPlayerVolume(8);
				for (int i = 0; i < 12; i++)
					for (int j = 0; j < 9; j++) {
						// smTonePlayer can be cleared on the UI thread (help dialog, headset
						// unplug, leaving) while this thread loads; each step reads it once, so a
						// cleared player stops the loop instead of being dereferenced as null.
						SoundManager player = smTonePlayer;
						if (player == null)
							return;
						player.addSound(i * 9 + j, TestToneList[i][j]);
						// Sound id i*9 + j is the key playTestTone rebuilds as frequency*9 +
						// level/5.
						uiHandler.sendMessage(uiHandler.obtainMessage(MSG_PROGRESS_LOAD, (i * 9 + j) * 100 / 108, 0));
					}

				// Each frequency starts at level 20, the middle of the 0..40 range, which maps to
				// the fifth tone.
				for (int i = 0; i < 12; i++)
					resultData[i] = 20;
				//Initialize diagnosis array
				for (int i = 0; i < 12; i++) {
					// Positions 0..35 hold each frequency three times, and 36..48 hold -10, which
					// marks the end of the test.
					diagnosisOrder[i] = i;
					diagnosisOrder[i + 12] = i;
					diagnosisOrder[i + 24] = i;
					diagnosisOrder[i + 36] = -10;
				}
				// The 49th slot gives one more sentinel past the twelve at 36..47.
				diagnosisOrder[48] = -10;
				//Randomize diagnosis order
				Random rand = new Random();
				// Only the first 36 entries are swapped among themselves, so the sentinels stay
				// behind every real test.
				for (int i = 0; i < 36; i++) {
					int temp = diagnosisOrder[i];
					int tempIndex = rand.nextInt(36);
					diagnosisOrder[i] = diagnosisOrder[tempIndex];
					diagnosisOrder[tempIndex] = temp;
				}
				indexOrder = 0;
				indexMax = 35;

				// A final 0 resets the displayed percentage before isLoading is cleared; the next
				// MSG_START_DIAGNOSIS poll then starts the test.
				uiHandler.sendMessage(uiHandler.obtainMessage(MSG_PROGRESS_LOAD, 0, 0));
				isLoading = false;
			}
		});
		threadLoad.start();
	}

	/**
	 * Earphones are checked again because they may have been pulled out during loading; without
	 * them the loaded player is released and the screen returns to the instructions.
	 */
	private void startDiagnosis() {
		if (smTonePlayer != null) {
			AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
			if (!am.isWiredHeadsetOn()) {
				ToastShow(R.string.connect_earphone);
				if (smTonePlayer.isSoundPlaying())
					smTonePlayer.stopSound();
				smTonePlayer.setPlayerVolume(volumeLevel);
				smTonePlayer.releaseSound();
				smTonePlayer = null;
				isAnalysis = false;

				phaseInstruct();
			} else {
				tvAnalysisTitle.setText(R.string.analysis_title);
				pbLoad.setVisibility(View.INVISIBLE);
				ivSignal.setVisibility(View.VISIBLE);
				ivEar.setVisibility(View.VISIBLE);

				btYes.setEnabled(true);
				btNo.setEnabled(true);

				uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_SIGNAL_ANIMATION), 500);
				isAnalysis = true;

				playTestTone();
			}
		}
	}

	private void playTestTone() {
		int tempFreq = diagnosisOrder[indexOrder];
		// For example, frequency index 3 (left 2000 Hz) at level 20 gives 3*9 + 20/5 = 31, the
		// sound loaded from l_2000_5.
		int toneIndex = tempFreq * 9 + resultData[tempFreq] / 5;

		smTonePlayer.playSound(toneIndex);
		
		// A tone started while paused, for example when a dialog button replays it, is stopped at
		// once, so nothing sounds in the background.
		if (isPaused)
			smTonePlayer.stopSound();
	}

	/**
	 * Reads the last stored result and direction, draws the left-ear levels, then lets
	 * listItemClick select the saved direction, which redraws the right ear when that was chosen.
	 */
	private void phaseResult() {
		layoutInstruct.setVisibility(View.GONE);
		layoutAnalysis.setVisibility(View.GONE);
		layoutResult.setVisibility(View.VISIBLE);
		layoutResult.requestFocus();

		loadPreferences();
		gvResult.setParam(resultData[0], resultData[1], resultData[2], resultData[3], resultData[4], resultData[5]);
		listItemClick(receiverDirection);
	}

	/**
	 * Stores the twelve levels locally and resets "hearing_direction" to -1 so a new result starts
	 * out unapplied; the direction argument is not written.
	 */
	private void savePreferences(short receiverDirection, int[] result) {
		SharedPreferences progressPreference = getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor editor = progressPreference.edit();

		// cancel
		android.provider.Settings.System.putInt(getContentResolver(), "hearing_direction", -1);
		
		editor.putInt("Result_L250", result[0]);
		editor.putInt("Result_L500", result[1]);
		editor.putInt("Result_L1000", result[2]);
		editor.putInt("Result_L2000", result[3]);
		editor.putInt("Result_L4000", result[4]);
		editor.putInt("Result_L8000", result[5]);
		editor.putInt("Result_R250", result[6]);
		editor.putInt("Result_R500", result[7]);
		editor.putInt("Result_R1000", result[8]);
		editor.putInt("Result_R2000", result[9]);
		editor.putInt("Result_R4000", result[10]);
		editor.putInt("Result_R8000", result[11]);

		editor.commit();
	}

	private void savePreferences() {
		SharedPreferences progressPreference = getSharedPreferences(PREF_NAME, 0);
		SharedPreferences.Editor editor = progressPreference.edit();

		// cancel
		android.provider.Settings.System.putInt(getContentResolver(), "hearing_direction", -1);
		
		editor.commit();
	}

	/**
	 * If "hearing_direction" is missing, getInt throws and the whole block is skipped, so
	 * receiverDirection stays -1 and resultData keeps its current values.
	 */
	private void loadPreferences() {
		SharedPreferences progressPreference = getSharedPreferences(PREF_NAME, 0);
		
		isFirstRun = progressPreference.getBoolean("isFirstRun", false);
		
		receiverDirection = -1;
		try{
			receiverDirection = (short) android.provider.Settings.System.getInt(getContentResolver(), "hearing_direction");
			String dhaParam = android.provider.Settings.System.getString(getContentResolver(), "hearing_parameters");
			// Expects twelve comma-separated integers in the same left-then-right order that
			// endAnalysis writes.
			String[] r = dhaParam.split(",");
			for (int i = 0; i < 12; i++)
				resultData[i] = Integer.parseInt(r[i]);
		}catch(Settings.SettingNotFoundException e){}		
	}

	/**
	 * One step of a staircase over levels 0..40: 20 goes to 10 if heard or 30 if not; 10 and 30
	 * move 5 down or up; 15, 25 and 35 only rise by 5 when unheard. For example, unheard, unheard,
	 * heard gives 20, 30, 35, 35. Each call advances indexOrder.
	 */
	private void setResult(int testFreq, boolean listen) {
		int result = resultData[testFreq];
		switch (result) {
		case 0:
			if (listen == true)
				result = 0;
			else
				result = 5;
			break;
		case 5:
			if (listen == true){
				result = 0;
				
				// Hearing the tone at level 5 drops the level to 0 and appends a retest of this
				// frequency after the current last entry, which also grows the progress
				// denominator.
				diagnosisOrder[++indexMax] = testFreq;
			}else
				result = 10;
			break;
		case 10:
		case 30:
			if (listen == true)
				result -= 5;
			else
				result += 5;
			break;
		case 15:
		case 25:
		case 35:
			if (listen == false)
				result += 5;
			break;
		// The first answer for a frequency jumps 10 either way; later answers refine it in steps
		// of 5.
		case 20:
			if (listen == true)
				result = 10;
			else
				result = 30;
			break;
		}
		resultData[testFreq] = result;
		indexOrder++;
	}

	/**
	 * Everything is done only while a player exists, so a second delayed MSG_END_ANALYSIS after
	 * teardown does nothing.
	 */
	private void endAnalysis() {
		if (smTonePlayer != null) {
			savePreferences((short) 0, resultData);
			
			if (smTonePlayer.isSoundPlaying())
				smTonePlayer.stopSound();
			smTonePlayer.setPlayerVolume(volumeLevel);
			smTonePlayer.releaseSound();
			smTonePlayer = null;
			isAnalysis = false;

			AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
			// The option field is "0,0" if receiverDirection is 0 and "0,1" for any other value;
			// the leading 0 marks the result as not yet applied.
			String dhaOption = "0";
			if(receiverDirection == 0)
				dhaOption += ",0";
			else
				dhaOption += ",1";
			// Builds the twelve levels as "a,b,...,l", the same format loadPreferences splits back
			// from "hearing_parameters".
			String dhaParam = "";
			for (int i = 0; i < 11; i++)
				dhaParam += resultData[i] + ",";
			dhaParam += resultData[11];
			am.setParameters("dha=" + dhaOption + "," + dhaParam);
			
			android.provider.Settings.System.putInt(getContentResolver(), "hearing_diagnosis", 1);
			android.provider.Settings.System.putString(getContentResolver(), "hearing_parameters", dhaParam);
			
			SharedPreferences progressPreference = getSharedPreferences(PREF_NAME, 0);
			SharedPreferences.Editor editor = progressPreference.edit();
			// isFirstRun was set to false when the sentinel was reached, so later launches open on
			// the result screen.
			editor.putBoolean("isFirstRun", isFirstRun);
			editor.commit();

			Toast.makeText(this, R.string.endanalysis, Toast.LENGTH_SHORT).show();

			phaseResult();

			return;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
		switch (v.getId()) {
			case R.id.buttonInstStart:
				// The test needs wired earphones; without them only a toast is shown and the help
				// dialog stays closed.
				if(!am.isWiredHeadsetOn()){
					ToastShow(R.string.connect_earphone);
					return;
				}
				Intent iMusic = new Intent("com.android.music.musicservicecommand");
				iMusic.putExtra("command", "pause");
				iMusic.putExtra("from", getClass().getPackage().toString());
				sendBroadcast(iMusic);
				
				am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
				
				cdHelp.DialogShow();
				break;
			case R.id.buttonAnalysisYes:
				if (smTonePlayer != null) {
					smTonePlayer.stopSound();
					// At a sentinel there is no tone to score, so only the end-of-test branch
					// below runs.
					if (diagnosisOrder[indexOrder] != -10)
						setResult(diagnosisOrder[indexOrder], true);
					// Progress uses the already advanced indexOrder: with indexMax 35, two answers
					// give 200/36 = 5, which lights ivProgress[0], and 36 answers give 100, which
					// lights ivProgress[19].
					int progress = indexOrder * 100 / (indexMax + 1);
					tvProgress.setText("" + progress + " %");
					if (progress >= 5 && progress <= 100)
						ivProgress[progress / 5 - 1].setImageResource(R.drawable.progress_on);

					// Reaching a sentinel disables both answers and ends the test after a 1000 ms
					// delay instead of playing another tone.
					if (diagnosisOrder[indexOrder] == -10) {
						isFirstRun = false;
						btYes.setEnabled(false);
						btNo.setEnabled(false);
						uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_END_ANALYSIS), 1000);
					} else {
						playTestTone();
					}
				}
				break;
			// Same scoring as Yes, but the level moves up, and there is no null check on the
			// player.
			case R.id.buttonAnalysisNo:
				smTonePlayer.stopSound();
				if (diagnosisOrder[indexOrder] != -10)
					setResult(diagnosisOrder[indexOrder], false);
				int progress = indexOrder * 100 / (indexMax + 1);
				tvProgress.setText("" + progress + " %");
				if (progress >= 5 && progress <= 100)
					ivProgress[progress / 5 - 1].setImageResource((R.drawable.progress_on));

				if (diagnosisOrder[indexOrder] == -10) {
					isFirstRun = false;
					btYes.setEnabled(false);
					btNo.setEnabled(false);
					uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_END_ANALYSIS), 1000);
				} else {
					playTestTone();
				}
				break;
			case R.id.buttonAnalysis:
				phaseInstruct();
				break;
			case R.id.buttonResultApply:
				savePreferences();

				// Apply writes the chosen direction: "1,0" or "1,1" marks the result as applied to
				// the left or right, and "0,1" turns it off. The twelve levels follow, and the
				// string goes to AudioManager.
				String dhaParam = "";
				Intent intent = getIntent();
				intent.putExtra("KEY_isAnalyzed", 1);

				// savePreferences above has just reset "hearing_direction" to -1, so only left and
				// right write it back.
				switch (receiverDirection) {
				case 0:
					android.provider.Settings.System.putInt(getContentResolver(), "hearing_revision", 1);
					intent.putExtra("KEY_isApplied", 1);
					dhaParam = "1,0";
					android.provider.Settings.System.putInt(getContentResolver(), "hearing_direction", 0);
					break;
				case 1:
					android.provider.Settings.System.putInt(getContentResolver(), "hearing_revision", 1);
					intent.putExtra("KEY_isApplied", 1);
					dhaParam = "1,1";
					android.provider.Settings.System.putInt(getContentResolver(), "hearing_direction", 1);
					break;
				case -1:
					android.provider.Settings.System.putInt(getContentResolver(), "hearing_revision", 0);
					intent.putExtra("KEY_isApplied", 0);
					dhaParam = "0,1";
					break;
				}
				for (int i = 0; i < 12; i++)
					dhaParam += "," + resultData[i];
				am.setParameters("dha=" + dhaParam);

				// This is Activity.setResult(int, Intent), not the scoring method of the same
				// name, so the caller receives KEY_isAnalyzed and KEY_isApplied.
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.buttonTabLeft:
				listItemClick(0);
				break;
			case R.id.buttonTabRight:
				listItemClick(1);
				break;
			case R.id.rlApplyNo:
				listItemClick(-1);
				break;
			case R.id.rlApplyLeft:
				listItemClick(0);
				break;
			case R.id.rlApplyRight:
				listItemClick(1);
				break;
		}
	}

	/**
	 * Tabs and apply rows share this method, so choosing an ear tab also selects that ear as the
	 * apply option. Position -1 only updates the radio buttons and leaves the graph and tabs
	 * unchanged.
	 */
	private void listItemClick(int position) {
		switch (position) {
		case -1:
			rbNo.setChecked(true);
			rbLeft.setChecked(false);
			rbRight.setChecked(false);
			break;
		case 0:
			rbNo.setChecked(false);
			rbLeft.setChecked(true);
			rbRight.setChecked(false);

			btTabLeft.setTextColor(0xFFDEECF5);
			btTabRight.setTextColor(0xFF8BBEDA);

			vTabLeft.setVisibility(View.VISIBLE);
			vTabRight.setVisibility(View.INVISIBLE);
			// The graph takes six levels: indices 0..5 for the left ear here and 6..11 for the
			// right.
			gvResult.setParam(resultData[0], resultData[1], resultData[2], resultData[3], resultData[4], resultData[5]);
			break;
		case 1:
			rbNo.setChecked(false);
			rbLeft.setChecked(false);
			rbRight.setChecked(true);

			btTabLeft.setTextColor(0xFF8BBEDA);
			btTabRight.setTextColor(0xFFDEECF5);

			vTabLeft.setVisibility(View.INVISIBLE);
			vTabRight.setVisibility(View.VISIBLE);
			gvResult.setParam(resultData[6], resultData[7], resultData[8], resultData[9], resultData[10], resultData[11]);
			break;
		}

		// Stored so that Apply and endAnalysis use the last selected option.
		receiverDirection = (short) position;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Volume keys are consumed, so the user can't change the test volume of 8 during a run.
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return true;
		// With a D-pad or keyboard, the focused apply row chooses the direction, just as a touch
		// would.
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (layoutApplyNo.findFocus() != null)
				listItemClick(-1);
			else if (layoutApplyLeft.findFocus() != null)
				listItemClick(0);
			else if (layoutApplyRight.findFocus() != null)
				listItemClick(1);

			return true;
		// While tones load, back returns false without calling super. During a test, back stops
		// the tone and asks for confirmation. Once the sentinel is reached, back is consumed until
		// endAnalysis finishes.
		case KeyEvent.KEYCODE_BACK:
			if (isLoading)
				return false;
			else if (isAnalysis && diagnosisOrder[indexOrder] != -10) {
				if (smTonePlayer.isSoundPlaying())
					smTonePlayer.stopSound();

				cdPopup.DialogShow();
				return true;
			} else if (isAnalysis)
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
