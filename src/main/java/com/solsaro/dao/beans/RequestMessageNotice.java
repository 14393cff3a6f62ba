/*
 * Outgoing notice: type, initiator, target classes, notice body, and a confirm value kept as text.
 */
package com.solsaro.dao.beans;

import java.util.List;

public class RequestMessageNotice {
	public String type;
	public MessageInitiator initiator;
	public List<Klasse> klasses;
	public BodyNotice body;
	public String confirm;

}
