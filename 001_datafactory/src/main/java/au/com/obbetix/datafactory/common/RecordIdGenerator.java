package au.com.obbetix.datafactory.common;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Gives globally unique record ids that sort in the order they were given (the readers sort by id),
 * so the records of a source file are read back in file order.
 */
public class RecordIdGenerator
{
   private static final String     RUN     = System.currentTimeMillis() + "-" + UUID.randomUUID();

   private static final AtomicLong COUNTER = new AtomicLong();

   public static String nextId()
   {
      return String.format("%013d-%s", COUNTER.incrementAndGet(), RUN);
   }
}
