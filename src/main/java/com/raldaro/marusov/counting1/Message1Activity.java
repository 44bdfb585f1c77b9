/*
 * Shows two strings from the launching intent, keys message1 and message3, each through a
 * FractionView, on a title-less page that closes on OK.
 */
package com.raldaro.marusov.counting1;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public class Message1Activity extends AppCompatActivity {

    private FractionView fr1, fr2;
    String textfr1 = "", textfr2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message1);

        fr1 = findViewById(R.id.fr1);
        fr2 = findViewById(R.id.fr2);

        // A missing extra yields null, and that null is passed on to setFraction.
        textfr1 = getIntent().getStringExtra("message1");
        textfr2 = getIntent().getStringExtra("message3");
        fr1.setFraction(textfr1);
        fr2.setFraction(textfr2);
    }

    public void onClickButtonOk(View v) {
        super.finish();
    }

}
