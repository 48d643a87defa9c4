// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable), whose GIF decoder is a native
// library built for Android devices only. A plain image view: a GIF source shows as a still image.
// Written from the app's uses (layouts and view bindings).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GifImageView extends AppCompatImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
