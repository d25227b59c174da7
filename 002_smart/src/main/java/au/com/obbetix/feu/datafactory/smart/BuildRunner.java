/*
 * Runs smartstore builds. For each builder factory it creates a BuilderContext and a process
 * monitor, then for each config file name it picks the matching builder, runs it and records the
 * outcome in a child source monitor. A failure in one config marks only that config as crashed,
 * and the loop carries on with the rest. runBuild collects the destination URLs of successful
 * builds for an optional optimize step per repository. runBuildDbProcess follows the same
 * per-config pattern but has each builder retrieve data and send it to a database, and main drives
 * runBuild with one object factory.
 */
package au.com.obbetix.feu.datafactory.smart;

import au.com.obbetix.datafactory.common.LogUtils;
import au.com.obbetix.datafactory.common.OptimizationCommand;
import au.com.obbetix.datafactory.common.Region;
import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.common.TimeUtils;
import au.com.obbetix.datafactory.dataimport.IBuildersFactory;
import au.com.obbetix.datafactory.dataimport.Mode;
import au.com.obbetix.datafactory.dataimport.OptimizationCompleteListener;
import au.com.obbetix.datafactory.monitor.ProcessMonitor;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.monitor.StatusMonitor;
import au.com.obbetix.datafactory.monitor.status.Status;
import au.com.obbetix.datafactory.sender.SenderFactory;
import au.com.obbetix.datafactory.smart.builder.SmartstoreBuilder;
import au.com.obbetix.feu.datafactory.dataimport.DataExchanger;
import au.com.obbetix.feu.datafactory.dataimport.ObjectFactory;
import au.com.obbetix.feu.datafactory.smart.builder.impl.BuilderContext;
import au.com.obbetix.feu.datafactory.smart.builder.impl.CatalogListSmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.builder.impl.DirectVisualAccessGiSmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.builder.impl.DirectVisualAccessSmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.builder.impl.LinkedSellSmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.builder.impl.LxAvsGroupSmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.builder.impl.LxSmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.builder.impl.PartSubsSalesSmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.builder.impl.PriceSmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.builder.impl.SectionHierarchySmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.builder.impl.SectionPartsSmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.builder.impl.SupersessionSmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.builder.impl.ThinkVinSmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.builder.impl.VehicleFeatureCodesSmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.builder.impl.VersionSummarySmartstoreBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * {@link BuildRunner} kicks off the smartstore builders for each configuration
 * and each repository to process.
 */
public class BuildRunner extends au.com.obbetix.datafactory.smart.BuildRunner {
    private static final Logger logger = Logger.getLogger(BuildRunner.class);
    /**
     * The processing log gets one line per config with its start and end times and its monitor,
     * apart from the error log above.
     */
    private static final Logger processingLog = LogUtils.getLoggerProc();
    
    /**
     * Passed to every builder constructor. In main it also decides whether SenderFactory.finishAll
     * runs at the end; nothing shown here changes it from true.
     */
    boolean doSend = true;
    
    @Override
    public Region[] getRegions() {
        // An empty array, so this runner declares no regions.
        return new Region[] {};
    }
    
    public BuildRunner() {
        super();
    }

    public BuildRunner(boolean wait) {
        // The wait flag is handed straight to the superclass constructor, which defines what it
        // does.
        super(wait);
    }

    /**
     * Process a Collection of repositoryToProcess and build the {@link SmartstoreBuilder smartstore builder}
     * data based on input config file
     * 
     * @param configs
     * @param statusMonitor
     * @param optimize
     * @param mode
     * @param repositoryToProcess
     * @throws Exception
     * 
     */
    public void runBuild(String[] configs, StatusMonitor statusMonitor, OptimizationCommand optimize, Mode mode, List<IBuildersFactory> repositoryToProcess) throws Exception {
        // Taken once before the repository loop, so the span given to printTime after each
        // repository covers every repository run so far. For example, repositories taking 10 s and
        // then 5 s give spans of 10 s and 15 s.
        long start = System.currentTimeMillis();
      
        
        for (int i = 0; i < repositoryToProcess.size(); i++) {
            // Each factory gets its own context, so builders of one repository never reuse the
            // previous repository's context.
            BuilderContext context = new BuilderContext(statusMonitor);
            context.setBuilderFactory(repositoryToProcess.get(i));
            // One process monitor per repository; each config below gets its own source monitor
            // under it.
            ProcessMonitor processMonitor = statusMonitor.startNewProcessMonitor(RepositoryType.SMARTSTORE);
            // The inherited dependency check runs before any builder of this repository starts.
            resolveDependenceStatus();

            // A set, so configs that write to the same destination add it only once, and the
            // optimize step gets each URL a single time.
            HashSet<String> urls = new HashSet<>();
            for (int j = 0; j < configs.length; j++) {
                long startTime = System.currentTimeMillis();
                SourceProcessMonitor sourceProcessMonitor = processMonitor.startNewSourceProcessMonitor(configs[j]);
                try {
                    // An unknown config name throws here and is handled by the catch below like
                    // any build failure.
                    SmartstoreBuilder builder = getBuilder(context, configs[j], doSend, processMonitor);
                    builder.setMode(mode);
                    build(builder, sourceProcessMonitor);
                    // Reached only when build returns normally, so crashed configs add no URL and
                    // are never optimized.
                    urls.add(builder.getDestinationUrl());

                }
                catch (Exception e) {
                    // Logs the failure, marks the config CRASHED with a message, and lets the loop
                    // continue with the next config instead of ending the run.
                    String message = "Failed to build smart documents for " + configs[j];
                    logger.error(message, e);
                    sourceProcessMonitor.setStatus(Status.CRASHED);
                    sourceProcessMonitor.setMessage(message);
                }

                // Sits after the try/catch, so the source monitor is completed on both the success
                // and the failure path.
                sourceProcessMonitor.complete();

                processingLog.info(LogUtils.prepreMessage(startTime, System.currentTimeMillis(), configs[j], sourceProcessMonitor));
            }

            // Only OPTIMIZE_AFTER_JOB_COMPLETED starts an optimize pass over the collected URLs.
            // Any other command, such as the OPTIMIZE_SKIP used by main, leaves this step out, and
            // an empty URL set is still passed on.
            if (OptimizationCommand.OPTIMIZE_AFTER_JOB_COMPLETED.equals(optimize)) {
                OptimizationCompleteListener listener = new OptimizationCompleteListener(processMonitor, optimize, urls, this);
                SenderFactory.optimize(urls, listener);
            }

            // Completed after the optimize request is handed over; the listener holds the same
            // monitor and this runner for when optimization finishes.
            processMonitor.complete();

            long finish = System.currentTimeMillis();
            TimeUtils.printTime(start, finish, logger);
        }
    }

    public void runBuild(String[] configs, StatusMonitor statusMonitor, OptimizationCommand optimize, Mode mode) throws Exception {
        // This overload always throws, so callers must use the overload that takes a list of
        // builder factories.
        throw new RuntimeException("287 - Not implemented in FEU");

    }

    /**
     * Creates the builder matching the given configuration file name.
     */
    private SmartstoreBuilder getBuilder(BuilderContext context, String configFileName, boolean doPost, ProcessMonitor processMonitor) throws Exception {
        // Matching is by exact, case-sensitive file name, and each known name gets a builder built
        // with that name and the instance's doSend flag. For example, "pricesmart-config.xml"
        // yields a PriceSmartstoreBuilder, while "PriceSmart-config.xml" or a name with a
        // directory prefix falls through to the error branch.
        SmartstoreBuilder builder = null;
        if (configFileName.equals("vfc-config.xml")) {
            builder = new VehicleFeatureCodesSmartstoreBuilder(context, "vfc-config.xml", doSend);
        } else if (configFileName.equals("lxsmart-config.xml")) {
            builder = new LxSmartstoreBuilder(context, "lxsmart-config.xml", doSend);
        } else if (configFileName.equals("sectionhierarchy-config.xml")) {
            builder = new SectionHierarchySmartstoreBuilder(context, "sectionhierarchy-config.xml", doSend);
        } else if (configFileName.equals("sectionparts-config.xml")) {
            builder = new SectionPartsSmartstoreBuilder(context, "sectionparts-config.xml", doSend);
        } else if (configFileName.equals("linkedsell-config.xml")) {
            builder = new LinkedSellSmartstoreBuilder(context, "linkedsell-config.xml", doSend);
        }  else if (configFileName.equals("lxavsgroup-config.xml")) {
        	builder = new LxAvsGroupSmartstoreBuilder(context, "lxavsgroup-config.xml", doSend);
        } else if (configFileName.equals("supersession-config.xml")) {
            builder = new SupersessionSmartstoreBuilder(context, "supersession-config.xml", doSend);
        } else if (configFileName.equals("cataloglist-config.xml")) {
            builder = new CatalogListSmartstoreBuilder(context, "cataloglist-config.xml", doSend);
        } else if (configFileName.equals("pricesmart-config.xml")) {
            builder = new PriceSmartstoreBuilder(context, "pricesmart-config.xml", doSend);
        } else if (configFileName.equals("partsubssales-smart-config.xml")) {
            builder = new PartSubsSalesSmartstoreBuilder(context, "partsubssales-smart-config.xml", doSend);
        } else if (configFileName.equals("directvisualaccess-config.xml")) {
            builder = new DirectVisualAccessSmartstoreBuilder(context, "directvisualaccess-config.xml", doSend);
        } else if (configFileName.equals("directvisualaccessgi-config.xml")) {
            builder = new DirectVisualAccessGiSmartstoreBuilder(context, "directvisualaccessgi-config.xml", doSend);
        } else if (configFileName.equals("versionsummary-config.xml")) {
            builder = new VersionSummarySmartstoreBuilder(context, "versionsummary-config.xml", doSend);
        } else if (configFileName.equals("thinkvin-config.xml")) {
            builder = new ThinkVinSmartstoreBuilder(context, "thinkvin-config.xml", doSend);
        } else {
            // Any unmatched name is logged and thrown, so a misspelt config fails on its own
            // without stopping the other configs in runBuild.
            String message = "Unknown Configuration name:" + configFileName;
            logger.error(message);
            throw new Exception(message);
        }
        return builder;
    }

    /**
     * Runs the build for the given configuration files, or the price configuration by default.
     * 
     */
    public static void main(String[] args) throws Exception {
        // Defaults for a command-line run: update mode with optimization skipped, so runBuild
        // never starts the optimize step.
        Mode mode = Mode.UPDATE;
        OptimizationCommand optimizationCommand = OptimizationCommand.OPTIMIZE_SKIP;
        BuildRunner buildRunner = new BuildRunner();
        List<IBuildersFactory> repositoryToProcess = new ArrayList<>();
        // A single ObjectFactory, so the repository loop in runBuild runs exactly once.
        repositoryToProcess.add(new ObjectFactory());
        StatusMonitor statusMonitor = new StatusMonitor(new DataExchanger(null));
        // Each argument is taken as a config file name; with no arguments only the price config is
        // built.
        if (args != null && args.length > 0) {
            buildRunner.runBuild(args, statusMonitor, optimizationCommand, mode, repositoryToProcess);
            
        } else {
            String[] configs = { "pricesmart-config.xml" };
            buildRunner.runBuild(configs, statusMonitor, optimizationCommand, mode, repositoryToProcess);

        }
        
     // Finishing the senders is tied to doSend, the same flag the builders were created with.
     if (buildRunner.doSend) {
            SenderFactory.finishAll(false);
        }
    }
    
    /**
     * This method will kick off builders and store the retrieved data into a database
     * 
     * @param configs
     * @param statusMonitor
     * @param optimize
     * @param mode
     * @param repositoryToProcess
     * @throws Exception
     * 
     */
    public void runBuildDbProcess(String[] configs, StatusMonitor statusMonitor, OptimizationCommand optimize, Mode mode, List<IBuildersFactory> repositoryToProcess) throws Exception {
        // Unlike runBuild, this path sets no mode on the builders, starts no optimize step and
        // writes no per-config processing-log line.
        long start = System.currentTimeMillis();
        if (logger.isInfoEnabled()) {
            logger.info("FapBuildRunner runBuildDatabase start ");
        }

        BuilderContext context = new BuilderContext(statusMonitor);
        // Only the first factory in the list is used; an empty list throws
        // IndexOutOfBoundsException before any monitor is started.
        context.setBuilderFactory(repositoryToProcess.get(0));
        ProcessMonitor processMonitor = statusMonitor.startNewProcessMonitor(RepositoryType.SMARTSTORE);

        resolveDependenceStatus();
        
        HashSet<String> urls = new HashSet<>();

        for (int j = 0; j < configs.length; j++) {
            long startTime = System.currentTimeMillis();

            SourceProcessMonitor sourceProcessMonitor = processMonitor.startNewSourceProcessMonitor(configs[j]);

            try {
                // Both an unknown config name and a failure while retrieving or sending end up in
                // the catch below.
                SmartstoreBuilder builder = getBuilder(context, configs[j], doSend, processMonitor);
                
                // retrieve data from source and store into database
                builder.retrieveSmartstoreAndSendDb();
                
            }
            catch (Exception e) {
                String message = "Failed to build smart documents for " + configs[j];
                logger.error(message, e);
                sourceProcessMonitor.setStatus(Status.CRASHED);
                sourceProcessMonitor.setMessage(message);
            }

            // Runs after both the success and the failure path, so every config's source monitor
            // gets completed.
            sourceProcessMonitor.complete();

        }

        processMonitor.complete();

        long finish = System.currentTimeMillis();
        // Unlike runBuild, this span covers the single pass over all configs.
        TimeUtils.printTime(start, finish, logger);

        if (logger.isInfoEnabled()) {
            logger.info("FeuBuildRunner runBuildDatabase finished ");
        }

    }

}
