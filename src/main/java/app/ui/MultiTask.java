/*
 * Runs one of many unrelated small jobs chosen by kind, each casting target to the type that job
 * expects and acting on it, so one Runnable class can be posted to handlers, executors or views.
 * The kind given at construction must match the target's type, or run fails with a
 * ClassCastException. Two branches reschedule themselves: the job loop resubmits this same
 * instance to its executor when a job throws, and the auto-scroll branch reposts itself each
 * animation frame while there is still movement. The default branch reads invalidated table ids
 * through getInvalidatedTableIds and passes them to registered observers.
 */
package app.ui;

import compat.ViewSupport;

import R4.f0_2;

import common.ConnectionCallback;
import common.ResultCallback;
import common.ScreenUtils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.os.IInterface;
import android.os.Messenger;
import android.preference.PreferenceCategory;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView$SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.hsdp.R$dimen;

import fm.radio.sanity.radiofm.R$string;
import fm.radio.sanity.radiofm.activities.FeedbackActivity;

import appbar.PanelCallback;
import appbar.ToolbarDecorator;

import apiclient.ApiRequest;
import apiclient.ClientConnection;
import apiclient.ConnectionManager;

import async.Deferred;

import browser.ConnectionRecord;

import callbacks.CompletionHandler;

import collections.IntSet;

import coordination.TaskGroups;

import feedback.FeedbackForm;

import fetching.FetchStep;

import hsdp.HsdpClientImpl;
import hsdp.Overlay;
import hsdp.ServiceConnMgrImpl;

import imaging.BitmapSink;

import installations.InstallationClient;

import iteration.ObserverIterator;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;

import app.radio.network.ContentLoaderListener;

import logging.JobLog;

import menu.PanelMenu;

import posting.SubmitTask;

import recycler.AutoScroller;
import recycler.FadeController;
import recycler.LayoutHelper;
import recycler.RecyclerViewHolder;

import refresh.TokenInfo;
import refresh.TokenRefresher;

import refreshing.Refresher;

import scheduling.Job;
import scheduling.JobQueue;
import scheduling.JobRunner;

import session.SessionClient;

import sets.EmptyValues;

import status.ResultStatus;

import ui.widget.MultiHandler;

import widget.DrawableStateView;

/**
 * kind selects the branch taken in run, and target is the object that branch casts and works on.
 */
public final class MultiTask implements Runnable {
	public final int kind;
	public final Object target;

	public MultiTask(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Fixes kind to 14 and keeps only the callback as target; the request argument is not stored.
	 */
	public MultiTask(ApiRequest request, ResultCallback callback) {
		this.kind = 14;
		this.target = callback;
	}

	/**
	 * Reads column 0 of every row in room_table_modification_log with invalidated = 1 into an
	 * IntSet and passes it through f0_2.b before returning it. When that set is non-empty, a() is
	 * called on the g field, which must be non-null or an IllegalStateException is thrown. The
	 * default branch of run calls this between db.c() and db.g(), so the read and the a() call
	 * happen inside that span.
	 */
	public IntSet getInvalidatedTableIds() {
		IntSet ids = new IntSet();
		y0.f_2 tracker = (y0.f_2) target;
		Cursor cursor = tracker.a.m(new A2.e_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
		try {
			while (cursor.moveToNext()) {
				ids.add(cursor.getInt(0));
			}
		} catch (Throwable th) {
			// On failure the cursor and the throwable are handed to f0_2.f before the throwable is
			// rethrown.
			try {
				throw th;
			}
			finally {
				f0_2.f(cursor, th);
			}
		}
		// The normal path closes the cursor itself once the loop has read every row.
		cursor.close();
		IntSet set = f0_2.b(ids);
		// An empty result returns without touching g.
		if (!set.elements.isEmpty()) {
			if (((y0.f_2) target).g == null) throw new IllegalStateException("Required value was null.");
			D0.j_2 autoCloser = ((y0.f_2) target).g;

			if (autoCloser == null) {
				throw new IllegalArgumentException("Required value was null.");
			}
			autoCloser.a();
		}
		return set;
	}

	@Override
	public final void run() {
		int scrollY = 0;
		// Each case casts target to its own type. Any kind without its own case, including those
		// not listed, runs the default invalidation check.
		switch (kind) {
			case 0: {
				// Fills the shared FeedbackForm instance with its submit address and four field
				// names, then builds four matching values: the default locale's language, the
				// app's version name, an empty value and the text typed into the feedback input.
				FeedbackForm.instance.url = "https://docs.google.com/forms/d/e/YOUR_FORM_ID/formResponse";
				FeedbackForm.instance.fieldNames.clear();
                Collections.addAll(FeedbackForm.instance.fieldNames, "entry.2070229760", "entry.1921913653", "entry.262070885", "entry.1133767229");
				FeedbackActivity feedbackActivity = (FeedbackActivity) target;
				// Stays empty when the package lookup fails, so the form is still submitted with a
				// blank version.
				String applicationVersion = "";
				try {
					PackageInfo packageInfo = feedbackActivity.getPackageManager().getPackageInfo(feedbackActivity.getPackageName(),0);
					new PreferenceCategory(feedbackActivity).setTitle(R$string.about);
					applicationVersion = packageInfo.versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// The order must match fieldNames entry by entry, since both lists are handed to
				// SubmitTask side by side.
				String[] values = {Locale.getDefault().getLanguage(), applicationVersion, "", String.valueOf(feedbackActivity.feedbackInput.getText())};
				FeedbackForm.instance.fieldValues.clear();
				Collections.addAll(FeedbackForm.instance.fieldValues, values);

                String baseURL = FeedbackForm.instance.url;
				FeedbackForm.instance.result = Boolean.TRUE;
				SubmitTask submitTask = new SubmitTask(13, FeedbackForm.instance, FeedbackForm.instance.fieldNames, FeedbackForm.instance.fieldValues, baseURL);
				// The submit task runs on a new thread, but join blocks the caller until it ends,
				// so this branch returns only after the submission has finished.
				Thread thread = new Thread(submitTask);
				thread.start();
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				FeedbackForm.instance.result.getClass();
				return;
			}
			// Makes the view visible and attaches a 500 ms fade from fully transparent to opaque.
			case 1: {
				View view = (View) target;
				view.setVisibility(0);
				Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
				alphaAnimation.setDuration(500);
				view.setAnimation(alphaAnimation);
				view.animate();
				return;
			}
			// The pending state runnable is cleared before the drawable state is dispatched again.
			case 7:
				((DrawableStateView) target).stateRunnable = null;
				((DrawableStateView) target).drawableStateChanged();
				return;
			case 11:
				((ClientConnection) target).proceed();
				return;
			// Reports a status with code 4 and no further data to the manager's listener. This
			// case breaks out of the switch instead of returning and reaches the same final
			// return.
			case 13:
				((ConnectionManager) target).listener.report(new ResultStatus(4, null, null));
				break;
			// Does nothing while the refresher is inactive. If the stored retryAfter time is still
			// ahead, it only schedules another retry. Otherwise it starts the id and token fetches
			// in parallel, runs FetchStep on the executor once both finish, and adds a
			// CompletionHandler with code 24 that receives the fetch task once that step
			// completes.
			case 16: {
				TokenRefresher refresher = (TokenRefresher) target;
				if (!refresher.isActive()) {
					return;
				}
				TokenInfo info = refresher.store.load();
				refresher.clock.getClass();
				// Example: a retryAfter ten seconds from now makes before() true, so this run
				// starts no fetch.
				if (new Date(System.currentTimeMillis()).before(info.retryAfter)) {
					refresher.scheduleRetry();
					return;
				} else {
					Deferred[] combined = new Deferred[1];
					Deferred[] pending = new Deferred[2];
					InstallationClient installationClient = (InstallationClient) refresher.installations;
					Deferred idTask = pending[0] = installationClient.fetchId();
					Deferred tokenTask = pending[1] = installationClient.fetchToken();
					Deferred allDone = TaskGroups.whenAll(pending);
					FetchStep fetchStep = new FetchStep(1, refresher, idTask, tokenTask);
					ScheduledExecutorService executor = refresher.executor;
					Deferred fetchTask = combined[0] = allDone.continueWith(executor, fetchStep);
					TaskGroups.whenAll(combined).addListener(executor, new CompletionHandler(refresher, 24, fetchTask));
					return;
				}
			}
			// Drains the runner's jobs. Each job is taken while holding the runner's monitor and
			// then run outside it, so other threads can take jobs in the meantime. The loop ends
			// only when nextJob returns null.
			case 2: {
				Job task;
				JobRunner taskRunner = (JobRunner) target;
				while (true) {
					synchronized (taskRunner) {
						task = ((JobRunner) target).nextJob();
					}
					if (task == null) {
						return;
					}
					JobQueue record = task.queue;
					G6.h_2.b(record);
					JobRunner runner = (JobRunner) target;
					// Timing is measured only when FINE logging is on; otherwise startNanos is -1
					// and is not read.
					boolean isLoggable = JobRunner.logger.isLoggable(Level.FINE);
					long startNanos;
					if (isLoggable) {
						MultiHandler handler = record.runner.backend;
						startNanos = System.nanoTime();
						JobLog.log(task, record, "starting");
					} else {
						startNanos = -1L;
					}
					// A throw ends this thread's loop. The resubmitted instance carries on with
					// the remaining jobs, and the elapsed time is still logged as a failed run.
					try {
						JobRunner.runTask(runner, task);
					} catch (Throwable th) {
						try {
							// Keep the worker alive on another thread before propagating the failure
							((ThreadPoolExecutor) runner.backend.executor).execute(this);
							throw th;
						} finally {
							if (isLoggable) {
								MultiHandler handler = record.runner.backend;
								JobLog.log(task, record, "failed a run in ".concat(JobLog.formatElapsed(System.nanoTime() - startNanos)));
							}
						}
					}
					if (isLoggable) {
						MultiHandler handler = record.runner.backend;
						JobLog.log(task, record, "finished run in ".concat(JobLog.formatElapsed(System.nanoTime() - startNanos)));
					}
				}
			}
			case 4:
				((BitmapSink) target).setActive(false);
				return;
			// Removes the binder of this record's callback messenger from the owning service's
			// connections.
			case 5:
				((ConnectionRecord) target).service.connections.remove(((Messenger) ((ConnectionRecord) target).callbacks.messenger).getBinder());
				return;
			// Under the class-wide LOCK, a session that is still pending is finished with code 15.
			// Any other code that takes LOCK therefore sees the check and the finish as a single
			// step.
			case 6: {
				SessionClient signInClient = (SessionClient) target;
				Object monitor;
				monitor = SessionClient.LOCK;
				synchronized (monitor) {
					if (signInClient.isPending()) {
						signInClient.finish(15);
					}
				}
				return;
			}
			// Shows the soft keyboard for the search field only while flag F is set, then clears F
			// so the request is made once.
			case 8: {
				if (((SearchView$SearchAutoComplete) target).F) {
					((InputMethodManager) ((SearchView$SearchAutoComplete) target).getContext().getSystemService("input_method")).showSoftInput(((SearchView$SearchAutoComplete) target), 0);
					((SearchView$SearchAutoComplete) target).F = false;
				}
				return;
			}
			case 9:
				((Toolbar) target).u();
				return;
			case 10:
				((Refresher) target).refresh();
				return;
			case 12:
				((ClientConnection) ((ContentLoaderListener) target).target).client.disconnect(((ClientConnection) ((ContentLoaderListener) target).target).client.getClass().getName() + " disconnecting because it was signed out.");
				return;
			case 14:
				throw null;
			// Performs a click on the layout's end icon, then jumps its drawables to their current
			// state so no pressed-state animation plays.
			case 15: {
				View endIcon = ((TextInputLayout) target).C.G;
				endIcon.performClick();
				endIcon.jumpDrawablesToCurrentState();
				return;
			}
			// Resizes the loading panel's window. Nothing happens if there is no view, and in
			// picture-in-picture mode O() is called instead. Height is the smaller of a dimension
			// resource and 60% of the screen height. For example, a 2000 px screen caps it at 1200
			// px, even if the resource gives 1500 px. Width is 640 dp on screens wider than 640
			// dp, and -1 (match parent) otherwise.
			case 17: {
				View view = (View) ((android.support.v4.media.session.w_2) target).D;
				if (view != null) {
					Activity activity = (Activity) ((android.support.v4.media.session.w_2) target).B;
					if (activity.isInPictureInPictureMode()) {
						((android.support.v4.media.session.w_2) target).O();
						return;
					}
					try {
						WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
						if (layoutParams != null) {
							layoutParams.height = Math.min(activity.getResources().getDimensionPixelSize(R$dimen.sdk_hsdp_loading_ui_height), (int) (ScreenUtils.getScreenHeight(activity) * 0.6f));
							if (activity.getResources().getConfiguration().screenWidthDp > 640) {
								layoutParams.width = ScreenUtils.dpToPx(activity, 640);
							} else {
								layoutParams.width = -1;
							}
							((WindowManager) ((android.support.v4.media.session.w_2) target).C).updateViewLayout(view, layoutParams);
							Log.i("HsdpLoadingPanel", "updateLoadingView: updated window size.");
							return;
						}
						return;
					} catch (RuntimeException e) {
						Log.e("HsdpLoadingPanel", "updateLoadingView: error updating window size.", e);
						return;
					}
				}
				return;
			}
			// When a service is held, this unlinks the death recipient from its binder, clears the
			// reference and notifies listeners of the disconnect. bound is set to false in every
			// case.
			case 18: {
				ServiceConnMgrImpl serviceConnection1Impl = (ServiceConnMgrImpl) ((ConnectionCallback) target).target;
				if (serviceConnection1Impl.service != null) {
					if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
						Log.i("ServiceConnMgrImpl", "unlinkToDeath");
					}
					IInterface iInterface = serviceConnection1Impl.service;
					if (iInterface == null) {
						iInterface.getClass();
					}
					(iInterface).asBinder().unlinkToDeath(serviceConnection1Impl.deathRecipient, 0);
					serviceConnection1Impl.service = null;
					Log.i("ServiceConnMgrImpl", "notifyOnDisconnected in onServiceDisconnected()");
					serviceConnection1Impl.notifyDisconnected();
				}
				serviceConnection1Impl.bound = false;
				return;
			}
			// Finishes every overlay with code 4 and removes it through the iterator, which lets
			// the map be emptied during iteration without a ConcurrentModificationException.
			case 19: {
				Iterator it = ((HsdpClientImpl) target).overlays.values().iterator();
				while (it.hasNext()) {
					((Overlay) it.next()).finish(4);
					it.remove();
				}
				Log.d("HsdpClientImpl", "HSDP overlays: empty");
				return;
			}
			// Rebuilds the panel menu. For a PanelMenu, updates are suspended while it is cleared
			// and refilled, and the finally block resumes them even if a callback throws. If
			// either the create callback or the prepare callback returns false, the menu is
			// cleared again so it stays empty.
			case 3: {
				ToolbarDecorator decorator;
				PanelMenu menuBuilder = null;
				decorator = (ToolbarDecorator) target;
				PanelCallback callback = decorator.callback;
				Menu currentMenu = decorator.getMenu();
				if (currentMenu instanceof PanelMenu) {
					menuBuilder = (PanelMenu) currentMenu;
				}
				if (menuBuilder != null) {
					menuBuilder.suspendUpdates();
				}
				try {
					currentMenu.clear();
					if (!callback.onCreatePanelMenu(0, currentMenu) || !callback.onPreparePanel(0, null, currentMenu)) {
						currentMenu.clear();
					}
					return;
				} finally {
					if (menuBuilder != null) {
						menuBuilder.resumeUpdates();
					}
				}
			}
			// Starts a fade-out. State 1 cancels the running animator first, state 2 goes straight
			// on, and any other state returns. The animator then runs for 500 ms from its current
			// animated value down to 0, with state set to 3, so a partly faded view continues from
			// where it is instead of jumping.
			case 20: {
				int state = ((FadeController) target).animationState;
				if (state != 1) {
					if (state != 2) {
						return;
					}
				} else {
					((FadeController) target).animator.cancel();
				}
				((FadeController) target).animationState = 3;
				((FadeController) target).animator.setFloatValues((Float) ((FadeController) target).animator.getAnimatedValue(), 0.0f);
				((FadeController) target).animator.setDuration(500);
				((FadeController) target).animator.start();
				return;
			}
			// Computes one auto-scroll step from the held item's position and returns at once when
			// no holder is held.
			case 21: {
				AutoScroller helper = (AutoScroller) target;
				if (helper.holder == null) {
					return;
				}
				long currentTimeMillis = System.currentTimeMillis();
				long lastTime = helper.lastTime;
				// A lastTime of Long.MIN_VALUE marks the first step, which counts 0 ms elapsed.
				long elapsed = lastTime == Long.MIN_VALUE ? 0L : currentTimeMillis - lastTime;
				LayoutHelper layoutManager = helper.recyclerView.getLayoutManager();
				if (helper.rect == null) {
					helper.rect = new Rect();
				}
				View itemView = helper.holder.itemView;
				Rect rect = helper.rect;
				// Item bounds come from attachedView.L when the layout manager is attached, and
				// are an empty rect otherwise.
				RecyclerView attachedView = layoutManager.recyclerView;
				if (attachedView == null) {
					rect.set(0, 0, 0, 0);
				} else {
					rect.set(attachedView.L(itemView));
				}
				int scrollX;
				// Moving left, scrollX is negative by how far the item's left edge lies past the
				// padded left edge. Moving right, it is the overshoot past the padded right edge,
				// clamped at 0. Example: left 10, rect.left 0 and paddingLeft 20 with dx < 0 give
				// scrollX = 10 - 0 - 20 = -10.
				if (layoutManager.canScrollHorizontally()) {
					int left = (int) (helper.x + helper.dx);
					scrollX = left - helper.rect.left - helper.recyclerView.getPaddingLeft();
					float dx = helper.dx;
					if (!(dx < 0.0f) || scrollX >= 0) {
						if (!(dx > 0.0f)) {
							scrollX = 0;
						} else {
							scrollX = helper.holder.itemView.getWidth() + left + helper.rect.right - (helper.recyclerView.getWidth() - helper.recyclerView.getPaddingRight());
							if (scrollX <= 0) scrollX = 0;
						}
					}
				} else {
					scrollX = 0;
				}
				// The vertical amount follows the same rule with top and bottom, and stays 0 when
				// neither edge is passed.
				if (layoutManager.canScrollVertically()) {
					int top = (int) (helper.y + helper.dy);
					int overTop = top - helper.rect.top - helper.recyclerView.getPaddingTop();
					float dy = helper.dy;
					if (dy < 0.0f && overTop < 0) {
						scrollY = overTop;
					} else if (dy > 0.0f) {
						int overBottom = helper.holder.itemView.getHeight() + top + helper.rect.bottom - (helper.recyclerView.getHeight() - helper.recyclerView.getPaddingBottom());
						if (overBottom > 0) {
							scrollY = overBottom;
						}
					}
				}
				// The raw overshoot becomes the actual step through computeScrollAmount, which
				// also receives the item's size and the time elapsed since scrolling began.
				if (scrollX != 0) {
					RecyclerView recyclerView = helper.recyclerView;
					int width = helper.holder.itemView.getWidth();
					helper.recyclerView.getWidth();
					scrollX = helper.scroller.computeScrollAmount(recyclerView, width, scrollX, elapsed);
				}
				if (scrollY != 0) {
					RecyclerView recyclerView = helper.recyclerView;
					int height = helper.holder.itemView.getHeight();
					helper.recyclerView.getHeight();
					scrollY = helper.scroller.computeScrollAmount(recyclerView, height, scrollY, elapsed);
				}
				// With no movement the steps stop and lastTime is reset, so the next scroll counts
				// its elapsed time from zero again.
				if (scrollX == 0 && scrollY == 0) {
					helper.lastTime = Long.MIN_VALUE;
					return;
				}
				if (helper.lastTime == Long.MIN_VALUE) {
					helper.lastTime = currentTimeMillis;
				}
				helper.recyclerView.scrollBy(scrollX, scrollY);
				RecyclerViewHolder holder = helper.holder;
				if (holder != null) {
					helper.notifyHolder(holder);
				}
				// Any pending scrollRunnable is dropped before this task is posted for the next
				// animation frame, where the step repeats until no movement is left.
				helper.recyclerView.removeCallbacks(helper.scrollRunnable);
				View view2 = helper.recyclerView;
				WeakHashMap viewMap = ViewSupport.viewMap;
				view2.postOnAnimation(this);
				return;
			}
			case 22:
				((StaggeredGridLayoutManager) target).H0();
				return;
			// Invalidation check under the read lock. It returns early when a() is false, or when
			// q() on the database is true. It also returns when flag e was not true; because
			// compareAndSet resets e to false, each request gives at most one check. Early returns
			// inside the try still release the lock through the finally block.
			default: {
				Lock lock = ((y0.f_2) target).a.h.readLock();
				G6.h_2.d(lock, "readWriteLock.readLock()");
				Set set = null;

				lock.lock();

				try {
					if (!((y0.f_2) target).a()) {
						return;
					}
					if (!((y0.f_2) target).e.compareAndSet(true, false)) {
						return;
					}
					if (((y0.f_2) target).a.h().z().q()) {
						return;
					}
					// The query runs between c() and g(), and E() is reached only if
					// getInvalidatedTableIds returns normally.
					D0.c_2 db = ((y0.f_2) target).a.h().z();
					db.c();
					try {
						set = getInvalidatedTableIds();
						db.E();
					} finally {
						db.g();
					}
				} catch (IllegalStateException e) {
					Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
					set = EmptyValues.INSTANCE;
				} catch (SQLiteException e) {
					Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
					set = EmptyValues.INSTANCE;
				} finally {
					lock.unlock();
					((y0.f_2) target).getClass();
				}
				// Observers in i are called with the ids only when at least one was found. The
				// iteration runs while holding i's monitor.
				if (set != null && !set.isEmpty()) {
					y0.f_2 tracker = (y0.f_2) target;
					synchronized (tracker.i) {
						Iterator iterator = tracker.i.iterator();
						while (true) {
							ObserverIterator observers = (ObserverIterator) iterator;
							if (!observers.hasNext()) {
								return;
							}
							((y0.e_2) ((Map.Entry) observers.next()).getValue()).a(set);
						}
					}
				}
				return;
			}
		}
		return;
	}
}
