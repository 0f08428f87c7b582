/*
 * A yes-or-no test applied to an alert dialog builder.
 */
package unnamed

interface Predicate2 {

    fun accept(dialog: AlertDialogBuilder): Boolean
}
