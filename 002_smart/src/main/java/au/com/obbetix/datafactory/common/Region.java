package au.com.obbetix.datafactory.common;

/**
 * The regions that source data comes from.
 */
public enum Region
{
   EUR
}
