/*
 * Converts between byte arrays and upper-case hex text, two characters per byte, with a variant
 * that prefixes each pair with a backslash and x.
 */
package cn.obvotor.device.id;

public final class HexUtils {
  private static final char[] HEX_DIGITS = new char[]
  {
    '0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'
  };
  
  public static final String toHex(byte[] buffer)
  {
    StringBuilder sb = new StringBuilder(buffer.length * 2);
    for (int i = 0 ; i < buffer.length; i++)
    {
      // Masking with 0xF0 before the unsigned shift avoids sign extension: byte -1 gives index 15,
      // so 0xFF becomes "FF".
      sb.append(HEX_DIGITS[(buffer[i] & 0x00F0) >>> 4]);
      sb.append(HEX_DIGITS[(buffer[i] & 0x000F)]);
    }
    return sb.toString();
  }  
  
  public static final byte[] fromHex(String hex)
  {
    // Half the length, rounded down, so an odd trailing character is ignored; a string shorter
    // than two characters returns null, not an empty array.
    int len = hex.length() >> 1;
    if (len > 0)
    {
      byte[] buffer = new byte[len];
      // j is recomputed as 2*i after each increment, e.g. i=1 reads characters 2 and 3.
      for (int i = 0, j = 0; i < len; i++, j = i << 1)
      {
        buffer[i] = (byte)Integer.parseInt(hex.substring(j, j + 2), 16);
      }
      return buffer;
    } 
    else 
    {
      return null;
    }
  }
  
  public static String toEscapedHex(byte[] buffer)
  {
    // The capacity is only a hint; each byte actually takes four characters.
    StringBuilder sb = new StringBuilder(buffer.length << 1);
    for (int i = 0 ; i < buffer.length; i++)
    {
      sb.append("\\x");
      sb.append(HEX_DIGITS[(buffer[i] & 0x00F0) >>> 4]);
      sb.append(HEX_DIGITS[(buffer[i] & 0x000F)]);
    }
    return sb.toString();
  }
}
