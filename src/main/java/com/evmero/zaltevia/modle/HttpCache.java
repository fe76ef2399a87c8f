/*
 * Declares a public class with no members, so only Java's implicit no-argument constructor exists.
 */
package com.evmero.zaltevia.modle;

public class HttpCache {
}
