/*
 * Points the inherited queries at another database by swapping which helper opens dbmyDB. open
 * must run before any query and returns this for chaining.
 */
package com.jaldatra.facts;

import android.content.Context;
import android.database.SQLException;

/**
 * DataBaseAdapter over astrofacts.db, for FragmentAstro. Its queries are DataBaseAdapter's.
 */
public class DataBaseAdapterAstro extends DataBaseAdapter {
	DbMyDbDataBaseHelperAstro dbHelperAstro;

	public DataBaseAdapterAstro(Context context) {
		super(context);
		dbHelperAstro = new DbMyDbDataBaseHelperAstro(context);
	}

	@Override
	public DataBaseAdapterAstro open() throws SQLException {

		// Overrides the parent's open, so the shared dbmyDB field comes from the astro helper
		// rather than the one the parent constructor built.
		dbmyDB = dbHelperAstro.getWritableDatabase();
		return this;
	}
}
