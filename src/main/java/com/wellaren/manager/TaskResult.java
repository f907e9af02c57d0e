/*
 * Gson fills these fields by name from ForumManager's answers; data stays null when the answer
 * omits it.
 */
package com.wellaren.manager;

/**
 * A server's answer: success, a message for the user when refused, and the data.
 */
public final class TaskResult<T> {
	public boolean success;
	public String message;
	public T data;
}
