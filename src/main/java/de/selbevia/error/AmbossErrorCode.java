/*
 * Maps the string codes a server sends to enum constants, alongside client-side constants whose
 * code string is empty. fromErrorCode does the lookup and falls back to ERROR_UNKNOWN when nothing
 * matches.
 */
package de.selbevia.error;

import android.text.TextUtils;

public enum AmbossErrorCode {

    ERROR_FORM_ERROR("FORM_ERROR"),

    ERROR_INVALID_CREDENTIALS("INVALID_CREDENTIALS"),

    ERROR_UNSUPPORTED_APP_VERSION("UNSUPPORTED_APP_VERSION"),

    ERROR_TOO_MANY_DEVICES("TOO_MANY_DEVICES"),

    ERROR_RESOURCE_NOT_FOUND("RESOURCE_NOT_FOUND"),

    /**
     * The server string MAINTENANCE resolves to this constant, so fromErrorCode("MAINTENANCE")
     * yields ERROR_INTERNAL_ERROR.
     */
    ERROR_INTERNAL_ERROR("MAINTENANCE"),

    ERROR_EMAIL_ADDRESS_ALREADY_REGISTERED("EMAIL_ADDRESS_ALREADY_REGISTERED"),

    ERROR_CAMPUS_LICENSE_REGISTRATION_NOT_AVAILABLE("CAMPUS_LICENCE_REGISTRATION_NOT_AVAILABLE"),

    ERROR_BAD_REQUEST("BAD_REQUEST"),

    @Deprecated
    ERROR_EXAM_PERIOD("EXAM_LOCK_CURRENTLY_ACTIVE"),

    @Deprecated
    ERROR_PERMISSION_DENIED("PERMISSION_DENIED"),

    @Deprecated
    ERROR_NO_ACCESS("NO_ACCESS"),

    @Deprecated
    ERROR_UNSUPPORTED_LIBRARY_VERSION("UNSUPPORTED_LIBRARY_VERSION"),

    // client-side errors without a server error code

    ERROR_UNKNOWN(""),

    ERROR_NETWORK(""),

    ERROR_CONVERSION_FAILED(""),

    ERROR_INVALID_CERTIFICATE(""),

    ERROR_NOT_MODIFIED(""),

    @Deprecated
    ERROR_NETWORK_PERMISSION_DENIED(""),

    ;

    private String errorCode;

    private AmbossErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * A null or empty input returns ERROR_UNKNOWN before the loop, so the client-side constants,
     * whose code is empty, can never be matched from a server string; any other unmatched text
     * such as "FOO" also gives ERROR_UNKNOWN. Matching is exact and case-sensitive, scanning
     * values() in declaration order.
     */
    public static AmbossErrorCode fromErrorCode(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            return ERROR_UNKNOWN;
        }

        for (AmbossErrorCode ambossErrorCode : AmbossErrorCode.values()) {
            if (errorCode.equals(ambossErrorCode.getErrorCode())) {
                return ambossErrorCode;
            }
        }

        return ERROR_UNKNOWN;
    }
}
