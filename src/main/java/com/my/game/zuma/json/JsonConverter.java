/*
 * Parses a JSON text whose top level is an array into plain Java collections: parse builds a
 * JSONArray, and toList, toMap and unwrap recurse through it so nested arrays become Lists,
 * objects become HashMaps and JSON null becomes Java null.
 */
package com.my.game.zuma.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonConverter {

	/**
	 * Strings, numbers and booleans pass through unchanged; only the null marker and the two
	 * container types are replaced.
	 */
	private static Object unwrap(Object json) {
		if (json == JSONObject.NULL) {
			json = null;
		} else if (json instanceof JSONArray) {
			json = toList((JSONArray) json);
		} else if (json instanceof JSONObject) {
			json = toMap((JSONObject) json);
		}
		return json;
	}

	private static List toList(JSONArray array) {
		List list = new ArrayList<Object>();
		try {
			for (int i = 0; i < array.length(); i++) {
				Object value = unwrap(array.get(i));
				list.add(value);
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	private static Map toMap(JSONObject object) {
		Map data = new HashMap<String, Object>();
		try {
			Iterator iterator = object.keys();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				Object value = unwrap(object.get(key));
				data.put(key, value);
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return data;
	}

	public static List parse(String s) {
		try {
			JSONArray array = new JSONArray(s);
			return toList(array);
		} catch (JSONException e) {
			// The checked exception is rethrown unchecked, so callers see a RuntimeException for
			// malformed text or a top level that is not an array.
			throw new RuntimeException(e);
		}
	}

}
