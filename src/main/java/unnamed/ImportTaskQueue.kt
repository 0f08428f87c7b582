package unnamed

/**
 * The import jobs of the home cards, in the order they were handed to the import engine; a job
 * leaves once every login of it has finished (RefreshEngine) or the queue is cleared.
 */
object ImportTaskQueue {
    val tasks: MutableList<ImportTask> = ArrayList()

    /** Adds the job once; atHead puts it before the others. */
    @Synchronized
    fun addTask(task: ImportTask, atHead: Boolean) {
        if (tasks.contains(task)) {
            return
        }
        if (atHead) {
            tasks.add(0, task)
        } else {
            tasks.add(task)
        }
    }

    /** True while a job is queued, i.e. an import of the home cards runs. */
    fun isImporting(): Boolean = tasks.isNotEmpty()

    @Synchronized
    fun clear() {
        tasks.clear()
    }
}
