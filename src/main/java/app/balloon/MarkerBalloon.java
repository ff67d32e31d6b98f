/*
 * Declares no members; instances have only what Object provides.
 */
package app.balloon;

public class MarkerBalloon {
}
