package com.tallevan.sehatkahani.components.nachos;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.MultiAutoCompleteTextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.tallevan.sehatkahani.components.nachos.chip.Chip;
import com.tallevan.sehatkahani.components.nachos.chip.ChipInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Text input that turns entries into chips. A chip is made when a terminator character is typed
 * or a suggestion is picked; the text between chips stays plain tokens.
 */
public class NachoTextView extends AppCompatMultiAutoCompleteTextView implements ChipEvent {
    /** The terminator turns every token of the text into a chip. */
    private static final int BEHAVIOR_CHIPIFY_ALL = 0;
    /** The terminator turns the whole token it was typed in into a chip. */
    private static final int BEHAVIOR_CHIPIFY_CURRENT_TOKEN = 1;
    /** The terminator turns the token text before it into a chip. */
    private static final int BEHAVIOR_CHIPIFY_TO_TERMINATOR = 2;

    private final Map<Character, Integer> chipTerminators = new HashMap<>();
    private com.tallevan.sehatkahani.components.nachos.tokenizer.Tokenizer chipTokenizer;
    private OnChipClickListener onChipClickListener;
    /** Set while this view edits its own text, so the edits are not handled again. */
    private boolean selfEditing;
    private int changedStart;
    private int changedEnd;

    public NachoTextView(Context context) {
        this(context, null);
    }

    public NachoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setTokenizer(new TokenBounds());
        super.setOnItemClickListener(new SuggestionClickListener());
        addTextChangedListener(new TerminatorWatcher());
    }

    public interface OnChipClickListener {
        void onChipClick(Chip chip, MotionEvent event);
    }

    public void setChipTokenizer(com.tallevan.sehatkahani.components.nachos.tokenizer.Tokenizer tokenizer) {
        this.chipTokenizer = tokenizer;
        if (tokenizer != null) {
            // Rebuilds the chips already in the text, and lets the tokenizer configure later ones.
            selfEditing = true;
            tokenizer.convertTextToChips(getText(), this);
            selfEditing = false;
        }
    }

    /**
     * @param terminator character that ends a chip when typed; it is not kept in the text
     * @param behavior   0 chips every token, 1 the token it is typed in, 2 the text before it
     */
    public void addChipTerminator(char terminator, int behavior) {
        chipTerminators.put(terminator, behavior);
    }

    public void setOnChipClickListener(OnChipClickListener listener) {
        this.onChipClickListener = listener;
    }

    /**
     * All chips in the order they appear.
     */
    public List<Chip> getAllChips() {
        if (chipTokenizer == null) {
            return new ArrayList<>();
        }
        Editable text = getText();
        List<Chip> chips = new ArrayList<>(Arrays.asList(chipTokenizer.getChipsBetween(0, text.length(), text)));
        Collections.sort(chips, (a, b) -> chipTokenizer.getChipStart(a, text) - chipTokenizer.getChipStart(b, text));
        return chips;
    }

    /**
     * The text of every chip, in order.
     */
    public List<String> getChipValues() {
        List<String> values = new ArrayList<>();
        for (Chip chip : getAllChips()) {
            values.add(chip.getText().toString());
        }
        return values;
    }

    /**
     * The chip texts followed by the plain tokens that are not chips yet.
     */
    public List<String> getChipAndTokenValues() {
        List<String> values = getChipValues();
        if (chipTokenizer == null) {
            String plain = getText().toString().trim();
            if (!plain.isEmpty()) {
                values.add(plain);
            }
            return values;
        }
        Editable text = getText();
        List tokens = chipTokenizer.findTokenSpans(text);
        // The spans are found from the end backwards.
        for (int i = tokens.size() - 1; i >= 0; i--) {
            Pair token = (Pair) tokens.get(i);
            String value = text.subSequence((Integer) token.first, (Integer) token.second).toString().trim();
            if (!value.isEmpty()) {
                values.add(value);
            }
        }
        return values;
    }

    /**
     * Replaces the text with one chip for each entry.
     */
    public void setTextWithChips(List<? extends ChipInfo> chips) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (chips != null) {
            for (ChipInfo chip : chips) {
                if (chipTokenizer != null) {
                    builder.append(chipTokenizer.createChipText(chip.getText(), chip.getData()));
                } else {
                    builder.append(chip.getText()).append(' ');
                }
            }
        }
        selfEditing = true;
        setText(builder);
        setSelection(getText().length());
        selfEditing = false;
    }

    /**
     * Replaces the text with one chip, without data, for each value.
     */
    public void setText(List<String> values) {
        List<ChipInfo> chips = new ArrayList<>();
        if (values != null) {
            for (String value : values) {
                chips.add(new ChipInfo(value, null));
            }
        }
        setTextWithChips(chips);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onChipClickListener != null && chipTokenizer != null && isEnabled()
                && event.getAction() == MotionEvent.ACTION_UP) {
            Chip chip = findChipAt(getOffsetForPosition(event.getX(), event.getY()));
            if (chip != null) {
                onChipClickListener.onChipClick(chip, event);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private Chip findChipAt(int offset) {
        Editable text = getText();
        for (Chip chip : getAllChips()) {
            int start = chipTokenizer.getChipStart(chip, text);
            int end = chipTokenizer.getChipEnd(chip, text);
            if (offset >= start && (offset < end || offset == text.length() && offset == end)) {
                return chip;
            }
        }
        return null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && chipTokenizer != null) {
            // The widest a chip may be depends on the width, so the chips are rebuilt.
            selfEditing = true;
            chipTokenizer.convertTextToChips(getText(), this);
            selfEditing = false;
        }
    }

    /**
     * Suggestions replace the text of the current token; the chip is made in the click listener.
     */
    @Override
    protected void replaceText(CharSequence text) {
        if (chipTokenizer == null) {
            super.replaceText(text);
        }
    }

    private void chipify(Editable editable, int start, int end) {
        if (start < 0 || end > editable.length() || end <= start) {
            return;
        }
        String value = editable.subSequence(start, end).toString().trim();
        if (value.isEmpty()) {
            return;
        }
        editable.replace(start, end, chipTokenizer.createChipText(value, null));
    }

    private void handleTerminators(Editable editable, int start, int end) {
        boolean chipifyAll = false;
        for (int i = Math.min(end, editable.length()) - 1; i >= start; i--) {
            Integer behavior = chipTerminators.get(editable.charAt(i));
            if (behavior == null || chipTokenizer.getChipsBetween(i, i + 1, editable).length > 0) {
                continue;
            }
            editable.delete(i, i + 1);
            if (behavior == BEHAVIOR_CHIPIFY_ALL) {
                chipifyAll = true;
            } else {
                int tokenStart = chipTokenizer.findTokenStart(editable, i);
                int tokenEnd = behavior == BEHAVIOR_CHIPIFY_CURRENT_TOKEN
                        ? Math.min(chipTokenizer.findTokenEnd(editable, i), editable.length()) : i;
                chipify(editable, tokenStart, tokenEnd);
            }
        }
        if (chipifyAll) {
            chipTokenizer.convertAllTokens(editable);
        }
    }

    @Override
    public float getChipTextSize() {
        return getTextSize();
    }

    @Override
    public ColorStateList getChipTextColor() {
        return getTextColors();
    }

    @Override
    public ColorStateList getChipBackground() {
        return null;
    }

    @Override
    public int getChipHeight() {
        return -1;
    }

    @Override
    public int getChipSpacing() {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
    }

    @Override
    public int getMaxChipWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width > 0 ? width : -1;
    }

    private class TerminatorWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changedStart = start;
            changedEnd = start + count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (selfEditing || chipTokenizer == null || chipTerminators.isEmpty() || changedEnd <= changedStart) {
                return;
            }
            selfEditing = true;
            handleTerminators(s, changedStart, changedEnd);
            selfEditing = false;
        }
    }

    private class SuggestionClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (chipTokenizer == null || getAdapter() == null) {
                return;
            }
            Object item = getAdapter().getItem(position);
            Editable editable = getText();
            int cursor = getSelectionEnd();
            int tokenStart = chipTokenizer.findTokenStart(editable, cursor);
            selfEditing = true;
            editable.replace(tokenStart, cursor, chipTokenizer.createChipText(convertSelectionToString(item), item));
            selfEditing = false;
        }
    }

    /**
     * Lets the suggestion filter see only the token being typed.
     */
    private class TokenBounds implements MultiAutoCompleteTextView.Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            return chipTokenizer == null ? 0 : chipTokenizer.findTokenStart(text, cursor);
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            return chipTokenizer == null ? text.length() : chipTokenizer.findTokenEnd(text, cursor);
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            return text;
        }
    }
}
