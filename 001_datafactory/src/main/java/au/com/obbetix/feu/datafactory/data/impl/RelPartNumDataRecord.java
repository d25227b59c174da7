/*
 * Subclasses the vdf RelPartNumDataRecord without adding fields, and both constructors simply
 * defer to it.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.data.MetaData;

public class RelPartNumDataRecord extends au.com.obbetix.helper.datafactory.data.impl.vdf.RelPartNumDataRecord {

	private static final long serialVersionUID = 1L;

	public RelPartNumDataRecord(MetaData metaData) {
		super(metaData);
	}

	public RelPartNumDataRecord() {
	}
}
