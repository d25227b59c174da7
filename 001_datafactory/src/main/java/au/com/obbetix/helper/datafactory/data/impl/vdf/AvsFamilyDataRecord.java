/*
 * Holds one AVS family row as a Solr bean, with every value as text, and keys its record id on the
 * family code alone.
 */
package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF AvsFamily file: an AVS family with its type, eliminator and lexicon code.
 */
public class AvsFamilyDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	/**
	 * Alone makes the id part: family code F1 gives F1 and a null code gives "null", whatever the
	 * type, eliminator or lexicon code.
	 */
	@Field("AvsFamilyCode")
	private String avsFamilyCode;

	@Field("AvsFamilyType")
	private String avsFamilyType;

	/**
	 * Stored as text; no value is checked here.
	 */
	@Field("Eliminator")
	private String eliminator;

	@Field("LexiconCode")
	private String lexiconCode;

	public AvsFamilyDataRecord(MetaData metaData) {
		super(metaData);
	}

	/**
	 * Used by SolrJ's bean binder, which needs a no-argument constructor.
	 */
	public AvsFamilyDataRecord() {
	}

	/**
	 * The id is the AVS family code alone.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.avsFamilyCode);
	}

	public String getAvsFamilyCode() {
		return this.avsFamilyCode;
	}

	public void setAvsFamilyCode(String avsFamilyCode) {
		this.avsFamilyCode = avsFamilyCode;
	}

	public String getAvsFamilyType() {
		return this.avsFamilyType;
	}

	public void setAvsFamilyType(String avsFamilyType) {
		this.avsFamilyType = avsFamilyType;
	}

	public String getEliminator() {
		return this.eliminator;
	}

	public void setEliminator(String eliminator) {
		this.eliminator = eliminator;
	}

	public String getLexiconCode() {
		return this.lexiconCode;
	}

	public void setLexiconCode(String lexiconCode) {
		this.lexiconCode = lexiconCode;
	}
}
