package cues;

public class TextCueBuilder {
}
