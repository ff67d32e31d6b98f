/*
 * Three untyped public fields, a cue and its times, with no behaviour.
 */
package webvtt;

public class CueInfo {
    public Object cue;
    public Object endTimeUs;
    public Object startTimeUs;
}
