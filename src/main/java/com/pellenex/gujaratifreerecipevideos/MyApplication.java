/*
 * Holds app-wide state: a static instance, the shared Audience Network interstitial, a login flag
 * in SharedPreferences and a stored Activity reference. requestNewFbInterstitial creates and loads
 * the ad, and isFbAdLoaded and showFbInterstitialad then act on that same object, so it must be
 * called first.
 */
package com.pellenex.gujaratifreerecipevideos;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

public class MyApplication extends Application {
    public String prefName = "newsapp";
    Activity activity;
    public SharedPreferences preferences;

    private static MyApplication mInstance;

    public InterstitialAd interstitialAd;

    /**
     * Set in the constructor as well as in onCreate, so getInstance is non-null as soon as the
     * object exists.
     */
    public MyApplication() {
        mInstance = this;
    }

    public void requestNewFbInterstitial() {
        // Each call replaces interstitialAd with a new ad that starts loading.
        interstitialAd = new InterstitialAd(this, this.getResources().getString(R.string.ad_mginterstitial_fb));
        interstitialAd.loadAd();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Initialises the ad SDK once, at process start, before any activity requests an ad.
        AudienceNetworkAds.initialize(this);
        AdSettings.clearTestDevices();
    }

    public boolean isFbAdLoaded() {
        if (interstitialAd.isAdLoaded()) {
            return true;
        }
        return false;
    }


    public void showFbInterstitialad() {
        interstitialAd.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load on older devices.
        MultiDex.install(this);
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void saveIsLogin(boolean isLogedIn) {
        // commit() writes synchronously.
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IsLoggedIn", isLogedIn);
        editor.commit();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

}
