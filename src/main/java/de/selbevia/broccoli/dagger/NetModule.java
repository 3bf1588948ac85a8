/*
 * Exposes the AmbossAPI binding by asking an APIProvider to create the API instance.
 */
package de.selbevia.broccoli.dagger;

import de.selbevia.broccoli.net.APIProvider;
import de.selbevia.broccoli.net.AmbossAPI;

public abstract class NetModule {

    public static AmbossAPI provideAmbossAPI(APIProvider apiProvider) {
        return apiProvider.createApi();
    }
}
