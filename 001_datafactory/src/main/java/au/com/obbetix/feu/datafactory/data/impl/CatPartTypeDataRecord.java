/*
 * Subclasses the vdf CatPartTypeDataRecord without adding fields, and both constructors simply
 * defer to it.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.data.MetaData;

public class CatPartTypeDataRecord extends au.com.obbetix.helper.datafactory.data.impl.vdf.CatPartTypeDataRecord {

	private static final long serialVersionUID = 1L;

	public CatPartTypeDataRecord(MetaData metaData) {
		super(metaData);
	}

	public CatPartTypeDataRecord() {
	}
}
