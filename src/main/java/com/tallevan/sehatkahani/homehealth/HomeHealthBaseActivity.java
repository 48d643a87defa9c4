package com.tallevan.sehatkahani.homehealth;

import android.os.Bundle;

import androidx.activity.h;
import androidx.lifecycle.s0;

import dagger.hilt.android.internal.managers.a;
import dagger.hilt.android.internal.managers.f;
import dagger.hilt.internal.d;

/**
 * A base activity for HomeHealthActivity that sets up its Hilt component and injects the
 * activity once a context is available.
 */
public abstract class HomeHealthBaseActivity extends h implements dagger.hilt.internal.b
{
    private f componentManager;

    /**
     * volatile is what makes the unlocked first read in getComponentManager see a fully built
     * object.
     */
    private volatile a cachedComponentManager;

    private final Object lock = new Object();

    private boolean injected = false;

    /**
     * The listener is registered in the constructor so it is in place before the activity receives
     * a context.
     */
    HomeHealthBaseActivity()
    {
        registerContextListener();
    }

    private void registerContextListener()
    {
        s0((androidx.activity.contextaware.b) context -> injectOnce());
    }

    private void attachComponentManager()
    {
        if (getApplication() instanceof dagger.hilt.internal.b)
        {
            // Set only when the application implements dagger.hilt.internal.b, and otherwise stays
            // null.
            componentManager = getComponentManager().b();
            if (componentManager.b())
            {
                componentManager.c(y());
            }
        }
    }

    // Lazily creates the component manager, double-checked under the lock
    public final a getComponentManager()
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

    protected a createComponentManager()
    {
        return new a(this);
    }

    protected void injectOnce()
    {
        // The flag keeps injection to a single run even if the context listener fires again.
        if (!injected)
        {
            injected = true;
            ((HomeHealthInjector) k()).inject(d.a(this));
        }
    }

    @Override
    public s0.b w()
    {
        return dagger.hilt.android.internal.lifecycle.a.a(this, super.w());
    }

    @Override
    public final Object k()
    {
        return getComponentManager().k();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        attachComponentManager();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Null when the application check in attachComponentManager did not pass.
        if (componentManager != null)
        {
            componentManager.a();
        }
    }
}
