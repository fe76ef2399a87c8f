/*
 * Declares the operations a TLS provider offers over an SSLSocket: availability, socket matching,
 * configuring hostname and OkHttp protocols, and reading the selected protocol.
 */
package app.net;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public interface TlsPlatform {
    boolean isAvailable();

    String selectProtocol(SSLSocket sslSocket);

    void configureTls(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols);

    boolean matchesSocket(SSLSocket sslSocket);
}
