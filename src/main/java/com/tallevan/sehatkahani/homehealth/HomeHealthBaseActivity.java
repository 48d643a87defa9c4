/*
 * Wires a Hilt activity component into this activity and injects the subclass once. The
 * constructor registers a context-available listener that injects through the HomeHealthInjector
 * entry point, using a component manager that is created lazily and then cached. onCreate attaches
 * the saved-state holder when the application takes part in Hilt, and onDestroy clears it.
 */
package com.tallevan.sehatkahani.homehealth;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A base activity for HomeHealthActivity that sets up its Hilt component and injects the
 * activity once a context is available.
 */
public abstract class HomeHealthBaseActivity extends ComponentActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder
{
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * volatile is what makes the unlocked first read in componentManager see a fully built
     * object.
     */
    private volatile ActivityComponentManager cachedComponentManager;

    private final Object lock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    HomeHealthBaseActivity()
    {
        registerContextListener();
    }

    private void registerContextListener()
    {
        addOnContextAvailableListener(context -> injectOnce());
    }

    private void attachComponentManager()
    {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManagerHolder)
        {
            // Set only when the application implements GeneratedComponentManagerHolder, and otherwise stays
            // null.
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid())
            {
                // Extras are supplied only while the holder reports itself invalid, so a holder
                // that is already valid keeps its current extras.
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Lazily creates the component manager, double-checked under the lock
    @Override
    public final ActivityComponentManager componentManager()
    {
        if (cachedComponentManager == null)
        {
            synchronized (lock)
            {
                if (cachedComponentManager == null)
                {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * Called at most once per instance, inside the lock in componentManager, and a subclass can
     * override it to supply another manager.
     */
    protected ActivityComponentManager createComponentManager()
    {
        return new ActivityComponentManager(this);
    }

    protected void injectOnce()
    {
        // Guards against a repeated context-available callback, and because the flag is set first,
        // an inject that throws is not retried. The cast assumes this object is a
        // HomeHealthActivity, the only type the injector accepts.
        if (!injected)
        {
            injected = true;
            ((HomeHealthInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        // Passes the inherited default factory to Hilt's activity factory, and the result serves
        // this activity's ViewModels.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent()
    {
        return componentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and by then ComponentActivity has dispatched context
        // availability, so injection has already happened.
        attachComponentManager();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (savedStateHandleHolder != null)
        {
            savedStateHandleHolder.clear();
        }
    }
}
