/*
 * Declares an empty public class with no fields or methods.
 */
package com.solsaro.util;

public class TypeFaceUtil {
}
