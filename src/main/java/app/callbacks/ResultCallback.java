/*
 * Receives the outcome of an operation: a TimingSpan on success or a message on error.
 */
package app.callbacks;

import app.timing.TimingSpan;

public abstract class ResultCallback {
    public abstract void onSuccess(TimingSpan result);
    public abstract void onError(String message);
}
