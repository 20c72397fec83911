/*
 * Builds a GraphQL selection string from a class's declared field names using reflection.
 */
package com.welvevio.utils;

import com.welvevio.libs.utils.LogUtils;

import java.lang.reflect.Field;

/**
 * GraphQL工具类
 */
public final class GraphQLUtils {

    /**
     * Produces "{" + simple name + params + "{" + comma-joined field names + "}}"; for example,
     * class User with fields id and name and params "(id:1)" gives "{User(id:1){id,name}}". Only
     * declared fields are used, and getDeclaredFields does not guarantee their order.
     */
    public static String getClassAttributeName(Class<?> objectClass,String params) {
        Field[] fields = objectClass.getDeclaredFields();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{");
        stringBuffer.append(objectClass.getSimpleName());
        stringBuffer.append(params);
        stringBuffer.append("{");
        for (Field field : fields) {
            if (!field.getName().equalsIgnoreCase("serialVersionUID")) {
                stringBuffer.append(field.getName());
                stringBuffer.append(",");
            }
        }
        // Removes the last character, which is the trailing comma after the final field name.
        stringBuffer = stringBuffer.delete(stringBuffer.toString().length() - 1, stringBuffer.toString().length());
        stringBuffer.append("}}");
        LogUtils.d("--->>> " + stringBuffer);
        return stringBuffer.toString();
    }


}
