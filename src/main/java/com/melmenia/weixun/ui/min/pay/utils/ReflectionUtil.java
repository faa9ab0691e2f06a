/*
 * Reflection helpers that create instances, read field names, types, values and Column annotations
 * into Attribute lists, and set field values. Most methods catch their exceptions and return null,
 * the object unchanged, or whatever list was built before the failure.
 */
package com.melmenia.weixun.ui.min.pay.utils;

import com.melmenia.weixun.ui.min.pay.model.Attribute;
import com.melmenia.weixun.ui.min.pay.model.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 反射操作
 */
public class ReflectionUtil {

	/**
	 * 创建实例
	 * 
	 * @param cls
	 * @return
	 */
	public static Object getInstance(Class<?> cls) {
		Object obj = null;
		try {
			// This needs an accessible no-argument constructor; any caught failure returns null.
			obj = Class.forName(cls.getName()).newInstance();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * 创建实例并设置属性值
	 * 
	 * @param cls
	 * @param keyvalues
	 * @return
	 */
	public static Object getInstance(Class<?> cls, String... keyvalues) {
		// Each keyvalues entry has the form "name,value" and is matched against the class's
		// declared fields of any visibility.
		Object obj = null;
		try {
			// 创建类实例
			obj = Class.forName(cls.getName()).newInstance();
			// 反射操作
			Class<?> c = obj.getClass();
			Field[] fields = c.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				fields[i].setAccessible(true);
				for (int j = 0; j < keyvalues.length; j++) {
					// The split limit of 2 cuts only at the first comma, so "city,a,b" assigns
					// "a,b" to the field city. An entry with no comma has no keyvalue[1], and the
					// resulting ArrayIndexOutOfBoundsException is not caught here.
					String[] keyvalue = keyvalues[j].split(",", 2);
					if (keyvalue[0].equals(fields[i].getName())) {
						// The value is always a String, so a field of another type throws
						// IllegalArgumentException, which is not among the caught exceptions. The
						// break means the first matching entry wins for each field.
						fields[i].set(obj, keyvalue[1]);
						break;
					}
				}
			}
			return obj;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 获取类名（不带包名）
	 * 
	 * @param cls
	 * @return
	 */
	public static String getName(Class<?> cls) {
		// Keeps the text after the last dot, so for a nested class Outer.Inner the result is
		// "Inner". getCanonicalName returns null for anonymous and local classes, which makes
		// split throw NullPointerException.
		String[] str = cls.getCanonicalName().split("\\.");
		return str[str.length - 1];
	}

	/**
	 * 获取类名（带包名）
	 * 
	 * @param cls
	 * @return
	 */
	public static String getNameWithPackage(Class<?> cls) {
		return cls.getCanonicalName();
	}

	/**
	 * 获取字段
	 * 
	 * @param object
	 * @return
	 */
	public static List<Attribute> getAttr(Object object) {
		List<Attribute> attr = new ArrayList<Attribute>();
		Class cls = object.getClass();
		try {
			// getDeclaredFields covers fields of every visibility declared by this class only, not
			// inherited ones.
			Field[] fb = cls.getDeclaredFields();
			for (int i = 0; i < fb.length; i++) {
				Attribute att = new Attribute();

				att.name = fb[i].getName();
				att.type = fb[i].getType();
				Field fd = fb[i];
				fd.setAccessible(true);
				// If reading any field throws, the loop stops and the caller gets only the
				// attributes gathered before it.
				att.value = fd.get(object);
				attr.add(att);
			}
		} catch (Exception ex) {

		}
		return attr;
	}

	public static List<Attribute> getAttr(Object object, Class<Column> anno) {
		List<Attribute> attr = new ArrayList<Attribute>();
		Class cls = object.getClass();
		try {
			// Unlike the single-argument version, getFields lists only public fields, including
			// inherited ones.
			Field[] fb = cls.getFields();
			for (int i = 0; i < fb.length; i++) {
				Attribute att = new Attribute();
				att.name = fb[i].getName();
				att.type = fb[i].getType();
				Field fd = cls.getField(fb[i].getName());
				fd.setAccessible(true);
				att.value = fd.get(object);
				// annotation stays null for fields that do not carry the requested annotation.
				att.annotation = fb[i].getAnnotation(anno);
				attr.add(att);

			}

		} catch (Exception ex) {

		}
		return attr;
	}

	/**
	 * 获取字段
	 * 
	 * @param cls
	 * @return
	 */
	public static List<Attribute> getAttr(Class<?> cls) {
		List<Attribute> attr = new ArrayList<Attribute>();
		try {
			// Only names and types are filled in, because there is no instance to read values
			// from.
			Field[] fb = cls.getFields();
			for (int i = 0; i < fb.length; i++) {
				Attribute att = new Attribute();

				att.name = fb[i].getName();
				att.type = fb[i].getType();
				attr.add(att);
			}
		} catch (Exception ex) {

		}
		return attr;
	}

	/**
	 * 获取字段
	 * 
	 * @param cls
	 * @return
	 */
	public static List<Attribute> getAttr(Class<?> cls, Class<Column> anno) {
		List<Attribute> attr = new ArrayList<Attribute>();
		try {
			Field[] fb = cls.getFields();
			for (int i = 0; i < fb.length; i++) {
				Attribute att = new Attribute();
				att.name = fb[i].getName();
				att.type = fb[i].getType();
				att.annotation = fb[i].getAnnotation(anno);
				attr.add(att);

			}
		} catch (Exception ex) {

		}
		return attr;
	}

	/**
	 * 设置对象对应的属性值
	 * 
	 * @param object
	 * @param attr
	 * @param value
	 */
	public static Object setAttr(Object object, String attr, Object value) {
		Class cls = object.getClass();
		try {
			// Only public fields can be matched, and only the first field whose name equals attr
			// is set. A type mismatch is swallowed, and the same object is still returned.
			Field[] fb = cls.getFields();
			for (int i = 0; i < fb.length; i++) {
				fb[i].setAccessible(true);
				if (fb[i].getName().equals(attr)) {
					fb[i].set(object, value);
					break;
				}
			}
		} catch (Exception ex) {

		}
		return object;
	}

}
