/*
 * Defines the player-neutral contract: subclasses implement loading and transport, while the three
 * listeners live here as protected fields that subclasses invoke. A caller sets a MediaSourceInfo
 * with setDataSource and then calls prepare. Each setter replaces the one listener of its kind,
 * and a field may be null, so subclasses check before calling it.
 */
package zenvera;

/**
 * ZenveRa: the app maker's player wrapper. This base holds the player-neutral listener contract;
 * ExoMediaPlayer is the ExoPlayer 2 implementation.
 */
public abstract class ZenveRa {

    public interface OnPreparedListener {
        void onPrepared(ZenveRa mediaPlayer);
    }

    public interface OnCompletionListener {
        void onCompletion(ZenveRa mediaPlayer);
    }

    /**
     * The error arrives as a plain Exception, so an implementation can pass its own player's error
     * type.
     */
    public interface OnErrorListener {
        void onError(Exception exception, ZenveRa mediaPlayer);
    }

    protected OnPreparedListener onPreparedListener;
    protected OnCompletionListener onCompletionListener;
    protected OnErrorListener onErrorListener;

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public abstract void setDataSource(MediaSourceInfo source);

    public abstract void prepare();

    public abstract void play();

    public abstract void pause();

    public abstract void stop();

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract long getCurrentPosition();
}
