/*
 * Builds a form body from alternating name and value arguments, sends it with HttpURLConnection on
 * an AsyncTask thread, and reads the whole answer as UTF-8 text. The chosen executor decides
 * whether requests overlap. The result comes back through onPostExecute on the main thread, tagged
 * with the caller's requestCode, so one handler can tell its requests apart.
 */
package com.ixsafen.dznews.utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executor;

/**
 * Form-encoded HTTP POST in the background. The handler hears the outcome on the main thread:
 * httpClientSuccess for a 2xx answer, httpClientError for any other status or an exception.
 */
public class HttpUtils {

	public interface HttpClientHandler {
		<T> void httpClientSuccess(T requestCode, HttpClientResult result);

		<T> void httpClientError(T requestCode, HttpClientResult result);

		<T> void httpDownLoadProgressUpdate(T requestCode, long progress, long total);
	}

	/**
	 * status stays 0 and body stays null when the request failed before an answer was read.
	 */
	public static class HttpClientResult {
		private int status;
		private String body;

		public String getBody() {
			return body;
		}
	}

	/** Runs in parallel with other requests. params are name, value, name, value, ... */
	public static <T> void httpPost(T requestCode, HttpClientHandler handler, String url, Object... params) {
		post(AsyncTask.THREAD_POOL_EXECUTOR, requestCode, handler, url, params);
	}

	/** Runs after the requests queued before it, one at a time. */
	public static <T> void httpPostSerial(T requestCode, HttpClientHandler handler, String url, Object... params) {
		post(AsyncTask.SERIAL_EXECUTOR, requestCode, handler, url, params);
	}

	private static <T> void post(Executor executor, final T requestCode, final HttpClientHandler handler,
			final String url, final Object... params) {
		new AsyncTask<Void, Void, HttpClientResult>() {
			@Override
			protected HttpClientResult doInBackground(Void... nothing) {
				HttpClientResult result = new HttpClientResult();
				try {
					StringBuilder form = new StringBuilder();
					// The i + 1 bound drops a trailing name that has no value: ("a", 1, "b", 2)
					// gives a=1&b=2, and adding a fifth "c" gives the same.
					for (int i = 0; i + 1 < params.length; i += 2) {
						// String.valueOf sends a null value as the text null; both the name and
						// the value are percent-encoded as UTF-8.
						form.append(form.length() == 0 ? "" : "&")
								.append(URLEncoder.encode(String.valueOf(params[i]), "UTF-8")).append('=')
								.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = connection.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					result.status = connection.getResponseCode();
					// Statuses of 400 and above carry their body on the error stream, which may be
					// null; the loop then leaves the body empty.
					InputStream in = result.status < 400 ? connection.getInputStream() : connection.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; in != null && (n = in.read(buffer)) != -1;) {
						body.write(buffer, 0, n);
					}
					result.body = body.toString("UTF-8");
					connection.disconnect();
				} catch (Exception e) {
					// status stays 0: an error
				}
				return result;
			}

			@Override
			protected void onPostExecute(HttpClientResult result) {
				if (handler == null) {
					return;
				}
				// Only 200 to 299 count as success; a 3xx, a 4xx, or the 0 left by an exception
				// goes to httpClientError.
				if (result.status / 100 == 2) {
					handler.httpClientSuccess(requestCode, result);
				} else {
					handler.httpClientError(requestCode, result);
				}
			}
		}.executeOnExecutor(executor);
	}
}
