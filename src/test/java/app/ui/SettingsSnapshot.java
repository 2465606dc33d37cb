package app.ui;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the static members of AppSettings so a test can put them back. */
final class SettingsSnapshot {
    private final Map<Field, Object> values = new HashMap<>();

    SettingsSnapshot() throws IllegalAccessException {
        for (Field field : AppSettings.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                values.put(field, copy(field.get(null)));
            }
        }
    }

    void restore() throws IllegalAccessException {
        for (Map.Entry<Field, Object> entry : values.entrySet()) {
            entry.getKey().set(null, copy(entry.getValue()));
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
