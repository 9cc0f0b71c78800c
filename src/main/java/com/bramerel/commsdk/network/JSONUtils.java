/*
 * Provides one shared Gson that reads and writes only fields marked @Expose, as PushRequest's
 * fields are.
 */
package com.bramerel.commsdk.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JSONUtils {
	
	protected static final GsonBuilder builder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
	
	protected static final Gson gson = builder.create();
	
	public static Gson getGson()
	{
		return gson;
	}
	
	
    public static String toJson(Object obj){
        return gson.toJson(obj);
    }

    public static <T>T fromJson(String json,Class<T> clazz){
        return gson.fromJson(json, clazz);
    }

}
