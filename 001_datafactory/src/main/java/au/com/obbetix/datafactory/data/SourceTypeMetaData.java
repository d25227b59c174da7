package au.com.obbetix.datafactory.data;

/**
 * The configured metadata of one source type, shared by every file of that type.
 */
public class SourceTypeMetaData
{
   private final String sourceType;

   public SourceTypeMetaData(String sourceType)
   {
      this.sourceType = sourceType;
   }

   public String getSourceType()
   {
      return sourceType;
   }
}
