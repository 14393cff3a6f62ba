/*
 * Result callback whose two hooks do nothing; subclasses override either.
 */
package com.solsaro.util;

/**
 * 
 * 结果回调
 * 
 *
 */
public abstract class CallbackAction {
	public void success( Object o) {
	}
	public void error( int code, Object o) {
	}
	
}
