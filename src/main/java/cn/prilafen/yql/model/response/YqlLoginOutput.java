/*
 * Plain response holder with two string fields, token and phoneNumber.
 */
package cn.prilafen.yql.model.response;

public class YqlLoginOutput {
    public String token;
    public String phoneNumber;
}
