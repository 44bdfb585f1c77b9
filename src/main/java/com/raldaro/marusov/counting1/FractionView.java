package com.raldaro.marusov.counting1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a fraction written as "whole|numerator/denominator": the whole part (celoe) before the
 * numerator over a line over the denominator. A denominator of "0" shows the whole number alone;
 * an empty or "0" whole part is left out before a fraction.
 */
public class FractionView extends LinearLayout {

    private final TextView celoe, nominatorTv, denominatorTv;

    public FractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.fraction_view, this, true);
        celoe = findViewById(R.id.celoe);
        nominatorTv = findViewById(R.id.nominatorTv);
        denominatorTv = findViewById(R.id.denominatorTv);
    }

    public void setFraction(String fraction) {
        int bar = fraction.indexOf('|');
        String whole = fraction.substring(0, bar);
        String[] parts = fraction.substring(bar + 1).split("/");
        boolean wholeOnly = parts[1].equals("0");
        celoe.setText(wholeOnly || !whole.equals("0") ? whole : "");
        nominatorTv.setText(parts[0]);
        denominatorTv.setText(parts[1]);
        ((View) nominatorTv.getParent()).setVisibility(wholeOnly ? GONE : VISIBLE);
    }
}
