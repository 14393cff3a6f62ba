package com.solsaro.util;

import com.android.volley.NetworkResponse;

/**
 * The request error the newer request layer (HttpClient) hands to its callers. It keeps the
 * network response of the Volley error it wraps, so the status code checks of VolleyActivity
 * work on it unchanged.
 */
public class VolleyError extends com.android.volley.VolleyError {

	public VolleyError() {
		super();
	}

	public VolleyError(String exceptionMessage) {
		super(exceptionMessage);
	}

	public VolleyError(NetworkResponse response) {
		super(response);
	}

	public VolleyError(Throwable cause) {
		super(cause);
	}

	/**
	 * Null stays null; an error that already is of this type is returned as it is.
	 */
	public static VolleyError wrap(com.android.volley.VolleyError error) {
		if (error == null || error instanceof VolleyError) {
			return (VolleyError) error;
		}
		VolleyError wrapped = error.networkResponse != null ? new VolleyError(error.networkResponse)
				: new VolleyError(error.getMessage());
		if (error.getCause() != null) {
			wrapped.initCause(error.getCause());
		}
		return wrapped;
	}
}
