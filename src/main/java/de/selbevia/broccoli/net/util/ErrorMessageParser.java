/*
 * Turns HTTP error responses into AmbossError values or ErrorObject.Error records by parsing, with
 * Gson, a JSON body whose "errors" field holds code, message and link. Status codes 500 to 599
 * skip JSON parsing and keep the raw body text. The two HttpException entry points catch every
 * Throwable, including a failed or missing body read, and return a fallback error.
 * parseErrorIntoErrorObject lets JsonSyntaxException escape, and RestClientFactory calls it on 403
 * bodies.
 */
package de.selbevia.broccoli.net.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.selbevia.error.AmbossError;
import de.selbevia.error.AmbossErrorCode;
import de.selbevia.error.ErrorMessageObject;

import retrofit2.HttpException;

public class ErrorMessageParser {
    private static final String TAG = "ErrorMessageParser";
    /**
     * Both bounds are inclusive: 500 and 599 count as server errors, while 600 does not.
     */
    private static final int HTTP_SERVER_ERROR_RANGE_START = 500;
    private static final int HTTP_SERVER_ERROR_RANGE_END = 599;

    private static boolean isServerError(int httpCode) {
        return httpCode >= HTTP_SERVER_ERROR_RANGE_START && httpCode <= HTTP_SERVER_ERROR_RANGE_END;
    }

    /**
     * Returns null when Gson yields no object, e.g. for null input, and also when the JSON lacks
     * an "errors" field; malformed JSON throws instead.
     */
    public static ErrorObject.Error parseErrorIntoErrorObject(String errors) throws JsonSyntaxException {
        Gson gson = new Gson();

        ErrorObject errorObject = gson.fromJson(errors, ErrorObject.class);

        if (errorObject == null) {
            return null;
        }

        return errorObject.getErrors();
    }

    /**
     * Falls back to a default AmbossError whenever the body is not JSON, parses to null, or has no
     * "errors" object; otherwise the server's code string is mapped through
     * AmbossErrorCode.fromErrorCode.
     */
    private static AmbossError parseError(String errors) {
        AmbossError error;
        Gson gson = new Gson();

        try {
            ErrorObject errorObject = gson.fromJson(errors, ErrorObject.class);

            if (errorObject == null || errorObject.getErrors() == null) {
                error = new AmbossError();
            } else {

                ErrorObject.Error err = errorObject.getErrors();

                error = new AmbossError(AmbossErrorCode.fromErrorCode(err.getCode()),
                        new ErrorMessageObject(null, err.getMessage(), err.getLink()));
            }
        } catch (JsonSyntaxException ex) {
            error = new AmbossError();
        }
        return error;
    }

    /**
     * A 503 with an HTML body becomes ERROR_INTERNAL_ERROR carrying that HTML, while a 400 with a
     * JSON body is parsed into its code, message and link.
     */
    public static AmbossError parseErrorResponse(HttpException throwable) {
        try {
            int httpCode = throwable.code();

            String errors = throwable.response().errorBody().string();

            AmbossError error;
            if (isServerError(httpCode)) {
                // server errors keep the raw response body
                error = new AmbossError(throwable, AmbossErrorCode.ERROR_INTERNAL_ERROR, errors);

            } else {
                error = parseError(errors);
            }
            return error;
        } catch (Throwable innerThrowable) {
            // Reached as well when errorBody() is null and reading it throws, so callers always
            // get a non-null AmbossError.
            return new AmbossError(innerThrowable);
        }
    }

    /**
     * Unlike parseErrorResponse, a client-error body that parses to null yields a null result
     * here. The fallback path uses the HTTP status message of the exception, because the body
     * could not be read.
     */
    public static ErrorObject.Error parseErrorResponseIntoErrorObject(HttpException throwable) {
        try {
            int httpCode = throwable.code();

            String errors = throwable.response().errorBody().string();

            ErrorObject.Error error;
            if (isServerError(httpCode)) {
                // server errors keep the raw response body as message
                error = new ErrorObject.Error(AmbossErrorCode.ERROR_INTERNAL_ERROR.getErrorCode());
                error.setMessage(errors);

            } else {
                error = parseErrorIntoErrorObject(errors);
            }
            return error;

        } catch (Throwable innerThrowable) {
            // something went wrong!
            ErrorObject.Error error = new ErrorObject.Error(AmbossErrorCode.ERROR_UNKNOWN.getErrorCode());
            error.setMessage(throwable.message());
            return error;
        }
    }

    public static class ErrorObject {

        /**
         * Holds a single error object, so the JSON "errors" field must be an object, not an array,
         * or Gson fails to parse it.
         */
        private Error errors;

        public Error getErrors() {
            return errors;
        }

        public void setErrors(Error errors) {
            this.errors = errors;
        }

        public static class Error implements Parcelable {

            /**
             * Parcelable requires this static CREATOR for the platform to rebuild Error instances
             * from a Parcel.
             */
            public static final Creator<Error> CREATOR = new Creator<Error>() {
                @Override
                public Error createFromParcel(Parcel parcel) {
                    return new Error(parcel);
                }

                @Override
                public Error[] newArray(int size) {
                    return new Error[size];
                }
            };

            private String message;
            private String code;
            private String link;

            public String getCode() {
                return code;
            }

            public String getLink() {
                return link;
            }

            public String getMessage() {
                return message;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                // The write order (message, code, link) must match the read order in the Parcel
                // constructor, or the fields come back swapped.
                parcel.writeString(message);
                parcel.writeString(code);
                parcel.writeString(link);
            }

            private Error(Parcel parcel) {
                this.message = parcel.readString();
                this.code = parcel.readString();
                this.link = parcel.readString();
            }

            /**
             * Used by the server-error and fallback paths, which then set the message themselves.
             */
            public Error(String code) {
                this.code = code;
            }
        }
    }
}
