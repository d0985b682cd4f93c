/*
 * Turns a byte array into base64 bytes in memory by running a shared Base64Codec into a
 * ByteArrayOutputStream and returning its contents.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Base64Encoder
{
      private static final Base64Codec codec = new Base64Codec();

      public static byte[] encode(byte[] input)
      {
            // Exact encoded length, four bytes per started group of three; 5 input bytes give 4 *
            // (7 / 3) = 8.
            int outputSize = 4 * ((input.length + 2) / 3);
            ByteArrayOutputStream buff = new ByteArrayOutputStream(outputSize);

            try
            {
            	codec.encode(input, 0, input.length, buff);
            }
            catch (IOException ioex)
            {
                  // encode declares IOException, so it is rethrown unchecked.
                  throw new RuntimeException("exception encoding base64 string: " + ioex);
            }

            return buff.toByteArray();
      }
}
