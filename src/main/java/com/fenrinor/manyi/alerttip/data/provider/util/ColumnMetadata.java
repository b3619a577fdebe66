package com.fenrinor.manyi.alerttip.data.provider.util;

/**
 * Describes one column by name, index and type; the type is a plain string, not a typed constant.
 */
public interface ColumnMetadata {
   /**
    * <p>Returns a name of a column.</p>
    * @return A name of a column.
    */
   public String getName();

   /**
    * <p>Returns an index of a column.</p>
    * @return An index of a column.
    */
   public int getIndex();

   /**
    * <p>Returns a type of a column.</p>
    * @return A type of a column.
    */
   public String getType();
}
