package com.privalio.image;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Photo upload: a multipart POST to the server's /upload with the parts file, uid, type and
 * kind, where kind tells the server what the photo is for. Each overload returns the reply body
 * ("1" when the server kept the photo), or "" when the upload fails; never null.
 */
public class UploadUtil {

	private static final String BOUNDARY = "----PrivalioUploadBoundary";

	/**
	 * Profession proof photo; type is the proof kind the screen was opened with.
	 */
	public static String uploadFile(File file, String uid, String type)
			throws MalformedURLException {
		return upload(file, uid, type, "profess");
	}

	/**
	 * Album photo; type 1 public, 2 private.
	 */
	public static String uploadFile(File file, String uid, int type)
			throws MalformedURLException {
		return upload(file, uid, String.valueOf(type), "album");
	}

	/**
	 * Settings photo; type 1 head, 2 background.
	 */
	public static String uploadFile(File file, String uid, int type, int flag)
			throws MalformedURLException {
		return upload(file, uid, String.valueOf(type), "setting");
	}

	private static String upload(File file, String uid, String type, String kind)
			throws MalformedURLException {
		URL url = new URL(System.getProperty("privalio.server", "http://127.0.0.1:8080")
				+ "/upload");
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			writeField(out, "uid", uid);
			writeField(out, "type", type);
			writeField(out, "kind", kind);
			out.writeBytes("--" + BOUNDARY + "\r\n");
			out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n");
			InputStream in = new FileInputStream(file);
			copy(in, out);
			in.close();
			out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream reply = conn.getInputStream();
			copy(reply, body);
			reply.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	private static void writeField(DataOutputStream out, String name, String value)
			throws IOException {
		out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name
				+ "\"\r\n\r\n");
		out.write((value == null ? "" : value).getBytes("UTF-8"));
		out.writeBytes("\r\n");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
