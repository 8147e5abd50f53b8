/*
 * Downloads a plain-text list of facts over HTTP when the screen opens, then shows one fact picked
 * at random with copy, share and a favorite toggle. onCreate shows a blocking progress dialog and
 * starts LongOperation. Its background step reads the response line by line into didYouKnowList.
 * Its onPostExecute, back on the UI thread, closes the dialog and then either reports failure or
 * sets max and shows the first fact. Later facts come from the next button or a leftward swipe.
 * Favorites live in the FAVORITEMESSAGES preferences as one string of entries, each ending in
 * "*@#&", plus a separate count.
 */
package com.jaldatra.facts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;

public class DidYouKnowFactsActivity extends Activity
{
	/**
	 * Filled by LongOperation with one fact per downloaded line, and replaced by a new empty list
	 * in onPreExecute.
	 */
	ArrayList<String> didYouKnowList;
	TextView textViewTrickDetail;
	String Error;
	/**
	 * doInBackground reads this field directly as the address to fetch.
	 */
	String URL="http://facts.example/didyouknowall.txt";
	/**
	 * The fact now on screen; it stays null until the first fact is shown, which addToFavorite
	 * checks.
	 */
	String currenFact;
	int counter = 0;
	String favoriteTricks;
	SharedPreferences shfObject;
	SharedPreferences.Editor shfEditorObject;
	LinearLayout trickDetailLayout;
	ImageView imageViewFavorite;
	int position;
	ProgressDialog dialog;
	Random random;
	/**
	 * max is the fact count, set only after a non-empty download; while it is 0, no fact can be
	 * picked.
	 */
	int index, max;
	/**
	 * x1 and y1 hold the touch-down point, x2 and y2 the touch-up point, for swipe detection.
	 */
	float x1, x2, y1, y2;
	int randomIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_did_you_know);
		random = new Random();
		// shared preference part
		shfObject = getSharedPreferences("FAVORITEMESSAGES", MODE_PRIVATE);
		shfEditorObject = shfObject.edit();
		textViewTrickDetail = findViewById(R.id.textViewTrickDetailDidYouKnow);
		trickDetailLayout = findViewById(R.id.layoutDidYouKnow);
		imageViewFavorite = findViewById(R.id.imageViewFavoriteDidYouKnow);

		position = 0;
		index = 0;

		dialog = new ProgressDialog(DidYouKnowFactsActivity.this);
		dialog.setMessage("Fetching latest facts");
		// Not cancelable, so the user cannot dismiss it. It is only closed in onPostExecute, once
		// the fetch has finished or failed, or when the screen is destroyed.
		dialog.setCancelable(false);
		dialog.show();

		LongOperation longRunningTask = new LongOperation();
		longRunningTask.execute(URL);

	}

	@Override
	protected void onDestroy()
	{
		// Closes the dialog so its window does not outlive the activity when the screen closes
		// mid-download.
		dialog.dismiss();
		super.onDestroy();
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

	public void nextDidYouKnowFact(View view)
	{
		setTextRandomDidUouKnowFacts();
	}

	void setTextRandomDidUouKnowFacts()
	{
		// nothing to show when no facts were loaded
		if (max <= 0)
		{
			return;
		}
		// nextInt yields 0 to max - 1, so with 50 facts any index from 0 to 49; nextInt(0) would
		// throw, which the guard above prevents.
		randomIndex = random.nextInt(max);
		currenFact = didYouKnowList.get(randomIndex);
		Animation animation1 = AnimationUtils.loadAnimation(
				DidYouKnowFactsActivity.this, R.anim.slide_in_left);
		textViewTrickDetail.startAnimation(animation1);
		textViewTrickDetail.setText(currenFact + ".");
		counter++;
		// Re-read on each fact, so the icon reflects toggles made on the other screens that share
		// this preference key.
		favoriteTricks = shfObject.getString("FAVORITE_MESSAGES", "");
		// Each stored entry ends in "*@#&", so with one more in front this matches whole entries
		// only.
		if (("*@#&" + favoriteTricks).contains("*@#&" + currenFact + "*@#&"))
		{
			imageViewFavorite.setImageResource(R.drawable.favorite_yes);
		}
		else
		{
			imageViewFavorite.setImageResource(R.drawable.favorite_no);
		}
		MainActivity.showAdsIfLoaded();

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
				// Touching down at x=300 and lifting at x=250 gives 50 > 20, so a new fact
				// appears; a rightward or shorter move does nothing.
				x2 = event.getX();
				y2 = event.getY();

				// swipe from right to left shows another fact
				if (x1 - x2 > 20)
				{
					index++;
					setTextRandomDidUouKnowFacts();
				}
			}
			break;
		}
		// Returning false leaves the event marked as not consumed.
		return false;
	}

	void shareMessage()
	{
		Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, currenFact);
		sharingIntent.setType("text/plain");
		startActivity(Intent.createChooser(sharingIntent, "Share this"));
	}

	void copyMessage()
	{
		ClipboardManager cd = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
		cd.setPrimaryClip(ClipData.newPlainText("Message", currenFact));
		Toast.makeText(DidYouKnowFactsActivity.this, "Copied", Toast.LENGTH_SHORT)
				.show();
	}

	void addToFavorite()
	{
		// nothing to add while no fact is shown
		if (currenFact == null)
		{
			return;
		}

		String favoriteTricks1 = shfObject.getString("FAVORITE_MESSAGES", "");
		int numberOfFavorite = shfObject.getInt("NUMBER_OF_FAVORITE_MESSAGES",
				0);
		// A whole-entry match turns the fact off as a favorite; otherwise it is added.
		if (("*@#&" + favoriteTricks1).contains("*@#&" + currenFact + "*@#&"))
		{
			// Prefixing a marker makes every entry both start and end with one, so replacing the
			// marked fact with a lone marker and dropping the first four characters removes it:
			// "A*@#&B*@#&" without B becomes "*@#&A*@#&" and then "A*@#&".
			favoriteTricks1 = ("*@#&" + favoriteTricks1).replace("*@#&" + currenFact + "*@#&", "*@#&").substring(4);
			shfEditorObject.putString("FAVORITE_MESSAGES", favoriteTricks1);
			shfEditorObject.commit();
			Toast.makeText(DidYouKnowFactsActivity.this,
					"Removed from Favorite", Toast.LENGTH_SHORT).show();
			imageViewFavorite.setImageResource(R.drawable.favorite_no);
			// The count is stored separately from the string and moves by one on each toggle.
			numberOfFavorite--;
			shfEditorObject.putInt("NUMBER_OF_FAVORITE_MESSAGES",
					numberOfFavorite);
			shfEditorObject.commit();
		}
		else
		{
			// New favorites go at the front, each followed by the marker.
			favoriteTricks1 = currenFact + "*@#&" + favoriteTricks1;
			shfEditorObject.putString("FAVORITE_MESSAGES", favoriteTricks1);
			shfEditorObject.commit();
			Toast.makeText(DidYouKnowFactsActivity.this, "Added to Favorite",
					Toast.LENGTH_SHORT).show();
			imageViewFavorite.setImageResource(R.drawable.favorite_yes);
			numberOfFavorite++;
			shfEditorObject.putInt("NUMBER_OF_FAVORITE_MESSAGES",
					numberOfFavorite);
			shfEditorObject.commit();
		}
	}

	void showSnackBarWithMessage(String message)
	{
		// The snackbar shows for 2000 ms, and its OK action closes it sooner.
		final Snackbar snack = Snackbar.make(trickDetailLayout, message,
				2000);

		snack.getView().setBackgroundColor(
				ContextCompat.getColor(DidYouKnowFactsActivity.this,
						R.color.colorPrimaryDark));

		snack.setAction("OK", new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				snack.dismiss();
			}
		});
		snack.show();
	}

	class LongOperation
			extends
				AsyncTask<String, Void, Void>
	{

		@Override
		protected void onPreExecute()
		{
			// Runs on the UI thread before the background step, so every run starts from an empty
			// list.
			didYouKnowList = new ArrayList<String>();
		}

		@Override
		protected Void doInBackground(String... params)
		{

			try
			{

				URL url = new URL(URL);

				URLConnection urlConnection = url.openConnection();
				// Connect and read each give up after 15 seconds, which ends in the catch below.
				urlConnection.setConnectTimeout(15000);
				urlConnection.setReadTimeout(15000);
				urlConnection.connect();

				InputStream is = urlConnection.getInputStream();
				BufferedReader in = new BufferedReader(
						new InputStreamReader(is));
				String line;
				while ((line = in.readLine()) != null)
				{
					// Every line, including empty ones, becomes one fact.
					didYouKnowList.add(line);
				}
				is.close();
				Log.i("FactsLog",
						"Total did you know number :" + didYouKnowList.size());
			}
			catch (Exception e)
			{

				Log.i("FactsLog", "Do in Background : Exception "
						+ e.getMessage());
				// Views may only be touched on the UI thread, so the snackbar is posted there from
				// this worker thread.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						showSnackBarWithMessage("Did you know Facts could not be fetched due to server error. ");
					}
				});
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// A screen destroyed meanwhile, for example by a rotation, is left alone.
			if (isDestroyed())
			{
				return;
			}
			if (dialog.isShowing())
			{
				dialog.dismiss();
			}
			// An empty list covers both a failed fetch and an empty file.
			if (Error != null || didYouKnowList.isEmpty())
			{
				showSnackBarWithMessage("Did you know Facts could not be fetched due to server error. ");
				Log.i("FactsLog", "Post Execute : Some Error Occurred " + Error);
				textViewTrickDetail
						.setText("Did you know Facts could not be fetched due to server error");
			}
			else
			{

				max = didYouKnowList.size();

				setTextRandomDidUouKnowFacts();
			}
		}

	}

}
