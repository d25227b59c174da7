/*
 * Runs once the stores of a run are optimised: logs the URLs of the optimised stores, then marks
 * the run's process monitor complete.
 */
package au.com.obbetix.datafactory.dataimport;

import au.com.obbetix.datafactory.common.OptimizationCommand;
import au.com.obbetix.datafactory.monitor.ProcessMonitor;
import au.com.obbetix.datafactory.smart.BuildRunner;

import java.util.HashSet;

import org.apache.log4j.Logger;

/**
 * Told when the stores of a run are optimised: completes the run's process monitor.
 */
public class OptimizationCompleteListener implements Runnable
{
   private static final Logger LOG = Logger.getLogger(OptimizationCompleteListener.class);

   private final ProcessMonitor processMonitor;

   /**
    * The caller's set is kept as given, so later changes to it show in the log line.
    */
   private final HashSet<String> urls;

   public OptimizationCompleteListener(ProcessMonitor processMonitor, OptimizationCommand command, HashSet<String> urls,
                                       BuildRunner runner)
   {
      this.processMonitor = processMonitor;
      this.urls = urls;
   }

   public void run()
   {
      LOG.info("Optimised " + urls);
      processMonitor.complete();
   }
}
