package typecontext;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * Interface for things that can provide a type.
 * 
 */
public interface TypeProvider {

  /**
   * @return the Kotlin reflect {@link KotlinType}
   */
  KotlinType getType();
}
