/*
 * Shows a session's two report strings and adds a timestamped summary of the session to the saved
 * statistics history, newest first. onCreate builds that line from the intent extras, strips two
 * label strings from it, puts it in front of the stored stat text and writes the result back, then
 * applies the saved colours. When the page is destroyed with needRate at 3, it asks for a review:
 * older platforms open RateActivity, while newer ones start the Play in-app review flow and bump
 * the showRate counter.
 */
package com.raldaro.marusov.counting1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ResultActivity extends AppCompatActivity {

    private SharedPreferences sPref;
    private String StrStat, StrStatAll, StrStatAll2;
    private LinearLayout activity_result;
    private Button b2;
    private int color1 = 0, color2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_result);

        TextView result1 = findViewById(R.id.textView);
        result1.setText(getIntent().getStringExtra("Otchet"));

        TextView result2 = findViewById(R.id.textView2);
        result2.setText(getIntent().getStringExtra("Otchet2"));

        // Запись статистики о количестве повторений (по уровням)
        Date now = new Date();
        // Day.month.two-digit-year and 24-hour time in the default locale, for example 05.03.24
        // 14:07.
        SimpleDateFormat formatForDateNow = new SimpleDateFormat("dd.MM.yy HH:mm");

        StrStat = formatForDateNow.format(now);
        // A missing extra is joined into the line as the text null.
        StrStat = StrStat + "  " + getResources().getString(R.string.TextL) + getIntent().getStringExtra("my_level")+
        " "+getIntent().getStringExtra("Otchet")+ " "+getIntent().getStringExtra("Otchet2"); // Статистика этого сеанса
        // Убираем лишнии данные со строки получения статистики
        String StrReplace = StrStat.replace(getResources().getString(R.string.TextVernOtvS), "");
        StrReplace = StrReplace.replace(getResources().getString(R.string.TextZatrVrS), "");

        StrStatAll = ""; StrStatAll2= "";
        sPref = getSharedPreferences("stat", MODE_PRIVATE);

        if (sPref.contains("stat")) {
            StrStatAll=(sPref.getString("stat", "")); // Вся статистика запуска сеансов
            // Strips "null " left in earlier lines by missing extras; the new line is only cleaned
            // this way on a later run.
            StrStatAll2=StrStatAll.replace("null ", "");
        }

        // Запись строки в ФАЙЛ СТАТИСТИКИ
        StrStatAll = StrReplace + "\n" + StrStatAll2;
        sPref = getSharedPreferences("stat", MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString("stat", StrStatAll);
        ed.apply();

        activity_result = findViewById(R.id.activity_result);
        b2 = findViewById(R.id.b2);
        loadColor();
        // Colours are applied after the statistics write, and only when a non-zero color1 is
        // stored.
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

    void updateColor() {
        GradientDrawable shape = (GradientDrawable) activity_result.getBackground();
        shape.setColor(color2);
        shape.setStroke(2, color1);

        // b2
        shape = (GradientDrawable) b2.getBackground();
        shape.setColor(color2);
        shape.setStroke(2, color1);
    }

    public void onClickButton(View v) {
        super.finish();
    }

    /**
     * Requests review info and launches the flow only if that request succeeds. When the flow task
     * completes, whatever its outcome, needRate becomes -1. If the request fails, nothing is
     * written, needRate stays 3, and the next destroy tries again.
     */
    void showDialogRate () {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(ResultActivity.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // Review flow finished: don't ask again
                    sPref = getSharedPreferences("needRate", MODE_PRIVATE);
                    SharedPreferences.Editor ed2 = sPref.edit();
                    ed2.putInt("needRate", -1);
                    ed2.apply();


                });
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Поток запроса на отзыв  сработал?
        int numTR = 0;
        sPref = getSharedPreferences("needRate", MODE_PRIVATE);
        if (sPref.contains("needRate"))     numTR = sPref.getInt("needRate", 0);

        // 3 is the only value that triggers the prompt; RateActivity and the review flow both set
        // -1, which keeps it from firing again.
        if (numTR==3) { // Поток запроса на отзыв сработал
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // Вызываем активити для вывода вопроса-просьбы  об отзыве на экран
                Intent i;
                i = new Intent(ResultActivity.this, RateActivity.class); // Создание intent
                startActivity(i); // Вызов активити
            }
            else {
                showDialogRate();
                // Counts review attempts in the same showRate file that RateActivity's Later
                // button increments.
                int showR = 0;
                sPref = getSharedPreferences("showRate", MODE_PRIVATE);
                if (sPref.contains("showRate")) showR = sPref.getInt("showRate", 0);
                ++showR;
                sPref = getSharedPreferences("showRate", MODE_PRIVATE);
                SharedPreferences.Editor ed = sPref.edit();
                ed.putInt("showRate", showR);
                ed.apply();
            }
        }

    }
}
