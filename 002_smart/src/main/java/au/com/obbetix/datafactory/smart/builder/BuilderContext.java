package au.com.obbetix.datafactory.smart.builder;

import au.com.obbetix.datafactory.dataimport.IBuildersFactory;

/**
 * What the builders of one repository share: the factory whose stores they read and write.
 */
public interface BuilderContext
{
   IBuildersFactory getBuilderFactory();

   void setBuilderFactory(IBuildersFactory factory);
}
