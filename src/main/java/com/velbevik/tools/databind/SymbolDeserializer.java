package com.velbevik.tools.databind;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import app.util2.AppUtils;

/**
 * Turns a decimal code point string into that character, for example "65" to "A".
 */
public class SymbolDeserializer extends JsonDeserializer<Object> {

    @Override
    public final Object deserialize(JsonParser jp, DeserializationContext context) {
        try {
            String symbol = jp.getText();
            if (AppUtils.isBlank(symbol))
                return "";
            int intValue = Integer.parseInt(symbol);
            String hexValue = "";
            if (intValue > 0) {
                // The hex round trip returns the same int, and code points above 0xFFFF become a
                // surrogate pair.
                hexValue = new String(Character.toChars(Integer.parseInt(
                        String.format("%X", intValue),
                        16)));
            }
            // else: intValue == 0 || intValue < 0

            return hexValue;
        }
        catch (Exception e) {
            // Non-numeric input gives "" instead of failing the parse.
            return "";
        }
    }
}
