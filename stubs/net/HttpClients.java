/* SKELETON */
package net;

public class HttpClients {
}
