package app.map.format;

public class SubFileParams {
}
