/*
 * Abstract root component type; ApplicationComponentImpl implements it to inject the application
 * and build retained components.
 */
package com.tallevan.sehatkahani;

public abstract class ApplicationComponent implements ApplicationInjector,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
