/*
 * Wraps a SoundPool of looped sounds and the music-stream volume. Call initSounds first, because
 * every other method uses the pool, map or AudioManager it creates. After releaseSound, the pool
 * cannot be used until initSounds runs again.
 */
package com.sec.hearingadjust;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager 
{ 
	private int streamIndex;
	
	
    private SoundPool mSoundPool; 
    private HashMap<Integer, Integer> mSoundPoolMap; 
    private AudioManager  mAudioManager;
    private Context mContext; 

    public void initSounds(Context theContext) { 
         mContext = theContext; 
         // At most six streams play at once, on the music stream.
         mSoundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0); 
         mSoundPoolMap = new HashMap<Integer, Integer>(); 
         mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE); 
    } 

    public void addSound(int Index,int SoundID) 
    { 
         // Maps the caller's index to the pool's sound ID. The load finishes asynchronously.
         mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1)); 
    } 

    	 	 
 	public void playSound(int index) 
 	{ 			  
 		 		 
		// For an index never passed to addSound, get returns null and unboxing it throws.
		int soudnId = mSoundPoolMap.get(index);
		// A loop count of -1 repeats until stopped. Only the latest stream ID is kept, so
		// stopSound stops just the most recent play.
		streamIndex = mSoundPool.play(soudnId, 1.0f, 1.0f, 100, -1, 1.0f);
 	} 
	
	

	public int getPlayerVolume() {
		return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);		
	}
	
	public void setPlayerVolume(int volume) {
		// Flag 0 changes the level without showing the volume UI.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,volume,0);
	}
	
	public void setMaxVolume() {
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),AudioManager.FLAG_SHOW_UI);
	}
	
	public int getPlayerMaxVolume() {
		 return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);		
	}	
	
	public Boolean isSoundPlaying() {
		
		return mAudioManager.isMusicActive(); 
	}
	
	public void stopSound(){
		
		 mSoundPool.stop(streamIndex);
	}
	
	public void releaseSound(){
		 mSoundPool.release();
		 
	}
	

}
