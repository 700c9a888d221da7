/*
 * Stores one int, the interstitial ad count, in a private preferences file; reading it before it
 * has ever been written gives 0.
 */
package com.pellenex.gujaratifreerecipevideos.utilmclubdata;

import android.content.Context;

public class Prefrencedata {
	private static final String PREF_NAME = "prefrencedata";
	private static final String KEY_AD_INTERSTIAL = "ad_interstial";

	public static int getAdInterstial(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(KEY_AD_INTERSTIAL, 0);
	}

	public static void setAdInterstial(Context context, int count) {
		// commit writes to disk before returning, so a read right after sees the new count.
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_AD_INTERSTIAL, count).commit();
	}
}
