/*
 * Carries one recipe entry: ids, names, rating numbers, timing strings and footnotes, copied in
 * and out through unchecked getters and setters. A nested Column class gives a key for each of
 * those fields. Public fields text, bullet, percent, amout and layout_type, along with integer
 * LAYOUT_ codes, sit alongside and are set directly rather than through accessors.
 */
package com.fendavex.allrecipes.model;

import java.util.List;

public class ContentList {
	private int content_id;
	private String name;
	private int category_id;
	private String category_name;
	private String country_name;
	private String footnotes;
	private int review;
	private double star;
	private int thumb;
	private int fid;
	private String prep;
	private String cook;
	private String readyin;
	private String ingredients;
	private List<Ingredients> ingredientsList;
	private String directions;
	private List<Directions> directionsList;
	private String nutrition;
	private List<Nutrition> nutritionList;
	
	/**
	 * Keys for the fields above; most are one letter, but category_name, country_name and fid use
	 * their full names. The letters do not agree across classes: "i" is content_id here but
	 * category_id in Category, and "c" is category_id here but country_id in Category.
	 */
	public class Column {
		public static final String CONTENT_ID = "i";
		public static final String NAME = "n";
		public static final String CATEGORY_ID = "c";
		public static final String CATEGORY_NAME = "category_name";
		public static final String COUNTRY_NAME = "country_name";
		public static final String FOOTNOTES = "f";
		public static final String REVIEW = "r";
		public static final String STAR = "s";
		public static final String THUMB = "t";
		public static final String FID = "fid";
		public static final String PREP = "p";
		public static final String COOK = "k";
		public static final String READYIN = "d";
	}
	
 	/**
 	 * Shares the value 1 with LAYOUT_PHOTO, so an int alone cannot tell which group it came from.
 	 */
 	public static final int PAGE_FAVORITE = 1;

 	public String text;
	public String bullet;
	public String percent;
	public String amout;
	public int layout_type;
	
	/**
	 * Layout codes run 1 to 5 with no gaps or repeats; layout_type is a plain public int, so
	 * nothing limits it to these values.
	 */
	public static final int LAYOUT_PHOTO = 1;
	public static final int LAYOUT_HEADER = 2;
	public static final int LAYOUT_TEXT = 3;
	public static final int LAYOUT_BULLET = 4;
	
	public static final int LAYOUT_PROGRESS = 5;
	
	
	
	public int getContent_id() {
		return content_id;
	}
	public String getName() {
		return name;
	}
	public int getCategory_id() {
		return category_id;
	}
	public String getFootnotes() {
		return footnotes;
	}
	public int getReview() {
		return review;
	}
	/**
	 * star is a double while review is an int, so a value such as 4.5 keeps its fraction in star,
	 * whereas review holds whole numbers only.
	 */
	public double getStar() {
		return star;
	}
	public int getThumb() {
		return thumb;
	}

	public int getFid() {
		return fid;
	}
	
	public String getCategory_name() {
		return category_name;
	}
	
	public String getCountry_name() {
		return country_name;
	}
	
	public String getCook() {
		return cook;
	}
	public String getPrep() {
		return prep;
	}
	public String getReadyin() {
		return readyin;
	}
	public void setContent_id(int content_id) {
		this.content_id = content_id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}
	public void setFootnotes(String footnotes) {
		this.footnotes = footnotes;
	}
	public void setReview(int review) {
		this.review = review;
	}
	public void setStar(double star) {
		this.star = star;
	}
	public void setThumb(int thumb) {
		this.thumb = thumb;
	}
	public void setFid(int fid) {
		this.fid = fid;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}
	public void setPrep(String prep) {
		this.prep = prep;
	}
	public void setCook(String cook) {
		this.cook = cook;
	}
	public void setReadyin(String readyin) {
		this.readyin = readyin;
	}
	

}
