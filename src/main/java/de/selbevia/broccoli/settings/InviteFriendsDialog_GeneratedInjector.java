/*
 * Declares the hook through which an InviteFriendsDialog receives its injected fields.
 */
package de.selbevia.broccoli.settings;

public interface InviteFriendsDialog_GeneratedInjector {
    void injectInviteFriendsDialog(InviteFriendsDialog inviteFriendsDialog);
}
