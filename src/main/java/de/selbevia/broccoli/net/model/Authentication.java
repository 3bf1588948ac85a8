package de.selbevia.broccoli.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's answer to a login ({@code POST /2.2/authentications}, unwrapped from its
 * "authentication" envelope): the session token and the signed-in user.
 */
public class Authentication {

    private String token;

    private User user;

    /** Not part of the response; the app sets it before building the user info. */
    private String deviceId;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** The signed-in user as the login response describes it. */
    public static class User {

        private String id;

        private String email;

        @SerializedName("first_name")
        private String firstName;

        @SerializedName("last_name")
        private String lastName;

        public String getId() {
            return id;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }
}
