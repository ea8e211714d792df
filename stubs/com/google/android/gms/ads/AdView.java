// Stand-in for the Google Mobile Ads SDK, which no registry here serves: not the real ad service.
// A banner is a plain view that shows one solid box once a request is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Fetches no ad, unlike the SDK; it only paints the background.
	 */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.parseColor("#607D8B"));
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
