package app.record;

public class TextRecord {
    public Object data;
    public Object label;
    public Object sequence;
    public Object text;
    public Object value;

    public TextRecord() {
    }
}
