/*
 * Drives the app's drills from tests. first and start build the start screen under Robolectric,
 * set its controls and follow the intent that Start sends, so the drill gets exactly the extras
 * the start screen puts in. answer reads the example off the drill screen by its type and works
 * out the right keys, using Parser for written examples and Q for exact fractions. wrong picks
 * another input, enter presses it, and dialog, mistake and shown read back what the screen
 * answered. Every helper is static and keeps no state, so a test passes the Activity through them
 * in that order.
 */
package com.raldaro.marusov.counting1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

/**
 * Test helper: starts drills the way the start screen does, reads the example on the screen, works
 * out its value and enters answers through the screen's own keys.
 */
final class Drill {

    private Drill() {
    }

    /**
     * Builds and sets up a fresh start screen, then fills its controls. The spinner has no entry
     * for level 18, so a level above 18 goes one position lower: level 22 becomes position 21,
     * which onClickStart raises back to 22.
     */
    static FirstActivity first(int level, String kolPrimerov, boolean checkMy) {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ((Spinner) first.findViewById(R.id.spinner)).setSelection(level > 18 ? level - 1 : level);
        ((EditText) first.findViewById(R.id.KolPr)).setText(kolPrimerov);
        ((CheckBox) first.findViewById(R.id.checkBox)).setChecked(checkMy);
        return first;
    }

    /** Clicks Start on the start screen: the intent that it starts. */
    static Intent startIntent(FirstActivity first) {
        // performClick runs onClickStart at once, and getNextStartedActivity takes the intent that
        // it recorded.
        first.findViewById(R.id.buttonStart).performClick();
        return shadowOf(first).getNextStartedActivity();
    }

    /** Clicks Start on the start screen and opens the screen that it asks for. */
    static Activity start(FirstActivity first) throws Exception {
        Intent intent = startIntent(first);
        // The drill's class comes from the intent's component, and it is built with that same
        // intent, extras included.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Check mode is always on here, and the number of examples goes through the text field as
     * text.
     */
    static Activity start(int level, int examples) throws Exception {
        return start(first(level, "" + examples, true));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        // Idling the main looper first lets posted work run, so a dialog opened by a click is
        // already shown. The result is null when there is no dialog yet or the latest one has been
        // dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The texts on a screen or dialog, joined: what a person reads there. */
    static String screen(View view) {
        // Buttons add nothing, so key labels stay out of the text; any other TextView adds its
        // text and a space.
        if (view instanceof Button) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder texts = new StringBuilder();
        // A hidden group adds nothing, which drops the fraction part that FractionView hides for a
        // whole number.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(screen(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    static String screen(Activity a) {
        // android.R.id.content holds the activity's own layout, so window decorations are left
        // out.
        return screen(a.findViewById(android.R.id.content));
    }

    /** The right answer to the example on the screen, as the keys that enter it. */
    static String answer(Activity a) {
        if (a instanceof MainActivity0) {
            // MainActivity0 shows two numbers, and the answer is their difference: 12 and 5 give
            // 7.
            return "" + (Long.parseLong(text(a, R.id._screen1)) - Long.parseLong(text(a, R.id._screen2)));
        }
        if (a instanceof MainActivity || a instanceof MainActivity2) {
            // These screens show a written example in _screen; its value is written with a decimal
            // comma.
            return evaluate(text(a, R.id._screen)).toDecimal();
        }
        if (a instanceof MainActivity21) {
            String task = text(a, R.id._zadanie);
            // An empty task line means the value to enter is the fraction in fr1 itself: 3/4 gives
            // 0,75.
            return (task.isEmpty() ? value(a.findViewById(R.id.fr1)) : evaluate(task)).toDecimal();
        }
        if (a instanceof MainActivity22) {
            // Compares the fraction in fr1 with the example in dr1 and answers with the sign of
            // the comparison.
            int c = value(a.findViewById(R.id.fr1)).compareTo(evaluate(text(a, R.id.dr1)));
            return c < 0 ? "<" : c == 0 ? "=" : ">";
        }
        // Any other screen is handled as MainActivity4: the true result of the two fractions under
        // the sign in tvZnak is worked out, and options fr1 to fr4 are searched for it.
        Q x = value(a.findViewById(R.id.fractionView1)), y = value(a.findViewById(R.id.fractionView2));
        String sign = text(a, R.id.tvZnak).trim();
        Q truth = sign.equals("+") ? x.plus(y) : sign.equals("-") ? x.minus(y) : sign.equals("×") ? x.times(y) : x.div(y);
        // best stays 0 when no option matches. When several match, the lower rank wins and a tie
        // keeps the earlier option: 3/2 and 1 1/2 are equal, but 3/2 ranks as improper, so 1 1/2
        // is chosen.
        int best = 0;
        for (int i = 1; i <= 4; i++) {
            if (value(option(a, i)).equals(truth) && (best == 0 || rank(option(a, i)) < rank(option(a, best)))) best = i;
        }
        return "" + best;
    }

    /** A wrong answer that the keys can enter. */
    static String wrong(Activity a, String right) {
        // For < the wrong answer is >; for any other sign it is <.
        if (a instanceof MainActivity22) return right.equals("<") ? ">" : "<";
        if (a instanceof MainActivity4) {
            Q truth = value(option(a, Integer.parseInt(right)));
            // Returns the first option, counting from 1, whose value differs from the right one's.
            for (int i = 1; ; i++) if (!value(option(a, i)).equals(truth)) return "" + i;
        }
        // Typed answers get 1, or 2 when the right answer is 1, so the wrong answer always differs
        // from the right one.
        return right.equals("1") ? "2" : "1";
    }

    /**
     * DIGITS[k] is the key for digit k, which is why type indexes it by c - '0'.
     */
    static final int[] DIGITS = {R.id.b0, R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9};

    /** How the mistake dialog will show an answer: the option's fraction, or the keys as typed. */
    static String shown(Activity a, String answer) {
        // For MainActivity4 the answer is an option number, so it becomes the fraction that option
        // shows; a typed answer stays as typed.
        return a instanceof MainActivity4 ? shown(option(a, Integer.parseInt(answer))) : answer;
    }

    /** The typed and the right answer, as a mistake dialog shows them. */
    static String[] mistake(Dialog d) {
        // A dialog without tvMessage3 is read as two fraction views, fr1 and fr2; otherwise two
        // text views hold the answers. Element 0 is the typed answer, element 1 the right one.
        if (d.findViewById(R.id.tvMessage3) == null) {
            return new String[] {shown((FractionView) d.findViewById(R.id.fr1)), shown((FractionView) d.findViewById(R.id.fr2))};
        }
        return new String[] {text(d, R.id.tvMessage1), text(d, R.id.tvMessage3)};
    }

    /** Presses the keys of an answer and then =, where the screen has one. */
    static void enter(Activity a, String answer) {
        if (a instanceof MainActivity22) {
            // < presses bt1, = presses bt2, and anything else presses bt3.
            a.findViewById(answer.equals("<") ? R.id.bt1 : answer.equals("=") ? R.id.bt2 : R.id.bt3).performClick();
        } else if (a instanceof MainActivity4) {
            option(a, Integer.parseInt(answer)).performClick();
        } else {
            type(a, answer);
            // For MainActivity0 only the digits are pressed, with no = key.
            if (!(a instanceof MainActivity0)) a.findViewById(R.id.bequal).performClick();
        }
    }

    static void type(Activity a, String keys) {
        // '-' presses bminus and ',' presses the key labelled with a comma. Any other character is
        // taken as a digit, so a character outside 0–9 throws an index error.
        for (char c : keys.toCharArray()) {
            if (c == '-') a.findViewById(R.id.bminus).performClick();
            else if (c == ',') key(a, ",").performClick();
            else a.findViewById(DIGITS[c - '0']).performClick();
        }
    }

    /** A key that the layout gives no id. */
    static View key(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText can also match views other than keys, so only the first Button among
        // the matches is taken.
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v instanceof Button) return v;
        throw new AssertionError("no key " + label);
    }

    static FractionView option(Activity a, int i) {
        // i counts from 1: 1 gives fr1 and 4 gives fr4.
        return a.findViewById(new int[] {R.id.fr1, R.id.fr2, R.id.fr3, R.id.fr4}[i - 1]);
    }

    /** What a fraction view shows, as "whole numerator/denominator". */
    static String shown(FractionView f) {
        String whole = ((TextView) f.findViewById(R.id.celoe)).getText().toString();
        // With the fraction part hidden, only the whole part is returned. Otherwise the parts are
        // joined and trimmed, so an empty whole part leaves just 3/4 and 2|3/4 reads 2 3/4.
        if (((View) f.findViewById(R.id.nominatorTv).getParent()).getVisibility() != View.VISIBLE) return whole;
        return (whole + " " + ((TextView) f.findViewById(R.id.nominatorTv)).getText() + "/"
                + ((TextView) f.findViewById(R.id.denominatorTv)).getText()).trim();
    }

    /** The value a fraction view shows; a minus before the whole part makes it negative. */
    static Q value(FractionView f) {
        // Splitting on spaces and slashes gives one part for a whole number, two for n/d and three
        // for w n/d.
        String[] parts = shown(f).split("[ /]");
        boolean negative = parts[0].startsWith("-");
        String whole = parts[0].replace("-", "");
        // With two parts the whole is 0. With one part, an empty whole counts as 0.
        Q q = parts.length == 2 ? new Q(0, 1) : new Q(whole.isEmpty() ? 0 : Long.parseLong(whole), 1);
        if (parts.length > 1) q = q.plus(new Q(Long.parseLong(parts[parts.length - 2]), Long.parseLong(parts[parts.length - 1])));
        // The minus is taken off the whole part and put on the total, so -1 1/2 is -(1 + 1/2) =
        // -3/2.
        return negative ? new Q(0, 1).minus(q) : q;
    }

    /** A whole number first, then proper fractions by denominator, improper ones last. */
    private static long rank(FractionView f) {
        // A whole number ranks 0 and a proper fraction ranks by its denominator, so 1/2 ranks 2
        // and 1 1/3 ranks 3. An improper one ranks Long.MAX_VALUE and loses to any other.
        String[] parts = shown(f).split("[ /]");
        if (parts.length == 1) return 0;
        long numerator = Long.parseLong(parts[parts.length - 2]), denominator = Long.parseLong(parts[parts.length - 1]);
        return numerator < denominator ? denominator : Long.MAX_VALUE;
    }

    /** Evaluates an example such as "(7 - 2) × 3 = " or "0,6 ÷ 0,4", with unary minus. */
    static Q evaluate(String example) {
        // Only the text before the first = is parsed, so a trailing "= " and any typed answer
        // after it are ignored.
        return new Parser(example.split("=")[0]).expression();
    }

    /**
     * A recursive descent parser with i as the read position. expression handles + and -, term
     * handles × and ÷, and factor handles unary minus, brackets and numbers, so × binds tighter
     * and equal operators group to the left: 7 - 2 × 3 gives 1, and (7 - 2) × 3 gives 15.
     */
    private static final class Parser {
        private final String s;
        private int i;

        Parser(String s) {
            this.s = s;
        }

        /**
         * Skips spaces and returns the next character without using it up. At the end of the text
         * it returns 0, which matches no operator and so ends the loops.
         */
        private char peek() {
            while (i < s.length() && s.charAt(i) == ' ') i++;
            return i < s.length() ? s.charAt(i) : 0;
        }

        Q expression() {
            Q q = term();
            for (char c = peek(); c == '+' || c == '-'; c = peek()) {
                i++;
                q = c == '+' ? q.plus(term()) : q.minus(term());
            }
            return q;
        }

        private Q term() {
            Q q = factor();
            for (char c = peek(); c == '×' || c == '÷'; c = peek()) {
                i++;
                q = c == '×' ? q.times(factor()) : q.div(factor());
            }
            return q;
        }

        private Q factor() {
            char c = peek();
            // The character is used up first. For a number, --i steps back so its first digit is
            // read again.
            i++;
            if (c == '-') return new Q(0, 1).minus(factor());
            if (c == '(') {
                Q q = expression();
                // peek skips spaces before the closing bracket, and i++ then steps past it.
                peek();
                i++;
                return q;
            }
            int start = --i;
            while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == ',')) i++;
            // A decimal becomes an exact fraction over a power of ten: 0,6 is 6/10, reduced to
            // 3/5. longValueExact throws when the digits do not fit a long.
            BigDecimal d = new BigDecimal(s.substring(start, i).replace(',', '.'));
            return new Q(d.unscaledValue().longValueExact(), BigInteger.TEN.pow(d.scale()).longValueExact());
        }
    }

    /** An exact fraction in lowest terms. */
    static final class Q implements Comparable<Q> {
        /**
         * n carries the sign and d is positive, and both are divided by their gcd, so equal values
         * have equal fields.
         */
        final long n, d;

        Q(long n, long d) {
            // For -2/-4, g is 2 and the sign moves to n, giving 1/2.
            long g = BigInteger.valueOf(n).gcd(BigInteger.valueOf(d)).longValue();
            this.n = (d < 0 ? -n : n) / g;
            this.d = Math.abs(d) / g;
        }

        Q plus(Q o) {
            return new Q(n * o.d + o.n * d, d * o.d);
        }

        Q minus(Q o) {
            return new Q(n * o.d - o.n * d, d * o.d);
        }

        Q times(Q o) {
            return new Q(n * o.n, d * o.d);
        }

        Q div(Q o) {
            return new Q(n * o.d, d * o.n);
        }

        @Override
        public int compareTo(Q o) {
            // Cross-multiplying keeps the order correct because both denominators are positive.
            return Long.compare(n * o.d, o.n * d);
        }

        @Override
        public boolean equals(Object o) {
            // Lowest terms make equal values have equal fields, which keeps hashCode in line with
            // this.
            return o instanceof Q && compareTo((Q) o) == 0;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(n) * 31 + Long.hashCode(d);
        }

        /** As the keys enter it: a comma, no trailing zeros. */
        String toDecimal() {
            // divide without a scale throws for a value with no finite decimal, such as 1/3. 3/4
            // gives 0,75 and 5/1 gives 5.
            return new BigDecimal(n).divide(new BigDecimal(d)).stripTrailingZeros().toPlainString().replace('.', ',');
        }

        @Override
        public String toString() {
            return n + "/" + d;
        }
    }
}
