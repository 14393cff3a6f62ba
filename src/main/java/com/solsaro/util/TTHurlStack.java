package com.solsaro.util;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * The Volley stack VolleyActivity builds its queue with. Every request asks for
 * "Accept-Encoding: gzip,deflate" by hand, so HttpURLConnection does not unpack the body
 * itself: a gzip body is unpacked here before Volley reads it.
 */
public class TTHurlStack extends HurlStack {

	public TTHurlStack() {
		super();
	}

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError {
		HttpResponse response = super.performRequest(request, additionalHeaders);
		HttpEntity entity = response.getEntity();
		Header encoding = response.getFirstHeader("Content-Encoding");
		if (entity != null && encoding != null && encoding.getValue() != null
				&& encoding.getValue().toLowerCase().contains("gzip")) {
			response.removeHeaders("Content-Encoding");
			response.removeHeaders("Content-Length");
			response.setEntity(new HttpEntityWrapper(entity) {
				@Override
				public InputStream getContent() throws IOException {
					return new GZIPInputStream(wrappedEntity.getContent());
				}

				@Override
				public long getContentLength() {
					return -1;
				}
			});
		}
		return response;
	}
}
