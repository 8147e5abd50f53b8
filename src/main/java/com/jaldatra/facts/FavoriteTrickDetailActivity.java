/*
 * Shows one saved favorite at a time and lets the user swipe through the list, copy or share it,
 * or toggle its favorite state. The list and starting position come from static fields of
 * Fragment_Favorites; if that list is null, it is rebuilt by splitting the FAVORITE_MESSAGES
 * preference string. Each horizontal swipe moves index by one with wrap-around, and
 * handleSwipeEvent then redraws the text, the "#n" counter and the icon. Toggling changes only the
 * stored string and count, not tricksArrayList, so a removed favorite stays in the swipe list with
 * its icon off.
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
import java.util.regex.Pattern;

public class FavoriteTrickDetailActivity extends Activity
{
	TextView textViewTrickDetail, textViewTrickDetailTitle,
			textViewTrickDetailCount;
	/**
	 * index is the 0-based position on screen; max is the list size used for wrap-around.
	 */
	int position, totalBackground, index, max;
	ImageView imageViewTitleIcon, imageViewFavorite;
	String trick;
	String favoriteTricks;
	SharedPreferences shfObject;
	SharedPreferences.Editor shfEditorObject;
	LinearLayout trickDetailLayout;
	ArrayList<String> tricksArrayList;
	float x1, x2, y1, y2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trick_detail);

		// shared preference part
		shfObject = getSharedPreferences("FAVORITEMESSAGES", MODE_PRIVATE);
		shfEditorObject = shfObject.edit();
		textViewTrickDetail = findViewById(R.id.textViewTrickDetail);
		textViewTrickDetailTitle = findViewById(R.id.textViewTrickDetailTitle);
		textViewTrickDetailCount = findViewById(R.id.textViewTrickDetailCount);
		imageViewTitleIcon = findViewById(R.id.imageViewTitleIcon);
		trickDetailLayout = findViewById(R.id.layoutTrickdetail);

		// Starts at the item tapped in the favorites list.
		position = Fragment_Favorites.trickPositionSelected;
		index = position;
		tricksArrayList = Fragment_Favorites.favoriteTricksArrayList;
		if (tricksArrayList == null)
		{
			getFavorites();
		}
		max = tricksArrayList.size();
		trick = tricksArrayList.get(position);

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/font2.ttf");
		Typeface tfb = Typeface.createFromAsset(getAssets(),
				"fonts/font2bold.ttf");

		textViewTrickDetail.setTypeface(tf);
		textViewTrickDetailCount.setTypeface(tfb);
		textViewTrickDetailTitle.setTypeface(tf);

		textViewTrickDetailTitle.setText(MainActivity.categorySelected);
		// The counter is 1-based, so position 0 shows "#1".
		int num = position + 1;
		textViewTrickDetailCount.setText("#" + num);
		textViewTrickDetail.setText(trick);
		imageViewTitleIcon.setImageResource(MainActivity.titleIcon);
		imageViewFavorite = findViewById(R.id.imageViewFavorite);
		favoriteTricks = shfObject.getString("FAVORITE_MESSAGES", "");
		// Items here come from the favorites list, so the icon starts filled without a lookup.
		imageViewFavorite.setImageResource(R.drawable.favorite_yes);

	}

	public void copyTheTrick(View v)
	{
		copyMessage();
	}

	public void shareTheTrick(View v1)
	{
		shareMessage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				x1 = event.getX();
				y1 = event.getY();
				break;
			}

			case MotionEvent.ACTION_UP:
			{
				x2 = event.getX();
				y2 = event.getY();

				// Any rightward move steps back and any leftward move steps forward, however
				// small; an unchanged x does nothing.
				if (x1 < x2)
				{
					index--;
					handleSwipeEvent();
				}

				if (x1 > x2)
				{
					index++;
					handleSwipeEvent();
				}
			}
			break;
		}
		return false;
	}

	public void handleSwipeEvent()
	{
		// wrap around at both ends of the list
		if (index == -1)
		{
			index = max - 1;
		}
		if (index == max)
		{
			index = 0;
		}
		trick = tricksArrayList.get(index);
		int num = index + 1;
		textViewTrickDetailTitle.setText(MainActivity.categorySelected);
		textViewTrickDetailCount.setText("#" + num);
		textViewTrickDetail.setText(trick);
		// Re-read on each swipe, so an entry toggled off earlier shows the empty icon.
		favoriteTricks = shfObject.getString("FAVORITE_MESSAGES", "");
		if (("*@#&" + favoriteTricks).contains("*@#&" + trick + "*@#&"))
		{
			imageViewFavorite.setImageResource(R.drawable.favorite_yes);
		}
		else
		{
			imageViewFavorite.setImageResource(R.drawable.favorite_no);
		}

	}

	public void addToFavorite(View v)
	{
		addToFavorite();
	}

	void addToFavorite()
	{

		String favoriteTricks1 = shfObject.getString("FAVORITE_MESSAGES", "");
		int numberOfFavorite = shfObject.getInt("NUMBER_OF_FAVORITE_MESSAGES",
				0);
		if (("*@#&" + favoriteTricks1).contains("*@#&" + trick + "*@#&"))
		{
			// Framing with a leading marker lets the replace match whole entries only;
			// "*@#&A*@#&B*@#&" without A becomes "*@#&B*@#&", and substring(4) leaves "B*@#&".
			favoriteTricks1 = ("*@#&" + favoriteTricks1).replace("*@#&" + trick + "*@#&", "*@#&").substring(4);
			shfEditorObject.putString("FAVORITE_MESSAGES", favoriteTricks1);
			shfEditorObject.commit();
			Toast.makeText(FavoriteTrickDetailActivity.this,
					"Removed from Favorite", Toast.LENGTH_SHORT).show();
			imageViewFavorite.setImageResource(R.drawable.favorite_no);
			numberOfFavorite--;
			shfEditorObject.putInt("NUMBER_OF_FAVORITE_MESSAGES",
					numberOfFavorite);
			shfEditorObject.commit();
		}
		else
		{
			// Appends at the end, while the other screens prefix; every entry still ends in
			// "*@#&".
			favoriteTricks1 = favoriteTricks1 + trick + "*@#&";
			shfEditorObject.putString("FAVORITE_MESSAGES", favoriteTricks1);
			shfEditorObject.commit();
			Toast.makeText(FavoriteTrickDetailActivity.this,
					"Added to Favorite", Toast.LENGTH_SHORT).show();
			imageViewFavorite.setImageResource(R.drawable.favorite_yes);
			numberOfFavorite++;
			shfEditorObject.putInt("NUMBER_OF_FAVORITE_MESSAGES",
					numberOfFavorite);
			shfEditorObject.commit();
		}
	}

	void shareMessage()
	{
		Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, trick);
		sharingIntent.setType("text/plain");
		startActivity(Intent.createChooser(sharingIntent, "Share this"));
	}

	void copyMessage()
	{
		ClipboardManager cd = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		cd.setPrimaryClip(ClipData.newPlainText("Message", trick));
		Toast.makeText(FavoriteTrickDetailActivity.this, "Copied",
				Toast.LENGTH_SHORT).show();
	}

	public void getFavorites()
	{

		 tricksArrayList = new ArrayList<String>();
		 String favoriteTricks = shfObject.getString("FAVORITE_MESSAGES", "") ;
		// An empty stored string leaves the list empty.
		if(!(favoriteTricks.equals("")))
	    {
	    	 // Splits at each whole "*@#&", so a fact may itself hold any of *, @, # and &.
	    	 String[] messages = favoriteTricks.split(Pattern.quote("*@#&"));
	    	// String.split drops trailing empty strings, so "A*@#&B*@#&" gives exactly [A, B].
	    	int countTokens = messages.length;
	    	for(int i = 0; i < countTokens; i++)
	    	{
	    		 String trick = messages[i] ;
	    		 tricksArrayList.add(trick);
	    	}
	    }
	}
}
