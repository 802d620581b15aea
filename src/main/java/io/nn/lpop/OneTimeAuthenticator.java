/*
 * Computes and checks a 16-byte Poly1305 tag for a message under a 32-byte one-time key.
 * computeMac splits the first 16 key bytes into five masked 26-bit limbs of r. For each 16-byte
 * block it adds the block into the accumulator and multiplies by r modulo 2^130 - 5. Finally it
 * fully reduces the accumulator and adds key bytes 16 to 31. The helper methods do the
 * little-endian byte work, and verifyMac recomputes the tag and compares it.
 */
package io.nn.lpop;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.security.MessageDigest;

public class OneTimeAuthenticator {

    public static final int KEY_SIZE = 32;

    public static final int BLOCK_SIZE = 16;

    /**
     * Also throws when mac is not 16 bytes long, because isEqual returns false for arrays of
     * different lengths.
     */
    public static void verifyMac(byte[] key, byte[] data, byte[] mac) throws GeneralSecurityException {
        if (!MessageDigest.isEqual(computeMac(key, data), mac)) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }

    public static byte[] computeMac(byte[] key, byte[] data) {
        if (key.length != KEY_SIZE) {
            throw new IllegalArgumentException("The key length in bytes must be 32.");
        }
        // Each limb's byte offset and shift together step by 26 bits: offset 3 with shift 2 starts
        // at bit 26, and offset 6 with shift 4 starts at bit 52.
        long r0 = readLimb(key, 0, 0) & 67108863;
        long r1 = readLimb(key, 3, 2) & 67108611;
        long r2 = readLimb(key, 6, 4) & 67092735;
        long r3 = readLimb(key, 9, 6) & 66076671;
        long r4 = readLimb(key, 12, 8) & 1048575;
        // Products that reach 2^130 are folded back by multiplying by 5, since 2^130 is congruent
        // to 5 modulo 2^130 - 5.
        long s1 = 5 * r1;
        long s2 = 5 * r2;
        long s3 = 5 * r3;
        long s4 = 5 * r4;
        // 17 bytes: up to 16 data bytes plus the appended 1 byte; block[16] << 24 places that byte
        // at bit 128 of the top limb.
        byte[] block = new byte[17];
        long h1 = 0;
        long h2 = 0;
        long h3 = 0;
        long h4 = 0;
        long h0 = 0;
        int i = 0;
        // With empty data the loop never runs and the tag is simply key bytes 16 to 31.
        while (i < data.length) {
            loadBlock(block, data, i);
            long a0 = h0 + readLimb(block, 0, 0);
            long a1 = h1 + readLimb(block, 3, 2);
            long a2 = h2 + readLimb(block, 6, 4);
            long a3 = h3 + readLimb(block, 9, 6);
            long a4 = h4 + (readLimb(block, 12, 8) | (block[16] << 24));
            // Multiplies the five limbs by r, using the 5-times limbs for terms at 2^130 or above,
            // and passes each limb's high bits into the next one.
            long d0 = (a0 * r0) + (a1 * s4) + (a2 * s3) + (a3 * s2) + (a4 * s1);
            long d1 = ((a0 * r1) + (a1 * r0) + (a2 * s4) + (a3 * s3) + (a4 * s2)) + (d0 >> 26);
            long d2 = ((a0 * r2) + (a1 * r1) + (a2 * r0) + (a3 * s4) + (a4 * s3)) + (d1 >> 26);
            long d3 = ((a0 * r3) + (a1 * r2) + (a2 * r1) + (a3 * r0) + (a4 * s4)) + (d2 >> 26);
            long d4 = ((a0 * r4) + (a1 * r3) + (a2 * r2) + (a3 * r1) + (a4 * r0)) + (d3 >> 26);
            // The carry out of the top limb wraps into limb 0 multiplied by 5, in the same way as
            // above.
            long c0 = (d0 & 0x3ffffffL) + ((d4 >> 26) * 5);
            h1 = (d1 & 0x3ffffffL) + (c0 >> 26);
            i += 16;
            h2 = d2 & 0x3ffffffL;
            h3 = d3 & 0x3ffffffL;
            h4 = d4 & 0x3ffffffL;
            h0 = c0 & 0x3ffffffL;
        }
        // Fully propagate the carries of the accumulator.
        long t2 = h2 + (h1 >> 26);
        long f2 = t2 & 0x3ffffffL;
        long t3 = h3 + (t2 >> 26);
        long f3 = t3 & 0x3ffffffL;
        long t4 = h4 + (t3 >> 26);
        long f4 = t4 & 0x3ffffffL;
        long t0 = h0 + ((t4 >> 26) * 5);
        long f0 = t0 & 0x3ffffffL;
        long f1 = (h1 & 0x3ffffffL) + (t0 >> 26);
        // Compute h + 5 - 2^130 and pick it when it does not go negative.
        long g0 = f0 + 5;
        long g1 = (g0 >> 26) + f1;
        long g2 = f2 + (g1 >> 26);
        long g3 = f3 + (g2 >> 26);
        long g4 = (f4 + (g3 >> 26)) - 67108864;
        // mask is all ones when g4 went negative, meaning h is below 2^130 - 5 and f is kept;
        // otherwise the reduced g is chosen, with no branch.
        long mask = g4 >> 63;
        long notMask = ~mask;
        long e1 = (g1 & 0x3ffffffL & notMask) | (f1 & mask);
        long e2 = (g2 & 0x3ffffffL & notMask) | (f2 & mask);
        long e3 = (g3 & 0x3ffffffL & notMask) | (f3 & mask);
        // Repacks the 26-bit limbs into four 32-bit words and adds the last 16 key bytes, passing
        // each word's carry into the next; the carry out of out3 is dropped, so the result is the
        // sum modulo 2^128.
        long out0 = (((f0 & mask) | (g0 & 0x3ffffffL & notMask) | (e1 << 26)) & 0xffffffffL) + readUint32LE(key, 16);
        long out1 = (((e1 >> 6) | (e2 << 20)) & 0xffffffffL) + readUint32LE(key, 20) + (out0 >> 32);
        long out2 = (((e2 >> 12) | (e3 << 14)) & 0xffffffffL) + readUint32LE(key, 24) + (out1 >> 32);
        long out3 = ((((e3 >> 18) | (((g4 & notMask) | (f4 & mask)) << 8)) & 0xffffffffL) + readUint32LE(key, 28) + (out2 >> 32)) & 0xffffffffL;
        byte[] mac = new byte[16];
        writeUint32LE(mac, out0 & 0xffffffffL, 0);
        writeUint32LE(mac, out1 & 0xffffffffL, 4);
        writeUint32LE(mac, out2 & 0xffffffffL, 8);
        writeUint32LE(mac, out3, 12);
        return mac;
    }

    /**
     * Copies up to 16 bytes starting at progress and writes 1 right after them. For a 4-byte tail,
     * dest[4] becomes 1 and dest[5] to dest[16] are zeroed, so block[16] is 1 only for full
     * blocks.
     */
    public static void loadBlock(byte[] dest, byte[] src, int progress) {
        int length = Math.min(16, src.length - progress);
        System.arraycopy(src, progress, dest, 0, length);
        dest[length] = 1;
        if (length != 16) {
            Arrays.fill(dest, length + 1, dest.length, (byte) 0);
        }
    }

    public static long readUint32LE(byte[] data, int offset) {
        return ((data[offset] & 255) | ((data[offset + 1] & 255) << 8) | ((data[offset + 2] & 255) << 16) | ((data[offset + 3] & 255) << 24)) & 0xffffffffL;
    }

    /**
     * Reads 4 bytes little-endian, shifts right by bits and keeps the low 26 bits.
     */
    public static long readLimb(byte[] data, int offset, int bits) {
        return (readUint32LE(data, offset) >> bits) & 0x3ffffffL;
    }

    /**
     * Writes the low 32 bits of sum, lowest byte first.
     */
    public static void writeUint32LE(byte[] data, long sum, int offset) {
        for (int round = 0; round < 4; round++) {
            data[offset + round] = (byte) (255 & sum);
            sum >>= 8;
        }
    }
}
