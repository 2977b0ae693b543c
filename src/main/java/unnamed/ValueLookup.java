package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Looks up a member of an object by name: a value (a public field or a method without arguments) or a method that takes a PropertyMap. */
public class ValueLookup {

    private final String name;

    private final Object owner;

    private Object result;

    private Object target;

    private Method method;

    public ValueLookup(String name, Object owner) {
        this.name = name;
        this.owner = owner;
    }

    /** The value of the member named {@code key} of the object, or null when it has none. */
    public static Object evaluate(String key, Object object) {
        final ValueLookup lookup = new ValueLookup(key, object);
        return lookup.locate(object) == null ? null : lookup.getResult();
    }

    /** Finds the named value of the object (else of the owner); gives this lookup when it is found (its value in {@link #getResult()}), else null. */
    public ValueLookup locate(Object object) {
        this.result = null;
        if (object == null) object = this.owner;
        if (object == null || Checks.isEmpty(this.name)) return null;
        try {
            final Method m = object.getClass().getMethod(this.name);
            this.result = m.invoke(object);
            return this;
        } catch (NoSuchMethodException e) {
            // no such method: a field may hold it
        } catch (IllegalAccessException | InvocationTargetException e) {
            AppLog.LOG.warn(AppLog.stackTrace(e));
            return null;
        }
        try {
            final Field f = object.getClass().getField(this.name);
            this.result = f.get(object);
            return this;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    public Object getResult() {
        return this.result;
    }

    /** Finds the named method of the target that takes the arguments; gives it, or null when there is none. */
    public Method prepare(Object target, PropertyMap args) {
        this.target = target;
        this.method = null;
        if (target == null || Checks.isEmpty(this.name)) return null;
        try {
            this.method = target.getClass().getMethod(this.name, PropertyMap.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
        return this.method;
    }

    /** Calls the prepared method with the arguments; null when none is prepared or it fails. */
    public Object invoke(PropertyMap args) {
        if (this.method == null) return null;
        try {
            return this.method.invoke(this.target, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            AppLog.LOG.warn(AppLog.stackTrace(e));
            return null;
        }
    }

    public static Object lookup(String key, Object object) {
        return evaluate(key, object);
    }
}
