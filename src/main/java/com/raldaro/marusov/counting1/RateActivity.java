/*
 * Full-screen prompt that asks the user to rate the app, themed with the saved colours. Each of
 * its three buttons closes the page. They differ in whether and when they write -1 to the needRate
 * preference; ResultActivity only acts on a value of 3, so -1 keeps the prompt from coming back.
 * The Later button also counts in the showRate file how often the prompt was put off.
 */
package com.raldaro.marusov.counting1;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class RateActivity extends AppCompatActivity {

    private Button buttonNever, buttonLater, buttonOk;
    private LinearLayout activity_rate;
    private SharedPreferences sPref;
    private int color1 = 0, color2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rate);

        activity_rate = findViewById(R.id.activity_rate);
        buttonNever = findViewById(R.id.buttonNever);
        buttonLater = findViewById(R.id.buttonLater);
        buttonOk = findViewById(R.id.buttonOk);
        loadColor();
        if (color1 != 0) updateColor();
    }
    // load colors
    void loadColor() {
        sPref = getSharedPreferences("color1", MODE_PRIVATE);
        if (sPref.contains("color1")) {
            color1 = sPref.getInt("color1", 0);
        }
        sPref = getSharedPreferences("color2", MODE_PRIVATE);
        if (sPref.contains("color2")) {
            color2 = sPref.getInt("color2", 0);
        }
    }

    /**
     * The root and all three buttons need shape-drawable backgrounds; the fill is color2 and a
     * 2-pixel border is color1.
     */
    void updateColor() {
        GradientDrawable shape = (GradientDrawable) activity_rate.getBackground();
        shape.setColor(color2);
        shape.setStroke(2, color1);
        // buttonNever
        shape = (GradientDrawable) buttonNever.getBackground();
        shape.setColor(color2);
        shape.setStroke(2, color1);
        // buttonLater
        shape = (GradientDrawable) buttonLater.getBackground();
        shape.setColor(color2);
        shape.setStroke(2, color1);
        // buttonOk
        shape = (GradientDrawable) buttonOk.getBackground();
        shape.setColor(color2);
        shape.setStroke(2, color1);
    }

    /**
     * Writes -1 under needRate, in a file of the same name, which marks the prompt as done.
     */
    public void saveRate() {
        sPref = getSharedPreferences("needRate", MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt("needRate", -1);
        ed.apply();
    }

    public void onButtonNever(View v) {
        saveRate();
        super.finish();
    }
    public void onButtonLeter(View v) {
        // The counter starts from 0 when nothing is stored. A stored 3 becomes 4, passes showR>3
        // and writes -1, so from then on Later acts like Never.
        int showR = 0;
        sPref = getSharedPreferences("showRate", MODE_PRIVATE);
        if (sPref.contains("showRate")) showR = sPref.getInt("showRate", 0);
        ++showR;
        sPref = getSharedPreferences("showRate", MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt("showRate", showR);
        ed.apply();
        if (showR>3) saveRate();
        super.finish();
    }
    public void onButtonOk(View v) {
        // The market link needs a store app to open it; without one the exception is swallowed,
        // and the page still records -1 and closes.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.raldaro.marusov.counting1"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can open the market link
        }
        saveRate();
        super.finish();
    }


}
