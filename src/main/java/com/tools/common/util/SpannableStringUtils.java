/*
 * Builds SpannableStringBuilder texts with colour, absolute size, bold and italic spans over the
 * whole text, over a range, or over the first occurrence of a substring. Null text becomes empty,
 * and ranges go through clamp, so out-of-range indexes shrink a span instead of throwing. All
 * spans are exclusive at both ends, so text inserted at a span's edge does not take its style.
 * getTitle appends a private or business-trip suffix, and applySkinFontStyle sets a title's weight
 * from the skin manager's font settings.
 */
package com.tools.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import support.Na517SkinManager;
import support.widget.model.SkinFont;

/**
 * 富文本: texts with colour, size (px) and bold set on all or part of them.
 */
public class SpannableStringUtils {

    private static final int FLAGS = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    private static SpannableStringBuilder of(CharSequence text) {
        return new SpannableStringBuilder(text == null ? "" : text);
    }

    private static int clamp(int index, int length) {
        // clamp(-3, 5) is 0 and clamp(9, 5) is 5.
        return Math.max(0, Math.min(index, length));
    }

    public static SpannableStringBuilder setTextColor(String text, int color) {
        SpannableStringBuilder builder = of(text);
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), FLAGS);
        return builder;
    }

    /**
     * Colours the text from start on.
     */
    public static SpannableStringBuilder setTextColor(String text, int color, int start) {
        SpannableStringBuilder builder = of(text);
        // A start past the end yields an empty span.
        builder.setSpan(new ForegroundColorSpan(color), clamp(start, builder.length()), builder.length(), FLAGS);
        return builder;
    }

    public static SpannableStringBuilder setTextSize(String text, int size) {
        SpannableStringBuilder builder = of(text);
        builder.setSpan(new AbsoluteSizeSpan(size), 0, builder.length(), FLAGS);
        return builder;
    }

    public static SpannableStringBuilder setColorAndSize(String text, int color, int size) {
        // Reuses setTextColor and adds a size span over the same full range.
        SpannableStringBuilder builder = setTextColor(text, color);
        builder.setSpan(new AbsoluteSizeSpan(size), 0, builder.length(), FLAGS);
        return builder;
    }

    public static SpannableStringBuilder setRangeSizeText(CharSequence text, int size, int start, int end) {
        // An existing SpannableStringBuilder is styled in place and returned, keeping its earlier
        // spans; any other text goes into a new builder.
        SpannableStringBuilder builder = text instanceof SpannableStringBuilder ? (SpannableStringBuilder) text : of(text);
        // After clamping, start must not exceed end, or setSpan throws IndexOutOfBoundsException.
        builder.setSpan(new AbsoluteSizeSpan(size), clamp(start, builder.length()), clamp(end, builder.length()), FLAGS);
        return builder;
    }

    public static SpannableStringBuilder setRangeColorAndSizeText(String text, int size, int color, int start, int end) {
        // The text is a String here, so setRangeSizeText makes a new builder; the colour span then
        // covers the same clamped range.
        SpannableStringBuilder builder = setRangeSizeText(text, size, start, end);
        builder.setSpan(new ForegroundColorSpan(color), clamp(start, builder.length()), clamp(end, builder.length()), FLAGS);
        return builder;
    }

    public static SpannableStringBuilder setContainTextColor(String text, int color, int start, int end) {
        SpannableStringBuilder builder = of(text);
        builder.setSpan(new ForegroundColorSpan(color), clamp(start, builder.length()), clamp(end, builder.length()), FLAGS);
        return builder;
    }

    /**
     * The text with the first occurrence of specify styled (size px, colour, bold, italic).
     */
    public static SpannableStringBuilder setSpecifyTextWithStyle(String text, String specify, boolean bold, boolean italic, int size, int color) {
        SpannableStringBuilder builder = of(text);
        // indexOf finds only the first occurrence; a null or absent specify leaves the text
        // unstyled.
        int start = specify == null ? -1 : builder.toString().indexOf(specify);
        // An empty specify would match at 0 with zero length, so it is skipped.
        if (start >= 0 && specify.length() > 0) {
            // The size goes to setStyle, where -1 keeps the current size.
            setStyle(builder, size, color, bold, start, start + specify.length());
            if (italic) {
                // Italic is a separate StyleSpan; with bold it is BOLD_ITALIC, overlapping the
                // BOLD span setStyle added.
                builder.setSpan(new StyleSpan(bold ? Typeface.BOLD_ITALIC : Typeface.ITALIC), start, start + specify.length(), FLAGS);
            }
        }
        return builder;
    }

    /**
     * Styles [start, end) of the builder: size in px (-1 keeps it), colour, bold.
     */
    public static SpannableStringBuilder setStyle(SpannableStringBuilder builder, int size, int color, boolean bold, int start, int end) {
        int from = clamp(start, builder.length());
        int to = clamp(end, builder.length());
        // -1 leaves the size alone.
        if (size != -1) {
            builder.setSpan(new AbsoluteSizeSpan(size), from, to, FLAGS);
        }
        // The colour is applied in every case.
        builder.setSpan(new ForegroundColorSpan(color), from, to, FLAGS);
        if (bold) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), from, to, FLAGS);
        }
        return builder;
    }

    /**
     * The title with (因私) for a private trip (officeType 1) or else (因公), at 12 dp.
     */
    public static SpannableStringBuilder getTitle(String title, int officeType) {
        SpannableStringBuilder builder = of(title);
        // The suffix begins where the title ends.
        int start = builder.length();
        builder.append(officeType == 1 ? "(因私)" : "(因公)");
        // The true flag makes 12 a dp value, unlike the px sizes elsewhere in this class.
        builder.setSpan(new AbsoluteSizeSpan(12, true), start, builder.length(), FLAGS);
        return builder;
    }

    /**
     * Applies the skin's font of this kind (bold or not) to the title part of the text.
     */
    public static void applySkinFontStyle(Context context, SpannableStringBuilder builder, String title, int fontType) {
        SkinFont font = Na517SkinManager.getFontConfigByType(context, fontType);
        // Nothing is applied without a font config, with a zero font size, or with a null builder
        // or title.
        if (font == null || font.fontSize == 0 || builder == null || title == null) {
            return;
        }
        int start = builder.toString().indexOf(title);
        // A title not found in the builder is styled from position 0 instead.
        if (start < 0) {
            start = 0;
        }
        // The end is clamped to the text: a 6-character title at 0 in a 4-character builder ends
        // at 4.
        int end = clamp(start + title.length(), builder.length());
        // thickness 0 gives BOLD; any other value gives NORMAL.
        builder.setSpan(new StyleSpan(font.thickness == 0 ? Typeface.BOLD : Typeface.NORMAL), start, end, FLAGS);
    }
}
