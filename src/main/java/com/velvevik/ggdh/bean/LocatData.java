/*
 * ORMLite entity for the locat table, keyed by mobile; that id column cannot be null, while
 * areanum and type may be.
 */
package com.velvevik.ggdh.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "locat")
public class LocatData {
    @DatabaseField(id = true, canBeNull = false)
    public String mobile;
    @DatabaseField
    public String areanum;
    @DatabaseField
    public String type;


}
