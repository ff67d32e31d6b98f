/* SKELETON */
package net;

public class Connectivity {
}
