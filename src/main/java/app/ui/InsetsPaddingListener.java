/*
 * The five Object fields are cast differently in each role. As an insets listener built by
 * EdgeToEdge, it re-pads a set of views from their recorded padding plus the relevant insets. As a
 * fetch continuation, it turns finished installation-ID and auth-token tasks into a failed,
 * completed or cache-chained config fetch task.
 */
package app.ui;

import android.view.View;

import collections.MapUtils;
import fetch.ConfigFetcher;
import fetch.FetchResult;
import fetch.FetchResultContinuation;
import graphics.InsetValues;
import installations.InstallationToken;
import remoteconfig.ConfigClientException;
import remoteconfig.ConfigException;
import taskutil.TaskUtils;
import tasks.LaunchRequest;
import tasks.ResultContinuation;
import viewcompat.InsetsProvider;
import viewcompat.WindowInsetsWrapper;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

// Serves both as an insets listener and as a remote config fetch continuation;
// the fields hold different values in each role.
public final class InsetsPaddingListener implements InsetsProvider, ResultContinuation
{
    public final Object views;
    public final Object paddings;
    public final Object horizontalView;
    public final Object topView;
    public final Object bottomView;

    public InsetsPaddingListener(final Object views, final Object paddings, final Object horizontalView, final Object topView, final Object bottomView) {
        this.views = views;
        this.paddings = paddings;
        this.horizontalView = horizontalView;
        this.topView = topView;
        this.bottomView = bottomView;
    }

    @Override
    public WindowInsetsWrapper applyInsetPadding(final View view, final WindowInsetsWrapper windowInsets) {
        final InsetValues insets = windowInsets.impl.getInsets(143);
        final Iterator iterator = ((LinkedHashSet) views).iterator();
        while (iterator.hasNext()) {
            final View child = (View) iterator.next();
            // The stored array is the view's padding when the listener was created, in left, top,
            // right, bottom order. Each dispatch recomputes from that base, so repeated insets
            // never accumulate.
            final int[] array = (int[]) MapUtils.getValue((LinkedHashMap) paddings, child);

            // A view receives each inset only for the roles it holds. For example, a root that is
            // also topView and bottomView, with base padding 8 and insets of left 0, top 24, right
            // 0 and bottom 48, gets 8, 32, 8, 56.
            child.setPadding(array[0] + ((child == horizontalView) ? insets.left : 0), array[1] + ((child == topView) ? insets.top : 0), array[2] + ((child == horizontalView) ? insets.right : 0), array[3] + ((child == bottomView) ? insets.bottom : 0));
        }
        // The consumed insets constant is returned instead of windowInsets, so views below root do
        // not receive these insets.
        return WindowInsetsWrapper.CONSUMED_INSETS;
    }

    @Override
    public Object fetchConfigTask(final LaunchRequest launchRequest) {
        // In this role, topView holds the fetch time, bottomView the extras, views the
        // ConfigFetcher, paddings the installation-ID task and horizontalView the auth-token task.
        final Date fetchTime = (Date) topView;
        final HashMap extras = (HashMap) bottomView;
        final ConfigFetcher fetcher = (ConfigFetcher) views;
        final LaunchRequest idTask = (LaunchRequest) paddings;
        if (!idTask.isSuccessful()) {
            return TaskUtils.failed(new ConfigClientException("Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        }
        final LaunchRequest tokenTask = (LaunchRequest) horizontalView;
        if (!tokenTask.isSuccessful()) {
            return TaskUtils.failed(new ConfigClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        }
        final String installationId = (String) idTask.getResult();
        final String authToken = ((InstallationToken) tokenTask.getResult()).token;
        try {
            final FetchResult result = fetcher.fetchFromBackend(installationId, authToken, fetchTime, extras);
            // A non-zero status returns the result unchanged. Status 0 first stores the fetched
            // configs in fetchedCache, then continues with FetchResultContinuation on the
            // fetcher's executor.
            if (result.status != 0) {
                return TaskUtils.completed(result);
            }
            return fetcher.fetchedCache.put(result.configs).onSuccessTask(fetcher.executor, new FetchResultContinuation(0, result));
        }
        catch (final ConfigException e) {
            return TaskUtils.failed(e);
        }
    }
}
