/*
 * Converts a server date-time field into a LocalDateTime for the model. The shared
 * DATE_TIME_FORMAT constant's pattern decides which texts are accepted, and an IOException while
 * reading the token is caught and yields null.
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

/**
 * Parses a date-time with the shared DATE_TIME_FORMAT; blank or null gives null.
 */
public class ServerDateApiSerializer extends JsonDeserializer<Object> {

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
				return LocalDateTime.parse(date, DateFormats.DATE_TIME_FORMAT);
			}
		} catch (IOException ignored) {
		}
		return null;
	}

}
