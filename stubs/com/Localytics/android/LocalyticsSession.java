// Stand-in for the Localytics analytics session: a plain stand-in that records nothing. It talks
// to no server and sends nothing over the network.
package com.Localytics.android;

import android.content.Context;

public class LocalyticsSession {

	public LocalyticsSession(Context context, String appKey) {
	}

	public void open() {
	}

	public void close() {
	}

	/** Nothing is collected, so there is nothing to upload. */
	public void upload() {
	}
}
