package unnamed

object InstanceHolder
