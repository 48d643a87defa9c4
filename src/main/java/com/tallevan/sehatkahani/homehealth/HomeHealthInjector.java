/*
 * Hilt entry point in the activity component; injectOnce casts the generated component to it to
 * inject HomeHealthActivity.
 */
package com.tallevan.sehatkahani.homehealth;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface HomeHealthInjector
{
    void inject(HomeHealthActivity homeHealthActivity);
}
