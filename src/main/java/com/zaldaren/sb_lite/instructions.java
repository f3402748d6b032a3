/*
 * Shows the instructions screen in a custom font and waits for a tap anywhere on its root layout.
 * The gameStart flag read from the SBDataTemp preferences decides what the tap does: false just
 * closes the screen, while true opens GameScreen and then closes this one, so going back does not
 * return here.
 */
package com.zaldaren.sb_lite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Activity for display instructions.
 */
public class instructions extends Activity {

	private LinearLayout instructionsLL;
	private TextView instrScoreTV, instrTimerTV, instrUndoTV, instrHintTV;
	private Typeface mFont;
	private Boolean NexWind = false;
	
	
//  Standard events
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        // Loaded from assets each time the screen is created; all four text views share this
	        // one typeface.
	        mFont = Typeface.createFromAsset(getAssets(),"fonts/mf.ttf");
	        
	        setContentView(R.layout.instructions);
	        
	        instructionsLL = (LinearLayout)findViewById(R.id.instructionsLL);
	        instructionsLL.setOnClickListener(instructionsLLList);
	        
	        instrScoreTV = (TextView)findViewById(R.id.instrScoreTV);
	        instrScoreTV.setTypeface(mFont);	        
	        instrTimerTV = (TextView)findViewById(R.id.instrTimerTV);
	        instrTimerTV.setTypeface(mFont);
	        instrUndoTV = (TextView)findViewById(R.id.instrUndoTV);
	        instrUndoTV.setTypeface(mFont);
	        instrHintTV = (TextView)findViewById(R.id.instrHintTV);
	        instrHintTV.setTypeface(mFont);
	        
	        /* get game data */
			SharedPreferences sharedData = getSharedPreferences("SBDataTemp", MODE_PRIVATE);
			// Read only once in onCreate, so a later change to gameStart has no effect until the
			// screen is created again; a missing key counts as false.
			NexWind = sharedData.getBoolean("gameStart", false);
	    }
		
		public View.OnClickListener instructionsLLList = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a pending game start the tap simply returns to whatever screen opened
				// this one.
				if(!NexWind)
					instructions.this.finish();
				else{
					Intent intent = new Intent();										
					intent.setClass(instructions.this, GameScreen.class);
					startActivity(intent);					
					instructions.this.finish();
				}
			}
		};

}
