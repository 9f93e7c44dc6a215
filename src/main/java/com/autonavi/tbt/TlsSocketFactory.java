/*
 * Socket factory for Apache HttpClient that hands out TLS sockets from its own SSLContext. The
 * superclass is still built from the given truststore, but both createSocket overrides ignore it
 * and go to sslContext. Because sslContext is a field initializer, getInstance runs before the
 * constructor body, which is why the constructor must declare NoSuchAlgorithmException.
 */
package com.autonavi.tbt;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory
{
  /**
   * Every socket this factory returns comes from this context, not from the truststore given to
   * the superclass.
   */
  SSLContext sslContext = SSLContext.getInstance("TLS");

  /**
   * Null key managers mean no client certificate is offered, and a null random means the default
   * source.
   */
  public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException
  {
    super(truststore);

    // platform default trust managers validate the server certificate chain
    this.sslContext.init(null, null, null);
  }

  @Override
  public Socket createSocket() throws IOException
  {
    // Returns an unconnected socket from the context's factory. The caller connects it.
    return this.sslContext.getSocketFactory().createSocket();
  }

  /**
   * Wraps an already connected socket. autoClose decides whether closing the TLS socket also
   * closes the wrapped one.
   */
  @Override
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
    return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
  }
}
