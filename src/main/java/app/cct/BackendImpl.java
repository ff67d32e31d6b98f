package app.cct;

public class BackendImpl {
}
