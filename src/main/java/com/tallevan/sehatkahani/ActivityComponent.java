/*
 * Abstract activity-level component type that joins the home-health injector with Hilt's activity
 * component and view-model entry points; ActivityComponentImpl in HiltComponents supplies their
 * methods.
 */
package com.tallevan.sehatkahani;

import com.tallevan.sehatkahani.homehealth.HomeHealthInjector;

public abstract class ActivityComponent implements HomeHealthInjector, dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
