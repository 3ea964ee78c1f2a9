/*
 * Performs one HTTP request for the add-news screen and closes that screen when a response body
 * has been read. Each run builds its own OkHttpClient, executes the request synchronously, and
 * reads the body as a string in the charset named by Content-Type, falling back to UTF-8. The body
 * source and the response are both closed on success and on failure. An IOException is logged and
 * leaves the activity open; any other throwable is rethrown unchanged.
 */
package app.task;

import android.util.Log;

import com.elrotro.activities.AddNewsActivity;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;

public final class RequestRunnable implements Runnable {
    public final AddNewsActivity owner;
    public final Request request;

    public RequestRunnable(AddNewsActivity owner, Request request) {
        this.owner = owner;
        this.request = request;
    }

    // Executes the request synchronously, logs the response body and closes the activity, or logs
    // the failure
    @Override
    public final void run() {
        try {
            // A new client per run means no connection pool or cache is shared between runs.
            OkHttpClient client = new OkHttpClient();
            Intrinsics.checkNotNullParameter(request, "request");
            Call call = client.newCall(request);
            // execute blocks the calling thread, and Android throws NetworkOnMainThreadException
            // for network calls on the main thread, so run must be called on a worker thread.
            Response response = call.execute();
            try {
                ResponseBody body = response.body();
                Intrinsics.checkNotNull(body);
                BufferedSource source = body.source();
                String result;
                try {
                    MediaType mediaType = body.contentType();
                    Charset charset;
                    // "text/plain; charset=ISO-8859-1" gives ISO-8859-1; "application/json" with
                    // no charset gets UTF-8 from the default argument; a missing Content-Type
                    // takes the fallback below.
                    if (mediaType == null || (charset = mediaType.charset(Charsets.UTF_8)) == null) {
                        charset = Charsets.UTF_8;
                    }
                    result = source.readString(charset);
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        // closeFinally closes the source and attaches any close failure to t as
                        // suppressed, so the original error is the one rethrown.
                        CloseableKt.closeFinally(source, t);
                    }
                }
                CloseableKt.closeFinally(source, null);
                Log.d("", result);
                owner.finish();
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    CloseableKt.closeFinally(response, t);
                }
            }
            // The success path closes the response exactly once here; the catch above already
            // closed it on failure.
            CloseableKt.closeFinally(response, null);
        } catch (IOException e) {
            // Network and read failures end here, so the activity is not finished and the user can
            // retry.
            Log.e("", "request failed", e);
        } catch (Throwable thrown) {
            // The leading throw satisfies the compiler; sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast performs no check and the throwable passes out
        // unchanged.
        throw (T) thrown;
    }
}
