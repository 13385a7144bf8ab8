/*
 * Null checks that throw NullPointerException with the stack trace cut so that it starts after
 * this class's frames, leaving the caller's frame on top, plus an equality test that accepts
 * nulls.
 */
package app.util;

import java.util.Arrays;

import app.text.PreferenceWriter;

public class Checks {
    public static void checkNotNull(Object obj) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException();
            sanitizeStackTrace(nullPointerException);
            throw nullPointerException;
        }
    }

    public static void checkNotNullParameter(Object obj, String str) {
        if (obj == null) {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
            NullPointerException nullPointerException = new NullPointerException("Parameter specified as non-null is null: method " + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ", parameter " + str);
            sanitizeStackTrace(nullPointerException);
            throw nullPointerException;
        }
    }

    // Cuts the stack trace so that it starts after the last frame belonging to this class.
    public static <T extends Throwable> T sanitizeStackTrace(T t) {
        String name = Checks.class.getName();
        StackTraceElement[] stackTrace = t.getStackTrace();
        // Example: frames [Checks, Checks, Caller, ...] leave i at 1, so the copy starts at
        // Caller; with no Checks frame, i stays -1 and the whole trace is kept.
        int length = stackTrace.length;
        int i = -1;
        for (int i2 = 0; i2 < length; i2++) {
            if (name.equals(stackTrace[i2].getClassName())) {
                i = i2;
            }
        }
        t.setStackTrace(Arrays.copyOfRange(stackTrace, i + 1, length));
        return t;
    }

    public static boolean areEqual(Object obj, Object obj2) {
        // Two nulls count as equal and a null never equals a non-null; otherwise the first
        // argument's equals decides.
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    public static void checkValueNotNull(Object obj, String str) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(PreferenceWriter.concat(str, " must not be null"));
            sanitizeStackTrace(nullPointerException);
            throw nullPointerException;
        }
    }
}
