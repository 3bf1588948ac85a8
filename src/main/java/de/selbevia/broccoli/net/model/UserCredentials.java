package de.selbevia.broccoli.net.model;

/**
 * Login request body for {@code POST /2.2/authentications}: {"credential": {"email", "password"}}.
 */
public class UserCredentials {

    private Credential credential;

    public Credential getCredential() {
        return credential;
    }

    public void setCredential(Credential credential) {
        this.credential = credential;
    }

    /** The e-mail address and password the user entered. */
    public static class Credential {

        private final String email;

        private final String password;

        public Credential(String email, String password) {
            this.email = email;
            this.password = password;
        }

        public String getEmail() {
            return email;
        }

        public String getPassword() {
            return password;
        }
    }
}
