package com.tallevan.sehatkahani;

import android.app.Activity;
import android.app.Instrumentation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.squareup.picasso.Picasso;
import com.tallevan.sehatkahani.manager.PubNubManager;
import com.tallevan.sehatkahani.room.LocalDatabase;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The application under test (Robolectric picks it by its name). Screens of an earlier test stay alive in the JVM,
 * and the local broadcast manager, the PubNub client, Picasso and the local Room database outlive the application. After
 * each test the screens still in front are paused and stopped, as leaving the app would (their pollers stop), the
 * calls still running are let finish (their answers are dropped with the main looper's queue), Picasso's pending loads
 * are dropped and the singletons with them, as a new process would, so that what one test leaves running doesn't call
 * the backend, log out or fill a screen during the next.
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
        // OkHttp names a thread after the URL of the call it runs. Once the calls are done, their answers wait on the
        // main looper, which Robolectric empties after the test.
        long end = System.currentTimeMillis() + 2000;
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"))
                && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        try {
            Field picasso = Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            Picasso loader = (Picasso) picasso.get(null);
            picasso.set(null, null);
            if (loader != null) {
                loader.shutdown();
            }
            for (Field instance : new Field[]{LocalBroadcastManager.class.getDeclaredField("mInstance"),
                    PubNubManager.class.getDeclaredField("instance"),
                    LocalDatabase.class.getDeclaredField("instance")}) {
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
