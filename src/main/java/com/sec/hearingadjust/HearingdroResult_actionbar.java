/*
 * Shows a stored hearing test result as a graph for one ear at a time and offers settings built on
 * it. loadPreferences fills resultData from a DHA_PREF string, either Pre0 or the slot of the
 * chosen user preset, and the left and right tabs give its two halves to the graph. Setid binds
 * every view and listener and runs again after each configuration change, keeping the selected tab
 * in nSelectbutton. The ear direction and the call and music checkboxes go to Settings.System, and
 * the preset choice goes to DHA_PREF. The music and tuning buttons save the current values as Pre0
 * before moving on through ViewManager.
 */
package com.sec.hearingadjust;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

public class HearingdroResult_actionbar extends Activity  {
	
	// Left ear values at indices 0-5, right ear values at 6-11
	private int[] resultData = new int[12];	
	
	private View vTabLeft, vTabRight;
	/**
	 * LEFT and RIGHT serve both as the case labels in ClickButton and as the offset of each ear's
	 * six values in resultData.
	 */
	private final int LEFT = 0;
	private final int RIGHT = 6;
	
	private ListView lv_setting = null, lv_preset = null;
	private SettingView mySettingview = null, myPresetview = null;
	private RelativeLayout layoutGraph = null;
	private GraphView gvResult;	
	private AudioManager am;
	private ScrollView scroll = null;
	/**
	 * Holds LEFT (0) or RIGHT (6); it survives configuration changes, so Setid reopens the same
	 * tab.
	 */
	private int nSelectbutton = 0;
	private ViewManager viewManager = null;
	private ListView cb_lv_setting = null;
	private String[] cb_txt = null;
	/**
	 * Mirrors the checked state of the call row (index 0) and the music row (index 1) of
	 * cb_lv_setting.
	 */
	private boolean[] cb_state = {false, false};
	private ArrayAdapter adapter = null;
	private String[] ArrayString;
	/**
	 * SelectEar is the index stored in hearing_direction; after loadPreferences, SelectPreset is
	 * the 1-based isPreset value, or 0 when none is stored.
	 */
	private int SelectEar,SelectPreset;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled( true );
		getActionBar().setDisplayShowHomeEnabled( false );		
		getActionBar().setHomeButtonEnabled( true );
		
		setContentView(R.layout.hearingdro_result_actionbar);		
		
		cb_txt = new String[2];		
		cb_txt[0] = getString(R.string.result_setting_msg_call);
		cb_txt[1] = getString(R.string.result_setting_msg_music);
		
		viewManager = new ViewManager(this);			    
		am = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Focus is taken with no listener and given back in onDestroy.
		am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN );		
		
		// Labels for the two user presets, made by formatting the Preset string with 1 and 2.
		ArrayString = new String[] {
						String.format(getResources().getString(R.string.Preset),1),
						String.format(getResources().getString(R.string.Preset),2) 
						};
				
		// loadPreferences must run before Setid, because Setid draws the graph from resultData and
		// builds the preset row from SelectPreset.
		loadPreferences();	
			
		Setid();
	}
	
	@Override
	protected void onDestroy() {
		// The audio focus requested in onCreate is given back when the screen goes.
		am.abandonAudioFocus(null);
		super.onDestroy();
	}
	
	@Override public boolean onCreateOptionsMenu(Menu menu) {	
		getMenuInflater().inflate(R.menu.restart_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean Result = true;		
		
		// Restart goes to page 0 and closes this screen; any item other than restart and home goes
		// to the superclass.
		if ( item.getItemId() == R.id.RestartMenu) {
			ChangeView(0);	
		} else if ( item.getItemId() == android.R.id.home ) {
			finish();
		} else { 
			return super.onOptionsItemSelected(item);
		}
		
		return Result;
	}
	
	private void ClickButton(int nSelect) {
		
		// Any value other than LEFT or RIGHT leaves the tabs and graph as they are.
		switch ( nSelect ) {
			case LEFT :
				LeftGraph();
				vTabLeft.setVisibility(View.VISIBLE);
				vTabRight.setVisibility(View.INVISIBLE);
				findViewById(R.id.buttonTabLeft).setSelected(true);
				findViewById(R.id.buttonTabRight).setSelected(false);
				break;
				
			case RIGHT :
				RightGraph();
				vTabLeft.setVisibility(View.INVISIBLE);
				vTabRight.setVisibility(View.VISIBLE);
				findViewById(R.id.buttonTabLeft).setSelected(false);
				findViewById(R.id.buttonTabRight).setSelected(true);
				break;
				
			default :				
				break;
		}
	}
	
	private void scrollToStart() {
		// Posting makes the scroll run later on the UI thread, not during Setid while the new
		// layout may still be unmeasured.
		scroll.post(new Runnable() {
			public void run() {
				scroll.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}
	
	private void popPresetSelect() {		
		AlertDialog Dlg = new AlertDialog.Builder(HearingdroResult_actionbar.this)
				.setTitle(R.string.User_preset)
				.setSingleChoiceItems(ArrayString, SelectPreset-1, new DialogInterface.OnClickListener() {					
					public void onClick(DialogInterface dialog, int which) {
						// which is 0-based here while isPreset is stored as which+1, so picking
						// the second preset (which = 1) stores 2 and loadPreferences then reads
						// Pre2.
						SelectPreset = which;
						myPresetview.ChangeState(0, SelectPreset);						
						
						SharedPreferences progressPreference = getSharedPreferences("DHA_PREF", MODE_PRIVATE);
						SharedPreferences.Editor editor = progressPreference.edit();
						editor.putInt("isPreset", SelectPreset+1);
						// PresetSelect 1 makes loadPreferences take the preset slot instead of
						// Pre0.
						editor.putInt("PresetSelect", 1);
						editor.commit();
						
						

						myPresetview.notifyDataSetChanged();
						// Reloading replaces resultData with the chosen preset and restores
						// SelectPreset to its 1-based value; the graph is then redrawn on the left
						// tab.
						loadPreferences();
								
						nSelectbutton=0;
						ClickButton(nSelectbutton);
						
						dialog.cancel();
					}
				}).setNegativeButton(R.string.cancel, null).create();		
		Dlg.show();
		
		// The dialog's buttons exist only once it has been shown, so getButton has to follow
		// Dlg.show().
		Button buttonTxt = Dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
		buttonTxt.setTextColor(getResources().getColor(R.color.primarydark_color));
		
	}
	
	private void popSelect() {
		AlertDialog Dlg = new AlertDialog.Builder(HearingdroResult_actionbar.this)
					.setTitle(R.string.result_setting_msg_freq)
					.setSingleChoiceItems(R.array.popup, SelectEar, new DialogInterface.OnClickListener() {	
						public void onClick(DialogInterface dialog, int which) {							
							SelectEar = which;	
							mySettingview.ChangeState(0, SelectEar);
							
							try {
	                            // Writing a system setting throws SecurityException when the app
	                            // lacks permission; the choice then stays only in SelectEar and
	                            // the list row.
	                            Settings.System.putInt(getContentResolver(), "hearing_direction", SelectEar);
	                        } catch (SecurityException ex) {
	                            System.out.println("adaptsound Can't put the value of KEY_PRESET_INDEX : " +ex);
	                        }
							
							mySettingview.notifyDataSetChanged();
							dialog.cancel();
						}
					}).setNegativeButton(R.string.cancel, null).create();		
			Dlg.show();
			
			Button buttonTxt = Dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
			buttonTxt.setTextColor(getResources().getColor(R.color.primarydark_color));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);  
		// Setid creates a new GraphView and new SettingView adapters for the freshly inflated
		// layout, while nSelectbutton keeps the tab.
		setContentView(R.layout.hearingdro_result_actionbar);	
		Setid();
	}
	
	private void Setid() {		
		vTabLeft = findViewById(R.id.vTabLeft);
		vTabRight = findViewById(R.id.vTabRight);
		
		lv_setting = (ListView) findViewById(R.id.lvsetting);
		lv_preset = (ListView) findViewById(R.id.lvPreset);
		layoutGraph = (RelativeLayout) findViewById(R.id.layoutResultGraph);	
		scroll = (ScrollView)findViewById(R.id.Scroll);	
		cb_lv_setting = (ListView)findViewById(R.id.cb_lvsetting);	
		adapter = new ArrayAdapter(this, R.layout.simple_list_item_multiple_choice, cb_txt);
		
		gvResult = new GraphView(this);						
		mySettingview = new SettingView(this);	
		myPresetview = new SettingView(this);
		layoutGraph.addView(gvResult);
		
		// The graph gets the selected ear's values before the settings lists are built.
		ClickButton(nSelectbutton);				
	
		int nCallCheckTmp = Settings.System.getInt(getContentResolver(), "hearing_revision", -1);
		SelectEar = Settings.System.getInt(getContentResolver(), "hearing_direction", -1);
		int nMusicCheckTmp = Settings.System.getInt(getContentResolver(), "hearing_musiccheck", -1);	
		
		// Each SettingView was just created, so it starts empty and gets one entry, added with 0
		// and the ear index, or with 1 and the 0-based preset index.
		if (mySettingview.getCount() == 0){
			mySettingview.setAddList(0, SelectEar); 
		}
		
		if (myPresetview.getCount() == 0){
			myPresetview.setAddList(1, SelectPreset-1); 
		}
	
		lv_setting.setAdapter(mySettingview);
		lv_preset.setAdapter(myPresetview);
		
		cb_lv_setting.setAdapter(adapter);
		cb_lv_setting.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		// Only a stored 1 counts as checked; 0 or a missing key (-1) leaves the box clear.
		cb_state[0] = (nCallCheckTmp == 1) ? true : false;
		cb_state[1] = (nMusicCheckTmp == 1) ? true : false;
		
		cb_lv_setting.setItemChecked(0, cb_state[0]);
		cb_lv_setting.setItemChecked(1, cb_state[1]);
		
		scrollToStart();		
	
		scroll.requestDisallowInterceptTouchEvent(true);		
		
		findViewById(R.id.buttonTabLeft).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				nSelectbutton=0;
				ClickButton(nSelectbutton);		
			}
		});		

		findViewById(R.id.buttonTabRight).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				nSelectbutton=6;
				ClickButton(nSelectbutton);		
			}
		});		
		
		findViewById(R.id.buttonMusicSound).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Music playback needs a wired headset or a Bluetooth A2DP route; otherwise a
				// toast is shown and nothing is saved.
				if (am.isWiredHeadsetOn() == false && am.isBluetoothA2dpOn() == false) {
					Toast.makeText(HearingdroResult_actionbar.this, R.string.connect_earphone, Toast.LENGTH_SHORT).show();
					return;
				}
	
				am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN );
				
				SharedPreferences progressPreference = getSharedPreferences("DHA_PREF", MODE_PRIVATE);
				SharedPreferences.Editor editor = progressPreference.edit();
				// The music and tuning buttons both store page 3 and the displayed resultData as
				// Pre0 before leaving.
				editor.putInt("page", 3);
				editor.putString("Pre0", MakeToParam());
				editor.commit();		
	
				ChangeView(4);
			}
		});	

		// Unlike the music button, tuning saves and goes to page 5 without checking for earphones.
		findViewById(R.id.buttonTuining).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				SharedPreferences progressPreference = getSharedPreferences("DHA_PREF", MODE_PRIVATE);
				SharedPreferences.Editor editor = progressPreference.edit();
				editor.putInt("page", 3);
				editor.putString("Pre0", MakeToParam());
				editor.commit();		
	
				ChangeView(5);
			}
		});
		
		cb_lv_setting.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
					
					// XOR with true flips the row's stored state, and the list's check mark is
					// then set from cb_state so the two stay in step.
					cb_state[position] ^= true;		
					cb_lv_setting.setItemChecked(position, cb_state[position]);
				
					try {
                        // Row 0 maps to hearing_revision and row 1 to hearing_musiccheck, written
                        // as 1 for checked and 0 for clear.
                        Settings.System.putInt(getContentResolver(), (position == 0) ? 
                        		"hearing_revision" : "hearing_musiccheck", (cb_state[position]) ? 1 : 0);
                    } catch (SecurityException ex) {
                        System.out.println("adaptsound Can't put the value of KEY_PRESET_INDEX : " +ex);
                    }
										
					// The checkmusic broadcast is sent only for the music row, and it goes out
					// even when the settings write failed.
					if (position == 1) {
						Intent i = new Intent("com.sec.hearingadjust.checkmusic");
						sendBroadcast(i);
					}
					
				}				
			});
		
		lv_setting.setOnItemClickListener(new ListView.OnItemClickListener() {			
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {	
								
				mySettingview.getState(position);
				
				// Only row 0 opens the ear dialog; other rows fall through to an empty default.
				switch ( position ) {
					case 0: 	popSelect();      			
					    
					default : 
					}		
				mySettingview.notifyDataSetChanged();
		    }
		} );		
		
		lv_preset.setOnItemClickListener(new ListView.OnItemClickListener() {			
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {					
					// Any row of the preset list opens the preset dialog.
					popPresetSelect();
		    }			
		} );	
		
	}

	/**
	 * This activity finishes after each page change.
	 */
	private void ChangeView(int page) {
		viewManager.ChageView(page);
		finish();
	}
	

	private void LeftGraph() {
		// Passes the six left ear values, indices 0 to 5.
		gvResult.setParam(resultData[LEFT], resultData[LEFT+1], resultData[LEFT+2], resultData[LEFT+3], resultData[LEFT+4], resultData[LEFT+5]);
	}
	
	private void RightGraph() {
		// Passes the six right ear values, indices 6 to 11.
		gvResult.setParam(resultData[RIGHT], resultData[RIGHT+1], resultData[RIGHT+2], resultData[RIGHT+3], resultData[RIGHT+4], resultData[RIGHT+5]);		
	}

	private void loadPreferences() {
			
			SharedPreferences progressPreference = getSharedPreferences("DHA_PREF", MODE_PRIVATE);
			SelectPreset = progressPreference.getInt("isPreset",0);			
			// PresetSelect 0 loads Pre0; any other value, including the default 1, loads the slot
			// named by isPreset, which is Pre0 again when isPreset is missing.
			int k = progressPreference.getInt("PresetSelect",1);
			
			if (k == 0) {
				loadpresetxml(0);
			}
			else {
				loadpresetxml(SelectPreset);
	    }
		}
		
		
	private void loadpresetxml(int nData) {
			
			SharedPreferences progressPreference = getSharedPreferences("DHA_PREF", MODE_PRIVATE);
			// The stored string must hold at least 12 comma-separated integers. A missing key leaves
			// the values as they are; a short list or a non-integer field makes XmlToResultData throw.
			String param = progressPreference.getString("Pre" + nData, "");			
			XmlToResultData(param);			
		
		}

	// Serializes the 12 result values as a comma-separated string
	private String MakeToParam(){
		// Eleven values are written each with a trailing comma and the last is added alone, so
		// values 0 through 11 give "0,1,2,...,11" with no trailing comma.
		String ResultString = "";

		for (int i=0;i<11;i++){
			ResultString += resultData[i] + ",";
		}

		ResultString += resultData[11];
		return ResultString;
		
	}
	private void XmlToResultData(String data) {
		if (data.length() == 0) return;
		// split drops trailing empty fields, and any fields past the twelfth are ignored by the
		// loop below.
		String p[] = data.split(",");
        for (int i = 0; i < 12; i ++)
            resultData[i] = Integer.parseInt(p[i]);
    }
	

}
