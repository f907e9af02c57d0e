/*
 * Sends form POSTs to a forum module's server and decodes each JSON answer into a TaskResult.
 * getAccount creates one UserAccount per module id on first use, taking its base URL from the
 * module list. Every request goes through post, which attaches that account's session. signIn and
 * signUp store the returned session and user into the same cached account, so later calls are
 * signed in. All callers of one ForumManager share these accounts.
 */
package com.wellaren.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.data.forum.UserAccount;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Talks to each forum module's server at its URL: one account a module, signed in by a session.
 */
public final class ForumManager {
	private final ApplicationContext app;
	/**
	 * Entries are only ever added here; nothing in this class removes an account.
	 */
	private final Map<Long, UserAccount> accounts = new HashMap<Long, UserAccount>();

	public ForumManager(ApplicationContext app) {
		this.app = app;
	}

	public UserAccount getAccount(Long moduleId) {
		UserAccount account = accounts.get(moduleId);
		if (account == null) {
			account = new UserAccount();
			// If no module matches, the account is still cached, with a null url.
			for (Module module : app.moduleManager.modules) {
				if (module.id == moduleId) {
					account.url = module.url;
				}
			}
			accounts.put(moduleId, account);
		}
		return account;
	}

	/** Loads the forum's flags (sign-up, messages, conversations) into the account. */
	public TaskResult<UserAccount.ForumConfig> loadConfig(UserAccount account) throws IOException {
		// On a refusal the old forumConfig is kept. The result is returned either way, so the
		// caller can show its message.
		TaskResult<UserAccount.ForumConfig> result = post(account, "config",
				new TypeToken<TaskResult<UserAccount.ForumConfig>>() {});
		if (result.success) {
			account.forumConfig = result.data;
		}
		return result;
	}

	/** Without a password, username is the email of the device's Google account. */
	public TaskResult<UserAccount> signIn(Long moduleId, String username, String password) throws IOException {
		return openSession(moduleId, "signin", "username", username, password == null ? "google" : "password",
				password == null ? "1" : password);
	}

	public TaskResult<UserAccount> signUp(Long moduleId, String username, String password, String email,
			String name) throws IOException {
		// A successful sign-up opens a session just as sign-in does.
		return openSession(moduleId, "signup", "username", username, "password", password, "email", email, "name", name);
	}

	private TaskResult<UserAccount> openSession(Long moduleId, String path, String... params) throws IOException {
		UserAccount account = getAccount(moduleId);
		TaskResult<UserAccount> result = post(account, path, new TypeToken<TaskResult<UserAccount>>() {}, params);
		if (result.success) {
			// Only session and user are copied; the account's url and forumConfig stay as they
			// were.
			account.session = result.data.session;
			account.user = result.data.user;
		}
		return result;
	}

	public TaskResult<Object> resetPassword(Long moduleId, String email) throws IOException {
		return post(getAccount(moduleId), "reset", new TypeToken<TaskResult<Object>>() {}, "email", email);
	}

	public TaskResult<List<ForumMessage>> getMessages(Long moduleId, String boxId, int page, int pageSize)
			throws IOException {
		// Page and size go as decimal strings. For example, page 2 with size 10 posts
		// page=2&size=10.
		return post(getAccount(moduleId), "messages", new TypeToken<TaskResult<List<ForumMessage>>>() {},
				"box", boxId, "page", String.valueOf(page), "size", String.valueOf(pageSize));
	}

	public TaskResult<ForumMessage> getMessage(Long moduleId, String boxId, String messageId) throws IOException {
		return post(getAccount(moduleId), "message", new TypeToken<TaskResult<ForumMessage>>() {},
				"box", boxId, "id", messageId);
	}

	public TaskResult<Object> sendMessage(Long moduleId, String userName, String subject, String body)
			throws IOException {
		return post(getAccount(moduleId), "send", new TypeToken<TaskResult<Object>>() {},
				"to", userName, "subject", subject, "body", body);
	}

	/** Posts the form (name, value, ...) with the account's session and reads the JSON answer. */
	private static <T> TaskResult<T> post(UserAccount account, String path, TypeToken<TaskResult<T>> type,
			String... params) throws IOException {
		// The session key is always sent, with an empty value when the account has no session.
		StringBuilder form = new StringBuilder("session=");
		if (account.session != null) {
			form.append(URLEncoder.encode(account.session, "UTF-8"));
		}
		// params must come in name, value pairs. A pair whose value is null is left out of the
		// form, and names are not URL-encoded.
		for (int i = 0; i < params.length; i += 2) {
			if (params[i + 1] != null) {
				form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
		}
		// The path is joined to the account's base URL with a slash, so "send" goes to url +
		// "/send".
		HttpURLConnection connection = (HttpURLConnection) new URL(account.url + "/" + path).openConnection();
		// Enabling output makes HttpURLConnection send the form as a POST body.
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
		// getInputStream throws for HTTP error statuses of 400 and up. A refusal that should reach
		// the user must therefore arrive as a normal answer with success false.
		try (Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
			return new Gson().fromJson(in, type.getType());
		}
	}
}
