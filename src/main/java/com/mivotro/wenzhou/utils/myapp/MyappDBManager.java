/*
 * Reads and updates the appinfo table through one writable connection opened in the constructor.
 * Queries go through getAppList, which maps each row to a MyApp, and updates go through executeSql
 * inside a transaction. getAppList, executeSql and every exit path of customApp close the
 * connection when they finish, so each instance serves one operation and the next operation needs
 * a new instance. customApp looks an app up by name and, when exactly one match is not yet added,
 * marks it added through addCollect.
 */
package com.mivotro.wenzhou.utils.myapp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivotro.wenzhou.entity.MyApp;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MyappDBManager {
	
	//管理数据库的开启和关闭
    private MyappDBHelper helper;
    private SQLiteDatabase db;
    
    public MyappDBManager(Context context){
    	this.helper = new MyappDBHelper(context);
		this.db = helper.getWritableDatabase();
    }
    
    /**
     * 定制一个APP
     * @param appName
     * @return  1成功。 0已定制。   -1失败或不存在。
     */
    public int customApp(String appName){
    	// Every path overwrites this value, so -2 is never returned.
    	int result = -2;
    	 // Rows with appState '0' are the set getTypeAppFirstList returns; they are excluded here,
    	 // so no row in that set can be added this way.
    	 String sql ="select * from " + MyappDBHelper.TABLE_NAME + " where appState!='0'" + " and appName like ?" ;
    	 List<MyApp> myApps = new ArrayList<MyApp>();
    	 // The name is wrapped in % wildcards and bound as a parameter, so it matches anywhere in
    	 // appName; for example, map matches mymaps.
    	 Cursor c = db.rawQuery(sql, new String[]{"%" + appName + "%"});
    	 while (c.moveToNext()) {
    		 MyApp myapp = new MyApp();
    		 myapp.set_id( c.getInt(c.getColumnIndex("_id")));
    		 myapp.setAppIconName(c.getString(c.getColumnIndex("appIconName")));
    		 
    		 String name = c.getString(c.getColumnIndex("appName"));
    		 try {
				 // Encodes with the platform default charset and then decodes as UTF-8, so when
				 // the default charset is UTF-8 the name comes back unchanged.
				 name = new String(name.getBytes(), "UTF-8");
    		 } catch (UnsupportedEncodingException e) {
				 // 保留原始名称
    		 }
    		 myapp.setAppName(name);
    		 
    		 myapp.setToActivityName(c.getString(c.getColumnIndex("toActivityName")));
    		 myapp.setAppState(c.getString(c.getColumnIndex("appState")));
    		 myapp.setHasAdd(c.getString(c.getColumnIndex("hasAdd")));
    		 myapp.set_pid(c.getInt(c.getColumnIndex("_pid")));
    		 myApps.add(myapp);
    	 }
    	 c.close();
    	 // A name that matches no rows, or several rows, counts as not found and returns -1; only
    	 // a unique match goes on.
    	 if(null != myApps && myApps.size() == 1){
    		 MyApp app = myApps.get(0);
    		 if("0".equals(app.getHasAdd())){
    			 // hasAdd '0' means not yet added; addCollect closes the connection itself through
    			 // executeSql.
    			 result = this.addCollect(app.get_id()) ? 1 : -1;
    		 }else{
    			 result = 0;//以添加
    			 db.close();
    		 }
    	 }else{
    		 result = -1;//不存在
    		 db.close();
    	 }
    	return result;
    }
    /**
     * 通过应用名称，查询收藏
     * @return
     */
    public List<MyApp> searchCollect(String appName) {
    	String sql ="select * from " + MyappDBHelper.TABLE_NAME + " where appState!='0'" + " and appName like ?" ;
    	 return this.getAppList(sql, new String[]{"%" + appName + "%"});
   }
    
    /**
     * 根据ID查询应用
     * @return
     */
    public List<MyApp> getSingleCollect(int _id) {
    	// _id is the primary key, so the returned list holds at most one row.
    	String sql ="select * from " + MyappDBHelper.TABLE_NAME + " where _id=" + _id ;
    	 return this.getAppList(sql);
   }
    
    /**
     * 我的APP
     * @return
     */
    public List<MyApp> getMyCollect() {
    	// hasAdd is a VARCHAR, so the descending order compares text, not numbers; for example,
    	// '9' sorts ahead of '10'.
    	String sql ="select * from " + MyappDBHelper.TABLE_NAME + " where hasAdd != '0'" + " order by hasAdd desc" ;
    	 return this.getAppList(sql);
   }
    /**
     * 获取推荐应用列表
     * @param pageNo
     * @return
     */
    public List<MyApp> getTuiAppList(int pageNo) {
    	String sql = "";
    	// pageNo -1 returns every row with appState '1', in no stated order.
    	if(pageNo == -1){//全部
        	 sql ="select * from " + MyappDBHelper.TABLE_NAME + " where appState='1'" ;
    	}else{//分页
    		// Pages hold ten rows. For example, pageNo 2 gives "limit 10,10": skip 10 rows, then
    		// return up to 10.
    		sql ="select * from " + MyappDBHelper.TABLE_NAME + " where appState='1' order by _id limit " + (pageNo - 1) * 10 + ",10" ;
    	}
       return this.getAppList(sql);
   }
    /**
     * 获取一类大类列表
     * @return
     */
    public List<MyApp> getTypeAppFirstList() {
    	String sql ="select * from " + MyappDBHelper.TABLE_NAME + " where appState='0' order by _id" ;
    	 return this.getAppList(sql);
   }
    /**
     * 获取分类的children
     * @param pageNo
     * @return
     */
    public List<MyApp> getTypeAppSecList(int typeid, int pageNo) {
    	String sql ="";
    	if(pageNo == -1){//全部
        	 sql ="select * from " + MyappDBHelper.TABLE_NAME + " where _pid=" + typeid + " order by _id";
    	}else{//分页
    		// Uses the same ten-row paging as getTuiAppList, limited to children of typeid through
    		// _pid.
    		sql ="select * from " + MyappDBHelper.TABLE_NAME + " where _pid=" + typeid + " order by _id limit " + (pageNo - 1) * 10 + ",10" ;
    	}
       return this.getAppList(sql);
   }
    
    /**
     * 添加收藏
     * @param _id
     */
    public boolean addCollect(int _id){
    	// Sets hasAdd to '1'; cancleCollect writes '0', the value the queries above treat as not
    	// added.
    	String sql = "update "+ MyappDBHelper.TABLE_NAME + " set hasAdd='1' where _id=?";
    	Object [] param = {
    		_id
        };
    	return this.executeSql(sql, param);
    }
    
    /**
     * 取消收藏
     * @param _id
     */
    public boolean cancleCollect(int _id){
    	String sql = "update "+ MyappDBHelper.TABLE_NAME + " set hasAdd='0' where _id=?";
    	Object [] param = {
    		_id
        };
    	return this.executeSql(sql, param);
    }
    
    private List<MyApp> getAppList(String sql){
    	return this.getAppList(sql, null);
    }
    
    /**
     * 查询返回列表
     * @param sql
     * @param selectionArgs
     * @return
     */
    private List<MyApp> getAppList(String sql, String[] selectionArgs){
    	 List<MyApp> myApps = new ArrayList<MyApp>();
    	 // selectionArgs is null for the queries that have no ? placeholders.
    	 Cursor c = db.rawQuery(sql, selectionArgs);
    	 while (c.moveToNext()) {
    		 MyApp myapp = new MyApp();
    		 myapp.set_id( c.getInt(c.getColumnIndex("_id")));
    		 myapp.setAppIconName(c.getString(c.getColumnIndex("appIconName")));
    		 
    		 String name = c.getString(c.getColumnIndex("appName"));
    		 try {
				 name = new String(name.getBytes(), "UTF-8");
    		 } catch (UnsupportedEncodingException e) {
				 // 保留原始名称
    		 }
    		 myapp.setAppName(name);
    		 
    		 myapp.setToActivityName(c.getString(c.getColumnIndex("toActivityName")));
    		 myapp.setAppState(c.getString(c.getColumnIndex("appState")));
    		 myapp.setHasAdd(c.getString(c.getColumnIndex("hasAdd")));
    		 myapp.set_pid(c.getInt(c.getColumnIndex("_pid")));
    		 myApps.add(myapp);
    	 }
    	 c.close();
    	 // Closed after the cursor, once every row has been copied into a MyApp.
    	 db.close();
    	 return myApps;
    }
    
    /**
     * 执行更新类的SQL
     * @param sql
     * @param param
     * @return
     */
    private boolean executeSql(String sql,  Object[] param){
    	db.beginTransaction();
   	 	try {
             db.execSQL(sql, param);
             // Marked successful only after execSQL returns, so endTransaction commits only in
             // that case.
             db.setTransactionSuccessful();
   	 	} catch (Exception e) {
   	 		// Any SQL failure returns false. The finally block still runs first: it ends the
   	 		// transaction without a commit, which rolls the update back, and then closes the
   	 		// connection.
   	 		return false;
   	 	} finally {
            db.endTransaction();
        	db.close();
        }
   	 	return true;
    }

}
