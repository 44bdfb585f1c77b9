/*
 * Runs one timed arithmetic drill. onCreate reads the question count, level, correction mode and
 * sound flag from the launching Intent, starts a Chronometer and asks newPrimer for the first
 * question. Digit buttons build the typed answer through onClickNumber and clear, and onClickEqual
 * scores it against xxx before moving on through newPrimer. newPrimer either calls generaitPrimer
 * for the next question or, once allPrimerov questions have been shown, stops the clock and calls
 * AfterParty, which shows the score and time and prepends a result line to the "stat"
 * SharedPreferences. The field znak carries generator state from one question to the next, so
 * several levels step through fixed kinds of question in order.
 */
package com.raldaro.marusov.counting1;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.InsetDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity {

    /**
     * _screen shows the question followed by the digits typed so far; _screenS shows progress as
     * "current/total". Both are written only by updateScreen.
     */
    TextView _screen, _screenS;
    /**
     * display is the question text followed by the typed digits, so while ch2 > 0 removing its
     * last character only ever removes a typed digit. otvet holds just the typed digits and is
     * emptied after each answer.
     */
    String display = "", otvet = "";
    /**
     * otvetI is the value of the typed digits and ch2 their count, capped at 4. chPrimerov counts
     * questions shown, including the current one, and chPrimerovVern counts correct answers. xxx
     * is the expected answer and allPrimerov the drill length. checkMy set to 1 turns on the
     * correction dialog after a wrong answer. constant_number is the fixed factor for level 7.
     */
    int otvetI = 0, ch2 = 0,  chPrimerov=0, chPrimerovVern=0, xxx = 0, allPrimerov = 20,
        my_level = 0, checkMy=0, constant_number=0;
    /**
     * Created only when myZvuk is true, so every use below is guarded by that flag.
     */
    private SoundPool msoundPool;
    /**
     * Sample ids returned by SoundPool.load: sound0 plays on dialog taps and Back, sound1 on a
     * correct answer, sound2 on a wrong one.
     */
    private int sound0, sound1, sound2;
    boolean myZvuk=true;
    /**
     * The question text without typed digits, copied from display right after each question is
     * generated; it is used for the text comparison in onClickEqual and for the correct equation
     * in the correction dialog.
     */
    String primer="";

    /**
     * Its base is set to the start time in onCreate, and AfterParty computes the elapsed time from
     * that base rather than from the displayed text.
     */
    Chronometer mChronometer;

    /**
     * Reads the drill settings, then prepares generator state before the first newPrimer call: the
     * chronometer base is set and znak chosen before generaitPrimer runs, and sounds are loaded
     * before any answer can play them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        hideNavigationBar();

        Intent mIntent = getIntent();
        // Defaults when the launcher omits an extra: 20 questions, level 1, no correction dialog,
        // sound on.
        allPrimerov = mIntent.getIntExtra("kolPrimerov", 20);
        my_level = mIntent.getIntExtra("my_level", 1);
        checkMy = mIntent.getIntExtra("checkMy", 0);
        myZvuk = mIntent.getBooleanExtra("myZvuk", true);

        _screen = findViewById(R.id._screen);
        _screenS = findViewById(R.id._screenS);
        TextView tvNomLevel = findViewById(R.id.nomLevel);
        //Константа от 2 до 9
        constant_number = (int) (Math.random() * 8) + 2;
        tvNomLevel.setText(getString(R.string.TextLevel)+my_level);

        mChronometer = findViewById(R.id.chronometer);
        // A base of elapsedRealtime makes the clock start from zero; AfterParty subtracts this
        // same base.
        mChronometer.setBase(SystemClock.elapsedRealtime());

        // Levels 9, 10 and 12 to 15 cycle through several kinds of question, so the start of the
        // cycle is randomised. ch is the cycle length (6, 3, 7, 4, 5, 5) and znak becomes a value
        // from 0 to ch − 1. Levels above 15 leave ch at 0, and Math.random() * 0 gives znak 0.
        // Levels 4, 6, 7 and 8 keep znak at its initial 0 and always start with the same kind.
        if (my_level==9 || my_level==10 || my_level>11) {
            int ch=0;
            if (my_level==9) ch = 6;
            else if (my_level==10) ch = 3;
            else if (my_level==12) ch = 7;
            else if (my_level==13) ch = 4;
            else if (my_level==14 || my_level==15) ch = 5;
            znak = (int) (Math.random() * ch);
        }
        mChronometer.start();

        // Sounds are loaded before the first question, so the pool exists by the time onClickEqual
        // can play.
        downloadZvuki();
        newPrimer();

        // These levels build multi-operand expressions; their text size comes from size30 or
        // size35 instead of the layout default.
        if (my_level==3 || my_level==11 || my_level==15)
            _screen.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.size30));
        if (my_level==9 || my_level==14)
            _screen.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.size35));
    }

    /**
     * Builds the SoundPool only when sound is on. Below API 21 it uses the constructor with three
     * streams on the music stream; otherwise it uses the builder with game and sonification
     * attributes. The three samples are then loaded, and their ids are kept for play.
     */
    private void downloadZvuki() {
        if (myZvuk) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) msoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            else
            {
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                msoundPool = new SoundPool.Builder()
                        .setAudioAttributes(attributes).build();
                // Makes the hardware volume keys adjust the music stream while this Activity is
                // shown.
                setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }
            sound1 = msoundPool.load(this, R.raw.yes, 1);
            sound2 = msoundPool.load(this, R.raw.no, 1);
            sound0 = msoundPool.load(this, R.raw.sound0, 2);
        }
    }

    /**
     * Plays the click sample at full volume without looping; with sound off it does nothing, which
     * also keeps it away from the pool that was never created.
     */
    void zvukClick()
    {
        if (myZvuk)
            msoundPool.play(sound0, 1, 1, 1, 0, 1);
    }

    /**
     * The only place the two TextViews are written, so every state change needs this call to
     * become visible.
     */
    private void updateScreen() {
        _screen.setText(display);
        _screenS.setText(chPrimerov+"/"+allPrimerov);
    }


    /**
     * Appends one digit; at most four are accepted, and later presses are ignored. otvetI is built
     * in decimal: pressing 1 then 2 gives 1, then 1 × 10 + 2 = 12. Only ids b1 to b9 add a value;
     * any other button adds 0 after the shift, which is how a 0 digit counts.
     */
    public void onClickNumber(View view) {
        // A single typed 0 is replaced: otvet holds only typed digits, so with ch2 1 it contains
        // "0" only when that digit is 0. clear() drops it first, so typing 0 then 5 leaves "5".
        if (ch2 == 1 && otvet.contains("0")) clear();
        if (ch2<4) {
            // The value is shifted only when digits already exist; the first digit starts from 0.
            if (ch2 > 0) otvetI *= 10;
            else otvetI =0;
            ch2++;

            // The button's label is appended to both strings, so the text on screen is exactly
            // what the buttons show.
            TextView button = (TextView) view;
            display += button.getText();
            otvet += button.getText();
            //Button в String переводить ненадо .toString(),
            // так как Java поймет о чем идет речь.
            updateScreen();

            int id = view.getId();
            if (id == R.id.b9) otvetI += 9;
            else if (id == R.id.b8) otvetI += 8;
            else if (id == R.id.b7) otvetI += 7;
            else if (id == R.id.b6) otvetI += 6;
            else if (id == R.id.b5) otvetI += 5;
            else if (id == R.id.b4) otvetI += 4;
            else if (id == R.id.b3) otvetI += 3;
            else if (id == R.id.b2) otvetI += 2;
            else if (id == R.id.b1) otvetI += 1;
        }
    }

    /**
     * Undoes one digit in step with onClickNumber. It drops the last character of display and
     * otvet and divides otvetI by 10, so 123 becomes 12; when the last digit goes, otvetI is set
     * to 0. With ch2 0 it does nothing, which keeps the question text in display from being
     * erased.
     */
    private void clear() {
        if (ch2 > 0) {
            display = display.substring(0, display.length()-1);
            otvet = otvet.substring(0, otvet.length()-1);
            ch2--;
            if (ch2 == 0) otvetI = 0;
            else otvetI /= 10;
        }
    }

    /**
     * Backspace handler; the screen is refreshed after clear.
     */
    public void onClickClear(View view) { clear(); updateScreen();}

    /**
     * Generator state kept between questions: on cycling and alternating levels it selects the
     * kind of question generaitPrimer builds next, and generaitPrimer advances it each time.
     */
    int znak =0;
    /**
     * Scores the typed answer. An empty display means the drill has ended, since newPrimer clears
     * it, and ch2 0 means nothing was typed; both cases are ignored. With checkMy 1 a wrong answer
     * opens a dialog, and the next question is generated only when its button is tapped; otherwise
     * newPrimer runs at once. The result sound plays afterwards.
     */
    public void onClickEqual(View view) {
        if (display.equals("")) return;
        if (ch2 > 0) {
            boolean p = true;

            // The main check compares the number built from the digit buttons with xxx.
            if (otvetI==xxx) p=true; else p=false;
            // Second check: display is primer plus the typed text, so this is true when the typed
            // text spells out xxx. For example, primer "7 + 5 = " with "12" typed gives "7 + 5 =
            // 12".
            if (!p) { if (display.equals(primer + xxx)) p=true; }

            if (p) chPrimerovVern++;
            // Only otvet is emptied here; display and ch2 are reset when generaitPrimer builds the
            // next question.
            otvet="";

            if (checkMy==1 && !p) {
                Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // before
                // Keeps the navigation bar hidden while the dialog has focus, matching
                // hideNavigationBar on the Activity.
                dialog.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                // Not cancelable, so Back cannot close it; the tv1 tap is the only way forward,
                // and it is what calls newPrimer.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.message1kn);
                // Setting the decor background's alpha to 0 hides the dialog's default frame, so
                // only the message layout is seen.
                InsetDrawable insetDrawable = (InsetDrawable) dialog.getWindow().getDecorView().getBackground();
                insetDrawable.setAlpha(0);
                TextView tv1 = dialog.findViewById(R.id.tvMessage1);
                // Shows the question with the wrong digits as typed, and below it the question
                // completed with xxx.
                tv1.setText(display);
                tv1 = dialog.findViewById(R.id.tvMessage3);
                tv1.setText(primer + xxx);
                tv1 = dialog.findViewById(R.id.tv1);
                tv1.setOnClickListener(v -> {
                    zvukClick();
                    dialog.dismiss();
                    newPrimer();
                });
                // Copies the dialog's current window attributes and changes only the width to
                // MATCH_PARENT, so the dialog spans the screen width.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(layoutParams);
                dialog.show();

            } else newPrimer();

            // The sample depends only on p; with checkMy 1 the wrong-answer sample plays while the
            // correction dialog is already showing.
            if (myZvuk)
            if (p) msoundPool.play(sound1, 1, 1, 1, 0, 1);
            else msoundPool.play(sound2, 1, 1, 1, 0, 1);
        }
    }

    /**
     * Either ends the drill or advances it. When chPrimerov has reached allPrimerov, display is
     * cleared, so onClickEqual ignores further presses; the clock then stops and AfterParty shows
     * the result. Otherwise the counter goes up before generating, so the first question reads
     * 1/allPrimerov, and the new question text is kept in primer. With 20 questions, the call
     * after the 20th answer finds 20 == 20 and ends.
     */
    public void newPrimer() {
        if (chPrimerov == allPrimerov) {
            display = "";
            mChronometer.stop();
            AfterParty(); //Диалоговое окно для вывода результата
        }
        else {
            chPrimerov++;
            generaitPrimer();
            primer=display;
        }
        updateScreen();
    }

    /**
     * Shows a result dialog with the score and the time as m:ss; it cannot be cancelled, and its
     * button closes the Activity. The result is then saved as one line at the top of the stored
     * history.
     */
    private void AfterParty() {
        // Despite the name this holds whole seconds since the base set in onCreate. For 125 s the
        // minutes are 125 / 60 = 2 and the seconds 125 % 60 = 5, padded below to "2:05".
        long elapsedMillis = (SystemClock.elapsedRealtime() - mChronometer.getBase()) / 1000;
        String elapsedTime = elapsedMillis / 60 + ":";
        int x = (int) (elapsedMillis % 60);
        if (x < 10) elapsedTime += "0" + x;
        else elapsedTime += x;

        Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // before
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.message_result);
        InsetDrawable insetDrawable = (InsetDrawable) dialog.getWindow().getDecorView().getBackground();
        insetDrawable.setAlpha(0);

        // Score shown as correct answers over questions shown; at this point chPrimerov equals
        // allPrimerov.
        String s = getString(R.string.TextVernOtv) + " " + chPrimerovVern + "/" + chPrimerov;
        TextView tv1 = dialog.findViewById(R.id.tvMessage1);
        tv1.setText(s);
        s = getString(R.string.TextZatrVr)+" "+elapsedTime;
        tv1 = dialog.findViewById(R.id.tvMessage2);
        tv1.setText(s);

        tv1 = dialog.findViewById(R.id.tv1);
        tv1.setOnClickListener(v -> {
            zvukClick();
            dialog.dismiss();
            // The Activity closes only on this tap, after the click sound.
            super.finish();
        });
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();

        //Запись в SharedPreferences результата строку для последней строки и начало записи
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy HH:mm");
        // The timestamp uses the device's default locale and time zone.
        String currentDateandTime = sdf.format(new Date());
        String spaces = "";
        // Levels below 9 get three spaces after the level number and higher levels one, which sets
        // where the following text starts.
        if (my_level<9) spaces = "   "; else spaces = " ";
        // Line shape: date, two spaces, the TextL label with the level, padding, the
        // correct-answers label with correct/shown, then the time label with m:ss.
        String statLine = currentDateandTime +"  "+getString(R.string.TextL)+my_level +spaces+
                getString(R.string.TextVernOtvS)+" "+chPrimerovVern+"/"+chPrimerov+" "+
                getString(R.string.TextZatrVrS)+" "+elapsedTime;

        // All results go into one string under the key "stat" in the private "stat" preferences
        // file.
        SharedPreferences sp = getSharedPreferences("stat", MODE_PRIVATE);
        String stat1;
        if (sp.contains("stat")) {
            stat1 = sp.getString("stat", "");
            // Any "null " text in the stored history is removed before the new line is prepended.
            stat1 = stat1.replace("null ", "");
        }
        else stat1 = "";

        // Prepending keeps the newest result at the top; nothing here trims older lines, so the
        // string grows with each finished drill.
        String strSave = statLine + "\n" + stat1;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("stat", strSave);
        // apply() writes in the background, so the Activity can finish right after without waiting
        // for the write.
        editor.apply();
    }

    /**
     * Releases the pool only when sound was on, since only then was it created; setting it to null
     * afterwards stops a second release from running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myZvuk && msoundPool != null) {
            try {
                msoundPool.release();
                msoundPool = null;
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }
    }

    /**
     * Default Back handling runs first, then the click sound.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        zvukClick();
    }

    /**
     * The immersive flags are reapplied each time the window gains or loses focus, including when
     * a dialog opens or closes, so the bars stay hidden.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideNavigationBar();
    }

    /**
     * Sticky immersive mode with the navigation and status bars hidden; the layout flag lets
     * content draw where the navigation bar was.
     */
    private void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Builds the next question for my_level: display gets the expression ending in " = " and xxx
     * its answer. Levels 1, 2, 3, 5 and 11 draw each question independently. Levels 4 and 6
     * alternate two kinds, 7 and 8 repeat ×, ×, ÷, ÷, and 9, 10 and 12 to 15 step znak through a
     * fixed cycle, wrapping to 0.
     */
    private void generaitPrimer() {
        // Clears the typed-digit state so the new question starts with nothing typed.
        ch2 = 0; otvetI = 0;

        // Level 1, answers 0 to 10. When i is 0 or 1 it is a subtraction, the smaller of i1 (2–10)
        // and i2 (0–10) taken from the larger. Otherwise it is an addition: the sum xxx (2–10) is
        // split into i1 (1 to xxx) and i2 = xxx − i1, and i == 3 swaps the addends.
        if (my_level==1) {
            int i = (int) (Math.random() * 4);
            if (i < 2) {
                int i1 = (int) (Math.random() * 9) + 2;
                int i2 = (int) (Math.random() * 11);
                // Equal values go to the else branch, giving for example "5 - 5 = " with answer 0.
                if (i1 > i2) {
                    xxx = i1 - i2;
                    display = i1 + " - " + i2 + " = ";
                }
                else{
                    xxx = i2 - i1;
                    display = i2 + " - " + i1 + " = ";
                }
            }
            else{
                xxx = (int) (Math.random() * 9) + 2 ;
                int i1 = (int) (Math.random() * xxx) + 1;
                int i2 = xxx - i1;
                display = i1 + " + " + i2 + " = ";
                if (i==3) display = i2 + " + " + i1 + " = ";
            }
        }
        else if (my_level==2) {
            // Level 2, within 20. When i is 0 or 1 it is an addition with a sum of 11–20 and one
            // addend of 1–9; i == 1 puts the small addend first. Otherwise it is a subtraction
            // from 11–20 of a smaller positive value, so the answer is at least 1.
            int i = (int) (Math.random() * 4);
            if (i < 2) {
                xxx = (int) (Math.random() * 10) + 11 ;
                int i1 = (int) (Math.random() * 9) + 1;
                int i2 = xxx - i1;
                display = i2 + " + " + i1 + " = ";
                if (i==1) display = i1 + " + " + i2 + " = ";
            }
            else{
                int i2 = (int) (Math.random() * 10) + 11;
                int i1 = (int) (Math.random() * (i2-1)) + 1;
                xxx = i2 - i1;
                display = i2 + " - " + i1 + " = ";
            }
        }
        else if (my_level==3) {
            // Level 3 is a chain of four numbers whose running total stays within 0–10; each step
            // adds, or subtracts when adding would pass 10. Trace: i1 7 and i2 5 sum to 12, so "7
            // - 5" with total 2; i 1 gives 3 with "+ 1"; since 3 < 5 the next range is 10 − 3 = 7,
            // and i 6 gives 9 with "+ 6"; i 4 would make 13, so "- 4" leaves 5. Result: "7 - 5 + 1
            // + 6 - 4 = ", xxx 5.
            int i1 = (int) (Math.random() * 9) + 1;
            int i2 = (int) (Math.random() * 5) + 1;
            int i3 = i1+i2;
            display = i1 + " + " + i2;
            // A sum over 10 becomes a subtraction instead; i2 is at most 5, so i1 is at least 6
            // here and the running total stays at least 1.
            if (i3 > 10) {
                if (i2 > i1) {
                    int i4 = i1;
                    i1 = i2;
                    i2 = i4;
                }
                i3 = i1 - i2;
                display = i1 + " - " + i2;
            }
            int i = (int) (Math.random() * i3);
            i2 = i3+i;
            if (i2 > 10) {
                i2 = i3 - i;
                display += " - " + i;
            }
            else display += " + " + i;
            // i3 becomes the range for the third number: below 5 it is the room left up to 10, so
            // adding always fits; otherwise it is the current total, so subtracting never goes
            // below 0.
            if (i2 < 5) i3 = 10-i2;
            else i3  = i2;

            i = (int) (Math.random() * i3) + 1;
            int i4 = i2+i;
            if (i4 > 10) {
                i4 = i2 - i;
                display += " - " + i;
            }
            else display += " + " + i;

            // When i4 is 0 the range is empty and Math.random() * 0 gives 0, so the last step
            // becomes "+ 0".
            i = (int) (Math.random() * i4);
            i2 = i4+i;
            if (i2 > 10) {
                i2 = i4 - i;
                display += " - " + i;
            }
            else display += " + " + i;
            display += " = ";

            // xxx is the final running total.
            xxx = i2;
        }
        else if (my_level==4) {
            // Level 4 alternates 10–100 minus a digit 0–9 with 10–91 plus a digit, so both answers
            // stay between 1 and 100.
            if (znak==0) {
                int i1 = (int) (Math.random() * 91) + 10;
                int i2 = (int) (Math.random() * 10);

                xxx = i1 - i2;
                display = i1 + " - " + i2 + " = ";
                znak = 1;
            }
            else{
                int i1 = (int) (Math.random() * 82) + 10;
                int i2 = (int) (Math.random() * 10);

                xxx = i1 + i2;
                display = i1 + " + " + i2 + " = ";
                znak = 0;
            }
        }
        else if (my_level==5) {
            // Level 5 adds a round ten 10–90 and a number 0–99; when the sum passes 100 the
            // question becomes larger minus smaller, so 80 and 45 give "80 - 45 = " with answer
            // 35.
            int i1 = (int) (Math.random() * 9) + 1;
            i1 *= 10;
            int i2 = (int) (Math.random() * 100);

            xxx = i1 + i2;
            display = i1 + " + " + i2 + " = ";
            if (xxx > 100) {
                if (i1 > i2) {
                    xxx = i1 - i2;
                    display = i1 + " - " + i2 + " = ";
                }
                else{
                    xxx = i2 - i1;
                    display = i2+ " - " + i1 + " = ";
                }
            }
        }
        else if (my_level==6) {
            // Level 6 draws two numbers 0–100 and sorts them so i4 is the larger and i2 the
            // smaller. znak alternates "i4 - i2" with "i2 + difference", both from the same pair:
            // 70 and 25 give "70 - 25 = " with answer 45, or "25 + 45 = " with answer 70.
            int i1 = (int) (Math.random() * 101);
            int i2 = (int) (Math.random() * 101);
            int i4;
            if (i1 > i2) {
                i4 = i1;
            }
            else{
                i4 = i2;
                i2 = i1;
            }

            if (znak==0) {
                xxx = i4-i2;
                display = i4 + " - " + i2 + " = ";
                znak=1;
            }
            else{
                xxx = i4-i2;
                // xxx briefly holds the difference so it can be shown as the second addend, then
                // becomes the sum i4.
                display = i2 + " + " + xxx + " = ";
                xxx = i4;
                znak=0;
            }
        }
        else if (my_level==7) {
            // Level 7 multiplies and divides by constant_number. znak runs 0 → 10 → 1 → 11 → 0:
            // values 0 and 10 take the multiplication branch and 1 and 11 the division branch, so
            // questions come as ×, ×, ÷, ÷. A division shows the product as the dividend, so the
            // quotient i1 (1–9) is exact; constant 6 with i1 4 gives "24 ÷ 6 = " with answer 4.
            int i1 = (int) (Math.random()*9)+1;
            if (znak!=0 && znak!=10) {
                xxx = i1 * constant_number;
                display = xxx + " ÷ " + constant_number + " = ";
                xxx = i1;
                if (znak==1) znak=11;
                else znak=0;
            }
            else {
                xxx = i1 * constant_number;
                display = i1 + " × " + constant_number + " = ";
                if (znak==0) znak=10;
                else znak=1;
            }
        }
        else if (my_level==8) {
            // Level 8 uses the same ×, ×, ÷, ÷ cycle as level 7, but draws a new factor i2 from 2
            // to 9 for each question.
            int i2 = (int) (Math.random() * 8) + 2;
            int i1 = (int) (Math.random() * 9) + 1;
            if (znak!=0 && znak!=10) {
                xxx = i1 * i2;
                display = xxx + " ÷ " + i2 + " = ";
                xxx = i1;
                if (znak==1) znak=11;
                else znak=0;
            }
            else {
                xxx = i1 * i2;
                display = i2 + " × " + i1 + " = ";
                if (znak==0) znak=10;
                else znak=1;
            }
        }
        else if (my_level==9) {
            // Level 9 has six kinds in order, within 1000: round hundreds added, or subtracted
            // when the sum passes 1000; a round ten 100–990 with a digit added then taken away;
            // hundreds with tens; a round ten plus a digit; hundreds with a three-digit number;
            // and a round hundred plus or minus 1.
            if (znak == 0) {
                int i1 = ((int) (Math.random() * 10) + 1) * 100;
                int i2 = ((int) (Math.random() * 10) + 1) * 100;
                xxx = i1 + i2;
                display = i1 + " + " + i2 + " = ";
                if (xxx > 1000) {
                    if (i1 > i2) {
                        xxx = i1 - i2;
                        display = i1 + " - " + i2 + " = ";
                    }
                    else{
                        xxx = i2 - i1;
                        display = i2+ " - " + i1 + " = ";
                    }
                }
                znak++;
            }
            else if (znak == 1) {
                int i1 = ((int) (Math.random() * 90) + 10) * 10;
                int i2 = (int) (Math.random() * 9) + 1;
                xxx = i1;
                // i1 + i2 are added as ints before the string starts, so i1 340 and i2 7 give "347
                // - 7 = " with answer 340.
                display = i1 + i2 + " - " + i2 + " = ";
                znak++;
            }
            else if (znak == 2) {
                int i1 = ((int) (Math.random() * 10) + 1) * 100;
                int i2 = ((int) (Math.random() * 99) + 1) * 10;
                xxx = i1 + i2;
                display = i1 + " + " + i2 + " = ";
                if (xxx > 1000) {
                    if (i1 > i2) {
                        xxx = i1 - i2;
                        display = i1 + " - " + i2 + " = ";
                    }
                    else{
                        xxx = i2 - i1;
                        display = i2+ " - " + i1 + " = ";
                    }
                }
                znak++;
            }
            else if (znak == 3) {
                int i1 = ((int) (Math.random() * 90) + 10) * 10;
                int i2 = (int) (Math.random() * 9) + 1;
                xxx = i1 + i2;
                display = i1 + " + " + i2 + " = ";
                znak++;
            }
            else if (znak == 4) {
                int i1 = ((int) (Math.random() * 9) + 1) * 100;
                int i2 = ((int) (Math.random() * 900) + 100);
                xxx = i1 + i2;
                display = i1 + " + " + i2 + " = ";
                if (xxx > 1000) {
                    // Lowers i1 by 100 until it no longer exceeds i2; since i2 is at least 100 the
                    // loop ends, and i2 − i1 is not negative. For 800 + 350 = 1150, i1 falls from
                    // 800 to 300, giving "350 - 300 = " with answer 50.
                    while (i1 > i2) {i1-=100;}
                    xxx = i2-i1;
                    display = i2 + " - " + i1 + " = ";
                }
                znak++;
            }
            else if (znak == 5) {
                int i1 = ((int) (Math.random() * 9) + 1) * 100;
                xxx = i1+1;
                display = i1 + " + 1 = ";
                // Round hundreds up to 500 get "+ 1", larger ones "- 1".
                if (i1 > 500) {
                    xxx = i1-1;
                    display = i1 + " - 1 = ";
                }
                znak=0;
            }
        }
        else if (my_level==10) {
            // Level 10 cycles through three kinds, each two tens-based terms followed by an
            // adjustment. The adjustment is added unless the total would pass 50; then i3 -= 2*i2
            // undoes the addition and subtracts instead. For 70 + 50 = 120, which passes 100, the
            // pair becomes "70 - 50" with total 20, and an adjustment of 8 gives 28 and "70 - 50 +
            // 8 = ".
            if (znak == 0) {
                int i1 = ((int) (Math.random() * 9) + 1) * 10;
                int i2 = ((int) (Math.random() * 9) + 1) * 10;
                int i3 = i1+i2;
                display = i1 + " + " + i2;
                if (i3 > 100) {
                    if (i2 > i1) {
                        int i4 = i1;
                        i1 = i2;
                        i2 = i4;
                    }
                    i3 = i1 - i2;
                    display = i1 + " - " + i2;
                }
                i2 = (int) (Math.random() * 19) + 1;
                i3+=i2;
                if (i3 > 50) {
                    i3 -= 2*i2;
                    display += " - " + i2 + " = ";
                }
                else display += " + " + i2 + " = ";
                xxx = i3;
                znak++;
            }
            else if (znak == 1) {
                // i1 (10–60) and i2 (10–30) are round tens; giving i1 the ones digit i3 and i2 the
                // ones digit 10 − i3 forces a carry. With 30, 20 and 4 this gives 34 + 26 = 60; an
                // adjustment of 3 would make 63 > 50, so "- 3" leaves 57.
                int i1 = ((int) (Math.random() * 6) + 1) * 10;
                int i2 = ((int) (Math.random() * 3) + 1) * 10;

                int i3 = (int) (Math.random() * 9) + 1;
                i1 += i3;
                i2 += 10-i3;
                i3 = i1+i2;
                display = i1 + " + " + i2;

                i2 = (int) (Math.random() * 9) + 1;
                i3+=i2;
                if (i3 > 50) {
                    i3 -= 2*i2;
                    display += " - " + i2 + " = ";
                }
                else display += " + " + i2 + " = ";
                xxx = i3;
                znak++;
            }
            else if (znak == 2) {
                // Both numbers get the same ones digit i3, so their difference is a whole multiple
                // of ten; they are ordered so it is not negative, for example 57 − 27 = 30.
                int i1 = ((int) (Math.random() * 9) + 1) * 10;
                int i2 = ((int) (Math.random() * 8) + 1) * 10;

                int i3 = (int) (Math.random() * 9) + 1;
                i1 += i3;
                i2 += i3;
                i3 = i1 - i2;
                display = i1 + " - " + i2;
                if (i3 < 0 ) {
                    i3 = i2 - i1;
                    display = i2 + " - " + i1;
                }

                i2 = (int) (Math.random() * 9) + 1;
                i3+=i2;
                if (i3 > 50) {
                    i3 -= 2*i2;
                    display += " - " + i2 + " = ";
                }
                else display += " + " + i2 + " = ";
                xxx = i3;
                znak=0;
            }
        }
        else if (my_level==11) {
            // i1 is 10 or 20 and bounds the numbers picked below. Each of i2 and i3 may then be
            // written as a bracketed sum or difference, so the printed expression still equals i2
            // − i3 = xxx.
            int i = (int) (Math.random() * 2);
            i *= 10;
            int i1 = 10+i;

            // xxx - ответ, i2 - уменьшаемое, i3 - вычитаемое
            xxx = (int) (Math.random() * i1);
            int i2 = xxx + 1 + (int) (Math.random() * (i1-xxx));
            int i3 = i2 - xxx;
            int i4, i5;
            String s2, s3 = " + ";
            boolean skobki;
            // An i2 above 7 is written as (i4 + i5) with i4 from 1 to min(i + 7, i2 − 1), where i
            // is now 7 or 17. A smaller i2 is written as (i4 − i5) with i4 from i2 + 1 to 10.
            // skobki records which form was used.
            if (i2>7) {
                i += 7;
                i4 = (int) (Math.random() * Math.min(i, i2 - 1)) + 1;
                i5 = i2 - i4;
                s2 = " + ";
                skobki = true;
            }
            else {
                i4 = i2 + 1 + (int) (Math.random() * (10-i2));
                i5 = i4 - i2;
                s2 = " - ";
                skobki = false;
            }
            int i6 = i1/2;
            int i7, i8;
            // A subtrahend above half of i1 is written as (i7 + i8) with i7 from 1 to i6.
            // Otherwise it is written as (i7 − i8) with i7 from i3 + 1 to i1, and s3 switches to
            // minus.
            if (i3>i6) {
                i7 = (int) (Math.random() * i6) + 1;
                i8 = i3 - i7;
            }
            else {
                i7 = i3 + 1 + (int) (Math.random() * (i1-i3));
                i8 = i7 - i3;
                s3 = " - ";
            }
            // Three layouts at random: 0 brackets only the minuend unless it was written as a sum,
            // 1 brackets only the subtrahend, and 2 brackets both. For i1 10, xxx 3, i2 9 and i3
            // 6, i2 can be (4 + 5) and i3, being above 5, (2 + 4), giving "(4 + 5) - (2 + 4) = "
            // with answer 3.
            i = (int) (Math.random() * 3);
            if (i==0) {
                display = "("+i4+s2+i5+") - "+i3 + " = ";
                if (skobki)
                    display = "("+i4+s2+i5+") - ("+i7+s3+i8+") = ";
            }
            else if (i==1)
                display = i2 + " - ("+i7+s3+i8+") = ";
            else
                display = "("+i4+s2+i5+") - ("+i7+s3+i8+") = ";
        }
        else if (my_level==12) {
            // Level 12 cycles through seven kinds: round tens times a digit, tens divided exactly,
            // hundreds divided exactly, 101–110 times a digit, 201–250 times 2–4, fixed divisions
            // or halving, and 120–190 times 3–5.
            if (znak == 0) {
                int i1 = ((int) (Math.random() * 8) + 2) * 10;
                int i2 = (int) (Math.random() * 8) + 2;
                xxx = i1 * i2;
                display = i1 + " × " + i2 + " = ";
                znak++;
            }
            else if (znak == 1) {
                int i1 = ((int) (Math.random() * 8) + 2) * 10;
                int i2 = (int) (Math.random() * 8) + 2;
                int i3 = i1%i2;
                // Lowers the divisor until it divides i1 exactly; i1 is a multiple of 10, so the
                // loop stops by 2 at the latest. For 70 and 9 it goes 9, 8, 7, giving "70 ÷ 7 = "
                // with answer 10.
                while (i3> 0) {
                    i2--;
                    i3 = i1%i2;
                }
                xxx = i1 / i2;
                display = i1 + " ÷ " + i2 + " = ";
                znak++;
            }
            else if (znak == 2) {
                int i1 = ((int) (Math.random() * 90) + 10) * 10;
                int i2 = (int) (Math.random() * 8) + 2;
                int i3 = i1%i2;
                while (i3> 0) {
                    i2--;
                    i3 = i1%i2;
                }
                xxx = i1 / i2;
                display = i1 + " ÷ " + i2 + " = ";
                znak++;
            }
            else if (znak == 3) {
                int i1 = (int) (Math.random() * 10) + 101;
                int i2 = (int) (Math.random() * 8) + 2;
                xxx = i1 * i2;
                display = i1 + " × " + i2 + " = ";
                znak++;
            }
            else if (znak == 4) {
                int i1 = (int) (Math.random() * 4) + 2;
                int i2;
                // When i1 is 5, the number becomes 220–250 in steps of 10 and the factor is
                // redrawn from 2–4; otherwise the number is 201–210 and i1 is already 2–4.
                if (i1 == 5) {
                    i2 = 220+(int) (Math.random() * 4)*10;
                    i1 = (int) (Math.random() * 3) + 2;
                }
                else i2 = 201+(int) (Math.random() * 10);
                xxx = i1 * i2;
                display = i2 + " × " + i1 + " = ";
                znak++;
            }
            else if (znak == 5) {
                // Values 1–5 pick one of five fixed divisions; 6–10 halve an even number from 420
                // to 980, since i1 becomes 21–49 times 20.
                int i1 = (int) (Math.random() * 10) + 1;
                if (i1==1) {xxx=20; display = "600 ÷ 30 = ";}
                if (i1==2) {xxx=30; display = "900 ÷ 30 = ";}
                if (i1==3) {xxx=20; display = "800 ÷ 40 = ";}
                if (i1==4) {xxx=40; display = "800 ÷ 20 = ";}
                if (i1==5) {xxx=20; display = "400 ÷ 20 = ";}

                if (i1>5) {
                    i1 = ((int) (Math.random() * 29) + 21) * 20;
                    xxx = i1/2;
                    display = i1 + " ÷ 2 = ";
                }
                znak++;
            }
            else if (znak == 6) {
                int i1 = (int) (Math.random() * 8)*10 + 120;
                int i2 = (int) (Math.random() * 3) + 3;
                xxx = i1 * i2;
                display = i1 + " × " + i2 + " = ";
                znak=0;
            }
        }
        else if (my_level==13) {
            // Level 13 cycles through four kinds of two-operation chain with single-digit factors,
            // read left to right. Kind 0 builds a product and divides it back: i1 3, i2 4 and i3 5
            // give "12 ÷ 4 × 5 = " with answer 15.
            if (znak == 0) {
                int i1 = (int) (Math.random() * 8) + 2;
                int i2 = (int) (Math.random() * 8) + 2;
                int i3 = (int) (Math.random() * 8) + 2;
                int i4 = i1*i2;
                xxx = i1 * i3;
                display = i4 + " ÷ " + i2 + " × " + i3 + " = ";
                znak++;
            }
            else if (znak == 1) {
                int i1 = (int) (Math.random() * 8) + 2;
                int i2 = (int) (Math.random() * 8) + 2;
                int i3 = (int) (Math.random() * 8) + 2;
                int i4 = i1*i2;
                xxx = i4 * i3;
                if (xxx > 100) {
                    // i3 is lowered until the product is at most 100; i1 × i2 is at most 81, so i3
                    // never falls below 1.
                    while (xxx>100) {
                        i3--;
                        xxx = i4 * i3;
                    }
                }
                display = i1 + " × " + i2 + " × " + i3 + " = ";
                znak++;
            }
            else if (znak == 2) {
                int i1 = (int) (Math.random() * 7) + 2;
                int i2 = (int) (Math.random() * 7) + 2;
                int i3 = (int) (Math.random() * 8) + 2;
                int i4 = i1*i2;
                xxx = i4 * i3;
                if (xxx > 100) {
                    while (xxx>100) {
                        i3--;
                        xxx = i4 * i3;
                    }
                }
                // The dividend is the full product, so dividing by i1 and then by i2 leaves
                // exactly i3. Here i1 and i2 are at most 8, so the lowering loop above also stops
                // with i3 at least 1.
                display = xxx + " ÷ " + i1 + " ÷ " + i2 + " = ";
                xxx = i3;
                znak++;
            }
            else if (znak == 3) {
                // Ten fixed templates. i4 is 4 or 5, or 5 or 6 for template 4, so each division is
                // exact; i1 1 with i4 4 gives "50 × 2 ÷ 4 = " with answer 25.
                int i1 = (int) (Math.random() * 10) + 1;
                int i2 = (int) (Math.random() * 2);
                int i4 = i2+4;
                int i3 = (int) (Math.random() * 8) + 2;
                if (i1==1) {xxx=100/i4; display = "50 × 2 ÷ "+i4+ " = ";}
                if (i1==2) {xxx=80/i4; display = "40 × 2 ÷ "+i4+ " = ";}
                if (i1==3) {xxx=12; display = "30 × 2 ÷ 5 = ";}
                if (i1==4) {
                    i4 = i2+5;
                    xxx=90/i4; display = "30 × 3 ÷ "+i4+ " = ";
                }
                if (i1==5) {xxx=8; display = "20 × 2 ÷ 5 = ";}
                if (i1==6) {xxx=12; display = "20 × 3 ÷ 5 = ";}
                if (i1==7) {xxx=16; display = "20 × 4 ÷ 5 = ";}
                if (i1==8) {
                    xxx=100/i4; display = "20 × 5 ÷ "+i4+ " = ";
                }
                if (i1==9) {
                    xxx=i3*4; display = "100 ÷ 25 × "+i3+ " = ";
                }
                if (i1==10) {xxx=i3*3; display = "75 ÷ 25 × "+i3+ " = ";}
                znak=0;
            }
        }
        else if (my_level==14) {
            // Level 14 cycles through five kinds mixing × or ÷ with + or −: a product with a
            // number, a quotient with a number, two products, two quotients or a product with a
            // quotient, and round tens with a quotient and a subtraction.
            if (znak == 0) {
                int i1 = (int) (Math.random() * 3)+1;
                if (i1==1) {
                    int i2 = (int) (Math.random() * 8) + 2;
                    int i3 = (int) (Math.random() * 7) + 2;
                    int i4 = (int) (Math.random() * 24) + 5;
                    xxx = i2 * i3+i4;
                    display = i2 + " × " + i3 + " + " + i4+ " = ";
                }
                if (i1==2) {
                    // i2 and i3 of 4–9 keep the product at least 16, so i5, from 10 up to product
                    // − 1, leaves a positive answer.
                    int i2 = (int) (Math.random() * 6) + 4;
                    int i3 = (int) (Math.random() * 6) + 4;
                    int i4 = i2 * i3;
                    xxx = i4;
                    int i5 = 0;
                    i5 = (int) (Math.random() * (i4-10)) + 10;
                    xxx = i4-i5;
                    display = i2 + " × " + i3 + " - " + i5+ " = ";
                }
                if (i1==3) {
                    int i2 = (int) (Math.random() * 8) + 2;
                    int i3 = (int) (Math.random() * 8) + 2;
                    int i4 = i2 * i3;
                    xxx = i4;
                    int i5 = 0;
                    // The shown minuend is the product plus i5, with i5 from 1 to 81 − product, so
                    // the answer is i5; at product 81 the range is empty and i5 is 1.
                    int i6 = 81-i4;
                    i5 = (int) (Math.random() * i6) + 1;
                    xxx += i5;
                    display = xxx + " - " + i2 + " × " + i3+ " = ";
                    xxx=i5;
                }
                znak++;
            }
            else if (znak == 1) {
                int i2 = (int) (Math.random() * 8) + 2;
                int i3 = (int) (Math.random() * 8) + 2;
                int i4 = i2 * i3;
                // i4 ÷ i3 is exactly i2, and i5 keeps i4 + i5 within 100. When i6 is above 5 the
                // terms are added; otherwise the larger of i2 and i5 goes first, so the difference
                // is not negative. For example, 20 ÷ 4 with i5 8 gives "8 - 20 ÷ 4 = " with answer
                // 3.
                int i5 = (int) (Math.random() * (100-i4)) + 1;
                int i6 = (int) (Math.random() * 10) + 1;
                if (i6>5) {
                    xxx=i2+i5;
                    display = i4 + " ÷ " + i3 + " + " + i5+ " = ";
                }
                else {
                    if (i2>i5) {
                        xxx=i2-i5;
                        display = i4 + " ÷ " + i3 + " - " + i5+ " = ";
                    }
                    else {
                        xxx=i5-i2;
                        display = i5 + " - " + i4 + " ÷ " + i3 + " = ";
                    }
                }
                znak++;
            }
            else if (znak == 2) {
                int i2 = (int) (Math.random() * 8) + 2;
                int i3 = (int) (Math.random() * 8) + 2;
                int i4 = i2 * i3;
                int i5 = (int) (Math.random() * 8) + 2;
                int i6 = (int) (Math.random() * 8) + 2;
                int i7 = i5 * i6;
                // A sum of the two products is kept only when it is at most 100; above that, and
                // whenever i8 is 2, the larger product is written first and the smaller
                // subtracted.
                int i8 = (int) (Math.random() * 2) + 1;
                if (i8==1) {
                    xxx = i4+i7;
                    display = i2 + " × " + i3 + " + " + i5+" × "+i6+ " = ";
                    if (xxx > 100) {
                        if (i4>i7) {
                            xxx=i4-i7;
                            display = i2 + " × " + i3 + " - " + i5+" × "+i6+ " = ";
                        }
                        else {
                            xxx=i7-i4;
                            display = i5+" × "+i6+ " - " + i2 + " × " + i3 + " = ";
                        }
                    }
                }
                if (i8==2) {
                    if (i4>i7) {
                        xxx=i4-i7;
                        display = i2 + " × " + i3 + " - " + i5+" × "+i6+ " = ";
                    }
                    else {
                        xxx=i7-i4;
                        display = i5+" × "+i6+ " - " + i2 + " × " + i3 + " = ";
                    }
                }
                znak++;
            }
            else if (znak == 3) {
                int i2 = (int) (Math.random() * 8) + 2;
                int i3 = (int) (Math.random() * 8) + 2;
                int i4 = i2 * i3;
                int i5 = (int) (Math.random() * 8) + 2;
                int i6 = (int) (Math.random() * 8) + 2;
                int i7 = i5 * i6;
                // i8 1 adds the quotients i3 and i6, i8 2 subtracts the smaller from the larger,
                // and 3 or 4 adds a product to a quotient, switching to minus when the sum passes
                // 50.
                int i8 = (int) (Math.random() * 4) + 1;
                if (i8==1) {
                    xxx = i3+i6;
                    display = i4 + " ÷ " + i2 + " + " + i7+" ÷ "+i5+ " = ";
                }
                if (i8==2) {
                    if (i3>i6) {
                        xxx=i3-i6;
                        display = i4 + " ÷ " + i2 + " - " + i7+" ÷ "+i5+ " = ";
                    }
                    else {
                        xxx=i6-i3;
                        display = i7+" ÷ "+i5+ " - " + i4 + " ÷ " + i2 + " = ";
                    }
                }
                if (i8>2) {
                    xxx=i4+i6;
                    display = i2 + " × " + i3 + " + " + i7+" ÷ "+i5+ " = ";
                    if (xxx > 50) {
                        xxx=i4-i6;
                        display = i2 + " × " + i3 + " - " + i7+" ÷ "+i5+ " = ";
                    }
                }
                znak++;
            }
            else if (znak == 4) {
                int i2 = (int) (Math.random() * 8) + 2;
                int i3 = (int) (Math.random() * 8) + 2;
                int i4 = i2 * i3;
                int i5 = ((int) (Math.random() * 8) + 2)*10;
                // i6 runs from 1 to i5 − 10 and i2 is at most 9, so i5 − i2 − i6 stays at least 1.
                // For example, 40 − 18 ÷ 3 − 12 gives 40 − 6 − 12 = 22.
                int i6 = (int) (Math.random() * (i5-10))+1;
                int i7 = (int) (Math.random() * 10)+1;
                if (i7>5) {
                    xxx=i5-i2-i6;
                    display = i5 + " - " + i4 + " ÷ " + i3 + " - " + i6+ " = ";
                }
                else {
                    xxx=i2+i5-i6;
                    display = i5 + " + " + i4 + " ÷ " + i3 + " - " + i6+ " = ";
                }
                znak=0;
            }
        }
        else if (my_level==15) {
            // Level 15 cycles through five kinds with brackets. Each bracket is built backwards
            // from its value: the value is split into a random first term and a signed remainder,
            // and a remainder that is not positive is shown as minus its magnitude.
            if (znak == 0) {
                int i6=0;
                int i5 = (int) (Math.random() * 9) + 2;
                int i3 = (int) (Math.random() * 8) + 2;
                int i4 = i5-i3;
                // For i5 6 and i3 8, i4 is −2, so the bracket reads "(8 - 2)"; the second bracket
                // is built the same way from i6, and the answer is i5 × i6.
                if (i4>0) display = "(" + i3 + " + " +i4+") × (";
                else display = "(" + i3 + " - " +-i4+") × (";
                i6 = (int) (Math.random() * 10) + 1;
                int i2 = (int) (Math.random() * 8) + 2;
                int i7 = i6 - i2;
                if (i7>0) display += i2 + " + " +i7+ ") = ";
                else display += i2 + " - " + -i7 + ") = ";

                xxx=i5*i6;
                znak++;
            }
            else if (znak == 1) {
                // Example: i6 40 and i7 12 give i4 28; 28 is above 25, so i2 is 3 and the product
                // is 84. Since 84 < 90 a prefix i5, say 5, is added, giving "5 + 3 × (40 - 12) = "
                // with answer 89.
                int i6 = (int) (Math.random() * 50) + 11;
                int i7 = (int) (Math.random() * 41) + 1;
                int i4;
                if (i6>i7) {
                    i4 = i6-i7;
                    display = " × (" + i6 + " - " +i7+")";
                }
                else {
                    i4 = i7-i6;
                    display = " × (" + i7 + " - " +i6+")";
                }
                int i2=0;
                // The multiplier shrinks as the bracket grows: above 33 it is 2, 26–33 gives 3,
                // 21–25 gives 4, 16–20 gives 5, 11–15 gives 2–4, and up to 10 gives 4–10.
                if (i4>33) i2 = 2;
                else if (i4>25) i2=3;
                else if (i4>20) i2=4;
                else if (i4>15) i2=5;
                else if (i4>10) i2 = (int) (Math.random() * 3) + 2;
                else i2 = (int) (Math.random() * 7) + 4;
                xxx=i4*i2;
                display = i2 + display;
                int i5 = (int) (Math.random() * 10) + 1;
                if (xxx<90) {
                    xxx+=i5;
                    display = i5 + " + " + display;
                }
                display+=" = ";

                znak++;
            }
            else if (znak == 2) {
                int i6 = (int) (Math.random() * 41) + 10;
                int i7 = (int) (Math.random() * 8) + 2;
                int i4 = i6-i7;
                int i2=0;
                if (i4>33) i2 = 2;
                else if (i4>25) i2=3;
                else if (i4>20) i2=4;
                else if (i4>15) i2=5;
                else if (i4>10) i2 = (int) (Math.random() * 3) + 2;
                else i2 = 4+(int) (Math.random() * 7);
                xxx=i4*i2;
                // Products above 50 have i5 subtracted and others have it added. For example, i6
                // 30 and i7 5 give 25, so i2 is 4 and the product 100; with i5 3 this gives "(30 -
                // 5) × 4 - 3 = " with answer 97.
                display = "(" + i6 + " - " +i7+") × "+i2;
                int i5 = (int) (Math.random() * 7) + 1;
                if (xxx>50) {
                    xxx-=i5;
                    display += " - "+i5+" = ";
                }
                else {
                    xxx+=i5;
                    display += " + "+i5+" = ";
                }

                znak++;
            }
            else if (znak == 3) {
                int i6 = (int) (Math.random() * 9) + 2;
                int i7 = (int) (Math.random() * 9) + 2;
                int i5 = 0;
                i5 = (int) (Math.random() * 98)+3;
                // i2 is chosen so the bracket equals i6 × i7, making the division exact with
                // quotient i7. For i6 4, i7 6 and i5 30, i2 is −6, giving "(30 - 6) ÷ 4"; since 6
                // > 4, a "- 3" follows and the answer is 3.
                int i2 = i6*i7-i5;
                if (i2<0) display = "(" + i5 + " - " +-i2+") ÷ "+i6;
                else display = "(" + i5 + " + " +i2+") ÷ "+i6;
                i2 = (int) (Math.random() * 4) + 2;
                if (i7 > 4) {
                    xxx = i7-i2;
                    display += " - "+i2+" = ";
                }
                else {
                    xxx = i7+i2;
                    display += " + "+i2+" = ";
                }

                znak++;
            }
            else if (znak == 4) {
                int i6 = (int) (Math.random() * 9) + 2;
                int i7 = (int) (Math.random() * 10) + 1;
                int i5 = i6*i7;
                // The answer i7 is stored before i7 is reused. The dividend i5 = i6 × i7 is
                // written as a sum when above 50, otherwise as (i5 + a) − a, and the divisor i6 is
                // split as in kind 0. For i6 3 and i7 5, 15 with a = 4 gives "(19 - 4) ÷ (", then
                // "2 + 1) = ", and the answer is 5.
                xxx=i7;
                if (i5>50) {
                    i7 = (int) (Math.random() * i5)+1;
                    display = "(" + i7 + " + " +(i5-i7)+") ÷ (";
                }
                else {
                    i7 = (int) (Math.random() * i5)+1;
                    display = "(" + (i5+i7) + " - " +i7+") ÷ (";
                }
                i7 = (int) (Math.random() * 8) + 2;
                int i2 = i6-i7;
                if (i2>0) display += i7 + " + " +i2+") = ";
                else display += i7 + " - " + -i2 + ") = ";

                znak=0;
            }
        }
    }
}
