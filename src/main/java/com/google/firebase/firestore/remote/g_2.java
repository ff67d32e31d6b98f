package com.google.firebase.firestore.remote;

/** Called once a channel's state has changed. */
public interface g_2 extends Runnable {
}
