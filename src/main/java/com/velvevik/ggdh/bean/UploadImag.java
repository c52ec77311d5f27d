/*
 * Response holder for an image upload, with the pic string, a code and a message.
 */
package com.velvevik.ggdh.bean;

public class UploadImag {

    public String pic;
    public int code;
    public String msg;
}
