/*
 * Provides one shared Picasso instance that loads images through OkHttp. On first use it builds a
 * client with 3-second connect, read and write timeouts plus a RequestInterceptor, installs it as
 * Picasso's singleton, and afterwards returns Picasso.get().
 */
package app.media;

import android.content.Context;
import android.util.Log;

import app.logo.RequestInterceptor;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class PicassoProvider {

    private static final String TAG = "c";

    private static boolean initialized;

    public static Picasso getPicasso(Context context) {
        if (initialized) {
            return Picasso.get();
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor(0))
                .build();

        OkHttp3Downloader downloader = new OkHttp3Downloader(client);
        Picasso picasso = new Picasso.Builder(context).downloader(downloader).build();
        // Picasso allows the singleton to be set only once, so this must run before any other code
        // calls Picasso.get().
        Picasso.setSingletonInstance(picasso);
        Log.w(TAG, "-> CustomPicasso singleton set to Picasso singleton. In case if you need Picasso singleton in future then use Picasso.Builder()");
        // The flag is set only after the singleton is installed, so a failed setup is attempted
        // again on the next call.
        initialized = true;

        return picasso;
    }
}
