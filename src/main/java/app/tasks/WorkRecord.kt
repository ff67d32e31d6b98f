/*
 * Abstract base pairing a work UUID and WorkSpec with its tag set.
 */
package app.tasks

import app.dispatch.WorkSpec
import java.util.UUID

abstract class WorkRecord(val id: UUID, val workSpec: WorkSpec, tags: LinkedHashSet<String>) {
    val tags: Set<String> = tags
}
