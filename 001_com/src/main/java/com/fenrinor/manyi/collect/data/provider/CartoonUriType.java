package com.fenrinor.manyi.collect.data.provider;

/**
 * 数据操作请求判断
 * 
 */
enum CartoonUriType {
    /**
     * Each constant's constructor registers its path with the provider's matcher, using its
     * ordinal as the match code, so reordering constants changes the codes.
     */
    CARTOON("cartoon", "cartoon", "vnd.android.cursor.dir/cartoon-cartoon"),
    CARTOON_ID("cartoon/#", "cartoon", "vnd.android.cursor.item/cartoon-cartoon");

    private String tableName;
    private String mimeType;

    CartoonUriType(String matchPath, String tableName, String type) {
        this.tableName = tableName;
        this.mimeType = type;
        CartoonProvider.uriMatcher.addURI("com.fenrinor.manyi.collect.provider.CartoonProvider", matchPath, ordinal());
    }

    final String getTableName() {
        return tableName;
    }

    final String getMimeType() {
        return mimeType;
    }
}
