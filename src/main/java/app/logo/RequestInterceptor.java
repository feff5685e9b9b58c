package app.logo;

import B1.V_2;

import N4.I_2;

import W6.G_2;
import W6.H_2;
import W6.w_2;

import java.util.concurrent.TimeUnit;

public final class RequestInterceptor implements w_2 {
    public final int variant;

    @Override
    public final H_2 a(b7.f_2 chain) {
        // Variant 0 only replaces the request's User-Agent. Any other variant sends the request
        // unchanged and may add caching to the response.
        switch (this.variant) {
            case 0:
                I_2 requestBuilder = chain.e.y();
                requestBuilder.i("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
                return chain.b(requestBuilder.d());
            default:
                H_2 response = chain.b(chain.e);
                // Successful responses without caching rules are cached for seven days
                if (response.d() && H_2.c(response, "Cache-Control") == null) {
                    G_2 responseBuilder = response.l();
                    // Seven days is 604800 seconds, so the header reads public, max-age=604800.
                    String value = "public, max-age=" + TimeUnit.DAYS.toSeconds(7L);
                    V_2 headers = responseBuilder.f;
                    y4.b_2.e("Cache-Control");
                    y4.b_2.f(value, "Cache-Control");
                    headers.x("Cache-Control");
                    headers.o("Cache-Control", value);
                    response = responseBuilder.a();
                }
                return response;
        }
    }

    public RequestInterceptor(int variant) {
        this.variant = variant;
    }
}
