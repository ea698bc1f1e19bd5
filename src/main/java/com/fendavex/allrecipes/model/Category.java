/*
 * Plain data holder for one category: its id, the id of its country, a name and an ordering
 * number, each with a getter and setter that do no checking.
 */
package com.fendavex.allrecipes.model;

public class Category {
	private int category_id;
	private int country_id;
	private String name;
	private int orderid;
	
	/**
	 * Short string keys for each field; as compile-time constants they are reachable as
	 * Category.Column.NAME without any Category instance.
	 */
	public class Column {
		public static final String CATEGORY_ID = "i";
		public static final String COUNTRY_ID = "c";
		public static final String NAME = "n";
		public static final String ORDERID = "o";
	}

	public int getCategory_id() {
		return category_id;
	}

	public int getCountry_id() {
		return country_id;
	}

	public String getName() {
		return name;
	}

	public int getOrderid() {
		return orderid;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public void setCountry_id(int country_id) {
		this.country_id = country_id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	
}
