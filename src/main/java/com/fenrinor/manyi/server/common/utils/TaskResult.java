/*
 * Pairs a task with a payload so both fit in Message.obj.
 */
package com.fenrinor.manyi.server.common.utils;

final class TaskResult<Data> {
	 final WeakAsyncTask task;
	 final Data data;

	 TaskResult(WeakAsyncTask task, Data data) {
		this.task = task;
		this.data = data;
	}
}
