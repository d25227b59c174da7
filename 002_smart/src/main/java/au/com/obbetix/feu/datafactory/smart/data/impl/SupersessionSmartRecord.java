/*
 * Makes the helper library's supersession record a JPA entity with a generated pgId. It adds one
 * Solr-bound market code and publishes the record type id.
 */
package au.com.obbetix.feu.datafactory.smart.data.impl;

import au.com.obbetix.helper.datafactory.data.SourceType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.apache.solr.client.solrj.beans.Field;

@Entity
public class SupersessionSmartRecord extends au.com.obbetix.helper.datafactory.smart.data.impl.SupersessionSmartRecord {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "pgId", nullable = false, unique = true)
    private int pgId;

    /**
     * The id comes from SourceType.SS, so it is the string "SS".
     */
    public static final String SMART_RECORD_TYPE_ID = SourceType.SS.name();

    @Field("MarketCode")
    private String marketCode;

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(final String marketCode) {
        this.marketCode = marketCode;
    }
}
