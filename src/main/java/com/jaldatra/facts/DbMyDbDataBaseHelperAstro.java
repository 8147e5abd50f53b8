/*
 * Opens astrofacts.db, which SQLiteAssetHelper copies from the app's assets on first use, at
 * schema version 1.
 */
package com.jaldatra.facts;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DbMyDbDataBaseHelperAstro extends SQLiteAssetHelper{

	private static final String DATABASE_NAME = "astrofacts.db";
	private static final int DATABASE_VERSION = 1;

	public DbMyDbDataBaseHelperAstro(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}
}
