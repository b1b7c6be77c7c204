/*
 * Serializable name–value pair, so lists of them can be put into an Intent or Bundle. Both parts
 * are text and stay null until set.
 */
package com.mivotro.wenzhou.entity;

import java.io.Serializable;

/**
 * A name and its value, as the list services send them.
 */
public class NameValueBean implements Serializable {

	/**
	 * Fixed at 1 so that stored or passed copies stay readable while the fields stay as they are.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
