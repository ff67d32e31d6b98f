/*
 * Mutable data holder pairing a count and an enabled flag with an expiry time.
 */
package model;

import java.time.OffsetDateTime;

public final class TimedFlag {
    public int count;
    public boolean enabled;
    public OffsetDateTime expiresAt;
}
