package de.selbevia.broccoli.session;

import org.junit.After;
import org.junit.Before;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.TestSupport;
import stubs.backend.BackendServer;

/** The session tests' start: the backend stand-in and a signed-in user, for each test. */
abstract class SignedInSessionTest {
    BackendServer backend;
    UserInfo user;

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
