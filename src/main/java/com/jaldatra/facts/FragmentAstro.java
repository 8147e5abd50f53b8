/*
 * Lists the space facts from DataBaseAdapterAstro and opens TrickDetailActivityForAstro for the
 * one tapped. The adapter is opened in onCreateView. Each onResume reloads every entry into the
 * static trickArray, sets a new list adapter, shows the count in the title and restores the scroll
 * position onPause saved. A click stores its row in the static trickPositionSelected before
 * starting the detail activity.
 */
package com.jaldatra.facts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FragmentAstro extends Fragment
{
	View rootView;
	ListView listViewTricks;
	DataBaseAdapterAstro databaseAdapter;
	/**
	 * Static and reloaded on every resume, so it holds the latest set read here.
	 */
	static ArrayList<String> trickArray;
	TricksListAdapter trickListAdapter;
	static int trickPositionSelected;
	ViewGroup myContainer;
	LayoutInflater myInflater;
	Parcelable state;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		myContainer = container;
		myInflater = inflater;
		rootView = myInflater.inflate(R.layout.listview_for_fragments,
				myContainer, false);
		listViewTricks = rootView.findViewById(R.id.listViewTricks);
		databaseAdapter = new DataBaseAdapterAstro(getActivity());
		databaseAdapter = databaseAdapter.open();

		return rootView;
	}

	public void onResume()
	{
		super.onResume();
        try {
            trickArray = databaseAdapter.getAllEntries();

            trickListAdapter = new TricksListAdapter(getActivity(), trickArray, trickArray.size(), 0);
			listViewTricks.setAdapter(trickListAdapter);
            // With 42 entries, the title reads "Space (42)".
            getActivity().setTitle("Space ("+trickArray.size()+")");
			if (state != null) {
				listViewTricks.onRestoreInstanceState(state);
			}
			listViewTricks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// Stored before startActivity, so the value is already set when the detail
					// activity starts.
					trickPositionSelected = position;
					Intent intent = new Intent(getActivity(), TrickDetailActivityForAstro.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivity().startActivity(intent);
				}
			});
        }catch (Exception e){

        }
	}

	public void onPause(){
		// Saved as the fragment pauses so that the next onResume can restore the scroll position.
		state = listViewTricks.onSaveInstanceState();
		super.onPause();
	}

	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}
}
