package reflection;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

/**
 * Utility methods for reflection.
 */
public class ReflectionUtils {

  /**
   * Creates a dynamic proxy implementing {@code clazz} that dispatches all calls to
   * {@code invocationHandler}.
   * @param clazz the interface the proxy implements
   * @param invocationHandler a handler for the proxy's method invocations.
   * @return a dynamic proxy which implements {@code clazz}. Null if {@code invocationHandler} is null.
   */
  @Nullable
  public static <T> T createProxy(
      @NonNull Class<T> clazz,
      @Nullable InvocationHandler invocationHandler) {

    if (invocationHandler == null) {
      return null;
    }

    // The proxy is defined in this class's loader, so clazz must be an interface visible from it,
    // or newProxyInstance throws IllegalArgumentException.
    ClassLoader classLoader = ReflectionUtils.class.getClassLoader();
    return clazz.cast(Proxy.newProxyInstance(
        classLoader, new Class[] { clazz }, invocationHandler));
  }

  /**
   * 사용자의 빌드 타입에 따라 분기를 태우는 코드를 정리한 함수
   * 디버그 빌드(eng, userdebug)에서는 key + ":dev" 값도 확인한다.
   * @param collection 집합 컬렉션
   * @param key key 값이 들어간다.
   * @return 사용자 빌드 타입에 따라서 key값이 존재하는 지를 알려준다
   */
  public static boolean containsWithDevSuffix(Collection<String> collection, String key) {
    // On eng and userdebug builds, key "feature" also matches an entry "feature:dev". On other
    // builds only the exact key counts.
    return collection.contains(key) || (isDebugBuild() && collection.contains(key + ":dev"));
  }

  /**
   * Creates an {@link InvocationHandler} that forwards all method invocations to the provided
   * {@code target}.
   *
   * Each invoked method is resolved again through the ClassLoader of the target object before
   * it is invoked on the target.
   *
   * @param target forwarding target object.
   * @return {@link InvocationHandler} forwarding all method invocations to the provided
   *     {@code target}. Null if {@code target} is null.
   */
  @RequiresApi(19)
  @Nullable
  public static InvocationHandler createHandler(@Nullable final Object target) {
    if (target == null) {
      return null;
    }

    return new DelegatingHandler(target);
  }

  /**
   * Returns a Method object that reflects a method declared by the provided {@code loader}.
   * @param method a Method declared by a class loaded by a different ClassLoader.
   * @param loader the target, local ClassLoader that can load the exact same Method
   * @return Method reflecting the same Method
   * @throws ClassNotFoundException if the {@code loader} can't load the class declaring {@code
   *     method}
   * @throws NoSuchMethodException if the {@code loader} class can't find the same method.
   */
  public static Method resolveMethod(Method method, ClassLoader loader)
      throws ClassNotFoundException, NoSuchMethodException {
    // Passing true initializes the class in the target loader, which runs its static initializers
    // on first load.
    Class<?> clazz = Class.forName(method.getDeclaringClass().getName(), true, loader);
    Class[] parameterTypes = method.getParameterTypes();
    // Parameter types are taken unchanged from the original method, so they must be the same Class
    // objects the target loader sees, or this throws NoSuchMethodException.
    return clazz.getDeclaredMethod(method.getName(), parameterTypes);
  }

  /**
   * Retrieves the target object of an InvocationHandler
   * @return A stored target or null if {@code handler} is null
   */
  @Nullable
  public static Object unwrapTarget(@Nullable InvocationHandler handler) {
    if (handler == null) {
      return null;
    }

    // Throws ClassCastException for any handler not made by createHandler.
    return ((ReflectionUtils.DelegatingHandler) handler).getTarget();
  }

    private static boolean isDebugBuild() {
        String buildType = Build.TYPE;
        // Any other Build.TYPE, such as "user", counts as non-debug.
        return "eng".equals(buildType) || "userdebug".equals(buildType);
    }

  /**
   * API 19 is required because ReflectiveOperationException, caught in invoke, first appears
   * there.
   */
  @RequiresApi(19)
  private static class DelegatingHandler implements InvocationHandler {

    private final Object target;

    public DelegatingHandler(@NonNull Object target) {
      this.target = target;
    }

    @NonNull
    public Object getTarget() {
      return target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

      ClassLoader loader = target.getClass().getClassLoader();
      try {
        Method localTargetMethod = resolveMethod(method, loader);
        // The target's own exception is rethrown unwrapped below. If it is a checked exception the
        // interface does not declare, the proxy caller receives UndeclaredThrowableException
        // instead.
        return localTargetMethod.invoke(target, args);
      } catch (InvocationTargetException e) {
        // Propagate exception from target
        throw e.getTargetException();
      } catch (ReflectiveOperationException e) {
        // Lookup and access failures are wrapped unchecked, so callers need not declare reflective
        // exceptions.
        throw new RuntimeException("Reflection failed for method " + method, e);
      }
    }
  }
}
