package webvtt;

public class CueInfo {
}
