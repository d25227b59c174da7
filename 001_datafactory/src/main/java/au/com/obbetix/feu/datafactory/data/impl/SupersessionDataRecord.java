/*
 * Subclasses the helper vdf SupersessionDataRecord unchanged, forwarding the optional MetaData to
 * the parent constructor.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.data.MetaData;

public class SupersessionDataRecord extends
	au.com.obbetix.helper.datafactory.data.impl.vdf.SupersessionDataRecord
{
	private static final long serialVersionUID = 1L;

	public SupersessionDataRecord(MetaData _metaData)
	{
		super(_metaData);
	}

	public SupersessionDataRecord()
	{
		super();
	}
}
