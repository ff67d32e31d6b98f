/*
 * Three public object fields sit beside a build method returning null.
 */
package cues;

public class TextCueBuilder {
    public Object line;
    public Object lineType;
    public Object subsampleOffsetUs;

    public Object build() {
        return null;
    }
}
