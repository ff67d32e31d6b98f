package app.http;

public class VolleyLog {
}
