/*
 * Declares an empty public class with no fields or methods.
 */
package com.solsaro.dao.request;

public class RequestUtil {
}
