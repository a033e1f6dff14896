/*
 * Lets the user fine-tune twelve band values, six per ear, starting from the comma-separated
 * preset stored as "Pre0" in the "DHA_PREF" preferences. The tab buttons pick which ear's six
 * bands the graph shows and the twelve step buttons edit. Each step moves a band by 5, limited to
 * the range 5 to 40 and to within 15 of its loaded value. Done saves the string to preferences and
 * to the system "hearing_parameters" setting, then passes it to AudioManager behind an ear prefix.
 * Cancel, Back and Done all leave through ViewManager and close this activity.
 */
package com.sec.hearingadjust;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class HearingdroTuning extends Activity implements View.OnClickListener, View.OnTouchListener{

	/**
	 * Indices 0 to 5 are the left ear and 6 to 11 the right; this is what the graph draws and what
	 * Done saves.
	 */
	private int [] resultData = new int[12];
	/**
	 * Copy taken at load and never touched by the buttons, so every band stays within 15 of where
	 * it started.
	 */
	private int [] backData = new int[12];
	private final int LEFT = 0;
	private final int RIGHT = 6;
	private GraphView gvResult;
	private View vTabLeft;
	private View vTabRight;
	/**
	 * Order matters: position i edits band i%6 of the selected ear, so button0 and button6 both
	 * act on that ear's first band.
	 */
	private int [] mButtonid = { R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
 							    R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.button10, R.id.button11 };
	private Button [] mButton = new Button[12];
	private RelativeLayout layoutGraph = null;
	private AudioManager am;
	/* LEFT or RIGHT: offset of the selected ear's bands in resultData */
	private int nSelectButton = LEFT;
	/**
	 * Read from the "page" preference and handed to ViewManager on every exit.
	 */
	private int Page = 0;

	private ViewManager viewManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.custom_actionbar);
		setContentView(R.layout.hearingdro_tuning);
		am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		viewManager = new ViewManager(this);
		// Must run before Setid, which draws the graph from resultData.
		loadPreferences();
		Setid();
	}

	private void ChangeView(int page) {
		viewManager.ChageView(page);
		// Closes this screen right after the next view is requested.
		finish();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Rebuilding the layout drops the old view references, so Setid runs again to find them,
		// attach a fresh GraphView and redraw the current ear; resultData and nSelectButton
		// survive because they are fields.
		this.setContentView(R.layout.hearingdro_tuning);

		/* set id */
		Setid();
	}
	private void Setid() {
		gvResult = new GraphView(this);
		layoutGraph = (RelativeLayout) findViewById(R.id.layoutResultGraph);
		vTabLeft = findViewById(R.id.vTabLeft);
		vTabRight = findViewById(R.id.vTabRight);

		layoutGraph.addView(gvResult);

		for(int i = 0; i < 12; i++) {
			mButton[i] = (Button) findViewById(mButtonid[i]);
			mButton[i].setOnClickListener(this);
			mButton[i].setOnTouchListener(this);
		}
		// Draws the selected ear at once, which is LEFT on first creation.
		ClickButton(nSelectButton);

		findViewById(R.id.buttonTabLeft).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nSelectButton = LEFT;
				ClickButton(nSelectButton);
			}
		});

		findViewById(R.id.buttonTabRight).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nSelectButton = RIGHT;
				ClickButton(nSelectButton);
			}
		});

		findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Discards the edits in resultData and only resets "PresetSelect" to 0, undoing
				// the 1 written on entry.
				SharedPreferences progressPreference = getSharedPreferences("DHA_PREF", MODE_PRIVATE);
				SharedPreferences.Editor editor = progressPreference.edit();

				editor.putInt("PresetSelect", 0);
				editor.commit();

				ChangeView(Page);
			}
		});
		findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences progressPreference = getSharedPreferences("DHA_PREF", MODE_PRIVATE);
				SharedPreferences.Editor editor = progressPreference.edit();
				// "isPreset" chooses the slot, so with isPreset 2 the string goes to "Pre2",
				// although this screen always loads "Pre0".
				int SelectPreset = progressPreference.getInt("isPreset", 0);
				editor.putString("Pre"+SelectPreset, MakeToParam());
				editor.commit();
				try {
					Settings.System.putString(getContentResolver(),
							"hearing_parameters", MakeToParam());
				} catch(SecurityException e) {
					System.out.println("adaptsound Can't put the value of KEY_PRESET_INDEX : " + e);
				}

				int SelectEar = Settings.System.getInt(getContentResolver(), "hearing_direction", -1);
				int nCallCheckTmp = Settings.System.getInt(getContentResolver(), "hearing_revision", -1);
				String dhaParam="";
                                // Revision 0 forces -1; revision 1 with no stored direction
                                // defaults to 1; in every other case the stored direction is kept.
                                if(nCallCheckTmp == 0) {
                                    SelectEar = -1;
                                } else {
                                    if(nCallCheckTmp == 1 && SelectEar == -1) {
                                        SelectEar = 1;
                                    }
                                }

				// Example: revision -1 with direction 0 gives SelectEar 0, which writes revision 1
				// and direction 0 and the prefix "1,0"; revision 0 gives "0,1".
				switch(SelectEar) {
					case -1:
						try {
							Settings.System.putInt(getContentResolver(), "hearing_revision", 0);
						} catch(SecurityException e) {
							System.out.println("adaptsound Can't put the value of KEY_PRESET_INDEX : " + e);
						}
						dhaParam = "0,1";
						break;
					case 0:
						try {
							Settings.System.putInt(getContentResolver(), "hearing_revision", 1);
							Settings.System.putInt(getContentResolver(), "hearing_direction", 0);
						} catch(SecurityException e) {
							System.out.println("adaptsound Can't put the value of KEY_PRESET_INDEX : " + e);
						}
						dhaParam = "1,0";
						break;

					case 1:
						try {
							Settings.System.putInt(getContentResolver(), "hearing_revision", 1);
							Settings.System.putInt(getContentResolver(), "hearing_direction", 1);
						} catch(SecurityException e) {
							System.out.println("adaptsound Can't put the value of KEY_PRESET_INDEX : " + e);
						}
						dhaParam = "1,1";
						break;
				}

				dhaParam += ( "," + MakeToParam());
				// Sends, for example, "dha=1,1," followed by the twelve band values.
				am.setParameters("dha="+dhaParam);
				ChangeView(Page);
			}
		});
	}

	/**
	 * Back behaves like Cancel; every other key gets the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			SharedPreferences progressPreference = getSharedPreferences("DHA_PREF", MODE_PRIVATE);
			SharedPreferences.Editor editor = progressPreference.edit();

			editor.putInt("PresetSelect", 0);
			editor.commit();

			ChangeView(Page);
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	private void loadPreferences() {
		SharedPreferences progressPreference = getSharedPreferences("DHA_PREF", MODE_PRIVATE);
		SharedPreferences.Editor editor = progressPreference.edit();
		editor.putInt("PresetSelect", 1);
		editor.commit();
		loadpresetxml();
	}
	private void loadpresetxml() {
		SharedPreferences progressPreference = getSharedPreferences("DHA_PREF", MODE_PRIVATE);
		// XmlToResultData needs at least twelve comma-separated integers in this string.
		String param = progressPreference.getString("Pre0", "");
		Page = progressPreference.getInt("page", 0);
		XmlToResultData(param);
	}
	/**
	 * Joins the twelve values with commas and no trailing comma, as in "10,15,...,20", the same
	 * format XmlToResultData reads.
	 */
	private String MakeToParam() {
		String ResultString = "";
		for(int i = 0; i < 11; i++) {
			ResultString += resultData[i]+",";
		}
		ResultString += resultData[11];
		return ResultString;
	}
	private void XmlToResultData(String data) {
		String [] parts = data.split(",");
		for(int i = 0; i < 12; i++) {
			resultData[i] = Integer.parseInt(parts[i]);
			// This snapshot sets the ±15 limits that onClick enforces.
			backData[i] = resultData[i];
		}
	}
	private void LeftGraph() {
		gvResult.setParam(resultData[0], resultData[1], resultData[2], resultData[3], resultData[4], resultData[5]);
	}

	private void RightGraph() {
		gvResult.setParam(resultData[6], resultData[7], resultData[8], resultData[9], resultData[10], resultData[11]);
	}
	/**
	 * nSelect is expected to be LEFT or RIGHT; any other value changes nothing.
	 */
	private void ClickButton(int nSelect) {
		switch(nSelect) {
		case LEFT:
			LeftGraph();
			vTabLeft.setVisibility(View.VISIBLE);
			vTabRight.setVisibility(View.INVISIBLE);

			findViewById(R.id.buttonTabLeft).setSelected(true);
			findViewById(R.id.buttonTabRight).setSelected(false);
			break;
		case RIGHT:
			RightGraph();
			vTabLeft.setVisibility(View.INVISIBLE);
			vTabRight.setVisibility(View.VISIBLE);

			findViewById(R.id.buttonTabLeft).setSelected(false);
			findViewById(R.id.buttonTabRight).setSelected(true);
			break;
		}
	}

	public void onClick(View v) {
		Button ClickBTN = (Button) v;
		for(int i=0;i<12;i++) {
			if(mButton[i]==ClickBTN) {
				int nIndex = i%6;
				// first six buttons lower the band by 5, the other six raise it by 5
				int nTmp = resultData[nSelectButton+nIndex]+(i<6?-5:5);
				// Example: backData 30 gives a max of 40 (45 is capped) and a min of 15, so
				// raising a band already at 40 yields 45, which is ignored.
				int nMaxdata = 40;
				if(backData[nSelectButton+nIndex]+15 <= 40) {
					nMaxdata = backData[nSelectButton+nIndex]+15;
				}
				int nMindata = 5;
				if(backData[nSelectButton+nIndex]-15 >= 5) {
					nMindata = backData[nSelectButton+nIndex]-15;
				}
				if(nMindata <= nTmp && nTmp <= nMaxdata) {
					resultData[nSelectButton+nIndex] = nTmp;
					// Redraws only when the step was accepted.
					ClickButton(nSelectButton);
				}
				break;
			}
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		Button ClickBTN = (Button) v;
		if(event.getAction()==MotionEvent.ACTION_DOWN) {
			for(int i=0;i<12;i++) {
				if(mButton[i]==ClickBTN) {
					mButton[i].setAlpha(0.4f);
					break;
				}
			}
		}
		else if(event.getAction()==MotionEvent.ACTION_UP) {
			for(int i=0;i<12;i++) {
				if(mButton[i]==ClickBTN) {
					mButton[i].setAlpha(1.0f);
					break;
				}
			}
		}
		// Returning false lets the click still reach onClick; this handler only dims a button on
		// press and restores it on release.
		return false;
	}
}
