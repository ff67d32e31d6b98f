/* SKELETON */
package net;

public class ApiClient {
}
