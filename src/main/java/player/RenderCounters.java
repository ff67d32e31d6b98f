/*
 * Declares no members; frame counts are kept in FrameCounters instead.
 */
package player;

public class RenderCounters {
}
