/*
 * Retrofit interface for the app's account, licence, permission and collection endpoints, plus a
 * raw file download. Each call returns an RxJava Single, which sends the request on subscription
 * and emits one result or an error. Paths start with "/" and so resolve against the host rather
 * than any base-URL path. Most of them carry version 2.2 and a vendor JSON media type. Calls
 * wrapped in Response expose the status and headers instead of erroring on a non-2xx code.
 */
package de.selbevia.broccoli.net;

import de.selbevia.auth.model.signup.SignUpRequest;
import de.selbevia.broccoli.collections.CollectionMetaData;
import de.selbevia.broccoli.collections.CreateCollectionRequest;
import de.selbevia.broccoli.feedback.FeedbackRequest;
import de.selbevia.broccoli.net.model.Authentication;
import de.selbevia.broccoli.net.model.Token;
import de.selbevia.broccoli.net.model.UserCredentials;
import de.selbevia.broccoli.permissions.License;
import de.selbevia.broccoli.session.Collection;
import de.selbevia.broccoli.sync.QuestionResults;
import de.selbevia.permission.db.entity.Permission;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AmbossAPI
{
	/**
	 * Marked with a No-Authentication: true header, as signUp is; Retrofit sends it like any other
	 * request header.
	 */
	@Headers({"Accept: application/selbevia.api+json", "Content-Type: application/selbevia.api+json", "No-Authentication: true"})
	@POST("/2.2/authentications")
	Single<Authentication> postCredentials(@Body UserCredentials credentials);

	/**
	 * The path segment "this" names the current authentication. Response<Void> keeps the status
	 * code and drops the body.
	 */
	@DELETE("/2.2/authentications/this")
	@Headers("Accept: application/selbevia.api+json")
	Single<Response<Void>> logout();

	@Headers({"Accept: application/selbevia.api+json", "Content-Type: application/selbevia.api+json"})
	@POST("/2.2/users/{user_id}/feedback")
	Single<Response<Void>> postFeedback(@Path("user_id") String userID, @Body FeedbackRequest feedbackRequest);

	@Headers({"Accept: application/selbevia.api+json", "Content-Type: application/selbevia.api+json"})
	@POST("/2.2/users/{user_id}/authentications/web")
	Single<Token> postWebAuthentication(@Path("user_id") String userId);

	@GET
	@Streaming
	Single<Response<ResponseBody>> download(@Url String fileUrl);

	/**
	 * timeZoneId is sent as the time_zone_id query parameter; Retrofit omits a null value from the
	 * URL.
	 */
	@GET("/2.2/users/{user_id}/licenses")
	@Headers("Accept: application/selbevia.api+json")
	Single<Response<List<License>>> getLicenses(@Path("user_id") String userId, @Query("time_zone_id") String timeZoneId);


	@GET("/2.2/users/{user_id}/collections")
	@Headers("Accept: application/selbevia.api+json")
	Single<List<CollectionMetaData>> getCollectionMetaDataList(@Path("user_id") String userId);

	/**
	 * The only call here on version 2.3, and it asks for plain application/json.
	 */
	@GET("/2.3/users/{user_id}/permissions")
	@Headers("Accept: application/json")
	Single<Permission> getPermissions(@Path("user_id") String userId);

	@Headers({"Accept: application/selbevia.api+json", "Content-Type: application/selbevia.api+json"})
	@POST("/2.2/users/{user_id}/collections/question_results")
	Single<List<Collection.QuestionResult>> postResults(@Path("user_id") String userId, @Body QuestionResults questionResults);

	@Headers({"Accept: application/selbevia.api+json", "Content-Type: application/selbevia.api+json"})
	@POST("/2.2/users/{user_id}/collections")
	Single<Collection> createSession(@Path("user_id") String userId, @Body CreateCollectionRequest request);

	/**
	 * syncTimeStamp is sent as modified_since; a null value leaves the parameter out.
	 */
	@GET("/2.2/users/{user_id}/collections/{collection_id}")
	@Headers("Accept: application/selbevia.api+json")
	Single<Collection> getCollection(@Path("user_id") String userId, @Path("collection_id") String collectionId, @Query("modified_since") String syncTimeStamp);

	/**
	 * This path uses singular "authentication", unlike the plural in the login path.
	 */
	@Headers({"Accept: application/selbevia.api+json", "Content-Type: application/selbevia.api+json", "No-Authentication: true"})
	@POST("/2.2/authentication/register")
	Single<Response<ResponseBody>> signUp(@Body SignUpRequest request);
}
