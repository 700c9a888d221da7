/*
 * Shows the splash layout for about two seconds, then opens Videolist_Activity unless the user has
 * already left. A background thread waits in 100 ms steps, and its finally block does the
 * navigation, so an interrupted sleep still leads on to the list.
 */
package com.pellenex.gujaratifreerecipevideos;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class SplashMclub_Activity extends AppCompatActivity {
	protected boolean active = true;

	protected int splashTime = 2000;
	MyApplication App;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_datafragment);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.m_color_primary_dark));
		}
		App = MyApplication.getInstance();
		Thread splashTread = new Thread() {
			public void run() {
				try {
					int waited = 0;
					// Twenty sleeps of 100 ms reach splashTime 2000; the count grows only while
					// active is true.
					while (active && (waited < splashTime)) {
						sleep(100);
						if (active) {
							waited += 100;
						}
					}
				} catch (Exception e) {
					e.toString();
				} finally {
					Intent mainIntent = new Intent(SplashMclub_Activity.this.getApplicationContext(), Videolist_Activity.class);
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// leaving the splash (back) before the wait ends opens no list
					if (!isFinishing()) {
						startActivity(mainIntent);
					}
					// Finishing removes the splash, so back from the list does not return to it.
					SplashMclub_Activity.this.finish();
				}
			}
		};

		splashTread.start();
	}
}
