/*
 * Id, name and avatar of a person, as embedded in messages and requests.
 */
package com.solsaro.dao.beans;

public class MessageInitiator {
	public String _id;
	public String name;
	public String avatar;
}
