/*
 * Declares one method through which a DeleteDataDialog instance receives its injected members.
 */
package de.selbevia.broccoli.session;

public interface DeleteDataDialog_GeneratedInjector {
  void injectDeleteDataDialog(DeleteDataDialog unused);
}
