package io.nn.lpop;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.Key;
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

/**
 * A {@link FilterTransformationBase} that applies a {@link GPUImageBrightnessFilter}.
 */
public class BrightnessFilterTransformation extends GPUFilterTransformation {

    /**
     * ID is hashed into the disk cache key, so changing it means entries cached under the old ID
     * are no longer matched.
     */
    public static final String ID = "jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation.1";
    public static final int VERSION = 1;

    public final float brightness;

    /**
     * Creates an instance with a brightness of {@code 0.0f}.
     */
    public BrightnessFilterTransformation() {
        this(0f);
    }

    /**
     * Creates an instance with the given brightness.
     *
     * @param brightness the brightness passed to the filter
     */
    public BrightnessFilterTransformation(float brightness) {
        // The filter must reach the superclass first. getFilter() is then cast back so the
        // brightness is set on that same filter.
        super(new GPUImageBrightnessFilter());
        this.brightness = brightness;
        ((GPUImageBrightnessFilter) getFilter()).setBrightness(brightness);
    }

    @Override
    public boolean equals(Object o) {
        // Uses float ==, so 0.0f and -0.0f are equal and NaN never equals itself.
        return o instanceof BrightnessFilterTransformation &&
                ((BrightnessFilterTransformation) o).brightness == brightness;
    }

    @Override
    public int hashCode() {
        // Truncation gives nearby values one hash. For example, 0.0f and 0.05f both add 10. Equal
        // brightnesses always hash equally, so this stays consistent with equals.
        return -1311211954 + (int) (10 * (brightness + 1));
    }

    @Override
    public String toString() {
        return "BrightnessFilterTransformation(brightness=" + brightness + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For brightness 0.5f the digested text is the ID followed by "0.5", so it ends in
        // ".10.5".
        messageDigest.update((ID + brightness).getBytes(Key.CHARSET));
    }
}
