/*
 * Lets one held object answer many unrelated callback interfaces. Each interface method casts the
 * single target field to the type it needs and forwards the call to it. An instance therefore
 * works only through the methods that match the object it was built with. The constructors choose
 * the target: a new XmlPullParserFactory for XML feed parsing, any supplied object, or a string
 * array to send over a cast channel. Most of the logic is in the streaming callbacks, which read
 * and change a shared MediaSourceHolder's seek, error and retry fields, and in the RecyclerView
 * helpers that queue holders on its item animator before calling U.
 */
package fm.radio.sanity.radiofm.fragments;

import common.ItemBounds;

import loading.LoadErrorHandling;
import loading.LoadListener;
import loading.LoadableChunk;
import loading.LoadEventListener;

import items.ListItem;

import compat.WindowInsetsState;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.R$attr;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import lifecycle.SessionListener;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.onboarding.OnboardingActivity;

import window.ToolbarDecorator;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.BindException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import http.CompletionResult;

import recycler.LayoutHelper;
import recycler.RecyclerLayoutParams;
import recycler.RecyclerViewHolder;
import recycler.ItemAnimatorListener;

import errors.ParserErrors;

public final class FragmentDelegate implements app.radio.network.ContentLoaderListener, tasks.MediaListener,
        app.listeners.StateHandler, window.ActionBarCallback, menu.MenuPresenter, images.BitmapCallback,
        pictures.ImageListener, output.DrawableProvider, LoadListener, SessionListener,
        compat.InsetsListener, actions.ActionListener, compat.InsetsProvider, LoadEventListener, providers.Renderable,
        ListItem, http.Resolver, changes.ItemChangeListener, ItemAnimatorListener, factories.ImageRequest {
    /**
     * The only state. Its runtime type depends on which constructor ran and on which callback role
     * the instance plays. Calling a method meant for another target type fails with
     * ClassCastException at that method's cast.
     */
    public final Object target;

    /**
     * Builds the factory that parseXml later casts target to. A factory that can't be created
     * fails here as an unchecked RuntimeException, so no instance is left half-built.
     */
    public FragmentDelegate() {
        try {
            target = XmlPullParserFactory.newInstance();
        } catch (XmlPullParserException e) {
            throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
        }
    }

    public FragmentDelegate(Object fragmentContext) {
        this.target = fragmentContext;
    }

    /**
     * Only the string array is kept. sendStringArray later writes it into the outgoing parcel.
     */
    public FragmentDelegate(cast.CastLauncher launcher, String[] values) {
        this.target = values;
    }

    public static Uri resourceUri(PlayerService service, int packageId) {
        String pkg = service.getResources().getResourcePackageName(packageId);
        String type = service.getResources().getResourceTypeName(packageId);
        String entry = service.getResources().getResourceEntryName(packageId);
        return Uri.parse("android.resource://" + pkg + '/' + type + '/' + entry);
    }

    @Override
    public int getFirstVisiblePosition() {
        return ((LayoutHelper) this.target).startEdge();
    }

    @Override
    public int getDecoratedRight(View child) {
        // The margin comes from the child's own layout params, so the returned edge includes space
        // outside the view. For example, an edge of 300 with rightMargin 8 gives 308.
        RecyclerLayoutParams lp = (RecyclerLayoutParams) child.getLayoutParams();
        LayoutHelper helper = (LayoutHelper) this.target;
        // Calling getClass forces a NullPointerException here if target is null, even though only
        // the static rightEdgeOf is used below.
        helper.getClass();
        return LayoutHelper.rightEdgeOf(child) + lp.rightMargin;
    }

    @Override
    public void onRangeChanged(output.ItemView forwardingSource) {
    }

    @Override
    public output.Renderer getRenderer(int id, int trackType) {
        // Looks the id up directly as an index into periodHolders, so an id outside the list
        // throws. trackType isn't consulted.
        streaming.PeriodHolder periodHolder =
                (streaming.PeriodHolder) ((streaming.MediaSourceHolder) this.target).periodHolders.get(id);
        periodHolder.getClass();
        return periodHolder.renderer;
    }

    public void logSessionEvent(sessions.SessionEvent sessionEvent) {
        // Fails fast on a null event before the lazy transport is fetched.
        checks.NullChecks.requireNonNull(sessionEvent, "sessionEvent");
        transport.TransportProvider transportProvider =
                (transport.TransportProvider) ((lazy.LazyValue) this.target).get();
        transport.EventEncoding eventEncoding = new transport.EventEncoding("json");
        reporting.TransportCallback transportCallback = new reporting.TransportCallback(2, this);
        ((backend.TransportProviderImpl) transportProvider)
                .getChannel("FIREBASE_APPQUALITY_SESSION", eventEncoding, transportCallback)
                .schedule(new transport.EventPayload(null, sessionEvent, transport.EventPriority.DEFAULT),
                        new results.ResultCallback(27));
    }

    @Override
    public Object createEnumMap() {
        Type type = (Type) this.target;
        // The target must be a generic type such as EnumMap<Color, String>. Its first type
        // argument (Color.class) then keys the new map. A raw type or a wildcard or type-variable
        // argument is rejected with JsonException.
        if (!(type instanceof ParameterizedType))
            throw new json.JsonException("Invalid EnumMap type: " + type.toString());
        Type parameterType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(parameterType instanceof Class))
            throw new json.JsonException("Invalid EnumMap type: " + type.toString());
        return new EnumMap<>((Class<Enum>) parameterType);
    }

    @Override
    public void sendStringArray(Object session, Object media) {
        cast.CastClient castContext = (cast.CastClient) session;
        tasks.MediaRequest request = (tasks.MediaRequest) media;
        // Wraps the request in a callback that goes into the parcel first.
        cast.CastCallback customCallback = new cast.CastCallback(1, request);

        Context context = castContext.context;
        options.ChannelOptions channelOptions =
                new options.ChannelOptions(-1, -1, 0, true);
        binder.CastStub channel = (cast.CastSessionImpl) castContext.getService();
        options.ChannelRequest channelRequest = options.ChannelRequest.of(channelOptions);
        // Parcel data is read back in write order, so the callback, then the string array from
        // target, then the channel request must keep this sequence for the receiving side.
        Parcel parcel = channel.obtainParcel();
        com.google.android.gms.internal.cast.B_2.d(parcel, customCallback);
        parcel.writeStringArray((String[]) this.target);
        com.google.android.gms.internal.cast.B_2.c(parcel, channelRequest);
        channel.transact(parcel, 6);
    }

    public void setPlaybackError(playback.PlaybackError error) {
        // A fatal error that arrives before the holder is prepared triggers a retry and is not
        // stored. Any other error, including a fatal one after preparation, is kept as
        // pendingError.
        if ((error instanceof streaming.FatalPlaybackError) && !((streaming.MediaSourceHolder) this.target).prepared) {
            streaming.MediaSourceHolder.retryPlayback((streaming.MediaSourceHolder) this.target);
        } else {
            ((streaming.MediaSourceHolder) this.target).pendingError = error;
        }
    }

    @Override
    public void onFailure(http.CompletionContext context, Throwable error) {
        ((http.Completion) this.target).completeExceptionally(error);
    }

    @Override
    public void onSuccess(http.CompletionContext context, CompletionResult result) {
        ((http.Completion) this.target).complete(result);
    }

    public void updateSelectedItems(long now, collect.LoadedItemList trackGroups) {
        // First pass: gathers only the path of each requested track group's URI, so the check
        // below ignores scheme, host and query.
        List<String> trackGroupPaths = new ArrayList<>(trackGroups.size());
        for (int i = 0; i < trackGroups.size(); i++) {
            streaming.TrackReference group = (streaming.TrackReference) trackGroups.get(i);
            trackGroupPaths.add(group.uri.getPath());
        }

        // Second pass: any period whose chunk path wasn't requested disables and resets the
        // playing holder's sample queue. When the source is seekable it also clears the seek, last
        // and pending times. That makes seekPositionUs equal lastPositionUs, so the later equality
        // checks then take their matching branch.
        for (int i = 0; i < ((streaming.MediaSourceHolder) this.target).periodInfos.size(); i++) {
            String path = ((streaming.MediaPeriodInfo) ((streaming.MediaSourceHolder) this.target).periodInfos.get(i)).chunk.dataSpec.uri.getPath();
            if (!trackGroupPaths.contains(path)) {
                streaming.SampleQueue sampleQueue = (streaming.SampleQueue) ((streaming.MediaSourceHolder) this.target).playingHolder.sampleQueue;
                sampleQueue.enabled = false;
                sampleQueue.reset();
                if (((streaming.MediaSourceHolder) this.target).isSeekable()) {
                    // -9223372036854775807L marks an unset time
                    ((streaming.MediaSourceHolder) this.target).pendingReset = true;
                    ((streaming.MediaSourceHolder) this.target).seekPositionUs = -9223372036854775807L;
                    ((streaming.MediaSourceHolder) this.target).lastPositionUs = -9223372036854775807L;
                    ((streaming.MediaSourceHolder) this.target).pendingUpdateUs = -9223372036854775807L;
                }
            }
        }

        for (int i = 0; i < trackGroups.size(); i++) {
            streaming.TrackReference group = (streaming.TrackReference) trackGroups.get(i);
            streaming.MediaSourceHolder holder = (streaming.MediaSourceHolder) this.target;
            Uri uri = group.uri;
            streaming.Chunk chunk = null;
            // Third pass: finds the first period holder that isn't removed and whose chunk URI
            // fully equals the group's URI. Unlike the path check above, this compares the whole
            // URI.
            for (int j = 0; j < holder.periodHolders.size(); j++) {
                if (((streaming.PeriodHolder) holder.periodHolders.get(j)).removed) {
                    continue;
                }
                streaming.MediaPeriodInfo info = ((streaming.PeriodHolder) holder.periodHolders.get(j)).info;
                if (info.chunk.dataSpec.uri.equals(uri)) {
                    chunk = info.chunk;
                    break;
                }
            }
            if (chunk != null) {
                // A locked chunk state keeps its offset and sampleIndex. The offset changes only
                // when the group carries a set time.
                if (group.timeUs != -9223372036854775807L) {
                    streaming.ChunkState state = chunk.state;
                    state.getClass();
                    if (!state.locked) {
                        chunk.state.offset = group.timeUs;
                    }
                }
                int index = group.index;
                streaming.ChunkState state = chunk.state;
                state.getClass();
                if (!state.locked) {
                    chunk.state.sampleIndex = index;
                }
                // While seek and last positions agree, the chunk records now as its start and the
                // group's time as its end.
                if (((streaming.MediaSourceHolder) this.target).isSeekable() &&
                        ((streaming.MediaSourceHolder) this.target).seekPositionUs == ((streaming.MediaSourceHolder) this.target).lastPositionUs) {
                    long j = group.timeUs;
                    chunk.lastStartUs = now;
                    chunk.lastEndUs = j;
                }
            }
        }

        // Final step. If the two positions match, both are cleared and no seek happens. Otherwise
        // the holder seeks to lastPositionUs. A non-seekable, prepared holder with a pending
        // update time seeks there once and then clears it.
        if (((streaming.MediaSourceHolder) this.target).isSeekable()) {
            if (((streaming.MediaSourceHolder) this.target).seekPositionUs == ((streaming.MediaSourceHolder) this.target).lastPositionUs) {
                ((streaming.MediaSourceHolder) this.target).seekPositionUs = -9223372036854775807L;
                ((streaming.MediaSourceHolder) this.target).lastPositionUs = -9223372036854775807L;
            } else {
                ((streaming.MediaSourceHolder) this.target).seekPositionUs = -9223372036854775807L;
                ((streaming.MediaSourceHolder) this.target).seekToPosition(((streaming.MediaSourceHolder) this.target).lastPositionUs);
            }
        } else if (((streaming.MediaSourceHolder) this.target).pendingUpdateUs != -9223372036854775807L &&
                ((streaming.MediaSourceHolder) this.target).prepared) {
            ((streaming.MediaSourceHolder) this.target).seekToPosition(((streaming.MediaSourceHolder) this.target).pendingUpdateUs);
            ((streaming.MediaSourceHolder) this.target).pendingUpdateUs = -9223372036854775807L;
        }
    }

    public void setLoadError(String message, IOException cause) {
        // With a null cause the IOException carries only the message, so no cause chain is
        // attached.
        if (cause == null) {
            ((streaming.MediaSourceHolder) this.target).loadError = new IOException(message);
        } else {
            ((streaming.MediaSourceHolder) this.target).loadError = new IOException(message, cause);
        }
    }

    public void animateChange(RecyclerViewHolder rateLimiter, ItemBounds callback, ItemBounds durationThresholdMs) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        recyclerView.getClass();
        // The holder must not be recycled while it is animating.
        rateLimiter.setIsRecyclable(false);
        recycler.ListItemAnimator itemAnimator = (recycler.ListItemAnimator) recyclerView.p0;

        boolean ok;
        // With no pre-layout bounds, or bounds that match the post bounds, the holder's running
        // animation is ended. Its view is set to alpha 0 and it is queued as a pending addition.
        // For example, callback at (10,20) and durationThresholdMs at (10,60) instead animate a
        // move from (10,20) to (10,60).
        if (callback != null) {
            itemAnimator.getClass();
            int r = callback.left, p = callback.top;
            int r2 = durationThresholdMs.left, p2 = durationThresholdMs.top;
            if (r != r2 || p != p2) {
                ok = itemAnimator.animateMove(rateLimiter, r, p, r2, p2);
            } else {
                itemAnimator.endAnimation(rateLimiter);
                rateLimiter.itemView.setAlpha(0.0f);
                itemAnimator.pendingAdditions.add(rateLimiter);
                ok = true;
            }
        } else {
            itemAnimator.endAnimation(rateLimiter);
            rateLimiter.itemView.setAlpha(0.0f);
            itemAnimator.pendingAdditions.add(rateLimiter);
            ok = true;
        }

        // U is called only when the animator reports that something was queued.
        if (ok) {
            recyclerView.U();
        }
    }

    public void animatePersistence(RecyclerViewHolder h, ItemBounds fromX, ItemBounds fromY) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        // The holder passes through C.m and f before it is marked non-recyclable and handed to the
        // animator.
        recyclerView.C.m(h);
        recyclerView.f(h);
        h.setIsRecyclable(false);
        recycler.ListItemAnimator itemAnimator = (recycler.ListItemAnimator) recyclerView.p0;
        itemAnimator.getClass();

        int left = fromX.left;
        int top = fromX.top;
        boolean ok;
        // An invalid holder, or one whose fromX corner already equals the target corner, is queued
        // as a pending removal. The target corner is fromY when present, otherwise the view's
        // current left and top.
        if (h.isInvalid() || (left == (fromY == null ? h.itemView.getLeft() : fromY.left)
                && top == (fromY == null ? h.itemView.getTop() : fromY.top))) {
            itemAnimator.endAnimation(h);
            itemAnimator.pendingRemovals.add(h);
            ok = true;
        } else {
            int toLeft = fromY == null ? h.itemView.getLeft() : fromY.left;
            int toTop = fromY == null ? h.itemView.getTop() : fromY.top;
            // Lays the view out at the target corner, keeping its size, before animating the move
            // from fromX. So the animation starts from the laid-out position.
            h.itemView.layout(toLeft, toTop, toLeft + h.itemView.getWidth(), toTop + h.itemView.getHeight());
            ok = itemAnimator.animateMove(h, left, top, toLeft, toTop);
        }

        if (ok) {
            recyclerView.U();
        }
    }

    @Override
    public Object createDeepLinkService() {
        return HsdpDeepLinkServiceFactory._lambda$createInternal$1((Context) this.target);
    }

    @Override
    public boolean hasNavigationUp() {
        window.WindowDecorDelegate windowDecorDelegate = (window.WindowDecorDelegate) this.target;
        // ensureSubDecor runs first so that fileUtils is filled in. Without fileUtils the answer
        // is false; otherwise it tests the bit with value 4 in its flags.
        windowDecorDelegate.ensureSubDecor();
        app.work.FileUtils fileUtils = windowDecorDelegate.fileUtils;
        return fileUtils != null && (fileUtils.getFlags() & 4) != 0;
    }

    @Override
    public void saveState(Bundle bundle) {
        OnboardingActivity onboardingActivity = (OnboardingActivity) this.target;
        FirebaseAnalytics firebaseAnalytics = onboardingActivity.firebaseAnalytics;
        // An unset analytics field goes to throwUninitialized, with throw null after it, so no
        // event is logged.
        if (firebaseAnalytics == null) {
            checks.NullChecks.throwUninitialized("firebaseAnalytics");
            throw null;
        }
        firebaseAnalytics.logEvent("onboarding_premium_bought", bundle);

        // The field is read again before the second event, and each event gets its own null check.
        firebaseAnalytics = onboardingActivity.firebaseAnalytics;
        if (firebaseAnalytics == null) {
            checks.NullChecks.throwUninitialized("firebaseAnalytics");
            throw null;
        }
        firebaseAnalytics.logEvent("premium_bought", bundle);
    }

    @Override
    public void onInstallResult(int code, Serializable data) {
        String message;
        // Turns the install result code into a name for logging. Code 9 and any unlisted code log
        // an empty message.
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // For codes 6 to 8, data is cast to Throwable and logged as an error. Data of another type
        // throws ClassCastException there. All codes still reach setResultCode.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", message);
        }
        ProfileInstallReceiver receiver = (ProfileInstallReceiver) this.target;
        receiver.setResultCode(code);
    }

    @Override
    public void restoreState(Bundle bundle) {
        OnboardingActivity onboardingActivity = (OnboardingActivity) this.target;
        FirebaseAnalytics firebaseAnalytics = onboardingActivity.firebaseAnalytics;
        if (firebaseAnalytics == null) {
            checks.NullChecks.throwUninitialized("firebaseAnalytics");
            throw null;
        }
        // The first event is logged with no parameters and only the second gets the bundle, unlike
        // saveState, which passes the bundle to both.
        firebaseAnalytics.logEvent("onboarding_premium_show", null);

        firebaseAnalytics = onboardingActivity.firebaseAnalytics;
        if (firebaseAnalytics == null) {
            checks.NullChecks.throwUninitialized("firebaseAnalytics");
            throw null;
        }
        firebaseAnalytics.logEvent("premium_show", bundle);
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        padding.InsetsHolder holder = (padding.InsetsHolder) this.target;
        // Copies only the left, top and right insets into the holder before apply. The bottom is
        // left alone, and the insets are returned unchanged.
        holder.left = insets.left();
        holder.top = insets.top();
        holder.right = insets.right();
        holder.apply();
        return insets;
    }

    @Override
    public boolean onMenuItemSelected(menu.MenuBuilder menuBuilder, MenuItem item) {
        return false;
    }

    @Override
    public Object get() {
        return this.target;
    }

    @Override
    public int getScrollOffsetLimit() {
        LayoutHelper helper = (LayoutHelper) this.target;
        return helper.width - helper.endPadding();
    }

    @Override
    public void submitItems(List items) {
        // Here target is an InfiniteScrollListener, which creates this delegate for country pages,
        // so each loaded page is appended to that listener's fragment.
        SearchFragment.appendPage(((InfiniteScrollListener) this.target).fragment, items);
    }

    @Override
    public Drawable getHomeAsUpIcon() {
        // Resolves homeAsUpIndicator against the window context and reads index 0. The attributes
        // are recycled before the drawable is returned.
        styles.TypedAttributes attributes = styles.TypedAttributes.obtain(((window.WindowDecorDelegate) this.target).getWindowContext(), null, new int[]{R$attr.homeAsUpIndicator});
        Drawable icon = attributes.getDrawable(0);
        attributes.recycle();
        return icon;
    }

    @Override
    public int getDecoratedLeft(View child) {
        RecyclerLayoutParams lp = (RecyclerLayoutParams) child.getLayoutParams();
        LayoutHelper helper = (LayoutHelper) this.target;
        helper.getClass();
        // Subtracts the left margin so the edge includes the space the child reserves. For
        // example, a left edge of 100 with leftMargin 8 gives 92.
        return LayoutHelper.leftEdgeOf(child) - lp.leftMargin;
    }

    @Override
    public void postLayoutRefresh() {
        streaming.MediaSourceHolder holder = (streaming.MediaSourceHolder) this.target;
        // Posting to the holder's handler runs the refresher later on that handler's thread, not
        // inside this call.
        holder.handler.post(new streaming.Refresher(holder, 0));
    }

    @Override
    public Object parseXml(Uri uri, loading.XmlInput xmlDataBuffer) throws IOException {
        try {
            // A new parser comes from the shared factory on every call. Parser exceptions are
            // turned into the IOException-compatible error returned by ParserErrors.wrap.
            XmlPullParser parser = ((XmlPullParserFactory) this.target).newPullParser();
            // The null encoding lets the parser choose the input encoding itself.
            parser.setInput(xmlDataBuffer, null);
            return (feeds.ParsedFeed) new feeds.XmlFeedParser(uri.toString()).parse(parser);
        } catch (XmlPullParserException e) {
            throw ParserErrors.wrap(null, e);
        }
    }

    @Override
    public void launchApplication(tasks.LaunchRequest request) {
        // Forwards the request to the target's client under the method name "launchApplication".
        launcher.ActivityLauncher.dispatch((launcher.ActivityLauncher) ((launcher.LauncherTarget) this.target).client, "launchApplication", request);
    }

    @Override
    public void setMenuMode(int mode) {
        window.WindowDecorDelegate windowDecorDelegate = (window.WindowDecorDelegate) this.target;
        // When fileUtils is absent after ensureSubDecor, the mode is silently dropped.
        windowDecorDelegate.ensureSubDecor();
        app.work.FileUtils fileUtils = windowDecorDelegate.fileUtils;
        if (fileUtils != null) {
            fileUtils.setMode(mode);
        }
    }

    @Override
    public void openOptionsPanel(menu.MenuBuilder menuBuilder) {
        ToolbarDecorator decorator = (ToolbarDecorator) this.target;
        boolean opened = decorator.actionBar.toolbar.isOverflowMenuShowing();
        window.WindowCallbackWrapper callback = decorator.callback;
        // A showing overflow menu is closed. Otherwise the panel opens only if onPreparePanel
        // accepts it.
        if (opened) {
            callback.onPanelClosed(108, menuBuilder);
        } else if (callback.onPreparePanel(0, null, menuBuilder)) {
            callback.onMenuOpened(108, menuBuilder);
        }
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onLoadCompleted(LoadableChunk loadable, long perfectId, long totalBytes) {
        streaming.Chunk chunk = (streaming.Chunk) loadable;
        // A zero duration means no period lookup. If the holder isn't prepared yet, playback is
        // retried.
        if (((streaming.MediaSourceHolder) this.target).getDurationUs() == 0) {
            if (!((streaming.MediaSourceHolder) this.target).prepared) {
                streaming.MediaSourceHolder.retryPlayback((streaming.MediaSourceHolder) this.target);
            }
        } else {
            for (int i = 0; i < ((streaming.MediaSourceHolder) this.target).periodHolders.size(); i++) {
                // Matches by identity, so only the period owning this exact chunk object is
                // finished, and only the first match. The refresher state is set to 1 whether or
                // not a match is found.
                if (((streaming.PeriodHolder) ((streaming.MediaSourceHolder) this.target).periodHolders.get(i)).info.chunk == chunk) {
                    ((streaming.PeriodHolder) ((streaming.MediaSourceHolder) this.target).periodHolders.get(i)).finish();
                    break;
                }
            }
            ((streaming.MediaSourceHolder) this.target).refresher.state = 1;
        }
    }

    @Override
    public void onActionModeStarted(modes.ActionModeCallback actionModeCallback, int mode) {
        window.WindowDecorDelegate windowDecorDelegate = (window.WindowDecorDelegate) this.target;
        windowDecorDelegate.ensureSubDecor();
        app.work.FileUtils fileUtils = windowDecorDelegate.fileUtils;
        if (fileUtils != null) {
            // The callback is set before the mode changes.
            fileUtils.setCallback(actionModeCallback);
            fileUtils.setMode(mode);
        }
    }

    @Override
    public LoadErrorHandling onLoadError(LoadableChunk loadable, IOException cause, int bytesLoaded) {
        streaming.Chunk chunk = (streaming.Chunk) loadable;
        // When retries aren't allowed, the raw cause becomes the holder's load error and the load
        // fails.
        if (!((streaming.MediaSourceHolder) this.target).allowRetry) {
            ((streaming.MediaSourceHolder) this.target).loadError = cause;
        } else if (cause.getCause() instanceof BindException) {
            // Bind failures are retried up to three times
            streaming.MediaSourceHolder holder = (streaming.MediaSourceHolder) this.target;
            // The counter is incremented before the check, so it reads 0, 1 and 2 on the retried
            // failures. A fourth bind failure falls through to FAIL and records no error. Nothing
            // in this method resets the counter.
            int i = holder.bindRetries;
            holder.bindRetries = i + 1;
            if (i < 3) {
                return loading.LoadErrorActions.RETRY;
            }
        } else {
            // Any other cause is kept as a pending PlaybackError tagged with the chunk's URI
            // string.
            streaming.MediaSourceHolder holder = (streaming.MediaSourceHolder) this.target;
            String uri = chunk.dataSpec.uri.toString();
            holder.pendingError = new playback.PlaybackError(uri, cause);
        }
        return loading.LoadErrorActions.FAIL;
    }

    @Override
    public Context getContext() {
        return ((window.WindowDecorDelegate) this.target).getWindowContext();
    }

    @Override
    public View findViewByPosition(int position) {
        return ((LayoutHelper) this.target).childAt(position);
    }

    @Override
    public void onLoadCanceled(LoadableChunk loadable, long perfectId, long totalBytes, boolean isCanceled) {
    }

    @Override
    public void scheduleRefresh() {
        streaming.MediaSourceHolder holder = (streaming.MediaSourceHolder) this.target;
        // Same as postLayoutRefresh, but it posts a Refresher built with 1 instead of 0.
        holder.handler.post(new streaming.Refresher(holder, 1));
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        ((images.BitmapSink) this.target).deliver(bitmap, 3);
    }

    public transforms.Transformation negateTransform(transforms.Transformation transformation) {
        // An identity transformation is returned as is. Any other transformation is wrapped with
        // the target dimension's value negated; for example, a value of 12 gives
        // NegatedTransformation(-12, transformation).
        if (transformation instanceof transforms.IdentityTransformation) {
            return transformation;
        }
        return new transforms.NegatedTransformation(-((transforms.Dimension) this.target).value(), transformation);
    }
}
