/*
 * Checks that JsonConverter.parse turns a top-level JSON array into nested lists and maps, keeping
 * numbers, strings, booleans and nulls, and that text whose top level is an object throws instead.
 */
package com.my.game.zuma.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JsonConverterTest {

	@Test
	public void parseTurnsAnArrayIntoListsAndMaps() {
		List list = JsonConverter.parse("[1, \"a\", null, [true, {\"k\": null, \"n\": [2]}]]");
		assertEquals(4, list.size());
		assertEquals(1, list.get(0));
		assertEquals("a", list.get(1));
		assertNull(list.get(2));
		List inner = (List) list.get(3);
		assertEquals(true, inner.get(0));
		Map map = (Map) inner.get(1);
		// The size check matters because map.get("k") is null whether the key holds null or is
		// absent.
		assertEquals(2, map.size());
		assertNull(map.get("k"));
		assertEquals(Arrays.asList(2), map.get("n"));
	}

	@Test
	public void parseRefusesTextThatIsNotAnArray() {
		try {
			JsonConverter.parse("{\"a\": 1}");
			fail();
		} catch (RuntimeException expected) {
		}
	}
}
