/* SKELETON */
package net;

public class NetworkFailure {
}
