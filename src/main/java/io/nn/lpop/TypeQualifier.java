/*
 * Declares a documented annotation kept at runtime, usable on type uses and type parameters, and
 * marked with TypeQualifierDefault naming BaseTypeQualifier.
 */
package io.nn.lpop;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeQualifierDefault(BaseTypeQualifier.class)
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeQualifier {
}
