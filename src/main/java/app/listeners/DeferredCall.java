/*
 * Runs a zero-argument action chosen by type. Type 0 calls c on its a1.a_2 target, type 1 returns
 * the home fragment's activity when it is a MainActivity and null otherwise, and other types
 * refresh the onboarding continue button. Only type 1 returns something other than unit.
 */
package app.listeners;

import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.fragments.HomeFragment;
import fm.radio.sanity.radiofm.onboarding.OnboardingActivity;

public final class DeferredCall implements F6.a_2 {
	public final int type;
	public final Object target;
	
	public DeferredCall(int i, Object obj) {
		this.type = i;
		this.target = obj;
	}

	@Override
	public final Object c() {
		t6.i unit = t6.i.a;
		Object localObj = this.target;
		switch(this.type) {
			case 0:
				((a1.a_2) localObj).c();
				return unit;
			case 1: {
				h.j_2 activity = ((HomeFragment) localObj).k();
				return activity instanceof MainActivity ? (MainActivity) activity : null;
			}
			default:
				((OnboardingActivity) localObj).updateContinueButton();
				return unit;
		}
	}
}
