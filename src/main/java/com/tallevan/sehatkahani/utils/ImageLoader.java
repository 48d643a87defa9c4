package com.tallevan.sehatkahani.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import java.io.IOException;

public abstract class ImageLoader {

    /**
     * Draws the drawable (vector or bitmap) into a bitmap of its intrinsic size.
     */
    public static Bitmap bitmapFromDrawable(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Downloads and decodes the image at the URL. Blocks, so it must run off the main thread.
     * Null when it cannot be loaded.
     */
    public static Bitmap decodeThumbnail(String url) {
        try {
            return Picasso.get().load(url).get();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
