/*
 * Stand-in for the AWS SDK's S3 ObjectMetadata (com.amazonaws.services.s3.model): the headers an
 * upload carries; the S3 stand-in checks the length and Content-MD5 against the file.
 */
package com.amazonaws.services.s3.model;

public class ObjectMetadata {

    private String contentType;
    private long contentLength = -1;
    private String contentMD5;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentMD5(String contentMD5) {
        this.contentMD5 = contentMD5;
    }

    public String getContentMD5() {
        return contentMD5;
    }
}
