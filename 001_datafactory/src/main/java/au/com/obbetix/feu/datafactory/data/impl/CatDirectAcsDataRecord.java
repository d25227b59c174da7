/*
 * Holds one row that ties a catalogue code and a catalogue hierarchy code to an attachment file
 * name and a lexicon code. Each value is bound to the Solr field of the same name by @Field, and
 * the id is built from the first three.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

public class CatDirectAcsDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("CatalogueCode")
	private String catalogueCode;

	@Field("CatalogueHierarchyCode")
	private String catalogueHierarchyCode;

	@Field("AttachFileName")
	private String attachFileName;

	@Field("LexiconCode")
	private String lexiconCode;

	public CatDirectAcsDataRecord(MetaData metaData) {
		super(metaData);
	}

	public CatDirectAcsDataRecord() {
	}

	/**
	 * Concatenates catalogue code, hierarchy code and file name without separators, so "C1", "H2"
	 * and "a.pdf" give "C1H2a.pdf". The lexicon code is left out, so rows that differ only in it
	 * get the same id. A null appends "null".
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.catalogueCode)
			.append(this.catalogueHierarchyCode)
			.append(this.attachFileName);
	}

	public String getCatalogueCode() {
		return this.catalogueCode;
	}

	public void setCatalogueCode(String catalogueCode) {
		this.catalogueCode = catalogueCode;
	}

	public String getCatalogueHierarchyCode() {
		return this.catalogueHierarchyCode;
	}

	public void setCatalogueHierarchyCode(String catalogueHierarchyCode) {
		this.catalogueHierarchyCode = catalogueHierarchyCode;
	}

	public String getAttachFileName() {
		return this.attachFileName;
	}

	public void setAttachFileName(String attachFileName) {
		this.attachFileName = attachFileName;
	}

	public String getLexiconCode() {
		return this.lexiconCode;
	}

	public void setLexiconCode(String lexiconCode) {
		this.lexiconCode = lexiconCode;
	}
}
