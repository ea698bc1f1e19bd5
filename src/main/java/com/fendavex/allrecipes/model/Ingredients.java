/*
 * Holds a content_id and a name, keyed "i" and "n", plus a further "id" key.
 */
package com.fendavex.allrecipes.model;

public class Ingredients {
	private int content_id;
	private String name;
	
	public class Column {
		public static final String ID = "id";
		public static final String CONTENT_ID = "i";
		public static final String NAME = "n";
	}
	
}
