package au.com.obbetix.datafactory.common;

/**
 * Whether the stores are optimised once a run's jobs are done.
 */
public enum OptimizationCommand
{
   OPTIMIZE_AFTER_JOB_COMPLETED,
   OPTIMIZE_SKIP
}
