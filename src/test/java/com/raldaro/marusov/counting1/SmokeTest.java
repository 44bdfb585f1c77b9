package com.raldaro.marusov.counting1;

import android.content.Intent;
import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void opens() {
        Class<?>[] all = {MainActivity0.class, MainActivity.class, MainActivity2.class, MainActivity4.class, MainActivity21.class, MainActivity22.class, StatActivity.class, DataRActivity.class, ResultActivity.class, RateActivity.class, Message1Activity.class, Message2Activity.class};
        int[] lv = {0, 5, 16, 19, 21, 22, 0,0,0,0,0,0};
        for (int i = 0; i < all.length; i++) {
            Intent in = new Intent(RuntimeEnvironment.getApplication(), all[i]);
            in.putExtra("kolPrimerov", 3).putExtra("my_level", lv[i]).putExtra("checkMy", 1).putExtra("myZvuk", true)
              .putExtra("message1", "1|2/3").putExtra("message3", "2|0/0");
            Robolectric.buildActivity((Class<Activity>) all[i], in).setup().get();
            System.out.println("opened " + all[i]);
        }
    }
}
