/*
 * Holds one reflected field's name, type, value and optional annotation.
 */
package com.melmenia.weixun.ui.min.pay.model;

import java.lang.annotation.Annotation;

public class Attribute {

	public String name;// 名称
	public Class<?> type;// 类型
	public Object value;// 值
	public Annotation annotation;//注解
}
