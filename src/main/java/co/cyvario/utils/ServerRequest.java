package co.cyvario.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import co.cyvario.R;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.URL;

// Fetches a page or an item from the college's server off the main thread and hands it,
// parsed by Gson, to the screen on the main thread (null when the fetch fails).
public class ServerRequest {

    public interface ResponseListener<T> {
        void onResponse(T response);
    }

    public static <T> void get(Context context, final String path, final Type type, final ResponseListener<T> listener) {
        final String url = context.getString(R.string.server_url) + path;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                T response = null;
                try (Reader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
                    response = new Gson().fromJson(reader, type);
                } catch (Exception e) {
                    Log.e("ServerRequest", url, e);
                }
                final T result = response;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(result);
                    }
                });
            }
        }).start();
    }
}
