/*
 * Response holder with a code, a built-in name and number list, and two lists whose element type
 * is unspecified.
 */
package com.velvevik.ggdh.bean;

import java.util.List;

public class InsertPhone {

    public String built_in_name;
    public String in_number;
    public String lasttime;
    public String notice;
    public int code;
    public List<String> built_in_number;
    public List<?> im_msg;
    public List<?> service_msg;
}
