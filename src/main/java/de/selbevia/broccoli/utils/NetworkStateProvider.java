package de.selbevia.broccoli.utils;

/**
 * Reports whether the device currently has network connectivity.
 */
public interface NetworkStateProvider {

   public boolean isConnected();
}
