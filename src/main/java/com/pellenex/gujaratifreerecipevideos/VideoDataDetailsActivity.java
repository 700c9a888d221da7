/*
 * Plays a recipe video whose address and title arrive as intent extras, and surrounds it with
 * banner ads and share buttons. onCreate wires everything: the VideoView starts on the given URI,
 * and a loading group stays visible until the player is prepared. An Audience Network banner is
 * loaded, with a StartApp banner as the fallback on error. Each share button screenshots the
 * imggrp layout with getScreenShot, saves it with getLocalBitmapUri and sends it with a fixed
 * text. onBackPressed, also reached from the toolbar up arrow, bumps a stored counter and on every
 * second exit shows an interstitial after a short delay before finishing.
 */
package com.pellenex.gujaratifreerecipevideos;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.pellenex.gujaratifreerecipevideos.utilmclubdata.Prefrencedata;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoDataDetailsActivity extends AppCompatActivity {

    private static final int RESULT_SETTINGS = 1;
    ImageView rate, share;
    /**
     * Application object shared with onBackPressed: onCreate calls requestNewFbInterstitial on it,
     * and the delayed back-press runnable checks isFbAdLoaded and sets a listener on its
     * interstitialAd field.
     */
    private MyApplication mclubApp;
    /**
     * Milliseconds the back-press runnable waits before choosing which interstitial to show.
     */
    private final int AD_DISPLAY_DELAY = 100;
    /**
     * Built during field initialisation with this activity as its context, and used only as the
     * fallback interstitial when the application object reports no loaded ad.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private RewardedVideoAd mwitRewardedVideoAd;
    private AdView mAdView;
    /**
     * Banner created in onCreate, added to the adview2 container and destroyed in onDestroy.
     */
    private com.facebook.ads.AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videomclubdetail);

        // Both extras are read without defaults: videourl feeds Uri.parse, which throws on null,
        // so the extra must be present, and pagename becomes the toolbar title.
        Intent intent = getIntent();
        final String videourl = intent.getStringExtra("videourl");
        final String pagename = intent.getStringExtra("pagename");


        LinearLayout loadgrp = findViewById(R.id.loadgrp);
        LottieAnimationView lottieAnimationView = findViewById(R.id.animation_view);

        // The animation and the loading group both start visible, and only the loading group is
        // hidden again, by the prepared listener below.
        lottieAnimationView.setVisibility(View.VISIBLE);
        loadgrp.setVisibility(View.VISIBLE);

        mclubApp = (MyApplication) getApplication();
        // Starts the interstitial request on the shared application object, which onBackPressed
        // later queries through isFbAdLoaded.
        mclubApp.requestNewFbInterstitial();


        VideoView videoView = findViewById(R.id.videourl);
        //Creating MediaController
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        //specify the location of video
        Uri videoUri = Uri.parse(videourl);
        videoView.setVideoURI(videoUri);
        // start is called before preparation finishes; VideoView records the request and begins
        // playback once the media is prepared.
        videoView.start();
        Log.d("praditest", "ok2=");

        // The only place the loading group is hidden, so it covers the player until preparation
        // completes.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer vmp) {
                Log.d("praditest", "ok=");
                loadgrp.setVisibility(View.GONE);
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(pagename);

        toolbar.setTitleTextColor(getResources().getColor(R.color.text_white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.m_color_primary_dark));
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up arrow is configured only when the toolbar
        // was installed as the action bar; taps on it arrive in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        }

        final ImageView shareMore = findViewById(R.id.imgShareMoreBootom);
        final ImageView mShareWhatsApp = findViewById(R.id.imgShareWhatsAppBootom);
        final ImageView mShareFB = findViewById(R.id.imgShareFacebookBootom);
        final ImageView mShareMessanger = findViewById(R.id.imgShareMessangerBootom);
        final ImageView mShareinstagram = findViewById(R.id.imgShareInstagramBootom);

        RelativeLayout adgrp = findViewById(R.id.adgrp);
        adgrp.setVisibility(View.VISIBLE);

        // Network banner of 50 dp height whose placement id comes from a string resource.
        adView = new com.facebook.ads.AdView(this, getString(R.string.ad_mgbanner_fb), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        final LinearLayout adContainer = findViewById(R.id.adview2);
        adContainer.setVisibility(View.VISIBLE);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        final Banner startAppBanner = findViewById(R.id.startAppBanner1);

        // The StartApp banner starts hidden and is shown only from the onError callback below, so
        // it appears only when the network banner fails to load.
        startAppBanner.hideBanner();

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                adContainer.setVisibility(View.GONE);
                // On failure the empty container is removed from the layout and the StartApp
                // banner takes over the slot.
                startAppBanner.showBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Loading starts after the listener is attached, so an early error still reaches the
        // fallback.
        adView.loadAd();

        /////////////////second banner////////////////////
        RelativeLayout adgrp2 = findViewById(R.id.adgrp2);
        adgrp2.setVisibility(View.GONE);

        Banner startAppBanner2 = findViewById(R.id.startAppBanner2);

        startAppBanner2.showBanner();

        // All five share buttons capture this same layout, so the shared image is whatever imggrp
        // is drawing at the moment of the tap.
        final LinearLayout layout_root2 = findViewById(R.id.imggrp);

        mShareWhatsApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                // Each tap takes a new screenshot and writes a new timestamped PNG; share is null
                // if saving failed.
                Bitmap mybitmap = getScreenShot(layout_root2);

                Intent whatsAppintent = new Intent(Intent.ACTION_SEND);
                Uri share = getLocalBitmapUri(mybitmap, VideoDataDetailsActivity.this);

                whatsAppintent.setType("text/plain");

                String shareBody = "Share Via." +
                        "Download free app 👉🏽 http://play.google.com/store/apps/details?id=" + getPackageName();

                whatsAppintent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                whatsAppintent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The read grant lets the receiving app open the content URI produced by
                // FileProvider.
                whatsAppintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                whatsAppintent.putExtra(Intent.EXTRA_STREAM, share);

                // Restricting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is absent, which the catch turns into a
                // toast.
                whatsAppintent.setPackage("com.whatsapp");
                try {
                    startActivity(whatsAppintent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as the previous button; only the target package and the toast text differ.
        mShareFB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Bitmap mybitmap = getScreenShot(layout_root2);

                Intent facebokintent = new Intent(Intent.ACTION_SEND);
                Uri share = getLocalBitmapUri(mybitmap, VideoDataDetailsActivity.this);
                facebokintent.setType("text/plain");

                String shareBody = "Share Via." +
                        "Download free app 👉🏽 http://play.google.com/store/apps/details?id=" + getPackageName();

                facebokintent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                facebokintent.putExtra(Intent.EXTRA_TEXT, shareBody);
                facebokintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                facebokintent.putExtra(Intent.EXTRA_STREAM, share);
                facebokintent.setPackage("com.facebook.katana");
                try {
                    startActivity(facebokintent);
                } catch (ActivityNotFoundException exp) {
                    Toast.makeText(getApplicationContext(), "Facebook have not been installed.", Toast.LENGTH_LONG).show();
                }

            }

        });

        // Same screenshot, save and send flow, aimed at a different package with its own toast
        // text.
        mShareMessanger.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Bitmap mybitmap1 = getScreenShot(layout_root2);

                Intent massangerintent = new Intent(Intent.ACTION_SEND);
                Uri share = getLocalBitmapUri(mybitmap1, VideoDataDetailsActivity.this);

                massangerintent.setType("text/plain");
                String shareBody = "Share Via." +
                        "Download free app 👉🏽 http://play.google.com/store/apps/details?id=" + getPackageName();

                massangerintent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                massangerintent.putExtra(Intent.EXTRA_TEXT, shareBody);
                massangerintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                massangerintent.putExtra(Intent.EXTRA_STREAM, share);

                massangerintent.setPackage("com.facebook.orca");
                try {
                    startActivity(massangerintent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Messanger have not been installed.", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Same flow again, with a different target package and toast text.
        mShareinstagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Bitmap mybitmap1 = getScreenShot(layout_root2);

                Intent instaintent = new Intent(Intent.ACTION_SEND);
                Uri share = getLocalBitmapUri(mybitmap1, VideoDataDetailsActivity.this);

                instaintent.setType("text/plain");
                String shareBody = "Share Via." +
                        "Download free app 👉🏽 http://play.google.com/store/apps/details?id=" + getPackageName();

                instaintent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                instaintent.putExtra(Intent.EXTRA_TEXT, shareBody);
                instaintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                instaintent.putExtra(Intent.EXTRA_STREAM, share);

                instaintent.setPackage("com.instagram.android");
                try {
                    startActivity(instaintent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "instagram have not been installed.", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Unlike the other four buttons, no package is set; the intent goes through a chooser so
        // the user picks the target.
        shareMore.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                Bitmap mybitmap1 = getScreenShot(layout_root2);

                Intent share_more = new Intent(Intent.ACTION_SEND);
                Uri share = getLocalBitmapUri(mybitmap1, VideoDataDetailsActivity.this);

                share_more.setType("text/plain");
                String shareBody = "Share Via." +
                        "Download free app 👉🏽 http://play.google.com/store/apps/details?id=" + getPackageName();

                share_more.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                share_more.putExtra(Intent.EXTRA_TEXT, shareBody);
                share_more.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share_more.putExtra(Intent.EXTRA_STREAM, share);
                try {
                    startActivity(Intent.createChooser(share_more, "Share Sticker"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "app have not been installed.", Toast.LENGTH_LONG).show();
                }
            }

        });


    }

    /**
     * Copies the drawing cache into a new Bitmap before disabling the cache, because disabling it
     * can release the cached bitmap the copy was made from. The view must already be laid out with
     * a non-zero size, otherwise getDrawingCache returns null and createBitmap fails.
     */
    public static Bitmap getScreenShot(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap screenShot = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return screenShot;
    }

    /**
     * Saves the bitmap as a PNG in the app-specific pictures directory and returns a content URI
     * from FileProvider under the fixed authority, which must match a provider declared for this
     * app. The file name is share_image_ followed by the current time in milliseconds, so repeated
     * taps do not overwrite each other. Returns null when writing fails with an IOException.
     */
    public static Uri getLocalBitmapUri(Bitmap bitmap, Context context) {
        Uri bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = FileProvider.getUriForFile(context, "ibagujaratirecipe.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    // back funtion...
    @Override
    public void onBackPressed() {

        //post read count
        int readcount = Prefrencedata.getAdInterstial(getApplicationContext());
        // The stored counter is incremented on every back press and then read again for the parity
        // test. For example, a stored 3 becomes 4, which is even, so an ad path runs, while 4
        // becomes 5 and the activity finishes at once.
        Prefrencedata.setAdInterstial(getApplicationContext(), readcount + 1);

        if (Prefrencedata.getAdInterstial(getApplicationContext()) % 2 == 0) {


            //ad
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mclubApp.isFbAdLoaded()) {

                        mclubApp.showFbInterstitialad();

                        // The listener is attached right after showing the ad; dismissal or an
                        // error finishes the activity, and the other callbacks do nothing.
                        mclubApp.interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {

                                finish();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                finish();

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });

                    } else {

                        // Fallback when the network interstitial is not ready: the activity
                        // finishes when the StartApp ad closes or cannot be displayed.
                        startAppAd.showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                                finish();
                            }

                            @Override
                            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                            }

                            @Override
                            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                            }

                            @Override
                            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                                finish();
                            }
                        });
                    }

                }

            }, AD_DISPLAY_DELAY);

        } else {
            // Odd counts leave without any ad.
            finish();
        }

    }

    /**
     * Keeps navigation inside the WebView: each requested URL is loaded into the same view, and
     * returning true stops the system from handling it elsewhere.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        // The toolbar up arrow goes through onBackPressed, so it shares the counter and
        // interstitial logic with the back key.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
