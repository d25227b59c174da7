/*
 * Carries the status monitor given at construction and a builders factory that is supplied later
 * through its setter.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.dataimport.IBuildersFactory;
import au.com.obbetix.datafactory.monitor.StatusMonitor;

public class BuilderContext implements au.com.obbetix.datafactory.smart.builder.BuilderContext
{

    private StatusMonitor statusMonitor;

    /**
     * Remains null until setBuilderFactory is called, so getBuilderFactory returns null before
     * then.
     */
    private IBuildersFactory factory;

    public BuilderContext(StatusMonitor statusMonitor)
    {
        this.statusMonitor = statusMonitor;
    }

    public IBuildersFactory getBuilderFactory()
    {
        return factory;
    }

    public void setBuilderFactory(IBuildersFactory factory)
    {
        this.factory = factory;
    }

}
