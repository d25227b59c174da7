package au.com.obbetix.feu.datafactory.smart;

/**
 * Due to the way we design to create smart documents, some part of the building
 * process can be shared across smartstore types.
 * 
 * Use this enum to define a sharable building processes to prevent duplicated
 * process among builders.
 */
@SuppressWarnings("javadoc")
public enum SmartSourceType {
    /**
     * The only shared building process defined so far.
     */
    LINKEDSELL,
}
