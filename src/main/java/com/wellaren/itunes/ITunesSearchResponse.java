/*
 * Public fields that JSON binding fills by key name. Each result carries a collection name, a feed
 * URL and a 100-pixel artwork URL.
 */
package com.wellaren.itunes;

import java.util.List;

/**
 * The JSON answer of the iTunes Search API.
 */
public final class ITunesSearchResponse {
	public int resultCount;
	public List<Result> results;

	public static final class Result {
		public String collectionName;
		public String feedUrl;
		public String artworkUrl100;
	}
}
