/*
 * Plain holder of creation, update, start and end OffsetDateTime values.
 */
package app.viewmodel6;

import java.time.OffsetDateTime;

public class  Timestamps {

    public OffsetDateTime createdAt;
    public OffsetDateTime endsAt;
    public OffsetDateTime startsAt;
    public OffsetDateTime updatedAt;

}
