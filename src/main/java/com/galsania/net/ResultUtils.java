package com.galsania.net;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从返回的 Map 里取值。键先在顶层找，顶层没有时再到 "data" 对象里找，所以服务器既可把字段放顶层，
 * 也可放在 data 对象里。bean 按字段上的 {@link SetValue} 键名填充。
 */
public class ResultUtils {

    public static Object getFromResult(Map<String, ?> map, String key) {
        if (map == null) {
            return null;
        }
        if (map.containsKey(key)) {
            return map.get(key);
        }
        Object data = map.get(BaseHttpsCtrl.DATA);
        if (data instanceof Map) {
            return ((Map<?, ?>) data).get(key);
        }
        return null;
    }

    /**
     * 没有该键时返回 ""。整数值的小数（如 1.0）去掉 ".0"。
     */
    public static String getStringFromResult(Map<String, ?> map, String key) {
        return toText(getFromResult(map, key));
    }

    /**
     * 没有该键或不是对象时返回空 Map。
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getMapFromResult(Map<String, ?> map, String key) {
        Object value = getFromResult(map, key);
        if (value instanceof Map) {
            return (Map<String, Object>) value;
        }
        return new HashMap<>();
    }

    /**
     * 没有该键或不是数组时返回空列表。
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ArrayList getListFromResult(Map<String, ?> map, String key) {
        Object value = getFromResult(map, key);
        if (value instanceof ArrayList) {
            return (ArrayList) value;
        } else if (value instanceof Collection) {
            return new ArrayList((Collection) value);
        }
        return new ArrayList();
    }

    /**
     * 没有该键或不是数组时返回 null；数组里的每个对象填成一个 bean。
     */
    public static <T> List<T> getListBeanFromResult(Map<String, ?> map, String key, Class<T> beanClass) {
        Object value = getFromResult(map, key);
        if (!(value instanceof List)) {
            return null;
        }
        return toBeanList((List<?>) value, beanClass);
    }

    /**
     * 没有该键或不是对象时返回 null。
     */
    public static <T> T getBeanFromResult(Map<String, ?> map, String key, Class<T> beanClass) {
        Object value = getFromResult(map, key);
        if (!(value instanceof Map)) {
            return null;
        }
        return toBean((Map<?, ?>) value, beanClass);
    }

    private static String toText(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Double && (Double) value == Math.rint((Double) value) && !Double.isInfinite((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    private static <T> List<T> toBeanList(List<?> values, Class<T> beanClass) {
        List<T> list = new ArrayList<>();
        for (Object item : values) {
            if (item instanceof Map) {
                list.add(toBean((Map<?, ?>) item, beanClass));
            }
        }
        return list;
    }

    private static <T> T toBean(Map<?, ?> map, Class<T> beanClass) {
        T bean;
        try {
            Constructor<T> constructor = beanClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no default constructor: " + beanClass.getName(), e);
        }
        for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                SetValue setValue = field.getAnnotation(SetValue.class);
                if (setValue == null || !map.containsKey(setValue.value())) {
                    continue;
                }
                Object value = convert(map.get(setValue.value()), field.getType(), field.getGenericType());
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(bean, value);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    com.galsania.util.Logger.e("ResultUtils: " + field.getName() + " " + e.getMessage());
                }
            }
        }
        return bean;
    }

    private static Object convert(Object value, Class<?> type, Type genericType) {
        if (value == null) {
            return null;
        }
        if (type == String.class) {
            return toText(value);
        }
        try {
            if (type == int.class || type == Integer.class) {
                return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(toText(value));
            } else if (type == long.class || type == Long.class) {
                return value instanceof Number ? ((Number) value).longValue() : (long) Double.parseDouble(toText(value));
            } else if (type == double.class || type == Double.class) {
                return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(toText(value));
            } else if (type == float.class || type == Float.class) {
                return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(toText(value));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        if (type == boolean.class || type == Boolean.class) {
            String text = toText(value);
            return "true".equalsIgnoreCase(text) || "1".equals(text);
        }
        if (List.class.isAssignableFrom(type) && value instanceof List) {
            if (genericType instanceof ParameterizedType) {
                Type item = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                if (item instanceof Class && hasSetValue((Class<?>) item)) {
                    return toBeanList((List<?>) value, (Class<?>) item);
                }
            }
            return value;
        }
        if (value instanceof Map && hasSetValue(type)) {
            return toBean((Map<?, ?>) value, type);
        }
        return type.isInstance(value) ? value : null;
    }

    private static boolean hasSetValue(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(SetValue.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
