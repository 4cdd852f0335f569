package com.talrelin.platform.bean;

/**
 * Answer of editUserInfo.ashx: errorcode with its text codedes, as in CodeInfo.
 */
public class ModifyPersonalInfo extends CodeInfo {
}
