package app.creationextras

/** [CreationExtras] implementation holding its own copy of the extras it starts with */
class MutableCreationExtras : CreationExtras {

    /**
     * Creates a [CreationExtras] with the extras of [Empty]
     */
    constructor() : this(Empty)

    /**
     * Creates a [CreationExtras] holding a copy of the extras of [initialExtras]
     */
    constructor(initialExtras: CreationExtras) {
        extras.putAll(initialExtras.extras)
    }

    override fun <T : Any> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }
}
