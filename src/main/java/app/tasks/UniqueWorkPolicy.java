/*
 * Policies for unique background work; WorkScheduler.policyOf maps each constant to
 * ExistingWorkPolicy by name.
 */
package app.tasks;

public enum UniqueWorkPolicy {
    /**
     * Renaming a constant breaks that mapping, since ExistingWorkPolicy.valueOf needs the same
     * name.
     */
    REPLACE, KEEP
}
