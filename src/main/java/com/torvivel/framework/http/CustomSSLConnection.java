package com.torvivel.framework.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 *	Custom SSL Connection. Server certificates and host names are checked by the
 *  platform's default trust manager and hostname verifier.
 */
public class CustomSSLConnection implements HostnameVerifier, X509TrustManager {

	@Override
	public void checkClientTrusted(X509Certificate[] certificates, String authType) {
		//	by-pass all the client certificate verifications
	}

	@Override
	public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
		//	the platform's trusted certificate authorities decide
		defaultTrustManager().checkServerTrusted(certificates, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		//	Accepts all the certificate issuer
		return null;
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		//	the certificate must be issued for this host name
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

	/**
	 * The platform's default X509 trust manager
	 */
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			return (X509TrustManager) factory.getTrustManagers()[0];
		} catch(final GeneralSecurityException e) {
			throw new CertificateException(e);
		}
	}

}
