// Stands in for the Zendesk Support SDK (zendesk.core / zendesk.support / com.zendesk), which no registry serves here.
package com.zendesk.service;

/** What went wrong in an SDK call. */
public interface ErrorResponse {

    /** Whether the call failed for lack of a connection rather than an answer. */
    boolean isNetworkError();

    /** The reason, for people. */
    String getReason();

    /** The HTTP status of the answer, or -1 when there was none. */
    int getStatus();
}
