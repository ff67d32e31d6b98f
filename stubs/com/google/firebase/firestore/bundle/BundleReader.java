/*
 * Stand-in for Cloud Firestore's BundleReader: reads a data bundle's bytes.
 */
package com.google.firebase.firestore.bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the bundle's raw bytes without parsing them, unlike Firestore's BundleReader, which parses
 * length-prefixed JSON elements.
 */
public class BundleReader {

    private final InputStream in;

    public BundleReader(InputStream in) {
        this.in = in;
    }

    public byte[] readAll() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
