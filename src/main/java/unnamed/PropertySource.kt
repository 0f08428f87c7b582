package unnamed

/** A phone maker's ROM, told by its system properties (SystemPropertyReader): whether this device runs it. */
interface PropertySource {
    fun isSupport(): Boolean
}
