/*
 * Hosts the navigation drawer and swaps fragments into one content frame, starting with
 * FragmentMain. onCreate opens the database adapter into a static field that fragments read, then
 * starts loading interstitials from both Facebook Audience Network and AdMob. showAdsIfLoaded is
 * static so fragments can call it; it prefers the Facebook ad, falls back to AdMob, and limits how
 * often ads appear using a shared counter and flag. Drawer items either replace the fragment or
 * start another activity, and the back button resets the ad counter and flag.
 */
package com.jaldatra.facts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    String admobTestAd ="ca-app-pub-3940256099942544/1033173712";
    String admobAdID = "YOUR_ADMOB_AD_UNIT_ID";
    /**
     * Static so fragments can query the database through the class name; it is opened in onCreate
     * and closed in onDestroy.
     */
    static DataBaseAdapter databaseAdapter;
    /**
     * Set together with titleIcon when a fragment item is picked from the drawer; both start as
     * Technology.
     */
    static String categorySelected;
    /**
     * One request object is built once and reused for every AdMob load.
     */
    AdRequest adRequest;
    static com.facebook.ads.InterstitialAd facebookInterstitialAd;
    static    InterstitialAd adMobInterstitialAd;
    DrawerLayout drawer;
    static int titleIcon;
    /**
     * Counts calls to showAdsIfLoaded; a multiple of 5 allows another ad even after one has been
     * shown.
     */
    static int adCounter;
    /**
     * Becomes true once an ad is shown and stays true until the back button resets it.
     */
    static boolean isAdShowed;
    SharedPreferences localSharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashActivity.showBackButtonToExitText = true;
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        categorySelected = "Technology";
        titleIcon = R.drawable.tech;
        databaseAdapter = new DataBaseAdapter(this);
        // The adapter that open() returns is the one kept. It is opened before FragmentMain is
        // committed, because that fragment's onCreateView reads this field.
        databaseAdapter = databaseAdapter.open();

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to the drawer's current open or closed
        // state.
        toggle.syncState();
        localSharedPreferences = getSharedPreferences("SAMPLENEWAPPS", Context.MODE_PRIVATE); // 0 - for private mode
        editor = localSharedPreferences.edit();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list leaves the drawer menu icons in their own colors.
        navigationView.setItemIconTintList(null);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, new FragmentMain());
        // The commit is asynchronous, so FragmentMain builds its view after this transaction runs,
        // by which time the database is open.
        transaction.commit();
        //admob interstitialAd
        adMobInterstitialAd = new InterstitialAd(this);
        adMobInterstitialAd.setAdUnitId(admobAdID);
        adRequest = new AdRequest.Builder().build();
        // The listener only logs load results, apart from reloading after an ad is closed.
        adMobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.i("FactsLog3", "AdMob Add loaded Amazing Fatcs");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.i("FactsLog3", "AdMob Add Not loaded Amazing Fatcs" + " error :" + errorCode);
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                //reload ads
                 if(! adMobInterstitialAd.isLoaded()){
            adMobInterstitialAd.loadAd(adRequest);}
            }
        });
        adMobInterstitialAd.loadAd(adRequest);
        //load facebook ad
        AudienceNetworkAds.initialize(this);
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        loadFacebookAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adCounter is static and outlives this activity instance, so it is reset here.
        adCounter = 0;
        if (databaseAdapter != null) {
            databaseAdapter.close();
        }
    }

    /**
     * Attaches the listener and starts loading the Facebook interstitial. If that load fails,
     * onError requests an AdMob ad instead, so one network can cover for the other.
     */
    void loadFacebookAd() {
        InterstitialAdListener fbInterstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("FactsLog", "Facebook ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                //load admob ad
                if(! adMobInterstitialAd.isLoaded()){
                    adMobInterstitialAd.loadAd(adRequest);}
                Log.e("FactsLog", "Facebook ad failed to load. Load Admob    " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FactsLog", "Facebook ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        facebookInterstitialAd.setAdListener(fbInterstitialAdListener);
        facebookInterstitialAd.loadAd();
    }

    /**
     * Shows an ad only when one is loaded and either none has been shown since the last back press
     * or the counter is a multiple of 5. For example, after launch the first call shows an ad,
     * calls 2 to 4 show none, and call 5 shows one. If neither network has an ad loaded, the
     * Facebook load is retried.
     */
    static void showAdsIfLoaded() {
        adCounter++;
        Log.i("FactsLog", " Ad Counter : " + adCounter);
        if (facebookInterstitialAd.isAdLoaded() && (!isAdShowed ||adCounter%5 == 0)) {
            isAdShowed = true;
            facebookInterstitialAd.show();
        } else if(adMobInterstitialAd.isLoaded() && (!isAdShowed ||adCounter%5 == 0)){
            isAdShowed = true;
            adMobInterstitialAd.show();
        }else if(! facebookInterstitialAd.isAdLoaded() && ! adMobInterstitialAd.isLoaded()){
            // try again to load facebook ad
            facebookInterstitialAd.loadAd();
        }
    }
    @Override
    public void onBackPressed() {
        // Resetting here lets the next counted action show an ad straight away. The reset also
        // happens when back only closes the drawer.
        isAdShowed = false;
        adCounter = 0;
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fragment items set the title icon and category, then fall through to replace the fragment,
     * close the drawer and count toward ads. Activity items, share, terms and rate return early,
     * before the drawer-closing step.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        Fragment fragment = null;

        int id = item.getItemId();
        if (id == R.id.Favorites) {
            titleIcon = R.drawable.favorite;
            categorySelected = "Favorites";
            fragment = new Fragment_Favorites();
        } else if (id == R.id.Category) {
            titleIcon = R.drawable.ic__category_24;
            categorySelected = "Category";
            fragment = new FragmentAllCategories();
        } else if (id == R.id.Space) {
            titleIcon = R.drawable.space;
            categorySelected = "Space";
            fragment = new FragmentAstro();
        } else if (id == R.id.randomfacts) {
            Intent intent = new Intent(this, RandomFactsActicity.class);
            this.startActivity(intent);
            showAdsIfLoaded();
            return true;
        } else if (id == R.id.newFats) {
            Intent intent = new Intent(this, NewFactsActivity.class);
            this.startActivity(intent);
            showAdsIfLoaded();
            return true;
        } else if (id == R.id.factOfday) {
            Intent intent = new Intent(this, FactOfTheDayActicity.class);
            this.startActivity(intent);
            showAdsIfLoaded();
            return true;
        } else if (id == R.id.nav_share) {
            Intent sharingIntent = new Intent();
            String appName = getPackageName();
            sharingIntent.setAction(Intent.ACTION_SEND);
            // The share text is built from the package name, so it follows whatever package the
            // app is installed under.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hi, try Amazing Facts app  https://play.google.com/store/apps/details?id=" + appName);
            sharingIntent.setType("text/plain");

            this.startActivity(Intent.createChooser(sharingIntent, "Share This App"));
            return true;
        } else if (id == R.id.terms) {
            showTermsAndConditions();
            return true;
        } else if (id == R.id.rateApp) {
            String packageApp = getPackageName();
            // The market scheme is tried first; if no installed app handles it,
            // ActivityNotFoundException triggers the web-page fallback.
            try {
                this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageApp)));
            } catch (ActivityNotFoundException anfe) {
                this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageApp)));
            }
            return true;
        }
        // fragment stays null when the id matches no branch, and then only the drawer close and
        // the ad check run.
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragment);
            transaction.commit();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
       // Every drawer action that reaches here counts toward the ad limit in showAdsIfLoaded.
       showAdsIfLoaded();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        Fragment fragment = null;
        // Search opens its own activity and returns true. Home replaces the frame with a new
        // FragmentMain and then still returns the superclass result.
        if (id == R.id.search) {
            Intent intent = new Intent(this, SearchActivity.class);
            this.startActivity(intent);
            return true;
        } else if (id == R.id.actionHome) {
            fragment = new FragmentMain();
        }
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragment);
            transaction.commit();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the policy page in whichever app handles a VIEW intent for that web address.
     */
    void showTermsAndConditions() {
        Intent termsIntent = new Intent(Intent.ACTION_VIEW);
        termsIntent.setData(Uri.parse("https://privacy.example/privacy-policy-of-apps.html"));

        startActivity(termsIntent);
    }
}
