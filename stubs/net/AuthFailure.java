/* SKELETON */
package net;

public class AuthFailure {
}
