package io.nn.lpop;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

/**
 * {@link BaseOptions} for {@link Bitmap}s that can also apply {@link Drawable} transformations by
 * wrapping them in a {@link DrawableTransformation}.
 */
public final class BitmapRequestBuilder extends BaseOptions<BitmapRequestBuilder, Bitmap> {

  /**
   * Returns a new instance with the default {@link Transform.Option} applied.
   */
  @NonNull
  public static BitmapRequestBuilder createDefault() {
    // Each factory call begins with a new BitmapRequestBuilder instead of reusing an existing one.
    return new BitmapRequestBuilder().setDefaults();
  }

  /**
   * Returns a new instance that applies the given {@link Transform}.
   */
  @NonNull
  public static BitmapRequestBuilder ofTransform(
      @NonNull Transform transformation) {
    return new BitmapRequestBuilder().applyTransform(transformation);
  }

  /**
   * Returns a new instance that applies the given {@link Bitmap} transformation.
   */
  @NonNull
  public static BitmapRequestBuilder ofBitmapTransform(@NonNull Transformation<Bitmap> transformation) {
    return new BitmapRequestBuilder().applyBitmapTransform(transformation);
  }

  /**
   * Returns a new instance that applies the given {@link Drawable} transformation.
   */
  @NonNull
  public static BitmapRequestBuilder ofDrawableTransform(
      @NonNull Transformation<Drawable> transformation) {
    return new BitmapRequestBuilder().applyDrawableTransform(transformation);
  }

  /**
   * Returns a new instance with a {@link Transform.Option} built from the given value applied.
   */
  @NonNull
  public static BitmapRequestBuilder ofResourceId(int resourceId) {
    return new BitmapRequestBuilder().setResourceId(resourceId);
  }

  /**
   * Returns a new instance that applies the transformation of the given {@link Transform.Option}.
   */
  @NonNull
  public static BitmapRequestBuilder ofOption(@NonNull Transform.Option option) {
    return new BitmapRequestBuilder().applyOption(option);
  }

  /** Applies the transformation obtained from the given option. */
  @NonNull
  public BitmapRequestBuilder applyOption(
      @NonNull Transform.Option option) {
    // Options, Transforms, resource ids and defaults all end up here. So every path except
    // applyBitmapTransform wraps its transformation in a DrawableTransformation.
    return applyDrawableTransform(option.getTransformation());
  }

  /**
   * Wraps the given {@link Drawable} transformation in a {@link DrawableTransformation} and
   * applies it as a {@link Bitmap} transformation.
   */
  @NonNull
  public BitmapRequestBuilder applyDrawableTransform(@NonNull 
      Transformation<Drawable> transformation) {
    return applyBitmapTransform(new DrawableTransformation(transformation));
  }

  /**
   * Applies the given {@link Transform}.
   *
   * @see #applyDrawableTransform(Transformation)
   */
  @NonNull
  public BitmapRequestBuilder applyTransform(@NonNull 
      Transform transformation) {
    // A Transform is passed where a Drawable transformation is expected, so it is wrapped like any
    // other Drawable transformation.
    return applyDrawableTransform(transformation);
  }

  /**
   * Builds an option from the resource id and applies its transformation through applyOption.
   */
  @NonNull
  public BitmapRequestBuilder setResourceId(int resourceId) {
    return applyOption(new Transform.Option(resourceId));
  }

  /**
   * Applies a {@link Transform.Option} created with its default settings.
   */
  @NonNull
  public BitmapRequestBuilder setDefaults() {
    // Follows the same path as setResourceId, but the option comes from the no-argument
    // constructor.
    return applyOption(new Transform.Option());
  }
}
