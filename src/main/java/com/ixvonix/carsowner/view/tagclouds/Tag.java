package com.ixvonix.carsowner.view.tagclouds;

/**
 * One tag of a TagCloudLinkView: an id and the text shown.
 */
public class Tag {
	private String id;
	private String text;

	public Tag(String id, String text) {
		this.id = id;
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
