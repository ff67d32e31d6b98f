package com.velbevik.tools.databind;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import app.util2.AppUtils;

/**
 * Reads a flag sent as a number: any non-zero value is true. "true" and "false" are read as
 * booleans; blank or unreadable text gives false.
 */
public class NumericBooleanDeserializer extends JsonDeserializer<Object> {

	@Nullable
	@Override
	public final Object getNullValue(DeserializationContext ctxt) {
		return false;
	}

	@Override
	public final Object deserialize(JsonParser jp, DeserializationContext context) {
		try {
			String value = jp.getText();
			if (!AppUtils.isBlank(value)) {
				if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
					return Boolean.parseBoolean(value);
				}
				return Double.parseDouble(value) != 0;
			}
		} catch (Exception ignored) {
		}
		return false;
	}

}
