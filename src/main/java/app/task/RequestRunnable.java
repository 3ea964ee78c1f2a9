package app.task;

import android.util.Log;

import b.c.b.b.f.a.hb1;

import com.elrotro.activities.NewsSubmitCallback;

import h.k.b.d_2;

import i.a0;
import i.c0;
import i.f0;
import i.h0;
import i.k0.c_2;
import i.k0.g.e_2;
import i.k0.k.h_2;
import i.q;
import i.z;

import java.nio.charset.Charset;

public final class RequestRunnable implements Runnable {
    public final NewsSubmitCallback owner;
    public final c0 request;

    public RequestRunnable(NewsSubmitCallback owner, c0 request) {
        this.owner = owner;
        this.request = request;
    }

    // Executes the request synchronously, logs the response body and closes the activity
    @Override
    public final void run() {
        try {
            a0 client = new a0();
            c0 localRequest = request;
            d_2.e(localRequest, "request");
            e_2 call = new e_2(client, localRequest, false);
            if (!call.e.compareAndSet(false, true)) {
                throw new IllegalStateException("Already Executed".toString());
            }
            call.d.h();
            h_2.a_2 platformCompanion = h_2.c;
            call.f = h_2.a.g("response.body().close()");
            if (call.c == null) {
                throw null;
            }
            d_2.e(call, "call");
            f0 response;
            try {
                q dispatcher = call.q.b_4;
                synchronized (dispatcher) {
                    d_2.e(call, "call");
                    dispatcher.f.add(call);
                }
                response = call.f();
            } catch (Throwable t) {
                q dispatcher = call.q.b_4;
                if (dispatcher != null) {
                    d_2.e(call, "call");
                    dispatcher.a(dispatcher.f, call);
                    throw t;
                }
                throw null;
            }
            q dispatcher = call.q.b_4;
            if (dispatcher == null) {
                throw null;
            }
            d_2.e(call, "call");
            dispatcher.a(dispatcher.f, call);
            try {
                h0 body = response.h_3;
                d_2.c(body);
                j.h_2 source = body.t();
                String result;
                try {
                    z mediaType = body.c();
                    Charset charset;
                    if (mediaType == null || (charset = mediaType.a(h.n.a_2.a)) == null) {
                        charset = h.n.a_2.a;
                    }
                    result = source.X(c_2.w(source, charset));
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        hb1.U(source, t);
                    }
                }
                hb1.U(source, null);
                Log.d("", result);
                owner.parent.activity.finish();
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    hb1.U(response, t);
                }
            }
            hb1.U(response, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
