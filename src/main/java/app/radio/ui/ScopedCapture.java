/*
 * Serves two unrelated callbacks through five untyped fields, cast as each role needs. As an
 * insets listener, it resets each saved view to its original padding plus the matching inset edges
 * and returns the insets as consumed. As a task continuation, it checks the installation ID and
 * token tasks, fetches config from the backend, and caches the configs when the fetch status is 0.
 */
package app.radio.ui;

import app.bridge.CastStateCallback;

import android.view.View;

import collections.MapUtils;

import graphics.InsetValues;

import installations.InstallationToken;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import remoteconfig.RemoteConfigClientException;
import remoteconfig.RemoteConfigException;

import remotefetch.FetchHandler;
import remotefetch.FetchResult;

import taskutil.TaskUtils;

import tasks.TaskContinuation;
import tasks.TaskResult;

import viewcompat.InsetsListener;
import viewcompat.WindowInsetsWrapper;

// The fields are shared by two roles: padding views for window insets, or the inputs of a remote config fetch.
public final class ScopedCapture implements InsetsListener, TaskContinuation {
    public final Object topInsetView;
    public final Object bottomInsetView;
    public final Object views;
    public final Object paddingMap;
    public final Object horizontalInsetView;

    /**
     * In the fetch role the names do not match the contents: views holds the FetchHandler,
     * paddingMap the ID task, horizontalInsetView the token task, topInsetView the Date and
     * bottomInsetView the HashMap.
     */
    public ScopedCapture(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        this.views = obj;
        this.paddingMap = obj2;
        this.horizontalInsetView = obj3;
        this.topInsetView = obj4;
        this.bottomInsetView = obj5;
    }

    @Override
    public WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper windowInsets) {
        InsetValues insets = windowInsets.impl.getInsets(143);
        Iterator iterator = ((LinkedHashSet) this.views).iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            View child = (View) next;
            // Each view in the set has an entry, because applyInsetPadding filled the map from the
            // same set.
            int[] padding = (int[]) MapUtils.getValue((LinkedHashMap) this.paddingMap, child);
            int left = padding[0];
            int top = padding[1];
            if (child == ((View) this.topInsetView)) {
                top += insets.top;
            }
            int right = padding[2];
            if (child == ((View) this.horizontalInsetView)) {
                right += insets.right;
            }
            int bottom = padding[3];
            if (child == ((View) this.bottomInsetView)) {
                bottom += insets.bottom;
            }
            // One view can match several roles. Example: the root filling all three roles, with
            // padding 8 on each side and insets of 0, 24, 0 and 48 for left, top, right and
            // bottom, ends up with padding 8, 32, 8, 56.
            child.setPadding(child == ((View) this.horizontalInsetView) ? insets.left + left : left, top, right, bottom);
        }
        return WindowInsetsWrapper.CONSUMED;
    }

    // Fetches the remote config once the installation ID and auth token tasks have completed.
    @Override
    public Object then(TaskResult task) {
        Date date = (Date) this.topInsetView;
        HashMap hashMap = (HashMap) this.bottomInsetView;
        FetchHandler fetchHandler = (FetchHandler) this.views;
        TaskResult idTask = (TaskResult) this.paddingMap;
        // The ID task is checked before the token task, so when both fail the error names the
        // installation ID.
        if (!idTask.isSuccessful()) {
            return TaskUtils.forException(new RemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        }
        TaskResult tokenTask = (TaskResult) this.horizontalInsetView;
        if (!tokenTask.isSuccessful()) {
            return TaskUtils.forException(new RemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        }
        String installationId = (String) idTask.getResult();
        String token = ((InstallationToken) tokenTask.getResult()).token;
        try {
            FetchResult result = fetchHandler.fetchFromBackend(installationId, token, date, hashMap);
            int status = result.status;
            // A nonzero status is returned as it is, and nothing is written to the fetched cache.
            if (status != 0) {
                return TaskUtils.forResult(result);
            }
            // With status 0, the configs are put into the fetched cache first, and a
            // CastStateCallback built from the result is chained with onSuccessTask on the
            // handler's executor.
            return fetchHandler.fetchedCache.put(result.configs).onSuccessTask(fetchHandler.executor, new CastStateCallback(28, result));
        } catch (RemoteConfigException e) {
            // Backend errors become a failed task instead of escaping the continuation.
            return TaskUtils.forException(e);
        }
    }
}
