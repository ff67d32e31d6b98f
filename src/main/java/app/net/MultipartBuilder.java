/*
 * Collects parts into a form-data multipart body and counts them, so callers can check isEmpty
 * before calling build.
 */
package app.net;

import okhttp3.MultipartBody;

/**
 * The form-data body of an upload, built part by part.
 */
public class MultipartBuilder extends ResponseHandler {

    private final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    /**
     * Only addPart raises this count. isEmpty lets callers skip build when there are no parts,
     * because OkHttp's multipart builder throws in that case.
     */
    private int partCount;

    public MultipartBuilder addPart(MultipartBody.Part part) {
        builder.addPart(part);
        partCount++;
        return this;
    }

    public boolean isEmpty() {
        return partCount == 0;
    }

    public MultipartBody build() {
        return builder.build();
    }
}
