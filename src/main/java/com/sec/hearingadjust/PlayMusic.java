/*
 * Plays a bundled stereo PCM sample through an AudioTrack, either unchanged ("before") or passed
 * through the HearingLib native processing seeded from the saved hearing result ("after"),
 * optionally muting one channel. onResume loads the raw resource into the shared buffer and opens
 * the track. The Before and After buttons each start a worker thread that streams the buffer
 * twice, and the BeforeMode and AfterMode flags tell those workers when to stop. Workers reach the
 * UI only through uiHandler messages that re-enable buttons. Incoming calls, tab changes and
 * onPause all stop playback through allstopThread, and losing the headset or navigating back
 * finishes the activity via ViewManager.
 */
package com.sec.hearingadjust;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.sec.hearingLib.HearingLib;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PlayMusic extends Activity 
{
	/**
	 * Holds one of RIGHT, LEFT or BOTH. CheckData reads it on the worker threads, so changing it
	 * changes which channel is muted.
	 */
	private int SelectButton;
	
	private Thread BeforeThread;
	private Thread AfterThread;
	/**
	 * Counts completed passes over the buffer. Both workers share it and it is reset when either
	 * starts; a worker ends itself after the second pass.
	 */
	private int MusicPlayCnt;
	/**
	 * The mode flags are set on the UI thread and polled by the workers after each chunk; clearing
	 * one asks its worker to stop.
	 */
	private boolean AfterMode; 
	private boolean BeforeMode;
	
	/**
	 * InitMusic replaces this whenever playback is stopped early, so workers, onPause and onResume
	 * each create or release it in turn.
	 */
	private AudioTrack MusicTrack;
	/**
	 * These values double as the interleaved sample parity that CheckData mutes. Index 0 of each
	 * stereo frame is the left channel, so RIGHT (0) silences left samples and LEFT (1) silences
	 * right samples.
	 */
	private static final int RIGHT = 0;
	private static final int LEFT = 1;
	private static final int BOTH = 2;
	
	private View vTabLeft;
	private View vTabRight;
	private View vTabBoth;
	
	private HearingLib JNILib;
	
	private static final int MSG_BTN_BEFORE_ENABLE = 0;
	private static final int MSG_BTN_BEFORE_DISABLE = 1;
	private static final int MSG_BTN_AFTER_ENABLE = 2;
	private static final int MSG_BTN_AFTER_DISABLE = 3;
	
	private AudioManager am;
	private TelephonyManager telephoneManager;
	
	private short[]buffer;
	/**
	 * This is the number of 16-bit samples read from the raw resource (1,541,360 bytes). At 44100
	 * Hz stereo that is 385,340 frames, about 8.7 seconds per pass.
	 */
	private final int fileLength = 770680;
	
	/**
	 * Holds the page to return to on back, up or headset loss; loadPreferences reads it from
	 * preferences.
	 */
	private int Page = 0;
	
	/**
	 * Holds twelve values from the "Pre0" preference, handed to the native library before
	 * after-mode playback. It stays all zero when the preference is empty.
	 */
	private short ResultData[] = new short[12];
	private ViewManager viewManager = null;
	
	/**
	 * Records whether a wired headset was plugged in at onCreate; the becoming-noisy broadcast
	 * only closes the screen when it was.
	 */
	private boolean Mode = false;
	private bcrHeadSet bcr= new bcrHeadSet();
	private CallState callState = new CallState();
	/**
	 * Leaves the screen when audio output changes: either becoming-noisy while a wired headset was
	 * present, or a Bluetooth headset connection change while A2DP is on. Both cases show the same
	 * toast and call ChangeView.
	 */
	public class bcrHeadSet extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			
			if(action.compareTo(AudioManager.ACTION_AUDIO_BECOMING_NOISY)==0 && Mode)
			{
				Toast.makeText(PlayMusic.this, R.string.connect_earphone,Toast.LENGTH_SHORT).show();
				ChangeView(Page);
			}
			else if(action.equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"))
			{
				if(am.isBluetoothA2dpOn())
				{
					Toast.makeText(PlayMusic.this, R.string.connect_earphone,Toast.LENGTH_SHORT).show();
					ChangeView(Page);
				}
			}
		}
	};
	
	/**
	 * Stops any playback as soon as the phone starts ringing.
	 */
	public class CallState extends PhoneStateListener 
	{ 
		@Override 
		public void onCallStateChanged(int state, String incomingNumber) { 
			if (state == TelephonyManager.CALL_STATE_RINGING) { 
				allstopThread();
			} 

			super.onCallStateChanged(state, incomingNumber); 
		}  
	};
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.hearingdro_playmusic);    
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setHomeButtonEnabled(true);
        
        viewManager = new ViewManager(this);
        
        loadPreferences();
        
        am=(AudioManager)getSystemService(AUDIO_SERVICE);
        
        telephoneManager  = (TelephonyManager)getSystemService(TELEPHONY_SERVICE); 
		// Registering here and passing LISTEN_NONE in onDestroy ties the listener to the activity
		// lifetime.
		telephoneManager.listen(callState, PhoneStateListener.LISTEN_CALL_STATE); 
		
		
        Mode = am.isWiredHeadsetOn();
        // The same receiver is registered for two filters; the single unregisterReceiver in
        // onDestroy removes both registrations.
        registerReceiver(bcr, new IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"));
        registerReceiver(bcr, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        SelectButton = BOTH;
		
		try{
        	JNILib = new HearingLib();
		}catch (Exception e) {
			e.printStackTrace();
		}
		Setid();
	}
	
    /**
     * Zeroes samples of the muted channel, keyed on the sample's parity. Example: with
     * SelectButton LEFT (1), index 7 is odd, so it becomes 0 and the right channel is silent,
     * while index 6 is kept. BOTH passes every sample through.
     */
    private short CheckData(short data, int sample) 
	{
        switch(SelectButton)
        {
        case LEFT : case RIGHT :
            data = (sample%2==SelectButton) ? 0 : data;
            break;
            
        case BOTH:
        default:
            break;
        }
        return data;
    }
	
    
	/**
	 * Streams the raw buffer in 1024-sample chunks on a new thread until BeforeMode is cleared or
	 * two full passes finish.
	 */
	private void BeforeFunc()
	{
		MusicPlayCnt = 0;
		BeforeThread = new Thread(new Runnable() {
			public void run() {
				while(BeforeMode)
				{
					short[] injni = new short[1024]; 
					int k=0;
					for(int i=0;i<fileLength;i++)
					{
						injni[k++] = CheckData(buffer[i], i);

						if(k==1024) 
						{ 
							k=0; 
							// In stream mode write blocks until the track accepts the chunk, which
							// paces this loop to the playback rate.
							MusicTrack.write(injni, 0, injni.length);

							// The flag is only checked after each chunk, so stopping can lag by up
							// to one chunk of audio. The track is then released and a fresh
							// playing one is built, so the next start has a usable track.
							if(!BeforeMode) //stop!
							{
								MusicTrack.stop();
								MusicTrack.release();
								InitMusic(44100);

								uiHandler.sendEmptyMessage(MSG_BTN_BEFORE_ENABLE);
								return ;
							}
						}
					}
					// After the loop, k holds the tail after the last full chunk (770680 = 752 *
					// 1024 + 632, so 632), and only those new samples are written.
					MusicTrack.write(injni, 0, k);
					
					MusicPlayCnt++;
					
					// After the second full pass the worker clears its own flag, which ends the
					// while loop, and it re-enables the Before button.
					if(MusicPlayCnt==2)
					{
						uiHandler.sendEmptyMessage(MSG_BTN_BEFORE_ENABLE);
						BeforeMode = false;
					}
				}
			}
		});
		BeforeThread.start();
	}
	
	/**
	 * Works like BeforeFunc but first initialises the native processor with ResultData. It then
	 * feeds 1920-sample chunks (960 stereo frames) through that processor before writing them.
	 */
	private void AfterFunc()
	{
		MusicPlayCnt = 0;
		
		JNILib.SamsungMusicInit(ResultData);
		
		AfterThread = new Thread(new Runnable() {
			public void run() {
				while(AfterMode)
				{
					short[] Tmpinjni = new short[1920]; 
					short[] Tmpoutjni = new short[1920]; 
					int k=0;
					for(int i=0;i<fileLength;i++)
					{
						Tmpinjni[k++] = CheckData(buffer[i], i);

						if(k==1920) {	//16*120
							k=0;
							// The third argument is the frame count: 1920 samples / 2 channels =
							// 960.
							JNILib.SamsungMusicExe(Tmpinjni, Tmpoutjni, (Tmpinjni.length/2) );
							MusicTrack.write(Tmpoutjni, 0, Tmpoutjni.length);

							if(!AfterMode) //stop!
							{
								MusicTrack.stop();
								MusicTrack.release();
								InitMusic(44100);

								uiHandler.sendEmptyMessage(MSG_BTN_AFTER_ENABLE);
								return ;
							}
						}
					}
					
					// The tail here is 770680 - 401 * 1920 = 760 samples, processed as 380 frames
					// in arrays sized to fit.
					short[] injni = new short[k]; 
					short[] outjni = new short[k];
					
					// Tail indices start at 769,920, an even offset, so re-running CheckData with
					// the local index i mutes the same channel again and changes nothing else.
					for(int i=0;i<k;i++)
					{
						injni[i] = CheckData(Tmpinjni[i], i);
					}
					
					JNILib.SamsungMusicExe(injni, outjni, (injni.length/2) );
					MusicTrack.write(outjni, 0, outjni.length);
					
					MusicPlayCnt++;

					if(MusicPlayCnt==2)
					{
						uiHandler.sendEmptyMessage(MSG_BTN_AFTER_ENABLE);
						AfterMode = false;
					}
				}
			}
		});
		AfterThread.start();
	}
	
	/**
	 * Re-inflates the layout in place, so Setid must rebind listeners and TabSelect must restore
	 * the highlighted channel; playback and the track carry on.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.hearingdro_playmusic);
		Setid();
		TabSelect(SelectButton);
	}

	/**
	 * Binds views and click handlers after every setContentView. Tab buttons stop playback before
	 * switching channel. The Before and After buttons set their own flag, clear the other, disable
	 * themselves, then wait for the other worker to leave RUNNABLE before starting a new worker.
	 */
	private void Setid()
	{
		vTabLeft = (View)findViewById(R.id.vTabLeft);
		vTabRight = (View)findViewById(R.id.vTabRight);
		vTabBoth = (View)findViewById(R.id.vTabBoth);
		
        // Restores the disabled state of whichever button is currently playing, which is needed
        // after a configuration change.
        Before_After_Select();
		
        findViewById(R.id.buttonTabLeft).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				allstopThread();
				
				SelectButton = LEFT;
				TabSelect(SelectButton);
			}
		});
		findViewById(R.id.buttonTabRight).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				allstopThread();
				
				SelectButton = RIGHT;
				TabSelect(SelectButton);
			}
		});
		findViewById(R.id.buttonTabBoth).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				allstopThread();
				
				SelectButton = BOTH;
				TabSelect(SelectButton);
			}
		});
		
		findViewById(R.id.buttonAfter).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(AfterMode==false)
				{
					AfterMode = true;
					BeforeMode = false;
					uiHandler.sendEmptyMessage(MSG_BTN_AFTER_DISABLE);
					
					// BeforeMode was just cleared, so the before worker will release and recreate
					// MusicTrack after its current chunk. Polling every 50 ms waits for that
					// before the after worker starts writing.
					if(BeforeThread!=null)
					{
						while(BeforeThread.getState()==Thread.State.RUNNABLE)
						{
							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					
					AfterFunc();
				}
			}
		});
		
		findViewById(R.id.buttonBefore).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(BeforeMode==false)
				{
					BeforeMode = true;
					AfterMode = false;
					uiHandler.sendEmptyMessage(MSG_BTN_BEFORE_DISABLE);
					
					if(AfterThread!=null)
					{
						while(AfterThread.getState()==Thread.State.RUNNABLE)
						{
							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					
					BeforeFunc();
				}
			}
		});
	}
	
	
	/**
	 * Clears whichever flag is set and blocks the calling thread, polling every 50 ms, until that
	 * worker is no longer RUNNABLE. Flags that are already false are skipped.
	 */
	private void allstopThread()
	{
		if(BeforeMode)
		{
			BeforeMode = false;
			
			while(BeforeThread.getState()==Thread.State.RUNNABLE)
			{
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
			
		if(AfterMode)
		{
			AfterMode = false;
			
			while(AfterThread.getState()==Thread.State.RUNNABLE)
			{
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * Shows the indicator for the chosen channel and disables and selects its button, leaving the
	 * other two enabled.
	 */
	private void TabSelect(int Select)
	{
		switch (Select) {
		case RIGHT:
			vTabLeft.setVisibility(View.INVISIBLE);
			vTabRight.setVisibility(View.VISIBLE);
			vTabBoth.setVisibility(View.INVISIBLE);
			
			findViewById(R.id.buttonTabLeft).setEnabled(true);
			findViewById(R.id.buttonTabRight).setEnabled(false);
			findViewById(R.id.buttonTabBoth).setEnabled(true);
			
			findViewById(R.id.buttonTabLeft).setSelected(false);
			findViewById(R.id.buttonTabRight).setSelected(true);
			findViewById(R.id.buttonTabBoth).setSelected(false);
			
			break;

		case LEFT:
			vTabLeft.setVisibility(View.VISIBLE);
			vTabRight.setVisibility(View.INVISIBLE);
			vTabBoth.setVisibility(View.INVISIBLE);
			
			findViewById(R.id.buttonTabLeft).setEnabled(false);
			findViewById(R.id.buttonTabRight).setEnabled(true);
			findViewById(R.id.buttonTabBoth).setEnabled(true);
			
			findViewById(R.id.buttonTabLeft).setSelected(true);
			findViewById(R.id.buttonTabRight).setSelected(false);
			findViewById(R.id.buttonTabBoth).setSelected(false);
			
			break;

		case BOTH:
			vTabLeft.setVisibility(View.INVISIBLE);
			vTabRight.setVisibility(View.INVISIBLE);
			vTabBoth.setVisibility(View.VISIBLE);
			
			findViewById(R.id.buttonTabLeft).setEnabled(true);
			findViewById(R.id.buttonTabRight).setEnabled(true);
			findViewById(R.id.buttonTabBoth).setEnabled(false);
			
			findViewById(R.id.buttonTabLeft).setSelected(false);
			findViewById(R.id.buttonTabRight).setSelected(false);
			findViewById(R.id.buttonTabBoth).setSelected(true);
			break;

		default:
			break;
		}
	}

    private void Before_After_Select()
    {
        if(BeforeMode)
        {
        	uiHandler.sendEmptyMessage(MSG_BTN_BEFORE_DISABLE);
        }
        else if(AfterMode)
        {
        	uiHandler.sendEmptyMessage(MSG_BTN_AFTER_DISABLE);
        }
    }
    
    
	/**
	 * This handler is created on the UI thread, so messages posted by workers apply their button
	 * changes there. Before and After each have one enable message and one disable message.
	 */
	private final Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case MSG_BTN_BEFORE_ENABLE:
				findViewById(R.id.buttonBefore).setEnabled(true);
					break;
			case MSG_BTN_BEFORE_DISABLE:
				findViewById(R.id.buttonBefore).setEnabled(false);
					break;
			case MSG_BTN_AFTER_ENABLE:
				findViewById(R.id.buttonAfter).setEnabled(true);
					break;
			case MSG_BTN_AFTER_DISABLE:
				findViewById(R.id.buttonAfter).setEnabled(false);
					break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	
	
	@Override
	protected void onResume() {
		// Each resume builds a new playing track and reloads the sample, because onPause releases
		// the track.
		InitMusic(44100);
		LoadFile(R.raw.preview_sample_2014_44100_9db);
		
		TabSelect(SelectButton);
		super.onResume();
	}
	
	
	
	/**
	 * "Pre0" holds a comma-separated list read into the twelve entries of ResultData; an empty
	 * string leaves ResultData untouched. "page" defaults to 0.
	 */
	private void loadPreferences() 
	{
        SharedPreferences progressPreference = this.getSharedPreferences("DHA_PREF", Activity.MODE_PRIVATE);
     
        String param = progressPreference.getString("Pre0", "");
        Page = progressPreference.getInt("page", 0);
       
	    if ( param.compareTo("") != 0 )
	    {
	    	String p[] = param.split(",");
	        for ( int i=0; i<12; i++ )
	        {
	        	ResultData[i] = Short.parseShort(p[i]);
	        }
	    }
    }
	
	/**
	 * Opens a 16-bit stereo streaming track at the given rate with the minimum buffer size and
	 * starts it at once, so later writes play immediately.
	 */
	public void InitMusic(int Setfreq)
	{
		int bufferSize = AudioTrack.getMinBufferSize(Setfreq, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
		
		MusicTrack = new AudioTrack(AudioManager.STREAM_MUSIC, Setfreq, AudioFormat.CHANNEL_OUT_STEREO, 
									AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
		MusicTrack.play();
	}
	
	public void LoadFile(int SelectSample)
	{
		InputStream in = getResources().openRawResource(SelectSample);
	    BufferedInputStream bis = new BufferedInputStream(in);
	    
		buffer = new short[fileLength];
		
		// 16-bit little-endian samples
		for (int i=0; i<fileLength; i++) 
		{
	            try {
					// The low byte is read first and the high byte second. The short cast keeps
					// the sign, so bytes 0xFF, 0xFF give -1.
					buffer[i] = (short) (bis.read() + (bis.read() << 8)); 

				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		
		try {
			bis.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		try {
			in.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		// Workers must stop first, since they write to MusicTrack and may recreate it.
		allstopThread();
		
		MusicTrack.stop();
		MusicTrack.release();
		
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		unregisterReceiver(bcr);
		telephoneManager.listen(callState, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
	

	/**
	 * Back returns to the saved page instead of simply closing the screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ChangeView(Page);
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			ChangeView(Page);

			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Starts the activity for the saved page, then finishes this one.
	 */
	private void ChangeView(int page) {

		viewManager.ChageView(page);
		this.finish();
	}
}
