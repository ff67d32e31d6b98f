/*
 * Converts a date-only field into a LocalDate with LocalDate.parse's default ISO pattern
 * yyyy-MM-dd, so no time part is accepted. Blank text, JSON null or an IOException while reading
 * the token all give null.
 */
package com.velbevik.tools.databind;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import app.util2.AppUtils;

import java.io.IOException;
import java.time.LocalDate;

public class UpdateDateSerializer extends JsonDeserializer<Object> {

	@Nullable
	@Override
	public final Object getNullValue(DeserializationContext ctxt) {
		return null;
	}

	@Override
	public final Object deserialize(JsonParser jp, DeserializationContext context) {
		try {
			String date = jp.getText();
			if (!AppUtils.isBlank(date)) {
				return LocalDate.parse(date);
			}
		} catch (IOException ignored) {
		}
		return null;
	}
}
