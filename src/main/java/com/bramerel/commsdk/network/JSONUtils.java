package com.bramerel.commsdk.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JSONUtils {
	
	protected static final GsonBuilder builder = new GsonBuilder().a();
	
	protected static final Gson gson = builder.b();
	
	public static Gson getGson()
	{
		return gson;
	}
	
	
    public static String toJson(Object obj){
        return gson.a(obj);
    }

    public static <T>T fromJson(String json,Class<T> clazz){
        return gson.a(json, clazz);
    }

}
