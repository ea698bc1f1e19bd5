/*
 * Plain data holder for one country: an id, a name, an ordering number, plus item and category_id
 * values, each with a getter and setter that do no checking.
 */
package com.fendavex.allrecipes.model;

public class Country {
	private int country_id;
	private String name;
	private int orderid;
	/**
	 * item and category_id have no key in Column below, so only country_id, name and orderid are
	 * given keys.
	 */
	private int item;
	private int category_id;
	
	public class Column {
		public static final String COUNTRY_ID = "i";
		public static final String NAME = "n";
		public static final String ORDERID = "o";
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

	public int getItem() {
		return item;
	}
	
	public int getCategory_id() {
		return category_id;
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

	public void setItem(int item) {
		this.item = item;
	}
	
	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}
	
}
