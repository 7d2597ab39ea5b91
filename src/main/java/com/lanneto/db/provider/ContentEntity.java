package com.lanneto.db.provider;

/**
 * 实体类基类
 * @ clazz ContentEntity
 */
public abstract class ContentEntity {

	/**
	 * Subclasses describe one table: its CREATE statement, name, columns and DROP statement.
	 */
	public abstract String getCreateSql();
	
	public abstract String getTableName();
	
	public abstract String[] getColumnNames();
	
	public abstract String getDropSql();
}
