/*
 * Runs each task on a newly started TaskThread and returns without waiting for it to finish.
 */
package unnamed;

public class BackgroundRunner extends TaskRunner{
	@Override
	public void execute(String tag, String taskName, TaskCenter.Callback callback) {
		TaskThread plusThread = new TaskThread(tag, taskName, callback);
		plusThread.start();
	}
}
