/*
 * Tells Gson what to leave out wherever this strategy is applied. It skips any class carrying the
 * SkipSerialization annotation. It also skips any field whose name appears in excludedFields,
 * which holds one name from DSADF.dsadg.
 */
package app.model.pair;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.xtn.seapsdk.DSADF;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AnnotationExclusionStrategy implements ExclusionStrategy {

    @NotNull
    public final String[] excludedFields = new String[] { DSADF.dsadg("", "") };

    @NotNull
    public final String[] getExcludedFields() {
        return this.excludedFields;
    }

    @Override
    public boolean shouldSkipClass(@Nullable Class<?> aClass) {
        // A null class is never skipped.
        return aClass != null && aClass.getAnnotation(SkipSerialization.class) != null;
    }

    @Override
    public boolean shouldSkipField(@Nullable FieldAttributes fa) {
        // Matching is by field name alone, so a field with that name is skipped in every class
        // Gson visits.
        return ArraysKt.contains(this.excludedFields, fa != null ? fa.getName() : null);
    }

    /**
     * Runtime retention is required so getAnnotation can see the annotation by reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({})
    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    @kotlin.annotation.Target(allowedTargets = AnnotationTarget.PROPERTY)
    public @interface SkipSerialization {
    }
}
