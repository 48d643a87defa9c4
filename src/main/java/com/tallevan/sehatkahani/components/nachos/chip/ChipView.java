/*
 * Replaces its span's text range with a self-drawn chip. getSize reports the room the chip takes,
 * including spacing, and widens the line's font metrics to the chip height. draw then paints the
 * rounded background, the optional icon and an ellipsized label into that room. Both paths measure
 * with a copy of the line paint set to the chip's own text size, so the width given to layout and
 * the width drawn agree. Look settings are plain fields changed through setters, for example by
 * ChipCallback.configureChipView, and they take effect on the next measure and draw.
 */
package com.tallevan.sehatkahani.components.nachos.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/**
 * A chip drawn in place of its text inside a chip input: a rounded label with an optional icon,
 * right of the text unless setShowIconOnLeft(true).
 */
public class ChipView extends ReplacementSpan implements Chip {
    private final CharSequence text;
    private final Object data;
    private final Drawable icon;

    private float textSize;
    private ColorStateList textColor = ColorStateList.valueOf(Color.BLACK);
    /**
     * Grey fill and black text until the input supplies its own colours.
     */
    private ColorStateList background = ColorStateList.valueOf(Color.parseColor("#E0E0E0"));
    private int chipHeight;
    private int chipSpacing;
    private int padding;
    private int maxWidth = -1;
    private int iconBackgroundColor = Color.TRANSPARENT;
    /**
     * Starts true, so the icon sits at the left edge until set otherwise.
     */
    private boolean showIconOnLeft = true;

    public ChipView(Context context, CharSequence text, Drawable icon, Object data) {
        this.text = text;
        this.icon = icon;
        this.data = data;
        // Defaults converted to device pixels: 14sp text, 32dp height, 2dp spacing on each side
        // and 8dp padding.
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
        this.chipHeight = dp(context, 32);
        this.chipSpacing = dp(context, 2);
        this.padding = dp(context, 8);
    }

    private static int dp(Context context, int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public Object getData() {
        return data;
    }

    public void setShowIconOnLeft(boolean showIconOnLeft) {
        this.showIconOnLeft = showIconOnLeft;
    }

    public void setIconBackgroundColor(int color) {
        this.iconBackgroundColor = color;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(ColorStateList textColor) {
        this.textColor = textColor;
    }

    public void setChipBackground(ColorStateList background) {
        this.background = background;
    }

    public void setChipHeight(int chipHeight) {
        this.chipHeight = chipHeight;
    }

    public void setChipSpacing(int chipSpacing) {
        this.chipSpacing = chipSpacing;
    }

    /**
     * -1 lets the chip take the whole width of its label.
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    private int iconSize() {
        // The icon is a square one padding shorter than the chip: a 32dp chip with 8dp padding
        // gets a 24dp icon.
        return icon == null ? 0 : chipHeight - padding;
    }

    private float labelWidth(Paint paint) {
        float full = paint.measureText(text, 0, text.length());
        if (maxWidth < 0) {
            return full;
        }
        // Room left for the label inside maxWidth after both spacings, both paddings and, with an
        // icon, the icon plus half a padding. For example, maxWidth 300, spacing 2, padding 8 and
        // no icon leave 300 - 4 - 16 = 280. Clamped at 0 so a narrow limit never gives a negative
        // width.
        float room = maxWidth - 2 * chipSpacing - 2 * padding - (icon == null ? 0 : iconSize() + padding / 2f);
        return Math.max(0, Math.min(full, room));
    }

    private int chipWidth(Paint paint) {
        // Label plus one padding on each side, plus the icon and half a padding when there is one.
        // Spacing is left out here and added by getSize.
        int width = Math.round(labelWidth(paint)) + 2 * padding;
        if (icon != null) {
            width += iconSize() + padding / 2;
        }
        return width;
    }

    @Override
    public int getSize(Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(textSize);
        // fm is null when only the width is wanted. Otherwise the extra height is split evenly
        // above and below the text, so a 32px chip around 20px of text adds 6 to each side. top
        // and bottom are set to match, so the line grows tall enough for the chip.
        if (fm != null) {
            Paint.FontMetricsInt own = textPaint.getFontMetricsInt();
            int textHeight = own.descent - own.ascent;
            int extra = Math.max(0, chipHeight - textHeight) / 2;
            fm.ascent = own.ascent - extra;
            fm.descent = own.descent + extra;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return chipWidth(textPaint) + 2 * chipSpacing;
    }

    @Override
    public void draw(Canvas canvas, CharSequence source, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(textSize);
        // An empty state set means colours are always taken for the default state, never pressed
        // or focused.
        int[] state = new int[0];

        // Starts one spacing in from x, matching the spacing getSize adds on each side.
        float left = x + chipSpacing;
        float width = chipWidth(textPaint);
        float centerY = (top + bottom) / 2f;
        // The chip is centred vertically within the line's top-to-bottom range.
        float chipTop = centerY - chipHeight / 2f;
        RectF rect = new RectF(left, chipTop, left + width, chipTop + chipHeight);

        Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(background.getColorForState(state, background.getDefaultColor()));
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(rect, chipHeight / 2f, chipHeight / 2f, backgroundPaint);

        float labelLeft = left + padding;
        if (icon != null) {
            int size = iconSize();
            // A left icon sits half a padding in from the left edge, and a right icon sits half a
            // padding in from the right edge.
            float iconLeft = showIconOnLeft ? left + padding / 2f : rect.right - padding / 2f - size;
            float iconTop = centerY - size / 2f;
            if (iconBackgroundColor != Color.TRANSPARENT) {
                Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                iconPaint.setColor(iconBackgroundColor);
                canvas.drawCircle(iconLeft + size / 2f, centerY, size / 2f, iconPaint);
            }
            icon.setBounds(Math.round(iconLeft), Math.round(iconTop), Math.round(iconLeft) + size,
                    Math.round(iconTop) + size);
            icon.draw(canvas);
            if (showIconOnLeft) {
                // Moves the label past a left icon; with the icon on the right, the label stays
                // put and the icon uses the room at the end.
                labelLeft += size + padding / 2f;
            }
        }

        textPaint.setColor(textColor.getColorForState(state, textColor.getDefaultColor()));
        // Ellipsized to the same labelWidth used in measuring, so text cut by maxWidth ends in an
        // ellipsis instead of spilling out of the chip.
        CharSequence label = TextUtils.ellipsize(text, textPaint, labelWidth(textPaint), TextUtils.TruncateAt.END);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Puts the baseline where the text's ascent-to-descent box is centred on centerY.
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(label, 0, label.length(), labelLeft, baseline, textPaint);
    }

    @Override
    public String toString() {
        // Only the label text, without the chip's look.
        return text.toString();
    }
}
