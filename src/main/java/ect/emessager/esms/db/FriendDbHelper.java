/*
 * Creates and upgrades the local SQLite database that holds a friends table, an e_info profile
 * table keyed by eid, and a register table. The framework calls onCreate on a fresh database and
 * onUpgrade when the stored version is lower than the one requested. The two-argument constructor
 * asks for version 2. A fresh database therefore gets the eid column and e_info directly from
 * onCreate, while a version-1 database reaches the same shape through onUpgrade.
 */
package ect.emessager.esms.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ect.emessager.esms.disposal.Logger;

public class FriendDbHelper extends SQLiteOpenHelper
{
    private Context context;
    
    public FriendDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }
    
    public FriendDbHelper(Context context, String name, int version)
    {
        this(context, name, null, version);
    }
    
    /**
     * Version 2 here is what makes onUpgrade run on databases created at version 1; this is the
     * only constructor that stores the context.
     */
    public FriendDbHelper(Context context, String name)
    {
        this(context, name, 2);
        this.context = context;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        Logger.debug("db", "start create ect_friend tables....");
        // All three CREATE statements share one transaction: if any of them throws, the exception
        // is only printed and endTransaction runs without the success mark, so none of the tables
        // is kept.
        db
            .beginTransaction();
        try
        {
            String cTablaSql = "CREATE TABLE firends (number VARCHAR( 50 )," + "state VARCHAR( 20 ),"
                + "petname VARCHAT( 50 ), userid INT," + "eid VARCHAR( 50 )" + ");";
            db.execSQL(cTablaSql);

            String UserInfoTable = "CREATE TABLE e_info("
            		+ "eid VARCHAR( 50 )   NOT NULL," // 码号不能空
            		+ "ename VARCHAR( 50 ),"  			// 码号别名
            		+ "alias VARCHAR( 50 )," 			// 用户昵称
            		+ "birthday DATETIME,"  			// 用户生日
            		+ "sex VARCHAR( 20 )," 				// 用户性别
            		+ "region VARCHAR( 50 )," 			// 用户地址
            		+ "domain VARCHAR( 50 )," 			// 行业领域
            		+ "elevel VARCHAR( 20 )," 			// 企业等级
            		+ "ecredit VARCHAR( 20 )," 			// 企业信用积分
            		+ "signing VARCHAR( 200 )," 		//用户签名，即说说
            		+ "picpath VARCHAR( 100 )," 		// 头像的地址
            		+ "ext1 VARCHAR( 50 )," 			// "备用字段"
            		+ "ext2 VARCHAR( 50 )," 			// "备用字段"
            		+ "ext3 VARCHAR( 50 )," 			// "备用字段"
            		+ "ext4 VARCHAR( 100 )," 			// "备用字段"
            		+ "ext5 VARCHAR( 100 )," 			// "备用字段"
            		+ "ext6 VARCHAR( 200 ), " 			// "备用字段"
            		+ "PRIMARY KEY (eid)" + ");";
            db.execSQL(UserInfoTable);
            
            String registerTable="CREATE TABLE register (register_number VARCHAR(50),register_pwd VARCHAR(50),register_petname VARCHAR(50),register_email VARCHAR(50),register_imsi VARCHAR(50),register_question_id INT,user_id VARCHAR(50),level VARCHAR(50),credit VARCHAR(50))";
            db.execSQL(registerTable);
            // The success mark is set only after the last statement, so a partly built schema is
            // discarded rather than committed.
            db
                .setTransactionSuccessful();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            db
                .endTransaction();
        }
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Logger.debug("db", "oldVersion:" + String.valueOf(oldVersion) + " newVersion:" + String.valueOf(newVersion));
    	// Any rise in version runs both steps below, for example 1 to 2: the friends table gains a
    	// nullable eid column, and e_info is created with the same columns as in onCreate.
    	if (oldVersion < newVersion)
    	{
        	String FreindTable="ALTER TABLE firends ADD eid VARCHAR(50) NULL";
            String UserInfoTable = "CREATE TABLE e_info("
            		+ "eid VARCHAR( 50 )   NOT NULL,"
            		+ "ename VARCHAR( 50 ),"  
            		+ "alias VARCHAR( 50 )," 
            		+ "birthday DATETIME,"  
            		+ "sex VARCHAR( 20 )," 
            		+ "region VARCHAR( 50 )," 
            		+ "domain VARCHAR( 50 )," 
            		+ "elevel VARCHAR( 20 )," 
            		+ "ecredit VARCHAR( 20 )," 
            		+ "signing VARCHAR( 200 )," 
            		+ "picpath VARCHAR( 100 )," 
            		+ "ext1 VARCHAR( 50 )," 
            		+ "ext2 VARCHAR( 50 )," 
            		+ "ext3 VARCHAR( 50 )," 
            		+ "ext4 VARCHAR( 100 )," 
            		+ "ext5 VARCHAR( 100 )," 
            		+ "ext6 VARCHAR( 200 ), " 
            		+ "PRIMARY KEY (eid)" + ");";
            // Both statements run in one transaction, so neither change is committed unless both
            // succeed; a failure is printed, not rethrown.
            db.beginTransaction();
            try
            {
            	db.execSQL(FreindTable);
            	db.execSQL(UserInfoTable);
                db.setTransactionSuccessful();
                Logger.debug("db", "db update sql execute complete");
            }catch (Exception e)
            {
                e.printStackTrace();
            }finally
            {
                db.endTransaction();
            }
    	}
    }
}
