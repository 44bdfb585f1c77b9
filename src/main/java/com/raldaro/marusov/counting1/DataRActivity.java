/*
 * Lets the user pick and keep a birth date on a full-screen page. onCreate applies the saved theme
 * colours, loads any stored date into dateAndTime and shows it, then prepares a click sound.
 * setDate opens a DatePickerDialog seeded from dateAndTime. dateSetListener checks the pick,
 * updates the fields and the calendar, redraws the text and saves year, month and day, each in its
 * own SharedPreferences file.
 */
package com.raldaro.marusov.counting1;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class DataRActivity extends AppCompatActivity {

    private TextView textViewDate;
    private LinearLayout main_layout;
    private Button b1, b2;
    private SharedPreferences sPref;
    /**
     * True once a date exists, either from storage or from an accepted pick; it lifts the year
     * check in dateSetListener and lets setInitialDateTime show the text.
     */
    private boolean loadDR = false;
    /**
     * myYearToday is filled only when no year is stored; otherwise it stays 0 and is never read,
     * because loadDR is then true and short-circuits the check.
     */
    private int myYear, myMonth, myDay, myYearToday;
    private int color1 = 0, color2 = 0;
    /**
     * Starts at the current date and time; loadData overwrites its date part with the stored birth
     * date when one exists.
     */
    Calendar dateAndTime = Calendar.getInstance();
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
        setContentView(R.layout.activity_data_r);
        // Colors
        main_layout = findViewById(R.id.main_layout);
        b2 = findViewById(R.id.b2);
        b1 = findViewById(R.id.b1);
        loadColor();
        // Colours are applied only when a non-zero color1 was stored; otherwise the layout's own
        // backgrounds stay.
        if (color1 != 0) updateColor();
        // Data rojdenia
        textViewDate = findViewById(R.id.textViewDate);
        // loadData must run before setInitialDateTime, since the date is drawn only when loadData
        // has set loadDR.
        loadData();
        setInitialDateTime();
        // Zvuk on/off
        myZvuk = getPreferences(MODE_PRIVATE).getBoolean("myZvuk", true);
        // Older platforms use the stream-type constructor with up to 3 streams; newer ones build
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
        // The returned id is what zvukClick plays.
        sound0 = msoundPool.load(this, R.raw.sound0, 1);
    }
    // Zvuk
    void zvukClick() {
        // Full volume on both channels, priority 1, no loop, normal rate.
        if (myZvuk)  msoundPool.play(sound0, 1, 1, 1, 0, 1);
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
     * Each background is cast to GradientDrawable, so the root layout and both buttons must use
     * shape drawables; the fill gets color2 and a 2-pixel border gets color1.
     */
    void updateColor() {
        GradientDrawable shape = (GradientDrawable) main_layout.getBackground();
        shape.setColor(color2);
        shape.setStroke(2, color1);
        // b2
        shape = (GradientDrawable) b2.getBackground();
        shape.setColor(color2);
        shape.setStroke(2, color1);
        // b1
        shape = (GradientDrawable) b1.getBackground();
        shape.setColor(color2);
        shape.setStroke(2, color1);
    }
    // Установка даты
    public void setDate(View v) {
        zvukClick();
        // Opens on the stored birth date, or on today when none is stored.
        new DatePickerDialog(DataRActivity.this, dateSetListener,
                dateAndTime.get(Calendar.YEAR),
                dateAndTime.get(Calendar.MONTH),
                dateAndTime.get(Calendar.DAY_OF_MONTH))
                .show();
    }
    // установка обработчика выбора даты
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // With no stored date, only years at least two below the current one pass. In 2024
            // myYearToday-1 is 2023, so 2023 is refused with the DR2 toast and 2022 is accepted.
            // After the first accepted pick, loadDR is true and any date passes.
            if (loadDR || myYearToday-1 > year) {
                myYear = year;
                myMonth = monthOfYear;
                myDay = dayOfMonth;
                dateAndTime.set(Calendar.YEAR, year);
                dateAndTime.set(Calendar.MONTH, monthOfYear);
                dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // loadDR must be set before setInitialDateTime, or the new date would not be
                // shown.
                loadDR = true;
                setInitialDateTime();
                saveData();
            }
            else {
                Toast.makeText(DataRActivity.this, getString(R.string.DR2), Toast.LENGTH_LONG).show();
            }

        }
    };
    // отображаем введеную дату
    private void setInitialDateTime() {
        // Formats the date with its year in the device locale; while loadDR is false the text view
        // keeps its layout text.
        if (loadDR) textViewDate.setText(DateUtils.formatDateTime(this,
                dateAndTime.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
    }
    // Сохранение даты
    void saveData() {
        // Each field goes to a separate preferences file named after its key; loadData reads them
        // back the same way.
        sPref = getSharedPreferences("myYear", MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt("myYear", myYear);
        ed.apply();
        sPref = getSharedPreferences("myMonth", MODE_PRIVATE);
        ed = sPref.edit();
        ed.putInt("myMonth", myMonth);
        ed.apply();
        sPref = getSharedPreferences("myDay", MODE_PRIVATE);
        ed = sPref.edit();
        ed.putInt("myDay", myDay);
        ed.apply();
    }
    // Загрузка данных
    void loadData() {
        sPref = getSharedPreferences("myYear", MODE_PRIVATE);
        // Only the presence of myYear decides whether a date exists; the month and day fields stay
        // 0 when their keys are absent.
        if (sPref.contains("myYear")) {
            myYear = sPref.getInt("myYear", 2019);
            loadDR = true;
        }
        else myYearToday = dateAndTime.get(Calendar.YEAR);

        sPref = getSharedPreferences("myMonth", MODE_PRIVATE);
        if (sPref.contains("myMonth")) myMonth = sPref.getInt("myMonth", 0);

        sPref = getSharedPreferences("myDay", MODE_PRIVATE);
        if (sPref.contains("myDay")) myDay = sPref.getInt("myDay", 1);
        // Only a stored year moves the calendar; otherwise it keeps today's date.
        if (loadDR) {
            dateAndTime.set(Calendar.YEAR, myYear);
            dateAndTime.set(Calendar.MONTH, myMonth);
            dateAndTime.set(Calendar.DAY_OF_MONTH, myDay);
        }
    }
    // Обработка нажатия на кнопки
    public void onClickButton(View v) {
        zvukClick();
        // Closes without touching storage, because the date is already saved when it is picked.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sound pool when the page is destroyed.
        msoundPool.release();
    }
}
