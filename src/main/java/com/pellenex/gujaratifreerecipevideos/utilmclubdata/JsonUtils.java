package com.pellenex.gujaratifreerecipevideos.utilmclubdata;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class JsonUtils {

	/** The body of an HTTP GET of url, or null when the request fails. */
	public static String getJSONString(String url) {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/** A count for display: below 1000 as it is, else in k or M with at most one decimal, cut not rounded (12345 gives 12.3k). */
	public static String format(long count) {
		if (count < 1000) {
			return String.valueOf(count);
		}
		long unit = count < 1000000 ? 1000 : 1000000;
		long tenths = count / (unit / 10);
		String whole = String.valueOf(tenths / 10);
		String decimal = tenths % 10 == 0 ? "" : "." + tenths % 10;
		return whole + decimal + (unit == 1000 ? "k" : "M");
	}
}
