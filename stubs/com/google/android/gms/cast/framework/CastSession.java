// Stand-in for the Google Cast framework's CastSession: volume of a connected receiver. No session is ever made
// by the stand-in SessionManager.
package com.google.android.gms.cast.framework;

import java.io.IOException;

public class CastSession extends Session {
    private double volume;

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) throws IOException {
        if (!isConnected()) throw new IOException("Not connected to device");
        this.volume = volume;
    }
}
