/*
 * Maps digits to drawable ids. In bigNumbers, smallNumbers and gameNumbers, index n holds the
 * image for digit n, so a valid index is 0 to 9.
 */
package com.zaldaren.sb_lite;

/**
 * Array of ids of the numbers
 *
 */
public class NumArray {
	
	/**
	 * Ten entries in digit order, so digit 7 reads bigNumbers[7].
	 */
	public final static int[] bigNumbers = 
	{
		R.drawable.home_big_num_0,
        R.drawable.home_big_num_1,
        R.drawable.home_big_num_2,
        R.drawable.home_big_num_3,
        R.drawable.home_big_num_4,
        R.drawable.home_big_num_5,
        R.drawable.home_big_num_6,
        R.drawable.home_big_num_7,
        R.drawable.home_big_num_8,
        R.drawable.home_big_num_9
	};
	
	/**
	 * Smaller images in the same digit order as bigNumbers.
	 */
	public final static int[] smallNumbers = 
	{
		R.drawable.home_small_num_0,
        R.drawable.home_small_num_1,
        R.drawable.home_small_num_2,
        R.drawable.home_small_num_3,
        R.drawable.home_small_num_4,
        R.drawable.home_small_num_5,
        R.drawable.home_small_num_6,
        R.drawable.home_small_num_7,
        R.drawable.home_small_num_8,
        R.drawable.home_small_num_9
	};	

	public final static int[] gameNumbers = 
	{
		R.drawable.game_number_0,
        R.drawable.game_number_1,
        R.drawable.game_number_2,
        R.drawable.game_number_3,
        R.drawable.game_number_4,
        R.drawable.game_number_5,
        R.drawable.game_number_6,
        R.drawable.game_number_7,
        R.drawable.game_number_8,
        R.drawable.game_number_9
	};
	
	/**
	 * Has nine entries, indexed 0 to 8, one fewer than the digit arrays, so an index of 9 is out
	 * of range and throws.
	 */
	public final static int[] timerImg = 
	{
		R.drawable.timer_0,
        R.drawable.timer_1,
        R.drawable.timer_2,
        R.drawable.timer_3,
        R.drawable.timer_4,
        R.drawable.timer_5,
        R.drawable.timer_6,
        R.drawable.timer_7,
        R.drawable.timer_8
	};

}
