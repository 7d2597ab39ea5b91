package com.lanneto.db.provider;

/**
 * 实体类基类
 * @ clazz ContentEntity
 */
public abstract class ContentEntity {

	/**
	 * Subclasses describe one table: its name, key column, columns and sort order.
	 */
	public abstract String getTableName();
	
	public abstract String getKeyColumn();
	
	public abstract String[] getColumnNames();
	
	public abstract String getSortOrder();
}
