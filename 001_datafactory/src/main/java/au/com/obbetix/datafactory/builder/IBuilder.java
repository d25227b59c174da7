package au.com.obbetix.datafactory.builder;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.parser.AbstractRecordParser;

/**
 * Consumes the records of the source files and stores them.
 */
public interface IBuilder
{
   /**
    * Starts the next source file, parsed by the given parser.
    */
   void startNewSource(AbstractRecordParser parser, MetaData metaData) throws Exception;

   void addRecord(IDataRecord record) throws Exception;

   void complete(boolean completeSource) throws Exception;
}
