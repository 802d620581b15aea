/*
 * Declares an annotation that tags fields, methods, parameters, local variables and other
 * annotations with an int size unit. The unit defaults to DP. The retention keeps it in class
 * files, but reflection cannot read it at run time. PX, DP and SP are listed twice, as interface
 * constants and in the nested UnitType, with the same values in both.
 */
package io.nn.lpop;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.jetbrains.annotations.NotNull;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.ANNOTATION_CLASS})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE,
        ElementType.ANNOTATION_TYPE})
public @interface SizeUnit {

    // Nothing in the annotation limits unit() to these three values; any int compiles.
    int PX = 0;
    int SP = 2;
    int DP = 1;

    // Gives Kotlin-style access to the unit constants through one shared UnitType instance.
    @NotNull
    UnitType Companion = UnitType.DEFAULT;

    // A use site that gives no unit gets DP, value 1.
    int unit() default UnitType.DP;

    final class UnitType {
        public static final int SP = 2;
        public static final int DP = 1;
        public static final int PX = 0;

        public static final UnitType DEFAULT = new UnitType();
    }
}
