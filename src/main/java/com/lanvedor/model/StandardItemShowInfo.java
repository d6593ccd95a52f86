/*
 * Name and limit pair for one displayed item; the no-argument constructor sets both to empty
 * strings, not null.
 */
package com.lanvedor.model;

/**
 * 提交的 标准的 item显示的 Info
 *
 */
public class StandardItemShowInfo {

    public String limit;

    public String name;

    public StandardItemShowInfo(){
        this("" ,"");
    }

    public StandardItemShowInfo(String name ,String limit){

        this.name= name;

        this.limit = limit;
    }

}
