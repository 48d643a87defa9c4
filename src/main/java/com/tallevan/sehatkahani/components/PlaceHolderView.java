/*
 * Frame holding a circular image inflated from a layout and loaded from a URL with Picasso.
 * loadImage shows a placeholder while the image loads, keeps the placeholder on failure and logs
 * the error. For a blank URL it shows the placeholder directly.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tallevan.sehatkahani.StyleableAttrIds;
import com.tallevan.sehatkahani.helpers.AppLogger;
import com.sehatkahani.app.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.talleno.android.utilities.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlaceHolderView extends FrameLayout {
    private CircleImageView imgDoctor;


    public PlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void readDimensions(Context context, TypedArray typedArray) {
        typedArray.getDimensionPixelSize(R.styleable.PlaceHolderView_phvHeight, 40);
        typedArray.getDimensionPixelSize(R.styleable.PlaceHolderView_phvWidth, 40);
        typedArray.getDimensionPixelSize(R.styleable.PlaceHolderView_phvPadding, 23);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflated with no parent, so the layout root gets default frame parameters when it is
        // added below.
        View rootView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_place_holder, null);
        imgDoctor = rootView.findViewById(R.id.imgDoctor);
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrIds.placeHolderViewAttrs, defStyleAttr, 0);
            readDimensions(context, typedArray);
            typedArray.recycle();
        }
        addView(rootView);
    }

    public void loadImage(String imageUrl, String accessToken) {
        imgDoctor.setVisibility(View.VISIBLE);
        if (!StringUtils.isBlank(imageUrl)) {
            Picasso.get().load(imageUrl).placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder).into(imgDoctor, new Callback() {

                        @Override
                        public void onSuccess() {
                            imgDoctor.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                            // Failures are only logged; the error drawable stays in the view.
                            AppLogger.getInstance().logInfo("error", e.getMessage());
                        }
                    });
        } else {
            // Cancelling first stops an earlier request still in flight from replacing the
            // placeholder later.
            Picasso.get().cancelRequest(imgDoctor);
            imgDoctor.setImageResource(R.drawable.ic_placeholder);
        }
    }

    /**
     * Exposes the image so callers can style it or load into it directly.
     */
    public CircleImageView getImgDp() {
        return imgDoctor;
    }
}
