/* SKELETON */
package net;

public class Hosts {
}
