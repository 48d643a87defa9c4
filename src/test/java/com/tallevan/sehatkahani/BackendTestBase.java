package com.tallevan.sehatkahani;

import com.sehatkahani.standin.BackendServer;

import org.junit.After;
import org.junit.Before;

/** Starts the backend stand-in before each test and stops it after. */
public abstract class BackendTestBase {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }
}
