/*
 * Calls a method by name on an object through reflection. MethodArg pairs supply each argument
 * together with the exact parameter type to match.
 */
package cn.galvilio.ui.utils;

import java.lang.reflect.Method;

public abstract class ReflectUtils {

    /**
     * getDeclaredMethod searches only the object's runtime class, not its superclasses, and
     * setAccessible lets private methods be called. Any failure is swallowed, including an
     * exception thrown by the called method. A null obj does nothing, and the return value is
     * dropped.
     */
    public static void invokeMethod(Object obj, String str, MethodArg... methodArgArr) {
        if (obj != null) {
            try {
                Class[] clsArr;
                int i = 0;
                if (methodArgArr == null) {
                    clsArr = new Class[0];
                } else {
                    clsArr = new Class[methodArgArr.length];
                }
                Object[] objArr = methodArgArr == null ? new Object[0] : new Object[methodArgArr.length];
                if (methodArgArr != null) {
                    int length = clsArr.length;
                    while (i < length) {
                        clsArr[i] = methodArgArr[i].getType();
                        objArr[i] = methodArgArr[i].getValue();
                        i++;
                    }
                }
                Method declaredMethod = obj.getClass().getDeclaredMethod(str, clsArr);
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(obj, objArr);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * The type must equal the declared parameter type, for example int.class rather than
     * Integer.class for an int parameter.
     */
    public static final class MethodArg {
        public final Object value;
        public final Class type;

        public MethodArg(Object obj, Class cls) {
            this.value = obj;
            this.type = cls;
        }

        public Object getValue() {
            return this.value;
        }

        public Class getType() {
            return this.type;
        }
    }
}
