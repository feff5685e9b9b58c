/*
 * Posts a filled form (missing from the first commit under this name, which app/ui/MultiTask kind 0 uses). Its body
 * is kind 13 of the merged app/tasks2/TaskRunner, moved here: the names and values are sent URL-encoded as one
 * form POST to the form's URL; a failed encoding or request, or a reply whose status is 40x, sets the form's result
 * to false.
 */
package posting;

import feedback.FeedbackForm;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class SubmitTask implements Runnable {
    public final int kind;
    public final Object form;
    public final Object fieldNames;
    public final Object fieldValues;
    public final Object url;

    public SubmitTask(int kind, Object form, Object fieldNames, Object fieldValues, String url) {
        this.kind = kind;
        this.form = form;
        this.fieldNames = fieldNames;
        this.fieldValues = fieldValues;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 13:
                String formBody = "";
                ArrayList keys = (ArrayList) this.fieldNames;
                FeedbackForm feedbackForm = (FeedbackForm) this.form;
                try {
                    // Keys and values are parallel lists, so fieldValues needs at least as many
                    // entries as fieldNames or get(index) throws. Only values are URL-encoded. With
                    // two pairs the body is "a=1&b=2&", keeping a trailing "&", and with none it
                    // is empty.
                    for (int index = 0; index < keys.size(); index++) {
                        formBody = formBody + ((String) keys.get(index)) + "=" + URLEncoder.encode((String) ((ArrayList) this.fieldValues).get(index), "UTF-8") + "&";
                    }
                } catch (UnsupportedEncodingException unused) {
                    feedbackForm.result = Boolean.FALSE;
                }
                try {
                    RequestBody body = RequestBody.create(FeedbackForm.mediaType, formBody);
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url((String) this.url);
                    requestBuilder.method("POST", body);
                    // Only a response whose text holds "code=40" (a 40x status) marks failure. Any
                    // other response leaves the result as it was.
                    Response response = FeedbackForm.client.newCall(requestBuilder.build()).execute();
                    boolean failed = response.toString().contains("code=40");
                    response.close();
                    if (failed) {
                        feedbackForm.result = Boolean.FALSE;
                        return;
                    }
                    return;
                } catch (IOException unused) {
                    feedbackForm.result = Boolean.FALSE;
                    return;
                }
        }
    }
}
