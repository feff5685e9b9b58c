/*
 * OkHttp interceptor whose behaviour depends on variant. With 0 it sets a fixed desktop-browser
 * User-Agent on each request. Any other value passes the request on unchanged and gives successful
 * responses that lack Cache-Control a seven-day public max-age, so an OkHttp cache can keep them.
 */
package app.logo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestInterceptor implements Interceptor {
    /**
     * Chooses the behaviour; only 0 differs from the rest.
     */
    public final int variant;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        switch (this.variant) {
            case 0:
                Request.Builder requestBuilder = chain.request().newBuilder();
                // header() replaces any User-Agent already on the request.
                requestBuilder.header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
                return chain.proceed(requestBuilder.build());
            default:
                Response response = chain.proceed(chain.request());
                // Successful responses without caching rules are cached for seven days
                if (response.isSuccessful() && response.header("Cache-Control") == null) {
                    Response.Builder responseBuilder = response.newBuilder();
                    // Seven days is 604800 seconds, giving "public, max-age=604800".
                    String value = "public, max-age=" + TimeUnit.DAYS.toSeconds(7L);
                    // header() checks the name and value, then replaces any earlier Cache-Control.
                    responseBuilder.header("Cache-Control", value);
                    response = responseBuilder.build();
                }
                return response;
        }
    }

    public RequestInterceptor(int variant) {
        this.variant = variant;
    }
}
