package de.selbevia.broccoli;

import org.junit.After;
import org.junit.Before;

import de.selbevia.auth.model.UserInfo;
import stubs.backend.BackendServer;

/** The start of the tests for a signed-in user: the backend stand-in and that user, for each test. */
public abstract class SignedInTest {
    protected BackendServer backend;
    protected UserInfo user;

    @Before
    public void signIn() throws Exception {
        backend = TestSupport.startBackend();
        user = TestSupport.signIn(backend, "erika@example.com", "secret-123");
    }

    @After
    public void stop() {
        backend.stop();
    }
}
