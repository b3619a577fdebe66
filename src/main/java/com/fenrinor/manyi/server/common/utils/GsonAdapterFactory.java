/*
 * Supplies Gson with custom readers: a ListTypeAdapter for a parameterized List, a
 * CommentTypeAdapter for Comment, and null for other types, so Gson falls back to its own
 * adapters. If a cast fails, as for a raw List, the exception is printed and null returned.
 */
package com.fenrinor.manyi.server.common.utils;

import com.fenrinor.manyi.server.Bean.Comment;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

//这里的泛型并没有什么必然的联系
final class GsonAdapterFactory implements TypeAdapterFactory {

	@SuppressWarnings("unchecked")
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		TypeAdapter<T> typeAdapter = null;
		try {
			if (type.getRawType() == List.class) {
				Type t = type.getType();
				// getActualTypeArguments() 中的这个参数是集合的范型类型
				typeAdapter = (TypeAdapter<T>) new ListTypeAdapter<Object>(
						(Class<Object>) ((ParameterizedType) t)
								.getActualTypeArguments()[0]);
			}else if(type.getRawType() == Comment.class){
				typeAdapter =  (TypeAdapter<T>) new CommentTypeAdapter();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return typeAdapter;
	}

}
