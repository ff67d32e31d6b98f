/* SKELETON */
package net;

public class NetLog {
}
