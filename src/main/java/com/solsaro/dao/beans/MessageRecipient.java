/*
 * One message recipient, with acceptance state, who accepted and when, and the recipient's
 * parents.
 */
package com.solsaro.dao.beans;

import java.util.List;

public class MessageRecipient {
	public String _id;
	public String name;
	public String avatar;
	public String accepted;
	public String acceptedBy;
	public String acceptedAt;
	public List<ResponseParent> parents;
}
