/*
 * A task that calls connection.z.i with its two stored payload values and true. Any IOException
 * goes to connection.e, and a() returns -1L whether or not the call succeeded.
 */
package app.transport;

import java.io.IOException;

import rc.a_2;
import app.transport.d_2;

public final class WindowUpdateTask extends a_2 {
    public final int payload1;
    public final int payload2;
    public final d_2 connection;

    public WindowUpdateTask(String str, d_2 http2Connection, int payload1, int payload2) {
        super(str, true);
        this.connection = http2Connection;
        this.payload1 = payload1;
        this.payload2 = payload2;
    }

    @Override
    public final long a() {
        try {
            this.connection.z.i(this.payload1, this.payload2, true);
            return -1L;
        } catch (IOException e) {
            this.connection.e(e);
            return -1L;
        }
    }
}
