/*
 * Holds a content_id, name, percent and amout, none with accessors; Column gives each a one-letter
 * key and adds an "id" key.
 */
package com.fendavex.allrecipes.model;

public class Nutrition {
	private int content_id;
	private String name;
	private String percent;
	private String amout;
	
	public class Column {
		public static final String ID = "id";
		public static final String CONTENT_ID = "i";
		public static final String NAME = "n";
		public static final String PERCENT = "p";
		public static final String AMOUT = "a";
	}
	
}
