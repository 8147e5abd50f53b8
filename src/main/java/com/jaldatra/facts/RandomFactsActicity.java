/*
 * Shows one fact picked at random from the full database list. The user can move to another random
 * fact with a button or a right-to-left swipe, and can copy, share or favorite the fact on screen.
 * currenFact holds the shown fact and is what those three actions use. Favorites use the same
 * separator-delimited "FAVORITE_MESSAGES" string as NewFactsListAdapter, plus a count stored under
 * "NUMBER_OF_FAVORITE_MESSAGES". The list comes from MainActivity's static adapter when it exists,
 * otherwise from one opened here.
 */
package com.jaldatra.facts;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Random;

public class RandomFactsActicity extends AppCompatActivity {
    SharedPreferences shfObject;
    SharedPreferences.Editor shfEditorObject;
    TextView textViewTrickDetail, textViewTrickDetailTitleRandom;
    String currenFact;
    ArrayList<String> allFactsArrayList;
    String favoriteTricks;
    ImageView imageViewFavorite;
    int counter = 0;

    DataBaseAdapter databaseAdapter;

    LinearLayout trickDetailLayout;
    Random random;
    int index,position,randomIndex,max;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trick_detail_random);

        //Init Some Variables

        shfObject=getSharedPreferences("FAVORITEMESSAGES",MODE_PRIVATE);
        shfEditorObject=shfObject.edit();

        random=new Random();

        textViewTrickDetail = findViewById(R.id.textViewTrickDetailRandom);
        textViewTrickDetailTitleRandom = findViewById(R.id.textViewTrickDetailTitleRandom);

        trickDetailLayout = findViewById(R.id.layoutTrickdetail);

        position=0;
        index=0;


        //Getting DatabaseAdapter object

        if (MainActivity.databaseAdapter != null) {
            allFactsArrayList = MainActivity.databaseAdapter.getAllEntries();
            max=allFactsArrayList.size();
        }
        else {
            databaseAdapter=new DataBaseAdapter(this);
            databaseAdapter=databaseAdapter.open();
            allFactsArrayList = databaseAdapter.getAllEntries();
            max=allFactsArrayList.size();
        }

        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/font2.ttf");
        Typeface typeBold = Typeface.createFromAsset(getAssets(), "fonts/font2bold.ttf");
        textViewTrickDetail.setTypeface(type);
        textViewTrickDetailTitleRandom.setTypeface(typeBold);

        textViewTrickDetailTitleRandom.setText("Random Facts");
        // nextInt(max) returns 0 to max-1; an empty list (max 0) makes nextInt throw
        // IllegalArgumentException.
        randomIndex=random.nextInt(max);
        currenFact = allFactsArrayList.get(randomIndex);
        textViewTrickDetail.setText(currenFact);



        imageViewFavorite = findViewById(R.id.imageViewFavoriteRandom);

        favoriteTricks = shfObject.getString("FAVORITE_MESSAGES", "");
        if (("*@#&" + favoriteTricks).contains("*@#&" + currenFact + "*@#&")) {

            imageViewFavorite.setImageResource(R.drawable.favorite_yes);
        } else {
            imageViewFavorite.setImageResource(R.drawable.favorite_no);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(databaseAdapter!=null)
            databaseAdapter.close();

    }



    /**
     * These public methods take a View, the signature a layout's onClick attribute needs, and pass
     * on to the private-style handlers below.
     */
    public void addToFavorite(View v) {
        addToFavorite();
    }

    public void copyTheTrick(View v) {
        copyMessage();
    }

    public void shareTheTrick(View v) {

        shareMessage();
    }

/**
 * Press and release positions, kept between the ACTION_DOWN and ACTION_UP events of one gesture.
 */
float x1,x2,y1,y2;
    @Override
    public boolean onTouchEvent(MotionEvent touchevent)
    {
        switch (touchevent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                x1=touchevent.getX();
                y1=touchevent.getY();
                break;

            }
            case MotionEvent.ACTION_UP:
            {
                x2=touchevent.getX();
                y2=touchevent.getY();
                // A swipe counts when the finger lifts more than 10 pixels left of where it went
                // down; vertical movement is ignored. Example: down at x=300 and up at x=250 gives
                // 50, so a new fact is shown. Up at x=295 gives 5, so nothing happens.
                if(x1-x2>10)
                {
                  index=index+1;
                    handleRightToLeftSwipeEvent();

                }



            }
        }
        // Returning false reports the event as not consumed.
        return  false;
    }

    public void nextRandomFact(View v) {
        handleRightToLeftSwipeEvent();


    }

    public void handleRightToLeftSwipeEvent()
    {
        // Nothing excludes the index shown before, so the same fact can be drawn twice in a row.
        randomIndex=random.nextInt(max);


        currenFact = allFactsArrayList.get(randomIndex);


        Animation anim= AnimationUtils.loadAnimation(this,R.anim.slide_in_left);

        textViewTrickDetail.startAnimation(anim);
        textViewTrickDetail.setText(currenFact);
        counter=counter+1;

        // Favorites are read again so the icon matches the stored state for the newly shown fact.
        favoriteTricks = shfObject.getString("FAVORITE_MESSAGES", "");
        if (("*@#&" + favoriteTricks).contains("*@#&" + currenFact + "*@#&")) {


            imageViewFavorite.setImageResource(R.drawable.favorite_yes);
        } else {
            imageViewFavorite.setImageResource(R.drawable.favorite_no);
        }

        // Called on every new fact, whether from the button or a swipe.
        MainActivity.showAdsIfLoaded();
    }


    void shareMessage() {

        final Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, currenFact);

        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Share this"));
    }


    // android.content.ClipboardManager
    @SuppressWarnings("deprecation")
    void copyMessage() {
        android.content.ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        ClipData androidClip=ClipData.newPlainText("Message",currenFact);
        clipboard.setPrimaryClip(androidClip);
        Toast toast = Toast.makeText(RandomFactsActicity.this, "Copied", Toast.LENGTH_SHORT);
        toast.show();
    }

    void addToFavorite() {

        String favorite_messages = shfObject.getString("FAVORITE_MESSAGES", "");
        // Kept alongside the string and moved by one on each add or remove. NewFactsListAdapter
        // changes the string without touching this count.
        int numberofFavoriteMessages = shfObject.getInt("NUMBER_OF_FAVORITE_MESSAGES", 0);


        if (("*@#&" + favorite_messages).contains("*@#&" + currenFact + "*@#&")) {


            // Same removal as in NewFactsListAdapter: for stored "B*@#&A*@#&" and fact "A", the
            // result is "B*@#&". Every whole occurrence of the fact is removed.
            String newUpdated = ("*@#&" + favorite_messages).replace("*@#&" + currenFact + "*@#&", "*@#&").substring(4);
            shfEditorObject.putString("FAVORITE_MESSAGES", newUpdated);
            shfEditorObject.commit();
            Toast.makeText(RandomFactsActicity.this, "Removed from Favorite", Toast.LENGTH_SHORT).show();


            imageViewFavorite.setImageResource(R.drawable.favorite_no);

            shfEditorObject.putInt("NUMBER_OF_FAVORITE_MESSAGES", numberofFavoriteMessages - 1);
            shfEditorObject.commit();
        } else {



            // The new fact goes in front with its trailing separator, the same format the
            // membership check above expects.
            String with_Favorite_Added = currenFact + "*@#&" + favorite_messages;

            shfEditorObject.putString("FAVORITE_MESSAGES", with_Favorite_Added);
            shfEditorObject.commit();
            Toast.makeText(RandomFactsActicity.this, "Added to Favorite", Toast.LENGTH_SHORT).show();

            imageViewFavorite.setImageResource(R.drawable.favorite_yes);

            shfEditorObject.putInt("NUMBER_OF_FAVORITE_MESSAGES", numberofFavoriteMessages + 1);
            shfEditorObject.commit();

        }
    }
}
