/*
 * Shows a splash screen that opens MainActivity when tapped. Other code can set the static
 * showBackButtonToExitText flag; the next onResume then shows an exit hint once and clears the
 * flag.
 */
package com.jaldatra.facts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class SplashActivity extends Activity {

    TextView textViewPressBackToExit;
    static boolean showBackButtonToExitText = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spalsh_screen);
        textViewPressBackToExit = findViewById(R.id.textViewPressBackToExit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showBackButtonToExitText) {
            textViewPressBackToExit.setText("Press back key to Exit.");
            showBackButtonToExitText = false;
        }
    }

    /**
     * Takes a View to fit the click-handler signature; each tap sends a new intent for
     * MainActivity.
     */
    public void splashScreenClicked(View view) {
        Intent introIntent = new Intent(this, MainActivity.class);
        startActivity(introIntent);
    }
}
