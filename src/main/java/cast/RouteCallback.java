package cast;

import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;

import fm.radio.sanity.radiofm.activities.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Sets up the player screen's cast button once the shared Cast context is there (the cast-button
 * kind of app/adapter/ResultCallback, moved here where PlayerActivity names it): the button shows
 * while a Cast device is around and follows the Cast state.
 */
public final class RouteCallback implements Function1<Object, Unit> {
    public final int kind;
    public final Object listener;
    public final Object args;

    public RouteCallback(Object listener, int kind, Object args) {
        this.kind = kind;
        this.listener = listener;
        this.args = args;
    }

    @Override
    public final Unit invoke(Object result) {
                PlayerActivity playerActivity = (PlayerActivity) listener;
                MediaRouteButton mediaRouteButton = (MediaRouteButton) args;
                CastContext castContext = (CastContext) result;
                // The result is stored even when null, so the activity always holds the latest
                // one.
                playerActivity.castContext = castContext;
                if (castContext != null) {
                    int castState = castContext.getCastState();
                    // The button is only made visible here, never hidden.
                    if (castState != CastState.NO_DEVICES_AVAILABLE) {
                        mediaRouteButton.setVisibility(View.VISIBLE);
                    }
                    // The listener is registered after the first state read.
                    playerActivity.castStateListener = state -> mediaRouteButton.setVisibility(
                            state == CastState.NO_DEVICES_AVAILABLE ? View.GONE : View.VISIBLE);
                    castContext.addCastStateListener(playerActivity.castStateListener);
                    CastButtonFactory.setUpMediaRouteButton(playerActivity, mediaRouteButton);
                }
                return Unit.INSTANCE;
    }
}
