/*
 * Shows a help screen whose four text views get a "1. " to "4. " prefix added to their layout
 * text, then sends the user back when they leave. The "HELP" extra picks the destination: true,
 * which is also the default when the extra is absent, returns to HearingdroResult; false opens
 * HearingdroInstruct with "VIEW" set to false. Both the action bar's up button and the back key go
 * through ChangeView, which starts that destination and finishes this activity.
 */
package com.sec.hearingadjust;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

public class HearingdroHelp extends Activity {

	/**
	 * Read once in onCreate; true leads back to the result screen, false to the instructions.
	 */
	private boolean SelectPage;
	
	private TextView tvHelp1;
	private TextView tvHelp2;
	private TextView tvHelp3;
	private TextView tvHelp4;
	
	/**
	 * Set by the first ChangeView call, so repeated up or back presses never launch a second
	 * activity.
	 */
	private Intent i = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hearingdro_help);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		tvHelp1 = (TextView)findViewById(R.id.help1);
		tvHelp2 = (TextView)findViewById(R.id.help2);
		tvHelp3 = (TextView)findViewById(R.id.help3);
		tvHelp4 = (TextView)findViewById(R.id.help4);

		tvHelp1.setText("1. "+tvHelp1.getText());
		tvHelp2.setText("2. "+tvHelp2.getText());
		tvHelp3.setText("3. "+tvHelp3.getText());
		tvHelp4.setText("4. "+tvHelp4.getText());

		SelectPage = getIntent().getBooleanExtra("HELP", true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bRet = true;
		if(item.getItemId() == android.R.id.home)
		{
			ChangeView();
		}
		else
		{
			bRet = super.onOptionsItemSelected(item);
		}
		return bRet;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ChangeView();
			bRet = false;
			break;

		default:
			bRet = super.onKeyDown(keyCode, event);
			break;
		}

		return bRet;
	}

	private void ChangeView() {

		if (i == null) {
			if (SelectPage) {
				i = new Intent(HearingdroHelp.this, HearingdroResult.class);
			} else {
				i = new Intent(HearingdroHelp.this, HearingdroInstruct.class);
				i.putExtra("VIEW", false);
			}
			startActivity(i);
			finish();
		}
	}

}
