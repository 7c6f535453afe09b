package com.alrinia.core;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

/**
 * JSON keys are the field names without the "m_" prefix.
 */
public class ApplicationFieldNamePolicy implements FieldNamingStrategy {

	@Override
	public String translateName(Field p_field) {
		String name = p_field.getName();
		return name.startsWith("m_") ? name.substring(2) : name;
	}
}
