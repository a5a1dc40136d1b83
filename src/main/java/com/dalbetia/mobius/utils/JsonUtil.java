/*
 * Declares an empty class with no fields or methods.
 */
package com.dalbetia.mobius.utils;

public class JsonUtil {
}
