/*
 * Turns one comma-separated text record into six long settings and two strings, kept in
 * package-visible fields. The constructor assigns parsed values only when the record has at least
 * eight fields and the first six pass isNumeric; otherwise every field is set to zero or empty.
 */
package com.lorvitix.wallpaper.bikedulalwallpaper;

public class supporters {

    // Parses a comma-separated record of at least eight fields; spaces are ignored.
    // Falls back to zero/empty values when the record is too short or malformed.
    public supporters(String input){
        // String.split drops trailing empty strings, so "1,2,3,4,5,6,x," yields seven fields and
        // takes the fallback.
        String[] fields = input.split(",");
        if(fields.length > 7){
            // Since the first six fields pass isNumeric, the parseLong calls below cannot throw; "
            // 4 2" becomes "42".
            if (isNumeric(fields[0].replace(" ","")) && isNumeric(fields[1].replace(" ","")) && isNumeric(fields[2].replace(" ","")) && isNumeric(fields[3].replace(" ","")) && isNumeric(fields[4].replace(" ","")) && isNumeric(fields[5].replace(" ",""))) {
                showLimit = Long.parseLong(fields[0].replace(" ",""));
                minimumSyncTime = Long.parseLong(fields[1].replace(" ",""));
                clickLimit = Long.parseLong(fields[2].replace(" ",""));
                countAfter = Long.parseLong(fields[3].replace(" ",""));
                interval = Long.parseLong(fields[4].replace(" ",""));
                // A parsed interval is at least 1, e.g. 0 or -3 becomes 1.
                if(interval < 1){
                    interval = 1;
                }
                campLimit = Long.parseLong(fields[5].replace(" ",""));
                // Fields six and seven are not validated, and any fields after index seven are
                // ignored.
                adType = fields[6].replace(" ","").toLowerCase();
                keyId = fields[7].replace(" ","");
            }else{
                // Only the fallback leaves interval at 0.
                showLimit = 0;
                minimumSyncTime = 0;
                clickLimit = 0;
                countAfter = 0;
                interval = 0;
                campLimit = 0;
                adType = "";
                keyId = "";
            }
        }else{
            // A record like "1,2,3" has only three fields and lands here.
            showLimit = 0;
            minimumSyncTime = 0;
            clickLimit = 0;
            countAfter = 0;
            interval = 0;
            campLimit = 0;
            adType = "";
            keyId = "";
        }

    }

    /**
     * Returns true only when the entire string parses as a long, so "", "1.5" or
     * "9223372036854775808" give false.
     */
    public boolean isNumeric(String input)
    {
      try
      {
        Long.parseLong(input);
      }
      catch(NumberFormatException nfe)
      {
        return false;
      }
      return true;
    }

    long showLimit,minimumSyncTime,clickLimit,countAfter,interval,campLimit;
    String adType,keyId;
}
