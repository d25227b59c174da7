package au.com.obbetix.datafactory.smart;

import au.com.obbetix.datafactory.common.Region;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.smart.builder.SmartstoreBuilder;

/**
 * Base of the runners of the smartstore builders.
 */
public abstract class BuildRunner
{
   /**
    * Whether each build waits for its documents to be committed before the next one starts.
    */
   private final boolean wait;

   public BuildRunner()
   {
      this(true);
   }

   public BuildRunner(boolean wait)
   {
      this.wait = wait;
   }

   /**
    * The regions each builder builds for.
    */
   public abstract Region[] getRegions();

   /**
    * Runs one builder's cycle.
    */
   protected void build(SmartstoreBuilder builder, SourceProcessMonitor sourceProcessMonitor) throws Exception
   {
      builder.build(getRegions(), sourceProcessMonitor);
      if (wait)
      {
         builder.commit();
      }
   }

   /**
    * The jobs of a run depend on nothing outside it: the infostore they read is loaded before the
    * run starts.
    */
   protected void resolveDependenceStatus()
   {
   }
}
