package app.data;

import android.os.Handler;
import android.os.Looper;

import com.mobile.ncert.HomeActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's one Retrofit service. Every call passes its full URL; the base URL that Retrofit
 * requires is the PDF files base, HomeActivity.getDKeys(). Callbacks of enqueued calls run on the
 * main thread, as Retrofit does on Android (off Android it would run them on OkHttp's thread).
 */
public class ServiceProvider {
    private static ApiService service;

    public interface ApiService {
        // the reply as text (the YouTube Data API's JSON)
        @GET
        Call<String> fetchJson(@Url String url);

        // a file, streamed rather than read into memory
        @Streaming
        @GET
        Call<ResponseBody> fetchFile(@Url String url);
    }

    public static synchronized ApiService getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(HomeActivity.getDKeys())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
