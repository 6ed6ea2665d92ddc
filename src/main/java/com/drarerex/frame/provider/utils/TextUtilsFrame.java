/*
 * Static text helpers for Android views: null-safe empty and blank checks, locale-aware and
 * version comparison, word wrapping, spans and HTML conversion. Null and empty input are handled
 * alike throughout, because isStringNotEmpty and isNotEmpty both go through TextUtils.isEmpty.
 * isNotBlank builds on removeWhitespace, and the two show-or-hide setters use isNotBlank to choose
 * between showing and hiding a TextView. setTextWrapped sets the text at once, then re-wraps it in
 * a posted runnable once the view has been laid out.
 */
package com.drarerex.frame.provider.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StyleRes;

import com.drarerex.frame.provider.helper.Logger;

import java.text.Collator;
import java.util.Locale;

public class TextUtilsFrame {

    /**
     * Uppercases only the first character, using the default locale; blank or null input comes
     * back unchanged. For example, "hello world" becomes "Hello world".
     */
    public static String capitalize(String string) {
        if (TextUtilsFrame.isNotBlank(string)) {
            String first = string.substring(0, 1);
            String the_rest = string.substring(1);
            return first.toUpperCase() + the_rest;
        }

        return string;
    }

    /**
     * Lowercases both strings in the given locale and collates them one character at a time; the
     * first differing character decides the result. If no character differs, the shorter string
     * sorts first. A null or empty string sorts before any non-empty one.
     */
    public static int compareLocalized(Locale locale, String first, String second) {
        // Check Empty/Null fist
        if (!TextUtilsFrame.isStringNotEmpty(first) && !TextUtilsFrame.isStringNotEmpty(second)) {
            // Two null or empty strings are equal.
            return 0;
        }

        if (!TextUtilsFrame.isStringNotEmpty(first)) {
            return -1;
        } else if (!TextUtilsFrame.isStringNotEmpty(second)) {
            return 1;
        }

        // Use Locale lowercase
        first = first.toLowerCase(locale);
        second = second.toLowerCase(locale);

        Collator collator = Collator.getInstance(locale);
        // Canonical decomposition makes the collator normalize each single-character substring
        // before it compares them.
        collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);

        int firstLength = first.length();
        int secondLength = second.length();
        int minLength = Math.min(firstLength, secondLength);
        for (int i = 0; i < minLength; i++) {
            // Each position is collated on its own rather than as a whole string. For example,
            // "ab" against "ac" returns the collator's result for "b" against "c".
            int compareResult = collator.compare(first.substring(i, i + 1), second.substring(i, i + 1));

            if (compareResult != 0) {
                return compareResult;
            }
        }
        // When the common prefix matches, length decides: "ab" against "abc" is negative.
        return Integer.compare(firstLength, secondLength);
    }

    /**
     * Compares dotted numeric versions field by field, and missing fields count as 0, so "1.0"
     * equals "1". An empty first version is checked before the second, so two empty versions give
     * -1. Example: "1.2 beta" against "1.10" becomes [1,2] against [1,10], and 2 < 10 gives a
     * negative result.
     */
    public static int compareVersion(String firstVersion, String secondVersion) {
        // Check first
        if (!isStringNotEmpty(firstVersion)) {
            return -1;
        } else if (!isStringNotEmpty(secondVersion)) {
            return 1;
        }

        // Ignore anything after the first space
        int index1 = firstVersion.indexOf(" ");
        if (index1 > -1) {
            firstVersion = firstVersion.substring(0, index1);
        }
        int index2 = secondVersion.indexOf(" ");
        if (index2 > -1) {
            secondVersion = secondVersion.substring(0, index2);
        }

        // parse digits and dots
        String[] firstValues = keepDigitsAndDots(firstVersion).split("\\.");
        String[] secondValues = keepDigitsAndDots(secondVersion).split("\\.");
        int maxLength = Math.max(firstValues.length, secondValues.length);
        for (int i = 0; i < maxLength; i++) {
            // Empty segments, as in "1..2", and indexes past the shorter array both count as 0.
            long vFirst = i < firstValues.length && !firstValues[i].isEmpty() ? Long.parseLong(firstValues[i]) : 0;
            long vSecond = i < secondValues.length && !secondValues[i].isEmpty() ? Long.parseLong(secondValues[i]) : 0;
            int diff = Long.compare(vFirst, vSecond);
            if (diff != 0) {
                return diff;
            }
        }

        return 0;
    }

    /**
     * Goes through compareLocalized with Locale.US, so null and empty strings compare equal here.
     */
    public static boolean equalsIgnoreCase(String string1, String string2) {
        return equalsLocalized(Locale.US, string1, string2);
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean equalsLocalized(Locale locale, String first, String second) {
        return compareLocalized(locale, first, second) == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean isStringNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * Removes every character except the ASCII digits 0-9 and '.', because Java's \d matches only
     * ASCII digits by default. Null becomes "".
     */
    public static String keepDigitsAndDots(String string) {
        // Check Empty/Null first
        if (isStringNotEmpty(string)) {
            return string.replaceAll("[^\\d.]", "");
        } else {
            return "";
        }
    }

    /**
     * Splits on single spaces and rejoins the tokens with one space each. A token of exactly
     * wrapLength stays whole. A longer token is cut into wrapLength-sized chunks, with dashString
     * after every chunk but the last: "abcdefg" with 3 and "-" gives "abc-def-g". Null or empty
     * input is returned as is.
     */
    public static String wrapText(String str, int wrapLength, String dashString) {
        if (isStringNotEmpty(str)) {
            final StringBuilder result = new StringBuilder();
            final String[] tokens = str.split(" ");
            boolean firstLine = true;
            for (final String token : tokens) {
                // Join tokens with whitespace
                if (!firstLine) {
                    result.append(" ");
                }
                firstLine = false;

                final int tokenSize = token.length();

                // Only tokens longer than wrapLength are split
                if (tokenSize > wrapLength) {
                    boolean isEndText = false;

                    // Split a word to many parts
                    for (int index = 0; index < tokenSize; index += wrapLength) {
                        // Clamps the final chunk to the token's end and marks it as the last one,
                        // so no dash follows it.
                        int validLength = index + wrapLength;
                        if (validLength >= tokenSize) {
                            validLength = tokenSize;
                            isEndText = true;
                        }
                        // split
                        result.append(token, index, validLength);

                        // Append a dash-string if not last part
                        if (!isEndText) {
                            result.append(dashString);
                        }
                    }
                } else {
                    result.append(token);
                }
            }
            return result.toString();
        } else {
            return str;
        }
    }

    /**
     * Text with no non-whitespace characters hides the view and also clears it, so no earlier text
     * stays behind.
     */
    public static void setTextWrappedOrHide(CharSequence text, TextView textView) {
        if (isNotBlank(text)) {
            setTextWrapped(text, textView);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            textView.setText("");
        }
    }

    /**
     * The re-wrap runs in post() so that getLineCount() and getMeasuredWidth() reflect a finished
     * layout. Only multi-line text whose full width exceeds the view width gets rebuilt with
     * explicit newlines.
     */
    public static void setTextWrapped(final CharSequence text, final TextView view) {
        view.setText(text);

        if (isNotEmpty(text)) {// Prevent text is empty
            view.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (view.getLineCount() > 1) {
                            // The paint copies the view's size, color and typeface, so its
                            // measurements match what the TextView draws.
                            Paint _paint = new Paint();
                            _paint.setTextSize(view.getTextSize());
                            _paint.setColor(view.getCurrentTextColor());
                            _paint.setStyle(Paint.Style.FILL);
                            try {
                                // Measure with the TextView's typeface
                                _paint.setTypeface(view.getTypeface());
                            } catch (Exception e) {
                                Logger.error("TextUtilsFrame", "setTextWithUniform: setTypeface: ", e);
                            }

                            int fullTextLength = text.length();
                            float textWidth = _paint.measureText(text, 0, text.length());
                            float maxWidth = view.getMeasuredWidth();
                            if (textWidth > maxWidth) {
                                int startIndex = 0;
                                StringBuilder wrappedText = new StringBuilder();
                                int currentLength;
                                // Grows a candidate line from startIndex one character at a time.
                                // Each candidate is measured with "- " appended; that suffix only
                                // reserves width and is never added to the output. On overflow,
                                // the line breaks after the last '-' or space in the candidate, or
                                // at the candidate's end if it has neither.
                                for (currentLength = 0; currentLength <= fullTextLength; currentLength++) {
                                    CharSequence t = text.subSequence(startIndex, currentLength);

                                    float tw = _paint.measureText((t.toString() + "- ").toString());
                                    if (tw > maxWidth) {
                                        int lineStart = startIndex;
                                        // From here startIndex is relative to t, the current
                                        // candidate; adding lineStart below turns it back into an
                                        // index into text.
                                        startIndex = t.length();
                                        for (int i = startIndex - 1; i >= 0; i--) {
                                            char subChar = t.charAt(i);
                                            if (subChar == '-' || subChar == ' ') {
                                                // Found word split character
                                                startIndex = i + 1;
                                                break;
                                            }
                                        }
                                        // Cut suffix
                                        wrappedText.append(t.subSequence(0, startIndex));
                                        wrappedText.append("\n");
                                        startIndex += lineStart;
                                        // If the overflow happens on the very last character, the
                                        // remaining tail is appended as the final line.
                                        if (currentLength == fullTextLength) {
                                            wrappedText.append(text.subSequence(startIndex, currentLength));
                                        }
                                    } else if (currentLength == fullTextLength) {
                                        // The last candidate fits, so it becomes the final line
                                        // without a trailing newline.
                                        wrappedText.append(t);
                                        startIndex = currentLength - 1;
                                    }
                                }

                                view.setText(wrappedText);
                            }
                        }
                    } catch (Exception e) {
                        Logger.error("TextUtilsFrame", "setTextWithUniform run: ", e);
                    }
                }
            });
        }
    }

    /**
     * Same as setTextWrappedOrHide, but without the re-wrapping pass.
     */
    public static void setTextOrHide(CharSequence text, TextView textView) {
        if (isNotBlank(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            textView.setText("");
        }
    }

    /**
     * True only if at least one non-whitespace character exists: " \t" gives false, " a" gives
     * true.
     */
    public static boolean isNotBlank(CharSequence s) {
        return isNotEmpty(s) && removeWhitespace(s).length() > 0;
    }

    /**
     * False if ListUtils reports the array as empty, or if any element is null, empty or
     * whitespace-only.
     */
    public static boolean areNotBlank(String... strings) {
        return checkAllStrings(true, strings);
    }

    /**
     * checkBlank selects the isNotBlank test over the isStringNotEmpty test; the loop stops at the
     * first element that fails.
     */
    private static boolean checkAllStrings(boolean checkBlank, String... values) {
        if (ListUtils.isEmptyArray(values)) {
            return false;
        }

        for (String s : values) {
            if (checkBlank) {
                if (!isNotBlank(s)) {
                    return false;
                }
            } else {
                if (!isStringNotEmpty(s)) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean containsIgnoreCase(String target, String query) {
        return contains(target, query, true);
    }

    /**
     * Returns false if either argument is null. With ignoreCase, both strings are lowercased in
     * Locale.US before the substring test.
     */
    public static boolean contains(String target, String query, Boolean ignoreCase) {
        if ((target != null) && (query != null)) {
            if (ignoreCase) {
                return target.toLowerCase(Locale.US)
                        .contains(query.toLowerCase(Locale.US));
            } else {
                return target.contains(query);
            }
        }

        return false;
    }

    public static String removeWhitespace(CharSequence s) {
        if (isNotEmpty(s)) {
            // Every whitespace run is removed, including interior ones: " a b\n" becomes "ab".
            return s.toString().replaceAll("\\s+", "").trim();
        } else {
            return "";
        }
    }

    /**
     * The color span always covers the whole string. A null style adds no StyleSpan.
     */
    public static Spannable spannableWithColor(String string, @ColorInt int color, @StyleRes Integer style) {
        Spannable spannable = new SpannableString(string);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (style != null) {
            spannable.setSpan(new StyleSpan(style), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    public static String formatWithCommas(long number) {
        // Locale.US fixes the grouping separator to a comma whatever the device locale: 1234567
        // becomes "1,234,567".
        return String.format(Locale.US, "%,d", number);
    }

    public static <T> String join(String separator, Iterable<T> objects) {
        return TextUtils.join(separator, objects);
    }

    public static String joinArray(String separator, String... objects) {
        // A null or empty array gives "" before TextUtils.join is reached.
        if (ListUtils.isNotEmptyArray(objects)) {
            return TextUtils.join(separator, objects);
        } else {
            return "";
        }
    }

    public static SpannableStringBuilder highlight(String targetText, String highlight) {
        return highlightWithLocale(targetText, highlight, Locale.US);
    }

    /**
     * Match positions come from lowercased copies but are applied to the builder, which holds the
     * original-case text. After a match before the last character, the next search starts at
     * lastPos. For example, "aba" with "a" bolds index 0, then finds index 2 (== lastPos), appends
     * a space, bolds 2..3 and returns.
     */
    public static SpannableStringBuilder highlightWithLocale(String targetText, String highlight, Locale locale) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (isStringNotEmpty(targetText)) {
            builder.append(targetText);

            if (isStringNotEmpty(highlight)) {
                targetText = targetText.toLowerCase(locale);
                highlight = highlight.toLowerCase(locale);

                int lastPos = targetText.length() - 1;
                int startPos = targetText.indexOf(highlight);
                while (startPos >= 0 && startPos <= lastPos) {
                    // A match at the last character gets a trailing space
                    if (startPos == lastPos) {
                        builder.append(" ");
                    }

                    builder.setSpan(new StyleSpan(Typeface.BOLD),
                            startPos,
                            startPos + highlight.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    if (startPos < lastPos) {
                        startPos = targetText.indexOf(highlight, lastPos);
                    } else {
                        // Break here, we're finished
                        return builder;
                    }
                }
            }
        }

        return builder;
    }

    @SuppressWarnings("deprecation")
    public static Spanned toHtml(String s) {
        // Newlines are turned into <br> tags before parsing.
        return toHtmlWithLineBreaks(s, true);
    }

    public static Spanned toHtmlWithLineBreaks(String s, boolean escapeLineBreaks) {
        if (isStringNotEmpty(s)) {
            if (escapeLineBreaks) {
                s = s.replace("\n", "<br>");
            }

            // API 24 and up use the flag-taking fromHtml with compact mode; older versions use the
            // deprecated single-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT);
            } else {
                return Html.fromHtml(s);
            }
        } else {
            // Null or empty input gives an empty SpannableString, never null.
            return new SpannableString("");
        }
    }
}
