/* SKELETON */
package com.google.firebase.encoders;

public class EncodingException {
}
