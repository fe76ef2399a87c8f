/*
 * A task whose a() calls connection.z.i(2, 0, false) and hands any IOException to connection.e;
 * both paths return -1L.
 */
package app.transport;

import java.io.IOException;

import rc.a_2;
import app.transport.d_2;

public final class PingTask extends a_2 {
    public final d_2 connection;

    public PingTask(String str, d_2 http2Connection) {
        super(str, true);
        this.connection = http2Connection;
    }

    @Override
    public final long a() {
        try {
            this.connection.z.i(2, 0, false);
            return -1L;
        } catch (IOException e) {
            this.connection.e(e);
            return -1L;
        }
    }
}
