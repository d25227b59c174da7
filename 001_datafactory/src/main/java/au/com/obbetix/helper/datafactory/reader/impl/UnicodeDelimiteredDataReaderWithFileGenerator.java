package au.com.obbetix.helper.datafactory.reader.impl;

import au.com.obbetix.datafactory.dataimport.IBuildersFactory;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;

import org.apache.commons.configuration.Configuration;

/**
 * The Unicode reader for the UNICODEFILEGEN format. No job of this project generates files, so it
 * reads as the Unicode reader does.
 */
public class UnicodeDelimiteredDataReaderWithFileGenerator extends UnicodeDelimiteredDataReader
{
   public UnicodeDelimiteredDataReaderWithFileGenerator(Configuration conf, IBuildersFactory factory,
                                                        SourceProcessMonitor sourceProcessMonitor, boolean doPost)
   {
      super(conf, factory, sourceProcessMonitor, doPost);
   }
}
