/*
 * Displays the intent extras message1 and message3 as plain text in two text views and closes when
 * OK is pressed.
 */
package com.raldaro.marusov.counting1;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Message2Activity extends AppCompatActivity {

    TextView tvMessage1, tvMessage3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message2);
        tvMessage1 = findViewById(R.id.tvMessage1);
        // A missing extra gives setText null, which leaves that view empty.
        tvMessage1.setText(getIntent().getStringExtra("message1"));
        tvMessage3 = findViewById(R.id.tvMessage3);
        tvMessage3.setText(getIntent().getStringExtra("message3"));
    }

    public void onClickButtonOk(View v) {
        super.finish();
    }
}
