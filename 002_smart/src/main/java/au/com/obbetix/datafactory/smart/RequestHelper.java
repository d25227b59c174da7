package au.com.obbetix.datafactory.smart;

import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.smart.builder.BuilderContext;

/**
 * Resolves the store URLs of the builders.
 */
public class RequestHelper
{
   /**
    * The URL of the store that holds the documents of a source or config key: every key of a
    * repository lives in its one core, named from the factory of the context.
    */
   public static String resolveUrlBySourceType(String key, RepositoryType repositoryType, BuilderContext context)
   {
      return repositoryType.getUrl(context.getBuilderFactory());
   }
}
