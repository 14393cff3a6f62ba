/*
 * Group summary with id, name, type and emname strings.
 */
package com.solsaro.http.beans;

public class ResponseGroup {
	public String _id;
	public String name;
	public String type;
	public String emname;
}
