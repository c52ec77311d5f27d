/*
 * ORMLite entity for the area table; each public field maps to a column of the same name.
 */
package com.velvevik.ggdh.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "area")
public class AreaData {
    @DatabaseField
    public int id;
    @DatabaseField
    public String areaname;
    @DatabaseField
    public int areanum;


}
