/*
 * Plain response holder of nine string fields, with level and registerTime also kept as text.
 */
package cn.prilafen.yql.model.response;

public class YqlMineOutput {
    public String icon;
    public String qrIcon;
    public String nickName;
    public String level;
    public String registerTime;
    public String phoneNumber;
    public String creditId;
    public String identity;
    public String name;
}
