/*
 * Runs a game's home menu. On creation it loads saved settings from shared preferences, wires the
 * menu views, builds the slide animations and a 100-item level gallery, and shows a splash that
 * two timed threads later hide. Menu taps set boolean "pressed" flags and start a leaf animation.
 * When an animation ends, its listener reads those flags to choose the next animation or the
 * screen to launch, so each flag must be set before its animation starts, and the end listeners
 * clear the ones they consume. Several actions reuse one dialog by rewriting its texts and
 * rebinding its two buttons each time it opens. Settings and progress are written back to the same
 * preferences file on pause, stop and destroy.
 */
package com.zaldaren.sb_lite;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Localytics.android.LocalyticsSession;
import com.zaldaren.adhandler.AdHandlerData;
import com.zaldaren.adhandler.AdHandlerLayout;

import java.util.Timer;
import java.util.TimerTask;

public class main extends Activity {

//------Variables to control sounds and txt box ---------------------------		

	//Game mode. 
    private int contIsActive = 0;
    /**
     * 1 means sound on and 0 means off. The settings checkbox shows the inverse: it is checked
     * when this is 0.
     */
    private int isSound = 1;
    /**
     * 1 after the easy dialog or a level pick, 0 after the pro dialog. It is persisted under the
     * same key by mSavePrefs.
     */
    private int isEasyMode = 0;
    /**
     * -1 after either new-game dialog or a reset, otherwise the 0-based gallery position of the
     * chosen level. mSavePrefs writes it, but mLoadPrefs never reads it back.
     */
    private int isSelectLevel = -1;
    private String[] scoreName = new String[6];
    private int[] scoreNum = new int[6];
    //------Variables to play special animation----------------------------		
    private boolean isContinuePressed = false;
    /**
     * isNewGamePressed, isSettingPressed and isSelectLevelPressed record which side panel is open.
     * Each checkbox handler clears the other two when it sets its own, and animationBack clears
     * them all.
     */
    private boolean isNewGamePressed = false;
    private boolean isSelectLevelPressed = false;
    private boolean isPlayLevelPressed = false;
    private boolean isSettingPressed = false;
    /**
     * isContinuePressed, isScoreBoardPressed, isInstructionsPressed, isEasyModePressed,
     * isPlayLevelPressed and isQuitPressed are pending actions. A tap sets one of them, and the
     * leaf end listeners read them to decide what runs next.
     */
    private boolean isScoreBoardPressed = false;
    private boolean isInstructionsPressed = false;
    private boolean isQuitPressed = false;
    private boolean isEasyModePressed = false;
    /**
     * Both default to true when absent from preferences. The first start in each mode goes through
     * the instructions screen and commits false for that mode.
     */
    private boolean isFirstTimeGameEasy = true;
    private boolean isFirstTimeGamePro = true;
    /**
     * True from onCreate until the first onPause. onResume uses it to skip starting the menu music
     * on the resume right after onCreate, because the splash handler starts the music in that
     * case.
     */
    private boolean isCreateAct = false;
    /**
     * Cleared on every mLoadPrefs, so a pro choice made before a pause cannot send a later easy
     * start to onProModePressed.
     */
    private boolean isHardPressed = false;
    
    /**
     * Levels 1 to this value are unlocked. It is static so the static LevelAdapter can read it.
     * onCreate calls mLoadPrefs, which replaces this value with the stored one or 1, before the
     * gallery is first built.
     */
    private static int NumOfOpenedLevels = 15;
    /**
     * Gallery item count: positions 0 to 99, shown as levels 1 to 100.
     */
    private static int NumOfLevels = 100;
 
    //---------------------------------------------------

//----------Preferences Control---------------------------
    	
    	private SharedPreferences mPreferences;
    	/**
    	 * Obtained once in onCreate and shared by every write in the class. Each write path ends
    	 * with commit.
    	 */
    	private SharedPreferences.Editor mPreferenceEditor;
    	/**
    	 * Score text persisted under "mScores". It is filled from the default_score resource on
    	 * first load and on a reset.
    	 */
    	private StringBuffer mScores;
        private LocalyticsSession localyticsSession;
        /**
         * One-shot timer for the loading animation. onDestroy cancels it.
         */
        private Timer mAnimTimer;

    	
//--------------------End of Preferences Control----------		
	
//--------------Buttons & Dialog Text Box --------------- 
	private Button homeDialogBut1,homeDialogBut2,homeFullDialogBut1,homeFullDialogBut2;
	private ImageView mainLoad,byZaldaren;
	private TextView homeDialogTxt1,homeDialogTxt2,homeDialogTxt3,homeDialogFullVerTxt1;
	/**
	 * homeDialog is the shared two-button dialog that several menu actions reconfigure.
	 * homeDialogFullVer is the dialog shown after Quit.
	 */
	private RelativeLayout homeDialog,homeDialogFullVer;
	private RelativeLayout home_mainRL,mainSplash;
//----------------------------------------------
	
//----------------Layout Control ------------------------------------------
	private ImageView menuNewGameDrop,menuSelectLevelDrop,menuSettingDrop,home_MainDropletsLogo,homeLevelSelectorBg;
	private RelativeLayout home_ButtonsLayout;
	private Button homeEasyModeBut,homeProModeBut,homeResetScoresBut,homeLevelStartBut;
	private CheckBox homeSoundCbx;
	private ImageView menuContinueImg;
	private Button menuContinueBut;
	private CheckBox menuNewGameCbx,menuSelectLevelCbx,menuSettingCbx;
	private Button menuInstructionsBut,menuScoreBut,menuQuitBut;
	Gallery mLevelGallery;
//------------------------------------------------------------	
	
//-----------Animations Control ------------------------------------------------
	ImageView home_MainMenuLeaf,home_SettignMenuLeaf,homeLevelStartLeaf;
    /**
     * Static, so every instance shares them. initAnimations reassigns all six on each onCreate and
     * attaches the listener that drives the next menu step.
     */
    private static Animation home_MainMenuLeafDown,home_MainMenuLeafUp,home_SettignMenuLeafRight,home_SettignMenuLeafLeft,homeLevelStartLeafUp,homeLevelStartLeafDown;

//-----------------------------------------------------------------------	

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
		// Stays true until onPause, so the onResume that directly follows this onCreate does not
		// start the music a second time.
		isCreateAct = true;
       	home_mainRL = (RelativeLayout)findViewById(R.id.home_mainRL);

//------------------Set Splash page ------------------------    
 		SoundManager.getInstance().initSounds(getBaseContext());
		// Sounds are loaded here, before the splash handlers that play them can fire.
		SoundManager.getInstance().addSounds();
     	
     	mPreferences = getSharedPreferences("SBDataTemp", MODE_PRIVATE);
    	mPreferenceEditor = mPreferences.edit();
     	// Must run before initButtons and initLevelGallery. Those read contIsActive, isSound and
     	// NumOfOpenedLevels to set the Continue visibility, the sound checkbox state and the level
     	// locks.
     	mLoadPrefs();

     	initDialog();
   		initButtons();
   		initAnimations();
   		// initAnimations must run first, because this starts home_MainMenuLeafDown, and its end
   		// listener reveals the menu buttons.
   		onActivityOpen();
   		initLevelGallery();
   		mainSplash = (RelativeLayout)findViewById(R.id.mainSplash);
   		mainLoad = (ImageView)findViewById(R.id.mainLoad);
        
        // Created on the UI thread, so its messages are handled there. Message 1 shows an
        // interstitial and message 2 builds the banner. Any other code is ignored.
        AdBanner.AdHandler = new Handler()
        {
        	public void handleMessage(android.os.Message msg)
        	{
        		if (msg.what == 1)
        			AdHandlerData.showInterstitialAd();
        		
        		if (msg.what == 2)
        			prepareBanner();
        	};
        };

        AdHandlerData.setListener(AdBanner.AdHandler); // publish ad to class holder
        AdHandlerData.fetchConfig(this, AdBanner.SHORT_NAME); // get config
        AdHandlerData.setBackgroundColor(Color.rgb(255, 255, 204));
        AdHandlerData.setTextColor(Color.BLACK);
        localyticsSession = new LocalyticsSession(this.getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");  // your Localytics Application key
        // The session opened here is closed in onPause, opened again in onResume and uploaded
        // again in onDestroy.
        localyticsSession.open(); // open the Localytics session
        localyticsSession.upload(); 

        // Starts the loading frame animation once, 300 ms after onCreate, on the Timer's own
        // non-daemon thread, which onDestroy ends.
        TimerTask mar = new MyAnimationRoutine();
        mAnimTimer = new Timer(false);
        mAnimTimer.schedule(mar, 300);
	    	// Two sleeper threads. After 1700 ms one posts to handler1 to play GAME_DRIP; after
	    	// 2000 ms the other posts to handler to hide the splash and start the loop. The work
	    	// runs on the UI thread because both handlers were created there.
	    	Thread thr = new Thread(null, mTask);
	    	thr.start();
	    	Thread thr1 = new Thread(null, mTask1);
	    	thr1.start();
 
   }
    
        /**
         * Builds the shared banner only while AdBanner.banner is null, so repeated messages with
         * code 2 keep the existing banner. Auto refresh is turned off on creation.
         */
        private void prepareBanner()
    	{
    		if (AdBanner.banner == null)
    		{
    			AdBanner.banner = new AdHandlerLayout(this, AdBanner.SHORT_NAME, R.drawable.default_banner);
    			AdBanner.banner.setAutoRefresh(false);
    		}
    	}

    /**
     * Starts the frame animation stored as the background of the loading image. The cast requires
     * that background to be an AnimationDrawable.
     */
    class MyAnimationRoutine extends TimerTask {
         public void run() {
        	 ImageView img = (ImageView)findViewById(R.id.mainLoad);
        	 AnimationDrawable frameAnimation = (AnimationDrawable) img.getBackground();
        	 frameAnimation.start();
        	 }
    }
 	
     @Override
    public void onResume() {
		super.onResume();
		localyticsSession.open();
		mLoadPrefs();
		initLevelGallery();
		onActivityOpen();
		// Continue is a live button only while contIsActive is nonzero. Otherwise a static image
		// stands in its place.
		if (contIsActive == 0){
   		menuContinueImg.setVisibility(View.VISIBLE);
   		menuContinueBut.setVisibility(View.GONE);}
   		else{
   		menuContinueImg.setVisibility(View.GONE);
   		menuContinueBut.setVisibility(View.VISIBLE);}
   		// Runs only on a resume after a pause with sound on. onPause stopped the looped music, so
   		// SoundManager is set up again before the music restarts.
   		if ((isCreateAct == false) && (isSound == 1))  {
   			SoundManager.getInstance().initSounds(getBaseContext());
   	    	SoundManager.getInstance().addSounds();
   			SoundManager.getInstance().playLoopedSound(SoundManager.MENU_SOUND);
   		}

		}
	
	@Override
    protected void onPause() {
    	// Stops the music, saves settings, and clears isCreateAct so the next onResume knows it
    	// must restart the music itself.
    	localyticsSession.close();
    	super.onPause();
		SoundManager.getInstance().stopLoopedSound(SoundManager.MENU_SOUND);
    	mSavePrefs();
    	isCreateAct = false;
	}

      
	@Override
    protected void onDestroy() {
    	localyticsSession.upload();
    	super.onDestroy();
    	// Ends the timer thread started in onCreate. The next line detaches the ad handler that
    	// onCreate registered with AdHandlerData.
    	mAnimTimer.cancel();
        AdHandlerData.setListener(null);
		mSavePrefs();
	}
         
    @Override
	protected void onStop()
	{
    	super.onStop();
    	// Writes the same fields as onPause. Saving twice stores identical values.
    	mSavePrefs();
	}
    
//---------------Preferences Control----------------------------    
    	/** Load the score and preferences */
    	
    	public void mLoadPrefs() {
    		// Reset on every load, so only a pro dialog confirmed after this load can route a game
    		// start to onProModePressed.
    		isHardPressed = false;

          	SharedPreferences preference =
          		this.getSharedPreferences("SBDataTemp",
          		MODE_PRIVATE);
          	// -1 marks a missing int key. A missing key leaves the field unchanged, so on a first
          	// run isSound keeps 1 and contIsActive keeps 0.
          	if (preference.getInt("isSound", -1) != -1){
          		isSound = preference.getInt("isSound", -1);}
          	if (preference.getInt("contIsActive", -1) != -1){
          		contIsActive = preference.getInt("contIsActive", -1);}
      		if (preference.getString("mScores", "|") == "|"){
     		mScores = new StringBuffer(getText(R.string.default_score)); 			
      		} else {
      		mScores = new StringBuffer(preference.getString("mScores", "|"));
      		}
      		if (preference.getInt("isEasyMode", -1) != -1){
      		isEasyMode = preference.getInt("isEasyMode", -1);}
      		// A fresh install has neither key, so both fields become true.
      		isFirstTimeGameEasy = preference.getBoolean("isFirstTimeGameEasy", true);
      		isFirstTimeGamePro = preference.getBoolean("isFirstTimeGamePro", true);    		
      		// Defaults to 1, so a fresh install unlocks only level 1 whatever the field held
      		// before.
      		NumOfOpenedLevels = preference.getInt("NumOfOpenedLevels", 1);
      		}

    	/** Save the score and prefs*/
    	public void mSavePrefs() {
     		// The first-time flags and isHintDisplayed are not saved here. Their handlers commit
     		// them directly through the same editor.
     		mPreferenceEditor.putInt("isSound", isSound);
     		mPreferenceEditor.putInt("contIsActive", contIsActive);
     		mPreferenceEditor.putString("mScores", mScores.toString());
     		mPreferenceEditor.putInt("isEasyMode", isEasyMode);
     		mPreferenceEditor.putInt("isSelectLevel", isSelectLevel);
     		mPreferenceEditor.putInt("NumOfOpenedLevels", NumOfOpenedLevels);
     		mPreferenceEditor.commit();

    	}
  
//----------End of Preferences Control---------------------	
		
//------------Dialog Control-------------------------------    
    
	private void initDialog() {
		
		// Loads one asset font and applies it to every text and button in both dialogs. The two
		// homeDialog buttons get their listeners later, when each action opens the dialog.
		Typeface mFont = Typeface.createFromAsset(this.getAssets(), "fonts/mf.ttf");
		homeDialog = (RelativeLayout)findViewById(R.id.homeDialog);
   		homeDialogTxt1 = (TextView)findViewById(R.id.homeDialogTxt1);
   		homeDialogTxt1.setTypeface(mFont);
   		homeDialogTxt2 = (TextView)findViewById(R.id.homeDialogTxt2);
   		homeDialogTxt2.setTypeface(mFont);
   		homeDialogTxt3 = (TextView)findViewById(R.id.homeDialogTxt3);
   		homeDialogTxt3.setTypeface(mFont);
   		// Only this text and the full-version dialog's first button get fixed listeners here.
   		// homeFullDialogBut2 is bound when the Quit flow shows that dialog.
   		homeDialogTxt3.setOnClickListener(homeDialogTxt3Handler);
   		homeDialogBut1 = (Button)findViewById(R.id.homeDialogBut1);
   		homeDialogBut1.setTypeface(mFont);
   		homeDialogBut2 = (Button)findViewById(R.id.homeDialogBut2);
   		homeDialogBut2.setTypeface(mFont);
   		homeDialogFullVer = (RelativeLayout)findViewById(R.id.homeDialogFullVer);
   		homeDialogFullVerTxt1 = (TextView)findViewById(R.id.homeDialogFullVerTxt1);
   		homeDialogFullVerTxt1.setTypeface(mFont);
   		homeDialogFullVerTxt1.setOnClickListener(homeDialogFullVerTxt1Handler);
   		homeFullDialogBut1 = (Button)findViewById(R.id.homeFullDialogBut1);
   		homeFullDialogBut1.setTypeface(mFont);
   		homeFullDialogBut1.setOnClickListener(homeDialogFullVerTxt1Handler);
   		homeFullDialogBut2 = (Button)findViewById(R.id.homeFullDialogBut2);
   		homeFullDialogBut2.setTypeface(mFont);

	}
	
	/**
	 * Opens a store page with ACTION_VIEW. If no app can handle it, ActivityNotFoundException is
	 * swallowed, and the dialog closes either way.
	 */
	View.OnClickListener homeDialogTxt3Handler = new View.OnClickListener() {
		@Override   
    	public void onClick(View v) {
        	Uri marketUri = Uri.parse("market://market.android.com/details?id=com.zaldaren.sb_new");
    		Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
            try{startActivity(marketIntent);}
            catch(ActivityNotFoundException e){}
            homeDialog.setVisibility(View.GONE);   		         	
    	}
    };           
     

	View.OnClickListener homeDialogFullVerTxt1Handler = new View.OnClickListener() {
    	@Override   
    	public void onClick(View v) {
        	Uri marketUri = Uri.parse("market://market.android.com/details?id=com.zaldaren.sb_new");
    		Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
    		// Hides the dialog before launching the store page. The activity finishes afterwards
    		// only when the dialog was reached through Quit.
    		homeDialogFullVer.setVisibility(View.GONE);
  			try{startActivity(marketIntent);}
            catch(ActivityNotFoundException e){}
    		if (isQuitPressed) {
            finish();
           }		
    	}
	};
	
	/**
	 * Opens a web page in any app that handles ACTION_VIEW for it, and also hides the full-version
	 * dialog.
	 */
	public View.OnClickListener byZaldarenList = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

        	Uri marketUri = Uri.parse("http://developer.example/");
    		Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
    		homeDialogFullVer.setVisibility(View.GONE);
  			try{startActivity(marketIntent);}
            catch(ActivityNotFoundException e){}
		}
	};
	
//----------------------End of Dialog Control------------------------    	
	    
    private void initButtons() {
    // init main menu  	
    
    	menuNewGameDrop = (ImageView)findViewById(R.id.menuNewGameDrop);
    	menuSelectLevelDrop = (ImageView)findViewById(R.id.menuSelectLevelDrop);
    	menuSettingDrop = (ImageView)findViewById(R.id.menuSettingDrop);

    	
		home_ButtonsLayout = (RelativeLayout)findViewById(R.id.home_ButtonsLayout);
		menuContinueImg = (ImageView)findViewById(R.id.menuContinueImg);
		menuContinueBut = (Button)findViewById(R.id.menuContinueBut);
		menuContinueBut.setOnClickListener(menuContinueButList);
   		// Same Continue rule as onResume: the button shows only when contIsActive is nonzero.
   		if (contIsActive == 0){
   		menuContinueImg.setVisibility(View.VISIBLE);
   		menuContinueBut.setVisibility(View.GONE);}
   		else{
   	   	menuContinueImg.setVisibility(View.GONE);
   	   	menuContinueBut.setVisibility(View.VISIBLE);	}
	     		
		menuNewGameCbx = (CheckBox)findViewById(R.id.menuNewGameCbx);
		menuNewGameCbx.setOnClickListener(menuNewGameCbxList);
   		
		menuSelectLevelCbx = (CheckBox)findViewById(R.id.menuSelectLevelCbx);
		menuSelectLevelCbx.setOnClickListener(menuSelectLevelCbxList);
   		
		menuSettingCbx = (CheckBox)findViewById(R.id.menuSettingCbx);
		menuSettingCbx.setOnClickListener(menuSettingCbxList);
   		
		menuScoreBut = (Button)findViewById(R.id.menuScoreBut);
		menuScoreBut.setOnClickListener(menuScoreButList);
   		
		menuInstructionsBut = (Button)findViewById(R.id.menuInstructionsBut);
		menuInstructionsBut.setOnClickListener(menuInstructionsButList);
   			   		
		menuQuitBut = (Button)findViewById(R.id.menuQuitBut);
		menuQuitBut.setOnClickListener(menuQuitButList);
   		
      	//on start new game menu 	
		homeEasyModeBut = (Button)findViewById(R.id.homeEasyModeBut);
		homeEasyModeBut.setOnClickListener(homeEasyModeButList);
   		
		homeProModeBut = (Button)findViewById(R.id.homeProModeBut);
		homeProModeBut.setOnClickListener(homeHardModeButList);
   
      	//on start settings menu 	
		homeSoundCbx = (CheckBox)findViewById(R.id.homeSoundCbx);
   		// Inverted mapping: checked means muted. With isSound 1 the box starts unchecked.
   		if (isSound == 0){    		
   			homeSoundCbx.setChecked(true);}
   		else {
   			homeSoundCbx.setChecked(false);    		
   		}
		homeSoundCbx.setOnClickListener(homeSoundCbxList);
   		
		homeResetScoresBut = (Button)findViewById(R.id.homeResetScoresBut);
		homeResetScoresBut.setOnClickListener(homeResetButList);
   		
		homeLevelStartBut = (Button)findViewById(R.id.homeLevelStartBut);
		homeLevelStartBut.setOnClickListener(homeSelectButList);
   		
		byZaldaren = (ImageView)findViewById(R.id.byZaldaren);
		byZaldaren.setOnClickListener(byZaldarenList);
    }
    
	/**
	 * With no side panel open, this hides the buttons and slides the main leaf up, and the up
	 * listener then launches the game. With a panel open, animationBack closes it first. For
	 * example, with New Game open, the settings leaf slides left, its end listener sees
	 * isContinuePressed and raises the main leaf, and that end calls onContinuePressed.
	 */
	public View.OnClickListener menuContinueButList = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
   			isContinuePressed = true;
   			if ((isNewGamePressed == false) && (isSettingPressed == false) && (isSelectLevelPressed == false)){
   			home_ButtonsLayout.setVisibility(View.GONE);
   			home_MainMenuLeaf.startAnimation(home_MainMenuLeafUp);
   			}
   			else{
   			animationBack();
   			}
		}
	};
    
	/**
	 * Same two routes as Continue. The main leaf's up listener runs onScoreBoardPressed and clears
	 * the flag.
	 */
	public View.OnClickListener menuScoreButList = new View.OnClickListener() {
		@Override
		public void onClick(View v) {  
   			isScoreBoardPressed = true;
   			if ((isNewGamePressed == false) && (isSettingPressed == false) && (isSelectLevelPressed == false)){
   			home_ButtonsLayout.setVisibility(View.GONE);
   			home_MainMenuLeaf.startAnimation(home_MainMenuLeafUp);
   			}
   			else{
   			animationBack();
   			}
		}
	};
      
	/**
	 * Same two routes as Continue, ending in onInstructionsPressed.
	 */
	public View.OnClickListener menuInstructionsButList = new View.OnClickListener() {
	  	@Override   	  													  															
    	public void onClick(View v) {
   			isInstructionsPressed = true;
   			if ((isNewGamePressed == false) && (isSettingPressed == false) && (isSelectLevelPressed == false)){
   	   			home_ButtonsLayout.setVisibility(View.GONE);
   	   			home_MainMenuLeaf.startAnimation(home_MainMenuLeafUp);
   	   			}
   	   			else{
   	   			animationBack();
   	   			}
		}
	};
      
	/**
	 * Reuses the shared dialog. Rebinding both buttons replaces whatever listeners the last action
	 * left on them.
	 */
	public View.OnClickListener homeEasyModeButList = new View.OnClickListener() {
	@Override   
    
		public void onClick(View v) {
  			homeDialog.setVisibility(View.VISIBLE);
  			homeDialogTxt1.setText(getText(R.string.home_dialog_easy_txt1)); 
  			homeDialogTxt2.setText(getText(R.string.home_dialog_easy_txt2)); 
  			homeDialogBut1.setText(getText(R.string.home_dialog_easy_bu1)); 
  			homeDialogBut2.setText(getText(R.string.home_dialog_easy_bu2)); 
  			homeDialogBut1.setOnClickListener(dialogEasyBeginList);
  			homeDialogBut2.setOnClickListener(dialogEasyCancelList);
		}
	};
	
	/**
	 * Sets easy mode and clears the level choice and the continue state. These fields are saved by
	 * mSavePrefs when this activity pauses as the next one starts. animationBack closes the New
	 * Game panel, whose end listener sees isEasyModePressed, raises the main leaf, and calls
	 * onEasyModePressed.
	 */
	public View.OnClickListener dialogEasyBeginList = new View.OnClickListener() {
	@Override   
    
		public void onClick(View v) {
   			isEasyMode = 1;
   			isSelectLevel = -1;
   			contIsActive = 0;
   			homeDialog.setVisibility(View.GONE);
   			isEasyModePressed = true;
   			animationBack();
		}
	};

	public View.OnClickListener dialogEasyCancelList = new View.OnClickListener() {
		@Override   
    	public void onClick(View v) {
  			homeDialog.setVisibility(View.GONE);
		}
    };

    
    //-------------Hard/Pro Start ------------------------------------
    public View.OnClickListener homeHardModeButList = new View.OnClickListener() {
    @Override   
    
		public void onClick(View v) {
    	
	  	homeDialog.setVisibility(View.VISIBLE);
  		homeDialogTxt1.setText(getText(R.string.home_dialog_hard_txt1)); 
  		homeDialogTxt2.setText(getText(R.string.home_dialog_hard_txt2)); 
  		homeDialogBut1.setText(getText(R.string.home_dialog_hard_bu1)); 
  		homeDialogBut2.setText(getText(R.string.home_dialog_hard_bu2)); 
  		homeDialogBut1.setOnClickListener(dialogHardBeginList);
  		homeDialogBut2.setOnClickListener(dialogHardCancelList);  
   
    	}
	};

	/**
	 * Same path as the easy start, except that isHardPressed makes onEasyModePressed hand off to
	 * onProModePressed. It also commits isHintDisplayed as false straight away rather than waiting
	 * for mSavePrefs.
	 */
	public View.OnClickListener dialogHardBeginList = new View.OnClickListener() {
	@Override   
    
		public void onClick(View v) {

	  			isEasyMode = 0;
	   			isSelectLevel = -1;
	   			contIsActive = 0;
	   			homeDialog.setVisibility(View.GONE);
	   			isEasyModePressed = true;
	   			isHardPressed = true;
	   			mPreferenceEditor.putBoolean("isHintDisplayed", false);
	   			mPreferenceEditor.commit();
	   			animationBack();
		}
	};

	public View.OnClickListener dialogHardCancelList = new View.OnClickListener() {
		@Override   
    	public void onClick(View v) {
  			homeDialog.setVisibility(View.GONE);
		}
    };
    //------End of Hard/Pro Start------------------------------------
    
    public View.OnClickListener homeResetButList = new View.OnClickListener() {
		@Override   
		public void onClick(View v) {
  			homeDialog.setVisibility(View.VISIBLE);
  			homeDialogTxt1.setText(getText(R.string.home_dialog_reset_txt1)); 
  			homeDialogTxt2.setText(getText(R.string.home_dialog_reset_txt2)); 
  			homeDialogBut1.setText(getText(R.string.home_dialog_reset_bu1)); 
  			homeDialogBut2.setText(getText(R.string.home_dialog_reset_bu2)); 
  			homeDialogBut1.setOnClickListener(dialogResetYesList);
  			homeDialogBut2.setOnClickListener(dialogResetNoList);		
		}
	};
     
	/**
	 * Relocks every level but the first, restores the default scores, and hides Continue. The
	 * gallery is rebuilt so the locks show at once. Nothing is persisted until mSavePrefs runs,
	 * and the mode and first-time flags are left as they were.
	 */
	public View.OnClickListener dialogResetYesList = new View.OnClickListener() {
		@Override   
    	public void onClick(View v) {
   			isSelectLevel = -1;
   			contIsActive = 0;
   			NumOfOpenedLevels = 1;
   	   		menuContinueImg.setVisibility(View.VISIBLE);
	   		menuContinueBut.setVisibility(View.GONE);
   			mScores = new StringBuffer(getText(R.string.default_score)); 
   			initLevelGallery();
   			homeDialog.setVisibility(View.GONE);
		}
	};
	
	public View.OnClickListener dialogResetNoList = new View.OnClickListener() {
		@Override   
    	public void onClick(View v) {
  				homeDialog.setVisibility(View.GONE);
		}
    };
	
	/**
	 * Only unlocked positions open the dialog. With NumOfOpenedLevels 3, positions 0 to 2 (levels
	 * 1 to 3) proceed, and a tap on position 3 does nothing.
	 */
	public View.OnClickListener homeSelectButList = new View.OnClickListener() {
		@Override   
		public void onClick(View v) {
   			if (mLevelGallery.getSelectedItemPosition() < NumOfOpenedLevels){
   				menuSelectLevelDrop.setVisibility(View.GONE);
   		  		homeDialog.setVisibility(View.VISIBLE);
   		  		homeDialogTxt1.setText(getText(R.string.home_dialog_select_txt1)); 
   		  		homeDialogTxt2.setText(getText(R.string.home_dialog_select_txt2)); 
   		  		homeDialogBut1.setText(getText(R.string.home_dialog_select_bu1)); 
   		  		homeDialogBut2.setText(getText(R.string.home_dialog_select_bu2)); 
   		  		homeDialogBut1.setOnClickListener(dialogSelectYesList);
   		  		homeDialogBut2.setOnClickListener(dialogSelectNoList);		
   			}
		}
	};

	
	public View.OnClickListener dialogSelectYesList = new View.OnClickListener() {
		@Override   
		public void onClick(View v) {
   			// Stores the 0-based position. Level 5 is stored as 4.
   			isSelectLevel = mLevelGallery.getSelectedItemPosition();
   			contIsActive = 0;
   			isEasyMode = 1;
   			// isSelectLevelPressed is cleared and isPlayLevelPressed set before the level leaf
   			// slides down. Its end listener then raises the main leaf, whose end calls
   			// onPlayLevelPresed.
   			isPlayLevelPressed = true;
   			isSelectLevelPressed = false;
   			homeLevelStartLeaf.startAnimation(homeLevelStartLeafDown);
   			menuSelectLevelCbx.setClickable(true);
			menuSelectLevelCbx.setChecked(false);
   			homeDialog.setVisibility(View.GONE);
		}
	};
	
	public View.OnClickListener dialogSelectNoList = new View.OnClickListener() {
		@Override   
    	public void onClick(View v) {
  				homeDialog.setVisibility(View.GONE);
		}
    };

    public View.OnClickListener homeSoundCbxList = new View.OnClickListener() {
		@Override               	
		public void onClick(View v) {
   			// Turning sound on sets SoundManager up again and reloads the sounds before looping
   			// the menu music. Turning it off stops the music before the flag drops to 0.
   			if (isSound == 0){
   	   			isSound = 1;
   	   			SoundManager.getInstance().initSounds(getBaseContext());
   	   			SoundManager.getInstance().addSounds();
   	   			SoundManager.getInstance().playLoopedSound(SoundManager.MENU_SOUND);
   			}
   			else{
   	   			SoundManager.getInstance().stopLoopedSound(SoundManager.MENU_SOUND);
   				isSound = 0;	
   			}	
		}
	};

	/**
	 * Three cases. From Settings: that panel's controls hide and the settings leaf slides left,
	 * its end listener finds no pending action and slides the leaf back right, and the right
	 * listener shows the Easy and Pro buttons. From Select Level: the level leaf drops, and its
	 * end slides the settings leaf in. Otherwise: the settings leaf slides in directly.
	 */
	public View.OnClickListener menuNewGameCbxList = new View.OnClickListener() {
		@Override               	
		public void onClick(View v) {
   			if (isSettingPressed){
   				homeResetScoresBut.setVisibility(View.GONE);
   				homeSoundCbx.setVisibility(View.GONE);
   				isSettingPressed = false;
   				isNewGamePressed = true;
   				// The open panel's checkbox is made unclickable so a second tap cannot close it.
   				// The panel closes only when another option is chosen.
   				menuNewGameCbx.setClickable(false);
   				menuSettingCbx.setClickable(true);
   				menuSettingCbx.setChecked(false);
   				menuNewGameDrop.setVisibility(View.VISIBLE);
   				menuSettingDrop.setVisibility(View.GONE);
   				home_SettignMenuLeaf.startAnimation(home_SettignMenuLeafLeft);	
   			}
   			else if (isSelectLevelPressed){
   				isSelectLevelPressed = false;
   				isNewGamePressed = true;
   				menuNewGameCbx.setClickable(false);
   				menuSelectLevelCbx.setClickable(true);
   				menuSelectLevelCbx.setChecked(false);
   				menuNewGameDrop.setVisibility(View.VISIBLE);
   				menuSelectLevelDrop.setVisibility(View.GONE);
   				homeLevelStartLeaf.startAnimation(homeLevelStartLeafDown);	
   			}
   			else{
   				isNewGamePressed = true;
   				menuNewGameCbx.setClickable(false);
   				home_SettignMenuLeaf.setVisibility(View.VISIBLE);
   				home_SettignMenuLeaf.startAnimation(home_SettignMenuLeafRight);
   				menuNewGameDrop.setVisibility(View.VISIBLE);
   			}

		}
	};

	/**
	 * Made unclickable while its panel is open. If the settings leaf is showing, its contents hide
	 * and it slides left, and that end listener sees isSelectLevelPressed and raises the level
	 * leaf.
	 */
	public View.OnClickListener menuSelectLevelCbxList = new View.OnClickListener() {
		@Override               	
		public void onClick(View v) {
   			isSelectLevelPressed = true;
			menuSelectLevelCbx.setClickable(false);
   			menuSelectLevelDrop.setVisibility(View.VISIBLE);
   			if ((isNewGamePressed == false) && (isSettingPressed == false)){
   			homeLevelStartLeaf.setVisibility(View.VISIBLE);
   			homeLevelStartLeaf.startAnimation(homeLevelStartLeafUp);	
   			}
   			else{
   			isNewGamePressed = false;
   			isSettingPressed = false;
   			homeEasyModeBut.setVisibility(View.GONE);
   			homeProModeBut.setVisibility(View.GONE);
   			homeResetScoresBut.setVisibility(View.GONE);
   			homeSoundCbx.setVisibility(View.GONE);
   			menuNewGameCbx.setClickable(true);
   			menuNewGameCbx.setChecked(false);
   			menuSettingCbx.setClickable(true);
   			menuSettingCbx.setChecked(false);
   			menuNewGameDrop.setVisibility(View.GONE);
   			menuSettingDrop.setVisibility(View.GONE);
   			home_SettignMenuLeaf.startAnimation(home_SettignMenuLeafLeft);
   			}

		}
	};
	
	/**
	 * Mirrors the New Game handler. New Game and Settings share one leaf, so switching between
	 * them slides it out and back in. Coming from Select Level drops the level leaf first.
	 */
	public View.OnClickListener menuSettingCbxList = new View.OnClickListener() {
		@Override               	
		public void onClick(View v) {
   			if (isNewGamePressed){
   				homeEasyModeBut.setVisibility(View.GONE);
   				homeProModeBut.setVisibility(View.GONE);
   				isSettingPressed = true;
   				isNewGamePressed = false;
   				menuSettingCbx.setClickable(false);
   				menuNewGameCbx.setClickable(true);
   				menuNewGameCbx.setChecked(false);
   				menuNewGameDrop.setVisibility(View.GONE);
   				menuSettingDrop.setVisibility(View.VISIBLE);
   				home_SettignMenuLeaf.startAnimation(home_SettignMenuLeafLeft);
   			}	
   			else if (isSelectLevelPressed){
   				isSelectLevelPressed = false;
   				isSettingPressed = true;
   				menuSettingCbx.setClickable(false);
   				menuSelectLevelCbx.setClickable(true);
   				menuSelectLevelCbx.setChecked(false);
   				menuSelectLevelDrop.setVisibility(View.GONE);
   				menuSettingDrop.setVisibility(View.VISIBLE);
   				homeLevelStartLeaf.startAnimation(homeLevelStartLeafDown);	
   			}
   			else{
   			isSettingPressed = true;
   			menuSettingCbx.setClickable(false);
   			home_SettignMenuLeaf.setVisibility(View.VISIBLE);
   			home_SettignMenuLeaf.startAnimation(home_SettignMenuLeafRight);
   			menuSettingDrop.setVisibility(View.VISIBLE);
   			}

		}
	};
	
	/**
	 * Raises the main leaf without closing any open panel. The up listener checks isQuitPressed
	 * first and shows the full-version dialog, whose background and second button both finish the
	 * activity.
	 */
	public View.OnClickListener menuQuitButList = new View.OnClickListener() {
		@Override               	
		public void onClick(View v) {
 			isQuitPressed = true;
   			home_ButtonsLayout.setVisibility(View.GONE);
  			home_MainMenuLeaf.startAnimation(home_MainMenuLeafUp);
		}
	};
	
    View.OnClickListener homeDialogFullVerHandlerFinish = new View.OnClickListener() {
        @Override   
    	public void onClick(View v) {
    		finish();
    	}
    };

    
	 /**
	  * Restores the previously selected item to its plain look, then gives the new item the
	  * selected look and a one-shot drop animation. The tag the adapter set, Integer 0 or 1, reads
	  * as "0" when unlocked. Positions below 9 are one-digit levels, below 99 two-digit levels,
	  * and 99 is level 100.
	  */
	 AdapterView.OnItemSelectedListener LevelGalleryList = new AdapterView.OnItemSelectedListener()
	 {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
 
			 // Null until the first selection, so the first call only decorates the new item.
			 if (mTempView != null)
			 	{

				 ImageView myTView =(ImageView)mTempView.findViewById(R.id.home_levelselect_drop);
				 myTView.setBackgroundResource(R.drawable.home_levelselect_drop);
				 myTView.setVisibility(View.INVISIBLE);
                     		     

				 if (mTempView.getTag().toString().indexOf("0") != -1)
	             	{
				             // Previous item unlocked: its digits return to the small images. A
				             // one-digit level uses only the middle slot, small_letter_2.
				             if (mTempPos < 9){
				            	 ImageView myTView1 =(ImageView)mTempView.findViewById(R.id.small_letter_1);
								 myTView1.setVisibility(View.GONE);
				            	 ImageView myTView2 =(ImageView)mTempView.findViewById(R.id.small_letter_3);
								 myTView2.setVisibility(View.GONE);
				            	 ImageView myTView3 =(ImageView)mTempView.findViewById(R.id.small_letter_2);
								 myTView3.setVisibility(View.VISIBLE);
				            	 ImageView myTView4 =(ImageView)mTempView.findViewById(R.id.big_letter_1);
								 myTView4.setVisibility(View.GONE);
				            	 ImageView myTView5 =(ImageView)mTempView.findViewById(R.id.big_letter_2);
									myTView5.setVisibility(View.GONE);
		            	 ImageView myTView6 =(ImageView)mTempView.findViewById(R.id.big_letter_3);
									myTView6.setVisibility(View.GONE);
									ImageView myTView7 =(ImageView)mTempView.findViewById(R.id.small_lock_small);
									myTView7.setVisibility(View.GONE);
									ImageView myTView8 =(ImageView)mTempView.findViewById(R.id.small_lock_big);
									myTView8.setVisibility(View.GONE);
							   			
				             }
			             	else if (mTempPos < 99) {
				             	 ImageView myTView1 =(ImageView)mTempView.findViewById(R.id.small_letter_1);
								 myTView1.setVisibility(View.VISIBLE);
				            	 ImageView myTView2 =(ImageView)mTempView.findViewById(R.id.small_letter_3);
								 myTView2.setVisibility(View.GONE);
				            	 ImageView myTView3 =(ImageView)mTempView.findViewById(R.id.small_letter_2);
								 myTView3.setVisibility(View.VISIBLE);
				            	 ImageView myTView4 =(ImageView)mTempView.findViewById(R.id.big_letter_1);
								 myTView4.setVisibility(View.GONE);
				            	 ImageView myTView5 =(ImageView)mTempView.findViewById(R.id.big_letter_2);
									myTView5.setVisibility(View.GONE);
				            	 ImageView myTView6 =(ImageView)mTempView.findViewById(R.id.big_letter_3);
				            	 myTView6.setVisibility(View.GONE);
								 ImageView myTView7 =(ImageView)mTempView.findViewById(R.id.small_lock_small);
								 myTView7.setVisibility(View.GONE);
 							     ImageView myTView8 =(ImageView)mTempView.findViewById(R.id.small_lock_big);
 							     myTView8.setVisibility(View.GONE);
			            		}
				             else {
				             	 ImageView myTView1 =(ImageView)mTempView.findViewById(R.id.small_letter_1);
								 myTView1.setVisibility(View.VISIBLE);
				            	 ImageView myTView2 =(ImageView)mTempView.findViewById(R.id.small_letter_2);
								 myTView2.setVisibility(View.VISIBLE);
				            	 ImageView myTView3 =(ImageView)mTempView.findViewById(R.id.small_letter_3);
								 myTView3.setVisibility(View.VISIBLE);
				            	 ImageView myTView4 =(ImageView)mTempView.findViewById(R.id.big_letter_1);
								 myTView4.setVisibility(View.GONE);
				            	 ImageView myTView5 =(ImageView)mTempView.findViewById(R.id.big_letter_2);
									myTView5.setVisibility(View.GONE);
									ImageView myTView6 =(ImageView)mTempView.findViewById(R.id.big_letter_3);
									myTView6.setVisibility(View.GONE);
									ImageView myTView7 =(ImageView)mTempView.findViewById(R.id.small_lock_small);
									myTView7.setVisibility(View.VISIBLE);
									ImageView myTView8 =(ImageView)mTempView.findViewById(R.id.small_lock_small);
									myTView8.setVisibility(View.GONE);
									ImageView myTView9 =(ImageView)mTempView.findViewById(R.id.small_lock_big);
									myTView9.setVisibility(View.GONE);
									
							   			
				             }				 
	             	}
	             	else {
	            	 		// Previous item locked: the small lock returns and the big one hides.
	            	 		ImageView myTView1 =(ImageView)mTempView.findViewById(R.id.small_lock_small);
							myTView1.setVisibility(View.VISIBLE);
							ImageView myTView2 =(ImageView)mTempView.findViewById(R.id.small_lock_big);
							myTView2.setVisibility(View.GONE);
	             	}			       
			 	}
			 
			 ImageView myView =(ImageView)view.findViewById(R.id.home_levelselect_drop);
			 // Switches the drop image to an animated drawable and plays it once. The restore step
			 // above puts the static drawable back and hides it when the selection moves on.
			 myView.setBackgroundResource(R.anim.home_level_select_drop);
			 myView.setVisibility(View.VISIBLE);
             AnimationDrawable frameAnimation = (AnimationDrawable) myView.getBackground();
             frameAnimation.setOneShot(true);
             frameAnimation.start();


             if (view.getTag().toString().indexOf("0") != -1)
             	{
			             // New item unlocked: big digits replace the small ones. Example: position
			             // 3 (level 4) shows only big_letter_2, position 99 (level 100) shows all
			             // three big digits.
			             if (position < 9){
			            	 ImageView myView1 =(ImageView)view.findViewById(R.id.small_letter_1);
							 myView1.setVisibility(View.GONE);
			            	 ImageView myView2 =(ImageView)view.findViewById(R.id.small_letter_2);
							 myView2.setVisibility(View.GONE);
			            	 ImageView myView3 =(ImageView)view.findViewById(R.id.small_letter_3);
							 myView3.setVisibility(View.GONE);
			            	 ImageView myView4 =(ImageView)view.findViewById(R.id.big_letter_1);
							 myView4.setVisibility(View.GONE);
			            	 ImageView myView5 =(ImageView)view.findViewById(R.id.big_letter_2);
								myView5.setVisibility(View.VISIBLE);
								ImageView myView6 =(ImageView)view.findViewById(R.id.big_letter_3);
								myView6.setVisibility(View.GONE);
								ImageView myView7 =(ImageView)view.findViewById(R.id.small_lock_small);
								myView7.setVisibility(View.GONE);
								ImageView myView8 =(ImageView)view.findViewById(R.id.small_lock_big);
								myView8.setVisibility(View.GONE);
							   			
			             }
		             	else if (position < 99) {
		            	 ImageView myView1 =(ImageView)view.findViewById(R.id.small_letter_1);
						 myView1.setVisibility(View.GONE);
		            	 ImageView myView2 =(ImageView)view.findViewById(R.id.small_letter_2);
						 myView2.setVisibility(View.GONE);
		            	 ImageView myView3 =(ImageView)view.findViewById(R.id.small_letter_3);
						 myView3.setVisibility(View.GONE);
		            	 ImageView myView4 =(ImageView)view.findViewById(R.id.big_letter_1);
						 myView4.setVisibility(View.VISIBLE);
		            	 ImageView myView5 =(ImageView)view.findViewById(R.id.big_letter_2);
							myView5.setVisibility(View.VISIBLE);
							ImageView myView6 =(ImageView)view.findViewById(R.id.big_letter_3);
							myView6.setVisibility(View.GONE);
							ImageView myView7 =(ImageView)view.findViewById(R.id.small_lock_small);
							myView7.setVisibility(View.GONE);
							ImageView myView8 =(ImageView)view.findViewById(R.id.small_lock_big);
							myView8.setVisibility(View.GONE);
						   			
		             	}
		             	 else {
			             	 ImageView myView1 =(ImageView)view.findViewById(R.id.small_letter_1);
							 myView1.setVisibility(View.GONE);
			            	 ImageView myView2 =(ImageView)view.findViewById(R.id.small_letter_2);
							 myView2.setVisibility(View.GONE);
			            	 ImageView myView3 =(ImageView)view.findViewById(R.id.small_letter_3);
							 myView3.setVisibility(View.GONE);
			            	 ImageView myView4 =(ImageView)view.findViewById(R.id.big_letter_1);
							 myView4.setVisibility(View.VISIBLE);
			            	 ImageView myView5 =(ImageView)view.findViewById(R.id.big_letter_2);
								myView5.setVisibility(View.VISIBLE);
								ImageView myView6 =(ImageView)view.findViewById(R.id.big_letter_3);
								myView6.setVisibility(View.VISIBLE);
								ImageView myView7 =(ImageView)view.findViewById(R.id.small_lock_small);
								myView7.setVisibility(View.GONE);
								ImageView myView8 =(ImageView)view.findViewById(R.id.small_lock_big);
								myView8.setVisibility(View.GONE);
								
							   			
		             }
		            
             	}
             	else {
             		// New item locked: the big lock replaces the small one.
             		ImageView myView1 =(ImageView)view.findViewById(R.id.small_lock_small);
             		myView1.setVisibility(View.GONE);
             		ImageView myView2 =(ImageView)view.findViewById(R.id.small_lock_big);
             		myView2.setVisibility(View.VISIBLE);
             	}
			
			
			
			
			// Kept so the next selection can undo this item's selected look.
			mTempView = view;
			mTempPos = position;
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	 };
	 
	     View mTempView;
	     int mTempPos;  
	 
		/**
		 * Static, so it reads the level counts through main's static fields. Each of its 100 items
		 * is a level 1 to 100 with either digits or a lock.
		 */
		public static class LevelAdapter extends BaseAdapter   {

		        private LayoutInflater mInflater;
		        private Context myContext;

		        public LevelAdapter(Context c) {
		            mInflater = LayoutInflater.from(c);
		            myContext = c;

		        }

		        public int getCount() {
		        	return main.NumOfLevels;
		        }

		        /**
		         * The position itself serves as the item.
		         */
		        public Object getItem(int position) {
		        	return position;
		        }

		        public long getItemId(int position) {
		            return position;
		        }



		        public View getView(int position, View convertView, ViewGroup parent) {
			        ViewHolder holder;
					if (convertView == null) 
		            	{
						convertView = mInflater.inflate(R.layout.home_level_selector, null);
						holder = new ViewHolder();
						holder.home_levelselect_drop =(ImageView)convertView.findViewById(R.id.home_levelselect_drop);
						holder.small_letter_1 =(ImageView)convertView.findViewById(R.id.small_letter_1);
						holder.small_letter_2 =(ImageView)convertView.findViewById(R.id.small_letter_2);
						holder.small_letter_3 =(ImageView)convertView.findViewById(R.id.small_letter_3);
						holder.big_letter_1 =(ImageView)convertView.findViewById(R.id.big_letter_1);
						holder.big_letter_2 =(ImageView)convertView.findViewById(R.id.big_letter_2);
						holder.big_letter_3 =(ImageView)convertView.findViewById(R.id.big_letter_3);
						holder.small_lock_small =(ImageView)convertView.findViewById(R.id.small_lock_small);
						holder.small_lock_big =(ImageView)convertView.findViewById(R.id.small_lock_big);
		            }
					else {
		            	holder = (ViewHolder)convertView.getTag();
		            }

					holder.home_levelselect_drop.setVisibility(ImageView.INVISIBLE);
		        	// tPos is the 1-based level number and is reduced digit by digit below.
		        	// tempPos keeps the whole number for the lock test.
		        	int tPos = position + 1;
		        	int tempPos = position + 1;

		        	int first = 0;
		        	int second = 0;
		        	int thirth = 0;
		        	
		        	// split the level number into its hundreds, tens and units digits
		        	if (tPos >= 100){
		        		first   = tPos/100;
		        		tPos = tPos - (tPos/100)*100;   		
		        	}
		        	if (tPos >= 10){
		        		second  = tPos/10;
		        		tPos = tPos - (tPos/10)*10;
		        	}
		        	// Examples: level 42 gives first 0, second 4, thirth 2. Level 100 gives first
		        	// 1 and leaves tPos 0, so second 0 and thirth 0.
		        	thirth = tPos;
		        	

				    // A level is unlocked when its 1-based number is at most NumOfOpenedLevels.
				    // With 1 stored, only position 0 passes.
				    if (tempPos <= NumOfOpenedLevels)
				    {
				        // One digit: the small image fills the middle slot. The big image is
				        // loaded with the same digit so the selection listener can reveal it.
				        if (first == 0 && second == 0)
				        {
				        		holder.big_letter_2.setVisibility(View.GONE);
				        		holder.small_letter_2.setVisibility(View.VISIBLE);
				        		
				        		// NumArray tables are indexed by a single digit, 0 to 9.
				        		holder.small_letter_2.setBackgroundResource(NumArray.smallNumbers[thirth]);
				        		holder.big_letter_2.setBackgroundResource(NumArray.bigNumbers[thirth]);
				        }
				        else if (first == 0) 
				        {
				        		holder.big_letter_1.setVisibility(View.GONE);
				        		holder.big_letter_2.setVisibility(View.GONE);
				        		holder.small_letter_1.setVisibility(View.VISIBLE);
				        		holder.small_letter_2.setVisibility(View.VISIBLE);
		        		
				        		holder.small_letter_1.setBackgroundResource(NumArray.smallNumbers[second]);
				        		holder.small_letter_2.setBackgroundResource(NumArray.smallNumbers[thirth]);
				        		holder.big_letter_1.setBackgroundResource(NumArray.bigNumbers[second]);
				        		holder.big_letter_2.setBackgroundResource(NumArray.bigNumbers[thirth]);
		        		
				        }
				        else 
				        {
			        		holder.big_letter_1.setVisibility(View.GONE);
			        		holder.big_letter_2.setVisibility(View.GONE);
			        		holder.big_letter_3.setVisibility(View.GONE);
			        		holder.small_letter_1.setVisibility(View.VISIBLE);
			        		holder.small_letter_2.setVisibility(View.VISIBLE);
			        		holder.small_letter_3.setVisibility(View.VISIBLE);
		        		
			        		holder.small_letter_1.setBackgroundResource(NumArray.smallNumbers[first]);
			        		holder.small_letter_2.setBackgroundResource(NumArray.smallNumbers[second]);
			        		holder.small_letter_3.setBackgroundResource(NumArray.smallNumbers[thirth]);
			        		
			        		holder.big_letter_1.setBackgroundResource(NumArray.bigNumbers[first]);
			        		holder.big_letter_2.setBackgroundResource(NumArray.bigNumbers[second]);
			        		holder.big_letter_3.setBackgroundResource(NumArray.bigNumbers[thirth]);
						    
							
				        }
				        // Tag 0 marks an unlocked item for LevelGalleryList, which tests the tag's
				        // string for "0".
				        convertView.setTag(0);
				    }
				    else
				    {
		        		holder.big_letter_1.setVisibility(View.GONE);
		        		holder.big_letter_2.setVisibility(View.GONE);
		        		holder.big_letter_3.setVisibility(View.GONE);
		        		holder.small_letter_1.setVisibility(View.GONE);
		        		holder.small_letter_2.setVisibility(View.GONE);
		        		holder.small_letter_3.setVisibility(View.GONE);
		        		// Locked items hide all digits and show the small lock. The tag 1 below
		        		// tells the selection listener to use the lock images.
		        		holder.small_lock_small.setVisibility(View.VISIBLE);

						convertView.setTag(1);
				    }
				   

				    return convertView;
				}
		        
		        
		        /**
		         * Holds the nine child images of one level item so they are looked up once per
		         * inflated view.
		         */
		        static class ViewHolder {
		
					ImageView big_letter_1;
					ImageView big_letter_2;
					ImageView big_letter_3;
					
					ImageView small_letter_1;
					ImageView small_letter_2;
					ImageView small_letter_3;
					
					ImageView small_lock_big;
					ImageView small_lock_small;
		            
					ImageView home_levelselect_drop;
	
		        }
		    }

		
    
	/**
	 * Called from onCreate, onResume and the reset dialog. A new adapter is built each time so
	 * lock changes show, and the selection returns to position 0.
	 */
	private void initLevelGallery() {
		mLevelGallery = (Gallery)findViewById(R.id.homeLevelSelector);
        mLevelGallery.setAdapter(new LevelAdapter(this));
        mLevelGallery.setSelection(0);
        mLevelGallery.setOnItemSelectedListener(LevelGalleryList);
	}

	/**
	 * Runs when the settings leaf finishes sliding in. It reveals the Easy and Pro buttons or the
	 * Reset and sound controls, depending on which of the two panels is open.
	 */
	private final class home_SettignMenuLeafRightList implements
			Animation.AnimationListener {
		private home_SettignMenuLeafRightList(int position) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			home_SettignMenuLeaf.clearAnimation();
		    if (isNewGamePressed){
	   			homeEasyModeBut.setVisibility(View.VISIBLE);	
	   			homeProModeBut.setVisibility(View.VISIBLE);
	   			}
	   		else if (isSettingPressed){
	   				homeResetScoresBut.setVisibility(View.VISIBLE);	
		   			homeSoundCbx.setVisibility(View.VISIBLE);
	   			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Runs when the settings leaf has slid out. Priority: Continue first, then Score, Instructions
	 * or an easy or pro start, which raise the main leaf. Next a pending Select Level raises the
	 * level leaf. Otherwise the leaf slides back in, which is the New Game / Settings switch.
	 */
	private final class home_SettignMenuLeafLeftList implements
			Animation.AnimationListener {
		private home_SettignMenuLeafLeftList(int position) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			home_SettignMenuLeaf.clearAnimation();
			home_SettignMenuLeaf.setVisibility(View.GONE);
			if (isContinuePressed){
			   	home_ButtonsLayout.setVisibility(View.GONE);
		   		home_MainMenuLeaf.startAnimation(home_MainMenuLeafUp);
		   		}
		   		else if ((isScoreBoardPressed ) || (isInstructionsPressed == true) || (isEasyModePressed == true)){
		   		home_ButtonsLayout.setVisibility(View.GONE);
		   		home_MainMenuLeaf.startAnimation(home_MainMenuLeafUp);
		   		}
		   		else if (isSelectLevelPressed){
	   				homeLevelStartLeaf.setVisibility(View.VISIBLE);
	   				homeLevelStartLeaf.startAnimation(homeLevelStartLeafUp);
	   				}
		   		else 
		   		{
		   			home_SettignMenuLeaf.setVisibility(View.VISIBLE);
		   			home_SettignMenuLeaf.startAnimation(home_SettignMenuLeafRight);
		   		}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * End of the opening animation: shows the main leaf, the menu buttons and the logo.
	 */
	private final class home_MainMenuLeafDownList implements
			Animation.AnimationListener {
		private home_MainMenuLeafDownList(int position) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			home_MainMenuLeaf.clearAnimation();
			home_MainMenuLeaf.setVisibility(View.VISIBLE);
			home_ButtonsLayout.setVisibility(View.VISIBLE);
			home_MainDropletsLogo.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Runs when the main leaf has left the screen. Quit takes precedence over every other action.
	 * The other branches clear their flag, while isQuitPressed stays set because the activity
	 * finishes from there.
	 */
	private final class home_MainMenuLeafUpList implements
			Animation.AnimationListener {
		private home_MainMenuLeafUpList(int position) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			home_MainMenuLeaf.clearAnimation();
			home_MainMenuLeaf.setVisibility(View.GONE);
			home_MainDropletsLogo.setVisibility(View.GONE);
			if (isQuitPressed == true){
					homeDialogFullVer.setVisibility(View.VISIBLE);
					homeDialogFullVer.setOnClickListener(homeDialogFullVerHandlerFinish);
		            homeFullDialogBut2.setOnClickListener(homeDialogFullVerHandlerFinish);		
		   			}
		   		else if (isScoreBoardPressed == true){
		   			onScoreBoardPressed();
		   			isScoreBoardPressed = false;
		   		}
		   		else if (isInstructionsPressed == true){
		   			onInstructionsPressed();
		   			isInstructionsPressed = false;
		   		}
		   		else if (isEasyModePressed == true){
		   			onEasyModePressed();
		   			isEasyModePressed = false;
		   		}
				else if (isContinuePressed == true){
		   			isContinuePressed = false;
					onContinuePressed();
		   		}
				else if (isPlayLevelPressed == true){
					isPlayLevelPressed = false;
					onPlayLevelPresed();
				}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Hides the gallery, its background and the start button as the level leaf begins to drop.
	 * When it ends, a pending action raises the main leaf, and an open New Game or Settings panel
	 * brings in the settings leaf.
	 */
	private final class homeLevelStartLeafDownList implements
			Animation.AnimationListener {
		private homeLevelStartLeafDownList(int position) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			homeLevelStartBut.setVisibility(View.GONE);
			homeLevelSelectorBg.setVisibility(View.GONE);
			mLevelGallery.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			homeLevelStartLeaf.clearAnimation();
			homeLevelStartLeaf.setVisibility(View.GONE);
			if (isContinuePressed){
				home_ButtonsLayout.setVisibility(View.GONE);
				home_MainMenuLeaf.startAnimation(home_MainMenuLeafUp);
				}
			else if ((isScoreBoardPressed ) || (isInstructionsPressed == true) || (isEasyModePressed == true) || (isPlayLevelPressed == true)){
				home_ButtonsLayout.setVisibility(View.GONE);
				home_MainMenuLeaf.startAnimation(home_MainMenuLeafUp);
			}
			else if ((isNewGamePressed) || (isSettingPressed)){
				home_SettignMenuLeaf.setVisibility(View.VISIBLE);
	   			home_SettignMenuLeaf.startAnimation(home_SettignMenuLeafRight);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * The gallery, its background and the start button appear only after the level leaf has
	 * settled.
	 */
	private final class homeLevelStartLeafUpList implements
			Animation.AnimationListener {
		private homeLevelStartLeafUpList(int position) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			homeLevelStartLeaf.clearAnimation();
   			homeLevelSelectorBg.setVisibility(View.VISIBLE);
  			mLevelGallery.setVisibility(View.VISIBLE);
   			homeLevelStartBut.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

    /**
     * The root layout's tag chooses each travel distance by substring, tested in the order "480",
     * "800", "854". Every animation runs 600 ms with no repeat and carries the listener for its
     * next step.
     */
    private void initAnimations() {
		home_MainDropletsLogo = (ImageView)findViewById(R.id.home_MainDropletsLogo);
		homeLevelSelectorBg = (ImageView)findViewById(R.id.homeLevelSelectorBg);
		
    //---------------------------------     
    	home_MainMenuLeaf = (ImageView)findViewById(R.id.home_MainMenuLeaf);

    	
    	if (home_mainRL.getTag().toString().indexOf("480") != -1){
    	// The leaf starts the given number of pixels above its layout position and slides down to
    	// it. Example: tag "800" starts it 667 above.
    	home_MainMenuLeafDown = new TranslateAnimation(0.0f, 0.0f, -400.0f, 0.0f);}
    	else if (home_mainRL.getTag().toString().indexOf("800") != -1){
    	home_MainMenuLeafDown = new TranslateAnimation(0.0f, 0.0f, -667.0f, 0.0f);}
    	else if (home_mainRL.getTag().toString().indexOf("854") != -1){
    	home_MainMenuLeafDown = new TranslateAnimation(0.0f, 0.0f, -694.0f, 0.0f);}
 
        home_MainMenuLeafDown.setDuration(600);
        home_MainMenuLeafDown.setRepeatCount(0);
        home_MainMenuLeafDown.setAnimationListener(new home_MainMenuLeafDownList(1));
		
    	if (home_mainRL.getTag().toString().indexOf("480") != -1){
        // The reverse of the down slide: from the layout position to the same distance above.
        home_MainMenuLeafUp = new TranslateAnimation(0.0f, 0.0f, 0.0f, -400.0f);}
    	else if (home_mainRL.getTag().toString().indexOf("800") != -1){
    	home_MainMenuLeafUp = new TranslateAnimation(0.0f, 0.0f, 0.0f, -667.0f);}
    	else if (home_mainRL.getTag().toString().indexOf("854") != -1){
    	home_MainMenuLeafUp = new TranslateAnimation(0.0f, 0.0f, 0.0f, -694.0f);}
        home_MainMenuLeafUp.setDuration(600);
        home_MainMenuLeafUp.setRepeatCount(0);
        home_MainMenuLeafUp.setAnimationListener(new home_MainMenuLeafUpList(1));
                
    //---------------------------------     
    	home_SettignMenuLeaf = (ImageView)findViewById(R.id.home_SettignMenuLeaf);
    	if (home_mainRL.getTag().toString().indexOf("480") != -1){
    	// Slides in from the given distance to the left, and the Left variant below slides back
    	// out by the same distance.
    	home_SettignMenuLeafRight = new TranslateAnimation(-153.0f, 0.0f, 0.0f, 0.0f);}
    	else if (home_mainRL.getTag().toString().indexOf("800") != -1){
    	home_SettignMenuLeafRight = new TranslateAnimation(-233.0f, 0.0f, 0.0f, 0.0f);}
    	else if (home_mainRL.getTag().toString().indexOf("854") != -1){
    	home_SettignMenuLeafRight = new TranslateAnimation(-233.0f, 0.0f, 0.0f, 0.0f);}

        home_SettignMenuLeafRight.setDuration(600);
        home_SettignMenuLeafRight.setRepeatCount(0);
        home_SettignMenuLeafRight.setAnimationListener(new home_SettignMenuLeafRightList(1));

    	if (home_mainRL.getTag().toString().indexOf("480") != -1){
    	home_SettignMenuLeafLeft = new TranslateAnimation(0.0f, -153.0f, 0.0f, 0.0f);}
    	else if (home_mainRL.getTag().toString().indexOf("800") != -1){
    	home_SettignMenuLeafLeft = new TranslateAnimation(0.0f, -233.0f, 0.0f, 0.0f);}
    	else if (home_mainRL.getTag().toString().indexOf("854") != -1){
    	home_SettignMenuLeafLeft = new TranslateAnimation(0.0f, -233.0f, 0.0f, 0.0f);}
        home_SettignMenuLeafLeft.setDuration(600);
        home_SettignMenuLeafLeft.setRepeatCount(0);
        home_SettignMenuLeafLeft.setAnimationListener(new home_SettignMenuLeafLeftList(1));
        
        
    //---------------------------------     
    	homeLevelStartLeaf = (ImageView)findViewById(R.id.homeLevelStartLeaf);

    	
    	if (home_mainRL.getTag().toString().indexOf("480") != -1){
    	// The level leaf rises from the given distance below its layout position, and the Down
    	// variant drops it back by the same amount.
    	homeLevelStartLeafUp = new TranslateAnimation(0.0f, 0.0f, 76.0f, 0.0f);}
    	else if (home_mainRL.getTag().toString().indexOf("800") != -1){
    	homeLevelStartLeafUp = new TranslateAnimation(0.0f, 0.0f, 128.0f, 0.0f);}
    	else if (home_mainRL.getTag().toString().indexOf("854") != -1){
    	homeLevelStartLeafUp = new TranslateAnimation(0.0f, 0.0f, 128.0f, 0.0f);}
        homeLevelStartLeafUp.setDuration(600);
        homeLevelStartLeafUp.setRepeatCount(0);
        homeLevelStartLeafUp.setAnimationListener(new homeLevelStartLeafUpList(1));	
        
    	if (home_mainRL.getTag().toString().indexOf("480") != -1){
    	homeLevelStartLeafDown = new TranslateAnimation(0.0f, 0.0f, 0.0f, 76.0f);}
    	else if (home_mainRL.getTag().toString().indexOf("800") != -1){
    	homeLevelStartLeafDown = new TranslateAnimation(0.0f, 0.0f, 0.0f, 128.0f);}
    	else if (home_mainRL.getTag().toString().indexOf("854") != -1){
    	homeLevelStartLeafDown = new TranslateAnimation(0.0f, 0.0f, 0.0f, 128.0f);}

        homeLevelStartLeafDown.setDuration(600);
        homeLevelStartLeafDown.setRepeatCount(0);
        homeLevelStartLeafDown.setAnimationListener(new homeLevelStartLeafDownList(1));	
        
//------------------------------------------------------        
    	
    }

    
//---- used on activity open to prepare the start animations -----------------    
    private void onActivityOpen() {
    	// The end listener of this slide is what makes the menu buttons visible.
    	home_MainMenuLeaf.startAnimation(home_MainMenuLeafDown);

  		
    }

    private void onContinuePressed() {
  		Intent intent = new Intent();
   		intent.setClass(this, GameScreen.class);
    	// Reached only from the main leaf's up listener, after the slide has finished.
    	startActivity(intent);
	}

    private void onScoreBoardPressed() {
 		Intent intent = new Intent();
 		intent.setClass(this, scoreBoard.class);
 		this.startActivity(intent);   
	}

	private void onInstructionsPressed() {
       	// Commits gameStart false before the instructions screen opens from the menu. The
       	// first-game routes below commit true instead.
       	mPreferenceEditor.putBoolean("gameStart", false);
   		mPreferenceEditor.commit();
  		Intent intent1 = new Intent();
   		intent1.setClass(this, instructions.class);
   		startActivity(intent1);
	}

    private void onEasyModePressed() {
	   	// Three routes: a pro start hands off to onProModePressed, a first easy game goes through
	   	// instructions, and any later one opens GameScreen directly.
	   	if (isHardPressed){
    		onProModePressed(); 
		   	}
    	else if (isFirstTimeGameEasy){
           	// The flag is written to preferences only. The field stays true until mLoadPrefs
           	// reloads it on the next onResume.
           	mPreferenceEditor.putBoolean("isFirstTimeGameEasy", false);
           	mPreferenceEditor.putBoolean("gameStart", true);
       		mPreferenceEditor.commit();
    		Intent intent = new Intent();
    		intent.setClass(this, instructions.class);
    		startActivity(intent);
    	}
    	else {
    		Intent intent1 = new Intent();
   			intent1.setClass(this, GameScreen.class);
    		startActivity(intent1);
    	}
	}

    private void onProModePressed() {
    	// Same pattern as the easy start, using the pro first-time key.
    	if (isFirstTimeGamePro){
           	mPreferenceEditor.putBoolean("isFirstTimeGamePro", false);
           	mPreferenceEditor.putBoolean("gameStart", true);
       		mPreferenceEditor.commit();
    		Intent intent = new Intent();
    		intent.setClass(this, instructions.class);
        	startActivity(intent);
    	}
    	else {
    		Intent intent1 = new Intent();
   			intent1.setClass(this, GameScreen.class);
    		startActivity(intent1);
    	}
   }

    private void onPlayLevelPresed() {
  		Intent intent = new Intent();
   		intent.setClass(this, GameScreen.class);
    	startActivity(intent);
	}

//------------End of animation routine----------------------------------------

    public void animationBack(){

    	// Closes whichever panel is open and re-enables its checkbox. The closing animation's end
    	// listener then carries out the pending action. If no panel is open, nothing happens.
    	if ((isNewGamePressed == true) || (isSettingPressed == true)){
    		isNewGamePressed = false;
    		isSettingPressed = false;
    		homeEasyModeBut.setVisibility(View.GONE);
    		homeProModeBut.setVisibility(View.GONE);
    		homeResetScoresBut.setVisibility(View.GONE);
    		homeSoundCbx.setVisibility(View.GONE);
    		menuNewGameCbx.setClickable(true);
    		menuNewGameCbx.setChecked(false);
    		menuSettingCbx.setClickable(true);
    		menuSettingCbx.setChecked(false);
    		menuNewGameDrop.setVisibility(View.GONE);
    		menuSettingDrop.setVisibility(View.GONE);
    		home_SettignMenuLeaf.startAnimation(home_SettignMenuLeafLeft);
    	}
    	else if (isSelectLevelPressed == true){
   				isSelectLevelPressed = false;
   				menuSelectLevelCbx.setClickable(true);
   				menuSelectLevelCbx.setChecked(false);
   				menuSelectLevelDrop.setVisibility(View.GONE);
   				homeLevelStartLeaf.startAnimation(homeLevelStartLeafDown);	
   		}
    }
   
	 Runnable mTask = new Runnable() {

	        public void run() {

	            try {
	                Thread.sleep(2000);
	            } catch (InterruptedException e) {
	                // none
	            }

	            // Fires 300 ms after the drip sound, ending the splash.
	            handler.sendEmptyMessage(0);
	        }
	    };

	private Handler handler = new Handler() {
	     @Override
	     public void handleMessage(Message msg) 
	     {
	     	 // Hides the splash, then starts the looped menu music when sound is on.
	     	 mainSplash.setVisibility(View.GONE);
	     	 if (isSound == 1){  	 	
	     	 SoundManager.getInstance().playLoopedSound(SoundManager.MENU_SOUND);
	     	 } 

	    }
	};

	 Runnable mTask1 = new Runnable() {

	        public void run() {

	            try {
	                Thread.sleep(1700);
	            } catch (InterruptedException e) {
	                // none
	            }
	            // Posts the drip cue 1700 ms after start, before the splash is hidden.
	            handler1.sendEmptyMessage(0);
	        }
	    };

	    private Handler handler1 = new Handler() {
	         @Override
	    	public void handleMessage(Message msg) 
	  	     {
	  	     	 // Plays the drip once when sound is on, and does nothing when muted.
	  	     	 if (isSound == 1){
	  	     	 SoundManager.getInstance().playSound(SoundManager.GAME_DRIP);	
	  	     	 } 
	  	     	 
	
	  	    }
	    };
   
}
