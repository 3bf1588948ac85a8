// Stands in for the Zendesk Support SDK (zendesk.core / zendesk.support / com.zendesk), which no registry serves here.
package zendesk.support;

import java.util.Locale;

import zendesk.core.Zendesk;

/**
 * The support part of the SDK, set up on an initialised Zendesk. Its providers are there once
 * it is set up; before that provider() gives null, as with the real SDK.
 */
public enum Support {
    INSTANCE;

    private Locale helpCenterLocaleOverride;
    private ProviderStore providerStore;

    public synchronized void init(Zendesk zendesk) {
        this.providerStore = zendesk.isInitialized() ? new ProviderStore(new RequestProvider(zendesk)) : null;
    }

    /** The locale the help center is shown in, instead of the device's. */
    public synchronized void setHelpCenterLocaleOverride(Locale locale) {
        this.helpCenterLocaleOverride = locale;
    }

    public synchronized Locale getHelpCenterLocaleOverride() {
        return helpCenterLocaleOverride;
    }

    /** The providers of the support service, or null before init with an initialised Zendesk. */
    public synchronized ProviderStore provider() {
        return providerStore;
    }
}
