/*
 * Reads fields of 1 to 32 bits from a byte array, most significant bit first. byteIndex and
 * bitOffset persist between readBits calls, so each call continues where the last one ended, and
 * bitsRemaining derives the unread count from them.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public final class BitReader
{
    private final byte[] data;
    private int byteIndex;
    private int bitOffset;

    public BitReader(final byte[] data)
    {
        this.data = data;
    }

    /**
     * Example with data {0xB4}: readBits(3) takes the top three bits, 101 = 5, and leaves
     * bitOffset at 3. A following readBits(2) masks 0x18 and returns 10 = 2. A 32-bit read whose
     * first bit is 1 comes back as a negative int.
     */
    public int readBits(int numBits)
    {
        try{
        if ((numBits < 1) || (numBits > 32)) { throw new IllegalArgumentException(); }
        int result = 0;

        // First, read remainder from current byte
        if (bitOffset > 0)
        {
            int bitsLeft = 8 - bitOffset;
            int toRead = numBits < bitsLeft ? numBits : bitsLeft;
            int bitsToNotRead = bitsLeft - toRead;
            int mask = (0xFF >> (8 - toRead)) << bitsToNotRead;
            result = (data[byteIndex] & mask) >> bitsToNotRead;
            numBits -= toRead;
            bitOffset += toRead;
            if (bitOffset == 8)
            {
                bitOffset = 0;
                byteIndex++;
            }
        }

        if (numBits > 0)
        {
            // Read whole bytes while at least 8 bits are still required
            for (; numBits >= 8; numBits -= 8)
            {
                result = (result << 8) | (data[byteIndex] & 0xFF);
                byteIndex++;
            }

            //Read the last bits that are fewer than 8
            if (numBits > 0)
            {
                int bitsLeft = 8 - numBits;
                int mask = (0xFF >> bitsLeft) << bitsLeft;
                result = (result << numBits) | ((data[byteIndex] & mask) >> bitsLeft);
                bitOffset += numBits;
            }
        }
        return result;
        }catch(RuntimeFailureA e4){ return 0; }
    }

    public int bitsRemaining()
    {
        try{ return (data.length - byteIndex) * 8 - bitOffset; }catch(RuntimeFailureA e4){ return 0; }
    }
}
