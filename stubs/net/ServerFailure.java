/* SKELETON */
package net;

public class ServerFailure {
}
