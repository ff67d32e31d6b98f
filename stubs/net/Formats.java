/* SKELETON */
package net;

public class Formats {
}
