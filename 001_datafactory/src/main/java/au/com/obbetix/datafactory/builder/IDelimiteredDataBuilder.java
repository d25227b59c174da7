package au.com.obbetix.datafactory.builder;

/**
 * Builder fed line by line: each line goes through the parser of the current source.
 */
public interface IDelimiteredDataBuilder extends IBuilder
{
   /**
    * Parses and stores one line; a line the parser rejects throws java.text.ParseException.
    */
   void addRecord(String record) throws Exception;
}
