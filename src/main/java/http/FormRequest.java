package http;

import app.net.MultipartBuilder;

import okhttp3.MultipartBody;

/** A form-data body made of the given parts. */
public class FormRequest extends MultipartBuilder {

    public FormRequest(MultipartBody.Part... parts) {
        for (MultipartBody.Part part : parts) {
            addPart(part);
        }
    }
}
