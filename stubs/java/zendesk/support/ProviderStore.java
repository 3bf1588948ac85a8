// Stands in for the Zendesk Support SDK (zendesk.core / zendesk.support / com.zendesk), which no registry serves here.
package zendesk.support;

/** The providers of the support service. */
public class ProviderStore {

    private final RequestProvider requestProvider;

    ProviderStore(RequestProvider requestProvider) {
        this.requestProvider = requestProvider;
    }

    public RequestProvider requestProvider() {
        return requestProvider;
    }
}
