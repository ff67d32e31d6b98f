package app.creationextras

/** CreationExtras without values. */
object Empty : CreationExtras() {
    override fun <T : Any> get(key: Key<T>): T? = null
}
