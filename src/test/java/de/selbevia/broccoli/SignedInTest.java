package de.selbevia.broccoli;

import org.junit.Before;

import de.selbevia.auth.model.UserInfo;

/** The start of the tests for a signed-in user: the backend stand-in and that user, for each test. */
public abstract class SignedInTest extends BackendTest {
    protected UserInfo user;

    @Before
    public void signIn() {
        user = TestSupport.signIn(backend, "erika@example.com", "secret-123");
    }
}
