package de.selbevia.broccoli.net.model;

/**
 * One-time web token ({@code POST /2.2/users/{user_id}/authentications/web}, unwrapped from its
 * "once_token" envelope). It is appended as the token parameter to web page URLs.
 */
public class Token {

    private String token;

    public String getToken() {
        return token;
    }
}
