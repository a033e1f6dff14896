/*
 * Shows a stored hearing test result as a graph with two tabs, each plotting six of twelve values,
 * next to a list of three settings, and applies the result to audio output. onCreate reads the
 * twelve values from the system setting "hearing_parameters", and onStart fills the SettingView
 * adapter from "hearing_revision", "hearing_musiccheck" and "hearing_direction". The list rows and
 * the direction dialog write those settings back as they change. The apply button builds a "dha="
 * parameter string for AudioManager and finishes, while the other buttons hand off to the music,
 * instruction or help screens through ChangeView.
 */
package com.sec.hearingadjust;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

public class HearingdroResult extends Activity
{
	private GraphView gvResult;
	
	private View vTabLeft;
	private View vTabRight;
	private ListView lv_setting = null;

	/**
	 * Twelve test values: indices 0-5 feed the left tab's graph and 6-11 the right tab's. They
	 * stay all zero when loadPreferences finds no stored string.
	 */
	private int[] resultData = new int[12];
	/**
	 * Chosen direction: -1 when none is stored or chosen, otherwise 0 or 1 as picked in popSelect.
	 * It is reread from "hearing_direction" in every onStart.
	 */
	private int SelectEar;
	private AudioManager am;
	private final int MUSIC_PAGE = 1;
	private final int INSTRUCT_PAGE = 2;
	private final int HELP_PAGE = 3;
	private SettingView mySettingview = null;
	private RelativeLayout layoutGraph = null;
	private ScrollView scroll = null;
	/**
	 * Non-null after the first ChangeView call, which keeps later calls from starting anything
	 * more.
	 */
	private Intent i = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		setContentView(R.layout.hearingdro_result);

		gvResult = new GraphView(this);
		mySettingview = new SettingView(this);

		// Must run before LeftGraph so the graph gets the stored values instead of zeros.
		loadPreferences();
		LeftGraph();
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		vTabLeft = findViewById(R.id.vTabLeft);
		vTabRight = findViewById(R.id.vTabRight);
		lv_setting = (ListView)findViewById(R.id.lvsetting);
		layoutGraph = (RelativeLayout) findViewById(R.id.layoutResultGraph);
		scroll = (ScrollView) findViewById(R.id.Scroll);
		layoutGraph.addView(gvResult);

		// Posted so the scroll happens after layout, when fullScroll has content to move back to
		// the top.
		scrollToStart();

		findViewById(R.id.buttonTabLeft).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LeftGraph();
				vTabLeft.setVisibility(View.VISIBLE);
				vTabRight.setVisibility(View.INVISIBLE);
			}
		});

		findViewById(R.id.buttonTabRight).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				RightGraph();
				vTabLeft.setVisibility(View.INVISIBLE);
				vTabRight.setVisibility(View.VISIBLE);
			}
		});

		findViewById(R.id.buttonMusicSound).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Music preview needs a wired headset; without one only a toast is shown and this
				// screen stays open.
				if (!am.isWiredHeadsetOn())
				{
					Toast.makeText(HearingdroResult.this, R.string.connect_earphone,
								Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Audio focus is requested with no listener just before handing over to
					// PlayMusic.
					am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
									AudioManager.AUDIOFOCUS_GAIN);
					ChangeView(MUSIC_PAGE);
				}
			}
		});

		findViewById(R.id.buttonInstruct).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ChangeView(INSTRUCT_PAGE);
			}
		});

		findViewById(R.id.buttonResultApply).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Row 0 switched on with no direction chosen cannot be applied, so the user is
				// prompted to pick one and nothing is sent.
				if ((mySettingview.getState(0) == 1) && (SelectEar == -1))
				{
					Toast.makeText(HearingdroResult.this, R.string.result_setting_msg_popup,
								Toast.LENGTH_LONG).show();
					popSelect();
				}
				else
				{
					Intent i = new Intent("com.sec.hearingadjust.checkmusic");
					sendBroadcast(i);
					// With row 0 off the stored direction is ignored, so the -1 case below is
					// taken.
					if (mySettingview.getState(0) == 0) {
						SelectEar = -1;
					}
					String dhaParam = "";

					// The first two fields encode the mode: -1 gives "0,1", 0 gives "1,0" and 1
					// gives "1,1". Cases 0 and 1 also write "hearing_revision" as 1 and store the
					// direction.
					switch(SelectEar){
						case -1:
							Settings.System.putInt(getContentResolver(), "hearing_revision", 0);
							dhaParam = "0,1";
							break;
						case 0:
							Settings.System.putInt(getContentResolver(), "hearing_revision", 1);
							dhaParam = "1,0";
							Settings.System.putInt(getContentResolver(), "hearing_direction", 0);
							break;
						case 1:
							Settings.System.putInt(getContentResolver(), "hearing_revision", 1);
							dhaParam = "1,1";
							Settings.System.putInt(getContentResolver(), "hearing_direction", 1);
							break;
					}
					// Appends all twelve test values. For example, SelectEar 1 with values
					// 5,10,15,... yields "1,1,5,10,15,..." with fourteen fields in all.
					for (int j=0;j<12;j++)
						dhaParam += ","+resultData[j];

					am.setParameters("dha="+dhaParam);

					finish();
				}
			}
		});

		lv_setting.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				// Rows 0 and 1 toggle between 0 and 1; any state other than 0, including -1 from
				// an unset setting, flips to 0. Row 2 opens the direction dialog instead.
				int nTmp = mySettingview.getState(position);
				switch(position)
				{
				case 0:
					if (nTmp == 0) nTmp = 1;
					else nTmp = 0;
					mySettingview.ChangeState(position,nTmp);
					Settings.System.putInt(getContentResolver(), "hearing_revision", nTmp);
					break;
				case 1:
					if (nTmp == 0) nTmp = 1;
					else nTmp = 0;
					mySettingview.ChangeState(position,nTmp);
					Settings.System.putInt(getContentResolver(), "hearing_musiccheck", nTmp);
					break;
				case 2:
					popSelect();
					break;
				}

				mySettingview.notifyDataSetChanged();
			}
		});
	}

	private void scrollToStart(){
		scroll.post(new Runnable(){
			public void run(){
				scroll.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}

	private void popSelect(){
		final AlertDialog.Builder popSelector = new AlertDialog.Builder(this);
		popSelector.setTitle(R.string.result_setting_msg_freq);
		// Preselects the current direction, and -1 leaves no item checked. Item 0 maps to 0 and
		// any other item to 1, which is saved to "hearing_direction" and to row 2 before the
		// dialog closes.
		popSelector.setSingleChoiceItems(R.array.popup, SelectEar,  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which==0) {
					SelectEar = 0;
					mySettingview.ChangeState(2,SelectEar);
				} else {
					SelectEar = 1;
					mySettingview.ChangeState(2,SelectEar);
				}
				Settings.System.putInt(getContentResolver(), "hearing_direction", SelectEar);
				mySettingview.notifyDataSetChanged();
				dialog.cancel();
			}
		});
		// Cancel only dismisses the dialog, leaving SelectEar and the settings unchanged.
		popSelector.setNeutralButton(R.string.cancel, null);
		popSelector.show();
	}

	protected void onStart() {
		int nCallCheckTmp = Settings.System.getInt(getContentResolver(), "hearing_revision", -1);
		SelectEar = Settings.System.getInt(getContentResolver(), "hearing_direction", -1);
		int nMusicCheckTmp = Settings.System.getInt(getContentResolver(), "hearing_musiccheck", -1);

		// The adapter is filled only once per activity instance, so on a later onStart the rows
		// keep their last state instead of rereading the settings, even though SelectEar is reread
		// above.
		if (mySettingview.getCount()==0)
		{
			mySettingview.setAddList(0, nCallCheckTmp);
			mySettingview.setAddList(1, nMusicCheckTmp);
			mySettingview.setAddList(2, SelectEar);
		}
		lv_setting.setAdapter(mySettingview);

		super.onStart();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.help_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean bRet = true;
		if (item.getItemId() == R.id.HelpMenu)
		{
			ChangeView(HELP_PAGE);
		}
		else if(item.getItemId() == android.R.id.home)
		{
			// Up closes this screen without applying anything.
			finish();
		}
		else
		{
			bRet = super.onOptionsItemSelected(item);
		}

		return bRet;
	}

	private void ChangeView(int Page)
	{
		if (i == null)
		{
			// Page values match MUSIC_PAGE, INSTRUCT_PAGE and HELP_PAGE. The help screen gets
			// "HELP" true so that it returns here.
			switch(Page)
			{
			case 1:
				i = new Intent(HearingdroResult.this, PlayMusic.class);
				break;
			case 2:
				i = new Intent(HearingdroResult.this, HearingdroInstruct.class);
				i.putExtra("VIEW", false);
				break;
			case 3:
				i = new Intent(HearingdroResult.this, HearingdroHelp.class);
				i.putExtra("HELP", true);
				break;
			}
			startActivity(i);
			finish();
		}
	}

	private void LeftGraph()
	{
		// Left tab plots values 0-5 and RightGraph plots 6-11, each as six graph parameters.
		gvResult.setParam(resultData[0], resultData[1], resultData[2], resultData[3], resultData[4], resultData[5]);
	}

	private void RightGraph()
	{
		gvResult.setParam(resultData[6], resultData[7], resultData[8], resultData[9], resultData[10], resultData[11]);
	}

	private void loadPreferences()
	{
		String param = android.provider.Settings.System.getString(getContentResolver(), "hearing_parameters");

		if (param != null){
			// The string must hold at least twelve comma-separated integers: fewer fields throw
			// ArrayIndexOutOfBoundsException, a non-numeric field throws NumberFormatException,
			// and any extra fields are ignored.
			String[] p = param.split(",");

			for(int i=0;i<12;i++){
				resultData[i] = Integer.parseInt(p[i]);
			}
		} else {
			// No stored test result: go back to the instructions
			ChangeView(INSTRUCT_PAGE);
		}
	}
}
