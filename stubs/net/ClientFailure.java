/* SKELETON */
package net;

public class ClientFailure {
}
