// Stand-in for the Easemob IM SDK 2.x (com.easemob.exceptions.EaseMobException), which no registry serves.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	public EaseMobException(String message) {
		super(message);
	}
}
