/*
 * Builds the home screen. When the view is created, it styles the text views with one asset font
 * and shows a fact of the day taken from the full fact list, which it reads through MainActivity's
 * static database adapter. It also fills a ten-item list of facts for a TextSwitcher to cycle
 * through. The arrow button and a countdown timer both advance the cycle through nextStatus, and
 * the timer is cancelled when the view is destroyed. Tapping a section label opens another
 * activity and asks MainActivity to show an interstitial; two of the labels first check the
 * network and otherwise show an alert.
 */
package com.jaldatra.facts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Random;

public class FragmentMain extends Fragment {
    View rootView;
    TextView  textViewTrendingFactHeading, textViewFactOfDayHeading, textViewFactOfTheDay,textViewRandomfacts,
            textViewLatestFacts, textViewDidYouKnowfacts, textViewSubmitFact;
    ImageView imageViewNext;
    LayoutInflater myInflater;
    ViewGroup myContainer;
    /**
     * Full fact list from the database; both the fact of the day and the trending picks are taken
     * from it by index.
     */
    ArrayList<String> allFactsArray;
    /**
     * Static, so the current fact-of-the-day string can be read through the class name rather than
     * through this fragment instance.
     */
    static String trickOfDay;
    TextSwitcher mSwitcher;
    /**
     * Always holds exactly ten facts once createTrendingFatcsArray has run, which is what the wrap
     * at 10 in nextStatus relies on.
     */
    ArrayList<String> trendingFactsArray;
    /**
     * Position of the fact the switcher shows, kept in the range 0 to 9 by nextStatus.
     */
    int currentIndex= 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myContainer = container;
        myInflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_main, container, false);

        textViewTrendingFactHeading = rootView.findViewById(R.id.textViewTrendingFactHeading);
        textViewFactOfDayHeading = rootView.findViewById(R.id.textViewFactOfDayHeading);
        textViewFactOfTheDay = rootView.findViewById(R.id.textViewFactOfTheDayMain);
        textViewRandomfacts = rootView.findViewById(R.id.textViewRandomfacts);
        textViewLatestFacts = rootView.findViewById(R.id.textViewLatestFacts);
        textViewDidYouKnowfacts = rootView.findViewById(R.id.textViewDidYouKnowfacts);
        imageViewNext = rootView.findViewById(R.id.imageViewNext);
        mSwitcher = rootView.findViewById(R.id.textSwitcher);
        // The font is loaded once and shared by the headings and by every TextView the switcher
        // factory builds.
        Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font2.ttf");
        textViewTrendingFactHeading.setTypeface(type);
        textViewFactOfDayHeading.setTypeface(type);
        textViewFactOfTheDay.setTypeface(type);
        textViewRandomfacts.setTypeface(type);
        textViewLatestFacts.setTypeface(type);
        //for fact of the day
        allFactsArray = MainActivity.databaseAdapter.getAllEntries();
        // Depends on MainActivity having opened databaseAdapter before this fragment is created.
        // The index comes from the current time, so the fact list must be longer than any index
        // getTodayIndex can return.
        trickOfDay = allFactsArray.get(DateAndTimeClass.getTodayIndex(System.currentTimeMillis()));
        textViewFactOfTheDay.setText(trickOfDay);
        // The TextSwitcher calls this factory to build its two child views, so the factory must be
        // set before the first setText.
        mSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                // Create a new TextView
                TextView t = new TextView(getActivity());
                t.setGravity(Gravity.CENTER);
                t.setTextSize(18);
                t.setTextColor(Color.WHITE);
                t.setTypeface(type);
                // A seven-line minimum keeps a short fact from shrinking the switcher, and longer
                // text is cut with an ellipsis at the end.
                t.setMinLines(7);
                t.setEllipsize(TextUtils.TruncateAt.END);

                return t;
            }
        });
        // These animations play on every setText: the new fact slides in and the old one slides
        // out.
        Animation in = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_out_left);

        mSwitcher.setInAnimation(in);
        mSwitcher.setOutAnimation(out);

        // The trending list must exist before the first setText and before the timer starts,
        // because both read it.
        createTrendingFatcsArray();
        mSwitcher.setText(trendingFactsArray.get(currentIndex));
        myCountDownTimer.start();
        imageViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextStatus();
            }
        });
        textViewFactOfTheDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FactOfTheDayActicity.class);
                getActivity().startActivity(intent);
                MainActivity.showAdsIfLoaded();
            }
        });
        textViewDidYouKnowfacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Did You Know screen opens only when a network is connected or connecting;
                // otherwise the alert is shown and no ad is requested.
                if(checkInternetConnectedOrNot()){
                Intent intent = new Intent(getActivity(), DidYouKnowFactsActivity.class);
                getActivity().startActivity(intent);
                    MainActivity.showAdsIfLoaded();
                }else {
                    showInternetDialog();
                }
            }
        });
        textViewRandomfacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RandomFactsActicity.class);
                getActivity().startActivity(intent);
                MainActivity.showAdsIfLoaded();
            }
        });
        textViewLatestFacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // open latest facts only when internet is connected, else show alert dialog
                if(checkInternetConnectedOrNot()){
                    Intent intent = new Intent(getActivity(), NewFactsActivity.class);
                    getActivity().startActivity(intent);
                    MainActivity.showAdsIfLoaded();
                }else {
                    showInternetDialog();
                }
            }
        });

        getActivity().setTitle("Amazing facts");
        return rootView;
    }
    /**
     * Shows a one-button alert explaining that a connection is needed; OK only dismisses it and
     * triggers no retry.
     */
    void showInternetDialog(){
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

        alertDialog.setTitle("Internet not Connected");
        alertDialog.setMessage("Internet Connection is required to fetch latest facts from Server.\nPlease connect to Internet and try again.\n");

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Runs for 600000 ms (10 minutes) with a tick every 12000 ms, so it makes about 50 automatic
     * advances. onFinish is empty, so after that the fact changes only when the arrow is tapped.
     */
    CountDownTimer myCountDownTimer = new CountDownTimer(10*60*1000,12*1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            nextStatus();
        }

        @Override
        public void onFinish() {

        }
    };
    /**
     * Moves to the next trending fact and wraps after the last one: from index 9 the counter
     * reaches 10 and is reset to 0, so get never goes past the ten stored facts.
     */
    void nextStatus() {

        currentIndex = currentIndex + 1;
        if (currentIndex == 10) {
            currentIndex = 0;
        }
        mSwitcher.setText(trendingFactsArray.get(currentIndex));
    }


    /**
     * Picks a random multiplier from 0 to 199 and takes the facts at its first ten multiples. For
     * example, 7 gives indices 7, 14, and so on up to 70. The fact list must hold more than ten
     * times the multiplier, which can be as much as 1990.
     */
    void createTrendingFatcsArray(){
        trendingFactsArray = new ArrayList<>();
        Random random = new Random();
        int number = random.nextInt(200);
        for (int i =1; i<11; i++){
           String fact = allFactsArray.get(number*i);
            trendingFactsArray.add(fact);
        }


    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes away, so ticks cannot call setText on a switcher that no
        // longer belongs to a live view.
        myCountDownTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Returns false when there is no active network (null info), and true when the active one is
     * connected or connecting.
     */
    boolean checkInternetConnectedOrNot(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
}
