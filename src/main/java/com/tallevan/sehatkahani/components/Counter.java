/*
 * Quantity stepper: inflates a layout with increment and decrement image buttons around a count
 * label, and reads the initial count, max and min from XML attributes. refreshButtons tints each
 * button and records its enabled state in a flag. The click handlers consult those flags instead
 * of disabling the views, so a click on a greyed-out increment button can still report
 * insufficient stock. Setters for max and min pull count into range, and increment and decrement
 * report the new count to the listener passed through setListeners.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.tallevan.sehatkahani.StyleableAttrIds;
import com.sehatkahani.app.R;

public class Counter extends LinearLayoutCompat {
    private final AppCompatImageButton incrementButton;
    private final AppCompatImageButton decrementButton;
    private final TextView countView;

    private int max;
    private int min;
    private int count;

    private boolean inventoryInsufficient;

    private boolean incrementEnabled;
    private boolean decrementEnabled;

    public Counter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Counter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.bg_rounded_8_grey_corners);
        setGravity(Gravity.CENTER);

        View view = View.inflate(context, R.layout.component_counter, this);
        incrementButton = view.findViewById(R.id.btn_increment);
        decrementButton = view.findViewById(R.id.btn_decrement);
        countView = view.findViewById(R.id.txt_count);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,StyleableAttrIds.counterAttrs, 0, 0);
        // Each attribute defaults to 1. Without attributes, min, max and count are all 1, so both
        // buttons start disabled.
        try {
            // Attribute indexes: 0 max, 1 min, 2 current count
            count = typedArray.getInteger(R.styleable.Counter_counterValue, 1);
            max   = typedArray.getInteger(R.styleable.Counter_counterMax, 1);
            min   = typedArray.getInteger(R.styleable.Counter_counterMin, 1);
        } finally {
            typedArray.recycle();
        }

        // Runs before the click listeners are bound, so the enabled flags already match the
        // initial count when the first click arrives.
        refreshDisplay();
        bindClickListeners();
    }

    /**
     * Increments only when the flag allows it. Otherwise the click reports insufficient stock, but
     * only after setInventoryInsufficient(true) and only when a stock listener is set.
     */
    private void handleIncrementClick(View view) {
        if (incrementEnabled) {
            increment();
        } else {
            if(stockListener != null && inventoryInsufficient) {
                stockListener.onInsufficientStock(view);
            }
        }
    }

    private void handleDecrementClick(View view) {
        if (decrementEnabled) {
            decrement();
        }
    }

    private void bindClickListeners() {
        incrementButton.setOnClickListener(v -> handleIncrementClick(v));
        decrementButton.setOnClickListener(v -> handleDecrementClick(v));
    }

    private void refreshButtons() {
        // Enabling uses strict comparisons. With min 1 and max 3, a count of 3 enables only
        // decrement, a count of 1 enables only increment, and a count of 2 enables both.
        updateButton(incrementButton, count < max);
        updateButton(decrementButton, count > min);

    }

    private void updateButton(AppCompatImageButton button, boolean isEnabled) {
        button.setImageTintList(AppCompatResources.getColorStateList(getContext(),
                isEnabled? R.color.colorPrimary: R.color.fontGrey));
        // Chooses which flag to update by view ID, so the increment button in component_counter
        // must keep the ID btn_increment.
        if (button.getId() == R.id.btn_increment) {
            incrementEnabled = isEnabled;
        } else {
            decrementEnabled = isEnabled;
        }
    }


    private void refreshDisplay() {
        refreshButtons();
        countView.setText(String.valueOf(count));
    }

    /**
     * Has no bound check of its own; range checks happen only in the click handlers through
     * decrementEnabled. countListener is called without a null check, so setListeners must supply
     * a listener before this runs.
     */
    public void decrement() {
        --count;
        refreshDisplay();
        countListener.onCountChanged(count);
    }

    /**
     * Like decrement, this relies on the caller having checked incrementEnabled and on
     * countListener having been set.
     */
    public void increment() {
        ++count;
        refreshDisplay();
        countListener.onCountChanged(count);
    }

    private InsufficientStockListener stockListener;
    private CountChangeListener countListener;

    public void setListeners(InsufficientStockListener insufficientStockListener,
                             CountChangeListener countChangeListener) {
        this.stockListener = insufficientStockListener;
        this.countListener = countChangeListener;
    }

    public interface InsufficientStockListener {
        void onInsufficientStock(View view);
    }

    public interface CountChangeListener {
        void onCountChanged(int newCount);
    }

    public int getCount() {
        return count;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    /**
     * Sets count without clamping it to min or max and without notifying countListener; only the
     * label and button states refresh.
     */
    public void setCount(int count) {
        this.count = count;
        refreshDisplay();
    }

    /**
     * Lowers count when it exceeds the new max, and forces count to max when max equals min. For
     * example, with min 1 and count 5, setMax(3) gives a count of 3. Neither path notifies
     * countListener.
     */
    public void setMax(int max) {
        this.max = max;
        if (max == min || count > max) {
            this.count = max;
            refreshDisplay();
        } else {
            refreshButtons();
        }
    }

    /**
     * Mirrors setMax: count rises to the new min when it is below it, or is forced to min when min
     * equals max, again without notifying countListener.
     */
    public void setMin(int min) {
        this.min = min;
        if (min == max || count < min) {
            this.count = min;
            refreshDisplay();
        } else {
            refreshButtons();
        }
    }

    /**
     * Read only when increment is clicked while disabled; it does not change button tint or state.
     */
    public void setInventoryInsufficient(boolean inventoryInsufficient) {
        this.inventoryInsufficient = inventoryInsufficient;
    }
}
