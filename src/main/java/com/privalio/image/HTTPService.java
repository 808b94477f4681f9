package com.privalio.image;

import com.privalio.exception.PrivalioException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the image loaders.
 */
public class HTTPService {

	private static HTTPService instance;

	public static synchronized HTTPService getInstance() {
		if (instance == null) {
			instance = new HTTPService();
		}
		return instance;
	}

	/**
	 * The body of a GET on url; any failure, including a status other than 200, is thrown as
	 * PrivalioException.
	 */
	public InputStream getStream(String url) throws PrivalioException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new PrivalioException("HTTP " + conn.getResponseCode() + " " + url);
			}
			return conn.getInputStream();
		} catch (IOException e) {
			throw new PrivalioException(e);
		}
	}
}
