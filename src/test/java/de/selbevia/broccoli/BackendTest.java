package de.selbevia.broccoli;

import org.junit.After;
import org.junit.Before;

import stubs.backend.BackendServer;

/** The start of the tests that talk to the backend stand-in: it runs on the app's endpoint for each test. */
public abstract class BackendTest {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }
}
