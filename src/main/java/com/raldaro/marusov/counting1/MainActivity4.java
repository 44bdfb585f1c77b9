/*
 * Runs a timed quiz of fraction problems for levels 19 and 20, showing two operands, an operator
 * and four answer choices, of which one is correct. onCreate reads the problem count, level,
 * feedback mode and sound flag from the launching Intent, starts the chronometer and calls
 * newPrimer. newPrimer counts the problem and calls generaitPrimer until the count is reached,
 * then AfterParty shows and stores the results. generaitPrimer writes every value as a
 * "whole|numerator/denominator" string, stores the number of the correct choice in rezult and
 * advances znak so the problem types rotate. The shared fields xx, yy and sokr carry the input and
 * output of the table reducer sokr(), so each use must set them right before the call and read
 * them right after.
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

public class MainActivity4 extends AppCompatActivity {

    /**
     * fractionView1 and fractionView2 show the two operands; fr1 to fr4 are the answer choices,
     * whose view ids onClickEqual maps to the numbers 1 to 4 that rezult is compared against.
     */
    private FractionView fractionView1, fractionView2, fr1, fr2, fr3, fr4;
    /**
     * tvZnak shows the operator symbol; _screenS shows progress as current problem number over
     * total, written by updateScreen.
     */
    private TextView tvZnak,_screenS;
    /**
     * Started in onCreate and stopped in newPrimer; AfterParty reads its base to compute the
     * elapsed time.
     */
    private Chronometer mChronometer;

    /**
     * The strings last given to fr1 to fr4, kept so the duplicate check and the error dialog can
     * reuse them.
     */
    private String textfr1, textfr2, textfr3, textfr4;

    /**
     * znak selects the problem type within the level and is advanced after each problem;
     * chPrimerov counts problems shown, chPrimerovVern counts correct taps, rezult holds the
     * correct choice number 1 to 4, allPrimerov is the session length; xx, yy and sokr are the
     * in/out registers of sokr().
     */
    private int znak=1, sound1, sound2, sound0, chPrimerov=0, chPrimerovVern = 0, rezult=0, allPrimerov=5, my_level=0, checkMy=0, xx=0, yy=0, sokr=0;
    /**
     * When false no SoundPool is created, so every play call below is guarded by this flag.
     */
    private boolean myZvuk=true;
    private SoundPool msoundPool;

    /**
     * Builds one problem for the current my_level and znak: each case picks random sizes, shows
     * both operands, fills all four choices and sets rezult. Where the correct value is reducible
     * by sokr(), the reduced form is usually written into another slot and rezult moves to that
     * slot. For any level other than 19 and 20 nothing is changed.
     */
    public void generaitPrimer(){
        int rand1=0, rand2=0, r2=0, r3=0, r4=0, whole=0, whole2=0, n=0, a=0, b=0;
        String str1, str2;

        // Level 19 cycles znak through 1, 2, 3, 4, 5, 6 and back to 1, since case 6 resets it.
        if (my_level == 19) { //сложение-вычитание
            switch (znak) {
                case 1: //без ЦЧ
                    // Denominator 3 to 9 and both numerators 1 to rand1-1, so both operands are
                    // proper fractions with the same denominator.
                    rand1=(int)(7*Math.random())+3;
                    r2=(int) (Math.random()*(rand1-1))+1;
                    r3=(int) (Math.random()*(rand1-1))+1;
                    str1="0|"+Integer.toString(r2)+"/"+Integer.toString(rand1);str2="0|"+Integer.toString(r3)+"/"+Integer.toString(rand1);
                    // Only the displayed operands are reduced; the sum below still uses the
                    // unreduced r2 and r3 over rand1.
                    xx=r2; yy= rand1; sokr(); if (sokr==1) str1="0|"+Integer.toString(xx)+"/"+Integer.toString(yy);
                    xx=r3; yy= rand1; sokr(); if (sokr==1) str2="0|"+Integer.toString(xx)+"/"+Integer.toString(yy);
                    fractionView1.setFraction(str1); fractionView2.setFraction(str2);
                    // n is the numerator of the sum over the shared denominator rand1.
                    tvZnak.setText(" + "); n=r3+r2;
                    // The sum is exactly one, written as whole 1 with a "0/0" fraction part in
                    // choice 2.
                    if (n == rand1) {//r3+r2
                        textfr1 = Integer.toString(r2) + "|" + Integer.toString(1) + "/" + Integer.toString(rand1); fr1.setFraction(textfr1);
                        textfr2 = "1|" + Integer.toString(0) + "/" + Integer.toString(0); fr2.setFraction(textfr2);
                        rezult = 2; textfr3 = "0|" + Integer.toString(n) + "/" + Integer.toString(rand1); fr3.setFraction(textfr3);
                        textfr4 = "|" + Integer.toString(1) + "/" + Integer.toString(rand1); fr4.setFraction(textfr4);
                    } else if (n>rand1) { //r3+r2
                            textfr1= "|" + Integer.toString(1) + "/" + Integer.toString(rand1); fr1.setFraction(textfr1);
                            int i=n-rand1;
                            textfr2="1|"+Integer.toString(i)+"/"+Integer.toString(rand1); fr2.setFraction(textfr2);
                            rezult =2; textfr3 = "0|" + Integer.toString(n) + "/" + Integer.toString(rand1); fr3.setFraction(textfr3);
                            textfr4 = Integer.toString(r2)+"|"+Integer.toString(1)+"/"+Integer.toString(rand1); fr4.setFraction(textfr4);
                        //проверка на сокращение
                        xx = i; yy = rand1; sokr();
                        if (sokr == 1) { textfr4= "1|"+Integer.toString(xx)+"/"+Integer.toString(yy); fr4.setFraction(textfr4);     rezult =4;    }
                        } else { //r3+r2
                            // Sum below one: choice 1 is n/rand1. Example rand1=6, r2=1, r3=3:
                            // n=4, textfr1 "0|4/6", sokr gives 2/3, so choice 3 becomes "0|2/3"
                            // and rezult 3.
                            textfr1= "0|" + Integer.toString(n) + "/" + Integer.toString(rand1); fr1.setFraction(textfr1);
                            rezult =1; textfr2 = "1|" + Integer.toString(r2) + "/" + Integer.toString(rand1); fr2.setFraction(textfr2);
                            textfr3 = Integer.toString(r2)+"|"+Integer.toString(1)+"/"+Integer.toString(rand1);fr3.setFraction(textfr3);
                            //проверка на сокращение
                            xx = n; yy = rand1; sokr();
                            if (sokr == 1) { textfr3= "0|"+Integer.toString(xx)+"/"+Integer.toString(yy); fr3.setFraction(textfr3); rezult=3; }
                            textfr4 = "|" + Integer.toString(rand1) + "/" + Integer.toString(n); fr4.setFraction(textfr4);
                        }
                    znak++;
                    break;
                case 3:
                // Case 3 adds two proper fractions; case 5 also gives them whole parts r4 of 1 to
                // 4 and whole2 of 1 to 5.
                case 5: //с ЦЧ
                    rand1=(int)(Math.random()*7)+3;
                    // r2 is 2 to rand1-1, r3 is 1 to rand1-1, and rand2 below scales the first
                    // denominator by 2 or 3.
                    r2=(int) (Math.random()*(rand1-2))+2;
                    r3=(int) (Math.random()*(rand1-1))+1;
                    if (znak==5) {r4=(int) (Math.random()*4)+1; whole2=(int) (Math.random()*5)+1; }else{r4=0; whole2=0; }
                    rand2=(int)(Math.random()*2)+2;
                    // Raises r2 until the table finds no reduction of r2/(rand1*rand2), so the
                    // first operand is shown as built. Example rand1=3, rand2=2: 2/6, 3/6 and 4/6
                    // are all listed, so r2 ends at 5.
                    xx=r2; yy=rand1*rand2; sokr(); while (sokr==1){r2=r2+1; xx=r2; yy=rand1*rand2; sokr();}
                    str1=Integer.toString(r4)+"|"+Integer.toString(r2)+"/"+Integer.toString(rand1*rand2);
                    str2=Integer.toString(whole2)+"|"+Integer.toString(r3)+"/"+Integer.toString(rand1);
                    xx=r3; yy= rand1; sokr(); if (sokr==1) str2=Integer.toString(whole2)+"|"+Integer.toString(xx)+"/"+Integer.toString(yy);
                    // The operand order is random; addition commutes, so the choices do not depend
                    // on it.
                    if (((int)(Math.random()*2)+1)==1){
                        fractionView1.setFraction(str1); fractionView2.setFraction(str2);
                    }else{
                        fractionView1.setFraction(str2); fractionView2.setFraction(str1);
                    }
                    // Common denominator rand1*rand2, with the second numerator scaled by rand2.
                    // Example rand1=4, rand2=2, r2=3, r3=1: 3/8 + 1/4 gives n=5 over 8, so choice
                    // 4 is "0|5/8" and, 5/8 not being in the table, rezult stays 4.
                    tvZnak.setText(" + "); n=r3*rand2+r2;
                    whole=r4+whole2;
                    // The fraction parts make exactly one more whole, so choice 2 is whole+1 with
                    // "0/0".
                    if (n==rand1*rand2){
                        textfr1= Integer.toString(whole)+"|"+Integer.toString(n)+"/"+Integer.toString(rand1*rand2); fr1.setFraction(textfr1);
                        textfr2=Integer.toString(whole+1)+"|"+Integer.toString(0)+"/"+Integer.toString(0); fr2.setFraction(textfr2);
                        rezult=2;
                        textfr3= Integer.toString(whole)+"|"+Integer.toString(r3)+"/"+Integer.toString(rand1); fr3.setFraction(textfr3);
                        textfr4="|"+Integer.toString(r3)+"/"+Integer.toString(rand1*rand2); fr4.setFraction(textfr4);
                        } else if (n>rand1*rand2){
                            textfr1= Integer.toString(whole)+"|"+Integer.toString(n)+"/"+Integer.toString(rand1*rand2); fr1.setFraction(textfr1);
                            textfr2= Integer.toString(whole+1)+"|"+Integer.toString(n-rand1*rand2)+"/"+Integer.toString(rand1*rand2); fr2.setFraction(textfr2);
                            rezult =2; textfr3= Integer.toString(whole+1)+"|"+Integer.toString(n-rand1*rand2)+"/"+Integer.toString(rand1); fr3.setFraction(textfr3);
                            textfr4= Integer.toString(whole)+"|"+Integer.toString(rand1*rand2)+"/"+Integer.toString(n-rand1*rand2); fr4.setFraction(textfr4);
                            //проверка на сокращение
                            xx=n-rand1*rand2; yy=rand1*rand2; sokr();
                            if (sokr == 1) { textfr4= Integer.toString(whole+1)+"|"+Integer.toString(xx)+"/"+Integer.toString(yy); fr4.setFraction(textfr4); rezult=4; }
                        }else{
                            textfr1= Integer.toString(whole)+"|"+Integer.toString(r3+r2)+"/"+Integer.toString(rand1*rand2); fr1.setFraction(textfr1);
                            textfr2= Integer.toString(whole)+"|"+Integer.toString(n)+"/"+Integer.toString(rand1); fr2.setFraction(textfr2);
                            textfr3= Integer.toString(whole+1)+"|"+Integer.toString(r2)+"/"+Integer.toString(rand1); fr3.setFraction(textfr3);
                            textfr4= Integer.toString(whole)+"|"+Integer.toString(n)+"/"+Integer.toString(rand1*rand2); fr4.setFraction(textfr4);
                            rezult=4; xx = n; yy= rand1*rand2; sokr();
                            if (sokr == 1) { textfr3= Integer.toString(whole)+"|"+Integer.toString(xx)+"/"+Integer.toString(yy); fr3.setFraction(textfr3); rezult=3; }
                        }
                    znak++;
                    break;
                case 2:
                case 4: //вычитание
                    // Both numerators 1 to rand1-2 over denominator 3 to 9.
                    rand1=(int)(Math.random()*7)+3;
                    r2=(int) (Math.random()*(rand1-2))+1;
                    r3=(int) (Math.random()*(rand1-2))+1;
                    // Swapping makes r2 <= r3.
                    if (r2>r3){
                        rand2=r2;
                        r2=r3;
                        r3=rand2;
                    }
                    rand2=(int)(Math.random()*3)+1;
                    // With the swap and rand2 >= 1 this keeps r2 < rand2*r3, so the first fraction
                    // part is always the smaller one and the difference always borrows one whole.
                    if (r2==r3*rand2){
                        r3++;
                    }
                    // Case 2 uses mixed numbers with r4 of 3 to 9 and whole2 below r4; case 4
                    // subtracts a proper fraction from 1 and a fraction.
                    if (znak==2){
                        r4=(int) (Math.random()*7)+3;
                        whole2=(int) (Math.random()*(r4-1))+1;
                    }else{r4=1; whole2=0;  }
                    if (r2==r3){
                        r3++;
                    }
                    str1=Integer.toString(r4)+"|"+Integer.toString(r2)+"/"+Integer.toString(rand1*rand2);
                    xx=r2; yy=rand1*rand2; sokr(); if (sokr==1) str1=Integer.toString(r4)+"|"+Integer.toString(xx)+"/"+Integer.toString(yy);
                    str2=Integer.toString(whole2)+"|"+Integer.toString(r3)+"/"+Integer.toString(rand1);
                    xx=r3; yy=rand1; sokr(); if (sokr==1) str2=Integer.toString(whole2)+"|"+Integer.toString(xx)+"/"+Integer.toString(yy);
                    fractionView1.setFraction(str1); fractionView2.setFraction(str2);
                    // n is the fraction-part numerator after borrowing one whole, over
                    // rand1*rand2. Example case 4, rand1=5, rand2=2, r2=1, r3=3: 1 1/10 - 3/5
                    // gives n=10+1-6=5, whole=1.
                    tvZnak.setText(" - "); n= rand1*rand2+r2-rand2*r3;
                    whole=r4-whole2;
                    // Choices 1 and 2 reuse the operands' numerators over the common denominator
                    // as distractors.
                    textfr1= Integer.toString(whole-1)+"|"+Integer.toString(r2)+"/"+Integer.toString(rand1*rand2);
                    xx=r2; yy=rand1*rand2; sokr(); if (sokr==1) textfr1= Integer.toString(whole-1)+"|"+Integer.toString(xx)+"/"+Integer.toString(yy);
                    fr1.setFraction(textfr1);
                    textfr2= Integer.toString(whole)+"|"+Integer.toString(r3)+"/"+Integer.toString(rand1*rand2);
                    xx=r3; yy=rand1*rand2; sokr(); if (sokr==1) textfr2= Integer.toString(whole)+"|"+Integer.toString(xx)+"/"+Integer.toString(yy);
                    fr2.setFraction(textfr2);
                    // Choice 4 is the correct whole-1 and n/d; choice 3 lacks the borrow. In the
                    // example above 5/10 reduces to 1/2, so choice 3 becomes "0|1/2" and rezult 3.
                    textfr3= Integer.toString(whole)+"|"+Integer.toString(n)+"/"+Integer.toString(rand1*rand2); fr3.setFraction(textfr3);
                    textfr4= Integer.toString(whole-1)+"|"+Integer.toString(n)+"/"+Integer.toString(rand1*rand2); fr4.setFraction(textfr4);
                    rezult=4;
                    xx=n; yy= rand1*rand2; sokr(); if (sokr==1) {textfr3= Integer.toString(whole-1)+"|"+Integer.toString(xx)+"/"+Integer.toString(yy); fr3.setFraction(textfr3); rezult=3;}
                    znak++;
                    break;
                // Whole number r4 of 3 to 9 minus a mixed number with whole r3 below r4 and
                // denominator 3 to 19.
                case 6: //вычитание из целого числа
                    rand1=(int)(Math.random()*17)+3;
                    r2=(int) (Math.random()*(rand1-1))+1;
                    r4=(int) (Math.random()*7)+3;
                    r3=(int) (Math.random()*(r4-1))+1;
                    str1=Integer.toString(r4)+"|0/0";
                    str2=Integer.toString(r3)+"|"+Integer.toString(r2)+"/"+Integer.toString(rand1);
                    xx=r2; yy=rand1; sokr();
                    if (sokr==1) {
                        // A fraction that reduces to 1/2 gets a random denominator of 5 to 15
                        // instead; r2 and rand1 then take the shown values so the answers match
                        // the display.
                        if (xx==1 && yy==2) yy=(int) (Math.random()*11)+5;
                        str2=Integer.toString(r3)+"|"+Integer.toString(xx)+"/"+Integer.toString(yy);
                        r2=xx; rand1=yy;
                    }
                    fractionView1.setFraction(str1); fractionView2.setFraction(str2);
                    tvZnak.setText(" - ");
                    // Example r4=5, r3=2, r2=3, rand1=8: 5 - 2 3/8 gives n=5, whole=3, and the
                    // correct choice 2 is "2|5/8".
                    n=rand1-r2; whole=r4-r3;
                    textfr1= Integer.toString(whole)+"|"+Integer.toString(n)+"/"+Integer.toString(rand1);
                    xx=n; yy=rand1; sokr(); if (sokr==1) textfr1= Integer.toString(whole)+"|"+Integer.toString(xx)+"/"+Integer.toString(yy);
                    fr1.setFraction(textfr1);
                    textfr2= Integer.toString(whole-1)+"|"+Integer.toString(n)+"/"+Integer.toString(rand1);
                    xx=n; yy=rand1; sokr(); if (sokr==1) textfr2= Integer.toString(whole-1)+"|"+Integer.toString(xx)+"/"+Integer.toString(yy);
                    fr2.setFraction(textfr2);
                    rezult=2;
                    // Since r3 < r4, r3-r4+1 is zero or negative, and zero becomes -1, so choice 3
                    // always has a negative whole part; in the example above it is -2.
                    rand2=r3-r4+1;
                    if (rand2==0) rand2=-1;
                    textfr3= Integer.toString(rand2)+"|"+Integer.toString(n)+"/"+Integer.toString(rand1); fr3.setFraction(textfr3);
                    textfr4= Integer.toString(whole)+"|"+Integer.toString(r2)+"/"+Integer.toString(rand1); fr4.setFraction(textfr4);
                    // Resets the cycle so the next level 19 problem is case 1.
                    znak=1;
                    break;
            }
            // Choices 2 and 3 can match, e.g. case 1 with r2=1 and a sum below one gives
            // "1|1/rand1" in both; a "-" prefix makes the wrong one of the two differ, choice 2
            // when rezult is 3, otherwise choice 3.
            if (textfr2.equals(textfr3)){
                if (rezult==3){
                    //варианты 2 и 3 совпали, помечаем неправильный
                    textfr2="-"+textfr2; fr2.setFraction(textfr2);
                } else {  textfr3= "-"+textfr3; fr3.setFraction(textfr3);  }
            }

        } else if (my_level==20) { //умножение-деление
        // Level 20 cycles znak from 1 to 7 and back to 1; onCreate starts at 1 to 6, so case 7 is
        // only reached by advancing.
        switch (znak) {
            case 1:
            case 4:
                // Cases 1 (multiply) and 4 (divide) share one construction and differ only in the
                // second operand's orientation and the sign.
                rand1 = (int) (Math.random() * 8) + 2;
                rand2 = (int) (Math.random() * 2) + 2;
                b = rand1 * rand2;
                if (b>9) {
                    r2 = (int) (7 * Math.random()) + 2;
                }else { r2 = (int) (Math.random() * (b - 1)) + 2; }
                // Same raise-until-irreducible loop as level 19; the next line then keeps r2 below
                // b.
                xx=r2; yy=b; sokr(); while (sokr==1){r2=r2+1; xx=r2; yy=b; sokr();}
                if(r2==b) r2--; //если вдруг дало одинаковые значения, то меняем крайнее меньшее
                str1 = "0|" + Integer.toString(r2) + "/" + Integer.toString(b);
                // r3 is 2 to 4 and is nudged so it never equals rand2.
                r3 = (int) (Math.random() * 3) + 2; //кратн
                if (rand2 == 2 && r3 == 2) {  r3 = r3 + 1; } //чтоб не повторялись в генерации
                    else
                if (rand2 == 3 && r3 == 3) {  r3 = r3 - 1; }
                rezult=1;
                // The second operand is built so that rand1 and r2 cancel: r2/(rand1*rand2) ×
                // (rand1*r3)/(r4*r2) equals r3/(rand2*r4), and dividing by the inverted operand in
                // case 4 gives the same value.
                b = rand1 * r3;
                r4 = (int) (Math.random() * 6) + 4;
                a = r4 * r2;
                // Bumping r4 keeps the second operand's numerator and denominator different.
                if (b == a) { r4=r4+1; a = r4 * r2; } //чтоб не повторялись в генерации
                str2 = "0|" + Integer.toString(b) + "/" + Integer.toString(a);
                tvZnak.setText(" × ");
                if (znak==4){str2 = "0|" + Integer.toString(a) + "/" + Integer.toString(b);
                tvZnak.setText(" ÷ ");
                }

                fractionView1.setFraction(str1); fractionView2.setFraction(str2);

                textfr1 = Integer.toString(0) + "|" + Integer.toString(r3) + "/" + Integer.toString(rand2*r4); //правильная
                fr1.setFraction(textfr1);
                textfr2 = Integer.toString(0) + "|" + Integer.toString(r3) + "/" + Integer.toString(r4*r3); //неправильная
                xx=r3;  yy= r4*r3; sokr(); if (sokr==1){textfr2 = Integer.toString(0) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy);} //неправильная
                fr2.setFraction(textfr2);//неправильная
                textfr3 = Integer.toString(0) + "|" + Integer.toString(rand2+r3) + "/" + Integer.toString(r4*r3); // неправильная
                xx=rand2+r3;  yy= r4*r3; sokr(); if (sokr==1){textfr3 = Integer.toString(0) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy);} //неправильная
                fr3.setFraction(textfr3);//неправильная
                textfr4 = Integer.toString(0) + "|" + Integer.toString(rand2+r3) + "/" + Integer.toString(rand2*r4);//неправильная
                xx=rand2+r3;  yy= rand2*r4; sokr(); if (sokr==1){textfr4 = Integer.toString(0) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy);} //неправильная
                fr4.setFraction(textfr4);//неправильная

                xx = r3; yy=rand2*r4; sokr();
                if (sokr == 1) { textfr3 = Integer.toString(0) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy); fr3.setFraction(textfr3);  rezult = 3;  }
                znak++;
                break;
            case 2: //умножение на целое число
                // Fraction r2/rand1 with denominator 5 to 9 times a whole number.
                rand1 = (int) (Math.random() * 5) + 5;
                r2 = (int) (Math.random() * (rand1 - 2)) + 2;
                str1 = "0|" + Integer.toString(r2) + "/" + Integer.toString(rand1);
                xx=r2; yy=rand1; sokr(); if (sokr==1) str1 = "0|" + Integer.toString(xx) + "/" + Integer.toString(yy);
                r4 = (int) (Math.random() * 5);
                // r3 is 2 to 6, lowered by one if it would equal rand1.
                r3 = r4 + 2;
                if (r3 == rand1) r3 = r4 + 1;
                // The whole operand is r3*rand1, so the product is the whole number r2*r3. Example
                // rand1=7, r2=3, r3=4: 3/7 × 28 = 12 in choice 4.
                str2 = Integer.toString(r3 * rand1) + "|" + Integer.toString(0) + "/" + Integer.toString(0);
                if (((int) (Math.random() * 2)) == 0) { fractionView1.setFraction(str1); fractionView2.setFraction(str2); }
                    else {  fractionView1.setFraction(str2); fractionView2.setFraction(str1); }
                tvZnak.setText(" × ");
                textfr1 = Integer.toString(rand1 * r2) + "|" + Integer.toString(0) + "/" + Integer.toString(0);
                fr1.setFraction(textfr1);
                textfr2 = Integer.toString(r3) + "|" + Integer.toString(r2) + "/" + Integer.toString(rand1);
                xx=r2; yy=rand1; sokr(); if (sokr==1) textfr2 = Integer.toString(r3) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy);
                fr2.setFraction(textfr2);
                textfr3 = Integer.toString(0) + "|" + Integer.toString(rand1 - r2) + "/" + Integer.toString(rand1);
                xx=rand1 - r2; yy=rand1; sokr(); if (sokr==1) textfr3 = Integer.toString(0) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy);
                fr3.setFraction(textfr3);
                textfr4 = Integer.toString(r3 * r2) + "|" + Integer.toString(0) + "/" + Integer.toString(0); //правильный
                fr4.setFraction(textfr4);
                rezult=4;
                znak++;
                break;
            case 3: //деление целого числа на дробь
                // Whole number r3*r2 divided by r2/rand1 gives r3*rand1. Example rand1=5, r2=2,
                // r3=3: 6 ÷ 2/5 = 15 in choice 3.
                rand1 = (int) (Math.random() * 5) + 5;
                r2 = (int) (Math.random() * (rand1 - 2)) + 2;
                str1 = "0|" + Integer.toString(r2) + "/" + Integer.toString(rand1);
                // Reducing the displayed fraction keeps its value, so the answer still holds.
                xx=r2; yy=rand1; sokr(); if (sokr==1) str1 = "0|" + Integer.toString(xx) + "/" + Integer.toString(yy);
                r4 = (int) (Math.random() * 5);
                r3 = r4 + 2;
                if (r3 == r2) r3 = r4 + 1;
                str2 = Integer.toString(r3 * r2) + "|" + Integer.toString(0) + "/" + Integer.toString(0);
                fractionView1.setFraction(str2);
                fractionView2.setFraction(str1);

                tvZnak.setText(" ÷ ");

                textfr1 = Integer.toString(rand1 * r2) + "|" + Integer.toString(0) + "/" + Integer.toString(0);
                fr1.setFraction(textfr1);
                textfr2 = Integer.toString(r3) + "|" + Integer.toString(r2) + "/" + Integer.toString(rand1);
                xx= r2;  yy= rand1; sokr(); if (sokr==1){textfr2 = Integer.toString(r3) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy);}
                fr2.setFraction(textfr2);
                textfr3 = Integer.toString(r3 * rand1) + "|" + Integer.toString(0) + "/" + Integer.toString(0); //правильный
                fr3.setFraction(textfr3);
                rezult=3;
                textfr4 = Integer.toString(0) + "|" + Integer.toString(rand1 - r2) + "/" + Integer.toString(rand1);
                xx= rand1 - r2;  yy= rand1; sokr(); if (sokr==1){textfr4 = Integer.toString(0) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy);}
                fr4.setFraction(textfr4);
                znak++;
                break;

            case 5: //с ЦЧ
                rand1 = (int) (Math.random() * 5) + 5;
                r2 = (int) (Math.random() * (rand1 - 2)) + 2;
                // r3 ends in 1 to rand1-1 and never equals r2: if adding one would make it equal,
                // it keeps r2-1 instead.
                r3 = (int) (Math.random() * (rand1 - 1));
                if (r3 + 1 != r2) r3 = r3 + 1;
                r4 = (int) (Math.random() * 5) + 1;
                str1 = Integer.toString(r4) + "|" + Integer.toString(r3) + "/" + Integer.toString(rand1);
                xx=r3; yy=rand1; sokr();
                // a keeps the numerator as displayed and feeds distractor 3.
                a = r3; //числитель после сокращения
                if (sokr==1) { a = xx; str1 = Integer.toString(r4) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy); }
                // b is the improper numerator of the mixed operand, and the second operand r2/b
                // cancels it. Example rand1=5, r3=2, r4=1, r2=3: 1 2/5 = 7/5, times 3/7 gives 3/5
                // in choice 2.
                b = r4 * rand1 + r3;
                str2 = "0|" + Integer.toString(r2) + "/" + Integer.toString(b);
                if (((int) (Math.random() * 2)) == 0) { fractionView1.setFraction(str1); fractionView2.setFraction(str2); }
                    else {  fractionView1.setFraction(str2); fractionView2.setFraction(str1); }

                tvZnak.setText(" × ");

                textfr1 = Integer.toString(0) + "|" + Integer.toString(r3) + "/" + Integer.toString(rand1);
                xx=r3;  yy=rand1;  sokr(); if (sokr==1) textfr1 = Integer.toString(0) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy);
                fr1.setFraction(textfr1);
                textfr2 = Integer.toString(0) + "|" + Integer.toString(r2) + "/" + Integer.toString(rand1); //правильный
                xx=r2;  yy=rand1;  sokr(); if (sokr==1) textfr2 = Integer.toString(0) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy);
                fr2.setFraction(textfr2);
                rezult=2;
                textfr3 = Integer.toString(r4) + "|" + Integer.toString(a * r2) + "/" + Integer.toString(b);
                xx=a * r2;  yy=b;  sokr(); if (sokr==1) textfr3 = Integer.toString(r4) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy);
                fr3.setFraction(textfr3);
                textfr4 = Integer.toString(r4) + "|" + Integer.toString(r2) + "/" + Integer.toString(rand1);
                xx=r2;  yy=rand1;  sokr(); if (sokr==1) textfr4 = Integer.toString(r4) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy);
                fr4.setFraction(textfr4);
                znak++;
                break;
            case 6: //с ЦЧ
                // With r2=r4+2, r3=r4+1 and n=rand1-r2, the mixed operand equals
                // r2*(rand1-1)/rand1 and the other is (rand1-1)/rand1, so the quotient is r2 or,
                // reversed, 1/r2. Example rand1=7, r4=1: 2 4/7 ÷ 6/7 = 3.
                rand1 = (int) (Math.random() * 5) + 5;
                r4 = (int) (Math.random() * 3);
                r2 = r4 + 2;
                r3 = r4 + 1;
                n = rand1 - r2;
                str1 = Integer.toString(r3) + "|" + Integer.toString(n) + "/" + Integer.toString(rand1);
                xx=n; yy=rand1; sokr(); if (sokr==1) str1 = Integer.toString(r3) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy);
                str2 = Integer.toString(0) + "|" + Integer.toString(rand1 - 1) + "/" + Integer.toString(rand1);
                tvZnak.setText(" ÷ ");
                if (((int) (Math.random() * 2)) == 0) { fractionView1.setFraction(str1); fractionView2.setFraction(str2);
                    textfr1 = Integer.toString(n) + "|" + Integer.toString(0) + "/" + Integer.toString(0);
                    // When n equals r2, distractor 1 uses n-1 so it cannot match the correct
                    // choice 2.
                    if (n==r2) textfr1= Integer.toString(n-1) + "|" + Integer.toString(0) + "/" + Integer.toString(0);
                    fr1.setFraction(textfr1);
                    textfr2 = Integer.toString(r2) + "|" + Integer.toString(0) + "/" + Integer.toString(0); //правильный
                    fr2.setFraction(textfr2);
                } else {
                    fractionView1.setFraction(str2); fractionView2.setFraction(str1);
                    textfr1 = Integer.toString(0) + "|" + Integer.toString(1) + "/" + Integer.toString(n);
                    if (n==r2) textfr1= Integer.toString(0) + "|" + Integer.toString(1) + "/" + Integer.toString(n-1);
                    fr1.setFraction(textfr1);
                    textfr2 = Integer.toString(0) + "|" + Integer.toString(1) + "/" + Integer.toString(r2); //правильный
                    fr2.setFraction(textfr2);
                }
                rezult=2;
                textfr3 = Integer.toString(r2) + "|" + Integer.toString(n) + "/" + Integer.toString(rand1-1);
                xx= n;  yy= rand1-1; sokr(); if (sokr==1) textfr3 = Integer.toString(r2) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy);
                fr3.setFraction(textfr3);
                textfr4 = Integer.toString(r3) + "|" + Integer.toString(n) + "/" + Integer.toString(rand1-1);
                xx= n; yy= rand1-1; sokr(); if (sokr==1) textfr4 = Integer.toString(r3) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy);
                fr4.setFraction(textfr4);
                znak++;
                break;
            case 7:
                // Picks one of three sub-variants with r2 from 1 to 3.
                r2=(int) (Math.random() * 3) + 1;
                if (r2==1) {
                    // A fraction and its own numerator as a whole give 1/rand1 or rand1 depending
                    // on the order. Example rand1=10, r3=4: 2/5 ÷ 4 = 1/10 in choice 4.
                    rand1 = (int) (15 * Math.random()) + 5;
                    r3 = (int) (Math.random() * (rand1 - 2)) + 2;
                    str1 = "0|" + Integer.toString(r3) + "/" + Integer.toString(rand1);
                    xx= r3;  yy=rand1; sokr(); if (sokr==1) str1 = "0|" + Integer.toString(xx) + "/" + Integer.toString(yy);
                    str2 = Integer.toString(r3) + "|" + Integer.toString(0) + "/" + Integer.toString(0);
                    tvZnak.setText(" ÷ ");
                    if (((int) (Math.random() * 2)) == 0) {
                        fractionView1.setFraction(str1); fractionView2.setFraction(str2);
                        textfr4 = Integer.toString(0) + "|" + Integer.toString(1) + "/" + Integer.toString(rand1); //правильный
                        fr4.setFraction(textfr4);
                        textfr1 = Integer.toString(0) + "|" + Integer.toString(1) + "/" + Integer.toString(r3);//неправильный 1
                        fr1.setFraction(textfr1);
                        textfr2 = Integer.toString(r3) + "|" + Integer.toString(0) + "/" + Integer.toString(0);
                        fr2.setFraction(textfr2);
                        textfr3 = Integer.toString(rand1) + "|" + Integer.toString(0) + "/" + Integer.toString(0);
                        fr3.setFraction(textfr3);
                    } else {
                        fractionView1.setFraction(str2);  fractionView2.setFraction(str1);
                        textfr4 = Integer.toString(rand1) + "|" + Integer.toString(0) + "/" + Integer.toString(0); //правильный
                        fr4.setFraction(textfr4);
                        textfr1 = Integer.toString(r3) + "|" + Integer.toString(0) + "/" + Integer.toString(0); //неправильный 1
                        fr1.setFraction(textfr1);
                        textfr2 = Integer.toString(0) + "|" + Integer.toString(1) + "/" + Integer.toString(rand1);
                        fr2.setFraction(textfr2);
                        textfr3= Integer.toString(0) + "|" + Integer.toString(1) + "/" + Integer.toString(r3);
                        fr3.setFraction(textfr3);
                    }
                    rezult = 4;
                } else
                    if (r2==2){
                        rand1 = (int) (Math.random() * 7) + 3;
                        // For these denominators the numerator is rand1-1, so 1 ÷ r3/rand1 is 1
                        // 1/(rand1-1), which the default choice 2 produces; for 5 and 7 r3 is
                        // random from 2 to rand1-1.
                        if (rand1==3 || rand1==4 || rand1==6 || rand1==8 || rand1==9){
                            r3 = rand1-1;
                        }else{ r3 = (int) (Math.random() * (rand1 - 2)) + 2 ; }
                        str2 = Integer.toString(0) + "|" + Integer.toString(r3) + "/" + Integer.toString(rand1);
                        tvZnak.setText(" ÷ ");
                        fractionView1.setFraction("1|0/0");
                        fractionView2.setFraction(str2);
                        textfr1 = Integer.toString(1) + "|" + Integer.toString(r3) + "/" + Integer.toString(rand1);
                        fr1.setFraction(textfr1);
                        textfr2  =  Integer.toString(1) + "|" + Integer.toString(rand1-r3) + "/" + Integer.toString(r3);
                        // The default 1|(rand1-r3)/r3 has a proper fraction part only when
                        // rand1-r3 < r3; these lines cover the three pairs where it does not: 5/2
                        // = 2 1/2, 7/2 = 3 1/2 and 7/3 = 2 1/3.
                        if (rand1==5) if (r3==2) {  textfr2  =  Integer.toString(2) + "|" + Integer.toString(1) + "/" + Integer.toString(r3);  }
                        if (rand1==7) if (r3==2) {  textfr2  =  Integer.toString(3) + "|" + Integer.toString(1) + "/" + Integer.toString(r3);  }
                        if (rand1==7) if (r3==3) {  textfr2  =  Integer.toString(2) + "|" + Integer.toString(1) + "/" + Integer.toString(r3);  }
                        fr2.setFraction(textfr2);//правильный
                        rezult=2;
                        textfr3 = Integer.toString(r3) + "|" + Integer.toString(1) + "/" + Integer.toString(rand1); fr3.setFraction(textfr3); //неправильный 1
                        textfr4 = Integer.toString(0) + "|" + Integer.toString(rand1) + "/" + Integer.toString(r3); fr4.setFraction(textfr4); //неправильный 2

                    }else {
                        rand1 = (int) (Math.random() * 7) + 3;
                        r3 = (int) (Math.random() * (rand1 - 2)) + 2;
                        str2 = Integer.toString(0) + "|" + Integer.toString(r3) + "/" + Integer.toString(rand1);
                        // After reduction r3 and rand1 take the displayed values so the answers
                        // match what is shown.
                        xx= r3;  yy=rand1; sokr(); if (sokr==1){ r3 = xx; rand1=yy; str2 = Integer.toString(0) + "|" + Integer.toString(xx) + "/" + Integer.toString(yy);}
                        str1  =  Integer.toString(rand1) + "|" + Integer.toString(0) + "/" + Integer.toString(0);
                        tvZnak.setText(" ÷ ");
                        fractionView1.setFraction(str2);
                        fractionView2.setFraction(str1);
                        textfr1= Integer.toString(r3) + "|" + Integer.toString(0) + "/" + Integer.toString(0);
                        fr1.setFraction(textfr1);
                        textfr4= Integer.toString(0) + "|" + Integer.toString(1) + "/" + Integer.toString(rand1);
                        textfr2=  Integer.toString(0) + "|" + Integer.toString(1) + "/" + Integer.toString(r3);
                        // When the reduced numerator is 1, 1/r3 would read 1/1 and choice 1
                        // already holds whole 1, so choices 2 and 4 are rebuilt from rand1.
                        if (r3==1){ textfr2=  Integer.toString(0) + "|" + Integer.toString(1) + "/" + Integer.toString(rand1);
                        textfr4= Integer.toString(rand1) + "|" + Integer.toString(0) + "/" + Integer.toString(0);
                        }
                        fr2.setFraction(textfr2);
                        fr4.setFraction(textfr4);
                        // (r3/rand1) ÷ rand1 = r3/rand1². Example rand1=6, r3=2 reduces to 1/3,
                        // and 1/3 ÷ 3 gives "0|1/9".
                        textfr3=  Integer.toString(0) + "|" + Integer.toString(r3) + "/" + Integer.toString(rand1*rand1);//правильный
                        fr3.setFraction(textfr3);
                        rezult=3;
                    }
                // Resets the cycle so the next level 20 problem is case 1.
                znak=1;
                break;
        }
    }

    }//окончание генерации примера

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);
        hideNavigationBar();

        fractionView1 = findViewById(R.id.fractionView1);
        fractionView2 = findViewById(R.id.fractionView2);
        tvZnak = findViewById(R.id.tvZnak);
        fr1 = findViewById(R.id.fr1);
        fr2 = findViewById(R.id.fr2);
        fr3 = findViewById(R.id.fr3);
        fr4 = findViewById(R.id.fr4);
        // Defaults when an extra is absent: 20 problems, level 1, no error dialog, sound on; with
        // level 1 generaitPrimer changes nothing.
        allPrimerov=getIntent().getIntExtra("kolPrimerov", 20);
        my_level = getIntent().getIntExtra("my_level",1);
        checkMy = getIntent().getIntExtra("checkMy",0);
        myZvuk=getIntent().getBooleanExtra("myZvuk", true);
        _screenS=findViewById(R.id._screenS);
        ((TextView) findViewById(R.id.nomLevel)).setText(getString(R.string.TextLevel)+my_level); //ур сложности

        mChronometer = findViewById(R.id.chronometer);
        // Setting the base to now makes AfterParty measure time from this moment.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();

        // Random starting problem type from 1 to 6.
        znak = (int) (6 * Math.random()) + 1; //для рандом
        downloadZvuki();
        // Comes after every findViewById, since generaitPrimer writes to all those views.
        newPrimer();
    }

    /**
     * Creates the SoundPool only when sound is on, using the legacy constructor with 3 streams
     * below Lollipop and AudioAttributes above.
     */
    public void downloadZvuki(){
        if (myZvuk){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                msoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            } else {
                AudioAttributes audioAttrib = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                msoundPool = new SoundPool.Builder().setAudioAttributes(audioAttrib).build();
            }
            // sound1 plays on a correct tap, sound2 on a wrong one and sound0 on dialog and back
            // clicks.
            sound1 = msoundPool.load(this, R.raw.yes, 1);
            sound2 = msoundPool.load(this, R.raw.no, 1);
            sound0 = msoundPool.load(this, R.raw.sound0, 2);
        }
    }

    /**
     * Plays the click sound; skipped when sound is off, since msoundPool is then never created.
     */
    void zvukClick(){
        if (myZvuk)
            msoundPool.play(sound0,1,1,1,0,1f);
    }
    /**
     * Shows chPrimerov over allPrimerov, e.g. "3/5".
     */
    protected void updateScreen() {    _screenS.setText(chPrimerov+"/"+allPrimerov);
    }

    /**
     * Maps the tapped choice to 1 to 4; any other view leaves checkRez at 0.
     */
    public void onClickEqual(View view) {
        int checkRez=0;
        int id = view.getId();
        if (id == R.id.fr1) checkRez=1;
        else if (id == R.id.fr2) checkRez=2;
        else if (id == R.id.fr3) checkRez=3;
        else if (id == R.id.fr4) checkRez=4;
        // Only an exact match with rezult counts as correct.
        if (checkRez==rezult){ chPrimerovVern++; } //считаем правильные ответы
        if (myZvuk)  if (checkRez==rezult){ msoundPool.play(sound1,1,1,1,0,1f);} else {msoundPool.play(sound2,1,1,1,0,1f); }

        // With checkMy set to 1, a wrong tap shows the chosen and correct strings before moving
        // on; otherwise, and on a correct tap, the next problem starts at once.
        if (checkMy==1){ //если есть ошибка, то сообщение
            String st1 = "",st2 = "";
                // st1 is the tapped choice's string and st2 the correct one, reused from the
                // textfr fields.
                switch (checkRez) { case 1: st1= textfr1; break; case 2: st1= textfr2; break; case 3: st1= textfr3; break; case 4: st1= textfr4; break; }
                switch (rezult) { case 1: st2= textfr1; break; case 2: st2= textfr2; break; case 3: st2= textfr3; break; case 4: st2= textfr4; break; }
            if (checkRez!=rezult) {
                final Dialog dialog = new Dialog(MainActivity4.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                // The dialog cannot be cancelled, so only its OK view dismisses it and calls
                // newPrimer.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.message1kfr);
                ((InsetDrawable) dialog.getWindow().getDecorView().getBackground()).setAlpha(0);

                FractionView _fr1 = dialog.findViewById(R.id.fr1);
                FractionView _fr2 = dialog.findViewById(R.id.fr2);
                _fr1.setFraction(st1);
                _fr2.setFraction(st2);
                TextView tvOk = dialog.findViewById(R.id.tv1);
                tvOk.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                                                                            zvukClick();
                                                                            dialog.dismiss();
                                                                            newPrimer();} });
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                // Stretches the dialog window to the full screen width.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(lp);
                dialog.show();
            } else newPrimer();
        } else newPrimer();

    }
    /**
     * Example allPrimerov=5: onCreate's call shows problem 1, each tap raises the count, and the
     * tap on problem 5 finds 5==5 and opens the results. With allPrimerov=0 the results show at
     * once.
     */
    protected void newPrimer() {
        if (chPrimerov==allPrimerov){
            mChronometer.stop();
            AfterParty();
        } else { chPrimerov++;
            generaitPrimer(); }
        updateScreen();
    } //запускаем новый пример

    private void AfterParty(){
        // Elapsed seconds shown as minutes:seconds with two-digit seconds, e.g. 125 gives "2:05".
        long time=(SystemClock.elapsedRealtime()-mChronometer.getBase())/1000;
        long min=time/60; int sec=(int) (time%60); String _time=min+":"; if (sec<10) _time=_time+"0"; _time=_time+sec;
        final Dialog dialog = new Dialog(MainActivity4.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.message_result);
        ((InsetDrawable) dialog.getWindow().getDecorView().getBackground()).setAlpha(0);

        TextView tvM1 = dialog.findViewById(R.id.tvMessage1);
        String _temp=getString(R.string.TextVernOtv)+" ";
        // Correct answers over problems shown.
        _temp=_temp+chPrimerovVern+"/"+chPrimerov; tvM1.setText(_temp);
        TextView tvM2 = dialog.findViewById(R.id.tvMessage2);
        _temp=getString(R.string.TextZatrVr)+" ";
        tvM2.setText(_temp+_time);

        TextView tvOk = dialog.findViewById(R.id.tv1);
        tvOk.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // OK plays the click, closes the dialog and finishes the activity.
            zvukClick(); dialog.dismiss(); finish();} });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        //записываем статистику
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy HH:mm");
        String currentDateandTime = sdf.format(new Date());
        // Builds one stats line with the date and time, level, score and time.
        String _stat=currentDateandTime+"  "+getString(R.string.TextL);
        String _space=" ";
        // Levels below 9 get three spaces after the number instead of one.
        if (my_level<9) _space="   ";
        _stat=_stat+my_level+_space+getString(R.string.TextVernOtvS)+" ";
        _stat=_stat+chPrimerovVern+"/"+chPrimerov;
        _stat=_stat+" "+getString(R.string.TextZatrVrS);
        _stat=_stat+" "+_time;
        // The new line is prepended, so the stored "stat" string lists sessions newest first.
        SharedPreferences mSettings = getSharedPreferences("stat", Context.MODE_PRIVATE);
        String strMass="";
        if (mSettings.contains("stat")) strMass=  mSettings.getString("stat", "");
        // Drops any "null " text from the stored history before the new line is added.
        strMass=strMass.replace("null ", "");
        _stat=_stat+"\n"+strMass;
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString("stat", _stat);
        editor.apply();

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pool only when sound was on and the pool still exists, then clears the
        // field.
        if (myZvuk) if (msoundPool != null) {
            try { msoundPool.release();
                msoundPool = null; }
            catch (Exception e) { e.getLocalizedMessage(); }
        }
    }
    @Override
    public void onBackPressed() {
        // The click is played after the super call.
        super.onBackPressed();
        zvukClick();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the full-screen flags each time the window gains or loses focus, such as when
        // a dialog opens or closes.
        hideNavigationBar(); }
    private void hideNavigationBar() {
       // Hides the status and navigation bars; sticky immersive mode lets them return briefly on a
       // swipe.
       getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Reduces xx/yy by table lookup: a listed pair is replaced by its lowest terms and sokr set to
     * 1, and any other pair is left as given with sokr 0. Example xx=6, yy=8 gives 3/4 with sokr
     * 1.
     */
    public void sokr(){
        sokr=0;
        // Listed denominators are 4, 6, 8, 9, 10, 12, 14, 15, 16, 18, 21, 24 and 27 with
        // numerators below them; a pair such as 4/20 is not listed and comes back unchanged.
        if (xx==2 && yy==4){xx=1; yy=2; sokr=1; }else
        if (xx==2 && yy==6){xx=1; yy=3; sokr=1; }else
        if (xx==4 && yy==6){xx=2; yy=3; sokr=1; }else
        if (xx==3 && yy==6){xx=1; yy=2; sokr=1; }else
        if (xx==2 && yy==8){xx=1; yy=4; sokr=1; }else
        if (xx==4 && yy==8){xx=1; yy=2; sokr=1; }else
        if (xx==6 && yy==8){xx=3; yy=4; sokr=1; }else
        if (xx==3 && yy==9){xx=1; yy=3; sokr=1; }else
        if (xx==6 && yy==9){xx=2; yy=3; sokr=1; }else
        if (xx==2 && yy==10){xx=1; yy=5; sokr=1; }else
        if (xx==4 && yy==10){xx=2; yy=5; sokr=1; }else
        if (xx==5 && yy==10){xx=1; yy=2; sokr=1; }else
        if (xx==6 && yy==10){xx=3; yy=5; sokr=1; }else
        if (xx==8 && yy==10){xx=4; yy=5; sokr=1; }else
        if (xx==2 && yy==12){xx=1; yy=6; sokr=1; }else
        if (xx==3 && yy==12){xx=1; yy=4; sokr=1; }else
        if (xx==4 && yy==12){xx=1; yy=3; sokr=1; }else
        if (xx==6 && yy==12){xx=1; yy=2; sokr=1; }else
        if (xx==8 && yy==12){xx=2; yy=3; sokr=1; }else
        if (xx==9 && yy==12){xx=3; yy=4; sokr=1; }else
        if (xx==10 && yy==12){xx=5; yy=6; sokr=1; }else
        if (xx==2 && yy==14){xx=1; yy=7; sokr=1; }else
        if (xx==4 && yy==14){xx=2; yy=7; sokr=1; }else
        if (xx==6 && yy==14){xx=3; yy=7; sokr=1; }else
        if (xx==7 && yy==14){xx=1; yy=2; sokr=1; }else
        if (xx==8 && yy==14){xx=4; yy=7; sokr=1; }else
        if (xx==10 && yy==14){xx=5; yy=7; sokr=1; }else
        if (xx==12 && yy==14){xx=6; yy=7; sokr=1; }else
        if (xx==3 && yy==15){xx=1; yy=5; sokr=1; }else
        if (xx==5 && yy==15){xx=1; yy=3; sokr=1; }else
        if (xx==6 && yy==15){xx=2; yy=5; sokr=1; }else
        if (xx==9 && yy==15){xx=3; yy=5; sokr=1; }else
        if (xx==10 && yy==15){xx=2; yy=3; sokr=1; }else
        if (xx==12 && yy==15){xx=4; yy=5; sokr=1; }else
        if (xx==2 && yy==16){xx=1; yy=8; sokr=1; }else
        if (xx==4 && yy==16){xx=1; yy=4; sokr=1; }else
        if (xx==6 && yy==16){xx=3; yy=8; sokr=1; }else
        if (xx==8 && yy==16){xx=1; yy=2; sokr=1; }else
        if (xx==10 && yy==16){xx=5; yy=8; sokr=1; }else
        if (xx==12 && yy==16){xx=3; yy=4; sokr=1; }else
        if (xx==14 && yy==16){xx=7; yy=8; sokr=1; }else
        if (xx==2 && yy==18){xx=1; yy=9; sokr=1; }else
        if (xx==3 && yy==18){xx=1; yy=6; sokr=1; }else
        if (xx==4 && yy==18){xx=2; yy=9; sokr=1; }else
        if (xx==6 && yy==18){xx=1; yy=3; sokr=1; }else
        if (xx==8 && yy==18){xx=4; yy=9; sokr=1; }else
        if (xx==9 && yy==18){xx=1; yy=2; sokr=1; }else
        if (xx==10 && yy==18){xx=5; yy=9; sokr=1; }else
        if (xx==12 && yy==18){xx=2; yy=3; sokr=1; }else
        if (xx==14 && yy==18){xx=7; yy=9; sokr=1; }else
        if (xx==15 && yy==18){xx=5; yy=6; sokr=1; }else
        if (xx==16 && yy==18){xx=8; yy=9; sokr=1; }else
        if (xx==3 && yy==21){xx=1; yy=7; sokr=1; }else
        if (xx==6 && yy==21){xx=2; yy=7; sokr=1; }else
        if (xx==7 && yy==21){xx=1; yy=3; sokr=1; }else
        if (xx==9 && yy==21){xx=3; yy=7; sokr=1; }else
        if (xx==12 && yy==21){xx=4; yy=7; sokr=1; }else
        if (xx==14 && yy==21){xx=2; yy=3; sokr=1; }else
        if (xx==15 && yy==21){xx=5; yy=7; sokr=1; }else
        if (xx==18 && yy==21){xx=6; yy=7; sokr=1; }else
        if (xx==2 && yy==24){xx=1; yy=12; sokr=1; }else
        if (xx==3 && yy==24){xx=1; yy=8; sokr=1; }else
        if (xx==4 && yy==24){xx=1; yy=6; sokr=1; }else
        if (xx==6 && yy==24){xx=1; yy=4; sokr=1; }else
        if (xx==8 && yy==24){xx=1; yy=3; sokr=1; }else
        if (xx==9 && yy==24){xx=3; yy=8; sokr=1; }else
        if (xx==10 && yy==24){xx=5; yy=12; sokr=1; }else
        if (xx==12 && yy==24){xx=1; yy=2; sokr=1; }else
        if (xx==14 && yy==24){xx=7; yy=12; sokr=1; }else
        if (xx==15 && yy==24){xx=5; yy=8; sokr=1; }else
        if (xx==16 && yy==24){xx=2; yy=3; sokr=1; }else
        if (xx==18 && yy==24){xx=3; yy=4; sokr=1; }else
        if (xx==20 && yy==24){xx=5; yy=6; sokr=1; }else
        if (xx==21 && yy==24){xx=7; yy=8; sokr=1; }else
        if (xx==22 && yy==24){xx=11; yy=12; sokr=1; }else
        if (xx==3 && yy==27){xx=1; yy=9; sokr=1; }else
        if (xx==6 && yy==27){xx=2; yy=9; sokr=1; }else
        if (xx==9 && yy==27){xx=1; yy=3; sokr=1; }else
        if (xx==12 && yy==27){xx=4; yy=9; sokr=1; }else
        if (xx==15 && yy==27){xx=5; yy=9; sokr=1; }else
        if (xx==18 && yy==27){xx=2; yy=3; sokr=1; }else
        if (xx==21 && yy==27){xx=7; yy=9; sokr=1; }else
        if (xx==24 && yy==27){xx=8; yy=9; sokr=1; }
        }
}
