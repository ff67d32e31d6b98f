/* SKELETON */
package net;

public interface NetResponse {
}
