package ect.emessager.serve.utils;

import com.google.gson.Gson;

public class JsonUtils {

	public static <T> T fromJson(String json, Class<T> type) {
		return new Gson().fromJson(json, type);
	}
}
