/*
 * Tracks a run against one repository: it is RUNNING from construction until complete sets
 * COMPLETED. The source monitors it starts are new objects that it does not keep.
 */
package au.com.obbetix.datafactory.monitor;

import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.monitor.status.Status;

/**
 * Monitors the jobs run against one repository.
 */
public class ProcessMonitor
{
   private final RepositoryType repositoryType;

   private Status               status = Status.RUNNING;

   public ProcessMonitor(RepositoryType repositoryType)
   {
      this.repositoryType = repositoryType;
   }

   /**
    * The caller owns the returned monitor; this one keeps no reference to it.
    */
   public SourceProcessMonitor startNewSourceProcessMonitor(String configName)
   {
      return new SourceProcessMonitor(configName);
   }

   public void complete()
   {
      // DataPoster calls this only after every config has posted; a failure leaves the status
      // RUNNING.
      status = Status.COMPLETED;
   }

   public RepositoryType getRepositoryType()
   {
      return repositoryType;
   }

   public Status getStatus()
   {
      return status;
   }
}
