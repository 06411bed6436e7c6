package com.hs.hssdk.common;

import android.content.Context;

import com.google.gson.Gson;

import org.apache.http.Consts;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Blocking HTTP transport under HandlerThreadHelper. One client and one cookie store serve every
 * request, so the session cookie set by Login goes with every later call. The client follows the
 * JVM proxy settings (http.proxyHost/http.proxyPort). Each request returns the reply body, or
 * null when it fails or the status is not 200.
 */
public class HttpUtil {
	private static final BasicCookieStore store = new BasicCookieStore();
	// The service's URLs are all http, so only a plain socket factory is registered.
	private static final CloseableHttpClient client = HttpClients.custom().useSystemProperties()
			.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
			.setDefaultCookieStore(store).build();

	public static BasicCookieStore getStore() {
		return store;
	}

	/** The transport needs no context. */
	public void setHttpContext(Context context) {
	}

	public String HttpGet(String url) {
		return execute(new org.apache.http.client.methods.HttpGet(url));
	}

	/**
	 * Sends the params as a UTF-8 form. Values may be Integer or Boolean, so each goes through
	 * String.valueOf; lists (the resume's projects and skills) go as JSON arrays.
	 */
	public String HttpPost(String url, Map<String, ?> params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Map.Entry<String, ?> e : params.entrySet()) {
				Object v = e.getValue();
				pairs.add(new BasicNameValuePair(e.getKey(), v instanceof Collection ? new Gson().toJson(v) : String.valueOf(v)));
			}
		}
		org.apache.http.client.methods.HttpPost post = new org.apache.http.client.methods.HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(pairs, Consts.UTF_8));
		return execute(post);
	}

	/**
	 * Sends the params and the file as multipart/form-data; the file part is named "file".
	 */
	public String HttpPostFile(String url, Map<String, ?> params, File file) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(Consts.UTF_8);
		ContentType text = ContentType.create("text/plain", Consts.UTF_8);
		if (params != null) {
			for (Map.Entry<String, ?> e : params.entrySet()) {
				builder.addTextBody(e.getKey(), String.valueOf(e.getValue()), text);
			}
		}
		builder.addBinaryBody("file", file);
		org.apache.http.client.methods.HttpPost post = new org.apache.http.client.methods.HttpPost(url);
		post.setEntity(builder.build());
		return execute(post);
	}

	private String execute(HttpUriRequest request) {
		try {
			CloseableHttpResponse response = client.execute(request);
			try {
				if (response.getStatusLine().getStatusCode() != 200) {
					return null;
				}
				return EntityUtils.toString(response.getEntity(), Consts.UTF_8);
			} finally {
				response.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
