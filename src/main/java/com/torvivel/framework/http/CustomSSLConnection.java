package com.torvivel.framework.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

/**
 *	Custom SSL Connection. Will be used to by-pass the certificate verification;
 *  all the certificates are trusted by default.
 */
public class CustomSSLConnection implements HostnameVerifier, X509TrustManager {

	@Override
	public void checkClientTrusted(X509Certificate[] certificates, String authType) {
		//	by-pass all the client certificate verifications
	}

	@Override
	public void checkServerTrusted(X509Certificate[] certificates, String authType) {
		//	by-pass all the server certificate verifications 
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		//	Accepts all the certificate issuer
		return null;
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		//	return true for accepting the self-signed certificate
		return true;
	}

}
