// Stand-in for com.google.firebase.dynamiclinks.ShortDynamicLink (firebase-dynamic-links). See
// FirebaseDynamicLinks for what the stand-in does.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();
}
