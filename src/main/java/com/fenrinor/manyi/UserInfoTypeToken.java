/*
 * Gson TypeToken subclass whose getType() yields UserInfo; MyApplication uses it to read and write
 * its user JSON.
 */
package com.fenrinor.manyi;

import com.fenrinor.manyi.server.Bean.UserInfo;
import com.google.gson.reflect.TypeToken;

final class UserInfoTypeToken extends TypeToken<UserInfo> {

  final MyApplication application;

  UserInfoTypeToken(MyApplication application) {
    this.application = application;
  }

}
