/*
 * The feedback form (missing from the first commit; written from its users). Its fields stand in two versions:
 * app/ui/MultiTask kind 0 fills url, fieldNames, fieldValues and result, while app/tasks/TaskRunnable kind 25 calls
 * them url, entryIds, values and success. This class keeps the first set, which the live send path uses
 * (listeners.ViewClickListener), plus the shared media type and HTTP client that posting.SubmitTask posts with.
 */
package feedback;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public final class FeedbackForm {
    public static final FeedbackForm instance = new FeedbackForm();
    public static final MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    public static final OkHttpClient client = new OkHttpClient();

    public String url;
    public final ArrayList<String> fieldNames = new ArrayList<>();
    public final ArrayList<String> fieldValues = new ArrayList<>();
    public Boolean result;
}
