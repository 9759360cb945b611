/*
 * Declares an empty final class with no fields or methods.
 */
package com.welsatec.fz.http;

public final class HttpUtils {
}
