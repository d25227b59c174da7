package au.com.obbetix.datafactory.common;

import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;

import org.apache.log4j.Logger;

/**
 * The processing log: one line a job.
 */
public class LogUtils
{
   private static final Logger PROCESSING_LOG = Logger.getLogger("processing");

   public static Logger getLoggerProc()
   {
      return PROCESSING_LOG;
   }

   /**
    * The processing line of one job: its name, status, documents, time and message.
    */
   public static String prepreMessage(long start, long end, String configName, SourceProcessMonitor monitor)
   {
      return configName + ": " + monitor.getStatus() + ", " + monitor.getRecordCount() + " documents in "
         + (end - start) + " ms" + (monitor.getMessage() == null ? "" : ", " + monitor.getMessage());
   }
}
