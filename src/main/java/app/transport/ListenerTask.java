/*
 * A task that, when run, passes its stream to connection.c.c. If that throws IOException, it logs
 * the failure together with the connection's e field, then calls stream.c with PROTOCOL_ERROR and
 * the exception.
 */
package app.transport;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import rc.a_2;
import app.transport.d_2;
import app.transport.p_2;
import vc.h_2;

public final class ListenerTask extends a_2 {
    public final d_2 connection;
    public final p_2 stream;

    public ListenerTask(String str, d_2 http2Connection, p_2 http2Stream) {
        super(str, true);
        this.connection = http2Connection;
        this.stream = http2Stream;
    }

    @Override
    public final long a() {
        try {
            this.connection.c.c(this.stream);
            return -1L;
        } catch (IOException e) {
            h_2 platform = h_2.a;
            h_2 platform2 = h_2.a;
            String str = "Http2Connection.Listener failure for " + this.connection.e;
            platform2.getClass();
            h_2.i(4, str, e);
            // A second IOException from this call is swallowed, so a() still returns -1L and
            // nothing propagates to the caller.
            try {
                this.stream.c(ErrorCode.PROTOCOL_ERROR, e);
            } catch (IOException unused) {
            }
            return -1L;
        }
    }
}
