package au.com.obbetix.datafactory.parser;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;

/**
 * Parser of binary sources of fixed-length records.
 */
public abstract class RawRecordParser extends AbstractRecordParser
{
   /**
    * The lengths a record may have.
    */
   public static class RecordLengthRestriction
   {
      private final int minLength;

      private final int maxLength;

      public RecordLengthRestriction(int minLength, int maxLength)
      {
         this.minLength = minLength;
         this.maxLength = maxLength;
      }

      public boolean isAllowed(int length)
      {
         return length >= minLength && length <= maxLength;
      }
   }

   protected RawRecordParser(MetaData metaData, String parentDirectoryName, SourceProcessMonitor sourceProcessMonitor)
   {
      super(metaData, parentDirectoryName, sourceProcessMonitor);
   }

   /**
    * The allowed record lengths, or null for no restriction.
    */
   public abstract RecordLengthRestriction getRecordLengthRestriction();

   protected abstract IDataRecord parseRawRecord(byte[] record, int recordLength) throws RecordParseException;

   /**
    * Checks the record length, parses the record and gives it a fresh id.
    */
   public IDataRecord parseRecord(byte[] record, int recordLength) throws RecordParseException
   {
      RecordLengthRestriction restriction = getRecordLengthRestriction();
      if (restriction != null && !restriction.isAllowed(recordLength))
      {
         throw new RecordParseException("Record length " + recordLength + " is not allowed");
      }
      IDataRecord dataRecord = parseRawRecord(record, recordLength);
      ((BaseAbstractDataRecord) dataRecord).setId(generateId());
      return dataRecord;
   }
}
