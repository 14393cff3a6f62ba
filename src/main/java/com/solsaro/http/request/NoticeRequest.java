/*
 * Declares a request type that has no fields and no methods.
 */
package com.solsaro.http.request;

public class NoticeRequest{
}
