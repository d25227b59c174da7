/*
 * Marks the helper's section hierarchy record as a JPA entity and adds no key or fields of its
 * own.
 */
package au.com.obbetix.feu.datafactory.smart.data.impl;

import javax.persistence.Entity;

@Entity
public class SectionHierarchySmartRecord extends au.com.obbetix.helper.datafactory.smart.data.impl.vdf.SectionHierarchySmartRecord {

    private static final long serialVersionUID = 1L;
}
