/*
 * Runs one timed drill of subtraction problems x1 − x2, each with a single-digit answer from 1 to
 * 9 that is picked on the keypad buttons. onCreate reads the problem count, level, check flag and
 * sound flag from the launching intent, starts the chronometer, loads the sounds and calls
 * newPrimer for the first problem. Each digit press goes to onClickNumber, which scores it and
 * then calls newPrimer either at once or, when checkMy is 1 and the answer is wrong, only after
 * the correction dialog is tapped. Once chPrimerov equals allPrimerov, newPrimer stops the clock,
 * and AfterParty shows the score and time and puts a summary line at the front of the "stat"
 * preferences.
 */
package com.raldaro.marusov.counting1;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.InsetDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity0 extends AppCompatActivity {
    /**
     * Number of problems in a drill, replaced in onCreate by the "kolPrimerov" extra; newPrimer
     * ends the drill when chPrimerov reaches it.
     */
    private int allPrimerov = 20;
    private int my_level = 0;
    /**
     * When 1, a wrong answer opens a dialog with the pressed digit and the right answer before the
     * next problem; any other value moves straight on.
     */
    private int checkMy = 0;
    /**
     * Digit of the last key press; generaitPrimer resets it to 0, which never matches because xxx
     * is at least 1.
     */
    private int otvetI = 0;
    /**
     * 1-based number of the problem on screen, which is also the count of problems given so far;
     * shown as chPrimerov/allPrimerov.
     */
    private int chPrimerov = 0;
    private int chPrimerovVern = 0;
    /**
     * Expected answer of the current problem.
     */
    private int xxx = 0;
    private int x1 = 0;
    private int x2 = 0;
    private TextView _screen1;
    private TextView _screen2;
    private TextView _screenS;
    private Chronometer mChronometer;
    /**
     * Sound flag from the intent; when false, msoundPool is never created, so every use of the
     * pool is guarded by this flag.
     */
    private boolean myZvuk = true;

    private SoundPool msoundPool;
    /**
     * Ids returned by SoundPool.load: sound1 for a right answer, sound2 for a wrong one, sound0
     * for dialog taps and back presses.
     */
    private int sound1;
    private int sound2;
    private int sound0;

    private void generaitPrimer() {
        // Keeps the previous problem's digit from carrying over.
        otvetI = 0;
        x1 = (int) (Math.random() * 9 + 2);   // от 2 до 10
        // xxx is 1..9 and is the expected answer, since x1 - x2 == xxx.
        xxx = (int) (x1 * Math.random() + 1); // от 1 до x1
        // A single retry makes xxx == x1 (and so x2 == 0) less likely, but a second equal draw is
        // kept, unless it is 10, which has no key.
        if (xxx == x1) xxx = (int) (x1 * Math.random() + 1); // от 1 до x1
        while (xxx == 10) xxx = (int) (x1 * Math.random() + 1);
        // Example: x1 = 7 and xxx = 3 give x2 = 4, so 7 and 4 are shown and 3 is the answer.
        x2 = x1 - xxx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main0);

        // Applied again in onWindowFocusChanged.
        hideNavigationBar();

        // get intent - all primerov to do
        allPrimerov = getIntent().getIntExtra("kolPrimerov", 20);
        // The level defaults to 1, and checkMy defaults to 0, so there is no correction dialog
        // unless the caller asks for one.
        my_level = getIntent().getIntExtra("my_level", 1);
        checkMy = getIntent().getIntExtra("checkMy", 0);
        myZvuk = getIntent().getBooleanExtra("myZvuk", true);

        _screen1 = findViewById(R.id._screen1);
        _screen2 = findViewById(R.id._screen2);
        _screenS = findViewById(R.id._screenS);

        // ** Edit Level
        final TextView Level = findViewById(R.id.nomLevel);
        Level.setText(getString(R.string.TextLevel) + my_level);

        // ** Mast time
        mChronometer = findViewById(R.id.chronometer);
        // AfterParty measures elapsed time from this base, so time spent in correction dialogs is
        // counted.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();

        // download sound
        downloadZvuki();

        // The first call raises chPrimerov from 0 to 1 and draws a problem; a count of 0 from the
        // intent goes straight to the result dialog.
        newPrimer();
    }


    private void downloadZvuki() {
        if (myZvuk) {
            // Older platforms use the constructor with at most 3 streams on the music stream;
            // newer ones use the builder with game and sonification attributes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                msoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            } else {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                msoundPool = new SoundPool.Builder()
                        .setAudioAttributes(audioAttributes).build();
            }
            sound1 = msoundPool.load(this, R.raw.yes, 1);
            sound2 = msoundPool.load(this, R.raw.no, 1);
            sound0 = msoundPool.load(this, R.raw.sound0, 2);
        }
    }

    /**
     * Click sound for dialog taps and back presses; it does nothing when sound is off.
     */
    void zvukClick() {
        if (myZvuk) msoundPool.play(sound0, 1, 1, 1, 0, 1);
    }

    private void updateScreen() {
        _screen1.setText(x1 + "");
        _screen2.setText(x2 + "");
        // Progress text, for example "3/20".
        _screenS.setText(chPrimerov + "/" + allPrimerov);
    }


    public void onClickNumber(View v) {
        int otvetVern = 0;
        // Maps the pressed button to its digit; an id outside b1..b9 leaves otvetI unchanged.
        switch (v.getId()) {
            case R.id.b9:
                otvetI = 9;
                break;
            case R.id.b8:
                otvetI = 8;
                break;
            case R.id.b7:
                otvetI = 7;
                break;
            case R.id.b6:
                otvetI = 6;
                break;
            case R.id.b5:
                otvetI = 5;
                break;
            case R.id.b4:
                otvetI = 4;
                break;
            case R.id.b3:
                otvetI = 3;
                break;
            case R.id.b2:
                otvetI = 2;
                break;
            case R.id.b1:
                otvetI = 1;
                break;
        }
        // Is it right answer?
        if (otvetI == xxx) {
            otvetVern = 1;
        }

        // check vernoy otvet
        if (otvetVern == 1) chPrimerovVern++;

        // ** message*************************************************************************
        if (checkMy == 1) {
            if (otvetVern == 0) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.message1kn);
                ((InsetDrawable) dialog.getWindow().getDecorView().getBackground()).setAlpha(0); // убрати фон

                final TextView n1 = dialog.findViewById(R.id.tvMessage1);
                final TextView n2 = dialog.findViewById(R.id.tvMessage3);
                n1.setText("" + otvetI);
                n2.setText("" + xxx);

                final TextView message1 = dialog.findViewById(R.id.tv1);
                // The dialog is not cancelable, so this tap is the only way on; newPrimer waits
                // until then, and the old problem stays on screen meanwhile.
                message1.setOnClickListener(v1 -> {
                    zvukClick();
                    dialog.dismiss();
                    newPrimer();
                });

                // ** установка размера dialog
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());

                // Full screen width; the height comes from the layout.
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(layoutParams);
                dialog.show();
            } else {
                newPrimer();
            }
        } else {
            newPrimer();
        }
        // **message ***************************************************************************
        if (myZvuk) {
            if (otvetVern != 0) {
                msoundPool.play(sound1, 1, 1, 1, 0, 1);
            } else {
                msoundPool.play(sound2, 1, 1, 1, 0, 1);
            }
        }
    }

    public void newPrimer() {
        // Checked before incrementing, so the results come after the last answer: with 20
        // problems, the 20th answer calls newPrimer with chPrimerov already 20.
        if (chPrimerov == allPrimerov) {
            mChronometer.stop();
            // Counting the burned time ********************************
            AfterParty();
        } else {
            chPrimerov += 1;
            generaitPrimer();
        }
        // Runs in both branches; after the last problem it redraws the last numbers with the full
        // count, such as 20/20.
        updateScreen();
    }

    // ** Party after
    private void AfterParty() {
        // Example: 125000 ms gives 125 s, so "2:" plus "05" makes "2:05"; seconds below 10 get a
        // leading zero, and minutes are not padded.
        long elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();
        long elapsedSeconds = elapsedMillis / 1000;
        String elapsedtime = "" + (elapsedSeconds / 60) + ":"; // mins
        int doEndSeconds = (int) (elapsedSeconds % 60);
        if (doEndSeconds < 10) elapsedtime = elapsedtime + "0";
        elapsedtime = elapsedtime + doEndSeconds; // secs

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.message_result);
        ((InsetDrawable) dialog.getWindow().getDecorView().getBackground()).setAlpha(0); // убрати фон

        final TextView textView1 = dialog.findViewById(R.id.tvMessage1);
        String otvet1 = getString(R.string.TextVernOtv) + " " + chPrimerovVern + "/" + chPrimerov;
        textView1.setText(otvet1);
        final TextView textView2 = dialog.findViewById(R.id.tvMessage2);
        String otvet2 = getString(R.string.TextZatrVr) + " " + elapsedtime;
        textView2.setText(otvet2);

        final TextView message1 = dialog.findViewById(R.id.tv1);
        message1.setOnClickListener(v1 -> {
            zvukClick();
            dialog.dismiss();
            // Closes the activity once the result dialog is tapped.
            super.finish();
        });

        // ** установка размера dialog
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();

        // Save information about
        String dt = new SimpleDateFormat("dd.MM.yy HH:mm").format(new Date());
        String spaces = " ";
        // Levels below 9 get three spaces before the score text; 9 and above get one.
        if (my_level < 9) {
            spaces = "   ";
        }
        String textStat = dt + "  " + getString(R.string.TextL) + my_level + spaces + getString(R.string.TextVernOtvS) + " " + chPrimerovVern + "/" +
                chPrimerov + " " + getString(R.string.TextZatrVrS) + " " + elapsedtime;
        SharedPreferences sharedPref = getSharedPreferences("stat", Context.MODE_PRIVATE);
        String statText = "";
        // Earlier summaries are read back with any "null " substrings removed, and the new line
        // goes in front, so the text runs newest first with one drill per line.
        if (sharedPref.contains("stat")) {
            statText = sharedPref.getString("stat", "");
            statText = statText.replace("null ", "");
        }
        statText = textStat + "\n" + statText;

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("stat", statText);
        // apply writes in the background and reports no result.
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Очистить от звуков
        if (myZvuk) {
            if (msoundPool != null) {
                try {
                    msoundPool.release();
                    msoundPool = null;
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, then the click sound plays.
        super.onBackPressed();
        zvukClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the bars again whenever focus changes, for example when a dialog closes.
        hideNavigationBar();
    }

    private void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
