/*
 * A fluent wrapper over one SpannableStringBuilder. Each append adds text at the end, and the
 * coloured forms span exactly the new piece; build copies the result into a SpannableString. A
 * null piece is skipped whole, so optional values can be chained without checks.
 */
package cn.prilafen.android.cash.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a text from pieces, each with its own colour and size.
 */
public class SpannableBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public static SpannableBuilder create() {
        return new SpannableBuilder();
    }

    public SpannableBuilder append(String text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public SpannableBuilder append(String text, int color) {
        if (text != null) {
            int start = builder.length();
            builder.append(text);
            // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text appended after this
            // piece.
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * size is in pixels.
     */
    public SpannableBuilder append(String text, int size, int color) {
        if (text != null) {
            int start = builder.length();
            builder.append(text);
            builder.setSpan(new AbsoluteSizeSpan(size), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableString build() {
        // build can be called again after more appends; each call copies the text and spans so
        // far.
        return new SpannableString(builder);
    }
}
