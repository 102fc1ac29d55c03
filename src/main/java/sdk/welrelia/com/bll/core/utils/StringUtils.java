/*
 * Builds SpannableStrings whose spans cover the whole text, and splices a formatted piece into a
 * SpannableStringBuilder, either at a searched word or at a given range. Null or empty inputs
 * produce empty results instead of exceptions, and a failed resource lookup gives an empty string.
 */
package sdk.welrelia.com.bll.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.StringRes;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * Finds only the first occurrence, and returns -1 when search is absent.
     */
    private static int getIndex(SpannableStringBuilder original, String search) {
        return original.toString().indexOf(search);
    }

    /**
     * Returns true if any argument is null or has length zero; with no arguments at all it returns
     * false.
     */
    private static boolean isNullOrEmpty(CharSequence... values) {
        for (CharSequence value: values) {
            if (value == null || value.length() == 0){
                return true;
            }
        }
        return false;
    }

    public static SpannableString getBoldTextForId(Context context, @StringRes int id) {
        return getFormattedTextForId(context, id, new StyleSpan(Typeface.BOLD));
    }

    public static SpannableString getBoldText(String text) {
        return getFormattedText(text, new StyleSpan(Typeface.BOLD));
    }

    public static SpannableString getUnderlineTextForId(Context context, @StringRes int id) {
        return getFormattedTextForId(context, id, new UnderlineSpan());
    }

    public static SpannableString getUnderlineText(String text) {
        return getFormattedText(text, new UnderlineSpan());
    }

    /**
     * A null context or an unknown resource id yields an empty SpannableString instead of an
     * exception.
     */
    public static SpannableString getFormattedTextForId(Context context, @StringRes int id, Object... spans) {
        try{
            return getFormattedText(context.getString(id), spans);
        } catch (NullPointerException ex){
            return new SpannableString("");
        } catch (Resources.NotFoundException ex){
            return new SpannableString("");
        }
    }

    public static SpannableString getFormattedText(String text, Object... spans) {
        if (isNullOrEmpty(text)) {
            return new SpannableString("");
        }

        SpannableString ss = new SpannableString(text);
        // Each span covers 0 to length with INCLUSIVE_EXCLUSIVE, so text inserted at the start
        // takes the span and text appended at the end does not.
        for (Object span: spans) {
            ss.setSpan(span, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static SpannableStringBuilder replaceFormattedWord(SpannableStringBuilder original, String search, SpannableString formatted) {
        if (isNullOrEmpty(original, search)) {
            return new SpannableStringBuilder();
        }

        // If search is absent, start is -1 and the range check in the other overload returns
        // original unchanged.
        int start = getIndex(original, search);
        int end = start + search.length();

        return replaceFormattedWord(original, start, end, formatted);
    }

    public static SpannableStringBuilder replaceFormattedWord(SpannableStringBuilder original, int start, int end, SpannableString formatted) {
        // An empty formatted piece returns a new empty builder and drops original, rather than
        // leaving it as it was.
        if (isNullOrEmpty(original, formatted)) {
            return new SpannableStringBuilder();
        }

        // replace changes original in place and returns it. For "Hello World" with start 6 and end
        // 11, the result is "Hello " followed by formatted. A range outside the text returns
        // original untouched.
        if (start >= 0 && end >= 0 && start <= original.length() && end <= original.length() && end >= start) {
            return original.replace(start, end, formatted);
        } else {
            return original;
        }
    }

}
