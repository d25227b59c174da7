/*
 * A command-line entry point that posts configured sources to the INFOSTORE repository through a
 * DataPoster with doPost turned on. Each factory in the list, here a single ObjectFactory, gets
 * its own StatusMonitor wrapping a DataExchanger. For each factory, post is called first and then
 * complete. The config file name comes from the first argument or defaults to note-config.xml.
 */
package au.com.obbetix.feu.datafactory.dataimport;

import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.common.TimeUtils;
import au.com.obbetix.datafactory.dataimport.DataPoster;
import au.com.obbetix.datafactory.dataimport.IBuildersFactory;
import au.com.obbetix.datafactory.monitor.StatusMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class InfostorePoster
{
   private static final Logger LOG = Logger.getLogger(InfostorePoster.class);

   public static void main(String[] args)
   {
         long start = System.currentTimeMillis();

         DataPoster poster = new DataPoster();
         poster.doPost = true;

         List<IBuildersFactory> repositoryToProcess = new ArrayList<IBuildersFactory>();
         repositoryToProcess.add(new ObjectFactory());

         for (int i = 0; i < repositoryToProcess.size(); i++)
         {
            IBuildersFactory factory = repositoryToProcess.get(i);

            StatusMonitor statusMonitor = new StatusMonitor(new DataExchanger(factory));

            String[] configs;
            // Only the first argument is used, after trimming; with no arguments the default
            // config name applies.
            if (args.length > 0)
            {
               String configName = args[0].trim();
               configs = new String[] { configName };
            }
            else
            {
               configs = new String[] { "note-config.xml" };
            }

            try
            {
               poster.post(configs, RepositoryType.INFOSTORE, factory, statusMonitor);
               poster.complete();
            }
            catch (Exception e)
            {
               // A failure is logged rather than thrown, so the source list and the timing below
               // are still printed.
               LOG.error("Infostore Posting failure", e);
            }

            // start is taken once before the loop, so with several factories each printed time
            // runs from the very beginning and not from that factory's own start.
            long finish = System.currentTimeMillis();
            LOG.info("Sources: " + Arrays.toString(configs));
            TimeUtils.printTime(start, finish, LOG);
         }
   }
}
