/*
 * Watches connectivity for HomeFragment and posts FragmentTask work to its mainHandler instead of
 * calling the fragment from the callback thread.
 */
package fm.radio.sanity.radiofm.fragments;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final HomeFragment homeFragment;
    public boolean online;

    public NetworkStateCallback(HomeFragment homeFragment) {
        super();
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        boolean hasValidated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Only the change from offline to a validated network posts a reload, so repeated updates
        // while online do nothing; onLost clears online, so the next such change reloads again.
        if (hasValidated && !online) {
            homeFragment.mainHandler.post(new FragmentTask(homeFragment, 1));
        }
        online = hasValidated;
    }

    @Override
    public final void onLost(Network network) {
        online = false;
        homeFragment.mainHandler.post(new FragmentTask(homeFragment, 0));
    }
}
