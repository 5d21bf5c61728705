/*
 * Computes a hash-map capacity for an expected entry count and, when the class loads, fills a
 * private table of strings built by StringDecoder.
 */
package welsara;

class StringTableBase
    extends BaseStrings
{
    private static final int maxCapacity;
    private static String[] stringTable;

    static
    {
        // Counts of 2^30 and above skip the division in growCapacity and map to Integer.MAX_VALUE.
        maxCapacity = 1073741824;
        initStringTable();
    }

    // Hash map capacity that holds the given number of entries at a 0.75 load factor
    public static final int growCapacity(int paramInt)
    {
        // Negative counts come back unchanged.
        if (paramInt < 0) {
            return paramInt;
        }
        if (paramInt < 3) {
            return paramInt + 1;
        }
        if (paramInt < maxCapacity) {
            // For 12 entries, 12 / 0.75 = 16, plus 1 gives 17; the cast drops any fraction.
            return (int)(paramInt / 0.75F + 1.0F);
        }
        
        return Integer.MAX_VALUE;
    }


    private static final void initStringTable() {
      // Each entry is decoded once here, during class initialization.
      stringTable = new String[] {
    
          StringDecoder.decode("", 1072162723), StringDecoder.decode("", 2005032680), StringDecoder.decode("", -1021151830), StringDecoder.decode("", -92570308), StringDecoder.decode("", -809957239), StringDecoder.decode("", -1981071561), StringDecoder.decode("", 487129614), StringDecoder.decode("", -1143259589), StringDecoder.decode("", -908857708), StringDecoder.decode("", 1226225975), StringDecoder.decode("", -691982394), StringDecoder.decode("", -37867793), StringDecoder.decode("", 1452365166) };
    }
}
