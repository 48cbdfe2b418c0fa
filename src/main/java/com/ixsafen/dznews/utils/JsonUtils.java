/*
 * One Gson instance, which is thread-safe, serves every call.
 */
package com.ixsafen.dznews.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to objects and back, on Gson.
 */
public class JsonUtils {
	private static final Gson gson = new Gson();

	/** null when the text is not JSON of that type */
	public static <T> T jsonToObject(String json, Class<T> clazz) {
		// Malformed text throws JsonSyntaxException, a subclass of JsonParseException, so it lands
		// in the catch.
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
