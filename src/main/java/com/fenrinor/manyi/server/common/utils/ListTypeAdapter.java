package com.fenrinor.manyi.server.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a JSON array into a list of elementType. A string or any other value in place of the array
 * is consumed and yields null, so callers must handle a null list.
 */
final class ListTypeAdapter<T> extends TypeAdapter<List<T>> {
	private Class<T> elementType;

	public ListTypeAdapter(Class<T> elementType) {
		this.elementType = elementType;
	}

	@Override
	public void write(JsonWriter out, List<T> value) throws IOException {

	}

	@Override
	public List<T> read(JsonReader in) throws IOException {
		List<T> list = null;
		// A new Gson is built for each read so nested lists and Comment elements still go through
		// the same factory.
		Gson g = new GsonBuilder()
				.registerTypeAdapterFactory(new GsonAdapterFactory()).create();
		if (in.peek() == JsonToken.BEGIN_ARRAY) {// 如果是数组的话
			list = new ArrayList<T>();
			in.beginArray();
			while (in.hasNext()) {
				T t = g.fromJson(in, elementType);
				list.add(t);
			}
			in.endArray();
		} else if (in.peek() == JsonToken.STRING) {
			in.nextString();
		} else {
			in.skipValue();
		}
		return list;
	}

}
