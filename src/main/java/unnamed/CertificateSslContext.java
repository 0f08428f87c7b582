/*
 * Builds an SSLContext whose only trust anchor is one X.509 certificate taken from the static
 * certString. setCertPem must be called before the constructor runs. The constructor first
 * Base64-decodes and parses that string through loadCertificate, then puts the certificate into an
 * empty in-memory KeyStore, builds trust managers from it and initialises the context. A failure
 * in either step is printed and recorded by putting isNeedToGetCert=true into the Bundle passed
 * in, so the caller can check that flag afterwards.
 */
package unnamed;

import android.os.Bundle;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * 为SSL握手提供证书信息,并初始化SSL通信的上下文
 *
 */
public class CertificateSslContext {
    public X509Certificate cert;
    public SSLContext sslContext;
    public Bundle bundle;
    public static String certString = "";

    /**
     * Stores the certificate text read by every later instance; instances built before this call
     * keep the certificate they already loaded.
     */
    public static void setCertPem(String cert){
        CertificateSslContext.certString = cert;
    }

    public CertificateSslContext(Bundle b) {
        bundle = b;
        loadCertificate();
        try {
            String keyStoreKey = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreKey);
            // A KeyStore must be loaded before entries can be set; a null stream and password give
            // an empty store.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("cert", cert);
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory
                    = TrustManagerFactory.getInstance(tmfAlgorithm);
            trustManagerFactory.init(keyStore);
            sslContext = SSLContext.getInstance("SSL");
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Null key managers mean no client certificate is offered; a null SecureRandom selects
            // the default source.
            sslContext.init(null, trustManagers, null);
        } catch (KeyStoreException | KeyManagementException | IOException | NoSuchAlgorithmException
                | CertificateException e) {
            bundle.putBoolean("isNeedToGetCert",true);
            e.printStackTrace();
        }


    }

    /**
     * Null if construction failed before the context was created.
     */
    public SSLContext getSslContext() {
        return sslContext;
    }

    public final void loadCertificate() {
        if (cert == null) {
            InputStream inputStream = null;
            try {
                String cert = certString;
                inputStream = new ByteArrayInputStream(Base64.decode(cert.getBytes(), Base64.DEFAULT));
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                this.cert = (X509Certificate) certificateFactory.generateCertificate(inputStream);
            }catch (Exception e) {
                bundle.putBoolean("isNeedToGetCert",true);
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
