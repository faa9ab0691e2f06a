/*
 * Converts objects to flat JSON strings and parses JSON text into a JSONObject. Serialization
 * reads declared fields through ReflectionUtil.getAttr, then writes each non-null value as a
 * quoted string.
 */
package com.melmenia.weixun.ui.min.pay.utils;

import com.melmenia.weixun.ui.min.pay.model.Attribute;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtil {

	/**
	 * Object 转json
	 * 
	 * @param object
	 * @return
	 */
	public static String toJsonString(Object object) {
		List<Attribute> attrs = ReflectionUtil.getAttr(object);
		return toJsonString(attrs);
	}

	/**
	 * json 转 实体
	 * 
	 * @param jsonString
	 * @return
	 */
	public static Object json2Object(String jsonString) {
		JSONTokener jsonParser = new JSONTokener(jsonString);
		JSONObject jsonObject = null;
		try {
			// A top-level value that is not an object, such as an array, makes this cast throw
			// ClassCastException, which is not caught; a syntax error instead leaves the result
			// null.
			jsonObject = (JSONObject) jsonParser.nextValue();
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return jsonObject;

	}

	/**
	 * Attibute 转json
	 * 
	 * @param attrs
	 * @return
	 */
	private static String toJsonString(List<Attribute> attrs) {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		for (Attribute attr : attrs) {
			// Null fields are left out entirely rather than written as JSON null.
			if (attr.value == null){		
				continue;
			}
			sb.append("\"");
			sb.append(attr.name);
			sb.append("\"");
			sb.append(":");
			// Every value becomes its toString text in quotes, so an int field age = 3 is written
			// as "age":"3", not as a number.
			sb.append(JSONObject.quote(attr.value.toString()));
			sb.append(",");
		}
		// 去掉末尾多余的逗号
		if (sb.length() > 1) {
			// If every field was skipped, only "{" was written and the result is "{}".
			sb.setLength(sb.length() - 1);
		}
		sb.append("}");
		return sb.toString();
	}

}
