/*
 * Plain subclass of AppCompatImageView whose two constructors only pass their arguments to the
 * superclass.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageView extends AppCompatImageView {


    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
