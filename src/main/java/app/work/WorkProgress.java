/*
 * Immutable pairing of a work spec id with its progress data; the constructor passes both to
 * Intrinsics.checkNotNullParameter before storing them.
 */
package app.work;

import androidx.work.Data;

import kotlin.jvm.internal.Intrinsics;

public final class WorkProgress {
    public final Data progress;
    public final String workSpecId;

    public WorkProgress(String workSpecId, Data progress) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        Intrinsics.checkNotNullParameter(progress, "progress");
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
