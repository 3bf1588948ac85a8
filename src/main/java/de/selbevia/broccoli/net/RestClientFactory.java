/*
 * Builds the app's network clients: createService returns Retrofit REST services bound to the
 * Vesikel base URL, and createGraphQLService returns an ApolloClient bound to the Next URL. Both
 * clients are built through getHttpClient, which in non-release builds installs a TLS socket
 * factory backed by the test-server trust manager. REST requests pass through interceptors in the
 * order they are added: error handling, header injection, a non-release permission-response
 * override, then logging. The GraphQL client instead puts an Authorization header built from the
 * token it was created with, and routes GraphQL errors through a GraphQLErrorDelegator.
 */
package de.selbevia.broccoli.net;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.apollographql.apollo.ApolloClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.selbevia.amboss.knowledge.net.error.GQLInterpreter;
import de.selbevia.amboss.knowledge.net.error.GraphQLErrorDelegator;
import de.selbevia.amboss.knowledge.util.Base64Util;
import de.selbevia.amboss.knowledge.util.Base64UtilImpl;
import de.selbevia.auth.misc.AmbossTestServerTrustManager;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.BroccoliConfig;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.SplashActivity;
import de.selbevia.broccoli.net.util.EnvelopingConverter;
import de.selbevia.broccoli.net.util.ErrorMessageParser;
import de.selbevia.broccoli.type.CustomType;
import de.selbevia.broccoli.utils.LogoutHelper;
import de.selbevia.permission.AmbossPermissionErrorCode;
import de.selbevia.permission.adapter.AmbossDateTypeAdapter;
import de.selbevia.permission.adapter.LockTargetTypeAdapterFactory;
import de.selbevia.permission.adapter.PermissionTargetTypeAdapterFactory;
import de.selbevia.permission.adapter.TrackingContext;
import de.selbevia.permission.adapter.TrackingContextTypeAdapter;
import de.selbevia.permission.db.entity.PermissionTarget;
import de.selbevia.permission.error.AmbossPermissionError;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClientFactory {

    /**
     * Held as BroccoliApplication because the interceptors need its user agent, device id and
     * current user, and it serves as the Context for logout cleanup and starting the splash
     * screen.
     */
    private final BroccoliApplication app;
    private final BroccoliConfig config;
    private final Base64Util base64 = new Base64UtilImpl();

    /**
     * The cast fails with ClassCastException if the injected Application is not a
     * BroccoliApplication.
     */
    public RestClientFactory(Application app, BroccoliConfig config) {
        this.app = (BroccoliApplication) app;
        this.config = config;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because this is started from the Application context
     * rather than an Activity; CLEAR_TASK drops the existing back stack so the user cannot
     * navigate back into logged-in screens.
     */
    private static void startSplashActivity(Context context) {
        Intent splash = new Intent(context, SplashActivity.class);
        splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(splash);
    }

    /**
     * Four cases decide the single Authorization header: token and debug/internal build gives
     * "Basic <encoded>,Bearer <token>"; token in other builds gives "Bearer <token>"; no token in
     * a debug/internal build gives the Basic part alone; no token otherwise adds no header at all.
     */
    private Response addAuthorizationHeader(String token, Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        if (token != null) {
            if (BroccoliConfig.isDebugOrInternal()) {
                requestBuilder.addHeader("Authorization", "Basic " + base64.encode("USERNAME:PASSWORD") + ",Bearer " + token);
            } else {
                requestBuilder.addHeader("Authorization", "Bearer " + token);
            }
        } else {
            if (BroccoliConfig.isDebugOrInternal()) {
                requestBuilder.addHeader("Authorization", "Basic " + base64.encode("USERNAME:PASSWORD"));
            }
        }

        return chain.proceed(requestBuilder.build());
    }

    /**
     * Works only on requests whose last path segment is exactly "permissions", e.g.
     * .../user/permissions, and only while the config holds a non-empty override string. The
     * response keeps its status, message, protocol and headers, while its body is swapped for the
     * override text.
     */
    private static Interceptor createDebugPermissionResponseInterceptor(BroccoliConfig config) {
        return chain -> {
            Request request = chain.request();
            Response response = chain.proceed(request);
            List<String> segments = request.url().pathSegments();

            if (segments.get(segments.size() - 1).equals("permissions")) {
                if (!TextUtils.isEmpty(config.getInterceptPermissionResponse())) {
                    // The content type is read from the original body before that body is closed
                    // on the next line, and the original body is closed because the replacement
                    // never reads from it.
                    ResponseBody body = ResponseBody.create(response.body().contentType(), config.getInterceptPermissionResponse());
                    response.body().close();

                    return new Response.Builder()
                            .request(request)
                            .protocol(response.protocol())
                            .code(response.code())
                            .message(response.message())
                            .headers(response.headers())
                            .body(body)
                            .build();
                }
            }
            return response;
        };
    }

    /**
     * The token is captured when the interceptor is created, so a changed token needs a new client
     * from createGraphQLService.
     */
    private Interceptor createGraphQLRequestInterceptor(String token) {
        return chain -> addAuthorizationHeader(token, chain);
    }

    private Interceptor createLoggingInterceptor() {
        HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // With Level.NONE this interceptor passes every request through without writing any log
        // output.
        logging.setLevel(logLevel);

        return logging;
    }

    private OkHttpClient createOkHttpForRetrofit() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Added first, so it runs outermost: its proceed call runs the later interceptors, and it
        // sees the response after the permission override has replaced the body.
        builder.addInterceptor(chain -> handleErrorResponse(chain));

        builder.addInterceptor(chain -> addRequestHeaders(chain));

        // Only non-release builds take the debug screen's permission response; a release build
        // always uses the server's.
        if (!BroccoliConfig.isRelease()) {
            builder.addInterceptor(createDebugPermissionResponseInterceptor(config));
        }

        builder.addInterceptor(createLoggingInterceptor());

        // Both the connect and the read timeout are two minutes, which is longer than OkHttp's
        // default.
        builder.connectTimeout(2, TimeUnit.MINUTES);
        builder.readTimeout(2, TimeUnit.MINUTES);

        return getHttpClient(builder);
    }

    /**
     * A 401 triggers logout cleanup and the splash screen, but the 401 response is still returned
     * to the caller. A 403 body is read to inspect its error code; an INVALIDATED_PERMISSIONS code
     * turns the call into a thrown AmbossPermissionError instead of a response.
     */
    private Response handleErrorResponse(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        switch (response.code()) {
            case HttpURLConnection.HTTP_UNAUTHORIZED: {
                // Unauthorized: clean up and log out user
                new LogoutHelper().cleanupAfterLogout(app);
                startSplashActivity(app);
                break;
            }
            case HttpURLConnection.HTTP_FORBIDDEN: {
                // string() consumes the one-shot body stream, so the text is wrapped in a new
                // ResponseBody and put back on the response, which lets converters downstream read
                // it again.
                String body = response.body().string();
                ResponseBody responseBody = ResponseBody.create(response.body().contentType(), body);

                // A 403 body that is not valid JSON makes this throw JsonSyntaxException, which
                // then propagates out of the interceptor.
                ErrorMessageParser.ErrorObject.Error error = ErrorMessageParser.parseErrorIntoErrorObject(body);
                response = response.newBuilder().body(responseBody).build();

                if (error != null && error.getCode().equals("INVALIDATED_PERMISSIONS")) {
                    throw new AmbossPermissionError(AmbossPermissionErrorCode.ERROR_PERMISSION_UNKNOWN, new PermissionTarget("unknown"));
                }
                break;
            }
        }

        return response;
    }

    private Response addRequestHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        // Accept-Language carries only the language code of the default locale, e.g. "de" for
        // German.
        builder.addHeader("User-Agent", app.getUserAgent());
        builder.addHeader("Selbevia-Device-ID", app.getSelbeviaDeviceId());
        builder.addHeader("Accept-Language", Locale.getDefault().getLanguage());

        String liveServerEndPoint = app.getString(R.string.vesikel_live_server_endpoint);
        // Plain string comparison: any base URL that is not character-for-character the live
        // endpoint, such as QA or a PR server, gets the extra Basic credentials from the test_auth
        // resource.
        if (!config.baseUrlVesikel().equals(liveServerEndPoint)) {
            builder.addHeader("Authorization", "Basic " + Base64.encodeToString(app.getString(R.string.test_auth).getBytes(), Base64.NO_WRAP));
        }

        // A request can opt out of the user token by carrying a "No-Authentication" marker header,
        // which is stripped here so that it never reaches the server.
        if (request.header("No-Authentication") == null) {
            builder.addHeader("Selbevia-Auth-Token", app.getCurrentUser().getToken());
        } else {
            builder.removeHeader("No-Authentication"); // just don't send this header
        }
        return chain.proceed(builder.build());
    }

    /**
     * Both the REST and the GraphQL client pass through here, so both get the same TLS setup.
     */
    private OkHttpClient getHttpClient(OkHttpClient.Builder builder) {
        trustQaPullRequestServers(builder);

        return builder.build();
    }

    /**
     * Release builds leave the builder untouched and keep OkHttp's default TLS configuration. A
     * GeneralSecurityException is rethrown as a RuntimeException, so building the client fails
     * immediately instead of falling back.
     */
    private void trustQaPullRequestServers(OkHttpClient.Builder builder) {
        SSLSocketFactory sslSocketFactory;
        AmbossTestServerTrustManager trustManager = null;

        if (!BroccoliConfig.isRelease()) {
            trustManager = new AmbossTestServerTrustManager(app);
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new RuntimeException(e);
            }

            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }
    }

    /**
     * Each call builds a new OkHttpClient and ApolloClient. DATETIME and DATE scalars share one
     * adapter type, so both are mapped to and from the same Java type.
     */
    public ApolloClient createGraphQLService(String token) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        Interceptor requestInterceptor = createGraphQLRequestInterceptor(token);

        if (!builder.interceptors().contains(requestInterceptor)) {
            builder.addInterceptor(requestInterceptor);
        }

        builder.addInterceptor(createLoggingInterceptor());


        OkHttpClient okHttpClient = getHttpClient(builder);

        ApolloClient.Builder apolloBuilder =  ApolloClient.builder()
                .serverUrl(config.baseUrlNext())
                .okHttpClient(okHttpClient)
                .addCustomTypeAdapter(CustomType.DATETIME, new DateTypeAdapter())
                .addCustomTypeAdapter(CustomType.DATE, new DateTypeAdapter());
        // Application interceptors see every GraphQL operation and its result, so the delegator
        // can act on GraphQL errors that arrive in the response body.
        apolloBuilder.addApplicationInterceptor(getGraphQLErrorDelegator());

        return apolloBuilder.build();
    }

    /**
     * Each call builds a new OkHttp client and a new Gson instance. EnvelopingConverter is
     * registered before the Gson converter, so Retrofit asks it first; it then delegates to Gson
     * for the enveloped type, and for Permission it declines so that Gson parses the raw body.
     */
    public <S> S createService(Class<S> serviceClass) {
        OkHttpClient client = createOkHttpForRetrofit();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(new EnvelopingConverter());

        GsonBuilder gsonBuilder = new GsonBuilder();
        // These adapters teach Gson how to read permission and lock targets, tracking contexts and
        // dates in the server's own formats.
        gsonBuilder.registerTypeAdapterFactory(new PermissionTargetTypeAdapterFactory());
        gsonBuilder.registerTypeAdapterFactory(new LockTargetTypeAdapterFactory());
        gsonBuilder.registerTypeAdapter(TrackingContext.class, new TrackingContextTypeAdapter());
        gsonBuilder.registerTypeAdapter(Date.class, new AmbossDateTypeAdapter());

        Gson gson = gsonBuilder.create();


        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        // The base URL is read once, when the service is built, so a service created before a
        // server switch keeps pointing at the old server.
        builder.baseUrl(config.baseUrlVesikel());

        builder.client(client);

        Retrofit retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    /**
     * Returns a new delegator on each call, with no state shared between clients.
     */
    public GraphQLErrorDelegator getGraphQLErrorDelegator() {
        return new GraphQLErrorDelegator(new GQLInterpreter());
    }
}
