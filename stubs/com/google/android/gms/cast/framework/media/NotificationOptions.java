// Stand-in for the Google Cast framework's NotificationOptions (the defaults only).
package com.google.android.gms.cast.framework.media;

public class NotificationOptions {
    private NotificationOptions() {
    }

    public static final class Builder {
        public NotificationOptions build() {
            return new NotificationOptions();
        }
    }
}
