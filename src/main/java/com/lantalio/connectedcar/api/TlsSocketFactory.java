/*
 * Restricts outgoing TLS connections to TLS 1.2 on older Android versions. For API levels 16
 * through 21, applyTlsSettings builds a TLS 1.2 SSLContext and wraps its socket factory in
 * TlsSocketFactory. It installs the wrapper with the given trust manager, plus a list of
 * connection specs, on the OkHttp builder. The wrapper forwards every socket creation to the
 * delegate, then limits the enabled protocols on SSL sockets to TLSv1.2 only. Cipher suite queries
 * pass straight through.
 */
package com.lantalio.connectedcar.api;

import android.os.Build;

import timber.log.Timber;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class TlsSocketFactory extends javax.net.ssl.SSLSocketFactory {

    /**
     * The only protocol enabled on each SSL socket; the same array is passed to every socket.
     */
    private static final String[] TLS_PROTOCOLS = new String[]{"TLSv1.2"};
    final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    private Socket enableTls12Protocols(Socket socket) {
        // Sockets that are not SSL sockets are returned untouched.
        if (socket instanceof SSLSocket) {
            ((SSLSocket)socket).setEnabledProtocols(TLS_PROTOCOLS);
        }
        return socket;
    }

    public static OkHttpClient.Builder applyTlsSettings(OkHttpClient.Builder okHttpClientBuilder, X509TrustManager trustManager) {
        // The range is 16 to 21 inclusive; on any other level the builder comes back unchanged.
        if(Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 22) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // Null arguments make the context use the default key managers, trust managers and
                // random source.
                sc.init(null, null, null);
                okHttpClientBuilder.sslSocketFactory(new TlsSocketFactory(sc.getSocketFactory()), trustManager);

                // The specs, in order: MODERN_TLS narrowed to TLS 1.2, then COMPATIBLE_TLS, then
                // CLEARTEXT. These replace the builder's allowed connection specs.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                okHttpClientBuilder.connectionSpecs(specs);
            } catch (Exception exc) {
                // Any failure is only logged, and the builder is returned with whatever was set
                // before the failure, for example the socket factory without the custom specs.
                Timber.d(exc, "Error creating TLSSocketFactory");
            }
        }

        return okHttpClientBuilder;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableTls12Protocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return enableTls12Protocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12Protocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12Protocols(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers over the existing socket s, with autoClose forwarded unchanged; the wrapped
        // result still gets the protocol restriction.
        return enableTls12Protocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
