/*
 * Names the local SQLite table and single-letter columns for saved accounts, plus DDL strings to
 * create it (a no-op if it exists) and drop it. Dropping and then creating again resets the table.
 */
package com.pelterel.account.db;

public class JlAccountTable {

	public final static String TABLE_JLACCOUT = "table_ja";
	public final static String ID = "_id";
	public final static String ACCOUNT_USER_CODE = "u";
	public final static String ACCOUNT_FLAG = "f";
	public final static String ACCOUNT_LAST_TIME = "lt";
	public final static String ACCOUNT_SESSIONID = "s";
	public final static String ACCOUNT_PWD = "p";
	public final static String ACCOUNT_USERNAME = "n";

	public final static String SQL_CREATE_ACCOUT_TABLE = "create table if not exists "
			+ TABLE_JLACCOUT
			+ "("
			+ ID
			+ " INTEGER primary key AUTOINCREMENT,"
			+ ACCOUNT_USER_CODE
			+ " TEXT,"
			+ ACCOUNT_FLAG
			+ " INT,"
			+ ACCOUNT_LAST_TIME
			+ " INT64,"
			+ ACCOUNT_SESSIONID
			+ " TEXT,"
			+ ACCOUNT_PWD
			+ " TEXT,"
			+ ACCOUNT_USERNAME + " TEXT);";

	public static final String SQL_DELETE_ACCOUT_TABLE = "drop table if exists "
			+ TABLE_JLACCOUT;

}
