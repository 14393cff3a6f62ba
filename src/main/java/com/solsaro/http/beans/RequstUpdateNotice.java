/*
 * Update request that wraps one BodyNotice as its body field.
 */
package com.solsaro.http.beans;

import com.solsaro.dao.beans.BodyNotice;

public class RequstUpdateNotice {
	public BodyNotice body;

}
