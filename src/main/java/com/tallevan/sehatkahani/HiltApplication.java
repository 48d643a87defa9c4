package com.tallevan.sehatkahani;

/**
 * Base application that owns the component manager and injects itself once at startup.
 */
abstract class HiltApplication extends androidx.multidex.b implements dagger.hilt.internal.b {

    private boolean injected = false;

    /**
     * The supplier builds a component with this application as its context module.
     */
    private final dagger.hilt.android.internal.managers.d componentManager =
            new dagger.hilt.android.internal.managers.d(
                    new dagger.hilt.android.internal.managers.e() {
                        @Override
                        public Object get() {
                            return HiltComponents.builder()
                                    .setApplicationContextModule(new dagger.hilt.android.internal.modules.a(HiltApplication.this))
                                    .build();
                        }
                    });

    public final dagger.hilt.android.internal.managers.d a() {
        return componentManager;
    }

    protected void inject() {
        // The flag stops repeated calls from injecting twice.
        if (!injected) {
            injected = true;
            ((ApplicationInjector) k()).injectApplication((SehatKahaniApplication) dagger.hilt.internal.d.a(this));
        }
    }

    @Override
    public final Object k() {
        return a().k();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate(), so it is complete when the base onCreate starts.
        inject();
        super.onCreate();
    }
}
