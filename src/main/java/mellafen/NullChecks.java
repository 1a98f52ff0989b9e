/*
 * Null guards that throw IllegalStateException for a null value or IllegalArgumentException for a
 * null parameter. Frames belonging to NullChecks are stripped from the trace, so it starts at the
 * caller. checkParameterNotNull builds its message from a class and method name read from the
 * current thread's stack.
 */
package mellafen;

import java.util.Arrays;

/**
 * 类描述：空指针检测
 */
public class NullChecks {

    private NullChecks() {
    }

    /**
     * 描述：检查对应方法或者属性是否为空
     * @param value 对象
     * @param msg 返回的msg
     */
    public static void checkNotNull(Object value, String msg) {
        if (value == null) {
            throw cleanStackTrace(new IllegalStateException(msg + " must not be null"));
        }
    }

    /**
     * 描述：检查方法参数是否为空
     * @param value 对象
     * @param paramName 参数名
     */
    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            throwParameterIsNull(paramName);
            // Not reached, since throwParameterIsNull always throws; it lets the compiler see that
            // this branch ends.
            throw null;
        }
    }

    /*清除栈信息*/
    private static <T extends Throwable> T cleanStackTrace(T throwable) {
        return trimStackTrace(throwable, NullChecks.class.getName());
    }

    static <T extends Throwable> T trimStackTrace(T throwable, String exceptionClassName) {
        final StackTraceElement[] stackTrace = throwable.getStackTrace();
        int length = stackTrace.length;

        // 找到最后一个属于该类的栈帧，去掉它及其之前的栈帧
        int i = -1;
        // i ends as the index of the last frame of the named class, or -1 if there is none; e.g.
        // frames [NullChecks, NullChecks, Caller] give i = 1.
        for (int n = 0; n < length; n++) {
            if (exceptionClassName.equals(stackTrace[n].getClassName())) {
                i = n;
            }
        }

        // Copying from i + 1 keeps only the frames after that one, so with i = -1 the whole trace
        // is kept.
        final StackTraceElement[] trimmed = Arrays.copyOfRange(stackTrace, i + 1, length);
        throwable.setStackTrace(trimmed);
        return throwable;
    }

    private static void throwParameterIsNull(String paramName) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        String className = stackTraceElement.getClassName();
        String methodName = stackTraceElement.getMethodName();

        // Example: paramName "id" makes the message end with ", parameter id".
        final String exceptionMessage = "Parameter specified as non-null is null: " +
                "method " + className + "." + methodName +
                ", parameter " + paramName;
        throw cleanStackTrace(new IllegalArgumentException(exceptionMessage));
    }
}
