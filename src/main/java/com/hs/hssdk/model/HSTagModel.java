package com.hs.hssdk.model;

/**
 * One tag of the search tag cloud: its text, a weight from 1 to 5 and its id.
 */
public class HSTagModel {
	private String name;
	private int weight;
	private String id;

	public HSTagModel(String name, int weight, String id) {
		this.name = name;
		this.weight = weight;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public int getWeight() {
		return weight;
	}

	public String getId() {
		return id;
	}
}
