// Stand-in for the ad service's banner view: a plain stand-in that shows the given drawable
// (the default banner) and fetches no ads.
package com.zaldaren.adhandler;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AdHandlerLayout extends RelativeLayout {

	public AdHandlerLayout(Context context, String name, int defaultDrawable) {
		super(context);
		ImageView image = new ImageView(context);
		image.setImageResource(defaultDrawable);
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAutoRefresh(boolean autoRefresh) {
	}

	public void setFirstAdDelayed(boolean firstAdDelayed) {
	}
}
