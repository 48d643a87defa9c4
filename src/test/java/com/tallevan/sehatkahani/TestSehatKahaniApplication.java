package com.tallevan.sehatkahani;

import android.app.Activity;
import android.app.Instrumentation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.tallevan.sehatkahani.manager.PubNubManager;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The application under test (Robolectric picks it by its name). Screens of an earlier test stay alive in the JVM,
 * and the local broadcast manager and the PubNub client outlive the application. After each test the screens still in
 * front are paused and stopped, as leaving the app would (their pollers stop), and these singletons (and the local Room database) are dropped, as a
 * new process would, so that what one test leaves running doesn't call the backend or log out during the next.
 */
public class TestSehatKahaniApplication extends SehatKahaniApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
        }
        try {
            for (Field instance : new Field[]{LocalBroadcastManager.class.getDeclaredField("mInstance"),
                    PubNubManager.class.getDeclaredField("instance"),
                    com.tallevan.sehatkahani.room.LocalDatabase.class.getDeclaredField("instance")}) {
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
