/*
 * Shows the user's saved favorite facts, which are stored as one delimited string in a private
 * preferences file. onCreateView only inflates the layout and opens the preferences. Each onResume
 * rebuilds the list with getFavorites, then shows either the list or an empty message and puts the
 * count in the title. The list's scroll position is saved in onPause and restored on the next
 * resume. The tapped row's position is stored in a static field before the detail activity starts.
 */
package com.jaldatra.facts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class Fragment_Favorites extends Fragment {

    View rootView;
    ViewGroup myContainer;
    LayoutInflater myInflater;
    ListView listViewTricks;
    TricksListAdapter trickListAdapter;
    SharedPreferences shfObject;
    SharedPreferences.Editor shfEditorObject;
    /**
     * The list and the two counters are static, so their latest values can be read through the
     * class name after this fragment has set them.
     */
    static ArrayList<String> favoriteTricksArrayList;
    static int  numberOfItemsInFavorite;
    static int trickPositionSelected;
    /**
     * Scroll state saved by onPause; it is null until the first pause.
     */
    Parcelable state;
    /**
     * Set by getFavorites and read by onResume to choose between the list and the empty message.
     */
    boolean isFavoriteEmpty = false;
    TextView  textViewFavoriteEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myContainer = container;
        myInflater = inflater;
        rootView = inflater.inflate(R.layout.favorite_tricks, container, false);
        listViewTricks = rootView.findViewById(R.id.listViewTricksFavorite);
        textViewFavoriteEmpty = rootView.findViewById(R.id.textViewFavoriteEmpty);
        //This is to create Favorite list keeping all favorites
        shfObject = getActivity().getSharedPreferences("FAVORITEMESSAGES", Context.MODE_PRIVATE);
        // The editor is kept so getFavorites can write the item count back on every reload.
        shfEditorObject = shfObject.edit();

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so changes made while another activity was in front
        // show up on return.
        getFavorites();
        if(isFavoriteEmpty){
            listViewTricks.setVisibility(View.GONE);
            textViewFavoriteEmpty.setVisibility(View.VISIBLE);
            Log.i("FactsLog", " Favorite Empty");
            textViewFavoriteEmpty.setText("Favorite Empty" +"\n" + "No item in Favorite" +"\n ");
        }else {
            Log.i("FactsLog", " Favorite not Empty");
            listViewTricks.setVisibility(View.VISIBLE);
            textViewFavoriteEmpty.setVisibility(View.GONE);
            // The adapter receives the count that getFavorites just derived from the split items.
            trickListAdapter = new TricksListAdapter(getActivity(), favoriteTricksArrayList, numberOfItemsInFavorite, 0);
            listViewTricks.setAdapter(trickListAdapter);
            // Restoring after setAdapter lets the saved scroll position apply to the newly bound
            // rows.
            if (state != null) {
                listViewTricks.onRestoreInstanceState(state);
            }

            listViewTricks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is stored before the activity starts, so code outside this
                    // fragment can read which row was chosen.
                    trickPositionSelected = position;
                    Intent intent = new Intent(getActivity(), FavoriteTrickDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                }
            });
        }
        String title="Favorite";
        // The count is recomputed from the rebuilt list, so an empty list sets it to 0. For
        // example, three favorites give the title "Favorite (3)".
        numberOfItemsInFavorite = favoriteTricksArrayList.size();
        if (numberOfItemsInFavorite >= 0){
            title = title +" (" + numberOfItemsInFavorite  + ")";
        }
        getActivity().setTitle(title);
    }
    @Override
    public void onPause() {
        // Saved here and reapplied in the next onResume after the new adapter is bound.
        state = listViewTricks.onSaveInstanceState();
        super.onPause();
    }
    /**
     * Rebuilds the static list from the stored string. Pattern.quote makes split treat the
     * separator literally, because split takes a regex and the separator contains the
     * metacharacter "*". For example, "A*@#&B" gives two items, and 2 is written under
     * NUMBER_OF_FAVORITE_MESSAGES. An empty stored string marks the list empty and writes 0.
     * commit saves synchronously before returning.
     */
    public void getFavorites(){
        favoriteTricksArrayList = new ArrayList<String>();
        String favoriteMessages = shfObject.getString("FAVORITE_MESSAGES", "");
        if (!favoriteMessages.equals("")) {
            //separating the list of favorites
            String[] items = favoriteMessages.split(Pattern.quote("*@#&"));
            numberOfItemsInFavorite = items.length;

            for (int i = 0; i < numberOfItemsInFavorite; i++) {
                String item = items[i];
                favoriteTricksArrayList.add(item);
            }
            // This is the only place the empty flag is cleared, so a non-empty split is needed to
            // show the list again after it was empty.
            if(favoriteTricksArrayList.size() > 0){
                isFavoriteEmpty = false;
            }
            shfEditorObject.putInt("NUMBER_OF_FAVORITE_MESSAGES", numberOfItemsInFavorite);
            shfEditorObject.commit();
        }else {
            isFavoriteEmpty = true;
            shfEditorObject.putInt("NUMBER_OF_FAVORITE_MESSAGES", 0);
            shfEditorObject.commit();
        }

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
