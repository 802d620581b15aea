/*
 * Measurable that exposes value and unit bytes, a key-material kind, a label and a count.
 */
package io.nn.lpop;

import okio.ByteString;

public interface Measurement extends Measurable {
    ByteString getValue();

    KeyData.KeyMaterialType getKind();

    ByteString getUnit();

    String getLabel();

    int getCount();
}
