/*
 * Exposes a column's name, position and type string.
 */
package com.fenrinor.manyi.collect.data.provider.util;

public interface ColumnMetadata {
	public String getName();

    public int getIndex();

    public String getType();
}
