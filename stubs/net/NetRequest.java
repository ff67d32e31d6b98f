/* SKELETON */
package net;

public class NetRequest {
}
