package com.tallevan.sehatkahani;

import com.tallevan.sehatkahani.homehealth.HomeHealthInjector;

/**
 * Extended by ActivityComponentImpl, which supplies the activity-level bindings.
 */
public abstract class ActivityComponent implements HomeHealthInjector, dagger.hilt.android.components.a,
        dagger.hilt.android.internal.lifecycle.a.a_2, dagger.hilt.android.internal.lifecycle.e, dagger.hilt.internal.a {
}
