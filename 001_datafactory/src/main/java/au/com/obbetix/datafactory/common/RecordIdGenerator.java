package au.com.obbetix.datafactory.common;

import java.util.UUID;

/**
 * Gives globally unique record ids.
 */
public class RecordIdGenerator
{
   public static String nextId()
   {
      return UUID.randomUUID().toString();
   }
}
