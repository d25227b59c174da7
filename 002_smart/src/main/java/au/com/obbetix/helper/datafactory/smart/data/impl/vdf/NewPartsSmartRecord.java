package au.com.obbetix.helper.datafactory.smart.data.impl.vdf;

import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;

import javax.persistence.MappedSuperclass;

/**
 * The copy (NP) of a section part whose part number is new since last month's parts file. It has
 * the fields of the section part. Subclasses bind the related part numbers.
 */
@MappedSuperclass
public class NewPartsSmartRecord extends SectionPartsSmartRecord {

	private static final long serialVersionUID = 1L;

	public NewPartsSmartRecord() {
		metaDocumentType = SmartDocumentType.NP.name();
	}
}
