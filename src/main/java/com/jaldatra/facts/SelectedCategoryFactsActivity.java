/*
 * Lists every fact of the category chosen in FragmentAllCategories and opens the detail screen for
 * a tapped row. The tapped position goes into the static trickPositionSelected.
 * TrickDetailActivityForCategoryFragments reads that position and reloads the same category
 * itself. The list's scroll state is kept in a field across pause and resume.
 */
package com.jaldatra.facts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class SelectedCategoryFactsActivity extends AppCompatActivity{

    static int trickPositionSelected;
    ListView listViewTricks;
    TricksListAdapter trickListAdapter;
    static ArrayList<String> trickArray;
    DataBaseAdapter databaseAdapter;
    String category;
    Parcelable state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_for_fragments);
        listViewTricks = findViewById(R.id.listViewTricks);
        category = FragmentAllCategories.categorySelected;
        databaseAdapter = new DataBaseAdapter(this);
        databaseAdapter = databaseAdapter.open();
        trickArray = databaseAdapter.getAllEntriesOfCategory(category);
        // The shorter name is used only for the title; the query above has already run with the
        // full category name.
        if(category.equals("Unbelievable Things")){
            category="Unbelievable";
        }
        // Example: 12 facts in "Unbelievable Things" give the title "Unbelievable (12)".
        setTitle(category+" ("+trickArray.size()+")");
        trickListAdapter = new TricksListAdapter(this, trickArray, trickArray.size(), 0);
        listViewTricks.setAdapter(trickListAdapter);
        listViewTricks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long itemId) {
                trickPositionSelected = itemPosition;
                Intent trickDetailIntent = new Intent(getApplicationContext(), TrickDetailActivityForCategoryFragments.class);
                trickDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(trickDetailIntent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(databaseAdapter!=null) {
            databaseAdapter.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (state != null) {
            listViewTricks.onRestoreInstanceState(state);
        }
    }

    @Override
    public void onPause() {
        // Kept in a field rather than the instance-state bundle, so the scroll position survives
        // only while this activity instance lives.
        state = listViewTricks.onSaveInstanceState();
        super.onPause();
    }
}
