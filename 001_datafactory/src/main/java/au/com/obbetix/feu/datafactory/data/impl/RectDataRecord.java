/*
 * Subclasses the base RectDataRecord without adding fields, and both constructors defer to it.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.data.MetaData;

public class RectDataRecord extends au.com.obbetix.helper.datafactory.data.impl.RectDataRecord {

	private static final long serialVersionUID = 1L;

	public RectDataRecord() {
		super();
	}
	
	public RectDataRecord(MetaData metaData) {
		super(metaData);
	}
}
