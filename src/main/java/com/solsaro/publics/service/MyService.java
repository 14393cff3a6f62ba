/*
 * Empty class with no fields or methods.
 */
package com.solsaro.publics.service;

public class MyService {
}
