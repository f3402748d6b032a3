/*
 * Holds short win messages; index 0 is an empty string, so the ten phrases sit at indexes 1 to 10.
 */
package com.zaldaren.sb_lite;

/**
 * Class for storing the array of phrases
 *
 */
public class WinPhrases {
	public final static String [] phrases = new String[]{"",
		"Getting tired yet?",
		"Bet you can't complete the next level so easy!",
		"We gave you way too much time for this level!",
		"Aren't you a clever one!",
		"You're using Hint and Undo too much!",
		"Don't you have something better to do??",
		"I think you're cheating.",
		"Think faster!",
		"Wow, you are really stubborn!",
		"Wanna play a puzzle with 30 droplets?"};
}
