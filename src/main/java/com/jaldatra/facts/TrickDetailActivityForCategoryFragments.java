/*
 * Shows one fact of the category chosen in FragmentAllCategories, starting at
 * SelectedCategoryFactsActivity.trickPositionSelected, with swipe navigation, copy, share and a
 * favorite toggle. Instead of using the list screen's static array, onCreate reloads the category
 * from the database through its own DataBaseAdapter, which onDestroy closes. If the saved position
 * is not below the reloaded size, the screen shows an error toast and finishes before any view is
 * filled. Favorites use the same separator-joined FAVORITE_MESSAGES string and
 * NUMBER_OF_FAVORITE_MESSAGES count in "FAVORITEMESSAGES" as the other screens.
 */
package com.jaldatra.facts;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class TrickDetailActivityForCategoryFragments extends Activity {

    int position, index, max;
    ArrayList<String> tricksArrayList;
    String favoriteTricks;
    String trick;
    TextView textViewTrickDetail, textViewTrickDetailTitle, textViewTrickDetailCount;
    ImageView imageViewFavorite, imageViewTitleIcon;
    SharedPreferences shfObject;
    SharedPreferences.Editor shfEditorObject;
    LinearLayout trickDetailLayout;
    float x1, x2;
    float y1, y2;
    /**
     * Opened in onCreate and held for the life of the screen, so later list reads are not needed
     * while swiping.
     */
    DataBaseAdapter databaseAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trick_detail);
        shfObject = getSharedPreferences("FAVORITEMESSAGES", MODE_PRIVATE);
        shfEditorObject = shfObject.edit();
        textViewTrickDetail = findViewById(R.id.textViewTrickDetail);
        textViewTrickDetailTitle = findViewById(R.id.textViewTrickDetailTitle);
        textViewTrickDetailCount = findViewById(R.id.textViewTrickDetailCount);
        imageViewTitleIcon = findViewById(R.id.imageViewTitleIcon);
        trickDetailLayout = findViewById(R.id.layoutTrickdetail);
        databaseAdapter = new DataBaseAdapter(this);
        databaseAdapter = databaseAdapter.open();
        position = SelectedCategoryFactsActivity.trickPositionSelected;
        index = position;
        tricksArrayList = databaseAdapter.getAllEntriesOfCategory(FragmentAllCategories.categorySelected);
        max = tricksArrayList.size();
        // Rejects a position that is out of range for the reloaded list; for example, position 12
        // against 12 rows fails. The return ends onCreate, so fonts, texts and the favorite icon
        // are never set up.
        if(index<max) {
            trick = tricksArrayList.get(index);
        }
        else{
            Toast.makeText(this, "Some error occurred.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Typeface typeFaceFont1 = Typeface.createFromAsset(getAssets(), "fonts/font2.ttf");
        Typeface typeFaceFont2 = Typeface.createFromAsset(getAssets(), "fonts/font2bold.ttf");
        textViewTrickDetail.setTypeface(typeFaceFont1);
        textViewTrickDetailCount.setTypeface(typeFaceFont2);
        // The title here uses the bold face, not the regular one used on the Astro screen.
        textViewTrickDetailTitle.setTypeface(typeFaceFont2);
        int temp = index + 1;
        textViewTrickDetailTitle.setText(FragmentAllCategories.categorySelected);
        textViewTrickDetailCount.setText("#" + temp);
        textViewTrickDetail.setText(trick);
        // The title text and icon come from FragmentAllCategories' static fields, so they show
        // whichever category it last recorded.
        imageViewTitleIcon.setImageResource(FragmentAllCategories.titleIcon);
        imageViewFavorite = findViewById(R.id.imageViewFavorite);
        favoriteTricks = shfObject.getString("FAVORITE_MESSAGES", "");
        if (("*@#&" + favoriteTricks).contains("*@#&" + trick + "*@#&")) {
            imageViewFavorite.setImageResource(R.drawable.favorite_yes);
        } else {
            imageViewFavorite.setImageResource(R.drawable.favorite_no);
        }
    }

    @Override
    public void onDestroy() {
        // Also runs after the early finish in onCreate; the adapter was already opened before that
        // check, so it is closed then too.
        super.onDestroy();
        if(databaseAdapter!=null) {
            databaseAdapter.close();
        }
    }

    public void addToFavorite(View view){
        addToFavorite();
    }

    public void copyTheTrick(View view){
        copyMessage();
    }

    public void shareTheTrick(View view){
        shareMessage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {
        // Only DOWN and UP matter: a rightward drag of any size shows the previous fact, a
        // leftward one shows the next, and a tap with equal x does nothing. The method returns
        // false in every case.
        switch (touchEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = touchEvent.getX();
                y1 = touchEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                x2 = touchEvent.getX();
                y2 = touchEvent.getY();

                //if left to right swipe on screen
                if (x1 < x2) {
                    index = index - 1;
                    handleSwipeEvent();
                }
                // if right to left swipe on screen
                if (x1 > x2) {
                    index = index + 1;
                    handleSwipeEvent();
                }
        }
        return false;
    }

    /**
     * Wraps an index one past either end: with max 3, -1 becomes 2 and 3 becomes 0. The title and
     * icon are left alone, since every row belongs to the same category. Only the counter, the
     * text and the favorite icon are refreshed, the icon being read again from the stored string.
     */
    public void handleSwipeEvent() {
        if (index == -1) {
            index = max - 1;
        }
        if (index == max) {
            index = 0;
        }
        trick = tricksArrayList.get(index);
        int temp = index + 1;
        textViewTrickDetailCount.setText("#" + temp);
        textViewTrickDetail.setText(trick);
        favoriteTricks = shfObject.getString("FAVORITE_MESSAGES", "");
        if (("*@#&" + favoriteTricks).contains("*@#&" + trick + "*@#&")) {
            imageViewFavorite.setImageResource(R.drawable.favorite_yes);
        } else {
            imageViewFavorite.setImageResource(R.drawable.favorite_no);
        }
    }

    /**
     * Passes the shown fact as plain text through the system chooser, so the user picks the
     * receiving app.
     */
    void shareMessage(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, trick);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share this"));
    }

    void copyMessage(){
        ClipboardManager clipShare = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Message", trick);
        clipShare.setPrimaryClip(clip);
        Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Toggles the shown fact in FAVORITE_MESSAGES and moves NUMBER_OF_FAVORITE_MESSAGES by one in
     * step. New entries are put in front: adding B to "A*@#&" stores "B*@#&A*@#&". Removing A from
     * that string prefixes it to "*@#&B*@#&A*@#&", replaces "*@#&A*@#&" with "*@#&" to get
     * "*@#&B*@#&", and substring(4) leaves "B*@#&".
     */
    void addToFavorite(){
        String favoriteMessages = shfObject.getString("FAVORITE_MESSAGES", "");
        int numberOfFavorites = shfObject.getInt("NUMBER_OF_FAVORITE_MESSAGES", 0);
        if (("*@#&" + favoriteMessages).contains("*@#&" + trick + "*@#&")) {
            String temp = ("*@#&" + favoriteMessages).replace("*@#&" + trick + "*@#&", "*@#&").substring(4);
            shfEditorObject.putString("FAVORITE_MESSAGES", temp);
            shfEditorObject.commit();
            Toast.makeText(this, "Removed from Favorite", Toast.LENGTH_SHORT).show();
            imageViewFavorite.setImageResource(R.drawable.favorite_no);
            numberOfFavorites--;
            shfEditorObject.putInt("NUMBER_OF_FAVORITE_MESSAGES", numberOfFavorites);
            shfEditorObject.commit();
        } else {
            String tempFavoriteMessages = trick + "*@#&";
            String temp = tempFavoriteMessages + favoriteMessages;
            shfEditorObject.putString("FAVORITE_MESSAGES", temp);
            shfEditorObject.commit();
            Toast.makeText(this, "Added to Favorite", Toast.LENGTH_SHORT).show();
            imageViewFavorite.setImageResource(R.drawable.favorite_yes);
            shfEditorObject.putInt("NUMBER_OF_FAVORITE_MESSAGES", (numberOfFavorites + 1));
            shfEditorObject.commit();
        }
    }
}
