/*
 * Field marker carrying primary-key and auto-increment flags, kept at runtime so reflection can
 * read it.
 */
package com.melmenia.weixun.ui.min.pay.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RUNTIME retention is what lets getAnnotation in ReflectionUtil find this annotation; without it
 * the lookup returns null.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    // 是否主键
    public boolean Primary() default false;
    
    // 是否自增
    public boolean Increment() default false;
}
