package typecontext;

import kotlin.reflect.jvm.internal.impl.types.d0_2;

/**
 * Interface for things that can provide a type.
 * 
 */
public interface TypeProvider {

  /**
   * @return the Kotlin reflect {@link d0_2}
   */
  d0_2 getType();
}
