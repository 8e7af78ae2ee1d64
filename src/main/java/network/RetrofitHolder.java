/*
 * Builds a Retrofit client whose OkHttp timeouts all come from one preference, with Gson parsing
 * and callbacks posted to the main looper.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import app.ads.PrefsHelper;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Second Retrofit client, used only for the IP lookup ("json"/"batch"). Its base URL is the
 * system property iplookup.url; the run and the tests point it at the stub backend. Timeouts
 * follow PREF_CONNECTION_TIMEOUT and answers arrive on the main thread, like BaseService.
 */
public class RetrofitHolder {
    public static final String BASE_URL_PROPERTY = "iplookup.url";
    /**
     * Volatile so that a reset on one thread is seen by others; nothing in this class assigns it a
     * non-null value.
     */
    public static volatile RetrofitHolder instance;
    public Retrofit retrofit;

    public RetrofitHolder() {
        long timeout = PrefsHelper.getInt("PREF_CONNECTION_TIMEOUT", 5);
        // The preference is read once per construction, default 5 seconds, and all four timeouts
        // use it. A changed value applies only to a client built after reset. With no retries on
        // connection failure, a dead host fails after about that one timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .callTimeout(timeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        // The property is read at construction, so setting it later leaves an existing client on
        // its old base URL.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://iplookup.example/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Drops the client; the next ServerPresenter builds a new one with the current timeout.
     */
    public static void reset() {
        // Locks on the class object, so the reset does not interleave with other code that
        // synchronizes on RetrofitHolder.class.
        synchronized (RetrofitHolder.class) {
            instance = null;
        }
    }
}
