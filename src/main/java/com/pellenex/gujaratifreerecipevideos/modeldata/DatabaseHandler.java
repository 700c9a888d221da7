/*
 * Keeps favourites in a SQLite table of two text columns, id and name. getFavRow returns every row
 * whose id matches exactly, as ItemDataListing objects with only id and name set. The table has no
 * key, so one id can occur in several rows and all of them are returned.
 */
package com.pellenex.gujaratifreerecipevideos.modeldata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The favourite recipes, kept on the device. */
public class DatabaseHandler extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "mclubfavourite.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_FAVOURITE = "favourite";
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// getFavRow reads columns by position, so id must stay first and name second.
		db.execSQL("CREATE TABLE " + TABLE_FAVOURITE + " (" + KEY_ID + " TEXT, " + KEY_NAME + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops all stored favourites before recreating the empty table.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE);
		onCreate(db);
	}

	/** The favourite rows of the listing with this id. */
	public List<ItemDataListing> getFavRow(String id) {
		List<ItemDataListing> rows = new ArrayList<ItemDataListing>();
		// The id is bound as a selection argument rather than pasted into the SQL, so quotes in it
		// do no harm.
		Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITE, null, KEY_ID + " = ?", new String[]{id}, null, null, null);
		while (cursor.moveToNext()) {
			ItemDataListing item = new ItemDataListing();
			item.setH_id(cursor.getString(0));
			item.setHotel_name(cursor.getString(1));
			rows.add(item);
		}
		cursor.close();
		return rows;
	}
}
