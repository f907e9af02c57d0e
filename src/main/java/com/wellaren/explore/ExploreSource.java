/*
 * Row model for one search result: the feed's title and icon, plus the picked flag that the tap
 * listener flips.
 */
package com.wellaren.explore;

/**
 * One found source: its feed URL, and whether it is among the app's modules.
 */
final class ExploreSource {
	String title;
	String url;
	String iconUrl;
	boolean selected;
}
