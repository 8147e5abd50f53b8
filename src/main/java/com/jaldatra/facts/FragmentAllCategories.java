/*
 * Shows the list of fact categories and opens SelectedCategoryFactsActivity for the one tapped.
 * onCreateView only inflates the view. Each onResume sets a fresh adapter, restores the scroll
 * state that onPause saved and wires the click handler. A click stores the chosen name and icon in
 * the static fields categorySelected and titleIcon before starting the activity.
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

public class FragmentAllCategories extends Fragment
{

	View rootView;
	/**
	 * Set on each click and held statically, so every instance shares the last choice.
	 */
	static int titleIcon;
	static String categorySelected = "";
	CategoryListAdapter categoryListAdapter;
	ViewGroup myContainer;
	LayoutInflater myInflater;
	ListView listViewCatgories;
	/**
	 * List scroll state saved in onPause and reapplied in onResume.
	 */
	Parcelable state;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		myContainer = container;
		myInflater = inflater;
		rootView = myInflater.inflate(R.layout.category_list, myContainer,
				false);
		listViewCatgories = rootView
				.findViewById(R.id.listViewCategories);

		return rootView;
	}

	public void onResume()
	{
		super.onResume();
		try
		{
			categoryListAdapter = new CategoryListAdapter(getActivity());
			listViewCatgories.setAdapter(categoryListAdapter);
			getActivity().setTitle("Category");
			if (state != null)
			{
				// Applied after setAdapter, so the restored position refers to the new rows.
				listViewCatgories.onRestoreInstanceState(state);
			}
			listViewCatgories.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id)
				{

					// position indexes categoryArray and categoryIcons together, so both arrays
					// must follow the adapter's row order.
					categorySelected = CategoriesFacts.categoryArray[position];
					titleIcon = CategoriesFacts.categoryIcons[position];
					Intent intent = new Intent(getActivity(),
							SelectedCategoryFactsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivity().startActivity(intent);
				}
			});
		}
		catch (Exception e)
		{
		}
	}

	public void onPause()
	{
		state = listViewCatgories.onSaveInstanceState();
		super.onPause();
	}

	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}

}
