package com.jaldatra.facts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row of text per fact, for the favorites, category and space lists. A tap on a row is
 * handled by the list's own item click listener.
 */
public class TricksListAdapter extends BaseAdapter {
	private Context mContext;
	ArrayList<String> tricksArrayList;
	int numberOfTricks;

	/**
	 * numberOfTricks is the row count. No list needs the last argument: every caller passes 0.
	 */
	public TricksListAdapter(Context context, ArrayList<String> tricksArrayList,
			int numberOfTricks, int listType) {
		mContext = context;
		this.tricksArrayList = tricksArrayList;
		this.numberOfTricks = numberOfTricks;
	}

	public int getCount() {
		return numberOfTricks;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView textViewTrick = (TextView) inflater.inflate(R.layout.each_trick,
				parent, false);
		textViewTrick.setText(tricksArrayList.get(position));
		return textViewTrick;
	}
}
