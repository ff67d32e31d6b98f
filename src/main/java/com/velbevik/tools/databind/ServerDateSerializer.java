/*
 * Turns the JSON text of a date field into an OffsetDateTime for Jackson, and maps JSON null to
 * null through getNullValue.
 */
package com.velbevik.tools.databind;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import app.util2.AppUtils;

/**
 * Parses an ISO-8601 date-time with an offset, such as "2024-05-01T10:00:00+02:00"; blank or
 * null gives null.
 */
public class ServerDateSerializer extends JsonDeserializer<Object> {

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
				// The offset is kept as it was sent, not converted to UTC or to the device's zone.
				return OffsetDateTime.parse(date, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
			}
		} catch (IOException ignored) {
		}
		// Blank text ends here, as does an IOException from reading the parser's text.
		return null;
	}

}
