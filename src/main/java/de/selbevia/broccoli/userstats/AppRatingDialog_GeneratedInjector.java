/*
 * Contract through which the component injects an AppRatingDialog's fields.
 */
package de.selbevia.broccoli.userstats;

public interface AppRatingDialog_GeneratedInjector {
  void injectAppRatingDialog(AppRatingDialog appRatingDialog);
}
