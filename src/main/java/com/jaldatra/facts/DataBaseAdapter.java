/*
 * Reads fact texts from the FactData table of the database opened through DbMyDbDataBaseHelper.
 * Callers must call open() before either query and close() afterwards, since both queries use the
 * dbmyDB handle that open() sets.
 */
package com.jaldatra.facts;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DataBaseAdapter {
	public SQLiteDatabase dbmyDB;
	private Context context;
	DbMyDbDataBaseHelper dbHelperMyDB;


	public DataBaseAdapter(Context context) {
		this.context = context;
		dbHelperMyDB = new DbMyDbDataBaseHelper(this.context);
	}

	public DataBaseAdapter open() throws SQLException {
		
		dbmyDB = dbHelperMyDB.getWritableDatabase();
		return this;
	}

	public void close() {
		
		dbmyDB.close();
	}

	/**
	 * Returns the trimmed fact_name of every row in the order the cursor yields them; an empty
	 * table gives an empty list.
	 */
	public ArrayList<String> getAllEntries() {
		ArrayList<String> midifacts = new ArrayList<String>();
		Cursor cursor = dbmyDB.query("FactData", null, null, null, null, null,
				null);

		if (cursor != null && cursor.getCount() > 0) {

			while (cursor.moveToNext()) {
				midifacts.add(cursor.getString(
						cursor.getColumnIndex("fact_name")).trim());
			}
		}
		cursor.close();
		return midifacts;

	}

	public ArrayList<String> getAllEntriesOfCategory(String category) {
		ArrayList<String> midifacts = new ArrayList<String>();
		String selectionArgs[] = {category};
		// Passed as a bound ? argument, so the category text matches fact_category exactly and
		// needs no quoting.
		String selection = "fact_category=?";
		Cursor cursor = dbmyDB.query("FactData", null, selection, selectionArgs,
				null, null,
				null);

		if (cursor != null && cursor.getCount() > 0) {

			while (cursor.moveToNext()) {
				midifacts.add(cursor.getString(
						cursor.getColumnIndex("fact_name")).trim());
			}
		}
		cursor.close();
		return midifacts;

	}
}
