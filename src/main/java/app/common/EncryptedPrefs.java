package app.common;

public class EncryptedPrefs {
    public Object cipher;
    public Object editor;
    public Object prefs;
}
