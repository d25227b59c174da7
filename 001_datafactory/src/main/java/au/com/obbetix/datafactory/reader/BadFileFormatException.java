package au.com.obbetix.datafactory.reader;

/**
 * A source file that is not of its configured format.
 */
public class BadFileFormatException extends Exception
{
   private static final long serialVersionUID = 1L;

   public BadFileFormatException(String message)
   {
      super(message);
   }
}
