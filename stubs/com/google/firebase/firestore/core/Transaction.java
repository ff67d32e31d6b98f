/*
 * Stand-in for Cloud Firestore's core Transaction: counts the attempts a transaction runner makes.
 */
package com.google.firebase.firestore.core;

public class Transaction {

    public int attempts;
}
