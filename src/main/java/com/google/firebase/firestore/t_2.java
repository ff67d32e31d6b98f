package com.google.firebase.firestore;

/** A task kind, kept by number. */
public final class t_2 {
    public final int a;

    public t_2(int a) {
        this.a = a;
    }
}
