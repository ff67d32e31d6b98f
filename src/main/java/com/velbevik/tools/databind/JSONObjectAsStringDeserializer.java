/*
 * Keeps a nested JSON value as raw JSON text: readTree consumes the whole value, nested parts
 * included, and toString turns {"a":1} back into the string {"a":1}, with "" as the fallback.
 */
package com.velbevik.tools.databind;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import app.util2.AppUtils;

import java.io.IOException;

public class JSONObjectAsStringDeserializer extends JsonDeserializer<Object> {

	@Override
	public final Object deserialize(JsonParser p, DeserializationContext context)
			throws IOException {
		TreeNode nodeTree = p.getCodec().readTree(p);
		return AppUtils.nonNullOr(nodeTree.toString(), "");
	}
}
