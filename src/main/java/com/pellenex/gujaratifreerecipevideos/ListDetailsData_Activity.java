/*
 * Shows one recipe's detail screen: title, HTML description, a thumbnail with a play button, a
 * banner ad and random download, like, view and share counts, plus a star rating from the menu.
 * onCreate sets up the toolbar and a banner that falls back to a StartApp Mrec on error. Online,
 * MyTask fetches the entry for Constant.LISTING_MC_H_IDD and setAdapterToListview fills the views
 * from its first item; offline, a dialog closes the screen. The rating menu sends stars through
 * MyTaskRating, which toasts the server's MSG. Back presses are counted in Prefrencedata, and
 * every second one tries an interstitial before finishing.
 */
package com.pellenex.gujaratifreerecipevideos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.pellenex.gujaratifreerecipevideos.modeldata.DatabaseHandler;
import com.pellenex.gujaratifreerecipevideos.modeldata.ItemDataListing;
import com.pellenex.gujaratifreerecipevideos.utilmclubdata.Constant;
import com.pellenex.gujaratifreerecipevideos.utilmclubdata.JsonUtils;
import com.pellenex.gujaratifreerecipevideos.utilmclubdata.Prefrencedata;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class ListDetailsData_Activity extends AppCompatActivity {
	/**
	 * The four count views are filled in onCreate; the title is filled by setAdapterToListview.
	 */
	TextView textShare, textLikes, textdownload, textView2, txt_placetitle;
	WebView txt_placedes;
	Toolbar toolbar;
	public DatabaseHandler db;
	private static final int RESULT_SETTINGS = 1;
	private ArrayList<ItemDataListing> arraylist;
	String allArrayhid;
	String allArrayhhotelname;
	String allArrayhhotelimage;
	String allArrayhhoteldes;
	String allArrayhhotelvideo;
	String allArrayhhotelmaplati, allArrayhhotelmaplongi;

	String allArrayaddress;
	String allArrayemail;
	String allArrayphone;
	String allArrayweb;
	String allArrayrate;
	String you_urlstr;
	String rate_msg;
	ArrayList<String> allListimages;
	ImageView videoview_img, videoview_imgplay;
	int TOTAL_IMAGE;

	int position;
	/**
	 * Application object cast in onCreate; it holds the shared interstitial that onBackPressed
	 * shows.
	 */
	private MyApplication mclubApp;


	/**
	 * Fallback full-screen ad, shown on back when the Audience Network interstitial has not
	 * loaded.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Milliseconds postDelayed waits before showing the back-press ad.
	 */
	private final int AD_DISPLAY_DELAY = 100;
	/**
	 * Filled by MyTask.onPostExecute; setAdapterToListview shows only index 0.
	 */
	ArrayList<ItemDataListing> arrayOfcatalogdetail;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listingdetailsdata_activity);
		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.app_name));
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar is non-null here because setSupportActionBar was just called with
		// the toolbar.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		// setStatusBarColor exists only from API 21, hence the guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.m_color_primary_dark));
		}
		mclubApp = (MyApplication) getApplication();
		// Loading starts now so the ad may be ready by the time the user presses back;
		// onBackPressed checks this same object through isFbAdLoaded.
		mclubApp.requestNewFbInterstitial();

		db = new DatabaseHandler(getApplicationContext());
		// Kept in Constant because the rating URL built in onOptionsItemSelected sends it as
		// device_id.
		Constant.DEVICE_ID = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		txt_placetitle = findViewById(R.id.text_palcetitle);
		textShare = findViewById(R.id.textShare);
		textLikes = findViewById(R.id.textLikes);
		textdownload = findViewById(R.id.textdownload);
		textView2 = findViewById(R.id.textView);
		txt_placedes = findViewById(R.id.text_description);
		videoview_img = findViewById(R.id.video_view);
		videoview_imgplay = findViewById(R.id.imgPlayVideo);


		RelativeLayout adgrp = findViewById(R.id.adgrp);
		adgrp.setVisibility(View.VISIBLE);
		// A 250-high rectangle banner; loadAd runs only after the listener is set, so an early
		// failure still reaches onError.
		AdView adView = new AdView(this, getString(R.string.ad_mgbanner_fb), AdSize.RECTANGLE_HEIGHT_250);
		//       banner Ad Start
		final LinearLayout adContainer = findViewById(R.id.adview2);
		adContainer.setVisibility(View.VISIBLE);
		adContainer.addView(adView);

		adView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				// On failure the banner container is hidden and a StartApp Mrec is added in its
				// place, centred at the bottom of mainLayout.
				adContainer.setVisibility(View.GONE);
				RelativeLayout mainLayout = findViewById(R.id.mainLayout);
				Mrec mrec = new Mrec(ListDetailsData_Activity.this);
				RelativeLayout.LayoutParams mrec_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				mrec_params.addRule(RelativeLayout.CENTER_IN_PARENT);
				mrec_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				mainLayout.addView(mrec, mrec_params);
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
		adView.loadAd();
//        Ad End

		arrayOfcatalogdetail = new ArrayList<ItemDataListing>();
		arraylist = new ArrayList<ItemDataListing>();

		Random randomGenerator = new Random();
		// The counts are random on every opening: nextInt(15000)+10000 spans 10000 to 24999, and
		// the lines below give likes 10000 to 18999, views 12000 to 16999 and shares 12000 to
		// 13999, each formatted by JsonUtils.format.
		textdownload.setText(JsonUtils.format(randomGenerator.nextInt(15000) + 10000) + " download");


		textLikes.setText(JsonUtils.format(randomGenerator.nextInt(9000) + 10000) + " likes \u2022 ");


		textView2.setText(JsonUtils.format(randomGenerator.nextInt(5000) + 12000) + " views ");


		textShare.setText(JsonUtils.format(randomGenerator.nextInt(2000) + 12000) + " shares ");

		// Offline, no request is made; the toast is followed by SetMessage, whose OK button closes
		// the screen.
		if (JsonUtils.isNetworkAvailable(ListDetailsData_Activity.this)) {

			MyTask myone = new MyTask();
			myone.execute(Constant.SERVER_URL + "api.php?place_id=" + Constant.LISTING_MC_H_IDD + "&appid=7");
		} else {
			showToast(getString(R.string.conne_msg1));
			SetMessage();
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.rate_mclubmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_rate:
				// The chosen stars go to the server with the recipe and this device; MyTaskRating toasts its answer.
				final RatingBar ratingBar = new RatingBar(this);
				ratingBar.setNumStars(5);
				LinearLayout ratingLayout = new LinearLayout(this);
				ratingLayout.addView(ratingBar);
				new AlertDialog.Builder(this).setTitle(R.string.menu_rate).setView(ratingLayout)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The (int) cast drops any fraction, so 3.5 stars sends rate=3,
								// and OK with no star chosen sends rate=0.
								new MyTaskRating().execute(Constant.SERVER_URL + "api_rating.php?place_id=" + Constant.LISTING_MC_H_IDD
										+ "&device_id=" + Constant.DEVICE_ID + "&rate=" + (int) ratingBar.getRating());
							}
						}).show();
				return true;
			// The up arrow goes through onBackPressed, so it counts toward the interstitial as
			// well.
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}


	public void onBackPressed() {

		// The counter is stored in Prefrencedata, so it carries across screens: a stored 3 becomes
		// 4, which is even, and an ad is tried; a stored 4 becomes 5, which is odd, and the screen
		// closes at once.
		Prefrencedata.setAdInterstial(getApplicationContext(), Prefrencedata.getAdInterstial(getApplicationContext()) + 1);

		if (Prefrencedata.getAdInterstial(getApplicationContext()) % 2 == 0) {
			// On the ad path finish() runs only from the ad callbacks, so the screen stays open
			// until the ad is dismissed, fails or is not shown.
			new Handler().postDelayed(() -> {
				if (mclubApp.isFbAdLoaded()) {
					mclubApp.showFbInterstitialad();
					mclubApp.interstitialAd.setAdListener(new InterstitialAdListener() {
						@Override
						public void onInterstitialDisplayed(Ad ad) {
							// Interstitial ad displayed callback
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
							// Interstitial ad is loaded and ready to be displayed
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
				} else {
					// Used when the Audience Network interstitial is not ready; adHidden or
					// adNotDisplayed closes the screen.
					startAppAd.showAd(new AdDisplayListener() {

						@Override
						public void adHidden(com.startapp.android.publish.adsCommon.Ad arg0) {
							finish();
						}

						@Override
						public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad arg0) {
							finish();
						}

						@Override
						public void adClicked(com.startapp.android.publish.adsCommon.Ad arg0) {

						}

						@Override
						public void adDisplayed(com.startapp.android.publish.adsCommon.Ad arg0) {

						}
					});
				}

			}, AD_DISPLAY_DELAY);
		} else {
			finish();

		}
	}

	/**
	 * Fetches the recipe JSON on a background thread; onPostExecute runs on the UI thread, so it
	 * can fill the views.
	 */
	private class MyTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(String... args) {

			return (JsonUtils.getJSONString(args[0]));
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			// A null or empty reply shows a toast and still calls setAdapterToListview, which
			// returns early because the list is empty.
			if (result != null && result.length() != 0) {
				try {
					JSONObject json = new JSONObject(result);

					// Each Place_App element becomes one ItemDataListing; a missing key throws
					// JSONException, which ends the loop and keeps only the entries parsed before
					// it.
					JSONArray urlJsonArry = json.getJSONArray("Place_App");
					for (int i = 0; i < urlJsonArry.length(); i++) {
						JSONObject catObj = urlJsonArry.getJSONObject(i);
						ItemDataListing catList = new ItemDataListing();
						catList.setH_id(catObj.getString("p_id"));
						catList.setHotel_name(catObj.getString("place_name"));
						catList.setHotel_image(catObj.getString("place_image"));
						catList.setHotel_video(catObj.getString("place_video"));
						catList.setHotel_description(catObj.getString("place_description"));
						catList.setHotel_map_latitude(catObj.getString("place_map_latitude"));
						catList.setHotel_map_longitude(catObj.getString("place_map_longitude"));
						catList.setHotel_Address(catObj.getString("place_address"));
						catList.setHotel_email(catObj.getString("place_email"));
						catList.setHotel_phone(catObj.getString("place_phone"));
						catList.setHotel_website(catObj.getString("place_website"));
						catList.setHotel_rating(catObj.getString("place_rate_avg"));

						arrayOfcatalogdetail.add(catList);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even after a JSONException, copying whatever entries were parsed.
				arraylist.addAll(arrayOfcatalogdetail);

			} else {
				showToast("No data found!!");
			}
			setAdapterToListview();

		}

		public void setAdapterToListview() {
			// nothing to show when the response had no entries
			if (arrayOfcatalogdetail.isEmpty()) {
				return;
			}
			// Only the first entry is shown; it is stored in itemcatelist so the play button
			// listener can read it.
			itemcatelist = arrayOfcatalogdetail.get(0);

			txt_placetitle.setText(itemcatelist.getHotel_name());

			// The view is made non-focusable so it does not take focus.
			txt_placedes.setBackgroundColor(Color.TRANSPARENT);
			txt_placedes.setFocusableInTouchMode(false);
			txt_placedes.setFocusable(false);
			txt_placedes.getSettings().setDefaultTextEncodingName("UTF-8");
			txt_placedes.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// Wraps the server's description HTML in a page with grey, justified text.
			String detail_htmlheader = "<html><head><style type=\"text/css\">body{color: " + "#545454"
					+ ";text-align:justify" + "}" + "</style></head>" + "<body>";
			String detail_htmlfooter = "</body></html>";
			String html_byte = detail_htmlheader + itemcatelist.getHotel_description()
					+ detail_htmlfooter;
			// With the UTF-8 encoding given here, non-ASCII text in the description renders
			// correctly.
			txt_placedes.loadDataWithBaseURL(null, html_byte, "text/html", "utf-8", null);


			// Spaces in the file name become %20 so the URL is valid; for example, "dal
			// dhokli.jpg" becomes "dal%20dhokli.jpg".
			you_urlstr = Constant.SERVER_URL + "images/" + itemcatelist.getHotel_image().replace(" ", "%20");
			Picasso.with(ListDetailsData_Activity.this)
					.load(you_urlstr)
					.placeholder(R.drawable.ic_load_mclubimage_placeholder)
					.into(videoview_img);

			db.getFavRow(itemcatelist.getH_id());


			videoview_imgplay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


					// TextUtils.isEmpty covers both null and "", so either one shows the toast
					// instead of opening VideoDataDetailsActivity.
					if (TextUtils.isEmpty(itemcatelist.getHotel_video())) {
						Toast.makeText(ListDetailsData_Activity.this, "No Video For Playing", Toast.LENGTH_SHORT).show();
					} else {
						Intent videointent = new Intent(ListDetailsData_Activity.this, VideoDataDetailsActivity.class);
						videointent.putExtra("pagename", itemcatelist.getHotel_name());
						videointent.putExtra("videourl", itemcatelist.getHotel_video());
						videointent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(videointent);
					}
				}
			});
		}

	}

	/**
	 * Entry currently on screen: setAdapterToListview sets it, and the play icon's listener reads
	 * it when tapped.
	 */
	ItemDataListing itemcatelist;

	/**
	 * Sends the rating request on a background thread and toasts the MSG from the server's reply.
	 */
	private class MyTaskRating extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(String... args) {
			return (JsonUtils.getJSONString(args[0]));
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			if (result != null && result.length() != 0) {
				try {
					JSONObject json = new JSONObject(result);

					JSONArray urlJsonArry = json.getJSONArray("Place_App");
					for (int i = 0; i < urlJsonArry.length(); i++) {
						JSONObject catObj = urlJsonArry.getJSONObject(i);

						// When the array has several elements, the last MSG is the one kept.
						rate_msg = catObj.getString("MSG");

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Called even when parsing failed, so rate_msg keeps whatever value it had before.
				setAdapterToListviewRate();
			} else {
				showToast("No data found from web!!!");
			}

		}

		public void setAdapterToListviewRate() {
			showToast(rate_msg);

			if (rate_msg.equals("You have already rated")) {


			}

		}

	}

	/**
	 * Offline dialog: its OK button finishes the activity, so without data the screen is closed.
	 * The Material light alert theme is used from API 21 on.
	 */
	private AlertDialog SetMessage() {

		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(this);
		}

		builder.setTitle(R.string.conne_msg1);
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setMessage(getString(R.string.conne_msg2));
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();

			}
		});
		builder.show();
		return builder.create();

	}


}
