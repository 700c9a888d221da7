/*
 * Shows the recipe names from the server's list and opens the details screen for the one tapped.
 * onCreate wires the click listener first. Then, if a network is up, it starts MyTask on the
 * api.php URL; otherwise it shows a toast. MyTask fetches the body off the main thread and reads
 * each Place_App entry's p_id and place_name into arrayOfcatalog and a names list built in the
 * same order. It then gives the names to the list view. A tap's position indexes arrayOfcatalog,
 * so both lists must keep the same order.
 */
package com.pellenex.gujaratifreerecipevideos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pellenex.gujaratifreerecipevideos.modeldata.ItemDataListing;
import com.pellenex.gujaratifreerecipevideos.utilmclubdata.Constant;
import com.pellenex.gujaratifreerecipevideos.utilmclubdata.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Videolist_Activity extends AppCompatActivity {
	ListView listView;
	/**
	 * Row n of the list view is entry n here, because both are filled in one loop and nothing
	 * reorders them.
	 */
	ArrayList<ItemDataListing> arrayOfcatalog = new ArrayList<ItemDataListing>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist_activity);
		listView = findViewById(R.id.listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The details screen reads the chosen recipe's id from this shared field.
				Constant.LISTING_MC_H_IDD = arrayOfcatalog.get(position).getH_id();
				startActivity(new Intent(Videolist_Activity.this, ListDetailsData_Activity.class));
			}
		});

		if (JsonUtils.isNetworkAvailable(Videolist_Activity.this)) {
			// SERVER_URL must end in '/' for this concatenation to form a path under it.
			new MyTask().execute(Constant.SERVER_URL + "api.php?appid=7");
		} else {
			Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_LONG).show();
		}
	}

	private class MyTask extends AsyncTask<String, Void, String> {

		/**
		 * Runs on a worker thread; the result is null when the request fails, since getJSONString
		 * catches the IOException.
		 */
		protected String doInBackground(String... args) {
			return JsonUtils.getJSONString(args[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Null means the request failed and empty means an empty body; either way no adapter
			// is set and the list stays blank.
			if (result == null || result.length() == 0) {
				Toast.makeText(Videolist_Activity.this, "No data found!!", Toast.LENGTH_LONG).show();
				return;
			}
			ArrayList<String> names = new ArrayList<String>();
			// A bad entry (for example one without p_id) throws before it is added to either list,
			// so the lists stay in step. The throw also ends the loop, keeping only the entries
			// read so far.
			try {
				JSONArray urlJsonArry = new JSONObject(result).getJSONArray("Place_App");
				for (int i = 0; i < urlJsonArry.length(); i++) {
					JSONObject catObj = urlJsonArry.getJSONObject(i);
					ItemDataListing catList = new ItemDataListing();
					catList.setH_id(catObj.getString("p_id"));
					catList.setHotel_name(catObj.getString("place_name"));
					arrayOfcatalog.add(catList);
					names.add(catList.getHotel_name());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs even after a parse error, so a partial or empty list is shown with no toast.
			listView.setAdapter(new ArrayAdapter<String>(Videolist_Activity.this, android.R.layout.simple_list_item_1, names));
		}
	}
}
