/*
 * Feeds 32-bit MT19937 outputs into java.util.Random by overriding next(int), so nextInt,
 * nextDouble and the other inherited methods all draw from this generator. setSeed turns a long
 * into a two-word key and runs the key-based initialisation. genrandInt32 regenerates the 624-word
 * state in one pass whenever it is used up. mt and mti are shared between these steps, which is
 * why both entry points are synchronized.
 */
package jp.co.renravia.commonlib;

import java.util.Random;

/**
 * メルセンヌ・ツイスタ (MT19937) による乱数
 * java.util.Random の next(int) を置き換えるので nextInt(int) などはそのまま使える
 */
public class MTRandom extends Random {
    private static final int N = 624;
    private static final int M = 397;
    private static final int MATRIX_A = 0x9908b0df;
    private static final int UPPER_MASK = 0x80000000;
    private static final int LOWER_MASK = 0x7fffffff;

    // Random's constructor calls setSeed before this class's field initializers would run, so
    // these fields must not have initializers.
    private int[] mt;
    private int mti;

    public MTRandom() {
        super();
    }

    @Override
    public synchronized void setSeed(long seed) {
        if (mt == null) {
            mt = new int[N];
        }
        // The key is the low word then the high word: seed 5 gives {5, 0} and seed 1L<<32 gives
        // {0, 1}.
        initByArray(new int[]{(int) seed, (int) (seed >>> 32)});
    }

    private void initGenrand(int s) {
        mt[0] = s;
        for (mti = 1; mti < N; mti++) {
            mt[mti] = 1812433253 * (mt[mti - 1] ^ (mt[mti - 1] >>> 30)) + mti;
        }
    }

    private void initByArray(int[] key) {
        initGenrand(19650218);
        int i = 1;
        int j = 0;
        // Runs max(624, key length) mixing steps, cycling j over the key and wrapping i from 623
        // back to 1 after copying the last word into mt[0].
        for (int k = Math.max(N, key.length); k > 0; k--) {
            mt[i] = (mt[i] ^ ((mt[i - 1] ^ (mt[i - 1] >>> 30)) * 1664525)) + key[j] + j;
            i++;
            j++;
            if (i >= N) {
                mt[0] = mt[N - 1];
                i = 1;
            }
            if (j >= key.length) {
                j = 0;
            }
        }
        for (int k = N - 1; k > 0; k--) {
            mt[i] = (mt[i] ^ ((mt[i - 1] ^ (mt[i - 1] >>> 30)) * 1566083941)) - i;
            i++;
            if (i >= N) {
                mt[0] = mt[N - 1];
                i = 1;
            }
        }
        // Setting the top bit of mt[0] keeps the state from being all zero, whatever the key.
        mt[0] = UPPER_MASK;
        // mti = N makes the first draw regenerate the whole state.
        mti = N;
    }

    private int genrandInt32() {
        int y;
        if (mti >= N) {
            int kk;
            for (kk = 0; kk < N - M; kk++) {
                y = (mt[kk] & UPPER_MASK) | (mt[kk + 1] & LOWER_MASK);
                mt[kk] = mt[kk + M] ^ (y >>> 1) ^ ((y & 1) != 0 ? MATRIX_A : 0);
            }
            for (; kk < N - 1; kk++) {
                y = (mt[kk] & UPPER_MASK) | (mt[kk + 1] & LOWER_MASK);
                // For kk from 227 to 622 the index kk + M - N equals kk - 227, that is 0 to 395:
                // words already regenerated by the first loop.
                mt[kk] = mt[kk + (M - N)] ^ (y >>> 1) ^ ((y & 1) != 0 ? MATRIX_A : 0);
            }
            y = (mt[N - 1] & UPPER_MASK) | (mt[0] & LOWER_MASK);
            mt[N - 1] = mt[M - 1] ^ (y >>> 1) ^ ((y & 1) != 0 ? MATRIX_A : 0);
            mti = 0;
        }
        y = mt[mti++];
        y ^= (y >>> 11);
        y ^= (y << 7) & 0x9d2c5680;
        y ^= (y << 15) & 0xefc60000;
        y ^= (y >>> 18);
        return y;
    }

    @Override
    protected synchronized int next(int bits) {
        // Keeps the highest bits: next(1) shifts by 31 and yields 0 or 1, while next(32) returns
        // all 32 bits.
        return genrandInt32() >>> (32 - bits);
    }
}
