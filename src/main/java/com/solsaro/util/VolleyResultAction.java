package com.solsaro.util;

import com.android.volley.VolleyError;

/**
 * The type of the object passed to requestSuccess depends on which request method was used.
 */
public interface VolleyResultAction {
	public void requestSuccess(Object response);
	public void requestError(VolleyError error);
}
