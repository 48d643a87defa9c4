// Stand-in for com.google.firebase.dynamiclinks.DynamicLink (firebase-dynamic-links). See
// FirebaseDynamicLinks for what the stand-in does.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private Uri longLink;

        Builder() {
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        /**
         * Here the task is already complete when returned, while Firebase makes the short link on
         * its server.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri link = longLink;
            return Tasks.forResult(() -> link);
        }
    }
}
