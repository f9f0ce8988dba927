/*
 * Stand-in for the AdMob ad service's banner sizes, in dp; the service is not here. A width of -1
 * means the screen's width (smart banner).
 */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize IAB_BANNER = new AdSize(468, 60);
	public static final AdSize IAB_LEADERBOARD = new AdSize(728, 90);
	/**
	 * Fixed height here; AdMob's smart banner height depends on the screen.
	 */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);

	private final int width;
	private final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
