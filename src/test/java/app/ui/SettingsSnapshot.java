package app.ui;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the static members of AppSettings so a test can put them back. */
final class SettingsSnapshot {
    /** per field: the object it held and a copy of that object's contents */
    private final Map<Field, Object[]> values = new HashMap<>();

    SettingsSnapshot() throws IllegalAccessException {
        for (Field field : AppSettings.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                values.put(field, new Object[] {field.get(null), copy(field.get(null))});
            }
        }
    }

    /**
     * Puts the same objects back and their contents into them: several members share one map or
     * array (one value under several names), which copies would part.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void restore() throws IllegalAccessException {
        for (Map.Entry<Field, Object[]> entry : values.entrySet()) {
            Object value = entry.getValue()[0];
            Object saved = entry.getValue()[1];
            entry.getKey().set(null, value);
            if (saved == value) {
                continue;
            } else if (value instanceof Map) {
                ((Map) value).clear();
                ((Map) value).putAll((Map) saved);
            } else if (value instanceof ArrayList) {
                ((ArrayList) value).clear();
                ((ArrayList) value).addAll((ArrayList) saved);
            } else if (value != null && value.getClass().isArray()) {
                System.arraycopy(saved, 0, value, 0, java.lang.reflect.Array.getLength(value));
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copy(Object value) {
        if (value instanceof Object[]) {
            return ((Object[]) value).clone();
        } else if (value instanceof boolean[]) {
            return ((boolean[]) value).clone();
        } else if (value instanceof int[]) {
            return ((int[]) value).clone();
        } else if (value instanceof HashMap) {
            Map copy = value instanceof LinkedHashMap ? new LinkedHashMap() : new HashMap();
            ((Map<?, ?>) value).forEach((key, item) -> copy.put(key, copy(item)));
            return copy;
        } else if (value instanceof ArrayList) {
            return new ArrayList<>((ArrayList<?>) value);
        }
        return value;
    }
}
