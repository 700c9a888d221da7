package com.pellenex.gujaratifreerecipevideos.utilmclubdata;

public class Constant {
	/** Base of the recipe web server (api.php, images/); runs and tests point it at the stubs/ API server. */
	public static String SERVER_URL = "https://appdata.example/finderapp/";
	public static String DEVICE_ID;
	public static String LISTING_MC_H_IDD;
}
