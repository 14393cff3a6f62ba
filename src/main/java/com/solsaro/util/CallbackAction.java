package com.solsaro.util;

/**
 * 
 * 结果回调
 * 
 *
 */
public abstract class CallbackAction {
	/**
	 * The shown callers pass null as o and 0 as the error code.
	 */
	public abstract void success( Object o);
	public abstract void error( int code, Object o);
	
}
