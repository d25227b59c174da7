/*
 * Holds one note: its type, language, market and country, the component it is attached to, and
 * lexicon codes for subject, body and disclaimer text. Each value is bound to the Solr field of
 * the same name through @Field. The record's id is built from most of these values, so two notes
 * that differ in any of those values get different ids.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.common.Utils;
import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

public class NoteDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("NoteType")
	private String noteType;

	@Field("LanguageCode")
	private String languageCode;

	@Field("MarketCode")
	private String marketCode;

	/**
	 * Not part of the id, so notes that differ only by country share one id.
	 */
	@Field("CountryCode")
	private String countryCode;

	@Field("ComponentCode")
	private String componentCode;

	@Field("ComponentType")
	private String componentType;

	@Field("SubjectLexiconCode")
	private String subjectlexiconCode;

	@Field("BodyLexiconCode")
	private String bodyLexiconCode;

	@Field("DisclaimerLexiconCode")
	private String disclaimerLexiconCode;

	/**
	 * Appends note type, then language, market, component code, component type, subject, body and
	 * disclaimer codes, with no separators and in this order. Note type is appended as-is, so a
	 * null type adds the text "null". Every other value goes through Utils.notNull first. The
	 * country code is left out.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.noteType).append(Utils.notNull(this.languageCode))
				.append(Utils.notNull(this.marketCode)).append(Utils.notNull(this.componentCode))
				.append(Utils.notNull(this.componentType)).append(Utils.notNull(this.subjectlexiconCode))
				.append(Utils.notNull(this.bodyLexiconCode)).append(Utils.notNull(this.disclaimerLexiconCode));
	}

	/**
	 * Passes the metadata to the base record, and all note fields stay null until the setters or
	 * Solr binding fill them.
	 */
	public NoteDataRecord(MetaData metaData) {
		super(metaData);
	}

	public NoteDataRecord() {
	}

	public String getNoteType() {
		return this.noteType;
	}

	public void setNoteType(String noteType) {
		this.noteType = noteType;
	}

	public String getLanguageCode() {
		return this.languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getMarketCode() {
		return this.marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public String getComponentCode() {
		return this.componentCode;
	}

	public void setComponentCode(String componentCode) {
		this.componentCode = componentCode;
	}

	public String getComponentType() {
		return this.componentType;
	}

	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	public String getSubjectlexiconCode() {
		return this.subjectlexiconCode;
	}

	public void setSubjectlexiconCode(String subjectlexiconCode) {
		this.subjectlexiconCode = subjectlexiconCode;
	}

	public String getBodyLexiconCode() {
		return this.bodyLexiconCode;
	}

	public void setBodyLexiconCode(String bodyLexiconCode) {
		this.bodyLexiconCode = bodyLexiconCode;
	}

	public String getDisclaimerLexiconCode() {
		return this.disclaimerLexiconCode;
	}

	public void setDisclaimerLexiconCode(String disclaimerLexiconCode) {
		this.disclaimerLexiconCode = disclaimerLexiconCode;
	}

	public String getCountryCode() {
		return this.countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}
