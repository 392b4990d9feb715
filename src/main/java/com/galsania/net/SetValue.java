package com.galsania.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在 bean 字段上，给出该字段对应的 JSON 键名；ResultUtils 按它把返回的 Map 填进 bean。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SetValue {
    String value();
}
