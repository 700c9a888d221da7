// Stand-in for the StartApp ad SDK, which no registry serves. No ad network is reachable here:
// showAd shows nothing and says so to its listener.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {
	public StartAppAd(Context context) {
	}

	public void showAd(AdDisplayListener listener) {
		listener.adNotDisplayed(this);
	}
}
