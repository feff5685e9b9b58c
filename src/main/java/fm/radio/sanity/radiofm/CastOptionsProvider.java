/*
 * Builds the cast configuration that getCastOptions returns, and reports that there are no extra
 * session providers. No state is kept between calls, so every call creates new objects.
 */
package fm.radio.sanity.radiofm;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        // Notification options are built but not passed on to the media options
        new NotificationOptions.Builder().build();

        // The media options name the framework's MediaIntentReceiver and carry no notification.
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
                .setNotificationOptions(null)
                .build();

        return new CastOptions.Builder().setReceiverApplicationId("YOUR_CAST_APP_ID")
                .setCastMediaOptions(mediaOptions).build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Callers receive null, not an empty list, so any iteration over the result must check for
        // null first.
        return null;
    }
}
