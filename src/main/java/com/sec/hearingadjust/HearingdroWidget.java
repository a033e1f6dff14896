/*
 * Works as a launcher entry with two paths. On a create-shortcut request it returns a shortcut
 * that points back to itself. Otherwise it forwards to the Hearingdro activity. It finishes in
 * both cases. The shortcut carries ACTION_MAIN, so opening it later takes the forwarding path.
 */
package com.sec.hearingadjust;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

public class HearingdroWidget extends Activity {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);               
        Intent intent = getIntent();
        String action = intent.getAction();
      
        if (Intent.ACTION_CREATE_SHORTCUT.equals(action)) {
            setupShortcut();
            finish();
        }
        else{
        	Intent intentActivityStart = new Intent();
        	// Targets the activity by package and class name. CLEAR_TOP brings an existing
        	// instance forward instead of stacking a new one.
        	intentActivityStart.setClassName("com.sec.hearingadjust","com.sec.hearingadjust.Hearingdro");
        	intentActivityStart.setAction("noaction");
			intentActivityStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        	startActivity(intentActivityStart);
        	finish();
        }          
    }
    
    private void setupShortcut() {
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setClassName(this, getClass().getName());
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.mycallsound_icon_96x96);
		
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Adapt Sound");

        // The result has to be set before finish runs in onCreate so the launcher receives it.
        setResult(RESULT_OK, intent);
    }
}
