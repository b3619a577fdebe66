/*
 * Lists the URI patterns TipProvider serves, each tied to the alertTip table and a MIME type. Each
 * constant's constructor registers its path with the provider's matcher under its ordinal, and
 * matchUriType maps that ordinal back to the constant.
 */
package com.fenrinor.manyi.alerttip.data.provider;

enum TipUriType {
    ALERT_TIP("alertTip", TipContent.AlertTip.TABLE_NAME, TipContent.AlertTip.TYPE_DIR_TYPE),
    /**
     * "#" matches a numeric path segment, which is the row id.
     */
    ALERT_TIP_ID("alertTip/#", TipContent.AlertTip.TABLE_NAME, TipContent.AlertTip.TYPE_ELEM_TYPE);
    
    private String mimeType;
    private String tableName;

    private TipUriType(String matchPath, String tableName, String type) {
        this.tableName = tableName;
        this.mimeType = type;
        TipProvider.uriMatcher.addURI(TipProvider.AUTHORITY, matchPath, ordinal());
    }

    final String getTableName() {
        return this.tableName;
    }
    
    final String getMimeType() {
        return this.mimeType;
    }
}
