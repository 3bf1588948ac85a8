/*
 * Contract through which the component injects an AppRatingFeedbackActivity's fields.
 */
package de.selbevia.broccoli.userstats;

public interface AppRatingFeedbackActivity_GeneratedInjector {
  void injectAppRatingFeedbackActivity(AppRatingFeedbackActivity appRatingFeedbackActivity);
}
