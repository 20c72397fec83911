/*
 * Callbacks for a task starting, completing with a result, or failing with an error.
 */
package com.taldevia.interfaces;

public interface TaskListener {
	
	public void taskStarted();
	
	public void taskCompleted(Object result) throws InterruptedException;
	
	public void taskFailed(Object result, Throwable error);

}
