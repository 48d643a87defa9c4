package com.tallevan.sehatkahani;

/**
 * Extended by ViewModelComponentImpl, which maps view-model class names to providers.
 */
public abstract class ViewModelComponent implements dagger.hilt.android.components.c, dagger.hilt.android.internal.lifecycle.c.d,
        dagger.hilt.internal.a {
}
