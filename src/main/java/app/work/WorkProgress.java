/*
 * Immutable pairing of a work spec id with its progress data; the constructor passes both to
 * NullChecks.checkParam before storing them.
 */
package app.work;

import checks.NullChecks;
import data.WorkData;

public final class WorkProgress {
    public final WorkData progress;
    public final String workSpecId;

    public WorkProgress(String workSpecId, WorkData progress) {
        NullChecks.checkParam(workSpecId, "workSpecId");
        NullChecks.checkParam(progress, "progress");
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
