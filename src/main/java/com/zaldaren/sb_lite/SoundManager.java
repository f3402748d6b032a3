/*
 * Plays the game's short sounds through one shared SoundPool. getInstance returns a single lazily
 * created instance; initSounds must run before addSounds, which loads each raw resource and maps
 * the constants here to the pool's sample ids, and both must run before any play call. Playback
 * volume follows the ringer stream, although the pool plays on the music stream.
 */
package com.zaldaren.sb_lite;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public final class SoundManager {
	
	/**
	 * Public keys for playSound; each must be put into mSoundPoolMap by addSounds, or get returns
	 * null and unboxing it to an int throws a NullPointerException.
	 */
	public static final int MENU_SOUND = 1;
	public static final int GAME_WIN = 2;
	public static final int GAME_BIGWIN = 3;
	public static final int GAME_LOSE = 14;
	
	public static final int TIMER_0 = 4;
	public static final int TIMER_1 = 5;
	public static final int TIMER_2 = 6;
	public static final int TIMER_3 = 7;
	public static final int TIMER_4 = 8;
	public static final int TIMER_5 = 9;
	
	public static final int GAME_DROP_FLICK = 10;
	public static final int GAME_DROP_POP = 11;
	public static final int GAME_HINT_UNDO = 12;
	public static final int GAME_OPEN_MENU = 13;	
	
	public static final int GAME_DRIP = 15;
	
	private static SoundManager _instance;

    private SoundPool mSoundPool;
    private AudioManager  mAudioManager;
    private Context mContext;
    private HashMap<Integer, Integer> mSoundPoolMap;

    /**
     * Synchronized so two threads calling this first at the same time cannot each create an
     * instance.
     */
    public static synchronized SoundManager getInstance() {
        if (_instance == null) {
            _instance = new SoundManager();
        }
        return _instance;
    }
    
    private SoundManager() {
		
	}

    public void initSounds(Context theContext) {
         mContext = theContext;
         // Allows up to four sounds at once on the music stream; starting a fifth makes the pool
         // stop an older stream.
         mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
         mSoundPoolMap = new HashMap<Integer, Integer>();
         mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }
    
    public void addSounds(){
    	// load returns a sample id at once, but decoding finishes later, so playing a sound right
    	// after this can be silent.
    	mSoundPoolMap.put(MENU_SOUND, mSoundPool.load(mContext, R.raw.menu_ambient, 1));
        mSoundPoolMap.put(GAME_WIN, mSoundPool.load(mContext, R.raw.game_win, 1));
        mSoundPoolMap.put(GAME_BIGWIN, mSoundPool.load(mContext, R.raw.game_bigwin, 1));
        
        mSoundPoolMap.put(TIMER_0, mSoundPool.load(mContext, R.raw.game_timer0, 1));
        mSoundPoolMap.put(TIMER_1, mSoundPool.load(mContext, R.raw.game_timer1, 1));
        mSoundPoolMap.put(TIMER_2, mSoundPool.load(mContext, R.raw.game_timer2, 1));
        mSoundPoolMap.put(TIMER_3, mSoundPool.load(mContext, R.raw.game_timer3, 1));
        mSoundPoolMap.put(TIMER_4, mSoundPool.load(mContext, R.raw.game_timer4, 1));
        mSoundPoolMap.put(TIMER_5, mSoundPool.load(mContext, R.raw.game_timer5, 1));        
        
        mSoundPoolMap.put(GAME_DROP_FLICK, mSoundPool.load(mContext, R.raw.game_dropflick, 1));
        mSoundPoolMap.put(GAME_DROP_POP, mSoundPool.load(mContext, R.raw.game_droppop, 1));
        mSoundPoolMap.put(GAME_HINT_UNDO, mSoundPool.load(mContext, R.raw.game_hintundo, 1));
        mSoundPoolMap.put(GAME_OPEN_MENU, mSoundPool.load(mContext, R.raw.game_openmenu, 1));
        mSoundPoolMap.put(GAME_LOSE, mSoundPool.load(mContext, R.raw.game_lose, 1));
        
        mSoundPoolMap.put(GAME_DRIP, mSoundPool.load(mContext, R.raw.splash_drip, 1));
    }

    /**
     * Returns the live map, so changes made by a caller alter what playSound finds.
     */
    public HashMap<Integer, Integer> getmSoundPoolMap() {
		return mSoundPoolMap;
	}

	public void setmSoundPoolMap(HashMap<Integer, Integer> mSoundPoolMap) {
		this.mSoundPoolMap = mSoundPoolMap;
	}

	/**
	 * The ring stream's setting as a share of its maximum, so a muted ringer plays nothing.
	 */
	private float ringVolume() {
		// With the ringer at 5 of a maximum of 7, the result is about 0.71.
		return mAudioManager.getStreamVolume(AudioManager.STREAM_RING) / (float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
	}

	public void playSound(int index) {
         float streamVolume = ringVolume();
         // Right volume is 0.99 times the left; priority 1, no looping, normal rate.
         mSoundPool.play(mSoundPoolMap.get(index), streamVolume, 0.99f * streamVolume, 1, 0, 1f);
    }
    public void playLoopedSound(int index) {
    	float streamVolume = ringVolume();
        // A loop count of -1 repeats the sound until the stream is stopped.
        mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);
   }
    
    public void stopLoopedSound(int index){
    	mSoundPool.release();
    	mSoundPool.stop(mSoundPoolMap.get(index));
    }
}
