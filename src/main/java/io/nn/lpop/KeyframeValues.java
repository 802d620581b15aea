/*
 * Holds one keyframe's start and end values plus a start position, x and y scale, and rotation.
 * set fills all seven fields at once and returns the same instance, so one object can be refilled
 * and chained. The fields are public, so the getters and direct field access read the same state.
 */
package io.nn.lpop;

import androidx.annotation.RestrictTo;

public class KeyframeValues<T> {
    /**
     * Each field is overwritten; startValue and endValue keep the caller's references.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public KeyframeValues<T> set(float startX, float startY, T startValue, T endValue, float scaleX, float scaleY, float rotation) {
        this.startX = startX;
        this.startY = startY;
        this.startValue = startValue;
        this.endValue = endValue;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
        return this;
    }

    public float startX;
    public float startY;
    public T startValue;
    public T endValue;
    public float scaleX;
    public float scaleY;
    public float rotation;

    public float getStartY() {
        return startY;
    }

    public float getStartX() {
        return startX;
    }

    public T getStartValue() {
        return startValue;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    public T getEndValue() {
        return endValue;
    }
}
