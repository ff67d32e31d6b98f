/* SKELETON */
package net;

public class ConnectionFailure {
}
