package au.com.obbetix.datafactory.parser;

/**
 * A binary record that cannot be parsed.
 */
public class RecordParseException extends Exception
{
   private static final long serialVersionUID = 1L;

   public RecordParseException(String message)
   {
      super(message);
   }
}
