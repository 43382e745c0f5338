/*
 * Finds an Android resource id by name through reflection over a generated R class, without the
 * caller naming the resource kind.
 */
package com.brarirex.hqg.update;

import java.lang.reflect.Field;

public final class Utils {
    /**
     * The id named resourceName among the resource classes nested in rClass (R.string, R.drawable,
     * ...), or 0 when none has it.
     */
    public static int getResourceId(Class rClass, String resourceName) {
        // The first nested class with an int field of that name wins, so a name used under two
        // kinds returns whichever class getClasses lists first; int[] fields fail the type check
        // and are skipped.
        for (Class<?> type : rClass.getClasses()) {
            try {
                Field field = type.getField(resourceName);
                if (field.getType() == int.class) {
                    return field.getInt(null);
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // not of this type
            }
        }
        return 0;
    }
}
