/* SKELETON */
package net;

public class TimeoutFailure {
}
