package com.solsaro.http.beans;

import java.util.List;

public class RequestRollCall {
	public String date;
	/**
	 * Both fields start null. date is kept as a string and is not parsed.
	 */
	public List<String> noshow;

}
