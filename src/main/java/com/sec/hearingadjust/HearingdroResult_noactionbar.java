/*
 * Shows a hearing-test result as twelve values, six per ear, drawn on a graph with a left and
 * right tab. It also lets the user pick a preset slot, the ear used for calls, and whether call
 * and music correction are on. onCreate loads the stored preset values from the "DHA_PREF"
 * preferences into resultData, then Setid builds the views and wires the buttons; Setid runs again
 * with a fresh layout after each configuration change. Values travel as a comma-joined string
 * built by MakeToParam and read back by XmlToResultData. Done writes that string to preferences,
 * to system settings and, prefixed with call and ear flags, to the audio manager, then closes the
 * screen.
 */
package com.sec.hearingadjust;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

public class HearingdroResult_noactionbar extends Activity{

	 /**
	  * Indices 0 to 5 hold the left ear's values and 6 to 11 the right's; LEFT and RIGHT are those
	  * start offsets and also serve as the tab ids that ClickButton switches on.
	  */
	 private int			resultData[] = new int[12];
	 private final int 		LEFT = 0;
	 private final int 		RIGHT = 6;
	 
	 private ViewManager   	viewManager = null;
	 private ListView  		lv_setting = null;
	 private ListView  		lv_preset = null;
	 private SettingView 	mySettingview = null;
	 private SettingView 	myPresetview = null;
	 private RelativeLayout layoutGraph = null;
	 private AudioManager	am;
	 private ScrollView		scroll = null;
	 /**
	  * Kept as a field so Setid can show the same tab again after the layout is rebuilt.
	  */
	 private int			nSelectbutton=LEFT;
	 /**
	  * Index into R.array.popup read from "hearing_direction"; -1 when that setting is absent,
	  * which the Done button treats as no ear chosen.
	  */
	 private int			SelectEar;
	 private ListView		cb_lv_setting = null;
	 private String			cb_txt[];
	 /**
	  * Slot 0 mirrors "hearing_revision" (call) and slot 1 mirrors "hearing_musiccheck" (music).
	  */
	 private boolean		cb_state[]={false,false};
	 private ArrayAdapter	adapter = null;
	 private GraphView	    gvResult;
	 /**
	  * Holds the 1-based preset number from "isPreset" (0 when none is stored); the preset dialog
	  * briefly sets it to the 0-based choice before loadPreferences reads the 1-based number back.
	  */
	 private int			SelectPreset;
	 private View 			vTabLeft;
	 private View 			vTabRight;
	 private String[]		ArrayString;
	 
	 @Override
	 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.custom_actionbar);
		
		setContentView(R.layout.hearingdro_result_noactionbar);

		cb_txt = new String[2];
		cb_txt[0] = getString(R.string.result_setting_msg_call);
		cb_txt[1] = getString(R.string.result_setting_msg_music);
		// Built once here and reused by every Setid run, so the two row labels survive layout
		// rebuilds.
		adapter = new ArrayAdapter(this, R.layout.simple_list_item_multiple_choice, cb_txt);
		am = (AudioManager)getSystemService(AUDIO_SERVICE);
		am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		
		// Labels for presets 1 and 2; their dialog positions 0 and 1 sit one below the stored
		// preset number.
		ArrayString = new String[]{
						String.format(getResources().getString(R.string.Preset),1),
						String.format(getResources().getString(R.string.Preset),2)
						};
		
		viewManager = new ViewManager(this);
		// Must run before Setid, because Setid's ClickButton draws from resultData and the preset
		// list is seeded from SelectPreset.
		loadPreferences();
		Setid();
	 }
		 
	@Override
	protected void onDestroy() {
		// The audio focus requested in onCreate and by the music button is given back when the
		// screen goes.
		am.abandonAudioFocus(null);
		super.onDestroy();
	}
	
	/**
	 * Feeds the graph the six values of the chosen ear and shows the matching tab marker and
	 * selected button; a value other than LEFT or RIGHT changes nothing.
	 */
	private void ClickButton(int nSelect)
	{
		switch(nSelect)
		{
		case LEFT:
		{
			LeftGraph();
			
			vTabLeft.setVisibility(View.VISIBLE);
			vTabRight.setVisibility(View.INVISIBLE);
			
			findViewById(R.id.buttonTabLeft).setSelected(true);
			findViewById(R.id.buttonTabRight).setSelected(false);
			
			break;
		}
		case RIGHT:
		{
			RightGraph();
			
			vTabLeft.setVisibility(View.INVISIBLE);
			vTabRight.setVisibility(View.VISIBLE);

			findViewById(R.id.buttonTabLeft).setSelected(false);
			findViewById(R.id.buttonTabRight).setSelected(true);
			break;
		}
		}
	}
	
	private void scrollToStart() {
		// Posting defers the scroll until the view has been laid out, so there is measured content
		// to scroll.
		scroll.post(new Runnable() {
			public void run() {
				scroll.fullScroll(ScrollView.FOCUS_UP);
			}
		});

	}
	
	private void popPresetSelect()
	{
		AlertDialog Dlg = new AlertDialog.Builder(this).setTitle(R.string.User_preset)
				.setSingleChoiceItems(ArrayString, SelectPreset-1, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						SelectPreset = which;
						myPresetview.ChangeState(0, SelectPreset);

						SharedPreferences progressPreference = getSharedPreferences("DHA_PREF", Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = progressPreference.edit();
						// Stored 1-based, so choosing the second label saves isPreset=2;
						// PresetSelect=1 makes loadPreferences load that slot rather than slot 0.
						editor.putInt("isPreset", SelectPreset+1);
						editor.putInt("PresetSelect", 1);
						editor.commit();
						
						myPresetview.notifyDataSetChanged();
						// Reloads resultData from the chosen "Pre" slot and restores SelectPreset
						// to 1-based, then redraws the graph on the left tab with the new values.
						loadPreferences();
						nSelectbutton=LEFT;
						ClickButton(nSelectbutton);						
						dialog.cancel();

					}
				}).setNegativeButton(R.string.cancel, null).create();
		Dlg.show();
		// The dialog's buttons exist only after show(), so the colour is set afterwards.
		Button buttonTxt = Dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
		buttonTxt.setTextColor (getResources().getColor(R.color.primarydark_color));
	}
	 
	 private void popSelect()
	 {
		 AlertDialog Dlg = new AlertDialog.Builder(this).setTitle(R.string.result_setting_msg_freq)
		 .setSingleChoiceItems(R.array.popup, SelectEar, new DialogInterface.OnClickListener() {

			 public void onClick(DialogInterface dialog, int which) {
	    			SelectEar = which;
	    			mySettingview.ChangeState(0, SelectEar);
	    			// Without permission to write system settings this throws; the choice still
	    			// stays in SelectEar and in the list.
	    			try {
	    				Settings.System.putInt(getContentResolver(), "hearing_direction", SelectEar);
	    			}catch(SecurityException se) {
	    				System.out.println("adaptsound Can't put the value of KEY_PRESET_INDEX : " + se);
	    			}
	    			mySettingview.notifyDataSetChanged();
	    			dialog.cancel();

	    		}
		 	}).setNegativeButton(R.string.cancel, null).create();
		 Dlg.show();
		 Button buttonTxt = Dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
	 	 buttonTxt.setTextColor (getResources().getColor(R.color.primarydark_color));
	 }
	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
		 super.onConfigurationChanged(newConfig);
 		 // Reinflating replaces every view, so Setid must find them again, add a new graph and
 		 // attach all listeners anew.
 		 setContentView(R.layout.hearingdro_result_noactionbar);
 		 Setid();
	 }
	 private void Setid()
	 {
		vTabLeft = findViewById(R.id.vTabLeft);
		vTabRight = findViewById(R.id.vTabRight);
		
		lv_setting = (ListView)findViewById(R.id.lvsetting);
		lv_preset = (ListView)findViewById(R.id.lvPreset);
		layoutGraph = (RelativeLayout)findViewById(R.id.layoutResultGraph);
		scroll = (ScrollView)findViewById(R.id.Scroll);
		cb_lv_setting = (ListView)findViewById(R.id.cb_lvsetting);
		gvResult = new GraphView(this);
		mySettingview = new SettingView(this);
		myPresetview = new SettingView(this);
		layoutGraph.addView(gvResult);
		ClickButton(nSelectbutton);

		int nCallCheckTmp = Settings.System.getInt(getContentResolver(), "hearing_revision", -1);
		SelectEar = Settings.System.getInt(getContentResolver(), "hearing_direction", -1); 
		int nMusicCheckTmp = Settings.System.getInt(getContentResolver(), "hearing_musiccheck", -1);
		System.out.println("KYU "+" = (" + LEFT + ") [CALL db : " + nCallCheckTmp + " ][MUSIC db : "+ nMusicCheckTmp+" ]");
		
		// Both adapters are created just above and so start empty; this fills them with the ear
		// choice and the 0-based preset index.
		if(mySettingview.getCount() == 0) mySettingview.setAddList(0, SelectEar);
		if(myPresetview.getCount() == 0) myPresetview.setAddList(1, SelectPreset-1);
		lv_setting.setAdapter(mySettingview);
		lv_preset.setAdapter(myPresetview);
		cb_lv_setting.setAdapter(adapter);
		cb_lv_setting.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// Only a stored 1 counts as on; 0 or a missing setting (-1) leaves the box unchecked.
		cb_state[0] = nCallCheckTmp==1? true:false;
		cb_state[1] = nMusicCheckTmp==1? true:false;
		cb_lv_setting.setItemChecked(0, cb_state[0]);
		cb_lv_setting.setItemChecked(1, cb_state[1]);
			
		scrollToStart();
		scroll.requestDisallowInterceptTouchEvent(true);
		
		findViewById(R.id.buttonTabLeft).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					nSelectbutton=LEFT;
					ClickButton(nSelectbutton);
				}
		});
		
		findViewById(R.id.buttonTabRight).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					nSelectbutton=RIGHT;
					ClickButton(nSelectbutton);
				}
			});
		
		findViewById(R.id.buttonMusicSound).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The music preview needs wired or Bluetooth A2DP output; otherwise it only
					// shows a toast and stays on this screen.
					if( !(am.isWiredHeadsetOn() || am.isBluetoothA2dpOn()) ) {
						Toast.makeText(HearingdroResult_noactionbar.this, R.string.connect_earphone, Toast.LENGTH_SHORT).show();
					} else {
						am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
					
						SharedPreferences progressPreference = getSharedPreferences(	"DHA_PREF", Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = progressPreference.edit();
						// Before handing over to another screen through ViewManager, the current
						// values are saved in slot "Pre0" with "page" set to 2; the tuning button
						// below does the same.
						editor.putInt("page", 2);
						editor.putString("Pre0",MakeToParam());
						editor.commit();
						ChangeView(4);
					}
				}
			});
		
		findViewById(R.id.buttonTuining).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					SharedPreferences progressPreference = getSharedPreferences(
							"DHA_PREF", Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = progressPreference.edit();
					editor.putInt("page", 2);
					editor.putString("Pre0",MakeToParam());
					editor.commit();
					ChangeView(5);
				}
			});
		
		findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
		});
		
		findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
						// Call correction needs an ear, so with it on and no ear chosen the ear
						// dialog opens and nothing is saved.
						if(cb_state[0] == true && SelectEar == -1)
						{
							Toast.makeText(HearingdroResult_noactionbar.this, R.string.result_setting_msg_popup, Toast.LENGTH_LONG).show();
							popSelect();
						}
						else
						{
							Intent i = new Intent("com.sec.hearingadjust.checkmusic");
							sendBroadcast(i);
							SharedPreferences progressPreference = getSharedPreferences("DHA_PREF", Activity.MODE_PRIVATE);
							SharedPreferences.Editor editor = progressPreference.edit();

							// This local shadows the field and is read fresh, so the values go to
							// the stored slot: isPreset 2 saves "Pre2", and no stored preset saves
							// "Pre0".
							int SelectPreset = progressPreference.getInt("isPreset", 0);
							editor.putString("Pre"+SelectPreset,MakeToParam());
							editor.putInt("CheckDone", 1);
							editor.commit();
							
							try {
								Settings.System.putString(getContentResolver(), "hearing_parameters", MakeToParam());
							} catch(SecurityException se) {
								System.out.println("adaptsound Can't put the value of KEY_PRESET_INDEX : " + se);
							}

							// With call correction off the chosen ear is ignored and treated as
							// -1.
							if(cb_state[0] == false) SelectEar = -1;
							String dhaParam = "";
							// Sets the two leading flags: -1 gives "0,1", 0 gives "1,0", 1 gives
							// "1,1"; any other value leaves dhaParam empty, so the result starts
							// with a comma.
							switch (SelectEar) {
							case -1: 
								try {
									Settings.System.putInt(getContentResolver(), "hearing_revision", 0);
								} catch(SecurityException se) {
									System.out.println("adaptsound Can't put the value of KEY_PRESET_INDEX : " + se);
								}
								dhaParam = "0,1";
								break;
							case 0:
								try {
									Settings.System.putInt(getContentResolver(), "hearing_revision", 1);
									Settings.System.putInt(getContentResolver(), "hearing_direction", 0);
								} catch(SecurityException se) {
									System.out.println("adaptsound Can't put the value of KEY_PRESET_INDEX : " + se);
								}
								dhaParam = "1,0";
								break;
							case 1:
								try {
									Settings.System.putInt(getContentResolver(), "hearing_revision", 1);
									Settings.System.putInt(getContentResolver(), "hearing_direction", 1);
								} catch(SecurityException se) {
									System.out.println("adaptsound Can't put the value of KEY_PRESET_INDEX : " + se);
								}
								dhaParam = "1,1";
								break;
							default:
								break;
							}
							dhaParam += "," + MakeToParam();
							// For example, ear 1 with values 1 through 12 sends
							// "dha=1,1,1,2,3,4,5,6,7,8,9,10,11,12".
							am.setParameters("dha="+dhaParam);
							finish();
						}
						
					}
				});
		
		cb_lv_setting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	       			try {
	       				// Each tap flips the stored state and re-checks the row to match, so the
	       				// list and cb_state stay in step.
	       				cb_state[position]=cb_state[position]==true ? false : true;
	       				cb_lv_setting.setItemChecked(position, cb_state[position]);
	       				// Row 0 writes the call setting and row 1 the music setting, as 1 for on
	       				// and 0 for off.
	       				Settings.System.putInt(getContentResolver(), position == 0 ? "hearing_revision" : "hearing_musiccheck",
	       						cb_state[position]==true ? 1 : 0);
		            }catch(SecurityException se) {
		    				System.out.println("adaptsound Can't put the value of KEY_PRESET_INDEX : " + se);
		    		}

	            }
		});
		
		lv_setting.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				mySettingview.getState(position);
				// Only row 0 has an action, the ear dialog.
				switch(position)
				{
				case 0:
					popSelect();
					break;
				}
				mySettingview.notifyDataSetChanged();
			}
		});
		
		lv_preset.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// Any row of the preset list opens the preset dialog.
				popPresetSelect();

			}
		});
	 }
		
	 private void ChangeView(int Page)
	 {
		// This screen closes right after handing over, so it is not left under the next one.
		viewManager.ChageView(Page);
		finish();
	 }
		
	 private void LeftGraph()
	 {
		 // The graph gets the left ear's six values, indices 0 to 5.
		 gvResult.setParam(resultData[0],
				 resultData[1],resultData[2],resultData[3],resultData[4],resultData[5]);
	 }
		
	 private void RightGraph()
	 {
		 // The graph gets the right ear's six values, indices 6 to 11.
		 gvResult.setParam(resultData[6],
				 resultData[7],resultData[8],resultData[9],resultData[10],resultData[11]);
	 }
		
	 private void loadPreferences()
	 {
		SharedPreferences progressPreference = getSharedPreferences("DHA_PREF", Activity.MODE_PRIVATE);
		SelectPreset = progressPreference.getInt("isPreset", 0);
		// PresetSelect 0 loads slot "Pre0", where the music and tuning buttons save values;
		// otherwise the slot of isPreset loads, and a missing PresetSelect counts as 1.
		int k = progressPreference.getInt("PresetSelect", 1);
		if(k==0)
			loadpresetxml(0);
		else
			loadpresetxml(SelectPreset);

	 }
	 
	 private void loadpresetxml(int nData)
	 {
		SharedPreferences progressPreference = getSharedPreferences("DHA_PREF", Activity.MODE_PRIVATE);
		// A missing slot yields an empty string, which XmlToResultData ignores, keeping the
		// current values.
		String param = progressPreference.getString("Pre"+nData, "");
		XmlToResultData(param);
	 }
	 
	 private String MakeToParam()
	 {
		String ResultString = "";
		// Eleven values each followed by a comma and then the last one without, giving twelve
		// fields with no trailing comma; for example, all zeros give "0,0,0,0,0,0,0,0,0,0,0,0".
		for(int i = 0; i < 11; i++)
			ResultString = ResultString + resultData[i] + ",";
		return ResultString + resultData[11];
	 }
		
	 /**
	  * Expects at least twelve comma-separated integers, in the order that MakeToParam writes. A
	  * slot that was never saved reads as empty and leaves the values as they are.
	  */
	 private void XmlToResultData(String data)
	 {
		if (data.length() == 0) return;
		String p[] = data.split(",");
		for(int i = 0; i < 12; i++)
			resultData[i] = Integer.parseInt(p[i]);
	 }
}
