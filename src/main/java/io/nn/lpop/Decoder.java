package io.nn.lpop;

import com.bumptech.glide.load.engine.Resource;

/**
 * Creates a {@link Resource} from a context and parameters.
 */
public interface Decoder {
  /**
   * Failures are signalled with DecodeException, which callers must catch or declare.
   */
  Resource<?> decode(DecodeContext context, Parameters parameters) throws DecodeException;
}
