package au.com.obbetix.datafactory.monitor.status;

/**
 * The state of a monitored process.
 */
public enum Status
{
   RUNNING,
   COMPLETED,
   CRASHED
}
