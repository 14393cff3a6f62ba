/*
 * Declares an empty class that has no fields or methods.
 */
package com.solsaro.util;

public class ListViewAutoHeight {
}
