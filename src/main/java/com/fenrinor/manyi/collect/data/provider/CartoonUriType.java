/*
 * Maps the cartoon provider's URI patterns to the table and MIME type each pattern serves. As the
 * enum initializes, each constant adds its path to CartoonProvider.uriMatcher under AUTHORITY with
 * its own ordinal as the match code, so a matched code equals that constant's ordinal.
 */
package com.fenrinor.manyi.collect.data.provider;

/**
 * 数据操作请求判断
 * 
 */
enum CartoonUriType {
    CARTOON("cartoon", CartoonContent.Cartoon.TABLE_NAME, CartoonContent.Cartoon.TYPE_DIR_TYPE),
    CARTOON_ID("cartoon/#", CartoonContent.Cartoon.TABLE_NAME, CartoonContent.Cartoon.TYPE_ELEM_TYPE);

    private String tableName;
    private String mimeType;

    CartoonUriType(String matchPath, String tableName, String type) {
        this.tableName = tableName;
        this.mimeType = type;
        CartoonProvider.uriMatcher.addURI(CartoonProvider.AUTHORITY, matchPath, ordinal());
    }

    final String getTableName() {
        return tableName;
    }

    final String getMimeType() {
        return mimeType;
    }
}
