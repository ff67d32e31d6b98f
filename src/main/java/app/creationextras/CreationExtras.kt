package app.creationextras

/**
 * Holder of extra values, identified by [Key]s.
 **/
abstract class CreationExtras {
    internal val extras: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Returns an element associated with the given [key], or null if this element is not present
     */
    abstract operator fun <T : Any> get(key: Key<T>): T?

    /**
     * Two [CreationExtras] are equal when they hold equal extras
     */
    final override fun equals(other: Any?): Boolean {
        return other is CreationExtras && extras == other.extras
    }

    /**
     * Returns a hashcode for this [CreationExtras]
     */
    final override fun hashCode(): Int {
        return extras.hashCode()
    }

    /**
     * String representation of the extras contents
     */
    final override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }
}
