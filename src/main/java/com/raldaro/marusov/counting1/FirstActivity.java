package com.raldaro.marusov.counting1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Start screen: picks the level, the number of examples, check mode and sound, and starts the
 * level's drill with them, or opens the statistics.
 */
public class FirstActivity extends AppCompatActivity {

    private Spinner spinner;
    private EditText KolPr;
    private CheckBox checkBox;
    private ImageView mImageViewD;
    private boolean myZvuk = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        spinner = findViewById(R.id.spinner);
        KolPr = findViewById(R.id.KolPr);
        checkBox = findViewById(R.id.checkBox);
        mImageViewD = findViewById(R.id.mImageViewD);
    }

    // Zvuk on/off
    public void onClickZvuk(View v) {
        myZvuk = !myZvuk;
        mImageViewD.setImageResource(myZvuk ? R.drawable.audio_on96 : R.drawable.audio_off96);
    }

    public void onClickStart(View v) {
        // The level list leaves out 18, which no screen handles.
        int level = spinner.getSelectedItemPosition();
        if (level > 17) level++;
        Class<?> screen;
        if (level == 0) screen = MainActivity0.class;
        else if (level < 16) screen = MainActivity.class;
        else if (level < 18) screen = MainActivity2.class;
        else if (level < 21) screen = MainActivity4.class;
        else if (level == 22) screen = MainActivity22.class;
        else screen = MainActivity21.class;
        // An empty field counts as the drills' default of 20 examples.
        String kol = KolPr.getText().toString();
        Intent intent = new Intent(this, screen);
        intent.putExtra("kolPrimerov", kol.isEmpty() ? 20 : Integer.parseInt(kol));
        intent.putExtra("my_level", level);
        intent.putExtra("checkMy", checkBox.isChecked() ? 1 : 0);
        intent.putExtra("myZvuk", myZvuk);
        startActivity(intent);
    }

    public void onClickStat(View v) {
        startActivity(new Intent(this, StatActivity.class).putExtra("myZvuk", myZvuk));
    }
}
