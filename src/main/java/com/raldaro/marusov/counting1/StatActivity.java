/*
 * Shows the saved session statistics history as one block of text and lets the user erase it,
 * themed with the saved colours and with a click sound when sound is enabled. The history comes
 * from the stat key that ResultActivity writes. Clearing stores an empty string rather than
 * removing the key. Here the sound setting comes from the launching intent and is off by default.
 */
package com.raldaro.marusov.counting1;

import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class StatActivity extends AppCompatActivity {

    private Button b2, buttonCleanStat;
    private TextView textViewStat;
    private LinearLayout activity_stat;
    final String SAVED_TEXT = "stat";
    private int color1 = 0, color2 = 0;
    SharedPreferences sPref;
    private boolean myZvuk = true;
    // Звуки
    private SoundPool msoundPool;
    private int sound0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_stat);

        textViewStat = findViewById(R.id.textViewStat);
        // Loads the text before the colour setup; when no history is stored, the text view keeps
        // its layout text.
        loadText();

        activity_stat = findViewById(R.id.activity_stat);
        b2 = findViewById(R.id.b2);
        buttonCleanStat = findViewById(R.id.buttonCleanStat);
        loadColor();
        // Colours are applied only when a non-zero color1 is stored; the root and both buttons
        // need shape-drawable backgrounds.
        if (color1 != 0) updateColor();
        // Zvuk on/off
        myZvuk = getIntent().getBooleanExtra("myZvuk", false);
        // Older platforms use the stream-type constructor with up to 3 streams; later ones build
        // the pool with game and sonification attributes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            msoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        else {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            SoundPool.Builder builder= new SoundPool.Builder();
            builder.setAudioAttributes(audioAttrib);
            msoundPool = builder.build();
        }
        sound0 = msoundPool.load(this, R.raw.sound0, 1);
    }
    // Zvuk
    void zvukClick() {
        // Plays at full volume on both sides, priority 1, no loop, normal rate, and only if the
        // intent turned sound on.
        if (myZvuk)  msoundPool.play(sound0, 1, 1, 1, 0, 1);
    }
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

    void updateColor() {
        GradientDrawable shape = (GradientDrawable) activity_stat.getBackground();
        shape.setColor(color2);
        shape.setStroke(2, color1);
        // b2
        shape = (GradientDrawable) b2.getBackground();
        shape.setColor(color2);
        shape.setStroke(2, color1);
        // buttonCleanStat
        shape = (GradientDrawable) buttonCleanStat.getBackground();
        shape.setColor(color2);
        shape.setStroke(2, color1);
    }

    void loadText() {
        sPref = getSharedPreferences("stat", MODE_PRIVATE);
        if (sPref.contains("stat")) {
            textViewStat.setText(sPref.getString("stat", ""));
        }
    }

    public void onCleanStat(View v) {
        zvukClick();
        sPref = getSharedPreferences("stat", MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        // The key stays with an empty value, so loadText will later show an empty view.
        ed.putString("stat", "");
        ed.apply();
        textViewStat.setText("");
    }

    public void onClickButton(View v) {
        zvukClick();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pool created in onCreate, so zvukClick cannot play after this.
        msoundPool.release();
    }
}
