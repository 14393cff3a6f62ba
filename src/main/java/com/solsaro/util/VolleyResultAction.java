package com.solsaro.util;

import com.android.volley.VolleyError;

/**
 * The type of the object passed to requestSuccess depends on which request method was used.
 * Older callers override the com.android.volley.VolleyError overload, newer ones the
 * com.solsaro.util.VolleyError one; each default hands the error on to the other, so an
 * implementation overrides exactly one of them.
 */
public interface VolleyResultAction {
	public void requestSuccess(Object response);
	public default void requestError(VolleyError error) {
		requestError(com.solsaro.util.VolleyError.wrap(error));
	}
	public default void requestError(com.solsaro.util.VolleyError error) {
		requestError((VolleyError) error);
	}
}
