/*
 * Defines a type annotation that is documented, kept at runtime, applicable to type uses and type
 * parameters, and marked through SubtypeOf as below ParentQualifier.
 */
package io.nn.lpop;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf(ParentQualifier.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeNullable {
}
