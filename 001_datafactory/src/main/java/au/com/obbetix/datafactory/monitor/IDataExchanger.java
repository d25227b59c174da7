package au.com.obbetix.datafactory.monitor;

import au.com.obbetix.datafactory.dataimport.IBuildersFactory;

/**
 * Carries what the jobs of one run share, such as their builders factory.
 */
public interface IDataExchanger
{
   IBuildersFactory getBuildersFactory();
}
