/*
 * Plain data for one module; id is passed between screens as ARG_MODULE_ID and is what the
 * launcher matches on.
 */
package com.wellaren.data;

/**
 * One module of the app: a forum ("FORUM") or a feed source, with the URL it reads from.
 */
public final class Module {
	public long id;
	public String type;
	public String title;
	public String url;
}
