package com.fenrinor.manyi.utils;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Socket factory for Apache HttpClient that makes its sockets from a TLS SSLContext.
 */
final class TlsSocketFactory extends SSLSocketFactory {
	SSLContext sslContext = SSLContext
			.getInstance("TLS");


	public TlsSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		// Trusts the given store (the platform default when it is null), as the base factory does;
		// null arguments select the platform default key managers and random source.
		TrustManagerFactory trustManagerFactory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init(truststore);
		sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
	}

	@Override
	public final Socket createSocket(Socket socket, String host,
			int port, boolean autoClose) throws IOException,
			UnknownHostException {
		// Wraps an existing connected socket, so the tunnel layers onto it; the host is checked
		// as the base factory checks it.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
						port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
