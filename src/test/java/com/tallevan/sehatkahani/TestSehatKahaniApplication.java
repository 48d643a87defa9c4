package com.tallevan.sehatkahani;

import android.app.Activity;
import android.app.Instrumentation;

import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.work.impl.WorkManagerImpl;

import com.squareup.picasso.Picasso;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.helpers.MedicalHistoryLoader;
import com.tallevan.sehatkahani.manager.PubNubManager;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.room.LocalDatabase;
import com.tallevan.sehatkahani.utils.ChatIdHistory;
import com.tallevan.sehatkahani.utils.NihDatabaseHelper;

import kotlin.Lazy;
import kotlin.coroutines.ContinuationInterceptor;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The application under test (Robolectric picks it by its name). Screens of an earlier test stay alive in the JVM,
 * and the app's singletons (the configuration with its pending-consultation flag, the session, the PubNub client, the local
 * databases, WorkManager) outlive the application, as do the local broadcast manager and Picasso. After
 * each test the screens still in front are paused and stopped, as leaving the app would (their pollers stop), the
 * calls still running are let finish (their answers are dropped with the main looper's queue), Picasso's pending loads
 * are dropped and the singletons with them, as a new process would, so that what one test leaves running doesn't call
 * the backend, log out or fill a screen during the next.
 */
public class TestSehatKahaniApplication extends SehatKahaniApplication implements TestLifecycleApplication {

    /**
     * Compose runs its work through one dispatcher for the process, which posts to the main looper only when it has not
     * posted already. Robolectric empties the looper between tests, so what it posted for the last test is gone while it
     * still counts as posted, and no Compose work of this test would run: its queues and flags start empty, as in a new
     * process. Only the task of Compose's one global snapshot watcher stays queued: dropped, that coroutine would never run
     * again, and no screen of a later test would see state written outside its composition (data loaded, a tap).
     */
    @Override
    public void beforeTest(Method method) {
        try {
            Field main = AndroidUiDispatcher.class.getDeclaredField("Main$delegate");
            main.setAccessible(true);
            if (!((Lazy<?>) main.get(null)).isInitialized()) {
                return;
            }
            Object dispatcher = AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
            Field lock = AndroidUiDispatcher.class.getDeclaredField("lock");
            lock.setAccessible(true);
            // Background coroutines post to these queues under the dispatcher's lock.
            synchronized (lock.get(dispatcher)) {
                for (String name : new String[]{"toRunTrampolined", "toRunOnFrame", "spareToRunOnFrame"}) {
                    Field queue = AndroidUiDispatcher.class.getDeclaredField(name);
                    queue.setAccessible(true);
                    ((java.util.Collection<?>) queue.get(dispatcher)).removeIf(task -> !String.valueOf(task).contains("GlobalSnapshotManager"));
                }
                for (String name : new String[]{"scheduledTrampolineDispatch", "scheduledFrameDispatch"}) {
                    Field flag = AndroidUiDispatcher.class.getDeclaredField(name);
                    flag.setAccessible(true);
                    flag.setBoolean(dispatcher, false);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
                    LocalDatabase.class.getDeclaredField("instance"), AppConfig.class.getDeclaredField("instance"),
                    SessionManager.class.getDeclaredField("instance"), ChatIdHistory.class.getDeclaredField("instance"),
                    MedicalHistoryLoader.class.getDeclaredField("instance"), NihDatabaseHelper.class.getDeclaredField("instance"),
                    WorkManagerImpl.class.getDeclaredField("sDefaultInstance"), WorkManagerImpl.class.getDeclaredField("sDelegatedInstance")}) {
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
