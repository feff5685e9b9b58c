// Stand-in for the Google Cast framework's CastMediaOptions.
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {
    private final String mediaIntentReceiverClassName;
    /**
     * Only stored; the real framework builds its media notification from these and routes its
     * actions to that receiver class.
     */
    private final NotificationOptions notificationOptions;

    private CastMediaOptions(Builder builder) {
        this.mediaIntentReceiverClassName = builder.mediaIntentReceiverClassName;
        this.notificationOptions = builder.notificationOptions;
    }

    public String getMediaIntentReceiverClassName() {
        return mediaIntentReceiverClassName;
    }

    public NotificationOptions getNotificationOptions() {
        return notificationOptions;
    }

    public static final class Builder {
        private String mediaIntentReceiverClassName;
        private NotificationOptions notificationOptions;

        public Builder setMediaIntentReceiverClassName(String className) {
            this.mediaIntentReceiverClassName = className;
            return this;
        }

        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            this.notificationOptions = notificationOptions;
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions(this);
        }
    }
}
