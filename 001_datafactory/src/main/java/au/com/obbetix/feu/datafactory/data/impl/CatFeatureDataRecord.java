/*
 * Subclasses the vdf CatFeatureDataRecord without adding fields, and both constructors simply
 * defer to it.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.data.MetaData;

public class CatFeatureDataRecord extends au.com.obbetix.helper.datafactory.data.impl.vdf.CatFeatureDataRecord {

	private static final long serialVersionUID = 1L;

	public CatFeatureDataRecord(MetaData metaData) {
		super(metaData);
	}

	public CatFeatureDataRecord() {
	}
}
