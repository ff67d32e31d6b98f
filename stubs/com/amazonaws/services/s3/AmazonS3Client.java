/*
 * Stand-in for the AWS SDK's S3 client (com.amazonaws.services.s3.AmazonS3Client), which no
 * registry here serves. Buckets are folders on this machine: under the folder that the system
 * property "aws.s3.dir" names, else under "s3" in the app's files folder; a key is a path in it.
 */
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.util.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;

public class AmazonS3Client {

    private final File root;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentials, Region region) {
        String dir = System.getProperty("aws.s3.dir");
        this.root = dir != null ? new File(dir) : new File(credentials.getContext().getFilesDir(), "s3");
    }

    /** The file that holds the object under key in bucket. */
    public File objectFile(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }

    public boolean doesObjectExist(String bucket, String key) {
        return objectFile(bucket, key).isFile();
    }

    public void deleteObject(String bucket, String key) {
        objectFile(bucket, key).delete();
    }

    /** Stores a copy of file under key, refusing it when its length or MD5 differ from metadata. */
    public void putObject(String bucket, String key, File file, ObjectMetadata metadata) throws IOException {
        if (metadata != null && metadata.getContentLength() >= 0 && metadata.getContentLength() != file.length()) {
            throw new IOException("content length " + metadata.getContentLength() + " differs from " + file.length());
        }
        if (metadata != null && metadata.getContentMD5() != null
                && !metadata.getContentMD5().equals(Base64.getEncoder().encodeToString(Md5Utils.computeMD5Hash(file)))) {
            throw new IOException("Content-MD5 differs for " + file);
        }
        File target = objectFile(bucket, key);
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
