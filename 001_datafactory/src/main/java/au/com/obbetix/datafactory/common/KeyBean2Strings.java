/*
 * Immutable two-string key whose equality and hash compare both parts null-tolerantly, so two keys
 * with null in the same place are equal.
 */
package au.com.obbetix.datafactory.common;

import org.apache.commons.lang.ObjectUtils;

/**
 * A map key made of two strings.
 */
public class KeyBean2Strings
{
   private final String first;

   private final String second;

   public KeyBean2Strings(String first, String second)
   {
      this.first = first;
      this.second = second;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (!(obj instanceof KeyBean2Strings))
      {
         return false;
      }
      KeyBean2Strings other = (KeyBean2Strings) obj;
      return ObjectUtils.equals(first, other.first) && ObjectUtils.equals(second, other.second);
   }

   @Override
   public int hashCode()
   {
      // Null hashes as 0, so ("a", null) gives 97 * 31 + 0 = 3007.
      return ObjectUtils.hashCode(first) * 31 + ObjectUtils.hashCode(second);
   }
}
