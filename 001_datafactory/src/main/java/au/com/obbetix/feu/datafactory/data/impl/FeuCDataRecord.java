/*
 * Gives CatalogListDataRecord a subtype under its own name, adding no fields, with constructors
 * that only call the superclass.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.helper.datafactory.data.impl.CatalogListDataRecord;

public class FeuCDataRecord extends CatalogListDataRecord {

	private static final long serialVersionUID = 1L;

	public FeuCDataRecord() {
		super();
	}

	public FeuCDataRecord(MetaData metaData) {
		super(metaData);
	}
}
