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
		// Null arguments select the platform default key managers, trust managers and random
		// source.
		sslContext.init(null, null, null);
	}

	@Override
	public final Socket createSocket(Socket socket, String host,
			int port, boolean autoClose) throws IOException,
			UnknownHostException {
		// Wraps an existing connected socket, so the tunnel layers onto it.
		return sslContext.getSocketFactory().createSocket(socket, host,
						port, autoClose);
	}

	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
