package com.solsaro.util;

/**
 * The DEBUG flag of the app module, set by the application at start; util code cannot read the
 * app's BuildConfig itself.
 */
public class BuildConfigHelper {
	public static boolean DEBUG = false;
}
