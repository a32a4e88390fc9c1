package kn.uni.cls.utils;

import java.lang.reflect.Method;

public class ReflectionHelper
{
	/**
	 * Invokes the method of that name taking that many arguments, found on the target's class or
	 * its superclasses, even when it is not public. On a failure the stack trace is printed and
	 * null is returned.
	 */
	public static Object invokeMethod(String methodName, Object target, Object... args)
	{
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			// The first declared method with that name and argument count wins, searching from the
			// target's own class upward. Among same-count overloads, getDeclaredMethods fixes no
			// order.
			for (Method method : type.getDeclaredMethods()) {
				if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
					try {
						method.setAccessible(true);
						// An exception thrown by the called method arrives as
						// InvocationTargetException, so it is printed and gives null too.
						return method.invoke(target, args);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
						return null;
					}
				}
			}
		}
		new NoSuchMethodException(methodName).printStackTrace();
		return null;
	}
}
