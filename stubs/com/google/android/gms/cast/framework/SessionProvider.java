// Stand-in for the Google Cast framework's SessionProvider (no extra providers are made by the app).
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
