/*
 * Downloads a plain-text list of facts, one per line, from a fixed address on a background task,
 * shuffles it, and shows it in a list whose rows NewFactsListAdapter builds. onCreate sets up the
 * fonts, the preference store and a progress dialog that cannot be cancelled, then starts
 * LongOperation. The task's background step fills newFactsArrayList or records a failure message
 * in Error. Its UI-thread step then either shows an alert that closes the screen, or fills
 * arrayOfNewfatcs and attaches the adapter.
 */
package com.jaldatra.facts;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;

public class NewFactsActivity extends AppCompatActivity {
    ListView listViewNewFacts;
    ArrayList<String> newFactsArrayList;
    TextView textViewNewFacts;
    NewFactsListAdapter newFactsListAdapter;

    SharedPreferences shfObject;
    SharedPreferences.Editor shfEditorObject;
    /**
     * Passed to the task as params[0]; each line of the response becomes one fact.
     */
    String URL="http://facts.example/latestfacts.txt";
    /**
     * Stays null on success and is checked first in onPostExecute. String.valueOf turns a null
     * exception message into "null", so any caught failure still leaves this non-null.
     */
    String Error;
    ProgressDialog dialog;
    /**
     * The shuffled copy of the downloaded lines, built only on success and handed to the adapter.
     */
    String []arrayOfNewfatcs;
    /**
     * Static so NewFactsListAdapter.getView can apply it to every row without holding this
     * activity.
     */
    static Typeface type;

    int position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_facts);

        //Init Some variables

        shfObject=getSharedPreferences("FAVORITEMESSAGES",MODE_PRIVATE);
        shfEditorObject=shfObject.edit();

        //Init some UI

        newFactsArrayList=new ArrayList<>();

        textViewNewFacts =findViewById(R.id.textViewNewFactsHead);
        listViewNewFacts=findViewById(R.id.listViewNewFacts);

        // Set before the task starts, so rows created later in setAdapter already find the font.
        type=Typeface.createFromAsset(getAssets(),"fonts/font2.ttf");
        Typeface typeBold=Typeface.createFromAsset(getAssets(),"fonts/font2bold.ttf");
        textViewNewFacts.setTypeface(typeBold);

        //set progress dialog

        dialog = new ProgressDialog(NewFactsActivity.this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("Loading");
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setMessage("Please wait till new Facts are fetched from Server..\n\n");
        // The spinner stays up until onPostExecute or onDestroy dismisses it; the back key does not
        // close it.
        dialog.setCancelable(false);
        new LongOperation().execute(URL);
    }


    @Override
    protected void onDestroy() {
        // Closing the screen while the download is still running takes the dialog down with it, so
        // it does not outlive its window.
        dialog.dismiss();
        super.onDestroy();
    }

    void setAdapter() {

        newFactsListAdapter = new NewFactsListAdapter(NewFactsActivity.this, arrayOfNewfatcs);
        listViewNewFacts.setAdapter(newFactsListAdapter);
    }

    /**
     * Both outside taps and the back key are disabled, so OK is the only way out; OK also finishes
     * the activity.
     */
    void showNewFactsNotFetchedAlert() {
        final AlertDialog alert = new AlertDialog.Builder(NewFactsActivity.this).create();
        alert.setTitle("Error Fetching New Facts");
        alert.setIcon(android.R.drawable.ic_dialog_info);

        alert.setMessage("There was some error while fetching new facts from server.\n" +
                "It could be due to slow internet or busy server.\n" +
                "Please try again later.\n");

        alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                NewFactsActivity.this.finish();
            }
        });

        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);
        alert.show();
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     * As an inner class, the task writes straight into the activity's newFactsArrayList and Error.
     */
    class LongOperation extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        protected Void doInBackground(String... params) {

        try
        {
            URL url = new URL(params[0]);
            URLConnection conn = url.openConnection();
            // Connecting and reading each wait at most 15000 ms (15 seconds); a timeout throws and
            // lands in the catch below.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.connect();


            InputStream in = conn.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line = "";

            // Every line, blank ones included, is appended. The list is read only after
            // doInBackground has returned.
            while ((line = br.readLine()) != null) {

                newFactsArrayList.add(line);
            }
            in.close();

            Log.i("FactsLog3", "Total new  Facts : "+newFactsArrayList.size());

        } catch (Exception e)
        {
            Error = String.valueOf(e.getMessage());
        }

            return null;

    }
        @Override
        protected void onPostExecute(Void result) {
            // A screen destroyed meanwhile, for example by a rotation, is left alone.
            if (isDestroyed()) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Error wins even if some lines were read before the failure: the partial list is
            // dropped and the alert is shown.
            if(Error!=null){
                Log.i("FactsLog3","Post Execute : Some Error Occurred New facts"+Error);
                showNewFactsNotFetchedAlert();
                return;
            }
            // A reply with no lines is handled the same way as a failure.
            if (newFactsArrayList.size() <= 0) {

                Log.i("FactsLog3", "New Facts length Length 0");

                showNewFactsNotFetchedAlert();
                return;
            }



            int indexAll;
            int max = newFactsArrayList.size();
            // An empty string marks a slot as free for the placement loop below.
            arrayOfNewfatcs = new String[max];
            for(int i=0;i<max;i++){
                arrayOfNewfatcs[i] = "";
            }
            // Shuffle: put each fact at a random free slot, or the first free one if taken
            Random random = new Random();
            for (int i = 0; i < max; i++) {

                // Example with max 3. Fact 0 draws slot 2. Fact 1 draws slot 2 again, finds it
                // taken, and scans from 0 to the first free slot, 0. Fact 2 ends in slot 1, either
                // by its draw or by the scan. There are as many slots as facts, so the scan finds
                // a free one.
                indexAll = random.nextInt(max);
                if (!arrayOfNewfatcs[indexAll].equals("")) {
                    for (int j = 0; j < max; j++) {
                        if (arrayOfNewfatcs[j].equals("")) {
                            arrayOfNewfatcs[j] = newFactsArrayList.get(i);
                            break;
                        }
                    }
                } else {
                    arrayOfNewfatcs[indexAll] = newFactsArrayList.get(i);
                }

            }
            // Runs only after every fact has been placed, so the adapter never sees a half-filled
            // array.
            setAdapter();
        }
    }
}
