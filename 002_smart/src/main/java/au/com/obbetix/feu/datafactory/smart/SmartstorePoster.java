/*
 * Posts smartstore data in a batch by giving config file names to a DataPoster, once for each
 * builder factory in a list that holds only an ObjectFactory. The first argument, trimmed, names
 * the single config to post, and further arguments are ignored. Without arguments the tax rate
 * config is used. A posting failure is logged rather than rethrown, and the timing is still
 * printed.
 */
package au.com.obbetix.feu.datafactory.smart;

import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.common.TimeUtils;
import au.com.obbetix.datafactory.dataimport.DataPoster;
import au.com.obbetix.datafactory.dataimport.IBuildersFactory;
import au.com.obbetix.datafactory.monitor.StatusMonitor;
import au.com.obbetix.feu.datafactory.dataimport.DataExchanger;
import au.com.obbetix.feu.datafactory.dataimport.ObjectFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 *
 * Batch load Infostore data.
 * 
 */
public class SmartstorePoster {
    
    private static final Logger logger = Logger.getLogger(SmartstorePoster.class);

    public static void main(String[] args) {
        long start = System.currentTimeMillis();
        
        DataPoster poster = new DataPoster();
        // Posting is switched on before the loop and applies to every post call.
        poster.doPost = true;

    	List<IBuildersFactory> repositoryToProcess = new ArrayList<>();
    	repositoryToProcess.add(new ObjectFactory());
    	
        for (int i = 0; i < repositoryToProcess.size(); i++) {
        	String[] configs;
        	IBuildersFactory factory = repositoryToProcess.get(i);
        	// Each factory gets its own status monitor, whose exchanger wraps that factory.
        	StatusMonitor statusMonitor = new StatusMonitor(new DataExchanger(factory));
            if (args.length > 0) {
                configs = new String[] { args[0].trim() };
            } else {
                configs = new String[] { "taxrate-config.xml" };
            }
            
            try {
                poster.post(configs, RepositoryType.SMARTSTORE, factory, statusMonitor);
                // Called only when post returns normally; a failure skips it and goes to the error
                // log.
                poster.complete();
            } catch (Exception e) {
                logger.error("Infostore Posting failure", e);
            }

            // Measured from the single start taken before the loop, so a later factory's span
            // would include earlier ones.
            long finish = System.currentTimeMillis();
            logger.info("Sources: " + Arrays.toString(configs));
            TimeUtils.printTime(start, finish, logger);
        }
    }

}
