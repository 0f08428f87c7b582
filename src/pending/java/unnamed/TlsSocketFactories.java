/*
 * Builds a TLS socket factory whose only trust manager is a y63 wrapping an mj4 store made from
 * the config's c() and a() values. No key managers are given, and the default randomness source is
 * used.
 */
package unnamed;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class TlsSocketFactories {
  public static final SSLSocketFactory createTlsSocketFactory(w63 config) throws KeyManagementException, NoSuchAlgorithmException {
     SSLContext sSLContext = SSLContext.getInstance("TLS");
      mj4 trustStore = new mj4(config.c(), config.a());
      sSLContext.init(null, new TrustManager[]{new y63(trustStore, config)}, null);
      return sSLContext.getSocketFactory();
  }
}
