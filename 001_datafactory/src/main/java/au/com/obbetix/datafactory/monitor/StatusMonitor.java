package au.com.obbetix.datafactory.monitor;

import au.com.obbetix.datafactory.common.RepositoryType;

/**
 * Overall status of one factory run, with what its jobs share.
 */
public class StatusMonitor
{
   private final IDataExchanger dataExchanger;

   public StatusMonitor(IDataExchanger dataExchanger)
   {
      this.dataExchanger = dataExchanger;
   }

   /**
    * Starts monitoring the jobs run against a repository.
    */
   public ProcessMonitor startNewProcessMonitor(RepositoryType repositoryType)
   {
      return new ProcessMonitor(repositoryType);
   }

   public IDataExchanger getDataExchanger()
   {
      return dataExchanger;
   }
}
