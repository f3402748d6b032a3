/*
 * Holds shared static ad settings: the banner layout, a handler, a startup interstitial flag, a
 * level interval of 3 and a short name.
 */
package com.zaldaren.sb_lite;

import android.os.Handler;

import com.zaldaren.adhandler.AdHandlerLayout;

public class AdBanner {
	public static AdHandlerLayout banner;
	public static Handler AdHandler;
	public static boolean showInterstitialOnStartup = true;
	public static int FULLSCREEN_ADS_LEVEL_INTERVAL = 3;
	public static String SHORT_NAME = "droplets_lite";
}
