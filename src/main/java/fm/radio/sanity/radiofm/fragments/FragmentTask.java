/*
 * A Runnable that NetworkStateCallback posts to the fragment's mainHandler: kind 0 runs
 * updateErrorState and any other kind runs loadPendingSections, so both calls happen on that
 * handler's thread.
 */
package fm.radio.sanity.radiofm.fragments;

public final class FragmentTask implements Runnable {
    public final HomeFragment homeFragment;
    public final int kind;

    public FragmentTask(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.homeFragment = homeFragment;
    }

    @Override
    public final void run() {
        HomeFragment fragment = this.homeFragment;
        switch (kind) {
            case 0:
                fragment.updateErrorState();
                break;
            default:
                fragment.loadPendingSections();
        }
    }
}
