/*
 * Captures Map<String, String> as a runtime Type, which ManyiService.toParamMap uses to have Gson
 * rebuild a bean as a string map.
 */
package com.fenrinor.manyi.server;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ParamMapTypeToken extends TypeToken<Map<String, String>> {
    final ManyiService service;

    ParamMapTypeToken(ManyiService manyiService) {
        service = manyiService;
    }
}
