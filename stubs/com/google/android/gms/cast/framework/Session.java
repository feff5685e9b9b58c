// Stand-in for the Google Cast framework's Session base class.
package com.google.android.gms.cast.framework;

public abstract class Session {
    public boolean isConnected() {
        return false;
    }
}
