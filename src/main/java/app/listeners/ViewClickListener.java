/*
 * Handles clicks by running one action picked by type on a single target object. The actions are
 * paywall text and dialog dismissal, opening search, finishing the splash start info, loading home
 * sections, opening the full player, and showing the billing dialog from an empty list. Others
 * select a bottom bar item or clear text and toggle password visibility. The EmptyViewHolder
 * constructor fixes type 9 and keeps only the view, not the holder.
 */
package app.listeners;

import P4.o_2;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.K_2;
import androidx.fragment.app.t_2;

import app.billing.BillingManager;
import app.data.PlaylistSerializer;
import app.util.AppLog;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.activities.PlayerActivity;
import fm.radio.sanity.radiofm.activities.SearchActivity;
import fm.radio.sanity.radiofm.activities.SplashActivity;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.fragments.EmptyViewHolder;
import fm.radio.sanity.radiofm.fragments.HomeFragment;
import fm.radio.sanity.radiofm.fragments.PlaybackControlsFragment;
import fm.radio.sanity.radiofm.fragments.SearchFragment;
import fm.radio.sanity.radiofm.fragments.SectionModel;

import g4.q_2;

import h.B_2;

import ui.widget.MultiHandler;

public final class ViewClickListener implements View.OnClickListener {
	public final int type;
	public final Object target;
	
	public ViewClickListener(EmptyViewHolder holder, View view) {
		this.type = 9;
		this.target = view;
	}
	public ViewClickListener(int i, Object obj2) {
		this.type = i;
		this.target = obj2;
	}

	@Override
	public final void onClick(View view3) {
		Object obj2 = this.target;
		switch(this.type) {
			case 0: {
				TextView textView = (TextView) obj2;
				// Replaces the view's text with more_info_content from the premium module's
				// resources.
				textView.setText(textView.getContext().getString(com.alrirel.premium.R.string.more_info_content));
				return;
			}
			case 1: {
				B_2 dialog = (h.h_2) ((BillingManager) obj2).dialog;
				G6.h_2.b(dialog);
				dialog.dismiss();
				return;
			}
			case 2:
				((androidx.mediarouter.app.d_2) obj2).dismiss();
				return;
			case 3: {
				MainActivity mainActivity = (MainActivity) obj2;
				mainActivity.startActivity(new Intent(mainActivity, SearchActivity.class));
				return;
			}
			case 4: {
				SplashActivity splashActivity = (SplashActivity) obj2;
				// wasStartInfoShown is written before anything else in this branch.
				PreferenceManager.getDefaultSharedPreferences(splashActivity).edit().putBoolean("wasStartInfoShown", true).apply();
				// When the remote config flag show_onboarding is on, onboardingPending is also
				// stored; proceedAfterAd continues either way.
				if (splashActivity.remoteConfig.b("show_onboarding")) {
					PreferenceManager.getDefaultSharedPreferences(splashActivity).edit().putBoolean("onboardingPending", true).apply();
				}
				splashActivity.proceedAfterAd();
				return;
			}
			case 5:
				((com.google.android.material.datepicker.k_2) obj2).R();
				throw null;
			case 6: {
				HomeFragment homeFragment4 = (HomeFragment) obj2;
				homeFragment4.loadPendingSections();
				return;
			}
			case 7:
				((SectionModel) obj2).loader.c();
				return;
			case 8: {
				PlaybackControlsFragment playbackControlsFragment = (PlaybackControlsFragment) obj2;
				// Before the player opens, the click label and the milliseconds elapsed since
				// crashlyticsCore.d are handed to controller.e.u.
				P4.r_2 crashlyticsCore = L4.d_2.a().a;
				long elapsed = System.currentTimeMillis() - crashlyticsCore.d;
				o_2 controller = crashlyticsCore.g;
				P4.l_2 logTask = new P4.l_2(controller, elapsed, "rootView.OnClickListener()");
				controller.e.u(logTask);
				try {
					Intent intent = new Intent(playbackControlsFragment.k(), PlayerActivity.class);
					AppLog.log("startActivity from PlaybackControlFragment");
					PlayerService service = playbackControlsFragment.playerService;
					// The current playlist is looked up in the service's repository and serialized
					// to JSON under RADIO_DATA_EXTRA for PlayerActivity.
					intent.putExtra("RADIO_DATA_EXTRA", PlaylistSerializer.toJson((Playlist) service.playlistRepository.l(service.playlist)));
					playbackControlsFragment.P(intent);
				} catch (Exception e) {
					e.printStackTrace();
					L4.d_2.a().b(e);
				}
				return;
			}
			case 9: {
				View v = (View) obj2;
				t_2 fragment = K_2.D(v);
				if (fragment == null) {
					throw new IllegalStateException("View " + v + " does not have a Fragment set");
				}
				h.j_2 activity = fragment.k();
				// A new BillingManager with a MultiHandler is created on each click and shows the
				// dialog tagged station_list.
				new BillingManager(activity, new MultiHandler(6, activity)).showDialog("station_list");
				return;
			}
			case 10: {
				t_2 searchFragment = (SearchFragment) obj2;
				// Acts only when the fragment is hosted by MainActivity, selecting popularCard on
				// its bottom bar if one exists.
				if ((searchFragment.k() instanceof MainActivity)) {
					q_2 bottomBar = ((MainActivity) searchFragment.k()).bottomBar;
					if (bottomBar != null) {
						bottomBar.setSelectedItemId(R.id.popularCard);
					}
				}
				return;
			}
			case 11: {
				o4.d_2 clearTextDelegate = (o4.d_2) obj2;
				EditText ev = clearTextDelegate.i;
				// With no EditText attached the click does nothing; otherwise the text is cleared
				// before q() runs.
				if (ev != null) {
					Editable txtEv = ev.getText();
					if (txtEv != null) {
						txtEv.clear();
					}
					clearTextDelegate.q();
				}
				return;
			}
			case 12:
				((o4.k_2) obj2).u();
				return;
			default: {
				o4.t_2 passwordToggle = (o4.t_2) obj2;
				TextView editText = passwordToggle.f;
				if (editText != null) {
					// The cursor end is saved before the transformation swap and restored
					// afterwards only when non-negative, since getSelectionEnd returns -1 when
					// there is no selection.
					int start = editText.getSelectionEnd();
					// Acts as a toggle: a password transformation is removed to show the text, and
					// any other state gets one to mask it.
					if (passwordToggle.f != null && (passwordToggle.f.getTransformationMethod() instanceof PasswordTransformationMethod)) {
						passwordToggle.f.setTransformationMethod(null);
					} else {
						passwordToggle.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
					}
					if (start >= 0) {
						passwordToggle.f.setSelection(start);
					}
					passwordToggle.q();
				}
				return;
			}
		}
	}
}
