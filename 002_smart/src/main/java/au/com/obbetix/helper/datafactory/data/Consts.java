package au.com.obbetix.helper.datafactory.data;

/**
 * Base of the constant holders; it declares no constants itself.
 */
public class Consts {
}
