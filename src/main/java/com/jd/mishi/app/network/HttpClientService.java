/*
 * Blocking HTTP POST helper on Apache HttpClient. httpPost builds the body from the text params,
 * as a URL-encoded form when files is null or as multipart with one part per file otherwise. It
 * sends the body with a fresh client and returns the reply body decoded as UTF-8. Because it
 * blocks, callers must run it off the UI thread. Network and protocol errors propagate to the
 * caller, and params must not be null in either branch.
 */
package com.jd.mishi.app.network;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网络请求: a form post, or a multipart one where a file map is given.
 */
public class HttpClientService {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Returns the reply body.
	 */
	public static String httpPost(String url, Map<String, String> params, Map<String, File> files)
			throws ClientProtocolException, IOException {
		HttpPost post = new HttpPost(url);
		if (files == null) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// Each entry becomes one name=value pair, encoded as UTF-8 so that non-ASCII text
			// survives.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			post.setEntity(new UrlEncodedFormEntity(pairs, UTF8));
		} else {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(UTF8);
			// Text parts are typed text/plain with UTF-8 so the server decodes names and values
			// the same way as in the form branch.
			ContentType text = ContentType.create("text/plain", UTF8);
			for (Map.Entry<String, String> entry : params.entrySet()) {
				builder.addTextBody(entry.getKey(), entry.getValue(), text);
			}
			for (Map.Entry<String, File> entry : files.entrySet()) {
				// Each file becomes its own binary part under its map key, read from disk when the
				// request is written.
				builder.addBinaryBody(entry.getKey(), entry.getValue());
			}
			post.setEntity(builder.build());
		}
		// A new client is created for each call and closed in finally, so no connection outlives
		// the call even on error; the reply is fully read into a String before the close.
		CloseableHttpClient client = HttpClients.createDefault();
		try {
			CloseableHttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			// The UTF8 argument is the charset used only when the reply declares none.
			return EntityUtils.toString(entity, UTF8);
		} finally {
			client.close();
		}
	}
}
