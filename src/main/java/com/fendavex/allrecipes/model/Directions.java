/*
 * Holds a content_id and a name; Column keys cover both plus an extra "id" key.
 */
package com.fendavex.allrecipes.model;

public class Directions {
	private int content_id;
	private String name;
	
	public class Column {
		public static final String ID = "id";
		public static final String CONTENT_ID = "i";
		public static final String NAME = "n";
	}
}
