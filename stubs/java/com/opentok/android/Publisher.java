// Stand-in for com.opentok.android.Publisher (OpenTok Android SDK): the camera publisher; there is no
// camera. See Session for what the stand-in does.
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Publisher build() {
            return new Publisher(context);
        }
    }

    protected Publisher(Context context) {
        super(context);
    }

    public void cycleCamera() {
    }
}
