// Stand-in for the Socialize SDK (not served by any registry).
package com.socialize.networks.twitter;

public class Tweet {

	private String text;

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
