/*
 * Holds one illustration-level DVA entry for the search index and the database. Three string
 * attributes are bound to their Solr names through @Field, and a database-generated pgId makes the
 * class a JPA entity. The document type is fixed at DVAGI, and the record id is taken from the
 * illustration code.
 */
package au.com.obbetix.feu.datafactory.smart.data.impl;

import au.com.obbetix.datafactory.smart.data.AbstractSmartRecord;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.apache.solr.client.solrj.beans.Field;

@Entity
public class DirectVisualAccessGiSmartRecord extends AbstractSmartRecord {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "pgId", nullable = false, unique = true)
    private int pgId;

    public static final String SMART_RECORD_TYPE_ID = "DVAGI";

    @Field("CatalogueCodes")
    private String catalogueCodes;

    @Field("IllustrationCode")
    private String illustrationCode;

    @Field("DVALex")
    private String dvaLex;

    public String getMetaDocumenttype() {
        return SMART_RECORD_TYPE_ID;
    }

    public String getRecordId() {
        // Overwrites the inherited recordId on every call, so the id always follows the current
        // illustrationCode. It is null if that code is unset, and two records with the same
        // illustration code share an id.
        recordId = illustrationCode;
        return recordId;
    }

    public String getCatalogueCodes() {
        return catalogueCodes;
    }

    public void setCatalogueCodes(final String catalogueCodes) {
        this.catalogueCodes = catalogueCodes;
    }

    public String getIllustrationCode() {
        return illustrationCode;
    }

    public void setIllustrationCode(final String illustrationCode) {
        this.illustrationCode = illustrationCode;
    }

    public String getDvaLex() {
        return dvaLex;
    }

    public void setDvaLex(final String dvaLex) {
        this.dvaLex = dvaLex;
    }

}
