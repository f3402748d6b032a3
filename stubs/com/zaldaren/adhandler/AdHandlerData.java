// Stand-in for the ad service: a plain stand-in with no network. It answers at once through the
// listener the app gives it: message 2 when the banner's config is ready, message 1 when an
// interstitial is ready. It shows no interstitial.
package com.zaldaren.adhandler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public final class AdHandlerData {

	private static final int INTERSTITIAL_READY = 1;
	private static final int BANNER_READY = 2;
	private static final int BANNER_WIDTH_DP = 320;
	private static final int BANNER_HEIGHT_DP = 50;

	private static Handler listener;

	private AdHandlerData() {
	}

	public static void setListener(Handler handler) {
		listener = handler;
	}

	public static void fetchConfig(Context context, String name) {
		send(BANNER_READY);
	}

	public static void prepareInterstitialAd(Activity activity) {
		send(INTERSTITIAL_READY);
	}

	public static void showInterstitialAd() {
	}

	public static void setBackgroundColor(int color) {
	}

	public static void setTextColor(int color) {
	}

	public static int getBannerWidth(Context context) {
		return Math.round(BANNER_WIDTH_DP * context.getResources().getDisplayMetrics().density);
	}

	public static int getBannerHeight(Context context) {
		return Math.round(BANNER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
	}

	private static void send(int what) {
		if (listener != null)
			listener.sendEmptyMessage(what);
	}
}
