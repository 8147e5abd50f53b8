/*
 * Lists every fact from the database and, when a search is submitted, narrows the list to the
 * facts that contain the typed text, ignoring case. onCreate loads all entries once through
 * DataBaseAdapter and keeps them as the unfiltered source. Each search builds a new filtered list
 * and a new SearchFactsListAdapter that carries the query for highlighting. Emptying the search
 * box brings back the full list. The database adapter opened in onCreate is closed in onDestroy.
 */
package com.jaldatra.facts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class SearchActivity extends Activity {
    LinearLayout layoutSearch;
    ListView listViewFacts;
    SearchView searchViewMain;
    SearchFactsListAdapter searchFactsListAdapter;
    ArrayList<String> allFactsArrayList, searchedFactsArrayList;
    String searchtext = "";
    DataBaseAdapter dataBaseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        layoutSearch = findViewById(R.id.layoutSearch);
        listViewFacts = findViewById(R.id.listViewStatusSearch);
        searchViewMain = findViewById(R.id.searchViewMain);
        searchViewMain.setOnQueryTextListener(searchQueryListener);
        dataBaseAdapter = new DataBaseAdapter(this);
        dataBaseAdapter = dataBaseAdapter.open();
        allFactsArrayList = dataBaseAdapter.getAllEntries();
        // Both names start out as the same list. Filtering later assigns a new list to
        // searchedFactsArrayList, so allFactsArrayList always stays the unfiltered source.
        searchedFactsArrayList = allFactsArrayList;
        searchFactsListAdapter = new SearchFactsListAdapter(this, allFactsArrayList, "");
        listViewFacts.setAdapter(searchFactsListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataBaseAdapter.close();
    }

    SearchView.OnQueryTextListener searchQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String searchQuery) {
            setSearchResult();
            return false;
        }

        @Override
        public boolean onQueryTextChange(String searchQuery) {
            // Each keystroke records the text for setSearchResult, but the list changes only when
            // the box is emptied: then the full list returns with an adapter that highlights
            // nothing.
            searchtext = searchQuery;
            if (searchQuery.length() == 0 || searchQuery.equals("")) {
                searchFactsListAdapter = new SearchFactsListAdapter(getApplicationContext(), allFactsArrayList, "");
                listViewFacts.setAdapter(searchFactsListAdapter);
            }
            return false;
        }
    };

    /**
     * Filters from allFactsArrayList on every call, so a wider query after a narrow one still sees
     * the whole set. An empty query only shows a snackbar and leaves the list as it is. Example:
     * the query "Sun" keeps "The sun is a star", because both sides are lower-cased before the
     * contains test.
     */
    void setSearchResult() {
        if (searchtext.equals("")) {
            showSnackBarWithMessage("Please enter some text and then click on Search button.");
            return;
        }
        searchedFactsArrayList = new ArrayList<>();
        int allFactsSize = allFactsArrayList.size();
        String fact;
        for (int i = 0; i < allFactsSize; i++) {
            fact = allFactsArrayList.get(i);
            if (fact.toLowerCase().contains(searchtext.toLowerCase())) {
                searchedFactsArrayList.add(fact);
            }
        }
        searchFactsListAdapter = new SearchFactsListAdapter(this, searchedFactsArrayList, searchtext);
        listViewFacts.setAdapter(searchFactsListAdapter);
    }

    /**
     * Takes the View only to fit the signature of a layout onClick handler, then runs the same
     * search as submitting the query.
     */
    public void searchAndSetAdapter(View view) {
        setSearchResult();
    }

    void showSnackBarWithMessage(String message) {
        // Snackbar reads the int duration 2000 as milliseconds; the OK action just dismisses it
        // sooner.
        final Snackbar snack = Snackbar.make(layoutSearch, message, 2000);
        View snackView = snack.getView();
        int color_dimmed_green = ContextCompat.getColor(this, R.color.colorPrimaryDark);
        snackView.setBackgroundColor(color_dimmed_green);
        snack.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snack.dismiss();
            }
        });
        snack.show();
    }
}
