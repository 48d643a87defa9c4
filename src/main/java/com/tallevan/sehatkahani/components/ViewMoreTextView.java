/*
 * Shows text cut to a line limit with a colored expand label, or the whole text with a collapse
 * label when expanded. The full text and its line count are captured on the first onDraw that has
 * non-blank text, or by setFullText. updateText then builds the shown text from the full text, the
 * cached cut text and the expanded flag. toggle flips the flag, measures the new natural height
 * and animates maxHeight from the old height to the new one.
 */
package com.tallevan.sehatkahani.components;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.tallevan.sehatkahani.StyleableAttrIds;
import com.sehatkahani.app.R;
import com.talleno.android.utilities.StringUtils;

public class ViewMoreTextView extends AppCompatTextView {
    /**
     * While this is blank, onDraw treats the text as not yet captured.
     */
    private String fullText;
    /**
     * Holds the text of the first maxLines layout lines and is kept until textChanged is set.
     */
    private String truncatedText;

    private int lineCount;
    private boolean textChanged;

    private String moreText;
    private String lessText;
    private int linkColor;
    private int maxLines;
    private boolean expanded;

    public ViewMoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            readAttributes(context, attrs);
        } else {
            resetDefaults();
        }
    }

    /**
     * Used when no attributes are given: empty labels, three lines, collapsed, blue labels.
     */
    private void resetDefaults() {
        moreText = "";
        lessText = "";
        maxLines = 3;
        expanded = false;
        linkColor = Color.BLUE;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrIds.viewMoreTextView, 0, 0);

        try {
            moreText = ta.getString(R.styleable.ViewMoreTextView_vmtExpandLabel);
            // A missing label becomes an empty string so that updateText can take its length.
            if (moreText == null) moreText = "";
            lessText = ta.getString(R.styleable.ViewMoreTextView_vmtLessLabel);
            if (lessText == null) lessText = "";
            maxLines = ta.getInt(R.styleable.ViewMoreTextView_vmtTrimLines, 3);
            expanded = ta.getBoolean(R.styleable.ViewMoreTextView_vmtStartExpanded, false);
            linkColor = ta.getColor(R.styleable.ViewMoreTextView_vmtHighlightColor, Color.BLUE);
        } finally {
            ta.recycle();
        }
    }

    private void updateText() {
        // The cut text is rebuilt only when it is absent or the full text has changed, and it is
        // read from the current layout.
        if(truncatedText == null || textChanged) {
            truncatedText = getVisibleText();
            textChanged = false;
        }

        String targetText = fullText;

        if(lineCount > maxLines) {
            int preSuffixLength;
            if (expanded) {
                targetText = fullText;
                preSuffixLength = targetText.length() + lessText.length() + 1;
            } else {
                targetText = truncatedText;
                // Makes room for "..." and the expand label so the result keeps the cut text's
                // length. For example, 120 characters with "more" (4) keeps 113 characters, then
                // adds 3 + 4 to give 120.
                preSuffixLength = targetText.length() - (moreText.length() + 3);
            }

            // If the cut text is shorter than the label plus the dots, the length is negative and
            // the shown text stays as it is.
            if (preSuffixLength >= 0) {
                SpannableStringBuilder seeMoreLess;
                if(expanded) {
                    seeMoreLess = new SpannableStringBuilder(targetText);
                    seeMoreLess.append(" ");
                    seeMoreLess.append(buildSuffixSpan());
                    setText(seeMoreLess);
                } else {
                    seeMoreLess = new SpannableStringBuilder(targetText.substring(0, preSuffixLength));
                    seeMoreLess.append("...");
                    seeMoreLess.append(buildSuffixSpan());
                    setText(seeMoreLess);
                }
            }
        } else {
            // Text of maxLines lines or fewer gets no suffix.
            setText(targetText);
        }
    }

    private void updateMaxLines() {
        setMaxLines(expanded ? Integer.MAX_VALUE : maxLines);
    }

    private SpannableString buildSuffixSpan() {
        SpannableString spannableString = new SpannableString(expanded ? lessText : moreText);
        spannableString.setSpan(new ForegroundColorSpan(linkColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Does nothing for maxLines lines or fewer. Expanding sets the full text before measuring, so the
     * target height includes it. Collapsing keeps the full text until the animation ends.
     */
    public void toggle() {
        if(lineCount > maxLines) {
            expanded = !expanded;
            if(expanded) {
                updateText();
            }

            int originalHeight = getMeasuredHeight();
            updateMaxLines();
            // Measuring at the exact current width with an unspecified height gives the natural
            // height for the new line limit, and that height is where the animation ends.
            measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            AnimatorSet animatorSet = createHeightAnimator(originalHeight, getMeasuredHeight());
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) { }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if(!expanded) {
                        updateText();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) { }

                @Override
                public void onAnimationRepeat(Animator animator) { }
            });
            animatorSet.start();
        }
    }

    /**
     * Looks at the first maxLines layout lines, keeps the end offset of the last line whose end is
     * not zero, and cuts fullText there; the view must already be laid out. For example, line ends
     * 40, 82 and 130 with maxLines 3 give the first 130 characters.
     */
    private String getVisibleText() {
        int endOffset = 0;

        for(int i = 0; i < maxLines; i++) {
            if(getLayout().getLineEnd(i) != 0) {
                endOffset = getLayout().getLineEnd(i);
            }
        }

        return fullText.substring(0, endOffset);
    }

    private AnimatorSet createHeightAnimator(int startHeight, int endHeight) {
        // Animates the view's maxHeight property through its setter, from the start height to the
        // end height.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "maxHeight", startHeight, endHeight);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator);
        return animatorSet;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (StringUtils.isBlank(getText().toString())) return;

        // Runs once, on the first draw after the layout exists, so that the line count and line
        // offsets are available.
        if(StringUtils.isBlank(fullText)) {
            lineCount = getLineCount();
            fullText = getText().toString();
            updateMaxLines();
            updateText();
        }
    }

    public void setFullText(CharSequence text) {
        // Empty text is ignored and the current content stays in place.
        if(!text.toString().isEmpty()) {
            setText(text);
            lineCount = getLineCount();
            // Makes updateText rebuild the cut text from the new layout.
            textChanged = true;
            fullText = text.toString();
            updateText();
        }
    }
}
