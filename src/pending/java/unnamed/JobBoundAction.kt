/*
 * An action registered with a JobController: it always reports itself selected with no selection
 * info, and dispose() removes it from job, which must be set first.
 */
package unnamed

abstract class JobBoundAction : JobActionBase(), Disposable2, Selectable {
    lateinit var job: JobController

    override fun isSelected(): Boolean = true

    override fun getSelectionInfo(): RequestBodyContent? = null

    override fun dispose() {
        job.remove(this)
    }

    override fun toString(): String =
        "${Debug.classSimpleName(this)}@${Debug.hexIdentity(this)}[job@${Debug.hexIdentity(job)}]"
}
