package com.tallevan.sehatkahani;

/**
 * Extended by ActivityRetainedComponentImpl, which creates the activity component builders.
 */
public abstract class ActivityRetainedComponent implements dagger.hilt.android.components.b, dagger.hilt.android.internal.managers.a.a_2,
        dagger.hilt.android.internal.managers.b.d, dagger.hilt.internal.a {
}
