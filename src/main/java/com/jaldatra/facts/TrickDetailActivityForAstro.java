/*
 * Shows one fact from FragmentAstro's static list full screen and lets the user swipe through the
 * list, copy or share the fact, or toggle it as a favorite. onCreate takes the starting position
 * and the list object from FragmentAstro's static fields, so those must be set before this screen
 * opens; the title and icon come from MainActivity's static fields. Each swipe moves index by one,
 * wrapping at the ends, and handleSwipeEvent redraws the text, counter and favorite icon.
 * Favorites are the separator-joined FAVORITE_MESSAGES string in the shared "FAVORITEMESSAGES"
 * preferences, with a separate NUMBER_OF_FAVORITE_MESSAGES count.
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

public class TrickDetailActivityForAstro extends Activity {

    /**
     * position is the starting row, index is the 0-based row now shown, and max is the list size
     * used for wrapping.
     */
    int position, index, max;
    ArrayList<String> tricksArrayList;
    String favoriteTricks, trick;
    TextView textViewTrickDetail, textViewTrickDetailTitle, textViewTrickDetailCount;
    ImageView imageViewFavorite, imageViewTitleIcon;
    SharedPreferences shfObject;
    SharedPreferences.Editor shfEditorObject;
    LinearLayout trickDetailLayout;
    /**
     * The ACTION_DOWN coordinates are kept here until ACTION_UP, where the difference in x gives
     * the swipe direction.
     */
    float x1, x2;
    float y1, y2;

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
        position = FragmentAstro.trickPositionSelected;
        index = position;
        tricksArrayList = FragmentAstro.trickArray;
        max = tricksArrayList.size();
        trick = tricksArrayList.get(index);
        Typeface typeFaceFont1 = Typeface.createFromAsset(getAssets(), "fonts/font2.ttf");
        Typeface typeFaceFont2 = Typeface.createFromAsset(getAssets(), "fonts/font2bold.ttf");
        textViewTrickDetail.setTypeface(typeFaceFont1);
        textViewTrickDetailCount.setTypeface(typeFaceFont2);
        textViewTrickDetailTitle.setTypeface(typeFaceFont1);
        // The counter is 1-based, so row 0 shows "#1".
        int temp = index + 1;
        textViewTrickDetailTitle.setText(MainActivity.categorySelected);
        textViewTrickDetailCount.setText("#" + temp);
        textViewTrickDetail.setText(trick);
        imageViewTitleIcon.setImageResource(MainActivity.titleIcon);
        imageViewFavorite = findViewById(R.id.imageViewFavorite);
        favoriteTricks = shfObject.getString("FAVORITE_MESSAGES", "");
        // Whole-entry test against the stored favorites string.
        if (("*@#&" + favoriteTricks).contains("*@#&" + trick + "*@#&")) {
            imageViewFavorite.setImageResource(R.drawable.favorite_yes);
        } else {
            imageViewFavorite.setImageResource(R.drawable.favorite_no);
        }
    }

    /**
     * These three handlers take a View only to fit the click-handler signature and pass straight
     * to the helpers below.
     */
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
        // Only DOWN and UP are handled. Any horizontal difference counts as a swipe, however
        // small, while equal x values, as in a tap, change nothing. The method returns false in
        // every case.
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
                    // Stepping back from row 0 gives -1, which handleSwipeEvent wraps to the last
                    // row.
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
     * Wraps an index that has stepped one past either end: with max 5, -1 becomes 4 and 5 becomes
     * 0. The favorite icon is then recomputed from the stored string, because the fact shown has
     * changed.
     */
    public void handleSwipeEvent() {
        if (index == -1) {
            index = max - 1;
        }
        if (index == max) {
            index = 0;
        }
        trick = tricksArrayList.get(index);
        textViewTrickDetail.setText(trick);
        int temp = index + 1;
        textViewTrickDetailTitle.setText(MainActivity.categorySelected);
        textViewTrickDetailCount.setText("#" + temp);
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
     * Toggles the shown fact in FAVORITE_MESSAGES and moves NUMBER_OF_FAVORITE_MESSAGES with it,
     * so a count of 3 becomes 2 on removal or 4 on add. Removal uses the same prefix, replace and
     * substring(4) steps as the list adapter. New entries are appended: adding B to "A*@#&" stores
     * "A*@#&B*@#&". Each commit writes synchronously before the next put.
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
            String temp = favoriteMessages + tempFavoriteMessages;
            shfEditorObject.putString("FAVORITE_MESSAGES", temp);
            shfEditorObject.commit();
            Toast.makeText(this, "Added to Favorite", Toast.LENGTH_LONG).show();
            imageViewFavorite.setImageResource(R.drawable.favorite_yes);
            shfEditorObject.putInt("NUMBER_OF_FAVORITE_MESSAGES", (numberOfFavorites + 1));
            shfEditorObject.commit();
        }
    }
}
