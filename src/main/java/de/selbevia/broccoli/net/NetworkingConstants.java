/*
 * Holds the REST path templates, query parameter names, header strings and MIME types of the
 * backend API in one non-instantiable class. Paths start with a version prefix and contain
 * placeholders in Retrofit's {name} form that are named like the QUERY_PARAM constants.
 */
package de.selbevia.broccoli.net;

/**
 * Handles definition of all network related switches (Server version, addresses, etc.).
 */
public final class NetworkingConstants {

    /**
     * PATH_GET_USER and PATH_AUTH_LOGOUT hold the same string.
     */
    public static final String PATH_GET_USER = "/2.2/authentications/this";
    public static final String PATH_AUTH = "/2.2/authentications";
    public static final String PATH_AUTH_LOGOUT = "/2.2/authentications/this";
    public static final String PATH_REGISTER = "/2.2/authentication/register";
    public static final String PATH_LICENSES = "/2.2/users/{user_id}/licenses";
    private static final String PATH_USER_2_2 = "/2.2/users/{user_id}";
    private static final String PATH_USER_2_3 = "/2.3/users/{user_id}";
    /**
     * Expands to "/2.2/users/{user_id}/collections/{collection_id}"; both placeholders must be
     * filled per request.
     */
    public static final String PATH_USER_COLLECTION = PATH_USER_2_2 + "/collections/{collection_id}";
    public static final String PATH_USER_COLLECTIONS = PATH_USER_2_2 + "/collections";
    public static final String PATH_WEB_AUTH = PATH_USER_2_2 + "/authentications/web";
    /**
     * Spelled out in full, but equal to PATH_USER_COLLECTIONS followed by "/question_results".
     */
    public static final String PATH_USER_COLLECTIONS_QUESTION_RESULTS = "/2.2/users/{user_id}/collections/question_results";
    public static final String PATH_USER_FEEDBACK = "/2.2/users/{user_id}/feedback";

    // New path: /2.3/users/{user_id}/permissions
    private static final String API_VERSION_2_3 = "/2.3";
    private static final String API_VERSION_2_2 = "/2.2";
    private static final String GENERIC_PATH_USER = "/users/{user_id}";
    public static final String NEW_PATH_PERMISSIONS = API_VERSION_2_3 + GENERIC_PATH_USER + "/permissions";


    /**
     * user_id and collection_id match the {user_id} and {collection_id} placeholders in the paths
     * above.
     */
    public static final String QUERY_PARAM_USER_ID = "user_id";
    public static final String QUERY_PARAM_COLLECTION_ID = "collection_id";
    public static final String QUERY_PARAM_MODIFIED_SINCE = "modified_since";
    public static final String QUERY_PARAM_TIMEZONE_ID = "time_zone_id";

    /**
     * Header strings take the form "Name: value"; this one is "Content-Type:
     * application/selbevia.api+json". Referring to MIME_TYPE_SELBEVIA_JSON before its declaration
     * works because it is a compile-time constant.
     */
    public static final String HEADER_CONTENT_TYPE_SELBEVIA_JSON = "Content-Type: " + NetworkingConstants.MIME_TYPE_SELBEVIA_JSON;
    public static final String HEADER_ACCEPT_SELBEVIA_JSON = "Accept: " + NetworkingConstants.MIME_TYPE_SELBEVIA_JSON;
    public static final String HEADER_ACCEPT_JSON = "Accept: application/json";

    public static final String MIME_TYPE_SELBEVIA_JSON = "application/selbevia.api+json";
    public static final String MIME_TYPE_JSON = "application/json";

    /**
     * Only a header name, unlike the "Name: value" strings above, so the value must be given
     * separately.
     */
    public static final String HEADER_AUTHORIZATION = "Authorization";

    public static final String AMBOSS_TEST_USER_INFO = "test:PASSWORD_PLACEHOLDER";

    /**
     * Prevent non-supported instantiation
     */
    private NetworkingConstants() {
    }

}
