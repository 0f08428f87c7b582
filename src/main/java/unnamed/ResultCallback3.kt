/*
 * Declares no members; it and its nested Callback both extend BaseCallback.
 */
package unnamed

interface ResultCallback3: BaseCallback{

    interface Callback: BaseCallback
}
