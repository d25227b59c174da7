package au.com.obbetix.datafactory.parser;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;

import java.text.ParseException;

/**
 * Parser of text sources, one line a record.
 */
public abstract class DelimiteredRecordParser extends AbstractRecordParser
{
   protected DelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceProcessMonitor)
   {
      super(metaData, parentDirectory, sourceProcessMonitor);
   }

   /**
    * One line to a record, or null to skip the line.
    */
   public abstract IDataRecord parseDelimiteredRecord(String line) throws ParseException;
}
