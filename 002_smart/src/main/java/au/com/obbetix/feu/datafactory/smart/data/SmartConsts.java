/*
 * Declares nothing of its own; it makes the inherited Consts constants available under this
 * package.
 */
package au.com.obbetix.feu.datafactory.smart.data;

import au.com.obbetix.helper.datafactory.data.Consts;

public class SmartConsts extends Consts {
}
