/*
 * Groups single Android platform calls: notification channels, audio focus request builders,
 * broadcast receiver registration with export flags, and a few drawing, text and autofill setters.
 * Each method makes one call and returns its result or the builder.
 */
package app.radio.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.text.TextPaint;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import fm.radio.sanity.radiofm.activities.PlayerActivity;

public abstract class PlatformCompat {
    public static NotificationChannel createAvailabilityChannel(String appName) {
        // The id must match the one read in getAvailabilityChannel.
        return new NotificationChannel("com.google.android.gms.availability", appName, NotificationManager.IMPORTANCE_HIGH);
    }

    public static AudioFocusRequest.Builder withDelayedFocusGain(AudioFocusRequest.Builder builder) {
        // With this set, a focus request can be answered with AUDIOFOCUS_REQUEST_DELAYED and
        // granted later instead of failing.
        return builder.setAcceptsDelayedFocusGain(true);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, flags);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createCastChannel(String name) {
        // IMPORTANCE_LOW shows notifications on this channel without sound.
        return new NotificationChannel("cast_media_notification", name, NotificationManager.IMPORTANCE_LOW);
    }

    public static Intent registerStickyReceiver(Context context, IntentFilter filter) {
        // A null receiver returns only the current sticky intent.
        return context.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder() {
        // AUDIOFOCUS_GAIN asks for focus for an open-ended period, as used for ongoing playback.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    public static AudioFocusRequest.Builder withoutPauseWhenDucked(AudioFocusRequest.Builder builder) {
        // false tells the system that this app does not pause when it is asked to duck.
        return builder.setWillPauseWhenDucked(false);
    }

    public static void registerBillingReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // Only broadcasters holding this permission can deliver to the receiver; the null
        // scheduler means onReceive runs on the main thread.
        context.registerReceiver(receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }

    public static void setColorMode(Configuration config, int mode) {
        // Only writes the field on the given Configuration; nothing else is updated here.
        config.colorMode = mode;
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        // Later drawing on this canvas leaves the rectangle's area untouched until the clip is
        // restored.
        canvas.clipOutRect(rect);
    }

    public static void setFontVariation(TextPaint textPaint, String settings) {
        textPaint.setFontVariationSettings(settings);
    }

    public static void enableImportantForAutofill(TextInputLayout textInputLayout) {
        textInputLayout.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    public static void registerActivityReceiver(PlayerActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        // Other apps can send to this receiver.
        activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void registerLocalReceiver(AppCompatActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
