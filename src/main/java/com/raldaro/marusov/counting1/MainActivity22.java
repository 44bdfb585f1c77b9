/*
 * Runs a timed quiz in which each item sets a fraction beside a decimal written with a comma, and
 * the player taps one of three buttons to say whether the fraction is smaller, equal or larger.
 * onCreate reads the item count, level, check mode and sound flag from the intent, starts the
 * chronometer, picks a random starting form and calls newPrimer. Each answer goes through
 * onClickEqual, which scores it against rezult and then calls newPrimer, directly or after a
 * wrong-answer dialog closes. Once chPrimerov reaches allPrimerov, AfterParty shows the score and
 * time and prepends a line to the "stat" preferences history.
 */
package com.raldaro.marusov.counting1;

import android.app.Dialog;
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

public class MainActivity22 extends AppCompatActivity {
    /**
     * Receives the fraction text through setFraction; dr1 shows the decimal string beside it.
     */
    private FractionView fr1;
    private TextView dr1;
    /**
     * Fraction text: whole part, "|", numerator, "/", denominator, e.g. "3|4/10" for three and
     * four tenths.
     */
    private String textfr1;
    private String xxxs = "";
    /**
     * Correct answer code: 1 when the fraction is smaller than the decimal, 2 when equal, 3 when
     * larger, matching the button codes in onClickEqual.
     */
    private int rezult = 0;
    private Chronometer mChronometer;
    /**
     * Picks which of the twelve problem forms generaitPrimer builds; it advances after each item
     * and wraps from 13 back to 1.
     */
    private int znak = 1;
    /**
     * Items shown so far, compared against allPrimerov by newPrimer; chPrimerovVern counts correct
     * answers.
     */
    private int chPrimerov = 0;
    private int chPrimerovVern = 0;
    private int allPrimerov = 20;
    private int my_level = 0;
    /**
     * When 1, a wrong answer opens a dialog with the chosen and correct signs before the next
     * item.
     */
    private int checkMy = 0;

    /**
     * When false the SoundPool is never created, so every play call is guarded by this flag.
     */
    private boolean myZvuk = true;
    private SoundPool msoundPool;
    private int sound1, sound2, sound0;

    private TextView _screenS;

    /**
     * Plays the button-click sound, loaded at priority 2 in downloadZvuki.
     */
    void zvukClick(){
        if (myZvuk) msoundPool.play(sound0, 1.0f, 1.0f, 1, 0, 1);
    }

    /**
     * Builds one item for the current znak, sets textfr1, xxxs and rezult, writes the two strings
     * to the views and advances znak. Each form fixes the relation by how the decimal digits are
     * placed, so rezult is set by construction rather than computed.
     */
    public void generaitPrimer(){
        if (znak==13) znak=1;
        // Forms over tenths: 1 is a proper fraction, 5 adds a whole part, 9 uses a two-digit
        // numerator.
        if (znak==1||znak==5||znak==9) {
            //генерация x/10
            int zn1 = 0;
            int zn2=0;
            int v=0;
            if (znak==5) {
                zn1 = (int) (Math.random() * 9) + 1; //цел часть
                zn2 = zn1;
            }

            textfr1 = zn1 + "|";
            v = (int) (Math.random() * 9) + 1; //дробь
            int sum = 0;

            if (znak==9) {
                sum = (int) (Math.random() * 9) + 1; //2-я часть дроби
                textfr1 = textfr1 + sum;
            }

            textfr1 = textfr1 + v + "/" + 10;

            //дробь-->десятичная
            xxxs=(zn2+sum)+","+v;
            // This default survives only for form 1, where "0|v/10" and "0,v" are equal; forms 5
            // and 9 always overwrite it below.
            rezult=2;
            if (znak==5||znak==9){
                // Example, form 5 with zn1=3 and v=4: "3|4/10" against "34" is smaller (1), or
                // against "3,04" is larger (3).
                if ((int) (Math.random() * 2)==0) {
                    xxxs = ""+(zn2+sum) + v;
                    rezult = 1;
                } else {
                    xxxs = zn2+ "," + sum + v;
                    rezult = 3;
                }
            }
        } else if (znak==2||znak==6||znak==11){
            textfr1 = "0|";
            int zn1 = 0; //2-я часть дроби
            int zn2=0;
            int v = (int) (Math.random() * 9) + 1; //последняя дроби !
            if (znak==6) {
                zn1 = (int) (Math.random() * 9) + 1; //2-я часть дроби
                textfr1 = textfr1 + zn1;
            }
            if (znak==11) {
                zn2 = (int) (Math.random() * 4) + 1; //2-я часть дроби
                textfr1 = textfr1 +zn2+"0";
            }
            textfr1=textfr1+ v + "/" + 100;

            // Form 2: v/100 is below "0,v" (1) and equal to "0,0v" (2), since zn1 stays 0.
            if (znak==2){
                if ((int) (Math.random() * 2)==0) {
                    xxxs = "0," + v;
                    rezult = 1;
                } else {
                    xxxs = "0," + zn1+v;
                    rezult = 2;
                }
            } else if (znak==6){
                // Form 6, e.g. 37/100: "3,7" is larger (1), "0,037" is smaller (3).
                if ((int) (Math.random() * 2)==0) {
                    xxxs = zn1 + "," + v;
                    rezult = 1;
                } else {
                    xxxs = "0,0"+zn1+v;
                    rezult = 3;
                }
            } else if (znak==11){
                if ((int) (Math.random() * 2)==0) {
                    xxxs = "0,"+zn2 + zn1 + v;
                    rezult = 3;
                } else {
                    xxxs = zn2+","+ zn1 + v;
                    rezult = 2;
                }
            }

        } else if (znak==4||znak==7||znak==12){
            int zn0 = 0; //цел часть
            if (znak==7) {
                zn0 = (int) (Math.random() * 7) + 1; //цел часть
            }
            textfr1 = zn0 + "|";

            int zn1 = 0; //3-я часть дроби
            int zn2 = 0; //2-я часть дроби
            int zn3 = 0; //1-я часть дроби
            int v = (int) (Math.random() * 9) + 1; //последняя дроби !

            if (znak==12) {
                zn3 = (int) (Math.random() * 9) + 1; //2-я часть дроби
                textfr1 = textfr1 +zn3;
            } else if (znak==4) {
                zn1 = 1;
                // For form 4 exactly one of zn2 and zn3 is nonzero, so the numerator is 10z v or
                // 1z0v; e.g. zn3=3, v=5 gives 1035/1000.
                int vv = (int) (Math.random() * 2);
                if (vv==0) {
                    zn3 = (int) (Math.random() * 7) + 1;
                    textfr1 = textfr1 + "10" + zn3;
                } else {
                    zn2 = (int) (Math.random() * 7) + 1; //2-я часть дроби
                    textfr1 = textfr1 + "1"+ zn2+ "0" ;
                }
            }
            textfr1=textfr1+ v + "/" + 1000;

            //дробь-->десятичная
            int vv=(int) (Math.random() * 2);
            if (znak==4){
                if (vv==0) {
                    // With 1035/1000 this gives "0,1035", a tenth of the fraction, so it is larger
                    // (3); the other branch gives "1,035", equal (2).
                    xxxs="0,"+zn1+zn2+zn3+v;
                    rezult = 3;
                } else {
                    xxxs = zn1+ ","+zn2+zn3+v;
                    rezult = 2;
                }

            } else if (znak==7){
                // Form 7, e.g. 3|5/1000 = 3,005: "3,05" is larger (1), "3,0005" smaller (3).
                if (vv==0) {
                    xxxs = zn0 + ",0" + v;
                    rezult = 1;
                } else {
                    xxxs = zn0 + ",000" + v;
                    rezult = 3;
                }

            } else if (znak==12){
                if (vv==0) {
                    xxxs = "0,"+zn3+v;
                    rezult = 1;
                } else {
                    xxxs = "0,0"+zn3+v;
                    rezult = 2;
                }
            }

        } else if (znak==8){
            // x/2 x/4 x/5
            int zs = (int) (Math.random() * 3);
            if (zs==0){
                int v= (int) (Math.random() * 5); //0 1 2 3 4
                int vv=v*2+1; //1 3 5 7 9
                textfr1 = "0|"+(vv)+"/2";
                // 5/2 = 2,5 equal; 7/2 = 3,5 above 2,7; 3/2 and 9/2 below "3,2" and "9,2"; 1/2
                // above 0,1.
                if (v==2) {
                    xxxs = "2,5";
                    rezult = 2;
                }else if (v==3) {
                    xxxs = "2,7";
                    rezult = 3;
                }else if (v==1|v==4){
                    xxxs = vv + ",2";
                    rezult = 1;
                }else if (v==0) {
                    xxxs = "0,1";
                    rezult = 3;
                }
            } else if (zs==1){
                int v=(int) (Math.random() * 3)*2+1; //1 3 5
                textfr1="0|"+v+"/4";
                // Quarters: 3/4 = 0,75 equal; 1/4 = 0,25 below 0,4; 5/4 = 1,25 below 1,5.
                if (v==3) {
                    xxxs = "0,75";
                    rezult = 2;
                }else if (v==1){
                    xxxs = "0,4";
                    rezult = 1;
                }else if (v==5){
                    xxxs = "1,5";
                    rezult = 1;
                }
            } else if (zs==2){
                int v= (int) (Math.random() * 2);
                int vv= (int) (Math.random() * 4)+1;
                // (5v+vv)/5 = v + 0.2·vv, always above "v,vv" = v + 0.1·vv, so the answer is
                // always 3.
                textfr1 = "0|"+(v*5+vv)+"/5";
                xxxs = v + "," + vv;
                rezult = 3;
            }
        } else if (znak==3){
            // 1/25 0,08 0,8  1/20  2/50
            int zs = (int) (Math.random() * 3);
            // vv/25 = 0.04·vv, below "0,vv" = 0.1·vv (1) and above "0,0vv" (3); vv skips 5.
            if (zs==0){ //1/25
                int v1= (int) (Math.random() * 2); //0 1
                int vv= v1*5+(int) (Math.random() * 4)+1; //1-4 или 6-9
                textfr1 = "0|"+(vv)+"/25";
                v1=(int) (Math.random() * 2);
                if (v1==0) {
                    xxxs = "0," + vv;
                    rezult = 1;
                } else {
                    xxxs = "0,0" + vv;
                    rezult = 3;
                }
            } else if (zs==1){//1/20
                int v=(int) (Math.random() * 8)*2+1; //1 3 5 ... 15
                textfr1="0|"+v+"/20";
                // v/20 = 0.05·v, so "0,(5v)" is always equal; e.g. v=15 gives 15/20 = "0,75", and
                // v=1 needs the leading zero.
                if (v==1) {
                    xxxs = "0,05";
                } else {
                    xxxs = "0," + (5*v);
                }
                rezult = 2;
            } else if (zs==2){ //2/50
                int v= (int) (Math.random() * 2);
                int v1= (int) (Math.random() * 3); //0 1 2
                int vv= v1*5+(int) (Math.random() * 4)+1; //последняя дроби
                textfr1 = "0|"+(vv+v*50)+"/50";
                // (vv+50v)/50 = v + 0.02·vv; a two-digit vv like 12 gives v,12 below v,24 (3), a
                // single digit like 3 gives v,3 above v,06 (1).
                if (vv>9) {
                    xxxs = v + "," + vv;
                    rezult = 3;
                } else {
                    xxxs = v + "," + vv;
                    rezult = 1;
                }
            }
        } else if (znak==10){
            // 3/250 5/200 2/500
            int zs = (int) (Math.random() * 3);
            // vv/250 = 0.004·vv; for 1 to 4 the decimal is ten times the fraction (1), for 6 to 9
            // "0,0" + 4·vv is equal, e.g. 6/250 = 0,024 (2).
            if (zs==0){ //3/250
                int v1= (int) (Math.random() * 2); //0 1
                int vv= v1*5+(int) (Math.random() * 4)+1; //1-4 или 6-9
                textfr1 = "0|"+(vv)+"/250";
                if ((vv==1)||(vv==2)){
                    xxxs = "0,0" + 4*(vv);
                    rezult = 1;
                } else if ((vv==3)||(vv==4)){
                    xxxs = "0," + 4*(vv);
                    rezult = 1;
                } else {
                    xxxs = "0,0" + 4*(vv);
                    rezult = 2;
                }

            } else if (zs==1){//5/200
                int v=(int) (Math.random() * 8)*2+1; //1 3 5 ... 15
                textfr1="0|"+v+"/200";
                // v/200 = 0.005·v, while the decimal is 0.05·v, ten times larger, so the answer is
                // always 1.
                if (v==1) xxxs = "0,05";
                else xxxs = "0," + 5*(v);
                rezult = 1;
            } else if (zs==2){
                int v=(int) (Math.random() * 2);
                int v1= (int) (Math.random() * 3);
                int vv= v1*5+(int) (Math.random() * 4)+1; //последняя цифра дроби
                textfr1 = "0|"+(vv+v*500)+"/500";
                // (vv+500v)/500 = v + 0.002·vv; the decimal pads vv to two digits after "v,0",
                // giving v + 0.001·vv, half the fraction, so the answer is 3.
                if (v==0) xxxs = "0,0"; else xxxs = "1,0";
                if (vv>9) xxxs=xxxs+vv; else xxxs=xxxs+"0"+vv;
                rezult = 3;
            }

        }
        fr1.setFraction(textfr1);
        dr1.setText(xxxs);
        znak++;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the screen and starts the first item; the layout views must be found before
        // newPrimer writes to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main22);
        hideNavigationBar();
        fr1 = findViewById(R.id.fr1);
        dr1 = findViewById(R.id.dr1);

        // Missing extras fall back to 20 items, level 1, no check dialog and sound on.
        allPrimerov = getIntent().getIntExtra("kolPrimerov",20);
        my_level = getIntent().getIntExtra("my_level",1);
        checkMy= getIntent().getIntExtra("checkMy",0);
        myZvuk = getIntent().getBooleanExtra("myZvuk",true);

        _screenS = findViewById(R.id._screenS);

        TextView txtLevel = findViewById(R.id.nomLevel);
        txtLevel.setText(getString(R.string.TextLevel)+ my_level);
        TextView bt1 = findViewById(R.id.bt1);
        bt1.setText("<");

        mChronometer = findViewById(R.id.chronometer);
        // The base marks the start time that AfterParty subtracts from.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
        // Random starting form from 1 to 12, after which generaitPrimer cycles through the rest.
        znak=(int) (Math.random() * 12)+1;
        downloadZvuki();
        newPrimer();
    }

    /**
     * Maps the tapped button to code 1, 2 or 3 and compares it with rezult.
     */
    public void onClickEqual(View v) {
        int otv = 0;
        if (v.getId() == R.id.bt1) {
            otv = 1;
        } else if (v.getId() == R.id.bt2) {
            otv = 2;
        } else if (v.getId() == R.id.bt3) {
            otv = 3;
        }
        if (otv==rezult) chPrimerovVern++;  //если верно..
        // The else binds to the inner if, so neither sound plays when myZvuk is false.
        if (myZvuk) if (otv==rezult) msoundPool.play(sound1, 1.0f, 1.0f, 1, 0, 1);
            else msoundPool.play(sound2, 1.0f, 1.0f, 1, 0, 1);
        if (checkMy==1) {
            if (otv!=rezult) {
                String sotv0="";
                String sotv1="";
                // Codes 1, 2 and 3 stand for "<", "=" and ">" for both the chosen and the correct
                // answer.
                if (otv==1) sotv0="<";
                else if (otv==2) sotv0="=";
                else if (otv==3) sotv0=">";

                if (rezult==1) sotv1="<";
                else if (rezult==2) sotv1="=";
                else if (rezult==3) sotv1=">";

                final Dialog dialog = new Dialog(MainActivity22.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                // Not cancelable, so the dialog closes only through its OK view, which is what
                // starts the next item.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.message1kn);
                InsetDrawable id = (InsetDrawable) dialog.getWindow().getDecorView().getBackground();
                id.setAlpha(0);

                TextView tvm1 = dialog.findViewById(R.id.tvMessage1);
                tvm1.setText(sotv0);
                TextView tvm3 = dialog.findViewById(R.id.tvMessage3);
                tvm3.setText(sotv1);

                TextView ok = dialog.findViewById(R.id.tv1);
                ok.setOnClickListener(v1 -> {
                    zvukClick();
                    dialog.dismiss();
                    // newPrimer is deferred until the dialog is dismissed, so the next item
                    // appears only after the player acknowledges the mistake.
                    newPrimer();
                });
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(lp);
                dialog.show();
            }else newPrimer();
        } else newPrimer();
    }

    /**
     * Either generates the next item or, when the count is reached, stops the clock and shows the
     * results. With allPrimerov 20, items 1 to 20 are generated and the twenty-first call ends the
     * session.
     */
    public void newPrimer(){
        if (chPrimerov==allPrimerov) {
            mChronometer.stop();
            AfterParty();
        }else {
            chPrimerov++;
            generaitPrimer();
        }
        // Runs in both branches, so the counter also shows the final total.
        updateScreen();
    }

    /**
     * Formats the elapsed time, shows the result dialog and records a history line.
     */
    private void AfterParty(){
        long elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();
        elapsedMillis = (elapsedMillis/1000);
        final String sM = elapsedMillis/60 +":";
        String tx;
        // Seconds are shown as m:ss; e.g. 125 seconds gives "2:" plus a zero-padded "05".
        if ((elapsedMillis%60)<10) tx = sM+0+""+(elapsedMillis%60);
        else  tx = sM+""+(elapsedMillis%60);


        final Dialog dialog = new Dialog(MainActivity22.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.message_result);
        InsetDrawable id = (InsetDrawable) dialog.getWindow().getDecorView().getBackground();
        id.setAlpha(0);

        String nn = getString(R.string.TextVernOtv)+" "+chPrimerovVern+"/" + chPrimerov;
        TextView tvm1 = dialog.findViewById(R.id.tvMessage1);
        tvm1.setText(nn);

        String sres = getString(R.string.TextZatrVr)+" "+tx;
        TextView tvm2 = dialog.findViewById(R.id.tvMessage2);
        tvm2.setText(sres);

        TextView ok = dialog.findViewById(R.id.tv1);
        ok.setOnClickListener(v -> {
            zvukClick();
            dialog.dismiss();
            // Calling the superclass finish from the lambda closes the activity once the results
            // are acknowledged.
            MainActivity22.super.finish();
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        /////////stat////////////////////////////////////////

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy HH:mm");
        Date now = new Date();
        nn = "   ";
        // Levels 9 and above get one space instead of three between the level and the score.
        if (my_level>=9) {
            nn = " ";
        }
        String statLine = sdf.format(now)+"  "+ getString(R.string.TextL)+ my_level +nn+
                getString(R.string.TextVernOtvS)+" "+chPrimerovVern+"/"+chPrimerov +" "+
                getString(R.string.TextZatrVrS)+" "+tx;

        // The new line goes in front, so the history reads newest first and grows with every
        // session.
        SharedPreferences settings = getSharedPreferences("stat" , MODE_PRIVATE);
        boolean hasStat = settings.contains("stat");
        statLine = statLine+ "\n";
        // The stored history is appended after the new line, with any "null " text removed.
        if (hasStat) {statLine = statLine+ settings.getString("stat", "").replace("null ","");
        }
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.putString("stat", statLine);
        // apply saves in the background without blocking the dialog.
        prefEditor.apply();
    }

    /**
     * Creates the pool and loads the three sounds only when sound is on; play calls made before
     * loading finishes may produce nothing.
     */
    public void downloadZvuki(){
        if (myZvuk) {
            // Before Lollipop the deprecated constructor is used; later versions use the builder
            // with game and sonification attributes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                msoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            }else {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                msoundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
            }
            sound1 = msoundPool.load(this,R.raw.yes,1);
            sound2 = msoundPool.load(this,R.raw.no,1);
            sound0 = msoundPool.load(this,R.raw.sound0,2);
        }
    }

    /**
     * Shows progress as shown-so-far over total, e.g. "7/20".
     */
    protected void updateScreen(){
        _screenS.setText(chPrimerov+"/"+allPrimerov);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Releases the pool only when sound was on and it exists; nulling it stops later use, and
        // any exception is swallowed.
        if (myZvuk) if (msoundPool!=null) {
            try {
                msoundPool.release(); msoundPool = null;
            }catch (Exception e){e.getLocalizedMessage();}
        }
    }

    @Override
    public void onBackPressed() {
        // The click sound plays after the default back handling has already begun closing the
        // activity.
        super.onBackPressed();
        zvukClick();
    }

    // This snippet hides the system bars.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus change because returning focus can bring the bars back.
        hideNavigationBar();
    }
    // This snippet hides the system bars.
    private void hideNavigationBar() {
        // Fullscreen plus hidden navigation with sticky immersive mode, so swiped-in bars hide
        // themselves again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);


    }
}
