/*
 * Times out socket operations by closing the socket when the watchdog fires, so I/O blocked on it
 * fails, and reports such failures as SocketTimeoutException.
 */
package io;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

/**
 * Function: 用于socket请求的异步超时控制
 */
public final class SocketAsyncTimeout extends AsyncTimeout {
  public  final Socket socket;

  public SocketAsyncTimeout( final Socket socket) {
    this.socket = socket;
  }

  @Override public final IOException newTimeoutException(IOException e) {
    SocketTimeoutException ioe = new SocketTimeoutException("timeout");
    if (e != null) {
      ioe.initCause(e);
    }
    return ioe;
  }

  @Override public final void timedOut() {
    try {
      socket.close();
    } catch (Exception e) {
      OkioLog.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
    } catch (AssertionError e) {
      // Only AssertionErrors that SocketErrors classifies as socket errors are logged like
      // ordinary close failures; any other is rethrown.
      if (SocketErrors.isSocketError(e)) {
        OkioLog.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
      } else {
        throw e;
      }
    }
  }
}
