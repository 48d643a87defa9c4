/*
 * Base application class that owns the app-wide dependency graph and injects the application into
 * it exactly once. componentManager wraps a supplier that builds the root component through
 * HiltComponents.builder(), passing an ApplicationContextModule over this application; the manager
 * calls that supplier when generatedComponent() first asks for the component. onCreate() runs the
 * one-time injection before the MultiDexApplication startup.
 */
package com.tallevan.sehatkahani;

abstract class HiltApplication extends androidx.multidex.MultiDexApplication implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Guards inject() so repeated calls, from onCreate() or a subclass, do nothing after the
     * first.
     */
    private boolean injected = false;

    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
            new dagger.hilt.android.internal.managers.ApplicationComponentManager(
                    new dagger.hilt.android.internal.managers.ComponentSupplier() {
                        @Override
                        public Object get() {
                            return HiltComponents.builder()
                                    .setApplicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(HiltApplication.this))
                                    .build();
                        }
                    });

    @Override
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a re-entrant inject() during injection returns
            // at once instead of injecting twice.
            injected = true;
            ((ApplicationInjector) generatedComponent()).injectApplication(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection runs first, so the component already exists and the application is injected
        // before the superclass startup code runs.
        inject();
        super.onCreate();
    }
}
