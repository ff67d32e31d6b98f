package http;

public class FormRequest {
}
