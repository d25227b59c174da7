package au.com.obbetix.datafactory.common;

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
}
