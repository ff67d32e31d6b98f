/*
 * Reads a JSON value as an Integer and uses -1 whenever there is no usable number. "42" gives 42,
 * while null, blank, "4.5" and an overflowing "3000000000" all give -1.
 */
package com.velbevik.tools.databind;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import app.util2.AppUtils;

public class NumericIntegerDeserializer extends JsonDeserializer<Object> {

	@Nullable
	@Override
	public final Object getNullValue(DeserializationContext ctxt) {
		return -1;
	}

	@Override
	public final Object deserialize(JsonParser jp, DeserializationContext context) {
		try {
			String max = jp.getText();
			if (!AppUtils.isBlank(max)) {
				return Integer.valueOf(max);
			}
		} catch (Exception ignored) {
		}
		return -1;
	}
}
