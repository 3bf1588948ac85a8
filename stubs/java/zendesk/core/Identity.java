// Stands in for the Zendesk Support SDK (zendesk.core / zendesk.support / com.zendesk), which no registry serves here.
package zendesk.core;

/** Who the app's Zendesk requests come from. */
public interface Identity {
}
