package au.com.obbetix.datafactory.parser;

import au.com.obbetix.datafactory.common.RecordIdGenerator;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;

/**
 * Base of the parsers: holds the metadata of the file being parsed, its folder and its monitor.
 */
public abstract class AbstractRecordParser
{
   protected MetaData             metaData;

   protected String               parentDirectory;

   protected SourceProcessMonitor sourceProcessMonitor;

   protected AbstractRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceProcessMonitor)
   {
      this.metaData = metaData;
      this.parentDirectory = parentDirectory;
      this.sourceProcessMonitor = sourceProcessMonitor;
   }

   /**
    * The next unique record id.
    */
   public String generateId()
   {
      return RecordIdGenerator.nextId();
   }
}
