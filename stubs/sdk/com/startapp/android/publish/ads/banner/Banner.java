// Stand-in for the StartApp ad SDK, which no registry serves: an empty banner slot that hides and shows.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Banner extends View {
	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void hideBanner() {
		setVisibility(GONE);
	}

	public void showBanner() {
		setVisibility(VISIBLE);
	}
}
