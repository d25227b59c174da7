/*
 * Makes the helper library's price record a JPA entity by adding a generated integer key, pgId,
 * and publishes its type id as a constant.
 */
package au.com.obbetix.feu.datafactory.smart.data.impl;

import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class PriceSmartRecord extends au.com.obbetix.helper.datafactory.smart.data.impl.vdf.PriceSmartRecord {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "pgId", nullable = false, unique = true)
    private int pgId;

    /**
     * Holds the string "PRICE". It is read from the enum name, so it follows any rename of
     * SmartDocumentType.PRICE.
     */
    public static final String SMART_RECORD_TYPE_ID = SmartDocumentType.PRICE.name();
}
