/*
 * Holds a value with an optional name and an async setter. The setter is transient, so a
 * deserialized holder has a null setter and keeps only the value and the name.
 */
package com.drarerex.frame.model;

import com.drarerex.frame.provider.widget.OnAsyncSetter;

import java.io.Serializable;

/**
 * Variable Value Holder
 */
public class VariableHolder implements Serializable {
	private final transient OnAsyncSetter<Object> setter;
	private final Object value;
	private final String name;

	public VariableHolder(Object value, OnAsyncSetter<Object> setter) {
		this(value, setter, null);
	}

	public VariableHolder(Object value, OnAsyncSetter<Object> setter, String name) {
		this.value = value;
		this.setter = setter;
		this.name = name;
	}

	public OnAsyncSetter<Object> getSetter() {
		return setter;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
