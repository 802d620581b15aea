/*
 * Holds the two big integers a client sends for authentication, a public value and an evidence
 * value, and rejects a null for either one.
 */
package io.nn.lpop;

import java.math.BigInteger;

public final class ClientAuthMessage {
    public final BigInteger clientPublicValue;
    public final BigInteger clientEvidence;

    public ClientAuthMessage(BigInteger A, BigInteger M1) {
        if (A == null) throw new IllegalArgumentException("The public client value 'A' must not be null");
        this.clientPublicValue = A;
        if (M1 == null)
            throw new IllegalArgumentException("The client evidence message 'M1' must not be null");
        this.clientEvidence = M1;
    }
}
