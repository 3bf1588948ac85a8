/*
 * Carries an error code plus optional text, a link, a close flag and a structured message object
 * inside an unchecked exception. Constructors store either a plain message and link or an
 * ErrorMessageObject, and getMessage prefers the object's text when one is set. Only the
 * constructors that take a Throwable hand a cause to the superclass, and equality ignores that
 * cause.
 */
package de.selbevia.error;

public class AmbossError extends IllegalArgumentException {

    private AmbossErrorCode ambossErrorCodes;
    private String message;
    private String link;
    private boolean close;

    private ErrorMessageObject mMessageObject;

    /**
     * With no arguments the error becomes ERROR_UNKNOWN with null message and link, and close
     * stays false.
     */
    public AmbossError() {
        this(AmbossErrorCode.ERROR_UNKNOWN);
    }

    public AmbossError(AmbossErrorCode ambossErrorCodes) {
        this(ambossErrorCodes, null, null);
    }

    /**
     * Leaves message and link null, so getMessage returns the object's text and getLink returns
     * null.
     */
    public AmbossError(AmbossErrorCode ambossErrorCodes, ErrorMessageObject errorMessageObject) {
        this.ambossErrorCodes = ambossErrorCodes;
        this.mMessageObject = errorMessageObject;
    }

    public AmbossError(AmbossErrorCode ambossErrorCodes, String message, String link) {
        this.ambossErrorCodes = ambossErrorCodes;
        this.message = message;
        this.link = link;
    }

    public AmbossError(Throwable cause) {
        this(cause, AmbossErrorCode.ERROR_UNKNOWN);
    }

    public AmbossError(Throwable cause, AmbossErrorCode ambossErrorCodes) {
        this(cause, ambossErrorCodes, null, null, false);
        this.ambossErrorCodes = ambossErrorCodes;
    }

    public AmbossError(Throwable cause, AmbossErrorCode ambossErrorCodes, String message) {
        this(cause, ambossErrorCodes, message, null, false);
        this.ambossErrorCodes = ambossErrorCodes;
        this.message = message;
    }

    /**
     * Every constructor taking a Throwable ends up here, and this is the only path that passes a
     * cause to the superclass.
     */
    public AmbossError(Throwable cause, AmbossErrorCode ambossErrorCodes, String message, String link, boolean close) {
        super(cause);

        this.ambossErrorCodes = ambossErrorCodes;
        this.message = message;
        this.link = link;
        this.close = close;
    }

    public AmbossErrorCode getErrorCode() {
        return ambossErrorCodes;
    }

    public String getLink() {
        return link;
    }

    /**
     * The message object's text takes precedence over the stored string; with neither set the
     * result is null.
     */
    @Override
    public String getMessage() {
        if (mMessageObject != null) {
            return mMessageObject.getMessageText();
        }
        return message;
    }

    public ErrorMessageObject getErrorMessageObject() {
        return mMessageObject;
    }

    public boolean hasClose() {
        return close;
    }

    /**
     * Compares code, message, link, close flag and message object; the cause and stack trace take
     * no part, so errors raised from different failures can be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AmbossError error = (AmbossError) o;

        if (close != error.close) return false;
        if (ambossErrorCodes != error.ambossErrorCodes) return false;
        if (message != null ? !message.equals(error.message) : error.message != null) return false;
        if (link != null ? !link.equals(error.link) : error.link != null) return false;
        return mMessageObject != null ? mMessageObject.equals(error.mMessageObject) : error.mMessageObject == null;
    }

    /**
     * Combines the same five fields as equals with the usual 31 multiplier, so equal errors always
     * get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = ambossErrorCodes != null ? ambossErrorCodes.hashCode() : 0;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (link != null ? link.hashCode() : 0);
        result = 31 * result + (close ? 1 : 0);
        result = 31 * result + (mMessageObject != null ? mMessageObject.hashCode() : 0);
        return result;
    }
}
