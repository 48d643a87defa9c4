package com.tallevan.sehatkahani.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.tallevan.sehatkahani.AppTestSupport.await;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.service.input.LoginRequest;
import com.tallevan.sehatkahani.service.response.PingResponse;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The service layer as the app uses it: ServiceFactory, a ServiceCall, the backend stand-in, the callback. */
@RunWith(RobolectricTestRunner.class)
public class ServiceLayerTest extends BackendTestBase {

    private ScreenHost host;
    private ServiceFactory factory;

    @Before
    public void setUp() throws Exception {
        // As a screen does when it starts (BaseActivity.initService).
        factory = new ServiceFactory();
        factory.initialize(false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A minimal ScreenHost over a real Robolectric activity. showSnackbar does nothing, so any
        // snackbar the callback builds is dropped.
        host = new ScreenHost() {
            public View getRootView() { return activity.getWindow().getDecorView(); }
            public FragmentActivity getActivity() { return activity; }
            public void showSnackbar(Snackbar snackbar) { }
            public String getScreenTitle() { return ""; }
            public boolean isActive() { return true; }
        };
    }

    @Test
    public void successReachesTheSuccessListener() {
        // AtomicReference is used because lambdas need an effectively final holder, and it keeps
        // the value visible if the callback runs on another thread.
        AtomicReference<BaseResponse> ok = new AtomicReference<>();
        AtomicReference<ErrorResponse> failed = new AtomicReference<>();
        factory.getAuthService().checkForceUpdate()
                .enqueue(new SimpleCallback<PingResponse>(host, ok::set, failed::set));
        // Waits for either outcome, so a wrong outcome also ends the wait and is reported by the
        // asserts below.
        await(() -> ok.get() != null || failed.get() != null);
        assertNull(failed.get());
        assertEquals("9.2", ((PingResponse) ok.get()).getPing().getAndroidAppVersion());
    }

    @Test
    public void serverErrorReachesTheFailureListenerWithItsMessage() {
        AtomicReference<BaseResponse> ok = new AtomicReference<>();
        AtomicReference<ErrorResponse> failed = new AtomicReference<>();
        factory.getAuthService().login(new LoginRequest("patient@example.com", "wrong", "APP_CLIENT_ID"))
                .enqueue(new SimpleCallback<>(host, ok::set, failed::set));
        await(() -> ok.get() != null || failed.get() != null);
        assertNull(ok.get());
        assertEquals("Invalid email/phone or password", failed.get().getMessage());
    }
}
