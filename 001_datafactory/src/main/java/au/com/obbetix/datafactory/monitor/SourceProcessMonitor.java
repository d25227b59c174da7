package au.com.obbetix.datafactory.monitor;

import au.com.obbetix.datafactory.monitor.status.Status;

/**
 * Progress and outcome of one job: the records it stored and rejected, its status and message.
 */
public class SourceProcessMonitor
{
   private final String name;

   private Status       status = Status.RUNNING;

   private String       message;

   private int          recordCount;

   private int          errorCount;

   public SourceProcessMonitor(String name)
   {
      this.name = name;
   }

   public void recordAdded()
   {
      recordCount++;
   }

   public void recordRejected()
   {
      errorCount++;
   }

   /**
    * Marks the job completed unless it already crashed.
    */
   public void complete()
   {
      if (status != Status.CRASHED)
      {
         status = Status.COMPLETED;
      }
   }

   public String getName()
   {
      return name;
   }

   public Status getStatus()
   {
      return status;
   }

   public void setStatus(Status status)
   {
      this.status = status;
   }

   public String getMessage()
   {
      return message;
   }

   public void setMessage(String message)
   {
      this.message = message;
   }

   public int getRecordCount()
   {
      return recordCount;
   }

   public int getErrorCount()
   {
      return errorCount;
   }
}
