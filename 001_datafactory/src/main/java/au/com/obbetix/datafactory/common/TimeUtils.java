/*
 * Writes an elapsed span to the info log as minutes, seconds and milliseconds.
 */
package au.com.obbetix.datafactory.common;

import org.apache.log4j.Logger;

/**
 * Logs elapsed times.
 */
public class TimeUtils
{
   public static void printTime(long start, long finish, Logger log)
   {
      long millis = finish - start;
      // For example, 125042 ms logs as 2 min 5.042 s.
      log.info(String.format("Elapsed time: %d min %d.%03d s", millis / 60000, (millis / 1000) % 60, millis % 1000));
   }
}
