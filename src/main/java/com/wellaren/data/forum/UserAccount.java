/*
 * Holds one forum session, the signed-in user and the forum's flags; signing out clears session
 * and user. url is transient, so Java serialization and Gson both skip it.
 */
package com.wellaren.data.forum;

/**
 * The user's account on one forum module: signed in while it holds a session.
 */
public final class UserAccount {
	public transient String url;
	public String session;
	public User user;
	public ForumConfig forumConfig;

	public boolean isSignedIn() {
		return session != null;
	}

	public boolean supportsMessages() {
		// Anything but exactly "1" counts as off, and so does a missing config; e.g. "0", "true"
		// or null all give false.
		return forumConfig != null && "1".equals(forumConfig.messages);
	}

	public boolean supportsConversations() {
		return forumConfig != null && "1".equals(forumConfig.conversations);
	}

	public static final class User {
		public String userName;
		public String description;
	}

	/** The forum's flags: "1" is on. */
	public static final class ForumConfig {
		public String signUpEnabled;
		public String messages;
		public String conversations;
	}
}
