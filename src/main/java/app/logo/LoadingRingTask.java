package app.logo;

import android.view.View;

import fm.radio.sanity.radiofm.utils.PlayLoadingRingView;

public final class LoadingRingTask implements Runnable {
    public final int action;
    public final PlayLoadingRingView target;

    public LoadingRingTask(PlayLoadingRingView playLoadingRingView, int action) {
        this.action = action;
        this.target = playLoadingRingView;
    }

    @Override
    public final void run() {
        PlayLoadingRingView playLoadingRingView = this.target;
        // Action 0 fades the ring out. Any other value cancels the spin and makes the view INVISIBLE,
        // so it keeps its layout space.
        switch (this.action) {
            case 0:
                playLoadingRingView.fadeOut();
                return;
            default:
                playLoadingRingView.spinAnimator.cancel();
                playLoadingRingView.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
