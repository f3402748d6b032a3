// Stand-in for the Localytics analytics session: a plain stand-in that keeps only whether the
// session is open. It talks to no server and sends nothing over the network.
package com.Localytics.android;

import android.content.Context;

public class LocalyticsSession {

	private boolean open;

	public LocalyticsSession(Context context, String appKey) {
	}

	public void open() {
		open = true;
	}

	public void close() {
		open = false;
	}

	/** Nothing is collected, so there is nothing to upload. */
	public void upload() {
	}
}
