package com.zaldaren.sb_lite;

/**
 * Array of ids of the numbers
 *
 */
public class NumArray {
	
	/**
	 * The index equals the digit shown, so 407 is drawn as entries 4, 0 and 7.
	 */
	public final static int[] bigNumbers = 
	{
		R.drawable.d_0,
        R.drawable.d_1,
        R.drawable.d_2,
        R.drawable.d_3,
        R.drawable.d_4,
        R.drawable.d_5,
        R.drawable.d_6,
        R.drawable.d_7,
        R.drawable.d_8,
        R.drawable.d_9
	};
	
	/**
	 * Same digit-to-index rule as bigNumbers, ten entries 0 to 9.
	 */
	public final static int[] smallNumbers = 
	{
		R.drawable.redsmall_0,
        R.drawable.redsmall_1,
        R.drawable.redsmall_2,
        R.drawable.redsmall_3,
        R.drawable.redsmall_4,
        R.drawable.redsmall_5,
        R.drawable.redsmall_6,
        R.drawable.redsmall_7,
        R.drawable.redsmall_8,
        R.drawable.redsmall_9
	};	

	public final static int[] gameNumbers = 
	{
		R.drawable.game_bigtime_num0,
        R.drawable.game_bigtime_num1,
        R.drawable.game_bigtime_num2,
        R.drawable.game_bigtime_num3,
        R.drawable.game_bigtime_num4,
        R.drawable.game_bigtime_num5,
        R.drawable.game_bigtime_num6,
        R.drawable.game_bigtime_num7,
        R.drawable.game_bigtime_num8,
        R.drawable.game_bigtime_num9
	};
	
	/**
	 * Nine frames, indices 0 to 8. Unlike the digit tables, there is no index 9.
	 */
	public final static int[] timerImg = 
	{
		R.drawable.game_timer_0,
        R.drawable.game_timer_1,
        R.drawable.game_timer_2,
        R.drawable.game_timer_3,
        R.drawable.game_timer_4,
        R.drawable.game_timer_5,
        R.drawable.game_timer_6,
        R.drawable.game_timer_7,
        R.drawable.game_timer_8
	};

}
