package au.com.obbetix.helper.datafactory.smart.data.impl.vdf;

import au.com.obbetix.datafactory.smart.data.AbstractSmartRecord;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;

import javax.persistence.MappedSuperclass;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.beans.Field;

/**
 * One part substitution sales row: a part, its alternative, the quantity and a lexicon code.
 */
@MappedSuperclass
public class PartSubsSalesSmartRecord extends AbstractSmartRecord {

	private static final long serialVersionUID = 1L;

	@Field("Finis")
	private String finis;

	@Field("AlternativeFinis")
	private String alternativeFinis;

	@Field("Quantity")
	private String quantity;

	@Field("LexiconCode")
	private String lexiconCode;

	public PartSubsSalesSmartRecord() {
		metaDocumentType = SmartDocumentType.PARTSUBSSALES.name();
	}

	/**
	 * "PARTSUBSSALES", then the part and its alternative separated by "|", the key of the source
	 * row. Rebuilt on every call.
	 */
	@Override
	public String getRecordId() {
		recordId = metaDocumentType + StringUtils.defaultString(finis) + "|"
			+ StringUtils.defaultString(alternativeFinis);
		return recordId;
	}

	public String getFinis() {
		return this.finis;
	}

	public void setFinis(String finis) {
		this.finis = finis;
	}

	public String getAlternativeFinis() {
		return this.alternativeFinis;
	}

	public void setAlternativeFinis(String alternativeFinis) {
		this.alternativeFinis = alternativeFinis;
	}

	public String getQuantity() {
		return this.quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getLexiconCode() {
		return this.lexiconCode;
	}

	public void setLexiconCode(String lexiconCode) {
		this.lexiconCode = lexiconCode;
	}
}
