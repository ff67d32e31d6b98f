/*
 * Converts a server date-time field into a LocalDateTime with a formatter obtained from
 * DateFormats.createDateTimeFormatter for each non-blank value. Blank text, JSON null or an
 * IOException while reading the token all give null.
 */
package com.velbevik.tools.databind;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import app.util2.AppUtils;
import app.util2.DateFormats;

import java.io.IOException;
import java.time.LocalDateTime;

public class ServerDateGmtApiSerializer extends JsonDeserializer<Object> {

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
				return LocalDateTime.parse(date, DateFormats.createDateTimeFormatter());
			}
		} catch (IOException ignored) {
		}
		return null;
	}

}
