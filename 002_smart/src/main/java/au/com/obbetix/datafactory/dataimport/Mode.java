package au.com.obbetix.datafactory.dataimport;

/**
 * How a builder treats the documents it replaces: UPDATE rebuilds them in the running store.
 */
public enum Mode
{
   UPDATE
}
