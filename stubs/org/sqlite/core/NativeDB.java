/* SKELETON */
package org.sqlite.core;

public class NativeDB {
}
