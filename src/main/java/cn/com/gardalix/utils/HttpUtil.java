package cn.com.gardalix.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class HttpUtil {

	/**
	 * Fetches the url with a GET and returns the response body as UTF-8 text. The request runs on
	 * a thread of its own, because Android refuses network access on the main thread, where
	 * WXEntryActivity calls this; the caller waits for the answer.
	 */
	public static String getKey(final String url) throws Exception {
		FutureTask<String> get = new FutureTask<String>(new Callable<String>() {
			@Override
			public String call() throws Exception {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod("GET");
				try (InputStream in = conn.getInputStream()) {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) != -1;) {
						body.write(buf, 0, n);
					}
					return body.toString("UTF-8");
				} finally {
					conn.disconnect();
				}
			}
		});
		new Thread(get).start();
		return get.get();
	}
}
