/*
 * Encodes bytes as base64 text, writing it one byte at a time to an OutputStream. The constructor
 * fills decodeTable as the inverse of alphabet, so that table is ready as soon as an instance
 * exists. encode first turns whole three-byte groups into four output bytes each. It then handles
 * a one- or two-byte tail with padding bytes and returns how many bytes it wrote.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class Base64Codec
{
      /**
       * Indexed by a 6-bit value from 0 to 63, so it must keep exactly 64 entries; encode uses
       * each masked value directly as an index.
       */
      public final byte alphabet[] = { 65, 66, 67, // 0, 1, 2
                  68, 69, 70, // 3, 4, 5
                  71, 72, 73, // 6, 7, 8
                  74, 75, 76, // 9, 10, 11
                  77, 78, 79, // 12, 13, 14
                  80, 81, 82, // 15, 16, 17
                  83, 84, 85, // 18, 19, 20
                  86, 87, 88, // 21, 22, 23
                  89, 90, 97, // 24, 25, 26
                  98, 99, 100, // 27, 28, 29
                  101, 102, 103, // 30, 31, 32
                  104, 105, 106, // 33, 34, 35
                  107, 108, 109, // 36, 37, 38
                  110, 111, 112, // 39, 40, 41
                  113, 114, 115, // 42, 43, 44
                  116, 117, 118, // 45, 46, 47
                  119, 120, 121, // 48, 49, 50
                  122, 48, 49, // 51, 52, 53
                  50, 51, 52, // 54, 55, 56
                  53, 54, 55, // 57, 58, 59
                  56, 57, 43, // 60, 61, 62
                  47 // 63
      };

      /**
       * Written once per missing input byte in the last group: twice after a one-byte tail, once
       * after a two-byte tail.
       */
      public byte padding = '=';
      /**
       * Reverse lookup from output byte to 6-bit value, indexed by the alphabet bytes themselves,
       * so each alphabet byte must be below 128; slots for bytes outside the alphabet stay 0.
       */
      public final byte decodeTable[] = new byte[128];

      private void buildDecodeTable()
      {

            for (int i = 0; i < alphabet.length; i++)
                  decodeTable[alphabet[i]] = (byte) i;

      }

      public Base64Codec()
      {
            // Without this call decodeTable would stay all zeros.
            buildDecodeTable();
      }

      /**
       * Encodes input bytes to base64 bytes.
       */
      public final int encode(byte[] input, int off, int len, OutputStream ostream)
                  throws IOException
      {
            // Splits the input into whole three-byte groups and a tail of 0, 1 or 2 bytes. With
            // len 5, modulus is 2 and dataLength is 3.
            int modulus = len % 3;
            int dataLength = len - modulus;
            int i = off;

            while (i < off + dataLength)
            {
                  // Masking with 0xFF maps signed bytes to 0 to 255, so the shifts below bring in
                  // no sign bits.
                  int b0 = input[i++] & 0xFF;
                  int b1 = input[i++] & 0xFF;
                  int b2 = input[i++] & 0xFF;

                  // Twenty-four input bits are cut into four 6-bit indexes; bytes 77, 97 and 110
                  // give 19, 22, 5 and 46.
                  int o0 = b0 >>> 2 & 0x3F;
                  int o1 = (b0 << 4 | b1 >>> 4) & 0x3F;
                  int o2 = (b1 << 2 | b2 >>> 6) & 0x3F;
                  int o3 = b2 & 0x3F;

                  ostream.write(alphabet[o0]);
                  ostream.write(alphabet[o1]);
                  ostream.write(alphabet[o2]);
                  ostream.write(alphabet[o3]);
            }

            switch (modulus)
            {
                  case 1: // 8 bits
                        // One leftover byte yields its top six bits, then its low two bits
                        // followed by four zero bits, then two padding bytes.
                        int b0 = input[off + dataLength] & 0xff;

                        int o0 = b0 >>> 2 & 0x3F;
                        int o1 = (b0 << 4) & 0x3F;

                        ostream.write(alphabet[o0]);
                        ostream.write(alphabet[o1]);
                        ostream.write(padding);

                        ostream.write(padding);
                        break;

                  case 2: // 16bits
                        // Two leftover bytes fill three indexes, the last holding the low four
                        // bits of b1 followed by two zero bits, and one padding byte completes the
                        // group of four.
                        b0 = input[off + dataLength] & 0xFF;
                        int b1 = input[off + dataLength + 1] & 0xFF;

                        o0 = (b0 >>> 2) & 0x3F;
                        o1 = (b0 << 4 | b1 >>> 4) & 0x3F;
                        int o2 = (b1 << 2) & 0x3F;

                        ostream.write(alphabet[o0]);
                        ostream.write(alphabet[o1]);
                        ostream.write(alphabet[o2]);
                        ostream.write(padding);
                        break;
            }
            // Four bytes per whole group plus four for a padded tail; len 5 gives 4 + 4 = 8, len 0
            // gives 0.
            return ((dataLength / 3) * 4) + (modulus == 0 ? 0 : 4);
      }
}
