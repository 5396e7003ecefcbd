package com.lorvitix.wallpaper.bikedulalwallpaper;

public class supporters {

    // Parses a comma-separated record of at least eight fields; spaces are ignored.
    // Falls back to zero/empty values when the record is too short or malformed.
    public supporters(String input){
        // split drops trailing empty fields, so a record ending in "," can have fewer than eight
        // entries and takes the fallback.
        String[] exeptions = input.split(",");
        if(exeptions.length > 7){
            if (isNumeric(exeptions[0].replace(" ","")) && isNumeric(exeptions[1].replace(" ","")) && isNumeric(exeptions[2].replace(" ","")) && isNumeric(exeptions[3].replace(" ","")) && isNumeric(exeptions[4].replace(" ","")) && isNumeric(exeptions[5].replace(" ",""))) {
                standards = Long.parseLong(exeptions[0].replace(" ",""));
                norma = Long.parseLong(exeptions[1].replace(" ",""));
                edhas = Long.parseLong(exeptions[2].replace(" ",""));
                qualified = Long.parseLong(exeptions[3].replace(" ",""));
                connection = Long.parseLong(exeptions[4].replace(" ",""));
                // A parsed connection is at least 1, e.g. 0 or -3 becomes 1.
                if(connection < 1){
                    connection = 1;
                }
                clerical = Long.parseLong(exeptions[5].replace(" ",""));
                ageing = exeptions[6].replace(" ","").toLowerCase();
                varieties = exeptions[7].replace(" ","");
            }else{
                // Only the fallback leaves connection at 0.
                standards = 0;
                norma = 0;
                edhas = 0;
                qualified = 0;
                connection = 0;
                clerical = 0;
                ageing = "";
                varieties = "";
            }
        }else{
            standards = 0;
            norma = 0;
            edhas = 0;
            qualified = 0;
            connection = 0;
            clerical = 0;
            ageing = "";
            varieties = "";
        }

    }

    /**
     * Accepts a leading sign; rejects empty text, decimals and values outside the long range.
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

    long standards,norma,edhas,qualified,connection,clerical;
    String ageing,varieties;
}
