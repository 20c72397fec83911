/*
 * Data holder pairing the business menu entries with the basic feature entries.
 */
package com.taldevia.widget;

import java.util.List;

public class ChangeChildrenData {
    public List<ChildrenMenuModel> selectedBusinesses;  //后台返回的业务
    public List<ChildrenMenuModel> menuBase; //基础功能
}
