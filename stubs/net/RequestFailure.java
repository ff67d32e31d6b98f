/* SKELETON */
package net;

public class RequestFailure {
}
