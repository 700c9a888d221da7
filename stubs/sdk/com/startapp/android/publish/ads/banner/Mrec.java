// Stand-in for the StartApp ad SDK, which no registry serves: an empty medium-rectangle ad slot.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Mrec extends View {
	public Mrec(Context context) {
		super(context);
	}
}
