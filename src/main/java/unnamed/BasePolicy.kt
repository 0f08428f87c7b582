package unnamed

/** A yes/no policy; each kind (DenyAllPolicy...) says whether it allows. */
abstract class BasePolicy {
    abstract val isAllowed: Boolean
}
