package au.com.obbetix.datafactory.common;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * Null and blank handling for parsed values.
 */
public class Utils
{
   /**
    * Returns "" for null, else the value.
    */
   public static String notNull(String value)
   {
      return value == null ? "" : value;
   }

   /**
    * Returns null for a blank value, else the value as it is.
    */
   public static String ifBlankNull(String value)
   {
      return StringUtils.isBlank(value) ? null : value;
   }

   /**
    * True when the value is null or empty.
    */
   public static boolean isNullAndEmpty(String value)
   {
      return StringUtils.isEmpty(value);
   }

   /**
    * Joins the values with the separator; null values are skipped and an empty or null list gives "".
    */
   public static String concatArrayValuesToString(ArrayList<String> values, String separator)
   {
      StringBuilder builder = new StringBuilder();
      if (values != null)
      {
         String next = "";
         for (String value : values)
         {
            if (value != null)
            {
               builder.append(next).append(value);
               next = separator;
            }
         }
      }
      return builder.toString();
   }
}
