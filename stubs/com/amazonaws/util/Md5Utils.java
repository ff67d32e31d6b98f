/*
 * Stand-in for the AWS SDK's Md5Utils (com.amazonaws.util): the MD5 digest of a file.
 */
package com.amazonaws.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    private Md5Utils() {
    }

    public static byte[] computeMD5Hash(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return computeMD5Hash(in);
        }
    }

    /**
     * This stub leaves the given stream open after reading it, unlike the AWS SDK's method, which
     * closes the stream once it has been read.
     */
    public static byte[] computeMD5Hash(InputStream in) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        byte[] buffer = new byte[16384];
        int n;
        while ((n = in.read(buffer)) > 0) {
            digest.update(buffer, 0, n);
        }
        return digest.digest();
    }
}
