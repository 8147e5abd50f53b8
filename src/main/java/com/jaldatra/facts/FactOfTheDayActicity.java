/*
 * Shows one fact chosen for today's date from the full set in DataBaseAdapter, with copy, share
 * and a favorite toggle. onCreate opens the adapter, loads every entry, and picks the one at the
 * index DateAndTimeClass.getTodayIndex gives for the current time. It then sets the favorite icon
 * from the FAVORITEMESSAGES preferences, and onDestroy closes the adapter. Favorites use the same
 * string of "*@#&"-terminated entries, with a separate count, as the other fact screens.
 */
package com.jaldatra.facts;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FactOfTheDayActicity extends AppCompatActivity
{
	TextView textViewFactOfTheDay;
	/**
	 * Opened in onCreate and closed in onDestroy whenever it was set.
	 */
	DataBaseAdapter databaseAdapter;
	ArrayList<String> allFactsArray;
	/**
	 * Today's fact; it is the text that gets shared, copied and toggled as a favorite.
	 */
	String trick;
	TextView textViewFactOfTheDayDate;
	ImageView imageViewFavorite;
	String favoriteTricks;
	SharedPreferences shfObject;
	SharedPreferences.Editor shfEditorObject;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fact_of_day);
		// shared preference part
		shfObject = getSharedPreferences("FAVORITEMESSAGES", MODE_PRIVATE);
		// One editor is kept and reused, and each commit writes its change straight away.
		shfEditorObject = shfObject.edit();
		textViewFactOfTheDay = findViewById(R.id.textViewFactOfTheDayDetail);
		textViewFactOfTheDayDate = findViewById(R.id.textViewFactsOfTheDayDate);
		textViewFactOfTheDayDate.setText(DateAndTimeClass.getDateWithMonthName(System.currentTimeMillis()));
		databaseAdapter = new DataBaseAdapter(FactOfTheDayActicity.this);
		databaseAdapter = databaseAdapter.open();
		allFactsArray = databaseAdapter.getAllEntries();
		// The index comes from the current time through getTodayIndex and must lie below the list
		// size, or get throws.
		trick = allFactsArray.get(DateAndTimeClass.getTodayIndex(System.currentTimeMillis()));
		textViewFactOfTheDay.setText(trick);
		
		//setting favorite icon
		imageViewFavorite = findViewById(R.id.imageViewFavoriteFact_Of_Day);
		favoriteTricks = shfObject.getString("FAVORITE_MESSAGES", "");
		// Whole-entry test: only a stored favorite equal to this text lights the icon.
		if (("*@#&" + favoriteTricks).contains("*@#&" + trick + "*@#&"))
		{
			imageViewFavorite.setImageResource(R.drawable.favorite_yes);
		}
		else
		{
			imageViewFavorite.setImageResource(R.drawable.favorite_no);
		}
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
		if (databaseAdapter != null) {
			databaseAdapter.close();
		}
    }
    public void addToFavorite(View v)
	{
		addToFavorite();
	}

	public void copyTheTrick(View v)
	{
		copyMessage();
	}

	public void shareTheTrick(View v1)
	{
		shareMessage();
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
		Toast.makeText(FactOfTheDayActicity.this, "Copied", Toast.LENGTH_SHORT)
				.show();
	}

	void addToFavorite()
	{

		String favoriteTricks1 = shfObject.getString("FAVORITE_MESSAGES", "");
		int numberOfFavorite = shfObject.getInt("NUMBER_OF_FAVORITE_MESSAGES",
				0);
		// A whole-entry match removes the fact; otherwise the fact is added.
		if (("*@#&" + favoriteTricks1).contains("*@#&" + trick + "*@#&"))
		{
			// With a leading marker, every entry is framed by markers: "A*@#&B*@#&" without A
			// becomes "*@#&B*@#&", and substring(4) leaves "B*@#&".
			favoriteTricks1 = ("*@#&" + favoriteTricks1).replace("*@#&" + trick + "*@#&", "*@#&").substring(4);
			shfEditorObject.putString("FAVORITE_MESSAGES", favoriteTricks1);
			shfEditorObject.commit();
			Toast.makeText(FactOfTheDayActicity.this,
					"Removed from Favorite", Toast.LENGTH_SHORT).show();
			imageViewFavorite.setImageResource(R.drawable.favorite_no);
			// The count moves by one alongside each change to the string.
			numberOfFavorite--;
			shfEditorObject.putInt("NUMBER_OF_FAVORITE_MESSAGES",
					numberOfFavorite);
			shfEditorObject.commit();
		}
		else
		{
			// New favorites are placed at the front of the string.
			favoriteTricks1 = trick + "*@#&" + favoriteTricks1;
			shfEditorObject.putString("FAVORITE_MESSAGES", favoriteTricks1);
			shfEditorObject.commit();
			Toast.makeText(FactOfTheDayActicity.this, "Added to Favorite",
					Toast.LENGTH_SHORT).show();
			imageViewFavorite.setImageResource(R.drawable.favorite_yes);
			numberOfFavorite++;
			shfEditorObject.putInt("NUMBER_OF_FAVORITE_MESSAGES",
					numberOfFavorite);
			shfEditorObject.commit();
		}
	}
}
