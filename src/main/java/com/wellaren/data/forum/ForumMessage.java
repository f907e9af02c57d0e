/*
 * Plain data for one forum message, as shown in message lists and in the message view.
 */
package com.wellaren.data.forum;

public final class ForumMessage {
	public String id;
	public String userName;
	public String subject;
	public String date;
	public String body;
}
