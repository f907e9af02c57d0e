/*
 * An immutable pair of request and result codes, carried on the EventBus from the sign-in activity
 * to its subscribers.
 */
package com.wellaren.event;

/**
 * Posted on the EventBus with the result of an activity started for sign-in.
 */
public final class AuthEvent {
	public final int requestCode;
	public final int resultCode;

	public AuthEvent(int requestCode, int resultCode) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
	}
}
