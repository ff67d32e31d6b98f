package com.bumptech.glide;

/** The Glide instance, as the registry supplier holds it. */
public class c_2 {
    public final Glide a;

    public c_2(Glide glide) {
        this.a = glide;
    }
}
