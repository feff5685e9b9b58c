/*
 * Declares the binder interface for a provider that creates sessions and reports its category and
 * availability.
 */
package cast.session;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface SessionProvider extends IInterface {
    IObjectWrapper createSession(String sessionId);

    String getCategory();

    boolean isAvailable();
}
