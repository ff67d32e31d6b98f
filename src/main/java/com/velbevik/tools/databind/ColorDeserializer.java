/*
 * Normalizes a JSON color string so it always has a leading "#". "FF0000" becomes "#FF0000",
 * "#00FF00" is kept as is, blank text gives an empty string, and JSON null gives null.
 */
package com.velbevik.tools.databind;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import app.util2.AppUtils;

import java.io.IOException;

public class ColorDeserializer extends JsonDeserializer<Object> {

	@Nullable
	@Override
	public final Object getNullValue(DeserializationContext ctxt) {
		return null;
	}

	@Override
	public final Object deserialize(JsonParser jp, DeserializationContext context)
			throws IOException {
		String color = jp.getValueAsString();
		if (AppUtils.isBlank(color))
			return "";
		if (color.startsWith("#"))
			return color;
		return "#" + color;
	}

}
